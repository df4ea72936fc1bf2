/*
 * Lets a driver quote a freight price for one order, identified by the RId extra, and submit it
 * split into prepaid, on-arrival, receipt and oil-card parts. Each onResume fetches the split
 * rules, a recommendation text and the subsidy and membership data. A text watcher on the total
 * field fills the four part fields from the rules, and a watcher on each part keeps total equal to
 * the sum of the parts. Submitting needs the agreement flag, then a confirmation dialog that
 * recomputes total and checks it against the typed total, then a POST; on success, the member type
 * and the current hour choose what comes next. Claimed subsidies are stored per order and driver
 * name in a local table, which sets the claim button's state.
 */
package com.beldalin.gps.graborder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.DepositActivity;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.PriceQuoteBean;
import com.beldalin.gps.bean.PriceStepListBean;
import com.beldalin.gps.bean.ReceieSubsidiesBean;
import com.beldalin.gps.bean.RemarkBean;
import com.beldalin.gps.bean.SubsidiesPriceBean;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.sqliteDB.Honoree;
import com.beldalin.gps.sqliteDB.HonoreeDao;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.JsonResponseUtil;
import com.beldalin.gps.util.KeyboardUtil;
import com.beldalin.gps.util.MoneyFormatter;
import com.beldalin.gps.util.ScreenUtil;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lint's handler-leak warning is silenced because initDialog creates an anonymous Handler subclass
 * that keeps a reference to this activity until its pending messages are handled.
 */
