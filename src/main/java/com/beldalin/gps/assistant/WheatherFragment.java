/*
 * Shows a weather forecast for one city in fixed today, tomorrow and day-after-tomorrow rows.
 * onCreate takes the city from the fragment arguments, and onCreateView binds the views before it
 * calls getWheatherData, so the view fields always exist before a response arrives.
 * getWheatherData posts the city to the app's own server, and dwhRet fills the rows from the
 * reply. initWheatherData is a second path: it queries a public weather API, and dealWheatherRet
 * fills the rows from that reply, loading icons over the network. Both paths show refreshLay while
 * the request runs and hide it on success or failure.
 */
package com.beldalin.gps.assistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：天气情况Fragment
 * 类名: WheatherFragment
 */
public class WheatherFragment extends Fragment {

	/**
	 * Image loader used only by dealWheatherRet; it is created there on first use because it needs
	 * an attached activity.
	 */
	private FinalBitmap fb;
	private LinearLayout refreshLay;
	private ImageView locationImg;
	private TextView wheatherCityTv;
	private TextView today_dateTv;
	private ImageView today_iconImg;
	private TextView today_wheatherTv;
	private TextView today_temperatrueTv;
	private TextView tomorrow_dateTv;
	private ImageView tomorrow_iconImg;
	private TextView tomorrow_wheatherTv;
	private TextView tomorrow_temperatrueTv;
	private TextView afterTomo_dateTv;
	private ImageView afterTomo_iconImg;
	private TextView afterTomo_wheatherTv;
	private TextView afterTomo_temperatrueTv;
	
	public TextView btn_toquery;
	/**
	 * Default city, kept when the fragment is built without arguments.
	 */
	private String city = "深圳";
	
	private String wheatherUrl = "http://api.map.baidu.com/telematics/v3/weather?output=json";
	private String ak = "YOUR_BAIDU_AK";
	/**
	 * The prefix from UrlBean is read once, when the fragment object is constructed.
	 */
	private String whUrl = UrlBean.getUrlPrex()+"/GetWeatherByCity";	
	
	private int tag = -1;

	public WheatherFragment() {
	}
	
	/**
	 * Android recreates fragments through the no-arg constructor, so city and tag are kept in the
	 * arguments, which it restores, and read back in onCreate.
	 */
	public WheatherFragment(String city, int tag) {
		Bundle args = new Bundle();
		args.putString("city", city);
		args.putInt("tag", tag);
		setArguments(args);
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the no-arg constructor was used, so city and tag keep their
		// field defaults.
		if (getArguments() != null) {
			city = getArguments().getString("city");
			tag = getArguments().getInt("tag");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wheather_item, container, false);
		initViews(view);
		// The request starts only after initViews, because its callbacks write to the bound views.
		getWheatherData();
		return view;
	}

