/*
 * Shows the screen where the user enters a price for a grab order. It reads the order id, the
 * displayed price and an origin type from the launching Intent, sizes the layout once after the
 * first layout pass, and enables the submit button only while the price field is non-blank.
 * Submitting posts the entered price to the OperateGrabOrder endpoint behind a loading dialog, and
 * the server's "s" status decides between a toast, an invalid dialog, or notifying other screens
 * and finishing. EventBus string messages separately drive either a shrink animation that ends the
 * screen or a reset of the submit button. The screen registers with AppManager and EventBus in
 * onCreate and undoes both in onDestroy.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.Animations.PriseAnim;
import com.beldalin.gps.R;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单报价页面
 */
public class GradPriceActivity extends FinalActivity implements View.OnClickListener {
	@ViewInject(id = R.id.btn_submit)
	private Button submitBtn;

	/**
	 * Created anew on each submission and dismissed in both the success and failure callbacks.
	 */
	private Dialog dialog;
	private Activity mContext;

	private String reqId;
	@ViewInject(id = R.id.et_price)
	private EditText et_price;
	/**
	 * Compared against "notice" on success to pick the refresh path; a missing extra makes it
	 * null, which falls to the other branch.
	 */
	private String type = "";
	@ViewInject(id = R.id.tv_billprice)
	private TextView tv_price;
	@ViewInject(id = R.id.frame_price)
	private FrameLayout frame_price;
	@ViewInject(id = R.id.img_botm)
	private LinearLayout img_botm;
	@ViewInject(id = R.id.lay_frame)
	private FrameLayout lay_frame;
	@ViewInject(id = R.id.layout_price)
	private LinearLayout layout_price;
	@ViewInject(id = R.id.btn_cancle)
	private Button btn_cancle;
	private String price;
	/**
	 * Set inside the one-shot layout listener and subtracted from the screen height when sizing
	 * lay_frame.
	 */
	private int statusBarHeight;
	/**
	 * Strings compared in onEventMainThread; they must match exactly what posters send.
	 */
	private final String GRAD_SUCCESS = "cpm.beldalin.gps.GRAD_SUCCESS";
	private final String GRAD_FAIL = "cpm.beldalin.gps.GRAD_FAIL";

