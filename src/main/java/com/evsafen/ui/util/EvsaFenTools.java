/*
 * Static helpers that convert dp to pixels using the application context's display density, and
 * start view or dial intents from the activity JieActivity last recorded, printing any exception
 * instead of throwing it.
 */
package com.evsafen.ui.util;

import android.content.Intent;
import android.net.Uri;

import com.evsafen.ui.JieApplication;
import com.evsafen.ui.activity.JieActivity;

/**
 * 共用工具
 */
public class EvsaFenTools {

	public static int dpToPx(int dp) {
		// Example: 48 dp at density 2.625 gives 126.0, rounded to 126 px.
		return Math.round(dp * JieApplication.context.getResources().getDisplayMetrics().density);
	}

	// 以瀏覽器開啟網址
	public static void openURL(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	// 撥打電話
	public static void call(String phone) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	private static void startActivity(Intent intent) {
		try {
			JieActivity.currentActivity.startActivity(intent);
		} catch (Exception e) {
			JiePrint.print(e);
		}
	}

	// 是否啟用廣告
	public static boolean checkEnableAd() {
		return true;
	}

	// 是否允許顯示廣告
	public static boolean isAllowShowAd(boolean isInterstitialAd) {
		return true;
	}
}
