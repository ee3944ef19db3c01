/*
 * Hotel booking page. The search box is filled from the place given to openActivity, and there is
 * one list row for each booking site, showing the current query. A tap opens that site's search
 * URL with the trimmed, URL-encoded query appended. Each text change refreshes the list, so the
 * row descriptions follow the typed text.
 */
package com.evsafen.ui.activity;

import android.net.Uri;
import android.view.View;

import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.vo.JieLocation;

/**
 * 預訂飯店住宿：地點（可修改）與以這個地點搜尋飯店的訂房網站
 */
public class JieUIHotelSiteActivity extends JieUISearchActivity {

	// 訂房網站：名稱與搜尋網址
	private static final String[][] SITES = {
			{"Booking.com", "https://www.booking.com/searchresults.zh-tw.html?ss="},
			{"Hotels.com", "https://www.hotels.com/Hotel-Search?destination="},
			{"Expedia", "https://www.expedia.com/Hotel-Search?destination="}};

	/**
	 * List items are indices into SITES, not the site arrays themselves.
	 */
	private JieUIListContent siteListContent = new JieUIListContent() {
		@Override
		protected void initView(View view) {
			super.initView(view);
			for (int i = 0; i < SITES.length; i++) {
				addItem(i);
			}
		}

		@Override
		protected void setItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
			// getItem returns the Integer index stored by addItem.
			String[] site = SITES[(Integer) getItem(position)];
			listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_hotel);
			listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
			listItemViewHolder.titleTextView.setText(site[0]);
			listItemViewHolder.descTextView.setText("搜尋「" + getPlace() + "」的飯店");
			listItemViewHolder.valueTextView.setText("搜尋");
			listItemViewHolder.setValueTextViewBackgroundColor(JieColor.cyan);
			listItemViewHolder.arrowImageView.setVisibility(View.GONE);
		}

		@Override
		protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
			// Example: the query "New York" is encoded as "New%20York" and appended after "ss="
			// for the first site.
			EvsaFenTools.openURL(SITES[(Integer) getItem(position)][1] + Uri.encode(getPlace()));
		}
	};

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);

		getSupportActionBar().setTitle("預訂飯店住宿");
		searchView.setQueryHint("請輸入城市或地點");

		// 傳入的地點，或選單的文字
		Object place = passObject.getObject(0);
		// A JieLocation supplies its name, any other non-null object its toString; null, as sent
		// by openHotelSiteActivity(null), leaves the box empty.
		if (place instanceof JieLocation) {
			searchView.setQuery(((JieLocation) place).name, false);
		} else if (place != null) {
			searchView.setQuery(place.toString(), false);
		}

		// Added after super.initView has created searchView, because the rows read getPlace.
		addBodyContent(siteListContent);
	}

	private String getPlace() {
		return searchView.getQuery().toString().trim();
	}

	@Override
	protected void onQueryTextChange(String newText) {
		siteListContent.refreshAllItems();
	}
}
