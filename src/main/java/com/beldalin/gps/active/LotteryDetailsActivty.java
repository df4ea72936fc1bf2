/*
 * Shows one zero-cost lottery event. It fetches the event detail by the id in the launching
 * intent, renders the prize, and moves the main button through countdown, reminder, draw and
 * sold-out states kept in drawState and notifyState. A Handler-driven Runnable counts the
 * remaining seconds down once per second, and a screen-on receiver reloads the detail so the
 * countdown is refreshed from the server. Once drawing is open or finished, loadWinList fetches
 * the winners and inflates one row per winner, with a loading flag so calls do not overlap.
 * Drawing opens a red-packet activity for result, whose reply decides whether winners reload and
 * whether a WeChat share follows; state changes are posted on EventBus as LotteryBean objects.
 */
package com.beldalin.gps.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.LotteryBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.bean.WinListBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.mainnew.NewOpenRedMoneyActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.CircleImageView;
import com.beldalin.gps.view.MyGifView;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Also serves as its own click listener; ButterKnife routes back, share and main-button clicks to
 * onClick.
 */
public class LotteryDetailsActivty extends AppCompatActivity implements View.OnClickListener {

    /**
     * 跳转页面
     * <p>
     * context 上下文对象
     * id      抽奖活动id
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, LotteryDetailsActivty.class);
        intent.putExtra("id", id); // 活动id
        // The activity is only started when the id is non-empty, so an empty id gives no
        // navigation.
        if (!TextUtils.isEmpty(id.toString()))
            context.startActivity(intent);
    }

    @BindView(R.id.lay_back)
    LinearLayout lay_back;// 返回键

    @BindView(R.id.tv_operate_2)
    TextView tv_operate_2;// 分享按钮

    @BindView(R.id.tv_tag)
    TextView tv_tag;// 页面标题

    @BindView(R.id.linear_loading_failed)
    LinearLayout ll_fail;// 加载失败布局

    @BindView(R.id.ll_data)
    LinearLayout ll_data;// 数据布局

    @BindView(R.id.iv_bigpic)
    ImageView iv_bigpic;// 商品图片

    @BindView(R.id.tv_name)
    TextView tv_name;// 商品名称

    @BindView(R.id.lb_price)
    TextView lb_price;// "京东价："

    @BindView(R.id.tv_price)
    TextView tv_price;// 商品价格

    @BindView(R.id.tv_discribe)
    TextView tv_discribe;// 商品描述

    @BindView(R.id.ll_winlist)
    LinearLayout ll_winlist;// 获奖名单布局

    @BindView(R.id.tv_result)
    TextView tv_result;// 开奖信息

    @BindView(R.id.btn_submit)
    Button btn_submit;// 拆红包按钮

    @BindView(R.id.btn_comfirm)
    Button btn_comfirm;

    @BindView(R.id.lv_winlist)
    LinearLayout lv_winlist;// 获奖名单列表

    @BindView(R.id.ll_loadingnames)
    LinearLayout ll_loadingnames;// 加载数据布局

    @BindView(R.id.tv_totalcount)
    TextView tv_totalcount;// 抽奖总人数

    @BindView(R.id.scrollView)
    ScrollView scrollView;// 滚动控件

    @BindView(R.id.iv_bg)
    ImageView ivBg;// 红包背景

    @BindView(R.id.rl_lottering)
    RelativeLayout rl_lottering;// 红包打开页布局

    @BindView(R.id.rl_result)
    RelativeLayout rl_result;// 抽奖结果页布局

    @BindView(R.id.iv_lottery_bg)
    ImageView iv_lottery_bg;// 抽奖结果页面背景

    @BindView(R.id.tv_loading_failed_refresh)
    TextView tv_refresh;// 加载失败重新刷新

    @BindView(R.id.gifview)
    MyGifView gifview;// GIF控件

    @BindView(R.id.img_loading_failed)
    ImageView imgLoadingFailed;

    private Unbinder unbinder;

    /**
     * Main-thread handler shared by the countdown task and the scroll-to-bottom post; onDestroy
     * clears everything queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Seconds left before drawing opens, taken from the server's "st" value and decremented once
     * per run of countdownTask.
     */
    private int countdownSeconds = 0;// 倒计时

    // 抽奖活动状态(0：开始倒数；1：可以抽奖；2：已抽完/已开奖)
    private String drawState;
    // 提醒状态（0：默认，未设置提醒；1：已设置提醒）
    private String notifyState;

