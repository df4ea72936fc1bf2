/*
 * Fills E6ActivityPersonDetail's view fields from a root view. The views include a picture pager,
 * user name, status and phone, six expiry warnings (each a message text plus its container
 * layout), a credibility rating bar with text, a loading-failed layout, a car summary, and the
 * same car navigation-detail block the fleet-detail binding uses. Every view comes from a typed
 * required lookup, and a missing id or wrong class throws during construction. No listeners are
 * set, so unbind only nulls the fields, and it may run only once.
 */
package com.beldalin.gps.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.CycleViewPager;

public class E6ActivityPersonDetail_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which makes a second unbind throw.
   */
  private E6ActivityPersonDetail target;

  @UiThread
  public E6ActivityPersonDetail_ViewBinding(E6ActivityPersonDetail target) {
    // The decor view is the search root, so the activity's layout must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public E6ActivityPersonDetail_ViewBinding(E6ActivityPersonDetail target, View source) {
    // Each assignment below writes straight into an activity field, so those fields must not be
    // private and must accept the lookup's class.
    this.target = target;

    // The pager's class is CycleViewPager; if the layout puts a different view under
    // viewpager_pic, the typed lookup throws instead of returning it.
    target.viewPager_pic = Utils.findRequiredViewAsType(source, R.id.viewpager_pic, "field 'viewPager_pic'", CycleViewPager.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_username, "field 'mTvUsername'", TextView.class);
    target.tv_person_audsate= Utils.findRequiredViewAsType(source, R.id.tv_person_audsate, "field 'tv_person_audsate'", TextView.class);
    target.ll_car_info= Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'll_car_info'", LinearLayout.class);
    // mTvPhone is bound to tv_person_detail_phone, the same id the fleet-detail binding stores
    // under another field name; only the field name changes between the two screens.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_phone, "field 'mTvPhone'", TextView.class);

    // The warnings come in pairs that share a prefix: a _msg text and an ll_ container for that
    // same item. Adding one means binding and clearing both.
    target.tv_sfz_over_time_msg = Utils.findRequiredViewAsType(source, R.id.tv_sfz_over_time_msg, "field 'tv_sfz_over_time_msg'", TextView.class);
    target.ll_sfz_over_time = Utils.findRequiredViewAsType(source, R.id.ll_sfz_over_time, "field 'll_sfz_over_time'", LinearLayout.class);
    target.tv_driver_over_time_msg = Utils.findRequiredViewAsType(source, R.id.tv_driver_over_time_msg, "field 'tv_driver_over_time_msg'", TextView.class);
    target.ll_driver_over_time = Utils.findRequiredViewAsType(source, R.id.ll_driver_over_time, "field 'll_driver_over_time'", LinearLayout.class);
    target.tv_cyzg_over_time_msg = Utils.findRequiredViewAsType(source, R.id.tv_cyzg_over_time_msg, "field 'tv_cyzg_over_time_msg'", TextView.class);
    target.ll_cyzg_over_time = Utils.findRequiredViewAsType(source, R.id.ll_cyzg_over_time, "field 'll_cyzg_over_time'", LinearLayout.class);
    target.tv_qzx_over_time_msg = Utils.findRequiredViewAsType(source, R.id.tv_qzx_over_time_msg, "field 'tv_qzx_over_time_msg'", TextView.class);
    target.ll_qzx_over_time = Utils.findRequiredViewAsType(source, R.id.ll_qzx_over_time, "field 'll_qzx_over_time'", LinearLayout.class);
    target.tv_xsz_over_time_msg = Utils.findRequiredViewAsType(source, R.id.tv_xsz_over_time_msg, "field 'tv_xsz_over_time_msg'", TextView.class);
    target.ll_xsz_over_time = Utils.findRequiredViewAsType(source, R.id.ll_xsz_over_time, "field 'll_xsz_over_time'", LinearLayout.class);
    target.tv_dlysxkz_over_time_msg = Utils.findRequiredViewAsType(source, R.id.tv_dlysxkz_over_time_msg, "field 'tv_dlysxkz_over_time_msg'", TextView.class);
    target.ll_dlysxkz_over_time = Utils.findRequiredViewAsType(source, R.id.ll_dlysxkz_over_time, "field 'll_dlysxkz_over_time'", LinearLayout.class);

    // The credibility rating bar and its text share the credibility suffix in their ids and are
    // bound one after the other.
    target.mRbCredibility = Utils.findRequiredViewAsType(source, R.id.rb_person_detail_credibility, "field 'mRbCredibility'", RatingBar.class);
    target.mTvCredibility = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_credibility, "field 'mTvCredibility'", TextView.class);
    // btn_comfirm again goes to a field with a different name, here mBtnModifiedData; the id
    // string must match the layout, not the field.
    target.mBtnModifiedData = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'mBtnModifiedData'", Button.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    // linear_loading_failed is a LinearLayout; the field's declared type on the activity must
    // match.
    target.linear_loading_failed = Utils.findRequiredViewAsType(source, R.id.linear_loading_failed, "field 'linear_loading_failed'", LinearLayout.class);
    // Named as a button but typed as TextView and bound to tv_operate_2. The activity field must
    // therefore be a TextView or one of its supertypes, or the assignment will not compile.
    target.btn_titlebar_right = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'btn_titlebar_right'", TextView.class);

    // The car summary texts are bound to ids whose names match the fields, so the layout ids and
    // the field names can be read straight across.
    target.tv_person_detail_car_length = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_car_length, "field 'tv_person_detail_car_length'", TextView.class);
    target.tv_person_detail_car_weight = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_car_weight, "field 'tv_person_detail_car_weight'", TextView.class);
    target.tv_person_detail_car_type = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_car_type, "field 'tv_person_detail_car_type'", TextView.class);
    target.tv_person_detail_plate = Utils.findRequiredViewAsType(source, R.id.tv_person_detail_plate, "field 'tv_person_detail_plate'", TextView.class);
    // tv_jyyl is bound like the other summary texts and cleared later with them.
    target.tv_jyyl = Utils.findRequiredViewAsType(source, R.id.tv_jyyl, "field 'tv_jyyl'", TextView.class);

    // From here to the end, the navigation-detail ids and field names match the fleet-detail
    // binding, so a change to that shared block has to be repeated in both files.
    target.btn_edit_navigation= Utils.findRequiredViewAsType(source, R.id.btn_edit_navigation, "field 'btn_edit_navigation'", Button.class);
    target.no_car_info= Utils.findRequiredViewAsType(source, R.id.no_car_info, "field 'no_car_info'", RelativeLayout.class);
    target.tv_add_car_info= Utils.findRequiredViewAsType(source, R.id.tv_add_car_info, "field 'tv_add_car_info'", TextView.class);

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
    // Last lookup; if any earlier lookup threw, construction stopped there and no binding object
    // exists to unbind.
    target.tv_battery_class= Utils.findRequiredViewAsType(source, R.id.tv_battery_class, "field 'tv_battery_class'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    E6ActivityPersonDetail target = this.target;
    // Repeat calls throw; callers must unbind once, typically when the screen is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared roughly in the order they were bound; the order carries no meaning
    // because no listeners need removing.
    target.viewPager_pic = null;
    target.mTvUsername = null;
    target.tv_person_audsate = null;
    target.ll_car_info = null;
    target.mTvPhone = null;

    // The six expiry pairs are cleared together, matching the block that bound them.
    target.tv_sfz_over_time_msg = null;
    target.ll_sfz_over_time = null;
    target.tv_driver_over_time_msg = null;
    target.ll_driver_over_time = null;
    target.tv_cyzg_over_time_msg = null;
    target.ll_cyzg_over_time = null;
    target.tv_qzx_over_time_msg = null;
    target.ll_qzx_over_time = null;
    target.tv_xsz_over_time_msg = null;
    target.ll_xsz_over_time = null;
    target.tv_dlysxkz_over_time_msg = null;
    target.ll_dlysxkz_over_time = null;

    // The rating bar and its text are cleared with the other header views; leaving one out would
    // keep that view referenced after unbind.
    target.mRbCredibility = null;
    target.mTvCredibility = null;
    target.mBtnModifiedData = null;
    target.sv_content = null;
    target.linear_loading_failed = null;
    target.btn_titlebar_right = null;
    target.tv_person_detail_car_length = null;
    target.tv_person_detail_car_weight = null;
    target.tv_person_detail_car_type = null;
    target.tv_person_detail_plate = null;
    target.tv_jyyl = null;

    // The navigation-detail block is cleared to match its binding; any field added to the
    // constructor needs a matching line here.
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
    // Final clear; the target reference is already null, so this object holds nothing after
    // unbind.
    target.tv_battery_class= null;

  }
}
