/*
 * Drives a footer that counts down once a second on the main looper and calls the subclass's
 * update when updateSeconds have passed since lastUpdateTime. tick and retry are the only
 * runnables scheduled; startTimer, stop and updateFail remove both before rescheduling, so at most
 * one chain is pending. After update is called the chain stops until startTimer or updateFail
 * schedules again, and each tick parses lastUpdateTime back with the same pattern.
 */
package com.evsafen.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evsafen.ui.R;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JieResource;

import java.util.Date;

/**
 * 定時更新的 footer：每秒計時，距離最後更新滿 updateSeconds 秒時更新；
 * 更新失敗後數值變成重試按鍵，或等 retrySeconds 秒再重試
 */
public abstract class JieUIUpdateTimerStatusFooter {

	private static final String PATTERN = "yyyy/MM/dd HH:mm:ss";

	public JieUIActivity activity;
	public View view;
	public TextView valueTextView;
	public TextView descTextView;

	// 最後更新時間 yyyy/MM/dd HH:mm:ss
	public String lastUpdateTime = "";

	// 回到頁面時需要重新讀取（stop 之後）
	public boolean isOnResume = false;

	private int updateSeconds;
	private int retrySeconds;
	private JieResponse response = null;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	private Runnable retry = new Runnable() {
		@Override
		public void run() {
			startTimer(response);
		}
	};

	public JieUIUpdateTimerStatusFooter(JieUIActivity activity, int updateSeconds, int retrySeconds) {
		this.activity = activity;
		this.updateSeconds = updateSeconds;
		this.retrySeconds = retrySeconds;
		view = activity.getLayoutInflater().inflate(R.layout.jie_ui_layout_footer, activity.footerLayout, false);
		activity.footerLayout.addView(view);
		valueTextView = (TextView) view.findViewById(R.id.valueTextView);
		descTextView = (TextView) view.findViewById(R.id.descTextView);
		// Starting from the current time means the first tick waits a full updateSeconds before
		// updating.
		updateLastUpdateTime();
	}

	public void updateLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void updateLastUpdateTime() {
		updateLastUpdateTime(JieDateTools.getTodayString(PATTERN));
	}

	// 下一次計時就更新
	public void resetLastUpdateTime() {
		// Backdating by updateSeconds, for example 60 s, makes passedSeconds at least 60 on the
		// next tick, so it updates at once.
		updateLastUpdateTime(JieDateTools.getStringFromDate(new Date(System.currentTimeMillis() - updateSeconds * 1000L), PATTERN));
	}

	// 開始每秒計時
	public void startTimer(JieResponse response) {
		this.response = response;
		disableValueButton();
		handler.removeCallbacks(tick);
		handler.removeCallbacks(retry);
		handler.post(tick);
	}

	private void tick() {
		// With updateSeconds 60 and 45 s passed, the text reads 15秒後更新 and tick runs again a
		// second later; an unparsable lastUpdateTime gives a null date, which throws here.
		long passedSeconds = -JieDateTools.timeIntervalSinceNowSecond(JieDateTools.getDateFromString(lastUpdateTime, PATTERN));
		if (passedSeconds >= updateSeconds) {
			loading();
			update(response);
		} else {
			valueTextView.setText((updateSeconds - passedSeconds) + "秒後更新");
			counting();
			handler.postDelayed(tick, 1000);
		}
	}

	// 停止計時，回到頁面時重新讀取
	public void stop() {
		handler.removeCallbacks(tick);
		handler.removeCallbacks(retry);
		isOnResume = true;
	}

	// 數值變成按鍵
	public void enableValueButton(final JieCallback callback) {
		valueTextView.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(4), JieColor.accent));
		valueTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onComplete();
			}
		});
	}

	public void disableValueButton() {
		valueTextView.setOnClickListener(null);
		valueTextView.setClickable(false);
		valueTextView.setBackground(null);
	}

	// 更新失敗：顯示錯誤，按下數值立即重試，否則 retrySeconds 秒後重試
	public void updateFail(String error, JieResponse response) {
		this.response = response;
		descTextView.setText(error);
		valueTextView.setText(retrySeconds + "秒後重試");
		enableValueButton(new JieCallback() {
			@Override
			public void onComplete(Object data, JiePassObject passObject) {
				retry.run();
			}
		});
		handler.removeCallbacks(retry);
		// Both the tap and the delay run retry, which calls startTimer; startTimer removes the
		// other pending retry, so only one of them fires.
		handler.postDelayed(retry, retrySeconds * 1000L);
	}

	// 每秒一次
	public void counting() {
		descTextView.setText("最後更新時間：" + lastUpdateTime);
	}

	// 開始更新前
	public abstract void loading();

	// 更新，結果交給 response
	public abstract void update(JieResponse response);
}
