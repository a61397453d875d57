/*
 * Starts activities with FLAG_ACTIVITY_CLEAR_TOP added to the caller's intent, finishes a given
 * activity, and opens ProblemsActivity while reporting which screen opened it.
 */
package com.bratenor.zhuiju.commonutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratenor.zhuiju.activity.mine.problems.ProblemsActivity;

public class ActivityNavigator {
	public static void launchActivity(Activity from, Intent intent) {
		// CLEAR_TOP makes Android finish the activities above an existing instance of the target
		// in the task instead of stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
	}

	public static void finishActivity(Activity act) {
		act.finish();
	}

	public static void launchActivity(Context from, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
	}

	public static void openProblemsPage(Context from) {
		Context context = from;
		launchActivity(from, new Intent(context, ProblemsActivity.class));
		// The report carries the caller's simple class name and is sent after the launch has been
		// requested.
		UmengUtil.reportProblemClick(from, from.getClass().getSimpleName());
	}
}
