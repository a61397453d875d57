/*
 * Stand-in for cn.token.decoder.fun.TokenUtils (part of the box and cloud sign-in), served by no
 * registry. authInfoEncode encodes its three inputs reversibly, in this exact format:
 *
 *   authInfo = Base64url, without padding and without line breaks (RFC 4648 section 5), of the
 *              UTF-8 bytes of  sn + "|" + type + "|" + pwd   (type in decimal)
 *
 * e.g. authInfoEncode("22012344321", 1, "1473500000") encodes "22012344321|1|1473500000". The
 * cloud stand-in server decodes it that way (split on the first two "|").
 */
package cn.token.decoder.fun;

import android.util.Base64;

import java.nio.charset.Charset;

public class TokenUtils {

	public static String authInfoEncode(String sn, int type, String pwd) {
		byte[] plain = (sn + "|" + type + "|" + pwd).getBytes(Charset.forName("UTF-8"));
		return Base64.encodeToString(plain, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
