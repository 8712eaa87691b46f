/*
 * Runs PIN-protected operations on the local shield: signing content, signing a precomputed hash,
 * asymmetric decryption, opening enveloped data and changing the certificate PIN. Each method
 * stores a process code and, in most cases, the business identifiers in the shared Variables
 * statics. It then hands the work to the local SecurityService with an asynchronous callback and
 * copies the returned NetResultVo into a narrower result object. Results go to the Context given
 * at construction, which must implement the callback interface of each method used. The signing,
 * decryption and envelope methods pass the PIN through SecurePreOperate.encrypt before it reaches
 * the service.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.base.BaseShieldSDKLocal;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ModifyPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImplLocal;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 使用本地盾的带PIN码调用方法
 */

public class ShieldSDKWithPinLocal extends BaseShieldSDKLocal {

    /**
     * Used to build SecurePreOperate and the service, and cast in each operation to the interface
     * that receives its result.
     */
    private Context context;

    /**
     * Private, so instances come only from getInstance.
     */
    private ShieldSDKWithPinLocal(Context context) {
        super(context);
        this.context = context;
    }

    private static ShieldSDKWithPinLocal shieldSDKWithPin;
    /**
     * Created lazily by signature, signatureByHash and disEnvelopedData, and rebuilt on every
     * asyDecrypt call; it converts the plain PIN before it is handed to the service.
     */
    private SecurePreOperate securePreOperate;
    /**
     * Each call builds a fresh instance and overwrites the static reference, so an instance
     * obtained earlier keeps its own context and its own SecurePreOperate.
     */
    public static ShieldSDKWithPinLocal getInstance(Context context) {
        shieldSDKWithPin = new ShieldSDKWithPinLocal(context);
        return shieldSDKWithPin;
    }

