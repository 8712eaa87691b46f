package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {
	private SecuritySDKService securitySDKService;
	private ExternalITFService externalITFService;
	private static Context context;
	private static SecurePreOperate securePreOperate;
	private String applyNum;
	private String businessCode;
	private String businessUserID;
	private String cert;
	public static String appId = "";
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";

	/**
	 * 验证电子签名
	 */
	@Override
	public void verifyElectronicSign(String businessUserID, final String businessCode, int digestAlgorithm, int signatureAlgorithm,
									 byte[] pdfBty, final ResultForShieldInterface resultForShield) {
		final NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
		} else if (digestAlgorithm < 0) {
			netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShield.callback(netResultVo);
		} else if (signatureAlgorithm < 0) {
			netResultVo.setResultDesc("参数错误：签名算法字段不正确");
			resultForShield.callback(netResultVo);
		} else if (pdfBty == null || pdfBty.length == 0) {
			netResultVo.setResultDesc("参数错误：签章文件字段不正确");
			resultForShield.callback(netResultVo);

		} else {
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			LogHelper.e("开始检测版本","--->>");
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getFailResult(NetResultVo result) {
					resultForShield.callback(result);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo result) {
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
						@Override
						public void getSuccessResult(NetResultVo result) {
							externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
								@Override
								public void getSuccessResult(NetResultVo result) {
									final String platFormID = result.getPlatFormId();
									externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo result) {
											final String signCert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
											if (signCert == null || "".equals(signCert)) {// 证书不存在
												netResultVo.setResultDesc("证书不存在");
												netResultVo.setResultCode("-6");
												resultForShield.callback(netResultVo);
												processFinish(context);
											} else {// 证书存在
												externalITFService.busQuery(businessCode,
														new ExternalITFServiceNormalImpl.NetResult() {
															@Override
															public void getSuccessResult(
																	NetResultVo result) {
																AlgFlag = result.getAlgFlag();
																CAFlag = result.getCAFlag();
																PubKeyType = result.getPubKeyType();
																externalITFService.verifyElectronicSign(businessCode, platFormID,
																		digestAlgorithm, signatureAlgorithm, pdfBty,
																		new ExternalITFServiceNormalImpl.NetResult() {

																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {

																				resultForShield.callback(result);
																				processFinish(context);
																				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "pdf验签成功", "pdf验签成功", "pdf验签成功");

																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				resultForShield.callback(result);
																				processFinish(context);
																			}
																		});
															}

															@Override
															public void getFailResult(
																	NetResultVo result) {
																resultForShield.callback(result);
																processFinish(context);
															}
														});
											}

										}

										@Override
										public void getFailResult(NetResultVo result) {
											resultForShield.callback(result);
											processFinish(context);
										}
									});
								}

								@Override
								public void getFailResult(NetResultVo result) {
									resultForShield.callback(result);
									processFinish(context);
								}
							});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							resultForShield.callback(result);
							processFinish(context);
						}
					});
				}
			});
		}
	}

	@Override
	public String SOF_SignData(String certID, byte[] srcData) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_VerifySignedDataByP7(String signedDataBase64)
			throws Exception {
		return false;
	}

	@Override
	public String SOF_CertEncryptData(String certBase64, byte[] srcData)
			throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_CertDecryptData(int type, String encryptDataBase64)
			throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_EnvelopeEncrypt(String certBase64, byte[] srcData)
			throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_EnvelopeDecrypt(byte[] encryptData) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_EnvelopeEncryptFromFile(String certBase64,
											   String strInFile, String strOutFile) throws Exception {
		return false;
	}

	@Override
	public boolean SOF_EnvelopeDecryptFromFile(String strInFile,
											   String strOutFile) throws Exception {
		return false;
	}

	@Override
	public String SOF_GenSymmKey(String certBase64) throws Exception {
		return null;
	}

	@Override
	public long SOF_GetSymmKeyID(int type, String strSymmKeyBase64)
			throws Exception {
		return 0;
	}

	@Override
	public boolean SOF_DestroySymmKey(long uiSymmKeyIndex) throws Exception {
		return false;
	}

	@Override
	public byte[] SOF_EncryptData(long uiSymmKeyIndex, byte[] srcData)
			throws Exception {

		return null;
	}

	@Override
	public byte[] SOF_DecryptData(long uiSymmKeyIndex, byte[] encryptData)
			throws Exception {
		return null;
	}

	@Override
	public String SOF_GenRandom(int uiRandLen) throws Exception {
		return null;
	}

	@Override
	public String SOF_Base64Encode(byte[] srcData) throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_Base64Decode(String base64Data) throws Exception {
		return null;
	}

	/**
	 * 用户业务系统根据业务编号和业务用户标识获取用户的密钥数据
	 */
	@Override
	public void getCert(final String businessUserID, final String businessCode, final int certType, final ResultForShieldInterface certServiceImplInterface) {
		final NetResultVo netResultVo = new NetResultVo();
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (certType != 1 && certType != 0) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else {
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			showNonTextRoundProcessDialog(context);
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

				@Override
				public void getFailResult(NetResultVo result) {
					processFinish(context);
					netResultVo.setResultCode(result.getResultCode());
					netResultVo.setResultDesc(result.getResultDesc());
					certServiceImplInterface.callback(netResultVo);
				}

				@Override
				public void getSuccessResult(NetResultVo result) {
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo result) {
							processFinish(context);
							final String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
							LogHelper.e("platCode", platCode);
							if ("".equals(platCode) || platCode == null) {// 证书不存在
								netResultVo.setResultDesc("证书不存在");
								netResultVo.setResultCode("-6");
								certServiceImplInterface.callback(netResultVo);
							} else {
								// 1.判断本地是否已申请
								final String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
								final String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");

								if (!"".equals(applyNum) && applyNum != null || !"".equals(applyNumUpdate) && applyNumUpdate != null) {
									netResultVo.setResultCode("-6");
									netResultVo.setResultDesc("证书不存在");
									certServiceImplInterface.callback(netResultVo);

								} else {
									String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
									if (cert == null) {
										netResultVo.setResultCode("-29");
										netResultVo.setResultDesc("获取证书失败");
										certServiceImplInterface.callback(netResultVo);
									} else {
										netResultVo.setResultCode("0");
										netResultVo.setResultDesc("获取成功");
										if (1 == certType) {
											netResultVo.setEncCert(cert);
										} else {
											netResultVo.setSignCert(cert);
										}
										certServiceImplInterface.callback(netResultVo);
									}


								}
							}
						}

						@Override
						public void getFailResult(NetResultVo result) {
							processFinish(context);
							netResultVo.setResultCode(result.getResultCode());
							netResultVo.setResultDesc(result.getResultDesc());
							certServiceImplInterface.callback(netResultVo);
						}
					});

				}
			});

		}
	}

	/**
	 * 根据业务编号和设备唯一标识，获取证书。
	 */
	@Override
	public void getCert(final String businessUserID, final String businessCode, final int certType, final String equipmentId, final ResultForShieldInterface certServiceImplInterface) {
		final NetResultVo netResultVo = new NetResultVo();
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (certType != 1 && certType != 0) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (equipmentId == null || equipmentId.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else {

			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			showNonTextRoundProcessDialog(context);
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

				@Override
				public void getSuccessResult(NetResultVo result) {
					final String ContainerId = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
					if (ContainerId == null || ContainerId.equals("")) {
						netResultVo.setResultCode("-6");
						netResultVo.setResultDesc("证书不存在");
						certServiceImplInterface.callback(netResultVo);
						processFinish(context);
					} else {
						externalITFService.initinalCheck(businessUserID,
								businessCode, equipmentId, "1001",
								new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getSuccessResult(
											NetResultVo result) {
										processFinish(context);
										String cert = SecuritySDKServiceNormalImpl
												.getIntence(context).getCert(
														Variables.appId,
														certType,
														ContainerId);
										if (cert == null) {
											netResultVo.setResultCode("-29");
											netResultVo.setResultDesc("获取证书失败");
											certServiceImplInterface.callback(netResultVo);
										} else {
											netResultVo.setResultCode("0");
											netResultVo.setResultDesc("获取成功");
											if (1 == certType) {
												netResultVo.setEncCert(cert);
											} else {
												netResultVo.setSignCert(cert);
											}
											certServiceImplInterface.callback(netResultVo);
										}
									}

									@Override
									public void getFailResult(
											NetResultVo result) {
										processFinish(context);
										netResultVo.setResultCode(result
												.getResultCode());
										netResultVo.setResultDesc(result
												.getResultDesc());
										certServiceImplInterface
												.callback(netResultVo);
									}
								});
					}
				}

				@Override
				public void getFailResult(NetResultVo result) {
					processFinish(context);
					netResultVo.setResultCode(result
							.getResultCode());
					netResultVo.setResultDesc(result
							.getResultDesc());
					certServiceImplInterface
							.callback(netResultVo);

				}
			});

		}

	}

}
