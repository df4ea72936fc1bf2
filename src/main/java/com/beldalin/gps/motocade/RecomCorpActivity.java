/*
 * Screen for recommended companies, with a province filter. The header button opens
 * ProvinceSelectActivity with the current selection. The returned province list is shown as text
 * items in the horizontal filter row and handed to the TeamRecruitmentFragment shown in the
 * container. The selection is kept as one joined string so it can be sent back on the next visit.
 * The activity registers with AppManager when created and is removed from it when destroyed.
 */
package com.beldalin.gps.motocade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.Province;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StatusBarUtil;

import java.util.List;

public class RecomCorpActivity extends AppCompatActivity {

    private LinearLayout filterContainer;
    private HorizontalScrollView filterScroll;
    /**
     * Request code for the province selection. onActivityResult matches on it.
     */
    private final int defaultCode = 0;
    private List<Province> provinces;
    private TextView operateView;
    /**
     * The selected province names joined by 、 and sent to the selector under proSel. It starts
     * empty.
     */
    private String selectedProvinces = "";
    private TeamRecruitmentFragment provinceFragment;
    private TextView tagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(RecomCorpActivity.this).inflate(R.layout.activity_motocade, null);
        setContentView(view);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

        AppManager.getInstance().addActivity(this);
        setupViews();
    }

    private void setupViews() {
        filterScroll = (HorizontalScrollView) findViewById(R.id.hs_activity_motocade_filter_info);
        filterContainer = (LinearLayout) findViewById(R.id.lay_activity_motocade_filter_info);
        filterScroll.setVisibility(View.VISIBLE);
        findViewById(R.id.lay_back).setOnClickListener(view -> finish());
        tagView = (TextView) findViewById(R.id.tv_tag);
        tagView.setText("企业推荐");
        operateView = (TextView) findViewById(R.id.tv_operate_2);
        operateView.setVisibility(View.VISIBLE);
        operateView.setText("筛选");
        operateView.setOnClickListener(view -> {
            AppUtils.disableClickTemporarily(operateView);
            Intent selectIntent = new Intent(RecomCorpActivity.this, ProvinceSelectActivity.class);
            // Tells the selector which activity class started it.
            selectIntent.putExtra("retClass", this.getClass());
            selectIntent.putExtra("proSel", selectedProvinces);
            startActivityForResult(selectIntent, defaultCode);
        });

        FragmentManager fm = getSupportFragmentManager();
        // Reuses the fragment restored after recreation and adds a new one only when none exists.
        provinceFragment = (TeamRecruitmentFragment) fm.findFragmentById(R.id.container_activity_motocade);
        if (provinceFragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            provinceFragment = new TeamRecruitmentFragment();
            transaction.add(R.id.container_activity_motocade, provinceFragment);
            transaction.show(provinceFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request changes the filter. A cancelled selection keeps the
        // current filter and list.
        if (Activity.RESULT_OK == resultCode && defaultCode == requestCode) {
            // The joined string and the row are cleared first, so each result replaces the earlier
            // selection instead of adding to it.
            selectedProvinces = "";
            filterScroll.setVisibility(View.VISIBLE);
            filterContainer.removeAllViews();
            // The result intent must carry the list under this exact key. Without it, the isEmpty
            // check below throws.
            provinces = data.getParcelableArrayListExtra("privinces");
            if (!provinces.isEmpty()) {
                for (int i = 0; i < provinces.size(); i++) {
                    String suffix = "";
                    // Every name but the last gets a 、 suffix. For example, A, B, C becomes the
                    // string A、B、C and three items reading A、, B、 and C.
                    if (i != provinces.size() - 1) {
                        suffix = "、";
                    }
                    selectedProvinces += provinces.get(i).getProvinceName() + suffix;
                    filterContainer.addView(createFilterItem(provinces.get(i).getProvinceName() + suffix));
                }
            } else {
                // An empty selection shows a single placeholder taken from the filter string
                // resource, and selectedProvinces stays empty.
                filterContainer.addView(createFilterItem(getResources().getString(R.string.filter)));
            }
            if (provinceFragment != null) {
                // The fragment receives the same list, including when it is empty.
                provinceFragment.setProvinces(provinces);
            }
        }
    }

    /**
     * Builds one non-clickable item for the filter row, with centred text at size 17 in a fixed
     * light colour.
     */
    private TextView createFilterItem(String text) {
        TextView tv = new TextView(RecomCorpActivity.this);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(17);
        tv.setTextColor(Color.parseColor("#cfdde9"));
        return tv;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

}
