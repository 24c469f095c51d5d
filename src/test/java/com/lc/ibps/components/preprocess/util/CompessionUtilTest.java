package com.lc.ibps.components.preprocess.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompessionUtilTest {

	@Test
	public void roundTripAsciiAndChinese() {
		String text = "abababababab hello hello 压缩压缩压缩字符串";
		assertEquals(text, CompessionUtil.desCompession(CompessionUtil.compession(text)));
		assertEquals(text, CompessionUtil.desCompession(CompessionUtil.compession(text, 13), 13));
		int size = CompessionUtil.decode_stack.size();
		CompessionUtil.desCompession(CompessionUtil.compession(text));
		assertEquals(size, CompessionUtil.decode_stack.size());
	}

	@Test
	public void lastCodesSurviveTheEndOfTheStream() {
		assertEquals("a", CompessionUtil.desCompession(CompessionUtil.compession("a", 9), 9));
	}

	@Test
	public void defaultWidthIgnoresTheLastWidthUsed() {
		String text = "hello hello hello";
		String compession = CompessionUtil.compession(text);
		CompessionUtil.compession("other", 9);
		assertEquals(text, CompessionUtil.desCompession(compession));
	}

	@Test
	public void emptyOrMalformedGivesEmpty() {
		assertEquals("", CompessionUtil.compession(""));
		assertEquals("", CompessionUtil.desCompession(""));
		assertEquals("", CompessionUtil.desCompession("not base64!"));
	}
}
