/*
 * Header content that inflates the header layout and keeps its icon, title and description views,
 * so the page can fill them after addHeaderContent.
 */
package com.evsafen.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.ui.R;

/**
 * header 內容：圖示、標題與描述
 */
public class JieUIHeaderContent extends JieUIContent {

	public ImageView headerIconImageView = null;
	public TextView headerTitleTextView = null;
	public TextView headerDescTextView = null;

	@Override
	protected void initView(View view) {
		// These views stay null until setUpView has run.
		headerIconImageView = (ImageView) view.findViewById(R.id.headerIconImageView);
		headerTitleTextView = (TextView) view.findViewById(R.id.headerTitleTextView);
		headerDescTextView = (TextView) view.findViewById(R.id.headerDescTextView);
	}

	@Override
	protected int getContentViewSource() {
		return R.layout.jie_ui_layout_header;
	}
}
