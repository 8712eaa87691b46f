package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Certificate request flow: validates the input fields, then runs the chained
 * initialisation, subject building, PIN entry and CSR creation steps.
 */
public class CertServiceImpl implements CertService {
    public static SecurePreOperate securePreOperate;
    private static Context context;
    private static String pin; // 申请证书时 输入的pin码
    private int algorithm;
    private ExternalITFService externalITFService;
    private ViewService viewService;
    private NetResultVo netResultVo;
    private User user;
    private String businessCode;
    private String containerId; // 证书容器ID
    private String subject = "";//CSR subject
    private String csr;
    private String csralgorithm;
    private String businessUserID;

    private String platformId;//获取证书的平台id
    private String equipmentID;
    @Override
    public void generateCSR(User user, String businessCode, String pin, String containerID, String algorithm, String businessUserID, String GuangXiCode, final ResultForShieldInterface rInterface) {
        String cardNum = "";

        boolean personCardNumIS15 = true;//true 表示证件号码长度既不是15位也不是18位

        if (user != null && user.getCardNum() != null) {
            cardNum = user.getCardNum();
        }

        if (!"".equals(cardNum)) {
            if (cardNum.length() == 15 || cardNum.length() == 18) {
                personCardNumIS15 = false;
            }
        }

        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        if (businessCode.length() > 10 || businessCode.length() == 0) {//判断业务编码字段是否符合条件
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (user == null || user.equals("")) {
            netResultVo = returnResult("用户信息字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }


        if (user.getUserName().length() > 32 || user.getUserName().length() == 0) {
            netResultVo = returnResult("用户姓名字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (user.getCardType().length() > 2 || user.getCardType().length() == 0) {
            netResultVo = returnResult("证件类型字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (cardNum.length() > 20 || cardNum.length() == 0) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("01".equals(user.getCardType()) && personCardNumIS15) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("02".equals(user.getCardType()) && cardNum.length() > 12) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("03".equals(user.getCardType()) && cardNum.length() > 9) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("04".equals(user.getCardType()) && cardNum.length() > 11) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("05".equals(user.getCardType()) && cardNum.length() > 20) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("06".equals(user.getCardType()) && cardNum.length() > 12) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("99".equals(user.getCardType()) && cardNum.length() > 20) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }


        if (!("101".equals(algorithm) || "102".equals(algorithm) || "103".equals(algorithm))) {
            netResultVo = returnResult("证书算法字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.user = user;
        this.pin = pin;
        this.algorithm = Integer.parseInt(algorithm);

        //显示一个处理框
        showNonTextRoundProcessDialog(context);
        securePreOperate = new SecurePreOperate(context);
        securePreOperate.setInfoOfCustomer("userNameForIntent", user.getUserName());
        securePreOperate.setInfoOfCustomer("cardTypeForIntent", user.getCardType());
        securePreOperate.setInfoOfCustomer("cardNumForIntent", user.getCardNum());

        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo result) {
                //返回错误信息
                rInterface.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.checkEquipmentID(businessUserID, Integer.parseInt(algorithm), new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        //返回错误信息
                        rInterface.callback(result);

                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("---手机盾设备id成功-->>", ".");
                        externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo result) {
                                //返回错误信息
                                rInterface.callback(result);
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) {

                                csralgorithm = result.getAlgFlag();
                                platformId = result.getPlatFormId();
                                LogHelper.e("platformId", platformId + "");
                                dismissRoundProcessDialog(context);

                                subject += "commonName,";
                                subject += user.getUnitName() + ";";
                                if (!"".equals(user.getUnitName()) && user.getUnitName() != null) {
                                    subject += "organizationalUnitName,";
                                    subject += user.getUnitName() + ";";
                                }
                                if (!"".equals(user.getUserOrg()) && user.getUserOrg() != null) {
                                    subject += "organizationName,";
                                    subject += user.getUserOrg() + ";";
                                }
                                if (!"".equals(user.getCity()) && user.getCity() != null) {
                                    subject += "localityName,";
                                    subject += user.getCity() + ";";
                                }
                                if (!"".equals(user.getProvince()) && user.getProvince() != null) {
                                    subject += "stateOrProvinceName,";
                                    subject += user.getProvince() + ";";
                                }

                                if (!"".equals(user.getCountryName()) && user.getCountryName() != null) {
                                    subject += "countryName,";
                                    subject += user.getCountryName();
                                } else {
                                    subject += "countryName,";
                                    subject += "CN";
                                }
                                LogHelper.e("subject", subject);
                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                    @Override
                                    public void SetPinDialogActivityCallBack(final Context contex, String pinCode) {
                                        CertServiceImpl.pin = pinCode;

                                        showNonTextRoundProcessDialog(contex);

                                        createCSRNEW(subject, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(final NetResultVo result) {
                                                csr = result.getPubkey();

                                                externalITFService.csrUserCreate(user, platformId, businessUserID, businessCode, containerId, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo result2) {
                                                        result2.setPubkey(csr);
                                                        //设备id
                                                        equipmentID = result2.getEquipmentID();
                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm + "");
                                                        //保存设备ID的key
                                                        LogHelper.e("=====保存设备ID的key=====>>", businessUserID + algorithm + "EquipmentID");

                                                        securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                        //平台id
                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", result2.getUserTag());

                                                        rInterface.callback(result2);

                                                        processFinish(contex);

                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo result) {
                                                        //返回错误信息
                                                        rInterface.callback(result);

                                                        processFinish(contex);
                                                    }
                                                });

                                            }

                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                //返回错误信息
                                                rInterface.callback(result);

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
}
