/*
 * Screen for adding or editing a subscribed route: a start city, an end city and a vehicle
 * type/length summary are collected in three TextViews and sent through AddSubScribeLinePresenter.
 * The intent extra "to" selects ADDLINE or EDITLINE, and the same constant goes to the presenter
 * as the request id, so onSuccess, onFailure and onError match replies by it. City and vehicle
 * pickers are started for result, and onActivityResult writes display text into the views and city
 * ids into their tags. addLine later reads everything back from those views, so the "type/length米"
 * text written there is the format it parses. The profile's dtp value in isChedui decides the
 * vehicle field: 1 fills and locks it from the profile, 2 opens a picker allowing up to three
 * choices, and any other value opens a single-choice picker.
 */
package com.beldalin.gps.mvp.subscriptionline;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldalin.gps.R;
import com.beldalin.gps.active.CarInfoTypeAndLengthActivity;
import com.beldalin.gps.active.DriverCarInfoTypeAndLengthActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.AddressModel;
import com.beldalin.gps.bean.GetVehicleTypeList;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.LongLinesList;
import com.beldalin.gps.bean.SubscibeBean;
import com.beldalin.gps.bean.VehicleLengthList;
import com.beldalin.gps.bean.VehicleTypeList;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.mvp.choosearea.AreaActivity;

import java.util.ArrayList;
import java.util.List;

public class AddSubscribeLineActivity extends BaseActivity {

