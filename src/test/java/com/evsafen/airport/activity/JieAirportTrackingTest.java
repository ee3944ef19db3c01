/*
 * Covers a flight's detail page, tracking and untracking it, and the tracked-flights page with its
 * reordering and deletion, all on boards served before each test. The detail footer's timer
 * refreshes the flight once the last update time is old enough, and retries after a failure. The
 * tests set that time directly and advance the main looper to trigger it. Tracking state lives in
 * the favorite DAO, which is cleared before each test so tracked flights do not carry over.
 */
package com.evsafen.airport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.airport.JieServedTestBase;
import com.evsafen.airport.data.JieAirportFavoriteDAO;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUIHotelSiteActivity;
import com.evsafen.ui.util.JieDateTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** Flight details and tracked flights, with the footer's timed refresh they rest on. */
public class JieAirportTrackingTest extends JieServedTestBase {

    /**
     * Date and time strings of the served flight, shared by the board setup and the expected rows.
     */
    private String[] soon;

    @Before
    public void board() throws Exception {
        soon = at(60);
        serveBoards(soon);
        // Clears tracked flights so each test starts with nothing tracked.
        JieAirportFavoriteDAO.clear();
    }

    /**
     * Opens the all-departures search, taps CI100 and waits for the detail page's footer, which
     * the timer tests drive.
     */
    private JieAirportFlightDetailActivity detailOfCI100() throws Exception {
        JieAirportSearchFlightActivity search = loaded(searchPage("所有出發航班"));
        tapRow(search.findViewById(R.id.listView), "中華航空 CI100");
        JieAirportFlightDetailActivity detail = follow(search);
        await(() -> detail.flightUpdateTimerStatusFooter);
        return detail;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String statusRow(JieAirportFlightDetailActivity detail) {
        // The status row is expected at index 0, ahead of any ad.
        return rows(detail.findViewById(R.id.listView)).get(0);
    }

    private static String ago(int seconds) {
        // Backdates the footer's last update by the given seconds. The long literal keeps the
        // product in long, where an int would overflow past about 2.1 million seconds.
        return JieDateTools.getStringFromDate(new Date(System.currentTimeMillis() - seconds * 1000L), "yyyy/MM/dd HH:mm:ss");
    }

    @Test
    public void flightDetailsShowTheFlightAndTrackIt() throws Exception {
        JieAirportFlightDetailActivity detail = detailOfCI100();
        View header = detail.headerLayout;
        assertEquals("航廈 T2 報到櫃檯 6-8 登機門 C5", String.join(" ", text(header, R.id.terminalLabelTextView), text(header, R.id.terminalTextView),
                text(header, R.id.checkInCounterLabelTextView), text(header, R.id.checkInCounterTextView),
                text(header, R.id.boardingGateLabelTextView), text(header, R.id.boardingGateTextView)));
        ArrayList<String> rows = rows(detail.findViewById(R.id.listView));
        // List.remove(Object) drops only the first AD, so at most one ad row is expected here.
        rows.remove("AD");
        assertEquals(Arrays.asList("CI100 航班狀態||準時 \n" + soon[1], "東京/成田飯店住宿||立即預訂", "中華航空||詳細資訊"), rows);

        assertEquals(Arrays.asList("預訂飯店住宿", "機票比價查詢", "加入追蹤"), toolbarItems(detail));
        // The third toolbar item toggles tracking: its label flips, and the flight, looked up by
        // airline, number, date and destination, enters the favorite DAO.
        tapToolbar(detail, 2);
        assertEquals("取消追蹤", toolbarItems(detail).get(2));
        JieAirportFlight flight = JieAirportFlightDAO.getFlight("CI", "100", soon[0], "東京/成田");
        assertTrue(JieAirportFavoriteDAO.contains(flight));
        // Confirming the tracked dialog starts the tracked-flights page.
        confirm("航班CI100已加入追蹤");
        assertEquals(JieAirportFavoriteActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        tapToolbar(detail, 2);
        // Untracking asks first, then removes the flight, shows a toast and restores the add
        // label.
        confirm("確定要取消追蹤航班嗎？");
        assertFalse(JieAirportFavoriteDAO.contains(flight));
        assertEquals("已取消追蹤航班CI100", ShadowToast.getTextOfLatestToast());
        assertEquals("加入追蹤", toolbarItems(detail).get(2));

        tapRow(detail.findViewById(R.id.listView), "東京/成田飯店住宿");
        JieUIHotelSiteActivity hotel = follow(detail);
        // The hotel row passes only the city before the slash.
        assertEquals("東京", hotel.searchView.getQuery().toString());

        tapRow(detail.findViewById(R.id.listView), "中華航空");
        assertEquals("中華航空 CI", follow(detail).getActionBar().getTitle());
    }

    @Test
    public void theFooterRefreshesOnTimeAndRetriesAfterAFailure() throws Exception {
        JieAirportFlightDetailActivity detail = detailOfCI100();
        serve(TPE_BOARD, tpeLine("2", "D", "CI", "中華航空", "100", "C5", soon[0], soon[1], "東京/成田", "DELAY 延誤", "6-8"), "Big5");
        // Backdated 170 seconds and then idled 2 more, the update is 172 seconds old. That is
        // under the 3 minutes the later dialog names, so the status stays on time.
        detail.flightUpdateTimerStatusFooter.updateLastUpdateTime(ago(170));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(statusRow(detail).startsWith("CI100 航班狀態||準時"));

        // At 181 seconds the timer refreshes and picks up the delayed status.
        detail.flightUpdateTimerStatusFooter.updateLastUpdateTime(ago(181));
        await(() -> statusRow(detail).contains("延誤") ? true : null);

        // a failed refresh leaves the header's values dimmed, waits, then tries again
        new File(folder.getRoot(), TPE_BOARD).delete();
        detail.flightUpdateTimerStatusFooter.updateLastUpdateTime(ago(181));
        TextView value = detail.footerLayout.findViewById(R.id.valueTextView);
        View terminal = detail.headerLayout.findViewById(R.id.terminalTextView);
        await(() -> value.getText().toString().equals("300秒後重試") && terminal.getAlpha() == 0.5f ? true : null);
        assertEquals(0.5f, terminal.getAlpha(), 0.01f);
        assertEquals("航班狀態更新失敗", text(detail.footerLayout, R.id.descTextView));
        serve(TPE_BOARD, tpeLine("2", "D", "CI", "中華航空", "100", "C5", soon[0], soon[1], "東京/成田", "DEPARTED 已飛", "6-8"), "Big5");
        // After 299 seconds the retry has not run and the status row still reads loading. Two more
        // seconds pass the 300, and the retry picks up the departed line and restores alpha to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(statusRow(detail).contains("載入中"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> statusRow(detail).contains("已飛") && terminal.getAlpha() == 1f ? true : null);
        assertEquals(1f, terminal.getAlpha(), 0.01f);

        // or the footer's value, tapped after a failure, tries again at once
        new File(folder.getRoot(), TPE_BOARD).delete();
        detail.flightUpdateTimerStatusFooter.updateLastUpdateTime(ago(181));
        await(() -> value.getText().toString().equals("300秒後重試") ? true : null);
        serve(TPE_BOARD, tpeLine("2", "D", "CI", "中華航空", "100", "C5", soon[0], soon[1], "東京/成田", "DELAY 延誤", "6-8"), "Big5");
        // Tapping the value retries without waiting out the 300 seconds.
        value.performClick();
        await(() -> statusRow(detail).contains("延誤") ? true : null);
        assertTrue(statusRow(detail).startsWith("CI100 航班狀態||延誤"));

        // the tapped status row asks, then refreshes at once
        serve(TPE_BOARD, tpeLine("2", "D", "CI", "中華航空", "100", "C5", soon[0], soon[1], "東京/成田", "ON TIME 準時", "6-8"), "Big5");
        tapRow(detail.findViewById(R.id.listView), "CI100 航班狀態");
        // The tapped status row asks before refreshing, since the timer already refreshes every 3
        // minutes.
        confirm("系統每3分鐘會自動更新\n您確定需要立即更新嗎?");
        await(() -> statusRow(detail).contains("準時") ? true : null);
    }

    @Test
    public void comingBackRechecksTrackingAfterStop() throws Exception {
        JieAirportFlightDetailActivity detail = detailOfCI100();
        // Tracks the flight, then pauses and stops the page through the controller; the footer's
        // isOnResume flag is expected true after stop.
        tapToolbar(detail, 2);
        lastController.pause().stop();
        assertTrue(detail.flightUpdateTimerStatusFooter.isOnResume);
        // Tracking is cleared while the page is stopped, so coming back must recheck it: the label
        // reverts and the flag reads false.
        JieAirportFavoriteDAO.clear();
        lastController.restart().start().resume();
        idle();
        assertEquals("加入追蹤", toolbarItems(detail).get(2));
        assertFalse(detail.flightUpdateTimerStatusFooter.isOnResume);
    }

    private static void drag(ListView listView, int from, int to) {
        // Calls the long-click listener on the source row to start the drag, then sends a move and
        // an up at the vertical centre of the target row, both at x 10 with one timestamp. Child
        // indexes equal positions only while the list sits at its top.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(from), from, from);
        View target = listView.getChildAt(to);
        long now = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, target.getTop() + target.getHeight() / 2f, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, target.getTop() + target.getHeight() / 2f, 0));
        // Lets the reorder settle before rows are read.
        idle();
    }

