/*
 * Binding for BindsBanksActivity. The constructor looks up 18 views in the given root and assigns
 * them to the activity's fields. Five of them, the visibility icon, the bank-name and city fields,
 * the service-terms text and the next/submit button, also get a debounced click listener that
 * forwards to the activity's single onClick. Those five views are kept in fields of their own, so
 * unbind can detach their listeners after it nulls every activity field. Calling unbind twice
 * throws.
 */
package com.beldalin.gps.person.wallet;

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

public class BindsBanksActivity_ViewBinding implements Unbinder {
  private BindsBanksActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners after the activity's
   * fields are set to null.
   */
  private View imgVisibleClickView;
  private View bksBankRnameClickView;
  private View bksBankCityClickView;
  private View hdbServiceRkClickView;
  private View nextOrSubmitClickView;

  @UiThread
  public BindsBanksActivity_ViewBinding(BindsBanksActivity target) {
    // Looks up every view under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindsBanksActivity_ViewBinding(final BindsBanksActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps, because the uncast View is also needed for
    // the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.img_visible, "field 'img_visible' and method 'onClick'");
    target.img_visible = Utils.castView(view, R.id.img_visible, "field 'img_visible'", ImageView.class);
    imgVisibleClickView = view;
    // The debouncing listener drops a second click that comes before the first has finished being
    // handled. It then calls the activity's onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler only need a type-checked lookup and assignment.
    target.pckAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_pckAmt, "field 'pckAmtTv'", TextView.class);
    target.bksUnameEt = Utils.findRequiredViewAsType(source, R.id.et_bks_uname, "field 'bksUnameEt'", EditText.class);
    target.et_sfzhaoma = Utils.findRequiredViewAsType(source, R.id.et_sfzhaoma, "field 'et_sfzhaoma'", EditText.class);
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", EditText.class);
    target.lay_feibenren = Utils.findRequiredViewAsType(source, R.id.lay_feibenren, "field 'lay_feibenren'", LinearLayout.class);
    target.bksBankNoEt = Utils.findRequiredViewAsType(source, R.id.et_bks_bkNo, "field 'bksBankNoEt'", EditText.class);
    // This view is bound as a TextView even though its field name ends in "Et", and it is
    // clickable.
    view = Utils.findRequiredView(source, R.id.et_bks_bkRnm, "field 'bksBankRnameEt' and method 'onClick'");
    target.bksBankRnameEt = Utils.castView(view, R.id.et_bks_bkRnm, "field 'bksBankRnameEt'", TextView.class);
    bksBankRnameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankRcodeTv = Utils.findRequiredViewAsType(source, R.id.tv_bankRcode, "field 'bankRcodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_bks_bkCity, "field 'bksBankCityEt' and method 'onClick'");
    target.bksBankCityEt = Utils.castView(view, R.id.et_bks_bkCity, "field 'bksBankCityEt'", TextView.class);
    bksBankCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankCityCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_cityCode, "field 'bankCityCodeTv'", TextView.class);
    target.provinceCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_provinceCode, "field 'provinceCodeTv'", TextView.class);
    target.et_fenzhihang = Utils.findRequiredViewAsType(source, R.id.et_fenzhihang, "field 'et_fenzhihang'", EditText.class);
    target.img_isAgree = Utils.findRequiredViewAsType(source, R.id.img_isAgree, "field 'img_isAgree'", ImageView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_hdb_serviceRk, "field 'hdbServiceRkTv' and method 'onClick'");
    target.hdbServiceRkTv = Utils.castView(view, R.id.tv_hdb_serviceRk, "field 'hdbServiceRkTv'", TextView.class);
    hdbServiceRkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llXieyi = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'llXieyi'", LinearLayout.class);
    // The next/submit button is the last clickable view. Its listener also routes through the one
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.btn_next_submit, "field 'nextOrSubmitBtn' and method 'onClick'");
    target.nextOrSubmitBtn = Utils.castView(view, R.id.btn_next_submit, "field 'nextOrSubmitBtn'", Button.class);
    nextOrSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindsBanksActivity target = this.target;
    // Clearing target first makes a second unbind throw, so listeners are never removed twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding views once it is torn down.
    target.img_visible = null;
    target.pckAmtTv = null;
    target.bksUnameEt = null;
    target.et_sfzhaoma = null;
    target.et_phonenum = null;
    target.lay_feibenren = null;
    target.bksBankNoEt = null;
    target.bksBankRnameEt = null;
    target.bankRcodeTv = null;
    target.bksBankCityEt = null;
    target.bankCityCodeTv = null;
    target.provinceCodeTv = null;
    target.et_fenzhihang = null;
    target.img_isAgree = null;
    target.iv_scan = null;
    target.hdbServiceRkTv = null;
    target.llXieyi = null;
    target.nextOrSubmitBtn = null;

    // Detaching the listeners removes their captured reference to the activity.
    imgVisibleClickView.setOnClickListener(null);
    imgVisibleClickView = null;
    bksBankRnameClickView.setOnClickListener(null);
    bksBankRnameClickView = null;
    bksBankCityClickView.setOnClickListener(null);
    bksBankCityClickView = null;
    hdbServiceRkClickView.setOnClickListener(null);
    hdbServiceRkClickView = null;
    nextOrSubmitClickView.setOnClickListener(null);
    nextOrSubmitClickView = null;
  }
}
