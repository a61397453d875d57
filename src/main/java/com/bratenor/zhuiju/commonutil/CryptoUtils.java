package com.bratenor.zhuiju.commonutil;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密盒子 sys_get_sn 回复里的 pwd（盒子 Wi-Fi 密码）。
 * 格式：AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节（16 字节即 AES-128），
 * 密文以 Base64 传输；解出的明文按 UTF-8 解码。
 */
public class CryptoUtils {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * @param data Base64 编码的密文
	 * @param key 密钥（16、24 或 32 字节）
	 * @return 明文
	 */
	public static String decrypt(String data, String key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The UTF-8 key bytes must be 16, 24 or 32 long. Any other length makes init throw
		// InvalidKeyException.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
		// Malformed Base64 throws IllegalArgumentException here, which is not a
		// GeneralSecurityException.
		byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(plain, UTF_8);
	}
}
