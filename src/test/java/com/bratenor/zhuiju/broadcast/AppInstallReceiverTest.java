/*
 * Tests the receiver that the manifest declares for package-added and package-removed broadcasts,
 * checking the row it keeps in the AppInfoEntity table. setUp empties the table and stores one row
 * for PKG in state 1. broadcast() resolves the receiver through the package manager, creates it by
 * class name and calls onReceive directly. Each test then reads the row back by pkgString.
 */
package com.bratenor.zhuiju.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.content.BroadcastReceiver;
import android.content.pm.ResolveInfo;

import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.dbutil.DbManager;
import com.bratenor.zhuiju.dbutil.dao.AppInfoDao;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** The system's package broadcasts keep the app table (apklist) in step. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {

    private static final String PKG = "com.tencent.qq";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The table is emptied first, so the row count in aStoredPackageSavedAgainKeepsOneRow
        // includes only rows saved in the current test.
        DbManager.getInstance(app).getDbUtils().deleteAll(AppInfoEntity.class);
        // the intercepted APK the phone downloaded (state 1)
        new AppInfoDao(app).updateAppInfo(new AppInfoEntity("QQ", "6.5", 65, 1234,
                "http://127.0.0.1/qq.apk", "", 1, 0, PKG));
    }

    /**
     * Returns the first row whose pkgString is PKG; removedPackageLeavesTheTable relies on this
     * being null when no such row exists.
     */
    private AppInfoEntity stored() throws Exception {
        return DbManager.getInstance(app).getDbUtils()
                .findFirst(Selector.from(AppInfoEntity.class).where("pkgString", "=", PKG));
    }

    /** Delivers the broadcast as the system does: to each receiver the manifest declares for it. */
    private void broadcast(String action) throws Exception {
        // The data URI carries the package name after the package: scheme, as the system's package
        // broadcasts do.
        broadcast(new Intent(action, Uri.parse("package:" + PKG)));
    }

    private void broadcast(Intent intent) throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must resolve; a missing or duplicate manifest entry fails here.
        assertEquals(1, receivers.size());
        // The receiver is built with its no-argument constructor and called synchronously, so no
        // looper has to be idled before the row is checked.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, intent);
    }

    @Test
    public void installedPackageIsMarkedAndListenersTold() throws Exception {
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        // Installing moves the stored row from state 1 (set in setUp) to state 2.
        assertEquals(2, stored().getState_apk());
        boolean told = false;
        // The shadow application records every intent sent with sendBroadcast; the loop passes if
        // any of them has the action "appnoty".
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            told |= "appnoty".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void aStoredPackageSavedAgainKeepsOneRow() throws Exception {
        // the download manager saves the finished download's record (state 5) for the same package
        new AppInfoDao(app).updateAppInfo(new AppInfoEntity("QQ", "6.5", 65, 1234,
                "http://127.0.0.1/qq.apk", "", 5, 0, PKG));
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        List<AppInfoEntity> rows = DbManager.getInstance(app).getDbUtils()
                .findAll(Selector.from(AppInfoEntity.class).where("pkgString", "=", PKG));
        // The added package must update the existing row rather than insert a second one for the
        // same pkgString.
        assertEquals(1, rows.size());
    }

    @Test
    public void removedPackageLeavesTheTable() throws Exception {
        broadcast(Intent.ACTION_PACKAGE_REMOVED);
        // A plain removal, without EXTRA_REPLACING, deletes the package's row.
        assertNull(stored());
    }

    @Test
    public void updatedPackageStaysInTheTable() throws Exception {
        // an update comes as a removal and then an addition, both marked as replacing
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG))
                .putExtra(Intent.EXTRA_REPLACING, true));
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // The replacing removal must not lose the row, and the replacing add then marks it
        // installed (state 2).
        assertEquals(2, stored().getState_apk());
    }
}
