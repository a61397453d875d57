/*
 * Polls the router until it answers or a time limit passes, then tells a ConnectListener which
 * happened. startConnectTest treats any HTTP reply as connected, while startStatusCheck also needs
 * the first storage entry's state to be ok. Both wait three seconds, send a GET to the configured
 * path and leave retries to ConnectHandler, which reads lastCheckTime, timeoutMillis, listener and
 * handler directly. The handler is created with the object, so the tester must be built on a
 * Looper thread, and listener calls arrive there.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class ConnectionTester {
    public static final long ONE_SECOND_MS = 1000;
    public static final long DEFAULT_TIMEOUT_MS = 2 * 60 * 1000;

    protected static final String TAG = ConnectionTester.class.getSimpleName();

    /**
     * ConnectHandler and the two response callbacks use these numbers as literals, so any change
     * here has to be made there as well.
     */
    private static final int MSG_CONNECTED = 0x0;
    private static final int MSG_TIMEOUT = 0x1;
    private static final int MSG_SEND_TEST = 0x2;
    private static final int MSG_SEND_STATUS = 0x3;
    private static final int MSG_STATUS_TIMEOUT = 0x4;

    ConnectListener listener;
    /**
     * Start of the current check; each failure is compared against it to decide between retrying
     * and giving up.
     */
    long lastCheckTime;
    Handler handler = new ConnectHandler(this);
    long timeoutMillis;
    private Context context;
    private String path;

    public ConnectionTester(ConnectListener listener, Context context, String path, long timeoutMillis) {
        this.listener = listener;
        this.context = context;
        this.path = path;
        this.timeoutMillis = timeoutMillis;
    }

    public ConnectionTester(ConnectListener listener, Context context, String path) {
        this.listener = listener;
        this.context = context;
        this.path = path;
        this.timeoutMillis = DEFAULT_TIMEOUT_MS;
    }

    public void startConnectTest() {
        lastCheckTime = System.currentTimeMillis();
        // Both start methods reset the same lastCheckTime, so starting one while the other is
        // still retrying also extends the other's deadline.
        handler.sendEmptyMessageDelayed(MSG_SEND_TEST, ONE_SECOND_MS * 3);
    }

    public void startStatusCheck() {
        lastCheckTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(MSG_SEND_STATUS, ONE_SECOND_MS * 3);
    }


    final void sendTestRequest() {
        HttpUtils utils = new HttpUtils();
        utils.configTimeout(5000);
        utils.configSoTimeout(5000);
        utils.configHttpCacheSize(0);
        utils.configRequestRetryCount(1);
        utils.configCurrentHttpCacheExpiry(100);

        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        utils.send(HttpRequest.HttpMethod.GET,
                MyApp.routerBaseUrl + path, params, new TestConnectCallback(this));
    }

    final void sendStatusRequest() {
        HttpUtils utils = new HttpUtils();
        utils.configTimeout(5000);
        utils.configSoTimeout(5000);
        utils.configHttpCacheSize(0);
        utils.configRequestRetryCount(1);
        utils.configCurrentHttpCacheExpiry(100);

        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        utils.send(HttpRequest.HttpMethod.GET,
                MyApp.routerBaseUrl + path, params, new StatusCallback(ConnectionTester.this));
    }

    public interface ConnectListener {
        void onConnected();

        void onDisconnected();
    }
}
