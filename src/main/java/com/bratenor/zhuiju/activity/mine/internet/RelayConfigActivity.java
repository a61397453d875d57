/*
 * Screen that lists the Wi-Fi networks the router reports for relaying, lets the user connect,
 * disconnect or enter a password, and sends the chosen settings back to the router over HTTP.
 * onCreate runs initViews, which injects views and sets up the action bar, then initData, which
 * builds the adapter and receiver and starts the first refreshWifiList. Each request is an
 * asynchronous HttpUtils call to a path under MyApp.routerBaseUrl, and its callback object is
 * given this activity. The callbacks and the four Handlers reach back through package-visible
 * members such as wifiList, onWifiListLoaded, updateHeader and scheduleReconnect. WifiListAdapter
 * reads wifiList directly, so any change to that list must be followed by notifyDataSetChanged and
 * a height recalculation.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互联网设置
 */
public class RelayConfigActivity extends BaseFragmentActivityUmeng {

    private static final int CODE_1000 = 1000;
    private static final int CODE_2000 = 2000;
    private static final int CODE_3000 = 3000;
    private static final int CODE_1001 = 1001;
    private static final int DELAY_2S = 2000;
    private static final int CODE_4000 = 4000;
    private static final int CODE_4001 = 4001;
    private static final int TIMEOUT_5S = 5000;
    private static final int CODE_6000 = 6000;
    private static final int CODE_7000 = 7000;
    private static final int CODE_8000 = 8000;
    /**
     * What codes Handlers receive: the receiver sends MSG_WIFI_CONNECTED to reconnectHandler, and
     * scheduleReconnect posts MSG_RETRY_SCAN to it after a delay.
     */
    private static final int MSG_REFRESH = 100;
    private static final int MSG_WIFI_CONNECTED = 101;
    private static final int MSG_RETRY_SCAN = 103;
    private static final String REFRESH_PROGRESS_TEXT = "刷新中...";
    private static final String RECONNECT_PROGRESS_TEXT = "重连中...";
    private static final int RELAY_ON = 1;
    private static final int RELAY_OFF = 0;
    /**
     * Command strings in the form execCommand sends, each put as a single element of the "cmds"
     * JSON array.
     */
    private static final String CMD_SET_BANDWIDTH = "uci set wireless.mt7620.bw=0";
    private static final String CMD_UCI_COMMIT = "uci commit";
    public static final int CHANNEL_13 = 13;
    public static final int CHANNEL_AUTO = 0;
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String CHARSET_GB2312 = "GB2312";
    /**
     * Request codes for child screens; onActivityResult handles both the same way, with a
     * non-forced list refresh on RESULT_OK.
     */
    public static final int REQUEST_ACTIVITY_100 = 100;
    public static final int REQUEST_ACTIVITY_200 = 200;
    public static final String EXTRA_WIFI_BEAN = "wifibean";
    public static final String EMPTY_STRING = "";
    public static final int FLAG_NO = 0;
    public static final int FLAG_YES = 1;
    public static final int TIMEOUT_15S = 15000;
    public static final int TIMEOUT_3S = 3000;

    static final String TAG = RelayConfigActivity.class.getSimpleName();

    /**
     * Static, so the count is shared by every instance of this screen and survives the activity
     * being recreated.
     */
    static int scanCount = 0;
    String pendingSsid = "";
    boolean scanning = false;
    /**
     * 设置头部的WIFI名称
     */
    @ViewInject(R.id.ssid_tv)
    private TextView ssidText;
    /**
     * 设置头部的标志是否加密的加锁图标
     */
    @ViewInject(R.id.lock_iv)
    private ImageView lockIcon;
    /**
     * 列表为空布局
     */
    @ViewInject(R.id.net_list_empty)
    private LinearLayout emptyLayout;
    @ViewInject(R.id.relay_manual_tv)
    private TextView manualTextView;
    private WifiBean selectedWifi;

    List<WifiBean> cachedWifiList = new ArrayList<WifiBean>();

    /**
     * One loading dialog shared by refresh, save and load-finished paths; it is created in
     * initData, so refreshWifiList and saveWifiConfig must not run before initData.
     */
    LoadingDialog progressHelper;
    WifiStateReceiver wifiStateReceiver;

    //WIFI扫描结果及网络变化广播的过滤器
    IntentFilter intentFilter;

