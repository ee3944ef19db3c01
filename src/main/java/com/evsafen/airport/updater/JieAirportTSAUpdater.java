/*
 * Fetches check-in counter data from the TSA paging API for two menu ids and prints each row as an
 * airline JSON object followed by a comma. Each row's name has "公司" removed. The airline code is
 * then taken from the first Taoyuan airline with the same name. Three names have fixed codes as a
 * fallback, and any other name is printed as not found and keeps the default code. Terminal comes
 * from the location text, floor is always "1", and the map is an image URL built from the row ID.
 */
package com.evsafen.airport.updater;

import com.evsafen.airport.data.city.JieAirportTPEDAO;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieJSONObject;
import com.evsafen.ui.util.JieObjectTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;

import java.util.ArrayList;
import java.util.HashMap;

public class JieAirportTSAUpdater {

	// www.tsa.gov.tw

	public static void airlineUpdater() {
		// Each id makes its own request, with its own lookup list and callback.
		airlineUpdater("7309fb03-fa86-4366-adf0-631a9b8c54d6");
		airlineUpdater("864893d0-5966-4d26-af9f-e65657020196");
	}

	private static void airlineUpdater(String menuID) {

		// The list is loaded before the request and is final so the anonymous callback can use it.
		final ArrayList<JieAirportAirline> TPEAirlineList = JieAirportTPEDAO
				.getAirlineList();

		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("Culture", "1");
		postData.put("MenuID", menuID);
		// The limit is large so one page can return every row.
		postData.put("Limit", "9999");
		JieHttpClient.post("https://www.tsa.gov.tw/api/flightCounter/Paging",
				postData, new JieResponse() {

					@Override
					public void onSuccess(Object object, JiePassObject passObject) {
						JieJSONObject jsonObject = new JieJSONObject(object
								.toString());
						ArrayList<JieJSONObject> airlineList = jsonObject
								.getJSONArrayList("rows");
						for (JieJSONObject airlineObject : airlineList) {
							JieAirportAirline airline = new JieAirportAirline();
							// The lookup below compares the shortened name, so a Taoyuan entry
							// must match it exactly.
							airline.name = airlineObject.getString("Name")
									.replace("公司", "");
							JieAirportAirline matchedAirline = getAirlineByName(airline.name,
									TPEAirlineList);
							if (matchedAirline != null)
								airline.code = matchedAirline.code;
							else if (airline.name.equals("東方航空"))
								airline.code = "MU";
							else if (airline.name.equals("全日本空輸"))
								airline.code = "NH";
							else if (airline.name.equals("上海航空"))
								airline.code = "FM";
							else
								JiePrint.print("找不到航空公司編號：" + airline.name);

							// The location text is stored as content and also decides the terminal
							// below.
							airline.content = airlineObject
									.getString("Loacation");
							airline.floor = "1";
							if (airline.content.contains("第一航廈"))
								airline.terminal = "一";
							else if (airline.content.contains("第二航廈"))
								airline.terminal = "二";
							airline.phone = airlineObject.getString("Service");
							// For example, ID "12" gives ".../FlightCounter/12.jpg".
							airline.map = "https://www.tsa.gov.tw/Content/Uploads/FlightCounter/"
									+ airlineObject.getString("ID") + ".jpg";
							airline.url = airlineObject.getString("Link");
							JiePrint.print(JieObjectTools
									.objectToJSON(airline) + ",");
						}
					}

					@Override
					public void onFailure(String errorText, JiePassObject passObject) {
						JiePrint.print(errorText);
					}

				});
	}

	// 根據航空公司名稱尋找航空公司物件
	private static JieAirportAirline getAirlineByName(String name,
			ArrayList<JieAirportAirline> TPEAirlineList) {
		// Linear scan where the first exact name match wins, so later duplicates are never
		// returned. Returns null when nothing matches.
		for (JieAirportAirline airline : TPEAirlineList)
			if (airline.name.equals(name))
				return airline;
		return null;
	}

}
