/*
 * Static helpers shared across an Android app: rich-text summaries, screen and unit conversions,
 * device identity, account logout and cleanup, small file persistence, server calls, and
 * licence-plate checks. Most account-aware methods open two UserSharedPreferences: a default one
 * holding the logged-in phone number, and a per-phone one keyed by that number that holds the
 * member's token and profile. getDeviceIdentifier caches its result in the static deviceId, using
 * loadDeviceUuid/saveDeviceUuid on external storage and readInternalFile/writeInternalFile as
 * fallback. logout runs clearUserData and then stopDaemonService; clearUserData ends by opening
 * the login screen or handing off to the visitor flow.
 */
package com.beldalin.gps.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.beldalin.gps.R;
import com.beldalin.gps.location.LocationUtil;
import com.beldalin.gps.SinglePixel.ZwyPlayerMusicService;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ActiveShareBean;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.jpush.PushHelper;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.CurrentPayBillService;
import com.beldalin.gps.view.EmoticonParser;
import com.beldalin.gps.visitor.VisitorLoginManager;
import com.orhanobut.hawk.Hawk;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Process-wide device ID, overwritten by getDeviceIdentifier and reset to this same default
     * whenever no identifier could be obtained.
     */
    public static String deviceId = "13000000000";
    /**
     * 构建带高亮标签、表情的文本内容
     */
    public static SpannableStringBuilder buildHighlightedSummary(Context context, String labelName, String textContent, final int textLengthLimit) {
        // The label becomes a "#label#" prefix that is coloured separately. For example, label
        // "news" and text "hello world" give "#news#hello world" (17 chars) before
        // StringUtil.truncate applies textLengthLimit.
        String tagPrefix = "";
        if (!StringUtil.isNullOrEmpty(labelName))
            tagPrefix = "#" + labelName + "#";

        String fullText = StringUtil.truncate(tagPrefix + textContent, textLengthLimit);

        SpannableStringBuilder builder;

        // With no prefix, the whole truncated text goes straight to the emoticon parser.
        if ("".equals(tagPrefix)) {
            builder = EmoticonParser.getInstance(context)
                    .parseEmoticons(fullText);
        } else {
            builder = new SpannableStringBuilder(fullText);
            // Colours only the "#label#" characters, from index 0 to the prefix length.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#368ee0")), 0, tagPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                // Swaps everything after the prefix for its emoticon-parsed form. If truncation
                // left fullText shorter than the prefix, substring throws; the exception is
                // swallowed, and the builder keeps the plain text with the coloured prefix.
                builder.replace(tagPrefix.length(), fullText.length(), EmoticonParser.getInstance(context)
                        .parseEmoticons(fullText
                                .substring(tagPrefix.length())));
            } catch (Exception e) {

            }
        }

        // 截断提示
        String hintText = "  查看全文";
        // -1 means no limit. Otherwise the hint is added only when the untruncated text is longer
        // than the limit: with the 17-char example and a limit of 10, 10 < 17, so "  查看全文" is
        // appended.
        if (textLengthLimit != -1 && textLengthLimit < (tagPrefix + textContent).length()) {
            builder.append(hintText);
            // The span covers only the appended hint: the last hintText.length() characters of the
            // builder.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#368ee0")), builder.length() - hintText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
    /**
     * 脱敏手机号：138****5678
     */
    public static String maskPhoneNumber(String phone) {
        // Only exactly 11-character input is masked. "13812345678" keeps chars 0–2 and 7–10 and
        // becomes "138****5678"; null, empty or any other length returns "".
        if (!StringUtil.isNullOrEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return "";
    }

    public static void syncPaddingWithWidth(final View source, final View target) {
        // Width is 0 until the first layout pass, so the padding is applied from a global layout
        // callback rather than at once.
        source.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this run once; later relayouts of
                        // source do not update target.
                        source.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // Target's left padding becomes source's measured width; the other three
                        // paddings are reset to 0.
                        target.setPadding(source.getWidth(), 0, 0, 0);
                    }
                });
    }

    /**
     * 防止快速点击
     *
     * @param view
     */
    public static void disableClickTemporarily(final View view) {
        view.setClickable(false);
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // with one, normally the UI thread; clicks are re-enabled after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 1000);
    }

    public static String trimOrEmpty(String str) {
        return str != null ? str.trim() : "";
    }

    public static Boolean isCurrentDriver(Activity activity, String targetDriverId) {
        // Reads the logged-in phone number from the default preferences, then opens that member's
        // own preferences.
        UserSharedPreferences shareDefaultMember = new UserSharedPreferences(
                activity);
        UserSharedPreferences shareCurrentMember = new UserSharedPreferences(
                activity, shareDefaultMember.getPhoneNum());
        boolean isCurrentUser = false;
        // A token equal to this fixed marker string returns false without comparing driver IDs.
        if ("XXXXXXXXXXXXXXXX".equals(shareCurrentMember
                .getUserInfo().getToken())) {
            return false;
        } else {
            // True only when the stored driver ID equals targetDriverId exactly.
            if (shareCurrentMember.getUserInfo()
                    .getDriverID()
                    .equals(targetDriverId)) {
                return true;
            }
        }
        return isCurrentUser;
    }

    /**
     * 将光标定位到输入文字的末尾
     *
     * @param editText
     */
    @SuppressWarnings("deprecation")
    public static void moveCursorToEnd(EditText editText) {
        // Places the caret after the last character; for empty text the position is 0.
        editText.setSelection(editText.getText().toString().length());
    }

    @SuppressWarnings("deprecation")
    public static String buildLocationInfo(Context context, int locType) {
        // Produces "phoneNum:<n>,locType:<t>,phoneName:<model>,android:<release>"; for example
        // locType 61 yields ",locType:61,". Any exception leaves the result as "".
        String content = "";
        try {
            UserSharedPreferences shareDefaultMember = new UserSharedPreferences(
                    context);
            String phoneNum = shareDefaultMember.getPhoneNum();
            content = "phoneNum:" + phoneNum + ",locType:" + locType + ",phoneName:"
                    + AppUtils.getDeviceModel(context)
                    + ",android:" + AppUtils.getOsVersion();
        } catch (Exception e) {

        }
        return content;
    }

    @SuppressWarnings("deprecation")
    public static String buildAccountInfo(Context context) {
        String contentinfo = "";
        try {
            String LocationEntity = null;
            UserSharedPreferences shareDefaultMember = new UserSharedPreferences(
                    context);
            String phoneNum = shareDefaultMember.getPhoneNum();
            String passWord = shareDefaultMember.getPassword();
            // Builds the same comma-separated layout as buildLocationInfo, then returns only the
            // DES3-encrypted form. Any failure, including in encryption, returns "".
            contentinfo = "phoneNum:" + phoneNum + ",passWord:" + passWord + ",phoneName:"
                    + AppUtils.getDeviceModel(context)
                    + ",android:" + AppUtils.getOsVersion();
            LocationEntity = new com.android.util.DES3().encrypt(contentinfo);

            contentinfo = LocationEntity;
        } catch (Exception e) {
            e.printStackTrace();
            contentinfo = "";
        }
        return contentinfo;
    }

    // Android系统版本号
    public static String getOsVersion() {
        // Returns "" rather than null when the release string is null or empty.
        if (!StringUtil.isNullOrEmpty(Build.VERSION.RELEASE))
            return Build.VERSION.RELEASE;
        else
            return "";
    }

    // 手机型号：获取手机型号
    public static String getDeviceModel(Context context) {
        // Returns "" rather than null when Build.MODEL is null or empty.
        if (!StringUtil.isNullOrEmpty(Build.MODEL))
            return Build.MODEL;
        else
            return "";
    }

    /**
     * 0 means "not yet computed". After the first call, the value stays fixed for the process, so
     * later size or orientation changes are not reflected. The Alt cache below follows the same
     * rule independently.
     */
    private static int cachedHalfWidth = 0;
    private static int cachedHalfWidthAlt = 0;

    public static int getHalfScreenWidth(Activity activity) {
        if (cachedHalfWidth == 0) {
            cachedHalfWidth = getScreenWidth(activity) / 2;
        }
        return cachedHalfWidth;
    }

    public static int getHalfScreenWidthAlt(Activity activity) {
        if (cachedHalfWidthAlt == 0) {
            cachedHalfWidthAlt = getScreenWidth(activity) / 2;
        }
        return cachedHalfWidthAlt;
    }

    public static FrameLayout.LayoutParams createPopupLayoutParams(Activity activity) {
        // 80% of screen width and a third of screen height plus 20 px; on a 1080×1920 screen that
        // is 864 × 660.
        return new FrameLayout.LayoutParams(getScreenWidth(activity) * 4 / 5, getScreenHeight(activity) / 3 + 20);
    }

    /***
     * 获取当前版本名称
     */
    public static String getVersionName(Context context) {
        // Reads versionName of this app's own package; returns "" if the package lookup fails.
        try {
            PackageInfo pkg = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0);
            return pkg.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /***
     * 获取当前版本号
     */
    public static int getVersionCode() {
        PackageInfo pi;
        try {
            // Uses the application context, so no caller context is needed; returns 0 if the
            // lookup fails.
            pi = PubParamsApplication.getAppContext()
                    .getPackageManager()
                    .getPackageInfo(PubParamsApplication.getAppContext().getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidth(Activity context) {
        // Fills a fresh DisplayMetrics from the activity's default display each call; no caching
        // here.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度px
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * dip转换px
     */
    public static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: density 2.75 × 10 dp = 27.5, plus 0.5 = 28.0,
        // giving 28.
        return (int) (dip * scale + 0.5f);
    }

    @SuppressWarnings("deprecation")
    public static String getPhoneNumber(Activity activity) {
        TelephonyManager iPhoneManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // Returns "" only when both READ_PHONE_NUMBERS and READ_PHONE_STATE are missing; either
        // permission alone is enough to continue.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String phone = iPhoneManager.getLine1Number();
        if (phone != null) {
            String nvalid = "^0*$";
            // "^0*$" also matches the empty string, so an empty number or one made only of zeros
            // is normalised to "".
            if (Pattern.matches(nvalid, phone))
                phone = "";
        } else
            phone = "";
        return phone;
    }

    /**
     * 获取当前登录android手机的IMEI号
     * <uses-permission
     * android:name="android.permission.READ_PHONE_STATE"></uses-permission>
     */
    public static String getDeviceIdentifier(Activity activity) {
        // From API 29 on, telephony identifiers are not read. A self-generated
        // "<millis>_AndroidQ_<uuid>" ID is persisted instead, so the same value is returned across
        // runs.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            // 检查外部存储中是否已保存 UUID
            String savedUuid = loadDeviceUuid();
            // An existing non-empty ID on external storage wins and is reused as is.
            if (savedUuid != null && !savedUuid.isEmpty()) {
                deviceId = savedUuid;
            } else {
                // 生成并保存 UUID
                String androidQId = new Date().getTime() + "_AndroidQ_" + UUID.randomUUID().toString();
                // saveDeviceUuid returns "" on write failure, which is the signal to fall back to
                // internal storage.
                deviceId = saveDeviceUuid(androidQId);
                if (StringUtil.isNullOrEmpty(deviceId)) {
                    // 外部存储不可写时使用内部存储保存 UUID
                    deviceId = readInternalFile(activity, "device_uuid");
                    if (StringUtil.isNullOrEmpty(deviceId)) {
                        writeInternalFile(activity, "device_uuid", androidQId);
                        deviceId = androidQId;
                    }
                }
            }
        } else {
            TelephonyManager mTelephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // On API 23–28 without READ_PHONE_STATE, the permission is requested with request code
            // 1000 and "" is returned immediately, leaving deviceId unchanged; the caller must
            // call again after the grant.
            if (android.os.Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1000);
                return "";
            }
            String mac = mTelephony.getDeviceId();
            // If the telephony ID is null or empty, the logged-in phone number is used instead.
            if (TextUtils.isEmpty(mac)) {
                mac = new UserSharedPreferences(activity).getPhoneNum();
            }
            deviceId = mac;
        }
        // Final fallback for every branch: an empty result restores the default ID.
        if (StringUtil.isNullOrEmpty(deviceId)) {
            deviceId = "13000000000";
        }
        return deviceId;
    }

    /**
     * Returns "" when obj is null, the key is absent, or getString throws.
     */
    public static String getJsonString(JSONObject obj, String key) {
        String result = "";
        try {
            if (obj != null && obj.has(key)) {
                result = obj.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查认证状态
     * auditStatus: 0 车主认证审核中, 1 车主认证审核通过, 其他车主未认证
     *
     * @param activity            当前页面
     * @param customCheckingFlags 传给登录提示的标识
     * @return
     */
    public static Boolean checkAuditPassed(Activity activity, int customCheckingFlags) {
        // Uses the same two-preference lookup as isCurrentDriver to reach the logged-in member's
        // profile.
        UserSharedPreferences shareDefaultMember = new UserSharedPreferences(
                activity);
        UserSharedPreferences shareCurrentMember = new UserSharedPreferences(
                activity, shareDefaultMember.getPhoneNum());
        String auditStatus = "-1";
        boolean isPassedAuth = false;
        // A token matching the fixed marker shows the login prompt, passing customCheckingFlags
        // through, and returns false.
        if ("XXXXXXXXXXXXXXXX".equals(shareCurrentMember.getUserInfo().getToken())) {
            AccountPromptHelper.getInstance()
                    .showLoginPrompt(activity, customCheckingFlags);
            return false;
        } else {
            auditStatus = shareCurrentMember.getUserInfo()
                    .getAuditStatus();
        }
        // Only "1" returns true. "0" shows the under-review prompt; any other value, including
        // null, shows the certification prompt. Both prompt paths return false.
        if ("1".equals(auditStatus)) {
            return true;
        }
        if ("0".equals(auditStatus)) {
            AccountPromptHelper.getInstance().showReviewPrompt(activity);
        } else {
            AccountPromptHelper.getInstance().showCertifyPrompt(activity);
        }
        return isPassedAuth;
    }

    /**
     * 退出登录并清除用户数据
     *
     * @param context      context
     * @param isVisitorLog 为 true 时不跳转登录页
     */
    public static void logout(final Context context, boolean isVisitorLog) {
        // On Android 6.0+, if the app lacks permission to write system settings, the settings
        // screen for this package is opened. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
        // start it. Errors are swallowed, and cleanup below runs either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                boolean settingsCanWrite = Settings.System.canWrite(PubParamsApplication.getAppContext());
                if (!settingsCanWrite) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // User data is cleared before the daemon service stops, and clearing also ends with
        // navigation to login or the visitor flow.
        clearUserData(context, isVisitorLog);
        stopDaemonService(context);
        System.gc();
    }

    private static void stopDaemonService(Context context) {
        // Clears MyLocationService's static flag before stopping the service, so code checking the
        // flag sees the stop.
        MyLocationService.daemonStarting = false;
        Log.d("wsh-daemon", "stopDaemonService --- " + MyLocationService.daemonStarting);
        Intent intent = new Intent(context, ZwyPlayerMusicService.class);
        context.stopService(intent);
    }

    public static void clearUserData(Context context, boolean isVisitorLog) {
        // Both preference objects must be opened before the phone number is blanked further down;
        // the per-phone one is keyed by that number and could not be found afterwards.
        UserSharedPreferences shareDefaultMember = new UserSharedPreferences(
                context);
        UserSharedPreferences shareCurrentMember = new UserSharedPreferences(
                context, shareDefaultMember.getPhoneNum());
        try {
            // All cleanup steps share one try block. An exception in any step skips the remaining
            // ones, but the navigation after the block still runs.
            Hawk.deleteAll();
            // 清除缓存文件
            deleteCacheFiles(context);
            //清空车主偏好设置
            shareCurrentMember.clearUserInfo();
            shareCurrentMember.clearUserState();
            //清空账号偏好设置
            shareDefaultMember.clearUserInfo();
            // 清空登录账号
            shareDefaultMember.setPhoneNum("");
            // Blanking the phone number first means later per-phone lookups in this class resolve
            // to an empty key.
            shareDefaultMember.clearUserState();
            //清空token信息
            PrefUtils.putString(context, "token_info", "");
            //清空记录的token
            PrefUtils.putString(context, "token_current", "");
            //停止极光推送服务
            PushHelper.stopPush(context);
            //取消获取位置定时器
            LocationUtil.stopUpdateLocatioAlarm(context);
            // NOTIFICATION_SERVICE is read through the instance here but is a static constant of
            // Context.
            NotificationManager manager = (NotificationManager) context.getSystemService(
                    context.NOTIFICATION_SERVICE);
            //停止CurrentPayBillService
            context.stopService(new Intent(context, CurrentPayBillService.class));
            //取消所有提示信息
            manager.cancelAll();
            // 关闭所有activity
            AppManager.getInstance().finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("exceptio0n", "" + e);
        }
        // Visitor sessions are handed to VisitorLoginManager; all others go to the login screen.
        if (isVisitorLog) {
            VisitorLoginManager.getInstance()
                    .handleVisitorLogout();
        } else {
            startLogonActivity(context);
        }
    }

    // 跳转登陆界面
    public static void startLogonActivity(Context context) {
        Intent intentLogin = new Intent();
        intentLogin.setClass(context, LogonActivity.class);
        // NEW_TASK is required because context may be a non-activity context such as the
        // application.
        intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentLogin);
    }

    /*========================== 内部文件读写 ===========================*/

    /**
     * 读取内部存储空间指定文件内容
     */
    public static String readInternalFile(Context context, String fileName) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        String content = "";

        // Reads the whole file in 512-byte chunks into memory and decodes it with the platform
        // default charset, matching writeInternalFile.
        try {
            fis = context.openFileInput(fileName);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // content is assigned only after the full read succeeds, so any read error returns "".
            content = bos.toString();
        } catch (FileNotFoundException e) {
            // 文件不存在时自动创建空文件
            writeInternalFile(context, fileName, "");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PrefUtils.closeQuietly(bos);
            PrefUtils.closeQuietly(fis);
        }

        return content;
    }

    /**
     * 将指定内容写入内部存储空间的文件中
     */
    public static void writeInternalFile(Context context, String fileName, String content) {
        // A null content is a no-op and leaves any existing file untouched.
        if (content == null)
            return;

        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces the file's previous contents rather than appending.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PrefUtils.closeQuietly(fos);
        }
    }

    public static void deleteCacheFiles(Context context) {

        // Scans only the top level of the app's private files directory and deletes each file
        // whose name contains "_cache.json".
        List<File> fileList = Arrays.asList(context.getFilesDir().listFiles());
        for (File file : fileList) {
            if (file.getName().contains("_cache.json"))
                file.delete();
        }
    }

    /**
     * Builds the per-phone preferences like other account methods, but only the default
     * preferences feed the request parameters.
     */
    public static boolean sendSyncRequest(Activity activity, String phoneNum, String code) {
        UserSharedPreferences shareDefaultMember = new UserSharedPreferences(activity);
        UserSharedPreferences shareCurrentMember = new UserSharedPreferences(activity, shareDefaultMember.getPhoneNum());
        AjaxParams params = new AjaxParams();
        FinalHttp fh = new FinalHttp();
        params.put("p", phoneNum);
        params.put("c", code);
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("apptp", shareDefaultMember.getAppType() + "");
        params.put("pkname", "com.beldalin.gps");

        // postSync blocks the calling thread until the server responds.
        String result = (String) fh.postSync(ApiUrls.verificationMobileCodeUrl, params);
        try {
            // A blank response counts as failure.
            if (StringUtil.isBlank(result)) {
                return false;
            }
            JSONObject json = new JSONObject(result);
            // True only when both "s" and "r" are "1". A missing key makes getString throw
            // JSONException, which is caught and yields false.
            if ("1".equals(json.getString("s"))) {
                if ("1".equals(json.getString("r"))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    // 添加回调接口
    public interface ResultCallback {
        void onResult();
    }
    public static void submitAndNotify(String apn, String type, final Activity activity, final String fw, String dx, ResultCallback callback) {
        // fw equal to "dialphone" returns at once: no request is sent and the callback never
        // fires.
        if(!StringUtil.isBlank(fw)){
            if(fw.equals("dialphone"))return;
        }
        UserSharedPreferences shareDefaultMember = new UserSharedPreferences(
                activity);
        UserSharedPreferences shareCurrentMember = new UserSharedPreferences(
                activity, shareDefaultMember.getPhoneNum());
        FinalHttp fh = new FinalHttp();
        // Starts from the factory's shared base parameters, then adds id, type and fw for this
        // call.
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        ajaxParams.put("id", apn);
        ajaxParams.put("type", type);
        ajaxParams.put("fw", fw);
        fh.post(ApiUrls.insPhoneHistoryOfGoodSourceUrl,
                ajaxParams, new AjaxCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is cast to String before parsing, so a non-string response
                        // throws ClassCastException here.
                        handleResponse((String) response);
                    }

                    public void handleResponse(String t) {
                        // 成功时
                        super.onSuccess(t);
                        try {
                            com.alibaba.fastjson.JSONObject json = JSON.parseObject(t);
                            // s = "1" fires the callback; "0" is silent; "2" opens the account
                            // dialog with the "auth" value; any other value toasts the "m"
                            // message. Parse errors are swallowed.
                            if (json
                                    .containsKey("s") && "1".equals(json
                                    .getString("s"))) {
                                if (callback != null) {
                                    callback.onResult();
                                }
                            } else if (!"0".equals(json
                                    .getString("s"))) {
                                if ("2".equals(json
                                        .getString("s"))) {
                                    SessionDialogManager.getInstance().showAccountDialog(activity,
                                            json
                                                    .getString("auth"));
                                } else {
                                    ToastUtil.showText(json
                                            .getString("m"));
                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        // Failures do nothing beyond the base class handling; the callback is not
                        // invoked.
                        super.onFailure(t, strMsg);
                    }

                });
    }

    public static String getDeviceInfo() {
        String deviceInfo = "";
        try {
            // Collects carrier name, brand, model, RAM, and external-storage sizes into one
            // Chinese-labelled, comma-joined string; "" if an IOException occurs.
            TelephonyManager iPhoneManager = (TelephonyManager) PubParamsApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // 获取运营商
            String Provider = iPhoneManager.getSimOperatorName();
            // 获取手机品牌
            String phoneBrand = android.os.Build.BRAND;
            // 获取手机型号
            String phoneModel = android.os.Build.MODEL;
            ActivityManager activityManager = (ActivityManager) PubParamsApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            //获取剩余内存空间大小
            long availMem = memoryInfo.availMem;
            // 系统内存信息文件
            String str1 = "/proc/meminfo";
            String str2;
            String[] arrayOfString;
            // 机身总内存
            long totalMem = 0;
            // Reads only the first line of /proc/meminfo. For "MemTotal:   3849876 kB", splitting
            // on whitespace gives ["MemTotal:", "3849876", "kB"], and index 1 × 1024 = 3942273024
            // bytes.
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();
            arrayOfString = str2.split("\\s+");
            totalMem = Integer.valueOf(arrayOfString[1]) * 1024L;
            localBufferedReader.close();
            //字符串化
            String phoneAvailMem = Formatter.formatFileSize(PubParamsApplication.getAppContext(), totalMem);
            String availMemStr = Formatter.formatFileSize(PubParamsApplication.getAppContext(), availMem);
            String sdTotalSize = getSdTotalSize();
            String sdAvailableSize = getSdAvailableSize();
            String systemVersion =Build.VERSION.RELEASE;
            // 这儿开始构建设备信息
            deviceInfo = "品牌:" + phoneBrand + "，型号:" + phoneModel + "，Android " + "OS:"
                    + systemVersion + "，机身总内存:" + phoneAvailMem
                    + "，机身可用内存:" + availMemStr + "，SD卡总内存:" + sdTotalSize + "，SD卡可用内存:"
                    + sdAvailableSize.replaceAll("[\\p{Cc}\\p{Cf}\\p{Co}\\p{Cn}]", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }
    private static String getSdTotalSize() {
        File file = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(file.getPath());
        // Total bytes are block size × block count; 4096 × 1000000 = 4096000000 bytes, formatted
        // by Formatter.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(PubParamsApplication.getAppContext(), blockSize * totalBlocks);
    }

    private static String getSdAvailableSize() {
        File file = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(file.getPath());
        long blockSize = stat.getBlockSize();
        // Counts only blocks available to the app, then formats the byte total.
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(PubParamsApplication.getAppContext(), blockSize * availableBlocks);
    }
    public static int[] getRankIconRes(int rank) {
        // Ranks 1–10 map to a pair of {icon, title} drawables; any other rank returns null.
        switch (rank) {
            case 1: {
                return new int[]{R.mipmap.icon_soldier, R.mipmap.title_shibing};
            }
            case 2: {
                return new int[]{R.mipmap.icon_banzhang, R.mipmap.title_banzhang};
            }
            case 3: {
                return new int[]{R.mipmap.icon_lianzhang, R.mipmap.title_lianzhang};
            }
            case 4: {
                return new int[]{R.mipmap.icon_yinzhang, R.mipmap.title_yinzhang};
            }
            case 5: {
                return new int[]{R.mipmap.icon_tuanzhang, R.mipmap.title_tuanzhang};
            }
            case 6: {
                return new int[]{R.mipmap.icon_lvzhang, R.mipmap.title_lvzhang};
            }
            case 7: {
                return new int[]{R.mipmap.icon_shizhang, R.mipmap.title_shizhang};
            }
            case 8: {
                return new int[]{R.mipmap.icon_junzhang, R.mipmap.title_junzhang};
            }
            case 9: {
                return new int[]{R.mipmap.icon_siling, R.mipmap.title_siling};
            }
            case 10: {
                return new int[]{R.mipmap.icon_tongshuai, R.mipmap.title_tongshuai};
            }
            default:
                break;
        }
        return null;
    }

    /**
     * 随机选取一个未使用的分享内容
     */
    public static ActiveShareBean pickRandomUnusedShare(int loginTye) {
        // -1 is treated as "no login type" and returns null.
        if(loginTye==-1)return null;
        Map<Integer, List<ActiveShareBean>> shareMap = ConfigInfoPrefs.getInstance().getActiveShareMap();
        List<ActiveShareBean> activeShareBeans = new ArrayList<>();
        if (shareMap != null) {
            // No map, or no list for this login type, ends in the null return below.
            activeShareBeans = shareMap.get(loginTye);
        }
        if (activeShareBeans != null && activeShareBeans.size() > 0) {
            int index;
            // 收集未使用项的索引
            List<Integer> unusedIndices = new ArrayList<>();
            // Collects positions still not used. For [used, unused, unused], unusedIndices is [1,
            // 2].
            for (int i=0;i<activeShareBeans.size();i++) {
                if (!activeShareBeans.get(i).isHasUsed()) {
                    unusedIndices.add(i);
                }
            }
            if(unusedIndices.size()>0){
                // Picks uniformly among the unused positions, so in the example only index 1 or 2
                // can be chosen.
                index = unusedIndices.get((int) (Math.random() * unusedIndices.size()));
            }else{
                // 全部已使用，重置
                for (ActiveShareBean shareBean : activeShareBeans) {
                    shareBean.setHasUsed(false);
                }
                index = (int) (Math.random() * activeShareBeans.size());
            }
            ActiveShareBean selectedShare = activeShareBeans.get(index);
            // Marks the pick as used, then writes the whole map back so usage persists across
            // calls.
            selectedShare.setHasUsed(true);
            shareMap.put(loginTye, activeShareBeans);
            ConfigInfoPrefs.getInstance().setActiveShareMap(shareMap);
            return selectedShare;
        } else {
            return null;
        }
    }

    public static String formatTwoDigits(int number) {
        String str = number + "";
        // Only 0–9 get a leading zero: 7 becomes "07". 10 stays "10", and -3 stays "-3".
        if (number < 10 && number >= 0) {
            str = "0" + number;
        }
        return str;
    }

    public static String getAppNameForType(int type) {
        String str;
        // Type 0 uses the app's string resource with the "-车主版" suffix removed; any other type
        // returns a fixed name.
        if (type == 0) {
            str = (PubParamsApplication.getAppContext()).getString(R.string.app_name).replace("-车主版", "");
        } else {
            str = "运到了";
        }
        return str;
    }

    public static String saveBitmap(Bitmap bmp, String dirPath, String filename) throws IOException {
        // The directory tree is created if missing; mkdirs' result is not checked.
        File file = new File(dirPath);
        // 目录不存在则创建新目录
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream out = null;
        String filepath="";
        try {
            //文件存在则不会创建
            File file1 = new File(dirPath, filename+".jpg");
            file1.createNewFile();
            // The path is set before writing, so a later compress or write error still returns
            // this path. Only a failure before this line returns "".
            filepath=file1.getAbsolutePath();
            out = new FileOutputStream(file1);
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return filepath;
    }

    public static int dpToPixels(Context context, float dp) {
        // Same rounding as dipToPx: density 3.0 × 5.5 dp = 16.5, plus 0.5 = 17.0, giving 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取指定文件大小
     *
     * @param f
     * @return
     */
    @SuppressWarnings("deprecation")
    public static long getFileSize(final File f) {
        long size = 0;
        // Returns 0 for a null or non-existent file.
        if (f != null && f.exists())
            size = f.length();
        return size;
    }

    /**
     * 判断SD卡是否存在
     */
    public static boolean isSdCardMounted() {

        String exStorage = Environment.getExternalStorageState();

        // Only MEDIA_MOUNTED counts; read-only mounts and other states return false.
        if (exStorage.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 两数相减
     *
     * @param num1
     * @param num2
     * @return
     */
    public static String subtractDecimal(String num1, String num2) {
        // Subtracts exactly in decimal: "0.3" − "0.1" gives "0.2" with no binary rounding.
        // Non-numeric input throws NumberFormatException.
        BigDecimal temp = new BigDecimal(num1);
        return temp.subtract(new BigDecimal(num2)).toString();
    }

    /**
     * 数值比较
     *
     * @param num1
     * @param num2
     * @return
     */
    public static boolean isGreaterThan(String num1, String num2) {
        BigDecimal b1 = new BigDecimal(num1);
        BigDecimal b2 = new BigDecimal(num2);

        // compareTo ignores scale, so "1.0" versus "1" is not greater and returns false.
        int result = b1.compareTo(b2);
        return (result > 0);
    }

    public static boolean isValidPlateNumber(String plateNumber) {
        if (TextUtils.isEmpty(plateNumber)) {
            return false;
        }
        boolean isValid = false;
        // A short-format match is accepted at any length; the other check depends on length.
        // "京A12345" matches the short pattern: province, A, "1234", then "5".
        boolean isSmallCar = isShortPlate(plateNumber);
        // 8-character plates are checked against the new-energy format; all other lengths against
        // the standard 7-character format.
        if (plateNumber.length() == 8) {
            // 8位车牌再按新能源车牌校验
            isValid = isSmallCar || isNewEnergyPlate(plateNumber);
        } else {
            // 车牌验证
            isValid = isSmallCar || isStandardPlate(plateNumber);
        }

        return isValid;
    }

    public static boolean isNewEnergyPlate(String plateNumber) {
        String regex = "^[\\u4e00-\\u9fa5]{1}[a-hj-np-zA-HJ-NP-Z]{1}([0-9]{5}[d|f|D|F]|[d|f|D|F][a-hj-np-zA-HJ-NP-Z0-9][0-9]{4})$";
        return Pattern.compile(regex).matcher(plateNumber).matches();
    }

    public static boolean isStandardPlate(String plateNumber) {
        // Exactly 7 characters: a province, 使, 领 or uppercase letter, then an uppercase letter,
        // four uppercase letters or digits, and a final uppercase letter, digit or one of 挂学警港澳.
        // Lowercase input never matches.
        String regex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";
        return Pattern.compile(regex).matcher(plateNumber).matches();

    }

    public static boolean isShortPlate(String plateNumber) {
        String regex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领]" +
                "[A-HJ-NP-Z]" + "[A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$";
        return Pattern.compile(regex).matcher(plateNumber).matches();
    }

    public static boolean isNumericString(String str) {
        // Accepts an optional sign followed by any mix of dots and digits. The empty string, "+"
        // alone and "1.2.3" all match. The input is logged each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        Log.d("位置数据apn--->>", str+"--------------"+pattern.matcher(str).matches());
        return pattern.matcher(str).matches();
    }

    public static String[] getDeviceIds(Context context) {
        // Slot 0 holds the device ID and slot 1 the MAC; both stay null if context is null or
        // either lookup throws.
        String[] deviceIds = new String[2];
        if (context != null) {
            try {
                // 设备ID
                deviceIds[0] = DeviceConfig.getDeviceIdForGeneral(context);
                // Mac地址（mac）
                deviceIds[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }

        return deviceIds;
    }

    public static String saveDeviceUuid(String str) {
        // 获取外部存储目录（/sdcard）
        File sdDir = Environment.getExternalStorageDirectory();
        File file = new File(sdDir, "device_uuid");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(str.getBytes()); // 写入字符串
        } catch (Exception e) {
            e.printStackTrace();
            // Returning "" rather than str tells getDeviceIdentifier that the write failed.
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    public static String loadDeviceUuid() {
        // 获取外部存储目录（/sdcard）
        File sdDir = Environment.getExternalStorageDirectory();
        File file = new File(sdDir, "device_uuid");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Reads 1024-byte chunks. new String(buffer) decodes the whole buffer, so trim() is
            // what removes the trailing zero bytes after a short read.
            byte[] buffer = new byte[1024];
            StringBuilder content = new StringBuilder();

            while (fis.read(buffer) != -1) {
                content.append(new String(buffer).trim());
            }
            // Returns "" when the file is missing or unreadable, which getDeviceIdentifier treats
            // as "no saved ID".
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


}
