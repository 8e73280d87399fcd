// Stand-in for the analytics client, whose server can't be had here: each event goes to the log.
package com.util;

import android.util.Log;

public class EventLog {
    public static final String GAMEMAIN_FIRST_REQUEST_INTER_CODE = "gamemain_first_request_inter";
    public static final String GAMEMAIN_FIRST_SHOW_INTER_CODE = "gamemain_first_show_inter";
    public static final String GAMEMAIN_FIRST_CLICK_INTER_CODE = "gamemain_first_click_inter";
    private static EventLog eventLog;

    public static EventLog getInstance() {
        if (eventLog == null) {
            eventLog = new EventLog();
        }
        return eventLog;
    }

    public void onEvent(String code) {
        Log.i("EventLog", code);
    }
}
