/*
 * Validates the feedback form and, when it passes, serialises it into a JSON request handed to
 * FeedBackActivity.sendFeedback. Input is first copied into the activity's fields and then checked
 * in order: body length, then phone, email and qq, each only when filled in. The first failing
 * check shows a toast and returns before the loading dialog appears or anything is sent. Device
 * model and Android release are added automatically, and FeedBackRequestCallback later closes the
 * loading dialog.
 */
package com.bratenor.zhuiju.activity.mine.setting;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackSubmitClickListener implements View.OnClickListener{
	final FeedBackActivity activity;
	
	FeedBackSubmitClickListener(final FeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The body is not trimmed, unlike the contact fields, so its whitespace counts toward the
		// minimum length.
		activity.contentValue = activity.contentEdit.getText().toString();
		activity.phoneValue = activity.phoneEdit.getText().toString().trim();
		activity.emailValue = activity.emailEdit.getText().toString().trim();
		activity.qqValue = activity.qqEdit.getText().toString().trim();
		// "no" stands for no stored user name and suppresses the account field below.
		activity.accountValue = activity.userPrefs.getString("uname",
				"no");

		// A 9-character body is rejected and a 10-character one proceeds.
		if (activity.contentValue.length() < 10) {
			ToastUtil.showShort("\u60a8\u7684\u53cd\u9988\u6700\u5c11\u8f93\u516510\u4e2a\u5b57\u7b26");
		}else{

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("opcode", "100080");
				jsonObject.put("content", activity.contentValue);
				jsonObject.put("backtype", activity.feedbackType);

				if (!TextUtils.isEmpty(activity.phoneValue)) {
					// A 4-character phone value is rejected, while 5 or more characters are sent
					// unchanged.
					if (activity.phoneValue.length() < 5) {
						ToastUtil.showShort("\u8bf7\u68c0\u67e5\u60a8\u7684\u624b\u673a\u53f7");
						return;
					} else {
						jsonObject.put("phonecode", activity.phoneValue);
					}
				}

				if (!TextUtils.isEmpty(activity.emailValue)) {
					if (!activity.isEmailValid(activity.emailValue)) {
						ToastUtil.showShort("\u60a8\u7684\u90ae\u7bb1\u8f93\u5165\u683c\u5f0f\u4e0d\u6b63\u786e");
						return;
					} else {
						jsonObject.put("email", activity.emailValue);
					}
				}
				if (!TextUtils.isEmpty(activity.qqValue)) {
					// The qq value needs at least 6 characters: 12345 fails and 123456 is sent.
					if (activity.qqValue.length() < 6) {
						ToastUtil.showShort("\u60a8\u7684qq\u53f7\u8f93\u5165\u683c\u5f0f\u4e0d\u6b63\u786e");
						return;
					} else {
						jsonObject.put("qq", activity.qqValue);
					}
				}
				if (!activity.accountValue.equals("no")) {
					jsonObject.put("account", activity.accountValue);
				}

				jsonObject.put("apkversion", activity.appVersion);
				// The release field is omitted while distribRelease is still null.
				if (AppConstants.distribRelease != null) {
					jsonObject.put("wxbversion", AppConstants.distribRelease);
				}
				jsonObject.put("token",
						"YOUR_API_TOKEN");
				jsonObject.put("phonemodel", "" + Build.MODEL);
				jsonObject.put("phonesysversion", "android:"
						+ Build.VERSION.RELEASE);
				activity.loadingDialog.setMessage("\u63d0\u4ea4\u4e2d...");
				activity.loadingDialog.show();
				activity.sendFeedback(jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
