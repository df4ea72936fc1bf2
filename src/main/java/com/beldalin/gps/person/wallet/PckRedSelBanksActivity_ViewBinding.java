/*
 * Connects PckRedSelBanksActivity's annotated view fields to views in its layout and routes
 * submit-button clicks to its onClick. The constructor looks up each required id under the source
 * view and assigns it to the activity. unbind reverses this by nulling the fields and detaching
 * the listener, and it may run only once.
 */
package com.beldalin.gps.person.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class PckRedSelBanksActivity_ViewBinding implements Unbinder {
  private PckRedSelBanksActivity target;

  private View nextSubmitView;

  @UiThread
  public PckRedSelBanksActivity_ViewBinding(PckRedSelBanksActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PckRedSelBanksActivity_ViewBinding(final PckRedSelBanksActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw, naming the field in the message, when the id is absent
    // or has the wrong type.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.pckAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_pckAmt, "field 'pckAmtTv'", TextView.class);
    target.hasBksLay = Utils.findRequiredViewAsType(source, R.id.lay_hasBks, "field 'hasBksLay'", LinearLayout.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btn_next_submit, "field 'nextOrSmtBtn' and method 'onClick'");
    target.nextOrSmtBtn = Utils.castView(view, R.id.btn_next_submit, "field 'nextOrSmtBtn'", Button.class);
    // Kept so that unbind can still remove the listener after target has been cleared.
    nextSubmitView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the activity.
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
    PckRedSelBanksActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.pckAmtTv = null;
    target.hasBksLay = null;
    target.tv_tishi = null;
    target.nextOrSmtBtn = null;

    nextSubmitView.setOnClickListener(null);
    nextSubmitView = null;
  }
}
