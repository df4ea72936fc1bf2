/*
 * Binds the ConfirmPhoneDialog view fields from a source view and routes img_visible and
 * btn_cancle clicks to the target's onClick; unbind reverses this. Each lookup fails at once if
 * the id is missing or the view has the wrong type. The two clickable views are kept so unbind can
 * clear their listeners. A binding can be unbound only once.
 */
package com.beldalin.gps.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class ConfirmPhoneDialog_ViewBinding implements Unbinder {
    private ConfirmPhoneDialog target;

    private View imgVisibleView;
    private View cancelView;

    @UiThread
    public ConfirmPhoneDialog_ViewBinding(final ConfirmPhoneDialog target, View source) {
        this.target = target;

        target.et_phonenum=Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", EditText.class);
        target.tv_phonenum=Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tv_phonenum'", TextView.class);
        target.tv_phoneNum_error=Utils.findRequiredViewAsType(source, R.id.tv_phoneNum_error, "field 'tv_phoneNum_error'", TextView.class);
        target.et_pwd=Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.tv_pwd=Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_visible, "field 'img_visible' and method 'onClick'");
        target.img_visible = Utils.castView(view, R.id.img_visible, "field 'img_visible'", ImageView.class);
        imgVisibleView = view;
        // ButterKnife's debouncing listener drops a repeat click posted before the previous one
        // finished, so a double tap does not toggle visibility twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btn_cancle' and method 'onClick'");
        target.btn_cancle = Utils.castView(view, R.id.btn_cancle, "field 'btn_cancle'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_submit gets no listener here, because ConfirmPhoneDialog sets its click handler
        // itself in onCreate.
        target.btn_confirm=Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_confirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmPhoneDialog target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of touching
        // nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phonenum = null;
        target.tv_phonenum = null;
        target.tv_phoneNum_error = null;
        target.et_pwd = null;
        target.tv_pwd = null;
        target.img_visible = null;
        target.btn_cancle = null;
        target.btn_confirm = null;

        // The listeners are removed so the views no longer keep the activity reachable through the
        // anonymous classes.
        imgVisibleView.setOnClickListener(null);
        imgVisibleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
