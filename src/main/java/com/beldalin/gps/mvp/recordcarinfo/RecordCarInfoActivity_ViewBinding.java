package com.beldalin.gps.mvp.recordcarinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class RecordCarInfoActivity_ViewBinding implements Unbinder {
  private RecordCarInfoActivity target;

  @UiThread
  public RecordCarInfoActivity_ViewBinding(RecordCarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordCarInfoActivity_ViewBinding(RecordCarInfoActivity target, View source) {
    this.target = target;

    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    target.btn_total_weight_demo = Utils.findRequiredViewAsType(source, R.id.btn_total_weight_demo, "field 'btn_total_weight_demo'", Button.class);
    target.btn_approved_weight_demo = Utils.findRequiredViewAsType(source, R.id.btn_approved_weight_demo, "field 'btn_approved_weight_demo'", Button.class);
    target.btn_axle_number_demo = Utils.findRequiredViewAsType(source, R.id.btn_axle_number_demo, "field 'btn_axle_number_demo'", Button.class);
    target.btn_comfirm = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'btn_comfirm'", Button.class);
    target.et_car_number = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'et_car_number'", EditText.class);
    target.et_car_class = Utils.findRequiredViewAsType(source, R.id.et_car_class, "field 'et_car_class'", EditText.class);
    target.et_battery_class = Utils.findRequiredViewAsType(source, R.id.et_battery_class, "field 'et_battery_class'", EditText.class);
    target.et_total_weight = Utils.findRequiredViewAsType(source, R.id.et_total_weight, "field 'et_total_weight'", EditText.class);
    target.et_approved_weight = Utils.findRequiredViewAsType(source, R.id.et_approved_weight, "field 'et_approved_weight'", EditText.class);
    target.et_car_length = Utils.findRequiredViewAsType(source, R.id.et_car_length, "field 'et_car_length'", EditText.class);
    target.et_car_width = Utils.findRequiredViewAsType(source, R.id.et_car_width, "field 'et_car_width'", EditText.class);
    target.et_car_height = Utils.findRequiredViewAsType(source, R.id.et_car_height, "field 'et_car_height'", EditText.class);
    target.et_axle_number = Utils.findRequiredViewAsType(source, R.id.et_axle_number, "field 'et_axle_number'", EditText.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.et_emission_standard = Utils.findRequiredViewAsType(source, R.id.et_emission_standard, "field 'et_emission_standard'", EditText.class);
    target.et_license_plate_color = Utils.findRequiredViewAsType(source, R.id.et_license_plate_color, "field 'et_license_plate_color'", EditText.class);
    target.et_oil_consumption = Utils.findRequiredViewAsType(source, R.id.et_oil_consumption, "field 'et_oil_consumption'", EditText.class);
    target.tv_car_number = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tv_car_number'", TextView.class);
    target.tv_car_class = Utils.findRequiredViewAsType(source, R.id.tv_car_class, "field 'tv_car_class'", TextView.class);
    target.tv_battery_class = Utils.findRequiredViewAsType(source, R.id.tv_battery_class, "field 'tv_battery_class'", TextView.class);
    target.tv_total_weight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tv_total_weight'", TextView.class);
    target.tv_approved_weight = Utils.findRequiredViewAsType(source, R.id.tv_approved_weight, "field 'tv_approved_weight'", TextView.class);
    target.tv_car_length = Utils.findRequiredViewAsType(source, R.id.tv_car_length, "field 'tv_car_length'", TextView.class);
    target.tv_car_width = Utils.findRequiredViewAsType(source, R.id.tv_car_width, "field 'tv_car_width'", TextView.class);
    target.tv_car_height = Utils.findRequiredViewAsType(source, R.id.tv_car_height, "field 'tv_car_height'", TextView.class);
    target.tv_axle_number = Utils.findRequiredViewAsType(source, R.id.tv_axle_number, "field 'tv_axle_number'", TextView.class);
    target.tv_emission_standard = Utils.findRequiredViewAsType(source, R.id.tv_emission_standard, "field 'tv_emission_standard'", TextView.class);
    target.tv_license_plate_color = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_color, "field 'tv_license_plate_color'", TextView.class);
    target.tv_oil_consumption = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'tv_oil_consumption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.btn_total_weight_demo = null;
    target.btn_approved_weight_demo = null;
    target.btn_axle_number_demo = null;
    target.btn_comfirm = null;
    target.et_car_number = null;
    target.et_car_class = null;
    target.et_battery_class = null;
    target.et_total_weight = null;
    target.et_approved_weight = null;
    target.et_car_length = null;
    target.et_car_width = null;
    target.et_car_height = null;
    target.et_axle_number = null;
    target.tv_tag = null;
    target.et_emission_standard = null;
    target.et_license_plate_color = null;
    target.et_oil_consumption = null;
    target.tv_car_number = null;
    target.tv_car_class = null;
    target.tv_battery_class = null;
    target.tv_total_weight = null;
    target.tv_approved_weight = null;
    target.tv_car_length = null;
    target.tv_car_width = null;
    target.tv_car_height = null;
    target.tv_axle_number = null;
    target.tv_emission_standard = null;
    target.tv_license_plate_color = null;
    target.tv_oil_consumption = null;
  }
}
