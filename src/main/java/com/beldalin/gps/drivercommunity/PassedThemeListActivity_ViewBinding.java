/*
 * Binds the three views of PassedThemeListActivity by id when the activity calls ButterKnife.bind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind clears those
 * fields and the target, and a second call throws IllegalStateException because target is already
 * null.
 */
package com.beldalin.gps.drivercommunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.XListView;

public class PassedThemeListActivity_ViewBinding implements Unbinder {
  private PassedThemeListActivity target;

  @UiThread
  public PassedThemeListActivity_ViewBinding(PassedThemeListActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'll_back'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassedThemeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_tag = null;
    target.lv_list = null;
  }
}
