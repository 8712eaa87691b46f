package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService{

	private String TAG = "SecurityServiceImpl";

	
	//注入业务实现对象
		private ViewService viewService;
		private SecuritySDKService securitySDKService;
		private ExternalITFService externalITFService;


		private NetResultVo netResult;
				
		//保存sdk资源数据
		private static SecurePreOperate securePreOperate;

		private String businessUserID, businessCode, applyNum, operateFlag;

		// 全局标记---appId
			public static String appId = "";
			public static String AlgFlag = "";
			public static String CAFlag = "";
			public static String PubKeyType = "";
			private static Context context;
			
			private String cert, sig;
			private byte[] input, symkey;
			private byte[] pkcs7Envelope;
			private int contentEncryAlgorithm;
			private int encryKeyAlgorithm;
			private String mServiceTime;


	private void asypart(final int flag,
			final ResultForShieldInterface cInterface, String inputPin) {
		String signCert = securitySDKService.getCert(Variables.appId, 0,
				businessUserID);
		applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
		String applyNumUpdate = securePreOperate.getApplyNum(businessUserID
				+ "ApplyNumUpdate");
		// 判断 证书 是否存在
		if (signCert != null && !"".equals(signCert)) {// 证书存在
			// 判断证书的有效期
			
			if (flag == 1) {// 加密
				long checkCertResult = CertTimeCheck
						.checkCertTimeByCert(context, mServiceTime,
								Variables.appId, businessUserID);
				if (checkCertResult > 0) {// 证书有效
					LogHelper.e("---------->>", "证书正常");
					this.encrypt(context, 1, cInterface);
				} else if (checkCertResult == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID
							+ "OUTTIMECERT", "outtime");
					LogHelper.e("---------->>", "证书已过期");
					NetResultVo netResultVo = returnResultasy(flag, "证书已过期",
							"-9", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				} else {// 证书检查有效期异常
					LogHelper.e("---------->>", "系统异常");
					NetResultVo netResultVo = returnResultasy(flag,
							"验证证书有效出错--系统异常", "-4", null);
					cInterface.callback(netResultVo);
					processFinish(context);
					return;
				}
			} else if (flag == 3) { // 数字信封
				long checkCertResult = CertTimeCheck
						.checkCertTimeByCert(context, mServiceTime,
								Variables.appId, businessUserID);
				if (checkCertResult > 0) {// 证书有效
					LogHelper.e("---------->>", "证书正常");
					// 封装数字信封
					LogHelper.e("---------->>", "开始封装数字信封");
					LogHelper.e("-----证书----->>", "开始封装数字信封" + cert);
					byte[] CertX509;
					CertX509 = Base64.decode(cert.getBytes(), Base64.NO_WRAP);
					// 生产密钥
					sig = EncryptionUtil.getAutoCreateAESKey();
					symkey = sig.getBytes();
					LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封"
							+ contentEncryAlgorithm);
					LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封"
							+ encryKeyAlgorithm);
					byte[] pkcs7Envelope = securitySDKService.MakeP7EnvelopedData(
							encryKeyAlgorithm, CertX509, contentEncryAlgorithm,
							symkey, input);
					if (pkcs7Envelope == null) {
						netResult.setResultCode("-18");
						netResult.setResultDesc("封装数字信封失败");
						cInterface.callback(netResult);
						processFinish(context);
					} else {
						netResult.setResultCode("0");
						netResult.setResultDesc("成功");
						netResult.setEnvelopedData(pkcs7Envelope);
						cInterface.callback(netResult);
						processFinish(context);
					}
				} else if (checkCertResult == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID
							+ "OUTTIMECERT", "outtime");
					LogHelper.e("---------->>", "证书已过期");
					NetResultVo netResultVo = returnResultasy(flag, "证书已过期",
							"-9", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				} else {// 证书检查有效期异常
					LogHelper.e("---------->>", "系统异常");
					NetResultVo netResultVo = returnResultasy(flag,
							"验证证书有效出错--系统异常", "-4", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				}
			} else if (flag == 4) {// 数字信封拆解
				LogHelper.e("---------->>>", "拆数字信封");
				LogHelper.e("------更新证书流水号---->>>", applyNum + "");
				if (applyNumUpdate == null || "".equals(applyNumUpdate)) {// 无更新流水号
					operateFlag = "";
					long checkCertResult = CertTimeCheck
							.checkCertTimeByCert(context, mServiceTime,
									Variables.appId, businessUserID);
					if (checkCertResult > 0) {// 证书有效
						if ("".equals(inputPin)) {
							LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
							securePreOperate.setInfoOfCustomer(
									"businessUserIDIntent",
									businessUserID);
							this.dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(context,
									new InputPinActivityInterface() {// 调用Ui接口输入pin码
										@Override
										public void callBackSucess(
												final Context contextFromInputPin,
												final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
											if ("0"
													.equals(inputPinActivityCallBackResultVo
															.getResultCode())) {
												showNonTextRoundProcessDialog(contextFromInputPin);
												// 使用私钥解密数字信封
												ParseP7EnvelopedData(
														pkcs7Envelope,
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
												Context contextFromInputPin,
												InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

										}

									});
						} else {// 判断PIN
							String decryPin = securePreOperate.decrypt(inputPin);
							String pinFlag = checkPin(decryPin);
							if ("0".equals(pinFlag)) {
								// 使用私钥解密数字信封
								ParseP7EnvelopedData(pkcs7Envelope,
										decryPin, cInterface);
							} else {// PIN码错误
								NetResultVo netResult = returnResultasy(flag,
										"pin码错误", "-20", null);
								cInterface.callback(netResult);
								processFinish(context);
							}

						}

					} else if (checkCertResult == 0) {
						securePreOperate.setInfoOfCustomer(businessUserID
								+ "OUTTIMECERT", "outtime");
						LogHelper.e("---------->>", "证书已过期");
						NetResultVo netResultVo = returnResultasy(flag, "证书已过期",
								"-9", null);
						cInterface.callback(netResultVo);
						processFinish(context);
					} else {// 证书检查有效期异常
						LogHelper.e("---------->>", "系统异常");
						NetResultVo netResultVo = returnResultasy(flag, "系统异常",
								"-4", null);
						cInterface.callback(netResultVo);
						processFinish(context);
					}
				} else {// 更新流水号存在
					if ("".equals(inputPin)) {
						operateFlag = "update";
						applyNum = applyNumUpdate;
						// 跳转到输PIN页面 对流水号再次进行下载证书保存证书
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						this.dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {// 调用Ui接口输入pin码
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0"
												.equals(inputPinActivityCallBackResultVo
														.getResultCode())) {
											// 下载证书、保存证书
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
															new ExternalITFServiceNormalImpl.NetResult() {
																@Override
																public void getSuccessResult(
																		NetResultVo result) {
																	LogHelper
																			.e("-------异步下载证书结果码-->>",
																					result.getResultCode());
																	LogHelper
																			.e("-------异步下载证书结果描述-->>",
																					result.getResultDesc());
																	if ("0"
																			.equals(result
																					.getResultCode())) {
																		// 保存证书成功
																		// 将流水号置为空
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
																						new ExternalITFServiceNormalImpl.NetResult() {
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
											Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}

								});
					} else {// 判断PIN
						String decryPin = securePreOperate.decrypt(inputPin);
						String pinFlag = checkPin(decryPin);
						if ("0".equals(pinFlag)) {
							operateFlag = "update";
							applyNum = applyNumUpdate;
							// 下载证书、保存证书
							externalITFService
							.downLoadCert(
									businessCode,
									businessUserID,
									applyNum,
									AlgFlag,
									CAFlag,
									PubKeyType,
									decryPin,
									new ExternalITFServiceNormalImpl.NetResult() {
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
												// 保存证书成功
												// 将流水号置为空
												if ("update".equals(operateFlag)) {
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
														new ExternalITFServiceNormalImpl.NetResult() {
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
							// 使用私钥解密数字信封
							ParseP7EnvelopedData(pkcs7Envelope, decryPin,
									cInterface);
						} else {// PIN码错误
							NetResultVo netResultVo = returnResultasy(flag,
									"pin码错误", "-20", null);
							cInterface.callback(netResultVo);
							processFinish(context);
						}

					}

				}
			} else {// 解密
				LogHelper.e("------更新证书流水号---->>>", applyNum + "");
				if (applyNumUpdate != null && !"".equals(applyNumUpdate)) {// 更新流水号存在
					if ("".equals(inputPin)) {
						operateFlag = "update";
						applyNum = applyNumUpdate;
						// 跳转到输PIN页面 对流水号再次进行下载证书保存证书
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						this.dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {// 调用Ui接口输入pin码
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
											// 下载证书、保存证书
											externalITFService.downLoadCert(
													businessCode,
													businessUserID,
													applyNum,
													AlgFlag,
													CAFlag,
													PubKeyType,
													inputPinActivityCallBackResultVo.getPin(),
													new ExternalITFServiceNormalImpl.NetResult() {
														@Override
														public void getSuccessResult(
																NetResultVo result) {
															LogHelper.e("-------异步下载证书结果码-->>",
																	result.getResultCode());
															LogHelper.e("-------异步下载证书结果描述-->>",
																	result.getResultDesc());
															if ("0".equals(result.getResultCode())) {
																// 保存证书成功
																// 将流水号置为空
																if ("update".equals(operateFlag)) {
																	securePreOperate.setApplyNum(
																			businessUserID + "ApplyNumUpdate", "");
																} else {
																	securePreOperate.setApplyNum(
																			businessUserID + "ApplyNum", "");
																}
																externalITFService.savePfxCert(
																		result.getCertID(),
																		result.getSignCert(),
																		result.getEncCert(),
																		result.getPfxCertPin(),
																		businessUserID,
																		new ExternalITFServiceNormalImpl.NetResult() {
																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {
																				LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																						result.getResultCode()
																								+ "--"
																								+ result.getResultDesc());
																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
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
											if (flag == 1) {
												encrypt(contextFromInputPin, 1, cInterface);
											} else if (flag == 2) {
												decrypt(contextFromInputPin,
														inputPinActivityCallBackResultVo.getPin(),
														2, cInterface);
											}
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo.getResultDesc(),
													inputPinActivityCallBackResultVo.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}

									}

									@Override
									public void callBackFail(
											Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}

								});
					} else {// 判断PIN
						String decryPin = securePreOperate.decrypt(inputPin);
						String pinFlag = checkPin(decryPin);
						if ("0".equals(pinFlag)) {
							operateFlag = "update";
							applyNum = applyNumUpdate;
							// 下载证书、保存证书
							externalITFService.downLoadCert(
									businessCode,
									businessUserID,
									applyNum,
									AlgFlag,
									CAFlag,
									PubKeyType,
									decryPin,
									new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(
												NetResultVo result) {
											LogHelper.e("-------异步下载证书结果码-->>",
													result.getResultCode());
											LogHelper.e("-------异步下载证书结果描述-->>",
													result.getResultDesc());
											if ("0".equals(result.getResultCode())) {
												// 保存证书成功
												// 将流水号置为空
												if ("update".equals(operateFlag)) {
													securePreOperate.setApplyNum(
															businessUserID + "ApplyNumUpdate", "");
												} else {
													securePreOperate.setApplyNum(
															businessUserID + "ApplyNum", "");
												}
												externalITFService.savePfxCert(
														result.getCertID(),
														result.getSignCert(),
														result.getEncCert(),
														result.getPfxCertPin(),
														businessUserID,
														new ExternalITFServiceNormalImpl.NetResult() {
															@Override
															public void getSuccessResult(
																	NetResultVo result) {
																LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																		result.getResultCode()
																				+ "--"
																				+ result.getResultDesc());
															}

															@Override
															public void getFailResult(
																	NetResultVo result) {
																LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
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
							if (flag == 1) {
								encrypt(context, 1, cInterface);
							} else if (flag == 2) {
								decrypt(context, decryPin, 2, cInterface);
							}
						} else if ("pin已锁".equals(pinFlag)) {// pin码已锁
							NetResultVo netResultVo = returnResultasy(flag,
									"pin码已锁", "-23", null);
							cInterface.callback(netResultVo);
							processFinish(context);
						} else {// PIN码错误
							NetResultVo netResultVo = returnResultasy(flag,
									"pin码错误", "-20", null);
							cInterface.callback(netResultVo);
							processFinish(context);
						}

					}
				} else {// 无更新流水号
					operateFlag = "";
					long checkCertResult = CertTimeCheck
							.checkCertTimeByCert(context, mServiceTime,
									Variables.appId, businessUserID);
					if (checkCertResult > 0) {// 证书有效
						if ("".equals(inputPin)) {
							LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
							securePreOperate.setInfoOfCustomer(
									"businessUserIDIntent",
									businessUserID);
							this.dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(context,
									new InputPinActivityInterface() {// 调用Ui接口输入pin码
										@Override
										public void callBackSucess(
												final Context contextFromInputPin,
												final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
											if ("0".equals(inputPinActivityCallBackResultVo
													.getResultCode())) {
												showNonTextRoundProcessDialog(contextFromInputPin);
												decrypt(contextFromInputPin,
														inputPinActivityCallBackResultVo.getPin(),
														2, cInterface);
											} else {
												NetResultVo netResultVo = returnResultasy(
														flag,
														inputPinActivityCallBackResultVo.getResultDesc(),
														inputPinActivityCallBackResultVo.getResultCode(),
														null);
												cInterface.callback(netResultVo);
												processFinish(context);
											}

										}

										@Override
										public void callBackFail(
												Context contextFromInputPin,
												InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

										}

									});
						} else {// 判断PIN
							String decryPin = securePreOperate.decrypt(inputPin);
							String pinFlag = checkPin(decryPin);
							if ("0".equals(pinFlag)) {
								decrypt(context, decryPin, 2, cInterface);
							} else if ("pin已锁".equals(pinFlag)) {// pin码已锁
								NetResultVo netResult = returnResultasy(flag,
										"pin码已锁", "-23", null);
								cInterface.callback(netResult);
								processFinish(context);
							} else {// PIN码错误
								NetResultVo netResult = returnResultasy(flag,
										"pin码错误", "-20", null);
								cInterface.callback(netResult);
								processFinish(context);
							}
						}
					} else if (checkCertResult == 0) {
						securePreOperate.setInfoOfCustomer(businessUserID
								+ "OUTTIMECERT", "outtime");
						LogHelper.e("---------->>", "证书已过期");
						NetResultVo netResultVo = returnResultasy(flag, "证书已过期",
								"-9", null);
						cInterface.callback(netResultVo);
						processFinish(context);
					} else {// 证书检查有效期异常
						LogHelper.e("---------->>", "系统异常");
						NetResultVo netResultVo = returnResultasy(flag, "系统异常",
								"-4", null);
						cInterface.callback(netResultVo);
						processFinish(context);
					}
				}
			}
		} else {// 证书不存在  判断申请表流水号  
			LogHelper.e("------申请证书流水号---->>>", applyNum + "");
			if (applyNum == null || applyNum.trim().equals("")) {// 申请表流水号为空，检查更新表流水号
				if (applyNumUpdate == null
						|| applyNumUpdate.trim().equals("")) {// 更新表流水号也为空  无证书操作流水号
					operateFlag = "";
					NetResultVo netResultVo = returnResultasy(flag, "证书不存在",
							"-6", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				} else {// 更新流水号存在
					applyNum = applyNumUpdate;
					operateFlag = "update";
				}
			} else {// 申请表流水号存在
				operateFlag = "apply";
			}
			if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
				if ("".equals(inputPin)) {
					// 跳转到输PIN页面 对流水号再次进行下载证书保存证书
					securePreOperate.setInfoOfCustomer(
							"businessUserIDIntent",
							businessUserID);
					this.dismissRoundProcessDialog(context);
					viewService.showInputPinActivity(context,
							new InputPinActivityInterface() {// 调用Ui接口输入pin码
								@Override
								public void callBackSucess(
										final Context contextFromInputPin,
										final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {// 输入PIN码的回调方法
									if ("0".equals(inputPinActivityCallBackResultVo
											.getResultCode())) {
										securePreOperate.getCertFlag(businessUserID + "CertFlag");
										// 下载证书、保存证书
										externalITFService.downLoadCert(
												businessCode,
												businessUserID,
												applyNum,
												AlgFlag,
												CAFlag,
												PubKeyType,
												inputPinActivityCallBackResultVo.getPin(),
												new ExternalITFServiceNormalImpl.NetResult() {
													@Override
													public void getSuccessResult(
															NetResultVo result) {
														LogHelper.e("-------异步下载证书结果码-->>",
																result.getResultCode());
														LogHelper.e("-------异步下载证书结果描述-->>",
																result.getResultDesc());
														if ("0".equals(result.getResultCode())) {
															// 保存证书成功
															// 将流水号置为空
															if ("update".equals(operateFlag)) {
																securePreOperate.setApplyNum(
																		businessUserID + "ApplyNumUpdate", "");
															} else {
																securePreOperate.setApplyNum(
																		businessUserID + "ApplyNum", "");
															}
															externalITFService.savePfxCert(
																	result.getCertID(),
																	result.getSignCert(),
																	result.getEncCert(),
																	result.getPfxCertPin(),
																	businessUserID,
																	new ExternalITFServiceNormalImpl.NetResult() {
																		@Override
																		public void getSuccessResult(
																				NetResultVo result) {
																			LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																					result.getResultCode()
																							+ "--"
																							+ result.getResultDesc());
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo result) {
																			LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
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
										if (flag == 1) {
											encrypt(contextFromInputPin, 1, cInterface);
										} else if (flag == 2) {
											decrypt(contextFromInputPin,
													inputPinActivityCallBackResultVo.getPin(),
													2, cInterface);
										}
									}

								}
								@Override
								public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								}
							});
				} else {// 判断PIN码是否正确
					String decryPin = securePreOperate.decrypt(inputPin);
					String pinFlag = checkPin(decryPin);
					if ("0".equals(pinFlag)) {
						// 下载证书、保存证书
						externalITFService
								.downLoadCert(businessCode,
										businessUserID, applyNum,
										AlgFlag, CAFlag, PubKeyType,
										decryPin,
										new ExternalITFServiceNormalImpl.NetResult() {
											@Override
											public void getSuccessResult(
													NetResultVo result) {
												LogHelper.e(
														"-------异步下载证书结果码-->>",
														result.getResultCode());
												LogHelper.e(
														"-------异步下载证书结果描述-->>",
														result.getResultDesc());
												if ("0".equals(result
														.getResultCode())) {
													// 保存证书成功
													// 将流水号置为空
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
																	new ExternalITFServiceNormalImpl.NetResult() {
																		@Override
																		public void getSuccessResult(
																				NetResultVo result) {

																			LogHelper.e(
																					"-------非对称加解密异步下载证书--证书同步--结果-->>",
																					result.getResultCode()
																							+ "--"
																							+ result.getResultDesc());
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo result) {

																			LogHelper.e(
																					"-------非对称加解密异步下载证书--证书同步--结果-->>",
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
						if (flag == 1) {
							this.encrypt(context, 1, cInterface);
						} else if (flag == 2) {
							decrypt(context, decryPin,2, cInterface);
						}

					} else if ("pin已锁".equals(pinFlag)) {// pin码已锁
						netResult.setResultCode("-23");
						netResult.setResultDesc("pin码已锁");
						cInterface.callback(netResult);
						processFinish(context);
					} else {// pin码错误
						netResult.setResultCode("-20");
						netResult.setResultDesc("pin码错误");
						cInterface.callback(netResult);
						processFinish(context);
					}

				}
			}
		}
	
}
}