    WifiFunction wifiFunction;
    WifiListAdapter wifiListAdapter;
    List<WifiBean> wifiList;
    /**
     * 头view
     */
    @ViewInject(R.id.relayconfig_head)
    RelativeLayout headLayout;
    @ViewInject(R.id.relay_listview)
    ListView listView;
    @ViewInject(R.id.config_scrollview)
    ScrollView scrollView;
    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout;
    @ViewInject(R.id.action_btn1_ll)
    private LinearLayout btn1Layout;
    @ViewInject(R.id.action_btn2_ll)
    private LinearLayout btn2Layout;
    @ViewInject(R.id.action_title_tv)
    private TextView titleText;
    @ViewInject(R.id.action_back_iv)
    private ImageView backIcon;
    @ViewInject(R.id.action_text_tv)
    private TextView actionText;
    @ViewInject(R.id.action_btn1_iv)
    private ImageView btn1Icon;
    @ViewInject(R.id.action_btn2_iv)
    private ImageView btn2Icon;
    @ViewInject(R.id.action_right_tv)
    private TextView rightText;

    /**
     * Each Handler is built with this activity, so it can call back into its methods and fields.
     */
    Handler timeoutHandler = new RelayConfigMessageHandler(this);

    @SuppressLint("HandlerLeak")
    Handler scanHandler = new RelayConfigResultHandler(this);

    Handler reconnectHandler = new RelayReconnectHandler(this);
    /**
     * Both counters are reset to 0 in onWifiListLoaded, whether the load succeeded or not.
     */
    int retryCount = 0;
    int failCount = 0;

    Handler refreshHandler = new RelayInfoHandler(this);

    /**
     * Must run after ViewUtils.inject, since every view field used here is null until then.
     * btn1Layout stays visible and clickable with its icon hidden, so the "刷新" text on the right
     * acts as the refresh control.
     */
    private void initActionBar() {
        /*下面设置actionbar*/
        btn1Layout.setVisibility(View.VISIBLE);
        btn2Layout.setVisibility(View.GONE);
        actionText.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("刷新");
        titleText.setText("互联网设置");
        btn1Icon.setVisibility(View.GONE);
        btn1Icon.setImageResource(R.drawable.refresh_p);
        backTitleLayout.setOnClickListener(new RelayBackClickListener(this));
        btn1Layout.setOnClickListener(new RelayConfigClickListener(this));
    }

    /**
     * The ListView sits inside a ScrollView, so its height is fixed to the sum of all rows plus
     * dividers to show every row without inner scrolling. For example, 3 rows of 60px with a 1px
     * divider give 180 + 1 × 2 = 182px. It must be called again whenever the adapter's count
     * changes.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) asks each row for its natural size with no width or height limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 计算所有子项的高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first: initData uses the injected views and the adapter needs the
        // ListView.
        initViews();
        initData();
    }

    protected void initViews() {
        setContentView(R.layout.activity_relay_config);
        ViewUtils.inject(this);

        initActionBar();
        manualTextView.setOnClickListener(new OpenManualConfigListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled child screen leaves the list as
        // it is.
        if (RESULT_OK == resultCode) {
            Log.d(TAG, "resultCode:" + resultCode);

            switch (requestCode) {

                case REQUEST_ACTIVITY_100:
                    refreshWifiList(false, false);
                    break;


                case REQUEST_ACTIVITY_200:
                    refreshWifiList(false, false);
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Every exit through finish reports RESULT_OK (-1) to the caller, whatever happened on
        // this screen.
        setResult(RESULT_OK);
        Log.d(TAG, "set result:-1");
        super.finish();
    }

    /**
     * The header shows only a network whose relay_state is 1; for anything else, including null,
     * it is hidden. The header passes true as the first argument to getResourceId, where list rows
     * pass false. The signal is shifted by 140 before use, so a signal of 80 becomes -60.
     */
    final void updateHeader(WifiBean pending) {

        if (pending != null && pending.getRelay_state() == 1) {
            Log.d(TAG, "setHeadVisible:" + pending.toString());
            headLayout.setVisibility(View.VISIBLE);
            // canShow is true only for an encrypted network (encryption other than "NONE"), and
            // it is passed where the list rows pass their encrypted flag.
            boolean canShow = !"NONE".equalsIgnoreCase(pending.getEncryption());
            ssidText.setText(pending.getSsid());
            lockIcon.setImageResource(WifiBean.getResourceId(true, canShow, pending.getSignal() - 140));
            // Long click and click on the header get separate listeners, each bound to this
            // network.
            headLayout.setOnLongClickListener(new WifiLongClickListener(this, pending));
            headLayout.setOnClickListener(new IgnoreWifiClickListener(this, pending));
        } else {
            headLayout.setVisibility(View.GONE);
        }
    }

