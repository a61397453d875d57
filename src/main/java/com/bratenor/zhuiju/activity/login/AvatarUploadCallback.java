/*
 * Handles the server's reply to an avatar upload for PersonalCenterActivity. A reply whose
 * resultcode is "000000" gives a success toast and passes the uploaded image's Uri to the
 * activity's handler. Any other code shows the server's resultinfo.
 */
package com.bratenor.zhuiju.activity.login;

import android.net.Uri;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像
 */
class AvatarUploadCallback extends RequestCallBack<String> {

    final PersonalCenterActivity activity;
    final Uri uri;

    AvatarUploadCallback(PersonalCenterActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    /**
     * A network failure is only logged, so the user gets no feedback.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.i("uploadAvatar result", msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        LogUtil.i("uploadAvatar result", response.result);
        String result = response.result;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.optString("resultcode");
            String resultInfo = jsonObject.optString("resultinfo");

            if ("000000".equals(resultCode)) {
                ToastUtil.showLong(R.string.upload_success);

                // The message uses what code 100, with the Uri in obj, so the activity's handler
                // can act on the image that was uploaded.
                Message msg = activity.handler.obtainMessage(100);
                msg.obj = uri;
                activity.handler.sendMessage(msg);
            } else {
                ToastUtil.showShort(resultInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
