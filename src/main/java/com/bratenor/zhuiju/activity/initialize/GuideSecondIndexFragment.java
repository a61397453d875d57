/*
 * Runs one step of the setup guide, where the user finds and joins a router's Wi-Fi network. It
 * turns Wi-Fi on if needed, starts a scan and lists only the networks whose SSID starts with the
 * host prefix. It then either asks for a password or joins an open network directly. A single
 * broadcast receiver and a FragmentHandler share the work: the receiver turns scan and
 * connectivity broadcasts into messages, and the handler runs them on the main thread. Those
 * messages drive the list refresh, the connecting dialog, failure prompts and the final call back
 * to the activity's GuideListener. If the phone is already on a host network on page 3, the scan
 * is skipped and the guide moves on after two seconds.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.player2.util.DeviceBrandHelper;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.UmengUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideSecondIndexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The MSG_* values are the `what` codes that FragmentHandler switches on; they must stay
     * distinct, since one handler dispatches all of them.
     */
    public static final int MSG_SCAN_RESULTS = 0;
    private static final String ARG_INDEX = "index";
    public static final int MSG_CONNECTED_CHECK = 1;
    public static final int MSG_CONNECT_SUCCESS = 2;
    public static final int MSG_HOST_CLICK = 100;
    public static final int MSG_CONNECT_FAILED = 400;
    public static final int MSG_AUTH_FAILED = 1000;
    public static final int MSG_START_SCAN = 500;
    public static final int MSG_OPEN_WIFI = 600;
    public static final int MSG_CONNECTED_DONE = 700;
    static final String TAG = GuideSecondIndexFragment.class.getSimpleName();
    @ViewInject(R.id.skip_index_btn)
    Button skipButton;
    @ViewInject(R.id.guide_step_page_icon)
    ImageView pageIcon;
    @ViewInject(R.id.ptr_for_wifi_list)
    ListView wifiListView;
    @ViewInject(R.id.tv_refresh_wifi_list)
    TextView refreshWifiText;
    @ViewInject(R.id.rl_wifi_info_list)
    RelativeLayout wifiInfoLayout;
    @ViewInject(R.id.step_btn_ll)
    LinearLayout stepButtonLayout;
    @ViewInject(R.id.tv_shop_wifi)
    TextView shopWifiText;
    @ViewInject(R.id.empty_tv)
    TextView emptyText;
    @ViewInject(R.id.tv_wifi)
    TextView wifiText;
    @ViewInject(R.id.tv_wifi2)
    TextView wifi2Text;
    @ViewInject(R.id.view_line)
    View lineView;
    private MyWifiBroadcastReceiver wifiReceiver = new MyWifiBroadcastReceiver();
    private IntentFilter scanResultFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    private IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private WifiListAdapter wifiAdapter;
    private GuideListener guideListener;
    /**
     * Static, so it is shared by every instance. It holds the code the receiver posts once the
     * chosen network is joined; while it is still -1, that message matches no handler case and is
     * dropped.
     */
    public static int connectResult = -1;
    private LoadingDialog loadingDialog;
    WifiFunction wifiFunction;
    Dialog connectingDialog = null;
    WifiBean currentWifi;
    boolean rememberPassword = true;
    /**
     * The adapter is built on this very list object, so it is only ever cleared and refilled in
     * place, never reassigned; otherwise notifyDataSetChanged would refresh a stale list.
     */
    private List<WifiBean> hostWifis = new ArrayList<>();
    private int pageIndex;

    public GuideSecondIndexFragment() {
        // The handler is created in the constructor so it exists before any lifecycle callback or
        // broadcast can post to it.
        handler = new FragmentHandler(this);
    }

    /**
     * Always build the fragment through here, because onCreate reads the index from the arguments
     * and would fail if none were set.
     */
    public static GuideSecondIndexFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        GuideSecondIndexFragment fragment = new GuideSecondIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Handler handler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement GuideListener; the cast fails fast here instead of
            // later on the first skip or next-step call.
            guideListener = (GuideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implements GuideListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt(ARG_INDEX);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index_second_page, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: views must be injected before initViews touches them, and initData must
        // create wifiFunction and loadingDialog before checkWifiStatus uses both.
        ViewUtils.inject(this, getView());
        initViews();
        setListeners();
        initData();
        checkWifiStatus();
    }

    /**
     * 在路由wifi界面,并已经连接上wifi,就直接跳转到下一步
     */
    public void checkWifiStatus() {
        // Only page 3 takes this shortcut. On pages 10 and 11 the list is always shown, so the
        // user can pick a different router even while already connected to one.
        if (pageIndex == 3 && isWifiEnabled() && wifiFunction.getSSID().startsWith(AppConstants.SSID_PREFIX)) {
            wifiText.setText(R.string.device_connected);
            wifi2Text.setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.INVISIBLE);
            // Refresh is disabled so no scan can start during the two seconds before
            // MSG_CONNECTED_DONE moves the guide forward.
            refreshWifiText.setClickable(false);
            handler.sendEmptyMessageDelayed(MSG_CONNECTED_DONE, 2000);
        } else {
            startWifiSearch();
        }
    }


    final void startWifiSearch() {
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
        wifiInfoLayout.setVisibility(View.INVISIBLE);
        // The receiver is registered before the scan is triggered, so the SCAN_RESULTS_AVAILABLE
        // broadcast cannot arrive unheard.
        getActivity().registerReceiver(wifiReceiver, scanResultFilter);
        if (!isWifiEnabled())
            openWifiIfNeeded();
        //如果是坚果手机强制断开wifi
        if (DeviceBrandHelper.isSmartisan()) {
            Log.d(TAG, "is smartisan");
            WifiFunction.getInstance().disConnectionWifi();
        }
        // The scan is delayed by two seconds, giving Wi-Fi that openWifiIfNeeded just enabled time
        // to come up before MSG_START_SCAN calls startScan.
        handler.sendEmptyMessageDelayed(MSG_START_SCAN, 2000);
    }


    /**
     * Page 3 shows the skip button and step buttons; page 10 hides them but keeps the shop link;
     * page 11 asks for a new router without the shop link. Any other index leaves the layout's
     * defaults.
     */
    public void updateStepView(int pageIndex) {
        switch (pageIndex) {
            case 3: // 只有当引导step为2的时候,才会要显示shop的字样;
                skipButton.setVisibility(View.VISIBLE);
                stepButtonLayout.setVisibility(View.VISIBLE);
                wifiText.setText(R.string.index_page_step_2_tips);
                shopWifiText.setVisibility(View.VISIBLE);
                shopWifiText.setOnClickListener(this);
                break;
            case 10:
                skipButton.setVisibility(View.GONE);
                stepButtonLayout.setVisibility(View.INVISIBLE);
                wifiText.setText(R.string.index_page_step_2_tips);
                shopWifiText.setVisibility(View.VISIBLE);
                shopWifiText.setOnClickListener(this);
                break;
            case 11:
                skipButton.setVisibility(View.GONE);
                stepButtonLayout.setVisibility(View.INVISIBLE);
                wifiText.setText(R.string.select_new_wifi);
                shopWifiText.setVisibility(View.GONE);
                break;
        }
    }


    private void initViews() {
        pageIcon.setImageResource(R.drawable.guide_number_2);
        refreshWifiText.setOnClickListener(new SecondGuideClickListener(this));
        updateStepView(pageIndex);
    }

    private void setListeners() {
        skipButton.setOnClickListener(this);
    }

    private void initData() {
        // Must run before checkWifiStatus, which relies on wifiFunction, and before
        // startWifiSearch, which shows loadingDialog.
        loadingDialog = new LoadingDialog(getActivity(), false);
        wifiFunction = WifiFunction.getInstance();
        currentWifi = new WifiBean();
        //获取app启动上次连接过的wifi
        CommonUtil.getAppStartSsid(getActivity().getApplicationContext());
    }


    /**
     * Runs once scan results arrive. Unregistering here stops further scan broadcasts until the
     * next search or connection attempt registers the receiver again.
     */
    private void finishLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        wifiInfoLayout.setVisibility(View.VISIBLE);
        unregisterWifiReceiver();
    }


    public void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * One receiver instance serves two separate registrations, one for scan results and one for
     * connectivity; each branch below handles its own action.
     */
    public class MyWifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println("获得wifi广播：" + action);

            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                Log.d(TAG, "SCAN_RESULTS_AVAILABLE_ACTION");
                handler.sendMessage(handler.obtainMessage(MSG_SCAN_RESULTS));
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Log.d(TAG, "CONNECTIVITY_ACTION");

                final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                Log.d(TAG, netInfo == null ? "netInfo is null" : netInfo.toString());
                // Nothing is matched while there is no active network or background data is turned
                // off; only the "network down" line is logged.
                if (netInfo != null && connectivityManager.getBackgroundDataSetting()) {
                    final WifiInfo wifiInfo = wifiFunction.getMeWifiInfo();
                    Log.d(TAG, String.valueOf(wifiInfo));
                    // Success means an active Wi-Fi connection whose SSID, as wifiFunction reports
                    // it, equals the network the user chose. A connection to any other network
                    // falls through to the log-only branches.
                    if (netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                            wifiInfo != null && wifiFunction.getSSID().equals(currentWifi.getSsid())) {
                        Log.d(TAG, "currentSsid:" + currentWifi.getSsid());
                        Log.d(TAG, "连上了 :" + wifiInfo.getSSID());
                        String gatwayIpAddress = wifiFunction.getGatwayIp();
                        Log.d(TAG, "wifi connected" + wifiFunction.getWifiInfo());
                        Log.d(TAG, "GatwayIp :" + gatwayIpAddress);
                        Log.d(TAG, "wifiIp :" + wifiFunction.intToIp(wifiFunction.getIpAddress()));
                        if (rememberPassword) {
                            CommonUtil.setWifiPassword(getActivity().getApplicationContext(), currentWifi.getSsid(), currentWifi.getPwd());
                        } else {
                            // Not remembering stores an empty password for this SSID. The next
                            // scan reads that empty value into the WifiBean, so the password field
                            // opens blank.
                            currentWifi.setPwd("");
                            CommonUtil.setWifiPassword(getActivity().getApplicationContext(), currentWifi.getSsid(), currentWifi.getPwd());
                        }

                        Message message = handler.obtainMessage();
                        // The code posted here was chosen when the connection began. For an open
                        // network it is MSG_CONNECTED_CHECK, which only closes the connecting
                        // dialog.
                        message.what = connectResult;
                        handler.sendMessage(message);
                        releaseReceiver();
                        // Removing any queued MSG_CONNECT_FAILED keeps a pending failure from
                        // firing after the connection has succeeded.
                        handler.removeMessages(MSG_CONNECT_FAILED);

                        // The router address is stored globally so later requests can reach the
                        // device through this network.
                        MyApp.routerBaseUrl = wifiFunction.getDeviceAddressWithProtocol();
                        Log.d(TAG, "url:" + wifiFunction.getDeviceAddressWithProtocol());

                    } else if (netInfo.getState() == NetworkInfo.State.DISCONNECTED && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // wifi连接中断
                        Log.d(TAG, "wifi已断开");
                    } else {
                        Log.d(TAG, "其他网络状态");
                    }
                } else {
                    Log.d("guideinit", "您的网络中断");
                }
            }
        }
    }


    private void releaseReceiver() {
        unregisterWifiReceiver();
    }

    /**
     * unregisterReceiver drops every filter registered for this receiver. It throws if the
     * receiver is not registered, which is why the call is wrapped: finishLoading and
     * releaseReceiver can both run when nothing is registered.
     */
    private void unregisterWifiReceiver() {
        try {
            getActivity().unregisterReceiver(wifiReceiver);
            Log.d(TAG, "unregisterReceiver");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_index_btn:
                guideListener.skipGuide();
                break;
            case R.id.tv_shop_wifi:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.buy_url)));
                startActivity(intent);
                break;
        }
    }

    final void dismissConnectingDialog() {
        // Safe to call with no dialog or one already closed; it dismisses only a dialog that is
        // currently showing.
        if(connectingDialog != null && connectingDialog.isShowing()){
            connectingDialog.dismiss();
        }
    }



    boolean noActivityFor(Intent intent) {
        List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Returns true when no activity can take the intent, whether the query returns null or an
        // empty list.
        return activities == null || activities.size() <= 0;
    }

    private void updateWifiList(){
        // Rebuilt from scratch on each scan result, so duplicates from earlier scans never pile
        // up.
        hostWifis.clear();
        List<ScanResult> scanResultList = wifiFunction.getScanWifiList();
        for (ScanResult result : scanResultList) {
            // Both host-prefixed and guest-prefixed SSIDs get a WifiBean holding the stored
            // password and the encryption parsed from the capabilities string, but only
            // host-prefixed ones are added to the list.
            if(result.SSID.startsWith(AppConstants.SSID_PREFIX) ||
                    result.SSID.startsWith(AppConstants.GUEST_SSID_PREFIX)) {
                String pwd = CommonUtil.getWifiPassword(getActivity().getApplicationContext(), result.SSID);
                Log.d(TAG, "scanResult:" + result);
                String encryption = WifiBean.getEncryptionFromCapabilities(result.capabilities);
                WifiBean wifiBean = new WifiBean(result.SSID, pwd, result.BSSID, encryption, 0);

                if(result.SSID.startsWith(AppConstants.SSID_PREFIX)){
                    hostWifis.add(wifiBean);
                }

            }
        }
        // The sort runs before the page-11 reordering, so the connected router moves to the top of
        // the sorted order.
        Collections.sort(hostWifis, new WifiSignalComparator(this));
        Log.d(TAG, "all_size" + hostWifis.size());
        Log.i(TAG, "hostWifis.size==" + hostWifis.size());
        if (hostWifis.size() == 0) {
            wifiListView.setEmptyView(emptyText);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            if(pageIndex == 11){
                moveCurrentWifiToTop();
            }
            // The adapter is created once with the handler and the list; later scans only notify
            // it, because hostWifis was refilled in place.
            if (wifiAdapter == null) {
                wifiAdapter = new WifiListAdapter(handler, hostWifis, getActivity());
                wifiListView.setAdapter(wifiAdapter);
            } else {
                wifiAdapter.notifyDataSetChanged();
            }
            emptyText.setVisibility(View.GONE);
        }
        // A fresh item listener is attached on each update, replacing the previous one.
        wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
    }

    /**
     * 当前是重新选择路由的界面,就把当前连接的路由在列表中第一个显示
     */

    private void moveCurrentWifiToTop() {
        // Works on a copy, so the current entry can be pulled out while hostWifis is rebuilt as
        // current entry first, then the rest in sorted order.
        List<WifiBean> wifiList = new ArrayList<>();
        wifiList.addAll(hostWifis);

        WifiBean currentHostWifi = null;
        if(wifiFunction.getSSID().startsWith(AppConstants.SSID_PREFIX)){
            for(WifiBean wifiBean : wifiList){
                if(wifiBean.getSsid().equals(wifiFunction.getSSID())){
                    currentHostWifi = wifiBean;
                    // Removing inside the for-each is followed right away by break, so the
                    // iterator is never advanced after the list changes.
                    wifiList.remove(wifiBean);
                    break;
                }
            }

            // If the connected SSID is not in the scan, hostWifis is left in its sorted order and
            // nothing is marked connected.
            if(currentHostWifi!= null){
                hostWifis.clear();
                currentHostWifi.setIsConnect(true);
                hostWifis.add(0, currentHostWifi);
                hostWifis.addAll(wifiList);
            }

        }
    }

    final void disconnectCurrentWifi() {
        // Joining the network the phone is already on is preceded by a disconnect, so the
        // connection that follows is a new change for the connectivity receiver to match.
        if(wifiFunction.getSSID().equals(currentWifi.getSsid())){
            Log.d(TAG, "当前已经连上了：(先断开再连接)"+ currentWifi.getSsid());
            wifiFunction.disConnectionWifi();
        }
    }




    private boolean isWifiEnabled() {
        return wifiFunction.isWifiEnable();
    }


    private void openWifiIfNeeded() {
        int wifiState = wifiFunction.checkState();// 现在的状态
        // Enabling and enabled need no action; disabled and unknown are turned on at once.
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLING:
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                // 如果wifi正在关闭，则要等待其关闭完成后再打开
                handler.sendEmptyMessageDelayed(MSG_OPEN_WIFI, 1000);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                // 如果wifi关闭则直接打开
                wifiFunction.openWifi();
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                // 未知状态，可能处理非正常关闭，开启
                wifiFunction.openWifi();
                break;
        }
    }

    /**
     * The dialog is shown as it is built and cannot be cancelled; the caller keeps it in
     * connectingDialog so dismissConnectingDialog can close it.
     */
    final Dialog createConnectingDialog(){
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.progress_dialog, null);
        TextView textView = (TextView)view.findViewById(R.id.connecting);
        textView.setText("正在连接:" + currentWifi.getSsid());
        return new CustomDialog.Builder(getActivity())
                .setTitle("按返回键取消")
                .setContentView(view)
                .setCancelable(false)
                .show();
    }

    final void registerConnectReceiver(){
        // Uses the same receiver instance as the scan, so a single unregister removes both
        // registrations.
        getActivity().registerReceiver(wifiReceiver, connectivityFilter);
    }


    static class FragmentHandler extends Handler{
        WeakReference<GuideSecondIndexFragment> fragmentRef;

        public FragmentHandler(GuideSecondIndexFragment fragment){
            fragmentRef = new WeakReference<GuideSecondIndexFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            GuideSecondIndexFragment fragment = fragmentRef.get();
            // The weak reference lets the fragment be collected while messages are still queued.
            // Messages for a detached or collected fragment are dropped, so no handler touches
            // views or getActivity() after detach.
            if(fragment == null || !fragment.isAdded()){
                return;
            }

            switch (msg.what) {
                case MSG_SCAN_RESULTS:
                    fragment.finishLoading();
                    fragment.updateWifiList();
                    break;
                case MSG_START_SCAN:
                    // Posted from startWifiSearch after its two-second delay; the results come
                    // back through the receiver as MSG_SCAN_RESULTS.
                    fragment.wifiFunction.startScan();
                    break;
                case MSG_CONNECTED_CHECK:
                    fragment.dismissConnectingDialog();
                    break;
                case MSG_CONNECT_SUCCESS:
                    fragment.dismissConnectingDialog();
                    // Reports a direct login with the start time recorded on host click and saves
                    // the session for the chosen SSID and password before leaving the step.
                    UmengUtil.reportLoginTypeTime(fragment.getActivity().getApplicationContext(), UmengUtil.LoginTypeEnum.DIRECT, MyApp.getInstance().getStartTime());
                    CommonUtil.saveLoginSession(fragment.getActivity().getApplicationContext(), fragment.currentWifi.getSsid(),
                            fragment.currentWifi.getPwd(), false);
                    MyApp.routerBaseUrl = fragment.wifiFunction.getDeviceAddressWithProtocol();
                    Log.d(TAG, "url:" + fragment.wifiFunction.getDeviceAddressWithProtocol());
                    // Pages 10 and 11 are for changing routers, so they report the change; the
                    // first-run page moves on to the next guide step.
                    if(fragment.pageIndex == 10 || fragment.pageIndex == 11){
                        fragment.guideListener.onWifiChanged();
                    }else{
                        fragment.guideListener.goNextStep();
                    }
                    break;
                case MSG_AUTH_FAILED:
                    Log.d(TAG, "认证失败");
                    // An authentication failure takes the same path as any other failed
                    // connection.
                    fragment.handler.sendEmptyMessage(MSG_CONNECT_FAILED);
                    break;
                case MSG_CONNECT_FAILED:
                    Log.d(TAG, "连接失败");
                    fragment.dismissConnectingDialog();
                    fragment.releaseReceiver();
                    // Below API 21 a short toast asks the user to retry; newer systems instead get
                    // a dialog asking them to join the network in system settings first.
                    if (Build.VERSION.SDK_INT < 21) {
                        ToastUtil.showShort("连接失败,请重试");
                    } else {
                        // 5.0以上系统提示到系统设置里手动连接
                        new CustomDialog.Builder(fragment.getActivity())
                                .setTitle("提示")
                                .setMessage("需要到系统设置里面，手动先连上您选择的Wifi,然后返回当前界面重新连接")
                                .setPositiveButton("继续", new OpenWifiSettingsListener(this, fragment))
                                .setNegativeButton("取消" , new NoopDialogListener(this)).show();

                    }
                    break;
                case MSG_HOST_CLICK:
                    Log.d(TAG, "host click");
                    // Time is kept in whole seconds; MSG_CONNECT_SUCCESS reads it back for the
                    // login report.
                    long startTime = System.currentTimeMillis() / 1000;
                    MyApp.getInstance().setStartTime(startTime);
                    // The sender must put the selected WifiBean in msg.obj; it becomes the target
                    // network for the connection attempt and for the receiver's SSID match.
                    fragment.currentWifi = (WifiBean) msg.obj;
                    fragment.connectToWifi();
                    break;
                case MSG_OPEN_WIFI:
                    fragment.wifiFunction.openWifi();
                    break;
                case MSG_CONNECTED_DONE:
                    fragment.guideListener.goNextStep();
                    break;


            }
        }
    }

    private void  connectToWifi(){
        Log.d(TAG, "curWIfi:"+currentWifi.toString());
        String encryption = currentWifi.getEncryption();
        // An unknown type is only logged. It is not "NONE", so it still goes through the password
        // dialog.
        if (encryption.equals("UNKNOW")) {
            Log.d(TAG, "加密类型未知");
        }

        // Only the case-insensitive type "NONE" skips the password prompt.
        boolean isOpenWifi = encryption.equalsIgnoreCase("NONE");
        String ssid;
        if (!isOpenWifi) {

            LinearLayout dialogLayout = (LinearLayout) LinearLayout.inflate(
                    getActivity(), R.layout.dialog_pwd_new, null);

            final EditText put_password = (EditText) dialogLayout
                    .findViewById(R.id.put_password);
            CheckBox show_password = (CheckBox) dialogLayout
                    .findViewById(R.id.show_password);
            CheckBox remember_password = (CheckBox) dialogLayout
                    .findViewById(R.id.remember_password);
            TextView tv_sure = (TextView) dialogLayout
                    .findViewById(R.id.text_remember_password);

            // With remember-password on, the label and check-box drawable start in their
            // highlighted state.
            if (rememberPassword) {
                tv_sure.setText(Html
                        .fromHtml("<font color=#5086E3>记住密码</font>"));
                remember_password
                        .setButtonDrawable(R.drawable.remember_password_press);
            }
            show_password.setOnCheckedChangeListener(new PasswordVisibilityListener(this, put_password));
            remember_password
                    .setOnCheckedChangeListener(new RememberPasswordListener(this, tv_sure, remember_password));

            // Filled with the password stored for this SSID when the list was built, or left empty
            // if it was cleared.
            put_password.setText(currentWifi.getPwd());
            WifiPasswordDialogListener okListener = new WifiPasswordDialogListener(this, put_password);
            ssid =  currentWifi.getSsid();
            final String title = "请输入 " + ssid + " 的管理密码";

            new CustomDialog.Builder(getActivity()).setTitle(title)
                    .setContentView(dialogLayout).setNegativeButton("取消", null)
                    .setPositiveButton("连接", okListener).show();

        } else {

            // Steps run in order: drop the current connection if it is the same SSID, replace any
            // old connecting dialog, listen for connectivity, set the success code, then join.
            disconnectCurrentWifi();
            dismissConnectingDialog();
            connectingDialog = createConnectingDialog(); // 创建连接的菊花框
            registerConnectReceiver();
            // Set before joining, so the receiver posts this code once the connection is
            // confirmed.
            connectResult = MSG_CONNECTED_CHECK;
            // Open networks are added with an empty password and security type 1.
            boolean isJoinWifi = wifiFunction.addNetWork(wifiFunction.CreateWifiInfo(currentWifi.getSsid(), "", 1));
            Log.d(TAG, "连接结果：" + isJoinWifi);
            // Any saved login is cleared, because an open network carries no credentials.
            CommonUtil.saveLoginSession(getActivity().getApplicationContext(), "", "", false);
        }
    }

}
