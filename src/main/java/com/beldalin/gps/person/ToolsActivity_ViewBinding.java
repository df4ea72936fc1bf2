/*
 * Connects ToolsActivity's three bound fields to the views with matching ids in its window, and
 * unbind clears them again. The one-argument constructor searches the window's decor view. Any
 * missing id or wrong view type makes the lookup throw, and a second unbind throws because
 * `target` is already null.
 */
package com.beldalin.gps.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class ToolsActivity_ViewBinding implements Unbinder {
    private ToolsActivity target;

    @UiThread
    public ToolsActivity_ViewBinding(ToolsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToolsActivity_ViewBinding(ToolsActivity target, View source) {
        this.target = target;

        target.ll_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'll_back'", LinearLayout.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolsActivity target = this.target;
        // A null `target` means unbind already ran, so a second call fails instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.gridview = null;
        target.tv_tag = null;
    }
}