    @BindView(R.id.tv_operate_2)TextView tv_operate_2;
    @Nullable
    @BindView(R.id.the_main_lay)
    RelativeLayout the_main_lay;
    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_car_and_length)
    TextView tv_car_and_length;
    @BindView(R.id.tv_start_city)
    TextView tv_start_city;
    @BindView(R.id.tv_stop_city)
    TextView tv_stop_city;
    @BindView(R.id.btn_add_line)Button btn_add_line;

    private LogonBean logonBean;
    private UserSharedPreferences uspf;
    private UserSharedPreferences uspf_telphone;

    private AddSubScribeLinePresenter presenter;
    private AddressModel addressModel;

    /**
     * Mode from the "to" extra, ADDLINE or EDITLINE, or -1 when the extra is absent; initData and
     * addLine both branch on it.
     */
    private int to;
    /**
     * Line being edited, read from the "bean" extra; it also supplies the fallback vehicle type
     * id, and the id and batch number sent on edit.
     */
    public SubscibeBean.DaBean daBean;
    private String id;

    /**
     * These three double as presenter request ids: they are passed to getData and come back as
     * what in the result callbacks.
     */
    private static final int DELETELINE = 0;
    private static final int ADDLINE = 3;
    private static final int EDITLINE = 4;
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them.
     */
    private static final int TO_CHOOSE_FROM_CITY = 20;
    private static final int TO_CHOOSE_CARTYPEANDLENGTH = 21;
    private static final int TO_CHOOSE_TO_CITY = 22;
    private static final int TO_MANAGER_CHOOSE_CARTYPEANDLENGTH = 23;

    /**
     * Set by the single-choice vehicle picker; if it returns no type or no length, these defaults
     * stay in the displayed text.
     */
    public String carType = "0";
    public String carLength = "0";
    public int carTypeValue = -1;
    public double carLengthValue = -1;
    public int structureValue = -1;
    /**
     * Rebuilt from the multi-choice picker on each pick; addLine sends only the first type.
     */
    public List<VehicleTypeList> carTypeLists = new ArrayList<>();
    public List<VehicleLengthList> carLengthLists = new ArrayList<>();
    public List<LongLinesList> longLinesLists = new ArrayList<>();

    /**
     * Copy of the profile's dtp value. It starts at 1, so without a stored login the type sent is
     * 0.
     */
    private int isChedui = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_subscribe_line;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initData() {
        to = getIntent().getIntExtra("to",-1);
        if (to == ADDLINE){
            tv_tag.setText(R.string.add_line);
            tv_operate_2.setVisibility(View.GONE);
        } else if (to == EDITLINE){
            tv_tag.setText(R.string.edit_line);
            daBean = (SubscibeBean.DaBean) getIntent().getSerializableExtra("bean");
            if (daBean != null){
                // Shown as type name/length id, so addLine's split on "/" turns the length id into
                // the length it sends.
                tv_car_and_length.setText(daBean.getVehicleTypeName()+"/"+daBean.getVehicleLengthId());
                tv_start_city.setText(daBean.getFromCityName());
                // The tags hold the city ids that addLine sends; the text is only for display.
                tv_start_city.setTag(daBean.getFromCityId());
                tv_stop_city.setText(daBean.getToCityName());
                tv_stop_city.setTag(daBean.getToCityId());
            }
            tv_operate_2.setVisibility(View.GONE);
            tv_operate_2.setTextColor(getResources().getColor(R.color.black));
            tv_operate_2.setText(R.string.delete);
        }

        uspf = new UserSharedPreferences(this);
        // A second preferences store, keyed by the stored phone number, holds the login profile.
        uspf_telphone = new UserSharedPreferences(this,uspf.getPhoneNum());
        logonBean = uspf_telphone.getLogonBean();
        if (logonBean !=null) {
            isChedui = logonBean.getDtp();
            if (isChedui==1) {
                // For example, vtpStr "X" with 9600 mm gives "X/9.6米". This overwrites any
                // edit-mode text set above, so these users submit the profile's own vehicle.
                tv_car_and_length.setText(logonBean.getVtpStr() +"/"+logonBean.getCarLengthInMm()/1000F+"米");
                tv_car_and_length.setClickable(false);
            } else {
                tv_car_and_length.setClickable(true);
            }
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new AddSubScribeLinePresenter();
        // Paired with detachView in onDestroy.
        presenter.attachView(this);
    }

    @OnClick({R.id.lay_back,R.id.tv_start_city,R.id.tv_stop_city,R.id.tv_car_and_length,R.id.btn_add_line,R.id.tv_operate_2})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.lay_back:
                finish();
                break;
            case R.id.tv_car_and_length:
                toChooseCarTypeAndLength();
                break;
            case R.id.tv_start_city:
                toChooseCity(1,TO_CHOOSE_FROM_CITY);
                break;
            case R.id.tv_stop_city:
                toChooseCity(2,TO_CHOOSE_TO_CITY);
                break;
            case R.id.btn_add_line:
                addLine();
                break;
        }
    }

    private void toChooseCarTypeAndLength(){
        // Value 2 opens the multi-choice picker, capped at three by maxNumber and preselected from
        // the edited line; any other value opens the single-choice picker.
        if (isChedui==2) {
            Intent intent = new Intent(AddSubscribeLineActivity.this, CarInfoTypeAndLengthActivity.class);
            intent.putExtra("type",1);
            if (daBean!=null) {
                intent.putExtra("selectedType",daBean.getVehicleTypeId());
                intent.putExtra("selectedLength",daBean.getVehicleLengthId());
            }
            intent.putExtra("maxNumber",3);
            startActivityForResult(intent, TO_MANAGER_CHOOSE_CARTYPEANDLENGTH);
        } else {
            Intent intent = new Intent(AddSubscribeLineActivity.this, DriverCarInfoTypeAndLengthActivity.class);
            startActivityForResult(intent, TO_CHOOSE_CARTYPEANDLENGTH);
        }
    }

    private void toChooseCity(int type,int to){
        Intent intent = new Intent();
        intent.setClass(this, AreaActivity.class);
        intent.putExtra("retClass",getClass());
        intent.putExtra("allPC","allPC");
        // type is 1 for the start city and 2 for the end city, and the request code alone decides
        // which view onActivityResult fills.
        intent.putExtra("type",type);
        startActivityForResult(intent,to);
    }

    private void deleteLine(){
        final HdcDialog hdcDialog = new HdcDialog(this,getResources().getString(R.string.tip),getResources().getString(R.string.delete_line));
        hdcDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {

            }
        });
        hdcDialog.showDialog();
    }

    private void addLine(){
        // Checks run in order (vehicle, start, end), and the first empty field stops with a toast
        // before any request is made.
        String car_and_length = tv_car_and_length.getText().toString().trim();
        if (TextUtils.isEmpty(car_and_length)){
            showToast("车型车长不能为空");return;
        }
        if (TextUtils.isEmpty(tv_start_city.getText().toString().trim())){
            showToast("始发地不能为空");return;
        }
        if (TextUtils.isEmpty(tv_stop_city.getText().toString().trim())){
            showToast("终点站不能为空");return;
        }
        // Takes the text after the first "/" and removes the 米 suffix: "X/9.6米" gives "9.6", and a
        // multi-pick "AB/4.2米,6.8米" gives "4.2,6.8".
        String strLength = car_and_length.substring(car_and_length.indexOf("/")+1).replace("米", "");
        int type=0;
        // Profile users send the profile's car model. Others send the first picked type, or keep
        // the edited line's type id when nothing was picked.
        if(isChedui==1) {
            type = logonBean != null ? logonBean.getCarModel() : 0;
        }else{
            if (carTypeLists!=null && carTypeLists.size() > 0){
                type = carTypeLists.get(0).getType();
            }else{
                type = daBean.getVehicleTypeId();
            }
        }
        // Loading stays up until the presenter reports back through one of the callbacks below.
        showLoading();
        if (to == ADDLINE) {
            // Adding sends an empty id and batch number; the city ids come from the tags set in
            // initData or onActivityResult.
            presenter.initParams("", strLength,tv_start_city.getTag().toString(), tv_stop_city.getTag().toString(), String.valueOf(type), "");
            presenter.getData(ADDLINE);
        } else if (to == EDITLINE) {
            // Editing reuses the line's id and batch number, so the server updates that line and
            // does not create a new one.
            presenter.initParams(daBean.getIdStr(), strLength,tv_start_city.getTag().toString(), tv_stop_city.getTag().toString(), String.valueOf(type), daBean.getBatchNo());
            presenter.getData(EDITLINE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker ends here and leaves every field as it was.
        if (resultCode!=RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TO_MANAGER_CHOOSE_CARTYPEANDLENGTH:
                if (data != null) {
                    ArrayList<GetVehicleTypeList.VehicleTypeList> chosedCarTypeModelList = (ArrayList<GetVehicleTypeList.VehicleTypeList>) data.getSerializableExtra("chooseCarTypeModel");
                    StringBuilder carAndLength = new StringBuilder();
                    // Cleared first so that a new pick replaces earlier choices and does not add
                    // to them.
                    carTypeLists.clear();
                    for (GetVehicleTypeList.VehicleTypeList model : chosedCarTypeModelList) {

                        if (model != null) {
                            // Type names are joined with no separator, for example "A" and "B"
                            // become "AB".
                            carAndLength.append(model.getName());
                            String name = model.getName();
                            int value = model.getValue();

                            VehicleTypeList list = new VehicleTypeList();
                            list.setType(value);
                            list.setName(name);

                            carTypeLists.add(list);
                        }
                    }

                    ArrayList<GetVehicleTypeList.VehicleLengthList> carLengthModelList = (ArrayList<GetVehicleTypeList.VehicleLengthList>) data.getSerializableExtra("chooseCarLengthModel");
                    carAndLength.append("/");

                    carLengthLists.clear();
                    for (GetVehicleTypeList.VehicleLengthList model : carLengthModelList) {
                        if (model != null) {
                            String name = model.getName();
                            double value = model.getValue();

                            VehicleLengthList list = new VehicleLengthList();
                            list.setName(name);
                            list.setLength(value);

                            carLengthLists.add(list);
                            // Each length is followed by 米 and a comma, for example "4.2米,6.8米,".
                            carAndLength.append(model.getValue());
                            carAndLength.append("米");
                            carAndLength.append(",");
                        }
                    }
                    // Removes the final character, the trailing comma: "AB/4.2米,6.8米," becomes
                    // "AB/4.2米,6.8米".
                    String number = carAndLength.substring(0, carAndLength.length() - 1);
                    tv_car_and_length.setText(number);
                }
                break;
            case TO_CHOOSE_CARTYPEANDLENGTH:
                if (data != null) {
                    GetVehicleTypeList.VehicleTypeList chosedCarTypeModel = (GetVehicleTypeList.VehicleTypeList) data.getSerializableExtra("chooseCarTypeModel");
                    GetVehicleTypeList.VehicleLengthList chooseCarLengthModel = (GetVehicleTypeList.VehicleLengthList) data.getSerializableExtra("chooseCarLengthModel");
                    if (chosedCarTypeModel != null) {
                        carType = chosedCarTypeModel.getName();
                        carTypeValue =  chosedCarTypeModel.getValue();
                    }
                    if (chooseCarLengthModel != null) {
                        carLength = chooseCarLengthModel.getName();
                        carLengthValue =chooseCarLengthModel.getValue();
                    }
                    // Commas are removed from the type name, so the first "/" is the only
                    // separator addLine depends on.
                    tv_car_and_length.setText(carType.replace(",", "") + "/" + carLength);
                }
                break;
            case TO_CHOOSE_FROM_CITY:
                addressModel  = (AddressModel) data.getSerializableExtra("addressModel");
                if (addressModel != null){
                    System.out.println("哈哈1"+addressModel.getCityName()+"==="+addressModel.getCityId());
                    // The district is used only when it has both a name and a non-zero id;
                    // otherwise the field falls back to the city and its id.
                    if (!TextUtils.isEmpty(addressModel.getDistrict()) && addressModel.getDistrictId() != 0){
                        tv_start_city.setText(addressModel.getCity()+"   "+addressModel.getDistrict());
                        tv_start_city.setTag(addressModel.getDistrictId()+"");
                    }else{
                        tv_start_city.setText(addressModel.getCity());
                        tv_start_city.setTag(addressModel.getCityId());
                    }
                }
                break;
            case TO_CHOOSE_TO_CITY:
                addressModel  = (AddressModel) data.getSerializableExtra("addressModel");
                if (addressModel != null){
                    System.out.println("哈哈1"+addressModel.getCityName()+"==="+addressModel.getCityId());
                    if (!TextUtils.isEmpty(addressModel.getDistrict()) && addressModel.getDistrictId() != 0){
                        tv_stop_city.setText(addressModel.getCity()+"   "+addressModel.getDistrict());
                        // This tag holds the numeric id, while the start tag holds a string;
                        // addLine calls toString on both, so it reads either form.
                        tv_stop_city.setTag(addressModel.getDistrictId());
                    }else{
                        tv_stop_city.setText(addressModel.getCity());
                        tv_stop_city.setTag(addressModel.getCityId());
                    }
                }
                break;
        }
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in initPresenter.
        presenter.detachView();
    }

    @Override
    public void onSuccess(Object object, int what) {
        super.onSuccess(object, what);
        switch (what){
            case DELETELINE:
            case ADDLINE:
            case EDITLINE:
                // The reply is cast to String and shown, and the screen then closes; on failure or
                // error it stays open so the user can correct the fields and try again.
                showToast((String) object);
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String failureMsg, int what) {
        super.onFailure(failureMsg, what);
        switch (what){
            case DELETELINE:
            case ADDLINE:
            case EDITLINE:
                showToast(failureMsg);
                break;
        }
    }

    @Override
    public void onOutTime(int outOfTime, String auth) {
        // An empty auth is replaced with "4" before the account dialog is shown.
        auth = TextUtils.isEmpty(auth) ? "4" :auth;
        SessionDialogManager.getInstance().showAccountDialog(this, auth);
    }

    @Override
    public void onError(String auth, int what) {
        super.onError(auth, what);
        switch (what){
            case DELETELINE:
            case ADDLINE:
            case EDITLINE:
                // Here auth carries the error text, which is shown as is.
                showToast(auth);
                break;
        }
    }
}
