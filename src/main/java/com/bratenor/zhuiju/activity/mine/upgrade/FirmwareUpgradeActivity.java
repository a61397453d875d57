/*
 * Shows the connected device's firmware version state and lets the user either re-check for a new
 * version or start an upgrade. onCreate reads the shared FirmwareBean and two static MyApp flags,
 * then updateVersionViews shows either the check layout or the upgrade layout. Replies from
 * CmdUtils and AppUpgradeChecker go to the one FirmwareHandler. A receiver registered on the
 * application context waits for the upgrade-success broadcast and hands off to WifiReconnecter.
 * The back key and the title bar both route exit through showExitDialog, which blocks a plain exit
 * while forceUpgrade is set.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.global.CmdUtils;
import com.bratenor.zhuiju.activity.global.reconnect.WifiReconnecter;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.CustomDialog;

public class FirmwareUpgradeActivity extends BaseFragmentActivityUmeng implements View.OnClickListener {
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

	@ViewInject(R.id.check_rl)
	private RelativeLayout checkLayout;
	@ViewInject(R.id.check_btn_tv)
	private TextView checkButton;
	@ViewInject(R.id.check_cur_version_tv)
	private TextView curVersionText;

	@ViewInject(R.id.upgrade_rl)
	private RelativeLayout upgradeLayout;
	@ViewInject(R.id.upgrade_des_tv)
	private TextView upgradeDesText;
	@ViewInject(R.id.upgrade_server_version_tv)
	private TextView serverVersionText;
	@ViewInject(R.id.upgrade_cur_version_tv)
	private TextView upgradeCurVersionText;
	@ViewInject(R.id.upgrade_btn_tv)
	private TextView upgradeButton;

	/**
	 * Must run after ViewUtils.inject, because every field it touches is null until injection. The
	 * title fills the string resource's format slot with MyApp.appName.
	 */
	private void initViews() {
		btn1Icon.setVisibility(View.VISIBLE);
		btn2Layout.setVisibility(View.GONE);
		titleText.setText(String.format(getResources().getString(R.string.action_mine_upgrade), MyApp.appName));
		btn1Icon.setImageResource(R.drawable.selector_help_detail_btn);
		backTitleLayout.setOnClickListener(new UpgradeClickListener(this));
		btn1Layout.setOnClickListener(new ProblemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firmware_upgrade);
		ViewUtils.inject(this);
		initViews();
		loadingDialog = new LoadingDialog(this, false);
		firmwareBean = MyApp.getInstance().getFirmware();
		// This check must come before updateVersionViews, which dereferences firmwareBean.
		// Returning here also skips registerUpgradeReceiver, so upgradeReceiver stays null and
		// onDestroy does not unregister.
		if (firmwareBean == null) {
			ToastUtil.showLong("获取固件信息失败");
			finish();
			return;
		}
		// Both flags are copied once at creation, and the views follow these copies rather than
		// any later change to the MyApp fields.
		upgradeAvailable = MyApp.needRelogin;
		forceUpgrade = MyApp.needLogout;
		Log.d(TAG, "升级:" + upgradeAvailable + ";是否强制:" + forceUpgrade);
		if (forceUpgrade) {
			ToastUtil.showShort("App与固件不兼容，请升级固件");
		}
		updateVersionViews();
		registerUpgradeReceiver();
		// The activity's handler is passed so that the command's result is delivered to
		// FirmwareHandler on this activity.
		CmdUtils cmdUtils = new CmdUtils();
		cmdUtils.pushRemoveNqaBug(getApplicationContext(), handler);
	}

	/**
	 * With forceUpgrade set, leaving needs the user's choice in the dialog, and each button's
	 * listener receives this activity. Otherwise the activity finishes at once.
	 */
	final void showExitDialog() {
		if (forceUpgrade) {
			CustomDialog.Builder b = new CustomDialog.Builder(FirmwareUpgradeActivity.this);
			b.setTitle("警告");
			b.setMessage("当前固件版本过低，App一些功能可能无法正常使用，是否继续升级固件?");
			b.setPositiveButton("继续升级", new UpgradeDismissListener(this));
			b.setNegativeButton("暂不升级", new UpgradeExitListener(this));
			b.show();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

	/**
	 * Versions get a "V" prefix, so "1.2.3" becomes "V1.2.3". A null or empty version shows a
	 * fallback message instead, and missing release notes become "".
	 */
	final void updateVersionViews() {
		String curVersion = firmwareBean.getCur_version_name();
		curVersion = TextUtils.isEmpty(curVersion) ? "获取不到固件当前版本" : "V" + curVersion;
		String serverVersion = firmwareBean.getService_version_name();
		serverVersion = TextUtils.isEmpty(serverVersion) ? "获取不到固件最新版本" : "V" + serverVersion;
		final String infos = TextUtils.isEmpty(firmwareBean.getService_firm_info()) ? "" : firmwareBean.getService_firm_info();
		Log.d(TAG, "infos:" + infos);
		// Only one of the two layouts is visible at a time. A click listener is attached only to
		// the button inside the visible layout.
		if (upgradeAvailable) {
			ToastUtil.showShort("有新版本");
			checkLayout.setVisibility(View.GONE);
			upgradeLayout.setVisibility(View.VISIBLE);
			upgradeDesText.setText(infos);
			upgradeCurVersionText.setText(curVersion);
			serverVersionText.setText(getResources().getString(R.string.check_title2) + serverVersion);
			upgradeButton.setOnClickListener(this);
		} else {
			ToastUtil.showShort("已是最新");
			checkLayout.setVisibility(View.VISIBLE);
			upgradeLayout.setVisibility(View.GONE);
			curVersionText.setText(curVersion);
			checkButton.setOnClickListener(this);
		}
	}

	LoadingDialog loadingDialog;
	/**
	 * Field initializers run during construction, before onCreate, so the handler already exists
	 * when onCreate and onClick pass it on.
	 */
	Handler handler = new FirmwareHandler(this);
	FirmwareBean firmwareBean;
	boolean upgradeAvailable;
	private boolean forceUpgrade;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// A check shows the non-cancelable loading dialog and asks AppUpgradeChecker for fresh
		// firmware info, with the answer arriving on handler.
		case R.id.check_btn_tv:
			loadingDialog.setMessage("检测更新中..");
			loadingDialog.show();
			AppUpgradeChecker.requestFirmwareInfo(handler);
			break;
		case R.id.upgrade_btn_tv:
			String title2 = getResources().getString(R.string.device_reboot_tip_title);
			String content2 = getResources().getString(R.string.device_reboot_tip_content);
			// The upgrade begins only through StartUpgradeListener on the positive button. The
			// negative button has a null listener and does nothing beyond closing the dialog.
			new CustomDialog.Builder(this).setTitle(title2).setMessage(content2).setPositiveButton("继续", new StartUpgradeListener(this)).setNegativeButton("取消", null).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registration used the application context, so unregistering must use the same one.
		if (upgradeReceiver != null) {
			getApplicationContext().unregisterReceiver(upgradeReceiver);
		}
	}

	/**
	 * FirmwareUpgradeActivityNew declares the same action value, so one broadcast reaches the
	 * receivers of both activities while both are registered.
	 */
	public static final String UPGRADE_SUCC_ACTION = "com.zhixiang.broadcast.upgradesucc";

	private void registerUpgradeReceiver() {
		upgradeReceiver = new UpgradeSuccReceiver();
		IntentFilter inf = new IntentFilter(UPGRADE_SUCC_ACTION);
		getApplicationContext().registerReceiver(upgradeReceiver, inf);
	}

	class UpgradeSuccReceiver extends BroadcastReceiver {
		final FirmwareUpgradeActivity activity = FirmwareUpgradeActivity.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "MyUpgradeSuccReceiver,intent:" + intent.toString());
			// When the success action arrives, a WifiReconnecter is created for this activity,
			// with a callback built from this receiver, and is told to handle the restart with a
			// waiting message.
			if (UPGRADE_SUCC_ACTION.equals(intent.getAction())) {
				WifiReconnecter reconnecter = new WifiReconnecter(FirmwareUpgradeActivity.this, new FirmwareActivityReconnectCallback(this));
				reconnecter.handleFailure("盒子在重启,请稍等....");
			}
		}
	};
	UpgradeSuccReceiver upgradeReceiver;
	protected static final String TAG = FirmwareUpgradeActivity.class.getSimpleName();
}
