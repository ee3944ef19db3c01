/*
 * Page base that adds a SearchView to the header during initView; its listener forwards each text
 * change and submit to overridable hooks and clears focus from the box after a submit.
 */
package com.evsafen.ui.activity;

import android.graphics.Color;
import android.widget.SearchView;

import com.evsafen.ui.util.JiePassObject;

/**
 * 有搜尋框的頁面：搜尋框在 toolbar 下方
 */
public class JieUISearchActivity extends JieUIActivity {

	public SearchView searchView = null;

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);

		searchView = new SearchView(this);
		// Keeps the text field expanded instead of collapsing it to an icon.
		searchView.setIconifiedByDefault(false);
		searchView.setBackgroundColor(Color.WHITE);
		headerLayout.addView(searchView);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				JieUISearchActivity.this.onQueryTextSubmit(query);
				searchView.clearFocus();
				// Returning true marks the submit as handled.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				JieUISearchActivity.this.onQueryTextChange(newText);
				return true;
			}
		});
	}

	// 搜尋文字改變時
	protected void onQueryTextChange(String newText) {
	}

	// 送出搜尋時
	protected void onQueryTextSubmit(String query) {
	}
}
