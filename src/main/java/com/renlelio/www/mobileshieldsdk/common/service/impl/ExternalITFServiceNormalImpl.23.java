package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static Context context;
    private static NetResultVo result;
    private static SecurePreOperate securePreOperate;
    private static SecuritySDKService sdkImpl;
    private String InParamForRecordLog;
    private String OutParamForRecordLog;
    private String CipherEquipmentID;
    private String url;
    private int Base64Type = Base64.NO_WRAP;

    @Override
    public void initinalCheck(final String businessUserID, final String businessCode, final String equipmentID, String realTimeFlag,
                              final NetResult netResult) {
        final JsonObject json = new JsonObject();
        final String sm4Key = EncryptionUtil.getAutoCreateAESKey();
        final String cipherEquipmentID = securePreOperate.getCertFlag("CipherEquipmentID");
        json.addProperty("SdkCode", ConstantPartOfURL.sdk_code);
        json.addProperty("SdkVersion", ConstantPartOfURL.sdk_version);//sdk版本号

        if (equipmentID == null || "".equals(equipmentID)) {

        } else {
            String platFormId = securePreOperate.getPlatCode(equipmentID + businessUserID + "PlatformId");
            json.addProperty("PlatformId", platFormId);
            String userCode = securePreOperate.getPlatCode(equipmentID + businessUserID + "UserID");
            if (userCode == null || "".equals(userCode)) {

            } else {
                json.addProperty("IdentityCode", userCode);
            }
        }

        if (cipherEquipmentID == null || "".equals(cipherEquipmentID)) {

        } else {
            json.addProperty("CipherEquipmentID", cipherEquipmentID);//服务端加密设备ID
        }

        String imeiTp = "";
        String phonModels = "";
        String osVersion = "";
        String manufactures = "";

        try {
            SystemInfoUtil mSysInfo = new SystemInfoUtil(context);
            phonModels = mSysInfo.PhonModels();
            osVersion = mSysInfo.AndroidVersion();
            manufactures = mSysInfo.Manufactures();
            imeiTp = mSysInfo.getIMEI();
        } catch (Exception e) {
            LogHelper.e("---信息同步接口--获取系统信息出错-->>", "--" + e.toString());
        }
        final String imei = imeiTp;
        json.addProperty("SerialNumber", imei);
        json.addProperty("Manufacturers", manufactures);
        json.addProperty("Phonmodels", phonModels);
        json.addProperty("Osversion", osVersion);
        json.addProperty("BusinessCode", businessCode);
        json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);//标志位
        json.addProperty("Sm4Key", sm4Key);//对称密钥
        InParamForRecordLog = json.toString();
        LogHelper.e("---sdk初始化接口入参-->>", "--" + InParamForRecordLog);

        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/initialCheck.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP))).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode("-4");
                result.setResultDesc("系统异常(超时)");
                netResult.getFailResult(result);
                LogHelper.e("--异常-->", "" + e);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                        "1", "", json.toString(), "", "系统异常(超时)");

            }

            @Override
            public void onResponse(String response, int id) {
                LogHelper.e("", "进入了");
                byte[] plainText = null;
                try {
                    plainText = Base64.decode(response, Base64.DEFAULT);
                } catch (Exception e) {
                    result.setResultCode("-4");
                    result.setResultDesc("系统异常(json异常)");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "1", "", InParamForRecordLog, response, "系统异常(json异常)");
                    return;
                }
                LogHelper.e("---初始化接口回参--->>", new String(plainText) + "-->");
                SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, businessCode, 202,
                        111, new byte[16], sm4Key.getBytes(), plainText);
                LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                if ("0".equals(symResultVo.getResultCode())) {

                    LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
                    Gson gson = new Gson();
                    result = gson.fromJson(new String(symResultVo.getDecData()), NetResultVo.class);
                    try {
                        //组装entinfo对象
                        JSONObject jsonObject = new JSONObject(new String(symResultVo.getDecData()));
                        if (jsonObject.has("EntVo") && jsonObject.get("EntVo") != null && !"{}".equals(jsonObject.get("EntVo"))) {
                            JSONObject jsonStr = (JSONObject) jsonObject.get("EntVo");
                            EntVo entInfoVo = null;
                            try {
                                entInfoVo = gson.fromJson(URLDecoder.decode(jsonStr.toString(), "UTF-8"), EntVo.class);
                                result.setEntInfoVo(entInfoVo);
                                LogHelper.e("----entvo------>>", entInfoVo.toString());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObject.has("UserVo") && jsonObject.get("UserVo") != null && !"{}".equals(jsonObject.get("UserVo"))) {
                            JSONObject jsonStr = (JSONObject) jsonObject.get("UserVo");
                            UserVo userInfo = null;
                            userInfo = gson.fromJson(URLDecoder.decode(jsonStr.toString()), UserVo.class);
                            result.setUserInfoVo(userInfo);
                            LogHelper.e("----userVo------>>", userInfo.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OutParamForRecordLog = new String(symResultVo.getDecData());
                    String resultCode = result.getResultCode();
                    String resultDesc = result.getResultDesc();
                    if ("0000".equals(resultCode)) {
                        if (ResponseSignatureCheck.checkSignatureForInitCheck("/services/initialCheck.action",
                                new String(symResultVo.getDecData()), context)) {
                            netResult.getSuccessResult(result);
                            Variables.CipherEquipmentID = result.getCipherEquipmentID();
                            securePreOperate.setCertFlag("CipherEquipmentID", result.getCipherEquipmentID());
                            CipherEquipmentID = result.getCipherEquipmentID();
                            Variables.UserAudit = result.getUserAudit();
                            securePreOperate.setCertFlag(Variables.businessUserID + "LocalAlgFlag", result.getAlgFlag());
                            securePreOperate.setCertFlag(Variables.businessUserID + "LocalCAFlag", result.getCAFlag());

                            //拿到返回的设备ID，然后加密之后保存。
                            byte[] cipherEquipmentIdByte = CipherEquipmentID.getBytes();
                            LogHelper.e("cipherEquipmentIdByte", cipherEquipmentIdByte + "");
                            String key = getSysmKey(imei);
                            symResultVo = symEncryptandDecrypt.encrypt(businessUserID, businessCode, 201,
                                    111, new byte[16], key.getBytes(),
                                    cipherEquipmentIdByte);
                            String resultcode = symResultVo.getResultCode();
                            LogHelper.e("----加密软密码设备ID--->>resultcode", resultcode + "1111");
                            byte[] cipherEquipmentIdSM4 = symResultVo.getEncData();

                            LogHelper.e("----加密软密码设备ID--->>cipherEquipmentIdSM4", cipherEquipmentIdSM4 + "1111");
                            LogHelper.e("cipherEquipmentIdSM4", new String(cipherEquipmentIdSM4) + "1111");
                            //加密后的设备ID
                            String ciperId = Base64.encodeToString(cipherEquipmentIdSM4, Base64Type);

                            LogHelper.e("----加密软密码设备ID--->>ciperId", ciperId + "1111");

                            AgentSettingsUtil.setCiperDeviceIdSM4(context, ciperId);
                            String sm4 = AgentSettingsUtil.getCiperDeviceIdSM4(context);

                            LogHelper.e("----取出软密码涉笔ID一--->>", sm4 + "---取出的结果--");
                        } else {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                    "1", "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");
                        }


                    } else if ("1001".equals(resultCode)) {
                        result.setResultCode("-3");
                        result.setResultDesc("请求参数异常");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", json.toString(), response, "注册（请求参数异常）");
                    } else if ("1015".equals(resultCode)) {
                        result.setResultDesc("系统异常(安全服务不可用)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常(安全服务不可用)");

                    } else if ("2001".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(用户不存在)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", json.toString(), response, "初始化（用户不存在）");
                    } else if ("2003".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(平台账号不存在)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", json.toString(), response, "初始化（平台账号不存在）");
                    } else if ("2004".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(用户状态异常)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", json.toString(), response, "初始化（用户状态异常）");
                    } else if ("2005".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(平台账号状态异常)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", json.toString(), response, "初始化（平台账号状态异常）");

                    } else if ("2006".equals(resultCode)) {
                        result.setResultDesc("系统异常(业务不存在)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(业务不存在)");
                    } else if ("2007".equals(resultCode)) {
                        result.setResultDesc("系统异常(业务状态异常)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(业务状态异常)");
                    } else if ("2008".equals(resultCode)) {
                        result.setResultDesc("系统异常(用户在黑名单中)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(用户在黑名单中)");

                    } else if ("2009".equals(resultCode)) {
                        result.setResultDesc("系统异常(业务客户端不存在)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(业务客户端不存在)");
                    } else if ("2010".equals(resultCode)) {
                        result.setResultDesc("系统异常(业务客户端状态异常)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(业务客户端状态异常)");

                    } else if ("2014".equals(resultCode)) {
                        result.setResultDesc("系统异常(客户端版本信息不存在)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(客户端版本信息不存在)");
                    } else if ("2015".equals(resultCode)) {
                        result.setResultDesc("系统异常(客户端状态异常)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(客户端状态异常)");

                    } else if ("2027".equals(resultCode)) {
                        result.setResultDesc("用户状态异常(用户已停用)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(用户已停用)");

                    } else if ("2028".equals(resultCode)) {
                        result.setResultDesc("用户状态异常(用户已注销)");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "初始化(用户已注销)");

                    } else if ("4001".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc(resultDesc);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + resultDesc + ")");
                    } else if ("4002".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc(resultDesc);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", InParamForRecordLog, OutParamForRecordLog, "初始化(：" + resultDesc + ")");
                    } else if ("4003".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc(resultDesc);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + resultDesc + ")");
                    } else if ("4004".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc(resultDesc);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + resultDesc + ")");
                    } else if ("4005".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc("密码设备已擦除");
                        netResult.getFailResult(result);
                        clearPlatformInfo(businessUserID, equipmentID);
                        sdkImpl.clearDevice(Variables.appId, cipherEquipmentID);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + resultDesc + ")");
                    } else if ("4006".equals(resultCode)) {
                        result.setResultCode("-4");
                        result.setResultDesc(resultDesc);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                                "1", "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + resultDesc + ")");
                    } else if ("7777".equals(resultCode)) {
                        result.setResultCode("-24");
                        result.setResultDesc("系统内部网络异常");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), response, "系统内部网络异常");
                    } else {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(初始化)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), response, "系统异常(初始化-" + resultDesc + ")");
                    }
                } else {
                    LogHelper.e("------返回结果解密出错-----", "-4");
                    result = new NetResultVo();
                    result.setResultDesc("系统异常(初始化)");
                    result.setResultCode("-4");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, new String(symResultVo.getDecData()), "系统异常（初始化）");
                }
            }
        });

    }

    public interface NetResult {
        public void getSuccessResult(NetResultVo netResult);

        public void getFailResult(NetResultVo netResult);
    }

}
