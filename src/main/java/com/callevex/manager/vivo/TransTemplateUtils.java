/*
 * Shows a vivo template ad for a given id centred in the caller's ViewGroup, with a close image
 * laid over it. setTemplate removes any ad still shown, stores the group and the id, starts the
 * load and reports a spot request. One shared listener then adds the view when it is ready and
 * reports show and click with the stored id. Both the ad's own close and the added image end in
 * destroy, which removes just that view from the group.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevex.util.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

/**
 * The template interstitial (spot): shows a template ad centred over the game. Singleton bound to
 * the Activity passed on the latest getInstance call.
 */
public class TransTemplateUtils {
    private Activity activity;
    private static TransTemplateUtils templateUtils;

    public TransTemplateUtils(Activity activity) {
        this.activity = activity;
    }

    public static TransTemplateUtils getInstance(Activity activity) {
        if (templateUtils == null) {
            templateUtils = new TransTemplateUtils(activity);
        }
        // Rebinding on every call means new ad views and the close image are built on the Activity
        // the caller has now, not on one already destroyed by a recreate.
        templateUtils.activity = activity;
        return templateUtils;
    }

    private VivoNativeExpressView expressView;
    String templateid;
    private ViewGroup mviewGroup;

    UnifiedVivoNativeExpressAdListener unifiedVivoNativeExpressAdListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            expressView = vivoNativeExpressView;
            // The close image goes into the express view's first child, cast to FrameLayout; an ad
            // with no children gets no image and closes only through its own close callback.
            if (vivoNativeExpressView.getChildCount() > 0) {
                ImageView img_top_close = new ImageView(activity);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(com.xy.utils.Utils.dip2px(activity, 20), com.xy.utils.Utils.dip2px(activity, 20));
                layoutParams2.gravity = Gravity.RIGHT;
                img_top_close.setImageResource(Utils.getDrawableId(activity, "gdt_bnclose"));
                ((FrameLayout) vivoNativeExpressView.getChildAt(0)).addView(img_top_close, layoutParams2);
                img_top_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        destroy();
                    }
                });
            }
            // These rules centre the ad at its own size only when mviewGroup is a RelativeLayout,
            // as SdkManager's spot group is.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            mviewGroup.addView(vivoNativeExpressView, layoutParams1);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e("TransTemplateUtils", vivoAdError + "==");
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown, null, templateid);
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            // Show is counted from the SDK's show callback, so a ready ad that never appears
            // counts only as a request.
            AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown, null, templateid);
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            destroy();
        }
    };

    /**
     * @param templateId:广告id; an empty id does nothing
     * @param groupView:父布局; the ad showing in it is replaced
     */
    public void setTemplate(String templateId, ViewGroup groupView) {
        if (TextUtils.isEmpty(templateId)) return;
        // destroy runs before mviewGroup is replaced, so the old ad is removed from the group it
        // was added to.
        destroy();
        mviewGroup = groupView;
        templateid = templateId;
        new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder(templateid).build(), unifiedVivoNativeExpressAdListener).loadAd();
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown, null, templateid);
    }

    //释放
    public void destroy() {
        // The null check makes a second call do nothing, for example the close image followed by
        // onAdClose.
        if (expressView != null) {
            expressView.destroy();
            mviewGroup.removeView(expressView);
            expressView = null;
        }
    }
}
