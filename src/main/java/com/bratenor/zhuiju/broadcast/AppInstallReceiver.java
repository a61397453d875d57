/*
 * Keeps the app records behind AppInfoDao in step with package broadcasts. An added package has
 * its state set to 2, and a removed package that is not being replaced has its record deleted.
 * After either change an "appnoty" broadcast is sent so other components can refresh. A
 * replaced-package broadcast does nothing.
 */
package com.bratenor.zhuiju.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bratenor.zhuiju.dbutil.dao.AppInfoDao;

public class AppInstallReceiver extends BroadcastReceiver {

    private static final String TAG = AppInstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {


        AppInfoDao appInfoDao = new AppInfoDao(context);
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {// 接收安装广播

            // The data URI has the form package:<name>, so its scheme-specific part is the bare
            // package name.
            String packageName = intent.getData().getSchemeSpecificPart();

            appInfoDao.updateState(packageName, 2);

            notifyAppChanged(context);

            Log.d(TAG, "安装成功:" + packageName);

        }

        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {// 接收卸载广播
            // An update sends a removal with EXTRA_REPLACING set, and returning here keeps the
            // record so that the added broadcast can set it to state 2.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }

            String packageName = intent.getData().getSchemeSpecificPart();
            appInfoDao.deleteByPackageName(packageName);

            Log.d(TAG, "卸载成功:" + packageName);

            notifyAppChanged(context);
        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {

        }
    }

    private void notifyAppChanged(Context context) {
        Intent i = new Intent();

        i.setAction("appnoty");
        context.sendBroadcast(i);
    }
}
