/*
 * Computes MD5 digests of strings as lowercase hexadecimal text. The private constructor throws,
 * so the class is used only through its static methods.
 */
package com.bratenor.zhuiju.commonutil;

import java.security.MessageDigest;

public class Md5Util {
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private Md5Util() {
		throw new AssertionError();
	}

	public static String md5Hex(String data) {
		String result = null;
		if (data != null) {
			MessageDigest mMessageDigest;
			try {
				mMessageDigest = MessageDigest.getInstance("MD5");
				// Null input returns null. getBytes uses the platform default charset, so
				// non-ASCII text hashes the same only where that charset matches.
				mMessageDigest.update(data.getBytes());
				result = new String(toHexChars(mMessageDigest.digest()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return result;
	}

	protected static char[] toHexChars(byte[] bytes) {
		final int n = bytes.length;
		char[] cc = new char[n << 1];
		for (int i = 0, j = 0; i < n; i++) {
			// Each byte becomes two digits, high nibble first. Masking before the shift avoids
			// sign extension: byte -93 (0xA3) gives 'a' then '3', so a 16-byte digest yields 32
			// characters.
			cc[j++] = HEX_DIGITS[(0xF0 & bytes[i]) >>> 4];
			cc[j++] = HEX_DIGITS[0x0F & bytes[i]];
		}
		return cc;
	}
}
