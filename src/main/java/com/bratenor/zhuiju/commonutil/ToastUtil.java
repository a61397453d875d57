/*
 * Shows toasts through one Toast object that is created on first use and then reused, so a new
 * message replaces the text on screen instead of queueing a second toast. The application context
 * is captured when the class loads, so MyApp must already exist by then. A repeated message is
 * shown again only when the stored time check passes.
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;
import android.widget.Toast;

import com.bratenor.zhuiju.MyApp;

public class ToastUtil {

	private static Toast toast = null;

	private static long lastShowTime = 0;

	private static long nowTime = 0;
	
	private static String lastMessage;

	private static Context appContext = MyApp.getInstance()
			.getApplicationContext();

	public static void showShort(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	public static void showShort(int messageID) {
		showToast(appContext.getString(messageID), Toast.LENGTH_LONG);
	}

	public static void showLong(String message) {
		showToast(message, Toast.LENGTH_LONG);
	}

	public static void showLong(int messageID) {
		showToast(appContext.getString(messageID), Toast.LENGTH_SHORT);
	}

	private static void showToast(String message, int duration) {
		// The first call creates the shared toast and records when it was shown.
		if (toast == null) {
			toast = Toast.makeText(appContext, message, duration);
			toast.show();
			lastShowTime = System.currentTimeMillis();
		} else {
			nowTime = System.currentTimeMillis();
			// A message equal to the previous one is shown again only if enough time has passed
			// since lastShowTime.
			if (message.equals(lastMessage)) {
				if (nowTime - lastShowTime > duration) {
					toast.show();
				}
			} else {
				// A new message is remembered and swapped into the existing toast, together with
				// its duration.
				lastMessage = message;
				toast.setText(message);
				toast.setDuration(duration);
				toast.show();
			}
		}
	}
}
