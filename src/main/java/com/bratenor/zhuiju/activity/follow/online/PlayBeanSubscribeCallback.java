/*
 * Drives the UI of a PageFragmentNew around one subscribe request: the fragment's loading dialog
 * shows on start and is dismissed on finish. A success shows the subscribe dialog, updates the
 * held bean and redraws the fragment's plays.
 */
package com.bratenor.zhuiju.activity.follow.online;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.activity.global.callback.SubscribeCallback;

class PlayBeanSubscribeCallback extends SubscribeCallback {
	final PageFragmentNew fragment;
	final PlayBean bean;

	PlayBeanSubscribeCallback(PageFragmentNew pfn,PlayBean playBean) {
		super();
		fragment=pfn;
		bean = playBean;
	}

	@Override
	public void onFinish() {
		if (fragment.loadingDialog.isShowing())
			fragment.loadingDialog.dismiss();
	}

	@Override
	public void onStart() {
		if (fragment.getActivity() != null && fragment.isAdded()) {
			fragment.loadingDialog.setMessage("请稍等...");
			fragment.loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(PlayBean playBean) {
		super.onSuccess(playBean);
		if (fragment.getActivity() != null && fragment.isAdded()) {
			PlaySubscribeManager.getInstance().showSubscribeSuccessDialog(
					fragment.getActivity(),playBean);

			// The held bean takes the opposite of the flag in the returned bean, and then the list
			// is redrawn.
			bean.setIssubscibe(!(playBean.isIssubscibe()));
			fragment.notifyPlaysChanged();
		}
	}

}
