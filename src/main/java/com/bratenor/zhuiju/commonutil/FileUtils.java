/*
 * Static path and stream helpers that hold no state; each acts only on the path or stream passed
 * in.
 */
package com.bratenor.zhuiju.commonutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

	/** 建目录（含上级目录），已存在时不做任何事 */
	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/** 准备好要写入的文件：建上级目录，文件不存在时建一个空文件；返回文件是否已就绪 */
	public static boolean prepareFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			// exists() short-circuits, so createNewFile runs only for a missing file; an
			// IOException from it is caught and reported as false.
			return file.exists() || file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 把整个流按 charset 读成字符串，读完关闭流 */
	public static String readStreamToString(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding once at the end keeps multi-byte characters split across 4096-byte reads
			// intact; an unknown charset throws UnsupportedEncodingException.
			return out.toString(charset);
		} finally {
			in.close();
		}
	}
}
