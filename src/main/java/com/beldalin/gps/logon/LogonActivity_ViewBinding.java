/*
 * Looks up the seventeen required views of LogonActivity by id and assigns them to its fields,
 * casting each one to its declared type; the two divider lines are kept as plain View. No
 * listeners are attached, so unbind only clears the target and nulls every field, and calling it a
 * second time throws IllegalStateException.
 */
package com.beldalin.gps.logon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

/**
 * Holds the activity only between binding and unbind; a null target marks the bindings as already
 * cleared.
 */
public class LogonActivity_ViewBinding implements Unbinder {
    private LogonActivity target;


    /**
     * Every lookup is required, so a layout missing any of these ids fails here with a message
     * naming the field.
     */
    @UiThread
    public LogonActivity_ViewBinding(LogonActivity finder, View source) {
        this.target = finder;

        finder.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);
        finder.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        finder.img_visible = Utils.findRequiredViewAsType(source, R.id.img_visible, "field 'img_visible'", ImageView.class);
        // The logon button field is bound to the btn_comfirm id, the same id the find-password
        // layout uses for its confirm button.
        finder.btn_logon = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'btn_logon'", Button.class);
        finder.tv_forget_pwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
        finder.tv_login_pwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tv_login_pwd'", TextView.class);
        finder.tv_login_verifycode = Utils.findRequiredViewAsType(source, R.id.tv_login_verifycode, "field 'tv_login_verifycode'", TextView.class);
        // These two lines use findRequiredView without a cast, so their fields receive whatever
        // View type the layout holds.
        finder.line_login_pwd = Utils.findRequiredView(source, R.id.line_login_pwd, "field 'line_login_pwd'");
        finder.line_login_verifycode = Utils.findRequiredView(source, R.id.line_login_verifycode, "field 'line_login_verifycode'");
        finder.ll_login_pwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'll_login_pwd'", LinearLayout.class);
        finder.ll_login_verifycode = Utils.findRequiredViewAsType(source, R.id.ll_login_verifycode, "field 'll_login_verifycode'", LinearLayout.class);
        finder.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
        finder.btn_verifycode = Utils.findRequiredViewAsType(source, R.id.btn_verifycode, "field 'btn_verifycode'", Button.class);
        finder.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
        finder.tv_link_costomer = Utils.findRequiredViewAsType(source, R.id.tv_link_costomer, "field 'tv_link_costomer'", TextView.class);
        finder.tv_ysxy = Utils.findRequiredViewAsType(source, R.id.tv_ysxy, "field 'tv_ysxy'", TextView.class);
        finder.img_isRead = Utils.findRequiredViewAsType(source, R.id.img_isRead, "field 'img_isRead'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LogonActivity finder = target;
        // Nulling target first makes a second unbind throw instead of clearing twice.
        if (finder == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Every field bound in the constructor is reset to null, so the activity holds no view
        // references after unbinding.
        finder.et_phoneNum = null;
        finder.et_password = null;
        finder.img_visible = null;
        finder.btn_logon = null;
        finder.tv_forget_pwd = null;
        finder.tv_login_pwd = null;
        finder.tv_login_verifycode = null;
        finder.line_login_pwd = null;
        finder.line_login_verifycode = null;
        finder.ll_login_pwd = null;
        finder.ll_login_verifycode = null;
        finder.et_verify_code = null;
        finder.btn_verifycode = null;
        finder.tv_register = null;
        finder.tv_link_costomer = null;
        finder.tv_ysxy = null;
        finder.img_isRead = null;

    }
}
