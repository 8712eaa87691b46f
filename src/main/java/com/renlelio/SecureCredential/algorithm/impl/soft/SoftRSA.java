/*
 * Implements every asymmetric operation by forwarding to the core library from
 * SoftMethods.getInstance(), always passing algorithm code 101 first. Public-key operations take
 * the key or certificate bytes directly. Private-key operations instead identify the key by a PIN
 * plus a business or container identifier.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;

/**
 * rsa算法实现类
 * 提供加密、解密、签名、验证签名方法
 */
public class SoftRSA extends AsymmAlgorithm {

    public SoftRSA(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] encrypt(byte[] cert, byte[] input) {
        byte[] rs =  core.ExtPubKeyEncrypt(101, cert, input);
        return rs;
    }

    @Override
    public byte[] decrypt(String bussinessID, byte[] encryptData, String pin, String appID) {
        // The core call expects the PIN before the ciphertext and the business identifier last, so
        // the order differs from this method's own parameters.
        byte[] rs =  core.DecryptData(101, pin, encryptData, bussinessID);
        return rs;
    }

    @Override
    public byte[] signature(String bussinessID, byte[] input, String pin, String appID) {
        return core.SignData(101, input, pin, bussinessID);
    }

    @Override
    public int verifySignature(byte[] cert, byte[] src, byte[] sign) {
        // Arguments are reordered for the core, with the signature first, then the certificate,
        // then the source data; the int result is returned exactly as the core gives it.
        return core.VerifySigData(101, sign, cert, src);
    }

    @Override
    public byte[] SignDataWithNoHash(byte[] msg,String pin,String container){
        return core.SignDataWithNoHash(101,msg,pin,container);
    }
    @Override
    public int VerifySigDataWithNoHash(byte[] signature,byte[] pubkey,byte[] src){
        return core.VerifySigDataWithNoHash(101,signature,pubkey,src);
    }

    @Override
    public byte[] SignDataFormatP1(byte[] msg,String pin,String container){
        return core.SignDataFormatP1(101,msg,pin,container);
    }
}
