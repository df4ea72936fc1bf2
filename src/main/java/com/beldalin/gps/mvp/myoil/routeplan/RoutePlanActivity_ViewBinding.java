/*
 * Binds the route-plan screen's views into fields of a RoutePlanActivity and later clears them.
 * The one-argument constructor searches the activity's whole window; the two-argument one searches
 * any given root view. unbind must be called exactly once, after which the activity's bound view
 * fields are null.
 */
package com.beldalin.gps.mvp.myoil.routeplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class RoutePlanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; a null value afterwards marks the bindings as
   * cleared.
   */
  private RoutePlanActivity target;

  @UiThread
  public RoutePlanActivity_ViewBinding(RoutePlanActivity target) {
    // Uses the decor view so that any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutePlanActivity_ViewBinding(RoutePlanActivity target, View source) {
    // Each lookup below throws if the id is absent from source or the view is not of the requested
    // class. A layout missing any of these eighteen views therefore fails here, not later inside
    // the activity.
    this.target = target;

    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.ll_go_navi = Utils.findRequiredViewAsType(source, R.id.ll_go_navi, "field 'll_go_navi'", LinearLayout.class);
    target.ll_edit_address = Utils.findRequiredViewAsType(source, R.id.ll_edit_address, "field 'll_edit_address'", LinearLayout.class);
    target.ll_poi_rec = Utils.findRequiredViewAsType(source, R.id.ll_poi_rec, "field 'll_poi_rec'", LinearLayout.class);
    target.ll_map = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    target.rl_oil_choose_station_desc = Utils.findRequiredViewAsType(source, R.id.rl_oil_choose_station_desc, "field 'rl_oil_choose_station_desc'", RelativeLayout.class);
    target.ll_my_location = Utils.findRequiredViewAsType(source, R.id.ll_my_location, "field 'll_my_location'", LinearLayout.class);
    target.ll_disc_4 = Utils.findRequiredViewAsType(source, R.id.ll_disc_4, "field 'll_disc_4'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_navi_tip = Utils.findRequiredViewAsType(source, R.id.tv_navi_tip, "field 'tv_navi_tip'", TextView.class);
    target.et_start_address = Utils.findRequiredViewAsType(source, R.id.et_start_address, "field 'et_start_address'", EditText.class);
    // Bound as a TextView, unlike the start address above, which is an EditText; the activity
    // field must accept a TextView.
    target.et_end_address = Utils.findRequiredViewAsType(source, R.id.et_end_address, "field 'et_end_address'", TextView.class);
    target.rv_address = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rv_address'", RecyclerView.class);
    target.btn_comfirm = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'btn_comfirm'", Button.class);
    target.tv_oil_station_name = Utils.findRequiredViewAsType(source, R.id.tv_oil_station_name, "field 'tv_oil_station_name'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_address_1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tv_address_1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePlanActivity target = this.target;
    // A second unbind reaches this line with target already null and throws, so callers must
    // unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity; the fields are then
    // nulled through the local copy.
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.ll_go_navi = null;
    target.ll_edit_address = null;
    target.ll_poi_rec = null;
    target.ll_map = null;
    target.rl_oil_choose_station_desc = null;
    target.ll_my_location = null;
    target.ll_disc_4 = null;
    target.tv_address = null;
    target.tv_navi_tip = null;
    target.et_start_address = null;
    target.et_end_address = null;
    target.rv_address = null;
    target.btn_comfirm = null;
    target.tv_oil_station_name = null;
    target.tv_distance = null;
    target.tv_address_1 = null;
  }
}
