/*
 * Connects the views of PayHuiyuanActivity's layout to its fields and later disconnects them. The
 * two-argument constructor looks up each id under the given root view, checks the view's type, and
 * assigns it to the matching field. The one-argument constructor passes the activity's window
 * decor view as that root. unbind sets every field back to null, so the activity holds no views
 * afterwards, and it works only once per binding object.
 */
package com.beldalin.gps.person.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class PayHuiyuanActivity_ViewBinding implements Unbinder {
  private PayHuiyuanActivity target;

  @UiThread
  public PayHuiyuanActivity_ViewBinding(PayHuiyuanActivity target) {
    // The decor view is the search root, so the activity must already have called setContentView;
    // otherwise each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayHuiyuanActivity_ViewBinding(PayHuiyuanActivity target, View source) {
    this.target = target;

    // The view with id lay_back goes into the field relative_back, so the id and the field name
    // differ here. The quoted text names the field in the exception thrown when a view is missing
    // or has another type.
    target.relative_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'relative_back'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_new_real = Utils.findRequiredViewAsType(source, R.id.tv_new_real, "field 'tv_new_real'", TextView.class);
    target.tv_new_totalmoney = Utils.findRequiredViewAsType(source, R.id.tv_new_totalmoney, "field 'tv_new_totalmoney'", TextView.class);
    target.tv_new_reduce = Utils.findRequiredViewAsType(source, R.id.tv_new_reduce, "field 'tv_new_reduce'", TextView.class);
    target.tv_gift_money = Utils.findRequiredViewAsType(source, R.id.tv_gift_money, "field 'tv_gift_money'", TextView.class);
    target.ll_pay_vip_dqj = Utils.findRequiredViewAsType(source, R.id.ll_pay_vip_dqj, "field 'll_pay_vip_dqj'", LinearLayout.class);
    target.tv_yue_money = Utils.findRequiredViewAsType(source, R.id.tv_yue_money, "field 'tv_yue_money'", TextView.class);
    target.img_yuezhifu = Utils.findRequiredViewAsType(source, R.id.img_yuezhifu, "field 'img_yuezhifu'", ImageView.class);
    target.lay_yuezhifu = Utils.findRequiredViewAsType(source, R.id.lay_yuezhifu, "field 'lay_yuezhifu'", LinearLayout.class);
    target.img_weixinzhifu = Utils.findRequiredViewAsType(source, R.id.img_weixinzhifu, "field 'img_weixinzhifu'", ImageView.class);
    target.lay_weixinzhifu = Utils.findRequiredViewAsType(source, R.id.lay_weixinzhifu, "field 'lay_weixinzhifu'", LinearLayout.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayHuiyuanActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity before clearing the activity's fields.
    this.target = null;

    target.relative_back = null;
    target.tv_tag = null;
    target.tv_new_real = null;
    target.tv_new_totalmoney = null;
    target.tv_new_reduce = null;
    target.tv_gift_money = null;
    target.ll_pay_vip_dqj = null;
    target.tv_yue_money = null;
    target.img_yuezhifu = null;
    target.lay_yuezhifu = null;
    target.img_weixinzhifu = null;
    target.lay_weixinzhifu = null;
    target.btn_pay = null;
  }
}
