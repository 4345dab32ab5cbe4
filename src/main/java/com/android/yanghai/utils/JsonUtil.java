/*
 * Static helpers that turn objects into JSON, and JSON back into beans, lists and maps, all
 * through one shared Gson instance. The private constructor prevents instances.
 */
package com.android.yanghai.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {
    private static Gson gson = new Gson();

    private JsonUtil() {
    }

    /**
     * 生成Json格式
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        return gson != null ? gson.toJson(object) : null;
    }

    /**
     * Json转换成Java对象
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T toBean(String json, Class<T> cls) {
        return gson != null ? gson.fromJson(json, cls) : null;
    }

    /**
     * Json转换成Java对象集合
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> toList(String json, Class<T> cls) {
        // Each array element is converted with cls on its own, so the elements become real cls
        // objects even though generics are erased. Input that is not a JSON array makes
        // getAsJsonArray throw IllegalStateException.
        List<T> list = new ArrayList<>();
        if (gson != null) {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        }
        return list;
    }

    /**
     * T is erased at run time, so values come back as Gson's defaults for untyped data, for
     * example numbers as Double and nested objects as maps.
     */
    public static <T> List<Map<String, T>> toListMaps(String jsonString) {
        return gson != null ? gson.fromJson(jsonString, new TypeToken<List<Map<String, T>>>() {
        }.getType()) : null;
    }

    public static <T> Map<String, T> toMaps(String jsonString) {
        return gson != null ? gson.<Map<String, T>>fromJson(jsonString, new TypeToken<Map<String, Object>>() {
        }.getType()) : null;
    }

    /**
     * The TypeToken carries the full generic type, so a token for List<Foo> yields a list of Foo
     * objects rather than maps.
     */
    public static <T> T toBean(String jsonString, TypeToken<T> token) {
        return gson != null ? gson.fromJson(jsonString, token.getType()) : null;
    }

}
