/*
 * Wires two views of an HdbPwdManagerActivity into its fields and sends clicks on both to its
 * onClick, then undoes this in unbind. The constructor looks each view up by id, casts it into the
 * activity field, keeps its own reference and attaches a debouncing listener; unbind may run only
 * once.
 */
package com.beldalin.gps.person.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class HdbPwdManagerActivity_ViewBinding implements Unbinder {
  private HdbPwdManagerActivity target;

  private View imgMianmiView;
  private View mdfHdbPwdBtnView;

  @UiThread
  public HdbPwdManagerActivity_ViewBinding(HdbPwdManagerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HdbPwdManagerActivity_ViewBinding(final HdbPwdManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_mianmi, "field 'img_mianmi' and method 'onClick'");
    target.img_mianmi = Utils.castView(view, R.id.img_mianmi, "field 'img_mianmi'", ImageView.class);
    imgMianmiView = view;
    // The debouncing listener drops a second tap that arrives before it re-enables itself, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mdf_hdb_pwd, "field 'mdfHdbPwdBtn' and method 'onClick'");
    target.mdfHdbPwdBtn = Utils.castView(view, R.id.btn_mdf_hdb_pwd, "field 'mdfHdbPwdBtn'", Button.class);
    mdfHdbPwdBtnView = view;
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
    HdbPwdManagerActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_mianmi = null;
    target.mdfHdbPwdBtn = null;

    // The anonymous listeners capture target; detaching them through the kept references stops the
    // views from holding the activity after unbind.
    imgMianmiView.setOnClickListener(null);
    imgMianmiView = null;
    mdfHdbPwdBtnView.setOnClickListener(null);
    mdfHdbPwdBtnView = null;
  }
}
