package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

public class CertServiceImpl implements CertService {

    private String serialNo;
    private String businessCode;
    private String businessUserID;
    private static Context context;
    private User user;
    private String FLAG;
    private ViewService viewService;
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;




    @Override
    public String analysisCert(String certPem) {
        byte [] cert = certPem.getBytes();
        CertInfo certInfo = securitySDKService.analysisCert(cert);
        if(certInfo == null){
            return "";
        }else{
            return certInfo.getPubkey();
        }
    }

    private void queryBusiness( final ResultForShieldInterface certServiceImplInterface,final String pin) {
        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo netResultVo) {
                certServiceImplInterface.callback(netResultVo);
                processFinish( context );
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("---queryBusiness-->",businessCode+"666");
                dismissRoundProcessDialog(context);
                viewService.showIdentityAuditActivity(context, new IdentityAuditActivityResultVo() {
                    @Override
                    public void indentutyAuditActivityCallBack(Context contextFroIdenAudit) {

                        if("".equals(pin)){
                            viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                @Override
                                public void SetPinDialogActivityCallBack(final Context contextFromSetPin, String pinResult) {

                                    if(pinResult != null){
                                        final String pin = pinResult;
                                        LogHelper.e("-----businessCode-->>","-->"+businessCode);
                                        LogHelper.e("-----businessUserID-->>","-->"+businessUserID);
                                        LogHelper.e("-----pinResult-->>","-->***");
                                        LogHelper.e("-----getUserName-->>","-->"+user.getUserName());
                                        LogHelper.e("-----getCardType-->>","-->"+user.getCardType());
                                        LogHelper.e("-----getCardNum-->>","-->"+user.getCardNum());
                                        LogHelper.e("-----getCity-->>","-->"+user.getCity());
                                        LogHelper.e("-----getProvince-->>","-->"+user.getProvince());
                                        LogHelper.e("-----getEmail-->>","-->"+businessCode);
                                        LogHelper.e("-----getMobilePhone-->>","-->"+user.getMobilePhone());
                                        LogHelper.e("-----getUnitName-->>","-->"+user.getUnitName());
                                        LogHelper.e("-----getUserOrg-->>","-->"+user.getUserOrg());
                                        LogHelper.e("-----getGender-->>","-->"+user.getGender());
                                        LogHelper.e("-----getPostalCode-->>","-->"+user.getPostalCode());
                                        LogHelper.e("-----getAddress-->>","-->"+user.getAddress());
                                        LogHelper.e("-----getCountryName-->>","-->"+user.getCountryName());
                                        LogHelper.e("-----getAlgFlag-->>","-->"+netResultVo.getAlgFlag());
                                        LogHelper.e("-----getCAFlag-->>","-->"+netResultVo.getCAFlag());
                                        LogHelper.e("-----getPubKeyType-->>","-->"+netResultVo.getPubKeyType());
                                        LogHelper.e("-----FLAG-->>","-->"+FLAG);

                                        showNonTextRoundProcessDialog(contextFromSetPin);


                                        externalITFService.applyCertForActivity(user, businessCode, businessUserID, pin,
                                                user.getUserName(), user.getCardType(), user.getCardNum(), user.getCity(), user.getProvince(),
                                                user.getEmail(), user.getMobilePhone(), user.getUnitName(), user.getUserOrg(),
                                                user.getGender(), user.getPostalCode(), user.getAddress(), user.getCountryName(),
                                                netResultVo.getAlgFlag(), netResultVo.getCAFlag(), netResultVo.getPubKeyType(), FLAG, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                        if("0".equals(netResultVo.getResultCode())){
                                                            LogHelper.e("-----主流程开始1-->>","savePfxCert");
                                                            LogHelper.e("-----主流程开始2-->>",netResultVo.getResultDesc());
                                                            LogHelper.e("-----主流程开始3-->>",netResultVo.getCertID());
                                                            LogHelper.e("-----主流程开始4-->>",netResultVo.getSignCert());
                                                            LogHelper.e("-----主流程开始5-->>",netResultVo.getEncCert());
                                                            LogHelper.e("-----主流程开始6-->>","***");
                                                            LogHelper.e("-----主流程开始7-->>",businessUserID);
                                                            processFinish( contextFromSetPin );
                                                            certServiceImplInterface.callback(netResultVo);
                                                            externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                                    netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                        }
                                                                    });
                                                        }else if("1".equals(netResultVo.getResultCode())){
                                                            viewService.showReviewActivity(contextFromSetPin, new ReviewActivityInterface() {
                                                                @Override
                                                                public void reviewActivityCallBack() {
                                                                    certServiceImplInterface.callback(netResultVo);
                                                                    processFinish( contextFromSetPin );
                                                                }
                                                            });
                                                        }else{
                                                            certServiceImplInterface.callback(netResultVo);
                                                            processFinish( contextFromSetPin );
                                                        }
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo netResultVo) {
                                                        certServiceImplInterface.callback(netResultVo);
                                                        processFinish( contextFromSetPin );
                                                    }
                                                });
                                    }
                                }
                            });
                        }else{

                            showNonTextRoundProcessDialog(contextFroIdenAudit);
                            LogHelper.e("---传pin模式-->",""+context);
                            externalITFService.applyCertForActivity(user, businessCode, businessUserID, pin,
                                    user.getUserName(), user.getCardType(), user.getCardNum(), user.getCity(), user.getProvince(),
                                    user.getEmail(), user.getMobilePhone(), user.getUnitName(), user.getUserOrg(),
                                    user.getGender(), user.getPostalCode(), user.getAddress(), user.getCountryName(),
                                    netResultVo.getAlgFlag(), netResultVo.getCAFlag(), netResultVo.getPubKeyType(), FLAG, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {

                                            if("0".equals(netResultVo.getResultCode())){
                                                LogHelper.e("-----主流程开始1-->>","savePfxCert");
                                                LogHelper.e("-----主流程开始2-->>",netResultVo.getResultDesc());
                                                LogHelper.e("-----主流程开始3-->>",netResultVo.getCertID());
                                                LogHelper.e("-----主流程开始4-->>",netResultVo.getSignCert());
                                                LogHelper.e("-----主流程开始5-->>",netResultVo.getEncCert());
                                                LogHelper.e("-----主流程开始6-->>","***");
                                                LogHelper.e("-----主流程开始7-->>",businessUserID);
                                                certServiceImplInterface.callback(netResultVo);
                                                processFinish( contextFroIdenAudit );
                                                externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                        netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo netResultVo) {
                                                            }
                                                        });
                                            }else if("1".equals(netResultVo.getResultCode())){
                                                viewService.showReviewActivity(contextFroIdenAudit, new ReviewActivityInterface() {
                                                    @Override
                                                    public void reviewActivityCallBack() {
                                                        certServiceImplInterface.callback(netResultVo);
                                                        processFinish( contextFroIdenAudit );
                                                    }
                                                });
                                            }else{
                                                certServiceImplInterface.callback(netResultVo);
                                                processFinish( contextFroIdenAudit );
                                            }
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            certServiceImplInterface.callback(netResultVo);
                                            processFinish( contextFroIdenAudit );
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }



    @Override
    public void applyCertByAuth(String serialNo, String businessCode, final String pin, final ResultForShieldInterface resultForShield) {

        final NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");

        if(serialNo.length() > 32 || serialNo.length()== 0 ){
            netResultVo.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
        }else if(businessCode.length() > 10 || businessCode.length()== 0 ){
            netResultVo.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResultVo);
        }else{
            this.businessCode = businessCode;
            this.serialNo = serialNo;
            Variables.BusinessCode = businessCode;
            Variables.serialNo = serialNo;

            showNonTextRoundProcessDialog(context);
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo netResultVo) {
                    resultForShield.callback(netResultVo);
                    processFinish( context );
                }

                @Override
                public void getSuccessResult(NetResultVo netResultVo) {

                    LogHelper.e("------>>","checkSdkVersion");


                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            LogHelper.e("------>>","checkInitSDK");
                            externalITFService.checkPlatCodeForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getFailResult(NetResultVo netResultVo) {
                                    resultForShield.callback(netResultVo);
                                    processFinish( context );
                                }

                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    LogHelper.e("------>>","checkPlatCodeForAuth");
                                    SystemInfoUtil system = new SystemInfoUtil(context);
                                    String IMEI = system.getIMEI();
                                    externalITFService.register(Variables.businessUserID, IMEI, Variables.CipherEquipmentID,ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {
                                            LogHelper.e("------>>","register");
                                            LogHelper.e("----平台账号-->>",netResultVo.getPlatFormId());

                                            externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                    LogHelper.e("------>>","bussQueryForAuth");
                                                    dismissRoundProcessDialog(context);
                                                    viewService.showInputActivationCodeActivity(context, serialNo, businessCode, new InputActivationCodeVo() {
                                                        @Override
                                                        public void inputActivationCodeCallBack(String key) {

                                                            LogHelper.e("------>>","showInputActivationCodeActivity" +businessCode);
                                                            externalITFService.verifyActionCode(key, new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                                    LogHelper.e("----激活码--》》","验证成功");
                                                                    LogHelper.e("----businessUserId激活码-->>",netResultVo.getBusinessUserID());
                                                                    Variables.businessUserID = netResultVo.getBusinessUserID();


                                                                    if("".equals(pin)){
                                                                        viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo() {
                                                                            @Override
                                                                            public void setPinByAuthCallBack(final  Context contextFromSetPinByAuth, String pinSet) {

                                                                                showNonTextRoundProcessDialog(contextFromSetPinByAuth);

                                                                                LogHelper.e("----ByAuth-1-businessCode->>",businessCode);
                                                                                LogHelper.e("----ByAuth-2-businessUserID->>",Variables.businessUserID);
                                                                                LogHelper.e("----ByAuth-3-key->>",key);
                                                                                LogHelper.e("----ByAuth-4-pin->>","***");
                                                                                LogHelper.e("----ByAuth-5-alg->>",netResultVo.getAlgFlag());
                                                                                LogHelper.e("----ByAuth-6-keytype->>",netResultVo.getPubKeyType());
                                                                                externalITFService.applyCertByAuthForActivity(businessCode, Variables.businessUserID, key, pinSet, netResultVo.getAlgFlag(), netResultVo.getPubKeyType(), "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                        resultForShield.callback(netResultVo);
                                                                                        processFinish( contextFromSetPinByAuth );

                                                                                        externalITFService.savePfxCert(Variables.CertId, Variables.SignCert, Variables.EncrptCert, Variables.PfxCertPin, Variables.businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo netResultVo) {

                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo netResultVo) {

                                                                                            }
                                                                                        });
                                                                                        }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo netResultVo) {
                                                                                        resultForShield.callback(netResultVo);
                                                                                        processFinish( contextFromSetPinByAuth );
                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                                    }else{
                                                                        externalITFService.applyCertByAuthForActivity(businessCode, Variables.businessUserID, key, pin, netResultVo.getAlgFlag(), netResultVo.getPubKeyType(), "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                                                resultForShield.callback(netResultVo);
                                                                                processFinish( context );
                                                                                externalITFService.savePfxCert(Variables.CertId, Variables.SignCert, Variables.EncrptCert, Variables.PfxCertPin, Variables.businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo netResultVo) {

                                                                                    }
                                                                                });
                                                                                }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                                resultForShield.callback(netResultVo);
                                                                                processFinish( context );
                                                                            }
                                                                        });
                                                                    }

                                                                }

                                                                @Override
                                                                public void getFailResult(NetResultVo netResultVo) {
                                                                    LogHelper.e("----激活码--》》","验证失败");
                                                                    resultForShield.callback(netResultVo);
                                                                    processFinish( context );
                                                                }
                                                            });


                                                        }
                                                    });
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    resultForShield.callback(netResultVo);
                                                    processFinish( context );
                                                }
                                            });
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            resultForShield.callback(netResultVo);
                                            processFinish( context );
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultForShield.callback(netResultVo);
                            processFinish( context );
                        }
                    });

                }
            });
        }
    }




}
