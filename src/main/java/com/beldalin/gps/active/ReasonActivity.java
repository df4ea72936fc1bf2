/*
 * Lets the user pick a deposit-refund reason and submit it. On creation the page builds its views,
 * locks the free-text box, reads the refund amount and card number from the intent and styles the
 * VIP button from the stored logon flag. It then fetches the reason labels, which reach the radios
 * through reasonHandler. Each reason click handler stores a code from 1 to 5 and unlocks the text
 * box; the submit handler validates the choice and calls submitRefund, which on a success status
 * opens the progress page and closes this one. A shared keyboardShown flag stops the focus
 * listener, unlockOtherReasonInput and the touch handling from sending the same keyboard request
 * twice.
 */
package com.beldalin.gps.active;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import watercamera.util.ClickDebouncer;

/**
 * 选择退押金原因
 */
public class ReasonActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Radio order matters: the click handlers give these radios codes 1 to 5 in the declared
     * order, and reasonHandler fills their labels from the server map using the same keys.
     */
    private RadioButton lowMoneyRadio;
    private RadioButton lowAppRadio;
    private RadioButton lowQualityRadio;
    private RadioButton noPayRadio;
    private RadioButton otherRadio;
    private EditText otherReasonEdit;
    private TextView vipButton;

    /**
     * Sent to the server as RefundRemark. The reason handlers store the chosen radio's label here,
     * but setTui_yajin replaces it with the edit box contents, so the submitted value is always
     * that box's text, or an empty string when it is blank.
     */
    private String reasonText = "";

    private TextView titleText;//标题

    private double amount = 0.0d;

    /**
     * -1 means no reason has been chosen; setTui_yajin refuses to submit until a click handler has
     * set a value from 1 to 5.
     */
    private int reasonCode = -1;

    private Dialog loadingDialog = null;

    private UserSharedPreferences prefs;
    private UserSharedPreferences userPrefs;

    /**
     * Set to true just before the progress page is opened and passed to it as "isProcessed"; the
     * failure callbacks set it back to false.
     */
    private boolean processed;
    private InputMethodManager inputManager;
    private String sysNo = "";
    private String isVip;
    /**
     * Whether this class last asked the input method to show (true) or hide (false) the keyboard,
     * so the same request is not sent twice in a row.
     */
    private boolean keyboardShown;

    @SuppressLint("HandlerLeak")
    private Handler reasonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                @SuppressWarnings("unchecked")
                HashMap<Integer, String> reasons = (HashMap<Integer, String>) msg.obj;
                if (reasons != null && !reasons.isEmpty()) {
                    // Example: a response array of {Value 1, Text A} and {Value 5, Text E} gives
                    // the map {1=A, 5=E}; the first radio shows A, the last shows E, and the three
                    // radios whose keys are absent are passed null.
                    lowMoneyRadio.setText(reasons.get(1));
                    lowAppRadio.setText(reasons.get(2));
                    lowQualityRadio.setText(reasons.get(3));
                    noPayRadio.setText(reasons.get(4));
                    otherRadio.setText(reasons.get(5));
                }
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentLayout = LayoutInflater.from(this).inflate(R.layout.activity_reason, null);
        setContentView(contentLayout);
        // 初始化沉浸式状态栏
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        // 状态栏字体颜色
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

        initTitleBar();
        initViews();

        if (getIntent() != null && getIntent().getExtras() != null) {
            // "ktStr" is forwarded unchanged to the progress page on success. "SysNo", the refund
            // card's number, falls back to "" when the extra is missing.
            amount = getIntent().getDoubleExtra("ktStr", 0.0);
            sysNo = getIntent().getExtras().getString("SysNo", "");
        }

        // Must be created before loadReasons below, which shows it straight away.
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...", false);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        prefs = new UserSharedPreferences(this);
        // A second preferences instance scoped by the stored phone number; the logon record, and
        // with it the VIP flag, is read from this one.
        userPrefs = new UserSharedPreferences(this, prefs.getPhoneNum());
        isVip = userPrefs.getLogonBean().getIsvip();
        vipButton = findViewById(R.id.tv_to_vip);
        // Flags "0" and "1" pick different backgrounds; any other value, including null, keeps the
        // layout's background. In every case a click opens the VIP page.
        if ("0".equals(isVip)) {
            vipButton.setBackgroundResource(R.mipmap.bg_to_be_vip_long);
        } else if ("1".equals(isVip)) {
            vipButton.setBackgroundResource(R.mipmap.bg_to_renew_long);
        }
        vipButton.setOnClickListener((v -> {
            toVip();
        }));

        // Locked so the text box cannot take focus or show a cursor until a reason is chosen; this
        // must follow initViews, which assigns otherReasonEdit.
        lockOtherReasonInput();
        loadReasons();
    }

    /**
     * Opens the main page with the "jumpTo" extra set to "vip" and finishes this page, so back
     * does not return here.
     */
    public void toVip() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("jumpTo", "vip");
        startActivity(intent);
        finish();
    }

    private void initViews() {
        lowMoneyRadio = findViewById(R.id.rbtn_low_money);
        lowAppRadio = findViewById(R.id.rbtn_low_app);
        lowQualityRadio = findViewById(R.id.rbtn_low_quality);
        noPayRadio = findViewById(R.id.rbtn_no_pay);
        otherRadio = findViewById(R.id.rbtn_other);
        otherReasonEdit = findViewById(R.id.etv_other);

        // Acts only while the "other" radio is checked: gaining focus shows the keyboard and
        // losing it hides it, each guarded by keyboardShown. Focus changes under any other reason
        // leave both the keyboard and the flag alone.
        otherReasonEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (otherRadio != null && otherRadio.isChecked()) {
                if (hasFocus) {
                    if (inputManager != null && !keyboardShown) {
                        inputManager.showSoftInput(otherReasonEdit, 0);
                    }
                    keyboardShown = true;
                } else {
                    if (inputManager != null && keyboardShown) {
                        inputManager.hideSoftInputFromWindow(otherReasonEdit.getWindowToken(), 0);
                    }
                    keyboardShown = false;
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused text box the keyboard is hidden; when hiding
        // succeeds the event is consumed, so that tap does not also reach the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                if (hideKeyboard(ReasonActivity.this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the input method's answer to hiding the soft keyboard for the view's window, or
     * false when the service is unavailable.
     */
    public static Boolean hideKeyboard(Context context, View view) {
        InputMethodManager imManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imManager != null) {
            return imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    public static boolean isTouchOutside(View v, MotionEvent event) {
        // Only a focused EditText can count as touched outside; null or other views return false.
        // Bounds are strict, so with the box at (100, 200) sized 300 by 50, a touch at x = 100 or
        // y = 250 counts as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + v.getWidth(), bottom = top + v.getHeight();
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }


    /**
     * Each reason handler checks its radio, unlocks the text box (which also requests focus for
     * it), then stores the radio's current label and its code; here the code is 1.
     */
    public void setRl_low_money(View v) {
        lowMoneyRadio.setChecked(true);

        unlockOtherReasonInput();

        reasonText = lowMoneyRadio.getText().toString();
        reasonCode = 1;
    }


    public void setRl_low_app(View v) {
        lowAppRadio.setChecked(true);

        unlockOtherReasonInput();

        reasonText = lowAppRadio.getText().toString();
        reasonCode = 2;
    }

    public void setRl_low_quality(View v) {
        lowQualityRadio.setChecked(true);

        unlockOtherReasonInput();

        reasonText = lowQualityRadio.getText().toString();
        reasonCode = 3;
    }

    public void setRl_no_pay(View v) {
        noPayRadio.setChecked(true);

        unlockOtherReasonInput();

        reasonText = noPayRadio.getText().toString();
        reasonCode = 4;
    }

    /**
     * Unlike the other handlers this stores no label: for code 5 the typed text is the reason, and
     * setTui_yajin requires it to be non-empty.
     */
    public void setRl_other(View v) {
        otherRadio.setChecked(true);

        unlockOtherReasonInput();

        reasonCode = 5;
    }

    /** 禁止编辑 */
    public void lockOtherReasonInput() {
        // Clearing both focusable flags stops taps and key navigation from giving the box focus,
        // so its focus listener cannot fire while locked.
        otherReasonEdit.setFocusable(false);
        otherReasonEdit.setCursorVisible(false);
        otherReasonEdit.setFocusableInTouchMode(false);
    }

    /** 允许编辑 */
    public void unlockOtherReasonInput() {
        otherReasonEdit.setFocusable(true);
        otherReasonEdit.setCursorVisible(true);
        otherReasonEdit.setFocusableInTouchMode(true);
        // setChecked runs before this call. The focus listener therefore sees the "other" radio
        // checked and opens the keyboard when "other" is chosen; when the box already had focus,
        // no focus event fires and the keyboard is opened below instead.
        otherReasonEdit.requestFocus();//请求获取焦点
        if (otherRadio.isChecked() && otherReasonEdit.hasFocus() && !keyboardShown && inputManager != null) {
            inputManager.showSoftInput(otherReasonEdit, 0);
            keyboardShown = true;
        }
    }

    /**
     * Submit handler. Checks run in order: a rapid repeat click is dropped, the box text is read
     * into reasonText, a missing reason blocks with a toast, and "other" with an empty box blocks
     * with the same toast; only then is submitRefund called.
     */
    public void setTui_yajin(View v) {
        if (ClickDebouncer.isFastClick()) {
            return;
        }
        reasonText = TextUtils.isEmpty(otherReasonEdit.getText()) ? "" : otherReasonEdit.getText().toString();

        if (-1 == reasonCode) {
            ToastUtil.showText("请选择或填写原因！");
            return;
        }

        if (otherRadio.isChecked() && TextUtils.isEmpty(reasonText)) {
            ToastUtil.showText("请选择或填写原因！");
            return;
        }

        submitRefund();

    }

    /** 提交退押金 */
    private void submitRefund() {
        // Sends the reason code, the remark text and the card number on top of the factory's
        // common parameters; sysNo is an empty string when the intent lacked "SysNo".
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        ajaxParams.put("Reason", String.valueOf(reasonCode));
        ajaxParams.put("RefundRemark", reasonText);
        ajaxParams.put("SysNo", String.valueOf(sysNo));
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        FinalHttp finalHttp = new FinalHttp();
        // onSuccess passes the response string to handleResponse, which dismisses the loading
        // dialog before parsing, so the dialog closes on every outcome.
        finalHttp.post(ApiUrls.refundDepositUrl, ajaxParams, new AjaxCallBack() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            public void handleResponse(String t) {
                super.onSuccess(t);

                try {
                    DialogUtil.dismissDialog(loadingDialog);
                    JSONObject obj = new JSONObject(t);
                    String value = obj.getString("s");
                    // Status "s": "0" routes the server message "m" to onFailure, which toasts it;
                    // "1" opens the progress page; any other status does nothing beyond the dialog
                    // already dismissed.
                    switch (value) {
                        case "0":
                            onFailure(new Exception("network break exception"),obj.getString("m"));
                            break;
                        case "1":

                            processed = true;

                            Intent intent = new Intent();
                            intent.setClass(ReasonActivity.this, TuiYaJinProcessActivity.class);
                            // The amount read from the intent is passed on unchanged, 0.0 when
                            // this page received none.
                            intent.putExtra("ktStr", amount);
                            intent.putExtra("isProcessed", processed);
                            startActivity(intent);
                            finish();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body, or one missing "s", or "m" on status "0", ends here and is
                    // shown to the user as the exception's text.
                    onFailure(e, e.toString());
                }

            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                DialogUtil.dismissDialog(loadingDialog);
                processed = false;
                ToastUtil.showText(strMsg);
            }

        });
    }

    /** 获取退押金原因数据 */
    private void loadReasons() {
        // Fetches the reason labels; the dialog shown here is dismissed by whichever callback
        // runs.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(ApiUrls.qryRefundDepositReasonUrl, ajaxParams,
                new AjaxCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        handleResponse((String) t);
                    }

                    public void handleResponse(String t) {
                        super.onSuccess(t);

                        try {
                            DialogUtil.dismissDialog(loadingDialog);
                            JSONObject obj = new JSONObject(t);
                            String value = obj.getString("s");
                            switch (value) {
                                case "0":
                                    onFailure(new Exception("network break exception"),obj.getString("m"));
                                    break;
                                case "1":

                                    HashMap<Integer, String> reasons = new HashMap<Integer, String>();
                                    // Each element supplies an integer "Value" used as the radio
                                    // key and a "Text" label; an element missing either field
                                    // throws, sending the whole load to onFailure so no labels are
                                    // applied.
                                    JSONArray array = obj.getJSONArray("da");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject reason = array.getJSONObject(i);
                                        int reasonId = reason.getInt("Value");
                                        String reasonName = reason
                                                .getString("Text");
                                        // A repeated Value overwrites the earlier label, so the
                                        // last one in the array wins.
                                        reasons.put(reasonId, reasonName);
                                    }
                                    Message msg = new Message();
                                    msg.obj = reasons;
                                    msg.what = 0;

                                    // The map reaches the radios through reasonHandler rather than
                                    // being applied in this callback.
                                    if (reasonHandler != null) {
                                        reasonHandler.sendMessage(msg);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure(e, e.toString());
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        DialogUtil.dismissDialog(loadingDialog);
                        processed = false;
                        ToastUtil.showText(strMsg);
                    }

                });
    }

    private void initTitleBar() {
        // The back arrow runs the same path as the system back key.
        findViewById(R.id.lay_back).setOnClickListener((v) -> onBackPressed());
        titleText = findViewById(R.id.tv_tag);
        titleText.setText("退押金");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returns without acting for any checked id; selection state is kept by the click handlers
        // instead.
        switch (checkedId) {
            default:
                return;
        }
    }
}
