/*
 * Wires NewOpenRedMoneyActivity's annotated view fields and its click method to views found under
 * a given root view, and undoes that wiring. The constructor looks up each id, casts the view to
 * the field's type and assigns it. For the five clickable ids it also installs a listener that
 * forwards the tap to the activity's onClick. unbind may run once: it nulls the target's fields,
 * then strips the listeners from the saved views.
 */
package com.beldalin.gps.mainnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

/**
 * The five View fields keep the clickable views so unbind can clear their listeners after the
 * target's own fields have been nulled.
 */
public class NewOpenRedMoneyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. The check at the start of unbind relies on this.
     */
    private NewOpenRedMoneyActivity target;

    private View imgOpenView;
    private View imgLaymoneyCloseView;
    private View imgWuCloseView;
    private View imgMoneyCloseView;
    private View tvContentChoujiangView;

    /**
     * The constructor touches views, so it is marked for the main thread. source is the root view
     * in which every id is looked up.
     */
    @UiThread
    public NewOpenRedMoneyActivity_ViewBinding(final NewOpenRedMoneyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, if the id is absent from source. A
        // layout that lacks any bound id therefore fails here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.img_open, "field 'img_open' and method 'onClick'");
        // castView throws with the field description if the found view is not an ImageView.
        target.img_open = Utils.castView(view, R.id.img_open, "field 'img_open'", ImageView.class);
        imgOpenView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first is handled. A
        // double tap therefore does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, for fields that need no
        // listener.
        target.relay_chai = Utils.findRequiredViewAsType(source, R.id.relay_chai, "field 'relay_chai'", LinearLayout.class);
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_str = Utils.findRequiredViewAsType(source, R.id.tv_str, "field 'tv_str'", TextView.class);
        target.lay_content_1 = Utils.findRequiredViewAsType(source, R.id.lay_content_1, "field 'lay_content_1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_laymoney_close, "field 'img_laymoney_close' and method 'onClick'");
        target.img_laymoney_close = Utils.castView(view, R.id.img_laymoney_close, "field 'img_laymoney_close'", ImageView.class);
        imgLaymoneyCloseView = view;
        // Same forwarding as for img_open. onClick tells the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_money_close, "field 'img_money_close' and method 'onClick'");
        target.img_money_close = Utils.castView(view, R.id.img_money_close, "field 'img_money_close'", ImageView.class);
        imgMoneyCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lay_content = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'lay_content'", LinearLayout.class);
        target.tv_content3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tv_content3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_wu_close, "field 'img_wu_close' and method 'onClick'");
        target.img_wu_close = Utils.castView(view, R.id.img_wu_close, "field 'img_wu_close'", ImageView.class);
        imgWuCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lay_wu = Utils.findRequiredViewAsType(source, R.id.lay_wu, "field 'lay_wu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_content_choujiang, "field 'tv_content_choujiang' and method 'onClick'");
        target.tv_content_choujiang = Utils.castView(view, R.id.tv_content_choujiang, "field 'tv_content_choujiang'", TextView.class);
        tvContentChoujiangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // img_choujiang_close gets a field only, with no click listener, unlike the other close
        // buttons.
        target.img_choujiang_close = Utils.findRequiredViewAsType(source, R.id.img_choujiang_close, "field 'img_choujiang_close'", ImageView.class);
        target.lay_choudajiang = Utils.findRequiredViewAsType(source, R.id.lay_choudajiang, "field 'lay_choudajiang'", LinearLayout.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local so the field can be cleared first. A second call finds null
        // and throws IllegalStateException.
        NewOpenRedMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_open = null;
        target.relay_chai = null;
        target.tv_msg = null;
        target.tv_type = null;
        target.tv_str = null;
        target.lay_content_1 = null;
        target.img_laymoney_close = null;
        target.img_money_close = null;
        target.lay_content = null;
        target.tv_content3 = null;
        target.img_wu_close = null;
        target.lay_wu = null;
        target.tv_content_choujiang = null;
        target.img_choujiang_close = null;
        target.lay_choudajiang = null;

        // Each listener captures target, so it is removed from its view. Without this, a view that
        // outlives the activity would keep the activity reachable.
        imgOpenView.setOnClickListener(null);
        imgOpenView = null;
        imgLaymoneyCloseView.setOnClickListener(null);
        imgLaymoneyCloseView = null;
        imgMoneyCloseView.setOnClickListener(null);
        imgMoneyCloseView = null;
        imgWuCloseView.setOnClickListener(null);
        imgWuCloseView = null;
        tvContentChoujiangView.setOnClickListener(null);
        tvContentChoujiangView = null;
    }
}
