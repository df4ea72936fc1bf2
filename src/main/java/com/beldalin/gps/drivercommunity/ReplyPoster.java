/*
 * Sends a reply to the server and reports the outcome through two callbacks. submitReply copies
 * the fields of a ReplyBean into POST parameters and picks the endpoint from type. When the
 * response has status "1", the grade result is shown before SuccessCallback.onReply receives the
 * raw body. On failure, FailListener.onFailed runs and a server error toast appears. Both
 * callbacks are called without null checks, so setCallback and setFailListener must be called
 * before a response arrives.
 */
package com.beldalin.gps.drivercommunity;

import android.app.Activity;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.rank.GradeRouter;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.JsonObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ReplyPoster {
    private Activity activity;
    private SuccessCallback callback;
    private FailListener failListener;

    public ReplyPoster(Activity activity) {
        this.activity = activity;
    }

    public void submitReply(ReplyBean bean, int type) {
        UserSharedPreferences preferences = new UserSharedPreferences(activity);
        UserSharedPreferences perferences = new UserSharedPreferences(activity, preferences.getPhoneNum());
        // Type 1 and type 2 select the two reply endpoints; any other value leaves the URL empty.
        String murl = "";
        if (type==1){
            murl = ApiUrls.addRelatedReplyUrl;
        }else if (type==2){
            murl = ApiUrls.addRelatedReplyNewUrl;
        }
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        // The bean's tId is sent as cId, and its Dytp is sent as cTp.
        params.put("cId", bean.gettId());
        params.put("cTp", bean.getDytp());
        params.put("rTp", bean.getrTp());
        params.put("Id", bean.getId());
        params.put("fId", bean.getfId());
        params.put("fNm", bean.getfNm());
        params.put("fReg", bean.getfReg());
        params.put("flon", bean.getFlon());
        params.put("flat", bean.getFlat());
        params.put("loc", bean.getLoc());
        // The remark is trimmed by AppUtils.trimOrEmpty, or sent as an empty string.
        params.put("rk",  AppUtils.trimOrEmpty(bean.getRk()));
        params.put("drId", bean.getDrId());
        FinalHttp fh = new FinalHttp();
        fh.post(murl, params, new AjaxCallBack() {

            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            public void handleResponse(String t) {
                super.onSuccess(t);
                JsonObject json = JsonUtils.fromJson(t, JsonObject.class);
                // The experience and upgrade fields are read only on status "1", and each must
                // then be present, because get on a missing key returns null.
                if (json != null && "1".equals(json.get("s").getAsString())) {
                    String numValue = json.get("expce").getAsString();
                    String rankIncreased = json.get("isupgrad").getAsString();
                    String rankId = json.get("gradid").getAsString();
                    String rankMsg = json.get("upmsg").getAsString();
                    GradeRouter.showGradeResult(activity, numValue, rankIncreased, rankId, rankMsg);
                }
                // onReply receives the raw body whatever the status, including when the body did
                // not parse.
                callback.onReply(t);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // The listener runs before the toast, and both fire for every failure that
                // FinalHttp reports.
                failListener.onFailed();
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }

    public void setCallback(SuccessCallback callback){
        this.callback = callback;
    }

    public void setFailListener(FailListener failListener) {
        this.failListener = failListener;
    }

    public interface SuccessCallback {
        void onReply(String t);
    }

    public interface FailListener {
        void onFailed();
    }
}
