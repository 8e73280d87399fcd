package com.game.main;

import android.app.Activity;
import android.os.Bundle;

import com.callevex.manager.SdkManager;

/**
 * The start: sets the ad layer going and shows the banner; stops the banner when destroyed.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first, since showBanner uses the sdk and group it sets.
        SdkManager.getInstance().init(this);
        SdkManager.getInstance().showBanner();
    }

    @Override
    protected void onDestroy() {
        // Ads are torn down before the activity is.
        SdkManager.getInstance().onDestory();
        super.onDestroy();
    }
}
