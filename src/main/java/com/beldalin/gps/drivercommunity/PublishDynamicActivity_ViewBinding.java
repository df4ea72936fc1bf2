/*
 * Looks up fourteen views of PublishDynamicActivity in the given source view and stores each one
 * in the matching activity field; unbind clears them all. Each lookup goes through
 * findRequiredViewAsType, so a missing id or a view of another type stops construction with an
 * exception naming the field. unbind can run once: it nulls target first, so a second call finds
 * it null and throws.
 */
package com.beldalin.gps.drivercommunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.EmoticonView;
import com.beldalin.gps.view.MyGridView;
import com.beldalin.gps.view.PubDynamicScrollView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  private PublishDynamicActivity target;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target, View source) {
    this.target = target;

    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    // Field names and ids differ here: tv_title comes from R.id.tv_tag, and tv_publish on the next
    // line from R.id.tv_operate_2. Renaming either layout id means changing these lines too.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tv_publish'", TextView.class);
    target.type_grid = Utils.findRequiredViewAsType(source, R.id.type_grid, "field 'type_grid'", GridView.class);
    target.et_pubContent = Utils.findRequiredViewAsType(source, R.id.et_pubContent, "field 'et_pubContent'", EditText.class);
    // The lookup checks for MyGridView, so the layout view with id gd_dynamicpic must be that
    // class or a subclass of it.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gd_dynamicpic, "field 'gridView'", MyGridView.class);
    target.loc_progressBar = Utils.findRequiredViewAsType(source, R.id.loc_progressBar, "field 'loc_progressBar'", ProgressBar.class);
    target.img_loc = Utils.findRequiredViewAsType(source, R.id.img_loc, "field 'img_loc'", ImageView.class);
    target.tv_publocaiton = Utils.findRequiredViewAsType(source, R.id.tv_publocaiton, "field 'tv_publocaiton'", TextView.class);
    target.tv_hideloc = Utils.findRequiredViewAsType(source, R.id.tv_hideloc, "field 'tv_hideloc'", TextView.class);
    // sc_outer and, further down, ev_keyboard are checked against the app's own
    // PubDynamicScrollView and EmoticonView types in the same way.
    target.sc_outer = Utils.findRequiredViewAsType(source, R.id.sc_outer, "field 'sc_outer'", PubDynamicScrollView.class);
    target.img_show_keyboard = Utils.findRequiredViewAsType(source, R.id.img_show_keyboard, "field 'img_show_keyboard'", ImageView.class);
    target.linear_ime_indicator = Utils.findRequiredViewAsType(source, R.id.linear_ime_indicator, "field 'linear_ime_indicator'", LinearLayout.class);
    target.ev_keyboard = Utils.findRequiredViewAsType(source, R.id.ev_keyboard, "field 'ev_keyboard'", EmoticonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is nulled, so the clearing below still reaches
    // the activity while this binding already counts as unbound.
    PublishDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the activity drops its view references; these fields must not be
    // used after unbind.
    target.lay_back = null;
    target.tv_title = null;
    target.tv_publish = null;
    target.type_grid = null;
    target.et_pubContent = null;
    target.gridView = null;
    target.loc_progressBar = null;
    target.img_loc = null;
    target.tv_publocaiton = null;
    target.tv_hideloc = null;
    target.sc_outer = null;
    target.img_show_keyboard = null;
    target.linear_ime_indicator = null;
    target.ev_keyboard = null;
  }
}
