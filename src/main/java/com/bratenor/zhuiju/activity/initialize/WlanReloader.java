/*
 * Asks the router to reload its WLAN of a given type with a GET to set_wlan_reload, carrying the
 * common parameters and a type query value such as TYPE_ALL, TYPE_LAN or TYPE_GUEST. The result
 * arrives later on the given handler through WlanReloadCallback.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class WlanReloader {
    /**
     * Message codes sent to the caller's handler; they differ from the small codes that
     * OtherWifiHandler uses.
     */
    public static final int MSG_RELOAD_OK = 1000;
    public static final int MSG_RELOAD_FAIL = -1000;

    public static final String TYPE_ALL = "all";
    public static final String TYPE_LAN = "lan";
    public static final String TYPE_GUEST = "guest";

    private static final String RELOAD_PATH = "/index.php/config/lan/set_wlan_reload/";

    protected static final String TAG = WlanReloader.class.getSimpleName();

    public static void reloadWlan(Handler handler, String type) {
        HttpUtils http = new HttpUtils(5000);
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        params.addQueryStringParameter("type", type);
        Log.d(TAG, "url:\n" + MyApp.routerBaseUrl + RELOAD_PATH + "?type=" + type);
        http.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + RELOAD_PATH, params, new WlanReloadCallback(handler));
    }

}
