/*
 * Reports how long a module has been viewed and sends one follow-up report after a delay chosen by
 * the server. reportStayTime posts the stay time with the stored token and app details. When a
 * report with stayTime 0 succeeds, the server's da value becomes both the delay in seconds and the
 * stay time of the next report. One static Timer and the latest TimerTask are shared by all
 * modules.
 */
package com.beldalin.gps.util;

import android.util.Log;

import com.beldalin.gps.bean.ReportTimeBean;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class StayTimeReporter {

    private static Timer timer;
    private static TimerTask timerTask;

    /**
     * 上报停留时长(秒)
     *
     * @param moduleId 组建ID
     * @param stayTime 当前停留时长
     */
    public static void reportStayTime(final int moduleId, final int stayTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("staytime", stayTime);
        params.put("moduleid", moduleId);
        String token = Hawk.get("token_key");
        Log.e("uncaughtException", "ReqParams getParams token:" + token);
        params.put("tk", token);
        params.put("remark", "");
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("pkname", "com.beldalin.gps");
        ApiClient.post(ApiUrls.reportModuleVisitLogUrl, params, new ApiClient.ResponseCallback<ReportTimeBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ReportTimeBean response) {
                Log.d("Timer---", moduleId + "   response  : " + response);

                // Only the initial zero-time report schedules a follow-up, so a scheduled report
                // fires once and does not reschedule itself. For example, a reply with s=1 and
                // da=30 sends one more report, with staytime 30, about 30 seconds later.
                if (response.getS() == 1 && stayTime == 0) {
                    scheduleReport(moduleId, response.getDa());
                }
            }
        });
    }

    /**
     * A delay of zero or less schedules nothing. Each call replaces timerTask, so cancelReport
     * reaches only the most recent task, and the Timer thread is created once and kept.
     */
    private static void scheduleReport(final int moduleId, final int stayTime) {
        if (stayTime > 0) {
            if (timer == null) {
                timer = new Timer();
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    reportStayTime(moduleId, stayTime);
                }
            };
            timer.schedule(timerTask, stayTime * 1000);
        }
    }

    /**
     * moduleId is not consulted: the most recent task is cancelled whatever module it belongs to,
     * and purge then drops cancelled tasks from the timer's queue.
     */
    public static void cancelReport(int moduleId) {
        if (null != timer) {
            timerTask.cancel();
            timer.purge();
        }
    }

}
