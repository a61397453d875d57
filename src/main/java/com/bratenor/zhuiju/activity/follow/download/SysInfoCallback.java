/*
 * Fetches system info through ApiRequester and then opens the storage screen. parse maps six
 * distrib_ keys into a SysInfoBean. On success the product string is passed on; on failure an
 * empty string is passed, so the screen opens either way.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.util.Log;

import com.bratenor.zhuiju.activity.global.ApiRequester;
import com.bratenor.zhuiju.bean.SysInfoBean;

import java.io.Serializable;

import org.json.JSONObject;

class SysInfoCallback extends ApiRequester.ResultCallback {

	final DownloadActivityNewUE activity;

	SysInfoCallback(DownloadActivityNewUE activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Serializable result) {
		handleSysInfo((SysInfoBean) result);
	}

	@Override
	public Serializable parse(JSONObject jresult) {
		return parseSysInfo(jresult);
	}

	/**
	 * super.onSuccess runs before the storage activity is opened, so the base class handles the
	 * result first.
	 */
	public void handleSysInfo(SysInfoBean result) {
		super.onSuccess(result);
		Log.d(activity.TAG, "SysInfoBean:" + result);
		// A null result is mapped to an empty product so openStorageActivity always receives a non-null
		// string.
		String product = (result != null) ? result.getProduct() : "";
		activity.openStorageActivity(product);
	}

	@Override
	public void onFailure(String error) {
		// The base failure handling runs first; the screen then opens with an empty product.
		super.onFailure(error);
		activity.openStorageActivity("");
	}

	public SysInfoBean parseSysInfo(JSONObject jresult) {
		// optString returns an empty string for a missing key, so absent fields become "" instead
		// of throwing.
		String distribId = jresult.optString("distrib_id");
		String distribName = jresult.optString("distrib_name");
		String distribRelease = jresult.optString("distrib_release");
		String distribRevision = jresult.optString("distrib_revision");
		String distribProduct = jresult.optString("distrib_product");
		String distribHwvision = jresult.optString("distrib_hwvision");
		return new SysInfoBean(distribId, distribName, distribRelease,
				distribRevision, distribProduct, distribHwvision);
	}

}
