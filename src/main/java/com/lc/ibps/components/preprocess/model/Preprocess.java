/*
 * Holds one preprocessing request: the message text and the key string, stored by the setters and
 * returned unchanged.
 */
package com.lc.ibps.components.preprocess.model;

/**
 * 预处理请求：待处理的报文与加密密钥。
 */
public class Preprocess {

	private String message;
	private String key;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
