package com.beldalin.gps.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.CarInfoBean;
import com.beldalin.gps.bean.JiedanListBean;
import com.beldalin.gps.bean.MoneyTypeBean;
import com.beldalin.gps.bean.OrderDakaDetailBean;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.bean.OrderMessageBean;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.guide.LookGuideActivity;
import com.beldalin.gps.guide.NoviceGuideModel;
import com.beldalin.gps.location.UploadLocationUtils;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DeviceSettingsUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.EventBeans;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home page tab for the current bill. It loads the list of orders waiting to be taken, drives the
 * countdown and elapsed-time displays, and speaks geofence check-in reminders through the
 * navigation engine.
 */
public class CurrentBillFragment extends Fragment
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code used when starting LookGuideActivity for a result.
     */
    private static int guideRequestCode = 900;
    private static final String TAG = "f";
    private static String[] callPhonePermissions = {"android.permission.CALL_PHONE"};
    private TextView firstInfoText;
    private TextView thirdInfoText;
    private TextView myOrderText;
    private TextView dispatchNoView;
    private TextView timeText;
    private TextView addressText;
    private TextView errorText;
    private TextView dakaText;
    private Button button;
    private ListView carListView;
    private ShippingNoteInfo[] shippingNoteInfos;
    private String payFlag;
    private OrderDetailAdapter lcarrAdapter;
    private LinearLayout containerLayout;
    private LinearLayout bottomLayout;
    private LinearLayout contentLayout;
    private LinearLayout callLayout;
    private LinearLayout dakaLayout;
    private LinearLayout detailLayout;
    private LinearLayout detailLayout2;
    private LinearLayout noDriverLayout;
    private LinearLayout clockInButtonLayout;
    private LinearLayout orderLayout;
    private LinearLayout hideShowLayout;
    private LinearLayout depositLayout;
    private TextView fromCityView;
    private TextView toCityView;
    private TextView hintText;
    private TextView dateText;
    private ImageButton backButton;
    private TextView settingsText;
    private TextView pendingText;
    private Button cancelButton;
    private TextView pendingValidityText;
    private LinearLayout actionLayout;
    private ImageButton rightButton;
    private TextView minuteText;
    private TextView secondText;
    private LinearLayout locationWarningLayout;
    private LinearLayout addressLayout;
    private ImageView locationIcon;
    private ScrollView mainScrollView;
    private TextView minuteLabelText;
    private TextView actionButtonText;
    private TextView detailText;
    private LinearLayout emptyLayout;
    private ListView orderListView;
    private LinearLayout actionLayout2;
    private LinearLayout bottomButtonLayout;
    private TextView dateView;
    private TextView companyView;
    private ImageView arrowImage;
    private TextView addressText2;
    private TextView linkText;
    private TextView nameText;
    private TextView noteText;
    private TextView amountText;
    private TextView endAddressText;
    private TextView feeText;
    private TextView pendingLineText;
    private TextView arrivalPayText;
    private LinearLayout bottomButtonsWrapLayout;
    private LinearLayout unloadLayout;
    private TextView priceText;
    private TextView freightTotalView;
    private TextView badgeText;
    private TextView agreementView;
    private TextView cycleText;
    private LinearLayout endLayout;
    private TextView orderCountText;
    private TextView cardNoView;
    private TextView cardSignView;
    private TextView goodsAmountView;
    private TextView goodsInfoText;
    private TextView goodsTypeText;
    private TextView goodsSpecText;
    private TextView basePriceText;
    TextView headerText;
    private BroadcastReceiver billRefreshReceiver;
    private String jiedanFlag;
    private String driverName;
    private MessageDialog confirmDialog;
    private JiedanAdapter jiedanAdapter;
    private String contactPhone;
    private String vehicleNo;
    private String headUrl;
    private UpdateResultUtil updateResultUtil;
    private UpdateResultBean updateResultBean;
    private List<ShippingNoteInfo> shippingNotes;
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    private View bottomNavView;
    private ViewGroup container;
    private LayoutInflater inflater;
    private DPoint currentPoint;
    private OrderDakaDetailBean orderDakaDetail;
    private GeoFenceClient geoFenceClient;
    private RelativeLayout rightRelative;
    private RelativeLayout bottomRelative;
    private RelativeLayout bottomRelative2;
    private int orderStatus;
    private String arrivalCodeUrl;
    TextView hintText2;
    private ResultPopupWindow approveDialog;
    private ResultPopupWindow dakaDialog;
    private ArrayList<MoneyTypeBean> moneyTypes;
    private ArrayList<OrderDetailBean.DaBean.PaytypeBean> payTypes;
    private List<ShippingNoteInfo> noteInfos;
    private ResultPopupWindow payTypePopup;
    private Map<String, Object> guideMap;
    private Handler geofenceHandler;
    private AMapNavi naviEngine;
    private AMapNaviPath currentNaviPath;
    private ResultPopupWindow inputDialog;
    private String cardSignCode;
    private int naviRetryCount;
    private int naviMaxCount;
    private ResultPopupWindow cancelDialog;
    private DeviceSettingsUtil netUtil;
    private MessageDialog noticeDialog;
    private CarInfoBean carInfo;
    private String serviceStartPendingFlag;
    private BigCarInfoBean bigCarInfo;
    private ArrayList<NoviceGuideModel> guideModels;
    private OrderDetailBean orderDetail;
    private OrderMessageBean orderMessage;
    private UploadLocationUtils uploadUtils;
    private View contentView;
    private Activity activity;
    private UserSharedPreferences userPrefs;
    private UserSharedPreferences userPrefs2;
    private Dialog loadingDialog;
    private String totalAmount;
    private String cardSignCode2;
    private ImageView avatarView;
    private ConstraintLayout constraintRoot;
    private RelativeLayout msgNumLayout;
    private TextView phoneText;
    private TextView carNoText;
    private LinearLayout arrivedLayout;
    private TextView weightText;
    private LinearLayout billDetailLayout;
    private LinearLayout costLayout;
    private LinearLayout lineCodeLayout;
    private LinearLayout pendingLayout;
    private TextView statusText;
    private LinearLayout confirmLayout;
    private LinearLayout confirmLayout2;
    private int dtpMode = 1;
    private ArrayList<OrderDetailBean.DaBean.LcarrBean> lcarrList = new ArrayList<>();
    private String addressText3 = "";
    private String deliveryAddress = "";
    private String orderId = "";
    //等待接单倒计时
    private long countdownSeconds = 0;
    private String startCity = "";
    private String carrierId = "";
    private String cargoName = "";
    private String cashAmount = "0";
    private String balanceAmount = "0";
    private String currentAddr = "0";
    private String fromCity = "";
    private String toCity = "";
    private String carNo = "";
    private String price = "0";
    private String serviceType = "";
    private String serviceNote = "";
    private String serviceTime = "";
    private String distanceKm = "0";
    private String payMode = "0";
    private String clearMoneyTypes = "0";
    private String trackUrl = "";
    private String bonusAmount = "0";
    private int elapsedSeconds = 0;//定时器时间
    private ArrayList<JiedanListBean.JiedanBean> jiedanBeans = new ArrayList<>();
    private Handler delayHandler = new Handler();

    // 每秒刷新一次接单列表的计时显示
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // elapsedSeconds grows by one per tick and is never reset here. The adapter is redrawn
            // on each tick so the list can show updated timers.
            elapsedSeconds += 1;
            if (activity != null) {
                jiedanAdapter.notifyDataSetChanged();
            }
            // The handler reposts itself, so the tick keeps running until requestJiedanList()
            // removes its messages.
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    private String pendingCode = "";
    private boolean dakaPending = false;
    private boolean dakaStarted = false;
    private boolean isActive = false;
    private int lastEvent = 0;
    private boolean isRefreshing = false;
    private boolean isLoadingOrder = false;
    private boolean isOnline = false;
    private boolean isFirstLoad = false;
    private boolean allGuideRead = false;
    private boolean isGuideChecked = false;
    /**
     * Starts at "-1" so that any real order id differs from it.
     */
    private String lastOrderId = "-1";
    private String arriveStatus = "0";
    private String extraFee = "0";
    private String balanceText = "0";
    private int couponChecked = 0;
    private int routeLength = 0;
    private double freightTotal = 0.00;
    private int pageNo = 1;
    private String carTypeCode = "0";
    private boolean arrivePending = false;
    private String fenceCustomId = "0";
    private String creditText = "0";
    /**
     * Records the SDK outcome in preferences as "suc" or "fai". On success it keeps the returned
     * shipping notes.
     */
    private OnResultListener authResultListener = new OnResultListener() {
        @Override
        public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
            noteInfos = shippingNoteInfos;
            Log.d("yln", "SDK初始化成功 onSuccess");
            Log.d(TAG, "onSuccess --- " + shippingNoteInfos.toString());
            userPrefs.setSdkState("suc");
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            userPrefs.setSdkState("fai");
            Log.d(TAG, "onFailure --- " + errorCode + "----" + errorMessage);
            Log.d("yln", "SDK初始化失败 onFailure " +
                    "： " + errorCode + "   " + errorMessage + "   " + "com.beldalin.gps" +
                    "   " + userPrefs.getSenderCode() + "   " +
                    ("pro".contains("pro") ? "release" : "debug"));
        }
    };
    private boolean isHidden = false;
    private boolean serviceStartPending = true;
    private boolean firstRun = true;
    private Handler workHandler = null;

    // 倒计时显示分、秒，每秒刷新一次
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself once a second while at least one second remains. When the
            // count reaches zero, it calls resetList() and stops rescheduling.
            if (countdownSeconds >= 1) {
                // The count is formatted as a time of day in GMT so that zero seconds maps to
                // 00:00:00 with no local offset. For example, 125 s becomes 125000 ms, then
                // "00:02:05", so the minute field shows "02" and the second field shows "05". The
                // hour part is split out but never displayed.
                long time = countdownSeconds * 1000;
                SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss",
                        Locale.getDefault());
                simpleDate.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String[] realDate = simpleDate.format(time).split(":");

                String hours, minutes, seconds;
                hours = (realDate[0]);
                minutes = (realDate[1]);
                seconds = (realDate[2]);
                minuteText.setText(minutes + "");
                secondText.setText(seconds + "");

                countdownSeconds--;
                delayHandler.postDelayed(this, 1000);
            } else {
                resetList();
            }
        }
    };
    private String couponText = "0";
    private BroadcastReceiver geofenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction() is dereferenced without a null check, so any intent this receiver gets
            // must carry an action.
            if (intent.getAction().equals("com.location.apis.geofence.broadcast")) {
                int status = 0;
                Bundle bundle = intent.getExtras();
                status = bundle.getInt("event");

                Log.d(TAG, "status --> " + status);
                Log.d(TAG, "isTimerRunning --> " + isActive);

                // Only event 1 triggers a reminder. While isActive is true, repeat broadcasts are
                // ignored, so no duplicate reminder is queued.
                if (status == 1) {
                    if (isActive) return;
                    Message message = Message.obtain();
                    message.what = 1;
                    geofenceHandler.sendMessage(message);
                }
            }
        }
    };
    private Timer fenceTimer = null;
    private TimerTask fenceTimerTask = null;
    private Timer cooldownTimer = null;
    private TimerTask cooldownTimerTask = null;
    private boolean isHeaderShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_homepage_new, container, false);
        this.container = container;
        this.inflater = inflater;
        geofenceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // With no check-in detail loaded, a fixed reminder phrase is spoken
                        // instead of the server message.
                        if (orderDakaDetail != null) {
                            Log.d(TAG, "handler --> " + orderDakaDetail.getDa().getVoicemsg());
                            if (!TextUtils.isEmpty(orderDakaDetail.getDa().getVoicemsg()))
                                naviEngine.playTTS(orderDakaDetail.getDa().getVoicemsg(), true);

                            isActive = false;
                            // A reminder is scheduled again only for a positive interval. An
                            // interval of zero or less gives a single announcement.
                            if (orderDakaDetail.getDa().getTimeinterval() > 0) {
                                scheduleReminder(orderDakaDetail.getDa().getTimeinterval());
                            }

                        } else {
                            naviEngine.playTTS("记得打卡哦", true);
                        }
                        break;
                    case 2:
                        // isRefreshing is cleared before the upload starts.
                        isRefreshing = false;
                        startUpload();
                        break;
                    default:
                        break;
                }
            }
        };
        bottomNavView = inflater.inflate(R.layout.navigation_bottom_layout, container, false);
        StatusBarUtil.instance.setTranslucentStatus(getActivity(), contentView.findViewById(R.id.relative_titleBar), true, null);
        StatusBarUtil.instance.setStatusBarStyle(getActivity().getWindow(), true);
        EventBus.getDefault().register(this);
        activity = getActivity();
        // Views must be bound before the address views are toggled below and before any event
        // callback touches them.
        initViews();
        moneyTypes = new ArrayList<>();
        payTypes = new ArrayList<>();
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载数据，请稍后...", true);
        userPrefs = new UserSharedPreferences(activity);
        // userPrefs2 is keyed by the phone number stored in userPrefs, so userPrefs must be
        // created first.
        userPrefs2 = new UserSharedPreferences(activity, userPrefs.getPhoneNum());
        netUtil = new DeviceSettingsUtil(getActivity());
        dtpMode = userPrefs2.getLogonBean().getDtp();

        headUrl = userPrefs2.getLogonBean().getHeadUrl();

        // The guide map is read from Hawk under the current phone number, but the value found is
        // not used in this method.
        Map map = (Map) Hawk.get("GuideMapKey");
        if (map != null) {
            List list = (List) map.get((String) Hawk.get("phone_key", userPrefs2.getPhoneNum()));
        }
        loadGuideState();
        //初始化高德导航
        initNaviEngine();

        //鉴权
        authLocationSdk();
        // The address row is shown only when AppConfig reports isJpushReady(). This is the same
        // condition authLocationSdk() checks.
        if (AppConfig.INSTANCE.isJpushReady()) {
            contentView.findViewById(R.id.fl_address).setVisibility(View.VISIBLE);
            addressText2.setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.fl_address).setVisibility(View.GONE);
            addressText2.setVisibility(View.GONE);
        }
        return contentView;
    }

    private void authLocationSdk() {
        if (!AppConfig.INSTANCE.isJpushReady()) {
            return;
        }
        //鉴权
        if (AppConfig.INSTANCE.isJpushReady() && !TextUtils.isEmpty(userPrefs2.getAppSecurity()) && !TextUtils.isEmpty(userPrefs2.getSenderCode())) {
            // The expression "pro".contains("pro") is always true, so the environment passed is
            // always "release".
            LocationOpenApi.auth(getActivity(), "com.beldalin.gps", userPrefs.getAppSecurity(), userPrefs.getSenderCode(), "pro".contains("pro") ? "release" : "debug", authResultListener);
        } else {
            ToastUtil.showText("参数获取失败，请重新启动应用");
        }
    }

    private void loadGuideState() {
        // userPrefs is recreated here, which replaces the instance set in onCreateView.
        userPrefs = new UserSharedPreferences(getActivity());
        guideModels = new ArrayList<>();

        allGuideRead = userPrefs.isGuideShown();
        isGuideChecked = userPrefs.isGuideShown();
        //读新手引导
        ArrayList<NoviceGuideModel> list = (ArrayList<NoviceGuideModel>) userPrefs.getGuideList();
        // A missing or empty guide list leaves guideModels empty and opens no guide.
        if (list == null || list.size() == 0) {
            return;
        }
        guideModels.clear();
        guideModels.addAll(list);
        // The guide screen opens at index 1 only when at least three guide entries exist and the
        // second one is unread. Its result comes back with guideRequestCode.
        if (guideModels != null && guideModels.size() >= 3 && guideModels.get(1) != null && !guideModels.get(1).isIsread()) {
            Intent intent = new Intent(getActivity(), LookGuideActivity.class);
            intent.putExtra("index", 1);
            startActivityForResult(intent, guideRequestCode);
        }
    }

    //获取广播定位信息
    public void onEventMainThread(EventBeans.ReadOnlyStringBean event) {
        // Null and empty are treated the same. Either one shows the location warning and hides the
        // address row.
        if (event.getValue() == null || "".equals(event.getValue())) {
            //定位失败提示
            errorText.setText("位置数据为空，请检查位置权限设置！  ");
            locationWarningLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {
            locationWarningLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            //定位正常显示地址
            addressText.setText(event.getValue());
        }
    }

    public void onEventMainThread(EventBeans.MutableStringBean event) {
        // Only the open and close actions change the icon. Any other value is ignored.
        if ("com.beldalin.gps.ACTION_LOC_OPEN".equals(event.getValue()))
            locationIcon.setImageResource(R.mipmap.loc_from);
        else if ("com.beldalin.gps.ACTION_LOC_CLOSE".equals(event.getValue()))
            locationIcon.setImageResource(R.mipmap.location);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TANGJIAN", "HomePageFragmentNew onResume" + " isHidden:" + isHidden);
        // A hidden fragment skips the reload here. onHiddenChanged reloads when it is shown again.
        if (!isHidden) {
            initNaviEngine();
            resetList();
            requestJiedanList();
        }
    }

    private void initNaviEngine() {
        try {
            com.amap.api.services.b.d_2.a(getActivity(), true, true);
            com.amap.api.services.b.d_2.a(getActivity(), true);
            naviEngine = AMapNavi.getInstance(PubParamsApplication.getAppContext());
            //启动导航播报
            naviEngine.setUseInnerVoice(true);
            naviEngine.startSpeak();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TANGJIAN", "HomePageFragmentNew onHiddenChanged hidden:" + hidden);
        isHidden = hidden;
        // Showing the fragment again resets the start flags before the list is reloaded.
        if (!hidden) {
            serviceStartPending = true;
            firstRun = true;
            StatusBarUtil.instance.setStatusBarStyle(getActivity().getWindow(), true);

            resetList();
            requestJiedanList();
        }

    }

    //获取订单列表
    private void requestJiedanList() {
        // The list is cleared before the request, so stale orders are not kept if the request
        // fails.
        jiedanBeans.clear();
        loadingDialog.show();
        AjaxParams params = new AjaxParams();
        String token = userPrefs2.getLogonBean().getToken();
        params.put("tk", token);
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("pkname", "com.beldalin.gps");
        // Pending ticks are dropped before each request, so only one tick chain runs after a
        // reload. A new chain starts only when the response carries orders.
        refreshHandler.removeCallbacksAndMessages(null);
        new FinalHttp().post(ApiUrls.getWaitOrderUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                try {
                    // requireNonNull throws when the fragment is no longer attached. The catch
                    // below then swallows the throw, so a late callback only logs a stack trace.
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                        ToastUtil.showResId(R.string.server_error);
                        DialogUtil.dismissDialog(loadingDialog);
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void handleResponse(String t) {
                try {
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));
                    JiedanListBean jiedanListBean = JsonUtils.fromJson(t, JiedanListBean.class);
                    // A status of 1 means success. The list is cleared again here because
                    // jiedanBeans is shared with the adapter.
                    if (jiedanListBean.getS() == 1) {
                        jiedanBeans.clear();
                        if (jiedanListBean.getJiedanBeans() != null && jiedanListBean.getJiedanBeans().size() > 0) {
                            refreshHandler.sendEmptyMessageDelayed(0, 1000);
                            jiedanBeans.addAll(jiedanListBean.getJiedanBeans());
                            if (jiedanAdapter == null) {
                                jiedanAdapter = new JiedanAdapter(activity, jiedanBeans);
                                orderListView.setAdapter(jiedanAdapter);
                            } else {
                                jiedanAdapter.setItems(jiedanBeans);
                                jiedanAdapter.notifyDataSetChanged();
                            }
                            emptyLayout.setVisibility(View.GONE);
                            actionButtonText.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_bot_blue));
                        } else {
                            //订单列表为空
                            actionButtonText.setBackground(ContextCompat.getDrawable(activity, R.drawable.cancel_shape));
                            updateSelectedVisibility();
                        }
                    } else {
                        // A status other than 1 goes through onFailure. That path shows the
                        // generic server error toast, not the message from the response.
                        onFailure(new Exception(), jiedanListBean.getM() + "");
                    }
                } catch (Exception t2) {
                    // A parse error or any other exception while handling the response is also
                    // routed to onFailure. The loading dialog is therefore dismissed on every
                    // path.
                    onFailure(new Exception(), "");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
