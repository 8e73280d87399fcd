/*
 * Puts a white FrameLayout up as its whole content and fills it with one template ad, loaded by
 * the templateid from Configure's vivo section. The load listener is the only way out, since each
 * exit path calls finish. The click and show callbacks are empty, so nothing is reported from this
 * screen.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.callevex.sdk.Configure;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * The splash that VivoTransTemplateSdk.showSplash opens (extra "type" 1): the vivo template ad on a
 * plain screen. It finishes, back to the game, when the ad closes or fails, or at once with no id.
 */
public class VivoNewSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
        // getIdModel never gives null, and a missing section or key yields an empty string, so the
        // check below covers both cases.
        String templateid = Configure.getIdModel("vivo").getTemplateid();
        if (TextUtils.isEmpty(templateid)) {
            finish();
            // finish does not end onCreate, so this return keeps the load from starting.
            return;
        }
        new UnifiedVivoNativeExpressAd(this, new AdParams.Builder(templateid).build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                // Centre gravity with wrap sizes puts the ad in the middle at its own size.
                layout.addView(vivoNativeExpressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("VivoNewSplash", vivoAdError + "==");
                finish();
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                finish();
            }
        }).loadAd();
    }
}
