/*
 * Shows the firmware version state in a single layout where one button changes role. It offers
 * "check for updates" when no upgrade is flagged and "upgrade to version X" when one is. Setup
 * matches the older firmware screen. onCreate reads the shared FirmwareBean and the MyApp flags,
 * fills the views, registers the upgrade-success receiver on the application context and sends a
 * command whose reply goes to FirmwareInfoHandler. Exit goes through showExitDialog, which
 * requires confirmation while forceUpgrade is set.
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
import android.widget.ScrollView;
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

public class FirmwareUpgradeActivityNew extends BaseFragmentActivityUmeng implements View.OnClickListener {
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backTitleLayout;
	@ViewInject(R.id.action_center_title_tv)
	private TextView centerTitleText;
	@ViewInject(R.id.action_right_title_tv)
	private TextView rightTitleText;
	@ViewInject(R.id.check_btn_tv)
	private TextView checkButton;
	@ViewInject(R.id.check_cur_version_tv)
	private TextView curVersionText;
	@ViewInject(R.id.upgrade_icon_iv)
	private ImageView upgradeIcon;
	@ViewInject(R.id.check_new_version_tv)
	private TextView newVersionText;
	@ViewInject(R.id.center_line)
	private View centerLine;
	@ViewInject(R.id.upgrade_des_sv)
	private ScrollView descScrollView;
	@ViewInject(R.id.upgrade_des_tv)
	private TextView descText;

	/**
	 * Depends on ViewUtils.inject having run, since the injected fields are null before it. The
	 * right-hand title is hidden, and the centre title formats MyApp.appName into the resource
	 * string.
	 */
	private void initViews() {
		rightTitleText.setVisibility(View.GONE);
		centerTitleText.setText(String.format(getResources().getString(R.string.action_mine_upgrade), MyApp.appName));
		backTitleLayout.setOnClickListener(new UpgradeNewClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firmware_upgrade_new);
		ViewUtils.inject(this);
		initViews();
		loadingDialog = new LoadingDialog(this, false);
		firmwareBean = MyApp.getInstance().getFirmware();
		// firmwareBean must be non-null before updateVersionViews dereferences it. Finishing and
		// returning early leaves upgradeReceiver null, which onDestroy checks.
		if (firmwareBean == null) {
			ToastUtil.showLong("获取固件信息失败");
			finish();
			return;
		}
		// These are read once here; updateVersionViews and onClick act only on these copies.
		upgradeAvailable = MyApp.needRelogin;
		forceUpgrade = MyApp.needLogout;
		Log.d(TAG, "升级:" + upgradeAvailable + ";是否强制:" + forceUpgrade);
		if (forceUpgrade) {
			ToastUtil.showShort("App与固件不兼容，请升级固件");
		}
		updateVersionViews();
		registerUpgradeReceiver();
		CmdUtils cmdUtils = new CmdUtils();
		// Replies to this command arrive on FirmwareInfoHandler through the handler field, which
		// was built during construction.
		cmdUtils.pushRemoveNqaBug(getApplicationContext(), handler);
	}

	/**
	 * The dialog's buttons get listener objects holding this activity. Without forceUpgrade, back
	 * simply finishes.
	 */
	final void showExitDialog() {
		if (forceUpgrade) {
			CustomDialog.Builder b = new CustomDialog.Builder(FirmwareUpgradeActivityNew.this);
			b.setTitle("警告");
			b.setMessage("当前固件版本过低，App一些功能可能无法正常使用，是否继续升级固件?");
			b.setPositiveButton("继续升级", new NewUpgradeDismissListener(this));
			b.setNegativeButton("暂不升级", new NewUpgradeExitListener(this));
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
	 * Example: current "2.0" and server "2.1" with an upgrade flagged give a red button reading
	 * check_title3 + "V2.1", show the new-version line, divider and notes, and set the "yes" icon.
	 * Without the flag, the gray "检查更新" button is shown and the extra views are hidden. Empty
	 * versions become fallback text.
	 */
	final void updateVersionViews() {
		String curVersion = firmwareBean.getCur_version_name();
		curVersion = TextUtils.isEmpty(curVersion) ? "获取不到固件当前版本" : "V" + curVersion;
		String serverVersion = firmwareBean.getService_version_name();
		serverVersion = TextUtils.isEmpty(serverVersion) ? "获取不到固件最新版本" : "V" + serverVersion;
		final String infos = TextUtils.isEmpty(firmwareBean.getService_firm_info()) ? "" : firmwareBean.getService_firm_info();
		Log.d(TAG, "infos:" + infos);
		if (upgradeAvailable) {
			ToastUtil.showShort("有新版本");
			checkButton.setText(getResources().getString(R.string.check_title3) + serverVersion);
			checkButton.setBackgroundResource(R.drawable.selector_item_red_bg);
			checkButton.setOnClickListener(this);

			upgradeIcon.setImageResource(R.drawable.upgrade_icon_yes);
			newVersionText.setVisibility(View.VISIBLE);
			newVersionText.setText(getResources().getString(R.string.check_title2) + serverVersion);
			centerLine.setVisibility(View.VISIBLE);
			descScrollView.setVisibility(View.VISIBLE);
			descText.setText(infos);
			curVersionText.setText(getResources().getString(R.string.check_title1) + curVersion);
		} else {
			ToastUtil.showShort("已是最新");
			checkButton.setText("检查更新");
			checkButton.setBackgroundResource(R.drawable.selector_item_gray_bg);
			// The listener is set in both branches because onClick decides the action from
			// upgradeAvailable at click time.
			checkButton.setOnClickListener(this);
			upgradeIcon.setImageResource(R.drawable.upgrade_icon_no);
			newVersionText.setVisibility(View.GONE);
			centerLine.setVisibility(View.GONE);
			descScrollView.setVisibility(View.GONE);
			curVersionText.setText(getResources().getString(R.string.check_title1) + curVersion);
		}
	}

	LoadingDialog loadingDialog;
	Handler handler = new FirmwareInfoHandler(this);
	FirmwareBean firmwareBean;
	boolean upgradeAvailable;
	private boolean forceUpgrade;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.check_btn_tv:
			// The same button confirms a restart and upgrade when one is available, or otherwise
			// triggers a new version check.
			if (upgradeAvailable) {
				String title2 = getResources().getString(R.string.device_reboot_tip_title);
				String content2 = getResources().getString(R.string.device_reboot_tip_content);
				// Only the positive button's NewStartUpgradeListener proceeds; cancel passes a
				// null listener.
				new CustomDialog.Builder(this).setTitle(title2).setMessage(content2).setPositiveButton("继续", new NewStartUpgradeListener(this)).setNegativeButton("取消", null).show();
			} else {
				loadingDialog.setMessage("检测更新中...");
				loadingDialog.show();
				AppUpgradeChecker.requestFirmwareInfo(handler);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters with the application context used in registerUpgradeReceiver.
		if (upgradeReceiver != null) {
			getApplicationContext().unregisterReceiver(upgradeReceiver);
		}
	}

	/**
	 * Same value as FirmwareUpgradeActivity's constant, so both screens react to the same
	 * broadcast.
	 */
	public static final String UPGRADE_SUCC_ACTION = "com.zhixiang.broadcast.upgradesucc";

	private void registerUpgradeReceiver() {
		upgradeReceiver = new UpgradeSuccReceiver();
		IntentFilter inf = new IntentFilter(UPGRADE_SUCC_ACTION);
		getApplicationContext().registerReceiver(upgradeReceiver, inf);
	}

	class UpgradeSuccReceiver extends BroadcastReceiver {
		final FirmwareUpgradeActivityNew activity = FirmwareUpgradeActivityNew.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "MyUpgradeSuccReceiver,intent:" + intent.toString());
			// On success, a WifiReconnecter bound to this activity and a NewReconnectCallback
			// built from this receiver takes over while the box restarts.
			if (UPGRADE_SUCC_ACTION.equals(intent.getAction())) {
				WifiReconnecter reconnecter = new WifiReconnecter(FirmwareUpgradeActivityNew.this, new NewReconnectCallback(this));
				reconnecter.handleFailure("盒子在重启,请稍等...");
			}
		}
	};

	UpgradeSuccReceiver upgradeReceiver;
	protected static final String TAG = FirmwareUpgradeActivityNew.class.getSimpleName();
}
