package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService{
	private String TAG = "SecurityServiceImpl";
	private static Context context;
	private ExternalITFService externalITFService;// 业务处理服务
	private SecuritySDKService securitySDKService;// 安全SDK服务
	private NetResultVo netResult;// 网络结果
	private ViewService viewService;// 视图服务
	private int encryKeyAlgorithm;// 加密算法类型
	private int contentEncryAlgorithm;// 加密算法类型
	private byte[] input;// 待加密原文
	private byte[] symkey;// 随机数密钥
	private String businessCode;// 业务代码
	private String businessUserID;// 业务用户ID
	private String applyNum;// 申请证书流水号
	private String operateFlag;// 标记：是申请还是更新证书
	private String cert;// 证书
	private String sig;// 随机数
	private static SecurePreOperate securePreOperate;// 用户缓存操作
	private byte[] pkcs7Envelope;
	public static String appId = "";
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";
	
	private void asypart(int flag, final ResultForShieldInterface cInterface,
			String pin) {
		// 获取证书
		String signCert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
		// 查申请/更新证书流水号A
		applyNum = securePreOperate
				.getApplyNum(businessUserID + "ApplyNum");
		String applyNumUpdate = securePreOperate
				.getApplyNum(businessUserID + "ApplyNumUpdate");
		// 证书存在
		if ((signCert != null && !"".equals(signCert))) {
			if (flag == 1) {
				LogHelper.e("---------->>", "证书正常");
				encrypt(context, 1, cInterface);
			}  else if (flag == 3) {
				LogHelper.e("---------->>", "证书正常");
				LogHelper.e("---------->>", "开始封装数字信封");
				LogHelper.e("-----证书----->>", "开始封装数字信封" + cert);
				byte[] CertX509 = Base64.decode(cert.getBytes(),
						Base64.NO_WRAP);
				sig = EncryptionUtil.getAutoCreateAESKey();
				symkey = sig.getBytes();
				LogHelper.e("-----秘钥byte----->>", "开始封装数字信封" + symkey);
				LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封"
						+ contentEncryAlgorithm);
				LogHelper.e("-----对称全部入参3----->>", "开始封装数字信封"
						+ input.length);
				LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封"
						+ encryKeyAlgorithm);
				byte pkcs7EnvelopedData[];
				if(Variables.CAFlag.equals("SDCA00")){
					pkcs7EnvelopedData = securitySDKService
							.MakeQ7EnvelopedData(encryKeyAlgorithm, CertX509,
									contentEncryAlgorithm, symkey, input);
				}else{
					pkcs7EnvelopedData = securitySDKService
							.MakeP7EnvelopedData(encryKeyAlgorithm, CertX509,
									contentEncryAlgorithm, symkey, input);
				}
				if (pkcs7EnvelopedData == null) {
					// 封装结果为空
					netResult.setResultCode("-18");
					netResult.setResultDesc("封装数字信封失败");
					cInterface.callback(netResult);
					processFinish(context);
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "CertX509",  "null", "封装p7数字信封失败");
				} else {
					// 封装结果成功
					netResult.setResultCode("0");
					netResult.setResultDesc("成功");
					netResult.setEnvelopedData(pkcs7EnvelopedData);
					cInterface.callback(netResult);
					processFinish(context);
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", Base64.encodeToString(pkcs7EnvelopedData, Base64.NO_WRAP),  Base64.encodeToString(pkcs7EnvelopedData, Base64.NO_WRAP), "封装p7数字信封成功");
				}
			} else if (flag == 4) {
				LogHelper.e("---------->>>", "拆数字信封");
				LogHelper.e("------更新证书流水号---->>>", applyNum + "");
				if (!(applyNumUpdate == null || "".equals(applyNumUpdate))) {
					// 证书更新流水号A存在
					if ("".equals(pin)) {
						// PIN码为空
						// 跳转PIN码输入界面后返回
						operateFlag = "update";
						applyNum = applyNumUpdate;
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
											// 结果码为0
											// 下载证书
											externalITFService
													.downLoadCert(
															businessCode,
															businessUserID,
															applyNum,
															AlgFlag,
															CAFlag,
															PubKeyType,
															inputPinActivityCallBackResultVo
																	.getPin(),
															new NetResult() {
																@Override
																public void getSuccessResult(
																		NetResultVo result) {
																	LogHelper
																			.e("-------异步下载证书结果码-->>",
																					result.getResultCode());
																	LogHelper
																			.e("-------异步下载证书结果描述-->>",
																					result.getResultDesc());
																	if ("0".equals(result
																			.getResultCode())) {
																		if ("update"
																				.equals(operateFlag)) {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNumUpdate",
																							"");
																		} else {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNum",
																							"");
																		}
																		externalITFService
																				.savePfxCert(
																						result.getCertID(),
																						result.getSignCert(),
																						result.getEncCert(),
																						result.getPfxCertPin(),
																						businessUserID,
																						new NetResult() {
																							@Override
																							public void getSuccessResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}

																							@Override
																							public void getFailResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}
																						});
																	}
																}

																@Override
																public void getFailResult(
																		NetResultVo result) {

																}
															});
											showNonTextRoundProcessDialog(contextFromInputPin);
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo
															.getResultDesc(),
													inputPinActivityCallBackResultVo
															.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						// PIN码不为空
						// 解密PIN码
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						// 校验PIN码解密字段
						String pinFlagDecrypt = checkPin(decrryOldPin);
						if ("0".equals(pinFlagDecrypt)) {
							// PIN解密校验成功
							operateFlag = "update";
							applyNum = applyNumUpdate;
							externalITFService
									.downLoadCert(
											businessCode,
											businessUserID,
											applyNum,
											AlgFlag,
											CAFlag,
											PubKeyType,
											decrryOldPin,
											new NetResult() {
												@Override
												public void getSuccessResult(
														NetResultVo result) {
													LogHelper
															.e("-------异步下载证书结果码-->>",
																	result.getResultCode());
													LogHelper
															.e("-------异步下载证书结果描述-->>",
																	result.getResultDesc());
													if ("0".equals(result
															.getResultCode())) {
														if ("update"
																.equals(operateFlag)) {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNumUpdate",
																			"");
														} else {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNum",
																			"");
														}
														externalITFService
																.savePfxCert(
																		result.getCertID(),
																		result.getSignCert(),
																		result.getEncCert(),
																		result.getPfxCertPin(),
																		businessUserID,
																		new NetResult() {
																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}
																		});
													}
												}

												@Override
												public void getFailResult(
														NetResultVo result) {

												}
											});
							ParseP7EnvelopedData(pkcs7Envelope,
									decrryOldPin, cInterface);
						} else {
							// PIN解密校验失败
							NetResultVo netResultVo = returnResultasy(
									flag, "pin码错误", "-20", null);
							cInterface.callback(netResultVo);
							processFinish(context);
						}
					}
				} else {
					// 证书更新流水号A不存在
					operateFlag = "";
					if ("".equals(pin)) {
						// PIN码为空
						// 跳转PIN码输入界面后返回
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,

								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {// 结果码为0
											// 解密
											showNonTextRoundProcessDialog(contextFromInputPin);
											ParseP7EnvelopedData(pkcs7Envelope,
													inputPinActivityCallBackResultVo
															.getPin(),
													cInterface);
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo
															.getResultDesc(),
													inputPinActivityCallBackResultVo
															.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						// PIN码不为空
						// 解密PIN码
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						// 校验PIN解密码
						String pinFlagDecrypt = checkPin(decrryOldPin);
						if ("0".equals(pinFlagDecrypt)) {
							// PIN解密校验成功
							// 解密
							ParseP7EnvelopedData(pkcs7Envelope,
									decrryOldPin, cInterface);
						} else {
							// PIN解密校验失败
							LogHelper.e(TAG, "非对称解密，验Pin结果3--->>"
									+ flag);
							NetResultVo netResult = returnResultasy(
									flag, "pin码错误", "-20", null);
							cInterface.callback(netResult);
							processFinish(context);
						}
					}
				}
			} else {
				LogHelper.e("------更新证书流水号---->>>", applyNum + "");
				if (!(applyNumUpdate == null || "".equals(applyNumUpdate))) {
					// 证书更新流水号A存在
					if ("".equals(pin)) {
						// PIN码为空
						// 跳转PIN码输入界面后返回
						operateFlag = "update";
						applyNum = applyNumUpdate;
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
											// 结果码为0
											// 下载证书
											externalITFService
													.downLoadCert(
															businessCode,
															businessUserID,
															applyNum,
															AlgFlag,
															CAFlag,
															PubKeyType,
															inputPinActivityCallBackResultVo
																	.getPin(),
															new NetResult() {
																@Override
																public void getSuccessResult(
																		NetResultVo result) {
																	LogHelper
																			.e("-------异步下载证书结果码-->>",
																					result.getResultCode());
																	LogHelper
																			.e("-------异步下载证书结果描述-->>",
																					result.getResultDesc());
																	if ("0".equals(result
																			.getResultCode())) {
																		if ("update"
																				.equals(operateFlag)) {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNumUpdate",
																							"");
																		} else {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNum",
																							"");
																		}
																		externalITFService
																				.savePfxCert(
																						result.getCertID(),
																						result.getSignCert(),
																						result.getEncCert(),
																						result.getPfxCertPin(),
																						businessUserID,
																						new NetResult() {
																							@Override
																							public void getSuccessResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}

																							@Override
																							public void getFailResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}
																						});
																	}
																}

																@Override
																public void getFailResult(
																		NetResultVo result) {

																}
															});
											showNonTextRoundProcessDialog(contextFromInputPin);
											if (flag==1) {
												encrypt(contextFromInputPin, 1,
														cInterface);
											} else if (flag==2) {
												decrypt(contextFromInputPin,
														inputPinActivityCallBackResultVo
																.getPin(), 2,
														cInterface);
											}
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo
															.getResultDesc(),
													inputPinActivityCallBackResultVo
															.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						// PIN码不为空
						// 解密PIN码
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						// 校验PIN码解密字段
						String pinFlagDecrypt = checkPin(decrryOldPin);
						if ("0".equals(pinFlagDecrypt)) {
							// PIN解密校验成功
							operateFlag = "update";
							applyNum = applyNumUpdate;
							externalITFService
									.downLoadCert(
											businessCode,
											businessUserID,
											applyNum,
											AlgFlag,
											CAFlag,
											PubKeyType,
											decrryOldPin,
											new NetResult() {
												@Override
												public void getSuccessResult(
														NetResultVo result) {
													LogHelper
															.e("-------异步下载证书结果码-->>",
																	result.getResultCode());
													LogHelper
															.e("-------异步下载证书结果描述-->>",
																	result.getResultDesc());
													if ("0".equals(result
															.getResultCode())) {
														if ("update"
																.equals(operateFlag)) {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNumUpdate",
																			"");
														} else {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNum",
																			"");
														}
														externalITFService
																.savePfxCert(
																		result.getCertID(),
																		result.getSignCert(),
																		result.getEncCert(),
																		result.getPfxCertPin(),
																		businessUserID,
																		new NetResult() {
																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}
																		});
													}
												}

												@Override
												public void getFailResult(
														NetResultVo result) {

												}
											});
							if (flag==1) {
								encrypt(context, 1, cInterface);
							} else if (flag==2) {
								decrypt(context, decrryOldPin, 2,
										cInterface);
							}
						} else {
							// PIN解密校验失败
							if ("pin已锁".equals(pinFlagDecrypt)) {
								// PIN码已锁
								NetResultVo netResultVo = returnResultasy(
										flag, "pin码已锁", "-23", null);
								cInterface.callback(netResultVo);
								processFinish(context);
							} else {
								NetResultVo netResultVo = returnResultasy(
										flag, "pin码错误", "-20", null);
								cInterface.callback(netResultVo);
								processFinish(context);
							}
						}
					}
				} else {
					// 证书更新流水号A不存在
					operateFlag = "";
					if ("".equals(pin)) {
						// PIN码为空
						// 跳转PIN码输入界面后返回
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面"
								+ "---->>" + "无缓存");
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,

								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {// 结果码为0
											// 解密
											showNonTextRoundProcessDialog(contextFromInputPin);
											decrypt(contextFromInputPin,
													inputPinActivityCallBackResultVo
															.getPin(), 2,
													cInterface);
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo
															.getResultDesc(),
													inputPinActivityCallBackResultVo
															.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						// PIN码不为空
						// 解密PIN码
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面"
								+ "---->>" + "有缓存");
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						// 校验PIN解密码
						String pinFlagDecrypt = checkPin(decrryOldPin);
						if ("0".equals(pinFlagDecrypt)) {
							// PIN解密校验成功
							// 解密
							decrypt(context, decrryOldPin, 2,
									cInterface);
						} else {
							// PIN解密校验失败
							if ("pin已锁".equals(pinFlagDecrypt)) {
								// PIN码已锁
								NetResultVo netResult = returnResultasy(
										flag, "pin码已锁", "-23", null);
								cInterface.callback(netResult);
								processFinish(context);
							} else {
								NetResultVo netResult = returnResultasy(
										flag, "pin码错误", "-20", null);
								cInterface.callback(netResult);
								processFinish(context);
							}
						}
					}
				}
			}
		} else {
			LogHelper.e("------申请证书流水号---->>>", applyNum + "");
			if (!(applyNum == null || applyNum.trim().equals(""))) {
				// 证书申请流水号A存在
				operateFlag = "apply";
			} else if (!(applyNumUpdate == null || applyNumUpdate.trim().equals(""))) {
				operateFlag = "update";
				applyNum = applyNumUpdate;
			} else {
				operateFlag = "";
			}
			if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
				if (flag == 1) {
					
					encrypt(context, 1, cInterface);
				} else if (flag == 2) {
					if ("".equals(pin)) {
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
											// 结果码为0
											securePreOperate
													.getCertFlag(businessUserID
															+ "CertFlag");
											// 下载证书
											externalITFService
													.downLoadCert(
															businessCode,
															businessUserID,
															applyNum,
															AlgFlag,
															CAFlag,
															PubKeyType,
															inputPinActivityCallBackResultVo
																	.getPin(),
															new NetResult() {
																@Override
																public void getSuccessResult(
																		NetResultVo result) {
																	LogHelper
																			.e("-------异步下载证书结果码-->>",
																					result.getResultCode());
																	LogHelper
																			.e("-------异步下载证书结果描述-->>",
																					result.getResultDesc());
																	if ("0".equals(result
																			.getResultCode())) {
																		if ("update"
																				.equals(operateFlag)) {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNumUpdate",
																							"");
																		} else {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNum",
																							"");
																		}
																		externalITFService
																				.savePfxCert(
																						result.getCertID(),
																						result.getSignCert(),
																						result.getEncCert(),
																						result.getPfxCertPin(),
																						businessUserID,
																						new NetResult() {
																							@Override
																							public void getSuccessResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}

																							@Override
																							public void getFailResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}
																						});
																	}
																}

																@Override
																public void getFailResult(
																		NetResultVo result) {

																}
															});
											showNonTextRoundProcessDialog(contextFromInputPin);
											decrypt(contextFromInputPin,
													inputPinActivityCallBackResultVo
															.getPin(), 2,
													cInterface);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						String pinFlagDecrypt = checkPin(decrryOldPin);
						if ("0".equals(pinFlagDecrypt)) {
							externalITFService
									.downLoadCert(
											businessCode,
											businessUserID,
											applyNum,
											AlgFlag,
											CAFlag,
											PubKeyType,
											decrryOldPin,
											new NetResult() {
												@Override
												public void getSuccessResult(
														NetResultVo result) {
													LogHelper
															.e("-------异步下载证书结果码-->>",
																	result.getResultCode());
													LogHelper
															.e("-------异步下载证书结果描述-->>",
																	result.getResultDesc());
													if ("0".equals(result
															.getResultCode())) {
														if ("update"
																.equals(operateFlag)) {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNumUpdate",
																			"");
														} else {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNum",
																			"");
														}
														externalITFService
																.savePfxCert(
																		result.getCertID(),
																		result.getSignCert(),
																		result.getEncCert(),
																		result.getPfxCertPin(),
																		businessUserID,
																		new NetResult() {
																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}
																		});
													}
												}

												@Override
												public void getFailResult(
														NetResultVo result) {
												}
											});
							decrypt(context, decrryOldPin, 2,
									cInterface);
						} else {
							if ("pin已锁".equals(pinFlagDecrypt)) {
								netResult.setResultCode("-23");
								netResult.setResultDesc("pin码已锁");
								cInterface.callback(netResult);
								processFinish(context);
							} else {
								netResult.setResultCode("-20");
								netResult.setResultDesc("pin码错误");
								cInterface.callback(netResult);
								processFinish(context);
							}
						}
					}
				}
			} else {
				if (flag != 3 && flag != 4) {
					operateFlag = "";
					NetResultVo netResultVo = returnResultasy(flag, "证书不存在",
							"-6", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				}
			}
		}
		
	}
}
