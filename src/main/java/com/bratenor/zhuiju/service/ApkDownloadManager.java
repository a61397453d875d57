/*
 * Keeps a list of APK downloads run by xUtils HttpUtils, and mirrors each record as a database row
 * through DbUtils. The constructor loads the stored rows. startDownload builds a record, starts
 * the HTTP transfer, saves the record and appends it. Pause, resume and remove act on a record
 * found by list index or passed directly. Each transfer reports through a DownloadCallBack, which
 * copies the handler's state and progress into the record, saves it, updates the linked
 * AppInfoEntity through AppInfoDao when the transfer ends, posts a message to the record's
 * Handler, and then forwards the event to the caller's callback.
 */
package com.bratenor.zhuiju.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.bratenor.zhuiju.bean.APKDownloadInfo;
import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.dbutil.DbManager;
import com.bratenor.zhuiju.dbutil.dao.AppInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：下载的管理器
 */
public class ApkDownloadManager {
    /**
     * Passed to configRequestThreadPoolSize on each new HttpUtils, so setThreadCount only affects
     * downloads started or resumed afterwards.
     */
    private int threadCount = 3; // 文件下载启动现成数
    private Context context;
    /**
     * Holds the rows in load order, then in the order they were added. The index-based overloads
     * depend on this order, and each removal shifts every later index down by one.
     */
    private List<APKDownloadInfo> downloadInfos;
    private static final String TAG = ApkDownloadManager.class.getSimpleName();

    /**
     * Set once in the constructor. The callbacks below share it to save state as events arrive.
     */
    private DbUtils dbUtils;

    /**
     * Writes a HttpHandler.State field to its column as State.value(). It is registered before any
     * query or save of APKDownloadInfo.
     */
    private class StateColumnConverter implements ColumnConverter<HttpHandler.State> {
        @Override
        public Object fieldValue2ColumnValue(HttpHandler.State value) {
            return value.value();
        }

        @Override
        public HttpHandler.State getFieldValue(Cursor cursor, int index) {
            return null;
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return null;
        }

        @Override
        public HttpHandler.State getFieldValue(String value) {
            return null;
        }

    }

    ApkDownloadManager(Context context) {
        super();
        // Must run before findAll and any save, so that State fields pass through this converter.
        // The registration goes into the shared ColumnConverterFactory, so every new manager
        // registers it again.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new StateColumnConverter());
        this.context = context;
        dbUtils = DbManager.getInstance(this.context)
                .getDbUtils();
        try {
            // If the query throws, the error is logged and downloadInfos stays null. The check
            // below then replaces it with an empty list, so a failed load behaves as if nothing
            // were stored.
            downloadInfos = dbUtils.findAll(Selector.from(APKDownloadInfo.class));
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        if (downloadInfos == null) {
            downloadInfos = new ArrayList<APKDownloadInfo>();
        }
    }

    public int getCount() {
        return downloadInfos.size();
    }

    public APKDownloadInfo getDownloadInfo(int i) {
        return downloadInfos.get(i);
    }

    /**
     * appInfoEntity must be non-null because its id is read. The record and the entity end up
     * pointing at each other, and the caller's callback is wrapped in a DownloadCallBack. The
     * handler and its first state are set before the record is saved.
     */
    public void startDownload(String requestUrl, String fileName, String fileSavePath,
            boolean autoResume, boolean autoRename, RequestCallBack<File> callback,
            AppInfoEntity appInfoEntity, Handler handler_msg, int typeDown) throws DbException {
        APKDownloadInfo downloadInfo = new APKDownloadInfo();
        downloadInfo.setDownloadUrl(requestUrl);
        downloadInfo.setFileName(fileName);
        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setAutoRename(autoRename);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setAppInfoEntity(appInfoEntity);
        downloadInfo.setHandler_msg(handler_msg);
        downloadInfo.setTypeDown(typeDown);
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(threadCount);
        HttpHandler<File> handler = http.download(requestUrl, fileSavePath, autoResume, autoRename, new DownloadCallBack(downloadInfo, callback));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState());
        downloadInfo.setAppId(appInfoEntity.getId());
        appInfoEntity.setDownloadInfo(downloadInfo);
        // saveBindingId inserts the row and writes the generated id back into the record, so later
        // saveOrUpdate calls update that same row.
        dbUtils.saveBindingId(downloadInfo);
        downloadInfos.add(downloadInfo);
    }

