/*
 * Handles the router's reply to a pushed command string. On success, any command other than "uci
 * commit" is followed by a "uci commit" sent through the activity. A failure is only logged.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RelayCmdsPushCallback extends RequestCallBack<String> {
	final RelayConfigActivity activity;
	final String command;
	RelayCmdsPushCallback(RelayConfigActivity activity, String command){
		this.activity = activity;
		this.command = command;
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		Log.d(RelayConfigActivity.TAG, "pushCmdsConfig onSuccess:" + result);
		// The comparison means a successful "uci commit" does not issue yet another commit, as
		// long as the commit's own callback carries that command.
		if (!"uci commit".equals(command)) {
			activity.execCommand("uci commit");
		} 
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(RelayConfigActivity.TAG, "pushCmdsConfig onFailure:" + msg);
	}
}
