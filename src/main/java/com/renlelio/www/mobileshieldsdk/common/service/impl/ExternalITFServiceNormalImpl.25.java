package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    /**
     * 安全SDK实现Service
     */
    private static SecuritySDKService sdkImpl;

    /**
     * 上下文
     */
    private static Context context;

    private static NetResult handlerNetResult;
    private static NetResultVo result;
    private static SecurePreOperate securePreOperate;

    /**
     * 申请证书生成密钥用的容器id
     */
    private String containerId;


    /**
     * 请求路径
     */
    private String url;

    private String UserId;
    private String equipmentID;
    private String InParamForRecordLog;
    private String OutParamForRecordLog;
    private String CipherEquipmentID;
    private String AlgPattern;
    private int mod;

    private int flag = 0;
    private String Alg = "";
    private String EncrptCert = "";
    private String EncrptKey = "";
    private String PfxCertPin = "";
    private String EncKeyType = "";
    private String signCert;
    private String SignCert = "";
    private String certID = "";
    private int alg = 0;

    public interface NetResult {
        void getFailResult(NetResultVo resultVo);

        void getSuccessResult(NetResultVo resultVo);
    }

    /**
     * 申请证书
     *
     * @param realTimeFlag 实时标识（1001实时，1002非实时）
     */
    @Override
    public void applyCertForActivity(Enterprise enterprise, final String BusinessCode, final String businessUserID, String platformId,
                                     String PubKeyType, final String certType,
                                     String csralgorithm,
                                     final String pin, final String realTimeFlag,// 实时标识
                                     final String CAFlag, NetResult netResult) {
        handlerNetResult = netResult;
        LogHelper.e("----1---->", Variables.appId + "");
        LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
        LogHelper.e("---4----->", Variables.businessUserID + "");
        LogHelper.e("---5----->", sdkImpl + "");
        ResultVo resultVo = null;
        int algorithm = Integer.parseInt(csralgorithm);
        LogHelper.e("算法标识", algorithm + "");
        LogHelper.e("PubKeyType", PubKeyType);
        if ("cert_gb".equals(PubKeyType)) {
            LogHelper.e("国钥", "");
            LogHelper.e("------sdkImpl---", "00" + sdkImpl);
            LogHelper.e("------sdkImpl---", "00" + algorithm);
            LogHelper.e("------sdkImpl---", "00" + Variables.CipherEquipmentID);
            LogHelper.e("------sdkImpl---", "业务用户标识" + businessUserID);

            resultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID, "");
        } else if ("cert_p10".equals(PubKeyType)) {
            LogHelper.e("p10", "");
            String subject = "";
            String commonName = enterprise.getSocialCreditCode();
            String organizationalUnitName = enterprise.getCity();
            String organizationName = enterprise.getProvince();
            String countryName = enterprise.getCountryName();
            enterprise.getEmail();
            String ou = "";
            String Unit = enterprise.getAddress();
            LogHelper.e("Unit", Unit);

            if (!Unit.isEmpty()) {
                String StringUnit = Unit;
                String strarray[] = StringUnit.split("[,]");
                for (int i = 0; i < strarray.length; i++) {
                    ou += "organizationalUnitName," + strarray[i] + ";";
                }
            }
            if (commonName != null && !"".equals(commonName)) {
                subject += "commonName," + commonName + ";";
            }

            if (organizationalUnitName != null && !"".equals(organizationalUnitName)) {
                subject += "organizationalUnitName," + organizationalUnitName + ";";
            }
            if (!"".equals(ou)) {
                subject += ou;
            }
            if (organizationName != null && !"".equals(organizationName)) {
                subject += "organizationName," + organizationName + ";";
            }
            if (countryName != null && !"".equals(countryName)) {
                subject += "countryName," + countryName;
            } else {
                subject += "countryName," + "CN";
            }
            LogHelper.e("subject", subject);
            resultVo = sdkImpl.generateCSR(Variables.appId, algorithm, pin, "", subject, 1);
        } else {
            LogHelper.e("裸公钥", "111111");
            LogHelper.e("裸公钥入参1", "----" + Variables.appId);
            LogHelper.e("裸公钥入参2", "----" + algorithm);
            LogHelper.e("裸公钥入参4", "----" + PubKeyType);
            LogHelper.e("裸公钥入参5", "----" + Variables.CipherEquipmentID);
            LogHelper.e("裸公钥入参6", "----" + businessUserID);
            resultVo = sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, PubKeyType, Variables.CipherEquipmentID, "");
        }
        this.containerId = resultVo.getContainerId();
        LogHelper.e("-----containerId---->>", containerId + "-----");
        LogHelper.e("resultVo", resultVo.getResultCode() + "");
        LogHelper.e("resultVo", resultVo.getPublicKey() + "");
        if (resultVo.getResultCode() == 0) {
            String publicKey = "";
            if ("cert_p10".equals(PubKeyType)) {
                publicKey = resultVo.getCsr();
                LogHelper.e("------------河南  publicKey---》", publicKey);
            } else {
                String publicKeyZJ = resultVo.getPublicKey();
                LogHelper.e("------------Variables.CAFlag---》", Variables.CAFlag + "----");
                if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00")) {
                    byte[] data = new byte[32 + 4];
                    data[0] = 0x00;
                    data[1] = 0x01;
                    publicKeyZJ.length();
                    for (int i = 0; i < 34; i++) {
                        data[i + 2] = 0x00;
                    }
                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKeyZJ + "");
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKeyZJ.length() + "");
                    LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");
                    byte[] data1 = Base64.decode(publicKeyZJ, Base64.NO_CLOSE);
                    byte[] pub1 = new byte[32];
                    System.arraycopy(data1, 0, pub1, 0, 32);
                    byte[] data2 = Util.byteMerger(data, pub1);

                    LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length + "");
                    LogHelper.e("------------浙江 安徽  data1.length---》", data1.length + "");
                    LogHelper.e("------------浙江 安徽  data2.length---》", data2.length + "");
                    byte[] data3 = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        data3[i] = 0x00;
                    }
                    byte[] data4 = Util.byteMerger(data2, data3);
                    byte[] pub2 = new byte[32];
                    System.arraycopy(data1, 32, pub2, 0, 32);
                    byte[] data6 = Util.byteMerger(data4, pub2);
                    LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
                    LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
                    LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");
                    LogHelper.e("------------浙江 安徽  data6.length---》", data6.length + "");
                    publicKey = new String(Base64.encode(data6, Base64.NO_CLOSE));
                    LogHelper.e("****publicKey******", publicKey);
                } else {
                    publicKey = resultVo.getPublicKey();
                }
            }

            LogHelper.e("------------用户名---》", businessUserID);
            String sig = EncryptionUtil.getAutoCreateAESKey();
            //生成applyJson
            JsonObject json = StringUtil.enterprise2Json(enterprise);
            json.addProperty("BusinessCode", BusinessCode);
            json.addProperty("BusiUserCode", businessUserID);
            json.addProperty("ContainerId", resultVo.getContainerId());
            json.addProperty("PlatformId", platformId);
            json.addProperty("PublicKey", publicKey);
            json.addProperty("CertType", certType);
            String AlgFlag = "";
            if ("101".equals(csralgorithm)) {
                AlgFlag = "01";
            } else if ("103".equals(csralgorithm)) {
                AlgFlag = "02";
            }
            json.addProperty("AlgFlag", AlgFlag);
            json.addProperty("Sm4Key", sig);

            enterprise.getCity();
            //为请求json报文加签
            String input = StringUtil.orderByAlphabet(json);
            LogHelper.e("-----原文----------->>", input);
            String sigValues = sdkImpl.signatureByDev(input);
            LogHelper.e("-----签名值----------->>", sigValues);
            json.addProperty("Signature", sigValues);
            LogHelper.e("-----签名值-->>", sigValues);
            LogHelper.e("-----证件类型-->>", enterprise.getUserCardType());
            LogHelper.e("-----用户名-->>", enterprise.getUserName());
            LogHelper.e("-----公钥-->>", publicKey);
            LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
            LogHelper.e("-----证件号码-->>", enterprise.getUserCardNum() + "");

            //加密请求报文
            String secTxt = sdkImpl.encrypt(json.toString());
            LogHelper.e("------请求json--->>>", json.toString());
            if ("cert_p10".equals(PubKeyType)) {
                /*实时*/
                if ("1001".equals(realTimeFlag)) {
                    url = "/services/certP10Apply.action";
                }/*非实时*/
                else if ("1002".equals(realTimeFlag)) {
                    url = "/services/certP10ApplyNonRealTime.action";
                }
            } else {
                /*实时*/
                if ("1001".equals(realTimeFlag)) {
                    url = "/services/certEntApply.action";
                }/*非实时*/
                else if ("1002".equals(realTimeFlag)) {
                    url = "/services/certApplyNonRealTime.action";
                }
            }
            LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
            final String inParams = json.toString();
            InParamForRecordLog = inParams;
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + url).addParams("inputJson", secTxt).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(网络超时)");
                            netResult.getFailResult(result);
                            LogHelper.e("--异常-->", e + "");
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, "", "系统异常(网络超时)");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("--结果-->", response);
                            // Base64解码
                            byte[] json = null;
                            try {
                                json = Base64.decode(response, Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(json异常)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, response, "系统异常(json异常)");
                                return;
                            }

                            String resultCode;
                            LogHelper.e("---申请证书结果-->>", new String(json) + "-->");
                            SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                            SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, BusinessCode, 202, 111, new byte[16], sig.getBytes(), json);
                            LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                            if ("0".equals(symResultVo.getResultCode())) {
                                LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
                                Gson gson = new Gson();
                                ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()), ApplyCertResult.class);
                                OutParamForRecordLog = new String(symResultVo.getDecData());
                                resultCode = applyCertResult.getResultCode();
                                applyCertResult.getResultDesc();
                                if ("0000".equals(resultCode)) {
                                    if (ResponseSignatureCheck.checkSignature(url, new String(symResultVo.getDecData()), context)) {
                                        LogHelper.e("-----Flag-->>", realTimeFlag);
                                        UserId = applyCertResult.getEntCode();
                                        LogHelper.e("-----UserId-->>", UserId);
                                        equipmentID = applyCertResult.getEquipmentID();
                                        LogHelper.e("equipmentID", equipmentID + "----");
                                        /*实时*/
                                        if ("1001".equals(realTimeFlag)) {
                                            SignCert = applyCertResult.getSignCert();
                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                            EncrptCert = applyCertResult.getEncrptCert();
                                            EncrptKey = applyCertResult.getEncrptKey();
                                            Alg = applyCertResult.getAlg();
                                            PfxCertPin = applyCertResult.getPfxCertPin();
                                            EncKeyType = applyCertResult.getEncKeyType();
                                            certID = applyCertResult.getCertId();
                                            AlgPattern = applyCertResult.getAlgPattern();
                                            LogHelper.e("---AlgPattern-->>", AlgPattern + "....");
                                            LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                            LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                            LogHelper.e("---ALg-->>", Alg + "....");
                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                            LogHelper.e("---算法模式-->>", AlgPattern + "....");
                                            flag = Integer.parseInt(csralgorithm);
                                            if ("alg_des".equals(Alg)) {
                                                alg = 203;
                                            } else if ("alg_3des".equals(Alg)) {
                                                alg = 204;
                                            } else if ("alg_aes".equals(Alg)) {
                                                alg = 201;
                                            } else if ("alg_sm1".equals(Alg)) {
                                                alg = 206;
                                            } else if ("alg_sm4".equals(Alg)) {
                                                alg = 202;
                                            }
                                            LogHelper.e("---alg-->>", alg + "....");
                                            if (AlgPattern.equals("ECB_PKCS5Padding") || AlgPattern.equals("ECB_NOPADDING")) {
                                                mod = 111;
                                            } else if (AlgPattern.equals("CBC_PKCS5Padding") || AlgPattern.equals("CBC_NOPADDING")) {
                                                mod = 114;
                                            } else if (AlgPattern.equals("CFB_PKCS5Padding") || AlgPattern.equals("CFB_NOPADDING")) {
                                                mod = 112;
                                            } else if (AlgPattern.equals("OFB_PKCS5Padding") || AlgPattern.equals("OFB_NOPADDING")) {
                                                mod = 113;
                                            }
                                            if ("encKey_ide".equals(EncKeyType)) {
                                                if (CAFlag.equals("JXCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int jx = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("jx", jx + "");
                                                            String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert + "....");
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                            LogHelper.e("---实时取出的证书-->>", EncrptCert+ "...00.");
                                                            Message message = Message.obtain();
                                                            if (jx == 0) {
                                                                SignCert = signCert;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 6000;

                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("GDCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int gd = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", gd + "");
                                                            String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert + "....");
                                                            Message message = Message.obtain();
                                                            if (gd == 0) {
                                                                SignCert = signCert;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 6000;

                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("SHAAN2")) {
                                                    //这里用业务用户标识作为容器ID
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int gd = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", gd + "");
                                                            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert + "....");
                                                            Message message = Message.obtain();
                                                            if (gd == 0) {
                                                                SignCert = signCert;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                                message.what = 1000;

                                                            } else {
                                                                message.what = 1001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("HEBEI1")) {
                                                    LogHelper.e("---进入河北ca导入-->>", "....");
                                                    int hb = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                    String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert + "....");
                                                    Message message = Message.obtain();
                                                    if (hb == 0) {
                                                        SignCert = signCert;
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                        message.what = 6000;
                                                    } else {
                                                        message.what = 6001;
                                                    }
                                                    handler.sendMessage(message);
                                                } else if (Variables.CAFlag.equals("AHCA00")) {//安徽CA证书
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
                                                            LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey + "....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");

                                                            int hb = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert + "....");
                                                            LogHelper.e("---实时取出的证书hb-->>", hb + "....");
                                                            Message message = Message.obtain();
                                                            if (hb == 0) {
                                                                LogHelper.e("---实时取出的证书1->>", "....");
                                                                SignCert = signCert;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 1000;
                                                            } else {
                                                                message.what = 1001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else {
                                                    int importResult = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                    LogHelper.e("a", importResult + "");
                                                    String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书-->>", signCert + "....");
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                    LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
                                                    if (importResult == 0) {
                                                        netResult.getSuccessResult(result);
                                                    } else {
                                                        result.setResultDesc("系统异常");
                                                        result.setResultCode("-4");
                                                        netResult.getFailResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常");
                                                    }
                                                }
                                            } else {
                                                if (alg==206){
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                            LogHelper.e("---加密证书结果-->>", EncrptCert+ "....");
                                                            LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                            LogHelper.e("---ALg-->>", Alg+ "....");
                                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType+ "....");
                                                            int b = sdkImpl.importCertInfo(Variables.appId, flag, mod, new byte[16], Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                            LogHelper.e("b", b + "");
                                                            String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert + "....");

                                                            Message message = Message.obtain();
                                                            if (b == 0) {
                                                                message.what = 6000;
                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();

                                                }else {
                                                    LogHelper.e("导入入参Variables.appId", Variables.appId + "--");
                                                    LogHelper.e("导入入参flag", flag + "--");
                                                    LogHelper.e("导入入参Variables.CipherEquipmentID", Variables.CipherEquipmentID + "--");
                                                    LogHelper.e("导入入参containerId", containerId + "--");
                                                    LogHelper.e("导入入参SignCert", SignCert + "--");
                                                    LogHelper.e("导入入参EncrptCert", EncrptCert + "--");
                                                    LogHelper.e("导入入参EncrptKey", EncrptKey + "--");
                                                    LogHelper.e("导入入参alg", alg + "--");
                                                    LogHelper.e("导入入参EncKeyType", EncKeyType + "--");
                                                    int b = sdkImpl.importCertInfo(Variables.appId, flag, mod, new byte[16], Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    LogHelper.e("结果b", b + "");
                                                    String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书-10->>", signCert + "....");
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                    LogHelper.e("---实时取出的证书-20->>", EncrptCert + "....");

                                                    LogHelper.e("---实时取出的证书-20->>", "流程名字" + Variables.processName);
                                                    Message message = Message.obtain();
                                                    if (b == 0) {
                                                        message.what = 6000;
                                                    } else {
                                                        message.what = 6001;
                                                    }
                                                    handler.sendMessage(message);
                                                }

                                            }
                                        }
                                        /*非实时*/
                                        else {
                                            //非实时：保存申领流水号及加密密钥对

                                            certID = applyCertResult.getCertId();
                                            String applyNum = applyCertResult.getApplyNum();
                                            String encPubKey = applyCertResult.getEncPubKey();//加密公钥
                                            String encPriKey = applyCertResult.getEncPriKey();//加密密钥
                                            LogHelper.e("applyNum", applyNum + "");
                                            String platFormCodeExists = securePreOperate.getPlatCode(businessUserID + "platFormId");
                                            LogHelper.e("-----平台账号---1---->>", platFormCodeExists + "");
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", applyNum);
                                            applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                            platFormCodeExists = securePreOperate.getPlatCode(businessUserID + "platFormId");
                                            LogHelper.e("-----平台账号---2---->>", platFormCodeExists + "");
                                            LogHelper.e("非实时applyNum", applyNum + "");
                                            //非实时返回中包含申领流水号，已存入本地
                                            if (applyNum.isEmpty()) {
                                                result.setResultDesc("系统异常");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                            } else {
                                                //调用so库保存无证书密钥
                                                resultCode = "1";
                                                int algorithm1 = 0;
                                                if ("01".equals(csralgorithm)) {
                                                    algorithm1 = 101;
                                                } else if ("02".equals(csralgorithm)) {
                                                    algorithm1 = 103;
                                                }
                                                LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
                                                LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", algorithm1 + "");
                                                LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", businessUserID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", encPriKey);
                                                int resultForSave = sdkImpl.saveEnckeyInfo(Variables.appId, algorithm1, Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", resultForSave + "");
                                                if (resultForSave == 0) {
                                                    //保存成功
                                                    result.setResultDesc("证书受理流水号:" + applyNum);
                                                    result.setResultCode(resultCode);
                                                    netResult.getSuccessResult(result);
                                                } else {
                                                    result.setResultDesc("系统异常");
                                                    result.setResultCode("-4");
                                                    netResult.getFailResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常");
                                                }
                                            }
                                        }
                                    } else {
                                        result.setResultDesc("系统异常（验签失败）");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "验签失败");
                                    }
                                } else if ("2004".equals(resultCode)) {
                                    result.setResultDesc("用户状态异常(申请证书)");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "用户 状态异常（申请证书）");
                                } else if ("1015".equals(resultCode)) {
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常（安全服务不可用）");
                                } else if ("7777".equals(resultCode)) {
                                    result.setResultCode("-24");
                                    result.setResultDesc("系统内部网络异常");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, response, "系统内部网络异常");
                                } else {
                                    result.setResultDesc("系统异常(申请证书)");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常（申请证书）");
                                }
                            } else {
                                LogHelper.e("------返回结果解密出错-----", "-4");
                                result.setResultDesc("系统异常(申请证书)");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常（申请证书）");
                            }
                        }
                    });
        } else if (-3 == resultVo.getResultCode()) {
            result.setResultDesc("系统异常(申请证书)");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", "", "系统异常（申请证书）");
        } else {
            result.setResultDesc("系统异常(申请证书)");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", "", "系统异常（申请证书）");
        }

    }

}
