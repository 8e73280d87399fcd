package com.callevex.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps a running count of each ad type and action in the app's SharedPreferences, under the key
 * "Type_action".
 */
public class RecordAd {
    public enum Type {Spot}

    public enum Action {req, ready, show, click, fail}

    public static void record(Context context, Type type, Action action) {
        SharedPreferences sp = context.getSharedPreferences("RecordAd", Context.MODE_PRIVATE);
        // Enum names joined by an underscore, e.g. Spot and click give "Spot_click".
        String key = type + "_" + action;
        // A key never written reads as 0, so the first record stores 1.
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }
}
