package com.evsafen.ui.vo;

// 地點
public class JieLocation {

	// 名稱
	public String name = "";

	// 城市
	public String city = "";

}
