/*
 * Fills E6ActivityCheduiDetail's view fields from a root view: a picture pager, user and status
 * text, company details, main car type and line, and a block of car navigation details such as
 * size, axle, weights, fuel use, emission standard, plate colour and battery class. Every view is
 * fetched with a typed required lookup and written straight into the activity's field. No click
 * listeners are set, so the only state here is the target, and unbind just nulls each field it
 * assigned. unbind may be called only once.
 */
package com.beldalin.gps.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.CycleViewPager;

public class E6ActivityCheduiDetail_ViewBinding implements Unbinder {
  /**
   * The only state here; it becomes null after unbind, and a later unbind uses that to detect a
   * repeat call.
   */
  private E6ActivityCheduiDetail target;

  @UiThread
  public E6ActivityCheduiDetail_ViewBinding(E6ActivityCheduiDetail target) {
    // Searches from the window's decor view, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public E6ActivityCheduiDetail_ViewBinding(E6ActivityCheduiDetail target, View source) {
    // Fields are assigned directly, so each must exist on the activity, be accessible from this
    // package, and have a type that the lookup's class can be assigned to.
    this.target = target;

    // The lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.viewPager_pic = Utils.findRequiredViewAsType(source, R.id.viewpager_pic, "field 'viewPager_pic'", CycleViewPager.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_username, "field 'mTvUsername'", TextView.class);
    target.tv_person_audsate= Utils.findRequiredViewAsType(source, R.id.tv_person_audsate, "field 'tv_person_audsate'", TextView.class);
    // mBtnModifiedData uses R.id.btn_comfirm, the same id other screens bind. This works because
    // each binding searches only its own root view.
    target.mBtnModifiedData = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'mBtnModifiedData'", Button.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.tv_corp_name = Utils.findRequiredViewAsType(source, R.id.tv_corp_name, "field 'tv_corp_name'", TextView.class);
    target.tv_corp_address = Utils.findRequiredViewAsType(source, R.id.tv_corp_address, "field 'tv_corp_address'", TextView.class);
    target.tv_main_cartype = Utils.findRequiredViewAsType(source, R.id.tv_main_cartype, "field 'tv_main_cartype'", TextView.class);
    target.tv_main_line = Utils.findRequiredViewAsType(source, R.id.tv_main_line, "field 'tv_main_line'", TextView.class);
    // Field tv_operate is bound to id tv_operate_2; the names do not match, so keep them in step
    // when renaming either one.
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tv_operate'", TextView.class);
    target.tv_person_detail_car_weight = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_car_weight, "field 'tv_person_detail_car_weight'", TextView.class);
    target.tv_person_detail_phone = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_phone, "field 'tv_person_detail_phone'", TextView.class);
    target.tv_main_car_length= Utils.findRequiredViewAsType(source, R.id.tv_main_car_length, "field 'tv_main_car_length'", TextView.class);
    target.btn_edit_navigation= Utils.findRequiredViewAsType(source, R.id.btn_edit_navigation, "field 'btn_edit_navigation'", Button.class);
    // no_car_info is a RelativeLayout and ll_car_navi_info a LinearLayout; the activity's field
    // types must agree with these classes or the assignment will not compile.
    target.no_car_info= Utils.findRequiredViewAsType(source, R.id.no_car_info, "field 'no_car_info'", RelativeLayout.class);
    target.tv_add_car_info= Utils.findRequiredViewAsType(source, R.id.tv_add_car_info, "field 'tv_add_car_info'", TextView.class);

    // The navigation-detail container is bound, and each of its text fields follows on its own
    // line. The lookups do not depend on each other, so their order does not matter.
    target.ll_car_navi_info= Utils.findRequiredViewAsType(source, R.id.ll_car_navi_info, "field 'll_car_navi_info'", LinearLayout.class);

    target.tv_car_length= Utils.findRequiredViewAsType(source, R.id.tv_car_length, "field 'tv_car_length'", TextView.class);
    target.tv_car_height= Utils.findRequiredViewAsType(source, R.id.tv_car_height, "field 'tv_car_height'", TextView.class);
    target.tv_car_width= Utils.findRequiredViewAsType(source, R.id.tv_car_width, "field 'tv_car_width'", TextView.class);
    target.tv_car_axle= Utils.findRequiredViewAsType(source, R.id.tv_car_axle, "field 'tv_car_axle'", TextView.class);
    target.tv_car_class= Utils.findRequiredViewAsType(source, R.id.tv_car_class, "field 'tv_car_class'", TextView.class);
    target.tv_car_total_weight= Utils.findRequiredViewAsType(source, R.id.tv_car_total_weight, "field 'tv_car_total_weight'", TextView.class);
    target.tv_car_approved_weight= Utils.findRequiredViewAsType(source, R.id.tv_car_approved_weight, "field 'tv_car_approved_weight'", TextView.class);
    target.tv_oil_consumption= Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'tv_oil_consumption'", TextView.class);
    target.tv_emission_standard= Utils.findRequiredViewAsType(source, R.id.tv_emission_standard, "field 'tv_emission_standard'", TextView.class);
    target.tv_license_plate_color= Utils.findRequiredViewAsType(source, R.id.tv_license_plate_color, "field 'tv_license_plate_color'", TextView.class);
    target.tv_battery_class= Utils.findRequiredViewAsType(source, R.id.tv_battery_class, "field 'tv_battery_class'", TextView.class);
    // ll_car_info comes last here but early in the person-detail binding; either order works
    // because each lookup stands alone.
    target.ll_car_info= Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'll_car_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    E6ActivityCheduiDetail target = this.target;
    // A repeat unbind throws IllegalStateException rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to the views, so after unbind these fields no longer
    // hold the view tree.
    target.viewPager_pic = null;
    target.mTvUsername = null;
    target.tv_person_audsate = null;
    target.mBtnModifiedData = null;
    target.sv_content = null;
    target.tv_corp_name = null;
    target.tv_corp_address = null;
    target.tv_main_cartype = null;
    target.tv_main_line = null;
    target.tv_operate=null;
    target.tv_person_detail_car_weight = null;
    target.tv_person_detail_phone = null;
    target.tv_main_car_length = null;

    // Every field the constructor assigns is nulled here; a newly bound field must be added in
    // both places.
    target.btn_edit_navigation = null;
    target.no_car_info= null;
    target.tv_add_car_info= null;

    target.ll_car_navi_info= null;
    target.tv_car_length= null;
    target.tv_car_height= null;
    target.tv_car_width= null;
    target.tv_car_axle= null;
    target.tv_car_class= null;
    target.tv_car_total_weight= null;
    target.tv_car_approved_weight= null;
    target.tv_oil_consumption= null;
    target.tv_emission_standard= null;
    target.tv_license_plate_color= null;
    target.tv_battery_class= null;
    // This is the last field set in the constructor, so clearing it finishes the release; the
    // target reference was already cleared above.
    target.ll_car_info= null;
  }
}
