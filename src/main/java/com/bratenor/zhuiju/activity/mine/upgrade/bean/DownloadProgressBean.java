/*
 * Groups the figures for one download: progress, bytes done and total, retry count, status code
 * and elapsed time.
 */
package com.bratenor.zhuiju.activity.mine.upgrade.bean;

public class DownloadProgressBean {

	/*更新进度*/
    private int progress;

    /*已经下载的文件大小*/
    private long downloadedBytes;

    /*重试次数*/
    private int retryCount;

    /*文件总大小*/
    private long totalBytes;

    /*下载状态*/
    private int errorCode;

    /*下载花费时间*/
    private long elapsedMillis;
}
