package com.renlelio.SecureCredential.algorithm;

import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;

/**
 * 非对称操作抽象
 */
public abstract class AsymmAlgorithm {
	/**
	 * Left null here. Each subclass constructor assigns it from SoftMethods.getInstance(), and
	 * every operation delegates to it, so a new subclass that skips the assignment fails with a
	 * NullPointerException on first use.
	 */
	protected CryptographicLib core;

	/**
	 * 公钥加密
	 *
	 * @param cert 公钥
	 * @param input      待加密数据
	 * @return 密文
	 */
	public abstract byte[] encrypt(byte[] cert, byte[] input);

	/**
	 * 私钥解密
	 *
	 * @param bussinessID 业务标识
	 * @param encryptData 待解密数据
	 * @param pin         pin码
	 * @param appID       应用id
	 * @return 明文
	 */
	public abstract byte[] decrypt(String bussinessID, byte[] encryptData, String pin, String appID);

	/**
	 * 签名
	 *
	 * @param bussinessID 业务标识
	 * @param input       待签名数据
	 * @param pin         pin码
	 * @param appID       应用id
	 * @return 签名
	 */
	public abstract byte[] signature(String bussinessID, byte[] input, String pin, String appID);

	/**
	 * 验证签名
	 *
	 * @param cert 公钥
	 * @param src  签名源串
	 * @param sign 签名
	 * @return 校验结果
	 */
	public abstract int verifySignature(byte[] cert, byte[] src, byte[] sign);

	/**
	 * 签名 不进行hash
	 *
	 * @param msg 待签名的信息
	 */
	public abstract byte[] SignDataWithNoHash(byte[] msg, String pin, String containerID);

	/**
	 * 验证签名 不计算hash
	 *
	 * @return 校验结果
	 */
	public abstract int VerifySigDataWithNoHash(byte[] signature, byte[] pubkey, byte[] src);

	/**
	 * 签名 P1格式
	 */
	public abstract byte[] SignDataFormatP1(byte[] msg,String pin,String container);

}
