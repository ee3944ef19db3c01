/*
 * Drives the main, airline, search, flight, fare and category pages through their weather header
 * and ad code, with answers served by the test base before a page opens. Each test opens a page,
 * lets the main looper run through idle or await, then reads views, the latest toast or the
 * finishing state. The header helper turns the two header texts into one string, so a single await
 * can poll it until the weather answer has been handled.
 */
package com.evsafen.airport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.airport.JieServedTestBase;
import com.evsafen.jieairport.R;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JiePassObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The weather header of the main page, and the ads on the pages. */
public class JieAirportWeatherAndAdsTest extends JieServedTestBase {

    /**
     * Joins title and description as "title|description", so one comparison checks both texts and
     * the lambdas below can poll for a marker such as °C.
     */
    private static String header(JieAirportMainActivity main) {
        return ((TextView) main.headerLayout.findViewById(R.id.headerTitleTextView)).getText() + "|"
                + ((TextView) main.headerLayout.findViewById(R.id.headerDescTextView)).getText();
    }

    @Test
    public void weatherHeaderShowsTheAirportsCity() throws Exception {
        // Only the Wx, MinT and MaxT elements are served. The expected header reads the city and
        // MinT~MaxT in °C as the title, with the Wx text as the description.
        serve("opendata.cwa.gov.tw/api/v1/rest/datastore/F-C0032-001", "{\"records\":{\"location\":[{\"locationName\":\"臺北市\",\"weatherElement\":["
                + "{\"elementName\":\"Wx\",\"time\":[{\"parameter\":{\"parameterName\":\"短暫陣雨\"}}]},"
                + "{\"elementName\":\"MinT\",\"time\":[{\"parameter\":{\"parameterName\":\"15\"}}]},"
                + "{\"elementName\":\"MaxT\",\"time\":[{\"parameter\":{\"parameterName\":\"19\"}}]}]}]}}");
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        // Until the weather answer is handled the title holds no °C, so the lambda returns null
        // and await keeps polling.
        assertEquals("臺北市 15~19°C|短暫陣雨", await(() -> header(main).contains("°C") ? header(main) : null));

        // With the airport type switched, the weather comes from another service, looked up by
        // city name. The header takes its temp_C and the localized description, not the English
        // one.
        useType("HKG");
        serve("wttr.in/香港", "{\"current_condition\":[{\"temp_C\":\"24\",\"weatherDesc\":[{\"value\":\"Sunny\"}],\"lang_zh-tw\":[{\"value\":\"晴朗\"}]}]}");
        JieAirportMainActivity hongKong = open(JieAirportMainActivity.class);
        assertEquals("香港 24°C|晴朗", await(() -> header(hongKong).contains("°C") ? header(hongKong) : null));
    }

    @Test
    public void aFailedWeatherRequestSaysSoAndThePageGoesOn() throws Exception {
        // No weather answer is served here, so the request fails and the description shows the
        // failure text while the title still shows the city.
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        assertEquals("臺北市|天氣資料讀取失敗", await(() -> header(main).contains("失敗") ? header(main) : null));
        // The tap after the failure shows that the page's list still leads to the airline page.
        tapRow(main.findViewById(R.id.listView), "航空公司");
        assertEquals(JieAirportAirlineActivity.class, follow(main).getClass());
    }

    @Test
    public void bannersReachTheirPages() throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        // the main page's banner goes in the header, so the floating button shows
        assertEquals("廣告", ((TextView) ((android.view.ViewGroup) main.headerLayout.getChildAt(1)).getChildAt(0)).getText());

