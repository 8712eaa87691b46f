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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 对外接口实现
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private static NetResultVo result = null;
    private static NetResult handlerNetResult = null;
    private static SecuritySDKService sdkImpl = null;
    private static SecurePreOperate securePreOperate = null;
    private static Context context;

    private String url;
    private String Alg = "", CipherEquipmentID, signCert, InParamForRecordLog, OutParamForRecordLog, UserId;
    private int flag = 0;
    private String EncrptCert = "", EncrptKey = "", PfxCertPin = "",
            EncKeyType = "";
    private String SignCert = "";
    private String certID = "";
    private int alg = 0;

    public interface NetResult {
        void getFailResult(NetResultVo netResultVo);

        void getSuccessResult(NetResultVo netResultVo);
    }

    @Override
    public void certReissue(final String pin, String AlgFlag, String PubKeyType,final String cardNum, final String CardType, final String businessUserID, final String businessCode, final NetResult netResult) {
        handlerNetResult = netResult;
        int Alg1 = 0;
        if ("01".equals(AlgFlag)) {
            Alg1 = 101;
        } else if ("02".equals(AlgFlag)) {
            Alg1 = 103;
        }

        ResultVo rv = null;

        LogHelper.e("算法标识", Alg1 + "");
        LogHelper.e("PubKeyType", PubKeyType);
        if ("cert_gb".equals(Variables.PubKeyType)) {//国密公钥
            LogHelper.e("国钥", "");
            rv = sdkImpl.generateKeyPair(Variables.appId, Alg1, pin,
                    Variables.CipherEquipmentID, Variables.businessUserID);
        }else if ("cert_p10".equals(Variables.PubKeyType)) {
            LogHelper.e("p10", "");
            //单独适配河南
            String subject = "";
            if ("".equals(Variables.CountryName) || Variables.CountryName == null) {
                subject = subject + "countryName" + "," + "CN" + ";";
            } else {
                subject = subject + "countryName" + "," + Variables.CountryName + ";";
            }
            if (!("".equals(Variables.Province)) && Variables.Province != null) {
                subject = subject + "stateOrProvinceName" + "," + Variables.Province + ";";
            }
            if (!("".equals(Variables.city)) && Variables.city != null) {
                subject = subject + "localityName" + "," + Variables.city + ";";
            }
            if (!("".equals(Variables.userorg)) && Variables.userorg != null) {
                subject = subject + "organizationName" + "," + Variables.userorg + ";";
            }
            String Unit = Variables.unitname;
            LogHelper.e("Unit", Unit);
            if (!Unit.isEmpty()) {
                String[] strarray = Unit.split("[,]");
                for (int i = 0; i < strarray.length; i++) {
                    subject = subject + "organizationalUnitName" + "," + strarray[i] + ";";
                }
            }
                subject = subject + "commonName" + "," + Variables.UserName;


            LogHelper.e("subject", subject);
            rv = sdkImpl.generateCSR(Variables.appId, Alg1, pin,
                    Variables.businessUserID, subject, 1);
        } else {
            LogHelper.e("裸公钥", "111111");
            rv = sdkImpl.generateKeyPair_non(Variables.appId, Alg1, pin,
                    Variables.PubKeyType, Variables.CipherEquipmentID,
                    Variables.businessUserID);
        }
        if (rv.getResultCode() == 0) {
            String CertificateNum = cardNum;
            String AES = EncryptionUtil.getAutoCreateAESKey();

            String city = Variables.city;
            String publickey1 = "";
            if ("cert_p10".equals(Variables.PubKeyType)) {
                publickey1 = rv.getCsr();
                LogHelper.e("------------河南  publicKey---》", publickey1);
            }else{
                String publicKeyZJ = rv.getPublicKey();
                if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00") ||Variables.CAFlag.equals("XJCA00")) {
                    // 36 字节头 + 公钥前 32 字节 + 32 字节零 + 公钥后 32 字节
                    byte[] data = new byte[36];
                    data[0] = 0x00;
                    data[1] = 0x01;

                    for (int i = 0; i < 34; i++) {
                        data[i + 2] = 0x00;
                    }
                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKeyZJ + "");
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKeyZJ.length() + "");
                    LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");

                    byte[] data1 = Base64.decode(publicKeyZJ,0x0010);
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
                    byte[] data5 = Util.byteMerger(data4, pub2);

                    LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
                    LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
                    LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");
                    LogHelper.e("------------浙江 安徽  data6.length---》", data5.length + "");
                    publickey1 = new String(Base64.encode(data5,0x0010));
                    LogHelper.e("****publicKey******", publickey1);
                } else {
                    publickey1 = rv.getPublicKey();
                }
            }

            String publickey = publickey1;
            StringBuilder signMessageO = new StringBuilder();
            signMessageO.append(Variables.BusinessCode);
            signMessageO.append(URLEncoder.encode(CertificateNum));
            signMessageO.append(CardType);
            if ("".equals(Variables.city) || Variables.city == null) {
                signMessageO.append(rv.getContainerId());
                signMessageO.append(securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
            } else {
                signMessageO.append(URLEncoder.encode(Variables.city));
                signMessageO.append(rv.getContainerId());
                signMessageO.append(securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
            }
            if (!("".equals(Variables.Province)) && Variables.Province != null) {
                signMessageO.append(URLEncoder.encode(Variables.Province));
            }
            signMessageO.append(publickey);
            if (Variables.UserEmail != null && !"".equals(Variables.UserEmail)) {
                signMessageO.append(Variables.UserEmail);
            }
            if (Variables.UserMobile != null && !"".equals(Variables.UserMobile)) {
                signMessageO.append(Variables.UserMobile);
            }
            try {
                signMessageO.append(URLEncoder.encode(Variables.UserName, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!("".equals(Variables.unitname)) && Variables.unitname != null) {
                LogHelper.e("------------进入---》", Variables.unitname + ".....");
                LogHelper.e("------------进入---》", "1111");
                signMessageO.append(URLEncoder.encode(Variables.unitname));
            } else {
                signMessageO.append("");
            }
            if (!("".equals(Variables.userorg)) && Variables.userorg != null) {
                LogHelper.e("------------进入---》", "2222");
                signMessageO.append(URLEncoder.encode(Variables.userorg));
            } else {
                signMessageO.append("");
            }

            if (!("".equals(Variables.Sex)) && Variables.Sex != null) {
                signMessageO.append(Variables.Sex);
            } else {
                signMessageO.append("");
            }
            //国际化的变量
            if ("cert_p10".equals(Variables.PubKeyType)) {
                if (!("".equals(Variables.CountryName)) && Variables.CountryName != null) {
                    signMessageO.append(URLEncoder.encode(Variables.CountryName));
                } else {
                    signMessageO.append("CN");
                }

                if (!("".equals(Variables.Zip)) && Variables.Zip != null) {
                    signMessageO.append(Variables.Zip);
                } else {
                    signMessageO.append("");
                }

                if (!("".equals(Variables.Adress)) && Variables.Adress != null) {
                    signMessageO.append(URLEncoder.encode(Variables.Adress));
                } else {
                    signMessageO.append("");
                }
            } else {
                if (!("".equals(Variables.CountryName)) && Variables.CountryName != null) {
                    signMessageO.append(URLEncoder.encode(Variables.CountryName));
                } else {
                    signMessageO.append("CN");
                }

                if (!("".equals(Variables.Zip)) && Variables.Zip != null) {
                    signMessageO.append(Variables.Zip);
                } else {
                    signMessageO.append("");
                }

                if (!("".equals(Variables.Adress)) && Variables.Adress != null) {
                    signMessageO.append(URLEncoder.encode(Variables.Adress));
                } else {
                    signMessageO.append("");
                }
            }

            signMessageO.append(Variables.businessUserID);
            if (Variables.Extend1 != null && !"".equals(Variables.Extend1)) {
                signMessageO.append(Variables.Extend1);
            }
            if (Variables.Extend2 != null && !"".equals(Variables.Extend2)) {
                signMessageO.append(Variables.Extend2);
            }
            if (Variables.Extend3 != null && !"".equals(Variables.Extend3)) {
                signMessageO.append(Variables.Extend3);
            }
            if (Variables.Extend4 != null && !"".equals(Variables.Extend4)) {
                signMessageO.append(Variables.Extend4);
            }
            if (Variables.Extend5 != null && !"".equals(Variables.Extend5)) {
                signMessageO.append(Variables.Extend5);
            }
            //sm4Key、签名证书序列号、加密证书序列号
            signMessageO.append(AES);
            signMessageO.append(Variables.SignCertSn);
            signMessageO.append(Variables.EncCertSn);
            LogHelper.e("-----原文----------->>", signMessageO.toString());
            String ss = sdkImpl.signatureByDev(signMessageO.toString());
            LogHelper.e("-----签名值----------->>", ss);
            JsonObject resultInfo = new JsonObject();
            resultInfo.addProperty("BusinessCode", Variables.BusinessCode);
            resultInfo.addProperty("CertificateNum", URLEncoder.encode(CertificateNum));
            resultInfo.addProperty("CertificateType", CardType);
            if (Variables.city != null && !Variables.city.trim().equals("")) {
                resultInfo.addProperty("City", URLEncoder.encode(Variables.city));
            }

            resultInfo.addProperty("ContainerId", rv.getContainerId());
            resultInfo.addProperty("PlatformId", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
            if (Variables.Province != null && !Variables.Province.trim().equals("")) {
                resultInfo.addProperty("Province", URLEncoder.encode(Variables.Province));
            }
            resultInfo.addProperty("PublicKey", publickey);
            if (Variables.UserEmail != null && !"".equals(Variables.UserEmail)) {
                resultInfo.addProperty("UserEmail", Variables.UserEmail);
            }
            if (Variables.UserMobile != null && !"".equals(Variables.UserMobile)) {
                resultInfo.addProperty("UserMobile", Variables.UserMobile);
            }
            resultInfo.addProperty("UserName", URLEncoder.encode(Variables.UserName));
            if (!("".equals(Variables.unitname)) && Variables.unitname != null) {
                resultInfo.addProperty("Unit", URLEncoder.encode(Variables.unitname));
            }
            if (!("".equals(Variables.userorg)) && Variables.userorg != null) {
                resultInfo.addProperty("Org", URLEncoder.encode(Variables.userorg));
            }
            if (!("".equals(Variables.Sex)) && Variables.Sex != null) {
                resultInfo.addProperty("Gender", Variables.Sex);
            }

            if ("cert_p10".equals(Variables.PubKeyType)) {
                if (!("".equals(Variables.CountryName)) && Variables.CountryName != null) {
                    resultInfo.addProperty("CountryName", Variables.CountryName);
                } else {
                    resultInfo.addProperty("CountryName", "CN");
                }

                if (!("".equals(Variables.Zip)) && Variables.Zip != null) {
                    resultInfo.addProperty("Zip", Variables.Zip);
                }

                if (!("".equals(Variables.Adress)) && Variables.Adress != null) {
                    resultInfo.addProperty("Adress", URLEncoder.encode(Variables.Adress));
                }
            } else{
                if (!("".equals(Variables.CountryName)) && Variables.CountryName != null) {
                    resultInfo.addProperty("CountryName", Variables.CountryName);
                } else {
                    resultInfo.addProperty("CountryName", "CN");
                }

                if (!("".equals(Variables.Zip)) && Variables.Zip != null) {
                    resultInfo.addProperty("Zip", Variables.Zip);
                }

                if (!("".equals(Variables.Adress)) && Variables.Adress != null) {
                    resultInfo.addProperty("Adress", URLEncoder.encode(Variables.Adress));
                }
            }



            resultInfo.addProperty("BusiUserCode", Variables.businessUserID);

            if (Variables.Extend1 != null && !"".equals(Variables.Extend1)) {
                resultInfo.addProperty("Extend1", Variables.Extend1);
            }
            if (Variables.Extend2 != null && !"".equals(Variables.Extend2)) {
                resultInfo.addProperty("Extend2", Variables.Extend2);
            }
            if (Variables.Extend3 != null && !"".equals(Variables.Extend3)) {
                resultInfo.addProperty("Extend3", Variables.Extend3);
            }
            if (Variables.Extend4 != null && !"".equals(Variables.Extend4)) {
                resultInfo.addProperty("Extend4", Variables.Extend4);
            }
            if (Variables.Extend5 != null && !"".equals(Variables.Extend5)) {
                resultInfo.addProperty("Extend5", Variables.Extend5);
            }
            if (Variables.SignCertSn != null && !"".equals(Variables.SignCertSn)) {
                resultInfo.addProperty("SignCertSn", Variables.SignCertSn);
            }
            if (Variables.EncCertSn != null && !"".equals(Variables.EncCertSn)) {
                resultInfo.addProperty("EncCertSn", Variables.EncCertSn);
            }
            resultInfo.addProperty("Sm4Key", AES);
            resultInfo.addProperty("Signature", ss);
            LogHelper.e("-----签名值-->>", ss);
            LogHelper.e("-----证件类型-->>", CardType);
            LogHelper.e("-----用户名-->>", Variables.UserName);
            LogHelper.e("-----公钥-->>", publickey);
            LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
            LogHelper.e("-----证件号码-->>", cardNum + "");
            String secXml = sdkImpl.encrypt(resultInfo.toString());
            LogHelper.e("------请求json--->>>", resultInfo.toString());
            if ("1001".equals(Variables.FLAG)) {
                url = "/services/certReissue.action";
            } else if ("1002".equals(Variables.FLAG)) {
                url = "/services/certReissueSyn.action";
            }
            InParamForRecordLog = resultInfo.toString();

            LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url + "");
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + url).addParams("inputJson", secXml).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogHelper.e("---证书保存 失败---->>", "网络异常");
                    result.setResultCode("-4");
                    result.setResultDesc("系统异常");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", " 证书补办--请求超时");
                }

                @Override
                public void onResponse(String response, int id) {
                    byte[] responseBy = null;//回参
                    try {
                        responseBy = Base64.decode(response, 0);   //回参 base64 解码

                    } catch (Exception e) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", " 证书补办--回参base64出错");
                        return;
                    }
                    LogHelper.e("---证书补办结果-->>", new String(responseBy) + "-->");
                    byte[] iv = new byte[16]; //向量
                    int ss = 202;
                    int algFlag = 111;
                    byte[] keyb = (AES).getBytes();
                    SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                    SymResultVo res = symEncryptandDecrypt.decrypt(businessUserID, businessCode, ss, algFlag, iv, keyb, responseBy);

                    LogHelper.e("-----解密结果-----", res.getResultCode() + "-----" + res.getDecData() + "");
                    OutParamForRecordLog = new String(res.getDecData());
                    if ("0".equals(res.getResultCode())) {
                        LogHelper.e("--解密后的原文-->", new String(res.getDecData()));
                        Gson gson = new Gson();
                        ApplyCertResult applyCertResult = gson.fromJson(new String(res.getDecData()), ApplyCertResult.class);
                        String resultCode = applyCertResult.getResultCode();
                        applyCertResult.getResultDesc();
                        if ("0000".equals(resultCode)) {
                            boolean checkFlag = ResponseSignatureCheck.checkSignature(url, new String(res.getDecData()), context);
                            if (checkFlag) {
                                final String UserId = applyCertResult.getUserId();
                                LogHelper.e("-----UserId-->>", UserId);
                                securePreOperate.setUserId(Variables.businessUserID + "UserId", UserId);
                                securePreOperate.setCertFlag(Variables.businessUserID + "CertFlag", Variables.FLAG);
                                if ("1001".equals(Variables.FLAG)) {
                                    SignCert = applyCertResult.getSignCert();
                                    LogHelper.e("---返回的证书-->>", SignCert + "...");
                                    EncrptCert = applyCertResult.getEncrptCert();
                                    EncrptKey = applyCertResult.getEncrptKey();
                                    Alg = applyCertResult.getAlg();
                                    PfxCertPin = applyCertResult.getPfxCertPin();
                                    EncKeyType = applyCertResult.getEncKeyType();
                                    certID = applyCertResult.getCertId();
                                    result.setEncCert(EncrptCert);
                                    result.setSignCert(SignCert);
                                    result.setPfxCertPin(PfxCertPin);
                                    result.setCertID(certID);
                                    LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                    LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                    LogHelper.e("---ALg-->>", Alg + "....");
                                    LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                    if ("01".equals(AlgFlag)) {
                                        flag = 101;
                                    } else if ("02".equals(AlgFlag)) {
                                        flag = 103;
                                    }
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
                                    if ("encKey_ide".equals(EncKeyType)) {
                                        if (Variables.CAFlag.equals("JXCA00")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LogHelper.e("---Variables.appId-->>", Variables.appId + "....");
                                                        LogHelper.e("---flag-->>", flag + "....");
                                                        LogHelper.e("---Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                        LogHelper.e("---Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                        LogHelper.e("---pin-->>", "****....");
                                                        LogHelper.e("---SignCert-->>", SignCert + "....");
                                                        LogHelper.e("---EncrptCert-->>", EncrptCert + "....");
                                                        LogHelper.e("---EncrptKey-->>", EncrptKey + "....");

                                                        int jx = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("jx", jx + "");

                                                        String signCert_jx = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");
                                                        Message msg = Message.obtain();

                                                        if (jx == 0) {
                                                            SignCert = signCert_jx;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();

                                        } else if (Variables.CAFlag.equals("GDCA00")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        int gd = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("gd", gd + "");
                                                        //实时取出证书
                                                        String signCert_gd = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd + "....");
                                                        Message msg = Message.obtain();
                                                        if (gd == 0) {
                                                            SignCert = signCert_gd;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                            } else if (Variables.CAFlag.equals("SHAAN2")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        int gd = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("gd", gd + "");

                                                        String signCert_gd = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd + "....");
                                                        Message msg = Message.obtain();
                                                        if (gd == 0) {
                                                            SignCert = signCert_gd;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                        } else if(!(Variables.CAFlag.equals("HEBEI1"))&&(!Variables.CAFlag.equals("CQCA00")&&(!Variables.CAFlag.equals("XJCA00")))) {
                                            if (Variables.CAFlag.equals("AHCA00")) {

                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
                                                        LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
                                                        LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                        LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                        LogHelper.e("---进入安徽ca导入pin-->>", "****....");
                                                        LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                        LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                        LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey + "....");
                                                        LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");

                                                        int hb = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        //实时取出证书
                                                        String signCert_hb = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                        LogHelper.e("---实时取出的证书hb-->>", hb + "....");
                                                        Message msg = Message.obtain();
                                                        if (hb == 0) {
                                                            LogHelper.e("---实时取出的证书1->>", "....");
                                                            SignCert = signCert_hb;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                            } else if ("GZCA00".equals(Variables.CAFlag)) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        int a = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("a", a + "");
                                                        String signCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---贵州实时取出的证书-->>", signCert + "....");
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);

                                                        LogHelper.e("---贵州实时取出的证书-->>", EncrptCert + "....");

                                                        Message msg = Message.obtain();
                                                        if (a == 0) {
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                        }else{
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("a", a + "");
                                                        String signCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---山东实时取出的证书-->>", signCert + "....");
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);

                                                        LogHelper.e("---山东实时取出的证书-->>", EncrptCert + "....");

                                                        Message msg = Message.obtain();
                                                        if (a == 0) {
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                        }
                                      }else{
                                            LogHelper.e("---进入河北ca导入-->>", "....");
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int hb = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                    //实时取出证书
                                                    String signCert_hb = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                    Message msg = Message.obtain();
                                                    if (hb == 0) {
                                                        SignCert = signCert_hb;
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                        msg.what = 1000;
                                                    } else {
                                                        msg.what = 1001;
                                                    }
                                                    handler.sendMessage(msg);
                                                }
                                            }).start();
                                        }
                                    } else if (alg == 206) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                if(Variables.CAFlag.equals("NMGCA1")){
                                                    byte [] enckNMG = Base64.decode(EncrptKey, Base64.NO_WRAP);
                                                    enckNMG = Util.subBytes(enckNMG,3,388);
                                                    EncrptKey = Base64.encodeToString(enckNMG, Base64.NO_WRAP);
                                                }
                                                LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                LogHelper.e("---ALg-->>", Alg + "....");
                                                LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");

                                                    int b = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                LogHelper.e("b", b +"");
                                                String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                Message msg = Message.obtain();
                                                if (b == 0) {
                                                    msg.what = 1000;
                                                } else {
                                                    msg.what = 1001;
                                                }
                                                handler.sendMessage(msg);
                                            }
                                        }).start();
                                    } else {
                                        int b = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                        LogHelper.e("b", b + "");
                                        String signCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                        LogHelper.e("---实时取出的证书-->>", signCert + "....");
                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                        LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
                                        if (b == 0) {
                                            result.setResultCode("0");
                                            result.setResultDesc("证书补办成功");
                                            netResult.getSuccessResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
                                        } else {
                                            result.setResultCode("-4");
                                            result.setResultDesc("系统异常（");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书导入出错--错误码" + b);
                                        }
                                    }
                                } else {
                                    certID = applyCertResult.getCertId();
                                    final String applyNum = applyCertResult.getApplyNum();
                                    final String encPubKey = applyCertResult.getEncPubKey();
                                    final String encPriKey = applyCertResult.getEncPriKey();

                                    LogHelper.e("applyNum", applyNum + "");
                                    LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
                                    securePreOperate.setApplyNum(Variables.businessUserID + "ApplyNum", applyNum);
                                    String ApplyNum1 = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
                                    LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
                                    LogHelper.e("非实时applyNum", "" + ApplyNum1 + "");
                                    if (ApplyNum1.isEmpty()) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("系统异常（流水号不存在）");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "流水号不存在");
                                    } else {
                                        int Alg1 = 0;
                                        if ("01".equals(AlgFlag)) {
                                            Alg1 = 101;
                                        } else if ("02".equals(AlgFlag)) {
                                            Alg1 = 103;
                                        }

                                        LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
                                        LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", Alg1 + "");
                                        LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
                                        LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", Variables.businessUserID);
                                        LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "****");
                                        LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
                                        LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", encPriKey);
                                        int resultSave = sdkImpl.saveEnckeyInfo(Variables.appId, Alg1, Variables.CipherEquipmentID, Variables.businessUserID, pin,encPubKey, encPriKey);
                                        LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", result + "");
                                        if (resultSave == 0) {
                                            result.setResultCode("0");
                                            result.setResultDesc("证书受理流水号:" + ApplyNum1);
                                            netResult.getSuccessResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--证书受理流水号" + ApplyNum1);
                                        } else {
                                            result.setResultCode("-4");
                                            result.setResultDesc("系统异常（导入密钥对失败）");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--导入密钥对失败");
                                        }
                                    }
                                }
                            }
                        } else if ("2004".equals(resultCode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("用户状态异常(补办证书)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--用户状态异常");

                        } else if ("1015".equals(resultCode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常（安全服务不可用）");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--安全服务不可用");
                        } else {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(补办证书)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--系统异常");
                        }
                    } else {
                        LogHelper.e("------返回结果解密出错-----", "-4");
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(补办证书)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--系统异常");
                    }
                }
            });

        }
    }


}
