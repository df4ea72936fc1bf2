package com.beldalin.gps.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.h;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.beldalin.gps.R;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.CarInfoBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.OrderDakaDetailBean;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.guide.NoviceGuideModel;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.location.UploadLocationUtils;
import com.beldalin.gps.mainnew.NewOpenRedMoneyActivity;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.mvp.recordcarinfo.RecordCarInfoActivity;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DeviceSettingsUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.DispatchUtils;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ServiceUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import watercamera.util.ClickDebouncer;
import http.HttpError;

/**
 * Fragment for the current waybill: it handles check-in, navigation to the first waypoint, the
 * geofence, coupon selection and the novice-guide read state, and acts as the click listener for
 * the navigation bottom bar.
 */
public class CurrentBillFragment extends h implements View.OnClickListener, pub.devrel.easypermissions.b_2.a_2 {
    private static final String TAG;

    TextView addressHintView;
    private TextView dakaText;
    private LinearLayout containerLayout;

    private LayoutInflater inflater;
    private AMapNavi naviEngine;
    private ViewGroup bottomContainer;
    TextView headerText;
    private TextView noteText;
    private TextView freightTotalView;
    private Button button;
    private TextView hintText;
    private Map<String, Object> guideMap;
    private LinearLayout footerLayout;
    private BigCarInfoBean bigCarInfo;
    private UpdateResultBean updateResultBean;
    private TextView pendingValidityText;
    private ArrayList<NoviceGuideModel> guideModels;
    private View bottomNavView;
    private TextView nameText;
    private UserSharedPreferences userPrefs, userPrefs2;

    private CarInfoBean carInfo;

    private Dialog loadingDialog;

    private static int guideRequestCode = 900;

    private View contentView;

    private UploadLocationUtils uploadUtils;

    private ArrayList<OrderDetailBean.DaBean.LcarrBean> lcarrList = new ArrayList<OrderDetailBean.DaBean.LcarrBean>();

    private OrderDetailBean orderDetail;
    private OrderDakaDetailBean orderDakaDetail;
    private ResultPopupWindow signDialog;
    private String payFlag;
    private String couponMoney = "0";
    private Activity activity;
    private String orderId = "";
    private String carrierId = "";
    private int orderStatus;
    private UpdateResultUtil updateResultUtil;
    private int couponChecked = 0;

    private double freightTotal = 0;

    private DPoint currentPoint;
    private DeviceSettingsUtil netUtil;
    private String cashAmount = "0";
    private String balanceAmount = "0";
    private String currentAddr = "0";
    private boolean dakaPending = false;
    private boolean dakaStarted = false;
    private boolean isLoadingOrder = false;
    private boolean allGuideRead = false;

