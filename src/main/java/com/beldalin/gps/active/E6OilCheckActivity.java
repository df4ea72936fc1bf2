/*
 * Gates the oil page behind an SMS code check. The user first asks the server for a code in
 * requestSmsCode, and success starts a 60-second countdown that keeps the request button disabled.
 * The user then submits the code in checkSmsCode; a successful reply carries an app key, which is
 * cached in Hawk under the phone number and passed to E6OilActivity before this screen finishes.
 * Both requests read the token stored in Hawk, post through FinalHttp, and send each failed or
 * rejected reply through their callback's onFailure, which dismisses the shared progress dialog
 * and toasts the message. Bound views are nulled in onDestroy, so the code-request callbacks check
 * for a null button before touching it.
 */
package com.beldalin.gps.active;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.orhanobut.hawk.Hawk;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verifies the user with an SMS code before the oil page opens. On success it caches the returned
 * app key and passes it to E6OilActivity.
 */
public class E6OilCheckActivity extends AppCompatActivity implements View.OnFocusChangeListener {
    /**
     * Doubles as the countdown display: it is disabled with grey text while a request is pending
     * or the timer runs, and re-enabled with the blue style by VerifyCodeTimer.onFinish or a
     * failed request.
     */
    @BindView(R.id.btn_verifycode)
    Button btnVerifycode;
    /**
     * Preferences scoped to the saved phone number; its number is the one shown masked, validated
     * while useSavedPhone is true, and used to build the Hawk key for the app key.
     */
    private UserSharedPreferences userPrefs;
    private Unbinder unbinder;
    private Dialog progressDialog;
    private InputMethodManager inputMethodManager;
    /**
     * Whether this activity last asked the keyboard to show; it stops onFocusChange from repeating
     * show calls and from hiding when nothing was shown.
     */
    private boolean softInputVisible;
    /**
     * Created once in onCreate and reused: started after a successful code request, cancelled on
     * failure and in onDestroy.
     */
    private E6OilCheckActivity.VerifyCodeTimer verifyCodeTimer;
    /**
     * Unscoped preferences, read only in onCreate to find the phone number that selects userPrefs.
     */
    private UserSharedPreferences sharedPrefs;
    @BindView(R.id.lay_back)
    LinearLayout linearBack;
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;

    @BindView(R.id.iv_clearPhoneNum)
    ImageView ivClearPhoneNum;

