/*
 * Generated view binding for CarTypeAndLengthActivity: the constructor finds each required view in
 * source, casts it and stores it in the activity's field. For lay_back, btn_other and btn_sure it
 * also installs a debounced listener that forwards to the activity's onClick. unbind reverses all
 * of this and may run only once.
 */
package com.beldalin.gps.mainnew;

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
import com.beldalin.gps.view.MyGridView;

public class CarTypeAndLengthActivity_ViewBinding implements Unbinder {
  private CarTypeAndLengthActivity target;

  /**
   * The clicked views are kept here so that unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View layBackView;
  private View btnOtherView;
  private View btnSureView;

  @UiThread
  public CarTypeAndLengthActivity_ViewBinding(CarTypeAndLengthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    layBackView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not run onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.cartype_gridview = Utils.findRequiredViewAsType(source, R.id.cartype_gridview, "field 'cartype_gridview'", MyGridView.class);
    target.carlength_gridview = Utils.findRequiredViewAsType(source, R.id.carlength_gridview, "field 'carlength_gridview'", MyGridView.class);
    target.et_other_length = Utils.findRequiredViewAsType(source, R.id.et_other_length, "field 'et_other_length'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_other, "field 'btn_other' and method 'onClick'");
    target.btn_other = Utils.castView(view, R.id.btn_other, "field 'btn_other'", Button.class);
    btnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lay_carlv = Utils.findRequiredViewAsType(source, R.id.lay_carlv, "field 'lay_carlv'", LinearLayout.class);
    target.gouzao_gridview = Utils.findRequiredViewAsType(source, R.id.gouzao_gridview, "field 'gouzao_gridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    btnSureView = view;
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
    CarTypeAndLengthActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.cartype_gridview = null;
    target.carlength_gridview = null;
    target.et_other_length = null;
    target.btn_other = null;
    target.lay_carlv = null;
    target.gouzao_gridview = null;
    target.btn_sure = null;

    // The anonymous listeners capture the activity, so removing them drops those references along
    // with the view fields.
    layBackView.setOnClickListener(null);
    layBackView = null;
    btnOtherView.setOnClickListener(null);
    btnOtherView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
