package com.beldalin.gps.register;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 提交审核完：记下审核中的状态，回到主页的"我的"；失败时提示并结束提交
 */
class UpdateAuditStatusCallback extends RequestCallBack<String> {

    private final AuthenticActivity activity;

    UpdateAuditStatusCallback(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject json = JSONObject.parseObject(responseInfo.result);
        if ("1".equals(json.getString("s"))) {
            LogonBean bean = activity.userSession.getLogonBean();
            bean.setAuditStatus(json.getString("aSta"));
            activity.userSession.setLogonBean(bean);
            ToastUtil.showText("提交成功，请耐心等待审核结果");
            activity.startActivity(new Intent(activity, MainActivity.class).putExtra("MainPanalType", "4"));
            activity.finish();
        } else {
            ToastUtil.showText(json.getString("m"));
            activity.setSubmitting(false);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.setSubmitting(false);
    }
}
