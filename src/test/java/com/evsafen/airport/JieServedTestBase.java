package com.evsafen.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.evsafen.airport.activity.JieAirportCategoryActivity;
import com.evsafen.airport.activity.JieAirportMainActivity;
import com.evsafen.airport.activity.JieAirportSearchFlightActivity;
import com.evsafen.airport.data.JieAirportAirlineDAO;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.data.city.JieAirportTPEDAO;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.jieairport.R;
import com.evsafen.stub.JieStubServer;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JiePassObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.Supplier;

/** Starts the server stand-in on a folder that each test fills, and resets the app's caches. */
@RunWith(RobolectricTestRunner.class)
public abstract class JieServedTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected JieStubServer server;

    @Before
    public void startServer() throws Exception {
        server = JieStubServer.startFor(folder.getRoot());
        useType("TPE");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Switches the airport type and forgets what the DAOs cached for the last one. */
    protected void useType(String type) throws Exception {
        JieAirportType.setType(type);
        Field field = JieAirportAirlineDAO.class.getDeclaredField("airlineList");
        field.setAccessible(true);
        field.set(null, null);
        JieAirportFlightDAO.clearFlightList();
        // a request that the last test left unanswered would keep TPE from asking again
        field = JieAirportTPEDAO.class.getDeclaredField("isUpdating");
        field.setAccessible(true);
        field.set(null, false);
    }

    protected void serve(String path, String text) throws Exception {
        serve(path, text, "UTF-8");
    }

    protected void serve(String path, String text, String charset) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(Charset.forName(charset)));
    }

    /** Runs the main looper until the value is there. */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
            result = value.get();
        }
        return result;
    }

    /** Runs what the main looper has due, and a little more. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts a page as the launcher does. */
    protected static <T extends Activity> T open(Class<T> page) {
        T activity = Robolectric.buildActivity(page).setup().get();
        idle();
        return activity;
    }

    /** The controller of the page that follow() started last, to leave it and come back. */
    protected static ActivityController<? extends Activity> lastController;

    /** Starts the page that the given page opened last, with the intent it sent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        lastController = controller;
        idle();
        return controller.get();
    }

    /** Taps the action button of the last confirmation. */
    protected static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The URL or number that the page sent out last (a browser or dialer intent). */
    protected static String sentOut(Activity from) {
        return shadowOf(from).getNextStartedActivity().getDataString();
    }

    /** The texts of the rows that a list shows: title | desc | value of each, ad rows as AD. */
    protected static ArrayList<String> rows(ListView listView) {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            Object tag = row.getTag();
            if (tag instanceof JieUIListItemViewHolder) {
                JieUIListItemViewHolder holder = (JieUIListItemViewHolder) tag;
                rows.add(holder.titleTextView.getText() + "|" + holder.descTextView.getText() + "|"
                        + (holder.valueTextView.getVisibility() == View.VISIBLE ? holder.valueTextView.getText() : ""));
            } else {
                rows.add("AD");
            }
        }
        return rows;
    }

    /** Taps the row whose title is the given text. */
    protected static void tapRow(ListView listView, String title) {
        ArrayList<String> rows = rows(listView);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(title + "|")) {
                listView.performItemClick(listView.getAdapter().getView(i, null, listView), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows);
    }

    /** Opens the search page of a category from the main page, as a user does. */
    protected static JieAirportSearchFlightActivity searchPage(String category) throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        tapRow(main.findViewById(R.id.listView), "航班時刻表查詢");
        JieAirportCategoryActivity categories = follow(main);
        tapRow(categories.findViewById(R.id.listView), category);
        return follow(categories);
    }

    /** Waits until the search page's board has loaded: its search box shows. */
    protected static JieAirportSearchFlightActivity loaded(JieAirportSearchFlightActivity search) throws Exception {
        await(() -> search.searchView.getVisibility() == View.VISIBLE ? true : null);
        return search;
    }

    /** The titles of the toolbar's items. */
    protected static ArrayList<String> toolbarItems(JieUIActivity activity) {
        ArrayList<String> titles = new ArrayList<>();
        Menu menu = activity.toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Taps the toolbar's item at that position. */
    protected static void tapToolbar(JieUIActivity activity, int position) {
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(position));
        idle();
    }

    /** A response that keeps the answer: the list, or "FAIL:" and the error. */
    public static class Answer extends JieResponse {
        public Object value;

        public void onSuccess(Object object, JiePassObject passObject) {
            value = object;
        }

        public void onFailure(String error, JiePassObject passObject) {
            value = "FAIL:" + error;
        }

        public Object await() throws InterruptedException {
            return JieServedTestBase.await(() -> value);
        }
    }

    @SuppressWarnings("unchecked")
    protected static ArrayList<JieAirportFlight> loadFlights() throws InterruptedException {
        Answer answer = new Answer();
        JieAirportFlightDAO.updateFlightList(answer);
        return (ArrayList<JieAirportFlight>) answer.await();
    }

    /** A TPE feed line: terminal, dir, code, name, number, gate, date, time, estimate, place, status, counter. */
    protected static String tpeLine(String terminal, String dir, String code, String name, String number, String gate,
            String date, String time, String place, String status, String counter) {
        String[] cells = new String[20];
        java.util.Arrays.fill(cells, "");
        cells[0] = terminal; cells[1] = dir; cells[2] = code; cells[3] = name; cells[4] = number; cells[5] = gate;
        cells[6] = date; cells[7] = time + ":00"; cells[9] = time + ":00"; cells[12] = place; cells[13] = status;
        cells[dir.equals("A") ? 18 : 19] = counter;
        cells[19] = cells[19].equals("") ? "x" : cells[19];
        return String.join(",", cells);
    }

    /** Serves, for each airport type, a board with departure CI100 to Tokyo and arrival BR200, at the given time. */
    protected void serveBoards(String[] time) throws Exception {
        serve(TPE_BOARD, tpeLine("2", "D", "CI", "中華航空", "100", "C5", time[0], time[1], "東京/成田", "ON TIME 準時", "6-8") + "\n"
                + tpeLine("1", "A", "BR", "長榮航空", "200", "", time[0], time[1], "香港", "DELAY 延誤", "3"), "Big5");
        String date = time[0].replace("/", "-");
        String ptx = "[{\"FIDSDeparture\":[{\"FlightDate\":\"" + date + "\",\"ScheduleDepartureTime\":\"" + date + "T" + time[1]
                + "\",\"AirlineID\":\"CI\",\"FlightNumber\":\"100\",\"ArrivalAirportID\":\"NRT\",\"Terminal\":\"1\",\"Gate\":\"C5\","
                + "\"DepartureRemark\":\"準時\"}],\"FIDSArrival\":[{\"FlightDate\":\"" + date + "\",\"ScheduleArrivalTime\":\"" + date + "T"
                + time[1] + "\",\"AirlineID\":\"BR\",\"FlightNumber\":\"200\",\"DepartureAirportID\":\"HKG\",\"Terminal\":\"1\","
                + "\"Gate\":\"\",\"ArrivalRemark\":\"延誤\"}]}]";
        serve("flight-proxy.example/PTX_AIRPORT_v1.php?query=TSA", ptx);
        serve("flight-proxy.example/PTX_AIRPORT_v1.php?query=KHH", ptx);
        for (int day = -1; day <= 1; day++) {
            String hkgDate = JieDateTools.getDateFromToday(day, "yyyy-MM-dd");
            serve("www.hongkongairport.com/flightinfo-rest/rest/flights?span=1&date=" + hkgDate + "&lang=zh_HK&cargo=false",
                    "[{\"date\":\"" + (day == 0 ? date : hkgDate) + "\",\"arrival\":false,\"list\":[{\"time\":\"" + time[1]
                            + "\",\"status\":\"\",\"terminal\":\"T1\",\"gate\":\"C5\",\"aisle\":\"B\",\"destination\":[\"NRT\"],"
                            + "\"flight\":[{\"no\":\"CI 100\"}]}]},{\"date\":\"" + (day == 0 ? date : hkgDate) + "\",\"arrival\":true,"
                            + "\"list\":[{\"time\":\"" + time[1] + "\",\"status\":\"延誤 23:59\",\"terminal\":\"T1\",\"baggage\":\"\","
                            + "\"hall\":\"\",\"origin\":[\"TPE\"],\"flight\":[{\"no\":\"BR 200\"}]}]}]");
        }
    }

    protected static final String TPE_BOARD = "www.taoyuan-airport.com/uploads/flightx/a_flight_v4.txt";

    /** yyyy/MM/dd and HH:mm of now plus the given minutes. */
    protected static String[] at(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return new String[]{String.format("%tY/%<tm/%<td", calendar), String.format("%tH:%<tM", calendar)};
    }
}
