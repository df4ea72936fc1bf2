package com.beldalin.gps.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.beldalin.gps.R;
import com.beldalin.gps.active.DepositActivity;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.JiedanListBean;
import com.beldalin.gps.bean.MoneyTypeBean;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.dialog.RemarkDialog;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.mainnew.CaptainPubOrderActivity;
import com.beldalin.gps.mainnew.DriverPubOrderActivity;
import com.beldalin.gps.mainnew.FenxiangH5Activity;
import com.beldalin.gps.mainnew.JiedanListActivity;
import com.beldalin.gps.mainnew.NewMybillListActivity;
import com.beldalin.gps.mvp.daijinquan.DaijinquanMVPActivity;
import com.beldalin.gps.person.pay.PayBaoZhangJinActivity;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.WebLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Objects;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import watercamera.util.ClickDebouncer;

/**
 * Screen for the current order. Every button on it is routed through onClick, which dispatches on
 * the view id.
 */
public class CurrentBillFragment extends Fragment implements View.OnClickListener, pub.devrel.easypermissions.b_2.a_2 {

    private LinearLayout pendingLayout;
    private LinearLayout billDetailLayout;
    private ImageView arrowImage;
    private LinearLayout hideShowLayout;
    private TextView feeText;
    private TextView nameText;
    TextView orderTitleText;
    TextView orderStateText;
    private TextView tipText;
    private LinearLayout contentLayout;
    private UserSharedPreferences userPrefs2;
    private Dialog loadingDialog;
    private ResultPopupWindow payTypePopup;

    private int dtpMode = 1; // 1：司机，2：车队长
    private ArrayList<OrderDetailBean.DaBean.LcarrBean> lcarrList = new ArrayList<OrderDetailBean.DaBean.LcarrBean>();

    private String addressText3 = "";
    private Activity activity;
    private String orderId = "";
    private String carrierId = "";
    private String cargoName = "";
    private String fromCity = "";
    private String toCity = "";
    private String carNo = "";
    private String price = "0";
    private String payFlag;
    private String payMode = "0";
    private String clearMoneyTypes = "0";
    private String cardSignCode;
    private String arrivalCodeUrl;
    private String trackUrl = "";
    private String jiedanFlag;
    private ArrayList<JiedanListBean.JiedanBean> jiedanBeans = new ArrayList<JiedanListBean.JiedanBean>(); // 接单记录
    private boolean dakaPending = false;
    private boolean dakaStarted = false;

    private OrderDetailBean orderDetail;
    private String arriveFlag;
    private String lastOrderId = "-1";
    private String arriveStatus = "0";
    private String extraFee = "0";
    private String currentOrderId;

    private int orderStatus;

    private String carTypeCode = "0";
    private int pageNo = 1;
    private int couponChecked = 0;
    private String couponMoney = "0";
    private ArrayList<MoneyTypeBean> moneyTypes;
    private double freightTotal = 0.0;
    private ArrayList<OrderDetailBean.DaBean.PaytypeBean> payTypes;

