package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService{

    private ExternalITFService externalITFService;

    private Context resetPinContext;

    private static SecurePreOperate securePreOperate;

    private static ServiceFactory serviceFactory;

    private SecuritySDKService securitySDKService;

    private int algorithm;                    //算法标识

    private String businessCode;              //业务编号

    private String businessUserID;            //业务用户标识

    private String EquipmentID;//设备id

    private byte [] input;                    //签名原文

    private byte [] sign;                     //签名值

    private String cert;                      //X509证书


    public static String appId = "";             //appid

    public static String AlgFlag = "";           //算法标识

    public static String CAFlag = "";            //CA标识

    public static String PubKeyType = "";        //公钥类型


    private UserVo userVo;

    private EntVo entVo;

    private static Context context;

    private ViewService viewService;


    @Override
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input,
                                String cert, byte[] sign, String signStructType, String extend1, ResultForShieldInterface resultForShield) {

        final NetResultVo netResultVo = new NetResultVo();

        netResultVo.setResultCode("-3");

        if (businessUserID==null||businessUserID.equals("")){
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (businessCode==null||businessCode.equals("")){
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }

        if (103!=algorithm&&101!=algorithm){
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (input==null||input.length<=0){
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (cert==null||cert.equals("")){
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (sign==null||sign.length<=0){
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (!"bare_signbare_sign".equals(signStructType)&&!"P7_attached".equals(signStructType)&&!"P7_detach".equals(signStructType)&&
                !"custom_made".equals(signStructType)&&!"P1".equals(signStructType)){
            netResultVo.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        showNonTextRoundProcessDialog(context);

        this.businessCode = businessCode;

        this.businessUserID = businessUserID;

        this.algorithm = algorithm;

        this.input = input;

        this.cert = cert;

        this.sign = sign;

        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.getEquipmentID(businessUserID, algorithm, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        processFinish(context);
                        resultForShield.callback(result);

                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {

                        final String equipmentId = result.getEquipmentID();

                        externalITFService.initinalCheck(businessUserID, businessCode, equipmentId,"1001", new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getFailResult(NetResultVo result) {
                                resultForShield.callback(result);

                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) {

                                        AlgFlag = result.getAlgFlag();

                                        CAFlag = result.getCAFlag();

                                        PubKeyType = result.getPubKeyType();

                                LogHelper.e("-----验签入参--算法标识--->>",algorithm+"");

                                LogHelper.e("-----验签入参--证书--->>",cert+"");

                                LogHelper.e("-----验签入参--签名原文--->>",Base64.encodeToString(input,Base64.DEFAULT));

                                LogHelper.e("-----验签入参--签名值--->>",Base64.encodeToString(sign,Base64.DEFAULT));

                                LogHelper.e("-----验签入参--结构--->>",signStructType+"");



                                int resultVerifhSign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, extend1);

                                LogHelper.e("-----验签结果码--->>",resultVerifhSign+"");

                                String input = algorithm +cert+Base64.encodeToString(sign,Base64.DEFAULT)+Base64.encodeToString(sign,Base64.DEFAULT);

                                if (resultVerifhSign==0){
                                    netResultVo.setResultDesc("验签成功");
                                    netResultVo.setResultCode("0");

                                    resultForShield.callback(netResultVo);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", input, "", "验签成功");
                                    processFinish(context);

                                }else {
                                    netResultVo.setResultDesc("验签失败");
                                    netResultVo.setResultCode("1");
                                    resultForShield.callback(netResultVo);

                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", input, "", "验签失败");
                                    processFinish(context);
                                }

                            }
                        });

                    }
                });
            }
        });

    }

    @Override
    public void resetPin(final ResultForShieldInterface rInterface) {

        LogHelper.e("----密码重置---->>","业务编号："+businessCode+"---业务用户标识："+businessUserID+"---设备id:"+EquipmentID);

        viewService.showSetPinActivity(resetPinContext, new SetPinActivityInterface() {
            @Override
            public void callBackSucess(Context contextFromSetPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                String subject = "";

                String commonName = "";

                String organizationalUnitName = "";

                String organizationName = "";

                String localityName = "";

                String stateOrProvinceName = "";

                String countryName = "";

                //组织单位名称

                String ou = "";


                if (userVo != null && userVo.getUserName() != null && !"" .equals(userVo.getUserName())){

                    commonName = userVo.getUserName(); //姓名

                    organizationalUnitName = userVo.getUnit(); //单位

                    organizationName = userVo.getOrg();  //组织机构

                    localityName = userVo.getCity();   //市县

                    stateOrProvinceName = userVo.getProvince();   //省

                    countryName = userVo.getCountryName();      //国家

                }else if (entVo != null && entVo.getEntName() != null && !"" .equals(entVo.getEntName())){

                    commonName = entVo.getEntCreditCode(); //统一社会信用代码
                    entVo.getEntEmail(); //邮箱
                    organizationalUnitName = entVo.getEntCity(); //所在市县
                    String Unit = entVo.getEntAdress(); //单位绑定地址
                    LogHelper.e("Unit", Unit);
                    if (Unit != null && (!"" .equals(Unit)) && !(Unit.isEmpty())){
                        String strarray[] = Unit.split("[,]");
                        for (int i = 0; i < strarray.length; i ++){
                            ou = ou + "organizationalUnitName," + strarray[i] + ";";
                        }
                    }
                    organizationName = entVo.getEntProvince(); //所在省
                    countryName = entVo.getEntCountry(); //所在国家

                }

                if (commonName != null && !"" .equals(commonName)){

                    subject = subject+"commonName,"+commonName+";";
                }

                if (organizationalUnitName != null && !"" .equals(organizationalUnitName)){
                    subject = subject+"organizationalUnitName,"+organizationalUnitName+";";
                }

                if (organizationName != null && !"" .equals(organizationName)){
                    subject = subject+"organizationName,"+organizationName+";";
                }

                if (!"" .equals(ou)){
                    subject = subject+ou;
                }

                if (localityName != null && !"" .equals(localityName)){
                    subject = subject+"localityName,"+localityName+";";
                }

                if (stateOrProvinceName != null && !"" .equals(stateOrProvinceName)){
                    subject = subject+"stateOrProvinceName,"+stateOrProvinceName+";";
                }

                if (countryName != null && !"" .equals(countryName)){
                    subject = subject+"countryName,"+countryName;
                }else {
                    subject = subject+"countryName,CN";
                }

                LogHelper.e("subject",subject);

                String containerID = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
                String alg  = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");
                try {
                    algorithm = Integer.parseInt(alg);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogHelper.e("获取算法失败","error");
                }

                int result = securitySDKService.delCertByCId(Variables.appId, containerID);


                LogHelper.e("----删除旧csr结果码--->>>", result + "");

                final String subjectForRecordLog = subject;

                ((SetPinActivity) contextFromSetPin).finish();
                createCSRNEW(subject,containerID,inputPinActivityCallBackResultVo.getPin(),new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {

                        netResultVo.setEquipmentID(EquipmentID);
                        rInterface.callback(netResultVo);

                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", subjectForRecordLog, netResultVo.getPubkey(), "密码重置成功");
                    }
                });
            }

            @Override
            public void callBackFail(Context contextFromSetPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
            }
        });
    }

    /**
     * 用新口令生成CSR
     * @param subjectCSR 证书主题
     * @param containerID 容器id
     * @param pin 新口令
     * @param netResult 结果回调
     */
    private void createCSRNEW(String subjectCSR,String containerID,String pin,final ExternalITFServiceNormalImpl.NetResult netResult){

        final NetResultVo netResultVo = new NetResultVo();
        try {
            LogHelper.e("------csrinput--1-------》",Variables.appId);
            LogHelper.e("------csrinput--2-------》",algorithm+"...");
            LogHelper.e("------csrinput--3-------》","******");
            LogHelper.e("------csrinput--4-------》",containerID);
            LogHelper.e("------csrinput--5-------》",subjectCSR);

            // 生成csr
            ResultVo resultVo = securitySDKService.generateCSR(Variables.appId,algorithm, pin, containerID, subjectCSR,1);

            LogHelper.e("resultVo", resultVo.getResultCode()+"");
            LogHelper.e("resultVo", resultVo.getPublicKey()+"");

            if (resultVo.getResultCode() == 0) {

                String publicKey = resultVo.getCsr();

                LogHelper.e("------------ publicKey---》", publicKey);

                netResultVo.setResultCode("0");

                netResultVo.setResultDesc("密码重置成功");

                netResultVo.setPubkey(publicKey);

                netResult.getSuccessResult(netResultVo);
            }  else {
                netResultVo.setResultCode("-13");
                netResultVo.setResultDesc("密码重置失败!");
                netResult.getFailResult(netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subjectCSR, resultVo.getResultCode()+"", "密码重置失败");
            }
        } catch (Exception e) {

            e.printStackTrace();
            netResultVo.setResultCode("-13");
            netResultVo.setResultDesc("密码重置失败");
            netResult.getFailResult(netResultVo);
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subjectCSR, "密码重置失败(catch异常)", "密码重置失败");
        }

    }

}
