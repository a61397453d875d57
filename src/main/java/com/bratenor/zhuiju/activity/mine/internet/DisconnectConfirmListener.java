/*
 * Handles the continue button of the disconnect warning: it shows the activity's loading dialog
 * with a please-wait message, then asks the activity to delete its target saved Wi-Fi.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.content.DialogInterface;

class DisconnectConfirmListener implements DialogInterface.OnClickListener {

	final DisconnectPromptListener owner;

	DisconnectConfirmListener(DisconnectPromptListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.loadingDialog.setMessage("忽略中,请稍等");
		owner.activity.loadingDialog.show();
		owner.activity.deleteSavedWifi(owner.activity.targetWifi);
	}
}
