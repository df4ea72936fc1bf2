/*
 * Connects E6ActivityAbout's fields to views found under a root view. Clicks on the back layout,
 * the confirm button and the privacy-policy button are all sent to the activity's single onClick.
 * Each lookup throws at once if the id is missing from the root or the view has the wrong class.
 * unbind can run only once: it clears the activity's fields, then removes the listeners through
 * the view references kept here.
 */
package com.beldalin.gps.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.AlignTextView;

public class E6ActivityAbout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means this binding has already been released.
   */
  private E6ActivityAbout target;

  /**
   * Clickable views are kept separately because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View viewLayBack;

  private View viewBtnConfirm;

  private View viewBtnPrivacyPolicy;

  @UiThread
  public E6ActivityAbout_ViewBinding(E6ActivityAbout target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public E6ActivityAbout_ViewBinding(final E6ActivityAbout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'linear_back' and method 'onClick'");
    target.linear_back = Utils.castView(view, R.id.lay_back, "field 'linear_back'", LinearLayout.class);
    viewLayBack = view;
    // The debouncing listener ignores repeat clicks in the same frame, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views take no listener, so the typed lookup is enough and no reference is kept here.
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_center'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_activity_about_logo, "field 'tvVersion'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_activity_about, "field 'tvText'", AlignTextView.class);
    // btnUpgrade is bound to R.id.btn_comfirm; the field name and the id differ, so a rename on
    // either side must be matched on the other.
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'btnUpgrade' and method 'onClick'");
    target.btnUpgrade = Utils.castView(view, R.id.btn_comfirm, "field 'btnUpgrade'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.redpoint = Utils.findRequiredView(source, R.id.redpoint, "field 'redpoint'");
    target.about_bottom_tv = Utils.findRequiredViewAsType(source, R.id.about_bottom_tv, "field 'about_bottom_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "field 'btn_privacy_policy' and method 'onClick'");
    target.btn_privacy_policy = Utils.castView(view, R.id.btn_privacy_policy, "field 'btn_privacy_policy'", Button.class);
    viewBtnPrivacyPolicy = view;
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
    E6ActivityAbout target = this.target;
    // A second call throws instead of quietly doing nothing, because the target reference is gone
    // after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_back = null;
    target.tv_center = null;
    target.tvVersion = null;
    target.tvText = null;
    target.btnUpgrade = null;
    target.redpoint = null;
    target.about_bottom_tv = null;
    target.btn_privacy_policy = null;

    // Listeners are removed through the kept views because the target's fields were nulled above.
    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnPrivacyPolicy.setOnClickListener(null);
    viewBtnPrivacyPolicy = null;
  }
}
