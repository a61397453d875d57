/*
 * xUtils string-response callback for a request started from a dialog: a failure shows the 接入失败！
 * toast, and a success logs the body, notifies the handler and closes the dialog.
 */
package com.bratenor.zhuiju.activity.mine.share2.net;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class DismissRequestCallback extends RequestCallBack<String> {
	final GuestApi owner;
	final Handler handler;
	final DialogInterface dialog;

	DismissRequestCallback(GuestApi owner, Handler handler, DialogInterface dialog){
		this.owner = owner;
		this.handler = handler;
		this.dialog = dialog;

	}
	@Override
    public void onFailure(HttpException error, String msg) {
		ToastUtil.showLong("接入失败！");
    }

	@Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d("BlackListActivity", "GuestListAdapter onSuccess==" + responseInfo.result);
        // Message code 2 is posted before the dialog is dismissed; on failure neither happens, so
        // the dialog stays open.
        handler.sendEmptyMessage(2);
        dialog.dismiss();
    }

}
