package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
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
import java.net.URLDecoder;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    /**
     * 返回结果集
     */
    private static NetResultVo result;
    private static NetResult handlerNetResult;
    private static Context context;
    private static SecurePreOperate securePreOperate;
    private static SecuritySDKService sdkImpl = null;
    private String CipherEquipmentID;
    private String UserId;
    private String Alg = "";

    private int flag = 0;
    private String EncrptCert = "";
    private String EncrptKey = "";
    private String signCert;
    private String PfxCertPin = "";
    private String EncKeyType = "";

    private String SignCert = "";

    private String InParamForRecordLog;
    private String OutParamForRecordLog;
    private String certID = "";
    private int alg = 0;

    private String url;

    public interface NetResult {

        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo result);

    }

    @Override
    public void updateCert(final String BusinessCode, final String businessUserID, final String month, final String startDate, final String pin, String CountryName, String Province, String city, String userorg,
                           String unitname, String AlgFlag, String CAFlag, String PubKeyType, final String realTimeFlag, final String userName, NetResult netResult) {
        handlerNetResult = netResult;
        LogHelper.e("----1---->", "" + Variables.appId);
        LogHelper.e("----3---->", "" + Variables.CipherEquipmentID);
        LogHelper.e("---4----->", "" + businessUserID);
        LogHelper.e("---5----->", "" + sdkImpl);
        String platFormId = securePreOperate.getPlatCode(businessUserID + "platFormId");
        int algorithm = 0;
        if ("01".equals(AlgFlag)) {
            algorithm = 101;
        } else if ("02".equals(AlgFlag)) {
            algorithm = 103;
        }
        LogHelper.e("算法标识", algorithm + "");

        ResultVo resultVo = null;   //生成密钥对方法返回结果集

        LogHelper.e("PubKeyType", PubKeyType);
        if ("cert_gb".equals(PubKeyType)) {
            LogHelper.e("国钥", "1");
            resultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID, businessUserID);
        } else if ("cert_p10".equals(PubKeyType)) {
            LogHelper.e("p10", "");

            //开始拼装证书主题
            String subject = "";

            if (!"".equals(CountryName) && CountryName != null) {
                subject += "countryName," + CountryName + ";";
            } else {
                subject += "countryName," + "CN" + ";";
            }

            if (!"".equals(Province) && Province != null) {
                subject += "stateOrProvinceName," + Province + ";";
            }

            if (!"".equals(city) && city != null) {
                subject += "localityName," + city + ";";
            }

            if (!"".equals(userorg) && userorg != null) {
                subject += "organizationName," + userorg + ";";
            }

            String Unit = unitname;
            LogHelper.e("Unit", Unit);
            if (!Unit.isEmpty()) {
                String strarray[] = Unit.split("[,]"); //正则匹配，不要用/
                for (int i = 0; i < strarray.length; i++) {
                    subject += "organizationalUnitName," + strarray[i] + ";";
                }
            }

            subject += "commonName," + URLDecoder.decode(userName);
            LogHelper.e("subject", subject);

            //开始生成证书请求文件
            resultVo = sdkImpl.generateCSR(Variables.appId, algorithm, pin, businessUserID, subject, 1);

        } else {
            //生成赤裸公钥
            LogHelper.e("裸公钥", "111111");
            resultVo = sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, PubKeyType, Variables.CipherEquipmentID, businessUserID);
        }

        LogHelper.e("resultVo", "" + resultVo.getResultCode());
        LogHelper.e("resultVo", "" + resultVo.getPublicKey());

        String generateKeyParams = "appId:" + Variables.appId + ";algorithm" + algorithm + ";PubKeyType:" + PubKeyType + ";CipherEquipmentID:" + Variables.CipherEquipmentID + ";businessUserID:" + businessUserID;

        if (resultVo.getResultCode() == 0) {
            String publicKey = null;
            if ("cert_p10".equals(PubKeyType)) {
                //P10

                //河南
                publicKey = resultVo.getCsr();
                LogHelper.e("------------河南  publicKey---》", publicKey);

            } else {
                String publicKeyZJ = resultVo.getPublicKey();
                if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00") || Variables.CAFlag.equals("XJCA00")) {
                    byte[] data = new byte[36];
                    data[0] = 0;
                    data[1] = 1;

                    byte bt = 0;
                    publicKeyZJ.length();
                    for (int i = 0; i < 34; i++) {
                        data[i + 2] = bt;
                    }

                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKeyZJ + "");
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKeyZJ.length() + "");
                    LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");

                    //解析Base64
                    byte[] data1 = Base64.decode(publicKeyZJ, Base64.NO_CLOSE);//base64转为byte数组
                    byte[] pub1 = new byte[32];
                    System.arraycopy(data1, 0, pub1, 0, 32);    //截取前32字节

                    byte[] data2 = Util.byteMerger(data, pub1); //将data和截取的前32字节合并

                    LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length + "");
                    LogHelper.e("------------浙江 安徽  data1.length---》", data1.length + "");
                    LogHelper.e("------------浙江 安徽  data2.length---》", data2.length + "");
                    byte[] data3 = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        data3[i] = bt;
                    }
                    byte[] data4 = Util.byteMerger(data2, data3);

                    //再截取data1的后32字节
                    byte[] pub2 = new byte[32];
                    System.arraycopy(data1, 32, pub2, 0, 32);

                    byte[] data6 = Util.byteMerger(data4, pub2); //再合并截取的后32字节

                    LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
                    LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
                    LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");
                    LogHelper.e("------------浙江 安徽  data6.length---》", data6.length + "");

                    publicKey = new String(Base64.encode(data6, Base64.NO_CLOSE));
                    LogHelper.e("****publicKey******", publicKey);

                } else {  //其他省
                    // 赤裸公钥
                    publicKey = resultVo.getPublicKey();

                }
            }

            LogHelper.e("------------用户名---》", businessUserID);

            //生成交易密钥
            String sig = EncryptionUtil.getAutoCreateAESKey();

            LogHelper.e("------------securePreOperate---》", securePreOperate + "");

            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
            LogHelper.e("---更新证书取出的签名证书-->>", signCert + "....");

            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
            LogHelper.e("---更新证书取出的加密证书-->>", EncrptCert + "....");

            CertInfo signcertInfo = sdkImpl.analysisCert(signCert.getBytes());
            CertInfo encryptcertInfo = sdkImpl.analysisCert(EncrptCert.getBytes());
            String SignCertCn = signcertInfo.getCertSN();

            String EncCertCn = encryptcertInfo.getCertSN();

            String input;
            String InfoOfCustomer = securePreOperate.getInfoOfCustomer("GZ");
            if ("GZ".equals(InfoOfCustomer)) {
                //贵州
                input = EncCertCn + SignCertCn + publicKey + platFormId + BusinessCode;
                if (month != null && !"".equals(month)) {
                    input += month;
                }

                if (startDate != null && !"".equals(startDate)) {
                    input += startDate;
                }

                input += businessUserID + sig;
                LogHelper.e("========进来了========》", "贵州");
            } else {

                if ("cert_p10".equals(PubKeyType)) {
                    //P10

                    if ("1001".equals(realTimeFlag)) {
                        input = EncCertCn + SignCertCn + publicKey + platFormId + BusinessCode;
                        if (month != null && !"".equals(month)) {
                            input += month;
                        }

                        if (startDate != null && !"".equals(startDate)) {
                            input += startDate;
                        }
                        input += businessUserID + sig;

                    } else {
                        input = EncCertCn + SignCertCn + publicKey + BusinessCode + platFormId;
                        if (month != null && !"".equals(month)) {
                            input += month;
                        }

                        if (startDate != null && !"".equals(startDate)) {
                            input += startDate;
                        }
                        input += businessUserID + sig;
                    }

                } else {
                    //P10以外的负载
                    if ("1001".equals(realTimeFlag)) {
                        input = EncCertCn + SignCertCn + publicKey + platFormId + BusinessCode;
                        if (month != null && !"".equals(month)) {
                            input += month;
                        }

                        if (startDate != null && !"".equals(startDate)) {
                            input += startDate;
                        }
                        input += businessUserID + sig;
                    } else {
                        input = EncCertCn + SignCertCn + publicKey + BusinessCode;
                        if (month != null && !"".equals(month)) {
                            input += month;
                        }

                        if (startDate != null && !"".equals(startDate)) {
                            input += startDate;
                        }
                        input += sig + platFormId + businessUserID;
                    }


                }
            }

            LogHelper.e("------------input---》", input);

            LogHelper.e("-----原文----------->>", input);
            String sigValues = sdkImpl.signatureByDev(input);
            LogHelper.e("-----签名值----------->>", sigValues);

            //form表单传输，先封装
            JsonObject json = new JsonObject();

            json.addProperty("EncCertCn", EncCertCn);
            json.addProperty("SignCertCn", SignCertCn);
            if ("cert_p10".equals(PubKeyType)) {
                json.addProperty("P10", publicKey);
            } else {
                json.addProperty("PublicKey", publicKey);
            }
            json.addProperty("BusinessCode", BusinessCode);
            json.addProperty("BusiUserCode", businessUserID);

            json.addProperty("PlatformId", platFormId);

            if (month != null && !"".equals(month)) {
                json.addProperty("Month", month);
            }

            if (startDate != null && !"".equals(startDate)) {
                json.addProperty("StartDate", startDate);
            }

            json.addProperty("Sm4Key", sig);
            json.addProperty("Signature", sigValues);

            String secTxt = null;
            secTxt = sdkImpl.encrypt(json.toString());

            //接口地址
            if ("cert_p10".equals(PubKeyType)) {
                if ("1001".equals(realTimeFlag)) {
                    url = "/services/certP10Upd.action";
                } else if ("1002".equals(realTimeFlag)) {
                    url = "/services/cert10UpdSyn.action";
                }
            } else {
                if ("1001".equals(realTimeFlag)) {
                    url = "/services/certUpd.action";
                } else if ("1002".equals(realTimeFlag)) {
                    url = "/services/certUpdSyn.action";
                }

            }
            LogHelper.e("-----更新证书证书地址-->", ConstantPartOfURL.base_url + url);

            InParamForRecordLog = json.toString();

            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url + url)
                    .addParams("inputJson", secTxt)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, final Exception e, int s) {
                            LogHelper.e("--异常-->", e + "");
                            result.setResultDesc("系统异常（证书更新网络异常）");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            //保存日志
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e + "", "系统异常（申请证书）");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("--结果-->", response);

                            byte[] plainTxt = null;
                            try {
                                plainTxt = Base64.decode(response, 0);
                            } catch (Exception e) {
                                result.setResultDesc("系统异常（证书更新json）");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                //保存日志
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e + "", "系统异常（证书更新json）");
                                return;
                            }

                            LogHelper.e("---更新证书结果-->>", new String(plainTxt) + "-->");
                            SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                            SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, BusinessCode, 202, 111, new byte[16], sig.getBytes(), plainTxt);
                            LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                            if ("0".equals(symResultVo.getResultCode())) {
                                LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
                                //简单使用GSON解析
                                Gson gson = new Gson();
                                ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()), ApplyCertResult.class);
                                OutParamForRecordLog = new String(symResultVo.getDecData());//日志拼装
                                //结果码
                                String resultCode = applyCertResult.getResultCode();
                                applyCertResult.getResultDesc();
                                LogHelper.e("-----=结果码-->>", resultCode);

                                LogHelper.e("-----验签入参-1->>", url);
                                LogHelper.e("-----验签入参-2->>", new String(symResultVo.getDecData()));
                                LogHelper.e("-----验签入参-3->>", context + "");
                                if ("0000".equals(resultCode)) {
                                    //验签
                                    boolean flagNet = ResponseSignatureCheck.checkSignature(url, new String(symResultVo.getDecData()), context);
                                    if (flagNet) {
                                        LogHelper.e("-----Flag-->>", realTimeFlag);
                                        //验签成功
                                        LogHelper.e("-----验签成功-->>", "ok");
                                        String UserId = applyCertResult.getUserId();
                                        LogHelper.e("-----UserId-->>", UserId);
                                        securePreOperate.setUserId(businessUserID + "UserId", UserId);
                                        securePreOperate.setCertFlag(businessUserID + "CertFlag", realTimeFlag);
                                        if ("1001".equals(realTimeFlag)) {
                                            SignCert = applyCertResult.getSignCert();
                                            LogHelper.e("---返回的证书--签名-->>", SignCert + "...");
                                            EncrptCert = applyCertResult.getEncrptCert();
                                            EncrptKey = applyCertResult.getEncrptKey();
                                            Alg = applyCertResult.getAlg();
                                            PfxCertPin = applyCertResult.getPfxCertPin();
                                            EncKeyType = applyCertResult.getEncKeyType();
                                            certID = applyCertResult.getCertId();

                                            LogHelper.e("---返回的证书--加密-->>", EncrptCert + "....");
                                            LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                            LogHelper.e("---ALg-->>", Alg + "....");
                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");

                                            result.setCertID(certID);
                                            result.setSignCert(SignCert);
                                            result.setEncCert(EncrptCert);
                                            result.setPfxCertPin(PfxCertPin);
                                            result.setResultDesc("更新证书成功");
                                            result.setResultCode("0");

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

                                            if ("encKey_ide".equals(EncKeyType)) {
                                                if (CAFlag.equals("JXCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int jx =sdkImpl.importCertInfo_JX(Variables.appId,flag,Variables.CipherEquipmentID,businessUserID,pin,SignCert,EncrptCert,EncrptKey,alg);
                                                            LogHelper.e("jx",jx+"");
                                                            String signCert_jx =sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_jx+"....");
                                                            Message msg = Message.obtain();
                                                            if(jx==0){
                                                                SignCert=signCert_jx;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                                msg.what = 3000;
                                                            }else{
                                                                msg.what = 3001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("GDCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int gd =sdkImpl.importCertInfo_GD(Variables.appId,flag,Variables.CipherEquipmentID,businessUserID,pin,SignCert,EncrptCert,EncrptKey,alg);
                                                            LogHelper.e("gd",gd+"");
                                                            String signCert_gd =sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_gd+"....");
                                                            Message msg = Message.obtain();
                                                            if(gd==0){
                                                                SignCert=signCert_gd;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                                msg.what = 3000;
                                                            }else{
                                                                msg.what = 3001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("SHAAN2")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int gd =sdkImpl.importCertInfo_SHAANX(Variables.appId,flag,Variables.CipherEquipmentID,businessUserID,pin,SignCert,EncrptCert,EncrptKey,alg);
                                                            LogHelper.e("gd",gd+"");
                                                            String signCert_gd =sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_gd+"....");
                                                            Message msg = Message.obtain();
                                                            if(gd==0){
                                                                SignCert=signCert_gd;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                                msg.what = 1000;
                                                            }else{
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("GZCA00")) {
                                                    //贵州
                                                    LogHelper.e("---贵州证书更新-->>", "...");
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int gz =sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId,flag,Variables.CipherEquipmentID,businessUserID,pin,SignCert,EncrptCert,EncrptKey,alg);
                                                            LogHelper.e("---贵州导入证书结果-->>",gz+"....");
                                                            String signCert_gz =sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>",signCert_gz+"....");
                                                            Message msg = Message.obtain();
                                                            if(gz==0){
                                                                //额外记录接口调用成功
                                                                securePreOperate.setBusinessUserId("businessUserID", businessUserID);
                                                                msg.what = 3000;
                                                            }else{
                                                                msg.what = 3001;
                                                            }
                                                            msg.obj = context;
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();

                                                } else if (CAFlag.equals("HEBEI1") || CAFlag.equals("CQCA00") || CAFlag.equals("XJCA00")) {
                                                    LogHelper.e("---进入河北ca导入-->>", "....");
                                                    int a = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin,
                                                            SignCert, EncrptCert, EncrptKey, alg);
                                                    String signCert_hb = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                    Message msg = Message.obtain();
                                                    if (a == 0) {
                                                        //额外记录接口调用成功
                                                        securePreOperate.setBusinessUserId("businessUserID", businessUserID);
                                                        msg.what = 3000;
                                                    } else {
                                                        msg.what = 3001;
                                                    }
                                                    handler.sendMessage(msg);
                                                } else if (Variables.CAFlag.equals("AHCA00")) {
                                                    //安徽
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
                                                            int hb = sdkImpl.importCertInfo_AH(Variables.appId, flag,
                                                                    Variables.CipherEquipmentID, Variables.businessUserID, pin,
                                                                    SignCert, EncrptCert, EncrptKey, alg);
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
                                                } else {
                                                    //山东
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag,
                                                                    Variables.CipherEquipmentID, businessUserID, pin,
                                                                    SignCert, EncrptCert, EncrptKey, alg);

                                                            LogHelper.e("a", a + "");
                                                            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>", signCert + "....");
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
                                                            Message msg = Message.obtain();
                                                            if (a == 0) {
                                                                msg.what = 3000;
                                                            } else {
                                                                msg.what = 3001;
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

                                                        if (Variables.CAFlag.equals("NMGCA1")) {
                                                            //处理加密密钥
                                                            byte[] decode = Base64.decode(EncrptKey, Base64.NO_WRAP);

                                                            byte[] enckNMG = Util.subBytes(decode, 3, 388);
                                                            EncrptKey = Base64.encodeToString(enckNMG, Base64.NO_WRAP);
                                                        }
                                                        LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                        LogHelper.e("---ALg-->>", Alg + "....");
                                                        LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");

                                                        int b = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID,
                                                                pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                        LogHelper.e("b", b + "");
                                                        String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                        Message msg = Message.obtain();
                                                        if (b == 0) {
                                                            msg.what = 3000;
                                                        } else {
                                                            msg.what = 3001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                            } else {
                                                LogHelper.e("---保存前的证书--签名-->>", SignCert + "....");
                                                LogHelper.e("---保存前的证书--加密-->>", EncrptCert + "....");
                                                int b = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID,
                                                        pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                LogHelper.e("b", b + "");
                                                String signCert_sm4 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                LogHelper.e("---实时取出的证书-->>", signCert_sm4 + "....");
                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");

                                                if (b == 0) {
                                                    netResult.getSuccessResult(result);

                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
                                                } else {
                                                    result.setResultDesc("系统异常");
                                                    result.setResultCode("-4");
                                                    netResult.getFailResult(result);
                                                }
                                            }
                                        } else {
                                            //非实时更新证书
                                            String ApplyNum = applyCertResult.getApplyNum();

                                            String encPubKey = applyCertResult.getEncPubKey();
                                            String encPriKey = applyCertResult.getEncPriKey();

                                            LogHelper.e("applyNum", ApplyNum + "");

                                            LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));

                                            //保存更新用的ApplyNum
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", ApplyNum);

                                            String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                            LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));

                                            LogHelper.e("非实时更新applyNum", ApplyNumUpdate + "----用户id--->>" + businessUserID);
                                            if (ApplyNumUpdate.isEmpty()) {
                                                result.setResultDesc("系统异常");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                            } else {
                                                int algorithm = 0;
                                                if ("01".equals(AlgFlag)) {
                                                    algorithm = 101;
                                                } else if ("02".equals(AlgFlag)) {
                                                    algorithm = 103;
                                                }

                                                sdkImpl.saveEnckeyInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, businessUserID,
                                                        pin, encPubKey, encPriKey);

                                                result.setResultDesc("证书更新成功");
                                                result.setResultCode("0");
                                                netResult.getSuccessResult(result);

                                                //异步下载证书
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getInstance().downLoadCert(BusinessCode, businessUserID, ApplyNumUpdate, AlgFlag, CAFlag, PubKeyType, pin, new NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo result) {
                                                                LogHelper.e("-------异步下载证书结果码-->>", result.getResultCode());
                                                                LogHelper.e("-------异步下载证书结果描述-->>", result.getResultDesc());
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo result) {
                                                                LogHelper.e("-------异步下载证书结果码-->>", result.getResultCode());
                                                                LogHelper.e("-------异步下载证书结果描述-->>", result.getResultDesc());
                                                            }
                                                        });
                                                    }
                                                }).start();
                                            }
                                        }
                                    } else {
                                        result.setResultDesc("系统异常（验签失败）");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);

                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（验签失败）");
                                    }
                                } else if ("2004".equals(resultCode)) {
                                    result.setResultDesc("用户状态异常(证书更新)");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);

                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户状态异常(证书更新)");
                                }else if ("1015".equals(resultCode)) {
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);

                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（安全服务不可用）");
                                } else if ("2024".equals(resultCode)) {
                                    result.setResultDesc("证书已冻结");
                                    result.setResultCode("-12");
                                    netResult.getFailResult(result);

                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（证书已冻结）");
                                } else if ("2025".equals(resultCode)) {
                                    result.setResultDesc("证书已吊销");
                                    result.setResultCode("-11");
                                    netResult.getFailResult(result);

                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（证书已吊销）");
                                } else if ("2026".equals(resultCode)) {
                                    result.setResultDesc("证书已作废");
                                    result.setResultCode("-11");
                                    netResult.getFailResult(result);

                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（证书已做废）");
                                } else if ("7777".equals(resultCode)) {
                                    result.setResultCode("-24");
                                    result.setResultDesc("系统内部网络异常");
                                    netResult.getFailResult(result);

                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), response, "系统内部网络异常");
                                } else {
                                    result.setResultDesc("系统异常（证书更新）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);

                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（证书更新）");
                                }
                            } else {
                                LogHelper.e("------返回结果解密出错-----", "-4");
                                result.setResultDesc("系统异常");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常");
                            }

                        }
                    });
        } else if (-3 == resultVo.getResultCode()) {
            result.setResultDesc("系统异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);

            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", generateKeyParams, "生成密钥对出错，结果码：" + resultVo.getResultCode(), "系统异常");
        } else {
            result.setResultDesc("系统异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);

            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", generateKeyParams, "生成密钥对出错，结果码：" + resultVo.getResultCode(), "系统异常");
        }
    }

}
