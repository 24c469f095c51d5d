/*
 * Checks each of PreprocessAccess's two orders by undoing it. The result of preprocess must
 * decompress and then AES-decrypt back to the message. The result of preprocess2 must AES-decrypt
 * and then decompress back to it. A null request or an unusable key must yield "" rather than an
 * exception.
 */
package com.lc.ibps.components.preprocess;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.components.preprocess.model.Preprocess;
import com.lc.ibps.components.preprocess.util.CompessionUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class PreprocessAccessTest {

	/**
	 * Mixes Chinese and ASCII so that multi-byte UTF-8 characters must survive both steps.
	 */
	private static final String MESSAGE = "报文 message 报文 message";
	/**
	 * Sixteen ASCII characters encode to 16 UTF-8 bytes, a valid AES key length.
	 */
	private static final String KEY = "0123456789abcdef";

	private static Preprocess request(String message, String key) {
		Preprocess preprocess = new Preprocess();
		preprocess.setMessage(message);
		preprocess.setKey(key);
		return preprocess;
	}

	/**
	 * Mirrors the encryption: the same "AES" transformation and key bytes, with the text turned
	 * back into bytes by stringToBytes before doFinal.
	 */
	private static String decrypt(String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
		return new String(cipher.doFinal(EncryptUtil.stringToBytes(encrypted)), "UTF-8");
	}

	@Test
	public void preprocessEncryptsThenCompresses() throws Exception {
		String result = PreprocessAccess.preprocess(request(MESSAGE, KEY));
		assertEquals(MESSAGE, decrypt(CompessionUtil.desCompession(result)));
	}

	@Test
	public void preprocess2CompressesThenEncrypts() throws Exception {
		String result = PreprocessAccess.preprocess2(request(MESSAGE, KEY));
		assertEquals(MESSAGE, CompessionUtil.desCompession(decrypt(result)));
	}

	@Test
	public void nullRequestOrBadKeyGivesEmpty() {
		assertEquals("", PreprocessAccess.preprocess(null));
		assertEquals("", PreprocessAccess.preprocess2(null));
		// "short key" is 9 UTF-8 bytes, not 16, 24 or 32, so the AES cipher rejects it at init.
		assertEquals("", PreprocessAccess.preprocess(request(MESSAGE, "short key")));
		assertEquals("", PreprocessAccess.preprocess2(request(MESSAGE, "short key")));
	}
}
