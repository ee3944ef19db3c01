/*
 * Home menu list whose items are JieMenu records. Each row shows the record's icon, tint, title
 * and description. A tap either opens the record's activity with its extra string as the passed
 * object, or opens the extra as a URL.
 */
package com.evsafen.ui.content;

import android.view.View;

import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.vo.JieMenu;

/**
 * 首頁選單
 */
public class JieUIMainListContent extends JieUIListContent {

	// 開發者的其他應用程式
	private static final String MORE_APPS_URL = "https://play.google.com/store/search?q=pub:EvsaFen&c=apps";

	public void addMenu(int type, String title, String desc, Class<?> activity, String extra, int icon, int color) {
		JieMenu menu = new JieMenu();
		menu.type = type;
		menu.title = title;
		menu.desc = desc;
		menu.activity = activity;
		menu.extra = extra;
		menu.icon = icon;
		menu.color = color;
		// Each call appends one row and refreshes the list.
		addItem(menu);
	}

	// 最後一項：更多應用程式
	public void addMoreMenu() {
		// A URL entry has no activity; its extra holds the link.
		addMenu(JieMenu.TYPE_URL, "更多應用程式", "開發者的其他實用應用程式", null, MORE_APPS_URL,
				android.R.drawable.ic_menu_more, JieColor.gray);
	}

	@Override
	protected void setItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
		// Ad positions never reach this method, because the adapter sends them to getAdView, so
		// getItem is not null here.
		JieMenu menu = (JieMenu) getItem(position);
		listItemViewHolder.iconImageView.setImageResource(menu.icon);
		listItemViewHolder.iconImageView.setColorFilter(menu.color);
		listItemViewHolder.titleTextView.setText(menu.title);
		listItemViewHolder.descTextView.setText(menu.desc);
		listItemViewHolder.arrowImageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
		JieMenu menu = (JieMenu) getItem(position);
		// Any other type value does nothing on a tap.
		if (menu.type == JieMenu.TYPE_ACTIVITY) {
			openActivity(menu.activity, menu.extra);
		} else if (menu.type == JieMenu.TYPE_URL) {
			EvsaFenTools.openURL(menu.extra);
		}
	}
}
