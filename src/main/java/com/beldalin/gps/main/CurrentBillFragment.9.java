package com.beldalin.gps.main;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.beldalin.gps.R;
import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.HomepageExceptionBean;
import com.beldalin.gps.bean.JiedanListBean;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.etms.view.ExpandListView;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.AppUtils;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hosts two list adapters: pending orders with a countdown and a cancel action, and the stops of
 * an order. It also handles the call-permission flow used to dial the hotline.
 */
public class CurrentBillFragment extends Fragment implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG;

    private Activity activity;

    private View contentView;

    TextView addressHintView;

    TextView headerText;

    private TextView tipText;

    private TextView infoText;

    private String addressText3 = "";

    private LinearLayout contentLayout;
    private Dialog loadingDialog;

    private ImageButton backButton;

    private String payFlag;
    private String jiedanFlag;

    /**
     * 倒计时已经过的秒数
     */
    private int elapsedSeconds = 0;

    private static String[] callPermissions;


    private com.beldalin.gps.etms.dialog.MessageDialog confirmDialog;

    private com.beldalin.gps.etms.dialog.ResultPopupWindow approveDialog;

    private UserSharedPreferences userPrefs;

    private UserSharedPreferences userPrefs2;

    /**
     * msgType "1", "2" and "3" choose the two button labels and a default message when content is
     * null or empty. Any other msgType leaves both labels empty and content unchanged.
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
        // While approveDialog is non-null, a later call only replaces the message. The button
        // labels and the msgType the callbacks switch on stay those of the call that built it.
        if (approveDialog == null) {
            approveDialog = new com.beldalin.gps.etms.dialog.ResultPopupWindow(getActivity(), content, btnSubText, btnCallBack, new com.beldalin.gps.etms.dialog.ResultPopupWindow.PopupCallback() {
                @Override
                public void callBack(String... types) {
                    // Every callBack path ends by clearing approveDialog, so the next
                    // showOrderDialog builds a new popup with the new msgType.
                    approveDialog.dismiss();
                    switch (msgType) {
                        case "1":
                            callPhone(getActivity(),
                                    getResources().getString(R.string.str_hotline));
                            break;
                        case "2":
                        case "3":
                            // Both "2" and "3" open ApproveActivity in edit mode (edit=1), with
                            // the user's dtp as type and empty nickName and phoneNumber.
                            int type = userPrefs2.getUserInfo().getDtp();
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
                        // For "3" the cancel-side button is labelled 联系客服, so this path dials the
                        // hotline instead of dismissing here.
                        case "3":
                            callPhone(getActivity(),
                                    getResources().getString(R.string.str_hotline));
                            break;
                    }
                    approveDialog = null;
                }
            });
        }

        approveDialog.setMessage(content);
        approveDialog.showAtLocation(getActivity().getWindow().getDecorView().getRootView(),
                Gravity.CENTER, 0, 0);
    }

    /**
     * There are three outcomes. If the permission is held, the call dialog shows at once. If it is
     * permanently denied, this goes straight to the settings prompt. Otherwise EasyPermissions
     * asks, using request code 100, which onRequestPermissionsResult filters on.
     */
    private void callPhone(Activity activity,String phoneNumber) {
        if (EasyPermissions.hasPermissions(activity, callPermissions)) {
           showDialog(activity,phoneNumber);
        } else if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(callPermissions))) {
            onPermissionsDenied(100, Arrays.asList(callPermissions));
        } else {
            EasyPermissions.requestPermissions(activity,
                    "我们的app需要以下相关权限",
                    100, callPermissions);
        }
    }

    /**
     * This always dials the hotline string, whatever phoneNumber was passed to callPhone.
     */
    @Override
    public void onPermissionsGranted(
            int requestCode, @NonNull List<String> perms) {
      showDialog(getActivity(),getResources().getString(R.string.str_hotline));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(callPermissions))) {
            // confirmDialog is created once and reused. Its listeners are set again on every
            // denial, so the latest ones win.
            if (confirmDialog == null)
                confirmDialog = new com.beldalin.gps.etms.dialog.MessageDialog(getActivity(), "提示", "请在系统设置中开启‘电话’权限，否则无法拨打电话");
            // Tapping outside cannot close it, so the user must choose settings or cancel.
            confirmDialog.setCancelOnOutside(false);
            confirmDialog.showDialog();
            confirmDialog.setSubmitListener(new com.beldalin.gps.etms.dialog.MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    new ToSettingPermessionUtil(getActivity()).toSetting();
                }
            });
            confirmDialog.setCancelListener(new com.beldalin.gps.etms.dialog.MessageDialog.CancelListener() {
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
        // Only request code 100, the one callPhone uses, is forwarded to EasyPermissions.
        if (requestCode == 100) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
        }
    }

    private void showDialog(Activity activity, String phoneNumber) {
        CallPhoneUtil.showCallDialog(activity, "拨打电话", activity.getResources().getString(R.string.lxkfjjwt), phoneNumber);
    }

    /**
     * The list must be non-null, because getCount and getView index it directly.
     */
    private class JiedanAdapter extends BaseAdapter {
        private Activity activity;
        private List<JiedanListBean.JiedanBean> items;

        public JiedanAdapter(Activity _activity,
                             List<JiedanListBean.JiedanBean> _items) {
            this.activity = _activity;
            this.items = _items;
        }

        /**
         * This does not refresh the list; the caller must call notifyDataSetChanged afterwards.
         */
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
                // Rows are inflated once and then reused through the JiedanViewHolder stored in
                // the tag.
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
                String carInfo = model.getVn()
                        + ","
                        + (StringUtil.isNullOrEmpty(model.getVt()) ? "未知车型"
                        : model.getVt()) + "," + model.getVl() + "米";
                viewHolder.tvCarInfo.setText(carInfo);
                // A reqnum of 0 shows 附近货源 instead of a match count.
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

                if (model.getWt() > 0) {
                    // Every row subtracts the same shared elapsedSeconds from its own wt. Example:
                    // wt=3725, elapsedSeconds=5 gives current=3720, shown as 01:02:00.
                    long current = model.getWt() - elapsedSeconds;

                    // Hours wrap at 24, so 90000 seconds (25 h) displays as 01.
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
                    // This runs on every bind of a row with wt <= 0, including repeated redraws of
                    // the same row.
                    onCountdownFinished();
                }
                // Listeners are set again on each bind because convertView is recycled. The entry
                // is read from items at click time, not from the bound model.
                viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This assumes the host activity is MainActivity; any other host fails on
                        // the cast.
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
                        // The cancel request is sent only after the user confirms in this dialog.
                        com.beldalin.gps.etms.dialog.MessageDialog messageDialog = new com.beldalin.gps.etms.dialog.MessageDialog(activity, "取消接单", "是否确认取消接单？", "确认", "取消");
                        messageDialog.showDialog();
                        messageDialog.setSubmitListener(new com.beldalin.gps.etms.dialog.MessageDialog.SubmitListener() {
                            @Override
                            public void onSubmitClick() {
                                // With no network, a "NET_STATE_CHANGED" event is posted and
                                // nothing is sent.
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    EventBus.getDefault().post("NET_STATE_CHANGED");
                                    ToastUtil.showResId(R.string.net_error);
                                    return;
                                }
                                // loadingDialog is shown without a null check, so it must exist
                                // before any cancel is confirmed. Every later path dismisses it,
                                // either in onFailure or in handleResponse.
                                loadingDialog.show();
                                AjaxParams params = new AjaxParams();
                                params.put("tk", userPrefs2.getUserInfo()
                                        .getToken());
                                params.put("vc", String.valueOf(AppUtils.getVersionCode()));
                                // The cancel targets the did captured from the row when it was
                                // bound.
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
                                                    // requireNonNull throws when the fragment is
                                                    // detached. That is caught here, so no toast appears
                                                    // after detach.
                                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                                        ToastUtil.showResId(R.string.server_error);
                                                        DialogUtil.dismiss(loadingDialog);
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void handleResponse(String o) {
                                                try {
                                                    // The dismiss is posted before parsing, so the
                                                    // dialog closes even if the body cannot be parsed.
                                                    Objects.requireNonNull(getActivity())
                                                            .runOnUiThread(() -> DialogUtil.dismiss(loadingDialog));
                                                    final JsonObject jObject = JsonUtils
                                                            .fromJson(o,
                                                                    JsonObject.class);
                                                    final String status = jObject
                                                            .get("s")
                                                            .getAsString();
                                                    // Status "s" equal to "1" means success, and the
                                                    // pending list is requested again.
                                                    if ("1".equals(status)) {
                                                        requestJiedanList();
                                                    } else {
                                                        // The "m" text is passed along, but onFailure shows
                                                        // only the generic server_error message.
                                                        onFailure(new Exception(),
                                                                jObject.get("m") + "");
                                                    }

                                                } catch (Exception e) {
                                                    // Parse errors and a missing "s" also end in
                                                    // onFailure. If the activity is already gone,
                                                    // onFailure's own exception is caught there.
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
     * The list must be non-null, and setItems needs a following notifyDataSetChanged, as in
     * JiedanAdapter.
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

            // Position 0 is the start, the last position is the end, and everything else is a via
            // point. With 3 stops they show start, via, end. With one stop the start check wins.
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
            // A null or empty plan time shows " -- ".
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
                // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
                viewHolder.leftIcon1.setVisibility(View.INVISIBLE);
            }

            viewHolder.btnFirst.setText(model.getEndstr());

            // Appending "" makes the check work for a number or a string. A null value becomes
            // "null" and leaves the button disabled.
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

            // A fresh copy of ctarr is handed to the row's exception adapter on every bind.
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
             * The exception list and its adapter are built once per inflated row. addressText3 and
             * the token are read at that moment and are kept while the row is recycled.
             */
            public OrderDetailViewHolder(View convertView) {
                exceptionList = (ExpandListView) convertView.findViewById(R.id.exception_list);
                exceptionAdapter = new HomepageExceptionAdapter(CurrentBillFragment.this.activity, addressText3, userPrefs2.getUserInfo().getToken());
                exceptionList.setAdapter(exceptionAdapter);
                convertView.setTag(this);
            }
        }
    }
}
