/*
 * Routes ad requests from screens to one ad-network loader chosen when the object is built, and
 * keeps a second loader used only for the interstitial shown on app exit. Each load and show
 * method forwards to adLoader, except that one loadAd overload can force plain banners through a
 * static flag. Exit handling expects loadExitAd to have run earlier so that showExitAd finds a
 * loaded interstitial; otherwise the main activity finishes at once.
 */
package com.evsafen.ui.util;

import android.widget.RelativeLayout;

import com.evsafen.gms.util.JieAdMobLoader;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieActivity;
import com.evsafen.ui.activity.JieUIMainActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.vpon.util.JieVponLoader;

/**
 * 廣告工具
 */
public class JieAdTools {

    /** 服務廠商 */
    /**
     * 預設服務廠商 可設定 adMob, vpon, HW
     */
    public static String defaultService = JieAdTools.SERVICE_ADMOB;

    /**
     * adMob
     */
    public final static String SERVICE_ADMOB = "adMob";
    /**
     * Vpon
     */
    public final static String SERVICE_VPON = "vpon";
    /**
     * HW版
     */
    public final static String SERVICE_HW = "HW";

    /**
     * banner廣告顯示方式
     */
    /**
     * 顯示banner廣告
     */
    public final static int TYPE_BANNER_ONLY = 0;
    /**
     * 顯示原生廣告
     */
    public final static int TYPE_BANNER_NATIVE = 1;

    // 廣告加載器
    private JieAdLoader adLoader = null;
    // 只顯示banner廣告
    public static boolean onlyShowBodyBannerAd = false;

    /**
     * Reads defaultService only here, so changing it later affects only instances built
     * afterwards. adMob pairs an AdMob loader with a Vpon exit loader, and vpon uses Vpon for
     * both. Any other value, SERVICE_HW included, matches no case and leaves both loaders null.
     */
    public JieAdTools() {
        switch(defaultService) {
            case SERVICE_ADMOB:
                // adMob模式
                adLoader = new JieAdMobLoader();
                exitAdLoader = new JieVponLoader();
                break;

            case SERVICE_VPON:
                // Vpon模式
                adLoader = new JieVponLoader();
                exitAdLoader = new JieVponLoader();
                break;
        }
    }

    // 初始化廣告
    public void initAd(JieActivity context) {
        adLoader.initAd(context);
    }

    // 加載廣告(類型由配置決定)
    public void loadAd(RelativeLayout adLayout, JieResponse response) {
        // Leaves the ad type to the loader; the Vpon loader passes -1 onward and so picks banner
        // or native at random.
        adLoader.loadAd(adLayout, response);
    }

    public void loadAd(RelativeLayout adLayout, int bannerType, JieResponse response) {
        // When onlyShowBodyBannerAd is set, the caller's bannerType is ignored; for example, a
        // request with TYPE_BANNER_NATIVE (1) is sent as TYPE_BANNER_ONLY (0).
        if(onlyShowBodyBannerAd) {
            adLoader.loadAd(adLayout, TYPE_BANNER_ONLY, response);
        } else {
            adLoader.loadAd(adLayout, bannerType, response);
        }
    }

    // 加載原生廣告
    public void loadNativeAd(RelativeLayout adLayout, JieResponse response) {
        adLoader.loadNativeAd(adLayout, response);
    }

    // 加載原生廣告 自定義原生廣告佈局
    public void loadNativeAd(RelativeLayout adLayout, int nativeAdViewResource, JieResponse response) {
        adLoader.loadNativeAd(adLayout, nativeAdViewResource, response);
    }

    // 加載Banner廣告
    public void loadBannerAd(RelativeLayout adLayout, JieResponse response) {
        adLoader.loadBannerAd(adLayout, response);
    }


    /** 插頁廣告 **/
    public void loadInterstitialAd() {
        adLoader.loadInterstitialAd();
    }
    public void loadInterstitialAd(JieResponse response) {
        adLoader.loadInterstitialAd(response);
    }

    public boolean isInterstitialAdLoaded() {
        return adLoader.isInterstitialAdLoaded();
    }

    public boolean showInterstitialAd() {
        return adLoader.showInterstitialAd();
    }

    public boolean showInterstitialAd(JieCallback closeCallback) {
        return adLoader.showInterstitialAd(closeCallback);
    }

    /**
     * Set by the constructor and used only by loadExitAd and showExitAd. In both configured modes
     * it is a Vpon loader, separate from adLoader and its interstitial state.
     */
    public JieAdLoader exitAdLoader = null;
    /**
     * Must run before showExitAd, early enough for the ad to finish loading, because the show only
     * succeeds on a loaded interstitial.
     */
    public void loadExitAd() {
        exitAdLoader.loadInterstitialAd();
    }

    public void showExitAd(final JieUIMainActivity mainActivity) {
        // With ads disabled, the activity finishes directly without touching the exit loader.
        if(EvsaFenTools.checkEnableAd()) {
            // The callback runs only after the user closes the ad; check is the immediate result
            // of the show attempt.
            boolean check = exitAdLoader.showInterstitialAd(new JieCallback() {
                @Override
                public void onComplete(Object object, JiePassObject passObject) {
                    // Posts the view changes to the current activity's UI thread, then schedules
                    // finish through JieDelayCall so the quitting tip and loading view stay
                    // visible briefly before the activity closes.
                    JieActivity.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JieTips.show(JieResource.getString(R.string.quitting), JieColor.orange);

                            mainActivity.appBarLayout.setExpanded(false);
                            mainActivity.showLoading();
                            // 延遲一秒後關閉
                            JieDelayCall.delay(1.0, new JieCallback() {
                                @Override
                                public void onComplete(Object object, JiePassObject passObject) {
                                    mainActivity.finish();
                                }
                            });

                        }
                    });
                }
            });
            // False means no ad was shown and no close callback will come, so finishing here is
            // the only way out in that case.
            if(!check) {
                mainActivity.finish();
            }
        } else {
            mainActivity.finish();
        }
    }
}
