/*
 * Main-thread handler that turns WelcomeActivity messages into navigation. Codes 100 and 200 open
 * launcher-or-login or the guide directly. Codes 500, 30001 and 40001 first set MyApp.offline,
 * then choose between guide and launcher-or-login from CommonUtil.isStartGuide.
 */
package com.bratenor.zhuiju.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.CommonUtil;

class WelcomeHandler extends Handler {

	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				activity.openLauncherOrLogin();
				break;
			case 200:
				activity.openGuide();
				break;
			case 500:
				// obj must be a non-null Boolean, since it is unboxed.
				MyApp.offline = ((Boolean) msg.obj).booleanValue();
				activity.startGuide = CommonUtil.isStartGuide(activity.getApplicationContext(), true);
				Log.d(WelcomeActivity.TAG2, "isStartGuide:" + activity.startGuide);
				if (!activity.startGuide) {
					activity.openLauncherOrLogin();
				} else {
					activity.openGuide();
				}
				break;
			case 30001:
				MyApp.offline = true;
				activity.checkGuideState();
				break;
			case 40001:
				MyApp.offline = false;
				activity.checkGuideState();
				break;
			default:
				break;
		}
	}

}
