/*
 * Runnable that scans a DiskCache.CacheScanner's directory once. It records each entry's
 * last-modified time in the scanner's fileTimes, then stores the summed size and the entry count
 * in totalSize and fileCount.
 */
package com.bratenor.zhuiju.commonutil;

import java.io.File;

/**
* @ClassName: FileScanTask
* @Description: 文件扫描任务
* 1.获取目录信息
* 2.遍历目录下所有文件.
*/
class FileScanTask implements Runnable {
	final DiskCache.CacheScanner cacheScanner;

	FileScanTask(DiskCache.CacheScanner mCacheScanner) {
		this.cacheScanner = mCacheScanner;
	}

	@Override
	public void run() {
		File[] files = null;
		/** 获取目录下所有文件 **/
		files = this.cacheScanner.directory.listFiles();
		// listFiles returns null when the directory is missing or unreadable. In that case nothing
		// is recorded and the totals keep their earlier values.
		if (files != null) {
			int internalCount = 0;
			int internalSize = 0;
			/** 取出每一个文件计算文件大小，计算文件个数 **/
			int i = 0;
			for (int length = files.length; i < length; i++) {
				File file = files[i];
				internalSize += this.cacheScanner.sizeOf(file);
				internalCount++;
				/** 保存每个文件信息当前修改时间 **/
				this.cacheScanner.fileTimes.put(file, file.lastModified());
			}
			/** 保存文件总大小.文件总个数 **/
			this.cacheScanner.totalSize.set(internalSize);
			this.cacheScanner.fileCount.set(internalCount);
		}
	}
}
