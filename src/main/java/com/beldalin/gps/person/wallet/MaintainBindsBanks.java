/*
 * Shows the signed-in user's bank cards in two lists, the user's own cards and other cards, and
 * either opens a card's detail screen or hands the tapped card back to the caller as an activity
 * result. The "from" extra, read once in initView, picks the mode: when it is empty a tap opens
 * UnBindsBanksActivity, and when it is "tyj", "hdcbrowser" or "withdrawal" a tap returns the card
 * fields through setResult and finishes. Every onResume reloads the cards. In withdrawal mode it
 * posts to lastMoneyWithdrawUrl and fills only the own-card list. In the other modes it fetches
 * account info, caches the card JSON in the phone-keyed preferences, and rebuilds both lists from
 * that cache in initBanksView. EventBus refresh events and returns from the add-card screen re-run
 * the same mode-specific reload.
 */
package com.beldalin.gps.person.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.active.TuiYaJinActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BankCardBean;
import com.beldalin.gps.bean.BankInfoYFBean;
import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.bean.HdbErrorCode;
import com.beldalin.gps.bean.RefreshHasBsBanksBean;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import de.greenrobot.event.EventBus;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 银行卡管理
 *
 */
public class MaintainBindsBanks extends android.support.v7.app.AppCompatActivity {
    /**
     * General preferences, used only to read the phone number that keys uspf_telphone.
     */
    private UserSharedPreferences uspf;
    /**
     * Login token read in initView; initBankCardData folds it into the request signature.
     */
    private String token;
    /**
     * Progress dialog created in initView, shown by initBankCardData and dismissed by myCallBack
     * or the request's catch block.
     */
    private Dialog dialog;
    /**
     * Per-phone preferences holding the login bean, the pay-password flags and the cached card
     * JSON that initBanksView parses.
     */
    private UserSharedPreferences uspf_telphone;
    /**
     * Entry mode taken from the "from" extra; the empty default selects the detail-screen mode in
     * returnResult.
     */
    private String from = "";
    private Unbinder unbinder;
    /**
     * Header over lv_my; initBanksView hides it when there are no own cards.
     */
    @BindView(R.id.tv_benren)
    TextView tv_benren;
    /**
     * Header over lv_unmy, hidden in withdrawal mode or when there are no other cards.
     */
    @BindView(R.id.tv_feibenren)
    TextView tv_feibenren;
    /**
     * Visible only in hdcbrowser mode; a click returns an empty result with isBreak true.
     */
    @BindView(R.id.tv_break)
    TextView tv_break;
    /**
     * Opens BindsBanksActivity to add a card; always visible.
     */
    @BindView(R.id.linear_add_banks)
    LinearLayout linear_add_banks;
    /**
     * Cards whose isMy is "1", or in withdrawal mode the cards from the withdraw-list request.
     */
    @BindView(R.id.lv_my)
    ListView lv_my;
    /**
     * Cards whose isMy is "0"; hidden in withdrawal mode.
     */
    @BindView(R.id.lv_unmy)
    ListView lv_unmy;
    private BankCardAdapter bankCardAdapterMy;
    private BankCardAdapter bankCardAdapterUnMy;
    /**
     * Request codes for the add-card screen; onActivityResult ignores them and reloads by mode
     * instead.
     */
    private final static int INIT_DATA_1 = 0;
    private final static int INIT_DATA = 1;
    /**
     * Common request parameters, built on the first withdraw-list request and reused after that.
     */
    private HashMap<String, Object> params;
    /**
     * 提现银行列表
     */
    private ArrayList<BsBanksBean> bkswithDrawLstMy;

