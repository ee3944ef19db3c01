/*
 * Shows the detail page for one airline as five fixed rows: location, service phone, website with
 * logo, all departures and all arrivals, plus one ad row. Rows are stored as integer type codes,
 * and both binding and click handling switch on those codes, reading every value from the airline
 * field. Tapping a row opens the map URL, dials the phone, opens the website, or starts
 * JieAirportSearchFlightActivity. That activity gets a departure or arrival category whose default
 * search text is the airline code, so its list opens already narrowed to this airline.
 */
package com.evsafen.airport.content;

import android.view.View;

import com.evsafen.airport.activity.JieAirportSearchFlightActivity;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.data.city.JieAirportTPEDAO;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.airport.vo.JieAirportCategory;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.jieairport.R;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieImageLoader;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieRandomTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

public class JieAirportAirlineDetailListContent extends JieUIListContent
{
    /**
     * Must be set before rows are bound or clicked, because every case in both switches reads it.
     */
    public JieAirportAirline airline=null;

    /**
     * Holds the category built by the last departure or arrival click and passed to the search
     * activity.
     */
    private JieAirportCategory currentSelectedCategory=null;

    @Override
    protected void initView(View v)
    {
        super.initView(v);

        // Items are the integer codes 0 to 4, not data objects; the codes decide what each row
        // shows and does.
        addItem(0);
        addItem(1);
        addItem(2);
        addItem(3);
        addItem(4);

        // The ad row's place varies each time the view opens. On a random half of openings it is
        // inserted at a random index from getRandomInt(3); otherwise addAdItem places it.
        if(JieRandomTools.getHalFProbability())
        {
            insertAdItem(JieRandomTools.getRandomInt(3));
        }
        else
        {
            addAdItem();
        }
    }

    @Override
    protected int getItemViewSource()
    {
        return R.layout.jie_ui_layout_list_item;
    }

    @Override
    protected void setItemViewHolder(final JieUIListItemViewHolder listItemViewHolder, int position)
    {
        // Set on every bind, so each of these rows shows the value button and hides the arrow.
        listItemViewHolder.valueTextView.setVisibility(View.VISIBLE);
        listItemViewHolder.arrowImageView.setVisibility(View.GONE);

        int type=(Integer)getItem(position);

        switch (type)
        {
            case 0:
                listItemViewHolder.titleTextView.setText("機場位置");
                listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_place);
                listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);

                // Built from the terminal and floor. With terminal "1" and floor "3" outside HKG,
                // this gives "機場位置：1航廈3樓". For HKG the terminal suffix is 客運大樓, and an empty floor
                // leaves out the floor part.
                String locationText="機場位置："+airline.terminal;

                if(JieAirportType.getType().equals("HKG"))
                {
                    locationText+="客運大樓";
                }
                else
                {
                    locationText+="航廈";
                }

                if(!airline.floor.equals(""))
                {
                    locationText+=airline.floor+"樓";
                }

