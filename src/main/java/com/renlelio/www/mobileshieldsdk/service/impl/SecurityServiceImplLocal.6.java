package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService {

    private static Context context;
    private static SecurePreOperate securePreOperate;
    private ViewService viewService;

    private NetResultVo netResult;
    private SecuritySDKService securitySDKService;
    private ResultVo checkresult;
    private String businessUserID;
    private String businessCode;
    private String EquipmentID;
    private int contentEncryAlgorithm;
    private int encryKeyAlgorithm;
    private byte[] input;
    private String cert;
    private byte[] symkey;
    private byte[] pkcs7Envelope;
    private String businessNo;
    private String sig;
    private ExternalITFService externalITFService;
    private String signCertDownload = "";
    private String signStructType;
    private String envelopedData;

    public static String AlgFlag = "";
    public static String CAFlag = "";

    //在此处检查PIN，并按业务用户标识记录输错次数
    private String checkPin(String pin) {
        String bCheckPin = ""; //验PIN结果
        int nInputPinNum = securePreOperate.getInputPinNum(businessUserID + "pin");//获取以前的输入错误的次数

        try {
            checkresult= securitySDKService.checkPin(pin, businessUserID);
        } catch (Exception e) {
            e.printStackTrace();
            bCheckPin = "验pin失败";
            LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode() + "-----" + checkresult.getResidueTime());
            return bCheckPin;
        }
        if (checkresult.getResultCode() == -50) {
            bCheckPin = "pin已锁";
            nInputPinNum++;
            securePreOperate.setInputPinNum(businessUserID + "pin", nInputPinNum);
        } else if (checkresult.getResultCode() == 0) {
            bCheckPin = "0";
            nInputPinNum = 0;
            securePreOperate.setInputPinNum(businessUserID + "pin", nInputPinNum);

        } else if (checkresult.getResultCode() == -13) {
            //pin错误需要，输错数据+1
            nInputPinNum = securePreOperate.getInputPinNum(businessUserID + "pin");
            nInputPinNum = nInputPinNum + 1;
            securePreOperate.setInputPinNum(businessUserID + "pin", nInputPinNum);
            bCheckPin = "pin码错误";
        }
        return bCheckPin;
    }

    /**
     * 封装方法-证书公钥密流程
     */
    @Override
    public void envelopedData(final String businessUserID, final String businessCode, String contentEncryAlgorithm,
                              String encryKeyAlgorithm, final byte[] input, final String cert,
                              final ResultForShieldInterface rInterface) {
        LogHelper.e("打印入参-1-------》》", businessUserID);
        LogHelper.e("打印入参-2-------》》", businessCode);
        LogHelper.e("打印入参-3-------》》", contentEncryAlgorithm);
        LogHelper.e("打印入参-4-------》》", encryKeyAlgorithm);
        LogHelper.e("打印入参-5-------》》", input == null ? "null" : String.valueOf(input.length));
        LogHelper.e("打印入参-6-------》》", cert);
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithm);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithm);
        LogHelper.e("logs","进入封装数字证书密流程>>");
        if (businessUserID == null || businessUserID.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
        }else if (businessCode == null || businessCode.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResult);
        } else if (this.contentEncryAlgorithm != 201
                && this.contentEncryAlgorithm != 202) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：内容加密算法标识");
            rInterface.callback(netResult);

        } else if (this.encryKeyAlgorithm != 101
                && this.encryKeyAlgorithm != 102
                && this.encryKeyAlgorithm != 103) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密密钥加密算法标识");
            rInterface.callback(netResult);
        } else if (input == null) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
        } else if (cert == null || cert.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：X509证书");
            rInterface.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            // 声明全局变量供上层使用
            this.businessUserID = businessUserID;
            this.businessCode = businessCode;
            this.input = input;
            this.cert = cert;
            LogHelper.e("--------->>", "流程提示1");
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo failResult) {
                    rInterface.callback(failResult);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo successResult) {
                    if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                        Variables.CipherEquipmentID = businessUserID;
                    }
                    dismissRoundProcessDialog(context);
                    LogHelper.e("---P7数字信封封装方法------->>", "走P7数字信封封装流程");
                    byte[] CertX509 = Base64.decode(cert.getBytes(), Base64.NO_WRAP);
                    //  EncryptionUtil.getAutoCreateAESKey()定义了一个AES密钥
                    sig = EncryptionUtil.getAutoCreateAESKey();
                    symkey = sig.getBytes();
                    LogHelper.e("-----秘钥byte----->>", "开始封装数字信封" + symkey);
                    LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + SecurityServiceImplLocal.this.contentEncryAlgorithm);
                    LogHelper.e("-----对称全部入参3----->>", "开始封装数字信封" + input.length);
                    LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + SecurityServiceImplLocal.this.encryKeyAlgorithm);
                    byte[] pkcs7Envelope = securitySDKService.MakeP7EnvelopedData(SecurityServiceImplLocal.this.encryKeyAlgorithm, CertX509, SecurityServiceImplLocal.this.contentEncryAlgorithm, symkey, input);

                    if (pkcs7Envelope == null) {
                        netResult.setResultCode("-18");
                        netResult.setResultDesc("封装数字信封失败");
                        rInterface.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("0");
                        netResult.setResultDesc("成功");
                        netResult.setEnvelopedData(pkcs7Envelope);
                        rInterface.callback(netResult);
                        processFinish(context);
                    }

                }
            });

        }
    }

    /**
     * 拆封方法
     */
    @Override
    public void ParseP7EnvelopedData(final String businessUserID, final String businessCode, String envelopedData,
                                     final String displayFlag, final ResultForShieldInterface rInterface) {
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        LogHelper.e("logs","进入拆解数字证书流程>>");
        if (businessUserID == null || businessUserID.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
        }else if (businessCode == null || businessCode.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResult);
        } else if (envelopedData == null || "".equals(envelopedData)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            // 声明全局变量供上层使用
            this.businessUserID = businessUserID;
            this.businessCode = businessCode;
            this.pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);
            LogHelper.e("--------->>", "流程提示1");
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo failResult) {
                    rInterface.callback(failResult);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo successResult) {
                    if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                        Variables.CipherEquipmentID = businessUserID;
                    }

                    if ("".equals(displayFlag)) {//未传入PIN码,弹出输入PIN码页面
                        dismissRoundProcessDialog(context);
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    showNonTextRoundProcessDialog(contextFromInputPin);
                                    ParseP7EnvelopedData(pkcs7Envelope, inputPinActivityCallBackResultVo.getPin(), rInterface);
                                } else {
                                    NetResultVo netResultVo = returnResultasy(4, inputPinActivityCallBackResultVo.getResultDesc(), inputPinActivityCallBackResultVo.getResultCode(), null);
                                    rInterface.callback(netResultVo);
                                    processFinish(context);
                                }
                            }

                            @Override
                            public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {


                            }
                        });
                    } else {//验证PIN码逻辑
                        String displayFlagDecrest = securePreOperate.decrypt(displayFlag);
                        String isCheckPinResult = checkPin(displayFlagDecrest);
                        if ("0".equals(isCheckPinResult)) {
                            ParseP7EnvelopedData(pkcs7Envelope, displayFlagDecrest, rInterface);

                        } else if ("pin已锁".equals(isCheckPinResult)) {
                            netResult.setResultCode("-23");
                            netResult.setResultDesc("pin码已锁");
                            rInterface.callback(netResult);
                            processFinish(context);
                        } else {
                            netResult.setResultCode("-20");
                            netResult.setResultDesc("pin码错误");
                            rInterface.callback(netResult);
                            processFinish(context);
                        }
                    }
                }
            });

        }
    }

    /**
     * 签名方法
     */
    @Override
    public void signature(final byte[] signContent, final String businessUserID, final String businessCode,
                          String businessType, final String businessNo, final String displayFlag,
                          final String equipmentId, final String signStructType, String extend1,
                          final ResultForShieldInterface resultForShield) {
        netResult.setResultCode("-3");
        if (signContent.length == 0) {//签名原文不能为空
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
        } else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
        } else if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
        } else if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
        } else if (equipmentId.length() > 32 || equipmentId.length() == 0) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
        } else if (signStructType == null || signStructType.length() == 0) {
            netResult.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResult);

        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            signCertDownload = "";
            this.businessNo = businessNo;
            this.EquipmentID = equipmentId;
            com.renlelio.www.mobileshieldsdk.constant.Variables.BusinessCode = businessCode;
            com.renlelio.www.mobileshieldsdk.constant.Variables.businessUserID = businessUserID;
            this.signStructType = signStructType;
            AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
            CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");
            LogHelper.e("--------->>", "流程提示1");
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo failResult) {
                    resultForShield.callback(failResult);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo successResult) {
                    if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                        Variables.CipherEquipmentID = businessUserID;
                    }
                    if ("".equals(displayFlag)) {//未传入PIN码,弹出输入PIN码页面
                        String plateCode = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", plateCode);
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    netResult.setResultCode("-4");
                                    netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                    resultForShield.callback(netResult);
                                } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    //输入PIN耗时超过60秒视为签名超时
                                    long time = inputPinActivityCallBackResultVo.getTime();
                                    if (time >= 60000L) {
                                        netResult.setResultCode("-22");
                                        netResult.setResultDesc("签名超时");
                                        resultForShield.callback(netResult);
                                    } else {
                                        LogHelper.e("---签名方法------->>", "走签名流程");
                                        showNonTextRoundProcessDialog(contextFromInputPin);
                                        signatureDatas(inputPinActivityCallBackResultVo.getPin(), signContent,
                                                "1", resultForShield, contextFromInputPin);

                                    }
                                }
                            }

                            @Override
                            public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                            }
                        });
                    } else {//验证PIN码逻辑
                        String displayFlagDecrest = securePreOperate.decrypt(displayFlag);
                        String isCheckPinResult = checkPin(displayFlagDecrest);
                        if ("0".equals(isCheckPinResult)) {
                            showNonTextRoundProcessDialog(context);
                            signatureData(displayFlagDecrest, signContent, "1", resultForShield, context);

                        } else if ("pin已锁".equals(isCheckPinResult)) {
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

                }
            });
        }
    }
}
