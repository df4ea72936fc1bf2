/*
 * Walks the user through a three-step province, city and county pick and returns the chosen area
 * to the caller as "cId" and "cName" extras. currentLevel (1 province, 2 city, 3 county) decides
 * which new list fragment showFragment puts in fl_content and which tab label is highlighted. The
 * fragments call back through the three listener methods, which store the picked ids and move to
 * the next level. A city with no counties, or any county, ends the screen with RESULT_OK. The tabs
 * can also be tapped to move between levels, but only to a level whose parent ids are set.
 */
package com.beldalin.gps.dictionaries;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CountySelectActivity extends AppCompatActivity implements View.OnClickListener, CityListFragment.OnCitySelectedListener, DistrictListFragment.OnDistrictSelectedListener, ProvinceFragment.OnProvinceSelectedListener {

    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.tv_tag)
    TextView tv_title;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_county)
    TextView tv_county;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    private String provinceId;
    private String cityId;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String selectedId;
    private Unbinder unbinder;
    private String allName;

    private FragmentManager fragmentManager;
    /**
     * Starts at 0, so the first performClick on tv_province in setupViews passes its same-level
     * check and shows level 1.
     */
    private int currentLevel;

    private ProvinceFragment provinceFragment;
    private CityListFragment cityFragment;
    private DistrictListFragment countyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mRootView = LayoutInflater.from(this).inflate(R.layout.hdc_countyselect, null);
        setContentView(mRootView);

        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

        unbinder = ButterKnife.bind(this);
        // Handed unchanged to every list fragment as its "allName" argument.
        allName = getIntent().getStringExtra("allName");

        AppManager.getInstance().addActivity(this);
        // Loads the raw counties resource into the shared static field each time this screen is
        // created.
        countiesData = readStream(getResources().openRawResource(R.raw.counties));

        setupViews();
    }

    private void setupViews() {
        String tag = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(tag)) {
            tv_title.setText(tag);
        } else {
            tv_title.setText("选择省市区");
        }
        lay_back.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_county.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // Goes through onClick so that the first list is shown by the same level logic as a tap.
        tv_province.performClick();
    }

    private void showFragment() {
        FragmentManager supportFM = fragmentManager;
        FragmentTransaction transaction = supportFM.beginTransaction();
        Bundle bundle = new Bundle();
        // Each call builds a fresh fragment and replaces whatever is in fl_content, without adding
        // the transaction to the back stack. Level 2 reads provinceId and level 3 reads cityId,
        // which onClick checks and the callbacks set before they change the level.
        switch (currentLevel) {
            case 1:
                provinceFragment = new ProvinceFragment();
                provinceFragment.setOnProvinceSelectedListener(this);
                bundle.putString("allName",allName);
                provinceFragment.setArguments(bundle);
                transaction.replace(R.id.fl_content, provinceFragment);
                break;
            case 2:
                cityFragment = new CityListFragment();
                bundle.putString("pId", provinceId);
                bundle.putString("allName",allName);
                cityFragment.setArguments(bundle);
                cityFragment.setOnCitySelectedListener(this);
                transaction.replace(R.id.fl_content, cityFragment);
                break;
            case 3:
                countyFragment = new DistrictListFragment();
                bundle.putString("cId", cityId);
                bundle.putString("allName",allName);
                countyFragment.setArguments(bundle);
                countyFragment.setOnDistrictSelectedListener(this);
                transaction.replace(R.id.fl_content, countyFragment);
                break;
        }

        transaction.commit();

        // The tab of the current level is drawn in blue (#368ee0) and the other two in grey
        // (#666666).
        if (currentLevel == 1)
            tv_province.setTextColor(Color.parseColor("#368ee0"));
        else
            tv_province.setTextColor(Color.parseColor("#666666"));
        if (currentLevel == 2)
            tv_city.setTextColor(Color.parseColor("#368ee0"));
        else
            tv_city.setTextColor(Color.parseColor("#666666"));
        if (currentLevel == 3)
            tv_county.setTextColor(Color.parseColor("#368ee0"));
        else
            tv_county.setTextColor(Color.parseColor("#666666"));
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
        if (null != unbinder) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.tv_province:
                // A tap on the tab of the level already shown does nothing, so the same fragment
                // is not rebuilt.
                if (currentLevel == 1) return;
                currentLevel = 1;
                showFragment();
                break;
            case R.id.tv_city:
                if (currentLevel == 2) return;
                if (TextUtils.isEmpty(provinceId)) {
                    ToastUtil.showText("请先选择省");
                    return;
                }
                currentLevel = 2;
                showFragment();
                break;
            case R.id.tv_county:
                if (currentLevel == 3) return;
                // The county tab needs both ids. After a new province pick cityId is null, so this
                // tab stays blocked until a city is picked again.
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)) {
                    ToastUtil.showText("请先选择省市");
                    return;
                }
                currentLevel = 3;
                showFragment();
                break;
        }
    }

    @Override
    public void onProvinceSelected(String provinceId, String provinceName) {
        // provinceId becomes the "pId" argument of the next city list.
        this.provinceId = provinceId;
        this.provinceName = provinceName;

        tv_province.setText(provinceName);

        // Picking a province moves straight to the city list. A cityId from an earlier pick is
        // cleared until a new city is chosen.
        this.cityId = null;
        currentLevel = 2;
        showFragment();
    }

    @Override
    public void onCitySelected(String cityId, String cityName, String areaId, String areaName) {
        // cityId is kept so the county tab check and the county list's "cId" argument can use it.
        this.cityId = cityId;
        this.cityName = cityName;
        tv_city.setText(cityName);
        if (CityDictionary.getCountiesByCity(cityId).size() < 1) {  // 如果市下面没有县，那么直接关闭该窗体，并返回当前市
            // The result uses the same "cId" and "cName" keys as onDistrictSelected, so the caller
            // reads either outcome the same way.
            Intent it = new Intent();
            it.putExtra("cId", cityId);
            it.putExtra("cName", areaName);
            setResult(RESULT_OK, it);
            finish();
        } else {
            currentLevel = 3;
            showFragment();
        }
    }

    @Override
    public void onDistrictSelected(String countyId, String countyName) {
        // A county ends the walk: its id and name are returned with no further checks.
        tv_county.setText(countyName);
        Intent it = new Intent();
        it.putExtra("cId", countyId);
        it.putExtra("cName", countyName);
        setResult(RESULT_OK, it);
        finish();
    }

    // 读取整个流的内容，行之间不加换行符
    String readStream(InputStream is) {
        // InputStreamReader here decodes with the platform default charset. For input lines "ab"
        // and "cd" the result is "abcd".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer res = new StringBuffer();
        try {
            String line;

            while ((line = reader.readLine()) != null) {
                res.append(line);
            }
        } catch (IOException ex) {
            // A read error is logged, and the text read up to that point is still returned.
            ex.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the stream that was passed in.
                reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return res.toString();
    }

    /**
     * Public and static, so it outlives this activity and holds the counties text from the latest
     * onCreate.
     */
    public static String countiesData;
}
