/*
 * Connects PlateNumberInputActivity's annotated fields to views found under a source view, and
 * routes clicks on the back layout and the submit button to the activity's onClick through
 * debouncing listeners. The constructor resolves each required view by id and type; unbind
 * reverses this by nulling the fields and removing both listeners, and succeeds only once per
 * binding.
 */
package evrerio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;

public class PlateNumberInputActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private PlateNumberInputActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View viewLayBack;

  private View viewBtnPasswordInput;

  @UiThread
  public PlateNumberInputActivity_ViewBinding(final PlateNumberInputActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, with a message naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    viewLayBack = view;
    // The debouncing listener keeps rapid repeat taps from invoking onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.gpvPlateNumber = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber, "field 'gpvPlateNumber'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.btnPasswordInput, "field 'btnPasswordInput' and method 'onClick'");
    target.btnPasswordInput = Utils.castView(view, R.id.btnPasswordInput, "field 'btnPasswordInput'", Button.class);
    viewBtnPasswordInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    target.iv_scan_car_number = Utils.findRequiredViewAsType(source, R.id.iv_scan_car_number, "field 'iv_scan_car_number'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateNumberInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any repeat call hits the exception above.
    this.target = null;

    target.lay_back = null;
    target.tv_tag = null;
    target.gpvPlateNumber = null;
    target.btnPasswordInput = null;
    target.viewKeyboard = null;
    target.iv_scan_car_number = null;

    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
    viewBtnPasswordInput.setOnClickListener(null);
    viewBtnPasswordInput = null;
  }
}
