/*
 * Downloads the Hong Kong airport airline page over HTTP and scrapes one airline record from each
 * result item. The response text is narrowed to the results box and split into per-airline chunks.
 * Each chunk's fields are cut out between fixed HTML markers, and the record is printed as JSON
 * followed by a comma. Failed requests produce no output.
 */
package com.evsafen.airport.updater;

import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieObjectTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieStringTools;

public class JieAirportHKGUpdater {

	// www.hongkongairport.com

	public static void airlineUpdater() {
		JieHttpClient.get(
				"https://www.hongkongairport.com/tc/flights/airlines-information/airlines.page",
				new JieResponse() {

					@Override
					public void onSuccess(Object object, JiePassObject passObject) {
						// The text is narrowed to the results box and then split on each item's
						// opening div, so the first piece is whatever came before the first item.
						String[] airlines = JieStringTools.substringAfterFromTo(
								object.toString(),
								"<div class=\"airlineResultDataBox box ani\">",
								"</div><a class=\"btnCTA loadMore\">").split(
								"<div class=\"data accordionItemMobile\"");
						for (String airlineString : airlines) {
							// Only chunks with an image alt attribute are read, which skips that
							// leading piece.
							if (airlineString.contains("alt=\"")) {
								JieAirportAirline airline = new JieAirportAirline();
								airline.name = JieStringTools
										.substringAfterFromTo(airlineString,
												"alt=\"", "\">");
								airline.code = JieStringTools
										.substringAfterFromTo(airlineString,
												"class=\"codeData\"", "</div>");
								// The first cut starts inside the code div's tag, so this second
								// cut drops the text up to the tag's closing ">".
								airline.code = JieStringTools
										.substringAfterFrom(airline.code, ">");
								airline.phone = JieStringTools
										.substringAfterFromTo(
												airlineString,
												"<div class=\"enquiriesData\" data-text=\"一般查詢\">",
												"</span>");
								airline.phone = JieStringTools
										.substringAfterFrom(airline.phone,
												"\">");
								airline.url = JieStringTools
										.substringAfterFromTo(
												airlineString,
												"aria-label=\"航空公司網站",
												"\"><span>");
								airline.url = JieStringTools
										.substringAfterFrom(airline.url,
												"href=\"");
								airline.map = JieStringTools
										.substringAfterFromTo(airlineString,
												"data-map-location=\"", "\"");
								// The map location id becomes the anchor of the check-in map page,
								// for example "#checkIn_" plus the id.
								airline.map = "https://www.hongkongairport.com/tc/map/index.page#checkIn_"
										+ airline.map;
								airline.content = JieStringTools
										.substringAfterFromTo(airlineString,
												"airline-information/wmo",
												".gif");
								airline.terminal = JieStringTools
										.substringAfterFromTo(airlineString,
												"aria-label=\"客運大樓", "</span>");
								airline.terminal = JieStringTools
										.substringAfterFrom(airline.terminal,
												">");
								// This page gives no floor, so it is set to an empty string.
								airline.floor = "";
								JiePrint.print(JieObjectTools
										.objectToJSON(airline) + ",");
							}
						}
					}

					// Errors are dropped without output.
					@Override
					public void onFailure(String errorText, JiePassObject passObject) {
					}

				});
	}

}
