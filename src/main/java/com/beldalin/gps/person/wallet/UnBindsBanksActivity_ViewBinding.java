/*
 * Connects the views of UnBindsBanksActivity to its annotated fields and its button to onClick.
 * The constructor looks up each view by id in the given root and casts it to the field's type. It
 * also keeps the button so that unbind can detach its listener. unbind then clears the target and
 * every bound field.
 */
package com.beldalin.gps.person.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class UnBindsBanksActivity_ViewBinding implements Unbinder {
  private UnBindsBanksActivity target;

  private View unbindBtnView;

  @UiThread
  public UnBindsBanksActivity_ViewBinding(UnBindsBanksActivity target) {
    // Used by ButterKnife.bind(activity), with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindsBanksActivity_ViewBinding(UnBindsBanksActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.bksUnameEt = Utils.findRequiredViewAsType(source, R.id.et_bks_uname, "field 'bksUnameEt'", EditText.class);
    target.et_sfzhaoma = Utils.findRequiredViewAsType(source, R.id.et_sfzhaoma, "field 'et_sfzhaoma'", EditText.class);
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", EditText.class);
    target.lay_feibenren = Utils.findRequiredViewAsType(source, R.id.lay_feibenren, "field 'lay_feibenren'", LinearLayout.class);
    target.bksBankNoEt = Utils.findRequiredViewAsType(source, R.id.et_unbks_bkNo, "field 'bksBankNoEt'", EditText.class);
    target.bksBankRnameEt = Utils.findRequiredViewAsType(source, R.id.et_bks_bkRnm, "field 'bksBankRnameEt'", EditText.class);
    target.bankRcodeTv = Utils.findRequiredViewAsType(source, R.id.tv_bankRcode, "field 'bankRcodeTv'", TextView.class);
    target.bksBankCityEt = Utils.findRequiredViewAsType(source, R.id.et_bks_bkCity, "field 'bksBankCityEt'", EditText.class);
    target.bankCityCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_cityCode, "field 'bankCityCodeTv'", TextView.class);
    target.et_bks_branchname = Utils.findRequiredViewAsType(source, R.id.et_bks_branchname, "field 'et_bks_branchname'", EditText.class);
    // The button is looked up once and reused both for the field and for the listener.
    View view = Utils.findRequiredView(source, R.id.btn_un_bind, "field 'UnbindBksBtn' and method 'onClick'");
    target.UnbindBksBtn = Utils.castView(view, R.id.btn_un_bind, "field 'UnbindBksBtn'", Button.class);
    unbindBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed,
    // so a double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindsBanksActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bksUnameEt = null;
    target.et_sfzhaoma = null;
    target.et_phonenum = null;
    target.lay_feibenren = null;
    target.bksBankNoEt = null;
    target.bksBankRnameEt = null;
    target.bankRcodeTv = null;
    target.bksBankCityEt = null;
    target.bankCityCodeTv = null;
    target.et_bks_branchname = null;
    target.UnbindBksBtn = null;

    // Detaching the listener stops late clicks from calling onClick on the finished activity.
    unbindBtnView.setOnClickListener(null);
    unbindBtnView = null;
  }
}
