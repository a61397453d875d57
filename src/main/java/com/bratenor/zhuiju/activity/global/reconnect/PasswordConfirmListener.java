/*
 * Handles the connect button of the password dialog. It validates the typed password, then starts
 * a connection attempt through WifiConnector's shared state: the progress dialog, the receiver and
 * the timeout handler.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.bratenor.zhuiju.commonutil.WifiFunction;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final WifiConnector owner;
    final EditText passwordField;

    PasswordConfirmListener(WifiConnector owner, EditText passwordField) {
        this.owner = owner;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String pwdstr = passwordField.getText().toString();
        // Only 8 to 16 characters pass. For example, a 7-character entry just shows a toast, and
        // no receiver is registered.
        if (!TextUtils.isEmpty(pwdstr) && pwdstr.length() >= 8 && pwdstr.length() <= 16) {
            owner.disconnectCurrent();

            owner.dismissProgressDialog();
            owner.progressDialog = owner.showConnectingDialog();
            owner.wifiBean.setPwd(passwordField.getText().toString());
            // The receiver is registered before the network is added, so connectivity changes
            // during the attempt reach it.
            owner.activity.registerReceiver(owner.receiver, owner.connectivityFilter);

            // Type 3 is passed for password networks, while the open-network path in WifiConnector
            // passes 1.
            boolean result=WifiFunction.getInstance().addNetWork(WifiFunction.getInstance().CreateWifiInfo(owner.wifiBean.getSsid(), owner.wifiBean.getPwd(), 3));
            Log.d(WifiConnector.TAG,"连接结果："+result);
            if(!result){
                owner.showFailureDialog();
            }else{
                // Arms the 20-second timeout. When TimeoutHandler receives TIMEOUT_MSG, it calls
                // showFailureDialog.
                owner.timeoutHandler.sendEmptyMessageDelayed(WifiConnector.TIMEOUT_MSG, 20000);
            }
        } else {
            ToastUtil.showLong("密码8到16位");
        }
    }
}
