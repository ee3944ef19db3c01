/*
 * The airport app's start screen is built on the weather main activity. It first clears the flight
 * list held in JieAirportFlightDAO, then adds the main list content and a floating button that
 * opens the category screen. The weather header is built differently when the airport type is
 * "HKG". A toolbar item opens the ticket screen.
 */
package com.evsafen.airport.activity;

import com.evsafen.airport.content.JieAirportMainListContent;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.jieairport.R;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.weather.activity.JieWeatherMainActivity;
import com.evsafen.weather.content.JieWeatherContent;

public class JieAirportMainActivity extends JieWeatherMainActivity {

    protected void initView(JiePassObject passObject) {
        super.initView(passObject);

        // The flight list in JieAirportFlightDAO is cleared each time this screen is built.
        JieAirportFlightDAO.clearFlightList();

        addBodyContent(new JieAirportMainListContent());

        // Whether the floating button is enabled comes from enableHeaderOrBodyBannerAd().
        enableFloatingActionButton(enableHeaderOrBodyBannerAd(), new JieCallback() {
            public void onComplete(Object data, JiePassObject passObject) {
                openActivity(JieAirportCategoryActivity.class);
            }
        });
    }

    protected void setUpWeatherContent() {
        // Only for type "HKG" is a global weather content with default city "香港" built here. Its
        // weather is loaded once the header reports completion, and every other type uses the
        // inherited setup.
        if (JieAirportType.getType().equals("HKG")) {
            weatherContent = new JieWeatherContent();
            weatherContent.isGlobalWeather = true;
            weatherContent.defaultCity = "香港";
            addHeaderContent(weatherContent);
            addHeaderContentCompleteCallback(new JieCallback() {
                public void onComplete(Object data, JiePassObject passObject) {
                    weatherContent.updateWeather();
                }
            });
        } else {
            super.setUpWeatherContent();
        }
    }

    // 設定toolbar的menu選項
    protected void addToolbarMenu() {
        super.addToolbarMenu();

        addToolbarMenu("機票比價查詢", R.drawable.ic_search);
    }

    // 當toolbar的任何選項被選取時
    protected void clickToolbarMenu(int position) {
        super.clickToolbarMenu(position);

        // The title is matched, not the position, so items the superclass adds before this one
        // don't shift the check.
        String title = getMenuTitle(position);

        if (title.equals("機票比價查詢")) {
            openActivity(JieAirportOrderTicketActivity.class);
        }
    }
}
