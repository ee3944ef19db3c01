/*
 * Stand-in for the Vpon ads SDK, which is not served here. Ad services are not rebuilt: this
 * serves a plain placeholder ad so that the app's own ad code runs.
 */
package com.vpon.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A banner: a bar that says 廣告. */
public class VponBanner extends TextView {

    private VponAdListener adListener = new VponAdListener();

    public VponBanner(Context context, String bannerId, VponAdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFE082"));
        setTextColor(Color.parseColor("#212121"));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(VponAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(VponAdRequest request) {
        VponAds.answer(() -> {
            setText("廣告");
            adListener.onAdLoaded();
        });
    }
}