        // the page banner: shown with its line, which the flight page hides
        tapRow(main.findViewById(R.id.listView), "航空公司");
        JieAirportAirlineActivity airlines = follow(main);
        assertEquals(View.VISIBLE, airlines.bannerAdLayout.getChildAt(0).findViewById(R.id.descTextView).getVisibility());
        // in the native ad's own layout
        assertTrue(airlines.bannerAdLayout.getChildAt(0) instanceof android.widget.FrameLayout);
        // at(60) gives a date and time pair ahead of now, which serveBoards puts on the board so
        // the flight counts as upcoming.
        String[] soon = at(60);
        serveBoards(soon);
        tapRow(airlines.findViewById(R.id.listView), "中華航空 CI");
        JieAirportAirlineDetailActivity airline = follow(airlines);
        tapRow(airline.findViewById(R.id.listView), "所有出發航班");
        JieAirportSearchFlightActivity search = follow(airline);
        // Polls until the search view is visible, so the row tap below comes only after that.
        await(() -> search.searchView.getVisibility() == View.VISIBLE ? true : null);
        tapRow(search.findViewById(R.id.listView), "中華航空 CI100");
        JieAirportFlightDetailActivity detail = follow(search);
        assertEquals(View.GONE, detail.bannerAdLayout.getChildAt(0).findViewById(R.id.descTextView).getVisibility());

        // a native body banner on an empty airline list shows its media on top
        airlines.searchView.setQuery("ZZ", false);
        // Runs the work posted to the main looper, including the filter and any ad answer.
        idle();
        // The query matches no airline, so the list is empty and the body banner is shown, with
        // its media in the top slot.
        assertEquals(View.VISIBLE, airlines.bodyBannerAdLayout.getVisibility());
        assertEquals(View.VISIBLE, airlines.bodyBannerAdLayout.findViewById(R.id.topMediaLayout).getVisibility());

        // an ad row of the fare page shows its media below
        tapToolbar(detail, 1);
        JieAirportOrderTicketActivity fares = follow(detail);
        ListView listView = fares.findViewById(R.id.listView);
        // getView is called twice for row 1, with idle between them. The second call builds the
        // row with the loaded native ad, so its body text and bottom media can be checked.
        listView.getAdapter().getView(1, null, listView);
        idle();
        View adRow = listView.getAdapter().getView(1, null, listView);
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.bottomMediaLayout).getVisibility());
        assertEquals("贊助內容", ((TextView) adRow.findViewById(R.id.descTextView)).getText());
    }

    @Test
    public void anInterstitialShownRunsTheCallbackOnCloseAndOneNotLoadedOrShownAnswersFalse() throws Exception {
        JieAirportCategoryActivity categories = open(JieAirportCategoryActivity.class);
        // A one-element array lets the anonymous callback set a flag the test can read, since a
        // captured local must be effectively final.
        final boolean[] closed = {false};
        JieCallback callback = new JieCallback() {
            public void onComplete(Object data, JiePassObject passObject) {
                closed[0] = true;
            }
        };
        // Before any load there is no ad, so show answers false.
        assertFalse(categories.showInterstitialAd(callback));
        categories.loadInterstitialAd();
        idle();
        // loading again: the new ad is not loaded until it answers
        categories.loadInterstitialAd();
        // The second load replaces the first ad with one that has not answered yet, so show
        // answers false even though the first ad had loaded.
        assertFalse(categories.showInterstitialAd(callback));
        idle();
        // Once idle has delivered the load answer, show answers true.
        assertTrue(categories.showInterstitialAd(callback));
        // a shown ad is spent
        assertFalse(categories.showInterstitialAd(callback));
        // The close is posted to the main looper, so the callback runs only on the next idle.
        assertFalse(closed[0]);
        idle();
        assertTrue(closed[0]);
    }

    @Test
    public void backOnTheMainPageShowsTheExitAdThenLeaves() throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        // Back shows a toast, hides the header and shows the loading layout, instead of finishing
        // at once.
        main.onBackPressed();
        idle();
        assertEquals("離開中…", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.headerLayout.getVisibility());
        assertEquals(View.VISIBLE, main.loadingLayout.getVisibility());
        assertFalse(main.isFinishing());
        // The page finishes only after a delay, and one second of looper time covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
    }
}
