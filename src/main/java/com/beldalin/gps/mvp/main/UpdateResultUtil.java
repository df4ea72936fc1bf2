package com.beldalin.gps.mvp.main;

import android.content.Context;

import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.util.ApiUrls;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 上报应用运行状态（定位服务、权限、电池优化、自启动）到日志接口
 */
public class UpdateResultUtil {

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * context 可为 null，上报不依赖界面
     */
    public UpdateResultUtil(Context context) {
    }

    public void updateResult(UpdateResultBean bean, final ResultCallback callback) {
        if (bean == null) {
            return;
        }
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("type", String.valueOf(bean.getType()));
        params.put("locService", String.valueOf(bean.getLocService()));
        params.put("permission", String.valueOf(bean.getPermission()));
        params.put("ignoreBattery", String.valueOf(bean.getIgnoreBattery()));
        params.put("autoStart", String.valueOf(bean.getAutoStart()));
        params.put("time", bean.getTime());
        params.put("msg", bean.getMsg());
        new FinalHttp().post(ApiUrls.appSystemLogUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object t) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
