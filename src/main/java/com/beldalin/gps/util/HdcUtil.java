/*
 * Static helpers shared across screens: relative date labels for timestamps, masking of phone and
 * plate numbers, screen-size and density conversions, login checks, small text-file caches in the
 * app's private files directory, and two server requests. Login state comes from two
 * UserSharedPreferences instances: a default one that holds the phone number, and a second one
 * keyed by that number that holds the logon bean. Photo dimensions are computed once and then kept
 * in static fields. logout combines several helpers: it clears the caches and stored user data,
 * closes activities and restarts at the logon screen.
 */
package com.beldalin.gps.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.util.DES3;
import com.android.util.TimeBean;
import com.beldalin.gps.view.EmoticonParser;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.jpush.JPushSetting;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.url.UrlBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HdcUtil {

	/**
	 * Filled by initPhotoWidth/initPhotoHeight on first use; 0 means not computed yet.
	 */
	private static int photoWidth = 0;
	private static int photoHeiht = 0;
	/**
	 * Endpoint used by callHistory, built once from the URL prefix when the class loads.
	 */
	private static String urlCall = UrlBean.getUrlPrex() + "/InsPhoneHistoryOfGoodSource";

	/**
	 * Labels a timestamp by its whole-day distance from now. A distance of 0, 1 or 2 gets a day
	 * word plus hour-minute text, any other distance gets the full Chinese date-time, and "" is
	 * returned if the date can't be converted. The division truncates toward zero and measures
	 * from the current time rather than midnight, so a time 30 hours ahead gives 1 and one 20
	 * hours ago still gives 0.
	 */
	public static String formatGradTime(String strDate) {
		String ret = "";
		long DayNumber = 0, Day = 86400000;
		Date date = null;
		Date d1 = null;
		Date d2 = null;
		try {
			date = TimeBean.converCalendar(strDate).getTime();
			d1 = DateFormats.dateFormat.parse(TimeBean.getCurrentTime());
			d2 = DateFormats.dateFormat.parse(strDate);
			DayNumber = (d2.getTime() - d1.getTime()) / Day;
		} catch (Exception e) {
			// -1 matches no day label, so a parse failure falls through to the full format when
			// the first conversion already succeeded.
			DayNumber = -1;
			e.printStackTrace();
		}
		if (DayNumber == 0) {
			ret = "今天 " + DateFormats.formatDate(strDate, DateFormats.hourMinuteFormat);
		} else if (DayNumber == 1) {
			ret = "明天 " + DateFormats.formatDate(strDate, DateFormats.hourMinuteFormat);
		} else if (DayNumber == 2) {
			ret = "后天 " + DateFormats.formatDate(strDate, DateFormats.hourMinuteFormat);
		} else if (date != null) {
			ret = DateFormats.chineseDateTimeFormat.format(date);
		}
		return ret;
	}

	/**
	 * Prefixes the remark with #title# when a title is given and cuts the combined text to
	 * textNumLimit with StringUtils.formatContent. It then colors the prefix and turns emoticon
	 * codes in the rest into spans; without a title, the whole text goes through the emoticon
	 * parser.
	 */
	public static SpannableStringBuilder DynamicTitle(Context context, String title, String remark,
			int textNumLimit) {
		String temp;
		if (StringUtils.isNull(title)) {
			temp = "";
		} else {
			temp = "#" + title + "#";
		}
		remark = StringUtils.formatContent(temp + remark, textNumLimit);
		SpannableStringBuilder style;
		if ("".equals(temp)) {
			style = EmoticonParser.getInstance(context).parseEmoticons(remark);
		} else {
			style = new SpannableStringBuilder(remark);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#368ee0")), 0, temp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// If emoticon parsing throws, the plain remainder stays after the colored prefix.
			try {
				style.replace(temp.length(), remark.length(), EmoticonParser.getInstance(context).parseEmoticons(remark.substring(temp.length())));
			} catch (Exception e) {
            }
		}
		return style;
	}

	/**
	 * Returns 刚刚 when DateFormats.getTime gives at most 10 (other than -1), hour-minute text for a
	 * timestamp on the current day, and the Chinese date otherwise; null or empty input, or a
	 * failed conversion, gives "".
	 */
	public static String DynamicTime(String strDate) {
		String ret = "";
		if (!StringUtils.isNull(strDate)) {
				long nun = DateFormats.getTime(strDate, TimeBean.getCurrentTime());
				if (nun != -1 && nun <= 10) {
					ret = "刚刚";
				} else if (DateFormats.isNowDay(strDate)) {
					ret = DateFormats.formatDate(strDate, DateFormats.hourMinuteFormat);
				} else {
					try {
						ret = DateFormats.chineseDateFormat.format(TimeBean.converCalendar(strDate).getTime());
					} catch (Exception e) {
                    }
				}
		}
		return ret;
	}

	/**
	 * Masks the middle four digits of an 11-character number, e.g. 12345678901 becomes
	 * 123****8901; any other length, null or empty input returns "".
	 */
	public static String hidePhoneNumber(String phoneNumber) {
		String ret = "";
		if (!StringUtils.isNull(phoneNumber) && phoneNumber.length() == 11) {
			String phone_start = phoneNumber.substring(0, 3);
			String phone_end = phoneNumber.substring(7);
			ret = phone_start + "****" + phone_end;
		}
		return ret;
	}

	/**
	 * Blocks repeat taps by keeping the view unclickable for 1000 ms; the Handler binds to the
	 * calling thread's Looper, so call this from the UI thread.
	 */
	public static void loadViewSate(final View view) {
		view.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setClickable(true);
            }
		}, 1000);
	}

	/**
	 * Only trims leading and trailing whitespace, keeping inner blanks; null becomes "".
	 */
	public static String repalceBlank(String temp) {
		String ret = "";
		if (temp != null) {
			ret = temp.trim();
		}
		return ret;
	}

	/**
	 * True only when the stored token differs from the constant compared here and the stored
	 * driver ID equals DynamicId.
	 */
	public static Boolean belongsToCurrentUser(Activity activity, String DynamicId) {
		Boolean flag = false;
		UserSharedPreferences uspf = new UserSharedPreferences(activity);
		UserSharedPreferences uspf_telphone = new UserSharedPreferences(activity, uspf.getPhoneNum());
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			flag = false;
		} else {
			if (uspf_telphone.getLogonBean().getDriverID().equals(DynamicId)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * getWidth is 0 before the first layout pass, so view2's left padding is set from view1's
	 * width only after layout; the listener removes itself, so this runs once.
	 */
	public static void loadViewWidth(final View view1, final View view2) {
		ViewTreeObserver observer = view1.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				view2.setPadding(view1.getWidth(), 0, 0, 0);
            }
		});
	}
	

	/**
	 * Moves the cursor to the end of the current text.
	 */
	public static void setEdiTextSection(EditText editText) {
		Editable etext = editText.getText();
		int lenth = etext.toString().length();
		editText.setSelection(lenth);
	}

	/**
	 * Builds a plain diagnostic line of phone number, location error code, device model and
	 * Android release; any exception yields "".
	 */
	public static String getLocErrorMsg(Context context, int errCode) {
		String ret = "";
		try {
			UserSharedPreferences uspf = new UserSharedPreferences(context);
			// no pwd
			ret = "phoneNum:" + uspf.getPhoneNum() + "," + "locType:" + errCode
					+ "," + "phoneName:" + getDeviceName(context) + ","
					+ "android:" + getSdkVersion();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Same fields as getLocErrorMsg, but with the stored password instead of the error code,
	 * encrypted by DES3; on failure it returns "".
	 */
	public static String getUserAccInfor(Context context) {
		String ret = "";
		try {
			UserSharedPreferences uspf = new UserSharedPreferences(context);
			DES3 des = new DES3();
			ret = des.encrypt("phoneNum:" + uspf.getPhoneNum() + ","
					+ "passWord:" + uspf.getPassword() + "," + "phoneName:"
					+ getDeviceName(context) + "," + "android:"
					+ getSdkVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String getSdkVersion() {
		String ret = "";
		if (!StringUtils.isNull(android.os.Build.VERSION.RELEASE)) {
			ret = android.os.Build.VERSION.RELEASE;
		}
		return ret;
	}

	/**
	 * Device model, or "" when it is null or empty; context is not used.
	 */
	public static String getDeviceName(Context context) {
		String ret = "";
		String name = android.os.Build.MODEL;
		if (!StringUtils.isNull(name)) {
			ret = android.os.Build.MODEL;
		}
		return ret;
	}

	/**
	 * Half the screen width in pixels, computed on the first call and afterwards returned from the
	 * static field even for another activity. initPhotoHeight also uses the width, so photos are
	 * square; a 1080 px wide screen gives 540 × 540.
	 */
	public static int initPhotoWidth(Activity activity) {
		if (photoWidth == 0) {
			int deviceWidth = HdcUtil.getWidthPixels(activity);
			photoWidth = deviceWidth / 2;
		}
		return photoWidth;
	}

	public static int initPhotoHeight(Activity activity) {
		if (photoHeiht == 0) {
			int deviceWidth = HdcUtil.getWidthPixels(activity);
			photoHeiht = deviceWidth / 2;
		}
		return photoHeiht;
	}

	/**
	 * Four fifths of the screen width by a third of the height plus 20 px; a 1080 × 1920 screen
	 * gives 864 × 660.
	 */
	public static FrameLayout.LayoutParams getDialogParams(Activity activity) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				getWidthPixels(activity) * 4 / 5, getHeightPixels(activity) / 3
						+ 20);
		return params;
	}

	/**
	 * Returns "" if the package lookup fails, as getVersionCode returns 0.
	 */
	public static String getVersionName(Context context) {
		String verName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo infor = pm.getPackageInfo(context.getPackageName(), 0);
			verName = infor.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("msg", e.getMessage());
		}
		return verName;
	}

	public static int getVersionCode(Context context) {
		int code = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo infor = pm.getPackageInfo(context.getPackageName(), 0);
			code = infor.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("msg", e.getMessage());
		}
		return code;
	}

	public static int getWidthPixels(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 功能：获取屏幕高度
	 */
	public static int getHeightPixels(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 功能：根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest integer; density
		// 2.0 and 10.3 dp give 20.6 + 0.5, cast to 21 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 功能：根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		// Same rounding in reverse: 21 px at density 2.0 gives 10.5 + 0.5, cast to 11 dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 功能：加密处理车牌 车牌号第4、5、6个字符变成***，少于7位则不变
	 */
	public static String hidePlateNumber(String plateNumber) {
		String ret = "";
		if (TextUtils.isEmpty(plateNumber)) {
			ret = "";
		} else {
			// Keeps indices 0–2 and everything from index 6 on, so ABCDEFG becomes ABC***G and
			// longer input keeps its whole tail.
			if (plateNumber.length() >= 7) {
				ret = plateNumber.substring(0, 3) + "***"
						+ plateNumber.substring(6);
			} else {
				ret = plateNumber;
			}
		}
		return ret;
	}

	/**
	 * 功能：获取本机电话号码
	 */
	public static String getUserPhoneNum(Context context) {
		TelephonyManager tManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phone_number = tManager.getLine1Number();
		if (phone_number != null) {
			// ^0*$ also matches the empty string, so the result is never null and is "" for any
			// all-zero or empty number.
			String regex = "^0*$";
			// Invalid phone number is 000000, allows string with single or
			// more 0.
			if (Pattern.matches(regex, phone_number)) {
				phone_number = "";
			}
		} else {
			// if error is null
			phone_number = "";
		}
		return phone_number;
	}

	/**
	 * 功能：获取本机IMEI
	 */
	public static String getUserPhoneIMIE(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * Returns "" for a null map or an absent key; a key present with a null value returns null.
	 */
	public static String getMapVal(Map<String, String> map, String key) {
		String ret = "";
		if (map != null) {
			if (map.containsKey(key)) {
				ret = map.get(key);
			}
		}
		return ret;
	}

	/**
	 * Returns "" for a null object or an absent key; getString gives non-string values as text,
	 * and a JSONException is only logged.
	 */
	public static String getJsonVal(JSONObject jsonObject, String key) {
		String ret = "";
		try {
			if (jsonObject != null) {
				if (jsonObject.has(key)) {
					ret = jsonObject.getString(key);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns true only when the audit status is "1". Otherwise it shows one dialog and returns
	 * false: the logon dialog (with type) when the token matches the constant, the waiting dialog
	 * for "0", and the auth dialog for any other status, null included.
	 */
	public static Boolean initRoles(Activity mContext, int type) {
		Boolean flag = false;
		UserSharedPreferences uspf = new UserSharedPreferences(mContext);
		UserSharedPreferences uspf_telphone = new UserSharedPreferences(
				mContext, uspf.getPhoneNum());
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			AudstDialog.logonDialog(mContext, type);
		} else {
			String auditStatus = uspf_telphone.getLogonBean()
					.getAuditStatus();
			if ("1".equals(auditStatus)) {
				flag = true;
			} else if ("0".equals(auditStatus)) {
				AudstDialog.waitDialog(mContext);
			} else {
				AudstDialog.authDialog(mContext);
			}
		}
		return flag;
	}

	/**
	 * 功能：去除重复数据
	 */
	public static List<?> removeDuplicate(List<?> list) {
		// j walks backwards, so a removal never shifts an element not yet compared, and the first
		// occurrence survives. The passed list is changed in place, so it must support remove and
		// hold no nulls; the cost is quadratic.
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).equals(list.get(i))) {
					list.remove(j);
				}
			}
		}
		return list;
	}

	/**
	 * 功能：用户登出
	 */
	public static void logout(Context context) {
		// The per-user preferences are opened before anything is cleared, because they are keyed
		// by the phone number stored in the default preferences.
		UserSharedPreferences uspf = new UserSharedPreferences(context);
		UserSharedPreferences uspf_telphone = new UserSharedPreferences(
				context, uspf.getPhoneNum());
		// 清理缓存
		clearCache(context);
		// 清空用户信息
		uspf_telphone.clearUserPrivateData();
		uspf.setPassword("");
		// The casts below require context to be the PubParamsApplication instance; any other
		// context throws ClassCastException.
		JPushSetting.setJpushOff(context);
		((PubParamsApplication) context).setGradCount(0);
		((PubParamsApplication) context).setOrderCount(0);
		((PubParamsApplication) context).setIsFirst(false);
		closeActivity();
		Intent intent = new Intent();
		intent.setClass(context, LogonActivity.class);
		// NEW_TASK is needed to start an activity from a non-activity context such as the
		// application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Pops every activity in AppManager's list except the last one.
	 */
	public static void closeActivity() {
		List<Activity> activities = AppManager.getActivityList();
		if (activities.size() >= 1) {
			for (int i = 0; i < activities.size() - 1; i++) {
				AppManager.getScreenManager().popActivity(
						activities.get(i));
			}
		}
	}

	/**
	 * Reads the whole private file in 512-byte chunks and decodes it with the default charset,
	 * matching writeCache's getBytes. A missing file is created empty and "" is returned; other
	 * errors also return "". The finally block closes both streams even on the early returns.
	 */
	public static String readCache(Context context, String key) {
		String content = "";
		FileInputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			in = context.openFileInput(key);
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int length = 0;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			content = out.toString();
		} catch (FileNotFoundException e) {
			writeCache(context, key, "");
			return content;
		} catch (IOException e) {
			e.printStackTrace();
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return content;
		} finally {
			FileUtils.closeOutputStream(out);
			FileUtils.closeInputStream(in);
		}
		return content;
	}

	/**
	 * MODE_PRIVATE without append replaces the file's contents; null content writes nothing, and
	 * errors are only logged.
	 */
	public static void writeCache(Context context, String fileName,
			String content) {
		if (content == null)
			return;
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(content.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeOutputStream(out);
		}
	}

	/**
	 * Deletes every file in the private files directory whose name contains _cache.json; delete
	 * results are ignored.
	 */
	public static void clearCache(Context context) {
		List<File> files = Arrays.asList(context.getFilesDir().listFiles());
		for (File tmp : files) {
			if (tmp.getName().contains("_cache.json")) {
				tmp.delete();
			}
		}
	}

	/**
	 * 校验成功返回true
	 */
	public static boolean verifySmsCode(String phoneNumber, String verifyCode) {
		// postSync blocks the calling thread until the server answers. Returns true only when both
		// s and r in the reply are "1"; a blank reply or a missing key gives false.
		boolean ret = false;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		params.put("p", phoneNumber);
		params.put("c", verifyCode);
		final String url = UrlBean.getUrlPrex() + "/VerificationMobileCode";
		String strResult = (String) fh.postSync(url, params);
		try {
			if (!StringUtils.isBlank(strResult)) {
				JSONObject obj = new JSONObject(strResult);
				if ("1".equals(obj.getString("s"))) {
					String r = obj.getString("r");
					if ("1".equals(r)) {
						ret = true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 该方法用于记录货源拨打电话
	 * 
	 * @param sourceID
	 *            货源id
	 */
	public static void callHistory(String sourceID, String type,
			final Activity activity, String fromWhere, final CallHistoryCallBack callHistoryCallBack) {
		// Posts asynchronously with the common request params plus id, type and fw. On success, s
		// of "1" runs the optional callback, "0" shows nothing, "2" shows the invalid dialog and
		// any other value toasts m. A reply without s, or any parse error, is silently dropped.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = ReqParams.getParams(activity);
		params.put("id", sourceID);
		params.put("type", type);
		params.put("fw", fromWhere);
		fh.post(urlCall, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					if (obj.has("s") && "1".equals(obj.getString("s"))) {
						if(callHistoryCallBack!=null){
							callHistoryCallBack.onCallHistoryOk();
						}
					} else {
						if ("0".equals(obj.getString("s"))) {
							// 状态为0时不提示
						} else {
							if ("2".equals(obj.getString("s"))) {
								InvaliDailog.show(activity);
							} else {
								Toast.makeText(activity, obj.getString("m"),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});
	}
	
	//判断当前应用程序处于前台还是后台   
	public static boolean isForground(Context context) {  
	    // Compares the package of the top activity in the most recent task with this app's
	    // package; an empty task list counts as background.
	    android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(  
	            Context.ACTIVITY_SERVICE);  
	    List<android.app.ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
	  
	    if (!list.isEmpty()) {  
	        ComponentName cpn = list.get(0).topActivity; 
	        if (cpn.getPackageName().equals(context.getPackageName()))  {  
	            return true;  
	        }  
	    } 
	  
	    return false;
	}
	
	/**
	 * callHistory invokes this only when the server status is "1".
	 */
	public interface CallHistoryCallBack{
		public void onCallHistoryOk();
	}
}
