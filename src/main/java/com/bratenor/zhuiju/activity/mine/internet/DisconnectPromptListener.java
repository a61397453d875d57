/*
 * Click handler that asks before disconnecting: it builds a CustomDialog warning that the box will
 * lose internet, with continue running DisconnectConfirmListener and cancel doing nothing extra.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.view.View;

import com.bratenor.zhuiju.customview.CustomDialog;

class DisconnectPromptListener implements View.OnClickListener {

	final RelayIgnoreActivity activity;

	DisconnectPromptListener(RelayIgnoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new CustomDialog.Builder(activity).setTitle("断网提示").setMessage("该操作将会导致盒子与互联网断开，是否继续？").setPositiveButton("继续", new DisconnectConfirmListener(this)).setNegativeButton("取消", null).show();
	}
}
