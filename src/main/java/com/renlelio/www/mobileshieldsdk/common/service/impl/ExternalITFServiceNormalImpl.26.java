package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.bean.ResultVo;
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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

public class ExternalITFServiceNormalImpl implements ExternalITFService{
	private static SecuritySDKService sdkImpl ;
	private static NetResultVo result;
	private static String soVersion;
	private String url;
	private static Context context;
	private static SecurePreOperate securePreOperate;
	private static NetResult handlerNetResult;
	private String AlgPattern ;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	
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
	
	public interface NetResult {
		public void getSuccessResult(NetResultVo result);
		public void getFailResult(NetResultVo result);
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
	
	
}
