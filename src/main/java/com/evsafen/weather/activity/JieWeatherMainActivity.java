/*
 * Adds a weather header to the main page after the base initView builds the page, and fetches
 * weather only once the header contents are laid out, through the completion callback.
 */
package com.evsafen.weather.activity;

import com.evsafen.ui.activity.JieUIMainActivity;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.weather.content.JieWeatherContent;

/**
 * 有天氣 header 的首頁
 */
public class JieWeatherMainActivity extends JieUIMainActivity {

	// 天氣
	protected JieWeatherContent weatherContent = null;

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);

		setUpWeatherContent();
	}

	// 預設：台灣城市的天氣，header 排版後更新
	protected void setUpWeatherContent() {
		// weatherContent is assigned before the callback can run, and the callback relies on that.
		weatherContent = new JieWeatherContent();
		addHeaderContent(weatherContent);
		addHeaderContentCompleteCallback(new JieCallback() {
			public void onComplete(Object data, JiePassObject passObject) {
				weatherContent.updateWeather();
			}
		});
	}
}
