package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService {

    private static Context context;

    public static SecurePreOperate securePreOperate;

    //第三方传递的参数信息
    private String businessCode;    //业务编号
    private String businessUserID;    //用户标识
    private static String pin;

    private String signatureCert;    //签名证书
    private String encryptedPrivateKey;    //签名证书加密密钥对

    private String encryptCert;    //加密证书
    private String encCertPin;    //加密证书密钥对
    private int synAlgorithm;    //对称算法
    private String encryptKeyType;
    private String equipmentID;    //手机盾ID

    private NetResultVo netResultVo;

    private SecuritySDKService securitySDKService;
    private ViewService viewService;
    private ExternalITFService externalITFService;

    //手机盾算法
    private int algorithm;

    @Override
    public int SOF_Initialize(String businessCode, String businessUserID, User user, String pin, String cerID) throws Exception {
        return 0;
    }

    @Override
    public int SOF_DestoryData() throws Exception {
        return 0;
    }

    @Override
    public void SOF_Finalize() {

    }

    @Override
    public String SOF_GetCertSerialNo(int type) throws Exception {
        return null;
    }

    @Override
    public String SOF_GetCertBase64(String certId) throws Exception {
        return null;
    }

    /**
     * @param parms businessCode 业务编号，商户编号，第三方编号
     *              businessUserID    业务用户标记，即用户ID
     *              signatureCert    签名证书
     *              encryptedPrivateKey 签名证书加密密钥对
     *              encryptCert    加密证书
     *              encCertPin    加密证书加密密钥对
     *              OperateMode 运算模式
     *              certType 证书类型
     *              synAlgorithm    对称密钥算法
     *              rInterface    返回函数
     */
    @Override
    public void importCertInfo(String businessCode, String businessUserID, final String pin, final String signatureCert, final String encryptCert, String encryptedPrivateKey, final int synAlgorithm, final String encryptKeyType, final String encCertPin, final String certType, final String OperateMode, final String equipmentId, String extend1, final ResultForShieldInterface rInterface) {
        //第三方参数
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else if (equipmentId.length() != 32) {
            netResultVo = returnResult("手机盾设备ID字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else if (signatureCert == null || signatureCert.equals("")) {
            netResultVo = returnResult("签名证书字段不正确 ", "-3");
            rInterface.callback(netResultVo);
        } else if ("1".endsWith(certType) && "2".endsWith(certType)) {
            netResultVo = returnResult("证书类型字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else if ("1".endsWith(OperateMode) && "2".endsWith(OperateMode) && "3".endsWith(OperateMode) && "4".endsWith(OperateMode) && "5".endsWith(OperateMode) && "6".endsWith(OperateMode) && "7".endsWith(OperateMode) && "8".endsWith(OperateMode)) {
            netResultVo = returnResult("运算模式字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.signatureCert = signatureCert;
            this.encryptCert = encryptCert;
            this.encryptedPrivateKey = encryptedPrivateKey;
            this.synAlgorithm = synAlgorithm;
            this.encryptKeyType = encryptKeyType;
            this.encCertPin = encCertPin;


            Variables.businessUserID = businessUserID;
            Variables.BusinessCode = businessCode;

            Variables.algorithm = securePreOperate.getPlatCode(equipmentID + businessUserID + "CSRalgorithm");

            //1， 通过 手机盾ID 获得container
            externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo result) {
                    final String containerID = result.getContainerId();
                    //2， 初始化手机盾 手机盾SO
                    externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            //3.手机盾业务初始化
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    if ("".equals(CertServiceImpl.pin) || CertServiceImpl.pin == null) {
                                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerID);
                                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                            @Override
                                            public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                int b = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, containerID, inputPinActivityCallBackResultVo.getPin(), signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                                LogHelper.e("b", "" + b);
                                                if (b == 0) {
                                                    netResultVo = returnResult("操作成功", "0");
                                                    rInterface.callback(netResultVo);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");
                                                } else {
                                                    netResultVo = returnResult("失败", "-1");
                                                    rInterface.callback(netResultVo);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", b + "", "导入证书失败");
                                                }
                                                processFinish(contextFromInputPin);
                                            }

                                            @Override
                                            public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                NetResultVo result = new NetResultVo();
                                                result.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                                                result.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                                rInterface.callback(result);
                                                processFinish(contextFromInputPin);
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", result.getResultCode(), inputPinActivityCallBackResultVo.getResultDesc());
                                            }
                                        });
                                    } else {

                                        //4.导入用户证书
                                        int b = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, containerID, CertServiceImpl.pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                        LogHelper.e("b", "" + b);
                                        if (b == 0) {
                                            netResultVo = returnResult("操作成功", "0");
                                            rInterface.callback(netResultVo);
                                            processFinish(context);

                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");
                                        } else {
                                            netResultVo = returnResult("失败", "-1");
                                            rInterface.callback(netResultVo);
                                            processFinish(context);

                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", b + "", "导入证书失败");
                                        }
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    //手机盾SDK初始化失败
                                    rInterface.callback(result);

                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", result.getResultCode(), "手机盾SDK初始化失败");
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            //手机盾SO初始化失败
                            rInterface.callback(result);
                            processFinish(context);
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", result.getResultCode(), "手机盾SO初始化失败");
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo result) {
                    netResultVo = returnResult("手机盾设备ID不存在", "-25");
                    rInterface.callback(netResultVo);
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", result.getResultCode(), "手机盾设备ID不存在");
                }
            });

        }
    }

}
