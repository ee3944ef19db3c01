/*
 * Flight record whose string fields default to empty. A second constructor rebuilds a flight from
 * a tracked-flight record, leaving times, gate, counter, status and update time empty.
 * getStatusColor maps the status text to a display color.
 */
package com.evsafen.airport.vo;

import com.evsafen.ui.util.JieColor;

// 航班資料

public class JieAirportFlight {

	// 方向
	public String dir = "";

	// 日期
	public String date = "";

	// 表定時間
	public String scheduledTime = "";

	// 預估時間
	public String estimatedTime = "";

	// 目的地（城市）
	public String destination = "";

	// 航空公司名稱
	public String airlineName = "";

	// 航空公司代號
	public String airlineCode = "";

	// 班機代號
	public String ticketNumber = "";

	// 航廈
	public String terminal = "";

	// 登機門
	public String boardingGate = "";

	// 劃位櫃台
	public String checkInCounter = "";

	// 狀況
	public String status = "";

	// 更新時間
	public String updateTime = "";

	// 建構函式
	public JieAirportFlight() {
	}

	// 從航班追蹤物件複製
	public JieAirportFlight(JieAirportFavorite favorite) {
		// Only the seven tracked fields are copied, so status stays empty and getStatusColor
		// returns grayLight until the status is set.
		this.dir = favorite.dir;
		this.date = favorite.date;
		this.destination = favorite.destination;
		this.airlineName = favorite.airlineName;
		this.airlineCode = favorite.airlineCode;
		this.ticketNumber = favorite.ticketNumber;
		this.terminal = favorite.terminal;
	}

	// 根據狀態，取得對應顏色
	public int getStatusColor() {
		// Checks run in order and the first match wins. For example, "預計出發" contains "預計", so it
		// returns orange before the "出發" gray test is reached. Likewise "延誤改時" returns orange
		// through "改" rather than purple. "已到", "到閘口", "抵達" and "著陸於" need exact equality. An
		// empty or unmatched status returns grayLight.
		if (status.equals("已到") || status.equals("到閘口")
				|| status.equals("抵達"))
			return JieColor.gray;
		else if (status.contains("準時"))
			return JieColor.lightGreen;
		else if (status.contains("改") || status.contains("加班")
				|| status.contains("報到") || status.contains("提早")
				|| status.contains("轉降") || status.contains("預計"))
			return JieColor.orange;
		else if (status.contains("取消") || status.contains("截止"))
			return JieColor.red;
		else if (status.contains("出發") || status.contains("啟航")
				|| status.contains("已飛"))
			return JieColor.gray;
		else if (status.contains("延"))
			return JieColor.purple;
		else if (status.contains("登機") || status.contains("召集")
				|| status.equals("著陸於"))
			return JieColor.pink;
		else
			return JieColor.grayLight;
	}

}
