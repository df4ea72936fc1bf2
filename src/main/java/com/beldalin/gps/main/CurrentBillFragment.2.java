package com.beldalin.gps.main;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.WebLauncher;
import pub.devrel.easypermissions.EasyPermissions;

import de.greenrobot.event.EventBus;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment that shows the current bill. It handles its own view clicks through onClick and
 * receives permission results through the EasyPermissions callbacks.
 */
public class CurrentBillFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private View contentView;
    private UserSharedPreferences userPrefs2;// 共享偏好值
    private ConstraintLayout constraintRoot;
    private RelativeLayout msgNumLayout;
    private TextView dakaText, hintText, lineCodeView, myOrderText;

    private ImageView avatarView, locationIcon;
    private LinearLayout containerLayout, contentLayout2, detailLayout, noDriverLayout, orderLayout, jiejdanLayout;
    private TextView amountText, timeText;

    private ScrollView mainScrollView;
    private LinearLayout actionLayout2;
    private TextView firstInfoText, distanceView, thirdInfoText, demandRemarkText, locationText, addressText, errorText, settingsText;
    private LinearLayout locationWarningLayout, addressLayout;

    private Button button;

    private ListView jiedanListView;
    private LinearLayout contentLayout, costLayout, arriveLayout, arrivedLayout, endLayout, bottomButtonLayout, bottomButtonsWrapLayout;
    private TextView arriveText;

    private LinearLayout actionLayout, confirmLayout, clockInButtonLayout, callLayout;

    /**
     * Stays "" until an order is known. The sign prompt's confirm callback passes this value as it
     * is at click time.
     */
    private String orderId = "";

    private ImageButton backButton;
    private TextView dispatchNoView, confirmText, nameText, addressText2, cycleText, loadTimeText;
    private Button cancelButton;
    private TextView cancelText;
    private LinearLayout contactLayout;
    private ImageButton closeButton;
    private TextView minuteText, secondText;
    private LinearLayout bottomLayout;

    /**
     * Stays "0" until set elsewhere. The assign dialog's submit listener reads this field at click
     * time, not when the dialog is built.
     */
    private String bonusAmount = "0";

    private TextView dtmView, minuteLabelText, linkText, pendingLineText, actionTextView, pendingValidityText,
            freightTotalView, goodsAmountView, arrivalPayText, badgeText,
            couponText;

    private TextView emptyHintText;
    private LinearLayout emptyLayout;
    private ListView orderListView;

    TextView headerText;
    TextView subtitleText;

    private Dialog loadingDialog;
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment, so posted
     * tasks run on that thread.
     */
    private Handler delayHandler = new Handler();

    private boolean isActive = false;
    private boolean isRefreshing = false;
    private boolean isLoadingOrder = false;
    private Timer refreshTimer;
    private Timer fenceTimer = null;
    private TimerTask fenceTimerTask = null;
    private boolean isCountingDown = false;

    private BroadcastReceiver billRefreshReceiver;
    private MessageDialog confirmDialog;
    private TextView actionButtonText;

    private Activity activity;
    private RelativeLayout depositUserLayout;
    private AMapNavi naviEngine;
    private Timer cooldownTimer = null;
    private ResultPopupWindow cancelDialog;
    private LinearLayout bannerLayout;
    private TextView detailText;
    private RelativeLayout bottomRelative;
    private RelativeLayout rightRelative;
    private LinearLayout lineCodeLayout;
    private ImageView arrowImage;
    private TextView endAddressText;
    private TextView fromCityView;
    private TextView priceText;
    private TextView dateView;
    private TextView companyView;
    private TextView goodsInfoText;
    private LinearLayout billDetailLayout;
    private LinearLayout hideShowLayout;
    private TextView feeText;
    private LinearLayout depositLayout;
    private TextView noteText;
    private TextView agreementView;
    private TextView dateText;

    @Override
    public void onDestroy() {
        // Cleared first, so callbacks that check isActive stop acting before the timers and
        // receivers below are torn down.
        isActive = false;

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // The refresh and countdown flags are reset only when a fence timer exists. Without one
        // they keep their current values.
        if (fenceTimer != null) {
            isRefreshing = false;
            isCountingDown = false;
            fenceTimer.cancel();
            fenceTimerTask = null;
            fenceTimer = null;
        }

        // Clears isLoadingOrder together with its timer, so a later load is not blocked by a
        // cooldown that will never finish.
        if (cooldownTimer != null) {
            isLoadingOrder = false;
            cooldownTimer.cancel();
            cooldownTimer = null;
        }
        AmapNaviPage.destroy();
        AMapNavi.destroy();
        EventBus.getDefault().unregister(this);
        // Not guarded: unregisterReceiver throws IllegalArgumentException for an unregistered
        // receiver, so initViews must have registered this one.
        activity.unregisterReceiver(billRefreshReceiver);
        // Guarded because this receiver may never have been registered. The exception is only
        // printed, so teardown continues.
        try {
            activity.unregisterReceiver(geofenceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drops any pending countdown post, so it cannot run against a destroyed fragment.
        if (countdownTask != null) {
            delayHandler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
        // Cancels a dialog that is still showing and drops the reference after super.onDestroy.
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
        jiejdanLayout = contentView.findViewById(R.id.lay_jiedan_time);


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
        arriveLayout = contentView.findViewById(R.id.lay_arrivle);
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
        callLayout.setOnClickListener(view -> dialPhone());
        dtmView = contentView.findViewById(R.id.tv_dakastr);

        bottomLayout = contentView.findViewById(R.id.lay_daijiedan);
        linkText = contentView.findViewById(R.id.tv_djd_orderno);

        pendingLineText = contentView.findViewById(R.id.tv_djd_line);
        actionTextView = contentView.findViewById(R.id.tv_djd_regname);
        pendingValidityText = contentView.findViewById(R.id.tv_djd_shixiao);
        goodsAmountView = contentView.findViewById(R.id.tv_djd_yufu);
        arrivalPayText = contentView.findViewById(R.id.tv_djd_daofu);
        badgeText = contentView.findViewById(R.id.tv_djd_huidanfu);
        couponText = contentView.findViewById(R.id.tv_djd_youka);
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
        arriveLayout.setOnClickListener(this);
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
        // this::onClick routes to the same handler as passing this directly.
        hideShowLayout.setOnClickListener(this::onClick);
        agreementView.setOnClickListener(this::onClick);
        depositLayout.setOnClickListener(this::onClick);
        dateText.setOnClickListener(this::onClick);

        // 创建广播接收器
        billRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter delivers three actions, but only CURRENT_BILL_MSG_REFRESH triggers
                // resetList. The other two arrive and are ignored.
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
        // Call this once per fragment: onDestroy unregisters only the receiver currently held in
        // billRefreshReceiver.
        activity.registerReceiver(billRefreshReceiver, intentFilter);

        // The share entry is visible only when AppConfig.INSTANCE.isUmengKeyValid() returns true.
        if (AppConfig.INSTANCE.isUmengKeyValid()) {
            actionButtonText.setVisibility(View.VISIBLE);
        } else {
            actionButtonText.setVisibility(View.GONE);
        }

    }


    // 显示待指派对话框的方法
    private void showPendingDialogs(int pendingCount, int unsignedCount) {
        // A hidden fragment shows no prompt at all. The counts are not kept for a later call.
        if (isHidden()) return;

        if (pendingCount > 0) {
            // For example, pendingCount 3 gives "您有3车辆还未指派，请及时处理。".
            String message = "您有" + pendingCount + "车辆还未指派，请及时处理。";
            // The dialog is built once and reused. Later calls update the message and re-show it
            // only if it is not already showing.
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog(activity, "车辆指派指示", message, "立即前往", "稍后指派");
                confirmDialog.show();
            } else {
                confirmDialog.setMessage(message);
                if (!confirmDialog.isShowing()) confirmDialog.show();
            }
            // The listener is set again on every call, replacing the previous one.
            confirmDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    WebLauncher.open(activity, bonusAmount);
                }
            });

        } else if (unsignedCount > 0) {
            // 只有dtp=2的用户才显示协议签署提示
            if (userPrefs2.getLogonBean().getDtp() != 2) {
                return;
            }


            String message = "您有" + unsignedCount + "个货物运输协议未签署,请尽快签署并补充收款账号,以免影响您的运费结算.";
            // The message is passed only when the window is first built. Later calls reuse the
            // same window without passing the new unsignedCount.
            if (cancelDialog == null) {
                cancelDialog = new ResultPopupWindow(getActivity(), message, "稍后签署", "立即签署", new ResultPopupWindow.PopupCallback() {
                    @Override
                    public void callBack(String... paramArrayOfString) {
                        // Confirming requests sign status for the orderId held at click time,
                        // which may still be "".
                        requestSignStatus(orderId);
                    }

                    @Override
                    public void failCallBack(String... paramArrayOfString) {
                    }
                });
            }
            // Shown centred over the fragment's root view on every qualifying call.
            cancelDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }
    }


}
