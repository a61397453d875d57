/*
 * ApiRequester callback for the box system-info request. parse turns the response JSON into a
 * SysInfoBean, and onSuccess hands it to onSysInfo. onSysInfo stores the bean's product as
 * MyApp.userId and sends MSG_BOX_FOUND to the service handler. A failure clears MyApp.userId and
 * sends MSG_BOX_LOST.
 */
package com.bratenor.zhuiju.service;

import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.ApiRequester;
import com.bratenor.zhuiju.bean.SysInfoBean;

import java.io.Serializable;

import org.json.JSONObject;

class SysInfoCallBack extends ApiRequester.ResultCallback {
    final NetworkStateService service;

    SysInfoCallBack(NetworkStateService networkStateService) {
        this.service = networkStateService;
    }

    @Override
    public void onSuccess(Serializable result) {
        // The cast holds because parse in this class always returns a SysInfoBean.
        onSysInfo((SysInfoBean) result);
    }

    @Override
    public Serializable parse(JSONObject obj) {
        return parseSysInfo(obj);
    }

    public void onSysInfo(SysInfoBean sysInfoBean) {
        super.onSuccess(sysInfoBean);
        Log.d(NetworkStateService.TAG, "SysInfoBean:" + sysInfoBean);
        // When the bean is null, MyApp.userId keeps its earlier value, yet MSG_BOX_FOUND is still
        // sent below.
        if(null != sysInfoBean){
            MyApp.userId = sysInfoBean.getProduct();
        }
        service.handler.sendEmptyMessage(NetworkStateService.MSG_BOX_FOUND);
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        MyApp.userId = null;
        service.handler.sendEmptyMessage(NetworkStateService.MSG_BOX_LOST);
    }

    /**
     * 获取盒子系统信息
     */
    public SysInfoBean parseSysInfo(JSONObject obj) {

        SysInfoBean bean = null;
        // optString does not throw when a key is missing, so the bean is always built and parse
        // never returns null.
        String distrib_id = obj.optString("distrib_id");
        String distrib_name = obj.optString("distrib_name");
        String distrib_release = obj.optString("distrib_release");
        String distrib_revision = obj.optString("distrib_revision");
        String distrib_product = obj.optString("distrib_product");
        String distrib_hwvision = obj.optString("distrib_hwvision");

        bean = new SysInfoBean(distrib_id, distrib_name, distrib_release,
                distrib_revision, distrib_product, distrib_hwvision);

        return bean;
    }
}
