package com.beldalin.gps.drivercommunity.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class FriendsActivity_ViewBinding implements Unbinder {
  private FriendsActivity target;

  @UiThread
  public FriendsActivity_ViewBinding(FriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsActivity_ViewBinding(FriendsActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
    target.linear_data = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linear_data'", LinearLayout.class);
    target.linear_search = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linear_search'", LinearLayout.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    target.linear_nodata = Utils.findRequiredViewAsType(source, R.id.linear_nodata, "field 'linear_nodata'", LinearLayout.class);
    target.linear_loading_failed = Utils.findRequiredViewAsType(source, R.id.linear_loading_failed, "field 'linear_loading_failed'", LinearLayout.class);
    target.linear_has_data = Utils.findRequiredViewAsType(source, R.id.linear_has_data, "field 'linear_has_data'", LinearLayout.class);
    target.relative_msg = Utils.findRequiredViewAsType(source, R.id.relative_msg, "field 'relative_msg'", RelativeLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_getIphone = Utils.findRequiredViewAsType(source, R.id.tv_getIphone, "field 'tv_getIphone'", TextView.class);
    target.tv_ruls = Utils.findRequiredViewAsType(source, R.id.tv_ruls, "field 'tv_ruls'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_check_way = Utils.findRequiredViewAsType(source, R.id.tv_check_way, "field 'tv_check_way'", TextView.class);
    target.rl_card = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rl_card'", RelativeLayout.class);
    target.ll_addPage = Utils.findRequiredViewAsType(source, R.id.ll_addPage, "field 'll_addPage'", LinearLayout.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_loading_failed_refresh = Utils.findRequiredViewAsType(source, R.id.tv_loading_failed_refresh, "field 'tv_loading_failed_refresh'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.linear_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'linear_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.lv_content = null;
    target.linear_data = null;
    target.linear_search = null;
    target.lv_search = null;
    target.linear_nodata = null;
    target.linear_loading_failed = null;
    target.linear_has_data = null;
    target.relative_msg = null;
    target.iv_close = null;
    target.tv_getIphone = null;
    target.tv_ruls = null;
    target.iv_bg = null;
    target.tv_msg = null;
    target.tv_check_way = null;
    target.rl_card = null;
    target.ll_addPage = null;
    target.tv_share = null;
    target.tv_loading_failed_refresh = null;
    target.tv_tag = null;
    target.linear_back = null;
  }
}
