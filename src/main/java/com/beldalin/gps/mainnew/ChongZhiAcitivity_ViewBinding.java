/*
 * Generated view binding for ChongZhiAcitivity: the constructor looks up each required view in
 * source and assigns it to the activity's field, failing if an id is missing from the layout. No
 * click listeners are installed here.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class ChongZhiAcitivity_ViewBinding implements Unbinder {
  private ChongZhiAcitivity target;

  @UiThread
  public ChongZhiAcitivity_ViewBinding(ChongZhiAcitivity target, View source) {
    this.target = target;

    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_operate_2 = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tv_operate_2'", TextView.class);
    target.rb_check = Utils.findRequiredViewAsType(source, R.id.rb_check, "field 'rb_check'", ImageView.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    target.btn_chongzhi = Utils.findRequiredViewAsType(source, R.id.btn_chongzhi, "field 'btn_chongzhi'", Button.class);
    target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChongZhiAcitivity target = this.target;
    // unbind may run only once; a second call throws because target is already cleared, and the
    // first call nulls every bound field so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_back = null;
    target.tv_tag = null;
    target.tv_operate_2 = null;
    target.rb_check = null;
    target.tv_xieyi = null;
    target.btn_chongzhi = null;
    target.rv_items = null;
  }
}
