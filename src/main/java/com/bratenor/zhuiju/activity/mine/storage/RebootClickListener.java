/*
 * Forwards a tap on the no-SD fragment's reboot text to the host activity's onRebootClicked.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.view.View;

class RebootClickListener implements View.OnClickListener {

	final StoreNoSdFragment fragment;

	RebootClickListener(StoreNoSdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.onRebootClicked();
	}

}
