package com.beldalin.gps.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.util.StringUtil;

/**
 * 操作后的经验/等级结果：升级了（isupgrad 为 "1"）打开升级页，只加了经验时弹出经验奖励页，都没有则不提示
 */
public class GradeRouter {

    public static void showGradeResult(Activity activity, String expce, String isupgrad, String gradid, String upmsg) {
        if ("1".equals(isupgrad)) {
            GradeIncreaseActivity.start(activity, gradid, upmsg);
        } else if (!StringUtil.isNullOrEmpty(expce) && !"0".equals(expce)) {
            Context context = activity != null ? activity : PubParamsApplication.getAppContext();
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, NewRewardActivity.class);
            intent.putExtra("msg", "经验值 +" + expce);
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void showUpgradeResult(Activity activity, String expce, String isupgrad, String gradid, String upmsg) {
        showGradeResult(activity, expce, isupgrad, gradid, upmsg);
    }

    public static void showExpTip(Activity activity, String expce, String isupgrad, String gradid, String upmsg) {
        showGradeResult(activity, expce, isupgrad, gradid, upmsg);
    }

    public static void route(Activity activity, String expce, String isupgrad, String gradid, String upmsg) {
        showGradeResult(activity, expce, isupgrad, gradid, upmsg);
    }

    public static void showGradeChange(Activity activity, String expce, String isupgrad, String gradid, String upmsg) {
        showGradeResult(activity, expce, isupgrad, gradid, upmsg);
    }

    public static void routeGrade(Activity activity, String expce, String isupgrad, String gradid, String upmsg) {
        showGradeResult(activity, expce, isupgrad, gradid, upmsg);
    }
}
