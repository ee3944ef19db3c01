/*
 * Looks up the standard row views once from an inflated item layout and keeps them in public
 * fields, so adapters and subclasses fill rows without repeated lookups; any id missing from the
 * layout leaves its field null.
 */
package com.evsafen.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.ui.R;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieResource;

/**
 * 列表項目的 view
 */
public class JieUIListItemViewHolder {

	public View itemView;
	public RelativeLayout iconLayout;
	public ImageView iconImageView;
	public TextView titleTextView;
	public TextView descTextView;
	public TextView valueTextView;
	public ImageView arrowImageView;
	public TextView tagTextView;

	public JieUIListItemViewHolder(View itemView) {
		this.itemView = itemView;
		iconLayout = (RelativeLayout) itemView.findViewById(R.id.iconLayout);
		iconImageView = (ImageView) itemView.findViewById(R.id.iconImageView);
		titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
		descTextView = (TextView) itemView.findViewById(R.id.descTextView);
		valueTextView = (TextView) itemView.findViewById(R.id.valueTextView);
		arrowImageView = (ImageView) itemView.findViewById(R.id.arrowImageView);
		tagTextView = (TextView) itemView.findViewById(R.id.tagTextView);
	}

	// 數值的圓角背景顏色，並顯示數值
	public void setValueTextViewBackgroundColor(int color) {
		// The value is made visible here, so callers that only set a color still get the badge
		// shown; the 4 dp corner is converted to pixels first.
		valueTextView.setVisibility(View.VISIBLE);
		valueTextView.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(4), color));
	}
}
