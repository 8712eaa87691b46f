package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;

/**
 * 异步加密，调用 SDK 异步接口,返回非对称加密结果
 */

public interface AsyEncAndDecResultVo {
    /**
     * 1.	参数说明：
     * asyResultVo:
     * private int errorCode; --返回码，返回0表示成功
     * private String msg;  -- 错误信息
     * private byte[] cipherData; -  加密之后的数据或者解密之后的明文
     * private String cipherDataBase64;  -- 加密之后的数据Base64编码或者解密之后的明文Base64编码
     * private String key; -- 非对称加密的key
     * private String sKeyEnvelopePriKey; -- 非对称加密的时候密钥信封使用的随机数K 的私钥加密的数据
     */
    void AsyEncAndDecCallBack(AsyResultVo asyResultVo);
}
