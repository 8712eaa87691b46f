package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;

/**
 * 获取证书--获取证书的结果
 */
public interface GetCertVo {

    /**
     * 1.getCertInfo(String cert)
     * 2.参数说明：
     * commonResultVo {
     * Long
     * errorCode:返回码，返回0表示成功
     * String result: 依据input为0时表示的含义：此参数可能为：
     * 证书序列号
     * 算法标识
     * 证书有效期
     * 证书主题项
     * 依据input为1时表示的含义：此参数可能为：
     * 证书版本
     * 证书主题项（证书持有者DN （证书主体项CN、OU、O、C、L、EMAIL等
     * 对照下表说明）
     * 公钥（算法标识+公钥数据）
     * 签发者
     * 证书序列号
     * 证书有效期
     * 用户标识(Certificate Template Name)
     * 扩展项(Basic Constraints,Authority Key Identifier，Authority
     * Information
     * Access”和“CRL分发点，id-ad-2.5.29.31)
     * 签名算法
     * 签名值
     */
    void GetCertSynCallBack(CommonResultVo commonResultVo);
}
