package com.renlelio.SecureCredential.algorithm;

import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;

/**
 * hash操作抽象
 */
public abstract class DigestAlgorithm {
	/**
	 * Assigned by each subclass constructor; getHash delegates to it.
	 */
	protected CryptographicLib core;

	/**
	 * 获取数据hash值
	 *
	 * @param input 原始数据
	 * @return hash
	 */
	public abstract byte[] getHash(byte[] input);

}
