/*
 * Shows the user's membership screen: creating the view binds the layout, shows a loading dialog
 * and embeds a WebView, and each time the page becomes visible (onResume while not hidden, or
 * onHiddenChanged to shown) it selects the member tab and fetches the membership config from the
 * server. That response picks one of two layouts: for a member, the card, its expiry or
 * remaining-count text and an HTML explanation in the WebView; otherwise a list of membership
 * types whose taps open the payment or deposit screens. The isVip and memberType fields it writes
 * are later sent as extras when the card is tapped. A separate goods request, started from
 * activity results, first waits for one location fix and then posts the page number and
 * coordinates. Visibility changes are also reported to Umeng page tracking and to a stay-time
 * reporter under code 502.
 */
package com.beldalin.gps.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.active.DepositActivity;
import com.beldalin.gps.active.PayVipCardActivity;
import com.beldalin.gps.adapter.VipMemberAdapter;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.QryVipConfig;
import com.beldalin.gps.bean.VipGoods;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StayTimeReporter;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.view.CircleImageView;
import com.beldalin.gps.view.NoScrollListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class VipFragment extends Fragment {

 
    /**
     * Runtime class name, used as the page key for MobclickAgent start and end calls, so a
     * subclass would report under its own name.
     */
    private final String pageName =  getClass().getName();

    /**
     * Called when the back button is tapped; it is only wired up if setBackButton asked for the
     * button before the view was created.
     */
    public interface BackListener {
        void onBack();
    }

    private boolean showBackButton;
    private TextView backButton;
    private BackListener backListener;

    /**
     * onCreateView reads showBackButton once, so this must run before the view exists; the click
     * lambda reads backListener at click time, so a later call still swaps the listener.
     */
    public void setBackButton(boolean showBack, BackListener backListener) {
        this.showBackButton = showBack;
        this.backListener = backListener;
    }

    private Dialog loadingDialog;
    private UserSharedPreferences preferences;


    //------------会员--------------

    private VipMemberAdapter memberAdapter;
    private Unbinder binder;
    /**
     * 1 means member, as tested in loadVipInfo; stays 0 until a config response arrives and is
     * sent as the "isvip" extra.
     */
    private int isVip = 0;
    /**
     * Values 1 and 2 pick the card background and the text shown in tvVipTime; it stays 1 until
     * the config response overwrites it.
     */
    private int memberType =  1 ;
    /**
     * Page sent as "pg" in the goods request; page 1 replaces vipGoods, any other page appends to
     * it.
     */
    private int pageNumber = 1 ;
    private List<VipGoods.Da> vipGoods = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    private int retryCount = 0;

    private String emptyText = "";

    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.ll_yj_lx)
    RelativeLayout llYjLx;
    @BindView(R.id.img_userphoto)
    CircleImageView imgUserphoto;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_Renew)
    ImageView tvRenew;
    @BindView(R.id.ll_time)
    RelativeLayout llTime;
    @BindView(R.id.ll_vip_card)
    LinearLayout llVipCard;
    @BindView(R.id.vip_list)
    NoScrollListview vipList;
    @BindView(R.id.web_ll)
    RelativeLayout webLl;
    @BindView(R.id.tv_viphelper)
    TextView tvViphelper;
    @BindView(R.id.lay_vip)
    LinearLayout layVip;
    private WebView webView;

    /**
     * Mirrors the last onHiddenChanged value so onResume and onPause skip tracking and loading
     * while this tab is hidden behind another fragment.
     */
    private boolean hidden = false;
    private ScrollView scrollVip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

  

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters here: ButterKnife must bind before initWebView and showVipTab touch webLl
        // and layVip, and preferences must exist before any click or response reads the logon
        // bean.
        final View view = inflater.inflate(R.layout.fragment_vip, container, false);
        // Hands the header view ll_yj_lx to StatusBarUtil for translucent status bar handling.
        StatusBarUtil.instance.setTranslucentStatus(getActivity(), view.findViewById(R.id.ll_yj_lx), true, null);
        Window window = getActivity().getWindow();
        StatusBarUtil.instance.setStatusBarStyle(window, false);

        binder = ButterKnife.bind(this, view);
        // The per-user preferences are built from the phone number read through a no-argument
        // UserSharedPreferences instance.
        preferences = new UserSharedPreferences(new UserSharedPreferences().getPhoneNum());

        // The dialog stays up until loadVipInfo cancels it, on success, on failure or when there
        // is no network.
        loadingDialog = DialogUtil.createLoadingDialog(getContext(), "正在加载数据，请稍后...", true);
        loadingDialog.show();

        backButton = view.findViewById(R.id.tv_back);
        scrollVip= view.findViewById(R.id.scroll_vip);
        // The back button shows only if setBackButton(true, ...) was called earlier; otherwise it
        // is removed from layout.
        if (showBackButton) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(view1 -> {
                if (backListener != null) {
                    backListener.onBack();
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }

        initWebView();

        initViews();

        return view;
    }

    /**
     * Show and hide through a fragment transaction do not call onResume, so this covers returning
     * from another activity while this tab is the visible one.
     */
    public void onResume(){
        super.onResume();

        Log.e("VipDebug", "VipFragment onResume isHidden:" + hidden);

        if (!hidden) {
            trackPageVisibility(false, false);
            showVipTab();
            StayTimeReporter.reportStayTime(502, 0);
        }
    }

    /**
     * The stay-time report is cancelled whether or not the tab is hidden, but page end is only
     * sent when visible, because a hidden tab already sent it in onHiddenChanged; this keeps start
     * and end paired.
     */
    public void onPause(){
        super.onPause();
        StayTimeReporter.cancelReport(502);
        if (!hidden) {
            trackPageVisibility(true, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("VipDebug","VipFragment onHiddenChanged hidden:"+ hidden);
        this.hidden = hidden;

        if (!hidden) {
            Window window = getActivity().getWindow();
            StatusBarUtil.instance.setStatusBarStyle(window, false);

            showVipTab();
            StayTimeReporter.reportStayTime(502, 0);
        } else {
            StayTimeReporter.cancelReport(502);
        }

        // Passing hidden straight through sends onPageEnd when hiding and onPageStart when
        // showing.
        trackPageVisibility(hidden, false);
    }


    // 跳转到会员tab
    private void showVipTab() {
        // 设置会员字体颜色
        tvVip .performClick() ;
        // performClick goes through the bound onClick, which makes layVip visible; the check means
        // loadVipInfo only runs when the member tab is actually on screen.
        if (layVip.getVisibility() == View.VISIBLE) {
            layVip.setFocusable(true);
            layVip.setFocusableInTouchMode(true);
            layVip.requestFocus();

            loadVipInfo();
        }
    }

    private void initWebView() {
        // The WebView is created in code and added to webLl so onDestroyView can detach and
        // destroy it; it must run after binding because webLl is a bound field.
        webView = new WebView(getContext(), null);
        webLl.addView(webView);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and file access are enabled for the explanation HTML that loadVipInfo loads
        // for members.
        webSettings.setJavaScriptEnabled(true);// 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        onSetupComplete();
    }



    @OnClick({R.id.tv_vip, R.id.ll_vip_card, R.id.tv_viphelper})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_vip:
                tvVip.setTextColor(getResources().getColor(R.color.vip_text_pressed_color)) ;
                layVip.setVisibility(View.VISIBLE);
                scrollVip.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_vip_card:
                openVipCardPayment();
                break;
            case R.id.tv_viphelper:
                // The help URL carries the app version code and the login token as query
                // parameters, so preferences.getLogonBean() must be non-null at click time.
                String url = ApiConfig.getBaseApiUrl() + "/AppV3Page/VIPHelperPage?vc=" + AppUtils.getVersionCode() + "&tk=" + preferences.getLogonBean().getToken();
                WebLauncher.open(getContext(), url, "会员帮助");
                break;
            default:
                break;
        }
    }

    private void  openVipCardPayment(){
        // Sends the current memberType and isVip; llVipCard is only enabled in the member branch
        // of loadVipInfo, so after a response this path carries isVip 1.
        Intent intent = new Intent(getContext(), PayVipCardActivity.class) ;
        intent.putExtra("type",memberType) ;
        intent.putExtra("isvip",isVip) ;
        startActivity(intent) ;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("VipDebug", "VipFragment onDetach");

        // Clears the goods list when the fragment leaves its activity.
        if (vipGoods != null && vipGoods.size() > 0) {
            vipGoods.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the one-second tick first, then detaches and destroys the WebView; unbind comes
        // last because it nulls webLl, which the previous line still needs.
        handler.removeCallbacksAndMessages(null);
        webLl.removeView(webView);
        webView.destroy();
        binder.unbind();
    }

    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored; request codes 1000, 1 and 2 all reload page 1
        // of the goods list, and any other code does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                reloadFirstPage();
                break;
            case 1:
                // Codes 1 and 2 read cName and cId from data, so the returning activity must
                // supply an Intent for them.
                System.out.println("哈哈1" + data.getStringExtra("cName") + "===" + data.getStringExtra("cId"));
                reloadFirstPage();
                break;
            case 2:
                System.out.println("哈哈2" + data.getStringExtra("cName") + "===" + data.getStringExtra("cId"));
                reloadFirstPage();
                break;
            default:
                break;
        }
    }

    /**
     * 加载VIP商品列表数据
     */
    private void loadVipGoods() {
        retryCount = 0;

        // Without a network it returns before asking for a location, so no request is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showText("网络异常，请稍后再试！");
            return;
        }

        // Asks for a single location fix; the listener stops and destroys the service on its first
        // callback, and the HTTP request is only built inside that callback, so it always waits
        // for a location.
        BDLocByOneService2 service = new BDLocByOneService2(PubParamsApplication.getAppContext());
        service.startLocation();
        service.setListener(aMapLocation -> {
            service.stopLocation();
            service.destroy();

            // The fix is converted through CoordinateUtils and its WG latitude and longitude are
            // what get sent as lat and lon.
            GPS gps = CoordinateUtils.convertToGps(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            FinalHttp fh = new FinalHttp();
            // The goods request times out after 15000 ms, i.e. 15 seconds.
            fh.configTimeout(15000);
            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            params.put("isUseVip", "1");
            params.put("lat", gps.getWgLat() + "");
            params.put("lon", gps.getWgLon() + "");
            params.put("pg", pageNumber + "");

            // Pending ticks are cleared before the new request, so the loop restarts only if the
            // new response holds at least one item.
            handler.removeCallbacksAndMessages(null);

            Log.e("VipDebug", "VipFragment params:" + params.toString());

            fh.post(ApiUrls.queryGrabGoodSourceListUrl, params, new AjaxCallBack() {
                public void onSuccess(Object t) {
                    parseVipGoods(t);
                }

                // A reply counts as success only when field "s" equals "1"; otherwise the server
                // message in "m" goes to onFailure, and any parse or cast exception goes there
                // too.
                void parseVipGoods(Object t) {
                    Log.e("VipDebug", "VipFragment onSuccess t:" + (String) t);

                    try {
                        JSONObject jsonObject = JSON.parseObject((String) t);
                        String status = jsonObject.getString("s");
                        if ("1".equals(status)) {

                            VipGoods goods = JsonParser2.parseJson((String) t, VipGoods.class);
                            if (goods != null) {

                                final List<VipGoods.Da> da = goods.getDa();

                                // List changes run on the UI thread; with pageNumber 1 and a page
                                // of 10 items, vipGoods becomes that 10-item list and the tick
                                // starts.
                                getActivity().runOnUiThread(() -> {

                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.cancel();
                                    }

                                    if (pageNumber == 1) {
                                        vipGoods = da;
                                    } else {
                                        vipGoods.addAll(da);
                                    }
                                    if (vipGoods != null && vipGoods.size() > 0) {
                                        handler.sendEmptyMessageDelayed(0, 1000);
                                    }
                                });
                            } else {
                                onFailure(new Exception(), "");
                            }
                        } else {
                            onFailure(new Exception(), jsonObject.getString("m"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(e, e.toString());
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    Log.e("VipDebug", "VipFragment onFailure t:" + t + "  strMsg:" + strMsg);
                    getActivity().runOnUiThread(() -> {
                    	 if (loadingDialog != null && loadingDialog.isShowing()) {
                                 loadingDialog.cancel();
                             }
                    });
                }
            });
        });
    }

    //-------------调接口【加载新会员信息】---------
    private void loadVipInfo() {
        // With no network the dialog is closed and a toast shown here, because no callback will
        // ever come to close it.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            ToastUtil.showText("网络异常，请稍后再试！");
            return;
        }

        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();

        fh.get(ApiUrls.qryVipConfigNewUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object t) {
                parseVipInfo(t);
            }

            void parseVipInfo(Object t) {
                // The base callback's onSuccess runs before parsing begins.
                super.onSuccess(t);
                try {
                    Log.e("VipDebug", "showVipInfo onSuccess t:" + t);
                    JSONObject jsonObject = JSONObject.parseObject((String) t);
                    String status = jsonObject.getString("s");
                    // Each missing level (parsed object, its da, or da's user) is sent to
                    // onFailure as "data is null", so the user sees the same failure toast in each
                    // case.
                    if ("1".equals(status)) {

                        QryVipConfig qryVipConfig = JsonParser2.parseJson((String) t, QryVipConfig.class);
                        if (qryVipConfig != null) {

                            final QryVipConfig.Da data = qryVipConfig.getDa();
                            if (data != null) {

                                final QryVipConfig.User user = data.getUser();
                                if (user != null) {

                                    // isVip and memberType are written on the callback thread,
                                    // before the UI runnable reads them.
                                    isVip = user.getIsVip();
                                    Log.e("VipDebug", "VipFragment showVipInfo isVip:" + isVip);
                                    final String image = user.getImage();
                                    final String remark = user.getRemark();
                                    final String time = user.getMemberExpireTime();

                                    // The member flag is also stored on the logon bean as a
                                    // string, so 1 is stored as "1".
                                    preferences.getLogonBean().setIsvip(String.valueOf(isVip));

                                    memberType = user.getMemberType();

                                    String remainingNumText = user.getRemainingNumText() ;
                                    final String explain = user.getExplain();

                                    getActivity().runOnUiThread(() -> {

                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.cancel();
                                        }

                                        Log.e("VipDebug", "VipFragment showVipInfo remark:" + remark);
                                        tvData.setText(remark);
                                        // An empty or null image URL falls back to the default
                                        // head picture.
                                        if (!TextUtils.isEmpty(image)) {
                                            Glide.with(getContext())
                                                    .load(image)
                                                    .centerCrop()
                                                    .into(imgUserphoto);
                                        } else {
                                            Glide.with(getContext())
                                                    .load(Integer.valueOf(R.mipmap.myinfo_default_head))
                                                    .centerCrop()
                                                    .into(imgUserphoto);
                                        }
                                        // Member branch: shows the time row and the explanation
                                        // WebView, hides the type list and enables the card;
                                        // memberType 1 shows the expiry time, 2 shows the
                                        // remaining-count text, and any other value leaves
                                        // background and text unchanged.
                                        if (isVip == 1) {
                                            llTime.setVisibility(View.VISIBLE);
                                            vipList.setVisibility(View.GONE);
                                            llVipCard.setClickable(true);
                                            llVipCard.setEnabled(true);
                                            webLl.setVisibility(View.VISIBLE) ;
                                           //使用WebView显示会员说明
									      webView.loadDataWithBaseURL(null, explain, "text/html", "UTF-8",
                                                    null);
                                            if (1== memberType) {
                                                llVipCard.setBackgroundResource(R.mipmap.vip_jcard);
                                                tvVipTime.setText(time);
                                            } else if (2== memberType ) {
                                                llVipCard.setBackgroundResource(R.mipmap.vip_ccard);
                                                 tvVipTime.setText(remainingNumText);
                                            }
                                        } else {
                                            // Non-member branch: hides the time row and WebView,
                                            // shows the list of membership types, and clears the
                                            // card background and disables it.
                                            llTime.setVisibility(View.GONE);
                                            vipList.setVisibility(View.VISIBLE);
                                            // Set again on every response, replacing the previous
                                            // listener; types 1 and 2 open the payment screen for
                                            // that row, 3 opens the deposit screen, and any other
                                            // type does nothing.
                                            vipList.setOnItemClickListener((parent, view, position, id) -> {
                                                if (memberAdapter != null) {
                                                    final QryVipConfig.Member member = (QryVipConfig.Member) memberAdapter.getItem(position);
                                                    if (member != null) {
                                                        // This local shadows the field, so tapping a row
                                                        // never changes the memberType field used by the
                                                        // card.
                                                        int memberType = member.getMemberType();
                                                        switch (memberType) {
                                                            case 1:
                                                            case 2:
                                                                Intent intent = new Intent(getContext() ,PayVipCardActivity.class) ;
                                                                intent.putExtra("type",memberType) ;
                                                                intent.putExtra("isvip",isVip) ;
                                                                startActivity(intent);
                                                                break;
                                                            case 3:
                                                                startActivity(new Intent(getContext(), DepositActivity.class));
                                                                break;
                                                        }
                                                    }
                                                }
                                            });
                                            tvData.setTextColor(getResources().getColor(R.color.vip_text_bg_color)) ;
                                            llVipCard.setBackgroundResource(0);
                                            llVipCard.setClickable(false);
                                            llVipCard.setEnabled(false);
                                            webLl.setVisibility(View.GONE);
                                            List<QryVipConfig.Member> datas = data.getMember();

                                            // The adapter is created on the first non-member
                                            // response and then reused, with only its data swapped
                                            // on later ones.
                                            if (memberAdapter != null) {
                                                memberAdapter.setData(datas);
                                                memberAdapter.notifyDataSetChanged();
                                            } else {
                                                memberAdapter = new VipMemberAdapter(getContext(), datas);
                                                vipList.setAdapter(memberAdapter);
                                            }
                                        }
                                    });
                                } else {
                                    onFailure(new Exception(), "data is null");
                                }
                            } else {
                                onFailure(new Exception(), "data is null");
                            }
                        } else {
                            onFailure(new Exception(), "data is null");

                        }
                    } else {
                        onFailure(new Exception(), jsonObject.getString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(e, e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                Log.e("VipDebug", "showVipInfo onFailure t： " + t);
                Log.e("VipDebug", "showVipInfo onFailure strMsg： " + strMsg);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        ToastUtil.showText("会员数据获取失败！");
                    });
                }
            }
        });
    }

    /**
     * 重新加载第一页数据
     */
    private void reloadFirstPage() {
        // Resetting to page 1 makes loadVipGoods replace the list instead of appending to it.
        pageNumber = 1;
        loadVipGoods();
    }


    /**
     * false starts the Umeng page and true ends it; fromSetUserVisibleHint only changes the log
     * text, and every call in this class passes false.
     */
    public void trackPageVisibility(boolean hidden, boolean fromSetUserVisibleHint) {
        if (!hidden) {
            if (pageName != null) {
                MobclickAgent.onPageStart(pageName);
                Log.i("UmengPageTrack", pageName + " - display - " + (fromSetUserVisibleHint ? "setUserVisibleHint" : "onResume"));
            }
        } else {
            if (pageName != null) {
                MobclickAgent.onPageEnd(pageName);
                Log.w("UmengPageTrack", pageName + " - hidden - " + (fromSetUserVisibleHint ? "setUserVisibleHint" : "onPause"));
            }
        }
    }

	private void onSetupComplete() {
	}

   
}
