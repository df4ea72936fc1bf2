/*
 * Binds ApplyInvoiceActivity's view fields by looking up each layout id in a source view, by
 * default the window's decor view, and assigning the result directly to the field. unbind()
 * reverses this by setting every bound field back to null, and it refuses to run twice.
 */
package com.beldalin.gps.person.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class ApplyInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind() sets it to null and uses that to detect a second
     * call.
     */
    private ApplyInvoiceActivity target;

    @UiThread
    public ApplyInvoiceActivity_ViewBinding(ApplyInvoiceActivity target) {
        // The one-argument form searches the whole window, so the layout must already be set with
        // setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyInvoiceActivity_ViewBinding(ApplyInvoiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view has another type; the
        // quoted field name identifies which binding failed.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'll_back'", LinearLayout.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tv_contact'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", EditText.class);
        target.img_yyzz = Utils.findRequiredViewAsType(source, R.id.img_yyzz, "field 'img_yyzz'", ImageView.class);
        target.tv_yyzz_hint = Utils.findRequiredViewAsType(source, R.id.tv_yyzz_hint, "field 'tv_yyzz_hint'", TextView.class);
        target.rl_yyzz = Utils.findRequiredViewAsType(source, R.id.rl_yyzz, "field 'rl_yyzz'", RelativeLayout.class);
        target.img_swdjz = Utils.findRequiredViewAsType(source, R.id.img_swdjz, "field 'img_swdjz'", ImageView.class);
        target.tv_swdjz_hint = Utils.findRequiredViewAsType(source, R.id.tv_swdjz_hint, "field 'tv_swdjz_hint'", TextView.class);
        target.rl_swdjz = Utils.findRequiredViewAsType(source, R.id.rl_swdjz, "field 'rl_swdjz'", RelativeLayout.class);
        target.ll_zhengJian = Utils.findRequiredViewAsType(source, R.id.ll_zhengJian, "field 'll_zhengJian'", LinearLayout.class);
        target.img_khxkz = Utils.findRequiredViewAsType(source, R.id.img_khxkz, "field 'img_khxkz'", ImageView.class);
        target.tv_khxkz_hint = Utils.findRequiredViewAsType(source, R.id.tv_khxkz_hint, "field 'tv_khxkz_hint'", TextView.class);
        target.rl_khxkz = Utils.findRequiredViewAsType(source, R.id.rl_khxkz, "field 'rl_khxkz'", RelativeLayout.class);
        target.ll_khxkz = Utils.findRequiredViewAsType(source, R.id.ll_khxkz, "field 'll_khxkz'", LinearLayout.class);
        target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyInvoiceActivity target = this.target;
        // A second unbind() call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to the view tree after unbind.
        target.ll_back = null;
        target.tv_tag = null;
        target.tv_contact = null;
        target.et_name = null;
        target.et_phone = null;
        target.tv_city = null;
        target.et_addr = null;
        target.img_yyzz = null;
        target.tv_yyzz_hint = null;
        target.rl_yyzz = null;
        target.img_swdjz = null;
        target.tv_swdjz_hint = null;
        target.rl_swdjz = null;
        target.ll_zhengJian = null;
        target.img_khxkz = null;
        target.tv_khxkz_hint = null;
        target.rl_khxkz = null;
        target.ll_khxkz = null;
        target.tv_commit = null;
        target.ll_content = null;
    }
}
