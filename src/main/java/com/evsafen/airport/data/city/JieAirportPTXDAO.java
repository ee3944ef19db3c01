/*
 * Fetches the flight board for the airport named by airportID from a proxy feed and converts it
 * into JieAirportFlight objects. updateFlightList issues one GET and, on success, passes the body
 * to parseFlightList. parseFlightList takes the first element of the top-level array and parses
 * its departure and arrival arrays through parseFlight. It sorts each array by scheduled time and
 * returns departures followed by arrivals. Airline and airport names are resolved through
 * JieAirportAirlineDAO and JieAirportDAO, and getAirlineList reads a per-airport airline asset.
 */
package com.evsafen.airport.data.city;

import com.evsafen.airport.data.JieAirportAirlineDAO;
import com.evsafen.airport.data.JieAirportDAO;
import com.evsafen.airport.vo.JieAirport;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieIOTools;
import com.evsafen.ui.util.JieJSONObject;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;

import java.util.ArrayList;

/***************************************
 *  PTX系統資料庫
 ***************************************/
public class JieAirportPTXDAO {
    /**
     * Sends one request and keeps no shared state. The result reaches response only through the
     * callback, and a network failure yields only a fixed message.
     */
    public static void updateFlightList(final String airportID, final JieResponse response) {
        String url = "https://flight-proxy.example/PTX_AIRPORT_v1.php?query=" + airportID;

        JiePrint.print(url);
        JieHttpClient.get(url, new JieResponse() {
            @Override
            public void onSuccess(Object obj, JiePassObject passObject) {
                ArrayList<JieAirportFlight> airportFlightList = parseFlightList(obj.toString());
                response.onSuccess(airportFlightList);
            }

            @Override
            public void onFailure(String msg, JiePassObject passObject) {
                JiePrint.print(msg);
                response.onFailure("航班狀態更新失敗");
            }
        });
    }

    /**
     * Only the first array element is read, so an empty top-level array gives an empty list. Both
     * sorted lists are merged only at the end, so an exception anywhere before that returns an
     * empty list.
     */
    private static ArrayList<JieAirportFlight> parseFlightList(String flightListJSONString) {
        ArrayList<JieAirportFlight> flightList = new ArrayList<JieAirportFlight>();

        try {
            ArrayList<JieJSONObject> airportList = new JieJSONObject(flightListJSONString).getJSONArrayList();
            if (airportList.size() > 0) {
                ArrayList<JieAirportFlight> departureList = new ArrayList<JieAirportFlight>();
                ArrayList<JieJSONObject> departureJSONList = airportList.get(0).getJSONArrayList("FIDSDeparture");
                for (JieJSONObject jo : departureJSONList) {
                    // parseFlight returns null for records without a scheduled time, and those
                    // records are skipped.
                    JieAirportFlight flight = parseFlight(jo, "D");
                    if (flight != null) {
                        departureList.add(flight);
                    }
                }
                // Sorts on scheduledTime, which parseFlight has reduced to HH:mm. The ordering
                // therefore uses the clock time alone and ignores the date.
                departureList = JieArrayListTools.orderByKeyList("scheduledTime", departureList);

                ArrayList<JieAirportFlight> arrivalList = new ArrayList<JieAirportFlight>();
                ArrayList<JieJSONObject> arrivalJSONList = airportList.get(0).getJSONArrayList("FIDSArrival");
                for (JieJSONObject jo : arrivalJSONList) {
                    JieAirportFlight flight = parseFlight(jo, "A");
                    if (flight != null) {
                        arrivalList.add(flight);
                    }
                }
                arrivalList = JieArrayListTools.orderByKeyList("scheduledTime", arrivalList);

                // Departures come first in the result, then arrivals.
                flightList.addAll(departureList);
                flightList.addAll(arrivalList);
            }
        } catch (Exception e) {
            JiePrint.print(e);
        }
        return flightList;
    }

