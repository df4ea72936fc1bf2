package com.beldalin.gps.main;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.NotificationUtils;
import com.beldalin.gps.util.ServiceUtil;
import com.beldalin.gps.util.ToastUtil;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import java.util.List;

public class CurrentBillFragment extends Fragment implements pub.devrel.easypermissions.b_2.a_2, View.OnClickListener {

    private static final String TAG = CurrentBillFragment.class.getSimpleName();
    private UserSharedPreferences userPrefs2;

    private LinearLayout actionLayout;

    //定位图标
    private ImageView locationIcon;
    TextView headerText;
    private LinearLayout containerLayout;
    private TextView hintText;

    private Activity activity;

    private String vehicleNo;
    private String driverName;
    private ShippingNoteInfo[] shippingNoteInfos;
    private List<ShippingNoteInfo> noteInfos;
    private com.beldalin.gps.etms.dialog.ResultPopupWindow inputDialog;
    private Dialog loadingDialog;
    private UpdateResultUtil updateResultUtil;
    private UpdateResultBean updateResultBean;
    private boolean isOnline = false;
    private String payFlag;
    private String jiedanFlag;
    private boolean isPaid = false;//定时器只执行一次
    private String creditText = "0";
    private Handler locationHandler = null;
    private int naviRetryCount;
    private int naviMaxCount;
    private String contactPhone = "";

    /**
     * Acts only when there are at least two entries and the first has both flags "0". With
     * jiedanFlag "1" the library start is skipped and the first send waits 100027 ms.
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

    private void startShipping() {
        LocationOpenApi.start(getActivity(), vehicleNo, driverName, "", shippingNoteInfos, new OnResultListener() {
            @Override
            public void onFailure(String s, String s1) {


            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                // The interval is kept as text and parsed back for the delay, so creditText always
                // holds the last start interval.
                creditText = String.valueOf(list.get(0).getInterval());
                Log.d(TAG, "onSuccess --- " + list.toString());
                if (list.get(0).getInterval() > 0) {
                    scheduleLocationSend(Double.valueOf(creditText));
                } else {
                    scheduleLocationSend(110000);
                }
            }
        });

    }

    /**
     * Drops every pending message and resets isPaid so a later scheduleLocationSend can start
     * again. Nulling the handler makes the next schedule create a new one.
     */
    private void cancelTimer() {
        if (locationHandler != null) {
            locationHandler.removeCallbacksAndMessages(null);
            isPaid = false;
            locationHandler = null;
        }
    }

    /**
     * Requires a non-empty noteInfos but stops only the note passed in, wrapped in a one-element
     * array.
     */
    private void stopNote(ShippingNoteInfo currentNote) {

        if (noteInfos != null && noteInfos.size() > 0) {
            ShippingNoteInfo n = currentNote;
            ShippingNoteInfo[] s1 = new ShippingNoteInfo[1];

            s1[0] = n;

            LocationOpenApi.stop(getActivity(), vehicleNo, driverName, "", s1, new OnResultListener() {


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
     * A null or empty array stops nothing.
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
        // At most one send may be pending: while isPaid is true every further call is dropped, and
        // a zero delay schedules nothing and leaves isPaid unchanged.
        if (isPaid || sleepTime == 0) return;
        if (locationHandler == null) {
            locationHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    sendLocation();
                }
            };
        }
        // isPaid stays true from here until a send callback in sendLocation clears it, so it
        // covers both the delay and the location fix and upload that follow.
        isPaid = true;


        // The delay is cut to whole milliseconds, so 100027.9 waits 100027 ms. The interval from
        // the location library is used directly as milliseconds.
        long l = Double.valueOf(sleepTime).longValue();
        Log.d(TAG, "-------------------------- " + sleepTime);
        locationHandler.sendEmptyMessageDelayed(0, l);

    }

    private void sendLocation() {

        try {
            BDLocByOneService2 bdLocByOneService = new BDLocByOneService2(activity.getApplicationContext());
            bdLocByOneService.startLocation();
            bdLocByOneService.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Stop after the first fix, so each timer tick makes one fix and one upload.
                    bdLocByOneService.stopLocation();

                    double lat = aMapLocation.getLatitude();
                    double lon = aMapLocation.getLongitude();
                    Log.d(TAG, lon + "-------------------------- " + lat);

                    String address = aMapLocation.getAddress();

                    // Only the first note gets the fresh position, but the whole array is sent.
                    shippingNoteInfos[0].setStartLatitude(lat);
                    shippingNoteInfos[0].setStartLongitude(lon);
                    shippingNoteInfos[0].setStartLocationText(address);

                    LocationOpenApi.send(getActivity(), vehicleNo, driverName, "", shippingNoteInfos, new OnSendResultListener() {


                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            Log.d(TAG, "-------------------------- onSuccess --- " + list.get(0).toString());
                            // Clear isPaid before rescheduling, or the guard in
                            // scheduleLocationSend would drop the next send and the reporting loop
                            // would stop.
                            isPaid = false;
                            if (list != null && list.size() > 0) {
                                // The first note's interval sets the next delay when it is
                                // positive; otherwise the loop falls back to 110000 ms.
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
                            Log.d(TAG, "-------------------------- onFailure --- " + s1 + "---" + s);
                            // A failed send still reschedules, so one failure does not end
                            // periodic reporting.
                            isPaid = false;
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
     * When the stored value for key is empty, the popup is built once and reused. Confirming it
     * stores the key and then moves on to showPendingDialogs. A stored value goes straight there.
     */
    private void promptIfMissing(final String key, final String tip, final String contentOne, final String contentTwo) {
        String permitInfo = userPrefs2.getUserInfo(key);
        if (TextUtils.isEmpty(permitInfo)) {
            if (inputDialog == null) {
                inputDialog = new ResultPopupWindow(getActivity(), getActivity(), new ResultPopupWindow.PopupCallback() {
                    @Override
                    public void callBack(String... params) {
                        // Cleared so a later prompt builds a fresh popup.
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


    private boolean serviceStartPending = true;

    public void refreshLocationIcon() {
        boolean serviceRunning = ServiceUtil.isServiceRunning(getActivity(), "MyLocationService");
        // The notification check runs only on the first refresh of this fragment.
        if (firstRun) {
            firstRun = false;
            checkNotificationPermission();
        }
        if (!serviceRunning) {
            locationIcon.setImageResource(R.mipmap.location);
            // Background location is requested only once per fragment, even if the service stays
            // stopped.
            if (serviceStartPending) {
                serviceStartPending = false;
                ((MainActivity) getActivity()).ensureBackgroundLocation();
            }
        } else {
            locationIcon.setImageResource(R.mipmap.loc_from);
            // isOnline is true only after the user chose to open notification settings, so the
            // service restarts once on return.
            if (isOnline) {
                isOnline = false;
                // 如果是从系统设置页回来的 刷新一次定位服务
                MyLocationService.startLocationServiceWithFlag(getActivity(), true);
            }
        }
    }

    // ========== 权限申请 ==========

    private boolean firstRun = true;

    public void checkNotificationPermission() {
        // Nothing is reported or shown when notifications are already enabled.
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
        // Reset before the dialog, so only the submit button marks a visit to settings.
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

    private com.beldalin.gps.etms.dialog.MessageDialog noticeDialog;

    /**
     * 拨打电话
     */
    private void dialPhone() {
        // An empty number shows a toast and opens nothing.
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.showText("号码不能为空！");
            return;
        }
        String phoneUri = "tel:" + contactPhone;
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phoneUri));
        startActivity(intent);
    }
}
