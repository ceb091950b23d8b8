/*
 * Converts bytes to and from standard Base64 text through java.util.Base64.
 */
package gzip;

import java.util.Base64;

public class HBase64 {
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String s) {
		return Base64.getDecoder().decode(s);
	}
}
