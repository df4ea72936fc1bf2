/*
 * Fills the five view fields of RewardActivity from the inflated layout, failing at once if an id
 * is missing or its view is not the expected type. unbind nulls those fields and the target; a
 * second call then finds no target and throws IllegalStateException.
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

public class RewardActivity_ViewBinding implements Unbinder {
    private RewardActivity target;

    @UiThread
    public RewardActivity_ViewBinding(RewardActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the error raised for a missing or mistyped view.
        target.iv_cions = Utils.findRequiredViewAsType(source, R.id.iv_cions, "field 'iv_cions'", ImageView.class);
        target.iv_cion = Utils.findRequiredViewAsType(source, R.id.iv_cion, "field 'iv_cion'", ImageView.class);
        target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tv_rules'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cions = null;
        target.iv_cion = null;
        target.iv_banner = null;
        target.tv_title = null;
        target.tv_rules = null;
    }
}
