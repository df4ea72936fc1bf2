package com.beldalin.gps.dictionaries;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.bean.ProvinceBean;
import com.beldalin.gps.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市县字典。省、市取自 AreaProvinceCityUtil 的表；县取自 CountySelectActivity 读入的 raw/counties
 * （JSON 数组，每项 {countyid, cityid(所属市id), countyName}，可带 name1/show/show1）。另记最近选过的城市。
 * CityBean 里 name 为简称，name1 为带省（市）的全称，show/show1 为选中后回传的名称。
 */
public class CityDictionary {

    private static final String PREFS_NAME = "city_dictionary";
    private static final String KEY_RECENT = "recent_cities";
    private static final int MAX_RECENT = 6;
    /** 直辖市，作为热门省份 */
    private static final String[] MUNICIPALITIES = {"北京", "天津", "上海", "重庆"};

    /**
     * 热门省份：四个直辖市
     */
    public static List<ProvinceBean> loadProvinces() {
        List<ProvinceBean> hot = new ArrayList<>();
        for (ProvinceBean pb : loadProvinceDetails()) {
            for (String name : MUNICIPALITIES) {
                if (name.equals(pb.getProvinceName())) {
                    hot.add(pb);
                }
            }
        }
        return hot;
    }

    /**
     * 全部省份，直辖市在前；返回的列表可增删
     */
    public static List<ProvinceBean> loadProvinceDetails() {
        List<ProvinceBean> provinces = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(AreaProvinceCityUtil.PROVINCE_ALL2);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                ProvinceBean pb = new ProvinceBean();
                pb.setProvinceId(obj.getString("provinceid"));
                pb.setProvinceName(obj.getString("provinceName"));
                pb.setChecked(false);
                provinces.add(pb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    /**
     * 省份下的城市；返回的列表可增删
     */
    public static List<CityBean> getCitiesByParent(String provinceId) {
        List<CityBean> cities = new ArrayList<>();
        if (StringUtil.isNullOrEmpty(provinceId)) {
            return cities;
        }
        String provinceName = "";
        for (ProvinceBean pb : loadProvinceDetails()) {
            if (provinceId.equals(pb.getProvinceId())) {
                provinceName = pb.getProvinceName();
            }
        }
        try {
            JSONArray arr = new JSONArray(AreaProvinceCityUtil.getCitysByProvinceId(Long.parseLong(provinceId)));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                String cityName = obj.getString("cityName");
                String fullName = cityName.equals(provinceName) ? cityName : provinceName + cityName;
                CityBean cb = new CityBean();
                cb.setId(obj.getString("cityid"));
                cb.setfId(provinceId);
                cb.setName(cityName);
                cb.setName1(fullName);
                cb.setShow(cityName);
                cb.setShow1(fullName);
                cities.add(cb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * 城市下的县区，没有县区数据时为空列表
     */
    public static List<CityBean> getCountiesByCity(String cityId) {
        List<CityBean> counties = new ArrayList<>();
        String data = CountySelectActivity.countiesData;
        if (StringUtil.isNullOrEmpty(cityId) || StringUtil.isNullOrEmpty(data)) {
            return counties;
        }
        try {
            JSONArray arr = new JSONArray(data);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (!cityId.equals(obj.optString("cityid"))) {
                    continue;
                }
                String name = obj.optString("countyName");
                CityBean cb = new CityBean();
                cb.setId(obj.optString("countyid"));
                cb.setfId(cityId);
                cb.setName(name);
                cb.setName1(obj.optString("name1", name));
                cb.setShow(obj.optString("show", name));
                cb.setShow1(obj.optString("show1", cb.getName1()));
                counties.add(cb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return counties;
    }

    /**
     * 最近选过的城市，最新的在前
     */
    public static List<CityBean> getRecentCities() {
        List<CityBean> recent = null;
        try {
            String json = prefs().getString(KEY_RECENT, "");
            if (!StringUtil.isNullOrEmpty(json)) {
                recent = new Gson().fromJson(json, new TypeToken<List<CityBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recent == null ? new ArrayList<CityBean>() : recent;
    }

    /**
     * 记为最近选过的城市：放到最前，同一城市只留一条，最多记 MAX_RECENT 个
     */
    public static void saveRecentCity(CityBean city) {
        if (city == null || StringUtil.isNullOrEmpty(city.getId())) {
            return;
        }
        List<CityBean> recent = getRecentCities();
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (city.getId().equals(recent.get(i).getId())) {
                recent.remove(i);
            }
        }
        recent.add(0, city);
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        prefs().edit().putString(KEY_RECENT, new Gson().toJson(recent)).apply();
    }

    private static SharedPreferences prefs() {
        return PubParamsApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
