/*
 * Category data holding direction (default "D"), title, description, icon resource and color, and
 * default search text. The constructor sets all of these except the search text, which stays
 * empty.
 */
package com.evsafen.airport.vo;

public class JieAirportCategory {

	// 方向
	public String dir = "D";

	// 標題
	public String title = "";

	// 描述
	public String desc = "";

	// 圖示資源
	public int iconSource = 0;

	// 圖示顏色
	public int iconColor = 0;

	// 預設查詢文字
	public String defaultSearchText = "";

	// 建構函式
	public JieAirportCategory(String dir, String title, String desc,
			int iconSource, int iconColor) {
		this.dir = dir;
		this.title = title;
		this.desc = desc;
		this.iconSource = iconSource;
		this.iconColor = iconColor;
	}

}