    protected void initData() {
        wifiStateReceiver = new WifiStateReceiver();
        intentFilter = new IntentFilter();
        // The receiver listens for both scan results and connectivity changes through this one
        // filter.
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiFunction = WifiFunction.getInstance();


        wifiList = new ArrayList<WifiBean>();

        wifiListAdapter = new WifiListAdapter(this);
        emptyLayout.setVisibility(View.GONE);
        listView.setAdapter(wifiListAdapter);
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new WifiItemClickListener(this));
        progressHelper = new LoadingDialog(this, false);

        // First load uses neither cache bypass nor the sync operation.
        refreshWifiList(false, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 13信道问题的警告对话框
     */
    final void showChannel13Warning(final WifiBean wifiBean) {
        // "Continue" hands the network to RelayConnectListener; "Cancel" has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.dialog_tip_warning))
                .setMessage(getResources().getString(R.string.other_wifi_relay_13channel_problem)).setPositiveButton(getResources().getString(R.string.dialog_tip_continue),
                new RelayConnectListener(this, wifiBean))
                .setNegativeButton(getResources().getString(R.string.dialog_tip_cannel), null)
                .create().show();
    }

    final void onWifiClicked(final WifiBean wifiBean) {
         /*
         * 对wifi的锁的判断
         */

        if (wifiBean.getRelay_state() == 1 || wifiBean.getEncryption().equalsIgnoreCase("NONE")) {
            showConnectDialog(wifiBean);
        } else {
            showPasswordDialog(wifiBean);
        }
    }

    /**
     * The title and button text depend on whether the network is currently relayed (disconnect) or
     * not, and the same RelayApplyListener is used for either choice.
     */
    protected void showConnectDialog(final WifiBean wifiBean) {
        boolean isNoPassword = "NONE".equalsIgnoreCase(wifiBean.getEncryption());
        String dialogTitle = "";
        String dialogPositiveText = EMPTY_STRING;

        if (wifiBean.getRelay_state() == 1) {
            dialogTitle = "断开 " + wifiBean.getSsid();
            dialogPositiveText = "断开";
        } else {
            if (isNoPassword) {
                dialogTitle = "连接 " + wifiBean.getSsid() + "(无加密)";
                dialogPositiveText = "连接";
            } else {
                dialogTitle = "连接 " + wifiBean.getSsid() + "(已保存)";
                dialogPositiveText = "连接";
            }
        }


        RelayApplyListener listener = new RelayApplyListener(this, wifiBean);
        // Only the disconnect dialog carries a message warning that the box will lose network
        // access; connect dialogs show none.
        if (wifiBean.getRelay_state() == 1) {
            new CustomDialog.Builder(this)
                    .setPositiveButton(dialogPositiveText, listener)
                    .setNegativeButton("取消", null).setTitle(dialogTitle)
                    .setMessage("断开"+wifiBean.getSsid()+"盒子将无法访问网络,是否断开?").show();
        } else {
            new CustomDialog.Builder(this)
                    .setPositiveButton(dialogPositiveText, listener)
                    .setNegativeButton("取消", null)
                    .setTitle(dialogTitle).setNoMessage().show();
        }
    }


    /**
     * 点击扫描到非开放wifi或者wifi密码为空时弹出密码对话框
     */
    protected void showPasswordDialog(final WifiBean wifiBean) {

        //创建一个editText供对话框输入密码
        View passwordDialogContaner = LayoutInflater.from(this).inflate(R.layout.dialog_pwd_relay, null);
        EditText editText = (EditText) passwordDialogContaner.findViewById(R.id.editTextaddnetworkpassword);

        //已保存密码时预先填入
        if (!wifiBean.getPwd().equalsIgnoreCase("none") && !wifiBean.getPwd().equals("")) {
            editText.setText(wifiBean.getPwd());
        }
        passwordDialogContaner.findViewById(R.id.text_content).setVisibility(View.GONE);
        String dialogText = "请输入  " + wifiBean.getSsid() + " 的连接密码";

        // The listener reads the EditText when "连接" is pressed, so it receives the field itself
        // rather than its current text.
        RelayPasswordDialogListener listener = new RelayPasswordDialogListener(this, wifiBean, editText);
        new CustomDialog.Builder(this).setTitle(dialogText).setContentView(passwordDialogContaner).setNegativeButton("取消", null).setPositiveButton("连接", listener).show();

    }

    final void saveWifiConfig(WifiBean wifiBean) {
        // The POST is sent before the dialog appears; since the send is asynchronous, the dialog
        // is on screen while the router answers.
        pushRelayConfig(wifiBean);
        progressHelper.setMessage("配置中..");
        progressHelper.show();
    }


    public void refreshWifiList(boolean ignoreCache, boolean syncAllDevices) {
        //清空当前列表
        wifiList.clear();
        if (wifiListAdapter != null)
            wifiListAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(listView);
        progressHelper.setMessage(REFRESH_PROGRESS_TEXT);
        // Checking isShowing avoids a second show call when a refresh starts while the dialog is
        // already up.
        if (!progressHelper.isShowing()) {
            progressHelper.show();
        }
        headLayout.setVisibility(View.GONE);
        // syncAllDevices becomes syncOp, which adds operation=sync to the query.
        requestWifiList(ignoreCache, syncAllDevices);
    }

    //列表加载结束后更新界面
    public void onWifiListLoaded(boolean succ) {
        retryCount = 0;
        failCount = 0;
        if (succ) {
            progressHelper.dismiss();
        } else {
            // On failure the dialog shows "获取数据失败" instead of simply closing.
            progressHelper.finishWithResult(false, "获取数据失败");
        }
        if (wifiListAdapter != null)
            wifiListAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(listView);
        scrollView.smoothScrollTo(0, 0);
        if (wifiList == null || wifiList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyLayout);
        }
    }

