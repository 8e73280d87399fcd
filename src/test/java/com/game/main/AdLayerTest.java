/*
 * Robolectric tests that build MainActivity under the app's CmgameApplication and drive the
 * banner, spot, splash and interstitial through vivo ad classes whose loads answer on the main
 * looper. Each step idles that looper, advancing its clock where a timed reload is tested. Results
 * are read from the two containers SdkManager adds, from the creatives' texts, from log lines
 * tagged AdReqUtils or EventLog, and from SharedPreferences counters. A @Before step resets the
 * singletons between tests.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.callevex.manager.SdkManager;
import com.callevex.manager.VivoTransTemplateSdk;
import com.callevex.manager.vivo.BannerTemplateUtils;
import com.callevex.manager.vivo.InterstNewUtils;
import com.callevex.manager.vivo.TransTemplateUtils;
import com.callevex.manager.vivo.VivoNewSplash;
import com.callevex.sdk.Configure;
import com.vivo.mobilead.unified.base.AdParams;
import com.xy.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each ad flow run from the start, MainActivity, as the app wires it. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * refTime 5 makes the banner reload every 5 seconds of looper time, which the banner tests
     * check at 4 and at 5 seconds.
     */
    static final String CONFIG = "{\"refTime\": 5, \"vivo\": {\"templateBannerid\": \"bannerid\", \"templateid\": \"spotid\"}}";
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void resetSingletons() throws Exception {
        // The singletons outlive a test in the sandbox, with its lists, views and pending work.
        for (Class<?> c : new Class<?>[]{SdkManager.class, VivoTransTemplateSdk.class, BannerTemplateUtils.class, TransTemplateUtils.class, InterstNewUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only fields of the class's own type are nulled, so the next getInstance builds a
                // new object whose instance state, such as bannerlist, starts empty.
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        AdParams.fill = true;
    }

    void start(String config) {
        // null keeps what CmgameApplication loaded from assets before the test; a given JSON
        // replaces it before MainActivity is built.
        if (config != null) Configure.load(config);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Loads are posted to the main looper; idling for no time runs them without firing timed
        // reloads.
        idle(0);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** 0: the banner's container, 1: the spot's. */
    ViewGroup group(int i) {
        // The indexes follow the order in which SdkManager.init adds the containers, banner then
        // spot; MainActivity sets no other content.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(i);
    }

    static List<View> find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matches views whose text contains the string, ignoring case, so "spotid" finds the
        // creative reading "vivo ad spotid" and "close" finds the creatives' close marks.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** The gdt_bnclose image the code adds last to the ad's frame. */
    static View closeImage(View root, String id) {
        ViewGroup frame = (ViewGroup) find(root, id).get(0).getParent();
        // The creative's frame holds its text, its close mark and then the added image, so the
        // last of the three children is the image.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void startShowsBannerAndSplitsNativeIds() throws Exception {
        start(null);
        assertTrue(activity.getApplication() instanceof CmgameApplication);
        assertEquals(1, find(group(0), "b7e1c0a2f4d94f6c").size());
        for (String list : new String[]{"bannerlist", "spotlist"}) {
            Field f = VivoTransTemplateSdk.class.getDeclaredField(list);
            f.setAccessible(true);
            assertEquals(1, ((List<?>) f.get(VivoTransTemplateSdk.getInstance())).size());
        }
    }

    @Test
    public void bannerWithoutOwnIdShowsTemplateid() {
        start("{\"vivo\": {\"templateid\": \"spotid\"}}");
        assertEquals(1, find(group(0), "spotid").size());
    }

    @Test
    public void bannerReloadsAfterRefTimeAndReportsRequestShowClick() {
        start(CONFIG);
        // At 4 seconds only the first load has been requested; the fifth second brings the reload.
        idle(4);
        assertEquals(1, logged("AdReqUtils", "templatebanner request bannerid"));
        idle(1);
        assertEquals(2, logged("AdReqUtils", "templatebanner request bannerid"));
        assertEquals(2, logged("AdReqUtils", "templatebanner show bannerid"));
        // A creative click reports onclick and leaves the banner group empty until the next
        // reload, 5 seconds on.
        find(group(0), "bannerid").get(0).performClick();
        assertEquals(1, logged("AdReqUtils", "templatebanner onclick bannerid"));
        assertEquals(0, group(0).getChildCount());
        idle(5);
        assertEquals(1, find(group(0), "bannerid").size());
        // After recreate the banner view must be built on the new activity, not on the destroyed
        // one.
        activity = controller.recreate().get();
        idle(0);
        assertEquals(activity, find(group(0), "bannerid").get(0).getContext());
        controller.destroy();
        idle(10);
        // Ten seconds after destroy would fit two reloads at refTime 5; a count of four expects
        // none of them.
        assertEquals(4, logged("AdReqUtils", "templatebanner request bannerid"));
    }

    @Test
    public void bannerCloseImageHidesItUntilRefTime() {
        start(CONFIG);
        // Unlike the ad's own close, the added image hides the banner only until the next reload.
        closeImage(group(0), "bannerid").performClick();
        idle(4);
        assertEquals(0, group(0).getChildCount());
        idle(1);
        assertEquals(1, find(group(0), "bannerid").size());
    }

    @Test
    public void adCloseAndCloseBannerTakeItAwayWithNoReload() {
        start(CONFIG);
        find(group(0), "close").get(0).performClick();
        idle(10);
        assertEquals(0, group(0).getChildCount());
        SdkManager.getInstance().showBanner();
        idle(0);
        VivoTransTemplateSdk.getInstance().closeBanner(group(0));
        idle(10);
        assertEquals(0, group(0).getChildCount());
        SdkManager.getInstance().showBanner();
        idle(0);
        closeImage(group(0), "bannerid").performClick();
        VivoTransTemplateSdk.getInstance().closeBanner(group(0));
        idle(10);
        assertEquals(0, group(0).getChildCount());
        // Three requests: one at start and one for each later showBanner, and none of the closes
        // is followed by a reload.
        assertEquals(3, logged("AdReqUtils", "templatebanner request bannerid"));
    }

    @Test
    public void spotShowsOverGameAndItsCloseImageTakesItAway() {
        start(CONFIG);
        SdkManager.getInstance().showSpot();
        idle(0);
        assertEquals(1, find(group(1), "spotid").size());
        assertEquals(1, logged("AdReqUtils", "spot request spotid"));
        assertEquals(1, logged("AdReqUtils", "spot show spotid"));
        closeImage(group(1), "spotid").performClick();
        assertEquals(0, group(1).getChildCount());
        assertEquals(1, find(group(0), "bannerid").size());
    }

    @Test
    public void splashOpensWithType1AndFinishesWhenTheAdCloses() {
        start(CONFIG);
        VivoTransTemplateSdk.getInstance().showSplash(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VivoNewSplash.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        // Robolectric records started activities without launching them, so the splash is built
        // from the captured intent.
        VivoNewSplash splash = Robolectric.buildActivity(VivoNewSplash.class, intent).setup().get();
        idle(0);
        View decor = splash.getWindow().getDecorView();
        assertEquals(1, find(decor, "spotid").size());
        find(decor, "close").get(0).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkippedOnceAfterVideo() {
        start(CONFIG);
        SpUtils.put(activity, "isvideo_showSplash", true);
        VivoTransTemplateSdk.getInstance().showSplash(null);
        // With the after-video flag set, showSplash starts nothing and clears the flag.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SpUtils.getBoolean(activity, "isvideo_showSplash"));
    }

    @Test
    public void interstitialShowsAndReportsRequestShowClick() {
        start(CONFIG);
        InterstNewUtils.getInstance(activity).setInterst("");
        activity = controller.recreate().get();
        InterstNewUtils.getInstance(activity).setInterst("interid");
        idle(0);
        find(activity.getWindow().getDecorView(), "interid").get(0).performClick();
        assertEquals(1, logged("AdReqUtils", "spot request interid"));
        assertEquals(1, logged("AdReqUtils", "spot show interid"));
        assertEquals(1, logged("AdReqUtils", "spot onclick interid"));
        SharedPreferences counts = activity.getSharedPreferences("RecordAd", 0);
        for (String action : new String[]{"req", "ready", "show", "click"}) {
            // The empty id set before the recreate counted no request, since each counter is 1.
            assertEquals(action, 1, counts.getInt("Spot_" + action, 0));
        }
    }

    void showAndClickInterstitial() {
        InterstNewUtils.getInstance(activity).setInterst("interid");
        idle(0);
        List<View> ads = find(activity.getWindow().getDecorView(), "interid");
        // Earlier interstitials may still be in the decor view, so the newest match, added last,
        // is the one just shown.
        ads.get(ads.size() - 1).performClick();
    }

    @Test
    public void firstOfDayEventsSentOncePerDay() {
        start(CONFIG);
        showAndClickInterstitial();
        showAndClickInterstitial();
        // Two rounds give three events, because first request, first show and first click are each
        // logged only once a day.
        assertEquals(3, ShadowLog.getLogsForTag("EventLog").size());
        for (String key : new String[]{"preSysInterRequestDate", "preSysInterShowDate", "preSysInterClickDate"}) {
            // Moving the stored dates to an earlier day makes the next round the first of a new
            // day.
            SpUtils.put(activity, key, "2000-01-01");
        }
        showAndClickInterstitial();
        assertEquals(2, logged("EventLog", "gamemain_first_request_inter"));
        assertEquals(2, logged("EventLog", "gamemain_first_show_inter"));
        assertEquals(2, logged("EventLog", "gamemain_first_click_inter"));
    }

    @Test
    public void failedInterstitialRetriesShowSpotThreeTimes() {
        start(CONFIG);
        AdParams.fill = false;
        for (int i = 0; i < 5; i++) {
            InterstNewUtils.getInstance(activity).setInterst("interid");
            idle(0);
        }
        // All five failures are counted, but the fallback spot is requested only for the first
        // three.
        assertEquals(3, logged("AdReqUtils", "spot request spotid"));
        assertEquals(5, activity.getSharedPreferences("RecordAd", 0).getInt("Spot_fail", 0));
    }
}
