/*
 * ButterKnife binder that fills the activity's ten view fields from the layout and clears them
 * again on unbind, which the activity calls from onDestroy.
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
import com.beldalin.gps.etms.view.ExpandListView;

public class PayBaoZhangJinActivity_ViewBinding implements Unbinder {
  private PayBaoZhangJinActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public PayBaoZhangJinActivity_ViewBinding(PayBaoZhangJinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBaoZhangJinActivity_ViewBinding(PayBaoZhangJinActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field so a layout mismatch shows up at bind time.
    target.relative_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'relative_back'", LinearLayout.class);
    target.tv_new_totalmoney = Utils.findRequiredViewAsType(source, R.id.tv_new_totalmoney, "field 'tv_new_totalmoney'", TextView.class);
    target.feiyong_list = Utils.findRequiredViewAsType(source, R.id.feiyong_list, "field 'feiyong_list'", ExpandListView.class);
    target.tv_yue_money = Utils.findRequiredViewAsType(source, R.id.tv_yue_money, "field 'tv_yue_money'", TextView.class);
    target.img_yuezhifu = Utils.findRequiredViewAsType(source, R.id.img_yuezhifu, "field 'img_yuezhifu'", ImageView.class);
    target.lay_yuezhifu = Utils.findRequiredViewAsType(source, R.id.lay_yuezhifu, "field 'lay_yuezhifu'", LinearLayout.class);
    target.img_weixinzhifu = Utils.findRequiredViewAsType(source, R.id.img_weixinzhifu, "field 'img_weixinzhifu'", ImageView.class);
    target.lay_weixinzhifu = Utils.findRequiredViewAsType(source, R.id.lay_weixinzhifu, "field 'lay_weixinzhifu'", LinearLayout.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBaoZhangJinActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once bindings are cleared.
    target.relative_back = null;
    target.tv_new_totalmoney = null;
    target.feiyong_list = null;
    target.tv_yue_money = null;
    target.img_yuezhifu = null;
    target.lay_yuezhifu = null;
    target.img_weixinzhifu = null;
    target.lay_weixinzhifu = null;
    target.btn_pay = null;
    target.tv_title = null;
  }
}
