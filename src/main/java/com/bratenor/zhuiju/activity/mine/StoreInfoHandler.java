/*
 * Receives storage-info results for the fragment: what 100 carries a StoreInfoBean in obj, and
 * what 200 marks failure. Both hide storageProgress. Under 100, a null bean is reposted as 200
 * through the fragment's httpHandler; otherwise showStorage draws it.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.http.StoreInfoBean;

class StoreInfoHandler extends Handler {
	final MineFragmentNew fragment;
	StoreInfoHandler(MineFragmentNew fragment) {
		this.fragment=fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.d(MineFragmentNew.TAG, "msg.what:" + msg.what);
		switch (msg.what) {
		case 100:
			// The cast accepts a null obj, which the check below turns into the failure path.
			StoreInfoBean storageInfo = (StoreInfoBean) msg.obj;
			fragment.storageProgress.setVisibility(View.GONE);
			if(storageInfo==null){
				fragment.httpHandler.sendEmptyMessage(200);
			}else{
				fragment.showStorage(storageInfo);
			}
			break;
		case 200:
			fragment.storageProgress.setVisibility(View.GONE);
			Log.d(MineFragmentNew.TAG, "获取存储信息失败");
			break;
		default:
			break;
		}

	}
}
