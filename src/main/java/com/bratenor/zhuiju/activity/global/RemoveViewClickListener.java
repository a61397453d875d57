/*
 * Click handler that removes PlaySubscribeManager's popupView from its windowManager. It checks
 * getParent() first, so a view that is not attached is left alone.
 */
package com.bratenor.zhuiju.activity.global;

import android.view.View;

class RemoveViewClickListener implements View.OnClickListener {
	final PlaySubscribeManager owner;

	RemoveViewClickListener(PlaySubscribeManager playSubscribeManager) {
		this.owner = playSubscribeManager;
	}

	@Override
	public void onClick(View v) {
		if (owner.popupView.getParent() != null) {
			owner.windowManager.removeView(owner.popupView);
		}

	}

}
