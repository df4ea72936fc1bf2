/*
 * Looks up five required views by id and assigns them, type-checked, to the fields of a
 * NewChongzhiSuccsessActivity. unbind nulls the same five fields and the stored activity, so it
 * can run only once per binding.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class NewChongzhiSuccsessActivity_ViewBinding implements Unbinder {
  private NewChongzhiSuccsessActivity target;

  @UiThread
  public NewChongzhiSuccsessActivity_ViewBinding(NewChongzhiSuccsessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the source or the view has another type.
    target.relative_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'relative_back'", LinearLayout.class);
    target.tv_send_money = Utils.findRequiredViewAsType(source, R.id.tv_send_money, "field 'tv_send_money'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_chakan = Utils.findRequiredViewAsType(source, R.id.tv_chakan, "field 'tv_chakan'", TextView.class);
    target.lay_send_money = Utils.findRequiredViewAsType(source, R.id.lay_send_money, "field 'lay_send_money'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChongzhiSuccsessActivity target = this.target;
    // After the first unbind the target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative_back = null;
    target.tv_send_money = null;
    target.tv_tag = null;
    target.tv_chakan = null;
    target.lay_send_money = null;
  }
}
