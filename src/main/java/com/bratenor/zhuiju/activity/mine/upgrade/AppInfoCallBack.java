/*
 * Parses the app server's version record and reports the outcome to AppUpgradeChecker's handler as
 * APP_INFO_OK, carrying an AppInfoEntity, or as APP_INFO_FAIL. The HTTP callback does no UI work
 * itself. All decisions then run in UpgradeHandler, which checks the package name and compares
 * versions.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.AppInfoEntity;

import org.json.JSONObject;

class AppInfoCallBack extends RequestCallBack<String> {
    final AppUpgradeChecker checker;

    AppInfoCallBack(AppUpgradeChecker appUpgradeChecker) {
        this.checker = appUpgradeChecker;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(AppUpgradeChecker.TAG, "pullAppInfo fail :" + s);
        // A network failure is reported the same way as a bad reply, so the handler cannot tell
        // them apart.
        checker.handler.sendEmptyMessage(AppUpgradeChecker.APP_INFO_FAIL);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String result = responseInfo.result;
            Log.i(AppUpgradeChecker.TAG, "pullAppInfo onsuccess:\n" + result);

            // 获取云平台信息
            JSONObject json = new JSONObject(result);

            String code = json.optString("resultcode");
            // Only the literal result code "000000" counts as success, ignoring case; any other
            // code, or a missing one, which optString returns as "", ends the check with
            // APP_INFO_FAIL.
            if (!"000000".equalsIgnoreCase(code)) {
                checker.handler.sendEmptyMessage(AppUpgradeChecker.APP_INFO_FAIL);
            } else {
                // getJSONObject throws when "row" is missing or not an object; the catch below
                // turns that into APP_INFO_FAIL.
                JSONObject row = json.getJSONObject("row");

                // <app 更新信息>
                String info_cli_system_version = row.optString("sys_version");
                // Each optString/optInt call falls back to "" or 0 when its key is absent, so a
                // partial row still builds an entity; only an empty sys_version is rejected.
                String info_cli_down_url = row.optString("url");
                String info_cli_name = row.optString("name");
                String info_cli_upgrade_desc = row.optString("upgrade_desc");
                int info_cli_file_size = row.optInt("file_size");
                String info_cli_package_name = row.optString("package_name");
                String info_cli_maker_name = row.optString("maker_name");
                int info_cli_flag = row.optInt("flag");

                // The remote version name is the one field that must be present, because
                // UpgradeHandler feeds it to compareVersion.
                if (!TextUtils.isEmpty(info_cli_system_version)) {
                    int type = 2;
                    AppInfoEntity entity = new AppInfoEntity(
                            info_cli_upgrade_desc,
                            info_cli_name, info_cli_system_version,
                            0, info_cli_file_size,
                            info_cli_down_url,
                            info_cli_maker_name,
                            0, type, info_cli_package_name, info_cli_flag);

                    // The entity travels in msg.obj; UpgradeHandler casts it back to AppInfoEntity
                    // under APP_INFO_OK.
                    Message msg = checker.handler.obtainMessage();
                    msg.what = AppUpgradeChecker.APP_INFO_OK;
                    msg.obj = entity;
                    checker.handler.sendMessage(msg);
                } else {
                    checker.handler.sendEmptyMessage(AppUpgradeChecker.APP_INFO_FAIL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            checker.handler.sendEmptyMessage(AppUpgradeChecker.APP_INFO_FAIL);
        }
    }
}
