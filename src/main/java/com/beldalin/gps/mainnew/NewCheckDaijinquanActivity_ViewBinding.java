/*
 * Connects NewCheckDaijinquanActivity's four @BindView fields to views found under the given root
 * view, and clears them again on unbind. The constructor fails through findRequiredViewAsType if
 * an id is absent or has the wrong view type.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.XListView;

public class NewCheckDaijinquanActivity_ViewBinding implements Unbinder {
  private NewCheckDaijinquanActivity target;

  @UiThread
  public NewCheckDaijinquanActivity_ViewBinding(NewCheckDaijinquanActivity target, View source) {
    this.target = target;

    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.lay_refresh = Utils.findRequiredViewAsType(source, R.id.lay_refresh, "field 'lay_refresh'", LinearLayout.class);
    target.new_checkdjq_list = Utils.findRequiredViewAsType(source, R.id.new_checkdjq_list, "field 'new_checkdjq_list'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCheckDaijinquanActivity target = this.target;
    // A second call finds target already null and throws, so the binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.lay_refresh = null;
    // After this, the activity's network callbacks see a null list field and return early.
    target.new_checkdjq_list = null;
  }
}