    //沒有預定時間的航班回傳null
    private static JieAirportFlight parseFlight(JieJSONObject jo, String dir) {
        String flightDir = "Departure";
        if (dir.equals("A")) {
            flightDir = "Arrival";
        }
        JieAirportFlight flight = new JieAirportFlight();

        try {
            flight.dir = dir;
            flight.date = jo.getString("FlightDate").replace("-", "/");
            // The check runs before any time parsing, so records without a schedule never reach
            // the date parser.
            if (!jo.contains("Schedule" + flightDir + "Time")) {
                return null;
            }

            flight.scheduledTime = jo.getString("Schedule" + flightDir + "Time");
            // A value of the form yyyy-MM-ddTHH:mm is parsed and re-formatted, keeping only HH:mm,
            // for example "14:35".
            flight.scheduledTime = JieDateTools.getStringFromDate(JieDateTools.getDateFromString(flight.scheduledTime, "yyyy-MM-dd'T'HH:mm"), "HH:mm");

            if (jo.contains("Estimated" + flightDir + "Time")) {
                flight.estimatedTime = jo.getString("Estimated" + flightDir + "Time");
            }

            // When both times exist, the actual time overrides the estimated one. If neither
            // exists, estimatedTime is left as initialised and is reformatted only when non-empty.
            if (jo.contains("Actual" + flightDir + "Time")) {
                flight.estimatedTime = jo.getString("Actual" + flightDir + "Time");
            }

            if (!flight.estimatedTime.equals("")) {
                flight.estimatedTime = JieDateTools.getStringFromDate(JieDateTools.getDateFromString(flight.estimatedTime, "yyyy-MM-dd'T'HH:mm"), "HH:mm");
            }

            flight.airlineCode = jo.getString("AirlineID");
            // Tries the local airline list first, then the other-airline lookup. It finally falls
            // back to the raw code when that lookup gives an empty name.
            if (JieAirportAirlineDAO.getAirlineList(flight.airlineCode).size() > 0) {
                flight.airlineName = JieAirportAirlineDAO.getAirlineList(flight.airlineCode).get(0).name;
            } else {
                flight.airlineName = getOtherAirlineNameByCode(flight.airlineCode);
                if (flight.airlineName.equals("")) {
                    flight.airlineName = flight.airlineCode;
                }
            }

            flight.ticketNumber = jo.getString("FlightNumber");

            // Picks the far-end airport: ArrivalAirportID for departures and DepartureAirportID
            // for arrivals. The code is replaced by the airport name when JieAirportDAO knows it;
            // otherwise the code is kept and logged.
            flight.destination = jo.getString("ArrivalAirportID");
            if (dir.equals("A")) {
                flight.destination = jo.getString("DepartureAirportID");
            }

            JieAirport airport = JieAirportDAO.getAirportByCode(flight.destination);
            if (airport != null) {
                flight.destination = airport.name;
            } else {
                JiePrint.print("找不到機場：" + flight.destination);
            }

            // A non-empty terminal gets a T prefix, so "2" becomes "T2". An empty terminal stays
            // empty.
            flight.terminal = jo.getString("Terminal");
            if (!flight.terminal.equals("")) {
                flight.terminal = "T" + jo.getString("Terminal");
            }

            flight.boardingGate = jo.getString("Gate");

            flight.status = jo.getString(flightDir + "Remark");
            // A remark containing both 預計 and a colon is shortened to just 預計.
            if (flight.status.contains("預計") && flight.status.contains(":")) {
                flight.status = "預計";
            }

            // The feed's check-in counter is not read; every flight gets "-".
            flight.checkInCounter = "-";
            if (flight.checkInCounter.equals("")) {
                flight.checkInCounter = "未開";
            }

            if (flight.boardingGate.equals("")) {
                flight.boardingGate = "未開";
            }

            flight.updateTime = JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss");
        } catch (Exception ex) {
            JiePrint.print(ex);
        }

        return flight;
    }

    //取得某個字檔的公司名列表
    public static ArrayList<JieAirportAirline> getAirlineList(String airportID) {
        ArrayList<JieAirportAirline> airlineList = new ArrayList<JieAirportAirline>();

        String jsonString = JieIOTools.readAssets("Airline" + airportID + ".json");
        ArrayList<JieJSONObject> arrayList = new JieJSONObject(jsonString).getJSONArrayList();
        for (JieJSONObject jo : arrayList) {
            JieAirportAirline airline = new JieAirportAirline();
            airline.name = jo.getString("name");
            airline.code = jo.getString("code");
            if (jo.contains("content")) {
                airline.content = jo.getString("content");
            }
            if (jo.contains("phone")) {
                airline.phone = jo.getString("phone");
            }
            if (jo.contains("terminal")) {
                airline.terminal = jo.getString("terminal");
            }
            if (jo.contains("floor")) {
                airline.floor = jo.getString("floor");
            }
            airline.url = jo.getString("url");
            if (jo.contains("map")) {
                airline.map = jo.getString("map");
            }
            airlineList.add(airline);
        }
        return airlineList;
    }

    //取得其他線的航空公司名稱
    private static String getOtherAirlineNameByCode(String airlineCode) {
        String airlineName = "";

        JieAirportAirline airline = JieAirportAirlineDAO.getOtherAirlineByCode(airlineCode);
        if (airline != null) {
            airlineName = airline.name;
        }
        if (airlineName.equals("")) {
            JiePrint.print("找不到航空公司：" + airlineCode);
        }
        return airlineName;
    }
}
