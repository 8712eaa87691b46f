/*
 * Mirrors the other RSA class, forwarding each asymmetric operation to the core library from
 * SoftMethods.getInstance() with algorithm code 102 instead. Encryption and verification use
 * caller-supplied key or certificate bytes. Decryption and signing select the key through the PIN
 * and a business or container identifier.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;

/**
 * rsa2048算法实现类
 * 提供加密、解密、签名、验证签名方法
 */
public class SoftRSA2048 extends AsymmAlgorithm {

    public SoftRSA2048() {
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] encrypt(byte[] cert, byte[] input) {
        byte[] rs =  core.ExtPubKeyEncrypt(102, cert, input);
        return rs;
    }

    @Override
    public byte[] decrypt(String bussinessID, byte[] encryptData, String pin, String appID) {
        // The core takes the PIN, then the ciphertext, then the business identifier, which is a
        // different order from this method's parameters.
        byte[] rs =  core.DecryptData(102, pin, encryptData, bussinessID);
        return rs;
    }

    @Override
    public byte[] signature(String bussinessID, byte[] input, String pin, String appID) {
        return core.SignData(102, input, pin, bussinessID);
    }

    @Override
    public int verifySignature(byte[] cert, byte[] src, byte[] sign) {
        // The signature moves to the front for the core call, followed by the certificate and the
        // source data.
        return core.VerifySigData(102, sign, cert, src);
    }

    @Override
    public byte[] SignDataWithNoHash(byte[] msg,String pin,String container){
        return core.SignDataWithNoHash(102,msg,pin,container);
    }
    @Override
    public int VerifySigDataWithNoHash(byte[] signature,byte[] pubkey,byte[] src){
        return core.VerifySigDataWithNoHash(102,signature,pubkey,src);
    }

    @Override
    public byte[] SignDataFormatP1(byte[] msg,String pin,String container){
        return core.SignDataFormatP1(102,msg,pin,container);
    }
}
