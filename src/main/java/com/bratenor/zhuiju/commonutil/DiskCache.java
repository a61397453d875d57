/*
 * Tracks cache directory contents through a nested scanner; its atomic counters and synchronized
 * map let the background scan thread write while other threads read.
 */
package com.bratenor.zhuiju.commonutil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 磁盘缓存目录的统计。
 */
public class DiskCache {

	/**
	 * 缓存目录扫描器：创建时在后台线程里运行 FileScanTask，统计目录下文件的总大小、个数和各文件的修改时间。
	 */
	static class CacheScanner {
		final File directory;
		final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
		final AtomicLong totalSize = new AtomicLong();
		final AtomicInteger fileCount = new AtomicInteger();

		CacheScanner(File directory) {
			this.directory = directory;
			// Starting the thread here exposes this object before the constructor returns, so
			// readers can see partial totals.
			new Thread(new FileScanTask(this)).start();
		}

		/** 文件所占字节数 */
		long sizeOf(File file) {
			return file.length();
		}
	}
}
