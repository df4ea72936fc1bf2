package com.beldalin.gps.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.beldalin.gps.R;
import com.beldalin.gps.active.ConfigDaKaActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.IfQSBean;
import com.beldalin.gps.bean.OrderDakaDetailBean;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.location.UploadLocationUtils;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.DispatchUtils;
import com.beldalin.gps.util.NaviErrorUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import pub.devrel.easypermissions.EasyPermissions;
import watercamera.util.ClickDebouncer;


/**
 * Fragment for the driver's current bill. It handles punch (打卡) entry, truck navigation, a
 * geofence around a point, delayed location upload, a cooling window for reports, the displayed
 * address and the contract-sign status check.
 */
public class CurrentBillFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = CurrentBillFragment.class.getSimpleName();

    TextView headerText;
    TextView addressHintView;
    private View contentView;
    private Activity mActivity;
    private LinearLayout contentLayout1;
    private LinearLayout contentLayout2;
    private TextView addressText;
    private TextView errorText;
    private TextView dakaText;
    private Dialog loadingDialog;
    private LinearLayout locationWarningLayout;
    private LinearLayout addressLayout;

    private UserSharedPreferences userPrefs;
    private UserSharedPreferences userPrefs2;

    private ArrayList<OrderDetailBean.DaBean.LcarrBean> lcarrList = new ArrayList<OrderDetailBean.DaBean.LcarrBean>();
    private String orderId = "";
    private int nst;
    private String nlc = "";
    private String reported = "0";
    private String driverName;
    private String vehicleNo;
    private List<ShippingNoteInfo> list;

    private AMapNavi mAmapNavi;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Timer timer = null;
    private TimerTask task = null;
    private Timer timer1 = null;
    private TimerTask task1 = null;
    private GeoFenceClient geoFenceClient;
    private boolean isDaKaRefresh = false;
    private boolean started = false;
    private boolean useStarted = false;
    private boolean isReporting = false;
    private boolean isUpload = false;
    private String ctp = "0";
    private String fenceCustomId = "0";
    private BigCarInfoBean bigCarInfoBean;
    private Handler handler;
    private UploadLocationUtils utils;
    private AMapNaviPath mAmapNaviPath;
    private Map<String, Object> map;

    // Asks for confirmation when the driver is more than 500 m away from the current loading point.
    private void checkDistanceAndPunch(final int code) {
        if (ClickDebouncer.isFastClick(R.id.lay_daka))
            return;
        OrderDetailBean.DaBean.LcarrBean lcarrBean = new OrderDetailBean.DaBean.LcarrBean();
        // Takes the loading point whose lcid equals nlc. With duplicates, the last match wins.
        // With no match, the empty bean has no coordinates, so the distance check is skipped and
        // the punch screen opens directly.
        for (int i = 0; i < lcarrList.size(); i++) {
            if (lcarrList.get(i).getLcid().equals(nlc))
                lcarrBean = lcarrList.get(i);
        }
        final String lat = lcarrBean.getLat();
        final String lon = lcarrBean.getLon();
        // The distance check runs only when both stored coordinates are non-empty. Otherwise the
        // punch screen opens at once.
        if (null != lat && null != lon&&!"".equals(lat)&&!"".equals(lon)) {
            final BDLocByOneService2 bdLoc = new BDLocByOneService2(mActivity.getApplicationContext());
            bdLoc.startLocation();
            bdLoc.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A single fix is enough, so location stops in the first callback.
                    bdLoc.stopLocation();
                    float distance = 0;
                    double lat1 = aMapLocation.getLatitude();
                    double lon1 = aMapLocation.getLongitude();
                    DPoint dpoint = new DPoint(Double.valueOf(lat), Double.valueOf(lon));
                    // The stored point goes through CoordinateUtils.convertBaiduPoint before it is
                    // measured against the fix from the location listener.
                    DPoint desDpoint = CoordinateUtils.convertBaiduPoint(PubParamsApplication.getAppContext(), dpoint);
                    distance = AMapUtils.calculateLineDistance(new LatLng(desDpoint.getLatitude(), desDpoint.getLongitude()), new LatLng(lat1, lon1));
                    System.out.println("距离1-->>" + distance);
                    // The distance is in metres and the check is strict. At exactly 500 the punch
                    // screen opens without asking.
                    if (distance > 500) {
                        final MessageDialog messageDialog = new MessageDialog(mActivity, getString(R.string.daka_toast_title), getString(R.string.daka_toast_content), "继续执行", "取消");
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
                                // Cancelling moves a set started flag into useStarted and clears
                                // started. If started was false, nothing changes.
                                if (started) {
                                    useStarted = true;
                                    started = false;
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
     * Passes the order state to ConfigDaKaActivity. The code travels as a string extra and the
     * shipping notes go through PubParamsApplication instead of the intent. Request code 1
     * identifies the result.
     */
    private void openPunchActivity(int code) {
        Intent botnintent = new Intent(mActivity, ConfigDaKaActivity.class);
        botnintent.putExtra("orderID", orderId);
        botnintent.putExtra("nst", nst);
        botnintent.putExtra("nlc", nlc);
        botnintent.putExtra("driverName", driverName);
        botnintent.putExtra("vehicleNo", vehicleNo);
        botnintent.putExtra("sourceactive", code + "");
        botnintent.putExtra("reported", reported);
        PubParamsApplication.setShippingNotes(list);
        startActivityForResult(botnintent, 1);
    }

    /**
     * Tears down the route page, the geofence, the navigation timer and the report cooling timer.
     */
    private void reFence() {
        AmapNaviPage.getInstance().exitRouteActivity();
        AmapNaviPage.getInstance().onRouteActivityDestroyed();
        AmapNaviPage.getInstance().destroy();
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        isDaKaRefresh = false;
        // The field is nulled because a cancelled Timer cannot schedule again. startNaviTimer then
        // creates a fresh one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (timer1 != null) {
            // Cancelling timer1 drops the pending task that would clear isReporting, so the flag
            // is reset here. Without this reset, startCooling would stay blocked.
            isReporting = false;
            timer1.cancel();
            timer1 = null;
        }
    }

    /**
     * Takes one location fix and shows its address. An empty address shows the warning layout
     * instead.
     */
    public void refreshAddress() {
        final BDLocByOneService2 bdLocService1 = new BDLocByOneService2(
                mActivity.getApplicationContext());

        bdLocService1.startLocation();
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                bdLocService1.stopLocation();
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
        bdLocService1.setLocationListener(locationListener);
    }

    // Sends message 1 to the handler after the given number of minutes.
    private void startNaviTimer(int minutes) {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // The existing Timer is reused, and a new one is made only after reFence has nulled it.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Set together with scheduling. reFence clears it and cancels the timer.
        isDaKaRefresh = true;
        // The delay is computed in int milliseconds, for example 5 minutes gives 5 * 60 * 1000 =
        // 300000 ms.
        mTimer.schedule(mTimerTask, minutes * 60 * 1000);
    }

    /**
     * Takes one fresh fix as the route start, then opens the navigation route page with truck data
     * from bigCarInfoBean. An optional first argument of "0" selects car type "0", and anything
     * else selects "1".
     */
    private void startNavi(final DPoint dPoint, final OrderDakaDetailBean orderDakaDetailBean, final String... args) {
        // Nothing happens until AppConfig reports isJpushReady.
        if (!AppConfig.INSTANCE.isJpushReady())
            return;
        AMapLocationClient amapLocationClient = null;
        try {
            amapLocationClient = new AMapLocationClient(PubParamsApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        amapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                AMapCarInfo carInfo = new AMapCarInfo();
                // args[0] is read only when at least one argument was passed.
                if (args.length > 0 && args[0].equals("0")) {
                    carInfo.setCarType("0");
                } else
                    carInfo.setCarType("1");
                // Without vehicle data no route page opens, and the user is asked to fetch the
                // data again.
                if (bigCarInfoBean.getDa() != null) {
                    carInfo.setCarNumber(bigCarInfoBean.getDa().getVhno());
                    carInfo.setVehicleSize(bigCarInfoBean.getDa().getVatp() + "");
                    carInfo.setVehicleLoad(bigCarInfoBean.getDa().getTlwgt() + "");
                    carInfo.setVehicleWeight(bigCarInfoBean.getDa().getApld() + "");
                    carInfo.setVehicleLength(bigCarInfoBean.getDa().getOvlgh() + "");
                    carInfo.setVehicleWidth(bigCarInfoBean.getDa().getOvlwth() + "");
                    carInfo.setVehicleHeight(bigCarInfoBean.getDa().getOlhgt() + "");
                    carInfo.setVehicleAxis(bigCarInfoBean.getDa().getSfnbr() + "");
                    // Load and restriction switches are on so that the truck dimensions, weight
                    // and axles set above count in routing.
                    carInfo.setVehicleLoadSwitch(true);
                    carInfo.setRestriction(true);

                    initNaviEngine();
                    AmapNaviParams naviParams;
                    try {
                        // The destination is the first loading entry's address at dPoint. Without
                        // that entry, an empty Poi at (0, 0) is used. Any exception here, such as
                        // an empty lcarr list on get(0), takes the same fallback.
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
                    // The loading dialog is closed before the route page is shown.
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
                                uploadNaviLocation(aMapNaviLocation);
                            }

                            @Override
                            public void onArrivedWayPoint(int i) {
                            }

                            @Override
                            public void onStartNavi(int type) {
                                Log.d(TAG, "onStartNavi " + type);
                                // The loop keeps the last entry in HashMap iteration order. That
                                // order is unspecified, so with several paths, which path gets
                                // reported is not fixed.
                                HashMap<Integer, AMapNaviPath> map = mAmapNavi.getNaviPaths();
                                Log.d(TAG, "onStartNavi " + map.size());
                                if (map.size() > 0) {
                                    for (Map.Entry<Integer, AMapNaviPath> entry : map.entrySet()) {
                                        mAmapNaviPath = entry.getValue();
                                    }
                                    if (mAmapNaviPath != null) {
                                        Log.d(TAG, "mAmapNaviPath --> " + mAmapNaviPath.toString());
                                        reportArrival(mAmapNaviPath);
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
                                    startNavi(dPoint, orderDakaDetailBean, "0");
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
                                String btn1 = "打卡";
                                // The bottom button falls back to "打卡" when there is no detail
                                // bean or its label is empty.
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
        // One-shot fix with the cache disabled, so the route starts from a current position and
        // not a cached one.
        amapLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setLocationCacheEnable(false));
        amapLocationClient.startLocation();
    }

    /**
     * Builds a new 1000 m circular fence around the point, tagged with fenceCustomId, that fires
     * on both entering and leaving.
     */
    private void addGeoFence(DPoint dPoint) {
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
        // The action string must match the one added to the filter below, or fence events never
        // reach geofenceReceiver.
        geoFenceClient.createPendingIntent("com.location.apis.geofence.broadcast");
        // The same receiver also gets connectivity change broadcasts.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.location.apis.geofence.broadcast");
        getActivity().registerReceiver(geofenceReceiver, filter);
    }

    // Uploads one location fix after three minutes; runs only once.
    private void stratUpload() {
        if (!AppConfig.INSTANCE.isJpushReady())
            return;
        if (isUpload) {
            return;
        }
        // Set before scheduling, so later calls return even while the first upload is still
        // pending.
        isUpload = true;
        if (utils == null) {
            utils = UploadLocationUtils.getInstance();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                final BDLocByOneService2 bdLocService2 = new BDLocByOneService2(
                        mActivity.getApplicationContext());
                bdLocService2.startLocation();
                AMapLocationListener locationListener2 = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        bdLocService2.stopLocation();
                        // The upload runs first. Message 2 then tells the handler it is done.
                        utils.uploadLocation(location, 0);
                        CurrentBillFragment.this.handler.sendEmptyMessage(2);
                    }
                };
                bdLocService2.setLocationListener(locationListener2);
            }

        };
        if (timer == null) {
            timer = new Timer();
        }
        // 3 * 60 * 1000 = 180000 ms.
        timer.schedule(task, 3 * 60 * 1000);


    }

    // Blocks repeated reports for five minutes.
    private void startCooling() {
        // While a window is active, a new call does nothing, so the five minutes are counted from
        // the first report and never extended.
        if (isReporting) {
            return;
        }
        task1 = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread and clears the flag when the window ends.
                isReporting = false;
            }
        };
        isReporting = true;
        if (timer1 == null) {
            timer1 = new Timer();
        }
        // 5 * 60 * 1000 = 300000 ms.
        timer1.schedule(task1, 5 * 60 * 1000);
    }

    /**
     * Shows the fix's address text when there is one. Non-zero coordinates without text fall back
     * to reverse geocoding.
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

    private void reverseGeocode(AMapLocation location) {
        if (!AppConfig.INSTANCE.isJpushReady())
            return;
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(getActivity());
        } catch (AMapException amapException) {
            amapException.printStackTrace();
        }
        // The query is made only for a fix with error code 0 and an empty adCode.
        if (null != location && location.getErrorCode() == 0 && StringUtil.isNullOrEmpty(location.getAdCode())) {
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // Searches within 200 m of the point, with coordinates given in the AMAP system.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    String address = regeocodeResult.a().a();
                    // An empty result leaves the current display unchanged.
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
     * Asks the server for the contract-sign state of oid and either shows the order dialog or
     * opens the contract signing page.
     */
    private void requestSIgntStatus(final String oid) {
        map = RequestParamsFactory.getMapParams();
        map.put("oid", oid);
        ApiClient.post(ApiUrls.contractSignInfoCheckUrl, map, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                handleSuccess((IfQSBean) response);
            }

            @Override
            public void onError(b.aa request, Exception e) {
                Log.d(TAG, " onError ---> " + e.toString());
                ToastUtil.showText("接口信息错误，请稍后重试");
            }

            public void handleSuccess(IfQSBean bigCarInfoBean) {
                Log.d(TAG, " onSuccess ---> " + bigCarInfoBean.toString());
                // Only s == 1 counts as success. Any other value, or a missing payload, ends in
                // the same error toast through onError.
                if (bigCarInfoBean.getS() == 1) {
                    if (bigCarInfoBean.getDa() == null) {
                        onError(null, new Exception("状态错误"));
                        return;
                    }
                    int signstatus = -1;
                    // Server codes map to local states: "0"→3, "1"→0, "2"→1, "3"→2. For example,
                    // code "2" gives 1 and opens the dialog with type "2". A code outside these
                    // four keeps -1.
                    switch (bigCarInfoBean.getDa().getCode()) {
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
                            showOrderDialog(bigCarInfoBean.getDa().getMessage(), oid, "1");
                            break;
                        case 1:
                            showOrderDialog(bigCarInfoBean.getDa().getMessage(), oid, "2");

                            break;
                        case 2:
                            showOrderDialog(bigCarInfoBean.getDa().getMessage(), oid, "3");

                            break;
                        // States 3 and -1 both land here, so an unknown code also opens the
                        // signing page.
                        default:
                            // The page URL carries the version code, the login token, the package
                            // name and the fragment's orderId field as query parameters.
                            String mUrl = ApiConfig.getBaseApiUrl() + "/Contract/SignContractPage?vc="
                                    + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&pkname=" + "com.beldalin.gps"
                                    + "&oid=" + orderId;
                            DispatchUtils.WebLauncher.openUrl(mActivity, mUrl, "协议签署");
                            break;
                    }
                } else {
                    onError(null, new Exception("状态错误"));
                }
            }
        });



    }


}
