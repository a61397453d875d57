/*
 * Turns the app-version HTTP reply into a message on AboutActivity.upgradeHandler. A usable reply
 * becomes MSG_APP_INFO carrying an AppInfoEntity. Anything else becomes MSG_LATEST_VERSION, which
 * only closes the loading dialog with an up-to-date toast.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.bean.AppInfoEntity;

import org.json.JSONObject;

class VersionCallBack extends RequestCallBack<String> {

	final AboutActivity activity;
	VersionCallBack(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.upgradeHandler.sendEmptyMessage(AboutActivity.MSG_LATEST_VERSION);
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			String resultStr = result.result;
			JSONObject jo = new JSONObject(resultStr);
			String resultCode = jo.optString("resultcode");
			// resultcode must equal "000000", ignoring case. A missing key yields "" from
			// optString and also takes the "latest" path.
			if (!"000000".equalsIgnoreCase(resultCode)) {
				activity.upgradeHandler.sendEmptyMessage(AboutActivity.MSG_LATEST_VERSION);
			} else {
				// getJSONObject throws when "row" is absent, which lands in the catch. The opt
				// reads give "" or 0 for missing fields.
				JSONObject appJSON = jo.getJSONObject("row");
				String app_remote_version_name = appJSON.optString("sys_version");
				String apkAddress = appJSON.optString("url");
				String name = appJSON.optString("name");
				String upgrade_desc = appJSON.optString("upgrade_desc");
				int file_size = appJSON.optInt("file_size");
				String package_name = appJSON.optString("package_name");
				String maker_name = appJSON.optString("maker_name");
				int is_upgrade = appJSON.optInt("flag");

				// An empty sys_version is treated like no newer version and posts
				// MSG_LATEST_VERSION.
				if(!TextUtils.isEmpty(app_remote_version_name)){
				AppInfoEntity appInfo = new AppInfoEntity(upgrade_desc,
						name, app_remote_version_name, 0, file_size,
						apkAddress, maker_name, 0, 2, package_name, is_upgrade);

				Message msg = activity.upgradeHandler.obtainMessage();
				msg.what = AboutActivity.MSG_APP_INFO;
				msg.obj = appInfo;
				activity.upgradeHandler.sendMessage(msg);
			} else {
				activity.upgradeHandler.sendEmptyMessage(AboutActivity.MSG_LATEST_VERSION);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.upgradeHandler.sendEmptyMessage(AboutActivity.MSG_LATEST_VERSION);
		}
	}

}
