/*
 * Handles the storage info result. Code 100 with a StoreInfoBean shows it. A null bean is
 * re-posted as code 200 on activity.storeHandler, and code 200 only logs the failure.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.http.StoreInfoBean;

class StoreInfoHandler extends Handler {

	final DownloadActivityNewUE activity;

	StoreInfoHandler(DownloadActivityNewUE activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(activity.TAG, "msg.what:" + msg.what);
		switch (msg.what) {
		case 100:
			StoreInfoBean storeInfoBean = (StoreInfoBean)msg.obj;
			// A 100 message with no bean is treated as a failure.
			if(storeInfoBean == null){
				activity.storeHandler.sendEmptyMessage(200);
			}
			else{
				activity.showStoreInfo(storeInfoBean);
			}
			break;
		case 200:
			Log.d(activity.TAG, "获取存储信息失败");
			break;
		default:
			break;
		}
	}
}
