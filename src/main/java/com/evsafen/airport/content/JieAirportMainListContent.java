/*
 * Builds the app's main menu from five activity entries: flight schedule lookup, tracked flights,
 * hotel booking, ticket price comparison and airlines. Each entry has a title, subtitle, target
 * activity, icon and color. addMoreMenu is called after these five, so its entries are added after
 * them.
 */
package com.evsafen.airport.content;

import android.view.View;

import com.evsafen.airport.activity.JieAirportAirlineActivity;
import com.evsafen.airport.activity.JieAirportCategoryActivity;
import com.evsafen.airport.activity.JieAirportFavoriteActivity;
import com.evsafen.airport.activity.JieAirportOrderTicketActivity;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUIHotelSiteActivity;
import com.evsafen.ui.content.JieUIMainListContent;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.vo.JieMenu;

public class JieAirportMainListContent extends JieUIMainListContent {

    @Override
    protected void initView(View view) {
        super.initView(view);

        addMenu(JieMenu.TYPE_ACTIVITY, "航班時刻表查詢", "出入境班機時刻表，即時掌握航班動態", JieAirportCategoryActivity.class, "", R.drawable.ic_flight_departure, JieColor.green);
        addMenu(JieMenu.TYPE_ACTIVITY, "追蹤航班", "航班資訊一鍵追蹤，再次查詢省時快速", JieAirportFavoriteActivity.class, "", R.drawable.ic_favorite, JieColor.red);
        addMenu(JieMenu.TYPE_ACTIVITY, "預訂飯店住宿", "全球飯店搜尋引擎讓您輕鬆訂房比價", JieUIHotelSiteActivity.class, "", R.drawable.ic_hotel, JieColor.blue);
        addMenu(JieMenu.TYPE_ACTIVITY, "機票比價查詢", "全球機票比價搜尋引擎搶訂便宜機票", JieAirportOrderTicketActivity.class, "", R.drawable.ic_search, JieColor.cyanDark);
        addMenu(JieMenu.TYPE_ACTIVITY, "航空公司", "航空公司機場位置、服務電話與航班資訊", JieAirportAirlineActivity.class, "", R.drawable.ic_flight, JieColor.purple);

        addMoreMenu();
    }

}
