/*
 * Main-thread handler for the QR code screen, and every case dismisses the loading dialog first.
 * Codes 0 and 1 are fetch results, 2 and 3 are delete results, 4 and 5 are upload results, and 6
 * and 7 are rename results. Codes 0 to 3 are posted by UploadRqRequestCallback. Successes update
 * the shown or stored QR info, failures toast, and showQrInfo(null) resets the view to its empty
 * state.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bratenor.zhuiju.bean.QrInfoBean;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class UploadRqHandler extends Handler {
    final UploadRqCodeActivity activity;

    UploadRqHandler(UploadRqCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d(UploadRqCodeActivity.TAG, "msg.what:" + msg.what);
        switch (msg.what) {
            case 0:
                activity.loadingDialog.dismiss();
                // The bean carries the QR name and URL; it is both displayed and kept on the
                // activity.
                QrInfoBean info = (QrInfoBean) msg.obj;
                activity.showQrInfo(info);
                activity.setQrInfo(info);
                break;
            case 1:
                activity.loadingDialog.dismiss();
                String msg1 = (String) msg.obj;
                // The exact message, compared ignoring case, tells a missing code apart from other
                // fetch failures; both cases then clear the view.
                if (!TextUtils.isEmpty(msg1) && "QR code not exist".equalsIgnoreCase(msg1)) {
                    ToastUtil.showLong("二维码不存在，请上传");
                } else {
                    ToastUtil.showLong("获取二维码信息失败,请上传");
                }
                activity.showQrInfo(null);
                break;
            case 2:
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("删除成功");
                activity.showQrInfo(null);
                break;
            case 3:
                activity.loadingDialog.dismiss();
                // obj is the text the callback sent, which is either the server's errorinfo or an
                // exception string.
                ToastUtil.showLong("删除失败：" + msg.obj);
                break;
            case 4:
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("上传成功");
                // After a confirmed upload, the local file QR_DIR + "qr.jpg" is removed from the
                // media store, and the result is only logged.
                boolean result = CommonUtil.deleteFileFromMediaStore(activity, UploadRqCodeActivity.QR_DIR + "qr.jpg");
                Log.d(UploadRqCodeActivity.TAG, "delete local result:" + result);
                break;
            case 5:
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("上传失败,请重试");
                activity.showQrInfo(null);
                break;
            case 6:
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("修改主题成功");
                // The stored name is updated only after success, using the trimmed field text, and
                // then the save button is refreshed against it.
                activity.qrInfo.setName(activity.titleEdit.getText().toString().trim());
                activity.refreshSaveButton();
                break;
            case 7:
                activity.loadingDialog.dismiss();
                ToastUtil.showLong("修改主题失败");
                break;
            default:
                break;
        }
    }
}
