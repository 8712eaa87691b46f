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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService
{
    private static Context context;
    public static SecurePreOperate securePreOperate;
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;

    private User user;
    private String businessUserID;
    private String businessCode;
    private int certType;
    private String startDate;
    private String endDate;

    /**
     * Business information -> update the user info.
     * @param businessUserID business user id
     * @param businessCode business code
     * @param pin PIN
     */
    @Override
    public void updateCertUserInfo(final User user, final String businessUserID, final String businessCode,
                                   final String startDate, final String endDate, final String pin, final ResultForShieldInterface rInterface) {
        NetResultVo netResultVo;
        if (user == null)
        {
            netResultVo = returnResult("参数错误：用户信息字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (user.getUserName()==null || user.getUserName().equals("")){
            netResultVo = returnResult("参数错误：用户信息-通用名字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (user.getCardType()==null || user.getCardType().equals("")){
            netResultVo = returnResult("参数错误：用户信息-证件类型字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (user.getCardNum()==null || user.getCardNum().equals("")){
            netResultVo = returnResult("参数错误：用户信息-证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (businessUserID==null || businessUserID.equals("")){
            netResultVo = returnResult("参数错误：业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (businessCode==null || businessCode.equals("")){
            netResultVo = returnResult("参数错误：业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else {

            //方案执行进度mask
            showNonTextRoundProcessDialog(context);

            this.user = user;
            this.businessUserID = businessUserID;
            this.businessCode = businessCode;
            this.startDate = startDate;
            this.endDate = endDate;
            this.businessUserID = businessUserID;
            Variables.businessUserID = businessUserID;
            this.businessCode = businessCode;
            this.certType = certType;

            /**
             * Mobile Shield SDK 版本参数校验
             */
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo result) {
                    rInterface.callback(result);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo result) {
                    /**
                     * Mobile Shield SDK 初始化
                     */
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo result) {
                            rInterface.callback(result);
                            processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            /**
                             * (入参)平台号验证；
                             */
                            externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult()
                            {
                                @Override
                                public void getFailResult(NetResultVo result) {
                                    rInterface.callback(result);
                                    processFinish(context);
                                }

                                @Override
                                public void getSuccessResult(NetResultVo result)
                                {
                                    /**
                                     * 用户登录
                                     */
                                    externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getFailResult(NetResultVo result) {
                                            rInterface.callback(result);
                                            processFinish(context);
                                        }

                                        @Override
                                        public void getSuccessResult(final NetResultVo result)
                                        {
                                            /**
                                             * 业务查询授权接口
                                             */
                                            externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo result) {
                                                    rInterface.callback(result);
                                                    processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo result) {
                                                    NetResultVo netResultVo;
                                                    try {
                                                        String signCert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("----取签名证书---_--->>", signCert);
                                                        String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                        String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                                        String realTimeFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                        if (signCert != null && !"".equals(signCert))
                                                        {
                                                            if ("1002".equals(realTimeFlag) && ((applyNum != null && !"".equals(applyNum)) || (applyNumUpdate != null && !"".equals(applyNumUpdate)))) {
                                                                netResultVo = returnResult("证书不存在", "-6");
                                                                rInterface.callback(netResultVo);
                                                                processFinish(context);
                                                            } else {
                                                                if ("".equals(pin)) {
                                                                    LogHelper.e("用户信息变更弹pin", "-----进入用信息变更--->>>1");

                                                                    /** 开始输入密码  **/

                                                                    dismissRoundProcessDialog(context);
                                                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
                                                                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                        @Override
                                                                        public void callBackSucess(final Context contextFromInputPin , InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                                                            //方案执行进度mask
                                                                            showNonTextRoundProcessDialog(contextFromInputPin);

                                                                            externalITFService.updateCertUserInfo(user, businessCode, businessUserID, startDate, endDate, inputPinActivityCallBackResultVo.getPin(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), realTimeFlag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                                @Override
                                                                                public void getSuccessResult(NetResultVo result) {

                                                                                    processFinish(contextFromInputPin);

                                                                                    if ("1001".equals(realTimeFlag)) {
                                                                                        externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo result) {

                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo result) {

                                                                                            }
                                                                                        });
                                                                                        result.setCertID(null);
                                                                                        result.setPfxCertPin(null);
                                                                                        result.setSignCert(null);
                                                                                        result.setEncCert(null);
                                                                                        rInterface.callback(result);
                                                                                    } else {
                                                                                        viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                            @Override
                                                                                            public void reviewActivityCallBack() {
                                                                                                rInterface.callback(result);
                                                                                                processFinish(contextFromInputPin);
                                                                                            }
                                                                                        });
                                                                                    }

                                                                                }

                                                                                @Override
                                                                                public void getFailResult(NetResultVo result) {
                                                                                    rInterface.callback(result);
                                                                                    processFinish(contextFromInputPin);
                                                                                }
                                                                            });
                                                                        }

                                                                        @Override
                                                                        public void callBackFail(Context contextFromInputPin ,InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                                                        }
                                                                    });

                                                                    /** 结束输入密码  **/

                                                                } else {
                                                                    NetResultVo netResultVoCheckPin = checkPin(pin);
                                                                    if ("0".equals(netResultVoCheckPin.getResultCode())) {
                                                                        LogHelper.e("用户信息变更传pin", "-----进入用信息变更--->>>2");
                                                                        externalITFService.updateCertUserInfo(user, businessCode, businessUserID, startDate, endDate, pin, result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), realTimeFlag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(NetResultVo result) {
                                                                                processFinish(context);
                                                                                if ("1001".equals(realTimeFlag)) {

                                                                                    externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo result) {

                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo result) {

                                                                                        }
                                                                                    });
                                                                                    result.setCertID(null);
                                                                                    result.setPfxCertPin(null);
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
                                                                        rInterface.callback(netResultVoCheckPin);
                                                                        processFinish(context);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            netResultVo = returnResult("证书不存在", "-6");
                                                            rInterface.callback(netResultVo);
                                                            processFinish(context);
                                                        }
                                                    } catch (Exception e) {
                                                        LogHelper.e("-----证书解析失败--->>", e.toString());
                                                        e.printStackTrace();
                                                        netResultVo = returnResult("系统异常", "-4");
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
                    });
                }
            });
        }
    }

    public NetResultVo returnResult(String resultDesc, String ResultCode) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(ResultCode);
        netResultVo.setResultDesc(resultDesc);
        return netResultVo;
    }

}
