/*
 * Walks the flight-schedule jobs: the categories list, the search page of each airport type, and
 * the retry offered when a board fails to load. Boards are served through the test base before a
 * search page opens, and an absent board makes the load fail. Search and detail pages are reached
 * by tapping rows and following the page each tap started.
 */
package com.evsafen.airport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.jieairport.R;
import com.evsafen.airport.JieServedTestBase;
import com.evsafen.airport.data.JieAirportFlightDAO;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The flight jobs, from the main page, as a user does them. */
public class JieAirportFlightJobsTest extends JieServedTestBase {

    /**
     * Removes ad rows in place and returns the same list, so the caller's list is changed too.
     */
    private static ArrayList<String> withoutAds(ArrayList<String> rows) {
        rows.removeIf(row -> row.equals("AD"));
        return rows;
    }

    @Test
    public void categoriesAreSixAndOpenTheirSearch() throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        tapRow(main.findViewById(R.id.listView), "航班時刻表查詢");
        JieAirportCategoryActivity categories = follow(main);
        // The six categories in order, checked with ads left out.
        assertEquals(Arrays.asList("即時出發航班|目前時段出發班機時刻表|查詢", "即時抵達航班|目前時段抵達班機時刻表|查詢",
                "出發異動航班|所有出發異動班機時刻表|查詢", "抵達異動航班|所有抵達異動班機時刻表|查詢",
                "所有出發航班|所有時段出發班機時刻表|查詢", "所有抵達航班|所有時段抵達班機時刻表|查詢"),
                withoutAds(rows(categories.findViewById(R.id.listView))));
        // A tapped category opens a search page titled with that category.
        tapRow(categories.findViewById(R.id.listView), "抵達異動航班");
        assertEquals("抵達異動航班", follow(categories).getActionBar().getTitle());
    }

    @Test
    public void searchListsFiltersAndOpensTheFlightsOfEachAirport() throws Exception {
        String[] soon = at(60);
        // Boards are served once for all four airport types, before the loop switches between
        // them.
        serveBoards(soon);
        // Drops the first five characters of the date, which for a year-first date with a
        // four-digit year are the year and its separator, to match the row's short date.
        String shortDate = soon[0].substring(5);
        for (String type : new String[]{"TPE", "TSA", "KHH", "HKG"}) {
            useType(type);
            JieAirportSearchFlightActivity search = searchPage("即時出發航班");
            loaded(search);
            ListView listView = search.findViewById(R.id.listView);
            // TSA and KHH rows carry nothing after the status; the other types add a line break
            // and the time.
            boolean ptx = type.equals("TSA") || type.equals("KHH");
            // The expected terminal label per type: T2 for TPE, a different word for T1 at HKG,
            // and T1 for the rest.
            String terminal = type.equals("TPE") ? "(T2航廈)" : type.equals("HKG") ? "(T1大樓)" : "(T1航廈)";
            ArrayList<String> shown = withoutAds(rows(listView));
            // The type is the assertion message, so a failure names the airport.
            assertEquals(type, "中華航空 CI100|" + shortDate + " " + soon[1] + " 前往東京/成田" + terminal + "|準時" + (ptx ? "" : " \n" + soon[1]), shown.get(0));
            TextView footerDesc = search.footerLayout.findViewById(R.id.descTextView);
            assertTrue(footerDesc.getText().toString().startsWith("最後更新時間："));

            search.searchView.setQuery("東京", false);
            // 東京 matches every shown row, so the filtered list stays equal.
            assertEquals(shown, withoutAds(rows(listView)));
            search.searchView.setQuery("BR2", false);
            // A query with no match shows the default layout with its no-flight title.
            assertEquals(View.VISIBLE, search.findViewById(R.id.defaultLayout).getVisibility());
            assertEquals("查無航班", ((TextView) search.findViewById(R.id.defaultTitleTextView)).getText());
            search.searchView.setQuery("", false);

            tapRow(listView, "中華航空 CI100");
            JieAirportFlightDetailActivity detail = follow(search);
            // The detail title is the airline name and the subtitle is the flight code.
            assertEquals("中華航空|CI100", detail.getActionBar().getTitle() + "|" + detail.getActionBar().getSubtitle());
        }
    }

    @Test
    public void aFailedLoadOffersToConnectAgain() throws Exception {
        // No board is served yet, so the first load fails.
        JieAirportSearchFlightActivity search = searchPage("所有抵達航班");
        TextView footerValue = search.footerLayout.findViewById(R.id.valueTextView);
        // Waits until the footer's value offers to reconnect.
        await(() -> footerValue.getText().toString().contains("按這裡重新連線") ? true : null);
        assertEquals("動態載入失敗", ((TextView) search.findViewById(R.id.defaultTitleTextView)).getText());
        assertEquals("航班狀態更新失敗", ((TextView) search.footerLayout.findViewById(R.id.descTextView)).getText());
        // nothing to search in yet
        assertEquals(View.GONE, search.searchView.getVisibility());

        serveBoards(at(-30));
        // Tapping the footer value reloads, now from the served board.
        footerValue.performClick();
        loaded(search);
        assertEquals("長榮航空 BR200", withoutAds(rows(search.findViewById(R.id.listView))).get(0).split("\\|")[0]);

        // a flight's page opened when the board fails again offers the same
        JieAirportFlightDAO.clearFlightList();
        new File(folder.getRoot(), TPE_BOARD).delete();
        tapRow(search.findViewById(R.id.listView), "長榮航空 BR200");
        JieAirportFlightDetailActivity detail = follow(search);
        // The footer is set some time after the page opens, so the field itself is awaited before
        // use.
        assertNotNull(await(() -> detail.flightUpdateTimerStatusFooter));
        TextView detailValue = detail.flightUpdateTimerStatusFooter.valueTextView;
        await(() -> detailValue.getText().toString().contains("按這裡重新連線") ? true : null);
        assertEquals("航班狀態更新失敗", detail.flightUpdateTimerStatusFooter.descTextView.getText());
        serveBoards(at(-30));
        // Tapping the detail footer's value retries, after which the description shows the last
        // update time.
        detailValue.performClick();
        assertNotNull(await(() -> detail.flightUpdateTimerStatusFooter.descTextView.getText().toString().startsWith("最後更新時間：") ? true : null));
    }
}
