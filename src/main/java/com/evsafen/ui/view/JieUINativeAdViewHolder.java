/*
 * Extends the list row with one media image that can be placed in a top container, a bottom
 * container or neither. The image view is created in code and moved between the two containers, so
 * showing it in one container first clears both.
 */
package com.evsafen.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evsafen.ui.R;
import com.evsafen.ui.util.EvsaFenTools;

/**
 * 原生廣告的 view：廣告的媒體可以顯示在列的上方、下方或不顯示
 */
public class JieUINativeAdViewHolder extends JieUIListItemViewHolder {

	// 廣告的媒體
	public ImageView mediaImageView;

	private FrameLayout topMediaLayout;
	private FrameLayout bottomMediaLayout;

	public JieUINativeAdViewHolder(View itemView) {
		super(itemView);
		topMediaLayout = (FrameLayout) itemView.findViewById(R.id.topMediaLayout);
		bottomMediaLayout = (FrameLayout) itemView.findViewById(R.id.bottomMediaLayout);
		mediaImageView = new ImageView(itemView.getContext());
		mediaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mediaImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EvsaFenTools.dpToPx(160)));
	}

	/**
	 * A view can have only one parent, so disableMedia must detach the image before addView, or
	 * Android throws.
	 */
	private void showMedia(FrameLayout mediaLayout) {
		disableMedia();
		mediaLayout.addView(mediaImageView);
		mediaLayout.setVisibility(View.VISIBLE);
	}

	// 媒體在上方
	public void enableTopMedia() {
		showMedia(topMediaLayout);
	}

	// 媒體在下方
	public void enableBottimMedia() {
		showMedia(bottomMediaLayout);
	}

	// 不顯示媒體
	public void disableMedia() {
		topMediaLayout.removeAllViews();
		bottomMediaLayout.removeAllViews();
		topMediaLayout.setVisibility(View.GONE);
		bottomMediaLayout.setVisibility(View.GONE);
	}
}
