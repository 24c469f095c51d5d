/*
 * Checks that compession and desCompession round-trip text, with the default form and with an
 * explicit int argument (9 to 13 here). It also checks that the static decode_stack does not grow
 * across round trips and that concurrent calls keep separate results. A value passed in one call
 * must not change later default calls. Empty or non-Base64 input must give "".
 */
package com.lc.ibps.components.preprocess.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class CompessionUtilTest {

	@Test
	public void roundTripAsciiAndChinese() {
		String text = "abababababab hello hello 压缩压缩压缩字符串";
		assertEquals(text, CompessionUtil.desCompession(CompessionUtil.compession(text)));
		assertEquals(text, CompessionUtil.desCompession(CompessionUtil.compession(text, 13), 13));
		// decode_stack is static, shared by every call, so a round trip has to leave its size
		// where it found it.
		int size = CompessionUtil.decode_stack.size();
		CompessionUtil.desCompession(CompessionUtil.compession(text));
		assertEquals(size, CompessionUtil.decode_stack.size());
	}

	@Test
	public void callsOnSeveralThreadsKeepTheirOwnResults() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<String> texts = new ArrayList<String>();
		List<Future<String>> results = new ArrayList<Future<String>>();
		for (int i = 0; i < 200; i++) {
			String text = "request " + i + " hello hello 压缩压缩字符串";
			// Cycles the argument through 9 to 13, e.g. i = 7 gives 9 + 2 = 11.
			int bits = 9 + i % 5;
			texts.add(text);
			// text and bits are fresh per iteration, so each task round-trips its own pair on a
			// pool thread.
			results.add(pool.submit(() -> CompessionUtil.desCompession(CompessionUtil.compession(text, bits), bits)));
		}
		pool.shutdown();
		for (int i = 0; i < texts.size(); i++) {
			// Future.get waits for the task and rethrows any failure inside it, so a crashed task
			// also fails the test.
			assertEquals(texts.get(i), results.get(i).get());
		}
	}

	@Test
	public void lastCodesSurviveTheEndOfTheStream() {
		// A single character is the shortest non-empty input, so nothing precedes the final codes.
		assertEquals("a", CompessionUtil.desCompession(CompessionUtil.compession("a", 9), 9));
	}

	@Test
	public void defaultWidthIgnoresTheLastWidthUsed() {
		String text = "hello hello hello";
		String compession = CompessionUtil.compession(text);
		// Runs a call with 9 between compressing and decompressing; the default decompression must
		// still recover the text.
		CompessionUtil.compession("other", 9);
		assertEquals(text, CompessionUtil.desCompession(compession));
	}

	@Test
	public void emptyOrMalformedGivesEmpty() {
		assertEquals("", CompessionUtil.compession(""));
		assertEquals("", CompessionUtil.desCompession(""));
		// The space and "!" are outside the Base64 alphabet, and the expected result is "" rather
		// than a thrown exception.
		assertEquals("", CompessionUtil.desCompession("not base64!"));
	}
}
