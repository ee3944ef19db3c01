/*
 * Runs a callback on the main thread after a delay given in seconds, so callers on any thread can
 * touch views inside it.
 */
package com.evsafen.ui.util;

import android.os.Handler;
import android.os.Looper;

import com.evsafen.ui.handler.JieCallback;

/**
 * 延遲呼叫：在主執行緒延遲幾秒後執行
 */
public class JieDelayCall {

	public static void delay(double seconds, final JieCallback callback) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.onComplete();
			}
		}, (long) (seconds * 1000));
	}
}
