/*
 * Binding for BanksTypeSelAcitity: the constructor assigns the search box and list view from the
 * given root view, and unbind clears them. A second unbind call throws.
 */
package com.beldalin.gps.person.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class BanksTypeSelAcitity_ViewBinding implements Unbinder {
  private BanksTypeSelAcitity target;

  @UiThread
  public BanksTypeSelAcitity_ViewBinding(BanksTypeSelAcitity target) {
    // Uses the activity's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanksTypeSelAcitity_ViewBinding(BanksTypeSelAcitity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has
    // the wrong type.
    target.bkTypeNmEt = Utils.findRequiredViewAsType(source, R.id.et_bksName, "field 'bkTypeNmEt'", EditText.class);
    target.bkTypeLst = Utils.findRequiredViewAsType(source, R.id.lst_bank_type, "field 'bkTypeLst'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanksTypeSelAcitity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bkTypeNmEt = null;
    target.bkTypeLst = null;
  }
}
