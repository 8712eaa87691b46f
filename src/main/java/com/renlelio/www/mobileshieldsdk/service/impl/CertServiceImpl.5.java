package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService {

    private ViewService viewService = null;
    private ExternalITFService externalITFService = null;
    private SecuritySDKService securitySDKService = null;

    private String SignCertCn;//签名证书序列号
    private String startDate;//证书更新开始时间
    private String endDate;//证书更新结束时间

    private String businessCode;
    private String businessUserID;

    private static Context context;
    public static SecurePreOperate securePreOperate;

    @Override
    public void extendCertDate(final String businessUserID,final String businessCode, String startDate, String endDate, final String pin, final ResultForShieldInterface rInterface) {

        if(businessUserID == null || businessUserID.equals("")){
            NetResultVo netResultVo = returnResult("参数错误：业务用户标识字段不正确","-3");
            rInterface.callback(netResultVo);
            return;
        }

        if(businessCode == null || businessCode.equals("")){
            NetResultVo netResultVo = returnResult("参数错误：业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(CertServiceImpl.context);

        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.startDate = startDate;
        this.endDate = endDate;

        //1检测SDK版本
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo result) {
                LogHelper.e("---checkSdkVersion---->>","1");
                rInterface.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                LogHelper.e("---checkSdkVersion---->>","2");
                //2检测SDK初始化情况
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        LogHelper.e("---checkInitSDK---->>","1");

                        rInterface.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("---checkInitSDK---->>","2");
                        //3检查平台授权码
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo result) { // 如果查询失败
                                LogHelper.e("-----checkPlatCodeForApplyCert-->>","1");
                                rInterface.callback(result);
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) { // 如果查询成功
                                LogHelper.e("----checkPlatCodeForApplyCert--->>","2");
                                //4用户登录
                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        rInterface.callback(result);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo result) { // 登录成功
                                        //5业务查询
                                        externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getFailResult(NetResultVo result) { // 业务查询失败
                                                rInterface.callback(result);
                                                processFinish(context);
                                            }

                                            @Override
                                            public void getSuccessResult(NetResultVo result) { // 业务查询成功
                                                LogHelper.e("---取出的证书-入参1->>",Variables.appId+"....");
                                                LogHelper.e("---取出的证书-入参2->>",businessUserID+"....");
                                                //检查证书是否存在
                                                String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                LogHelper.e("---取出的证书-->>",cert+"....");
                                                String applyNum = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
                                                String applyNumUpdate = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNumUpdate");
                                                String realTimeFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                if (cert == null || "".equals(cert)) {
                                                    NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                    return;
                                                }
                                                if ("1002".equals(realTimeFlag) && (applyNum != null && !"".equals(applyNum) || applyNumUpdate != null && !"".equals(applyNumUpdate))) {
                                                    NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                    return;
                                                }
                                                CertInfo certInfo = securitySDKService.analysisCert(cert.getBytes());
                                                if (certInfo == null) {
                                                    NetResultVo netResultVo = returnResult("系统异常", "-4");
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                    return;
                                                }
                                                SignCertCn = certInfo.getCertSN();

                                                //6更新证书
                                                if ("".equals(pin)) {

                                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                                    // 算法标识：01 对应 101，02 对应 103
                                                    int algFalg = 0;
                                                    if ("01".equals(result.getAlgFlag())) {
                                                        algFalg = 101;
                                                    } else if ("02".equals(result.getAlgFlag())) {
                                                        algFalg = 103;
                                                    }
                                                    externalITFService.extendCertMethod(businessCode, businessUserID, "", startDate, endDate, realTimeFlag, algFalg, result.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo result) {
                                                            if ("1001".equals(realTimeFlag)) { // 实时证书发放的情况
                                                                dismissRoundProcessDialog(context);
                                                                externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo result) {

                                                                        //暂无需操作
                                                                    }

                                                                    @Override
                                                                    public void getFailResult(NetResultVo result) {

                                                                        //暂无需操作

                                                                    }
                                                                });
                                                                //不回调任何证书信息
                                                                result.setCertID(null);
                                                                result.setSignCert(null);
                                                                result.setEncCert(null);
                                                                rInterface.callback(result);
                                                            } else {
                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                    @Override
                                                                    public void reviewActivityCallBack() {
                                                                        rInterface.callback(result);
                                                                        dismissRoundProcessDialog(context);
                                                                    }
                                                                });

                                                            }

                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo result) {

                                                            rInterface.callback(result);
                                                            dismissRoundProcessDialog(context);
                                                        }
                                                    });

                                                } else {
                                                    NetResultVo netResultVo1 = checkPin(pin);
                                                    if ("0".equals(netResultVo1.getResultCode())) {
                                                        int algFalg = 0;
                                                        if ("01".equals(result.getAlgFlag())) {
                                                            algFalg = 101;
                                                        } else if ("02".equals(result.getAlgFlag())) {
                                                            algFalg = 103;
                                                        }
                                                        externalITFService.extendCertMethod(businessCode, businessUserID, pin, startDate, endDate, realTimeFlag, algFalg, result.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo result) {
                                                                if ("1001".equals(realTimeFlag)) { // 实时证书发放的情况

                                                                    externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo result) {

                                                                            //暂无需操作
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo result) {
                                                                            //暂无需操作
                                                                        }
                                                                    });

                                                                    //不回调任何证书信息
                                                                    result.setCertID(null);
                                                                    result.setSignCert(null);
                                                                    result.setEncCert(null);
                                                                    rInterface.callback(result);
                                                                } else {
                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                        @Override
                                                                        public void reviewActivityCallBack() {
                                                                            rInterface.callback(result);
                                                                            processFinish(context);
                                                                        }
                                                                    });

                                                                }

                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo result) {
                                                                rInterface.callback(result);
                                                                processFinish(context);
                                                            }
                                                        });
                                                    } else {
                                                        rInterface.callback(netResultVo1);
                                                        processFinish(context);
                                                    }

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
        });
    }
}