    private Dialog loadingDialog; // 加载对话框
    // 清单
    private List<WinListBean> winList = new ArrayList<>();
    // 中奖名单超过4人后置为false
    private boolean hasMoreWinners = true;
    // 是否正在加载中奖名单
    private boolean loadingWinList = false;

    /**
     * Reposts itself every 1000 ms while time remains; each run reads countdownSeconds first and
     * decrements it last, so the text shown is the value before the decrement.
     */
    Runnable countdownTask = new Runnable() { // 抽奖活动倒计时

        @Override
        public void run() {
            // Above 180 seconds the button keeps the reminder text parseResponse set, and only the
            // tick continues.
            if (countdownSeconds > 180) { // 倒计时大于3分钟，只设置不显示时间
                handler.postDelayed(this, 1000);
            } else if (countdownSeconds > 0) {// 显示倒数时间
                // Minutes get a single leading zero, which gives two digits because this branch
                // only sees 1 to 180 seconds (0 to 3 minutes); for example 125 gives "02", and 5
                // seconds is padded to "05", showing 02分05秒.
                String min = "0" + countdownSeconds / 60;
                String sec = (countdownSeconds % 60) < 10 ? ("0" + countdownSeconds % 60) : ("" + countdownSeconds % 60);
                btn_submit.setText(min + "分" + sec + "秒");
                // Disabling here overrides a "提醒我" button once the countdown drops into the
                // visible range.
                btn_submit.setEnabled(false);
                handler.postDelayed(this, 1000);
            } else if (countdownSeconds == 0) {// 倒数时间到，可以抢红包
                btn_submit.setText("点我抽奖");
                btn_submit.setEnabled(true);
                // Setting drawState to "1" also enables the scroll-to-bottom winner loading in the
                // touch listener; removing all callbacks ends the chain instead of reposting.
                drawState = "1";
                handler.removeCallbacksAndMessages(null);
            }
            countdownSeconds--;
        }
    };
    private String picUrl;// 商品图片地址
    private String goodsName;// 产品名称

