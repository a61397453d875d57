/*
 * Shows the activity's loader around a subscribe request for one row of
 * PlaysClassifySeachActivity. On success it shows the subscribe dialog, sets that row's flag and
 * refreshes the adapter.
 */
package com.bratenor.zhuiju.activity.follow.online;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.activity.global.callback.SubscribeCallback;

class PlaysSubscribeCallback extends SubscribeCallback {
	final PlaysClassifySeachActivity activity;

	/**
	 * Index into activity.plays that is read only in onSuccess; the row updated is whatever sits
	 * at that index at that point.
	 */
	final int position;

	PlaysSubscribeCallback(PlaysClassifySeachActivity actvity,
			int listViewPosition) {
		super();
		activity = actvity;
		position = listViewPosition;
	}

	@Override
	public void onFinish() {
		if (activity.loader.isShowing())
			activity.loader.dismiss();
	}

	@Override
	public void onStart() {
		activity.loader.setMessage("请稍等...");
		activity.loader.show();
	}

	@Override
	public void onSuccess(PlayBean playBean) {
		super.onSuccess(playBean);

		PlaySubscribeManager.getInstance().showSubscribeSuccessDialog(
				activity, playBean);
		activity.plays.get(position).setIssubscibe(
				!playBean.isIssubscibe());
		activity.refreshAdapter();
	}

}
