/*
 * Keeps a process-wide list of activities that callers register and unregister, so the app can
 * finish all of them at once, restart from its launcher entry, or exit. exitApp flushes Umeng
 * analytics, finishes every listed activity and then kills the process. finishAll only finishes
 * them, and restartApp finishes them before starting the package's launch intent.
 */
package com.bratenor.zhuiju.commonutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.bratenor.zhuiju.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
* @ClassName: ActivityStack
* @Description: 活动管理集合
 */
public class ActivityStack {

	private static List<Activity> activities = new ArrayList<Activity>();
	private final static String TAG = ActivityStack.class.getSimpleName();

	/**
	 * @Title: addActivity
	 * @Description: 添加到管理的集合中
	 * @return void
	 * @param mActivity
	 */
	public static void addActivity(final Activity mActivity) {
		activities.add(mActivity);
		Log.d(TAG, "add:" + mActivity.getClass().getSimpleName());
	}

	public static void removeActivity(Activity mActivity) {
		if (mActivity != null) {
			activities.remove(mActivity);
			Log.d(TAG, "remove:" + mActivity.getClass().getSimpleName());
		}
	}

	/**
	 * @Title: exitApp
	 * @Description: 退出应用程序
	 * @return void
	 */
	public static void exitApp() {
		// onKillProcess runs before killProcess so the analytics agent can save its data while the
		// process still exists.
		MobclickAgent.onKillProcess(MyApp.getAppContext());
		for (Activity mActivity : activities) {
			if (mActivity != null) {
				mActivity.finish();
			}
		}
		Process.killProcess(Process.myPid());
	}

	public static void finishAll() {
		// finish() only schedules each activity's end, and the list is not cleared here, so
		// entries stay until removeActivity is called for them.
		for (Activity mActivity : activities) {
			if (mActivity != null) {
				mActivity.finish();
			}
		}
	}

	public static void restartApp(Context context, String packageName) {
		finishAll();
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
