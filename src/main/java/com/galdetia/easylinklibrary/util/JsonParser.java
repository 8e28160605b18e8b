/*
 * One shared Gson instance serves every call, and Gson is thread-safe, so concurrent parsing needs
 * no lock. A null or empty json string gives null rather than an object.
 */
package com.galdetia.easylinklibrary.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON into the type a caller asks for; a Class is a Type, so it takes either.
 * Text that doesn't parse throws JsonSyntaxException.
 */
public class JsonParser {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
