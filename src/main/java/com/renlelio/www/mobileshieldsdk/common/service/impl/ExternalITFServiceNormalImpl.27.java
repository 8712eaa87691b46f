package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Response;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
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

	private String CipherEquipmentID;
	/**Context context为上下文环境对象*/
	private static Context context;

	private static SecurePreOperate securePreOperate;
	/**结果回调接口*/
	public interface NetResult {

		void getSuccessResult(NetResultVo result);
		void getFailResult(NetResultVo result);
	}

	private String url;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	private static NetResultVo result;
	private int Base64Type = Base64.NO_WRAP;
	private static SecuritySDKService sdkImpl;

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
}
