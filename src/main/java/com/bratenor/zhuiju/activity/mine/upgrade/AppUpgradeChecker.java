/*
 * Runs the app upgrade check as a chain of asynchronous HTTP requests whose results meet on one
 * Handler. checkUpgrade asks the router for firmware info. FIRMWARE_OK stores it in MyApp and
 * requests the app version record. APP_INFO_OK compares versions and may show an upgrade dialog.
 * CHECK_DONE decides whether the firmware is behind and whether the firmware upgrade screen must
 * open. The activity, handler, listener and downloading flag are shared with the package's
 * callback, dialog-listener and receiver classes, and compareVersion is also used statically by
 * the firmware screens.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.upgrade.bean.AppUpgradeBean;
import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.bean.FirmwareBean;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.UmengUtil;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.File;
import java.lang.reflect.Field;

/**
 * app升级检测工具
 */
public class AppUpgradeChecker {
	/**
	 * Appended to MyApp.routerBaseUrl in requestFirmwareInfo, so this request goes to the router
	 * rather than to the app server.
	 */
	public static final String PATH_DEVINFO = "/index.php/config/sys/sys_get_devinfo";
    static final String TAG = AppUpgradeChecker.class.getSimpleName();

	/**
	 * Message codes understood by UpgradeHandler and FirmwareHandler; each failure code is the
	 * negation of its success code.
	 */
	public static final int FIRMWARE_OK = 0x01;
	public static final int FIRMWARE_FAIL = -0x01;
	public static final int APP_INFO_OK = 0x02;
	public static final int APP_INFO_FAIL = -0x02;
	public static final int CHECK_DONE = 0x04;
	public static final String APP_INFO_URL = AppConstants.URL_HOST_B + "/apiv2/?r=api/AppVersion";

	// 升级状态标记
	public static final int APP_ERROR = -2;
    public static final int FIRMWARE_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_NEW = 2;
    /**
     * Used for the dialog, the local version name, package checks and navigation, so it must be
     * set before checkUpgrade's replies arrive.
     */
    Activity activity;
    /**
     * Built during field initialisation, so it is bound to the Looper of the thread that
     * constructs the checker; that thread must have one.
     */
    Handler handler = new UpgradeHandler();
    // 是否正在下载安装包的标记
    boolean downloading = false;

	/**
	 * While a download runs, the activity stays fixed, so the progress receiver and installer keep
	 * using the activity the download started with.
	 */
	public void setActivity(Activity activity) {
		if (!downloading) {
			this.activity = activity;
		}
	}

