/*
 * Connects FindPwdActivity's annotated fields to views inside a source view and sends clicks on
 * four of them to its onClick. The constructor looks up each required view by id and casts it to
 * the field's type. For the clickable views it also keeps the view in a field and attaches a
 * DebouncingOnClickListener. unbind clears the target first, then nulls every bound field and
 * detaches the four listeners.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

/**
 * Found by ButterKnife.bind in FindPwdActivity.onCreate and returned to it as the Unbinder.
 */
public class FindPwdActivity_ViewBinding implements Unbinder {
    private FindPwdActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewConfirm;
    private View viewVerifyCode;
    private View viewLayBack;
    private View viewImgVisible;

    @UiThread
    public FindPwdActivity_ViewBinding(FindPwdActivity finder, View source) {
        this.target = finder;


        // findRequiredView throws if the id is absent, using the description to name the field and
        // method in the message; castView then enforces the declared type.
        View view = Utils.findRequiredView(source, R.id.lay_back, "field 'linear_back' and method 'onClick'");
        finder.linear_back = Utils.castView(view, R.id.lay_back, "field 'linear_back'", LinearLayout.class);
        viewLayBack = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // handled the previous one, then forwards to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                finder.onClick(p0);
            }
        });
        // Views without click handling are fetched and cast in a single findRequiredViewAsType
        // call.
        finder.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_center'", TextView.class);
        finder.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);


        view = Utils.findRequiredView(source, R.id.btn_verifycode, "field 'btn_verifycode' and method 'onClick'");
        finder.btn_verifycode = Utils.castView(view, R.id.btn_verifycode, "field 'btn_verifycode'", Button.class);
        viewVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                finder.onClick(p0);
            }
        });
        finder.et_verifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'et_verifycode'", EditText.class);
        finder.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);

        view = Utils.findRequiredView(source, R.id.img_visible, "field 'img_visible' and method 'onClick'");
        finder.img_visible = Utils.castView(view, R.id.img_visible, "field 'img_visible'", ImageView.class);
        viewImgVisible = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                finder.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'btn_comfirm' and method 'onClick'");
        finder.btn_comfirm = Utils.castView(view, R.id.btn_comfirm, "field 'btn_comfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                finder.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FindPwdActivity finder = target;
        // Nulling target first makes a second unbind throw instead of clearing twice.
        if (finder == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        finder.linear_back = null;
        finder.tv_center = null;
        finder.et_phoneNum = null;
        finder.btn_verifycode = null;
        finder.et_verifycode = null;
        finder.et_password = null;
        finder.img_visible = null;
        finder.btn_comfirm = null;

        // Removing each listener drops the views' reference back to the activity.
        viewLayBack.setOnClickListener(null);
        viewLayBack = null;

        viewVerifyCode.setOnClickListener(null);
        viewVerifyCode = null;

        viewImgVisible.setOnClickListener(null);
        viewImgVisible = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
