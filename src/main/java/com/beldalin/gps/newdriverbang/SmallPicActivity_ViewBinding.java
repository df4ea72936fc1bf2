/*
 * Binds SmallPicActivity's fields to views found in a source hierarchy and routes seven clickable
 * views to the activity's single onClick. Each lookup is a required lookup that uses the
 * description string in its error when the id is missing or has the wrong type. The clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after the
 * target's fields are cleared. unbind can be called only once.
 */
package com.beldalin.gps.newdriverbang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.etms.view.ExpandListView;

public class SmallPicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private SmallPicActivity target;

  /**
   * Kept separately from the target's fields so unbind can still reach these views and remove
   * their listeners after nulling the target.
   */
  private View wxfButtonView;
  private View wxfcButtonView;
  private View qqButtonView;
  private View qzButtonView;
  private View replyButtonView;
  private View zanButtonView;
  private View shareButtonView;

  @UiThread
  public SmallPicActivity_ViewBinding(SmallPicActivity target, View source) {
    this.target = target;

    // Plain fields are looked up and cast in one call; the quoted text names the field in any
    // failure message.
    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.tv_normal_reply = Utils.findRequiredViewAsType(source, R.id.tv_normal_reply, "field 'tv_normal_reply'", TextView.class);
    target.tv_normal_viewnum = Utils.findRequiredViewAsType(source, R.id.tv_normal_viewnum, "field 'tv_normal_viewnum'", TextView.class);
    target.image_title_lay = Utils.findRequiredViewAsType(source, R.id.image_title_lay, "field 'image_title_lay'", LinearLayout.class);
    target.tv_vedio_title = Utils.findRequiredViewAsType(source, R.id.tv_vedio_title, "field 'tv_vedio_title'", TextView.class);
    target.tv_vedio_resource = Utils.findRequiredViewAsType(source, R.id.tv_vedio_resource, "field 'tv_vedio_resource'", TextView.class);
    target.tv_vedio_reply = Utils.findRequiredViewAsType(source, R.id.tv_vedio_reply, "field 'tv_vedio_reply'", TextView.class);
    target.tv_vedio_viewnum = Utils.findRequiredViewAsType(source, R.id.tv_vedio_viewnum, "field 'tv_vedio_viewnum'", TextView.class);
    target.vedio_title_lay = Utils.findRequiredViewAsType(source, R.id.vedio_title_lay, "field 'vedio_title_lay'", LinearLayout.class);
    // Reused for each clickable view: it is found first, then cast into the target field and
    // stored for unbind.
    View view;
    // The description names both the field and onClick, so a missing view is reported against both
    // uses.
    view = Utils.findRequiredView(source, R.id.btn_wxf, "field 'btn_wxf' and method 'onClick'");
    target.btn_wxf = Utils.castView(view, R.id.btn_wxf, "field 'btn_wxf'", Button.class);
    wxfButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one is re-enabled
    // on the next main-thread pass, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same pattern as btn_wxf: find, cast, keep for unbind, and forward clicks to the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.btn_wxfc, "field 'btn_wxfc' and method 'onClick'");
    target.btn_wxfc = Utils.castView(view, R.id.btn_wxfc, "field 'btn_wxfc'", Button.class);
    wxfcButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btn_qq' and method 'onClick'");
    target.btn_qq = Utils.castView(view, R.id.btn_qq, "field 'btn_qq'", Button.class);
    qqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The four share buttons all forward to one handler, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_qz, "field 'btn_qz' and method 'onClick'");
    target.btn_qz = Utils.castView(view, R.id.btn_qz, "field 'btn_qz'", Button.class);
    qzButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Plain lookups resume for layouts and lists that take no click handler.
    target.share_lay = Utils.findRequiredViewAsType(source, R.id.share_lay, "field 'share_lay'", LinearLayout.class);
    // Typed as the app's ExpandListView, so the layout must use that class for this id.
    target.xiangguan_list = Utils.findRequiredViewAsType(source, R.id.xiangguan_list, "field 'xiangguan_list'", ExpandListView.class);
    target.relnews_lay = Utils.findRequiredViewAsType(source, R.id.relnews_lay, "field 'relnews_lay'", LinearLayout.class);
    target.relvedio_gridview = Utils.findRequiredViewAsType(source, R.id.relvedio_gridview, "field 'relvedio_gridview'", GridView.class);
    target.relvedio_lay = Utils.findRequiredViewAsType(source, R.id.relvedio_lay, "field 'relvedio_lay'", LinearLayout.class);
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", LinearLayout.class);
    target.the_reply_lay = Utils.findRequiredViewAsType(source, R.id.the_reply_lay, "field 'the_reply_lay'", LinearLayout.class);
    target.smallpic_scroll = Utils.findRequiredViewAsType(source, R.id.smallpic_scroll, "field 'smallpic_scroll'", ScrollView.class);
    // The reply button is a TextView, but it is wired like the buttons above.
    view = Utils.findRequiredView(source, R.id.tv_replybtn, "field 'tv_replybtn' and method 'onClick'");
    target.tv_replybtn = Utils.castView(view, R.id.tv_replybtn, "field 'tv_replybtn'", TextView.class);
    replyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_prise = Utils.findRequiredViewAsType(source, R.id.tv_prise, "field 'tv_prise'", TextView.class);
    target.tv_addone = Utils.findRequiredViewAsType(source, R.id.tv_addone, "field 'tv_addone'", TextView.class);
    // The like target is a FrameLayout, so the whole layout receives the click.
    view = Utils.findRequiredView(source, R.id.lay_zan, "field 'lay_zan' and method 'onClick'");
    target.lay_zan = Utils.castView(view, R.id.lay_zan, "field 'lay_zan'", FrameLayout.class);
    zanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Last clickable view; it forwards to the same onClick as the six before it.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be nulled before the target's fields are cleared.
    SmallPicActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the target no longer refers to these views.
    target.lay_back = null;
    target.tv_tag = null;
    target.tv_title = null;
    target.tv_source = null;
    target.tv_normal_reply = null;
    target.tv_normal_viewnum = null;
    target.image_title_lay = null;
    target.tv_vedio_title = null;
    target.tv_vedio_resource = null;
    target.tv_vedio_reply = null;
    target.tv_vedio_viewnum = null;
    target.vedio_title_lay = null;
    target.btn_wxf = null;
    target.btn_wxfc = null;
    target.btn_qq = null;
    target.btn_qz = null;
    target.share_lay = null;
    target.xiangguan_list = null;
    target.relnews_lay = null;
    target.relvedio_gridview = null;
    target.relvedio_lay = null;
    target.layout_reply = null;
    target.the_reply_lay = null;
    target.smallpic_scroll = null;
    target.tv_replybtn = null;
    target.tv_prise = null;
    target.tv_addone = null;
    target.lay_zan = null;
    target.tv_share = null;

    // Each stored view has its listener removed before the reference is dropped, so no listener is
    // left holding the target.
    wxfButtonView.setOnClickListener(null);
    wxfButtonView = null;
    wxfcButtonView.setOnClickListener(null);
    wxfcButtonView = null;
    qqButtonView.setOnClickListener(null);
    qqButtonView = null;
    qzButtonView.setOnClickListener(null);
    qzButtonView = null;
    replyButtonView.setOnClickListener(null);
    replyButtonView = null;
    zanButtonView.setOnClickListener(null);
    zanButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
