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

public class ExternalITFServiceNormalImpl implements ExternalITFService {

	private String signCert;

	private String CipherEquipmentID;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	private String UserId;

	private String url;

	private static NetResultVo result;
	private static SecuritySDKService sdkImpl;
	private static Context context;
	private static NetResult handlerNetResult;

	private static SecurePreOperate securePreOperate;

	private String Alg = "";
	private int flag = 0;
	private String EncrptCert = "", EncrptKey = "", PfxCertPin = "",
			EncKeyType = "", SignCert = "";
	private String certID = "";
	private int alg = 0;

	public interface NetResult {
		void getSuccessResult(NetResultVo result);

		void getFailResult(NetResultVo result);
	}

	@Override
	public void applyCertByPhoneForActivity(final String BusinessCode,
			final String businessUserID, final String activationCode,
			final String pin, String AlgFlag, String PubKeyType,
			final String realTimeFlag, final NetResult netResult) {
		handlerNetResult = netResult;

		LogHelper.e("----1---->",
				new StringBuilder(String.valueOf(Variables.appId)).toString());
		LogHelper.e("---2----->", "******");
		LogHelper
				.e("----3---->", new StringBuilder(String.valueOf(Variables.CipherEquipmentID)).toString());
		LogHelper.e("---4----->", new StringBuilder(String.valueOf(businessUserID)).toString());
		LogHelper.e("---5----->", sdkImpl + "");

		String platFormId = securePreOperate.getPlatCode(new StringBuilder(String.valueOf(businessUserID)).append("platFormId")
				.toString());
		int algorithm = 0;
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		LogHelper.e("算法标识", new StringBuilder(String.valueOf(algorithm)).toString());

		ResultVo resultVo = null;
		if ("cert_gb".equals(PubKeyType)) {
            LogHelper.e("国钥","---");
            resultVo = sdkImpl.generateKeyPair(
                    Variables.appId,algorithm, pin,
                    Variables.CipherEquipmentID, businessUserID);//国密
        } else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10","----");
			// 主题格式：countryName,CN;stateOrProvinceName,...;localityName,...;organizationName,...;organizationalUnitName,...;commonName,...
			String subject = "";
			if (!("").equals(Variables.CountryName) && Variables.CountryName!=null){
				subject = subject + "countryName,"+Variables.CountryName+";";
			}else {
				subject = subject + "countryName,"+"CN"+";";
			}

			if (!("").equals(Variables.Province) && Variables.Province!=null){
				subject = subject + "stateOrProvinceName,"+Variables.Province+";";
			}

			if (!("").equals(Variables.city) && Variables.city!=null){
				subject = subject + "localityName,"+Variables.city+";";
			}

			if (!("").equals(Variables.userorg) && Variables.userorg!=null){
				subject = subject + "organizationName,"+Variables.userorg+";";
			}

			String Unit = Variables.unitname;
			LogHelper.e("Unit",Unit);
			String strarray[];
			if (!(Unit.isEmpty())){
				strarray = Unit.split("[,]");
				for (int i = 0; i<strarray.length; i++){
					subject = subject + "organizationalUnitName,"+strarray[i]+";";
				}
			}
			subject = subject + "commonName,"+Variables.UserName;
			resultVo = sdkImpl.generateCSR(Variables.appId,algorithm, pin, businessUserID,subject,1);//国际
		} else {
			LogHelper.e("裸公钥","----");
            resultVo = sdkImpl.generateKeyPair_non(Variables.appId,algorithm, pin,PubKeyType,Variables.CipherEquipmentID,businessUserID);//国际
        }

		final String generateKeyParams =  "appId:"+Variables.appId+";algorithm"+algorithm+";pin:"+pin+";PubKeyType:"+PubKeyType+";CipherEquipmentID:"+Variables.CipherEquipmentID+";businessUserID:"+businessUserID;

