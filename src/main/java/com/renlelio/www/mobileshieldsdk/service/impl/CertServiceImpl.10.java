package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.widget.Toast;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

@SuppressWarnings("static-access")
public class CertServiceImpl implements CertService {
	private static Context context;
	private int algorithm;
	private String businessCode;
	private static String pin;
	private String subject = "";
	private NetResultVo netResult;
	private ResultVo resultVo;
	private NetResultVo netResultVo;
	private String businessUserID;
	private User user;
	/**
	 * 秘钥分发SDK接口调用
	 */
	private SecuritySDKService securitySDKService;
	/**
	 * 网络数据交互调用接口
	 */
	private ExternalITFService externalITFService;

	/**
	 * view 服务 用来显示pinDialog
	 */
	private ViewService viewService;
	
	@Override
	public void generateCSR(User user,String businessCode,
			String pin,String pinype,
			int algorithm, String businessUserID,
			ResultForShieldInterface rInterface) {

		String cardNum = "";
		boolean idNum = true;// 判定证件号码是否验证身份证
		if (user != null) {
			if (user.getCardNum() != null) {
				cardNum = user.getCardNum();
			}
		}
		if (!"".equals(cardNum)) {
			if (cardNum.length() == 15
					|| cardNum.length() == 18) {// 该逻辑顺序不要修改
				idNum = false;
			}
		}

		if (businessUserID.length() > 32
				|| businessUserID.length() == 0) {// 业务用户标识
			netResultVo = returnResult("业务用户标识字段不正确","-3");
			
					rInterface.callback(netResultVo);
		} else if (businessCode.length() > 10
				|| businessCode.length() == 0) {
			netResultVo = returnResult("业务编号字段不正确","-3");

					rInterface.callback(netResultVo);
		}
		else if (user == null || user.equals("")) {
			netResultVo = returnResult("用户信息字段不正确","-3");

					rInterface.callback(netResultVo);
		} else if (user.getUserName().length() > 32
				|| user.getUserName().length() == 0) {// 用户名称
			netResultVo = returnResult("用户名字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if (user.getCardType().length() > 2
				|| user.getCardType().length() == 0) {// 证件类型
			netResultVo = returnResult("证件类型字段不正确","-3");
					rInterface.callback(netResultVo);
		}
		else if (cardNum.length() > 20
				|| cardNum.length() == 0) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		}
		else if ("01".equals(user.getCardType()) && idNum == true) {
		netResultVo = returnResult("证件号码字段不正确","-3");
				rInterface.callback(netResultVo);
		} else if ("02".equals(user.getCardType()) && 12 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("03".equals(user.getCardType()) && 9 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("04".equals(user.getCardType()) && 11 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("05".equals(user.getCardType())
				&& 20 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("06".equals(user.getCardType()) && 12 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("99".equals(user.getCardType())
				&& 20 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else {// 该逻辑顺序不要修改

			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.user = user;
			this.pin = pin;
			this.algorithm = algorithm;

			Variables.UserName = user.getUserName();
			Variables.unitname = user.getUnitName();
			Variables.userorg=user.getUserOrg();

			Variables.city = user.getCity();
			Variables.Province = user.getProvince();
			Variables.Adress = user.getAddress();
			Variables.Zip = user.getPostalCode();
			Variables.Sex = user.getGender();
			Variables.CountryName = user.getCountryName();
			Variables.UserEmail = user.getEmail();
			Variables.UserMobile = user.getMobilePhone();

			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
						@Override
						public void getSuccessResult(NetResultVo result) {
							externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("----->>", "checkPlatCodeForApplyCert");
									externalITFService.userLogin(businessUserID,businessCode,new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("----->>", "userLogin");
											queryBusinessForCreateCSR(rInterface,pin,pinype);
										}
										
										@Override
										public void getFailResult(NetResultVo result) {
											LogHelper.e("------->", "鉴权失败");
											rInterface.callback(result);
											processFinish(context);
											
										}
									});
								}
								
								@Override
								public void getFailResult(NetResultVo result) {
									SystemInfoUtil system=new SystemInfoUtil(context);
									String IMEI=system.getIMEI();
									LogHelper.e("---注册入参-->>","."+Variables.CipherEquipmentID);
									//注册----进行注册
									externalITFService.register(businessUserID,IMEI,Variables.CipherEquipmentID,ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("----->>", "userLogin");
											queryBusinessForCreateCSR(rInterface,pin,pinype);
										}
										
										@Override
										public void getFailResult(NetResultVo result) {
											rInterface.callback(result);
											processFinish(context);
											LogHelper.e("----->>", "userLogin");
										}
									});
								}
							});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							rInterface.callback(result);
							processFinish(context);

						}

					});
				}

				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					processFinish(context);
				}
			});
		}

	}

	/**
	 * 查询业务大类+回调创建Csr
	 */
	private void queryBusinessForCreateCSR(final ResultForShieldInterface rInterface, String pin, final String pinype) {
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo result) {
				subject += "commonName,"
						+ Variables.UserName + ";";
				if(!("".equals(Variables.unitname))&&Variables.unitname!=null){
					subject += "organizationalUnitName,"
							+ Variables.unitname + ";";
				}
				if(!("".equals(Variables.userorg))&&Variables.userorg!=null){
					subject += "organizationName,"
							+ Variables.userorg + ";";
				}
				if(!("".equals(Variables.city))&&Variables.city!=null){
					subject += "localityName,"
							+ Variables.city + ";";
				}
				if(!("".equals(Variables.Province))&&Variables.Province!=null){
					subject += "stateOrProvinceName,"
							+ Variables.Province + ";";
				}
				if(!("".equals(Variables.CountryName))&&Variables.CountryName!=null){
					subject += "countryName,"
							+ Variables.CountryName;
				}else{
					subject += "countryName,"
							+ "CN";
				}

				LogHelper.e("subject", subject);
				if (pinype.equals("tanpin")) {
					// 如果没有传pin码
					viewService.showSetPinDialogActivity(context,new SetPinDialogActivityResultVo() {
						@Override
						public void SetPinDialogActivityCallBack(Context contex, String pins) {
							processFinish(contex);
							CertServiceImpl.pin = pins;
							createCSR(subject,rInterface);
							subject = "";
						}
					});
				} else if (pinype.equals("chuanPin")) {// 传pin码了
					if (!"".equals(pin) && pin!=null) {
						createCSR(subject,rInterface);
						subject = "";
					} else {
						Toast.makeText(context,"请输入pin码" , 0).show();
					}
				}

			}

			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(result);
				processFinish(context);
			}
		});

	}

	/* 生成当前时间(精确到小时)加4位随机数的编号 */
	public String getFourRandom() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		Random random = new Random();
		String randoms = random.nextInt(10000) + "";
		int randLength = randoms.length();
		if (randLength < 4) {
			for (int i = 1; i <= 4 - randLength; i++) {
				randoms = "0" + randoms;
			}
		}
		str = str + randoms;
		return str;
	}
	
	private void createCSR(String subject,ResultForShieldInterface rInterface) {
		try {
			LogHelper.e("------csrinput--1-------》",Variables.appId);
			LogHelper.e("------csrinput--2-------》",algorithm+"...");
			LogHelper.e("------csrinput--3-------》","******");
			LogHelper.e("------csrinput--4-------》",businessUserID);
			LogHelper.e("------csrinput--5-------》",subject);
			com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId, algorithm, pin, businessUserID, subject,1);
			String publicKey = null;
			LogHelper.e("resultVo",resultVo.getResultCode()+"");
			LogHelper.e("resultVo",resultVo.getPublicKey()+"");
			if (resultVo.getResultCode() == 0) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》",publicKey);
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setPubkey(publicKey);
				netResult.setEquipmentID(getFourRandom());
				rInterface.callback(netResult);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", subject, publicKey, "生成CSR成功");
			} else {
				LogHelper.e("生成CSR失败",publicKey);
				netResult.setResultCode("-13");
				netResult.setResultDesc("生成CSR失败!");
				rInterface.callback(netResult);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, resultVo.getResultCode()+"", "生成CSR失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			netResult.setResultCode("-13");
			netResult.setResultDesc("生成CSR失败");
			rInterface.callback(netResult);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, "生成CSR失败(catch异常)", "生成CSR失败");
		}
	}	

	
}
