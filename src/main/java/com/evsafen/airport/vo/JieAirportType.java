/*
 * Holds one process-wide airport code, starting as "TPE", read and replaced through static
 * accessors.
 */
package com.evsafen.airport.vo;

// 這個版本的機場：TPE、TSA、KHH 或 HKG
public class JieAirportType {

	private static String type = "TPE";

	public static String getType() {
		return type;
	}

	public static void setType(String type) {
		JieAirportType.type = type;
	}

}
