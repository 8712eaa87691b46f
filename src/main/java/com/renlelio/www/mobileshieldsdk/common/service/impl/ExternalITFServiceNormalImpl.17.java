package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertByPhoneVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

/**
 * 外部接口实现类
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static NetResultVo result;
    private static SecuritySDKService sdkImpl;
    private String InParamForRecordLog;
    private String OutParamForRecordLog;

    private static SecurePreOperate securePreOperate;

    private String url;

	/**
	 * 网络请求结果回调
	 */
	public interface NetResult{
		public void getSuccessResult(NetResultVo result); //请求成功时返回
		public void getFailResult(NetResultVo result); //请求失败时返回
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
}
