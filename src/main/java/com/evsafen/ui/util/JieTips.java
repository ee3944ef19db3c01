/*
 * Shows toasts and confirmation dialogs on JieActivity.currentActivity, which must be set before
 * any call; the dialog's positive button runs the callback, and the negative one only dismisses.
 */
package com.evsafen.ui.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evsafen.ui.activity.JieActivity;
import com.evsafen.ui.handler.JieCallback;

/**
 * 提示訊息
 */
public class JieTips {

	public static void show(String message) {
		Toast.makeText(JieActivity.currentActivity, message, Toast.LENGTH_SHORT).show();
	}

	public static void show(String message, int color) {
		show(message);
	}

	// 有一個動作按鍵的訊息，按下後執行 action
	public static void show(String message, String actionTitle, int color, final JieCallback action) {
		AlertDialog dialog = new AlertDialog.Builder(JieActivity.currentActivity)
				.setMessage(message)
				.setPositiveButton(actionTitle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						action.onComplete();
					}
				})
				.setNegativeButton("取消", null)
				.show();
		// The button exists only after show(), so its color can be set only at this point.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
	}
}
