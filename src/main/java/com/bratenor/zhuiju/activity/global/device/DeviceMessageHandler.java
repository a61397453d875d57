/*
 * Carries out each authentication step on the handler's thread. It updates PrefsHelper and calls
 * the listener according to the message code posted by DeviceAuthManager or by a response
 * callback.
 */
package com.bratenor.zhuiju.activity.global.device;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class DeviceMessageHandler extends Handler {
	final DeviceAuthManager manager;

	DeviceMessageHandler(DeviceAuthManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(DeviceAuthManager.TAG, "msg:" + msg.what);

		switch (msg.what) {
		case 0: // serial number received
			// The old serial number must be read before setSn overwrites it. The same serial
			// number with a valid, fresh token skips the token request.
			String oldSn = PrefsHelper.getSn();
			String newSn = (String) msg.obj;
			PrefsHelper.setSn(newSn);
			if (oldSn.equals(newSn)) {
				if (!DeviceAuthManager.isValidAuthInfo(PrefsHelper.getToken()) 
						|| !DeviceAuthManager.isFresh(PrefsHelper.getPwd())) {
					manager.sendTimestamp();
				} else {
					manager.listener.onGetSnSuccess();
				}
			} else {
				// For a new serial number, this looks up the value that case 4 saved for it, which
				// is that device's last token, and makes it MyApp.uuid when it is not empty.
				String wifiPwd = CommonUtil.getWifiPasswordOrEmpty(MyApp.getAppContext(), newSn);
				if (!"".equals(wifiPwd)) {
					MyApp.uuid = wifiPwd;
				}
				manager.sendTimestamp();
			}
			break;
		case 1: // serial number request failed
			manager.listener.onGetSnFail();
			break;
		case 2: // timestamp ready
			// The cast needs a Long, which sendTimestamp supplies; pullAuthToken then reads this
			// value back as pwd.
			PrefsHelper.setPwd((Long)msg.obj);
			manager.listener.onGetPwdSuccess();
			manager.pullAuthToken();
			break;
		case 3: // timestamp failed
			// A stored time of 0 is never fresh, so the next run requests a new token.
			PrefsHelper.setPwd(0);
			manager.listener.onGetPwdFail();
			break;
		case 4: // token received
			String token = (String)msg.obj;
			PrefsHelper.setToken(token);
			CommonUtil.saveWifiPassword(manager.context, PrefsHelper.getSn(), token);
			manager.listener.onAuthSuccess();
			break;
		case 5: // token request failed
			// An empty token fails isValidAuthInfo, which forces a new request next time.
			PrefsHelper.setToken("");
			manager.listener.onAuthFailure();
			break;
		}
	}
}
