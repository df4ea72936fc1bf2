package com.beldalin.gps.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.HomepageExceptionBean;
import com.beldalin.gps.bean.MoneyTypeBean;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.location.UploadLocationUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows the driver's current order in one of three modes chosen by the sta argument of
 * requestOrder. Mode 1 queries getWaitPayDataUrl by payno. Modes 2 and 3 query
 * getOrderAndRequirementDataUrl by sourceid, and only mode 3 starts uploads and tracking state.
 */
public class CurrentBillFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG;

    private Activity activity;

    private Dialog loadingDialog;// 加载提示框
    private LinearLayout callLayout;
    private TextView companyView;
    private TextView fromCityView;
    private TextView endAddressText;
    private TextView priceText;
    private TextView dateView;
    private TextView nameText;
    private TextView arrivalPayText;
    private TextView goodsAmountView;
    private TextView cardSignView;
    private TextView addressText2;
    private TextView freightTotalView;
    private TextView distanceView;
    private TextView dispatchNoView;
    private TextView confirmText;
    private TextView dtmView;
    private TextView minuteLabelText;
    private TextView cycleText;
    private TextView scmText;
    private ArrayList<MoneyTypeBean> moneyTypes;
    private ArrayList<OrderDetailBean.DaBean.PaytypeBean> payTypes;
    private ArrayList<OrderDetailBean.DaBean.LcarrBean> lcarrList = new ArrayList<>();
    private OrderDetailAdapter lcarrAdapter;
    private ListView jiedanListView;
    private TextView couponText;
    TextView infoText;
    TextView tipText;
    private TextView actionTextView;
    private TextView firstInfoText;
    private TextView thirdInfoText;
    private TextView demandRemarkText;
    private LinearLayout endLayout;
    private LinearLayout costLayout;
    private LinearLayout arrivedLayout;
    private LinearLayout signLayout;
    private LinearLayout depositLayout;
    private TextView goodsInfoText;
    private TextView dateText;
    private TextView pendingLineText;
    private TextView countdownText;
    private TextView pendingValidityText;
    private TextView linkText;
    private TextView agreementView;
    private LinearLayout actionLayout;
    private LinearLayout contentLayout;
    private TextView emptyHintText;
    private TextView locationText;
    private LinearLayout lineCodeLayout;
    private TextView lineCodeView;
    private LinearLayout bannerLayout;
    private TextView detailText;
    private TextView badgeText;
    private LinearLayout confirmLayout;
    private LinearLayout bottomButtonLayout;
    private String orderId = "";

    /**
     * Seconds left on the mode-1 countdown, taken from ltm. A value of 0 means no countdown runs.
     */
    private long countdownSeconds = 0;

    private String startCity = "";
    private String carrierId = "";
    private String cargoName = "";
    private String fromCity = "";
    private String toCity = "";
    private String carNo = "";
    private String price = "0";
    private String distanceKm = "0";
    private String payMode = "0";
    private String clearMoneyTypes = "0";
    private String trackUrl = "";

    private Handler delayHandler = new Handler();
    private Handler handler;

    private UploadLocationUtils uploadUtils;
    private OrderDetailBean orderDetail;
    private String pendingCode;
    private String contactPhone = "";
    private String arriveFlag;
    /**
     * Set when a tap on addressText2 must wait for the order. A mode-3 response with nst 1 or 3
     * replays it and clears the flag.
     */
    private boolean dakaPending = false;
    private String cardSignCode;
    private String arrivalCodeUrl;
    private String driverName;
    private String vehicleNo;
    /**
     * "-1" means the last node scanned was not of type "90", and "90" means it was. Set only while
     * nst is 6.
     */
    private String lastOrderId = "-1";
    /**
     * isOper of the latest type-90 node, and "0" when absent. "1" switches nameText to "查看签收".
     */
    private String arriveStatus = "0";
    /**
     * isForceOper of the latest type-90 node, and "0" when absent.
     */
    private String extraFee = "0";
    private UserSharedPreferences userPrefs2;
    private String currentOrderId;
    private List<ShippingNoteInfo> shippingNotes;
    private ShippingNoteInfo[] shippingNoteInfos;
    private String shippingNotesJson;
    private UserSharedPreferences userPrefs;
    private String couponMoney = "0";
    private int couponCheckedCount = 0;
    /**
     * sdpost minus couponMoney. It keeps its last value when either one fails to parse.
     */
    private double freightTotal = 0;
    private String carTypeCode = "0";
    private String payFlag;
    private int orderStatus;
    private String balanceText = "0";
    /**
     * While true, mode-3 responses skip promptIfMissing.
     */
    private boolean isHidden = false;

    /**
     * Loads one order and fills the views for mode sta. Without a network it posts
     * "NET_STATE_CHANGED" on the EventBus, shows a toast and does nothing more. Otherwise it takes
     * one location fix first, because the non-1 requests carry the position and the fix also
     * supplies fallback points. The loading dialog shown here is closed in handleResponse or
     * onFailure.
     */
    private void requestOrder(final int sta, String orderNo) {
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        lcarrList.clear();
        loadingDialog.show();
        refreshLocationIcon();
        // A new locator is made for each request and stopped inside its own listener, so each
        // request uses one fix.
        BDLocByOneService2 bdLocByOneService2 = new BDLocByOneService2(activity.getApplicationContext());
        bdLocByOneService2.startLocation();
        bdLocByOneService2.setListener(bdLocation -> {
            bdLocByOneService2.stopLocation();

            final double latitude = bdLocation.getLatitude();
            final double longitude = bdLocation.getLongitude();
            String address = bdLocation.getAddress();
            Log.d("yln------", "--" + address);
            updateAddress(bdLocation);

            // The request sends the converted getWgLat/getWgLon values. The raw latitude and
            // longitude of the fix are kept for the shipping-note fallbacks below.
            final GPS gg = CoordinateUtils.convertToGps(latitude, longitude);
            AjaxParams params = new AjaxParams();
            params.put("tk", userPrefs2.getLogonBean().getToken());
            params.put("vc", String.valueOf(AppUtils.getVersionCode()));
            // Mode 1 identifies the order by payno and sends no position. The other modes send
            // sourceid, type "3" and the converted position.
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
            // The endpoint is chosen by the same sta == 1 test as the parameters above, so the two
            // must change together.
            fh.post(sta == 1 ? ApiUrls.getWaitPayDataUrl : ApiUrls.getOrderAndRequirementDataUrl, params, new AjaxCallBack() {
                @Override
                public void onSuccess(Object t) {
                    // The cast assumes the callback delivers the body as a String. Any other type
                    // throws ClassCastException here, outside the catch in handleResponse.
                    handleResponse((String) t);
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    try {
                        // Toast and dialog work is posted to the UI thread through the Activity.
                        // Once the fragment is detached, getActivity() is null and requireNonNull
                        // throws. That exception is caught below, so nothing is shown and the
                        // loading dialog is not dismissed from here.
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                            ToastUtil.showResId(R.string.server_error);
                            DialogUtil.dismissDialog(loadingDialog);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Parses the body and updates state for mode sta. An s of 1 fills the views, an s
                // of 2 opens the account dialog, and any other s only closes the loading dialog.
                // Any exception, such as a detached fragment or a missing field, goes to onFailure
                // and shows the server error toast.
                public void handleResponse(String str) {
                    try {
                        // The dialog is dismissed before parsing, so it closes even when the parse
                        // or a later step throws.
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));
                        Log.d(TAG, "onSuccess -- > " + str);
                        orderDetail = JsonUtils.fromJson(str, OrderDetailBean.class);
                        if (1 == orderDetail.getS()) {
                            cargoName = orderDetail.getDa().getShipno();
                            if (sta == 3) {
                                bindShipNo(cargoName);
                            }
                            // Example: fc "A", tc "B", gn "Coal", wt "30", dryn "X" give
                            // "A-B,Coal30吨,X". Only mode 2 shows it.
                            String genst = orderDetail.getDa().getFc() + "-" + orderDetail.getDa().getTc() + ","
                                    + orderDetail.getDa().getGn() + orderDetail.getDa().getWt() + "吨," + orderDetail.getDa().getDryn();
                            String ltm = orderDetail.getDa().getTlStr();
                            // Concatenating with "" turns each value into text, and a null object
                            // becomes the text "null".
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
                            // distanceKm and pendingCode keep their previous values when the
                            // server sends them empty.
                            if (!StringUtil.isNullOrEmpty(orderDetail.getDa().getReported())) {
                                distanceKm = (orderDetail.getDa().getReported());
                            }
                            if (!StringUtil.isNullOrEmpty(orderDetail.getDa().getRvordurl())) {
                                pendingCode = (orderDetail.getDa().getRvordurl());
                            }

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

                                // A missing or non-numeric ltm gives 0, and the countdown starts
                                // only for a positive value. Any queued countdownTask is removed
                                // first so two tick chains never run at once. The first tick comes
                                // after 1000 ms.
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

                                // Example: sdpost "500" and couponMoney "20" give 480.0, shown as
                                // "480.0". If either string does not parse, freightTotal keeps its
                                // previous value. couponMoney is read here, before the deposit
                                // branch below may reset it to "0".
                                try {
                                    freightTotal = Double.valueOf(orderDetail.getDa().getSdpost()) - Double.valueOf(couponMoney);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                companyView.setText(orderDetail.getDa().getCpna());
                                freightTotalView.setText(freightTotal + "");
                                // deposittype "1" drops the selected coupon and makes dateText a
                                // non-clickable "押金可退款" label. Any other value makes it the
                                // clickable "费用明细" link. depositLayout is hidden in both cases.
                                if (clearMoneyTypes.equals("1")) {
                                    depositLayout.setVisibility(View.GONE);
                                    couponMoney = "0";
                                    couponCheckedCount = 0;
                                    dateText.setText("押金可退款");
                                    dateText.setTextColor(getResources().getColor(R.color.color_999999));
                                    dateText.setClickable(false);
                                } else {
                                    depositLayout.setVisibility(View.GONE);
                                    dateText.setTextColor(getResources().getColor(R.color.color_368ee0));
                                    dateText.setText("费用明细");
                                    dateText.setClickable(true);
                                }

                                // moneyTypes is rebuilt from sparr on every mode-1 response. It
                                // must already exist when sparr has entries, because add is called
                                // on it.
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
                                // The prompt for missing fields appears only while the fragment is
                                // not hidden.
                                if (!isHidden) {
                                    promptIfMissing(cargoName, fromCity, toCity, pendingCode);
                                }
                                locationText.setText(cargoName);
                                thirdInfoText.setText(fromCity + "-" + toCity);
                                demandRemarkText.setText("需求备注：" + currentOrderId);
                                distanceView.setText(orderDetail.getDa().getDist());
                                firstInfoText.setText(ltm);
                                startUpload();
                                // When isJpushReady is true, a second one-shot fix is uploaded
                                // through uploadUtils with 0 and also refreshes the shown address.
                                if (AppConfig.INSTANCE.isJpushReady()) {
                                    BDLocByOneService2 bdLocByOneService = new BDLocByOneService2(activity.getApplicationContext());
                                    bdLocByOneService.startLocation();
                                    bdLocByOneService.setListener(new AMapLocationListener() {
                                        @Override
                                        public void onLocationChanged(AMapLocation bdLocation) {
                                            bdLocByOneService.stopLocation();
                                            uploadUtils.uploadLocation(bdLocation, 0);

                                            String address = bdLocation.getAddress();
                                            Log.d("yln------", "--" + address);
                                            updateAddress(bdLocation);
                                        }
                                    });
                                }
                                // Each carrier entry gets the ctarr items whose lcid equals its
                                // own. getLcid() of every lcarr entry must be non-null because
                                // equals is called on it. When ctarr is null or empty, entries
                                // keep whatever ctarr they arrived with.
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
                                // The adapter is made once and later only given the new list. This
                                // keeps the same adapter on jiedanListView.
                                if (lcarrAdapter == null) {
                                    lcarrAdapter = new OrderDetailAdapter(activity, lcarrList);
                                    jiedanListView.setAdapter(lcarrAdapter);
                                } else {
                                    lcarrAdapter.setItems(lcarrList);
                                    lcarrAdapter.notifyDataSetChanged();
                                }

                                if (!StringUtil.isNullOrEmpty(orderDetail.getDa().getCardsignbtnstr())) {
                                    String cardsignbtnstr = orderDetail.getDa().getCardsignbtnstr();
                                    if (cardsignbtnstr != null && !"".equals(cardsignbtnstr)) {
                                        cardSignView.setText(cardsignbtnstr);
                                    }
                                }

                                arriveFlag = orderDetail.getDa().getIss() + "";
                                cardSignCode = orderDetail.getDa().getCardsignhandovercode();
                                arrivalCodeUrl = orderDetail.getDa().getReachhandovercode();
                                // Integer.valueOf throws NumberFormatException for an empty or
                                // non-numeric nst. The outer catch then sends it to onFailure,
                                // which shows the server error toast. The views filled before this
                                // line stay updated, and the layouts below are not changed.
                                orderStatus = Integer.valueOf(orderDetail.getDa().getNst());
                                String issFcardSign = orderDetail.getDa().getIssfcardsign() + "";
                                contactPhone = orderDetail.getDa().getContactPhone() + "";
                                driverName = orderDetail.getDa().getDriverName();
                                vehicleNo = orderDetail.getDa().getVehicleNo();
                                // Zero coordinates and empty location texts in each shipping note
                                // are filled in. Start values come from the first entry of
                                // lcarrList and end values from the last. When that entry has no
                                // value, the raw fix from this request (latitude, longitude,
                                // address) is used. lcarrList must not be empty here, or get(0)
                                // throws and the response goes to onFailure. Every note is also
                                // stamped with the current driverName and vehicleNo.
                                if (orderDetail.getDa().getShippingNoteInfo() != null && orderDetail.getDa().getShippingNoteInfo().size() > 0) {
                                    int num = shippingNotes == null ? 0 : shippingNotes.size();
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
                                            shippingNoteInfo.setStartLocationText(StringUtil.isNullOrEmpty(shippingNoteInfo.getStartLocationText()) ? address : lcarrList.get(0).getAds());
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
                                        // After the loop, balanceText holds the startFlag of the
                                        // last note. startByStatus receives that value.
                                        balanceText = shippingNoteInfo.getStartFlag();
                                        shippingNoteInfo.setVehicleNumber(vehicleNo);
                                        shippingNoteInfo.setDriverName(driverName);
                                        shippingNoteInfos[j] = shippingNoteInfo;
                                    }
                                    // shippingNotesJson becomes "" when serialization yields
                                    // nothing. When the response has no shipping notes,
                                    // shippingNoteInfos and shippingNotesJson keep their previous
                                    // values.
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

                                // These three are reset before the scan so values from an earlier
                                // response never carry over. The scan runs only when nst is 6.
                                // Each node of type "90" sets lastOrderId to "90" and copies
                                // isOper into arriveStatus and isForceOper into extraFee, with "0"
                                // when empty. Any other node sets lastOrderId back to "-1" but
                                // leaves arriveStatus and extraFee alone. So lastOrderId ends as
                                // "90" only when the last node is of type 90. nodeList is emptied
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

                                // Layout choice. issfcardsign "1" keeps callLayout visible in the
                                // first two states. In both branches, iss "1" shows the "签署运输协议"
                                // prompt, nst 0 shows the "我已到场，点击此处" prompt, and any other nst
                                // shows the in-transit layouts. In that last case only the
                                // issfcardsign "1" branch shows confirmLayout and arrivedLayout.
                                if ("1".equals(issFcardSign)) {
                                    if (arriveFlag.equals("1")) {
                                        actionTextView.setText("签署运输协议");
                                        signLayout.setVisibility(View.VISIBLE);
                                        arrivedLayout.setVisibility(View.GONE);
                                        bottomButtonLayout.setVisibility(View.VISIBLE);
                                        actionLayout.setVisibility(View.GONE);
                                        emptyHintText.setVisibility(View.GONE);
                                        endLayout.setVisibility(View.GONE);
                                        costLayout.setVisibility(View.GONE);
                                        callLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        if (orderStatus == 0) {
                                            actionTextView.setText("我已到场，点击此处");
                                            signLayout.setVisibility(View.VISIBLE);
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
                                            signLayout.setVisibility(View.GONE);
                                            arrivedLayout.setVisibility(View.VISIBLE);
                                            endLayout.setVisibility(View.VISIBLE);
                                            costLayout.setVisibility(View.VISIBLE);
                                            bottomButtonLayout.setVisibility(View.VISIBLE);
                                            actionLayout.setVisibility(View.VISIBLE);
                                            emptyHintText.setVisibility(View.GONE);
                                            confirmLayout.setVisibility(View.VISIBLE);
                                            callLayout.setVisibility(View.GONE);
                                            // In this branch nameText needs a type-90 last node
                                            // and an arriveStatus other than "0". It reads "查看签收"
                                            // when arriveStatus is "1" and "签收" otherwise.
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
                                        actionTextView.setText("签署运输协议");
                                        signLayout.setVisibility(View.VISIBLE);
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
                                            actionTextView.setText("我已到场，点击此处");
                                            signLayout.setVisibility(View.VISIBLE);
                                            bottomButtonLayout.setVisibility(View.VISIBLE);
                                            actionLayout.setVisibility(View.GONE);
                                            emptyHintText.setVisibility(View.GONE);
                                            arrivedLayout.setVisibility(View.GONE);
                                            endLayout.setVisibility(View.GONE);
                                            costLayout.setVisibility(View.GONE);
                                            callLayout.setVisibility(View.GONE);
                                        } else {
                                            signLayout.setVisibility(View.GONE);
                                            arrivedLayout.setVisibility(View.GONE);
                                            endLayout.setVisibility(View.VISIBLE);
                                            costLayout.setVisibility(View.VISIBLE);
                                            bottomButtonLayout.setVisibility(View.VISIBLE);
                                            actionLayout.setVisibility(View.VISIBLE);
                                            emptyHintText.setVisibility(View.GONE);
                                            confirmLayout.setVisibility(View.GONE);
                                            callLayout.setVisibility(View.GONE);
                                            // Unlike the branch above, nameText is shown for a
                                            // type-90 last node whatever arriveStatus is, so "签收"
                                            // also appears when arriveStatus is "0".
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
                                startByStatus(lcarrList, balanceText);
                            } else if (2 == sta) {
                                linkText.setText(cargoName);
                                pendingLineText.setText(genst);
                                countdownText.setText(userPrefs2.getLogonBean().getRegName());
                                pendingValidityText.setText(ltm);
                                goodsAmountView.setText("￥" + sdm);
                                arrivalPayText.setText("￥" + tpm);
                                badgeText.setText("￥" + rpm);
                                scmText.setText("￥" + scm);
                                cycleText.setText(price);
                                minuteLabelText.setText("" + pdm);
                                dtmView.setText(carNo);
                                dispatchNoView.setText("调度：" + orderDetail.getDa().getLpn());
                                confirmText.setText(orderDetail.getDa().getLp());
                            }
                            // Outside mode 3 the timer is cancelled, message 1 is removed and
                            // navigation stops. Only mode 3 keeps these running.
                            if (3 != sta) {
                                cancelTimer();
                            }

                            Log.d(TAG, "sta --> " + sta);

                            if (3 != sta) {
                                Log.d(TAG, "handler != null --> " + (handler != null));
                                Log.d(TAG, "handler.hasMessages(1) --> " + handler.hasMessages(1));
                                if (null != handler && handler.hasMessages(1)) {
                                    handler.removeMessages(1);
                                }
                                stopNavigation();
                            }

                            // A pending tap on addressText2 is replayed once, only in mode 3 and
                            // only when nst is 1 or 3. The flag is cleared before performClick so
                            // the replay cannot repeat.
                            if (3 == sta && (orderStatus == 1 || orderStatus == 3) && dakaPending) {
                                dakaPending = false;
                                addressText2.performClick();
                            }
                        } else if (2 == orderDetail.getS()) {
                            // An s of 2 opens the account dialog with auth and leaves every view
                            // as it was.
                            SessionDialogManager.getInstance().showAccountDialog(activity, orderDetail.getAuth() + "");
                        }
                    } catch (Exception e2) {
                        // Any failure while handling the body is reported like a request failure:
                        // the server error toast is shown and the dialog is dismissed.
                        onFailure(e2, e2.toString());
                    }
                }
            });
        });
    }

}
