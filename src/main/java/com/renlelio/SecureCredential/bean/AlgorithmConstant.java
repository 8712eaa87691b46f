/*
 * Integer codes naming algorithms, block cipher modes, no-padding variants and core types; the
 * algorithm codes group by hundreds, 10x asymmetric, 20x symmetric and 30x hash.
 */
package com.renlelio.SecureCredential.bean;

public class AlgorithmConstant {
	// 算法
	public static final int ASY_RSA = 101;
	public static final int ASY_RSA_2048 = 102;
	public static final int ASY_SM2 = 103;
	public static final int SM_SM2 = 104;
	public static final int SYM_AES = 201;
	public static final int SYM_SM4 = 202;
	public static final int SYM_DES = 203;
	public static final int SYM_SM1 = 206;
	public static final int HASH_SM3 = 301;
	public static final int HASH_SHA1 = 302;
	public static final int HASH_SHA256 = 303;
	public static final int HASH_MD5 = 304;

	// 分组密码模式
	public static final int ECB = 111;
	public static final int CFB = 112;
	public static final int OFB = 113;
	public static final int CBC = 114;

	// 填充模式
	public static final int ECB_NOPADDING = 1110;
	/**
	 * Each no-padding code is its mode code times ten, e.g. CFB 112 gives 1120.
	 */
	public static final int CFB_NOPADDING = 1120;
	public static final int OFB_NOPADDING = 1130;
	public static final int CBC_NOPADDING = 1140;
	//算法调用方式设定
	public static final int CORETYPE_SOFT = 1;
	public static final int CORETYPE_SIM = 2;

	
}
