/*
 * Dispatches MineFragmentNew's result codes. Codes -300 and -400 both run factoryReset. Code 0
 * clears the saved login, resets the stored Wi-Fi password for the current SSID to the default,
 * and schedules FactoryResetRestartRunnable. Code 1 closes the loading dialog with a failure
 * toast. Codes 2 and 3 hide the log upload progress and toast a result. Unknown codes are ignored.
 */
package com.bratenor.zhuiju.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;

class MineFragmentHandler extends Handler {
    final MineFragmentNew fragment;

    MineFragmentHandler(MineFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -300:
                fragment.factoryReset();
                return;
            case 1:
                fragment.loadingDialog.dismiss();
                ToastUtil.showLong("\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                return;
            case 0:
                // The login session is overwritten with empty strings and false before the delayed
                // restart is scheduled.
                CommonUtil.saveLoginSession(AppUtils.getContext(), "", "", false);
                CommonUtil.setWifiPassword(AppUtils.getContext(), WifiFunction.getInstance().getSSID(), AppUtils.getContext().getString(R.string.default_password));
                // Waits 30000 ms, which is 30 s, before the runnable dismisses the dialog and
                // relaunches the app.
                fragment.handler.postDelayed(new FactoryResetRestartRunnable(this), 30000);
                return;
            case 2:
                // Codes 2 and 3 are the ones UploadLogCallback posts for upload success and
                // failure.
                this.fragment.logUploadProgress.setVisibility(View.INVISIBLE);
                ToastUtil.showShort("\u4e0a\u4f20\u6210\u529f");
                return;
            case 3:
                this.fragment.logUploadProgress.setVisibility(View.INVISIBLE);
                ToastUtil.showShort("\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                return;
            case -400:
                fragment.factoryReset();
                return;
            default:
                return;
        }
    }
}
