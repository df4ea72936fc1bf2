/*
 * Looks up four required views by id in the given view hierarchy and stores each, type-checked, in
 * the matching field of a NewChongzhiActivity. unbind later nulls those fields and drops the
 * stored activity reference.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class NewChongzhiActivity_ViewBinding implements Unbinder {
  private NewChongzhiActivity target;

  @UiThread
  public NewChongzhiActivity_ViewBinding(NewChongzhiActivity target, View source) {
    this.target = target;

    target.relative_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'relative_back'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_new_totalmoney = Utils.findRequiredViewAsType(source, R.id.tv_new_totalmoney, "field 'tv_new_totalmoney'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChongzhiActivity target = this.target;
    // The target is nulled on the first call, so a second unbind reaches this check and throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative_back = null;
    target.tv_tag = null;
    target.tv_new_totalmoney = null;
    target.btn_pay = null;
  }
}
