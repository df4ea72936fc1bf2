/*
 * Binds UserAccActivity's four view fields by id and points clicks on three of them at its
 * onClick. The constructor keeps each clickable view in a field of its own, so unbind can later
 * detach its listener. Lookups throw when an id is missing or the view has the wrong type. The
 * binding is single-use: unbind clears the target, and a second call throws.
 */
package com.beldalin.gps.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class UserAccActivity_ViewBinding implements Unbinder {
  private UserAccActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View view2131297702;

  private View view2131297703;

  private View view2131297340;

  @UiThread
  public UserAccActivity_ViewBinding(UserAccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAccActivity_ViewBinding(final UserAccActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_person_phonenum, "field 'tv_phone'", TextView.class);
    // The view is fetched once and then reused for the field, the stored reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_person_setting_prompt_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = Utils.castView(view, R.id.rl_person_setting_prompt_phone, "field 'rlPhone'", RelativeLayout.class);
    view2131297702 = view;
    // The debouncing listener collapses rapid repeat taps before they reach onClick, on top of the
    // temporary disabling done in UserAccActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_setting_prompt_pwd, "field 'rlPwd' and method 'onClick'");
    target.rlPwd = Utils.castView(view, R.id.rl_person_setting_prompt_pwd, "field 'rlPwd'", TextView.class);
    view2131297703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_setting_cancellation, "field 'll_person_setting_cancellation' and method 'onClick'");
    target.ll_person_setting_cancellation = Utils.castView(view, R.id.ll_person_setting_cancellation, "field 'll_person_setting_cancellation'", LinearLayout.class);
    view2131297340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccActivity target = this.target;
    // A null `target` shows unbind already ran, so repeating it is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.rlPhone = null;
    target.rlPwd = null;
    target.ll_person_setting_cancellation = null;

    // Detaching the listeners drops their hold on the activity, which they would otherwise keep
    // reachable after destruction.
    view2131297702.setOnClickListener(null);
    view2131297702 = null;
    view2131297703.setOnClickListener(null);
    view2131297703 = null;
    view2131297340.setOnClickListener(null);
    view2131297340 = null;
  }
}
