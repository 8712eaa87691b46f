package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private static NetResultVo result = null;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;

	private String url;

	public interface NetResult {
		public void getSuccessResult(NetResultVo netResultvo);

		public void getFailResult(NetResultVo netResultvo);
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

}
