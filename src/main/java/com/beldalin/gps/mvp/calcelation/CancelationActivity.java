/*
 * Runs a two-page account cancellation screen: page one shows a notice, and page two takes an SMS
 * code and submits the cancellation. Tapping the code button opens an image-code dialog, whose
 * result feeds CancelationPresenter.getData(0) to request an SMS code. Confirming the popup on
 * page two calls toCancelation with request code 1. The presenter reports back through onSuccess,
 * onFailure, onError and onOutTime, keyed by those request codes. currentPage drives which layout
 * is visible and what the next and back buttons do.
 */
package com.beldalin.gps.mvp.calcelation;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.etms.dialog.ImageCodeDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.StringUtil;

/**
 * 注销账户
 */

public class CancelationActivity extends BaseActivity {

    @BindView(R.id.tv_tag)
    TextView tv_title;
    @BindView(R.id.lay_back)
    LinearLayout lay_back;

    @BindView(R.id.ll_zx_tip)
    LinearLayout ll_zx_tip;

    @BindView(R.id.ll_zhzx)
    LinearLayout ll_zhzx;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.btn_verifycode)
    Button btn_verifycode;

    @BindView(R.id.tv_btn_next)
    TextView tv_btn_next;

    private CancelationPresenter cancelationPresenter;

    private UserSharedPreferences uspf;

    /**
     * Only 1 and 2 are reached: onNext raises it to 2 and onBackPressed lowers it back to 1.
     */
    private int currentPage = 1;


    /**
     * Created in initData after the views are bound, and started only when the SMS code request
     * succeeds.
     */
    private TimeCount time;
    private boolean isCountDown = false;
    private ImageCodeDialog verifyPopupWindow;

    private String verifycode = "";

    private ResultPopupWindow mPopupWindow;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cancelation;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {

    }

    @Override
    public void setListeners() {
        //验证码输入框焦点改变监听
        et_verify_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Rechecks the submit button when the user leaves the code field, in addition to the
            // per-keystroke check in mTextWatcher.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkBtn();
                }
            }
        });
    }

    @Override
    public void initData() {
        tv_title.setText(getResources().getString(R.string.zhzx));
        uspf = new UserSharedPreferences(this);

        mTextWatcher tw = new mTextWatcher();
        // The account line is the tip text followed by the masked form of the phone number stored
        // in preferences.
        String tip2 = getResources().getString(R.string.zhzx_tip) + AppUtils.maskPhoneNumber(uspf.getPhoneNum());
        tv_account.setText(tip2);


        // Sixty seconds, ticking once per second, driving the text and enabled state of
        // btn_verifycode.
        time = new TimeCount(60000, 1000, btn_verifycode);
        et_verify_code.addTextChangedListener(tw);
    }

    @Override
    protected void initPresenter() {
        cancelationPresenter = new CancelationPresenter();
        cancelationPresenter.attachView(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        cancelationPresenter.detachView();
    }

    @OnClick({R.id.lay_back, R.id.btn_verifycode, R.id.tv_btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.lay_back:
                onBackPressed();
                break;
            //验证码
            case R.id.btn_verifycode:
                // The SMS code is always requested for the stored phone number, not for anything
                // typed on this screen.
                getImageVerifyCode(uspf.getPhoneNum());
                break;
            case R.id.tv_btn_next:
                onNext();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the image code collected by the dialog with the phone number, so mVerifyCode must be
     * set first; request code 0 routes the result to the countdown branch of onSuccess.
     */
    private void getSmsVerifyCode() {
        cancelationPresenter.initParams(uspf.getPhoneNum(), mVerifyCode);
        cancelationPresenter.getData(0);
    }

    private String mVerifyCode;

    /**
     * The dialog hands back the typed image code, which triggers the SMS request straight away.
     */
    private ImageCodeDialog.Callback callBack = new ImageCodeDialog.Callback() {
        @Override
        public void callBack(String verifyCode) {
            mVerifyCode = verifyCode;
            getSmsVerifyCode();
        }
    };

    private void getImageVerifyCode(String phoneNum) {
        // The dialog is built once and reused, and only its phone number is refreshed on later
        // taps.
        if (verifyPopupWindow == null) {
            verifyPopupWindow = new ImageCodeDialog(this, phoneNum, callBack);
        } else {
            verifyPopupWindow.updatePhone(phoneNum);
        }

        verifyPopupWindow.showAtLocation(btn_verifycode, Gravity.CENTER, 0, 0);
    }

    /**
     * 点击下一步
     */
    private void onNext() {
        // On page two, next asks for confirmation before cancelling, and the popup is created on
        // first use only; on page one, it just advances.
        if (currentPage > 1) {
            if (mPopupWindow == null) {
                mPopupWindow = new ResultPopupWindow(this, getString(R.string.zhzx_tip1), getString(R.string.str_btn_cancle), getString(R.string.str_btn_confirm), new ResultPopupWindow.PopupCallback() {
                    @Override
                    public void callBack(String... results) {
                        cancelation();

                    }

                    @Override
                    public void failCallBack(String... str) {

                    }
                });
            }
            mPopupWindow.showAtLocation(tv_btn_next, Gravity.CENTER, 0, 0);
        } else {
            currentPage += 1;
            setCurrentPage(currentPage);
        }

    }

    /**
     * Request code 1 makes onSuccess run the logout branch; the code sent is whatever the field
     * holds at confirm time.
     */
    private void cancelation() {
        cancelationPresenter.toCancelation(1, uspf.getPhoneNum(), et_verify_code.getText().toString());
    }

    /**
     * System back and the on-screen back button both step from page two to page one before leaving
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (currentPage > 1) {
            currentPage -= 1;
            setCurrentPage(currentPage);
        } else finish();
    }

    /**
     * 显示页
     */
    private void setCurrentPage(int currentPage) {
        // Page two's button starts disabled until the code is long enough, while page one's button
        // is always enabled.
        if (currentPage > 1) {
            ll_zx_tip.setVisibility(View.GONE);
            ll_zhzx.setVisibility(View.VISIBLE);
            tv_btn_next.setText(getResources().getString(R.string.zx));

            checkBtn();
        } else {
            ll_zx_tip.setVisibility(View.VISIBLE);
            ll_zhzx.setVisibility(View.GONE);
            tv_btn_next.setText(getResources().getString(R.string.str_btn_next));

            tv_btn_next.setEnabled(true);
        }
    }

    /**
     * 检测提交按钮不可用
     */
    private void checkBtn() {
        // Enabled only for input of six or more characters; for example "12345" disables the
        // button and "123456" enables it.
        if (!StringUtil.isNullOrEmpty(et_verify_code.getText().toString()) && et_verify_code.getText().toString().length() >= 6) {
            tv_btn_next.setEnabled(true);
        } else tv_btn_next.setEnabled(false);
    }

    @Override
    public void onSuccess(Object result, int requestCode) {
        super.onSuccess(result, requestCode);
        switch (requestCode) {

            // The SMS code was sent, so the resend button is locked by the countdown.
            case 0:
                time.start();
                isCountDown = true;
                showToast(getResources().getString(R.string.get_verifycode_success));

                break;

            // On cancellation, result is the server message; the user is logged out, the stored
            // phone is cleared, the event is reported with the current time, and the screen
            // closes.
            case 1:

                showToast((String) result);

                AppUtils.logout(this, false);
                uspf.setPhoneNum("");

                new UpdateResultUtil(null).updateResult(new UpdateResultBean(3, -1, -1, -1, -1, DateFormats.formatNow(), "E6ActivitySetting exitloginApp"), null);

                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String msg, int requestCode) {
        super.onFailure(msg, requestCode);
        switch (requestCode) {
            case 0: //请求验证码
            case 1: //注销
                showToast(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg, int requestCode) {
        super.onError(msg, requestCode);
        switch (requestCode) {

            case 0: //请求验证码
            case 1:  //注销

                showToast(msg);

                break;

            default:
                break;
        }
    }

    @Override
    public void onOutTime(int requestCode, String authKey) {
        super.onOutTime(requestCode, authKey);

        // Uses the server's auth value as the reason when one is present, otherwise falls back to
        // "4".
        String showReasonCode = "4";

        if (!TextUtils.isEmpty(authKey)) {
            showReasonCode = authKey;
        }

        SessionDialogManager.getInstance().showAccountDialog(this, showReasonCode);

    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        /**
         * The button whose label and enabled state the countdown controls.
         */
        private Button btn;                        //按钮

        public TimeCount(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
        }

        /**
         * Restores the button so a new code can be requested.
         */
        @Override
        public void onFinish() {//计时完毕
            btn.setText(getResources().getString(R.string.get_verifycode_again));
            btn.setEnabled(true);
            isCountDown = false;
        }


        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            btn.setEnabled(false);
            // Shows whole seconds left, truncated; for example 45300 ms displays as 45.
            btn.setText(getString(R.string.left_second, millisUntilFinished / 1000));
        }

    }

    /*********验证码输入框监听事件******/
    class mTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Hides the keyboard when the focused field reaches exactly six characters, the length
            // checkBtn requires.
            if (et_verify_code.hasFocus() && ("" + et_verify_code.getText().toString().length()).equals("6")) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_verify_code.getWindowToken(), 0);
            }


            // Runs on every edit, so deleting a character below six disables the button again.
            checkBtn();
        }

    }

}
