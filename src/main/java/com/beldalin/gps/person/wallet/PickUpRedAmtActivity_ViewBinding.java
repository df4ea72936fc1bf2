/*
 * Connects PickUpRedAmtActivity's annotated view fields to the balance text, the amount input, the
 * minimum-limit text and the next button in its layout, and routes next-button clicks to its
 * onClick. The constructor performs the lookups and attaches the listener. unbind nulls the fields
 * and detaches the listener, and it may run only once.
 */
package com.beldalin.gps.person.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class PickUpRedAmtActivity_ViewBinding implements Unbinder {
  private PickUpRedAmtActivity target;

  private View nextView;

  @UiThread
  public PickUpRedAmtActivity_ViewBinding(PickUpRedAmtActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpRedAmtActivity_ViewBinding(final PickUpRedAmtActivity target, View source) {
    this.target = target;

    View view;
    target.redBanlanceTv = Utils.findRequiredViewAsType(source, R.id.tv_red_balance, "field 'redBanlanceTv'", TextView.class);
    target.pickAmtEt = Utils.findRequiredViewAsType(source, R.id.et_pick_amt, "field 'pickAmtEt'", EditText.class);
    target.minLimitAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_minLimitAmt, "field 'minLimitAmtTv'", TextView.class);
    // One lookup serves both the nextBtn field and the click binding; it throws, naming both, if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    // Kept so that unbind can still remove the listener after target has been cleared.
    nextView = view;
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
    PickUpRedAmtActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redBanlanceTv = null;
    target.pickAmtEt = null;
    target.minLimitAmtTv = null;
    target.nextBtn = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
