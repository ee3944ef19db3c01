/*
 * Shows the detail list for one airline received as the first pass object. The title is the
 * airline's name and code, and a toolbar entry opens JieAirportOrderTicketActivity.
 */
package com.evsafen.airport.activity;

import com.evsafen.airport.content.JieAirportAirlineDetailListContent;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.util.JiePassObject;

public class JieAirportAirlineDetailActivity extends JieUIActivity {
    private JieAirportAirlineDetailListContent airlineDetailListContent = null;
    private JieAirportAirline airline = null;

    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        // Precondition: object 0 must be a JieAirportAirline; any other type throws
        // ClassCastException, and null fails on the next line.
        this.airline = (JieAirportAirline) passObject.getObject(0);
        getSupportActionBar().setTitle(this.airline.name + " " + this.airline.code);
        this.airlineDetailListContent = new JieAirportAirlineDetailListContent();
        this.airlineDetailListContent.airline = this.airline;
        addBodyContent(this.airlineDetailListContent);
    }

    protected void addToolbarMenu() {
        super.addToolbarMenu();
        addToolbarMenu("機票比價查詢", R.drawable.ic_search);
    }

    protected void clickToolbarMenu(int position) {
        super.clickToolbarMenu(position);
        // Compared by title, so it must match the title added above.
        if (getMenuTitle(position).equals("機票比價查詢")) {
            openActivity(JieAirportOrderTicketActivity.class);
        }
    }
}
