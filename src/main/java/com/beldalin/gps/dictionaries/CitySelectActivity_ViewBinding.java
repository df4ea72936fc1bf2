/*
 * Binds and releases CitySelectActivity's grid field. The constructor looks up the required
 * GridView in the given root view and stores it. unbind clears the field and this binding's
 * target, so a second call throws.
 */
package com.beldalin.gps.dictionaries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class CitySelectActivity_ViewBinding implements Unbinder {
  private CitySelectActivity target;

  @UiThread
  public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
    this.target = target;

    target.gd_city = Utils.findRequiredViewAsType(source, R.id.city_proPanel, "field 'gd_city'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gd_city = null;
  }
}
