package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertByPhoneVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import java.net.URLDecoder;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private static SecuritySDKService sdkImpl;
    private static SecurePreOperate securePreOperate;

    private static Context context;

    private String url;

    private String busiUserCode;


    /**
     * @param authorizationCode 授权码
     * @param Phone        手机号码
     */
    @Override
    public void verifyActionCodeByPhone(final String authorizationCode, final String Phone) {
        Variables.activationCode = authorizationCode;
        final String sig=EncryptionUtil.getAutoCreateAESKey();
        AgentSettingsUtil.setSigSM4(context,sig);
        String platFormId=securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
        Variables.platFormId=platFormId;

        String input = Variables.activationCode + platFormId + Phone + Variables.businessUserID + Variables.BusinessCode+sig;
        LogHelper.e("------PlatformId---->>",platFormId);
        LogHelper.e("------busiUserCode---->>", Variables.businessUserID);
        LogHelper.e("------businessCode---->>", Variables.BusinessCode);
        String sigValues = sdkImpl.signatureByDev(input);
        JsonObject json = new JsonObject();
        json.addProperty("AuthorizationCode", authorizationCode);
        json.addProperty("PlatformId", platFormId);
        json.addProperty("Phone", Phone);
        json.addProperty("BusiUserCode", Variables.businessUserID);
        json.addProperty("BusinessCode", Variables.BusinessCode);
        json.addProperty("Sm4Key", sig);
        json.addProperty("Signature", sigValues);

        String secTxt = sdkImpl.encrypt(json.toString());
        LogHelper.e("-----密文----------->>",secTxt);
        LogHelper.e("-----授权码验证接口----->>", ConstantPartOfURL.base_url + "/services/checkActiveCode.action");
        //post方式请求服务器

        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url+"/services/checkAuthCode.action")
                .addParams("inputJson",secTxt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //授权码验证失败，记录日志
                        PhoneInputActivationCodeActivity.wrong(context);
                        recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(),""+e,"服务器超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogHelper.e("--------授权码成功-----", response);
                        byte response1[]=null;
                        try{
                            response1=Base64.decode(response,Base64.DEFAULT);
                        }catch (Exception e2){
                            PhoneInputActivationCodeActivity.wrong(context);
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(),""+e2,"授权码验证回参base64出错");
                        }
                        SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                        String timeTemp="111";
                        String dateTemp="222";
                        int dataTemp=202;
                        int method_id=111;
                        byte[] sign_info=new byte[16];
                        // decrypt the reply with the SM4 key sent in the request
                        SymResultVo sarrayResult= symEncryptandDecrypt.decrypt(timeTemp,dateTemp,dataTemp,method_id,sign_info,sig.getBytes(),response1);
                        String resultCodeSym=sarrayResult.getResultCode();
                        LogHelper.e("-----resultCode-->>",resultCodeSym+"");
                        if ("0".equals(sarrayResult.getResultCode())){
                            LogHelper.e("---授权码成功json--->>",new String(response1));
                            Gson gson = new Gson();
                            ApplyCertByPhoneVo applyCertByPhoneVo = gson.fromJson(new String(sarrayResult.getDecData()), ApplyCertByPhoneVo.class);

                            String resultCode = applyCertByPhoneVo.getResultCode();
                            String resultDesc = applyCertByPhoneVo.getResultDesc();
                            LogHelper.e("---授权码成功结果码--->>",resultCode);
                            LogHelper.e("---授权码成功结果描述--->>",resultDesc);

                            String temp_url="/services/checkAuthCode.action";
                            if ("0000".equals(resultCode)) {
                                if (ResponseSignatureCheck.checkSignature(temp_url,new String(sarrayResult.getDecData()),context)) {
                                    busiUserCode = applyCertByPhoneVo.getBusiUserCode();
                                    Variables.businessUserID=busiUserCode;
                                    Variables.unitname=URLDecoder.decode(applyCertByPhoneVo.getUnit());
                                    LogHelper.e("---获取手机授权码接口结果描述getUnit--->>",URLDecoder.decode(applyCertByPhoneVo.getUnit()));
                                    securePreOperate.setUSERNAME(Variables.businessUserID + "UserName", applyCertByPhoneVo.getUserName());
                                    securePreOperate.setInfoOfCustomer("JX","JX");

                                    LogHelper.e("---保存平台账号key--->>", busiUserCode);
                                    LogHelper.e("--保存平台账号platFormId->>", Variables.platFormId);
                                    securePreOperate.setPlatCode(busiUserCode + "platFormId", Variables.platFormId);

                                    PhoneInputActivationCodeActivity.success(context);
                                }
                                else {
                                    //授权码验证失败，记录日志
                                    PhoneInputActivationCodeActivity.wrong(context);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(),new String(sarrayResult.getDecData()),"授权码验证  回参验签失败");

                                }
                            } else if ("1001".equals(resultCode)) {
                                //错误码为1001  请求参数异常。记录日志
                                PhoneInputActivationCodeActivity.wrong(context);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(),new String(sarrayResult.getDecData()),"请求参数异常");
                            }
                            else if ("2001".equals(resultCode)){
                                //错误码为2001  用户状态异常。记录日志
                                PhoneInputActivationCodeActivity.wrong(context);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(),new String(sarrayResult.getDecData()),"用户状态异常");
                            }
                            else if ("1015".equals(resultCode)){
                                //错误码为1015 安全服务不可用。记录日志
                                PhoneInputActivationCodeActivity.wrong(context);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(),new String(sarrayResult.getDecData()),"安全服务不可用");

                            }
                            else if ("2019".equals(resultCode)){
                                //错误码为2019 授权码错误。记录日志
                                PhoneInputActivationCodeActivity.wrong(context);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(),new String(sarrayResult.getDecData()),"授权码错误");

                            }
                            else if ("3001".equals(resultCode)) {
                                //错误码为3001 调用用户中心失败。记录日志
                                PhoneInputActivationCodeActivity.wrong(context);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(),new String(sarrayResult.getDecData())," 调用用户中心失败");

                            }
                            else {
                                //授权码验证失败，记录日志
                                PhoneInputActivationCodeActivity.wrong(context);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(), new String(sarrayResult.getDecData()),"系统异常");

                            }
                        } else {
                            //授权码验证失败，记录日志
                            PhoneInputActivationCodeActivity.wrong(context);
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,"1","",json.toString(), new String(sarrayResult.getDecData()),"系统异常");
                        }

                    }
                });
    }
}
