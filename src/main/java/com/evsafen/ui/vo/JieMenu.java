/*
 * Describes one main-menu entry, where type decides whether activity is opened or the URL held in
 * extra.
 */
package com.evsafen.ui.vo;

// 主選單項目
public class JieMenu {

	// 開啟頁面
	public static final int TYPE_ACTIVITY = 0;
	// 開啟網址
	public static final int TYPE_URL = 1;

	public int type = TYPE_ACTIVITY;
	public String title = "";
	public String desc = "";
	public Class<?> activity = null;
	// 頁面的傳遞物件，或 TYPE_URL 的網址
	public String extra = "";
	public int icon = 0;
	public int color = 0;

}