    /**
     * Delay is in milliseconds; the retry itself is done by reconnectHandler when MSG_RETRY_SCAN
     * arrives.
     */
    public void scheduleReconnect(int delayed) {
        reconnectHandler.sendEmptyMessageDelayed(MSG_RETRY_SCAN, delayed);

    }


    private void requestWifiList(boolean ignoreCache, boolean syncOp) {
        wifiList.clear();
        if (wifiListAdapter != null)
            wifiListAdapter.notifyDataSetChanged();
        Log.d(TAG, "start scan wifis");
        HttpUtils httpUtils = new HttpUtils();//可设置缓存
        // 5000 ms timeout, and responses are cached for only 500 ms, so a quick second refresh may
        // get the same result.
        httpUtils.configTimeout(5000);
        httpUtils.configCurrentHttpCacheExpiry(500);

        RequestParams params = new RequestParams();
        if (syncOp) {
            params.addQueryStringParameter("operation", "sync");
        }
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        // RelayWifisCallback receives syncOp, so it knows whether the sync operation was
        // requested.
        httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + "/index.php/config/wan/get_sta_list", params, new RelayWifisCallback(this, syncOp));
    }

    void requestStaStatus(boolean syncOp) {
        HttpUtils httpUtils = new HttpUtils();//可设置缓存
        // Shorter 3000 ms timeout than the list request, and no cache setting.
        httpUtils.configTimeout(3000);
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + "/index.php/config/wan/get_sta_status",
                params, new RelayConfigPullCallback(this, syncOp));
    }

    /**
     * Sends the network as a JSON body with ssid, charset, key, encryption, channel and disabled.
     * disabled carries relay_state as a string, so a relay_state of 1 is sent as "1". If building
     * the JSON or the entity fails, the exception is only printed and the POST still goes out
     * without a body.
     */
    private void pushRelayConfig(WifiBean wifiBean) {
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssid", wifiBean.getSsid());
            jsonObject.put("charset", wifiBean.getCharset());
            jsonObject.put("key", wifiBean.getPwd());
            jsonObject.put("encryption", wifiBean.getEncryption());
            jsonObject.put("channel", wifiBean.getChannel());
            jsonObject.put("disabled", wifiBean.getRelay_state() + "");
            String str = jsonObject.toString();
            // The body is encoded as UTF-8, so non-ASCII SSIDs and keys travel as UTF-8 bytes.
            StringEntity stringEntity = new StringEntity(str, "utf-8");
            params.setBodyEntity(stringEntity);
            Log.d(TAG, "pushRelayConfig ssid:" + wifiBean.getSsid());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils();//可设置缓存
        // RelayConfigPushCallback gets the same WifiBean, so the reply can be matched to the
        // network that was sent.
        httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + "/index.php/config/wan/set_sta_config", params, new RelayConfigPushCallback(this, wifiBean));
    }

    void execCommand(String cmd) {
        HttpUtils httpUtils = new HttpUtils();//可设置缓存
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();

            // The single command becomes a one-element array, for example {"cmds":["uci commit"]}.
            jsonArray.put(cmd);
            jsonObject.put("cmds", jsonArray);
            Log.d(TAG, "json.toString:" + jsonObject.toString());
            // Unlike pushRelayConfig, this entity is built without a charset argument.
            StringEntity stringEntity = new StringEntity(jsonObject.toString());

            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback receives the command text, so it can tell which command a reply belongs to.
        httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + "/index.php/config/sys/sys_exec_cmd", params, new RelayCmdsPushCallback(this, cmd));
    }


    /**
     * Rows come straight from the activity's wifiList; the context is only used to inflate row
     * layouts.
     */
    class WifiListAdapter extends BaseAdapter {
        private Context context;

        public WifiListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return wifiList.size();
        }

        @Override
        public Object getItem(int position) {
            return wifiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in its tag, so findViewById runs only once per
            // inflated row.
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_relay_wifilist,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.ssidView = (TextView) contentView.findViewById(R.id.ssid_tv);
                viewHolder.stateView = (TextView) contentView.findViewById(R.id.state_tv);
                viewHolder.lockView = (ImageView) contentView.findViewById(R.id.lock_iv);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) contentView.getTag();
            }
            WifiBean wifiBean = wifiList.get(position);
            viewHolder.ssidView.setText(wifiBean.getSsid());
            // Open networks show "无加密". Encrypted ones show "已保存" when a password is stored, and
            // otherwise show the encryption type before the first "/", e.g. "WPA2PSK/AES" gives
            // "通过 WPA2PSK 进行保护".
            if ("NONE".equalsIgnoreCase(wifiBean.getEncryption())) {
                viewHolder.lockView.setImageResource(WifiBean.getResourceId(false, false, wifiBean.getSignal() - 140));
                viewHolder.stateView.setText("无加密");
            } else {
                viewHolder.lockView.setImageResource(WifiBean.getResourceId(false, true, wifiBean.getSignal() - 140));
                if (wifiBean.getPwd().equalsIgnoreCase("none") || wifiBean.getPwd().equals("")) {
                    String enx = wifiBean.getEncryption();
                    try {
                        // When there is no "/", indexOf returns -1 and the full encryption string
                        // is shown.
                        if (enx.indexOf("/") >= 0) {
                            enx = enx.substring(0, enx.indexOf("/"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHolder.stateView.setText("通过 " + enx + " 进行保护");
                } else {
                    viewHolder.stateView.setText("已保存");
                }

            }
            return contentView;
        }

        class ViewHolder {
            TextView ssidView;
            ImageView lockView;
            TextView stateView;

        }

    }

    /**
     * 对wifi网络广播的接收
     */
    class WifiStateReceiver extends BroadcastReceiver {
        final RelayConfigActivity activity = RelayConfigActivity.this;
        String curSsid = CommonUtil.getAppStartSsid(getApplicationContext());
        String curSsidPwd = CommonUtil.getAppStartPassword(getApplicationContext());
        boolean isFirstEvent = false;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            Log.d(TAG, "Action:" + action);
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {

                // Scan results are handled by WifiRescanRunnable on a new thread, off the main
                // thread that delivers broadcasts.
                new Thread(new WifiRescanRunnable(this)).start();
            }


            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 监听网络状态的行为
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                Log.d(TAG, "0网络状态变化了");
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                //如果没有找到连接
                if (networkInfo == null || !connectivityManager.getBackgroundDataSetting()) {

                    Log.d(TAG, "1您的网络中断");

                    //如果找到一条连接
                } else {

                    Log.d(TAG, "2连上了网络");

                    WifiInfo info = wifiFunction.getMeWifiInfo();

                    Log.d(TAG, info.toString());
                    // Only a connected Wi-Fi network whose SSID equals the app-start SSID tells
                    // reconnectHandler that Wi-Fi is connected; every other case just logs.
                    if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            && info != null && wifiFunction.getSSID().equals(curSsid)) {
                        Log.d(TAG, "连上了" + wifiFunction.getSSID() + "vs curSSidPwd" + curSsid);

                        reconnectHandler.sendEmptyMessage(MSG_WIFI_CONNECTED);

                    } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED
                            && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                        Log.d(TAG, "wifi已断开");
                    } else {
                        Log.d(TAG, "其他网络状态");
                    }

                }
            }
        }
    }

}
