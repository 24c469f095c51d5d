package com.lc.ibps.components.preprocess.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompessionUtilTest {

	@Test
	public void roundTripAsciiAndChinese() {
		String text = "abababababab hello hello 压缩压缩压缩字符串";
		assertEquals(text, CompessionUtil.desCompession(CompessionUtil.compession(text)));
		assertEquals(text, CompessionUtil.desCompession(CompessionUtil.compession(text, 13), 13));
	}

	@Test
	public void emptyOrMalformedGivesEmpty() {
		assertEquals("", CompessionUtil.compession(""));
		assertEquals("", CompessionUtil.desCompession(""));
		assertEquals("", CompessionUtil.desCompession("not base64!"));
	}
}
