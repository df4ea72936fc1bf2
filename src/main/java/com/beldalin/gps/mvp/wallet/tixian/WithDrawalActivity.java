/*
 * Runs the balance-withdrawal screen. It loads the user's default bank card through
 * WithDrawalPresenter and lets the user pick another card or type an amount. It checks the amount
 * against the wallet balance passed in by the caller and asks for confirmation before submitting.
 * Each request carries an int type that comes back in onSuccess, onFailure and onOutTime: 1 is the
 * bank-card query started in initPresenter and 0 is the withdrawal sent from the confirm dialog.
 * The chosen card lives in bankInfoBean, and both the amount watcher and setBankInfos enable
 * commit only with a non-blank amount and tv_no_data hidden.
 */
package com.beldalin.gps.mvp.wallet.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.BankInfoYFBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.WithdrawalDialog;
import com.beldalin.gps.etms.dialog.OperationResultPopup;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.person.wallet.MaintainBindsBanks;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import watercamera.util.ClickDebouncer;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class WithDrawalActivity extends BaseActivity {
    private WithDrawalPresenter presenter;

    /**
     * Request code for the card-picking screen, matched in onActivityResult to read the chosen
     * card.
     */
    private static final int TO_GET_BANKNUM = 1000; //跳转银行码卡
    /**
     * Confirm dialog, replaced by a new instance on every valid submit.
     */
    private WithdrawalDialog builder;

    @BindView(R.id.tv_bank_username)
    TextView tv_bank_username;

    @BindView(R.id.tv_bank_number)
    TextView tv_bank_number;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    /**
     * Wallet balance as a decimal string; if the intent bundle does not supply it, it stays "0.00"
     * and doCommit refuses any positive amount.
     */
    private String totalmoney = "0.00";
    private BankInfoYFBean bankInfoYFBean;
    /**
     * Card used for the withdrawal, read by doCommit and its confirm listener; null until the card
     * query succeeds or a card is picked.
     */
    private BankInfoYFBean.DaBean.BankCardListBean bankInfoBean;

    /**
     * Result popup, created on first use and reused by showMessageDialog.
     */
    private OperationResultPopup mPopupWindow;

    @BindView(R.id.et_txje)
    EditText et_txje;

    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;


    @Override
    public void setListeners() {

    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // Keeps the amount to one decimal point and at most two digits after it.
        et_txje.setFilters(new InputFilter[]{lendFilter});

        et_txje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // tv_no_data is the view setBankInfos shows when no card is selected, so typing an
                // amount alone cannot enable commit without a card.
                if (StringUtil.isBlank(et_txje.getText().toString()) || findViewById(R.id.tv_no_data).getVisibility() != View.GONE) {
                    tv_commit.setEnabled(false);
                } else {
                    tv_commit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }


    @OnClick({R.id.lay_back, R.id.tv_commit, R.id.tv_all, R.id.iv_change_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.iv_change_bank:
                Intent intent = new Intent();
                intent.setClass(WithDrawalActivity.this, MaintainBindsBanks.class);
                intent.putExtra("from", "withdrawal");//提现界面
                // Opens the card list marked as coming from withdrawal; the chosen card returns
                // through onActivityResult with TO_GET_BANKNUM.
                startActivityForResult(intent, TO_GET_BANKNUM);
                break;
            //全部提现
            case R.id.tv_all:
                if (!StringUtil.isNullOrEmpty(totalmoney)) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Fills in the whole balance to two places, e.g. "1234.5" becomes "1234.50";
                    // setText runs the watcher, so the commit state updates too.
                    et_txje.setText(df.format(Double.valueOf(totalmoney)) + "");
                }
                break;
            case R.id.tv_commit:
                // Returns early when ClickDebouncer.isDebounced reports this tap on tv_commit as a
                // repeat, on top of the listener debouncing in the view binding.
                if (ClickDebouncer.isDebounced(R.id.tv_commit)) return;
                //提现申请
                if (StringUtil.isNullOrEmpty(et_txje.getText().toString())) {
                    showToast("请输入提现金额");
                } else {
                    doCommit();
                }

                break;
        }
    }

    private void doCommit() {
        String txMoney = "0.00";
        // Blank text, or text isNumeric rejects, falls back to "0.00", which the next check turns
        // into the "cannot be less than 0" toast.
        if (!StringUtil.isBlank(et_txje.getText().toString()) && AppConfig.INSTANCE.isNumeric(et_txje.getText().toString())) {
            txMoney = et_txje.getText().toString();

        }
        final double txje_double = new BigDecimal(txMoney).doubleValue();
        if (txje_double <= 0.0) {
            ToastUtil.showText("提现金额不能小于0元");
            return;
        }

        // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so "30.00" against "30" gives
        // 0 and is allowed, while "50" against "30" gives 1 and is refused.
        switch (new BigDecimal(txMoney).compareTo
                (new BigDecimal(totalmoney))) {
            case 1:
                ToastUtil.showText("提现金额大余钱包余额，请输入正确的金额");
                break;
            case -1:
            case 0:
                // rebuilt each time so the dialog shows the current amount and card
                DecimalFormat df = new DecimalFormat("0.00");
                // Shows the amount, the account name, the masked card number and the bank name as
                // bankInfoBean holds them at this moment.
                builder = new WithdrawalDialog(WithDrawalActivity.this, getResources().getString(R.string.txqr), "", "确定", "取消", df.format(Double.valueOf(txMoney)) + "", bankInfoBean.getBankAcctName(), AppConfig.INSTANCE.maskPhoneNumber(bankInfoBean.getCardNumber()), bankInfoBean.getBankName());
                builder.setCancelable(true);
                final String totalMoney1 = txMoney;
                builder.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        // Only on confirmation are money, card number and bank name stored in the
                        // presenter params; getData(0) then sends the withdrawal, whose result
                        // returns to onSuccess or onFailure with type 0.
                        presenter.initParams(totalMoney1, bankInfoBean.getCardNumber(), bankInfoBean.getBankName());
                        presenter.getData(0);
                    }
                });
                builder.setCancelListener(new HdcDialog.OnCancelClickListener() {
                    @Override
                    public void onCancleClick() {
                        //取消
                    }
                });
                builder.showDialog();
                break;
        }
    }

    /**
     * 接收选择银行页返回的RESULT
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_GET_BANKNUM && RESULT_OK == resultCode && data != null) {
            //得到银行卡户名、银行卡号、银行名称
            String bankName = data.getStringExtra("BankName");
            String bankAcctName = data.getStringExtra("BankAcctName");
            String bankAcctId = data.getStringExtra("BankAcctId");

            // Creates the bean when the card query has not filled it yet, so a picked card is
            // still available to doCommit.
            if (bankInfoBean == null) {
                bankInfoBean = new BankInfoYFBean.DaBean.BankCardListBean();
            }
            bankInfoBean.setBankAcctName(bankAcctName);
            bankInfoBean.setBankName(bankName);
            bankInfoBean.setCardNumber(bankAcctId);

            setBankInfos(bankName, bankAcctName, bankAcctId);
        }
    }

    /**
     * Shows each card field and hides it when empty. The placeholder name "请选择银行卡" switches to the
     * no-card state and disables commit. A real name hides tv_no_data and enables commit only if
     * an amount is already typed.
     */
    private void setBankInfos(String bankName, String bankAcctName, String bankAcctId) {
        if (!StringUtil.isNullOrEmpty(bankName)) {
            tv_bank_name.setText(bankName);
            tv_bank_name.setVisibility(View.VISIBLE);
        } else {
            tv_bank_name.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullOrEmpty(bankAcctName)) {
            if (bankAcctName.contains("请选择银行卡")) {
                tv_bank_username.setVisibility(View.GONE);
                findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                tv_commit.setEnabled(false);
            } else {
                findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                if (!StringUtil.isBlank(et_txje.getText().toString())) {
                    tv_commit.setEnabled(true);
                } else {
                    tv_commit.setEnabled(false);
                }
                tv_bank_username.setVisibility(View.VISIBLE);
                tv_bank_username.setText(bankAcctName);
            }
        } else {
            // tv_no_data is shown only when all three fields are empty; if just the name is empty,
            // it and the commit state stay as they were.
            if (StringUtil.isNullOrEmpty(bankName) && StringUtil.isNullOrEmpty(bankAcctId)) {
                findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                tv_bank_username.setVisibility(View.GONE);
            }
        }
        if (!StringUtil.isNullOrEmpty(bankAcctId)) {
            tv_bank_number.setVisibility(View.VISIBLE);
            // A number containing "--------" is shown as received; any other number is masked
            // through maskPhoneNumber.
            if (!bankAcctId.contains("--------")) {
                tv_bank_number.setText(AppConfig.INSTANCE.maskPhoneNumber(bankAcctId));
            } else {
                tv_bank_number.setText(bankAcctId);
            }
        } else {
            tv_bank_number.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        //初始化标题
        tv_tag.setText(getResources().getString(R.string.str_get_amt));

        // The balance comes from "totalmoney" inside the "bean" bundle extra, and the hint shows
        // it as the available amount.
        Bundle bundle = getIntent().getBundleExtra("bean");
        if (bundle != null && bundle.containsKey("totalmoney")) {
            totalmoney = bundle.getString("totalmoney");
            et_txje.setHint(getResources().getString(R.string.ktxje) + totalmoney);
        }
    }


    @Override
    protected void getData() {
    }

    @Override
    protected void initPresenter() {
        presenter = new WithDrawalPresenter();
        presenter.attachView(this);
        // Starts the card query (type 1) as soon as the presenter is attached; the answer arrives
        // in onSuccess case 1.
        presenter.getBankList(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's isViewAttached checks drop any late responses.
        presenter.detachView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_with_drawal;
    }


    @Override
    public void onSuccess(Object data, int type) {
        super.onSuccess(data, type);
        switch (type) {
            case 0://余额提现
                // Shows the success popup, and dismissing it finishes the activity.
                showMessageDialog("成功");
                break;
            case 1://查询银行信息
                bankInfoYFBean = (BankInfoYFBean) data;
                if (bankInfoYFBean != null && bankInfoYFBean.getDa() != null) {
                    // Always builds a fresh bean; with no default card it stores empty fields plus
                    // the placeholder name, so setBankInfos shows the no-card state.
                    bankInfoBean = new BankInfoYFBean.DaBean.BankCardListBean();
                    if (bankInfoYFBean.getDa().getDefaultBankCard() != null) {
                        bankInfoBean.setCardNumber(bankInfoYFBean.getDa().getDefaultBankCard().getCardNumber());
                        bankInfoBean.setBankAcctName(bankInfoYFBean.getDa().getDefaultBankCard().getBankAcctName());
                        bankInfoBean.setBankName(bankInfoYFBean.getDa().getDefaultBankCard().getBankName());
                    } else {    //非默认卡全部为空
                        bankInfoBean.setCardNumber("");
                        bankInfoBean.setBankAcctName("请选择银行卡");
                        bankInfoBean.setBankName("");
                    }

                    setBankInfos(bankInfoBean.getBankName(), bankInfoBean.getBankAcctName(), bankInfoBean.getCardNumber());
                }
                break;
        }
    }

    @Override
    public void onFailure(String result, int type) {
        super.onFailure(result, type);
        switch (type) {
            case 0://余额提现
                break;
        }
    }

    @Override
    public void onError(String result, int type) {
        super.onError(result, type);
        // Errors get the same per-type handling as failures.
        onFailure(result, type);
    }

    @Override
    public void onOutTime(int type, String date) {
        super.onOutTime(type, date);
        // Passes the session value from the server, or "4" when the server sent none.
        SessionDialogManager.getInstance().showAccountDialog(this, TextUtils.isEmpty(date) ? "4" : date);
    }

    /**
     * 设置金额输入框保留两位小数
     */
    private InputFilter lendFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion and is always accepted.
            if (TextUtils.isEmpty(source.toString())) {
                return null;
            }
            //查找小数点位置
            String str = dest.toString();
            // Rejects a second decimal point.
            if (!TextUtils.isEmpty(str) && str.contains(".") && source.toString().contains(".")) {
                return "";
            }
            int index = str.indexOf(".");
            //如果源字符串小数点位置大于0,小数点位置即后一位，不做操作
            if (dend <= index) {
                return null;
            } else {
                //校验小数点精度,小数点后不能>2 位
                String[] list = str.split("\\.");
                if (list.length > 1) {
                    // dec is how many digits would sit past the two-digit limit: typing "5" into
                    // "12.34" gives 2+1-2=1, so the slice becomes empty; typing "4" into "12.3"
                    // gives 0 and is accepted.
                    int dec = list[1].length() + 1 - 2;
                    if (dec > 0) {
                        // Pasting several characters past the limit is rejected whole rather than
                        // trimmed.
                        if (source.toString().length() > 1) {
                            return "";
                        }
                        return source.subSequence(start, end - dec);
                    }
                }
            }
            return null;
        }
    };

    /**
     * Uses the success style when msg contains "成功" and reuses the existing popup. Because
     * dismissal finishes the activity, this popup always ends the screen.
     */
    private void showMessageDialog(String msg) {
        if (mPopupWindow == null) {
            mPopupWindow = new OperationResultPopup(this, msg.contains("成功") ? true : false, msg);
        } else {
            mPopupWindow.update(msg.contains("成功") ? true : false, msg);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        mPopupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }
}
