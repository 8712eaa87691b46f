package com.renlelio.SecureCredential.algorithm;

import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;

/**
 * 对称操作抽象
 */
public abstract class SymmAlgorithm {
	/**
	 * Null until a subclass constructor assigns it. Encrypt and decrypt both delegate to it.
	 */
	protected CryptographicLib core;

	/**
	 * 加密
	 *
	 * @param mod     加密模式
	 * @param IV      向量
	 * @param symkey  密钥
	 * @param input      原始数据串
	 * @return 密文
	 */
	abstract public byte[] encrypt(int mod, byte[] IV, byte[] symkey, byte[] input);

	/**
	 * 解密
	 *
	 * @param mod         加密模式
	 * @param IV          向量
	 * @param symkey      密钥
	 * @param encryptData 待解密数据
	 * @return 明文
	 */
	abstract public byte[] decrypt(int mod, byte[] IV, byte[] symkey, byte[] encryptData);

}
