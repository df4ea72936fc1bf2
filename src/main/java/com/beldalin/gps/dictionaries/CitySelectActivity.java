/*
 * Shows the cities under one province as a grid in a dialog-like window and returns the picked
 * city to its caller. onCreate sets up the window, registers with AppManager, binds the views and
 * fills the grid from CityDictionary using the "pId" extra. A tap on a city puts its ids and name
 * into a result intent and finishes the screen, while a tap outside the window or Back just closes
 * it.
 */
package com.beldalin.gps.dictionaries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.util.AppManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CitySelectActivity extends Activity {

    @BindView(R.id.city_proPanel)
    GridView gd_city;

    private CityAdapter adapter;
    private Activity activity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the window would not be sent ACTION_OUTSIDE, so onTouchEvent could not
        // close the screen on a tap outside it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.hdc_cityselect);
        AppManager.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);
        activity = this;
        loadCities();
    }

    private void loadCities() {
        try {
            List<CityBean> cities = CityDictionary.getCitiesByParent(getIntent().getStringExtra("pId"));
            // When the caller passes "allPC" as the "allPC" extra, a whole-province entry carrying
            // the province id goes in at index 0, and every real city moves down one place.
            if ("allPC".equals(getIntent().getStringExtra("allPC"))) {
                CityBean bean = new CityBean();
                bean.setId(getIntent().getStringExtra("pId"));
                bean.setName("全省");
                cities.add(0, bean);
            }
            adapter = new CityAdapter(activity, cities);
            gd_city.setAdapter(adapter);
            gd_city.setOnItemClickListener((adapterView, v, position, l) -> {
                // Position indexes the adapter's list, so it counts the extra whole-province entry
                // when one was added.
                CityBean cb = (CityBean) adapter.getCities().get(position);
                Intent     it = new Intent();
                it.setClass(activity, ProvinceSelectActivity.class);
                it.putExtra("pId", cb.getfId());
                it.putExtra("cId", cb.getId());

                // Index 0 is the whole-province entry only in allPC mode; it takes its name from
                // the "pName" extra and is not saved as a recent city.
                if (("allPC".equals(getIntent().getStringExtra("allPC")) && position == 0)) {
                    it.putExtra("cName", getIntent().getStringExtra("pName"));
                } else {
                    it.putExtra("cName", cb.getName());
                    CityDictionary.saveRecentCity(cb);
                }

                setResult(RESULT_OK, it);
                finish();
            });
        } catch (Exception e) {
            // A failure while loading, such as one thrown by CityDictionary, is only logged and
            // can leave the grid empty.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreate stopped before binding; unbind clears the bound grid
        // field.
        if (null != unbinder) {unbinder.unbind();}
        AppManager.getInstance().finishActivity(this);
    }

}
