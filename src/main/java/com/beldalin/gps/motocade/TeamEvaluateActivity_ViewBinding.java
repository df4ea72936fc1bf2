/*
 * Fills TeamEvaluateActivity's annotated view fields from a root view and wires its back click,
 * then clears all of that on unbind. Four fields are filled by typed required lookups, and the
 * view with id linear_back gets a debouncing listener that calls the activity's onClick.
 */
package com.beldalin.gps.motocade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.XListView;

public class TeamEvaluateActivity_ViewBinding implements Unbinder {
  private TeamEvaluateActivity target;

  private View linearBackView;

  @UiThread
  public TeamEvaluateActivity_ViewBinding(final TeamEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.linear_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'linear_back'", LinearLayout.class);
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_center'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", XListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", TextView.class);
    // The view is kept in linearBackView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onClick'");
    linearBackView = view;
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
    // A second unbind throws, because the first call sets target to null. After unbind the
    // activity's bound fields are null and the click listener is gone.
    TeamEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_back = null;
    target.tv_center = null;
    target.mListView = null;
    target.mEmptyView = null;

    linearBackView.setOnClickListener(null);
    linearBackView = null;
  }
}