    /**
     * 签名方法
     * @param signContent
     * @param businessUserID
     * @param businessCode
     * @param businessType
     * @param businessNo
     * @param PIN
     */
    public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, final String businessNo, String PIN) {
        // These are static, so after the call they describe the operation started most recently on
        // any instance.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        if(securePreOperate==null){
            securePreOperate = new SecurePreOperate(context);
        }
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        // The cast runs before the service call, so a context that does not implement
        // SignatureResultVo throws ClassCastException here and no signing request is sent.
        final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
        // The empty string fills an extra parameter of the service call; the outcome arrives only
        // through the callback, never as a return value.
        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo, securePreOperate.encrypt(PIN), "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo resultVo) {
                // Only result code "0" has its description replaced by the fixed success text; any
                // other code keeps the service's own description.
                if ("0".equals(resultVo.getResultCode())) {
                    resultVo.setResultDesc("签名成功");
                }
                SignResultVo sign = new SignResultVo();
                sign.setResultDesc(resultVo.getResultDesc());
                sign.setResultCode(resultVo.getResultCode());
                sign.setSignData(resultVo.getSignData());
                sign.setSignCert(resultVo.getSignCert());
                // The business number reported back is the request serial number from the service,
                // not the businessNo argument.
                sign.setBusinessNo(resultVo.getSerialNumberForRequest());
                sign.setSignNo(resultVo.getSerialNumberForSignature());
                signatureResultVo.signatureCallBack(sign);
            }
        });

    }

    /**
     * 签名(直接传入外部传入的签名原文hash值进行签名)
     * @param signContentHash
     * @param signAlgorithm
     * @param businessUserID
     * @param businessCode
     * @param businessType
     * @param businessNo
     * @param PIN
     */
    public void signatureByHash(byte[] signContentHash, int signAlgorithm, String businessUserID, String businessCode,
                                String businessType, String businessNo, String PIN) {
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        if(securePreOperate==null){
            securePreOperate = new SecurePreOperate(context);
        }
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        // Same precondition as signature: the context must implement SignatureByHashResultVo, or
        // the cast fails before any request is made.
        final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
        // The hash bytes and signAlgorithm are forwarded unchanged; no hashing is done in this
        // method.
        securityService.signatureByHash(signContentHash, signAlgorithm, businessUserID, businessCode, businessType,
                businessNo, securePreOperate.encrypt(PIN), new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo resultVo) {
                        if ("0".equals(resultVo.getResultCode())) {
                            resultVo.setResultDesc("签名成功");
                        }
                        // Fills the same SignResultVo fields as signature, so a caller can handle
                        // both callbacks with one routine.
                        SignResultVo sign = new SignResultVo();
                        sign.setResultDesc(resultVo.getResultDesc());
                        sign.setResultCode(resultVo.getResultCode());
                        sign.setSignData(resultVo.getSignData());
                        sign.setSignCert(resultVo.getSignCert());
                        sign.setBusinessNo(resultVo.getSerialNumberForRequest());
                        sign.setSignNo(resultVo.getSerialNumberForSignature());
                        signatureByHashResultVo.signatureByHashCallBack(sign);
                    }
                });
    }

    /**
     * 非对称解密方法
     * @param businessUserID
     * @param businessCode
     * @param enckeyIndex
     * @param encryptData
     * @param PIN
     */
    public void asyDecrypt(String businessUserID, String businessCode, int enckeyIndex, byte[] encryptData, String PIN) {
        Variables.processName="15";
        // The context must implement AsyEncAndDecResultVo; the local variable shadows the
        // interface's type name.
        final AsyEncAndDecResultVo AsyEncAndDecResultVo = (AsyEncAndDecResultVo)context;
        SecurityService securityService =SecurityServiceImplLocal.getInstance(context);
        // Unlike the other operations, this one creates a new SecurePreOperate on every call and
        // replaces the cached one.
        securePreOperate = new SecurePreOperate(context);
        // The key index and ciphertext are passed through as received; the plaintext comes back in
        // the callback's decData.
        securityService.asyDecrypt(businessUserID, businessCode, enckeyIndex, encryptData, securePreOperate.encrypt(PIN), new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo resultVo) {
                if("0".equals(resultVo.getResultCode())){
                    resultVo.setResultDesc("非对称解密成功");
                }
                AsyResultVo result = new AsyResultVo();
                result.setResultCode(resultVo.getResultCode());
                result.setResultDesc(resultVo.getResultDesc());
                result.setDecData(resultVo.getDecData());
                AsyEncAndDecResultVo.AsyEncAndDecCallBack(result);
            }
        });
    }

    /**
     * 解析加密信封方法
     * @param businessUserID
     * @param businessCode
     * @param contentEncryAlgorithm
     * @param encryKeyAlgorithm
     * @param envelopedData
     * @param PIN
     */
    public void disEnvelopedData(String businessUserID, String businessCode, String contentEncryAlgorithm, String encryKeyAlgorithm, String envelopedData, String PIN) {
        Variables.processName = "20";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The context must implement ParseEnvelopedData for the result to be delivered.
        final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        if(securePreOperate==null){
            securePreOperate = new SecurePreOperate(context);
        }
        // The enveloped data goes to the service as a String; the recovered content returns as
        // decData.
        securityService.ParseP7EnvelopedData(businessUserID, businessCode, envelopedData,securePreOperate.encrypt(PIN), new ResultForShieldInterface() {

            @Override
            public void callback(NetResultVo resultVo) {
                if("0".equals(resultVo.getResultCode())){
                    resultVo.setResultDesc("成功");
                }
                EnvelopedDataVo envelopedDataVo =new EnvelopedDataVo();
                envelopedDataVo.setDecData(resultVo.getDecData());
                envelopedDataVo.setResultCode(resultVo.getResultCode());
                envelopedDataVo.setResultDesc(resultVo.getResultDesc());
                parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
            }
        });
    }

    /**
     * 修改证书PIN码方法
     */
    public void modifyPin(String businessUserID,String businessCode,final String equipmentId,String PINOld,String PINNew,String PINConfirm) {
        Variables.processName="22";
        Variables.businessUserID=businessUserID;
        Variables.BusinessCode=businessCode;
        SecurityService securityService =SecurityServiceImplLocal.getInstance(context);
        // The context must implement ModifyPinResultVo, or the cast throws before the service is
        // called.
        final ModifyPinResultVo modifyPinResultVo = (ModifyPinResultVo)context;
        // This method does not compare PINNew with PINConfirm; all three values and equipmentId
        // are forwarded to the service.
        securityService.modifyPin(businessUserID, businessCode, equipmentId, PINOld, PINNew, PINConfirm, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo resultVo) {
                if("0".equals(resultVo.getResultCode())){
                    resultVo.setResultDesc("证书密码修改成功");
                }
                // Only a code and a description are reported, so a plain ResultVo is enough.
                ResultVo result = new ResultVo();
                result.setResultCode(resultVo.getResultCode());
                result.setResultDesc(resultVo.getResultDesc());
                modifyPinResultVo.modifyPinCallBack(result);
            }
        });
    }

}
