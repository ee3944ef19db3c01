/*
 * Renders a fixed detail list for one flight with three rows: the flight's status with its
 * estimated time, a hotel booking offer for the relevant city, and the airline with its logo and a
 * link. Each row is stored as an int type code in initView and read back through getItem when
 * binding and on click. One ad is also placed, either through insertAdItem with a random value
 * from getRandomInt(1, 2) or appended at the end, each with half probability. Binding the status
 * row records its index, so update() can redraw just that row. updating() writes a loading status
 * into the shared flight before redrawing.
 */
package com.evsafen.airport.content;

import android.view.View;

import com.evsafen.airport.activity.JieAirportAirlineActivity;
import com.evsafen.airport.activity.JieAirportAirlineDetailActivity;
import com.evsafen.airport.activity.JieAirportFlightDetailActivity;
import com.evsafen.airport.data.JieAirportAirlineDAO;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.data.city.JieAirportTPEDAO;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.jieairport.R;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieImageLoader;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieRandomTools;
import com.evsafen.ui.util.JieStringTools;
import com.evsafen.ui.util.JieTips;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;

public class JieAirportFlightDetailListContent extends JieUIListContent {

    /**
     * Flight shown by every row; bind and click code read it without null checks, so it must be
     * assigned before the list binds. updating() writes into its status.
     */
    public JieAirportFlight flight = null;

