/*
 * Turns the guest feature on or off when the checkbox is clicked: the box's state after the click
 * picks ON or OFF, which shareStatusFetcher sends along with the fragment's handler.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

class GuestModeClickListener implements View.OnClickListener {

	final NavigationDrawerFragment fragment;

	GuestModeClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CheckBox view = (CheckBox) v;
		boolean checked = view.isChecked();
		if (checked) {
			Log.d(NavigationDrawerFragment.logTag, "开启访客功能");
			// Both branches disable the checkbox before sending the request.
			fragment.guestCheckBox.setEnabled(false);
			fragment.shareStatusFetcher.setNetStatus(fragment.handler, null, "ON");
		} else {
			Log.d(NavigationDrawerFragment.logTag, "关闭访客功能");
			fragment.guestCheckBox.setEnabled(false);
			fragment.shareStatusFetcher.setNetStatus(fragment.handler, null, "OFF");
		}
	}
}
