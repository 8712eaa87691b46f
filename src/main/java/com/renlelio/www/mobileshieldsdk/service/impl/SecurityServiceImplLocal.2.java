package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService{
	/**
	 * 申请证书时的流水号
	 */
	private String applyNum;

	/**
	 * 扩展字段标识
	 */
	private String signStructType;

	/**
	 * UI接口服务
	 */
	private ViewService viewService;

	/**
	 * 对接外网FP接口服务
	 */
	private ExternalITFService externalITFService;

	/**
	 * 业控码 子应用编号
	 */
	private String businessCode;

	/**
	 * 业务流水号
	 */
	private String businessNo;

	/**
	 * 业务受理人
	 */
	private String businessUserID;

    /**
     * 身份平台的设备标识
     */
    private String EquipmentID;

	/**
	 * 签名变量数组
	 */
	private byte[] signContentByte;

	/**
	 * 签名方法调用方操作标识
	 */
	private String operateFlag;

	/**
	 * 签名结果返回至调用方的封装类
	 */
	private NetResultVo netResult;

	// ===========================================================================
	// SDK所用的一些全局变量
	public static String AlgFlag = "";       // 算法标识
	public static String CAFlag  = "";       // CA厂商标识
	public static String PubKeyType  = "";   // 公钥类型
	private String signCertDownload = "";   // 签名证书
	// ==========================================================================

	private byte[] sign;
	private byte[] input;
	private static Context context;
	private static SecurePreOperate securePreOperate;

	private void signaturepart(final byte[] signContent, final String flag, final String pin, final ResultForShieldInterface resultForShield){
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo result) {
				LogHelper.e("----业务资料查询接口---->>","成功");
				AlgFlag = result.getAlgFlag();
				CAFlag  = result.getCAFlag();
				PubKeyType = result.getPubKeyType();
				Variables.AlgFlag = AlgFlag;
				Variables.CAFlag = CAFlag;
				Variables.PubKeyType = PubKeyType;
				securePreOperate.getCertFlag(businessUserID + "CertFlag");
				if(!"apply".equals(operateFlag) && !"update".equals(operateFlag)){
					if("".equals(pin)){
						//	调用UI接口，弹出输入pin码界面，等待操作输入进入签名流程
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						//弹框开始之前先关闭等待弹框
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context contextFromInputPin,	InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(contextFromInputPin);
								} else if("0".equals(inputPinActivityCallBackResultVo.getResultCode())){

									//成功
									long timeD = inputPinActivityCallBackResultVo.getTime();
									if(timeD >=1 * 60 *1000){ //设置输入pin码的超时时间,入参单位是毫秒
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
										processFinish(contextFromInputPin);
									}else{
										LogHelper.e("---签名方法------->>","走签名流程");
										showNonTextRoundProcessDialog(contextFromInputPin);
										//输入完pin后开始签名：
										signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
									}
								}
							}

							@Override
							public void callBackFail(Context contextFromInputPin,
								InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									
							}
						});
					}else{
						processFinish(context);
						//对设置的pin进行解密
						String decryptPin = securePreOperate.decrypt(pin);
						String str = checkPin(decryptPin);
						if("0".equals(str)){
							signatureData(decryptPin, signContent, flag, resultForShield, context);
						}else if("pin已锁".equals(str)){
							netResult.setResultCode("-23");
							netResult.setResultDesc("pin码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						}else{
							netResult.setResultCode("-20");
                            netResult.setResultDesc("pin码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				}else{ //申请、更新业务
					if("".equals(pin)){
						//	调用UI接口，弹出输入pin码界面，等待操作输入进入签名流程
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						//弹框开始之前先关闭等待弹框
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context contextFromInputPin, 
													   InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(contextFromInputPin);
								} else if("0".equals(inputPinActivityCallBackResultVo.getResultCode())){
									// 从securePreOperate处取得applyNum，若没有该项则不下载证书
									applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
									String signApplyNumUpdata = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
									// 去除申请证书和更新证书的差异
									if(applyNum.isEmpty() && signApplyNumUpdata.isEmpty() == false){
										applyNum = signApplyNumUpdata;
									}
									if(applyNum.isEmpty() == false){
										externalITFService.downLoadCert(businessCode, businessUserID, applyNum,
												AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(),
												new ExternalITFServiceNormalImpl.NetResult() {
													@Override
													public void getSuccessResult(NetResultVo result) {
														LogHelper.e("-------签名---异步下载证书结果码-->>",result.getResultCode());
														LogHelper.e("-------签名---异步下载证书结果描述-->>",result.getResultDesc());
														if("0".equals(result.getResultCode())){
															externalITFService.savePfxCert(result.getCertID(), result.getSignCert(),
																	result.getEncCert(), result.getPfxCertPin(),
																	businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
																		@Override
																		public void getSuccessResult(NetResultVo result) {
																		}
																		@Override
																		public void getFailResult(NetResultVo result) {
																		}
																	});
														}
													}
													@Override
													public void getFailResult(NetResultVo result) {
														LogHelper.e("-------签名---异步下载证书结果码-->>",result.getResultCode());
														LogHelper.e("-------签名---异步下载证书结果描述-->>",result.getResultDesc());
													}
												});
									}
									//成功
									showNonTextRoundProcessDialog(contextFromInputPin);
									//输入完pin后开始签名：
									signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
								}
							}
							@Override
							public void callBackFail(Context contextFromInputPin,
													 InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
						}
						});
					}else{
						//对设置的pin进行解密
						String decryptPin = securePreOperate.decrypt(pin);
						String str = checkPin(decryptPin);
						if("0".equals(str)){
							// 签名之前先进行证书的下载
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum,
									AlgFlag, CAFlag, PubKeyType, decryptPin,
									new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("-------签名---异步下载证书结果码-->>",result.getResultCode());
											LogHelper.e("-------签名---异步下载证书结果描述-->>",result.getResultDesc());
										}
										@Override
										public void getFailResult(NetResultVo result) {
											LogHelper.e("-------签名---异步下载证书结果码-->>",result.getResultCode());
											LogHelper.e("-------签名---异步下载证书结果描述-->>",result.getResultDesc());
										}
									});
							signatureData(decryptPin, signContent, flag, resultForShield, context);
							
						}else if("pin已锁".equals(str)){
							netResult.setResultCode("-23");
							netResult.setResultDesc("证书密码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						}else{
							//返回pin码错误
							netResult.setResultCode("-20");
							netResult.setResultDesc("证书密码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				}
			}
			@Override
			public void getFailResult(NetResultVo result) {
				LogHelper.e("---------->>","业务资料查询失败");
				resultForShield.callback(result);
				processFinish(context);
			}
		});
	}

	/**
	 * 签名方法（四合一签名）
	 */
	private void signatureDatas(String pin, byte[] input, String flag, ResultForShieldInterface resultForShield, Context parentContext) {
		LogHelper.e("-------------->","---进入四合一签名---");
		String alg = securePreOperate.getPlatCode(EquipmentID+businessUserID+"CSRalgorithm");  // 签名算法
		int algorithm = 0;
		try {
			algorithm = Integer.parseInt(alg);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		int signflag = 0;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
		if ("1".equals(flag)) {
			// 标准签名
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去","山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algorithm, 1, input, pin, businessUserID, signflag);   // 标准签名
			}else{
				LogHelper.e("----sdk签名入参----->>","-1--"+algorithm);
				LogHelper.e("----sdk签名入参----->>","-2--"+input);
				LogHelper.e("----sdk签名入参----->>","-4--"+businessUserID);
				LogHelper.e("----sdk签名入参----->>","-5--"+signStructType);
				// 标准签名
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 1, input, pin, businessUserID, signStructType, "扩展字段");
			}
		} else if ("2".equals(flag)) {
			// 非标准签名
			LogHelper.e("--------->>","非标准签名的核心流程");
			LogHelper.e("----1----->>","---"+algorithm);
			LogHelper.e("----2----->>","---"+signContentByte);
			LogHelper.e("----4----->>","---"+businessUserID);
			LogHelper.e("----5----->>","---"+signflag);
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 2, signContentByte, pin, businessUserID, signStructType, "扩展字段");   // 非标准签名
		}

		LogHelper.e("sign", "" + sign);
		if (sign == null) {
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(parentContext);
		} else {
			String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
			if(("apply".equals(operateFlag) || "update".equals(operateFlag)) && signCertDownload != null && !"".equals(signCertDownload)){
				//申请证书时直接返回下载的证书
				signCert = signCertDownload;
			}
			String signNo = securePreOperate.getPlatCode(businessUserID+"platFormId")+ System.currentTimeMillis();
			netResult.setResultCode("0");
			String s = securePreOperate.encrypt(pin);
			netResult.setResultDesc(s);
			// 签名结果返回 （签名数据、签名证书、请求报文流水号、签名生成流水号）
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(signCert);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(signNo);
			resultForShield.callback(netResult);
			processFinish(parentContext);
		}
	}

	/**
	 * 签名方法，数字签名/非标准签名
	 * @param pin 用户输入的pin码
	 * @param resultForShield 	调用者传入的回调接口
	 * @param flag				1:标准签名 2:非标准签名
	 * @param parentContext		上下文Context
	 *  	成功：将签名后的数据返回
	 *  	失败：返回失败原因
	 */
	private void signatureData(String pin, byte[] input, String flag,
			ResultForShieldInterface resultForShield, Context parentContext) {

		// 根据算法标识确定签名算法
		int algorithm = 0;
		if("01".equals(AlgFlag)){
			algorithm = 101;
		}else if("02".equals(AlgFlag)){
			algorithm = 103;
		}
		int signflag = 0;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		if ("1".equals(flag)) {
			// 标准签名
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去","山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algorithm, 1, input, pin, businessUserID, signflag);   // 标准签名
			}else{
				if(!"".equals(signStructType)){
					// 标准签名
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 1, input, pin, businessUserID, signStructType, "扩展字段");
				}else{
					// 标准签名
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 1, input, pin, businessUserID, signflag);
				}
			} 
		} else if ("2".equals(flag)) {
			// 非标准签名
			LogHelper.e("--------->>","非标准签名的核心流程");
			LogHelper.e("----1----->>","---"+algorithm);
			LogHelper.e("----2----->>","---"+signContentByte);
			LogHelper.e("----4----->>","---"+businessUserID);
			LogHelper.e("----5----->>","---"+signflag);
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 2, signContentByte, pin, businessUserID, signflag);
		}

		LogHelper.e("sign", "" + sign);
		if (sign == null) {
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(parentContext);
		} else {
			LogHelper.e("---------------->>","签名后取证书"+businessUserID);
			String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
			if(("apply".equals(operateFlag) || "update".equals(operateFlag)) && signCertDownload != null && !"".equals(signCertDownload)){
				//申请证书时直接返回下载的证书
				signCert = signCertDownload;
			}
			String signNo = securePreOperate.getPlatCode(businessUserID+"platFormId")+ System.currentTimeMillis();
			netResult.setResultCode("0");
			String s = securePreOperate.encrypt(pin);
			netResult.setResultDesc(s);
			// 签名结果返回 （签名数据、签名证书、请求报文流水号、签名生成流水号）
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(signCert);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(signNo);

			resultForShield.callback(netResult);
			processFinish(parentContext);
			LogHelper.e("内部流程走万","成功");
		}
	}
}
