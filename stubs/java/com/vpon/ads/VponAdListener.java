/*
 * Stand-in for the Vpon ads SDK, which is not served here. Ad services are not rebuilt: this
 * serves a plain placeholder ad so that the app's own ad code runs.
 */
package com.vpon.ads;

public class VponAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
