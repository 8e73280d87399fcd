// Stand-in for the xy utils library, which can't be had here: values kept in SharedPreferences.
package com.xy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("SpUtils", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static String getStr(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            sp(context).edit().putBoolean(key, (Boolean) value).apply();
        } else {
            sp(context).edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