                listItemViewHolder.descTextView.setText(locationText);
                listItemViewHolder.valueTextView.setText("位置圖");
                listItemViewHolder.setValueTextViewBackgroundColor(JieColor.cyan);
                break;
            case 1:
                listItemViewHolder.titleTextView.setText("服務電話");
                listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_phone);
                listItemViewHolder.iconImageView.setColorFilter(JieColor.green);
                listItemViewHolder.descTextView.setText(airline.phone);
                listItemViewHolder.valueTextView.setText("撥打電話");
                listItemViewHolder.setValueTextViewBackgroundColor(JieColor.cyan);
                break;
            case 2:
                listItemViewHolder.titleTextView.setText(airline.name);

                // Starts with the tinted flight icon as a placeholder, so the row shows an icon
                // while the logo loads; the tint is cleared only when a logo actually loads.
                listItemViewHolder.iconImageView.clearColorFilter();
                listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
                listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight);
                // Tries the logo address from JieAirportFlightDAO first and, on failure, falls
                // back to the address from JieAirportTPEDAO. The callbacks capture the final view
                // holder so they can update it when each load ends.
                JieImageLoader.load(listItemViewHolder.iconImageView,
                        JieAirportFlightDAO.getAirlineLogoURL(airline.code), new JieResponse()
                        {
                            @Override
                            public void onSuccess(Object data, JiePassObject passObject)
                            {
                                listItemViewHolder.iconImageView.clearColorFilter();
                            }

                            @Override
                            public void onFailure(String error, JiePassObject passObject)
                            {
                                JieImageLoader.load(listItemViewHolder.iconImageView,
                                        JieAirportTPEDAO.getAirlineLogoURL(airline.code), new JieResponse()
                                        {
                                            @Override
                                            public void onSuccess(Object data, JiePassObject passObject)
                                            {
                                                listItemViewHolder.iconImageView.clearColorFilter();
                                            }

                                            @Override
                                            public void onFailure(String error, JiePassObject passObject)
                                            {
                                                JieImageLoader.load(listItemViewHolder.iconImageView,
                                                        JieAirportTPEDAO.getAirlineLogoURL(airline.code), new JieResponse()
                                                        {
                                                            @Override
                                                            public void onSuccess(Object data, JiePassObject passObject)
                                                            {
                                                                listItemViewHolder.iconImageView.clearColorFilter();
                                                            }
                                                            @Override
                                                            public void onFailure(String error, JiePassObject passObject)
                                                            {
                                                                // Every logo attempt failed, so the tinted
                                                                // placeholder icon is restored.
                                                                listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
                                                                listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight);
                                                            }
                                                        });
                                            }
                                        });
                            }
                        });

                listItemViewHolder.descTextView.setText("官方網站");
                listItemViewHolder.valueTextView.setText("造訪網站");
                listItemViewHolder.setValueTextViewBackgroundColor(JieColor.cyan);
                break;
            case 3:
                listItemViewHolder.titleTextView.setText("所有出發航班");
                listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight_departure);
                listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
                listItemViewHolder.descTextView.setText(airline.name+"出發航班");
                listItemViewHolder.valueTextView.setText("查詢");
                listItemViewHolder.setValueTextViewBackgroundColor(JieColor.blue);
                break;
            case 4:
                listItemViewHolder.titleTextView.setText("所有抵達航班");
                listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight_arrival);
                listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
                listItemViewHolder.descTextView.setText(airline.name+"抵達航班");
                listItemViewHolder.valueTextView.setText("查詢");
                listItemViewHolder.setValueTextViewBackgroundColor(JieColor.blue);
                break;
        }
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position)
    {
        // Uses the same type codes as setItemViewHolder: 0 opens the map, 1 dials, 2 opens the
        // site, and 3 and 4 open the flight search.
        int type=(Integer)getItem(position);

        switch (type)
        {
            case 0:
                EvsaFenTools.openURL(airline.map);
                break;
            case 1:
                EvsaFenTools.call(airline.phone);
                break;
            case 2:
                EvsaFenTools.openURL(airline.url);
                break;
            case 3:

                 // Type "D" with defaultSearchText set to the airline code. The search activity
                 // applies that code as its query after the first load, so only this airline's
                 // departures are listed.
                 currentSelectedCategory=new JieAirportCategory("D",
                        "所有出發航班",
                        "所有時段出發班機時刻表",
                        R.drawable.ic_flight_departure,
                        JieColor.blue);
                currentSelectedCategory.defaultSearchText=airline.code;
                openActivity(JieAirportSearchFlightActivity.class, currentSelectedCategory);
                break;
            case 4:
                 // Same as the departure case, but with type "A", so the search opens on this
                 // airline's arrivals.
                 currentSelectedCategory=new JieAirportCategory("A",
                        "所有抵達航班",
                        "所有時段抵達班機時刻表",
                        R.drawable.ic_flight_arrival,
                        JieColor.blue);
                currentSelectedCategory.defaultSearchText=airline.code;
                openActivity(JieAirportSearchFlightActivity.class, currentSelectedCategory);
                break;
        }
    }

    @Override
    protected void setNativeAdViewHolder(JieUINativeAdViewHolder nativeAdViewHolder,int position)
    {
        super.setNativeAdViewHolder(nativeAdViewHolder,position);

        // Only an ad that sits at the last position turns on bottom media.
        if(position==(getItemListSize()-1))
        {
            nativeAdViewHolder.enableBottimMedia();
        }
    }
}
