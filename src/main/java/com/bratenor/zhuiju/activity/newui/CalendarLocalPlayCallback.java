/*
 * Runs after a serial-number fetch, started by a calendar tap in local mode, succeeds, and opens
 * the detail screen for the chosen play.
 */
package com.bratenor.zhuiju.activity.newui;

import android.content.Intent;
import android.util.Log;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.activity.global.SnFetcher;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class CalendarLocalPlayCallback extends SnFetcher.SnCallback {
		final PlayBean bean;
		final CalendarChildClickListener parent;

		CalendarLocalPlayCallback(CalendarChildClickListener listener, PlayBean clickedPlay) {
			parent = listener;
			this.bean = clickedPlay;
		}

		@Override
		public void onSnSuccess() {
			// The base success handling runs first; the activity is launched only afterwards.
			super.onSnSuccess();

			// Any exception while building or launching the intent is logged and shown as a retry
			// toast instead of propagating.
			try {
				Intent intent = new Intent(parent.fragment.getActivity(), PlayInfosActivity.class);
				intent.putExtra("play", bean);
				intent.putExtra("playType", "local");

				ActivityNavigator.launchActivity(parent.fragment.getActivity(), intent);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(FollowCalendarFragment.TAG, "单击item出错");
				ToastUtil.showLong("出错了,请重试");
			}
		}

	}
