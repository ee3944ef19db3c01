/*
 * Shows a menu of six flight timetable categories, shown in the order they are added. Each
 * category pairs a direction code, "D" for departure or "A" for arrival, with a title, a subtitle,
 * a matching icon and a color. Each color covers one departure and one arrival entry.
 */
package com.evsafen.airport.activity;

import com.evsafen.airport.content.JieAirportCategoryListContent;
import com.evsafen.airport.vo.JieAirportCategory;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;

public class JieAirportCategoryActivity extends JieUIActivity {
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        getSupportActionBar().setTitle("航班時刻表查詢");
        JieAirportCategoryListContent content = new JieAirportCategoryListContent();
        // Entries alternate D then A, and each pair shares a color: green, then orange, then blue.
        content.categorieList.add(new JieAirportCategory("D", "即時出發航班", "目前時段出發班機時刻表", R.drawable.ic_flight_departure, JieColor.green));
        content.categorieList.add(new JieAirportCategory("A", "即時抵達航班", "目前時段抵達班機時刻表", R.drawable.ic_flight_arrival, JieColor.green));
        content.categorieList.add(new JieAirportCategory("D", "出發異動航班", "所有出發異動班機時刻表", R.drawable.ic_flight_departure, JieColor.orange));
        content.categorieList.add(new JieAirportCategory("A", "抵達異動航班", "所有抵達異動班機時刻表", R.drawable.ic_flight_arrival, JieColor.orange));
        content.categorieList.add(new JieAirportCategory("D", "所有出發航班", "所有時段出發班機時刻表", R.drawable.ic_flight_departure, JieColor.blue));
        content.categorieList.add(new JieAirportCategory("A", "所有抵達航班", "所有時段抵達班機時刻表", R.drawable.ic_flight_arrival, JieColor.blue));
        addBodyContent(content);
    }

    protected void addToolbarMenu() {
        super.addToolbarMenu();
        addToolbarMenu("機票比價查詢", R.drawable.ic_search);
    }

    protected void clickToolbarMenu(int position) {
        super.clickToolbarMenu(position);
        // Matched by title text, so this must equal the title added in addToolbarMenu.
        if (getMenuTitle(position).equals("機票比價查詢")) {
            openActivity(JieAirportOrderTicketActivity.class);
        }
    }
}
