/*
 * Collects a truck's details on one form and submits them through RecordCarInfoPresenter. Eight
 * fields are not typed into: gaining focus opens CarInfoDialog (type codes 0, 1, 5, 6) or
 * CarInfoDialog2 (codes 7 to 10), and the picked value comes back through onInfoItemClick or
 * onCommit. Three demo buttons also open CarInfoDialog, with codes 2 to 4. A BigCarInfoBean passed
 * in the intent can prefill the form. commit checks each required field in a fixed order, maps
 * display names back to stored values in a CarInfoBean, and sends request 0; a successful reply
 * closes the screen.
 */
package com.beldalin.gps.mvp.recordcarinfo;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BaseBean;
import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.CarInfoBean;
import com.beldalin.gps.dialog.CarInfoDialog;
import com.beldalin.gps.dialog.CarInfoDialog2;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CarInfoMapper;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.ToastUtil;
import watercamera.util.ClickDebouncer;

public class RecordCarInfoActivity extends BaseActivity implements CarInfoDialog.CarInfoItemClickListener, CarInfoDialog2.OnCommitListener {

    private Bundle bundle;
    @BindView(R.id.lay_back)
    LinearLayout lay_back;

    @BindView(R.id.btn_total_weight_demo)
    Button btn_total_weight_demo;
    @BindView(R.id.btn_approved_weight_demo)
    Button btn_approved_weight_demo;
    @BindView(R.id.btn_axle_number_demo)
    Button btn_axle_number_demo;
    @BindView(R.id.btn_comfirm)
    Button btn_comfirm;
    @BindView(R.id.et_car_number)
    EditText et_car_number;
    @BindView(R.id.et_car_class)
    EditText et_car_class;
    @BindView(R.id.et_battery_class)
    EditText et_battery_class;
    @BindView(R.id.et_total_weight)
    EditText et_total_weight;
    @BindView(R.id.et_approved_weight)
    EditText et_approved_weight;
    @BindView(R.id.et_car_length)
    EditText et_car_length;


    @BindView(R.id.et_car_width)
    EditText et_car_width;
    @BindView(R.id.et_car_height)
    EditText et_car_height;

