package com.lc.ibps.components.preprocess.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密报文（AES 算法）。
 * 
 * 密文二进制再转换为字符串，与压缩结果的转换方式相同。
 * 
 */
public class EncryptUtil {

	/**
	 * 加密。
	 * @param message 被加密字符串
	 * @param key 密钥，UTF-8 编码后须为 16、24 或 32 字节，否则抛出异常
	 * @return 密文字符串
	 * @throws Exception
	 */
	public static String encrypt(String message, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return com.lc.ibps.base.core.encrypt.EncryptUtil.bytesToString(cipher.doFinal(message.getBytes("UTF-8")));
	}
}
