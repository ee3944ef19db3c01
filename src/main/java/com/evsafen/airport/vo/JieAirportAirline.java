package com.evsafen.airport.vo;

// 航空公司資料
public class JieAirportAirline {

	// 名稱
	public String name = "";

	// 代號
	public String code = "";

	// 官方網站
	public String url = "";

	// 說明（櫃檯位置）
	public String content = "";

	// 服務電話
	public String phone = "";

	// 航廈
	public String terminal = "";

	// 樓層
	public String floor = "";

	// 位置圖
	public String map = "";

	// 建構函式
	public JieAirportAirline() {
	}

}
