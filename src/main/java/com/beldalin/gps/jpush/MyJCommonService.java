package com.beldalin.gps.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * Empty subclass; all behaviour comes from JCommonService.
 */
public class MyJCommonService extends JCommonService {
}