    /**
     * Order matters here: the layout must be set before ButterKnife binds the fields, and initView
     * must read the token and create the dialog before the first onResume calls initBankCardData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_banks);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(this.getWindow(), true);
        unbinder = ButterKnife.bind(this);
        // Registered here and finished through AppManager in onDestroy.
        AppManager.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.tv_tag)).setText("我的银行卡");
        // Needed for onEventMainThread to receive refresh events; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        bankCardAdapterMy = new BankCardAdapter(this);
        bankCardAdapterUnMy = new BankCardAdapter(this);
        lv_my.setAdapter(bankCardAdapterMy);
        lv_unmy.setAdapter(bankCardAdapterUnMy);
        // The position indexes the adapter's current list, which is the list the tapped row was
        // drawn from.
        lv_my.setOnItemClickListener((parent, view, position, id) -> {
            if (bankCardAdapterMy != null) {
                BsBanksBean banksBean = bankCardAdapterMy.getBksLst().get(position);
                returnResult(banksBean);
            }
        });
        lv_unmy.setOnItemClickListener((parent, view, position, id) -> {
            if (bankCardAdapterUnMy != null) {
                BsBanksBean banksBean = bankCardAdapterUnMy.getBksLst().get(position);
                returnResult(banksBean);
            }
        });
    }

    /**
     * 数据回传
     *
     * @param banksBean
     */
    private void returnResult(BsBanksBean banksBean) {
        // A null bean is ignored. Non-empty modes other than the three listed below also do
        // nothing on a tap.
        if (null != banksBean) {
            String bankAcctId = banksBean.getBankAcctId();
            // Empty mode opens the detail screen with the whole bean and leaves this screen open.
            if (TextUtils.isEmpty(from)) {
                Intent intent = new Intent(MaintainBindsBanks.this, UnBindsBanksActivity.class);
                intent.putExtra("banks", banksBean);
                startActivity(intent);
            } else if ("tyj".equalsIgnoreCase(from) || "hdcbrowser".equalsIgnoreCase(from) || "withdrawal".equals(from)) {
                Intent intent_tyj = new Intent(MaintainBindsBanks.this, TuiYaJinActivity.class);
                intent_tyj.putExtra("BankAcctName", banksBean.getBankAcctName());
                intent_tyj.putExtra("BankName", banksBean.getBankName());
                intent_tyj.putExtra("BranchName", banksBean.getBranchName());
                intent_tyj.putExtra("BankAcctId", banksBean.getBankAcctId());
                intent_tyj.putExtra("BankPhone", banksBean.getBankPhone());
                intent_tyj.putExtra("BankIdCard", banksBean.getBankIdCard());
                intent_tyj.putExtra("SysNo", banksBean.getSysNo());
                // Only the last four digits go into cardId when the number is longer than 5
                // characters. For example, "6222020200112233" (16 characters) becomes "2233",
                // while "12345" is sent whole.
                String cardIdTemp = bankAcctId;
                if (cardIdTemp.length() > 5) {
                    String card = cardIdTemp.substring(cardIdTemp.length() - 4);
                    cardIdTemp = card;
                }
                intent_tyj.putExtra("cardId", cardIdTemp);
                // False marks a real card choice, while the back and break buttons send true with
                // empty fields.
                intent_tyj.putExtra("isBreak", false);
                setResult(RESULT_OK, intent_tyj);
                finish();
            }
        }
    }

