/*
 * Shows a paged list of freight sources in one of three modes (all sources, subscribed routes,
 * member-only) and lets the user filter it by start city, destination city, car type, car length
 * and a member switch. Filter taps and mode changes call resetList or refreshList, which ask the
 * list to start a refresh; onRefresh sets the page back to 1 and calls loadOrders. loadOrders
 * takes one location fix and then hands the filters to GrabOrderPresenter. The presenter reports
 * back through onSuccess and onFailure, keyed by the same integer type codes used in the requests.
 * After a successful load, a one-second Handler loop drives the countdown shown on each row.
 */
package com.beldalin.gps.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.beldalin.gps.R;
import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.adapter.CarModelAdapter;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.CarModel;
import com.beldalin.gps.bean.CertificatePassBean;
import com.beldalin.gps.bean.CheckDriverBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.OrderSourceBean;
import com.beldalin.gps.bean.PersonDataBean;
import com.beldalin.gps.bean.SourceBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.graborder.QuoteHistoryActivity;
import com.beldalin.gps.graborder.ShippingQuoteActivity;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.main.graborder.GrabOrderPresenter;
import com.beldalin.gps.mainnew.LoginRedMoneyActivity;
import com.beldalin.gps.mainnew.NewGrabSureActivity;
import com.beldalin.gps.mvp.base.BaseFragment;
import com.beldalin.gps.mvp.notify.FileActivity;
import com.beldalin.gps.mvp.orderdetail.GrabOrderDetailMVPActivity;
import com.beldalin.gps.mvp.subscriptionline.SubsciptionLineListActivity;
import com.beldalin.gps.rank.SurperVipWelcomeActivity;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.CarModelData;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.MyGridView;
import com.beldalin.gps.view.XListView;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Handles clicks on every filter and title view through one onClick switch, and receives refresh
 * and scroll callbacks from XListView through XListViewListener. The presenter's results come back
 * through the onSuccess, onFailure and onOutTime overrides.
 */