    private String lotteryId;
    private String driverId;// 用户id
    private String bannerText = "";
    private UserSharedPreferences sharedPrefs;//基本信息
    private UserSharedPreferences userPrefs;//登录信息
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_lottery_details, null);
        setContentView(view);

        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; every later view access depends on it.
        unbinder = ButterKnife.bind(this);
        activity = this;
        // 注册应用程序
        AppManager.getInstance().addActivity(this);
        sharedPrefs = new UserSharedPreferences(this);
        // Login preferences are keyed by the phone number from the base preferences, so the driver
        // id read below belongs to the current phone number.
        userPrefs = new UserSharedPreferences(this, sharedPrefs.getPhoneNum());

        tv_operate_2.setVisibility(View.VISIBLE);
        tv_tag.setText("0元抽大奖");
        tv_operate_2.setText("分享");

        // 注册广播，监听屏幕点亮事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered here and unregistered in onDestroy; each screen-on event calls loadDetail,
        // which re-reads the remaining seconds from the server.
        registerReceiver(screenOnReceiver, intentFilter);

        lotteryId = getIntent().getStringExtra("id");
        // getLogonBean() is dereferenced directly, so this screen requires a logged-in user.
        driverId = userPrefs.getLogonBean().getDriverID();

        // The prize name is limited to half the screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(activity) / 2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_name.setLayoutParams(params);

        // The prize image spans the screen width at a 9:5 width-to-height ratio, e.g. 1080 px wide
        // gives 600 px tall.
        LinearLayout.LayoutParams parmas2 = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(activity),
                AppUtils.getScreenWidth(activity) * 5 / 9);
        iv_bigpic.setLayoutParams(parmas2);

        // Stays disabled until the detail response decides the draw state.
        btn_submit.setEnabled(false);

        // 上滑加载中奖人员清单
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger release, if the content child's height is no more than scroll offset
                // plus viewport height, the user is at the bottom, and while drawing is open ("1")
                // the winner list loads and is scrolled into view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View view = scrollView.getChildAt(0);
                    if (null != view) {
                        if (view.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()
                                && "1".equals(drawState)) {
                            loadWinList(true);
                        }
                    }
                }
                // Returning false lets the ScrollView still handle the gesture itself.
                return false;
            }
        });

        try {
            // The GIF view is switched to software rendering on API levels above 11; any exception
            // is only logged.
            if (Build.VERSION.SDK_INT > 11) {
                gifview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both overlay layouts consume every touch, so taps do not reach the details underneath
        // while they are shown.
        rl_lottering.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rl_result.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Content and failure layouts both start hidden; loadDetail reveals one of them.
        ll_data.setVisibility(View.GONE);
        ll_fail.setVisibility(View.GONE);

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });

        // Created once and reused by every loadDetail call, including retries and screen-on
        // reloads.
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍候...", false);
        loadDetail();
    }

    /**
     * 显示Dialog
     *
     * @param dialog dialog
     */
    private void showDialog(Dialog dialog) {
        // Showing is skipped while the activity is finishing, so no dialog window is attached to
        // an activity being torn down.
        if (activity != null && !activity.isFinishing() && null != dialog) {
            dialog.show();
        }
    }

    /**
     * 取消Dialog
     *
     * @param dialog dialog
     */
    private void dismissDialog(Dialog dialog) {
        // Dismisses only a dialog that is currently showing; a null activity or dialog makes this
        // a no-op.
        if (null != activity) {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Posts the lottery id to the detail endpoint and passes the raw string body to parseResponse;
     * it runs on create, on retry tap and on screen-on, so each call may restart the countdown.
     */
    private void loadDetail() {
        showDialog(loadingDialog);
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        ajaxParams.put("id", lotteryId);
        // Request start time, used after the response to subtract elapsed time from the server
        // countdown.
        final long start = System.currentTimeMillis();
        finalHttp.post(ApiUrls.getLuckDrawDetailsUrl, ajaxParams, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                parseResponse((String) o);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // On network failure the failure layout with its refresh text replaces the data.
                super.onFailure(t, strMsg);
                dismissDialog(loadingDialog);
                ll_data.setVisibility(View.GONE);
                ll_fail.setVisibility(View.VISIBLE);
                ToastUtil.showResId(R.string.server_error);
            }

            public void parseResponse(String t) {
                super.onSuccess(t);
                dismissDialog(loadingDialog);
                try {
                    JsonObject jsonObject = JsonUtils.fromJson(t, JsonObject.class);
                    // Status "s" of 1 carries data under "da", 2 opens the account dialog with the
                    // "auth" value, and 0 shows message "m" with the failure layout; other values
                    // only dismiss the dialog.
                    if (jsonObject.get("s").getAsInt() == 1) {
                        JsonObject resultObj = jsonObject.getAsJsonObject("da");
                        // The "cs" value becomes drawState: "2" sold out, "1" drawable, "0"
                        // counting down.
                        drawState = resultObj.get("cs").getAsString();
                        if ("2".equals(drawState)) {
                            btn_submit.setText("已抢完");
                            btn_submit.setEnabled(false);
                        } else if ("1".equals(drawState)) {
                            btn_submit.setText("点我抽奖");
                            btn_submit.setEnabled(true);
                        } else if ("0".equals(drawState)) {
                            // The remaining seconds in "st" arrive as a string and are parsed to
                            // an int.
                            countdownSeconds = Integer.parseInt(resultObj.get("st").getAsString());
                            long end = System.currentTimeMillis();
                            // The round trip is counted in whole 2000 ms units and subtracted only
                            // when it fits; e.g. 180 seconds from the server and a 5000 ms round
                            // trip gives counts 2 and leaves 178, while a round trip under 2000 ms
                            // gives 0 and changes nothing.
                            int counts = (int) ((end - start) / 2000);
                            if (counts > 0 && countdownSeconds >= counts) {
                                countdownSeconds = countdownSeconds - counts;
                            }
                            // A countdown already at or below zero is treated as drawable right
                            // away.
                            if (countdownSeconds <= 0) { // 显示抽奖按钮
                                btn_submit.setText("点我抽奖");
                                btn_submit.setEnabled(true);
                                drawState = "1";
                            } else { // 否则倒计时大于0
                                // Removing before posting keeps a single tick chain; a second
                                // chain from a repeated load would decrement twice per second.
                                handler.removeCallbacks(countdownTask);
                                handler.postDelayed(countdownTask, 0);
                                // Only beyond 180 seconds does the "ss" value pick the button: "0"
                                // offers a reminder, "1" shows it set and disabled; within 180
                                // seconds the task's countdown text takes over.
                                if (countdownSeconds > 180) {// 超过3分钟只设置提醒
                                    notifyState = resultObj.get("ss").getAsString();
                                    if ("0".equals(notifyState)) {
                                        btn_submit.setText("提醒我");
                                        btn_submit.setEnabled(true);
                                    } else if ("1".equals(notifyState)) {
                                        btn_submit.setText("已设置提醒");
                                        btn_submit.setEnabled(false);
                                    }
                                }
                            }
                        }
                        goodsName = resultObj.get("gn").getAsString();
                        picUrl = resultObj.get("purl").getAsString();
                        bannerText = resultObj.get("bt").getAsString();
                        tv_name.setText(goodsName);
                        lb_price.setText("京东价：");// 0表示没有报价
                        // A "gp" price of "0" shows the no-price text; any other value is prefixed
                        // with the yuan sign.
                        tv_price.setText("0".equals(resultObj.get("gp").getAsString()) ? "暂无报价" : "￥" + resultObj.get("gp").getAsString());
                        tv_discribe.setText(resultObj.get("gr").getAsString());

                        // 配置图片加载
                        BitmapUtils bitmapUtils = new BitmapUtils(activity);
                        bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
                        bitmapUtils.configDefaultLoadingImage(R.mipmap.img_default);
                        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_default);
                        bitmapUtils.display(iv_bigpic, picUrl);

                        ll_data.setVisibility(View.VISIBLE);
                        ll_fail.setVisibility(View.GONE);
                        // Winners are fetched only once drawing is open or finished; during the
                        // countdown the list stays hidden.
                        if (!"0".equals(drawState))
                            loadWinList(false); // 加载中奖人员清单

                        // 已抽完，发送状态事件
                        if ("2".equals(drawState)) {
                            LotteryBean lotteryBean = new LotteryBean();
                            lotteryBean.setId(lotteryId);
                            lotteryBean.setCs("2");
                            lotteryBean.setSs("");
                            EventBus.getDefault().post(lotteryBean);
                        }
                    } else if (jsonObject.get("s").getAsInt() == 2) {
                        SessionDialogManager.getInstance().showAccountDialog(activity, jsonObject.get("auth").getAsString());
                    } else if (jsonObject.get("s").getAsInt() == 0) {
                        ToastUtil.showText(jsonObject.get("m").getAsString());
                        ll_data.setVisibility(View.GONE);
                        ll_fail.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.opt_failed);
                    ll_data.setVisibility(View.GONE);
                    ll_fail.setVisibility(View.VISIBLE);
                } finally {
                    dismissDialog(loadingDialog);
                }
            }
        });
    }

    /* 加载中奖人员清单 */
    private void loadWinList(final boolean downScroll) {
        if (loadingWinList) {
            return;
        } else {
            loadingWinList = true;
        }
        ll_winlist.setVisibility(View.VISIBLE);
        ll_loadingnames.setVisibility(View.VISIBLE);
        if (downScroll) {
            // Posted so the scroll runs after the just-shown loading views are laid out.
            handler.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("id", lotteryId);
        params.put("drid", driverId);
        finalHttp.post(ApiUrls.getWinningListUrl, params, new AjaxCallBack() {
            public void onSuccess(Object o) {
                parseResponse((String) o);
            }

            public void onFailure(Throwable throwable, String paramsstring) {
                super.onFailure(throwable, paramsstring);
                ToastUtil.showText("中奖人员名单查询失败");
                ll_loadingnames.setVisibility(View.GONE);
                loadingWinList = false;
            }

            public void parseResponse(String response) {
                super.onSuccess(response);
                try {
                    JsonObject jsonObject = JsonUtils.fromJson(response, JsonObject.class);
                    if (jsonObject.get("s").getAsInt() == 1) {

                        // The list is replaced, not appended: each successful load rebuilds the
                        // rows from scratch.
                        winList.clear();
                        if (jsonObject.has("da") && jsonObject.get("da") != null) {
                            // The "da" value is itself a JSON string, parsed here into WinListBean
                            // objects.
                            winList = JsonUtils.parseList(jsonObject.get("da").getAsString(), WinListBean.class);
                            if (winList.size() < 1) {
                                ll_loadingnames.setVisibility(View.GONE);
                                loadingWinList = false;
                                ToastUtil.showText("暂无中奖人员名单");
                            } else {
                                // More than four winners clears hasMoreWinners, which
                                // onActivityResult checks before reloading.
                                if (winList.size() > 4)
                                    hasMoreWinners = false;

                                ll_loadingnames.setVisibility(View.GONE);
                            loadingWinList = false;
                            // Old rows are removed before inflating so repeated loads do not
                            // duplicate entries.
                            lv_winlist.removeAllViews();

                            for (WinListBean winListBean : winList) {
                                View view = getLayoutInflater().inflate(R.layout.activity_lottery_winlist_item, null);
                                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                                ImageView iv_yunquanji = (ImageView) view.findViewById(R.id.iv_grade);
                                TextView tv_goods = (TextView) view.findViewById(R.id.tv_goods);
                                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                                CircleImageView iv_headImg = (CircleImageView) view.findViewById(R.id.iv_touxiang);
                                ImageView iv_zuiniu = (ImageView) view.findViewById(R.id.iv_zuijia);
                                TextView tv_zuiniu = (TextView) view.findViewById(R.id.tv_zuijia);

                                // An empty or "0" grade id hides the grade icon; otherwise the id
                                // is parsed as an int and element 1 of the array from
                                // AppUtils.getRankIconRes is shown.
                                if (TextUtils.isEmpty(winListBean.getGrdid()) || "0".equals(winListBean.getGrdid()))
                                    iv_yunquanji.setVisibility(View.GONE);
                                else {
                                    iv_yunquanji.setVisibility(View.VISIBLE);
                                    iv_yunquanji.setImageResource(AppUtils.getRankIconRes(Integer.parseInt(winListBean.getGrdid()))[1]);
                                }
                                tv_name.setText(winListBean.getNm());
                                tv_goods.setText(winListBean.getGn());
                                tv_time.setText(winListBean.getCt());
                                // 配置图片加载
                                BitmapUtils bitmapUtils = new BitmapUtils(activity);
                                bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
                                bitmapUtils.configDefaultLoadingImage(R.mipmap.default_head);
                                bitmapUtils.display(iv_headImg, winListBean.getDpic());

                                // For good type "1" the best-luck badge shows only when ismax is
                                // "1"; any other good type always shows the other badge with its
                                // own icon and text.
                                if ("1".equals(winListBean.getGoodType())){
                                    if ("1".equals(winListBean.getIsmax())){
                                        iv_zuiniu.setVisibility(View.VISIBLE);
                                        tv_zuiniu.setVisibility(View.VISIBLE);
                                        iv_zuiniu.setImageResource(R.mipmap.zuijia);
                                        tv_zuiniu.setText("手气最佳");
                                    }
                                    else {
                                        iv_zuiniu.setVisibility(View.GONE);
                                        tv_zuiniu.setVisibility(View.GONE);
                                    }
                                }
                                else {
                                    iv_zuiniu.setVisibility(View.VISIBLE);
                                    tv_zuiniu.setVisibility(View.VISIBLE);
                                    iv_zuiniu.setImageResource(R.mipmap.zuiniu);
                                    tv_zuiniu.setText("手气最牛");
                                }
                                lv_winlist.addView(view);
                            }
                            }
                        } else {
                            ll_loadingnames.setVisibility(View.GONE);
                            loadingWinList = false;
                            ToastUtil.showText("暂无中奖人员名单");
                        }
                        // The count is the parsed list size, or 0 after the clear when "da" is
                        // absent.
                        tv_totalcount.setText("(" + winList.size() + "人)");
                    } else if (jsonObject.get("s").getAsInt() == 2) {
                        ll_loadingnames.setVisibility(View.GONE);
                        loadingWinList = false;
                        SessionDialogManager.getInstance().showAccountDialog(activity, jsonObject.get("auth").getAsString());
                    } else if (jsonObject.get("s").getAsInt() == 0) {
                        ll_loadingnames.setVisibility(View.GONE);
                        loadingWinList = false;
                        ToastUtil.showText(jsonObject.get("m").getAsString());
                    }
                } catch (Exception e) {
                    ll_loadingnames.setVisibility(View.GONE);
                    loadingWinList = false;
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.opt_failed);
                }
            }
        });
    }

    /**
     * Reacts only to ACTION_SCREEN_ON, the one action it is registered for.
     */
    private BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                loadDetail();
            }
        }
    };

    //拆红包页面
    private void openRedMoneyPage() {
        // Request code 5 ties the reply to the branch in onActivityResult; the page receives
        // source "lottery", the lottery id and the driver id.
        Intent intent = new Intent(LotteryDetailsActivty.this, NewOpenRedMoneyActivity.class);
        intent.putExtra("from", "lottery");
        intent.putExtra("id", lotteryId);
        intent.putExtra("drid", driverId);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onBackPressed() {
        // The back key is swallowed while the result overlay is visible and closes the screen
        // otherwise.
        if (rl_result.getVisibility() == View.VISIBLE)
            return;
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销应用程序
        AppManager.getInstance().removeActivity(this);
        dismissDialog(loadingDialog);
        if (null != unbinder)
            unbinder.unbind();
        // Unregistering pairs with the registration in onCreate; clearing the handler afterwards
        // stops the countdown from touching views after they are unbound.
        unregisterReceiver(screenOnReceiver);
        handler.removeCallbacksAndMessages(null);
        if (null != winList) {
            winList.clear();
            winList = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause here pairs with the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享回调
        if (requestCode == 10104 ||
                requestCode == 10103) {
            Tencent.handleResultData(data, ShareHelper.tencentListener);
        }
        // Only an OK reply from the red-packet page (code 5) is handled; data is read without a
        // null check, so that page must return an intent.
        if (Activity.RESULT_OK == resultCode && requestCode == 5) {
            // An "ifshare" of 0 takes the branch with no share; winners reload when result is "0",
            // or otherwise only while hasMoreWinners is still true.
            if (data.hasExtra("ifshare") && data.getIntExtra("ifshare", 1) == 0) {
                if ("0".equals(data.getStringExtra("result"))) {
                    loadWinList(false);
                } else {
                    if (hasMoreWinners)
                        loadWinList(false);
                }
            } else {
                // Otherwise the share text, id and driver id come from the returned intent, the
                // same reload rule applies, and a share built from them with the configured
                // lottery share image goes to WeChat.
                String sharemsg = data.getStringExtra("sharemsg");
                String id = data.getStringExtra("id");
                String driverid = data.getStringExtra("driverId");
                if ("0".equals(data.getStringExtra("result"))) {
                    loadWinList(false);
                } else {
                    if (hasMoreWinners)
                        loadWinList(false);
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle("0元抽大奖");
                shareBean.setContent(sharemsg);
                String webUrl = ApiConfig.getBaseUrl() + "/Share/LuckDrawShare?id=" + id + "&did=" + driverid;
                shareBean.setWebUrl(webUrl);
                String imgUrl = ConfigInfoPrefs.getInstance().getLotterySharePic();
                shareBean.setImgUrl(imgUrl);
                ShareHelper.shareToWeChat(this, shareBean, 1);
            }
        }
    }

    @Override
    @OnClick({R.id.lay_back, R.id.tv_operate_2, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.lay_back:
                finish();
                break;
            // 分享
            case R.id.tv_operate_2:
                AppUtils.disableClickTemporarily(v);
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle("0元抽大奖");
                // The share text starts with an app name chosen by the stored share status; the
                // link carries the lottery and driver ids, and the prize image is the thumbnail.
                String content = AppUtils.getAppNameForType(sharedPrefs.getSharedStatus()) + "每天2场免费抽大奖活动，赶紧叫上你的小伙伴们来参加";
                shareBean.setContent(content);
                String webUrl = ApiConfig.getBaseUrl() + "/Share/LuckDrawShare?id=" + lotteryId + "&did=" + driverId;
                shareBean.setWebUrl(webUrl);
                shareBean.setImgUrl(picUrl);
                ShareHelper.showShareMenu(activity, shareBean);
                break;
            // 拆红包
            case R.id.btn_submit:
                // The visible button text decides the action, so the texts set in parseResponse
                // and countdownTask must match the strings compared here.
                if (btn_submit.isEnabled()) {
                    AppUtils.disableClickTemporarily(btn_submit);
                    if ("点我抽奖".equals(btn_submit.getText()) || "继续抽".equals(btn_submit.getText())) {
                        // After the first draw the text becomes "继续抽", which still matches this
                        // branch for later draws; the red-packet page opens after a 200 ms delay.
                        btn_submit.setText("继续抽");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openRedMoneyPage();
                            }
                        }, 200);
                    } // 设置提醒
                    else if ("提醒我".equals(btn_submit.getText())) {
                        // The callback passed to the reminder marks the button as set and posts a
                        // LotteryBean with cs "0" and ss "1" for EventBus subscribers.
                        CalendarReminder.getInstance().addReminder(activity, lotteryId, bannerText, () -> {
                            btn_submit.setText("已设置提醒");
                            btn_submit.setEnabled(false);
                            LotteryBean lotteryBean = new LotteryBean();
                            lotteryBean.setId(lotteryId);
                            lotteryBean.setCs("0");
                            lotteryBean.setSs("1");
                            EventBus.getDefault().post(lotteryBean);
                        });
                    }
                }
                break;
            default:
                break;
        }
    }
}
