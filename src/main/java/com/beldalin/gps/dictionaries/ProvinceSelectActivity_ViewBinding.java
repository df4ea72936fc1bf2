/*
 * Connects ProvinceSelectActivity's annotated view fields and its onClick handler to the inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id, casts it to the
 * field type and stores it in the target. btn_center and btn_right also get click listeners that
 * call target.onClick, and those two views are kept so unbind can detach them. unbind clears the
 * target reference first, so a second call throws.
 */
package com.beldalin.gps.dictionaries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.MyGridView;

public class ProvinceSelectActivity_ViewBinding implements Unbinder {
  private ProvinceSelectActivity target;

  private View viewBtnCenter;

  private View viewBtnRight;

  @UiThread
  public ProvinceSelectActivity_ViewBinding(final ProvinceSelectActivity target, View source) {
    this.target = target;

    View view;
    target.gd_hotCity = Utils.findRequiredViewAsType(source, R.id.gd_hotCity, "field 'gd_hotCity'", MyGridView.class);
    target.lay_hotCity = Utils.findRequiredViewAsType(source, R.id.lay_hotCity, "field 'lay_hotCity'", LinearLayout.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.gd_proPanel = Utils.findRequiredViewAsType(source, R.id.gd_proPanel, "field 'gd_proPanel'", MyGridView.class);
    target.lay_proPanel = Utils.findRequiredViewAsType(source, R.id.lay_proPanel, "field 'lay_proPanel'", LinearLayout.class);
    target.pro_scorll = Utils.findRequiredViewAsType(source, R.id.pro_scorll, "field 'pro_scorll'", NestedScrollView.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_center, "field 'btn_center' and method 'onClick'");
    target.btn_center = Utils.castView(view, R.id.btn_center, "field 'btn_center'", Button.class);
    viewBtnCenter = view;
    // DebouncingOnClickListener suppresses a repeat tap that arrives before it re-arms, so a quick
    // double tap on cancel or confirm normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lay_btns = Utils.findRequiredViewAsType(source, R.id.lay_btns, "field 'lay_btns'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceSelectActivity target = this.target;
    // Guards against unbinding twice; the activity calls unbind only when its Unbinder is
    // non-null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gd_hotCity = null;
    target.lay_hotCity = null;
    target.tv_province = null;
    target.gd_proPanel = null;
    target.lay_proPanel = null;
    target.pro_scorll = null;
    target.btn_left = null;
    target.btn_center = null;
    target.btn_right = null;
    target.lay_btns = null;

    // Listeners are removed through the kept view references, because the target's button fields
    // were already set to null above.
    viewBtnCenter.setOnClickListener(null);
    viewBtnCenter = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
