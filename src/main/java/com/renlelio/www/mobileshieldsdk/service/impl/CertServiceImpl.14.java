package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService {

	private static Context context;

	private String businessCode;
	private String businessUserID;
	private int algorithm;

	private String subject = "";
	private static String pin;
	public static SecurePreOperate securePreOperate;
	private NetResultVo netResult;
	private ResultVo resultVo;
	private String equipmentID;
	private String csralgorithm;
	private String containerId;
	private String platformId;
	private ViewService viewService;
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;

	@Override
	public void generateCompanyCSR(Enterprise enterprise, String businessCode, String businessUserID, String alg,
			String extend1, ResultForShieldInterface rInterface) {
		// 联系人信息
		String cardNum = "";
		// 联系人证件号码
		if (enterprise != null && enterprise.getUserCardNum() != null) {
			cardNum = enterprise.getUserCardNum();
		}

		boolean idNum = true;
		if (!"".equals(cardNum)) {
			if (cardNum.length() == 15 || cardNum.length() == 18) {
				idNum = false;
			}
		}

		NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");
		if (enterprise.getEntName() == null || enterprise.getEntName().equals("")
				|| enterprise.getEntName().length() > 30) {
			netResultVo.setResultDesc("企业名称字段不正确");
			rInterface.callback(netResultVo);
		} else if ((enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0
				|| enterprise.getSocialCreditCode().length() > 20)
				&& (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("")
						|| enterprise.getBusiRegNo().length() > 20
						|| enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("")
						|| enterprise.getEntOrgCode().length() > 20
						|| enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
						|| enterprise.getEntTaxRegNo().length() > 20)) {
			if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
				netResultVo.setResultDesc("社会信用代码字段不正确");
			} else if (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("")
					|| enterprise.getBusiRegNo().length() > 20) {
				netResultVo.setResultDesc("工商注册号字段不正确");
			} else if (enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("")
					|| enterprise.getEntOrgCode().length() > 20) {
				netResultVo.setResultDesc("企业组织机构代码字段不正确");
			} else if (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
					|| enterprise.getEntTaxRegNo().length() > 20) {
				netResultVo.setResultDesc("企业税务登记号字段不正确");
			}
			rInterface.callback(netResultVo);
		} else if (enterprise.getUserName().length() > 32 || enterprise.getUserName().length() == 0) {
			netResultVo.setResultDesc("联系人姓名字段不正确");
			rInterface.callback(netResultVo);
		} else if (enterprise.getUserCardType().length() > 2 || enterprise.getUserCardType().length() == 0) {
			netResultVo.setResultDesc("联系人证件类型字段不正确");
			rInterface.callback(netResultVo);
		} else if (cardNum.length() > 20 || cardNum.length() == 0) {
			netResultVo.setResultDesc("联系人证件号码字段不正确");
			rInterface.callback(netResultVo);
		} else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResultVo.setResultDesc("业务用户标识字段不正确");
			rInterface.callback(netResultVo);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResultVo.setResultDesc("业务编号字段不正确");
			rInterface.callback(netResultVo);
		} else if (!"101".equals(alg) && !"102".equals(alg) && !"103".equals(alg)) {
			netResultVo.setResultDesc("证书算法字段不正确 ");
			rInterface.callback(netResultVo);
		} else {// 基本校验通过
			if (enterprise != null && !enterprise.equals("")) {
				if ("01".equals(enterprise.getUserCardType()) && idNum) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("02".equals(enterprise.getUserCardType()) && cardNum.length() > 12) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("03".equals(enterprise.getUserCardType()) && cardNum.length() > 9) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("04".equals(enterprise.getUserCardType()) && cardNum.length() > 11) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("05".equals(enterprise.getUserCardType()) && cardNum.length() > 20) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("06".equals(enterprise.getUserCardType()) && cardNum.length() > 12) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("99".equals(enterprise.getUserCardType()) && cardNum.length() > 20) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else {
					this.businessCode = businessCode;
					this.businessUserID = businessUserID;
					algorithm = Integer.parseInt(alg);
					final int algorithmInt = algorithm;
					showNonTextRoundProcessDialog(context);
					externalITFService.initSDKLocal(new NetResult() {
						@Override
						public void getSuccessResult(NetResultVo result) {
							externalITFService.checkEquipmentID(businessUserID, algorithmInt, new NetResult() {
								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("---手机盾设备id成功-->>", ".");
									externalITFService.initinalCheck(businessUserID, businessCode, "", "1001",
											new NetResult() {
												@Override
												public void getSuccessResult(NetResultVo result) {
													csralgorithm = result.getAlgFlag();
													platformId = result.getPlatFormId();
													dismissRoundProcessDialog(context);
													securePreOperate = new SecurePreOperate(context);
													securePreOperate.setInfoOfCustomer("entNameForIntent",
															enterprise.getEntName());
													if (enterprise.getBusiRegNo() != null
															&& !enterprise.getBusiRegNo().equals("")) {
														securePreOperate.setInfoOfCustomer("busiRegNoForIntent",
																enterprise.getBusiRegNo());
													} else {
														securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
													}

													if (enterprise.getEntOrgCode() != null
															&& !enterprise.getEntOrgCode().equals("")) {
														securePreOperate.setInfoOfCustomer("entOrgCodeForIntent",
																enterprise.getEntOrgCode());
													} else {
														securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
													}

													if (enterprise.getEntTaxRegNo() != null
															&& !enterprise.getEntTaxRegNo().equals("")) {
														securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent",
																enterprise.getEntTaxRegNo());
													} else {
														securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
													}

													if (enterprise.getSocialCreditCode() != null
															&& !enterprise.getSocialCreditCode().equals("")) {
														securePreOperate.setInfoOfCustomer(
																"socialCreditCodeForIntent",
																enterprise.getSocialCreditCode());
													} else {
														securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent",
																"");
													}

													viewService.showIdentityEnterpriseActivity(context,
															new IdentityAuditActivityResultVo() {
																@Override
																public void indentutyAuditActivityCallBack(Context cx) {
																	subject = "";
																	subject = subject + "commonName" + ","
																			+ enterprise.getSocialCreditCode()
																			+ ";";
																	if (!"".equals(enterprise.getCity())
																			&& enterprise.getCity() != null) {
																		subject = subject + "organizationalUnitName"
																				+ "," + enterprise.getCity() + ";";
																	}
																	String Unit = enterprise.getAddress();
																	LogHelper.e("Unit", Unit);
																	if (!Unit.isEmpty()) {
																		String[] strarray = Unit.split("[,]");
																		for (int i = 0; i < strarray.length; i++) {
																			subject = subject + "organizationalUnitName"
																					+ "," + strarray[i] + ";";
																		}
																	}

																	if (!"".equals(enterprise.getProvince())
																			&& enterprise.getProvince() != null) {
																		subject = subject + "organizationName" + ","
																				+ enterprise.getProvince() + ";";
																	}
																	if (!"".equals(enterprise.getCountryName())
																			&& enterprise.getCountryName() != null) {
																		subject = subject + "countryName" + ","
																				+ enterprise.getCountryName();
																	} else {
																		subject = subject + "countryName" + "," + "CN";
																	}

																	LogHelper.e("subject", subject);
																	viewService.showSetPinDialogActivity(cx,
																			new SetPinDialogActivityResultVo() {
																				@Override
																				public void SetPinDialogActivityCallBack(
																						final Context contexFromSetPin,
																						String pin) {
																					CertServiceImpl.pin = pin;
																					showNonTextRoundProcessDialog(
																							contexFromSetPin);
																					createCSRNEW(subject,
																							new NetResult() {
																								@Override
																								public void getSuccessResult(
																										NetResultVo result) {
																									final String publicKey = result
																											.getPubkey();
																									externalITFService
																											.createEnterprise(
																													enterprise,
																													businessCode,
																													businessUserID,
																													platformId,
																													containerId,
																													new NetResult() {

																														@Override
																														public void getSuccessResult(
																																NetResultVo result) {
																															equipmentID = result
																																	.getEquipmentID();
																															securePreOperate
																																	.setPlatCode(
																																			equipmentID
																																					+ businessUserID
																																					+ "CSRalgorithm",
																																			alg);
																															securePreOperate
																																	.setPlatCode(
																																			businessUserID
																																					+ alg
																																					+ "EquipmentID",
																																			equipmentID);
																															securePreOperate
																																	.setPlatCode(
																																			equipmentID
																																					+ businessUserID
																																					+ "PlatformId",
																																			platformId);
																															securePreOperate
																																	.setPlatCode(
																																			equipmentID
																																					+ businessUserID
																																					+ "ContainerId",
																																			containerId);
																															securePreOperate
																																	.setPlatCode(
																																			equipmentID
																																					+ businessUserID
																																					+ "UserID",
																																			result.getEntTag());
																															LogHelper
																																	.e("equipmentID",
																																			equipmentID
																																					+ "");
																															result.setPubkey(
																																	publicKey);

																															processFinish(
																																	contexFromSetPin);
																															rInterface
																																	.callback(
																																			result);

																														}

																														@Override
																														public void getFailResult(
																																NetResultVo result) {

																															processFinish(
																																	contexFromSetPin);
																															rInterface
																																	.callback(
																																			result);
																														}
																													});

																								}

																								@Override
																								public void getFailResult(
																										NetResultVo result) {
																									processFinish(
																											contexFromSetPin);
																									rInterface
																											.callback(
																													result);
																								}
																							});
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

						@Override
						public void getFailResult(NetResultVo result) {
							rInterface.callback(result);
							processFinish(context);
						}
					});
				}
			} else {
				netResultVo.setResultDesc("企业信息字段不正确");
				rInterface.callback(netResultVo);
			}
		}
	}

	/**
	 * 将key保存到新盾,生成csr
	 */
	private void createCSRNEW(String totle, NetResult iNetResult) {
		try {
			LogHelper.e("------csrinput--1-------》", Variables.appId);
			LogHelper.e("------csrinput--2-------》", algorithm + "...");
			LogHelper.e("------csrinput--4-------》", businessUserID);
			LogHelper.e("------csrinput--5-------》", totle);

			com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId,
					algorithm, pin, "", totle, 1);
			String publicKey = null;
			containerId = resultVo.getContainerId();
			LogHelper.e("resultVo", resultVo.getResultCode() + "");
			if (resultVo.getResultCode() == 0) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》", publicKey);
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setPubkey(publicKey);
				iNetResult.getSuccessResult(netResult);
			} else {
				LogHelper.e("生成CSR失败", publicKey);
				netResult.setResultCode("-13");
				netResult.setResultDesc("生成CSR失败!");
				iNetResult.getFailResult(netResult);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", totle, resultVo.getResultCode() + "", "生成CSR失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			netResult.setResultCode("-13");
			netResult.setResultDesc("生成CSR失败");
			iNetResult.getFailResult(netResult);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
					Variables.processName, "1", "", totle, "生成CSR失败(catch异常)", "生成CSR失败");

		}
	}
}
