/*
 * Binds eleven views of NewGrabSureActivity by id and wires three of them, the car picker, cancel
 * and submit, to the activity's onClick through debouncing listeners. Each of the three views is
 * also kept in a field of this binding. unbind nulls the activity's view fields, then detaches
 * those three listeners through the stored views, and a second call throws.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class NewGrabSureActivity_ViewBinding implements Unbinder {
  private NewGrabSureActivity target;

  /**
   * Holds the view bound to btn_submit so unbind can remove its listener after the activity's
   * field is cleared.
   */
  private View view2131296405;

  /**
   * Holds the view bound to btn_cancle for the same listener removal in unbind.
   */
  private View view2131296358;

  /**
   * Holds the view bound to lay_choose_car for the same listener removal in unbind.
   */
  private View view2131297073;

  @UiThread
  public NewGrabSureActivity_ViewBinding(final NewGrabSureActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn; it must be stored in its own field
    // before being reassigned.
    View view;
    target.tv_car_msg = Utils.findRequiredViewAsType(source, R.id.tv_car_msg, "field 'tv_car_msg'", TextView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_driver_phone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tv_driver_phone'", TextView.class);
    target.lay_driver = Utils.findRequiredViewAsType(source, R.id.lay_driver, "field 'lay_driver'", LinearLayout.class);
    target.tv_captain_car_msg = Utils.findRequiredViewAsType(source, R.id.tv_captain_car_msg, "field 'tv_captain_car_msg'", TextView.class);
    target.et_captain_name = Utils.findRequiredViewAsType(source, R.id.et_captain_name, "field 'et_captain_name'", EditText.class);
    target.et_captain_phone = Utils.findRequiredViewAsType(source, R.id.et_captain_phone, "field 'et_captain_phone'", EditText.class);
    // The view is fetched untyped first because it is needed both for the listener and for
    // storage; castView then checks it is a TextView before assigning the field.
    view = Utils.findRequiredView(source, R.id.lay_choose_car, "field 'lay_choose_car' and method 'onClick'");
    target.lay_choose_car = Utils.castView(view, R.id.lay_choose_car, "field 'lay_choose_car'", TextView.class);
    view2131297073 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has run again after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the activity's onClick, which dispatches on the view id.
        target.onClick(p0);
      }
    });
    target.lay_captain = Utils.findRequiredViewAsType(source, R.id.lay_captain, "field 'lay_captain'", LinearLayout.class);
    // Same pattern for the cancel button: find, cast to Button, store and attach a debouncing
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btn_cancle' and method 'onClick'");
    target.btn_cancle = Utils.castView(view, R.id.btn_cancle, "field 'btn_cancle'", Button.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the submit button; the activity adds its own fast-click check on top.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGrabSureActivity target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_car_msg = null;
    target.tv_driver_name = null;
    target.tv_driver_phone = null;
    target.lay_driver = null;
    target.tv_captain_car_msg = null;
    target.et_captain_name = null;
    target.et_captain_phone = null;
    target.lay_choose_car = null;
    target.lay_captain = null;
    target.btn_cancle = null;
    target.btn_submit = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // nulled above; this detaches the listeners, which reference the activity.
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
