/*
 * Reads assets/config.json into Configure once per process, before any activity is created, and
 * keeps the Application in mContext. A missing or unreadable file is only logged, and Configure
 * stays as it was.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.callevex.sdk.Configure;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CmgameApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        try (InputStream in = getAssets().open("config.json")) {
            Configure.load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("CmgameApplication", "config.json: " + e.getMessage());
        }
    }
}
