/*
 * Shows a dialog-style grid of cities built from a JSON array passed in the starting intent and
 * returns the tapped city to the caller as an OK result. onCreate sets up the window and registers
 * the screen, then init() parses the data, fills the adapter and installs the click handler that
 * sets the result and finishes. Cancel, back, or a touch outside the window close it without a
 * result, so the caller receives RESULT_CANCELED.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.dictionaries.CityAdapter;
import com.beldalin.gps.util.AppManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	· Description: 选择城市数据
 */
public class CitySelectActivity extends FinalActivity {

	@ViewInject(id = R.id.framedialog)
	FrameLayout framedialog;
	@ViewInject(id = R.id.city_proPanel)
	GridView gd_city; // 城市GridView
	@ViewInject(click = "onCanle", id = R.id.btn_cancle)
	Button btn_cancle; // 取消按钮
	@ViewInject(id = R.id.lay_cancle)
	LinearLayout lay_cancle;

	/**
	 * Holds the list the grid shows; the click handler reads the tapped bean from it by position.
	 */
	private CityAdapter adapter; // 适配器
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets touches outside the window pass to the windows behind it, and together with the
		// next flag delivers ACTION_OUTSIDE, which onTouchEvent uses to close the dialog.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// Must come before setContentView below, or the platform rejects the feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MobclickAgent.updateOnlineConfig(this);
		// Paired with popActivity in onDestroy.
		AppManager.getScreenManager().pushActivity(this);
		setContentView(R.layout.hdc_cityselect);
		activity = this;
		init();
	}
	private void init() {
		try {
			String cityDatas = getIntent().getStringExtra("cityDatas");
			List<CityBean> cityList = new ArrayList<CityBean>();
			// Malformed JSON jumps to the catch below, leaving the grid with no adapter and no
			// click listener.
			JSONArray cityArray = new JSONArray(cityDatas);
			// With the allPC flag, a "全省" entry is put at index 0, so JSON city i shows at
			// position i+1. For example, 3 cities give 4 cells. The province id is stored as this
			// entry's city id, and its province id is never set.
			if ("allPC".equals(getIntent().getStringExtra("allPC"))) {
				CityBean cityBean = new CityBean();
				cityBean.setCityId(getIntent().getStringExtra("provId"));
				cityBean.setCityName("全省");
				cityBean.setChecked(false);
				cityList.add(0, cityBean);
			}
			for (int i = 0; i < cityArray.length(); i++) {
				JSONObject obj = cityArray.getJSONObject(i);
				String cityId = obj.getString("cityid");
				String cityName = obj.getString("cityName");
				String provId = obj.getString("provinceid");
				CityBean cityBean = new CityBean();
				cityBean.setProvId(provId);
				cityBean.setCityId(cityId);
				cityBean.setCityName(cityName);
				cityBean.setChecked(false);
				cityList.add(cityBean);
			}
			adapter = new CityAdapter(activity, cityList);
			gd_city.setAdapter(adapter);

			gd_city.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					CityBean cityBean = adapter.getCities().get(
							position);
					Intent intent = new Intent();
					intent.setClass(activity, ProvinceSelectActivity.class);
					intent.putExtra("provId", cityBean.getProvId());
					intent.putExtra("cityId", cityBean.getCityId());
					// Position 0 is the whole-province entry only when allPC was set, so it
					// returns the caller's provName instead of the "全省" label.
					if("allPC".equals(getIntent().getStringExtra("allPC"))){
						if(position==0){
							intent.putExtra("cityName", getIntent().getStringExtra("provName"));
						}else{
							intent.putExtra("cityName", cityBean.getCityName());
						}
					}else{
						intent.putExtra("cityName", cityBean.getCityName());
					}
					// The intent's target class does not matter here; it only carries the extras
					// back to the starting activity.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onCanle(View v) {
		finish();
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		// Outside touches arrive only because of the window flags set in onCreate.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			result = true;
			finish();
		} else
			result = super.onTouchEvent(event);
		return result;
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The key still goes to the superclass, which handles back as well.
			finish();
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one in onResume so the analytics start and end pair up.
		MobclickAgent.onPageEnd("CitiSelectActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CitiSelectActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getScreenManager().popActivity(this);
	}

}
