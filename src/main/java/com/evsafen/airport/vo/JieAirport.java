package com.evsafen.airport.vo;

// 機場資料
public class JieAirport {

	// 名稱
	public String name = "";

	// 英文名稱
	public String nameEn = "";

	// 代號
	public String code = "";

}
