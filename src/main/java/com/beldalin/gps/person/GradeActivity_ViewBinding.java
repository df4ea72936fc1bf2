/*
 * Assigns GradeActivity's nine bound view fields from a source view and nulls them again in
 * unbind. No listeners are set here; the activity sets the back button's click itself in onCreate.
 * A second unbind call throws.
 */
package com.beldalin.gps.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class GradeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already cleared.
   */
  private GradeActivity target;

  @UiThread
  public GradeActivity_ViewBinding(GradeActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeActivity_ViewBinding(GradeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view has another type, so the layout must
    // contain all nine views.
    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    target.img_grade = Utils.findRequiredViewAsType(source, R.id.img_grade, "field 'img_grade'", ImageView.class);
    target.tv_current_value = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'tv_current_value'", TextView.class);
    target.tv_next_grade = Utils.findRequiredViewAsType(source, R.id.tv_next_grade, "field 'tv_next_grade'", TextView.class);
    target.tv_upgrade_value = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_value, "field 'tv_upgrade_value'", TextView.class);
    target.linear_grade_info = Utils.findRequiredViewAsType(source, R.id.linear_grade_info, "field 'linear_grade_info'", LinearLayout.class);
    target.tv_great_grade = Utils.findRequiredViewAsType(source, R.id.tv_great_grade, "field 'tv_great_grade'", TextView.class);
    target.linear_my_grade = Utils.findRequiredViewAsType(source, R.id.linear_my_grade, "field 'linear_my_grade'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeActivity target = this.target;
    // A repeat call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields read as null while the activity object itself lives
    // on.
    target.lay_back = null;
    target.tv_title = null;
    target.img_grade = null;
    target.tv_current_value = null;
    target.tv_next_grade = null;
    target.tv_upgrade_value = null;
    target.linear_grade_info = null;
    target.tv_great_grade = null;
    target.linear_my_grade = null;
  }
}