    private void initView() {
        uspf = new UserSharedPreferences(this);
        // The per-phone store is keyed by the phone number saved in the general preferences, so
        // every later read and write goes to that user's data.
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
        token = uspf_telphone.getLogonBean().getToken();
        if (null != getIntent() && getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        linear_add_banks.setVisibility(View.VISIBLE);
        // These are only the starting visibilities. In non-withdrawal modes initBanksView later
        // hides or shows the headers and lists again based on the loaded cards.
        if (from.equals("hdcbrowser")) {
            tv_break.setVisibility(View.VISIBLE);
        } else if (from.equals("withdrawal")) {
            tv_break.setVisibility(View.GONE);
            tv_feibenren.setVisibility(View.GONE);
            lv_unmy.setVisibility(View.GONE);
        } else {
            tv_break.setVisibility(View.GONE);
            tv_feibenren.setVisibility(View.VISIBLE);
            lv_unmy.setVisibility(View.VISIBLE);
        }
        // Created here but not shown; initBankCardData shows it for each request.
        dialog = DialogUtil.createProgressDialog(this, "正在查询数据，请稍后...", true);
    }

    /**
     * Handles the account-info response. It stores the pay-password flag, the password-free flag
     * and the card JSON in the per-phone preferences, then redraws the lists from that cache.
     */
    private AjaxCallBack<String> myCallBack = new AjaxCallBack<String>() {

        @Override
        public void onSuccess(String t) {
            DialogUtil.dismissDialog(dialog);
            try {
                LogUtils.print("查询银行卡返回数据-->", t);
                BankCardBean bean = JsonUtils.fromJson(t, BankCardBean.class);
                LogUtils.print("查询银行卡返回数据1-->", bean.toString());
                // When the response code is missing, the raw response body is shown as the
                // message.
                if (!StringUtil.isNullOrEmpty(bean.getRespCode())) {
                    String respCode = bean.getRespCode();
                    String errMsg = bean.getErrMsg();
                    if (HdbErrorCode.SUCCESS.val().equals(respCode)) {
                        String cardDetails = bean.getCardDetails();
                        String havePayPwd = bean.getHavePayPwd();
                        String payFree = bean.getPwdfre();
                        // Only "1" counts as set; any other value, including null, clears the
                        // flag.
                        if ("1".equals(havePayPwd)) {
                            uspf_telphone.setHdbPwdSet(true);
                        } else {
                            uspf_telphone.setHdbPwdSet(false);
                        }
                        // Stored as 1 only for "1", and 0 for anything else.
                        if ("1".equals(payFree)) {
                            uspf_telphone.setMianmi(1);
                        } else {
                            uspf_telphone.setMianmi(0);
                        }
                        // Stores an empty string for missing cardDetails or for an empty array
                        // such as "[]". Non-empty JSON, or JSON the parser returns null for, is
                        // stored unchanged.
                        if (!StringUtil.isNullOrEmpty(cardDetails)) {
                            List<BsBanksBean> parseList = JsonUtils.parseList(cardDetails, BsBanksBean.class);
                            if (parseList != null && parseList.size() == 0) {
                                uspf_telphone.setBsBanks("");
                            } else {
                                uspf_telphone.setBsBanks(cardDetails);
                            }
                        } else {
                            uspf_telphone.setBsBanks("");
                        }
                        // The lists are rebuilt from the cache just written, not from the parsed
                        // list above.
                        initBanksView();
                    } else {
                        ToastUtil.showText("账户信息查询失败【" + respCode + ":" + errMsg + "】");
                    }
                } else {
                    ToastUtil.showText(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showResId(R.string.data_error);
            } finally {
                // Runs on every path, including success, so the dialog cannot stay up.
                DialogUtil.dismissDialog(dialog);
            }
        }

        @Override
        public void onFailure(Throwable t, String strMsg) {
            ToastUtil.showResId(R.string.server_error);
            DialogUtil.dismissDialog(dialog);
        }
    };

    /**
     * Posts the shared parameters plus SignData to the account-info URL. The response arrives in
     * myCallBack.
     */
    public void initBankCardData() {
        dialog.show();
        try {
            AjaxParams mapParams = RequestParamsFactory.getFinalHttpParams();
            // The signature is the MD5 of the token followed by ApiConfig.baseUrlCipher.
            mapParams.put("SignData", Md5Utils.md5(token + ApiConfig.baseUrlCipher));
            //通过网络请求服务器数据
            new FinalHttp().post(ApiUrls.qryAcctInfoUrl, mapParams, myCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showResId(R.string.data_error);
            DialogUtil.dismissDialog(dialog);
        }
    }

    /**
     * Splits the cached card JSON by the isMy flag into the own and other lists and toggles each
     * header and list by whether it has entries.
     */
    public void initBanksView() {
        String savedBanks = uspf_telphone.getBsBanks();
        List<BsBanksBean> bksLstMy = new ArrayList<>();
        List<BsBanksBean> bksLstf = new ArrayList<>();
        List<BsBanksBean> parseList = JsonUtils.parseList(savedBanks, BsBanksBean.class);
        // Treats an unparsable or empty cache as having no cards, which hides both sections.
        if (parseList == null) {
            parseList = new ArrayList<>();
        }
        for (int i = 0; i < parseList.size(); i++) {
            BsBanksBean banksBean = parseList.get(i);
            //去除空数据
            if (null == banksBean) {
                continue;
            }
            // isMy "1" goes to the own list and "0" to the other list; any other value, including
            // null, is dropped. For example, flags "1", "0" and "2" give one own card, one other
            // card and nothing else.
            String parternId = banksBean.getIsMy();
            if ("0".equals(parternId)) {
                bksLstf.add(banksBean);
            } else if ("1".equals(parternId)) {
                bksLstMy.add(banksBean);
            }
        }
        // When a list is empty, the adapter keeps its previous rows but the hidden list no longer
        // shows them.
        if (bksLstMy.size() == 0) {
            tv_benren.setVisibility(View.GONE);
            lv_my.setVisibility(View.GONE);
        } else {
            tv_benren.setVisibility(View.VISIBLE);
            lv_my.setVisibility(View.VISIBLE);
            if (bankCardAdapterMy != null) {
                bankCardAdapterMy.setBksLst(bksLstMy);
                bankCardAdapterMy.notifyDataSetChanged();
            }
        }
        if (bksLstf.size() == 0) {
            tv_feibenren.setVisibility(View.GONE);
            lv_unmy.setVisibility(View.GONE);
        } else {
            tv_feibenren.setVisibility(View.VISIBLE);
            lv_unmy.setVisibility(View.VISIBLE);
            if (bankCardAdapterUnMy != null) {
                bankCardAdapterUnMy.setBksLst(bksLstf);
                bankCardAdapterUnMy.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs for any request or result code. In non-withdrawal modes it only redraws from the cache;
     * onResume follows right after and fetches fresh data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (from.equals("withdrawal")) {
            initYFBankListInfo();
        } else {
            initBanksView();
        }
    }

    /**
     * EventBus calls this on the main thread. Only events with isRefresh true trigger a reload.
     */
    public void onEventMainThread(RefreshHasBsBanksBean res) {
        if (res.isRefresh()) {
            if (from.equals("withdrawal")) {
                initYFBankListInfo();
            } else {
                initBanksView();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads on every resume, including the first start, so returning from the detail or add
     * screens shows current cards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (from.equals("withdrawal")) {
            initYFBankListInfo();
        } else {
            initBankCardData();
        }
    }

    /**
     * Fetches the withdrawal card list and shows it in the own-card list. Only the card number,
     * account name and bank name are copied into each BsBanksBean.
     */
    private void initYFBankListInfo() {
        if (params == null) {
            params = RequestParamsFactory.getMapParams();
        }
        ApiClient.post(ApiUrls.lastMoneyWithdrawUrl, params, new ApiClient.ResponseCallback<BankInfoYFBean>() {
            @Override
            public void onResponse(BankInfoYFBean res) {
                if (null != res) {
                    // An s value of 1 means success; any other value shows a retry message.
                    if (res.getS() == 1) {
                        List<BankInfoYFBean.DaBean.BankCardListBean> bankCardList;
                        // A missing or empty card list leaves the adapter showing whatever it held
                        // before.
                        if (null != res.getDa() && null != res.getDa().getBankCardList() && res.getDa().getBankCardList().size() > 0) {
                            bankCardList = res.getDa().getBankCardList();
                            bkswithDrawLstMy = new ArrayList<>();
                            BsBanksBean bsBanksBean;
                            for (BankInfoYFBean.DaBean.BankCardListBean bankCard : bankCardList) {
                                bsBanksBean = new BsBanksBean();
                                bsBanksBean.setBankAcctId(bankCard.getCardNumber());
                                bsBanksBean.setBankAcctName(bankCard.getBankAcctName());
                                bsBanksBean.setBankName(bankCard.getBankName());
                                bkswithDrawLstMy.add(bsBanksBean);
                            }
                            if (bkswithDrawLstMy.size() > 0) {
                                bankCardAdapterMy.setBksLst(bkswithDrawLstMy);
                                bankCardAdapterMy.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ToastUtil.showText("数据获取失败，请重试");
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Unbinds views, stops event delivery and removes this screen from AppManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().finishActivity(this);
    }

    @OnClick({R.id.tv_break, R.id.linear_add_banks, R.id.lay_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                // In hdcbrowser mode, back returns an empty result with isBreak true so the caller
                // knows no card was chosen. Other modes finish without setting a result.
                if ("hdcbrowser".equalsIgnoreCase(from)) {
                    Intent intent_tyj = new Intent(MaintainBindsBanks.this, TuiYaJinActivity.class);
                    intent_tyj.putExtra("BankAcctName", "");
                    intent_tyj.putExtra("BankName", "");
                    intent_tyj.putExtra("BranchName", "");
                    intent_tyj.putExtra("BankAcctId", "");
                    intent_tyj.putExtra("BankPhone", "");
                    intent_tyj.putExtra("BankIdCard", "");
                    intent_tyj.putExtra("SysNo", "");
                    intent_tyj.putExtra("cardId", "");
                    intent_tyj.putExtra("isBreak", true);
                    setResult(RESULT_OK, intent_tyj);
                }
                finish();
                break;
            // Acts only in hdcbrowser mode, the one mode where initView makes it visible.
            case R.id.tv_break:
                if ("hdcbrowser".equalsIgnoreCase(from)) {
                    Intent intent_tyj = new Intent(MaintainBindsBanks.this, TuiYaJinActivity.class);
                    intent_tyj.putExtra("BankAcctName", "");
                    intent_tyj.putExtra("BankName", "");
                    intent_tyj.putExtra("BranchName", "");
                    intent_tyj.putExtra("BankAcctId", "");
                    intent_tyj.putExtra("BankPhone", "");
                    intent_tyj.putExtra("BankIdCard", "");
                    intent_tyj.putExtra("SysNo", "");
                    intent_tyj.putExtra("cardId", "");
                    intent_tyj.putExtra("isBreak", true);
                    setResult(RESULT_OK, intent_tyj);
                    finish();
                }
                break;
            // Passes type "2" and the current mode to the add-card screen. The chosen request code
            // depends only on whether the mode is withdrawal.
            case R.id.linear_add_banks:
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.putExtra("from", from);
                intent.setClass(MaintainBindsBanks.this, BindsBanksActivity.class);
                if (from.equals("withdrawal")) {
                    startActivityForResult(intent, INIT_DATA_1);
                } else {
                    startActivityForResult(intent, INIT_DATA);
                }
                break;
        }
    }

    /**
     * Adapter used for both card lists. Rows show the account name, the bank name, a masked card
     * number and an arrow icon.
     */
    public class BankCardAdapter extends BaseAdapter {
        private Context context;
        /**
         * Null until setBksLst is called; the count and item methods treat null as empty.
         */
        private List<BsBanksBean> bksLst;
        private LayoutInflater inflater;

        public BankCardAdapter(@NonNull Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show up after
         * notifyDataSetChanged.
         */
        public void setBksLst(@NonNull List<BsBanksBean> lstBanks) {
            this.bksLst = lstBanks;
        }

        public List<BsBanksBean> getBksLst() {
            return bksLst;
        }

        @Override
        public int getCount() {
            return null != bksLst ? bksLst.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns an empty string instead of a bean when no list has been set.
            return null != bksLst ? bksLst.get(position) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row's ViewHolder when one is given, so the lookups run only when a
         * new row is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.select_banks_item, null);
                holder.bkName = (TextView) rowView.findViewById(R.id.tv_banksName);
                holder.tv_subBksRight = (TextView) rowView.findViewById(R.id.tv_subBksRight);
                holder.subsBksNoTv = (TextView) rowView.findViewById(R.id.tv_subsBksNo);
                holder.igv = (ImageView) rowView.findViewById(R.id.img_isSelBks);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BsBanksBean bsBanks = bksLst.get(position);

            holder.bkName.setText(bsBanks.getBankAcctName());
            holder.tv_subBksRight.setText(bsBanks.getBankName());
            String sub;
            if (StringUtil.isNullOrEmpty(bsBanks.getBankAcctId())) {
                sub = "";
            } else {
                sub = bsBanks.getBankAcctId();
            }
            // Cards longer than 5 characters show the first four, then "****", then the last four.
            // For example, "6222020200112233" becomes "6222****2233", and a 6-character number
            // such as "123456" becomes "1234****3456".
            if (sub.length() > 5) {
                holder.subsBksNoTv.setText(sub.substring(0, 4) + "****" + sub.substring(sub.length() - 4));
            } else {
                holder.subsBksNoTv.setText(sub);
            }
            holder.igv.setImageDrawable(getResources().getDrawable(R.mipmap.jiantou));
            holder.igv.setVisibility(View.VISIBLE);
            // Layout params and background are reapplied on each bind, so recycled rows look the
            // same as new ones.
            rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            rowView.setBackgroundResource(R.drawable.selector_card_bg);
            return rowView;
        }

        /**
         * Caches the row's child views so getView does not call findViewById on reused rows.
         */
        class ViewHolder {
            TextView bkName;
            TextView subsBksNoTv;
            TextView tv_subBksRight;
            ImageView igv;
        }
    }

}
