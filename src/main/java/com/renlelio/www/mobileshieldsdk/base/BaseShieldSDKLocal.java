/*
 * Wraps local security operations (signature verification, asymmetric encryption or decryption,
 * digital envelope creation and hashing) behind void methods. Each call first records the caller's
 * IDs and a process code in static fields of Variables, then forwards the request to the
 * SecurityService from SecurityServiceImplLocal.getInstance. It converts the NetResultVo handed to
 * its callback into an operation-specific result object. Results never come back as return values:
 * they are delivered by calling into the Context given to the constructor, which must implement
 * the matching result interface for each operation the caller uses.
 */
package com.renlelio.www.mobileshieldsdk.base;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.EnvelopedDataResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImplLocal;

public class BaseShieldSDKLocal  extends BaseSDK {
    /**
     上下文对象
     */
    private Context context;
    /**
     * Protected, so instances come only from subclasses or classes in the same package; the
     * context goes to BaseSDK and is also kept here for the methods below.
     */
    protected BaseShieldSDKLocal(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 验证签名
     * 结果通过上下文对象实现的 VerifySignatureResultVo 回调返回。
     *
     * @param userID USER登录系统的用户ID
     * @param BusinessCode 业务系统码
     * @param signPara   签名算法
     * @param plain 待验签的原文
     * @param cert 验签证书串
     * @param signData 签名结果
     */
    public void verifySignature(String userID, String BusinessCode,int signPara,
                                byte[] plain, String cert, byte[] signData) {
        // The Variables fields are static and shared by every method here, so each call overwrites
        // the previous one's values, e.g. calling getHash after this sets processName to "11".
        Variables.processName = "10";
        Variables.businessUserID = userID;
        Variables.BusinessCode = BusinessCode;
        SecurityService securityService =  SecurityServiceImplLocal.getInstance(context);
        // If the context does not implement VerifySignatureResultVo, a ClassCastException is
        // thrown here and the verification request is never made; the local is final so the
        // anonymous callback can capture it.
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo)context;
        // This overload has no signature structure argument and passes an empty string in its
        // place, otherwise forwarding the same values as the seven-argument overload.
        securityService.verifySignature( userID,  BusinessCode,signPara,
                plain,  cert, signData, "", new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Only the result code and description are copied across; other
                        // NetResultVo fields such as encData are not passed to the listener.
                        ResultVo rVo = new ResultVo();
                        String resultCode = netResultVo.getResultCode();
                        String resultDesc = netResultVo.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(rVo);
                    }
                });
    }

    /**
     * 验证签名
     * 结果通过上下文对象实现的 VerifySignatureResultVo 回调返回。
     *
     * @param userID USER登录系统的用户ID
     * @param BusinessCode 业务系统码
     * @param algorithm  签名算法
     * @param sourceData  原始数据
     * @param cert  验签证书
     * @param signData  签名
     * @param signDataStructure   签名组合标准
     */

    public void verifySignature(String userID, String BusinessCode,int algorithm,
                                byte[] sourceData, String cert, byte[] signData,
                                final String signDataStructure) {
        Variables.processName = "10";
        Variables.businessUserID = userID;
        Variables.BusinessCode = BusinessCode;
        SecurityService securityService =  SecurityServiceImplLocal.getInstance(context);
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo)context;
        // Same flow as the six-argument overload, but the caller's signDataStructure is forwarded
        // instead of an empty string.
        securityService.verifySignature(userID, BusinessCode,algorithm,
                sourceData, cert, signData, signDataStructure, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        ResultVo rVo = new ResultVo();
                        String resultCode = netResultVo.getResultCode();
                        String resultDesc = netResultVo.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(rVo);
                    }
                });
    }
    /**
     *验证签名
     * 结果通过上下文对象实现的 VerifySignatureResultVo 回调返回。
     *
     * @param userID USER登录系统的用户ID
     * @param BusinessCode 业务系统码
     * @param signPara 签名算法
     * @param plainByte 待验签的原文
     * @param cert 验签证书串
     * @param signData 签名结果
     * @param signStruct 签名组合标准
     * @param extend1  扩展参数
     */

    public void verifySignature(String userID, String BusinessCode,int signPara,
                                byte[] plainByte, String cert, byte[] signData,
                                final String signStruct,String extend1) {
        Variables.processName = "10";
        Variables.businessUserID = userID;
        Variables.BusinessCode = BusinessCode;
        // Unlike the other two overloads, the context is cast before the service is looked up, so
        // a failing cast here happens before getInstance is called.
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo)context;
        SecurityService securityService =  SecurityServiceImplLocal.getInstance(context);
        // Passing extend1 as well selects the SecurityService overload that takes both a structure
        // and an extension value.
        securityService.verifySignature(userID, BusinessCode, signPara,
                plainByte, cert, signData,signStruct,extend1,new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        ResultVo rVo = new ResultVo();
                        String resultCode = netResultVo.getResultCode();
                        String resultDesc = netResultVo.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(rVo);
                    }
                });
    }

    /**
     * 非对称加解密数据
     本地加解密，结果通过上下文对象实现的 AsyEncAndDecResultVo 回调返回。
     *
     * @param userID USER登录系统的用户ID
     * @param BusinessCode 业务系统码
     * @param algorithmid   算法标识
     * @param encFlag    加解密标志
     * @param keyInfo    密钥信息
     * @param inputData    数据值
     */
    public void asyEncrypt(String userID, String BusinessCode, int algorithmid,
                           int encFlag, byte[] keyInfo, byte[] inputData) {
        Variables.processName = "14";
        Variables.businessUserID = userID;
        Variables.BusinessCode = BusinessCode;
        // encFlag passes through unchanged, so whether the data is encrypted or decrypted is
        // decided by the service, not by this method.
        final AsyEncAndDecResultVo asyEncAndDecResult = (AsyEncAndDecResultVo)context;
        SecurityService securityService =  SecurityServiceImplLocal.getInstance(context);
        securityService.asyEncrypt( userID, BusinessCode,algorithmid,
                encFlag, keyInfo,inputData,new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // The output data travels in the encData field of both NetResultVo and
                        // AsyResultVo, alongside the code and description.
                        AsyResultVo asyResultVo = new AsyResultVo();
                        asyResultVo.setResultCode(netResultVo.getResultCode());
                        asyResultVo.setResultDesc(netResultVo.getResultDesc());
                        asyResultVo.setEncData(netResultVo.getEncData());
                        asyEncAndDecResult.AsyEncAndDecCallBack(asyResultVo);
                    }
                });
    }
    /**
     * 生成数字信封（业务）
     本地加密，结果通过上下文对象实现的 EnvelopedDataResultVo 回调返回。
     *
     * @param userID USER登录系统的用户ID
     * @param BusinessCode 业务系统码
     * @param contentEncrAlgorithm  内容加密算法
     * @param encryKeyAlgorithm  密钥加密算法
     * @param inputData 原文数据
     * @param sm2cert   证书串
     */
    public void envelopedData(String userID, String BusinessCode,
                              String contentEncrAlgorithm,
                              String encryKeyAlgorithm,
                              byte[] inputData,
                              String sm2cert) {
        Variables.processName = "19";
        Variables.businessUserID = userID;
        Variables.BusinessCode = BusinessCode;
        // Cast through a plain local and copied to a final one for the anonymous callback; the
        // cast fails with ClassCastException if the context lacks EnvelopedDataResultVo.
        EnvelopedDataResultVo resultVo = (EnvelopedDataResultVo) context;
        final EnvelopedDataResultVo envelopedDataResultVo =  resultVo;
        SecurityService securityService =  SecurityServiceImplLocal.getInstance(context);
        // The two algorithm arguments are Strings here, unlike the int identifiers of the other
        // methods, and reach the service unchanged with the certificate string.
        securityService.envelopedData( userID,  BusinessCode, contentEncrAlgorithm,
                encryKeyAlgorithm, inputData, sm2cert, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        EnvelopedDataVo evd = new EnvelopedDataVo();
                        // The envelope bytes come from NetResultVo's envelopedData field, not from
                        // encData as in the encryption and hash paths.
                        evd.setEnvelopedData(netResultVo.getEnvelopedData());
                        evd.setResultCode(netResultVo.getResultCode());
                        evd.setResultDesc(netResultVo.getResultDesc());
                        envelopedDataResultVo.envelopedDataCallBack(evd);

                    }
                });
    }
    /**
     * 摘要算法（业务）
     结果通过上下文对象实现的 DigestResultVo 回调返回。
     * @param userID USER登录系统的用户ID
     * @param BusinessCode 业务系统码
     * @param hashFlag   算法标志
     * @param sourceData 数据值
     *
     */
    public void getHash(String userID, String BusinessCode, String hashFlag,
                        byte[] sourceData) {
        Variables.processName = "11";
        Variables.businessUserID = userID;
        Variables.BusinessCode = BusinessCode;
        DigestResultVo resultVo = (DigestResultVo) context;
        final DigestResultVo digestResultVo = resultVo;
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        securityService.getHash( userID, BusinessCode, hashFlag,
                sourceData,new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Hash results reuse the encData field: the digest is read with getEncData
                        // and stored with setEncData on HashResultVo before digestCallBack runs.
                        HashResultVo hashResultVo = new HashResultVo();
                        hashResultVo.setResultCode(netResultVo.getResultCode());
                        hashResultVo.setResultDesc(netResultVo.getResultDesc());
                        hashResultVo.setEncData(netResultVo.getEncData());
                        digestResultVo.digestCallBack(hashResultVo);
                    }
                });
    }
}
