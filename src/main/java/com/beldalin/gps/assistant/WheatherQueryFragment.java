/*
 * Lets the user pick a city, fetches that city's weather forecast from the server and fills a
 * three-day panel. The city picker is started for result with request code 1, and both
 * onActivityResult and the query button end in getWheatherData, which posts the city and hands the
 * reply to dwhRet. On a successful reply dwhRet stores the raw JSON and the city in
 * PubParamsApplication. onCreateView reads them back, so a recreated view shows the last forecast
 * without a new request. The re-query link clears that stored data and switches back to the
 * selection panel.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.grad.ProvinceSelectActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.DateFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气查询
 * 
 */
public class WheatherQueryFragment extends Fragment {
	// 城市布局
	private LinearLayout cityQueryLay;
	// 显示当前城市板块
	private TextView cityTv;
	// 重新查询
	private TextView queryTv;
	// 天气查询布局
	private LinearLayout weatherQueryLay;
	// 城市选择
	private TextView citySelTv;
	// 查询按钮
	private Button queryBtn;
	// 天气布局, 刷新布局
	private LinearLayout weatherLay, refreshLay;
	// 位置图片
	private ImageView locationImg;
	// 显示城市,今天，明天，后天
	private TextView wheatherCityTv, today_dateTv, today_wheatherTv,
			today_temperatrueTv, tomorrow_dateTv, tomorrow_wheatherTv,
			tomorrow_temperatrueTv, afterTomo_dateTv, afterTomo_wheatherTv,
			afterTomo_temperatrueTv;
	// 天气图片
	private ImageView today_iconImg, tomorrow_iconImg, afterTomo_iconImg;
	// 查询城市
	private String city = "";
	// 查询天气URL
	private String whUrl = UrlBean.getUrlPrex() + "/GetWeatherByCity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wheather_item_query, container,
				false);

		initViews(view);

		// 获得天气数据
		String weatherData = ((PubParamsApplication) getActivity()
				.getApplication()).getWeatherData();
		// city must be read before dwhRet runs, because dwhRet writes it into both city labels and
		// saves it back to the application.
		city = ((PubParamsApplication) getActivity().getApplication())
				.getWeatherCity();

		// An empty stored string means no successful query is cached (the re-query link also
		// writes ""), so the selection panel stays as inflated; otherwise the cached JSON is
		// parsed again and the result panel is shown.
		if (!"".equals(weatherData)) {
			dwhRet(weatherData);
			cityQueryLay.setVisibility(View.VISIBLE);
			weatherQueryLay.setVisibility(View.GONE);
			weatherLay.setVisibility(View.VISIBLE);
		}

		return view;
	}

	public void initViews(View view) {
		refreshLay = (LinearLayout) view.findViewById(R.id.lay_refresh);
		// 显示城市板块
		cityQueryLay = (LinearLayout) view.findViewById(R.id.lay_cityQuery);
		cityTv = (TextView) view.findViewById(R.id.tv_city);
		queryTv = (TextView) view.findViewById(R.id.tv_query);
		// 天气查询板块
		weatherQueryLay = (LinearLayout) view
				.findViewById(R.id.lay_wheatherQuery);
		citySelTv = (TextView) view.findViewById(R.id.tv_citySel);
		queryBtn = (Button) view.findViewById(R.id.btn_comfirm);
		queryBtn.setText("查询");
		// 天气板块
		weatherLay = (LinearLayout) view.findViewById(R.id.lay_wheather);
		locationImg = (ImageView) view.findViewById(R.id.img_location);
		wheatherCityTv = (TextView) view.findViewById(R.id.tv_wheatherCity);

		today_dateTv = (TextView) view.findViewById(R.id.tv_today_date);
		today_iconImg = (ImageView) view.findViewById(R.id.img_today_icon);
		today_wheatherTv = (TextView) view
				.findViewById(R.id.tv_today_wheather);
		today_temperatrueTv = (TextView) view
				.findViewById(R.id.tv_today_temperatrue);

		tomorrow_dateTv = (TextView) view.findViewById(R.id.tv_tomorrow_date);
		tomorrow_iconImg = (ImageView) view
				.findViewById(R.id.img_tomorrow_icon);
		tomorrow_wheatherTv = (TextView) view
				.findViewById(R.id.tv_tomorrow_wheather);
		tomorrow_temperatrueTv = (TextView) view
				.findViewById(R.id.tv_tomorrow_temperatrue);

		afterTomo_dateTv = (TextView) view
				.findViewById(R.id.tv_afterTomo_date);
		afterTomo_iconImg = (ImageView) view
				.findViewById(R.id.img_afterTomo_icon);
		afterTomo_wheatherTv = (TextView) view
				.findViewById(R.id.tv_afterTomo_wheather);
		afterTomo_temperatrueTv = (TextView) view
				.findViewById(R.id.tv_afterTomo_temperatrue);

		citySelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ProvinceSelectActivity.class);
				intent.putExtra("retClass",
						"com.beldalin.gps.assistant.WheatherQueryFragment");
				// Request code 1 is the case handled in onActivityResult; the retClass extra
				// carries this class's full name for the picker.
				startActivityForResult(intent, 1);
			}
		});
		queryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The query uses whatever text the picker put on citySelTv, so an empty label
				// shows a toast and sends no request.
				city = citySelTv.getText().toString();

				if ("".equals(city)) {
					Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT)
							.show();
				} else {
					getWheatherData();
				}

			}
		});
		queryTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((PubParamsApplication) getActivity().getApplication())
						.setWeatherData("");
				// With the stored JSON cleared, a recreated view no longer restores the forecast;
				// INVISIBLE keeps the city row's space in the layout while GONE removes the
				// weather panel.
				city = "";
				wheatherCityTv.setText("");
				cityQueryLay.setVisibility(View.INVISIBLE);
				weatherQueryLay.setVisibility(View.VISIBLE);
				weatherLay.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 请求天气数据
	 */
	public void getWheatherData() {
		// The city labels are filled before the reply arrives; the refresh layout stays visible
		// until one of the two callbacks hides it.
		refreshLay.setVisibility(View.VISIBLE);
		wheatherCityTv.setText(city);
		cityTv.setText(city);

		// ReqParams supplies the shared request parameters, and the city name is added to them
		// under cNa.
		AjaxParams params = ReqParams.getParams(getActivity());
		params.put("cNa", city);

		FinalHttp fh = new FinalHttp();
		fh.post(whUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				// The reply can arrive after the fragment is detached; getActivity() is then null,
				// and dwhRet needs the Activity to reach the application object.
				if (getActivity() == null) {
					return;
				}
				dwhRet(response);
				refreshLay.setVisibility(View.GONE);
				cityQueryLay.setVisibility(View.VISIBLE);
				weatherQueryLay.setVisibility(View.GONE);
				weatherLay.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// On failure only the progress layout is hidden, so the selection panel and any
				// earlier forecast stay as they were.
				refreshLay.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 解析数据 套数据显示
	 */
	public void dwhRet(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			// Views change only when the s field is the string "1"; the raw reply and city are
			// saved before the day entries are read, so a reply that fails later in parsing is
			// still stored and is parsed again by onCreateView.
			if (obj.has("s") && "1".equals(obj.getString("s"))) {
				((PubParamsApplication) getActivity().getApplication())
						.setWeatherData(data);
				((PubParamsApplication) getActivity().getApplication())
						.setWeatherCity(city);
				wheatherCityTv.setText(city);
				cityTv.setText(city);
				JSONArray dArr = obj.getJSONArray("da");
				int len = dArr.length();
				// Elements are days in order: index 0 fills today, 1 tomorrow, 2 the day after.
				// Elements past index 2 are parsed but not shown, and with fewer than three the
				// remaining rows keep their previous text.
				for (int i = 0; i < len; i++) {
					JSONObject o = dArr.getJSONObject(i);
					// CNa, NW and NWP are read but not used; getString still throws JSONException
					// if a key is missing, which ends parsing at that element.
					o.getString("CNa");
					String date = o.getString("RDa");
					String d_wheather = o.getString("DW");
					String d_temperature = o.getString("DT");
					String d_whPic = o.getString("DWP");
					o.getString("NW");
					String n_temperature = o.getString("NT");
					o.getString("NWP");
					String week = getWeek(date, "yyyy-MM-dd");

					// Night value comes first, then day; for example NT "12" and DT "20" give "12
					// ~ 20℃".
					String temperature = n_temperature
							+ " ~ "
							+ d_temperature
							+ "℃";
					// DWP must be a decimal integer; a non-numeric value throws
					// NumberFormatException, caught below, which stops the loop with the earlier
					// days already shown.
					int wp = getwhPic(Integer.valueOf(d_whPic));

					switch (i) {
					case 0:
						// substring(5) drops the leading "yyyy-", so only month and day remain,
						// followed by the weekday text from getWeek.
						today_dateTv.setText(date.substring(5) + " " + week);
						today_iconImg.setBackgroundResource(wp);
						today_wheatherTv.setText(d_wheather);
						today_temperatrueTv.setText(temperature);
						break;
					case 1:
						tomorrow_dateTv.setText(date.substring(5) + " " + week);
						tomorrow_iconImg.setBackgroundResource(wp);
						tomorrow_wheatherTv.setText(d_wheather);
						tomorrow_temperatrueTv.setText(temperature);
						break;
					case 2:
						afterTomo_dateTv.setText(date.substring(5) + " " + week);
						afterTomo_iconImg.setBackgroundResource(wp);
						afterTomo_wheatherTv.setText(d_wheather);
						afterTomo_temperatrueTv.setText(temperature);
						break;
					}
				}
			}
		} catch (JSONException e) {
			// Either exception is only logged; views already set keep their values.
			Log.e("msg", e.getMessage());
		} catch (NumberFormatException e) {
			Log.e("msg", e.getMessage());
		}
	}

	/**
	 * Icon codes 1 to 32 map to the drawable with the same three-digit number, so 7 gives w_007;
	 * any other code, including 0 or a negative, falls back to w_002.
	 */
	public int getwhPic(int code) {
		int resId;
		switch (code) {
		case 1:
			resId = R.drawable.w_001;
			break;
		case 2:
			resId = R.drawable.w_002;
			break;
		case 3:
			resId = R.drawable.w_003;
			break;
		case 4:
			resId = R.drawable.w_004;
			break;
		case 5:
			resId = R.drawable.w_005;
			break;
		case 6:
			resId = R.drawable.w_006;
			break;
		case 7:
			resId = R.drawable.w_007;
			break;
		case 8:
			resId = R.drawable.w_008;
			break;
		case 9:
			resId = R.drawable.w_009;
			break;
		case 10:
			resId = R.drawable.w_010;
			break;
		case 11:
			resId = R.drawable.w_011;
			break;
		case 12:
			resId = R.drawable.w_012;
			break;
		case 13:
			resId = R.drawable.w_013;
			break;
		case 14:
			resId = R.drawable.w_014;
			break;
		case 15:
			resId = R.drawable.w_015;
			break;
		case 16:
			resId = R.drawable.w_016;
			break;
		case 17:
			resId = R.drawable.w_017;
			break;
		case 18:
			resId = R.drawable.w_018;
			break;
		case 19:
			resId = R.drawable.w_019;
			break;
		case 20:
			resId = R.drawable.w_020;
			break;
		case 21:
			resId = R.drawable.w_021;
			break;
		case 22:
			resId = R.drawable.w_022;
			break;
		case 23:
			resId = R.drawable.w_023;
			break;
		case 24:
			resId = R.drawable.w_024;
			break;
		case 25:
			resId = R.drawable.w_025;
			break;
		case 26:
			resId = R.drawable.w_026;
			break;
		case 27:
			resId = R.drawable.w_027;
			break;
		case 28:
			resId = R.drawable.w_028;
			break;
		case 29:
			resId = R.drawable.w_029;
			break;
		case 30:
			resId = R.drawable.w_030;
			break;
		case 31:
			resId = R.drawable.w_031;
			break;
		case 32:
			resId = R.drawable.w_032;
			break;
		default:
			resId = R.drawable.w_002;
		}

		return resId;
	}

	/**
	 * Parses date with the given pattern and asks DateFormats for the weekday text; a date that
	 * does not match the pattern yields an empty string, so the label shows only month and day.
	 */
	public String getWeek(String date, String pattern) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			s = DateFormats.getWeek(sdf.parse(date), 0);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 from the city picker is handled, and any result other than RESULT_OK
		// changes nothing. A successful pick sets both the label and city, then queries at once
		// without the query button.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// The picker is expected to return extras holding a cityName string.
				Bundle bundle = data.getExtras();
				String cityName = bundle.getString("cityName");
				citySelTv.setText(cityName);
				city = cityName;
				getWheatherData();
			}
			break;
		}
	}

}
