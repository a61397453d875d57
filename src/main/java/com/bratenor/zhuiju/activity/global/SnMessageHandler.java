/*
 * Handles the two outcomes that SnRequestCallback2 posts, on the fetcher's Looper thread. Message
 * 0 with a non-empty SN dismisses the dialog, saves the SN if it changed, reuses a saved token,
 * hands the SN to DeviceAuthManager and reports success. An empty SN is re-posted as message 1,
 * which dismisses the dialog and reports failure.
 */
package com.bratenor.zhuiju.activity.global;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

class SnMessageHandler extends Handler {
	final SnFetcher fetcher;

	SnMessageHandler(SnFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // SN received
			if (fetcher.context != null) {
				fetcher.progressDialog.dismiss();
			}
			String preSn = PrefsHelper.getSn();
			String curSn = (String) msg.obj;
			if (curSn == null || curSn.equals("")) {
				// An empty or missing SN is re-posted as message 1 so that failures are handled in
				// one place.
				fetcher.handler.sendEmptyMessage(1);
				return;
			} else {
				// onSnDiffWithPrevious fires before onSnSuccess, and only when the stored SN
				// differs from the new one.
				if (!preSn.equals(curSn)) {
					PrefsHelper.setSn(curSn);
					fetcher.callback.onSnDiffWithPrevious();
				}
				
				// reuse a token already saved for this SN
				String token = CommonUtil.getWifiPasswordOrEmpty(fetcher.context, curSn);
				if (!"".equals(token)) {
					MyApp.uuid = token;
					Log.d(SnFetcher.TAG, "token已存在");
				}
				// SnTokenCallback saves any token obtained for this SN, so a later fetch of the
				// same SN can reuse it.
				DeviceAuthManager dam = new DeviceAuthManager(fetcher.context,
						new SnTokenCallback(this, curSn));
				dam.setSn(curSn);
				
				// Reported right away, without waiting for the token result.
				fetcher.callback.onSnSuccess();
				return;
			}
		case 1: // SN request failed
			if (fetcher.context != null) {
				fetcher.progressDialog.dismiss();
				fetcher.callback.onSnFail(fetcher.context);
			}
			return;
		}
		// Any other message code falls through to the default Handler behaviour.
		super.handleMessage(msg);
	}
}
