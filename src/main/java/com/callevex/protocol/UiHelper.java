/*
 * Reads the activity's current Resources, so width, height and orientation follow rotation; sizes
 * are raw pixels, and an undefined orientation counts as not landscape.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Orientation and screen size of an activity, in px.
 */
public class UiHelper {
    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
