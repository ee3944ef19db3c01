/*
 * Builds a list screen with one row per airport category and one native ad row. The ad row is
 * placed either at the top or at the end, chosen at random each time the view is built. Each
 * category row shows its icon, title and description, plus a "查詢" badge tinted in the category
 * colour. Tapping a row stores that category and opens the flight search activity with it.
 */
package com.evsafen.airport.content;

import android.view.View;

import com.evsafen.airport.activity.JieAirportSearchFlightActivity;
import com.evsafen.airport.vo.JieAirportCategory;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.util.JieRandomTools;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

import java.util.ArrayList;

public class JieAirportCategoryListContent extends JieUIListContent {

    /**
     * initView reads this list only once to build the rows, so it must be filled before the view
     * is initialised.
     */
    public ArrayList<JieAirportCategory> categorieList = new ArrayList<>();

    private JieAirportCategory currentSelectedCategory = null;

    protected void initView(View view) {
        super.initView(view);

        for (JieAirportCategory airportCategory: categorieList) {
            addItem(airportCategory);
        }

        // When getHalFProbability() returns true, the ad goes in at index 0, above the first
        // category. Otherwise it is appended after the last category.
        if (JieRandomTools.getHalFProbability()) {
            insertAdItem(0);
        }
        else {
            addAdItem();
        }
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
        JieAirportCategory airportCategory = (JieAirportCategory) getItem(position);

        // iconColor tints both the icon and the badge background, so each row's badge matches its
        // icon.
        listItemViewHolder.iconImageView.setImageResource(airportCategory.iconSource);
        listItemViewHolder.iconImageView.setColorFilter(airportCategory.iconColor);
        listItemViewHolder.titleTextView.setText(airportCategory.title);
        listItemViewHolder.descTextView.setText(airportCategory.desc);
        listItemViewHolder.valueTextView.setVisibility(View.VISIBLE);
        listItemViewHolder.valueTextView.setText("查詢");
        listItemViewHolder.setValueTextViewBackgroundColor(airportCategory.iconColor);
        listItemViewHolder.arrowImageView.setVisibility(View.GONE);
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
        currentSelectedCategory = (JieAirportCategory) getItem(position);
        openActivity(JieAirportSearchFlightActivity.class, currentSelectedCategory);
    }

    @Override
    protected void setNativeAdViewHolder(JieUINativeAdViewHolder nativeAdViewHolder, int position) {
        super.setNativeAdViewHolder(nativeAdViewHolder, position);
        // Only an ad in the last slot gets bottom media. For example, with 3 categories and the ad
        // appended, the size is 4 and the ad sits at 3. An ad inserted at 0 skips this branch.
        if (position == getItemListSize() - 1) {
            nativeAdViewHolder.enableBottimMedia();
        }
    }

}
