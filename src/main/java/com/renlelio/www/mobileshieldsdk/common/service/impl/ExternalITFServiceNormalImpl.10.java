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
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ActionCodeResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
	/**
	 * 接口调用结果回调
	 *
	 */
	public interface NetResult {
		public void getSuccessResult(NetResultVo result);

		public void getFailResult(NetResultVo result);
	}

	private static Context context;

	private String url;

	private static SecuritySDKService sdkImpl;

	private String busiUserCode;

	private static NetResultVo result;

	private static SecurePreOperate securePreOperate;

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
}
