/*
 * Binds the three @BindView fields of FreightWalletHonePageActivity to views found by id under a
 * root view, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as that root.
 */
package com.beldalin.gps.mvp.wallet.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class FreightWalletHonePageActivity_ViewBinding implements Unbinder {
  private FreightWalletHonePageActivity target;

  @UiThread
  public FreightWalletHonePageActivity_ViewBinding(FreightWalletHonePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreightWalletHonePageActivity_ViewBinding(FreightWalletHonePageActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the id or the view has another type, and the
    // error message names the field.
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_property_money = Utils.findRequiredViewAsType(source, R.id.tv_property_money, "field 'tv_property_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreightWalletHonePageActivity target = this.target;
    // Unbinding twice fails: target is cleared on the first call, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tag = null;
    target.tv_back = null;
    target.tv_property_money = null;
  }
}
