/*
 * Shows the flights the user follows, refreshed on a timer. initView adds the list content and
 * waits for the body to finish before it builds the status footer and makes the first load.
 * getFlightList fetches the full flight list and sets the footer's last-update time. update
 * narrows that list through JieAirportFavoriteDAO into the list content, and startUpdate hands
 * refreshing to the footer's timer. Delete mode hides the footer and stops the timer, and leaving
 * it restarts the timer. onStop and onBackPressed stop the timer too.
 */
package com.evsafen.airport.activity;

import android.view.View;

import com.evsafen.airport.content.JieAirportFavoriteListContent;
import com.evsafen.airport.data.JieAirportFavoriteDAO;
import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.util.JieAirportFlightUpdateTimerStatusFooter;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.jieairport.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieTips;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

import java.util.ArrayList;

/**
 * 追蹤航班的頁面
 */
public class JieAirportFavoriteActivity extends JieUIActivity {

    // 航班更新狀態的footer
    private JieAirportFlightUpdateTimerStatusFooter flightUpdateTimerStatusFooter = null;
    // 追蹤航班資訊的主要內容layout
    private JieAirportFavoriteListContent favoriteListContent = null;

    protected void initView(JiePassObject passObject) {
        super.initView(passObject);

        loadInterstitialAd();

        // 設定title
        getSupportActionBar().setTitle("追蹤航班");

        // 設置favoriteListContent
        addBodyContent(favoriteListContent = new JieAirportFavoriteListContent());

        // 當body設置完成的時候..
        addBodyContentCompleteCallback(new JieCallback() {
            // The footer and the first load are created only after the body content reports
            // completion. Until then flightUpdateTimerStatusFooter is null, which is why onResume,
            // onStop and onBackPressed check for null first.
            public void onComplete(Object data, JiePassObject passObject) {

                // 設置flightUpdateTimerStatusFooter
                flightUpdateTimerStatusFooter = new JieAirportFlightUpdateTimerStatusFooter(JieAirportFavoriteActivity.this) {
                    // Overrides the footer's loading hook so the list is shown as updating while a
                    // refresh runs.
                    public void loading() {
                        favoriteListContent.updating();
                    }
                };

                // 讀取航班資訊
                getFlightList();
            }
        });
    }

