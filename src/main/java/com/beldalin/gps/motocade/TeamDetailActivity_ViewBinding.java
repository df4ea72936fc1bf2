/*
 * Connects TeamDetailActivity's annotated view fields to the matching views found under source and
 * sends clicks on four of them to the activity's onClick. The constructor looks up every view by
 * id and stores it in the target's field, keeping the four clickable views in local fields. unbind
 * nulls every view field and detaches those four listeners, so the activity keeps no views after
 * it is destroyed. It must run only once.
 */
package com.beldalin.gps.motocade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldalin.gps.R;
import com.e6.view.TagLayout;

public class TeamDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to tell whether the bindings
     * were already cleared.
     */
    private TeamDetailActivity target;

    /**
     * These four fields hold, in order, the bill-count layout, the score layout, the right button
     * and the center button, so unbind can remove their listeners.
     */
    private View view2131297057;
    private View view2131297145;
    private View view2131296360;
    private View view2131296396;

    @UiThread
    public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an exception when the id is missing or the view has the
        // wrong type; the quoted text names the field in that error.
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_activity_team_detail_company, "field 'tvCompany'", TextView.class);
        target.tvCompanyCity = Utils.findRequiredViewAsType(source, R.id.tv_activity_team_detail_company_city, "field 'tvCompanyCity'", TextView.class);
        target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_activity_team_detail_route, "field 'tvRoute'", TextView.class);
        target.layRoute = Utils.findRequiredViewAsType(source, R.id.lay_team_detail_route, "field 'layRoute'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_activity_team_detail_count, "field 'tvCount'", TextView.class);
        target.layCount = Utils.findRequiredViewAsType(source, R.id.lay_team_detail_count, "field 'layCount'", LinearLayout.class);
        target.tvTeamSize = Utils.findRequiredViewAsType(source, R.id.tv_activity_team_detail_size, "field 'tvTeamSize'", TextView.class);
        target.layTeamSize = Utils.findRequiredViewAsType(source, R.id.lay_activity_team_detail_teamsize, "field 'layTeamSize'", LinearLayout.class);
        target.tvCoopCount = Utils.findRequiredViewAsType(source, R.id.tv_activity_team_detail_coop_count, "field 'tvCoopCount'", TextView.class);
        // The view is found once and then cast, so the same instance is stored in the field and
        // gets the click listener.
        view = Utils.findRequiredView(source, R.id.lay_team_detail_coop_count, "field 'layCoopCount' and method 'onClick'");
        target.layCoopCount = Utils.castView(view, R.id.lay_team_detail_coop_count, "field 'layCoopCount'", LinearLayout.class);
        view2131297057 = view;
        // DebouncingOnClickListener drops rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rating bar is bound by the seekbar id and cast to RatingBar.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.seekbar_activity_team_detail, "field 'ratingBar'", RatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_activity_team_detail_score, "field 'tvScore'", TextView.class);
        // Clicks on the score layout reach onClick, which opens the evaluation screen once a score
        // is loaded.
        view = Utils.findRequiredView(source, R.id.lay_activity_team_detail_score, "field 'layScore' and method 'onClick'");
        target.layScore = Utils.castView(view, R.id.lay_activity_team_detail_score, "field 'layScore'", LinearLayout.class);
        view2131297145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.taglayout_layout_team_detail_impression, "field 'tagLayout'", TagLayout.class);
        target.tvTeamDesc = Utils.findRequiredViewAsType(source, R.id.tv_layout_team_deatail_desc, "field 'tvTeamDesc'", TextView.class);
        target.layDesc = Utils.findRequiredViewAsType(source, R.id.lay_activity_team_detail_desc, "field 'layDesc'", LinearLayout.class);
        target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", Button.class);
        // The center button is both a bound field and an onClick source; its listener is stored in
        // view2131296396.
        view = Utils.findRequiredView(source, R.id.btn_center, "field 'btn_center' and method 'onClick'");
        target.btn_center = Utils.castView(view, R.id.btn_center, "field 'btn_center'", Button.class);
        view2131296396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The right button is stored in view2131296360, which differs from the center button's
        // holder name.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
        view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The button bar is bound without a click listener; its visibility is controlled by the
        // activity.
        target.lay_team_btns = Utils.findRequiredViewAsType(source, R.id.lay_team_btns, "field 'lay_team_btns'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamDetailActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so any call made while this one is running also
        // throws.
        this.target = null;

        // All twenty view fields are set to null, and any later access to them in the activity
        // gets null.
        target.tvCompany = null;
        target.tvCompanyCity = null;
        target.tvRoute = null;
        target.layRoute = null;
        target.tvCount = null;
        target.layCount = null;
        target.tvTeamSize = null;
        target.layTeamSize = null;
        target.tvCoopCount = null;
        target.layCoopCount = null;
        target.ratingBar = null;
        target.tvScore = null;
        target.layScore = null;
        target.tagLayout = null;
        target.tvTeamDesc = null;
        target.layDesc = null;
        target.btn_left = null;
        target.btn_center = null;
        target.btn_right = null;
        target.lay_team_btns = null;

        // Removing each listener drops the anonymous listener's reference to the activity held by
        // that view.
        view2131297057.setOnClickListener(null);
        view2131297057 = null;
        view2131297145.setOnClickListener(null);
        view2131297145 = null;
        view2131296396.setOnClickListener(null);
        view2131296396 = null;
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
    }
}
