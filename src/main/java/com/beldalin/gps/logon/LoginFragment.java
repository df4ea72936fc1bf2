/*
 * Provides the phone-and-password login screen and runs a two-step sign-in against the server.
 * onCreateView fills the phone field from saved preferences or the device number, wires the focus,
 * click and text listeners, and sets whether the login button is enabled. doLogin checks the
 * fields, shows a loading dialog and sends the credentials. On a success status it keeps the
 * returned token in the token field, saves the credentials to preferences and calls
 * GetInfoByToken, which fetches the account profile with that token and opens either the
 * frozen-account screen or MainActivity. The loading dialog stays open across both requests and
 * endLogin closes it on failures and errors, or once the profile reply is handled.
 */
package com.beldalin.gps.logon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.dialog.AccountFreezeActivity;
import com.beldalin.gps.location.LogInfor;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 *
 */
public class LoginFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText et_phoneNum, et_password;
    private ImageView img_visible;
    private Button btn_logon;
    /**
     * Loading dialog that beginLogin creates on each login attempt; endLogin and onDestroy close
     * it.
     */
    private Dialog progressDlg;
    private View rootView;
    /**
     * Default preferences holding the last phone number, IMEI and password; its phone number also
     * keys the per-user preferences written after the profile loads.
     */
    private UserSharedPreferences uspf;
    /**
     * Set from the login reply's tk value and read by GetInfoByToken; it stays null until a login
     * succeeds.
     */
    private String token;
    private TextView tvFindpwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, null);
        // Registers the hosting activity on the AppManager screen stack.
        AppManager.getScreenManager().pushActivity(getActivity());
        et_phoneNum = (EditText) rootView.findViewById(R.id.et_phoneNum);
        et_password = (EditText) rootView.findViewById(R.id.et_password);
        img_visible = (ImageView) rootView.findViewById(R.id.img_visible);
        btn_logon = (Button) rootView.findViewById(R.id.btn_comfirm);
        tvFindpwd = (TextView) rootView.findViewById(R.id.tv_fragment_login_forget_password);
        btn_logon.setText("登录");
        // Both watchers re-run updateUI after every edit, so the login button follows the current
        // contents of both fields, including the prefill set below.
        et_phoneNum.addTextChangedListener(new MyTextWatcher());
        et_password.addTextChangedListener(new MyTextWatcher());
        uspf = new UserSharedPreferences(getActivity());
        // An empty saved number means no earlier login here, so the device's own number is used
        // with its +86 prefix removed, e.g. +8613800000000 becomes 13800000000.
        if ("".equals(uspf.getPhoneNum())) {
            // 如果为空，默认获取本机号码
            String phone = HdcUtil.getUserPhoneNum(getActivity());
            if (phone.startsWith("+86")) {
                phone = phone.replace("+86", "");
            }
            et_phoneNum.setText(phone);
        } else {
            et_phoneNum.setText(uspf.getPhoneNum());
        }
        // Places the cursor at the end of the prefilled number.
        et_phoneNum.setSelection(et_phoneNum.getText().toString().length());
        if (!"".equals(et_phoneNum.getText().toString())) {
            // 如果默认号码不为空，则密码框获得焦点
            et_password.requestFocus();
            // The focused field shows the highlighted icon variant, and onFocusChange keeps this
            // pairing as focus moves.
            et_password.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.psw_icon1), null, null, null);
        } else {
            et_phoneNum.requestFocus();
            et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_icon1), null, null, null);
        }
        tvFindpwd.setOnClickListener(this);
        btn_logon.setOnClickListener(this);
        et_phoneNum.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        rootView.setOnFocusChangeListener(this);
        img_visible.setOnClickListener(this);
        // Sets the login button state from the prefilled fields.
        updateUI();
        return rootView;
    }

    /**
     * 显示隐藏密码
     */
    private void onCheck() {
        // Decides by comparing with the shared HideReturnsTransformationMethod singleton: if the
        // password is shown it is masked and the icon becomes pwd_hide, otherwise it is revealed
        // and the icon becomes pwd_show.
        if (et_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            img_visible.setImageResource(R.drawable.pwd_hide);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            img_visible.setImageResource(R.drawable.pwd_show);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        HdcUtil.setEdiTextSection(et_password);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still open if the fragment is destroyed while a request
        // is pending.
        DialogUtil.closeDialog(progressDlg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Switches each field's left icon between focused and unfocused drawables. Leaving the
        // phone field shows a toast when the number fails StringUtils.isMobileNO, but the edit is
        // not blocked. Focus changes on the root view match no case and do nothing.
        switch (v.getId()) {
            case R.id.et_phoneNum:
                if (hasFocus) {
                    HdcUtil.setEdiTextSection(et_phoneNum);
                    et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_icon1), null, null, null);
                } else {
                    et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_icon), null, null, null);
                    String phoneNum = et_phoneNum.getText().toString();
                    if (!StringUtils.isMobileNO(phoneNum)) {
                        ToastUtils.show(getActivity(), "手机号码有误");
                    }
                }
                break;
            case R.id.et_password:
                if (hasFocus) {
                    et_password.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.psw_icon1), null, null, null);
                    HdcUtil.setEdiTextSection(et_password);
                } else {
                    et_password.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.psw_icon), null, null, null);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Handles clicks from the login button, the eye icon and the forgot-password link,
            // which onCreateView registers.
            case R.id.btn_comfirm:
                doLogin();
                break;
            case R.id.img_visible:
                // 密码是否可显示
                onCheck();
                break;
            case R.id.btn_cancle:
                getActivity().finish();
                break;
            case R.id.tv_fragment_login_forget_password:
                // Opens FindPwdActivity with the type extra set to "0", which that activity reads.
                Intent findpwd = new Intent();
                findpwd.putExtra("type", "0");
                findpwd.setClass(getActivity(), FindPwdActivity.class);
                startActivity(findpwd);
                break;
            default:
                break;
        }
    }

    private void beginLogin() {
        // Creates a new loading dialog for each attempt and keeps it in progressDlg so that
        // endLogin and onDestroy can close it.
        progressDlg = DialogUtil.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.logining), false);
        progressDlg.show();
    }

    private void endLogin() {
        DialogUtil.closeDialog(progressDlg);
    }

    /**
     * 登陆
     */
    private void doLogin() {
        // Checks only for empty fields here; updateUI already keeps the button disabled for a
        // number that fails the format check.
        if (StringUtils.isNull(et_phoneNum.getText().toString())) {
            ToastUtils.show(getActivity(), R.string.need_phone_number);
        } else if (StringUtils.isNull(et_password.getText().toString())) {
            ToastUtils.show(getActivity(), R.string.need_password);
        } else {
            beginLogin();
            // The number is captured as final for the callback, so the number saved on success is
            // the one that was sent.
            final String phoneNumber = et_phoneNum.getText().toString();
            String password = et_password.getText().toString();
            // Sends the device IMEI from HdcUtil, the credentials and the app version name; the
            // callback runs when the reply arrives or the request fails.
            Login.login(HdcUtil.getUserPhoneIMIE(getActivity()),
                    phoneNumber, password,
                    HdcUtil.getVersionName(getActivity()),
                    new AjaxCallBack<String>() {
                        @Override
                        public void onFailure(Throwable t, String strMsg) {
                            super.onFailure(t, strMsg);
                            ToastUtils.show(getActivity(), R.string.server_error);
                            endLogin();
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            // Stops if the fragment was detached while the request ran, because
                            // every later step needs the activity.
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObj = new JSONObject(t);
                                // Success means s equals "1", compared ignoring case. The session
                                // token is read from tk and the credentials are saved, and the
                                // loading dialog stays open through the profile request.
                                if (jsonObj.has("s") && jsonObj.getString("s").equalsIgnoreCase("1")) {
                                    token = jsonObj.getString("tk");
                                    uspf.setIMEI(HdcUtil.getUserPhoneIMIE(getActivity()));
                                    uspf.setPhoneNum(phoneNumber);
                                    uspf.setPassword(et_password.getText().toString());
                                    GetInfoByToken();
                                } else {
                                    endLogin();
                                    // Shows the server's m message, or the generic failure text
                                    // when m is absent.
                                    ToastUtils.show(getActivity(), jsonObj.optString("m", getActivity().getResources().getString(R.string.opt_failed)));
                                }
                            } catch (JSONException e) {
                                Log.e("hdc", e.getMessage());
                                endLogin();
                                ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.opt_failed));
                            } finally {
                                // Runs for every reply that reaches the try, whether it succeeded
                                // or not, so the button then reads as a retry.
                                btn_logon.setText(R.string.reLogin);
                            }
                        }

                    });
        }
    }

    private void GetInfoByToken() {
        // Second step: sends the application context, the IMEI, the current phone field text and
        // the saved token to fetch the account profile.
        GetUserInfoByToken.GetInfoByToken(getActivity().getApplicationContext(), HdcUtil.getUserPhoneIMIE(getActivity()), et_phoneNum.getText().toString(), token, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                endLogin();
                ToastUtils.show(getActivity(), R.string.server_error);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(t);
                    // A missing or non-numeric s becomes -1 and falls through to the last branch.
                    int status = jsonObj.optInt("s", -1);
                    if (status == 1) {
                        // The profile under da is parsed into a LogonBean, given the token and
                        // stored in preferences keyed by the phone number; SplashUtil reads this
                        // on later launches to decide whether login can be skipped.
                        LogonBean lb = GetUserInfoByToken.parseLogin(jsonObj.getJSONObject("da"));
                        lb.setToken(token);
                        UserSharedPreferences uspf_phone = new UserSharedPreferences(getActivity(), uspf.getPhoneNum());
                        uspf_phone.setLogonBean(lb);
                        // Reports the login through LogInfor.upload before any navigation.
                        LogInfor.upload(getActivity(), 2, HdcUtil.getUserAccInfor(getActivity()));
                        // 审核状态为3时进入账号冻结页面，否则加载数据并进入主页
                        if ("3".equals(lb.getAuditStatus())) {
                            // On this path the login screen stays open under the freeze screen;
                            // only the normal path finishes it.
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), AccountFreezeActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            // Normal path: starts log data loading, opens MainActivity with a
                            // slide-in transition, finishes this activity and then calls
                            // HdcUtil.closeActivity.
                            LoadLogData.load(getActivity().getApplicationContext());
                            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().overridePendingTransition(R.anim.side_in_right, R.anim.empty_anim);
                            getActivity().finish();
                            HdcUtil.closeActivity();
                        }
                    } else if (status == 0) {
                        ToastUtils.show(getActivity(), jsonObj.optString("m", getActivity().getResources().getString(R.string.opt_failed)));
                    } else {
                        // Any other status shows m directly; if m is missing, getString throws and
                        // the JSONException handler shows the generic failure text.
                        ToastUtils.show(getActivity(), jsonObj.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.opt_failed));
                } catch (Exception e) {
                    // Exceptions other than JSON errors are only printed, so the user sees no
                    // toast for them.
                    e.printStackTrace();
                } finally {
                    // Closes the loading dialog for every reply that arrives while the activity is
                    // still attached.
                    endLogin();
                }
            }
        });
    }

    private void updateUI() {
        // The button is enabled only when the number passes StringUtils.isMobileNO and the
        // password is not empty; e.g. a valid prefilled number with an empty password leaves it
        // disabled.
        if (StringUtils.isMobileNO(et_phoneNum.getText().toString()) && !TextUtils.isEmpty(et_password.getText().toString())) {
            btn_logon.setEnabled(true);
        } else {
            btn_logon.setEnabled(false);
        }
    }

    /**
     * Only afterTextChanged does any work, and it recomputes the login button state.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateUI();
        }
    }
}
