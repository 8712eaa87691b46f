package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

import java.net.URLDecoder;

public class CertServiceImpl implements CertService {

    private static Context context;                            //  调用该SDK的Activity的Context
    private String FLAG;                                     //  签发类型标记
    private String AlgFlag;                                  //  算法标记
    private NetResultVo netResultVo;
    public static SecurePreOperate securePreOperate;
    private String businessCode;                             //  业务编码
    private String businessUserID;                           //  用户标识
    private String SignCertSn;                          //   签名证书Sn
    private int month;                                  //   证书期限
    private String startDate;                           //   起始日期

    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;

    public void checkCertReissue(final String pin, final ResultForShieldInterface resultForShield) {
        LogHelper.e("--进入-checkCertReissue--success->>","补办");
        SystemInfoUtil system = new SystemInfoUtil(context);
        String IMEI = system.getIMEI();
        externalITFService.checkCertReissue(businessCode, businessUserID, IMEI, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                if ("0".equals(netResultVo.getResultCode())){
                    LogHelper.e("---checkCertReissue--success->>","补办");
                    //保存返回的用户信息
                    Variables.city = netResultVo.getCity();
                    Variables.Province = URLDecoder.decode(netResultVo.getProvince());
                    Variables.UserEmail = netResultVo.getUserEmail();
                    Variables.UserMobile = netResultVo.getUserMobile();
                    Variables.UserName = URLDecoder.decode(netResultVo.getUserName());
                    Variables.unitname = URLDecoder.decode(netResultVo.getUnit());
                    Variables.userorg = URLDecoder.decode(netResultVo.getOrg());
                    Variables.Sex = netResultVo.getSex();
                    Variables.CountryName = netResultVo.getCountryName();
                    Variables.Zip = netResultVo.getZip();
                    Variables.Adress = URLDecoder.decode(netResultVo.getAdress());
                    Variables.SignCertSn = netResultVo.getSignCertSn();
                    Variables.EncCertSn = netResultVo.getEncCertSn();
                    Variables.Extend1 = netResultVo.getExtend1();
                    Variables.Extend2 = netResultVo.getExtend2();
                    Variables.Extend3 = netResultVo.getExtend3();
                    Variables.Extend4 = netResultVo.getExtend4();
                    Variables.Extend5 = netResultVo.getExtend5();
                    externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            LogHelper.e("---bussQueryForAuth--success->>","补办");
                            if ("".equals(pin)) {
                                dismissRoundProcessDialog(context);
                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                    @Override
                                    public void SetPinDialogActivityCallBack(final Context contextFromSetPin, final String pinFromSetPin) {
                                        showNonTextRoundProcessDialog(contextFromSetPin);
                                        externalITFService.certReissue(pinFromSetPin, Variables.AlgFlag, netResultVo.getPubKeyType(), netResultVo.getCertificateNum(), netResultVo.getCertificateType(), businessUserID,businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo netResultVo1) {
                                                processFinish(contextFromSetPin);
                                                if ("1001".equals(FLAG)) {
                                                    externalITFService.savePfxCert(netResultVo1.getCertID(),netResultVo1.getSignCert(),netResultVo1.getEncCert(),netResultVo1.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                        }
                                                    });
                                                    netResultVo1.setSignCert(null);
                                                    netResultVo1.setEncCert(null);
                                                    netResultVo1.setPfxCertPin(null);
                                                    netResultVo1.setCertID(null);
                                                    resultForShield.callback(netResultVo1);
                                                }else {
                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                        @Override
                                                        public void reviewActivityCallBack() {
                                                            resultForShield.callback(netResultVo1);
                                                            processFinish(contextFromSetPin);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo1) {
                                                resultForShield.callback(netResultVo1);
                                                processFinish(contextFromSetPin);
                                            }
                                        });
                                    }
                                });
                            }else {
                                externalITFService.certReissue(pin, Variables.AlgFlag, netResultVo.getPubKeyType(), netResultVo.getCertificateNum(), netResultVo.getCertificateType(), businessUserID,businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo1) {
                                        processFinish(context);
                                        if ("1001".equals(FLAG)) {
                                            externalITFService.savePfxCert(netResultVo1.getCertID(),netResultVo1.getSignCert(),netResultVo1.getEncCert(),netResultVo1.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {

                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {

                                                }
                                            });
                                            netResultVo1.setSignCert(null);
                                            netResultVo1.setEncCert(null);
                                            netResultVo1.setPfxCertPin(null);
                                            netResultVo1.setCertID(null);
                                            resultForShield.callback(netResultVo1);
                                        }else {
                                            viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                @Override
                                                public void reviewActivityCallBack() {
                                                    resultForShield.callback(netResultVo1);
                                                    processFinish(context);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo1) {
                                        resultForShield.callback(netResultVo1);
                                        processFinish(context);
                                    }
                                });
                            }


                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultForShield.callback(netResultVo);
                            processFinish(context);
                        }
                    });
                }else {
                    resultForShield.callback(netResultVo);
                    processFinish(context);
                }

            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                resultForShield.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    @Override
    public void updateCert(final String businessUserID, final String businessCode, final int month, final String startDate, final String pin, final ResultForShieldInterface rInterface) {
        if (businessUserID != null && !businessUserID.equals("")) {
            if (businessCode != null && !businessCode.equals("")) {
                showNonTextRoundProcessDialog(context);
                this.businessUserID = businessUserID;
                this.businessCode = businessCode;
                this.month = month;
                this.startDate = startDate;
                externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(final NetResultVo netResultVo) {
                        externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                rInterface.callback(netResultVo);
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        if ("0".equals(netResultVo.getResultCode())){
                                            externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                    externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            rInterface.callback(netResultVo);
                                                            processFinish(context);
                                                        }

                                                        @Override
                                                        public void getSuccessResult(final NetResultVo result) {
                                                            NetResultVo netResultVo;
                                                            try {
                                                                String s = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                                LogHelper.e("----取签名证书---_--->>", s);
                                                                String CertFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                                String ApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                                String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                                                //有签名证书但标记为1002且仍存有申请编号时，按证书不存在处理
                                                                if (s != null && !"".equals(s)) {
                                                                    if ("1002".equals(CertFlag) && ((ApplyNum != null && !"".equals(ApplyNum)) || (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate)))) {
                                                                        netResultVo = returnResult("证书不存在", "-6");
                                                                        processFinish(context);
                                                                        rInterface.callback(netResultVo);
                                                                    } else if ("".equals(pin)) {
                                                                        dismissRoundProcessDialog(context);
                                                                        // 将 businessUserID 存入配置文件
                                                                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                                                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                            @Override
                                                                            public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                                showNonTextRoundProcessDialog(contextFromInputPin);
                                                                                externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, inputPinActivityCallBackResultVo.getPin(), result.getCountryName(),
                                                                                        result.getProvince(), result.getCity(), result.getOrg(), result.getUnit(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), CertFlag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                                                                processFinish(contextFromInputPin);
                                                                                                if ("1001".equals(CertFlag)) {
                                                                                                    rInterface.callback(netResultVo);
                                                                                                    externalITFService.savePfxCert(netResultVo.getCertID(),netResultVo.getSignCert(),netResultVo.getEncCert(),netResultVo.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                        @Override
                                                                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                                                                        }

                                                                                                        @Override
                                                                                                        public void getFailResult(NetResultVo netResultVo) {

                                                                                                        }
                                                                                                    });
                                                                                                } else {
                                                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                                        @Override
                                                                                                        public void reviewActivityCallBack() {
                                                                                                            rInterface.callback(netResultVo);
                                                                                                            processFinish(contextFromInputPin);
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                                                rInterface.callback(netResultVo);
                                                                                                processFinish(contextFromInputPin);
                                                                                            }
                                                                                        });
                                                                            }

                                                                            @Override
                                                                            public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                                processFinish(contextFromInputPin);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        NetResultVo resultVo = checkPin(pin);
                                                                        if ("0".equals(resultVo.getResultCode())) {
                                                                            externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, pin, result.getCountryName(),
                                                                                    result.getProvince(), result.getCity(), result.getOrg(), result.getUnit(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), CertFlag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                                            processFinish(context);
                                                                                            if ("1001".equals(CertFlag)){
                                                                                                rInterface.callback(netResultVo);
                                                                                                externalITFService.savePfxCert(netResultVo.getCertID(),netResultVo.getSignCert(),netResultVo.getEncCert(),netResultVo.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                    @Override
                                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                                    }

                                                                                                    @Override
                                                                                                    public void getFailResult(NetResultVo netResultVo) {

                                                                                                    }
                                                                                                });
                                                                                            }else {
                                                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                                    @Override
                                                                                                    public void reviewActivityCallBack() {
                                                                                                        rInterface.callback(netResultVo);
                                                                                                        processFinish(context);
                                                                                                    }
                                                                                                });
                                                                                            }

                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                                            rInterface.callback(netResultVo);
                                                                                            processFinish(context);
                                                                                        }
                                                                                    });
                                                                        } else {
                                                                            rInterface.callback(resultVo);
                                                                            processFinish(context);
                                                                        }
                                                                    }
                                                                } else {
                                                                    LogHelper.e("-------_--->>", "111111");
                                                                    netResultVo = returnResult("证书不存在", "-6");
                                                                    processFinish(context);
                                                                    rInterface.callback(netResultVo);
                                                                }
                                                            } catch (Exception e) {
                                                                LogHelper.e("-----证书解析失败--->>", e.toString());
                                                                netResultVo = returnResult("系统异常", "-4");
                                                                rInterface.callback(netResultVo);
                                                                processFinish(context);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            rInterface.callback(netResultVo);
                                            processFinish(context);
                                        }
                                    }
                                });

                            }
                        });
                    }
                });

            } else {
               NetResultVo netResultVo= returnResult("参数错误：业务编号字段不正确","-3");
                rInterface.callback(netResultVo);
            }
        } else {
            NetResultVo netResultVo= returnResult("参数错误：业务用户标识字段不正确","-3");
            rInterface.callback(netResultVo);
        }
    }
}
