/*
 * Shows a searchable list of airlines and narrows it as the user types. initView loads the full
 * list from JieAirportAirlineDAO, hands it to the list content and, if the first pass object is
 * set, puts that text into the search box. Each query change builds a new filtered list and swaps
 * it into the content before calling update. A toolbar entry opens JieAirportOrderTicketActivity.
 */
package com.evsafen.airport.activity;

import com.evsafen.airport.content.JieAirportAirlineListContent;
import com.evsafen.airport.data.JieAirportAirlineDAO;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUISearchActivity;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class JieAirportAirlineActivity extends JieUISearchActivity {
    /**
     * Full, unfiltered list; filtering never changes it, so every search starts again from all
     * airlines.
     */
    private ArrayList<JieAirportAirline> airlineList = new ArrayList<>();
    private JieAirportAirlineListContent airlineListContent = new JieAirportAirlineListContent();

    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        loadInterstitialAd();
        getSupportActionBar().setTitle("航空公司");
        this.searchView.setQueryHint("請輸入航空公司名稱或代號");
        this.airlineList = JieAirportAirlineDAO.getAirlineList();
        this.airlineListContent.airlineList = this.airlineList;
        addBodyContent(this.airlineListContent);
        if (passObject.getObject(0) != null) {
            String defaultSearchText = passObject.getObject(0).toString();
            // Posted so the query is set only after the current setup step finishes; submitting it
            // starts the list already filtered by the passed text.
            this.searchView.post(new Runnable() {
                public void run() {
                    JieAirportAirlineActivity.this.searchView.setQuery(defaultSearchText, true);
                }
            });
        }
    }

    /**
     * Submitting does nothing extra, because the list is already filtered on every text change.
     */
    protected void onQueryTextSubmit(String s) {
    }

    protected void onQueryTextChange(String s) {
        ArrayList<JieAirportAirline> filterList = new ArrayList<>();
        Iterator<JieAirportAirline> it = this.airlineList.iterator();
        while (it.hasNext()) {
            JieAirportAirline vo = it.next();
            // The code match ignores case, so "ci" finds code "CI", but the name match is
            // case-sensitive. An empty query matches every airline, so clearing the box brings
            // back the full list.
            if (vo.code.toUpperCase().contains(s.toUpperCase()) || vo.name.contains(s)) {
                filterList.add(vo);
            }
        }
        // The content gets a new list each time instead of having its own list edited.
        this.airlineListContent.airlineList = filterList;
        this.airlineListContent.update();
    }

    protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder adViewHolder) {
        super.setBodyBannerAdViewHolder(adViewHolder);
        adViewHolder.enableTopMedia();
    }

    protected void addToolbarMenu() {
        super.addToolbarMenu();
        addToolbarMenu("機票比價查詢", R.drawable.ic_search);
    }

    protected void clickToolbarMenu(int position) {
        super.clickToolbarMenu(position);
        // Matched by title text, so this string must stay the same as the one added in
        // addToolbarMenu.
        if (getMenuTitle(position).equals("機票比價查詢")) {
            openActivity(JieAirportOrderTicketActivity.class);
        }
    }
}