		if (0 == resultVo.getResultCode())// 生成密钥对成功
		{
			String publicKey = "";
			if ("cert_p10".equals(PubKeyType)){
				publicKey = resultVo.getCsr();
				LogHelper.e("------------P10  publicKey---》",publicKey);
			}else {
				String publicKeyZJ = resultVo.getPublicKey();
				if((Variables.CAFlag.equals("ZJCA00")) || Variables.CAFlag.equals("AHCA00")){
					byte [] first = new byte[36];
					first[0]=0;
					first[1]=1;
					int length = publicKeyZJ.length();
					for (int x=0 ; x<34 ;x++){
						first[x+2]= (byte) 0;
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKeyZJ+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKeyZJ.length()+"");
					LogHelper.e("------------浙江 安徽  data.length---》",first.length+"");

					byte[] data1 = Base64.decode(publicKeyZJ, Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(data1, 0, pub1, 0, 32);

					byte [] data2 = Util.byteMerger(first, pub1);

					LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》",data1.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");

					byte [] data3 = new byte[32];
					for (int x=0 ; x<32 ;x++){
						data3[x] = (byte)0;
					}

					byte [] data4 = Util.byteMerger(data2, data3);

					byte[] pub2 = new byte[32];
					System.arraycopy(data1, 32, pub2, 0, 32);

					byte [] data6 = Util.byteMerger(data4, pub2);

					LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");


					publicKey = new String(Base64.encode(data6, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else {
					publicKey = resultVo.getPublicKey();
				}
			}
			String sig = EncryptionUtil.getAutoCreateAESKey();
			AgentSettingsUtil.setSigSM4(context,sig);
			LogHelper.e("------拼凑原文1---->>",
					new StringBuilder(String.valueOf(activationCode)).toString());
			LogHelper.e("------拼凑原文-2--->>",
					new StringBuilder(String.valueOf(BusinessCode)).toString());
			LogHelper.e("------拼凑原文3---->>", publicKey);
			LogHelper.e("------拼凑原文4---->>", platFormId);
			LogHelper.e("------拼凑原文5---->>", businessUserID);
			LogHelper.e("------拼凑原文6---->>", "******");
			// authCode、businessCode、sm2PubKey、PlaformId、containerId、phoneMember、sm4Key、pubKeyType
			String signOriTxt = new StringBuilder().append(activationCode).append(BusinessCode).append(publicKey)
					.append(platFormId).append(businessUserID).append(Variables.Phone).append(sig).append(Variables.PubKeyType).toString();
			LogHelper.e("-----原文----------->>", "******");
			String signature = sdkImpl.signatureByDev(signOriTxt);
			LogHelper.e("-----签名值----------->>", signature);
			final JsonObject json = new JsonObject();
			json.addProperty("AuthCode", activationCode);
			json.addProperty("BusiCode", BusinessCode);
			if ("cert_p10".equals(PubKeyType)){
				json.addProperty("PublicKey",publicKey );
			}else {
				json.addProperty("PublicKey",publicKey );
			}
			json.addProperty("PlatformId", Variables.platFormId);
			json.addProperty("ContainerId", businessUserID);
			json.addProperty("Phone", Variables.Phone);
			json.addProperty("Sm4Key", sig);
			json.addProperty("PubKeyType", Variables.PubKeyType);
			json.addProperty("Signature", signature);


			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----json-->>", "******");

			String secTxt = sdkImpl.encrypt(json.toString());
			url = "/services/phoneApplyCert.action";
			InParamForRecordLog=json.toString();
			LogHelper.e("-----申请证书地址-->",
					new StringBuilder(String.valueOf(ConstantPartOfURL.base_url))
							.append(url).toString());
			OkHttpUtils
					.post()
					.url(new StringBuilder(String.valueOf(ConstantPartOfURL.base_url))
							.append(url).toString())
					.addParams("inputJson",secTxt).build().execute(
							new StringCallback() {

								@Override
								public void onError(Call call, Exception e, int id) {

									result.setResultDesc("系统异常（网络异常）");
									result.setResultCode("-4");
									netResult.getFailResult(result);

									recordUserLog(
											Variables.BusinessCode,
											Variables.businessUserID,
											Variables.processName,
											"1", "",
											json.toString(),
											"" ,
											"系统异常（网络异常）");
									LogHelper.e("--异常-->", new StringBuilder(String.valueOf(e)).toString());

								}

								@Override
								public void onResponse(String response, int id) {
									LogHelper.e("--结果-->", response);
									byte[] secTxt = null;
									try {
										secTxt = Base64.decode(response, Base64.DEFAULT);
									} catch (Exception e) {
										result.setResultDesc("系统异常（json异常）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(
												Variables.BusinessCode,
												Variables.businessUserID,
												Variables.processName,
												"1", "",
												json.toString(),
												"",
												"系统异常（json异常）");
										return;
									}
									LogHelper.d("---申请证书结果-->>", new StringBuilder(
											String.valueOf(new String(secTxt))).append("-->")
											.toString());
									// 把用SM4加密数据解密
									OutParamForRecordLog=response;
									SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
									SymResultVo symResultVo =symEncryptandDecrypt.decrypt(businessUserID,BusinessCode,
											202,111,	new byte[16], sig.getBytes(),secTxt);
									LogHelper.e("-----解密结果-----", new StringBuilder(String.valueOf(symResultVo.getResultCode()))
											.append("-----").append(symResultVo.getDecData()).toString());
									if("0".equals(symResultVo.getResultCode())){
										LogHelper.e("--解密原文-->", "******");
										Gson gson = new Gson();
										ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()), ApplyCertResult.class);
										String resultCode= applyCertResult.getResultCode();
										String resultDesc= applyCertResult.getResultDesc();
										LogHelper.e("-----resultCode-->>", new StringBuilder(String.valueOf(resultCode)).toString());
										LogHelper.e("-----resultCode-->>", new StringBuilder(String.valueOf(resultDesc)).toString());
										if("0000".equals(resultCode)){
											if (ResponseSignatureCheck.checkSignature(url,  new String(symResultVo.getDecData()), context)) {
												LogHelper.e("-----Flag-->>", realTimeFlag);
												String UserId = applyCertResult.getUserId();
												LogHelper.e("-----UserId-->>", UserId);
												securePreOperate.setUserId(new StringBuilder(String.valueOf(businessUserID)).append("UserId").toString(), UserId);
												securePreOperate.setCertFlag(new StringBuilder(String.valueOf(businessUserID)).append("CertFlag").toString(), realTimeFlag);
												SignCert = applyCertResult.getSignCert();
												LogHelper.e("---返回的证书-->>", new StringBuilder(String.valueOf(SignCert)).append("...").toString());
												EncrptCert = applyCertResult.getEncrptCert();
												EncrptKey = applyCertResult.getEncrptKey();
												Alg = applyCertResult.getAlg();
												EncKeyType = applyCertResult.getEncKeyType();
												certID = applyCertResult.getCertId();
												LogHelper.e("---返回的证书-对称算法->>", new StringBuilder(String.valueOf(Alg)).toString());
												LogHelper.e("---返回的证书-加密秘钥->>", "******");
												LogHelper.e("---返回的证书-加密证书->>", new StringBuilder(String.valueOf(EncrptCert)).toString());
												LogHelper.e("---返回的证书-秘钥体结构类型->>", new StringBuilder(String.valueOf(EncKeyType)).toString());
												LogHelper.e("---返回的证书-平台账号->>", new StringBuilder(String.valueOf(certID)).toString());
												result.setCertID(certID);
												result.setPfxCertPin(PfxCertPin);
												result.setResultDesc("申请证书成功");
												result.setResultCode("0");
												PfxCertPin=applyCertResult.getPfxCertPin();

												if ("01".equals(AlgFlag)) {
													flag = 101;
												} else if ("02".equals(AlgFlag)) {
													flag = 103;
												}
												LogHelper.e("---AlgFlag-->>", new StringBuilder(String.valueOf(flag)).toString());
												{
													if ("alg_des".equals(Alg)) {
														alg = 203;
													} else if ("alg_3des".equals(Alg)){
														alg = 204;
													} else if ("alg_aes".equals(Alg)){
														alg = 201;
													} else if("alg_sm1".equals(Alg)){
														alg = 206;
													} else if("alg_sm4".equals(Alg)){
														alg = 202;
													}

													LogHelper.e("---alg-->>", new StringBuilder(String.valueOf(alg)).toString());
												}
												LogHelper.e("---调用德安入参1-->>", new StringBuilder(String.valueOf(Variables.appId)).toString());
												LogHelper.e("---调用德安入参2-->>", new StringBuilder(String.valueOf(flag)).toString());
												LogHelper.e("---调用德安入参3-->>", new StringBuilder(String.valueOf(Variables.CipherEquipmentID)).toString());
												LogHelper.e("---调用德安入参4-->>", new StringBuilder(String.valueOf(businessUserID)).toString());
												LogHelper.e("---调用德安入参5-->>", "******");
												LogHelper.e("---调用德安入参6-->>", new StringBuilder(String.valueOf(SignCert)).toString());
												LogHelper.e("---调用德安入参7-->>", new StringBuilder(String.valueOf(EncrptCert)).toString());
												LogHelper.e("---调用德安入参8-->>", "******");
												LogHelper.e("---调用德安入参9-->>", new StringBuilder(String.valueOf(alg)).toString());
												// 导入证书，以下调用德安

												// 导入证书和业务用户ID绑定
												if("JXCA00".equals(Variables.CAFlag)){
													new Thread(new Runnable() {

														@Override
														public void run() {
															int resultCode = -1;
															resultCode = sdkImpl.importCertInfo_JX(
																	Variables.appId, flag,
																	Variables.CipherEquipmentID,
																	businessUserID, pin, SignCert,EncrptCert,EncrptKey,alg);

															LogHelper.e("---江西导入证书结果-->>", new StringBuilder(String.valueOf(resultCode)).append("....").toString());
															SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
															LogHelper.e("---江西实时取出的证书-->>", new StringBuilder(String.valueOf(SignCert)).append("....").toString());
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
															LogHelper.e("---江西实时取出的证书-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															result.setSignCert(SignCert);
															result.setEncCert(EncrptCert);
															Message msg = Message.obtain();
															if (resultCode == 0) {
																securePreOperate.setBusinessUserId("businessUserID", businessUserID);
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();

												}
												else if("SDCA00".equals(Variables.CAFlag)){
													new Thread(new Runnable() {

														@Override
														public void run() {
															int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin, SignCert,EncrptCert,EncrptKey,alg);
															LogHelper.e("a",a+"");
															SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
															LogHelper.e("---实时取出的证书-->>", new StringBuilder(String.valueOf(SignCert)).append("....").toString());
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
															LogHelper.e("---实时取出的证书-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															result.setSignCert(SignCert);
															result.setEncCert(EncrptCert);
															Message msg = Message.obtain();
															if (a == 0) {
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();
												}
												else if("GZCA00".equals(Variables.CAFlag)){
													new Thread(new Runnable() {

														@Override
														public void run() {
															int resultCode1 = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag,Variables.CipherEquipmentID,Variables.businessUserID, pin, SignCert,EncrptCert,EncrptKey,alg);
															LogHelper.e("---贵州导入证书结果-->>", new StringBuilder(String.valueOf(resultCode1)).append("....").toString());

															SignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
															LogHelper.e("---实时取出的证书signCert-->>", new StringBuilder(String.valueOf(SignCert)).append("....").toString());
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
															LogHelper.e("---实时取出的证书EncrptCert-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															result.setSignCert(SignCert);
															result.setEncCert(EncrptCert);

															Message msg = Message.obtain();
															if (resultCode1 == 0) {
																securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();
												}
												else if(Variables.CAFlag.equals("AHCA00")){
													new Thread(new Runnable() {

														@Override
														public void run() {
															int resultCode2 = 0;
															LogHelper.e("---进入安徽ca导入Variables.appId-->>", new StringBuilder(String.valueOf(Variables.appId)).append("....").toString());
															LogHelper.e("---进入安徽ca导入flag-->>", new StringBuilder(String.valueOf(flag)).append("....").toString());
															LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", new StringBuilder(String.valueOf(Variables.CipherEquipmentID)).append("....").toString());
															LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", new StringBuilder(String.valueOf(Variables.businessUserID)).append("....").toString());
															LogHelper.e("---进入安徽ca导入pin-->>", "******");
															LogHelper.e("---进入安徽ca导入SignCert-->>", new StringBuilder(String.valueOf(SignCert)).append("....").toString());
															LogHelper.e("---进入安徽ca导入EncrptCert-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															LogHelper.e("---进入安徽ca导入EncrptKey-->>", "******");
															LogHelper.e("---进入安徽ca导入alg-->>", new StringBuilder(String.valueOf(alg)).append("....").toString());

															resultCode2 = sdkImpl.importCertInfo_AH(Variables.appId, flag,Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert,EncrptCert,EncrptKey,alg);

															String signCertAH = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
															LogHelper.e("---实时取出的证书signCert安徽-->>", new StringBuilder(String.valueOf(signCertAH)).append("....").toString());
															LogHelper.e("---实时取出的证书安徽-->>", new StringBuilder(String.valueOf(resultCode2)).append("....").toString());

															Message msg = Message.obtain();
															if (resultCode2 == 0) {
																LogHelper.e("---实时取出的证书1->>", "....");
																SignCert = signCertAH;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												} else {
													new Thread(new Runnable() {

														@Override
														public void run() {
															int b = sdkImpl.importCertInfo(
																	Variables.appId,
																	flag,
																	Variables.CipherEquipmentID,
																	businessUserID, pin,
																	SignCert,EncrptCert,EncrptKey,alg,EncKeyType,PfxCertPin);
															LogHelper.e("结果b", new StringBuilder(String.valueOf(b)).toString());
															SignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
															LogHelper.e("---实时取出的证书-->>", new StringBuilder(String.valueOf(signCert)).append("....").toString());
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
															LogHelper.e("---实时取出的证书-->>", new StringBuilder(String.valueOf(EncrptCert)).append("....").toString());
															result.setSignCert(SignCert);
															result.setEncCert(EncrptCert);
															Message msg = Message.obtain();
															if (b == 0) {
																securePreOperate.setBusinessUserId("businessUserID",Variables.businessUserID );
																msg.what = 1000;
															} else {
																msg.what = 1001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();
												}
												// 签名证书不为空时只输出相关参数
												if (SignCert != null && !SignCert.equals("")) {
													try {
														String platFormId = securePreOperate.getPlatCode(new StringBuilder(String.valueOf(businessUserID)).append("platFormId")
																.toString());
														LogHelper
																.e("-------pfx12-save入参1-->>",
																		BusinessCode);
														LogHelper
																.e("-------pfx12-save入参2-->>",
																		platFormId);
														LogHelper
																.e("-------pfx12-save入参3-->>",
																		SignCert);
														LogHelper
																.e("-------pfx12-save入参4-->>",
																		EncrptCert);
														LogHelper
																.e("-------pfx12-save入参5-->>",
																		"******");
														LogHelper
																.e("-------pfx12-save入参6-->>",
																		businessUserID);
													} catch (Exception e) {
														LogHelper
																.e("-------证书保存-save-->>",
																		"保存失败");
														ExternalITFServiceNormalImpl.result
																.setResultDesc("系统异常（catch）");
														ExternalITFServiceNormalImpl.result.setResultCode("-4");
														netResult.getFailResult(ExternalITFServiceNormalImpl.result);
													}
												}
												else {
													ExternalITFServiceNormalImpl.result
															.setResultDesc("系统异常（签名证书为空）");
													ExternalITFServiceNormalImpl.result.setResultCode("-4");
													netResult.getFailResult(ExternalITFServiceNormalImpl.result);
												}


											}else{
												result.setResultDesc("系统异常（验签失败）");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(
														Variables.BusinessCode,
														Variables.businessUserID,
														Variables.processName,
														"1", "",
														json.toString(),
														"回参验签失败",
														"验签失败");
											}
										}else if("2003".equals(resultCode)){
											result.setResultDesc("平台账号不存在（申请证书）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}else if("2004".equals(resultCode)){
											result.setResultDesc("用户状态异常（申请证书）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}else if("2005".equals(resultCode)){
											result.setResultDesc("平台账号状态异常（申请证书）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}else if("2008".equals(resultCode)){
											result.setResultDesc("用户在黑名单中（申请证书）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}else {
											result.setResultDesc("系统异常（用户状态异常）");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName,
													"1", "",
													json.toString(),
													"回参结果码" +resultCode,
													"系统异常（申请证书）");
										}

									}else{
										result.setResultDesc("系统异常（解密失败）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(
												Variables.BusinessCode,
												Variables.businessUserID,
												Variables.processName,
												"1", "",
												json.toString(),
												"回参解密异常" ,
												"系统异常（申请证书）");
									}
								}
							});
		}
		else if (-3==resultVo.getResultCode()) {
			result.setResultDesc("系统异常（申请证书）");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(
					Variables.BusinessCode,
					Variables.businessUserID,
					Variables.processName,
					"1", "",
					generateKeyParams,
					"生成公钥对出错，错误码：" +resultVo.getResultCode(),
					"系统异常（申请证书）");
		}else {
			result.setResultDesc("系统异常（申请证书）");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(
					Variables.BusinessCode,
					Variables.businessUserID,
					Variables.processName,
					"1", "",
					generateKeyParams,
					"生成公钥对出错，错误码：" +resultVo.getResultCode(),
					"系统异常（申请证书）");
		}
	}

}
