/*
 * Activity that shows the router box's storage state and runs storage operations over HTTP.
 * onCreate injects views, sets up the action bar and calls refresh, which shows a loading dialog
 * and sends a GET to the storage-info path. showStorageState puts one fragment per state into
 * plug_content_fl, and those fragments call back through OnSdFragmentInteractionListener. Each
 * callback opens a confirmation dialog; the helpers formatSd, clearData, safeRemoveSd and
 * rebootDevice show the loading dialog and then send their request. Timers and network changes are
 * posted as MSG_ codes to one shared handler, and lastRequestTime limits the retry cycle.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.global.ConnectionTester;
import com.bratenor.zhuiju.activity.initialize.WlanReloader;
import com.bratenor.zhuiju.activity.mine.bean.StoreInfoBean;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

public class PlugStorageActivity extends BaseFragmentActivityUmeng implements OnSdFragmentInteractionListener {
    @ViewInject(R.id.action_back_iv)
    private ImageView backIcon;
    @ViewInject(R.id.action_btn1_iv)
    private ImageView btn1Icon;
    @ViewInject(R.id.action_btn2_iv)
    private ImageView btn2Icon;
    @ViewInject(R.id.action_title_tv)
    private TextView titleText;
    @ViewInject(R.id.action_text_tv)
    private TextView actionText;
    @ViewInject(R.id.action_right_tv)
    private TextView rightText;
    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout;
    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout btn1Layout;
    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout btn2Layout;
    /**
     * Shared by refresh and the operation helpers; each one sets its own message before show, and
     * stopListening dismisses it.
     */
    LoadingDialog loadingDialog;
    /**
     * Registered in startFormatWait and unregistered in stopListening; onCreate gives intentFilter
     * the CONNECTIVITY_ACTION.
     */
    private PlugStorageActivity.ConnectivityReceiver connectivityReceiver;

    public static final String TAG = PlugStorageActivity.class.getSimpleName();
    /**
     * Used as both the connect and the socket timeout for every request built here, so an
     * unreachable box fails an attempt after about 5 seconds.
     */
    public static final int HTTP_TIMEOUT_MS = 5000;
    /**
     * Start of the current refresh cycle; retryStorageInfo compares the time elapsed since then
     * against STORAGE_TIMEOUT_MS.
     */
    private long lastRequestTime;

    /**
     * Boolean Intent extra; when it is true, handleDirectFormat opens the format confirmation each
     * time a non-ok state is shown.
     */
    public static final String EXTRA_DIRECT_FORMAT = "extra_is_direct_format";

    private IntentFilter intentFilter = new IntentFilter();

    /**
     * btn1Icon is set visible and later gone, so the later call decides. The final state is title
     * 存储, right text 清空 shown, and btn1Icon and btn2Layout hidden.
     */
    private void initViews() {
        btn1Icon.setVisibility(View.VISIBLE);
        btn2Layout.setVisibility(View.GONE);
        btn1Layout.setVisibility(View.VISIBLE);
        actionText.setVisibility(View.GONE);
        titleText.setText("存储");
        btn1Icon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("清空");
        // Both listeners hold this activity. After this, btn1Layout's visibility is controlled by
        // onCreate and showFragment.
        backTitleLayout.setOnClickListener(new OpenStorageClickListener(this));
        btn1Layout.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_plug_storage);
        ViewUtils.inject(this);
        initViews();
        // Must exist before refresh, which shows it right away.
        loadingDialog = new LoadingDialog(this, true);
        connectivityReceiver = new PlugStorageActivity.ConnectivityReceiver();
        // Only the filter is prepared here; nothing is registered until startFormatWait.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Hidden until a StoreInUsedFragment is shown, which overrides the VISIBLE set in
        // initViews.
        btn1Layout.setVisibility(View.GONE);
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that was never registered; stopListening
        // swallows that, so destruction also proceeds when startFormatWait never ran.
        stopListening();
    }

    // 根据 Intent 参数直接弹出格式化提示
    private void handleDirectFormat() {
        boolean isDirectFormat = getIntent().getBooleanExtra(EXTRA_DIRECT_FORMAT, false);
        if (isDirectFormat) {
            Log.d(TAG, "isDirectFormat" + isDirectFormat);
            // The extra is not removed from the Intent, so every later non-ok state passed to
            // showStorageState opens this dialog again.
            onFormatClicked();
        }
    }

    /**
     * Posts MSG_NET_CHANGED when there is no active network, when it is not Wi-Fi, or when the
     * Wi-Fi SSID differs from the one recorded at app start; rejoining the same SSID posts
     * nothing.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "Action:" + action);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                Log.d(TAG, "网络状态变化了:" + netInfo);
                if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiFunction wifillManager = WifiFunction.getInstance();
                    String appStartSsid = CommonUtil.getAppStartSsid(PlugStorageActivity.this);
                    // Example: the app starts on SSID A; reconnecting to A is ignored, while
                    // switching to B posts the message.
                    if (!appStartSsid.equals(wifillManager.getSSID())) {
                        handler.sendEmptyMessage(MSG_NET_CHANGED);
                        Log.d(TAG, "连上其他Wifi：" + wifillManager.getSSID());
                    }
                } else {
                    // 主动往主线程发送网络状态变化了
                    handler.sendEmptyMessage(MSG_NET_CHANGED);
                    Log.d(TAG, "非Wifi");
                }
            }

        }
    }


    /**
     * Codes the shared handler receives; within this class, MSG_NET_CHANGED, MSG_FORMAT_DONE,
     * MSG_REBOOT_CHECK and MSG_FORMAT_TIMEOUT are posted.
     */
    public static final int MSG_START = 0;
    public static final int MSG_CHECK_DONE = 1;
    public static final int MSG_ALREADY_FREE = 2;
    public static final int MSG_RETRY = 3;
    public static final int MSG_REFRESH = 4;
    public static final int MSG_FORMAT = 5;
    public static final int MSG_REMOVE = 6;
    public static final int MSG_CLEAR = 7;
    public static final int MSG_NET_CHANGED = 8;
    public static final int MSG_FORMAT_TIMEOUT = 9;
    public static final int MSG_REBOOT_CHECK = 10;
    public static final int MSG_REMOVE_DONE = 11;
    public static final int MSG_FORMAT_DONE = 12;

    /**
     * One handler shared by the connectivity receiver, the retry and reboot timers, the format
     * timeout and rebootDevice.
     */
    Handler handler = new PlugStorageHandler(this);

    /**
     * Starts a new cycle: it stamps lastRequestTime so that the 120 s retry limit is measured from
     * here, then polls.
     */
    public void refresh() {
        loadingDialog.setMessage("刷新中...");
        loadingDialog.show();
        lastRequestTime = System.currentTimeMillis();
        pollStorageInfo();
    }

    /**
     * Example: refresh at 0 and a retry at 30000 ms give an elapsed time of 30000, which is not
     * over 120000, so MSG_FORMAT_DONE is posted 3 s later; a retry at 121000 ms only shows the
     * toast and reschedules nothing.
     */
    final void retryStorageInfo() {
        long currentTs = System.currentTimeMillis();
        if (currentTs - lastRequestTime > STORAGE_TIMEOUT_MS) {
            ToastUtil.showLong("获取存储信息失败，请重新连接盒子");
        } else {
            handler.sendEmptyMessageDelayed(MSG_FORMAT_DONE, 3000);
        }
    }

    /**
     * 展示不同状态的UI
     */
    void showStorageState(StoreInfoBean storeInfo) {
        // States are compared ignoring case. Every state except ok also runs handleDirectFormat,
        // and no usb storage or an unknown state only shows a toast, leaving the current fragment
        // in place.
        String state = storeInfo.getState();
        if ("no sd card".equalsIgnoreCase(state)) {
            showFragment(StoreNoSdFragment.newInstance());
            handleDirectFormat();
        } else if ("no format".equalsIgnoreCase(state)) {
            // Passes the isDirectFormat field, not the Intent extra that handleDirectFormat reads.
            showFragment(StoreNoFormatFragment.newInstance(isDirectFormat));
            handleDirectFormat();
        } else if ("no usb storage".equalsIgnoreCase(state)) {
            ToastUtil.showLong("存储状态异常,请重试:" + state);
            handleDirectFormat();
        } else if ("ok".equalsIgnoreCase(state)) {
            // This is the branch that makes btn1Layout visible, through showFragment's instanceof
            // check.
            showFragment(StoreInUsedFragment.newInstance(storeInfo));
        } else {
            ToastUtil.showLong("存储状态异常,请重试:" + state);
            handleDirectFormat();
        }
    }

    private void showFragment(Fragment fragment) {
        if (fragment instanceof StoreInUsedFragment) {
            btn1Layout.setVisibility(View.VISIBLE);
        } else {
            btn1Layout.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in plug_content_fl, so one state fragment is shown
        // at a time; commit runs asynchronously.
        transaction.replace(R.id.plug_content_fl, fragment);
        transaction.commit();
    }

    /**
     * Defaults to false and is handed to StoreNoFormatFragment; the Intent extra is read
     * separately.
     */
    boolean isDirectFormat = false;

    /**
     * 请求SD状态信息
     */
    public void fetchStorageInfo() {
        // Same request as pollStorageInfo, but the response goes to StorageListRequestCallback
        // instead of StorageListLoadCallback.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(HTTP_TIMEOUT_MS);
        httpUtils.configSoTimeout(HTTP_TIMEOUT_MS);
        httpUtils.configRequestRetryCount(1);
        httpUtils.configCurrentHttpCacheExpiry(100);
        String url = MyApp.routerBaseUrl + PATH_GET_STORAGE_INFO;
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        CommonUtil.logRequest(url, params);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new StorageListRequestCallback(this));
    }

    public static final String PATH_GET_STORAGE_INFO = "/index.php/config/sys/sys_storage_get_info";

    /**
     * 请求存储状态信息
     */
    public void pollStorageInfo() {
        // 5 s connect and read timeouts, one retry, and a 100 ms GET cache expiry so that repeated
        // status polls are not served from xUtils' cache.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(HTTP_TIMEOUT_MS);
        httpUtils.configSoTimeout(HTTP_TIMEOUT_MS);
        httpUtils.configRequestRetryCount(1);
        httpUtils.configCurrentHttpCacheExpiry(100);
        String url = MyApp.routerBaseUrl + PATH_GET_STORAGE_INFO;
        RequestParams params = new RequestParams();
        // Common parameters are added before logging, so the log shows the full request.
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        CommonUtil.logRequest(url, params);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new StorageListLoadCallback(this));
    }

    public static final String PATH_FORMAT_STORAGE = "/index.php/config/sys/sys_storage_format";

    /**
     * 发起格式化SD请求
     */
    public void formatStorage(String type) {
        HttpUtils http = new HttpUtils();
        http.configTimeout(HTTP_TIMEOUT_MS);
        http.configSoTimeout(HTTP_TIMEOUT_MS);
        http.configRequestRetryCount(1);
        http.configCurrentHttpCacheExpiry(100);
        String url = MyApp.routerBaseUrl + PATH_FORMAT_STORAGE;
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        // type selects what is formatted; formatSd passes sd.
        params.addQueryStringParameter("type", type);
        CommonUtil.logRequest(url, params);
        http.send(HttpRequest.HttpMethod.GET, url, params, new StorageInfoRequestCallback(this));
    }

    public static final String PATH_REMOVE_ALL_VIDEOS = "/index.php/video/video/play_remove_all";

    /**
     * 发起删除所有视频
     */
    public void removeAllVideos() {
        HttpUtils http = new HttpUtils();
        http.configTimeout(HTTP_TIMEOUT_MS);
        http.configSoTimeout(HTTP_TIMEOUT_MS);
        http.configRequestRetryCount(1);
        http.configCurrentHttpCacheExpiry(100);
        String url = MyApp.routerBaseUrl + PATH_REMOVE_ALL_VIDEOS;
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        CommonUtil.logRequest(url, params);
        http.send(HttpRequest.HttpMethod.GET, url, params, new FormatRequestCallback(this));
    }

    public static final String PATH_SD_POPUP = "/index.php/config/sys/sys_sd_popup";

    /**
     * 发起请求SD卡安全弹出
     */
    public void requestSdPopup() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(HTTP_TIMEOUT_MS);
        httpUtils.configSoTimeout(HTTP_TIMEOUT_MS);
        httpUtils.configRequestRetryCount(1);
        httpUtils.configCurrentHttpCacheExpiry(100);
        String url = MyApp.routerBaseUrl + PATH_SD_POPUP;
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        CommonUtil.logRequest(url, params);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RebootRequestCallback(this));
    }

    /**
     * Each helper shows the loading dialog with its own message before sending, so the dialog is
     * up while the request is in flight.
     */
    final void safeRemoveSd() {
        loadingDialog.setMessage("SD卡移除安全移除中,请稍等...");
        loadingDialog.show();
        requestSdPopup();
    }

    final void formatSd() {
        loadingDialog.setMessage("格式化中,请稍等...");
        loadingDialog.show();
        formatStorage("sd");
    }

    final void clearData() {
        loadingDialog.setMessage("数据清除中...");
        loadingDialog.show();
        removeAllVideos();
    }

    final void rebootDevice() {
        loadingDialog.setMessage("设备重启中...");
        loadingDialog.show();
        // Hands the shared handler and the argument all to WlanReloader.
        WlanReloader.reloadWlan(handler, "all");
    }

    @Override
    public void onFormatClicked() {
        // All four listener callbacks follow this pattern: title and message come from resources,
        // 继续 runs a dialog listener that holds this activity, and 取消 has no listener.
        String dialogTitle = getResources().getString(R.string.sd_dialog_format_tip_title);
        String dialogMsg = getResources().getString(R.string.sd_dialog_format_tip_content);
        new CustomDialog.Builder(this)
                .setTitle(dialogTitle)
                .setMessage(dialogMsg)
                .setPositiveButton("继续", new FormatDialogListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 120000 ms: limit for the refresh retry cycle and the timeout given to both ConnectionTester
     * uses.
     */
    public static final int STORAGE_TIMEOUT_MS = 120 * 1000;

    @Override
    public void onCancelRequested() {
        String dialogTitle = getResources().getString(R.string.sd_dialog_clear_tip);
        String dialogMsg = getResources().getString(R.string.sd_dialog_clear_content);
        new CustomDialog.Builder(this)
                .setTitle(dialogTitle)
                .setMessage(dialogMsg)
                .setPositiveButton("继续", new ReplugDialogListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRebootRequested() {
        String dialogTitle = getResources().getString(R.string.sd_dialog_remove_tip_title);
        String dialogMsg = getResources().getString(R.string.sd_dialog_remove_tip_content);
        // StoreInUsedFragment's safe-remove button reaches this; the positive choice goes to
        // RemoveSdDialogListener.
        new CustomDialog.Builder(this)
                .setTitle(dialogTitle)
                .setMessage(dialogMsg)
                .setPositiveButton("继续", new RemoveSdDialogListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRebootClicked() {
        String dialogTitle = getResources().getString(R.string.sd_dialog_install_reboot_tip);
        String dialogMsg = getResources().getString(R.string.sd_dialog_install_reboot_content);
        new CustomDialog.Builder(this)
                .setTitle(dialogTitle)
                .setMessage(dialogMsg)
                .setPositiveButton("继续", new RebootDialogListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 15000 ms delay before MSG_REBOOT_CHECK is delivered.
     */
    public static final int REBOOT_TIMEOUT_MS = 15 * 1000;

    final void scheduleRebootCheck() {
        handler.sendEmptyMessageDelayed(MSG_REBOOT_CHECK, REBOOT_TIMEOUT_MS);
    }

    /**
     * 60000 ms delay before startFormatWait's MSG_FORMAT_TIMEOUT is delivered.
     */
    public static final int FORMAT_TIMEOUT_MS = 60 * 1000;

    final void startPolling() {
        // Both testers use the storage-info path and the 120 s limit; they differ in their
        // listener and in calling startStatusCheck or startConnectTest.
        ConnectionTester connTest = new ConnectionTester(new FormatCallbackListener(this), this, PATH_GET_STORAGE_INFO, STORAGE_TIMEOUT_MS);
        connTest.startStatusCheck();
    }

    final void checkStorageOnce() {
        ConnectionTester connTest = new ConnectionTester(new RemoveSdCallbackListener(this), this, PATH_GET_STORAGE_INFO, STORAGE_TIMEOUT_MS);
        connTest.startConnectTest();
    }

    /**
     * The receiver is registered after the timeout is queued; stopListening undoes the dialog and
     * the receiver but does not remove the queued MSG_FORMAT_TIMEOUT.
     */
    private void startFormatWait() {
        loadingDialog.setMessage("格式化中,请稍等...");
        loadingDialog.show();
        handler.sendEmptyMessageDelayed(MSG_FORMAT_TIMEOUT, FORMAT_TIMEOUT_MS);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    final void stopListening() {
        loadingDialog.dismiss();
        // Any exception from unregistering is ignored, including the IllegalArgumentException for
        // a receiver that was never registered.
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            // nothing to do
        }
    }
}
