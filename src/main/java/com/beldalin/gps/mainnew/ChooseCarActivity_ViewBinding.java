/*
 * Binds ChooseCarActivity's annotated view fields to views found under the given source and wires
 * lay_back's click to the activity's onClick. The constructor fails through ButterKnife's
 * required-view checks if an id is missing or has the wrong type. unbind clears every bound field
 * and the click listener, and may run only once.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.XListView;

public class ChooseCarActivity_ViewBinding implements Unbinder {
  private ChooseCarActivity target;

  private View layBackView;

  @UiThread
  public ChooseCarActivity_ViewBinding(final ChooseCarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    layBackView = view;
    // The debouncing listener ignores a click that arrives right after another, so quick repeated
    // taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tv_operate'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.lay_refresh = Utils.findRequiredViewAsType(source, R.id.lay_refresh, "field 'lay_refresh'", LinearLayout.class);
    target.car_listview = Utils.findRequiredViewAsType(source, R.id.car_listview, "field 'car_listview'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCarActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.tv_operate = null;
    target.tv_search = null;
    target.lay_refresh = null;
    target.car_listview = null;

    // Removing the listener drops its reference to the activity.
    layBackView.setOnClickListener(null);
    layBackView = null;
  }
}
