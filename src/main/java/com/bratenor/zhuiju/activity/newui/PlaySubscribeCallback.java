/*
 * Handles the reply to a subscribe or unsubscribe request for one play in the online grid. A
 * loading dialog is shown when the request starts and dismissed on both success and failure. On
 * resultcode "000000" the play's subscription flag flips and the grid is redrawn; any other code
 * or an unparsable reply shows a toast and leaves the flag unchanged.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PlaySubscribeCallback extends RequestCallBack<String> {
		final PlayBean bean;
		final OnlinePlaysInfoFragmentNewUE fragment;

		PlaySubscribeCallback(OnlinePlaysInfoFragmentNewUE f1, PlayBean play) {
			this.fragment = f1;
			this.bean = play;
			// The dialog is tied to whatever activity the fragment has when this callback is
			// constructed.
			this.dialog = new LoadingDialog(fragment.getActivity(), true);
		}

		LoadingDialog dialog;

		@Override
		public void onStart() {
			super.onStart();
			dialog.show();
			dialog.setMessage("请稍等...");
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialog.dismiss();
			Log.d(OnlinePlaysInfoFragmentNewUE.TAG + fragment.playCategory, "onFailure msg:" + msg);
			ToastUtil.showShort("网络有问题请重新操作");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialog.dismiss();
			try {
				String responseStr = responseInfo.result;
				Log.d(OnlinePlaysInfoFragmentNewUE.TAG + fragment.playCategory, "subscribe result:" + responseStr);
				JSONObject jsonObject = new JSONObject(responseStr);

				String resultcode = jsonObject.optString("resultcode");
				jsonObject.optString("resultinfo");
				if ("000000".equals(resultcode)) {

					// The toast is chosen from the flag before it flips, so a play that was
					// subscribed reports a cancellation.
					ToastUtil.showShort(bean.isIssubscibe() ? "取消订阅" : "订阅成功");
					bean.setIssubscibe(!bean.isIssubscibe());
					fragment.adapter.notifyDataSetChanged();

				} else if ("2S0020".equals(resultcode)) {
					ToastUtil.showLong("重启盒子试试?");
				} else {
					ToastUtil.showLong("操作失败，请重试");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showLong("操作失败，请重试");
			}
		}
	}
