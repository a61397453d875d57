/*
 * Completes the re-authentication started by a failed play-detail request. In both outcomes it
 * reloads MyApp.uuid from the stored token. On success it repeats requestPlayDetail with the
 * original playId; on failure it shows a toast and sends message 5, so the fragment treats the
 * detail load as failed.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.AbstractDeviceAuthListener;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class CalendarPlayInfoTokenCallback extends AbstractDeviceAuthListener {
		final CalendarPlayInfoCallback callback;

		CalendarPlayInfoTokenCallback(CalendarPlayInfoCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onAuthSuccess() {
			MyApp.uuid = PrefsHelper.getToken();
			Log.d(FollowCalendarFragment.TAG, "获取token成功:");
			callback.fragment.requestPlayDetail(callback.playId);
		}

		@Override
		public void onAuthFailure() {
			MyApp.uuid = PrefsHelper.getToken();
			Log.d(FollowCalendarFragment.TAG, "获取token失败:");
			ToastUtil.showLong("获取token失败");
			callback.fragment.handler.sendEmptyMessage(5);
		}
	}
