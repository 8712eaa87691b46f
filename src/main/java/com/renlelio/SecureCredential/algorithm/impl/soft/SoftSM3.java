/*
 * Computes a digest by forwarding the input to the core library's GetHash with fixed algorithm
 * code 301 and returning the result.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;

/**
 * sm3算法实现类
 * 提供获取摘要方法
 */
public class SoftSM3 extends DigestAlgorithm {

    public SoftSM3() {
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] getHash(byte[] input) {
        return core.GetHash(301, input);
    }
}
