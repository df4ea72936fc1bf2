/*
 * Connects DynamicActiveActivity's view fields and click handler to its layout. The constructor
 * looks up four views in source, assigns them to the target and sends clicks on the confirm button
 * to target.onClick. unbind clears those fields and the listener, and it may run only once.
 */
package com.beldalin.gps.drivercommunity.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.XListView;

public class DynamicActiveActivity_ViewBinding implements Unbinder {
  private DynamicActiveActivity target;

  private View viewBtnComfirm;

  @UiThread
  public DynamicActiveActivity_ViewBinding(final DynamicActiveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is missing or
    // the view has the wrong type.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", XListView.class);
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'btn_comfirm' and method 'onClick'");
    target.btn_comfirm = Utils.castView(view, R.id.btn_comfirm, "field 'btn_comfirm'", Button.class);
    // The button is kept so that unbind can remove its listener.
    viewBtnComfirm = view;
    // The debouncing listener drops a click that follows another too quickly, so one double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicActiveActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.listview = null;
    target.btn_comfirm = null;

    viewBtnComfirm.setOnClickListener(null);
    viewBtnComfirm = null;
  }
}
