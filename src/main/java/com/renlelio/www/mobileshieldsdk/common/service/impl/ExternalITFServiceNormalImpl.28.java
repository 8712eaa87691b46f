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
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Response;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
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
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ExternalITFServiceNormalImpl implements ExternalITFService {


	private static NetResultVo result;
	private static Context context;
	private static SecuritySDKService sdkImpl;
	private static SecurePreOperate securePreOperate;
	private static NetResult handlerNetResult;
	private String url;
	private String signCert;
	
	private String UserId;
	private String Alg = "";
	private int flag = 0;
	private String EncrptCert = "";
	private String EncrptKey = "";
	private String CipherEquipmentID;
	private String PfxCertPin = "";
	private String EncKeyType = "";
	private String SignCert = "";
	private String certID = "";
	private String containerId;
	private int alg = 0;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	
	/**
	 * 定义返回数据回调接口
	 */
	public interface NetResult {
		void getSuccessResult(NetResultVo result);

		void getFailResult(NetResultVo result);

	}

	/* 申请证书并导入设备
	 *
	 */
	@Override
	public void applyCertForDT(final User user, final String businessCode,
			final String businessUserID, final String platformId,
			final String PubKeyType, final String AlgFlag, final String pin,
			String realTimeFlag, final String CAFlag, final NetResult netResult)
{
		handlerNetResult = netResult;
		ResultVo resultVo;

		final String organizationName = user.getUserOrg();// 单位名称
		final String countryName = user.getCountryName();// 国家名
		final String userEmail = user.getEmail();
		final String unitname = user.getUnitName();
		final String province = user.getProvince(); // 省
		final String city = user.getCity();// 城市
		final String cardType = user.getCardType();// 身份证类型
		final String cardNum = user.getCardNum();// 身份证号
		final String userMobile = user.getMobilePhone();//手机号
		final String userName = user.getUserName();//用户名
		final String gender = user.getGender();//性别
		final String zip = user.getPostalCode();//邮编
		final String address = user.getAddress();//地址

		int algorithm = 0;
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		LogHelper.e("算法标识", algorithm+"");
		LogHelper.e("PubKeyType",PubKeyType);
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥","");
			LogHelper.e("------sdkImpl---", "00" + sdkImpl);
			LogHelper.e("------sdkImpl---", "00" + algorithm);
			LogHelper.e("------sdkImpl---", "00" + "***");
			LogHelper.e("------sdkImpl---", "00" + Variables.CipherEquipmentID);
			LogHelper.e("------sdkImpl---", "00" + businessUserID);
				resultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm,
						pin, Variables.CipherEquipmentID,"");

		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10", "");
			String subject = "";
			if ("".equals(countryName) || countryName == null) {
				subject += "countryName," + "CN" + ";";
			} else {
				subject += "countryName," + countryName + ";";
			}
			if (!"".equals(province) && province!= null) {
				subject += "stateOrProvinceName," + province + ";";
			}
			if (!"".equals(city) && city!= null) {
				subject += "localityName," + city + ";";
			}
			if (!"".equals(organizationName) && organizationName!= null) {
				subject += "organizationName," + organizationName + ";";
			}
			if (!"".equals(unitname) && unitname!= null) {
				subject += "organizationalUnitName," + unitname + ";";
			}

			subject += "commonName," + URLDecoder.decode(userName);
			LogHelper.e("subject", subject);
			resultVo = sdkImpl.generateCSR(Variables.appId, algorithm, pin,
					"",subject,1);
		} else {// 裸公钥
			LogHelper.e("裸公钥", "111111");
			LogHelper.e("裸公钥入参1", "----"+ Variables.appId);
			LogHelper.e("裸公钥入参2", "----"+ algorithm);
			LogHelper.e("裸公钥入参3", "----"+ "***");
			LogHelper.e("裸公钥入参4", "----"+ PubKeyType);
			LogHelper.e("裸公钥入参5", "----"+ Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6", "----"+ businessUserID);
			resultVo = sdkImpl.generateKeyPair_non(Variables.appId, algorithm,
					pin, PubKeyType,Variables.CipherEquipmentID,"");
		}
		LogHelper.e("resultVo", resultVo.getResultCode()+"");
		LogHelper.e("resultVo", resultVo.getPublicKey()+"");
		if (resultVo.getResultCode() == 0) {
			containerId = resultVo.getContainerId();

			String publicKey;
			// 证书请求方式
			if ("cert_p10".equals(PubKeyType)) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------河南  publicKey---》",publicKey);
			}
			// 证书公钥形式
			else {
				String publicKeyZJ = resultVo.getPublicKey();
				LogHelper.e("------------Variables.CAFlag---》",Variables.CAFlag+"----");
				// 浙江、安徽、新疆ca特殊处理
				if(Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")||Variables.CAFlag.equals("XJCA00")){
					byte[] data = new byte[36];
					int num = 0;
					data[num++] = 0;
					data[num++] = 1;
					for(int i = 2;i < data.length;i++){
						data[i] = 0;
					}

					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKeyZJ+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKeyZJ.length()+"");
					LogHelper.e("------------浙江 安徽  data.length---》",data.length+"");

					// 重组公钥：36字节头 + 公钥前32字节 + 32字节零 + 公钥后32字节
					byte[] data1 = Base64.decode(publicKeyZJ,Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(data1,0,pub1,0,32);

					byte[] data2 = Util.byteMerger(data, pub1);
					LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》",data1.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");
					byte[] data3 = new byte[32];
					for(int i = 0;i<data3.length;i++){
						data3[i] = (byte) 0;
					}
					byte[] data4 = Util.byteMerger(data2, data3);
					byte[] pub2 = new byte[32];
					System.arraycopy(data1,32,pub2,0,32);
					byte[] data6 = Util.byteMerger(data4, pub2);

					LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");

					publicKey = new String(Base64.encode(data6,Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else {
					publicKey = resultVo.getPublicKey();
				}
			}
			LogHelper.e("------------用户名---》", businessUserID);


			// 生成随机SM4密钥
			String sig = EncryptionUtil.getAutoCreateAESKey();

			// 将要做签名的入参组装
			String obtainInParamStr = "";
			obtainInParamStr += businessCode;
			obtainInParamStr += URLEncoder.encode(cardNum);
			obtainInParamStr += cardType;

			if (!"".equals(city)&&city!= null) {
				obtainInParamStr += URLEncoder.encode(city);

				// 将businessUserID拼上平台号，即用户名+platFormID
				obtainInParamStr += businessUserID+securePreOperate.getPlatCode(businessUserID+"platFormId");
			}else {
				obtainInParamStr += resultVo.getContainerId();
				obtainInParamStr += platformId;
			}

			if (!"".equals(province)&&province!= null){
				obtainInParamStr += URLEncoder.encode(province);
			}

			obtainInParamStr += publicKey;
			if (!(null == userEmail) && !"".equals(userEmail)) {
				obtainInParamStr += userEmail;
			}

			if (!(null == userMobile) && !"".equals(userMobile)) {
				obtainInParamStr += userMobile;
			}

			try {
				obtainInParamStr += URLEncoder.encode(userName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (!"".equals(unitname)&&unitname!= null) {
				LogHelper.e("------------进入---》",unitname+".....");
				LogHelper.e("------------进入---》","1111");
				obtainInParamStr += URLEncoder.encode(unitname);
			}else {
				obtainInParamStr += "";
			}

			if (!"".equals(organizationName)&&organizationName!= null) {
				LogHelper.e("------------进入---》","2222");
				obtainInParamStr += URLEncoder.encode(organizationName);
			}else {
				obtainInParamStr += "";
			}

			if (!"".equals(gender)&&gender!= null){
				obtainInParamStr += gender;
			}else {
				obtainInParamStr += "";
			}

			if ("cert_p10".equals(PubKeyType)) {
				if (!"".equals(zip)&&zip!= null) {
					obtainInParamStr += zip;
				}else{
					obtainInParamStr += "";
				}
				if (!"".equals(address)&&address!= null){
					obtainInParamStr += URLEncoder.encode(address);
				}else {
					obtainInParamStr += "";
				}
				if (!"".equals(countryName)&&countryName!= null) {
					obtainInParamStr += URLEncoder.encode(countryName);
				}else {
					obtainInParamStr += "CN";
				}
			}else {
				if (!"".equals(countryName)&&countryName!= null) {
					obtainInParamStr += URLEncoder.encode(countryName);
				}else {
					obtainInParamStr += "CN";
				}
				if (!"".equals(zip)&&zip!= null) {
					obtainInParamStr += zip;
				}else{
					obtainInParamStr += "";
				}
				if (!"".equals(address)&&address!= null){
					obtainInParamStr += URLEncoder.encode(address);
				}else {
					obtainInParamStr += "";
				}

			}

			obtainInParamStr += businessUserID;

			if(user.getExtend1()!=null&&!"".equals(user.getExtend1())){
				obtainInParamStr += user.getExtend1();
			}
			if(user.getExtend2()!=null&&!"".equals(user.getExtend2())){
				obtainInParamStr += user.getExtend2();
			}
			if(user.getExtend3()!=null&&!"".equals(user.getExtend3())){
				obtainInParamStr += user.getExtend3();
			}
			if(user.getExtend4()!=null&&!"".equals(user.getExtend4())){
				obtainInParamStr += user.getExtend4();
			}
			if(user.getExtend5()!=null&&!"".equals(user.getExtend5())){
				obtainInParamStr += user.getExtend5();
			}

			obtainInParamStr += sig;
			LogHelper.e("-----原文----------->>",obtainInParamStr);
			// 调用设备签名方法
			String inParamStr = sdkImpl
					.signatureByDev(obtainInParamStr);
			LogHelper.e("-----签名值----------->>",inParamStr);
			JsonObject jo = new JsonObject();
			jo.addProperty("BusinessCode", businessCode);
			jo.addProperty("CertificateNum", URLEncoder.encode(cardNum));
			jo.addProperty("CertificateType", cardType);

			if (!(null == city) && !city.trim().equals("")) {
				jo.addProperty("City", URLEncoder.encode(city));
			}

			jo.addProperty("ContainerId", resultVo.getContainerId());
			jo.addProperty("PlatformId", platformId);


			if (!(null == province) && !province.trim().equals("")){
				jo.addProperty("Province",URLEncoder.encode(province));
			}

			if ("cert_p10".equals(PubKeyType)) {
				jo.addProperty("P10", publicKey);
			}else {
				jo.addProperty("PublicKey", publicKey);
			}
			if (!(null == userEmail) && !"".equals(userEmail)) {
				jo.addProperty("UserEmail", userEmail);
			}

			if (!(null == userMobile) && !"".equals(userMobile)) {
				jo.addProperty("UserMobile", userMobile);
			}

			jo.addProperty("UserName", URLEncoder.encode(userName));
			if (!"".equals(unitname)&&unitname!= null) {
				jo.addProperty("Unit",URLEncoder.encode(unitname));
			}

			if (!"".equals(organizationName)&&organizationName!= null) {
				jo.addProperty("Org",URLEncoder.encode(organizationName));
			}

			if (!"".equals(gender)&&gender!= null){
				jo.addProperty("Gender", gender);
			}

			if ("cert_p10".equals(PubKeyType)) {
				if (!"".equals(zip)&&zip!= null) {
					jo.addProperty("Zip", zip);
				}
				if (!"".equals(address)&&address!= null){
					jo.addProperty("Adress", URLEncoder.encode(address));
				}
				if (!"".equals(countryName)&&countryName!= null) {
					jo.addProperty("CountryName", countryName);
				}else {
					jo.addProperty("CountryName", "CN");
				}
			}else {
				if (!"".equals(countryName)&&countryName!= null) {
					jo.addProperty("CountryName", countryName);
				}else {
					jo.addProperty("CountryName", "CN");
				}
				if (!"".equals(zip)&&zip!= null) {
					jo.addProperty("Zip", zip);
				}
				if (!"".equals(address)&&address!= null){
					jo.addProperty("Adress", URLEncoder.encode(address));
				}
			}

			jo.addProperty("BusiUserCode", businessUserID);

			if(user.getExtend1()!=null&&!"".equals(user.getExtend1())){
				jo.addProperty("Extend"+1,user.getExtend1());
			}
			if(user.getExtend2()!=null&&!"".equals(user.getExtend2())){
				jo.addProperty("Extend"+2,user.getExtend2());
			}
			if(user.getExtend3()!=null&&!"".equals(user.getExtend3())){
				jo.addProperty("Extend"+3,user.getExtend3());
			}
			if(user.getExtend4()!=null&&!"".equals(user.getExtend4())){
				jo.addProperty("Extend"+4,user.getExtend4());
			}
			if(user.getExtend5()!=null&&!"".equals(user.getExtend5())){
				jo.addProperty("Extend"+5,user.getExtend5());
			}
			jo.addProperty("Sm4Key", sig);
			jo.addProperty("Signature", inParamStr);
			LogHelper.e("-----签名值-->>", inParamStr);

			LogHelper.e("-----证件类型-->>", cardType);
			LogHelper.e("-----用户名-->>", userName);
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----业务编码-->>", Variables.BusinessCode+"");
			LogHelper.e("-----证件号码-->>", cardNum+"");

			// 为消息安全特殊处理
			String secTxt = sdkImpl.encrypt(jo.toString());

			LogHelper.e("------请求json--->>>", jo.toString());

			// 判断p10请求方式
			if ("cert_p10".equals(PubKeyType)) {
				if ("1001".equals(realTimeFlag)) {
					// 在线申请证书
					url = "/services/certP10Apply.action";
				}
				else if ("1002".equals(realTimeFlag)) {
					// 离线申请证书
					url = "/services/certP10ApplyNonRealTime.action";
				}
			} else {
				if ("1001".equals(realTimeFlag)) {
					// 在线申请证书
					url = "/services/certApply.action";
				}
				else if ("1002".equals(realTimeFlag)) {
					// 离线申请证书
					url = "/services/certApplyNonRealTime.action";
				}
			}
			LogHelper.e("-----申请证书地址-->",ConstantPartOfURL.base_url + url);
			InParamForRecordLog = jo.toString();
			try {
				Response okResponse = OkHttpUtils
						.post()
						.url(ConstantPartOfURL.base_url + url)
						.addParams("inputJson", secTxt).build()
						.execute();
				if (okResponse.isSuccessful()) {// 判断返回是否成功

					String responseData = okResponse.body().string();
					LogHelper.e("--结果-->", responseData);
					String retTxt = responseData;
					byte[] decode = Base64.decode(retTxt, Base64.DEFAULT);
					LogHelper.e("---申请证书结果-->>", new String(decode)
							+ "-->");

					// 解密返回的json
					SymEncryptandDecrypt s = SymEncryptandDecrypt.getIntence(context);
					// 解密后的json

					SymResultVo symResultVo = s.decrypt(businessUserID, businessCode, 202, 111, new byte[16], sig.getBytes(), decode);

					LogHelper.e("-----解密结果-----", symResultVo.getResultCode()+"-----"+symResultVo.getDecData());

					// 返回密文解密正常
					if("0".equals(symResultVo.getResultCode())){
						LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));

						// 把返回的 json 解析成ApplyCertResult对象
						Gson gson = new Gson();
						ApplyCertResult applyCertResult = gson.fromJson(
								new String(symResultVo.getDecData()), ApplyCertResult.class);
						OutParamForRecordLog = new String(symResultVo.getDecData());
						String resultCodeStr = applyCertResult.getResultCode();

						applyCertResult.getResultDesc();

						// 成功
						if ("0000".equals(resultCodeStr)) {
							// 验签
							if(ResponseSignatureCheck.checkSignature(url, new String(symResultVo.getDecData()), context)){
								LogHelper.e("-----Flag-->>", realTimeFlag);

								String UserId = applyCertResult.getUserId();
								LogHelper.e("-----UserId-->>", UserId);

								// 在线申请证书，直接把证书保存进加密机中
								if ("1001".equals(realTimeFlag)) {
									// 签名证书
									SignCert = applyCertResult.getSignCert();

									LogHelper.e("---返回的证书-->>", SignCert + "...");
									// 加密证书结果
									EncrptCert = applyCertResult.getEncrptCert();
									// 加密密钥结果
									EncrptKey = applyCertResult.getEncrptKey();
									// 算法
									Alg = applyCertResult.getAlg();
									// 证书私钥解密密码
									PfxCertPin = applyCertResult.getPfxCertPin();
									// 加密密钥结构的类型
									EncKeyType = applyCertResult.getEncKeyType();
									// 证书ID
									certID = applyCertResult.getCertId();
									result.setCertID(certID);
									result.setSignCert(SignCert);
									result.setEncCert(EncrptCert);
									result.setPfxCertPin(PfxCertPin);
									result.setResultDesc("申请证书成功");

									result.setUserTag(UserId);
									result.setResultCode("0");
									result.setEquipmentID(applyCertResult.getEquipmentID());
									result.setContainerId(containerId);

									LogHelper.e("---PfxCertPin-->>",
											"***" + "....");
									LogHelper.e("---加密证书结果-->>",
											EncrptCert + "....");
									LogHelper.e("---加密密钥结果-->>",
											EncrptKey + "....");
									LogHelper.e("---ALg-->>", Alg + "....");
									LogHelper.e("---加密密钥结构体类型-->>",
											EncKeyType + "....");

									if ("01".equals(AlgFlag)) {
										flag = 101;
									} else if ("02".equals(AlgFlag)) {
										flag = 103;
									}

									if ("alg_des".equals(Alg)) {
										alg = 203;
									} else if ("alg_3des".equals(Alg)) {
										alg = 204;
									} else if ("alg_aes".equals(Alg)) {
										alg = 201;
									} else if("alg_sm1".equals(Alg)){
										alg = 206;//国密sm1
									} else if ("alg_sm4".equals(Alg)) {
										alg = 202;
									}
									LogHelper.e("---alg-->>", alg + "....");

									if ("encKey_ide".equals(EncKeyType)) {// 如果对称密钥加密证书结构体,解析密文和密钥数据

										// 换发判断，如果申请的是江西CA的加密证
										if (CAFlag.equals("JXCA00")) {
											// 调用返回值方法
											int a = sdkImpl.importCertInfo_JX(Variables.appId, flag,Variables.CipherEquipmentID ,
													businessUserID, pin, SignCert, EncrptCert,
													EncrptKey, alg);
											LogHelper.e("jx", a+"");

											String signCert_jx = sdkImpl.getCert(Variables.appId,0,containerId );
											LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");
											EncrptCert = sdkImpl.getCert(Variables.appId,1, containerId);
											LogHelper.e("---实时取出的证书-->>", EncrptCert + "...00.");

											Message msg = Message.obtain();
											if (a == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}
										} //换发逻辑 如果申请的是广东的加密证书 调用不同的方法
										else if(CAFlag.equals("GDCA00")){
											int a = sdkImpl.importCertInfo_GD(Variables.appId, flag,Variables.CipherEquipmentID ,
													businessUserID, pin, SignCert, EncrptCert,
													EncrptKey, alg);
											LogHelper.e("gd", a+"");
											String signCert_gd = sdkImpl.getCert(Variables.appId,0,containerId );
											LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd + "....");

											Message msg = Message.obtain();
											if (a == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}

										}  //换发逻辑 如果申请的是陕西的加密证书 在子线程中导入，结果通过handler返回
										else if(CAFlag.equals("SHAAN2")){
											new Thread(new Runnable() {
												@Override
												public void run() {
													int a = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag,Variables.CipherEquipmentID ,
															businessUserID, pin, SignCert, EncrptCert,
															EncrptKey, alg);
													LogHelper.e("gd", a+"");
													String signCert_gd = sdkImpl.getCert(Variables.appId,0,businessUserID );
													LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_gd + "....");

													Message msg = Message.obtain();
													if (a == 0) {// 返回成功标识
														SignCert = signCert_gd;
														EncrptCert = sdkImpl.getCert(Variables.appId,1,businessUserID );
														msg.what = 1000;
													} else {// 返回出错标识
														msg.what = 1001;
													}
													handler.sendMessage(msg);
												}
											}).start();
											//换发逻辑  如果申请的是河北和新疆CA的加密证
										}else if(CAFlag.equals("HEBEI1")||CAFlag.equals("XJCA00")){
											// 调用返回值方法
											LogHelper.e("---进入河北ca导入-->>", "....");
											int a = sdkImpl.importCertInfo_HB(Variables.appId, flag,Variables.CipherEquipmentID ,
													containerId, pin, SignCert, EncrptCert,
													EncrptKey, alg);
											String signCert_hb = sdkImpl.getCert(Variables.appId,0,containerId );
											LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");

											Message msg = Message.obtain();
											if (a == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}

										}  //换发逻辑 安徽ca导入证书
										else if(Variables.CAFlag.equals("AHCA00")){
											LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
											LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
											LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID+ "....");
											LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID+ "....");
											LogHelper.e("---进入安徽ca导入pin-->>", "***"+ "....");
											LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert+ "....");
											LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert+ "....");
											LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey+ "....");
											LogHelper.e("---进入安徽ca导入alg-->>", alg+ "....");
											// 调用返回值方法
											int hb = sdkImpl.importCertInfo_AH(Variables.appId, flag,Variables.CipherEquipmentID ,
													Variables.businessUserID, pin, SignCert, EncrptCert,
													EncrptKey, alg);
											String signCert_hb = sdkImpl.getCert(Variables.appId,0,containerId );
											LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
											LogHelper.e("---实时取出的证书hb-->>", hb + "....");

											Message msg = Message.obtain();
											if (hb == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}

										}
										else {
										// 其他CA按山东方式导入
											 int a = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag,Variables.CipherEquipmentID ,
													businessUserID, pin, SignCert, EncrptCert,
													EncrptKey, alg);

											LogHelper.e("a", a+"");

											String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
											LogHelper.e("---实时取出的证书-->>", signCert + "....");

											EncrptCert = sdkImpl.getCert(Variables.appId,1,containerId );
											LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");

											Message msg = Message.obtain();
											if (a == 0) {// 返回成功标识
												netResult.getSuccessResult(result);

												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

											} else {// 返回出错标识
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
														"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
											}
										}
									} //国密sm1
									else if(alg==206){

										LogHelper.e("---返回的证书-->>", SignCert + "...");
										LogHelper.e("---加密证书结果-->>", EncrptCert+ "....");
										LogHelper.e("---加密密钥结果-->>", EncrptKey+ "....");
										LogHelper.e("---ALg-->>", Alg + "....");
										LogHelper.e("---加密密钥结构体类型-->>", EncKeyType+ "....");
										// 调用返回值方法
										int b=sdkImpl.importCertInfo(Variables.appId, flag,Variables.CipherEquipmentID ,
												containerId, pin, SignCert, EncrptCert,
												EncrptKey, alg,EncKeyType,PfxCertPin);
										LogHelper.e("b", b+"");

										String signCert_sm1 = sdkImpl.getCert(Variables.appId,0,containerId );
										LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

										Message msg = Message.obtain();
										if (b == 0) {// 返回成功标识
											netResult.getSuccessResult(result);

											recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
													"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

										} else {// 返回出错标识
											result.setResultDesc("系统异常");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
													"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
										}
									} else {// 解析密钥数据，密文和密钥存放于EncrptKey 中
										LogHelper.e("导入入参PfxCertPin",
												"***" + "--");
										int b = sdkImpl.importCertInfo(Variables.appId, flag,Variables.CipherEquipmentID ,
												containerId, pin, SignCert, EncrptCert,
												EncrptKey, alg,EncKeyType,PfxCertPin);

										LogHelper.e("结果b", b+"");
										String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
										LogHelper.e("---实时取出的证书-10->>", signCert + "....");

										EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
										LogHelper.e("---实时取出的证书-20->>", EncrptCert + "....");

										LogHelper.e("---实时取出的证书-20->>", "流程名字" + Variables.processName);

										if (b == 0) {// 返回成功标识
											result.setContainerId(containerId);
											netResult.getSuccessResult(result);

											recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
													"0","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书成功");

										} else {// 返回出错标识
											result.setResultDesc("系统异常");
											result.setResultCode("-4");
											netResult.getFailResult(result);
											recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
													"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-保存证书失败");
										}
									}
								}
							}else{
								result.setResultDesc("系统异常（验签失败）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
										"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(回参验签失败)");
							}
						} else if ("2004".equals(resultCodeStr)) {
							result.setResultDesc("用户状态异常(申请证书)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
									"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(用户状态异常");
						} else if ("1015".equals(resultCodeStr)) {
							result.setResultDesc("系统异常（安全服务不可用）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
									"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(安全服务不可用)");
						} else if("7777".equals(resultCodeStr)){//后台错误码 7777
							result.setResultCode("-24");
							result.setResultDesc("系统内部网络异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
									"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(系统网络异常)");
						} else {
							result.setResultDesc("系统异常(申请证书)");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
									"1","",InParamForRecordLog,OutParamForRecordLog,"大唐-申请证书(系统异常)");
						}
					} else {
						LogHelper.e("------返回结果解密出错-----","-4");
						result.setResultDesc("系统异常(申请证书)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
								"1","",InParamForRecordLog,responseData,"大唐-申请证书(回参解密出错)");
					}
				} else {// 网络请求失败
					result.setResultDesc("系统异常(申请证书)");
					result.setResultCode("-4");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
							"1","",InParamForRecordLog,okResponse.toString(),"大唐-申请证书(网络请求异常)");
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.setResultDesc("系统异常(申请证书)");
				result.setResultCode("-4");
				netResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
						"1","",InParamForRecordLog,"大唐-申请证书catch异常","大唐-申请证书(catch异常)");
			}

		} else {
			result.setResultCode("-4");
			result.setResultDesc("系统异常(生成公钥失败)");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
					"1","",InParamForRecordLog,"大唐-申请证书(生成公钥失败)","大唐-申请证书(生成公钥失败)");
		}

	}


}
