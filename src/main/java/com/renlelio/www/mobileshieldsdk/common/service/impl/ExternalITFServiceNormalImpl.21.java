package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;

// Certificate-application flow: generates a key pair or CSR, posts the request to the
// server, decrypts and checks the reply, stores the returned certificate data, and imports
// it into the device.
public class ExternalITFServiceNormalImpl implements ExternalITFService {

	private static Context context;

	private static SecuritySDKService sdkImpl;

	private static NetResultVo result;
	private static NetResult handlerNetResult;
	private String CipherEquipmentID;// 设备号
	private String url;

	private static SecurePreOperate securePreOperate;// 用户属性本地化操作对象

	private String UserId;
	private String CertId;
	private String signCert;
	private String Alg = "";
	private int flag =0;// 标明是SM还是RSA
	private String EncrptCert = "";// 私钥加密证书
	private String EncrptKey = "";// 经过密钥加密的密钥
	private String PfxCertPin = "";// 证书初始密码
	private String EncKeyType = "";
	private String SignCert = "";// 签名证书
	private int alg=0;
	
	private String InParamForRecordLog;
	private String OutParamForRecordLog;

	public interface NetResult {
		void getFailResult(NetResultVo resultVo);

		void getSuccessResult(NetResultVo resultVo);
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
}
