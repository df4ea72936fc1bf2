/*
 * Connects the views of ApplyGiftActivity's layout to its nine fields and disconnects them in
 * unbind. Two ids differ from their field names: tv_operate_2 fills tv_contact, and lay_back fills
 * ll_back. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches the given root. Every lookup is required, so a missing view or one of the wrong
 * type throws during binding.
 */
package com.beldalin.gps.person.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class ApplyGiftActivity_ViewBinding implements Unbinder {
  private ApplyGiftActivity target;

  @UiThread
  public ApplyGiftActivity_ViewBinding(ApplyGiftActivity target) {
    // Needs the activity's content view to be set already, which ApplyGiftActivity.onCreate does
    // before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyGiftActivity_ViewBinding(ApplyGiftActivity target, View source) {
    this.target = target;

    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tv_contact'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.ll_zhengJian = Utils.findRequiredViewAsType(source, R.id.ll_zhengJian, "field 'll_zhengJian'", LinearLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'll_back'", LinearLayout.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyGiftActivity target = this.target;
    // The first unbind sets target to null, so a second call throws. ApplyGiftActivity calls it
    // once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_contact = null;
    target.tv_tag = null;
    target.tv_city = null;
    target.ll_zhengJian = null;
    target.ll_back = null;
    target.tv_commit = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_addr = null;
  }
}
