/*
 * Loads the Kaohsiung airline list from the bundled AirlineKHH.json asset.
 */
package com.evsafen.airport.data.city;

import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.ui.util.JieIOTools;
import com.evsafen.ui.util.JieJSONObject;

import java.util.ArrayList;

public class JieAirportKHHDAO {
    //取得高雄機場的公司名稱
    public static ArrayList<JieAirportAirline> getAirlineList() {
        ArrayList<JieAirportAirline> airlineList = new ArrayList<JieAirportAirline>();

        String jsonString = JieIOTools.readAssets("AirlineKHH.json");
        ArrayList<JieJSONObject> arrayList = new JieJSONObject(jsonString).getJSONArrayList();
        for (JieJSONObject jo : arrayList) {
            JieAirportAirline airline = new JieAirportAirline();
            airline.name = jo.getString("name");
            airline.code = jo.getString("code");
            airline.content = jo.getString("content");
            airline.phone = jo.getString("phone");
            airline.terminal = jo.getString("terminal");
            airline.floor = jo.getString("floor");
            airline.url = jo.getString("url");
            airline.map = jo.getString("map");
            airlineList.add(airline);
        }
        return airlineList;
    }
}
