/*
 * Handles the end of the APK download started by AppUpgradeChecker.downloadApk. On success it
 * installs the file through the checker's current activity; on failure it shows a long toast.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.io.File;

class ApkDownloadCallBack extends RequestCallBack<File> {
    final AppUpgradeChecker checker;

    ApkDownloadCallBack(AppUpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        File file = responseInfo.result;
        // Installs only when the result file is present; otherwise nothing happens and the user
        // gets no message.
        if (null != file && file.exists()) {
            CommonUtil.installApk(checker.activity, file);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtil.showLong("下载失败");

    }
}
