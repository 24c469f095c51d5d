// Stand-in for the base platform library's StringUtil, which no registry serves: only the member this project calls.
package com.lc.ibps.base.core.util.string;

public class StringUtil {

	/**
	 * @return true for null or "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}
}
