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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ExtendCertDateResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.net.URLEncoder;

/**
 * Description:证书版的实现类
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private String url;
    private String Alg = "";
    private int flag = 0;
    private String EncrptCert = "";
    private String EncrptKey = "";
    private String PfxCertPin = "";
    private String EncKeyType = "";
    private String SignCert = "";
    private int alg = 0;
    private static SecuritySDKService sdkImpl;

    private static NetResultVo result; // 网络结果返回实体bean
    private static NetResult handlerNetResult;
    private static Context context;
    private String CipherEquipmentID; // 设备标识
    private String certID = "";
    private static SecurePreOperate securePreOperate;

    //记录用户操作日志方法的参数
    private String InParamForRecordLog;
    private String OutParamForRecordLog;

    public interface NetResult {
        void getFailResult(NetResultVo p0);

        void getSuccessResult(NetResultVo p0);
    }

    /**
     * @描述：证书用户信息变更
     */
    @Override
    public void updateCertUserInfo(User user, String BusinessCode,
                                   final String businessUserID, String startDate, String endDate, final String pin,
                                   final String AlgFlag, final String CAFlag, String PubKeyType,
                                   final String realTimeFlag, String commonNameForP10, NetResult netResult) {
        this.handlerNetResult = netResult;
        // 算法类型
        int algType = 0;
        String publicKey = "";//公钥
        String subject = "";
        final String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId"); // 平台账号
        LogHelper.e("-----变更用户信息平台账号--->>", platCode);
        String countryName = user.getCountryName();
        LogHelper.e("-----变更用户信息国家--->>", countryName + "");
        String province = user.getProvince();
        String city = user.getCity();
        String userOrg = user.getUserOrg();
        String unitName = user.getUnitName();
        String genRer = user.getGender();
        String mobilePhone = user.getMobilePhone();
        String email = user.getEmail();
        String postalCode = user.getPostalCode();
        String address = user.getAddress();
        if ("01".equals(AlgFlag)) {
            /** RSA算法 */
            algType = 101;
        } else if ("02".equals(AlgFlag)) {
            /** SM2算法 */
            algType = 103;
        }
        LogHelper.e("算法标识", algType + "");
        LogHelper.e("PubKeyType", PubKeyType);

        String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserID); // 签名证书
        LogHelper.e("---实时取出的签名证书-->>", signCert + "....");
        EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID); // 加密证书
        LogHelper.e("---实时取出的加密证书-->>", EncrptCert + "....");
        // 证书解析，从证书中提取证书信息
        CertInfo certSignInfo = sdkImpl.analysisCert(signCert.getBytes()); // 签名证书信息
        CertInfo certEncrptInfo = sdkImpl.analysisCert(EncrptCert.getBytes()); // 加密证书信息
        String certSignSN = certSignInfo.getCertSN();
        String certEncrptSN = certEncrptInfo.getCertSN();
        if ("cert_p10".equals(PubKeyType)) { ///// P10
            LogHelper.e("p10", "");
            if (!"".equals(countryName) && countryName != null) {
                subject = subject + "countryName,"
                        +countryName+";";
            }else{
                subject = subject + "countryName,"
                        + "CN"+";";
            }
            if (!"".equals(province) && province != null) {
                subject = subject + "stateOrProvinceName,"
                        + province+";";
            }
            if (!"".equals(city) && city != null) {
                subject = subject + "localityName,"
                        + city+";";
            }
            if (!"".equals(userOrg) && userOrg != null) {
                subject = subject + "organizationName,"
                        + userOrg+";";
            }
            String Unit = Variables.unitname;
            LogHelper.e("Unit",Unit);
            if(!Unit.isEmpty()){
            String[] strarray = Unit.split("[,]");
            for(int i=0;i<strarray.length;i++){
                subject = subject + "organizationalUnitName,"
                        + strarray[i]+";";
            }
            }
            subject = subject + "commonName,"
                    + commonNameForP10;
            LogHelper.e("subject",subject);
            ResultVo resultVo = sdkImpl.generateCSR(Variables.appId, algType, pin,businessUserID,
                    subject,2);
            if (null == resultVo) {
                result.setResultCode("-4");
                result.setResultDesc( "系统异常(生成CSR失败)");
                netResult.getFailResult(result);
                return;
            }
            publicKey = resultVo.getCsr();
        }
        LogHelper.e("------------入参公钥---》", "publicKey:  " + publicKey);
        String sig = EncryptionUtil.getAutoCreateAESKey(); // 随机生成对称密钥
        LogHelper.e("------------对称秘钥---》", "****");
        String originData = certSignSN + certEncrptSN + BusinessCode + platCode; // 业务参数，验签原文

        JsonObject json = new JsonObject();
        json.addProperty("SignCertSn", certSignSN); // 签名证书sn
        json.addProperty("EncCertSn", certEncrptSN); // 加密证书sn
        json.addProperty("BusinessCode", BusinessCode); // 业务类型
        json.addProperty("PlatformId", platCode); // 平台标识

        // 非必须入参

        if (null != publicKey && !"".equals(publicKey)) {
            originData = originData + publicKey; // 验签原文
            json.addProperty("PublicKey", publicKey); // P10 公钥
        }

        if (null != startDate && !"".equals(startDate)) {
            originData = originData + startDate; // 验签原文
            json.addProperty("StartDate", startDate); // 生效日期
        }

        if (null != endDate && !"".equals(endDate)) {
            originData = originData + endDate; // 验签原文
            json.addProperty("EndDate", endDate); // 失效日期
        }
        String usernameEncode= URLEncoder.encode(user.getUserName());//需要进行URLEncoder编码的字段
        String cardnumEncode = URLEncoder.encode(user.getCardNum());
        originData = originData + usernameEncode + user.getCardType()
                + cardnumEncode; // 验签原文
        json.addProperty("CommonName", usernameEncode); // 客户名称
        json.addProperty("IdType", user.getCardType()); // 证件类型
        json.addProperty("IdNo", cardnumEncode); // 证件号

        if (null != genRer && !"".equals(genRer)) {
            originData = originData + genRer; // 验签原文
            json.addProperty("Gender", genRer); // 性别
        }

        if (null != mobilePhone && !"".equals(mobilePhone)) {
            originData = originData + mobilePhone; // 验签原文
            json.addProperty("Phone", mobilePhone); // 手机号码
        }

        if (null != email && !"".equals(email)) {
            originData = originData + email; // 验签原文
            json.addProperty("Email", email); // 邮箱
        }

        if (null != postalCode && !"".equals(postalCode)) {
            originData = originData + postalCode; // 验签原文
            json.addProperty("PostCode", postalCode); // 邮政编码
        }

        if (null != address && !"".equals(address)) {
            String addressEncode = URLEncoder.encode(address);
            originData = originData + addressEncode; // 验签原文
            json.addProperty("Adress", addressEncode); // 详细地址
        }

        if (null != userOrg && !"".equals(userOrg)) {
            String userOrgEncode = URLEncoder.encode(userOrg);
            originData = originData + userOrgEncode; // 验签原文
            json.addProperty("Organization", userOrgEncode); // 客户所属机构
        }

        if (null != unitName && !"".equals(unitName)) {
            String unitNameEncode = URLEncoder.encode(unitName);
            originData = originData + unitNameEncode; // 验签原文
            json.addProperty("Department", unitNameEncode); // 客户所属单位
        }

        if (null != province && !"".equals(province)) {
            String provinceEncode = URLEncoder.encode(province);
            originData = originData + provinceEncode; // 验签原文
            json.addProperty("Province", provinceEncode); // 省份
        }

        if (null != city && !"".equals(city)) {
            String cityEncode = URLEncoder.encode(city);
            originData = originData + cityEncode; // 验签原文
            json.addProperty("City", cityEncode); // 城市
        }

        if (null != countryName && !"".equals(countryName)) {
            originData = originData + countryName; // 验签原文
            json.addProperty("CountryName", countryName); // 国籍
        }else {
            originData = originData+"CN"; // 验签原文
            json.addProperty("CountryName", "CN"); // 国籍
        }
        originData = originData + businessUserID + sig; // 验签原文
        json.addProperty("BusiUserCode", businessUserID); // 客户号
        json.addProperty("Sm4Key", sig); // 对称密钥，也用于解密返回结果
        LogHelper.e("-----原文----------->>", originData);
        String sigValues = sdkImpl.signatureByDev(originData); // 数字签名
        LogHelper.e("-----签名值----------->>", sigValues);
        json.addProperty("Signature", sigValues); // 数字签名值
        InParamForRecordLog = json.toString();

        String secTxt = sdkImpl.encrypt(json.toString()); // 加密请求

        if ("1001".equals(realTimeFlag)) {
            url = "/services/certUserInfoUpdate.action";
        } else {
            url = "/services/certUserInfoUpdate.action";
        }
        LogHelper.e("-----用户信息变更地址-->", ConstantPartOfURL.base_url+url);
        LogHelper.e("-----请求json-->", json.toString());
        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url+url)
                .addParams("inputJson", secTxt).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogHelper.e("--异常-->", e + "");
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常（网络异常）");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,e + "","用户信息变更--请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogHelper.e("--用户信息变更 返回原文-->", response);
                        byte[] json = null;
                        try {
                            json = Base64.decode(response, Base64.DEFAULT);
                        } catch (Exception e) {
                            result.setResultCode("-4");
                            result.setResultDesc( "系统异常(json解析异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,e + "","用户信息变更--回参base64解码出错");
                            return;
                        }
                        LogHelper.e("---用户信息变更-->>", new String(json) + "-->");
                        LogHelper.e("---用户信息变更  base64解码-->>", new String(json) + "-->");
                        SymResultVo symResultVo = null; // 对称秘钥解密结果
                        SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);


                        symResultVo = symEncryptandDecrypt.decrypt(
                                businessUserID, BusinessCode,
                                202, 111,
                                new byte[16], sig.getBytes(), json);
                        OutParamForRecordLog = new String(symResultVo.getDecData());
                        LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                        if ("0".equals(symResultVo.getResultCode())) {
                            LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
                            Gson gson = new Gson();
                            ExtendCertDateResult updateResult = gson.fromJson(new String(symResultVo.getDecData()),
                                    ExtendCertDateResult.class);
                            String code = updateResult.getResultCode(); // 结果码
                            updateResult.getResultDesc(); // 响应信息
                            LogHelper.e("-----=结果码-->>", code);
                            LogHelper.e("-----验签入参-1->>", url);
                            LogHelper.e("-----验签入参-2->>", new String(symResultVo.getDecData()));
                            LogHelper.e("-----验签入参-3->>", context + "");
                            if ("0000".equals(code)) {
                                boolean checkSignature = ResponseSignatureCheck.checkSignature(url,
                                        new String(symResultVo.getDecData()), context);
                                if (checkSignature) {
                                    LogHelper.e("-----Flag-->>", realTimeFlag);
                                    LogHelper.e("-----验签成功-->>", "ok");
                                    securePreOperate.setCertFlag(businessUserID+"CertFlag", realTimeFlag);//更新证书标识
                                    if ("1001".equals(realTimeFlag)) {
                                        SignCert = updateResult.getSignCert(); // 签名证书
                                        LogHelper.e("---返回的证书-->>", SignCert + "...");
                                        EncrptCert = updateResult.getEncCert(); // 加密证书
                                        EncrptKey = updateResult.getEncKey(); // 加密秘钥
                                        Alg = updateResult.getAlg(); // 算法类型
                                        PfxCertPin = updateResult.getPfxCertPin();
                                        EncKeyType = updateResult.getEncKeyType(); // 加密证书结构体类型
                                        certID = updateResult.getCertId();
                                        LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                        LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                        LogHelper.e("---ALg-->>", Alg + "....");
                                        LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                        result.setCertID(certID);
                                        result.setPfxCertPin(PfxCertPin);
                                        result.setResultDesc("用户信息变更成功");
                                        result.setResultCode("0");

                                        if ("01".equals(AlgFlag)) {
                                            /** RSA算法 */
                                            flag = 101;
                                        } else if ("02".equals(AlgFlag)) {
                                            /** SM2算法 */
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
                                                // 江西ca证书结构体类型
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        int jx = sdkImpl.importCertInfo_JX(Variables.appId,
                                                                flag, Variables.CipherEquipmentID,
                                                                businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("jx", jx + "");
                                                        String signCert_jx = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");
                                                        Message msg = Message.obtain();
                                                        if (0 == jx) { // savecert接口返回结果
                                                            SignCert = signCert_jx;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            msg.what = 5000;
                                                        } else {
                                                            msg.what = 5001;
                                                        }
                                                        msg.obj = context;
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();

                                            } else if (Variables.CAFlag.equals("GDCA00")) {
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        int gd = sdkImpl.importCertInfo_GD(Variables.appId, flag,
                                                                Variables.CipherEquipmentID, businessUserID, pin, SignCert,
                                                                EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("gd", gd + "");
                                                        String signCert_gd = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd + "....");
                                                        Message msg = Message.obtain();
                                                        if (0 == gd) { // savecert接口返回结果
                                                            SignCert = signCert_gd;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            msg.what = 5000;
                                                        } else {
                                                            msg.what = 5001;
                                                        }
                                                        msg.obj = context;
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                            } else if (CAFlag.equals("SHAAN2")) {
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        int gd = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag,
                                                                Variables.CipherEquipmentID, businessUserID, pin, SignCert,
                                                                EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("gd", gd + "");
                                                        String signCert_gd = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd + "....");
                                                        Message msg = Message.obtain();
                                                        if (0 == gd) { // savecert接口返回结果
                                                            SignCert = signCert_gd;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();

                                            } else if (Variables.CAFlag.equals("GZCA00")) { // 贵州
                                                LogHelper.e("---贵州证书信息变更-->>", "...");
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        int resultCodeForGuiZhou = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag, Variables.CipherEquipmentID,
                                                                businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("---贵州导入证书结果-->>", resultCodeForGuiZhou + "....");
                                                        // 保存证书
                                                        String signCert_gz = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("---实时取出的证书-->>", signCert_gz + "....");
                                                        Message msg = Message.obtain();
                                                        if (0 == resultCodeForGuiZhou) { // savecert接口返回结果
                                                            SignCert = signCert_gz;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            securePreOperate.setBusinessUserId("businessUserID",Variables.businessUserID);
                                                            msg.what = 5000;
                                                        } else {
                                                            msg.what = 5001;
                                                        }
                                                        msg.obj = context;
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();

                                            } else if (Variables.CAFlag.equals("HEBEI1") ||
                                                    CAFlag.equals("CQCA00")||
                                                    Variables.CAFlag.equals("XJCA00")) { // 河北ca

                                                LogHelper.e("---进入河北ca导入-->>", "....");
                                                int hb = sdkImpl.importCertInfo_HB(Variables.appId, flag,
                                                        Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                String signCert_hb = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                Message msg = Message.obtain();
                                                if (0 == hb) { // savecert接口返回结果
                                                    securePreOperate.setBusinessUserId("businessUserID",businessUserID);
                                                    SignCert = signCert_hb;
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                    result.setSignCert(SignCert);
                                                    result.setEncCert(EncrptCert);
                                                    msg.what = 5000;
                                                } else {
                                                    msg.what = 5001;
                                                }
                                                msg.obj = context;
                                                handler.sendMessage(msg);
                                            } else if (Variables.CAFlag.equals("AHCA00")) { // 安徽ca
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
                                                        LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
                                                        LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                        LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                        LogHelper.e("---进入安徽ca导入pin-->>", "****");
                                                        LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                        LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                        LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey + "....");
                                                        LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");
                                                        int hb = sdkImpl.importCertInfo_AH(Variables.appId, flag,
                                                                Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        String signCert_hb = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                        LogHelper.e("---实时取出的证书hb-->>", hb + "....");
                                                        Message msg = Message.obtain();
                                                        if (0 == hb) { // savecert接口返回结果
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

                                            } else { // 山东ca

                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID,
                                                                businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("a", a + "");
                                                        // 保存证书
                                                        String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("---实时取出的证书-->>", signCert + "....");
                                                        Message msg = Message.obtain();
                                                        if (0 == a) { // savecert接口返回结果
                                                            securePreOperate.setBusinessUserId("businessUserID",Variables.businessUserID);
                                                            SignCert = signCert;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            LogHelper.e("---实时取出的证书encCert_sm1-->>", EncrptCert + "....");
                                                            msg.what = 5000;
                                                        } else {
                                                            msg.what = 5001;
                                                        }
                                                        msg.obj = context;
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                            }
                                        } else if (alg == 206) { // sm1算法的证书
                                            // 保存证书
                                            new Thread(new Runnable() {
                                                public void run() {
                                                    LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                    LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                    // NMGCA1 的加密密钥导入前只截取其中一段字节
                                                    if (Variables.CAFlag.equals("NMGCA1")) {
                                                        byte[] encode = Base64.decode(EncrptKey, Base64.NO_WRAP);
                                                        byte[] enckNMG = Util.subBytes(encode, 3, 388);
                                                        EncrptKey = Base64.encodeToString(enckNMG, Base64.NO_WRAP);
                                                    }
                                                    LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                    LogHelper.e("---ALg-->>", Alg + "....");
                                                    LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                                    int b = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID,
                                                            businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    LogHelper.e("b", b + "");
                                                    // 保存证书
                                                    String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

                                                    Message msg = Message.obtain();
                                                    if (0 == b) { // savecert接口返回结果
                                                        securePreOperate.setBusinessUserId("businessUserID",Variables.businessUserID);
                                                        SignCert = signCert_sm1;
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                        result.setSignCert(SignCert);
                                                        result.setEncCert(EncrptCert);
                                                        LogHelper.e("---实时取出的证书encCert_sm1-->>", EncrptCert + "....");
                                                        msg.what = 5000;
                                                    } else {
                                                        msg.what = 5001;
                                                    }
                                                    msg.obj = context;
                                                    handler.sendMessage(msg);
                                                }
                                            }).start();
                                        } else { // 其他算法的证书

                                            int b = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID,
                                                    businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                            LogHelper.e("b", b + "");
                                            // 保存证书
                                            SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);

                                            LogHelper.e("---实时取出的证书-1->>", SignCert + "....");

                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                            result.setSignCert(SignCert);
                                            result.setEncCert(EncrptCert);

                                            LogHelper.e("---实时取出的证书-2->>", EncrptCert + "....");
                                            if (0 == b) { // savecert接口返回结果
                                                securePreOperate.setBusinessUserId("businessUserID",Variables.businessUserID);
                                                netResult.getSuccessResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",
                                                        InParamForRecordLog,OutParamForRecordLog,"");
                                            } else {
                                                result.setResultDesc("系统异常");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",
                                                        InParamForRecordLog,OutParamForRecordLog,"用户信息变更--so库保存证书出错，结果码：" + b);
                                            }
                                        }
                                    } else {
                                        String ApplyNum = updateResult.getApplyNum();
                                        String enckPub = updateResult.getEncPubKey();
                                        String enckPriv = updateResult.getEncPriKey();
                                        LogHelper.e("applyNum", ApplyNum+"");
                                        /*
                                        非实时更新保存需要重新下载的ApplyNum
                                        */
                                        LogHelper.e("-----平台账号---1---->>",securePreOperate.getPlatCode(businessUserID+"platFormId"));
                                        securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate",ApplyNum);
                                        final String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
                                        LogHelper.e("-----平台账号---2---->>",securePreOperate.getPlatCode(businessUserID+"platFormId"));
                                        LogHelper.e("非实时更新applyNum", ApplyNumUpdate+"");
                                        if(ApplyNumUpdate.isEmpty()){
                                            result.setResultCode("-4");
                                            result.setResultDesc( "系统异常(更新流水号为空)");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",
                                                    InParamForRecordLog,OutParamForRecordLog,"用户信息变更--更新流水号为空");
                                            return;
                                        }
                                        int algorithm = 0; // 算法类型标识
                                        if ("01".equals(AlgFlag)) {
                                            /** RSA算法 */
                                            algorithm = 101;
                                        } else if ("02".equals(AlgFlag)) {
                                            /** SM2算法 */
                                            algorithm = 103;
                                        }


                                        // 保存加密密钥对
                                        sdkImpl.saveEnckeyInfo(Variables.appId, algorithm,
                                                    Variables.CipherEquipmentID,
                                                Variables.businessUserID, pin, enckPub, enckPriv);
                                        result.setResultCode("0");
                                        result.setResultDesc("信息变更成功");
                                        netResult.getFailResult(result);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getInstance().downLoadCert(BusinessCode,businessUserID,
                                                        ApplyNumUpdate,AlgFlag,CAFlag,PubKeyType,pin,new NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo result) {
                                                        LogHelper.e("-------异步下载证书结果码-->>",result.getResultCode());
                                                        LogHelper.e("-------异步下载证书结果描述-->>",result.getResultDesc());
                                                        //置空实时刷新的ApplyNum值
                                                        securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate","");

                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo result) {
                                                        LogHelper.e("-------异步下载证书结果码-->>",result.getResultCode());
                                                        LogHelper.e("-------异步下载证书结果描述-->>",result.getResultDesc());
                                                    }
                                                });
                                            }
                                        }).start();
                                    }
                                } else {
                                    result.setResultCode("-4");
                                    result.setResultDesc( "系统异常（验签失败）");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",
                                            InParamForRecordLog,OutParamForRecordLog,"用户信息变更--回参验签失败");
                                }
                            }  else if ("2024".equals(code)) {//证书冻结
                                result.setResultDesc("证书已冻结");
                                result.setResultCode("-12");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（证书已冻结）");
                            } else if ("2025".equals(code)) {
                                result.setResultDesc("证书已吊销");
                                result.setResultCode("-11");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（证书已吊销）");
                            } else if ("2026".equals(code)) {//证书作废
                                result.setResultDesc("证书已作废");
                                result.setResultCode("-11");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（证书已做废）");
                            }else if ("2004".equals(code)) {
                                result.setResultCode("-4");
                                result.setResultDesc( "用户状态异常(信息变更)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",
                                        InParamForRecordLog,OutParamForRecordLog,"用户信息变更--用户状态异常");
                            } else if("1015".equals(code)) {
                                result.setResultCode("-4");
                                result.setResultDesc( "系统异常（安全服务不可用）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",
                                        InParamForRecordLog,OutParamForRecordLog,"用户信息变更--安全服务不可用");
                            }else if("7777".equals(code)){
                                result.setResultCode("-24");
                                result.setResultDesc( "系统内部网络异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",
                                        json.toString(),response,"系统内部网络异常");
                            }else {
                                result.setResultCode("-4");
                                result.setResultDesc( "系统异常（信息变更）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",
                                        InParamForRecordLog,OutParamForRecordLog,"用户信息变更--接口调用出错，结果码：" + code);
                            }
                        } else {
                            LogHelper.e("------返回结果解密出错-----", "-4");
                            result.setResultCode("-4");
                            result.setResultDesc( "系统异常（解密出错）");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",
                                    InParamForRecordLog,OutParamForRecordLog,"用户信息变更--回参解密出错");
                        }
                    }
                });
    }

}
