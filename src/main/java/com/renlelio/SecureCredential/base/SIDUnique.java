/*
 * Produces a random string of even length from a shared cryptographic library instance that is
 * created on the first call and reused afterwards.
 */
package com.renlelio.SecureCredential.base;

import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.base.se.LogHelper;

public class SIDUnique {
	private static String SIDUnique_Tag = "SIDUnique_Tag.java";
	private static CryptographicLib mCore;

	public static String getSIDUnique(int length) {
		String sRnd;
		if (mCore == null) {
			mCore = CryptographicFactory.getCryLib();
		}
		// An odd length is rounded down, so a request for 7 asks the library for 6.
		if(length%2 != 0){
			length = length - 1;
		}
		LogHelper.d(SIDUnique_Tag, "随机数长度：" + length);
		sRnd = new String(mCore.GetRandom(length));

		return sRnd;
	}
}
