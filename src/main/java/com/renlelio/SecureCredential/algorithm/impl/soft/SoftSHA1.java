/*
 * Computes a digest by handing the input to the core library's GetHash with fixed algorithm code
 * 302 and returning the result.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;

/**
 * sha1算法实现类
 * 提供获取摘要方法
 */
public class SoftSHA1 extends DigestAlgorithm {

    public SoftSHA1() {
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] getHash(byte[] input) {
        return core.GetHash(302, input);
    }
}
