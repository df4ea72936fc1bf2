package com.beldalin.gps.person.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

/**
 * Binding for CheckHdbPwdActivity. The constructor assigns the amount label, the six password
 * slots, the password row and the "forgot" link from the given root view. The row and the link
 * also get debounced listeners that call the activity's onClick. unbind nulls the nine fields and
 * then detaches both listeners, and calling it a second time throws.
 */
public class CheckHdbPwdActivity_ViewBinding implements Unbinder {
  private CheckHdbPwdActivity target;

  /**
   * These two clickable views are kept only so unbind can remove their listeners.
   */
  private View pwdLayClickView;
  private View tvWangjiClickView;

  @UiThread
  public CheckHdbPwdActivity_ViewBinding(CheckHdbPwdActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckHdbPwdActivity_ViewBinding(final CheckHdbPwdActivity target, View source) {
    this.target = target;

    View view;
    target.pckAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_pckAmt, "field 'pckAmtTv'", TextView.class);
    target.pwdIndex1Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1, "field 'pwdIndex1Tv'", TextView.class);
    target.pwdIndex2Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2, "field 'pwdIndex2Tv'", TextView.class);
    target.pwdIndex3Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex3, "field 'pwdIndex3Tv'", TextView.class);
    target.pwdIndex4Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex4, "field 'pwdIndex4Tv'", TextView.class);
    target.pwdIndex5Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex5, "field 'pwdIndex5Tv'", TextView.class);
    target.pwdIndex6Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex6, "field 'pwdIndex6Tv'", TextView.class);
    // The password row is both a bound field and a click target, so it is found once and then
    // cast. The same View is used for the listener.
    view = Utils.findRequiredView(source, R.id.lay_pwd, "field 'pwdLay' and method 'onClick'");
    target.pwdLay = Utils.castView(view, R.id.lay_pwd, "field 'pwdLay'", LinearLayout.class);
    pwdLayClickView = view;
    // The debounced listener drops a repeat click that comes before the first has been handled, so
    // a quick double tap on the row reopens the pad only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The "forgot" link is bound the same way, and its clicks reach onClick with the tapped view.
    view = Utils.findRequiredView(source, R.id.tv_wangji, "field 'tv_wangji' and method 'onClick'");
    target.tv_wangji = Utils.castView(view, R.id.tv_wangji, "field 'tv_wangji'", TextView.class);
    tvWangjiClickView = view;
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
    CheckHdbPwdActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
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

    // Removing the listeners drops their captured reference to the activity. The fields are set to
    // null afterwards.
    pwdLayClickView.setOnClickListener(null);
    pwdLayClickView = null;
    tvWangjiClickView.setOnClickListener(null);
    tvWangjiClickView = null;
  }
}