    // 讀取航班資訊
    private void getFlightList() {
        // 清空flightUpdateTimerStatusFooter
        flightUpdateTimerStatusFooter.descTextView.setText("");
        // Both footer texts are reset before every request, so a failure message and retry label
        // from an earlier attempt are replaced.
        flightUpdateTimerStatusFooter.valueTextView.setText("正在載入航班動態中...");

        // 讀取航班資訊
        JieAirportFlightDAO.getFlightList(new JieResponse() {
            public void onSuccess(Object data, JiePassObject passObject) {
                ArrayList<JieAirportFlight> flightList = (ArrayList<JieAirportFlight>) data;

                // The footer time is taken from the first flight's updateTime. An empty list falls
                // back to the no-argument overload instead of reading index 0.
                if (flightList.size() > 0) {
                    // 更新航班資訊的最後更新時間
                    flightUpdateTimerStatusFooter.updateLastUpdateTime(flightList.get(0).updateTime);
                } else {
                    // 更新航班資訊的最後更新時間
                    flightUpdateTimerStatusFooter.updateLastUpdateTime();
                }

                // 更新內容
                update(flightList);

                // 開始定時更新
                startUpdate();
            }

            public void onFailure(String description, JiePassObject passObject) {
                // On failure the list shows its error layout, and the footer shows the description
                // with a tappable retry label.
                favoriteListContent.showErrorDefaultLayout("動態載入失敗", "請按下方按鍵重試");

                flightUpdateTimerStatusFooter.descTextView.setText(description);
                flightUpdateTimerStatusFooter.valueTextView.setText("  按這裡重新連線  ");
                // 啟動flightUpdateTimerStatusFooter的按鈕功能
                flightUpdateTimerStatusFooter.enableValueButton(new JieCallback() {
                    // The button is disabled before getFlightList runs again, and a further
                    // failure enables it anew with a fresh callback.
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

    // 開始定時更新
    private void startUpdate() {
        // 啟動flightUpdateTimerStatusFooter
        flightUpdateTimerStatusFooter.startTimer(new JieResponse() {
            // Each timer tick that succeeds delivers a new full list, which goes through the same
            // filtering and refresh as the first load.
            public void onSuccess(Object data, JiePassObject passObject) {
                ArrayList<JieAirportFlight> flightList = (ArrayList<JieAirportFlight>) data;

                // 更新內容
                update(flightList);
            }

            public void onFailure(String description, JiePassObject passObject) {
                favoriteListContent.showErrorDefaultLayout("動態載入失敗", "請按下方按鍵重試");
            }
        });
    }

    // 更新內容
    private void update(ArrayList<JieAirportFlight> flightList) {
        // 取得更新後的追蹤航班列表
        favoriteListContent.flightList = JieAirportFavoriteDAO.updateFavoriteFlightList(flightList);
        // 更新最愛航班列表
        favoriteListContent.update();

        // 開始定時更新
        startUpdate();
    }

    // 設定toolbar的menu選項
    protected void addToolbarMenu() {
        // 新增住宿按鍵
        addToolbarHotelMenu();

        addToolbarMenu("排序追蹤航班", R.drawable.ic_up_down_arrows);
        addToolbarMenu("刪除追蹤航班", R.drawable.ic_delete);
    }

    // 當toolbar的任何選項被選取時
    protected void clickToolbarMenu(int position) {
        super.clickToolbarMenu(position);

        // Only positions 1 and 2 are handled here. Position 1 only shows a tip about dragging to
        // reorder, and any other position is left to the superclass.
        if (position == 1) {
            JieTips.show("排序最愛站點\n長按上下拖拉即可排序站點");
        } else if (position == 2) {
            if (favoriteListContent != null) {
                // Delete mode is toggled only when there is at least one followed flight. An empty
                // list only shows an orange tip.
                if (favoriteListContent.flightList.size() > 0) {
                    // 更改編輯模式
                    changeDeleteMode();
                } else {
                    JieTips.show("目前沒有追蹤航班", JieColor.orange);
                }
            }
        }
    }

    // 更改編輯模式
    private void changeDeleteMode() {
        // Leaving delete mode shows the footer, restores menu item 2 to white and restarts the
        // timer. Entering it does the reverse and stops the footer, so no refresh redraws the list
        // while items are being picked.
        if (favoriteListContent.isDeleteMode) {
            footerLayout.setVisibility(View.VISIBLE);

            // 關閉編輯模式
            favoriteListContent.enableDeleteMode(false);

            // 更新toolbarMenu的顏色
            updateToolbarMenuColor(2, JieColor.white);

            // 開始定時更新
            startUpdate();
        } else {
            JieTips.show("請選擇您要取消的追蹤航班", JieColor.orange);

            footerLayout.setVisibility(View.GONE);

            // 開啟編輯模式
            favoriteListContent.enableDeleteMode(true);

            // 更新toolbarMenu的顏色
            updateToolbarMenuColor(2, JieColor.primaryDark);

            // 停止更新flightUpdateTimerStatusFooter
            flightUpdateTimerStatusFooter.stop();
        }
    }

    // 當要設定置頂banner廣告時...
    protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder adViewHolder) {
        super.setBodyBannerAdViewHolder(adViewHolder);

        // 如果航班列表是空的話
        if (favoriteListContent.flightList.size() == 0) {
            // 允許顯示置頂廣告
            adViewHolder.enableTopMedia();
        }
    }

    // 當這個activity重新被讀取時
    protected void onResume() {
        super.onResume();

        // 如果需要在回到畫面時重新讀取
        if (flightUpdateTimerStatusFooter != null) {
            // A reload happens only when the footer exists and its isOnResume flag is set.
            // Otherwise returning to the screen leaves the current data as it is.
            if (flightUpdateTimerStatusFooter.isOnResume) {
                // 再一次讀取航班資訊
                getFlightList();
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

}
