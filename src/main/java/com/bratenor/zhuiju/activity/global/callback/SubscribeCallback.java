/*
 * Subscribe callback that replaces the default toasts with subscription strings. Each handler
 * still calls onFinish first, and onFinish stays abstract for the caller to supply.
 */
package com.bratenor.zhuiju.activity.global.callback;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

public abstract class SubscribeCallback extends BaseResultCallback<PlayBean> {
	private final static String TAG = SubscribeCallback.class.getSimpleName();

	@Override
	public void onParamError() {
		onFinish();
		ToastUtil.showShort(R.string.subscribe_param_error);
	}

	@Override
	public void onSuccess(PlayBean bean) {
		onFinish();
		// The text is chosen by the bean's isIssubscibe flag as it comes back in the result.
		ToastUtil.showShort(bean.isIssubscibe() ? "取消订阅" : "订阅成功");
	}

	@Override
	public void onMessageError(String errorCode, String msg) {
		onFinish();
		// Only this exact error code gets the subscribe_fail string; any other code shows the raw
		// code and message.
		if ("2S0020".equals(errorCode)) {
			ToastUtil.showShort(R.string.subscribe_fail);
		} else {
			ToastUtil.showLong(errorCode + "\n" + msg);
		}
	}

	@Override
	public void onJsonError() {
		onFinish();
		ToastUtil.showShort(R.string.subscribe_json_error);
	}

	@Override
	public abstract void onFinish();
}
