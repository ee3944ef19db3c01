/*
 * Stand-in for the Vpon ads SDK, which is not served here. Ad services are not rebuilt: this
 * serves a plain placeholder ad so that the app's own ad code runs.
 */
package com.vpon.ads;

import android.content.Context;

/** An interstitial: it loads, and when shown it closes at once. */
public class VponInterstitialAd {

    private VponAdListener adListener = new VponAdListener();

    public VponInterstitialAd(Context context, String interstitialId) {
    }

    public void setAdListener(VponAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(VponAdRequest request) {
        VponAds.answer(() -> adListener.onAdLoaded());
    }

    public void show() {
        VponAds.answer(() -> adListener.onAdClosed());
    }
}
