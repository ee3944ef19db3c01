/*
 * Shows a flight list for one category passed in by the caller, with a search box that narrows it
 * and a footer timer that keeps refreshing it. After the body content finishes and half a second
 * passes, initView builds the status footer, then getFlightList fetches every flight through the
 * DAO. Each list, whether from the first load or a timer refresh, goes through update. update
 * filters it by category, then by the current query text, and hands the result to the list
 * content. The footer must exist before getFlightList or update run, and onStop and back
 * navigation stop its timer.
 */
package com.evsafen.airport.activity;

import android.view.View;

import com.evsafen.airport.content.JieAirportFlightListContent;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.util.JieAirportFlightUpdateTimerStatusFooter;
import com.evsafen.airport.vo.JieAirportCategory;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUISearchActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieAnimation;
import com.evsafen.ui.util.JieDelayCall;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

import java.util.ArrayList;

public class JieAirportSearchFlightActivity extends JieUISearchActivity
{
    /**
     * Stays null until the delayed callback in initView builds it, which is why update, onResume,
     * onStop and onBackPressed check it before use.
     */
    private JieAirportFlightUpdateTimerStatusFooter flightUpdateTimerStatusFooter=null;

    /**
     * Read from slot 0 of the pass object; it supplies both the filter used by update and the text
     * used by defaultSearch.
     */
    private JieAirportCategory category=null;
    /**
     * Holds the list after the category filter, so a query change can be filtered again without a
     * new fetch; null until the first list arrives.
     */
    private ArrayList<JieAirportFlight> flightList=null;

    private JieAirportFlightListContent flightListContent=null;

    @Override
    protected void initView(JiePassObject passObject)
    {
        super.initView(passObject);

        loadInterstitialAd();

        searchView.setQueryHint("請輸入編號、地點或航空公司");
        // Hidden until the first load succeeds, when onSuccess shows it with a fade.
        searchView.setVisibility(View.GONE);
        category=(JieAirportCategory)passObject.getObject(0);
        if(category!=null)
        {
            getSupportActionBar().setTitle(category.title);

            flightListContent=new JieAirportFlightListContent();
            addBodyContent(flightListContent);

            addBodyContentCompleteCallback(new JieCallback()
            {
                @Override
                public void onComplete(Object data, JiePassObject passObject)
                {
                    // getFlightList reads the footer's text views, so showLoading and
                    // getFlightList are placed after the footer is built inside this delayed
                    // callback.
                    JieDelayCall.delay(0.5, new JieCallback()
                    {
                        @Override
                        public void onComplete(Object data, JiePassObject passObject)
                        {
                            flightUpdateTimerStatusFooter=new JieAirportFlightUpdateTimerStatusFooter(JieAirportSearchFlightActivity.this)
                            {
                                @Override
                                public void loading()
                                {
                                    // The footer calls this hook while it refreshes, and the list
                                    // content shows its updating state.
                                    flightListContent.updating();
                                }
                            };

                            showLoading();
                            getFlightList();
                        }
                    });
                }
            });
        }
        else
        {
            finish();
        }
    }

    /**
     * Resets the footer to a loading message, then fetches every flight. Success ends in update,
     * startUpdate and defaultSearch. Failure shows an error layout and turns the footer value into
     * a retry button.
     */
    private void getFlightList()
    {
        flightUpdateTimerStatusFooter.descTextView.setText("");
        flightUpdateTimerStatusFooter.valueTextView.setText("正在載入航班動態中...");
        
        JieAirportFlightDAO.getFlightList(new JieResponse()
        {
            @Override
            public void onSuccess(Object data, JiePassObject passObject)
            {
                closeLoading();

                searchView.setVisibility(View.VISIBLE);
                JieAnimation.fadeIn(searchView);

                ArrayList<JieAirportFlight> list=(ArrayList<JieAirportFlight>)data ;
                // A non-empty list takes its last-update time from the first flight's updateTime;
                // an empty list uses the footer's no-argument variant instead.
                if(list.size()>0)
                {
                    flightUpdateTimerStatusFooter.updateLastUpdateTime(list.get(0).updateTime);
                }
                else
                {
                    flightUpdateTimerStatusFooter.updateLastUpdateTime();
                }
                // update fills the list before the timer starts, and defaultSearch runs last so
                // its query is applied to a list that already exists.
                update(list) ;
                startUpdate();
                defaultSearch();
            }

            @Override
            public void onFailure(String error, JiePassObject passObject)
            {
                closeLoading();

                flightListContent.showErrorDefaultLayout("動態載入失敗",
                        "請按下方按鍵重試");

                flightUpdateTimerStatusFooter.descTextView.setText(error);
                flightUpdateTimerStatusFooter.valueTextView.setText("  按這裡重新連線  ");
                // The retry button disables itself before fetching again, and getFlightList then
                // puts the loading message back in place of the retry text.
                flightUpdateTimerStatusFooter.enableValueButton(new JieCallback()
                {
                    @Override
                    public void onComplete(Object data, JiePassObject passObject)
                    {
                        flightUpdateTimerStatusFooter.disableValueButton();
                        getFlightList();
                    }
                });
            }
        });
    }

