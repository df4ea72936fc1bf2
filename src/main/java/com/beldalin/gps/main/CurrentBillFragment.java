/*
 * Drives the home tab's current-bill screen. resetList takes one location reading, posts it to the
 * index-status endpoint and picks a layout from the returned sta. For sta 1 (payment), 2 (confirm
 * or decline) and 3 (in transport), requestOrder then loads the order. In transport the fragment
 * starts LocationOpenApi shipping-note reporting, rescheduled through workHandler, plus a
 * recurring three-minute location upload, and on demand AMap truck navigation with a 1000 m
 * geofence and timed voice reminders. Check-ins go to the server directly or through
 * ConfigDaKaActivity, whose result restarts reporting. Flags such as sendScheduled, isRefreshing,
 * isLoadingOrder and isActive keep these asynchronous timers from running twice.
 */
package com.beldalin.gps.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.beldalin.gps.R;
import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.active.ConfigDaKaActivity;
import com.beldalin.gps.active.DepositActivity;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.CarInfoBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.HomepageExceptionBean;
import com.beldalin.gps.bean.IfQSBean;
import com.beldalin.gps.bean.JiedanListBean;
import com.beldalin.gps.bean.MoneyTypeBean;
import com.beldalin.gps.bean.OrderDakaDetailBean;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.bean.OrderMessageBean;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.dialog.RemarkDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.etms.view.ExpandListView;
import com.beldalin.gps.guide.LookGuideActivity;
import com.beldalin.gps.guide.NoviceGuideModel;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.location.UploadLocationUtils;
import com.beldalin.gps.mainnew.CaptainPubOrderActivity;
import com.beldalin.gps.mainnew.DriverPubOrderActivity;
import com.beldalin.gps.mainnew.FenxiangH5Activity;
import com.beldalin.gps.mainnew.JiedanListActivity;
import com.beldalin.gps.mainnew.NewMybillListActivity;
import com.beldalin.gps.mainnew.NewOpenRedMoneyActivity;
import com.beldalin.gps.mvp.daijinquan.DaijinquanMVPActivity;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.mvp.recordcarinfo.RecordCarInfoActivity;
import com.beldalin.gps.person.pay.PayBaoZhangJinActivity;
import com.beldalin.gps.rank.GradeRouter;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DeviceSettingsUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NaviErrorUtil;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NotificationUtils;
import com.beldalin.gps.util.ServiceUtil;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringBeans;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
import okhttp3.Request;
import pub.devrel.easypermissions.EasyPermissions;
import watercamera.util.ClickDebouncer;

