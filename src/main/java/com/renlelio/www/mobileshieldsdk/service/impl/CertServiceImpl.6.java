package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import com.renlelio.www.mobileshieldsdk.util.Util;

public class CertServiceImpl implements CertService {
    private String subjectDN;
    private String pubkey;
    private String sign_alg;
    private String phone;
    private String notBefore;
    private String notAfter;
    private String issuer;
    private String usercn;
    private String userou;
    private String userl;
    private String usero;
    private String users;
    private String userc;
    private String user_mult;
    private String issuerDN = "";
    private String issuers;
    private String issuerl;
    private String issuero;
    private String issuerc;
    private String issueroucn;
    private String issuerou;
    private String businessCode;
    private String businessUserID;


    private ServiceFactory serviceFactory;
    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    //数字证书查询
    @Override
    public void queryCert(final String businessUserID, final String businessCode,
                          final ResultForShieldInterface rInterface) {
        //入参检查
        if (businessUserID == null
                || businessUserID.equals("")) {
            NetResultVo netResultVo = returnResult("参数错误：业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (businessCode == null
                || businessCode.equals("")) {
            NetResultVo netResultVo = returnResult("参数错误：业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

//1、sdk版本检测
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo result) {
                rInterface.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                //2、初始化sdk
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {

                        rInterface.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        //3、平台用户校验
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo result) {
                                rInterface.callback(result);
                                processFinish(context);

                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                //获取数字证书（若证书不存在返回相应的提示）
                                String resultValue = securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
                                NetResultVo netResultVo;
                                LogHelper.e("----取签名证书---_--->>", resultValue);
                                if (resultValue != null && !"".equals(resultValue)) {
                                    CertInfo signCertInfo = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(resultValue.getBytes());
                                    LogHelper.e("证书查询结果", signCertInfo + "");
                                    if (signCertInfo == null) {
                                        netResultVo = returnResult("系统异常", "-4");
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                    } else {
                                        LogHelper.e("---实时取出的签名证书-->>", resultValue + "....");
                                        String cipherCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 1, businessUserID);
                                        LogHelper.e("---实时取出的加密证书-->>", cipherCert + "....");
                                        //获取证书信息
                                        CertInfo certSignInfo = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(resultValue.getBytes());
                                        CertInfo certEncrptInfo = null;

                                        if (cipherCert != null && !cipherCert.equals("")) {
                                            certEncrptInfo = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(cipherCert.getBytes());
                                        }
                                        String siginCertSn = certSignInfo.getCertSN();
                                        String ecryCertsn = "";
                                        if (certEncrptInfo != null && !certEncrptInfo.equals("")) {
                                            ecryCertsn = certEncrptInfo.getCertSN();
                                        }
                                        String algrithm = certSignInfo.getSignatureAlg();

                                        notAfter = signCertInfo.getNotAfter();
                                        notBefore = signCertInfo.getNotBefore();
                                        issuer = signCertInfo.getIssuer();
                                        issueroucn = signCertInfo.getSubjectDN();
                                        phone = signCertInfo.getPhone();
                                        sign_alg = signCertInfo.getSign_alg();
                                        issuerou = signCertInfo.getIssuerou();
                                        issuero = signCertInfo.getIssuero();
                                        issuerl = signCertInfo.getIssuerl();
                                        issuers = signCertInfo.getIssuers();
                                        issuerc = signCertInfo.getIssuerc();
                                        String issuerDN = signCertInfo.getIssuerDN();
                                        LogHelper.e("---颁发者-->>", issuerDN + "....");
                                        LogHelper.e("---issueroucn-->>", issueroucn + "....");
                                        LogHelper.e("---issuerou-->>", issuerou + "....");
                                        LogHelper.e("---issuero-->>", issuero + "....");
                                        LogHelper.e("---issuerl-->>", issuerl + "....");
                                        LogHelper.e("---issuers-->>", issuers + "....");
                                        LogHelper.e("---issuerc-->>", issuerc + "....");

                                        usercn = signCertInfo.getUsercn();
                                        userou = signCertInfo.getUserou();
                                        usero = signCertInfo.getUsero();
                                        userl = signCertInfo.getUserl();
                                        users = signCertInfo.getUsers();
                                        userc = signCertInfo.getUserc();
                                        user_mult = signCertInfo.getUser();
                                        pubkey = signCertInfo.getPubkey();


                                        if (issuerDN != null && !issuerDN.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "CN=" + issuerDN + "\n";
                                        }

                                        if (CertServiceImpl.this.issuerou != null && !CertServiceImpl.this.issuerou.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "OU=" + CertServiceImpl.this.issuerou + "\n";

                                        }

                                        if (CertServiceImpl.this.issuero != null && !CertServiceImpl.this.issuero.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "O=" + CertServiceImpl.this.issuero + "\n";
                                        }

                                        if (CertServiceImpl.this.issuerl != null && !CertServiceImpl.this.issuerl.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "L=" + CertServiceImpl.this.issuerl + "\n";
                                        }

                                        if (CertServiceImpl.this.issuers != null && !CertServiceImpl.this.issuers.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "S=" + CertServiceImpl.this.issuers + "\n";
                                        }

                                        if (CertServiceImpl.this.issuerc != null && !CertServiceImpl.this.issuerc.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "C=" + CertServiceImpl.this.issuerc + "\n";
                                        }
                                        if (CertServiceImpl.this.user_mult != null && !CertServiceImpl.this.user_mult.equals("")) {
                                            String myString = CertServiceImpl.this.user_mult.replace(";", "\n");
                                            CertServiceImpl.this.subjectDN = myString;
                                        }

                                        NetResultVo netResultVo1 = new NetResultVo();
                                        netResultVo1.setPhone(phone);
                                        netResultVo1.setSign_alg(sign_alg);
                                        netResultVo1.setPubkey(pubkey);

                                        String tmS = "";
                                        if (notBefore.length() >= 14) {
                                            String subStart = notBefore.substring(0, 14);
                                            try {
                                                tmS = Util.changeTime(subStart);
                                                LogHelper.e("---开始时间-->>", tmS + "....");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        String tmE = "";
                                        if (notAfter.length() >= 14) {
                                            String subEnd = notAfter.substring(0, 14);
                                            try {
                                                tmE = Util.changeTime(subEnd);
                                                LogHelper.e("---结束时间-->>", tmE + "....");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        netResultVo1.setStartDate(tmS);
                                        netResultVo1.setEndDate(tmE);
                                        netResultVo1.setSubjectDN(subjectDN);

                                        if (algrithm != null && !"".equals(algrithm)) {
                                            netResultVo1.setAlgorithm(algrithm);
                                        }
                                        netResultVo1.setIssuerDN(CertServiceImpl.this.issuerDN);
                                        netResultVo1.setIssuer(issuerDN);
                                        CertServiceImpl.this.issuerDN = "";
                                        netResultVo1.setCertStatus("");
                                        netResultVo1.setSignCertSerial(siginCertSn);
                                        netResultVo1.setEncCertSerial(ecryCertsn);
                                        netResultVo1.setVersion(signCertInfo.getVersion());
                                        netResultVo1.setResultCode("0");
                                        netResultVo1.setResultDesc("成功");
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", String.valueOf(Variables.appId) + 1 + businessUserID, cipherCert, "证书查询成功");
                                        rInterface.callback(netResultVo1);
                                        processFinish(context);
                                    }
                                } else {
                                    netResultVo = returnResult("证书不存在", "-6");
                                    rInterface.callback(netResultVo);
                                    processFinish(context);
                                }
                            }
                        });
                    }
                });
            }
        });
    }


    private String FLAG;
    private static Context context;
    private NetResultVo netResultVo;

    //补办数字证书
    @Override
    public void reApplyCert(final String businessUserID, final String businessCode, final String Flag, final String pin, final ResultForShieldInterface resultForShield) {
        netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        //入参检查
        if (businessUserID == null
                || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (businessCode == null
                || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.FLAG = Flag;

        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        Variables.FLAG = Flag;

        LogHelper.e("开始检测版本", "--->>");
        //1、sdk版本检测
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);

            }

            @Override
            public void getSuccessResult(NetResultVo result) {

                LogHelper.e("---checkSdkVersion--success->>", "补办");
                //2、初始化sdk
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);

                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo result) {
                                //用户未注册时先注册，再补办
                                LogHelper.e("----->>", "证书补办，，，注册流程");
                                SystemInfoUtil system = new SystemInfoUtil(context);
                                String IMEI = system.getIMEI();
                                externalITFService.register(businessUserID, IMEI, Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        resultForShield.callback(result);
                                        processFinish(context);

                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        checkCertReissue(pin, resultForShield);
                                    }
                                });
                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                LogHelper.e("---checkPlatCodeForApplyCert--success->>", "补办");
                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        //登录成功后，证书不存在时执行补办流程
                                        LogHelper.e("---userLogin--success->>", "补办");
                                        LogHelper.e("---1--success->>", "补办" + Variables.appId);
                                        LogHelper.e("---2--success->>", "补办" + Variables.businessUserID);
                                        LogHelper.e("---3--success->>", "补办" + Flag);
                                        String cert = securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
                                        LogHelper.e("---4--success->>", "补办" + cert);
                                        if (cert == null || "".equals(cert)) {
                                            checkCertReissue(pin, resultForShield);
                                        } else {
                                            LogHelper.e("---4--success->>", "补办返回证书已经存在");
                                            netResultVo.setResultCode("2");
                                            netResultVo.setResultDesc("证书已存在");
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", String.valueOf(Variables.appId) + 0 + Variables.businessUserID, cert, "证书补办验证--证书存在");
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        resultForShield.callback(result);
                                        processFinish(context);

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
