package com.callevex.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Singleton that holds the active ISdk and the containers it shows the banner and the spot in. The
 * banner and the spot get a container each, since BannerTemplateUtils.destroy empties its whole
 * group.
 */
public class SdkManager {
    private static SdkManager sdkManager;
    private ISdk sdk;
    private ViewGroup bannerGroup;
    private ViewGroup spotGroup;

    /**
     * Created lazily on the first call and kept for the life of the process.
     */
    public static SdkManager getInstance() {
        if (sdkManager == null) {
            sdkManager = new SdkManager();
        }
        return sdkManager;
    }

    /**
     * Each call makes fresh containers in this activity, so after a recreate the manager drives
     * the new activity's groups.
     */
    public void init(Activity activity) {
        sdk = VivoTransTemplateSdk.getInstance();
        sdk.init(activity);
        bannerGroup = new RelativeLayout(activity);
        spotGroup = new RelativeLayout(activity);
        // The banner's container is added first and the spot's second, so they are content
        // children 0 and 1 and the spot draws over the banner.
        activity.addContentView(bannerGroup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        activity.addContentView(spotGroup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * init must run first; sdk and the groups are null until then.
     */
    public void showBanner() {
        sdk.showBanner(bannerGroup);
    }

    public void showSpot() {
        sdk.showSpot(spotGroup);
    }

    public void onDestory() {
        sdk.onDestory();
    }
}
