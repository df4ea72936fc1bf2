/*
 * Binds AddSubscribeLineActivity's layout views to its fields and sends clicks on six views (the
 * operate label, back bar, vehicle field, both city fields and the add button) to its onClick.
 * Each required view is looked up and cast, and it is also kept in a private field so unbind can
 * later remove its listener. unbind clears every bound field and listener and may run only once.
 */
package com.beldalin.gps.mvp.subscriptionline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class AddSubscribeLineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as already released.
   */
  private AddSubscribeLineActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View tvOperate2View;
  private View layBackView;
  private View tvCarAndLengthView;
  private View tvStartCityView;
  private View tvStopCityView;
  private View btnAddLineView;

  @UiThread
  public AddSubscribeLineActivity_ViewBinding(AddSubscribeLineActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSubscribeLineActivity_ViewBinding(final AddSubscribeLineActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout throws at once, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_operate_2, "field 'tv_operate_2' and method 'onClick'");
    target.tv_operate_2 = Utils.castView(view, R.id.tv_operate_2, "field 'tv_operate_2'", TextView.class);
    tvOperate2View = view;
    // DebouncingOnClickListener ignores clicks that follow straight after one. A quick double tap
    // therefore cannot open two pickers or send the line twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional lookup: the field is null when the layout has no such view, which matches its
    // @Nullable mark.
    target.the_main_lay = Utils.findOptionalViewAsType(source, R.id.the_main_lay, "field 'the_main_lay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    layBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for text only, so it gets no click listener.
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_and_length, "field 'tv_car_and_length' and method 'onClick'");
    target.tv_car_and_length = Utils.castView(view, R.id.tv_car_and_length, "field 'tv_car_and_length'", TextView.class);
    tvCarAndLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_city, "field 'tv_start_city' and method 'onClick'");
    target.tv_start_city = Utils.castView(view, R.id.tv_start_city, "field 'tv_start_city'", TextView.class);
    tvStartCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_city, "field 'tv_stop_city' and method 'onClick'");
    target.tv_stop_city = Utils.castView(view, R.id.tv_stop_city, "field 'tv_stop_city'", TextView.class);
    tvStopCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_line, "field 'btn_add_line' and method 'onClick'");
    target.btn_add_line = Utils.castView(view, R.id.btn_add_line, "field 'btn_add_line'", Button.class);
    btnAddLineView = view;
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
    AddSubscribeLineActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the views.
    target.tv_operate_2 = null;
    target.the_main_lay = null;
    target.lay_back = null;
    target.tv_tag = null;
    target.tv_car_and_length = null;
    target.tv_start_city = null;
    target.tv_stop_city = null;
    target.btn_add_line = null;

    // Each listener held a reference to target, so removing it lets the activity be released.
    tvOperate2View.setOnClickListener(null);
    tvOperate2View = null;
    layBackView.setOnClickListener(null);
    layBackView = null;
    tvCarAndLengthView.setOnClickListener(null);
    tvCarAndLengthView = null;
    tvStartCityView.setOnClickListener(null);
    tvStartCityView = null;
    tvStopCityView.setOnClickListener(null);
    tvStopCityView = null;
    btnAddLineView.setOnClickListener(null);
    btnAddLineView = null;
  }
}
