package com.evsafen.airport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsafen.airport.data.JieAirportAirlineDAO;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.stub.JieStubServer;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JiePassObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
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
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            result = value.get();
        }
        return result;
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

    protected static final String TPE_BOARD = "www.taoyuan-airport.com/uploads/flightx/a_flight_v4.txt";

    /** yyyy/MM/dd and HH:mm of now plus the given minutes. */
    protected static String[] at(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return new String[]{String.format("%tY/%<tm/%<td", calendar), String.format("%tH:%<tM", calendar)};
    }
}
