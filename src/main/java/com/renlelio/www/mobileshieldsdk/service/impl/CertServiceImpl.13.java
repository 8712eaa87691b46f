package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Certificate service: validates the input fields of a certificate application and then
 * runs the server calls and callbacks needed to apply for the certificate.
 */
public class CertServiceImpl implements CertService {

    private Enterprise enterprise;
    private ExternalITFService externalITFService;
    private ViewService viewService;
    private String businessUserID;
    private String businessCode;
    private String subject = "";
    private String FLAG;
    private String equipmentID;
    private static String pin;
    private String platformId;
    public static SecurePreOperate securePreOperate;
    private int algorithm;
    private static Context context;
    private String containerId;
    private String csralgorithm;

    /**
     *
     * @param enterprise 联系人信息
     * @param businessUserID  业务企业标识，不能为空
     * @param businessCode 业务编号
     * @param algorithm 证书算法
     * @param certType   证书类型
     * @param extend1 扩展字段
     * @param flag  申请标志
     * @param pin
     */
    @Override
    public void applyCert(Enterprise enterprise, String businessUserID, String businessCode, String algorithm,
                          String certType, String extend1, String flag, String pin, ResultForShieldInterface  certServiceImplInterface) {

        boolean idNum = true;
        String cardNum = "";

        if(enterprise != null && enterprise.getUserCardNum() != null){
            cardNum = enterprise.getUserCardNum();
        }

        if (!"".equals(cardNum)) {
            if (cardNum != null && (cardNum.length() == 15 || cardNum.length() == 18)) {
                idNum = false;
            }

        }

        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        if (businessUserID == null || businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo.setResultDesc("业务企业标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (businessCode == null || businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo.setResultDesc("业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (enterprise == null || enterprise.equals("")) {
            netResultVo.setResultDesc("联系人信息字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (enterprise.getEntName() == null || enterprise.getEntName().length() > 30 || enterprise.getEntName().length() == 0) {
            netResultVo.setResultDesc("企业名称字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (enterprise.getUserName() == null || enterprise.getUserName().length() > 32 || enterprise.getUserName().length() == 0) {
            netResultVo.setResultDesc("联系人姓名字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (enterprise.getUserCardType() == null || enterprise.getUserCardType().length() > 2 || enterprise.getUserCardType().length() == 0) {
            netResultVo.setResultDesc("联系人证件类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (!((enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("") && enterprise.getSocialCreditCode().length() <= 20)
                || (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("") && enterprise.getBusiRegNo().length() <= 20 && enterprise.getEntOrgCode() != null
                && !enterprise.getEntOrgCode().equals("") && enterprise.getEntOrgCode().length() <= 20 && enterprise.getEntTaxRegNo() != null
                && !enterprise.getEntTaxRegNo().equals("") && enterprise.getEntTaxRegNo().length() <= 20))) {
            if (!(enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals(""))) {
                //社会信用代码为空时，依次验证工商注册号、组织机构代码、税务登记号
                if (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("") || enterprise.getBusiRegNo().length() > 20) {
                    netResultVo.setResultDesc("工商注册号字段不正确");
                } else {
                    if (enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("") || enterprise.getEntOrgCode().length() > 20) {
                        netResultVo.setResultDesc("企业组织机构代码字段不正确");
                    } else {
                        if (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("") || enterprise.getEntTaxRegNo().length() > 20) {
                            netResultVo.setResultDesc("企业税务登记号字段不正确");
                        }
                    }
                }
            } else {
                //社会信用代码不为空但长度不正确
                netResultVo.setResultDesc("社会信用代码字段不正确");
            }
            certServiceImplInterface.callback(netResultVo);
        } else if (cardNum == null || cardNum.length() > 20 || cardNum.length() == 0) {
            netResultVo.setResultDesc("联系人证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("01".equals(enterprise.getUserCardType()) && idNum) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("02".equals(enterprise.getUserCardType()) && cardNum.length() > 12) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("03".equals(enterprise.getUserCardType()) && cardNum.length() > 9) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("04".equals(enterprise.getUserCardType()) && cardNum.length() > 11) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("05".equals(enterprise.getUserCardType()) && cardNum.length() > 20) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("06".equals(enterprise.getUserCardType()) && cardNum.length() > 12) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("99".equals(enterprise.getUserCardType()) && cardNum.length() > 20) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (!"101".equals(algorithm) && !"102".equals(algorithm) && !"103".equals(algorithm)) {
            netResultVo.setResultDesc("证书算法字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (!"01".equals(certType) && !"00".equals(certType)) {
            netResultVo.setResultDesc("证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else {


            LogHelper.e("----->>", "验证参数完成");
            // 保存重要参数
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.enterprise = enterprise;
            this.FLAG = flag;
            this.algorithm = Integer.parseInt(algorithm);

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            Variables.algorithm = algorithm;

            int slgorithmInt = this.algorithm;
            csralgorithm = algorithm;

            LogHelper.e("----save-->>", enterprise.getUserName());
            LogHelper.e("----save-->>", enterprise.getUserCardType());
            LogHelper.e("----save-->>", enterprise.getUserCardNum());

            CertServiceImpl.this.showNonTextRoundProcessDialog(context);

            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo result) {
                    certServiceImplInterface.callback(result);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo result) {


                    externalITFService.checkEquipmentID(businessUserID,slgorithmInt, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo result) {
                            certServiceImplInterface.callback(result);
                            processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("---手机盾设备id成功-->>", ".");

                            //四合一接口
                            externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getFailResult(NetResultVo result) {
                                    certServiceImplInterface.callback(result);
                                    processFinish(context);
                                }

                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    LogHelper.e("-----四合一接口成功-->>", "111111");

                                    platformId = result.getPlatFormId();

                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    //保存企业信息
                                    securePreOperate = new SecurePreOperate(context);
                                    securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
                                    if (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("")) {
                                        securePreOperate.setInfoOfCustomer("busiRegNoForIntent", enterprise.getBusiRegNo());
                                    } else {
                                        securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
                                    }
                                    if (enterprise.getEntOrgCode() != null && !enterprise.getEntOrgCode().equals("")) {
                                        securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", enterprise.getEntOrgCode());
                                    } else {
                                        securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
                                    }
                                    if (enterprise.getEntTaxRegNo() != null && !enterprise.getEntTaxRegNo().equals("")) {
                                        securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", enterprise.getEntTaxRegNo());
                                    } else {
                                        securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
                                    }
                                    if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
                                        securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", enterprise.getSocialCreditCode());
                                    } else {
                                        securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", "");
                                    }

                                    //跳转工商认证画面
                                    viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {
                                        @Override
                                        public void indentutyAuditActivityCallBack(Context contex) {

                                            //设置验证PIN码
                                            viewService.showSetPinDialogActivity(contex, new SetPinDialogActivityResultVo() {
                                                @Override
                                                public void SetPinDialogActivityCallBack(Context contex, String pin) {

                                                    LogHelper.e("-----pin设置成功-->>","111111");

                                                    CertServiceImpl.pin = pin;

                                                    CertServiceImpl.this.showNonTextRoundProcessDialog(contex);

                                                    LogHelper.e("-----申请证书前业务用户标识------>>", businessUserID);
                                                    externalITFService.applyCertForActivity(enterprise, businessCode, businessUserID, platformId, result.getPubKeyType(), certType, csralgorithm, pin,
                                                            FLAG, result.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getSuccessResult(NetResultVo result) {
                                                                    if ("0".equals(result.getResultCode())) {
                                                                        LogHelper.e("-----主流程开始1-->>", "savePfxCert");
                                                                        LogHelper.e("-----主流程开始2-->>", result.getResultDesc());
                                                                        LogHelper.e("-----主流程开始3-->>", result.getCertID());
                                                                        LogHelper.e("-----主流程开始4-->>", result.getSignCert());
                                                                        LogHelper.e("-----主流程开始5-->>", result.getEncCert());
                                                                        LogHelper.e("-----主流程开始6-->>", "******");
                                                                        LogHelper.e("-----主流程开始7-->>", businessUserID);

                                                                        //主流程结束
                                                                        certServiceImplInterface.callback(result);
                                                                        processFinish(contex);

                                                                        //将CSRalgorithm、EquipmentID、PlatformId、containerId和UserID保存到本地
                                                                        equipmentID = result.getEquipmentID();
                                                                        containerId = result.getContainerId();
                                                                        LogHelper.e("containerId保存", containerId + "保存");
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm);
                                                                        securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                                        //保存containerId
                                                                        LogHelper.e("------->>保存容器ID-key——业务用户标识", "------>>" + businessUserID);
                                                                        LogHelper.e("------->>保存容器ID-key", "------>>" + equipmentID + businessUserID + "ContainerId");
                                                                        LogHelper.e("------->>保存容器ID-containerId", "------>>" + containerId);
                                                                        LogHelper.e("------->>保存容器ID-csralgorithm", "------>>" + csralgorithm);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", result.getEntTag());

                                                                        //保存PFX证书
                                                                        externalITFService.savePfxCert(result.getCertID(), result.getSignCert()
                                                                                , result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo result) {

                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo result) {

                                                                                    }
                                                                                });

                                                                    } else if ("1".equals(result.getResultCode())) {
                                                                        viewService.showReviewActivity(contex, new ReviewActivityInterface() {
                                                                            @Override
                                                                            public void reviewActivityCallBack() {
                                                                                certServiceImplInterface.callback(result);
                                                                                processFinish(contex);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        certServiceImplInterface.callback(result);
                                                                        processFinish(contex);
                                                                    }
                                                                }

                                                                @Override
                                                                public void getFailResult(NetResultVo result) {
                                                                    certServiceImplInterface.callback(result);
                                                                    processFinish(contex);
                                                                }
                                                            });
                                                    subject = "";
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


}
