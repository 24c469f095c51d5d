/*
 * Turns a Preprocess message into a transport string in one of two orders: preprocess encrypts the
 * message with its key and then LZW-compresses the ciphertext, while preprocess2 compresses first
 * and encrypts the result. Both return an empty string for null input or when a step throws.
 */
package com.lc.ibps.components.preprocess;

import com.lc.ibps.components.preprocess.model.Preprocess;
import com.lc.ibps.components.preprocess.util.CompessionUtil;
import com.lc.ibps.components.preprocess.util.EncryptUtil;

/**
 * 预请求访问入口：
 * 1、加密字符串；
 * 2、压缩加密的字符串。
 */
public class PreprocessAccess {

	/**
	 * 预请求。
	 * 1、传入需要加密，压缩的字符串
	 * 2、返回处理好的字符串
	 * @param preprocess
	 * @return
	 */
	public static String preprocess(Preprocess preprocess) {
		String compession = "";
		if (preprocess == null)
			return compession;
		try {
			// The reverse path must decompress before decrypting, because the compressed text is
			// the outer layer here.
			String encryptStr = EncryptUtil.encrypt(preprocess.getMessage(), preprocess.getKey());
			compession = CompessionUtil.compession(encryptStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compession;
	}


	/**
	 * 预请求（先压缩，再加密）。
	 * @param preprocess
	 * @return
	 */
	public static String preprocess2(Preprocess preprocess) {
		String encryptStr = "";
		if (preprocess == null)
			return encryptStr;
		try {
			String compessionStr = CompessionUtil.compession(preprocess.getMessage());
			// The reverse path must decrypt before decompressing, the opposite order to
			// preprocess.
			encryptStr = EncryptUtil.encrypt(compessionStr, preprocess.getKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptStr;
	}

}
