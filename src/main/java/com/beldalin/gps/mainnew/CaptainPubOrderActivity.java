/*
 * Runs a form where a captain publishes an order offer: route cities and ranges, a chosen vehicle
 * and driver, load, price and wait time. On start, initData takes one location fix, converts it
 * with CoordinateUtils and asks the presenter for defaults with tag 0. onSuccess then fills the
 * cities, ranges and price. Cities come back from ProvinceSelectActivity (request codes 0 and 1)
 * and the vehicle from ChooseCarActivity (code 2). The chosen city ids are kept in the view tags
 * and the vehicle in driverId and vehicleNo. Submitting validates the fields, takes a second
 * location fix and calls doCommit with tag 1, whose reply opens one of two dialogs.
 */
package com.beldalin.gps.mainnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.beldalin.gps.R;
import com.beldalin.gps.active.BalanceWalletActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.CaptainPubOrderBean;
import com.beldalin.gps.bean.CarBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.mainnew.captainpuborder.CaptainPubOrderPresenter;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.KeyboardUtil;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;

import de.greenrobot.event.EventBus;

public class CaptainPubOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.et_driver_startaddr)
    TextView et_driver_startaddr;
    @BindView(R.id.et_driverstart_offset)
    EditText et_driverstart_offset;

    @BindView(R.id.ed_driver_endaddr)
    TextView ed_driver_endaddr;
    @BindView(R.id.et_driverend_offset)
    EditText et_driverend_offset;

    @BindView(R.id.tv_car_info)
    TextView tv_car_info;
    @BindView(R.id.tv_driver_info)
    TextView tv_driver_info;

    @BindView(R.id.et_driver_weight)
    EditText et_driver_weight;
    @BindView(R.id.et_driver_volume)
    EditText et_driver_volume;

    @BindView(R.id.lay_choose)
    TextView lay_choose;

    @BindView(R.id.et_jiedan_price)
    EditText et_jiedan_price;
    @BindView(R.id.et_wait_time)
    EditText et_wait_time;
    
    @BindView(R.id.img_isAgree)
    ImageView img_isAgree;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.btn_sure)
    Button btn_sure;

    private Context context;
    private CaptainPubOrderPresenter presenter;
    /**
     * Holds the last tag-0 response; it is read only while filling the form in onSuccess.
     */
    private CaptainPubOrderBean orderBean;//页面信息
    private UserSharedPreferences appPrefs;
    private UserSharedPreferences userPrefs;

    /**
     * An empty string means no vehicle is chosen, and submit refuses to go on. It is set only by a
     * request-code-2 result and cleared by resetForm.
     */
    private String driverId = "";
    private String vehicleNo = "";

    private String defaultStatus = "0";

    /**
     * The client for the first fix on open; commitLocationClient below points at the client of the
     * most recent submit, so onDestroy can stop both.
     */
    private BDLocByOneService2 mLocationClient;
    private BDLocByOneService2 commitLocationClient;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either client may already be stopped and destroyed by its own listener; here they are
        // only stopped again if the field is non-null.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        if (commitLocationClient != null) {
            commitLocationClient.stopLocation();
        }
        //与Presenter断开
        presenter.detachView();
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        lay_back.setOnClickListener(v -> {
            finish();
        });

        tv_tag.setText(getResources().getString(R.string.use_name));
    }

    @Override
    public void setListeners() {
        btn_sure.setOnClickListener(this);
        et_driver_startaddr.setOnClickListener(this);//始发地
        ed_driver_endaddr.setOnClickListener(this);//目的地
        lay_choose.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initData() {
        // Later code uses context, including openProvinceSelect and every onClick branch, so it
        // must be set before the user can act.
        context = this;
        appPrefs = new UserSharedPreferences(this);
        // These preferences are keyed by the phone number read from the app-wide preferences.
        userPrefs = new UserSharedPreferences(this, appPrefs.getPhoneNum());

        mLocationClient = new BDLocByOneService2(context.getApplicationContext());
        // 启动定位服务
        mLocationClient.startLocation();
        mLocationClient.setListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // One fix is enough, so the client is stopped and destroyed on the first callback
                // and the defaults request is sent only once.
                mLocationClient.stopLocation();
                mLocationClient.destroy();
                // The location provider's latitude and longitude are converted, and the converted
                // WgLat and WgLon values are sent as strings.
                GPS gps = CoordinateUtils.convertToGps(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                String cityName_current = aMapLocation.getAddress();//当前地址
                showLoading();
                // Parameters are set before getData(0); the reply returns to onSuccess or
                // onFailure with tag 0.
                presenter.initParams(gps.getWgLat() + "", gps.getWgLon() + "", cityName_current);
                presenter.getData(0);
            }
        });
    }

    @Override
    protected void initPresenter() {
        //创建Presenter
        presenter = new CaptainPubOrderPresenter();
        //绑定Presenter
        presenter.attachView(this);
    }

    /**
     * The request code chooses which field the picked city fills: 0 is the start and 1 the
     * destination (see onActivityResult).
     */
    public void openProvinceSelect(int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ProvinceSelectActivity.class);
        intent.putExtra("retClass", context.getClass());
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Checks run in form order, and the first empty field shows its toast and stops
                // the submit. For a city only the visible name is tested, while its id is read
                // later from the tag.
                if ("".equals(et_driver_startaddr.getText().toString())) {
                    ToastUtil.showText("始发地不能为空!");
                    return;
                }
                if (!isInputFilled(et_driverstart_offset)) {
                    ToastUtil.showText("始发地范围不能为空!");
                    return;
                }
                if ("".equals(ed_driver_endaddr.getText().toString())) {
                    ToastUtil.showText("目的地不能为空!");
                    return;
                }
                if (!isInputFilled(et_driverend_offset)) {
                    ToastUtil.showText("目的地范围不能为空!");
                    return;
                }
                // driverId is only filled when a vehicle is chosen, so this also covers the case
                // where the form was reset after a submit.
                if ("".equals(driverId)) {
                    ToastUtil.showText("请选择车辆和司机!");
                    return;
                }
                if (!isInputFilled(et_driver_weight)) {
                    ToastUtil.showText("可载重量不能为空!");
                    return;
                }
                if (!isInputFilled(et_driver_volume)) {
                    ToastUtil.showText("可载方数不能为空!");
                    return;
                }
                if (!isInputFilled(et_jiedan_price)) {
                    ToastUtil.showText("报单价格不能为空!");
                    return;
                }
                if (!isInputFilled(et_wait_time)) {
                    ToastUtil.showText("等待时间不能为空!");
                    return;
                }

                // The price is captured now, at tap time, but every other field is read inside the
                // location callback, so edits made while waiting for the fix are sent for those
                // fields and not for the price.
                String price = et_jiedan_price.getText().toString();


                // When offline, a "NET_STATE_CHANGED" string is posted on the EventBus and a toast
                // is shown, and the branch ends without starting a location request.
                if (!NetworkUtils.isNetworkAvailable()) {
                    EventBus.getDefault().post("NET_STATE_CHANGED");
                    ToastUtil.showResId(R.string.net_error);
                    break;
                }
                // Each tap makes a new one-shot client, and commitLocationClient keeps only the
                // newest. Two quick taps give two fixes and two commits.
                BDLocByOneService2 mLocationClient2 = new BDLocByOneService2(context.getApplicationContext());
                commitLocationClient = mLocationClient2;
                // 启动定位服务
                mLocationClient2.startLocation();
                mLocationClient2.setListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        mLocationClient2.stopLocation();
                        mLocationClient2.destroy();
                        GPS gps = CoordinateUtils.convertToGps(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        String cityName_current = aMapLocation.getAddress();//当前地址
                        showLoading();
                        // Tag 1 sends the reply to onSuccess case 1. Here longitude comes before
                        // latitude, the reverse of the initParams call.
                        presenter.doCommit(1, et_driver_startaddr.getTag().toString(), et_driverstart_offset.getText().toString(),
                                ed_driver_endaddr.getTag().toString(), et_driverend_offset.getText().toString(),
                                et_driver_weight.getText().toString(), et_driver_volume.getText().toString(), price,
                                et_wait_time.getText().toString(), cityName_current, gps.getWgLon() + "", gps.getWgLat() + "",
                                driverId, vehicleNo);
                    }
                });
                break;
            case R.id.et_driver_startaddr:
                openProvinceSelect(0);
                break;
            case R.id.ed_driver_endaddr:
                openProvinceSelect(1);
                break;
            case R.id.lay_choose:
                // The chosen car returns in onActivityResult under request code 2.
                Intent intent = new Intent(context, ChooseCarActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_xieyi:
                // 打开派单服务协议页面
                String address = ApiUrls.appOrderAgreementUrl;
                WebLauncher.open(context, address, "派单服务协议");
                break;
            default:
                break;
        }
    }

    /**
     * Rejects an empty field and the literal text "null". Whitespace counts as filled: " " passes,
     * while "" and "null" fail.
     */
    private boolean isInputFilled(EditText editText) {
        String t = editText.getText().toString();
        return null != t && !"".equals(t) && !"null".equals(t);
    }

    /**
     * This leaves the visible city names with their city ids in the tags, and the car and driver
     * labels. Because driverId is cleared, a vehicle must be picked again before the next submit.
     */
    private void resetForm() {
        et_driverstart_offset.setText("");
        et_driverend_offset.setText("");

        et_driver_weight.setText("");
        et_driver_volume.setText("");

        et_jiedan_price.setText("");
        et_wait_time.setText("");
        driverId = "";
        vehicleNo = "";
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        // Only a touch-down outside the focused view triggers this. If hideKeyboard returns true
        // the touch is consumed; otherwise it is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.isTouchOutside(v, ev)) {
                return KeyboardUtil.hideKeyboard(this, v)
                        || super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers leave the previous city, tag and vehicle values unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                // The name is displayed and the city id goes into the tag, which doCommit later
                // reads as the city parameter.
                et_driver_startaddr.setText(data.getStringExtra("cName"));
                et_driver_startaddr.setTag(data.getStringExtra("cId"));
                break;
            case 1:
                ed_driver_endaddr.setText(data.getStringExtra("cName"));
                ed_driver_endaddr.setTag(data.getStringExtra("cId"));
                break;
            case 2:
                CarBean car = (CarBean) data.getSerializableExtra("carbean");

                // Builds "plate,type,length" and drops any empty or "null" part, with a length of
                // "0" also dropped. For example plate "A123", type "Van" and length "0" gives
                // "A123,Van".
                tv_car_info.setText((!TextUtils.isEmpty(car.getVehicleNo()) && !car.getVehicleNo().equals("null") ? car.getVehicleNo() + "," : "") +
                        (!TextUtils.isEmpty(car.getVehicleTypeHdc()) && !car.getVehicleTypeHdc().equals("null") ? car.getVehicleTypeHdc() : "") +
                        (!TextUtils.isEmpty(car.getVehicleLength()) && !car.getVehicleLength().equals("0") ? ("," + car.getVehicleLength()) : ""));
                // Name and phone are joined as they come, with no empty or "null" filtering.
                tv_driver_info.setText(car.getDriverName() + "  " + car.getPhone1());

                // The vehicle's load and volume prefill the editable weight and volume fields,
                // which the user may still change before submitting.
                et_driver_weight.setText(car.getVehicleLoad());
                et_driver_volume.setText(car.getVehicleSquare());
                driverId = car.getDriverId();
                vehicleNo = car.getVehicleNo();
                break;

            default:
                break;
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    /**
     * 请求成功回调
     *
     * @param data     请求到的数据
     * @param tag      本次请求的TAG
     */
    @Override
    public void onSuccess(Object data, int tag) {
        super.onSuccess(data, tag);
        // Tags match the presenter calls in this class: 0 from getData(0) on open and 1 from
        // doCommit.
        switch (tag) {
            case 0://渲染
                orderBean = (CaptainPubOrderBean) data;
                // Only a status of 1 fills the form; any other value leaves the fields as they
                // are, with no message.
                if (orderBean.getS() == 1) {//查询是否成功
                    et_driver_startaddr.setText(orderBean.getDa().getFromcityname());
                    et_driver_startaddr.setTag(orderBean.getDa().getFromcityid());
                    ed_driver_endaddr.setText(orderBean.getDa().getTocityname());
                    ed_driver_endaddr.setTag(orderBean.getDa().getTocityid());

                    // One server distance fills both the start and destination range fields.
                    et_driverstart_offset.setText(orderBean.getDa().getDistance());
                    et_driverend_offset.setText(orderBean.getDa().getDistance());
                    et_jiedan_price.setText(orderBean.getDa().getPrice());
                }
                break;
            case 1://提交
                String sureRet = (String) data;
                // A reply of "1" means success and "3" means the balance is too low. Any other
                // string shows nothing.
                if ("1".equals(sureRet)) {
                    final MessageDialog dialog = new MessageDialog(this, /* context */
                            "继续设置接单",
                            "设置接单成功！是否继续设置接单？", "继续添加接单", "取消");
                    dialog.show();
                    dialog.setSubmitListener(new MessageDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick() {
                            dialog.dismiss();
                            // Continuing keeps the cities and their ids but clears the rest,
                            // including the chosen vehicle.
                            resetForm();
                        }
                    });
                    dialog.setCancelListener(new MessageDialog.CancelListener() {
                        @Override
                        public void onCancleClick() {
                            // Cancel leaves the screen rather than just closing the dialog.
                            finish();
                        }
                    });
                } else if ("3".equals(sureRet)) {
                    final MessageDialog dialog = new MessageDialog(this, /* context */
                            "余额不足"," 对不起，您的余额不足，不能操作抢单快去充值吧。",
                            "去充值", "取消");
                    dialog.show();
                    dialog.setSubmitListener(new MessageDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick() {
                            // Opens the wallet without dismissing the dialog or finishing this
                            // screen, so the form is still there on return.
                            Intent intent_pay =
                                    new Intent(context, BalanceWalletActivity.class);
                            startActivity(intent_pay);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求失败回调
     *
     * @param errorMsg 错误消息
     * @param tag      本次请求的TAG
     */
    @Override
    public void onFailure(String errorMsg, int tag) {
        super.onFailure(errorMsg, tag);
        switch (tag) {
            case 0://渲染
            case 1://提交
                // An empty or missing message is replaced with the server_error string. Tags other
                // than 0 and 1 show nothing.
                errorMsg = !StringUtil.isNotEmpty(errorMsg) ? getResources().getString(R.string.server_error) : errorMsg;
                ToastUtil.showText(errorMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOutTime(int tag, String errorMsg) {
        super.onOutTime(tag, errorMsg);
        // Every timeout, whatever its tag, opens the account session dialog with the argument "4".
        SessionDialogManager.getInstance().showAccountDialog(this, "4");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_captainpub_order;
    }


}
