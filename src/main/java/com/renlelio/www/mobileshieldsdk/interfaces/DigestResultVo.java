package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;

/**
 * 生成摘要--返回生成摘要结果
 */

public interface DigestResultVo {
    /**
     * 1.	参数说明：
     * HashResultVo hashResultVo:
     * private String msg;  -- 取摘要后的原文Base64编码
     * private byte[] hash; --  摘要值
     * private String hashBase64; --  摘要值Base64编码
     */
    void digestCallBack(HashResultVo hashResultVo);
}
