/*
 * Runs signing, hash signing, asymmetric decryption and enveloped-data parsing for an Android
 * caller that passes in its Context. Each method first writes a process code and a network flag,
 * plus business identifiers in most methods, into static Variables fields. It then calls
 * SecurityServiceImplLocal with an anonymous ResultForShieldInterface. When the service calls back
 * with a NetResultVo, the callback copies it into a result object and hands that to the Context,
 * cast to the matching callback interface. The WithCache methods read a password stored per user
 * and, on success, store the returned description under the same key.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.base.BaseShieldSDKLocal;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ForgetPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImplLocal;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Built only through getInstance because the constructor is private. The Context it keeps is both
 * the Android context handed to the service and the object that receives every result.
 */
public class ShieldSDKLocal extends BaseShieldSDKLocal {

    private ApplyCertSynResultVo applyCertSynResultVo;
    /**
     * Holds the most recently built instance; getInstance replaces it on each call.
     */
    static private ShieldSDKLocal shieldSdk;
    /**
     * Cast to callback interfaces inside the methods, so the object passed to getInstance must
     * implement the interface of every method that is called on this instance.
     */
    private Context context;
    /**
     * Created on first use by whichever WithCache method runs first on this instance, then reused
     * by the others and by their callbacks to read and write cached passwords.
     */
    private SecurePreOperate securePreOperate;

    /**
     * Hands the context to the base class as well as keeping its own reference.
     */
    private ShieldSDKLocal(Context cx) {
        super(cx);
        this.context = cx;
    }


    /**
     * Each call builds a fresh object instead of returning the stored one, so a securePreOperate
     * created on an earlier instance is not carried over.
     */
    static public ShieldSDKLocal getInstance(Context cx) {
        shieldSdk = new ShieldSDKLocal(cx);
        return shieldSdk;

    }

    /**
     * 签名请求
     *
     * @param signContent    待签名的原文
     * @param businessUserID 业务用户ID
     * @param businessCode   业务代码
     * @param businessType   业务类型
     * @param businessNo     业务流水号
     */

