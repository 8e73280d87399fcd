// Stand-in for the vivo ad SDK (com.vivo.mobilead), which can't be had here: every load fills with
// a plain creative, unless a test has set AdParams.fill to false.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdParams.fill) {
                listener.onAdReady(new VivoNativeExpressView(activity, adParams.getPositionId(), listener));
            } else {
                listener.onAdFailed(new VivoAdError(40218, "no ad for " + adParams.getPositionId()));
            }
        });
    }
}
