/*
 * Shows the assistant home screen: a traffic-record summary and a three-day weather forecast for
 * one of two cities. onCreate first posts the user's registered name to /QueryPeccancy, and
 * dealBkRuleRet fills the counters from the reply. It then sets the two city buttons and fetches
 * the weather for the first button's text, which is why initBillCity must run before that first
 * getCityWheather call. Checking a radio button fetches the weather again for that button's city,
 * and dealWheatherRet writes each reply into the views. Pressing back twice within three seconds
 * exits the app.
 */
package com.beldalin.gps.assistant;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.TimeBean;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppExit;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantActivity extends FinalActivity {

	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 means
	 * the first press is always more than 3000 ms later and so always prompts.
	 */
	private long firstime = 0;
	@ViewInject(id = R.id.rab_city1)
	private RadioButton city1Radio;

	@ViewInject(id = R.id.rab_city2)
	private RadioButton city2Radio;

	@ViewInject(id = R.id.radg_citys)
	private RadioGroup citysRadg;

	@ViewInject(id = R.id.tv_today_date)
	private TextView today_dateTv;

	@ViewInject(id = R.id.img_today_icon)
	private ImageView today_iconImg;

	@ViewInject(id = R.id.tv_today_wheather)
	private TextView today_wheatherTv;

	@ViewInject(id = R.id.tv_today_temperatrue)
	private TextView today_temperatrueTv;

	@ViewInject(id = R.id.tv_tomorrow_date)
	private TextView tomorrow_dateTv;

	@ViewInject(id = R.id.img_tomorrow_icon)
	private ImageView tomorrow_iconImg;

	@ViewInject(id = R.id.tv_tomorrow_wheather)
	private TextView tomorrow_wheatherTv;

	@ViewInject(id = R.id.tv_tomorrow_temperatrue)
	private TextView tomorrow_temperatrueTv;

	@ViewInject(id = R.id.tv_afterTomo_date)
	private TextView afterTomo_dateTv;

	@ViewInject(id = R.id.img_afterTomo_icon)
	private ImageView afterTomo_iconImg;

	@ViewInject(id = R.id.tv_afterTomo_wheather)
	private TextView afterTomo_wheatherTv;

	@ViewInject(id = R.id.tv_afterTomo_temperatrue)
	private TextView afterTomo_temperatrueTv;

	@ViewInject(id = R.id.lay_refresh)
	private LinearLayout refreshLay;

	@ViewInject(id = R.id.tv_updateTime)
	private TextView updateTimeTv;

	@ViewInject(id = R.id.tv_bkRulCnt)
	private TextView bkRulCntTv;

	@ViewInject(id = R.id.tv_nBkRulCnt)
	private TextView nBkRulCntTv;

	@ViewInject(id = R.id.tv_nBk)
	private TextView nBkTv;

	@ViewInject(id = R.id.tv_roadCondition)
	private TextView roadConditionTv;

	@ViewInject(id = R.id.lay_bkRule)
	private LinearLayout bkRuleLay;

	/**
	 * Created on the first weather reply and reused for every later reply, so the loading and
	 * failure images are configured on that one instance.
	 */
	private FinalBitmap fb;

	private String wheatherUrl = "http://api.map.baidu.com/telematics/v3/weather?output=json";

	/**
	 * Sent as the ak parameter with every weather request.
	 */
	private String ak = "YOUR_BAIDU_AK";

	/**
	 * BreakRuleDetail refreshes from this same endpoint, so both screens parse the same reply
	 * shape.
	 */
	private String bkRuleUrl = UrlBean.getUrlPrex() + "/QueryPeccancy";

	private UserSharedPreferences uspf;

	/**
	 * Per-user preferences keyed by the phone number stored in uspf; they hold the login bean and
	 * the saved bill cities.
	 */
	private UserSharedPreferences uspf_telphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assisitant);
		AppManager.getScreenManager().pushActivity(this);
		uspf = new UserSharedPreferences(AssistantActivity.this);
		// Must follow the construction of uspf, because the phone number read from uspf selects
		// this store.
		uspf_telphone = new UserSharedPreferences(AssistantActivity.this,
				uspf.getPhoneNum());
		// The record request and the weather request run independently, so their replies can
		// arrive in either order.
		initBkRoleData();
		initBillCity();
		getCityWheather(city1Radio.getText().toString());
		addChangeListner();
	}

	/**
	 * Posts the shared request parameters plus the registered name as vNa. A successful reply goes
	 * to dealBkRuleRet; a failure only shows a network-error toast and leaves the counters as they
	 * were.
	 */
	public void initBkRoleData() {
		String regName = uspf_telphone.getLogonBean().getRegName();
		AjaxParams params = ReqParams.getParams(AssistantActivity.this);
		params.put("vNa", regName);
		FinalHttp fh = new FinalHttp();
		fh.post(bkRuleUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				dealBkRuleRet(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				Toast.makeText(AssistantActivity.this, "网络异常，请检查网络或稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Only status "1" fills the views: bCt goes to the total counter and nCt to both new-count
	 * views. A click handler is attached only when bCt parses above zero; for example, bCt "3"
	 * makes the block open BreakRuleDetail with the whole reply t, which that screen parses again,
	 * while "0" attaches nothing. Status "2" is ignored, and any other status logs the m field. A
	 * non-numeric bCt raises NumberFormatException, which the JSONException handler here does not
	 * catch.
	 */
	public void dealBkRuleRet(final String t) {
		try {
			Log.i("msg", t);
			JSONObject obj = new JSONObject(t);
			if (obj.has("s") && "1".equals(obj.getString("s"))) {
				String totalBkCnt = obj.getString("bCt");
				String newBkCnt = obj.getString("nCt");
				bkRulCntTv.setText(totalBkCnt);
				nBkRulCntTv.setText(newBkCnt);
				nBkTv.setText(newBkCnt);
				if (Integer.valueOf(totalBkCnt) > 0) {
					bkRuleLay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(AssistantActivity.this,
									BreakRuleDetail.class);
							// t is declared final so that this listener can capture it.
							intent.putExtra("bkRuleStr", t);
							startActivity(intent);
						}
					});
				}
			} else if (!"2".equals(obj.getString("s"))) {
				Log.e("msg", obj.getString("m"));
			}
		} catch (JSONException e) {
			Log.e("msg", e.getMessage());
		}
	}

	/**
	 * 初始化出行城市
	 */
	public void initBillCity() {
		// There are three cases. If both bill cities are saved, they are used. If both are empty
		// but a current city is known, that city goes on the first button and the second is
		// blanked and disabled. Anything else, such as only one bill city saved, falls back to the
		// two fixed cities. A null value is not equal to "", so it counts as set.
		String city1 = "深圳";
		String city2 = "西安";
		String fCity = uspf_telphone.getBillFromCity();
		String tCity = uspf_telphone.getBillToCity();
		String nCity = uspf.getAppNowCityName();
		if (!"".equals(fCity) && !"".equals(tCity)) {
			city1Radio.setText(fCity);
			city2Radio.setText(tCity);
		} else if ("".equals(fCity) && "".equals(tCity)
				&& !"".equals(nCity)) {
			city1Radio.setText(nCity);
			city2Radio.setText("");
			// Disabling the button keeps the blank second button from being checked, which would
			// otherwise request weather for an empty location.
			city2Radio.setEnabled(false);
		} else {
			city1Radio.setText(city1);
			city2Radio.setText(city2);
		}
	}

	/**
	 * 添加两个城市rabio的选择监听事件
	 */
	public void addChangeListner() {
		citysRadg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The checked id is compared with each button's id; any other id does
						// nothing.
						if (checkedId == city1Radio.getId()) {
							getCityWheather(city1Radio.getText().toString());
						} else if (checkedId == city2Radio.getId()) {
							getCityWheather(city2Radio.getText().toString());
						}
					}
				});
	}

	/**
	 * Shows the refresh indicator, then posts location and ak. The indicator is hidden on either
	 * outcome; on success, only after dealWheatherRet has updated the views.
	 */
	public void getCityWheather(String city) {
		refreshLay.setVisibility(View.VISIBLE);
		AjaxParams params = new AjaxParams();
		params.put("location", city);
		params.put("ak", ak);
		FinalHttp fh = new FinalHttp();
		fh.post(wheatherUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				dealWheatherRet(t);
				refreshLay.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				refreshLay.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Accepts a reply only when its error field is "0"; otherwise it shows a failure toast. In
	 * both cases the update-time label is stamped unless parsing throws. The reads of date,
	 * currentCity, pm25, wind and nightPictureUrl discard their values, but a missing key still
	 * throws JSONException and aborts the whole update.
	 */
	public void dealWheatherRet(String t) {
		try {
			if (fb == null) {
				fb = FinalBitmap.create(this);
			}
			JSONObject obj = new JSONObject(t);
			if (obj.has("error") && "0".equals(obj.getString("error"))) {
				obj.getString("date");
				JSONArray resultsArr = obj.getJSONArray("results");
				// Only the first entry of results is used.
				JSONObject oj = resultsArr.getJSONObject(0);
				oj.getString("currentCity");
				oj.getString("pm25");
				JSONArray ar = oj.getJSONArray("weather_data");
				int len = ar.length();
				// The same drawable serves as the placeholder while an icon loads and as the
				// fallback when loading fails.
				fb.configLoadingImage(BitmapFactory.decodeResource(
						getResources(), R.drawable.duoyun));
				fb.configLoadfailImage(BitmapFactory.decodeResource(
						getResources(), R.drawable.duoyun));
				// The loop stops at len - 1, and only indices 0 to 2 have views. With four
				// entries, entries 0, 1 and 2 are shown; with three entries, only 0 and 1 are, and
				// the third day keeps its earlier text.
				for (int i = 0; i < len - 1; i++) {
					JSONObject o = ar.getJSONObject(i);
					String d = o.getString("date");
					String weather = o.getString("weather");
					o.getString("wind");
					String temperature = o.getString("temperature");
					String dayPictureUrl = o.getString("dayPictureUrl");
					o.getString("nightPictureUrl");
					switch (i) {
					case 0:
						// Only today's date is cut, keeping its first two characters; a
						// five-character date keeps characters 0 and 1.
						if (d.length() > 2) {
							d = d.substring(0, 2);
						}
						today_dateTv.setText(d);
						fb.display(today_iconImg, dayPictureUrl, true);
						today_wheatherTv.setText(weather);
						today_temperatrueTv.setText(temperature);
						break;
					case 1:
						tomorrow_dateTv.setText(d);
						fb.display(tomorrow_iconImg, dayPictureUrl, true);
						tomorrow_wheatherTv.setText(weather);
						tomorrow_temperatrueTv.setText(temperature);
						break;
					case 2:
						afterTomo_dateTv.setText(d);
						fb.display(afterTomo_iconImg, dayPictureUrl, true);
						afterTomo_wheatherTv.setText(weather);
						afterTomo_temperatrueTv.setText(temperature);
						break;
					default:
						break;
					}
				}
			} else {
				Toast.makeText(this, "获取天气数据失败", Toast.LENGTH_SHORT).show();
			}
			updateTimeTv.setText("更新时间：" + TimeBean.getCurrentTime());
		} catch (JSONException e) {
			Log.e("msg", e.getMessage());
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one started in onResume for the analytics page to pair up.
		MobclickAgent.onPageEnd("AssistantActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计页面
		MobclickAgent.onPageStart("AssistantActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 再点一次退出的实现
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press more than 3000 ms after the last prompted press shows the prompt, records
		// the time and consumes the key. A press within 3000 ms calls AppExit.close and returns
		// false. For example, presses at 10000 and 11500 ms exit, while presses at 10000 and 14000
		// ms prompt twice.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			long secondtime = System.currentTimeMillis();
			if (secondtime - firstime > 3000) {
				Toast.makeText(AssistantActivity.this, "再按一次返回键退出",
						Toast.LENGTH_SHORT).show();
				firstime = secondtime;
				return true;
			} else {
				AppExit.close(getApplicationContext());
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