    /**
     * True while the field holds the masked saved number, so the real number comes from userPrefs
     * rather than the field text; cleared on the phone field's first focus or a tap on the clear
     * icon.
     */
    private boolean useSavedPhone = true;

    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.btn_comfirm)
    Button btnComfirm;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e6_oil_check);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), false, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);

        // 60 000 ms in 1 000 ms steps gives about one onTick per second before onFinish re-enables
        // the button.
        verifyCodeTimer = new E6OilCheckActivity.VerifyCodeTimer(60 * 1000, 1000);//一分钟验证码有效时间

        progressDialog = DialogUtil.createProgressDialog(this, getString(R.string.msg_progress_dlg), false);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        tv_tag.setText("");

        sharedPrefs = new UserSharedPreferences();
        userPrefs = new UserSharedPreferences(sharedPrefs.getPhoneNum());
        String phoneNum = userPrefs.getPhoneNum();
        // Masks the middle four digits: for 13812345678, substring(3, 7) is 1234 and the field
        // shows 138****5678.
        etPhoneNum.setText(!TextUtils.isEmpty(phoneNum) ? phoneNum.replace(phoneNum.substring(3, 7), "****") : "");
        // The masked text has the same length as the saved number, so this puts the cursor at its
        // end.
        etPhoneNum.setSelection(phoneNum.length());
        etPhoneNum.setOnFocusChangeListener(this);
        etVerifycode.setOnFocusChangeListener(this);
        setupViews();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Shows the soft keyboard when either input gains focus and hides it when that input loses
     * focus. On the phone field's first focus the masked saved number is wiped so the user types a
     * fresh one, and from then on requests use the typed text.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_phoneNum:
                if (b) {
                    AppUtils.moveCursorToEnd(etPhoneNum);
                    if (useSavedPhone) {
                        etPhoneNum.setText("");
                        useSavedPhone = false;
                    }

                    if (inputMethodManager != null && !softInputVisible) {
                        inputMethodManager.showSoftInput(etPhoneNum, 0);
                        softInputVisible = true;
                    }
                } else {
                    if (inputMethodManager != null && softInputVisible) {
                        inputMethodManager.hideSoftInputFromWindow(etPhoneNum.getWindowToken(), 0);
                    }
                    // Reset after hiding so the field that gains focus next can show the keyboard
                    // again.
                    softInputVisible = false;
                }
                break;
            case R.id.et_verifycode:
                if (b) {
                    AppUtils.moveCursorToEnd(etVerifycode);
                    if (inputMethodManager != null && !softInputVisible) {
                        inputMethodManager.showSoftInput(etVerifycode, 0);
                        softInputVisible = true;
                    }
                } else {
                    if (inputMethodManager != null && softInputVisible) {
                        inputMethodManager.hideSoftInputFromWindow(etVerifycode.getWindowToken(), 0);
                    }
                    softInputVisible = false;
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }

    }

    /**
     * Validates the phone number, then posts a signed request for an SMS code. The button is
     * disabled before posting so it cannot be pressed again meanwhile; success leaves it disabled
     * and starts the countdown, failure re-enables it.
     */
    private void requestSmsCode() {
        String enteredPhoneNum = etPhoneNum.getText().toString();
        // The number is only validated; the request itself identifies the user by the stored
        // token.
        String phoneNum = useSavedPhone ? userPrefs.getPhoneNum() : enteredPhoneNum;

        // Needs a non-empty value that StringUtil accepts as a mobile number with a trimmed length
        // of exactly 11, such as 13812345678; a partial entry like 1381234 falls to the error
        // toast.
        if (!TextUtils.isEmpty(phoneNum) && StringUtil.isMobileNumber(phoneNum) && phoneNum.trim().length() == 11) {

            // Checked after validation, so a bad number is reported even when offline.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil.showResId(R.string.net_error);
                return;
            }

            btnVerifycode.setEnabled(false);
            btnVerifycode.setClickable(false);
            // Clearing the background and greying the text mark the button inactive until onFinish
            // or onFailure restores the blue drawable.
            btnVerifycode.setBackground(null);
            btnVerifycode.setTextColor(getResources().getColor(R.color.gray_text));

            progressDialog.show();

            FinalHttp fh = new FinalHttp();
            AjaxParams params = new AjaxParams();

            // The Hawk entry token_key holds the session token used by both requests.
            String token = Hawk.get("token_key");
            String versionCode = String.valueOf(AppUtils.getVersionCode());
            String timeStamp = DateFormats.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
            // The signature is the MD5 of token, version code, timestamp and ApiConfig.signKey
            // joined in that order, with the timestamp as a 14-digit yyyyMMddHHmmss string;
            // changing the order or format changes the digest.
            String signData = Md5Utils.md5(token + versionCode + timeStamp + ApiConfig.signKey);

            params.put("tk", token);
            params.put("vc", versionCode);
            params.put("timestamp", timeStamp);
            params.put("signdata", signData);
            params.put("verification", "0");
            params.put("pkname", "com.beldalin.gps");

            Log.e("LINFENG", "E6OilCheckActivity getSmsVerifyCode");
            fh.post(ApiUrls.getWalletVerifyCodeUrl, params, new AjaxCallBack() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    // After onDestroy the binding has nulled this field, so a late reply is
                    // dropped here.
                    if (btnVerifycode == null) return;
                    String t = (String) o;
                    Log.e("LINFENG", "getSmsVerifyCode onSuccess t:" + t);
                    runOnUiThread(() -> DialogUtil.dismissDialog(progressDialog));
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        // A status s of 1, compared ignoring case, means a code was sent; any
                        // other status goes to onFailure with message m. A reply without m throws
                        // JSONException, which the catch below also turns into onFailure.
                        if (jsonObject.has("s") && jsonObject.getString("s").equalsIgnoreCase("1")) {
                            verifyCodeTimer.start();
                            runOnUiThread(() -> ToastUtil.showResId(R.string.get_verifycode_success));
                        } else {
                            onFailure(new Exception(), jsonObject.getString("m"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Routing parse errors through onFailure reuses its button reset and
                        // toasts the exception text.
                        onFailure(e, e.toString());
                    }

                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    Log.e("LINFENG", "getSmsVerifyCode onFailure strMsg:" + strMsg + "  t:" + t);
                    runOnUiThread(() -> {
                        // Checked again inside the UI-thread block, since the views may be cleared
                        // between posting and running it.
                        if (btnVerifycode == null) return;
                        DialogUtil.dismissDialog(progressDialog);
                        verifyCodeTimer.cancel();
                        btnVerifycode.setClickable(true);
                        btnVerifycode.setEnabled(true);
                        btnVerifycode.setText("重新获取");
                        btnVerifycode.setBackground(getResources().getDrawable(R.drawable.btn_bot_blue));
                        btnVerifycode.setTextColor(getResources().getColor(R.color.blue_button_text_color));
                        ToastUtil.showText(strMsg);
                    });

                }
            });
        } else {
            ToastUtil.showText("手机号码不正确");
        }
    }

    @OnClick({R.id.btn_comfirm, R.id.iv_clearPhoneNum, R.id.btn_verifycode, R.id.lay_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verifycode:
                //请求短信验证码
                String enteredPhoneNum = etPhoneNum.getText().toString();
                String phoneNum = useSavedPhone ? userPrefs.getPhoneNum() : enteredPhoneNum;
                requestSmsCode();
                break;
            case R.id.btn_comfirm:
                checkSmsCode();
                break;
            case R.id.iv_clearPhoneNum:
                etPhoneNum.setText("");
                useSavedPhone = false;
                break;

            case R.id.lay_back://后退
                finish();
                break;

        }
    }

    /**
     * Posts the entered code with the token and version code, without the signature the code
     * request carries. Only an empty code is rejected locally; the server decides the rest.
     */
    private void checkSmsCode() {
        String message = etVerifycode.getText().toString();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showText("请输入收到的短信验证码！");
            return;
        }

        progressDialog.show();

        AjaxParams params = new AjaxParams();

        String tk = Hawk.get("token_key");
        String vc = String.valueOf(AppUtils.getVersionCode());
        params.put("tk", tk);
        params.put("vc", vc);
        params.put("code", message);
        params.put("pkname", "com.beldalin.gps");

        FinalHttp fh = new FinalHttp();
        Log.e("LINFENG", "checkSmsCode");
        fh.post(ApiUrls.qryDynamicAppKeyUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                String s = (String) o;
                Log.e("LINFENG", "checkSmsCode onSuccess");
                runOnUiThread(() -> DialogUtil.dismissDialog(progressDialog));
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The key is nested: da is itself a JSON string that is parsed again to reach
                    // Appkey. getString throws if s, da or Appkey is absent, and the catch below
                    // turns that into onFailure.
                    if ("1".equals(jsonObject.getString("s"))) {
                        String da = jsonObject.getString("da");
                        JSONObject jsonObject1 = new JSONObject(da);
                        String Appkey = jsonObject1.getString("Appkey");
                        Log.e("LINFENG", "E6OilCheckActivity appKey received");
                        // Cached per phone number under oil_ plus the number, for example
                        // oil_13812345678, so each account keeps its own key.
                        Hawk.put("oil_" + userPrefs.getPhoneNum(), Appkey);

                        // The key also travels to E6OilActivity as the appKey extra.
                        runOnUiThread(() -> {
                            Intent intent = new Intent(E6OilCheckActivity.this, E6OilActivity.class);
                            Log.e("LINFENG", "checkSmsCode onSuccess appkey stored");
                            intent.putExtra("appKey", Appkey);
                            startActivity(intent);
                        });
                        finish();
                    } else {
                        onFailure(new Exception(), jsonObject.getString("m"));
                    }
                } catch (JSONException e) {
                    // A parse error here is reported through onFailure; the progress dialog was
                    // already dismissed above.
                    e.printStackTrace();
                    onFailure(e, e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                Log.e("LINFENG", "checkSmsCode onFailure strMsg:" + strMsg + "  t:" + t);
                runOnUiThread(() -> {
                    DialogUtil.dismissDialog(progressDialog);
                    ToastUtil.showText(strMsg);
                });
            }
        });

    }

    private void setupViews() {

    }

    /**
     * Inner, non-static class so it can reach the activity's button and resources.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the same clickable blue state that a failed request sets.
            btnVerifycode.setText("重新获取");
            btnVerifycode.setClickable(true);
            btnVerifycode.setEnabled(true);
            btnVerifycode.setBackground(getResources().getDrawable(R.drawable.btn_bot_blue));
            btnVerifycode.setTextColor(getResources().getColor(R.color.blue_button_text_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left: at 42 300 ms remaining, 42300 / 1000 is 42, formatted
            // through left_second with the retry suffix appended.
            E6OilCheckActivity.this.btnVerifycode.setText(getString(R.string.left_second, millisUntilFinished / 1000) + "后重新获取");
        }

    }
}
