package com.callevex.util;

import android.content.Context;

/**
 * Looks resource ids up by name among the app's resources, 0 when there is none.
 */
public class Utils {
    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getfindId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier searches only this app's package and returns 0 when the name is not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
