/*
 * Binds CancelationActivity's views by id onto its fields and routes clicks on the back, code and
 * next views to its onClick. The three clickable views are also kept here, so unbind can remove
 * their listeners and null every bound field.
 */
package com.beldalin.gps.mvp.calcelation;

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

/**
 * Binding the activity uses its window's decor view as the root for the id lookups.
 */
public class CancelationActivity_ViewBinding implements Unbinder {
  private CancelationActivity target;

  /**
   * Kept only so unbind can clear the back view's click listener.
   */
  private View view2131297061;

  private View view2131296416;

  private View view2131297983;

  @UiThread
  public CancelationActivity_ViewBinding(CancelationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelationActivity_ViewBinding(final CancelationActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_zx_tip = Utils.findRequiredViewAsType(source, R.id.ll_zx_tip, "field 'll_zx_tip'", LinearLayout.class);
    target.ll_zhzx = Utils.findRequiredViewAsType(source, R.id.ll_zhzx, "field 'll_zhzx'", LinearLayout.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verifycode, "field 'btn_verifycode' and method 'onClick'");
    target.btn_verifycode = Utils.castView(view, R.id.btn_verifycode, "field 'btn_verifycode'", Button.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_next, "field 'tv_btn_next' and method 'onClick'");
    target.tv_btn_next = Utils.castView(view, R.id.tv_btn_next, "field 'tv_btn_next'", TextView.class);
    view2131297983 = view;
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
    CancelationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lay_back = null;
    target.ll_zx_tip = null;
    target.ll_zhzx = null;
    target.tv_account = null;
    target.et_verify_code = null;
    target.btn_verifycode = null;
    target.tv_btn_next = null;

    // Listeners are detached so the views no longer call into the released activity.
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131297983.setOnClickListener(null);
    view2131297983 = null;
  }
}
