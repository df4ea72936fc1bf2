/*
 * Wires the views of a lottery details screen into the fields of a LotteryDetailsActivty and sends
 * clicks on three of them to its onClick method. The constructor looks up each view by id in the
 * given source view and casts it to the field's type. It also keeps the three clickable views in
 * its own fields. unbind must run once, after binding, to null the target's fields and detach
 * those listeners; a second call throws.
 */
package com.beldalin.gps.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.MyGifView;

public class LotteryDetailsActivty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings are already
   * released.
   */
  private LotteryDetailsActivty target;

  /**
   * The three clickable views are held here only so unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View viewLayBack;

  private View viewSubmit;

  private View viewOperate2;

  @UiThread
  public LotteryDetailsActivty_ViewBinding(final LotteryDetailsActivty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    viewLayBack = view;
    // The debouncing listener drops further clicks until the first one has been handled, so a fast
    // double tap on back, rules or submit reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate_2, "field 'tv_operate_2' and method 'onClick'");
    target.tv_operate_2 = Utils.castView(view, R.id.tv_operate_2, "field 'tv_operate_2'", TextView.class);
    viewOperate2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_bigpic = Utils.findRequiredViewAsType(source, R.id.iv_bigpic, "field 'iv_bigpic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.lb_price = Utils.findRequiredViewAsType(source, R.id.lb_price, "field 'lb_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_discribe = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tv_discribe'", TextView.class);
    target.tv_totalcount = Utils.findRequiredViewAsType(source, R.id.tv_totalcount, "field 'tv_totalcount'", TextView.class);
    // lv_winlist is bound as a LinearLayout, so the cast fails if the layout puts a different view
    // class under that id.
    target.lv_winlist = Utils.findRequiredViewAsType(source, R.id.lv_winlist, "field 'lv_winlist'", LinearLayout.class);
    target.ll_loadingnames = Utils.findRequiredViewAsType(source, R.id.ll_loadingnames, "field 'll_loadingnames'", LinearLayout.class);
    target.ll_winlist = Utils.findRequiredViewAsType(source, R.id.ll_winlist, "field 'll_winlist'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.imgLoadingFailed = Utils.findRequiredViewAsType(source, R.id.img_loading_failed, "field 'imgLoadingFailed'", ImageView.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_loading_failed_refresh, "field 'tv_refresh'", TextView.class);
    target.ll_fail = Utils.findRequiredViewAsType(source, R.id.linear_loading_failed, "field 'll_fail'", LinearLayout.class);
    target.iv_lottery_bg = Utils.findRequiredViewAsType(source, R.id.iv_lottery_bg, "field 'iv_lottery_bg'", ImageView.class);
    target.gifview = Utils.findRequiredViewAsType(source, R.id.gifview, "field 'gifview'", MyGifView.class);
    target.rl_lottering = Utils.findRequiredViewAsType(source, R.id.rl_lottering, "field 'rl_lottering'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    // btn_comfirm gets no listener here, unlike btn_submit, so any click handling for it has to be
    // set up by the activity itself.
    target.btn_comfirm = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'btn_comfirm'", Button.class);
    target.rl_result = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rl_result'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before any other work, so a repeated call hits the
    // check and throws instead of clearing twice.
    LotteryDetailsActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.tv_operate_2 = null;
    target.iv_bigpic = null;
    target.tv_name = null;
    target.lb_price = null;
    target.tv_price = null;
    target.tv_discribe = null;
    target.tv_totalcount = null;
    target.lv_winlist = null;
    target.ll_loadingnames = null;
    target.ll_winlist = null;
    target.scrollView = null;
    target.btn_submit = null;
    target.ll_data = null;
    target.imgLoadingFailed = null;
    target.tv_refresh = null;
    target.ll_fail = null;
    target.iv_lottery_bg = null;
    target.gifview = null;
    target.rl_lottering = null;
    target.ivBg = null;
    target.tv_result = null;
    target.btn_comfirm = null;
    target.rl_result = null;

    // Listeners are removed through the stored views rather than through the target, because the
    // target's fields are already null at this point.
    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
    viewOperate2.setOnClickListener(null);
    viewOperate2 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
