/*
 * Base for request callbacks with a result of type T, leaving onStart, onSuccess and onFinish to
 * the caller. Each default error handler calls onFinish first and then shows a toast, so an
 * override should keep the onFinish call.
 */
package com.bratenor.zhuiju.activity.global.callback;

import com.lidroid.xutils.exception.HttpException;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.ToastUtil;

public abstract class BaseResultCallback<T> {

    public abstract void onStart();

    public abstract void onSuccess(T result);

    public abstract void onFinish();

    public void onParamError() {
        onFinish();
        ToastUtil.showShort(R.string.param_error);
    }

    public void onJsonError() {
        onFinish();
        ToastUtil.showShort(R.string.json_error);
    }

    public void onMessageError(String errorCode, String msg) {
        onFinish();
        ToastUtil.showLong(errorCode + "\n" + msg);
    }

    /**
     * The exception and errorMsg are not used; every network failure shows the same network_error
     * string.
     */
    public void onRequestError(HttpException e, String errorMsg) {
        onFinish();
        ToastUtil.showShort(R.string.network_error);
    }

}
