package com.galdetia.easylinklibrary.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON into the type a caller asks for; a Class is a Type, so every form takes either.
 * Text that doesn't parse throws JsonSyntaxException.
 */
public class JsonParser {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T parseJson(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parse(String json, Type type) {
        return fromJson(json, type);
    }
}
