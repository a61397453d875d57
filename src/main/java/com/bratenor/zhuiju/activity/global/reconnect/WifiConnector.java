/*
 * Connects an Activity to the network described by a WifiBean. For secured networks, connect shows
 * a password dialog whose confirm listener starts the attempt; for "NONE" networks, it starts the
 * attempt directly. Each attempt first disconnects the network if it is the current one, then
 * replaces the progress dialog, registers the caller's receiver for connectivity changes and adds
 * the network through WifiFunction. A failed add on the password path, or the 20-second
 * TIMEOUT_MSG, leads to showFailureDialog, which closes the progress dialog and unregisters the
 * receiver. The listener classes in this package work through its package-private fields.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.customview.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class WifiConnector {
    /**
     * PasswordConfirmListener posts this code with a 20-second delay, and TimeoutHandler maps it
     * to showFailureDialog.
     */
    public static final int TIMEOUT_MSG = 400;
    Activity activity;
    /**
     * Supplied by the caller. It is registered when an attempt starts and unregistered by
     * unregister or showFailureDialog.
     */
    BroadcastReceiver receiver;
    WifiBean wifiBean;
    static final String TAG = WifiConnector.class.getSimpleName();

    /**
     * This action string has the same value as ConnectivityManager.CONNECTIVITY_ACTION.
     */
    IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Starts true, so the first password dialog shows the blue hint. RememberPasswordListener
     * updates it, and isRememberPassword exposes it.
     */
    boolean rememberPassword = true;
    /**
     * Built with the no-arg Handler constructor during field initialization, so the WifiConnector
     * must be created on a thread that has a Looper.
     */
    TimeoutHandler timeoutHandler = new TimeoutHandler(this);

    /**
     * Tracks at most one dialog. Each attempt dismisses the previous dialog before storing the new
     * one.
     */
    Dialog progressDialog = null;

    public WifiConnector(Activity activity,BroadcastReceiver receiver,WifiBean wifiBean) {
        this.activity = activity;
        this.receiver = receiver;
        this.wifiBean = wifiBean;
    }

    /**
     * Picks the flow from the bean's encryption string. Only "NONE", in any case, skips the
     * password dialog. "UNKNOW" is only logged and still gets the dialog.
     */
    public void connect(){
        String encryptionType = wifiBean.getEncryption();
        // A null encryption string would throw NullPointerException here, so the bean must carry
        // one.
        if(encryptionType.equals("UNKNOW")){
            Log.d(TAG,"加密类型未知");
        }

        if (!encryptionType.equalsIgnoreCase("NONE")) {

            LinearLayout passwordLayout = (LinearLayout) View.inflate(activity , R.layout.dialog_pwd_new, null);
            final EditText passwordField = (EditText) passwordLayout.findViewById(R.id.put_password);
            CheckBox showPasswordBox = (CheckBox) passwordLayout.findViewById(R.id.show_password);
            CheckBox rememberBox = (CheckBox) passwordLayout
                    .findViewById(R.id.remember_password);
            TextView rememberHint = (TextView) passwordLayout
                    .findViewById(R.id.text_remember_password);
            // Only the true case is styled here. When the flag is false, the layout's own defaults
            // stay.
            if (rememberPassword) {
                rememberHint.setText(Html.fromHtml("<font color=#5086E3>记住密码</font>"));
                rememberBox.setButtonDrawable(R.drawable.remember_password_press);
            }
            showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this , passwordField));
            rememberBox.setOnCheckedChangeListener(new RememberPasswordListener(this , rememberHint , rememberBox));
            // Pre-fills any password the bean already holds.
            passwordField.setText(wifiBean.getPwd());
            PasswordConfirmListener connectHandler = new PasswordConfirmListener(this , passwordField);

            String wifiType = "请输入 " + wifiBean.getSsid() + " 的管理密码";
            // The cancel button has no listener. The connect button hands off to
            // PasswordConfirmListener, which validates before connecting.
            new CustomDialog.Builder(activity).setTitle(wifiType).setContentView(passwordLayout).setNegativeButton("取消", null).setPositiveButton("连接", connectHandler).show();
        } else {
            // Follows the same steps as the password path, but with an empty password and type 1.
            disconnectCurrent();

            dismissProgressDialog();
            progressDialog = showConnectingDialog();
            activity.registerReceiver(receiver, connectivityFilter);

            String ssid = wifiBean.getSsid();
            String password = "";
            boolean result = WifiFunction.getInstance().addNetWork(WifiFunction.getInstance().CreateWifiInfo(ssid, password, 1));
            Log.d(TAG, "连接结果：" + result);
            // Clears the saved login session after the add is attempted, whatever its result.
            CommonUtil.saveLoginSession(activity.getApplicationContext() , "", "", false);
        }
    }

    /**
     * 如果当前连接着这个wifi，则先断开。
     * */
    final void disconnectCurrent() {
        // Only an exact string match between the current SSID and the bean's SSID triggers the
        // disconnect.
        String currentSsid = WifiFunction.getInstance().getSSID();
        if (currentSsid.equals(wifiBean.getSsid())) {
            Log.d(TAG, "当前已经连上了：(先断开再连接)" + wifiBean.getSsid());
            WifiFunction.getInstance().disConnectionWifi();
        }
    }

    /**
     *创建新的等待对话框
     */
    final Dialog showConnectingDialog() {
        // The dialog cannot be cancelled. Callers store the returned dialog in progressDialog so
        // that dismissProgressDialog can close it.
        View progressBar = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
        TextView connectingHint = (TextView) progressBar.findViewById(R.id.connecting);
        connectingHint.setText("正在连接 :" + wifiBean.getSsid());
        return new CustomDialog.Builder(activity).setTitle("按返回键取消").setContentView(progressBar).setCancelable(false).show();
    }

    /**关闭等待对话框*/
    final void dismissProgressDialog() {
        // Does nothing when no dialog was stored or the stored one is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver is not registered at this
     * point.
     */
    public void unregister() {
        activity.unregisterReceiver(receiver);
    }

    /**
     * 连接失败的提示框
     */
    final void showFailureDialog() {
        // Reached after a failed add or after the timeout. Both paths registered the receiver
        // first, so this unregister pairs with that registration.
        dismissProgressDialog();
        unregister();

        // Below API 21, only a toast appears. From API 21 on, a dialog offers to open system
        // settings through OpenSettingsListener.
        if (Build.VERSION.SDK_INT < 21) {
            ToastUtil.showShort("连接失败,请重试");
        } else {
            new CustomDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage
                              ("需要到系统设置里面，手动先连上您选择的Wifi,然后返回当前界面重新连接")
                    .setPositiveButton("继续", new OpenSettingsListener(this))
                    .setNegativeButton("取消", new CancelListener(this)).show();
        }
    }

    /**
     * Returns true when no activity matches the intent under MATCH_DEFAULT_ONLY.
     * OpenSettingsListener then falls back to the general settings screen.
     */
    final boolean isIntentUnresolvable(Intent intent, Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return apps == null || apps.size() <= 0;
    }

    /**
     * Static and holding only a WeakReference, so a queued timeout message does not keep the
     * connector or its Activity reachable.
     */
    static class TimeoutHandler extends Handler {
        WeakReference<WifiConnector> ownerRef;
        public TimeoutHandler(WifiConnector connector) {
            super();
            this.ownerRef = new WeakReference<WifiConnector>(connector);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiConnector connector = ownerRef.get();
            // If the connector has already been collected, the timeout message is dropped.
            if (connector == null) {
                return;
            }
            switch (msg.what) {
                case TIMEOUT_MSG:
                    connector.showFailureDialog();
                    break;
                default:
                    break;
            }
        }
    }

    public WifiBean getWifiBean() {
        return wifiBean;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }
}
