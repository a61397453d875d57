/*
 * Subscribe callback for one row of ReasultActivityAdapter. It shows a "please wait" loading
 * dialog while the request runs and closes it when the request ends. On success it shows
 * PlaySubscribeManager's success dialog, sets the row's bean flag from the returned play and
 * redraws the list.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.app.Activity;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.searchnew.SearchReasultActivity.ReasultActivityAdapter;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.activity.global.callback.SubscribeCallback;
import com.bratenor.zhuiju.commonutil.LoadingDialog;

class SubscribeCallback2 extends SubscribeCallback {
	final PlayBean bean;
	final LoadingDialog loadingDialog;
	final ReasultActivityAdapter adapter;

	SubscribeCallback2(ReasultActivityAdapter adapter,
			LoadingDialog loadingDialog, PlayBean bean) {
		this.adapter=adapter;
		this.loadingDialog = loadingDialog;
		this.bean = bean;
	}

	@Override
	public void onFinish() {

		// The showing check leaves alone a dialog that was already closed elsewhere.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public void onStart() {
		loadingDialog.showMessage("请稍等...");
		loadingDialog.show();
	}

	@Override
	public void onSuccess(final PlayBean play) {
		super.onSuccess(play);
		// adapter.activity is cast to Activity, so the adapter must hold an Activity in that
		// field.
		PlaySubscribeManager.getInstance().showSubscribeSuccessDialog((Activity) adapter.activity, play);
		// bean takes the opposite of play's flag; for example, false on play gives true on bean.
		bean.setIssubscibe(!play.isIssubscibe());
		adapter.notifyDataSetChanged();
	}

}