	public void initViews(View view) {
		refreshLay = (LinearLayout) view.findViewById(R.id.lay_refresh);
		btn_toquery = (TextView) view.findViewById(R.id.btn_toquery);
		locationImg = (ImageView) view.findViewById(R.id.img_location);
		wheatherCityTv = (TextView) view.findViewById(R.id.tv_wheatherCity);
		today_dateTv = (TextView) view.findViewById(R.id.tv_today_date);
		today_iconImg = (ImageView) view.findViewById(R.id.img_today_icon);
		today_wheatherTv = (TextView) view.findViewById(R.id.tv_today_wheather);
		today_temperatrueTv = (TextView) view.findViewById(R.id.tv_today_temperatrue);
		tomorrow_dateTv = (TextView) view.findViewById(R.id.tv_tomorrow_date);
		tomorrow_iconImg = (ImageView) view.findViewById(R.id.img_tomorrow_icon);
		tomorrow_wheatherTv = (TextView) view.findViewById(R.id.tv_tomorrow_wheather);
		tomorrow_temperatrueTv = (TextView) view.findViewById(R.id.tv_tomorrow_temperatrue);
		afterTomo_dateTv = (TextView) view.findViewById(R.id.tv_afterTomo_date);
		afterTomo_iconImg = (ImageView) view.findViewById(R.id.img_afterTomo_icon);
		afterTomo_wheatherTv = (TextView) view.findViewById(R.id.tv_afterTomo_wheather);
		afterTomo_temperatrueTv = (TextView) view.findViewById(R.id.tv_afterTomo_temperatrue);
		
		// The query button starts hidden, so the listener below fires only if other code makes the
		// button visible.
		btn_toquery.setVisibility(View.GONE);
		btn_toquery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With no listener set, a click does nothing.
				if(listner != null){
					listner.toQuery();
				}
				
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 描述：获取天气数据
	 */
	public void initWheatherData(){
		UserSharedPreferences uspf = new UserSharedPreferences(getActivity());
		String appNowCity = uspf.getAppNowCityName();
		// The location marker shows only when both the city and the saved current city are
		// non-empty and one contains the other. For example, "深圳" and "深圳市" match either way
		// round, while an empty saved city hides the marker.
		if(city != null&&!"".equals(city)&&appNowCity!=null&&!"".equals(appNowCity)){
			//自定义A 如果A中包含B 或 如果B中包含A 满足其一
			if(city.contains(appNowCity)||appNowCity.contains(city)){
				locationImg.setVisibility(View.VISIBLE);
			}else{
				locationImg.setVisibility(View.GONE);
			}
		}else{
			locationImg.setVisibility(View.GONE);
		}
		refreshLay.setVisibility(View.VISIBLE);
		wheatherCityTv.setText(city);
		AjaxParams params=new AjaxParams();
		// This API takes the city as "location" and the key as "ak", not the parameter names used
		// by getWheatherData.
		params.put("location", city);
		params.put("ak", ak);
		FinalHttp fh=new FinalHttp();
		fh.post(wheatherUrl,params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// dealWheatherRet runs before the spinner is hidden, so on a parse error the rows
				// keep their old text while the spinner still closes.
				dealWheatherRet(t);
				refreshLay.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				refreshLay.setVisibility(View.GONE);
			}
			
		});
	}
	
	public void getWheatherData(){
		UserSharedPreferences uspf = new UserSharedPreferences(getActivity());
		String appNowCity = uspf.getAppNowCityName();
		if(city != null&&!"".equals(city)&&appNowCity!=null&&!"".equals(appNowCity)){
			//自定义A 如果A中包含B 或 如果B中包含A 满足其一
			if(city.contains(appNowCity)||appNowCity.contains(city)){
				locationImg.setVisibility(View.VISIBLE);
			}else{
				locationImg.setVisibility(View.GONE);
			}
		}else{
			locationImg.setVisibility(View.GONE);
		}
		refreshLay.setVisibility(View.VISIBLE);
		wheatherCityTv.setText(city);
		// Starts from the app's common request parameters, then adds the city under "cNa".
		AjaxParams params=ReqParams.getParams(getActivity());
		params.put("cNa", city);
		FinalHttp fh=new FinalHttp();
		fh.post(whUrl,params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				LogUtils.printi("msg", "天气查询结果:"+t);
				dwhRet(t);
				refreshLay.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				refreshLay.setVisibility(View.GONE);
			}
			
		});
	}
	
	public void dwhRet(String t){
		// Only d_whPic has an initial value; the others are always assigned before use inside the
		// loop.
		String date,d_wheather,d_temperature,n_temperature,week,temperature,d_whPic = "";
		int wp;
		try{
			JSONObject obj=new JSONObject(t);
			// The server signals success with "s" equal to the string "1". Any other value, or a
			// missing "s", leaves the rows unchanged without a message.
			if(obj.has("s")&&"1".equals(obj.getString("s"))){
				// A detached fragment has no activity, and the colour lookups below would fail, so
				// parsing is skipped.
				if(getActivity() != null && !StringUtils.isNull(HdcUtil.getJsonVal(obj, "da"))){
					JSONArray dArr=obj.getJSONArray("da");
					int len=dArr.length();
					// Only entries 0 and 1 reach a row; further entries are still parsed, so a bad
					// field in any entry still ends the loop.
					for(int i=0;i<len;i++){
						JSONObject o=dArr.getJSONObject(i);
						// These values are not stored, but getString throws JSONException when a
						// key is absent, so an entry missing CNa, NW or NWP stops parsing.
						o.getString("CNa");
						date=o.getString("RDa");
						d_wheather=o.getString("DW");
						d_temperature=o.getString("DT");
						d_whPic=o.getString("DWP");
						o.getString("NW");
						n_temperature=o.getString("NT");
						o.getString("NWP");
						week=getWeek(date,"yyyy-MM-dd");
						// Night temperature comes first: NT "20" and DT "28" give "20 ~ 28℃".
						temperature=new StringBuilder(n_temperature).append(" ~ ").append(d_temperature).append("℃").toString();
						// A DWP that is not an integer throws NumberFormatException, which ends the
						// loop like a missing key.
						wp=getwhPic(Integer.valueOf(d_whPic));
						switch (i) {
						case 0: 
							// substring(5) drops the "yyyy-" part of the date, leaving "MM-dd",
							// followed by the weekday name.
							today_dateTv.setText(new StringBuilder(date.substring(5)).append(" ").append(week).toString());
							today_iconImg.setBackgroundResource(wp);
							today_wheatherTv.setText(d_wheather);
							today_temperatrueTv.setText(temperature);
							// In this path today's date is blue and its details grey, while
							// tomorrow is all grey.
							today_dateTv.setTextColor(getActivity().getResources().getColor(R.color.blue_bg));
							today_wheatherTv.setTextColor(getActivity().getResources().getColor(R.color.grey_light));
							today_temperatrueTv.setTextColor(getActivity().getResources().getColor(R.color.grey_light));
							break;
						case 1:
							tomorrow_dateTv.setText(new StringBuilder(date.substring(5)).append(" ").append(week).toString());
							tomorrow_iconImg.setBackgroundResource(wp);
							tomorrow_wheatherTv.setText(d_wheather);
							tomorrow_temperatrueTv.setText(temperature);
							tomorrow_dateTv.setTextColor(getActivity().getResources().getColor(R.color.grey_light));
							tomorrow_wheatherTv.setTextColor(getActivity().getResources().getColor(R.color.grey_light));
							tomorrow_temperatrueTv.setTextColor(getActivity().getResources().getColor(R.color.grey_light));
							break;
						
						}
					}
				}
			}
		}catch(JSONException e){
			// Rows filled before the exception keep their new values.
			Log.e("msg", e.getMessage());
		}catch(NumberFormatException e){
			Log.e("msg", e.getMessage());
		}
	}
	
	
	/**
	 * Maps the numeric weather code to a bundled icon: 1 to 32 give w_001 to w_032, so 7 gives
	 * w_007. Any other code, such as 0 or 40, falls back to w_002.
	 */
	public int getwhPic(int p){
		int t;
		switch (p) {
		case 1:
			t=R.drawable.w_001;
			break;
		case 2:
			t=R.drawable.w_002;
			break;
		case 3:
			t=R.drawable.w_003;
			break;
		case 4:
			t=R.drawable.w_004;
			break;
		case 5:
			t=R.drawable.w_005;
			break;
		case 6:
			t=R.drawable.w_006;
			break;
		case 7:
			t=R.drawable.w_007;
			break;
		case 8:
			t=R.drawable.w_008;
			break;
		case 9:
			t=R.drawable.w_009;
			break;
		case 10:
			t=R.drawable.w_010;
			break;
		case 11:
			t=R.drawable.w_011;
			break;
		case 12:
			t=R.drawable.w_012;
			break;
		case 13:
			t=R.drawable.w_013;
			break;
		case 14:
			t=R.drawable.w_014;
			break;
		case 15:
			t=R.drawable.w_015;
			break;
		case 16:
			t=R.drawable.w_016;
			break;
		case 17:
			t=R.drawable.w_017;
			break;
		case 18:
			t=R.drawable.w_018;
			break;
		case 19:
			t=R.drawable.w_019;
			break;
		case 20:
			t=R.drawable.w_020;
			break;
		case 21:
			t=R.drawable.w_021;
			break;
		case 22:
			t=R.drawable.w_022;
			break;
		case 23:
			t=R.drawable.w_023;
			break;
		case 24:
			t=R.drawable.w_024;
			break;
		case 25:
			t=R.drawable.w_025;
			break;
		case 26:
			t=R.drawable.w_026;
			break;
		case 27:
			t=R.drawable.w_027;
			break;
		case 28:
			t=R.drawable.w_028;
			break;
		case 29:
			t=R.drawable.w_029;
			break;
		case 30:
			t=R.drawable.w_030;
			break;
		case 31:
			t=R.drawable.w_031;
			break;
		case 32:
			t=R.drawable.w_032;
			break;
		default:
			t = R.drawable.w_002;
			break;
		}
		
		return t;
	}

	
	
	/**
	 * Parses d with pattern f and asks DateFormats for the weekday name, passing 0 as its second
	 * argument. If the date does not parse, the empty string is returned, so the caller shows the
	 * date with no weekday.
	 */
	public String getWeek(String d,String f){
		String s = "";
		try {
			SimpleDateFormat sdf=new SimpleDateFormat(f);
			s = DateFormats.getWeek(sdf.parse(d), 0);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Fills the three rows from the public API's reply. Only the first element of "results" is
	 * read, and a missing key anywhere ends parsing through the JSONException handler.
	 */
	public void dealWheatherRet(String t){
		try{
			// Nothing happens while the fragment is detached, since both the image loader and the
			// colour lookups need the activity.
			if(getActivity() != null){
			if(fb == null){
				fb = FinalBitmap.create(getActivity());
			}
			JSONObject obj = new JSONObject(t);
			// Success is "error" equal to "0"; any other reply shows a failure toast.
			if(obj.has("error") && "0".equals(obj.getString("error"))){
				// The values read and dropped here still act as presence checks, because getString
				// throws when a key is missing.
				obj.getString("date");
				JSONArray resultsArr = obj.getJSONArray("results");
				JSONObject oj = resultsArr.getJSONObject(0);
				oj.getString("currentCity");
				oj.getString("pm25");
				JSONArray ar = oj.getJSONArray("weather_data");
				String d,weather,wind,temperature;
				int len = ar.length();
				String dayPictureUrl,nightPictureUrl;
				// The bound is len-1, so the last element of weather_data is never shown. With
				// four elements, indexes 0 to 2 fill the three rows.
				for(int i=0;i<len-1;i++){
					JSONObject o = ar.getJSONObject(i);
					d = o.getString("date");
					weather = o.getString("weather");
					wind = o.getString("wind");
					temperature = o.getString("temperature");
					dayPictureUrl = o.getString("dayPictureUrl");
					nightPictureUrl = o.getString("nightPictureUrl");
					
					switch (i) {
					case 0:
						// Today's label is cut to its first two characters; the other days show
						// the full date text.
						if(d.length()>2){d=d.substring(0, 2);}
						today_dateTv.setText(d);
						// The icon is the day picture fetched from the URL in the reply, unlike
						// dwhRet, which uses bundled drawables.
						fb.display(today_iconImg, dayPictureUrl,true);
						today_wheatherTv.setText(weather);
						today_temperatrueTv.setText(temperature);
						today_dateTv.setTextColor(getActivity().getResources().getColor(R.color.et_hint_color));
						// In this path today's weather and temperature are blue, and all other
						// text uses the hint colour.
						today_wheatherTv.setTextColor(getActivity().getResources().getColor(R.color.blue_bg));
						today_temperatrueTv.setTextColor(getActivity().getResources().getColor(R.color.blue_bg));
						break;
					case 1:
						tomorrow_dateTv.setText(d);
						fb.display(tomorrow_iconImg, dayPictureUrl,true);
						tomorrow_wheatherTv.setText(weather);
						tomorrow_temperatrueTv.setText(temperature);
						tomorrow_dateTv.setTextColor(getActivity().getResources().getColor(R.color.et_hint_color));
						tomorrow_wheatherTv.setTextColor(getActivity().getResources().getColor(R.color.et_hint_color));
						tomorrow_temperatrueTv.setTextColor(getActivity().getResources().getColor(R.color.et_hint_color));
						break;
					case 2:
						afterTomo_dateTv.setText(d);
						fb.display(afterTomo_iconImg, dayPictureUrl,true);
						afterTomo_wheatherTv.setText(weather);
						afterTomo_temperatrueTv.setText(temperature);
						afterTomo_dateTv.setTextColor(getActivity().getResources().getColor(R.color.et_hint_color));
						afterTomo_wheatherTv.setTextColor(getActivity().getResources().getColor(R.color.et_hint_color));
						afterTomo_temperatrueTv.setTextColor(getActivity().getResources().getColor(R.color.et_hint_color));
						break;
					}
					
				}
			}else{
				Toast.makeText(getActivity(), "获取天气数据失败", Toast.LENGTH_SHORT).show();
			}
			}
		}catch(JSONException e){
			Log.e("msg", e.getMessage());
		}
	}

	public QueryWeatherListner getListner() {
		return listner;
	}

	public void setListner(QueryWeatherListner listner) {
		this.listner = listner;
	}
	/**
	 * Callback fired by the query button; the host assigns it through setListner.
	 */
	interface QueryWeatherListner{
		void toQuery();
	}
	private QueryWeatherListner listner;
}
