/*
 * Implements the JieAdLoader operations with the Vpon SDK, using ad unit ids read from string
 * resources when the loader is built. Banner and native loads build their views on the UI thread
 * of JieActivity.currentActivity, swap them into the given layout and report through the
 * JieResponse; a failed banner falls back to a native ad. Interstitials follow a load, check and
 * show cycle kept in the interstitialAd field and its loaded flag. A close callback stored at show
 * time runs when the ad closes.
 */
package com.evsafen.vpon.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieActivity;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieAdLoader;
import com.evsafen.ui.util.JieAdTools;
import com.evsafen.ui.util.JieAnimation;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieRandomTools;
import com.evsafen.ui.util.JieResource;
import com.evsafen.vpon.view.JieVponNativeAdViewHolder;
import com.vpon.ads.VponAdListener;
import com.vpon.ads.VponAdRequest;
import com.vpon.ads.VponAdSize;
import com.vpon.ads.VponBanner;
import com.vpon.ads.VponInterstitialAd;
import com.vpon.ads.VponNativeAd;

public class JieVponLoader extends JieAdLoader {

    // 插頁廣告
    private VponInterstitialAd interstitialAd = null;
    /**
     * Set true by the listener of the current interstitial, and cleared on every new load and
     * after each successful show.
     */
    private boolean isInterstitialAdLoaded = false;
    /**
     * Stored by showInterstitialAd and read by the interstitial listener when the ad closes, so
     * the callback passed to the latest show is the one that runs.
     */
    private JieCallback closeCallback = null;

    /**
     * 廣告唯一ID
     */
    public JieVponLoader() {
        // Fills the inherited id fields once; every later request from this loader uses these ids.
        nativeId = JieResource.getString(R.string.vponNativeId); //原生廣告
        bannerId = JieResource.getString(R.string.vponBannerId); // 橫幅廣告
        interstitialId = JieResource.getString(R.string.vponInterstitialId); // 插頁廣告
    }

    /**
     * 加載廣告 (類型隨機)
     */
    @Override
    public void loadAd(RelativeLayout adLayout, JieResponse response) {
        // -1 matches neither type constant, so loadAd takes its default branch and picks the type
        // at random.
        loadAd(adLayout, -1, response);
    }

    /**
     * 加載廣告
     */
    @Override
    public void loadAd(RelativeLayout adLayout, int bannerType, JieResponse response) {
        switch(bannerType) {
            case JieAdTools.TYPE_BANNER_ONLY: // banner
                loadBannerAd(adLayout, response);
                break;

            case JieAdTools.TYPE_BANNER_NATIVE: //native
                loadNativeAd(adLayout, response);
                break;

            default:
                // Example: for bannerType -1, a true half-probability result maps to
                // TYPE_BANNER_ONLY and loads a banner, while false maps to TYPE_BANNER_NATIVE and
                // loads a native ad. Any other unknown bannerType behaves the same way.
                switch(JieRandomTools.getHalFProbability() ? JieAdTools.TYPE_BANNER_ONLY : JieAdTools.TYPE_BANNER_NATIVE) {
                    case JieAdTools.TYPE_BANNER_ONLY:
                        loadBannerAd(adLayout, response);
                        break;

                    case JieAdTools.TYPE_BANNER_NATIVE:
                        loadNativeAd(adLayout, response);
                        break;
                }
                break;
        }
    }

    /**
     * 加載原生廣告
     */
    public void loadNativeAd(RelativeLayout adLayout, JieResponse response) {

        // Uses the library's default native layout; callers needing another layout pass its
        // resource to the three-argument overload.
        loadNativeAd(adLayout, R.layout.jie_ui_layout_native_ad, response);
    }

    /**
     * 加載原生廣告
     */
    public void loadNativeAd(final RelativeLayout adLayout, final int nativeAdViewResource, final JieResponse response) {
        // The whole build and request run inside runOnUiThread, so the call can return before any
        // ad is created.
        JieActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VponNativeAd nativeAd = new VponNativeAd(JieActivity.currentActivity, nativeId);
                nativeAd.withNativeAdLoadedListener(new VponNativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(VponNativeAd.NativeAdData nativeAdData) {
                        // 原生廣告容器
                        JieVponNativeAdViewHolder nativeAdViewHolder = new JieVponNativeAdViewHolder(JieActivity.currentActivity.getLayoutInflater(nativeAdViewResource));

                        // 設置原生廣告數據
                        nativeAdViewHolder.setNativeAdData(nativeAd, nativeAdData);

                        // 替換原生廣告
                        if(adLayout != null) {
                            // Clears any earlier ad so the new one replaces it rather than
                            // stacking, then makes the layout visible, which also undoes an
                            // earlier GONE or INVISIBLE state.
                            adLayout.removeAllViews();
                            adLayout.addView(nativeAdViewHolder.itemView);
                            adLayout.setVisibility(View.VISIBLE); // 顯示廣告
                            JieAnimation.fadeIn(nativeAdViewHolder.itemView, 500);
                        }

                        if(response != null) {
                            // Native success hands back the view holder, while a banner success
                            // hands back the VponBanner itself.
                            response.onSuccess(nativeAdViewHolder);
                        }
                    }
                });

