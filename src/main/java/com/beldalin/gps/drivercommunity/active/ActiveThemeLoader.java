/*
 * Downloads the list of community activity themes and keeps it in two places. fetchThemes posts to
 * the theme list endpoint. When the status is "1" and "da" is non-empty, loadThemes turns "da"
 * into a map from theme id to share beans held by ConfigInfoPrefs. The raw "da" is then saved to
 * an internal file, and a broadcast announces the update. Any exception along that path is printed
 * and swallowed.
 */
package com.beldalin.gps.drivercommunity.active;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.ActiveShareBean;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class ActiveThemeLoader {

    /**
     * A package-level entry point that stores share templates from a JSON array string.
     */
    static void loadThemes(String json) {
        parseThemes(json);
    }

    public static void fetchThemes(final Context context) {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.themeListUrl, params, new AjaxCallBack() {

            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            public void handleResponse(String t) {
                super.onSuccess(t);
                LogUtils.log(context, "司机邦主题活动：" + t);
                try {
                    JSONObject json = new JSONObject(t);
                    if (!"1".equals(json.getString("s"))) {
                        return;
                    }
                    // A missing or empty "da" leaves the stored map, the file and the listeners
                    // untouched.
                    if (StringUtil.isNullOrEmpty(AppUtils.getJsonString(json, "da"))) {
                        return;
                    }
                    // Parsing runs first, so a malformed array throws before the file is written
                    // or the broadcast is sent.
                    loadThemes(AppUtils.getJsonString(json, "da"));
                    AppUtils.writeInternalFile(context, "hdc_dynamic_active.json", json.getString("da"));
                    context.sendBroadcast(new Intent("com.beldalin.gps.ACTIVE_THEME_COUNT"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps each theme's mid to its tplist beans and stores the map for the share templates. A
     * missing or empty tplist gives an empty list, and for a duplicate mid the last entry wins.
     */
    private static void parseThemes(String json) {
        Map<Integer, List<ActiveShareBean>> weekShareMap = new HashMap<>();
        JSONArray jsonArray = JSON.parseArray(json);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Every array element must be a JSON object; anything else throws
                // ClassCastException here.
                com.alibaba.fastjson.JSONObject childJson = (com.alibaba.fastjson.JSONObject) jsonArray.get(i);
                // getIntValue gives 0 when mid is absent, so all such themes share key 0.
                int themeId = childJson.getIntValue("mid");
                String ts = childJson.getString("tplist");
                List<ActiveShareBean> shareBeans = new ArrayList<>();
                if (!TextUtils.isEmpty(ts)) {
                    shareBeans = JSONArray.parseArray(childJson.getString("tplist"), ActiveShareBean.class);
                }
                weekShareMap.put(themeId, shareBeans);
            }
        }
        // The whole stored map is replaced, so themes missing from this response are dropped; a
        // null array stores an empty map.
        ConfigInfoPrefs.getInstance().setActiveShareMap(weekShareMap);
    }
}
