// Stand-in for the xy ad report client, whose server can't be had here: each record goes to the log.
package com.xy.httpreq;

import android.util.Log;

public class AdReqUtils {
    private static AdReqUtils adReqUtils;

    public static AdReqUtils getInstance() {
        if (adReqUtils == null) {
            adReqUtils = new AdReqUtils();
        }
        return adReqUtils;
    }

    public void setRecord(AdType type, AdType action, AdType source, String extra, String id) {
        Log.i("AdReqUtils", type + " " + action + " " + id);
    }
}
