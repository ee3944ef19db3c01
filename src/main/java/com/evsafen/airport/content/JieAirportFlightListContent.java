/*
 * Shows flight search results, one row per flight, with an airline logo, schedule text and a
 * status badge; tapping a row opens the detail screen with that flight. The caller fills
 * flightList, and update() pushes it into the list, while updating() first marks every flight as
 * loading. initView shows a loading placeholder, and update() swaps to a no-results placeholder
 * when the list is empty. After each update, setUpAdItem chooses between in-list ads and the
 * activity's body banner, based on a coin flip made once in initView.
 */
package com.evsafen.airport.content;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import com.evsafen.airport.activity.JieAirportFlightDetailActivity;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.data.city.JieAirportTPEDAO;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.jieairport.R;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieAdTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieImageLoader;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieRandomTools;
import com.evsafen.ui.util.JieStringTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;

import java.util.ArrayList;

public class JieAirportFlightListContent extends JieUIListContent {

    /**
     * Filled by the caller; changes appear only after update() is called.
     */
    public ArrayList<JieAirportFlight> flightList = new ArrayList<JieAirportFlight>();

    /**
     * Drawn once per view creation and kept for all later updates, so the ad style stays the same
     * while the screen lives.
     */
    private boolean enableListAd = false;

    @Override
    protected void initView(View view) {
        enableListAd = JieRandomTools.getHalFProbability();
        super.initView(view);
        updateDefaultLayout(R.drawable.ic_flight, "正在載入航班中", "請稍等");
        showDefaultLayout();
    }

    public void updating() {
        for (JieAirportFlight flight : flightList) {
            flight.status = "載入中";
        }
        update();
    }

    public void update() {
        // A non-empty list hides the placeholder and rebinds all items. An empty list shows the
        // no-results text instead. Ads are set up in both cases.
        if(flightList.size() > 0) {
            hideDefaultLayout();
            updateAllItems(flightList);
        } else {
            updateDefaultLayout(R.drawable.ic_flight, "查無航班", "請輸入其他關鍵字");
            showDefaultLayout();
        }
        setUpAdItem();
    }

    /**
     * One flight gets a single appended ad, and more get repeated ads followed by a full refresh.
     * With list ads on, the body banner is disabled, so only one ad style shows. An empty list
     * uses the native banner and hides the footer.
     */
    protected void setUpAdItem() {
        if(flightList.size() > 0) {
            if(enableListAd) {
                if(flightList.size() == 1) {
                    addAdItem();
                } else {
                    insertRepeatAdItem();
                    refreshAllItems();
                }
                activity.disableBodyBannerAd();
            } else {
                activity.enableBodyBannerAd();
            }
            activity.footerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.enableBodyBannerAd(JieAdTools.TYPE_BANNER_NATIVE);
            activity.footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setItemViewHolder(final JieUIListItemViewHolder listItemViewHolder, int index) {
        JieAirportFlight flight = (JieAirportFlight) getItem(index);
        // A fixed 45×65 dp icon area, the same size setAdViewHolder gives ad rows, so ads line up
        // with flights.
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) listItemViewHolder.iconLayout.getLayoutParams();
        iconParams.width = EvsaFenTools.dpToPx(45);
        iconParams.height = EvsaFenTools.dpToPx(65);
        listItemViewHolder.iconLayout.setLayoutParams(iconParams);
        // The tint and generic glyph are reset first because holders are reused. Then the
        // JieAirportFlightDAO logo is tried, then the JieAirportTPEDAO logo, and success clears
        // the tint.
        listItemViewHolder.iconImageView.clearColorFilter();
        listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
        listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight);
        JieImageLoader.load(listItemViewHolder.iconImageView, JieAirportFlightDAO.getAirlineLogoURL(flight.airlineCode), new JieResponse() {
            @Override
            public void onSuccess(Object result, JiePassObject passObject) {
                listItemViewHolder.iconImageView.clearColorFilter();
            }

            @Override
            public void onFailure(String msg, JiePassObject passObject) {
                JieImageLoader.load(listItemViewHolder.iconImageView, JieAirportTPEDAO.getAirlineLogoURL(flight.airlineCode), new JieResponse() {
                    @Override
                    public void onSuccess(Object result, JiePassObject passObject) {
                        listItemViewHolder.iconImageView.clearColorFilter();
                    }

                    @Override
                    public void onFailure(String msg, JiePassObject passObject) {
                        listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
                        listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight);
                    }
                });
            }
        });


        listItemViewHolder.titleTextView.setTextColor(JieColor.primary);
        listItemViewHolder.titleTextView.setTypeface(null, Typeface.BOLD);
        listItemViewHolder.titleTextView.setText(flight.airlineName + " " + flight.airlineCode + flight.ticketNumber);

        // The date is shortened with substringAfterFrom on "/" before it is placed in the schedule
        // text.
        String shortDate = JieStringTools.substringAfterFrom(flight.date, "/");
        String value = "";
        // Arrivals read "由<origin> <date> <time>抵達" and departures read "<date> <time>
        // 前往<destination>". A non-empty terminal is appended as "(<t>大樓)" for HKG and "(<t>航廈)"
        // otherwise.
        if (flight.dir.equals("A")) {
            value = "由" + flight.destination + " " + shortDate + " " + flight.scheduledTime + "抵達";
        } else {
            value = shortDate + " " + flight.scheduledTime + " 前往" + flight.destination;
        }
        if (!flight.terminal.equals("")) {
            if (JieAirportType.getType().equals("HKG")) {
                value = value + "(" + flight.terminal + "大樓)";
            } else {
                value = value + "(" + flight.terminal + "航廈)";
            }
        }
        listItemViewHolder.descTextView.setText(value);

        listItemViewHolder.valueTextView.setVisibility(View.VISIBLE);
        listItemViewHolder.setValueTextViewBackgroundColor(flight.getStatusColor());
        // Same badge rule as the detail screen: an expired status or no estimated time shows the
        // status alone, and a three-character status drops the space before the line break.
        if (flight.status.equals("已過期") || flight.estimatedTime.equals("")) {
            listItemViewHolder.valueTextView.setText(flight.status);
        } else {
            String status = flight.status + " \n" + flight.estimatedTime;
            if (flight.status.length() == 3) {
                status = flight.status + "\n" + flight.estimatedTime;
            }
            listItemViewHolder.valueTextView.setText(status);
        }
        listItemViewHolder.arrowImageView.setVisibility(View.GONE);
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int index) {
        JieAirportFlight flight = (JieAirportFlight) getItem(index);
        // Ad rows share this list, so a null item opens nothing.
        if (flight != null) {
            openActivity(JieAirportFlightDetailActivity.class, flight);
        }
    }

    @Override
    protected void setAdViewHolder(JieUIListItemViewHolder listItemViewHolder, int index) {
        // Gives ad rows the same icon size and title style as flight rows.
        super.setAdViewHolder(listItemViewHolder, index);
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) listItemViewHolder.iconLayout.getLayoutParams();
        iconParams.width = EvsaFenTools.dpToPx(45);
        iconParams.height = EvsaFenTools.dpToPx(65);
        listItemViewHolder.iconLayout.setLayoutParams(iconParams);
        listItemViewHolder.titleTextView.setTextColor(JieColor.primary);
        listItemViewHolder.titleTextView.setTypeface(null, Typeface.BOLD);
    }

}