    @Override
    public void onClick(View v) {
        // Each case acts only on fields that earlier loads have filled in. Where a field is still
        // null or empty, the case either shows a "loading" toast or does nothing.
        switch (v.getId()) {
            case R.id.tv_navigation:
                loadCarInfo();
                break;
            case R.id.tv_lookjdls:
                // Builds the same history URL as my_order_tv below. Keep the two in step.
                String jiedanurl = ApiConfig.getBaseApiUrl() + "/AppV3Page/ReceiveHistoryPage?" + "vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken();
                WebLauncher.openUrl(this.activity, jiedanurl, "接单历史");
                break;
            case R.id.tv_order: // 需求订单
                // When jiedanFlag is "1", the order list opens. Otherwise the publish page for the
                // current role opens, and a dtpMode other than 1 or 2 does nothing.
                if ("1".equals(jiedanFlag)) {
                    Intent startJirlxqIntent = new Intent(activity, JiedanListActivity.class);
                    startActivity(startJirlxqIntent);
                } else { // 下单页
                    if (1 == dtpMode) {
                        Intent startXuqiuIntent = new Intent(activity, DriverPubOrderActivity.class);
                        startXuqiuIntent.putExtra("price", price);
                        // Request code 6 is used for both publish pages.
                        startActivityForResult(startXuqiuIntent, 6);
                    } else if (2 == dtpMode) {
                        Intent startXuqiuIntent = new Intent(activity, CaptainPubOrderActivity.class);
                        startXuqiuIntent.putExtra("price", price);
                        startActivityForResult(startXuqiuIntent, 6);
                    }
                }
                break;
            case R.id.tv_btn_daka: // 打卡
                // The punch-in start is flagged before navigation is stopped.
                dakaStarted = true;
                stopNavigation();
                // This four-field test is repeated in lay_daka. Both buttons must show the sign
                // dialog under the same conditions, so change the two together.
                if (orderStatus == 6 && lastOrderId.equals("90") && arriveStatus.equals("0") && extraFee.equals("1")) {
                    showSignDialog();
                } else {
                    // When the pending layout is showing, checkIn(2) runs directly and the
                    // distance check is skipped.
                    if (pendingLayout.getVisibility() == View.VISIBLE) {
                        checkIn(2);
                    } else {
                        checkDistanceAndPunch(2);
                    }
                }
                break;
            case R.id.tv_qianshou: // 签收
                // Repeated taps within the debounce window are dropped, so the sign page opens
                // only once.
                if (ClickDebouncer.isRapidClick(R.id.tv_qianshou)) {
                    return;
                }
                String qsurl = ApiConfig.getPubApiUrl() + "/Servicepage/OrderSignPage?appId=0&orderId=" + orderId + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&userCode="; //签收
                WebLauncher.openUrl(activity, qsurl, (nameText.getText().toString()).trim());
                break;
            case R.id.tv_moreitem:
                startActivity(new Intent(activity, MyMessageActivity.class));
                break;
            case R.id.tv_ysz_orderno:
                WebLauncher.openPage(activity, orderId);
                break;
            case R.id.tv_xuqiu_remark: // 需求备注信息
                // The remark dialog needs a non-empty order id. Until one is set, the tap is
                // ignored.
                if (currentOrderId != null && !"".equals(currentOrderId)) {
                    RemarkDialog remdialog =
                            new RemarkDialog(activity, "备注详情", currentOrderId);
                    remdialog.show();
                }
                break;
            case R.id.tv_ysz_shezhi:
                new ToSettingPermessionUtil(CurrentBillFragment.this.getContext()).openSetting();
                break;
            case R.id.btn_guiji_detail:
                // An empty trackUrl means the track data has not arrived yet, so the user is told
                // to wait.
                if (StringUtil.isNullOrEmpty(trackUrl)) {
                    ToastUtil.showText("获取数据中，请稍后……");
                    return;
                }
                WebLauncher.openUrl(activity, trackUrl, "轨迹详情");
                break;
            case R.id.lay_arrivle:
                // arriveFlag stays null until the order data loads. "1" asks for the sign status;
                // any other value goes straight to checkIn(1).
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
            case R.id.lay_look:
                if ((MainActivity) activity != null) {
                    ((MainActivity) activity).setCurrentTab(0);
                }
                break;
            case R.id.linear_hide_or_show:
                // Only the tag "hide" counts as collapsed. A null or any other tag is treated as
                // expanded, so the first tap collapses the detail.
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
            case R.id.share_goods_tv:
                // Sharing needs at least one pending-load record. An empty or null list only shows
                // a toast.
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
            case R.id.btn_djd_cancle: {
                // Cancelling goes through a confirmation dialog. The request is the same as
                // btn_djd_sure except that yn is "0".
                MessageDialog msgdialog = new MessageDialog(activity, "取消接单确认", "是否确认取消接单？", "确认取消", "取消");
                msgdialog.show();
                msgdialog.setSubmitListener(new MessageDialog.OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        // Network is checked before the loading dialog and the location request,
                        // so nothing is left showing when offline.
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
                                // Location is stopped on the first fix, so one tap sends one
                                // request.
                                service.stopLocation();
                                // The AMap fix goes through CoordinateUtils.convertToGps, and its
                                // wgLat/wgLon values are what the request sends.
                                GPS mob = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                                // Despite the variable name, this is the full address string, sent
                                // as addr.
                                String cityCode = amapLocation.getAddress();
                                AjaxParams params = new AjaxParams();
                                params.put("tk", userPrefs2.getLogonBean().getToken());
                                params.put("vc", String.valueOf(AppUtils.getVersionCode()));
                                params.put("oid", orderId);
                                params.put("yn", "0");
                                params.put("lat", "" + mob.getWgLat());
                                params.put("lon", "" + mob.getWgLon());
                                params.put("addr", cityCode);
                                params.put("pkname", "com.beldalin.gps");
                                new FinalHttp().post(ApiUrls.confirmOrderUrl, params, new AjaxCallBack() {
                                    @Override
                                    public void onSuccess(Object t) {
                                        handleResponse((String) t);
                                    }

                                    @Override
                                    public void onFailure(Throwable t, String message) {
                                        try {
                                            // requireNonNull throws when the fragment is detached.
                                            // The catch below then swallows it, and no toast is
                                            // shown.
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
                                            // The loading dialog is dismissed before the body is
                                            // parsed, so it closes whether the result is success
                                            // or failure.
                                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));

                                            final JsonObject res = JsonUtils.fromJson(result, JsonObject.class);
                                            JsonElement state = res.get("s");
                                            // Success requires "s" to be a primitive equal to "1".
                                            // A missing or non-primitive "s" counts as failure.
                                            if (state != null && state.isJsonPrimitive() && "1".equals(state.getAsString())) {
                                                refreshOrderState();
                                            } else {
                                                // A missing "m" becomes the text "null". onFailure
                                                // ignores its message and always shows server_error.
                                                final String mag = "" + res.get("m");

                                                onFailure(new Exception(), mag);
                                            }
                                        } catch (Exception ex) {
                                            // Parse errors, including a null result from fromJson,
                                            // also end in onFailure.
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
                        GPS mob = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                        String cityCode = amapLocation.getAddress();
                        AjaxParams params = new AjaxParams();
                        params.put("tk", userPrefs2.getLogonBean().getToken());
                        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
                        params.put("oid", orderId);
                        // yn "1" accepts the order; the cancel path sends "0".
                        params.put("yn", "1");
                        params.put("lat", "" + mob.getWgLat());
                        params.put("lon", "" + mob.getWgLon());
                        params.put("addr", cityCode);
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
                                        // After accepting, a driver stays here and refreshes. A
                                        // captain is sent to the bill list. Any other dtpMode does
                                        // nothing after success.
                                        if (1 == dtpMode) {
                                            refreshOrderState();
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
            case R.id.tv_btn_exception_upload:
                // Same URL as lay_exceptionupdate. Keep the two in step.
                String newurl = ApiConfig.getBaseApiUrl() + "/AppV3Page/AddComplaint?" + "orderId=" + orderId + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&lcid=" + carrierId; //异常上报
                WebLauncher.openUrl(this.activity, newurl, "异常上报");
                break;
            case R.id.lay_exceptionupdate:
                String lurl = ApiConfig.getBaseApiUrl() + "/AppV3Page/AddComplaint?" + "orderId=" + orderId + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken() + "&lcid=" + carrierId; //异常上报
                WebLauncher.openUrl(this.activity, lurl, "异常上报");
                break;
            case R.id.lay_jiaojiema:
                WebLauncher.openUrl(this.activity, cardSignCode, "打卡交接码");
                break;
            case R.id.lay_startjiaojie:
                WebLauncher.openUrl(this.activity, arrivalCodeUrl, "到场交接码");
                break;
            case R.id.lay_danjuupdate:
                String durl =
                        ApiConfig.getBaseApiUrl() + "/AppV3Page/OrderPicUpload?" + "orderId=" + orderId + "&orderNo=" + cargoName + "&fromCity=" + fromCity + "&toCity=" + toCity + "&createTime=" + carNo + "&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs2.getLogonBean().getToken(); //单据上传
                WebLauncher.openUrl(this.activity, durl, "单据上传");
                break;
            case R.id.lay_daka:
                if (ClickDebouncer.isRapidClick(R.id.lay_daka)) {
                    return;
                }
                // Same sign-dialog condition as tv_btn_daka.
                if (orderStatus == 6 && lastOrderId.equals("90") && arriveStatus.equals("0") && extraFee.equals("1")) {
                    showSignDialog();
                } else {
                    //查找经纬度
                    dakaPending = false;
                    OrderDetailBean.DaBean.LcarrBean lcar = new OrderDetailBean.DaBean.LcarrBean();
                    // If several entries match carrierId, the last one wins. If none match, the
                    // empty bean is used, and its lat/lon decide whether the distance check runs.
                    for (int i = 0; i < lcarrList.size(); i++) {
                        if (lcarrList.get(i).getLcid().equals(carrierId)) {
                            lcar = lcarrList.get(i);
                        }
                    }
                    lcar.getAds();
                    final String lat = lcar.getLat();
                    final String lon = lcar.getLon();
                    // With no stored coordinates, the punch page opens without a location check.
                    if (lat != null && lon != null && !"".equals(lat) && !"".equals(lon)) {
                        // 定位
                        BDLocByOneService2 service = new BDLocByOneService2(activity.getApplicationContext());
                        service.startLocation();
                        service.setListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation amapLocation) {
                                service.stopLocation();
                                double currlat = amapLocation.getLatitude();
                                double currlon = amapLocation.getLongitude();

                                // The stored point goes through convertBaiduPoint before it is
                                // compared with the AMap fix, so both points are measured in the
                                // same frame.
                                DPoint dpOne = CoordinateUtils.convertBaiduPoint(PubParamsApplication.getAppContext(),
                                        new DPoint(Double.valueOf(lat).doubleValue(), Double.valueOf(lon).doubleValue()));

                                LatLng latlng0 = new LatLng(dpOne.getLatitude(), dpOne.getLongitude());
                                LatLng latlng3 = new LatLng(currlat, currlon);
                                // AMapUtils.calculateLineDistance returns metres. For example, 650
                                // m is over the 500 m limit and asks for confirmation, while 300 m
                                // opens the punch page directly.
                                float distance = AMapUtils.calculateLineDistance(latlng0, latlng3);
                                System.out.println("距离1-->>" + distance);
                                if (distance > 500) {
                                    MessageDialog msgdialog =
                                            new MessageDialog(activity, getString(R.string.daka_toast_title),
                                                    getString(R.string.daka_toast_content), "继续执行", "取消");
                                    msgdialog.show();
                                    msgdialog.setSubmitListener(new MessageDialog.OnSubmitClickListener() {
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
                WebLauncher.openPage(this.activity, addressText3);
                break;
            case R.id.daijinquan_lay:
                // A voc of "0" means there are no usable vouchers, so the picker is not opened.
                if (orderDetail.getDa().getVoc().equals("0")) {
                    ToastUtil.showText("没有可用代金券");
                } else {
                    Intent daijinquanIntent = new Intent(getActivity(), DaijinquanMVPActivity.class);
                    daijinquanIntent.putExtra("checkedId", couponChecked);
                    daijinquanIntent.putExtra("money", couponMoney);
                    daijinquanIntent.putExtra("type", 4);
                    daijinquanIntent.putExtra("from", "CurrentBillActivity");
                    // Request code 1001 carries the chosen voucher id and amount back into
                    // couponChecked and couponMoney.
                    startActivityForResult(daijinquanIntent, 1001);
                }
                break;
            case R.id.tv_pay_money_tip:
                // Earlier voucher rows are removed before one is re-added, so opening the
                // breakdown again shows a single voucher line.
                if (couponChecked != 0) {
                    for (int i = 0; i < moneyTypes.size(); i++) {
                        if (moneyTypes.get(i).getMoneytype().equals("代金券")) {
                            moneyTypes.remove(i);
                        }
                    }
                    MoneyTypeBean moneyTypeBean = new MoneyTypeBean();
                    moneyTypeBean.setMoneytype("代金券");
                    moneyTypeBean.setMoney(couponMoney);
                    moneyTypes.add(moneyTypeBean);
                }


                // The popup is created once and reused. Later opens only swap in the current list.
                if (payTypePopup == null) {
                    payTypePopup = new ResultPopupWindow(CurrentBillFragment.this.getActivity(), moneyTypes);
                } else {
                    payTypePopup.updatePayDetail(moneyTypes);
                }
                payTypePopup.showAtLocation(getActivity().getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_dzf_surepay:
                // A total of zero or below stops payment before any list is changed.
                if (freightTotal <= 0) {
                    ToastUtil.showText("请核对支付金额");
                    return;
                }
                if (couponChecked != 0) {
                    MoneyTypeBean moneyTypeBean = new MoneyTypeBean();
                    moneyTypeBean.setMoneytype("代金券");
                    moneyTypeBean.setMoney(couponMoney);
                    moneyTypes.add(moneyTypeBean);
                }
                // This runs after the voucher row is added, so with "1" the list is sent empty,
                // voucher row included.
                if (clearMoneyTypes.equals("1")) {
                    moneyTypes.clear();
                }
                // Only a payFlag of "1" starts the payment page. Any other value leaves the tap
                // with no effect.
                if (payFlag.equals("1")) {
                    String sdyfee = orderDetail.getDa().getSdpost();
                    PayBaoZhangJinActivity.start(activity, orderId, sdyfee, couponChecked, couponMoney, pageNo, moneyTypes, carTypeCode, "HomePageFragmentNew", payTypes, payFlag, payMode, clearMoneyTypes);
                }
                break;
            case R.id.deposit_user_rl:
                if (AppConfig.INSTANCE.isWxKeysMissing()) {
                    startActivity(new Intent(activity, DepositActivity.class));
                } else {
                    ToastUtil.showText("押金功能暂未开放");
                }
                break;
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

}
