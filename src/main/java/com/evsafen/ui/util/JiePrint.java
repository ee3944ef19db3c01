/*
 * Logs throwables as warnings with stack traces and other values as info, then also prints them to
 * standard output.
 */
package com.evsafen.ui.util;

import android.util.Log;

/**
 * 列印訊息
 */
public class JiePrint {

	public static void print(Object object) {
		if (object instanceof Throwable) {
			Log.w("Jie", (Throwable) object);
		} else {
			Log.i("Jie", String.valueOf(object));
		}
		System.out.println(object);
	}
}