	/**
	 * Built once per instance from the UrlBean prefix when the field is initialised.
	 */
	private String urlOprtGrad = UrlBean.getUrlPrex() + "/OperateGrabOrder";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.grad_price);
		mContext = this;
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);

		// Uses the injected views, so it must run after setContentView has bound the @ViewInject
		// fields.
		initDate();
		img_botm.setVisibility(View.INVISIBLE);
		// Registration lets onEventMainThread receive posted Strings; the unregister in onDestroy
		// balances it.
		EventBus.getDefault().register(this);
	}

	public void initDate() {
		reqId = getIntent().getStringExtra("reqId");
		price = getIntent().getStringExtra("price");
		type = getIntent().getStringExtra("type");
		ViewTreeObserver vto = lay_frame.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removing the listener first keeps the sizing to a single run, since the
				// setLayoutParams calls below trigger another layout pass.
				lay_frame.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				// 状态栏高度
				statusBarHeight = rect.top;
				// Fills the screen below the status bar, e.g. a 1920-pixel screen with rect.top 50
				// gives a height of 1870.
				lay_frame.setLayoutParams(new FrameLayout.LayoutParams(
						HdcUtil.getWidthPixels(mContext),
						HdcUtil.getHeightPixels(mContext) - statusBarHeight));
				// The price frame takes 85 percent of the screen width, e.g. 1080 pixels gives
				// 918.
				frame_price
						.setLayoutParams(new LinearLayout.LayoutParams(
								(int) (HdcUtil.getWidthPixels(mContext) * 0.85),
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		});
		layout_price.bringToFront();
		submitBtn.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		tv_price.setText(price);
		et_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimming means whitespace-only input disables submit; text such as "abc" still
				// enables it and is rejected in onClick instead.
				if ("".equals(et_price.getText().toString().trim())) {
					submitBtn.setEnabled(false);
				} else {
					submitBtn.setEnabled(true);
				}
				HdcUtil.setEdiTextSection(et_price);
			}
		});
		et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, final boolean hasFocus) {
				Handler handler = new Handler();
				// Waits 100 ms before toggling the keyboard on focus gain or hiding it on focus
				// loss.
				handler.postDelayed(new Runnable() {
					public void run() {
						InputMethodManager localInputMethodManager = (InputMethodManager) et_price
								.getContext().getSystemService(
										"input_method");
						if (hasFocus)
							localInputMethodManager.toggleSoftInput(0, 2);
						else
							localInputMethodManager.hideSoftInputFromWindow(
									et_price.getWindowToken(), 0);
					}
				}, 100);

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// For example "12.5" submits, while "0", "-3" or "abc" (parsed as 0) all show the
			// toast.
			String pice = et_price.getText().toString();
			double prc;
			try {
				prc = Double.parseDouble(pice);
			} catch (NumberFormatException e) {
				prc = 0;
			}
			// Empty or unparseable input counts as zero. Zero and negative prices are rejected
			// with a toast.
			if (TextUtils.isEmpty(pice) == true || prc <= 0) {
				ToastUtils.show(mContext, "价格貌似不合理哦，再输一次吧...");
			} else {
				gradSubmit();
			}
			break;

		case R.id.lay_back:
			onBackPressed();
			break;
		case R.id.btn_cancle:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * (抢单) 接单－提价
	 */
	private void gradSubmit() {
		try {
			dialog = DialogUtil.createLoadingDialog(mContext, "抢单中",
					true);
			dialog.show();
			// Sends the raw field text as prc, not the parsed double, alongside bNo set to the
			// order id and tp fixed to "1".
			AjaxParams params = ReqParams.getParams(GradPriceActivity.this);
			params.put("bNo", reqId);
			params.put("tp", "1");
			params.put("prc", et_price.getText().toString());

			// C-操作抢单接口
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.post(urlOprtGrad, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					try {
						JSONObject obj = new JSONObject(t);
						// Status "1" means success; "-1", "-2" and any other value only toast the
						// server message "m", and "2" opens the invalid dialog.
						if ("1".equals(obj.getString("s"))) {
							ToastUtils.show(mContext, obj.getString("m"));
							// The "notice" origin only needs a refresh event; other origins get a
							// GRAD_OPERATE broadcast carrying reqId plus a GRAD_DETAIL event.
							if ("notice".equals(type)) {
								EventBus.getDefault().post(
										"com.beldalin.gps.GRAD_REFRESH");
							} else {
								Intent intent = new Intent(
										"com.beldalin.gps.GRAD_OPERATE");
								Bundle bundle = new Bundle();
								bundle.putString("reqId", reqId);
								intent.putExtras(bundle);
								sendBroadcast(intent);
								EventBus.getDefault().post(
										"com.beldalin.gps.GRAD_DETAIL");
							}
							// Both broadcasts go out whatever the type, before the screen closes.
							sendBroadcast(new Intent("com.beldalin.gps.NEW_GRADPRICE"));
							sendBroadcast(new Intent("com.beldalin.gps.NUN_SEND_CAR"));
							finish();
						} else if ("-1".equals(obj.getString("s"))) {
							ToastUtils.show(mContext, obj.getString("m"));
						} else if ("-2".equals(obj.getString("s"))) {
							ToastUtils.show(mContext, obj.getString("m"));
						} else if ("2".equals(obj.getString("s"))) {
							InvaliDailog.show(mContext);
						} else {
							ToastUtils.show(mContext, obj.getString("m"));
						}

					} catch (JSONException e) {
						Log.e("msg", e.getMessage());
						ToastUtils.show(mContext, R.string.server_error);
					} finally {
						// Runs on every path, including a missing "s" or "m" key or a malformed
						// body, so the loading dialog never stays up after a response.
						dialog.dismiss();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					dialog.dismiss();
					ToastUtils.show(mContext, R.string.server_error);
				}
			});
		} catch (Exception e) {
			Log.e("msg", e.getMessage());
		}
	}

	// 友盟统计代码
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GradPriceActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GradPriceActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * EventBus delivers posted Strings here on the main thread. A success message re-enables
	 * submit, reveals the bottom image and starts the closing animation; a failure message resets
	 * the button label and re-enables it.
	 */
	public void onEventMainThread(String msg) {
		if (GRAD_SUCCESS.equals(msg)) {
			submitBtn.setEnabled(true);
			img_botm.setVisibility(View.VISIBLE);
			doAnimation();
		} else if (GRAD_FAIL.equals(msg)) {
			submitBtn.setText("确定");
			submitBtn.setEnabled(true);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once, then default key handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		AppManager.getScreenManager().popActivity(this);
	};

	/**
	 * With the pivot at the top-left corner, scaling shrinks toward that corner while the
	 * translation moves it to a point half the image size inside lay_frame's bottom-right. For
	 * example, with lay_frame 1080×1870, frame at (81, 600) and image 100×80, the shift is
	 * 1080−81−50 = 949 by 1870−600−40 = 1230.
	 */
	private void doAnimation() {
		ViewHelper.setPivotX(frame_price, 0);
		ViewHelper.setPivotY(frame_price, 0);
		float frameX = ViewHelper.getX(frame_price);
		float frameY = ViewHelper.getY(frame_price);
		float translationX = lay_frame.getWidth() - frameX
				- img_botm.getWidth() / 2;
		float translationY = lay_frame.getHeight() - frameY
				- img_botm.getHeight() / 2;
		AnimatorSet as = new AnimatorSet();
		ObjectAnimator objTranX = ObjectAnimator.ofFloat(frame_price,
				"translationX", 0, translationX);
		ObjectAnimator objTranY = ObjectAnimator.ofFloat(frame_price,
				"translationY", 0, translationY);
		ObjectAnimator objScaleX = ObjectAnimator.ofFloat(frame_price,
				"scaleX", 1, 0);
		ObjectAnimator objScaleY = ObjectAnimator.ofFloat(frame_price,
				"scaleY", 1, 0);
		// The move and the shrink to zero all run together over 800 ms.
		as.playTogether(objTranX, objTranY, objScaleX, objScaleY);
		as.setDuration(800);
		final PriseAnim priseAnim = new PriseAnim(mContext);
		// Only after the shrink ends does PriseAnim play on img_botm; its end listener then relays
		// out the frame and finishes the screen.
		as.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				priseAnim.initAnimation(img_botm);
				priseAnim.setEndListner(new PriseAnim.AnimEndListner() {

					@Override
					public void onEnd() {
						frame_price.forceLayout();
						finish();
					}
				});
				priseAnim.statAnim();
			}
		});
		as.start();
	}
}
