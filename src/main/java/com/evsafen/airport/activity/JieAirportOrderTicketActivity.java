/*
 * Builds the ticket-booking screen from a fixed header content and a list content below it. The
 * header height is set before the header is added. A toolbar item, matched by its position, opens
 * an external web page.
 */
package com.evsafen.airport.activity;

import com.evsafen.airport.content.JieAirportOrderTicketHeaderContent;
import com.evsafen.airport.content.JieAirportOrderTicketListContent;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JiePassObject;

public class JieAirportOrderTicketActivity extends JieUIActivity {

    private JieAirportOrderTicketHeaderContent orderTicketHeaderContent = null;
    private JieAirportOrderTicketListContent orderTicketListContent = null;

    protected void initView(JiePassObject passObject) {
        super.initView(passObject);

        getSupportActionBar().setTitle("預訂機票");

        // The header height is set to 120 before the header content is added.
        setHeaderContentHeight(120);

        addHeaderContent(orderTicketHeaderContent = new JieAirportOrderTicketHeaderContent());
        addBodyContent(orderTicketListContent = new JieAirportOrderTicketListContent());
    }

    // 設定toolbar的menu選項
    protected void addToolbarMenu() {
        super.addToolbarMenu();

        addToolbarMenu("機票比價查詢", R.drawable.ic_search);
    }

    // 當toolbar的任何選項被選取時
    protected void clickToolbarMenu(int position) {
        super.clickToolbarMenu(position);

        // Position 1 is assumed to be the item added here. This depends on how many items
        // super.addToolbarMenu adds before it.
        if (position == 1) {
            openSkyscannerURL();
        }
    }

    // 開啟Skyscanner的URL
    public void openSkyscannerURL() {
        // A hard-coded web address is passed to EvsaFenTools.openURL.
        EvsaFenTools.openURL("http://www.anrdoezrs.net/click-PUBLISHER_ID-AD_ID");
    }
}
