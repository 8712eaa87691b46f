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

public class SecurityServiceImpl implements SecurityService {


    private static Context context;
    private static SecurityService securityServiceImpl;
    private static ActivtyManager activtyManager;
    private static SecurePreOperate securePreOperate;
    private static ServiceFactory serviceFactory;
    private static SignatureResultVo signatureResultVo;
    private static SignatureByHashResultVo signatureByHashResultVo;
    private static AsyResultVo asyResultVo;
    private static AsyEncAndDecResultVo asyEncAndDecResultVo;
    private static DigestResultVo abstractResultVo;
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    private SecuritySDKService securitySDKService;
    private ViewService viewService;
    private UserVo userVo;
    private EntVo entVo;
    private String oldPin;
    private String newPin;
    private NetResultVo netResult;
    private ResultVo checkresult;

    public static String appId = ""; //应用id

    public static String AlgFlag = "";//签名算法
    public static String CAFlag = "";//CA证书标识
    public static String PubKeyType = ""; //公钥模(密钥)长

    private int algorithm;
    private String userCode;
    private String userName;
    private String applyNum;
    private String sig;
    private String signCertDownload = "";
    private byte[] sign;
    // 第一类加解密
    private byte[] asyKey;  //非对称公钥
    private byte[] input;   //待加密明文
    private String cert;
    private String mServiceTime;
    private byte[] pkcs7Envelope;

    private byte[] symkey;   //对称密钥
    private String EquipmentID;
    private int cacheTime;//PIN码缓存时间
    private int encryptFlag;//加密标志
    private int errorNum;
    private String operateFlag;   //操作标志
    // 第二类加解密
    private String businessUserID;  //业务用户标识
    private String businessCode;  //业务编号
    private int contentEncryAlgorithm;  //对称加密算法
    private int encryKeyAlgorithm;  //密钥加密算法id

    private String envelopedData; // 数字信封

    private static byte[] enpassWord = null; //旧口令
    private static  byte[] depassWord = null; //新口令

    private Context resetPinContext; //重置口令的上下文环境

    private String businessNo; //业务交易流水号

    private String containerId; // 容器Id

    private byte[] signContentByte;  //待签名信息 类型：byte[]

    private String TAG = "SecurityServiceImpl";

    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;

    private String handlerResult = "0";

    private String handlerDesc = "";

    private String handlerInput = "input is null";

    private String handlerOutput = "output is null";

    private String signStructType = "";  //签名值类型
    private long oneMinBefore = 0L;
    private long oneMinAfter = 0L;
    private long lockPinTime = 0L;  //记录锁PIN码的时间

    /**
     * 记录用户行为日志
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1009://记录日志
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            // 记录用户行为日志
                            LogHelper.e("-----business-1---->>", "test" + Variables.BusinessCode);
                            LogHelper.e("-----business-2---->>", "test" + Variables.businessUserID);
                            // 调用业务日志
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                    Variables.processName, handlerResult,
                                    "", handlerInput, handlerOutput, handlerDesc);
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
    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;
    private ExternalITFService externalITFService;

    /**
     * 初始化
     */
    private SecurityServiceImpl() {
        serviceFactory = ServiceFactoryImpl.getInstance(context);
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        viewService = serviceFactory.getViewService(viewSwitch);
        netResult = new NetResultVo();
    }

    /**
     * Function： 获得SecurityServicImp 实例对象
     *
     * @return securityServiceImpl
     */
    public static SecurityService getInstance(Context cx) {
        context = cx;
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImpl();
            securePreOperate = new SecurePreOperate(cx);
        }
        if (activtyManager == null) {
            activtyManager = ActivtyManager.getInstance();
        }
        return securityServiceImpl;
    }

    /**
     * 获得单例对象
     */
    public static SecurityService getInstance() {

        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImpl();
        }
        return securityServiceImpl;
    }

    /**
     * Function：表示正在加载对话框，防止页面点击
     */
    public void showRoundProcessDialog(Context cx) {
        roundProcessDialogloding.showRoundProcessDialog(cx);
    }

    /**
     * Function：不带文字提示框
     */
    public void showNonTextRoundProcessDialog(Context cx) {
        roundProcessDialogloding.showRoundProcessDialogloading(cx);
    }

    /**
     * Function：关闭加载对话框
     */
    public void dismissRoundProcessDialog(Context cx) {
        roundProcessDialogloding.dissmissProcessDialog(cx);
    }

    /**
     * Function：进程结束，关闭所有活动
     *
     * @param parentContext ：所有页面的跳入的上下文环境
     */
    private void processFinish(Context parentContext) {
        // 进程结束，关闭对话框
        dismissRoundProcessDialog(parentContext);
        // 销毁所有存留的页面
        activtyManager.finishAllActivity();
    }


    /**
     * Function：处理非对称加密，非对称加密时带返回值的，为了统一处理，将返回结果存入NetResultVO对象
     */
    public NetResultVo returnResultasy(int flag, String resultDescribe, String ResultCode, byte[] output) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(ResultCode);
        netResultVo.setResultDesc(resultDescribe);

        if (output != null && output.length == 0) {
            if (flag == 1) {
                LogHelper.e(TAG, "加密失败------->>");
            }
        } else {
            LogHelper.e(TAG, "加密成功------->>");
            if (flag == 1) {
                netResultVo.setEncData(output);
            } else if (flag == 2) {
                netResultVo.setDecData(output);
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


    /**
     * Function：实现签名
     */
    @Override
    public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, final String businessNo,
                          final String pin, String signStructType, final ResultForShieldInterface resultForShield) {
        netResult.setResultCode("-3");
        if (signContent.length == 0) {

            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
        } else if (businessUserID.length() > 32 || businessUserID.length() <= 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
        } else if (businessCode.length() > 10 || businessCode.length() <= 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
        } else if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
        } else if ((businessNo.length() > 32 || businessNo.length() <= 0)) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
        }
        else {

            showNonTextRoundProcessDialog(context);

            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            signCertDownload = "";

            this.businessNo = businessNo;

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;

            this.signStructType = signStructType;

            LogHelper.e("--------->>", "流程提示1");

            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo result) {
                    // 签名失败
                    resultForShield.callback(result);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo result) {
                    LogHelper.e("-----检测sdk版本号---->>", "成功");
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("-----初始化sdk---->>", "成功");
                            externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    // 检测平台账号
                                    LogHelper.e("----检测平台账号---->>", "成功");
                                    externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo result) {
                                            // 用户登录
                                            //获取证书
                                            LogHelper.e("----鉴权---->>", "成功");
                                            LogHelper.e("----获取证书1---->>", "成功");
                                            // 把业务的operateFlag传入变量
                                            operateFlag = result.getOperateFlag();
                                            signaturepart(signContent, "1",  pin,  resultForShield);
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo result) {
                                            // 签名失败
                                            resultForShield.callback(result);
                                            processFinish(context);
                                        }
                                    });
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    resultForShield.callback(result);
                                    LogHelper.e("----检测平台账号---->>", "失败");
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            // 签名失败
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                }
            });
        }
    }
}
