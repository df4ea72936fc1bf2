/*
 * Two JSON-to-object helpers that swallow every parse exception and return null instead, one
 * through JsonUtils and one through a new Gson instance.
 */
package com.beldalin.gps.util;

import com.google.gson.Gson;

public class JsonParser2 {


    public static <T> T parseJson(String json, Class<T> s) {
        T obj = null;
        try {
            obj = JsonUtils.fromJson(json, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static <T> T parseJsonWithGson(String json, Class<T> s) {
        T obj = null;
        try {
            obj = new Gson().fromJson(json, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

}
