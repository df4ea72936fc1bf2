/*
 * Uploads location fixes to a server, stores fixes whose upload fails in a local FinalDb table,
 * and later resends that table as one batch. A lazily created singleton holds the database,
 * preferences, user id and token. uploadLocation and uploadNaviLocation drop fixes whose latitude
 * or longitude lies between -10 and 10. They post the rest with a callback that caches the fix
 * unless the reply carries "s" equal to "1", then call uploadCachedLocations when the network is
 * available. That method sends all cached rows as one gzipped, Base64-encoded JSON array and
 * deletes the sent rows on success; batchGoing keeps one batch in flight.
 */
package com.beldalin.gps.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.ApnLocationBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 上传本机位置信息，上传失败时缓存到本地数据库
 */
public class UploadLocationUtils {
	/**
	 * Stays null if the constructor throws; uploadCachedLocations then returns early, while the
	 * two save paths create the database on demand.
	 */
	private FinalDb db = null;
	private UserSharedPreferences prefs = null;
	private UserSharedPreferences userPrefs = null;

	private String userId;
	/**
	 * Assigned only in the constructor, so a token obtained later is not seen here; the cache and
	 * batch paths refuse to run when it is empty or equals a fixed placeholder.
	 */
	private String token;
	private UpdateResultUtil resultUtil;
	private UpdateResultBean resultBean;

	/**
	 * Shared across calls: overwritten at the start of each uploadLocation and again by the
	 * reverse-geocode success callback.
	 */
	private String address;
	// A batch of cached fixes is under way: the fixes stay in the table until its reply.
	private boolean batchGoing = false;

	private static UploadLocationUtils instance = null;
	private static final Object lock = new Object();

	/**
	 * The context argument is not used; everything comes from the application instance. If reading
	 * preferences or the logon bean throws, the failure is reported through UpdateResultUtil with
	 * -1 in the numeric fields and the instance keeps whatever fields were already set.
	 */
	private UploadLocationUtils(Context context) {
		try {
			// 本地缓存数据库
			db = FinalDb.create(PubParamsApplication.getInstance(), "HDC_APN_LAC");
			prefs = new UserSharedPreferences(PubParamsApplication.getInstance());
			userPrefs = new UserSharedPreferences(PubParamsApplication.getInstance(),
					prefs.getPhoneNum());
			userId = prefs.getPhoneNum();
			token = userPrefs.getLogonBean().getToken();
		} catch (Exception e) {
			e.printStackTrace();
			if (resultUtil == null)
				resultUtil = new UpdateResultUtil(null);
			resultBean = new UpdateResultBean(
					-1, -1, -1, -1, -1, DateFormats.formatNow(),
					"UploadocationUtils-struc --> db-eception : "
							+ e.toString());
			resultUtil.updateResult(resultBean, null);
		}
	}

