/*
 * Dialog button handler that checks a typed Wi-Fi password and then connects
 * GuideSecondIndexFragment's currentWifi with it. It drops the current connection, swaps in a new
 * connecting dialog, stores the password, registers the connect receiver and sets connectResult to
 * 2 before adding the network. If adding fails, the handler gets message 1000 at once; otherwise
 * it gets message 400 after 20000 ms.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class WifiPasswordDialogListener implements DialogInterface.OnClickListener {
	
	WifiPasswordDialogListener(GuideSecondIndexFragment context,
			EditText passwordInput) {
		this.fragment = context;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final String pwd = passwordInput.getText().toString();
		// Length is checked untrimmed and must be 8 to 16 inclusive: "1234567" (7) is rejected,
		// "12345678" passes, and spaces count.
		if(TextUtils.isEmpty(pwd) || pwd.length() < 8 || pwd.length() > 16){
			ToastUtil.showLong("密码8到16位");
			return;
		}
		
		fragment.disconnectCurrentWifi();
		fragment.dismissConnectingDialog();
		
		fragment.connectingDialog = fragment.createConnectingDialog();
		
		fragment.currentWifi.setPwd(passwordInput.getText().toString());
		fragment.registerConnectReceiver();
		GuideSecondIndexFragment.connectResult = 2;
		// security mode 3: WPA
		final WifiConfiguration tempConfig = fragment.wifiFunction
				.CreateWifiInfo(
						fragment.currentWifi.getSsid(),
						fragment.currentWifi.getPwd(),
						3);

		final boolean flag = fragment.wifiFunction
				.addNetWork(tempConfig);
		Log.d(GuideSecondIndexFragment.TAG, "连接结果：" + flag);

		if (!flag) {
			fragment.handler.sendEmptyMessage(1000); 

		} else {
			fragment.handler.sendEmptyMessageDelayed(
					400,
					20000L);
		}
	}

	final GuideSecondIndexFragment fragment;
	final EditText passwordInput;
}
