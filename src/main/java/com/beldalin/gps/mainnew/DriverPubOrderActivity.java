/*
 * Runs the screen where a driver publishes a waiting-for-cargo order. It shows the vehicle and
 * contact details from the per-user preferences, then takes a one-shot location fix and asks the
 * server for the last route, range and price to prefill the form. Start and end cities are picked
 * on ProvinceSelectActivity and come back through onActivityResult. On submit the required fields
 * are checked, a fresh location fix is taken and the order is posted, and the server status
 * decides whether the screen closes, a top-up prompt opens or a message is shown. Each address
 * view holds the city name as its text and the city id as its tag, and both are always set
 * together.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.beldalin.gps.R;
import com.beldalin.gps.active.BalanceWalletActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.CarModel;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CarModelData;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.KeyboardUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 司机发布抢单
 * 获取上次的地址或者本地定位的地址
 */
public class DriverPubOrderActivity extends AppCompatActivity implements View.OnClickListener {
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

    /**
     * The activity itself, set in onCreate and used as the Context for dialogs, intents and
     * location services.
     */
    private Context context;
    /**
     * Created in fillDriverInfo, shown before each location-and-request sequence, and dismissed
     * only inside the HTTP callbacks.
     */
    private Dialog loadingDialog;
    /**
     * Most recent location service started by loadRouteInfo or submitOrder; each start overwrites
     * it, and onDestroy stops only this one.
     */
    private BDLocByOneService2 lastLocService;
    private Unbinder unbinder;
    private UserSharedPreferences userPrefs;
    /**
     * Opened with the user key read from userPrefs, so it must be created after userPrefs; it
     * supplies the token, driver id and vehicle data.
     */
    private UserSharedPreferences driverPrefs;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a location request whose fix may not have arrived yet, so its listener cannot fire
        // after the screen is gone.
        if (lastLocService != null) {
            lastLocService.stopLocation();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_driverpub_order, null));
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // ButterKnife can bind only after setContentView has inflated the layout, otherwise the
        // required view lookups throw.
        unbinder = ButterKnife.bind(this);
        context = this;
        userPrefs = new UserSharedPreferences(this);
        driverPrefs = new UserSharedPreferences(this, userPrefs.getUserKey());
        AppManager.getInstance().addActivity(this);
        // Order matters: fillDriverInfo creates loadingDialog, and loadRouteInfo shows it right
        // away.
        fillDriverInfo();
        loadRouteInfo();//加载起点\终点信息
    }

    /**
     * 用户姓名，手机，车牌，车型，车长,载重
     */
    private void fillDriverInfo() {
        tv_tag.setText(getResources().getString(R.string.use_name));
        String carModelName = "";
        // The configured car model id is looked up by a linear scan of the list from
        // CarModelData.getCarModels(1); there is no break, so the last matching entry wins, and
        // with no match the name stays empty and the text shows two adjacent commas.
        int carTypeID = driverPrefs.getUserInfo().getCarModel();
        ArrayList<CarModel> types = CarModelData.getCarModels(1);
        for (int i = 0; i < types.size(); i++) {
            CarModel obj = types.get(i);
            if (carTypeID == obj.getId()) {
                carModelName = obj.getName();
            }
        }
        // The stored length is in millimetres and is divided by 1000 to give metres, e.g. 9600
        // becomes 9.6 and is shown as "9.6米".
        float carLength = driverPrefs.getUserInfo().getCarLengthInMm() / 1000.0F;
        tv_car_info.setText(driverPrefs.getUserInfo().getRegName() + "," + carModelName + "," + carLength + "米");
        tv_driver_info.setText(driverPrefs.getUserInfo().getDriverName() + "    " + driverPrefs.getUserInfo().getDriverPhone());
        et_driver_weight.setText(driverPrefs.getUserInfo().getvLo());
        et_driver_volume.setText(driverPrefs.getUserInfo().getvLs());
        // These listeners are set by hand rather than by ButterKnife, and onClick(View) tells them
        // apart by view id.
        et_driver_startaddr.setOnClickListener(this);
        ed_driver_endaddr.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        // The same dialog covers both the initial route load and order submission, even though its
        // text speaks of submitting data.
        loadingDialog = DialogUtil.createLoadingDialog(context, "正在提交数据，请稍后...", true);
    }

    /**
     * 获取上次的选中的路线
     */
    private void loadRouteInfo() {
        // The dialog is shown before the location fix. It is dismissed only by the HTTP callbacks,
        // so it stays up until a fix arrives and the request completes.
        loadingDialog.show();
        // The application context is passed to the location service.
        final BDLocByOneService2 locService = new BDLocByOneService2(context.getApplicationContext());
        lastLocService = locService;
        locService.startLocation();
        locService.setListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Stopping and destroying on the first callback makes this a one-shot fix.
                locService.stopLocation();
                locService.destroy();
                // The location's coordinates go through CoordinateUtils.convertToGps, and the
                // getWgLat/getWgLon values of the result are what get sent.
                GPS gwGps = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                String curAddr = amapLocation.getAddress();
                AjaxParams params = new AjaxParams();
                params.put("tk", driverPrefs.getUserInfo().getToken());
                params.put("vc", String.valueOf(AppUtils.getVersionCode()));
                // Appending "" turns the double into its decimal string for the form parameter.
                params.put("lat", gwGps.getWgLat() + "");
                params.put("lon", gwGps.getWgLon() + "");
                params.put("addr", curAddr);
                params.put("pkname", "com.beldalin.gps");
                new FinalHttp().post(ApiUrls.qryWaitLoadLineUrl, params, new AjaxCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        ToastUtil.showResId(R.string.server_error);
                        DialogUtil.dismissDialog(loadingDialog);
                    }

                    public void handleResult(String message) {
                        LogUtils.print("unread-->>", message);
                        // The dialog is dismissed before parsing, so it closes even when the
                        // response is malformed.
                        DialogUtil.dismissDialog(loadingDialog);
                        try {
                            JSONObject json = JSONObject.parseObject(message);
                            // The form is filled only for status "1"; any other status leaves the
                            // fields empty without a message.
                            if ("1".equals(json.getString("s"))) {
                                JSONObject da = json.getJSONObject("da");
                                et_driver_startaddr.setText(da.getString("fromcityname"));
                                // The tag carries the city id that postOrder sends as fid; the end
                                // address tag becomes tid.
                                et_driver_startaddr.setTag(da.getString("fromcityid"));
                                ed_driver_endaddr.setText(da.getString("tocityname"));
                                ed_driver_endaddr.setTag(da.getString("tocityid"));
                                // One server distance value prefills both the start and the end
                                // range fields.
                                et_driverstart_offset.setText(da.getString("distance"));
                                et_driverend_offset.setText(da.getString("distance"));
                                et_jiedan_price.setText(da.getString("price"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showResId(R.string.data_error);
                        }
                    }
                });
            }
        });
    }

    /**
     * 发起地址选择
     *
     * @param inputType
     */
    public void startProvinceSelect(int inputType) {
        Intent intent = new Intent();
        intent.setClass(context, ProvinceSelectActivity.class);
        intent.putExtra("retClass", context.getClass());
        // inputType doubles as the request code: 0 for the start city and 1 for the end city, and
        // onActivityResult matches on the same values.
        startActivityForResult(intent, inputType);
    }

    // 点击空白处键盘消失
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A press outside the focused view hides the keyboard; if hideKeyboard reports
            // success, the event is consumed, so the tap does not also reach the view underneath.
            if (KeyboardUtil.isTouchOutside(v, ev)) {
                if (KeyboardUtil.hideKeyboard(this, v)) return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Handles only the listeners registered in fillDriverInfo; lay_back goes through the
        // no-argument onClick bound by ButterKnife.
        switch (v.getId()) {
            case R.id.et_driver_startaddr:
                startProvinceSelect(0);
                break;
            case R.id.ed_driver_endaddr:
                startProvinceSelect(1);
                break;
            case R.id.tv_xieyi:
                String url = ApiUrls.appOrderAgreementUrl;
                WebLauncher.openWebPage(context, url, "接单服务协议");
                break;
            case R.id.btn_sure:
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单前判断(必填项)
     */
    private void submitOrder() {
        // Checks run in form order and return at the first failure, so only one message shows at a
        // time; the address views are checked for empty text only, while the other fields go
        // through isFilled.
        if ("".equals(et_driver_startaddr.getText().toString())) {
            ToastUtil.showText("始发地不能为空!");
            return;
        }
        if (!isFilled(et_driverstart_offset)) {
            ToastUtil.showText("始发地范围不能为空!");
            return;
        }
        if ("".equals(ed_driver_endaddr.getText().toString())) {
            ToastUtil.showText("目的地不能为空!");
            return;
        }
        if (!isFilled(et_driverend_offset)) {
            ToastUtil.showText("目的地范围不能为空!");
            return;
        }
        if (!isFilled(et_driver_weight)) {
            ToastUtil.showText("可载重量不能为空!");
            return;
        }
        if (!isFilled(et_driver_volume)) {
            ToastUtil.showText("可载方数不能为空!");
            return;
        }
        if (!isFilled(et_jiedan_price)) {
            ToastUtil.showText("报单价格不能为空!");
            return;
        }
        if (!isFilled(et_wait_time)) {
            ToastUtil.showText("等待时间不能为空!");
            return;
        }
        // Only the price is parsed as a number, e.g. "12.5" passes and "12元" is rejected; the
        // other fields are sent as typed.
        final String price = et_jiedan_price.getText().toString();
        try {
            Double.parseDouble(price);
        } catch (NumberFormatException e) {
            ToastUtil.showText("报单价格格式不正确!");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            // Besides the toast, posts the string event "NET_STATE_CHANGED" on the default
            // EventBus for any subscribers.
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        // Every submission takes its own location fix, and the request is sent only once that fix
        // arrives.
        loadingDialog.show();
        final BDLocByOneService2 locService = new BDLocByOneService2(context.getApplicationContext());
        lastLocService = locService;
        locService.startLocation();
        locService.setListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                locService.stopLocation();
                locService.destroy();
                GPS gwGps = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                String curAddr = amapLocation.getAddress();
                // Longitude is passed before latitude to match the parameter order of postOrder.
                postOrder(price,curAddr,gwGps.getWgLon()+"",gwGps.getWgLat()+"");
            }
        });
    }

    /**
     * 提交订单
     */
    private void postOrder(String price, String curAddr, String lon, String lat) {
        AjaxParams params = new AjaxParams();
        params.put("tk", driverPrefs.getUserInfo().getToken());//司机token
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));//	版本号
        // The city id is read from the view's tag, which is written together with the text in
        // loadRouteInfo or onActivityResult.
        params.put("fid", et_driver_startaddr.getTag().toString());//	出发地编号
        params.put("fkm", et_driverstart_offset.getText().toString());//	出发地偏移距离
        params.put("tid", ed_driver_endaddr.getTag().toString());//目的地编号
        params.put("tkm", et_driverend_offset.getText().toString());//	目的地偏移
        params.put("vlt", et_driver_weight.getText().toString());//	司机载重
        params.put("vls", et_driver_volume.getText().toString());//司机载方
        params.put("op", price);//	接单价格
        params.put("wt", et_wait_time.getText().toString());//	等待时间
        //经纬度数据
        if (AppConfig.INSTANCE.isJpushReady()) {
            params.put("loc", curAddr);//当前地点
            params.put("lon", lon);//	当前经度
            params.put("lat", lat);//	当前纬度
        } else {
            params.put("loc", curAddr);//当前地点
            params.put("lon", "0.0");//	当前经度
            params.put("lat", "0.0");//	当前纬度
        }
        params.put("did", driverPrefs.getUserInfo().getDriverID());//	司机id号
        params.put("vno", driverPrefs.getUserInfo().getRegName());//车号
        params.put("pkname", "com.beldalin.gps");
        new FinalHttp().post(ApiUrls.setWaitOrderUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object rs) {
                handleResult((String) rs);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastUtil.showResId(R.string.server_error);
                DialogUtil.dismissDialog(loadingDialog);
            }

            public void handleResult(String message) {
                LogUtils.print("DriverPuvOrderActivity-->>", message);
                // As in loadRouteInfo, the dialog is closed before parsing, so it closes on every
                // response.
                DialogUtil.dismissDialog(loadingDialog);
                try {
                    JSONObject json = JSONObject.parseObject(message);
                    // Status "1" closes the screen, "3" opens the low-balance dialog, and "0"
                    // toasts the server text in "m"; other statuses leave the screen as it is.
                    if ("1".equals(json.getString("s"))) {
                        finish();
                    } else if ("2".equals(json.getString("s"))) {
                    } else if ("3".equals(json.getString("s"))) {
                        final MessageDialog dialog = new MessageDialog(DriverPubOrderActivity.this, "余额不足", " 对不起，您的余额不足，不能操作抢单快去充值吧。", "去充值", "取消");
                        dialog.show();
                        dialog.setSubmitListener(new MessageDialog.SubmitListener() {
                            @Override
                            public void onSubmitClick() {
                                // Confirming the low-balance dialog opens the wallet screen, and
                                // this activity stays in the back stack.
                                Intent intent = new Intent(context, BalanceWalletActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else if ("0".equals(json.getString("s"))) {
                        ToastUtil.showText(json.getString("m"));
                    }
                } catch (Exception e) {
                    ToastUtil.showResId(R.string.data_error);
                }
            }
        });
    }

    private boolean isFilled(EditText editText) {
        String string = editText.getText().toString();
        // Empty text and the literal word "null" count as missing; whitespace such as "  " counts
        // as filled.
        return !(string == null || "".equals(string) || "null".equals(string));
    }

    @Override
    public void onActivityResult(int type, int ret, Intent retIntent) {
        super.onActivityResult(type, ret, retIntent);
        // A cancelled selection, such as pressing back on the picker, leaves the current city and
        // its id unchanged.
        if (ret != Activity.RESULT_OK) {
            return;
        }
        // Request codes 0 and 1 come from startProvinceSelect; the picker returns the name in
        // "cName" and the id in "cId".
        switch (type) {
            case 0://出发地地址返回
                et_driver_startaddr.setText(retIntent.getStringExtra("cName"));
                et_driver_startaddr.setTag(retIntent.getStringExtra("cId"));
                break;
            case 1://目的地地址返回
                ed_driver_endaddr.setText(retIntent.getStringExtra("cName"));
                ed_driver_endaddr.setTag(retIntent.getStringExtra("cId"));
                break;
            default:
                break;
        }
    }

    /**
     * Bound to lay_back in the generated binding through a debouncing listener, and it behaves
     * like the system back key.
     */
    @OnClick(R.id.lay_back)
    public void onClick() {
        onBackPressed();
    }
}
