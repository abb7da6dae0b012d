/*
 * Wraps one shared Gson instance for converting between JSON and objects, typed lists and string
 * maps.
 */
package com.velrolor.chebao.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * JSON读写(Gson)
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * A mutable list of real T elements; empty for blank JSON.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        // Passing the runtime type ArrayList<clazz> makes Gson build clazz elements instead of
        // generic maps. A JSON null or empty input yields null, which is replaced below.
        ArrayList<T> list = (ArrayList<T>) GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public static Map<String, String> fromJsonMap(String json) {
        // The anonymous subclass captures the generic type Map<String, String>.
        return GSON.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
