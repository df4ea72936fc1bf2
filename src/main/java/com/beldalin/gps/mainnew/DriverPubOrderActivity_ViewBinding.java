/*
 * Binds DriverPubOrderActivity's views for ButterKnife. The constructor looks up each view by id
 * in source and assigns it to the activity's field; it throws if a view is missing or of the wrong
 * type. Only lay_back gets a click listener here, routed to the activity's no-argument onClick,
 * because the activity registers its other clicks itself. unbind clears every field and the
 * listener, and it may run only once.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class DriverPubOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DriverPubOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View viewLayBack;

  @UiThread
  public DriverPubOrderActivity_ViewBinding(DriverPubOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing; castView then checks the
    // type separately.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    viewLayBack = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap on back triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.et_driver_startaddr = Utils.findRequiredViewAsType(source, R.id.et_driver_startaddr, "field 'et_driver_startaddr'", TextView.class);
    target.et_driverstart_offset = Utils.findRequiredViewAsType(source, R.id.et_driverstart_offset, "field 'et_driverstart_offset'", EditText.class);
    target.ed_driver_endaddr = Utils.findRequiredViewAsType(source, R.id.ed_driver_endaddr, "field 'ed_driver_endaddr'", TextView.class);
    target.et_driverend_offset = Utils.findRequiredViewAsType(source, R.id.et_driverend_offset, "field 'et_driverend_offset'", EditText.class);
    target.tv_car_info = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tv_car_info'", TextView.class);
    target.tv_driver_info = Utils.findRequiredViewAsType(source, R.id.tv_driver_info, "field 'tv_driver_info'", TextView.class);
    target.et_driver_weight = Utils.findRequiredViewAsType(source, R.id.et_driver_weight, "field 'et_driver_weight'", EditText.class);
    target.et_driver_volume = Utils.findRequiredViewAsType(source, R.id.et_driver_volume, "field 'et_driver_volume'", EditText.class);
    target.et_jiedan_price = Utils.findRequiredViewAsType(source, R.id.et_jiedan_price, "field 'et_jiedan_price'", EditText.class);
    target.et_wait_time = Utils.findRequiredViewAsType(source, R.id.et_wait_time, "field 'et_wait_time'", EditText.class);
    target.img_isAgree = Utils.findRequiredViewAsType(source, R.id.img_isAgree, "field 'img_isAgree'", ImageView.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverPubOrderActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.et_driver_startaddr = null;
    target.et_driverstart_offset = null;
    target.ed_driver_endaddr = null;
    target.et_driverend_offset = null;
    target.tv_car_info = null;
    target.tv_driver_info = null;
    target.et_driver_weight = null;
    target.et_driver_volume = null;
    target.et_jiedan_price = null;
    target.et_wait_time = null;
    target.img_isAgree = null;
    target.tv_xieyi = null;
    target.btn_sure = null;

    // Detaching the listener drops the click handler's reference to the activity.
    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
  }
}
