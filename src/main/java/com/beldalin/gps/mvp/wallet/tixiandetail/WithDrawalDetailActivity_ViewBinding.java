/*
 * Connects the activity's list, title and refresh-layout fields and its back-button click handler
 * to the views under a root view, and clears them again in unbind.
 */
package com.beldalin.gps.mvp.wallet.tixiandetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class WithDrawalDetailActivity_ViewBinding implements Unbinder {
  private WithDrawalDetailActivity target;

  private View layBackView;

  @UiThread
  public WithDrawalDetailActivity_ViewBinding(WithDrawalDetailActivity target) {
    // With no root view given, the window's decor view is used as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawalDetailActivity_ViewBinding(final WithDrawalDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing makes the lookup throw, with the quoted field name in its
    // message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.srl_rv_list = Utils.findRequiredViewAsType(source, R.id.srl_rv_list, "field 'srl_rv_list'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_back, "method 'onClick'");
    layBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's onClick.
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
    WithDrawalDetailActivity target = this.target;
    // unbind can succeed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_tag = null;
    target.srl_rv_list = null;

    // The click listener is removed so the view no longer holds a reference back to the activity.
    layBackView.setOnClickListener(null);
    layBackView = null;
  }
}
