/*
 * Builds a list screen with one fixed promotional row and one native ad row. The row's tag, icon,
 * texts and coloured value button are set when the list binds it, and tapping the row asks the
 * hosting activity to open the fare comparison page.
 */
package com.evsafen.airport.content;

import android.view.View;

import com.evsafen.airport.activity.JieAirportOrderTicketActivity;
import com.evsafen.jieairport.R;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

public class JieAirportOrderTicketListContent extends JieUIListContent {
	
	@Override
	protected void initView(View contentView) {
		super.initView(contentView);
		
		// Only one row is added, and setItemViewHolder ignores position, so whatever index is
		// passed here binds the same fixed content.
		addItem(0);
		addAdItem();
	}
	
	@Override
	protected void setItemViewHolder(JieUIListItemViewHolder itemViewHolder, int position) {
		itemViewHolder.tagTextView.setVisibility(View.VISIBLE);
		itemViewHolder.tagTextView.setText("AD");
		itemViewHolder.iconImageView.setImageResource(R.drawable.ic_skyscanner);
		itemViewHolder.titleTextView.setText("Skyscanner 比價查詢");
		itemViewHolder.descTextView.setText("搜尋、比價及預訂便宜機票");

		itemViewHolder.valueTextView.setText("比價查詢");
		itemViewHolder.setValueTextViewBackgroundColor(JieColor.cyan);
	}
	
	/**
	 * The cast requires this content to be hosted by JieAirportOrderTicketActivity; any other host
	 * throws ClassCastException on tap.
	 */
	@Override
	protected void clickItemViewHolder(JieUIListItemViewHolder itemViewHolder, int position) {
		((JieAirportOrderTicketActivity)activity).openSkyscannerURL();
	}
	
	@Override
	protected void setNativeAdViewHolder(JieUINativeAdViewHolder adViewHolder, int position) {
		// Keeps the base ad binding, then turns on the bottom media area for this ad.
		super.setNativeAdViewHolder(adViewHolder, position);
		adViewHolder.enableBottimMedia();
	}
	
}
