/*
 * Loads the airport table once from a bundled text asset and caches it statically. Each line is
 * read as name, English name and code, and getAirportByCode scans the cached list.
 */
package com.evsafen.airport.data;

import com.evsafen.airport.vo.JieAirport;
import com.evsafen.ui.util.JieIOTools;
import com.evsafen.ui.util.JiePrint;

import java.util.ArrayList;

public class JieAirportDAO {
    
    private static ArrayList<JieAirport> airportList = null;

    public static ArrayList<JieAirport> getAirportList() {
        if (airportList == null) {
            airportList = parseAirportList(JieIOTools.readAssets("AirportCodeName.txt"));
        }
        return airportList;
    }

    private static ArrayList<JieAirport> parseAirportList(String resultText) {
        ArrayList<JieAirport> airportList = new ArrayList<JieAirport>();
        try {
            // A line needs exactly three comma-separated fields: "A,B,C" gives name A, nameEn B
            // and code C. Lines with more or fewer commas, blank ones included (they split to one
            // field), are logged and skipped.
            String lineArray[] = resultText.split("\n");
            for (String line : lineArray) {
                String array[] = line.split(",");
                if (array.length == 3) {
                    JieAirport airport = new JieAirport();
                    airport.name = array[0];
                    airport.nameEn = array[1];
                    airport.code = array[2];

                    airportList.add(airport);
                } else {
                    JiePrint.print("Error:" + line);
                }
            }
        } catch (Exception e) {
            JiePrint.print(e);
        }
        return airportList;

    }

    /**
     * Returns the first airport whose code is equal, or null when no entry matches.
     */
    public static JieAirport getAirportByCode(String code) {
        for (JieAirport airport : getAirportList()) {
            if (airport.code.equals(code)) {
                return airport;
            }
        }
        return null;
    }
}
