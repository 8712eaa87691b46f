package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;

import java.io.UnsupportedEncodingException;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private static SecurePreOperate securePreOperate;
	private static Context context;
	private static NetResultVo result;
	private static SecuritySDKService sdkImpl;
	private static NetResult handlerNetResult;

	private String url;
	private String Alg = "";

	private int flag = 0;
	private String EncrptCert = "";
	private String EncrptKey = "";
	private String PfxCertPin = "";
	private String EncKeyType = "";

	private String SignCert = "";
	private String signCert;
	private String certID = "";
	private int alg = 0;
	//用于记录日志的参数
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	private String UserId;
	public interface NetResult {
		public void getSuccessResult(NetResultVo result);
		public void getFailResult(NetResultVo result);
	}

	private String CipherEquipmentID;


	@Override
	public void applyCertForActivity(User user,String BusinessCode,String businessUserID,final String pin, String userName, String CardType, String cardNum, String City, String Province, String UserEmail, String UserMobile, String unitname, String userorg, String Sex, String Zip, String Adress, String CountryName,final String AlgFlag,final String CAFlag,String PubKeyType, final String realTimeFlag, final NetResult netResult) {
		handlerNetResult = netResult;
		LogHelper.e("----1---->",""+Variables.appId);
		LogHelper.e("---2----->","******");
		LogHelper.e("----3---->",""+Variables.CipherEquipmentID);
		LogHelper.e("---4----->",""+Variables.businessUserID);
		LogHelper.e("---5----->",""+sdkImpl);
		int algorithm = 0;
		if("01".equals(AlgFlag)) {
			algorithm = 101;
		}else if("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		LogHelper.e("算法标识",""+algorithm);
		ResultVo resultVo;
		LogHelper.e("PubKeyType",PubKeyType);
		if("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥","");
			LogHelper.e("------sdkImpl---","00"+sdkImpl);
			LogHelper.e("------sdkImpl---","00"+algorithm);
			LogHelper.e("------sdkImpl---","00"+"******");
			LogHelper.e("------sdkImpl---","00"+Variables.CipherEquipmentID);
			LogHelper.e("------sdkImpl---","00"+businessUserID);
			resultVo = sdkImpl.generateKeyPair(Variables.appId,algorithm, pin, Variables.CipherEquipmentID, businessUserID);
		}else if("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10","");
			String subject = "";
			if("".equals(CountryName) || CountryName == null) {
				subject += "countryName,"+"CN"+";";
			}else {
				subject += "countryName,"+CountryName+";";
			}
			if(!("".equals(Province)) && Province != null) {
				subject += "stateOrProvinceName,"+Province+";";
			}
			if(!("".equals(City)) && City != null) {
				subject += "localityName,"+City+";";
			}
			if(!("".equals(userorg)) && userorg != null) {
				subject += "organizationName,"+Variables.userorg+";";
			}
			if(!("".equals(unitname)) && unitname != null) {
				subject += "organizationalUnitName,"+unitname+";";
			}
			subject += "commonName,"+java.net.URLDecoder.decode(userName);
			LogHelper.e("subject",subject);
			
			resultVo = sdkImpl.generateCSR(Variables.appId,algorithm, pin, businessUserID, subject, 1);
		}else{
			LogHelper.e("裸公钥","111111");
			LogHelper.e("裸公钥入参1","----"+Variables.appId);
			LogHelper.e("裸公钥入参2","----"+algorithm);
			LogHelper.e("裸公钥入参3","----"+"******");
			LogHelper.e("裸公钥入参4","----"+PubKeyType);
			LogHelper.e("裸公钥入参5","----"+Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6","----"+businessUserID);
			resultVo = sdkImpl.generateKeyPair_non(Variables.appId,algorithm, pin, PubKeyType, Variables.CipherEquipmentID, businessUserID);
		}
		LogHelper.e("resultVo",resultVo.getResultCode()+"");
		LogHelper.e("resultVo",resultVo.getPublicKey()+"");
		if (0 == resultVo.getResultCode()) {
			String publicKey;
			//根据公钥类型，给公钥赋正确的值，然后用于后面的签名和加密
			if("cert_p10".equals(PubKeyType)) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------河南  publicKey---》",publicKey);
			}else {
				String publicKeyZJ = resultVo.getPublicKey();
				LogHelper.e("------------Variables.CAFlag---》",Variables.CAFlag+"----");
				if(Variables.CAFlag.equals("ZJCA00")  || Variables.CAFlag.equals("AHCA00")|| Variables.CAFlag.equals("XJCA00")) {
					//里面是占把位置用的没有实际意义
					byte[] data = new byte[36];
					data[0] = 0x00;
					data[1] = 0x01;
					publicKeyZJ.length();
					for(int i = 0;i<34;i++) {
						data[i+2] = 0x00;
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKeyZJ+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKeyZJ.length()+"");
					LogHelper.e("------------浙江 安徽  data.length---》",data.length+"");
					//解base64,然后截取前32字节
					byte[] data1 = Base64.decode(publicKeyZJ, Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(data1, 0, pub1, 0, 32);
					byte[] data2 = Util.byteMerger(data, pub1);
					LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》",data1.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");
					byte[] data3 = new byte[32];
					for(int i = 0;i<data3.length;i++) {
						data3[i] = 0x00;
					}
					byte[] data4 = Util.byteMerger(data2, data3);
					byte[] pub2 = new byte[32];
					System.arraycopy(data1, 32, pub2, 0, 32);
					byte[] data6 = Util.byteMerger(data4, pub2);
					LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");
					publicKey =  new String(Base64.encode(data6, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else {
					publicKey = resultVo.getPublicKey();
				}
			}
			LogHelper.e("------------用户名---》",businessUserID);
			final String sig = EncryptionUtil.getAutoCreateAESKey();//对称密钥(sm4密钥)
			//                  业务编码        证件号码          证件类型
			String mulSignatureContent =BusinessCode + java.net.URLEncoder.encode(cardNum) + CardType;

			String city = user.getCity();
			//城市没填写时，城市的位置放containerId
			if(!("".equals(city)) && city != null) {
				mulSignatureContent += java.net.URLEncoder.encode(city) + businessUserID + securePreOperate.getPlatCode(businessUserID + "platFormId");
			}else {
				mulSignatureContent += resultVo.getContainerId() + securePreOperate.getPlatCode(businessUserID + "platFormId");
			}
			if(!("".equals(Province))&& Province != null) {
				mulSignatureContent += java.net.URLEncoder.encode(Province);
			}

			mulSignatureContent += publicKey;
			if(UserEmail!=null&&!"".equals(UserEmail)){
				mulSignatureContent += UserEmail;
			}
			if(UserMobile!=null&&!"".equals(UserMobile)){
				mulSignatureContent += UserMobile;
			}
			try {
				mulSignatureContent += java.net.URLEncoder.encode(userName,"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if(!("").equals(unitname) && unitname != null ) {
				LogHelper.e("------------进入---》",unitname+".....");
				LogHelper.e("------------进入---》","1111");
				mulSignatureContent += java.net.URLEncoder.encode(unitname);
			}else {
				mulSignatureContent += "";
			}
			if(!("").equals(userorg) && userorg != null) {
				LogHelper.e("------------进入---》","2222");
				mulSignatureContent += java.net.URLEncoder.encode(userorg);
			}else {
				mulSignatureContent += "";
			}
			if(!("").equals(Sex) && Sex != null) {
				mulSignatureContent += Sex;
			}else {
				mulSignatureContent += "";
			}
			if("cert_p10".equals(PubKeyType)) {//p10
				if(!("").equals(Zip) && Zip != null) {
					mulSignatureContent += Zip;
				}else {
					mulSignatureContent += "";
				}
				if(!("").equals(Adress) && Adress != null) {
					mulSignatureContent += java.net.URLEncoder.encode(Adress);
				}else {
					mulSignatureContent += "";
				}
				if(!("").equals(CountryName) && CountryName != null) {
					mulSignatureContent += java.net.URLEncoder.encode(CountryName);
				}else {
					mulSignatureContent += "CN";
				}
			}else {//国密 
				if(!("").equals(CountryName) && CountryName != null) {
					mulSignatureContent += java.net.URLEncoder.encode(CountryName);
				}else {
					mulSignatureContent += "CN";
				}
			if(!("").equals(Zip) && Zip != null) {
				mulSignatureContent += Zip;
			}else {
				mulSignatureContent += "";
			}
			if(!("").equals(Adress) && Adress != null) {
				mulSignatureContent += java.net.URLEncoder.encode(Adress);
			}else {
				mulSignatureContent += "";
			}
			}
			mulSignatureContent += businessUserID;
			if(user.getExtend1() != null && !"".equals(user.getExtend1())){
				mulSignatureContent += user.getExtend1();
			}
			if(user.getExtend2() != null && !"".equals(user.getExtend2())){
				mulSignatureContent += user.getExtend2();
			}
			if(user.getExtend3() != null && !"".equals(user.getExtend3())){
				mulSignatureContent += user.getExtend3();
			}
			if(user.getExtend4() != null && !"".equals(user.getExtend4())){
				mulSignatureContent += user.getExtend4();
			}
			if(user.getExtend5() != null && !"".equals(user.getExtend5())){
				mulSignatureContent += user.getExtend5();
			}
			mulSignatureContent += sig;

			LogHelper.e("-----原文----------->>",mulSignatureContent);
			//签名
			String signatureValue = sdkImpl.signatureByDev(mulSignatureContent);
			LogHelper.e("-----签名值----------->>", signatureValue);

			JsonObject json=new JsonObject();
			json.addProperty("BusinessCode", BusinessCode);
			json.addProperty("CertificateNum", java.net.URLEncoder.encode(cardNum));
			json.addProperty("CertificateType",CardType);
			if(city != null && !city.trim().equals("")){
			json.addProperty("City", java.net.URLEncoder.encode(city));
			}
			json.addProperty("ContainerId", resultVo.getContainerId());
			json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID + "platFormId"));
			if(Province != null && !Province.trim().equals("")){
				json.addProperty("Province", java.net.URLEncoder.encode(Province));
			}
			if("cert_p10".equals(PubKeyType)) {//p10
				json.addProperty("P10", publicKey);
			}else {//gm
				json.addProperty("PublicKey", publicKey);
			}

			if(UserEmail!=null&&!"".equals(UserEmail)){
				json.addProperty("UserEmail", UserEmail);
			}
			if(UserMobile!=null&&!"".equals(UserMobile)){
				json.addProperty("UserMobile", UserMobile);
			}
			json.addProperty("UserName",java.net.URLEncoder.encode(userName));
			if(!("").equals(unitname) && unitname != null ) {
				json.addProperty("Unit", java.net.URLEncoder.encode(unitname));
			}
			if(!("").equals(userorg) && 	userorg != null ) {
				json.addProperty("Org", java.net.URLEncoder.encode(userorg));
			}
			if(!("").equals(Sex) && Sex != null ) {
				json.addProperty("Gender", Sex);
			}
			if("cert_p10".equals(PubKeyType)) {//p10
				if(!("").equals(Zip) && Zip != null ) {
					json.addProperty("Zip", Zip);
				}
				if(!("").equals(Adress) && Adress != null ) {
					json.addProperty("Adress", java.net.URLEncoder.encode(Adress));
				}
				if(!("").equals(CountryName) && CountryName != null ) {
					json.addProperty("CountryName", CountryName);
				}else {
					json.addProperty("CountryName", "CN");
				}
			}else {//gm
				if(!("").equals(CountryName) && CountryName != null ) {
					json.addProperty("CountryName", CountryName);
				}else {
					json.addProperty("CountryName", "CN");
				}
				if(!("").equals(Zip) && Zip != null ) {
					json.addProperty("Zip", Zip);
				}
				if(!("").equals(Adress) && Adress != null ) {
					json.addProperty("Adress", java.net.URLEncoder.encode(Adress));
				}
			}
			json.addProperty("BusiUserCode", businessUserID);
			if(user.getExtend1() != null && !"".equals(user.getExtend1())){
				json.addProperty("Extend1", user.getExtend1());
			}
			if(user.getExtend2() != null && !"".equals(user.getExtend2())){
				json.addProperty("Extend2", user.getExtend2());
			}
			if(user.getExtend3() != null && !"".equals(user.getExtend3())){
				json.addProperty("Extend3", user.getExtend3());
			}
			if(user.getExtend4() != null && !"".equals(user.getExtend4())){
				json.addProperty("Extend4", user.getExtend4());
			}
			if(user.getExtend5() != null && !"".equals(user.getExtend5())){
				json.addProperty("Extend5", user.getExtend5());
			}
			json.addProperty("Sm4Key", sig);
			json.addProperty("Signature", signatureValue);
			LogHelper.e("-----签名值-->>", signatureValue);
			LogHelper.e("-----证件类型-->>", CardType);
			LogHelper.e("-----用户名-->>", userName);
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----业务编码-->>", Variables.BusinessCode+"");
			LogHelper.e("-----证件号码-->>", cardNum + "");
			String secTxt = sdkImpl.encrypt(json.toString());
			LogHelper.e("------请求json--->>>",  json.toString() + "");
			if("cert_p10".equals(PubKeyType)) {//p10

				if("1001".equals(realTimeFlag)){
					url = "/services/certP10Apply.action";
				}else if("1002".equals(realTimeFlag)){
					url = "/services/certP10ApplyNonRealTime.action";
				}
			}else {//gm
				if("1001".equals(realTimeFlag)){
					url = "/services/certApply.action";
				}else if("1002".equals(realTimeFlag)){
					url = "/services/certApplyNonRealTime.action";
				}
			}


			LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
			final String inParams=json.toString();
			InParamForRecordLog=inParams;//记录日志的参数
			OkHttpUtils.post()
					.url(ConstantPartOfURL.base_url + url)
					.addParams("inputJson", secTxt)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							result.setResultCode("-4");
							result.setResultDesc("系统异常(网络超时)");
							netResult.getFailResult(result);
							LogHelper.e("--异常-->", e+"");
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, "","系统异常(网络超时)");
						}

						@Override
						public void onResponse(String response, int id) {
							LogHelper.e("--结果-->", response);
							byte[] json = null;
							try {
								json = Base64.decode(response,Base64.DEFAULT);
							} catch ( Exception e) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(json异常)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, response,"系统异常(json异常)");
								return;
							}
							LogHelper.e("---申请证书结果-->>", new String(json)+"-->");

							SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
							SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, BusinessCode, 202, 111, new byte[16], sig.getBytes(), json);
							LogHelper.e("-----解密结果-----",symResultVo.getResultCode()+"-----"+symResultVo.getDecData());
							if ("0".equals(symResultVo.getResultCode())) {
								LogHelper.e("--解密后的原文-->",new String(symResultVo.getDecData()));
								Gson gson = new Gson();
								ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()),ApplyCertResult.class);
								OutParamForRecordLog = new String(symResultVo.getDecData());
								String resultCode = applyCertResult.getResultCode();
								String ResultDesc = applyCertResult.getResultDesc();
								if ("0000".equals(resultCode)) {
										//签名验证
										if(ResponseSignatureCheck.checkSignature(url,new String(symResultVo.getDecData()),context)){
											LogHelper.e("-----Flag-->>",realTimeFlag);
											String UserId=applyCertResult.getUserId();
											LogHelper.e("-----UserId-->>",UserId);
											securePreOperate.setUserId(businessUserID+"UserId",UserId);
											securePreOperate.setCertFlag(businessUserID+"CertFlag",realTimeFlag);//保存证书标识
											securePreOperate.setUSERNAME(businessUserID+"UserName", userName);//保存用户名
											if("1001".equals(realTimeFlag)){
												SignCert = applyCertResult.getSignCert();
												LogHelper.e("---返回的证书-->>", SignCert+"...");
												EncrptCert = applyCertResult.getEncrptCert();
												EncrptKey = applyCertResult.getEncrptKey();
												Alg = applyCertResult.getAlg();
												PfxCertPin = applyCertResult.getPfxCertPin();
												EncKeyType = applyCertResult.getEncKeyType();

												certID = applyCertResult.getCertId();
												result.setCertID(certID);
												result.setSignCert(SignCert);
												result.setEncCert(EncrptCert);
												result.setPfxCertPin(PfxCertPin);
												result.setResultDesc("申请证书成功");
												result.setResultCode("0");
												LogHelper.e("---PfxCertPin-->>", "******"+"....");
												LogHelper.e("---加密证书结果-->>", EncrptCert+"....");
												LogHelper.e("---加密密钥结果-->>", "******"+"....");
												LogHelper.e("---ALg-->>", Alg+"....");
												LogHelper.e("---加密密钥结构体类型-->>", EncKeyType+"....");

												if("01".equals(AlgFlag)) {
													flag = 101;
												}else if("02".equals(AlgFlag)) {
													flag = 103;
												}

												if ("alg_des".equals(Alg)) {
													alg = 203;
												} else if ("alg_3des".equals(Alg)) {
													alg = 204;
												} else if ("alg_aes".equals(Alg)) {
													alg = 201;
												} else if ("alg_sm1".equals(Alg)) {
													alg = 206;
												} else if ("alg_sm4".equals(Alg)) {
													alg = 202;
												}
												LogHelper.e("---alg-->>", alg+"....");

												if ("encKey_ide".equals(EncKeyType)) {
													if(CAFlag.equals("JXCA00")) {
														new Thread(new Runnable() {
															@Override
															public void run() {
																int jx = sdkImpl.importCertInfo_JX(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																LogHelper.e("jx",jx+"");
																String signCert_jx = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx+"....");
																EncrptCert = sdkImpl.getCert(Variables.appId,1, businessUserID);
																LogHelper.e("---实时取出的证书-->>", EncrptCert+"...00.");
																Message msg = Message.obtain();
																if (0 == jx ) {
																	SignCert = signCert_jx;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else if(CAFlag.equals("GDCA00")) {
														new Thread(new Runnable() {
															@Override
															public void run() {
																int gd = sdkImpl.importCertInfo_GD(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																LogHelper.e("gd",gd+"");
																String signCert_gd = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd+"....");
																Message msg = Message.obtain();
																if (0 == gd ) {
																	SignCert = signCert_gd;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else if(CAFlag.equals("SHAAN2")) {
														new Thread(new Runnable() {
															@Override
															public void run() {
																int gd = sdkImpl.importCertInfo_SHAANX(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																LogHelper.e("gd",gd+"");
																String signCert_gd = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd+"....");
																Message msg = Message.obtain();
																if (0 == gd ) {
																	SignCert = signCert_gd;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else if(CAFlag.equals("HEBEI1") || CAFlag.equals("CQCA00") || CAFlag.equals("XJCA00")) {
														/**
														 * 提取证书
														 */
														LogHelper.e("---进入河北ca导入-->>", "....");

														new Thread(new Runnable() {
															@Override
															public void run() {
																int hb = sdkImpl.importCertInfo_HB(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																String signCert_hb = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
																Message msg = Message.obtain();
																if (0 == hb) {
																	SignCert = signCert_hb;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else if(Variables.CAFlag.equals("AHCA00")){
														new Thread(new Runnable() {
															@Override
															public void run() {

																LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
																LogHelper.e("---进入安徽ca导入flag-->>",  flag + "....");
																LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
																LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
																LogHelper.e("---进入安徽ca导入pin-->>", "******" + "....");
																LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
																LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
																LogHelper.e("---进入安徽ca导入EncrptKey-->>", "******" + "....");
																LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");
																int hb = sdkImpl.importCertInfo_AH(Variables.appId,flag, Variables.CipherEquipmentID, Variables.businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																String signCert_hb = sdkImpl.getCert(Variables.appId,0, Variables.businessUserID);
																LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
																LogHelper.e("---实时取出的证书hb-->>", hb + "....");

																Message msg = Message.obtain();
																if (0 == hb) {
																	LogHelper.e("---实时取出的证书1->>", "....");
																	SignCert = signCert_hb;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1, Variables.businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}else {
														new Thread(new Runnable() {
															@Override
															public void run() {
																int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg);
																LogHelper.e("a",a+"");
																String signCert = sdkImpl.getCert(Variables.appId,0, businessUserID);
																LogHelper.e("---实时取出的证书-->>", signCert+"....");
																EncrptCert = sdkImpl.getCert(Variables.appId,1, businessUserID);
																LogHelper.e("---实时取出的证书-->>", EncrptCert+"....");
																Message msg = Message.obtain();
																if (0 == a) {
																	LogHelper.e("---实时取出的证书1->>", "....");
																	SignCert = signCert;
																	EncrptCert = sdkImpl.getCert(Variables.appId,1, Variables.businessUserID);
																	msg.what = 1000;
																} else {
																	msg.what = 1001;
																}
																handler.sendMessage(msg);
															}
														}).start();
													}
												}else if (alg == 0x0ce) {//0xce=206

													new Thread(new Runnable() {

														@Override
														public void run() {

																LogHelper.e("---返回的证书-->>", SignCert+"...");
																LogHelper.e("---加密证书结果-->>", EncrptCert+"....");
																LogHelper.e("---加密密钥结果前-->>", "******"+"....");
															if(Variables.CAFlag.equals("NMGCA1")){
																byte[] decode = Base64.decode(EncrptKey, Base64.NO_WRAP);
																decode = com.renlelio.www.mobileshieldsdk.util.Util.subBytes(decode, 3, 388);
																EncrptKey = Base64.encodeToString(decode, Base64.NO_WRAP);
															}

																LogHelper.e("---加密密钥结果后-->>", "******"+"....");
																LogHelper.e("---ALg-->>", Alg+"....");
																LogHelper.e("---加密密钥结构体类型-->>", EncKeyType+"....");
																int b = sdkImpl.importCertInfo(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg,EncKeyType, PfxCertPin);
																	LogHelper.e("b",b+"");
																	String signCert_sm1 = sdkImpl.getCert(Variables.appId,0, businessUserID);
																	LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1+"....");
																	Message msg = Message.obtain();
																	if (0 == b ) {
																		msg.what = 1000;
																	} else {
																		msg.what = 1001;
																	}
																	handler.sendMessage(msg);

														}

													}).start();
													} else {
    												LogHelper.e("导入入参PfxCertPin","******"+"--*CQCA");
														int b = sdkImpl.importCertInfo(Variables.appId,flag, Variables.CipherEquipmentID, businessUserID, pin,SignCert, EncrptCert, EncrptKey, alg,EncKeyType, PfxCertPin);
														LogHelper.e("结果b",b+"");
														String signCert = sdkImpl.getCert(Variables.appId,0, businessUserID);
														LogHelper.e("---实时取出的证书-10->>", signCert+"....");
														EncrptCert = sdkImpl.getCert(Variables.appId,1, businessUserID);
														LogHelper.e("---实时取出的证书-20->>", EncrptCert+"....");
														LogHelper.e("---实时取出的证书-20->>", "流程名字"+Variables.processName);

														if(b == 0 ) {
															netResult.getSuccessResult(result);
															recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "0", "", inParams, new String(symResultVo.getDecData()), "申请证书成功");
														}else {
															recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常");
															result.setResultDesc("系统异常");
															result.setResultCode("-4");
															netResult.getFailResult(result);

														}
												}
								}else{//非及时
									certID=applyCertResult.getCertId();
									String ApplyNum=applyCertResult.getApplyNum();
									String encPubKey=applyCertResult.getEncPubKey();
									String encPriKey=applyCertResult.getEncPriKey();
									//保存申请流水号
									LogHelper.e("applyNum","" + ApplyNum);
									LogHelper.e("-----平台账号---1---->>",securePreOperate.getPlatCode(businessUserID + "platFormId"));
									securePreOperate.setApplyNum(businessUserID + "ApplyNum",ApplyNum);
									String applyNum =securePreOperate.getApplyNum(businessUserID + "ApplyNum") ;
									LogHelper.e("-----平台账号---2---->>",securePreOperate.getPlatCode(businessUserID + "platFormId"));
									LogHelper.e("非实时applyNum",""+applyNum);
									if(applyNum.isEmpty()){
										result.setResultDesc("系统异常");
										result.setResultCode("-4");
										netResult.getFailResult(result);
									}else{
										int algorithm = 0;
										if("01".equals(AlgFlag)) {
											algorithm = 101;
										}else if("02".equals(AlgFlag)) {
											algorithm = 103;
										}

										LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
										LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", algorithm + "");
										LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
										LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", businessUserID);
										LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "******");
										LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
										LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", "******");
										//保存封装密钥 接口
										int resultForSave = sdkImpl.saveEnckeyInfo(Variables.appId, algorithm,Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
										LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", resultForSave+"" );
										if(resultForSave == 0){
											result.setResultDesc("证书受理流水号:" + applyNum );
											result.setResultCode("1");
											netResult.getSuccessResult(result);
										}else{
											result.setResultDesc("系统异常");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()), "系统异常");

										}
									}



								}
							} else {

								result.setResultDesc("系统异常（验签失败）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"验签失败");

							}
						} else if ("2004".equals(resultCode)) {
							result.setResultDesc("用户状态异常(申请证书)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"用户 状态异常（申请证书）");

						} else if("1015".equals(resultCode)){
							result.setResultDesc("系统异常（安全服务不可用）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"系统异常（安全服务不可用）");

						}else if("7777".equals(resultCode)){
							result.setResultCode("-24");
							result.setResultDesc("系统内部网络异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", json.toString(),response,"系统内部网络异常");


						} else{
							result.setResultDesc("系统异常(申请证书)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"系统异常（申请证书）");

						}
					} else {
						LogHelper.e("------返回结果解密出错-----","-4");
						result.setResultDesc("系统异常(申请证书)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", inParams, new String(symResultVo.getDecData()),"系统异常（申请证书）");

					}
				}
			});
		}else if (-3 == resultVo.getResultCode()) {
			result.setResultDesc("系统异常(申请证书)");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", "", "","系统异常（申请证书）");

		} else {
			result.setResultDesc("系统异常(申请证书)");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", "", "","系统异常（申请证书）");

		}
	}
}
