/*
 * Shared static Gson for parsing; use parseJsonWithType with a Type for generic targets, because a
 * Class loses type arguments.
 */
package com.android.locallife.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 解析
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> tClass) {
        return GSON.fromJson(json, tClass);
    }

    public static Object parseJsonWithType(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
