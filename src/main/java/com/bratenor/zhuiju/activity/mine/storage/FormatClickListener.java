/*
 * Forwards a tap on the fragment's format text to the host activity's onFormatClicked, through the
 * listener that the fragment sets in onAttach.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.view.View;

class FormatClickListener implements View.OnClickListener {

	final StoreNoFormatFragment fragment;

	FormatClickListener(StoreNoFormatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.onFormatClicked();
	}

}
