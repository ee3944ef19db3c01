/*
 * Abstract contract for an ad provider: set up with an activity, load banner, native or combined
 * ads into a layout with results reported through JieResponse, and load or show interstitial ads,
 * with a callback for when one is closed. The id fields hold one identifier per ad kind for
 * subclasses to use.
 */
package com.evsafen.ui.util;

import android.widget.RelativeLayout;

import com.evsafen.ui.activity.JieActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;

/**
 * 廣告加載器
 */
public abstract class JieAdLoader {

	// 廣告唯一ID
	protected String nativeId = "";
	/**
	 * These ids are empty until a subclass assigns them.
	 */
	protected String bannerId = "";
	protected String interstitialId = "";

	public abstract void initAd(JieActivity activity);

	public abstract void loadAd(RelativeLayout adLayout, JieResponse response);

	public abstract void loadAd(RelativeLayout adLayout, int bannerType, JieResponse response);

	public abstract void loadNativeAd(RelativeLayout adLayout, JieResponse response);

	public abstract void loadNativeAd(RelativeLayout adLayout, int nativeAdViewResource, JieResponse response);

	public abstract void loadBannerAd(RelativeLayout adLayout, JieResponse response);

	public abstract void loadInterstitialAd();

	public abstract void loadInterstitialAd(JieResponse response);

	public abstract boolean isInterstitialAdLoaded();

	public abstract boolean showInterstitialAd();

	public abstract boolean showInterstitialAd(JieCallback closeCallback);
}
