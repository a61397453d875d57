/*
 * Package helpers built on PackageManager and ActivityManager: they copy an installed app's APK to
 * external storage, read this app's version code and name, and test whether a package is installed
 * or is running in the foreground. The version and install lookups catch the package-not-found
 * case and return a default value instead of throwing. backupApk lets IOException reach its
 * caller.
 */
package com.bratenor.zhuiju.commonutil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 应用工具类
 * 
 */
public class AppUtil {

	/**
	 * 备份APK
	 * 
	 * @throws IOException
	 */
	public static void backupApk(String pkgName, Activity activity)
			throws IOException {
		// The backup goes to the external storage root as <pkgName>.apk and is copied from the
		// path PackageManager reports as the app's sourceDir.
		String backupPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator;
		String srcPath = null;
		try {
			srcPath = activity.getPackageManager().getApplicationInfo(pkgName,
					0).sourceDir;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		System.out.println(backupPath);
		System.out.println(srcPath);
		File srcFile = new File(srcPath);
		File backupFile = new File(backupPath + pkgName + ".apk");
		// An existing backup is not skipped: the toast only says whether the file was already
		// there, and the copy below overwrites it either way because FileOutputStream truncates
		// the file.
		if (!backupFile.exists()) {
			backupFile.createNewFile();
			Toast.makeText(activity, "文件备份成功！存放于" + backupPath + "目录下",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "文件已经存在！查看" + backupPath + "目录下",
					Toast.LENGTH_LONG).show();
		}
		FileInputStream inputStream = new FileInputStream(srcFile);
		FileOutputStream outputStream = new FileOutputStream(backupFile);
		// Copies in 256 KB chunks (1024 * 256 bytes). read returns -1 at end of stream, which ends
		// the loop.
		byte[] buffer = new byte[1024 * 256];
		int length = 0;
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		inputStream.close();
		outputStream.flush();
		outputStream.close();
	}
	/**
	 * 获取应用程序版本号
	 * @param context ApplicationContext
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// Stays -1 if this package can't be found, so callers can tell a failed lookup from a real
		// version code.
		int nVersionCode = -1;
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			nVersionCode = pkgInfo.versionCode;
		} catch (NameNotFoundException e) {
		}
		return nVersionCode;
	}
	
	public static String getVersionName(Context context) {
    	String versionName = "";
    	try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (NameNotFoundException e) {
		}
    	return versionName;
    }
	
	public static boolean isProcessRunning(Context context, String appPakageName) {
		ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		if (procInfos.size() == 0) {
			return false;
		}
		for (RunningAppProcessInfo runningAppProcessInfo : procInfos) {
			// Only processes at IMPORTANCE_FOREGROUND count, so a running but backgrounded process
			// with the matching name yields false. The process name must equal the given package
			// name exactly.
			if(runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (runningAppProcessInfo.processName.equals(appPakageName)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isPackageInstalled(Context context,
			String packageName) {
		boolean isPackageInstalled = false;
		try {
			// try to get ApplicationInfo from PackageManager by package name
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			// Comparing packageName makes true mean that PackageManager returned info for exactly
			// the requested name. Any exception, not only NameNotFoundException, leaves the result
			// false.
			if (applicationInfo != null) {
				isPackageInstalled = applicationInfo.packageName
						.equals(packageName);
			}
		} catch (NameNotFoundException e) {
			// package doesn't exists in application
		} catch (Exception e) {
			// other exception
		}
		return isPackageInstalled;
	}
}
