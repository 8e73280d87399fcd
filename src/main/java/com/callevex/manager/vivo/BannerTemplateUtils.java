/*
 * Loads vivo native express template ads, shows them as a bottom banner inside a ViewGroup the
 * caller supplies, and keeps them refreshed. setBanner records the container and id, clears any
 * earlier banner, starts a load and schedules refreshRunnable. The listener's onAdReady then
 * inflates the template_banner layout, adds it to the container through addview, and places the ad
 * view with a close button inside it. A click or the close button tears the banner down and posts
 * reshowRunnable. destroy cancels both runnables and empties the container, and every one of these
 * paths goes through it.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callevex.manager.SdkManager;
import com.callevex.protocol.UiHelper;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.lang.reflect.Method;

/**
 * Singleton bound to the Activity passed on the latest getInstance call.
 */
public class BannerTemplateUtils {
    private Activity activity;
    public static BannerTemplateUtils templateUtils;

    public BannerTemplateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the shared instance, rebinding it to the given activity each time so later inflation
     * and size lookups use that activity.
     */
    public static BannerTemplateUtils getInstance(Activity activity) {
        if (templateUtils == null) {
            templateUtils = new BannerTemplateUtils(activity);
        }
        templateUtils.activity = activity;
        return templateUtils;
    }

    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView expressView;
    View bannerView;
    RelativeLayout relTemplateBanner;
    /**
     * Starts at 1 and grows by one each time a ready ad has content. It is passed to the optional
     * hook in addview, which runs before the increment.
     */
    private int showcount = 1;
    private int errornum = 0;
    String templateid;
    private ViewGroup mviewGroup;


    /**
     * These callbacks read and write the shared fields, so they act on whatever container and id
     * the latest setBanner stored.
     */
    UnifiedVivoNativeExpressAdListener unifiedVivoNativeExpressAdListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            // destroy, e.g. from closeBanner, drops nativeExpressAd while the load is in flight.
            if (nativeExpressAd == null) return;
            expressView = vivoNativeExpressView;
            bannerView = LayoutInflater.from(activity).inflate(Utils.getLayoutId(activity, "template_banner"), null);
            relTemplateBanner = bannerView.findViewById(Utils.getfindId(activity, "relTemplateBanner"));
            Log.e("BannerTemplateUtils", "===========expressView.getChildCount()==" + expressView.getChildCount());
            LinearLayout linearLayout = bannerView.findViewById(Utils.getfindId(activity, "native_custom_lay"));
            addview(bannerView);

