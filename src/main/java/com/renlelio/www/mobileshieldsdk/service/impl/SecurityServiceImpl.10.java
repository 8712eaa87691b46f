package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.util.Arrays;

public class SecurityServiceImpl implements SecurityService {
    private static Context context;
    public static String appId = "";
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";

    private ViewService viewService;
    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private static SecurePreOperate securePreOperate;
    private static ServiceFactory serviceFactory;
    private String TAG = "SecurityServiceImpl";
    private String businessCode;
    private String businessUserID;

    /**
     * 数字签名使用方法
     *
     * @param businessUserID    业务用户标识
     * @param businessCode      业务编号
     * @param keyword        关键字
     * @param moveType          移动类型
     * @param searchOrder       搜索顺序
     * @param pdfBty            签章文件字节
     * @param fileType          签章文件类型
     * @param digestAlgorithm   摘要算法
     * @param signatureAlgorithm 签名算法
     * @param sealType          签章类型
     * @param moveSize          左右偏移
     * @param heightMoveSize    上下偏移
     * @param resultForShield   回调接口
     */
    @Override
    public void generateElectronicSign(String businessUserID, String businessCode, String keyword, String moveType, String searchOrder, byte[] pdfBty, String fileType,
                                       int digestAlgorithm, int signatureAlgorithm, String sealType,
                                       Integer moveSize, Integer heightMoveSize, ResultForShieldInterface resultForShield) {
        //返回结果
        final NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");//参数错误
        //检查参数：
        //1.业务用户标识
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //2.业务编号
        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //3.关键字
        if (keyword == null || keyword.equals("")) {
            netResultVo.setResultDesc("参数错误：关键字字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //4.移动类型
        if (moveType == null || moveType.equals("")) {
            netResultVo.setResultDesc("参数错误：移动类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //5.关键字查找顺序
        if (searchOrder == null || searchOrder.equals("")) {
            netResultVo.setResultDesc("参数错误：关键字查找顺序字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //6.签章文件
        if (pdfBty == null || pdfBty.length <= 0) {
            netResultVo.setResultDesc("参数错误：签章文件字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //7.签章文件类型
        if (fileType == null || fileType.equals("")) {
            netResultVo.setResultDesc("参数错误：文件类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //8.摘要算法
        if (digestAlgorithm < 0) {
            netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //9.签名算法
        if (signatureAlgorithm < 0) {
            netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //10.签章类型
        if (sealType == null || sealType.equals("")) {
            netResultVo.setResultDesc("参数错误：签章类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //11.左右偏移
        if (moveSize == null) {
            netResultVo.setResultDesc("参数错误：左右偏移字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //12.上下偏移
        if (heightMoveSize == null) {
            netResultVo.setResultDesc("参数错误：上下偏移字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(context);

        this.businessCode=businessCode;
        this.businessUserID=businessUserID;
        LogHelper.e("开始检测版本", "--->>");
        externalITFService.
                checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        externalITFService.
                                checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        resultForShield.callback(result);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                resultForShield.callback(result);
                                                processFinish(context);
                                            }

                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                final String platFormID = result.getPlatFormId();
                                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getFailResult(NetResultVo result) {
                                                        resultForShield.callback(result);
                                                        processFinish(context);
                                                    }

                                                    @Override
                                                    public void getSuccessResult(NetResultVo result) {
                                                        //从安全区获取签名证书
                                                        final String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
                                                        //bussinessQuery
                                                        if (null != signCert && !"".equals(signCert)) {
                                                            externalITFService.busQuery(businessCode,
                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getFailResult(NetResultVo result) {
                                                                            resultForShield.callback(result);
                                                                            processFinish(context);
                                                                        }

                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo result) {
                                                                            AlgFlag = result.getAlgFlag();
                                                                            CAFlag = result.getCAFlag();
                                                                            PubKeyType = result.getPubKeyType();
                                                                            LogHelper.e(TAG, "pdf签章，跳转输Pin页面>>");
                                                                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);

                                                                            dismissRoundProcessDialog(context);
                                                                            viewService.showHandwriteSignActivity(context, new HandwriteSignActivityInterface() {
                                                                                @Override
                                                                                public void callBackFail(Context contextFromInputPin, ElectronicSignResult electronicSignResult) {
                                                                                    netResultVo.setResultDesc("用户取消签名");
                                                                                    netResultVo.setResultCode("-4");
                                                                                    resultForShield.callback(netResultVo);
                                                                                    processFinish(context);
                                                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pdf签章失败（用户取消手写签名）", "pdf签章失败（用户取消手写签名）", "pdf签章失败（用户取消手写签名）");
                                                                                }

                                                                                @Override
                                                                                public void callBackSucess(final Context contextFromHandwriteSign, ElectronicSignResult electronicSignResult) {
                                                                                    final byte[] sealImgByte = electronicSignResult.getSealImg();
                                                                                    LogHelper.e("----签名图片--->>","----"+ Arrays.toString(sealImgByte));
                                                                                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                                        @Override
                                                                                        public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                                            //已经输入PIN，调用签名
                                                                                            String pinInput = inputPinActivityCallBackResultVo.getPin();
                                                                                            if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                                                                                //PIN输入成功
                                                                                                showNonTextRoundProcessDialog(contextFromInputPin);
                                                                                                externalITFService.genElectronicSignDigest(
                                                                                                        businessCode,
                                                                                                        platFormID,
                                                                                                        keyword,
                                                                                                        moveType,
                                                                                                        searchOrder,
                                                                                                        pdfBty,
                                                                                                        fileType,
                                                                                                        signCert,
                                                                                                        digestAlgorithm,
                                                                                                        sealType,
                                                                                                        sealImgByte,
                                                                                                        moveSize,
                                                                                                        heightMoveSize,
                                                                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                            @Override
                                                                                                            public void getFailResult(NetResultVo result) {
                                                                                                                resultForShield.callback(result);
                                                                                                                processFinish(contextFromInputPin);

                                                                                                            }

                                                                                                            @Override
                                                                                                            public void getSuccessResult(NetResultVo result) {
                                                                                                                String signUniqueId = result.getSignUniqueId();
                                                                                                                String fileUniqueId = result.getFileUniqueId();
                                                                                                                String signDigestData = result.getSignDigestData();
                                                                                                                if (signDigestData!=null && !signDigestData.equals("")){
                                                                                                                    int certAlg = 101;
                                                                                                                    int hashAlg = 2;
                                                                                                                    byte[] base64Decode = Base64.decode(signDigestData, Base64.NO_WRAP);
                                                                                                                    byte[] clientSignData = securitySDKService.signature(certAlg, hashAlg, base64Decode, pinInput, businessUserID, "bare_sign"+"bare_sign", "");
                                                                                                                    //提交客户端签名值，生成电子签章
                                                                                                                    externalITFService.genElectronicSign(
                                                                                                                            businessCode,
                                                                                                                            platFormID,
                                                                                                                            signUniqueId,
                                                                                                                            fileUniqueId,
                                                                                                                            digestAlgorithm,
                                                                                                                            signatureAlgorithm,
                                                                                                                            clientSignData,
                                                                                                                            new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                                @Override
                                                                                                                                public void getFailResult(NetResultVo result) {
                                                                                                                                    resultForShield.callback(result);
                                                                                                                                    processFinish(contextFromInputPin);

                                                                                                                                }

                                                                                                                                @Override
                                                                                                                                public void getSuccessResult(NetResultVo result) {
                                                                                                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "pdf签名成功", "pdf签名成功", "pdf签名成功");

                                                                                                                                    resultForShield.callback(result);
                                                                                                                                    processFinish(contextFromInputPin);
                                                                                                                                }
                                                                                                                            });
                                                                                                                }

                                                                                                            }
                                                                                                        });
                                                                                            } else {
                                                                                                netResultVo.setResultDesc("pin输入出错");
                                                                                                netResultVo.setResultCode("-4");
                                                                                                resultForShield.callback(netResultVo);
                                                                                                processFinish(context);
                                                                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pin输入出错", "pin输入出错", "pin输入出错");
                                                                                            }

                                                                                        }

                                                                                        @Override
                                                                                        public void callBackFail(Context contextFromHandwriteSign, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                                            netResultVo.setResultDesc("用户取消输入pin");
                                                                                            netResultVo.setResultCode("-4");
                                                                                            resultForShield.callback(netResultVo);
                                                                                            processFinish(context);
                                                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pdf签章失败（用户取消输入pin）", "pdf签章失败（用户取消输入pin）", "pdf签章失败（用户取消输入pin）");
                                                                                        }
                                                                                    });
                                                                                }
                                                                            });
                                                                        }
                                                                    });
                                                        } else {
                                                            netResultVo.setResultDesc("证书不存在");
                                                            netResultVo.setResultCode("-6");
                                                            resultForShield.callback(netResultVo);
                                                            processFinish(context);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                    }
                });
    }
}
