/*
 * Binds the settings activity's view fields to views found under a source view, and routes clicks
 * on nine of them to the activity's single onClick. The constructor looks up each id and assigns
 * the result into the target's fields. Each view that takes clicks is also kept in a private field
 * so that unbind can detach its listener later. unbind may run only once, because a second call
 * finds target null and throws. After unbind, every bound field on the activity is null, so any
 * later read of those fields sees null.
 */
package com.beldalin.gps.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class E6ActivitySetting_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null marks the
   * binding as already cleared.
   */
  private E6ActivitySetting target;

  /**
   * This field and the eight that follow each hold one view that got a click listener. They exist
   * only so that unbind can reach the same view again and clear that listener.
   */
  private View view2131296797;

  private View view2131297698;

  private View view2131297623;

  private View view2131297978;

  private View view2131298180;

  private View view2131297706;

  private View view2131297701;

  private View view2131297700;

  private View view2131296939;

  @UiThread
  public E6ActivitySetting_ViewBinding(E6ActivitySetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public E6ActivitySetting_ViewBinding(final E6ActivitySetting target, View source) {
    this.target = target;

    View view;
    target.mCbVoice = Utils.findRequiredViewAsType(source, R.id.cb_person_setting_prompt_voice, "field 'mCbVoice'", CheckBox.class);
    target.mCbVibrate = Utils.findRequiredViewAsType(source, R.id.cb_person_setting_prompt_vibrate, "field 'mCbVibrate'", CheckBox.class);
    // The description names both the field and the onClick method, so a failed lookup reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.img_person_setting_prompt_bill, "field 'mImgViBill' and method 'onClick'");
    target.mImgViBill = Utils.castView(view, R.id.img_person_setting_prompt_bill, "field 'mImgViBill'", ImageView.class);
    view2131296797 = view;
    // DebouncingOnClickListener hands each accepted click to doClick, which passes the clicked
    // view on. One onClick in the activity serves every view bound this way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field bindings like this one get no listener, so they need no private view field.
    target.mRlBill = Utils.findRequiredViewAsType(source, R.id.rl_person_setting_bill, "field 'mRlBill'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_person_setting_acc, "field 'mRlAcc' and method 'onClick'");
    target.mRlAcc = Utils.castView(view, R.id.rl_person_setting_acc, "field 'mRlAcc'", RelativeLayout.class);
    view2131297698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_setpermission, "field 'relative_setpermission' and method 'onClick'");
    target.relative_setpermission = Utils.castView(view, R.id.relative_setpermission, "field 'relative_setpermission'", RelativeLayout.class);
    view2131297623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bindweixin, "field 'tv_bindweixin' and method 'onClick'");
    target.tv_bindweixin = Utils.castView(view, R.id.tv_bindweixin, "field 'tv_bindweixin'", TextView.class);
    view2131297978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_bindweixin_name = Utils.findRequiredViewAsType(source, R.id.tv_bindweixin_name, "field 'tv_bindweixin_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guanzhuweixin, "field 'tv_guanzhuweixin' and method 'onClick'");
    target.tv_guanzhuweixin = Utils.castView(view, R.id.tv_guanzhuweixin, "field 'tv_guanzhuweixin'", TextView.class);
    view2131298180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_setting_suggest, "field 'mRlSuggest' and method 'onClick'");
    target.mRlSuggest = Utils.castView(view, R.id.rl_person_setting_suggest, "field 'mRlSuggest'", RelativeLayout.class);
    view2131297706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_setting_logoff, "field 'rlExitApp' and method 'onClick'");
    // This view is cast to TextView, so castView fails if the layout puts another view type under
    // this id.
    target.rlExitApp = Utils.castView(view, R.id.rl_person_setting_logoff, "field 'rlExitApp'", TextView.class);
    view2131297701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_setting_clear_data, "field 'rl_person_setting_clear_data' and method 'onClick'");
    target.rl_person_setting_clear_data = Utils.castView(view, R.id.rl_person_setting_clear_data, "field 'rl_person_setting_clear_data'", RelativeLayout.class);
    view2131297700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_manager_car, "field 'iv_manager_car' and method 'onClick'");
    target.iv_manager_car = Utils.castView(view, R.id.iv_manager_car, "field 'iv_manager_car'", ImageView.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_car_manager = Utils.findRequiredViewAsType(source, R.id.ll_car_manager, "field 'll_car_manager'", LinearLayout.class);
    // line1 is kept as a plain View, so no cast is done.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    E6ActivitySetting target = this.target;
    // The first call set target to null, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbVoice = null;
    target.mCbVibrate = null;
    target.mImgViBill = null;
    target.mRlBill = null;
    target.mRlAcc = null;
    target.relative_setpermission = null;
    target.tv_bindweixin = null;
    target.tv_bindweixin_name = null;
    target.tv_guanzhuweixin = null;
    target.mRlSuggest = null;
    target.rlExitApp = null;
    target.rl_person_setting_clear_data = null;
    target.tv_cache_size = null;
    target.iv_manager_car = null;
    target.ll_car_manager = null;
    target.line1 = null;

    // Detach before dropping the field, otherwise the view keeps its listener and, through that
    // listener, the activity.
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131297698.setOnClickListener(null);
    view2131297698 = null;
    view2131297623.setOnClickListener(null);
    view2131297623 = null;
    view2131297978.setOnClickListener(null);
    view2131297978 = null;
    view2131298180.setOnClickListener(null);
    view2131298180 = null;
    view2131297706.setOnClickListener(null);
    view2131297706 = null;
    view2131297701.setOnClickListener(null);
    view2131297701 = null;
    view2131297700.setOnClickListener(null);
    view2131297700 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
  }
}
