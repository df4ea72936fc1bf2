/*
 * Binds the ModifyPhoneDialog fields marked with BindView to views found under a source view, and
 * routes clicks on the cancel, submit and code buttons to its onClick. The constructor fills each
 * field and keeps the three button views, so unbind can later detach their listeners. unbind
 * clears the target and every bound field, and a second call throws.
 */
package com.beldalin.gps.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class ModifyPhoneDialog_ViewBinding implements Unbinder {
  private ModifyPhoneDialog target;

  private View verifyCodeView;

  private View cancelView;

  private View submitView;

  @UiThread
  public ModifyPhoneDialog_ViewBinding(final ModifyPhoneDialog target, View source) {
    this.target = target;

    View view;
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", EditText.class);
    target.tv_phonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tv_phonenum'", TextView.class);
    target.tv_phoneNum_error = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum_error, "field 'tv_phoneNum_error'", TextView.class);
    target.lay_phoneNum_error = Utils.findRequiredViewAsType(source, R.id.lay_phoneNum_error, "field 'lay_phoneNum_error'", LinearLayout.class);
    target.et_verifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'et_verifycode'", EditText.class);
    target.tv_verifycode = Utils.findRequiredViewAsType(source, R.id.tv_verifycode, "field 'tv_verifycode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'btn_verifycode' and method 'onClick'");
    target.btn_verifycode = Utils.castView(view, R.id.btn_verify_code, "field 'btn_verifycode'", Button.class);
    verifyCodeView = view;
    // A debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lay_main_infor = Utils.findRequiredViewAsType(source, R.id.lay_main_infor, "field 'lay_main_infor'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btn_cancle' and method 'onClick'");
    target.btn_cancle = Utils.castView(view, R.id.btn_cancle, "field 'btn_cancle'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_submit, "field 'btn_confirm'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.framedialog = Utils.findRequiredViewAsType(source, R.id.framedialog, "field 'framedialog'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneDialog target = this.target;
    // The target is nulled on the first call, so a repeat unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phonenum = null;
    target.tv_phonenum = null;
    target.tv_phoneNum_error = null;
    target.lay_phoneNum_error = null;
    target.et_verifycode = null;
    target.tv_verifycode = null;
    target.btn_verifycode = null;
    target.lay_main_infor = null;
    target.btn_cancle = null;
    target.btn_confirm = null;
    target.framedialog = null;

    // Removing the listeners stops the button views from holding the target through their click
    // handlers.
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
