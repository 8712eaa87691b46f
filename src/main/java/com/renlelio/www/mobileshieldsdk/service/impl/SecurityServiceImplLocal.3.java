package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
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

    private static SecurePreOperate securePreOperate = null;
    private static Context context = null;
    private byte[] input;//待处理数据
    private byte[] signContentByte;//待签名内容
    private String businessUserID;//业务用户标识
    private String businessCode;//业务编号
    private String signCertDownload = "";//留空
    private String businessNo;//业务流水号字段
    private String signStructType;
    private int algorithm;//算法标识
    private int encryptFlag;//加密标识
    private byte[] asyKey;//非对称加密公钥或证书
    private ViewService viewService;
    private ExternalITFService externalITFService;
    private NetResultVo netResult;
    public static String AlgFlag = "";
    public static String CAFlag = "";


    @Override
    public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, final String pin, final ResultForShieldInterface resultForShield) {
        netResult.setResultCode("-3");
        if (signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (algorithm == 0) {
            netResult.setResultDesc("杂凑算法字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        signCertDownload = "";
        signContentByte = signContentHash;
        this.businessNo = businessNo;
        Variables.BusinessCode = businessCode;//为本地加密时的应用ID赋值
        Variables.businessUserID = businessUserID;
        signStructType = "";
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");
        LogHelper.e("--------->>", "流程提示2");
        //登录安全盾
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                //移动密钥设备标识
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        if ("".equals(pin)) {
                            dismissRoundProcessDialog(context);
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                @Override
                                public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                    if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                        netResult.setResultCode("-4");
                                        netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                        resultForShield.callback(netResult);
                                    } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                        if (inputPinActivityCallBackResultVo.getTime() >= 60000L) {
                                            netResult.setResultCode("-22");
                                            netResult.setResultDesc("签名超时");
                                            resultForShield.callback(netResult);
                                        } else {
                                            //输入PIN码后开始签名流程
                                            LogHelper.e("---签名方法------->>", "走签名流程");
                                            showNonTextRoundProcessDialog(contextFromInputPin);
                                            signatureData(inputPinActivityCallBackResultVo.getPin(), signContentHash, "2", resultForShield, contextFromInputPin);
                                        }
                                    }
                                }

                                @Override
                                public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                }
                            });
                        } else {
                            dismissRoundProcessDialog(context);
                            String decryptPin = securePreOperate.decrypt(pin);
                            String checkResult = checkPin(decryptPin);
                            if ("0".equals(checkResult)) {
                                //开始签名流程
                                showNonTextRoundProcessDialog(context);
                                signatureData(decryptPin, signContentHash, "2", resultForShield, context);
                            } else if ("pin已锁".equals(checkResult)) {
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
        });

    }


    /**
     * 本地加密接口
     *
     * @param businessUserID 业务用户标识
     * @param businessCode   业务编号
     * @param algorithm      算法标识
     * @param encryptFlag    加密标识
     * @param asyKey         非对称加密公钥或证书
     * @param input          需要加密的数据
     */
    @Override
    public void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryptFlag, byte[] asyKey, byte[] input, ResultForShieldInterface cInterface) {

        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        this.encryptFlag = encryptFlag;
        this.asyKey = asyKey;
        this.input = input;

        LogHelper.e("logs", "进入非对称加密流程>>");
        asyCheckParams(1, input, cInterface, "");
    }

    /**
     * 本地解密接口
     *
     * @param businessUserID 业务用户标识
     * @param businessCode   业务编号
     * @param algorithm      算法标识
     * @param encryptData    需要解密的数据
     * @param pin            用户pin
     */
    @Override
    public void asyDecrypt(String businessUserID, String businessCode, int algorithm, byte[] encryptData, String pin, ResultForShieldInterface cInterface) {
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        this.input = encryptData;

        LogHelper.e("logs", "进入非对称解密流程>>");
        asyCheckParams(2, encryptData, cInterface, pin);
    }

    /*
    * 前置非对称加解密参数判断
    * */
    private void asyCheckParams(final int flag, byte[] input, final ResultForShieldInterface cInterface, final String pin) {
        NetResultVo netResultVo;
        //判断各个参数
        if (businessUserID == null || businessUserID.equals("")) {
            String resultDescribe = "参数错误：业务用户标识字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }

        if (businessCode == null || businessCode.equals("")) {
            String resultDescribe = "参数错误：业务编号字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        if (algorithm != 101 &&
                algorithm != 103) {

            String resultDescribe = "参数错误：算法标识字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        if (flag == 1 && (encryptFlag != 1 &&
                encryptFlag != 2)) {
            String resultDescribe = "参数错误：加密标识字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
            String resultDescribe = "参数错误：公钥/证书字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        if (flag == 1 && (input == null || input.length == 0)) {
            String resultDescribe = "参数错误：待处理字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        /*
        * 登录
        * */
        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getFailResult(NetResultVo result) {
                cInterface.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {

                //移动密钥设备标识
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                /*
        * 校验平台标识
        * */
                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        cInterface.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        if (flag == 1) {
                            encrypt(context, 1, cInterface);
                        } else if (flag == 2) {
                            if ("".equals(pin)) {
                                //存一个businessUserID的intent
                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                    @Override
                                    public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                        LogHelper.e("---非对称加解密方法------->>", "走非对称加解密流程");
                                        showNonTextRoundProcessDialog(contextFromInputPin);
                                        decrypt(contextFromInputPin, inputPinActivityCallBackResultVo.getPin(), 2, cInterface);

                                    }

                                    @Override
                                    public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                    }
                                });
                            } else {
                                String decryptPin = securePreOperate.decrypt(pin);
                                String checkResult = checkPin(decryptPin);
                                if ("0".equals(checkResult)) {
                                    //开始解密流程
                                    showNonTextRoundProcessDialog(context);
                                    decrypt(context, decryptPin, 2, cInterface);
                                } else if ("pin已锁".equals(checkResult)) {
                                    netResult.setResultCode("-23");
                                    netResult.setResultDesc("pin码已锁");
                                    cInterface.callback(netResult);
                                    processFinish(context);
                                } else {
                                    netResult.setResultCode("-20");
                                    netResult.setResultDesc("pin码错误");

                                    cInterface.callback(netResult);
                                    processFinish(context);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

}
