package com.beldalin.gps.mvp.daijinquan;

import com.beldalin.gps.mainnew.NewCheckDaijinquanActivity;

/**
 * 代金券列表（type 4），与NewCheckDaijinquanActivity为同一页面：读取extra type、from、money，
 * 选中后返回money、djqid
 */
public class DaijinquanMVPActivity extends NewCheckDaijinquanActivity {
}
