/*
 * Helps keep the app running in the background on phones that limit it: it checks whether the app
 * is exempt from battery optimization, asks for the exemption, and for Huawei, Honor, Xiaomi, Oppo
 * and Vivo brands opens the vendor's auto-start settings screen. Each launch attempt first checks
 * that an activity resolves for the intent, then reports what happened as an UpdateResultBean
 * through UpdateResultUtil. The brand is read from Build.BRAND in lower case, and three methods
 * switch on the same brand list, so adding a vendor means editing each of them.
 */
package com.beldalin.gps.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.util.WebLauncher;

import java.util.List;

/**
 * 厂商手机判断和处理类 包括 小米 huawei honor oppo vivo
 *
 */
public class DeviceSettingsUtil {
    private Activity activity;
    /**
     * Receives the results that requestIgnoreBatteryOptimizations, launchApp and launchComponent
     * record.
     */
    private UpdateResultUtil resultUtil;
    private UserSharedPreferences prefs;
    private UserSharedPreferences userPrefs;
    /**
     * Holds the result most recently built by a launch method; isIgnoringBatteryOptimizations uses
     * its own locals instead.
     */
    private UpdateResultBean lastResult;
    private static final String TAG = "k";

    public DeviceSettingsUtil(Activity activity) {
        this.activity = activity;
        resultUtil = new UpdateResultUtil(activity);
        prefs = new UserSharedPreferences(activity);
        // The second preferences object is keyed by the phone number read from the first, so the
        // first must be built before it.
        userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());
    }

    //检查电池优化，并请求程序加入白名单
    public void checkBatteryOptimization() {
        // Nothing happens below API 23 or when the exemption is already granted; otherwise the
        // exemption dialog is requested and, on a listed brand, the auto-start page is opened
        // right after, so both screens are started in sequence.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
            //若不在白名单中，并且是列表中的厂商
            if (isVendorSupported()) {
                openAutoStartSettings();
            }
        }
    }

    //是否忽略电池优化
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // A separate UpdateResultUtil built with a null activity reports from here, not the field.
        UpdateResultUtil resultUtil = new UpdateResultUtil(null);
        try {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
                // Only a missing exemption or an exception is reported; a granted exemption
                // returns true silently. If PowerManager is null or an exception occurs, the
                // method returns false.
                if (!isIgnoring) {
                    UpdateResultBean lastResult = new UpdateResultBean(0, -1, -1,
                            0, -1, DateFormats.formatNow(), "DeviceUtils isIgnoringBatteryOptimizations " +
                            "是否忽略电池优化 --> " + (isIgnoring));
                    resultUtil.updateResult(lastResult, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UpdateResultBean lastResult = new UpdateResultBean(0, -1, -1,
                    0, -1, DateFormats.formatNow(), "DeviceUtils isIgnoringBatteryOptimizations " +
                    " 是否忽略电池优化 --> e ：" + e.toString());
            resultUtil.updateResult(lastResult, null);
        }
        return isIgnoring;
    }

    //请求忽略电池优化
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // MATCH_DEFAULT_ONLY limits the check to activities that accept implicit intents; if
            // none resolve, the request is skipped and the count (0) is reported instead.
            List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos.size() > 0) {
                activity.startActivity(intent);
            } else {
                lastResult = new UpdateResultBean(0, -1, -1,
                        0, -1, DateFormats.formatNow(), "DeviceUtils requestIgnoreBatteryOptimizations " +
                        " 请求忽略电池优化 --> resolveInfos ：" + resolveInfos.size());
                resultUtil.updateResult(lastResult, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastResult = new UpdateResultBean(0, -1, -1,
                    0, -1, DateFormats.formatNow(), "DeviceUtils requestIgnoreBatteryOptimizations " +
                    " 请求忽略电池优化 --> e ：" + e.toString());
            resultUtil.updateResult(lastResult, null);
        }
    }


    /**
     * 通过包名的启动Intent跳转
     *
     * @param packageName
     */
    public void launchApp(@NonNull String packageName) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // The fifth argument is 1 when at least one activity resolves and 0 otherwise or after
            // an exception; the result is reported once per call either way.
            lastResult = new UpdateResultBean(0, -1, -1, -1,
                    resolveInfos.size() > 0 ? 1 : 0, DateFormats.formatNow(), "跳转开启自启动 --> resolveInfos.size() " + resolveInfos.size()
            );
            if (resolveInfos.size() > 0) {
                // Marks in preferences that an auto-start page was opened, set before the activity
                // starts.
                prefs.setGoStart("1");
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastResult = new UpdateResultBean(0, -1, -1,
                    -1, 0, DateFormats.formatNow(), "跳转开启自启动 e --> " + e.toString()
            );
        }
        if (resultUtil == null) {
            resultUtil = new UpdateResultUtil(activity);
        }
        resultUtil.updateResult(lastResult, null);
    }

    public void launchComponent(@NonNull String packageName, @NonNull String ationName) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, ationName));
            // NEW_TASK lets the other app's explicit component open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            lastResult = new UpdateResultBean(0, -1, -1, -1,
                    resolveInfos.size() > 0 ? 1 : 0, DateFormats.formatNow(), "跳转开启自启动 --> resolveInfos.size() " + resolveInfos.size()
            );
            if (resolveInfos.size() > 0) {
                prefs.setGoStart("1");
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastResult = new UpdateResultBean(0, -1, -1,
                    -1, 0, DateFormats.formatNow(), "跳转开启自启动 e --> " + e.toString()
            );
        }
        if (resultUtil == null) {
            resultUtil = new UpdateResultUtil(activity);
        }
        resultUtil.updateResult(lastResult, null);
    }


    /**
     * 开始适配
     */
    public void openAutoStartSettings() {
        String brand = android.os.Build.BRAND;
        Log.i(TAG, android.os.Build.MODEL + "--------" + android.os.Build.MANUFACTURER + "-----------" + brand);
        Log.i(TAG, android.os.Build.MODEL + "--------" + android.os.Build.MANUFACTURER + "-----------" + brand.toLowerCase());
        // Brand matching is case-insensitive: "HONOR" and "Huawei" both reach the Huawei page;
        // unknown brands open nothing.
        switch (brand.toLowerCase()) {
            case "huawei":
            case "honor":
                openHuaweiSettings();
                break;
            case "xiaomi":
                openXiaomiSettings();
                break;
            case "oppo":
                openOppoSettings();
                break;
            case "vivo":
                openVivoSettings();
                break;
            default:
                //无法开启设置页面
                break;
        }
    }

    /**
     * 跳转到电池使用情况页面
     */
    public void openPowerUsageSettings() {
        try {
            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            // Starts the battery-usage screen only if something resolves it; unlike the launch
            // methods, failures are not reported.
            if (PubParamsApplication.getAppContext().getPackageManager().resolveActivity(intent, 0) != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是需要处理的厂商
     *
     * @return
     */
    public boolean isVendorSupported() {
        // Uses the same brand list as openAutoStartSettings; true means a vendor page exists to
        // try.
        String brand = android.os.Build.BRAND;
        switch (brand.toLowerCase()) {
            case "huawei":
            case "honor":
            case "xiaomi":
            case "oppo":
            case "vivo":
                return true;
            default:
                return false;
        }
    }


    /**
     * 获取厂商编号
     *
     * @return
     */
    public int getVendorCode() {
        String brand = android.os.Build.BRAND;
        // Codes follow the switch order: huawei or honor 0, xiaomi 1, oppo 2, vivo 3, any other
        // brand 4, so "Xiaomi" gives 1.
        switch (brand.toLowerCase()) {
            case "huawei":
            case "honor":
                return 0;
            case "xiaomi":
                return 1;
            case "oppo":
                return 2;
            case "vivo":
                return 3;
            default:
                return 4;
        }
    }

    public void openHuaweiSettings() {
        try {
            // Targets the startup manager screen of the Huawei system manager; the second
            // component name is a differently named screen in the same package.
            launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }

    public void openXiaomiSettings() {
        launchComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    public void openOppoSettings() {
        try {
            // Tries four Oppo-related package names in order, each through launchApp, which
            // records whether that package's launch intent resolved.
            launchApp("com.coloros.phonemanager");
        } catch (Exception e1) {
            try {
                launchApp("com.oppo.safe");
            } catch (Exception e2) {
                try {
                    launchApp("com.coloros.oppoguardelf");
                } catch (Exception e3) {
                    launchApp("com.coloros.safecenter");
                }
            }
        }
    }

    public void openVivoSettings() {
        // Opens the Vivo package's launcher activity through launchApp.
        launchApp("com.iqoo.secure");
    }
}
