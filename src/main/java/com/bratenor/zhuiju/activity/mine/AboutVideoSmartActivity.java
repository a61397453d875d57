/*
 * Shows a device-information screen: the current Wi-Fi name, firmware version, serial and MAC
 * address, with entries for Wi-Fi setup, binding the device to the logged-in user, firmware
 * upgrade checks and sending server addresses to MyApp.routerBaseUrl. onCreate injects the views,
 * then initViews starts three asynchronous lookups (DeviceApi firmware info, SnFetcher, DeviceApi
 * relay status) through callback classes that take this activity. ViewHandler turns what codes 1
 * to 7 into on-screen text and hides the matching progress bars. Binding takes two POSTs, a status
 * query and then a status change. ResultHandler handles codes 100 to 107 by dismissing the shared
 * progressDialog and showing toasts or dialogs. Both handlers hold the activity only weakly.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.global.DeviceApi;
import com.bratenor.zhuiju.activity.global.SnFetcher;
import com.bratenor.zhuiju.activity.mine.upgrade.AppUpgradeChecker;
import com.bratenor.zhuiju.activity.mine.upgrade.FirmwareChecker;
import com.bratenor.zhuiju.activity.mine.upgrade.FirmwareUpgradeActivityNew;
import com.bratenor.zhuiju.activity.mine.wifi.WifiConfigAcitityNew;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutVideoSmartActivity extends BaseFragmentActivityUmeng implements View.OnClickListener {
    static final String TAG = AboutVideoSmartActivity.class.getSimpleName();
    /**
     * Codes 1 to 7 are read only by ViewHandler and codes 100 to 107 only by ResultHandler.
     * Neither switch has a default, so a code posted to the wrong handler is silently dropped.
     */
    private static final int MSG_SN_ERROR = 1;
    private static final int MSG_SHOW_SN = 2;
    private static final int MSG_MAC_ERROR = 3;
    private static final int MSG_SHOW_MAC = 4;
    private static final int MSG_SHOW_WIFI_NAME = 5;
    private static final int MSG_FIRMWARE_INFO = 6;
    private static final int MSG_VERSION_ERROR = 7;
    private static final int MSG_SHOW_ERROR = 100;
    private static final int MSG_BIND_RESULT = 102;
    private static final int MSG_SHOW_TOAST = 103;
    private static final int MSG_SHOW_BIND_DIALOG = 104;
    private static final int MSG_SHOW_UNBIND_DIALOG = 105;
    private static final int MSG_USER_BOUND_OTHERS = 106;
    private static final int MSG_DEVICE_BOUND_OTHERS = 107;

    /**
     * These paths are appended to MyApp.routerBaseUrl, so they go to the device on the local
     * network, not to AppConstants' hosts.
     */
    private static final String SET_SERVER_ADDRESS_PATH = "/index.php/config/sys/sys_set_server_address";
    private static final String REBOOT_PATH = "/index.php/config/sys/sys_reboot";

    @ViewInject(R.id.action_back_title_ll)
    LinearLayout backLayout;

    @ViewInject(R.id.action_center_title_tv)
    TextView titleText;

    @ViewInject(R.id.action_right_title_tv)
    TextView rightTitleText;

    @ViewInject(R.id.rl_wifi_info)
    RelativeLayout wifiInfoLayout;

    @ViewInject(R.id.wifi_name_tv)
    TextView wifiNameText;

    @ViewInject(R.id.wifi_logo_iv)
    ImageView wifiLogoImage;


    @ViewInject(R.id.device_version_number_tv)
    TextView versionText;

    @ViewInject(R.id.device_sn_number_tv)
    TextView snText;

    @ViewInject(R.id.device_mac_number_tv)
    TextView macText;

    @ViewInject(R.id.rl_device_bind_rl)
    RelativeLayout bindLayout;

    @ViewInject(R.id.device_version_progress)
    ProgressBar versionProgress;

    @ViewInject(R.id.device_sn_progress)
    ProgressBar snProgress;

    @ViewInject(R.id.device_mac_progress)
    ProgressBar macProgress;


    @ViewInject(R.id.check_upgrade_tv)
    TextView checkUpgradeText;

    @ViewInject(R.id.rl_check_device_rl)
    RelativeLayout checkDeviceLayout;

    /**
     * Created in onCreate, shown by bindDevice and updateBindStatus, and dismissed by every
     * ResultHandler case.
     */
    private LoadingDialog progressDialog;

    /**
     * The no-argument Handler constructor binds to the looper of the thread building the activity,
     * so handleMessage runs on the UI thread even when a callback posts from elsewhere.
     */
    Handler handler = new ViewHandler(this);

    /**
     * statusUrl is queried first by bindDevice; bindUrl is only posted by updateBindStatus, which
     * also sends the wanted status.
     */
    private String statusUrl = AppConstants.URL_HOST_A + "/apiv2/?r=users/bdsnstatus";
    private String bindUrl = AppConstants.URL_HOST_A + "/apiv2/?r=users/bdsn";

    /**
     * Package-visible so the helper classes in this package can post results to it and pass it to
     * dialog listeners.
     */
    ResultHandler resultHandler = new ResultHandler(this);

    private void initTitle() {
        rightTitleText.setVisibility(View.GONE);
        titleText.setText(R.string.about);
        backLayout.setOnClickListener(new AboutVideoSmartClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject must follow setContentView, because the injected ids are looked up in
        // that layout.
        setContentView(R.layout.activity_mine_about_video_smart);
        ViewUtils.inject(this);
        progressDialog = new LoadingDialog(this, false);
        initTitle();
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An id of 10000 or more picks a custom icon at offset id minus 10000: for example, 10002
        // maps to MyApp.portraitIcons[2]. Lower ids fall back to the default device icon.
        int portId = PrefsHelper.getPortraitId();
        wifiLogoImage.setImageResource(portId >= 10000 ? MyApp.portraitIcons[portId - 10000] : R.drawable.nv_device_icon);
        // Re-read on every resume, so the name is current after returning from another screen,
        // such as the Wi-Fi setup opened from rl_wifi_info.
        refreshWifiName();
    }

    private void initViews() {
        // Each progress bar shows only while its text is still empty, and the handler hides it
        // once a value or an error arrives.
        if (TextUtils.isEmpty(versionText.getText())) {
            versionProgress.setVisibility(View.VISIBLE);
        } else {
            versionProgress.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(snText.getText())) {
            snProgress.setVisibility(View.VISIBLE);
        } else {
            snProgress.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(macText.getText())) {
            macProgress.setVisibility(View.VISIBLE);
        } else {
            macProgress.setVisibility(View.GONE);
        }

        // On first launch this runs here and again in onResume; the second result overwrites the
        // first.
        refreshWifiName();
        // Asks DeviceApi for firmware info through FirmwareCallback. Despite its name, this method
        // registers no listener of its own.
        registerDeviceListener();
        queryDeviceStatus();

        // Asks DeviceApi for relay status through MacAddressCallback, the lookup that feeds the
        // MAC field.
        registerFirmwareListener();
    }

    private void bindClickListeners() {
        wifiInfoLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        checkUpgradeText.setOnClickListener(this);
        checkDeviceLayout.setOnClickListener(this);
    }

    private void refreshWifiName() {
        String ssid = WifiFunction.getInstance().getSSID();
        // A null SSID or one without AppConstants.SSID_PREFIX is replaced by a "not connected to
        // the box" text, so any other network counts as not connected.
        if (ssid == null || !ssid.startsWith(AppConstants.SSID_PREFIX)) {
            ssid = "您没连接盒子";
        }

        Message msg = handler.obtainMessage(MSG_SHOW_WIFI_NAME);
        msg.obj = ssid;
        handler.sendMessage(msg);
    }

    private void registerDeviceListener() {
        DeviceApi.getInstance().pullFirmwareInfo(new FirmwareCallback(this));
    }

    private void queryDeviceStatus() {

        String sn = PrefsHelper.getSn();
        // A stored serial shows at once, unless it is empty or equal to the hard-coded value
        // compared here. SnFetcher then fetches it again either way.
        if (!"22012344321".equals(sn) && !"".equals(sn)) {
            handler.sendEmptyMessage(MSG_SHOW_SN);

        }

        SnFetcher snFetcher = new SnFetcher(new AboutVideoSmartListener(this), this);
        snFetcher.fetchSn(false);
    }

    private void registerFirmwareListener() {
        DeviceApi.getInstance().pullRelayStatus(new MacAddressCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wifi_info:

                Intent intent = new Intent(this, WifiConfigAcitityNew.class);
                startActivity(intent);
                break;

            case R.id.rl_device_bind_rl:
                onBindClick();
                break;

            case R.id.check_upgrade_tv:
                // MyApp's firmware is cached by ViewHandler's MSG_FIRMWARE_INFO case. Before that,
                // FirmwareChecker must run first, with FirmwareUpgradeListener as the
                // continuation.
                if (MyApp.getInstance().getFirmware() == null) {
                    new FirmwareChecker(this, new FirmwareUpgradeListener(this)).checkFirmware();

                } else {
                    openFirmwareUpgrade();
                }
                break;

            case R.id.rl_check_device_rl:
                // Sending server addresses needs the user's confirmation first; what the positive
                // button triggers is left to AboutVideoSmartDialogClickListener.
                new CustomDialog.Builder(AboutVideoSmartActivity.this)
                        .setTitle("警告")
                        .setMessage(getResources().getString(R.string.tip_check_server))
                        .setPositiveButton("确定", new AboutVideoSmartDialogClickListener(this))
                        .setNegativeButton("取消", null).show();
                break;
            default:
                break;
        }
    }

    /**
     * Package-visible so FirmwareUpgradeListener and similar classes in this package can open the
     * upgrade screen.
     */
    final void openFirmwareUpgrade() {
        startActivity(new Intent(this, FirmwareUpgradeActivityNew.class));
    }

    private void onBindClick() {
        bindDevice();
    }

    private void bindDevice() {
        // Requires a logged-in user with a uid and a stored serial that is neither empty nor the
        // hard-coded value. If any check fails, the click does nothing and gives no feedback.
        if (MyApp.userInfo != null
                && !TextUtils.isEmpty(MyApp.userInfo.getUid())
                && !TextUtils.isEmpty(PrefsHelper.getSn())
                && !"22012344321".equals(PrefsHelper.getSn())) {
            progressDialog.setMessage(getString(R.string.waiting_latter));
            progressDialog.show();

            String userId = MyApp.userInfo.getUid();
            String sn = PrefsHelper.getSn();

            RequestParams params = new RequestParams();
            params.addBodyParameter("userid", userId);
            params.addBodyParameter("sn", sn);
            HttpUtils utils = new HttpUtils();
            // The serial and uid read here are handed to BindStatusCallback, so its result matches
            // this request even if the preferences change meanwhile.
            utils.send(HttpRequest.HttpMethod.POST, statusUrl, params, new BindStatusCallback(this, sn, userId));
        }
    }

    final void updateBindStatus(int bind) {
        // Uses the same guard as bindDevice. The uid and serial are read again here rather than
        // passed in from the status query.
        if (MyApp.userInfo != null
                && !TextUtils.isEmpty(MyApp.userInfo.getUid())
                && !TextUtils.isEmpty(PrefsHelper.getSn())
                && !"22012344321".equals(PrefsHelper.getSn())) {
            progressDialog.setMessage(getString(R.string.waiting_latter));
            progressDialog.show();

            RequestParams params = new RequestParams();
            params.addBodyParameter("userid", MyApp.userInfo.getUid());
            params.addBodyParameter("sn", PrefsHelper.getSn());
            // bind is sent as its decimal text: bind 1 becomes "1". ResultHandler's
            // MSG_BIND_RESULT toasts unbind for arg1 0 and bind for arg1 1.
            params.addBodyParameter("status", String.valueOf(bind));

            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, bindUrl, params, new BindCallback(this, bind));
        }
    }

    final void checkHeZiServer() {
        // The 5000 ms timeout and a retry count of 0 give a single short attempt, so an
        // unreachable device fails fast.
        HttpUtils utils = new HttpUtils(5000);
        utils.configRequestRetryCount(0);

        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            // The JSON body names the web, API and head server addresses built from AppConstants'
            // two hosts, and goes out as a UTF-8 string entity.
            json.put("webserver", AppConstants.URL_HOST_B + "/vfs/servlet");
            json.put("apiserver", AppConstants.URL_HOST_A + "/apiv2/?r=api");
            json.put("headserver", AppConstants.URL_HOST_A);

            String string = json.toString();
            StringEntity entity = new StringEntity(string, "utf-8");
            params.setBodyEntity(entity);

            Log.d(TAG, "checkHeZiServer body:" + string);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        utils.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + SET_SERVER_ADDRESS_PATH, params, new ServerChangeCallback(this));

    }

    /**
     * 重启设备
     */
    final void rebootDevice() {
        // Uses a 5000 ms connect and socket timeout with one retry. The cache expiry is cut to 100
        // ms, so a repeated reboot POST is not answered from xUtils' cache.
        HttpUtils utils = new HttpUtils(5000);
        utils.configRequestRetryCount(1);
        utils.configSoTimeout(5000);
        utils.configCurrentHttpCacheExpiry(100);

        RequestParams params = new RequestParams();
        // DlnaRequestHelper adds the shared request parameters before the POST to REBOOT_PATH.
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);

        utils.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + REBOOT_PATH, params, new RebootRequestCallback2(this));
    }

    /**
     * Holds the activity through a WeakReference, so a pending message cannot keep a finished
     * activity alive; once the activity is collected, messages are ignored.
     */
    static class ResultHandler extends Handler {
        WeakReference<AboutVideoSmartActivity> activityRef;

        public ResultHandler(AboutVideoSmartActivity activity) {
            this.activityRef = new WeakReference<AboutVideoSmartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AboutVideoSmartActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_BIND_RESULT:
                        activity.progressDialog.dismiss();
                        // An arg1 other than 0 or 1 still dismisses the dialog, but no toast is
                        // shown.
                        if (msg.arg1 == 0) {
                            ToastUtil.showShort(R.string.unbind_success);
                        } else if (msg.arg1 == 1) {
                            ToastUtil.showShort(R.string.bind_success);
                        }

                        break;

                    case MSG_SHOW_ERROR:
                        activity.progressDialog.dismiss();
                        // MSG_SHOW_ERROR and MSG_SHOW_TOAST behave the same: obj must be a String
                        // or null.
                        ToastUtil.showShort((String) msg.obj);
                        break;

                    case MSG_SHOW_TOAST:
                        activity.progressDialog.dismiss();
                        ToastUtil.showShort((String) msg.obj);
                        break;

                    case MSG_SHOW_BIND_DIALOG:
                        activity.progressDialog.dismiss();

                        // The confirm listener receives this handler and the activity, so the
                        // follow-up request can report back through the same message flow.
                        new CustomDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage(activity.getString(R.string.bind_tips))
                                .setPositiveButton("绑定", new AboutVideoSmartConfirmListener(this, activity))
                                .setNegativeButton("取消", null).show();

                        break;

                    case MSG_SHOW_UNBIND_DIALOG:
                        activity.progressDialog.dismiss();
                        new CustomDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage(activity.getString(R.string.unbind_tips))
                                .setPositiveButton("解绑", new AboutVideoSmartCancelListener(this, activity))
                                .setNegativeButton("取消", null).show();

                        break;

                    case MSG_USER_BOUND_OTHERS:
                        activity.progressDialog.dismiss();
                        // Both "bound to someone else" cases only inform the user through a
                        // single-button dialog and start no request.
                        new CustomDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage(String.format(activity.getString(R.string.user_bind_others_tips)))
                                .setSingleButton("我知道了", null).show();

                        break;

                    case MSG_DEVICE_BOUND_OTHERS:
                        activity.progressDialog.dismiss();
                        new CustomDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage(String.format(activity.getString(R.string.device_bind_others_tips)))
                                .setSingleButton("我知道了", null).show();
                        break;
                }

            }
        }
    }

    /**
     * A private static class with a weak activity reference, so queued UI updates neither leak the
     * activity nor run after it is gone.
     */
    private static class ViewHandler extends Handler {
        WeakReference<AboutVideoSmartActivity> activityRef;

        public ViewHandler(AboutVideoSmartActivity activity) {
            this.activityRef = new WeakReference<AboutVideoSmartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AboutVideoSmartActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {

                    case MSG_SHOW_MAC:
                        activity.macProgress.setVisibility(View.GONE);
                        String macAddress = (String) msg.obj;
                        activity.macText.setText(macAddress);
                        break;

                    case MSG_SHOW_WIFI_NAME:
                        String wifiName = (String) msg.obj;
                        activity.wifiNameText.setText(wifiName);
                        break;

                    case MSG_SN_ERROR:
                        activity.snProgress.setVisibility(View.GONE);
                        activity.snText.setText(activity.getResources().getString(R.string.about_get_sn_error));
                        break;

                    case MSG_MAC_ERROR:
                        activity.macProgress.setVisibility(View.GONE);
                        activity.macText.setText(activity.getResources().getString(R.string.about_get_mac_addr_error));
                        break;

                    case MSG_SHOW_SN:
                        activity.snProgress.setVisibility(View.GONE);
                        // The text is prefixed with "bd#" and read again from PrefsHelper when the
                        // message is handled, not taken from msg.obj.
                        activity.snText.setText("bd#" + PrefsHelper.getSn());
                        break;

                    case MSG_FIRMWARE_INFO:
                        FirmwareBean firmwareInfo = (FirmwareBean) msg.obj;
                        // Caching the firmware here lets later check_upgrade clicks open the
                        // upgrade screen directly.
                        MyApp.getInstance().setFirmware(firmwareInfo);

                        String currentName = CommonUtil.getVersionName(activity);
                        String cloudName = MyApp.getInstance().getFirmware().getCur_version_name();
                        String stableName = MyApp.getInstance().getFirmware().getService_version_name();
                        // r1 compares the value from CommonUtil.getVersionName with the firmware's
                        // cur_version_name, and r2 compares cur_version_name with
                        // service_version_name.
                        int r1 = AppUpgradeChecker.compareVersion(currentName, cloudName);
                        int r2 = AppUpgradeChecker.compareVersion(cloudName, stableName);
                        // Both flags are reset on every firmware message, so a flag set earlier is
                        // cleared once a later message no longer calls for it.
                        MyApp.needRelogin = false;
                        MyApp.needLogout = false;

                        // 比较客户端、设备当前固件与服务端固件的版本

                        if (r2 < 0) {
                            //需要更新
                            MyApp.needRelogin = true;
                            activity.checkUpgradeText.setTextColor(activity.getResources().getColor(R.color.discovery_lightred));
                            activity.checkUpgradeText.setText("发现新版本V" + firmwareInfo.getService_version_name());

                            // The upgrade screen opens without a click only when r2 is below zero
                            // and compareVersion also returned exactly 2 for r1.
                            if (r1 == 2) {
                                //强制更新
                                MyApp.needLogout = true;
                                ActivityNavigator.launchActivity(activity, new Intent(activity, FirmwareUpgradeActivityNew.class));
                            }
                        } else{
                            activity.checkUpgradeText.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
                            activity.checkUpgradeText.setText("当前已是最新版本");
                        }

                        //当前版本信息
                        activity.versionProgress.setVisibility(View.GONE);
                        // The version field shows the device's cur_version_name with a "V" prefix,
                        // not the app's own version name.
                        activity.versionText.setText("V" + firmwareInfo.getCur_version_name());
                        break;

                    case MSG_VERSION_ERROR:
                        activity.versionProgress.setVisibility(View.GONE);
                        activity.versionText.setText(activity.getResources().getString(R.string.about_get_mac_addr_error));
                        break;
                }
            }

        }
    }

}
