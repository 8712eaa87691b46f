/*
 * Computes a digest by passing the input to the core library's GetHash with fixed algorithm code
 * 304 and returning that result as is.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;

/**
 * md5算法实现类
 * 提供获取摘要方法
 */
public class SoftMD5 extends DigestAlgorithm {

    public SoftMD5() {
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] getHash(byte[] input) {
        byte[] res = core.GetHash(304, input);
        return res;
    }
}
