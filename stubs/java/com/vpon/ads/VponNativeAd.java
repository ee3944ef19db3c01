/*
 * Stand-in for the Vpon ads SDK, which is not served here. Ad services are not rebuilt: this
 * serves a plain placeholder ad so that the app's own ad code runs.
 */
package com.vpon.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** A native ad: a title, a line, a button word, an icon and a cover, all placeholders. */
public class VponNativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAdData nativeAdData);
    }

    public static class NativeAdData {
        public String getTitle() {
            return "廣告";
        }

        public String getBody() {
            return "贊助內容";
        }

        public String getCallToAction() {
            return "了解更多";
        }

        public Drawable getIcon() {
            return new ColorDrawable(Color.parseColor("#FFB300"));
        }

        public Drawable getCoverImage() {
            return new ColorDrawable(Color.parseColor("#FFE082"));
        }
    }

    private OnNativeAdLoadedListener loadedListener = null;
    private VponAdListener adListener = new VponAdListener();

    public VponNativeAd(Context context, String nativeId) {
    }

    public VponNativeAd withNativeAdLoadedListener(OnNativeAdLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
        return this;
    }

    public void setAdListener(VponAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(VponAdRequest request) {
        VponAds.answer(() -> {
            adListener.onAdLoaded();
            if (loadedListener != null) {
                loadedListener.onNativeAdLoaded(new NativeAdData());
            }
        });
    }
}
