/*
 * Binds three HdcWalletBrowserActivity fields to views from its layout and clears them on unbind;
 * with no click handlers wired, unbind only nulls fields, and a second call throws.
 */
package com.beldalin.gps.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class HdcWalletBrowserActivity_ViewBinding implements Unbinder {
    private HdcWalletBrowserActivity target;

    @UiThread
    public HdcWalletBrowserActivity_ViewBinding(HdcWalletBrowserActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch surfaces at bind time.
        target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
        target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HdcWalletBrowserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_web = null;
        target.tv_refresh = null;
        target.ll_error = null;
    }
}
