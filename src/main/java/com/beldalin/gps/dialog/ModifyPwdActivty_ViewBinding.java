/*
 * Connects the password activity's view fields to its layout and routes clicks on four of those
 * views to its onClick method. The constructor finds every view by id, throws with the field name
 * if a view is missing or has the wrong type, and keeps its own references to the clickable views.
 * unbind clears the activity's fields and removes the click listeners, and it may run only once.
 */
package com.beldalin.gps.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class ModifyPwdActivty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private ModifyPwdActivty target;

  /**
   * Kept apart from the activity's fields because unbind nulls those before removing listeners
   * from these views.
   */
  private View viewImgVisible1;

  private View viewImgVisible2;

  private View viewBtnCenter;

  private View viewBtnRight;

  @UiThread
  public ModifyPwdActivty_ViewBinding(final ModifyPwdActivty target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the view is absent or of
    // another type.
    target.et_oldpwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'et_oldpwd'", EditText.class);
    target.tv_oldpwd = Utils.findRequiredViewAsType(source, R.id.tv_oldpwd, "field 'tv_oldpwd'", TextView.class);
    // Clickable views are found as plain View and then cast, so the same reference can be stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.img_visible1, "field 'img_visible1' and method 'onClick'");
    target.img_visible1 = Utils.castView(view, R.id.img_visible1, "field 'img_visible1'", ImageView.class);
    viewImgVisible1 = view;
    // DebouncingOnClickListener filters clicks that come in rapid succession before forwarding
    // them to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_pwd_error = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error, "field 'tv_pwd_error'", TextView.class);
    target.lay_pwd_error = Utils.findRequiredViewAsType(source, R.id.lay_pwd_error, "field 'lay_pwd_error'", LinearLayout.class);
    target.et_newpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'et_newpwd'", EditText.class);
    target.tv_newpwd = Utils.findRequiredViewAsType(source, R.id.tv_newpwd, "field 'tv_newpwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_visible2, "field 'img_visible2' and method 'onClick'");
    target.img_visible2 = Utils.castView(view, R.id.img_visible2, "field 'img_visible2'", ImageView.class);
    viewImgVisible2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_center, "field 'btn_center' and method 'onClick'");
    target.btn_center = Utils.castView(view, R.id.btn_center, "field 'btn_center'", Button.class);
    viewBtnCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
    viewBtnRight = view;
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
    ModifyPwdActivty target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_oldpwd = null;
    target.tv_oldpwd = null;
    target.img_visible1 = null;
    target.tv_pwd_error = null;
    target.lay_pwd_error = null;
    target.et_newpwd = null;
    target.tv_newpwd = null;
    target.img_visible2 = null;
    target.btn_left = null;
    target.btn_center = null;
    target.btn_right = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reference the activity.
    viewImgVisible1.setOnClickListener(null);
    viewImgVisible1 = null;
    viewImgVisible2.setOnClickListener(null);
    viewImgVisible2 = null;
    viewBtnCenter.setOnClickListener(null);
    viewBtnCenter = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