	public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    /**
     * Only the firmware request starts here; every later step is driven by messages to handler. An
     * exception while building the request is logged, and the listener hears nothing.
     */
    public void checkUpgrade() {
        try {
            Log.d(TAG, "检测OS信息");
            requestFirmwareInfo(handler);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "检测app升级出了异常");
        }
    }

    /**
     * Upgrade is offered when compareVersion is negative (-1 or -2), e.g. local 1.2.3 against
     * remote 1.2.5 gives -1. Force is set only when the local major or minor is below the
     * firmware's, e.g. local 1.2.9 against firmware 1.3.0 gives -2.
     */
    private AppUpgradeBean buildUpgradeResult(String app_local_version_name, String app_remote_version_name) {
        AppUpgradeBean result = new AppUpgradeBean();

        System.out.println("app_local_version_name："+app_local_version_name+",app_remote_version_name+"+app_remote_version_name);

        int compareCliRes = compareVersion(app_local_version_name, app_remote_version_name);
        // Reads the firmware stored by the FIRMWARE_OK case, which runs before requestAppInfo, so
        // it is already set when this runs.
        int compareDevRes = compareVersion(app_local_version_name, MyApp.getInstance().getFirmware().getCur_version_name());

        if (compareCliRes < 0) {
            result.setUpgrade(true);
        } else {
            result.setUpgrade(false);
        }

        // APP_ERROR has the same value, -2, that compareVersion returns when its first argument
        // has the lower major or minor number.
        if (compareDevRes == APP_ERROR) {//当前固件版本的主版本或次版本比本地app版本大
            result.setForce(true);
        } else
            result.setForce(false);

        return result;
    }

    private void showUpgradeDialog(AppInfoEntity latestInfo, AppUpgradeBean appUpgradeBean) {
        AppInfoEntity entity = latestInfo;
        // With no upgrade, the check moves on to the firmware step through CHECK_DONE; when an
        // upgrade is found, this method does not send CHECK_DONE.
        if (!appUpgradeBean.getUpgrade()) {
            handler.sendEmptyMessage(CHECK_DONE);
            Log.d(TAG, "没有发现新版本");
            if (listener != null) {
                listener.onUpToDate();
            }
        } else {
            if (listener != null) {
                listener.onNewVersion(entity);
            }

            // During a running download a toast replaces the dialog, so a second download cannot
            // be started from here.
            if (downloading) {
                ToastUtil.showLong("发现新版本,正在后台下载,请稍等...");
            } else {
                Log.d(TAG, "show app upgrade:\n" + entity.toString());
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                // The target path is the download directory followed by the package name and
                // ".apk", so each new download of this app uses the same file.
                File destFile = new File(AppConstants.DIR_WXB_DOWNLOAD + activity.getPackageName() + ".apk");
                Log.d(TAG, "发现新版本");
                String info = entity.getInfo();
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade_app, null);
                TextView title = (TextView) view.findViewById(R.id.upgrade_title_version);
                TextView content = (TextView) view.findViewById(R.id.upgrade_info);
                ProgressBar pb = (ProgressBar) view.findViewById(R.id.upgrade_download_pb);
                // Appends the remote version name to whatever title text the layout already holds.
                title.setText(title.getText() + entity.getVersionName());
                content.setText(info);
                // One listener serves both buttons and is given the builder, target file and
                // progress bar it needs to run the download inside this dialog.
                DialogInterface.OnClickListener updateDownLoadListener = new DownloadDialogListener(this,
                        entity, builder, destFile, pb);

                builder.setTitle("发现新版本");
                builder.setView(view);
                builder.setPositiveButton("现在升级", updateDownLoadListener);
                builder.setNegativeButton("以后再说", updateDownLoadListener);
                CustomDialog dialog = builder.create();
                // With cancel and outside-touch both off, only the two buttons can close the
                // dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (activity != null) {
                    dialog.show();
                }
            }

        }
    }

    private UpgradeListener listener;

    /**
     * 获取目标盒子的操作系统信息
     */
    public static void requestFirmwareInfo(Handler handler) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        String url = MyApp.routerBaseUrl + PATH_DEVINFO;

        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new FirmwareInfoCallBack(handler));
	}

	/**
	 * 获取app信息
	 */
	private void requestAppInfo() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
        // The server looks the record up by this app's package name; UpgradeHandler later rejects
        // a reply whose package name differs.
        params.addQueryStringParameter("package_name", MyApp.getInstance().getPackageName());
        params.addQueryStringParameter("type", "1");
        String url = APP_INFO_URL;

        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new AppInfoCallBack(this));
	}

	/**
	 * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
	 * 
	 * @param strA
	 * @param strB
	 * @return 2--strA的主版本或次版本大于strB;1--strA的修订号大于strB;0--相等或解析出错;-1--strA的修订号小于strB;-2--strA的主版本或次版本小于strB
	 */
	public static int compareVersion(String strA, String strB) {
		// Starts at -2 so the early returns for a lower major or minor number can return it
		// unchanged.
		int result = -2;
		try {
			System.out.println();
			Log.d(TAG,"strA="+strA);
			Log.d(TAG,"strB="+strB);
			// Zero-filled arrays pad short versions, so "1.2" compares as 1.2.0; a version with
			// more than three parts overflows the array and, through the catch, yields 0.
			int[] vArray = new int[3];
			int[] vArray2 = new int[3];
			String[] sArray = strA.split("\\.");
			{
				for (int i = 0; i < sArray.length; i++) {
					// Integer.valueOf compares the parts as numbers; a non-numeric part or a null
					// string throws, and the catch turns that into 0.
					vArray[i] = Integer.valueOf(sArray[i]);
				}
			}
			String[] sArray2 = strB.split("\\.");
			{
				for (int i = 0; i < sArray2.length; i++) {// 版本号为字符串格式比较的话'9' > '10'
					vArray2[i] = Integer.valueOf(sArray2[i]);
				}
			}
			// Fields are compared most significant first: "2.0.1" against "1.9.9" returns 2 at the
			// first field, and "1.2.10" against "1.2.9" returns 1 only at the third.
			if (vArray[0] < vArray2[0]) {
				return result;
			} else if (vArray[0] > vArray2[0]) {
				result = 2;
				return result;
			}

			if (vArray[1] < vArray2[1]) {
				return result;
			} else if (vArray[1] > vArray2[1]) {
				result = 2;
				return result;
			}

			if (vArray[2] < vArray2[2]) {
				result = -1;
				return result;
			} else if (vArray[2] > vArray2[2]) {
				result = 1;
				return result;
			}

			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}

		return result;
	}

    /**
     * 判断当前系统大于等于目标系统
     * @return true为大于等于目标系统
     */
    public static boolean isCurrentAtMost(String targetName) {
        // Starts true, so an error reading the firmware, or an unparsable version that
        // compareVersion reports as 0, counts as a match here. isCurrentAtLeast instead returns
        // false when the firmware lookup throws.
        boolean bool = true;
        try {
            int n_r = compareVersion(MyApp.getInstance().getFirmware().getCur_version_name(), targetName);
            if (n_r < 0) {
                bool = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * 判断当前系统大于等于目标系统
     * @return true为大于等于目标系统
     */
    public boolean isCurrentAtLeast(String targetName) {
        // Same comparison as isCurrentAtMost; the two results differ only when the firmware lookup
        // throws, which leaves this one false.
        boolean bool = false;
        try {
            int n_r = compareVersion(MyApp.getInstance().getFirmware().getCur_version_name(), targetName);
            if (n_r >= 0) {
                bool = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * The xUtils download flags ask it to resume a partial file and not to rename it, so the file
     * lands exactly at apk_dest for ApkDownloadCallBack.
     */
    private void downloadApk(String path, String apk_dest) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(path, apk_dest, true, false, new ApkDownloadCallBack(this));
    }

    /**
     * The field is looked up on the direct superclass of the dialog's runtime class, so this works
     * only when that superclass declares mShowing; otherwise the exception is logged and the
     * dialog's state is left as it was.
     */
    void setDialogShowing(DialogInterface dialog, boolean isShowing) {
        try {
            System.out.println("反射方式禁止关闭对话框");
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, isShowing);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every step of the check on the handler's thread, using the checker's activity and
     * listener.
     */
    private class UpgradeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "msg.what:" + msg.what);
            switch (msg.what) {
                case FIRMWARE_FAIL: {// 获取Firmware失败
                    if (listener != null) {
                        listener.onError();
                    }
                    break;
                }

                case FIRMWARE_OK: {
                    FirmwareBean firmwareBean = (FirmwareBean) msg.obj;
                    // The firmware must be stored before requestAppInfo, because
                    // buildUpgradeResult and the CHECK_DONE step read it from MyApp.
                    MyApp.getInstance().setFirmware(firmwareBean);
                    UmengUtil.reportDeviceVersion(activity, firmwareBean.getCur_version_name());
                    // 检测APP
                    Log.d(TAG, "检测APP信息");
                    requestAppInfo();
                    break;
                }

                case APP_INFO_FAIL: {// 获取AppInfo失败
                    if (listener != null) {
                        listener.onFinished();
                    }
                    // A failed app lookup still goes on to the firmware step, so the firmware
                    // check runs even without an app record.
                    handler.sendEmptyMessage(CHECK_DONE);
                    break;
                }

                case APP_INFO_OK: {// 获取AppInfo成功
                    Log.d(TAG, "检测成功");
                    AppInfoEntity entity = (AppInfoEntity) msg.obj;
                    try {
                        Log.w(TAG, "pkgName download->" + entity.getPkgString() + ";current->" + activity.getPackageName());
                        // A reply for a different package ends the check here, with no listener
                        // call and no CHECK_DONE.
                        if (!entity.getPkgString().equals(activity.getPackageName())) {
                            Log.w(TAG, "pkgName unlike: download->" + entity.getPkgString() + ";current->" + activity.getPackageName());
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    String app_local_version_name = CommonUtil.getVersionName(activity);//本地app的版本号自定义字符串
                    String app_remote_version_name = entity.getVersionName();//远程app的版本号自定义字符串
                    AppUpgradeBean appUpgradeBean = buildUpgradeResult(app_local_version_name, app_remote_version_name);
                    showUpgradeDialog(entity, appUpgradeBean);
                    break;
                }

                // Requires firmware stored by FIRMWARE_OK; a firmware failure ends the chain
                // earlier, so this step never runs without it.
                case CHECK_DONE: {// 处理固件一键更新
                    String app_local_version_name = CommonUtil.getVersionName(activity);
                    String firm_cur_version_name = MyApp.getInstance().getFirmware().getCur_version_name();
                    String firm_service_version_name = MyApp.getInstance().getFirmware().getService_version_name();

                    // A result of 2 means the app's major or minor version is ahead of the
                    // router's current firmware.
                    int compareCliRes = compareVersion(app_local_version_name, firm_cur_version_name);//本地app版本与当前固件版本比较
                    int compareDevRes = compareVersion(firm_cur_version_name, firm_service_version_name);

                    // Both flags are reset first, so values left over from an earlier check do not
                    // stay set.
                    MyApp.needRelogin = false;
                    MyApp.needLogout = false;

                    // Example: app 2.1.0, firmware current 1.9.5, server firmware 2.0.0. Firmware
                    // against server gives -2, so needRelogin is set; app against firmware gives
                    // 2, so needLogout is set and the upgrade screen opens.
                    if (compareDevRes < 0) {
                        MyApp.needRelogin = true;
                        if (compareCliRes == 2) {
                            MyApp.needLogout = true;

                            // 启动路由一键更新界面
                            Intent intent = new Intent(activity, FirmwareUpgradeActivityNew.class);
                            ActivityNavigator.launchActivity(activity, intent);
                        }
                    }
                    break;
                }
            }
        }
    }


    /**
     * In this class onError follows only a firmware failure and onFinished only an app-info
     * failure. onNewVersion fires before any dialog or toast.
     */
    public interface UpgradeListener {
		void onNewVersion(AppInfoEntity info);

		void onUpToDate();

		void onError();

		void onFinished();
	}

}
