/*
 * Dialog button handler that passes its stored WifiBean to
 * GuideThirdIndexFragment.handleWifiClick; unlike the confirm handler, it does not dismiss the
 * dialog itself.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.DialogInterface;

import com.bratenor.zhuiju.bean.WifiBean;

class ConnectWifiDialogListener implements DialogInterface.OnClickListener {

	ConnectWifiDialogListener(GuideThirdIndexFragment context, WifiBean bean) {
		this.fragment = context;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.handleWifiClick(bean);
	}

	final GuideThirdIndexFragment fragment;
	final WifiBean bean;
}
