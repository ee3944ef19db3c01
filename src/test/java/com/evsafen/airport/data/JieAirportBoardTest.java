/*
 * Checks how each airport type's raw flight board becomes JieAirportFlight rows. A board is served
 * for the current type and read back through loadFlights. describe flattens the twelve shown
 * fields into one bar-joined string, so each row is checked in a single comparison of direction,
 * date, times, airline name and code, number, place, terminal, gate, counter and status. The
 * failing case calls JieAirportFlightDAO.updateFlightList directly and waits on an Answer for its
 * result.
 */
package com.evsafen.airport.data;

import static org.junit.Assert.assertEquals;

import com.evsafen.airport.JieServedTestBase;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.ui.util.JieDateTools;

import org.junit.Test;

import java.util.ArrayList;

/** The four boards, read through JieAirportFlightDAO as the pages read them. */
public class JieAirportBoardTest extends JieServedTestBase {

    private static String describe(JieAirportFlight f) {
        return String.join("|", f.dir, f.date, f.scheduledTime, f.estimatedTime, f.airlineName, f.airlineCode,
                f.ticketNumber, f.destination, f.terminal, f.boardingGate, f.checkInCounter, f.status);
    }

    @Test
    public void tpeBoardIsReadFromBig5Lines() throws Exception {
        // The lines are served as Big5 bytes, with padded fields, a space inside one airline name,
        // a blank line and an extra trailing field. The expected rows show the fields trimmed, the
        // blank line skipped, seconds cut from the times and the status cut to its Chinese word.
        serve(TPE_BOARD,
                "2,D,CI ,中華 航空,100 , C5 ,2026/12/17,08:05:00,,08:15:00,,,東京/成田,SCHEDULE CHANGE 時間更改,,,,,,6-8\n"
                        + "\n"
                        + "1,A,BR,長榮,2196,,2026/12/17,09:30:00,,09:40:00,,,香港,ARRIVED 已到,,,,,,,x\n",
                "Big5");
        ArrayList<JieAirportFlight> flights = loadFlights();
        assertEquals(2, flights.size());
        // A first field of 2 gives terminal T2, and the name comes out without its inner space.
        assertEquals("D|2026/12/17|08:05|08:15|中華航空|CI|100|東京/成田|T2|C5|6-8|時間更改", describe(flights.get(0)));
        // A first field of 1 gives T1. Empty gate and counter cells read 未開, and the short airline
        // name comes out in full.
        assertEquals("A|2026/12/17|09:30|09:40|長榮航空|BR|2196|香港|T1|未開|未開|已到", describe(flights.get(1)));
    }

    @Test
    public void aFailedRequestSaysTheUpdateFailed() throws Exception {
        // Nothing is served, so the request fails and the answer holds the FAIL prefix followed by
        // the message.
        Answer answer = new Answer();
        JieAirportFlightDAO.updateFlightList(answer);
        assertEquals("FAIL:航班狀態更新失敗", answer.await());
        // the cache is untouched: no flight is found
        assertEquals(null, JieAirportFlightDAO.getFlight("CI", "100", "2026/12/17", "東京/成田"));
    }

    @Test
    public void ptxBoardListsDeparturesThenArrivalsByTime() throws Exception {
        useType("TSA");
        serve("flight-proxy.example/PTX_AIRPORT_v1.php?query=TSA", "[{\"FIDSDeparture\":["
                + "{\"FlightDate\":\"2026-12-17\",\"ScheduleDepartureTime\":\"2026-12-17T10:00\",\"EstimatedDepartureTime\":\"2026-12-17T10:20\","
                + "\"AirlineID\":\"NH\",\"FlightNumber\":\"852\",\"ArrivalAirportID\":\"HND\",\"Terminal\":\"1\",\"Gate\":\"\",\"DepartureRemark\":\"預計 10:20\"},"
                + "{\"FlightDate\":\"2026-12-17\",\"ScheduleDepartureTime\":\"2026-12-17T07:30\",\"ActualDepartureTime\":\"2026-12-17T07:41\","
                + "\"EstimatedDepartureTime\":\"2026-12-17T07:35\",\"AirlineID\":\"B7\",\"FlightNumber\":\"8701\",\"ArrivalAirportID\":\"KNH\","
                + "\"Terminal\":\"\",\"Gate\":\"5\",\"DepartureRemark\":\"出發\"},"
                + "{\"FlightDate\":\"2026-12-17\",\"AirlineID\":\"B7\",\"FlightNumber\":\"1\"}],"
                + "\"FIDSArrival\":[{\"FlightDate\":\"2026-12-17\",\"ScheduleArrivalTime\":\"2026-12-17T06:10\",\"AirlineID\":\"ZZ\","
                + "\"FlightNumber\":\"9\",\"DepartureAirportID\":\"XYZ\",\"Terminal\":\"2\",\"Gate\":\"\",\"ArrivalRemark\":\"預計\"}]}]");
        // Four rows are served but three come out: the departure with no times is dropped.
        ArrayList<JieAirportFlight> flights = loadFlights();
        assertEquals(3, flights.size());
        // Departures are sorted by scheduled time, so the 07:30 row comes first although it was
        // served second. The actual time, when present, is used over the estimated one, an empty
        // terminal stays empty, and a known airport code becomes its city name.
        assertEquals("D|2026/12/17|07:30|07:41|立榮航空|B7|8701|金門||5|-|出發", describe(flights.get(0)));
        // A terminal of 1 reads T1, an empty gate reads 未開 and a counter the board lacks reads -.
        // The remark loses its trailing time.
        assertEquals("D|2026/12/17|10:00|10:20|全日空|NH|852|東京/羽田|T1|未開|-|預計", describe(flights.get(1)));
        // Arrivals follow all departures even when they are earlier. An unknown airline code is
        // also used as the name, and an unknown airport code stays as it is.
        assertEquals("A|2026/12/17|06:10||ZZ|ZZ|9|XYZ|T2|未開|-|預計", describe(flights.get(2)));
    }

