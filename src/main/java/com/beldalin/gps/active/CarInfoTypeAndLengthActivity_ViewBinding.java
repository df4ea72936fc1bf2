/*
 * Connects the activity's bound view fields to the views in its inflated layout. The constructor
 * looks up nine views by id and casts each to its field's type. Utils.findRequiredViewAsType fails
 * if a view is missing or has the wrong type. unbind clears every field and the target reference,
 * so a second call throws.
 */
package com.beldalin.gps.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.beldalin.gps.view.MyGridView;

public class CarInfoTypeAndLengthActivity_ViewBinding implements Unbinder {
    private CarInfoTypeAndLengthActivity target;

    @UiThread
    public CarInfoTypeAndLengthActivity_ViewBinding(CarInfoTypeAndLengthActivity target, View source) {
        this.target = target;

        // Assigns straight to the activity's package-private fields, which is why those fields
        // cannot be private.
        target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'lay_back'", LinearLayout.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.cartype_gridview = Utils.findRequiredViewAsType(source, R.id.cartype_gridview, "field 'cartype_gridview'", MyGridView.class);
        target.carlength_gridview = Utils.findRequiredViewAsType(source, R.id.carlength_gridview, "field 'carlength_gridview'", MyGridView.class);
        target.et_other_length = Utils.findRequiredViewAsType(source, R.id.et_other_length, "field 'et_other_length'", EditText.class);
        target.btn_other = Utils.findRequiredViewAsType(source, R.id.btn_other, "field 'btn_other'", Button.class);
        target.gouzao_gridview = Utils.findRequiredViewAsType(source, R.id.gouzao_gridview, "field 'gouzao_gridview'", MyGridView.class);
        target.lay_carlv = Utils.findRequiredViewAsType(source, R.id.lay_carlv, "field 'lay_carlv'", LinearLayout.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarInfoTypeAndLengthActivity target = this.target;
        // Clearing the target first makes a repeated unbind fail loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lay_back = null;
        target.tv_tag = null;
        target.cartype_gridview = null;
        target.carlength_gridview = null;
        target.et_other_length = null;
        target.btn_other = null;
        target.gouzao_gridview = null;
        target.lay_carlv = null;
        target.btn_sure = null;
    }
}
