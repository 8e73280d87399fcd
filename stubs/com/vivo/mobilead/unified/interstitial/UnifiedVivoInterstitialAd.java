// Stand-in for the vivo ad SDK (com.vivo.mobilead), which can't be had here: every load fills with
// a plain creative over the activity, unless a test has set AdParams.fill to false.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    /**
     * Nothing is fetched here; the answer comes on the next main-looper turn and depends only on
     * AdParams.fill, whereas the vivo SDK requests the ad from its servers.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdParams.fill) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(new VivoAdError(40218, "no ad for " + adParams.getPositionId()));
            }
        });
    }

    public void showAd() {
        FrameLayout ad = VivoNativeExpressView.creative(activity, adParams.getPositionId(), v -> listener.onAdClick(), v -> {
            ViewGroup shown = (ViewGroup) v.getParent();
            ((ViewGroup) shown.getParent()).removeView(shown);
            listener.onAdClose();
        });
        activity.addContentView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }
}
