/*
 * Connects E6OilCheckActivity's annotated fields and click handler to the inflated layout. The
 * constructor finds each view by id and stores it in the activity field; for the four clickable
 * views it also keeps the view locally and attaches a listener that forwards to onClick. unbind
 * reverses this by nulling the fields and detaching those listeners, and the activity calls it in
 * onDestroy; a second call throws because target is already cleared.
 */
package com.beldalin.gps.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class E6OilCheckActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, so it doubles as the already-unbound marker.
     */
    private E6OilCheckActivity target;

    /**
     * Kept so unbind can detach the listeners after the target's fields are nulled.
     */
    private View layBackView;
    private View clearPhoneNumView;
    private View verifyCodeView;
    private View confirmView;

    @UiThread
    public E6OilCheckActivity_ViewBinding(E6OilCheckActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, naming the field and method
        // from this description in its message.
        view = Utils.findRequiredView(source, R.id.lay_back, "field 'linearBack' and method 'onClick'");
        // castView fails the same way if the view is not a LinearLayout.
        target.linearBack = Utils.castView(view, R.id.lay_back, "field 'linearBack'", LinearLayout.class);
        this.layBackView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The input fields have no click handler, so a typed lookup is enough and no view
        // reference is kept.
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clearPhoneNum, "field 'ivClearPhoneNum' and method 'onClick'");
        target.ivClearPhoneNum = Utils.castView(view, R.id.iv_clearPhoneNum, "field 'ivClearPhoneNum'", ImageView.class);
        this.clearPhoneNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_verifycode, "field 'btnVerifycode' and method 'onClick'");
        target.btnVerifycode = Utils.castView(view, R.id.btn_verifycode, "field 'btnVerifycode'", Button.class);
        this.verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'btnComfirm' and method 'onClick'");
        target.btnComfirm = Utils.castView(view, R.id.btn_comfirm, "field 'btnComfirm'", Button.class);
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        E6OilCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBack = null;
        target.etPhoneNum = null;
        target.ivClearPhoneNum = null;
        target.btnVerifycode = null;
        target.etVerifycode = null;
        target.btnComfirm = null;

        target.tv_tag = null;

        // Detaching matters because each anonymous listener captures target, so the views would
        // otherwise keep the activity reachable.
        layBackView.setOnClickListener(null);
        layBackView = null;
        clearPhoneNumView.setOnClickListener(null);
        clearPhoneNumView = null;
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
