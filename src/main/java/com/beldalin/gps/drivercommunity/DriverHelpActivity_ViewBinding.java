/*
 * Looks up eight views of DriverHelpActivity by resource id, stores them in the activity's fields,
 * and clears them again on unbind. The constructor needs the activity's inflated root as source.
 * Utils.findRequiredViewAsType fails, naming the field, when an id is missing or the view has
 * another class. unbind may run only once; a second call throws because target was already nulled.
 */
package com.beldalin.gps.drivercommunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.XListView;

public class DriverHelpActivity_ViewBinding implements Unbinder {
  private DriverHelpActivity target;

  @UiThread
  public DriverHelpActivity_ViewBinding(DriverHelpActivity target, View source) {
    this.target = target;

    // The field linear_back is bound from R.id.lay_back. The names differ, so renaming either side
    // must keep this pair.
    target.linear_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'linear_back'", LinearLayout.class);
    target.tv_operate_2 = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tv_operate_2'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    // lv_content is typed as the app's XListView, so the layout must declare that class for this
    // id.
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", XListView.class);
    target.relative_choujiang = Utils.findRequiredViewAsType(source, R.id.relative_choujiang, "field 'relative_choujiang'", RelativeLayout.class);
    target.relative_fatie = Utils.findRequiredViewAsType(source, R.id.relative_fatie, "field 'relative_fatie'", RelativeLayout.class);
    target.relative_shuren = Utils.findRequiredViewAsType(source, R.id.relative_shuren, "field 'relative_shuren'", RelativeLayout.class);
    target.linear_operate = Utils.findRequiredViewAsType(source, R.id.linear_operate, "field 'linear_operate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_back = null;
    target.tv_operate_2 = null;
    target.tv_tag = null;
    target.lv_content = null;
    target.relative_choujiang = null;
    target.relative_fatie = null;
    target.relative_shuren = null;
    target.linear_operate = null;
  }
}
