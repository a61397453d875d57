/*
 * Runs the storage screen's UI steps from messages posted by the request callbacks. A loaded list
 * is searched for its first entry of type sd, which is then shown. MSG_RELOAD_STORAGE_INFO starts
 * polling, and each poll result without an sd entry in state ok calls retryStorageInfo. Format
 * completion or a listen timeout stops listening and posts RECOONECT_WIFI, which hands
 * reconnection to WifiReconnecter. Most failure cases close the loading dialog and show a toast
 * with msg.obj appended.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.activity.mine.bean.StoreInfoBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
class PlugStorageHandler extends Handler {

	/**
	 * Message codes read by the switch below; each value must be unique, since duplicate case
	 * labels do not compile.
	 */
	static final int MSG_STORAGE_LOAD_OK = 0;
	static final int MSG_STORAGE_LOAD_FAIL = 1;

	static final int MSG_STORAGE_INFO_LOAD_OK = 2;
	static final int MSG_STORAGE_INFO_LOAD_FAIL = 3;

	static final int MSG_REBOOT_FAILED = -1000;

	static final int MSG_RELOAD_STORAGE_INFO = 4;

	static final int MSG_REBOOT_REQUEST_FAILED = 5;

	static final int MSG_FORMAT_COMPLETE = 6;

	static final int MSG_FORMAT_FAILED = 7;

	static final int MSG_FORMAT_DONE = 8;

	static final int MSG_LISTEN_TIMEOUT = 9;

	static final int MSG_DELAY_CHECK_AP_AND_START = 10;

	static final int MSG_POLL_SUCCESS = 11;

	static final int MSG_POLL_FAILED = 12;

	static final int RECOONECT_WIFI = 1000;

	/**
	 * Activity whose dialog and request methods each case drives; the callbacks reach this handler
	 * through activity.handler.
	 */
	final PlugStorageActivity activity;

	PlugStorageHandler(PlugStorageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		StoreInfoBean _sdInfo;
		String desc;

		Log.d(PlugStorageActivity.TAG, "msg.what:" + msg.what);

		switch (msg.what) {
		// The loop keeps only the first entry whose type is exactly sd. An empty list, or one with
		// no sd entry, is re-posted as MSG_STORAGE_LOAD_FAIL with an empty string, and that string
		// leads to the retry toast rather than the no-card state.
		case MSG_STORAGE_LOAD_OK:
			try {
				activity.loadingDialog.dismiss();

				@SuppressWarnings("unchecked")
				ArrayList<StoreInfoBean> list = (ArrayList<StoreInfoBean>) msg.obj;

				if ((list != null) && (list.size() > 0)) {
					_sdInfo = null;
					for (StoreInfoBean info : list) {
						if ("sd".equals(info.getType())) {
							_sdInfo = info;
							break;
						}
					}
					if (_sdInfo != null) {
						activity.showStorageState(_sdInfo);
					} else {
						activity.handler.sendMessage(activity.handler
								.obtainMessage(MSG_STORAGE_LOAD_FAIL, ""));
					}

				} else {
					activity.handler.sendMessage(activity.handler
							.obtainMessage(MSG_STORAGE_LOAD_FAIL, ""));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Only the reason no storage, in any case, becomes a placeholder bean in state no sd card
		// for showStorageState. Every other reason, including an empty string or null, goes into a
		// toast.
		case MSG_STORAGE_LOAD_FAIL:
			try {
				activity.loadingDialog.dismiss();
				desc = (String) msg.obj;

				// 获取存储信息失败.
				if ("no storage".equalsIgnoreCase(desc)) {
					_sdInfo = new StoreInfoBean();
					_sdInfo.setState("no sd card");
					activity.showStorageState(_sdInfo);
				} else {
					ToastUtil
							.showLong("获取存储信息失败，请稍后重试:"
									+ msg.obj);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MSG_REBOOT_FAILED:
			ToastUtil.showLong("重启失败,请重试:" + msg.obj);
			break;
		case MSG_STORAGE_INFO_LOAD_OK:
			activity.scheduleRebootCheck();
			break;
		// StorageInfoRequestCallback posts this with no obj, so the toast text ends in null.
		case MSG_STORAGE_INFO_LOAD_FAIL:
			activity.loadingDialog.dismiss();
			ToastUtil.showLong("操作失败，请稍后重试:" + msg.obj);
			break;
		// Posted 5000 ms after RebootRequestCallback sees an accepted reboot.
		case MSG_RELOAD_STORAGE_INFO:
			activity.pollStorageInfo();
			break;
		case MSG_REBOOT_REQUEST_FAILED:
			activity.loadingDialog.dismiss();
			ToastUtil.showLong("操作失败，请稍后重试:" + msg.obj);
			break;
		case MSG_FORMAT_COMPLETE:
			activity.loadingDialog.dismiss();
			activity.refresh();
			break;
		case MSG_FORMAT_FAILED:
			activity.loadingDialog.dismiss();
			ToastUtil.showLong("操作失败，请稍后重试:" + msg.obj);
			break;
		// Done and timeout both stop listening, remove any pending timeout so it cannot fire
		// later, and post RECOONECT_WIFI; that case, not this one, closes the dialog.
		case MSG_FORMAT_DONE:
			activity.stopListening();
			activity.handler.removeMessages(MSG_LISTEN_TIMEOUT);
			ToastUtil.showLong("格式化完成");
			activity.handler.sendEmptyMessage(RECOONECT_WIFI);
			break;
		case MSG_LISTEN_TIMEOUT:
			activity.stopListening();
			activity.handler.removeMessages(MSG_LISTEN_TIMEOUT);
			ToastUtil.showLong("格式化超时(60s)");
			activity.handler.sendEmptyMessage(RECOONECT_WIFI);
			break;

		case MSG_DELAY_CHECK_AP_AND_START:
			activity.startPolling();
			break;

		// Polling ends only when the first sd entry has state ok, in any case. A missing sd entry,
		// another state, an empty list or a bad obj each call retryStorageInfo, and the dialog
		// stays up meanwhile.
		case MSG_POLL_SUCCESS:

			try {
				@SuppressWarnings("unchecked")
				ArrayList<StoreInfoBean> list = (ArrayList<StoreInfoBean>) msg.obj;

				if ((list != null) && (list.size() > 0)) {
					_sdInfo = null;
					for (StoreInfoBean info : list) {
						if ("sd".equals(info.getType())) {
							_sdInfo = info;
							break;
						}
					}
					if ((_sdInfo != null)
							&& ("ok".equalsIgnoreCase(_sdInfo.getState()))) {
						activity.loadingDialog.dismiss();
						activity.showStorageState(_sdInfo);
					} else {
						activity.retryStorageInfo();
					}

				} else {
					activity.retryStorageInfo();
				}
			} catch (Exception e) {
				activity.retryStorageInfo();
			}
			break;
		// A non-OK or unparsable poll reply falls back to fetchStorageInfo rather than
		// retryStorageInfo.
		case MSG_POLL_FAILED:
			activity.fetchStorageInfo();
			break;
		// The dialog is closed before handing over. Each message builds a new WifiReconnecter, and
		// its callback gets this handler so it can refresh the activity.
		case RECOONECT_WIFI:
			activity.loadingDialog.dismiss();
			new WifiReconnecter(activity, new ReconnectCallbackListener(this))
					.handleFailure("重连中,请稍等...");
			break;
		default:
			break;
		}
	}
}
