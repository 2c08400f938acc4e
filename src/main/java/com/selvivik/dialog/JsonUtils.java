/*
 * Static helpers that turn JSON text into objects, typed lists and maps, and objects back into
 * JSON. All of them share one Gson instance, created on first use without locking.
 */
package com.selvivik.dialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static Gson gson;

    private static Gson getGson() {
        if(gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 将json字符串转成bean。
     * @param json json字符串
     * @param clazz 类型
     * @return 转化后的bean
     */
    public static <T> T fromJson (String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    /**
     * 将json字符串转成bean的集合。
     * @param json json字符串
     * @param clazz 类型
     * @return 转化后的bean集合
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Each array element is converted separately with clazz because a List<T> type cannot
        // carry T at runtime. Input that is not a JSON array makes getAsJsonArray throw
        // IllegalStateException.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem: array) {
            list.add(getGson().fromJson(elem, clazz));
        }
        return list;
    }

    /**
     * 将json字符串转成map的集合。
     * @param json json字符串
     * @return 转化后的map集合
     */
    public static <T> List<Map<String, T>> fromJsonMap(String json) {
        // The result type comes from GsonDefaultAdapter's getType, and fromJsonMaps below takes
        // its type from GsonFallbackAdapter in the same way.
        return getGson().fromJson(json, new GsonDefaultAdapter().getType());
    }
    /**
     * 将json字符串转成map。
     * @param json json字符串
     * @return 转化后的map
     */
    public static <T> Map<String, T> fromJsonMaps(String json) {
        return getGson().fromJson(json, new GsonFallbackAdapter().getType());
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }
}
