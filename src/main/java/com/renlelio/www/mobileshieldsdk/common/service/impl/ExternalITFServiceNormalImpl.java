package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.InitSdkLocal;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import android.os.Bundle;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CheckVersionResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.RegisterResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.InitSdk;
import android.content.Intent;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.TipActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.LoginResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.impl.CertServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.google.gson.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserConfireResultVo;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ActionCodeResult;
import java.net.URLDecoder;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ExtendCertDateResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertReissueVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.DownLoadResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertByPhoneVo;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import org.json.JSONException;
import org.json.JSONObject;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import okhttp3.Response;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private int mod;
	private int signflag;//0 证书，1指令
	private String signCert;
	private String operateFlag;//操作标识码。
	private static SecuritySDKService sdkImpl;
	private static SecurePreOperate securePreOperate;
	private static String soVersion;
	public static interface NetResult {

		public void getSuccessResult(NetResultVo result);

		public void getFailResult(NetResultVo result);
	}
	private BusQueryResultVo busQueryResultVo;
	private String busiUserCode;
	private int flag = 0;
	private String EncrptCert = "";
	private String EncrptKey = "";
	private String equipmentID;
	private String url;
	private String CertId;
	private String containerId;//密钥对应容器ID
	private String UserId;//用户Id
	private String PfxCertPin = "";
	private String EncKeyType = "";
	private String SignCert = "";
	private String certID = "";
	private int alg= 0;
	private String Alg = "";
	private String AlgPattern;
	private int Base64Type= 2;//0代表编码和解码都使用utf-8，1代表编码使用utf-8,解码不处理  2代表编码和解码都不处理
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int temp = msg.what;
			ResultVo resultVo = new ResultVo();
			switch (temp) {
				case -44:
					result.setResultCode("-28");
					result.setResultDesc("软密码设备ID注销");
					handlerNetResult.getFailResult(result);
					break;
				case -38:
					result.setResultCode("-27");
					result.setResultDesc("软密码设备ID不存在");
					handlerNetResult.getFailResult(result);
					break;
				case -22:
					result.setResultCode("-26");
					result.setResultDesc("软密码设备ID擦除");
					handlerNetResult.getFailResult(result);
					break;
				case -30:
					result.setResultCode("-25");
					result.setResultDesc("终端设备注销");
					handlerNetResult.getFailResult(result);
					break;
				case -2:
					result.setResultCode("-4");
					result.setResultDesc("系统异常(初始化异常Exception)");
					handlerNetResult.getFailResult(result);
					break;
				case -1:
					result.setResultCode("-4");
					result.setResultDesc("系统异常(初始化失败)");
					handlerNetResult.getFailResult(result);
					break;
				case 0:
					result.setResultCode("0");
					result.setResultDesc("初始化成功");
					soVersion = resultVo.getSoVersion();
					handlerNetResult.getSuccessResult(result);
					break;


				default:
					break;
			}
		}
	};
	Handler nHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int temp = msg.what;
			ResultVo resultVo = InitSdkLocal.resultVo;
			switch (temp) {
				case -44:
					result.setResultCode("-28");
					result.setResultDesc("软密码设备ID注销");
					handlerNetResult.getFailResult(result);
					break;
				case -38:
					result.setResultCode("-27");
					result.setResultDesc("软密码设备ID不存在");
					handlerNetResult.getFailResult(result);
					break;
				case -22:
					result.setResultCode("-26");
					result.setResultDesc("软密码设备ID擦除");
					handlerNetResult.getFailResult(result);
					break;
				case -30:
					result.setResultCode("-25");
					result.setResultDesc("终端设备注销");
					handlerNetResult.getFailResult(result);
					break;
				case -2:
					result.setResultCode("-4");
					result.setResultDesc("初始化系统异常");
					handlerNetResult.getFailResult(result);
					break;
				case -1:

					result.setResultCode("-4");
					result.setResultDesc("初始化系统异常");
					handlerNetResult.getFailResult(result);
					break;
				case 0:

					result.setResultCode("0");
					result.setResultDesc("初始化成功");
					soVersion = resultVo.getSoVersion();
					LogHelper.e("soVersion",soVersion+"soVersion1111");
					handlerNetResult.getSuccessResult(result);
					break;
				default:
					break;
			}
		}
	};
	private static Context context;
	private static NetResultVo result;
	private static NetResult handlerNetResult;
	private static ExternalITFServiceNormalImpl externalITFServiceNormalImpl;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int temp = msg.what;
			switch (temp) {
			case 1000:
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setResultDesc("申请证书成功");
				result.setResultCode("0");
				LogHelper.e("-----申请证书最后一部---->>", "完成1");
				handlerNetResult.getSuccessResult(result);
				LogHelper.e("-----两次同步日志---->>", "---------间隔---------");
				recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", InParamForRecordLog,
						OutParamForRecordLog, "申请证书成功");
				break;
			case 1001:
				result.setResultDesc("系统异常（申请证书）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				LogHelper.e("-----申请证书最后一部---->>", "完成2");
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"系统异常");
				break;
			case 2000:// 密码重置 成功
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "", 
						InParamForRecordLog, OutParamForRecordLog,"忘记密码流程成功");
				break;
			case 2001:// 密码重置 失败
				Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"忘记密码流程失败");
				break;
			case 3000:
				result.setResultDesc("证书更新成功");
				result.setResultCode("0");
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				// 同步日志
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "", 
						InParamForRecordLog, OutParamForRecordLog,"证书更新成功");
				break;
			case 3001:
				result.setResultDesc("系统异常（证书更新）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"证书更新失败");
				break;
			case 4000:
				result.setResultDesc("证书延期成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "", 
						InParamForRecordLog, OutParamForRecordLog,"证书延期成功");
				break;
			case 4001:
				result.setResultDesc("系统异常（证书延期）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"证书延期失败");
				break;
			case 5000:
				result.setResultDesc("用户信息变更成功");
				result.setResultCode("0");

				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				
				handlerNetResult.getSuccessResult(result);
				// 同步日志
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "", 
						InParamForRecordLog, OutParamForRecordLog,"");
				break;
			case 5001:
				result.setResultDesc("系统异常（用户信息更新失败）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				//  同步日志
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"用户信息变更--系统异常");
				break;
			case 6000:
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setEquipmentID(equipmentID);
				result.setEntTag(UserId);
				result.setContainerId(containerId);
				result.setResultDesc("申请证书成功");
				result.setResultCode("0");
				LogHelper.e("-----equipmentID---->>",equipmentID+"-----");
				LogHelper.e("-----containerId11---->>",containerId+"-----");
				LogHelper.e("-----申请证书最后一部---->>", "完成1");
				handlerNetResult.getSuccessResult(result);
				//同步日志
				recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", InParamForRecordLog,
						OutParamForRecordLog, "企业申请证书成功");
				break;
			case 6001:
				result.setResultDesc("系统异常（企业申请证书）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				//同步日志
				recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", InParamForRecordLog,
						OutParamForRecordLog, "系统异常（企业申请证书）");
				break;
			default:
				break;
			}
		}
	};
	private String CipherEquipmentID;
	String AuthorizationCode;
	
		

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

	/**
	 * 用户登录/注册
	 */
	@Override
	public void userLogin(String businessUserID , String BusiCode, final NetResult netResult) {

		final String sig = EncryptionUtil.getAutoCreateAESKey();
		final String userId = securePreOperate.getUserId(businessUserID
				+ "UserId");
		String platformId = securePreOperate.getPlatCode(businessUserID
				+ "platFormId");
		LogHelper.e("------UserId--->>-", userId);
		String inputPtext = userId + platformId + ConstantPartOfURL.sysflag_code + BusiCode + sig;
		String sigValue = sdkImpl.signatureByDev(inputPtext);
		LogHelper.e("-----非对称加解密 签名值----------->>", sigValue);
		
		final JsonObject json = new JsonObject();
		json.addProperty("UserCode", userId);
		json.addProperty("PlatformId", platformId);
		json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);
		json.addProperty("BusiCode", BusiCode);
		json.addProperty("Sm4Key", sig);
		json.addProperty("Signature", sigValue);

		String secTxt = sdkImpl.encrypt(json.toString());
		OkHttpUtils.post()
				.url(ConstantPartOfURL.base_url + "/services/userAuthen.action")
				.addParams("inputJson", secTxt)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						result.setResultCode("-4");
						result.setResultDesc("系统异常(鉴权接口请求失败)");
						netResult.getFailResult(result);

						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e + "" , "鉴权发送请求失败");//调用接口失败
					}

					@Override
					public void onResponse(String response, int id) {

						LogHelper.e("response",""+response);
						byte zKey[] = null;
						try {
							//response接收bese64解码转成json字符串
							zKey = Base64.decode(response, Base64.DEFAULT);
							SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);//取得对称加解密接口实例
							SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID , BusiCode, 202, 111, new byte[16], sig.getBytes(), zKey);
							LogHelper.e("-----用户鉴权---解密结果-----", symResultVo.getResultCode() +"-----"+ symResultVo.getDecData());
							if ("0".equals(symResultVo.getResultCode())) {
								Gson gson = new Gson();
								LoginResultVo loginResultVo = gson.fromJson(new String(symResultVo.getDecData()), LoginResultVo.class);
								String resultCode = loginResultVo.getResultCode();
								LogHelper.e("-----resultCode-----", resultCode);
								LogHelper.e("-----解密原文111-----",new String(symResultVo.getDecData()));

								if ("0000".equals(resultCode)) {
									boolean checkSignature = ResponseSignatureCheck.checkSignature("/services/userAuthen.action", new String(symResultVo.getDecData()) ,context);
									if (checkSignature) {
										String userStatus = loginResultVo.getUserStatus();
										String regOrPlat = loginResultVo.getPlatStatus();
										LogHelper.e("-----userStatus-----", userStatus);
										LogHelper.e("-----platStatus-----", regOrPlat);
										if ("0".equals(userStatus) && "0".equals(regOrPlat)) {
											result.setProvince(loginResultVo.getProvince());
											result.setCity(loginResultVo.getCity());
											result.setOrg(loginResultVo.getOrg());
											result.setUnit(loginResultVo.getUnit());
											result.setSex(loginResultVo.getSex());
											result.setZip(loginResultVo.getZip());
											result.setAdress(loginResultVo.getAdress());
											result.setCountryName(loginResultVo.getCountryName());
											result.setUserName(loginResultVo.getUserName());
											result.setSystemTime(loginResultVo.getSystemTime());
											result.setResultCode("0");
											result.setUserCode(loginResultVo.getUserCode());
											result.setResultDesc("根据用户标识获取证书getCertByID()");
											netResult.getSuccessResult(result);
										} else if("0".equals(userStatus) && "1".equals(regOrPlat)){
											CertServiceImpl.dismissRoundProcessDialog(context);
											result.setResultDesc("系统异常（用户已停用）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "用户已停用");//鉴权用户已停用(用户已停用)
										}else if("0".equals(userStatus) && "2".equals(regOrPlat)){
											CertServiceImpl.dismissRoundProcessDialog(context);
											result.setResultDesc("系统异常（用户已注销）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "用户已注销");//鉴权用户已注销(用户已注销)
										}else if ("0".equals(userStatus) && "-1".equals(regOrPlat)) {
											result.setResultCode("1");
											result.setResultDesc("调用注册接口");
											netResult.getSuccessResult(result);
										}else if ("1".equals(userStatus)){
											result.setResultDesc("系统异常（用户已停用）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											CertServiceImpl.dismissRoundProcessDialog(context);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "用户已停用");//鉴权用户已停用(用户已停用)
										}else if ("2".equals(userStatus)){
											CertServiceImpl.dismissRoundProcessDialog(context);
											result.setResultDesc("系统异常（用户已注销）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "用户已注销");//鉴权用户已注销(用户已注销)
										} else if ("-1".equals(userStatus) && "1".equals(regOrPlat)){
											CertServiceImpl.dismissRoundProcessDialog(context);
											result.setResultDesc("系统异常（用户已停用）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "用户已停用");//鉴权用户已停用(用户已停用)
										} else if ("-1".equals(userStatus) && "0".equals(regOrPlat)) {
											//调用证书接口
											result.setProvince(loginResultVo.getProvince());
											result.setCity(loginResultVo.getCity());
											result.setOrg(loginResultVo.getOrg());
											result.setUnit(loginResultVo.getUnit());
											result.setSex(loginResultVo.getSex());
											result.setZip(loginResultVo.getZip());
											result.setAdress(loginResultVo.getAdress());
											result.setCountryName(loginResultVo.getCountryName());
											result.setResultCode("0");
											result.setResultDesc("根据用户标识获取证书getCertByID()");
											netResult.getSuccessResult(result);
										} else if ("-1".equals(userStatus) && "2".equals(regOrPlat)){
											Intent intent = new Intent(context,TipActivity.class);
											intent.putExtra("tip","用户已注销");
											intent.putExtra("code","2");
											CertServiceImpl.dismissRoundProcessDialog(context);
											context.startActivity(intent);
											result.setResultDesc("系统异常（用户已注销）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "用户已注销");//鉴权用户已注销(用户已注销)
										}else if ("-1".equals(userStatus) && "-1".equals(regOrPlat)) {
											result.setResultCode("1");
											result.setResultDesc("调用注册接口");
											netResult.getSuccessResult(result);
										} else {
											result.setResultDesc("系统异常（鉴权）userStatus："+userStatus + "platStatus:"+regOrPlat );
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "鉴权系统异常");//鉴权请求系统异常
										}
									} else {
										result.setResultDesc("系统异常（鉴权*）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "鉴权系统异常");//鉴权请求系统异常
									}
								} else if ("1001".equals(resultCode)) {
									result.setResultDesc("请求参数异常");
									result.setResultCode("-3");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "鉴权请求参数异常");//鉴权请求参数异常
								}else if ("2001".equals(resultCode)) {
									result.setResultDesc("系统异常(用户状态异常)");
									result.setResultCode("-4");
									netResult.getFailResult(result);
									Toast.makeText(context, "用户状态异常！", Toast.LENGTH_SHORT).show();
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "鉴权系统异常（用户状态异常）");//鉴权请求系统异常
								}else if ("1015".equals(resultCode)) {
									result.setResultDesc("系统异常(安全服务不可用)");
									result.setResultCode("-4");
									netResult.getFailResult(result);
									Toast.makeText(context, "安全服务不可用！", Toast.LENGTH_SHORT).show();
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "系统异常(安全服务不可用)");//鉴权请求系统异常
								}else if ("2008".equals(resultCode)) {
									result.setResultDesc("系统异常(用户在黑名单中)");
									result.setResultCode("-4");
									netResult.getFailResult(result);
									Toast.makeText(context, "用户在黑名单中！", Toast.LENGTH_SHORT).show();
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "系统异常(用户在黑名单中)");
								}  else {
									result.setResultDesc("系统异常（鉴权.）");
									result.setResultCode("-4");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "系统异常（鉴权.）");//鉴权请求系统异常
								}
							} else {

								result.setResultDesc("系统异常（解密失败）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()) , "系统异常（解密失败）");//鉴权请求系统异常
							}
						} catch (Exception e) {           //try解密异常

							result.setResultDesc("系统异常（鉴权catch）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "" , "鉴权系统异常（鉴权catch）");//鉴权请求系统异常
						}
					}
				});
	}

    //用户登录：签名后调用/services/userAuthen.action进行身份校验，结果通过netResult回调
    @Override
    public void userLoginForSignature(final String businessUserID, final String BusiCode, final NetResult netResult) {
        String UserId = securePreOperate.getUserId(businessUserID + "UserId");
        String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
        LogHelper.e("------UserId--->>-", UserId);
        String sig = EncryptionUtil.getAutoCreateAESKey();
        String input = UserId + platCode + ConstantPartOfURL.sysflag_code + BusiCode + sig;
        String sigValues = sdkImpl.signatureByDev(input);
        LogHelper.e("-----非对称加解密 签名值----------->>", sigValues);
        JsonObject json = new JsonObject();
        json.addProperty("UserCode", UserId);
        json.addProperty("PlatformId", platCode);
        json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);
        json.addProperty("BusiCode", BusiCode);
        json.addProperty("Sm4Key", sig);
        json.addProperty("Signature", sigValues);
        String secTxt = sdkImpl.encrypt(json.toString());
        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + "/services/userAuthen.action")
                .addParams("inputJson", secTxt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {


                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(鉴权接口请求失败)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "系统异常(鉴权接口请求失败)");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogHelper.e("response", response + "");
                        byte[] json = null;
                        try {
                            json = Base64.decode(response, Base64.DEFAULT);
                            SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                            // 使用本次生成的sig作为密钥解密响应数据
                            SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, BusiCode,
                                    202, 111,
                                    new byte[]{00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00}, sig.getBytes(), json);
                            LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                            if ("0".equals(symResultVo.getResultCode())) {
                                Gson gson = new Gson();
                                LoginResultVo loginResultVo = gson.fromJson(new String(symResultVo.getDecData()), LoginResultVo.class);
                                String resultCode = loginResultVo.getResultCode();
                                if ("0000".equals(resultCode)) {
                                    if (ResponseSignatureCheck.checkSignature("/services/userAuthen.action", new String(symResultVo.getDecData()), context)) {
                                        String userStatus = loginResultVo.getUserStatus();
                                        String platStatus = loginResultVo.getPlatStatus();
                                        if ("0".equals(userStatus) && "0".equals(platStatus)) {
                                            result.setProvince(loginResultVo.getProvince());
                                            result.setCity(loginResultVo.getCity());
                                            result.setOrg(loginResultVo.getOrg());
                                            result.setUnit(loginResultVo.getUnit());
                                            result.setSex(loginResultVo.getSex());
                                            result.setZip(loginResultVo.getZip());
                                            result.setAdress(loginResultVo.getAdress());
                                            result.setCountryName(loginResultVo.getCountryName());
                                            result.setSystemTime(loginResultVo.getSystemTime());
                                            result.setUserName(loginResultVo.getUserName());
                                            result.setResultCode("0");
                                            result.setResultDesc("根据用户标识获取证书getCertByID()");
                                            netResult.getSuccessResult(result);
                                        } else if ("0".equals(userStatus) && "1".equals(platStatus)) {
                                            result.setResultDesc("系统异常（用户已停用）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户已停用");
                                        } else if ("0".equals(userStatus) && "2".equals(platStatus)) {
                                            result.setResultDesc("系统异常（用户已注销）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户已注销");
                                        } else if ("0".equals(userStatus) && "-1".equals(platStatus)) {
                                            result.setResultDesc("系统异常（未注册）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户未注册");
                                        } else if ("1".equals(userStatus)) {
                                            result.setResultDesc("系统异常（用户已停用）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户已停用");
                                        } else if ("2".equals(userStatus)) {
                                            result.setResultDesc("系统异常（用户已注销）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户已注销");
                                        } else if ("-1".equals(userStatus) && "1".equals(platStatus)) {
                                            result.setResultDesc("系统异常（用户已停用）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户已停用");
                                        } else if ("-1".equals(userStatus) && "0".equals(platStatus)) {
                                            result.setProvince(loginResultVo.getProvince());
                                            result.setCity(loginResultVo.getCity());
                                            result.setOrg(loginResultVo.getOrg());
                                            result.setUnit(loginResultVo.getUnit());
                                            result.setSex(loginResultVo.getSex());
                                            result.setZip(loginResultVo.getZip());
                                            result.setAdress(loginResultVo.getAdress());
                                            result.setCountryName(loginResultVo.getCountryName());
                                            result.setResultCode("0");
                                            result.setResultDesc("根据用户标识获取证书getCertByID()");
                                            netResult.getSuccessResult(result);
                                        } else if ("-1".equals(userStatus) && "2".equals(platStatus)) {
                                            result.setResultDesc("系统异常（用户已注销）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户已注销");
                                        } else if ("-1".equals(userStatus) && "-1".equals(platStatus)) {
                                            result.setResultDesc("系统异常（未注册）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户未注册");
                                        } else {
                                            result.setResultDesc("系统异常）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常");
                                        }

                                    } else {
                                        result.setResultDesc("系统异常）");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "鉴权系统异常");
                                    }


                                } else if ("1001".equals(resultCode)) {
                                    result.setResultDesc("请求参数异常）");
                                    result.setResultCode("-3");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "请求参数异常");
                                } else if ("2001".equals(resultCode)) {
                                    result.setResultDesc("用户状态异常");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "用户状态异常");
                                } else if ("1015".equals(resultCode)) {
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（安全服务不可用）");
                                } else if ("2008".equals(resultCode)) {
                                    result.setResultDesc("系统异常(用户在黑名单中)");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常(用户在黑名单中)");
                                } else {
                                    result.setResultDesc("系统异常）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常");
                                }

                            } else {
                                result.setResultDesc("系统异常（解密失败））");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(symResultVo.getDecData()), "系统异常（解密失败））");
                            }
                        } catch (Exception e1) {
                            result.setResultDesc("系统异常）");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json == null ? "" : json.toString(), "", "鉴权系统异常");
                        }


                    }
                });

    }

    @Override
    public void busQuery(String BusinessCode,final NetResult netResult) {
        final JsonObject json = new JsonObject();
        json.addProperty("BusinessCode", BusinessCode);

        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url+"/services/busQuery.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(超时)");
                                netResult.getFailResult(result);
                                LogHelper.e("--异常-->",""+e);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),"" ," 业务资料查询接口请求发送失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogHelper.e("","进入了");
                                byte[] bytes = Base64.decode(response, Base64.DEFAULT);

                                LogHelper.e("---业务资料结果-->>", new String(bytes) + "-->");
                                try {
                                    Gson gson = new Gson();
                                    busQueryResultVo = gson.fromJson(new String(bytes), BusQueryResultVo.class);
                                } catch (JsonSyntaxException e) {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常(json解析异常)");
                                    netResult.getFailResult(result);
                                    e.printStackTrace();
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"json参数异常");
                                    return;
                                }
                                if ("0000".equals(busQueryResultVo.getResultCode())) {
                                    if ("2".equals(busQueryResultVo.getBusStatus())) {
                                        // 保存相关信息
                                        result.setAlgFlag(busQueryResultVo.getAlgFlag());
                                        result.setCAFlag(busQueryResultVo.getCAFlag());

                                        // 设置全局变量
                                        Variables.CAFlag = busQueryResultVo.getCAFlag();
                                        Variables.AlgFlag = busQueryResultVo.getAlgFlag();

                                        // 本地存储 算法标识 和 机构标识
                                        securePreOperate.setCertFlag(Variables.businessUserID + "LocalAlgFlag",busQueryResultVo.getAlgFlag());
                                        securePreOperate.setCertFlag(Variables.businessUserID + "LocalCAFlag",busQueryResultVo.getCAFlag());

                                        result.setPubKeyType(busQueryResultVo.getPubKeyType());

                                        // 签名标识码
                                        result.setSignFlagCode(busQueryResultVo.getSignFlagCode());
                                        result.setResultCode("0");
                                        result.setResultDesc("根据用户标识获取证书");
                                        netResult.getSuccessResult(result);
                                    } else if ("1".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务待发布)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务待发布)");
                                    } else if ("3".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务停用)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务停用)");
                                    } else if ("4".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务注销)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务注销)");
                                    }
                                } else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("用户状态异常(业务资料查询接口异常)");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务资料查询接口异常)");
                                }
                            }
                        }
                );

    }

    public void busQueryForSignature(String businessCode, final String systemTime, final String operateFlag, final String Flag, final String businessUserID, final NetResult netResult) {
        final JsonObject json = new JsonObject();
        json.addProperty("BusinessCode", businessCode);

        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url+"/services/busQuery.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(超时)");
                                netResult.getFailResult(result);
                                LogHelper.e("--异常-->",""+e);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),"" ,"系统异常(超时)");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogHelper.e("","进入了");
                                byte[] bytes = Base64.decode(response, Base64.DEFAULT);

                                LogHelper.e("---业务资料结果-->>", new String(bytes) + "-->");
                                BusQueryResultVo busQueryResultVo;
                                try {
                                    Gson gson = new Gson();
                                    busQueryResultVo = gson.fromJson(new String(bytes), BusQueryResultVo.class);
                                } catch (JsonSyntaxException e) {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常(json解析异常)");
                                    netResult.getFailResult(result);
                                    e.printStackTrace();
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"系统异常(json解析异常)");
                                    return; 
                                }
                                if ("0000".equals(busQueryResultVo.getResultCode())) {
                                    if ("2".equals(busQueryResultVo.getBusStatus())) {
                                        LogHelper.e("-------------验证证书入参---------->>", "开始" );
                                        // 保存相关信息
                                        result.setAlgFlag(busQueryResultVo.getAlgFlag());
                                        result.setCAFlag(busQueryResultVo.getCAFlag());

                                        // 设置全局变量
                                        Variables.CAFlag = busQueryResultVo.getCAFlag();

                                        result.setPubKeyType(busQueryResultVo.getPubKeyType());

                                        if ("1002".equals(Flag) && ("apply".equals(operateFlag)||"update".equals(operateFlag))) {
                                            LogHelper.e("------接口值---->>", "异步下载");
                                            result.setResultCode("0");
                                            result.setResultDesc("进行异步下载");
                                            netResult.getSuccessResult(result);
                                        } else {
                                            LogHelper.e("-------解析证书入参systemTime------>>", systemTime + "");

                                            LogHelper.e("-------解析证书入参appId------>>", Variables.appId + "");
                                            LogHelper.e("-------解析证书入参businessUserID------>>", businessUserID + "");


                                            // 判断证书
                                            long resultvo = CertTimeCheck.checkCertTimeByCert(context,systemTime, Variables.appId, businessUserID);
                                            if (0L == resultvo) {
                                                //本地存储
                                                securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT", "outtime");
                                                LogHelper.e("---------->>", "证书已过期");
                                                result.setResultCode("-9");//证书已过期
                                                result.setResultDesc("证书已过期");
                                                netResult.getFailResult(result);
                                                recordUserLog( Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"证书已过期");
                                            } else if (-1L == resultvo) {
                                                LogHelper.e("---------->>", "证书不存在");
                                                result.setResultCode("-6");//证书不存在
                                                result.setResultDesc("证书不存在");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"证书不存在");
                                            } else if (-2L == resultvo){
                                                LogHelper.e("---------->>", "证书不存在");
                                                result.setResultCode("-7");//签名失败
                                                result.setResultDesc("签名失败");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"签名失败");
                                            } else if (-3L == resultvo) {
                                                LogHelper.e("---------->>", "系统异常");
                                                result.setResultCode("-4");//系统异常
                                                result.setResultDesc("系统异常");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"系统异常");
                                            } else if (-4L == resultvo) {
                                                LogHelper.e("---------->>", "系统异常");
                                                result.setResultCode("-4");//系统异常
                                                result.setResultDesc("系统异常");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"系统异常");
                                            } else if (0L < resultvo) {
                                                LogHelper.e("------接口值---->>", "进行签名");
                                                result.setResultCode("1");
                                                result.setResultDesc("进行签名");//签名
                                                netResult.getSuccessResult(result);
                                            } else {
                                                LogHelper.e("---------->>", "系统异常");
                                                result.setResultCode("-4");//系统异常
                                                result.setResultDesc("系统异常");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","", json.toString(),new String(bytes) ,"系统异常");

                                            }
                                        }
                                    } else if ("1".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务待发布)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务待发布)");
                                    } else if ("3".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务停用)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务停用)");
                                    } else if ("4".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务注销)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"用户状态异常(业务注销)");
                                    }
                                } else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("用户状态异常(业务资料查询接口异常)");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"用户状态异常(业务资料查询接口异常)");
                                }
                            }
                        }
                );

    }

	@Override
	public void applyCertForActivity(User user,String BusinessCode,String businessUserID,final String pin, String userName, String CardType, String cardNum, String City, String Province, String UserEmail, String UserMobile, String unitname, String userorg, String Sex, String Zip, String Adress, String CountryName,final String AlgFlag,final String CAFlag,String PubKeyType, final String realTimeFlag, final NetResult netResult) {
		handlerNetResult = netResult;
		LogHelper.e("----1---->",""+Variables.appId);
		LogHelper.e("---2----->","******");
		LogHelper.e("----3---->",""+Variables.CipherEquipmentID);
		LogHelper.e("---4----->",""+Variables.businessUserID);
		LogHelper.e("---5----->",""+sdkImpl);
		int algorithm = 0;
		if("01".equals(AlgFlag)) {
			algorithm = 101;
		}else if("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		LogHelper.e("算法标识",""+algorithm);
		ResultVo resultVo;
		LogHelper.e("PubKeyType",PubKeyType);
		if("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥","");
			LogHelper.e("------sdkImpl---","00"+sdkImpl);
			LogHelper.e("------sdkImpl---","00"+algorithm);
			LogHelper.e("------sdkImpl---","00"+"******");
			LogHelper.e("------sdkImpl---","00"+Variables.CipherEquipmentID);
			LogHelper.e("------sdkImpl---","00"+businessUserID);
			resultVo = sdkImpl.generateKeyPair(Variables.appId,algorithm, pin, Variables.CipherEquipmentID, businessUserID);
		}else if("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10","");
			String subject = "";
			if("".equals(CountryName) || CountryName == null) {
				subject += "countryName,"+"CN"+";";
			}else {
				subject += "countryName,"+CountryName+";";
			}
			if(!("".equals(Province)) && Province != null) {
				subject += "stateOrProvinceName,"+Province+";";
			}
			if(!("".equals(City)) && City != null) {
				subject += "localityName,"+City+";";
			}
			if(!("".equals(userorg)) && userorg != null) {
				subject += "organizationName,"+Variables.userorg+";";
			}
			if(!("".equals(unitname)) && unitname != null) {
				subject += "organizationalUnitName,"+unitname+";";
			}
			subject += "commonName,"+java.net.URLDecoder.decode(userName);
			LogHelper.e("subject",subject);
			
			resultVo = sdkImpl.generateCSR(Variables.appId,algorithm, pin, businessUserID, subject, 1);
		}else{
			LogHelper.e("裸公钥","111111");
			LogHelper.e("裸公钥入参1","----"+Variables.appId);
			LogHelper.e("裸公钥入参2","----"+algorithm);
			LogHelper.e("裸公钥入参3","----"+"******");
			LogHelper.e("裸公钥入参4","----"+PubKeyType);
			LogHelper.e("裸公钥入参5","----"+Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6","----"+businessUserID);
			resultVo = sdkImpl.generateKeyPair_non(Variables.appId,algorithm, pin, PubKeyType, Variables.CipherEquipmentID, businessUserID);
		}
		LogHelper.e("resultVo",resultVo.getResultCode()+"");
		LogHelper.e("resultVo",resultVo.getPublicKey()+"");
		if (0 == resultVo.getResultCode()) {
			String publicKey;
			//根据公钥类型，给公钥赋正确的值，然后用于后面的签名和加密
			if("cert_p10".equals(PubKeyType)) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------河南  publicKey---》",publicKey);
			}else {
				String publicKeyZJ = resultVo.getPublicKey();
				LogHelper.e("------------Variables.CAFlag---》",Variables.CAFlag+"----");
				if(Variables.CAFlag.equals("ZJCA00")  || Variables.CAFlag.equals("AHCA00")|| Variables.CAFlag.equals("XJCA00")) {
					//里面是占把位置用的没有实际意义
					byte[] data = new byte[36];
					data[0] = 0x00;
					data[1] = 0x01;
					publicKeyZJ.length();
					for(int i = 0;i<34;i++) {
						data[i+2] = 0x00;
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKeyZJ+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKeyZJ.length()+"");
					LogHelper.e("------------浙江 安徽  data.length---》",data.length+"");
					//解base64,然后截取前32字节
					byte[] data1 = Base64.decode(publicKeyZJ, Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(data1, 0, pub1, 0, 32);
					byte[] data2 = Util.byteMerger(data, pub1);
					LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》",data1.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");
					byte[] data3 = new byte[32];
					for(int i = 0;i<data3.length;i++) {
						data3[i] = 0x00;
					}
					byte[] data4 = Util.byteMerger(data2, data3);
					byte[] pub2 = new byte[32];
					System.arraycopy(data1, 32, pub2, 0, 32);
					byte[] data6 = Util.byteMerger(data4, pub2);
					LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");
					publicKey =  new String(Base64.encode(data6, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else {
					publicKey = resultVo.getPublicKey();
				}
			}
			LogHelper.e("------------用户名---》",businessUserID);
			final String sig = EncryptionUtil.getAutoCreateAESKey();//对称密钥(sm4密钥)
			//                  业务编码        证件号码          证件类型
			String mulSignatureContent =BusinessCode + java.net.URLEncoder.encode(cardNum) + CardType;

			String city = user.getCity();
			//城市没填写时，城市的位置放containerId
			if(!("".equals(city)) && city != null) {
				mulSignatureContent += java.net.URLEncoder.encode(city) + businessUserID + securePreOperate.getPlatCode(businessUserID + "platFormId");
			}else {
				mulSignatureContent += resultVo.getContainerId() + securePreOperate.getPlatCode(businessUserID + "platFormId");
			}
			if(!("".equals(Province))&& Province != null) {
				mulSignatureContent += java.net.URLEncoder.encode(Province);
			}

			mulSignatureContent += publicKey;
			if(UserEmail!=null&&!"".equals(UserEmail)){
				mulSignatureContent += UserEmail;
			}
			if(UserMobile!=null&&!"".equals(UserMobile)){
				mulSignatureContent += UserMobile;
			}
			try {
				mulSignatureContent += java.net.URLEncoder.encode(userName,"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if(!("").equals(unitname) && unitname != null ) {
				LogHelper.e("------------进入---》",unitname+".....");
				LogHelper.e("------------进入---》","1111");
				mulSignatureContent += java.net.URLEncoder.encode(unitname);
			}else {
				mulSignatureContent += "";
			}
			if(!("").equals(userorg) && userorg != null) {
				LogHelper.e("------------进入---》","2222");
				mulSignatureContent += java.net.URLEncoder.encode(userorg);
			}else {
				mulSignatureContent += "";
			}
			if(!("").equals(Sex) && Sex != null) {
				mulSignatureContent += Sex;
			}else {
				mulSignatureContent += "";
			}
			if("cert_p10".equals(PubKeyType)) {//p10
				if(!("").equals(Zip) && Zip != null) {
					mulSignatureContent += Zip;
				}else {
					mulSignatureContent += "";
				}
				if(!("").equals(Adress) && Adress != null) {
					mulSignatureContent += java.net.URLEncoder.encode(Adress);
				}else {
					mulSignatureContent += "";
				}
				if(!("").equals(CountryName) && CountryName != null) {
					mulSignatureContent += java.net.URLEncoder.encode(CountryName);
				}else {
					mulSignatureContent += "CN";
				}
			}else {//国密 
				if(!("").equals(CountryName) && CountryName != null) {
					mulSignatureContent += java.net.URLEncoder.encode(CountryName);
				}else {
					mulSignatureContent += "CN";
				}
			if(!("").equals(Zip) && Zip != null) {
				mulSignatureContent += Zip;
			}else {
				mulSignatureContent += "";
			}
			if(!("").equals(Adress) && Adress != null) {
				mulSignatureContent += java.net.URLEncoder.encode(Adress);
			}else {
				mulSignatureContent += "";
			}
			}
			mulSignatureContent += businessUserID;
			if(user.getExtend1() != null && !"".equals(user.getExtend1())){
				mulSignatureContent += user.getExtend1();
			}
			if(user.getExtend2() != null && !"".equals(user.getExtend2())){
				mulSignatureContent += user.getExtend2();
			}
			if(user.getExtend3() != null && !"".equals(user.getExtend3())){
				mulSignatureContent += user.getExtend3();
			}
			if(user.getExtend4() != null && !"".equals(user.getExtend4())){
				mulSignatureContent += user.getExtend4();
			}
			if(user.getExtend5() != null && !"".equals(user.getExtend5())){
				mulSignatureContent += user.getExtend5();
			}
			mulSignatureContent += sig;

			LogHelper.e("-----原文----------->>",mulSignatureContent);
			//签名
			String signatureValue = sdkImpl.signatureByDev(mulSignatureContent);
			LogHelper.e("-----签名值----------->>", signatureValue);

			JsonObject json=new JsonObject();
			json.addProperty("BusinessCode", BusinessCode);
			json.addProperty("CertificateNum", java.net.URLEncoder.encode(cardNum));
			json.addProperty("CertificateType",CardType);
			if(city != null && !city.trim().equals("")){
			json.addProperty("City", java.net.URLEncoder.encode(city));
			}
			json.addProperty("ContainerId", resultVo.getContainerId());
			json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID + "platFormId"));
			if(Province != null && !Province.trim().equals("")){
				json.addProperty("Province", java.net.URLEncoder.encode(Province));
			}
			if("cert_p10".equals(PubKeyType)) {//p10
				json.addProperty("P10", publicKey);
			}else {//gm
				json.addProperty("PublicKey", publicKey);
			}

			if(UserEmail!=null&&!"".equals(UserEmail)){
				json.addProperty("UserEmail", UserEmail);
			}
			if(UserMobile!=null&&!"".equals(UserMobile)){
				json.addProperty("UserMobile", UserMobile);
			}
			json.addProperty("UserName",java.net.URLEncoder.encode(userName));
			if(!("").equals(unitname) && unitname != null ) {
				json.addProperty("Unit", java.net.URLEncoder.encode(unitname));
			}
			if(!("").equals(userorg) && 	userorg != null ) {
				json.addProperty("Org", java.net.URLEncoder.encode(userorg));
			}
			if(!("").equals(Sex) && Sex != null ) {
				json.addProperty("Gender", Sex);
			}
			if("cert_p10".equals(PubKeyType)) {//p10
				if(!("").equals(Zip) && Zip != null ) {
					json.addProperty("Zip", Zip);
				}
				if(!("").equals(Adress) && Adress != null ) {
					json.addProperty("Adress", java.net.URLEncoder.encode(Adress));
				}
				if(!("").equals(CountryName) && CountryName != null ) {
					json.addProperty("CountryName", CountryName);
				}else {
					json.addProperty("CountryName", "CN");
				}
			}else {//gm
				if(!("").equals(CountryName) && CountryName != null ) {
					json.addProperty("CountryName", CountryName);
				}else {
					json.addProperty("CountryName", "CN");
				}
				if(!("").equals(Zip) && Zip != null ) {
					json.addProperty("Zip", Zip);
				}
				if(!("").equals(Adress) && Adress != null ) {
					json.addProperty("Adress", java.net.URLEncoder.encode(Adress));
				}
			}
			json.addProperty("BusiUserCode", businessUserID);
			if(user.getExtend1() != null && !"".equals(user.getExtend1())){
				json.addProperty("Extend1", user.getExtend1());
			}
			if(user.getExtend2() != null && !"".equals(user.getExtend2())){
				json.addProperty("Extend2", user.getExtend2());
			}
			if(user.getExtend3() != null && !"".equals(user.getExtend3())){
				json.addProperty("Extend3", user.getExtend3());
			}
			if(user.getExtend4() != null && !"".equals(user.getExtend4())){
				json.addProperty("Extend4", user.getExtend4());
			}
			if(user.getExtend5() != null && !"".equals(user.getExtend5())){
				json.addProperty("Extend5", user.getExtend5());
			}
			json.addProperty("Sm4Key", sig);
			json.addProperty("Signature", signatureValue);
			LogHelper.e("-----签名值-->>", signatureValue);
			LogHelper.e("-----证件类型-->>", CardType);
			LogHelper.e("-----用户名-->>", userName);
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----业务编码-->>", Variables.BusinessCode+"");
			LogHelper.e("-----证件号码-->>", cardNum + "");
			String secTxt = sdkImpl.encrypt(json.toString());
			LogHelper.e("------请求json--->>>",  json.toString() + "");
			if("cert_p10".equals(PubKeyType)) {//p10

				if("1001".equals(realTimeFlag)){
					url = "/services/certP10Apply.action";
				}else if("1002".equals(realTimeFlag)){
					url = "/services/certP10ApplyNonRealTime.action";
				}
			}else {//gm
				if("1001".equals(realTimeFlag)){
					url = "/services/certApply.action";
				}else if("1002".equals(realTimeFlag)){
					url = "/services/certApplyNonRealTime.action";
				}
			}


			LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
			final String inParams=json.toString();
			InParamForRecordLog=inParams;//记录日志的参数
			OkHttpUtils.post()
					.url(ConstantPartOfURL.base_url + url)
					.addParams("inputJson", secTxt)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							result.setResultCode("-4");
							result.setResultDesc("系统异常(网络超时)");
							netResult.getFailResult(result);
							LogHelper.e("--异常-->", e+"");
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, "","系统异常(网络超时)");
						}

						@Override
						public void onResponse(String response, int id) {
							LogHelper.e("--结果-->", response);
							byte[] json = null;
							try {
								json = Base64.decode(response,Base64.DEFAULT);
							} catch ( Exception e) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(json异常)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, response,"系统异常(json异常)");
								return;
							}
							LogHelper.e("---申请证书结果-->>", new String(json)+"-->");

							SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
							SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, BusinessCode, 202, 111, new byte[16], sig.getBytes(), json);
							LogHelper.e("-----解密结果-----",symResultVo.getResultCode()+"-----"+symResultVo.getDecData());
							if ("0".equals(symResultVo.getResultCode())) {
								LogHelper.e("--解密后的原文-->",new String(symResultVo.getDecData()));
								Gson gson = new Gson();
								ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()),ApplyCertResult.class);
								OutParamForRecordLog = new String(symResultVo.getDecData());
								String resultCode = applyCertResult.getResultCode();
								String ResultDesc = applyCertResult.getResultDesc();
								if ("0000".equals(resultCode)) {
										//签名验证
										if(ResponseSignatureCheck.checkSignature(url,new String(symResultVo.getDecData()),context)){
											LogHelper.e("-----Flag-->>",realTimeFlag);
											String UserId=applyCertResult.getUserId();
											LogHelper.e("-----UserId-->>",UserId);
											securePreOperate.setUserId(businessUserID+"UserId",UserId);
											securePreOperate.setCertFlag(businessUserID+"CertFlag",realTimeFlag);//保存证书标识
											securePreOperate.setUSERNAME(businessUserID+"UserName", userName);//保存用户名
											if("1001".equals(realTimeFlag)){
												SignCert = applyCertResult.getSignCert();
												LogHelper.e("---返回的证书-->>", SignCert+"...");
												EncrptCert = applyCertResult.getEncrptCert();
												EncrptKey = applyCertResult.getEncrptKey();
												Alg = applyCertResult.getAlg();
												PfxCertPin = applyCertResult.getPfxCertPin();
												EncKeyType = applyCertResult.getEncKeyType();

												certID = applyCertResult.getCertId();
												result.setCertID(certID);
												result.setSignCert(SignCert);
												result.setEncCert(EncrptCert);
												result.setPfxCertPin(PfxCertPin);
												result.setResultDesc("申请证书成功");
												result.setResultCode("0");
												LogHelper.e("---PfxCertPin-->>", "******"+"....");
												LogHelper.e("---加密证书结果-->>", EncrptCert+"....");
												LogHelper.e("---加密密钥结果-->>", "******"+"....");
												LogHelper.e("---ALg-->>", Alg+"....");
												LogHelper.e("---加密密钥结构体类型-->>", EncKeyType+"....");

												if("01".equals(AlgFlag)) {
													flag = 101;
												}else if("02".equals(AlgFlag)) {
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
												LogHelper.e("---alg-->>", alg+"....");

												if ("encKey_ide".equals(EncKeyType)) {
													if(CAFlag.equals("JXCA00")) {
														new Thread(new Runnable() {
															@Override
															public void run() {
																int jx = sdkImpl.importCertInfo_JX(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																LogHelper.e("jx",jx+"");
																String signCert_jx = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx+"....");
																EncrptCert = sdkImpl.getCert(Variables.appId,1, businessUserID);
																LogHelper.e("---实时取出的证书-->>", EncrptCert+"...00.");
																Message msg = Message.obtain();
																if (0 == jx ) {
																	SignCert = signCert_jx;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else if(CAFlag.equals("GDCA00")) {
														new Thread(new Runnable() {
															@Override
															public void run() {
																int gd = sdkImpl.importCertInfo_GD(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																LogHelper.e("gd",gd+"");
																String signCert_gd = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd+"....");
																Message msg = Message.obtain();
																if (0 == gd ) {
																	SignCert = signCert_gd;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else if(CAFlag.equals("SHAAN2")) {
														new Thread(new Runnable() {
															@Override
															public void run() {
																int gd = sdkImpl.importCertInfo_SHAANX(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																LogHelper.e("gd",gd+"");
																String signCert_gd = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd+"....");
																Message msg = Message.obtain();
																if (0 == gd ) {
																	SignCert = signCert_gd;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else if(CAFlag.equals("HEBEI1") || CAFlag.equals("CQCA00") || CAFlag.equals("XJCA00")) {
														/**
														 * 提取证书
														 */
														LogHelper.e("---进入河北ca导入-->>", "....");

														new Thread(new Runnable() {
															@Override
															public void run() {
																int hb = sdkImpl.importCertInfo_HB(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																String signCert_hb = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
																Message msg = Message.obtain();
																if (0 == hb) {
																	SignCert = signCert_hb;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else if(Variables.CAFlag.equals("AHCA00")){
														new Thread(new Runnable() {
															@Override
															public void run() {

																LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
																LogHelper.e("---进入安徽ca导入flag-->>",  flag + "....");
																LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
																LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
																LogHelper.e("---进入安徽ca导入pin-->>", "******" + "....");
																LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
																LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
																LogHelper.e("---进入安徽ca导入EncrptKey-->>", "******" + "....");
																LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");
																int hb = sdkImpl.importCertInfo_AH(Variables.appId,flag, Variables.CipherEquipmentID, Variables.businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																String signCert_hb = sdkImpl.getCert(Variables.appId,0, Variables.businessUserID);
																LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
																LogHelper.e("---实时取出的证书hb-->>", hb + "....");

																Message msg = Message.obtain();
																if (0 == hb) {
																	LogHelper.e("---实时取出的证书1->>", "....");
																	SignCert = signCert_hb;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1, Variables.businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else {
														new Thread(new Runnable() {
															@Override
															public void run() {
																int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																LogHelper.e("a",a+"");
																String signCert = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书-->>", signCert+"....");
																EncrptCert = sdkImpl.getCert(Variables.appId,1, businessUserID);
																LogHelper.e("---实时取出的证书-->>", EncrptCert+"....");
																Message msg = Message.obtain();
																if (0 == a) {
																	LogHelper.e("---实时取出的证书1->>", "....");
																	SignCert = signCert;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1, Variables.businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}
												}else if (alg == 0x0ce) {//0xce=206

													new Thread(new Runnable() {

														@Override
														public void run() {

																LogHelper.e("---返回的证书-->>", SignCert+"...");
																LogHelper.e("---加密证书结果-->>", EncrptCert+"....");
																LogHelper.e("---加密密钥结果前-->>", "******"+"....");
															if(Variables.CAFlag.equals("NMGCA1")){
																byte[] decode = Base64.decode(EncrptKey, Base64.NO_WRAP);
																decode = com.renlelio.www.mobileshieldsdk.util.Util.subBytes(decode, 3, 388);
																EncrptKey = Base64.encodeToString(decode, Base64.NO_WRAP);
															}

																LogHelper.e("---加密密钥结果后-->>", "******"+"....");
																LogHelper.e("---ALg-->>", Alg+"....");
																LogHelper.e("---加密密钥结构体类型-->>", EncKeyType+"....");
																int b = sdkImpl.importCertInfo(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg,EncKeyType, PfxCertPin);
																	LogHelper.e("b",b+"");
																	String signCert_sm1 = sdkImpl.getCert(Variables.appId,0, businessUserID);
																	LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1+"....");
																	Message msg = Message.obtain();
																	if (0 == b ) {
																		msg.what = 1000;
																	} else {
																		msg.what = 1001;
																	}
																	handler.sendMessage(msg);

														}

													}).start();
													} else {
    												LogHelper.e("导入入参PfxCertPin","******"+"--*CQCA");
														int b = sdkImpl.importCertInfo(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg,EncKeyType, PfxCertPin);
														LogHelper.e("结果b",b+"");
														String signCert = sdkImpl.getCert(Variables.appId,0, businessUserID);
														LogHelper.e("---实时取出的证书-10->>", signCert+"....");
														EncrptCert = sdkImpl.getCert(Variables.appId,1, businessUserID);
														LogHelper.e("---实时取出的证书-20->>", EncrptCert+"....");
														LogHelper.e("---实时取出的证书-20->>", "流程名字"+Variables.processName);

														if(b == 0 ) {
															netResult.getSuccessResult(result);
															recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "0", "", inParams, new String(symResultVo.getDecData()), "申请证书成功");
														}else {
															recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常");
															result.setResultDesc("系统异常");
															result.setResultCode("-4");
															netResult.getFailResult(result);

														}
												}
								}else{//非及时
									certID=applyCertResult.getCertId();
									String ApplyNum=applyCertResult.getApplyNum();
									String encPubKey=applyCertResult.getEncPubKey();
									String encPriKey=applyCertResult.getEncPriKey();
									//保存申请流水号
									LogHelper.e("applyNum","" + ApplyNum);
									LogHelper.e("-----平台账号---1---->>",securePreOperate.getPlatCode(businessUserID + "platFormId"));
									securePreOperate.setApplyNum(businessUserID + "ApplyNum",ApplyNum);
									String applyNum =securePreOperate.getApplyNum(businessUserID + "ApplyNum") ;
									LogHelper.e("-----平台账号---2---->>",securePreOperate.getPlatCode(businessUserID + "platFormId"));
									LogHelper.e("非实时applyNum",""+applyNum);
									if(applyNum.isEmpty()){
										result.setResultDesc("系统异常");
										result.setResultCode("-4");
										netResult.getFailResult(result);
									}else{
										int algorithm = 0;
										if("01".equals(AlgFlag)) {
											algorithm = 101;
										}else if("02".equals(AlgFlag)) {
											algorithm = 103;
										}

										LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
										LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", algorithm + "");
										LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
										LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", businessUserID);
										LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "******");
										LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
										LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", "******");
										//保存封装密钥 接口
										int resultForSave = sdkImpl.saveEnckeyInfo(Variables.appId, algorithm,Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
										LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", resultForSave+"" );
										if(resultForSave == 0){
											result.setResultDesc("证书受理流水号:" + applyNum );
											result.setResultCode("1");
											netResult.getSuccessResult(result);
										}else{
											result.setResultDesc("系统异常");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常");

										}
									}



								}
							} else {

								result.setResultDesc("系统异常（验签失败）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"验签失败");

							}
						} else if ("2004".equals(resultCode)) {
							result.setResultDesc("用户状态异常(申请证书)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"用户 状态异常（申请证书）");

						} else if("1015".equals(resultCode)){
							result.setResultDesc("系统异常（安全服务不可用）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"系统异常（安全服务不可用）");

						}else if("7777".equals(resultCode)){
							result.setResultCode("-24");
							result.setResultDesc("系统内部网络异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", json.toString(),response,"系统内部网络异常");


						} else{
							result.setResultDesc("系统异常(申请证书)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"系统异常（申请证书）");

						}
					} else {
						LogHelper.e("------返回结果解密出错-----","-4");
						result.setResultDesc("系统异常(申请证书)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"系统异常（申请证书）");

					}
				}
			});
		}else if (-3 == resultVo.getResultCode()) {
			result.setResultDesc("系统异常(申请证书)");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", "", "","系统异常（申请证书）");

		} else {
			result.setResultDesc("系统异常(申请证书)");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", "", "","系统异常（申请证书）");

		}
	}

	@Override
	public void applyCertForForgetActivity(String Flag, final String pin,
			final String businessUserID, final String userName,
			final String CardType, final String cardNum,
			final String BusinessCode, final String City,
			final String Province, final String UserEmail,
			final String UserMobile, final String UserName, final String Unit,
			final String Org, final String Sex, final String Zip,
			final String Adress, final String CountryName, String AlgFlag,
			final String CAFlag, String PubKeyType, final String realTimeFlag,
			final NetResult netResult) {
		LogHelper.e("----1---->", Variables.appId + "");
		LogHelper.e("---2----->", "******");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "");

		//--------------------申请证书---------------------

		//算法
		int Algflag=0;
		if("01".equals(AlgFlag)){
			Algflag=101;
		}else if("02".equals(AlgFlag)){
			Algflag=103;
		}


		LogHelper.e("算法标识",Algflag + "");
		ResultVo resultVos = null;

		LogHelper.e("PubKeyType",PubKeyType);

		//生成密钥对
		if ("cert_gb".equals(PubKeyType)) {//国密
			LogHelper.e("国钥", "1111");
			resultVos = sdkImpl.generateKeyPair(Variables.appId, Algflag, pin,Variables.CipherEquipmentID,businessUserID);
		}else if ("cert_p10".equals(PubKeyType)) {//p10
			LogHelper.e("p10","");
			String subject="";
			if(!"".equals(CountryName)){
				subject+="countryName,"+CountryName+";";
			}else{
				subject+="countryName,"+"CN"+";";
			}
			if (!"".equals(Province)) {
				subject+="stateOrProvinceName,"+Province+";";
			}
			if(!"".equals(City)){
				subject+="localityName,"+City+";";
			}
			if(!"".equals(Org)){
				subject+="organizationName,"+Org+";";
			}
			LogHelper.e("Unit",Unit);
			if (!Unit.isEmpty()) {
				String[] strarray = Unit.split("[,]");
				for (int i = 0; i < strarray.length; i++) {
					subject+="organizationalUnitName,"+ strarray[i]+";";
				}
			}

			subject+="commonName,"+userName;

			resultVos = sdkImpl.generateCSR(Variables.appId,Algflag,pin,businessUserID,subject,1);
		}else {
			LogHelper.e("裸公钥","");
			resultVos = sdkImpl.generateKeyPair_non(Variables.appId,Algflag,pin,PubKeyType,Variables.CipherEquipmentID,businessUserID);
		}
		if(resultVos.getResultCode() == 0){
			if("cert_p10".equals(PubKeyType)){
				resultVos.getCsr();
			}
		}else{
			return;
		}

		String userp10="";
		//得到公钥
		String  publicKeyZJ = resultVos.getPublicKey();
		if(Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")){
			//浙江CA特殊 在公钥前加算法标识 安徽CA根据浙江CA处理
			byte[] data = new byte[36];
			data[0] = 0;
			data[1] = 1;
			publicKeyZJ.length();
			for (int i = 2; i < 36 ; i++) {
				data[i] = 0;
			}
			LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKeyZJ + "");
			LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKeyZJ.length() + "");
			LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");

			byte[] data1 = Base64.decode(publicKeyZJ,Base64.NO_CLOSE);
			byte[] pub1 = new byte[32];
			System.arraycopy(data1, 0, pub1, 0, 32);
			byte[] data2 = Util.byteMerger(data, pub1) ;

			LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length + "");
			LogHelper.e("------------浙江 安徽  data1.length---》", data1.length + "");
			LogHelper.e("------------浙江 安徽  data2.length---》", data2.length + "");
			byte[] data3 = new byte[32];
			for (int i = 0; i < 32; i++) {
				data3[i] = 0;
			}
			byte[] data4 = Util.byteMerger(data2, data3) ;
			byte[] pub2 = new byte[32];
			System.arraycopy(data1, 32, pub2, 0, 32);
			byte[] data6 = Util.byteMerger(data4, pub2) ;

			LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
			LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
			LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");
			LogHelper.e("------------浙江 安徽  data6.length---》", data6.length + "");

			String publicKey = new String(Base64.encode(data6, Base64.NO_CLOSE));
			userp10=publicKey;
			LogHelper.e("****publicKey******", publicKey);
		}else{
			String publicKey = resultVos.getPublicKey();
			userp10=publicKey;
		}
		LogHelper.e("------------用户名---》", UserName);
		if(resultVos.getResultCode()==0){

			LogHelper.e("------------用户名---》", UserName);

			String city="";

			JsonObject obj = new JsonObject();

			LogHelper.e("----1---->",BusinessCode+"");
			LogHelper.e("---2----->",cardNum);
			LogHelper.e("----3---->",CardType+"");
			LogHelper.e("---4----->",city+City);
			LogHelper.e("---5----->",businessUserID);
			LogHelper.e("---5----->",securePreOperate.getPlatCode(businessUserID+"platFormId"));
			LogHelper.e("---5----->",Province);
			LogHelper.e("---5----->",UserEmail+"");
			LogHelper.e("---5----->",UserMobile);
			LogHelper.e("---5----->",userName+"");


			//生成随机密钥
			final String sig = EncryptionUtil.getAutoCreateAESKey();
			String Digest = BusinessCode+ URLEncoder.encode(cardNum)+ CardType	;

			String CSP="";
			LogHelper.e("-----Variables.city---------->>",City + 1 + "");
			if(!"".equals(City)&&City!=null){
				 CSP= City;
				Digest=Digest+CSP+businessUserID+securePreOperate.getPlatCode(businessUserID+"platFormId");
			}else{
				Digest=Digest+resultVos.getContainerId()+securePreOperate.getPlatCode(businessUserID+"platFormId");
			}


			if(!"".equals(Province)&&Province!=null){
				Digest=Digest+Province+userp10+UserEmail+UserMobile+userName;
			}else{
				Digest=Digest+userp10+UserEmail+UserMobile+userName;
			}

			if(!"".equals(Unit)&&Unit!=null){
				Digest=Digest+Unit;
				LogHelper.e("------------进入---》", Unit + ".....");
			}else{
				Digest=Digest+"";
			}

			if(!"".equals(Org)&&Org!=null){
				LogHelper.e("------------进入---》", "2222");

				Digest=Digest+Org;
			}else{
				Digest=Digest+"";
			}

			if("cert_p10".equals(PubKeyType)){

				//P10请求预留信息
				if(!"".equals(Sex)&&Sex!=null){
					Digest=Digest+Sex;
				}else{
					Digest=Digest+"";
				}

				if(!"".equals(Zip)&&Zip!=null){
					Digest=Digest+Zip;
				}else{
					Digest=Digest+"";
				}
				//P10请求预留信息
				if(!"".equals(Adress)&&Adress!=null){
					Digest=Digest+Adress;
				}else{
					Digest=Digest+"";
				}

				if(!"".equals(CountryName)&&CountryName!=null){
					Digest=Digest+CountryName;
				}else{
					Digest=Digest+"CN";
				}
			}
			Digest=Digest+businessUserID;

			Digest=Digest+sig;

			LogHelper.e("-----原文-11111---------->>",Digest);
			String signatureOfApplyCertPara = sdkImpl.signatureByDev(Digest);

			LogHelper.e("-----签名值----------->>", signatureOfApplyCertPara);

			obj.addProperty("BusinessCode", BusinessCode);
			obj.addProperty("CertificateNum", URLEncoder.encode(cardNum));
			obj.addProperty("CertificateType", CardType);
			obj.addProperty("City", City);
			obj.addProperty("ContainerId", resultVos.getContainerId());
			obj.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID+"platFormId"));
			obj.addProperty("Province", Province);

			if("cert_p10".equals(PubKeyType)){
				obj.addProperty("P10", userp10);
			}else{
				obj.addProperty("PublicKey",userp10);
			}
			obj.addProperty("UserEmail", UserEmail);
			obj.addProperty("UserMobile", UserMobile);
			obj.addProperty("UserName",userName);
			if (Unit != "") {
				if (!"".equals(Unit)&&Unit!=null) {
					obj.addProperty("Unit",URLEncoder.encode(Unit));
				}
			}
			if (Org != "") {
				if (!"".equals(Org)&&Org!=null) {
					obj.addProperty("Org",URLEncoder.encode(Org));
				}
			}
			//P10新增字段
			if("cert_p10".equals(PubKeyType)){

				if (Sex != "") {
					if (!"".equals(Sex)&&Sex!=null) {
						obj.addProperty("Sex",Sex);
					}
				}

				if (Zip != "") {
					if (!"".equals(Zip)&&Zip!=null) {
						obj.addProperty("Zip",Zip);
					}
				}

				if (Adress != "") {
					if (!"".equals(Adress)&&Adress!=null) {
						obj.addProperty("Adress",Adress);
					}
				}

				if (!"".equals(CountryName)&&CountryName!=null) {
					obj.addProperty("CountryName",CountryName);
				}else{
					obj.addProperty("CountryName","CN");

				}
			}
			obj.addProperty("Extend1", businessUserID);
			obj.addProperty("Sm4Key", sig);
			obj.addProperty("Signature", signatureOfApplyCertPara);
			LogHelper.e("-----签名值-->>",signatureOfApplyCertPara);
			LogHelper.e("-----证件类型-->>",CardType);
			LogHelper.e("-----用户名-->>",userName);
			LogHelper.e("-----公钥-->>",userp10);
			LogHelper.e("-----业务编码-->>",BusinessCode+"");
			LogHelper.e("-----证件号码-->>",cardNum+"");

			String secTxt = sdkImpl.encrypt(obj.toString());


			//根据证书类型和实时标识选择申请接口
			if("cert_p10".equals(PubKeyType)){

					if("1001".equals(realTimeFlag)){
						url="/services/certP10Apply.action";

					}else if("1002".equals(realTimeFlag)){
						url="/services/certP10ApplyNonRealTime.action";
					}
			}else{
				if("1001".equals(realTimeFlag)){
					url="/services/certApply.action";

				}else if("1002".equals(realTimeFlag)){
					url="/services/certApplyNonRealTime.action";
				}
			}


				LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url+url);



			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url+url)
					.addParams("inputJson", secTxt)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							LogHelper.e("--异常-->",e + "");
							Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onResponse(String response, int id) {
							LogHelper.e("--结果-->",response);
							byte[] json = null;
							try {
								json = Base64.decode(response, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(json)");
								netResult.getFailResult(result);
							}
							SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt
									.getIntence(context);
							SymResultVo decrypt = symEncryptandDecrypt
									.decrypt(businessUserID,
											BusinessCode, 202, 111,
											new byte[16], sig.getBytes(), json);
							LogHelper.e("-----解密结果-----",decrypt.getResultCode()+"-----"+decrypt.getDecData());
							if("0".equals(decrypt.getResultCode())){
								LogHelper.e("--解密原文-->",new String(decrypt.getDecData()));

								Gson gson = new Gson();
								ApplyCertResult  applyCertResult = gson.fromJson(new String(decrypt.getDecData()),ApplyCertResult.class);
								String  resultcode =   applyCertResult.getResultCode();
								applyCertResult.getResultDesc();

								if("0000".equals(resultcode)){
									//验证签名
									if(ResponseSignatureCheck.checkSignature(url, new String(decrypt.getDecData()), context)){
										LogHelper.e("-----Flag-->>",Flag);
										String  UserId =   applyCertResult.getUserId();
										LogHelper.e("-----UserId-->>",UserId);
										securePreOperate.setUserId(businessUserID+"UserId", UserId);
										securePreOperate.setCertFlag(businessUserID+"CertFlag",realTimeFlag);
										if("1001".equals(Flag)){
											SignCert = applyCertResult.getSignCert();

											EncrptCert = applyCertResult.getEncrptCert();
											EncrptKey = applyCertResult.getEncrptKey();
											Alg =applyCertResult.getAlg();
											PfxCertPin =applyCertResult.getPfxCertPin();
											EncKeyType =applyCertResult.getEncKeyType();

											if("01".equals(AlgFlag)){
												flag=101;

											}else if("02".equals(AlgFlag)){
												flag=103;
											}



											if("alg_des".equals(Alg)){
												alg		= 203;
											}else if("alg_3des".equals(Alg)){
												alg		= 204;
											}else if("alg_aes".equals(Alg)){
												alg		= 201;
											}else if("alg_sm1".equals(Alg)){
												alg		= 206;
											}else if("alg_sm4".equals(Alg)){
												alg		= 202;
											}

											if("encKey_ide".equals(EncKeyType)){
												if(CAFlag.equals("JXCA00")){
													//江西
													new Thread(new Runnable() {
														@Override
														public void run() {
															//证书导入操作
															int jx = sdkImpl.importCertInfo_JX(Variables.appId,flag,
																	Variables.CipherEquipmentID,
																	businessUserID,pin, SignCert,
																	EncrptCert, EncrptKey, alg);
															LogHelper.e("jx",jx + "");
															//证书获取操作
															String  signCert_jx  = sdkImpl.getCert(Variables.appId,
																	0,
																	businessUserID
															);
															LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_jx+"....");
															Message msg = Message.obtain();
															if(signCert_jx != null && !signCert_jx.equals("")){
																SignCert = signCert_jx;
																EncrptCert = sdkImpl.getCert(Variables.appId,
																		1,
																		businessUserID
																);
																result.setResultDesc("申请证书成功");
																netResult.getSuccessResult(result);
																msg.what = 2000;
															}else{
																msg.what = 2001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												}else if(CAFlag.equals("GDCA00")){
													//广东CA
													new Thread(new Runnable() {
														@Override
														public void run() {
															//证书导入操作
															int gd = sdkImpl.importCertInfo_GD(Variables.appId,flag,
																	Variables.CipherEquipmentID,
																	businessUserID,pin, SignCert,
																	EncrptCert, EncrptKey, alg);
															LogHelper.e("gd",gd + "");
															//证书获取操作
															String  signCert_gd  = sdkImpl.getCert(Variables.appId,
																	0,
																	businessUserID
															);
															LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_gd+"....");
															Message msg = Message.obtain();
															if(gd == 0){
																SignCert = signCert_gd;
																EncrptCert = sdkImpl.getCert(Variables.appId,
																		1,
																		businessUserID
																);
																msg.what = 2000;
															}else{
																msg.what = 2001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												}else if(CAFlag.equals("SHAAN2")){
													//陕西CA
													new Thread(new Runnable() {
														@Override
														public void run() {
															//证书导入操作
															int gd = sdkImpl.importCertInfo_SHAANX(Variables.appId,flag,
																	Variables.CipherEquipmentID,
																	businessUserID,pin, SignCert,
																	EncrptCert, EncrptKey, alg);
															LogHelper.e("gd",gd + "");
															//证书获取操作
															String  signCert_gd  = sdkImpl.getCert(Variables.appId,
																	0,
																	businessUserID
															);
															LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_gd+"....");
															Message msg = Message.obtain();
															if(gd == 0){
																SignCert = signCert_gd;
																EncrptCert = sdkImpl.getCert(Variables.appId,
																		1,
																		businessUserID
																);
																msg.what = 1000;
															}else{
																msg.what = 1001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												}else if(CAFlag.equals("HEBEI1")){
													//河北CA
													LogHelper.e("---进入河北ca导入-->>","....");

													//证书导入操作
													int hb = sdkImpl.importCertInfo_HB(Variables.appId,flag,
															Variables.CipherEquipmentID,
															businessUserID,pin, SignCert,
															EncrptCert, EncrptKey, alg);
													//证书获取操作
													String  signCert_hb  = sdkImpl.getCert(Variables.appId,
															0,
															businessUserID
													);
													LogHelper.e("---实时取出的证书signCert_hb-->>",signCert_hb+"....");
													Message msg = Message.obtain();
													if(hb == 0){
														SignCert = signCert_hb;
														EncrptCert = sdkImpl.getCert(Variables.appId,
																1,
																businessUserID
														);
														msg.what = 2000;
													}else{
														msg.what = 2001;
													}
													handler.sendMessage(msg);
												}else if(Variables.CAFlag.equals("AHCA00")){//安徽CA
													new Thread(new Runnable() {
														@Override
														public void run() {
															LogHelper.e("---进入安徽ca导入Variables.appId-->>",Variables.appId+"....");
															LogHelper.e("---进入安徽ca导入flag-->>",flag+"....");
															LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>",Variables.CipherEquipmentID+"....");
															LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>",Variables.businessUserID+"....");
															LogHelper.e("---进入安徽ca导入pin-->>","******"+"....");
															LogHelper.e("---进入安徽ca导入SignCert-->>",SignCert+"....");
															LogHelper.e("---进入安徽ca导入EncrptCert-->>",EncrptCert+"....");
															LogHelper.e("---进入安徽ca导入EncrptKey-->>",EncrptKey+"....");
															LogHelper.e("---进入安徽ca导入alg-->>",alg+"....");

															//证书导入操作
															int hb = sdkImpl.importCertInfo_AH(Variables.appId,flag,
																	Variables.CipherEquipmentID,
																	Variables.businessUserID,pin, SignCert,
																	EncrptCert, EncrptKey, alg);
															//证书获取操作
															String  signCert_hb  = sdkImpl.getCert(Variables.appId,
																	0,
																	Variables.businessUserID
															);
															LogHelper.e("---实时取出的证书signCert_hb-->>",signCert_hb+"....");
															LogHelper.e("---实时取出的证书hb-->>",hb+"....");
															Message msg = Message.obtain();
															if(hb == 0){
																LogHelper.e("---实时取出的证书1->>","....");
																SignCert = signCert_hb;
																EncrptCert = sdkImpl.getCert(Variables.appId,
																		1,
																		Variables.businessUserID
																);


																msg.what = 1000;
															}else{
																msg.what = 1001;
															}
															handler.sendMessage(msg);

														}
													}).start();


												}
												else{
													//德安
													int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId,flag,
															Variables.CipherEquipmentID,
															businessUserID,pin, SignCert,
															EncrptCert, EncrptKey, alg);
													LogHelper.e("a",a + "德安");
													//证书获取操作
													String  signCert  = sdkImpl.getCert(Variables.appId,
															0,
															businessUserID
													);
													LogHelper.e("---实时取出的证书-->>",signCert+"....");
													EncrptCert = sdkImpl.getCert(Variables.appId,
															1,
															businessUserID
													);
													LogHelper.e("---实时取出的证书-->>",EncrptCert+"....");
													if(signCert != null && !signCert.equals("")){
														result.setResultDesc("申请证书成功");
														result.setResultCode("0");
														netResult.getSuccessResult(result);
													}else{
														Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
													}
												}
											}else if(alg == 206){//sm1
												new Thread(new Runnable() {
													@Override
													public void run() {
														LogHelper.e("---返回的证书-->>",SignCert+"...");
														LogHelper.e("---加密证书结果-->>",EncrptCert+"....");
														LogHelper.e("---加密密钥结果-->>",EncrptKey+"....");
														LogHelper.e("---ALg-->>",Alg+"....");
														LogHelper.e("---加密密钥结构体类型-->>",EncKeyType+"....");
														//证书导入操作
														int b = sdkImpl.importCertInfo(Variables.appId,flag,
																Variables.CipherEquipmentID,
																businessUserID,pin, SignCert,
																EncrptCert, EncrptKey, alg,EncKeyType,PfxCertPin);
														LogHelper.e("b",b + "");
														//证书获取操作
														String  signCert_sm1  = sdkImpl.getCert(Variables.appId,
																1,
																businessUserID
														);
														LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_sm1+"....");
														Message msg = Message.obtain();
														if(signCert_sm1 != null && !signCert_sm1.equals("")){
																result.setResultDesc("申请证书成功");
																result.setResultCode("0");
																netResult.getSuccessResult(result);
																msg.what = 2000;
														}else{
															msg.what = 2001;
														}
														handler.sendMessage(msg);

													}
												}).start();
											}else{

												//证书导入操作
												int b = sdkImpl.importCertInfo(Variables.appId,flag,
														Variables.CipherEquipmentID,
													businessUserID,pin, SignCert,
													EncrptCert, EncrptKey, alg,EncKeyType,PfxCertPin);
												LogHelper.e("b",b + "");
												LogHelper.e("appId",Variables.appId + "---");
												LogHelper.e("businessUserID",businessUserID + "----");
												//证书获取操作
												String  signCert  = sdkImpl.getCert(Variables.appId,
														0,
														businessUserID
												);
												LogHelper.e("---实时取出的证书-->>",signCert+"....");
												EncrptCert = sdkImpl.getCert(Variables.appId,
														1,
														businessUserID
												);
												LogHelper.e("---实时取出的证书-->>",EncrptCert+"....");
												if(signCert != null && !signCert.equals("")){
													result.setResultDesc("申请证书成功");
													result.setResultCode("0");
													netResult.getSuccessResult(result);
												}else{
													Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
												}
											}
										}else{
											String  ApplyNum = applyCertResult.getApplyNum();
											LogHelper.e("applyNum",""+ApplyNum);
											LogHelper.e("-----平台账号---1---->>",securePreOperate.getPlatCode(businessUserID+"platFormId"));
											securePreOperate.setApplyNum(businessUserID+"ApplyNum",ApplyNum);
											String applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
											LogHelper.e("-----平台账号---2---->>",securePreOperate.getPlatCode(businessUserID+"platFormId"));
											LogHelper.e("applyNum",""+applyNum);
											if (applyNum.isEmpty()) {
												Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
											}else{
												Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
											}
										}

									}else{
										Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
								}

							}else{
								Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}
					});

		}else{

			Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void verifyUser(String businessCode, final String businessUserId, final String certificateType, final String certificateNum, final String operateFlag, final NetResult netResult) {

		try {
			String sm4Key = EncryptionUtil.getAutoCreateAESKey();
			String originalData = businessCode + securePreOperate.getPlatCode(businessUserId + "platFormId") + certificateNum + ConstantPartOfURL.sysflag_code + certificateType + sm4Key;
			String signDataValue = sdkImpl.signatureByDev(originalData);

			LogHelper.e("-----签名值----------->>", signDataValue);

			final com.google.gson.JsonObject json = new com.google.gson.JsonObject();
			json.addProperty("BusinessCode", businessCode);
			json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserId + "platFormId"));
			json.addProperty("CertificateNum", certificateNum);
			json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);
			json.addProperty("CertificateType", certificateType);
			json.addProperty("Sm4Key", sm4Key);
			json.addProperty("Signature", signDataValue);

			String encryptionStr = sdkImpl.encrypt(json.toString());

			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url + "/services/userAuthenId.action")
					.addParams("inputJson", encryptionStr)
					.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					LogHelper.e("-----用户信息验证接口调用---->>", "系统异常");
					result.setResultDesc("系统异常（用户信息验证）");
					result.setResultCode("-4");
					netResult.getFailResult(result);

					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "系统异常(网络超时)");

				}

				@Override
				public void onResponse(String response, int id) {
					LogHelper.e("response", "" + new String(Base64.decode(response, Base64.NO_WRAP)));
					byte[] symVal = null;
					try {
						symVal = Base64.decode(response, Base64.DEFAULT);
						SymEncryptandDecrypt sed = SymEncryptandDecrypt.getIntence(context);
						SymResultVo decryptResultVo = sed.decrypt(businessUserId, businessCode, 202, 111, new byte[16], sm4Key.getBytes(), symVal);
						LogHelper.e("-----解密结果-----", decryptResultVo.getResultCode() + "-----" + decryptResultVo.getDecData());
						if ("0".equals(decryptResultVo.getResultCode())) {
							LogHelper.e("--解密原文-->", "解密成功");
							Gson gson = new Gson();
							UserConfireResultVo userConfireResultVo = gson.fromJson(new String(decryptResultVo.getDecData()), UserConfireResultVo.class);

							String Resultcode = userConfireResultVo.getResultCode();
							if ("0000".equals(Resultcode)) {
								//验签部分
								if (ResponseSignatureCheck.checkSignature("/services/userAuthenId.action", new String(decryptResultVo.getDecData()), context)) {
									if ("0".equals(userConfireResultVo.getResult())) {
										//解锁
										if ("1".equals(operateFlag)) {
											LogHelper.e("flag", "进去了");
											int b = sdkImpl.UnLockPin(businessUserId);
											if (b == 0) {
												LogHelper.e("-----用户信息验证接口调用---->>", "解锁成功");
												result.setResultDesc("解锁成功");
												result.setResultCode("0");
												netResult.getSuccessResult(result);
											} else {
												recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(decryptResultVo.getDecData()), "解锁失败");
												Toast.makeText(context, "解锁失败", Toast.LENGTH_SHORT).show();
											}
										} else if ("2".equals(operateFlag)) {
											LogHelper.e("-----用户信息验证接口调用---->>", "信息验证成功");
											result.setProvince(userConfireResultVo.getProvince());
											result.setCity(userConfireResultVo.getCity());
											result.setOrg(userConfireResultVo.getOrg());
											result.setUnit(userConfireResultVo.getUnit());
											result.setSex(userConfireResultVo.getSex());
											result.setZip(userConfireResultVo.getZip());
											result.setAdress(userConfireResultVo.getAdress());
											result.setCountryName(userConfireResultVo.getCountryName());

											result.setResultCode("0");
											result.setResultDesc("信息验证成功");
											netResult.getSuccessResult(result);
										}

									} else {
										Toast.makeText(context, "验证失败，请填写正确的信息", Toast.LENGTH_LONG).show();

										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(decryptResultVo.getDecData()), "验证失败，请填写正确的信息");

									}
								} else {
									Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(decryptResultVo.getDecData()), "系统异常请重试");
								}

							} else if ("1001".equals(Resultcode)) {
								Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(decryptResultVo.getDecData()), "系统异常请重试");
							} else if ("2001".equals(Resultcode)) {
								Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(decryptResultVo.getDecData()), "系统异常请重试");
							} else {
								Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(decryptResultVo.getDecData()), "系统异常请重试");
							}
						} else {
							Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(decryptResultVo.getDecData()), "系统异常请重试");
						}

					} catch (Exception e) {
						Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "系统异常请重试");
					}

				}
			});
		} catch (Exception e) {
			LogHelper.e("----用户信息验证接口调用异常---->>", e.toString());
			Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();

			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", "", "系统异常请重试");
		}


	}

	@Override
	public void signatureDataSyn(String businessCode, String busiSerialNo, String signText, String businessUserID, final String error, String sign) {
		try {
			final com.google.gson.JsonObject json = new com.google.gson.JsonObject();
			json.addProperty("BusinessCode", businessCode);
			json.addProperty("BusiSerialNo", busiSerialNo);
			json.addProperty("SignText", signText);
			json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID + "platFormId"));
			if ("".equals(sign)) {
				json.addProperty("SignValue", "");
			} else {
				json.addProperty("SignValue", sign);
			}
			json.addProperty("BusiUserCode", businessUserID);
			json.addProperty("OperCode", "1001");
			if ("".equals(error)) {
				json.addProperty("SignStatus", "0");
			} else {
				json.addProperty("SignStatus", "1");
			}
			json.addProperty("Reason", error);
			json.addProperty("UserName", URLEncoder.encode(securePreOperate.getUSERNAME(businessUserID + "UserName")));

			LogHelper.e("签名同步入参json", "" + json.toString());
			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url + "/services/synchroSignRecord.action")
					.addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
					.build()
					.execute(
							new StringCallback() {

								@Override
								public void onError(Call call, Exception e, int id) {
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "签名同步系统异常");
									LogHelper.e("------签名记录同步接口调用异常--->>", e.toString());
								}

								@Override
								public void onResponse(String response, int id) {
									byte[] baseResult = Base64.decode(response, Base64.DEFAULT);
									LogHelper.e("------签名记录同步接口调用结果--->>", response);
									LogHelper.e("------签名记录同步接口调用base64结果--->>", new String(baseResult));
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), new String(baseResult), "签名同步系统成功");
								}

							});
		} catch (Exception e) {
			LogHelper.e("---签名记录同步接口调用异常--->>", e.toString());
		}
	}

	@Override
	public void asyEncAndDecDataSyn(String businessCode, String businessUserID, String busiUserCode, String userName, String operateFlag, byte[] input, String encryptFlag, String asyKey, String algFlag, String resultDesc, String resultCode) {
		try {
			Date myDate = new Date();
			DateFormat dFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
			final String busiSerialNo = dFormat.format(myDate);
			final com.google.gson.JsonObject json = new com.google.gson.JsonObject();
			json.addProperty("BusinessCode", businessCode);
			json.addProperty("BusiSerialNo", busiSerialNo);
			json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID + "platFormId"));
			json.addProperty("BusiUserCode", businessUserID);
			json.addProperty("OperCode", "1001");
			json.addProperty("UserName", userName);
			json.addProperty("OperType", operateFlag);
			json.addProperty("AlgFlag", algFlag);
			json.addProperty("OperResult", resultCode);
			json.addProperty("Reason", resultDesc);
			if ("1".equals(operateFlag)) {
				json.addProperty("SignText", new String(input));
				json.addProperty("EncFlag", encryptFlag + "");
				json.addProperty("Key", new String(asyKey));
			} else {
				json.addProperty("SignText", Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP));
			}
			LogHelper.e("非对称加解密同步----》》", json.toString());

			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url + "/services/encAndDecRecord.action")
					.addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
					.build()
					.execute(
							new StringCallback() {

								@Override
								public void onError(Call call, Exception e, int id) {
									LogHelper.e("------非对称加解密记录同步接口调用异常--->>", e.toString());
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "签名同步系统异常");
								}

								@Override
								public void onResponse(String response, int id) {
									byte[] baseResult = Base64.decode(response, Base64.DEFAULT);
									LogHelper.e("------非对称加解密记录同步接口调用结果--->>", response);
									LogHelper.e("------非对称加解密记录同步接口调用base64结果--->>", new String(baseResult));
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), new String(baseResult), "签名同步系统成功");
								}

							});
		} catch (Exception e) {
			LogHelper.e("------非对称加解密记录同步接口调用异常--->>", e.toString());
		}
	}

	/**
	 * Description 证书状态变更交易接口
	 * @param BusinessCode 业务编号
	 * @param businessUserID 业务用户代码
	 * @param algFlag 证书算法类型
	 * @param certType 10:证书吊销 20：证书冻结 30：证书解冻
	 * @param pin 证书PIN码
	 * @param netResult 接收返回的接口
	 */
	@Override
	public void updateCertStatus(String BusinessCode, final String businessUserID, int algFlag, final int certType, final String pin, final NetResult netResult){
		try {
			String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
			CertInfo signCertInfo = sdkImpl.analysisCert(signCert.getBytes());
			String SignCertSn = signCertInfo.getCertSN();
			String encCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
			CertInfo encCertInfo = sdkImpl.analysisCert(encCert.getBytes());
			String EncCertSn = encCertInfo.getCertSN();
			
			LogHelper.e("------证书状态变更接口调用 签名证书序列号---->>", SignCertSn);
			LogHelper.e("------证书状态变更接口调用 加密证书序列号---->>", EncCertSn);
			
			//序列号原文及签名值
			String platformId = securePreOperate.getPlatCode(businessUserID+"platFormId");
			String sn = SignCertSn+EncCertSn+BusinessCode+platformId+businessUserID;
			LogHelper.e("----证书状态变更接口调用 序列号原文-->>", sn);
			byte[] s = "signature".getBytes();
			LogHelper.e("----证书状态变更接口调用 序列号签名值---->>", new String(Base64.encode(s, Base64.DEFAULT)));
			if(s != null){
				LogHelper.e("---证书状态变更接口调用-->>", "开始调用证书状态更新接口>>");			
				JsonObject json = new JsonObject();
				json.addProperty("SignCertSn", SignCertSn);
				json.addProperty("EncCertSn", EncCertSn);
				json.addProperty("BusinessCode", BusinessCode);
				json.addProperty("BusiUserCode", businessUserID);
				json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID+"platFormId"));
				json.addProperty("CertType", certType+"");
				json.addProperty("Signature", new String(Base64.encode(s, Base64.DEFAULT)));
				
				//把json进行base64
				String value = new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP));
				
				OkHttpUtils
				.post()
				.url(ConstantPartOfURL.base_url + "/services/changeStatus.action")
				.addParams("inputJson", value)
				.build()
				.connTimeOut(60000l)
                .readTimeOut(60000l)
                .writeTimeOut(60000l)
				.execute(new StringCallback() {
					
					@Override
					public void onError(Call call, Exception e, int arg2) {
						LogHelper.e("---证书状态变更接口调用 异常-->>", e.toString());
						result.setResultDesc("系统异常（证书状态更新网络异常）");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						
						//记录交易日志
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "系统异常（证书状态更新网络异常）");
					}
					
					@Override
					public void onResponse(String ans, int arg1) {
						LogHelper.e("---证书状态变更接口调用-->>", "进入了");
						byte[] ansByte = Base64.decode(ans, Base64.DEFAULT);//解析ANS
						LogHelper.e("---证书状态变更接口调用 结果-->>", new String(ansByte)+"-->");
						try {
							Gson gson = new Gson();
							busQueryResultVo = gson.fromJson(new String(ansByte), BusQueryResultVo.class);	//解析返回报文					
						} catch (JsonSyntaxException e) {
							result.setResultDesc("系统异常(json解析异常)");
							result.setResultCode("-4");
							netResult.getFailResult(result);		
							//记录交易日志
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(ansByte), "系统异常(json解析异常)");
							return ;
						}
						if("0000".equals(busQueryResultVo.getResultCode())){
							if(certType == 10){
								result.setResultDesc("证书吊销成功");
							}else if(certType == 20){
								result.setResultDesc("证书冻结成功");
							}else if(certType == 30){
								result.setResultDesc("证书解冻成功");
							}
							result.setResultCode("0");
							netResult.getSuccessResult(result);
							//记录交易日志
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), new String(ansByte), "证书状态变更成功");
							
						}else if("2026".equals(busQueryResultVo.getResultCode())){	//证书已作废
							result.setResultDesc("证书已作废");
							result.setResultCode("-11");
							netResult.getFailResult(result);
							
							//记录交易日志
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(ansByte), "证书状态变更失败（证书已做废）");
						}else if("7777".equals(busQueryResultVo.getResultCode())){	//系统内部网络异常
							result.setResultCode("-24");
							result.setResultDesc("系统内部网络异常");
							netResult.getFailResult(result);
							
							//记录交易日志
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), ans, "系统内部网络异常");
						}else{
							if(certType == 10){
								result.setResultDesc("证书吊销失败");
							}else if(certType == 20){
								result.setResultDesc("证书冻结失败");
							}else if(certType == 30){
								result.setResultDesc("证书解冻失败");
							}
							result.setResultCode("-8");
							netResult.getFailResult(result);
							
							//记录交易日志
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(ansByte), "证书状态变更失败");						
						}
						
					}
				});
			}else{
				LogHelper.e("---证书状态变更接口调用 异常-->>", "证书序列号签名失败");
				result.setResultDesc("系统异常（证书状态变更）");
				result.setResultCode("-4");
				netResult.getFailResult(result);
			}
		} catch (Exception e) {
			LogHelper.e("----证书状态变更接口调用 异常-->>", e.toString());
			result.setResultDesc("证书状态变更异常");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			
			//记录交易日志
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "catch异常", "", e+"", "证书状态变更失败(catch异常)");
		}
	}

	@Override
	public void verifyActionCode(String activationCode, final NetResult netResult) {

		final String sm4Key = EncryptionUtil.getAutoCreateAESKey();
		AgentSettingsUtil.setSigSM4(context, sm4Key);
		String signempString = activationCode + sm4Key;
		String getsignature = sdkImpl.signatureByDev(signempString);
		LogHelper.e("-----签名值----------->>", getsignature);
		final JsonObject json = new JsonObject();
		json.addProperty("ActiveCode", activationCode);
		json.addProperty("Sm4Key", sm4Key);
		json.addProperty("Signature", getsignature);
		// 日志中不输出SM4会话密钥
		LogHelper.e("-----json----------->>", "ActiveCode=" + activationCode + ", Signature=" + getsignature);
		final String encryptdata = sdkImpl.encrypt(json.toString());
		LogHelper.e("-----密文----------->>", encryptdata);
		LogHelper.e("-----激活码验证接口----->>", ConstantPartOfURL.base_url + "/services/checkActiveCode.action");
		OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/checkActiveCode.action").
				addParams("inputJson", encryptdata).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				result.setResultDesc("系统异常（验证激活码网络异常）");
				result.setResultCode("-4");
				netResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e + "", "系统异常（验证激活码网络异常）");
			}

			@Override
			public void onResponse(String response, int id) {
				LogHelper.e("--------激活码成功-----", response);
				byte[] getResponseByte = null;
				try {
					getResponseByte = Base64.decode(response, Base64.DEFAULT);
				} catch (Exception e1) {
					result.setResultDesc("系统异常(json解析异常)");
					result.setResultCode("-4");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", String.valueOf(getResponseByte), e1 + "", "系统异常(json解析异常)");
				}
				SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
				SymResultVo symResultVo = symEncryptandDecrypt.decrypt("111", "222", 202, 111, new byte[16], sm4Key.getBytes(), getResponseByte);
				LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "--解密回参--->>" + new String(symResultVo.getDecData()));
				String resultCode = symResultVo.getResultCode();
				LogHelper.e("-----resultCode-->>", resultCode + "");
				if ("0".equals(symResultVo.getResultCode())) {
					LogHelper.e("---激活码成功json--->>", new String(getResponseByte));
					Gson gson = new Gson();
					ActionCodeResult actionCodeResult = gson.fromJson(new String(symResultVo.getDecData()), ActionCodeResult.class);
					String resultCode1 = actionCodeResult.getResultCode();
					String resultDesc1 = actionCodeResult.getResultDesc();
					LogHelper.e("---激活码成功结果码--->>", resultCode1);
					LogHelper.e("---激活码成功结果描述--->>", resultDesc1);
					String checkSignatureUrl = "/services/checkActiveCode.action";
					/*借用后台判断是否成功，然后设置result对象*/
					if ("0000".equals(resultCode1)) {
						// 验证业务参数签名
						boolean signatureCheckResult = ResponseSignatureCheck.checkSignature(checkSignatureUrl,
								new String(symResultVo.getDecData()), context);
						if (signatureCheckResult) {
							String BusinessUserID = actionCodeResult.getBusiUserCode();
							securePreOperate.setUSERNAME(BusinessUserID + "UserName", actionCodeResult.getUserName());
							Variables.businessUserID = BusinessUserID;
							securePreOperate.setInfoOfCustomer("GZ", "GZ");
							securePreOperate.setPlatCode(BusinessUserID + "platFormId", Variables.platFormId);
							LogHelper.e("---保存平台账号key--->>", BusinessUserID);
							LogHelper.e("---保存平台账号platFormId->>", securePreOperate.getPlatCode(BusinessUserID + "platFormId"));
							LogHelper.e("----checkPlatCode---->>", "开始检测平台账号---->>" + securePreOperate);
							LogHelper.e("----checkPlatCode---->>", "开始检测平台账号---->>" + BusinessUserID);
							String platCode = securePreOperate.getPlatCode(BusinessUserID + "platFormId");
							LogHelper.e("----checkPlatCode---->>", "平台账号--->>" + platCode);
							result.setBusinessUserID(BusinessUserID);
							result.setResultDesc("激活码有效性验证成功");
							result.setResultCode("0");
							netResult.getSuccessResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "系统异常(json解析异常)");
						} else {
							result.setResultDesc("系统异常(验签失败)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "系统异常(验签失败)");
						}
					} else {
						if ("1001".equals(resultCode1)) {
							result.setResultDesc("请求参数异常");
							result.setResultCode("-3");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "请求参数异常");

						} else if ("2001".equals(resultCode1)) {
							result.setResultDesc("用户状态异常");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "用户状态异常");

						} else if ("1015".equals(resultCode1)) {
							result.setResultDesc("系统异常（安全服务不可用）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "系统异常（安全服务不可用）");
						} else if ("2019".equals(resultCode1)) {  //激活码错误
							result.setResultDesc("激活码错误");
							result.setResultCode("-8");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "激活码错误");
						} else if ("3001".equals(resultCode1)) {
							result.setResultDesc("系统异常（ 调用用户中心失败）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "系统异常（调用用户中心失败）");
						} else {
							result.setResultDesc("系统异常（ 验证激活码）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "系统异常（验证激活码出错）");
						}
					}
				} else {
					result.setResultDesc("系统异常（ 验证激活码）");
					result.setResultCode("-4");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", getResponseByte.toString(), new String(symResultVo.getDecData()), "系统异常（验证激活码出错）");
				}
			}

		});
	}

	@Override
	public void applyCertByPhoneForActivity(final String BusinessCode,
			final String businessUserID, final String activationCode,
			final String pin, String AlgFlag, String PubKeyType,
			final String realTimeFlag, final NetResult netResult) {
		handlerNetResult = netResult;

		LogHelper.e("----1---->",
				new StringBuilder(String.valueOf(Variables.appId)).toString());
		LogHelper.e("---2----->", "******");
		LogHelper
				.e("----3---->", new StringBuilder(String.valueOf(Variables.CipherEquipmentID)).toString());
		LogHelper.e("---4----->", new StringBuilder(String.valueOf(businessUserID)).toString());
		LogHelper.e("---5----->", sdkImpl + "");

		String platFormId = securePreOperate.getPlatCode(new StringBuilder(String.valueOf(businessUserID)).append("platFormId")
				.toString());
		int algorithm = 0;
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		LogHelper.e("算法标识", new StringBuilder(String.valueOf(algorithm)).toString());

		ResultVo resultVo = null;
		if ("cert_gb".equals(PubKeyType)) {
            LogHelper.e("国钥","---");
            resultVo = sdkImpl.generateKeyPair(
                    Variables.appId,algorithm, pin,
                    Variables.CipherEquipmentID, businessUserID);//国密
        } else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10","----");
			// 主题格式：countryName,CN;stateOrProvinceName,...;localityName,...;organizationName,...;organizationalUnitName,...;commonName,...
			String subject = "";
			if (!("").equals(Variables.CountryName) && Variables.CountryName!=null){
				subject = subject + "countryName,"+Variables.CountryName+";";
			}else {
				subject = subject + "countryName,"+"CN"+";";
			}

			if (!("").equals(Variables.Province) && Variables.Province!=null){
				subject = subject + "stateOrProvinceName,"+Variables.Province+";";
			}

			if (!("").equals(Variables.city) && Variables.city!=null){
				subject = subject + "localityName,"+Variables.city+";";
			}

			if (!("").equals(Variables.userorg) && Variables.userorg!=null){
				subject = subject + "organizationName,"+Variables.userorg+";";
			}

			String Unit = Variables.unitname;
			LogHelper.e("Unit",Unit);
			String strarray[];
			if (!(Unit.isEmpty())){
				strarray = Unit.split("[,]");
				for (int i = 0; i<strarray.length; i++){
					subject = subject + "organizationalUnitName,"+strarray[i]+";";
				}
			}
			subject = subject + "commonName,"+Variables.UserName;
			resultVo = sdkImpl.generateCSR(Variables.appId,algorithm, pin, businessUserID,subject,1);//国际
		} else {
			LogHelper.e("裸公钥","----");
            resultVo = sdkImpl.generateKeyPair_non(Variables.appId,algorithm, pin,PubKeyType,Variables.CipherEquipmentID,businessUserID);//国际
        }

		final String generateKeyParams =  "appId:"+Variables.appId+";algorithm"+algorithm+";pin:"+pin+";PubKeyType:"+PubKeyType+";CipherEquipmentID:"+Variables.CipherEquipmentID+";businessUserID:"+businessUserID;

		if (0 == resultVo.getResultCode())// 生成密钥对成功
		{
			String publicKey = "";
			if ("cert_p10".equals(PubKeyType)){
				publicKey = resultVo.getCsr();
				LogHelper.e("------------P10  publicKey---》",publicKey);
			}else {
				String publicKeyZJ = resultVo.getPublicKey();
				if((Variables.CAFlag.equals("ZJCA00")) || Variables.CAFlag.equals("AHCA00")){
					byte [] first = new byte[36];
					first[0]=0;
					first[1]=1;
					int length = publicKeyZJ.length();
					for (int x=0 ; x<34 ;x++){
						first[x+2]= (byte) 0;
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKeyZJ+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKeyZJ.length()+"");
					LogHelper.e("------------浙江 安徽  data.length---》",first.length+"");

					byte[] data1 = Base64.decode(publicKeyZJ, Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(data1, 0, pub1, 0, 32);

					byte [] data2 = Util.byteMerger(first, pub1);

					LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》",data1.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");

					byte [] data3 = new byte[32];
					for (int x=0 ; x<32 ;x++){
						data3[x] = (byte)0;
					}

					byte [] data4 = Util.byteMerger(data2, data3);

					byte[] pub2 = new byte[32];
					System.arraycopy(data1, 32, pub2, 0, 32);

					byte [] data6 = Util.byteMerger(data4, pub2);

					LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");


					publicKey = new String(Base64.encode(data6, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else {
					publicKey = resultVo.getPublicKey();
				}
			}
			String sig = EncryptionUtil.getAutoCreateAESKey();
			AgentSettingsUtil.setSigSM4(context,sig);
			LogHelper.e("------拼凑原文1---->>",
					new StringBuilder(String.valueOf(activationCode)).toString());
			LogHelper.e("------拼凑原文-2--->>",
					new StringBuilder(String.valueOf(BusinessCode)).toString());
			LogHelper.e("------拼凑原文3---->>", publicKey);
			LogHelper.e("------拼凑原文4---->>", platFormId);
			LogHelper.e("------拼凑原文5---->>", businessUserID);
			LogHelper.e("------拼凑原文6---->>", "******");
			// authCode、businessCode、sm2PubKey、PlaformId、containerId、phoneMember、sm4Key、pubKeyType
			String signOriTxt = new StringBuilder().append(activationCode).append(BusinessCode).append(publicKey)
					.append(platFormId).append(businessUserID).append(Variables.Phone).append(sig).append(Variables.PubKeyType).toString();
			LogHelper.e("-----原文----------->>", "******");
			String signature = sdkImpl.signatureByDev(signOriTxt);
			LogHelper.e("-----签名值----------->>", signature);
			final JsonObject json = new JsonObject();
			json.addProperty("AuthCode", activationCode);
			json.addProperty("BusiCode", BusinessCode);
			if ("cert_p10".equals(PubKeyType)){
				json.addProperty("PublicKey",publicKey );
			}else {
				json.addProperty("PublicKey",publicKey );
			}
			json.addProperty("PlatformId", Variables.platFormId);
			json.addProperty("ContainerId", businessUserID);
			json.addProperty("Phone", Variables.Phone);
			json.addProperty("Sm4Key", sig);
			json.addProperty("PubKeyType", Variables.PubKeyType);
			json.addProperty("Signature", signature);


			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----json-->>", "******");

			String secTxt = sdkImpl.encrypt(json.toString());
			url = "/services/phoneApplyCert.action";
			InParamForRecordLog=json.toString();
			LogHelper.e("-----申请证书地址-->",
					new StringBuilder(String.valueOf(ConstantPartOfURL.base_url))
							.append(url).toString());
			OkHttpUtils
					.post()
					.url(new StringBuilder(String.valueOf(ConstantPartOfURL.base_url))
							.append(url).toString())
					.addParams("inputJson",secTxt).build().execute(
							new StringCallback() {

								@Override
								public void onError(Call call, Exception e, int id) {

									result.setResultDesc("系统异常（网络异常）");
									result.setResultCode("-4");
									netResult.getFailResult(result);

									recordUserLog(
											Variables.BusinessCode,
											Variables.businessUserID,
											Variables.processName,
											"1", "",
											json.toString(),
											"" ,
											"系统异常（网络异常）");
									LogHelper.e("--异常-->", new StringBuilder(String.valueOf(e)).toString());

								}

								@Override
								public void onResponse(String response, int id) {
									LogHelper.e("--结果-->", response);
									byte[] secTxt = null;
									try {
										secTxt = Base64.decode(response, Base64.DEFAULT);
									} catch (Exception e) {
										result.setResultDesc("系统异常（json异常）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(
												Variables.BusinessCode,
												Variables.businessUserID,
												Variables.processName,
												"1", "",
												json.toString(),
												"",
												"系统异常（json异常）");
										return;
									}
									LogHelper.d("---申请证书结果-->>", new StringBuilder(
											String.valueOf(new String(secTxt))).append("-->")
											.toString());
									// 把用SM4加密数据解密
									OutParamForRecordLog=response;
									SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
									SymResultVo symResultVo =symEncryptandDecrypt.decrypt(businessUserID,BusinessCode,
											202,111,	new byte[16], sig.getBytes(),secTxt);
									LogHelper.e("-----解密结果-----", new StringBuilder(String.valueOf(symResultVo.getResultCode()))
											.append("-----").append(symResultVo.getDecData()).toString());
									if("0".equals(symResultVo.getResultCode())){
										LogHelper.e("--解密原文-->", "******");
										Gson gson = new Gson();
										ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()), ApplyCertResult.class);
										String resultCode= applyCertResult.getResultCode();
										String resultDesc= applyCertResult.getResultDesc();
										LogHelper.e("-----resultCode-->>", new StringBuilder(String.valueOf(resultCode)).toString());
										LogHelper.e("-----resultCode-->>", new StringBuilder(String.valueOf(resultDesc)).toString());
										if("0000".equals(resultCode)){
											if (ResponseSignatureCheck.checkSignature(url,  new String(symResultVo.getDecData()), context)) {
												LogHelper.e("-----Flag-->>", realTimeFlag);
												String UserId = applyCertResult.getUserId();
												LogHelper.e("-----UserId-->>", UserId);
												securePreOperate.setUserId(new StringBuilder(String.valueOf(businessUserID)).append("UserId").toString(), UserId);
												securePreOperate.setCertFlag(new StringBuilder(String.valueOf(businessUserID)).append("CertFlag").toString(), realTimeFlag);
												SignCert = applyCertResult.getSignCert();
												LogHelper.e("---返回的证书-->>", new StringBuilder(String.valueOf(SignCert)).append("...").toString());
												EncrptCert = applyCertResult.getEncrptCert();
												EncrptKey = applyCertResult.getEncrptKey();
												Alg = applyCertResult.getAlg();
												EncKeyType = applyCertResult.getEncKeyType();
												certID = applyCertResult.getCertId();
												LogHelper.e("---返回的证书-对称算法->>", new StringBuilder(String.valueOf(Alg)).toString());
												LogHelper.e("---返回的证书-加密秘钥->>", "******");
												LogHelper.e("---返回的证书-加密证书->>", new StringBuilder(String.valueOf(EncrptCert)).toString());
												LogHelper.e("---返回的证书-秘钥体结构类型->>", new StringBuilder(String.valueOf(EncKeyType)).toString());
												LogHelper.e("---返回的证书-平台账号->>", new StringBuilder(String.valueOf(certID)).toString());
												result.setCertID(certID);
												result.setPfxCertPin(PfxCertPin);
												result.setResultDesc("申请证书成功");
												result.setResultCode("0");
												PfxCertPin=applyCertResult.getPfxCertPin();

												if ("01".equals(AlgFlag)) {
													flag = 101;
												} else if ("02".equals(AlgFlag)) {
													flag = 103;
												}
												LogHelper.e("---AlgFlag-->>", new StringBuilder(String.valueOf(flag)).toString());
												{
													if ("alg_des".equals(Alg)) {
														alg = 203;
													} else if ("alg_3des".equals(Alg)){
														alg = 204;
													} else if ("alg_aes".equals(Alg)){
														alg = 201;
													} else if("alg_sm1".equals(Alg)){
														alg = 206;
													} else if("alg_sm4".equals(Alg)){
														alg = 202;
													}

													LogHelper.e("---alg-->>", new StringBuilder(String.valueOf(alg)).toString());
												}
												LogHelper.e("---调用德安入参1-->>", new StringBuilder(String.valueOf(Variables.appId)).toString());
												LogHelper.e("---调用德安入参2-->>", new StringBuilder(String.valueOf(flag)).toString());
												LogHelper.e("---调用德安入参3-->>", new StringBuilder(String.valueOf(Variables.CipherEquipmentID)).toString());
												LogHelper.e("---调用德安入参4-->>", new StringBuilder(String.valueOf(businessUserID)).toString());
												LogHelper.e("---调用德安入参5-->>", "******");
												LogHelper.e("---调用德安入参6-->>", new StringBuilder(String.valueOf(SignCert)).toString());
												LogHelper.e("---调用德安入参7-->>", new StringBuilder(String.valueOf(EncrptCert)).toString());
												LogHelper.e("---调用德安入参8-->>", "******");
												LogHelper.e("---调用德安入参9-->>", new StringBuilder(String.valueOf(alg)).toString());
												// 导入证书，以下调用德安

												// 导入证书和业务用户ID绑定
												if("JXCA00".equals(Variables.CAFlag)){
													new Thread(new Runnable() {

														@Override
														public void run() {
															int resultCode = -1;
															resultCode = sdkImpl.importCertInfo_JX(
																	Variables.appId, flag,
																	Variables.CipherEquipmentID,
																	businessUserID, pin, SignCert,EncrptCert,EncrptKey,alg);

															LogHelper.e("---江西导入证书结果-->>", new StringBuilder(String.valueOf(resultCode)).append("....").toString());
															SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
															LogHelper.e("---江西实时取出的证书-->>", new StringBuilder(String.valueOf(SignCert)).append("....").toString());
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
															LogHelper.e("---江西实时取出的证书-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															result.setSignCert(SignCert);
															result.setEncCert(EncrptCert);
															Message msg = Message.obtain();
															if (resultCode == 0) {
																securePreOperate.setBusinessUserId("businessUserID", businessUserID);
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();

												}
												else if("SDCA00".equals(Variables.CAFlag)){
													new Thread(new Runnable() {

														@Override
														public void run() {
															int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin, SignCert,EncrptCert,EncrptKey,alg);
															LogHelper.e("a",a+"");
															SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
															LogHelper.e("---实时取出的证书-->>", new StringBuilder(String.valueOf(SignCert)).append("....").toString());
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
															LogHelper.e("---实时取出的证书-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															result.setSignCert(SignCert);
															result.setEncCert(EncrptCert);
															Message msg = Message.obtain();
															if (a == 0) {
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();
												}
												else if("GZCA00".equals(Variables.CAFlag)){
													new Thread(new Runnable() {

														@Override
														public void run() {
															int resultCode1 = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag,Variables.CipherEquipmentID,Variables.businessUserID, pin, SignCert,EncrptCert,EncrptKey,alg);
															LogHelper.e("---贵州导入证书结果-->>", new StringBuilder(String.valueOf(resultCode1)).append("....").toString());

															SignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
															LogHelper.e("---实时取出的证书signCert-->>", new StringBuilder(String.valueOf(SignCert)).append("....").toString());
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
															LogHelper.e("---实时取出的证书EncrptCert-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															result.setSignCert(SignCert);
															result.setEncCert(EncrptCert);

															Message msg = Message.obtain();
															if (resultCode1 == 0) {
																securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();
												}
												else if(Variables.CAFlag.equals("AHCA00")){
													new Thread(new Runnable() {

														@Override
														public void run() {
															int resultCode2 = 0;
															LogHelper.e("---进入安徽ca导入Variables.appId-->>", new StringBuilder(String.valueOf(Variables.appId)).append("....").toString());
															LogHelper.e("---进入安徽ca导入flag-->>", new StringBuilder(String.valueOf(flag)).append("....").toString());
															LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", new StringBuilder(String.valueOf(Variables.CipherEquipmentID)).append("....").toString());
															LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", new StringBuilder(String.valueOf(Variables.businessUserID)).append("....").toString());
															LogHelper.e("---进入安徽ca导入pin-->>", "******");
															LogHelper.e("---进入安徽ca导入SignCert-->>", new StringBuilder(String.valueOf(SignCert)).append("....").toString());
															LogHelper.e("---进入安徽ca导入EncrptCert-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															LogHelper.e("---进入安徽ca导入EncrptKey-->>", "******");
															LogHelper.e("---进入安徽ca导入alg-->>", new StringBuilder(String.valueOf(alg)).append("....").toString());

															resultCode2 = sdkImpl.importCertInfo_AH(Variables.appId, flag,Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert,EncrptCert,EncrptKey,alg);

															String signCertAH = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
															LogHelper.e("---实时取出的证书signCert安徽-->>", new StringBuilder(String.valueOf(signCertAH)).append("....").toString());
															LogHelper.e("---实时取出的证书安徽-->>", new StringBuilder(String.valueOf(resultCode2)).append("....").toString());

															Message msg = Message.obtain();
															if (resultCode2 == 0) {
																LogHelper.e("---实时取出的证书1->>", "....");
																SignCert = signCertAH;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												} else {
													new Thread(new Runnable() {

														@Override
														public void run() {
															int b = sdkImpl.importCertInfo(
																	Variables.appId,
																	flag,
																	Variables.CipherEquipmentID,
																	businessUserID, pin,
																	SignCert,EncrptCert,EncrptKey,alg,EncKeyType,PfxCertPin);
															LogHelper.e("结果b", new StringBuilder(String.valueOf(b)).toString());
															SignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
															LogHelper.e("---实时取出的证书-->>", new StringBuilder(String.valueOf(signCert)).append("....").toString());
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
															LogHelper.e("---实时取出的证书-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															result.setSignCert(SignCert);
															result.setEncCert(EncrptCert);
															Message msg = Message.obtain();
															if (b == 0) {
																securePreOperate.setBusinessUserId("businessUserID",Variables.businessUserID );
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();
												}
												// 签名证书不为空时只输出相关参数
												if (SignCert != null && !SignCert.equals("")) {
													try {
														String platFormId = securePreOperate.getPlatCode(new StringBuilder(String.valueOf(businessUserID)).append("platFormId")
																.toString());
														LogHelper
																.e("-------pfx12-save入参1-->>",
																		BusinessCode);
														LogHelper
																.e("-------pfx12-save入参2-->>",
																		platFormId);
														LogHelper
																.e("-------pfx12-save入参3-->>",
																		SignCert);
														LogHelper
																.e("-------pfx12-save入参4-->>",
																		EncrptCert);
														LogHelper
																.e("-------pfx12-save入参5-->>",
																		"******");
														LogHelper
																.e("-------pfx12-save入参6-->>",
																		businessUserID);
													} catch (Exception e) {
														LogHelper
																.e("-------证书保存-save-->>",
																		"保存失败");
														ExternalITFServiceNormalImpl.result
																.setResultDesc("系统异常（catch）");
														ExternalITFServiceNormalImpl.result.setResultCode("-4");
														netResult.getFailResult(ExternalITFServiceNormalImpl.result);
													}
												}
												else {
													ExternalITFServiceNormalImpl.result
															.setResultDesc("系统异常（签名证书为空）");
													ExternalITFServiceNormalImpl.result.setResultCode("-4");
													netResult.getFailResult(ExternalITFServiceNormalImpl.result);
												}


											}else{
												result.setResultDesc("系统异常（验签失败）");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(
														Variables.BusinessCode,
														Variables.businessUserID,
														Variables.processName,
														"1", "",
														json.toString(),
														"回参验签失败",
														"验签失败");
											}
										}else if("2003".equals(resultCode)){
											result.setResultDesc("平台账号不存在（申请证书）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}else if("2004".equals(resultCode)){
											result.setResultDesc("用户状态异常（申请证书）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}else if("2005".equals(resultCode)){
											result.setResultDesc("平台账号状态异常（申请证书）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}else if("2008".equals(resultCode)){
											result.setResultDesc("用户在黑名单中（申请证书）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}else {
											result.setResultDesc("系统异常（用户状态异常）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}

									}else{
										result.setResultDesc("系统异常（解密失败）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(
												Variables.BusinessCode,
												Variables.businessUserID,
												Variables.processName,
												"1", "",
												json.toString(),
												"回参解密异常" ,
												"系统异常（申请证书）");
									}
								}
							});
		}
		else if (-3==resultVo.getResultCode()) {
			result.setResultDesc("系统异常（申请证书）");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(
					Variables.BusinessCode,
					Variables.businessUserID,
					Variables.processName,
					"1", "",
					generateKeyParams,
					"生成公钥对出错，错误码：" +resultVo.getResultCode(),
					"系统异常（申请证书）");
		}else {
			result.setResultDesc("系统异常（申请证书）");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(
					Variables.BusinessCode,
					Variables.businessUserID,
					Variables.processName,
					"1", "",
					generateKeyParams,
					"生成公钥对出错，错误码：" +resultVo.getResultCode(),
					"系统异常（申请证书）");
		}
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

    @Override
    public void extendCertMethod(String BusinessCode,String businessUserID, String pin, String StartDate, String EndDate,
                                  final String realTimeFlag ,int AlgFlag,String CAFlag , final NetResult netResult) {
        handlerNetResult = netResult;
        //第一步：获取本地证书序列号
        String signCert = sdkImpl.getCert(Variables.appId ,0 ,businessUserID);
        CertInfo signCertInfo = sdkImpl.analysisCert(signCert.getBytes());
        String SignCertSn = signCertInfo.getCertSN();
        String encCert = sdkImpl.getCert(Variables.appId ,1,businessUserID);
        CertInfo encCertInfo = sdkImpl.analysisCert(encCert.getBytes());
        String EncCertSn = encCertInfo.getCertSN();
        LogHelper.e("------证书延期接口调用 签名证书序列号---->>",SignCertSn);
        LogHelper.e("------证书延期接口调用 加密证书序列号---->>",EncCertSn);
        //第二步：组装序列号原文
        String str = "" + SignCertSn + EncCertSn + BusinessCode + securePreOperate.getPlatCode(businessUserID + "platFormId") + businessUserID;
        LogHelper.e("----证书延期接口调用 序列号原文-->>",str);

        //第三步：签名值（固定值）
        byte[] Signature = "signature".getBytes();
        LogHelper.e("----证书延期接口调用 序列号签名值---->>",new String(Base64.encode(Signature,Base64.DEFAULT)));
        if (Signature == null){
            LogHelper.e("---证书延期接口调用 异常-->>","证书序列号签名失败");
            result.setResultCode("-4");
            result.setResultDesc("系统异常（证书延期签名）");
            netResult.getFailResult(result);

        }else {
            LogHelper.e("---证书延期接口调用-->>","开始调用证书延期接口>>");
            //组装json串
            com.google.gson.JsonObject json = new  JsonObject();
            json.addProperty("SignCertSn",SignCertSn);
            json.addProperty("EncCertSn",EncCertSn);
            json.addProperty("BusinessCode",BusinessCode);
            json.addProperty("PlatformId",securePreOperate.getPlatCode(businessUserID + "platFormId"));
            json.addProperty("BusiUserCode",businessUserID);
            if(!StartDate.equals("")){
                json.addProperty("StartDate",StartDate);
            }
            if(!EndDate.equals("")){
                json.addProperty("EndDate",EndDate);
            }
            json.addProperty("Signature",new String(Base64.encode(Signature,Base64.DEFAULT)));

            //对称密钥
            String sig = EncryptionUtil.getAutoCreateAESKey();
            if ("1001".equals(realTimeFlag)) {
                url = "/services/certDateExtend.action";
            } else {
                url = "/services/certDateExtendSyn.action";
            }

            LogHelper.e("------------url---》" , url);

            InParamForRecordLog = json.toString();

            OkHttpUtils.post().url(ConstantPartOfURL.base_url + url)
                    .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("---证书延期接口调用 异常-->>",e.toString());
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常（网络异常）");
                            netResult.getFailResult(result);

                            //记录日志
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                    "1","" ,json.toString(),e+"","系统异常（网络异常）");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("--结果-->", response);

                            byte[] json = null;
                            //Base64解码响应，得到原文
                            try {
                                json = Base64.decode(response,Base64.DEFAULT);
                            } catch (Exception e1) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（json解析异常）");
                                netResult.getFailResult(result);
                                return;
                            }
                            if (json == null){
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(回调数据为空)");
                                netResult.getFailResult(result);
                            }else {

                                LogHelper.e("---证书延期结>>", new String(json)+"-->");
                                Gson gson = new Gson();
                                //使用gson库解析响应报文，得到响应实体
                                ExtendCertDateResult extendCertDateResult = gson.fromJson(new String(json),ExtendCertDateResult.class);

                                //记录日志参数，输入输出参数
                                OutParamForRecordLog = new String(json);
                                String resultCode = extendCertDateResult.getResultCode();
                                String resultDesc = extendCertDateResult.getResultDesc();
                                LogHelper.e("-----Flag-->>", resultCode);
                                LogHelper.e("-----Flag-->>", resultDesc);
                                SignCert = extendCertDateResult.getSignCert();
                                EncrptCert = extendCertDateResult.getEncCert();

                                if ( "0000".equals(resultCode)) {
                                    LogHelper.e("-----Flag-->>", realTimeFlag);
                                    securePreOperate.setCertFlag(businessUserID + "CertFlag",realTimeFlag);
                                    //证书延期导入到容器
                                    if ("1001".equals(realTimeFlag)){
                                        if (CAFlag.equals("JXCA00")){
                                            int importResult = sdkImpl.importCertInfo_JX(Variables.appId, Variables.CipherEquipmentID, businessUserID, SignCert, EncrptCert);
                                            if (importResult == 0){
                                                result.setResultDesc("证书延期成功");
                                                result.setResultCode("0");
                                                result.setSignCert(sdkImpl.getCert(Variables.appId ,0 ,businessUserID));
                                                result.setEncCert(sdkImpl.getCert(Variables.appId ,1 ,businessUserID));
                                                result.setCertID(extendCertDateResult.getCertId());
                                                netResult.getSuccessResult(result);

                                                //记录日志
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                                        "0","" ,InParamForRecordLog,
                                                        OutParamForRecordLog,"证书延期成功");
                                            }else {
                                                result.setResultDesc("系统异常（证书延期）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);

                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                                        "1","" , InParamForRecordLog,
                                                        OutParamForRecordLog,"证书延期失败");
                                            }
                                        }else {
                                            int importResult = sdkImpl.importCertInfoWithoutKey(Variables.appId, Variables.CipherEquipmentID, businessUserID, SignCert, EncrptCert);
                                            if (importResult == 0){
                                                result.setResultDesc("证书延期成功");
                                                result.setResultCode("0");
                                                result.setSignCert(SignCert);
                                                result.setEncCert(EncrptCert);
                                                result.setCertID(extendCertDateResult.getCertId());
                                                netResult.getSuccessResult(result);

                                                //记录日志
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                                        "0","" ,InParamForRecordLog,
                                                        OutParamForRecordLog,"证书延期成功");
                                            }else {
                                                result.setResultDesc("系统异常（证书延期）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);

                                                //记录日志
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                                        "1","" , InParamForRecordLog,
                                                        OutParamForRecordLog,"证书延期失败");

                                            }

                                        }

                                    }else{
                                        //将申请流水号记录下来，保存在sp中
                                        String ApplyNum = extendCertDateResult.getApplyNum();
                                        String EncPubKey = extendCertDateResult.getEncPubKey();
                                        String EncPriKey = extendCertDateResult.getEncPriKey();
                                        String   EncKeyType = extendCertDateResult.getEncKeyType();
                                        LogHelper.e("applyNum",""+ApplyNum);
                                        LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                        securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate",ApplyNum);

                                        LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                        String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
                                        LogHelper.e("非实时更新applyNum",""+ApplyNumUpdate);
                                        if(ApplyNumUpdate.isEmpty()){
                                            result.setResultCode("-4");
                                            result.setResultDesc("系统异常(更新流水号为空)");
                                            netResult.getFailResult(result);

                                        }else{

                                            if ("01".equals(AlgFlag) || !"02".equals(AlgFlag)) {
                                            }

                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getInstance().downLoadCert(BusinessCode, businessUserID,ApplyNumUpdate, AlgFlag+"", CAFlag,EncKeyType, pin, new NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo result) {
                                                            LogHelper.e("-------异步下载证书结果码-->>", result.getResultCode());
                                                            LogHelper.e("-------异步下载证书结果描述-->>", result.getResultDesc());
                                                            securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate","");
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo result) {
                                                            LogHelper.e("-------异步下载证书结果码-->>", result.getResultCode());
                                                            LogHelper.e("-------异步下载证书结果描述-->>", result.getResultDesc());

                                                        }
                                                    });
                                                }
                                            }).start();

                                            Intent intent = new Intent(context, ReviewDialogActivity.class);
                                            //页面标识，证书延期
                                            intent.putExtra("fromFlag", "updateCert");
                                            context.startActivity(intent);
                                        }
                                    }
                                } else if("2024".equals(resultCode)){
                                    result.setResultDesc("证书已冻结");
                                    result.setResultCode("-12");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(resultDesc),"系统异常（证书已冻结）");

                                }else if("2025".equals(resultCode)){
                                    result.setResultDesc("证书已吊销");
                                    result.setResultCode("-11");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(resultDesc),"系统异常（证书已吊销）");
                                }else if("2026".equals(resultCode)){
                                    result.setResultDesc("证书已作废");
                                    result.setResultCode("-11");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(resultDesc),"系统异常（证书已做废）");
                                }else if("2004".equals(resultCode)){
                                    result.setResultCode("-4");
                                    result.setResultDesc("用户状态异常(证书延期)");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(json),"用户状态异常(证书延期)");
                                }else if("1015".equals(resultCode)){
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(json),"系统异常（安全服务不可用）");
                                }else if("7777".equals(resultCode)){
                                    result.setResultCode("-24");
                                    result.setResultDesc("系统内部网络异常");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),response,"系统内部网络异常");

                                }else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常（证书延期）");

                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(json),"系统异常（证书延期）");
                                }
                            }
                        }

                    });
        }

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

	@Override
	public void savePfxCert(String certID, String SignCert, String EncCert, String PfxCertPin, String containerId,
			final NetResult netResult) {
		securePreOperate.setInfoOfCustomer(containerId + "OUTTIMECERT", "");
		JsonObject json = new JsonObject();
		json.addProperty("CertId", certID);
		json.addProperty("SignCert", SignCert);
		json.addProperty("EncCert", EncCert);
		json.addProperty("PfxCertPin", PfxCertPin);
		json.addProperty("ContainerId", containerId);
		InParamForRecordLog = json.toString();
		LogHelper.e("json", "" + certID);
		OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/savePfxCert.action")
				.addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						LogHelper.e("---同步证书 失败---->>", "网络异常");
						result.setResultCode("0");
						result.setResultDesc("网络请求异常");
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, "21", "1", "",
								InParamForRecordLog, e + "", "异步保存证书信息--请求超时");
					}

					@Override
					public void onResponse(String response, int id) {
						LogHelper.e("---证书保存---response---->>", response);
						String response1 = new String(Base64.decode(response, Base64.NO_WRAP));
						LogHelper.e("---证书保存---response---base64---->>", response1);
						Gson gson = new Gson();
						NetResultVo registerResultVo = gson.fromJson(response1, NetResultVo.class);
						String resultCode = registerResultVo.getResultCode();
						String resultDesc = registerResultVo.getResultDesc();
						LogHelper.e("---证书保存---resultCode---->>", resultCode);
						LogHelper.e("---证书保存---resultDesc---->>", resultDesc);

						result.setResultCode("0");
						result.setResultDesc("证书同步成功");
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, "21", "0", "",
								InParamForRecordLog, response1, "");
					}

				});
	}

	@Override
	public void checkCertReissue(String businessCode, String businessUserId, String imei, final NetResult netResult) {
		LogHelper.e("-----进入证书补办验证接口---->>", "OK");
		String sig = EncryptionUtil.getAutoCreateAESKey();
		String platFormId = securePreOperate.getPlatCode(businessUserId + "platFormId");
		String input = businessCode + businessUserId + imei + platFormId + sig;
		// the session key is left out of the log
		LogHelper.e("-----原文----------->>", businessCode + businessUserId + imei + platFormId);
		String sigValues = sdkImpl.signatureByDev(input);
		LogHelper.e("-----签名值----------->>", sigValues);
		JsonObject json = new JsonObject();
		json.addProperty("BusinessCode", businessCode);
		json.addProperty("BusiUserCode", businessUserId);
		json.addProperty("Imei", imei);
		json.addProperty("PlatformId", platFormId);
		json.addProperty("Sm4Key", sig);
		json.addProperty("Signature", sigValues);
		InParamForRecordLog = json.toString();
		String secTxt = sdkImpl.encrypt(json.toString());

		OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/certReissueUserInfo.action")
				.addParams("inputJson", secTxt).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				LogHelper.e("---证书补办验证接口---->>", "网络异常");
				result.setResultCode("-4");
				result.setResultDesc("系统异常(证书补办验证请求失败)");
				netResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
						InParamForRecordLog, e + "", "证书补办验证--请求超时");
			}

			@Override
			public void onResponse(String response, int id) {
				LogHelper.e("---证书补办验证接口返回值-->>", response);
				byte[] json = null;
				try {
					json = Base64.decode(response, Base64.DEFAULT);
				} catch (Exception e1) {
					LogHelper.e("-----证书补办验证接口接口---->>", "Base64解码出错");
					result.setResultCode("-4");
					result.setResultDesc("系统异常(Base64解码出错)");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
							InParamForRecordLog, e1 + "", "证书补办验证--回参base64解码出错");
					return;
				}

				LogHelper.e("---证书补办验证接口成功--->>", new String(json));
				SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
				SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserId, businessCode,
						202, 111, new byte[16],
						sig.getBytes(), json);
				OutParamForRecordLog = new String(symResultVo.getDecData());
				LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
				if ("0".equals(symResultVo.getResultCode())) {
					LogHelper.e("--解密原文-->", new String(symResultVo.getDecData()));
					Gson gson = new Gson();
					CertReissueVo certReissueVo = gson.fromJson(new String(symResultVo.getDecData()),
							CertReissueVo.class);
					String resultCode = certReissueVo.getResultCode();
					String resultDesc = certReissueVo.getResultDesc();
					LogHelper.e("---证书下载成功结果码--->>", resultCode);
					LogHelper.e("---证书下载成功结果描述--->>", resultDesc);
					if ("0000".equals(resultCode)) {
						if (ResponseSignatureCheck.checkSignature(
								"/services/certReissueUserInfo.action", new String(symResultVo.getDecData()),
								context)) {
							if ("1".endsWith(certReissueVo.getUserStatus())) {
								result.setSignCertSn(certReissueVo.getSignCertSn());
								result.setEncCertSn(certReissueVo.getEncCertSn());
								result.setCity(certReissueVo.getCity());
								result.setProvince(certReissueVo.getProvince());
								result.setUserEmail(certReissueVo.getUserEmail());
								result.setUserMobile(certReissueVo.getUserMobile());
								result.setUserName(certReissueVo.getUserName());
								result.setUnit(certReissueVo.getUnit());
								result.setOrg(certReissueVo.getOrg());
								result.setSex(certReissueVo.getGender());

								result.setZip(certReissueVo.getZip());
								result.setAdress(certReissueVo.getAdress());
								result.setCountryName(certReissueVo.getCountryName());
								result.setExtend1(certReissueVo.getExtend1());
								result.setExtend2(certReissueVo.getExtend2());
								result.setExtend3(certReissueVo.getExtend3());
								result.setExtend4(certReissueVo.getExtend4());
								result.setExtend5(certReissueVo.getExtend5());
								result.setCertificateNum(certReissueVo.getCertificateNum());
								result.setCertificateType(certReissueVo.getCertificateType());

								result.setResultCode("0");
								result.setResultDesc("证书补办验证接口成功");
								netResult.getSuccessResult(result);
							} else if ("2".endsWith(certReissueVo.getUserStatus())) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(用户已停用)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
										"1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--用户已停用");
							} else if ("3".endsWith(certReissueVo.getUserStatus())) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(用户已注销)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
										"1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--用户已注销");
							}
						} else {
							LogHelper.e("-----证书补办验证接口载接口---->>", "验签失败");
							result.setResultCode("-4");
							result.setResultDesc("系统异常");
							netResult.getFailResult(result);

							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
									"", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--回参验签失败");
						}
					} else if ("2021".equals(resultCode)) {
						LogHelper.e("-----证书补办验证接口载接口---->>", "没有申请过证书不可进行补办");
						result.setResultCode("-13");
						result.setResultDesc("没有符合补办证书的条件 ");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
								InParamForRecordLog, OutParamForRecordLog, "证书补办验证--没有申请过证书不可进行补办");
					} else if ("2022".equals(resultCode)) {
						LogHelper.e("-----证书补办验证接口载接口---->>", "没有申请过证书不可进行补办");
						result.setResultCode("-13");
						result.setResultDesc("没有符合补办证书的条件 ");
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
								InParamForRecordLog, OutParamForRecordLog, "证书补办验证--没有申请过证书不可进行补办");
						netResult.getFailResult(result);
					} else if ("2023".equals(resultCode)) {
						LogHelper.e("-----证书补办验证接口载接口---->>", "不符合证书补办条件");
						result.setResultCode("-13");
						result.setResultDesc("不符合证书补办条件");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
								InParamForRecordLog, OutParamForRecordLog, "证书补办验证--不符合证书补办条件");
					} else if ("7777".equals(resultCode)) {
						result.setResultCode("-24");
						result.setResultDesc("系统内部网络异常");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
								json.toString(), response, "系统内部网络异常");
					} else {
						LogHelper.e("-----证书补办验证接口载接口---->>", "接口报错");
						result.setResultCode("-4");
						result.setResultDesc("系统异常");
						netResult.getFailResult(result);

						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
								InParamForRecordLog, OutParamForRecordLog, "证书补办验证--接口保错，结果码：" + resultCode);
					}
				} else {
					LogHelper.e("-----证书补办验证接口载接口---->>", "揭秘失败");
					result.setResultCode("-4");
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);

					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
							InParamForRecordLog, OutParamForRecordLog, "证书补办验证--回参解密出错");
				}
			}
		});
	}

    /**
     * 异步下载证书方法。
     *
     * @param businessCode        业务系统应用编码
     * @param businessUserId      业务系统用户ID
     * @param applyNum            下载证书密钥码
     * @param AlgFlag             算法标识（01、02）
     * @param CAFlag              CA标识
     * @param PubKeyType          公钥标识
     * @param pin                 证书保护密码
     * @param netResult           证书下载回调类
     *                            结果码：
     *                            <p>   “0”为成功，“1”为证书审核中，其他失败</p>
     *                            结果描述：
     *                            <p>   失败均有失败原因描述</p>
     */
    @Override
    public void downLoadCert(String businessCode, final String businessUserId, final String applyNum, final String AlgFlag, String CAFlag, String PubKeyType, final String pin, final NetResult netResult) {
        try {
            LogHelper.e("-----进入异步调用下载证书接口---->>", "OK");

            String sm4Key = EncryptionUtil.getAutoCreateAESKey();
            String platFormId = securePreOperate.getPlatCode(businessUserId + "platFormId");
            String sr = applyNum + platFormId + CAFlag + sm4Key;
            LogHelper.e("-----原文----------->>", sr);
            String sigValues = sdkImpl.signatureByDev(sr);
            LogHelper.e("-----签名值----------->>", sigValues);
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("ApplyNum", applyNum);
            jsonObj.addProperty("PlatformId", platFormId);
            jsonObj.addProperty("CAFlag", CAFlag);
            jsonObj.addProperty("Sm4Key", sm4Key);
            jsonObj.addProperty("Signature", sigValues);
            InParamForRecordLog = jsonObj.toString();
            LogHelper.e("---证书下载--请求json--->>>", jsonObj.toString());
            String secTxt = sdkImpl.encrypt(jsonObj.toString());
            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url + "/services/loadCert.action")
                    .addParams("inputJson", secTxt)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("-----异步调用证书下载接口---->>", "系统异常(下载证书请求失败)");
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(下载证书请求失败)");
                            netResult.getFailResult(result);

                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + e, "证书下载--请求超时");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("---证书下载返回值-->>", response);
                            byte[] base64DecriptPacket = null;
                            try {
                                base64DecriptPacket = Base64.decode(response, Base64.DEFAULT);
                            } catch (Exception e) {
                                LogHelper.e("-----异步调用证书下载接口---->>", "Base64解码出错");
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(Base64解码出错)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + e, "证书下载--回参Base64解码出错");
                                return;
                            }

                            // 使用请求中发送的会话密钥解密响应
                            SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                            SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserId, businessCode, 202, 111, new byte[16], sm4Key.getBytes(), base64DecriptPacket);
                            OutParamForRecordLog = new String(symResultVo.getDecData());
                            LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                            if ("0".equals(symResultVo.getResultCode())) {
                                LogHelper.e("--解密原文-->", new String(symResultVo.getDecData()));
                                Gson gson = new Gson();
                                DownLoadResult downLoadResultVo = gson.fromJson(new String(symResultVo.getDecData()), DownLoadResult.class); // json解析
                                String resultCode = downLoadResultVo.getResultCode();
                                String resultDesc = downLoadResultVo.getResultDesc();
                                LogHelper.e("---证书下载成功结果码--->>", resultCode);
                                LogHelper.e("---证书下载成功结果描述--->>", resultDesc);
                                LogHelper.e("---证书下载成功签名证书--->>", downLoadResultVo.getSignCert());
                                LogHelper.e("---证书下载成功加密证书--->>", downLoadResultVo.getEncrptCert());
                                LogHelper.e("---证书下载成功加密密要--->>", downLoadResultVo.getEncrptKey());
                                if ("0000".equals(resultCode)) {
                                    boolean flag = ResponseSignatureCheck.checkSignature("/services/loadCert.action", new String(symResultVo.getDecData()), context);
                                    if (flag) {
                                        final String SignCert = downLoadResultVo.getSignCert(); // 签名证书
                                        String EncrptCert = downLoadResultVo.getEncrptCert(); // 加密证书
                                        String EncrptKey = downLoadResultVo.getEncrptKey(); // 非对称加密的密要数据
                                        String Alg = downLoadResultVo.getAlg();
                                        String certID = downLoadResultVo.getCertId();
                                        final String PfxCertPin = downLoadResultVo.getPfxCertPin(); // pin码
                                        LogHelper.e("---PfxCertPin--->>", "///" + (PfxCertPin != null ? "***" : null));
                                        final String EncKeyType = downLoadResultVo.getEncKeyType(); // 加密密钥类型
                                        result.setCertID(certID);
                                        result.setPfxCertPin(PfxCertPin);
                                        result.setAlgFlag(Alg);
                                        if (SignCert.isEmpty()) {
                                            LogHelper.e("-----异步调用证书下载接口---->>", "证书审核中");
                                            result.setResultCode("1");
                                            result.setResultDesc("证书审核中");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--证书审核中");
                                        } else {
                                            int alg = 0;
                                            int flag1 = 0;
                                            if ("01".equals(AlgFlag)) {
                                                flag1 = 101;
                                            } else if ("02".equals(AlgFlag)) {
                                                flag1 = 103;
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
                                            LogHelper.e("---alg--->>", "///" + alg);
                                            LogHelper.e("---EncKeyType--->>", "///" + EncKeyType);
                                            int saveResult = sdkImpl.importCertInfo(Variables.appId, flag1, Variables.CipherEquipmentID, businessUserId, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                            String encrytCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                            result.setSignCert(signCert);
                                            result.setEncCert(encrytCert);
                                            LogHelper.e("---取出的证书--->>", "///" + signCert);
                                            if (saveResult != 0) {
                                                LogHelper.e("-----异步调用证书下载接口---->>", "证书下载失败");
                                                result.setResultCode("-4");
                                                result.setResultDesc("系统异常");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常（so保存证书出错，结果码：" + saveResult + "）");

                                            } else {
                                                try {
                                                    LogHelper.e("-------pfx12-save入参1-->>", businessCode);
                                                    LogHelper.e("-------pfx12-save入参2-->>", platFormId);
                                                    LogHelper.e("-------pfx12-save入参3-->>", signCert);
                                                    LogHelper.e("-------pfx12-save入参4-->>", encrytCert);
                                                    LogHelper.e("-------pfx12-save入参5-->>", PfxCertPin != null ? "***" : null);
                                                    LogHelper.e("-------pfx12-save入参6-->>", businessUserId);
                                                    LogHelper.e("-------pfx12-save入参7-->>", applyNum);
                                                    securePreOperate.setApplyNum(businessUserId + "ApplyNum", "");
                                                    securePreOperate.setApplyNum(businessUserId + "ApplyNumUpdate", "");
                                                    result.setResultCode("0");
                                                    result.setResultDesc("证书下载成功");
                                                    netResult.getSuccessResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
                                                } catch (Exception e) {
                                                    LogHelper.e("-------pfx12-save-->>", "保存p12失败");
                                                    result.setResultCode("-4");
                                                    result.setResultDesc("系统异常（证书类型保存失败）");
                                                    netResult.getFailResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常（证书类型保存失败）");
                                                }
                                            }
                                        }
                                    } else {
                                        LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                                        result.setResultCode("-4");
                                        result.setResultDesc("系统异常");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--回参验签出错");
                                    }
                                } else if ("1001".equals(resultCode)) {
                                    result.setResultCode("-3");
                                    result.setResultDesc("参数异常");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--参数异常");

                                } else if ("3003".equals(resultCode)) {
                                    LogHelper.e("-----异步调用证书下载接口---->>", "证书正在审核中，结果码3003");
                                    result.setResultCode("1");
                                    result.setResultDesc("证书审核中");
                                    netResult.getSuccessResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--证书审核中");
                                } else {
                                    LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常");
                                }

                            } else {
                                LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                                result.setResultCode("-1");
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--回参解密失败");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void accessAuth(String BusiUserCode, String Phone, String BusinessCode,
						   final Context context, final NetResult netResult) {
		// 拼接签名原文
		String mSm4Key = EncryptionUtil.getAutoCreateAESKey();
		String platFormId = securePreOperate.getPlatCode(BusiUserCode + "platFormId");
		Variables.platFormId = platFormId;
		LogHelper.e("--入参PlatformId->>", platFormId);
		LogHelper.e("--入参BusiUserCode->>",BusiUserCode);
		String authCode = platFormId + BusiUserCode + Phone + BusinessCode + mSm4Key;
		LogHelper.e("-----原文----------->>",platFormId + BusiUserCode + Phone + BusinessCode);
		String Signature = sdkImpl.signatureByDev(authCode);
		LogHelper.e("-----签名值----------->>",Signature);

		JsonObject json = new JsonObject();
		LogHelper.e("--获取手机授权码入参PlatformId->>",platFormId);
		LogHelper.e("--获取手机授权码入参BusiUserCode->>",BusiUserCode);
		json.addProperty("PlatformId", platFormId);//平台编号
		json.addProperty("BusiUserCode", BusiUserCode);//业务用户编码
		json.addProperty("Phone", Phone);//手机号
		json.addProperty("BusinessCode", BusinessCode);//业务编码
		json.addProperty("Sm4Key", mSm4Key);//SM4会话密钥
		json.addProperty("Signature", Signature);//签名值
		//拼入参日志记录
		InParamForRecordLog = json.toString();
		//数字信封加密
		String getInputJson = sdkImpl.encrypt(json.toString());

		OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/checkPhone.action").addParams("inputJson", getInputJson).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						LogHelper.e("-----异步调用获取手机授权码接口---->>", "系统异常(获取手机授权码失败)");
						result.setResultCode("-4");
						result.setResultDesc("系统异常(手机授权码送请求失败)");
						netResult.getFailResult(result);
						//记录日志
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "",
								"获取手机授权码--系统异常(手机授权码送请求失败)");
					}
					@Override
					public void onResponse(String response, int id) {
						LogHelper.e("---获取手机授权码接口返回值-->>", response);

						byte[] responseData = null;
						try {
							//返回的字符串64解码
							responseData = Base64.decode(response, Base64.DEFAULT);
						} catch (Exception e) {
							LogHelper.e("-----异步调用获取手机授权码接口---->>", "Base64解码出错");
							result.setResultCode("-4");
							result.setResultDesc("系统异常(Base64解码失败)");
							netResult.getFailResult(result);
							//记录日志
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "",
									"获取手机授权码--系统异常(Base64解码失败)");
							return;
						}

						LogHelper.e("---获取手机授权码接口成功--->>", new String(responseData));
						//解密
						SymEncryptandDecrypt srand = SymEncryptandDecrypt.getIntence(context);
						SymResultVo srvo = srand.decrypt(BusiUserCode, BusinessCode, 0xCA,
								0x6F, new byte[16], mSm4Key.getBytes(), responseData);
						OutParamForRecordLog = new String(srvo.getDecData());
						LogHelper.e("-----解密结果-----", srvo.getResultCode() + "-----" + srvo.getDecData());
						if ("0".equals(srvo.getResultCode())) {
							LogHelper.e("--解密原文-->", new String(srvo.getDecData()));
							Gson gson = new Gson();
							ApplyCertByPhoneVo vo = gson.fromJson(new String(srvo.getDecData()), ApplyCertByPhoneVo.class);
							//调用结果码
							String resultCode = vo.getResultCode();
							String resultDesc = vo.getResultDesc();
							LogHelper.e("---获取手机授权码接口成功结果码--->>", resultCode);
							LogHelper.e("---获取手机授权码接口结果描述--->>", resultDesc);
							String url = "/services/checkPhone.action";

							if ("1".equals(vo.getStatus())) {
								if ("6001".equals(resultCode)) {
									Toast.makeText(context, resultDesc, Toast.LENGTH_SHORT).show();
								} else if ("6002".equals(resultCode)) {
									result.setResultCode("-4");
									result.setResultDesc("系统异常");
									netResult.getFailResult(result);
								} else if ("6003".equals(resultCode)) {
									Toast.makeText(context, "您的手机号已被使用过,请更换其他手机号码申请证书", Toast.LENGTH_SHORT).show();
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
											"获取手机授权码--系统异常（ 手机号已被使用过）");
								} else {
									Toast.makeText(context, "手机号不在白名单", Toast.LENGTH_SHORT).show();
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
											"获取手机授权码--手机号不在白名单");
								}
							} else {
								if ("0000".equals(resultCode)) {
									//验签
									boolean signature = ResponseSignatureCheck.checkSignature(url, new String(srvo.getDecData()), context);
									if (signature) {
										Toast.makeText(context, "授权码发送成功", Toast.LENGTH_SHORT).show();

										ApplyCertByPhoneVo resultVo = vo;
										//手机可信账号USERNAME
										securePreOperate.setUSERNAME(BusiUserCode + "UserName", resultVo.getUserName());
										//保存客户信息
										securePreOperate.setInfoOfCustomer("JX", "JX");
										//返回成功结果给调用方
										result.setResultCode("0");
										result.setResultDesc("成功");
										netResult.getSuccessResult(result);
										//保存平台账号
										LogHelper.e("---保存平台账号key--->>",BusiUserCode);
										LogHelper.e("--保存平台账号platFormId->>",Variables.platFormId);
										securePreOperate.setPlatCode(BusiUserCode + "platFormId", Variables.platFormId);
									} else {
										result.setResultCode("-4");
										result.setResultDesc("系统异常(验签失败)");
										netResult.getFailResult(result);
										Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
										//记录日志
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
												"获取手机授权码--系统异常(验签失败)");
									}
								} else if ("1001".equals(resultCode)) {
									result.setResultCode("-3");
									result.setResultDesc("请求参数异常");
									netResult.getFailResult(result);
									Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
									//记录日志
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
											"获取手机授权码--请求参数异常");
								} else if ("2001".equals(resultCode)) {
									result.setResultCode("-4");
									result.setResultDesc("用户状态异常");
									netResult.getFailResult(result);
									Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
									//记录日志
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
											"获取手机授权码--用户状态异常");
								} else if ("1015".equals(resultCode)) {
									result.setResultCode("-4");
									result.setResultDesc("系统异常（安全服务不可用）");
									netResult.getFailResult(result);
									Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
									//记录日志
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
											"获取手机授权码--系统异常（安全服务不可用）");
								} else if ("2019".equals(resultCode)) {
									result.setResultCode("-8");
									result.setResultDesc("激活码错误");
									netResult.getFailResult(result);
									Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
									//记录日志
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
											"获取手机授权码--激活码错误");
								} else if ("3001".equals(resultCode)) {
									result.setResultCode("-4");
									result.setResultDesc("系统异常（ 调用用户中心失败）");
									netResult.getFailResult(result);
									Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
									//记录日志
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
											"获取手机授权码--系统异常（ 调用用户中心失败）");
								} else {
									result.setResultCode("-4");
									result.setResultDesc("系统异常");
									netResult.getFailResult(result);
									Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
									//记录日志
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
											"获取手机授权码--系统异常");
								}
							}

						} else {
							LogHelper.e("-----异步调用获取手机授权码接口---->>", "系统异常");
							result.setResultCode("-4");
							result.setResultDesc("系统异常");
							netResult.getFailResult(result);
							//记录日志
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
									"获取手机授权码--系统异常--回参解密出错");
						}
					}
				});
	}

    @Override
    public void getCertByID(final String appId, final String containerId, final String Flag, final NetResult netResult) {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);

        String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
        LogHelper.e("---取出的证书-->>", "--->>" + signCert);
        if (signCert != null && !signCert.equals("") && !"outtime".equals(securePreOperate.getInfoOfCustomer(Variables.businessUserID + "OUTTIMECERT"))) {
            LogHelper.e("---取出的证书1-->>", "1");
            result.setResultCode("2");
            result.setResultDesc("证书已存在");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:" + appId + ";businessUserId:" + containerId, "", "证书查询--证书已存在");
        } else {
            LogHelper.e("---取出的证书1-->>", "2");
            if (Flag.equals("1001")) {
                result.setResultCode("1");
                result.setResultDesc("调用业务查询");
                netResult.getSuccessResult(result);
            } else if (Flag.equals("1002")) {
                LogHelper.e("---取出的证书1-->>", "4");
                String applyNum = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
                String applyNumUpdate = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNumUpdate");
                if (applyNum.isEmpty() && applyNumUpdate.isEmpty()) {
                    LogHelper.e("---取出的证书1-->>", "5");
                    result.setResultCode("1");
                    result.setResultDesc("调用业务查询");
                    netResult.getSuccessResult(result);
                } else {
                    LogHelper.e("---取出的证书1-->>", "6");
                    result.setResultCode("1");
                    result.setResultDesc("证书审核中");
                    netResult.getFailResult(result);
                }
            } else {
                LogHelper.e("---取出的证书1-->>", "7");
                result.setResultCode("-4");
                result.setResultDesc("系统异常(查看证书状态失败)");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:" + appId + ";businessUserId:" + containerId, "", "证书查询--系统异常(查看证书状态失败)");
            }
        }
    }

    @Override
    public void getCertByIDSignature(final String appId, String businessUserID, final NetResult netResult) {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);

        LogHelper.e("-------签名获取证书入参--1-->>", appId);
        LogHelper.e("-------签名获取证书入参--2-->>", businessUserID);
        String signCert = sdkImpl.getCert(appId, 0, businessUserID);
        String FLAG = securePreOperate.getCertFlag(businessUserID + "CertFlag");
        if (signCert != null && !"".equals(signCert)){
            if ("1001".equals(FLAG)) {
                operateFlag = "";
            } else if ("1002".equals(FLAG)) {
                String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                if (applyNumUpdate != null && !applyNumUpdate.trim().equals("")) {
                    operateFlag = "update";
                } else {
                    operateFlag = "";
                }
            }
            result.setResultCode("1");
            result.setResultDesc("调用业务查询");
            result.setOperateFlag(operateFlag);
            netResult.getSuccessResult(result);
        } else {
            if ("1001".equals(FLAG)) {
                result.setResultCode("-6");
                result.setResultDesc("证书不存在");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:" + appId + ";businessUserId:" + businessUserID, "", "证书查询--证书不存在");
            } else if ("1002".equals(FLAG)) {
                String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                if (applyNum != null && !applyNum.trim().equals("")) {
                    operateFlag = "apply";
                    result.setResultCode("1");
                    result.setResultDesc("调用业务查询");
                    result.setOperateFlag(operateFlag);
                    netResult.getSuccessResult(result);
                } else if (applyNumUpdate != null && !applyNumUpdate.trim().equals("")) {
                    operateFlag = "update";
                    result.setResultCode("1");
                    result.setResultDesc("调用业务查询");
                    result.setOperateFlag(operateFlag);
                    netResult.getSuccessResult(result);
                } else {
                    result.setResultCode("-6");
                    result.setResultDesc("证书不存在");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:" + appId + ";businessUserId:" + businessUserID, "", "证书查询--证书不存在");
                }
            } else {
                result.setResultCode("-6");
                result.setResultDesc("证书不存在");
                netResult.getFailResult(result);
            }
        }

    }

    @Override
    public void checkPlatCodeForAuth(String businessUserID, final NetResult netResult) {

        String businessUserId = securePreOperate.getBusinessUserId("businessUserID");
        LogHelper.e("-----证书已存在0--->>", businessUserId + "");

        LogHelper.e("-----证书已存在2--->>", sdkImpl + "-");
        if (businessUserId.length() != 0) {
            ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
            sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);

            LogHelper.e("-----证书已存在1--->>", signCert + "");

            if (signCert != null && !signCert.equals("") && !"outtime".equals(securePreOperate.getInfoOfCustomer(businessUserId + "OUTTIMECERT"))) {
                result.setResultCode("2");
                result.setResultDesc("证书已经存在");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserId, "", "平台账号检测--证书已经存在");
            } else {
                LogHelper.e("-----证书过期--->>", "");
                result.setResultCode("0");
                result.setResultDesc("走注册流程");
                netResult.getSuccessResult(result);
            }
        } else {
            LogHelper.e("-------->>", "开始注册");
            result.setResultCode("0");
            result.setResultDesc("走注册流程");
            netResult.getSuccessResult(result);
        }
    }

    @Override
    public void bussQueryForAuth(String businessCodes, final NetResult netResult) {

        JsonObject json = new JsonObject();

        json.addProperty("BusinessCode", businessCodes);

        InParamForRecordLog = json.toString();
        OkHttpUtils.post()
                .url(ConstantPartOfURL.base_url + "/services/busQuery.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(超时)");
                        netResult.getFailResult(result);
                        LogHelper.e("--异常-->", e + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogHelper.e("", "进入了busQuery");
                        byte[] base64Decode = Base64.decode(response, Base64.DEFAULT);

                        LogHelper.e("---业务资料结果-->>", new String(base64Decode) + "-->");
                        OutParamForRecordLog = new String(base64Decode);
                        try {
                            Gson gson = new Gson();
                            busQueryResultVo = gson.fromJson(new String(base64Decode), BusQueryResultVo.class);
                        } catch (Exception e) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(数据解析异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--回参数据解析异常");
                            e.printStackTrace();
                            return;
                        }
                        if (!"0000".equals(busQueryResultVo.getResultCode())) {
                            result.setResultCode("-4");
                            result.setResultDesc("用户状态异常(业务资料查询接口异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--用户状态异常(业务资料查询接口异常)");
                        } else {
                            if ("2".equals(busQueryResultVo.getBusStatus())) {
                                Variables.AlgFlag = busQueryResultVo.getAlgFlag();
                                Variables.CAFlag = busQueryResultVo.getCAFlag();
                                Variables.PubKeyType = busQueryResultVo.getPubKeyType();
                                result.setAlgFlag(busQueryResultVo.getAlgFlag());
                                result.setCAFlag(busQueryResultVo.getCAFlag());
                                result.setPubKeyType(busQueryResultVo.getPubKeyType());
                                result.setResultCode("0");
                                result.setResultDesc("跳转输入激活码界面");
                                netResult.getSuccessResult(result);
                            } else if ("1".equals(busQueryResultVo.getBusStatus())) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常(业务待发布)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--用户状态异常(业务待发布)");
                            } else if ("3".equals(busQueryResultVo.getBusStatus())) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常(业务停用)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--用户状态异常(业务停用)");
                            } else if ("4".equals(busQueryResultVo.getBusStatus())) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常(业务注销)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--用户状态异常(业务注销)");
                            }
                        }
                    }
                });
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

                    byte[] data1 = Base64.decode(publicKeyZJ,Base64.NO_CLOSE);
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
                    publickey1 = new String(Base64.encode(data5,Base64.NO_CLOSE));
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

	@Override
	public void applyCertByAuthForActivity(String BusinessCode, String businessUserID, String activationCode,
			final String pin, String AlgFlag, String PubKeyType,
			String realTimeFlag, final NetResult netResult) {
		handlerNetResult = netResult;
		final String sig;
		LogHelper.e("----1---->", Variables.appId + "");
		LogHelper.e("---2----->", "***");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", Variables.businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "-");
		LogHelper.e("---6----->", Variables.AlgFlag + "-");


		int algorithm = 0;
		if ("01".equals(Variables.AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(Variables.AlgFlag)) {
			algorithm = 103;
		}
		LogHelper.e("算法标识", algorithm + "");

		
		ResultVo resultVoGetCert = null;
		// 判断国密还是p10
		if ("cert_gb".equals(Variables.PubKeyType)) {
			LogHelper.e("国钥", "---");
			resultVoGetCert = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin,
					Variables.CipherEquipmentID, Variables.businessUserID);
		}else if("cert_p10".equals(Variables.PubKeyType)){
			LogHelper.e("p10", "----");
			resultVoGetCert = sdkImpl.generateCSR(Variables.appId, algorithm, pin, Variables.businessUserID,
					"countryName,CN;commonName,"+Variables.businessUserID, 1);
		}else{		
			LogHelper.e("裸公钥", "----");
			sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, Variables.PubKeyType,
					Variables.CipherEquipmentID, Variables.businessUserID);
		}
		

		if (resultVoGetCert.getResultCode() == 0) {
			String publicKey;
			if ("cert_p10".equals(Variables.PubKeyType)) {
				publicKey= resultVoGetCert.getCsr();
				LogHelper.e("------------P10  publicKey---》",publicKey );
			}else{
				String publicKeyZJ = resultVoGetCert.getPublicKey();
				if( Variables.CAFlag.equals("ZJCA00")||
					Variables.CAFlag.equals("AHCA00")){
					byte[] data=new byte[34+2];
					data[0]=0;
					data[1]=1;
					publicKeyZJ.length();
					for(int i=0;i<34;i++){
						data[i+2]=0;
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKeyZJ+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKeyZJ.length()+"");
					LogHelper.e("------------浙江 安徽  data.length---》",data.length+"");
					
					byte[] data1 = Base64.decode(publicKeyZJ, Base64.NO_CLOSE);
					byte[] pub1=new byte[32];
					System.arraycopy(data1, 0, pub1, 0, 32);
					byte[] data2=Util.byteMerger(data, pub1);
					
					LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》",data1.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");
					
					byte[] data3=new byte[32];
					for(int i=0;i<32;i++){
						data3[i]=0;
					}
					byte[] data4=Util.byteMerger(data2, data3);
					byte[] pub2=new byte[32];
					System.arraycopy(data1, 32, pub2, 0, 32);
					byte[] data6=Util.byteMerger(data4, pub2);
					
					LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");
					
					
					publicKey=new String(Base64.encode(data6, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else{				
					publicKey = resultVoGetCert.getPublicKey();				
				}
			}
			LogHelper.e("------------用户名---》",Variables.UserName);
			
			// AES对称密钥
			sig = EncryptionUtil.getAutoCreateAESKey();
			AgentSettingsUtil.setSigSM4(context, sig);

			// 拼凑原文
			LogHelper.e("------拼凑原文1---->>", activationCode + "");
			LogHelper.e("------拼凑原文-2--->>", Variables.BusinessCode + "");
			LogHelper.e("------拼凑原文3---->>", publicKey);
			LogHelper.e("------拼凑原文4---->>", Variables.platFormId);
			LogHelper.e("------拼凑原文5---->>", Variables.businessUserID);
			LogHelper.e("------拼凑原文6---->>", "***");

			String Source = activationCode + Variables.BusinessCode + publicKey
					+ Variables.platFormId + Variables.businessUserID + sig;
			LogHelper.e("-----原文----------->>", "***");
			// 签名
			String signatureByDev = sdkImpl.signatureByDev(Source);
			LogHelper.e("-----签名值----------->>", signatureByDev);

			// 拼凑json
			JsonObject json = new JsonObject();
			json.addProperty("ActiveCode", activationCode);
			json.addProperty("BusiCode", Variables.BusinessCode);
			if ("cert_p10".equals(Variables.PubKeyType)) {
				json.addProperty("P10", publicKey);
			}else{
				json.addProperty("PublicKey", publicKey);
			}
			json.addProperty("PlatformId", Variables.platFormId);
			json.addProperty("ContainerId", Variables.businessUserID);
			json.addProperty("Sm4Key", sig);
			json.addProperty("Signature", signatureByDev);
			
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----json-->>", "***");

			// 对申请证书消息对称加密
			String secTxt = sdkImpl.encrypt(json.toString());

			if ("cert_p10".equals(Variables.PubKeyType)) {
				url = "/services/userCertP10Apply.action";				
			}else{
				url = "/services/userCertApply.action";
			}
			InParamForRecordLog=json.toString();
			LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url
					+ url);
			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url + url)
					.addParams("inputJson", secTxt)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							result.setResultCode("-4");
			            	result.setResultDesc("系统异常（网络异常）");
			            	netResult.getFailResult(result);
			            	LogHelper.e("--异常-->", e+"");
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e+"", "系统网路异常");
						
						}

						@Override
						public void onResponse(String response, int id) {
							LogHelper.e("--结果-->", response);
							byte[] byteApplyInfo = null;// byteApplyInfo中包含证书

							try {
								byteApplyInfo = Base64.decode(response, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode("-4");
			                	result.setResultDesc("系统异常（json）");
			                	netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e+"", "授权码申请证书回参base64解码异常");
								return;
							}
							LogHelper.d(
									"---申请证书结果-->>",
									new String(byteApplyInfo)
											+ "-->");
							
							// 解密
							SymEncryptandDecrypt instence = SymEncryptandDecrypt
									.getIntence(context);
							SymResultVo decrypt = instence.decrypt(
									Variables.businessUserID,
									Variables.BusinessCode,
									202, 111,
									new byte[16], sig.getBytes(),
									byteApplyInfo);
							LogHelper.e("-----解密结果-----",
									decrypt.getResultCode() + "-----"
											+ decrypt.getDecData());

							OutParamForRecordLog = new String(decrypt.getDecData());

							if ("0".equals(decrypt.getResultCode())) {
								LogHelper.e("--解密原文-->",
										new String(decrypt.getDecData()));

							 Gson gson = new Gson();
							 ApplyCertResult applyCertResult = gson.fromJson(new
							 String(decrypt.getDecData()),ApplyCertResult.class);
							 String resultCode = applyCertResult.getResultCode();
							 String resultDesc = applyCertResult.getResultDesc();

							LogHelper.e("-----resultCode-->>", resultCode
									+ "");
							LogHelper.e("-----resultCode-->>", resultDesc
									+ "");
							
							if ("0000".equals(resultCode)) {					
								//验证渠道服务器返回信息的签名
							if (ResponseSignatureCheck.checkSignature(url, new String(decrypt.getDecData()), context))
							{
								LogHelper.e("-----Flag-->>", Variables.FLAG);
								
								 // 用户id
								 String UserId=applyCertResult.getUserId();
								 LogHelper.e("-----UserId-->>", UserId);
								 // 用户id存储到本地
								 securePreOperate.setUserId(Variables.businessUserID+"UserId", UserId);
								 // 标记证书状态
								 securePreOperate.setCertFlag(Variables.businessUserID+"CertFlag", "1001");
								 SignCert = applyCertResult.getSignCert();
								 LogHelper.e("---返回的证书-->>", SignCert+"...");
	
								 EncrptCert = applyCertResult.getEncrptCert();
								 EncrptKey = applyCertResult.getEncrptKey();
								 Alg=applyCertResult.getAlg();
								 EncKeyType=applyCertResult.getEncKeyType();
								 CertId=applyCertResult.getCertId();
								 Variables.EncrptCert=EncrptCert;
								 Variables.SignCert=SignCert;
								 Variables.CertId=CertId;
								 Variables.PfxCertPin=PfxCertPin;

								 LogHelper.e("---返回的证书-对称算法->>", Alg+"");
								 LogHelper.e("---返回的证书-加密秘钥->>",EncrptKey+"");
								 LogHelper.e("---返回的证书-加密证书->>",EncrptCert+"");
								 LogHelper.e("---返回的证书-秘钥体结构类型->>",EncKeyType+"");
								 
								 PfxCertPin = applyCertResult.getPfxCertPin();
								 if("01".equals(Variables.AlgFlag)){
									 flag = 101;
								 }else if("02".equals(Variables.AlgFlag)){
									 flag = 103;
								 }
								
								 LogHelper.e("---AlgFlag-->>", flag+"");
								 if("alg_des".equals(Alg)){
									 alg=203;
								 }else if("alg_3des".equals(Alg)){
									 alg=204;
								 }else if("alg_aes".equals(Alg)){
									 alg=201;
								 }else if("alg_sm1".equals(Alg)){
									 alg=206;
								 }else if("alg_sm4".equals(Alg)){
									 alg=202;
								 }
								 LogHelper.e("---alg-->>", alg+"");
								 LogHelper.e("---调用德安入参1-->>", Variables.appId+"");
								 LogHelper.e("---调用德安入参2-->>", flag+"");
								 LogHelper.e("---调用德安入参3-->>", Variables.CipherEquipmentID+"");
								 LogHelper.e("---调用德安入参4-->>", Variables.businessUserID+"");
								 LogHelper.e("---调用德安入参5-->>", "***");
								 LogHelper.e("---调用德安入参6-->>", SignCert+"");
								 LogHelper.e("---调用德安入参7-->>", EncrptCert+"");
								 LogHelper.e("---调用德安入参8-->>", EncrptKey+"");
								 LogHelper.e("---调用德安入参9-->>", alg+"");
								
								 // 山东
								 if(Variables.CAFlag.equals("SDCA00")){
									 LogHelper.e("---山东导入结果-->>", "....");
									 new Thread(new Runnable() {
											@Override
											public void run() {
												int resultCodeForShanDong = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId,
														flag, Variables.CipherEquipmentID, Variables.businessUserID,
														pin, SignCert, EncrptCert, EncrptKey, alg);
												LogHelper.e("--导入结果--->>", resultCodeForShanDong+"");
												
												// 签名证书
												String strSignCert = sdkImpl.getCert(Variables.appId,
														0, Variables.businessUserID);
												LogHelper.e("---实时取出的证书-->>", strSignCert+"....");
												// 加密证书
												EncrptCert = sdkImpl.getCert(
														Variables.appId, 1,
														Variables.businessUserID);
												LogHelper.e("---实时取出的证书-->>", EncrptCert+"....");

												Message msg = Message.obtain();
												if (resultCodeForShanDong == 0) {
													securePreOperate.setBusinessUserId("businessUserID",
															Variables.businessUserID);
													msg.what = 0;
												} else {
													msg.what = 1001;
												}
												msg.obj = context;
												applyCerthandlerByAuth.sendMessage(msg);
											}
										}).start();
								 }else{
									//贵州
									 new Thread(new Runnable() {
											@Override
											public void run() {
												int resultCodeForGuiZhou = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId,
														flag, Variables.CipherEquipmentID, Variables.businessUserID,
														pin, SignCert, EncrptCert, EncrptKey, alg);
												LogHelper.e("---贵州导入证书结果-->>", resultCodeForGuiZhou+"....");
												
												signCert = sdkImpl.getCert(Variables.appId,
														0, Variables.businessUserID);
												LogHelper.e("---实时取出的证书-->>", signCert+"....");
												
												Message msg = Message.obtain();
												if (resultCodeForGuiZhou == 0) {
													securePreOperate.setBusinessUserId("businessUserID",
															Variables.businessUserID);
													msg.what = 0;
												} else {
													msg.what = 1001;
												}
												msg.obj = context;
												applyCerthandlerByAuth.sendMessage(msg);
											}
										}).start();
								 }
								}
								else
								{
									result.setResultCode("-4");
					            	result.setResultDesc("系统异常(验签失败)");
					            	netResult.getFailResult(result);
					            	recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "系统异常(验签失败)");
								}
							} else {
								LogHelper.e("-----resultCode-->>", resultDesc+"？？？？？？？？为啥？？？？？？？？？？？");
								result.setResultCode("-4");
				            	result.setResultDesc("系统异常(申请证书1)");
				            	netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "系统异常(" + resultDesc + ")");
							}
							} else {
								result.setResultCode("-4");
				            	result.setResultDesc("系统异常(申请证书2)");
				            	netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "系统异常(解密失败)");
							}
						}
					});
		} else if (-3 == resultVoGetCert.getResultCode()) {
			result.setResultCode("-4");
        	result.setResultDesc("系统异常(申请证书3)");
        	netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", "", "系统异常(生成密钥对出错，结果码--" + resultVoGetCert.getResultCode() + ")");
		}else{
			result.setResultCode("-4");
        	result.setResultDesc("系统异常(申请证书4)");
        	netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", "", "系统异常(生成密钥对出错，结果码--" + resultVoGetCert.getResultCode() + ")");
		}
}

	/**
	 * Builds a signed, encrypted user-operation log record and posts it to the remote service.
	 */
	public static void recordUserLog(String businessCode,String businessUserID,String UserOperation, String OperationResult, String Remark, String InParamter, String OutParamter, String FailReason) {
		try {
			LogHelper.e("====0===>>","上传日志算法"+ Variables.algorithm);
			String platFormId;//平台编号
			if(!"".equals(Variables.algorithm)){
				LogHelper.e("====1===>>","上传日志算法"+businessUserID+ Variables.algorithm+"EquipmentID");
				String equipmentID = securePreOperate.getPlatCode(businessUserID + Variables.algorithm+"EquipmentID");
				LogHelper.e("====2===>>","上传日志算法"+(equipmentID));
				platFormId = securePreOperate.getPlatCode(equipmentID + businessUserID+"PlatformId");
				LogHelper.e("====3===>>","上传日志算法"+(platFormId));
			}else {
				platFormId = securePreOperate.getPlatCode(businessUserID+"platFormId");
			}
			/** 加密依赖AgentSettingsUtil 类的setSigSM4 方法，设值 */
			String sig = EncryptionUtil.getAutoCreateAESKey();//生成接口请求参数加密的随机秘钥key
			AgentSettingsUtil.setSigSM4(context, sig);
			JsonObject json = new JsonObject();
			String input = "";//被签验参数
			if(!FailReason.isEmpty()) {
				input += Base64.encodeToString(FailReason.getBytes(), Base64.NO_WRAP);//失败原因
				json.addProperty("FailReason",Base64.encodeToString(FailReason.getBytes(), Base64.NO_WRAP));//失败原因
			}
			input += Base64.encodeToString(InParamter.getBytes(), Base64.NO_WRAP)+OperationResult+Base64.encodeToString(OutParamter.getBytes(), Base64.NO_WRAP);//被签验参数
			json.addProperty("InParamter",Base64.encodeToString(InParamter.getBytes(), Base64.NO_WRAP));//输入参数
			json.addProperty("OperationResult",OperationResult);//操作结果
			json.addProperty("OutParamter",Base64.encodeToString(OutParamter.getBytes(), Base64.NO_WRAP));//输出参数
			if(!platFormId.isEmpty()) {
				input += platFormId;//平台编号
				json.addProperty("PlatformId",platFormId);//平台编号
			}
			if(!Remark.isEmpty()) {
				input += Base64.encodeToString(Remark.getBytes(), Base64.NO_WRAP);//备注信息
				json.addProperty("Remark",Base64.encodeToString(Remark.getBytes(), Base64.NO_WRAP));//备注信息
			}
			input += UserOperation ;//用户操作
			json.addProperty("UserOperation",UserOperation);//用户操作
			sdkImpl = ServiceFactoryImpl.getInstance(context).getSecuritySDKService(ConstantPartOfURL.sdk_switch);
			LogHelper.e("-----同步日志对象----------->>",  "---" + sdkImpl);
			LogHelper.e("-----同步日志原文----------->>",  input);
			String sigValues = sdkImpl.signatureByDev(input);//签名值
			LogHelper.e("-----同步日志签名值----------->>",  sigValues);
			json.addProperty("Signature",sigValues);//签名值
			LogHelper.e("-----json-->>",  ""+json);
			//JSON串加密
			String secTxt = sdkImpl.encrypt(json.toString());
			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url + "/services/recordUserLog.action")
					.addParams("inputJson", secTxt)
					.build()
					.execute(new StringCallback() {
								 @Override
								 public void onError(Call call, Exception e, int id) {
									 LogHelper.e("------用户日志记录接口调用异常--->>", e.toString());
								 }

								 @Override
								 public void onResponse(String str, int id) {
									 LogHelper.e("------用户日志记录接口调用结果--->>", str );
								 }
							 }
					);
		} catch (Exception e) {
			LogHelper.e("---用户日志记录接口调用异常--->>", e.toString());
		}
	}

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

            if (Unit != null && !Unit.isEmpty()) {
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

	@Override
	public void securityPolicySyn(String CipherEquipmentID, final NetResult result){
		JsonObject json=new JsonObject();
		if(CipherEquipmentID!=null&&!CipherEquipmentID.equals("")){
			json.addProperty("CipherEquipmentID", CipherEquipmentID);
		}
		String IMEI="";
		String AndroidVersion="";
		String Manufacturers="";
		String PhonModels="";
		try{
			SystemInfoUtil mSysInfo=new SystemInfoUtil(context);
			PhonModels=mSysInfo.PhonModels();
			AndroidVersion=mSysInfo.AndroidVersion();
			Manufacturers=mSysInfo.Manufactures();
			IMEI=mSysInfo.getIMEI();
		}catch(Exception e){
			LogHelper.e("---信息同步接口--获取系统信息出错-->>","--"+e.toString());
		}
		json.addProperty("SerialNumber",IMEI);
		json.addProperty("Manufacturers",Manufacturers);
		json.addProperty("Phonmodels",PhonModels);
		json.addProperty("Osversion",AndroidVersion);
		json.addProperty("BusinessCode", Variables.BusinessCode);
		LogHelper.e("---信息同步接口--入参-->>","---"+json.toString());
		InParamForRecordLog = json.toString();
		
		OkHttpUtils.post().url(ConstantPartOfURL.base_url+"/services/securityPolicySyn.action").addParams("inputJson",new String(Base64.encode(json.toString().getBytes(), 2))).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ExternalITFServiceNormalImpl.result.setResultCode("-4");
    			ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(网络超时)");
    			result.getFailResult(ExternalITFServiceNormalImpl.result);
    			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "系统异常(网络超时)");
			}

			@Override
			public void onResponse(String result1, int id) {
				LogHelper.e("--结果-->", result1);
				byte[] payLoad;
				try {
					payLoad = Base64.decode(result1, Base64.DEFAULT);
				} catch (Exception e) {
					ExternalITFServiceNormalImpl.result.setResultCode("-4");
	    			ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(json异常)");
	    			result.getFailResult(ExternalITFServiceNormalImpl.result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, result1, "系统异常(json异常)");
					return;
				}
				LogHelper.e("---信息同步回参-->>",new String(payLoad)+"-->");
				
				OutParamForRecordLog = new String(payLoad);
				Gson gson = new Gson();
				ExternalITFServiceNormalImpl.result = gson.fromJson(new String(payLoad), NetResultVo.class);
				String ResultCode=ExternalITFServiceNormalImpl.result.getResultCode();
				String ResultDesc=ExternalITFServiceNormalImpl.result.getResultDesc();
				if("0000".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode("0");
					ExternalITFServiceNormalImpl.result.setResultDesc(ResultDesc);
					result.getSuccessResult(ExternalITFServiceNormalImpl.result);
				}else if("1001".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode("-3");
					ExternalITFServiceNormalImpl.result.setResultDesc("参数异常");
					result.getFailResult(ExternalITFServiceNormalImpl.result);
    				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数异常");
				}else if("4001".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode("-4");
					ExternalITFServiceNormalImpl.result.setResultDesc(ResultDesc);
					result.getFailResult(ExternalITFServiceNormalImpl.result);
    				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述："+ResultDesc);
				}else if("4002".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode("2");
					ExternalITFServiceNormalImpl.result.setResultDesc(ResultDesc);
					result.getFailResult(ExternalITFServiceNormalImpl.result);
    				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述："+ResultDesc);
				}else if("4003".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode("5");
					ExternalITFServiceNormalImpl.result.setResultDesc(ResultDesc);
					result.getFailResult(ExternalITFServiceNormalImpl.result);
    				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述："+ResultDesc);
				}else if("4004".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode("3");
					ExternalITFServiceNormalImpl.result.setResultDesc(ResultDesc);
					result.getFailResult(ExternalITFServiceNormalImpl.result);
    				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述："+ResultDesc);
				}else if("4005".equals(ResultCode)){
					// clear the stored platform id of this user
					securePreOperate.setPlatCode(Variables.businessUserID+"platFormId", "");
					ExternalITFServiceNormalImpl.result.setResultCode("4");
					ExternalITFServiceNormalImpl.result.setResultDesc(ResultDesc);
					result.getFailResult(ExternalITFServiceNormalImpl.result);
    				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述："+ResultDesc);
				}else if("4006".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode("5");
					ExternalITFServiceNormalImpl.result.setResultDesc(ResultDesc);
					result.getFailResult(ExternalITFServiceNormalImpl.result);
    				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述："+ResultDesc);
				}else{
					ExternalITFServiceNormalImpl.result.setResultCode("-4");
					ExternalITFServiceNormalImpl.result.setResultDesc("信息同步接口调用异常("+ResultDesc+")");
					result.getFailResult(ExternalITFServiceNormalImpl.result);
    				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口调用异常("+ResultDesc+")");
				}
			}
		});
	}
	
	@Override
	public void initSDKLocalForDT(NetResult result) {
		handlerNetResult = result;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
		if(Variables.CipherEquipmentID != null && !Variables.CipherEquipmentID.equals("") && !"null".equals(Variables.CipherEquipmentID) ){
			ExternalITFServiceNormalImpl.result.setResultCode("0");
			ExternalITFServiceNormalImpl.result.setResultDesc("初始化成功");
			result.getSuccessResult(ExternalITFServiceNormalImpl.result);
		}else{
			ResultVo resultVo = sdkImpl.initSDKLocal(Variables.appId,Variables.sim,Variables.serviceUrl+"/scsinc/services/scs.action",6000);
			LogHelper.d("-----大唐初始化---->>", "----------安全服务初始化结果-" + "-------->>"+ resultVo.getResultCode());
			if(resultVo.getResultCode() == 0){
				ExternalITFServiceNormalImpl.result.setResultCode("0");
				ExternalITFServiceNormalImpl.result.setResultDesc("初始化成功");
				soVersion = resultVo.getSoVersion();
				Variables.CipherEquipmentID = ExternalITFServiceNormalImpl.result.getContainerId();
				result.getSuccessResult(ExternalITFServiceNormalImpl.result);
			}else if(resultVo.getResultCode() == -24){
				ExternalITFServiceNormalImpl.result.setResultCode("-4");
				ExternalITFServiceNormalImpl.result.setResultDesc("系统初始化异常");
				result.getFailResult(ExternalITFServiceNormalImpl.result);
			}else{
				ExternalITFServiceNormalImpl.result.setResultCode("-4");
				ExternalITFServiceNormalImpl.result.setResultDesc("系统初始化异常");
				result.getFailResult(ExternalITFServiceNormalImpl.result);
			}
		}
	}
	
	@Override
	public void eraseResultAsy(String CipherEquipmentID, final NetResult result) {
		
		JsonObject json=new JsonObject();
		json.addProperty("CipherEquipmentID", CipherEquipmentID);
		LogHelper.e("--擦除结果同步--CipherEquipmentID",CipherEquipmentID);
		InParamForRecordLog = json.toString();
		OkHttpUtils.post().url(ConstantPartOfURL.base_url+"/services/eraseResultSyn.action").addParams("inputJson",new String(Base64.encode(json.toString().getBytes(), 2))).build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogHelper.e("------擦除结果同步接口调用异常--->>",e.toString());
				ExternalITFServiceNormalImpl.result.setResultCode("-4");
				ExternalITFServiceNormalImpl.result.setResultDesc("擦除结果同步调用异常");
				result.getFailResult(ExternalITFServiceNormalImpl.result);
			}

			@Override
			public void onResponse(String result1, int id) {
				LogHelper.e("------擦除结果同步接口调用结果--->>",result1);
				ExternalITFServiceNormalImpl.result.setResultCode("0");
				ExternalITFServiceNormalImpl.result.setResultDesc("擦除结果同步调用成功"+result1);
				result.getSuccessResult(ExternalITFServiceNormalImpl.result);
			}
		});
	}
	
	//析取SM1
	@Override
	public void anaSM1DigEnv(String symKey, int algPattern, String publicKey,
			String cipherText, final NetResult result) {
		
		JsonObject json=new JsonObject();
		json.addProperty("SymKey", symKey);
		if(algPattern==0){
			if(AlgPattern!=null&&!"".equals(AlgPattern)){
				AlgPattern=AlgPattern.replace("_", "/");
			}else{
				AlgPattern="ECB/PKCS5Padding";
			}
		}else if(algPattern==111){
			AlgPattern="ECB/PKCS5Padding";
		}else if(algPattern==1110){
			AlgPattern="ECB/NOPADDING";
		}else if(algPattern==114){
			AlgPattern="CBC/PKCS5Padding";
		}else if(algPattern==1140){
			AlgPattern="CBC/NOPADDING";
		}else if(algPattern==112){
			AlgPattern="CFB/PKCS5Padding";
		}else if(algPattern==1120){
			AlgPattern="CFB/NOPADDING";
		}else if(algPattern==113){
			AlgPattern="OFB/PKCS5Padding";
		}else if(algPattern==1130){
			AlgPattern="OFB/NOPADDING";
		}
		json.addProperty("AlgPattern", AlgPattern);
		json.addProperty("PublicKey", publicKey);
		json.addProperty("Ciphertext", cipherText);
		LogHelper.e("---解析sm1数字信封--入参-->>",symKey+"--"+algPattern+"--"+publicKey+"--"+cipherText);
		InParamForRecordLog = json.toString();
		
		OkHttpUtils.post().url(ConstantPartOfURL.base_url+"/services/anaSM1DigEnv.action").addParams("inputJson",new String(Base64.encode(json.toString().getBytes(), 2))).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ExternalITFServiceNormalImpl.result.setResultCode("-4");
				ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(网络超时)");
				result.getFailResult(ExternalITFServiceNormalImpl.result);
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "系统异常(网络超时)");
			}

			@Override
			public void onResponse(String result1, int id) {
				LogHelper.e("--结果-->", result1);
				byte[] payLoad=null;
				try {
					payLoad = Base64.decode(result1, Base64.DEFAULT);
				} catch (Exception e) {
					ExternalITFServiceNormalImpl.result.setResultCode("-4");
					ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(json异常)");
					result.getFailResult(ExternalITFServiceNormalImpl.result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, result1, "系统异常(json异常)");
					return;
				}
				LogHelper.e("---解析SM1数字信封回参-->>",new String(payLoad)+"-->");
				
				OutParamForRecordLog = new String(payLoad);
				Gson gson = new Gson();
				ExternalITFServiceNormalImpl.result = gson.fromJson(new String(payLoad), NetResultVo.class);
				String ResultCode=ExternalITFServiceNormalImpl.result.getResultCode();
				String ResultDesc=ExternalITFServiceNormalImpl.result.getResultDesc();
				if("0000".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode	("0");
					ExternalITFServiceNormalImpl.result.setResultDesc(ResultDesc);
					ExternalITFServiceNormalImpl.result.setCipherText(ExternalITFServiceNormalImpl.result.getCipherText());
					result.getSuccessResult(ExternalITFServiceNormalImpl.result);
				}else if("1001".equals(ResultCode)){
					ExternalITFServiceNormalImpl.result.setResultCode("-3");
					ExternalITFServiceNormalImpl.result.setResultDesc("参数异常");
					result.getFailResult(ExternalITFServiceNormalImpl.result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数异常");
				}else{
					ExternalITFServiceNormalImpl.result.setResultCode("-4");
					ExternalITFServiceNormalImpl.result.setResultDesc("解析SM1数字信封接口调用异常("+ResultDesc+")");
					result.getFailResult(ExternalITFServiceNormalImpl.result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "解析SM1数字信封接口调用异常("+ResultDesc+")");
				}
			}
		});
		
	}

	/**初始化检测：上报设备信息，解密回参并按结果码回调*/
	@Override
	public void initinalCheckForDT(String businessUserID,String businessCode,final String equipmentID, String realTimeFlag, final ExternalITFServiceNormalImpl.NetResult netResult){
		JsonObject json = new JsonObject();

		LogHelper.e("----->>>", "开始网络初始化");
		String sm4Key = EncryptionUtil.getAutoCreateAESKey();

		String cipherEquipmentID = securePreOperate.getCertFlag("CipherEquipmentID");


		json.addProperty("SdkCode",
				ConstantPartOfURL.sdk_code);

		json.addProperty("SdkVersion",
				ConstantPartOfURL.sdk_version);

		// 已有设备标识时带上本地保存的PlatformId和用户标识
		if(equipmentID!=null && !"".equals(equipmentID)){
			String platFormId = securePreOperate.getPlatCode(equipmentID+businessUserID+"PlatformId");
			json.addProperty("PlatformId", platFormId);
			String userCode = securePreOperate.getPlatCode(equipmentID+businessUserID+"UserID");
			if(userCode!=null && !"".equals(userCode)){
				json.addProperty("IdentityCode",userCode);
			}
		}

		if(cipherEquipmentID!=null && !"".equals(cipherEquipmentID)){
			json.addProperty("CipherEquipmentID", cipherEquipmentID);
		}

		String mPhonModels="";
		String mOSVersion="";
		String mManufacturers="";
		String imeiTp="";
		SystemInfoUtil mSysInfo;
		try {
			mSysInfo = new SystemInfoUtil(context);
			mPhonModels = mSysInfo.PhonModels();
			mOSVersion = mSysInfo.AndroidVersion();
			mManufacturers = mSysInfo.Manufactures();
			imeiTp = mSysInfo.getIMEI();
		} catch (Exception e1) {
			LogHelper.e("---信息同步接口--获取系统信息出错-->>","--"+e1.toString());
		}
		final String IMEI = imeiTp;
		json.addProperty("SerialNumber", IMEI);

		json.addProperty("Manufacturers",
				mManufacturers);

		json.addProperty("Phonmodels",
				mPhonModels);

		json.addProperty("Osversion",
				mOSVersion);


		json. addProperty("BusinessCode",businessCode);

		json. addProperty("SysFlag",ConstantPartOfURL.sysflag_code);

		json. addProperty("Sm4Key", sm4Key);


		InParamForRecordLog = json.toString();

		LogHelper.e("----海川四合一初始化json--->>", InParamForRecordLog+"---0");


		try {
			Response response = OkHttpUtils.post().
					url(ConstantPartOfURL.base_url+"/services/initialCheck.action").
					addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP))).
					build().
					execute();

			if(response.isSuccessful()){
				String responseStr = response.body().string();
				LogHelper.e("----海川四合一初始化response--->>", responseStr+"---0");
				byte[] base64 = Base64.decode(responseStr, Base64.DEFAULT);
				if(base64==null || "".equals(base64)){
					return;
				}
				LogHelper.e("---初始化接口回参--->>", new String(base64)+"-->");
				SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
				SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, businessCode, 202, 111, new byte[16],sm4Key.getBytes(), base64);
				LogHelper.e("-----解密结果-----",  symResultVo.getResultCode()+"-----"+symResultVo.getDecData());
				if("0".equals(symResultVo.getResultCode())){
					LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
					Gson gson = new Gson();
					result = gson.fromJson(new String(symResultVo.getDecData()), NetResultVo.class);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(new String(symResultVo.getDecData()));
						if(jsonObject.has("EntVo")&&jsonObject.get("EntVo")!=null){
							EntVo entVo;
							JSONObject entVoStr= (JSONObject) jsonObject.get("EntVo");
							try {
								entVo = gson.fromJson(URLDecoder.decode(entVoStr.toString(), "UTF-8"), EntVo.class);
								result.setEntInfoVo(entVo);
								LogHelper.e("----entvo------>>", entVo.toString());
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						if(jsonObject.has("UserVo")&&jsonObject.get("UserVo")!=null){
							UserVo userVo ;
							JSONObject userVoStr= (JSONObject) jsonObject.get("UserVo");
							userVo = gson.fromJson(URLDecoder.decode(userVoStr.toString()), UserVo.class);
							result.setUserInfoVo(userVo);
							LogHelper.e("----userVo------>>", userVo.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					OutParamForRecordLog = new String(symResultVo.getDecData());
					String resultCode = result.getResultCode();
					String resultDesc = result.getResultDesc();
					if("0000".equals(resultCode)){
						if(ResponseSignatureCheck.checkSignatureForInitCheck("/services/initialCheck.action", new String(symResultVo.getDecData()), context)){
							netResult.getSuccessResult(result);
							Variables.CipherEquipmentID = result.getCipherEquipmentID();
							securePreOperate.setCertFlag("CipherEquipmentID", result.getCipherEquipmentID());
							CipherEquipmentID = result.getCipherEquipmentID();

							Variables.UserAudit = result.getUserAudit();

							byte[] cipherEquipmentIdByte =CipherEquipmentID.getBytes();
							LogHelper.e("cipherEquipmentIdByte",cipherEquipmentIdByte+"");
							// 用由序列号派生的密钥加密密码设备ID后保存
							String key = getSysmKey(IMEI);
							LogHelper.e("key",(key != null ? "set" : "null")+"1111");
							symResultVo = symEncryptandDecrypt.encrypt(businessUserID, businessCode,201,111,new byte[16], key.getBytes(), cipherEquipmentIdByte);
							String resultcode =symResultVo.getResultCode();
							LogHelper.e("----加密软密码设备ID--->>resultcode",resultcode+"1111");
							byte[] cipherEquipmentIdSM4 =symResultVo.getEncData();
							LogHelper.e("----加密软密码设备ID--->>cipherEquipmentIdSM4",cipherEquipmentIdSM4+"1111");
							LogHelper.e("cipherEquipmentIdSM4",new String(cipherEquipmentIdSM4)+"1111");
							String ciperId = Base64.encodeToString(cipherEquipmentIdSM4,Base64Type);
							LogHelper.e("----加密软密码设备ID--->>ciperId",ciperId+"1111");
							AgentSettingsUtil.setCiperDeviceIdSM4(context,ciperId);
							String result =AgentSettingsUtil.getCiperDeviceIdSM4(context);
							LogHelper.e("----取出软密码涉笔ID一--->>",result+"---取出的结果--");
						}else{
							result.setResultCode("-4");
							result.setResultDesc("系统异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");
						}
					}else if("1001".equals(resultCode)){
						result.setResultCode("-3");
						result.setResultDesc("请求参数异常");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");
					}else if("1015".equals(resultCode)){
						result.setResultDesc("系统异常(安全服务不可用)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						Toast.makeText(context,"安全服务不可用！",Toast.LENGTH_SHORT).show();
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), OutParamForRecordLog, "系统异常(安全服务不可用)");
					}else if("2001".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc("系统异常(用户不存在)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), OutParamForRecordLog, "海川-初始化（用户不存在）");
					}else if("2003".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc("系统异常(平台账号不存在)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化（平台账号不存在）");
					}else if("2004".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc("系统异常(用户状态异常)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化（用户状态异常）");
					}else if("2005".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc("系统异常(平台账号状态异常)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化（平台账号状态异常）");
					}else if("2006".equals(resultCode)){
						result.setResultDesc("系统异常(业务不存在)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(业务不存在)");
					}else if("2007".equals(resultCode)){
						result.setResultDesc("系统异常(业务状态异常)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(业务状态异常)");
					}else if("2008".equals(resultCode)){
						result.setResultDesc("系统异常(用户在黑名单中)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(用户在黑名单中)");
					}else if("2009".equals(resultCode)){
						result.setResultDesc("系统异常(业务客户端不存在)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(业务客户端不存在)");
					}else if("2010".equals(resultCode)){
						result.setResultDesc("系统异常(业务客户端状态异常)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(业务客户端状态异常)");
					}else if("2014".equals(resultCode)){
						result.setResultDesc("系统异常(客户端版本信息不存在)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(客户端版本信息不存在)");
					}else if("2015".equals(resultCode)){
						result.setResultDesc("系统异常(客户端状态异常)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(客户端状态异常)");
					}else if("2027".equals(resultCode)){
						result.setResultDesc("用户状态异常(用户已停用)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(用户已停用)");
					}else if("2028".equals(resultCode)){
						result.setResultDesc("用户状态异常(用户已注销)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),OutParamForRecordLog,"海川-初始化(用户已注销)");
					}else if("4001".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc(resultDesc);
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"海川-初始化("+resultDesc+")");
					}else if("4002".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc(resultDesc);
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"海川-初始化(："+resultDesc+")");
					}else if("4003".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc(resultDesc);
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"海川-初始化("+resultDesc+")");
					}else if("4004".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc(resultDesc);
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"海川-初始化("+resultDesc+")");
					}else if("4005".equals(resultCode)){
						// 密码设备已被擦除：清理本地平台信息和设备
						result.setResultCode("-4");
						result.setResultDesc("密码设备ID已擦除");
						netResult.getFailResult(result);
						clearPlatformInfo(businessUserID,equipmentID);
						sdkImpl.clearDevice(Variables.appId,cipherEquipmentID);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"海川-初始化("+resultDesc+")");
					}else if("4006".equals(resultCode)){
						result.setResultCode("-4");
						result.setResultDesc(resultDesc);
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"海川-初始化("+resultDesc+")");
					}else if("7777".equals(resultCode)){
						result.setResultCode("-24");
						result.setResultDesc("系统内部网络异常");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),responseStr,"海川-系统内部网络异常");
					}else{
						result.setResultCode("-4");
						result.setResultDesc("系统异常(初始化)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),responseStr,"海川-系统异常(初始化" + resultDesc + ")");
					}
				}else{
					LogHelper.e("------返回结果解密出错-----", "-4");
					result = new NetResultVo();
					result.setResultDesc("系统异常(初始化)");
					result.setResultCode("-4");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,new String(symResultVo.getDecData()),"海川-系统异常（初始化）");
				}
			} else {
				result = new NetResultVo();
				result.setResultDesc("系统异常(初始化)");
				result.setResultCode("-4");
				netResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "海川-初始化(系统异常)", "海川-初始化(系统异常)");
			}
		}catch(Exception e){
			e.printStackTrace();
			result = new NetResultVo();
			result.setResultDesc("系统异常(初始化)");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,"海川-初始化(catch异常)","海川-初始化(catch异常)");
		}
	}

	/* 申请证书并导入设备
	 *
	 */
	@Override
	public void applyCertForDT(final User user, final String businessCode,
			final String businessUserID, final String platformId,
			final String PubKeyType, final String AlgFlag, final String pin,
			String realTimeFlag, final String CAFlag, final NetResult netResult)
{
		handlerNetResult = netResult;
		ResultVo resultVo;

		final String organizationName = user.getUserOrg();// 单位名称
		final String countryName = user.getCountryName();// 国家名
		final String userEmail = user.getEmail();
		final String unitname = user.getUnitName();
		final String province = user.getProvince(); // 省
		final String city = user.getCity();// 城市
		final String cardType = user.getCardType();// 身份证类型
		final String cardNum = user.getCardNum();// 身份证号
		final String userMobile = user.getMobilePhone();//手机号
		final String userName = user.getUserName();//用户名
		final String gender = user.getGender();//性别
		final String zip = user.getPostalCode();//邮编
		final String address = user.getAddress();//地址

		int algorithm = 0;
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		LogHelper.e("算法标识", algorithm+"");
		LogHelper.e("PubKeyType",PubKeyType);
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥","");
			LogHelper.e("------sdkImpl---", "00" + sdkImpl);
			LogHelper.e("------sdkImpl---", "00" + algorithm);
			LogHelper.e("------sdkImpl---", "00" + "***");
			LogHelper.e("------sdkImpl---", "00" + Variables.CipherEquipmentID);
			LogHelper.e("------sdkImpl---", "00" + businessUserID);
				resultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm,
						pin, Variables.CipherEquipmentID,"");

		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10", "");
			String subject = "";
			if ("".equals(countryName) || countryName == null) {
				subject += "countryName," + "CN" + ";";
			} else {
				subject += "countryName," + countryName + ";";
			}
			if (!"".equals(province) && province!= null) {
				subject += "stateOrProvinceName," + province + ";";
			}
			if (!"".equals(city) && city!= null) {
				subject += "localityName," + city + ";";
			}
			if (!"".equals(organizationName) && organizationName!= null) {
				subject += "organizationName," + organizationName + ";";
			}
			if (!"".equals(unitname) && unitname!= null) {
				subject += "organizationalUnitName," + unitname + ";";
			}

			subject += "commonName," + URLDecoder.decode(userName);
			LogHelper.e("subject", subject);
			resultVo = sdkImpl.generateCSR(Variables.appId, algorithm, pin,
					"",subject,1);
		} else {// 裸公钥
			LogHelper.e("裸公钥", "111111");
			LogHelper.e("裸公钥入参1", "----"+ Variables.appId);
			LogHelper.e("裸公钥入参2", "----"+ algorithm);
			LogHelper.e("裸公钥入参3", "----"+ "***");
			LogHelper.e("裸公钥入参4", "----"+ PubKeyType);
			LogHelper.e("裸公钥入参5", "----"+ Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6", "----"+ businessUserID);
			resultVo = sdkImpl.generateKeyPair_non(Variables.appId, algorithm,
					pin, PubKeyType,Variables.CipherEquipmentID,"");
		}
		LogHelper.e("resultVo", resultVo.getResultCode()+"");
		LogHelper.e("resultVo", resultVo.getPublicKey()+"");
		if (resultVo.getResultCode() == 0) {
			containerId = resultVo.getContainerId();

			String publicKey;
			// 证书请求方式
			if ("cert_p10".equals(PubKeyType)) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------河南  publicKey---》",publicKey);
			}
			// 证书公钥形式
			else {
				String publicKeyZJ = resultVo.getPublicKey();
				LogHelper.e("------------Variables.CAFlag---》",Variables.CAFlag+"----");
				// 浙江、安徽、新疆ca特殊处理
				if(Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")||Variables.CAFlag.equals("XJCA00")){
					byte[] data = new byte[36];
					int num = 0;
					data[num++] = 0;
					data[num++] = 1;
					for(int i = 2;i < data.length;i++){
						data[i] = 0;
					}

					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKeyZJ+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKeyZJ.length()+"");
					LogHelper.e("------------浙江 安徽  data.length---》",data.length+"");

					// 重组公钥：36字节头 + 公钥前32字节 + 32字节零 + 公钥后32字节
					byte[] data1 = Base64.decode(publicKeyZJ,Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(data1,0,pub1,0,32);

					byte[] data2 = Util.byteMerger(data, pub1);
					LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》",data1.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");
					byte[] data3 = new byte[32];
					for(int i = 0;i<data3.length;i++){
						data3[i] = (byte) 0;
					}
					byte[] data4 = Util.byteMerger(data2, data3);
					byte[] pub2 = new byte[32];
					System.arraycopy(data1,32,pub2,0,32);
					byte[] data6 = Util.byteMerger(data4, pub2);

					LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");

					publicKey = new String(Base64.encode(data6,Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else {
					publicKey = resultVo.getPublicKey();
				}
			}
			LogHelper.e("------------用户名---》", businessUserID);


			// 生成随机SM4密钥
			String sig = EncryptionUtil.getAutoCreateAESKey();

			// 将要做签名的入参组装
			String obtainInParamStr = "";
			obtainInParamStr += businessCode;
			obtainInParamStr += URLEncoder.encode(cardNum);
			obtainInParamStr += cardType;

			if (!"".equals(city)&&city!= null) {
				obtainInParamStr += URLEncoder.encode(city);

				// 将businessUserID拼上平台号，即用户名+platFormID
				obtainInParamStr += businessUserID+securePreOperate.getPlatCode(businessUserID+"platFormId");
			}else {
				obtainInParamStr += resultVo.getContainerId();
				obtainInParamStr += platformId;
			}

			if (!"".equals(province)&&province!= null){
				obtainInParamStr += URLEncoder.encode(province);
			}

			obtainInParamStr += publicKey;
			if (!(null == userEmail) && !"".equals(userEmail)) {
				obtainInParamStr += userEmail;
			}

			if (!(null == userMobile) && !"".equals(userMobile)) {
				obtainInParamStr += userMobile;
			}

			try {
				obtainInParamStr += URLEncoder.encode(userName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (!"".equals(unitname)&&unitname!= null) {
				LogHelper.e("------------进入---》",unitname+".....");
				LogHelper.e("------------进入---》","1111");
				obtainInParamStr += URLEncoder.encode(unitname);
			}else {
				obtainInParamStr += "";
			}

			if (!"".equals(organizationName)&&organizationName!= null) {
				LogHelper.e("------------进入---》","2222");
				obtainInParamStr += URLEncoder.encode(organizationName);
			}else {
				obtainInParamStr += "";
			}

			if (!"".equals(gender)&&gender!= null){
				obtainInParamStr += gender;
			}else {
				obtainInParamStr += "";
			}

			if ("cert_p10".equals(PubKeyType)) {
				if (!"".equals(zip)&&zip!= null) {
					obtainInParamStr += zip;
				}else{
					obtainInParamStr += "";
				}
				if (!"".equals(address)&&address!= null){
					obtainInParamStr += URLEncoder.encode(address);
				}else {
					obtainInParamStr += "";
				}
				if (!"".equals(countryName)&&countryName!= null) {
					obtainInParamStr += URLEncoder.encode(countryName);
				}else {
					obtainInParamStr += "CN";
				}
			}else {
				if (!"".equals(countryName)&&countryName!= null) {
					obtainInParamStr += URLEncoder.encode(countryName);
				}else {
					obtainInParamStr += "CN";
				}
				if (!"".equals(zip)&&zip!= null) {
					obtainInParamStr += zip;
				}else{
					obtainInParamStr += "";
				}
				if (!"".equals(address)&&address!= null){
					obtainInParamStr += URLEncoder.encode(address);
				}else {
					obtainInParamStr += "";
				}

			}

			obtainInParamStr += businessUserID;

			if(user.getExtend1()!=null&&!"".equals(user.getExtend1())){
				obtainInParamStr += user.getExtend1();
			}
			if(user.getExtend2()!=null&&!"".equals(user.getExtend2())){
				obtainInParamStr += user.getExtend2();
			}
			if(user.getExtend3()!=null&&!"".equals(user.getExtend3())){
				obtainInParamStr += user.getExtend3();
			}
			if(user.getExtend4()!=null&&!"".equals(user.getExtend4())){
				obtainInParamStr += user.getExtend4();
			}
			if(user.getExtend5()!=null&&!"".equals(user.getExtend5())){
				obtainInParamStr += user.getExtend5();
			}

			obtainInParamStr += sig;
			LogHelper.e("-----原文----------->>",obtainInParamStr);
			// 调用设备签名方法
			String inParamStr = sdkImpl
					.signatureByDev(obtainInParamStr);
			LogHelper.e("-----签名值----------->>",inParamStr);
			JsonObject jo = new JsonObject();
			jo.addProperty("BusinessCode", businessCode);
			jo.addProperty("CertificateNum", URLEncoder.encode(cardNum));
			jo.addProperty("CertificateType", cardType);

			if (!(null == city) && !city.trim().equals("")) {
				jo.addProperty("City", URLEncoder.encode(city));
			}

			jo.addProperty("ContainerId", resultVo.getContainerId());
			jo.addProperty("PlatformId", platformId);


			if (!(null == province) && !province.trim().equals("")){
				jo.addProperty("Province",URLEncoder.encode(province));
			}

			if ("cert_p10".equals(PubKeyType)) {
				jo.addProperty("P10", publicKey);
			}else {
				jo.addProperty("PublicKey", publicKey);
			}
			if (!(null == userEmail) && !"".equals(userEmail)) {
				jo.addProperty("UserEmail", userEmail);
			}

			if (!(null == userMobile) && !"".equals(userMobile)) {
				jo.addProperty("UserMobile", userMobile);
			}

			jo.addProperty("UserName", URLEncoder.encode(userName));
			if (!"".equals(unitname)&&unitname!= null) {
				jo.addProperty("Unit",URLEncoder.encode(unitname));
			}

			if (!"".equals(organizationName)&&organizationName!= null) {
				jo.addProperty("Org",URLEncoder.encode(organizationName));
			}

			if (!"".equals(gender)&&gender!= null){
				jo.addProperty("Gender", gender);
			}

			if ("cert_p10".equals(PubKeyType)) {
				if (!"".equals(zip)&&zip!= null) {
					jo.addProperty("Zip", zip);
				}
				if (!"".equals(address)&&address!= null){
					jo.addProperty("Adress", URLEncoder.encode(address));
				}
				if (!"".equals(countryName)&&countryName!= null) {
					jo.addProperty("CountryName", countryName);
				}else {
					jo.addProperty("CountryName", "CN");
				}
			}else {
				if (!"".equals(countryName)&&countryName!= null) {
					jo.addProperty("CountryName", countryName);
				}else {
					jo.addProperty("CountryName", "CN");
				}
				if (!"".equals(zip)&&zip!= null) {
					jo.addProperty("Zip", zip);
				}
				if (!"".equals(address)&&address!= null){
					jo.addProperty("Adress", URLEncoder.encode(address));
				}
			}

			jo.addProperty("BusiUserCode", businessUserID);

			if(user.getExtend1()!=null&&!"".equals(user.getExtend1())){
				jo.addProperty("Extend"+1,user.getExtend1());
			}
			if(user.getExtend2()!=null&&!"".equals(user.getExtend2())){
				jo.addProperty("Extend"+2,user.getExtend2());
			}
			if(user.getExtend3()!=null&&!"".equals(user.getExtend3())){
				jo.addProperty("Extend"+3,user.getExtend3());
			}
			if(user.getExtend4()!=null&&!"".equals(user.getExtend4())){
				jo.addProperty("Extend"+4,user.getExtend4());
			}
			if(user.getExtend5()!=null&&!"".equals(user.getExtend5())){
				jo.addProperty("Extend"+5,user.getExtend5());
			}
			jo.addProperty("Sm4Key", sig);
			jo.addProperty("Signature", inParamStr);
			LogHelper.e("-----签名值-->>", inParamStr);

			LogHelper.e("-----证件类型-->>", cardType);
			LogHelper.e("-----用户名-->>", userName);
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----业务编码-->>", Variables.BusinessCode+"");
			LogHelper.e("-----证件号码-->>", cardNum+"");

			// 为消息安全特殊处理
			String secTxt = sdkImpl.encrypt(jo.toString());

			LogHelper.e("------请求json--->>>", jo.toString());

			// 判断p10请求方式
			if ("cert_p10".equals(PubKeyType)) {
				if ("1001".equals(realTimeFlag)) {
					// 在线申请证书
					url = "/services/certP10Apply.action";
				}
				else if ("1002".equals(realTimeFlag)) {
					// 离线申请证书
					url = "/services/certP10ApplyNonRealTime.action";
				}
			} else {
				if ("1001".equals(realTimeFlag)) {
					// 在线申请证书
					url = "/services/certApply.action";
				}
				else if ("1002".equals(realTimeFlag)) {
					// 离线申请证书
					url = "/services/certApplyNonRealTime.action";
				}
			}
			LogHelper.e("-----申请证书地址-->",ConstantPartOfURL.base_url + url);
			InParamForRecordLog = jo.toString();
			try {
				Response okResponse = OkHttpUtils
						.post()
						.url(ConstantPartOfURL.base_url + url)
						.addParams("inputJson", secTxt).build()
						.execute();
				if (okResponse.isSuccessful()) {// 判断返回是否成功

					String responseData = okResponse.body().string();
					LogHelper.e("--结果-->", responseData);
					String retTxt = responseData;
					byte[] decode = Base64.decode(retTxt, Base64.DEFAULT);
					LogHelper.e("---申请证书结果-->>", new String(decode)
							+ "-->");

					// 解密返回的json
					SymEncryptandDecrypt s = SymEncryptandDecrypt.getIntence(context);
					// 解密后的json

					SymResultVo symResultVo = s.decrypt(businessUserID, businessCode, 202, 111, new byte[16], sig.getBytes(), decode);

					LogHelper.e("-----解密结果-----", symResultVo.getResultCode()+"-----"+symResultVo.getDecData());

					// 返回密文解密正常
					if("0".equals(symResultVo.getResultCode())){
						LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));

						// 把返回的 json 解析成ApplyCertResult对象
						Gson gson = new Gson();
						ApplyCertResult applyCertResult = gson.fromJson(
								new String(symResultVo.getDecData()), ApplyCertResult.class);
						OutParamForRecordLog = new String(symResultVo.getDecData());
						String resultCodeStr = applyCertResult.getResultCode();

						applyCertResult.getResultDesc();

						// 成功
						if ("0000".equals(resultCodeStr)) {
							// 验签
							if(ResponseSignatureCheck.checkSignature(url, new String(symResultVo.getDecData()), context)){
								LogHelper.e("-----Flag-->>", realTimeFlag);

								String UserId = applyCertResult.getUserId();
								LogHelper.e("-----UserId-->>", UserId);

								// 在线申请证书，直接把证书保存进加密机中
								if ("1001".equals(realTimeFlag)) {
									// 签名证书
									SignCert = applyCertResult.getSignCert();

									LogHelper.e("---返回的证书-->>", SignCert + "...");
									// 加密证书结果
									EncrptCert = applyCertResult.getEncrptCert();
									// 加密密钥结果
									EncrptKey = applyCertResult.getEncrptKey();
									// 算法
									Alg = applyCertResult.getAlg();
									// 证书私钥解密密码
									PfxCertPin = applyCertResult.getPfxCertPin();
									// 加密密钥结构的类型
									EncKeyType = applyCertResult.getEncKeyType();
									// 证书ID
									certID = applyCertResult.getCertId();
									result.setCertID(certID);
									result.setSignCert(SignCert);
									result.setEncCert(EncrptCert);
									result.setPfxCertPin(PfxCertPin);
									result.setResultDesc("申请证书成功");

									result.setUserTag(UserId);
									result.setResultCode("0");
									result.setEquipmentID(applyCertResult.getEquipmentID());
									result.setContainerId(containerId);

									LogHelper.e("---PfxCertPin-->>",
											"***" + "....");
									LogHelper.e("---加密证书结果-->>",
											EncrptCert + "....");
									LogHelper.e("---加密密钥结果-->>",
											EncrptKey + "....");
									LogHelper.e("---ALg-->>", Alg + "....");
									LogHelper.e("---加密密钥结构体类型-->>",
											EncKeyType + "....");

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
									} else if("alg_sm1".equals(Alg)){
										alg = 206;//国密sm1
									} else if ("alg_sm4".equals(Alg)) {
										alg = 202;
									}
									LogHelper.e("---alg-->>", alg + "....");

									if ("encKey_ide".equals(EncKeyType)) {// 如果对称密钥加密证书结构体,解析密文和密钥数据

										// 换发判断，如果申请的是江西CA的加密证
										if (CAFlag.equals("JXCA00")) {
											// 调用返回值方法
											int a = sdkImpl.importCertInfo_JX(Variables.appId, flag,Variables.CipherEquipmentID ,
													businessUserID, pin, SignCert, EncrptCert,
													EncrptKey, alg);
											LogHelper.e("jx", a+"");

											String signCert_jx = sdkImpl.getCert(Variables.appId,0,containerId );
											LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");
											EncrptCert = sdkImpl.getCert(Variables.appId,1, containerId);
											LogHelper.e("---实时取出的证书-->>", EncrptCert + "...00.");

											Message msg = Message.obtain();
											if (a == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}
										} //换发逻辑 如果申请的是广东的加密证书 调用不同的方法
										else if(CAFlag.equals("GDCA00")){
											int a = sdkImpl.importCertInfo_GD(Variables.appId, flag,Variables.CipherEquipmentID ,
													businessUserID, pin, SignCert, EncrptCert,
													EncrptKey, alg);
											LogHelper.e("gd", a+"");
											String signCert_gd = sdkImpl.getCert(Variables.appId,0,containerId );
											LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd + "....");

											Message msg = Message.obtain();
											if (a == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}

										}  //换发逻辑 如果申请的是陕西的加密证书 在子线程中导入，结果通过handler返回
										else if(CAFlag.equals("SHAAN2")){
											new Thread(new Runnable() {
												@Override
												public void run() {
													int a = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag,Variables.CipherEquipmentID ,
															businessUserID, pin, SignCert, EncrptCert,
															EncrptKey, alg);
													LogHelper.e("gd", a+"");
													String signCert_gd = sdkImpl.getCert(Variables.appId,0,businessUserID );
													LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd + "....");

													Message msg = Message.obtain();
													if (a == 0) {// 返回成功标识
														SignCert = signCert_gd;
														EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID );
														msg.what = 1000;
													} else {// 返回出错标识
														msg.what = 1001;
													}
													handler.sendMessage(msg);
												}
											}).start();
											//换发逻辑  如果申请的是河北和新疆CA的加密证
										}else if(CAFlag.equals("HEBEI1")||CAFlag.equals("XJCA00")){
											// 调用返回值方法
											LogHelper.e("---进入河北ca导入-->>", "....");
											int a = sdkImpl.importCertInfo_HB(Variables.appId, flag,Variables.CipherEquipmentID ,
													containerId, pin, SignCert, EncrptCert,
													EncrptKey, alg);
											String signCert_hb = sdkImpl.getCert(Variables.appId,0,containerId );
											LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");

											Message msg = Message.obtain();
											if (a == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}

										}  //换发逻辑 安徽ca导入证书
										else if(Variables.CAFlag.equals("AHCA00")){
											LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
											LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
											LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID+ "....");
											LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID+ "....");
											LogHelper.e("---进入安徽ca导入pin-->>", "***"+ "....");
											LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert+ "....");
											LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert+ "....");
											LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey+ "....");
											LogHelper.e("---进入安徽ca导入alg-->>", alg+ "....");
											// 调用返回值方法
											int hb = sdkImpl.importCertInfo_AH(Variables.appId, flag,Variables.CipherEquipmentID ,
													Variables.businessUserID, pin, SignCert, EncrptCert,
													EncrptKey, alg);
											String signCert_hb = sdkImpl.getCert(Variables.appId,0,containerId );
											LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
											LogHelper.e("---实时取出的证书hb-->>", hb + "....");

											Message msg = Message.obtain();
											if (hb == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}

										}
										else {
										// 其他CA按山东方式导入
											 int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag,Variables.CipherEquipmentID ,
													businessUserID, pin, SignCert, EncrptCert,
													EncrptKey, alg);

											LogHelper.e("a", a+"");

											String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
											LogHelper.e("---实时取出的证书-->>", signCert + "....");

											EncrptCert = sdkImpl.getCert(Variables.appId,1,containerId );
											LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");

											Message msg = Message.obtain();
											if (a == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}
										}
									} //国密sm1
									else if(alg==206){

										LogHelper.e("---返回的证书-->>", SignCert + "...");
										LogHelper.e("---加密证书结果-->>", EncrptCert+ "....");
										LogHelper.e("---加密密钥结果-->>", EncrptKey+ "....");
										LogHelper.e("---ALg-->>", Alg + "....");
										LogHelper.e("---加密密钥结构体类型-->>", EncKeyType+ "....");
										// 调用返回值方法
										int b=sdkImpl.importCertInfo(Variables.appId, flag,Variables.CipherEquipmentID ,
												containerId, pin, SignCert, EncrptCert,
												EncrptKey, alg,EncKeyType,PfxCertPin);
										LogHelper.e("b", b+"");

										String signCert_sm1 = sdkImpl.getCert(Variables.appId,0,containerId );
										LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

										Message msg = Message.obtain();
										if (b == 0) {// 返回成功标识
											netResult.getSuccessResult(result);

											recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
													"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

										} else {// 返回出错标识
											result.setResultDesc("系统异常");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
													"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
										}
									} else {// 解析密钥数据，密文和密钥存放于EncrptKey 中
										LogHelper.e("导入入参PfxCertPin",
												"***" + "--");
										int b = sdkImpl.importCertInfo(Variables.appId, flag,Variables.CipherEquipmentID ,
												containerId, pin, SignCert, EncrptCert,
												EncrptKey, alg,EncKeyType,PfxCertPin);

										LogHelper.e("结果b", b+"");
										String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
										LogHelper.e("---实时取出的证书-10->>", signCert + "....");

										EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
										LogHelper.e("---实时取出的证书-20->>", EncrptCert + "....");

										LogHelper.e("---实时取出的证书-20->>", "流程名字" + Variables.processName);

										if (b == 0) {// 返回成功标识
											result.setContainerId(containerId);
											netResult.getSuccessResult(result);

											recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
													"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

										} else {// 返回出错标识
											result.setResultDesc("系统异常");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
													"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
										}
									}
								}
							}else{
								result.setResultDesc("系统异常（验签失败）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
										"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(回参验签失败)");
							}
						} else if ("2004".equals(resultCodeStr)) {
							result.setResultDesc("用户状态异常(申请证书)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
									"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(用户状态异常");
						} else if ("1015".equals(resultCodeStr)) {
							result.setResultDesc("系统异常（安全服务不可用）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
									"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(安全服务不可用)");
						} else if("7777".equals(resultCodeStr)){//后台错误码 7777
							result.setResultCode("-24");
							result.setResultDesc("系统内部网络异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
									"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(系统网络异常)");
						} else {
							result.setResultDesc("系统异常(申请证书)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
									"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(系统异常)");
						}
					} else {
						LogHelper.e("------返回结果解密出错-----","-4");
						result.setResultDesc("系统异常(申请证书)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
								"1","",InParamForRecordLog,responseData,"大唐-申请证书(回参解密出错)");
					}
				} else {// 网络请求失败
					result.setResultDesc("系统异常(申请证书)");
					result.setResultCode("-4");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
							"1","",InParamForRecordLog,okResponse.toString(),"大唐-申请证书(网络请求异常)");
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.setResultDesc("系统异常(申请证书)");
				result.setResultCode("-4");
				netResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
						"1","",InParamForRecordLog,"大唐-申请证书catch异常","大唐-申请证书(catch异常)");
			}

		} else {
			result.setResultCode("-4");
			result.setResultDesc("系统异常(生成公钥失败)");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
					"1","",InParamForRecordLog,"大唐-申请证书(生成公钥失败)","大唐-申请证书(生成公钥失败)");
		}

	}

	/**
	 * 8）电子签章摘要
	 * @param businessCode
	 *            平台编号
	 * @param userCode
	 *            用户唯一标注
	 * @param keyword
	 *            关键字
	 * @param moveType
	 *            0-向右移动 1-向左移动
	 * @param searchOrder
	 *            0-先出现的关键字 1-后出现的关键字
	 * @param pdfBty
	 *            pdf二进制 byte[]
	 * @param fileType
	 *            1 pdf 2 word 3 ofd
	 * @param signCert
	 *            客户端签名用证书,base64('pem'编码)
	 * @param digestAlgorithm
	 *            摘要算法
	 * @param sealType
	 *            服务端印章类型
	 * @param sealImage
	 *            签名图片
	 */
	@Override
	public void genElectronicSignDigest(String businessCode, String userCode, String keyword, String moveType, String searchOrder, byte[] pdfBty, String fileType, String signCert, int digestAlgorithm, String sealType, byte[] sealImage, Integer moveSize, Integer heightMoveSize, final NetResult netResult) {
		JsonObject jsonObj = new JsonObject();
		// 生成摘要数据
		jsonObj.addProperty("businessCode", businessCode);
		jsonObj.addProperty("platformId", userCode);
		if (keyword != null && !"".equals(keyword)) {
			jsonObj.addProperty("keyword",Base64.encodeToString(keyword.getBytes(), Base64.NO_WRAP));
		}
		jsonObj.addProperty("moveType", moveType);
		jsonObj.addProperty("searchOrder", searchOrder);
		// pdf二进制 byte[]

		jsonObj.addProperty("pdfBty", Base64.encodeToString(pdfBty, Base64.NO_WRAP));
		jsonObj.addProperty("fileType", fileType);
		jsonObj.addProperty("signCert", signCert);
		jsonObj.addProperty("digestAlgorithm", digestAlgorithm);
		jsonObj.addProperty("sealType", sealType);
		jsonObj.addProperty("sealImg", Base64.encodeToString(sealImage, Base64.NO_WRAP));
		jsonObj.addProperty("moveSize", moveSize);
		jsonObj.addProperty("heightMoveSize", heightMoveSize);
		String inputJson = jsonObj.toString();
		InParamForRecordLog = inputJson;

		try {
			LogHelper.e("PDF签名图片base64---->>", Base64.encodeToString(sealImage, Base64.NO_WRAP));
			LogHelper.e("PDF签章摘要入参---->>", "---" + jsonObj.toString());
			OkHttpUtils.post()
					.url(ConstantPartOfURL.base_url + "/services/genClientSignDigest.action")
					.addParams("inputJson",
							new String(Base64.encode(jsonObj.toString().getBytes(), Base64.NO_WRAP)))
					.build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							LogHelper.e("------PDF签章摘要接口调用异常--->>", e.toString());
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","","","PDF签章摘要接口调用网络请求异常");
						}

						@Override
						public void onResponse(String response, int id) {
							LogHelper.e("--结果-->", response);
							byte[] jsonStringBase64 = null;
							try {
								jsonStringBase64 = Base64.decode(response, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常（json解析异常）");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","","","PDF签章摘要接口调用(回参解析异常)");
								return;
							}
							if (jsonStringBase64 == null) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(回调数据为空)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","","","PDF签章摘要接口调用(回调数据为空)");
								return;
							}
							LogHelper.e("---pdf摘要-->>", new String(jsonStringBase64)+"-->");
							Gson gson = new Gson();
							ElectronicSignResult elecSignResult = gson.fromJson(
									new String(jsonStringBase64),
									ElectronicSignResult.class);
							OutParamForRecordLog = new String(jsonStringBase64);
							String resultCode = elecSignResult.getResultCode();
							String resultDesc = elecSignResult.getResultDesc();
							LogHelper.e("-----Flag-->>", resultCode);
							LogHelper.e("-----Flag-->>", resultDesc);
							if ("0000".equals(resultCode)) {
								result.setResultCode("0");
								result.setResultDesc("pdf签名摘要成功");
								result.setSignDigestData(elecSignResult
										.getSignDigestData());
								result.setSignUniqueId(elecSignResult.getSignUniqueId());
								result.setFileUniqueId(elecSignResult.getFileUniqueId());
								netResult.getSuccessResult(result);
							} else if ("1001".equals(resultCode)) {
								result.setResultCode("-3");
								result.setResultDesc("参数错误");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"参数错误"+resultCode);
							}else if ("2001".equals(resultCode)) {
								result.setResultCode("-4");
								result.setResultDesc("用户不存在");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"用户不存在"+resultCode);
							}else if ("2003".equals(resultCode)) {
								result.setResultCode("-4");
								result.setResultDesc("平台账号不存在");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"平台账号不存在"+resultCode);
							}else if ("2004".equals(resultCode)) {
								result.setResultCode("-4");
								result.setResultDesc("用户状态异常");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"用户状态异常"+resultCode);
							}else if ("8000".equals(resultCode)) {
								result.setResultCode("-3");
								result.setResultDesc("参数错误(PDF文档错误)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"参数错误(PDF文档错误)"+resultCode);
							}else if ("8001".equals(resultCode)) {
								result.setResultCode("-3");
								result.setResultDesc("参数错误(关键字不存在)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"参数错误(关键字不存在)"+resultCode);
							}else if ("8002".equals(resultCode)) {
								result.setResultCode("-3");
								result.setResultDesc("参数错误(签章证书有效期错误)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"参数错误(签章证书有效期错误)"+resultCode);
							}else if ("8003".equals(resultCode)) {
								result.setResultCode("-3");
								result.setResultDesc("参数错误(验证签名错误)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"参数错误(验证签名错误)"+resultCode);
							}else if ("8004".equals(resultCode)) {
								result.setResultCode("-3");
								result.setResultDesc("参数错误(PDF文档已篡改)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"参数错误(PDF文档已篡改)"+resultCode);
							}else if ("8005".equals(resultCode)) {
								result.setResultCode("-4");
								result.setResultDesc("证书链验证失败");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"证书链验证失败"+resultCode);
							}else if ("8006".equals(resultCode)) {
								result.setResultCode("-4");
								result.setResultDesc("产生客户端签章摘要失败");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"产生客户端签章摘要失败"+resultCode);
							} else {
								result.setResultCode("-4");
								result.setResultDesc("产生客户端签章摘要失败");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"产生客户端签章摘要失败-服务端返回结果码"+resultCode);
							}
						}
					});
		} catch (Exception e) {
			LogHelper.e("PDF签章摘要入参---->>", e.toString());
			result.setResultDesc("系统异常");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,"","PDF签章摘要接口调用(catch异常)");
		}
	}

    /**
     * 生成业务数据的电子签名
     *
     * @param businessCode       业务标识代码
     * @param userCode           平台用户唯一标识
     * @param signUniqueId       电子签名唯一编码
     * @param fileUniqueId       文件唯一编码
     * @param digestAlgorithm    摘要算法
     * @param signatureAlgorithm 签名算法
     * @param clientSignData     客户端签名数据
     * @param netResult          结果
     */
    @Override
    public void genElectronicSign(
            final String businessCode, final String userCode,
            final String signUniqueId , final String fileUniqueId,
            final int digestAlgorithm, final int signatureAlgorithm,
            final byte[] clientSignData, final NetResult netResult) {
        JsonObject object = new JsonObject();
        object.addProperty("businessCode", businessCode);
        object.addProperty("platformId", userCode);
        object.addProperty("signUniqueId", signUniqueId);
        object.addProperty("fileUniqueId", fileUniqueId);
        object.addProperty("digestAlgorithm", digestAlgorithm);
        object.addProperty("signatureAlgorithm", signatureAlgorithm);
        object.addProperty("clientSignData", Base64.encodeToString(clientSignData, Base64.NO_WRAP));

        InParamForRecordLog=object.toString();

        try {
            LogHelper.e("合并PDF签名入参---->>", object.toString());
            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url +"/services/genClientSign.action")
                    .addParams("inputJson", new String(Base64.encode(object.toString().getBytes(), Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("------合并PDF签名接口调用异常--->>", e.toString());
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, "", "PDF签章摘要接口调用网络请求异常");
                        }
                        @Override
                        public void onResponse(String string, int id) {
                            LogHelper.e("--结果-->", string);
                            byte[] decode = null;
                            try {
                                decode = Base64.decode(string, Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（json解析异常）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, "", "PDF签章摘要接口调用(回参解析异常)");
                                return;
                            }
                            if (decode == null) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(回调数据为空)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, "", "PDF签章摘要接口调用(回调数据为空)");
                                return;
                            }
                            LogHelper.e("---合并pdf签名-->>", new String(decode) + "-->");
                            Gson gson = new Gson();
                            // 根据返回结果码进行解析
                            ElectronicSignResult resultCode = gson.fromJson(new String(decode), ElectronicSignResult.class);
                            ExternalITFServiceNormalImpl.this.OutParamForRecordLog=new String(decode);
                            String resultDesc = resultCode.getResultCode();
                            String errorCode = resultCode.getResultDesc();
                            LogHelper.e("-----Flag-->>", resultDesc);
                            LogHelper.e("-----Flag-->>", errorCode);
                            if("0000".equals(resultDesc)){
                                result.setResultCode("0");
                                result.setResultDesc("pdf签名成功");
                                if(resultCode.getPdfBty()!=null&&!"".equals(resultCode.getPdfBty())){
                                    result.setPdfBty(resultCode.getPdfBty());
                                    byte[] bty = Base64.decode(resultCode.getPdfBty(),Base64.NO_WRAP);
                                    result.setElecSign(bty);//设置签名
                                }
                                netResult.getSuccessResult(result);
                            }else if("1001".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误" + resultDesc);
                            }else if("2001".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("用户不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "用户不存在" + resultDesc);
                            }else if("2003".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("平台账号不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "平台账号不存在" + resultDesc);
                            }else if("2004".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "用户状态异常" + resultDesc);
                            }else if("8000".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(PDF文档错误)" + resultDesc);
                            } else if("8001".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(关键字不存在)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(关键字不存在)" + resultDesc);
                            } else if("8002".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(签章证书有效期错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(签章证书有效期错误)" + resultDesc);
                            } else if("8003".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(验证签名错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(验证签名错误)" + resultDesc);
                            } else if("8004".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档已篡改)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(PDF文档已篡改)" + resultDesc);
                            } else if("8005".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("证书链验证失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "证书链验证失败" + resultDesc);
                            }else if("8007".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("合并PDF签章文件失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "合并PDF签章文件失败" + resultDesc);
                            }else{
                                result.setResultCode("-4");
                                result.setResultDesc("产生客户端签章摘要失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "产生客户端签章摘要失败-服务端返回结果码"+resultDesc);
                            }
                        }
                    });
        } catch (Exception e) {
            LogHelper.e("pdf签名---->>", e.toString());
            result.setResultDesc("系统异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, "", "PDF签章摘要接口调用(catch异常)");
        }
    }

    @Override
    public void verifyElectronicSign(String businessCode,//业务方标识
                                     String userCode,
                                     int digestAlgorithm,//摘要算法
                                     int signatureAlgorithm,//签名算法
                                     byte[] pdfBty,//PDF的二进制数据
                                     final NetResult netResult) {

        final JsonObject params = new JsonObject();

        params.addProperty("businessCode", businessCode);
        params.addProperty("platformId", userCode);
        params.addProperty("digestAlgorithm", digestAlgorithm);
        params.addProperty("signatureAlgorithm", signatureAlgorithm);
        params.addProperty("pdfBty", Base64.encodeToString(pdfBty, Base64.NO_WRAP));

        InParamForRecordLog = params.toString();
        try {
            LogHelper.e("PDF验签入参---->>", params.toString());
            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url + "/services/pdfVerify.action")
                    .addParams("inputJson", new String(Base64.encode(params.toString().getBytes(), Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("------PDF验签接口调用异常--->>", e.toString());
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                    Variables.processName, "1", "", "", "",
                                    "PDF签章摘要接口调用网络请求异常");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("--结果-->", response);
                            byte[] json = null;//用于存储Base64解码后的json数据
                            try {
                                json = Base64.decode(response, Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（json解析异常）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", "", "",
                                        "PDF签章摘要接口调用(回参解析异常)");
                            }
                            if (json == null) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(回调数据为空)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", "", "",
                                        "PDF签章摘要接口调用(回调数据为空)");
                                return;
                            }
                            LogHelper.e("---pdf验签-->>", new String(json) + "-->");
                            Gson gson = new Gson();
                            ElectronicSignResult elecSignResult = gson.fromJson(new String(json), ElectronicSignResult.class);
                            OutParamForRecordLog = new String(json);
                            String resultCode = elecSignResult.getResultCode();
                            String resultDesc = elecSignResult.getResultDesc();
                            LogHelper.e("-----Flag-->>", resultCode);
                            LogHelper.e("-----Flag-->>", resultDesc);
                            if ("0000".equals(resultCode)) {
                                result.setResultCode("0");
                                result.setResultDesc("pdf签章验签成功");
                                netResult.getSuccessResult(result);
                            } else if ("1001".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误" + resultCode);
                            } else if ("2001".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "用户不存在" + resultCode);
                            } else if ("2003".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("平台账号不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "平台账号不存在" + resultCode);
                            } else if ("2004".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "用户状态异常" + resultCode);
                            } else if ("8000".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(PDF文档错误)" + resultCode);
                            } else if ("8001".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(关键字不存在)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(关键字不存在)" + resultCode);
                            } else if ("8002".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(签章证书有效期错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(签章证书有效期错误)" + resultCode);
                            } else if ("8003".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(验证签名错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(验证签名错误)" + resultCode);
                            } else if ("8004".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档已篡改)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(PDF文档已篡改)" + resultCode);
                            } else if ("8005".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("证书链验证失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "证书链验证失败" + resultCode);
                            } else if ("8007".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("合并PDF签章文件失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "合并PDF签章文件失败" + resultCode);
                            } else {
                                result.setResultCode("-4");
                                result.setResultDesc("验证签名失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "产生客户端签章摘要失败-服务端返回结果码" + resultCode);
                            }
                        }

                    });
        } catch (Exception e) {
            LogHelper.e("PDF验签---->>", e.toString());
            result.setResultDesc("系统异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                    Variables.processName, "1", "", InParamForRecordLog, "",
                    "PDF签章摘要接口调用(catch异常)");
        }

    }
}
