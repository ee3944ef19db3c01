/*
 * Shows a searchable list of airlines held in the public airlineList, which the caller fills
 * before initView or before each call to update. Each row shows the airline logo, using the same
 * fallback chain as the detail page, along with its name and code and a terminal and floor
 * location line. Tapping a row opens the detail activity for that airline. update replaces the
 * rows, adds the ads again, and then switches between the list and an empty state that shows a
 * body banner ad.
 */
package com.evsafen.airport.content;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import com.evsafen.airport.activity.JieAirportAirlineDetailActivity;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.data.city.JieAirportTPEDAO;
import com.evsafen.airport.vo.JieAirportAirline;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.jieairport.R;
import com.evsafen.ui.content.JieUIListContent;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieAdTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieImageLoader;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUIListItemViewHolder;

import java.util.ArrayList;

public class JieAirportAirlineListContent extends JieUIListContent
{
    /**
     * Starts as an empty list rather than null, so initView and update work even when the caller
     * has added nothing.
     */
    public  ArrayList<JieAirportAirline> airlineList=new ArrayList<>();

    @Override
    protected void initView(View v)
    {
        super.initView(v);

        // Text for the empty state that checkDefaultLayout shows when no airline matches.
        updateDefaultLayout(R.drawable.ic_flight,
                "查無此航空公司",
                "請輸入其他關鍵字");


        addAllItems(airlineList);
        insertAdItems();
    }

    /**
     * Shared by initView and updateAdItems so both place ads the same way.
     */
    protected void insertAdItems()
    {
        insertRepeatAdItem();
    }

    /**
     * Order matters here: rows are replaced, ads are added again, and the empty check runs last
     * because it may remove every item, ads included.
     */
    public void update()
    {
        updateAllItems(airlineList);
        updateAdItems();

        checkDefaultLayout();
    }

    protected void updateAdItems()
    {
        // With exactly one item, the ad goes at index 1, right after the single airline; otherwise
        // the repeating ad layout is used.
        if(getItemListSize()==1)
        {
            insertAdItem(1);
        }
        else
        {
            insertAdItems();
        }
    }

    protected void checkDefaultLayout()
    {
        // An empty list clears every row, shows the empty state and turns on a native banner ad in
        // the activity. Any other list hides the empty state and turns that banner off.
        if(airlineList.size()==0)
        {
            removeAllItems();
            showDefaultLayout();
            activity.enableBodyBannerAd(JieAdTools.TYPE_BANNER_NATIVE);
        }
        else
        {
            hideDefaultLayout();
            activity.disableBodyBannerAd();
        }
    }

    @Override
    protected void setItemViewHolder(final JieUIListItemViewHolder listItemViewHolder, int position)
    {
        final JieAirportAirline airline=(JieAirportAirline)getItem(position);

        // The icon area is set to 45 by 65 dp on every bind; setAdViewHolder uses the same size so
        // ad rows line up with airline rows.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)listItemViewHolder.iconLayout.getLayoutParams();
        layoutParams.width= EvsaFenTools.dpToPx(45);
        layoutParams.height=EvsaFenTools.dpToPx(65);
        listItemViewHolder.iconLayout.setLayoutParams(layoutParams);

        listItemViewHolder.iconImageView.clearColorFilter();
        listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
        listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight);
        // Shows the tinted placeholder first, then tries the JieAirportFlightDAO logo and falls
        // back to the JieAirportTPEDAO logo. If both fail, the placeholder and its tint are
        // restored.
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
                                        listItemViewHolder.iconImageView.setColorFilter(JieColor.blue);
                                        listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_flight);
                                    }
                                });
                    }});

        listItemViewHolder.titleTextView.setTextColor(JieColor.primary);
        listItemViewHolder.titleTextView.setTypeface(null, Typeface.BOLD);
        listItemViewHolder.titleTextView.setText(airline.name+" "+airline.code);

        // Built the same way as on the detail page: the HKG type adds 客運大樓, other types add 航廈,
        // and the floor part is added only when floor is not empty.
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
        listItemViewHolder.valueTextView.setVisibility(View.VISIBLE);
        listItemViewHolder.valueTextView.setText("詳細資訊");
        listItemViewHolder.setValueTextViewBackgroundColor(JieColor.cyan);
        listItemViewHolder.arrowImageView.setVisibility(View.GONE);
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position)
    {
        JieAirportAirline airline=(JieAirportAirline)getItem(position);

        // The detail activity opens only when the item at this position is a non-null airline.
        if(airline!=null)
        {
            openActivity(JieAirportAirlineDetailActivity.class,airline);
        }
    }

    @Override
    protected void setAdViewHolder(JieUIListItemViewHolder listItemViewHolder, int position)
    {
        // Ad rows get the same icon size and bold primary title style as airline rows, so they
        // match the list.
        super.setAdViewHolder(listItemViewHolder, position);

        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)listItemViewHolder.iconLayout.getLayoutParams();
        layoutParams.width= EvsaFenTools.dpToPx(45);
        layoutParams.height=EvsaFenTools.dpToPx(65);
        listItemViewHolder.iconLayout.setLayoutParams(layoutParams);

        listItemViewHolder.titleTextView.setTextColor(JieColor.primary);
        listItemViewHolder.titleTextView.setTypeface(null, Typeface.BOLD);
    }
}
