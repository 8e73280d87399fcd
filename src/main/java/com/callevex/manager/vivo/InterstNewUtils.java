/*
 * Loads a vivo interstitial ad for a given id and shows it as soon as it is ready. Each request,
 * show, click and failure is recorded to AdReqUtils and RecordAd. Request, show and click also
 * fire a once-per-day event, tracked by storing the date of the last occurrence in SpUtils. A
 * failure asks SdkManager to show a spot again, at most three times in a row, until a successful
 * show resets the counter.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.util.EventLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Singleton bound to the latest Activity passed to getInstance.
 */
public class InterstNewUtils {
    private Activity activity;
    private UnifiedVivoInterstitialAd interstitialAd;
    private static InterstNewUtils interstUtils;
    /**
     * Counts consecutive failures and is reset on every show.
     */
    private int errornum = 0;

    public InterstNewUtils(Activity activity) {
        this.activity = activity;
    }

    public static InterstNewUtils getInstance(Activity activity) {
        if (interstUtils == null) {
            interstUtils = new InterstNewUtils(activity);
        }
        interstUtils.activity = activity;
        return interstUtils;
    }

    public void setInterst(String interstAdId) {
        if (TextUtils.isEmpty(interstAdId)) return;
        // Captured once per call, so a show or click on this ad compares against the date of the
        // request, not the date of the callback.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AdParams.Builder builder = new AdParams.Builder(interstAdId);
        // A one-element array lets the listener, created inside the constructor call, reach the ad
        // object once it is assigned.
        UnifiedVivoInterstitialAd[] ad = new UnifiedVivoInterstitialAd[1];

        interstitialAd = ad[0] = new UnifiedVivoInterstitialAd(activity, builder.build(), new UnifiedVivoInterstitialAdListener() {


            @Override
            public void onAdShow() {
                errornum = 0;
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown, null, interstAdId);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show);
                String interShowDate = SpUtils.getStr(activity, "preSysInterShowDate");
                // The first show of a calendar day fires the event and stores the date. Later
                // shows that day find the stored date equal and skip.
                if (interShowDate == null || interShowDate.equals("") || !interShowDate.equals(currentDate)) {
                    EventLog.getInstance().onEvent(EventLog.GAMEMAIN_FIRST_SHOW_INTER_CODE);
                    SpUtils.put(activity, "preSysInterShowDate", currentDate);
                }
            }

            @Override
            public void onAdReady() {
                //插屏广告素材加载完成，在此回调后调用showAd()方法进行广告展示。开发者需要在此回调后，再展示广告
                ad[0].showAd();
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready);
            }

            @Override
            public void onAdClose() {
                //广告被关闭时触发该回调。开发者可以在此回调中添加代码，重新加载插屏广告
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("=============", "插屏广告错误" + vivoAdError);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);
                // Failures that find errornum at 0, 1 and 2 retry. The fourth consecutive failure
                // finds 3 and stops, and errornum keeps increasing past 3.
                if (errornum < 3) {
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown, null, interstAdId);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click);
                String interClickDate = SpUtils.getStr(activity, "preSysInterClickDate");
                if (interClickDate == null || interClickDate.equals("") || !interClickDate.equals(currentDate)) {
                    EventLog.getInstance().onEvent(EventLog.GAMEMAIN_FIRST_CLICK_INTER_CODE);
                    SpUtils.put(activity, "preSysInterClickDate", currentDate);
                }
            }
        });
        //调用load后会加载广告数据
        interstitialAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown, null, interstAdId);
        RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
        // Follows the same once-per-day rule as show and click, under its own key.
        String interRequestDate = SpUtils.getStr(activity, "preSysInterRequestDate");
        if (interRequestDate == null || interRequestDate.equals("") || !interRequestDate.equals(currentDate)) {
            EventLog.getInstance().onEvent(EventLog.GAMEMAIN_FIRST_REQUEST_INTER_CODE);
            SpUtils.put(activity, "preSysInterRequestDate", currentDate);
        }
    }

}
