/*
 * Looks up about thirty views of an HdbPwdSetActivity by id and stores them in its fields, and
 * attaches debouncing click listeners to five of them, all forwarding to the activity's single
 * onClick(View). Views that only display or take input are bound with findRequiredViewAsType and
 * get no listener, so only the five clickable ones are also kept in this class's fields. unbind
 * reverses both steps and throws if called a second time.
 */
package com.beldalin.gps.person.wallet;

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

public class HdbPwdSetActivity_ViewBinding implements Unbinder {
  private HdbPwdSetActivity target;

  private View getSmCodeBtnView;
  private View pwdOldLayView;
  private View tvWangjiView;
  private View pwd1LayView;
  private View pwd2LayView;

  /**
   * Uses the activity window's decor view as the lookup root, so setContentView must already have
   * run.
   */
  @UiThread
  public HdbPwdSetActivity_ViewBinding(HdbPwdSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HdbPwdSetActivity_ViewBinding(final HdbPwdSetActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is not in the layout or the view is not of the
    // given class, so a layout change that drops or retypes one of these ids fails at bind time
    // rather than later.
    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    // The tv_title field is filled from the R.id.tv_tag view, so that id is the one the layout
    // must provide.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.pckAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_pckAmt, "field 'pckAmtTv'", TextView.class);
    target.pwdPhoneTV = Utils.findRequiredViewAsType(source, R.id.tv_pwd_set_phone, "field 'pwdPhoneTV'", TextView.class);
    // A clickable view is found untyped first so the same reference can be cast into the activity
    // field and kept in getSmCodeBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_verifycode, "field 'getSmCodeBtn' and method 'onClick'");
    target.getSmCodeBtn = Utils.castView(view, R.id.btn_verifycode, "field 'getSmCodeBtn'", Button.class);
    getSmCodeBtnView = view;
    // Every listener here passes the clicked view itself to target.onClick, which must tell the
    // five sources apart from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.smscodeTv = Utils.findRequiredViewAsType(source, R.id.tv_smscode, "field 'smscodeTv'", TextView.class);
    target.smCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'smCodeEt'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextBtn'", Button.class);
    target.pwdHeaderLay = Utils.findRequiredViewAsType(source, R.id.lay_pwd_header, "field 'pwdHeaderLay'", LinearLayout.class);
    // The old group has six TextViews, pwdIndex_old_1Tv to pwdIndex_old_6Tv, followed by its
    // clickable container pwdOldLay.
    target.pwdIndex_old_1Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex_old_1, "field 'pwdIndex_old_1Tv'", TextView.class);
    target.pwdIndex_old_2Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex_old_2, "field 'pwdIndex_old_2Tv'", TextView.class);
    target.pwdIndex_old_3Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex_old_3, "field 'pwdIndex_old_3Tv'", TextView.class);
    target.pwdIndex_old_4Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex_old_4, "field 'pwdIndex_old_4Tv'", TextView.class);
    target.pwdIndex_old_5Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex_old_5, "field 'pwdIndex_old_5Tv'", TextView.class);
    target.pwdIndex_old_6Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex_old_6, "field 'pwdIndex_old_6Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_pwd_old, "field 'pwdOldLay' and method 'onClick'");
    target.pwdOldLay = Utils.castView(view, R.id.lay_pwd_old, "field 'pwdOldLay'", LinearLayout.class);
    pwdOldLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_wangji is a TextView, yet it gets a click listener like the buttons and layouts.
    view = Utils.findRequiredView(source, R.id.tv_wangji, "field 'tv_wangji' and method 'onClick'");
    target.tv_wangji = Utils.castView(view, R.id.tv_wangji, "field 'tv_wangji'", TextView.class);
    tvWangjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // pwdOldPanelLay is bound without a listener, unlike pwdOldLay just above.
    target.pwdOldPanelLay = Utils.findRequiredViewAsType(source, R.id.lay_pwd_old_panel, "field 'pwdOldPanelLay'", LinearLayout.class);
    // The second six-TextView group, pwdIndex1_1Tv to pwdIndex1_6Tv, mirrors the old group and its
    // clickable container is pwd1Lay.
    target.pwdIndex1_1Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1_1, "field 'pwdIndex1_1Tv'", TextView.class);
    target.pwdIndex1_2Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1_2, "field 'pwdIndex1_2Tv'", TextView.class);
    target.pwdIndex1_3Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1_3, "field 'pwdIndex1_3Tv'", TextView.class);
    target.pwdIndex1_4Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1_4, "field 'pwdIndex1_4Tv'", TextView.class);
    target.pwdIndex1_5Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1_5, "field 'pwdIndex1_5Tv'", TextView.class);
    target.pwdIndex1_6Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex1_6, "field 'pwdIndex1_6Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_pwd_1, "field 'pwd1Lay' and method 'onClick'");
    target.pwd1Lay = Utils.castView(view, R.id.lay_pwd_1, "field 'pwd1Lay'", LinearLayout.class);
    pwd1LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The third group, pwdIndex2_1Tv to pwdIndex2_6Tv, follows the same layout, with pwd2Lay as
    // its clickable container.
    target.pwdIndex2_1Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2_1, "field 'pwdIndex2_1Tv'", TextView.class);
    target.pwdIndex2_2Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2_2, "field 'pwdIndex2_2Tv'", TextView.class);
    target.pwdIndex2_3Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2_3, "field 'pwdIndex2_3Tv'", TextView.class);
    target.pwdIndex2_4Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2_4, "field 'pwdIndex2_4Tv'", TextView.class);
    target.pwdIndex2_5Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2_5, "field 'pwdIndex2_5Tv'", TextView.class);
    target.pwdIndex2_6Tv = Utils.findRequiredViewAsType(source, R.id.tv_pwdIndex2_6, "field 'pwdIndex2_6Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_pwd_2, "field 'pwd2Lay' and method 'onClick'");
    target.pwd2Lay = Utils.castView(view, R.id.lay_pwd_2, "field 'pwd2Lay'", LinearLayout.class);
    pwd2LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdbPwdSetActivity target = this.target;
    // Clearing target first means a repeated unbind throws here instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-four view fields set in the constructor are nulled so the activity no longer
    // points at views from its layout.
    target.lay_back = null;
    target.tv_title = null;
    target.typeTv = null;
    target.pckAmtTv = null;
    target.pwdPhoneTV = null;
    target.getSmCodeBtn = null;
    target.smscodeTv = null;
    target.smCodeEt = null;
    target.nextBtn = null;
    target.pwdHeaderLay = null;
    target.pwdIndex_old_1Tv = null;
    target.pwdIndex_old_2Tv = null;
    target.pwdIndex_old_3Tv = null;
    target.pwdIndex_old_4Tv = null;
    target.pwdIndex_old_5Tv = null;
    target.pwdIndex_old_6Tv = null;
    target.pwdOldLay = null;
    target.tv_wangji = null;
    target.pwdOldPanelLay = null;
    target.pwdIndex1_1Tv = null;
    target.pwdIndex1_2Tv = null;
    target.pwdIndex1_3Tv = null;
    target.pwdIndex1_4Tv = null;
    target.pwdIndex1_5Tv = null;
    target.pwdIndex1_6Tv = null;
    target.pwd1Lay = null;
    target.pwdIndex2_1Tv = null;
    target.pwdIndex2_2Tv = null;
    target.pwdIndex2_3Tv = null;
    target.pwdIndex2_4Tv = null;
    target.pwdIndex2_5Tv = null;
    target.pwdIndex2_6Tv = null;
    target.pwd2Lay = null;
    target.tv_tips = null;

    // The five kept view references still hold listeners that capture target; setting each
    // listener to null and dropping the reference frees the activity, and these fields must stay
    // in step with the clickable views bound in the constructor.
    getSmCodeBtnView.setOnClickListener(null);
    getSmCodeBtnView = null;
    pwdOldLayView.setOnClickListener(null);
    pwdOldLayView = null;
    tvWangjiView.setOnClickListener(null);
    tvWangjiView = null;
    pwd1LayView.setOnClickListener(null);
    pwd1LayView = null;
    pwd2LayView.setOnClickListener(null);
    pwd2LayView = null;
  }
}
