package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

public class CertServiceImpl  implements CertService{
	
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;

	private static Context context;
	private NetResultVo netResultVo ;
	private int algorithm;
	private User user;
	private static String pin;
	private String businessUserID;
	ResultForShieldInterface rInterface;
	private String businessCode;
	private String signatureCert;
	private String encryptCert;
	private String  encryptedPrivateKey;
	private int       synAlgorithm;
	private String  encryptKeyType;
	private String encCertPin;
	private String subject="";
	public static SecurePreOperate securePreOperate;
	
	
	/**
	 * 
	 * @param cust
	 * 企业用户实体类
	 * 
	 * @param businessCode
	 * 业务编号
	 * 
	 * @param pin
	 * 公私钥密码
	 * 
	 * @param algorithm
	 * 算法类型：103 SM2证书，101 RSA
	 * 
	 * @param businessUserID
	 * 用户ID
	 * 
	 * @param rInterface
	 * 结果回调
	 */
	
	@Override
	public void generateCompanyCSR(Enterprise cust, String businessCode, String pin, int algorithm, String businessUserID, ResultForShieldInterface rInterface) {
		if(businessUserID==null||businessUserID.length()>32||businessUserID.length()==0){
			netResultVo = returnResult("业务用户标识字段不正确","-3");
			rInterface.callback(netResultVo);
		}else if(businessCode==null || businessCode.length()>10||businessCode.length()==0){
			netResultVo = returnResult("业务编号字段不正确","-3");
			rInterface.callback(netResultVo);
		}else if(cust==null || cust.equals("")){
			netResultVo = returnResult("企业客户信息字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getEntName()==null ||cust.getEntName().length()>32||cust.getEntName().length()==0){
			netResultVo = returnResult("企业名称字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getSocialCreditCode()==null ||cust.getSocialCreditCode().length()==0){
			netResultVo = returnResult("社会信用代码字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getUserName()==null ||cust.getUserName().length()==0){
			netResultVo = returnResult("联系人字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getUserCardType()==null ||cust.getUserCardType().length()==0){
			netResultVo = returnResult("联系人证件类型字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getUserCardNum()==null ||cust.getUserCardNum().length()==0){
			netResultVo = returnResult("联系人证件号码字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else{
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.user=user;
			this.pin = pin;
			this.algorithm=algorithm;
			
			Variables.UserName    = cust.getEntName();
			Variables.city		= cust.getCity();
			Variables.Province 	= cust.getProvince();
			Variables.Adress 		= cust.getAddress();
			Variables.CountryName = cust.getCountryName();
			Variables.UserEmail   = cust.getEmail();
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				
				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					processFinish(context);
				}
				
				@Override
				public void getSuccessResult(NetResultVo result) {

					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
						
						@Override
						public void getSuccessResult(NetResultVo result) {
							
							
							externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
								
								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("----->>", "checkPlatCodeForApplyCert");
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
									
									@Override
									public void getSuccessResult(NetResultVo result) {
										LogHelper.e("----->>", "userLogin");
										queryBusinessForCompanyCreateCSR(rInterface,pin);
										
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
									// 平台校验未通过时先注册，再继续申请
									SystemInfoUtil system = new SystemInfoUtil(context);
									String IMEI = system.getIMEI();
									LogHelper.e("---注册入参-->>",".******");
									
									externalITFService.register(businessUserID, IMEI,Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("----->>", "userLogin");
											queryBusinessForCompanyCreateCSR(rInterface,pin);
											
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
			});
		}
	}

	/**
	 * 查询业务，查询成功后，生成csr申请
	 * @param rInterface
	 * @param pin
	 */
	private void queryBusinessForCompanyCreateCSR(ResultForShieldInterface rInterface,String pin) {
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			
			@Override
			public void getSuccessResult(NetResultVo result) {
				subject += "commonName,"+Variables.UserName+";";
				if(!"".equals(Variables.unitname)&&Variables.unitname!=null){
					subject += "organizationalUnitName,"+Variables.unitname+";";
				}
				if(!"".equals(Variables.userorg)&&Variables.userorg!=null){
					subject += "organizationName,"+Variables.userorg+";";
				}
				if(!"".equals(Variables.city)&&Variables.city!=null){
					subject += "localityName,"+Variables.city+";";}
				if(!"".equals(Variables.Province) && Variables.Province!=null){

				subject += "stateOrProvinceName,"+Variables.Province+";";
				}
				
				if(!"".equals(Variables.CountryName) && Variables.CountryName!=null){	
				subject += "countryName,"+Variables.CountryName;
				}else {
					subject += "countryName,"+"CN";
				}
				LogHelper.e("subject", subject);
				if(!"".equals(pin)&&pin!=null){	
				createCSR(subject,rInterface);
				
				subject="";
				}else {
					
				viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
					
					@Override
					public void SetPinDialogActivityCallBack(Context contex,String pins) {
					processFinish(contex);
					CertServiceImpl.pin=pins;
					createCSR(subject,rInterface);
					subject="";
					}
						
				});}

			}
			
			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(result);
				processFinish(context);
			}
		});
	
	}
	@Override
	public void importCertInfo(String businessCode,int algorithm, String businessUserID,
			String pin, String signatureCert, String encryptCert, String encryptedPrivateKey,
			int synAlgorithm, String encryptKeyType, String encCertPin,
			ResultForShieldInterface rInterface) {
		this.rInterface = rInterface;
		if(businessUserID.length()>32||businessUserID.length()==0){
			netResultVo = returnResult("业务用户标识字段不正确","-3");
			rInterface.callback(netResultVo);
		}else if(businessCode.length()>10||businessCode.length()==0){
			netResultVo = returnResult("业务编号字段不正确","-3");
			rInterface.callback(netResultVo);
		}else if(pin.length()>32||pin.length()==0){
			netResultVo = returnResult("密码位数不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(algorithm !=101&&algorithm !=103){
			netResultVo = returnResult("证书算法不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(signatureCert ==null || signatureCert.equals("")){
			netResultVo = returnResult("签名证书错误","-3");
			rInterface.callback(netResultVo);
		}else {
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.pin = pin;
			this.algorithm=algorithm;
			this.signatureCert = signatureCert;
			this.encryptCert = encryptCert;
			this.encryptedPrivateKey = encryptedPrivateKey;
			this.synAlgorithm = synAlgorithm;
			this.encryptKeyType = encryptKeyType;
			this.encCertPin = encCertPin;

			Variables.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;
			
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				
				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					processFinish(context);
				}
				
				@Override
				public void getSuccessResult(NetResultVo result) {
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
						
						@Override
						public void getSuccessResult(NetResultVo result) {

							externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
								
								@Override
								public void getSuccessResult(NetResultVo result) {
									
									
									if(Variables.CAFlag.equals("CYCA00")){
									int b = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, Variables.businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
									if (b == 0) {
										netResultVo = returnResult("操作成功", "0");
										rInterface.callback(netResultVo);
										ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,"0", "", signatureCert,"0", "导入证书成功");
									} else {
										netResultVo = returnResult("失败","-1");
										rInterface.callback(netResultVo);
										ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,"1", "", "signatureCert",""+b, "导入证书失败");
									}
									}else if(Variables.CAFlag.equals("SDCA00")){			
									
										LogHelper.e("******进入山东导入证书********Variables.appId", Variables.appId+"--------------");
										LogHelper.e("******进入山东导入证书********algorithm", algorithm+"--------------");
										LogHelper.e("******进入山东导入证书********Variables.CipherEquipmentID", "******--------------");
										LogHelper.e("******进入山东导入证书********containerId", Variables.businessUserID+"--------------");
										LogHelper.e("******进入山东导入证书********pin", "******--------------");
										LogHelper.e("******进入山东导入证书********signatureCert", signatureCert+"--------------");
										LogHelper.e("******进入山东导入证书********encryptCert", encryptCert+"--------------");
										LogHelper.e("******进入山东导入证书********encryptedPrivateKey", "******--------------");
										LogHelper.e("******进入山东导入证书********synAlgorithm", synAlgorithm+"--------------");
										
										new Thread(new Runnable() {
											
											@Override
											public void run() {
												int a = securitySDKService.importCertInfo_SD(Variables.appId, algorithm, Variables.CipherEquipmentID, 
														Variables.businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm);
												LogHelper.e("b",a+"");
												// 导入结果交由 handler 处理：1000 成功，1001 失败
												Message msg = Message.obtain();
												if (a == 0) {
													msg.what = 1000;
												} else {
													msg.what = 1001;
												}
												handler.sendMessage(msg);
											}
										}).start();
									}
								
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
			});
			
		}
	}
	private NetResultVo checkPin(String pin){
		NetResultVo netResultVo = new NetResultVo();
		int errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");
		com.renlelio.SecureCredential.bean.ResultVo checkresult = null;
		try {
			checkresult = securitySDKService.checkPin(pin,businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			netResultVo.setResultCode("-4");
			netResultVo.setResultDesc("系统异常");
		}
		if (checkresult!=null) {
			if (checkresult.getResultCode() == -50) {
				errorNum++;
				securePreOperate.setInputPinNum(businessUserID+"pin", errorNum);
				netResultVo.setResultCode("-23");
				netResultVo.setResultDesc("证书密码已锁");
			} else if (checkresult.getResultCode() == 0) {
				securePreOperate.setInputPinNum(businessUserID+"pin", 0);
				netResultVo.setResultCode("0");
				netResultVo.setResultDesc("验pin成功");
			} else if(checkresult.getResultCode() == -13){
				errorNum =  securePreOperate.getInputPinNum(businessUserID+"pin")+1;
				securePreOperate.setInputPinNum(businessUserID+"pin", errorNum);
				netResultVo.setResultCode("-20");
				netResultVo.setResultDesc("证书密码错误");
			}else{
				netResultVo.setResultCode("-4");
				netResultVo.setResultDesc("系统异常");
			}
		}else {
			netResultVo.setResultCode("-4");
			netResultVo.setResultDesc("系统异常");
		}
		return netResultVo;
	}
}
