/*
 * Forwards every asymmetric operation to the core library from SoftMethods.getInstance(), tagging
 * each call with algorithm code 103. Encryption and verification use the key or certificate bytes
 * the caller supplies. Decryption and signing locate the private key by PIN plus a business or
 * container identifier.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;

/**
 * sm2算法实现类
 * 提供加密、解密、签名、验证签名方法
 */
public class SoftSM2 extends AsymmAlgorithm {

    public SoftSM2() {
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] encrypt(byte[] cert, byte[] input) {
        return core.ExtPubKeyEncrypt(103, cert, input);
    }

    @Override
    public byte[] decrypt(String bussinessID, byte[] encryptData, String pin, String appID) {
        // The PIN precedes the ciphertext and the business identifier comes last in the core call,
        // unlike this method's parameter order.
        return core.DecryptData(103, pin, encryptData, bussinessID);
    }

    @Override
    public byte[] signature(String bussinessID, byte[] input, String pin, String appID) {
        return core.SignData(103, input, pin, bussinessID);
    }

    @Override
    public int verifySignature(byte[] cert, byte[] src, byte[] sign) {
        // The core expects the signature first, then the certificate, then the signed source
        // bytes.
        return core.VerifySigData(103, sign, cert, src);
    }

    @Override
    public byte[] SignDataWithNoHash(byte[] msg,String pin,String container){
        return core.SignDataWithNoHash(103,msg,pin,container);
    }
    @Override
    public int VerifySigDataWithNoHash(byte[] signature,byte[] pubkey,byte[] src){
        return core.VerifySigDataWithNoHash(103,signature,pubkey,src);
    }

    @Override
    public byte[] SignDataFormatP1(byte[] msg,String pin,String container){
        return core.SignDataFormatP1(103,msg,pin,container);
    }
}
