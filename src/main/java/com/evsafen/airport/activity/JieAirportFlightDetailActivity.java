/*
 * Shows the status of one flight, taken as the first object of the JiePassObject; the activity
 * finishes when that object is null. The header and body contents share the same flight object.
 * The status footer is built only after the header, then the body, complete and a preliminary load
 * answers. getFlightList then loads again and starts the footer's timer. update looks the flight
 * up again by its keys and pushes it into both contents. A toolbar item adds or removes the flight
 * from JieAirportFavoriteDAO and changes its label and icon to match.
 */
package com.evsafen.airport.activity;

import android.view.View;

import com.evsafen.airport.content.JieAirportFlightDetailContent;
import com.evsafen.airport.content.JieAirportFlightDetailListContent;
import com.evsafen.airport.data.JieAirportFavoriteDAO;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.util.JieAirportFlightUpdateTimerStatusFooter;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieStringTools;
import com.evsafen.ui.util.JieTips;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;

/**
 * 單一航班情況的頁面
 */
public class JieAirportFlightDetailActivity extends JieUIActivity {

    // 單一班機的資訊
    private JieAirportFlight flight = null;
    // 單一班機的資訊layout
    private JieAirportFlightDetailContent flightDetailContent = null;
    // 單一班機的資訊列表layout
    private JieAirportFlightDetailListContent flightDetailListContent = null;

    // 單一班機的更新狀態
    public JieAirportFlightUpdateTimerStatusFooter flightUpdateTimerStatusFooter = null;

    protected void initView(JiePassObject passObject) {
        super.initView(passObject);

        loadInterstitialAd();

        // 取得JiePassObject的航班
        flight = (JieAirportFlight) passObject.getObject(0);

        // Without a flight nothing is built and the activity closes, so every later method can
        // assume flight is non-null.
        if (flight != null) {
            // 設定title
            getSupportActionBar().setTitle(flight.airlineName);
            // 設定副標籤
            getSupportActionBar().setSubtitle(flight.airlineCode + flight.ticketNumber);

            // 設定HeaderContent的高度
            updateHeaderContentHeight(getToolbarHeight() + EvsaFenTools.dpToPx(150));

            // 設定flightDetailContent
            flightDetailContent = new JieAirportFlightDetailContent();
            // Both contents get the same flight reference here, and update() later reassigns it on
            // both so they stay in step.
            flightDetailContent.flight = flight;
            addHeaderContent(flightDetailContent);

            // 設定flightDetailListContent
            flightDetailListContent = new JieAirportFlightDetailListContent();
            flightDetailListContent.flight = flight;
            addBodyContent(flightDetailListContent);

            // The footer is built only after the header completes, then the body, then a first
            // getFlightList answers, whether it succeeds or fails.
            addHeaderContentCompleteCallback(new JieCallback() {
                public void onComplete(Object data, JiePassObject passObject) {
                    // 當上面兩個layout設置完成的時候..
                    addBodyContentCompleteCallback(new JieCallback() {
                        public void onComplete(Object data, JiePassObject passObject) {
                            // This first load's data is discarded. It only decides when the
                            // footer is built, and getFlightList loads again.
                            JieAirportFlightDAO.getFlightList(new JieResponse() {
                                public void onSuccess(Object data, JiePassObject passObject) {
                                    // 設置flightUpdateTimerStatusFooter
                                    flightUpdateTimerStatusFooter = new JieAirportFlightUpdateTimerStatusFooter(JieAirportFlightDetailActivity.this) {
                                        // 顯示更新中
                                        public void loading() {
                                            // Both contents are marked as updating while the
                                            // footer's refresh runs.
                                            flightDetailContent.updating();
                                            flightDetailListContent.updating();
                                        }
                                    };

                                    // 讀取航班資訊
                                    getFlightList();
                                }

                                public void onFailure(String description, JiePassObject passObject) {
                                    // The footer is built all the same: getFlightList shows the
                                    // failure and its retry.
                                    onSuccess(null, passObject);
                                }
                            });
                        }
                    });
                }
            });

            // 當MenuComplete時..
            addToolbarMenuComplete(new JieCallback() {
                public void onComplete(Object data, JiePassObject passObject) {
                    // 確認目前是否有在追蹤航班
                    checkFavorite();
                }
            });
        } else {
            finish();
        }
    }

