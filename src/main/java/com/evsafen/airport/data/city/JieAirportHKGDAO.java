/*
 * Builds the Hong Kong airport flight board from a remote JSON feed and loads airline details from
 * bundled JSON assets. updateFlightList resets the static flight list and phase counter, then
 * starts getFlightList. getFlightList requests yesterday's, today's and tomorrow's flights one
 * after another. Each success callback parses the body, advances the phase and issues the next
 * request. The caller's response receives one combined list only after the third day arrives.
 * parseFlightList turns feed records into JieAirportFlight objects, resolving airline and airport
 * names through JieAirportAirlineDAO and JieAirportDAO.
 */
package com.evsafen.airport.data.city;

import com.evsafen.airport.data.JieAirportAirlineDAO;
import com.evsafen.airport.data.JieAirportDAO;
import com.evsafen.airport.vo.JieAirport;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieIOTools;
import com.evsafen.ui.util.JieJSONObject;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;

import java.util.ArrayList;

import org.json.JSONArray;

/***************************************
 * 香港機場資料庫
 ***************************************/
public class JieAirportHKGDAO {
    /**
     * Holds the flights gathered so far. Phase 0 replaces it, phases 1 and 2 append to it, and it
     * is handed to the caller only when phase 2 completes.
     */
    private static ArrayList<JieAirportFlight> flightList;
    /**
     * Selects which day the next request fetches: 0 is yesterday, 1 is today and 2 is tomorrow. It
     * is advanced only inside a success callback, so it stays in the range 0 to 2.
     */
    private static int updatePhase = 0;

    /**
     * Entry point for a full refresh. Resetting both fields before the first request makes the
     * chain start at yesterday, even if an earlier run stopped midway after a failure.
     */
    public static void updateFlightList(JieResponse response) {
        flightList = new ArrayList<JieAirportFlight>();
        updatePhase = 0;
        getFlightList(response);
    }

    //依序取得昨天、今天、明天的航班
    public static void getFlightList(final JieResponse response) {
        String url = "";
        switch (updatePhase) {
            case 0:
                url = "https://www.hongkongairport.com/flightinfo-rest/rest/flights?span=1&date=" + JieDateTools.getDateFromToday(-1, "yyyy-MM-dd") + "&lang=zh_HK&cargo=false";
                break;
            case 1:
                url = "https://www.hongkongairport.com/flightinfo-rest/rest/flights?span=1&date=" + JieDateTools.getTodayString("yyyy-MM-dd") + "&lang=zh_HK&cargo=false";
                break;
            case 2:
                url = "https://www.hongkongairport.com/flightinfo-rest/rest/flights?span=1&date=" + JieDateTools.getDateFromToday(+1, "yyyy-MM-dd") + "&lang=zh_HK&cargo=false";
                break;
        }
        JiePrint.print(url);
        JieHttpClient.get(url, new JieResponse() {
            @Override
            public void onSuccess(Object obj, JiePassObject passObject) {
                // Phase 0 assigns rather than appends, so the list created by updateFlightList is
                // replaced by the first parse result.
                if (updatePhase == 0) {
                    flightList = parseFlightList(obj.toString());
                    updatePhase++;
                    // Each step starts the next request from inside the previous callback. The
                    // three requests therefore never overlap, and the list is always ordered
                    // yesterday, today, tomorrow.
                    getFlightList(response);
                } else if (updatePhase == 1) {
                    flightList.addAll(parseFlightList(obj.toString()));
                    updatePhase++;
                    getFlightList(response);
                } else if (updatePhase == 2) {
                    flightList.addAll(parseFlightList(obj.toString()));
                    // The phase is left at 2 here, not reset, so the next refresh relies on
                    // updateFlightList to set it back to 0.
                    response.onSuccess(flightList);
                }
            }

            @Override
            public void onFailure(String msg, JiePassObject passObject) {
                JiePrint.print(msg);
                response.onFailure("航班狀態更新失敗");
            }
        });
    }

