package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import java.net.URLEncoder;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private static SecuritySDKService sdkImpl;// sdk服务实现
    private static NetResultVo result;
    private static SecurePreOperate securePreOperate;
    private String url;
    private String InParamForRecordLog;
    private String OutParamForRecordLog;

    public interface NetResult {
        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo result);
    }

    /**
     * @param businessUserID 用户名
     * @param equipmentID    设备ID
     * @brief 清空企业注册信息
     */
    private void clearPlatformInfo(String businessUserID, String equipmentID) {
        String oldalgorithm = securePreOperate.getPlatCode(equipmentID
                + businessUserID + "CSRalgorithm");
        securePreOperate.setPlatCode(businessUserID + oldalgorithm
                + "EquipmentID", "");
        securePreOperate.setPlatCode(equipmentID + businessUserID
                + "PlatformId", "");
        securePreOperate.setPlatCode(equipmentID + businessUserID
                + "ContainerId", "");
        securePreOperate.setPlatCode(equipmentID + businessUserID
                + "CSRalgorithm", "");
        securePreOperate.setCertFlag("CipherEquipmentID", "");
    }

    /**
     * 此函数用于获取最终的16位密钥
     *
     * @param key
     * @return
     */
    private String getSysmKey(String key) {
        String keyString = null;
        int len = 0;
        int internavel = 0;
        if (key != null) {
            len = key.length();

            if (len > 16) {
                keyString = key.substring(0, 16);
            } else if (len == 16) {
                keyString = key;
            } else {

                internavel = 16 - len;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < internavel; i++) {
                    sb.append("0");
                }
                String addzero = sb.toString();
                keyString = key + addzero;
            }
        }
        return keyString;
    }

    /**
     * 企业注册
     */
    @Override
    public void createEnterprise(Enterprise enterprise, String businessCode,
                                 String businessUserID, String patformId, String containerId,
                                 final NetResult netResult) {
        JsonObject json = new JsonObject();
        json = StringUtil.enterprise2Json(enterprise);
        json.addProperty("ContainerId", containerId);
        json.addProperty("PlatformId", patformId);
        json.addProperty("BusinessCode", businessCode);
        json.addProperty("BusiUserCode", businessUserID);
        LogHelper.e("json11", json.toString());
        String content = StringUtil.orderByAlphabet(json);
        LogHelper.e("-----原文----------->>", content);
        String Signature = sdkImpl.signatureByDev(content);
        LogHelper.e("-----签名值----------->>", Signature);
        json.addProperty("Signature", Signature);
        String parameterText = sdkImpl.encrypt(json.toString());
        this.InParamForRecordLog = json.toString();
        OkHttpUtils.post()
                .url(ConstantPartOfURL.base_url + "/services/enterpriseCreate.action")
                .addParams("inputJson", parameterText).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(超时)");
                        netResult.getFailResult(result);
                        LogHelper.e("--异常-->", "" + e);
                        recordUserLog(
                                Variables.BusinessCode,
                                Variables.businessUserID,
                                Variables.processName,
                                "1",
                                "",
                                InParamForRecordLog,
                                "",
                                "系统异常(超时)");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogHelper.e("response", "进入了" + response);
                        byte[] decoded = null;
                        try {
                            decoded = Base64.decode(response, Base64.DEFAULT);
                        } catch (Exception e1) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(json异常)");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    InParamForRecordLog,
                                    response,
                                    "系统异常(json异常)");
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(new String(decoded), NetResultVo.class);
                        } catch (JsonSyntaxException e) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(json解析异常)");
                            netResult.getFailResult(result);
                            e.printStackTrace();
                            recordUserLog(
                                    Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    InParamForRecordLog,
                                    response,
                                    "json参数异常");
                            return;
                        }
                        String resultCode = result.getResultCode();
                        if ("0000".equals(resultCode)) {
                            result.setResultCode("0");
                            result.setResultDesc("成功");
                            netResult.getSuccessResult(result);
                            recordUserLog(
                                    Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName,
                                    "0",
                                    "",
                                    InParamForRecordLog,
                                    response,
                                    "生成CSR成功");
                        } else if ("1001".equals(resultCode)) {
                            result.setResultCode("-3");
                            result.setResultDesc("请求参数异常");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    InParamForRecordLog,
                                    new String(decoded),
                                    "用户注册（请求参数异常）");
                        } else if ("1002".equals(resultCode)) {
                            result.setResultCode("-3");
                            result.setResultDesc("验证签名失败");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    businessCode,
                                    businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    InParamForRecordLog,
                                    response,
                                    "用户注册（验证签名失败）");
                        } else if ("9999".equals(resultCode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    businessCode,
                                    businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    InParamForRecordLog,
                                    response,
                                    "用户注册（系统异常）");
                        } else {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    businessCode,
                                    businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    InParamForRecordLog,
                                    response,
                                    "用户注册（系统异常）");
                        }
                    }
                });
    }

    @Override
    public void csrUserCreate(User user, String patformId, String businessUserID,
                              String businessCode, String containerId, final NetResult netResult) {

        final JsonObject json = new JsonObject();
        json.addProperty("BusinessCode", businessCode);
        json.addProperty("CertificateNum",
                URLEncoder.encode(user.getCardNum()));
        json.addProperty("CertificateType", user.getCardType());
        if (user.getCity() != null && (!(user.getCity().trim().equals("")))) {
            json.addProperty("City", URLEncoder.encode(user.getCity()));
        }
        json.addProperty("ContainerId", containerId);
        json.addProperty("PlatformId", patformId);
        if (user.getProvince() != null
                && (!(user.getProvince().trim().equals("")))) {
            json.addProperty("Province",
                    URLEncoder.encode(user.getProvince()));
        }
        if (user.getEmail() != null && !"".equals(user.getEmail())) {
            json.addProperty("UserEmail", user.getEmail());
        }
        if (user.getMobilePhone() != null && !"".equals(user.getMobilePhone())) {
            json.addProperty("UserMobile", user.getMobilePhone());
        }
        json.addProperty("UserName", URLEncoder.encode(user.getUserName()));
        if (!"".equals(user.getUnitName()) && user.getUnitName() != null) {
            json.addProperty("Unit", URLEncoder.encode(user.getUnitName()));
        }
        if (!"".equals(user.getUserOrg()) && user.getUserOrg() != null) {
            json.addProperty("Org", URLEncoder.encode(user.getUserOrg()));
        }
        if (!"".equals(user.getGender()) && user.getGender() != null) {
            json.addProperty("Gender", user.getGender());
        }
        if (!"".equals(user.getCountryName()) && user.getCountryName() != null) {
            json.addProperty("CountryName", user.getCountryName());
        } else {
            json.addProperty("CountryName", "CN");
        }
        if (!"".equals(user.getPostalCode()) && user.getPostalCode() != null) {
            json.addProperty("Zip", user.getPostalCode());
        }

        if (!"".equals(user.getAddress()) && user.getAddress() != null) {
            json.addProperty("Adress",
                    URLEncoder.encode(user.getAddress()));
        }
        json.addProperty("BusiUserCode", businessUserID);

        if (user.getExtend1() != null && !"".equals(user.getExtend1())) {
            json.addProperty("Extend1", user.getExtend1());
        }
        if (user.getExtend2() != null && !"".equals(user.getExtend2())) {
            json.addProperty("Extend2", user.getExtend2());
        }
        if (user.getExtend3() != null && !"".equals(user.getExtend3())) {
            json.addProperty("Extend3", user.getExtend3());
        }
        if (user.getExtend4() != null && !"".equals(user.getExtend4())) {
            json.addProperty("Extend4", user.getExtend4());
        }
        if (user.getExtend5() != null && !"".equals(user.getExtend5())) {
            json.addProperty("Extend5", user.getExtend5());
        }
        LogHelper.e("json", json.toString());
        String content = StringUtil.orderByAlphabet(json);
        LogHelper.e("-----原文----------->>", content + "1111");
        String Signature = sdkImpl.signatureByDev(content);
        LogHelper.e("-----原文----------->>", Signature + "1111");
        json.addProperty("Signature", Signature);
        String parameterText = sdkImpl.encrypt(json.toString());
        this.InParamForRecordLog = json.toString();
        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + "/services/userCreate.action")
                .addParams("inputJson", parameterText)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(超时)");
                        netResult.getFailResult(result);
                        LogHelper.e("--异常-->", "" + e);
                        recordUserLog(
                                businessCode,
                                businessUserID,
                                Variables.processName,
                                "1",
                                "",
                                json.toString(),
                                e.toString(),
                                "系统异常(超时)");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogHelper.e("", "进入了");
                        byte[] decoded = null;
                        try {
                            decoded = Base64.decode(response, Base64.DEFAULT);
                        } catch (Exception e1) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(json异常)");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    businessCode,
                                    businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    InParamForRecordLog,
                                    response,
                                    "系统异常(json异常)");
                            return;
                        }
                        LogHelper.e("---初始化接口回参--->>", new String(decoded) + "-->");
                        try {
                            Gson gson = new Gson();
                            OutParamForRecordLog = new String(decoded);
                            result = gson.fromJson(new String(decoded),
                                    NetResultVo.class);
                        } catch (JsonSyntaxException e) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(json解析异常)");
                            netResult.getFailResult(result);
                            e.printStackTrace();
                            recordUserLog(
                                    Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    InParamForRecordLog,
                                    response,
                                    "json参数异常");
                            return;
                        }
                        String resultCode = result.getResultCode();
                        if ("0000".equals(resultCode)) {
                            result.setResultCode("0");
                            result.setResultDesc("成功");
                            netResult.getSuccessResult(result);
                            recordUserLog(
                                    Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName,
                                    "0",
                                    "",
                                    json.toString(),
                                    response,
                                    "生成CSR成功");
                        } else if ("1001".equals(resultCode)) {
                            result.setResultCode("-3");
                            result.setResultDesc("请求参数异常");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    businessCode,
                                    businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    json.toString(),
                                    response,
                                    "用户注册（请求参数异常）");
                        } else if ("1002".equals(resultCode)) {
                            result.setResultCode("-3");
                            result.setResultDesc("验证签名失败");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    businessCode,
                                    businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    json.toString(),
                                    response,
                                    "用户注册（验证签名失败）");
                        } else if ("9999".equals(resultCode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    businessCode,
                                    businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    json.toString(),
                                    response,
                                    "用户注册（系统异常）");
                        } else {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(
                                    businessCode,
                                    businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    json.toString(),
                                    response,
                                    "用户注册（系统异常）");
                        }
                    }
                });
    }
}
