package com.beldalin.gps.supplyhall;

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

/**
 * Binds the activity's view fields and click handlers to views under source. unbind() undoes every
 * assignment made here.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity so unbind() can clear its fields. It is null once unbind() has run.
   */
  private GoodsDetailActivity target;
  /**
   * The four clickable views are kept here so unbind() can detach their listeners even after the
   * activity fields are nulled.
   */
  private View corpZoomView;
  private View phoneView;
  private View refuseView;
  private View acceptView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity goodsDetailActivity, View source) {
    target = goodsDetailActivity;
    goodsDetailActivity.ll_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'll_back'", LinearLayout.class);
    goodsDetailActivity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    goodsDetailActivity.fromCityTv = Utils.findRequiredViewAsType(source, R.id.tv_fromCity, "field 'fromCityTv'", TextView.class);
    goodsDetailActivity.toCityTv = Utils.findRequiredViewAsType(source, R.id.tv_toCity, "field 'toCityTv'", TextView.class);
    goodsDetailActivity.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    goodsDetailActivity.tv_miles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'tv_miles'", TextView.class);
    goodsDetailActivity.getGoodsTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_getGoodsTime, "field 'getGoodsTimeTv'", TextView.class);
    goodsDetailActivity.layGetTime = Utils.findRequiredViewAsType(source, R.id.lay_getTime, "field 'layGetTime'", LinearLayout.class);
    goodsDetailActivity.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    goodsDetailActivity.intructionTv = Utils.findRequiredViewAsType(source, R.id.tv_intruction, "field 'intructionTv'", TextView.class);
    goodsDetailActivity.lay_intruction = Utils.findRequiredViewAsType(source, R.id.lay_intruction, "field 'lay_intruction'", LinearLayout.class);
    goodsDetailActivity.companyTv = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'companyTv'", TextView.class);
    goodsDetailActivity.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    // Clickable views: the same view is stored in the activity field, kept in this binding and
    // given a listener. All four forward to the activity's single onClick, which has to tell them
    // apart by the clicked view's id.
    View view = Utils.findRequiredView(source, R.id.lay_corpzoom, "field 'lay_corpzoom' and method 'onClick'");
    goodsDetailActivity.lay_corpzoom = Utils.castView(view, R.id.lay_corpzoom, "field 'lay_corpzoom'", LinearLayout.class);
    this.corpZoomView = view;
    // The debounced listener drops a rapid second tap before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        goodsDetailActivity.onClick(p0);
      }
    });
    goodsDetailActivity.ll_ensure = Utils.findRequiredViewAsType(source, R.id.ll_ensure, "field 'll_ensure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btn_phone' and method 'onClick'");
    goodsDetailActivity.btn_phone = Utils.castView(view, R.id.btn_phone, "field 'btn_phone'", Button.class);
    this.phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        goodsDetailActivity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'onClick'");
    goodsDetailActivity.btn_refuse = Utils.castView(view, R.id.btn_refuse, "field 'btn_refuse'", Button.class);
    this.refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        goodsDetailActivity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btn_accept' and method 'onClick'");
    goodsDetailActivity.btn_accept = Utils.castView(view, R.id.btn_accept, "field 'btn_accept'", Button.class);
    this.acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        goodsDetailActivity.onClick(p0);
      }
    });
    goodsDetailActivity.ll_directcar = Utils.findRequiredViewAsType(source, R.id.ll_directcar, "field 'll_directcar'", LinearLayout.class);
    goodsDetailActivity.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    goodsDetailActivity.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_loading_failed_refresh, "field 'tv_refresh'", TextView.class);
    goodsDetailActivity.ll_fail = Utils.findRequiredViewAsType(source, R.id.linear_loading_failed, "field 'll_fail'", LinearLayout.class);
  }

  /**
   * Can run once per binding. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity goodsDetailActivity = target;
    if (goodsDetailActivity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind() fail fast instead of clearing
    // twice.
    target = null;
    goodsDetailActivity.ll_back = null;
    goodsDetailActivity.tv_title = null;
    goodsDetailActivity.fromCityTv = null;
    goodsDetailActivity.toCityTv = null;
    goodsDetailActivity.priceTv = null;
    goodsDetailActivity.tv_miles = null;
    goodsDetailActivity.getGoodsTimeTv = null;
    goodsDetailActivity.layGetTime = null;
    goodsDetailActivity.tv_goods = null;
    goodsDetailActivity.intructionTv = null;
    goodsDetailActivity.lay_intruction = null;
    goodsDetailActivity.companyTv = null;
    goodsDetailActivity.iv_company = null;
    goodsDetailActivity.lay_corpzoom = null;
    goodsDetailActivity.ll_ensure = null;
    goodsDetailActivity.btn_phone = null;
    goodsDetailActivity.btn_refuse = null;
    goodsDetailActivity.btn_accept = null;
    goodsDetailActivity.ll_directcar = null;
    goodsDetailActivity.ll_data = null;
    goodsDetailActivity.tv_refresh = null;
    goodsDetailActivity.ll_fail = null;
    // Listeners are detached through the views kept in this binding, because the activity fields
    // were nulled above.
    corpZoomView.setOnClickListener(null);
    corpZoomView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
