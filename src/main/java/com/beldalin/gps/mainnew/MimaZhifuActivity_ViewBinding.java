/*
 * Binds MimaZhifuActivity's annotated fields to views found by id in the source view: the amount
 * text, six digit boxes and the password row. The password row's debouncing click listener calls
 * the no-argument target.onClick(). unbind() nulls those fields and removes the listener, and it
 * throws if called again after the target has been cleared.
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

public class MimaZhifuActivity_ViewBinding implements Unbinder {
  private MimaZhifuActivity target;

  /**
   * Only the password row is kept here, since it is the one view with a listener that unbind()
   * must remove.
   */
  private View pwdLayView;

  @UiThread
  public MimaZhifuActivity_ViewBinding(final MimaZhifuActivity target, View source) {
    this.target = target;

    View view;
    target.pckAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_pckAmt, "field 'pckAmtTv'", TextView.class);
    target.pwdIndex1Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1, "field 'pwdIndex1Tv'", TextView.class);
    target.pwdIndex2Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2, "field 'pwdIndex2Tv'", TextView.class);
    target.pwdIndex3Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex3, "field 'pwdIndex3Tv'", TextView.class);
    target.pwdIndex4Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex4, "field 'pwdIndex4Tv'", TextView.class);
    target.pwdIndex5Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex5, "field 'pwdIndex5Tv'", TextView.class);
    target.pwdIndex6Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex6, "field 'pwdIndex6Tv'", TextView.class);
    // Looked up as a plain View first, so the same instance can receive the listener after being
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.lay_pwd, "field 'pwdLay' and method 'onClick'");
    target.pwdLay = Utils.castView(view, R.id.lay_pwd, "field 'pwdLay'", LinearLayout.class);
    pwdLayView = view;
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
    MimaZhifuActivity target = this.target;
    // The target reference is the only record of whether unbind() has run; clearing it first makes
    // a repeated call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pckAmtTv = null;
    target.pwdIndex1Tv = null;
    target.pwdIndex2Tv = null;
    target.pwdIndex3Tv = null;
    target.pwdIndex4Tv = null;
    target.pwdIndex5Tv = null;
    target.pwdIndex6Tv = null;
    target.pwdLay = null;

    pwdLayView.setOnClickListener(null);
    pwdLayView = null;
  }
}
