/*
 * Wraps one shared Gson instance to turn JSON text into objects and back. Single-object parsing
 * swallows syntax errors and returns null. List parsing returns null for null or empty input and
 * throws when the text is not a JSON array.
 */
package com.beldalin.gps.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：JSON工具接口
 */
public class JsonUtils {
    public static Gson gson = new Gson();

    /**
     * 用于将json数据直接对应于一个bean
     */
    public static <T> T fromJson(String in, Class<T> clazz) {
        T bean = null;
        try {
            // A JsonSyntaxException leaves bean null, so callers get null both for malformed text
            // and for input that Gson maps to null.
            bean = gson.fromJson(in, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

        }
        return bean;
    }

    public static String toJson(Object bean) {
        return gson.toJson(bean);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseArray(String in, Class<T> clazz) {
        return parseList(in, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(String in, Class<T> clazz) {
        if (!StringUtil.isNullOrEmpty(in)) {
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws IllegalStateException when the text parses to an object or a
            // primitive, and nothing here catches it.
            JsonArray jsonArray = parser.parse(in).getAsJsonArray();
            List<T> list = new ArrayList<T>();
            for (JsonElement jsonElement : jsonArray) {
                // Each element is converted separately with the same Gson, so the list keeps the
                // array's order and length.
                T bean = gson.fromJson(jsonElement, clazz);
                list.add(bean);
            }
            return list;
        }
        return null;
    }

    public static String getStringField(JsonObject jsonObject,
                                        String fieldname) {
        String value = "";
        try {
            // A missing field makes get return null; the resulting exception is printed and the
            // empty string is returned.
            value = jsonObject.get(fieldname).getAsString();
            value = StringUtil.isNullOrEmpty(value) ? "" : value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static <T> String listToJson(List<T> list) {
        return gson.toJson(list);
    }

}
