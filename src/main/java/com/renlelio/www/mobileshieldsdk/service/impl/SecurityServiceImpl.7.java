package com.renlelio.www.mobileshieldsdk.service.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {
    private ExternalITFService externalITFService;
    private String userCode;
    private String userName;
    private String businessUserID;
    private String businessCode;
    private String EquipmentID;
    private String businessNo;
    private byte[] signContentByte;
    private String envelopedData;
    private NetResultVo netResult;
    private UserVo userVo;
    private EntVo entVo;
    private byte[] pkcs7Envelope;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private String operateFlag;
    private String TAG = "SecurityServiceImpl";
    private String signCertDownload = "";
    private String signStructType = "";
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    private String mServiceTime;
    @SuppressLint("StaticFieldLeak")
    private static SecurePreOperate securePreOperate;

    @Override
    public void ParseP7EnvelopedData(final String businessUserID, final String businessCode, final String envelopedData, String svs_pin, final ResultForShieldInterface rInterface) {
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.envelopedData = envelopedData;
        LogHelper.e("logs", "进入拆解数字证书流程>>");
        if (businessUserID != null && !businessUserID.equals("")) {
            if (businessCode == null || businessCode.equals("")) {
                netResult.setResultCode("-3");
                netResult.setResultDesc("参数错误：业务编号字段不正确");
                rInterface.callback(netResult);
            } else if (envelopedData == null || "".equals(envelopedData)) {
                netResult.setResultCode("-3");
                netResult.setResultDesc("参数错误：加密内容");
                rInterface.callback(netResult);
            } else {
                this.businessUserID = businessUserID;
                this.businessCode = businessCode;
                pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);
                LogHelper.e(TAG,"参数检验通过，开始初始化>>");
                showNonTextRoundProcessDialog(context);
                externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        rInterface.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("-----检测sdk版本号---->>","成功");
                        externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                LogHelper.e("-----sdk初始化---->>","成功");
                                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        LogHelper.e("-----检测平台账号---->>","成功");
                                        externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                userCode = result.getUserCode();
                                                userName = result.getUserName();
                                                mServiceTime = result.getSystemTime();
                                                externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo result) {
                                                        LogHelper.e("----业务资料查询接口---->>","成功");
                                                        AlgFlag = result.getAlgFlag();
                                                        CAFlag = result.getCAFlag();
                                                        PubKeyType = result.getPubKeyType();
                                                        asypart(4,rInterface,svs_pin);
                                                    }
                                                    @Override
                                                    public void getFailResult(NetResultVo result) {
                                                        rInterface.callback(result);
                                                        processFinish(context);
                                                    }
                                                });
                                            }
                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                rInterface.callback(result);
                                                processFinish(context);
                                            }
                                        });
                                    }
                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        rInterface.callback(result);
                                        processFinish(context);
                                    }
                                });
                            }
                            @Override
                            public void getFailResult(NetResultVo result) {
                                rInterface.callback(result);
                                processFinish(context);
                            }
                        });
                    }
                });

            }
        } else {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
        }
    }

    @Override
    public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String equipmentID, String signStructType, String extend1, ResultForShieldInterface resultForShield) {
        netResult.setResultCode("-3");
        if (signContent.length == 0) {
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
        } else if (equipmentID.length() > 32 || equipmentID.length() == 0) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
        } else if (signStructType == null || signStructType.length() == 0) {
            netResult.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            signCertDownload = "";
            this.businessNo = businessNo;
            this.EquipmentID = equipmentID;
            this.signStructType = signStructType;
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            LogHelper.e("--------->>","流程提示1");
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo result) {
                    externalITFService.getContainerIDByEquipmentID(equipmentID, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", result.getContainerId());
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentID, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    operateFlag = result.getOperateFlag();
                                    userVo = result.getUserInfoVo();
                                    entVo = result.getEntInfoVo();
                                    signaturepart(signContent, "1", pin, result, resultForShield);
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    resultForShield.callback(result);
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo result) {
                    resultForShield.callback(result);
                    processFinish(context);
                }
            });

        }

    }

    @Override
    public void signatureByHash(final byte[] signContentHash, final int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String equipmentID, String signStructType, String extend1, final ResultForShieldInterface resultForShield) {
        netResult.setResultCode("-3");
        if (signContentHash == null || signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
        } else if (algorithm == 0) {
            netResult.setResultDesc("杂凑算法字段不正确");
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
        } else if (equipmentID == null || equipmentID.length() > 32 || equipmentID.equals("")) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
        } else if (signStructType == null || signStructType.equals("")) {
            netResult.setResultDesc("签名值结构字段不正确");
            resultForShield.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            signCertDownload = "";
            this.signContentByte = signContentHash;
            this.signStructType = signStructType;
            this.businessNo = businessNo;
            this.EquipmentID = equipmentID;
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo result) {
                    externalITFService.getContainerIDByEquipmentID(equipmentID, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", result.getContainerId());
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentID, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    operateFlag = result.getOperateFlag();
                                    userVo = result.getUserInfoVo();
                                    entVo = result.getEntInfoVo();
                                    signaturepart(signContentHash, "2", pin, result, resultForShield);
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    resultForShield.callback(result);
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo result) {
                    resultForShield.callback(result);
                    processFinish(context);
                }
            });

        }
    }

}
