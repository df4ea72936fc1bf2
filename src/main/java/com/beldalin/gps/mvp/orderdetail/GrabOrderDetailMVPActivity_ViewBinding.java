/*
 * Looks up each view the detail activity needs by resource ID and stores it in the matching field
 * of that activity, then clears those fields again on unbind. The constructor and unbind form a
 * pair: the constructor fills the fields from a root view, and unbind nulls the same fields and
 * drops the activity reference, so a binding can be released only once. A field added to the
 * activity needs a lookup line here and a matching null line in unbind, or it keeps its view after
 * unbinding.
 */
package com.beldalin.gps.mvp.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.beldalin.gps.R;

public class GrabOrderDetailMVPActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is set to null by unbind, and that null is how a second
     * unbind call is detected.
     */
    private GrabOrderDetailMVPActivity target;

    /**
     * Searches from the window's decor view, so any view in the activity's whole window can be
     * found. It has to run after the activity's content view is set, because before that the IDs
     * are not in the hierarchy and the required lookups throw.
     */
    @UiThread
    public GrabOrderDetailMVPActivity_ViewBinding(GrabOrderDetailMVPActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call throws if the ID is absent under source or the view is not
     * of the requested class. The quoted field text only names the field in that error, so a
     * layout change that drops or retypes a view fails here at binding time rather than later as a
     * null field.
     */
    @UiThread
    public GrabOrderDetailMVPActivity_ViewBinding(GrabOrderDetailMVPActivity target, View source) {
        // Stored before the lookups so that unbind can reach the activity later.
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);

        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        // The field and ID names differ here: tv_reward is filled from R.id.reward_tv, so a rename
        // on either side has to keep this pairing.
        target.tv_reward = Utils.findRequiredViewAsType(source, R.id.reward_tv, "field 'tv_reward'", TextView.class);
        target.lcarr_list = Utils.findRequiredViewAsType(source, R.id.lcarr_list, "field 'lcarr_list'", RecyclerView.class);
        // The requested class must match the field's declared type, which for this field is
        // AppCompatTextView rather than TextView.
        target.tv_licheng = Utils.findRequiredViewAsType(source, R.id.tv_licheng, "field 'tv_licheng'", AppCompatTextView.class);
        target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
        target.lb_need = Utils.findRequiredViewAsType(source, R.id.lb_need, "field 'lb_need'", TextView.class);

        target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
        target.tv_tail_plate = Utils.findRequiredViewAsType(source, R.id.tv_tail_plate, "field 'tv_tail_plate'", TextView.class);

        target.tv_thecontent = Utils.findRequiredViewAsType(source, R.id.tv_thecontent, "field 'tv_thecontent'", TextView.class);


        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
        target.tv_maohao = Utils.findRequiredViewAsType(source, R.id.tv_maohao, "field 'tv_maohao'", TextView.class);
        target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
        target.tv_maohao1 = Utils.findRequiredViewAsType(source, R.id.tv_maohao1, "field 'tv_maohao1'", TextView.class);
        target.tv_sec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tv_sec'", TextView.class);
        target.layout_time_all = Utils.findRequiredViewAsType(source, R.id.layout_time_all, "field 'layout_time_all'", LinearLayout.class);


        // Bound as a Button, so the layout view with this ID must be a Button or a subclass of it.
        target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", Button.class);

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_xuqiuremark = Utils.findRequiredViewAsType(source, R.id.tv_xuqiuremark, "field 'tv_xuqiuremark'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_isSuper = Utils.findRequiredViewAsType(source, R.id.tv_isSuper, "field 'tv_isSuper'", TextView.class);
        target.tv_meters = Utils.findRequiredViewAsType(source, R.id.tv_meters, "field 'tv_meters'", TextView.class);
        target.lay_moretag = Utils.findRequiredViewAsType(source, R.id.lay_moretag, "field 'lay_moretag'", LinearLayout.class);

        target.ll_form_detail = Utils.findRequiredViewAsType(source, R.id.ll_form_detail, "field 'll_form_detail'", LinearLayout.class);
        target.ll_understand_tab = Utils.findRequiredViewAsType(source, R.id.ll_understand_tab, "field 'll_understand_tab'", LinearLayout.class);
        target.tv_platform_tips = Utils.findRequiredViewAsType(source, R.id.tv_platform_tips, "field 'tv_platform_tips'", TextView.class);
        target.tv_order_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tv_order_tips'", TextView.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", RelativeLayout.class);

        target.iv_close_tips = Utils.findRequiredViewAsType(source, R.id.iv_close_tips, "field 'iv_close_tips'", ImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.ll_no_loc = Utils.findRequiredViewAsType(source, R.id.ll_no_loc, "field 'll_no_loc'", LinearLayout.class);

        target.tv_price_title = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tv_price_title'", TextView.class);

        target.iv_reward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'iv_reward'", ImageView.class);
        target.tv_time_title = Utils.findRequiredViewAsType(source,R.id.tv_time_title,"field 'tv_time_title'",TextView.class);
        target.rl_form_detail = Utils.findRequiredViewAsType(source,R.id.rl_form_detail,"field 'rl_form_detail'",RelativeLayout.class);

        target.sc_form_detail = Utils.findRequiredViewAsType(source,R.id.sc_form_detail,"field 'sc_form_detail'", ScrollView.class);
        target.ll_form_detail_out = Utils.findRequiredViewAsType(source,R.id.ll_form_detail_out,"field 'll_form_detail_out'",LinearLayout.class);

    }

    /**
     * Releases the views so the activity no longer holds references to them once its layout is
     * gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        GrabOrderDetailMVPActivity target = this.target;
        // After the first unbind the target is already null, so a repeated call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, in the same grouping, so none of them keeps a
        // view.
        target.mapView = null;
        target.lay_back = null;

        target.tv_tag = null;
        target.tv_reward = null;
        target.lcarr_list = null;
        target.tv_licheng = null;
        target.tv_goods = null;
        target.lb_need = null;

        target.tv_car = null;
        target.tv_tail_plate = null;

        target.tv_thecontent = null;

        target.tv_price = null;
        target.tv_hour = null;
        target.tv_maohao = null;
        target.tv_min = null;
        target.tv_maohao1 = null;
        target.tv_sec = null;
        target.layout_time_all = null;

        target.tv_sub = null;

        target.tv_time = null;
        target.tv_xuqiuremark = null;
        target.tv_type = null;
        target.tv_company = null;
        target.tv_isSuper = null;
        target.tv_meters = null;
        target.lay_moretag = null;

        target.ll_form_detail = null;
        target.ll_understand_tab = null;
        target.tv_platform_tips = null;
        target.tv_order_tips = null;
        target.ll_tips = null;

        target.iv_close_tips = null;
        target.tv_tips = null;
        target.ll_no_loc = null;

        target.tv_price_title = null;
        target.iv_reward = null;

        target.tv_time_title = null;
        target.rl_form_detail = null;
        target.sc_form_detail = null;
        target.ll_form_detail_out = null;

    }
}
