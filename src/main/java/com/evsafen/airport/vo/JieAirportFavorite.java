/*
 * Tracked-flight record that copies seven identifying fields from a flight: direction, date,
 * destination, airline name and code, ticket number and terminal. Times, gate, counter and status
 * are not kept.
 */
package com.evsafen.airport.vo;

// 航班追蹤

public class JieAirportFavorite {

	// 方向
	public String dir = "";

	// 日期
	public String date = "";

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

	public JieAirportFavorite(JieAirportFlight flight) {
		this.dir = flight.dir;
		this.date = flight.date;
		this.destination = flight.destination;
		this.airlineName = flight.airlineName;
		this.airlineCode = flight.airlineCode;
		this.ticketNumber = flight.ticketNumber;
		this.terminal = flight.terminal;
	}

}
