/*
 * Picks a concrete algorithm object for a requested asymmetric, symmetric or digest type. It
 * chooses first by the global CryptographicFactory.coreType and then by the type code from
 * AlgorithmConstant. Each call builds a new instance, and that instance forwards its work to a
 * core library object it obtains itself. Any combination that matches no case falls through to a
 * null return, so callers must check for null before use. The core type is read on every call,
 * while objects already returned keep the class they were built with.
 */
package com.renlelio.SecureCredential.algorithm;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftAES;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftMD5;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftRSA;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftRSA2048;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSHA1;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSHA256;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSM2;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSM3;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSM4;
import com.renlelio.SecureCredential.bean.AlgorithmConstant;

/**
 * 算法工厂
 */
public class AlgorithmFactory {


    /**
     * 返回非对称算法对象
     *
     * @param cType     算法类型
     * @param cx        context
     * @return 算法类
     */
    public static AsymmAlgorithm getAsymmAlgorithm(int cType, Context cx) {
        // Only the soft core type yields asymmetric objects; with any other core type, including
        // CORETYPE_SIM, this returns null whatever cType is.
        switch (CryptographicFactory.coreType) {
            case AlgorithmConstant.CORETYPE_SOFT:
                switch (cType){
                    case AlgorithmConstant.ASY_RSA:
                        return new SoftRSA();
                    case AlgorithmConstant.ASY_RSA_2048:
                        return new SoftRSA2048();
                    case AlgorithmConstant.ASY_SM2:
                        return new SoftSM2();
                    default:
                        break;
                }
                // Reached when cType is none of the three asymmetric codes, so control falls to
                // the null return below.
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * 返回对称算法类
     *
     * @param cType     算法类型
     * @param cx        context
     * @return 算法类
     */
    public static SymmAlgorithm getSymmAlgorithm(int cType, Context cx) {
        // As with the asymmetric lookup, only the soft core type has symmetric implementations;
        // CORETYPE_SIM or any other value gives null.
        switch (CryptographicFactory.coreType) {
            case AlgorithmConstant.CORETYPE_SOFT:
                switch (cType){
                    case AlgorithmConstant.SYM_AES:
                        return new SoftAES();
                    case AlgorithmConstant.SYM_SM4:
                        return new SoftSM4();
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * 返回摘要算法类
     *
     * @param cType     算法类型
     * @param cx        context
     * @return 算法类
     */
    public static DigestAlgorithm getDigestAlgorithm(int cType, Context cx) {
        // Unlike the other two lookups, digests are available under both the soft and SIM core
        // types, but the same cType can produce a different class depending on which core type is
        // set.
        switch (CryptographicFactory.coreType) {
            case AlgorithmConstant.CORETYPE_SOFT:
                switch (cType){
                    case AlgorithmConstant.HASH_SM3:
                        return new SoftSM3();
                    case AlgorithmConstant.HASH_SHA1:
                        return new SoftSHA1();
                    case AlgorithmConstant.HASH_SHA256:
                        return new SoftSHA256();
                    case AlgorithmConstant.HASH_MD5:
                        return new SoftMD5();
                    default:
                        break;
                }
                break;
            case AlgorithmConstant.CORETYPE_SIM:
                // 此核心类型下 SM3、SHA1、SHA256 均由 SHA256 实现
                switch (cType){
                    case AlgorithmConstant.HASH_SM3:
                    case AlgorithmConstant.HASH_SHA1:
                    case AlgorithmConstant.HASH_SHA256:
                        // Example: HASH_SM3 under the soft core returns SoftSM3, which hashes with
                        // code 301. Under this core the same request returns SoftSHA256, which
                        // uses code 303, so the same input can yield different digests depending
                        // on the core type.
                        return new SoftSHA256();
                    case AlgorithmConstant.HASH_MD5:
                        return new SoftMD5();
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Reached for unknown digest codes and for any core type other than soft and SIM.
        return null;
    }

}
