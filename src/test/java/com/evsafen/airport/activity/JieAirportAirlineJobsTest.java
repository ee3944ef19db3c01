/*
 * Drives the airline list, fare search, hotel search and more-apps entries through their pages as
 * a user would, on boards and files the test base serves. Each test opens the main page and taps a
 * row or toolbar item. It then follows the page that tap started, or checks the address the page
 * sent out. Rows are read as strings of title, description and value joined by a bar, and ad rows
 * are the literal AD. Logo files are written into the served folder before the airline page opens,
 * so the order of steps in the first test matters.
 */
package com.evsafen.airport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.airport.JieServedTestBase;
import com.evsafen.airport.data.JieAirportAirlineDAO;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUIHotelSiteActivity;
import com.evsafen.ui.view.JieUIListItemViewHolder;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The airline, fare and hotel jobs and the more entry, from the main page. */
public class JieAirportAirlineJobsTest extends JieServedTestBase {

    /**
     * The one address each fare entry point is expected to send out: the fare page's header icon,
     * header title, first row and toolbar item all compare against it.
     */
    private static final String FARE_SEARCH = "http://www.anrdoezrs.net/click-PUBLISHER_ID-AD_ID";

    /**
     * Keeps only each non-ad row's title, so list comparisons hold wherever ads are placed.
     */
    private static ArrayList<String> titles(ListView listView) {
        ArrayList<String> titles = new ArrayList<>();
        for (String row : rows(listView)) {
            if (!row.equals("AD")) {
                // The bar is escaped because split takes a regex, where a bare bar would split at
                // every position; for 中華航空 CI|機場位置：二航廈3樓|詳細資訊 this yields 中華航空 CI.
                titles.add(row.split("\\|")[0]);
            }
        }
        return titles;
    }

