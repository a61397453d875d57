/*
 * Completes the re-authentication started by a failed rows request, reloading MyApp.uuid from the
 * stored token in both outcomes. On failure it sends message 3.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class CalendarRowsTokenCallback extends AbstractDeviceAuthListener {
		final CalendarRowsCallback callback;

		CalendarRowsTokenCallback(CalendarRowsCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onAuthSuccess() {
			MyApp.uuid = PrefsHelper.getToken();
			Log.d(FollowCalendarFragment.TAG, "获取token成功:");
			// requestCategory takes index, date, position, which is a different order from the
			// CalendarRowsCallback constructor's index, position, date.
			callback.fragment.requestCategory(callback.index, callback.date, callback.position);
		}

		@Override
		public void onAuthFailure() {
			MyApp.uuid = PrefsHelper.getToken();
			Log.d(FollowCalendarFragment.TAG, "获取token失败:");
			ToastUtil.showLong("获取token失败");
			callback.fragment.handler.sendEmptyMessage(3);
		}
	}
