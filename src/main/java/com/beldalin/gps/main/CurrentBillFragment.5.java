package com.beldalin.gps.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.h;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.JiedanListBean;
import com.beldalin.gps.bean.OrderMessageBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.rank.GradeRouter;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.ToastUtil;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Fragment that shows the current order. Each load takes one location fix, posts it to the index
 * status endpoint, and then picks a layout from the returned "sta" value, "1" to "5".
 */
public class CurrentBillFragment extends h implements View.OnClickListener, pub.devrel.easypermissions.b_2.a_2 {
    private static final String TAG;
    private Activity activity;
    private View contentView;
    private LinearLayout sideLayout, bottomLayout, contactLayout, callLayout, noDriverLayout, orderLayout;
    TextView headerText;
    private TextView timeText, amountText, dakaText;
    private LinearLayout containerLayout, detailLayout, detailLayout2, actionLayout2, bottomButtonLayout, bottomButtonsWrapLayout;
    private ScrollView mainScrollView;
    private UserSharedPreferences userPrefs;
    private UserSharedPreferences sessionPrefs;
    private String payFlag, jiedanFlag;
    private String addressText3 = "", deliveryAddress = "", serviceType = "", serviceNote = "", serviceTime = "", bonusAmount = "0";
    private RelativeLayout msgNumLayout;
    private ArrayList<JiedanListBean.JiedanBean> jiedanBeans = new ArrayList<>();
    private OrderMessageBean orderMessage;
    private ListView orderListView;
    private LinearLayout emptyLayout;
    private TextView emptyHintText;
    private int dtpMode = 1;
    private Handler delayHandler = new Handler();

    private int naviRetryCount, naviMaxCount, orderStatus;
    private Dialog loadingDialog;
    private boolean isRefreshing = false;
    private boolean isLoadingOrder = false;
    private boolean isCountingDown = false;
    private long countdownSeconds = 0L;
    private List<ShippingNoteInfo> noteInfos;
    private Timer fenceTimer = null;
    private TimerTask fenceTimerTask = null;
    private Timer cooldownTimer = null;

