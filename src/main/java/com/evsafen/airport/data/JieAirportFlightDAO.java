/*
 * Holds the selected airport's flight list in a static cache, fetches it through that airport's
 * source and delivers it via JieResponse callbacks. getFlightList serves the cache or fetches.
 * updateFlightList always fetches and replaces the cache on success, and clearFlightList makes the
 * next getFlightList fetch again. getFlight reads the cache synchronously, so it finds nothing
 * until a fetch has succeeded. The filter and search methods work on whatever list they are given.
 */
package com.evsafen.airport.data;

import com.evsafen.airport.data.city.JieAirportHKGDAO;
import com.evsafen.airport.data.city.JieAirportPTXDAO;
import com.evsafen.airport.data.city.JieAirportTPEDAO;
import com.evsafen.airport.vo.JieAirportCategory;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;

import java.util.ArrayList;

public class JieAirportFlightDAO {
	
	/**
	 * Null means not loaded; only the success callbacks in updateFlightList assign it.
	 */
	private static ArrayList<JieAirportFlight> flightList = null;
	
	public static void getFlightList(final JieResponse response) {
		if (flightList == null) {
			// Calls made before the first fetch finishes each start their own fetch.
			updateFlightList(response);
		} else {
			response.onSuccess(flightList);
		}
	}
	
	public static void updateFlightList(final JieResponse response) {
		// For a type matching none of the four codes, no request is made and neither callback of
		// response fires.
		if (JieAirportType.getType().equals("TPE")) {
			JieAirportTPEDAO.updateFlightList(new JieResponse() {
				
				@Override
				public void onSuccess(Object object, JiePassObject passObject) {
					// The source is expected to deliver an ArrayList of flights. The cache is set
					// before notifying the caller, so getFlight already sees the new list inside
					// the callback.
					flightList = (ArrayList<JieAirportFlight>) object;
					response.onSuccess(flightList);
				}
				
				@Override
				public void onFailure(String error, JiePassObject passObject) {
					// On failure the cache is left untouched, so a previously loaded list stays
					// available.
					response.onFailure(error);
				}
			});
			
		} else if (JieAirportType.getType().equals("TSA")) {
			JieAirportPTXDAO.updateFlightList("TSA", new JieResponse() {
				
				@Override
				public void onSuccess(Object object, JiePassObject passObject) {
					flightList = (ArrayList<JieAirportFlight>) object;
					response.onSuccess(flightList);
				}
				
				@Override
				public void onFailure(String error, JiePassObject passObject) {
					response.onFailure(error);
				}
			});
			
		} else if (JieAirportType.getType().equals("KHH")) {
			// KHH flights are fetched through the same source as TSA, with its own code.
			JieAirportPTXDAO.updateFlightList("KHH", new JieResponse() {
				
				@Override
				public void onSuccess(Object object, JiePassObject passObject) {
					flightList = (ArrayList<JieAirportFlight>) object;
					response.onSuccess(flightList);
				}
				
				@Override
				public void onFailure(String error, JiePassObject passObject) {
					response.onFailure(error);
				}
			});
			
		} else if (JieAirportType.getType().equals("HKG")) {
			JieAirportHKGDAO.updateFlightList(new JieResponse() {
				
				@Override
				public void onSuccess(Object object, JiePassObject passObject) {
					flightList = (ArrayList<JieAirportFlight>) object;
					response.onSuccess(flightList);
				}
				
				@Override
				public void onFailure(String error, JiePassObject passObject) {
					response.onFailure(error);
				}
			});
			
		}
	}
	
	public static ArrayList<JieAirportFlight> getFlightListByCategory(ArrayList<JieAirportFlight> flightList, JieAirportCategory category) {
		// Keeps only flights whose "dir" equals the category's dir, then applies the rule chosen
		// by keywords in the category title.
		ArrayList<JieAirportFlight> categoryFlightList = JieArrayListTools.getObjectArrayListByKey("dir", category.dir, flightList);
		ArrayList<JieAirportFlight> filterFlightList = new ArrayList<JieAirportFlight>();
		for (JieAirportFlight flight : categoryFlightList) {
			// "即時" categories keep flights whose date and scheduledTime, parsed as "yyyy/MM/dd
			// HH:mm", give a timeIntervalSinceNowSecond of zero or more.
			if (category.title.contains("即時")) {
				long timeInterval = JieDateTools.timeIntervalSinceNowSecond(
						JieDateTools.getDateFromString(flight.date + " " + flight.scheduledTime, "yyyy/MM/dd HH:mm")
				);
				if (timeInterval >= 0) {
					filterFlightList.add(flight);
				}
				
				
			} else if (category.title.contains("異動")) {
				// "異動" categories drop flights whose status matches any listed term, some by
				// substring and some exactly; any status not listed, including unknown ones, is
				// kept.
				if (!flight.status.contains("登機") && !flight.status.equals("準時") && !flight.status.equals("出發")
						&& !flight.status.equals("啟航") && !flight.status.equals("已到") && !flight.status.equals("到閘口")
						&& !flight.status.equals("著陸於") && !flight.status.contains("召集") && !flight.status.contains("已飛")
						&& !flight.status.contains("抵達") && !flight.status.contains("報到")) {
					filterFlightList.add(flight);
				}
				
			} else {
				// Any other title keeps every flight of that direction.
				filterFlightList.add(flight);
				
			}
		}
		return filterFlightList;
	}
	
	public static ArrayList<JieAirportFlight> getQueryFlightList(String queryText, ArrayList<JieAirportFlight> flightList) {
		ArrayList<JieAirportFlight> queryFlightList = new ArrayList<JieAirportFlight>();
		for (JieAirportFlight flight : flightList) {
			// Code plus number and destination match case-insensitively, while the airline name is
			// case-sensitive. Query "ci1" matches code "CI" with number "100", because "CI100"
			// contains "CI1". An empty query matches every flight.
			if (( flight.airlineCode.toUpperCase() + flight.ticketNumber ).contains(queryText.toUpperCase())
					|| flight.destination.toUpperCase().contains(queryText.toUpperCase())
							|| flight.airlineName.contains(queryText)) {
				queryFlightList.add(flight);
			}
		}
		return queryFlightList;
	}
	
	/**
	 * All four fields must be equal; the first match in the cache is returned.
	 */
	public static JieAirportFlight getFlight(String airlineCode, String ticketNumber, String date, String destination) {
		if (flightList != null) {
			for (JieAirportFlight flight : flightList) {
				if (flight.airlineCode.equals(airlineCode)
						&& flight.ticketNumber.equals(ticketNumber)
						&& flight.destination.equals(destination)
						&& flight.date.equals(date)) {
					return flight;
				}
				
			}
			
		} else {
			// Not loaded yet: logs and returns null, the same result as no match.
			JiePrint.print("flightList is null");
		}
		
		return null;
	}
	
	public static void clearFlightList() {
		flightList = null;
	}
	
	public static String getAirlineLogoURL(String airlineCode) {
		// Only builds the string, with no request or check; code "CI" makes it end in "CI.png".
		return "https://logos.skyscnr.com/images/airlines/favicon/" + airlineCode + ".png";
	}

}