public class GrabOrderFragment extends BaseFragment
        implements View.OnClickListener, XListView.XListViewListener {

    private TextView tv_center_title,
            tv_right_title;

    private ImageView iv_right_title;

    private LinearLayout ll_left;

    /**
     * Banner under the title that offers customer-service contact. It is only set up when the
     * stored useHdc flag equals 1.
     */
    private LinearLayout title_warm_lay;
    private TextView tv_audit_hint, tv_audit_hint2;

    private Activity activity;
    private Dialog loadingDialog;
    private LinearLayout ll_fromcity,
            ll_tocity,
            ll_carType,
            ll_carLength;
    private ImageView iv_fromcity,
            iv_tocity,
            iv_carType;
    private TextView tv_fromcity,
            tv_tocity,
            tv_carType,
            tv_carLength;
    /**
     * Offline notice. It is shown when NetworkUtils reports no network, and hidden again on
     * NET_STATE_CHANGED events or when a load starts while online.
     */
    private TextView tv_notice;

    /**
     * The list's adapter is swapped for a NoDataAdapter when a result is empty or fails, and
     * onSuccess sets GrabOrderAdapter back whenever rows arrive.
     */
    private XListView lv_supply_hall;
    private GrabOrderAdapter adapter;// 适配器

    /**
     * Chips summarising the applied filters. Tapping a chip removes only that filter and reloads
     * the list.
     */
    private TextView tv_select_car_type,
            tv_select_car_length,
            tv_is_vip_source,
            tv_clear_items;
    private MyGridView gridview_car_length,
            gridview_car_type;

    private CarModelAdapter carTypeAdapter,
            carLengthAdapter;
    /**
     * The clear button only unchecks the pending choices in the panel. The confirm button copies
     * the checked choices into selectCarType, selectCarLength and switchOn.
     */
    private TextView tv_clear_conditions,
            tv_sure_conditions;
    /**
     * ll_selected_conditions holds the chips, ll_conditions is the drop-down filter panel, and
     * ll_sub_line_setting is shown only after a load in subscription mode.
     */
    private LinearLayout ll_selected_conditions,
            ll_conditions,
            ll_sub_line_setting;
    /**
     * Mask behind the open filter panel. Tapping it closes the panel by replaying a click on
     * ll_carType.
     */
    private View view_zhezhao;
    private ScrollView sc;

    private LayoutInflater inflater;
    /**
     * Footer is inflated once in initData and reused. isAddFooter records whether it is attached,
     * so addFooter and removeFooter can be called repeatedly without side effects.
     */
    private View footerView; // 底部的显示更多

    private SwitchCompat switch_vip_source;

    /**
     * Both animations rotate an arrow icon 180 degrees about its centre in 300 ms. fillAfter keeps
     * the arrow in its final position.
     */
    private Animation arrowUpAnimation,
            arrowDownAnimation;

    /**
     * The same list instance is handed to GrabOrderAdapter, so clearing or filling it here changes
     * the adapter's rows directly, before notifyDataSetChanged.
     */
    private List<OrderSourceBean.DaBean> arrayListSourceItems = new ArrayList<>();

    /**
     * 1-based page number. onScrollStateChanged raises it by one before loading the next page,
     * onRefresh sets it back to 1, and a failed list load lowers it again.
     */
    private int pageIndex = 1; // 分页的当前页码

    /**
     * Total record count reported by the server (rdct). More pages are requested only while the
     * adapter holds fewer rows than this.
     */
    private int totalCount;

    private boolean isAddFooter = false; // 是否向lv_supply_hall添加了底部的显示更多View

    /**
     * Seconds since the last loadOrders call. The Handler adds 1 per tick, and getView subtracts
     * it from each row's cdown, so the countdowns advance without reloading.
     */
    private int second = 0;

    private UserSharedPreferences sp;

    private UserSharedPreferences phonePrefs;

    /**
     * Drives the per-second countdown redraw. It is created in initData and stopped by
     * removeCallbacksAndMessages in loadOrders and onDestroy.
     */
    private Handler handler;

    /**
     * All three popups are built on first use and kept, so later calls only show them again.
     */
    private ResultPopupWindow tipDialog;
    private ResultPopupWindow quoteDialog;
    private ResultPopupWindow approveDialog;

    /**
     * Source code passed to the detail screen: 6 for mode 0, 7 for mode 1 and 8 for mode 2, set
     * when a row is tapped.
     */
    private int detailType;

    private GrabOrderPresenter presenter;

    private OrderSourceBean sourceBean;

    private PersonDataBean personData;

    /**
     * Option lists behind the two grids. Their checked flags are only pending choices;
     * selectCarType and selectCarLength hold what was applied by the confirm button and are read
     * by loadOrders.
     */
    private ArrayList<CarModel> carTypeList;
    private ArrayList<CarModel> carLengthList;
    private CarModel selectCarType;
    private CarModel selectCarLength;

    private ArrayList<CheckDriverBean> checkDriverList = new ArrayList<>();
    private ArrayList<String> stringList = new ArrayList<>();

    private int SOURCE_MODE = 0;//0：全国货源/首页列表，1：订阅货源，2：会员货源

    /**
     * Only when this is true while SOURCE_MODE is 2 does loadOrders send the member-only
     * parameters. Each showing resets it to false, and enableVipLook sets it to true after a
     * profile result.
     */
    private boolean lookVip = false;

    /**
     * Member flag as the string "1" or otherwise, copied from the profile result. Together with
     * userVipType == 1, it decides whether checkVipAndGrab opens the grab screen.
     */
    private String isVip = "0";

    private String prUrl = "";

    private boolean hasLoaded = false;

    private int userVipType = 0;

    private boolean firstResume = true;
    /**
     * True from the moment the list request is sent (inside the location callback) until onSuccess
     * or onFailure type 0 clears it. resetList, the subscription toggle and the member
     * confirmation return early while it is set, so overlapping list requests are not started.
     */
    private boolean REQUESTING = false;
    /**
     * Set just before the city picker is opened. The next onResume then clears it instead of
     * replaying onHiddenChanged(false), which would reset the list over the city that
     * onActivityResult has just applied.
     */
    private boolean returnFromActivity = false;

    private int redPacketId = 0;

    /**
     * True only for the profile request made from initData. When the profile result arrives with
     * this false, enableVipLook runs and reloads the list in member mode.
     */
    private boolean loadPerson = true;

    /**
     * switchOnLatest follows the member switch as the user flips it. switchOn is the value
     * applied, copied from switchOnLatest only when the confirm button is pressed.
     */
    private boolean switchOn = false;
    private boolean switchOnLatest = false;

    private boolean autoPullDown = false;

    /**
     * Prevents a second push-source location request while one is pending. It is cleared only when
     * a type 4 success arrives.
     */
    private boolean isLocating = false;

    /**
     * Reloads the list when the app broadcasts the grab-order action. It is registered in initData
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver grabReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(
                Context context,
                Intent intent) {
            String action = intent.getAction();
            if ("com.beldalin.gps.gradOrder".equals(action)) {
                refreshList();
            }
        }
    };

    /**
     * Mirrors the last onHiddenChanged value. onResume uses it so that a hidden fragment does not
     * reload when its activity resumes.
     */
    private boolean isHidden = false;

    /**
     * 联系用户帮助
     */
    private void setContactCustomer() {
        // Sets up the banner only when useHdc is 1; otherwise the banner keeps its layout
        // visibility and gets no click handler. A tap opens the dialer with the hotline from
        // resources if AppConfig reports the number as valid, and shows a toast otherwise.
        int useHdc = sp.getUseHdc();
        if (useHdc == 1) {
            title_warm_lay.setVisibility(View.VISIBLE);
            tv_audit_hint.setText("抢单遇到问题？");
            tv_audit_hint2.setText(getResources().getString(R.string.contact_customer_service));
            title_warm_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppConfig.INSTANCE.isPhoneNumberValid()) {
                        Intent intent = new Intent();
                        // ACTION_DIAL only prefills the dialer and places no call, so no call
                        // permission is needed.
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.str_hotline)));
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtil.showText("请前往'我的'页面，联系客服");
                    }
                }
            });
        }
    }

    /**
     * Binds every view from mRootView and sets up the title bar. The right-hand title text becomes
     * the entry to quote history, and the right-hand icon is hidden.
     */
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        tv_center_title = (TextView) mRootView.findViewById(R.id.tv_center_title);
        tv_right_title = (TextView) mRootView.findViewById(R.id.tv_right_title);
        iv_right_title = (ImageView) mRootView.findViewById(R.id.iv_right_title);
        ll_left = (LinearLayout) mRootView.findViewById(R.id.ll_left);

        title_warm_lay = (LinearLayout) mRootView.findViewById(R.id.title_warm_lay);
        tv_audit_hint = (TextView) mRootView.findViewById(R.id.tv_audit_hint);
        tv_audit_hint2 = (TextView) mRootView.findViewById(R.id.tv_audit_hint2);

        ll_fromcity = (LinearLayout) mRootView.findViewById(R.id.ll_fromcity);
        ll_tocity = (LinearLayout) mRootView.findViewById(R.id.ll_tocity);
        ll_carType = (LinearLayout) mRootView.findViewById(R.id.ll_carType);
        ll_carLength = (LinearLayout) mRootView.findViewById(R.id.ll_carLength);
        iv_fromcity = (ImageView) mRootView.findViewById(R.id.iv_fromcity);
        iv_tocity = (ImageView) mRootView.findViewById(R.id.iv_tocity);
        iv_carType = (ImageView) mRootView.findViewById(R.id.iv_carType);
        tv_fromcity = (TextView) mRootView.findViewById(R.id.tv_fromcity);
        tv_tocity = (TextView) mRootView.findViewById(R.id.tv_tocity);
        tv_carType = (TextView) mRootView.findViewById(R.id.tv_carType);
        tv_carLength = (TextView) mRootView.findViewById(R.id.tv_carLength);
        tv_notice = (TextView) mRootView.findViewById(R.id.tv_notice);

        lv_supply_hall = (XListView) mRootView.findViewById(R.id.lv_supply_hall);

        tv_select_car_type = (TextView) mRootView.findViewById(R.id.tv_select_car_type);
        tv_select_car_length = (TextView) mRootView.findViewById(R.id.tv_select_car_length);
        tv_is_vip_source = (TextView) mRootView.findViewById(R.id.tv_is_vip_source);
        tv_clear_items = (TextView) mRootView.findViewById(R.id.tv_clear_items);

        switch_vip_source = (SwitchCompat) mRootView.findViewById(R.id.switch_vip_source);

        gridview_car_length = (MyGridView) mRootView.findViewById(R.id.gridview_car_length);
        gridview_car_type = (MyGridView) mRootView.findViewById(R.id.gridview_car_type);

        tv_clear_conditions = (TextView) mRootView.findViewById(R.id.tv_clear_conditions);
        tv_sure_conditions = (TextView) mRootView.findViewById(R.id.tv_sure_conditions);
        ll_selected_conditions = (LinearLayout) mRootView.findViewById(R.id.ll_selected_conditions);
        ll_conditions = (LinearLayout) mRootView.findViewById(R.id.ll_conditions);
        ll_sub_line_setting = (LinearLayout) mRootView.findViewById(R.id.ll_sub_line_setting);

        view_zhezhao = mRootView.findViewById(R.id.view_zhezhao);

        sc = (ScrollView) mRootView.findViewById(R.id.sc);

        if ("com.beldalin.gps".equals("com.beldalin.gps")) {
            ll_left.setVisibility(View.VISIBLE);
        } else {
            ll_left.setVisibility(View.GONE);
        }
        tv_center_title.setText(getString(R.string.goodslist));
        iv_right_title.setVisibility(View.GONE);
        tv_right_title.setVisibility(View.VISIBLE);
        tv_right_title.setText("报价历史");
        tv_right_title.setTextColor(getResources().getColor(R.color.color_666666));
    }

    /**
     * Routes all clicks to this fragment's onClick. The member switch gets its own listener, which
     * only records a pending value.
     */
    @Override
    public void setListeners() {
        ll_left.setOnClickListener(this::onClick);
        ll_fromcity.setOnClickListener(this);
        ll_tocity.setOnClickListener(this);
        ll_carType.setOnClickListener(this);
        ll_carLength.setOnClickListener(this);

        tv_select_car_type.setOnClickListener(this);
        tv_select_car_length.setOnClickListener(this);
        tv_is_vip_source.setOnClickListener(this);
        tv_clear_items.setOnClickListener(this);

        tv_clear_conditions.setOnClickListener(this);
        tv_sure_conditions.setOnClickListener(this);

        tv_carLength.setOnClickListener(this);

        ll_sub_line_setting.setOnClickListener(this);

        tv_right_title.setOnClickListener(this);

        view_zhezhao.setOnClickListener(this);

        // The switch is unchecked before its listener is attached, so the initial state does not
        // fire the listener.
        switch_vip_source.setChecked(false);
        switch_vip_source.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                // 开关只记录最新状态，点击“确定”后才生效
                if (isChecked) {
                    switchOnLatest = true;
                } else {
                    switchOnLatest = false;
                }
            }
        });
    }

    /**
     * Runs once to set up state. It calls the presenter (queryRedPacket, getPersonData), so
     * initPresenter must already have created and attached it.
     */
    @Override
    public void initData() {
        activity = getActivity();

        // Each tick adds one second, redraws the visible rows and schedules the next tick 1000 ms
        // later. The loop therefore keeps running until its messages are removed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                second++;
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(0, 1000); // 1000ms执行一次handleMessage
            }
        };
        AppManager.getInstance().addActivity(getActivity());
        sp = new UserSharedPreferences(getActivity());
        // Per-phone preferences, keyed by the phone number stored in the general preferences. They
        // hold the LogonBean used for member and certificate checks.
        phonePrefs = new UserSharedPreferences(getActivity(), sp.getPhoneNum());
        setContactCustomer();
        lv_supply_hall.setPageName("GrabOrderFragment");

        // Subscribes this fragment to EventBus, which delivers posted Strings to
        // onEventMainThread. The registration is removed in onDestroy.
        EventBus.getDefault().register(this);

        // 引导记录，查询结果未被使用
        Map<String, List<String>> guideMap = Hawk.get("GuideMapKey");
        List<String> guideList = null;
        if (guideMap != null) {
            guideList = guideMap.get(Hawk.get("phone_key", phonePrefs.getPhoneNum()));
        }
        if (guideMap != null && guideList != null && guideList.contains("1")) {
            guideList.contains("2");
        }

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.xlistview_footer, null); // 获取底部的“显示更多”View

        // Sets the offline notice from the network state at start-up. Later changes arrive as
        // NET_STATE_CHANGED events.
        if (NetworkUtils.isNetworkAvailable()) {
            tv_notice.setVisibility(View.GONE);
            tv_notice.setClickable(false);
        } else {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.bringToFront();
        }

        loadingDialog = new Dialog(activity, R.style.dialog);
        // The adapter and arrayListSourceItems share one list, so onSuccess can fill the list and
        // call setAdapter without copying.
        adapter = new GrabOrderAdapter(activity, arrayListSourceItems, loadingDialog);
        lv_supply_hall.setAdapter(adapter);
        lv_supply_hall.setXListViewListener(this);

        arrowUpAnimation =
                new RotateAnimation(0,
                        180,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
        arrowUpAnimation.setDuration(300);
        arrowUpAnimation.setFillAfter(true);

        arrowDownAnimation =
                new RotateAnimation(180,
                        0,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
        arrowDownAnimation.setDuration(300);
        arrowDownAnimation.setFillAfter(true);

        // The receiver is registered on the host activity. onDestroy unregisters it from
        // getActivity(), so the activity must still be attached at that point.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.gps.gradOrder");
        activity.registerReceiver(grabReceiver, filter);

        // The car-type grid works as a single choice: a tap checks the tapped item and unchecks
        // all others. The grid is only set up when CarModelData returns a non-empty list.
        carTypeList = CarModelData.getCarModels(2);
        if (carTypeList != null && !carTypeList.isEmpty()) {
            carTypeAdapter =
                    new CarModelAdapter(getActivity(), carTypeList);
            gridview_car_type.setAdapter(carTypeAdapter);
            gridview_car_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(
                        AdapterView<?> parent,
                        View view,
                        int position,
                        long id) {
                    // Turns the tapped position into a single checked item, for example tapping 2
                    // in a list of 5 leaves only index 2 checked. setList then redraws the grid.
                    for (int i = 0; i < carTypeList.size(); i++) {
                        if (i == position) {
                            carTypeList.get(i).setChecked(true);
                        } else {
                            carTypeList.get(i).setChecked(false);
                        }
                    }
                    carTypeAdapter.setList(carTypeList);
                }
            });
        }

        // Turns each tonnage string into a CarModel whose name ends in "米", except the "不限"
        // option. loadOrders strips the suffix again, so "9.6" becomes "9.6米" here and is sent
        // back as "9.6".
        ArrayList<String> singleList = CarModelData.getTonnageOptions(2);
        carLengthList = new ArrayList<>();
        for (String str : singleList) {
            CarModel carModel = new CarModel();
            if (!"不限".equals(str)) str = str + "米";
            carModel.setName(str);
            carLengthList.add(carModel);
        }
        if (carLengthList != null && !carLengthList.isEmpty()) {
            carLengthAdapter =
                    new CarModelAdapter(getActivity(), carLengthList);
            gridview_car_length.setAdapter(carLengthAdapter);
            gridview_car_length.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(
                        AdapterView<?> parent,
                        View view,
                        int position,
                        long id) {
                    // Same single-choice rule as the car-type grid. Only the confirm button turns
                    // the checked item into selectCarLength.
                    for (int i = 0; i < carLengthList.size(); i++) {
                        if (i == position) {
                            carLengthList.get(i).setChecked(true);
                        } else {
                            carLengthList.get(i).setChecked(false);
                        }
                    }
                    carLengthAdapter.setList(carLengthList);
                }
            });
        }

        // Start-up order: the welcome screen for a flagged account, the login red-packet query
        // (type 1), then the profile request with loadPerson true so its result does not switch
        // the list to member mode.
        showSurperVipWelcome();

        queryRedPacket();

        getPersonData(true);

        // Empties the Honoree table through the application's DAO session each time the fragment
        // initialises.
        PubParamsApplication.getDaoSession().getHonoreeDao().deleteAll();

    }

    /**
     * Asks for a login red packet with result type 1. onSuccess opens the red-packet page when the
     * returned id is positive.
     */
    private void queryRedPacket() {
        presenter.queryLoginRedPacket(1);
    }

    /**
     * Opens the red-packet page with the id stored by onSuccess type 1, marked as coming from
     * "home".
     */
    private void openRedPacketPage() {
        Intent intent = new Intent(getContext(), LoginRedMoneyActivity.class);
        intent.putExtra("RedPacketId", redPacketId);
        intent.putExtra("from", "home");
        startActivity(intent);
    }

    /**
     * EventBus calls this on the main thread for every posted String, matched by the method name.
     * Network changes toggle the offline notice, and the two close events turn the matching city
     * arrow back down.
     */
    public void onEventMainThread(String aciton) {
        if ("NET_STATE_CHANGED".equals(aciton)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.bringToFront();
                tv_notice.setClickable(false);
            } else {
                tv_notice.setVisibility(View.GONE);
            }
        } else if ("FROMCITY_SELECT_CLOSED".equals(aciton)) {
            iv_fromcity.startAnimation(arrowDownAnimation);
        } else if ("TOCITY_SELECT_CLOSED".equals(aciton)) {
            iv_tocity.startAnimation(arrowDownAnimation);
        }
    }

    /**
     * Opens the welcome screen, with its number and avatar URL, when the stored LogonBean's
     * surpervip flag is "1".
     */
    private void showSurperVipWelcome() {
        LogonBean logon_bean = phonePrefs.getLogonBean();
        if (logon_bean.getSurpervip().equals("1")) {
            Intent surpervip_intent = new Intent(getActivity(), SurperVipWelcomeActivity.class);
            surpervip_intent.putExtra("surpervipno", logon_bean.getSurpervipno());
            surpervip_intent.putExtra("headurl", logon_bean.getHeadUrl());
            startActivity(surpervip_intent);
        }
    }

    /**
     * 请求数据列表信息
     */
    protected void loadOrders() {
        // Resetting second makes every row count down from the fresh cdown values this request
        // returns.
        second = 0;

        if (NetworkUtils.isNetworkAvailable()) {
            tv_notice.setVisibility(View.GONE);
        }

        // Both city views must carry a non-null tag holding the city id. Tags are set by
        // setCities, onActivityResult and the intent branch of onHiddenChanged.
        final String fcCode = tv_fromcity.getTag().toString();
        final String tcCode = tv_tocity.getTag().toString();
        // "0" stands for "no length filter", both when nothing is applied and when the "不限" option
        // is applied.
        String carLength = "0";
        if (selectCarLength != null) {
            if ("不限".equals(selectCarLength.getName())) {
                carLength = "0";
            } else {
                carLength = selectCarLength.getName().replace("米", "");
            }
        }
        // The car type goes out as the selected model's id, or "0" when no type is applied.
        String carType = "0";
        if (selectCarType != null) {
            carType = "" + selectCarType.getId();
        }
        final String finalCarType = carType;
        final String finalCarLength = carLength;
        // Each call creates its own one-shot locator. The listener stops and destroys it on the
        // first fix, and only then is the request built, so a load always waits for a location.
        BDLocByOneService2 service2 = new BDLocByOneService2(activity.getApplicationContext());
        service2.startLocation();
        service2.setListener(location -> {
            service2.stopLocation();
            service2.destroy();
            // The fix is converted by CoordinateUtils, and its WgLat and WgLon values are what the
            // request carries.
            GPS tGPS = CoordinateUtils.convertToGps(location.getLatitude(), location.getLongitude());
            FinalHttp fh = new FinalHttp();
            // 20000 - 5000 gives a 15000 ms timeout.
            fh.configTimeout(20000 - 5000);
            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            params.put("fc", fcCode);
            params.put("tc", tcCode);
            params.put("vt", finalCarType);
            params.put("vl", finalCarLength);
            // Modes 0 and 2 share one branch: member-only parameters are used only for mode 2 with
            // lookVip set, and every other case falls back to the all-sources parameters. The
            // initParams overloads differ in argument count for each case.
            switch (SOURCE_MODE) {
                case 0:
                case 2:
                    Log.e("GRAB_DEBUG", "search lookVip:" + lookVip);
                    if (SOURCE_MODE == 2 && lookVip) {
                        params.put("isUseVip", "1");
                        params.put("justLookGrabAnOrder", "true");
                        presenter.initParams(fcCode, tcCode, finalCarType, finalCarLength, "1", "" + tGPS.getWgLat(), "" + tGPS.getWgLon(), String.valueOf(pageIndex), "" + SOURCE_MODE);
                    } else {
                        params.put("isUseVip", "0");
                        params.put("SourceActive ", "1");
                        params.put("justLookGrabAnOrder", "false");
                        presenter.initParams(fcCode, tcCode, finalCarType, finalCarLength, "-1", "1", "" + tGPS.getWgLat(), "" + tGPS.getWgLon(), String.valueOf(pageIndex), "" + SOURCE_MODE);
                    }
                    params.put("lat", "" + tGPS.getWgLat());
                    params.put("lon", "" + tGPS.getWgLon());
                    params.put("pg", String.valueOf(pageIndex));
                    break;
                // Subscription mode ignores the city and vehicle filters and sends "0" for all
                // four, so only location and page affect the result.
                case 1:
                    params.put("lat", "" + tGPS.getWgLat());
                    params.put("lon", "" + tGPS.getWgLon());
                    params.put("pageindex", String.valueOf(pageIndex));
                    presenter.initParams("0", "0", "0", "0", "" + tGPS.getWgLat(), "" + tGPS.getWgLon(), String.valueOf(pageIndex), "" + SOURCE_MODE);
                    break;
                default:
                    break;
            }
            // 停止倒计时刷新
            handler.removeCallbacksAndMessages(null);
            // The flag is raised only after the location fix. Between loadOrders and the fix, the
            // guards that read REQUESTING do not yet block anything.
            REQUESTING = true;
            // The type 0 result comes back through onSuccess or onFailure case 0, which clears
            // REQUESTING.
            presenter.getData(0);
        });
    }

    /**
     * Records whether the coming profile result (type 2) should only update stored data (true) or
     * also switch the list to member mode (false).
     */
    private void getPersonData(boolean isCodeOne) {
        loadPerson = isCodeOne;
        presenter.initPersonData(2);
    }

    /**
     * 添加底部的“显示更多”
     */
    private void addFooter() {
        // Attaches the footer only once, however many times it is called.
        if (!isAddFooter) {
            lv_supply_hall.addFooterView(footerView); // 添加底部的“显示更多”View
            isAddFooter = true;
        }
    }

    /**
     * 移除刷新Footer
     */
    private void removeFooter() {
        // Detaches the footer only if it is attached; it is called after every list result and
        // failure.
        if (isAddFooter) {
            lv_supply_hall.removeFooterView(footerView);
            isAddFooter = false;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1; // 分页的当前页码
        Log.e("GRAB_DEBUG", "onRefresh");
        loadOrders();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        Boolean isLastItemVisible =
                scrollState == 0 && (lv_supply_hall.getLastVisiblePosition() == lv_supply_hall.getCount() - 1);
        int count = adapter.getCount(); // 适配器的总个数
        if (!isAddFooter && isLastItemVisible && adapter != null && count < totalCount) {
            addFooter();
            pageIndex++; // 当前页码+1
            loadOrders();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clearing lookVip makes a rebuilt view start outside member mode until a profile result turns
     * it on again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lookVip = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lookVip = false;
        presenter.detachView();
    }

    /**
     * Called after a profile result when loadPerson is false. It turns on member filtering and
     * reloads, and loadOrders uses the flag only while SOURCE_MODE is 2.
     */
    private void enableVipLook() {
        Log.e("GRAB_DEBUG", "lookVip UserVipType:" + userVipType);
        lookVip = true;
        resetList();
    }

    /**
     * Null-safe because the broadcast receiver or a NoDataAdapter retry can call this before the
     * views are bound.
     */
    private void refreshList() {
        if (lv_supply_hall != null) {
            lv_supply_hall.startRefresh();
        }
    }

    /**
     * 报价历史
     */
    private void quotationHistory() {
        startActivity(new Intent(activity, QuoteHistoryActivity.class));
    }

    /**
     * Closes an open filter panel first, then opens the province picker with request code 1 for
     * the start city or 2 for the destination. The code is also sent as the "reqcode" extra, and
     * onActivityResult reads the returned city by that code.
     */
    private void onClickCity(View view) {
        if (ll_conditions.getVisibility() == View.VISIBLE) {
            ll_carType.performClick();
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), ProvinceSelectActivity.class);
        intent.putExtra("retClass", this.getClass());
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.ll_fromcity:// 出发地点
                iv_fromcity.startAnimation(arrowUpAnimation);
                intent.putExtra("allPC", "allPC");
                requestCode = 1;
                intent.putExtra("reqcode", requestCode);
                break;

            case R.id.ll_tocity: // 目的地点
                iv_tocity.startAnimation(arrowUpAnimation);
                intent.putExtra("allPC", "allPC");
                requestCode = 2;
                intent.putExtra("reqcode", requestCode);
                break;
        }
        // Must be set before the picker starts, so that the onResume that follows its return is
        // skipped.
        returnFromActivity = true;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Toggles the filter panel. Opening it in subscription mode also clicks tv_carLength, which
     * leaves mode 1 because filters do not apply there. Closing it only updates chip visibility;
     * pending choices are applied only by the confirm button.
     */
    private void clickCarType() {
        if (ll_conditions.getVisibility() == View.GONE) {
            tv_carType.setTextColor(getResources().getColor(R.color.color_36a1df));
            iv_carType.startAnimation(arrowUpAnimation);
            ll_conditions.setVisibility(View.VISIBLE);
            ll_selected_conditions.setVisibility(View.GONE);
            if (SOURCE_MODE == 1) {
                tv_carLength.performClick();
            }
        } else {
            tv_carType.setTextColor(getResources().getColor(R.color.color_666666));
            iv_carType.startAnimation(arrowDownAnimation);
            ll_conditions.setVisibility(View.GONE);
            updateSelectedVisibility();
        }
    }

    /**
     * Results with any code other than RESULT_OK are ignored. Codes 1 and 2 return a city name
     * ("cName") and id ("cId"): the id goes into the view tag read by loadOrders.
     */
    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1:
                System.out.println("哈哈1" + data.getStringExtra("cName") + "===" + data.getStringExtra("cId"));
                tv_fromcity.setText(data.getStringExtra("cName"));
                tv_fromcity.setTag(data.getStringExtra("cId"));
                // In subscription mode the city filter has no effect, so clicking tv_carLength
                // switches to mode 0, which reloads; other modes reload directly.
                if (SOURCE_MODE == 1) {
                    tv_carLength.performClick();
                } else {
                    refreshList();
                }
                break;
            case 2:
                System.out.println("哈哈2" + data.getStringExtra("cName") + "===" + data.getStringExtra("cId"));
                tv_tocity.setText(data.getStringExtra("cName"));
                tv_tocity.setTag(data.getStringExtra("cId"));
                if (SOURCE_MODE == 1) {
                    tv_carLength.performClick();
                } else {
                    refreshList();
                }
                break;
            // Code 3 comes back from the grab screen and 6 from the quote screen. Both reload so
            // that row states match the server.
            case 3:
            case 6:
                refreshList();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fragments shown in a tab bar get no onHiddenChanged when their activity resumes, so this
     * replays the "shown" path, unless a picker just returned or the fragment is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("GRAB_DEBUG", "GrabOrderFragment onResume isHidden:" + isHidden);
        if (!isHidden) {
            if (!returnFromActivity) {
                firstResume = true;
                onHiddenChanged(false);
            } else {
                returnFromActivity = false;
            }
        }
    }

    /**
     * Runs every time the fragment becomes visible. It resets lookVip, refreshes the profile
     * unless in member mode, then picks the mode from, in order: one-off arguments, city extras in
     * the host intent, or the current mode.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("GRAB_DEBUG", "GrabOrderFragment onHiddenChanged hidden:" + hidden);
        isHidden = hidden;
        if (!hidden) {
            StatusBarUtil.instance.setStatusBarStyle(getActivity().getWindow(), true);
            lookVip = false;
            Bundle bundle = getArguments();
            String origin_city = getActivity().getIntent().getStringExtra("fc");
            // In mode 2 the profile request is skipped here because switchSourceMode(2) or the
            // reset branches already drive the reload.
            if (SOURCE_MODE != 2) {
                getPersonData(false);
            }
            if (bundle != null) {
                // "qg" applies any cities passed in the arguments and loads all sources, "dy"
                // loads subscribed routes, and "vip" requests the profile, whose result then
                // reloads in member mode.
                String channel = bundle.getString("childPage");
                if (!TextUtils.isEmpty(channel)) {
                    if (channel.equals("qg")) {
                        applyArguments(bundle);
                        SOURCE_MODE = 0;
                        switchSourceMode(SOURCE_MODE);
                    } else if (channel.equals("dy")) {
                        SOURCE_MODE = 1;
                        switchSourceMode(SOURCE_MODE);
                    } else if (channel.equals("vip")) {
                        lookVip = true;
                        SOURCE_MODE = 2;
                        switchSourceMode(SOURCE_MODE);
                    }
                } else {
                    Log.e("GRAB_DEBUG", "GrabOrderFragment  2  :  " + hidden);
                    // Without a channel: in mode 1, clicking tv_carLength leaves subscription
                    // mode; in mode 2, clear_items drops all filters and returns to mode 0.
                    if (SOURCE_MODE == 1) {
                        tv_carLength.performClick();
                    } else if (SOURCE_MODE == 2) {
                        tv_clear_items.performClick();
                    } else {
                        SOURCE_MODE = 0;
                        resetList();
                    }
                }
                // Clearing the arguments makes a channel apply to one showing only; the next
                // showing takes the other branches.
                setArguments(null);
            } else if (!StringUtil.isNullOrEmpty(origin_city)) {
                String end_city = getActivity().getIntent().getStringExtra("tc");
                String fc = getActivity().getIntent().getStringExtra("fcId");
                String tc = getActivity().getIntent().getStringExtra("tcId");
                tv_fromcity.setText(origin_city.toString());
                tv_fromcity.setTag(fc);
                tv_tocity.setText(end_city);
                tv_tocity.setTag(tc);
                SOURCE_MODE = 0;
                switchSourceMode(SOURCE_MODE);
            } else {
                Log.e("GRAB_DEBUG", "GrabOrderFragment  1  :  " + hidden);
                // Fallback reload: in mode 1 this toggles back to all sources; in every other mode
                // all filters are cleared and mode 0 is loaded.
                if (SOURCE_MODE == 1) {
                    tv_carLength.performClick();
                } else {
                    tv_clear_items.performClick();
                }
            }
        }
    }

    /**
     * Creates and attaches the presenter, then starts two background checks: a location-based push
     * source (result type 4) and a certificate notice (type 7).
     */
    @Override
    protected void initPresenter() {
        presenter = new GrabOrderPresenter();
        presenter.attachView(this);

        requestPushResource("4");

        checkCertificatePass();
    }

    private void checkCertificatePass() {
        presenter.certificatePassTip(7);
    }

    /**
     * Gets one location fix and asks the presenter for a pushed source near it with type 4 and the
     * given sid. The locator is stopped and destroyed on the first fix.
     */
    private void requestPushResource(String sid) {
        if (!isLocating) {
            isLocating = true;
            BDLocByOneService2 service2 = new BDLocByOneService2(getActivity().getApplicationContext());
            service2.startLocation();
            service2.setListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    service2.stopLocation();
                    service2.destroy();
                    GPS tGPS = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                    presenter.getPushResourceId(4, "" + tGPS.getWgLat(), "" + tGPS.getWgLon(), sid);
                }
            });
        }
    }

    /**
     * Applies cities from the arguments only when they carry hasCity set to true; otherwise the
     * current city tags stay.
     */
    private void applyArguments(Bundle bundle) {
        if (bundle.getBoolean("hasCity", false)) {
            setCities(
                    bundle.getString("fc"),
                    bundle.getString("fcId"),
                    bundle.getString("tc"),
                    bundle.getString("tcId")
            );
        }
    }

    /**
     * @param fc   出发城市
     * @param fcId 出发城市ID
     * @param tc   到达城市
     * @param tcId 到达城市ID
     */
    public void setCities(
            String fc,
            String fcId,
            String tc,
            String tcId) {
        // Both text and tag are set, because loadOrders reads the id from the tag, not from the
        // shown name.
        tv_fromcity.setText(fc);
        tv_fromcity.setTag(fcId);

        tv_tocity.setText(tc);
        tv_tocity.setTag(tcId);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown loop before teardown, so no tick can redraw the adapter after the
        // views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        getActivity().unregisterReceiver(grabReceiver);
        EventBus.getDefault().unregister(this);

        // Has AppManager finish the host activity, which was added to it in initData.
        AppManager.getInstance().finishActivity(getActivity());
    }

    /**
     * Dispatches every click by view id. The RequiresApi annotation covers
     * Context.getDrawable(int), used in the tv_carLength branch, which exists only from API 21.
     */
    @Override
    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View v) {
        Drawable drawable = null;
        switch (v.getId()) {
            case R.id.ll_carType:
                clickCarType();
                break;
            case R.id.ll_fromcity:
                onClickCity(ll_fromcity);
                break;
            case R.id.ll_left:
                startActivity(new Intent(getActivity(), FileActivity.class));
                break;
            case R.id.ll_sub_line_setting:
                getActivity().startActivity(new Intent(getActivity(), SubsciptionLineListActivity.class));
                break;
            case R.id.ll_tocity:
                onClickCity(ll_tocity);
                break;
            // tv_carLength works as the subscription-mode toggle. It does nothing while a list
            // request is in flight, so the mode cannot change under a running load.
            case R.id.tv_carLength:
                if (REQUESTING) return;
                if (SOURCE_MODE == 1) {
                    SOURCE_MODE = 0;
                    tv_carLength.setTextColor(getActivity().getResources().getColor(R.color.color_666666));
                    tv_carLength.setBackground(getActivity().getDrawable(R.drawable.bg_sub_button_uncheck));
                    drawable = getResources().getDrawable(R.mipmap.icon_sub_unselect);
                    // setCompoundDrawables needs explicit bounds. Here they are the intrinsic
                    // size, widened by 15 px.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 15, drawable.getIntrinsicHeight());
                    tv_carLength.setCompoundDrawables(drawable, null, null, null);
                    ll_sub_line_setting.setVisibility(View.GONE);
                    switchSourceMode(SOURCE_MODE);
                } else {
                    if (ll_conditions.getVisibility() == View.VISIBLE) {
                        ll_carType.performClick();
                    }
                    tv_carLength.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tv_carLength.setBackground(getActivity().getDrawable(R.drawable.bg_sub_button_checked));
                    drawable = getResources().getDrawable(R.mipmap.icon_subscribe);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 15, drawable.getIntrinsicHeight());
                    tv_carLength.setCompoundDrawables(drawable, null, null, null);
                    // Entering subscription mode drops every applied and pending filter, since
                    // mode 1 sends none of them.
                    selectCarType = null;
                    selectCarLength = null;
                    switchOn = false;
                    switch_vip_source.setChecked(switchOn);
                    tv_select_car_length.setVisibility(View.GONE);
                    tv_select_car_type.setVisibility(View.GONE);
                    tv_is_vip_source.setVisibility(View.GONE);
                    for (int i = 0; i < carTypeList.size(); i++) {
                        carTypeList.get(i).setChecked(false);
                    }
                    carTypeAdapter.setList(carTypeList);
                    for (int i = 0; i < carLengthList.size(); i++) {
                        carLengthList.get(i).setChecked(false);
                    }
                    carLengthAdapter.setList(carLengthList);
                    ll_selected_conditions.setVisibility(View.GONE);
                    if (ll_conditions.getVisibility() == View.VISIBLE) {
                        ll_carType.performClick();
                    }
                    switchSourceMode(1);
                }
                break;
            // Only unchecks the pending choices in the open panel. Applied filters and the list
            // stay as they are until the confirm button is pressed.
            case R.id.tv_clear_conditions:
                for (int i = 0; i < carTypeList.size(); i++) {
                    carTypeList.get(i).setChecked(false);
                }
                carTypeAdapter.setList(carTypeList);
                for (int i = 0; i < carLengthList.size(); i++) {
                    carLengthList.get(i).setChecked(false);
                }
                carLengthAdapter.setList(carLengthList);
                switch_vip_source.setChecked(false);
                break;
            // Resets every filter, the switch and the chips, closes the panel and reloads in mode
            // 0. onHiddenChanged also uses it as its "reset" action through performClick.
            case R.id.tv_clear_items:
                selectCarType = null;
                selectCarLength = null;
                switchOn = false;
                switch_vip_source.setChecked(switchOn);
                tv_select_car_length.setVisibility(View.GONE);
                tv_select_car_type.setVisibility(View.GONE);
                tv_is_vip_source.setVisibility(View.GONE);
                for (int i = 0; i < carTypeList.size(); i++) {
                    carTypeList.get(i).setChecked(false);
                }
                carTypeAdapter.setList(carTypeList);
                for (int i = 0; i < carLengthList.size(); i++) {
                    carLengthList.get(i).setChecked(false);
                }
                carLengthAdapter.setList(carLengthList);
                ll_selected_conditions.setVisibility(View.GONE);
                if (ll_conditions.getVisibility() == View.VISIBLE) {
                    ll_carType.performClick();
                }
                SOURCE_MODE = 0;
                resetList();
                break;
            // Removing the member chip turns the member filter off and falls back to all sources.
            case R.id.tv_is_vip_source:
                switchOn = false;
                tv_is_vip_source.setVisibility(View.GONE);
                switch_vip_source.setChecked(switchOn);
                updateSelectedVisibility();
                SOURCE_MODE = 0;
                resetList();
                break;
            case R.id.tv_right_title:
                quotationHistory();
                break;
            // Removing one chip clears only that filter; the chip row hides itself when nothing
            // else is applied.
            case R.id.tv_select_car_length:
                selectCarLength = null;
                tv_select_car_length.setVisibility(View.GONE);
                for (int i = 0; i < carLengthList.size(); i++) {
                    carLengthList.get(i).setChecked(false);
                }
                carLengthAdapter.setList(carLengthList);
                updateSelectedVisibility();
                resetList();
                break;
            case R.id.tv_select_car_type:
                selectCarType = null;
                tv_select_car_type.setVisibility(View.GONE);
                for (int i = 0; i < carTypeList.size(); i++) {
                    carTypeList.get(i).setChecked(false);
                }
                carTypeAdapter.setList(carTypeList);
                updateSelectedVisibility();
                resetList();
                break;
            // Applies the panel: each grid's checked item, if any, becomes the filter, and the
            // switch's pending value becomes switchOn. With nothing applied the list falls back to
            // mode 0; otherwise chips are shown and the list reloads in mode 0 or member mode.
            case R.id.tv_sure_conditions: {
                selectCarType = null;
                tv_select_car_type.setVisibility(View.GONE);
                for (int i = 0; i < carTypeList.size(); i++) {
                    if (carTypeList.get(i).isChecked()) {
                        selectCarType = carTypeList.get(i);
                    }
                }
                selectCarLength = null;
                tv_select_car_length.setVisibility(View.GONE);
                for (int i = 0; i < carLengthList.size(); i++) {
                    if (carLengthList.get(i).isChecked()) {
                        selectCarLength = carLengthList.get(i);
                    }
                }
                tv_is_vip_source.setVisibility(View.GONE);
                switchOn = switchOnLatest;
                if (null == selectCarType && null == selectCarLength && !switchOn) {
                    SOURCE_MODE = 0;
                    updateSelectedVisibility();
                    resetList();
                } else {
                    ll_selected_conditions.setVisibility(View.VISIBLE);
                    if (null != selectCarType) {
                        tv_select_car_type.setVisibility(View.VISIBLE);
                        tv_select_car_type.setText(selectCarType.getName());
                    }
                    if (null != selectCarLength) {
                        tv_select_car_length.setVisibility(View.VISIBLE);
                        tv_select_car_length.setText(selectCarLength.getName());
                    }
                    if (switchOn) {
                        tv_is_vip_source.setVisibility(View.VISIBLE);
                        // While a request is in flight this returns before the panel is closed, so
                        // the panel stays open with the chips already updated.
                        if (REQUESTING) return;
                        // Entering member mode goes through a profile request, whose result calls
                        // enableVipLook to reload. If already in mode 2, the list reloads
                        // directly.
                        if (SOURCE_MODE != 2) {
                            SOURCE_MODE = 2;
                            getPersonData(false);
                        } else {
                            resetList();
                        }
                    } else {
                        SOURCE_MODE = 0;
                        resetList();
                    }
                }
                // Closes the panel; clickCarType sees it visible and takes its closing branch.
                ll_carType.performClick();
            }
            break;
            case R.id.view_zhezhao:
                ll_carType.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while a request is in flight. Otherwise it empties the shared row list, drops
     * the footer and starts a refresh, which reloads page 1.
     */
    private void resetList() {
        if (REQUESTING) return;
        if (arrayListSourceItems.size() != 0) {
            arrayListSourceItems.clear();
            if (adapter != null) {
                adapter.clearItems();
            }
            removeFooter();
        }
        lv_supply_hall.startRefresh();
    }

    /**
     * Shows the chip row when at least one filter or the member switch is applied, and returns
     * whether it is shown.
     */
    private boolean updateSelectedVisibility() {
        if (null == selectCarType && null == selectCarLength && !switchOn) {
            ll_selected_conditions.setVisibility(View.GONE);
            return false;
        } else {
            ll_selected_conditions.setVisibility(View.VISIBLE);
            return true;
        }
    }

    @Override
    public void onSuccess(
            Object obj,
            int type) {
        // Type codes match the presenter calls: 0 list, 1 login red packet, 2 profile, 4 pushed
        // source, 7 certificate notice.
        switch (type) {
            case 0://货源列表
                lv_supply_hall.stopRefresh();
                REQUESTING = false;
                sourceBean = (OrderSourceBean) obj;
                totalCount = sourceBean.getRdct();
                if ((SOURCE_MODE == 1)) {
                    ll_sub_line_setting.setVisibility(View.VISIBLE);
                } else {
                    ll_sub_line_setting.setVisibility(View.GONE);
                }
                // Rows arrived: the countdown restarts, page 1 replaces the rows while later pages
                // append, and the list adapter is set again in case a NoDataAdapter had replaced
                // it.
                if (sourceBean.getDa() != null && totalCount > 0) {
                    handler.sendEmptyMessageDelayed(0, 1000); // 1000ms执行一次handleMessage
                    if (pageIndex == 1) // 表示刷新，清除原有数据
                    {
                        arrayListSourceItems.clear();
                    }
                    arrayListSourceItems.addAll(sourceBean.getDa());
                    removeFooter();
                    lv_supply_hall.setAdapter(adapter);
                    // Keeps the user near where they were before the next page loaded. For
                    // example, 20 old rows plus 20 new gives 40, and setSelection(40 - 20 - 1)
                    // selects index 19, the last old row.
                    if (pageIndex > 1) {
                        try {
                            lv_supply_hall.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 定位到刷新前第一条Item位置
                                    lv_supply_hall.requestFocusFromTouch();
                                    lv_supply_hall.setSelection(arrayListSourceItems.size() - sourceBean.getDa().size()
                                            - 1);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (pageIndex == 1) // 表示刷新，清除原有数据
                    {
                        arrayListSourceItems.clear();
                    }
                    // In subscription mode, getLn above zero leads to a page that switches to all
                    // sources; otherwise a page that points to route subscription. Other modes
                    // show a "no sources" page.
                    if (SOURCE_MODE == 1) {//订阅线路
                        if (sourceBean.getLn() > 0) {
                            lv_supply_hall.setAdapter(new NoDataAdapter(activity, "线路订阅暂无货源，请移步全国货源", R.mipmap.sub_no_source, "前往全国货源", new NoDataAdapter.OnRefreshListener() {
                                @Override
                                public void onClickRefresh() {
                                    switchSourceMode(0);
                                }
                            }));
                        } else {
                            lv_supply_hall.setAdapter(new NoDataAdapter(activity, "你还没有订阅线路，点击‘订阅管理’订阅线路", R.mipmap.sub_no_source1, "前往订阅路线", null));
                        }
                    } else {
                        lv_supply_hall.setAdapter(new NoDataAdapter(activity, "这里没有货源，换个城市试试", R.mipmap.nograd, null));
                    }
                }
                break;
            case 1://登录红包
                // The red-packet id comes as a String. Only a positive id opens the red-packet
                // page.
                redPacketId = Integer.valueOf((String) obj);
                if (redPacketId > 0) {
                    openRedPacketPage();
                }
                break;
            case 2://个人信息
                // Copies member, deposit and profit values into the stored LogonBean and caches
                // prUrl. The member-mode reload runs on the UI thread and only when loadPerson is
                // false.
                personData = (PersonDataBean) obj;
                if (personData.getDa() != null) {
                    isVip = "" + personData.getDa().getIsvip();
                    String isdeposit = "" + personData.getDa().getIsdeposit();
                    userVipType = personData.getDa().getUserVipType();
                    String profit = "" + personData.getDa().getProfit();
                    LogonBean logonBean = phonePrefs.getLogonBean();
                    logonBean.setIsvip(isVip);
                    logonBean.setIsdeposit(isdeposit);
                    logonBean.setProfit(profit);
                    if (StringUtil.isNullOrEmpty(prUrl) || !prUrl.equals(personData.getDa().getPrUrl())) {
                        prUrl = personData.getDa().getPrUrl();
                    }
                    phonePrefs.setLogonBean(logonBean);
                    phonePrefs.getIsvip(isVip);
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                        if (!loadPerson) {
                            enableVipLook();
                        }
                    });
                }
                break;
            case 4://系统推送的货源
                // Only the first pushed source is shown in the quote popup; an empty result shows
                // the server message. isLocating is cleared so a later request can run.
                SourceBean sData = (SourceBean) obj;
                if (sData.getDa() != null && sData.getDa().size() > 0) {
                    showQuoteDialog(sData.getDa().get(0));
                } else {
                    showToast(sData.getM());
                }
                isLocating = false;
                break;
            case 7://凭证
                // A non-empty message opens a popup whose confirm button leads to ApproveActivity
                // with the account's dtp type and edit set to 1. The popup is built once and shown
                // again on later results.
                CertificatePassBean passBean = (CertificatePassBean) obj;
                if (!TextUtils.isEmpty(passBean.getMsg())) {
                    if (approveDialog == null) {
                        approveDialog = new ResultPopupWindow(getActivity(), passBean.getMsg(), "下次再改", "去修改", new ResultPopupWindow.PopupCallback() {
                            @Override
                            public void callBack(String... str) {
                                //跳转到认证页面
                                if (2 == phonePrefs.getLogonBean().getDtp()) {
                                    int iDTP = phonePrefs.getLogonBean().getDtp();
                                    startActivity(new Intent(getActivity(), ApproveActivity.class).putExtra("type", iDTP).putExtra("edit", 1).putExtra("nickName", "").putExtra("phoneNumber", ""));
                                } else {
                                    int iDTP = phonePrefs.getLogonBean().getDtp();
                                    startActivity(new Intent(getActivity(), ApproveActivity.class).putExtra("type", iDTP).putExtra("edit", 1).putExtra("nickName", "").putExtra("phoneNumber", ""));
                                }
                            }

                            @Override
                            public void failCallBack(String... str) {
                            }
                        });
                    }

                    if (null != mRootView && approveDialog != null) {
                        approveDialog.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The popup is created on the first call from that call's data. Its fail callback reports the
     * first argument as a grab id with type 6, and an open popup is dismissed before being shown
     * again.
     */
    private void showQuoteDialog(
            SourceBean.DaBean data) {
        if (quoteDialog == null) {
            quoteDialog = new ResultPopupWindow(context,
                    new ResultPopupWindow.PopupCallback() {
                        @Override
                        public void callBack(String... args) {

                        }

                        @Override
                        public void failCallBack(String... args) {
                            reportGrabId(args[0]);
                        }
                    }, data.getFc(), data.getTc(), data.getDt(), data.getDistkmstr(), String.valueOf(data.getId()), "4");
        }
        if (quoteDialog.isShowing()) quoteDialog.dismiss();
        if (mRootView != null) {
            quoteDialog.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Sends the id with result type 6; failures of this call are only logged in onFailure.
     */
    private void reportGrabId(String id) {
        presenter.reportId(6, id);
    }

    @Override
    public void onFailure(
            String strMsg,
            int type) {
        super.onFailure(strMsg, type);
        // A failed list load undoes the page increment and removes the footer. It only shows a
        // toast when rows already exist, and otherwise shows an error page whose retry calls
        // refreshList.
        switch (type) {
            case 0:
                lv_supply_hall.stopRefresh();
                removeFooter();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if ((adapter != null && !adapter.getItems().isEmpty())) {
                    ToastUtil.showResId(R.string.server_error);
                } else {
                    lv_supply_hall.setAdapter(new NoDataAdapter(activity, R.string.server_error, R.mipmap.wifi, new NoDataAdapter.OnRefreshListener() {
                        @Override
                        public void onClickRefresh() {
                            refreshList();
                        }
                    }));
                }
                // Cleared after the failure handling so that resetList and the toggles work again.
                REQUESTING = false;
                break;
            case 1:
                Log.e("GRAB_DEBUG", "strMsg： " + strMsg);
                break;
            case 2:
                ToastUtil.showText("2131755711:" + strMsg);
                break;
            case 6:
                Log.d("report_debug", strMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOutTime(
            int type,
            String tips) {
        // Shows the session dialog from SessionDialogManager; when no tips text is given, "4" is
        // passed instead.
        SessionDialogManager.getInstance().showAccountDialog(getActivity(), TextUtils.isEmpty(tips) ? "4" : tips);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("GRAB_DEBUG", "GrabOrderFragment onAttach");
    }

    /**
     * Members (isVip "1" or userVipType 1) go to the grab screen with request code 3, which
     * reloads on return. Others get an upgrade dialog, and its confirm button opens MainActivity
     * at the member page, empties the rows and sets SOURCE_MODE to 2.
     */
    private void checkVipAndGrab(
            String itemId,
            String strSDPost) {

        if (isVip.equals("1") || 1 == userVipType) {
            Intent intentDetail = new Intent(getActivity(), NewGrabSureActivity.class);
            intentDetail.putExtra("goodid", itemId);
            intentDetail.putExtra("type", 2);
            startActivityForResult(intentDetail, 3);
        } else {
            MessageDialog notice =
                    new MessageDialog(activity,
                            "开通提示",
                            "目前您还不是会员，点击“开通会员”可进入会员开通页面。",
                            "开通会员",
                            "取消");
            notice.show();
            notice.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    Intent openVip = new Intent(context, MainActivity.class);
                    openVip.putExtra("jumpTo", "vip");
                    context.startActivity(openVip);
                    notice.dismiss();
                    if (arrayListSourceItems.size() != 0) {
                        arrayListSourceItems.clear();
                        if (adapter != null) {
                            adapter.clearItems();
                        }
                    }
                    SOURCE_MODE = 2;
                }
            });
        }
    }

    /**
     * Modes 0 and 1 reload at once. Mode 2 first requests the profile, and the reload happens in
     * onSuccess type 2 through enableVipLook.
     */
    private void switchSourceMode(int sourceMode) {
        switch (sourceMode) {
            case 0:
                SOURCE_MODE = 0;
                resetList();
                break;
            case 1:
                SOURCE_MODE = 1;
                resetList();
                break;
            case 2:
                SOURCE_MODE = 2;
                getPersonData(false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fm_grab_order;
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onXlistScroll(
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
    }

    /**
     * Caches the views of one list row. It is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class OrderItemViewHolder {
        RelativeLayout the_btn_lay;
        /** 悬赏 */
        TextView reward_tv;
        TextView tv_tail_board;
        /** 备注 */
        TextView tv_mark;

        /** 起点城市 */
        TextView tv_from;
        /** 终点城市 */
        TextView tv_to;
        /** 货物种类 */
        TextView tv_type;
        /** 货物类型 */
        TextView tv_goods;
        /** 货物重量 */
        TextView tv_goodsWeight;
        /** 车辆信息：车辆长度 车辆类型 */
        TextView tv_car;
        TextView lb_need;
        /** 需求发布时间 */
        TextView tv_time;
        /** 期望车辆 */
        TextView tv_company;
        /** 距离 */
        TextView tv_meters;
        Button tv_sub;
        ImageView img_sub;
        TextView tv_time_title;
        /** 倒计时时 */
        TextView tv_hour;
        /** 倒计时分 */
        TextView tv_min;
        /** 倒计时秒 */
        TextView tv_sec;
        /** Item主容器 */
        LinearLayout ll_item;
        /** 价格 */
        TextView tv_baojia;
        /** 倒计时：冒号 */
        TextView tv_maohao, tv_maohao1;
        /** 倒计时容器 */
        LinearLayout layout_time_all;
        /** 会员标志 */
        ImageView img_isvip;
        LinearLayout layout_time_all1;
        LinearLayout the_common_lay;
        /** 价格布局 */
        LinearLayout lay_baojia;
        /** 横线 */
        View line;
    }

    /**
     * 展示货源列表的Adapter
     */
    class GrabOrderAdapter extends BaseAdapter {
        private Activity activity;
        /**
         * Refers to the fragment's arrayListSourceItems, so changes made through either reference
         * are seen by both.
         */
        private List<OrderSourceBean.DaBean> items;

        public GrabOrderAdapter(
                Activity activity,
                List<OrderSourceBean.DaBean> items,
                Dialog loadingDialog) {
            this.activity = activity;
            this.items = items;
        }

        public List<OrderSourceBean.DaBean> getItems() {
            return this.items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Empties the shared list, which is also arrayListSourceItems, and redraws.
         */
        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Binds one source row and its click handlers. The countdown part reads the fragment's
         * second field, so each per-second notifyDataSetChanged re-renders the remaining time.
         */
        @Override
        @SuppressLint("ResourceType")
        public View getView(
                final int position,
                View convertView,
                ViewGroup parent) {

            OrderItemViewHolder holder;

            // A new row inflates the layout and caches its views in a holder; a recycled row takes
            // the holder from its tag.
            if (convertView == null) {
                holder = new OrderItemViewHolder();
                convertView = this.activity.getLayoutInflater()
                        .inflate(R.layout.activity_grablist_itemnew, null);

                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
                holder.tv_to = (TextView) convertView.findViewById(R.id.tv_to);
                holder.tv_goods = (TextView) convertView.findViewById(R.id.tv_goods);
                holder.tv_goodsWeight = (TextView) convertView.findViewById(R.id.tv_goodsWeight);
                holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
                holder.lb_need = (TextView) convertView.findViewById(R.id.lb_need);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.img_sub = (ImageView) convertView.findViewById(R.id.img_sub);
                holder.tv_time_title = (TextView) convertView.findViewById(R.id.tv_time_title);
                holder.tv_hour = (TextView) convertView.findViewById(R.id.tv_hour);
                holder.tv_min = (TextView) convertView.findViewById(R.id.tv_min);
                holder.tv_sec = (TextView) convertView.findViewById(R.id.tv_sec);

                holder.the_common_lay = (LinearLayout) convertView.findViewById(R.id.the_common_lay);
                holder.the_btn_lay = (RelativeLayout) convertView.findViewById(R.id.the_btn_lay);
                holder.img_isvip = (ImageView) convertView.findViewById(R.id.img_isvip);
                holder.layout_time_all = (LinearLayout) convertView.findViewById(R.id.layout_time_all);
                holder.layout_time_all1 = (LinearLayout) convertView.findViewById(R.id.layout_time_all1);

                holder.tv_maohao = (TextView) convertView.findViewById(R.id.tv_maohao);
                holder.tv_maohao1 = (TextView) convertView.findViewById(R.id.tv_maohao1);

                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
                holder.tv_meters = (TextView) convertView.findViewById(R.id.tv_meters);
                holder.tv_sub = (Button) convertView.findViewById(R.id.tv_sub);
                holder.tv_baojia = (TextView) convertView.findViewById(R.id.tv_baojia);

                holder.lay_baojia = (LinearLayout) convertView.findViewById(R.id.lay_baojia);

                holder.line = convertView.findViewById(R.id.line);

                holder.reward_tv = (TextView) convertView.findViewById(R.id.reward_tv);

                holder.tv_tail_board = (TextView) convertView.findViewById(R.id.tv_tail_board);

                holder.tv_mark = (TextView) convertView.findViewById(R.id.tv_mark);

                convertView.setTag(holder);
            } else {
                holder = (OrderItemViewHolder) convertView.getTag();
            }

            final OrderSourceBean.DaBean bean = items.get(position);

            bean.getDpic();
            bean.getIsoffer();
            // Offer type and auto flag are turned into strings for the button's click handler.
            final String driverOffer = "" + bean.getOffertp();
            final String autoFlag = "" + bean.getIsauto();

            holder.tv_from.setText(bean.getFc());
            holder.tv_to.setText(bean.getTc());

            if (1 == bean.getIstailboard()) {
                holder.tv_tail_board.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tail_board.setVisibility(View.GONE);
            }
            if (!StringUtil.isNullOrEmpty(bean.getRewardstr())) {
                holder.reward_tv.setVisibility(View.VISIBLE);
                holder.reward_tv.setText(bean.getRewardstr());
            } else {
                holder.reward_tv.setVisibility(View.GONE);
            }
            // An empty distance string hides the distance view; any other value is shown as it is.
            String km = bean.getDistkmstr();
            if ("".equals(km)) {
                holder.tv_meters.setVisibility(View.GONE);
            } else {
                holder.tv_meters.setVisibility(View.VISIBLE);
                holder.tv_meters.setText(km);
            }

            // 货物种类
            StringBuilder tags = new StringBuilder();
            List<String> settTags = bean.getTag();
            if (settTags != null && settTags.size() > 0) {
                for (int i = 0; i < settTags.size(); i++) {
                    if (i > 0) {
                        tags.append(" ");
                    }
                    tags.append(settTags.get(i));
                }
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText(tags.toString());
            } else {
                holder.tv_type.setVisibility(View.GONE);
            }
            if (StringUtil.isNullOrEmpty(bean.getRmk())) {
                holder.tv_mark.setVisibility(View.GONE);
            } else {
                holder.tv_mark.setVisibility(View.VISIBLE);
                holder.tv_mark.setText("备注 : " + bean.getRmk());
            }
            String price = bean.getPrc();
            holder.tv_baojia.setText(price);

            String goodsType = bean.getGn() + bean.getGw();
            holder.tv_goodsWeight.setText(bean.getGw());
            holder.tv_goods.setText(bean.getGn());

            String vl = bean.getVl();
            String vt = bean.getVt();
            // Car text is the length, followed by a space and the type when the type is not blank.
            String carInfo = vl + (StringUtil.isBlank(vt) ? "" : (" " + vt));

            holder.tv_time.setText(bean.getDt());

            // Price, divider and button are reset on every bind, because a recycled row would
            // otherwise keep the previous row's visibility and enabled state.
            holder.lay_baojia.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);

            holder.tv_sub.setEnabled(true);
            holder.tv_sub.setVisibility(View.VISIBLE);
            holder.the_btn_lay.setVisibility(View.VISIBLE);

            // Member sources show the grab button: enabled while isgrab is 1 and cdown is
            // positive, greyed as "ended" when cdown has run out, or greyed as "already grabbed"
            // when isgrab is not 1.
            if (bean.getIsVip() == 1) {//会员货源
                if (bean.getIsgrab() == 1) {//是否可抢单
                    if (Integer.valueOf(bean.getCdown()) > 0) {
                        holder.tv_sub.setText("立即抢单");
                        holder.tv_sub.setEnabled(true);
                        holder.tv_sub.setBackgroundResource(R.drawable.btn_orange);

                        holder.lay_baojia.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(carInfo.trim())) {
                            holder.tv_car.setText(carInfo);
                        } else {
                            holder.tv_car.setText(carInfo);
                        }
                    } else {
                        holder.tv_sub.setText("已结束");
                        holder.tv_sub.setEnabled(false);
                        holder.tv_sub.setBackgroundResource(R.drawable.btn_grey);

                        holder.lay_baojia.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(carInfo.trim())) {
                            holder.tv_car.setText(carInfo);
                        } else {
                            holder.tv_car.setText(carInfo);
                        }
                    }
                } else {
                    holder.tv_sub.setText("已抢单");
                    holder.tv_sub.setEnabled(false);
                    holder.tv_sub.setBackgroundResource(R.drawable.btn_grey);

                    holder.lay_baojia.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(carInfo.trim())) {
                        holder.tv_car.setText(carInfo);
                    } else {
                        holder.tv_car.setText(carInfo);
                    }
                }
            } else {
                // Non-member rows hide the button area entirely, but its text and state are still
                // set from isoffer and cdown.
                holder.tv_sub.setVisibility(View.GONE);
                holder.the_btn_lay.setVisibility(View.GONE);
                if (0 == bean.getIsoffer()) {//未报价
                    if (Integer.valueOf(bean.getCdown()) > 0) {
                        holder.tv_sub.setText("立即报价");
                        holder.tv_sub.setEnabled(true);
                        holder.tv_sub.setBackgroundResource(R.drawable.btn_blue);

                        if (TextUtils.isEmpty(carInfo.trim())) {
                            holder.tv_car.setText(carInfo);
                        } else {
                            holder.tv_car.setText(carInfo);
                        }
                    } else {
                        holder.tv_sub.setText("已结束");
                        holder.tv_sub.setEnabled(false);
                        holder.tv_sub.setBackgroundResource(R.drawable.btn_grey);

                        if (TextUtils.isEmpty(carInfo.trim())) {
                            holder.tv_car.setText(carInfo);
                        } else {
                            holder.tv_car.setText(carInfo);
                        }
                    }
                } else {
                    holder.tv_sub.setText("已报价");
                    holder.tv_sub.setEnabled(false);
                    holder.tv_sub.setBackgroundResource(R.drawable.btn_grey);

                    if (TextUtils.isEmpty(carInfo.trim())) {
                        holder.tv_car.setText(carInfo);
                    } else {
                        holder.tv_car.setText(carInfo);
                    }
                }
            }

            // The action depends on isauto. "1" shows a reminder dialog whose confirm finishes the
            // host activity. "2" goes through the member check. "0" goes through the member check
            // when offertp is "1", and otherwise opens the quote screen with request code 6.
            holder.tv_sub.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if ("1".equals(autoFlag)) {
                        MessageDialog messageDialog = new MessageDialog(activity, "设置接单提醒", activity.getResources().getString(R.string.setcontent), "去设置", "取消");
                        messageDialog.show();
                        messageDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                            @Override
                            public void onSubmitClick() {
                                activity.finish();
                            }
                        });
                    } else if ("2".equals(autoFlag)) {
                        checkVipAndGrab("" + bean.getId(), "" + bean.getSdpost());
                    } else if ("0".equals(autoFlag)) {
                        if ("1".equals(driverOffer)) {
                            checkVipAndGrab("" + bean.getId(), "" + bean.getSdpost());
                        } else {//立即报价
                            MobclickAgent.onEvent(getActivity(), "clickShippingQuoteEventId");
                            Intent intentGoShippingQuoteActivity = new Intent(activity, ShippingQuoteActivity.class);
                            intentGoShippingQuoteActivity.putExtra("RId", "" + bean.getId());
                            intentGoShippingQuoteActivity.putExtra("lp", "" + bean.getLp());
                            intentGoShippingQuoteActivity.putExtra("SourceActive", "1");
                            startActivityForResult(intentGoShippingQuoteActivity, 6);
                        }
                    }
                }
            });

            // Tapping the tag line shows a fixed notice text in a popup that is built once and
            // reused.
            holder.tv_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (tipDialog == null) {
                        tipDialog = new ResultPopupWindow(getActivity(), getActivity().getResources().getString(R.string.ptfk));
                    }
                    tipDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            });

            //更新界面时间
            long surplusTime = 0;
            // Remaining time is cdown minus the seconds since the last load. For example, cdown
            // 3725 and second 5 leave 3720, shown as 01:02:00. Hours are not wrapped at 24, so
            // 90000 seconds shows 25 hours.
            if (Integer.valueOf(bean.getCdown()) > 0) {
                surplusTime = Long.valueOf(bean.getCdown()) - second;
            }
            int isgrab = Integer.valueOf(bean.getIsgrab());
            if (surplusTime > 0 && isgrab != 0) {
                long days = surplusTime / (60 * 60 * 24);
                long hours = surplusTime / (60 * 60);
                long minutes = (surplusTime / (60)) % 60;
                long seconds = (surplusTime / (1)) % 60;
                if (hours < 10) {
                    holder.tv_hour.setText("0" + hours);
                } else {
                    holder.tv_hour.setText("" + hours);
                }
                if (minutes < 10) {
                    holder.tv_min.setText("0" + minutes);
                } else {
                    holder.tv_min.setText("" + minutes);
                }
                if (seconds < 10) {
                    holder.tv_sec.setText("0" + seconds);
                } else {
                    holder.tv_sec.setText("" + seconds);
                }
                holder.tv_time_title.setTextColor(activity.getResources().getColor(R.color.color_36a1df));
                holder.tv_hour.setTextColor(activity.getResources().getColor(R.color.color_36a1df));
                holder.tv_min.setTextColor(activity.getResources().getColor(R.color.color_36a1df));
                holder.tv_sec.setTextColor(activity.getResources().getColor(R.color.color_36a1df));
                holder.tv_maohao.setTextColor(activity.getResources().getColor(R.color.color_36a1df));
                holder.tv_maohao1.setTextColor(activity.getResources().getColor(R.color.color_36a1df));
            } else {
                holder.tv_hour.setText("00");
                holder.tv_min.setText("00");
                holder.tv_sec.setText("00");
                holder.tv_time_title.setTextColor(activity.getResources().getColor(R.color.color_df3636));
                holder.tv_hour.setTextColor(activity.getResources().getColor(R.color.color_df3636));
                holder.tv_min.setTextColor(activity.getResources().getColor(R.color.color_df3636));
                holder.tv_sec.setTextColor(activity.getResources().getColor(R.color.color_df3636));
                holder.tv_maohao.setTextColor(activity.getResources().getColor(R.color.color_df3636));
                holder.tv_maohao1.setTextColor(activity.getResources().getColor(R.color.color_df3636));
                if (isgrab != 0) {
                    holder.tv_sub.setEnabled(false);
                    holder.tv_sub.setBackgroundResource(R.drawable.btn_grey);
                    holder.tv_sub.setText("已结束");
                }
            }

            // Tapping a row opens the detail screen with the row id and a source code taken from
            // the current mode. It is started without a result, so returning from it does not
            // reload the list.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (SOURCE_MODE) {
                        case 0:
                            detailType = 6;//全国货源
                            break;
                        case 1:
                            detailType = 7;//订阅
                            break;
                        case 2:
                            detailType = 8;//vip
                            break;
                        default:
                            break;
                    }
                    Intent intentDetail = new Intent(activity, GrabOrderDetailMVPActivity.class);
                    intentDetail.putExtra("oid", "" + bean.getId());
                    intentDetail.putExtra("SourceActive", String.valueOf(detailType));
                    activity.startActivity(intentDetail);
                }
            });
            return convertView;
        }

        /**
         * Rows have no stable ids, so the position is used as the id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