@SuppressLint({"HandlerLeak"})
public class ShippingQuoteActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    // Request code handed to EasyPermissions when asking for CALL_PHONE; both permission callbacks
    // at the end of the class are empty, so the code is not inspected anywhere.
    private static final int PERMISSION_REQUEST = 100;

    private LinearLayout ll_back;    //返回
    private TextView tv_regName;    //标题
    private TextView btn_titlebar_right;    //价格参考表
    private TextView use_default_tv;    //查看默认价格
    private EditText et_total, et_prepaid, et_arrive, et_receipt_pay, et_oil_card;
    private TextView tv_receive, tv_subsidy;  //立即领取
    private TextView tv_remark;  //推荐文案
    private TextView tv_toVip;
    private String totalPrice;
    // The four part amounts and total make up the quote. Each part watcher and showQuote set total
    // to the sum of the four parts. The total watcher and reSetPrice work the other way and split
    // total into parts. What is finally sent is each part rounded to a whole number.
    private double total, prepaid_price, arrive_price, receipt_price, oil_card_price;     //总金额 ，预付金额，到付金额，回单金额，油卡金额
    private double arriveProfit;
    private Button btn_submit;
    // Split rules from getData, replaced on every successful reply. Each entry's payStep picks the
    // part it fills: 1 prepaid, 2 on arrival and 4 oil card, each as proportion times total. Step
    // 3 is the receipt part, which ends up as the remainder. An empty or null list sends the total
    // watcher to its fallback split.
    private List<PriceStepListBean> mList = new ArrayList<PriceStepListBean>();
    private String rId, lp;    //订单id，联系电话
    // userVipType starts at "-1", which matches no branch in setType, onClick or showQuote until
    // the subsidies reply replaces it. SourceActive is forwarded unchanged to the submit request
    // and to the reward screen.
    private String autoOfferTimeSlot, userVipType = "-1", SourceActive = "0";   //自动报价时间段, 会员类型(初始-1), 来源
    // startTime and endTime are hours of the day taken from the "start|end" slot by setTime; they
    // stay 0 until then. OfferStatus starts at -1, so the offer-message check in onClick cannot
    // fire before the subsidies reply sets it.
    private int startTime, endTime, OfferStatus = -1;  //报价开始时间,结束时间,报价状态
    // In this class allReceiptPay is only tested against zero, to allow the fallback split when
    // there are no step rules. receiptMinPay is the amount that split puts into the receipt part
    // for totals of 400 or more.
    private double allReceiptPay, receiptMinPay; //总运费限额,回单支付总金额最小值
    private AlertDialog mDialog, vipDialog, alertDialog, depositDialog, receiveDialog, toVipDialog, noDefaultDilog, showOfferMessageDialog;
    // receiveStatus is "1" once this order's subsidy has been claimed and "0" otherwise. It is
    // read from the local Honoree table by setReceiveState and getSubmitData and is sent with the
    // quote.
    private String isAutoOffer, receiveStatus, isdeposit, headUrl, userName;
    private LogonBean logonBean;
    private String subsidiesPrice, OfferMessage;
    private UserSharedPreferences uspf, uspf_telphone;
    private Context mContext;
    private Dialog dialog;
    // Popup for the case with no recommended price; showNoDefaultDilog builds it on first use and
    // reuses it after that.
    private ResultPopupWindow mPopupWindow;
    private HonoreeDao honoreeDao;
    // Both are created lazily by initDialog. The handler cancels the timer when it closes the
    // screen after a successful quote.
    private Handler mOffHandler;
    private Timer mOffTime;
    private RelativeLayout rewarded_rl;
    // maxProfitPrice caps the commission and profit is the commission rate as a fraction. Both
    // come from the subsidies reply and are used by showQuote and the commission notice.
    private double maxProfitPrice;
    private double profit;
    private TextView tv_draw;
    // Last recommended price loaded by qryDefaultPrice; 0 means none was loaded. getSubmitData
    // marks the quote as using the recommended price only when this value is nonzero and exactly
    // equals the submitted total.
    private Double price = 0.0;//默认价格
    private ImageView rb_commit;//是否同意协议
    // The agreement starts out accepted. The checkbox image toggles this flag, and onClick blocks
    // submission while it is false.
    private boolean isChecked = true;//是否同意协议

    // Reads the login data and order extras before calling initViews, because initViews calls
    // setReceiveState, which queries the local table by rId and driver name. Network loading is
    // left to onResume so it runs again whenever the screen returns.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_update_quote, null);
        setContentView(contentView);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), false, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        uspf = new UserSharedPreferences(this);
        // A second preference store, keyed by the phone number held in the first, supplies the
        // login bean. The deposit flag and the name shown in the deposit dialog are copied from it
        // only here.
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
        logonBean = uspf_telphone.getLogonBean();
        honoreeDao = PubParamsApplication.getDaoSession().getHonoreeDao();
        headUrl = logonBean.getHeadUrl();
        isdeposit = logonBean.getIsdeposit();
        userName = logonBean.getdNa();
        mContext = ShippingQuoteActivity.this;
        // One progress dialog is shared by getData, getOfferPrice, qryDefaultPrice and
        // getSubmitData, so whichever reply arrives first closes it for all of them.
        dialog = DialogUtil.createProgressDialog(mContext, "正在获取数据中，请稍后", true);
        // When extras exist but lack a key, Bundle.getString returns null. SourceActive therefore
        // keeps its "0" default only when there are no extras at all.
        if (getIntent() != null && getIntent().getExtras() != null) {
            rId = getIntent().getExtras().getString("RId");
            lp = getIntent().getExtras().getString("lp");
            SourceActive = getIntent().getExtras().getString("SourceActive");
        }
        initViews();
        setListener();
    }

    // The three requests run in parallel each time the screen resumes, for example after returning
    // from the reward or browser screens, and their replies may arrive in any order. Until getData
    // answers, the total watcher still uses the previous step rules.
    @Override
    protected void onResume() {
        super.onResume();
        getData();
        getOfferPrice();
        getQryOrderOfferSubsidies();
    }

    private void initViews() {
        ll_back = (LinearLayout) findViewById(R.id.lay_back);
        tv_regName = (TextView) findViewById(R.id.tv_tag);
        btn_titlebar_right = (TextView) findViewById(R.id.tv_operate_2);
        btn_titlebar_right.setVisibility(View.VISIBLE);
        btn_titlebar_right.setText("价格参考表");
        // Opens the reference price page in the in-app browser activity, with the app version code
        // and the current login token as query parameters.
        btn_titlebar_right.setOnClickListener(v -> {
            String url = ApiConfig.getV5ApiUrl() + "/ReferencePricePage?vc=" + AppUtils.getVersionCode() + "&tk=" + uspf_telphone.getLogonBean().getToken();
            Intent intent = new Intent(ShippingQuoteActivity.this, HdcWalletBrowserActivity.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("title", "参考价格");
            startActivity(intent);
        });
        use_default_tv = (TextView) findViewById(R.id.use_default_tv);
        // Tapping fetches the recommended price for this order. When there is one, it fills the
        // total field and splits it into parts.
        use_default_tv.setOnClickListener(v -> qryDefaultPrice());
        tv_receive = (TextView) findViewById(R.id.receive_tv);
        et_total = (EditText) findViewById(R.id.total_pay_et);
        et_prepaid = (EditText) findViewById(R.id.prepaid_pay_et);
        et_arrive = (EditText) findViewById(R.id.arrive_pay_et);
        et_receipt_pay = (EditText) findViewById(R.id.receipt_pay_et);
        et_oil_card = (EditText) findViewById(R.id.oil_card_et);
        btn_submit = (Button) findViewById(R.id.submit_quote_btn);
        tv_subsidy = (TextView) findViewById(R.id.order_subsidy_tv);
        rb_commit = (ImageView) findViewById(R.id.rb_commit);
        // Flips the agreement flag and swaps the checkbox image to match; no other state depends
        // on this tap.
        rb_commit.setOnClickListener(v -> {
            if (isChecked) {
                isChecked = false;
                rb_commit.setBackgroundResource(R.mipmap.bg_xy_uncheck);
            } else {
                isChecked = true;
                rb_commit.setBackgroundResource(R.mipmap.bg_xy_checked);
            }
        });
        rewarded_rl = (RelativeLayout) findViewById(R.id.rewarded_rl);
        tv_remark = (TextView) findViewById(R.id.remark_tv);
        tv_toVip = (TextView) findViewById(R.id.tv_toVip);
        tv_draw = (TextView) findViewById(R.id.draw_tv);

        ll_back.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        tv_regName.setText("运费报价");
        // Sets the claim button from the locally stored claim status. requestData calls this again
        // after a successful claim.
        setReceiveState();

    }

    // Fetches the recommended price for this order. A reply with "s" equal to "1" and a nonzero
    // Price fills the total field and splits it. A missing, empty or zero Price shows the
    // no-recommendation popup. Any other "s", or a JSON error, shows a toast through onFailure.
    private void qryDefaultPrice() {
        dialog.show();
        AjaxParams params = new AjaxParams();
        String tk = (String) Hawk.get("token_key");
        String vc = String.valueOf(AppUtils.getVersionCode());
        params.put("tk", tk);
        params.put("vc", vc);
        params.put("rid", rId);
        params.put("pkname", "com.beldalin.gps");

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(ApiUrls.qryReferencePriceUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String strRespone) {
                super.onSuccess(strRespone);
                Log.e("QUOTE_TAG", "qryDefaultPrice onSuccess s:" + strRespone);
                // The progress dialog is closed before parsing, so it goes away whatever the reply
                // contains.
                runOnUiThread(() -> DialogUtil.dismissDialog(dialog));
                try {
                    JSONObject jsonObject = new JSONObject(strRespone);
                    String s = jsonObject.getString("s");
                    if ("1".equals(s)) {
                        String da = jsonObject.getString("da");
                        // getString also returns the text of a nested object, so this works
                        // whether "da" arrives as an object or as a JSON string.
                        JSONObject object = new JSONObject(da);
                        String pr = object.has("Price") ? object.getString("Price") : "";
                        if (TextUtils.isEmpty(pr)) {
                            showNoDefaultDilog();
                        } else {
                            // price is stored before the zero check, so a zero reply also clears
                            // an earlier recommended price and makes PriceSource "0" at submit.
                            price = Double.valueOf(pr);
                            if (price == 0) {
                                showNoDefaultDilog();
                            } else {
                                runOnUiThread(() -> {
                                    // Setting the total already runs the total watcher. When step
                                    // rules exist, reSetPrice then writes the same split again
                                    // from the parsed price; without rules, only the watcher's
                                    // fallback split applies.
                                    et_total.setText(pr);
                                    reSetPrice(price);
                                });
                            }
                        }
                    } else {
                        String s2 = jsonObject.getString("m");
                        Exception e = new Exception();
                        // A failed status is routed into onFailure so both paths share one toast,
                        // which shows the server's "m" text.
                        onFailure(e, s2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(e, e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                runOnUiThread(() -> {
                    DialogUtil.dismissDialog(dialog);
                    ToastUtil.showText(strMsg);
                });

            }
        });
    }

    // The popup is built once and reused. Both of its callbacks are empty, so choosing a button
    // starts no further action here. tv_receive only serves as the anchor view for centering it.
    private void showNoDefaultDilog() {
        if (mPopupWindow == null) {
            mPopupWindow = new ResultPopupWindow(ShippingQuoteActivity.this, "此路段暂无推荐价格", "取消", "知道了", new ResultPopupWindow.PopupCallback() {
                @Override
                public void callBack(String... params) {
                }

                @Override
                public void failCallBack(String... params) {
                }
            });
        }
        mPopupWindow.showAtLocation(tv_receive, Gravity.CENTER, 0, 0);
    }

    // Splits the recommended price pr into the four part fields using mList, the same way the
    // total watcher does; with no rules it does nothing. Example: pr 1001 with prepaid 0.3,
    // arrival 0.5 and oil 0.1 gives 300.3, 500.5 and 100.1, shown as 300, 501 and 100 after
    // Math.round.
    private void reSetPrice(double pr) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                switch (mList.get(i).getPayStep()) {
                    case 1:
                        prepaid_price = mList.get(i).getPriceRulesProportion() * pr;
                        break;
                    case 2:
                        arrive_price = mList.get(i).getPriceRulesProportion() * pr;
                        break;
                    case 3:
                        receipt_price = pr - prepaid_price - arrive_price - oil_card_price;
                        break;
                    case 4:
                        oil_card_price = mList.get(i).getPriceRulesProportion() * pr;
                        break;
                }
            }
            // Recomputing the receipt part after the loop replaces any value set by payStep 3,
            // whatever order the rules came in. It also absorbs the rounding of the other three
            // parts: 1001 - (300 + 501 + 100) = 100. The (int) cast truncates pr, so 1000.7 counts
            // as 1000.
            receipt_price = (int) pr - ((int) Math.round(prepaid_price) + (int) Math.round(arrive_price) + (int) Math.round(oil_card_price));
            // Each setText fires that field's watcher, which parses the whole number back into the
            // matching part and resets total. Total therefore ends equal to the sum of the four
            // amounts shown.
            et_prepaid.setText((int) Math.round(prepaid_price) + "");
            et_arrive.setText((int) Math.round(arrive_price) + "");
            et_receipt_pay.setText((int) Math.round(receipt_price) + "");
            et_oil_card.setText((int) Math.round(oil_card_price) + "");
        }
    }

    // Installs five watchers, each doing its work in afterTextChanged only. An edit to a part
    // field updates only that part and total. An edit to the total field rewrites all four part
    // fields, which in turn fire the part watchers.
    private void setListener() {
        //预付文字变化监听
        et_prepaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("0".equals(s.toString()) && s.toString().equals("")) {
                    s.clear();
                }
                try {
                    // An emptied prepaid field keeps the previous prepaid_price and total and only
                    // prompts for a value; showQuote later treats the empty field as 0.
                    if (et_prepaid.getText().toString().equals("")) {
                        ToastUtil.showText("请先输入预付金额");
                        return;
                    } else {
                        String text = et_prepaid.getText().toString();
                        // Text that will not parse, such as a lone ".", throws and is caught
                        // below, leaving the earlier value in place.
                        prepaid_price = Double.parseDouble(text);
                        // Total follows the four parts, so typing in any part changes the total
                        // used by showQuote and submission. The text of the total field itself is
                        // not updated.
                        total = prepaid_price + arrive_price + receipt_price + oil_card_price;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //到付文字变化监听--------------------
        et_arrive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("0".equals(s.toString()) && s.toString().equals("")) {
                    s.clear();
                }
                try {
                    // Same handling as the prepaid watcher: empty text prompts and keeps the old
                    // value; otherwise the parsed amount replaces arrive_price and total is summed
                    // again.
                    if (et_arrive.getText().toString().equals("")) {
                        ToastUtil.showText("请先输入到付金额");
                        return;
                    } else {
                        String text = et_arrive.getText().toString();
                        arrive_price = Double.parseDouble(text);
                        total = prepaid_price + arrive_price + receipt_price + oil_card_price;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //回收单付款文字变化监听--------------------
        et_receipt_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("0".equals(s.toString()) && s.toString().equals("")) {
                    s.clear();
                }
                try {
                    // This watcher also runs when the total watcher writes the computed remainder,
                    // so receipt_price then holds the rounded whole number shown on screen.
                    if (et_receipt_pay.getText().toString().equals("")) {
                        ToastUtil.showText("请先输入回单付金额");
                        return;
                    } else {
                        String text = et_receipt_pay.getText().toString();
                        receipt_price = Double.parseDouble(text);
                        total = prepaid_price + arrive_price + receipt_price + oil_card_price;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //油卡支付文字变化监听-------------------
        et_oil_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("0".equals(s.toString()) && s.toString().equals("")) {
                    s.clear();
                }
                try {
                    // Oil card edits follow the same rules as the other parts. A typed value
                    // replaces the one derived from the step rules until the total is edited
                    // again.
                    if (et_oil_card.getText().toString().equals("")) {
                        ToastUtil.showText("请先输入油卡金额");
                        return;
                    } else {
                        String text = et_oil_card.getText().toString();
                        oil_card_price = Double.parseDouble(text);
                        total = prepaid_price + arrive_price + receipt_price + oil_card_price;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //总金额文字变化监听--------------------
        et_total.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence ss, int start, int before, int count) {
                                            }

                                            @SuppressLint("SetTextI18n")
                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                if ("0".equals(s.toString()) && s.toString().equals("")) {
                                                    s.clear();
                                                }
                                                try {

                                                    // Clearing the total writes "0" into each part
                                                    // field. The part watchers then parse those zeros,
                                                    // so total drops to 0 as well.
                                                    if (et_total.getText().toString().equals("")) {
                                                        s.clear();
                                                        et_prepaid.setText("0");
                                                        et_arrive.setText("0");
                                                        et_receipt_pay.setText("0");
                                                        et_oil_card.setText("0");
                                                    } else {

                                                        // The text is kept in totalPrice, with any unit
                                                        // character removed, because the confirm button
                                                        // compares it with the sum of the parts.
                                                        totalPrice = et_total.getText().toString();
                                                        //去掉单位"元"
                                                        if (totalPrice != null && totalPrice.contains("元")) {
                                                            totalPrice = totalPrice.replaceAll("元", "");
                                                        }
                                                        total = Double.parseDouble(totalPrice);
                                                        // With step rules, the split matches reSetPrice.
                                                        // Proportions are applied to the unrounded total,
                                                        // and each part is rounded only when written, so
                                                        // 1001 at 0.3, 0.5 and 0.1 gives 300, 501 and 100.
                                                        if (mList != null && mList.size() > 0) {
                                                            for (int i = 0; i < mList.size(); i++) {
                                                                switch (mList.get(i).getPayStep()) {
                                                                    case 1:
                                                                        prepaid_price = total * mList.get(i).getPriceRulesProportion();
                                                                        break;
                                                                    case 2:
                                                                        arrive_price = total * mList.get(i).getPriceRulesProportion();
                                                                        break;
                                                                    case 3:
                                                                        receipt_price = total - prepaid_price - arrive_price - oil_card_price;

                                                                        break;
                                                                    case 4:
                                                                        oil_card_price = total * mList.get(i).getPriceRulesProportion();
                                                                        break;
                                                                }
                                                            }
                                                            // The remainder in the example is 100. The setText
                                                            // calls below move total step by step: after the
                                                            // prepaid field it is 300 + 500.5 + 100 + 100.1 =
                                                            // 1000.6, after the arrival field 1001.1, and after
                                                            // the oil card field 1001, the sum of the whole
                                                            // numbers shown.
                                                            receipt_price = (int) total - ((int) Math.round(prepaid_price) + (int) Math.round(arrive_price) + (int) Math.round(oil_card_price));
                                                            et_prepaid.setText((int) Math.round(prepaid_price) + "");
                                                            et_arrive.setText((int) Math.round(arrive_price) + "");
                                                            et_receipt_pay.setText((int) Math.round(receipt_price) + "");
                                                            et_oil_card.setText((int) Math.round(oil_card_price) + "");
                                                        } else {
                                                            // Without step rules, the split only happens when
                                                            // allReceiptPay is nonzero; otherwise the part
                                                            // fields keep what they held. From 400 up, the
                                                            // receipt part gets receiptMinPay and the rest goes
                                                            // to arrival: total 1000 with receiptMinPay 200
                                                            // shows 0, 800, 200, 0. DecimalFormat("0") rounds
                                                            // half-even, so 800.5 shows as 800.
                                                            if (allReceiptPay != 0) {
                                                                if (total >= 400) {
                                                                    arrive_price = total - receiptMinPay; //到付
                                                                    prepaid_price = 0; //预付
                                                                    receipt_price = receiptMinPay; //回单付
                                                                    oil_card_price = 0; //油卡付金额
                                                                    et_prepaid.setText(new DecimalFormat("0").format(prepaid_price) + "");
                                                                    et_arrive.setText(new DecimalFormat("0").format(arrive_price) + "");
                                                                    et_receipt_pay.setText(new DecimalFormat("0").format(receiptMinPay) + "");
                                                                    et_oil_card.setText(new DecimalFormat("0").format(oil_card_price) + "");
                                                                }
                                                                // Below 400, the whole total goes to the receipt
                                                                // part, so 350 shows 0, 0, 350, 0. These texts end
                                                                // with a space, but Double.parseDouble ignores
                                                                // surrounding whitespace, so the part watchers still
                                                                // read them.
                                                                if (total < 400) {
                                                                    arrive_price = 0; //到付
                                                                    prepaid_price = 0; //预付
                                                                    oil_card_price = 0; //油卡金额
                                                                    receipt_price = total; //回收单付
                                                                    et_arrive.setText(new DecimalFormat("0").format(arrive_price) + " ");
                                                                    et_prepaid.setText(new DecimalFormat("0").format(prepaid_price) + " ");
                                                                    et_receipt_pay.setText(new DecimalFormat("0").format(total) + " ");
                                                                    et_oil_card.setText(new DecimalFormat("0").format(oil_card_price) + " ");
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
        );
    }

    //获取信息数据
    private void getData() {
        // Loads the split rules for the order: allReceiptPay, receiptMinPay and the step list read
        // by the total watcher and reSetPrice. Nothing is redrawn here, so the part fields change
        // only at the next edit of the total. A status other than "1", or a parse error, reaches
        // onFailure, which shows a toast and closes the progress dialog.
        try {
            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            params.put("RId", rId);
            DialogUtil.showDialog(dialog);
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.get(ApiUrls.qryOfferPriceRulesUrl, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String strRespone) {
                    super.onSuccess(strRespone);
                    Log.e("Requestdata", strRespone);
                    runOnUiThread(() -> DialogUtil.dismissDialog(dialog));
                    try {
                        JSONObject json = new JSONObject(strRespone);
                        String flag = json.getString("s");
                        if ("1".equals(flag)) {
                            // The reply is mapped to PriceQuoteBean only after the status check,
                            // so a failed reply keeps the previous rules.
                            PriceQuoteBean bean = JsonParser2.parseJson(strRespone, PriceQuoteBean.class);
                            allReceiptPay = bean.getDa().getAllReceiptPay();          //总运费限额
                            receiptMinPay = bean.getDa().getReceiptMinPay();          //回单支付最小值
                            mList = bean.getDa().getPriceStepList();
                        } else {
                            String s = json.getString("m");
                            Exception e = new Exception();
                            onFailure(e, s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(e, e.toString());
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    runOnUiThread(() -> {
                        ToastUtil.showText(strMsg);
                        DialogUtil.dismissDialog(dialog);
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText(e.toString());
            DialogUtil.dismissDialog(dialog);
        }
    }

    //获取报价信息
    private void getOfferPrice() {
        // Loads the recommendation line for this order. Status "1" fills tv_remark and shows the
        // membership prompt when OpenVip is 1. Statuses "0" and "2" only show a toast, and other
        // statuses do nothing.
        try {
            dialog.show();
            AjaxParams params = new AjaxParams();
            params.put("tk", (String) Hawk.get("token_key"));
            params.put("vc", AppUtils.getVersionCode() + "");
            params.put("RId", rId);
            params.put("pkname", "com.beldalin.gps");
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.get(ApiUrls.qryOfferPriceUrl, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String strRespone) {
                    super.onSuccess(strRespone);
                    runOnUiThread(() -> DialogUtil.dismissDialog(dialog));
                    try {
                        JSONObject json = new JSONObject(strRespone);
                        String flag = json.getString("s");
                        switch (flag) {
                            case "0":
                                ToastUtil.showText("请求失败");
                                break;
                            //返回模型
                            case "1":
                                final RemarkBean bean = JsonParser2.parseJson(strRespone, RemarkBean.class);
                                if (bean != null && bean.getDa() != null) {
                                    String remark = bean.getDa().getRemark(); //推荐文案
                                    String title_name = bean.getDa().getTitleName();
                                    String price = bean.getDa().getPrice();
                                    int isElite = bean.getDa().getOpenVip();

                                    runOnUiThread(() -> {
                                        // The line is built as HTML so Html.fromHtml can show the
                                        // title in black and the price in larger blue text. The
                                        // view is hidden only when both pieces are empty.
                                        String text = "<font color='#000000'>" + title_name + "</font>"
                                                + "<font color='#368ee0'><big>" + price + "</big></font>";
                                        if (TextUtils.isEmpty(title_name) && TextUtils.isEmpty(price)) {
                                            tv_remark.setVisibility(View.GONE);
                                        } else {
                                            tv_remark.setVisibility(View.VISIBLE);
                                        }
                                        tv_remark.setText(Html.fromHtml(text));

                                        if (isElite == 1) {
                                            tv_toVip.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_toVip.setVisibility(View.GONE);
                                        }
                                    });
                                }
                                break;
                            //非法请求
                            case "2":
                                ToastUtil.showText("非法请求");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    DialogUtil.dismissDialog(dialog);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //网络请求获取补助信息
    private void getQryOrderOfferSubsidies() {
        // Loads the subsidy, commission and membership data that later steer the flow.
        // subsidiesPrice drives the reward row; userVipType and the auto-offer window choose the
        // dialog in setType; profit and maxProfitPrice set the deduction in showQuote; OfferStatus
        // and OfferMessage gate submission in onClick. Other statuses and network failures pass
        // silently.
        try {
            AjaxParams params = new AjaxParams();
            params.put("RId", rId);
            params.put("tk", (String) Hawk.get("token_key"));
            params.put("vc", AppUtils.getVersionCode() + "");
            params.put("pkname", "com.beldalin.gps");
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.get(ApiUrls.qryOrderOfferSubsidiesUrl, params, new AjaxCallBack<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String strRespone) {
                    super.onSuccess(strRespone);
                    Log.d("Requestdata1", strRespone);
                    // 结果数据res
                    try {
                        // parseResponse can return null. In that case the reply is dropped and
                        // every field keeps its previous value.
                        JSONObject json = JsonResponseUtil.parseResponse(strRespone);
                        if (json == null) return;
                        String flag = json.getString("s");
                        switch (flag) {
                            case "0":
                                break;
                            case "1":
                                //返回模型
                                SubsidiesPriceBean bean = JsonParser2.parseJson(strRespone, SubsidiesPriceBean.class);
                                subsidiesPrice = bean.getDa().getSubsidiesPrice();
                                maxProfitPrice = bean.getDa().getMaxProfitPrice();//拥金最大值
                                userVipType = bean.getDa().getUserVipType();

                                isAutoOffer = bean.getDa().getIsAutoOffer();
                                autoOfferTimeSlot = bean.getDa().getAutoOfferTimeSlot();
                                OfferStatus = bean.getDa().getOfferStatus();
                                // OfferMessage is refreshed only when the status is 0; otherwise
                                // it keeps any earlier text. onClick shows it only while
                                // OfferStatus is 0.
                                if (OfferStatus == 0) {
                                    OfferMessage = bean.getDa().getOfferMessage();
                                }
                                // setTime runs before profit and the reward views are handled. A
                                // slot string that fails to parse throws into the catch below, and
                                // those later steps are skipped for this reply.
                                setTime(autoOfferTimeSlot);
                                profit = bean.getDa().getProfit(); //后台设置的拥金

                                Log.e("requestprofit", profit + "");
                                // The commission notice shows only when the deposit flag from
                                // login is "1" and profit is nonzero. profit is a fraction
                                // displayed as a percentage, so 0.25 appears as 25.0.
                                if (isdeposit.equals("1") && profit != 0) {
                                    tv_draw.setVisibility(View.VISIBLE);
                                    tv_draw.setText("此单成交后押金用户将抽取" + profit * 100 + "%平台服务费，会员免费！");
                                    int color = ContextCompat.getColor(mContext, R.color.red);
                                    tv_draw.setBackgroundColor(color);
                                } else {
                                    tv_draw.setVisibility(View.GONE);
                                }

                                // The test compares strings, so the reward row is hidden only when
                                // the amount arrives exactly as "0". Otherwise the amount is shown
                                // in coloured HTML between two grey labels.
                                if (!subsidiesPrice.equals("0")) {
                                    rewarded_rl.setVisibility(View.VISIBLE);
                                    String text = "<font color='#708090'>该运单奖励</font>"
                                            + "<font color='#fe3301'><big> " + subsidiesPrice + "</big></font>"
                                            + "<font color='#708090'>元</font>";
                                    tv_subsidy.setText(Html.fromHtml(text));
                                } else {
                                    rewarded_rl.setVisibility(View.GONE);
                                }
                                Log.e("requestData3", bean.toString());
                                break;
                            //非法请求
                            case "2":
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析自动报价时间段(开始|结束)
     */
    private void setTime(String autoOfferTimeSlot) {
        // Parses a slot such as "8|20" into startTime 8 and endTime 20. An empty slot leaves both
        // unchanged. A slot without the separator sets only startTime, and endTime keeps its
        // previous value. Non-numeric parts throw NumberFormatException back to the caller.
        if (TextUtils.isEmpty(autoOfferTimeSlot)) return;

        String[] strings = autoOfferTimeSlot.split("\\|");
        startTime = Integer.parseInt(strings[0]);
        if (strings.length >= 2) {
            endTime = Integer.parseInt(strings[1]);
        }
    }


    /**
     * 提交报价
     */
    private void getSubmitData() {
        // Posts the quote. Price is the rounded total, and the four parts are sent as whole
        // numbers, matching what showQuote displayed. On a "1" reply, the member type and the
        // current hour go to setType.
        try {
            DialogUtil.showDialog(dialog);
            AjaxParams params = new AjaxParams();
            params.put("tk", (String) Hawk.get("token_key"));
            params.put("vc", AppUtils.getVersionCode() + "");
            params.put("ReqId", rId + "");
            params.put("Price", Math.round(total) + "");
            params.put("AdvanceMoney", (int) Math.round(prepaid_price) + "");
            params.put("ToMoney", (int) Math.round(arrive_price) + "");
            params.put("ReceiptMoney", (int) Math.round(receipt_price) + "");
            params.put("OilCardMoney", (int) Math.round(oil_card_price) + "");
            params.put("pkname", "com.beldalin.gps");

            // The status is looked up again by order id and the driver name from the stored login,
            // so a claim made after loading is included. With no stored row, the status sent is
            // "0".
            if (honoreeDao != null) {
                List<Honoree> list = honoreeDao.queryBuilder().where(HonoreeDao.Properties.ReqId.eq(rId), HonoreeDao.Properties.DriverName.eq(uspf_telphone.getLogonBean().getDriverName())).list();
                if (list.size() != 0 && list != null && list.get(0) != null) {
                    receiveStatus = list.get(0).getReceiveStatus();
                } else {
                    receiveStatus = "0";
                }
            }
            params.put("ReceiveStatus", receiveStatus);
            params.put("SourceActive", SourceActive);
            Log.e("QUOTE_TAG", "price:" + price);
            Log.e("QUOTE_TAG", "total:" + total);
            // total was just recomputed by showQuote as the sum of the parts. Accepting a
            // recommended 1000 unchanged sends "1"; raising the total and parts to 1050 sends "0".
            params.put("PriceSource", (price != 0 && price == total) ? "1" : "0");
            //PriceSource只有使用推荐价时才为1，其余情况都为0，修改金额后就不是推荐价
            params.put("pkname", "com.beldalin.gps");
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.post(ApiUrls.savePriceStepUrl, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String strRespone) {
                    super.onSuccess(strRespone);
                    // The analytics event is recorded for every reply that reaches onSuccess,
                    // before its status is read, so failed submissions are counted too.
                    MobclickAgent.onEvent(ShippingQuoteActivity.this, "submitShippingQuoteEventId");
                    // 结果数据res
                    try {
                        JSONObject json = new JSONObject(strRespone);
                        String m = json.getString("m");
                        String flag = json.getString("s");
                        // m is read before the status, so a reply without "m" ends in the catch
                        // block below, which also restores the button and shows the exception
                        // text.
                        switch (flag) {
                            default:
                            case "0":
                                runOnUiThread(() -> {
                                    DialogUtil.dismissDialog(dialog);
                                    ToastUtil.showText(m);
                                    btn_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bot_blue));
                                    btn_submit.setText("提交价格");
                                    btn_submit.setEnabled(true);
                                });
                                break;
                            case "1":
                                // The hour is taken in the GMT+8 zone rather than the device zone.
                                // Setting the zone after getInstance makes later get calls report
                                // fields in that zone, so the window check in setType uses that
                                // clock.
                                Calendar c = Calendar.getInstance();
                                c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                                String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
                                String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
                                String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
                                final int mHour = c.get(Calendar.HOUR_OF_DAY);
                                runOnUiThread(() -> {
                                    DialogUtil.dismissDialog(dialog);
                                    setType(userVipType, mHour);
                                });
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            DialogUtil.dismissDialog(dialog);
                            ToastUtil.showText(e.toString());
                            btn_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bot_blue));
                            btn_submit.setText("提交价格");
                            btn_submit.setEnabled(true);
                        });
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    runOnUiThread(() -> {
                        DialogUtil.dismissDialog(dialog);
                        ToastUtil.showText(strMsg);
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按会员类型及报价时段处理报价成功后的提示
     */
    private void setType(String userVipType, int mHour) {
        // Chooses what follows a successful quote. The window test excludes both ends: with
        // startTime 8 and endTime 20, hours 9 to 19 pass but 8 and 20 do not. Type "0" also needs
        // isAutoOffer "1", and for that type equal ends such as 0 and 0 count as always open.
        // Types "1" to "3" fall back to the deposit prompt and "4" always succeeds. Any other
        // value, including the initial "-1", runs nothing.
        switch (userVipType) {
            case "0":
                if (isAutoOffer.equals("1")) {
                    if ((startTime < mHour && mHour < endTime) || (startTime == endTime)) {
                        initDialog();
                    } else {
                        showToVip();
                    }
                } else {
                    showToVip();
                }
                break;
            case "1":
                if (startTime < mHour && mHour < endTime) {
                    initDialog();
                } else {
                    showToDeposit();
                }
                break;
            case "2":
                if (startTime < mHour && mHour < endTime) {
                    initDialog();
                } else {
                    showToDeposit();
                }
                break;
            case "3":
                if (startTime < mHour && mHour < endTime) {
                    initDialog();
                } else {
                    showToDeposit();
                }
                break;
            case "4":
                initDialog();
                break;
        }
    }

    //初始化提示视图(成功)

    void initDialog() {

        // Shows the success dialog and closes the screen shortly after. The dialog, handler and
        // timer are each created once and reused.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).setTitle("")
                    .setView(R.layout.success_dialog_view).setCancelable(true).create();
        }
        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.show();
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (mOffHandler == null) {
            // initDialog runs inside runOnUiThread, so this handler binds to the main thread.
            // handleMessage can therefore cancel dialogs and call finish().
            mOffHandler = new Handler() {

                // handleMessage ignores msg.what. The first tick, about 2 seconds after the dialog
                // appears, closes it, stops the timer and finishes with RESULT_OK.
                @Override
                public void handleMessage(Message msg) {
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                    if (mOffTime != null) {
                        mOffTime.cancel();
                    }
                    DialogUtil.dismissDialog(dialog);
                    setResult(RESULT_OK);
                    finish();
                    super.handleMessage(msg);
                }

            };
        }
        if (mOffTime == null) {
            // The timer runs its tasks on a daemon thread.
            mOffTime = new Timer(true);
        }

        // Each call schedules a new task. countTime counts down from 10 on each tick but is only
        // carried along as msg.what.
        TimerTask task = new TimerTask() {
            int countTime = 10;

            public void run() {
                if (countTime > 0) {
                    --countTime;
                }
                Message m = new Message();
                m.what = countTime;
                if (mOffHandler != null) {
                    mOffHandler.sendMessage(m);
                }
            }
        };

        if (mOffTime != null) {
            // The first run comes after 2000 ms, then one every 1000 ms until the handler cancels
            // the timer.
            mOffTime.schedule(task, 2000, 1000);
        }

    }

    /**
     * 去押金
     */
    private void showToDeposit() {
        // When isWxKeysMissing() returns false, the prompt is skipped: a success toast appears and
        // the screen finishes without setResult, so the caller gets the default canceled result.
        // Otherwise a dialog names the allowed hours and offers the deposit screen, or leaving
        // with RESULT_OK.
        if (!AppConfig.INSTANCE.isWxKeysMissing()) {
            ToastUtil.showText("报价成功");
            finish();
            return;
        }

        depositDialog = new AlertDialog.Builder(this, R.style.dialog).show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_deposit, null);
        WindowManager.LayoutParams params = depositDialog.getWindow().getAttributes();
        // The window attributes are changed after show(), which creates the window; the width is
        // set to the screen width minus 120 px.
        params.width = ScreenUtil.getScreenWidth(this) - 120;
        depositDialog.getWindow().setGravity(Gravity.CENTER);
        depositDialog.getWindow().setAttributes(params);
        depositDialog.getWindow().setContentView(inflate);
        depositDialog.setCanceledOnTouchOutside(false);
        // Also turns off finishing on outside touches for the activity itself; nothing in this
        // class turns it back on.
        setFinishOnTouchOutside(false);
        TextView next_deposit_tv = (TextView) inflate.findViewById(R.id.next_deposit_tv);
        Button deposit_btn = (Button) inflate.findViewById(R.id.deposit_btn);
        TextView agreement_member_tv = (TextView) inflate.findViewById(R.id.agreement_member_tv);

        String str1 = userName != null ? userName : getResources().getString(R.string.hdc_11);
        // The hours are printed as whole numbers followed by ":00", so 8 and 20 become 8:00 and
        // 20:00.
        agreement_member_tv.setText("不在竞价时间内报价：尊敬的" + str1 + "您好，自主竞价时间为" + startTime + ":00" + "至" + endTime + ":00"
                + "如需参与24小时全天竞价，请开通协议会员。");

        deposit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositDialog.dismiss();
                toYajin();
            }
        });
        next_deposit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 去会员
     */
    private void showToVip() {
        // Uses the same isWxKeysMissing() shortcut as showToDeposit. Otherwise a quote-failed
        // dialog offers membership, deposit, leaving with RESULT_OK, calling the order contact lp,
        // or calling the hotline. The dialog object is kept, but its content is inflated and set
        // again on every call.
        if (!AppConfig.INSTANCE.isWxKeysMissing()) {
            ToastUtil.showText("报价成功");
            finish();
            return;
        }

        if (vipDialog == null) {
            vipDialog = new AlertDialog.Builder(this).create();
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_quote_failed, null);
        vipDialog.setView(inflate);
        vipDialog.setCanceledOnTouchOutside(true);
        vipDialog.show();
        TextView deposit_tv = (TextView) inflate.findViewById(R.id.deposit_tv);
        TextView to_vip_tv = (TextView) inflate.findViewById(R.id.to_vip_tv);
        TextView next_tv = (TextView) inflate.findViewById(R.id.next_tv);
        TextView call_phone_lp_tv = (TextView) inflate.findViewById(R.id.call_phone_lp_tv);

        // Only the shown text falls back to an empty string; tapping it still passes lp itself to
        // checkTelPhone.
        call_phone_lp_tv.setText(StringUtil.isNullOrEmpty(lp) ? "" : lp);
        TextView call_phone_tv = (TextView) inflate.findViewById(R.id.call_phone_tv);

        to_vip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipDialog.dismiss();
                toVip();
            }
        });
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        deposit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipDialog.dismiss();
                toYajin();
            }
        });
        call_phone_lp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tellpPhone();
            }
        });

        call_phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telHotPhone();
            }
        });
    }

    // Cancels and drops the two reused dialogs, mDialog and vipDialog; the other dialogs and the
    // timer are not touched here.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        if (vipDialog != null) {
            vipDialog.cancel();
            vipDialog = null;
        }
    }


    // The View argument is ignored; this overload only gives the method a click-handler signature.
    public void toVip(View v) {
        toVip();
    }

    // Goes to the main screen with jumpTo set to "vip" and closes this one without setting a
    // result.
    public void toVip() {
        //去会员
        Intent intent = new Intent(ShippingQuoteActivity.this, MainActivity.class);
        intent.putExtra("jumpTo", "vip");
        startActivity(intent);
        finish();
    }

    // Opens the deposit screen and closes this one without setting a result.
    private void toYajin() {
        Intent intent = new Intent(mContext, DepositActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 拨号处理
     */
    private void tellpPhone() {
        // Calls the order's contact number lp through the permission check; the log line records
        // the raw value, null included.
        Log.e("QUOTE_TAG", "tellpPhone:" + lp);
        checkTelPhone(lp);
    }

    // The hotline number comes from a string resource, so it cannot be null here.
    private void telHotPhone() {
        //客服电话
        checkTelPhone(getResources().getString(R.string.str_hotline));
    }

    // Places the call only when CALL_PHONE is already granted. Otherwise it asks for the
    // permission with request code 100 and stops. onPermissionsGranted is empty, so the number
    // must be tapped again after granting.
    private void checkTelPhone(String tel) {
        if (StringUtil.isBlank(tel)) {
            ToastUtil.showText("电话号码为空，请联系客服");
            return;
        }
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 有权限
            telPhone(tel);
        } else {
            // 无权限
            EasyPermissions.requestPermissions(this, "我们的app需要以下相关权限", PERMISSION_REQUEST, perms);
        }
    }

    // ACTION_CALL dials immediately rather than opening the dialer, which is why CALL_PHONE is
    // checked first. submitAndNotify is called with empty arguments before the call starts.
    private void telPhone(String tel) {
        AppUtils.submitAndNotify("", "", ShippingQuoteActivity.this, "", "", null);
        Intent it = new Intent();
        it.setAction("android.intent.action.CALL");
        it.setData(Uri.parse("tel:" + tel));
        startActivity(it);
    }

    // Builds the confirmation dialog. It rereads all four part fields, treating an empty field as
    // 0, and overwrites total with their sum. The confirm button, getSubmitData and the
    // PriceSource test all use that total.
    @SuppressLint({"SetTextI18n", "NewApi", "InflateParams"})
    private void showQuote() {
        alertDialog = new AlertDialog.Builder(this, R.style.dialog).show();
        LayoutInflater inflater = LayoutInflater.from(this);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View localView = inflater.inflate(R.layout.dialog_quote_prompt, null);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setContentView(localView);
        alertDialog.setCanceledOnTouchOutside(false);
        setFinishOnTouchOutside(false);
        TextView total_tv = (TextView) localView.findViewById(R.id.total_tv);
        TextView subsidy_tv = (TextView) localView.findViewById(R.id.subsidy_tv);
        TextView prepaid_money_tv = (TextView) localView.findViewById(R.id.prepaid_money_tv);
        TextView arrive_money_tv = (TextView) localView.findViewById(R.id.arrive_money_tv);
        TextView receive_money_tv = (TextView) localView.findViewById(R.id.receive_money_tv);
        TextView oil_card_money_tv = (TextView) localView.findViewById(R.id.oil_card_money_tv);
        Button cancel_btn = (Button) localView.findViewById(R.id.cancel_btn);
        Button sure_btn = (Button) localView.findViewById(R.id.sure_btn);
        if (!TextUtils.isEmpty(et_prepaid.getText().toString())) {
            prepaid_price = Double.parseDouble(et_prepaid.getText().toString().trim());
        } else {
            prepaid_price = 0;
        }
        if (!TextUtils.isEmpty(et_arrive.getText().toString())) {
            arrive_price = Double.parseDouble(et_arrive.getText().toString().trim());
        } else {
            arrive_price = 0;
        }
        if (!TextUtils.isEmpty(et_receipt_pay.getText().toString())) {
            receipt_price = Double.parseDouble(et_receipt_pay.getText().toString().trim());
        } else {
            receipt_price = 0;
        }

        if (!TextUtils.isEmpty(et_oil_card.getText().toString())) {
            oil_card_price = Double.parseDouble(et_oil_card.getText().toString().trim());
        } else {
            oil_card_price = 0;
        }


        // Parts 300, 501, 100 and 100 give a total of 1001. The summary line is hidden when total
        // is 0 or userVipType is null.
        total = prepaid_price + arrive_price + receipt_price + oil_card_price;
        if (total != 0 && userVipType != null) {
            total_tv.setVisibility(View.VISIBLE);
            if (userVipType.equals("1")) {
                // For type "1", the commission is total times profit, capped at maxProfitPrice
                // when that cap is nonzero and profit is positive. For total 1000 and profit 0.25
                // the commission is 250: a cap of 300 deducts 250 and shows 750, while a cap of
                // 100 deducts 100 and shows 900. With no cap, or no positive profit, nothing is
                // deducted.
                double carriage = total * profit;
                if (maxProfitPrice != 0 && profit > 0) {
                    if (carriage < maxProfitPrice) {
                        total_tv.setText("请确认,您上报总价" + (int) total + ",您到手的总金额为" + (total - carriage) + "(其中运费" + (int) total + ",扣除抽成:" + MoneyFormatter.formatMoney(carriage) + ")");
                    } else {
                        total_tv.setText("请确认,您上报总价" + (int) total + ",您到手的总金额为" + (total - maxProfitPrice) + "(其中运费" + (int) total + ",扣除抽成:" + MoneyFormatter.formatMoney(maxProfitPrice) + ")");
                    }
                } else {
                    total_tv.setText("请确认,您上报总价" + (int) total + ",您到手的总金额为" + total + "(其中运费" + (int) total + ")");
                }
            } else if (userVipType.equals("2") || userVipType.equals("3") || userVipType.equals("4")) {
                // For types "2" to "4", when no cap is set or the subsidy is "0", total plus the
                // parsed subsidy is shown, so 1000 with "0" gives 1000.0. Otherwise the reward is
                // added only when receiveStatus is "1"; an unclaimed subsidy is left out.
                if (maxProfitPrice == 0 || subsidiesPrice.equals("0")) {
                    total_tv.setText("请确认,您上报总价" + (int) total + ",您到手的总金额为" + (total + Double.parseDouble(subsidiesPrice)) + "(其中运费" + (int) total + ")");
                } else {
                    if ("1".equals(receiveStatus)) {
                        total_tv.setText("请确认,您上报总价" + (int) total + ",您到手的总金额为" + (total + Double.parseDouble(subsidiesPrice)) + "(其中运费" + (int) total + ",奖励" + subsidiesPrice + ")");
                    } else {
                        total_tv.setText("请确认,您上报总价" + (int) total + ",您到手的总金额为" + total + "(其中运费" + (int) total + ")");
                    }
                }
            } else if (userVipType.equals("0")) {
                // Type "0" shows the total unchanged. For any other type, total_tv stays visible
                // with the layout's own text.
                total_tv.setText("请确认,您上报总价" + (int) total + ",您到手的总金额为" + total + "(其中运费" + (int) total + ")");
            }
        } else {
            total_tv.setVisibility(View.GONE);
        }
        // The remaining parts are shown through Math.round on a double, which returns a long, so
        // 300.0 shows as 300.
        prepaid_money_tv.setText(Math.round(prepaid_price) + "");
        arrive_money_tv.setText(Math.round(arrive_price) + "");
        // Receipt uses Math.round like the other parts, so a fractional 199.2 shows as 199.
        receive_money_tv.setText((int) Math.round(receipt_price) + "");
        oil_card_money_tv.setText(Math.round(oil_card_price) + "");

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            }
        });

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button checks the state at click time: first the total field text,
                // then the total summed when the dialog opened.
                if (TextUtils.isEmpty(et_total.getText().toString())) {
                    ToastUtil.showText("总价不能为空");
                    return;
                }
                if (total == 0) {
                    ToastUtil.showText("总价不能为0");
                    return;
                }

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.cancel();
                }

                // totalPrice is the text last handled by the total watcher, and the comparison is
                // exact. Total 1000 with parts 300, 500, 100 and 100 passes. Changing prepaid to
                // 350 makes the sum 1050 and stops here, and since the dialog is already closed
                // the user is back at the form.
                if (Double.parseDouble(totalPrice) != (prepaid_price + arrive_price + receipt_price + oil_card_price)) {
                    ToastUtil.showText("所报价格与运单总金额不符，请重新输入合适的价格~~");
                    return;
                }
                // The button is disabled before the request goes out. A reply whose "s" is not "1",
                // or one that cannot be parsed, enables it again; the success path leaves the screen.
                btn_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cancel_quote_shape));
                btn_submit.setText("已报价");
                btn_submit.setEnabled(false);
                getSubmitData();
            }
        });
    }

    // Opens the reward screen with the claim reply bean, the order id and SourceActive; this
    // screen stays open underneath.
    private void getReward(final ReceieSubsidiesBean bean) {
        Intent skip = new Intent(ShippingQuoteActivity.this, ReceiveRewardActivity.class);
        skip.putExtra("bean", bean);
        skip.putExtra("RId", rId);
        skip.putExtra("SourceActive", SourceActive);
        startActivity(skip);
    }

    // On a finger-down, when KeyboardUtil reports the touch is outside the focused view and that
    // it hid the keyboard, the event is consumed, so that first tap does not also reach the view
    // underneath.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.isTouchOutside(v, ev)) {
                if (KeyboardUtil.hideKeyboard(this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    // Opens the quote agreement page with the version code and token; the View argument is
    // ignored.
    public void toPlatformProtocol(View view) {
        String tk = (String) Hawk.get("token_key");
        WebLauncher.openUrl(this, ApiConfig.getBaseApiUrl() + "/AppV3Page/OfferPromisePage?&vc=" + AppUtils.getVersionCode() + "&tk=" + tk,
                "平台报价承诺书");
    }

    // Handles back, the claim button and submit. Back finishes with RESULT_OK. Submission needs
    // the agreement accepted and a non-empty total. It then shows the offer message when
    // OfferStatus is 0 and isWxKeysMissing() returns true, and the confirmation dialog otherwise.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.receive_tv:
                // userVipType and subsidiesPrice come from the subsidies reply. Only types "2" to
                // "4" with a subsidy other than "0" try to claim; while userVipType is still "-1",
                // the tap goes straight to showVip.
                if (userVipType.equals("2") || userVipType.equals("3") || userVipType.equals("4")) {
                    if (!subsidiesPrice.equals("0")) {
                        requestData();
                    } else {
                        showVip();
                    }
                } else {
                    showVip();
                }
                break;
            case R.id.submit_quote_btn:
                if (!isChecked) {
                    ToastUtil.showText("请先同意《平台报价承诺书》！");
                    return;
                }
                if (TextUtils.isEmpty(et_total.getText().toString())) {
                    ToastUtil.showText("总运费不能为空");
                    return;
                }
                if (OfferStatus == 0 && AppConfig.INSTANCE.isWxKeysMissing()) {
                    showOfferMessage();
                    return;
                }
                showQuote();
                break;
        }
    }

    // Claims the order's subsidy. Status "0" shows the server message in a dialog when there is
    // one. Status "1" records the claim locally, refreshes the claim button and opens the reward
    // screen. Status "2", other statuses, a null parse and network failures show nothing.
    private void requestData() {
        try {
            AjaxParams params = new AjaxParams();
            params.put("tk", (String) Hawk.get("token_key"));
            params.put("vc", String.valueOf(AppUtils.getVersionCode()));
            params.put("RId", rId);
            params.put("pkname", "com.beldalin.gps");
            FinalHttp fin = new FinalHttp();
            fin.get(ApiUrls.receiveOrderSubsidiesUrl, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String res) {
                    super.onSuccess(res);
                    // 结果数据res
                    try {
                        JSONObject json = JsonResponseUtil.parseResponse(res);
                        if (json == null) return;
                        String flag = json.getString("s");
                        switch (flag) {
                            case "0":
                                if (!TextUtils.isEmpty(json.getString("m"))) {
                                    showPrompt(json.getString("m"));
                                }
                                break;
                            case "1":
                                // Matching rows for this order and driver name are set to "1";
                                // when none exist, a new row is inserted. This must happen before
                                // setReceiveState, which reads the table again and then disables
                                // the button.
                                if (honoreeDao != null && rId != null) {
                                    List<Honoree> list = honoreeDao.queryBuilder().where(HonoreeDao.Properties.ReqId.eq(rId), HonoreeDao.Properties.DriverName.eq(uspf_telphone.getLogonBean().getDriverName())).list();
                                    if (list != null && list.size() > 0) {
                                        for (Honoree honoree : list) {
                                            if (honoree.getDriverName() != null && honoree.getDriverName().equals(uspf_telphone.getLogonBean().getDriverName())) {
                                                if (rId.equals(honoree.getReqId())) {
                                                    honoree.setReceiveStatus("1");
                                                    honoreeDao.update(honoree);
                                                }
                                            }
                                        }
                                    } else {
                                        if (honoreeDao != null) {
                                            Honoree honoree = new Honoree();
                                            honoree.setDriverName(logonBean.getDriverName());
                                            honoree.setReqId(rId);
                                            honoree.setReceiveStatus("1");
                                            honoreeDao.insert(honoree);
                                        }
                                    }
                                }
                                // The same reply is mapped to the bean passed to the reward
                                // screen.
                                ReceieSubsidiesBean bean = JsonParser2.parseJson(res, ReceieSubsidiesBean.class);
                                setReceiveState();
                                getReward(bean);
                                break;
                            //非法请求
                            case "2":
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows a message dialog sized like the others. It is stored in alertDialog, the same field
    // showQuote uses, so opening one replaces the reference to the other.
    private void showPrompt(String mess) {
        alertDialog = new AlertDialog.Builder(this, R.style.dialog).show();
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = inflater.inflate(R.layout.dialog_receiver_cap, null);
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(this) - 120;
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setContentView(inflate);
        alertDialog.setCanceledOnTouchOutside(true);
        Button knowBtn = (Button) inflate.findViewById(R.id.know_btn);
        TextView description_tv = (TextView) inflate.findViewById(R.id.description_tv);

        description_tv.setText(mess);
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    // Builds the unclaimed-reward dialog. The description names the amount only when a nonzero
    // subsidy exists and receiveStatus is "0". The claim action calls requestData and then closes
    // the dialog, so the reply arrives after the dialog is gone.
    private void showReceive() {
        receiveDialog = new AlertDialog.Builder(this, R.style.dialog).show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_receive_ward, null);
        WindowManager.LayoutParams params = receiveDialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(this) - 120;
        receiveDialog.getWindow().setGravity(Gravity.CENTER);
        receiveDialog.getWindow().setAttributes(params);
        receiveDialog.getWindow().setContentView(inflate);
        receiveDialog.setCanceledOnTouchOutside(true);
        TextView description_tv = (TextView) inflate.findViewById(R.id.description_tv);
        TextView money_tv = (TextView) inflate.findViewById(R.id.money_tv);
        TextView receive_tv = (TextView) inflate.findViewById(R.id.receive_tv);
        if (subsidiesPrice != null && !subsidiesPrice.equals("0") && receiveStatus.equals("0")) {
            description_tv.setText("您有" + subsidiesPrice + "元的奖励未领取,前往领取");
        }
        money_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveDialog.dismiss();
            }
        });
        receive_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
                receiveDialog.dismiss();
            }
        });
    }

    /**
     * 是否提升额度
     */
    private void showOfferMessage() {
        // Shows OfferMessage from the subsidies reply. The raise-limit button opens the deposit
        // screen. The other button closes the dialog and goes on to the confirmation dialog, so
        // this message does not block quoting.
        showOfferMessageDialog = new AlertDialog.Builder(this, R.style.dialog).show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_increase_amount, null);
        WindowManager.LayoutParams params = showOfferMessageDialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(this) - 120;
        showOfferMessageDialog.getWindow().setGravity(Gravity.CENTER);
        showOfferMessageDialog.getWindow().setAttributes(params);
        showOfferMessageDialog.getWindow().setContentView(inflate);
        showOfferMessageDialog.setCanceledOnTouchOutside(true);
        Button submit_btn = (Button) inflate.findViewById(R.id.submit_btn);
        submit_btn.setText("提升额度");
        TextView think_again_btn = (TextView) inflate.findViewById(R.id.think_again_btn);
        TextView description_tv = (TextView) inflate.findViewById(R.id.description_tv);
        description_tv.setText(OfferMessage);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOfferMessageDialog.dismiss();
                toYajin();
            }
        });
        think_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOfferMessageDialog.dismiss();
                showQuote();
            }
        });
    }

    // Reuses the increase-amount layout with a membership button that leads to toVip and a second
    // button that only closes the dialog; a new dialog is built on each call.
    private void showVip() {
        toVipDialog = new AlertDialog.Builder(this, R.style.dialog).show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_increase_amount, null);
        WindowManager.LayoutParams params = toVipDialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(this) - 120;
        toVipDialog.getWindow().setGravity(Gravity.CENTER);
        toVipDialog.getWindow().setAttributes(params);
        toVipDialog.getWindow().setContentView(inflate);
        toVipDialog.setCanceledOnTouchOutside(true);
        Button submit_btn = (Button) inflate.findViewById(R.id.submit_btn);
        submit_btn.setText("成为会员");
        TextView think_again_btn = (TextView) inflate.findViewById(R.id.think_again_btn);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toVipDialog.dismiss();
                toVip();
            }
        });
        think_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toVipDialog.dismiss();
            }
        });
    }

    /**
     * 设置是否已经领取字样
     */
    private void setReceiveState() {
        // Reads the claim status for this order and driver from the local table, defaulting to "0"
        // when there is no row, and sets the claim button. "1" greys it out and disables it, "0"
        // enables it again, and any other stored value leaves the button as it was.
        if (honoreeDao != null) {
            List<Honoree> list = honoreeDao.queryBuilder().where(HonoreeDao.Properties.ReqId.eq(rId), HonoreeDao.Properties.DriverName.eq(uspf_telphone.getLogonBean().getDriverName())).list();

            if (list != null && list.size() > 0 && list.get(0) != null) {
                receiveStatus = list.get(0).getReceiveStatus();
            } else {
                receiveStatus = "0";
            }
        }

        if (receiveStatus.equals("1")) {
            tv_receive.setBackground(ContextCompat.getDrawable(this, R.drawable.cancel_shape));
            tv_receive.setText("已领取");
            tv_receive.setEnabled(false);
        } else if (receiveStatus.equals("0")) {
            tv_receive.setEnabled(true);
            tv_receive.setText("立即领取");
            tv_receive.setBackground(ContextCompat.getDrawable(this, R.drawable.now_receiver_shape));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
    }

    // A refusal is not reported to the user; tapping a number again simply repeats the permission
    // request.
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
    }
}
