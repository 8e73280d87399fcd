/*
 * Adapts the ISdk ad interface to vivo template ads: banners go through BannerTemplateUtils,
 * interstitial spots go through TransTemplateUtils, and the splash screen is launched as the
 * VivoNewSplash activity. Ad ids are read from Configure's "vivo" id model on each call rather
 * than cached. init must run first, because every show and close call passes the stored activity
 * to those helpers.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.game.main.CmgameApplication;
import com.callevex.manager.vivo.BannerTemplateUtils;
import com.callevex.manager.vivo.TransTemplateUtils;
import com.callevex.manager.vivo.VivoNewSplash;
import com.callevex.sdk.Configure;
import com.xy.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VivoTransTemplateSdk implements ISdk {
    private Activity activity;
    private static VivoTransTemplateSdk vivoNewSdk;
    private List<String> bannerlist = new ArrayList<>();
    private List<String> spotlist = new ArrayList<>();


    /**
     * Created on the first call and shared by every later caller.
     */
    public static VivoTransTemplateSdk getInstance() {
        if (vivoNewSdk == null) {
            vivoNewSdk = new VivoTransTemplateSdk();
        }
        return vivoNewSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        getList();
    }

    /**
     * Copies the native id list into bannerlist, shuffles it, then moves entries into spotlist
     * while spotlist is smaller than bannerlist. Each removal shifts later entries down, so the
     * loop index skips one entry per move. With 4 ids, i=0 moves one (0/4 is 0), i=1 moves one
     * (1/3 is 0), then i=2 is not below size 2, leaving 2 and 2. With 3 ids the split is 1 banner
     * and 2 spot.
     */
    private void getList() {
        List<String> list = Configure.getIdModel("vivo").getNativeidList();
        if (list == null || list.size() == 0) return;
        // 将模板id打乱后分到banner和spot两个列表
        if (list.size() < 1) {
            bannerlist.addAll(list);
            spotlist.addAll(list);
        } else {
            bannerlist.addAll(list);
            Collections.shuffle(bannerlist);
            for (int i = 0; i < bannerlist.size(); i++) {
                if (spotlist.size() / bannerlist.size() < 1) {
                    spotlist.add(bannerlist.get(i));
                    bannerlist.remove(i);
                }
            }
        }
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        // Prefers the dedicated banner id and falls back to the general template id when it is
        // empty.
        if (TextUtils.isEmpty(Configure.getIdModel("vivo").getTemplateBannerid())) {
            BannerTemplateUtils.getInstance(activity).setBanner(viewGroup, Configure.getIdModel("vivo").getTemplateid());
        } else {
            BannerTemplateUtils.getInstance(activity).setBanner(viewGroup, Configure.getIdModel("vivo").getTemplateBannerid());
        }
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        BannerTemplateUtils.getInstance(activity).destroy();
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {//展示开屏
        //取个反 ，如果为true，不显示开屏
        if (SpUtils.getBoolean(CmgameApplication.mContext, "isvideo_showSplash")) {
            SpUtils.put(CmgameApplication.mContext, "isvideo_showSplash", false);
        } else {
            Log.e("==lieyou== video sdk", "showSplash: 2");
            Intent intent = new Intent(activity, VivoNewSplash.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        }

    }

    @Override
    public void showSpot(ViewGroup viewGroup) {
        TransTemplateUtils.getInstance(activity).setTemplate(Configure.getIdModel("vivo").getTemplateid(), viewGroup);
    }

    @Override
    public void loadSpot() {//加载插屏

    }

    @Override
    public void onDestory() {
        BannerTemplateUtils.getInstance(activity).destroy();
    }
}
