/*
 * Runs the app under Robolectric as a single JUnit test against a local JieStubServer that serves
 * files from src/start/data. With no updater property it opens the main page, lets the main looper
 * run, prints the toolbar titles and every visible non-empty text, and renders the page to
 * target/main-page.png. With updater TPE, TSA or HKG it runs that class's airlineUpdater and
 * returns after the wait, and the server is stopped in finally on every path.
 */
package com.evsafen.airport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsafen.airport.activity.JieAirportMainActivity;
import com.evsafen.airport.updater.JieAirportHKGUpdater;
import com.evsafen.airport.updater.JieAirportTPEUpdater;
import com.evsafen.airport.updater.JieAirportTSAUpdater;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.stub.JieStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the launcher page under Robolectric (the host of this Android code), with the
 * server stand-in answering from src/start/data, prints the texts the page shows and writes
 * target/main-page.png. -Dairport=TSA (or KHH, HKG) chooses the airport. -Dupdater=TPE (or TSA,
 * HKG) runs that airline updater instead of the page: it prints the JSON lines of an Airline*.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JieAirportStart {

    @Test
    public void start() throws Exception {
        // The airport type is set before any updater or page runs, and it defaults to TPE.
        JieAirportType.setType(System.getProperty("airport", "TPE"));
        String updater = System.getProperty("updater", "");
        JieStubServer server = JieStubServer.startFor(new File("src/start/data"));
        try {
            if (updater.equals("TPE")) {
                JieAirportTPEUpdater.airlineUpdater();
            } else if (updater.equals("TSA")) {
                JieAirportTSAUpdater.airlineUpdater();
            } else if (updater.equals("HKG")) {
                JieAirportHKGUpdater.airlineUpdater();
            }
            // An updater value other than the three names runs nothing and, being non-empty, opens
            // no page either.
            JieAirportMainActivity main = updater.equals("") ? Robolectric.buildActivity(JieAirportMainActivity.class).setup().get() : null;
            // Fifty rounds of 100 ms of looper time plus 10 ms of real sleep let background HTTP
            // replies post their results to the main thread before anything is printed.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            if (main == null) {
                return;
            }
            Menu menu = main.toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("[toolbar] " + menu.getItem(i).getTitle());
            }
            printTexts(main.getWindow().getDecorView());

            View page = main.getWindow().getDecorView();
            // Drawing the decor view into an ARGB_8888 bitmap relies on the native graphics mode
            // set on the class; a page of zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(bitmap));
            try (FileOutputStream output = new FileOutputStream("target/main-page.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
            System.out.println("[picture] target/main-page.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first in child order and skips whole subtrees whose root is not
     * VISIBLE, so a hidden parent also hides its children's texts.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
