package com.renlelio.SecureCredential.util;

/**
 * SM2 公钥编码（按服务端要求的公钥格式）
 */
public class SecuritySm2 {

	/**
	 * 公钥 X||Y（64 字节）编码为 04||X||Y
	 */
	public static byte[] sm2PubKeyDerEncodefor_04xy(byte[] sm2pubkey_XY) {
		if (sm2pubkey_XY == null) {
			return null;
		}
		byte[] pub = new byte[sm2pubkey_XY.length + 1];
		pub[0] = 0x04;
		System.arraycopy(sm2pubkey_XY, 0, pub, 1, sm2pubkey_XY.length);
		return pub;
	}

	/**
	 * 公钥 X||Y（64 字节）编码为 BIT STRING：03 42 00 04||X||Y
	 */
	public static byte[] sm2PubKeyDerEncodefor_BitString(byte[] sm2pubkey_XY) {
		if (sm2pubkey_XY == null) {
			return null;
		}
		byte[] pub = new byte[sm2pubkey_XY.length + 4];
		pub[0] = 0x03;
		pub[1] = (byte) (sm2pubkey_XY.length + 2);
		pub[2] = 0x00;
		pub[3] = 0x04;
		System.arraycopy(sm2pubkey_XY, 0, pub, 4, sm2pubkey_XY.length);
		return pub;
	}
}
