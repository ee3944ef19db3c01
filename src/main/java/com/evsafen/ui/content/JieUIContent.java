/*
 * Base for one piece of page content. setUpView stores the owning activity, inflates the
 * subclass's layout against the target container, adds it and then calls initView with it. The
 * click and page-opening helpers go through the stored activity, so they work only after
 * setUpView.
 */
package com.evsafen.ui.content;

import android.view.View;
import android.view.ViewGroup;

import com.evsafen.ui.activity.JieUIActivity;
import com.evsafen.ui.handler.JieCallback;

/**
 * 頁面內容：由 getContentViewSource 的 layout 建立，initView 設定畫面
 */
public class JieUIContent {

	// 所在的頁面
	public JieUIActivity activity = null;

	// 由頁面呼叫：建立內容的 view，放進 layout 後設定畫面
	public void setUpView(JieUIActivity activity, ViewGroup layout) {
		this.activity = activity;
		// Subclasses must return a layout id from getContentViewSource, since the base value 0
		// names no resource; passing the container with attachToRoot false gives the view layout
		// params before addView.
		View view = activity.getLayoutInflater().inflate(getContentViewSource(), layout, false);
		layout.addView(view);
		initView(view);
	}

	protected void initView(View view) {
	}

	protected int getContentViewSource() {
		return 0;
	}

	public void addClickListener(View view, final JieCallback callback) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onComplete();
			}
		});
	}

	public void openActivity(Class<?> activityClass) {
		activity.openActivity(activityClass);
	}

	public void openActivity(Class<?> activityClass, Object... objects) {
		activity.openActivity(activityClass, objects);
	}
}
