/*
 * Opens the main page and checks its two toolbar items, its six menu rows and the floating button
 * that leads to the categories page.
 */
package com.evsafen.airport.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.evsafen.airport.JieServedTestBase;
import com.evsafen.jieairport.R;

import org.junit.Test;

import java.util.Arrays;

/** The main page, as the launcher starts it. */
public class JieAirportMainActivityTest extends JieServedTestBase {

    @Test
    public void mainPageShowsItsMenusAndOpensTheCategories() throws Exception {
        JieAirportMainActivity main = open(JieAirportMainActivity.class);
        assertEquals(Arrays.asList("預訂飯店住宿", "機票比價查詢"), toolbarItems(main));

        ListView listView = main.findViewById(R.id.listView);
        // Each row is title, description and an empty value.
        assertEquals(Arrays.asList(
                "航班時刻表查詢|出入境班機時刻表，即時掌握航班動態|",
                "追蹤航班|航班資訊一鍵追蹤，再次查詢省時快速|",
                "預訂飯店住宿|全球飯店搜尋引擎讓您輕鬆訂房比價|",
                "機票比價查詢|全球機票比價搜尋引擎搶訂便宜機票|",
                "航空公司|航空公司機場位置、服務電話與航班資訊|",
                "更多應用程式|開發者的其他實用應用程式|"), rows(listView));

        assertEquals(View.VISIBLE, main.floatingActionButton.getVisibility());
        // The floating button opens the categories page, titled like the main page's first row.
        main.floatingActionButton.performClick();
        JieAirportCategoryActivity categories = follow(main);
        assertEquals("航班時刻表查詢", categories.getActionBar().getTitle());
    }
}
