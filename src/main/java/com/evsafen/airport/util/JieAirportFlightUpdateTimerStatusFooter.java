/*
 * Footer that shows when flight data was last refreshed and triggers that refresh. update shows a
 * loading message, calls the flight DAO, and records the update time. It then passes the list or
 * the error on to the caller's response. counting redraws the time text and needs lastUpdateTime
 * in "yyyy/MM/dd HH:mm:ss" form.
 */
package com.evsafen.airport.util;

import com.evsafen.airport.data.JieAirportFlightDAO;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieDateTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUIUpdateTimerStatusFooter;

import java.util.ArrayList;

// 機場班機更新狀態尾端
public abstract class JieAirportFlightUpdateTimerStatusFooter extends
		JieUIUpdateTimerStatusFooter {

	public JieAirportFlightUpdateTimerStatusFooter(JieUIActivity activity) {
		super(activity, 180, 300);
	}

	@Override
	public void counting() {
		// Parses the stored time and shows only its HH:mm:ss part.
		descTextView.setText("最後更新時間："
				+ JieDateTools.getStringFromDate(JieDateTools.getDateFromString(
						lastUpdateTime, "yyyy/MM/dd HH:mm:ss"), "HH:mm:ss"));
	}

	@Override
	public void update(final JieResponse response) {
		valueTextView.setText("正在載入航班動態中...");
		descTextView.setText("");
		JieAirportFlightDAO.updateFlightList(new JieResponse() {

			@Override
			public void onSuccess(Object object, JiePassObject passObject) {
				@SuppressWarnings("unchecked")
				ArrayList<JieAirportFlight> flightList = (ArrayList<JieAirportFlight>) object;
				// The first flight's updateTime is used. An empty list falls back to the
				// no-argument variant.
				if (flightList.size() > 0)
					updateLastUpdateTime(flightList.get(0).updateTime);
				else
					updateLastUpdateTime();
				response.onSuccess(flightList);
			}

			@Override
			public void onFailure(String errorText, JiePassObject passObject) {
				// The footer records the failure before the caller is told.
				updateFail(errorText, response);
				response.onFailure(errorText);
			}
		});
	}

}
