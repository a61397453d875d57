/*
 * Drives the firmware download and install progress screen. onCreate compares the downloaded
 * version with the server's. If they match, it asks for install status directly; otherwise it
 * sends an upgrade-kill command through CmdUtils. HTTP replies go through DownloadInfoCallback and
 * UpgradeSysCallBack, broadcast install updates are parsed by UpgradeInfoReceiver, and all of them
 * reach the same UpgradeProgressHandler as step messages. The back key is swallowed so the screen
 * cannot be left mid-upgrade, and finish unregisters the receiver.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.bratenor.zhuiju.activity.global.CmdUtils;
import com.bratenor.zhuiju.activity.mine.upgrade.bean.FirmwareInstallBean;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.customview.RoundProgressBar;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import org.json.JSONObject;

public class UpgradeProgressActivity extends BaseFragmentActivityUmeng {
	@ViewInject(R.id.down_center_rl)
	RelativeLayout downCenterLayout;
	@ViewInject(R.id.down_progress_rpb)
	RoundProgressBar downProgressBar;
	@ViewInject(R.id.down_progress_tv)
	TextView downProgressText;
	@ViewInject(R.id.down_des_tv)
	TextView downDesText;
	@ViewInject(R.id.upgrade_center_rl)
	RelativeLayout upgradeCenterLayout;
	@ViewInject(R.id.upgrade_progress_rpb)
	RoundProgressBar upgradeProgressBar;
	@ViewInject(R.id.upgrade_progress_tv)
	TextView upgradeProgressText;
	@ViewInject(R.id.upgrade_des_tv)
	TextView upgradeDesText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_progress);
		ViewUtils.inject(this);
		loadingDialog = new LoadingDialog(this, false);
		FirmwareBean fb = MyApp.getInstance().getFirmware();
		String newVersion = fb == null ? null : fb.getNew_version_name();
		String serverVersion = fb == null ? null : fb.getService_version_name();
		Log.d(TAG, "new:service  " + newVersion + ":" + serverVersion);
		/**
		 * 已下载的固件版本与服务器最新版本一致时，直接获取升级状态
		 */
		if (fb == null || TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(serverVersion) || (!newVersion.equals(serverVersion))) {
			CmdUtils cmdUtils = new CmdUtils();
			cmdUtils.pushUpgradeKill(getApplicationContext(), handler);
		} else {
			pullSysUpgradeStatus(handler);
			downDesText.setText("已经下载,准备安装中...");
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (upgradeInfoReceiver != null) {
			getApplication().unregisterReceiver(upgradeInfoReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed with no action, so the user cannot leave while downloading or
		// installing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private LoadingDialog loadingDialog;
	/**
	 * Created during construction, so it exists when onCreate passes it to CmdUtils or
	 * pullSysUpgradeStatus.
	 */
	Handler handler = new UpgradeProgressHandler(this);

	private static final String URL_DOWN_UPGRADE_PATH = "/index.php/config/sys/sys_down_upgrade";
	private static final String URL_SOFTWARE_UPGRADE_PATH = "/index.php/config/sys/sys_software_upgrade";

	/**
	 * The request is sent to MyApp.routerBaseUrl plus the download path, with the common DLNA
	 * parameters. Its cache is set to zero size and it is not retried. Only a request with
	 * downloadStarted false carries operation=start; any request that has it true omits it. The
	 * reply goes to DownloadInfoCallback, which is given msgHandler.
	 */
	public void requestDownload(Handler msgHandler, boolean downloadStarted) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(100);// 设置缓存过期时间
		httpUtils.configHttpCacheSize(0);// 设置缓存大小为0
		httpUtils.configRequestRetryCount(0);// 设置重试次数
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		Log.d(TAG, "是否已经开始下载了:" + downloadStarted);
		if (!downloadStarted) {
			params.addQueryStringParameter("operation", "start");
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + URL_DOWN_UPGRADE_PATH, params, new DownloadInfoCallback(this, msgHandler));
	}

	/**
	 * Asks the router for the software-upgrade status with a 5000 ms timeout. The reply reaches
	 * UpgradeSysCallBack together with upgradeHandler.
	 */
	final void pullSysUpgradeStatus(Handler upgradeHandler) {
		Log.d(TAG, "pullSysUpgrade");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configTimeout(5000);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + URL_SOFTWARE_UPGRADE_PATH, params, new UpgradeSysCallBack(this, upgradeHandler));
	}

	protected static final String TAG = UpgradeProgressActivity.class.getSimpleName();

	/**
	 * Step codes sent to the handler; each negative value marks failure of the step with the same
	 * absolute number.
	 */
	protected static final int MSG_STEP_0 = 0;
	protected static final int MSG_STEP_1 = 1;
	protected static final int MSG_STEP_2 = 2;
	protected static final int MSG_ERROR_STEP_2 = -2;
	protected static final int MSG_STEP_3 = 3;
	protected static final int MSG_ERROR_STEP_3 = -3;
	protected static final int MSG_STEP_4 = 4;
	protected static final int MSG_ERROR_STEP_4 = -4;
	protected static final int MSG_STEP_5 = 5;
	protected static final int MSG_ERROR_STEP_5 = -5;

	private static final String ACTION_UPGRADE_INFO = "com.zhixiang.broadcast.httpupgradeinfo";

	/**
	 * Turns a broadcast JSON string into a step message. If status.errorcode is "OK" in any case,
	 * the data object becomes a FirmwareInstallBean sent as MSG_STEP_5. Any other code sends
	 * MSG_ERROR_STEP_5.
	 */
	class UpgradeInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_UPGRADE_INFO.equals(intent.getAction())) {
				try {
					String result = intent.getStringExtra("httpupgradeinfo");
					Log.d(TAG, "MyUpgradeInfoReceiver result:" + result);
					JSONObject json = new JSONObject(result);
					JSONObject jsonStatus = json.getJSONObject("status");
					String errorcode = jsonStatus.optString("errorcode");
					if ("OK".equalsIgnoreCase(errorcode)) {
						JSONObject jsonData = json.getJSONObject("data");
						String step = jsonData.optString("step");
						boolean last_step = jsonData.optBoolean("laststep");
						// state is true only for the exact lowercase "yes"; "YES" or a missing
						// field gives false.
						boolean state = "yes".equals(jsonData.optString("state"));
						String des = jsonData.optString("describe");
						FirmwareInstallBean fib = new FirmwareInstallBean(step, last_step, state, des);
						Message msg = handler.obtainMessage();
						msg.what = MSG_STEP_5;
						msg.obj = fib;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(MSG_ERROR_STEP_5);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MSG_ERROR_STEP_5);
				}
			}
		}
	};

	private UpgradeInfoReceiver upgradeInfoReceiver;

	/**
	 * Registers on the application, and finish unregisters it there. Calling this twice would
	 * replace the field and leave the first receiver registered.
	 */
	final void registerUpgradeInfoReceiver() {
		upgradeInfoReceiver = new UpgradeInfoReceiver();
		IntentFilter inf = new IntentFilter();
		inf.addAction(ACTION_UPGRADE_INFO);
		getApplication().registerReceiver(upgradeInfoReceiver, inf);
	}
}