    /**
     * Opens the main page, taps its airlines row and returns the page that tap started.
     */
    private JieAirportAirlineActivity airlines() throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        tapRow(main.findViewById(R.id.listView), "航空公司");
        return follow(main);
    }

    @Test
    public void airlinesShowFilterAndOpenTheirPage() throws Exception {
        // The bundled flight icon serves as logo bytes. It is written for CI under the first logo
        // source's path and for BR under the second, while the remaining airlines get no file and
        // are expected to show the placeholder.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/ic_flight.png").toPath());
        new File(folder.getRoot(), "logos.skyscnr.com/images/airlines/favicon").mkdirs();
        Files.write(new File(folder.getRoot(), "logos.skyscnr.com/images/airlines/favicon/CI.png").toPath(), png);
        new File(folder.getRoot(), "www.taoyuan-airport.com/uploads/airlogo").mkdirs();
        Files.write(new File(folder.getRoot(), "www.taoyuan-airport.com/uploads/airlogo/BR.gif").toPath(), png);

        JieAirportAirlineActivity airlines = airlines();
        ListView listView = airlines.findViewById(R.id.listView);
        assertEquals("中華航空 CI|機場位置：二航廈3樓|詳細資訊", rows(listView).get(0));
        assertEquals(Arrays.asList("中華航空 CI", "長榮航空 BR", "國泰航空 CX", "星宇航空 JX", "台灣虎航 IT"), titles(listView));
        // logos: the first source, the second, then the placeholder
        await(() -> ((JieUIListItemViewHolder) listView.getChildAt(0).getTag()).iconImageView.getColorFilter() == null ? true : null);
        await(() -> ((JieUIListItemViewHolder) listView.getChildAt(1).getTag()).iconImageView.getColorFilter() == null ? true : null);
        // Lets pending work run, so the third row is checked only after its loads have had their
        // chance.
        idle();
        assertNotNull(((JieUIListItemViewHolder) listView.getChildAt(2).getTag()).iconImageView.getColorFilter());

        // Queries are set without submitting, so filtering follows the text. Lowercase br matching
        // BR shows the match ignores case, and the next query matches by Chinese name.
        airlines.searchView.setQuery("br", false);
        assertEquals(Arrays.asList("長榮航空 BR"), titles(listView));
        airlines.searchView.setQuery("星宇", false);
        assertEquals(Arrays.asList("星宇航空 JX"), titles(listView));
        airlines.searchView.setQuery("ZZ", false);
        // A query matching no airline replaces the list with the default title.
        assertEquals("查無此航空公司", ((TextView) airlines.findViewById(R.id.defaultTitleTextView)).getText());
        // Cleared so the CX row is back in the list before it is tapped.
        airlines.searchView.setQuery("", false);

        tapRow(listView, "國泰航空 CX");
        JieAirportAirlineDetailActivity detail = follow(airlines);
        assertEquals("國泰航空 CX", detail.getActionBar().getTitle());
        ListView rows = detail.findViewById(R.id.listView);
        // The detail list may start with an ad row, so the location row is read from index 1 in
        // that case and 0 otherwise.
        assertEquals("機場位置|機場位置：一航廈1樓|位置圖", rows(rows).get(rows(rows).get(0).equals("AD") ? 1 : 0));
        tapRow(rows, "機場位置");
        // Each info row sends an outward address: the map image, a tel: URI for the phone, and the
        // airline's site.
        assertEquals("https://www.taoyuan-airport.com/uploads/airline_map/CX.jpg", sentOut(detail));
        tapRow(rows, "服務電話");
        assertEquals("tel:(02)2715-2333", sentOut(detail));
        tapRow(rows, "國泰航空");
        assertEquals("https://www.cathaypacific.com", sentOut(detail));
        tapRow(rows, "所有抵達航班");
        // The arrivals row opens the flight search, whose query is expected to become the airline
        // code once boards are served.
        JieAirportSearchFlightActivity search = follow(detail);
        assertEquals("所有抵達航班", search.getActionBar().getTitle());
        serveBoards(at(30));
        await(() -> search.searchView.getQuery().toString().equals("CX") ? true : null);

        // opened with a code, the list starts filtered
        detail.openActivity(JieAirportAirlineActivity.class, "JX");
        JieAirportAirlineActivity filtered = follow(detail);
        assertEquals(Arrays.asList("星宇航空 JX"), titles(filtered.findViewById(R.id.listView)));

        // the other airports' airlines have their map too, in the form of that airport's updater
        for (String[] type : new String[][]{{"TSA", "https://www.tsa.gov.tw/Content/Uploads/FlightCounter/"},
                {"KHH", "https://www.kia.gov.tw/"}, {"HKG", "https://www.hongkongairport.com/tc/map/index.page#checkIn_"}}) {
            // Switches the airport type so the DAO returns that airport's airline list; every
            // airline's map must start with the paired prefix, and the message names the type and
            // code on failure.
            useType(type[0]);
            for (JieAirportAirline airline : JieAirportAirlineDAO.getAirlineList()) {
                assertTrue(type[0] + " " + airline.code, airline.map.startsWith(type[1]));
            }
        }
    }

    @Test
    public void fareSearchOpensFromEveryPage() throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        // Toolbar item 1 on the main page is the fare search, as the main page's toolbar list
        // orders it.
        tapToolbar(main, 1);
        JieAirportOrderTicketActivity fares = follow(main);
        assertEquals("機票比價查詢", ((TextView) fares.findViewById(com.evsafen.ui.R.id.headerTitleTextView)).getText());
        // Header icon, header title, first row and the fare page's own toolbar item 1 are four
        // routes to the same address.
        fares.findViewById(R.id.headerIconImageView).performClick();
        assertEquals(FARE_SEARCH, sentOut(fares));
        fares.findViewById(R.id.headerTitleTextView).performClick();
        assertEquals(FARE_SEARCH, sentOut(fares));
        assertEquals("Skyscanner 比價查詢|搜尋、比價及預訂便宜機票|比價查詢", rows(fares.findViewById(R.id.listView)).get(0));
        tapRow(fares.findViewById(R.id.listView), "Skyscanner 比價查詢");
        assertEquals(FARE_SEARCH, sentOut(fares));
        tapToolbar(fares, 1);
        assertEquals(FARE_SEARCH, sentOut(fares));

        // From the categories page, toolbar item 1 opens the fare page too, checked by the started
        // page's class.
        tapRow(main.findViewById(R.id.listView), "航班時刻表查詢");
        JieAirportCategoryActivity categories = follow(main);
        tapToolbar(categories, 1);
        assertEquals(JieAirportOrderTicketActivity.class, follow(categories).getClass());
    }

    @Test
    public void hotelSearchTakesThePlaceFromWhereItOpens() throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        tapRow(main.findViewById(R.id.listView), "預訂飯店住宿");
        JieUIHotelSiteActivity hotel = follow(main);
        // Opened from the main page there is no place to search, so the query starts empty.
        assertEquals("", hotel.searchView.getQuery().toString());
        hotel.searchView.setQuery("台北", false);
        ListView sites = hotel.findViewById(R.id.listView);
        // The site row's description echoes the query, and the address it sends carries the query
        // percent-encoded as UTF-8.
        assertEquals("Booking.com|搜尋「台北」的飯店|搜尋", rows(sites).get(0));
        tapRow(sites, "Booking.com");
        assertEquals("https://www.booking.com/searchresults.zh-tw.html?ss=%E5%8F%B0%E5%8C%97", sentOut(hotel));

        String[] soon = at(60);
        // A single Big5 board line whose destination is city, slash, airport name and code, which
        // the hotel entries below cut down.
        serve(TPE_BOARD, tpeLine("1", "D", "TG", "泰國航空", "633", "", soon[0], soon[1], "曼谷/蘇凡納布(BKK)", "", "9"), "Big5");
        JieAirportSearchFlightActivity search = loaded(searchPage("所有出發航班"));
        tapRow(search.findViewById(R.id.listView), "泰國航空 TG633");
        JieAirportFlightDetailActivity detail = follow(search);
        // the toolbar's hotel item and the hotel row both cut the place to its city
        tapToolbar(detail, 0);
        // Both entries expect 曼谷 from 曼谷/蘇凡納布(BKK), the text before the slash.
        assertEquals("曼谷", ((JieUIHotelSiteActivity) follow(detail)).searchView.getQuery().toString());
        tapRow(detail.findViewById(R.id.listView), "曼谷/蘇凡納布(BKK)飯店住宿");
        assertEquals("曼谷", ((JieUIHotelSiteActivity) follow(detail)).searchView.getQuery().toString());
        // an airline of no list: its web site
        tapRow(detail.findViewById(R.id.listView), "泰國航空");
        assertEquals("https://www.thaiairways.com", sentOut(detail));
    }

    @Test
    public void theMoreEntryOpensTheMakersApps() throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        tapRow(main.findViewById(R.id.listView), "更多應用程式");
        // The more entry sends out a store search rather than starting a page.
        assertEquals("https://play.google.com/store/search?q=pub:EvsaFen&c=apps", sentOut(main));
    }
}
