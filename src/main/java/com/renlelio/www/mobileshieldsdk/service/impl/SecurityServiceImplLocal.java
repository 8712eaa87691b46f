package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService {

	private String TAG = "SecurityServiceImpl";

    private NetResultVo netResult;

    private String operateFlag;

    public static String appId = "";
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = ""; //公钥类型

    private String signCertDownload = "";

    private static SignatureResultVo signatureResultVo;

    private static AsyResultVo asyResultVo;

    private static DigestResultVo abstractResultVo;// 摘要

    private static SignatureByHashResultVo signatureByHashResultVo;// 摘要签名

    private static AsyEncAndDecResultVo asyEncAndDecResultVo;// 非对称加密和解密

    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;

    private static SecurityService securityServiceImpl;

    private static ActivtyManager activtyManager;

    private static ServiceFactory serviceFactory;

    private String netSwitch = ConstantPartOfURL.net_switch;

    private String viewSwitch = ConstantPartOfURL.view_switch;

    private String sdkSwitch = ConstantPartOfURL.sdk_switch;

    private ExternalITFService externalITFService;

    private ViewService viewService;

    private SecuritySDKService securitySDKService;

    private int algorithm;// 算法标识
    private String signStructType; // 签名结构标识

    private int encryptFlag;// 是否加密标识
    private int encryKeyAlgorithm;// 加密密钥算法
    private int contentEncryAlgorithm;// 加密内容算法
    private String cert;
    private int cacheTime;

    private String businessUserID;

    private String businessCode;

    private String EquipmentID;//设备号

    private String handlerResult = "0";// 手机盾签名结果

    private String handlerDesc = "";// 签名结果描述

    private String handlerInput = "input is null";// 签名入参

    private String handlerOutput = "output is null";// 签名出参

    private String userCode;

    private String oldPin;

    private String newPin;

    private String sig;

    private String mServiceTime;

    private String containerId;
    
    private String businessNo;
    
    private String applyNum;

    private byte[] pkcs7Envelope;

    private String envelopedData;

    private byte[] signContentByte;

    private byte[] sign;

    private byte[] asyKey; // 非对称用

    private static Context context;


    private String userName;// 姓名

    private int errorNum;// 错误次数

    private byte[] input;

    private EntVo entVo;

    private UserVo userVo;

    private ResultVo checkresult;

    private static byte[] enpassWord = null;

    private static byte[] depassWord = null;

    private static SecurePreOperate securePreOperate;


    private Context resetPinContext = null;
    private long oneMinBefore = 0;
    private long oneMinAfter = 0;
    private long lockPinTime = 0;// 锁定的时间
    private byte[] symkey;

    // Message 1009 re-runs the SDK initialization check
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1009:
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("-----business-1---->>", "test" + Variables.BusinessCode);
                            LogHelper.e("-----business-2---->>", "test" + Variables.businessUserID);
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    private SecurityServiceImplLocal() {
        serviceFactory = ServiceFactoryImpl.getInstance(context);

        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        viewService = serviceFactory.getViewService(viewSwitch);
        netResult = new NetResultVo();


    }

    public static SecurityService getInstance(Context cx) {
        context = cx;
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImplLocal();
            securePreOperate = new SecurePreOperate(cx);
        }
        if (activtyManager == null) {
            activtyManager = ActivtyManager.getInstance();
        }
        return securityServiceImpl;
    }

    public static SecurityService getInstance() {
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImplLocal();
            return securityServiceImpl;
        }
        return securityServiceImpl;
    }

    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

    public void showRoundProcessDialog(Context cx) {
        roundProcessDialogloding.showRoundProcessDialog(cx);
    }

    public void showNonTextRoundProcessDialog(Context cx) {
        roundProcessDialogloding.showRoundProcessDialogloading(cx);
    }

    public void dismissRoundProcessDialog(Context cx) {
        roundProcessDialogloding.dissmissProcessDialog(cx);
    }

    private void processFinish(Context parentContext) {
        dismissRoundProcessDialog(parentContext);
        activtyManager.finishAllActivity();
    }


    public NetResultVo returnResultasy(int flag, String resultDescribe, String ResultCode, byte[] output) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(ResultCode);
        netResultVo.setResultDesc(resultDescribe);
        if (output == null || output.length != 0) {
            LogHelper.e(TAG, "加密成功------->>");
            if (flag == 1) {
                netResultVo.setEncData(output);
            } else if (flag == 2) {
                netResultVo.setDecData(output);
            }
        } else {
            if (flag == 1) {
                LogHelper.e(TAG, "加密失败------->>");
            }
        }
        return netResultVo;
    }

    private NetResultVo returnResult(String resultDesc, String ResultCode, byte[] encData) {
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultDesc(resultDesc);
        resultVo.setResultCode(ResultCode);
        resultVo.setEncData(encData);
        return resultVo;
    }

    @Override
    public void signature(final byte[] signContent, final String businessUserID,final String businessCode,
                          final String businessType, final String businessNo,String pin,
                          final String signStructType, final ResultForShieldInterface resultForShield) {

        netResult.setResultCode("-3");
        if (signContent.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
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
        if (businessNo.length() > 32  || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }

        showNonTextRoundProcessDialog(context);

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        signCertDownload = "";
        this.businessNo = businessNo;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID+"LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID+"LocalCAFlag");

        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getSuccessResult(NetResultVo result) {


                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                //相关检查
                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                if ("".equals(pin)) {
                                    dismissRoundProcessDialog(context);
                                    //弹出PIN码输入框

                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                        @Override
                                        public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                            if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                                netResult.setResultCode("-4");
                                                netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                                resultForShield.callback(netResult);
                                            } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                                if (inputPinActivityCallBackResultVo.getTime() >= 60 * 1000L) {
                                                    netResult.setResultCode("-22");
                                                    netResult.setResultDesc("签名超时");
                                                    resultForShield.callback(netResult);
                                                } else {
                                                    LogHelper.e("---签名方法------->>", "走签名流程");
                                                    showNonTextRoundProcessDialog(contextFromInputPin);
                                                    signatureData(inputPinActivityCallBackResultVo.getPin(), signContent,"1", resultForShield, contextFromInputPin);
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
                                        showNonTextRoundProcessDialog(context);
                                        signatureData(decryptPin, signContent, "1", resultForShield, context);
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

                            @Override
                            public void getFailResult(NetResultVo result) {
                                resultForShield.callback(result);
                                processFinish(context);
                            }
                        }
                );
            }


            @Override
            public void getFailResult(NetResultVo result) {

                resultForShield.callback(result);
                processFinish(context);
                return;
            }
        });

    }

}