public class CurrentBillFragment extends Fragment
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code for LookGuideActivity. onActivityResult checks it outside the RESULT_OK switch,
     * because the guide screen answers with result code 2, which carries the index and read flag
     * of the guide page.
     */
    private static int guideRequestCode = 900;
    private static final String TAG = "f";
    /**
     * The single permission requested through EasyPermissions, with request code 100, before the
     * hotline call dialog opens. callPhone, onPermissionsDenied and onRequestPermissionsResult all
     * use this same array and code.
     */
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
    /**
     * Shipping notes of the order in transport, filled by requestOrder(3) from the server list
     * with missing coordinates and addresses patched in. LocationOpenApi.start and send receive
     * the whole array. sendLocation rewrites the start fields of element 0 before every send, so
     * the array must be non-null and non-empty before the send loop runs.
     */
    private ShippingNoteInfo[] shippingNoteInfos;
    /**
     * The sta value from the index-status call, kept as text. resetList picks the visible layout
     * from "1" to "5", and the pay button only proceeds to PayBaoZhangJinActivity while it is "1".
     */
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
    //定位图标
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
    /**
     * The ws value from the index-status call, as text. With "1" the order-demand link opens
     * JiedanListActivity and the transport screen fills its counts from sostr. Any other value
     * makes the link open the driver or captain order-publishing page instead.
     */
    private String jiedanFlag;
    private String driverName;
    private MessageDialog confirmDialog;
    private MessageDialog phoneSettingsDialog;
    private JiedanAdapter jiedanAdapter;
    private String contactPhone;
    private String vehicleNo;
    private String headUrl;
    private UpdateResultUtil updateResultUtil;
    private UpdateResultBean updateResultBean;
    /**
     * Copy of the server's shipping-note list. It is handed to ConfigDaKaActivity through
     * PubParamsApplication.setShippingNotes rather than through the intent.
     */
    private List<ShippingNoteInfo> shippingNotes;
    /**
     * Timer for the voice reminders of scheduleReminder. stopNavigation and onDestroy cancel it.
     */
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    private View bottomNavView;
    private ViewGroup container;
    private LayoutInflater inflater;
    /**
     * Loading point from the navigation pass-point call after convertBaiduPoint, or the converted
     * (0, 0) when reading it throws. The geofence and the route destination both use it, and the
     * request-1000 result reuses it to start navigation again.
     */
    private DPoint currentPoint;
    /**
     * Last response of the navigation pass-point call. geofenceHandler reads its voice text and
     * reminder interval, reportArrival reads its order id, type and first loading point, and the
     * navigation bottom bar reads its button text.
     */
    private OrderDakaDetailBean orderDakaDetail;
    private GeoFenceClient geoFenceClient;
    private RelativeLayout rightRelative;
    private RelativeLayout bottomRelative;
    private RelativeLayout bottomRelative2;
    /**
     * Parsed nst of the order in transport. 0 shows the arrival button and 6 enables the sign-off
     * checks against node "90". The value is also sent as type in submitCheckIn and as nst to
     * ConfigDaKaActivity.
     */
    private int orderStatus;
    private String arrivalCodeUrl;
    TextView hintText2;
    private ResultPopupWindow approveDialog;
    private ResultPopupWindow dakaDialog;
    /**
     * Fee rows shown by payTypePopup and passed to the payment screen. requestOrder(1) rebuilds
     * the list from sparr. The fee-detail and pay clicks add a voucher row when couponChecked is
     * non-zero, and a deposittype of "1" empties the list before payment.
     */
    private ArrayList<MoneyTypeBean> moneyTypes;
    private ArrayList<OrderDetailBean.DaBean.PaytypeBean> payTypes;
    /**
     * Shipping notes the location SDK returned after authorization. stopOtherNotes stops those
     * that don't belong to the order in transport, and resetList stops all of them whenever sta is
     * not "3".
     */
    private List<ShippingNoteInfo> noteInfos;
    private ResultPopupWindow payTypePopup;
    private Map<String, Object> guideMap;
    /**
     * Main-thread handler created in onCreateView. Message 1 comes from the geofence receiver or
     * the reminder timer and speaks a reminder. Message 2 comes from the upload timer task and
     * restarts startUpload. Sending both through this handler moves the Timer-thread work onto the
     * main thread.
     */
    private Handler geofenceHandler;
    private AMapNavi naviEngine;
    private AMapNaviPath currentNaviPath;
    private ResultPopupWindow inputDialog;
    /**
     * Handover-code page URL taken from cardsignhandovercode and opened by the lay_jiaojiema
     * click. arrivalCodeUrl plays the same role for lay_startjiaojie.
     */
    private String cardSignCode;
    /**
     * Hold wdc and sic from the index-status call. showPendingDialogs receives them as the
     * unassigned-vehicle count and the unsigned-agreement count.
     */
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
    /**
     * userPrefs is opened without a phone number and stores the SDK state, guide state and phone
     * number. userPrefs2 is opened with that phone number and supplies the logon bean, the token
     * and the per-user flags.
     */
    private UserSharedPreferences userPrefs;
    private UserSharedPreferences userPrefs2; // 共享偏好值
    private Dialog loadingDialog; // 加载提示框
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
    private int dtpMode = 1; // 1：司机，2：车队长
    /**
     * Loading and unloading points of the order in transport, in server order. The
     * OrderDetailAdapter list binds this same list object. Its first and last entries patch
     * missing shipping-note start and end data, and the check-in code finds the current point in
     * it by lcid.
     */
    private ArrayList<OrderDetailBean.DaBean.LcarrBean> lcarrList = new ArrayList<>();
    /**
     * Identifiers from the index-status call. objId is sent as sourceid for sta 2 and 3 and opens
     * the order page, and orderNo is the payno for sta 1. orderId is filled later from the loaded
     * order detail.
     */
    private String objId = "";
    private String orderNo = "";
    private String orderId = "";
    //等待接单倒计时
    private long countdownSeconds = 0;
    private String startCity = "";
    private String carrierId = "";
    private String cargoName = "";
    /**
     * Latitude, longitude and address of the last submitted check-in, kept as text after
     * submitCheckIn sends them.
     */
    private String cashAmount = "0";
    private String balanceAmount = "0";
    private String currentAddr = "0";
    private String fromCity = "";
    private String toCity = "";
    private String carNo = "";
    private String price = "0";
    /**
     * City of the latest location taken by resetList. It prefixes the listing count and is left
     * out when it is null or the text "null".
     */
    private String serviceType = "";
    private String serviceNote = "";
    private String serviceTime = "";
    /**
     * The reported value from the order detail. It keeps the previous order's value when the new
     * one arrives empty, and it is passed to ConfigDaKaActivity as reported.
     */
    private String distanceKm = "0";
    private String payMode = "0";
    /**
     * deposittype of the payment order. "1" hides the voucher entry, resets the voucher and greys
     * out the fee-detail link, and the pay click then empties moneyTypes.
     */
    private String clearMoneyTypes = "0";
    private String trackUrl = "";
    /**
     * wdcid from the index-status call. It is passed to WebLauncher.launch when the submit button
     * of the unassigned-vehicle dialog is pressed.
     */
    private String bonusAmount = "0";
    /**
     * 倒计时已经过的秒数
     */
    private int elapsedSeconds = 0;//定时器时间
    /**
     * Rows of the waiting list. The list is shared by reference with JiedanAdapter, so clearing it
     * also empties the adapter until the list is refilled.
     */
    private ArrayList<JiedanListBean.JiedanBean> jiedanBeans = new ArrayList<>(); // 接单记录
    /**
     * Runs countdownTask. resetList, requestOrder(1) and onDestroy remove the task before posting
     * again, so only one countdown chain ticks.
     */
    private Handler delayHandler = new Handler();

    // 每秒刷新一次接单列表的计时显示
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick adds one second, which JiedanAdapter subtracts from every row's wt.
            // requestJiedanList removes pending messages before a reload and resets elapsedSeconds
            // when rows arrive. Without that, two loops could tick at once and the countdown would
            // drop two seconds per real second.
            elapsedSeconds += 1;
            if (activity != null) {
                jiedanAdapter.notifyDataSetChanged();
            }
            // The message reposts itself every second, so the loop ends only when
            // requestJiedanList or onDestroy removes the handler's messages.
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    /**
     * rvordurl from the order detail. It is kept when a later response sends it empty, and passed
     * to promptIfMissing as its second content text.
     */
    private String pendingCode = "";
    /**
     * dakaStarted is set when the punch button inside navigation is tapped. A successful punch
     * result, or cancelling the distance warning, moves it into dakaPending. The next
     * requestOrder(3) with orderStatus 1 or 3 then clears dakaPending and clicks the navigation
     * entry to reopen navigation.
     */
    private boolean dakaPending = false;
    private boolean dakaStarted = false;
    /**
     * True while a reminder is scheduled on refreshTimer. The geofence receiver ignores entry
     * events while it is set, and geofenceHandler clears it before speaking so that the next
     * reminder can be scheduled.
     */
    private boolean isActive = false;
    private int lastEvent = 0;
    /**
     * Guard for startUpload. It is true while an upload task is pending on fenceTimer, and it is
     * cleared by message 2 and whenever fenceTimer is cancelled.
     */
    private boolean isRefreshing = false;
    /**
     * Cooldown flag for navigation location uploads. startCooldown sets it, and it is cleared by
     * its timer task after five minutes or when cooldownTimer is cancelled.
     */
    private boolean isLoadingOrder = false;
    /**
     * Set when the user taps through to the notification settings. The next refreshLocationIcon
     * that finds the location service running clears it and restarts the service with its flag.
     */
    private boolean isOnline = false;
    private boolean isFirstLoad = false;
    /**
     * Both start from the stored guide-shown flag. allGuideRead is recomputed from guideModels
     * when LookGuideActivity returns, and then written back.
     */
    private boolean allGuideRead = false;
    private boolean isGuideChecked = false;
    /**
     * Sign-off state read from node "90" of the node list when orderStatus is 6. lastOrderId holds
     * the node type or "-1", arriveStatus its isOper and extraFee its isForceOper, each defaulting
     * to "0". With orderStatus 6, node "90", arriveStatus "0" and extraFee "1", both punch buttons
     * show the sign dialog instead of punching.
     */
    private String lastOrderId = "-1";
    private String arriveStatus = "0";
    private String extraFee = "0";
    /**
     * startFlag of the last shipping note. startByStatus treats "1" as a note that has already
     * started and only schedules a send.
     */
    private String balanceText = "0";
    /**
     * Voucher id returned by DaijinquanMVPActivity. 0 means no voucher, and any other value makes
     * the fee and pay clicks add a voucher row.
     */
    private int couponChecked = 0;
    private int routeLength = 0;
    /**
     * sdpost minus couponText. It keeps its last value when either one fails to parse.
     */
    private double freightTotal = 0.00;
    /**
     * pageNo and carTypeCode (pwdfre) are only forwarded to PayBaoZhangJinActivity.
     */
    private int pageNo = 1;
    private String carTypeCode = "0";
    private boolean arrivePending = false;
    /**
     * Custom id given to every geofence that addGeoFence creates.
     */
    private String fenceCustomId = "0";
    private String intervalText = "0";
    /**
     * Callback of LocationOpenApi.auth. Success stores the returned notes in noteInfos and records
     * the SDK state "suc". Failure records "fai" and only logs.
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
    /**
     * Mirror of the last onHiddenChanged value. onResume reloads only while it is false, and
     * requestOrder(3) shows the first-time prompt only then.
     */
    private boolean isHidden = false;
    /**
     * One-shot for each showing of the fragment. The first refreshLocationIcon that finds the
     * location service stopped asks MainActivity to ensure background location and clears this
     * flag. onHiddenChanged sets it again.
     */
    private boolean serviceStartPending = true;
    // ========== 权限申请 ==========
    private boolean firstRun = true;
    /**
     * Handler of the shipping-note send loop. scheduleLocationSend creates it lazily, and
     * cancelTimer drops its messages and nulls it.
     */
    private Handler workHandler = null;

    // 倒计时显示分、秒，每秒刷新一次
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Formats the remaining seconds as a time of day in GMT, so no local offset is added.
            // For example, 125 seconds is 125000 ms, formatted as 00:02:05, so the minutes show 02
            // and the seconds 05. The hour part is split out but not displayed, so 3725 seconds
            // shows as 02:05.
            if (countdownSeconds >= 1) {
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

                // Decrement first, then repost, so each tick shows the value before the decrement.
                // The chain stops when the value reaches 0 or the task is removed.
                countdownSeconds--;
                delayHandler.postDelayed(this, 1000);
            } else {
                // At zero the task does not repost. resetList reloads the status, which decides
                // what the screen shows once the payment time has run out.
                resetList();
            }
        }
    };
    private String couponText = "0";
    /**
     * Receives the geofence broadcast that addGeoFence registers. The filter also carries the
     * connectivity action; those broadcasts fail the action check and are ignored.
     */
    private BroadcastReceiver geofenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.location.apis.geofence.broadcast")) {
                int status = 0;
                Bundle bundle = intent.getExtras();
                // Only event 1 leads to a reminder, and only when none is already scheduled. The
                // reminder itself runs through geofenceHandler.
                status = bundle.getInt("event");

                Log.d(TAG, "status --> " + status);
                Log.d(TAG, "isTimerRunning --> " + isActive);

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
    private TextView lineCodeView;
    private LinearLayout contentLayout2;
    private TextView distanceView, demandRemarkText, locationText;

    private ListView jiedanListView;
    private TextView arriveText;
    private TextView confirmText, loadTimeText;
    private TextView cancelText;
    private LinearLayout contactLayout;
    private ImageButton closeButton;
    private TextView actionTextView, scmText;

    private TextView emptyHintText;
    TextView subtitleText;
    private boolean isCountingDown = false;
    private RelativeLayout depositUserLayout;
    private LinearLayout bannerLayout;
    TextView infoText;
    TextView tipText;
    private String arriveFlag;
    private String currentOrderId;
    private String shippingNotesJson;
    private boolean sendScheduled = false;//定时器只执行一次
    private LinearLayout sideLayout;
    TextView orderTitleText;
    TextView orderStateText;

    TextView addressHintView;
    private LinearLayout footerLayout;
    private ResultPopupWindow signDialog;
    private LinearLayout contentLayout1;
    private String ctp = "0";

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
                        // Speaks the server's voice text when present. It then clears isActive
                        // and, for a positive timeinterval in minutes, schedules the next
                        // reminder, so reminders repeat every timeinterval minutes until
                        // stopNavigation cancels refreshTimer. Without a pass-point response it
                        // speaks a fixed reminder and schedules nothing.
                        if (orderDakaDetail != null) {
                            Log.d(TAG, "handler --> " + orderDakaDetail.getDa().getVoicemsg());
                            if (!TextUtils.isEmpty(orderDakaDetail.getDa().getVoicemsg()))
                                naviEngine.playTTS(orderDakaDetail.getDa().getVoicemsg(), true);

                            isActive = false;
                            if (orderDakaDetail.getDa().getTimeinterval() > 0) {
                                scheduleReminder(orderDakaDetail.getDa().getTimeinterval());
                            }

                        } else {
                            naviEngine.playTTS("记得打卡哦", true);
                        }
                        break;
                    // Clearing isRefreshing lets startUpload pass its guard, so each finished
                    // upload schedules the next one three minutes later. The chain stops when
                    // isJpushReady is false or the timer is cancelled before its task runs.
                    case 2:
                        isRefreshing = false;
                        startUpload();
                        break;
                    default:
                        break;
                }
            }
        };
        // Inflated once here. createBottomView inflates a new copy each time navigation asks for
        // its bottom view.
        bottomNavView = inflater.inflate(R.layout.navigation_bottom_layout, container, false);
        StatusBarUtil.instance.setTranslucentStatus(getActivity(), contentView.findViewById(R.id.relative_titleBar), true, null);
        StatusBarUtil.instance.setStatusBarStyle(getActivity().getWindow(), true);
        // Registered before any view work, so the onEventMainThread handlers receive the location
        // text and the location-service state. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // activity is cached for callbacks that run later. initViews needs it to register
        // billRefreshReceiver, so it must be set before that call.
        activity = getActivity();
        initViews();
        moneyTypes = new ArrayList<>();
        payTypes = new ArrayList<>();
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载数据，请稍后...", true);
        userPrefs = new UserSharedPreferences(activity);
        userPrefs2 = new UserSharedPreferences(activity, userPrefs.getPhoneNum());
        netUtil = new DeviceSettingsUtil(getActivity());
        // dtpMode is read once per view creation; no other code here reads it from the logon bean
        // again.
        dtpMode = userPrefs2.getLogonBean().getDtp();

        headUrl = userPrefs2.getLogonBean().getHeadUrl();

        Map map = (Map) Hawk.get("GuideMapKey");
        if (map != null) {
            List list = (List) map.get((String) Hawk.get("phone_key", userPrefs2.getPhoneNum()));
        }
        // Reads the guide state and may open LookGuideActivity before the first reload. Its answer
        // arrives in onActivityResult under guideRequestCode.
        loadGuideState();
        //初始化高德导航
        initNaviEngine();

        //鉴权
        authLocationSdk();
        // isJpushReady also gates SDK authorization, navigation, reverse geocoding and the
        // periodic uploads in this class. The navigation entry is shown or hidden here to match.
        if (AppConfig.INSTANCE.isJpushReady()) {
            contentView.findViewById(R.id.fl_address).setVisibility(View.VISIBLE);
            addressText2.setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.fl_address).setVisibility(View.GONE);
            addressText2.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * Authorizes the location SDK under the app package. The result lands in authResultListener,
     * which fills the noteInfos that the stop calls rely on. Without both the security key and the
     * sender code, the user is told to restart the app and nothing is authorized.
     */
    private void authLocationSdk() {
        if (!AppConfig.INSTANCE.isJpushReady()) {
            return;
        }
        //鉴权
        if (AppConfig.INSTANCE.isJpushReady() && !TextUtils.isEmpty(userPrefs2.getAppSecurity()) && !TextUtils.isEmpty(userPrefs2.getSenderCode())) {
            LocationOpenApi.auth(getActivity(), "com.beldalin.gps", userPrefs.getAppSecurity(), userPrefs.getSenderCode(), "pro".contains("pro") ? "release" : "debug", authResultListener);
        } else {
            ToastUtil.showText("参数获取失败，请重新启动应用");
        }
    }

    /**
     * LookGuideActivity opens at index 1 only when the guide list holds at least three models and
     * the second one is unread. An empty or missing list returns early, leaving guideModels empty.
     */
    private void loadGuideState() {
        userPrefs = new UserSharedPreferences(getActivity());
        guideModels = new ArrayList<>();

        allGuideRead = userPrefs.isGuideShown();
        isGuideChecked = userPrefs.isGuideShown();
        //读新手引导
        ArrayList<NoviceGuideModel> list = (ArrayList<NoviceGuideModel>) userPrefs.getGuideList();
        if (list == null || list.size() == 0) {
            return;
        }
        guideModels.clear();
        guideModels.addAll(list);
        if (guideModels != null && guideModels.size() >= 3 && guideModels.get(1) != null && !guideModels.get(1).isIsread()) {
            Intent intent = new Intent(getActivity(), LookGuideActivity.class);
            intent.putExtra("index", 1);
            startActivityForResult(intent, guideRequestCode);
        }
    }

    //获取广播定位信息
    public void onEventMainThread(StringBeans.ReadOnlyStringBean event) {
        // EventBus calls this on the main thread because of the onEventMainThread name. Null or
        // empty text shows the permission warning instead of the address.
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

    /**
     * Switches the location icon on the location service's open and close actions. Any other value
     * leaves the icon unchanged.
     */
    public void onEventMainThread(StringBeans.MutableStringBean event) {
        if ("com.beldalin.gps.ACTION_LOC_OPEN".equals(event.getValue()))
            locationIcon.setImageResource(R.mipmap.loc_from);
        else if ("com.beldalin.gps.ACTION_LOC_CLOSE".equals(event.getValue()))
            locationIcon.setImageResource(R.mipmap.location);
    }

    /**
     * Reloads only while visible; a hidden fragment reloads later through onHiddenChanged.
     * initNaviEngine runs first so naviEngine is ready for voice playback in later callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("TANGJIAN", "HomePageFragmentNew onResume" + " isHidden:" + isHidden);
        if (!isHidden) {
            initNaviEngine();
            resetList();
            requestJiedanList();
        }
    }

    /**
     * Privacy consent is recorded before AMapNavi.getInstance, which the AMap SDK requires before
     * its services can be created. A failure only prints the stack trace and leaves naviEngine as
     * it was. Several callbacks call this again right before playTTS.
     */
    private void initNaviEngine() {
        try {
            com.amap.api.services.core.ServiceSettings.updatePrivacyShow(getActivity(), true, true);
            com.amap.api.services.core.ServiceSettings.updatePrivacyAgree(getActivity(), true);
            naviEngine = AMapNavi.getInstance(PubParamsApplication.getAppContext());
            //启动导航播报
            naviEngine.setUseInnerVoice(true);
            naviEngine.startSpeak();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing the fragment again resets the one-shot flags, so refreshLocationIcon checks
     * notifications and the location service once more. It then reloads the status and the waiting
     * list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TANGJIAN", "HomePageFragmentNew onHiddenChanged hidden:" + hidden);
        isHidden = hidden;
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
        // Loads the waiting list. The tick loop is stopped before the request and restarted only
        // when rows arrive, with elapsedSeconds back at 0, so every row's countdown starts from
        // the fresh wt.
        jiedanBeans.clear();
        loadingDialog.show();
        AjaxParams params = new AjaxParams();
        String token = userPrefs2.getLogonBean().getToken();
        params.put("tk", token);
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("pkname", "com.beldalin.gps");
        refreshHandler.removeCallbacksAndMessages(null);
        new FinalHttp().post(ApiUrls.getWaitOrderUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                try {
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
                    // s 1 is success. Any other s, or a parse error, goes to onFailure, which
                    // shows the generic server error and closes the loading dialog.
                    if (jiedanListBean.getS() == 1) {
                        jiedanBeans.clear();
                        if (jiedanListBean.getJiedanBeans() != null && jiedanListBean.getJiedanBeans().size() > 0) {
                            elapsedSeconds = 0;
                            // The first tick comes one second later, after the adapter below
                            // exists, so handleMessage can notify it.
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
                            // An empty list greys the share button and shows the empty layout. The
                            // share click also refuses while jiedanBeans is empty.
                            updateSelectedVisibility();
                        }
                    } else {
                        onFailure(new Exception(), jiedanListBean.getM() + "");
                    }
                } catch (Exception t2) {
                    onFailure(new Exception(), "");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Tears down every timer, handler chain, receiver and navigation object the fragment started,
     * and clears their guard flags so a new view starts with them reset.
     */
    @Override
    public void onDestroy() {
        isActive = false;

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (fenceTimer != null) {
            isRefreshing = false;
            isCountingDown = false;
            fenceTimer.cancel();
            fenceTimerTask = null;
            fenceTimer = null;
        }

        if (cooldownTimer != null) {
            isLoadingOrder = false;
            cooldownTimer.cancel();
            cooldownTimer = null;
        }
        // Destroying the shared navigation page and engine here means a later initNaviEngine call
        // creates a new engine.
        AmapNaviPage.destroy();
        AMapNavi.destroy();
        EventBus.getDefault().unregister(this);
        // billRefreshReceiver is always registered in initViews. geofenceReceiver is registered
        // only once addGeoFence has run, and unregistering a receiver that was never registered
        // throws IllegalArgumentException, hence the try.
        activity.unregisterReceiver(billRefreshReceiver);
        try {
            activity.unregisterReceiver(geofenceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (countdownTask != null) {
            delayHandler.removeCallbacks(countdownTask);
        }
        refreshHandler.removeCallbacksAndMessages(null);
        cancelTimer();
        super.onDestroy();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Binds every view once per onCreateView, wires the click handlers to onClick, and
        // registers billRefreshReceiver, which onDestroy unregisters.
        constraintRoot = contentView.findViewById(R.id.relative_msg_center);
        msgNumLayout = contentView.findViewById(R.id.relative_msg_num);
        dakaText = contentView.findViewById(R.id.tv_msg_num);
        hintText = contentView.findViewById(R.id.tv_moreitem);
        avatarView = contentView.findViewById(R.id.img_title_left);

        containerLayout = contentView.findViewById(R.id.lay_jiedan);
        amountText = contentView.findViewById(R.id.tv_count);
        contentLayout2 = contentView.findViewById(R.id.lay_look);
        detailLayout = contentView.findViewById(R.id.lay_detail);
        noDriverLayout = contentView.findViewById(R.id.lay_driver_nodata);
        orderLayout = contentView.findViewById(R.id.ll_order);
        timeText = contentView.findViewById(R.id.tv_toast);
        detailLayout2 = contentView.findViewById(R.id.lay_jiedan_time);


        mainScrollView = contentView.findViewById(R.id.scroll_yunshuzhong);
        actionLayout2 = contentView.findViewById(R.id.lay_yunshuzhong);
        firstInfoText = contentView.findViewById(R.id.tv_line);
        distanceView = contentView.findViewById(R.id.tv_meters);
        thirdInfoText = contentView.findViewById(R.id.tv_shixiao);
        demandRemarkText = contentView.findViewById(R.id.tv_xuqiu_remark);
        locationText = contentView.findViewById(R.id.tv_ysz_orderno);
        addressText = contentView.findViewById(R.id.tv_ysz_location);
        locationWarningLayout = contentView.findViewById(R.id.lay_not_gps);
        addressLayout = contentView.findViewById(R.id.lay_hava_gps);
        locationIcon = contentView.findViewById(R.id.iv_location);
        errorText = contentView.findViewById(R.id.tv_toast_location);
        settingsText = contentView.findViewById(R.id.tv_ysz_shezhi);
        button = contentView.findViewById(R.id.btn_guiji_detail);
        jiedanListView = contentView.findViewById(R.id.order_list);
        contentLayout = contentView.findViewById(R.id.lay_todetail);
        costLayout = contentView.findViewById(R.id.lay_exceptionupdate);
        pendingLayout = contentView.findViewById(R.id.lay_arrivle);
        arriveText = contentView.findViewById(R.id.tv_arrive);
        arrivedLayout = contentView.findViewById(R.id.lay_startjiaojie);
        endLayout = contentView.findViewById(R.id.lay_danjuupdate);
        bottomButtonLayout = contentView.findViewById(R.id.lay_bottombtn);
        bottomButtonsWrapLayout = contentView.findViewById(R.id.ll_lay_bottombtn);
        actionLayout = contentView.findViewById(R.id.ll_daka);
        confirmLayout = contentView.findViewById(R.id.lay_jiaojiema);
        clockInButtonLayout = contentView.findViewById(R.id.lay_daka);
        nameText = contentView.findViewById(R.id.tv_qianshou);
        addressText2 = contentView.findViewById(R.id.tv_navigation);
        callLayout = contentView.findViewById(R.id.lay_call);
        // The call row dials contactPhone from the last loaded order, not a fixed number.
        callLayout.setOnClickListener(view -> dialPhone());
        cardSignView = contentView.findViewById(R.id.tv_dakastr);

        bottomLayout = contentView.findViewById(R.id.lay_daijiedan);
        linkText = contentView.findViewById(R.id.tv_djd_orderno);

        pendingLineText = contentView.findViewById(R.id.tv_djd_line);
        actionTextView = contentView.findViewById(R.id.tv_djd_regname);
        pendingValidityText = contentView.findViewById(R.id.tv_djd_shixiao);
        goodsAmountView = contentView.findViewById(R.id.tv_djd_yufu);
        arrivalPayText = contentView.findViewById(R.id.tv_djd_daofu);
        badgeText = contentView.findViewById(R.id.tv_djd_huidanfu);
        scmText = contentView.findViewById(R.id.tv_djd_youka);
        minuteLabelText = contentView.findViewById(R.id.tv_djd_totalmoney);
        cycleText = contentView.findViewById(R.id.tv_djd_zhouqi);
        loadTimeText = contentView.findViewById(R.id.tv_djd_zctime);
        backButton = contentView.findViewById(R.id.btn_djd_sure);
        dispatchNoView = contentView.findViewById(R.id.tv_djd_diaodu);
        confirmText = contentView.findViewById(R.id.tv_djd_phone);


        cancelButton = contentView.findViewById(R.id.btn_djd_cancle);
        cancelText = contentView.findViewById(R.id.tv_lookjdls);
        contactLayout = contentView.findViewById(R.id.lay_daizhifu);
        closeButton = contentView.findViewById(R.id.btn_dzf_surepay);
        minuteText = contentView.findViewById(R.id.tv_dzf_min);
        secondText = contentView.findViewById(R.id.tv_dzf_sec);

        myOrderText = contentView.findViewById(R.id.my_order_tv);

        actionButtonText = contentView.findViewById(R.id.share_goods_tv);
        emptyHintText = contentView.findViewById(R.id.tv_order);
        emptyLayout = contentView.findViewById(R.id.ll_no_order);
        orderListView = contentView.findViewById(R.id.jiedan_listview);

        rightRelative = contentView.findViewById(R.id.quarter_card_rl);
        bottomRelative = contentView.findViewById(R.id.secondary_card_rl);
        depositUserLayout = contentView.findViewById(R.id.deposit_user_rl);
        lineCodeLayout = contentView.findViewById(R.id.ll_line_number);
        bannerLayout = contentView.findViewById(R.id.ll_transport_name);
        lineCodeView = contentView.findViewById(R.id.tv_line_number);
        detailText = contentView.findViewById(R.id.tv_transport_name);
        billDetailLayout = contentView.findViewById(R.id.linear_bill_detail);
        arrowImage = contentView.findViewById(R.id.img_hide_or_show);
        fromCityView = contentView.findViewById(R.id.tv_from);
        endAddressText = contentView.findViewById(R.id.tv_to);
        priceText = contentView.findViewById(R.id.tv_price);
        dateView = contentView.findViewById(R.id.tv_start_time);
        goodsInfoText = contentView.findViewById(R.id.tv_goods_info);
        companyView = contentView.findViewById(R.id.tv_corp_name);
        hideShowLayout = contentView.findViewById(R.id.linear_hide_or_show);
        agreementView = contentView.findViewById(R.id.tv_xy);
        feeText = contentView.findViewById(R.id.tv_hide_or_show);
        depositLayout = contentView.findViewById(R.id.daijinquan_lay);
        noteText = contentView.findViewById(R.id.tv_daijinquan);
        agreementView = contentView.findViewById(R.id.tv_xy);
        dateText = contentView.findViewById(R.id.tv_pay_money_tip);
        freightTotalView = contentView.findViewById(R.id.tv_pay_money);

        /* 隐藏布局 */
        containerLayout.setVisibility(View.GONE);
        actionLayout2.setVisibility(View.GONE);
        mainScrollView.setVisibility(View.GONE);
        bottomButtonsWrapLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        contactLayout.setVisibility(View.GONE);

        avatarView.setOnClickListener(this);
        hintText.setOnClickListener(this);
        constraintRoot.setOnClickListener(this);

        contentLayout2.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        locationText.setOnClickListener(this);
        button.setOnClickListener(this);
        costLayout.setOnClickListener(this);
        pendingLayout.setOnClickListener(this);
        arrivedLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        clockInButtonLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        addressText2.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        myOrderText.setOnClickListener(this);
        actionButtonText.setOnClickListener(this);
        settingsText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        demandRemarkText.setOnClickListener(this);
        emptyHintText.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        rightRelative.setOnClickListener(this);
        bottomRelative.setOnClickListener(this);
        depositUserLayout.setOnClickListener(this);
        hideShowLayout.setOnClickListener(this::onClick);
        agreementView.setOnClickListener(this::onClick);
        depositLayout.setOnClickListener(this::onClick);
        dateText.setOnClickListener(this::onClick);

        // 创建广播接收器
        billRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only CURRENT_BILL_MSG_REFRESH triggers a reload. The other two actions in the
                // filter reach this receiver and are ignored.
                if ("CURRENT_BILL_MSG_REFRESH".equals(intent.getAction())) {
                    resetList();
                }
            }
        };
        // 创建意图过滤器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.beldalin.gps.audsChanged");
        intentFilter.addAction("PAY_SUCCESS");
        intentFilter.addAction("CURRENT_BILL_MSG_REFRESH");// 注册广播接收器
        activity.registerReceiver(billRefreshReceiver, intentFilter);

        // The share button is offered only when isUmengKeyValid reports true.
        if (AppConfig.INSTANCE.isUmengKeyValid()) {
            actionButtonText.setVisibility(View.VISIBLE);
        } else {
            actionButtonText.setVisibility(View.GONE);
        }

    }


    // 显示待指派对话框的方法
    private void showPendingDialogs(int pendingCount, int unsignedCount) {
        // isHidden() here is the Fragment method, not the field of the same name; onHiddenChanged
        // keeps both in step. Pending assignments take priority, and the agreement popup appears
        // only when pendingCount is 0 and only for dtp 2. For example, (2, 5) shows just the
        // assignment dialog with count 2. (0, 5) shows the agreement popup to a dtp 2 user and
        // nothing to a driver.
        if (isHidden()) return;

        if (pendingCount > 0) {
            String message = "您有" + pendingCount + "车辆还未指派，请及时处理。";
            // confirmDialog is built once and afterwards only gets its message updated. The submit
            // listener is set again on every call.
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog(activity, "车辆指派指示", message, "立即前往", "稍后指派");
                confirmDialog.show();
            } else {
                confirmDialog.setMessage(message);
                if (!confirmDialog.isShowing()) confirmDialog.show();
            }
            confirmDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    WebLauncher.launch(activity, bonusAmount);
                }
            });

        } else if (unsignedCount > 0) {
            // 只有dtp=2的用户才显示协议签署提示
            if (userPrefs2.getLogonBean().getDtp() != 2) {
                return;
            }


            String message = "您有" + unsignedCount + "个货物运输协议未签署,请尽快签署并补充收款账号,以免影响您的运费结算.";
            // cancelDialog is built once with the first message, so later counts do not change its
            // text. Its submit reads orderId at click time, so it checks the current order.
            if (cancelDialog == null) {
                cancelDialog = new ResultPopupWindow(getActivity(), message, "稍后签署", "立即签署", new ResultPopupWindow.PopupCallback() {
                    @Override
                    public void callBack(String... paramArrayOfString) {
                        requestSignStatus(orderId);
                    }

                    @Override
                    public void failCallBack(String... paramArrayOfString) {
                    }
                });
            }
            cancelDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Loads the order detail for one status. Status 1 sends the pay number; 2 and 3 send the
     * source id with type 3 and the converted coordinates of a fresh location. The response fills
     * that status's panel. For 3 it also sets up shipping notes, uploads and navigation state, and
     * for the others it stops the send loop and navigation.
     */
    private void requestOrder(final int sta, String orderNo) {
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        // lcarrList is emptied before the location is taken, so anything that reads it before the
        // response arrives sees no points.
        lcarrList.clear();
        loadingDialog.show();
        // Checks the notification permission and the location service before each order load.
        refreshLocationIcon();
        BDLocByOneService2 bdLocByOneService2 = new BDLocByOneService2(activity.getApplicationContext());
        bdLocByOneService2.startLocation();
        // The location is taken once, and the service is destroyed inside its first callback. The
        // request is built and sent from that callback.
        bdLocByOneService2.setListener(bdLocation -> {
            bdLocByOneService2.stopLocation();
            bdLocByOneService2.destroy();

            final double latitude = bdLocation.getLatitude();
            final double longitude = bdLocation.getLongitude();
            String address = bdLocation.getAddress();
            Log.d("yln------", "--" + address);
            updateAddress(bdLocation);

            // The server receives getWgLat and getWgLon of the converted point, not the raw AMap
            // coordinates.
            final GPS gg = CoordinateUtils.convertToGps(latitude, longitude);
            AjaxParams params = new AjaxParams();
            params.put("tk", userPrefs2.getLogonBean().getToken());
            params.put("vc", String.valueOf(AppUtils.getVersionCode()));
            if (sta == 1) {
                params.put("payno", orderNo);
            } else {
                params.put("sourceid", orderNo);
                params.put("type", "3");
                params.put("lat", gg.getWgLat() + "");
                params.put("lon", gg.getWgLon() + "");
            }
            params.put("pkname", "com.beldalin.gps");
            FinalHttp fh = new FinalHttp();
            // Status 1 has its own pay-data endpoint; 2 and 3 share the order-and-requirement
            // endpoint.
            fh.post(sta == 1 ? ApiUrls.getWaitPayDataUrl : ApiUrls.getOrderAndRequirementDataUrl, params, new AjaxCallBack() {
                @Override
                public void onSuccess(Object t) {
                    handleResponse((String) t);
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    try {
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                            ToastUtil.showResId(R.string.server_error);
                            DialogUtil.dismissDialog(loadingDialog);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void handleResponse(String str) {
                    try {
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));
                        Log.d(TAG, "onSuccess -- > " + str);
                        orderDetail = JsonUtils.fromJson(str, OrderDetailBean.class);
                        if (1 == orderDetail.getS()) {
                            cargoName = orderDetail.getDa().getShipno();
                            // Stops every SDK note whose number differs from this shipno, so the
                            // SDK keeps only the current order's note running.
                            if (sta == 3) {
                                stopOtherNotes(cargoName);
                            }
                            // Summary line for the sta 2 card. For example, fc "A", tc "B", gn
                            // "coal", wt 30 and dryn "X" give "A-B,coal30吨,X".
                            String genst = orderDetail.getDa().getFc() + "-" + orderDetail.getDa().getTc() + ","
                                    + orderDetail.getDa().getGn() + orderDetail.getDa().getWt() + "吨," + orderDetail.getDa().getDryn();
                            String ltm = orderDetail.getDa().getTlStr();
                            String sdm = "" + orderDetail.getDa().getSdm();
                            String tpm = "" + orderDetail.getDa().getTpm();
                            String rpm = "" + orderDetail.getDa().getRpm();
                            String scm = "" + orderDetail.getDa().getScm();
                            String pdm = "" + orderDetail.getDa().getPd();

                            currentOrderId = orderDetail.getDa().getReqstr();
                            payMode = orderDetail.getDa().getPayno();
                            clearMoneyTypes = orderDetail.getDa().getDeposittype();
                            price = orderDetail.getDa().getPrc();
                            trackUrl = orderDetail.getDa().getTrajectoryurl();
                            carrierId = orderDetail.getDa().getNlcid() + "";
                            orderId = orderDetail.getDa().getId() + "";
                            fromCity = orderDetail.getDa().getFc();
                            toCity = orderDetail.getDa().getTc();
                            carNo = orderDetail.getDa().getDtm();
                            startCity = orderDetail.getDa().getVn();
                            payTypes = orderDetail.getDa().getPaytype();
                            // reported and rvordurl are replaced only when non-empty, so an empty
                            // value keeps what the previous order set.
                            if (!StringUtil.isNullOrEmpty(orderDetail.getDa().getReported())) {
                                distanceKm = (orderDetail.getDa().getReported());
                            }
                            if (!StringUtil.isNullOrEmpty(orderDetail.getDa().getRvordurl())) {
                                pendingCode = (orderDetail.getDa().getRvordurl());
                            }

                            // Payment panel: route, price, goods text, a countdown from ltm, the
                            // freight total and the fee rows.
                            if (1 == sta) {
                                carTypeCode = orderDetail.getDa().getPwdfre();
                                agreementView.setText(Html.fromHtml(getResources().getString(R.string.lock_order_msg) + "<font color='#368ee0'>" + getResources().getString(R.string.order_xieyi) + "</font>"));
                                fromCityView.setText(orderDetail.getDa().getFc());
                                endAddressText.setText(orderDetail.getDa().getTc());
                                priceText.setText(orderDetail.getDa().getPrc());
                                dateView.setText(orderDetail.getDa().getDtm());
                                String gsinfo = orderDetail.getDa().getGsinfo();
                                if (!StringUtil.isNullOrEmpty(gsinfo)) {
                                    goodsInfoText.setText(gsinfo);
                                } else {
                                    goodsInfoText.setText("无");
                                }

                                // A non-numeric ltm counts as 0 and starts no countdown. A
                                // positive one replaces any running chain, so only one ticks.
                                try {
                                    countdownSeconds = Long.parseLong(orderDetail.getDa().getLtm());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    countdownSeconds = 0;
                                }
                                if (countdownSeconds > 0) {
                                    if (countdownTask != null) {
                                        delayHandler.removeCallbacks(countdownTask);
                                    }
                                    delayHandler.postDelayed(countdownTask, 1000);
                                }

                                // Example: sdpost "500" and couponText "20" give 480.0, shown as
                                // "480.0". If either string does not parse, freightTotal keeps its
                                // previous value. couponText is read here, before the deposit
                                // branch below may reset it to "0".
                                try {
                                    freightTotal = new BigDecimal(orderDetail.getDa().getSdpost()).subtract(new BigDecimal(couponText)).doubleValue();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                companyView.setText(orderDetail.getDa().getCpna());
                                freightTotalView.setText(freightTotal + "");
                                // Both branches hide the voucher entry. deposittype "1" also
                                // zeroes the voucher after freightTotal was computed and makes the
                                // fee link inert, while other values keep it a blue, clickable
                                // link.
                                if (clearMoneyTypes.equals("1")) {
                                    depositLayout.setVisibility(View.GONE);
                                    couponText = "0";
                                    couponChecked = 0;
                                    dateText.setText("押金可退款");
                                    dateText.setTextColor(getResources().getColor(R.color.color_999999));
                                    dateText.setClickable(false);
                                } else {
                                    depositLayout.setVisibility(View.GONE);
                                    dateText.setTextColor(getResources().getColor(R.color.color_368ee0));
                                    dateText.setText("费用明细");
                                    dateText.setClickable(true);
                                }

                                // Rebuilt from sparr on every load, so rows from a previous order
                                // or an earlier voucher do not pile up.
                                if (moneyTypes != null && moneyTypes.size() > 0) {
                                    moneyTypes.clear();
                                }
                                for (int i = 0; i < orderDetail.getDa().getSparr().size(); i++) {
                                    MoneyTypeBean moneyTypeBean = new MoneyTypeBean();
                                    OrderDetailBean.DaBean.SparrBean sparrBean = orderDetail.getDa().getSparr().get(i);
                                    moneyTypeBean.setMoneytype(sparrBean.getMoneytype());
                                    moneyTypeBean.setMoney(sparrBean.getMoney());
                                    moneyTypes.add(moneyTypeBean);
                                }
                                emptyHintText.setVisibility(View.GONE);
                            } else if (3 == sta) {
                                // Transport panel: header texts, uploads, the loading-point list,
                                // shipping notes, the node-90 sign-off state and the action
                                // buttons. The first-time prompt shows only while the fragment is
                                // visible.
                                if (!isHidden) {
                                    // Passes shipno as the key, the cities as popup texts and
                                    // rvordurl as the second content. The prompt then continues
                                    // into showPendingDialogs.
                                    promptIfMissing(cargoName, fromCity, toCity, pendingCode);
                                }
                                locationText.setText(cargoName);
                                thirdInfoText.setText(fromCity + "-" + toCity);
                                demandRemarkText.setText("需求备注：" + currentOrderId);
                                distanceView.setText(orderDetail.getDa().getDist());
                                firstInfoText.setText(ltm);
                                startUpload();
                                // A second one-shot location is uploaded immediately. uploadUtils
                                // was set by startUpload just above, under the same isJpushReady
                                // gate.
                                if (AppConfig.INSTANCE.isJpushReady()) {
                                    BDLocByOneService2 bdLocByOneService = new BDLocByOneService2(activity.getApplicationContext());
                                    bdLocByOneService.startLocation();
                                    bdLocByOneService.setListener(new AMapLocationListener() {
                                        @Override
                                        public void onLocationChanged(AMapLocation bdLocation) {
                                            bdLocByOneService.stopLocation();
                                            bdLocByOneService.destroy();
                                            uploadUtils.uploadLocation(bdLocation, 0);

                                            String address = bdLocation.getAddress();
                                            Log.d("yln------", "--" + address);
                                            updateAddress(bdLocation);
                                        }
                                    });
                                }
                                // Attaches to each point the exception rows whose lcid matches.
                                // For example, points A and B with exceptions [A, A, B] give A two
                                // rows and B one. When ctarr is empty, the points keep whatever
                                // ctarr they arrived with.
                                List<OrderDetailBean.DaBean.LcarrBean> serverList = orderDetail.getDa().getLcarr();
                                lcarrList.clear();
                                for (int z = 0; z < serverList.size(); z++) {
                                    if (orderDetail.getDa().getCtarr() != null && orderDetail.getDa().getCtarr().size() > 0) {
                                        List<HomepageExceptionBean> serverExceptionList = orderDetail.getDa().getCtarr();
                                        ArrayList<HomepageExceptionBean> exList = new ArrayList<HomepageExceptionBean>();
                                        for (int k = 0; k < serverExceptionList.size(); k++) {
                                            if (serverList.get(z).getLcid().equals(serverExceptionList.get(k).getLcid())) {
                                                exList.add(serverExceptionList.get(k));
                                            }
                                        }
                                        serverList.get(z).setCtarr(exList);
                                    }
                                    lcarrList.add(serverList.get(z));
                                }
                                // The adapter is built once and bound to lcarrList. Later loads
                                // pass the same list again and refresh.
                                if (lcarrAdapter == null) {
                                    lcarrAdapter = new OrderDetailAdapter(activity, lcarrList);
                                    jiedanListView.setAdapter(lcarrAdapter);
                                } else {
                                    lcarrAdapter.setItems(lcarrList);
                                    lcarrAdapter.notifyDataSetChanged();
                                }

                                // The punch button text changes only when the server sends a
                                // non-empty label.
                                if (!StringUtil.isNullOrEmpty(orderDetail.getDa().getCardsignbtnstr())) {
                                    String cardsignbtnstr = orderDetail.getDa().getCardsignbtnstr();
                                    if (cardsignbtnstr != null && !"".equals(cardsignbtnstr)) {
                                        cardSignView.setText(cardsignbtnstr);
                                    }
                                }

                                // iss as text. "1" turns the arrival button into a sign-agreement
                                // button whose click runs requestSignStatus.
                                arriveFlag = orderDetail.getDa().getIss() + "";
                                cardSignCode = orderDetail.getDa().getCardsignhandovercode();
                                arrivalCodeUrl = orderDetail.getDa().getReachhandovercode();
                                // A non-numeric nst throws here, and the whole response goes to
                                // onFailure.
                                orderStatus = Integer.valueOf(orderDetail.getDa().getNst());
                                String issFcardSign = orderDetail.getDa().getIssfcardsign() + "";
                                contactPhone = orderDetail.getDa().getContactPhone() + "";
                                driverName = orderDetail.getDa().getDriverName();
                                vehicleNo = orderDetail.getDa().getVehicleNo();
                                // Each zero coordinate or empty address is filled from the first
                                // point (start) or the last point (end) of lcarrList, or from the
                                // current location when that point also lacks it. For example, a
                                // startLatitude of 0.0 with an empty first-point lat takes the
                                // current latitude. The else branches write the same value back.
                                // Every note gets the order's vehicle number and driver name.
                                if (orderDetail.getDa().getShippingNoteInfo() != null && orderDetail.getDa().getShippingNoteInfo().size() > 0) {
                                    // The new ArrayList copies references, so shippingNotes holds
                                    // the same bean objects that the loop below modifies in place.
                                    shippingNotes = new ArrayList<>(orderDetail.getDa().getShippingNoteInfo());
                                    int num = shippingNotes.size();
                                    shippingNoteInfos = new ShippingNoteInfo[num];
                                    for (int j = 0; j < shippingNoteInfos.length; j++) {
                                        OrderDetailBean.ShippingNoteInfoEx shippingNoteInfo = orderDetail.getDa().getShippingNoteInfo().get(j);
                                        if (0.0 == shippingNoteInfo.getStartLatitude()) {
                                            shippingNoteInfo.setStartLatitude(Double.parseDouble(StringUtil.isNullOrEmpty(lcarrList.get(0).getLat()) ? latitude + "" : lcarrList.get(0).getLat()));
                                        } else {
                                            shippingNoteInfo.setStartLatitude(shippingNoteInfo.getStartLatitude());
                                        }
                                        if (0.0 == shippingNoteInfo.getStartLongitude()) {
                                            shippingNoteInfo.setStartLongitude(Double.parseDouble(StringUtil.isNullOrEmpty(lcarrList.get(0).getLon()) ? longitude + "" : lcarrList.get(0).getLon()));
                                        } else {
                                            shippingNoteInfo.setStartLongitude(shippingNoteInfo.getStartLongitude());
                                        }
                                        if (StringUtil.isNullOrEmpty(shippingNoteInfo.getStartLocationText())) {
                                            shippingNoteInfo.setStartLocationText(StringUtil.isNullOrEmpty(lcarrList.get(0).getAds()) ? address : lcarrList.get(0).getAds());
                                        } else {
                                            shippingNoteInfo.setStartLocationText(shippingNoteInfo.getStartLocationText());
                                        }
                                        if (0.0 == shippingNoteInfo.getEndLatitude()) {
                                            shippingNoteInfo.setEndLatitude(Double.parseDouble(StringUtil.isNullOrEmpty(lcarrList.get(lcarrList.size() - 1).getLat()) ? latitude + "" : lcarrList.get(lcarrList.size() - 1).getLat()));
                                        } else {
                                            shippingNoteInfo.setEndLatitude(shippingNoteInfo.getEndLatitude());
                                        }
                                        if (0.0 == shippingNoteInfo.getEndLongitude()) {
                                            shippingNoteInfo.setEndLongitude(Double.parseDouble(StringUtil.isNullOrEmpty(lcarrList.get(lcarrList.size() - 1).getLon()) ? longitude + "" : lcarrList.get(lcarrList.size() - 1).getLon()));
                                        } else {
                                            shippingNoteInfo.setEndLongitude(shippingNoteInfo.getEndLongitude());
                                        }
                                        if (StringUtil.isNullOrEmpty(shippingNoteInfo.getEndLocationText())) {
                                            shippingNoteInfo.setEndLocationText(StringUtil.isNullOrEmpty(lcarrList.get(lcarrList.size() - 1).getAds()) ? address : lcarrList.get(lcarrList.size() - 1).getAds());
                                        } else {
                                            shippingNoteInfo.setEndLocationText(shippingNoteInfo.getEndLocationText());
                                        }
                                        // Overwritten for each note, so startByStatus sees the
                                        // startFlag of the last one.
                                        balanceText = shippingNoteInfo.getStartFlag();
                                        shippingNoteInfo.setVehicleNumber(vehicleNo);
                                        shippingNoteInfo.setDriverName(driverName);
                                        shippingNoteInfos[j] = shippingNoteInfo;
                                    }
                                    // JSON copy of the patched array.
                                    shippingNotesJson = TextUtils.isEmpty(JsonUtils.toJson(shippingNoteInfos)) ? "" : JsonUtils.toJson(shippingNoteInfos);
                                }

                                if (!StringUtil.isNullOrEmpty(orderDetail.getDa().getLinecode())) {
                                    lineCodeLayout.setVisibility(View.VISIBLE);
                                    lineCodeView.setText(orderDetail.getDa().getLinecode());
                                } else {
                                    lineCodeLayout.setVisibility(View.GONE);
                                }

                                if (!StringUtil.isNullOrEmpty(orderDetail.getDa().getTransportname())) {
                                    bannerLayout.setVisibility(View.VISIBLE);
                                    detailText.setText(orderDetail.getDa().getTransportname());
                                } else {
                                    bannerLayout.setVisibility(View.GONE);
                                }

                                // The node fields reset to their defaults on every load and are
                                // read only when orderStatus is 6. Each node overwrites
                                // lastOrderId, so it stays "90" only when node 90 is last. For
                                // example, nodes [90 with isOper 0, 80] end with lastOrderId "-1"
                                // while arriveStatus keeps "0". The bean's node list is cleared
                                // after the scan.
                                List<OrderDetailBean.DaBean.NodeBean> nodeList = orderDetail.getDa().getNodeList();
                                lastOrderId = "-1";
                                extraFee = "0";
                                arriveStatus = "0";
                                if (orderStatus == 6) {
                                    if (nodeList != null) {
                                        try {
                                            if (nodeList.size() > 0) {
                                                for (OrderDetailBean.DaBean.NodeBean nodeBean : nodeList) {
                                                    if (!StringUtil.isNullOrEmpty(nodeBean.getNodeType()) && nodeBean.getNodeType().equals("90")) {
                                                        lastOrderId = nodeBean.getNodeType();
                                                        if (!StringUtil.isNullOrEmpty(nodeBean.getIsOper())) {
                                                            arriveStatus = nodeBean.getIsOper();
                                                        } else {
                                                            arriveStatus = "0";
                                                        }

                                                        if (!StringUtil.isNullOrEmpty(nodeBean.getIsForceOper())) {
                                                            extraFee = nodeBean.getIsForceOper();
                                                        } else {
                                                            extraFee = "0";
                                                        }
                                                    } else {
                                                        lastOrderId = "-1";
                                                    }
                                                }
                                                nodeList.clear();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // issfcardsign "1" picks between two sets of layouts. Within each
                                // set, iss "1" shows the agreement button, orderStatus 0 the
                                // arrival button, and any other status the full transport
                                // controls. Only this first set shows the handover-code row and
                                // the call row.
                                if ("1".equals(issFcardSign)) {
                                    if (arriveFlag.equals("1")) {
                                        arriveText.setText("签署运输协议");
                                        pendingLayout.setVisibility(View.VISIBLE);
                                        arrivedLayout.setVisibility(View.GONE);
                                        bottomButtonLayout.setVisibility(View.VISIBLE);
                                        actionLayout.setVisibility(View.GONE);
                                        emptyHintText.setVisibility(View.GONE);
                                        endLayout.setVisibility(View.GONE);
                                        costLayout.setVisibility(View.GONE);
                                        callLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        if (orderStatus == 0) {
                                            arriveText.setText("我已到场，点击此处");
                                            pendingLayout.setVisibility(View.VISIBLE);
                                            arrivedLayout.setVisibility(View.GONE);
                                            bottomButtonLayout.setVisibility(View.VISIBLE);
                                            addressText2.setVisibility(View.GONE);
                                            actionLayout.setVisibility(View.GONE);
                                            emptyHintText.setVisibility(View.GONE);
                                            endLayout.setVisibility(View.GONE);
                                            costLayout.setVisibility(View.GONE);
                                            callLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            if (AppConfig.INSTANCE.isJpushReady()) {
                                                addressText2.setVisibility(View.VISIBLE);
                                            }
                                            pendingLayout.setVisibility(View.GONE);
                                            arrivedLayout.setVisibility(View.VISIBLE);
                                            endLayout.setVisibility(View.VISIBLE);
                                            costLayout.setVisibility(View.VISIBLE);
                                            bottomButtonLayout.setVisibility(View.VISIBLE);
                                            actionLayout.setVisibility(View.VISIBLE);
                                            emptyHintText.setVisibility(View.GONE);
                                            confirmLayout.setVisibility(View.VISIBLE);
                                            callLayout.setVisibility(View.GONE);
                                            // In this set the sign-off button needs node 90 with
                                            // an arriveStatus other than "0". "1" shows the view
                                            // label, and any other value shows the plain sign
                                            // label.
                                            if (orderStatus == 6) {
                                                if (lastOrderId.equals("-1") || arriveStatus.equals("0")) {
                                                    nameText.setVisibility(View.GONE);
                                                } else {
                                                    if (lastOrderId.equals("90")) {
                                                        nameText.setVisibility(View.VISIBLE);
                                                        if (arriveStatus.equals("1")) {
                                                            nameText.setText("查看签收");
                                                        } else {
                                                            nameText.setText("签收");
                                                        }
                                                    } else {
                                                        nameText.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                nameText.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    callLayout.setVisibility(View.GONE);
                                    if (arriveFlag.equals("1")) {
                                        arriveText.setText("签署运输协议");
                                        pendingLayout.setVisibility(View.VISIBLE);
                                        bottomButtonLayout.setVisibility(View.VISIBLE);
                                        actionLayout.setVisibility(View.GONE);
                                        addressText2.setVisibility(View.GONE);
                                        emptyHintText.setVisibility(View.GONE);
                                        arrivedLayout.setVisibility(View.GONE);
                                        endLayout.setVisibility(View.GONE);
                                        costLayout.setVisibility(View.GONE);
                                        callLayout.setVisibility(View.GONE);
                                    } else {
                                        if (AppConfig.INSTANCE.isJpushReady()) {
                                            addressText2.setVisibility(View.VISIBLE);
                                        }
                                        if (orderStatus == 0) {
                                            arriveText.setText("我已到场，点击此处");
                                            pendingLayout.setVisibility(View.VISIBLE);
                                            bottomButtonLayout.setVisibility(View.VISIBLE);
                                            actionLayout.setVisibility(View.GONE);
                                            emptyHintText.setVisibility(View.GONE);
                                            arrivedLayout.setVisibility(View.GONE);
                                            endLayout.setVisibility(View.GONE);
                                            costLayout.setVisibility(View.GONE);
                                            callLayout.setVisibility(View.GONE);
                                        } else {
                                            pendingLayout.setVisibility(View.GONE);
                                            arrivedLayout.setVisibility(View.GONE);
                                            endLayout.setVisibility(View.VISIBLE);
                                            costLayout.setVisibility(View.VISIBLE);
                                            bottomButtonLayout.setVisibility(View.VISIBLE);
                                            actionLayout.setVisibility(View.VISIBLE);
                                            emptyHintText.setVisibility(View.GONE);
                                            confirmLayout.setVisibility(View.GONE);
                                            callLayout.setVisibility(View.GONE);
                                            // Unlike the set above, node 90 with arriveStatus "0"
                                            // shows the button with the plain sign label.
                                            if (orderStatus == 6) {
                                                if (!lastOrderId.equals("90")) {
                                                    nameText.setVisibility(View.GONE);
                                                } else {
                                                    if (lastOrderId.equals("90")) {
                                                        nameText.setVisibility(View.VISIBLE);
                                                        if (arriveStatus.equals("1")) {
                                                            nameText.setText("查看签收");
                                                        } else {
                                                            nameText.setText("签收");
                                                        }
                                                    } else {
                                                        nameText.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                nameText.setVisibility(View.GONE);
                                            }

                                        }
                                    }
                                }
                                // Starts or resumes SDK reporting only for orders whose first
                                // point has neither start nor end enabled.
                                startByStatus(lcarrList, balanceText);
                            } else if (2 == sta) {
                                // Confirmation panel: order number, summary line, fee lines and
                                // dispatcher contact.
                                linkText.setText(cargoName);
                                pendingLineText.setText(genst);
                                actionTextView.setText(userPrefs2.getLogonBean().getRegName());
                                pendingValidityText.setText(ltm);
                                goodsAmountView.setText("￥" + sdm);
                                arrivalPayText.setText("￥" + tpm);
                                badgeText.setText("￥" + rpm);
                                scmText.setText("￥" + scm);
                                cycleText.setText(price);
                                minuteLabelText.setText("" + pdm);
                                loadTimeText.setText(carNo);
                                dispatchNoView.setText("调度：" + orderDetail.getDa().getLpn());
                                confirmText.setText(orderDetail.getDa().getLp());
                            }
                            // Leaving transport stops the shipping-note send loop, drops a queued
                            // reminder and closes navigation.
                            if (3 != sta) {
                                cancelTimer();
                            }

                            Log.d(TAG, "sta --> " + sta);

                            if (3 != sta) {
                                Log.d(TAG, "handler != null --> " + (geofenceHandler != null));
                                Log.d(TAG, "handler.hasMessages(1) --> " + geofenceHandler.hasMessages(1));
                                if (null != geofenceHandler && geofenceHandler.hasMessages(1)) {
                                    geofenceHandler.removeMessages(1);
                                }
                                stopNavigation();
                            }

                            // After a punch, when the new status is 1 or 3, navigation reopens by
                            // clicking the navigation entry, which runs the whole vehicle check
                            // again.
                            if (3 == sta && (orderStatus == 1 || orderStatus == 3) && dakaPending) {
                                dakaPending = false;
                                addressText2.performClick();
                            }
                        } else if (2 == orderDetail.getS()) {
                            // s 2 hands auth to the shared account dialog. Other s values are
                            // ignored.
                            SessionDialogManager.getInstance().showAccountDialog(activity, orderDetail.getAuth() + "");
                        }
                    } catch (Exception e2) {
                        onFailure(e2, e2.toString());
                    }
                }
            });
        });
    }

    /**
     * Runs only with at least two points, and only when the first point's isstaenable and
     * isendenable are both "0". The second argument, which shadows the field jiedanFlag, is the
     * last note's startFlag. "1" schedules a send after 100027 ms; anything else calls
     * LocationOpenApi.start first.
     */
    private void startByStatus(List<OrderDetailBean.DaBean.LcarrBean> lcarr, String jiedanFlag) {
        if (lcarr != null && lcarr.size() > 1) {
            if (lcarr.get(0).getIsstaenable().equals("0") && lcarr.get(0).getIsendenable().equals("0")) {
                if (jiedanFlag.equals("1")) {
                scheduleLocationSend(100027);
                } else {
                    startShipping();
                }
            }
        }
    }

    /**
     * A successful start schedules the first send with the returned interval, or 110000 ms when
     * that is not positive. A failed start schedules nothing.
     */
    private void startShipping() {
        LocationOpenApi.start(getActivity(), vehicleNo, driverName, "", shippingNoteInfos, new OnResultListener() {
            @Override
            public void onFailure(String s, String s1) {


            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                // The interval is kept as text and parsed back for the delay, so intervalText
                // always holds the last start interval.
                intervalText = String.valueOf(list.get(0).getInterval());
                Log.d(TAG, "onSuccess --- " + list.toString());
                if (list.get(0).getInterval() > 0) {
                    scheduleLocationSend(Double.valueOf(intervalText));
                } else {
                    scheduleLocationSend(110000);
                }
            }
        });

    }

    /**
     * Drops every pending message and resets sendScheduled so a later scheduleLocationSend can
     * start again. Nulling the handler makes the next schedule create a new one.
     */
    private void cancelTimer() {
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            sendScheduled = false;
            workHandler = null;
        }
    }

    /**
     * Stops one note, but only once authorization has returned a non-empty noteInfos.
     */
    private void stopNote(ShippingNoteInfo currentNote) {

        if (noteInfos != null && noteInfos.size() > 0) {
            ShippingNoteInfo[] notes = new ShippingNoteInfo[1];

            notes[0] = currentNote;

            LocationOpenApi.stop(getActivity(), vehicleNo, driverName, "", notes, new OnResultListener() {


                @Override
                public void onFailure(String s, String s1) {

                    Log.d(TAG, "onFailure --- " + s + "---" + s1);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    Log.d(TAG, "onSuccess --- " + list.toString());
                }
            });
        }
    }

    /**
     * Stops all the given notes in one call. Null or empty arrays are ignored.
     */
    private void stopNotes(ShippingNoteInfo[] currentNote) {

        if (currentNote != null && currentNote.length > 0) {

            LocationOpenApi.stop(getActivity(), vehicleNo, driverName, "", currentNote, new OnResultListener() {


                @Override
                public void onFailure(String s, String s1) {

                    Log.d(TAG, "onFailure --- " + s + "---" + s1);

                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    Log.d(TAG, "onSuccess --- " + list.toString());
                }
            });
        }
    }


    /**
     * @param sleepTime 定时器延时（毫秒）
     */
    private void scheduleLocationSend(double sleepTime) {
        Log.d(TAG, "-------------------------- " + sleepTime);
        // At most one send may be pending: while sendScheduled is true every further call is
        // dropped, and a zero delay schedules nothing and leaves sendScheduled unchanged.
        if (sendScheduled || sleepTime == 0) return;
        if (workHandler == null) {
            workHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    sendLocation();
                }
            };
        }
        // sendScheduled stays true from here until a send callback in sendLocation clears it, so
        // it covers both the delay and the location fix and upload that follow.
        sendScheduled = true;


        // The delay is truncated to whole milliseconds: 110000.0 becomes 110000 (110 s) and 1500.7
        // becomes 1500.
        long delayMillis = Double.valueOf(sleepTime).longValue();
        Log.d(TAG, "-------------------------- " + sleepTime);
        workHandler.sendEmptyMessageDelayed(0, delayMillis);

    }

    /**
     * One pass of the send loop: a single location is written into note 0's start fields, then the
     * whole array is sent. Either send callback clears sendScheduled and schedules the next pass
     * with the returned interval or 110000 ms, so the loop keeps itself going. cancelTimer drops a
     * pass that is still waiting.
     */
    private void sendLocation() {

        try {
            BDLocByOneService2 bdLocByOneService = new BDLocByOneService2(activity.getApplicationContext());
            bdLocByOneService.startLocation();
            bdLocByOneService.setListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    bdLocByOneService.stopLocation();
                    bdLocByOneService.destroy();

                    double lat = aMapLocation.getLatitude();
                    double lon = aMapLocation.getLongitude();
                    Log.d(TAG, lon + "-------------------------- " + lat);

                    String address = aMapLocation.getAddress();

                    // Only the first note's start moves to the latest location. The other notes
                    // keep the values patched in requestOrder.
                    shippingNoteInfos[0].setStartLatitude(lat);
                    shippingNoteInfos[0].setStartLongitude(lon);
                    shippingNoteInfos[0].setStartLocationText(address);

                    LocationOpenApi.send(getActivity(), vehicleNo, driverName, "", shippingNoteInfos, new OnSendResultListener() {


                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            Log.d(TAG, "-------------------------- onSuccess --- " + list.get(0).toString());
                            // Clear sendScheduled before rescheduling, or the guard in
                            // scheduleLocationSend would drop the next send and the reporting loop
                            // would stop.
                            sendScheduled = false;
                            // An empty result list or a non-positive interval falls back to 110000
                            // ms.
                            if (list != null && list.size() > 0) {
                                if (list.get(0).getInterval() > 0) {
                                    scheduleLocationSend(list.get(0).getInterval());
                                } else {
                                    scheduleLocationSend(110000);
                                }
                            } else {

                                scheduleLocationSend(110000);
                            }

                        }

                        @Override
                        public void onFailure(String s, String s1, List<ShippingNoteInfo> list) {
                            // Failures reschedule the same way, so a failing send does not end the
                            // loop.
                            Log.d(TAG, "-------------------------- onFailure --- " + s1 + "---" + s);
                            sendScheduled = false;
                            if (list != null && list.size() > 0) {
                                if (list.get(0).getInterval() > 0) {
                                    scheduleLocationSend(list.get(0).getInterval());
                                } else {
                                    scheduleLocationSend(110000);
                                }
                            } else {

                                scheduleLocationSend(110000);
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a popup once per order number. With no stored value for key it opens the popup, and
     * the popup's callback stores the key and continues to showPendingDialogs; with a stored value
     * it goes straight on. While the popup object exists, later calls reuse it with its first
     * texts.
     */
    private void promptIfMissing(final String key, final String tip, final String contentOne, final String contentTwo) {
        String permitInfo = userPrefs2.getUserInfo(key);
        if (TextUtils.isEmpty(permitInfo)) {
            if (inputDialog == null) {
                inputDialog = new ResultPopupWindow(getActivity(), getActivity(), new ResultPopupWindow.PopupCallback() {
                    @Override
                    public void callBack(String... params) {
                        inputDialog = null;
                        userPrefs2.putUserInfo(key);
                        showPendingDialogs(naviRetryCount, naviMaxCount);
                    }

                    @Override
                    public void failCallBack(String... params) {

                    }
                }, tip, contentOne, contentTwo);
            }
            if (!inputDialog.isShowing()) {
                // shareFirst runs right after showing, and when the host is MainActivity its
                // setQqAuthActive is set to true.
                inputDialog.showAtLocation(actionLayout, Gravity.CENTER, 0, 0);
                inputDialog.shareFirst();
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setQqAuthActive(true);
                }
            }
        } else {
            showPendingDialogs(naviRetryCount, naviMaxCount);
        }
    }

    /**
     * Checks whether MyLocationService is running and sets the icon to match. A stopped service
     * triggers MainActivity.ensureBackgroundLocation once per showing. A running one is restarted
     * with its flag after the user has come back from the notification settings.
     */
    public void refreshLocationIcon() {
        boolean serviceRunning = ServiceUtil.isServiceRunning(getActivity(), "MyLocationService");
        if (firstRun) {
            firstRun = false;
            checkNotificationPermission();
        }
        if (!serviceRunning) {
            locationIcon.setImageResource(R.mipmap.location);
            if (serviceStartPending) {
                serviceStartPending = false;
                ((MainActivity) getActivity()).ensureBackgroundLocation();
            }
        } else {
            locationIcon.setImageResource(R.mipmap.loc_from);
            if (isOnline) {
                isOnline = false;
                // 如果是从系统设置页回来的 刷新一次定位服务
                MyLocationService.startLocationServiceWithFlag(getActivity(), true);
            }
        }
    }

    /**
     * Returns at once when notifications are enabled. Otherwise it reports the disabled state,
     * shows the notice dialog, and reports whether the user went to settings or refused. Going to
     * settings sets isOnline, so refreshLocationIcon later restarts the location service.
     */
    public void checkNotificationPermission() {
        if (NotificationUtils.isNotificationEnabled()) {
            return;
        }
        if (!NotificationUtils.isNotificationEnabled()) {
            updateResultBean = new UpdateResultBean(0, -1, 1, -1, -1, DateFormats.formatNow(), "已经开启了通知权限 ：false");
            if (updateResultUtil == null) {
                updateResultUtil = new UpdateResultUtil(getActivity());
            }
            updateResultUtil.updateResult(updateResultBean, null);
        }

        if (noticeDialog == null) {
            noticeDialog = new com.beldalin.gps.etms.dialog.MessageDialog(getActivity(), "提示", "请在系统设置中设置允许通知，否则会影响您的轨迹上报");
        }

        noticeDialog.show();
        // isOnline is cleared before the listeners are attached, so only the submit button sets
        // it.
        isOnline = false;
        noticeDialog.setSubmitListener(new com.beldalin.gps.etms.dialog.MessageDialog.SubmitListener() {

            @Override
            public void onSubmitClick() {

                isOnline = true;

                NotificationUtils.openNotificationSettings(getActivity());

                updateResultBean = new UpdateResultBean(0, -1, 1, -1, -1, DateFormats.formatNow(), "跳转开启通知的设置页面");
                if (updateResultUtil == null) {
                    updateResultUtil = new UpdateResultUtil(getActivity());
                }
                updateResultUtil.updateResult(updateResultBean, null);
            }
        });

        noticeDialog.setCancelListener(new com.beldalin.gps.etms.dialog.MessageDialog.CancelListener() {
            @Override
            public void onCancleClick() {
                updateResultBean = new UpdateResultBean(0, -1, 1, -1, -1, DateFormats.formatNow(), "拒绝开启通知");
                if (updateResultUtil == null) {
                    updateResultUtil = new UpdateResultUtil(getActivity());
                }
                updateResultUtil.updateResult(updateResultBean, null);

            }
        });

    }

    /**
     * 拨打电话
     */
    private void dialPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed here, unlike callPhone.
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.showText("号码不能为空！");
            return;
        }
        String phoneUri = "tel:" + contactPhone;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phoneUri));
        startActivity(intent);
    }

    /**
     * Central refresh. It stops the payment countdown, takes one location and posts its converted
     * coordinates to the index-status endpoint. The response sets the badge, status fields and
     * dialogs, cancels the upload and cooldown timers, and stops SDK reporting outside transport.
     * It then picks the layout for sta 1 to 5 and, for 1, 2 and 3, loads the order through
     * requestOrder.
     */
    private void resetList() {
        if (countdownTask != null) {
            delayHandler.removeCallbacks(countdownTask);
        }

        loadingDialog.show();

        BDLocByOneService2 locationService = new BDLocByOneService2(activity.getApplicationContext());

        // Here the listener is attached before startLocation. The other one-shot locations in this
        // class start first and attach afterwards.
        locationService.setListener(location -> {
            locationService.stopLocation();
            locationService.destroy();
            DialogUtil.dismissDialog(loadingDialog);

            double bdLatitude = location.getLatitude();
            double bdLongitude = location.getLongitude();
            Log.d("loc------", "--" + location.getAddress());

            updateAddress(location);

            GPS gps = CoordinateUtils.convertToGps(bdLatitude, bdLongitude);
            // The location's city prefixes the listing counts below.
            serviceType = location.getCity();

            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("tk", userPrefs2.getLogonBean().getToken());

            ajaxParams.put("vc", String.valueOf(AppUtils.getVersionCode()));
            ajaxParams.put("lat", "" + gps.getWgLat());
            ajaxParams.put("lon", "" + gps.getWgLon());
            ajaxParams.put("pkname", "com.beldalin.gps");

            FinalHttp httpClient = new FinalHttp();
            httpClient.post(ApiUrls.getIndexStatusInfoUrl, ajaxParams, new AjaxCallBack() {
                @Override
                public void onSuccess(Object t) {
                    handleResponse((String) t);
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    try {
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                            ToastUtil.showResId(R.string.server_error);
                            DialogUtil.dismissDialog(loadingDialog);
                        });
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                public void handleResponse(String t) {
                    Log.e("DEV_LOG", "HomePageFragmentNew initData onSuccess t:" + t);
                    try {
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));
                        orderMessage = JsonUtils.fromJson(t, OrderMessageBean.class);
                        if (1 == orderMessage.getS()) {
                            // Long.valueOf accepts only a plain integer; anything else throws, and
                            // the response goes to onFailure.
                            countdownSeconds = Long.valueOf("" + orderMessage.getDa().getTim());
                            objId = "" + orderMessage.getDa().getObjid();
                            orderNo = orderMessage.getDa().getOrderno();

                            int msgc = orderMessage.getDa().getMsgc();
                            // The message badge shows only for a positive count.
                            if (msgc > 0) {
                                dakaText.setText("" + msgc);
                                msgNumLayout.setVisibility(View.VISIBLE);
                            } else {
                                msgNumLayout.setVisibility(View.GONE);
                            }

                            jiedanFlag = "" + orderMessage.getDa().getWs();
                            payFlag = "" + orderMessage.getDa().getSta();
                            // Stores per phone number whether an order is in transport: "1" for
                            // sta 3, "0" otherwise.
                            Hawk.put(userPrefs.getPhoneNum() + "isrunning", payFlag.equals("3") ? "1" : "0");
                            naviRetryCount = orderMessage.getDa().getWdc();
                            naviMaxCount = orderMessage.getDa().getSic();
                            bonusAmount = "" + orderMessage.getDa().getWdcid();

                            // Outside transport the dialogs show now. In transport they follow
                            // promptIfMissing in requestOrder(3).
                            if (!"3".equals(payFlag)) {
                                showPendingDialogs(naviRetryCount, naviMaxCount);
                            }

                            // Both timers are cancelled on every refresh. The transport path
                            // restarts uploads through startUpload, and navigation uploads start a
                            // new cooldown when the next one arrives.
                            if (fenceTimer != null) {
                                isRefreshing = false;
                                isCountingDown = false;
                                fenceTimer.cancel();
                                fenceTimerTask = null;
                                fenceTimer = null;
                            }

                            if (cooldownTimer != null) {
                                isLoadingOrder = false;
                                cooldownTimer.cancel();
                                cooldownTimer = null;
                            }

                            // Outside transport, every note the SDK returned is stopped and the
                            // send loop is cancelled.
                            if (!"3".equals(payFlag)) {
                                if (noteInfos != null && noteInfos.size() > 0) {
                                    ShippingNoteInfo[] stopInfos = new ShippingNoteInfo[noteInfos.size()];
                                    for (int i = 0; i < noteInfos.size(); i++) {
                                        stopInfos[i] = noteInfos.get(i);
                                    }
                                    stopNotes(stopInfos);
                                }
                                cancelTimer();
                            }

                            // sta 1: only the payment panel is visible.
                            if ("1".equals(payFlag)) {
                                containerLayout.setVisibility(View.GONE);
                                actionLayout2.setVisibility(View.GONE);
                                mainScrollView.setVisibility(View.GONE);
                                bottomButtonsWrapLayout.setVisibility(View.GONE);
                                bottomButtonLayout.setVisibility(View.GONE);
                                emptyHintText.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                                contactLayout.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.GONE);

                                requestOrder(1, orderNo);
                            } else if ("3".equals(payFlag)) {
                                // sta 3: the transport panel plus the listing header. The ws flag
                                // and dtpMode decide between the running-vehicle line and the
                                // vehicle count.
                                containerLayout.setVisibility(View.GONE);
                                actionLayout2.setVisibility(View.VISIBLE);
                                mainScrollView.setVisibility(View.VISIBLE);
                                bottomButtonsWrapLayout.setVisibility(View.VISIBLE);
                                bottomButtonLayout.setVisibility(View.GONE);
                                emptyHintText.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                contactLayout.setVisibility(View.GONE);
                                callLayout.setVisibility(View.GONE);

                                if ("1".equals(jiedanFlag)) {
                                    noDriverLayout.setVisibility(View.GONE);
                                    orderLayout.setVisibility(View.VISIBLE);
                                    orderListView.setVisibility(View.VISIBLE);

                                    serviceNote = orderMessage.getDa().getSostr();
                                    showTransportingCar(serviceNote);

                                    if (1 == dtpMode) {
                                        detailLayout.setVisibility(View.GONE);
                                        serviceNote = orderMessage.getDa().getSostr();
                                        showTransportingCar(serviceNote);
                                    } else if (2 == dtpMode) {
                                        detailLayout.setVisibility(View.VISIBLE);
                                        // For example, oc 3 shows "运输中车辆3趟", while 0 shows the
                                        // no-vehicles text.
                                        String carCount = "" + orderMessage.getDa().getOc();
                                        if ("0".equals(carCount) || "".equals(carCount)) {
                                            timeText.setText("当前暂无运输车辆");
                                        } else {
                                            showTransportingCar(carCount);
                                        }
                                    }

                                    String sendCount = "" + orderMessage.getDa().getSoc();
                                    // For example, city "X" and soc 12 give "X发往全国12条"; a null
                                    // city gives "发往全国12条".
                                    if (serviceType == null || "null".equals(serviceType)) {
                                        amountText.setText("发往全国" + sendCount + "条");
                                    } else {
                                        amountText.setText(serviceType + "发往全国" + sendCount + "条");
                                    }
                                } else {
                                    if (1 == dtpMode) {
                                        detailLayout.setVisibility(View.GONE);
                                    } else if (2 == dtpMode) {
                                        detailLayout.setVisibility(View.VISIBLE);
                                        serviceNote = "" + orderMessage.getDa().getOc();
                                        if ("0".equals(serviceNote) || "".equals(serviceNote)) {
                                            timeText.setText("当前暂无运输车辆");
                                        } else {
                                            showTransportingCar(serviceNote);
                                        }
                                    }
                                    detailLayout2.setVisibility(View.GONE);

                                    serviceTime = "" + orderMessage.getDa().getSoc();
                                    if (serviceType == null || "null".equals(serviceType)) {
                                        amountText.setText("发往全国" + serviceTime + "条");
                                    } else {
                                        amountText.setText(serviceType + "发往全国" + serviceTime + "条");
                                    }
                                    noDriverLayout.setVisibility(View.GONE);
                                    orderLayout.setVisibility(View.VISIBLE);
                                    orderListView.setVisibility(View.VISIBLE);

                                    emptyHintText.setVisibility(View.VISIBLE);
                                }

                                requestOrder(3, objId);

                            } else if ("2".equals(payFlag)) {
                                // sta 2: the confirmation panel.
                                containerLayout.setVisibility(View.GONE);
                                actionLayout2.setVisibility(View.GONE);
                                mainScrollView.setVisibility(View.GONE);
                                bottomButtonsWrapLayout.setVisibility(View.GONE);
                                bottomButtonLayout.setVisibility(View.GONE);
                                emptyHintText.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                contactLayout.setVisibility(View.GONE);
                                callLayout.setVisibility(View.GONE);

                                requestOrder(2, objId);
                            } else if ("4".equals(payFlag)) {
                                // sta 4: listing layout, with the running-vehicle line for drivers
                                // and the vehicle count for captains. No order is loaded for 4 or
                                // 5.
                                containerLayout.setVisibility(View.VISIBLE);
                                actionLayout2.setVisibility(View.GONE);
                                mainScrollView.setVisibility(View.GONE);
                                bottomButtonsWrapLayout.setVisibility(View.GONE);
                                bottomButtonLayout.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                                contactLayout.setVisibility(View.GONE);
                                noDriverLayout.setVisibility(View.GONE);
                                orderLayout.setVisibility(View.VISIBLE);
                                orderListView.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.GONE);

                                serviceNote = orderMessage.getDa().getSostr();
                                showTransportingCar(serviceNote);

                                if (1 == dtpMode) {
                                    emptyHintText.setVisibility(View.GONE);
                                    detailLayout.setVisibility(View.GONE);
                                    serviceNote = orderMessage.getDa().getSostr();
                                    showTransportingCar(serviceNote);
                                } else if (2 == dtpMode) {
                                    emptyHintText.setVisibility(View.VISIBLE);
                                    detailLayout.setVisibility(View.VISIBLE);
                                    String carCount = "" + orderMessage.getDa().getOc();
                                    if ("0".equals(carCount) || "".equals(carCount)) {
                                        timeText.setText("当前暂无运输车辆");
                                    } else {
                                        showTransportingCar(carCount);
                                    }
                                }

                                String sendCount = "" + orderMessage.getDa().getSoc();
                                if (serviceType == null || "null".equals(serviceType)) {
                                    amountText.setText("发往全国" + sendCount + "条");
                                } else {
                                    amountText.setText(serviceType + "发往全国" + sendCount + "条");
                                }
                            } else if ("5".equals(payFlag)) {
                                // sta 5: listing layout like 4, where only captains get the
                                // vehicle line and the driver line is not set.
                                containerLayout.setVisibility(View.VISIBLE);
                                actionLayout2.setVisibility(View.GONE);
                                mainScrollView.setVisibility(View.GONE);
                                bottomButtonsWrapLayout.setVisibility(View.GONE);
                                emptyHintText.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                contactLayout.setVisibility(View.GONE);

                                if (1 == dtpMode) {
                                    detailLayout.setVisibility(View.GONE);
                                } else if (2 == dtpMode) {
                                    detailLayout.setVisibility(View.VISIBLE);
                                    serviceNote = "" + orderMessage.getDa().getOc();
                                    if ("0".equals(serviceNote) || "".equals(serviceNote)) {
                                        timeText.setText("当前暂无运输车辆");
                                    } else {
                                        showTransportingCar(serviceNote);
                                    }
                                }
                                detailLayout2.setVisibility(View.GONE);

                                serviceTime = "" + orderMessage.getDa().getSoc();
                                if (serviceType == null || "null".equals(serviceType)) {
                                    amountText.setText("发往全国" + serviceTime + "条");
                                } else {
                                    amountText.setText(serviceType + "发往全国" + serviceTime + "条");
                                }
                                noDriverLayout.setVisibility(View.GONE);
                                orderLayout.setVisibility(View.VISIBLE);
                                orderListView.setVisibility(View.VISIBLE);
                            }

                            // Grade/Rank upgrade
                            String expce = "" + orderMessage.getDa().getExpce();
                            String isupgrad = "" + orderMessage.getDa().getIsupgrad();
                            String gradid = "" + orderMessage.getDa().getGradid();
                            String upmsg = "" + orderMessage.getDa().getUpmsg();
                            // The grade fields are handed over as text, and GradeRouter decides
                            // what to show.
                            GradeRouter.routeGrade(activity, expce, isupgrad, gradid, upmsg);
                        } else if (2 == orderMessage.getS()) {
                            SessionDialogManager.getInstance().showAccountDialog(activity,
                                    orderMessage.getAuth());
                        } else {
                            onFailure(new Exception(), orderMessage.getM());
                        }
                    } catch (Exception e) {
                        onFailure(e, e.toString());
                    }
                }
            });
        });
        locationService.startLocation();
    }

    /**
     * Compares each authorized note's shippingNoteNumber with keepId and stops every other note,
     * one SDK call per note.
     */
    private void stopOtherNotes(String keepId) {
        if (noteInfos != null && noteInfos.size() > 0) {
            for (ShippingNoteInfo info : noteInfos) {
                if (!keepId.equals(info.getShippingNoteNumber())) {
                    stopNote(info);
                }
            }
        }
    }

    /**
     * Puts the value inside the fixed text; for example, "3" gives "运输中车辆3趟".
     */
    private void showTransportingCar(String carNo) {
        String numberStr = new String(carNo);
        SpannableStringBuilder span = new SpannableStringBuilder(numberStr);
        // Set font size (px)
        span.setSpan(new AbsoluteSizeSpan(18), 0, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set color (red)
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        timeText.setText("运输中车辆" + numberStr + "趟");
    }

    /**
     * Shows the empty layout when there are no rows and the list otherwise. The order link shows
     * in both cases.
     */
    private void updateSelectedVisibility() {
        emptyHintText.setVisibility(View.VISIBLE);
        if (jiedanBeans.size() == 0) {
            orderListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            orderListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Single click handler for the home views and the navigation bottom bar. Each case reads the
     * order fields stored by the last load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Navigation entry. loadCarInfo checks the vehicle data, then requestLocation,
            // loadOrderDetail, addGeoFence and startNavigation follow in that order.
            case R.id.tv_navigation:
                loadCarInfo();
                break;
            // This link and my_order_tv open the same receive-history page with the current token.
            case R.id.tv_lookjdls:
                String jiedanurl = ApiConfig.getBaseApiUrl() + "/AppV3Page/ReceiveHistoryPage?" + "vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken();
                WebLauncher.openUrl(this.activity, jiedanurl, "接单历史");
                break;
            // With ws "1" this opens the waiting list. Otherwise dtpMode picks the driver or
            // captain publishing page, started with request code 6, which onActivityResult has no
            // case for.
            case R.id.tv_order: // 需求订单
                if ("1".equals(jiedanFlag)) {
                    Intent startJirlxqIntent = new Intent(activity, JiedanListActivity.class);
                    startActivity(startJirlxqIntent);
                } else { // 下单页
                    if (1 == dtpMode) {
                        Intent startXuqiuIntent = new Intent(activity, DriverPubOrderActivity.class);
                        startXuqiuIntent.putExtra("price", price);
                        startActivityForResult(startXuqiuIntent, 6);
                    } else if (2 == dtpMode) {
                        Intent startXuqiuIntent = new Intent(activity, CaptainPubOrderActivity.class);
                        startXuqiuIntent.putExtra("price", price);
                        startActivityForResult(startXuqiuIntent, 6);
                    }
                }
                break;
            // Punch button on the navigation bottom bar. Navigation closes first. When the arrival
            // row is visible the punch goes straight to the server with source 2; otherwise the
            // distance check opens the punch screen.
            case R.id.tv_btn_daka: // 打卡
                dakaStarted = true;
                stopNavigation();
                if (orderStatus == 6 && lastOrderId.equals("90") && arriveStatus.equals("0") && extraFee.equals("1")) {
                    showSignDialog();
                } else {
                    if (pendingLayout.getVisibility() == View.VISIBLE) {
                        checkIn(2);
                    } else {
                        checkDistanceAndPunch(2);
                    }
                }
                break;
            case R.id.tv_qianshou: // 签收
                if (ClickDebouncer.isFastClick(R.id.tv_qianshou)) {
                    return;
                }
                // The sign page URL carries the current orderId and token, and the page title is
                // the button's own label.
                String qsurl = ApiConfig.getPubApiUrl() + "/Servicepage/OrderSignPage?appId=0&orderId=" + orderId + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&userCode="; //签收
                WebLauncher.openUrl(activity, qsurl, (nameText.getText().toString()).trim());
                break;
            // Both this link and the message centre open MyMessageActivity.
            case R.id.tv_moreitem:
                startActivity(new Intent(activity, MyMessageActivity.class));
                break;
            case R.id.tv_ysz_orderno:
                // Opens the order with orderId through WebLauncher.launch.
                WebLauncher.launch(activity, orderId);
                break;
            // The remark dialog shows reqstr and opens only when it is non-empty.
            case R.id.tv_xuqiu_remark: // 需求备注信息
                if (currentOrderId != null && !"".equals(currentOrderId)) {
                    RemarkDialog remdialog =
                            new RemarkDialog(activity, "备注详情", currentOrderId);
                    remdialog.show();
                }
                break;
            // Opens the settings page through ToSettingPermessionUtil.
            case R.id.tv_ysz_shezhi:
                new ToSettingPermessionUtil(getActivity()).openSettings();
                break;
            // The track page URL comes from trajectoryurl. Until an order load sets it, the click
            // only asks the user to wait.
            case R.id.btn_guiji_detail:
                if (StringUtil.isNullOrEmpty(trackUrl)) {
                    ToastUtil.showText("获取数据中，请稍后……");
                    return;
                }
                WebLauncher.openUrl(activity, trackUrl, "轨迹详情");
                break;
            // Arrival row. Before any order load arriveFlag is empty, and the click only asks the
            // user to wait. iss "1" checks the agreement; otherwise the arrival check-in is sent
            // with source 1.
            case R.id.lay_arrivle:
                if (StringUtil.isNullOrEmpty(arriveFlag)) {
                    ToastUtil.showText("获取数据中，请稍后……");
                    return;
                }
                if (arriveFlag.equals("1")) {
                    requestSignStatus(orderId);
                } else {
                    checkIn(1);
                }
                break;
            case R.id.lay_detail:
                startActivity(new Intent(activity, NewMybillListActivity.class));
                break;
            // Switches MainActivity to tab 0.
            case R.id.lay_look:
                if (activity != null) {
                    ((MainActivity) activity).switchTab(0);
                }
                break;
            // Any tag other than "hide" counts as expanded, so the first click collapses the
            // details unless the layout starts with the tag "hide".
            case R.id.linear_hide_or_show:
                if ("hide".equals(hideShowLayout.getTag())) {
                    hideShowLayout.setTag("show");
                    billDetailLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.mipmap.curr_bill_up);
                    feeText.setText("订单收缩");
                } else {
                    hideShowLayout.setTag("hide");
                    billDetailLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.mipmap.curr_bill_down);
                    feeText.setText("订单展开");
                }
                break;
            // isWxKeysMissing gates both card rows and the deposit entry. When it is false, the
            // feature is reported as not open.
            case R.id.quarter_card_rl:
                if (AppConfig.INSTANCE.isWxKeysMissing()) {
                    toVip(3);
                } else {
                    ToastUtil.showText("会员功能暂未开放");
                }
                break;
            case R.id.secondary_card_rl:
                if (AppConfig.INSTANCE.isWxKeysMissing()) {
                    toVip(2);
                } else {
                    ToastUtil.showText("会员功能暂未开放");
                }
                break;
            case R.id.my_order_tv:
                String myorderurl = ApiConfig.getBaseApiUrl() + "/AppV3Page/ReceiveHistoryPage?" + "vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken();
                WebLauncher.openUrl(this.activity, myorderurl, "接单历史");
                break;
            // Sharing needs at least one waiting row.
            case R.id.share_goods_tv:
                if (jiedanBeans != null && jiedanBeans.size() > 0) {
                    Intent activeH5Intent = new Intent(activity, FenxiangH5Activity.class);
                    activeH5Intent.putExtra("webUrl", ApiConfig.getBaseApiUrl() + "/Share/WaitToBeLoaded" + "?" + "vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken());
                    activeH5Intent.putExtra("title", "分享待货");
                    startActivity(activeH5Intent);
                } else {
                    ToastUtil.showText("当前无待货信息，不能分享哦~");
                }
                break;
            case R.id.tv_xy:
                String xyurl = ApiConfig.getBaseApiUrl() + "/AppV3Page/AppRegisterAgreement?" + "vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken();
                WebLauncher.openUrl(this.activity, xyurl, "协议书");
                break;
            case R.id.relative_msg_center://我的消息
                Intent messageintent = new Intent(activity, MyMessageActivity.class);
                startActivity(messageintent);
                break;
            // Declining: a fresh location, then confirmOrderUrl with yn "0". Success reloads the
            // home status.
            case R.id.btn_djd_cancle: {
                MessageDialog msgdialog = new MessageDialog(activity, "取消接单确认", "是否确认取消接单？", "确认取消", "取消");
                msgdialog.show();
                msgdialog.setSubmitListener(new MessageDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick() {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            EventBus.getDefault().post("NET_STATE_CHANGED");
                            ToastUtil.showResId(R.string.net_error);
                            return;
                        }
                        loadingDialog.show();
                        // The location is converted like the others, while the raw AMap address
                        // goes out as addr.
                        BDLocByOneService2 service = new BDLocByOneService2(activity.getApplicationContext());
                        service.startLocation();
                        service.setListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation amapLocation) {
                                service.stopLocation();
                                service.destroy();
                                GPS mob = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                                String address = amapLocation.getAddress();
                                AjaxParams params = new AjaxParams();
                                params.put("tk", userPrefs2.getLogonBean().getToken());
                                params.put("vc", String.valueOf(AppUtils.getVersionCode()));
                                params.put("oid", orderId);
                                params.put("yn", "0");
                                params.put("lat", "" + mob.getWgLat());
                                params.put("lon", "" + mob.getWgLon());
                                params.put("addr", address);
                                params.put("pkname", "com.beldalin.gps");
                                new FinalHttp().post(ApiUrls.confirmOrderUrl, params, new AjaxCallBack() {
                                    @Override
                                    public void onSuccess(Object t) {
                                        handleResponse((String) t);
                                    }

                                    @Override
                                    public void onFailure(Throwable t, String message) {
                                        try {
                                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                                ToastUtil.showResId(R.string.server_error);
                                                DialogUtil.dismissDialog(loadingDialog);
                                            });
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    public void handleResponse(final String result) {
                                        try {
                                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));

                                            final JsonObject res = JsonUtils.fromJson(result, JsonObject.class);
                                            JsonElement state = res.get("s");
                                            // s is compared as text, so both 1 and "1" in the JSON
                                            // count as success.
                                            if (state != null && state.isJsonPrimitive() && "1".equals(state.getAsString())) {
                                                resetList();
                                            } else {
                                                // Concatenating res.get("m") gives the JSON text
                                                // with its quotes, and onFailure shows the generic
                                                // server error in any case.
                                                final String mag = "" + res.get("m");

                                                onFailure(new Exception(), mag);
                                            }
                                        } catch (Exception ex) {
                                            onFailure(ex, ex.toString());
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            }
            // Accepting: the same call with yn "1". Drivers then reload, and captains open
            // NewMybillListActivity.
            case R.id.btn_djd_sure: {
                if (!NetworkUtils.isNetworkAvailable()) {
                    EventBus.getDefault().post("NET_STATE_CHANGED");
                    ToastUtil.showResId(R.string.net_error);
                    return;
                }
                loadingDialog.show();

                BDLocByOneService2 service = new BDLocByOneService2(activity.getApplicationContext());
                service.startLocation();
                service.setListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        service.stopLocation();
                        service.destroy();
                        GPS mob = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                        String address = amapLocation.getAddress();
                        AjaxParams params = new AjaxParams();
                        params.put("tk", userPrefs2.getLogonBean().getToken());
                        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
                        params.put("oid", orderId);
                        params.put("yn", "1");
                        params.put("lat", "" + mob.getWgLat());
                        params.put("lon", "" + mob.getWgLon());
                        params.put("addr", address);
                        params.put("pkname", "com.beldalin.gps");
                        new FinalHttp().post(ApiUrls.confirmOrderUrl, params, new AjaxCallBack() {
                            @Override
                            public void onSuccess(Object t) {
                                handleResponse((String) t);
                            }

                            @Override
                            public void onFailure(Throwable t, String message) {
                                try {
                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                        ToastUtil.showResId(R.string.server_error);
                                        DialogUtil.dismissDialog(loadingDialog);
                                    });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            public void handleResponse(final String result) {
                                try {
                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));

                                    final JsonObject res = JsonUtils.fromJson(result, JsonObject.class);
                                    JsonElement state = res.get("s");
                                    if (state != null && state.isJsonPrimitive() && "1".equals(state.getAsString())) {
                                        if (1 == dtpMode) {
                                            resetList();
                                        } else if (2 == dtpMode) {
                                            Intent intent = new Intent(activity, NewMybillListActivity.class);
                                            startActivity(intent);
                                        }
                                    } else {
                                        final String mag = "" + res.get("m");

                                        onFailure(new Exception(), mag);
                                    }
                                } catch (Exception ex) {
                                    onFailure(ex, ex.toString());
                                }
                            }
                        });
                    }
                });
                break;
            }
            // The bottom-bar button and the home row open the same exception page for orderId and
            // carrierId.
            case R.id.tv_btn_exception_upload:
                String newurl = ApiConfig.getBaseApiUrl() + "/AppV3Page/AddComplaint?" + "orderId=" + orderId + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&lcid=" + carrierId; //异常上报
                WebLauncher.openUrl(this.activity, newurl, "异常上报");
                break;
            case R.id.lay_exceptionupdate:
                String lurl = ApiConfig.getBaseApiUrl() + "/AppV3Page/AddComplaint?" + "orderId=" + orderId + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&lcid=" + carrierId; //异常上报
                WebLauncher.openUrl(this.activity, lurl, "异常上报");
                break;
            // The handover pages open the URLs stored by the last requestOrder(3); before that
            // load these URLs are null.
            case R.id.lay_jiaojiema:
                WebLauncher.openUrl(this.activity, cardSignCode, "打卡交接码");
                break;
            case R.id.lay_startjiaojie:
                WebLauncher.openUrl(this.activity, arrivalCodeUrl, "到场交接码");
                break;
            // Document upload page. The createTime parameter carries carNo, which holds the
            // order's dtm.
            case R.id.lay_danjuupdate:
                String durl =
                        ApiConfig.getBaseApiUrl() + "/AppV3Page/OrderPicUpload?" + "orderId=" + orderId + "&orderNo=" + cargoName + "&fromCity=" + fromCity + "&toCity=" + toCity + "&createTime=" + carNo + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken(); //单据上传
                WebLauncher.openUrl(this.activity, durl, "单据上传");
                break;
            // Home punch button. After the sign-off check it finds the current point by carrierId
            // and compares it with a fresh location. Beyond 500 m it asks for confirmation, then
            // opens the punch screen with source 1. A point without coordinates skips the check.
            case R.id.lay_daka:
                if (ClickDebouncer.isFastClick(R.id.lay_daka)) {
                    return;
                }
                if (orderStatus == 6 && lastOrderId.equals("90") && arriveStatus.equals("0") && extraFee.equals("1")) {
                    showSignDialog();
                } else {
                    //查找经纬度
                    dakaPending = false;
                    OrderDetailBean.DaBean.LcarrBean lcar = new OrderDetailBean.DaBean.LcarrBean();
                    for (int i = 0; i < lcarrList.size(); i++) {
                        if (lcarrList.get(i).getLcid().equals(carrierId)) {
                            lcar = lcarrList.get(i);
                        }
                    }
                    lcar.getAds();
                    final String lat = lcar.getLat();
                    final String lon = lcar.getLon();
                    if (lat != null && lon != null && !"".equals(lat) && !"".equals(lon)) {
                        // 定位
                        BDLocByOneService2 service = new BDLocByOneService2(activity.getApplicationContext());
                        service.startLocation();
                        service.setListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation amapLocation) {
                                service.stopLocation();
                                service.destroy();
                                double currlat = amapLocation.getLatitude();
                                double currlon = amapLocation.getLongitude();

                                // The stored point goes through convertBaiduPoint before AMapUtils
                                // measures the straight-line distance in metres to the current
                                // location.
                                DPoint dpOne = CoordinateUtils.convertBaiduPoint(PubParamsApplication.getAppContext(),
                                        new DPoint(Double.valueOf(lat).doubleValue(), Double.valueOf(lon).doubleValue()));

                                LatLng latlng0 = new LatLng(dpOne.getLatitude(), dpOne.getLongitude());
                                LatLng latlng3 = new LatLng(currlat, currlon);
                                float distance = AMapUtils.calculateLineDistance(latlng0, latlng3);
                                System.out.println("距离1-->>" + distance);
                                if (distance > 500) {
                                    MessageDialog msgdialog =
                                            new MessageDialog(activity, getString(R.string.daka_toast_title),
                                                    getString(R.string.daka_toast_content), "继续执行", "取消");
                                    msgdialog.show();
                                    msgdialog.setSubmitListener(new MessageDialog.SubmitListener() {
                                        @Override
                                        public void onSubmitClick() {
                                            openPunchActivity(1);
                                        }
                                    });
                                } else {
                                    openPunchActivity(1);
                                }
                            }
                        });
                    } else {
                        openPunchActivity(1);
                    }
                }
                break;
            case R.id.lay_todetail:
                WebLauncher.launch(this.activity, objId);
                break;
            // voc "0" blocks the voucher screen. The extras carry the current choice so the screen
            // can preselect it.
            case R.id.daijinquan_lay:
                if (orderDetail.getDa().getVoc().equals("0")) {
                    ToastUtil.showText("没有可用代金券");
                } else {
                    Intent daijinquanIntent = new Intent(getActivity(), DaijinquanMVPActivity.class);
                    daijinquanIntent.putExtra("checkedId", couponChecked);
                    daijinquanIntent.putExtra("money", couponText);
                    daijinquanIntent.putExtra("type", 4);
                    daijinquanIntent.putExtra("from", "CurrentBillActivity");
                    // Request code 1001 carries the chosen voucher id and amount back into
                    // couponChecked and couponText.
                    startActivityForResult(daijinquanIntent, 1001);
                }
                break;
            // Before the fee popup shows, any existing voucher row is dropped and one with the
            // current amount is added. The popup is built once and updated afterwards.
            case R.id.tv_pay_money_tip:
                if (couponChecked != 0) {
                    for (int i = 0; i < moneyTypes.size(); i++) {
                        if (moneyTypes.get(i).getMoneytype().equals("代金券")) {
                            moneyTypes.remove(i);
                        }
                    }
                    MoneyTypeBean moneyTypeBean = new MoneyTypeBean();
                    moneyTypeBean.setMoneytype("代金券");
                    moneyTypeBean.setMoney(couponText);
                    moneyTypes.add(moneyTypeBean);
                }


                if (payTypePopup == null) {
                    payTypePopup = new ResultPopupWindow(CurrentBillFragment.this.getActivity(), moneyTypes);
                } else {
                    payTypePopup.updatePayDetail(moneyTypes);
                }
                payTypePopup.showAtLocation(getActivity().getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
                break;
            // Payment needs a positive freightTotal. A voucher row is added when one is chosen,
            // and deposittype "1" empties the fee list. Only payFlag "1" opens the payment screen
            // with the order, fee and voucher data.
            case R.id.btn_dzf_surepay:
                if (freightTotal <= 0) {
                    ToastUtil.showText("请核对支付金额");
                    return;
                }
                if (couponChecked != 0) {
                    MoneyTypeBean moneyTypeBean = new MoneyTypeBean();
                    moneyTypeBean.setMoneytype("代金券");
                    moneyTypeBean.setMoney(couponText);
                    moneyTypes.add(moneyTypeBean);
                }
                if (clearMoneyTypes.equals("1")) {
                    moneyTypes.clear();
                }
                if (payFlag.equals("1")) {
                    String sdyfee = orderDetail.getDa().getSdpost();
                    PayBaoZhangJinActivity.start(activity, orderId, sdyfee, couponChecked, couponText, pageNo, moneyTypes, carTypeCode, "HomePageFragmentNew", payTypes, payFlag, payMode, clearMoneyTypes);
                }
                break;
            // The deposit page is gated the same way as the card rows.
            case R.id.deposit_user_rl:
                if (AppConfig.INSTANCE.isWxKeysMissing()) {
                    startActivity(new Intent(activity, DepositActivity.class));
                } else {
                    ToastUtil.showText("押金功能暂未开放");
                }
                break;
            // Opens HdcWalletBrowserActivity on the red-packet page with the logon token.
            case R.id.img_title_left: {
                Intent intent = new Intent(activity, HdcWalletBrowserActivity.class);
                intent.putExtra("webUrl", ApiConfig.getBaseApiUrl() + "/AppV3Page/RedPacket?vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken());
                intent.putExtra("title", "领取红包");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Built once. The callback reads orderId, the token and the button label when clicked, so it
     * follows the current order.
     */
    private void showSignDialog() {
        if (signDialog == null) {
            signDialog = new ResultPopupWindow(getActivity(), "点击“签收”让收货人签收!", "取消", "前往签收", true, new ResultPopupWindow.PopupCallback() {
                @Override
                public void callBack(String... result) {
                    String urlOrder = ApiConfig.getPubApiUrl() + "/Servicepage/OrderSignPage?appId=0&orderId=" + orderId + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&userCode=";
                    WebLauncher.launch(activity, urlOrder, nameText.getText().toString().trim());
                }

                @Override
                public void failCallBack(String... result) {

                }
            });
        }
        signDialog.showAtLocation(getActivity().getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Takes one location, then passes it to loadOrderDetail.
     */
    private void requestLocation() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        final BDLocByOneService2 locationService = new BDLocByOneService2(activity.getApplicationContext());
        locationService.startLocation();
        locationService.setListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation bdLocation) {
                locationService.stopLocation();
                locationService.destroy();
                loadOrderDetail(bdLocation);
            }
        });
    }


    /**
     * Fetches the pass points of the current order with the converted coordinates of the location.
     * On success the first point, converted, becomes the geofence centre and the route
     * destination; if reading it throws, the converted (0, 0) is used. Other s values show the
     * server message.
     */
    private void loadOrderDetail(final AMapLocation bdLocation) {
        guideMap = new HashMap<>();
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showText("单号异常，请重新获取数据");
            return;
        }
        GPS gps = CoordinateUtils.convertToGps(bdLocation.getLatitude(), bdLocation.getLongitude());
        guideMap.put("sourceid", orderId);
        // The token here comes from Hawk's token_key, not from the logon bean the other calls use.
        String token = Hawk.get("token_key");
        Log.e("uncaughtException", "ReqParams getParams token: ***");
        guideMap.put("tk", token);
        guideMap.put("vc", String.valueOf(AppUtils.getVersionCode()));
        guideMap.put("lat", gps.getWgLat());
        guideMap.put("lon", gps.getWgLon());
        guideMap.put("pkname", "com.beldalin.gps");

        ApiClient.post(ApiUrls.getOrderNavigationPassPointUrl, guideMap, new ApiClient.ResponseCallback<OrderDakaDetailBean>() {
            @Override
            public void onResponse(OrderDakaDetailBean response) {
                handleOrderDetail(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showText("请重新获取数据");
            }

            public void handleOrderDetail(OrderDakaDetailBean bean) {
                orderDakaDetail = bean;
                if (bean.getS() == 1) {
                    try {
                        currentPoint = CoordinateUtils.convertBaiduPoint(PubParamsApplication.getAppContext(), new DPoint(bean.getDa().getLcarr().get(0).getLat(), bean.getDa().getLcarr().get(0).getLon()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        currentPoint = CoordinateUtils.convertBaiduPoint(PubParamsApplication.getAppContext(), new DPoint(0, 0));
                    }
                    //添加地理围栏
                    addGeoFence(currentPoint);
                    //打开导航引擎
                    startNavigation(currentPoint, bean);
                } else {
                    DialogUtil.dismissDialog(loadingDialog);
                    ToastUtil.showText(bean.getM());
                }
            }
        });
    }

    /**
     * Fetches the vehicle data. A successful response is kept in bigCarInfo, which startNavigation
     * reads. vs 0 opens RecordCarInfoActivity with the data; any other vs continues with
     * requestLocation.
     */
    private void loadCarInfo() {
        guideMap = new HashMap<>();
        String token = Hawk.get("token_key");
        Log.e("uncaughtException", "ReqParams getParams token: ***");
        guideMap.put("tk", token);
        guideMap.put("vc", String.valueOf(AppUtils.getVersionCode()));
        guideMap.put("pkname", "com.beldalin.gps");

        ApiClient.post(ApiUrls.queryVehicleMsgSupplementUrl, guideMap, new ApiClient.ResponseCallback<BigCarInfoBean>() {
            @Override
            public void onResponse(BigCarInfoBean response) {
                handleCarInfo(response);
            }

            public void handleCarInfo(BigCarInfoBean bean) {
                if (bean.getS() == 1) {
                    bigCarInfo = bean;
                    if (bean.getVs() == 0) {
                        openCarInfoActivity(bean);
                    } else {
                        requestLocation();
                    }
                } else {
                    ToastUtil.showText(bean.getM());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showText("请重新获取数据");
            }
        });
    }

    /**
     * Passes the whole vehicle response in the intent extra "bean".
     */
    private void openCarInfoActivity(BigCarInfoBean bean) {
        Intent intent = new Intent(getActivity(), RecordCarInfoActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    /**
     * Calls selectVipTab on MainActivity. It does nothing when the fragment has no activity.
     */
    public void toVip(int type) {
        MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity != null) {
            mainActivity.selectVipTab();
        }
    }

    /**
     * Direct check-in that compares the current point's coordinates with a fresh location. Unlike
     * checkDistanceAndPunch, a point without coordinates always asks for confirmation before
     * submitCheckIn runs. It shares the lay_daka debounce id with the home punch button.
     */
    private void checkIn(final int source) {
        if (ClickDebouncer.isFastDoubleClick(R.id.lay_daka)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        //判断手机当前位置与启运点的距离
        OrderDetailBean.DaBean.LcarrBean lbBean = new OrderDetailBean.DaBean.LcarrBean();
        for (int i = 0; i < lcarrList.size(); i++) {
            if (lcarrList.get(i).getLcid().equals(carrierId)) {
                lbBean = lcarrList.get(i);
            }
        }
        //启运点坐标
        final String lat = lbBean.getLat();
        final String lon = lbBean.getLon();

        final BDLocByOneService2 locationService = new BDLocByOneService2(activity.getApplicationContext());
        locationService.startLocation();
        locationService.setListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation bdLocation) {
                locationService.stopLocation();
                locationService.destroy();
                if (lat != null && lon != null && !"".equals(lat) && !"".equals(lon)) {
                    //获取手机所处位置坐标
                    final double lat2 = bdLocation.getLatitude();
                    final double lon2 = bdLocation.getLongitude();
                    //计算两个坐标的距离
                    DPoint newPoint = CoordinateUtils.convertBaiduPoint(PubParamsApplication.getAppContext(), new DPoint(Double.valueOf(lat).doubleValue(), Double.valueOf(lon).doubleValue()));
                    LatLng latLng = new LatLng(newPoint.getLatitude(),newPoint.getLongitude());
                    float distance = AMapUtils.calculateLineDistance( latLng, new LatLng(lat2,lon2));
                    System.out.println("距离1-->>" + distance);
                    if (distance > 500) {
                        final MessageDialog dialog = new MessageDialog(activity, getString(R.string.daka_toast_title),
                                getString(R.string.daka_toast_content), "继续执行", "取消");
                        dialog.show();
                        dialog.setSubmitListener(new MessageDialog.SubmitListener() {
                            @Override
                            public void onSubmitClick() {
                                dialog.dismiss();
                                submitCheckIn(bdLocation, source);
                            }
                        });
                    } else {
                        submitCheckIn(bdLocation, source);
                    }
                } else {
                    final MessageDialog dialog = new MessageDialog(activity, getString(R.string.daka_toast_title),
                            getString(R.string.daka_toast_content), "继续执行", "取消");
                    dialog.show();
                    dialog.setSubmitListener(new MessageDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick() {
                            dialog.dismiss();
                            submitCheckIn(bdLocation, source);
                        }
                    });
                }
            }
        });
    }

    /**
     * 上报打卡
     */
    private void submitCheckIn(AMapLocation bdLocation, int source) {
        // Sends the punch with the raw location, orderStatus as type and source as sourceactive.
        // Success speaks any voicemsg, closes navigation, clears dakaPending and reloads. The
        // service-state report below goes out right after the request, whatever its result.
        cashAmount = bdLocation.getLatitude() + "";
        balanceAmount = bdLocation.getLongitude() + "";
        currentAddr = bdLocation.getAddress();

        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("oid", orderId);
        params.put("type", orderStatus + "");
        params.put("lcid", carrierId);
        params.put("lat", cashAmount);
        params.put("lon", balanceAmount);
        params.put("addr", currentAddr);
        params.put("activity", "transport");
        params.put("sourceactive", source + "");

        FinalHttp netutil = new FinalHttp();
        Log.e("TESTER", "到场打卡参数-->" + params.toString());
        netutil.post(ApiUrls.shippingGoodsUrl, params, new AjaxCallBack() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                try {
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                        ToastUtil.showResId(R.string.server_error);
                        DialogUtil.dismissDialog(loadingDialog);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(Object t) {
                try {
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));
                    JsonObject jObject = JsonUtils.fromJson((String) t, JsonObject.class);
                    String returnState = jObject.get("s").getAsString();
                    if ("1".equals(returnState)) {
                        JsonObject da = jObject.getAsJsonObject("da");
                        if (da != null) {
                            if (da.has("voicemsg") && da.get("voicemsg").isJsonPrimitive()) {
                                if (!TextUtils.isEmpty(da.get("voicemsg").getAsString())) {
                                    initNaviEngine();
                                    naviEngine.playTTS(da.get("voicemsg").getAsString(), true);
                                }
                            }
                        }
                        stopNavigation();
                        dakaPending = false;
                        ToastUtil.showText("打卡成功！");
                        resetList();
                    } else {
                        String errorMsg = jObject.get("m") + "";
                        onFailure(new Exception(), errorMsg);
                    }
                } catch (Exception e) {
                    onFailure(e, e.toString());
                }
            }
        });
        boolean locationService = ServiceUtil.isServiceRunning(getActivity(), "MyLocationService");
        boolean musicService = ServiceUtil.isServiceRunning(getActivity(), "ZwyPlayerMusicService");
        // 上报服务状态
        if (Build.VERSION.SDK_INT >= 23) {
            // isIgnoringBatteryOptimizations exists only from API 23, so older devices report -1
            // for this slot.
            int pm_flag = netUtil.isIgnoringBatteryOptimizations() ? 1 : 0;
            updateResultBean = new UpdateResultBean(0, locationService ? 1 : 0, -1, pm_flag, Integer.valueOf(userPrefs2.getGoStart()).intValue(),
                    DateFormats.formatNow(), "打卡上报 ：音乐是否播放 :  " + musicService);
        } else {
            updateResultBean = new UpdateResultBean(0, locationService ? 1 : 0, -1, -1, Integer.valueOf(userPrefs2.getGoStart()).intValue(),
                    DateFormats.formatNow(), "打卡上报 ：音乐是否播放 :  " + musicService);
        }
        if (updateResultUtil == null) {
            updateResultUtil = new UpdateResultUtil(getActivity());
        }
        updateResultUtil.updateResult(updateResultBean, null);
    }

    /**
     * RESULT_OK results are 1 from the punch screen, 1000 with vehicle data and 1001 from the
     * voucher screen. The guide result is checked separately because it arrives with result code
     * 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        {
                            // The interval rules: a positive value schedules the next send after
                            // that many milliseconds, and "-2" leaves the loop as it is. Anything
                            // else, including a missing extra read as "0", cancels the loop and
                            // authorizes the SDK again. For example, "60000" schedules a send in
                            // 60 s.
                            String string = "0";
                            if (data.hasExtra("interval"))
                            {
                                if (!StringUtil.isNullOrEmpty(data.getStringExtra("interval"))) {
                                    string = data.getStringExtra("interval");
                                }
                            }
                            if (Double.parseDouble(string) > 0) {
                                scheduleLocationSend(Double.parseDouble(string));
                            } else if (!string.equals("-2")) {
                                cancelTimer();
                                authLocationSdk();
                            }
                            String tp = data.getStringExtra("tp");
                            String randomid = data.getStringExtra("randomid");
                            initNaviEngine();
                            // A punch started from navigation is marked pending, so the resetList
                            // that onResume runs on return reopens navigation through
                            // requestOrder(3).
                            if (dakaStarted) {
                                dakaPending = true;
                                dakaStarted = false;
                            }
                            String voicemsg = data.getStringExtra("voicemsg");
                            if (!TextUtils.isEmpty(voicemsg)) {
                                naviEngine.playTTS(voicemsg, true);
                            }
                            stopNavigation();
                            // A non-empty randomid other than "0" opens NewOpenRedMoneyActivity
                            // with tp and randomid.
                            if (randomid != null && !"".equals(randomid) && !"0".equals(randomid)) {
                                Intent i = new Intent(activity, NewOpenRedMoneyActivity.class);
                                i.putExtra("tp", tp);
                                i.putExtra("randomid", randomid);
                                startActivity(i);
                            }
                            break;
                        }
                    }
                    break;
                /**
                 * 返回车辆信息
                 */
                case 1000:

                    // The returned vehicle bean is kept in carInfo. Navigation restarts from
                    // currentPoint and orderDakaDetail, and startNavigation still reads the truck
                    // data from bigCarInfo.
                    carInfo = (CarInfoBean) data.getSerializableExtra("bean");

                    // 添加地理围栏
                    addGeoFence(currentPoint);
                    //打开导航引擎
                    startNavigation(currentPoint, orderDakaDetail);
                    break;

                // money "0" shows no discount, "-1" shows that no voucher is available, and
                // anything else shows "-" plus the amount. freightTotal is recomputed from sdpost;
                // for example, "500" with "30" gives 470.0.
                case 1001:
                    couponText = data.getStringExtra("money");
                    couponChecked = data.getIntExtra("djqid", 0);
                    if ("0".equals(couponText)) {
                        noteText.setText("");
                    } else if ("-1".equals(couponText)) {
                        noteText.setText("无可用代金券");
                    } else {
                        noteText.setText("-" + couponText);
                    }
                    freightTotal = new BigDecimal(orderDetail.getDa().getSdpost()).subtract(new BigDecimal(couponText)).doubleValue();
                    freightTotalView.setText(String.valueOf(freightTotal));

                    break;
                default:
                    break;
            }
        }
        // resultCode 2 carries a guide index and a read flag. allGuideRead becomes false at the
        // first unread model and true only when every model is read. Both the flag and the list
        // are saved.
        if (requestCode == guideRequestCode) {

            if (resultCode == 2) {
                int index = data.getIntExtra("index", 0);
                boolean isread = data.getBooleanExtra("isread", false);
                guideModels.get(index).setIsread(isread);
                for (NoviceGuideModel guideModel : guideModels) {
                    if (!guideModel.isIsread()) {
                        allGuideRead = false;
                        break;
                    } else {
                        allGuideRead = true;
                    }
                }
                //设置引导页未读状态
                userPrefs.setGuideShown(allGuideRead);
                userPrefs.setGuideList(guideModels);
            }

        }
    }

    /**
     * Uploads at most one navigation location per five-minute window. isLoadingOrder stays true
     * until the task from startCooldown clears it, so the ticks in between are dropped. The
     * cooldown starts even when the location is null.
     */
    private void uploadNaviLocation(AMapNaviLocation aMapNaviLocation) {
        if (!AppConfig.INSTANCE.isJpushReady())
            return;
        if (!isLoadingOrder) {
            if (aMapNaviLocation != null) {
                if (uploadUtils == null) {
                    uploadUtils = UploadLocationUtils.getInstance();
                }
                uploadUtils.uploadNaviLocation(aMapNaviLocation, 1);//上传位置
            }
            startCooldown();
        }
    }

    /**
     * Called when navigation starts. It sends the converted end point of the route with the
     * pass-point order's id, ost and first lcid, and an empty address, and only logs the response.
     * Without a pass-point response nothing is sent.
     */
    private void reportArrival(AMapNaviPath aMapPath) {
        NaviLatLng latLng = aMapPath.getEndPoint();
        guideMap = new HashMap<>();
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showText("单号异常，请重新获取数据");
            return;
        }
        String token = Hawk.get("token_key");
        Log.e("uncaughtException", "ReqParams getParams token: ***");
        guideMap.put("tk", token);
        guideMap.put("vc", String.valueOf(AppUtils.getVersionCode()));
        guideMap.put("addr", "");
        if (orderDakaDetail == null) {
            Log.d(TAG, "orderDakaDetailBean == null ? ---> " + (orderDakaDetail == null));
            return;
        }
        guideMap.put("oid", orderDakaDetail.getDa().getId());
        guideMap.put("type", orderDakaDetail.getDa().getOst());
        guideMap.put("lcid", orderDakaDetail.getDa().getLcarr().get(0).getLcid());
        GPS gps = CoordinateUtils.fromNaviLatLng(latLng);
        guideMap.put("lat", gps.getWgLat());
        guideMap.put("lon", gps.getWgLon());
        guideMap.put("pkname", "com.beldalin.gps");
        Log.d(TAG, "params --> " + guideMap.toString());

        ApiClient.post(ApiUrls.saveDriverNavigationRecordUrl, guideMap, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.d(TAG, " onError ---> " + e.toString());
            }

            public void handleResponse(String response) {
                Log.d(TAG, " onSuccess ---> " + response);
            }
        });

    }

    /**
     * Bottom bar for the navigation page, inflated fresh for each request. Its two buttons reach
     * onClick through their ids, and toText becomes the punch button label. Returns null before
     * onCreateView has stored the inflater, or when onCreateView received no container.
     */
    private View createBottomView(String fromText, String toText) {
        if (inflater == null || container == null) {
            return null;
        }
        bottomNavView = inflater.inflate(R.layout.navigation_bottom_layout, container, false);

        headerText = bottomNavView.findViewById(R.id.tv_btn_exception_upload);
        addressHintView = bottomNavView.findViewById(R.id.tv_btn_daka);
        addressHintView.setText(toText);

        headerText.setOnClickListener(this::onClick);
        addressHintView.setOnClickListener(this::onClick);

        return bottomNavView;
    }

    // Asks for confirmation when the driver is more than 500 m away from the current loading point.
    private void checkDistanceAndPunch(final int code) {
        if (ClickDebouncer.isFastClick(R.id.lay_daka))
            return;
        OrderDetailBean.DaBean.LcarrBean lcarrBean = new OrderDetailBean.DaBean.LcarrBean();
        // Takes the loading point whose lcid equals carrierId. With duplicates, the last match wins.
        // With no match, the empty bean has no coordinates, so the distance check is skipped and
        // the punch screen opens directly.
        for (int i = 0; i < lcarrList.size(); i++) {
            if (lcarrList.get(i).getLcid().equals(carrierId))
                lcarrBean = lcarrList.get(i);
        }
        final String lat = lcarrBean.getLat();
        final String lon = lcarrBean.getLon();
        if (null != lat && null != lon&&!"".equals(lat)&&!"".equals(lon)) {
            final BDLocByOneService2 bdLoc = new BDLocByOneService2(activity.getApplicationContext());
            bdLoc.startLocation();
            bdLoc.setListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    bdLoc.stopLocation();
                    bdLoc.destroy();
                    float distance = 0;
                    double lat1 = aMapLocation.getLatitude();
                    double lon1 = aMapLocation.getLongitude();
                    DPoint dpoint = new DPoint(Double.valueOf(lat), Double.valueOf(lon));
                    DPoint desDpoint = CoordinateUtils.convertBaiduPoint(PubParamsApplication.getAppContext(), dpoint);
                    distance = AMapUtils.calculateLineDistance(new LatLng(desDpoint.getLatitude(), desDpoint.getLongitude()), new LatLng(lat1, lon1));
                    System.out.println("距离1-->>" + distance);
                    if (distance > 500) {
                        final MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.daka_toast_title), getString(R.string.daka_toast_content), "继续执行", "取消");
                        messageDialog.show();
                        messageDialog.setOnSubmitClickListener(new MessageDialog.SubmitListener() {
                            @Override
                            public void onSubmitClick() {
                                openPunchActivity(code);
                            }
                        });
                        messageDialog.setOnCancelClickListener(new MessageDialog.CancelListener() {
                            @Override
                            public void onCancleClick() {
                                // Cancelling moves a set dakaStarted flag into dakaPending and clears
                                // dakaStarted. If dakaStarted was false, nothing changes.
                                if (dakaStarted) {
                                    dakaPending = true;
                                    dakaStarted = false;
                                }
                            }
                        });
                    } else {
                        openPunchActivity(code);
                    }
                }
            });
        } else {
            openPunchActivity(code);
        }
    }

    /**
     * Opens the punch screen for request code 1. The shipping notes travel through
     * PubParamsApplication, and code is the source: 1 from the home screen, 2 from navigation.
     */
    private void openPunchActivity(int code) {
        Intent botnintent = new Intent(activity, ConfigDaKaActivity.class);
        botnintent.putExtra("orderID", orderId);
        botnintent.putExtra("nst", orderStatus);
        botnintent.putExtra("nlc", carrierId);
        botnintent.putExtra("driverName", driverName);
        botnintent.putExtra("vehicleNo", vehicleNo);
        botnintent.putExtra("sourceactive", code + "");
        botnintent.putExtra("reported", distanceKm);
        PubParamsApplication.setShippingNotes(shippingNotes);
        startActivityForResult(botnintent, 1);
    }

    /**
     * Closes the navigation route page, removes the geofence and cancels the reminder and cooldown
     * timers. geofenceReceiver stays registered until onDestroy.
     */
    private void stopNavigation() {
        AmapNaviPage.getInstance().exitRouteActivity();
        AmapNaviPage.getInstance().onRouteActivityDestroyed();
        AmapNaviPage.getInstance().destroy();
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        isActive = false;
        // The field is nulled because a cancelled Timer cannot schedule again. scheduleReminder then
        // creates a fresh one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (cooldownTimer != null) {
            // Cancelling cooldownTimer drops the pending task that would clear isLoadingOrder, so the flag
            // is reset here. Without this reset, startCooldown would stay blocked.
            isLoadingOrder = false;
            cooldownTimer.cancel();
            cooldownTimer = null;
        }
    }

    /**
     * Takes one location and shows its address, or the background-location warning when the
     * address is empty.
     */
    public void refreshAddress() {
        final BDLocByOneService2 bdLocService1 = new BDLocByOneService2(
                activity.getApplicationContext());

        bdLocService1.startLocation();
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                bdLocService1.stopLocation();
                bdLocService1.destroy();
                String address = location.getAddress();
                if (address == null || "".equals(address)) {
                    errorText.setText("无法获取详细位置,请检查后台定位权限!");
                    locationWarningLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);

                } else {
                    locationWarningLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    addressText.setText(address);
                }
            }
        };
        bdLocService1.setListener(locationListener);
    }

    // Sends message 1 to the handler after the given number of minutes.
    private void scheduleReminder(int minutes) {
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                geofenceHandler.sendMessage(message);
            }
        };
        // The existing Timer is reused, and a new one is made only after stopNavigation has nulled it.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        // Set together with scheduling. stopNavigation clears it and cancels the timer.
        isActive = true;
        // The delay is in milliseconds: 5 minutes is 5 * 60 * 1000 = 300000. A new task object is
        // made on each call because a TimerTask can be scheduled only once.
        refreshTimer.schedule(refreshTimerTask, minutes * 60 * 1000);
    }

    /**
     * Takes one fresh fix as the route start, then opens the navigation route page with truck data
     * from bigCarInfo. An optional first argument of "0" selects car type "0", and anything
     * else selects "1".
     */
    private void startNavigation(final DPoint dPoint, final OrderDakaDetailBean orderDakaDetailBean, final String... args) {
        if (!AppConfig.INSTANCE.isJpushReady())
            return;
        // The client is created for each call and destroyed in its own first callback. With
        // once-location set below, a single location serves as the route start.
        AMapLocationClient amapLocationClient = null;
        try {
            amapLocationClient = new AMapLocationClient(PubParamsApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final AMapLocationClient locationClient = amapLocationClient;
        amapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                locationClient.onDestroy();
                AMapCarInfo carInfo = new AMapCarInfo();
                if (args.length > 0 && args[0].equals("0")) {
                    carInfo.setCarType("0");
                } else
                    carInfo.setCarType("1");
                // Without vehicle data from loadCarInfo, no route opens and the user is asked to
                // reload.
                if (bigCarInfo.getDa() != null) {
                    carInfo.setCarNumber(bigCarInfo.getDa().getVhno());
                    carInfo.setVehicleSize(bigCarInfo.getDa().getVatp() + "");
                    carInfo.setVehicleLoad(bigCarInfo.getDa().getTlwgt() + "");
                    carInfo.setVehicleWeight(bigCarInfo.getDa().getApld() + "");
                    carInfo.setVehicleLength(bigCarInfo.getDa().getOvlgh() + "");
                    carInfo.setVehicleWidth(bigCarInfo.getDa().getOvlwth() + "");
                    carInfo.setVehicleHeight(bigCarInfo.getDa().getOlhgt() + "");
                    carInfo.setVehicleAxis(bigCarInfo.getDa().getSfnbr() + "");
                    carInfo.setVehicleLoadSwitch(true);
                    carInfo.setRestriction(true);

                    initNaviEngine();
                    AmapNaviParams naviParams;
                    try {
                        // The destination is the first pass point's address at dPoint. Without
                        // pass points, or if building it throws, an unnamed destination at (0, 0)
                        // is used.
                        if (orderDakaDetailBean.getDa() != null && orderDakaDetailBean.getDa().getLcarr() != null) {
                            naviParams = new AmapNaviParams(new Poi(location.getAddress(), new LatLng(location.getLatitude(), location.getLongitude()), ""), new ArrayList(),
                                    new Poi(orderDakaDetailBean.getDa().getLcarr().get(0).getAds(), new LatLng(dPoint.getLatitude(), dPoint.getLongitude()), ""),
                                    AmapNaviType.DRIVER, AmapPageType.ROUTE);
                        } else {
                            naviParams = new AmapNaviParams(new Poi(location.getAddress(), new LatLng(location.getLatitude(), location.getLongitude()), ""), new ArrayList(),
                                    new Poi("", new LatLng(0, 0), ""),
                                    AmapNaviType.DRIVER, AmapPageType.ROUTE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        naviParams = new AmapNaviParams(new Poi(location.getAddress(), new LatLng(location.getLatitude(), location.getLongitude()), ""), new ArrayList(),
                                new Poi("", new LatLng(0, 0), ""),
                                AmapNaviType.DRIVER, AmapPageType.ROUTE);
                    }
                    // The loading dialog shown by requestLocation closes only here or in the error
                    // paths.
                    DialogUtil.dismissDialog(loadingDialog);
                    naviParams.setUseInnerVoice(true);
                    naviParams.setCarInfo(carInfo);
                    try {
                        AmapNaviPage.getInstance().showRouteActivity(getActivity(), naviParams, new INaviInfoCallback() {
                            @Override
                            public void onInitNaviFailure() {
                            }

                            @Override
                            public void onGetNavigationText(String s) {
                            }

                            @Override
                            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                                // Every navigation location goes through the five-minute throttle
                                // in uploadNaviLocation.
                                uploadNaviLocation(aMapNaviLocation);
                            }

                            @Override
                            public void onArrivedWayPoint(int i) {
                            }

                            @Override
                            public void onStartNavi(int type) {
                                Log.d(TAG, "onStartNavi " + type);
                                // Keeps the last path the loop visits. HashMap iteration order is
                                // not defined, so with several paths it is not fixed which one
                                // gets reported.
                                HashMap<Integer, AMapNaviPath> guideMap = naviEngine.getNaviPaths();
                                Log.d(TAG, "onStartNavi " + guideMap.size());
                                if (guideMap.size() > 0) {
                                    for (Map.Entry<Integer, AMapNaviPath> entry : guideMap.entrySet()) {
                                        currentNaviPath = entry.getValue();
                                    }
                                    if (currentNaviPath != null) {
                                        Log.d(TAG, "mAmapNaviPath --> " + currentNaviPath.toString());
                                        reportArrival(currentNaviPath);
                                    }
                                }
                            }

                            @Override
                            public void onCalculateRouteSuccess(int[] ints) {
                                initNaviEngine();
                            }

                            @Override
                            public void onCalculateRouteFailure(int errorInfo) {
                                Log.d("yln", "-1------------onCalculateRouteFailure");
                                Log.e("dm", "--------------------------------------------");
                                Log.i("dm", "路线计算失败：错误码=" + errorInfo + ",Error Message= " + NaviErrorUtil.getErrorMessage(errorInfo));
                                Log.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
                                Log.e("dm", "--------------------------------------------");
                                // Error 16: retry with the small car type
                                if (errorInfo == 16) {
                                    startNavigation(dPoint, orderDakaDetailBean, "0");
                                } else {
                                    Toast.makeText(CurrentBillFragment.this.getActivity(), "errorInfo：" + errorInfo + ",Message：" + NaviErrorUtil.getErrorMessage(errorInfo), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onReCalculateRoute(int i) {
                            }

                            @Override
                            public void onArriveDestination(boolean b) {
                            }

                            @Override
                            public void onExitPage(int i) {
                                Log.d(TAG, "onExitPage");
                            }

                            @Override
                            public void onStrategyChanged(int i) {
                            }

                            @Override
                            public View getCustomNaviView() {
                                return null;
                            }

                            @Override
                            public View getCustomNaviBottomView() {
                                // The punch button uses the server's label when there is one,
                                // otherwise "打卡".
                                String btn1 = "打卡";
                                if (orderDakaDetailBean != null) {
                                    btn1 = TextUtils.isEmpty(orderDakaDetailBean.getDa().getCardsignbtnstr()) ? "打卡" : orderDakaDetailBean.getDa().getCardsignbtnstr();
                                }
                                return createBottomView("异常上报", btn1);
                            }

                            @Override
                            public View getCustomMiddleView() {
                                return null;
                            }

                            @Override
                            public void onScaleAutoChanged(boolean b) {

                            }

                            @Override
                            public void onMapTypeChanged(int i) {
                            }

                            @Override
                            public void onNaviDirectionChanged(int i) {
                            }

                            @Override
                            public void onDayAndNightModeChanged(int i) {
                            }

                            @Override
                            public void onBroadcastModeChanged(int i) {
                            }

                            @Override
                            public void onStopSpeaking() {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showText("请重新获取数据");
                }
            }
        });
        // One location with the cache off, so the route starts from a new position rather than a
        // cached one.
        amapLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setLocationCacheEnable(false));
        amapLocationClient.startLocation();
    }

    /**
     * Replaces any earlier fence with a 1000 m circle around dPoint that fires on entry and on
     * exit. Events arrive as the broadcast action that geofenceReceiver filters on. Each call
     * registers geofenceReceiver again.
     */
    private void addGeoFence(DPoint dPoint) {
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        geoFenceClient = new GeoFenceClient(PubParamsApplication.getAppContext());
        geoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT);
        DPoint OPoint = new DPoint(dPoint.getLatitude(), dPoint.getLongitude());

        geoFenceClient.addGeoFence(OPoint, 1000, fenceCustomId);
        GeoFenceListener geoFenceListener = new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int i, String s) {
            }
        };
        geoFenceClient.setGeoFenceListener(geoFenceListener);
        geoFenceClient.createPendingIntent("com.location.apis.geofence.broadcast");
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.location.apis.geofence.broadcast");
        getActivity().registerReceiver(geofenceReceiver, filter);
    }

    // Uploads one location fix after three minutes; runs only once.
    private void startUpload() {
        if (!AppConfig.INSTANCE.isJpushReady())
            return;
        if (isRefreshing) {
            return;
        }
        // The flag is set before scheduling, so a second call within the three minutes returns at
        // once.
        isRefreshing = true;
        if (uploadUtils == null) {
            uploadUtils = UploadLocationUtils.getInstance();
        }
        fenceTimerTask = new TimerTask() {
            @Override
            public void run() {
                final BDLocByOneService2 bdLocService2 = new BDLocByOneService2(
                        activity.getApplicationContext());
                bdLocService2.startLocation();
                AMapLocationListener locationListener2 = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        bdLocService2.stopLocation();
                        bdLocService2.destroy();
                        uploadUtils.uploadLocation(location, 0);
                        CurrentBillFragment.this.geofenceHandler.sendEmptyMessage(2);
                    }
                };
                bdLocService2.setListener(locationListener2);
            }

        };
        if (fenceTimer == null) {
            fenceTimer = new Timer();
        }
        // 3 * 60 * 1000 = 180000 ms. The task takes a location, uploads it with type 0 and sends
        // message 2 to chain the next run.
        fenceTimer.schedule(fenceTimerTask, 3 * 60 * 1000);


    }

    // Blocks repeated reports for five minutes.
    private void startCooldown() {
        if (isLoadingOrder) {
            return;
        }
        // A new TimerTask is needed for each schedule. The task clears the flag from the timer
        // thread after 5 * 60 * 1000 = 300000 ms.
        cooldownTimerTask = new TimerTask() {

            @Override
            public void run() {
                isLoadingOrder = false;
            }
        };
        isLoadingOrder = true;
        if (cooldownTimer == null) {
            cooldownTimer = new Timer();
        }
        cooldownTimer.schedule(cooldownTimerTask, 5 * 60 * 1000);
    }

    /**
     * A non-empty address is shown directly. With no address but a non-zero longitude,
     * reverseGeocode is asked instead. With neither, the warning appears only when no address is
     * on screen yet, so an older address stays visible.
     */
    private void updateAddress(AMapLocation location) {
        String address = location.getAddress();
        if (address != null && !"".equals(address) || location.getLongitude() != 0 || location.getLongitude() != 0) {
            if (location.getLongitude() != 0 && location.getLongitude() != 0 && StringUtil.isNullOrEmpty(address)) {
                reverseGeocode(location);
            } else {
                locationWarningLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                addressText.setText(address);
            }
        } else if (StringUtil.isNullOrEmpty(addressText.getText().toString())) {
            errorText.setText("无法获取详细位置,请检查后台定位权限!");
            locationWarningLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse-geocodes only a location with error code 0 and no adCode, within 200 m. The result
     * is shown only when the formatted address is non-empty.
     */
    private void reverseGeocode(AMapLocation location) {
        if (!AppConfig.INSTANCE.isJpushReady())
            return;
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(getActivity());
        } catch (com.amap.api.services.core.AMapException amapException) {
            amapException.printStackTrace();
        }
        if (null != location && location.getErrorCode() == 0 && StringUtil.isNullOrEmpty(location.getAdCode())) {
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    if (!StringUtil.isNullOrEmpty(address)) {
                        locationWarningLayout.setVisibility(View.GONE);
                        addressLayout.setVisibility(View.VISIBLE);
                        addressText.setText(address);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            };
            geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        }
    }

    /**
     * Maps the server code to a dialog: "1", "2" and "3" open showOrderDialog with types "1", "2"
     * and "3". "0" and any other code open the agreement-signing page for the current orderId. For
     * example, code "2" gives signstatus 1 and dialog type "2". An s other than 1, or a missing
     * da, shows the interface error toast.
     */
    private void requestSignStatus(final String oid) {
        guideMap = RequestParamsFactory.getMapParams();
        guideMap.put("oid", oid);
        ApiClient.post(ApiUrls.contractSignInfoCheckUrl, guideMap, new ApiClient.ResponseCallback<IfQSBean>() {
            @Override
            public void onResponse(IfQSBean response) {
                handleSuccess(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.d(TAG, " onError ---> " + e.toString());
                ToastUtil.showText("接口信息错误，请稍后重试");
            }

            public void handleSuccess(IfQSBean bigCarInfo) {
                Log.d(TAG, " onSuccess ---> " + bigCarInfo.toString());
                if (bigCarInfo.getS() == 1) {
                    if (bigCarInfo.getDa() == null) {
                        onError(null, new Exception("状态错误"));
                        return;
                    }
                    int signstatus = -1;
                    switch (bigCarInfo.getDa().getCode()) {
                        case "0":
                            signstatus = 3;
                            break;
                        case "1":
                            signstatus = 0;
                            break;
                        case "2":
                            signstatus = 1;
                            break;
                        case "3":
                            signstatus = 2;
                            break;
                    }
                    switch (signstatus) {
                        case 0:
                            showOrderDialog(bigCarInfo.getDa().getMessage(), oid, "1");
                            break;
                        case 1:
                            showOrderDialog(bigCarInfo.getDa().getMessage(), oid, "2");

                            break;
                        case 2:
                            showOrderDialog(bigCarInfo.getDa().getMessage(), oid, "3");

                            break;
                        default:
                            String mUrl = ApiConfig.getBaseApiUrl() + "/Contract/SignContractPage?vc="
                                    + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&pkname=" + "com.beldalin.gps"
                                    + "&oid=" + orderId;
                            WebLauncher.openUrl(activity, mUrl, "协议签署");
                            break;
                    }
                } else {
                    onError(null, new Exception("状态错误"));
                }
            }
        });



    }

    /**
     * Type "1" offers the hotline, "2" the profile editor, and "3" both. approveDialog is nulled
     * in both callbacks. While it exists, a new call only changes its text, so the buttons and
     * type from the first build stay.
     */
    private void showOrderDialog(String content, String buttonText, final String msgType) {
        String btnSubText = "";
        String btnCallBack = "";
        switch (msgType) {
            case "1":

                btnSubText = "取消";
                btnCallBack = "联系客服";
                if (StringUtil.isNullOrEmpty(content)) {
                    content = "货主信息未配置，请联系客服人员";
                }
                break;
            case "2":
                btnSubText = "取消";
                btnCallBack = "编辑资料";
                if (StringUtil.isNullOrEmpty(content)) {
                    content = "司机信息不完整，前往个人信息编辑（姓名、手机号、身份证号必要）";
                }
                break;
            case "3":
                btnSubText = "联系客服";
                btnCallBack = "编辑资料";
                if (StringUtil.isNullOrEmpty(content)) {
                    content = "货主信息未配置，请联系客服人员；您个人信息不完整，前往个人信息编辑（姓名、手机号、身份证号必要）";
                }
                break;
        }
        if (approveDialog == null) {
            approveDialog = new com.beldalin.gps.etms.dialog.ResultPopupWindow(getActivity(), content, btnSubText, btnCallBack, new com.beldalin.gps.etms.dialog.ResultPopupWindow.PopupCallback() {
                @Override
                public void callBack(String... types) {
                    approveDialog.dismiss();
                    switch (msgType) {
                        case "1":
                            callPhone(getActivity(),
                                    getResources().getString(R.string.str_hotline));
                            break;
                        case "2":
                        case "3":
                            int type = userPrefs2.getLogonBean().getDtp();
                            Intent intent = new Intent(getActivity(),
                                    ApproveActivity.class);
                            intent.putExtra("type", type).putExtra("edit", 1)
                                    .putExtra("nickName", "")
                                    .putExtra("phoneNumber", "");
                            startActivity(intent);
                            break;
                    }
                    approveDialog = null;
                }

                @Override
                public void failCallBack(String... types) {
                    switch (msgType) {
                        case "1":
                        case "2":
                            approveDialog.dismiss();
                            break;
                        case "3":
                            callPhone(getActivity(),
                                    getResources().getString(R.string.str_hotline));
                            break;
                    }
                    approveDialog = null;
                }
            });
        }

        approveDialog.setContentText(content);
        approveDialog.showAtLocation(getActivity().getWindow().getDecorView().getRootView(),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Three paths: if the permission is held, the call dialog shows; if it is permanently denied,
     * the settings prompt follows; otherwise the permission is requested with code 100.
     */
    private void callPhone(Activity activity,String phoneNumber) {
        if (EasyPermissions.hasPermissions(activity, callPhonePermissions)) {
           showDialog(activity,phoneNumber);
        } else if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(callPhonePermissions))) {
            onPermissionsDenied(100, Arrays.asList(callPhonePermissions));
        } else {
            EasyPermissions.requestPermissions(activity,
                    "我们的app需要以下相关权限",
                    100, callPhonePermissions);
        }
    }

    @Override
    public void onPermissionsGranted(
            int requestCode, @NonNull List<String> perms) {
      // Every request here is for the hotline, so a grant always opens the hotline dialog.
      showDialog(getActivity(),getResources().getString(R.string.str_hotline));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(callPhonePermissions))) {
            // phoneSettingsDialog is created once and reused. Its listeners are set again on every
            // denial, so the latest ones win.
            if (phoneSettingsDialog == null)
                phoneSettingsDialog = new com.beldalin.gps.etms.dialog.MessageDialog(getActivity(), "提示", "请在系统设置中开启‘电话’权限，否则无法拨打电话");
            phoneSettingsDialog.setCancelOnOutside(false);
            phoneSettingsDialog.showDialog();
            phoneSettingsDialog.setSubmitListener(new com.beldalin.gps.etms.dialog.MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    new ToSettingPermessionUtil(getActivity()).openSettings();
                }
            });
            phoneSettingsDialog.setCancelListener(new com.beldalin.gps.etms.dialog.MessageDialog.CancelListener() {
                @Override
                public void onCancleClick() {
                    ToastUtil.showText("未授权使用电话，则无法否则无法拨打电话");
                }
            });
        } else {
            ToastUtil.showText("未授权使用电话，则无法拨打电话");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 100 is forwarded to EasyPermissions, with the host activity as the receiver.
        if (requestCode == 100) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
        }
    }

    /**
     * A waiting-for-load line whose time is up: the list is asked for again, and the server no
     * longer holds that line.
     */
    private void onCountdownFinished() {
        requestJiedanList();
    }

    private void showDialog(Activity activity, String phoneNumber) {
        CallPhoneUtil.showCallDialog(activity, "拨打电话", activity.getResources().getString(R.string.lxkfjjwt), phoneNumber);
    }

    /**
     * Adapter for the waiting list. items is the same list object as jiedanBeans.
     */
    private class JiedanAdapter extends BaseAdapter {
        private Activity activity;
        private List<JiedanListBean.JiedanBean> items;

        public JiedanAdapter(Activity _activity,
                             List<JiedanListBean.JiedanBean> _items) {
            this.activity = _activity;
            this.items = _items;
        }

        public void setItems(List<JiedanListBean.JiedanBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            JiedanViewHolder viewHolder;
            if (convertView == null) {
                convertView = this.activity.getLayoutInflater().inflate(
                        R.layout.activity_jiedan_listitem, null);
                viewHolder = new JiedanViewHolder();
                viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.lay_title_item);
                viewHolder.tvCount = (TextView) convertView
                        .findViewById(R.id.tv_count);// 匹配货源数量
                viewHolder.tvCarInfo = (TextView) convertView
                        .findViewById(R.id.tv_car_info);// 车辆信息
                viewHolder.tvLines = (TextView) convertView
                        .findViewById(R.id.tv_lines);// 出发地信息
                viewHolder.tvEnd = (TextView) convertView
                        .findViewById(R.id.tv_end);// 目的地信息
                viewHolder.tvPrice = (TextView) convertView
                        .findViewById(R.id.tv_jiedanjia);// 预估价格
                viewHolder.tvHour = (TextView) convertView
                        .findViewById(R.id.tv_hour);// 倒计时时
                viewHolder.tvMin = (TextView) convertView
                        .findViewById(R.id.tv_min);// 倒计时分
                viewHolder.tvSec = (TextView) convertView
                        .findViewById(R.id.tv_sec);// 倒计时秒
                viewHolder.cancelLayout = (LinearLayout) convertView.findViewById(R.id.ll_cancle);//取消接单
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (JiedanViewHolder) convertView.getTag();
            }

            final JiedanListBean.JiedanBean model = this.items.get(position);
            if (model != null) {
                // For example, vn "V1", an empty vt and vl 9.6 give "V1,未知车型,9.6米".
                String carInfo = model.getVn()
                        + ","
                        + (StringUtil.isNullOrEmpty(model.getVt()) ? "未知车型"
                        : model.getVt()) + "," + model.getVl() + "米";
                viewHolder.tvCarInfo.setText(carInfo);
                // reqnum 0 shows the nearby label. Otherwise the matched count is shown; for
                // example, 4 gives "匹配货源4".
                if (model.getReqnum() == 0) {
                    viewHolder.tvCount.setText("附近货源");
                } else {
                    viewHolder.tvCount.setText("匹配货源"
                            + model.getReqnum());
                }

                String lineInfo = model.getFna() + "(" + model.getFkm()+"km)";
                viewHolder.tvLines.setText(lineInfo);
                viewHolder.tvEnd.setText(model.getTna() + "(" + model.getTkm() + "km)");
                viewHolder.tvPrice.setText("￥" + model.getOp());

                // The remaining time is wt minus the seconds ticked since the list loaded. For
                // example, wt 3725 with 5 elapsed leaves 3720, shown as 01:02:00. Hours wrap at
                // 24. A wt of 0 or less reloads the list from inside getView.
                if (model.getWt() > 0) {
                    long current = model.getWt() - elapsedSeconds;

                    long hour = current / 3600 % 24;
                    if (hour < 10) {
                        viewHolder.tvHour.setText("0" + hour);
                    } else {
                        viewHolder.tvHour.setText("" + hour);
                    }

                    long min = current / 60 % 60;
                    if (min < 10) {
                        viewHolder.tvMin.setText("0" + min);
                    } else {
                        viewHolder.tvMin.setText("" + min);
                    }

                    long sec = current / 1 % 60;
                    if (sec < 10) {
                        viewHolder.tvSec.setText("0" + sec);
                    } else {
                        viewHolder.tvSec.setText("" + sec);
                    }

                } else {
                    onCountdownFinished();
                }
                viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows with matched sources open tab 0 with the row's route and area ids.
                        // Others only switch to tab 0.
                        if (items.get(position).getReqnum() > 0) {
                            ((MainActivity) getActivity()).switchTabWithRoute(0, items.get(position).getFna(),
                                    items.get(position).getTna(),
                                    items.get(position).getFromAreaId(),
                                    items.get(position).getToAreaId());
                        } else {
                            ((MainActivity) getActivity()).switchTab(0);
                        }
                    }
                });
                viewHolder.cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels this row by its did and reloads the list when s is "1".
                        com.beldalin.gps.etms.dialog.MessageDialog messageDialog = new com.beldalin.gps.etms.dialog.MessageDialog(activity, "取消接单", "是否确认取消接单？", "确认", "取消");
                        messageDialog.showDialog();
                        messageDialog.setSubmitListener(new com.beldalin.gps.etms.dialog.MessageDialog.SubmitListener() {
                            @Override
                            public void onSubmitClick() {
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    EventBus.getDefault().post("NET_STATE_CHANGED");
                                    ToastUtil.showResId(R.string.net_error);
                                    return;
                                }
                                loadingDialog.show();
                                AjaxParams params = new AjaxParams();
                                params.put("tk", userPrefs2.getLogonBean()
                                        .getToken());
                                params.put("vc", String.valueOf(AppUtils.getVersionCode()));
                                params.put("did", model.getDid());
                                params.put("pkname", "com.beldalin.gps");
                                final FinalHttp fh = new FinalHttp();
                                fh.post(ApiUrls.cancleWaitOrderUrl, params,
                                        new AjaxCallBack() {

                                            @Override
                                            public void onSuccess(Object o) {
                                                handleResponse((String) o);
                                            }
                                            @Override
                                            public void onFailure(
                                                    Throwable arg0, String arg1) {
                                                try {
                                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                                        ToastUtil.showResId(R.string.server_error);
                                                        DialogUtil.dismissDialog(loadingDialog);
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void handleResponse(String o) {
                                                try {
                                                    Objects.requireNonNull(getActivity())
                                                            .runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));
                                                    final JsonObject jObject = JsonUtils
                                                            .fromJson(o,
                                                                    JsonObject.class);
                                                    final String status = jObject
                                                            .get("s")
                                                            .getAsString();
                                                    if ("1".equals(status)) {
                                                        requestJiedanList();
                                                    } else {
                                                        onFailure(new Exception(),
                                                                jObject.get("m") + "");
                                                    }

                                                } catch (Exception e) {
                                                    onFailure(e, e.toString());
                                                }
                                            }
                                        });
                            }
                        });
                    }
                });
            }
            return convertView;
        }

        public class JiedanViewHolder {

            LinearLayout titleLayout;// 标题布局
            TextView tvCount;// 匹配货源数量
            TextView tvCarInfo;// 车辆信息
            TextView tvLines;// 出发地
            TextView tvEnd;// 目的地
            TextView tvPrice;// 接单价格
            TextView tvHour;// 接单剩余时间
            TextView tvMin;// 接单剩余时间
            TextView tvSec;// 接单剩余时间
            LinearLayout cancelLayout;// 取消接单
        }
    }

    /**
     * Adapter over the loading points. Position 0 gets the start icon, the last position the end
     * icon and the rest the via icon, so a single point shows as a start.
     */
    class OrderDetailAdapter extends BaseAdapter {

        private Activity activity;
        private List<OrderDetailBean.DaBean.LcarrBean> items;

        public OrderDetailAdapter(Activity _activity,
                                  List<OrderDetailBean.DaBean.LcarrBean> items2) {
            this.activity = _activity;
            this.items = items2;
        }

        public void setItems(List<OrderDetailBean.DaBean.LcarrBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            OrderDetailViewHolder viewHolder;
            if (convertView == null) {
                convertView = this.activity.getLayoutInflater().inflate(
                        R.layout.homepage_orderlist, null);
                viewHolder = new OrderDetailViewHolder(convertView);
                viewHolder.leftIcon1 = (ImageView) convertView.findViewById(R.id.img_homedaka_left1);
                viewHolder.leftIcon2 = (ImageView) convertView.findViewById(R.id.img_homedaka_left2);
                viewHolder.tvAddress = (TextView) convertView
                        .findViewById(R.id.tv_address);
                viewHolder.tvFirstPlanTime = (TextView) convertView
                        .findViewById(R.id.tv_first_plantime);
                viewHolder.tvFirstRealTime = (TextView) convertView
                        .findViewById(R.id.tv_first_realtime);
                viewHolder.btnFirst = (TextView) convertView
                        .findViewById(R.id.btn_first);
                viewHolder.tvSecondPlanTime = (TextView) convertView
                        .findViewById(R.id.tv_second_plantime);
                viewHolder.tvSecondRealTime = (TextView) convertView
                        .findViewById(R.id.tv_second_realtime);
                viewHolder.btnSecond = (TextView) convertView
                        .findViewById(R.id.btn_second);
                viewHolder.typeIcon = (ImageView) convertView
                        .findViewById(R.id.img_circle_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OrderDetailViewHolder) convertView.getTag();
            }

            if (position == 0) {//出发地
                viewHolder.typeIcon.setBackgroundResource(R.mipmap.icon_home_start);
            } else if ((this.getCount() - 1) == position) {//终点
                viewHolder.typeIcon.setBackgroundResource(R.mipmap.icon_home_end);
            } else {//途径点
                viewHolder.typeIcon.setBackgroundResource(R.mipmap.icon_home_tujing);
            }

            final OrderDetailBean.DaBean.LcarrBean model = this.items.get(position);
            viewHolder.tvAddress.setText(model.getAds());

            String eplantstr = model.getEplantstr();
            if (eplantstr != null && !"".equals(eplantstr)) {
                viewHolder.tvFirstPlanTime.setText(eplantstr);
            } else {
                viewHolder.tvFirstPlanTime.setText(" -- ");
            }

            String edtstr = model.getEdtstr();
            if (edtstr != null && !"".equals(edtstr)) {
                viewHolder.tvFirstRealTime.setText("实际：" + edtstr);
                viewHolder.leftIcon1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvFirstRealTime.setText("实际：-- ");
                viewHolder.leftIcon1.setVisibility(View.INVISIBLE);
            }

            viewHolder.btnFirst.setText(model.getEndstr());

            // isendenable and isstaenable are compared as text, so numeric and string values
            // behave alike; only "1" enables the buttons.
            if ("1".equals(model.getIsendenable() + "")) {
                viewHolder.btnFirst.setEnabled(true);
            } else {
                viewHolder.btnFirst.setEnabled(false);
            }

            viewHolder.btnFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            String splantstr = model.getSplantstr();
            if (splantstr != null && !"".equals(splantstr)) {
                viewHolder.tvSecondPlanTime.setText(splantstr);
            } else {
                viewHolder.tvSecondPlanTime.setText(" -- ");
            }

            String sdtstr = model.getSdtstr();
            if (sdtstr != null && !"".equals(sdtstr)) {
                viewHolder.tvSecondRealTime.setText("实际：" + sdtstr);
                viewHolder.leftIcon2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSecondRealTime.setText("实际：-- ");
                viewHolder.leftIcon2.setVisibility(View.INVISIBLE);
            }

            viewHolder.btnSecond.setText(model.getStastr());

            if ("1".equals(model.getIsstaenable() + "")) {
                viewHolder.btnSecond.setEnabled(true);
            } else {
                viewHolder.btnSecond.setEnabled(false);
            }

            viewHolder.btnSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // A fresh copy of the point's exception rows goes to the row's adapter. Rows without
            // any hide the list.
            List<HomepageExceptionBean> exceptionLists = new ArrayList<>();
            // 异常信息显示
            if (model.getCtarr() != null && model.getCtarr().size() > 0) {
                viewHolder.exceptionList.setVisibility(View.VISIBLE);
                exceptionLists.addAll(model.getCtarr());
                viewHolder.exceptionAdapter.setExceptionList(exceptionLists);
                viewHolder.exceptionAdapter.notifyDataSetChanged();
            } else {
                viewHolder.exceptionList.setVisibility(View.GONE);
            }
            return convertView;
        }

        class OrderDetailViewHolder {
            ImageView leftIcon1;
            ImageView leftIcon2;
            TextView tvAddress;
            TextView tvFirstPlanTime;
            TextView tvFirstRealTime;
            TextView btnFirst;
            TextView tvSecondPlanTime;
            TextView tvSecondRealTime;
            TextView btnSecond;
            ImageView typeIcon;
            ExpandListView exceptionList;
            HomepageExceptionAdapter exceptionAdapter;

            /**
             * The exception list and its adapter are built once per inflated row. objId and
             * the token are read at that moment and are kept while the row is recycled.
             */
            public OrderDetailViewHolder(View convertView) {
                exceptionList = (ExpandListView) convertView.findViewById(R.id.exception_list);
                exceptionAdapter = new HomepageExceptionAdapter(CurrentBillFragment.this.activity, objId, userPrefs2.getLogonBean().getToken());
                exceptionList.setAdapter(exceptionAdapter);
                convertView.setTag(this);
            }
        }
    }
}
