/*
 * Shows one freight source, identified by the "id" and "type" intent extras, and lets the driver
 * call the listed number, open the fleet page, or accept or refuse a directed order. onCreate
 * binds the views and calls initViews, which reads the extras and starts loadGoodsDetail. That
 * request's reply is decrypted and passed to showGoodsDetail, which fills the views, stores phone,
 * phoneLabel and corpId for the click handlers, and starts loadMiles for the distance. Until a
 * load succeeds, phone and corpId are still empty strings. A confirmed call schedules an
 * evaluation dialog three seconds later, and its score is passed to the static resultListener.
 */
package com.beldalin.gps.supplyhall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.HdcDialog.OnCancelClickListener;
import com.beldalin.gps.dialog.HdcDialog.OnSubmitClickListener;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.motocade.TeamDetailActivity;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.supplyhall.EvaluationPanel.EvaluationListener;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.AppUtils.ResultCallback;
import com.beldalin.gps.util.DesUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.AppConfig;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 货源详细信息
 */
public class GoodsDetailActivity extends AppCompatActivity {

    /**
     * 拨打电话后弹出的评价窗口
     */
    private Dialog evaluationDialog;

    /**
     * 布局控件相对应的变量
     */
    @BindView(R.id.tv_tag)
    TextView tv_title;
    @BindView(R.id.lay_back)
    LinearLayout ll_back;
    @BindView(R.id.btn_phone)
    Button btn_phone;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.linear_loading_failed)
    LinearLayout ll_fail;
    @BindView(R.id.tv_loading_failed_refresh)
    TextView tv_refresh;
    @BindView(R.id.iv_company)
    ImageView iv_company;
    @BindView(R.id.ll_directcar)
    LinearLayout ll_directcar;
    @BindView(R.id.btn_accept)
    Button btn_accept;
    @BindView(R.id.btn_refuse)
    Button btn_refuse;
    @BindView(R.id.ll_ensure)
    LinearLayout ll_ensure;
    @BindView(R.id.lay_corpzoom)
    LinearLayout lay_corpzoom;
    @BindView(R.id.lay_intruction)
    LinearLayout lay_intruction;
    @BindView(R.id.tv_miles)
    TextView tv_miles;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.tv_fromCity)
    TextView fromCityTv;

    @BindView(R.id.lay_getTime)
    LinearLayout layGetTime;
    @BindView(R.id.tv_getGoodsTime)
    TextView getGoodsTimeTv;

    /*货物须知*/
    @BindView(R.id.tv_intruction)
    TextView intructionTv;

    @BindView(R.id.tv_toCity)
    TextView toCityTv;
    @BindView(R.id.tv_company)
    TextView companyTv;
    private Unbinder unbinder;
    /**
     * 抢单位置信息
     */
    private long position = -1;
    private Activity activity;
    private UserSharedPreferences prefs;
    private UserSharedPreferences userPrefs;
    /**
     * 车队ID
     */
    private String corpId = "";
    /**
     * 电话号码
     */
    private String phone = "";
    /**
     * 电话标签
     */
    private String phoneLabel = "";
    /**
     * Read from the "id" extra in initViews and sent as the source or bill id with every request
     * this screen makes.
     */
    private String goodsId;
    /**
     * Read from the "type" extra. Any value other than "1", including null, hides the company
     * image, and only "1" lets the fleet page open.
     */
    private String goodsType;
    /**
     * 货源标识
     */
    private String sourceTag = "-1";
    /**
     * 评价结果回调
     */
    public static interface PositionResultListener {
        public void onResult(int position, int evaluation);
    }

    /**
     * Static, so it is shared by every instance and outlives any one of them. onEvaluated calls it
     * only when it is non-null.
     */
    private static PositionResultListener resultListener;
    /**
     * 加载动画
     */
    private Dialog loadingDialog;
    /**
     * Created once in initViews and reused by every sendCarStatus call, unlike loadingDialog,
     * which is recreated on each load.
     */
    private Dialog sendingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.goods_detail, null));
        StatusBarUtil.Companion.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.Companion.setStatusBarStyle(getWindow(), true);
        // Binding must come before initViews, which touches the bound views. The Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // 把Activity放到栈中
        AppManager.getInstance().addActivity(this);
        activity = this;
        prefs = new UserSharedPreferences(activity);
        // This preferences object is keyed by the phone number stored in prefs, so prefs must be
        // built first.
        userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());
        tv_title.setText("货源详情");
        initViews();

    }

    /**
     * 初始化数据
     */
    public void initViews() {
        // Both the data and failure layouts stay hidden until loadGoodsDetail or showGoodsDetail
        // decides which one to show.
        ll_data.setVisibility(View.GONE);
        ll_fail.setVisibility(View.GONE);
        //刷新
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure layout's refresh text retries the whole load.
                loadGoodsDetail();
            }
        });

        // Without extras, goodsId and goodsType stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            goodsId = getIntent().getExtras().getString("id");
            goodsType = getIntent().getExtras().getString("type");
        }

        ll_back.setOnClickListener(new View.OnClickListener() {
            /*
             * 返回点击按钮
             */
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        /**
         * 初始化评价窗口Dialog
         */
        evaluationDialog = new Dialog(activity, R.style.dialog);
        if (!"1".equals(goodsType)) {
            iv_company.setVisibility(View.GONE);
            lay_corpzoom.setBackgroundColor(Color.WHITE);
        }

        // Built here so it already exists when the accept or refuse buttons call sendCarStatus.
        sendingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);

        loadGoodsDetail();

    }
    /*
     * 司机接收---运单按钮
     */
    public void directSendCar(View v) {
        // Accept sends status "1" and refuse sends "0". Any other view id sends nothing.
        switch (v.getId()) {
            case R.id.btn_accept:
                sendCarStatus("1");
                break;
            case R.id.btn_refuse:
                sendCarStatus("0");
                break;
        }

    }

    /*
     * 司机状态--发送
     */
    public void sendCarStatus(String status) {
        FinalHttp http = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("rId", goodsId);
        params.put("tp", status);
        // Shown before the post and dismissed on both success and failure.
        sendingDialog.show();
        http.post(ApiUrls.forceBillResponseUrl, params, new AjaxCallBack() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                handleResponse((String) t);
            }

            public void handleResponse(String t) {
                DialogUtil.dismissLoadingDialog(sendingDialog);
                try {
                    JsonObject json = JsonUtils.fromJson(t, JsonObject.class);
                    // Reply code "1" shows the message and closes the screen. Code "2" opens the
                    // account dialog with the "auth" value and keeps the screen open. Any other
                    // code also closes the screen and shows the message.
                    if ("1".equals(json.get("s").getAsString())) {
                        ToastUtil.showText(json.get("m").getAsString());
                        finish();
                    } else if ("2".equals(json.get("s").getAsString())) {
                        SessionDialogManager.getInstance().showAccountDialog(activity, json.get("auth").getAsString());
                    } else {
                        finish();
                        ToastUtil.showText(json.get("m").getAsString());
                    }
                } catch (Exception e) {
                } finally {
                    DialogUtil.dismissLoadingDialog(sendingDialog);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                DialogUtil.dismissLoadingDialog(sendingDialog);
                ToastUtil.showText("请求失败");
            }

        });
    }

    /**
     * 拨打电话
     */
    public void toPhoneCall(View v) {
        if (phone != null) {
            // Removes every non-digit, so "12-34 5" becomes "12345". A number made only of
            // separators becomes empty and is rejected below.
            Pattern pattern = Pattern.compile("[^0-9]");
            Matcher matcher = pattern.matcher(phone);
            phone = matcher.replaceAll("");
        }
        if (StringUtil.isBlank(phone)) {
            ToastUtil.showText("电话号码为空");
            return;
        }
        // Falls back to a default label when the server sent none.
        String content = (StringUtil.isBlank(phoneLabel) ? "联系电话" : phoneLabel) + ":"
                + phone;
        final HdcDialog callDialog = new HdcDialog(activity, "联系货主", content, "拨打", "取消");
        callDialog.setSubmitListener(new OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // Reports the call with code "2" and the cleaned number before dialing. The
                // callback is empty, so dialing does not wait for this report.
                AppUtils.submitAndNotify(goodsId, goodsType, activity, "2", phone, new ResultCallback() {

                    @Override
                    public void onResult() {

                    }

                });
                callDialog.dismissDialog();
                Intent intent = new Intent();
                /* 调用系统的拨号服务实现电话拨打功能 */
                intent.setAction(EasyPermissions.hasPermissions(activity, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                /* 设置拨打电话的号码 */
                intent.setData(Uri.parse("tel:" + phone));
                /* 用Intent将动作和数据传递给手机系统,实现拨打电话 */
                activity.startActivity(intent);
                // 拨打电话后进行评价弹出层弹出: 3 seconds after the dial intent, while the main
                // thread goes on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A new panel is built on every call, but all of them reuse the single
                        // evaluationDialog created in initViews.
                        EvaluationPanel evaluationPanel = new EvaluationPanel(goodsType,
                                goodsId, activity);
                        View view = evaluationPanel.buildView();
                        evaluationDialog.setContentView(view);
                        // The dialog can't be dismissed by back or by an outside tap, so only the
                        // panel's onSubmit closes it.
                        evaluationDialog.setCancelable(false);
                        evaluationDialog.setCanceledOnTouchOutside(false);
                        FrameLayout evaluationFl = (FrameLayout) view
                                .findViewById(R.id.fl_evaluation);

                        // The panel takes four fifths of the screen width. For example, 1080
                        // pixels gives 1080 * 4 / 5 = 864.
                        int screenWidth = AppUtils.getScreenWidth(activity);
                        FrameLayout.LayoutParams frameParameters = new FrameLayout.LayoutParams(
                                screenWidth * 4 / 5, FrameLayout.LayoutParams.WRAP_CONTENT);

                        evaluationFl.setLayoutParams(frameParameters);
                        evaluationPanel.setListener(new EvaluationListener() {

                            @Override
                            public void onSubmit() {
                                if (evaluationDialog != null && evaluationDialog.isShowing()) {
                                    evaluationDialog.dismiss();
                                }
                            }

                            @Override
                            public void onEvaluated(int evaluationScore) {
                                // 返回值在此方法中可以获取
                                String fromWhere = getIntent().getStringExtra(
                                        "fromWhere");
                                // The score is forwarded only when the screen was opened from one
                                // of these two callers. The position comes from the "position"
                                // extra and defaults to -1.
                                if ("SupplyHallActivity".equals(fromWhere)
                                        || "GrabOrderMainActivity".equals(fromWhere)) {
                                    if (resultListener != null) {
                                        resultListener.onResult(
                                                getIntent().getIntExtra("position", -1),
                                                evaluationScore);
                                    }
                                }
                            }
                        });
                        // The activity may have finished during the 3000 ms delay. This check
                        // keeps the dialog from being attached to a finishing activity, or shown
                        // twice.
                        if (evaluationDialog != null && !evaluationDialog.isShowing() && !activity.isFinishing()) {
                            evaluationDialog.show();
                        }
                    }
                }, 3000);
            }
        });
        callDialog.setCancelListener(new OnCancelClickListener() {
            @Override
            public void onCancleClick() {
                callDialog.dismissDialog();
            }
        });
        // Shown when the audit status is neither "1" nor "0". Its submit opens the personal
        // details screen.
        final HdcDialog waitDialog = new HdcDialog(activity, "提示",
                "你还未认证通过，上传驾驶证、行驶证、车辆照片认证通过后你就可以直接打电话联系货主，还可以享受平台担保的权益", "去认证",
                "取消");
        waitDialog.setSubmitListener(new OnSubmitClickListener() {

            @Override
            public void onSubmitClick() {
                waitDialog.dismissDialog();
                Intent intent = new Intent();
                intent.setClass(activity, E6ActivityPersonDetail.class);
                activity.startActivity(intent);

            }
        });
        waitDialog.setCancelListener(new OnCancelClickListener() {

            @Override
            public void onCancleClick() {
                waitDialog.dismissDialog();
            }
        });
        // The buttons depend on isPhoneNumberValid. When it is false, submit does nothing.
        final HdcDialog dialog = AppConfig.INSTANCE.isPhoneNumberValid() ? new HdcDialog(activity, "提示",
                "资料审核中，审核通过后才能进行该操作", "咨询客服", "取消") : new HdcDialog(activity,
                "提示", "资料审核中，审核通过后才能进行该操作",
                getResources().getString(R.string.wzdl), "");
        dialog.setSubmitListener(new OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                if (AppConfig.INSTANCE.isPhoneNumberValid()) {
                    Intent intent = new Intent();
                    /* 调用系统的拨号服务实现电话拨打功能 */
                    intent.setAction(Intent.ACTION_DIAL);
                    /* 设置拨打电话的号码 */
                    intent.setData(Uri
                            .parse("tel:" + getResources().getString(R.string.str_hotline)));
                    /* 用Intent将动作和数据传递给手机系统,实现拨打电话 */
                    activity.startActivity(intent);
                }
            }
        });
        // All three dialogs are built on every call, but the audit status picks which single one
        // appears. Only status "1" reaches the actual call dialog.
        String userStatus = userPrefs.getLogonBean().getAuditStatus();
        if ("1".equals(userStatus)) {
            callDialog.showDialog();
            callDialog.showPhoneView();
        } else if ("0".equals(userStatus)) {
            dialog.showDialog();
        } else {
            waitDialog.showDialog();
        }
    }

    /*
     * 查看车队详情
     *
     */
    public void toTeamDetail(View v) {
        // An unpassed audit stops here, before corpId or type is checked.
        if (!AppUtils.checkAuditPassed(activity, 0)) {
            return;
        }
        // 车队详情
        if (!StringUtil.isNullOrEmpty(corpId) && "1".equals(goodsType)) {
            Intent intent = new Intent();
            intent.setClass(this, TeamDetailActivity.class);
            intent.putExtra("corpId", corpId);
            intent.putExtra("intenType", "GradDesc");
            startActivity(intent);
        }
    }

    public void loadGoodsDetail() {

        // Without a network, only the failure layout is shown. Its refresh text calls this method
        // again.
        if (!NetworkUtils.isNetworkAvailable()) {
            ll_fail.setVisibility(View.VISIBLE);
            return;
        }

        try {
            // Preferences are re-read on each load, so a retry picks up changed login data.
            prefs = new UserSharedPreferences(this);
            userPrefs = new UserSharedPreferences(this, prefs.getPhoneNum());

            HashMap<String, Object> params = RequestParamsFactory.getMapParams();
            params.put("sourceid", goodsId);
            params.put("tp", goodsType);

            // A fresh loading dialog is created per load. It is dismissed in onError, in
            // showGoodsDetail's finally block, or in onDestroy.
            this.loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);
            if (loadingDialog != null)
                loadingDialog.show();

            ApiClient.post(ApiUrls.getGoodSourceDetialASCIIUrl, params, new ApiClient.ResponseCallback<String>() {
                @Override
                public void onResponse(String t) {
                    handleDetail(t);
                }

                @Override
                public void onError(Request request, Exception e) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    ll_fail.setVisibility(View.VISIBLE);
                    ToastUtil.showResId(R.string.server_error);
                }

                public void handleDetail(String strMsg) {
                    if (strMsg != null) {
                        ll_data.setVisibility(View.VISIBLE);
                        // The reply body is decrypted with DesUtil before it is parsed as JSON.
                        strMsg = DesUtil.decrypt(DesUtil.key, strMsg);
                        showGoodsDetail(strMsg);
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while building or sending the request. Failures inside the reply are
            // handled in showGoodsDetail.
            ll_fail.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    public void showGoodsDetail(String strMsg) {
        LogUtils.log(activity, "需求单详情：" + strMsg);
        try {
            JsonObject json = JsonUtils.fromJson(strMsg, JsonObject.class);
            // Code "1" fills the views. Code "2" opens the account dialog with "auth". Any other
            // code only shows the "m" message.
            if ("1".equals(json.get("s").getAsString())) {
                JsonObject temp = json.getAsJsonObject("da");
                String fromcityname = temp.get("fc").getAsString();//发货地
                String tocityname = temp.get("tc").getAsString();//收货地
                String dtm = temp.get("dtm").getAsString();//装车时间
                String price = temp.get("prc").getAsString();//价格
                String goodsInfo = temp.get("gsinfo").getAsString();//货物信息
                String companyNameStr = temp.get("cpna").getAsString();
                // The value is discarded, but reading it still throws if the field is missing,
                // which sends the whole reply to the failure layout.
                temp.get("rmk").getAsString();//货物须知


                String isGet = temp.get("isgt").getAsString();


                // Stored for toPhoneCall, which strips the non-digits when the user taps call.
                phone = temp.get("lp").getAsString();
                phoneLabel = temp.get("lpn").getAsString();// 配货电话标签
                // For a directed order ("isdsac" = "1") that is still unanswered ("dsacs" = "0"),
                // the call button is swapped for accept and refuse. Once it has been answered,
                // only the title changes.
                if ("1".equals(temp.get("isdsac").getAsString())) {
                    // 定向车是否已经发送状态
                    if ("0".equals(temp.get("dsacs").getAsString())) {
                        // 未发送状态
                        btn_phone.setVisibility(View.GONE);
                        ll_directcar.setVisibility(View.VISIBLE);
                    } else {
                        // 已经发送状态
                        tv_title.setText("运单详情");
                    }
                }

                if (!StringUtil.isNullOrEmpty(dtm)) {
                    getGoodsTimeTv.setText(dtm);
                }

                fromCityTv.setText(fromcityname);
                toCityTv.setText(tocityname);
                // The distance request starts only after the city ids parse. Its result arrives
                // separately and fills tv_miles.
                String fcid = temp.get("fcid").getAsString();
                String tcid = temp.get("tcid").getAsString();
                loadMiles(fcid, tcid);

                try {
                    // Colors by the price's second character. If it is "1" to "9", the price is
                    // orange. If it is "0" or a non-digit, it is dark gray. A price shorter than
                    // two characters throws, and the color is left unchanged.
                    String stHundred = price.substring(1, 2);
                    if (!stHundred.matches("^[1-9]*$")) {
                        priceTv.setTextColor(Color.parseColor("#333333"));
                    } else {
                        priceTv.setTextColor(getResources().getColor(R.color.orange));
                    }
                } catch (Exception e) {
                }
                priceTv.setText(price);
                tv_goods.setText(goodsInfo);

                companyTv.setText(companyNameStr);

                // Stored for toTeamDetail, so the fleet page can only open after this point.
                corpId = temp.get("cpid").getAsString();
                if ("1".equals(isGet)) {
                    ll_ensure.setVisibility(View.GONE);
                    ll_ensure.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent wv_intent = new Intent(activity, HdcWalletBrowserActivity.class);
                            wv_intent.putExtra("webUrl", prefs.getEnsureUrl() + "?tk="
                                    + userPrefs.getLogonBean().getToken()
                                    + "&vc=" + AppUtils.getVersionCode());
                            wv_intent.putExtra("title", "放空赔付");
                            activity.startActivity(wv_intent);
                        }
                    });
                } else {
                    ll_ensure.setVisibility(View.GONE);
                }
            } else if ("2".equals(json.get("s").getAsString())) {
                SessionDialogManager.getInstance().showAccountDialog(activity, json.get("auth").getAsString());
            } else {
                ToastUtil.showText(json.get("m").getAsString());
            }
        } catch (Exception e) {
            // A missing field or bad JSON anywhere above shows the failure layout. The views
            // filled before the error keep their values.
            ll_fail.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            // Runs on every outcome, so the loading dialog from loadGoodsDetail is closed even
            // when parsing fails.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }


    }

    private void loadMiles(String fcid, String tcid) {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("fcid", fcid);
        params.put("tcid", tcid);
        FinalHttp fh = new FinalHttp();
        // No failure callback is overridden, and a bad reply is swallowed in handleMiles. In both
        // cases tv_miles keeps its layout text.
        fh.post(ApiUrls.getDistanceBetweenTwoPlaceUrl, params, new AjaxCallBack() {

            @Override
            public void onSuccess(Object t) {
                handleMiles((String) t);
            }

            public void handleMiles(String strMsg) {
                try {
                    JsonObject json = JsonUtils.fromJson(strMsg, JsonObject.class);
                    tv_miles.setText(json.get("dist").getAsString());
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, closes any open loading dialog and removes this
        // screen from the AppManager stack that onCreate added it to.
        if (unbinder != null)
            unbinder.unbind();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AppManager.getInstance().finishActivity(this);
    }


    /**
     * ButterKnife routes these four views here. Accept and refuse both go through directSendCar,
     * which tells them apart by id.
     */
    @OnClick({R.id.lay_corpzoom, R.id.btn_phone, R.id.btn_accept, R.id.btn_refuse})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept:
                directSendCar(v);
                break;
            case R.id.btn_refuse:
                directSendCar(v);
                break;
            case R.id.lay_corpzoom:
                toTeamDetail(v);
                break;
            case R.id.btn_phone:
                toPhoneCall(v);
                break;
        }
    }
}
