// Stand-in for the xy utils library, which can't be had here: dp to px.
package com.xy.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A size designed for a screen base dp wide, scaled to this screen's shorter side, in px. */
    public static int dpAdapt(Context context, int value, int base) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) ((float) value * Math.min(dm.widthPixels, dm.heightPixels) / base + 0.5f);
    }
}
