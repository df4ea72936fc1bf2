/*
 * Activity shown as a dialog where the user changes their phone number after an SMS check.
 * Clicking the code button opens ImageCodeDialog, and its callback calls requestVerifyCode; a
 * success there starts the 60-second VerifyCodeTimer and sets codeSent, which stops repeat
 * requests until the countdown ends. PhoneTextWatcher and the timer both call updateButtonState,
 * which enables the buttons from the current input. Submitting posts the number and code, and a
 * success reply carries a token that loginWithToken trades for fresh login data. That data is
 * stored under the new number before the activity finishes, and a server flag of "2" in any reply
 * opens the account dialog instead.
 */
package com.beldalin.gps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.etms.dialog.ImageCodeDialog;
import com.beldalin.gps.logon.LogonInfoHelper;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.UserInfoByTokenBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ModifyPhoneDialog extends AppCompatActivity implements OnFocusChangeListener {

	private Unbinder unbinder;

	/**
	 * Shared by both network calls; on the submit success path it stays open and loginWithToken
	 * dismisses it.
	 */
	private Dialog progressDialog;
	private UserSharedPreferences prefs;

	/**
	 * Preferences keyed by a phone number; rebuilt after a successful change so the new login data
	 * is saved under the new number.
	 */
	private UserSharedPreferences loginPrefs;

	@BindView(R.id.et_phonenum)
	EditText et_phonenum;
    /** 电话号码 */
	@BindView(R.id.tv_phonenum)
	TextView tv_phonenum;
    /** 电话号码错误提示 */
	@BindView(R.id.tv_phoneNum_error)
	TextView tv_phoneNum_error;
    /** 电话号码错误提示 */
	@BindView(R.id.lay_phoneNum_error)
	LinearLayout lay_phoneNum_error;

	@BindView(R.id.et_verifycode)
	EditText et_verifycode;
	@BindView(R.id.tv_verifycode)
	TextView tv_verifycode;
	@BindView(R.id.btn_verify_code)
	Button btn_verifycode;
	@BindView(R.id.lay_main_infor)
	LinearLayout lay_main_infor;
	@BindView(R.id.btn_cancle)
	Button btn_cancle;
	@BindView(R.id.btn_submit)
	Button btn_confirm;
	@BindView(R.id.framedialog)
	FrameLayout framedialog;
	/** 获取验证码定时器 */
	private VerifyCodeTimer verifyCodeTimer;

	/** 验证码是否已经发送 */
	private boolean codeSent = false;

	private ImageCodeDialog imageCodeDialog;
	/**
	 * Last code typed into ImageCodeDialog, sent as imgcode with the SMS request, so the callback
	 * sets it before calling requestVerifyCode.
	 */
	private String imageCode;

	/**
	 * Runs when the user confirms the image code: it stores the code first, then immediately asks
	 * the server for an SMS code.
	 */
	private ImageCodeDialog.Callback imageCodeCallback = new ImageCodeDialog.Callback() {
		@Override
		public void callBack(String code) {
			imageCode = code;
			requestVerifyCode();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.modifyphone);
		// Binding has to follow setContentView because it looks the views up in the inflated
		// layout; the fields are null before this.
		unbinder = ButterKnife.bind(this); // 使用ButterKnife注册
		AppManager.getInstance().addActivity(this); // 注册到Activity管理器
		setFinishOnTouchOutside(false); // 触屏界面不结束
		btn_confirm.setEnabled(false);
		progressDialog = DialogUtil.createProgressDialog(this,
				getResources().getString(R.string.str_loading), true);

		initViews();
	}

	private void initViews() {
		lay_main_infor.setGravity(Gravity.CENTER);
		/** 同步TextView和EditText的宽度 */
		AppUtils.syncPaddingWithWidth(tv_verifycode, et_verifycode);



		/** 布局完成后按手机号标题的宽度设置输入框的左边距 */
		tv_phonenum.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener applies the padding only once; before the first layout
				// tv_phonenum reports a width of 0.
				tv_phonenum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				et_phonenum.setPadding(tv_phonenum.getWidth(), 0, 0, 0);
				lay_phoneNum_error.setPadding(tv_phonenum.getWidth(),5, 0, 5);
			}
		});
		// 60000 ms countdown with one tick per second, each tick relabelling btn_verifycode.
		verifyCodeTimer = new VerifyCodeTimer(60000, 1000, btn_verifycode);
		prefs = new UserSharedPreferences(this);
		// Keyed by the number stored before any change.
		loginPrefs = new UserSharedPreferences(ModifyPhoneDialog.this,prefs.getPhoneNum());


		btn_confirm.setEnabled(false);
		btn_verifycode.setEnabled(false);

		/************************ 添加文本监听器 **************************/
		PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher();
		et_phonenum.addTextChangedListener(phoneTextWatcher);
		// One watcher serves both fields because the state of either button depends on both texts.
		et_verifycode.addTextChangedListener(phoneTextWatcher);

		// 设置焦点改变监听器
		et_phonenum.setOnFocusChangeListener(this);
	}

	/** 电话文本观察者 */
	class PhoneTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			updateButtonState();
			//当手机号有效且验证码为6位的时候，自动收起键盘
			String phoneNum = et_phonenum.getText().toString();
			// The keyboard is hidden only when the number is valid, the code field has focus and
			// it holds exactly 6 characters, e.g. typing the 6th digit hides it, but a 5th or 7th
			// does not.
			if (StringUtil.isMobileNumber(phoneNum)) {
				if (et_verifycode.hasFocus()) {
					String nu = "" + et_verifycode.getText().toString().length();
					if ("6".equals(nu)) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_verifycode.getWindowToken(), 0);
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
	}
	/** 倒计时类{@code CountDownTimer}的子类 */
	class VerifyCodeTimer extends CountDownTimer {
		private Button countdownButton;

		public VerifyCodeTimer(long millisInFuture, long countDownInterval,
							   Button countdownButton) {
			super(millisInFuture, countDownInterval);
			this.countdownButton = countdownButton;
		}

		@Override
		public void onFinish() {
			// Clearing codeSent lets updateButtonState re-enable the button if the number is still
			// valid.
			countdownButton.setText(getResources().getString(R.string.get_verifycode_again));
			codeSent = false;
			updateButtonState();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on every tick keeps the button off for the whole countdown.
			countdownButton.setEnabled(false);
			// E.g. 45000 ms left gives 45000 / 1000 = 45 as the format argument.
			countdownButton.setText(getString(R.string.left_second, millisUntilFinished / 1000));
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.et_phonenum:
				if (hasFocus) {
					AppUtils.moveCursorToEnd(et_phonenum);
				} else {
					String phoneNumText = et_phonenum.getText().toString();
					// The error shows only when the field is left non-empty and invalid; an empty
					// field hides it.
					if (!StringUtil.isNullOrEmpty(phoneNumText) && !StringUtil.isMobileNumber(phoneNumText)) {
						tv_phoneNum_error.setVisibility(View.VISIBLE);
					} else {
						tv_phoneNum_error.setVisibility(View.INVISIBLE);
					}
				}
				break;

		}
	}

	private void closeDialog() {
		finish();
	}

	/**提交新的电话号码*/
	private void submitPhoneChange(){
    	progressDialog.show();
    	final String phone = et_phonenum.getText().toString();
    	String smsCode = et_verifycode.getText().toString();
        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        // Request fields: np is the new number, sms the typed code, cVersion the app's version
        // code.
        params.put("np", phone);
        params.put("sms", smsCode);
        params.put("cVersion", AppUtils.getVersionCode() + "");
        fh.post(ApiUrls.updatePhoneUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JsonObject object = JsonUtils.fromJson(t, JsonObject.class);
					String flag = object.get("s").getAsString();
                    // Flag "1" saves the new number first, because loginWithToken later reads it
                    // back through prefs. A missing s, tk, m or auth field makes getAsString fail,
                    // and the catch then shows server_error.
                    if ("1".equals(flag)) {
						prefs = new UserSharedPreferences(ModifyPhoneDialog.this);
						prefs.setPhoneNum(phone);
                        String token = object.get("tk").getAsString();
                        String message = object.get("m").getAsString();
						// The progress dialog is handed on so it stays visible through the second
						// request.
						loginWithToken(token,progressDialog,message);
					} else if("2".equals(flag)) {
						DialogUtil.dismissDialog(progressDialog);
						SessionDialogManager.getInstance().showAccountDialog(ModifyPhoneDialog.this,
								object.get("auth").getAsString());
					} else {
                        DialogUtil.dismissDialog(progressDialog);
                        String message = object.get("m").getAsString();
                        ToastUtil.showText(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.dismissDialog(progressDialog);
                    ToastUtil.showResId(R.string.server_error);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                DialogUtil.dismissDialog(progressDialog);
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }

	/** 登录信息换数据 */
	private void loginWithToken(String token,final Dialog dialog,final String message) {
		Context context = ModifyPhoneDialog.this.getApplicationContext();
		String deviceId = AppUtils.deviceId;//获取手机ID
		String phone = et_phonenum.getText().toString();
		AjaxCallBack ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The raw reply is saved as token_info before parsing, so failure replies are
				// stored too.
				PrefUtils.saveString(ModifyPhoneDialog.this, "token_info", t);
				DialogUtil.dismissDialog(dialog);
				try {
					Gson gson = new Gson();
					UserInfoByTokenBean userInfoByTokenBean = gson.fromJson(t, UserInfoByTokenBean.class);
					int flag = userInfoByTokenBean.getS();
					// Only flag 1 saves the LogonBean, shows the message from the submit reply and
					// finishes. Other flags leave the activity open.
					if (1 == flag) {
						LogonBean logonBean = LogonInfoHelper.toLogonBean(userInfoByTokenBean);
						Log.e("ZHANGSAN", "token值发生了变化  ModifyPhoneDialog");
						// prefs.getPhoneNum() now returns the number set in submitPhoneChange, so
						// the login data is saved under the new number.
						loginPrefs = new UserSharedPreferences(ModifyPhoneDialog.this,prefs.getPhoneNum());
						loginPrefs.setLogonBean(logonBean);
						ToastUtil.showText(message);
						finish();
					} else if(2 == flag){
						SessionDialogManager.getInstance().showAccountDialog(ModifyPhoneDialog.this,
								userInfoByTokenBean.getAuth());
					} else {
						ToastUtil.showText(userInfoByTokenBean.getM());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showResId(R.string.server_error);
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtil.showResId(R.string.server_error);
				DialogUtil.dismissDialog(dialog);
			}
		};
		LogonInfoHelper.postLogonRequest(context, deviceId, phone, token, ajaxCallBack);
	}

	private void updateButtonState() {
		String phone = et_phonenum.getText().toString();
		String verifyCode = et_verifycode.getText().toString();
		// The code button needs a valid number and no countdown running. Submit needs a valid
		// number and a code of any non-zero length.
		if (!codeSent && StringUtil.isMobileNumber(phone)) {
			btn_verifycode.setEnabled(true);
		} else {
			btn_verifycode.setEnabled(false);
		}

		if (StringUtil.isMobileNumber(phone) && verifyCode.length() != 0) {
			btn_confirm.setEnabled(true);
		} else {
			btn_confirm.setEnabled(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟提供函数
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟提供函数
		MobclickAgent.onResume(this);
	}

	/**获取验证码*/
	private void requestVerifyCode() {
		progressDialog.show();
		final String phone = et_phonenum.getText().toString();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = RequestParamsFactory.getBaseParams();
		params.put("p", phone);
		// imageCode comes from the image-code callback that triggered this request.
		params.put("tp","1");
		params.put("imgcode", imageCode);
		fh.post(ApiUrls.getVerifyCodeUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DialogUtil.dismissDialog(progressDialog);
				ToastUtil.showResId(R.string.server_error);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JsonObject object = JsonUtils.fromJson(t, JsonObject.class);
					String flag = object.get("s").getAsString();
					// Only here do the countdown and codeSent start; the finally block dismisses
					// the progress dialog on every success-path branch.
					if ("1".equals(flag)) {
						verifyCodeTimer.start();
						codeSent = true;
						ToastUtil.showResId(R.string.get_verifycode_success);
					} else if("2".equals(flag)) {
						SessionDialogManager.getInstance().showAccountDialog(ModifyPhoneDialog.this,
								object.get("auth").getAsString());
					} else {
						String message = object.get("m").getAsString();
						ToastUtil.showText(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showResId(R.string.server_error);
				} finally {
					DialogUtil.dismissDialog(progressDialog);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps onTick and onFinish from changing the button or codeSent
		// after the activity is gone.
		DialogUtil.dismissDialog(progressDialog); // 销毁页面时关闭进度条
		AppManager.getInstance().removeActivity(this);
		if (verifyCodeTimer != null) {
			verifyCodeTimer.cancel();
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity, and the event still goes on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({R.id.btn_cancle, R.id.btn_submit, R.id.btn_verify_code})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancle:
				closeDialog();
				break;
			case R.id.btn_submit:
				submitPhoneChange();
				break;
			// The number is checked before the image-code step; an invalid one only shows a toast.
			case R.id.btn_verify_code:
				String phone = et_phonenum.getText().toString();
				if (!StringUtil.isMobileNumber(phone)) {
					ToastUtil.showResId(R.string.error_phone_number);
					return;
				}
				showImageCodeDialog(phone);
				break;
		}
	}

	private void showImageCodeDialog(String phone) {
		// A single ImageCodeDialog is reused, refreshed with the current number on each later
		// click.
		if (imageCodeDialog == null) {
			imageCodeDialog = new ImageCodeDialog(this, phone, imageCodeCallback);
		}  else {
			imageCodeDialog.updatePhone(phone);
		}
		imageCodeDialog.showAtLocation(btn_verifycode, Gravity.CENTER,0 ,0);
	}
}
