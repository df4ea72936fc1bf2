/*
 * Wires a JiedanListActivity to its layout. The constructor looks up each required view by id in
 * the source view, casts it to the target field's type and stores it in that field. Three of the
 * views also get debouncing click listeners, and each listener forwards the clicked view to
 * target.onClick(View). unbind() may run only once: it nulls the target's fields, then detaches
 * the listeners through the views this class keeps in its own fields.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class JiedanListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target only until unbind(); a null value here means the bindings have already been
   * cleared.
   */
  private JiedanListActivity target;

  /**
   * Kept so unbind() can still detach the listener after the target's own lay_back field has been
   * nulled.
   */
  private View layBackView;

  private View btnTopView;

  private View layAddCarView;

  @UiThread
  public JiedanListActivity_ViewBinding(final JiedanListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, so a layout without
    // lay_back cannot bind silently.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    layBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tv_title field is filled from the view whose id is tv_tag, not a view named after the
    // field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate_2, "field 'btn_top' and method 'onClick'");
    target.btn_top = Utils.castView(view, R.id.tv_operate_2, "field 'btn_top'", TextView.class);
    btnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_add_car, "field 'lay_add_car' and method 'onClick'");
    // The view with id lay_add_car is cast to TextView, so that layout element must be a TextView
    // or a subclass of it.
    target.lay_add_car = Utils.castView(view, R.id.lay_add_car, "field 'lay_add_car'", TextView.class);
    layAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.jiedan_listview = Utils.findRequiredViewAsType(source, R.id.jiedan_listview, "field 'jiedan_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiedanListActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_title = null;
    target.btn_top = null;
    target.lay_add_car = null;
    target.jiedan_listview = null;

    layBackView.setOnClickListener(null);
    layBackView = null;
    btnTopView.setOnClickListener(null);
    btnTopView = null;
    layAddCarView.setOnClickListener(null);
    layAddCarView = null;
  }
}
