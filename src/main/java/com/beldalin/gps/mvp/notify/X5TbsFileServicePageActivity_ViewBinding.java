/*
 * Binds the document screen's title and back row into X5TbsFileServicePageActivity and sends
 * back-row clicks to its onClick. unbind clears the fields and the listener and may be called only
 * once.
 */
package com.beldalin.gps.mvp.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class X5TbsFileServicePageActivity_ViewBinding implements Unbinder {
  private X5TbsFileServicePageActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewLayBack;

  @UiThread
  public X5TbsFileServicePageActivity_ViewBinding(X5TbsFileServicePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5TbsFileServicePageActivity_ViewBinding(final X5TbsFileServicePageActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    // Looked up once and then cast, since this view both fills lay_back and receives the debounced
    // click listener.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    viewLayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    X5TbsFileServicePageActivity target = this.target;
    // A repeat unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tag = null;
    target.lay_back = null;

    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
  }
}
