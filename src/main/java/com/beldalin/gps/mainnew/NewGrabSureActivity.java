/*
 * Confirms grabbing a goods order, named by the "goodid" extra, for either an ordinary driver or a
 * fleet captain, and posts the confirmation to the server. initData reads the logon record from
 * per-phone preferences. Type 1 shows the driver's own vehicle and contact, and type 2 shows a car
 * picker with editable name and phone boxes. Picking a car fills the shared vehicle and driver
 * fields through onActivityResult, and submit validates captain input before posting. A
 * paid-status reply opens CurrentBillActivity, and its return closes this screen with RESULT_OK.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.CarBean;
import com.beldalin.gps.person.pay.CurrentBillActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.CarModelData;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import watercamera.util.ClickDebouncer;

public class NewGrabSureActivity extends Activity {

    @BindView(R.id.tv_car_msg)
    TextView tv_car_msg;              //车辆数据
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;          //司机姓名
    @BindView(R.id.tv_driver_phone)
    TextView tv_driver_phone;         //司机电话
    @BindView(R.id.lay_driver)
    LinearLayout lay_driver;          //司机布局
    @BindView(R.id.tv_captain_car_msg)
    TextView tv_captain_car_msg;      //车组车信息
    @BindView(R.id.et_captain_name)
    EditText et_captain_name;         //司机名字
    @BindView(R.id.et_captain_phone)
    EditText et_captain_phone;       //司机电话
    @BindView(R.id.lay_choose_car)
    TextView lay_choose_car;      //选择车辆
    @BindView(R.id.lay_captain)
    LinearLayout lay_captain;         //车队长布局
    @BindView(R.id.btn_cancle)
    Button btn_cancle;                //取消
    @BindView(R.id.btn_submit)
    Button btn_submit;                //确认抢单

    private Unbinder unbinder;
    private UserSharedPreferences userPrefs;
    private UserSharedPreferences captainPrefs;
    /**
     * Set from the logon record in initData; for a value other than 1 or 2, neither layout's
     * visibility is changed.
     */
    private int driverType = 1;   //用户类型   2 车队长  1 普通司机
    private String vehicleNo = "";  //车牌号
    private String vehicleType = "";   //车辆类型
    private String vehicleLength = ""; //车长
    private String driverName = "";
    private String driverPhone = "";
    /**
     * Stays null when the intent lacks "goodid"; the string concatenation in submit then sends the
     * text null.
     */
    private String goodId;
    /**
     * Passed on unchanged as the "type" extra when CurrentBillActivity is opened.
     */
    private int billType = 1;
    /**
     * Created at the end of onCreate and only shown by submit; every branch of the request
     * callback dismisses it.
     */
    private Dialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grabsure_new);
        AppManager.getInstance().addActivity(this);
        // Views are bound before initData, because initData sets their visibility and text.
        unbinder = ButterKnife.bind(this);
        initData();
        loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.update_user_info), false);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        userPrefs = new UserSharedPreferences(this);
        // The second preferences object is keyed by the phone number from the default one, so the
        // logon record read below belongs to that account.
        captainPrefs = new UserSharedPreferences(this, userPrefs.getPhoneNum());
        driverType = captainPrefs.getLogonBean().getDtp();
        goodId = getIntent().getStringExtra("goodid");
        billType = getIntent().getIntExtra("type", 1);
        if (1 == driverType) {  //普通司机
            lay_driver.setVisibility(View.VISIBLE);
            lay_captain.setVisibility(View.GONE);
            vehicleNo = captainPrefs.getLogonBean().getRegName();
            vehicleType = CarModelData.getCarTypeName(captainPrefs.getLogonBean().getCarModel());
            // The length is stored in millimetres and divided as a float, so 9600 becomes "9.6米"
            // and 13000 becomes "13.0米".
            vehicleLength = captainPrefs.getLogonBean().getCarLengthInMm() / 1000F + "米";
            driverName = captainPrefs.getLogonBean().getDriverName();
            driverPhone = captainPrefs.getLogonBean().getDriverPhone();
            // Produces the plate prefix followed by "plate,type,length", for example the prefix +
            // "X,type,9.6米".
            tv_car_msg.setText(getResources().getString(R.string.cp) + vehicleNo + "," + vehicleType + "," + vehicleLength);
            tv_driver_name.setText(getResources().getString(R.string.sjxm) + driverName);
            tv_driver_phone.setText(getResources().getString(R.string.sjdh) + driverPhone);

        } else if (2 == driverType) { //车队长
            lay_driver.setVisibility(View.GONE);
            lay_captain.setVisibility(View.VISIBLE);
        }
        btn_cancle.setText("取消");
        btn_submit.setText("确认抢单");
    }

    @OnClick({R.id.btn_cancle, R.id.btn_submit, R.id.lay_choose_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_choose_car:
                chooseCar();//选择车辆
                break;
            case R.id.btn_cancle:
                cancel();  //取消
                break;
            case R.id.btn_submit:    //确认抢单
                // Returns without submitting when isFastClick reports true for the submit id, on
                // top of the binding's own debouncing.
                if (ClickDebouncer.isFastClick(R.id.btn_submit)) return;
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 取消
     */
    private void cancel() {
        NewGrabSureActivity.this.onBackPressed();
    }

    /**
     * 选择车队车辆
     */
    private void chooseCar() {
        Intent intent = new Intent(this, ChooseCarActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * 提交
     */
    private void submit() {

        // All three checks apply only to captains (type 2), in this order: empty name, empty
        // phone, then phone format. Ordinary drivers go straight to the request with values from
        // the logon record.
        if(StringUtil.isNullOrEmpty(et_captain_name.getText().toString()) &&
                driverType == 2){
            ToastUtil.showText("司机姓名未填写！");
            return;
        }
        // 要校验的手机号
        String mobileNumber = et_captain_phone.getText().toString();
        if(StringUtil.isNullOrEmpty(mobileNumber) &&
                driverType == 2){
            ToastUtil.showText("手机号码未填写！");
            return;
        }
        // For a type 1 driver the phone box is hidden; its text is read but not sent.
        if(!StringUtil.isMobileNumber(mobileNumber) &&
                driverType == 2){
            ToastUtil.showText("手机号格式不正确！");
            return;
        }
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("id", "" + goodId);
        params.put("dtp", "" + driverType);
        params.put("vno", vehicleNo);
        // The vehicle comes from the logon bean or the picked car. Captains send the name and
        // phone from the edit boxes.
        params.put("fdnm", driverType == 2 ? et_captain_name.getText().toString() : driverName);
        params.put("fdp", driverType == 2 ? mobileNumber : driverPhone);
        // The dialog is shown before the post, and every outcome in the callback below dismisses
        // it.
        params.put("isnew", "true");
        FinalHttp finalHttp = new FinalHttp();
        loadingDialog.show();
        finalHttp.post(ApiUrls.confirmGrabRequirementUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // An "s" value of 1 with "oid" of "0" means no order was made, so only the
                    // server message "m" is shown. If "paystu" is "1" the bill screen opens; any
                    // other paystu value toasts "m" and closes this screen with RESULT_OK. A
                    // missing key raises JSONException, which dismisses the dialog without a
                    // toast.
                    if (object.getInt("s") == 1) {
                        String orderNo = object.getString("oid");
                        String payStatus = object.getString("paystu");
                        if ("0".equals(orderNo)) {
                            DialogUtil.dismissDialog(loadingDialog);
                            ToastUtil.showText(object.getString("m"));
                        } else {
                            if ("1".equals(payStatus)) {

                                DialogUtil.dismissDialog(loadingDialog);

                                Intent intent = new Intent(NewGrabSureActivity.this, CurrentBillActivity.class);
                                intent.putExtra("billNo", goodId);
                                intent.putExtra("type", billType);
                                // Request code 4 is matched in onActivityResult, which closes this
                                // screen once the bill screen returns.
                                startActivityForResult(intent, 4);
                            } else {

                                DialogUtil.dismissDialog(loadingDialog);

                                ToastUtil.showText(object.getString("m"));
                                NewGrabSureActivity.this.setResult(Activity.RESULT_OK);
                                NewGrabSureActivity.this.finish();
                            }
                        }
                    } else {

                        DialogUtil.dismissDialog(loadingDialog);

                        ToastUtil.showText(object.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtil.dismissDialog(loadingDialog);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {

                DialogUtil.dismissDialog(loadingDialog);

                // A network failure keeps the screen open, so the user can submit again.
                Toast.makeText(NewGrabSureActivity.this, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG)
                        .show();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 4 finishes whatever result the bill screen returned, then falls through to the
        // switch below, where it reaches the default branch.
        if (requestCode == 4) {
            setResult(Activity.RESULT_OK);
            NewGrabSureActivity.this.finish();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:   //选择车辆
                    // The picked car overwrites the shared plate, type, length, name and phone
                    // fields. The plate is sent as is, while the name and phone only prefill the
                    // edit boxes, which submit reads for captains.
                    CarBean carBean = (CarBean) data.getSerializableExtra("carbean");
                    vehicleNo = carBean.getVehicleNo();
                    vehicleType = carBean.getVehicleTypeHdc();
                    vehicleLength = carBean.getVehicleLength();
                    driverName = carBean.getDriverName();
                    driverPhone = carBean.getPhone1();
                    tv_captain_car_msg.setText(getResources().getString(R.string.cp) + vehicleNo + "," + vehicleType + "," + vehicleLength);
                    et_captain_name.setText(driverName);
                    et_captain_phone.setText(driverPhone);
                    break;
                // Request code 0 updates the plate, name and phone from string extras without
                // touching any view.
                case 0:
                    vehicleNo = data.getStringExtra("regname");
                    driverName = data.getStringExtra("drivername");
                    driverPhone = data.getStringExtra("phonenum");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Routes a clicked view to onBackPressed, so this path also returns RESULT_OK.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so the caller receives RESULT_OK instead of
        // the default cancel.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        NewGrabSureActivity.this.finish();
    }
}
