/*
 * Supplies fixed lookup tables for vehicle pickers: numbered vehicle models, body types with ids,
 * and tonnage choices. Each table is parsed with org.json from an inline JSON array literal on
 * every call. The list builders and the name lookups read separate copies of the arrays, so an
 * entry added to one copy does not appear in the other. The class also holds one shared, lazily
 * created list of HdcActiveBean objects that callers fill and read through the same reference.
 */
package com.beldalin.gps.util;

import com.beldalin.gps.bean.CarModel;
import com.beldalin.gps.bean.CarModel1;
import com.beldalin.gps.bean.HdcActiveBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆数据
 */
public class CarModelData {

    /**
     * A static list shared by all callers for the life of the process. getHdcActiveList creates it
     * on first use and never replaces it, so changes made through one returned reference are seen
     * through every other.
     */
    private static List<HdcActiveBean> hdcActiveList;

    public static List<HdcActiveBean> getHdcActiveList() {
        if (hdcActiveList == null) {
            hdcActiveList = new ArrayList<>();
        }
        return hdcActiveList;
    }

    /**
     * The type argument does not change the result, because the switch has only a default branch.
     * Every type gets the same 21 entries, with ids 1 to 21 in order, and org.json accepts the
     * single-quoted keys and strings. On a parse error the stack trace is printed and whatever was
     * added before the error is returned.
     */
    public static ArrayList<CarModel1> getCarModel1List(int type) {
        ArrayList<CarModel1> list = new ArrayList<>();
        String carModel1Str = "[{'id':1,'name':'半挂一拖二'},{'id':2,'name':'半挂一拖三'},{'id':3,'name':'半挂二拖二'},{'id':4,'name':'半挂二拖三'},{'id':5,'name':'前四后四半挂'},{'id':6,'name':'前四后四'},{'id':7,'name':'前四后六'}, {'id':8,'name':'前四后八'},{'id':9,'name':'前四后十'},{'id':10,'name':'后八轮'},{'id':11,'name':'五轮车'},{'id':12,'name':'单桥'},{'id':13,'name':'双桥'},{'id':14,'name':'四桥'},{'id':15,'name':'五桥'},{'id':16,'name':'六桥'},{'id':17,'name':'七桥'},{'id':18,'name':'八桥'},{'id':19,'name':'九桥'},{'id':20,'name':'全挂'},{'id':21,'name':'其他'}]";
        //货源车型
        switch (type) {
            default: {
                try {
                    JSONArray jsonArray = new JSONArray(carModel1Str);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        CarModel1 carModel1 = new CarModel1();
                        carModel1.setId(jsonObject.getInt("id"));
                        carModel1.setName(jsonObject.getString("name"));
                        list.add(carModel1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * Scans the same table linearly, and an id not in it, such as 0 or 22, returns the empty
     * string. The loop does not stop at a match, so with duplicate ids the last match would win.
     */
    public static String getCarModel1Name(int id) {
        String name = "";
        String carModel1Str = "[{'id':1,'name':'半挂一拖二'},{'id':2,'name':'半挂一拖三'},{'id':3,'name':'半挂二拖二'},{'id':4,'name':'半挂二拖三'},{'id':5,'name':'前四后四半挂'},{'id':6,'name':'前四后四'},{'id':7,'name':'前四后六'}, {'id':8,'name':'前四后八'},{'id':9,'name':'前四后十'},{'id':10,'name':'后八轮'},{'id':11,'name':'五轮车'},{'id':12,'name':'单桥'},{'id':13,'name':'双桥'},{'id':14,'name':'四桥'},{'id':15,'name':'五桥'},{'id':16,'name':'六桥'},{'id':17,'name':'七桥'},{'id':18,'name':'八桥'},{'id':19,'name':'九桥'},{'id':20,'name':'全挂'},{'id':21,'name':'其他'}]";
        try {
            JSONArray jsonArray = new JSONArray(carModel1Str);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (id == jsonObject.getInt("id")) {
                    name = jsonObject.getString("name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Looks up the body-type name under the "Na" key. Unlike getCarModels, this table also holds
     * ids 8 to 11, and its id 999 entry has a different name. Unknown ids give an empty string.
     */
    public static String getCarTypeName(int id) {
        String name = "";
        String carModel2Str = "[{'id':1,'Na':'平板车'},{'id':2,'Na':'低栏车'},{'id':3,'Na':'高栏车'},{'id':4,'Na':'半封闭车'},{'id':5,'Na':'厢式车'},{'id':6,'Na':'自卸车'},{'id':7,'Na':'冷藏车'},{'id':8,'Na':'集装箱车'},{'id':9,'Na':'罐车'},{'id':10,'Na':'面包车'},{'id':11,'Na':'飞翼车'},{'id':999,'Na':'其他车型'}]";
        try {
            JSONArray jsonArray = new JSONArray(carModel2Str);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (id == jsonObject.getInt("id")) {
                    name = jsonObject.getString("Na");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Builds the list in array order rather than id order: 1, 5, 7, 3, 2, 4, 6, then the last
     * entry. Type 2 replaces the final 999 entry with one whose id is 0 and whose name is '不限',
     * and every other type keeps the 999 entry. A new list is built on every call.
     */
    public static ArrayList<CarModel> getCarModels(int type) {
        String carModel2Str = "[{'id':1,'Na':'平板车'},{'id':5,'Na':'厢式车'},{'id':7,'Na':'冷藏车'},{'id':3,'Na':'高栏车'},{'id':2,'Na':'低栏车'},{'id':4,'Na':'半封闭车'},{'id':6,'Na':'自卸车'},{'id':999,'Na':'其他'}]";
        ArrayList<CarModel> list = new ArrayList<>();
        switch (type) {
            case 2:
                carModel2Str = "[{'id':1,'Na':'平板车'},{'id':5,'Na':'厢式车'},{'id':7,'Na':'冷藏车'},{'id':3,'Na':'高栏车'},{'id':2,'Na':'低栏车'},{'id':4,'Na':'半封闭车'},{'id':6,'Na':'自卸车'},{'id':0,'Na':'不限'}]";
                break;
            default:
                break;
        }

        try {
            JSONArray jsonArray = new JSONArray(carModel2Str);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CarModel carModel = new CarModel();
                carModel.setId(jsonObject.getInt("id"));
                carModel.setName(jsonObject.getString("Na"));
                list.add(carModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns tonnage strings in the listed ascending order. Type 2 gets the same 19 values plus a
     * trailing '不限', 20 in all, and every other type gets only the 19. The list is new on every
     * call, so callers may modify it.
     */
    public static ArrayList<String> getTonnageOptions(int type) {
        ArrayList<String> list = new ArrayList<>();
        String[] tonnages1 = new String[]{"1.8", "2.7", "3.8", "4.2", "5.2", "5.6", "6.2", "6.8", "7.2", "7.6", "8", "8.6", "9.6", "12.5", "13", "13.5", "15", "16.5", "17.5"};
        String[] tonnages2 = new String[]{"1.8", "2.7", "3.8", "4.2", "5.2", "5.6", "6.2", "6.8", "7.2", "7.6", "8", "8.6", "9.6", "12.5", "13", "13.5", "15", "16.5", "17.5", "不限"};
        String[] tonnages = tonnages1;

        //货源吨位
        switch (type) {
            case 2:
                tonnages = tonnages2;
                break;
        }

        for (String tonnage : tonnages) {
            list.add(tonnage);
        }
        return list;
    }

}
