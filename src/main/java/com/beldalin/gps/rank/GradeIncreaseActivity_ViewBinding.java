/*
 * Fills the six view fields of GradeIncreaseActivity from the inflated layout and clears them
 * again on unbind. The constructor runs on the UI thread and fails at once if an id is absent or
 * its view has the wrong type; the field description passed to each lookup names the field in that
 * error. unbind can run only once, because a cleared target makes a second call throw
 * IllegalStateException.
 */
package com.beldalin.gps.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class GradeIncreaseActivity_ViewBinding implements Unbinder {
    private GradeIncreaseActivity target;

    @UiThread
    public GradeIncreaseActivity_ViewBinding(GradeIncreaseActivity target, View source) {
        this.target = target;

        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_sunshine = Utils.findRequiredViewAsType(source, R.id.iv_sunshine, "field 'iv_sunshine'", ImageView.class);
        target.iv_honor = Utils.findRequiredViewAsType(source, R.id.iv_honor, "field 'iv_honor'", ImageView.class);
        target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tv_rules'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GradeIncreaseActivity target = this.target;
        // A second unbind finds the target already released and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so afterwards the binding holds no reference to
        // the activity.
        this.target = null;

        target.iv_close = null;
        target.iv_sunshine = null;
        target.iv_honor = null;
        target.iv_banner = null;
        target.tv_title = null;
        target.tv_rules = null;
    }
}
