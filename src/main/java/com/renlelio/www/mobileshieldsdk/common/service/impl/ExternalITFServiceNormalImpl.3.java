package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.TipActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.LoginResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.impl.CertServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService{

	private static Context context;
	private static NetResultVo result;
	private static SecuritySDKService sdkImpl;
	private static SecurePreOperate securePreOperate;
	private String url;

	public interface NetResult {
		void getSuccessResult(NetResultVo result);
		void getFailResult(NetResultVo result);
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

}
