/*
 * Home page that binds the app bar, preloads an exit ad during initView and shows it when back is
 * pressed, and places a banner either in the header or above the body.
 */
package com.evsafen.ui.activity;

import android.widget.RelativeLayout;

import com.evsafen.ui.R;
import com.evsafen.ui.util.JieAdTools;
import com.evsafen.ui.util.JiePassObject;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 首頁：離開時顯示離開廣告
 */
public class JieUIMainActivity extends JieUIActivity {

	// toolbar 與 header
	public AppBarLayout appBarLayout = null;

	@Override
	protected void initView(JiePassObject passObject) {
		appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

		super.initView(passObject);

		// 先讀取離開廣告
		adTools.loadExitAd();
	}

	/**
	 * header 有內容時 banner 廣告放在 header 下方並回傳 true，否則放在 body 上方並回傳 false
	 */
	public boolean enableHeaderOrBodyBannerAd() {
		if (headerLayout.getChildCount() > 0) {
			RelativeLayout headerBannerAdLayout = new RelativeLayout(this);
			// The ad slot is added as the last header child, so it appears below header content
			// that is already present.
			headerLayout.addView(headerBannerAdLayout);
			adTools.loadAd(headerBannerAdLayout, JieAdTools.TYPE_BANNER_ONLY, null);
			return true;
		}
		enableBodyBannerAd();
		return false;
	}

	// 按下返回鍵時顯示離開廣告
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called here.
		adTools.showExitAd(this);
	}
}