    // 讀取航班資訊
    private void getFlightList() {
        // 清空flightUpdateTimerStatusFooter
        flightUpdateTimerStatusFooter.descTextView.setText("");
        flightUpdateTimerStatusFooter.valueTextView.setText("正在載入航班動態中...");

        // 讀取航班資訊
        JieAirportFlightDAO.getFlightList(new JieResponse() {
            public void onSuccess(Object data, JiePassObject passObject) {
                ArrayList<JieAirportFlight> flightList = (ArrayList<JieAirportFlight>) data;

                // The footer time comes from the first flight's updateTime; an empty list falls
                // back to the no-argument overload.
                if (flightList.size() > 0) {
                    // 更新航班資訊的最後更新時間
                    flightUpdateTimerStatusFooter.updateLastUpdateTime(flightList.get(0).updateTime);
                } else {
                    // 更新航班資訊的最後更新時間
                    flightUpdateTimerStatusFooter.updateLastUpdateTime();
                }

                // The contents are redrawn from this load only when isOnResume is set, and the
                // flag is cleared at once, so the next load skips this redraw until the flag is
                // set again. The timer starts either way.
                if (flightUpdateTimerStatusFooter.isOnResume) {
                    flightUpdateTimerStatusFooter.isOnResume = false;

                    // 更新內容
                    update(flightList);
                }

                // 開始定時更新
                startUpdate();
            }

            // Unlike the list screen, a failure here changes only the footer, and the detail
            // contents keep their last data.
            public void onFailure(String description, JiePassObject passObject) {
                // 出現錯誤訊息
                flightUpdateTimerStatusFooter.descTextView.setText(description);
                flightUpdateTimerStatusFooter.valueTextView.setText("  按這裡重新連線  ");
                // 啟動flightUpdateTimerStatusFooter的按鈕功能
                flightUpdateTimerStatusFooter.enableValueButton(new JieCallback() {
                    // The button is disabled before the new request, and a further failure enables
                    // it again with a new callback.
                    public void onComplete(Object data, JiePassObject passObject) {
                        // 更新flightUpdateTimerStatusFooter的按鈕狀態
                        flightUpdateTimerStatusFooter.disableValueButton();

                        // 再一次讀取航班資訊
                        getFlightList();
                    }
                });
            }
        });
    }

    // 開始航班資訊的定時更新
    public void startUpdate() {
        // 啟動flightUpdateTimerStatusFooter
        flightUpdateTimerStatusFooter.startTimer(new JieResponse() {
            public void onSuccess(Object data, JiePassObject passObject) {
                ArrayList<JieAirportFlight> flightList = (ArrayList<JieAirportFlight>) data;

                // 更新內容
                update(flightList);
            }

            // Timer failures are ignored, and the page keeps showing the last flight it had.
            public void onFailure(String description, JiePassObject passObject) {
            }
        });
    }

    // 更新內容
    private void update(ArrayList<JieAirportFlight> flightList) {
        // The flightList argument is not read. The flight is fetched from JieAirportFlightDAO by
        // airline code, ticket number, date and destination, and when that returns null the
        // current flight object is kept.
        JieAirportFlight newFlight = JieAirportFlightDAO.getFlight(flight.airlineCode, flight.ticketNumber, flight.date, flight.destination);

        if (newFlight != null) {
            flight = newFlight;
        }

        // 重新整理頁面
        flightDetailContent.flight = flight;
        // 更新航班情況資料
        flightDetailContent.update();

        // 重新整理頁面
        flightDetailListContent.flight = flight;
        // 更新航班資訊列表
        flightDetailListContent.update();

        // 開始定時更新
        startUpdate();
    }

    // 設定toolbar的menu選項
    protected void addToolbarMenu() {
        super.addToolbarMenu();

        addToolbarMenu("機票比價查詢", R.drawable.ic_search);
        addToolbarMenu("加入追蹤", R.drawable.ic_favorite_border);
    }

