/*
 * Base activity that records itself in a static field on creation and on every resume, so static
 * code can reach the page in front; it also inflates layouts with no parent.
 */
package com.evsafen.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 基本頁面：記住目前的頁面
 */
public class JieActivity extends Activity {

	// 目前的頁面
	public static JieActivity currentActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}

	// 讀入 layout
	public View getLayoutInflater(int layoutId) {
		return getLayoutInflater().inflate(layoutId, null);
	}
}
