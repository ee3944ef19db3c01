/*
 * Exercises the category filters, the text query, the tracked-flight store and the airline lists.
 * board() serves and loads one fixed board of five flights, numbered 1 to 5, that mixes past and
 * upcoming departures and arrivals with several statuses. The tracked tests rely on
 * JieAirportFavoriteDAO matching its entries against the flight cache that loadFlights fills.
 */
package com.evsafen.airport.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsafen.airport.JieServedTestBase;
import com.evsafen.airport.vo.JieAirportCategory;
import com.evsafen.airport.vo.JieAirportFlight;

import org.junit.Test;

import java.util.ArrayList;

/** Categories, queries, tracked flights and airlines, on a board that the stand-in serves. */
public class JieAirportFlightDAOTest extends JieServedTestBase {

    /**
     * Joins code and number per flight, separated by spaces, so an ordered list compares as one
     * string; an empty list gives "".
     */
    private static String numbers(ArrayList<JieAirportFlight> flights) {
        StringBuilder text = new StringBuilder();
        for (JieAirportFlight flight : flights) {
            text.append(flight.airlineCode).append(flight.ticketNumber).append(' ');
        }
        return text.toString().trim();
    }

    private ArrayList<JieAirportFlight> board() throws Exception {
        // A past and an upcoming date and time pair. The tpeLine rows take them as their date and
        // time columns.
        String[] past = at(-120), soon = at(90);
        serve(TPE_BOARD, String.join("\n",
                tpeLine("1", "D", "CI", "中華航空", "1", "A1", past[0], past[1], "東京/成田", "DEPARTED 出發", "1"),
                tpeLine("1", "D", "CI", "中華航空", "2", "A2", soon[0], soon[1], "香港", "ON TIME 準時", "2"),
                tpeLine("2", "D", "BR", "長榮航空", "3", "B3", soon[0], soon[1], "首爾/仁川", "CANCELLED 取消", "3"),
                tpeLine("2", "A", "BR", "長榮航空", "4", "", past[0], past[1], "大阪/關西", "DELAY 延誤", ""),
                tpeLine("2", "A", "JX", "星宇航空", "5", "", soon[0], soon[1], "澳門", "", "")), "Big5");
        return loadFlights();
    }

    @Test
    public void categoriesKeepTheirDirectionAndRule() throws Exception {
        ArrayList<JieAirportFlight> flights = board();
        // Live departures leave out flight 1, whose time is past, and the direction keeps arrivals
        // out.
        assertEquals("CI2 BR3", numbers(JieAirportFlightDAO.getFlightListByCategory(flights, new JieAirportCategory("D", "即時出發航班", "", 0, 0))));
        assertEquals("JX5", numbers(JieAirportFlightDAO.getFlightListByCategory(flights, new JieAirportCategory("A", "即時抵達航班", "", 0, 0))));
        // Among departures, only the cancelled flight 3 counts as changed.
        assertEquals("BR3", numbers(JieAirportFlightDAO.getFlightListByCategory(flights, new JieAirportCategory("D", "出發異動航班", "", 0, 0))));
        // Among arrivals, both the delayed flight 4 and flight 5, whose status is empty, are
        // listed as changed, and flight 4 is listed even though its time is past.
        assertEquals("BR4 JX5", numbers(JieAirportFlightDAO.getFlightListByCategory(flights, new JieAirportCategory("A", "抵達異動航班", "", 0, 0))));
        // All departures keeps the past flight too, in board order.
        assertEquals("CI1 CI2 BR3", numbers(JieAirportFlightDAO.getFlightListByCategory(flights, new JieAirportCategory("D", "所有出發航班", "", 0, 0))));
    }

    @Test
    public void queryMatchesNumberPlaceOrAirline() throws Exception {
        ArrayList<JieAirportFlight> flights = board();
        // Matching ignores case, so "ci" finds both flights with that code. Place and airline
        // names match by substring.
        assertEquals("CI1 CI2", numbers(JieAirportFlightDAO.getQueryFlightList("ci", flights)));
        assertEquals("BR3", numbers(JieAirportFlightDAO.getQueryFlightList("仁川", flights)));
        assertEquals("JX5", numbers(JieAirportFlightDAO.getQueryFlightList("星宇", flights)));
        // No match gives an empty list rather than null, since numbers would fail on null.
        assertEquals("", numbers(JieAirportFlightDAO.getQueryFlightList("ZZ9", flights)));
    }

    @Test
    public void trackedFlightsAreKeptInTheStoreAndRefreshed() throws Exception {
        ArrayList<JieAirportFlight> flights = board();
        // Starts from an empty store, so the order checks see only these inserts.
        JieAirportFavoriteDAO.clear();
        JieAirportFavoriteDAO.insert(flights.get(0));
        JieAirportFavoriteDAO.insert(flights.get(4));
        JieAirportFavoriteDAO.insert(flights.get(2));
        assertTrue(JieAirportFavoriteDAO.contains(flights.get(4)));
        JieAirportFavoriteDAO.remove(flights.get(4));
        assertFalse(JieAirportFavoriteDAO.contains(flights.get(4)));
        // After flight 5 is removed, the store holds 1 then 3, so swap(0, 1) leaves 3 then 1.
        JieAirportFavoriteDAO.swap(0, 1);
        assertEquals("BR3 CI1", numbers(JieAirportFavoriteDAO.getList()));
        assertEquals("B3", JieAirportFavoriteDAO.getList().get(0).boardingGate);

        // gone from the board: a placeholder that says so
        JieAirportFlightDAO.clearFlightList();
        // With the cache emptied, the stored flight has no match, so getList returns a placeholder
        // that keeps the code and number.
        JieAirportFlight expired = JieAirportFavoriteDAO.getList().get(0);
        assertEquals("已過期|-|-|BR3", expired.status + "|" + expired.boardingGate + "|" + expired.checkInCounter + "|" + expired.airlineCode + expired.ticketNumber);

        // a fresh board replaces each tracked flight with its match
        ArrayList<JieAirportFlight> updated = JieAirportFavoriteDAO.updateFavoriteFlightList(flights);
        assertEquals("取消", updated.get(0).status);
        assertEquals("出發", updated.get(1).status);
    }

    @Test
    public void airlinesComeFromTheListOfTheAirportType() throws Exception {
        ArrayList<String> seen = new ArrayList<>();
        // Each pass switches the airport type, then counts the whole list and the entries for one
        // code. That code is in three of the lists but not in TSA's.
        for (String type : new String[]{"TPE", "TSA", "KHH", "HKG"}) {
            useType(type);
            seen.add(type + ":" + JieAirportAirlineDAO.getAirlineList().size() + ":" + JieAirportAirlineDAO.getAirlineList("CX").size());
        }
        assertEquals("[TPE:5:1, TSA:4:0, KHH:4:1, HKG:5:1]", seen.toString());
        useType("TPE");
        // an empty phone takes the counter text
        assertEquals("第一航廈 1樓 報到櫃檯", JieAirportAirlineDAO.getAirlineList("IT").get(0).phone);
        useType("HKG");
        assertEquals("國泰航空公司", JieAirportAirlineDAO.getAirlineList("CX").get(0).name);
        // getOtherAirlineByCode answers with an entry for a code the HKG list lacks, and null for
        // one it holds.
        assertEquals("https://www.koreanair.com", JieAirportAirlineDAO.getOtherAirlineByCode("KE").url);
        assertNull(JieAirportAirlineDAO.getOtherAirlineByCode("CX"));
    }
}
