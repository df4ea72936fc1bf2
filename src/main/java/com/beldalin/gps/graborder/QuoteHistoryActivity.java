/*
 * Shows the signed-in user's bid quotes for one month, each row with a live countdown, plus a
 * customer-service call button that needs the phone permission. initData builds a main-thread
 * Handler, labels the current month and calls getHistoryData. That method passes the picked year
 * and month to the presenter and asks for request type 0. onSuccess puts the rows into
 * ShippingQuoteAdapter and restarts a one-second tick loop from zero. Each tick raises usedTime
 * and redraws every row, and each row subtracts usedTime from its own server countdown. Picking a
 * month reloads through the same path.
 */
package com.beldalin.gps.graborder;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.DepositActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.QuoteHistoryBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;

import fule.com.mydatapicker.DatePickerDialog;
import fule.com.mydatapicker.DateUtil;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class QuoteHistoryActivity extends BaseActivity implements OnClickListener, EasyPermissions.PermissionCallbacks {
    private LinearLayout ll_back;
    private ListView rv_history;
    private TextView tv_right;
    private TextView tv_regName;
    private TextView tv_time;
    private ImageView tv_choose_time;
    private Context mContext;
    private UserSharedPreferences uspf;
    private UserSharedPreferences uspf_telphone;
    private String headUrl;
    private String isvip;
    /**
     * Last type-0 response; mList below is taken from it.
     */
    private QuoteHistoryBean quoteHistoryBean;
    /**
     * Rows on screen. After a load this is the same list object the adapter holds, so the clear at
     * the start of onSuccess also empties the adapter's rows.
     */
    private List<QuoteHistoryBean.DaBean> mList = new ArrayList<>();
    private ShippingQuoteAdapter quoteAdapter;
    /**
     * Month text built only in initTime, in year-month form without zero padding. The picker is
     * always opened from this value, so it does not follow later picks.
     */
    private String date;
    /**
     * Filled only by the date picker; while it and year are null or empty, getHistoryData sends
     * empty strings instead.
     */
    private String month;
    private String year;
    /**
     * Kept so the picker's cancel callback can dismiss the dialog it belongs to.
     */
    private Dialog dateDialog;
    /**
     * Created on the first permanent denial and reused on later ones.
     */
    private MessageDialog dialog1;
    private Dialog dialog;
    /**
     * Drives the once-per-second redraw. Each handled message queues the next one, so the loop
     * runs until its messages are removed, which getHistoryData, onSuccess and onDestroy do.
     */
    private Handler timeHandler;
    /**
     * Seconds counted since the tick loop was last started. One value is shared by every row's
     * countdown.
     */
    private long usedTime = 0;
    private static final int PERMISSION_REQUEST = 100;
    /**
     * The only permission the call button checks and requests.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};
    private QuoteHistoryPresenter quoteHistoryPresenter;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // Binds the title bar, month label, picker icon and list. The back area, the right-hand
        // text and the picker icon all route to onClick below.
        ll_back = findViewById(R.id.lay_back);
        tv_regName = findViewById(R.id.tv_tag);
        tv_right = findViewById(R.id.tv_operate_2);
        tv_time = findViewById(R.id.time_tv);
        tv_choose_time = findViewById(R.id.time_choose_tv);
        rv_history = findViewById(R.id.rv_history);
        ll_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_choose_time.setOnClickListener(this);

        tv_regName.setText("报价历史");
        tv_right.setText(getResources().getString(R.string.contact_customer_service));
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_quote_history;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initData() {
        mContext = this;
        // Each message raises the shared tick count, redraws all rows and queues the next message
        // one second later. The loop is only started in onSuccess after quoteAdapter exists,
        // because the tick calls quoteAdapter directly.
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                usedTime++;
                quoteAdapter.notifyDataSetChanged();
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };
        uspf = new UserSharedPreferences(this);
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
        // Reads the login data stored under the phone number held in the first preferences object,
        // so the second object depends on the first.
        headUrl = uspf_telphone.getLogonBean().getHeadUrl();
        initTime();
        // Uses quoteHistoryPresenter, so initPresenter must already have run when initData is
        // called.
        getHistoryData();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initPresenter() {
        quoteHistoryPresenter = new QuoteHistoryPresenter();
        quoteHistoryPresenter.attachView(QuoteHistoryActivity.this);
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        // Fixes the zone at GMT+8 so the starting month does not depend on the device zone. The
        // month from Calendar is zero-based, hence the +1.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        tv_time.setText(date);
    }

    private void getHistoryData() {
        // The year and month strings are null until a month is picked, so the first load sends two
        // empty strings.
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || year == null || month == null) {
            quoteHistoryPresenter.initParams("","");
        } else {
            quoteHistoryPresenter.initParams(year, month);
        }
        // Stops any running countdown before the request, so rows are not redrawn while the list
        // is being replaced.
        timeHandler.removeCallbacksAndMessages(null);
        showLoading();
        // Type 0 is the tag that onSuccess and onFailure check to recognise this request's result.
        quoteHistoryPresenter.getData(0);
    }


    /**
     * Replaces the quote adapter on the list with a one-message placeholder. quoteAdapter is kept,
     * and a later successful load puts it back.
     */
    public void noDataShow() {
        List<String> messages = new ArrayList();
        messages.add("暂无数据！");
        NoDataAdapter noDataAdapter = new NoDataAdapter(this, messages);
        rv_history.setAdapter(noDataAdapter);
    }

    private void showDateDialog(final List<Integer> cl) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] result) {
                // Label pads months below 10 with a leading zero, for example 3 becomes "03". The
                // month stored for the request is not padded; String.format ignores the extra
                // arguments.
                tv_time.setText(String.format("%d-%s", result[0], result[1] > 9 ? result[1] : "0" + result[1], result[2] > 9));
                year = String.format("%d", result[0], result[1] > 9);
                month = String.format("%s", result[1], result[2] > 9);
                // Reloads with the picked year and month; the dialog itself is not dismissed here.
                getHistoryData();
            }

            @Override
            public void onCancel() {
                dateDialog.dismiss();
            }
        }).setSelectYear(cl.get(0) - 1).setSelectMonth(cl.get(1) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.splitDate(DateUtil.getCurrentDate()).get(1));
        // Limits are passed as today's year and month, with limiting turned off in the builder.
        builder.setLimitEnabled(false);
        dateDialog = builder.create();
        dateDialog.show();
    }

    public void telPhone() {
        // With the permission the call dialog opens at once. Otherwise EasyPermissions asks the
        // user and reports back through onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // Have permission, do the thing!
            CallPhoneUtil.showCallDialog(this, "联系客服", "有事没事都可以拨打我们的客服电话，客服MM会以最快的速度帮你解决问题", getResources().getString(R.string.str_hotline));
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(QuoteHistoryActivity.this, "我们的app需要以下相关权限", PERMISSION_REQUEST, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        CallPhoneUtil.showCallDialog(this, "联系客服", "有事没事都可以拨打我们的客服电话，客服MM会以最快的速度帮你解决问题", getResources().getString(R.string.str_hotline));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Permanent denial means the system will not ask again, so the only route left is the
        // app's settings page. An ordinary denial just shows a toast.
        boolean permission = EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(permissions));
        if (permission) {
            if (dialog1 == null) {
                dialog1 = new MessageDialog(this, "提示", "请在系统设置中开启‘电话’权限，否则无法拨打电话");
            }
            dialog1.setCancelOnOutside(false);
            dialog1.show();

            // Listeners are set again on every denial, after show, replacing the ones from the
            // previous time.
            dialog1.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    ToSettingPermessionUtil toSettingPermessionUtil = new ToSettingPermessionUtil(QuoteHistoryActivity.this);
                    toSettingPermessionUtil.jumpToSetting();
                }
            });
            dialog1.setCancelListener(new MessageDialog.CancelListener() {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to EasyPermissions, which then calls the granted or denied
        // callback above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void toVip() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is told by this extra which screen to open; the member label in a row leads
        // here.
        intent.putExtra("jumpTo", "vip");
        startActivity(intent);
    }

    private void toYajin() {
        startActivity(new Intent(this, DepositActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Removing pending ticks and dropping the Handler stops redraws after the screen is gone.
        super.onDestroy();
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
        mContext = null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.tv_operate_2:
                //客服电话
                telPhone();
                break;
            case R.id.time_choose_tv:
                // Opens the picker at the month held in date.
                showDateDialog(DateUtil.splitDate(date));
                break;
        }
    }

    @Override
    public void onSuccess(Object object, int type) {
        super.onSuccess(object, type);
        // Clears the old rows for any response type, before checking whether this is the list
        // request.
        if (mList != null) mList.clear();
        if (type == 0) {
            quoteHistoryBean = (QuoteHistoryBean) object;
            mList = quoteHistoryBean.getDa();
            if (mList != null && mList.size() > 0) {
                // A fresh list restarts the countdown: pending ticks are removed, usedTime goes
                // back to zero, and the first tick comes one second later. Without the reset, new
                // rows would be reduced by time counted for the old list.
                timeHandler.removeCallbacksAndMessages(null);
                usedTime = 0;
                timeHandler.sendEmptyMessageDelayed(0, 1000);
                if (quoteAdapter == null) {
                    // The adapter is made once and reused. Setting it again on the list matters
                    // when noDataShow had put the placeholder adapter in its place.
                    quoteAdapter = new ShippingQuoteAdapter(mContext, mList);
                    rv_history.setAdapter(quoteAdapter);
                } else {
                    rv_history.setAdapter(quoteAdapter);
                    quoteAdapter.setmList(mList);
                }
            } else {
                noDataShow();
            }
        }
    }

    @Override
    public void onFailure(String message, int type) {
        super.onFailure(message, type);
        if (type == 0) {
            ToastUtil.showText(message);
        }
    }

    @Override
    public void onOutTime(int type, String message) {
        super.onOutTime(type, message);
        // Falls back to the code "4" when the server gives no message.
        SessionDialogManager.getInstance().showAccountDialog(this, TextUtils.isEmpty(message) ? "4" : message);
    }


    /**
     * Builds one row per quote and redraws on every tick. The countdown reads the activity's
     * usedTime and the row buttons call the activity's toVip and toYajin, which is why this is an
     * inner class.
     */
    class ShippingQuoteAdapter extends BaseAdapter {
        private List<QuoteHistoryBean.DaBean> mList;
        private Context mContext;
        public ShippingQuoteAdapter(Context context, List<QuoteHistoryBean.DaBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        public void setmList(List<QuoteHistoryBean.DaBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // With no list an empty string is returned instead of a row.
            return mList != null ? mList.get(i) : "";
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Views are inflated only when the list has none to recycle. The holder keeps the
            // found child views, and the timer layout's original background, on the view's tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_shipping_quote, null);
                holder = new ViewHolder();
                holder.tv_location = view.findViewById(R.id.location_tv);
                holder.tv_goods = view.findViewById(R.id.goods_tv);
                holder.tv_contract = view.findViewById(R.id.bidding_contact_tv);
                holder.tv_offerMoney = view.findViewById(R.id.total_number_tv);
                holder.tv_toMoney = view.findViewById(R.id.pay_number_tv);
                holder.tv_advanceMoney = view.findViewById(R.id.prepaid_number_tv);
                holder.tv_receiptMoney = view.findViewById(R.id.pay_back_number_tv);
                holder.tv_oilCardMoney = view.findViewById(R.id.oil_card_number_tv);
                holder.tv_deliveryTime = view.findViewById(R.id.time_quotes_tv);
                holder.tv_hour = view.findViewById(R.id.hour_tv);
                holder.tv_second = view.findViewById(R.id.second_tv);
                holder.tv_state = view.findViewById(R.id.state_tv);
                holder.tv_subsidyPrice = view.findViewById(R.id.subsidy_number_tv);
                holder.tv_draw = view.findViewById(R.id.draw_tv);
                holder.tv_tip = view.findViewById(R.id.tips_tv);
                holder.tv_deposit = view.findViewById(R.id.become_deposit_tv);
                holder.tv_member = view.findViewById(R.id.become_member_tv);
                holder.tv_more = view.findViewById(R.id.tv_more);
                holder.tv_kai_biao_time = view.findViewById(R.id.tv_kai_biao_time);
                holder.ll_timer_count = view.findViewById(R.id.ll_timer_count);
                holder.timerBackground = holder.ll_timer_count.getBackground();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final QuoteHistoryBean.DaBean pickup = mList.get(i);

            holder.tv_location.setText(pickup.getLine());
            holder.tv_goods.setText(pickup.getGoods());

            holder.tv_contract.setText("竞价联系人:" + pickup.getContract());
            holder.tv_offerMoney.setText(pickup.getOfferMoney());
            // A rule such as "a|b" fills the member label with "a" and the deposit label with "b".
            // A rule without "|" shows only the member label, and an empty or null rule hides
            // both.
            if (pickup.getSplitRlue() != null && !pickup.getSplitRlue().equals("")) {
                String split = pickup.getSplitRlue();
                String[] split2 = split.split("\\|");
                holder.tv_member.setText(split2[0]);
                holder.tv_member.setVisibility(View.VISIBLE);
                if (split2.length >= 2) {
                    holder.tv_deposit.setText(split2[1]);
                    holder.tv_deposit.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_deposit.setVisibility(View.GONE);
                }
                Log.d("split", "" + split2);
            } else {
                holder.tv_member.setVisibility(View.GONE);
                holder.tv_deposit.setVisibility(View.GONE);
            }

            final String remark = pickup.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                holder.tv_tip.setVisibility(View.VISIBLE);
                holder.tv_tip.setText(remark);
            } else {
                holder.tv_tip.setVisibility(View.GONE);
            }
            if (pickup.getAdvanceMoney() != null && !pickup.getAdvanceMoney().equals("")) {
                holder.tv_advanceMoney.setText(pickup.getAdvanceMoney());
            }
            if (pickup.getToMoney() != null && !pickup.getToMoney().equals("")) {
                holder.tv_toMoney.setText(pickup.getToMoney());
            }
            if (pickup.getReceiptMoney() != null && !pickup.getReceiptMoney().equals("")) {
                holder.tv_receiptMoney.setText(pickup.getReceiptMoney());
            }
            if (pickup.getOilCardMoney() != null && !pickup.getOilCardMoney().equals("")) {
                holder.tv_oilCardMoney.setText(pickup.getOilCardMoney());
            }
            holder.tv_deliveryTime.setText("报单时间：" + pickup.getOfferTime());
            // 补贴价格
            final String subsidyPrice = pickup.getSubsidyPrice();
            if (!TextUtils.isEmpty(subsidyPrice)) {
                holder.tv_subsidyPrice.setVisibility(View.VISIBLE);
                // Only the amount is red; the text around it is black.
                String price = "<font color='#000000'>运费奖励：￥</font><font color='#FF0000'> " + subsidyPrice + "</font><font color='#000000'>元</font>";
                holder.tv_subsidyPrice.setText(Html.fromHtml(price));
            } else {
                holder.tv_subsidyPrice.setVisibility(View.GONE);
            }
            // 分成价格
            final String profitPrice = pickup.getProfitPrice();
            if (!TextUtils.isEmpty(profitPrice)) {
                holder.tv_draw.setVisibility(View.VISIBLE);
                String price = "<font color='#000000'>运费抽成：￥</font><font color='#FF0000'> " + profitPrice + "</font><font color='#000000'>元</font>";
                holder.tv_draw.setText(Html.fromHtml(price));
            } else {
                holder.tv_draw.setVisibility(View.GONE);
            }

            int status = pickup.getStatus();
            String statusStr = pickup.getStatusStr();
            long countdown = 0;
            // Dots are stripped before parsing, so "12.5" becomes 125, and the sign is dropped.
            // Null or non-numeric text gives 0, which leaves the timer text as the recycled view
            // had it.
            try {
                countdown = Math.abs(Long.parseLong(pickup.getCountDowm().replace(".", "")));
            } catch (Exception e) {
                e.printStackTrace();
                countdown = 0;
            }
            int offerStatus = pickup.getOfferStatus();
            String offerStatusStr = pickup.getOfferStatusStr();
            // The state text is shown for offer status 0. Its background is cleared because a
            // recycled row may still carry a status image.
            if (offerStatus == 0) {
                holder.ll_timer_count.setVisibility(View.INVISIBLE);
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText(offerStatusStr);
                holder.tv_state.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else if (offerStatus == 1) {
                if (status == 0) {
                    holder.ll_timer_count.setVisibility(View.VISIBLE);
                    holder.tv_state.setVisibility(View.GONE);
                    if (countdown > 0) {
                        // Remaining seconds are the server countdown minus the ticks seen so far.
                        // For countdown 4000 and usedTime 100, 3900 s gives hour 1, min 5, second
                        // 0, shown as "05:00". Hours are not wrapped, and the remaining time stops at zero.
                        long usedTimes = Math.max(countdown - usedTime, 0);//剩余秒数
                        long mtd_hour = usedTimes / (60 * 60);  //小时数
                        long mtd_min = (usedTimes / (60)) % 60;  //分钟数，对60取余
                        long mtd_second = (usedTimes / 1) % 60; //秒数，对60取余

                        // The minute check always holds, since minutes are below 60, so this takes
                        // the first branch when under two hours remain. Only minutes and seconds
                        // are shown, with one-digit values padded, for example 7 seconds becomes
                        // "07".
                        if (mtd_hour <= 1 && mtd_min <= 60){
                            // Puts back the layout's own background, which a recycled row may have
                            // swapped for the long-wait image below.
                            holder.ll_timer_count.setBackground(holder.timerBackground);
                            holder.tv_more.setVisibility(View.INVISIBLE);
                            holder.tv_kai_biao_time.setVisibility(View.INVISIBLE);
                            if(mtd_min < 10){
                                holder.tv_hour.setText("0"+mtd_min + ":");
                            }else {
                                holder.tv_hour.setText(mtd_min + ":");
                            }

                            if(mtd_second < 10){
                                holder.tv_second.setText("0"+mtd_second);
                            }else{
                                holder.tv_second.setText(mtd_second + "");
                            }
                        }else{
                            // Two hours or more remaining: shows "60:", reveals the extra and
                            // opening-time labels, and switches to another background.
                            holder.tv_hour.setText("60:");
                            holder.tv_more.setVisibility(View.VISIBLE);
                            holder.tv_kai_biao_time.setVisibility(View.VISIBLE);
                            holder.ll_timer_count.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.img_time_won));
                        }

                    }
                } else if (status == 1) {
                    // Status values 1, 2 and 3 each hide the timer and show a state image in place
                    // of text.
                    holder.ll_timer_count.setVisibility(View.INVISIBLE);
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText("");
                    holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.img_to_won));
                } if (status == 2) {
                    holder.ll_timer_count.setVisibility(View.INVISIBLE);
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText("");
                    holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.img_woned));
                } if (status == 3) {
                    holder.ll_timer_count.setVisibility(View.INVISIBLE);
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText("");
                    holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.img_not_won));
                }
            }

            // Listeners are set on every redraw, so a recycled view always acts for its current
            // row.
            holder.tv_member.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toVip();
                }
            });

            holder.tv_deposit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toYajin();
                }
            });
            return view;
        }
        public class ViewHolder {
            private LinearLayout ll_timer_count;
            /**
             * The timer layout's background as inflated, kept so it can be restored.
             */
            private Drawable timerBackground;
            private TextView tv_more;
            private TextView tv_kai_biao_time;
            private TextView tv_location;
            private TextView tv_goods;
            private TextView tv_contract;
            private TextView tv_offerMoney;
            private TextView tv_toMoney;
            private TextView tv_advanceMoney;
            private TextView tv_receiptMoney;
            private TextView tv_oilCardMoney;
            private TextView tv_deliveryTime;
            private TextView tv_subsidyPrice;
            private TextView tv_draw;
            private TextView tv_tip;
            private TextView tv_deposit;
            private TextView tv_member;
            private TextView tv_hour;
            private TextView tv_second;
            private TextView tv_state;
        }
    }

}
