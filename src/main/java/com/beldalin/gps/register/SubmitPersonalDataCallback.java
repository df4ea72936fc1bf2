package com.beldalin.gps.register;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 注册资料保存完：成功后提交审核，失败时提示并结束提交
 */
class SubmitPersonalDataCallback extends AjaxCallBack<String> {

    private final AuthenticActivity activity;

    SubmitPersonalDataCallback(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject json = JSONObject.parseObject(t);
        if ("1".equals(json.getString("s"))) {
            activity.updateAuditStatus();
        } else {
            ToastUtil.showText(json.getString("m"));
            activity.setSubmitting(false);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.setSubmitting(false);
    }
}