    @BindView(R.id.et_axle_number)
    EditText et_axle_number;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.et_emission_standard)
    EditText et_emission_standard;
    @BindView(R.id.et_license_plate_color)
    EditText et_license_plate_color;
    @BindView(R.id.et_oil_consumption)
    EditText et_oil_consumption;

    private BigCarInfoBean bigCarInfoBean;

    /**
     * Created on first use and then reused for every list pick and every demo, with only its type
     * and listener reset before each show.
     */
    private CarInfoDialog carInfoChoiceDialog;

    /**
     * Replaced by a new instance on every showChoose1Dialog call, so onCommit always dismisses the
     * most recently shown one.
     */
    private CarInfoDialog2 carInfoDialog;

    @BindView(R.id.tv_car_number)
    TextView tv_car_number;
    @BindView(R.id.tv_car_class)
    TextView tv_car_class;
    @BindView(R.id.tv_battery_class)
    TextView tv_battery_class;
    @BindView(R.id.tv_total_weight)
    TextView tv_total_weight;
    @BindView(R.id.tv_approved_weight)
    TextView tv_approved_weight;
    @BindView(R.id.tv_car_length)
    TextView tv_car_length;

    @BindView(R.id.tv_car_width)
    TextView tv_car_width;
    @BindView(R.id.tv_car_height)
    TextView tv_car_height;

    @BindView(R.id.tv_axle_number)
    TextView tv_axle_number;

    @BindView(R.id.tv_emission_standard)
    TextView tv_emission_standard;

    @BindView(R.id.tv_license_plate_color)
    TextView tv_license_plate_color;
    @BindView(R.id.tv_oil_consumption)
    TextView tv_oil_consumption;


    private UserSharedPreferences uspf;

    private UserSharedPreferences uspf_telphone;

    private RecordCarInfoPresenter recordCarInfoPresenter;

    /**
     * Rebuilt at the start of every commit attempt, including attempts that then fail validation,
     * so no values carry over between attempts.
     */
    private CarInfoBean carInfoBean;

    /**
     * Set to true and back to false inside the same synchronous show call, so it is false whenever
     * a show method is entered from the UI thread.
     */
    private boolean isShowing = false;


    @Override
    public int getContentViewId() {
        return R.layout.activity_record_car_info;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // Each label is built as HTML: the label text in black followed by a red asterisk marking
        // the field as required. Oil consumption gets no such label here, and commit does not
        // require it.
        String car_number = "<font color='#000000'>" + getResources().getString(R.string.car_number) + "</font><font " +
                "color='#ff0000'>*</font>";
        tv_car_number.setText(Html.fromHtml(car_number));

        String car_class = "<font color='#000000'>" + getResources().getString(R.string.car_class) + "</font><font " +
                "color='#ff0000'>*</font>";
        tv_car_class.setText(Html.fromHtml(car_class));

        String battery_class = "<font color='#000000'>" + getResources().getString(R.string.battery_class) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_battery_class.setText(Html.fromHtml(battery_class));

        String total_weight = "<font color='#000000'>" + getResources().getString(R.string.total_weight) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_total_weight.setText(Html.fromHtml(total_weight));

        String approved_weight = "<font color='#000000'>" + getResources().getString(R.string.approved_weight) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_approved_weight.setText(Html.fromHtml(approved_weight));

        String car_length = "<font color='#000000'>" + getResources().getString(R.string.car_length) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_car_length.setText(Html.fromHtml(car_length));

        String car_width = "<font color='#000000'>" + getResources().getString(R.string.car_width) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_car_width.setText(Html.fromHtml(car_width));

        String car_height = "<font color='#000000'>" + getResources().getString(R.string.car_height) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_car_height.setText(Html.fromHtml(car_height));

        String axle_number = "<font color='#000000'>" + getResources().getString(R.string.axle_number) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_axle_number.setText(Html.fromHtml(axle_number));

        String emission_standard = "<font color='#000000'>" + getResources().getString(R.string.emission_standard) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_emission_standard.setText(Html.fromHtml(emission_standard));

        String license_plate_color = "<font color='#000000'>" + getResources().getString(R.string.license_plate_color) + "</font>" +
                "<font color='#ff0000'>*</font>";
        tv_license_plate_color.setText(Html.fromHtml(license_plate_color));

    }

    @Override
    public void setListeners() {

        // All buttons and the back area share onClick, which tells them apart by view id.
        btn_total_weight_demo.setOnClickListener(view -> onClick(view));
        btn_approved_weight_demo.setOnClickListener(view -> onClick(view));
        btn_axle_number_demo.setOnClickListener(view -> onClick(view));
        btn_comfirm.setOnClickListener(view -> onClick(view));

        lay_back.setOnClickListener(view -> onClick(view));

        // Only these eight fields open a dialog; car number, total weight, approved weight and oil
        // consumption are typed directly.
        et_car_class.setOnFocusChangeListener(((view, b) -> onFocusChange(view, b)));

        et_battery_class.setOnFocusChangeListener(((view, b) -> onFocusChange(view, b)));
        et_car_length.setOnFocusChangeListener(((view, b) -> onFocusChange(view, b)));

        et_car_width.setOnFocusChangeListener(((view, b) -> onFocusChange(view, b)));

        et_car_height.setOnFocusChangeListener(((view, b) -> onFocusChange(view, b)));

        et_axle_number.setOnFocusChangeListener(((view, b) -> onFocusChange(view, b)));

        et_emission_standard.setOnFocusChangeListener(((view, b) -> onFocusChange(view, b)));
        et_license_plate_color.setOnFocusChangeListener(((view, b) -> onFocusChange(view, b)));
    }

    private void onFocusChange(View view, boolean b) {
        // Losing focus is ignored; only gaining focus opens a dialog.
        if (!b) {
            return;
        }
        // Every case clears focus before the debounce check, so even a rejected fast tap leaves
        // the field unfocused and the next tap produces a fresh focus gain.
        switch (view.getId()) {
            case R.id.et_car_class:
                //货车类型
                et_car_class.clearFocus();
                if (ClickDebouncer.isFastClick(R.id.et_car_class)) {
                    return;
                }
                // Codes 0, 1, 5 and 6 go to the list dialog, and onInfoItemClick uses the same
                // codes to pick which field receives the choice.
                showChooseDialog(0);
                break;
            case R.id.et_battery_class:
                // 动力类型
                et_battery_class.clearFocus();
                if (ClickDebouncer.isFastClick(R.id.et_battery_class)) {
                    return;
                }
                showChooseDialog(1);
                break;
            case R.id.et_emission_standard:
                //排放标准
                et_emission_standard.clearFocus();
                if (ClickDebouncer.isFastClick(R.id.et_emission_standard)) {
                    return;
                }
                showChooseDialog(5);
                break;
            case R.id.et_license_plate_color:
                // 车牌颜色
                et_license_plate_color.clearFocus();
                if (ClickDebouncer.isFastClick(R.id.et_license_plate_color)) {
                    return;
                }
                showChooseDialog(6);
                break;
            case R.id.et_car_length:
                //车长
                et_car_length.clearFocus();
                if (ClickDebouncer.isFastClick(R.id.et_car_length)) {
                    return;
                }
                // Codes 7 to 10 go to CarInfoDialog2, whose onCommit writes back to length, width,
                // height and axle count respectively.
                showChoose1Dialog(7);
                break;
            case R.id.et_car_width:
                //车宽
                et_car_width.clearFocus();
                if (ClickDebouncer.isFastClick(R.id.et_car_width)) {
                    return;
                }
                showChoose1Dialog(8);
                break;
            case R.id.et_car_height:
                //车高
                et_car_height.clearFocus();
                if (ClickDebouncer.isFastClick(R.id.et_car_height)) {
                    return;
                }
                showChoose1Dialog(9);
                break;
            case R.id.et_axle_number:
                //轴数
                et_axle_number.clearFocus();
                if (ClickDebouncer.isFastClick(R.id.et_axle_number)) {
                    return;
                }
                showChoose1Dialog(10);
                break;
            default:
                break;
        }

    }

    /**
     * Shows the shared CarInfoDialog for the given code, closing it first if already up and
     * closing any open CarInfoDialog2 so only one picker is visible.
     */
    private void showChooseDialog(int type) {
        LogUtils.print("log----", "carInfoChoiceDialog  - --  " + type);
        if (isShowing) {
            return;
        }
        isShowing = true;
        if (carInfoChoiceDialog == null) {
            carInfoChoiceDialog = new CarInfoDialog(this);
        }
        if (carInfoChoiceDialog.isShowing()) {
            carInfoChoiceDialog.dismiss();
        }
        if (carInfoDialog != null && carInfoDialog.isShowing()) {
            carInfoDialog.dismiss();
        }
        carInfoChoiceDialog.setCanceledOnTouchOutside(false);
        carInfoChoiceDialog.setType(type);
        carInfoChoiceDialog.setListener(this);
        carInfoChoiceDialog.create();
        carInfoChoiceDialog.show();
        isShowing = false;

    }

    /**
     * Shows a fresh CarInfoDialog2 for the given code after closing the previous one and any open
     * list dialog.
     */
    private void showChoose1Dialog(int type) {
        LogUtils.print("log----", "carInfodialog  - --  " + type);
        if (isShowing) {
            return;
        }
        isShowing = true;
        if (carInfoDialog != null && carInfoDialog.isShowing()) {
            carInfoDialog.dismiss();
        }
        // The old instance was dismissed just above, before this field is overwritten and the
        // reference to it lost.
        carInfoDialog = new CarInfoDialog2(this);
        if (carInfoChoiceDialog != null && carInfoChoiceDialog.isShowing()) {
            carInfoChoiceDialog.dismiss();
        }
        carInfoDialog.setCanceledOnTouchOutside(false);
        carInfoDialog.setType(type);
        carInfoDialog.setOnCommitListener(this);
        carInfoDialog.create();
        carInfoDialog.show();
        isShowing = false;
    }


    @Override
    public void initData() {
        tv_tag.setText("车辆信息补充");
        // The "bean" extra is optional; without it the form starts empty apart from the title.
        bigCarInfoBean = (BigCarInfoBean) getIntent().getSerializableExtra("bean");
        if(bigCarInfoBean != null){
            // When getVs() is 0 only the plate number is prefilled; any other value fills every
            // field from getDa().
            if(bigCarInfoBean.getVs()==0){
                et_car_number.setText(bigCarInfoBean.getDa().getVhno());
            }else{
                et_car_number.setText(bigCarInfoBean.getDa().getVhno());
                et_car_length.setText("" +bigCarInfoBean.getDa().getOvlgh());
                et_car_height.setText(""+bigCarInfoBean.getDa().getOlhgt());
                et_car_width.setText(""+bigCarInfoBean.getDa().getOvlwth());
                // The axle count is shown with the 轴 suffix appended, and commit submits the field
                // text as it stands, suffix included.
                et_axle_number.setText(bigCarInfoBean.getDa().getSfnbr()+"轴");
                // Stored codes are turned into display names here; commit turns the names back
                // with the matching FromName methods, so both directions must agree on the same
                // names.
                et_car_class.setText(CarInfoMapper.vehicleSizeFromValue(""+bigCarInfoBean.getDa().getVatp()).getVehicleSizeName());
                et_total_weight.setText(""+bigCarInfoBean.getDa().getTlwgt());
                et_approved_weight.setText(""+bigCarInfoBean.getDa().getApld());
                et_oil_consumption.setText(""+bigCarInfoBean.getDa().getOvolgh());
                et_emission_standard.setText(bigCarInfoBean.getDa().getEsdrs());
                et_license_plate_color.setText(bigCarInfoBean.getDa().getVhclr());
                et_battery_class.setText(CarInfoMapper.batteryTypeFromValue(""+bigCarInfoBean.getDa().getPtpe()).getBatteryTypeName());
            }
        }
    }

    @Override
    protected void getData() {
        uspf = new UserSharedPreferences(this);
        // The second preferences object is opened under the phone number read from the first, so
        // it is bound to the current user.
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
    }

    @Override
    protected void initPresenter() {
        recordCarInfoPresenter = new RecordCarInfoPresenter();
        // The presenter is attached here and detached in onDestroy; commit relies on it being
        // attached.
        recordCarInfoPresenter.attachView(this);
    }


    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_total_weight_demo:
                if (ClickDebouncer.isFastClick(R.id.btn_total_weight_demo)) {
                    return;
                }
                // Codes 2, 3 and 4 show demos in the list dialog; onInfoItemClick has no case for
                // them, so a pick there only dismisses the dialog.
                showChooseDialog(2);
                break;
            case R.id.btn_approved_weight_demo:
                // 核定重量
                if (ClickDebouncer.isFastClick(R.id.btn_approved_weight_demo)) {
                    return;
                }
                showChooseDialog(3);
                break;
            case R.id.btn_axle_number_demo:
                // 轴数示例
                if (ClickDebouncer.isFastClick(R.id.btn_axle_number_demo)) {
                    return;
                }
                showChooseDialog(4);

                break;
            case R.id.btn_comfirm:
                // 提交信息
                if (ClickDebouncer.isFastClick(R.id.btn_comfirm)) {
                    return;
                }
                commit();
                break;
            case R.id.lay_back:
                if (ClickDebouncer.isFastClick(R.id.lay_back)) {
                    return;
                }
                // Leaves without saving anything entered.
                finish();

                break;
        }
    }

    /**
     * Validates the form top to bottom; the first failing check shows a toast and returns, so
     * nothing is sent until every required field passes.
     */
    private void commit() {
        carInfoBean = new CarInfoBean();
        String car_number = et_car_number.getText().toString().trim();
        if (TextUtils.isEmpty(car_number)) {
            showToast("车牌号不能为空");
            return;
        } else {
            // Upper-casing applies only to the validity check; the plate stored below keeps the
            // case the user typed.
            if (!AppUtils.isValidPlateNumber(car_number.toUpperCase())) {
                showToast("请输入正确的车牌号");
                return;
            }
        }
        if (TextUtils.isEmpty(et_car_class.getText().toString().trim())) {
            showToast("货车类型不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_battery_class.getText().toString().trim())) {
            showToast("动力类型不能为空");
            return;
        }
        String total_weight = et_total_weight.getText().toString().trim();
        if (TextUtils.isEmpty(total_weight)) {
            showToast("总重量不能为空");
            return;
        } else if (parseWeight(total_weight) <= 0 || parseWeight(total_weight) > 100) {
            showToast("总重量范围应该在0-100吨");
            return;
        }
        String approved_weight = et_approved_weight.getText().toString().trim();
        if (TextUtils.isEmpty(approved_weight)) {
            showToast("核定重量不能为空");
            return;
        } else if (parseWeight(approved_weight) <= 0 || parseWeight(approved_weight) > 100) {
            showToast("核定重量范围应该在0-100吨");
            return;
        }
        // Both strings already parsed as numbers in the range checks above, so these conversions
        // succeed. Total must be strictly greater: total 40 with approved 30 passes, while 30 with
        // 30 is rejected.
        if (Double.valueOf(total_weight) <= Double.valueOf(approved_weight)) {
            showToast("核定重量应该小于总重量");
            return;
        }
        if (TextUtils.isEmpty(et_car_length.getText().toString().trim())) {
            showToast("车长不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_car_width.getText().toString().trim())) {
            showToast("车宽不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_car_height.getText().toString().trim())) {
            showToast("车高不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_axle_number.getText().toString().trim())) {
            showToast("轴数不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_emission_standard.getText().toString().trim())) {
            showToast("排放标准不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_license_plate_color.getText().toString().trim())) {
            showToast("车牌颜色不能为空");
            return;
        }

        // Free-text values are stored trimmed, exactly as entered.
        carInfoBean.setCarNumber(et_car_number.getText().toString().trim());
        carInfoBean.setVehicleWidth(et_car_width.getText().toString().trim());
        carInfoBean.setVehicleLength(et_car_length.getText().toString().trim());
        carInfoBean.setVehicleHeight(et_car_height.getText().toString().trim());
        carInfoBean.setVehicleLoad(et_total_weight.getText().toString().trim());
        carInfoBean.setVehicleWeight(et_approved_weight.getText().toString().trim());
        carInfoBean.setVehicleAxis(et_axle_number.getText().toString().trim());
        // Display names chosen in the dialogs are converted back to the values the bean holds.
        carInfoBean.setVehicleSize(CarInfoMapper.vehicleSizeFromName(et_car_class.getText().toString().trim()));
        carInfoBean.setBatteryType(CarInfoMapper.batteryTypeFromName(et_battery_class.getText().toString().trim()));

        carInfoBean.setEmissionStandard(CarInfoMapper.emissionStandardFromName(et_emission_standard.getText().toString().trim()));
        carInfoBean.setCarPlateColor(CarInfoMapper.plateColorFromName(et_license_plate_color.getText().toString().trim()));
        // Oil consumption is never validated, so an empty string may be sent.
        carInfoBean.setoilConsumption(et_oil_consumption.getText().toString().trim());
        // The parameters must be set before the request starts; 0 is the request code that
        // onSuccess checks for.
        recordCarInfoPresenter.initParams(carInfoBean);
        recordCarInfoPresenter.getData(0);
    }

    /**
     * Parses a weight entered as text. Text that is not a number yields -1, which the range
     * checks reject.
     */
    private static double parseWeight(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onInfoItemClick(String content, int type) {
        // The dialog is dismissed before the switch, so any code, including demo codes 2 to 4,
        // closes it.
        carInfoChoiceDialog.dismiss();
        switch (type) {
            case 0:
                // Clearing focus after setting text lets the next tap on the same field raise a
                // new focus gain and reopen the picker.
                et_car_class.setText(content);
                et_car_class.clearFocus();
                break;
            case 1:
                et_battery_class.setText(content);
                et_battery_class.clearFocus();
                break;
            case 5:
                et_emission_standard.setText(content);
                et_emission_standard.clearFocus();
                break;
            case 6:
                et_license_plate_color.setText(content);
                et_license_plate_color.clearFocus();
                break;
        }
    }

    @Override
    public void onCommit(String content, int type) {
        carInfoDialog.dismiss();
        switch (type) {
            case 7:
                // An empty result leaves the field's previous value in place, while focus is still
                // cleared.
                if (!TextUtils.isEmpty(content)) {
                    et_car_length.setText(content);
                }
                et_car_length.clearFocus();
                break;
            case 8:
                if (!TextUtils.isEmpty(content)) {
                    et_car_width.setText(content);
                }
                et_car_width.clearFocus();
                break;
            case 9:
                if (!TextUtils.isEmpty(content)) {
                    et_car_height.setText(content);
                }
                et_car_height.clearFocus();
                break;
            case 10:

                if (!TextUtils.isEmpty(content)) {
                    et_axle_number.setText(content);
                }
                et_axle_number.clearFocus();
                break;
        }
    }

    @Override
    public void onSuccess(Object data, int type) {
        super.onSuccess(data, type);
        // Only the submit request (code 0) shows the server message carried by the BaseBean reply.
        if (type == 0) {
            ToastUtil.showText(((BaseBean) data).getM());
        }
        // The screen closes after any successful reply, whatever its request code.
        finish();
    }

    @Override
    public void onFailure(String msg, int type) {
        // Failure handling is left entirely to the base class; the screen stays open with the form
        // as entered.
        super.onFailure(msg, type);
    }

    @Override
    public void onOutTime(int type, String info) {
        super.onOutTime(type, info);
        // Hides the loading indicator before the account dialog opens, so the two are not shown
        // together.
        hideLoading();
        SessionDialogManager.getInstance().showAccountDialog(this, "4");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy drops the presenter's link to this view once the screen
        // is gone.
        recordCarInfoPresenter.detachView();
    }
}
