/*
 * Fills the native-ad row from the ad SDK's data: the icon, cover image, title, body and
 * call-to-action go into the inherited views, an AD tag shows and the arrow hides. The constructor
 * makes the row full width and as tall as its content.
 */
package com.evsafen.vpon.view;

import android.view.View;
import android.view.ViewGroup;

import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.view.JieUINativeAdViewHolder;
import com.vpon.ads.VponNativeAd;

/**
 * Vpon 原生廣告的 view
 */
public class JieVponNativeAdViewHolder extends JieUINativeAdViewHolder {

	public JieVponNativeAdViewHolder(View itemView) {
		super(itemView);
		itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	// 以廣告資料填入這一列
	public void setNativeAdData(VponNativeAd nativeAd, VponNativeAd.NativeAdData nativeAdData) {
		iconImageView.setImageDrawable(nativeAdData.getIcon());
		mediaImageView.setImageDrawable(nativeAdData.getCoverImage());
		titleTextView.setText(nativeAdData.getTitle());
		descTextView.setText(nativeAdData.getBody());
		tagTextView.setVisibility(View.VISIBLE);
		tagTextView.setText("AD");
		valueTextView.setText(nativeAdData.getCallToAction());
		setValueTextViewBackgroundColor(JieColor.accent);
		arrowImageView.setVisibility(View.GONE);
	}
}