	public static UploadLocationUtils getInstance() {
		// Holding the lock over the null check and creation lets only one instance be built even
		// when threads call this at once.
		synchronized (lock) {
			if (instance == null) {
				instance = new UploadLocationUtils(PubParamsApplication.getInstance());
			}
			return instance;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

	/**
	 * 上传定位数据，地址为空时先逆地理编码获取地址
	 */
	public void uploadLocation(AMapLocation location, int LOCATON_TYPE) {

		// Any exception while reading the fix or starting the post sends message 0, and control
		// still falls through to the cached-row upload below.
		try {
			int loctype = location.getLocationType();
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			address="";
			address = location.getAddress();
			LogUtils.print("1位置数据locationparams--->>",
					"----" + address);
			// The post waits for reverse geocoding when no address is known. If it ends in
			// failCallBack, this location is posted with an empty address.
			if (StringUtil.isNullOrEmpty(address)) {
				// The post happens inside the callback: callBack posts with params[0] as the
				// address, while failCallBack posts the fix with an empty address.
				CoordinateUtils.reverseGeocode(latitude, longitude,
						new ResultPopupWindow.PopupCallback() {
							@Override
							public void failCallBack(String... params) {
								postLocationParams(latitude, longitude,
										"", location, LOCATON_TYPE);
							}

							@Override
							public void callBack(String... params) {
								address = params[0];
								postLocationParams(latitude, longitude,
										address, location, LOCATON_TYPE);

							}
						});
			} else {
				postLocationParams(latitude, longitude, address, location,
						LOCATON_TYPE);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		}

		// Runs whether or not the live fix was posted, even when the live post is still waiting on
		// reverse geocoding.
		if (NetworkUtils.isNetworkAvailable()) {
			uploadCachedLocations();
		}
	}

	private void postLocationParams(double latitude, double longitude,
			String address, AMapLocation location, int LOCATON_TYPE) {

		// The raw coordinates are converted once; the getWgLon and getWgLat values of the result
		// are what the server receives as lon and lat.
		GPS gps = CoordinateUtils.fromNaviLatLng(new NaviLatLng(latitude,
				longitude));
		float rads = location.getAccuracy();
		String city = location.getCity();
		String province = location.getProvince();
		String district = location.getDistrict();
		String street = location.getStreet();
		int driection = (int) location.getBearing();// 方向
		// LOCATON_TYPE 0, 1 or 2 appends a marker to the street text, e.g. street "Main Rd" with
		// type 1 gives "Main Rd(1)"; a null street becomes "null(1)" by string concatenation, and
		// any other type leaves street unchanged.
		if (LOCATON_TYPE == 0) {
			street += "(0)";
		} else if (LOCATON_TYPE == 1) {
			street += "(1)";

		} else if (LOCATON_TYPE == 2) {
			street += "(2)";
		}
		// && binds tighter than ||, so the fix is dropped when either coordinate is strictly
		// inside (-10, 10). For example, lat 31.2 and lon 5.0 return here, and the fix is neither
		// posted nor cached.
		if (latitude > -10 && latitude < 10 || longitude > -10 && longitude < 10) {
			return;
		}
		// 获取位置信息后，开始上传定位数据
		AjaxParams params = null;

		// Re-read on every post so a changed phone number is picked up. The "p" field uses the
		// value stored under "phone_key" unless that value is empty, in which case it falls back
		// to this id.
		userId = prefs.getPhoneNum();
		params = RequestParamsFactory.getFinalHttpParams();
		String phone = Hawk.get("phone_key", userId);
		params.put("p", (TextUtils.isEmpty(phone) ? userId : phone));
		params.put("lon", String.valueOf(gps.getWgLon()));
		params.put("lat", String.valueOf(gps.getWgLat()));
		params.put("rads", String.valueOf(rads));
		params.put("addr", address);
		params.put("lTp", "2");
		params.put("drc", String.valueOf(driection));
		// Speed is fixed at 0, so "spd" is either the text "0.0" or, if isNumericString rejects
		// that, "0".
		float speed = 0F;// 速度

		String current_speed = String.valueOf(speed);
		if (AppUtils.isNumericString(current_speed)) {
			params.put("spd", current_speed);
		} else {
			params.put("spd", "0");
		}
		// Cell fields are always sent as zero.
		params.put("mcc", String.valueOf(0));
		params.put("mnc", String.valueOf(0));
		params.put("cid", String.valueOf(0));
		params.put("lac", String.valueOf(0));
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("street", street);

		FinalHttp fh = new FinalHttp();
		LogUtils.print("1位置数据locationparams--->>",
				params.toString());
		// Each post gets its own callback holding the fix, so a failure or rejected reply caches
		// exactly that fix.
		fh.post(ApiUrls.updateLocationUrl, params, new UploadCallback(location,
				db, handler));
	}

	/*** 上传高德导航定位数据 ***/
	public void uploadNaviLocation(AMapNaviLocation location, int LOCATON_TYPE) {

		// Same flow as uploadLocation, with three differences: params come from
		// getBasicFinalHttpParams, no reverse geocoding is done, and the address and region fields
		// are empty while street carries only the type marker.
		try {
			int loctype = location.getLocationType();
			double latitude = location.getCoord().getLatitude();
			double longitude = location.getCoord().getLongitude();
			GPS gps = CoordinateUtils.fromNaviLatLng(new NaviLatLng(latitude,
					longitude));
			float rads = location.getAccuracy();
			String tag = "";
			if (LOCATON_TYPE == 0) {
				tag = "(0)";
			} else if (LOCATON_TYPE == 1) {
				tag = "(1)";

			} else if (LOCATON_TYPE == 2) {
				tag = "(2)";
			}

			int driection = (int) location.getBearing();// 方向

			// Same drop rule as postLocationParams, applied to the raw navigation coordinates.
			if (latitude > -10 && latitude < 10 || longitude > -10
					&& longitude < 10) {
				return;
			}

			float speed = 0F;// 速度

			// 获取位置信息后，开始上传定位数据
			AjaxParams params = null;

			userId = prefs.getPhoneNum();
			params = RequestParamsFactory.getBasicFinalHttpParams();
			String phone = Hawk.get("phone_key", userId);
			params.put("p", (TextUtils.isEmpty(phone) ? userId : phone));
			params.put("lon", String.valueOf(gps.getWgLon()));
			params.put("lat", String.valueOf(gps.getWgLat()));
			params.put("rads", String.valueOf(rads));
			params.put("addr", "");
			params.put("lTp", "2");
			params.put("drc", String.valueOf(driection));

			String current_speed = String.valueOf(speed);
			if (AppUtils.isNumericString(current_speed)) {
				params.put("spd", current_speed);
			} else {
				params.put("spd", "0");
			}
			params.put("mcc", String.valueOf(0));
			params.put("mnc", String.valueOf(0));
			params.put("cid", String.valueOf(0));
			params.put("lac", String.valueOf(0));
			params.put("province", "");
			params.put("city", "");
			params.put("district", "");
			params.put("street", tag);

			FinalHttp fh = new FinalHttp();
			LogUtils.print("1位置数据locationparams--->>",
					params.toString());
			// A failed or rejected post caches the fix through cacheNaviLocation.
			fh.post(ApiUrls.updateLocationUrl, params,
					new UploadAMapCallback(location, db, handler));

		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		}

		if (NetworkUtils.isNetworkAvailable()) {
			uploadCachedLocations();
		}
	}

	// 上传定位数据是否成功的处理回调
	public class UploadCallback extends AjaxCallBack<String> {
		private FinalDb db;
		private Handler handler;
		private AMapLocation location;

		UploadCallback(AMapLocation location, FinalDb db, Handler handler) {
			this.db = db;
			this.location = location;
			this.handler = handler;
		}

		/**
		 * Transport failures cache the fix for the next batch upload.
		 */
		@Override
		public void onFailure(Throwable t, String strMsg) {
			super.onFailure(t, strMsg);
			cacheLocation(location);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Log.d("yln_loc", "onSuccess : " + t);

			// Success requires a JSON body whose "s" field equals "1". A missing "s", any other
			// value such as {"s":"0"}, or an unparseable body all cache the fix.
			try {
				JSONObject obj = new JSONObject(t);

				if (!obj.has("s") || !obj.getString("s").equals("1")) {
					cacheLocation(location);
				}

			} catch (JSONException e) {
				cacheLocation(location);
			}
		}
	}

	/**
	 * Same success rule as UploadCallback, but the fix is a navigation location and is cached
	 * through cacheNaviLocation.
	 */
	public class UploadAMapCallback extends AjaxCallBack<String> {
		private FinalDb db;
		private Handler handler;
		private AMapNaviLocation location;

		UploadAMapCallback(AMapNaviLocation location, FinalDb db,
				Handler handler) {
			this.db = db;
			this.location = location;
			this.handler = handler;
		}

		@Override
		public void onFailure(Throwable t, String strMsg) {
			super.onFailure(t, strMsg);
			cacheNaviLocation(location);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Log.d("yln_loc", "onSuccess : " + t);
			try {
				JSONObject obj = new JSONObject(t);
				if (!obj.has("s") || !obj.getString("s").equals("1")) {
					cacheNaviLocation(location);
				}
			} catch (JSONException e) {
				cacheNaviLocation(location);
			}

		}
	}

	/**
	 * Sends the whole cache table as one request. It returns early when the user id or token is
	 * unusable, when the database is missing, or while an earlier batch is still awaiting its
	 * reply. An empty table only sends message 1.
	 */
	private void uploadCachedLocations() {
		try {
			if ("".equals(userId) || "".equals(token)
					|| "XXXXXXXXXXXXXXXX".equals(token))
				return;
			if (db == null) {
				System.out.println("DB为空");
				return;
			}
			if (batchGoing)
				return;
			List<ApnLocationBean> apnList = db.findAll(ApnLocationBean.class);
			if (apnList == null || apnList.size() <= 0) {
				handler.sendEmptyMessage(1);
				return;
			}

			JSONArray apnArray = new JSONArray();
			for (int i = 0; i < apnList.size(); i++) {
				ApnLocationBean apnLocation = apnList.get(i);

				JSONObject apnObj = new JSONObject();
				try {
					String tmStr = apnLocation.getTime();
					Calendar tmTrans = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					tmTrans.setTime(sdf.parse(tmStr));
					long tm = tmTrans.getTimeInMillis();
					long now = System.currentTimeMillis();
				} catch (ParseException parseE) {

				}

				// Each row becomes an object with the same keys as a live post except the cell
				// fields. "lTp" is fixed at "2", and "p" is the phone number stored with the row
				// rather than the current one.
				apnObj.put("tm", apnLocation.getTime());
				apnObj.put("lon", apnLocation.getLon());
				apnObj.put("lat", apnLocation.getLat());
				apnObj.put("rads", apnLocation.getRads());
				apnObj.put("addr", apnLocation.getAddr());
				apnObj.put("lTp", "2");
				apnObj.put("drc", apnLocation.getDer());
				String speed_s = apnLocation.getSpeed();
				// Stored speed text that isNumericString rejects is sent as "0".
				if (AppUtils.isNumericString(speed_s)) {
					apnObj.put("spd", apnLocation.getSpeed());
				} else {
					apnObj.put("spd", "0");
				}
				apnObj.put("province", apnLocation.getProvince());
				apnObj.put("city", apnLocation.getCity());
				apnObj.put("district", apnLocation.getDistrict());
				apnObj.put("street", apnLocation.getStreet());

				apnObj.put("p", apnLocation.getPhoneNum());
				apnArray.put(apnObj);
			}
			String apnStr = apnArray.toString();

			LogUtils.print("位置数据apn--->>", apnStr);
			Log.e("JANEDOE", "离线位置数据apn--->>" + apnStr);
			// Built with a bare AjaxParams, so only "da" and "pkname" are sent, without the fields
			// RequestParamsFactory would add.
			AjaxParams params = new AjaxParams();
			// The JSON array is gzip-compressed, then encoded by com.my.https.util.Base64, and sent as the
			// single "da" field.
			params.put("da", gzipEncode(apnStr));
			params.put("pkname", "com.beldalin.gps");
			FinalHttp fh = new FinalHttp();
			// Set just before posting and cleared first thing in both callbacks. JSON or gzip
			// errors are thrown before this line, so they never leave the flag set.
			batchGoing = true;
			fh.post(ApiUrls.appCacheLocationUploadUrl, params,
					new AjaxCallBack() {
						@Override
						public void onSuccess(Object t) {
							batchGoing = false;
							handleStatus((String) t);
						}

						public void handleStatus(String t) {
							LogUtils.print("位置数据apn状态返回--->>", t);
							Log.e("位置数据apn状态返回--->>", t);
							try {
								JSONObject obj = new JSONObject(t);
								if (obj.has("s")
										&& "1".equals(obj.getString("s"))) {
									// Only the rows read by findAll above are deleted. Rows cached
									// after it stay for a later upload.
									for (ApnLocationBean sent : apnList) {
										// Deleting by the fetched beans rather than clearing the
										// table is what keeps rows added during the request.
										db.delete(sent);
									}

								}
							} catch (JSONException e) {
							} finally {
								// Runs whether the reply was accepted, rejected or unparseable.
								handler.sendEmptyMessage(1);
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							batchGoing = false;
							handler.sendEmptyMessage(1);
							LogUtils.print("位置数据apn状态返回--->>", "失败");
						}
					});
		} catch (JSONException e) {
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Returns without caching when the user id or token is empty or equals the placeholder, so
	 * such fixes are lost. The cache time is taken when caching starts, not when the fix was made.
	 */
	private void cacheLocation(AMapLocation location) {
		System.out.println("1进入缓存定位-->" + location.getAddress()
				+ "====" + location.getLatitude());
		try {
			if ("".equals(userId) || "".equals(token) || "XXXXXXXXXXXXXXXX".equals(token))
				return;
			// This time string is both the row's "tm" value in later batches and the duplicate key
			// checked before saving.
			String time = com.android.util.TimeBean.getCurrentTime();
			final ApnLocationBean dmlocationbean = new ApnLocationBean();
			dmlocationbean.setCid(0);
			dmlocationbean.setLac(0);
			dmlocationbean.setMcc(0);
			dmlocationbean.setMnc(0);
			dmlocationbean.setTime(time);

			int loctype = location.getLocationType();
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			GPS gps = CoordinateUtils.fromNaviLatLng(new NaviLatLng(latitude,
									longitude));
			float rads = location.getAccuracy();

			dmlocationbean.setLon(String.valueOf(gps.getWgLon()));
			dmlocationbean.setLat(String.valueOf(gps.getWgLat()));
			dmlocationbean.setRads(String.valueOf(rads));
			String addr = location.getAddress();
			// Reverse geocoding runs only when the location has no address. If failCallBack
			// fires, the row is saved with an empty address.
			if (StringUtil.isNullOrEmpty(addr)) {
				// Saving waits for this callback, so the row is written only after geocoding
				// answers; callBack saves params[0] as the address.
				CoordinateUtils.reverseGeocode(latitude, longitude,
						new ResultPopupWindow.PopupCallback() {
							@Override
							public void failCallBack(String... params) {
								saveCachedLocation(dmlocationbean,
										location, time, "");
							}

							@Override
							public void callBack(String... params) {
								saveCachedLocation(dmlocationbean,
										location, time, params[0]);
							}
						});
			} else {
				saveCachedLocation(dmlocationbean,
						location, time, addr);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (resultUtil == null)
				resultUtil = new UpdateResultUtil(null);
			resultBean = new UpdateResultBean(
					-1, -1, -1, -1, -1, DateFormats.formatNow(),
					"UploadocationUtils-apnocation --> save-db-eception : "
							+ e.toString());
			resultUtil.updateResult(resultBean, null);
		}
	}

	/**
	 * Completes the partly filled bean with region, street, bearing, a zero speed and the current
	 * phone number. It saves the bean only when no row already has the same time string, so a
	 * second fix cached with an identical time is discarded.
	 */
	private void saveCachedLocation(ApnLocationBean dmlocationbean,
			AMapLocation location, String time, String address) {
		String city = location.getCity();
		String province = location.getProvince();
		String district = location.getDistrict();
		String street = location.getStreet();
		int driection = (int) location.getBearing();// 方向

		float speed = 0f;

		dmlocationbean.setAddr(address);
		dmlocationbean.setProvince(province);
		dmlocationbean.setCity(city);
		dmlocationbean.setDistrict(district);
		dmlocationbean.setStreet(street);
		dmlocationbean.setSpeed(String.valueOf(speed));
		dmlocationbean.setDer(String.valueOf(driection));
		userId = prefs.getPhoneNum();
		String phone = Hawk.get("phone_key", userId);
		dmlocationbean.setPhoneNum((TextUtils.isEmpty(phone) ? userId : phone));

		// Covers the case where the constructor failed before the database was created.
		if (db == null) {
			db = FinalDb.create(PubParamsApplication.getInstance(),
					"HDC_APN_LAC");
		}
		System.out.println("1进入缓存定位-->" + time);
		// The time string is placed inside quotes in the where clause.
		List<ApnLocationBean> apnList = db.findAllByWhere(
				ApnLocationBean.class, "time= '" + time + "'");
		if (apnList == null || apnList.size() < 1) {
			db.save(dmlocationbean);
		}
	}

	/*** 缓存高德导航定位数据 ***/
	private void cacheNaviLocation(AMapNaviLocation location) {

		// Unlike cacheLocation, the navigation fix has no address, region or street here, so the
		// row is filled and saved in one pass without reverse geocoding.
		try {
			if ("".equals(userId) || "".equals(token) || "XXXXXXXXXXXXXXXX".equals(token))
				return;
			final String time = com.android.util.TimeBean.getCurrentTime();
			final ApnLocationBean dmlocationbean = new ApnLocationBean();
			dmlocationbean.setCid(0);
			dmlocationbean.setLac(0);
			dmlocationbean.setMcc(0);
			dmlocationbean.setMnc(0);
			dmlocationbean.setTime(time);

			int loctype = location.getLocationType();
			double latitude = location.getCoord().getLatitude();
			double longitude = location.getCoord().getLongitude();

			GPS gps = CoordinateUtils.fromNaviLatLng(new NaviLatLng(latitude,
					longitude));

			float rads = location.getAccuracy();

			int driection = (int) location.getBearing();// 方向

			float speed = 0f;

			dmlocationbean.setLon(String.valueOf(gps.getWgLon()));
			dmlocationbean.setLat(String.valueOf(gps.getWgLat()));
			dmlocationbean.setRads(String.valueOf(rads));
			dmlocationbean.setAddr("");
			dmlocationbean.setProvince("");
			dmlocationbean.setCity("");
			dmlocationbean.setDistrict("");
			dmlocationbean.setStreet("");
			dmlocationbean.setSpeed(String.valueOf(speed));
			dmlocationbean.setDer(String.valueOf(driection));
			userId = prefs.getPhoneNum();
			String phone = Hawk.get("phone_key", userId);
			dmlocationbean.setPhoneNum((TextUtils.isEmpty(phone) ? userId
					: phone));

			if (db == null) {
				db = FinalDb.create(PubParamsApplication.getInstance(),
						"HDC_APN_LAC");
			}
			System.out.println("1进入缓存定位-->" + time);
			List<ApnLocationBean> apnList = db.findAllByWhere(
					ApnLocationBean.class, "time= '" + time + "'");
			// Same duplicate rule as saveCachedLocation: an existing row with this time string
			// blocks the save.
			if (apnList == null || apnList.size() < 1) {
				db.save(dmlocationbean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (resultUtil == null)
				resultUtil = new UpdateResultUtil(null);
			resultBean = new UpdateResultBean(
					-1, -1, -1, -1, -1, DateFormats.formatNow(),
					"UploadocationUtils-apnocation --> save-db-eception : "
							+ e.toString());
			resultUtil.updateResult(resultBean, null);
		}
	}

	// gzip 压缩后再编码
	protected String gzipEncode(String data) throws IOException {
		// Null or empty input is returned unchanged; the batch path never reaches this case
		// because it only builds an array from at least one row.
		if (data == null || data.length() == 0) {
			return data;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data.getBytes("UTF-8"));
		// Closing finishes the gzip stream and writes its trailer; reading the buffer before this
		// would give truncated data.
		gzip.close();
		return com.my.https.util.Base64.encode(out.toByteArray());
	}
}