    // 當toolbar的任何選項被選取時
    protected void clickToolbarMenu(int position) {
        super.clickToolbarMenu(position);

        // Actions are matched by menu title, not position, because checkFavorite changes item 2's
        // title at run time.
        String title = getMenuTitle(position);

        // "追蹤" appears in both "加入追蹤" and "取消追蹤", so this branch covers the item in either state,
        // and the DAO check decides which action runs.
        if (title.contains("追蹤")) {
            if (JieAirportFavoriteDAO.contains(flight)) {
                JieTips.show("確定要取消追蹤航班嗎？", "取消追蹤", JieColor.red, new JieCallback() {
                    public void onComplete(Object data, JiePassObject passObject) {
                        // showInterstitialAd returns whether it took the callback. When it returns
                        // false, cancelFavorite runs at once; otherwise it runs from the callback,
                        // so it is called once in either case.
                        if (!showInterstitialAd(new JieCallback() {
                            public void onComplete(Object data, JiePassObject passObject) {
                                // 取消追蹤這個航班
                                cancelFavorite();
                            }
                        })) {
                            // 取消追蹤這個航班
                            cancelFavorite();
                        }
                    }
                });
            } else {
                // 追蹤這個航班
                JieAirportFavoriteDAO.insert(flight);

                JieTips.show("航班" + flight.airlineCode + flight.ticketNumber + "已加入追蹤", "查看追蹤航班", JieColor.green, new JieCallback() {
                    public void onComplete(Object data, JiePassObject passObject) {
                        openActivity(JieAirportFavoriteActivity.class);

                        showInterstitialAd();
                    }
                });

                // 確認目前是否有在追蹤航班
                checkFavorite();
            }
        } else if (title.equals("機票比價查詢")) {
            openActivity(JieAirportOrderTicketActivity.class);
        }
    }

    // 取消追蹤這個航班
    public void cancelFavorite() {
        // 取消追蹤這個航班
        JieAirportFavoriteDAO.remove(flight);

        // The tip names the flight as airline code followed by ticket number, for example "CI" and
        // "100" give "CI100".
        JieTips.show("已取消追蹤航班" + flight.airlineCode + flight.ticketNumber, JieColor.orange);

        // 確認目前是否有在追蹤航班
        checkFavorite();
    }

    // 開啟住宿頁面
    public void openHotelSiteActivity(JieLocation location) {
        // With no location given, one is made from the flight's destination, so the name checks
        // below always have a name to read.
        if (location == null) {
            location = new JieLocation();
            location.name = flight.destination;
        }

        // 排除住宿名字後方的“/”
        if (location.name.contains("/")) {
            location.name = JieStringTools.substringTo(location.name, "/");
        }
        // 排除住宿名字後方的“,”
        if (location.name.contains(",")) {
            location.name = JieStringTools.substringTo(location.name, ",");
        }

        super.openHotelSiteActivity(location);
    }

    // 確認目前是否有在追蹤航班
    public void checkFavorite() {
        // Menu item 2's title and icon always follow the DAO state. Its title is also what
        // clickToolbarMenu matches on.
        if (JieAirportFavoriteDAO.contains(flight)) {
            updateToolbarMenu(2, "取消追蹤", R.drawable.ic_favorite);
        } else {
            updateToolbarMenu(2, "加入追蹤", R.drawable.ic_favorite_border);

        }
    }

    // 當這個activity重新被讀取時
    protected void onResume() {
        super.onResume();

        // 如果需要在回到畫面時重新讀取
        if (flightUpdateTimerStatusFooter != null) {
            // Returning to the screen reloads the flight and refreshes the favorite label, in case
            // the followed list was changed elsewhere.
            if (flightUpdateTimerStatusFooter.isOnResume) {
                // 再一次讀取航班資訊
                getFlightList();

                // 確認目前是否有在追蹤航班
                checkFavorite();
            }
        }
    }

    // 當這個activity停止時
    protected void onStop() {
        super.onStop();

        // 停止更新flightUpdateTimerStatusFooter
        if (flightUpdateTimerStatusFooter != null) {
            flightUpdateTimerStatusFooter.stop();
        }
    }

    // 當按下返回鍵時
    public void onBackPressed() {
        super.onBackPressed();

        // 停止更新flightUpdateTimerStatusFooter
        if (flightUpdateTimerStatusFooter != null) {
            flightUpdateTimerStatusFooter.stop();
        }
    }

    // 設定廣告資料
    protected void setBannerAdViewHolder(JieUIListItemViewHolder adViewHolder) {
        // The description text of the banner ad is hidden, and this override does not call the
        // superclass.
        adViewHolder.descTextView.setVisibility(View.GONE);
    }

}
