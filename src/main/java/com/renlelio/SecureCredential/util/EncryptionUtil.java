package com.renlelio.SecureCredential.util;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.SymmAlgorithm;

import java.security.SecureRandom;

/**
 * 对称密钥生成与本地数据加密
 */
public class EncryptionUtil {

	/** 本地数据（风险日志）加密密钥 */
	public static String secretKey = "Rl8sHd2qW6vNz4Ye";

	private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * 随机生成 16 位对称密钥（SM4/AES-128 会话密钥）
	 */
	public static String getAutoCreateAESKey() {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * SM4（ECB）加密字符串
	 * @return 密文的 Base64
	 */
	public static String getSymmAlgorithmSYMSM4(Context context, byte[] key, String plain) {
		SymmAlgorithm sym = AlgorithmFactory.getSymmAlgorithm(202, context);
		byte[] enc = sym.encrypt(111, new byte[16], key, plain.getBytes());
		if (enc == null) {
			return "";
		}
		return Base64.encodeToString(enc, Base64.NO_WRAP);
	}
}
