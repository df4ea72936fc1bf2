/*
 * ButterKnife binding for GuanzhuActivity: the constructor finds each view in source, casts it,
 * assigns it to the target's field and gives lay_back and btn_save debounced click listeners that
 * forward to target.onClick. unbind clears those fields and listeners and can succeed only once.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class GuanzhuActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the guard against a second unbind.
   */
  private GuanzhuActivity target;

  /**
   * Kept separately so unbind can remove the listener after the target's fields are cleared.
   */
  private View viewLayBack;

  private View viewBtnSave;

  @UiThread
  public GuanzhuActivity_ViewBinding(final GuanzhuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    viewLayBack = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.iv_qr_img = Utils.findRequiredViewAsType(source, R.id.iv_qr_img, "field 'iv_qr_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.lay_content = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'lay_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuanzhuActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.iv_qr_img = null;
    target.btn_save = null;
    target.tv_1 = null;
    target.lay_content = null;

    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