    /**
     * The feed is a top-level array of day objects, each with a date, an arrival flag and a list
     * of time slots. Each slot's flight array can hold several flight numbers, and each number
     * becomes its own JieAirportFlight sharing the slot's time, status, places, gate and counter.
     * Any exception stops parsing and returns the flights added so far.
     */
    private static ArrayList<JieAirportFlight> parseFlightList(String jsonString) {
        ArrayList<JieAirportFlight> flightList = new ArrayList<JieAirportFlight>();

        try {
            ArrayList<JieJSONObject> dayJSONList = new JieJSONObject(jsonString).getJSONArrayList();
            for (JieJSONObject jo : dayJSONList) {
                // Dashes become slashes, so yyyy-MM-dd is stored as yyyy/MM/dd, matching the
                // separators used for updateTime.
                String date = jo.getString("date").replaceAll("-", "/");
                boolean arrival = jo.getBoolean("arrival");

                ArrayList<JieJSONObject> jsonArrayList = jo.getJSONArrayList("list");
                for (JieJSONObject lo : jsonArrayList) {
                    ArrayList<JieJSONObject> flightJSONArrayList = lo.getJSONArrayList("flight");
                    for (int i = 0; i < flightJSONArrayList.size(); i++) {
                        JieJSONObject fo = flightJSONArrayList.get(i);
                        // The slot status is split on spaces. The first word becomes the status,
                        // and a second word, when present, becomes the estimated time. For
                        // example, "X 14:35" gives an estimate of 14:35, while a single word
                        // leaves the estimate equal to the scheduled time.
                        String[] statusArray = lo.getString("status").split(" ");
                        String no = fo.getString("no");
                        // A flight number is split into airline code and number at the space.
                        // noArray[0] is the code and noArray[1] the number, so a value without a
                        // space throws below and ends parsing.
                        String[] noArray = no.split(" ");

                        JieAirportFlight flight = new JieAirportFlight();
                        if (arrival) {
                            flight.dir = "A";
                        } else {
                            flight.dir = "D";
                        }
                        flight.date = date;

                        flight.scheduledTime = lo.getString("time");
                        if (statusArray.length > 1) {
                            flight.estimatedTime = statusArray[1];
                        } else {
                            flight.estimatedTime = flight.scheduledTime;
                        }

                        flight.airlineCode = noArray[0];

                        //取得航空公司名稱
                        ArrayList<JieAirportAirline> airlineList = JieAirportAirlineDAO.getAirlineList(flight.airlineCode);
                        if (airlineList.size() > 0) {
                            JieAirportAirline airline = airlineList.get(0);
                            if (airline != null) {
                                flight.airlineName = airline.name.replace("公司", "");
                            } else {
                                flight.airlineName = getOtherAirlineNameByCode(flight.airlineCode);
                            }
                        } else {
                            flight.airlineName = getOtherAirlineNameByCode(flight.airlineCode);
                        }

                        flight.ticketNumber = noArray[1];
                        //到達航班取出發地，出發航班取目的地
                        if (arrival) {
                            JSONArray originJSONArray = lo.getJsonObject().getJSONArray("origin");
                            for (int j = 0; j < originJSONArray.length(); j++) {
                                String originCode = originJSONArray.get(j).toString();
                                JieAirport airport = JieAirportDAO.getAirportByCode(originCode);
                                if (airport != null) {
                                    flight.destination += "→" + airport.name;
                                } else {
                                    flight.destination += "→" + originCode;
                                    JiePrint.print("找不到目的地：" + flight.destination);
                                }
                            }
                        } else {
                            JSONArray destinationJSONArray = lo.getJsonObject().getJSONArray("destination");
                            for (int j = 0; j < destinationJSONArray.length(); j++) {
                                String destinationCode = destinationJSONArray.get(j).toString();
                                JieAirport airport = JieAirportDAO.getAirportByCode(destinationCode);
                                if (airport != null) {
                                    flight.destination += "→" + airport.name;
                                } else {
                                    flight.destination += "→" + destinationCode;
                                    JiePrint.print("找不到目的地：" + flight.destination);
                                }
                            }
                        }
                        // Drops the first character, the arrow placed before the first stop, so
                        // "→A→B" becomes "A→B".
                        flight.destination = flight.destination.substring(1);

                        flight.terminal = lo.getString("terminal");
                        // A blank terminal is shown as T1.
                        if (flight.terminal.equals("")) {
                            flight.terminal = "T1";
                        }

                        // For arrivals, boardingGate holds the feed's baggage value; for
                        // departures it holds the gate. A blank value is shown as 未開 below.
                        if (arrival) {
                            flight.boardingGate = lo.getString("baggage");
                        } else {
                            flight.boardingGate = lo.getString("gate");
                        }
                        if (flight.boardingGate.equals("")) {
                            flight.boardingGate = "未開";
                        }

                        // An empty first status word is shown as 準時.
                        flight.status = statusArray[0];
                        if (flight.status.equals("")) {
                            flight.status = "準時";
                        }

                        // As with the gate, checkInCounter holds the hall for arrivals and the
                        // aisle for departures, and a blank value becomes 未開.
                        if (arrival) {
                            flight.checkInCounter = lo.getString("hall");
                        } else {
                            flight.checkInCounter = lo.getString("aisle");
                        }

                        if (flight.checkInCounter.equals("")) {
                            flight.checkInCounter = "未開";
                        }

                        // updateTime is the device's clock at parse time, not a time from the
                        // feed.
                        flight.updateTime = JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss");

                        flightList.add(flight);
                    }
                }
            }
        } catch (Exception ex) {
            JiePrint.print(ex);
        }
        return flightList;
    }

    //取得香港機場的航空公司列表
    public static ArrayList<JieAirportAirline> getAirlineList() {
        // Delegates to the file-name overload with the bundled HKG airline asset.
        return getAirlineList("AirlineHKG.json");
    }

    //取得某個字檔的公司名列表
    public static ArrayList<JieAirportAirline> getAirlineList(String fileName) {
        ArrayList<JieAirportAirline> airlineList = new ArrayList<JieAirportAirline>();

        String jsonString = JieIOTools.readAssets(fileName);
        ArrayList<JieJSONObject> arrayList = new JieJSONObject(jsonString).getJSONArrayList();
        for (JieJSONObject jo : arrayList) {
            JieAirportAirline airline = new JieAirportAirline();
            airline.name = jo.getString("name");
            airline.code = jo.getString("code");
            airline.url = jo.getString("url");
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
            if(jo.contains("map")) {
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
