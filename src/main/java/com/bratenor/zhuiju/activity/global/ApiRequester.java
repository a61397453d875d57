/*
 * Sends GET requests to the router and routes their JSON answers to a caller-supplied
 * ResultCallback. requestApi builds a fresh HttpUtils with 5 s connect and read timeouts, one
 * retry and no response cache, then adds the common parameters. It joins the router base URL with
 * the path and hands the reply to ApiResponseCallback, which parses the envelope and calls back.
 * The Handler is created during construction, so an ApiRequester must be built on a thread with a
 * Looper.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiRequester {

    public static final String SYSINFO_PATH = "/index.php/config/sys/sys_get_sysinfo";

    protected static final String TAG = ApiRequester.class.getSimpleName();

    protected static final int MSG_OK = 0x0;
    protected static final int MSG_FAIL = 0x1;

    protected Handler handler = new ApiHandler(this);
    protected Context context;
    protected ResultCallback callback;
    protected LoadingDialog loadingDialog;

    public ApiRequester(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        loadingDialog = new LoadingDialog(context, true);
    }

    public void requestApi(String loadingMessage, String path, RequestParams params) {
        if (context != null) {
        }

        HttpUtils utils = new HttpUtils();
        utils.configTimeout(5000);
        utils.configSoTimeout(5000);
        utils.configHttpCacheSize(0);
        utils.configRequestRetryCount(1);
        utils.configCurrentHttpCacheExpiry(100);
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        // The path is appended without a separator, so it needs its own leading slash, as
        // SYSINFO_PATH has.
        String url = MyApp.routerBaseUrl + path;
        CommonUtil.logRequest(url, params);
        utils.send(HttpRequest.HttpMethod.GET, url, params, new ApiResponseCallback(this));
    }

    public void requestApi(String loadingMessage, String path) {
        requestApi(loadingMessage, path, new RequestParams());
    }

    public void fetchDefault() {
        new ApiRequester(null, new WifiResponseCallback(this))
                .requestApi("请稍等..", "xxx");
    }

    /**
     * T is what parse builds from the response's data object, and ApiResponseCallback passes it to
     * onSuccess. The default onSuccess and onFailure only log, so subclasses override what they
     * need.
     */
    public static abstract class ResultCallback<T extends Serializable> {

        public abstract T parse(JSONObject dataJson);

        public void onSuccess(T t) {
            Log.d(ApiRequester.TAG, "onSuccess");
        }

        public void onFailure(String msg) {
            Log.d(ApiRequester.TAG, "onFail");
        }
    }
}
