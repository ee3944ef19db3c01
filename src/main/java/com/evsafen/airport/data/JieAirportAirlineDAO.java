/*
 * Supplies airline lists for the airport chosen by JieAirportType, loading them once from that
 * airport's source and caching them in a static field. getAirlineList(String) filters that cached
 * list by code. A separate list of other airlines is parsed once from a bundled JSON asset and
 * searched by code in getOtherAirlineByCode.
 */
package com.evsafen.airport.data;

import com.evsafen.airport.data.city.JieAirportHKGDAO;
import com.evsafen.airport.data.city.JieAirportKHHDAO;
import com.evsafen.airport.data.city.JieAirportPTXDAO;
import com.evsafen.airport.data.city.JieAirportTPEDAO;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.ui.util.JieIOTools;
import com.evsafen.ui.util.JieJSONObject;

import java.util.ArrayList;

public class JieAirportAirlineDAO {
	
    /**
     * Filled on first use and never reset in this class, so it keeps the first airport type's
     * airlines for the rest of the process.
     */
    private static ArrayList<JieAirportAirline> airlineList = null;
    private static ArrayList<JieAirportAirline> otherAirlineList = null;

	public static ArrayList<JieAirportAirline> getAirlineList() {
		// If the type matches none of the four codes, nothing is assigned and null is returned;
		// the next call tries again.
		if (airlineList == null) {
			if (JieAirportType.getType().equals("TPE")) {
				airlineList = JieAirportTPEDAO.getAirlineList();
				
			} else if (JieAirportType.getType().equals("TSA")) {
				airlineList = JieAirportPTXDAO.getAirlineList("TSA");
				
			} else if (JieAirportType.getType().equals("KHH")) {
				airlineList = JieAirportKHHDAO.getAirlineList();
				
			} else if (JieAirportType.getType().equals("HKG")) {
				airlineList = JieAirportHKGDAO.getAirlineList();
			}
		}
		
		return airlineList;
	}
	
	/**
	 * Returns a new list each call, holding every airline whose code equals the argument. There
	 * can be several entries, e.g. one per terminal or counter row. A null from getAirlineList()
	 * throws NullPointerException in the loop.
	 */
	public static ArrayList<JieAirportAirline> getAirlineList(String code) {
		ArrayList<JieAirportAirline> airlineList = new ArrayList<JieAirportAirline>();
		for (JieAirportAirline airline : getAirlineList()) {
			if (airline.code.equals(code)) {
				airlineList.add(airline);
			}
		}
		return airlineList;
	}
	
	public static JieAirportAirline getOtherAirlineByCode(String code) {
        // Parsed lazily on the first lookup, then reused; each JSON entry gives name, code and
        // url.
        if (otherAirlineList == null) {
            otherAirlineList = new ArrayList<JieAirportAirline>();
            JieJSONObject jsonObject = new JieJSONObject(JieIOTools.readAssets("AirlineOTHER.json"));
            for (JieJSONObject json : jsonObject.getJSONArrayList()) {
                JieAirportAirline airline = new JieAirportAirline();
                airline.name = json.getString("name");
                airline.code = json.getString("code");
                airline.url = json.getString("url");
                otherAirlineList.add(airline);
            }
        }

        // Linear scan that returns the first entry with an equal code, or null when none matches.
        for (JieAirportAirline airline : otherAirlineList) {
            if (airline.code.equals(code)) {
                return airline;
            }
        }

        return null;
    }
	
}
