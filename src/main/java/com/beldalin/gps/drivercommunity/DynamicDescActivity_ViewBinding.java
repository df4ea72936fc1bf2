/*
 * Connects DynamicDescActivity to its views. The constructor finds each view by id in source and
 * casts it into the activity's field. For nine views it also installs a click listener that
 * forwards to target.onClick. Clickable views are also kept in this object's own fields, so unbind
 * can detach their listeners after the activity fields are cleared. Lookups fail, with the field
 * name in the message, when an id is missing or the view has the wrong class.
 */
package com.beldalin.gps.drivercommunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.CircleImageView;
import com.beldalin.gps.view.EmoticonView;
import com.beldalin.gps.view.MyGridView;

public class DynamicDescActivity_ViewBinding implements Unbinder {
  private DynamicDescActivity target;

  /**
   * Each of these nine fields holds a clickable view only so unbind can remove its listener. They
   * are set in the constructor and nulled in unbind.
   */
  private View backView;
  private View operateView;
  private View priseView;
  private View shareView;
  private View showKeyboardView;
  private View replyView;
  private View replyButtonView;
  private View refreshView;
  private View topView;

  @UiThread
  public DynamicDescActivity_ViewBinding(final DynamicDescActivity target, View source) {
    this.target = target;

    // The description names both the field and the method, so a lookup failure shows which binding
    // needed the view.
    View backRef = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    // castView checks that the found view is a LinearLayout and reports the field name if not.
    target.lay_back = Utils.castView(backRef, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    backView = backRef;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    backRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layout_main_card is kept as a plain View, so no cast or type check is done for it.
    target.layout_main_card = Utils.findRequiredView(source, R.id.layout_main_card, "field 'layout_main_card'");
    View operateRef = Utils.findRequiredView(source, R.id.iv_operate, "field 'iv_operate' and method 'onClick'");
    target.iv_operate = Utils.castView(operateRef, R.id.iv_operate, "field 'iv_operate'", ImageView.class);
    operateView = operateRef;
    operateRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are bound with findRequiredViewAsType, which finds and casts in one call.
    // For example, img_head below must be the app's CircleImageView.
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.img_auth_state = Utils.findRequiredViewAsType(source, R.id.img_auth_state, "field 'img_auth_state'", ImageView.class);
    target.tv_drivername = Utils.findRequiredViewAsType(source, R.id.tv_drivername, "field 'tv_drivername'", TextView.class);
    target.tv_regname = Utils.findRequiredViewAsType(source, R.id.tv_regname, "field 'tv_regname'", TextView.class);
    target.img_car_brand = Utils.findRequiredViewAsType(source, R.id.img_car_brand, "field 'img_car_brand'", ImageView.class);
    target.img_grade = Utils.findRequiredViewAsType(source, R.id.img_grade, "field 'img_grade'", ImageView.class);
    target.img_isvip = Utils.findRequiredViewAsType(source, R.id.img_isvip, "field 'img_isvip'", ImageView.class);
    target.tv_shuren = Utils.findRequiredViewAsType(source, R.id.tv_shuren, "field 'tv_shuren'", TextView.class);
    target.tv_zhiding = Utils.findRequiredViewAsType(source, R.id.tv_zhiding, "field 'tv_zhiding'", TextView.class);
    target.tv_jinghua = Utils.findRequiredViewAsType(source, R.id.tv_jinghua, "field 'tv_jinghua'", TextView.class);
    target.tv_jiangli = Utils.findRequiredViewAsType(source, R.id.tv_jiangli, "field 'tv_jiangli'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.img_loc = Utils.findRequiredViewAsType(source, R.id.img_loc, "field 'img_loc'", ImageView.class);
    target.tv_locationdes = Utils.findRequiredViewAsType(source, R.id.tv_locationdes, "field 'tv_locationdes'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // grid_pic is bound from R.id.layout_dynamicpic. The field and id names differ, so renaming
    // either side must keep this pair.
    target.grid_pic = Utils.findRequiredViewAsType(source, R.id.layout_dynamicpic, "field 'grid_pic'", MyGridView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    View priseRef = Utils.findRequiredView(source, R.id.tv_prise, "field 'tv_prise' and method 'onClick'");
    target.tv_prise = Utils.castView(priseRef, R.id.tv_prise, "field 'tv_prise'", TextView.class);
    priseView = priseRef;
    priseRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_addone = Utils.findRequiredViewAsType(source, R.id.tv_addone, "field 'tv_addone'", TextView.class);
    View shareRef = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(shareRef, R.id.tv_share, "field 'tv_share'", TextView.class);
    shareView = shareRef;
    shareRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", LinearLayout.class);
    View showKeyboardRef = Utils.findRequiredView(source, R.id.img_show_keyboard, "field 'img_show_keyboard' and method 'onClick'");
    target.img_show_keyboard = Utils.castView(showKeyboardRef, R.id.img_show_keyboard, "field 'img_show_keyboard'", ImageView.class);
    showKeyboardView = showKeyboardRef;
    showKeyboardRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reply EditText forwards taps to onClick as well as taking text input.
    View replyRef = Utils.findRequiredView(source, R.id.et_reply, "field 'et_reply' and method 'onClick'");
    target.et_reply = Utils.castView(replyRef, R.id.et_reply, "field 'et_reply'", EditText.class);
    replyView = replyRef;
    replyRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View replyButtonRef = Utils.findRequiredView(source, R.id.btn_reply, "field 'btn_reply' and method 'onClick'");
    target.btn_reply = Utils.castView(replyButtonRef, R.id.btn_reply, "field 'btn_reply'", Button.class);
    replyButtonView = replyButtonRef;
    replyButtonRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ev_keyboard is the app's EmoticonView, so the layout must use that class under
    // R.id.ev_keyboard.
    target.ev_keyboard = Utils.findRequiredViewAsType(source, R.id.ev_keyboard, "field 'ev_keyboard'", EmoticonView.class);
    target.ll_dynamicdesc = Utils.findRequiredViewAsType(source, R.id.ll_dynamicdesc, "field 'll_dynamicdesc'", LinearLayout.class);
    // The refresh link sits in the loading-failure panel, bound next as linear_loading_failed. Its
    // clicks go to the same onClick.
    View refreshRef = Utils.findRequiredView(source, R.id.tv_loading_failed_refresh, "field 'tv_loading_failed_refresh' and method 'onClick'");
    target.tv_loading_failed_refresh = Utils.castView(refreshRef, R.id.tv_loading_failed_refresh, "field 'tv_loading_failed_refresh'", TextView.class);
    refreshView = refreshRef;
    refreshRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linear_loading_failed = Utils.findRequiredViewAsType(source, R.id.linear_loading_failed, "field 'linear_loading_failed'", LinearLayout.class);
    // lay_top has only a click binding and no activity field, so it appears in unbind only through
    // topView.
    View topRef = Utils.findRequiredView(source, R.id.lay_top, "method 'onClick'");
    topView = topRef;
    topRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree, so those fields
    // must not be used after unbind.
    target.lay_back = null;
    target.layout_main_card = null;
    target.iv_operate = null;
    target.tv_tag = null;
    target.img_head = null;
    target.img_auth_state = null;
    target.tv_drivername = null;
    target.tv_regname = null;
    target.img_car_brand = null;
    target.img_grade = null;
    target.img_isvip = null;
    target.tv_shuren = null;
    target.tv_zhiding = null;
    target.tv_jinghua = null;
    target.tv_jiangli = null;
    target.tv_time = null;
    target.img_loc = null;
    target.tv_locationdes = null;
    target.tv_remark = null;
    target.grid_pic = null;
    target.tv_reply = null;
    target.tv_prise = null;
    target.tv_addone = null;
    target.tv_share = null;
    target.layout_reply = null;
    target.img_show_keyboard = null;
    target.et_reply = null;
    target.btn_reply = null;
    target.ev_keyboard = null;
    target.ll_dynamicdesc = null;
    target.tv_loading_failed_refresh = null;
    target.linear_loading_failed = null;

    // Listeners are removed through the stored views rather than the activity fields. Those fields
    // were just nulled, and lay_top never had one.
    backView.setOnClickListener(null);
    backView = null;
    operateView.setOnClickListener(null);
    operateView = null;
    priseView.setOnClickListener(null);
    priseView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    showKeyboardView.setOnClickListener(null);
    showKeyboardView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    replyButtonView.setOnClickListener(null);
    replyButtonView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
