/*
 * Callback for the system-info request made through ApiRequester. parse builds a SysInfoBean from
 * the reply JSON. The typed onSuccess stores its product as the fragment's deviceModel and shows
 * localUploadLayout for models Z1 or Z2. onFailure sets deviceModel to the text "null".
 */
package com.bratenor.zhuiju.activity.mine;

import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.global.ApiRequester;
import com.bratenor.zhuiju.bean.SysInfoBean;

import java.io.Serializable;

import org.json.JSONObject;

class SysInfoCallback extends ApiRequester.ResultCallback {
	final MineFragmentNew fragment;
	SysInfoCallback(MineFragmentNew fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onSuccess(Serializable serializable) {
		// Forwards the base-class callback to the typed overload below; the cast expects the
		// SysInfoBean type that parse produces.
		onSuccess((SysInfoBean) serializable);
	}

	@Override
	public Serializable parse(JSONObject jsonObject) {
		return parseSysInfo(jsonObject);
	}

	public void onSuccess(SysInfoBean t) {
		super.onSuccess(t);
		Log.d(MineFragmentNew.TAG, "SysInfoBean:"+t);
		// A null bean leaves any earlier deviceModel in place, so the model check below still runs
		// against the previous value.
		if(t!=null){
			fragment.deviceModel =t.getProduct();
		}
		// The comparison ignores case, so "z1" also matches; the "null" text set in onFailure
		// never does.
		if("Z2".equalsIgnoreCase(fragment.deviceModel)||"Z1".equalsIgnoreCase(fragment.deviceModel)){
			fragment.localUploadLayout.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onFailure(String result) {
		super.onFailure(result);
		fragment.deviceModel="null";
	}

	public SysInfoBean parseSysInfo(JSONObject jsonObject) {
		// optString returns an empty string for absent keys, so every bean field is non-null even
		// when the reply is sparse.
		String distrib_id =jsonObject.optString("distrib_id");
		String distrib_name =jsonObject.optString("distrib_name");
		String distrib_release =jsonObject.optString("distrib_release");
		String distrib_revision =jsonObject.optString("distrib_revision");
		String distrib_product =jsonObject.optString("distrib_product");
		String distrib_hwvision =jsonObject.optString("distrib_hwvision");
		return new SysInfoBean(distrib_id,distrib_name,distrib_release,distrib_revision,distrib_product,distrib_hwvision);
	};
}
