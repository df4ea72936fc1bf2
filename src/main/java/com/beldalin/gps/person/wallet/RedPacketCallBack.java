package com.beldalin.gps.person.wallet;

import android.view.View;

import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 我的钱包：红包余额与礼品券数量（da.balprc、da.goc），取到后再查汇达宝账户
 */
class RedPacketCallBack extends AjaxCallBack<String> {

    private final MyWalletActivity activity;

    RedPacketCallBack(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        try {
            JSONObject json = new JSONObject(t);
            if ("1".equals(json.optString("s"))) {
                JSONObject da = json.getJSONObject("da");
                activity.rperTv.setText(da.optString("balprc"));
                activity.fre_godTv.setText(da.optString("goc"));
                activity.initWalletBaseData();
                return;
            }
            activity.dialog.dismiss();
            if ("2".equals(json.optString("s"))) {
                SessionDialogManager.getInstance().showAccountDialog(activity, json.optString("auth"));
            } else {
                ToastUtil.showText(json.optString("m"));
            }
        } catch (Exception e) {
            onFailure(e, e.toString());
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.dialog.dismiss();
        activity.sl_data.setVisibility(View.GONE);
        activity.ll_fail.setVisibility(View.VISIBLE);
    }
}
