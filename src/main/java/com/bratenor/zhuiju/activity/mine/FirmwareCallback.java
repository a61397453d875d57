/*
 * Relays a firmware lookup to the activity's handler. A result is posted as what 6 with the
 * FirmwareBean in obj, and onFinish posts 7.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Message;

import com.bratenor.zhuiju.activity.global.callback.ResultCallback;
import com.bratenor.zhuiju.bean.FirmwareBean;

/**
 * 固件信息回调
 *
 */
class FirmwareCallback extends ResultCallback<FirmwareBean> {
    final AboutVideoSmartActivity activity;

    FirmwareCallback(AboutVideoSmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FirmwareBean firmwareBean) {
        Message message = activity.handler.obtainMessage(6);
        message.obj = firmwareBean;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onFinish() {
        // Posted with no payload. Because 7 is distinct from 6, completion can be handled
        // separately from the data.
        activity.handler.sendEmptyMessage(7);
    }
}
