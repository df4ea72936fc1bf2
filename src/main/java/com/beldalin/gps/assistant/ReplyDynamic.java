/*
 * Posts a reply to a circle post to the AddRelatedReply endpoint and reports the outcome through
 * two listener interfaces. A caller builds a ReplyDynamic with an activity, registers both
 * listeners with setRepSuccess and setRepFail, and then calls reply. The HTTP callbacks call those
 * listeners without null checks, so both must be set before the response arrives.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 回复圈子动态
 *
 */
public class ReplyDynamic {
	/**
	 * Built once per instance, when the object is constructed, from the URL prefix UrlBean returns
	 * at that moment.
	 */
	private String urlPrex = UrlBean.getUrlPrex()+ "/AddRelatedReply";
	private Activity activity;
	private ReplySuccess repSuccess;
	private ReplyFail repFail;
	
	public interface ReplySuccess{
		void onRepSuccess(String t);
	}
	
	public interface ReplyFail{
		void onFail();
	}

	public ReplyDynamic(Activity act) {
		activity = act;
	}

	public void reply(ReplyBean replyBean) {
		UserSharedPreferences uspf = new UserSharedPreferences(activity);
		new UserSharedPreferences(activity, uspf.getPhoneNum());
		// Starts from the shared request parameters built by ReqParams, and the reply fields are
		// added on top.
		AjaxParams params = ReqParams.getParams(activity);

		// The server key cId is filled from gettId, while the key Id carries getId.
		params.put("cId", replyBean.gettId());
		params.put("cTp", replyBean.getDytp());
		params.put("rTp", replyBean.getrTp());
		params.put("Id", replyBean.getId());
		params.put("fId", replyBean.getfId());
		params.put("fNm", replyBean.getfNm());
		params.put("fReg", replyBean.getfReg());
		params.put("flon", replyBean.getFlon());
		params.put("flat", replyBean.getFlat());
		params.put("loc", replyBean.getLoc());
		// rk is the only field passed through HdcUtil.repalceBlank before sending.
		params.put("rk", HdcUtil.repalceBlank(replyBean.getRk()));
		params.put("drId", replyBean.getDrId());
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, params, new AjaxCallBack<String>() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The raw response string goes to the success listener without being parsed.
				repSuccess.onRepSuccess(t);
			}

			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// The failure listener runs before the server-error toast is shown.
				repFail.onFail();
				ToastUtils.show(activity, R.string.server_error);
			}
		});
	}

	public void setRepSuccess(ReplySuccess repSuccess) {
		this.repSuccess = repSuccess;
	}

	public void setRepFail(ReplyFail repFail) {
		this.repFail = repFail;
	}
	
}
