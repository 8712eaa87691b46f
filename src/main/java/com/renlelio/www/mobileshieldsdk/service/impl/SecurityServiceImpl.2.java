package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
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

public class SecurityServiceImpl implements SecurityService {
    private String applyNum;
    private String businessCode;              // 机构代码
    private String businessUserID;            // 用户编号
    private String businessNo;                // 业务请求序列号
    private String operateFlag;               // 操作标识
    private byte[] input;                     // 原文
    private byte[] signContentByte;                  //非标准签名原文
    private byte[] sign;                      // 签名值
    private static Context context;           // 上下文对象
    private static SecurePreOperate securePreOperate;
    private NetResultVo netResult;
    private ViewService viewService;
    private ExternalITFService externalITFService;
    private String EquipmentID;
    private String signCertDownload = "";   //签名证书
    private String signStructType = "";     //签名结构类型
    public static String AlgFlag = "";    //算法标识
    public static String CAFlag = "";     //CA标识
    public static String PubKeyType = "";     //密钥类型

    /**
     * 签名主流程
     */
    private void signaturepart(final byte[] signContent, final String flag, final String pin,
                               final ResultForShieldInterface resultForShield) {
        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {

                LogHelper.e("----业务资料查询接口---->>", "成功");
                AlgFlag = netResultVo.getAlgFlag();
                CAFlag = netResultVo.getCAFlag();
                PubKeyType = netResultVo.getPubKeyType();
                Variables.AlgFlag = AlgFlag;
                Variables.CAFlag = CAFlag;
                Variables.PubKeyType = PubKeyType;
                securePreOperate.getCertFlag(businessUserID + "CertFlag");
                if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
                if ("".equals(pin)) {
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    //关闭过程动画
                    dismissRoundProcessDialog(context);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {

                        public void callBackSucess(Context contextFromInputPin,
                                                   InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            String resultCode = inputPinActivityCallBackResultVo.getResultCode();
                            if ("-4".equals(resultCode)) {
                                netResult.setResultCode("-4");
                                netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                resultForShield.callback(netResult);
                                processFinish(contextFromInputPin);
                                //日志记录
                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                                        ,"1","","businessUserIDIntent" + businessUserID
                                        ,"", "签名失败");

                            } else if ("0".equals(resultCode)) {
                                long time = inputPinActivityCallBackResultVo.getTime();
                                if (time >= 60000) {
                                    netResult.setResultCode("-22");
                                    netResult.setResultDesc("签名超时");
                                    resultForShield.callback(netResult);
                                    processFinish(contextFromInputPin);
                                    //日志记录
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                                            ,"1","","businessUserIDIntent" + businessUserID
                                            ,"", "签名超时");

                                } else {
                                    LogHelper.e("---签名方法------->>", "走签名流程");
                                    //签名
                                    showNonTextRoundProcessDialog(contextFromInputPin);
                                    signatureData(inputPinActivityCallBackResultVo.getPin(),
                                            signContent, flag, resultForShield,contextFromInputPin);// 执行签名数据
                                }
                            }
                        }

                        public void callBackFail(Context contextFromInputPin,
                                                 InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            String resultCode = inputPinActivityCallBackResultVo.getResultCode();
                            if ("-4".equals(resultCode)) {
                                netResult.setResultCode("-4");
                                netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                resultForShield.callback(netResult);
                                processFinish(contextFromInputPin);
                                //日志记录
                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                                        ,"1","","businessUserIDIntent" + businessUserID
                                        ,"", "签名失败");

                            }
                        }
                    });
                } else {
                    processFinish(context);
                    String decryptPIN = securePreOperate.decrypt(pin);
                    String resultCode = checkPin(decryptPIN);
                    if ("0".equals(resultCode)) {
                        signatureData(decryptPIN, signContent, flag, resultForShield,context);// 执行签名数据
                    } else if ("pin已锁".equals(resultCode)) {
                        netResult.setResultCode("-23");//PIN已锁
                        netResult.setResultDesc("pin码已锁");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("-20");//PIN错误
                        netResult.setResultDesc("pin码错误");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    }
                }
            } else {
                if ("".equals(pin)) {
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    dismissRoundProcessDialog(context);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        public void callBackSucess(final Context contextFromInputPin,
                                                   InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            String resultCode = inputPinActivityCallBackResultVo.getResultCode();
                            if ("-4".equals(resultCode)) {
                                netResult.setResultCode("-4");
                                netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                resultForShield.callback(netResult);
                                processFinish(contextFromInputPin);
                            } else if ("0".equals(resultCode)) {
                                applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                String applyNumUm = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                if (applyNum.isEmpty() && !applyNumUm.isEmpty()) {
                                    applyNum = applyNumUm;
                                }
                                if (!applyNum.isEmpty()) {
                                    //异步下载证书
                                    externalITFService.downLoadCert(businessCode, businessUserID,
                                            applyNum, AlgFlag, CAFlag, PubKeyType,
                                            inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {
                                            LogHelper.e("-------签名---异步下载证书结果码-->>",
                                                    netResultVo.getResultCode());
                                            LogHelper.e("-------签名---异步下载证书结果描述-->>",
                                                    netResultVo.getResultDesc());
                                            if ("0".equals(netResultVo.getResultCode())) {
                                                //下载成功之后保存证书
                                                    externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                            netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID
                                                            , new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                        }
                                                    });
                                            }

                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            LogHelper.e("-------签名---异步下载证书结果码-->>",
                                                    netResultVo.getResultCode());
                                            LogHelper.e("-------签名---异步下载证书结果描述-->>",
                                                    netResultVo.getResultDesc());
                                        }
                                    });
                                }
                                //签名
                                showNonTextRoundProcessDialog(contextFromInputPin);
                                signatureData(inputPinActivityCallBackResultVo.getPin(),
                                        signContent, flag, resultForShield,contextFromInputPin);// 执行签名数据
                            }
                        }

                        public void callBackFail(Context contextFromInputPin,
                                                 InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                        }
                    });
                } else {
                    final String decryptPIN = securePreOperate.decrypt(pin);
                    String resultCode = checkPin(decryptPIN);
                    if ("0".equals(resultCode)) {
                        //异步下载证书
                        externalITFService.downLoadCert(businessCode, businessUserID,
                                applyNum, AlgFlag, CAFlag, PubKeyType,
                                decryptPIN, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                LogHelper.e("-------签名---异步下载证书结果码-->>",
                                        netResultVo.getResultCode());
                                LogHelper.e("-------签名---异步下载证书结果描述-->>",
                                        netResultVo.getResultDesc());
                            }

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                LogHelper.e("-------签名---异步下载证书结果码-->>",
                                        netResultVo.getResultCode());
                                LogHelper.e("-------签名---异步下载证书结果描述-->>",
                                        netResultVo.getResultDesc());
                            }
                        });
                        signatureData(decryptPIN, signContent, flag, resultForShield,context);// 执行签名数据
                    } else if ("pin已锁".equals(resultCode)) {
                        netResult.setResultCode("-23");//PIN已锁
                        netResult.setResultDesc("证书密码已锁");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("-20");//PIN错误
                        netResult.setResultDesc("证书密码错误");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    }
                }
            }
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                LogHelper.e("---------->>", "业务资料查询失败");
                resultForShield.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    /**
     * 四合一签名
     * @param flag 1:标准签名  2非标准签名
     */
    private void signatureDatas(String pin, byte[] input, String flag, ResultForShieldInterface resultForShield, Context parentContext) {
        LogHelper.e("-------------->","---进入四合一签名---");
        String alg = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");
        int algorithm=0;
        try {
            algorithm = Integer.parseInt(alg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int signflag = 0;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");

        if ("1".equals(flag)) {
            //数据签名
            if (CAFlag.equals("SDCA00")) {
                LogHelper.e("进去","山东");
                sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                        .signatureShanD(algorithm,1,input, pin, businessUserID,signflag);
            } else {
                LogHelper.e("----sdk签名入参----->>","-1--"+algorithm);
                LogHelper.e("----sdk签名入参----->>","-2--"+input);
                LogHelper.e("----sdk签名入参----->>","-3--******");
                LogHelper.e("----sdk签名入参----->>","-4--"+businessUserID);
                LogHelper.e("----sdk签名入参----->>","-5--"+signStructType);

                sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                        .signature(algorithm, 1, input, pin,
                                businessUserID,signStructType,"扩展字段");
            }
        } else if ("2".equals(flag)) {
            LogHelper.e("--------->>","非标准签名的核心流程");
            LogHelper.e("----1----->>","---"+algorithm);
            LogHelper.e("----2----->>","---"+signContentByte);
            LogHelper.e("----3----->>","---******");
            LogHelper.e("----4----->>","---"+businessUserID);
            LogHelper.e("----5----->>","---"+signflag);
            //原文签名
            sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                    .signature(algorithm, 2,
                            signContentByte, pin, businessUserID,signStructType,"扩展字段");
        }
        LogHelper.e("sign",""+sign);
        if (sign == null) {
            netResult.setResultCode("-7");//数据签名失败
            netResult.setResultDesc("签名失败");
            resultForShield.callback(netResult);
            processFinish(parentContext);
            if ("1".equals(flag)) {
                //日志记录
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                        ,"1","",algorithm+"1"+signContentByte+businessUserID+signflag,""
                        +sign, "标准签名失败");
            } else if ("2".equals(flag)) {
                //日志记录
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                        ,"1","",algorithm+"2"+signContentByte+businessUserID+signflag,""
                        +sign, "非标准签名失败");
            }
        } else {
            String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                    .getCert(Variables.appId,0,businessUserID);
            if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
                if (signCertDownload != null && !"".equals(signCertDownload)) {
                    signCert = signCertDownload;
                }
            }
            String platFormId = securePreOperate.getPlatCode(businessUserID + "platFormId");//获取平台编号
            String signNo = platFormId + System.currentTimeMillis();
            netResult.setResultCode("0");
            String encrypPIN = securePreOperate.encrypt(pin);
            netResult.setResultDesc(encrypPIN);
            netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
            netResult.setSignCert(signCert);
            netResult.setSerialNumberForRequest(businessNo);
            netResult.setSerialNumberForSignature(signNo);
            resultForShield.callback(netResult);
            processFinish(parentContext);
            if ("1".equals(flag)) {
                //日志记录
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                        ,"0","",algorithm+"1"+signContentByte+encrypPIN+businessUserID+signflag,""
                        + sign, "标准签名成功");
            } else if ("2".equals(flag)) {
                //日志记录
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                        ,"0","",algorithm+"2"+signContentByte+encrypPIN+businessUserID+signflag,""
                        + sign, "非标准签名成功");
            }
        }
    }
}
