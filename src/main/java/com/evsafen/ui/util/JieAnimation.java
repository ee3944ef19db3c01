/*
 * View fade helpers built on ViewPropertyAnimator; fadeIn first sets alpha to zero, so it always
 * starts fully transparent, and both default to 300 ms.
 */
package com.evsafen.ui.util;

import android.view.View;

/**
 * 動畫工具
 */
public class JieAnimation {

	public static void fadeIn(View view) {
		fadeIn(view, 300);
	}

	// 淡入
	public static void fadeIn(View view, int duration) {
		view.setAlpha(0f);
		view.animate().alpha(1f).setDuration(duration);
	}

	// 改變透明度
	public static void alphaTo(View view, float alpha) {
		view.animate().alpha(alpha).setDuration(300);
	}
}