    private void loadCurrentOrder() {
        // Drop any pending countdown callback first, so one scheduled by an earlier load cannot
        // run against the order this load fetches.
        if (countdownTask != null) {
            delayHandler.removeCallbacks(countdownTask);
        }

        loadingDialog.show();

        BDLocByOneService2 locationService = new BDLocByOneService2(activity.getApplicationContext());

        // The listener stops the location service on its first call, so each load sends exactly
        // one request, built from the first fix only.
        locationService.setListener(location -> {
            locationService.stopLocation();
            DialogUtil.dismissDialog(loadingDialog);

            double bdLatitude = location.getLatitude();
            double bdLongitude = location.getLongitude();
            Log.d("loc------", "--" + location.getAddress());

            updateAddress(location);

            // The request carries the converted getWgLat/getWgLon values, not the raw latitude and
            // longitude of the location.
            GPS gps = CoordinateUtils.convertToGps(bdLatitude, bdLongitude);
            // The city is kept for the "发往全国" line. It may be null, and a null city drops the
            // prefix.
            serviceType = location.getCity();

            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("tk", sessionPrefs.getUserInfo().getToken());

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
                        // getActivity() is null once the fragment is detached. requireNonNull then
                        // throws, the catch below swallows it, and no toast is shown.
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                            ToastUtil.showResId(R.string.server_error);
                            DialogUtil.dismissDialog(loadingDialog);
                        });
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                // Only s == 1 updates the screen. s == 2 opens the account dialog with the auth
                // data. Any other s, or any exception while parsing or binding, goes to onFailure
                // with a server-error toast.
                public void handleResponse(String t) {
                    Log.e("DEV_LOG", "HomePageFragmentNew initData onSuccess t:" + t);
                    try {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is malformed.
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> DialogUtil.dismissDialog(loadingDialog));
                        orderMessage = JsonUtils.fromJson(t, OrderMessageBean.class);
                        if (1 == orderMessage.getS()) {
                            // The time goes through string concatenation, so a null value becomes
                            // "null". Long.valueOf then throws, and the catch at the end sends it
                            // to onFailure.
                            countdownSeconds = Long.valueOf("" + orderMessage.getDa().getTim());
                            // Despite the field names, addressText3 holds the object id (objid)
                            // and deliveryAddress holds the order number.
                            addressText3 = "" + orderMessage.getDa().getObjid();
                            deliveryAddress = orderMessage.getDa().getOrderno();

                            int msgc = orderMessage.getDa().getMsgc();
                            // The message badge is shown only for a positive count. Zero or a
                            // negative count hides it.
                            if (msgc > 0) {
                                dakaText.setText("" + msgc);
                                msgNumLayout.setVisibility(View.VISIBLE);
                            } else {
                                msgNumLayout.setVisibility(View.GONE);
                            }

                            jiedanFlag = "" + orderMessage.getDa().getWs();
                            payFlag = "" + orderMessage.getDa().getSta();
                            // The stored flag is "1" only while sta is "3" and "0" for every other
                            // status. The key is the user's phone number followed by "isrunning".
                            com.orhanobut.hawk.f.a(userPrefs.getPhoneNum() + "isrunning", payFlag.equals("3") ? "1" : "0");
                            naviRetryCount = orderMessage.getDa().getWdc();
                            naviMaxCount = orderMessage.getDa().getSic();
                            bonusAmount = "" + orderMessage.getDa().getWdcid();

                            // Every status except "3" shows the pending dialogs with the wdc and
                            // sic counts.
                            if (!"3".equals(payFlag)) {
                                showPendingDialogs(naviRetryCount, naviMaxCount);
                            }

                            // Each timer is paired with its busy flags. The flags are reset along
                            // with the cancel, so the next start is not blocked. A cancelled Timer
                            // cannot be scheduled again, hence the null.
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

                            // For every status except "3", all tracked shipping notes are stopped
                            // and the timer is cancelled. Status "3" keeps them running.
                            if (!"3".equals(payFlag)) {
                                if (noteInfos != null && noteInfos.size() > 0) {
                                    // stopNotes takes an array, so the list is copied into one of
                                    // the same size.
                                    ShippingNoteInfo[] stopInfos = new ShippingNoteInfo[noteInfos.size()];
                                    for (int i = 0; i < noteInfos.size(); i++) {
                                        stopInfos[i] = noteInfos.get(i);
                                    }
                                    stopNotes(stopInfos);
                                }
                                cancelTimer();
                            }

                            // Status "1" shows only the contact layout. It is also the only status
                            // that requests by order number; "2" and "3" request by object id, and
                            // "4" and "5" send no request at all.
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

                                requestOrder(1, deliveryAddress);
                            } else if ("3".equals(payFlag)) {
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

                                    // Only dtpMode 1 and 2 are handled. Any other value leaves
                                    // detailLayout as it was.
                                    if (1 == dtpMode) {
                                        detailLayout.setVisibility(View.GONE);
                                        serviceNote = orderMessage.getDa().getSostr();
                                        showTransportingCar(serviceNote);
                                    } else if (2 == dtpMode) {
                                        detailLayout.setVisibility(View.VISIBLE);
                                        String carCount = "" + orderMessage.getDa().getOc();
                                        // A car count of "0" or empty shows "当前暂无运输车辆" (no
                                        // vehicles in transit) instead of a count.
                                        if ("0".equals(carCount) || "".equals(carCount)) {
                                            timeText.setText("当前暂无运输车辆");
                                        } else {
                                            showTransportingCar(carCount);
                                        }
                                    }

                                    String sendCount = "" + orderMessage.getDa().getSoc();
                                    // A null city, or the literal string "null", drops the prefix.
                                    // For example, a null city with soc 12 gives "发往全国12条", and a
                                    // city "A" with soc 12 gives "A发往全国12条".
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

                                // The status "3" request is sent after the layout has been set up,
                                // for both values of ws.
                                requestOrder(3, addressText3);

                            } else if ("2".equals(payFlag)) {
                                containerLayout.setVisibility(View.GONE);
                                actionLayout2.setVisibility(View.GONE);
                                mainScrollView.setVisibility(View.GONE);
                                bottomButtonsWrapLayout.setVisibility(View.GONE);
                                bottomButtonLayout.setVisibility(View.GONE);
                                emptyHintText.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                contactLayout.setVisibility(View.GONE);
                                callLayout.setVisibility(View.GONE);

                                requestOrder(2, addressText3);
                            } else if ("4".equals(payFlag)) {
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
                            // Grade routing runs for every s == 1 response, whatever the status.
                            // Each value is concatenated to a string, so a null field arrives as
                            // "null".
                            String isupgrad = "" + orderMessage.getDa().getIsupgrad();
                            String gradid = "" + orderMessage.getDa().getGradid();
                            String upmsg = "" + orderMessage.getDa().getUpmsg();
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
     * Stops every tracked note whose shipping note number differs from keepId. keepId must not be
     * null, because equals is called on it. A null or empty list stops nothing.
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

    private void showTransportingCar(String carNo) {
        // For example, carNo "5" produces the text "运输中车辆5趟".
        String numberStr = new String(carNo);
        SpannableStringBuilder span = new SpannableStringBuilder(numberStr);
        // Set font size (px)
        span.setSpan(new AbsoluteSizeSpan(18), 0, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set color (red)
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        timeText.setText("运输中车辆" + numberStr + "趟");
    }

    /**
     * The hint text is always shown. An empty jiedanBeans shows the empty layout in place of the
     * list, and a non-empty one shows the list.
     */
    private void updateEmptyState() {
        emptyHintText.setVisibility(View.VISIBLE);
        if (jiedanBeans.size() == 0) {
            orderListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            orderListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
