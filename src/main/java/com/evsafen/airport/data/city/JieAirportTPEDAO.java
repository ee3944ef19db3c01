/*
 * Downloads the Taoyuan airport flight list as Big5-encoded comma-separated text and parses each
 * line into a JieAirportFlight. It also loads airline details from a bundled asset and builds
 * airline logo addresses from codes. updateFlightList guards against overlapping refreshes with a
 * static flag that both callbacks clear. It chooses the source by Android API level and hands the
 * parsed list, or a fixed failure message, to the caller's response.
 */
package com.evsafen.airport.data.city;

import android.os.Build;

import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JieIOTools;
import com.evsafen.ui.util.JieJSONObject;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieStringTools;

import java.util.ArrayList;

/***************************************
 * 桃園機場資料庫
 ***************************************/
public class JieAirportTPEDAO {
    /**
     * True while a request is outstanding. A call made meanwhile returns without doing anything,
     * and its response is never called.
     */
    private static boolean isUpdating = false;

    public static void updateFlightList(final JieResponse response) {
        if(!isUpdating) {
            isUpdating = true;
            String url;
            // Devices below KitKat use a plain-HTTP proxy instead of the HTTPS source, and both
            // bodies go through the same parser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                url = "http://flight-proxy.example/TPE_AIRPORT_v1.php";
            } else {
                url = "https://www.taoyuan-airport.com/uploads/flightx/a_flight_v4.txt";
            }
            JiePrint.print(url);

            JieHttpClient.renewClient();
            JieHttpClient.get(url, new JieResponse() {
                @Override
                public void onSuccess(Object obj, JiePassObject passObject) {
                    // The flag is cleared before parsing, so a later refresh can run even if
                    // parsing throws and the error is reported as a failure.
                    isUpdating = false;
                    try {
                        String flightListString = obj.toString();
                        ArrayList<JieAirportFlight> airportFlightList = parseFlightList(flightListString);
                        response.onSuccess(airportFlightList);
                    } catch (Exception ex) {
                        JiePrint.print(ex);
                        response.onFailure("航班狀態更新失敗");
                    }
                }

                @Override
                public void onFailure(String msg, JiePassObject passObject) {
                    isUpdating = false;
                    JiePrint.print(msg);
                    response.onFailure("航班狀態更新失敗");
                }
            }, "big5");
        }
    }

    //每行一筆以逗號分隔的航班資料
    private static ArrayList<JieAirportFlight> parseFlightList(String flightListString) {
        ArrayList<JieAirportFlight> flightList = new ArrayList<JieAirportFlight>();
        String[] flightListArray = flightListString.split("\n");
        for (String curFlightInfo : flightListArray) {
            if (curFlightInfo.indexOf(",") != -1) {
                String[] curFlightInfoArray = curFlightInfo.split(",");

                JieAirportFlight curFlightInfoDetailed = new JieAirportFlight();

                curFlightInfoDetailed.dir = curFlightInfoArray[1];
                curFlightInfoDetailed.date = curFlightInfoArray[6];
                // Keeps the first five characters of the time fields, so "14:35:00" becomes
                // "14:35".
                curFlightInfoDetailed.scheduledTime = curFlightInfoArray[7].substring(0, 5);
                curFlightInfoDetailed.estimatedTime = curFlightInfoArray[9].substring(0, 5);
                // Removes spaces and every "航空" before appending one "航空", so "X 航空" and "X" both
                // become "X航空".
                curFlightInfoDetailed.airlineName = curFlightInfoArray[3].replace(" ", "").replace("航空", "") + "航空";
                curFlightInfoDetailed.airlineCode = curFlightInfoArray[2].replace(" ", "");
                curFlightInfoDetailed.ticketNumber = curFlightInfoArray[4].replace(" ", "");
                curFlightInfoDetailed.destination = curFlightInfoArray[12];
                curFlightInfoDetailed.terminal = "T" + curFlightInfoArray[0];
                curFlightInfoDetailed.boardingGate = JieStringTools.removeAllNextLineAndSpaces(curFlightInfoArray[5]);
                curFlightInfoDetailed.status = curFlightInfoArray[13];
                // Spaces are removed first, so a spaced code such as "SCHEDULE CHANGE" also
                // matches. The English codes are then deleted, leaving only the other text; for
                // example, "已到 ARRIVED" becomes "已到".
                curFlightInfoDetailed.status = curFlightInfoDetailed.status.replace(" ", "").replace("ARRIVED", "");
                curFlightInfoDetailed.status = curFlightInfoDetailed.status.replace("CANCELLED", "");
                curFlightInfoDetailed.status = curFlightInfoDetailed.status.replace("SCHEDULECHANGE", "");
                curFlightInfoDetailed.status = curFlightInfoDetailed.status.replace("ONTIME", "");
                curFlightInfoDetailed.status = curFlightInfoDetailed.status.replace("DELAY", "");
                curFlightInfoDetailed.status = curFlightInfoDetailed.status.replace("DEPARTED", "");

                // Arrival lines take the counter from column 18 and all other lines from column
                // 19.
                if(curFlightInfoDetailed.dir.equals("A")){
                    curFlightInfoDetailed.checkInCounter = JieStringTools.removeAllNextLineAndSpaces(curFlightInfoArray[18]);
                }else {
                    curFlightInfoDetailed.checkInCounter = JieStringTools.removeAllNextLineAndSpaces(curFlightInfoArray[19]);
                }

                if (curFlightInfoDetailed.checkInCounter.equals("")) {
                    curFlightInfoDetailed.checkInCounter = "未開";
                }

                if (curFlightInfoDetailed.boardingGate.equals("")) {
                    curFlightInfoDetailed.boardingGate = "未開";
                }
                curFlightInfoDetailed.updateTime = JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss");
                flightList.add(curFlightInfoDetailed);
            }
        }
        return flightList;
    }

    //取得桃園機場的航空公司列表
    public static ArrayList<JieAirportAirline> getAirlineList() {
        ArrayList<JieAirportAirline> airlineList = new ArrayList<JieAirportAirline>();

        String jsonString = JieIOTools.readAssets("AirlineTPE.json");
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
                // When the phone key is present but blank, phone falls back to content; a missing
                // phone key leaves phone unset.
                if(airline.phone.equals("")){
                    airline.phone = airline.content;
                }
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

    //取得航空公司標誌的URL
    public static String getAirlineLogoURL(String airlineCode){
        // Appends the airline code and ".gif" to a fixed path on the airport site, so code X
        // yields a path ending in "/X.gif".
        return "http://www.taoyuan-airport.com/uploads/airlogo/" + airlineCode + ".gif";
    }
}
