package com.beldalin.gps.person.wallet;

import android.view.View;

import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.bean.HdbErrorCode;
import com.my.https.util.MyHttpsCallBack;

import org.json.JSONObject;

/**
 * 汇达宝账户查询的结果：余额 AcctBal、银行卡 CardDetails、是否设置支付密码 HavePayPwd；
 * 其他应答（含 httpsCode）和失败都显示加载失败页
 */
class WalletCallBack implements MyHttpsCallBack {

    private final MyWalletActivity activity;

    WalletCallBack(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (!HdbErrorCode.SUCCESS.val().equals(json.optString("RespCode"))) {
                onFailed(json.optString("ErrMsg"));
                return;
            }
            activity.amtTv.setText(json.optString("AcctBal"));
            activity.uspf_telphone.setBsBanks(json.optString("CardDetails"));
            activity.bs_bksTv.setText(String.valueOf(new BsBanksBean().json2BeanLst(json.optString("CardDetails")).size()));
            if ("1".equals(json.optString("HavePayPwd"))) {
                activity.onEventMainThread("hdb.pwd.set");
            }
            activity.dialog.dismiss();
            activity.sl_data.setVisibility(View.VISIBLE);
            activity.ll_fail.setVisibility(View.GONE);
        } catch (Exception e) {
            onFailed(e.toString());
        }
    }

    @Override
    public void onFailed(String strMsg) {
        activity.dialog.dismiss();
        activity.sl_data.setVisibility(View.GONE);
        activity.ll_fail.setVisibility(View.VISIBLE);
    }
}
