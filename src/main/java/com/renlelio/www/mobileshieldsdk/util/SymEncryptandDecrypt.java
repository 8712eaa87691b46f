/*
 * Wraps the symmetric encrypt and decrypt calls of SecuritySDKServiceNormalImpl in SymResultVo
 * results with string codes. The codes are "-3" for missing arguments, "0" for a non-null result,
 * and "-1" for a null result or any exception. getIntence must be called first, because it stores
 * the Context in a static field that both operations hand to the service. It also keeps one shared
 * instance across callers.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;

/**
 * 对称加解密类
 */
public class SymEncryptandDecrypt {
	/**
	 * Shared by all callers, and each getIntence call replaces it with the latest Context.
	 */
	private static Context context;
	private static SymResultVo resultVo;
	private static byte[] enpassWord = null;
	private static byte[] depassWord = null;

	private static SymEncryptandDecrypt symEncryptandDecrypt;

	public static SymEncryptandDecrypt getIntence(Context cx) {
		context = cx;
		// Replaced on each getIntence call, but encrypt and decrypt build and return their own
		// local result instead.
		resultVo = new SymResultVo();
		if (symEncryptandDecrypt == null) {
			symEncryptandDecrypt = new SymEncryptandDecrypt();
		}
		return symEncryptandDecrypt;
	}

	/**
	 * 对称解密 
	 * <p>Title: decrypt</p> 
	 * @param businessUserID
	 * @param businessCode
	 * @param algorithm
	 * @param mod
	 * @param IV
	 * @param symkey
	 * @param encrypt
	 * @return
	 */
	public SymResultVo decrypt(String businessUserID,
									String businessCode, int algorithm, int mod, byte[] IV,
									byte[] symkey, byte[] encrypt) {
		SymResultVo resultVo = new SymResultVo();
		// Only the data, the key and the two business identifiers are checked. IV, algorithm and
		// mode pass through as given, and the identifiers are not sent to the service.
		if (encrypt == null || encrypt.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symkey == null || symkey.length == 0) {
			resultVo.setResultCode("-3");
			resultVo.setResultDesc("参数错误");
			return resultVo;
		}
		try {
			byte[] depassWord = SecuritySDKServiceNormalImpl.getIntence(context).symDecrypt(algorithm, mod, IV, symkey, encrypt);
			LogHelper.e("解密", ""+ depassWord);
			// Comparing a byte array with "" is always unequal, so the outcome rests on the null
			// check alone, and an empty array counts as success.
			if (!"".equals(depassWord) && depassWord != null) {
				resultVo.setResultCode("0");
				resultVo.setResultDesc("成功");
				resultVo.setDecData(depassWord);
				return resultVo;
			} else {
				resultVo.setResultCode("-1");
				resultVo.setResultDesc("解密失败");
				resultVo.setDecData(depassWord);
				return resultVo;
			}
		} catch (Exception e) {
			// On an exception no decrypted data is set on the result.
			resultVo.setResultCode("-1");
			resultVo.setResultDesc("解密失败");
		}
		return resultVo;
	}

	/**
	 * 对称加密
	 * @param businessUserID
	 * @param businessCode
	 * @param algorithm
	 * @param mod
	 * @param IV
	 * @param symkey
	 * @param encrypt
	 * @return
	 */
	public SymResultVo encrypt(String businessUserID,
									String businessCode, int algorithm, int mod, byte[] IV,
									byte[] symkey, byte[] encrypt) {
		SymResultVo resultVo = new SymResultVo();
		if (encrypt == null || encrypt.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symkey == null || symkey.length == 0) {
			LogHelper.e("", "1");
			resultVo.setResultCode("-3");
			resultVo.setResultDesc("参数错误");
			return resultVo;
		}
		try {
			byte[] enpassWord = SecuritySDKServiceNormalImpl.getIntence(context).symEncrypt(algorithm, mod, IV, symkey, encrypt);
			// The Base64 text for this log is built before the null check below.
			LogHelper.e("加密", encode(enpassWord));
			if (!"".equals(enpassWord) && enpassWord != null) {
				LogHelper.e("","jinqu");
				resultVo.setResultCode("0");
				resultVo.setResultDesc("成功");
				resultVo.setEncData(enpassWord);

				return resultVo;
			} else {
				resultVo.setResultCode("-1");
				resultVo.setResultDesc("加密失败");
				resultVo.setEncData(enpassWord);

				return resultVo;
			}
		} catch (Exception e) {
			LogHelper.e("","2");
			resultVo.setResultCode("-1");
			resultVo.setResultDesc("加密失败");
		}
		return resultVo;
	}
	
	private static byte[] decode(String encrypt)
	{
		// Uses the same NO_PADDING and NO_WRAP flags as encode, so text from encode (no '='
		// padding, no line breaks) decodes back to the same bytes.
		return Base64.decode(encrypt, Base64.NO_PADDING | Base64.NO_WRAP);
	}
	private static String encode(byte[] enpassWord2)
	{
		return Base64.encodeToString(enpassWord2, Base64.NO_PADDING | Base64.NO_WRAP);
	}

}
