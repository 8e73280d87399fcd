/*
 * Keeps one parsed JSON object that load replaces whole; invalid JSON is logged, and the previous
 * object, empty at start, stays. Getters read it with opt calls, so absent keys give 0, an empty
 * string or an empty list instead of throwing.
 */
package com.callevex.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad ids and settings, loaded once at start from assets/config.json, e.g.
 * {"refTime": 30, "bannerh": 72, "vivo": {"templateBannerid": "..", "templateid": "..", "nativeidList": [".."]}}
 */
public class Configure {
    private static JSONObject config = new JSONObject();

    public static void load(String json) {
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            Log.e("Configure", "config.json: " + e.getMessage());
        }
    }

    public static IdModel getIdModel(String name) {
        return new IdModel(config.optJSONObject(name));
    }

    /** The number set under key, 0 when unset. */
    public static int getInt(Context context, String key) {
        // optInt also converts a numeric string, so "refTime": "5" reads as 5.
        return config.optInt(key);
    }

    /** Whether the file sets key. */
    public static boolean isSuperh(String key) {
        // has is true even for a key whose value is JSON null.
        return config.has(key);
    }

    public static class IdModel {
        private final JSONObject ids;

        IdModel(JSONObject ids) {
            this.ids = ids == null ? new JSONObject() : ids;
        }

        public String getTemplateBannerid() {
            return ids.optString("templateBannerid");
        }

        public String getTemplateid() {
            return ids.optString("templateid");
        }

        public List<String> getNativeidList() {
            List<String> list = new ArrayList<>();
            JSONArray array = ids.optJSONArray("nativeidList");
            // Checking array for null in the loop condition turns a missing or non-array
            // nativeidList into an empty list.
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        }
    }
}
