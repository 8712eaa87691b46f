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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserConfireResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private static NetResultVo result;
	private static SecuritySDKService sdkImpl;
	private static Context context;
	private static SecurePreOperate securePreOperate;
	private String url;

	public interface NetResult {
		void getFailResult(NetResultVo resultVo);

		void getSuccessResult(NetResultVo resultVo);
	}

	@Override
	public void verifyUser(String businessCode, final String businessUserId, final String certificateType, final String certificateNum, final String operateFlag, final NetResult netResult) {

		try {
			String sm4Key = EncryptionUtil.getAutoCreateAESKey();
			String originalData = businessCode + securePreOperate.getPlatCode(businessUserId + "platFormId") + certificateNum + ConstantPartOfURL.sysflag_code + certificateType + sm4Key;
			String signDataValue = sdkImpl.signatureByDev(originalData);

			LogHelper.e("-----签名值----------->>", signDataValue);

			final com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject json = new com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject();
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
							LogHelper.e("--解密原文-->", new String(decryptResultVo.getDecData()));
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
			final com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject json = new com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject();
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
			final com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject json = new com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject();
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

}
