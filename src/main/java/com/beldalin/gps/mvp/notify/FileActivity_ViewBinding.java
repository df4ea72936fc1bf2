/*
 * Binds the notice screen's title and back row into FileActivity and routes clicks on the back row
 * and both document rows to its onClick. The view references are kept so unbind can detach the
 * listeners, and unbind may run only once.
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

public class FileActivity_ViewBinding implements Unbinder {
  private FileActivity target;

  private View viewLayBack;

  /**
   * The document rows have no field in the activity, so this field and viewFileName2 are the only
   * references kept, used just to remove their listeners in unbind.
   */
  private View viewFileName1;

  private View viewFileName2;

  @UiThread
  public FileActivity_ViewBinding(FileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileActivity_ViewBinding(final FileActivity target, View source) {
    this.target = target;

    View view;
    // The activity's tv_title field is bound to the view with id tv_tag; the lookup throws if that
    // view is missing or is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_title'", TextView.class);
    // Found once and then cast, because the same view both fills a field and takes a click
    // listener.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    viewLayBack = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file_name_1, "method 'onClick'");
    viewFileName1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file_name_2, "method 'onClick'");
    viewFileName2 = view;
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
    FileActivity target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lay_back = null;

    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
    viewFileName1.setOnClickListener(null);
    viewFileName1 = null;
    viewFileName2.setOnClickListener(null);
    viewFileName2 = null;
  }
}
