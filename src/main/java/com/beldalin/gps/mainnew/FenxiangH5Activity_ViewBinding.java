/*
 * Binds FenxiangH5Activity's views for ButterKnife. It assigns the progress bar, the confirm
 * button, the web container, the refresh text and the error layout to the activity's fields, and
 * routes clicks on btn_sure and lay_back through debouncing listeners to onClick(View), where the
 * activity tells them apart by the view passed in. unbind nulls those fields and detaches both
 * listeners.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class FenxiangH5Activity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws.
   */
  private FenxiangH5Activity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View viewBtnSure;

  private View viewLayBack;

  @UiThread
  public FenxiangH5Activity_ViewBinding(final FenxiangH5Activity target, View source) {
    this.target = target;

    View view;
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", RelativeLayout.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    // lay_back has no field in the activity; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.lay_back, "method 'onClick'");
    viewLayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FenxiangH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.btn_sure = null;
    target.ll_web = null;
    target.tv_refresh = null;
    target.ll_error = null;

    // Both listeners are removed because each handler refers to the activity.
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
  }
}
