/*
 * Holds the app's palette as ARGB ints, parsed once from hex strings when the class loads; the
 * fields are public and not final, so any code can reassign a color and every later reader sees
 * the change.
 */
package com.evsafen.ui.util;

import android.graphics.Color;

/**
 * 顏色
 */
public class JieColor {
	public static int gray = Color.parseColor("#757575");
	public static int grayLight = Color.parseColor("#BDBDBD");
	public static int lightGreen = Color.parseColor("#7CB342");
	public static int orange = Color.parseColor("#FB8C00");
	public static int red = Color.parseColor("#E53935");
	public static int purple = Color.parseColor("#8E24AA");
	public static int pink = Color.parseColor("#D81B60");
	public static int green = Color.parseColor("#43A047");
	public static int blue = Color.parseColor("#1E88E5");
	public static int cyan = Color.parseColor("#00ACC1");
	public static int cyanDark = Color.parseColor("#00838F");
	/**
	 * White comes from the platform constant instead of a parsed string.
	 */
	public static int white = Color.WHITE;
	public static int primary = Color.parseColor("#1565C0");
	public static int primaryDark = Color.parseColor("#0D47A1");
	public static int accent = Color.parseColor("#FF4081");
}
