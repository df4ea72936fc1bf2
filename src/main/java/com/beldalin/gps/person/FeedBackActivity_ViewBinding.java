/*
 * Fills FeedBackActivity's five bound fields from a source view. It sends clicks on the back
 * layout and on the commit button to the activity's onClick. unbind nulls those fields and
 * detaches both listeners, and it may be called only once.
 */
package com.beldalin.gps.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target means the bindings were already cleared.
   */
  private FeedBackActivity target;

  /**
   * This field and the next keep one clicked view each, only so that unbind can detach their
   * listeners.
   */
  private View view2131297061;

  private View view2131296362;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The back layout is cast as a LinearLayout. Its clicks reach onClick, which finishes the
    // activity.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'linear_back' and method 'onClick'");
    target.linear_back = Utils.castView(view, R.id.lay_back, "field 'linear_back'", LinearLayout.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_center'", TextView.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_activity_feedback, "field 'etFeedback'", EditText.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_activity_feedback_chat_num_indicator, "field 'tvIndicator'", TextView.class);
    // The commit button's clicks reach onClick, which then calls commitFeedback.
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_comfirm, "field 'btnCommit'", Button.class);
    view2131296362 = view;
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
    FeedBackActivity target = this.target;
    // A repeat call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_back = null;
    target.tv_center = null;
    target.etFeedback = null;
    target.tvIndicator = null;
    target.btnCommit = null;

    // Clearing the listeners stops the views from referencing the activity through their closures.
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
