/*
 * Shows the user's favourite flights on top of the flight list content. Rows can be reordered by
 * long-press drag, and each swap is mirrored into flightList and JieAirportFavoriteDAO. In delete
 * mode, tapping a row asks for confirmation, may show an interstitial ad first, and then removes
 * the flight from flightList, the rows and the DAO. flightList and the row list are kept
 * index-aligned, because every removal and swap uses the same index on both. When flightList is
 * empty, checkDefault replaces the rows with a placeholder whose button leads back to the category
 * screen.
 */
package com.evsafen.airport.content;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.evsafen.airport.activity.JieAirportCategoryActivity;
import com.evsafen.airport.data.JieAirportFavoriteDAO;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.jieairport.R;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieAdTools;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieResource;
import com.evsafen.ui.util.JieTips;
import com.evsafen.ui.view.JieUIListItemViewHolder;

public class JieAirportFavoriteListContent extends JieAirportFlightListContent {

    /**
     * Read by setItemViewHolder and clickItemViewHolder. enableDeleteMode changes it and also
     * redraws the rows.
     */
    public boolean isDeleteMode = false;

    protected void initView(View view) {
        super.initView(view);

        enableLongPressDrag(true);
    }

    @Override
    public void update() {
        super.update();
        // Runs after the base update so the empty check sees flightList as the base update left
        // it.
        checkDefault();
    }

    @Override
    protected void setUpAdItem() {
        // An empty list gets no ad at all. If the flights reach the visible row count minus one, a
        // body banner is used instead of an in-list ad. For example, if getVisibleItemCount(80)
        // returns 8, then 7 or more flights show the banner and 6 or fewer get an appended ad row.
        if(flightList.size() > 0) {
            if(flightList.size() >= activity.getVisibleItemCount(80) - 1) {
                // The visibility check stops the banner from being enabled again on every update.
                if (activity.bodyBannerAdLayout.getVisibility() != View.VISIBLE){
                    activity.enableBodyBannerAd();
                }
            }
            else {
                activity.disableBodyBannerAd();
                addAdItem();
            }
        }
    }

    @Override
    protected void setItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
        super.setItemViewHolder(listItemViewHolder, position);

        // Applied after the base binding, so the flight's title and description stay and only the
        // icon and badge change to cancel styling.
        if (isDeleteMode) {
            listItemViewHolder.iconImageView.setImageResource(R.drawable.ic_cancel);
            listItemViewHolder.iconImageView.setColorFilter(JieColor.red);
            listItemViewHolder.valueTextView.setText("取消追蹤");
            listItemViewHolder.setValueTextViewBackgroundColor(JieColor.accent);
        }
    }

    @Override
    protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
        if (isDeleteMode) {

            final JieAirportFlight flight = (JieAirportFlight) getItem(position);

            // The tapped position travels through the JieCallback constructor and is read back
            // with passObject.getObject(0). The flight is captured as final for the inner
            // callbacks.
            JieTips.show("確定要取消追蹤航班" + flight.airlineCode + flight.ticketNumber + "嗎?", "取消追蹤", JieColor.red, new JieCallback(position) {
                @Override
                public void onComplete(Object data, JiePassObject passObject) {
                    final int i = (int) passObject.getObject(0);

                    // If showInterstitialAd returns false, the removal runs here straight away. If
                    // it returns true, the removal is left to the callback passed in, which
                    // carries the same index.
                    if (!activity.showInterstitialAd(new JieCallback(i) {
                        @Override
                        public void onComplete(Object data, JiePassObject passObject) {
                            int index = (int) passObject.getObject(0);
                            cancelFavorite(flight, index);
                        }
                    })) {
                        cancelFavorite(flight, i);
                    }
                }
            });
        }
        else {
            super.clickItemViewHolder(listItemViewHolder, position);
        }
    }

    private void cancelFavorite(JieAirportFlight flight, int index) {
        // flightList and the rows are removed at the same index to keep them aligned.
        // refreshAllItems then rebinds the remaining rows to their shifted positions.
        flightList.remove(index);
        removeItem(index);

        JieAirportFavoriteDAO.remove(flight);

        refreshAllItems();

        JieTips.show("已取消追蹤航班" + flight.airlineCode + flight.ticketNumber, JieColor.orange);

        // checkDefault switches to the placeholder if this was the last flight.
        checkDefault();

        if (getItemListSize() == 0) {
            activity.updateToolbarMenuColor(2, JieColor.white);
        }
    }

    private void checkDefault() {
        // Restyles the placeholder text into a 92×42dp button with a 21dp corner radius. Because
        // 21 is half the height, the ends are fully round.
        if (flightList.size() == 0) {
            removeAllItems();

            LinearLayout.LayoutParams defaultDescTextViewLayoutParams = (LinearLayout.LayoutParams) defaultDescTextView.getLayoutParams();
            defaultDescTextViewLayoutParams.width = EvsaFenTools.dpToPx(92);
            defaultDescTextViewLayoutParams.height = EvsaFenTools.dpToPx(42);
            defaultDescTextViewLayoutParams.setMargins(0, EvsaFenTools.dpToPx(20), 0, 0);
            defaultDescTextView.setLayoutParams(defaultDescTextViewLayoutParams);
            defaultDescTextView.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(21), JieColor.accent));
            defaultDescTextView.setTextColor(JieColor.white);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                defaultDescTextView.setElevation(10.0f);
            }

            // The button finishes this activity before opening the category screen.
            addClickListener(defaultDescTextView, new JieCallback() {
                @Override
                public void onComplete(Object data, JiePassObject passObject) {
                    activity.finish();
                    openActivity(JieAirportCategoryActivity.class);
                }
            });

            updateDefaultLayout(R.drawable.ic_favorite, "目前沒有最愛站點", "按此查詢");
            showDefaultLayout();

            // With no flights, a native-type banner is shown and the footer is hidden.
            activity.enableBodyBannerAd(JieAdTools.TYPE_BANNER_NATIVE);
            activity.footerLayout.setVisibility(View.GONE);
        }
        else {
            hideDefaultLayout();
        }
    }

    public void enableDeleteMode(boolean enable) {
        isDeleteMode = enable;

        refreshAllItems();

        // Leaving delete mode calls update(), which reloads the list and reruns checkDefault.
        // Entering delete mode only redraws the rows.
        if (!isDeleteMode) {
            update();
        }
    }

    @Override
    protected void swapItemViewHolder(JieUIListItemViewHolder listItemViewHolder, JieUIListItemViewHolder targetItemViewHolder, int position, final int targetPosition) {
        super.swapItemViewHolder(listItemViewHolder, targetItemViewHolder, position, targetPosition);

        // The base class swaps the row views first. flightList and the DAO are then swapped with
        // the same indices, so the dragged order persists.
        JieArrayListTools.swap(flightList, position, targetPosition);
        JieAirportFavoriteDAO.swap(position, targetPosition);
    }

}
