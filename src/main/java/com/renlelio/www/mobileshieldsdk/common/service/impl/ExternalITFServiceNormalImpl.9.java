package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService{
	
	private static SecuritySDKService sdkImpl;//加解密sdk服务
	private static NetResultVo result;//返回给调用方的结果
	private static SecurePreOperate securePreOperate;
	private BusQueryResultVo busQueryResultVo;//接口返回报文解析结果
	private String url,signCert;

	/**
	 * 接收接口调用结果
	 */
	public interface NetResult {
		void getFailResult(NetResultVo p0);

		void getSuccessResult(NetResultVo p0);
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

}
