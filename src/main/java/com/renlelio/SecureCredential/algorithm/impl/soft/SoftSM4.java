/*
 * Implements symmetric encryption and decryption by delegating to the core library from
 * SoftMethods.getInstance(). Both directions pass the fixed algorithm code 202 before the caller's
 * mode, IV, key and data, and return whatever bytes the core produces.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.SymmAlgorithm;

/*
    SM4算法实现类
    提供sm4加密、解密
 */
public class SoftSM4 extends SymmAlgorithm {

    public SoftSM4() {
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] decrypt(int mod, byte[] IV, byte[] symkey, byte[] encryptData) {
        return core.SymDecrypt(202, mod, IV, symkey, encryptData);
    }

    @Override
    public byte[] encrypt(int mod, byte[] IV, byte[] symkey, byte[] input) {
        return core.SymEncrypt(202, mod, IV, symkey, input);
    }
}
