/*
 * Implements symmetric encryption and decryption by forwarding each call to the core library from
 * SoftMethods.getInstance(). It passes the fixed algorithm code 201 ahead of the caller's mode,
 * IV, key and data, and returns the core's bytes unchanged.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.SymmAlgorithm;

/*
    AES算法实现类
    提供aes加密、解密
 */
public class SoftAES extends SymmAlgorithm {

    public SoftAES() {
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] decrypt(int mod, byte[] IV, byte[] symkey, byte[] encryptData) {
        return core.SymDecrypt(201, mod, IV, symkey, encryptData);
    }

    @Override
    public byte[] encrypt(int mod, byte[] IV, byte[] symkey, byte[] input) {
        return core.SymEncrypt(201, mod, IV, symkey, input);
    }
}
