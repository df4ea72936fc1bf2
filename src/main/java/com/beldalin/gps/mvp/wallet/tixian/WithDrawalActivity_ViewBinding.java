/*
 * Connects WithDrawalActivity's fields to views in its layout and routes clicks on four views to
 * its onClick. The constructor looks up each required view and casts it into the activity's field.
 * It keeps the clickable views in the view fields so unbind can later detach their listeners and
 * clear every reference.
 */
package com.beldalin.gps.mvp.wallet.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class WithDrawalActivity_ViewBinding implements Unbinder {
  private WithDrawalActivity target;

  private View view2131297061;

  private View view2131298043;

  private View view2131296870;

  private View view2131297947;

  @UiThread
  public WithDrawalActivity_ViewBinding(WithDrawalActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawalActivity_ViewBinding(final WithDrawalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    view2131297061 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any such listener until its
    // posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.et_txje = Utils.findRequiredViewAsType(source, R.id.et_txje, "field 'et_txje'", EditText.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_bank_username = Utils.findRequiredViewAsType(source, R.id.tv_bank_username, "field 'tv_bank_username'", TextView.class);
    target.tv_bank_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tv_bank_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view2131298043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_all and iv_change_bank are bound only for clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    view2131297947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_bank, "method 'onClick'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawalActivity target = this.target;
    // A second unbind throws. target is cleared first, so this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.et_txje = null;
    target.tv_bank_name = null;
    target.tv_bank_username = null;
    target.tv_bank_number = null;
    target.tv_commit = null;

    // Removing the listeners stops these views from reaching the activity through the anonymous
    // listeners.
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131298043.setOnClickListener(null);
    view2131298043 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131297947.setOnClickListener(null);
    view2131297947 = null;
  }
}
