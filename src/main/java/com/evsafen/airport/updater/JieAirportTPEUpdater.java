/*
 * Scrapes Taoyuan airport airline rows from seven saved HTML pages read from assets and prints
 * each as JSON followed by a comma. Each page's table is split into rows. The cells are read left
 * to right: after each value is taken, the working string is cut past it, so the next "</td><td>"
 * search finds the following column.
 */
package com.evsafen.airport.updater;

import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.ui.util.JieIOTools;
import com.evsafen.ui.util.JieObjectTools;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieStringTools;

public class JieAirportTPEUpdater {

	// www.taoyuan-airport.com

	public static void airlineUpdater() {
		// Reads assets AirlineTPE_Source/page1.txt through page7.txt.
		for (int i = 1; i <= 7; i++) {
			String[] airlineList = JieStringTools.substringAfterFromTo(
					JieIOTools.readAssets("AirlineTPE_Source/page" + i
							+ ".txt"), "<table class=\"table", "</table>")
					.split("</tr><tr>");
			for (String s : airlineList) {
				// Only rows that contain the new-window link marker describe an airline.
				if (s.contains("(另開新視窗)")) {
					// Single quotes become double quotes, so the double-quote markers below match
					// either quoting.
					s = s.replace("'", "\"");
					JieAirportAirline airline = new JieAirportAirline();
					airline.name = JieStringTools.substringAfterFromTo(s,
							"title=\"", "(另開新視窗)");
					airline.url = JieStringTools.substringAfterFromTo(s,
							"<a href=\"", "\"");
					airline.code = JieStringTools.substringAfterFromTo(s,
							"</td><td>", "</td><td>");
					s = JieStringTools.substringAfterFrom(s, airline.code);
					airline.content = JieStringTools.substringAfterFromTo(s,
							"</td><td>", "</td><td>");
					s = JieStringTools.substringAfterFrom(s, airline.content);
					airline.phone = JieStringTools.substringAfterFromTo(s,
							"</td><td>", "</td><td>");
					// A phone value with no "0" digit in it is cleared.
					if (!airline.phone.contains("0"))
						airline.phone = "";
					airline.map = "https://www.taoyuan-airport.com"
							+ JieStringTools.substringAfterFromTo(s,
									"class=\"airline_map\" href=\"", "\"");
					// From here on, s holds only the location link text, which decides the
					// terminal and floor.
					s = JieStringTools.substringAfterFromTo(s,
							"arget=\"_blank\">", "</a>");
					// If neither terminal name is found, terminal keeps its default.
					if (s.contains("第一航廈"))
						airline.terminal = "一";
					else if (s.contains("第二航廈"))
						airline.terminal = "二";
					if (s.contains("1樓"))
						airline.floor = "1";
					else if (s.contains("2樓"))
						airline.floor = "2";
					else if (s.contains("3樓"))
						airline.floor = "3";
					JiePrint.print(JieObjectTools.objectToJSON(airline) + ",");
				}
			}
		}
	}

}