    @Test
    public void trackedFlightsRefreshReorderAndDelete() throws Exception {
        ArrayList<JieAirportFlight> flights = loadFlights();
        // A hand-made flight with no airline name, which the page is expected to mark as expired.
        JieAirportFlight gone = new JieAirportFlight();
        gone.airlineCode = "JX";
        gone.ticketNumber = "800";
        gone.date = "2026/01/01";
        gone.destination = "澳門";
        JieAirportFavoriteDAO.insert(flights.get(0));
        JieAirportFavoriteDAO.insert(gone);

        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        tapRow(main.findViewById(R.id.listView), "追蹤航班");
        JieAirportFavoriteActivity favorites = follow(main);
        ListView listView = favorites.findViewById(R.id.listView);
        // Rows arrive asynchronously, so the wait holds until both tracked flights show.
        await(() -> rows(listView).size() >= 2 ? true : null);
        assertEquals("中華航空 CI100", rows(listView).get(0).split("\\|")[0]);
        assertTrue(rows(listView).get(1).endsWith("|已過期"));

        assertEquals(Arrays.asList("預訂飯店住宿", "排序追蹤航班", "刪除追蹤航班"), toolbarItems(favorites));
        tapToolbar(favorites, 1);
        // The sort item only shows a toast on how to reorder, by long press and drag.
        assertEquals("排序最愛站點\n長按上下拖拉即可排序站點", ShadowToast.getTextOfLatestToast());

        drag(listView, 0, 1);
        // With no airline name the title is an empty name, a space and the code, hence the leading
        // space; the new order is also saved in the DAO.
        assertTrue(rows(listView).get(0).startsWith(" JX800|"));
        assertEquals("JX800", JieAirportFavoriteDAO.getList().get(0).airlineCode + JieAirportFavoriteDAO.getList().get(0).ticketNumber);

        // The delete item enters a delete mode that hides the footer and gives the first row an
        // untrack value.
        tapToolbar(favorites, 2);
        assertEquals(View.GONE, favorites.footerLayout.getVisibility());
        assertTrue(rows(listView).get(0).endsWith("|取消追蹤"));
        // Tapping a row in delete mode asks, then removes that flight.
        tapRow(listView, " JX800");
        confirm("確定要取消追蹤航班JX800嗎?");
        assertEquals(1, JieAirportFavoriteDAO.getList().size());
        // Tapping the item again leaves delete mode and shows the footer.
        tapToolbar(favorites, 2);
        assertEquals(View.VISIBLE, favorites.footerLayout.getVisibility());
        assertTrue(rows(listView).get(0).startsWith("中華航空 CI100|"));

        tapToolbar(favorites, 2);
        tapRow(listView, "中華航空 CI100");
        confirm("確定要取消追蹤航班CI100嗎?");
        // With nothing tracked the body shows its empty title, and the description below it opens
        // the categories page.
        assertEquals("目前沒有最愛站點", text(favorites.bodyLayout, R.id.defaultTitleTextView));
        favorites.findViewById(R.id.defaultDescTextView).performClick();
        assertEquals(JieAirportCategoryActivity.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
    }
}
