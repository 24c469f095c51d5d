// Stand-in for the base platform library's EncryptUtil, which no registry serves: only the members this project calls.
package com.lc.ibps.base.core.encrypt;

import java.util.Base64;

public class EncryptUtil {

	/**
	 * Bytes to text, losslessly (Base64).
	 */
	public static String bytesToString(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * Text from bytesToString back to the bytes.
	 * @throws IllegalArgumentException for text that is not Base64
	 */
	public static byte[] stringToBytes(String str) {
		return Base64.getDecoder().decode(str);
	}
}
