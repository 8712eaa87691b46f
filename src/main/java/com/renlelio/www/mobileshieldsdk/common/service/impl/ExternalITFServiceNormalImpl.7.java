package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;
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
import java.net.URLEncoder;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

	private String url;

	private static Context context;
	private static SecuritySDKService sdkImpl;// 安全SDK服务
	private static NetResultVo result;
	private String Alg = "";
	private String signCert;
	private int flag = 0;
	private String EncrptCert = "";
	private String EncrptKey = "";
	private String PfxCertPin = "";
	private String CipherEquipmentID;
	private String EncKeyType = "";
	private String SignCert = "";
	private int alg = 0;
	private String UserId;
	public interface NetResult {
		public void getSuccessResult(NetResultVo resultVo);
		public void getFailResult(NetResultVo resultVo);
	}
	private static SecurePreOperate securePreOperate;
	@Override
	public void applyCertForForgetActivity(String Flag, final String pin,
			final String businessUserID, final String userName,
			final String CardType, final String cardNum,
			final String BusinessCode, final String City,
			final String Province, final String UserEmail,
			final String UserMobile, final String UserName, final String Unit,
			final String Org, final String Sex, final String Zip,
			final String Adress, final String CountryName, String AlgFlag,
			final String CAFlag, String PubKeyType, final String realTimeFlag,
			final NetResult netResult) {
		LogHelper.e("----1---->", Variables.appId + "");
		LogHelper.e("---2----->", "******");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "");

		//--------------------申请证书---------------------

		//算法
		int Algflag=0;
		if("01".equals(AlgFlag)){
			Algflag=101;
		}else if("02".equals(AlgFlag)){
			Algflag=103;
		}


		LogHelper.e("算法标识",Algflag + "");
		ResultVo resultVos = null;

		LogHelper.e("PubKeyType",PubKeyType);

		//生成密钥对
		if ("cert_gb".equals(PubKeyType)) {//国密
			LogHelper.e("国钥", "1111");
			resultVos = sdkImpl.generateKeyPair(Variables.appId, Algflag, pin,Variables.CipherEquipmentID,businessUserID);
		}else if ("cert_p10".equals(PubKeyType)) {//p10
			LogHelper.e("p10","");
			String subject="";
			if(!"".equals(CountryName)){
				subject+="countryName,"+CountryName+";";
			}else{
				subject+="countryName,"+"CN"+";";
			}
			if (!"".equals(Province)) {
				subject+="stateOrProvinceName,"+Province+";";
			}
			if(!"".equals(City)){
				subject+="localityName,"+City+";";
			}
			if(!"".equals(Org)){
				subject+="organizationName,"+Org+";";
			}
			LogHelper.e("Unit",Unit);
			if (!Unit.isEmpty()) {
				String[] strarray = Unit.split("[,]");
				for (int i = 0; i < strarray.length; i++) {
					subject+="organizationalUnitName,"+ strarray[i]+";";
				}
			}

			subject+="commonName,"+userName;

			resultVos = sdkImpl.generateCSR(Variables.appId,Algflag,pin,businessUserID,subject,1);
		}else {
			LogHelper.e("裸公钥","");
			resultVos = sdkImpl.generateKeyPair_non(Variables.appId,Algflag,pin,PubKeyType,Variables.CipherEquipmentID,businessUserID);
		}
		if(resultVos.getResultCode() == 0){
			if("cert_p10".equals(PubKeyType)){
				resultVos.getCsr();
			}
		}else{
			return;
		}

		String userp10="";
		//得到公钥
		String  publicKeyZJ = resultVos.getPublicKey();
		if(Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")){
			//浙江CA特殊 在公钥前加算法标识 安徽CA根据浙江CA处理
			byte[] data = new byte[36];
			data[0] = 0;
			data[1] = 1;
			publicKeyZJ.length();
			for (int i = 2; i < 36 ; i++) {
				data[i] = 0;
			}
			LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKeyZJ + "");
			LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKeyZJ.length() + "");
			LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");

			byte[] data1 = Base64.decode(publicKeyZJ,16);
			byte[] pub1 = new byte[32];
			System.arraycopy(data1, 0, pub1, 0, 32);
			byte[] data2 = Util.byteMerger(data, pub1) ;

			LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length + "");
			LogHelper.e("------------浙江 安徽  data1.length---》", data1.length + "");
			LogHelper.e("------------浙江 安徽  data2.length---》", data2.length + "");
			byte[] data3 = new byte[32];
			for (int i = 0; i < 32; i++) {
				data3[i] = 0;
			}
			byte[] data4 = Util.byteMerger(data2, data3) ;
			byte[] pub2 = new byte[32];
			System.arraycopy(data1, 32, pub2, 0, 32);
			byte[] data6 = Util.byteMerger(data4, pub2) ;

			LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
			LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
			LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");
			LogHelper.e("------------浙江 安徽  data6.length---》", data6.length + "");

			String publicKey = new String(Base64.encode(data6, 16));
			userp10=publicKey;
			LogHelper.e("****publicKey******", publicKey);
		}else{
			String publicKey = resultVos.getPublicKey();
			userp10=publicKey;
		}
		LogHelper.e("------------用户名---》", UserName);
		if(resultVos.getResultCode()==0){

			LogHelper.e("------------用户名---》", UserName);

			String city="";

			JsonObject obj = new JsonObject();

			LogHelper.e("----1---->",BusinessCode+"");
			LogHelper.e("---2----->",cardNum);
			LogHelper.e("----3---->",CardType+"");
			LogHelper.e("---4----->",city+City);
			LogHelper.e("---5----->",businessUserID);
			LogHelper.e("---5----->",securePreOperate.getPlatCode(businessUserID+"platFormId"));
			LogHelper.e("---5----->",Province);
			LogHelper.e("---5----->",UserEmail+"");
			LogHelper.e("---5----->",UserMobile);
			LogHelper.e("---5----->",userName+"");


			//生成随机密钥
			final String sig = EncryptionUtil.getAutoCreateAESKey();
			String Digest = BusinessCode+ URLEncoder.encode(cardNum)+ CardType	;

			String CSP="";
			LogHelper.e("-----Variables.city---------->>",City + 1 + "");
			if(!"".equals(City)&&City!=null){
				 CSP= City;
				Digest=Digest+CSP+businessUserID+securePreOperate.getPlatCode(businessUserID+"platFormId");
			}else{
				Digest=Digest+resultVos.getContainerId()+securePreOperate.getPlatCode(businessUserID+"platFormId");
			}


			if(!"".equals(Province)&&Province!=null){
				Digest=Digest+Province+userp10+UserEmail+UserMobile+userName;
			}else{
				Digest=Digest+userp10+UserEmail+UserMobile+userName;
			}

			if(!"".equals(Unit)&&Unit!=null){
				Digest=Digest+Unit;
				LogHelper.e("------------进入---》", Unit + ".....");
			}else{
				Digest=Digest+"";
			}

			if(!"".equals(Org)&&Org!=null){
				LogHelper.e("------------进入---》", "2222");

				Digest=Digest+Org;
			}else{
				Digest=Digest+"";
			}

			if("cert_p10".equals(PubKeyType)){

				//P10请求预留信息
				if(!"".equals(Sex)&&Sex!=null){
					Digest=Digest+Sex;
				}else{
					Digest=Digest+"";
				}

				if(!"".equals(Zip)&&Zip!=null){
					Digest=Digest+Zip;
				}else{
					Digest=Digest+"";
				}
				//P10请求预留信息
				if(!"".equals(Adress)&&Adress!=null){
					Digest=Digest+Adress;
				}else{
					Digest=Digest+"";
				}

				if(!"".equals(CountryName)&&CountryName!=null){
					Digest=Digest+CountryName;
				}else{
					Digest=Digest+"CN";
				}
			}
			Digest=Digest+businessUserID;

			Digest=Digest+sig;

			LogHelper.e("-----原文-11111---------->>",Digest);
			String signatureOfApplyCertPara = sdkImpl.signatureByDev(Digest);

			LogHelper.e("-----签名值----------->>", signatureOfApplyCertPara);

			obj.addProperty("BusinessCode", BusinessCode);
			obj.addProperty("CertificateNum", URLEncoder.encode(cardNum));
			obj.addProperty("CertificateType", CardType);
			obj.addProperty("City", City);
			obj.addProperty("ContainerId", resultVos.getContainerId());
			obj.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID+"platFormId"));
			obj.addProperty("Province", Province);

			if("cert_p10".equals(PubKeyType)){
				obj.addProperty("P10", userp10);
			}else{
				obj.addProperty("PublicKey",userp10);
			}
			obj.addProperty("UserEmail", UserEmail);
			obj.addProperty("UserMobile", UserMobile);
			obj.addProperty("UserName",userName);
			if (Unit != "") {
				if (!"".equals(Unit)&&Unit!=null) {
					obj.addProperty("Unit",URLEncoder.encode(Unit));
				}
			}
			if (Org != "") {
				if (!"".equals(Org)&&Org!=null) {
					obj.addProperty("Org",URLEncoder.encode(Org));
				}
			}
			//P10新增字段
			if("cert_p10".equals(PubKeyType)){

				if (Sex != "") {
					if (!"".equals(Sex)&&Sex!=null) {
						obj.addProperty("Sex",Sex);
					}
				}

				if (Zip != "") {
					if (!"".equals(Zip)&&Zip!=null) {
						obj.addProperty("Zip",Zip);
					}
				}

				if (Adress != "") {
					if (!"".equals(Adress)&&Adress!=null) {
						obj.addProperty("Adress",Adress);
					}
				}

				if (!"".equals(CountryName)&&CountryName!=null) {
					obj.addProperty("CountryName",CountryName);
				}else{
					obj.addProperty("CountryName","CN");

				}
			}
			obj.addProperty("Extend1", businessUserID);
			obj.addProperty("Sm4Key", sig);
			obj.addProperty("Signature", signatureOfApplyCertPara);
			LogHelper.e("-----签名值-->>",signatureOfApplyCertPara);
			LogHelper.e("-----证件类型-->>",CardType);
			LogHelper.e("-----用户名-->>",userName);
			LogHelper.e("-----公钥-->>",userp10);
			LogHelper.e("-----业务编码-->>",BusinessCode+"");
			LogHelper.e("-----证件号码-->>",cardNum+"");

			String secTxt = sdkImpl.encrypt(obj.toString());


			//根据证书类型和实时标识选择申请接口
			if("cert_p10".equals(PubKeyType)){

					if("1001".equals(realTimeFlag)){
						url="/services/certP10Apply.action";

					}else if("1002".equals(realTimeFlag)){
						url="/services/certP10ApplyNonRealTime.action";
					}
			}else{
				if("1001".equals(realTimeFlag)){
					url="/services/certApply.action";

				}else if("1002".equals(realTimeFlag)){
					url="/services/certApplyNonRealTime.action";
				}
			}


				LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url+url);



			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url+url)
					.addParams("inputJson", secTxt)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							LogHelper.e("--异常-->",e + "");
							Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onResponse(String response, int id) {
							LogHelper.e("--结果-->",response);
							byte[] json = null;
							try {
								json = Base64.decode(response, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(json)");
								netResult.getFailResult(result);
							}
							SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt
									.getIntence(context);
							SymResultVo decrypt = symEncryptandDecrypt
									.decrypt(businessUserID,
											BusinessCode, 202, 111,
											new byte[16], sig.getBytes(), json);
							LogHelper.e("-----解密结果-----",decrypt.getResultCode()+"-----"+decrypt.getDecData());
							if("0".equals(decrypt.getResultCode())){
								LogHelper.e("--解密原文-->",new String(decrypt.getDecData()));

								Gson gson = new Gson();
								ApplyCertResult  applyCertResult = gson.fromJson(new String(decrypt.getDecData()),ApplyCertResult.class);
								String  resultcode =   applyCertResult.getResultCode();
								applyCertResult.getResultDesc();

								if("0000".equals(resultcode)){
									//验证签名
									if(ResponseSignatureCheck.checkSignature(url, new String(decrypt.getDecData()), context)){
										LogHelper.e("-----Flag-->>",Flag);
										String  UserId =   applyCertResult.getUserId();
										LogHelper.e("-----UserId-->>",UserId);
										securePreOperate.setUserId(businessUserID+"UserId", UserId);
										securePreOperate.setCertFlag(businessUserID+"CertFlag",realTimeFlag);
										if("1001".equals(Flag)){
											SignCert = applyCertResult.getSignCert();

											EncrptCert = applyCertResult.getEncrptCert();
											EncrptKey = applyCertResult.getEncrptKey();
											Alg =applyCertResult.getAlg();
											PfxCertPin =applyCertResult.getPfxCertPin();
											EncKeyType =applyCertResult.getEncKeyType();

											if("01".equals(AlgFlag)){
												flag=101;

											}else if("02".equals(AlgFlag)){
												flag=103;
											}



											if("alg_des".equals(Alg)){
												alg		= 203;
											}else if("alg_3des".equals(Alg)){
												alg		= 204;
											}else if("alg_aes".equals(Alg)){
												alg		= 201;
											}else if("alg_sm1".equals(Alg)){
												alg		= 206;
											}else if("alg_sm4".equals(Alg)){
												alg		= 202;
											}

											if("encKey_ide".equals(EncKeyType)){
												if(CAFlag.equals("JXCA00")){
													//江西
													new Thread(new Runnable() {
														@Override
														public void run() {
															//证书导入操作
															int jx = sdkImpl.importCertInfo_JX(Variables.appId,flag,
																	Variables.CipherEquipmentID,
																	businessUserID,pin, SignCert,
																	EncrptCert, EncrptKey, alg);
															LogHelper.e("jx",jx + "");
															//证书获取操作
															String  signCert_jx  = sdkImpl.getCert(Variables.appId,
																	0,
																	businessUserID
															);
															LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_jx+"....");
															Message msg = Message.obtain();
															if(signCert_jx != null && !signCert_jx.equals("")){
																SignCert = signCert_jx;
																EncrptCert = sdkImpl.getCert(Variables.appId,
																		1,
																		businessUserID
																);
																result.setResultDesc("申请证书成功");
																netResult.getSuccessResult(result);
																msg.what = 2000;
															}else{
																msg.what = 2001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												}else if(CAFlag.equals("GDCA00")){
													//广东CA
													new Thread(new Runnable() {
														@Override
														public void run() {
															//证书导入操作
															int gd = sdkImpl.importCertInfo_GD(Variables.appId,flag,
																	Variables.CipherEquipmentID,
																	businessUserID,pin, SignCert,
																	EncrptCert, EncrptKey, alg);
															LogHelper.e("gd",gd + "");
															//证书获取操作
															String  signCert_gd  = sdkImpl.getCert(Variables.appId,
																	0,
																	businessUserID
															);
															LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_gd+"....");
															Message msg = Message.obtain();
															if(gd == 0){
																SignCert = signCert_gd;
																EncrptCert = sdkImpl.getCert(Variables.appId,
																		1,
																		businessUserID
																);
																msg.what = 2000;
															}else{
																msg.what = 2001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												}else if(CAFlag.equals("SHAAN2")){
													//陕西CA
													new Thread(new Runnable() {
														@Override
														public void run() {
															//证书导入操作
															int gd = sdkImpl.importCertInfo_SHAANX(Variables.appId,flag,
																	Variables.CipherEquipmentID,
																	businessUserID,pin, SignCert,
																	EncrptCert, EncrptKey, alg);
															LogHelper.e("gd",gd + "");
															//证书获取操作
															String  signCert_gd  = sdkImpl.getCert(Variables.appId,
																	0,
																	businessUserID
															);
															LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_gd+"....");
															Message msg = Message.obtain();
															if(gd == 0){
																SignCert = signCert_gd;
																EncrptCert = sdkImpl.getCert(Variables.appId,
																		1,
																		businessUserID
																);
																msg.what = 1000;
															}else{
																msg.what = 1001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												}else if(CAFlag.equals("HEBEI1")){
													//河北CA
													LogHelper.e("---进入河北ca导入-->>","....");

													//证书导入操作
													int hb = sdkImpl.importCertInfo_HB(Variables.appId,flag,
															Variables.CipherEquipmentID,
															businessUserID,pin, SignCert,
															EncrptCert, EncrptKey, alg);
													//证书获取操作
													String  signCert_hb  = sdkImpl.getCert(Variables.appId,
															0,
															businessUserID
													);
													LogHelper.e("---实时取出的证书signCert_hb-->>",signCert_hb+"....");
													Message msg = Message.obtain();
													if(hb == 0){
														SignCert = signCert_hb;
														EncrptCert = sdkImpl.getCert(Variables.appId,
																1,
																businessUserID
														);
														msg.what = 2000;
													}else{
														msg.what = 2001;
													}
													handler.sendMessage(msg);
												}else if(Variables.CAFlag.equals("AHCA00")){//安徽CA
													new Thread(new Runnable() {
														@Override
														public void run() {
															LogHelper.e("---进入安徽ca导入Variables.appId-->>",Variables.appId+"....");
															LogHelper.e("---进入安徽ca导入flag-->>",flag+"....");
															LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>",Variables.CipherEquipmentID+"....");
															LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>",Variables.businessUserID+"....");
															LogHelper.e("---进入安徽ca导入pin-->>","******"+"....");
															LogHelper.e("---进入安徽ca导入SignCert-->>",SignCert+"....");
															LogHelper.e("---进入安徽ca导入EncrptCert-->>",EncrptCert+"....");
															LogHelper.e("---进入安徽ca导入EncrptKey-->>",EncrptKey+"....");
															LogHelper.e("---进入安徽ca导入alg-->>",alg+"....");

															//证书导入操作
															int hb = sdkImpl.importCertInfo_AH(Variables.appId,flag,
																	Variables.CipherEquipmentID,
																	Variables.businessUserID,pin, SignCert,
																	EncrptCert, EncrptKey, alg);
															//证书获取操作
															String  signCert_hb  = sdkImpl.getCert(Variables.appId,
																	0,
																	Variables.businessUserID
															);
															LogHelper.e("---实时取出的证书signCert_hb-->>",signCert_hb+"....");
															LogHelper.e("---实时取出的证书hb-->>",hb+"....");
															Message msg = Message.obtain();
															if(hb == 0){
																LogHelper.e("---实时取出的证书1->>","....");
																SignCert = signCert_hb;
																EncrptCert = sdkImpl.getCert(Variables.appId,
																		1,
																		Variables.businessUserID
																);


																msg.what = 1000;
															}else{
																msg.what = 1001;
															}
															handler.sendMessage(msg);

														}
													}).start();


												}
												else{
													//德安
													int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId,flag,
															Variables.CipherEquipmentID,
															businessUserID,pin, SignCert,
															EncrptCert, EncrptKey, alg);
													LogHelper.e("a",a + "德安");
													//证书获取操作
													String  signCert  = sdkImpl.getCert(Variables.appId,
															0,
															businessUserID
													);
													LogHelper.e("---实时取出的证书-->>",signCert+"....");
													EncrptCert = sdkImpl.getCert(Variables.appId,
															1,
															businessUserID
													);
													LogHelper.e("---实时取出的证书-->>",EncrptCert+"....");
													if(signCert != null && !signCert.equals("")){
														result.setResultDesc("申请证书成功");
														result.setResultCode("0");
														netResult.getSuccessResult(result);
													}else{
														Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
													}
												}
											}else if(alg == 206){//sm1
												new Thread(new Runnable() {
													@Override
													public void run() {
														LogHelper.e("---返回的证书-->>",SignCert+"...");
														LogHelper.e("---加密证书结果-->>",EncrptCert+"....");
														LogHelper.e("---加密密钥结果-->>",EncrptKey+"....");
														LogHelper.e("---ALg-->>",Alg+"....");
														LogHelper.e("---加密密钥结构体类型-->>",EncKeyType+"....");
														//证书导入操作
														int b = sdkImpl.importCertInfo(Variables.appId,flag,
																Variables.CipherEquipmentID,
																businessUserID,pin, SignCert,
																EncrptCert, EncrptKey, alg,EncKeyType,PfxCertPin);
														LogHelper.e("b",b + "");
														//证书获取操作
														String  signCert_sm1  = sdkImpl.getCert(Variables.appId,
																1,
																businessUserID
														);
														LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_sm1+"....");
														Message msg = Message.obtain();
														if(signCert_sm1 != null && !signCert_sm1.equals("")){
																result.setResultDesc("申请证书成功");
																result.setResultCode("0");
																netResult.getSuccessResult(result);
																msg.what = 2000;
														}else{
															msg.what = 2001;
														}
														handler.sendMessage(msg);

													}
												}).start();
											}else{

												//证书导入操作
												int b = sdkImpl.importCertInfo(Variables.appId,flag,
														Variables.CipherEquipmentID,
													businessUserID,pin, SignCert,
													EncrptCert, EncrptKey, alg,EncKeyType,PfxCertPin);
												LogHelper.e("b",b + "");
												LogHelper.e("appId",Variables.appId + "---");
												LogHelper.e("businessUserID",businessUserID + "----");
												//证书获取操作
												String  signCert  = sdkImpl.getCert(Variables.appId,
														0,
														businessUserID
												);
												LogHelper.e("---实时取出的证书-->>",signCert+"....");
												EncrptCert = sdkImpl.getCert(Variables.appId,
														1,
														businessUserID
												);
												LogHelper.e("---实时取出的证书-->>",EncrptCert+"....");
												if(signCert != null && !signCert.equals("")){
													result.setResultDesc("申请证书成功");
													result.setResultCode("0");
													netResult.getSuccessResult(result);
												}else{
													Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
												}
											}
										}else{
											String  ApplyNum = applyCertResult.getApplyNum();
											LogHelper.e("applyNum",""+ApplyNum);
											LogHelper.e("-----平台账号---1---->>",securePreOperate.getPlatCode(businessUserID+"platFormId"));
											securePreOperate.setApplyNum(businessUserID+"ApplyNum",ApplyNum);
											String applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
											LogHelper.e("-----平台账号---2---->>",securePreOperate.getPlatCode(businessUserID+"platFormId"));
											LogHelper.e("applyNum",""+applyNum);
											if (applyNum.isEmpty()) {
												Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
											}else{
												Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
											}
										}

									}else{
										Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
								}

							}else{
								Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}
					});

		}else{

			Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
		}

	}

}
