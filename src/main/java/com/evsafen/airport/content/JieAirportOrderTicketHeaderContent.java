/*
 * Sets up the ticket comparison header's icon, title and description, and makes both the icon and
 * the title call openSkyscannerURL on the hosting activity. Both listeners cast the activity to
 * JieAirportOrderTicketActivity, so a tap under any other activity throws ClassCastException.
 */
package com.evsafen.airport.content;

import android.view.View;

import com.evsafen.airport.activity.JieAirportOrderTicketActivity;
import com.evsafen.jieairport.R;
import com.evsafen.ui.content.JieUIHeaderContent;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JiePassObject;

public class JieAirportOrderTicketHeaderContent extends JieUIHeaderContent {

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerIconImageView.setImageResource(R.drawable.ic_search);
        headerTitleTextView.setText("機票比價查詢");
        headerDescTextView.setText("▼ 全球機票比價搜尋引擎搶訂便宜機票");
        // Only the icon and the title get listeners; the description text does nothing when
        // tapped.
        addClickListener(headerIconImageView, new JieCallback() {
            @Override
            public void onComplete(Object result, JiePassObject passObject) {
                ((JieAirportOrderTicketActivity) activity).openSkyscannerURL();
            }
        });
        addClickListener(headerTitleTextView, new JieCallback() {
            @Override
            public void onComplete(Object result, JiePassObject passObject) {
                ((JieAirportOrderTicketActivity) activity).openSkyscannerURL();
            }
        });
    }

}
