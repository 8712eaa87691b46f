package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CheckVersionResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.RegisterResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.InitSdk;
import com.renlelio.www.mobileshieldsdk.util.InitSdkLocal;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private static Context context;
    private static ExternalITFServiceNormalImpl externalITFServiceNormalImpl;

    private static SecuritySDKService sdkImpl;

    private static String soVersion;
    private static NetResult handlerNetResult;

    private String url;

    private static SecurePreOperate securePreOperate;

    private static NetResultVo result;

    // 网络请求结果回调
    public interface NetResult {
        void getFailResult(NetResultVo resultVo);

        void getSuccessResult(NetResultVo resultVo);
    }

    private Handler applyCerthandlerByAuth = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int resultCode = msg.what;
            Bundle bundle = msg.getData();
            String InParamter = bundle.getString("InParamter");
            String OutParamter = bundle.getString("OutParamter");
            if (resultCode == 0) {
                result.setResultCode("0");
                result.setResultDesc("申请证书成功");
                handlerNetResult.getSuccessResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamter, OutParamter, "");
            } else {
                result.setResultDesc("系统异常(申请证书失败)");
                result.setResultCode("-4");
                handlerNetResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamter, OutParamter, "申请证书失败");
            }
        }
    };

    public static ExternalITFServiceNormalImpl getInstance() {
        if (externalITFServiceNormalImpl == null) {
            externalITFServiceNormalImpl = new ExternalITFServiceNormalImpl() ;
        }
        result = new NetResultVo();
        return externalITFServiceNormalImpl;
    }

    @Override
    public ExternalITFServiceNormalImpl SetContext(Context context) {

        ExternalITFServiceNormalImpl.context = context ;
        if(securePreOperate == null){
            securePreOperate = new SecurePreOperate(context);
        }
        return this;
    }

    public SecuritySDKService getSDKImpl(){
        return sdkImpl;
    }

    /**
     * 检测sdk版本号
     * @param netResult
     */
    @Override
    public void checkSdkVersion(final NetResult netResult){
        JsonObject json = new JsonObject();
        json.addProperty("SdkCode", ConstantPartOfURL.sdk_code);
        json.addProperty("SdkVersion",ConstantPartOfURL.sdk_version);
        LogHelper.e("检测sdk版本号SdkCode", ConstantPartOfURL.sdk_code);
        LogHelper.e("检测sdk版本号失败SdkVersion", ConstantPartOfURL.sdk_version);
        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url+"/services/checkVersion.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(验证版本发送请求失败)");
                        netResult.getFailResult(result);
                        LogHelper.e("检测sdk版本号失败", "" + e);
                    }

                    @Override
                    public void onResponse( String response,int id) {
                        response = new String(Base64.decode(response, Base64.NO_WRAP));
                        Gson gson = new Gson();
                        LogHelper.e("response",  response);
                        CheckVersionResultVo outputVo = gson.fromJson(response, CheckVersionResultVo.class);
                        LogHelper.e("检测sdk版本号成功", outputVo.toString());
                        if("0000".equals(outputVo.getResultCode())){
                            if("0".equals(outputVo.getStatus())){
                                result.setResultCode("0");
                                result.setResultDesc("成功");
                                netResult.getSuccessResult(result);
                            }else{
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(状态注销)");
                                netResult.getFailResult(result);
                            }

                        }else{
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(版本异常)");
                            netResult.getFailResult(result);
                        }
                    }
                });
    }
	@Override
	public void checkInitSDK(final NetResult netResult){
        handlerNetResult = netResult;
        ServiceFactory serviceFactory =  ServiceFactoryImpl.getInstance();
        sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
        
    	if(Variables.CipherEquipmentID == null ||Variables. CipherEquipmentID.equals("") ){
            LogHelper.e("初始化","进入初始化");
            InitSdk initSdk = new InitSdk(mHandler,sdkImpl);
            initSdk.start();
    	}else{    		
    		result.setResultCode("0");
    		result.setResultDesc("初始化成功");
    		netResult.getSuccessResult(result);
    	}
    }

    @Override
    public void initSDKLocal(final NetResult netResult){
        handlerNetResult = netResult;
        ServiceFactory serviceFactory =  ServiceFactoryImpl.getInstance();
        sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);

        if(Variables.CipherEquipmentID == null ||Variables. CipherEquipmentID.equals("") ){

            InitSdkLocal initSdk = new InitSdkLocal(nHandler);
            initSdk.start();
        }else{
            soVersion = ""+125648;
            result.setResultCode("0");
            result.setResultDesc("初始化成功");
            netResult.getSuccessResult(result);
        }

    }
    /**
     * 申请证书之前
     * 如果有平台账户--直接登录
     *
     * @param businessUserID
     * @param netResult
     */
    @Override
    public void checkPlatCodeForApplyCert(String businessUserID, final NetResult netResult){
    	String platCode =securePreOperate.getPlatCode(businessUserID+"platFormId");
    	LogHelper.e("----判断本地是否存在平台账号----->>","--" + platCode);
        if(platCode==null||"".equals(platCode)){
            result.setResultDesc("没有平台账号（注册流程）");
            result.setResultCode("0");
            netResult.getFailResult(result);
        }else{
            result.setResultDesc("平台账号检测成功（登录流程）");
            result.setResultCode("1");
            netResult.getSuccessResult(result);
        }

    }
    

    /**
     * 通用--验证是是否存在平台账户
     *
     * @param businessUserID
     * @param netResult
     */

    @Override
    public void checkPlatCode(String businessUserID, final NetResult netResult) {


        LogHelper.e("----checkPlatCode-1--->>", "开始检测平台账号---->>"+securePreOperate);
        LogHelper.e("----checkPlatCode-2--->>", "开始检测平台账号---->>"+businessUserID);
        String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
        LogHelper.e("----checkPlatCode---->>", "平台账号--->>" + platCode);
        LogHelper.e("platCode",platCode);
        if (platCode == null || "".equals(platCode)) {
            result.setResultDesc("证书不存在");
            result.setResultCode("-6");
            netResult.getFailResult(result);

            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "平台账号为空", "证书不存在");
        } else {
            result.setResultDesc("平台账号检测成功");
            result.setResultCode("0");
            result.setPlatFormId(platCode);
            netResult.getSuccessResult(result);
        }
    }

    /**
     * 是否存在手机盾设备
     *
     * @param businessUserID
     */

    @Override
    public void checkEquipmentID(String businessUserID,int algorithm, final NetResult netResult) {
    	 String equipmentID =securePreOperate.getPlatCode(businessUserID + algorithm + "EquipmentID");
         LogHelper.e("equipmentID",equipmentID+"11");
        if (equipmentID == null || "".equals(equipmentID)) {
            result.setResultDesc("检测手机盾设备id成功");
            result.setResultCode("0");
            netResult.getSuccessResult(result);
        } else {
            result.setResultDesc("手机盾设备已存在");
            result.setResultCode("2");
            netResult.getFailResult(result);

            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "手机盾设备ID已存在", "手机盾设备已存在");
        }
    }


    /**
     * 根据手机盾id得到容器id
     *
     * @param EquipmentID
     */
    @Override
    public void getContainerIDByEquipmentID(String EquipmentID,String businessUserID,NetResult netResult) {
        LogHelper.e("------->>保存容器ID-key","------>>"+EquipmentID + businessUserID + "ContainerId");
        String containerId = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
        LogHelper.e("------->>保存容器ID-containerId","------>>"+containerId);
        if (!"".equals(containerId) && containerId != null) {
            result.setResultDesc("成功");
            result.setResultCode("0");
            result.setContainerId(containerId);
            netResult.getSuccessResult(result);
        } else {
            result.setResultDesc("手机盾设备不存在");
            result.setResultCode("-6");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "设备id:"+EquipmentID+",业务用户标识："+businessUserID, "容器id不存在", "容器id不存在");
        }
    }

    // 从本地获取设备ID
    @Override
    public void getEquipmentID(String businessUserID,int algorithm,NetResult netResult){
        LogHelper.e("---businessUserID-->>",businessUserID);
        LogHelper.e("---algorithm-->>",algorithm + "");
        String equipmentID = securePreOperate.getPlatCode(businessUserID + algorithm + "EquipmentID");
        LogHelper.e("------->>获取设备ID-equipmentID","------>>"+equipmentID);

        if (!"".equals(equipmentID) && equipmentID != null) {
            result.setResultDesc("成功");
            result.setResultCode("0");
            result.setEquipmentID(equipmentID);
            netResult.getSuccessResult(result);
        } else {
            result.setResultDesc("证书不存在");
            result.setResultCode("-6");
            netResult.getFailResult(result);
        }
    }

    /**
     * 默认注册流程
     */
    @Override
    public void register(/*用户标识*/final String businessUserID,
                         /*手机IMEI*/String Imei,
                         /*证书标识*/String CipherEquipmentID,
                         /*系统标识*/String SysFlag,
                         final NetResult netResult
    ){
        final JsonObject json = new JsonObject();
        json.addProperty("Imei", Imei);
        json.addProperty("CipherequipmentId", CipherEquipmentID);
        json.addProperty("SysFlag", SysFlag);
        LogHelper.e("json", ""+json);
        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + "/services/register.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(用户注册请求失败)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",json.toString(),e+"","注册发送请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogHelper.e("response1",response);
                        response = new String(Base64.decode(response, Base64.NO_WRAP));
                        LogHelper.e("response2",response);
                        Gson gson = new Gson();
                        RegisterResultVo registerResultVo = gson.fromJson(response, RegisterResultVo.class);
                        String resultCode = registerResultVo.getResultCode();
                        registerResultVo.getResultDesc();
                        if ("0000".equals(resultCode)) {

                            String platFormId = registerResultVo.getPlatFormId();
                            Variables.platFormId = platFormId ;
                            LogHelper.e("---注册的平台账号-->>",platFormId);
                            LogHelper.e("---保存平台账号key-->>",businessUserID);
                            securePreOperate.setPlatCode(businessUserID + "platFormId", platFormId);
                            String plat = securePreOperate.getPlatCode(businessUserID + "platFormId");

                            LogHelper.e("---取出的平台账号-->>",plat);
                            result.setResultCode("0");
                            result.setResultDesc("成功");

                            netResult.getSuccessResult(result);

                        } else if ("1001".equals(resultCode)) {
                            result.setResultCode("-3");
                            result.setResultDesc("请求参数异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",json.toString(),response,"注册（请求参数异常）");
                        } else if ("2001".equals(resultCode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("用户状态异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",json.toString(),response,"注册（用户状态异常）");
                        } else if ("1015".equals(resultCode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常（安全服务不可用）");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",json.toString(),response,"注册系统异常（安全服务不可用）");
                        } else if ("7777".equals(resultCode)) {
                            result.setResultCode("-24");
                            result.setResultDesc("系统内部网络异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",json.toString(),response,"系统内部网络异常");

                        } else {
                            result.setResultCode("-4");
                            result.setResultDesc("注册系统异常");
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",json.toString(),response,"注册系统异常");
                            netResult.getFailResult(result);
                        }
                    }

                });
    }
}
