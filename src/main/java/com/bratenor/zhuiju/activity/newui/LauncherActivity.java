/*
 * Hosts the main screen: a navigation drawer plus a content area into which the follow fragment is
 * swapped, and it binds to NetworkStateService to learn device state. Startup work runs one second
 * after creation through ActivityHandler, which also carries upgrade checks, battery results and
 * status polls onto the main thread. After onStateChangedWithMessage, a Timer posts MSG_STARTUP
 * every twenty seconds. Each such message asks BatteryInfoFetcher for data that returns as message
 * 6001 and may raise a low-battery overlay; onStateChanged and onDestroy stop that cycle. Most
 * click callbacks open a separate activity, and the back key runs a press-twice-to-exit rule.
 */
package com.bratenor.zhuiju.activity.newui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.follow.FollowFragment;
import com.bratenor.zhuiju.activity.follow.download.DownloadActivityNewUE;
import com.bratenor.zhuiju.activity.follow.online.PlaysClassifyActivity;
import com.bratenor.zhuiju.activity.global.CmdUtils;
import com.bratenor.zhuiju.activity.global.StorageInfoFetcher;
import com.bratenor.zhuiju.activity.global.device.DeviceAuthManager;
import com.bratenor.zhuiju.activity.global.callback.StateListener;
import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.activity.mine.AboutVideoSmartActivity;
import com.bratenor.zhuiju.activity.mine.bean.BatteryBean;
import com.bratenor.zhuiju.activity.mine.internet.RelayConfigActivity;
import com.bratenor.zhuiju.activity.mine.problems.MultiScreenActivity;
import com.bratenor.zhuiju.activity.mine.problems.ProblemsActivity;
import com.bratenor.zhuiju.activity.mine.setting.AboutActivity;
import com.bratenor.zhuiju.activity.mine.share2.Share2Activity;
import com.bratenor.zhuiju.activity.mine.upgrade.AppUpgradeChecker;
import com.bratenor.zhuiju.activity.mine.wifi.MoreConfigActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.ActivityStack;
import com.bratenor.zhuiju.commonutil.BatteryInfoFetcher;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.UmengUtil;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.service.NetworkStateService;
import com.bratenor.zhuiju.service.httpServer.WebService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LauncherActivity extends BaseFragmentActivity implements View.OnClickListener,
        FollowFragment.FollowFragmentCallback, StateListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks
{

    /**
     * ActivityHandler handles this by running an AppUpgradeChecker check against this activity.
     */
    private static final int MSG_CHECK_BATTERY = 1;
    /**
     * Posted by the periodic TimerTask; each one triggers a battery status fetch.
     */
    private static final int MSG_STARTUP = 2;

    /**
     * Sent once from onCreate with a one-second delay; its handling runs initStartupTasks.
     */
    private static final int REQUEST_NONE = 0;
    static final String TAG = LauncherActivity.class.getSimpleName();
    private ImageView toggleOnlineView;
    private NavigationDrawerFragment navigationDrawerFragment;
    private FollowFragment followFragment;
    private PopupWindow popupWindow;
    /**
     * Counts back presses at the root; reset to 0 on exit or by a five-second timer task.
     */
    int backPressCount;
    WindowManager windowManager;
    /**
     * The low-battery overlay added straight to windowManager; set to null when its button
     * dismisses it.
     */
    View tipView;
    /**
     * Each warning flag is only ever set to true in this class, so each battery message shows at
     * most once per activity instance.
     */
    private boolean lowBatteryWarned;
    private boolean criticalBatteryWarned;
    private boolean chargedWarned;
    private BatteryInfoFetcher statusPoller;
    private TimerTask periodicTask;
    /**
     * The fragment last passed to switchFragment; it is hidden on the next switch.
     */
    private Fragment currentFragment;
    private CustomDialog dialog = null;
    /**
     * Built with the activity, so its messages run on the activity's thread; TimerTask threads
     * post here so UI work happens there.
     */
    Handler handler = new ActivityHandler(this);
    /**
     * Starts true; a recreated activity reads false from the state written in onSaveInstanceState.
     */
    boolean checkAppVersion = true;

    private Timer timer = new Timer();

    public Intent serviceIntent;
    /**
     * Set only once the binder arrives, and guards unbindService in onDestroy.
     */
    boolean serviceBound = false;

    NetworkStateService networkStateService;

    /**
     * On connect, casts the binder to NetworkStateBinder to reach the service and registers this
     * activity as its state listener.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            networkStateService = ((NetworkStateService.NetworkStateBinder) service).getService();
            networkStateService.addListener(LauncherActivity.this);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            networkStateService = null;
        }
    };

    /**
     * Handed to StorageInfoFetcher in initStartupTasks to receive storage results.
     */
    Handler deviceHandler = new LauncherHandler(this);

    @Override
    public void setDeviceEnabled(boolean enabled) {
        // Whatever the argument, shows the single follow fragment, creating it on the first call.
        if (followFragment == null) {
            followFragment = new FollowFragment();
        }
        switchFragment(followFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        WifiFunction wifiFunction = WifiFunction.getInstance();
        // Turns Wi-Fi on before the network checks below read its state.
        wifiFunction.openWifi();
        toggleOnlineView = (ImageView) findViewById(R.id.nv_toggle_to_online);

        // Writes 0 under each integer key 0 through 49, clearing whatever a previous run stored
        // there.
        for (int i = 0; i < 50; i++) {
            PrefsHelper.putIntForKey(i, 0);
        }
        // The drawer fragment comes from the layout, not a transaction, so it already exists after
        // setContentView.
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer_fg);
        navigationDrawerFragment.setUp(R.id.navigation_drawer_fg,
                (DrawerLayout) findViewById(R.id.drawer_layout_dl));

        // Only for network type 1 with the current Wi-Fi passing isCurrentWifiOpenForApp does it
        // report a direct login and point MyApp.routerBaseUrl at the device address.
        if (CommonUtil.getNetworkType(getApplicationContext()) == 1
                && CommonUtil.isCurrentWifiOpenForApp(wifiFunction, getApplicationContext()))
        {
            UmengUtil.reportLoginTypeTime(getApplicationContext(), UmengUtil.LoginTypeEnum.DIRECT,
                    MyApp.getInstance().getStartTime());
            MyApp.routerBaseUrl = wifiFunction.getDeviceAddressWithProtocol();
            Log.d(TAG, "url:" + wifiFunction.getDeviceAddressWithProtocol());
        }

        if (savedInstanceState != null) {
            checkAppVersion = savedInstanceState.getBoolean("checkAppVersionFlag");
        }

        // Defers startup work by one second; ActivityHandler runs initStartupTasks then, or drops
        // the message if the activity is gone.
        handler.sendEmptyMessageDelayed(REQUEST_NONE, 1000);

        serviceIntent = new Intent(this, NetworkStateService.class);
        // BIND_AUTO_CREATE starts the service if needed; the listener is registered later,
        // asynchronously, in serviceConnection.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        setupListeners();
    }

    @Override
    public void onStateChanged(int state) {
        // The follow fragment is found by its class-name tag, so it is absent until switchFragment
        // has added it; it then shows the no-device view, is marked not loaded, the drawer is
        // forced to disconnected and polling stops.
        FollowFragment fragment = (FollowFragment) getSupportFragmentManager().findFragmentByTag(
                FollowFragment.class.getSimpleName());

        if (fragment != null) {
            fragment.showNoDeviceState(state);
            fragment.isPlaysLoaded = false;
        }
        navigationDrawerFragment.setConnectedOverride(false);
        stopPeriodicCheck();
    }

    @Override
    public void onStateChangedWithMessage(int state, String msg) {
        FollowFragment fragment = (FollowFragment) getSupportFragmentManager().findFragmentByTag(
                FollowFragment.class.getSimpleName());

        boolean connectedState = false;
        // State 2 is the only value treated as connected: it marks plays loaded and sets the
        // drawer override true, while any other state forces it false; polling restarts in every
        // case.
        if (state == 2) {
            connectedState = true;
            if (fragment != null) {
                fragment.isPlaysLoaded = true;
            }
        }
        if (fragment != null) {
            fragment.showPlaysState(state);
        }
        navigationDrawerFragment.setConnectedOverride(connectedState);
        startPeriodicCheck();
    }

    private void startPeriodicCheck() {
        // Cancels any previous task so only one schedule runs; a cancelled TimerTask cannot be
        // rescheduled, hence a new one each time.
        if (periodicTask != null) {
            periodicTask.cancel();
        }
        periodicTask = new TimerTask() {

            @Override
            public void run() {
                if (handler != null) {
                    // Removing first keeps at most one MSG_STARTUP pending if the main thread
                    // falls behind.
                    handler.removeMessages(MSG_STARTUP);
                    handler.sendEmptyMessage(MSG_STARTUP);
                }
            }

        };
        // First run after 10 seconds, then every 20 seconds on the timer's own thread.
        timer.schedule(periodicTask, 10000, 20000);
    }

    private void stopPeriodicCheck() {
        if (timer != null && periodicTask != null) {
            periodicTask.cancel();
        }

        // Also drops an MSG_STARTUP already queued but not yet handled.
        handler.removeMessages(MSG_STARTUP);
    }

    private void startStatusPolling() {
        // The fetcher is created once and reused; its results arrive on handler as message 6001.
        if (statusPoller == null) {
            statusPoller = new BatteryInfoFetcher();
        }

        statusPoller.fetchBatteryInfo(handler);
    }

    private void checkBattery(BatteryBean batteryBean) {
        // Low warning needs a charge/discharge flag other than 1 and a percent from 11 to 20; e.g.
        // 15 shows the tip once.
        if (!lowBatteryWarned && batteryBean.getChargeDischargeFlag() != 1
                && batteryBean.getPercent() <= 20 && batteryBean.getPercent() > 10)
        {
            showLowBatteryTip(batteryBean.getPercent());
            lowBatteryWarned = true;
        }

        // The critical warning is tracked apart: a drop from 15 to 8 shows the tip twice, the
        // second replacing the first.
        if (!criticalBatteryWarned && batteryBean.getChargeDischargeFlag() != 1
                && batteryBean.getPercent() <= 10)
        {
            showLowBatteryTip(batteryBean.getPercent());
            criticalBatteryWarned = true;
        }

        // The full-charge toast needs isChargeFlag true and the charge/discharge flag equal to 1.
        if (!chargedWarned && batteryBean.isChargeFlag()
                && batteryBean.getChargeDischargeFlag() == 1)
        {
            chargedWarned = true;
            ToastUtil.showShort("设备电已充满");
        }
    }

    private void showLowBatteryTip(int percent) {
        // The resource is a format pattern filled with the percent below.
        String message = getResources().getString(R.string.tip_battery_not_enough);
        // An overlay still attached is removed first so a new warning replaces it instead of
        // stacking; tipView can only have a parent after an earlier call set windowManager.
        if (tipView != null && tipView.getParent() != null) {
            windowManager.removeView(tipView);
        }

        if (windowManager == null) {
            Object windowManagerObj = getApplicationContext().getSystemService(WINDOW_SERVICE);
            windowManager = (WindowManager) windowManagerObj;
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.OPAQUE;
        lp.gravity = Gravity.CENTER;
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // TYPE_SYSTEM_ALERT puts the view in its own window above others rather than inside this
        // activity's window.
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        DialogViews dialogViews;
        // The view and its holder are inflated once and reused through the view's tag; after
        // dismissal tipView is null, so the next tip inflates afresh.
        if (tipView == null) {
            dialogViews = new DialogViews();
            tipView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
            dialogViews.titleView = (TextView) tipView.findViewById(R.id.title);
            dialogViews.messageView = (TextView) tipView.findViewById(R.id.message);
            dialogViews.positiveView = (TextView) tipView.findViewById(R.id.positiveButton);
            dialogViews.dividerView = tipView.findViewById(R.id.vertical_line);
            dialogViews.negativeView = (TextView) tipView.findViewById(R.id.negativeButton);
            tipView.setTag(dialogViews);
        } else {
            dialogViews = (DialogViews) tipView.getTag();
        }

        dialogViews.titleView.setText("设备电量不足");
        dialogViews.messageView.setText(String.format(message, percent));
        dialogViews.positiveView.setText("我知道了");
        dialogViews.positiveView.setBackgroundResource(R.drawable.customdialog_selector_btn);
        // Only the positive button is kept; the divider and negative button are hidden.
        dialogViews.dividerView.setVisibility(View.GONE);
        dialogViews.negativeView.setVisibility(View.GONE);
        dialogViews.positiveView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing and nulling tipView here makes the next warning build a new view.
                windowManager.removeView(tipView);
                tipView = null;
            }
        });

        windowManager.addView(tipView, lp);
    }

    /**
     * Holds the overlay's child views, stored as tipView's tag so reuse skips repeated
     * findViewById.
     */
    class DialogViews {
        TextView titleView;
        TextView messageView;
        TextView positiveView;
        View dividerView;
        TextView negativeView;
    }

    private void setupListeners() {
        toggleOnlineView.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ((PrefsHelper.isFristComingSlide() && popupWindow == null)) {
        }
    }

    private void initStartupTasks() {
        // Flags are reset before deciding; a non-zero network type starts device token auth, logs
        // into the app host and marks the app logged in.
        MyApp.resetFlags();
        if (MyApp.networkType != 0) {
            DeviceAuthManager authManager = new DeviceAuthManager(this, new LauncherTokenCallback(this));
            authManager.start();
            CommonUtil.loginAppHost(getApplicationContext());
            MyApp.getInstance().setLoggedIn(true);
        }
        // WebService starts whatever the network type.
        startService(new Intent(this, WebService.class));

        // Device commands and the storage query run only for network type 1 with the current Wi-Fi
        // passing isCurrentWifiOpenForApp.
        if (MyApp.networkType == 1 && CommonUtil.isCurrentWifiOpenForApp(WifiFunction.getInstance(), this))
        {
            new CmdUtils().pushRemoveNqaBug(getApplicationContext(), handler);
            new StorageInfoFetcher().fetchStorageInfo(this, deviceHandler);
        }
    }

    /**
     * Static with a weak reference so delayed messages don't keep a finished activity reachable;
     * messages are ignored once it has been collected.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<LauncherActivity> activityRef;

        public ActivityHandler(LauncherActivity activity) {
            activityRef = new WeakReference<LauncherActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }

            switch (msg.what) {
                case REQUEST_NONE:
                    activityRef.get().initStartupTasks();
                    break;
                case MSG_CHECK_BATTERY: {
                    // Creates the app-wide upgrade checker on first use, then points it at this
                    // activity before checking.
                    if (MyApp.getInstance().getUpgrade() == null) {
                        MyApp.getInstance().setUpgrade(new AppUpgradeChecker());
                    }
                    MyApp.getInstance().getUpgrade().setActivity(activityRef.get());
                    MyApp.getInstance().getUpgrade().checkUpgrade();
                    break;
                }
                // battery info delivered by BatteryInfoFetcher
                case 6001: {
                    // msg.obj must hold a BatteryBean for this cast to succeed.
                    BatteryBean batteryBean = (BatteryBean) msg.obj;
                    activityRef.get().checkBattery(batteryBean);
                    break;
                }
                case MSG_STARTUP:
                    activityRef.get().startStatusPolling();
                    break;
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is null until binding completes, so the first resume may skip this;
        // onServiceConnected registers the listener then.
        if (networkStateService != null) {
            if (networkStateService.getUpnpRegistry() != null) {
                if (networkStateService.getUpnpRegistry().isPaused()) {
                    networkStateService.getUpnpRegistry().resume();
                }
            }
            networkStateService.addListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the UPnP registry and removing the listener detaches this activity from state
        // callbacks while in the background.
        if (networkStateService != null) {
            if (networkStateService.getUpnpRegistry() != null) {
                if (!networkStateService.getUpnpRegistry().isPaused()) {
                    networkStateService.getUpnpRegistry().pause();
                }
            }
            networkStateService.removeListener(this);
        }
    }

    @Override
    public void onInternetClicked() {
        ActivityNavigator.launchActivity(this, new Intent(this, RelayConfigActivity.class));
    }

    @Override
    public void onSettingsClick() {
        ActivityNavigator.launchActivity(this, new Intent(this, PlaysClassifyActivity.class));
    }

    @Override
    public void onBackClick() {
        // This callback toggles the drawer instead of leaving the screen.
        navigationDrawerFragment.toggleDrawer();
    }

    @Override
    public void onActionRight() {
        ActivityNavigator.launchActivity(this, new Intent(this, DownloadActivityNewUE.class));
    }

    @Override
    public void onNoDeviceClick() {
        ActivityNavigator.launchActivity(this, new Intent(
                LauncherActivity.this, WifiConnectActivity.class));
    }

    @Override
    public void onGuestClicked() {
        ActivityNavigator.launchActivity(this, new Intent(this, Share2Activity.class));
    }

    @Override
    public void onMoreScreenClicked() {
        ActivityNavigator.launchActivity(this, new Intent(this, MultiScreenActivity.class));
    }

    @Override
    public void onMoreClicked() {
        ActivityNavigator.launchActivity(this, new Intent(this, MoreConfigActivity.class));
    }

    @Override
    public void onAboutClicked() {
        ActivityNavigator.launchActivity(this, new Intent(this, AboutActivity.class));
    }

    @Override
    public void onHelpClicked() {
        ActivityNavigator.launchActivity(this, new Intent(this, ProblemsActivity.class));
        UmengUtil.reportProblemClick(this, getClass().getSimpleName());
    }

    @Override
    public void onDeviceClicked() {
        ActivityNavigator.launchActivity(this, new Intent(this, AboutVideoSmartActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nv_toggle_to_online:
                // The online toggle icon reuses the settings action, opening
                // PlaysClassifyActivity.
                onSettingsClick();
                break;
            default:
                break;
        }
    }

    public void switchFragment(Fragment toFragment) {
        // Fragments are tagged with their class simple name, one per class. An existing tag means
        // hide the current fragment and show the target; otherwise the target is added to
        // main_content_fl, hiding the current one if any.
        if (getSupportFragmentManager().findFragmentByTag(toFragment.getClass().getSimpleName()) != null) {
            if (currentFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment)
                        .show(toFragment).commit();
            } else {
                // With no current fragment, an existing target is shown only if it is hidden.
                if (toFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().show(toFragment).commit();
                }
            }
        } else {
            if (currentFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment)
                        .add(R.id.main_content_fl, toFragment, toFragment.getClass().getSimpleName())
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_content_fl, toFragment, toFragment.getClass().getSimpleName())
                        .commit();
            }
        }

        // The target becomes currentFragment on every path.
        currentFragment = toFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentFragment != null) {
            Log.d(TAG, "onDestroy:" + currentFragment);
        }

        // Unbinds only if the connection completed, since serviceBound is set in
        // onServiceConnected.
        if (serviceBound) {
            unbindService(serviceConnection);
        }

        // Cancels the periodic task and any queued MSG_STARTUP.
        stopPeriodicCheck();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in order: an open popup swallows it, an open drawer closes, a
        // back-stack entry pops, and only then does the exit rule apply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                return true;
            } else if (navigationDrawerFragment != null
                    && navigationDrawerFragment.isDrawerOpen()) {
                navigationDrawerFragment.closeDrawer();
                return true;
            } else if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else {
                // a second back press within five seconds exits the app
                if (backPressCount == 1) {
                    backPressCount = 0;
                    // Marks the app logged out before ActivityStack closes the activities.
                    MyApp.getInstance().setLoggedIn(false);
                    ActivityStack.exitApp();
                } else {
                    Toast.makeText(this, R.string.back_confirm, Toast.LENGTH_SHORT).show();
                    backPressCount++;

                    // Each first press starts its own Timer that clears the count after 5 seconds:
                    // presses at 0s and 3s exit, but 0s and 6s show the toast again.
                    Timer t = new Timer();

                    t.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            backPressCount = 0;
                        }

                    }, 5000);
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public Fragment getVisibleFragment() {
        // Returns the first visible fragment in the manager's list, skipping null entries, or null
        // when none is visible.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    final void showSdCardError() {
        // Offers to format the SD card; the positive button's work is done by
        // StorageSetupClickListener, and cancel has no listener.
        CustomDialog.Builder builder = new CustomDialog.Builder(this).setTitle("检测到无效SD卡").setMessage("请格式化SD卡后使用");
        builder.setPositiveButton("格式化", new StorageSetupClickListener(this)).setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always saves false, so a recreated activity gets checkAppVersion false.
        outState.putBoolean("checkAppVersionFlag", false);
        super.onSaveInstanceState(outState);
    }
}
