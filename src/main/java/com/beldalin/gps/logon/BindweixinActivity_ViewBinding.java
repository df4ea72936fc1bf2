/*
 * ButterKnife binding for BindweixinActivity. The constructor looks up seven views by id and
 * assigns them to the activity's fields, failing when a view is missing or has the wrong type;
 * unbind nulls those fields again and may run only once.
 */
package com.beldalin.gps.logon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class BindweixinActivity_ViewBinding implements Unbinder {
  private BindweixinActivity target;

  @UiThread
  public BindweixinActivity_ViewBinding(BindweixinActivity target, View source) {
    this.target = target;

    target.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.img_visible = Utils.findRequiredViewAsType(source, R.id.img_visible, "field 'img_visible'", ImageView.class);
    // The field named btn_logon is bound to the R.id.btn_comfirm view.
    target.btn_logon = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'btn_logon'", Button.class);
    target.tv_forget_pwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    target.tv_other_way = Utils.findRequiredViewAsType(source, R.id.tv_other_way, "field 'tv_other_way'", TextView.class);
    target.btn_weixin = Utils.findRequiredViewAsType(source, R.id.btn_weixin, "field 'btn_weixin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindweixinActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phoneNum = null;
    target.et_password = null;
    target.img_visible = null;
    target.btn_logon = null;
    target.tv_forget_pwd = null;
    target.tv_other_way = null;
    target.btn_weixin = null;
  }
}