    @Test
    public void khhFlightsComeFromThePtxBoardWithKhhAirlines() throws Exception {
        useType("KHH");
        // The KHH type reads the same proxy board with its own query, and the airline name comes
        // from the KHH airline list.
        serve("flight-proxy.example/PTX_AIRPORT_v1.php?query=KHH", "[{\"FIDSDeparture\":[{\"FlightDate\":\"2026-12-17\","
                + "\"ScheduleDepartureTime\":\"2026-12-17T11:00\",\"AirlineID\":\"CX\",\"FlightNumber\":\"433\",\"ArrivalAirportID\":\"HKG\","
                + "\"Terminal\":\"\",\"Gate\":\"12\",\"DepartureRemark\":\"準時\"}],\"FIDSArrival\":[]}]");
        ArrayList<JieAirportFlight> flights = loadFlights();
        assertEquals("D|2026/12/17|11:00||國泰航空|CX|433|香港||12|-|準時", describe(flights.get(0)));
    }

    @Test
    public void hkgBoardJoinsThreeDaysWithOneFlightPerNumberOnTheWholeRoute() throws Exception {
        useType("HKG");
        // One board is served for each date from yesterday to tomorrow, each with one departure
        // entry carrying two flight numbers and one arrival entry. That gives 2 + 1 = 3 rows a
        // day, nine in all.
        String[] days = {JieDateTools.getDateFromToday(-1, "yyyy-MM-dd"), JieDateTools.getTodayString("yyyy-MM-dd"),
                JieDateTools.getDateFromToday(1, "yyyy-MM-dd")};
        for (String day : days) {
            serve("www.hongkongairport.com/flightinfo-rest/rest/flights?span=1&date=" + day + "&lang=zh_HK&cargo=false",
                    "[{\"date\":\"" + day + "\",\"arrival\":false,\"list\":[{\"time\":\"12:00\",\"status\":\"已起飛 12:40\","
                            + "\"terminal\":\"\",\"gate\":\"\",\"aisle\":\"\",\"destination\":[\"TPE\",\"XXX\"],"
                            + "\"flight\":[{\"no\":\"CX 400\"},{\"no\":\"CI 9001\"}]}]},"
                            + "{\"date\":\"" + day + "\",\"arrival\":true,\"list\":[{\"time\":\"06:00\",\"status\":\"\","
                            + "\"terminal\":\"T1\",\"baggage\":\"7\",\"hall\":\"A\",\"origin\":[\"NRT\",\"TPE\"],\"flight\":[{\"no\":\"NH 821\"}]}]}]");
        }
        ArrayList<JieAirportFlight> flights = loadFlights();
        assertEquals(9, flights.size());
        String yesterday = days[0].replace("-", "/");
        // The route list is joined with arrows, known codes becoming city names and unknown ones
        // kept. An empty terminal reads T1, and the time after the status becomes the estimated
        // time.
        assertEquals("D|" + yesterday + "|12:00|12:40|國泰航空|CX|400|台北/桃園→XXX|T1|未開|未開|已起飛", describe(flights.get(0)));
        assertEquals("D|" + yesterday + "|12:00|12:40|中華航空|CI|9001|台北/桃園→XXX|T1|未開|未開|已起飛", describe(flights.get(1)));
        // On an arrival, baggage and hall fill the gate and counter slots, an empty status reads
        // 準時, and the estimated time copies the scheduled one.
        assertEquals("A|" + yesterday + "|06:00|06:00|全日空|NH|821|東京/成田→台北/桃園|T1|7|A|準時", describe(flights.get(2)));
        // Rows keep the day order, so the last row falls on tomorrow.
        assertEquals(days[2].replace("-", "/"), flights.get(8).date);
    }
}
