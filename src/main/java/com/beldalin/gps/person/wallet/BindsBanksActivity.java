/*
 * Screen for binding a bank card to the user's account, also used as a step before withdrawing a
 * red packet (type "1") or a balance (type "200"). On start it loads the list of bank types from
 * the server and a local card-number prefix table, then watches the form fields. As the card
 * number is typed, it is grouped into blocks of four and matched against both lists to pre-fill
 * the bank. A server check of the number runs when the field's focus changes. Bank and city are
 * picked in child screens, or the number is filled from a camera scan. Submitting validates the
 * form, posts a signed bind request and, on success, appends the card to the cached card list and
 * forwards withdrawals to the pay-password screens.
 */
package com.beldalin.gps.person.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.beldalin.gps.R;
import com.beldalin.gps.active.OcrRecognizer;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BankInfoBean;
import com.beldalin.gps.bean.BankTypeBean;
import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.bean.HdbErrorCode;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CheckDigitValidator;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import watercamera.util.FileUtil;

/***
 * 绑定银行卡界面
 */

public class BindsBanksActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    //选择银行类型的标记
    private static final int bankTypeSel = 28673;
    //选择开户行所在域
    private static final int bankCitySel = 28674;
    /**
     * Released in onDestroy after ButterKnife bound the view fields below.
     */
    private Unbinder unbinder;
    /**
     * Preferences for the general user; its phone number selects the per-phone preferences in
     * uspf_telphone.
     */
    private UserSharedPreferences uspf;
    //用于配置hdb专用的手机号
    private UserSharedPreferences uspf_telphone;
    //当前实名认证 的 姓名
    private String bksRealName = "";
    //开户人是否是本人
    private String benrenornot = "1";
    // 自动识别银行卡
    private static final int REQUEST_CODE_BANKCARD = 111;
    // 银行卡 BIN 数据，用于根据卡号识别银行
    private List<BankInfoBean> bankInfoBeanList;
    /**
     * Built in doRedNextOrSub just before the bind request; myCallBack appends this same object to
     * the cached card list and serialises it for the next screen.
     */
    private BsBanksBean bksBean = null;
    /**
     * Loading dialog shown while the bind request runs; dismissed by both branches of myCallBack.
     */
    private Dialog dialog;
    /**
     * Server verdict on the current card number: 0 not yet checked (reset on every edit), 1
     * accepted, -1 rejected. doRedNextOrSub blocks on -1 and falls back to a local check-digit
     * test on 0.
     */
    private int bksChkFlag = 0;
    /**
     * Card number with spaces removed, as it was just before the latest edit; compared with
     * afterText to detect edits that changed only spacing.
     */
    private String beforText = "";
    /**
     * Card number with spaces removed after the latest edit.
     */
    private String afterText = "";
    /**
     * The activity itself, kept for building intents and dialogs inside anonymous callbacks.
     */
    private Activity mContext;
    /**
     * Whether the service agreement box is ticked; changeButton keeps the submit button disabled
     * while it is false.
     */
    private boolean isAgree = false;
    /**
     * Value of the "from" extra; "withdrawal" hides the ll_change_user row.
     */
    private String from;

    @BindView(R.id.img_isAgree)
    ImageView img_isAgree;

    @BindView(R.id.tv_hdb_serviceRk)
    TextView hdbServiceRkTv;

    @BindView(R.id.et_bks_uname)
    EditText bksUnameEt;

    @BindView(R.id.et_bks_bkNo)
    EditText bksBankNoEt;

    @BindView(R.id.et_bks_bkRnm)
    TextView bksBankRnameEt;

    @BindView(R.id.tv_bankRcode)
    TextView bankRcodeTv;

    @BindView(R.id.et_bks_bkCity)
    TextView bksBankCityEt;

    @BindView(R.id.tv_cityCode)
    TextView bankCityCodeTv;

    @BindView(R.id.tv_provinceCode)
    TextView provinceCodeTv;

    @BindView(R.id.tv_pckAmt)
    TextView pckAmtTv;

    @BindView(R.id.btn_next_submit)
    Button nextOrSubmitBtn;

    @BindView(R.id.et_phonenum)
    EditText et_phonenum;
    @BindView(R.id.lay_feibenren)
    LinearLayout lay_feibenren;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.et_fenzhihang)
    EditText et_fenzhihang;
    @BindView(R.id.ll_xieyi)
    LinearLayout llXieyi;
    @BindView(R.id.img_visible)
    ImageView img_visible;
    @BindView(R.id.et_sfzhaoma)
    EditText et_sfzhaoma;

    /**
     * Both are read from the launching intent in initData; type picks the title, button text and
     * where myCallBack goes after a successful bind.
     */
    private String type, pckAmt;

    /**
     * Toggles whether the account holder is someone else. Going to "0" shows the extra fields,
     * unlocks the name field and clears it; going back to "1" hides them, locks the name and
     * restores the real name. With "0", doRedNextOrSub also requires an ID number and a phone
     * number.
     */
    private void benrenornot() {
        if ("1".equals(benrenornot)) {
            benrenornot = "0";
            img_visible.setBackgroundResource(R.mipmap.icon_check_viporder);
            lay_feibenren.setVisibility(View.VISIBLE);
            bksUnameEt.setEnabled(true);
            bksUnameEt.setText("");
        } else {
            benrenornot = "1";
            img_visible.setBackgroundResource(R.mipmap.icon_check_viporder_un);
            lay_feibenren.setVisibility(View.GONE);
            bksUnameEt.setEnabled(false);
            bksUnameEt.setText(bksRealName);
        }
    }

    //利用List保存网络请求回来的银行卡类型 数据
    private List<BankTypeBean> bkTpDataLst = new ArrayList<>();

    /**
     * Setup order matters: views are bound before anything touches them, and the preferences are
     * created before initData reads the user's real name from uspf_telphone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binds_banks);
        // Makes the status bar translucent around the title bar and sets its style.
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        mContext = this;
        // Starts the bank type download early so the list is usually filled before the user
        // finishes typing a card number; the prefix lookup in initData only finds banks already in
        // it.
        getBankCardsList();
        // The on-screen back arrow uses the same leave-confirmation as the hardware back key.
        findViewById(R.id.lay_back).setOnClickListener(view -> unSaveAlart());
        // The scan icon is shown only when the OCR service reports ready.
        iv_scan.setVisibility(AppConfig.INSTANCE.isOcrReady() ? View.VISIBLE : View.GONE);
        // Registered by hand because iv_scan is not in the @OnClick list, so this is the only way
        // its case in onClick is reached.
        iv_scan.setOnClickListener(this::onClick);
        TextView tagView = (TextView) findViewById(R.id.tv_tag);
        //保存到Activity栈里统一管理
        AppManager.getInstance().addActivity(this);
        uspf = new UserSharedPreferences(this);
        // Per-phone preferences keyed by the stored phone number; they hold the user info, token,
        // cached cards and pay-password flag used later.
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
        initData();
        // In withdrawal modes the button starts enabled with the label "next". When adding a card
        // it starts disabled until changeButton sees a complete form.
        if ("1".equals(type)) {
            tagView.setText("红包提现");
            nextOrSubmitBtn.setText("下一步");
        } else if ("200".equals(type)) {
            tagView.setText("余额提现");
            nextOrSubmitBtn.setText("下一步");
        } else {
            tagView.setText("添加银行卡");
            nextOrSubmitBtn.setText("添加");
            nextOrSubmitBtn.setEnabled(false);
        }
    }

    /**
     * 从网络获取银行卡列表，用于开户行列表界面展示
     */
    private void getBankCardsList() {
        // Query parameters: stored phone, token, app version code and package name.
        AjaxParams params = new AjaxParams();
        params.put("p", Hawk.get("phone_key", "00000000000"));
        params.put("tk", (String) Hawk.get("token_key"));
        params.put("vc", AppUtils.getVersionCode() + "");
        params.put("pkname", "com.beldalin.gps");
        FinalHttp fh = new FinalHttp();
        fh.get(ApiUrls.getBankListUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject object = new JSONObject(t);
                    // Only "s" equal to "1" counts as success; the bank list is then read from
                    // "da".
                    if (object.has("s") && "1".equals(object.getString("s"))) {
                        JSONArray jsonArray = object.getJSONArray("da");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Each entry's bankName and bankid become one BankTypeBean. Entries
                            // are appended, so repeated calls would add duplicates.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject != null) {
                                    String bankName = jsonObject.getString("bankName");
                                    String bankId = jsonObject.getString("bankid");
                                    BankTypeBean bean = new BankTypeBean();
                                    bean.setBkTpName(bankName);
                                    bean.setBkTpId(bankId);
                                    bkTpDataLst.add(bean);
                                }
                            }
                        } else {
                            // An empty or missing list is routed to onFailure with a message,
                            // which here only calls the superclass.
                            onFailure(new Exception(""), "数据错误");
                        }
                    } else {
                        // A non-success reply passes the server's "m" message to onFailure.
                        onFailure(new Exception(""), object.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(e, e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
            }
        });
    }

    /***
     *  开始 初始化 界面 数据
     */
    public void initData() {
        // Reads the launch mode and amount; the amount is shown in pckAmtTv and forwarded later
        // from there.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        pckAmt = intent.getStringExtra("pckAmt");
        pckAmtTv.setText(pckAmt);
        // Parses the bundled card-prefix table from a raw resource once per screen, for matching
        // typed numbers to bank names.
        bankInfoBeanList = JsonUtils.parseList(StringUtil.readStream(getResources().openRawResource(R.raw.bank_bin)), BankInfoBean.class);
        // 设置默认的开户人使用系统用户的实名认证名称
        bksRealName = uspf_telphone.getUserInfo().getRealName();
        // Defaults the holder name to the verified real name; benrenornot() clears or restores it.
        bksUnameEt.setText(bksRealName);

        bksBankNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates an earlier server verdict, so a changed number is checked
                // again or validated locally on submit.
                bksChkFlag = 0;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 记录修改前去掉空格的卡号
                beforText = s.toString().replaceAll(" ", "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                afterText = s.toString().replaceAll(" ", "");
                // Stops when only spaces changed. This also ends the re-entry caused by setText
                // below, where the stripped text is unchanged.
                if (beforText.equals(afterText)) {
                    return;
                }
                // The prefix lookup runs only when exactly six digits are present. A match needs
                // both a prefix row and a bank type with the same name. The break leaves only the
                // inner loop, so a later matching prefix row can overwrite the choice.
                if (afterText.length() == 6) {
                    for (BankInfoBean bankInfoBean : bankInfoBeanList) {
                        if (bankInfoBean.getBin().equals(afterText.substring(0, 6))) {
                            String bName = bankInfoBean.getBkName();
                            for (BankTypeBean bean : bkTpDataLst) {
                                String bkTpName = bean.getBkTpName();
                                String bkTpId = bean.getBkTpId();
                                if (bName.equals(bkTpName)) {
                                    bksBankRnameEt.setText(bName);
                                    bankRcodeTv.setText(bkTpId);
                                    break;
                                }
                            }
                        }
                    }
                }
                // 每4位数字后加空格
                String currentText = afterText.replaceAll("(\\d{4})(?=\\d)", "$1 ");
                //设置光标在最后字符的后面
                bksBankNoEt.setText(currentText);
                bksBankNoEt.setSelection(currentText.length());
                // Refreshes the submit button because the number changed.
                changeButton();
            }
        });
        // Fires on both gaining and losing focus; the server is asked only while no verdict is
        // held for the current number.
        bksBankNoEt.setOnFocusChangeListener((v, hasFocus) -> {
            if(bksChkFlag == 0) {
                checkBsBankNo();
            }
        });
        bksBankRnameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Picking a bank fills this field, so the button state is refreshed.
                changeButton();
            }
        });
        bksBankCityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Picking a city fills this field, so the button state is refreshed.
                changeButton();
            }
        });
        et_fenzhihang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The branch name is required, so each edit refreshes the button.
                changeButton();
            }
        });

        // Toggles agreement to the service terms and swaps the checkbox image; the button is then
        // refreshed.
        img_isAgree.setOnClickListener(v -> {
            if (isAgree) {
                isAgree = false;
                img_isAgree.setImageResource(R.mipmap.unselected);
            } else {
                isAgree = true;
                img_isAgree.setImageResource(R.mipmap.selected);
            }
            changeButton();
        });
        if (getIntent() != null && getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
            // Throws if the "from" extra is present but null.
            if (from.equals("withdrawal")) {
                findViewById(R.id.ll_change_user).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_change_user).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enables submit only when card number, bank, city and branch are all non-empty and the terms
     * are agreed. Finer checks happen in doRedNextOrSub.
     */
    private void changeButton() {
        String bankNumber = bksBankNoEt.getText().toString();
        String bankName = bksBankRnameEt.getText().toString();
        String bankCity = bksBankCityEt.getText().toString();
        String fenzhihang = et_fenzhihang.getText().toString();

        if (TextUtils.isEmpty(bankNumber) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankCity) || TextUtils.isEmpty(fenzhihang) || !isAgree) {
            nextOrSubmitBtn.setEnabled(false);
        } else {
            nextOrSubmitBtn.setEnabled(true);
        }
    }

    /**
     * 向服务器校验银行卡号
     */
    @SuppressWarnings("unchecked")
    public void checkBsBankNo() {
        // Numbers under 15 digits are not sent; the flag stays 0, so submit falls back to the
        // local check.
        String bankIdNo = bksBankNoEt.getText().toString().replaceAll(" ", "");
        if (StringUtil.isNullOrEmpty(bankIdNo) || bankIdNo.length() < 15) {
            return;
        }

        // Common request parameters come from RequestParamsFactory; only the card number is added.
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("cardId", bankIdNo);
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.checkBankCardUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // A reply for a number that was edited meanwhile is ignored.
                if (!bankIdNo.equals(bksBankNoEt.getText().toString().replaceAll(" ", ""))) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(t);
                    // "1" marks the number accepted and "-1" rejected. Any other value leaves the
                    // flag at 0. A reply with no "s" throws at getString and is only logged.
                    if (object.has("s") && "1".equals(object.getString("s"))) {
                        bksChkFlag = 1;
                    } else if ("-1".equals(object.getString("s"))) {
                        bksChkFlag = -1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // A network failure leaves the flag at 0, so submit still uses the local
                // check-digit test.
                ToastUtil.showText("网络异常，请稍后再试");
            }
        });
    }

    /**
     * 收集添加银行卡所需要的信息，准备发送到服务器
     */
    @SuppressWarnings("unchecked")
    public void doRedNextOrSub() {
        // Reads every field; the card number loses its display spaces before validation and
        // sending.
        String bksUName = bksUnameEt.getText().toString();
        String bksBankNo = bksBankNoEt.getText().toString().replaceAll(" ", "");
        String bkRname = bksBankRnameEt.getText().toString();
        String bankRcd = bankRcodeTv.getText().toString();
        String bksBankCity = bksBankCityEt.getText().toString();
        String bankCityCd = bankCityCodeTv.getText().toString();
        String provinceCode = provinceCodeTv.getText().toString();
        String fenBankName = et_fenzhihang.getText().toString();
        String phone = et_phonenum.getText().toString();
        String idcard = et_sfzhaoma.getText().toString();

        //开户人姓名不能为空
        if (StringUtil.isNullOrEmpty(bksUName)) {
            ToastUtil.showText("未进行实名认证，不能进行绑卡，如有疑问请联系客服");
            return;
        }

        // For another person's account both the ID number and the phone are mandatory.
        if ("0".equals(benrenornot)) {
            if (StringUtil.isNullOrEmpty(idcard)){
                ToastUtil.showText("身份证号码不能为空");
                return;
            }
            if (StringUtil.isNullOrEmpty(phone)) {
                ToastUtil.showText("电话号码不能为空");
                return;
            }
        }

        // Rejected when shorter than 15 digits or refused by the server. A number of 14 digits,
        // for example, stops here.
        if (StringUtil.isNullOrEmpty(bksBankNo) || bksBankNo.length() < 15 || bksChkFlag == -1) {
            ToastUtil.showText("请输入正确的银行卡号");
            return;
        }
        // With no server verdict, the local check-digit test decides. A verdict of 1 skips it.
        if (bksChkFlag == 0) {
            if (!CheckDigitValidator.isValid(bksBankNo)){
                ToastUtil.showText("请输入正确的银行卡号");
                return;
            }
        }
        // Bank name and bank code must both be set, by the prefix match or the bank picker.
        if (StringUtil.isNullOrEmpty(bkRname) || StringUtil.isNullOrEmpty(bankRcd)) {
            ToastUtil.showText("请选择开户银行");
            return;
        }
        // City name, city code and province code all come from the city picker result.
        if (StringUtil.isNullOrEmpty(bksBankCity) || StringUtil.isNullOrEmpty(bankCityCd) || StringUtil.isNullOrEmpty(provinceCode)) {
            ToastUtil.showText("请选择开户银行所在城市");
            return;
        }

        if (TextUtils.isEmpty(fenBankName)){
            ToastUtil.showText("请输入开户分支行");
            return;
        }

        // The bean mirrors the request so the callback can cache it without reading the form
        // again.
        bksBean = new BsBanksBean();
        bksBean.setBankCity(bksBankCity);
        bksBean.setBankCityCode(bankCityCd);
        bksBean.setBankNo(bksBankNo);
        bksBean.setBankRcode(bankRcd);
        bksBean.setBankRname(bkRname);
        bksBean.setUserName(bksUName);
        bksBean.setBranchName(fenBankName);
        bksBean.setBankPhone(phone);
        bksBean.setIsMy(benrenornot);
        bksBean.setBankIdCard(idcard);

        dialog = DialogUtil.showLoadingDialog(this, "正在提交数据...", true);
        dialog.show();

        try {
            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            params.put("BankAcctId", bksBankNo);
            params.put("BankAcctName", bksUName);
            params.put("BankId", bankRcd);
            params.put("BankProvId", provinceCode);
            params.put("BankAreaId", bankCityCd);
            params.put("branchName", fenBankName);
            params.put("BankPhone", phone);
            params.put("IsMy",benrenornot);
            params.put("BankIdCard",idcard);
            // Signature is the MD5 of token, card number, holder name, bank code, province code,
            // city code and an ApiConfig constant, concatenated in that order with no separator;
            // changing any field or the order changes the digest.
            String SignData = Md5Utils.md5(uspf_telphone.getUserInfo().getToken() + bksBankNo + bksUName + bankRcd + provinceCode + bankCityCd + com.beldalin.gps.application.ApiConfig.baseUrlCipher);
            params.put("SignData", SignData);
            FinalHttp fh = new FinalHttp();
            fh.post(ApiUrls.bindCardUrl, params, myCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msg", e.getMessage());
        }
    }

    /**
     * Handles the bind reply. "RespCode" is compared with the success code from HdbErrorCode, and
     * "ErrMsg" is shown on failure.
     */
    private AjaxCallBack myCallBack = new AjaxCallBack<String>() {
        @Override
        public void onSuccess(String t) {
            DialogUtil.dismissDialog(dialog);
            try {
                JSONObject object = new JSONObject(t);
                if (object.has("RespCode")) {
                    String respCode = object.getString("RespCode");
                    String errMsg = object.optString("ErrMsg");
                    if (HdbErrorCode.SUCCESS.val().equals(respCode)) {
                        ToastUtil.showText("银行卡绑定成功");
                        // Loads the cached card list for this phone, starting a new list when none
                        // is stored, then appends the new card and writes it back.
                        List<BsBanksBean> curLst = JsonUtils.parseList(uspf_telphone.getBanksJson(), BsBanksBean.class);
                        if (curLst == null) {
                            curLst = new ArrayList<>();
                        }
                        curLst.add(bksBean);
                        String bankjsStr = JsonUtils.toJson(bksBean);
                        String tmpStr = JsonUtils.toJson(curLst);
                        uspf_telphone.setBanksJson(tmpStr);
                        // Broadcasts a change notice so other screens can refresh their card
                        // lists.
                        EventBus.getDefault().post("hdb.binds.banks.change");

                        // Withdrawal flows continue to the password check when a pay password
                        // exists, otherwise to password setup. Both receive the new card as
                        // "selBank" plus type and amount. Adding a card only closes the screen.
                        if ("1".equals(type)) {  //红包提现
                            if (uspf_telphone.hasPayPwd()) {     //有支付密码
                                Intent intent = new Intent();
                                intent.putExtra("selBank", bankjsStr);
                                intent.putExtra("type", type);
                                intent.putExtra("pckAmt", pckAmtTv.getText().toString());
                                intent.setClass(mContext, CheckHdbPwdActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("selBank", bankjsStr);
                                intent.putExtra("type", type);
                                intent.putExtra("pckAmt", pckAmtTv.getText().toString());
                                intent.setClass(mContext, HdbPwdSetActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else if ("200".equals(type)) { //余额
                            if (uspf_telphone.hasPayPwd()) {     //有支付密码
                                String selBankJson = bankjsStr.toString();
                                Intent intent = new Intent();
                                intent.putExtra("selBank", selBankJson);
                                intent.putExtra("type", type);
                                intent.putExtra("pckAmt", pckAmtTv.getText().toString());
                                intent.setClass(mContext, CheckHdbPwdActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                String selBankJson = bankjsStr.toString();
                                Intent intent = new Intent();
                                intent.putExtra("selBank", selBankJson);
                                intent.putExtra("type", type);
                                intent.putExtra("pckAmt", pckAmtTv.getText().toString());
                                intent.setClass(mContext, HdbPwdSetActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } else {
                        ToastUtil.showText("银行卡绑定失败:" + errMsg + "【" + respCode + "】");
                    }
                } else {
                    // A reply without "RespCode" is shown to the user verbatim.
                    ToastUtil.showText(t);
                }
            } catch (JSONException e) {
                ToastUtil.showText("银行卡绑定失败");
            }
            DialogUtil.dismissDialog(dialog);
        }

        @Override
        public void onFailure(Throwable t, String strMsg) {
            // Network failure: logs, tells the user and closes the loading dialog.
            Log.e("msg", strMsg);
            ToastUtil.showText("网络异常，请稍后再试");
            DialogUtil.dismissDialog(dialog);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are handed to the superclass and otherwise ignored.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case bankTypeSel:
                // The bank picker returns the chosen bank's id and name; the name field's watcher
                // then refreshes the button.
                String rCode = data.getStringExtra("bankTypeId");
                String rName = data.getStringExtra("bankTypeName");
                bksBankRnameEt.setText(rName);
                bankRcodeTv.setText(rCode);
                break;
            case bankCitySel:
                // The city picker returns province id, city id and city name, all required by
                // doRedNextOrSub.
                String pCode = data.getStringExtra("pId");
                String cCode = data.getStringExtra("cId");
                String cName = data.getStringExtra("cName");
                bksBankCityEt.setText(cName);
                bankCityCodeTv.setText(cCode);
                provinceCodeTv.setText(pCode);
                break;
            case REQUEST_CODE_BANKCARD:
                if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
                    // Reads the photo from the same save file the camera screen was told to write
                    // to in initAccessToken.
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    OcrRecognizer.recognizeBankCard2(this, filePath, new OcrRecognizer.OcrCallback() {
                        @Override
                        public void onResult(String result) {
                            // Posts to the UI thread so the card field is updated there, whichever
                            // thread the OCR result arrives on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setScanResult(result);
                                }
                            });
                        }
                    });
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Success needs both the card-number and issuing-bank labels in the result. The first line
     * minus its label becomes the card number, which the number watcher then regroups.
     */
    private void setScanResult(String result) {
        // 识别结果第一行为卡号
        if (result.contains("卡号：") && result.contains("发卡行：")) {
            ToastUtil.showText("银行卡识别成功");
            String[] strings = result.split("\n");
            bksBankNoEt.setText(strings[0].replace("卡号：", ""));

        } else {
            ToastUtil.showText("银行卡识别失败");
            LogUtils.print("dev", "识别失败 : " + result);
        }
    }

    /**
     * 开户银行类型选择
     */
    private void bkRnmSel() {
        // The bank picker gets the downloaded bank list as a Serializable extra; it is empty if
        // the download has not returned.
        Intent intent = new Intent(this, BanksTypeSelAcitity.class);
        intent.putExtra("bkTpDataLst", (Serializable) bkTpDataLst);
        startActivityForResult(intent, bankTypeSel);
    }

    /**
     * 银行卡选择开户市
     */
    private void bkCitySel() {
        Intent intent = new Intent(this, ProvinceSelectActivity.class);
        // Passes this class as "retClass" and waits for the result under bankCitySel.
        intent.putExtra("retClass", getClass());
        startActivityForResult(intent, bankCitySel);
    }

    /**
     * 查看服务协议
     */
    private void lookServiceRk() {
        WebLauncher.openWebPage(this, ApiUrls.paymentProtocolUrl, "服务协议");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, keeping start and end paired per visit.
        MobclickAgent.onPageEnd("BindsBanksActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindsBanksActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views first, then removes this screen from the shared activity stack.
        if (unbinder != null)
            unbinder.unbind();  //解绑
        //将退出的Activity从栈中删除
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        // The back key asks for confirmation instead of leaving at once.
        unSaveAlart();
    }

    private void unSaveAlart() {
        String bankNumber = bksBankNoEt.getText().toString();
        String bankName = bksBankRnameEt.getText().toString();
        String bankCity = bksBankCityEt.getText().toString();
        // Leaves silently only when card number, bank and city are all empty; otherwise a dialog
        // must confirm leaving.
        if (TextUtils.isEmpty(bankNumber) && TextUtils.isEmpty(bankName) && TextUtils.isEmpty(bankCity)){
            finish();
        } else {
            HdcDialog hdcDialog = new HdcDialog(mContext, "提示", "银行卡还未添加成功，你确定要离开吗？");
            hdcDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    finish();
                }
            });
            hdcDialog.showDialog();
        }
    }

    /**
     * Clicks on the listed views arrive through ButterKnife; iv_scan arrives through the listener
     * set in onCreate.
     */
    @OnClick({R.id.btn_next_submit, R.id.tv_hdb_serviceRk, R.id.et_bks_bkRnm, R.id.et_bks_bkCity, R.id.img_visible})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_visible:
                benrenornot();
                break;
            case R.id.iv_scan:
                // With camera and storage granted, the OCR token is fetched and the camera opened.
                // Otherwise permissions are requested under PERMISSIONS_REQUEST_CAMERA. Granting
                // only shows a toast, so the camera opens on the next tap.
                if (EasyPermissions.hasPermissions(this, pers)) {
                    initAccessToken();
                } else {
                    EasyPermissions.requestPermissions(this, "需要一些权限", PERMISSIONS_REQUEST_CAMERA, pers);
                }
                break;
            case R.id.btn_next_submit:
                doRedNextOrSub();
                break;
            case R.id.et_bks_bkRnm: //开户行
                bkRnmSel();
                break;
            case R.id.et_bks_bkCity: //开户城市
                bkCitySel();
                break;
            case R.id.tv_hdb_serviceRk: //服务协议
                lookServiceRk();
                break;
        }
    }

    /**
     * Permissions needed to take and save the card photo.
     */
    private String[] pers = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * The camera opens only after an OCR access token is obtained. It saves to the shared file
     * with "bankCard" content type and reports back under REQUEST_CODE_BANKCARD. Token errors are
     * only logged.
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Intent intent = new Intent(BindsBanksActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "bankCard");
                startActivityForResult(intent, REQUEST_CODE_BANKCARD);
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Log.e("licence方式获取token失败", error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * Created on the first permanent denial and reused after that.
     */
    private MessageDialog messageDialog;
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            ToastUtil.showText("可以正常使用拍照功能");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // A permanent denial offers a dialog that opens the system settings; an ordinary
            // denial only shows a toast.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                if (messageDialog == null) {
                    messageDialog = new MessageDialog(this, "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
                }
                // The dialog can't be dismissed by tapping outside, so the user chooses settings
                // or cancel; the listeners are set again each time it is shown.
                messageDialog.setCancelOnOutside(false);
                messageDialog.show();
                messageDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick() {
                        new ToSettingPermessionUtil(BindsBanksActivity.this).openSettings();
                    }
                });
                messageDialog.setCancelListener(new MessageDialog.CancelListener() {
                    @Override
                    public void onCancleClick() {
                        ToastUtil.showText("未授权使用相机，则无法使用相机功能");
                    }
                });
            } else {
                ToastUtil.showText("未授权使用相机，则无法使用相机功能");
            }
        }
    }
}
