/*
 * Stores the application context in a static field when the process starts, so static helpers can
 * reach resources without an activity.
 */
package com.evsafen.ui;

import android.app.Application;
import android.content.Context;

/**
 * 應用程式：保存 application context，供讀取 assets、資源與本機資料使用
 */
public class JieApplication extends Application {

	public static Context context = null;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
