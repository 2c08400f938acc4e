/*
 * Converts between JSON and objects with Gson. Parse failures turn into null and serialization
 * failures into an empty string, instead of throwing.
 */
package com.cmcm.cmgame.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * gson帮助类
 * <p>
 */
public class JsonUtils {

    /**
     * Blank or whitespace-only input returns null without calling Gson. Every method locks on the
     * class, so calls run one at a time.
     */
    private synchronized static Object parseJson(Type type, String json) {
        try {
            if (json == null || "".equals(json.trim())) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized static Object fromJson(TypeToken<?> typeToken, String json) {
        return parseJson(typeToken.getType(), json);
    }

    public synchronized static String toJson(Object object) {
        String content = "";
        if (object != null) {
            try {
                Gson gson = new Gson();
                content = gson.toJson(object);
            } catch (Exception e) {
            }
        }
        return content;
    }
}