            // Restyling happens only when the express view has a child. That first child is made
            // transparent and its own first child white. It is then pinned to the bottom centre at
            // the configured banner height: bannerh, or 72 when below 1, scaled by dpAdapt against
            // 360.
            if (vivoNativeExpressView.getChildCount() > 0) {
                int bannerh = Configure.getInt(activity, "bannerh") < 1 ? 72 : Configure.getInt(activity, "bannerh");
                int hight = com.xy.utils.Utils.dpAdapt(activity, bannerh, 360);
                vivoNativeExpressView.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
                if (((FrameLayout) vivoNativeExpressView.getChildAt(0)).getChildCount() > 0) {
                    ((FrameLayout) vivoNativeExpressView.getChildAt(0)).getChildAt(0).setBackgroundColor(Color.WHITE);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.height = hight;
                layoutParams.setMargins(0, 0, 0, 0);

                vivoNativeExpressView.getChildAt(0).setLayoutParams(layoutParams);
                vivoNativeExpressView.getChildAt(0).setPadding(0, 0, 0, 0);
                Log.e("BannerTemplateUtil", "hight=========" + hight);
                vivoNativeExpressView.getChildAt(0).setId(10003);
                // The close button is a 20 dp square at the top right of the ad content.
                ImageView img_top_close = new ImageView(activity);

                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(com.xy.utils.Utils.dip2px(activity, 20), com.xy.utils.Utils.dip2px(activity, 20));
                layoutParams2.gravity = Gravity.RIGHT;
                img_top_close.setImageResource(Utils.getDrawableId(activity, "gdt_bnclose"));
                ((FrameLayout) vivoNativeExpressView.getChildAt(0)).addView(img_top_close, layoutParams2);
                img_top_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // destroy cancels the auto-refresh and any pending re-show; reshowRunnable
                        // is then posted for a single re-show after refTime. The fallback here is
                        // 15 s, not the 30 s used elsewhere.
                        destroy();
                        int time = Configure.getInt(activity, "refTime") < 1 ? 15 : Configure.getInt(activity, "refTime");
                        handler.removeCallbacksAndMessages(null);
                        if (handler != null) {
                            handler.postDelayed(reshowRunnable, time * 1000);
                        }
                    }
                });
                // The ad view fills the template's height and is centred horizontally in
                // relTemplateBanner, which addview has already placed in the container.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                relTemplateBanner.addView(vivoNativeExpressView, layoutParams1);


                showcount++;
            }


            // Media events are not acted on; only a video error is printed.
            vivoNativeExpressView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    System.out.println("lieyou======> setTemplate: code:" + vivoAdError.getCode() + "  Msg:" + vivoAdError.getMsg());
                }

                @Override
                public void onVideoCompletion() {
                }

                @Override
                public void onVideoCached() {
                }
            });
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // A failed load is only logged. The refresh already posted by setBanner still reloads
            // the banner after refTime.
            Log.e("lieyou======>", vivoAdError.toString() + "==");
        }


        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            Log.e("lieyou======>", vivoNativeExpressView.getChildCount() + "==");
            // Records the click, destroys both the clicked view and the banner, then posts
            // reshowRunnable. With refTime unset or below 1, the re-show comes after 30 s.
            AdReqUtils.getInstance().setRecord(AdType.templatebanner, AdType.onclick, AdType.unknown, null, templateid);
            if (vivoNativeExpressView != null) {
                vivoNativeExpressView.destroy();
            }
            destroy();

            int refTime = Configure.getInt(activity, "refTime") < 1 ? 30 : Configure.getInt(activity, "refTime");
            handler.removeCallbacksAndMessages(null);
            if (handler != null) {
                handler.postDelayed(reshowRunnable, refTime * 1000);
            }

        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            Log.e("lieyou======>", "展示==nativetemplate");

            AdReqUtils.getInstance().setRecord(AdType.templatebanner, AdType.show, AdType.unknown, null, templateid);
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            // Closing through the SDK only tears the banner down. Unlike a click or the custom
            // close button, nothing is posted to bring it back, and destroy has also cancelled the
            // refresh.
            destroy();
            //If you need to reload it again, do it here
        }

    };

    /**
     * Height is computed the same way as in onAdReady, so the container slot and the ad content
     * match.
     */
    private void addview(View adview) {
        int bannerh = Configure.getInt(activity, "bannerh") < 1 ? 72 : Configure.getInt(activity, "bannerh");
        int hight = com.xy.utils.Utils.dpAdapt(activity, bannerh, 360);


        try {
            Log.e("BannerTemplateUtil", hight + "brate===" + Configure.isSuperh("brate") + "==showCount==" + showcount + "==bannerh==" + Configure.isSuperh("bannerh") + "adview===");
            RelativeLayout.LayoutParams layoutParams1;
            // Landscape uses a fixed 350 dp width centred horizontally; portrait spans the full
            // width.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams1 = new RelativeLayout.LayoutParams(com.xy.utils.Utils.dip2px(activity, 350), hight);
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hight);
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            // Any exception here, including one from a null container, is swallowed so the hook
            // below still runs.
            mviewGroup.addView(adview, layoutParams1);
        } catch (Exception e) {

        }

        // This is an optional hook. If class com.callevex.manager.vivo.CCCC with method ddd is
        // present, it gets the count, height, view and id. Its absence or any exception it throws
        // is ignored.
        try {
            Class cl = Class.forName("com.callevex.manager.vivo.CCCC");
            Object hook = cl.newInstance();

            Method m = cl.getDeclaredMethod("ddd", int.class, Activity.class, int.class, VivoNativeExpressView.class, String.class);
            m.invoke(hook, showcount, activity, hight, expressView, templateid);
        } catch (Exception e) {
        }
    }


    /**
     * @param groupView:父布局
     * @param templateId:广告id
     */
    public void setBanner(ViewGroup groupView, String templateId) {

        // The container and id are stored before destroy runs, so destroy empties the new
        // container. An empty id then returns with no load and no refresh scheduled, since destroy
        // has already cancelled the old one.
        mviewGroup = groupView;
        templateid = templateId;
        destroy();
        if (TextUtils.isEmpty(templateid)) return;
        AdParams.Builder builder = new AdParams.Builder(templateid);
        int expressWidth = 0;
        builder.setVideoPolicy(1);
        // In landscape the requested width is the screen height divided by 3.5, so 1080 px gives
        // 308. In portrait it is the full screen width. A result of zero leaves the width unset.
        if (UiHelper.isLandscape(activity)) {
            expressWidth = (int) (UiHelper.getScreenHeight(activity) / 3.5f);
        } else {
            expressWidth = UiHelper.getScreenWidth(activity);
        }
        if (expressWidth > 0) {
            builder.setNativeExpressWidth(expressWidth);
        }

        System.out.println("lieyou======> setTemplate: ");
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), unifiedVivoNativeExpressAdListener);
        nativeExpressAd.loadAd();
        // Each load records a request, including loads started by refreshRunnable.
        AdReqUtils.getInstance().setRecord(AdType.templatebanner, AdType.request, AdType.unknown, null, templateid);
        // refreshRunnable, posted below, calls setBanner again, so the banner reloads every refTime
        // seconds (default 30) until destroy removes it.
        int time = Configure.getInt(activity, "refTime") < 1 ? 30 : Configure.getInt(activity, "refTime");


        // 定时刷新，destroy() 会取消
        handler.postDelayed(refreshRunnable, time * 1000);


        Log.e("BannerTemplateUtils", time + "templateid===" + templateid);


    }

    /**
     * Bound to the main looper, so the runnables and the view changes they make run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Calls destroy before setBanner, which destroys again. It does nothing until a container has
     * been set.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("BannerTemplateUtils", "===========runalbe10");
            if (mviewGroup != null) {
                destroy();
                setBanner(mviewGroup, templateid);
            }

        }
    };
    /**
     * Clears the current banner, then routes the re-show through SdkManager.showBanner instead of
     * calling setBanner with the stored id.
     */
    Runnable reshowRunnable = new Runnable() {
        @Override
        public void run() {
            destroy();
            SdkManager.getInstance().showBanner();
        }
    };

    //释放
    public void destroy() {
        // The refresh (refreshRunnable) and a pending re-show (reshowRunnable) are removed here.
        // nativeExpressAd is dropped without any call on it.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.removeCallbacks(reshowRunnable);
        }
        // Nulling expressView after destroying it keeps a second destroy call from destroying the
        // same view twice.
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
        }
        if (mviewGroup != null)
            mviewGroup.removeAllViews();
        // Clearing nativeExpressAd is what makes a late onAdReady from this load return early.
        nativeExpressAd = null;
    }


}
