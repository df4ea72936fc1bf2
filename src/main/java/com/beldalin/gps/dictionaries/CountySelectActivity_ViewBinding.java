/*
 * Connects CountySelectActivity's six view fields to its layout and releases them again. The
 * constructor looks up each required view by id in the given root and assigns it to the matching
 * field, failing if a view is missing or of the wrong type. unbind first clears this binding's
 * target, so a second call throws, and then sets every field to null.
 * CountySelectActivity.onDestroy calls it through the Unbinder it keeps.
 */
package com.beldalin.gps.dictionaries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class CountySelectActivity_ViewBinding implements Unbinder {
  private CountySelectActivity target;

  @UiThread
  public CountySelectActivity_ViewBinding(CountySelectActivity target, View source) {
    this.target = target;

    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    // tv_title is filled from the view whose id is tv_tag.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_county = Utils.findRequiredViewAsType(source, R.id.tv_county, "field 'tv_county'", TextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_back = null;
    target.tv_title = null;
    target.tv_province = null;
    target.tv_city = null;
    target.tv_county = null;
    target.fl_content = null;
  }
}