    public void resumeDownload(int index, RequestCallBack<File> callback) throws DbException {
        APKDownloadInfo downloadInfo = downloadInfos.get(index);
        resumeDownload(downloadInfo, callback);
    }

    /**
     * Starts a fresh HttpHandler for the stored URL, path and flags, and replaces the record's
     * handler with it. The record stays at its place in the list and is not added again.
     */
    public void resumeDownload(APKDownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(threadCount);
        HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new DownloadCallBack(downloadInfo, callback));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState());
        dbUtils.saveOrUpdate(downloadInfo);
    }

    public void removeDownload(int index) throws DbException {
        APKDownloadInfo downloadInfo = downloadInfos.get(index);
        removeDownload(downloadInfo);
    }

    /**
     * Cancels the transfer if it is still live, takes the record out of the list with
     * List.remove(Object), and deletes its row. The callback also calls this after an incomplete
     * or failed download.
     */
    public void removeDownload(APKDownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        downloadInfos.remove(downloadInfo);
        dbUtils.delete(downloadInfo);
    }

    public void pauseDownload(int index) throws DbException {
        APKDownloadInfo downloadInfo = downloadInfos.get(index);
        pauseDownload(downloadInfo);
    }

    /**
     * A live handler is cancelled, and its state is picked up later by onCancelled or
     * refreshStates. Without a live handler, the record is marked CANCELLED directly. Either way
     * the record is saved.
     */
    public void pauseDownload(APKDownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        }
        dbUtils.saveOrUpdate(downloadInfo);
    }

    /**
     * Applies the same per-record rule as pauseDownload, then writes every record in one
     * saveOrUpdateAll.
     */
    public void pauseAll() throws DbException {
        for (APKDownloadInfo downloadInfo : downloadInfos) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            } else {
                downloadInfo.setState(HttpHandler.State.CANCELLED);
            }
        }
        dbUtils.saveOrUpdateAll(downloadInfos);
    }

    /**
     * Only records with a handler get a fresh state. Records loaded from the database have no
     * handler yet and keep their stored state.
     */
    public void refreshStates() throws DbException {
        for (APKDownloadInfo downloadInfo : downloadInfos) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
        }
        dbUtils.saveOrUpdateAll(downloadInfos);
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    /**
     * Joins one record to the caller's optional callback. Each event refreshes the state from the
     * handler, saves the record, and then forwards the event. Database errors are logged and do
     * not stop the event from being forwarded.
     */
    public class DownloadCallBack extends RequestCallBack<File> {

        private APKDownloadInfo info;

        private RequestCallBack<File> outerCallBack;

        public RequestCallBack<File> getCallBack() {

            return outerCallBack;
        }

        public void setCallBack(RequestCallBack<File> callBack) {

            this.outerCallBack = callBack;
        }

        private DownloadCallBack(APKDownloadInfo downloadInfo,
                RequestCallBack<File> callBack) {
            this.outerCallBack = callBack;
            this.info = downloadInfo;
        }

        @Override
        public Object getUserTag() {
            // The user tag belongs to the outer callback, so it is null when there is none and
            // setting it is then ignored.
            return outerCallBack == null ? null : outerCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (outerCallBack != null) {
                outerCallBack.setUserTag(userTag);
            }
        }

        @Override
        public void onStart() {
            Log.d(TAG, "downstart");
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
            }
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (outerCallBack != null) {
                outerCallBack.onStart();
            }
        }

        @Override
        public void onCancelled() {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
            }
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (outerCallBack != null) {
                outerCallBack.onCancelled();
            }
        }

        /**
         * total is stored as fileLength and current as progress, and the row is saved on every
         * progress event.
         */
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
            }
            info.setFileLength(total);
            info.setProgress(current);
            Log.d(TAG, "进度： " + info.getProgress());
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (outerCallBack != null) {
                outerCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            Log.d(TAG, "onSuccess");
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                // Both branches copy the state and set state_apk to 5. Only TYPE_DOWN_INSTALLED
                // also sets hasInstall to INSTALLED_FLAG. Nothing here changes when the handler is
                // null.
                if (info.getTypeDown() == AppConstants.TYPE_DOWN_INSTALLED) {
                    info.setState(handler.getState());
                    info.getAppInfoEntity().setState_apk(5);
                    info.getAppInfoEntity().setHasInstall(AppConstants.INSTALLED_FLAG);
                } else {
                    info.setState(handler.getState());
                    info.getAppInfoEntity().setState_apk(5);
                }
            }
            try {
                Log.d(TAG, "下载完毕");
                dbUtils.saveOrUpdate(info);
                AppInfoDao appInfoDao = new AppInfoDao(context);
                // Compares the last progress value from onLoading with the entity's size. If both
                // are 1048576, the entity is saved and a message with what 1 and arg1 0 is sent.
                // If progress is 1000000 instead, state_apk becomes 6, the record is removed, and
                // arg1 is 1.
                if (info.getProgress() == info.getAppInfoEntity().getSize()) {
                    appInfoDao.updateAppInfo(info.getAppInfoEntity());
                    Log.d(TAG, "下载完毕" + info.getAppInfoEntity().getId() + "  " + info.getAppInfoEntity().getState_apk());
                    notifyHandler(info.getHandler_msg(), 1, 0, info.getAppInfoEntity());
                } else {//表示下载的文件中道大小不完全
                    Log.d(TAG, info.getAppInfoEntity().getName() + "下载不全" + info.getProgress() + ":" + info.getAppInfoEntity().getSize());
                    info.getAppInfoEntity().setState_apk(6);
                    appInfoDao.updateAppInfo(info.getAppInfoEntity());
                    // Removes the record from the list and deletes its row while the callback is
                    // still running, so findByAppId no longer returns it.
                    removeDownload(info);
                    notifyHandler(info.getHandler_msg(), 1, 1, info.getAppInfoEntity());
                }
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (outerCallBack != null) {
                outerCallBack.onSuccess(responseInfo);
            }
        }

        /**
         * state_apk is set to 6 only when the handler is non-null. The entity is saved in any
         * case, the record is dropped from the list and the database, and the Handler receives
         * what 1 with arg1 1.
         */
        @Override
        public void onFailure(HttpException error, String msg) {
            HttpHandler<File> handler = info.getHandler();
            Log.d(TAG, "onFailure error:" + error.toString() + "\n msg:" + msg);
            if (handler != null) {
                info.setState(handler.getState());
                info.getAppInfoEntity().setState_apk(6);
            }
            try {
                dbUtils.saveOrUpdate(info);
                AppInfoDao appInfoDao = new AppInfoDao(context);
                appInfoDao.updateAppInfo(info.getAppInfoEntity());
                Log.d(TAG, "下载失败: " + "APKDownloadInfo \n" + info.toString());

                removeDownload(info);
                notifyHandler(info.getHandler_msg(), 1, 1, info.getAppInfoEntity());
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
                Log.d(TAG, "downfailure:" + "exception" + e);
            }
            if (outerCallBack != null) {
                outerCallBack.onFailure(error, msg);
            }
        }
    }

    /**
     * 功能：安装下载下来的APK
     */
    public void installApk(final AppInfoEntity appinfo) {
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a context that may
        // not be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The path is built from AppConstants.DIR_WXB_DOWNLOAD plus the package string plus
        // ".apk", not from a record's fileSavePath, so the APK must have been saved under that
        // name.
        File file = new File(AppConstants.DIR_WXB_DOWNLOAD + appinfo.getPkgString() + ".apk");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * handler must be non-null. obtainMessage takes a Message from the handler's pool, and obj
     * carries the entity to the receiver.
     */
    private void notifyHandler(Handler handler, int what, int arg1, AppInfoEntity obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Scans the list in order and returns the first record whose appId matches, or null when none
     * does.
     */
    public APKDownloadInfo findByAppId(int app_id) {
        APKDownloadInfo apkDownloadInfo = null;
        for (int i = 0; i < downloadInfos.size(); i++) {
            if (downloadInfos.get(i).getAppId() == app_id) {
                apkDownloadInfo = downloadInfos.get(i);
                break;
            }
        }
        return apkDownloadInfo;
    }
}
