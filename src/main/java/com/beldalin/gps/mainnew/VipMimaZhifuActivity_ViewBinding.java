/*
 * Binds VipMimaZhifuActivity to its layout. The constructor finds each view by id, casts it into
 * the matching activity field, and installs click listeners on the box row and the forget link
 * that call the activity's onClick. unbind clears those fields and listeners and refuses a second
 * call.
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

public class VipMimaZhifuActivity_ViewBinding implements Unbinder {
  private VipMimaZhifuActivity target;

  /**
   * Held so the listener can be removed in unbind even though the activity's pwdLay field is
   * nulled first.
   */
  private View viewLayPwd;

  private View viewWangji;

  @UiThread
  public VipMimaZhifuActivity_ViewBinding(final VipMimaZhifuActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw with the field name in the
    // message, so renaming a layout id requires matching changes here.
    target.pckAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_pckAmt, "field 'pckAmtTv'", TextView.class);
    target.pwdIndex1Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1, "field 'pwdIndex1Tv'", TextView.class);
    target.pwdIndex2Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2, "field 'pwdIndex2Tv'", TextView.class);
    target.pwdIndex3Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex3, "field 'pwdIndex3Tv'", TextView.class);
    target.pwdIndex4Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex4, "field 'pwdIndex4Tv'", TextView.class);
    target.pwdIndex5Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex5, "field 'pwdIndex5Tv'", TextView.class);
    target.pwdIndex6Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex6, "field 'pwdIndex6Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_pwd, "field 'pwdLay' and method 'onClick'");
    target.pwdLay = Utils.castView(view, R.id.lay_pwd, "field 'pwdLay'", LinearLayout.class);
    viewLayPwd = view;
    // The debouncing listener ignores a click made while another is still being handled, so rapid
    // taps produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wangji, "field 'tv_wangji' and method 'onClick'");
    target.tv_wangji = Utils.castView(view, R.id.tv_wangji, "field 'tv_wangji'", TextView.class);
    viewWangji = view;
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
    VipMimaZhifuActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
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
    target.tv_wangji = null;

    // Removing the listeners drops their hold on the activity.
    viewLayPwd.setOnClickListener(null);
    viewLayPwd = null;
    viewWangji.setOnClickListener(null);
    viewWangji = null;
  }
}
