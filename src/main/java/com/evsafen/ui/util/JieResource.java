/*
 * Resolves string resources through the application context and builds rounded single-color
 * backgrounds, where the radius is in pixels, not dp.
 */
package com.evsafen.ui.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.evsafen.ui.JieApplication;

/**
 * 資源工具
 */
public class JieResource {

	public static String getString(int id) {
		return JieApplication.context.getString(id);
	}

	// 圓角的單色背景
	public static Drawable getRadiusDrawable(int radius, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(color);
		return drawable;
	}
}
