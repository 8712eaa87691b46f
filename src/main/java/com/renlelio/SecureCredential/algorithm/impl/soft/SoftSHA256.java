/*
 * Produces a digest by passing the input to the core library's GetHash with fixed algorithm code
 * 303 and returning the result unchanged.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;

/**
 * sha256算法实现类
 * 提供获取摘要方法
 */
public class SoftSHA256 extends DigestAlgorithm {

    public SoftSHA256() {
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] getHash(byte[] input) {
        return core.GetHash(303, input);
    }
}