                nativeAd.setAdListener(new VponAdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // This is where a failure of the whole chain is reported: a banner failure
                        // calls the native loader, and that loader's own failure ends here.
                        if(response != null) response.onFailure("Vpon NativeAd載入失敗");
                    }
                });

                nativeAd.loadAd(new VponAdRequest.Builder().build());
            }
        });
    }


    /**
     * 加載橫幅廣告
     */
    public void loadBannerAd(final RelativeLayout adLayout, final JieResponse response) {

        JieUIActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new banner is created on every call and added to the layout only once it has
                // loaded, so a failed banner leaves the layout as it was until the native fallback
                // succeeds.
                final VponBanner vponBanner = new VponBanner(JieActivity.currentActivity, bannerId, VponAdSize.SMART_BANNER);
                vponBanner.setAdListener(new VponAdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // 替換廣告
                        if(adLayout != null) {
                            adLayout.removeAllViews();
                            adLayout.addView(vponBanner);
                            adLayout.setVisibility(View.VISIBLE); // 顯示廣告
                            JieAnimation.fadeIn(vponBanner, 500);
                        }
                        if(response != null) {
                            response.onSuccess(vponBanner);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // 橫幅廣告失敗時改載原生廣告
                        loadNativeAd(adLayout, response);
                    }
                });

                VponAdRequest.Builder builder = new VponAdRequest.Builder();
                // Auto refresh is requested for banners only; the interstitial requests in this
                // class are built without it.
                builder.setAutoRefresh(true);
                VponAdRequest request = builder.build();
                vponBanner.loadAd(request);
            }
        });
    }

    /**
     * 插頁廣告
     */
    public void loadInterstitialAd() {
        loadInterstitialAd(null);
    }
    public void loadInterstitialAd(final JieResponse response) {
        // Each call replaces the previous interstitial instance, which is not loaded until it answers.
        interstitialAd = new VponInterstitialAd(JieActivity.currentActivity, interstitialId);
        isInterstitialAdLoaded = false;
        VponAdRequest.Builder builder = new VponAdRequest.Builder();
        // The listener is attached before loadAd so no load result is missed.
        interstitialAd.setAdListener(new VponAdListener() {
            @Override
            public void onAdLoaded() {
                isInterstitialAdLoaded = true;
                if(response != null) response.onSuccess(null);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure leaves the flag false, so later show calls return false until another
                // load succeeds.
                if(response != null) response.onFailure("Vpon InterstitialAd載入失敗");
            }

            @Override
            public void onAdClosed() {
                // The callback is read from the field when the close happens and is not cleared
                // afterwards, so it stays set until the next show replaces it.
                if(closeCallback != null) {
                    closeCallback.onComplete();
                }
            }
        });
        interstitialAd.loadAd(builder.build());
    }

    public boolean isInterstitialAdLoaded() {
        // The null check covers calls made before the first loadInterstitialAd.
        return interstitialAd != null && isInterstitialAdLoaded;
    }

    public boolean showInterstitialAd() {
        return showInterstitialAd(null);
    }

    public boolean showInterstitialAd(JieCallback closeCallback) {
        // Needs an existing, loaded ad and EvsaFenTools.isAllowShowAd(true). Returns true only if
        // show did not throw, and callers rely on false to act without waiting for a close.
        if(interstitialAd != null && isInterstitialAdLoaded() && EvsaFenTools.isAllowShowAd(true)) {
            try {
                // Stored before show so that a close arriving during or right after show finds the
                // callback.
                this.closeCallback = closeCallback;
                interstitialAd.show();
                // A shown ad is spent until the next load.
                isInterstitialAdLoaded = false;
                return true;
            } catch(Exception e) {
                // A failed show is only logged; the flag stays true, so the same ad may be tried
                // again.
                JiePrint.print(e);
            }
        }
        return false;
    }

    /**
     * Empty, so JieAdTools.initAd has no effect when Vpon is the main loader.
     */
    @Override
    public void initAd(JieActivity activity) {

    }
}
