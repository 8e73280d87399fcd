/*
 * Show and close calls get the ViewGroup to draw in; SdkManager calls init first and gives the
 * banner and the spot separate groups.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * An ad SDK as SdkManager drives it.
 */
public interface ISdk {
    void init(Activity activity);

    void showBanner(ViewGroup viewGroup);

    void closeBanner(ViewGroup viewGroup);

    void showSplash(ViewGroup viewGroup);

    void showSpot(ViewGroup viewGroup);

    void loadSpot();

    void onDestory();
}
