/*
 * Dialog-sized screen where the driver confirms cancelling a grabbed order. Submit posts the order
 * number, the price and operation type "2" to OperateGrabOrder. On status "1" it toasts the server
 * message, finishes GradDetailActivity if one is open, posts a refresh event on EventBus and
 * closes itself. The cancel button only closes the screen. The activity joins the AppManager stack
 * in onCreate and leaves it in onDestroy, and it reports page start and end to Umeng in onResume
 * and onPause.
 */
package com.beldalin.gps.grad;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GradCancleActivity extends FinalActivity implements View.OnClickListener {

	@ViewInject(id = R.id.btn_submit)
	Button bt_submit;

	@ViewInject(id = R.id.frame_gradcancle)
	FrameLayout frame_gradcancle;

	@ViewInject(id = R.id.btn_cancle)
	Button btn_cancle;

	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;

	private String reqId;
	private String price;

	private String urlOprtGrad = UrlBean.getUrlPrex() + "/OperateGrabOrder";
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.gradcancle);

		AppManager.getScreenManager().pushActivity(this);

		MobclickAgent.updateOnlineConfig(this);

		// Sizes the frame to 85% of the screen width and two thirds of its height: a 1080x1920
		// screen gives 918x1280.
		frame_gradcancle.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (HdcUtil.getWidthPixels(this) * 0.85),
				HdcUtil.getHeightPixels(this) * 2 / 3));

		init();

	}

	public void init() {

		// Both extras are read once here from the launching intent and later reused as bNo and prc
		// in cancleReq.
		this.reqId = this.getIntent().getStringExtra("reqId");
		this.price = this.getIntent().getStringExtra("price");
		uspf = new UserSharedPreferences(this);
		// Built from the phone number stored in uspf, so uspf has to be created first.
		uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

		bt_submit.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:

			cancleReq();

			break;
		case R.id.btn_cancle:

			this.finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 司机取消订单
	 */
	public void cancleReq() {

		try {

			AjaxParams params = ReqParams.getParams(this);

			params.put("bNo", reqId);
			params.put("tp", "2");// 2、取消
			params.put("prc", price);
			// Kept in a field so that both network callbacks can dismiss the same dialog.
			dialog = DialogUtil.createLoadingDialog(this,
					this.getResources().getString(R.string.str_loading), false);
			dialog.show();
			FinalHttp fh = new FinalHttp();
			fh.post(urlOprtGrad, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {

					try {

						JSONObject obj = new JSONObject(t);

						// Each status gets one reaction: "1" is success, "-1" is silent, "2" shows
						// InvaliDailog, and any other status toasts "m".
						if ("1".equals(obj.getString("s"))) {

							Toast.makeText(GradCancleActivity.this,
									obj.getString("m"), Toast.LENGTH_SHORT)
									.show();

							// 取消成功后关闭详情页
							if (GradDetailActivity.instance != null)
								GradDetailActivity.instance.finish();

							// Lets any EventBus subscriber to this string react to the
							// cancellation before this screen closes.
							EventBus.getDefault().post(
									"com.beldalin.gps.GRAD_REFRESH");
							GradCancleActivity.this.finish();

						} else if ("-1".equals(obj.getString("s"))) {
							// -1: nothing is shown
						} else if ("2".equals(obj.getString("s"))) {
							InvaliDailog.show(GradCancleActivity.this);
						} else {
							Toast.makeText(GradCancleActivity.this,
									obj.getString("m"), Toast.LENGTH_SHORT)
									.show();
						}

					} catch (JSONException e) {
						Log.e("msg", e.getMessage());
					} finally {
						// Runs on every success path, including a failed parse, so the loading
						// dialog never stays on screen.
						dialog.dismiss();
					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					dialog.dismiss();
					ToastUtils.show(getApplicationContext(),
							R.string.server_error);
				}
			});

		} catch (Exception e) {
			// Errors thrown while the request is being built are only logged, and the user sees no
			// message.
			Log.e("msg", e.getMessage());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GradCancleActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GradCancleActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the pushActivity call made in onCreate.
		AppManager.getScreenManager().popActivity(this);
	}

}