    /**
     * Index and type of the status row, captured each time row 0 binds. The zero defaults match
     * the first addItem(0), so update() targets the status row even before any bind.
     */
    private int updatePosition = 0;
    private int updateType = 0;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // These ints are the row types; the switch cases 0, 1 and 2 in setItemViewHolder and
        // clickItemViewHolder must use the same values.
        addItem(0);
        addItem(1);
        addItem(2);
        // Half the time the ad is inserted among the rows; otherwise it is appended after the
        // airline row.
        if (JieRandomTools.getHalFProbability()) {
            insertAdItem(JieRandomTools.getRandomInt(1, 2));
        } else {
            addAdItem();
        }
    }

    public void updating() {
        // Overwrites the real status with "載入中" so the status badge shows that a refresh is
        // running; only the status row is redrawn.
        flight.status = "載入中";
        update();
    }

    public void update() {
        updateItem(updatePosition, updateType);
    }

    @Override
    protected void setItemViewHolder(final JieUIListItemViewHolder listItemViewHolder, int index) {
        // Holders are reused and the airline row may hide the value view, so visibility is
        // restored before every bind.
        listItemViewHolder.valueTextView.setVisibility(View.VISIBLE);
        int type = (int) getItem(index);
        switch (type) {
            case 0: {
                updatePosition = index;
                updateType = type;
                listItemViewHolder.titleTextView.setText(flight.airlineCode + flight.ticketNumber + " 航班狀態");
                if (flight.dir.equals("A")) {
                    listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight_arrival);
                } else {
                    listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight_departure);
                }
                listItemViewHolder.iconImageView.setColorFilter(flight.getStatusColor());
                listItemViewHolder.setValueTextViewBackgroundColor(flight.getStatusColor());
                // An expired status ("已過期") or an empty estimated time shows the status alone.
                // Otherwise status and time go on two lines, and a three-character status drops
                // the space before the break: "已抵達" with time "10:20" gives "已抵達\n10:20", while a
                // two-character status gives "xx \n10:20".
                if (flight.status.equals("已過期") || flight.estimatedTime.equals("")) {
                    listItemViewHolder.valueTextView.setText(flight.status);
                } else {
                    String value = flight.status + " \n" + flight.estimatedTime;
                    if (flight.status.length() == 3) {
                        value = flight.status + "\n" + flight.estimatedTime;
                    }
                    listItemViewHolder.valueTextView.setText(value);
                }
            }
            break;
            case 1: {
                String name = "";
                // Departures name the destination. Arrivals map the current airport type to a
                // city; TPE and TSA both give 台北. Any other type leaves name empty, so the title
                // is just "飯店住宿".
                if (flight.dir.equals("D")) {
                    listItemViewHolder.titleTextView.setText(flight.destination + "飯店住宿");
                } else {
                    if (JieAirportType.getType().equals("TPE") || JieAirportType.getType().equals("TSA")) {
                        name = "台北";
                    } else if (JieAirportType.getType().equals("KHH")) {
                        name = "高雄";
                    } else if (JieAirportType.getType().equals("HKG")) {
                        name = "香港";
                    }
                    listItemViewHolder.titleTextView.setText(name + "飯店住宿");
                }
                listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
                listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_hotel);
                listItemViewHolder.valueTextView.setText("立即預訂");
                listItemViewHolder.setValueTextViewBackgroundColor(JieColor.cyan);
            }
            break;
            case 2: {
                listItemViewHolder.titleTextView.setText(flight.airlineName);
                // The icon starts as the blue-tinted generic flight glyph. The logo is first tried
                // from the JieAirportFlightDAO URL, then from the JieAirportTPEDAO URL up to two
                // times. Any success clears the tint; a final failure restores the tinted glyph.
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
                    }
                });

                listItemViewHolder.setValueTextViewBackgroundColor(JieColor.cyan);
                // The label mirrors the click branch for row 2: any matching airlines give "詳細資訊",
                // none but an entry from getOtherAirlineByCode gives "造訪網站", and neither hides the
                // value view.
                ArrayList<JieAirportAirline> airlineList = JieAirportAirlineDAO.getAirlineList(flight.airlineCode);
                listItemViewHolder.valueTextView.setVisibility(View.VISIBLE);
                if (airlineList.size() == 0) {
                    if (JieAirportAirlineDAO.getOtherAirlineByCode(flight.airlineCode) != null) {
                        listItemViewHolder.valueTextView.setText("造訪網站");
                    } else {
                        listItemViewHolder.valueTextView.setVisibility(View.GONE);
                    }
                } else {
                    listItemViewHolder.valueTextView.setText("詳細資訊");
                }
            }
            break;
        }
        // Arrow and description are hidden on every row type.
        listItemViewHolder.arrowImageView.setVisibility(View.GONE);
        listItemViewHolder.descTextView.setVisibility(View.GONE);
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int index) {
        int type = (int) getItem(index);
        switch (type) {
            case 0:
                // Confirms a manual refresh. On confirm it shows a warning, then stops the footer
                // timer, resets the last update time and calls startUpdate. This runs in the
                // interstitial's callback, or straight away when showInterstitialAd returns false.
                JieTips.show("系統每3分鐘會自動更新\n您確定需要立即更新嗎?", "立即更新", JieColor.orange, new JieCallback() {
                    @Override
                    public void onComplete(Object result, JiePassObject passObject) {
                        JieTips.show("提醒您：請勿過於頻繁更新，以免連線遭封鎖。", JieColor.orange);
                        if (activity.showInterstitialAd(new JieCallback() {
                            @Override
                            public void onComplete(Object result, JiePassObject passObject) {
                                ((JieAirportFlightDetailActivity) activity).flightUpdateTimerStatusFooter.stop();
                                ((JieAirportFlightDetailActivity) activity).flightUpdateTimerStatusFooter.resetLastUpdateTime();
                                ((JieAirportFlightDetailActivity) activity).startUpdate();
                            }
                        }) == false) {
                            ((JieAirportFlightDetailActivity) activity).flightUpdateTimerStatusFooter.stop();
                            ((JieAirportFlightDetailActivity) activity).flightUpdateTimerStatusFooter.resetLastUpdateTime();
                            ((JieAirportFlightDetailActivity) activity).startUpdate();
                        }
                    }
                });
                break;
            case 1: {
                // Uses the same city mapping as the bind. TPE and TSA take separate branches but
                // set the same name.
                JieLocation location = new JieLocation();
                if (flight.dir.equals("D")) {
                    location.name = flight.destination;
                } else {
                    if (JieAirportType.getType().equals("TPE")) {
                        location.name = "台北";
                    } else if (JieAirportType.getType().equals("TSA")) {
                        location.name = "台北";
                    } else if (JieAirportType.getType().equals("KHH")) {
                        location.name = "高雄";
                    } else if (JieAirportType.getType().equals("HKG")) {
                        location.name = "香港";
                    }
                }
                // A name containing "(" is cut with substringTo at that character before it is
                // used as both name and city.
                if (location.name.contains("(")) {
                    location.name = JieStringTools.substringTo(location.name, "(");
                }
                location.city = location.name;
                activity.openHotelSiteActivity(location);
            }
            break;
            case 2: {
                // One match opens that airline's detail, and several open the airline list keyed
                // by the first match's code. With no match, the other-airline entry's URL is
                // opened if it exists.
                ArrayList<JieAirportAirline> airlineList = JieAirportAirlineDAO.getAirlineList(flight.airlineCode);
                if (airlineList.size() > 0) {
                    if (airlineList.size() == 1) {
                        openActivity(JieAirportAirlineDetailActivity.class, airlineList.get(0));
                    } else {
                        openActivity(JieAirportAirlineActivity.class, airlineList.get(0).code);
                    }
                } else {
                    JieAirportAirline otherAirline = JieAirportAirlineDAO.getOtherAirlineByCode(flight.airlineCode);
                    if (otherAirline != null) {
                        EvsaFenTools.openURL(otherAirline.url);
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void setNativeAdViewHolder(JieUINativeAdViewHolder nativeAdViewHolder, int index) {
        super.setNativeAdViewHolder(nativeAdViewHolder, index);
        // Only a native ad in the last position gets bottom media enabled.
        if (index == (getItemListSize() - 1)) {
            nativeAdViewHolder.enableBottimMedia();
        }
    }

    @Override
    protected void setAdViewHolder(JieUIListItemViewHolder listItemViewHolder, int index) {
        super.setAdViewHolder(listItemViewHolder, index);
        // An ad row shows its description only in the last position and hides it elsewhere, since
        // holders are reused.
        if (index == (getItemListSize() - 1)) {
            listItemViewHolder.descTextView.setVisibility(View.VISIBLE);
        } else {
            listItemViewHolder.descTextView.setVisibility(View.GONE);
        }
    }

}
