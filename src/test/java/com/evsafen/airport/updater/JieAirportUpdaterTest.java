/*
 * Runs each airline updater with System.out swapped for a UTF-8 buffer, and keeps the printed
 * lines that end in "},", one per airline. run polls the buffer until enough lines have appeared,
 * then puts the old stream back. The TPE output is also checked against the bundled
 * AirlineTPE.json asset. The HKG and TSA updaters are given served pages, and their printed
 * objects are checked field by field.
 */
package com.evsafen.airport.updater;

import static org.junit.Assert.assertEquals;

import com.evsafen.airport.JieServedTestBase;
import com.evsafen.ui.util.JieIOTools;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The airline updaters print one JSON object and a comma for each airline of their page. */
public class JieAirportUpdaterTest extends JieServedTestBase {

    /**
     * Written by the swapped stream and read by the polling lambda. JUnit 4 makes a new instance
     * for each test, so every test starts with an empty buffer.
     */
    private ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Runs the updater with stdout caught, until it has printed the given number of airlines. */
    private ArrayList<String> run(Runnable updater, int count) throws Exception {
        // The old stream is kept so the finally block can put it back even when the updater or the
        // wait throws.
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            updater.run();
            // The updater may print after it returns, so the lines are counted inside await rather
            // than right after run.
            return await(() -> {
                ArrayList<String> lines = new ArrayList<>();
                // The whole buffer is decoded on each poll, so every poll sees all output so far.
                // Only lines ending in }, count, which leaves out the brackets and any other
                // output.
                for (String line : new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                    if (line.endsWith("},")) {
                        lines.add(line);
                    }
                }
                // Returning null keeps await polling. The check is at least count, so more lines
                // may come back.
                return lines.size() >= count ? lines : null;
            });
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void tpeUpdaterCutsTheSavedPages() throws Exception {
        ArrayList<String> lines = run(JieAirportTPEUpdater::airlineUpdater, 5);
        assertEquals("{\"name\":\"中華航空\",\"code\":\"CI\",\"url\":\"https://www.china-airlines.com\",\"content\":\"第二航廈 3樓 報到櫃檯\","
                + "\"phone\":\"(02)412-9000\",\"terminal\":\"二\",\"floor\":\"3\",\"map\":\"https://www.taoyuan-airport.com/uploads/airline_map/CI.jpg\"},", lines.get(0));
        // a phone cell without a 0 is no phone
        assertEquals("", lines.get(4).replaceAll(".*\"phone\":\"([^\"]*)\".*", "$1"));
        // Exactly five airline lines are expected.
        assertEquals(5, lines.size());
        // the asset is what the updater prints over its saved pages
        assertEquals("[\n" + String.join("\n", lines).replaceAll(",$", "") + "\n]\n", JieIOTools.readAssets("AirlineTPE.json"));
    }

    @Test
    public void hkgUpdaterCutsTheAirlinePage() throws Exception {
        // Each airline is a data div: the name comes from the image alt, the code from codeData,
        // the phone from the tel span, the site from the labelled link and the terminal from its
        // span. The map link is built from data-map-location. content repeats the code and floor
        // stays empty.
        serve("www.hongkongairport.com/tc/flights/airlines-information/airlines.page", "<html><div class=\"airlineResultDataBox box ani\">"
                + "<div class=\"data accordionItemMobile\" id=\"a1\"><img src=\"/iwov-resources/image/airline-information/wmoCX.gif\" alt=\"國泰航空\">"
                + "<div class=\"codeData\" data-text=\"編號\">CX</div><div class=\"enquiriesData\" data-text=\"一般查詢\"><span class=\"tel\">+852 2747 3333</span>"
                + "</div><a aria-label=\"航空公司網站 國泰航空\" href=\"https://www.cathaypacific.com\"><span>網站</span></a>"
                + "<span aria-label=\"客運大樓 一號\">一號</span><a data-map-location=\"CX01\">地圖</a></div>"
                + "</div><a class=\"btnCTA loadMore\">更多</a></html>");
        assertEquals(Arrays.asList("{\"name\":\"國泰航空\",\"code\":\"CX\",\"url\":\"https://www.cathaypacific.com\",\"content\":\"CX\","
                + "\"phone\":\"+852 2747 3333\",\"terminal\":\"一號\",\"floor\":\"\",\"map\":\"https://www.hongkongairport.com/tc/map/index.page#checkIn_CX01\"},"),
                run(JieAirportHKGUpdater::airlineUpdater, 1));
    }

    @Test
    public void tsaUpdaterPostsAndNamesTheCodes() throws Exception {
        // The rows give full names, locations and IDs but no codes. The expected output drops the
        // trailing 公司, takes the code from the name, splits terminal and floor out of Loacation
        // and builds the map link from ID.
        serve("www.tsa.gov.tw/api/flightCounter/Paging", "{\"rows\":["
                + "{\"Name\":\"長榮航空公司\",\"Loacation\":\"第一航廈 1樓\",\"Service\":\"(02)2501-1999\",\"ID\":\"7\",\"Link\":\"https://www.evaair.com\"},"
                + "{\"Name\":\"東方航空\",\"Loacation\":\"第二航廈\",\"Service\":\"\",\"ID\":\"8\",\"Link\":\"\"},"
                + "{\"Name\":\"某某航空\",\"Loacation\":\"\",\"Service\":\"\",\"ID\":\"9\",\"Link\":\"\"}]}");
        ArrayList<String> lines = run(JieAirportTSAUpdater::airlineUpdater, 6);
        assertEquals("{\"name\":\"長榮航空\",\"code\":\"BR\",\"url\":\"https://www.evaair.com\",\"content\":\"第一航廈 1樓\",\"phone\":\"(02)2501-1999\","
                + "\"terminal\":\"一\",\"floor\":\"1\",\"map\":\"https://www.tsa.gov.tw/Content/Uploads/FlightCounter/7.jpg\"},", lines.get(0));
        // A location without a floor still gives the terminal 二.
        assertEquals("MU|二", lines.get(1).replaceAll(".*\"code\":\"([^\"]*)\".*\"terminal\":\"([^\"]*)\".*", "$1|$2"));
        // A name with no known code and an empty location give an empty code and terminal.
        assertEquals("|", lines.get(2).replaceAll(".*\"code\":\"([^\"]*)\".*\"terminal\":\"([^\"]*)\".*", "$1|$2"));
    }
}
