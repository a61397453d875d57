/*
 * Dialog button handler that closes the dialog and then asks GuideThirdIndexFragment to connect
 * the relay with the WifiBean given at construction, leaving the bean unchanged.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.DialogInterface;
import android.util.Log;

import com.bratenor.zhuiju.bean.WifiBean;

class ConfirmWifiDialogListener implements DialogInterface.OnClickListener {

	ConfirmWifiDialogListener(GuideThirdIndexFragment context, WifiBean wifiBean) {
		this.fragment = context;
		this.bean = wifiBean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Log.d(GuideThirdIndexFragment.TAG, "wifiBean:" + bean.toString());
		fragment.connectRelay(bean);
	}

	final GuideThirdIndexFragment fragment;
	final WifiBean bean;
}