    /**
     * Does nothing when the category has an empty defaultSearchText. Otherwise it posts setQuery
     * to the search view's queue with submit set to true, so the query is set after the current UI
     * work finishes.
     */
    private void defaultSearch()
    {
        if(!category.defaultSearchText.equals(""))
        {
            searchView.post(new Runnable()
            {
                public void run()
                {
                    searchView.setQuery(category.defaultSearchText,true);
                }
            });
        }
    }

    /**
     * Submitting has no effect here; filtering happens on every text change instead.
     */
    @Override
    protected void onQueryTextSubmit(String query)
    {

    }

    @Override
    protected void onQueryTextChange(String newText)
    {
        // Before the first successful load there is no list to filter, so text changes are
        // ignored.
        if(flightList!=null)
        {
            update(flightList);
        }
    }

    private void startUpdate()
    {
        // Each list the timer delivers goes through update. A timer failure shows the error layout
        // only, with no retry button in the footer.
        flightUpdateTimerStatusFooter.startTimer(new JieResponse()
        {
            @Override
            public void onSuccess(Object data, JiePassObject passObject)
            {
                update((ArrayList<JieAirportFlight>)data);
            }

            @Override
            public void onFailure(String error, JiePassObject passObject)
            {
                flightListContent.showErrorDefaultLayout("動態載入失敗",
                        "請按下方按鍵重試");
            }
        });
    }

    /**
     * The parameter shadows the field, so this.flightList is the category-filtered copy. With an
     * empty query that copy is shown as it is; otherwise getQueryFlightList narrows it by the
     * query text before the content redraws.
     */
    private void update(ArrayList<JieAirportFlight> flightList)
    {
        this.flightList= JieAirportFlightDAO.getFlightListByCategory(flightList,category);

        if(searchView.getQuery().toString().equals(""))
        {
            flightListContent.flightList=this.flightList;
        }
        else
        {
            flightListContent.flightList= JieAirportFlightDAO.getQueryFlightList(searchView.getQuery().toString(),this.flightList);
        }

        flightListContent.update();
        // The timer is started again after every update, but only once the footer exists.
        if(flightUpdateTimerStatusFooter!=null)
        {
            startUpdate();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(flightUpdateTimerStatusFooter!=null)
        {
            // The full list is fetched again on resume only when the footer reports isOnResume.
            if(flightUpdateTimerStatusFooter.isOnResume)
            {
                getFlightList();
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if(flightUpdateTimerStatusFooter!=null)
        {
            // Stops the footer timer so no refresh runs while the activity is not visible.
            flightUpdateTimerStatusFooter.stop();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if(flightUpdateTimerStatusFooter!=null)
        {
            flightUpdateTimerStatusFooter.stop();
        }
    }

    @Override
    protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder nativeAdViewHolder)
    {
        super.setBodyBannerAdViewHolder(nativeAdViewHolder);

        // When the list is empty the banner ad gets top media; when the list has rows, its media
        // is turned off.
        if(flightListContent.flightList.size()==0)
        {
            nativeAdViewHolder.enableTopMedia();
        }
        else
        {
            nativeAdViewHolder.disableMedia();
        }
    }

    @Override
    protected void addToolbarMenu()
    {
        super.addToolbarMenu();

        addToolbarMenu("機票比價查詢", R.drawable.ic_search);
    }

    @Override
    protected void clickToolbarMenu(int position)
    {
        super.clickToolbarMenu(position);

        // The menu item is matched by its title, so this string must equal the one passed to
        // addToolbarMenu exactly.
        if(getMenuTitle(position).equals("機票比價查詢"))
        {
            openActivity(JieAirportOrderTicketActivity.class);
        }
    }
}
