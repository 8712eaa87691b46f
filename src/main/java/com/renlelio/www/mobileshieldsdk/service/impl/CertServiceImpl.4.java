package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

/*
 * Certificate application and download flows, which chain several service calls
 * together and report results through callbacks.
 */
public class CertServiceImpl implements CertService {
	private static Context context;
	public static SecurePreOperate securePreOperate;
	private String FLAG;
	private String businessCode;
	private String businessUserID;
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;
	private NetResultVo netResult;

	@Override
	public String getCert(String businessUserId) {
		return securitySDKService.getCert(Variables.appId, 1, businessUserId);
	}

	@Override
	public void applyCertByPhone(final String businessUserID,
			final String businessCode, String flag, String pin,
			final ResultForShieldInterface certServiceImplInterface) {
		netResult.setResultCode("-3");
		if (businessUserID == null ||businessUserID.equals("")) {
			netResult.setResultDesc("业务用户标识字段不正确");
			certServiceImplInterface.callback(netResult);
		}else if (businessCode == null||businessCode.equals("") ) {
			netResult.setResultDesc("业务编号字段不正确");
			certServiceImplInterface.callback(netResult);
		}else{
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.FLAG = flag;

			externalITFService.checkSdkVersion(new NetResult() {

				@Override
				public void getFailResult(NetResultVo result) {
					certServiceImplInterface.callback(result);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo result) {
					LogHelper.e("----->>","checkSdkVersion");
					externalITFService.checkInitSDK(new NetResult() {

						@Override
						public void getSuccessResult(NetResultVo result) {
							LogHelper.e("----->>","checkInitSDK");
							externalITFService.checkPlatCodeForApplyCert(businessUserID, new NetResult() {

								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("----->>","checkPlatCodeForApplyCert");
									externalITFService.userLogin(businessUserID, businessCode,
													new NetResult() {

														@Override
														public void getSuccessResult(NetResultVo result) {
															LogHelper.e("----->>","userLogin");
															queryBusinessByPhone(certServiceImplInterface,pin);

														}

														@Override
														public void getFailResult(NetResultVo result) {
															certServiceImplInterface
																	.callback(result);
															processFinish(context);
														}
													});

								}

								@Override
								public void getFailResult(NetResultVo result) {
									SystemInfoUtil system = new SystemInfoUtil(context);
									String IMEI = system.getIMEI();
									externalITFService.register(businessUserID,IMEI,Variables.CipherEquipmentID
											,ConstantPartOfURL.sysflag_code ,new NetResult() {

										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("----->>","register");
											queryBusinessByPhone(certServiceImplInterface,pin);
											processFinish(context);
										}

										@Override
										public void getFailResult(NetResultVo result) {
											certServiceImplInterface
													.callback(result);
											processFinish(context);
										}
									});
								}
							});

						}

						@Override
						public void getFailResult(NetResultVo result) {
							certServiceImplInterface.callback(result);
							processFinish(context);
						}
					});
				}
			});

		}
	}

	private void queryBusinessByPhone(final ResultForShieldInterface certServiceImplInterface, final String pin) {
		externalITFService.bussQueryForAuth(businessCode, new NetResult() {

			@Override
			public void getSuccessResult(NetResultVo result) {
				dismissRoundProcessDialog(context);
				viewService.showInputActivationCodeByPhoneActivity(context,businessUserID,businessCode,new IdentityAuditActivityResultVo() {

					@Override
					public void indentutyAuditActivityCallBack(Context contextInputActivationCode) {
						if("".equals(pin)){
							viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo() {

								@Override
								public void setPinByAuthCallBack(final Context contextFromSetPinByAuth,String pin) {
									showNonTextRoundProcessDialog(contextFromSetPinByAuth);
									externalITFService.applyCertByPhoneForActivity(businessCode, businessUserID, Variables.activationCode, pin,result.getAlgFlag(), result.getPubKeyType(),
											"1001", new NetResult() {

										@Override
										public void getSuccessResult(NetResultVo result) {
											certServiceImplInterface
													.callback(result);
											processFinish(contextFromSetPinByAuth);
											if ("0".equals(result.getResultCode())) {
												externalITFService.savePfxCert(result.getCertID(),result.getSignCert(),result.getEncCert(),result.getPfxCertPin(),businessUserID,new NetResult() {

													@Override
													public void getSuccessResult(NetResultVo result) {}

													@Override
													public void getFailResult(NetResultVo result) {
														certServiceImplInterface.callback(result);
														processFinish(contextFromSetPinByAuth);
													}
												});
											}
										}

										@Override
										public void getFailResult(NetResultVo result) {
											certServiceImplInterface
													.callback(result);
											processFinish(contextFromSetPinByAuth);
										}
									});

								}
							});
						}else {
							showNonTextRoundProcessDialog(contextInputActivationCode);
							externalITFService.applyCertByPhoneForActivity(businessCode, businessUserID, Variables.activationCode, pin,result.getAlgFlag(), result.getPubKeyType(),
									"1001", new NetResult() {

								@Override
								public void getSuccessResult(NetResultVo result) {
									certServiceImplInterface
											.callback(result);
									processFinish(contextInputActivationCode);
									if ("0".equals(result.getResultCode())) {
										externalITFService.savePfxCert(result.getCertID(),result.getSignCert(),result.getEncCert(),result.getPfxCertPin(),businessUserID,new NetResult() {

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
									certServiceImplInterface
											.callback(result);
									processFinish(contextInputActivationCode);
								}
							});

						}
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				certServiceImplInterface
				.callback(result);
		processFinish(context);
			}
		});

	}

	@Override
	public void DownLoadCert(final String businessUserID,final String businessCode,final String pin,final ResultForShieldInterface rInterface) {
		// 首先检查业务用户ID合法性
		NetResultVo netResultVo;
		if (businessUserID.length() <= 32 && businessUserID.length() != 0) {// 检验业务用户标识是否合法
																			// 长度小于等于32且不等于0

			if (businessCode.length() <= 10 && businessCode.length() != 0) {
				showRoundProcessDialog(context);
				this.businessUserID = businessUserID;
				this.businessCode = businessCode;
				externalITFService.checkSdkVersion(new NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(final NetResultVo result) {
						// 检查SDK的初始化
						externalITFService
								.checkInitSDK(new NetResult() {

									@Override
									public void getFailResult(NetResultVo result) {
										rInterface.callback(result);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(
											NetResultVo result) {
										externalITFService.checkPlatCode(businessUserID,new NetResult() {

											@Override
											public void getFailResult(NetResultVo resultt) {
												rInterface.callback(resultt
														);
												processFinish(context);
											}

											@Override
											public void getSuccessResult(
													NetResultVo result) {
												externalITFService
														.userLogin(businessUserID, businessCode,
																new NetResult() {

																	@Override
																	public void getSuccessResult(
																			NetResultVo result) {
																		externalITFService
																				.bussQueryForAuth(
																						businessCode,
																						new NetResult() {

																							@Override
																							public void getSuccessResult(
																									NetResultVo result) {
																								// 此处需要进行本地证书是否已经存在的判断
																								String signCert = securitySDKService
																										.getCert(
																												Variables.appId,
																												0,
																												Variables.businessUserID);
																								LogHelper
																										.e("---取出的证书-->>",
																												signCert
																														+ "....");
																								String applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");

																								String applyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
																								LogHelper.e("---非实时更新applyNum",applyNumUpdate+"----用户id--->>"+businessUserID);

																								String applyNumForDl = "";

																							boolean hasApplyForCert = true;
																							if(!applyNum.isEmpty()){

																								applyNumForDl = applyNum;
																							}else if(!applyNumUpdate.isEmpty()){

																								applyNumForDl = applyNumUpdate;
																							}else {
																								hasApplyForCert = false;
																							}

																								if (signCert != null
																										&& !signCert
																												.equals("")
																										&& !"outtime".equals(securePreOperate.getInfoOfCustomer(businessUserID+"OUTTIMECERT") ) &&!hasApplyForCert) {
																									LogHelper
																											.e("---取出的证书1-->>",
																													"1");
																									rInterface
																											.callback(returnResult(
																													"证书已存在",
																													"2"));
																									processFinish(context);
																								} else {
																									LogHelper
																											.e("---取出的证书1-->>",
																													"2");

																									LogHelper
																											.e("---取出的证书1-->>",
																													"4");
																									if (!hasApplyForCert) {
																										LogHelper
																												.e("---取出的证书1-->>",
																														"5");
																										rInterface
																												.callback(returnResult(
																														"系统异常(未申请证书)",
																														"-4"));
																										processFinish(context);
																									} else {
																										LogHelper
																												.e("---取出的证书1-->>",
																														"6");
																										securePreOperate
																												.setInfoOfCustomer(
																														"businessUserIDIntent",
																														businessUserID);

																										if("".equals(pin)){
																											dismissRoundProcessDialog(context);
																											final String s = applyNumForDl;
																											viewService.showInputPinActivity(context, new InputPinActivityInterface() {

																												@Override
																												public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
																													showRoundProcessDialog(contextFromInputPin);
																													externalITFService
																															.downLoadCert(
																																	businessCode,
																																	businessUserID,
																																	s,
																																	result.getAlgFlag(),
																																	result.getCAFlag(),
																																	result.getPubKeyType(),
																																	inputPinActivityCallBackResultVo.getPin(),
																																	new NetResult() {

																																		@Override
																																		public void getSuccessResult(
																																				NetResultVo result) {
																																			processFinish(contextFromInputPin);
																																			if ("0".equals(result
																																					.getResultCode())) {
																																				rInterface
																																						.callback(result);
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
																																												.e("-------证书下载-->>",
																																														result
																																																.getResultCode());
																																										LogHelper
																																												.e("-------证书下载-->>",
																																														result
																																																.getResultDesc());
																																									}

																																									@Override
																																									public void getFailResult(
																																											NetResultVo result) {
																																										LogHelper
																																												.e("-------证书下载-->>",
																																														result
																																																.getResultCode());
																																										LogHelper
																																												.e("-------证书下载-->>",
																																														result
																																																.getResultDesc());
																																									}
																																								});
																																			} else if ("1"
																																					.equals(result
																																							.getResultCode())) {
																																				viewService
																																						.showReviewActivity(
																																								context,
																																								new ReviewActivityInterface() {

																																									@Override
																																									public void reviewActivityCallBack() {
																																										rInterface
																																												.callback(result);
																																										processFinish(contextFromInputPin);
																																									}
																																								});
																																			} else {
																																				rInterface
																																						.callback(result);
																																			}
																																		}

																																		@Override
																																		public void getFailResult(
																																				NetResultVo result) {
																																			rInterface
																																					.callback(result);
																																			processFinish(contextFromInputPin);
																																		}
																																	});

																												}

																												@Override
																												public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
																													rInterface
																															.callback(result);
																													processFinish(contextFromInputPin);
																												}
																											});

																										}else{
																											NetResultVo netResultVoCheckPin = checkPin(pin);
																											if("0".equals(netResultVoCheckPin.getResultCode())){
																												externalITFService
																														.downLoadCert(
																																businessCode,
																																businessUserID,
																																applyNumForDl,
																																result.getAlgFlag(),
																																result.getCAFlag(),
																																result.getPubKeyType(),
																																pin,
																																new NetResult() {

																																	@Override
																																	public void getSuccessResult(
																																			NetResultVo result) {
																																		processFinish(context);
																																		if ("0".equals(result
																																				.getResultCode())) {
																																			rInterface
																																					.callback(result);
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
																																											.e("-------证书下载-->>",
																																													result
																																															.getResultCode());
																																									LogHelper
																																											.e("-------证书下载-->>",
																																													result
																																															.getResultDesc());
																																								}

																																								@Override
																																								public void getFailResult(
																																										NetResultVo result) {
																																									LogHelper
																																											.e("-------证书下载-->>",
																																													result
																																															.getResultCode());
																																									LogHelper
																																											.e("-------证书下载-->>",
																																													result
																																															.getResultDesc());
																																								}
																																							});
																																		} else if ("1"
																																				.equals(result
																																						.getResultCode())) {
																																			viewService
																																					.showReviewActivity(
																																							context,
																																							new ReviewActivityInterface() {

																																								@Override
																																								public void reviewActivityCallBack() {
																																									rInterface
																																											.callback(result);
																																									processFinish(context);
																																								}
																																							});
																																		} else {
																																			rInterface
																																					.callback(result);
																																		}
																																	}

																																	@Override
																																	public void getFailResult(
																																			NetResultVo result) {
																																		rInterface
																																				.callback(result);
																																		processFinish(context);
																																	}
																																});
																									}else {
																												rInterface
																														.callback(netResultVoCheckPin);
																												processFinish(context);
																											}

																									}



																									}
																								}
																							}

																							@Override
																							public void getFailResult(
																									NetResultVo result) {
																								rInterface
																										.callback(result);
																								processFinish(context);
																							}
																						});
																	}

																	@Override
																	public void getFailResult(
																			NetResultVo result) {
																		rInterface
																				.callback(result);
																		processFinish(context);
																	}
																});
											}
										});

									}
								});
					}
				});

			} else {// 业务不在这个范围内
				netResultVo = returnResult("业务编号不正确", "-3");
				rInterface.callback(netResultVo);
			}
		} else {
			netResultVo = returnResult("业务用户标识不正确", "-3");
			rInterface.callback(netResultVo);
		}
	}

}