    private void showSignDialog() {
        // The popup is built once and then reused, and its callback reads orderId when the button
        // is clicked, so it always uses the current order.
        if (signDialog == null) {
            signDialog = new ResultPopupWindow(getActivity(), "点击“签收”让收货人签收!", "取消", "前往签收", true, new ResultPopupWindow.PopupCallback() {
                @Override
                public void callBack(String... result) {
                    // The sign-off page URL carries the order id, version code and login token,
                    // with userCode left empty.
                    String urlOrder = ApiConfig.getPubApiUrl() + "/Servicepage/OrderSignPage?appId=0&orderId=" + orderId + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&userCode=";
                    DispatchUtils.WebLauncher.launch(activity, urlOrder, nameText.getText().toString().trim());
                }

                @Override
                public void failCallBack(String... result) {

                }
            });
        }
        signDialog.showAtLocation(getActivity().getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Makes a single location request: the first fix stops the service and is passed on to
     * loadOrderDetail.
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
                loadOrderDetail(bdLocation);
            }
        });
    }


    /**
     * Replaces guideMap on every call. An empty orderId stops here with a toast and sends no
     * request.
     */
    private void loadOrderDetail(final AMapLocation bdLocation) {
        guideMap = new HashMap<>();
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showText("单号异常，请重新获取数据");
            return;
        }
        // The fix is converted with CoordinateUtils.convertToGps, and its WGS values are what get
        // sent as lat and lon.
        GPS gps = CoordinateUtils.convertToGps(bdLocation.getLatitude(), bdLocation.getLongitude());
        guideMap.put("sourceid", orderId);
        String token = (String) com.orhanobut.hawk.f.a("token_key");
        Log.e("uncaughtException", "ReqParams getParams token: ***");
        guideMap.put("tk", token);
        guideMap.put("vc", String.valueOf(AppUtils.getVersionCode()));
        guideMap.put("lat", gps.getWgLat());
        guideMap.put("lon", gps.getWgLon());
        guideMap.put("pkname", "com.beldalin.gps");

        ApiClient.post(ApiUrls.getOrderNavigationPassPointUrl, guideMap, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                handleOrderDetail((OrderDakaDetailBean) response);
            }

            @Override
            public void onError(HttpError error, Exception e) {
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showText("请重新获取数据");
            }

            public void handleOrderDetail(OrderDakaDetailBean bean) {
                orderDakaDetail = bean;
                // s == 1 means success. Only the first Lcarr entry is used as the navigation
                // target.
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
                    // On failure the server's message m is shown, and the loading dialog is closed
                    // because no navigation will follow.
                    DialogUtil.dismissDialog(loadingDialog);
                    ToastUtil.showText(bean.getM());
                }
            }
        });
    }

    private void loadCarInfo() {
        guideMap = new HashMap<>();
        String token = (String) com.orhanobut.hawk.f.a("token_key");
        Log.e("uncaughtException", "ReqParams getParams token: ***");
        guideMap.put("tk", token);
        guideMap.put("vc", String.valueOf(AppUtils.getVersionCode()));
        guideMap.put("pkname", "com.beldalin.gps");

        ApiClient.post(ApiUrls.queryVehicleMsgSupplementUrl, guideMap, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                handleCarInfo((BigCarInfoBean) response);
            }

            // vs == 0 opens the vehicle-info entry screen instead of locating. Any other value
            // goes on to the location request and the order-detail request.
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
            public void onError(HttpError error, Exception e) {
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showText("请重新获取数据");
            }
        });
    }

    private void openCarInfoActivity(BigCarInfoBean bean) {
        Intent intent = new Intent(getActivity(), RecordCarInfoActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    /**
     * Switches to the VIP tab when the fragment is attached to a MainActivity. It does nothing
     * when getActivity() is null.
     */
    public void toVip(int type) {
        MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity != null) {
            mainActivity.selectVipTab();
        }
    }

    /**
     * Check-in: debounced on the lay_daka id, aborted with a network event when offline, then
     * compares a fresh fix with the stored start point of carrierId.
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
        // When several entries match, the last one wins. When none match, the empty bean gives
        // null lat and lon, and the confirmation dialog below is used.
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
                // Coordinates that are missing or empty can't be checked for distance, so the user
                // must confirm before submitting.
                if (lat != null && lon != null && !"".equals(lat) && !"".equals(lon)) {
                    //获取手机所处位置坐标
                    final double lat2 = bdLocation.getLatitude();
                    final double lon2 = bdLocation.getLongitude();
                    //计算两个坐标的距离
                    DPoint newPoint = CoordinateUtils.convertBaiduPoint(PubParamsApplication.getAppContext(), new DPoint(Double.valueOf(lat).doubleValue(), Double.valueOf(lon).doubleValue()));
                    LatLng latLng = new LatLng(newPoint.getLatitude(),newPoint.getLongitude());
                    float distance = AMapUtils.calculateLineDistance( latLng, new LatLng(lat2,lon2));
                    System.out.println("距离1-->>" + distance);
                    // A distance over 500 metres asks for confirmation. Confirming submits the
                    // same fix, and cancelling submits nothing.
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
        // cashAmount and balanceAmount hold the fix's latitude and longitude as text here, and
        // currentAddr holds its address.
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
                    // The HTTP callback may run off the UI thread, so UI work is posted to it.
                    // When the fragment is detached, requireNonNull throws and the exception is
                    // only printed.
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
                            if (da.has("voicemsg")) {
                                if (!TextUtils.isEmpty("" + da.get("voicemsg"))) {
                                    // The engine is created before playTTS so the voice message
                                    // has a player.
                                    initNaviEngine();
                                    naviEngine.playTTS("" + da.get("voicemsg"), true);
                                }
                            }
                        }
                        // A successful check-in ends navigation, clears the pending flag and
                        // reloads the order.
                        stopNavigation();
                        dakaPending = false;
                        ToastUtil.showText("打卡成功！");
                        refreshOrderData();
                    } else {
                        String errorMsg = jObject.get("m") + "";
                        // A state other than "1" goes through onFailure, so the user sees the
                        // generic server-error toast, not m.
                        onFailure(new Exception(), errorMsg);
                    }
                } catch (Exception e) {
                    onFailure(e, e.toString());
                }
            }
        });
        // The status report is sent right after the check-in request starts, without waiting for
        // its result.
        boolean locationService = ServiceUtil.isServiceRunning(getActivity(), "MyLocationService");
        boolean musicService = ServiceUtil.isServiceRunning(getActivity(), "ZwyPlayerMusicService");
        // 上报服务状态
        if (Build.VERSION.SDK_INT >= 23) {
            int pm_flag = netUtil.isIgnoringBatteryOptimizations() ? 1 : 0;
            // A state code that is not numeric throws NumberFormatException here.
            updateResultBean = new UpdateResultBean(0, locationService ? 1 : 0, -1, pm_flag, Integer.valueOf(userPrefs2.getStateCode()).intValue(),
                    DateFormats.formatNow(), "打卡上报 ：音乐是否播放 :  " + musicService);
        } else {
            updateResultBean = new UpdateResultBean(0, locationService ? 1 : 0, -1, -1, Integer.valueOf(userPrefs2.getStateCode()).intValue(),
                    DateFormats.formatNow(), "打卡上报 ：音乐是否播放 :  " + musicService);
        }
        if (updateResultUtil == null) {
            updateResultUtil = new UpdateResultUtil(getActivity());
        }
        updateResultUtil.updateResult(updateResultBean, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach this switch. The guide screen returns resultCode 2 and is
        // handled separately below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        {
                            // Interval defaults to "0". A positive value schedules location
                            // sending, "-2" leaves the timer untouched, and any other value
                            // cancels it and re-authorises the location SDK. Non-numeric text
                            // throws.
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
                            // A check-in that was started now becomes pending until submitCheckIn
                            // succeeds.
                            if (dakaStarted) {
                                dakaPending = true;
                                dakaStarted = false;
                            }
                            String voicemsg = data.getStringExtra("voicemsg");
                            if (!TextUtils.isEmpty(voicemsg)) {
                                naviEngine.playTTS(voicemsg, true);
                            }
                            stopNavigation();
                            // The red-packet screen opens only for a randomid that is non-null,
                            // non-empty and not "0".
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

                    // Reuses currentPoint and orderDakaDetail from the last loadOrderDetail, so
                    // that call must have completed first. data is read without a null check.
                    carInfo = (CarInfoBean) data.getSerializableExtra("bean");

                    // 添加地理围栏
                    addGeoFence(currentPoint);
                    //打开导航引擎
                    startNavigation(currentPoint, orderDakaDetail);
                    break;

                case 1001:
                    couponMoney = data.getStringExtra("money");
                    couponChecked = data.getIntExtra("djqid", 0);
                    // "0" means no coupon was chosen and "-1" means none are available. Any other
                    // value is shown as a deduction.
                    if ("0".equals(couponMoney)) {
                        noteText.setText("");
                    } else if ("-1".equals(couponMoney)) {
                        noteText.setText("无可用代金券");
                    } else {
                        noteText.setText("-" + couponMoney);
                    }
                    // The total is sdpost minus the coupon amount, e.g. sdpost "120" with money
                    // "20" gives 100.0. Non-numeric text throws NumberFormatException.
                    freightTotal = Double.valueOf(orderDetail.getDa().getSdpost()) - Double.valueOf(couponMoney);
                    freightTotalView.setText(String.valueOf(freightTotal));

                    break;
                default:
                    break;
            }
        }
        // The returned index is marked read. allGuideRead becomes true only if every model is
        // read, and the loop stops at the first unread one. An empty list leaves the flag
        // unchanged.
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

    private void uploadNaviLocation(AMapNaviLocation aMapNaviLocation) {
        // Uploads are skipped until push is ready and while an order load is in progress.
        if (!AppConfig.INSTANCE.isJpushReady())
            return;
        if (!isLoadingOrder) {
            if (aMapNaviLocation != null) {
                if (uploadUtils == null) {
                    uploadUtils = UploadLocationUtils.getInstance();
                }
                uploadUtils.uploadLocation(aMapNaviLocation, 1);//上传位置
            }
            // The cooldown restarts even when the location is null.
            startCooldown();
        }
    }

    /**
     * Reports the end point of the planned path as the navigation record for the first Lcarr entry
     * of the loaded order.
     */
    private void reportArrival(AMapNaviPath aMapPath) {
        NaviLatLng latLng = aMapPath.getEndPoint();
        guideMap = new HashMap<>();
        // guideMap has already been replaced, so an early return here still drops the previous
        // parameters.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showText("单号异常，请重新获取数据");
            return;
        }
        String token = (String) com.orhanobut.hawk.f.a("token_key");
        Log.e("uncaughtException", "ReqParams getParams token: ***");
        guideMap.put("tk", token);
        guideMap.put("vc", String.valueOf(AppUtils.getVersionCode()));
        guideMap.put("addr", "");
        // Without loaded order detail there is no oid, type or lcid to send, so no request is
        // made.
        if (orderDakaDetail == null) {
            Log.d(TAG, "orderDakaDetailBean == null ? ---> " + (orderDakaDetail == null));
            return;
        }
        guideMap.put("oid", orderDakaDetail.getDa().getId());
        guideMap.put("type", orderDakaDetail.getDa().getOst());
        guideMap.put("lcid", orderDakaDetail.getDa().getLcarr().get(0).getLcid());
        // The path end point is converted to WGS before sending, matching loadOrderDetail.
        GPS gps = CoordinateUtils.fromNaviLatLng(latLng);
        guideMap.put("lat", gps.getWgLat());
        guideMap.put("lon", gps.getWgLon());
        guideMap.put("pkname", "com.beldalin.gps");
        Log.d(TAG, "params --> " + guideMap.toString());

        ApiClient.post(ApiUrls.saveDriverNavigationRecordUrl, guideMap, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                // The server reply is only logged. Neither success nor error changes any state.
                handleResponse((String) response);
            }

            @Override
            public void onError(HttpError error, Exception e) {
                Log.d(TAG, " onError ---> " + e.toString());
            }

            public void handleResponse(String response) {
                Log.d(TAG, " onSuccess ---> " + response);
            }
        });

    }

    /**
     * Returns null until both the inflater and the container are set. The view is inflated with
     * attachToRoot false, so the caller must add it. Both buttons share onClick.
     */
    private View createBottomView(String fromText, String toText) {
        if (inflater == null || bottomContainer == null) {
            return null;
        }
        bottomNavView = inflater.inflate(R.layout.navigation_bottom_layout, bottomContainer, false);

        headerText = bottomNavView.findViewById(R.id.tv_btn_exception_upload);
        addressHintView = bottomNavView.findViewById(R.id.tv_btn_daka);
        addressHintView.setText(toText);

        headerText.setOnClickListener(this::onClick);
        addressHintView.setOnClickListener(this::onClick);

        return bottomNavView;
    }

}
