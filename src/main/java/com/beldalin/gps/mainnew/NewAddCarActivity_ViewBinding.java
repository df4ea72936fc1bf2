/*
 * Connects the views of an inflated layout to fields of a NewAddCarActivity and routes their
 * clicks to its onClick method. The constructor looks up each view by resource id inside the given
 * source view, casts it and stores it in the activity's field. For twenty-one of these views it
 * also installs a debounced listener whose doClick passes the clicked view on to target.onClick.
 * This object keeps its own copy of those clickable views, because unbind first clears the
 * activity's fields and still needs the views afterwards to detach their listeners. Only the first
 * call to unbind on an instance succeeds; a second call throws.
 */
package com.beldalin.gps.mainnew;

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
 * Implementing Unbinder lets a caller hold this instance as a plain Unbinder and release every
 * binding with one unbind call.
 */
public class NewAddCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind uses its
   * null state to detect a repeated call.
   */
  private NewAddCarActivity target;

  /**
   * Each field below holds one view that was given a click listener. They duplicate references the
   * activity also holds, so unbind can still reach the views after nulling the activity's fields.
   * Views bound without a listener have no such copy.
   */
  private View layBackView;
  private View imgCloseToastView;
  private View lay1View;
  private View imgSfzView;
  private View imgSfzBackView;
  private View imgJiashizhengView;
  private View imgCongyeView;
  private View lay2View;
  private View tvCarnoView;
  private View tvCarlvView;
  private View tvCargouzaoView;
  private View imgXingshiView;
  private View imgDaoluView;
  private View imgCarphotoView;
  private View imgShuangjiaView;
  private View layShuangjiaView;
  private View imgJianguanView;
  private View layJianguanView;
  private View btnNextView;
  private View btnComfirmView;
  private View layParentView;

  @UiThread
  public NewAddCarActivity_ViewBinding(NewAddCarActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It carries the uncast View from the lookup
    // to the cast, to the stored copy and to the listener.
    View view;
    // findRequiredViewAsType looks up and casts in one step. If the id is absent, or the view is
    // not a TextView, it throws IllegalStateException with the quoted description in the message.
    // A layout without tv_back therefore fails here at bind time instead of leaving a null field.
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    // Clickable views are first looked up as a plain View, so the same object can be cast for the
    // field and also given the listener. The description names both the field and the method, so a
    // failure message shows both uses.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'lay_back' and method 'onClick'");
    // castView throws IllegalStateException if the view found under lay_back is not a
    // LinearLayout.
    target.lay_back = Utils.castView(view, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
    layBackView = view;
    // The anonymous listener captures the constructor parameter target, not the field. Nulling
    // this.target in unbind therefore does not stop it; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener uses one flag shared by all its instances and re-enables it on a
      // post to the main thread. A second tap, even on a different bound view, that lands before
      // that post runs is dropped, so onClick runs once.
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_closetoast, "field 'img_closetoast' and method 'onClick'");
    target.img_closetoast = Utils.castView(view, R.id.img_closetoast, "field 'img_closetoast'", ImageView.class);
    imgCloseToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views such as lay_toast and tv_step2 take the one-step lookup and keep no copy here, since
    // unbind has no listener to remove from them.
    target.lay_toast = Utils.findRequiredViewAsType(source, R.id.lay_toast, "field 'lay_toast'", LinearLayout.class);
    target.tv_step2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tv_step2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_1, "field 'lay_1' and method 'onClick'");
    target.lay_1 = Utils.castView(view, R.id.lay_1, "field 'lay_1'", LinearLayout.class);
    lay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_add_name = Utils.findRequiredViewAsType(source, R.id.et_add_name, "field 'et_add_name'", EditText.class);
    target.et_sfnhaoma = Utils.findRequiredViewAsType(source, R.id.et_sfnhaoma, "field 'et_sfnhaoma'", EditText.class);
    // Although named like the edit fields around them, et_sfz_start and et_sfz_end are cast to
    // TextView. The activity's fields must be declared as TextView or a supertype for this
    // assignment to compile.
    target.et_sfz_start = Utils.findRequiredViewAsType(source, R.id.et_sfz_start, "field 'et_sfz_start'", TextView.class);
    target.et_sfz_end = Utils.findRequiredViewAsType(source, R.id.et_sfz_end, "field 'et_sfz_end'", TextView.class);
    target.et_driverphone = Utils.findRequiredViewAsType(source, R.id.et_driverphone, "field 'et_driverphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_sfz, "field 'img_sfz' and method 'onClick'");
    target.img_sfz = Utils.castView(view, R.id.img_sfz, "field 'img_sfz'", ImageView.class);
    imgSfzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sfz_back, "field 'img_sfz_back' and method 'onClick'");
    target.img_sfz_back = Utils.castView(view, R.id.img_sfz_back, "field 'img_sfz_back'", ImageView.class);
    imgSfzBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // img_sfz_load and img_sfz_load_back get no listener, unlike img_sfz and img_sfz_back bound
    // just before them. Their only handling here is the lookup and, in unbind, clearing the field.
    target.img_sfz_load = Utils.findRequiredViewAsType(source, R.id.img_sfz_load, "field 'img_sfz_load'", ImageView.class);
    target.img_sfz_load_back = Utils.findRequiredViewAsType(source, R.id.img_sfz_load_back, "field 'img_sfz_load_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_jiashizheng, "field 'img_jiashizheng' and method 'onClick'");
    target.img_jiashizheng = Utils.castView(view, R.id.img_jiashizheng, "field 'img_jiashizheng'", ImageView.class);
    imgJiashizhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_jiashizheng_load = Utils.findRequiredViewAsType(source, R.id.img_jiashizheng_load, "field 'img_jiashizheng_load'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_congye, "field 'img_congye' and method 'onClick'");
    target.img_congye = Utils.castView(view, R.id.img_congye, "field 'img_congye'", ImageView.class);
    imgCongyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_congye_load = Utils.findRequiredViewAsType(source, R.id.img_congye_load, "field 'img_congye_load'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_2, "field 'lay_2' and method 'onClick'");
    target.lay_2 = Utils.castView(view, R.id.lay_2, "field 'lay_2'", LinearLayout.class);
    lay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lay_driverinfo, and lay_carinfo further down, are bound as LinearLayout fields with no click
    // handler, unlike lay_1 and lay_2.
    target.lay_driverinfo = Utils.findRequiredViewAsType(source, R.id.lay_driverinfo, "field 'lay_driverinfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_carno, "field 'tv_carno' and method 'onClick'");
    target.tv_carno = Utils.castView(view, R.id.tv_carno, "field 'tv_carno'", TextView.class);
    tvCarnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carlv, "field 'tv_carlv' and method 'onClick'");
    target.tv_carlv = Utils.castView(view, R.id.tv_carlv, "field 'tv_carlv'", TextView.class);
    tvCarlvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // et_weight and et_tiji are EditText fields with no listener. This class does nothing for them
    // beyond the lookup and, in unbind, clearing the field.
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.et_tiji = Utils.findRequiredViewAsType(source, R.id.et_tiji, "field 'et_tiji'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cargouzao, "field 'tv_cargouzao' and method 'onClick'");
    target.tv_cargouzao = Utils.castView(view, R.id.tv_cargouzao, "field 'tv_cargouzao'", TextView.class);
    tvCargouzaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_xingshi, "field 'img_xingshi' and method 'onClick'");
    target.img_xingshi = Utils.castView(view, R.id.img_xingshi, "field 'img_xingshi'", ImageView.class);
    imgXingshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_xingshi_load = Utils.findRequiredViewAsType(source, R.id.img_xingshi_load, "field 'img_xingshi_load'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_daolu, "field 'img_daolu' and method 'onClick'");
    target.img_daolu = Utils.castView(view, R.id.img_daolu, "field 'img_daolu'", ImageView.class);
    imgDaoluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_daolu_load = Utils.findRequiredViewAsType(source, R.id.img_daolu_load, "field 'img_daolu_load'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_carphoto, "field 'img_carphoto' and method 'onClick'");
    target.img_carphoto = Utils.castView(view, R.id.img_carphoto, "field 'img_carphoto'", ImageView.class);
    imgCarphotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_carphoto_load = Utils.findRequiredViewAsType(source, R.id.img_carphoto_load, "field 'img_carphoto_load'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_shuangjia, "field 'img_shuangjia' and method 'onClick'");
    target.img_shuangjia = Utils.castView(view, R.id.img_shuangjia, "field 'img_shuangjia'", ImageView.class);
    imgShuangjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both img_shuangjia and lay_shuangjia send clicks to the same onClick. A tap on either one
    // reaches the handler, and the view argument passed in is all that tells the two apart.
    view = Utils.findRequiredView(source, R.id.lay_shuangjia, "field 'lay_shuangjia' and method 'onClick'");
    target.lay_shuangjia = Utils.castView(view, R.id.lay_shuangjia, "field 'lay_shuangjia'", LinearLayout.class);
    layShuangjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jianguan, "field 'img_jianguan' and method 'onClick'");
    target.img_jianguan = Utils.castView(view, R.id.img_jianguan, "field 'img_jianguan'", ImageView.class);
    imgJianguanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_jianguan, "field 'lay_jianguan' and method 'onClick'");
    target.lay_jianguan = Utils.castView(view, R.id.lay_jianguan, "field 'lay_jianguan'", LinearLayout.class);
    layJianguanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lay_carinfo = Utils.findRequiredViewAsType(source, R.id.lay_carinfo, "field 'lay_carinfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'btn_comfirm' and method 'onClick'");
    target.btn_comfirm = Utils.castView(view, R.id.btn_comfirm, "field 'btn_comfirm'", Button.class);
    btnComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lay_parent gets a listener too, so taps on it that no clickable child consumes also reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.lay_parent, "field 'lay_parent' and method 'onClick'");
    target.lay_parent = Utils.castView(view, R.id.lay_parent, "field 'lay_parent'", LinearLayout.class);
    layParentView = view;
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
    // The field is copied to a local before it is cleared, so the rest of the method can still
    // reach the activity.
    NewAddCarActivity target = this.target;
    // A second call finds the field already null and throws. Each instance therefore unbinds at
    // most once, and callers must not invoke it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before doing anything else means a later call hits the check above, even
    // if this call fails partway through.
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree. Any activity
    // code that reads these fields afterwards sees null.
    target.tv_back = null;
    target.lay_back = null;
    target.tv_tag = null;
    target.img_closetoast = null;
    target.lay_toast = null;
    target.tv_step2 = null;
    target.lay_1 = null;
    target.et_add_name = null;
    target.et_sfnhaoma = null;
    target.et_sfz_start = null;
    target.et_sfz_end = null;
    target.et_driverphone = null;
    target.img_sfz = null;
    target.img_sfz_back = null;
    target.img_sfz_load = null;
    target.img_sfz_load_back = null;
    target.img_jiashizheng = null;
    target.img_jiashizheng_load = null;
    target.img_congye = null;
    target.img_congye_load = null;
    target.lay_2 = null;
    target.lay_driverinfo = null;
    target.tv_carno = null;
    target.tv_carlv = null;
    target.et_weight = null;
    target.et_tiji = null;
    target.tv_cargouzao = null;
    target.img_xingshi = null;
    target.img_xingshi_load = null;
    target.img_daolu = null;
    target.img_daolu_load = null;
    target.img_carphoto = null;
    target.img_carphoto_load = null;
    target.img_shuangjia = null;
    target.lay_shuangjia = null;
    target.img_jianguan = null;
    target.lay_jianguan = null;
    target.lay_carinfo = null;
    target.btn_next = null;
    target.btn_comfirm = null;
    target.lay_parent = null;

    // Removing each listener breaks the chain from view to listener to activity, because each
    // listener captures the activity. The stored copy is nulled right after, so this object also
    // lets go of the view.
    layBackView.setOnClickListener(null);
    layBackView = null;
    imgCloseToastView.setOnClickListener(null);
    imgCloseToastView = null;
    lay1View.setOnClickListener(null);
    lay1View = null;
    imgSfzView.setOnClickListener(null);
    imgSfzView = null;
    imgSfzBackView.setOnClickListener(null);
    imgSfzBackView = null;
    imgJiashizhengView.setOnClickListener(null);
    imgJiashizhengView = null;
    imgCongyeView.setOnClickListener(null);
    imgCongyeView = null;
    lay2View.setOnClickListener(null);
    lay2View = null;
    tvCarnoView.setOnClickListener(null);
    tvCarnoView = null;
    tvCarlvView.setOnClickListener(null);
    tvCarlvView = null;
    tvCargouzaoView.setOnClickListener(null);
    tvCargouzaoView = null;
    imgXingshiView.setOnClickListener(null);
    imgXingshiView = null;
    imgDaoluView.setOnClickListener(null);
    imgDaoluView = null;
    imgCarphotoView.setOnClickListener(null);
    imgCarphotoView = null;
    imgShuangjiaView.setOnClickListener(null);
    imgShuangjiaView = null;
    layShuangjiaView.setOnClickListener(null);
    layShuangjiaView = null;
    imgJianguanView.setOnClickListener(null);
    imgJianguanView = null;
    layJianguanView.setOnClickListener(null);
    layJianguanView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
    // layParentView is the last clickable view. Each view that got a listener in the constructor
    // is detached in this sequence, one pair of lines per view.
    layParentView.setOnClickListener(null);
    layParentView = null;
  }
}
