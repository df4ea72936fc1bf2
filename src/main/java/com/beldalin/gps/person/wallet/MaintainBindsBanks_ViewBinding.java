/*
 * Finds MaintainBindsBanks's annotated views under a root view, assigns them to its fields, and
 * sends clicks on tv_break, linear_add_banks and lay_back to its onClick; unbind reverses all of
 * this.
 */
package com.beldalin.gps.person.wallet;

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

public class MaintainBindsBanks_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private MaintainBindsBanks target;

  /**
   * Keep the clickable views so unbind can detach their listeners.
   */
  private View view2131297980;
  private View view2131297196;
  private View view2131297061;

  @UiThread
  public MaintainBindsBanks_ViewBinding(MaintainBindsBanks target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainBindsBanks_ViewBinding(final MaintainBindsBanks target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type.
    target.tv_benren = Utils.findRequiredViewAsType(source, R.id.tv_benren, "field 'tv_benren'", TextView.class);
    target.tv_feibenren = Utils.findRequiredViewAsType(source, R.id.tv_feibenren, "field 'tv_feibenren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_break, "field 'tv_break' and method 'onClick'");
    target.tv_break = Utils.castView(view, R.id.tv_break, "field 'tv_break'", TextView.class);
    view2131297980 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_add_banks, "field 'linear_add_banks' and method 'onClick'");
    target.linear_add_banks = Utils.castView(view, R.id.linear_add_banks, "field 'linear_add_banks'", LinearLayout.class);
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_my = Utils.findRequiredViewAsType(source, R.id.lv_my, "field 'lv_my'", ListView.class);
    target.lv_unmy = Utils.findRequiredViewAsType(source, R.id.lv_unmy, "field 'lv_unmy'", ListView.class);
    // lay_back has no field on the activity and gets only a click listener.
    view = Utils.findRequiredView(source, R.id.lay_back, "method 'onClick'");
    view2131297061 = view;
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
    MaintainBindsBanks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_benren = null;
    target.tv_feibenren = null;
    target.tv_break = null;
    target.linear_add_banks = null;
    target.lv_my = null;
    target.lv_unmy = null;

    // Detaching the listeners drops their references to the activity.
    view2131297980.setOnClickListener(null);
    view2131297980 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
  }
}
