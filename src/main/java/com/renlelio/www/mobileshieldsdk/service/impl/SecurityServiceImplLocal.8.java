package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService {

    private static Context context;
    private String applyNum;

    private String operateFlag;

    private String businessCode;
    private String businessUserID;
    private int algorithm;
    private byte[] input;
    private String cert;
    private byte[] sign;
    private String signStructType;
    private NetResultVo netResult;
    private ViewService viewService;
    private ExternalITFService externalITFService;
    private static SecurePreOperate securePreOperate;

    private static ServiceFactory serviceFactory;

    public static String AlgFlag="";
    public static String CAFlag="";
    public static String PubKeyType="";

    private Context resetPinContext;

    /**
     * 业务资料查询成功后的签名流程
     */
    private void signaturepart(final byte[] signContent, final String flag, final String pin, NetResultVo result, final ResultForShieldInterface resultForShield) {
        LogHelper.e("----业务资料查询接口---->>", "成功");

        CAFlag = result.getCAFlag();
        PubKeyType = result.getPubKeyType();

        Variables.AlgFlag = AlgFlag;
        Variables.CAFlag = CAFlag;
        Variables.PubKeyType = PubKeyType;

        securePreOperate.getCertFlag(businessUserID + "CertFlag");

        if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
            if ("".equals(pin)) {
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode("-4");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(contextFromInputPin);
                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            //超时
                            if (inputPinActivityCallBackResultVo.getTime() >= 60000L) {
                                netResult.setResultCode("-22");
                                netResult.setResultDesc("签名超时");
                                resultForShield.callback(netResult);
                                processFinish(contextFromInputPin);
                            } else {
                                LogHelper.e("---签名方法------->>", "走签名流程");
                                showNonTextRoundProcessDialog(contextFromInputPin);
                                signatureDatas(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
                            }

                        }
                    }

                    @Override
                    public void callBackFail(final Context contextFromInputPin, InputPinActivityCallBackResultVo
                            inputPinActivityCallBackResultVo) {
                        LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            resetPinContext = contextFromInputPin;
                            netResult.setResultCode("9999");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        }
                    }
                });
            } else {
                processFinish(context);
                String decryptPin = securePreOperate.decrypt(pin);
                String pinResult = checkPin(decryptPin);
                if ("0".equals(pinResult)) {
                    signatureDatas(decryptPin, signContent, flag, resultForShield, context);
                } else if ("pin已锁".equals(pinResult)) {
                    netResult.setResultCode("-23");
                    netResult.setResultDesc("pin码已锁");
                    resultForShield.callback(netResult);
                    processFinish(context);
                } else {
                    netResult.setResultCode("-20");
                    netResult.setResultDesc("pin码错误");
                    resultForShield.callback(netResult);
                    processFinish(context);
                }
            }
        } else if ("".equals(pin)) {
            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
            dismissRoundProcessDialog(context);
            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                @Override
                public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                    if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                        netResult.setResultCode("-4");
                        netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                        resultForShield.callback(netResult);
                        processFinish(contextFromInputPin);
                    } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                        //取出申请号，没有时改用更新证书的申请号
                        applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                        String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                        if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
                            applyNum = applyNumUpdate;
                        }
                        if (!applyNum.isEmpty()) {
                            //异步下载证书
                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
                                    LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
                                    if ("0".equals(result.getResultCode())) {
                                        externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                //保存结果不作处理
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                //保存结果不作处理
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
                                    LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
                                }
                            });
                        }
                        showNonTextRoundProcessDialog(contextFromInputPin);
                        signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
                    }
                }

                @Override
                public void callBackFail(final Context contextFromInputPin, InputPinActivityCallBackResultVo
                        inputPinActivityCallBackResultVo) {
                    resetPinContext = contextFromInputPin;
                    if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                        netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                        netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                        resultForShield.callback(netResult);
                    }
                }
            });
        } else {
            String decryptPin = securePreOperate.decrypt(pin);
            String pinResult = checkPin(decryptPin);
            if ("0".equals(pinResult)) {
                //异步下载证书
                externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, decryptPin, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
                        LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                        LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
                        LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
                    }
                });
                signatureData(decryptPin, signContent, flag, resultForShield, context);
            } else if ("pin已锁".equals(pinResult)) {
                netResult.setResultCode("-23");
                netResult.setResultDesc("证书密码已锁");
                resultForShield.callback(netResult);
                processFinish(context);
            } else {
                netResult.setResultCode("-20");
                netResult.setResultDesc("证书密码错误");
                resultForShield.callback(netResult);
                processFinish(context);
            }
        }
    }

    /**
     * 验签
     *
     * @param businessUserID  业务用户标识
     * @param businessCode    业务编号
     * @param algorithm       哈希算法标识
     * @param input           签名原文
     * @param cert            X509证书
     * @param sign            签名值
     * @param signStructType  签名结构类型
     * @param extend1         扩展字段1
     * @param resultForShield
     */
    @Override
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, String extend1, ResultForShieldInterface resultForShield) {
        //默认结果码为参数错误
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        //检查输入参数是否异常
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
        } else if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
        } else if (103 != algorithm && 101 != algorithm) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
        } else if (input == null || input.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            resultForShield.callback(netResultVo);
        } else if (cert == null || cert.equals("")) {
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            resultForShield.callback(netResultVo);
        } else if (sign == null || sign.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            resultForShield.callback(netResultVo);
        } else if (!"bare_signbare_sign".equals(signStructType) && !"P7_attached".equals(signStructType) && !"P7_detach".equals(signStructType) && !"custom_made".equals(signStructType) && !"P1".equals(signStructType)) {
            netResultVo.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResultVo);
        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.algorithm = algorithm;
            this.input = input;
            this.cert = cert;
            this.sign = sign;

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;

            this.signStructType = signStructType;
            AlgFlag = Variables.AlgFlag;
            CAFlag = Variables.CAFlag;
            PubKeyType = Variables.PubKeyType;

            LogHelper.e("--------->>","流程提示1");
            LogHelper.e("-----验签入参--算法标识--->>",algorithm+"");
            LogHelper.e("-----验签入参--证书--->>",cert);
            LogHelper.e("-----验签入参--签名原文--->>",Base64.encodeToString(input,Base64.DEFAULT));
            LogHelper.e("-----验签入参--签名值--->>",Base64.encodeToString(sign,Base64.DEFAULT));

            int resultVerifhSign;
            //签名值结构类型为空时使用不带结构类型的验签接口
            if("".equals(signStructType)){
                resultVerifhSign=serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
            }
            else {
                //带签名值结构类型的验签接口
                LogHelper.e("---------->","广西so验签");
                resultVerifhSign=serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign,signStructType,"扩展字段");
            }
            if(resultVerifhSign == 0){
                netResultVo.setResultDesc("验签成功");
                netResultVo.setResultCode("0");
                resultForShield.callback(netResultVo);
                processFinish(context);
            }else {
                netResultVo.setResultDesc("验签失败");
                netResultVo.setResultCode("1");
                resultForShield.callback(netResultVo);
                processFinish(context);
            }
        }

    }
}
