/*
 * Connects MyMessageActivity's annotated fields and back-button click to views in the inflated
 * layout, and clears them again on unbind. The constructor looks up each required view by id and
 * sets a debouncing click listener that calls onClick; unbind nulls the fields and removes that
 * listener, and a second call throws.
 */
package com.beldalin.gps.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.XListView;

public class MyMessageActivity_ViewBinding implements Unbinder {
    private MyMessageActivity target;

    private View layBackView;

    @UiThread
    public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lay_back, "field 'll_back' and method 'onClick'");
        target.ll_back = Utils.castView(view, R.id.lay_back, "field 'll_back'", LinearLayout.class);
        // Kept so unbind can detach the click listener from the same view.
        layBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageActivity target = this.target;
        // The first unbind nulls target, so a repeated call fails here rather than clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_tag = null;
        target.lv_list = null;

        layBackView.setOnClickListener(null);
        layBackView = null;
    }
}
