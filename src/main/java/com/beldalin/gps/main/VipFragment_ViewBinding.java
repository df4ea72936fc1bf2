/*
 * Connects VipFragment's bound fields to the views of an inflated layout and sends clicks on
 * tv_vip, ll_vip_card and tv_viphelper to VipFragment.onClick. The constructor looks up every id
 * in the source view and throws if one is missing or has the wrong type. unbind undoes all of it,
 * nulling the fragment's fields and removing the three click listeners, and may run only once.
 */
package com.beldalin.gps.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.CircleImageView;
import com.beldalin.gps.view.NoScrollListview;

public class VipFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private VipFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View tvVipView;
  private View llVipCardView;
  private View tvViphelperView;

  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView checks the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onClick'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipView = view;
    // The debouncing listener drops extra clicks that land before it re-arms after the current
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llYjLx = Utils.findRequiredViewAsType(source, R.id.ll_yj_lx, "field 'llYjLx'", RelativeLayout.class);
    target.imgUserphoto = Utils.findRequiredViewAsType(source, R.id.img_userphoto, "field 'imgUserphoto'", CircleImageView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvRenew = Utils.findRequiredViewAsType(source, R.id.tv_Renew, "field 'tvRenew'", ImageView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vip_card, "field 'llVipCard' and method 'onClick'");
    target.llVipCard = Utils.castView(view, R.id.ll_vip_card, "field 'llVipCard'", LinearLayout.class);
    llVipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vipList = Utils.findRequiredViewAsType(source, R.id.vip_list, "field 'vipList'", NoScrollListview.class);
    target.webLl = Utils.findRequiredViewAsType(source, R.id.web_ll, "field 'webLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_viphelper, "field 'tvViphelper' and method 'onClick'");
    target.tvViphelper = Utils.castView(view, R.id.tv_viphelper, "field 'tvViphelper'", TextView.class);
    tvViphelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layVip = Utils.findRequiredViewAsType(source, R.id.lay_vip, "field 'layVip'", LinearLayout.class);
  }

  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.tvVip = null;
    target.llYjLx = null;
    target.imgUserphoto = null;
    target.tvData = null;
    target.tvVipTime = null;
    target.tvRenew = null;
    target.llTime = null;
    target.llVipCard = null;
    target.vipList = null;
    target.webLl = null;
    target.tvViphelper = null;
    target.layVip = null;

    // Removing the listeners stops a click after unbind from reaching onClick, which would
    // otherwise use the nulled fields.
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    llVipCardView.setOnClickListener(null);
    llVipCardView = null;
    tvViphelperView.setOnClickListener(null);
    tvViphelperView = null;
  }
}
