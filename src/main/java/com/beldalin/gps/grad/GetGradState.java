/*
 * Asks the server for the status of one request and routes the reply to the caller. Status "1"
 * calls the OnGradPrice listener, "2" shows InvaliDailog, and any other status toasts the server's
 * "m" text. A loading dialog covers the request and is closed on both success and failure.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;

import com.beldalin.gps.R;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGradState {

	private Activity activity;

	private String reqId;

	private final String GET_GRAD_STATE = UrlBean.getUrlPrex()
			+ "/GetReqStatus";

	private OnGradPrice onGradPrice;

	public GetGradState(Activity activity, String reqId) {
		this.activity = activity;
		this.reqId = reqId;
	}

	public void getState() {
		AjaxParams params = ReqParams.getParams(activity);

		params.put("ReqID", reqId);

		final Dialog dialog = DialogUtil.createLoadingDialog(activity,
				activity.getResources().getString(R.string.str_loading), true);
		dialog.show();
		FinalHttp fh = new FinalHttp();
		fh.post(GET_GRAD_STATE, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The dialog is closed before parsing, so it also closes when the body turns out
				// not to be JSON.
				dialog.dismiss();

				try {
					// When activity is null the reply is dropped and nothing is shown.
					if (activity != null) {
						JSONObject obj = new JSONObject(t);
						if ("1".equals(obj.getString("s"))) {
							// There is no null check here, so set the listener with setOnGradPrice
							// before calling getState.
							onGradPrice.onGrad();
						} else if ("2".equals(obj.getString("s"))) {
							InvaliDailog.show(activity);
						} else {
							ToastUtils.show(activity, obj.getString("m"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is not JSON, or has no "s" or needed "m" key, ends in the
					// generic server-error toast.
					ToastUtils.show(activity, R.string.server_error);
				}

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				dialog.dismiss();
				ToastUtils.show(activity, R.string.server_error);
			}
		});
	}

	/**
	 * Callback that lets the caller continue only after the server reports status "1".
	 */
	public interface OnGradPrice {
		void onGrad();
	}

	public OnGradPrice getOnGradPrice() {
		return onGradPrice;
	}

	public void setOnGradPrice(OnGradPrice onGradPrice) {
		this.onGradPrice = onGradPrice;
	}

}
