// Stand-in for the vivo ad SDK (com.vivo.mobilead), which can't be had here: a plain creative that
// shows the ad id, with a close mark.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private final UnifiedVivoNativeExpressAdListener listener;
    private MediaListener mediaListener;

    public VivoNativeExpressView(Context context, String id, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        addView(creative(context, id, v -> listener.onAdClick(this), v -> listener.onAdClose(this)));
    }

    /** The ad: a FrameLayout holding the creative, then the close mark. */
    public static FrameLayout creative(Context context, String id, OnClickListener onClick, OnClickListener onClose) {
        FrameLayout ad = new FrameLayout(context);
        TextView creative = new TextView(context);
        creative.setText("vivo ad " + id);
        creative.setTextColor(Color.BLACK);
        creative.setBackgroundColor(Color.LTGRAY);
        creative.setPadding(40, 40, 40, 40);
        creative.setOnClickListener(onClick);
        TextView close = new TextView(context);
        close.setText("close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(onClose);
        ad.addView(creative);
        ad.addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        return ad;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAdShow(this);
    }

    /**
     * The listener is only stored here, so no video callback ever arrives, whereas the vivo SDK
     * reports a video creative's playback to it.
     */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        removeAllViews();
        mediaListener = null;
    }
}
