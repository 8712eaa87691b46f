package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertReissueVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

	public interface NetResult {
		void getSuccessResult(NetResultVo result);

		void getFailResult(NetResultVo result);
	}

	private static Context context;

	private static SecuritySDKService sdkImpl;

	private static SecurePreOperate securePreOperate;

	private static NetResultVo result;

	private String url;

	private String InParamForRecordLog;

	private String OutParamForRecordLog;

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

}
