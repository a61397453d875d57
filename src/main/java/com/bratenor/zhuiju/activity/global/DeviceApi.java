/*
 * Process-wide entry point for two router queries: the relay station status and the firmware
 * details. Each call builds its own HttpUtils, adds the common parameters and sends a GET to a
 * fixed path under the router base URL. The reply is decoded by RelayStatusCallback2 or
 * FirmwareInfoCallback, which report through the four result methods of the callback package's
 * ResultCallback.
 */
package com.bratenor.zhuiju.activity.global;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.global.callback.ResultCallback;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class DeviceApi {

    static final String TAG = DeviceApi.class.getSimpleName();

    private static DeviceApi instance;

    private DeviceApi() {
    }

    /**
     * Created on first use, with a second null check inside the lock so that two threads racing
     * past the first check build only one instance.
     */
    public static DeviceApi getInstance() {
        if (instance == null) {
            synchronized (PlaySubscribeManager.class) {
                if (instance == null) {
                    instance = new DeviceApi();
                }
            }
        }
        return instance;
    }

    public void pullRelayStatus(final ResultCallback<String> callback) {
        HttpUtils utils = new HttpUtils();
        utils.configTimeout(3000);
        utils.configSoTimeout(3000);
        utils.configRequestRetryCount(1);
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        utils.send(HttpRequest.HttpMethod.GET,
                MyApp.routerBaseUrl + "/index.php/config/wan/get_sta_status",
                params, new RelayStatusCallback2(this, callback));
    }

    public void pullFirmwareInfo(final ResultCallback<FirmwareBean> callback) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        utils.send(HttpRequest.HttpMethod.GET,
                MyApp.routerBaseUrl + "/index.php/config/sys/sys_get_devinfo",
                params, new FirmwareInfoCallback(this, callback));
    }
}
