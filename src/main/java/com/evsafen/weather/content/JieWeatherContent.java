/*
 * Shows a city and its weather in a header: updateWeather picks one of two JSON weather services
 * by isGlobalWeather, fetches through JieHttpClient, and writes the parsed temperature beside the
 * city and the description below it. Parse errors go to the same onFailure as network errors,
 * which shows the city alone with a failure message. Callbacks arrive on the main thread, so the
 * views are set directly.
 */
package com.evsafen.weather.content;

import android.net.Uri;
import android.view.View;

import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIHeaderContent;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JieHttpClient;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.util.JiePrint;
import com.evsafen.ui.util.JieResource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天氣 header：城市、溫度與天氣描述。
 * 台灣城市讀中央氣象署開放資料（F-C0032-001 三十六小時天氣預報），全球城市讀 wttr.in（format=j1）。
 */
public class JieWeatherContent extends JieUIHeaderContent {

	// 全球城市的天氣
	public boolean isGlobalWeather = false;

	// 城市
	public String defaultCity = "臺北市";

	@Override
	protected void initView(View view) {
		super.initView(view);
		headerIconImageView.setImageResource(R.drawable.ic_place);
		headerTitleTextView.setText(defaultCity);
		headerDescTextView.setText("天氣讀取中…");
	}

	public void updateWeather() {
		String url;
		if (isGlobalWeather) {
			// The city is URL-encoded so that Chinese names and spaces survive in the path and
			// query.
			url = "https://wttr.in/" + Uri.encode(defaultCity) + "?format=j1&lang=zh-tw";
		} else {
			// The authorization key comes from a string resource rather than from code.
			url = "https://opendata.cwa.gov.tw/api/v1/rest/datastore/F-C0032-001?Authorization="
					+ JieResource.getString(R.string.cwaAuthorization) + "&locationName=" + Uri.encode(defaultCity);
		}
		JieHttpClient.get(url, new JieResponse() {
			@Override
			public void onSuccess(Object object, JiePassObject passObject) {
				try {
					String[] weather = isGlobalWeather ? parseGlobalWeather(object.toString()) : parseWeather(object.toString());
					headerTitleTextView.setText(defaultCity + " " + weather[0]);
					headerDescTextView.setText(weather[1]);
				} catch (Exception e) {
					onFailure(e.toString(), passObject);
				}
			}

			@Override
			public void onFailure(String error, JiePassObject passObject) {
				JiePrint.print(error);
				headerTitleTextView.setText(defaultCity);
				headerDescTextView.setText("天氣資料讀取失敗");
			}
		});
	}

	// 溫度與天氣描述：中央氣象署
	private String[] parseWeather(String text) throws Exception {
		// Only the first location and each element's first time period are read; a missing key
		// makes the getters throw.
		JSONArray elements = new JSONObject(text).getJSONObject("records").getJSONArray("location")
				.getJSONObject(0).getJSONArray("weatherElement");
		String wx = "", minT = "", maxT = "";
		for (int i = 0; i < elements.length(); i++) {
			JSONObject element = elements.getJSONObject(i);
			String value = element.getJSONArray("time").getJSONObject(0).getJSONObject("parameter").getString("parameterName");
			switch (element.getString("elementName")) {
				case "Wx":
					wx = value;
					break;
				case "MinT":
					minT = value;
					break;
				case "MaxT":
					maxT = value;
					break;
			}
		}
		// With MinT 24 and MaxT 30 the first string is 24~30°C; an absent element stays empty,
		// giving for example ~30°C.
		return new String[]{minT + "~" + maxT + "°C", wx};
	}

	// 溫度與天氣描述：wttr.in
	private String[] parseGlobalWeather(String text) throws Exception {
		JSONObject current = new JSONObject(text).getJSONArray("current_condition").getJSONObject(0);
		// Falls back to the default description when the reply has no zh-tw one.
		JSONArray words = current.optJSONArray("lang_zh-tw");
		if (words == null) {
			words = current.getJSONArray("weatherDesc");
		}
		return new String[]{current.getString("temp_C") + "°C", words.getJSONObject(0).getString("value")};
	}
}
