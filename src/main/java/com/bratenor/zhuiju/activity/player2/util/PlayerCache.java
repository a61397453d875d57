/*
 * Keeps one UTF-8 string per key in a file at the path CachedFile gives for that key. get reads
 * the whole file, and saveCache overwrites it. Both log IO errors rather than throw them.
 */
package com.bratenor.zhuiju.activity.player2.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文本缓存：每个key的内容存成一个文件，路径由CachedFile给出（目录加key的MD5）。
 */
public class PlayerCache {

	private static final String TAG = PlayerCache.class.getSimpleName();

	/**
	 * 读取key的缓存内容；没有缓存或读取失败时返回def。
	 */
	public static String get(String key, String def) {
		File file = new File(new CachedFile(key).getPath());
		if (!file.exists()) {
			return def;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB chunks until read returns -1. Decoding only once at the end keeps a
			// multi-byte character that is split across two chunks intact.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.d(TAG, "read cache failed:" + key, e);
			return def;
		} finally {
			close(in);
		}
	}

	/**
	 * 保存key的缓存内容，覆盖之前的内容。
	 */
	public static void saveCache(String key, String value) {
		File file = new File(new CachedFile(key).getPath());
		File dir = file.getParentFile();
		// Missing parent directories are made first, since FileOutputStream does not create them.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.d(TAG, "save cache failed:" + key, e);
		} finally {
			close(out);
		}
	}

	/**
	 * Skips null, so the finally blocks also work when the stream never opened.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