    public void signature(final byte[] signContent, final String businessUserID, final String businessCode,
                          final String businessType, final String businessNo) {
        // Process code "07" is shared by every original-content signing method in this class.
        // These Variables fields are static and global, so any later call overwrites what is set
        // here.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        // The cast runs before the service call, so a Context that does not implement
        // SignatureResultVo throws ClassCastException and no request is sent.
        final SignatureResultVo signatureResultVo = (SignatureResultVo) context;

        // The first empty string fills the password slot that signatureWithCache fills from the
        // cache; the second fills the slot where the six-argument overload passes signStructType.
        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo,
                "", "",new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {

                        // Only result code "0" replaces the service description with a fixed
                        // success text; for any other code the service's own description reaches
                        // the caller unchanged.
                        if ("0".equals(netResultVo.getResultCode())) {
                            netResultVo.setResultDesc("原文签名成功");
                        }

                        // All fields are copied whatever the code, so a failed result still
                        // carries whatever sign data and certificate the NetResultVo holds. The
                        // request serial number becomes businessNo and the signature serial number
                        // becomes signNo.
                        SignResultVo signResultVo = new SignResultVo();
                        signResultVo.setResultDesc(netResultVo.getResultDesc());
                        signResultVo.setResultCode(netResultVo.getResultCode());
                        signResultVo.setSignData(netResultVo.getSignData());
                        signResultVo.setSignCert(netResultVo.getSignCert());
                        signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                        signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                        signatureResultVo.signatureCallBack(signResultVo);
                    }
                });

    }


    /**
     * 签名请求--设置签名包信息
     *
     * @param signContent    待签名的原文
     * @param businessUserID 业务用户ID
     * @param businessCode   业务代码
     * @param businessType   业务类型
     * @param businessNo     业务流水号
     * @param signStructType 签名包结构类型
     */

    public void signature(byte[] signContent, final String businessUserID, String businessCode,
                          String businessType, final String businessNo, String signStructType) {
        // Same flow as the five-argument signature. The only difference is that signStructType is
        // forwarded in the slot just before the callback.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        final SignatureResultVo signatureResultVo = (SignatureResultVo) context;

        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo,
                "", signStructType, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {

                        if ("0".equals(netResultVo.getResultCode())) {
                            netResultVo.setResultDesc("原文签名成功");
                        }

                        SignResultVo signResultVo = new SignResultVo();
                        signResultVo.setResultDesc(netResultVo.getResultDesc());
                        signResultVo.setResultCode(netResultVo.getResultCode());
                        signResultVo.setSignData(netResultVo.getSignData());
                        signResultVo.setSignCert(netResultVo.getSignCert());
                        signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                        signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                        signatureResultVo.signatureCallBack(signResultVo);

                    }
                });
    }

    /**
     * 签名请求
     *
     * @param signContent    待签名的原文
     * @param businessUserID 业务用户ID
     * @param businessCode   业务代码
     * @param businessType   业务类型
     * @param businessNo     业务流水号
     */

    public void signatureWithCache(byte[] signContent, final String businessUserID, final String businessCode, final String businessType, final String businessNo) {

        // Same globals as the plain signature; the difference lies in the cached password sent to
        // the service and written back afterwards.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        // Shared with signatureByHashWithCache, asyDecryptWithCache and disEnvelopedDataWithCach
        // on the same instance, so whichever runs first creates it.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }

        // The cache key is the user ID followed by the literal "password". For example, user "u1"
        // reads key "u1password", and the value goes to the service where signature passes an
        // empty string.
        String password = securePreOperate.getCache(businessUserID + "password");
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        final SignatureResultVo signatureResultVo = (SignatureResultVo) context;

        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo,
                password, "", new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {

                        // The cache is written from the service description before that
                        // description is overwritten. Swapping the two lines would store the fixed
                        // success text instead. Failed calls leave the cached value untouched.
                        if ("0".equals(netResultVo.getResultCode())) {
                            securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
                            netResultVo.setResultDesc("签名成功");
                        }
                        SignResultVo signResultVo = new SignResultVo();
                        signResultVo.setResultDesc(netResultVo.getResultDesc());
                        signResultVo.setResultCode(netResultVo.getResultCode());
                        signResultVo.setSignData(netResultVo.getSignData());
                        signResultVo.setSignCert(netResultVo.getSignCert());
                        signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                        signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                        signatureResultVo.signatureCallBack(signResultVo);

                    }
                });

    }

    /**
     * 摘要签名
     *
     * @param signContentHash HASH 摘要数据
     * @param algorithm       摘要算法
     * @param businessUserID  业务用的唯一标识
     * @param businessCode    业务代码
     * @param businessType    业务类型
     * @param businessNo      业务流水号
     */
    public void signatureByHash(byte[] signContentHash, final int algorithm, final String businessUserID,
                                final String businessCode, final String businessType, final String businessNo) {
        // Process code "08" marks the digest-signing methods, in contrast to "07" for signing
        // original content.
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        // Cast before the request, so the Context must implement SignatureByHashResultVo or the
        // call fails with ClassCastException.
        final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;

        // algorithm is forwarded unchanged, and the empty string fills the password slot that
        // signatureByHashWithCache fills from the cache.
        securityService.signatureByHash(signContentHash, algorithm, businessUserID, businessCode,
                businessType, businessNo, "", new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // As with original-content signing, only code "0" gets the fixed success
                        // text; other codes keep the service description.
                        if ("0".equals(netResultVo.getResultCode())) {

                            netResultVo.setResultDesc("摘要签名成功");
                        }

                        // The mapping matches the signing callbacks, but the result goes to
                        // signatureByHashCallBack rather than signatureCallBack.
                        SignResultVo signResultVo = new SignResultVo();
                        signResultVo.setResultDesc(netResultVo.getResultDesc());
                        signResultVo.setResultCode(netResultVo.getResultCode());
                        signResultVo.setSignData(netResultVo.getSignData());
                        signResultVo.setSignCert(netResultVo.getSignCert());
                        signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                        signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                        signatureByHashResultVo.signatureByHashCallBack(signResultVo);
                    }
                });
    }

    /**
     * 摘要签名
     *
     * @param signContentHash HASH 摘要数据
     * @param algorithm       摘要算法
     * @param businessUserID  业务用的唯一标识
     * @param businessCode    业务代码
     * @param businessType    业务类型
     * @param businessNo      业务流水号
     */
    public void signatureByHashWithCache(byte[] signContentHash, final int algorithm, final String businessUserID,
                                         final String businessCode, final String businessType, final String businessNo) {
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }

        // Uses the same key format as the other cached methods, so a password stored by
        // signatureWithCache is also read here for the same user.
        String password = securePreOperate.getCache(businessUserID + "password");

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;

        securityService.signatureByHash(signContentHash, algorithm, businessUserID, businessCode, businessType,
                businessNo, password, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        if ("0".equals(netResultVo.getResultCode())) {
                            // Stores the service description as the new cached value before the
                            // description is replaced, and only when the code is "0".
                            securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
                            netResultVo.setResultDesc("签名成功");
                        }
                        SignResultVo signResultVo = new SignResultVo();
                        signResultVo.setResultDesc(netResultVo.getResultDesc());
                        signResultVo.setResultCode(netResultVo.getResultCode());
                        signResultVo.setSignData(netResultVo.getSignData());
                        signResultVo.setSignCert(netResultVo.getSignCert());
                        signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                        signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                        signatureByHashResultVo.signatureByHashCallBack(signResultVo);
                    }
                });
    }

    /**
     * Wider signing variant that also forwards equipmentId, signStructType and extend1 to the
     * service. It recognises one result code that goes to the forgot-PIN callback instead of the
     * signing one.
     */
    public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, final String equipmentId, String signStructType, String extend1) {

        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
        // Cast right away alongside SignatureResultVo, so the Context must implement
        // ForgetPinResultVo even if that result never arrives.
        ForgetPinResultVo authenticationResultVo = (ForgetPinResultVo) context;


        // In this service overload the empty password comes before equipmentId, signStructType and
        // extend1.
        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo,
                "", equipmentId, signStructType, extend1, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Code "9999" is checked first. It calls forgetPinCallBack only, with no
                        // SignResultVo built or delivered; every other code follows the usual
                        // mapping.
                        if ("9999".equals(netResultVo.getResultCode())) {

                            // Logs the forgot-PIN branch before notifying the Context.
                            LogHelper.e("-----密码重置  业务方审核用户信息回调------", "密码重置  业务方审核用户信息回调");
                            authenticationResultVo.forgetPinCallBack();
                        } else {


                            if ("0".equals(netResultVo.getResultCode())) {
                                netResultVo.setResultDesc("原文签名成功");
                            }

                            SignResultVo signResultVo = new SignResultVo();
                            signResultVo.setResultDesc(netResultVo.getResultDesc());
                            signResultVo.setResultCode(netResultVo.getResultCode());
                            signResultVo.setSignData(netResultVo.getSignData());
                            signResultVo.setSignCert(netResultVo.getSignCert());
                            signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                            signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                            signatureResultVo.signatureCallBack(signResultVo);
                        }

                    }
                });
    }

    /**
     * Digest counterpart of the wider signing variant: process code "08", the same extra arguments
     * and the same "9999" diversion.
     */
    public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, final String equipmentId, String signStructType, String extend1) {
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
        // As in the wider signing variant, the forgot-PIN interface is required of the Context as
        // soon as this method runs.
        ForgetPinResultVo authenticationResultVo = (ForgetPinResultVo) context;


        // The empty string is the password slot, followed by equipmentId, signStructType and
        // extend1 before the callback.
        securityService.signatureByHash(signContentHash, algorithm, businessUserID, businessCode, businessType,
                businessNo, "", equipmentId, signStructType, extend1, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // "9999" is handled before the success check, so such a result never
                        // reaches signatureByHashCallBack.
                        if ("9999".equals(netResultVo.getResultCode())) {
                            authenticationResultVo.forgetPinCallBack();
                        } else {
                            if ("0".equals(netResultVo.getResultCode())) {
                                netResultVo.setResultDesc("摘要签名成功");
                            }

                            SignResultVo signResultVo = new SignResultVo();
                            signResultVo.setResultDesc(netResultVo.getResultDesc());
                            signResultVo.setResultCode(netResultVo.getResultCode());
                            signResultVo.setSignData(netResultVo.getSignData());
                            signResultVo.setSignCert(netResultVo.getSignCert());
                            signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                            signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                            signatureByHashResultVo.signatureByHashCallBack(signResultVo);
                        }
                    }
                });
    }

    /**
     * 非对称解密请求
     */
    public void asyDecrypt(final String businessUserID, final String businessCode, final int algorithm, byte[] encryptData) {

        // Process code "15". This method sets neither businessUserID nor BusinessCode in
        // Variables, so those keep the values from the last call that set them.
        Variables.processName = "15";
        Variables.netWorking = "1"; //设置网络标志


        // Requires the Context to implement AsyEncAndDecResultVo; otherwise the cast throws before
        // any request is made.
        final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        // businessUserID and businessCode go straight to the service as arguments, together with
        // an empty password.
        securityService.asyDecrypt(businessUserID, businessCode, algorithm, encryptData, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {
                if ("0".equals(netResultVo.getResultCode())) {
                    netResultVo.setResultDesc("非对称解密成功");
                }

                // Only the code, the description and the decrypted data are carried over;
                // AsyResultVo gets no certificate or serial numbers.
                AsyResultVo asyResultVo = new AsyResultVo();
                asyResultVo.setResultCode(netResultVo.getResultCode());
                asyResultVo.setResultDesc(netResultVo.getResultDesc());
                asyResultVo.setDecData(netResultVo.getDecData());

                asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
            }
        });

    }

    /**
     * 非对称解密请求
     */
    public void asyDecryptWithCache(final String businessUserID, final String businessCode, final int algorithm, byte[] encryptData) {

        // Like asyDecrypt, this sets only the process code and the network flag in Variables.
        Variables.processName = "15";
        Variables.netWorking = "1"; //设置网络标志


        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }

        // Reads the password stored under the user ID plus "password", the same key the cached
        // signing methods use.
        String password = securePreOperate.getCache(businessUserID + "password");


        final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        securityService.asyDecrypt(businessUserID, businessCode, algorithm, encryptData, password, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {
                if ("0".equals(netResultVo.getResultCode())) {
                    // Caches the service description before it is replaced with the success text;
                    // on failure the cache is left as it was.
                    securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
                    netResultVo.setResultDesc("非对称解密成功");
                }

                AsyResultVo asyResultVo = new AsyResultVo();
                asyResultVo.setResultCode(netResultVo.getResultCode());
                asyResultVo.setResultDesc(netResultVo.getResultDesc());
                asyResultVo.setDecData(netResultVo.getDecData());

                asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
            }
        });

    }


    /**
     * Enveloped-data counterpart of the cached methods. It sends the cached password to
     * ParseP7EnvelopedData and reports through ParseEnvelopedData.
     */
    public void disEnvelopedDataWithCach(final String businessUserID, final String businessCode, String contentEncryAlgorithm, String encryKeyAlgorithm,
                                         String envelopedData) {

        // Process code "20" is shared by both enveloped-data methods.
        Variables.processName = "20";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }

        // Same per-user key as every other cached method, so one stored password serves signing,
        // decryption and parsing for that user.
        String password = securePreOperate.getCache(businessUserID + "password");


        final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        // Only the user ID, the business code, the enveloped data and the password are passed to
        // the service.
        securityService.ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, password, new ResultForShieldInterface() {

            @Override
            public void callback(NetResultVo netResultVo) {

                // On code "0" the service description becomes the cached password, and only then
                // is it replaced with a generic success text.
                if ("0".equals(netResultVo.getResultCode())) {
                    securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
                    netResultVo.setResultDesc("成功");
                }

                // The result keeps only the decrypted data, the code and the description.
                EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                envelopedDataVo.setDecData(netResultVo.getDecData());
                envelopedDataVo.setResultCode(netResultVo.getResultCode());
                envelopedDataVo.setResultDesc(netResultVo.getResultDesc());
                parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
            }


        });


    }


    /**
     * Uncached version of disEnvelopedDataWithCach: no cache is read or written.
     */
    public void disEnvelopedData(String businessUserID, final String businessCode, String contentEncryAlgorithm, String encryKeyAlgorithm,
                                 String envelopedData) {

        Variables.processName = "20";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.netWorking = "1"; //设置网络标志

        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;

        // The empty string takes the place of the cached password.
        securityService.ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {

                // Success text matches the cached variant; other codes pass the service
                // description through.
                if ("0".equals(netResultVo.getResultCode())) {
                    netResultVo.setResultDesc("成功");
                }

                EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                envelopedDataVo.setDecData(netResultVo.getDecData());
                envelopedDataVo.setResultCode(netResultVo.getResultCode());
                envelopedDataVo.setResultDesc(netResultVo.getResultDesc());
                parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
            }
        });
    }


}
