/*
 * Wraps two Gson instances behind one lazily created shared instance. The plain one handles
 * ordinary conversion and lists. The other reads and writes only fields marked with @Expose and is
 * used by fromGsonWithExpose. Lists are parsed element by element, so one call returns a typed
 * List without the caller building a type token.
 */
package com.evvator.djx.support.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JSONHelper {

    /**
     * Declared volatile so a thread that sees a non-null instance also sees its fully built Gson
     * fields; creation is guarded by lockObj.
     */
    private static volatile JSONHelper instance = null;
    private static final Object lockObj = new Object();
    private Gson gson;
    private Gson gsonWithExpose;

    private JSONHelper() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonWithExpose = gsonBuilder.create();
        gson = new Gson();
    }

    public static JSONHelper getInstance() {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new JSONHelper();
                }
            }
        }
        return instance;
    }

    public <MODEL> MODEL fromJson(String json, Class<MODEL> type) {
        return gson.fromJson(json, type);
    }

    public <MODEL> MODEL fromGsonWithExpose(String json, Class<MODEL> type) {
        return gsonWithExpose.fromJson(json, type);
    }

    /**
     * Input that is not a JSON array gives an empty list. Any parse or conversion exception is
     * caught and printed, so the caller never gets an exception, only the elements converted
     * before the failure, possibly none. For example, a two-object array gives a list of two.
     */
    public <MODEL> List<MODEL> fromJsonArray(String json, Class<MODEL> type) {
        List<MODEL> list = new ArrayList<MODEL>();
        JsonParser parser = new JsonParser();
        try {
            JsonElement jsonElement = parser.parse(json);
            JsonArray jsonArray = null;
            if (jsonElement.isJsonArray()) {
                jsonArray = jsonElement.getAsJsonArray();
            }
            if (jsonArray == null)
                return list;

            for (JsonElement elementJson : jsonArray) {
                MODEL model = gson.fromJson(elementJson, type);
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public String toJson(Object t) {
        return gson.toJson(t);
    }

    public String toJsonArray(List<?> list) {
        // A null or empty list gives the string {} instead of being serialized.
        if (list == null || list.size() == 0) {
            return "{}";
        }
        String JSONStr = null;
        try {
            // Uses a fresh Gson with the List<?> type instead of the shared instance.
            JSONStr = new Gson().toJson(list, new TypeToken<List<?>>() {
            }.getType());
        } catch (Exception e) {
            // 序列化失败时返回 null
        }
        return JSONStr;
    }

}
