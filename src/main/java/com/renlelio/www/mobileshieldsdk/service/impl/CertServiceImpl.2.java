package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

public class CertServiceImpl implements CertService {

	private static Context context;
	private ExternalITFService externalITFService;
	private ViewService viewService;
	public static SecurePreOperate securePreOperate;
	private User user;
	private String businessCode;
	private String businessUserID;
	private String FLAG;

	/**
	 * 申请证书接口
	 * 
	 * @param user
	 *            用户信息
	 * @param businessUserID
	 *            用户标识
	 * @param businessCode
	 *            业务编号
	 * @param flag
	 *            证书制作选项
	 * @param pin
	 *            PIN码
	 * @param certServiceImplInterface
	 *            结果回调
	 */
	@Override
	public void applyCert(final User user, final String businessUserID,
			final String businessCode, final String flag,final String pin,
			final ResultForShieldInterface certServiceImplInterface) {

		// ****************************申请证书时调用的方法********************************************
		String cardNumberOld = "";
		// 证件号码长度既不是15位也不是18位时为true
		boolean cardNumberLengthInvalid = true;

		if (user != null && user.getCardNum() != null) {
			cardNumberOld = user.getCardNum();

		}
		if (!("".equals(cardNumberOld))
				&& ((cardNumberOld.length() == 15) || (cardNumberOld.length() == 18))) {
			cardNumberLengthInvalid = false;
		}

		// ------------------1.参数验证----------------
		NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");

		// 1）验证参数合法性
		if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResultVo.setResultDesc("业务用户标识字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResultVo.setResultDesc("业务编号字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (user == null || user.equals("")) {
			netResultVo.setResultDesc("用户信息字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (user.getUserName().length() > 32
				|| user.getUserName().length() == 0) {
			netResultVo.setResultDesc("用户名字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if ((user.getCardType().length() > 2)
				|| (user.getCardType().length() == 0)) {
			netResultVo.setResultDesc("证件类型字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if ((cardNumberOld.length() > 20) || (cardNumberOld.length() == 0))
		{
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("01".equals(user.getCardType())) && cardNumberLengthInvalid == true) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);

		} else if (("02".equals(user.getCardType())) && cardNumberOld.length() > 12) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("03".equals(user.getCardType())) && cardNumberOld.length() > 9) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("04".equals(user.getCardType())) && cardNumberOld.length() > 11) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("05".equals(user.getCardType())) && cardNumberOld.length() > 20) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);

		}

		else if (("06".equals(user.getCardType())) && cardNumberOld.length() > 12) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("99".equals(user.getCardType())) && cardNumberOld.length() > 20) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else {
			LogHelper.e("----->>", "验证参数完成");
			showNonTextRoundProcessDialog(context); // 显示Loading
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.user = user;
			this.FLAG = flag;

			// 保存用户信息
			LogHelper.e("----save-->>", user.getUserName());
			LogHelper.e("----save-->>", user.getCardType());
			LogHelper.e("----save-->>", user.getCardNum());
			securePreOperate = new SecurePreOperate(context);
			securePreOperate.setInfoOfCustomer("userNameForIntent",
					user.getUserName());
			securePreOperate.setInfoOfCustomer("cardTypeForIntent",
					user.getCardType());
			securePreOperate.setInfoOfCustomer("cardNumForIntent",
					user.getCardNum());
			String userName = securePreOperate
					.getInfoOfCustomer("userNameForIntent");
			LogHelper.e("----save1-->>", userName + "");
			// ---------2.查询SDK版本更新--------------------
			externalITFService
					.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getFailResult(NetResultVo result) {
							certServiceImplInterface.callback(result);
							processFinish(context);
						}

						@Override
						public void getSuccessResult(NetResultVo result) {
							LogHelper.e("----->>", "checkSdkVersion");
							// ---------3.SDK初始化--------------------
							externalITFService
									.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(
												NetResultVo netResultVo) {
											LogHelper.e("----->>", "cheakInitSDK");
											// --------4.验证设备是否注册--------------------
											externalITFService
													.checkPlatCodeForApplyCert(
															businessUserID,
															new ExternalITFServiceNormalImpl.NetResult() {

																@Override
																public void getSuccessResult(
																		NetResultVo netResultVo) {
																	LogHelper.e("----->>", "checkPlatCodeForApplyCert");

																	// ---------5.用户登录验证--------------------
																	externalITFService
																			.userLogin(
																					businessUserID,
																					businessCode,
																					new ExternalITFServiceNormalImpl.NetResult() {

																						@Override
																						public void getSuccessResult(
																								NetResultVo netResultVo) {
																							LogHelper.e("----->>", "userLogin");

																							// 提交证书申请
																							externalITFService
																									.getCertByID(
																											Variables.appId,
																											businessUserID,
																											FLAG,
																											new ExternalITFServiceNormalImpl.NetResult() {
																												@Override
																												public void getSuccessResult(
																														NetResultVo resultVo) {
																													// 不需要审核 直接返回证书

																													queryBusiness(
																															certServiceImplInterface,pin);

																												}

																												@Override
																												public void getFailResult(
																														final NetResultVo result) {
																													// 需要审核 跳转信息采集界面
																													if (result.getResultCode()
																															.equals("1")) {

																														viewService
																																.showReviewActivity(
																																		context,
																																		new ReviewActivityInterface() {
																																			@Override
																																			public void reviewActivityCallBack() {
																																				// 审核界面返回后回调结果
																																				certServiceImplInterface
																																						.callback(result);
																																			processFinish(context);	

																																			}
																																		});
																													} else {
																														certServiceImplInterface
																																.callback(result);
																														processFinish(context);	
																													}
																												}
																											});

																						}

																						@Override
																						public void getFailResult(
																								NetResultVo result) {
																							// 网络错误或者登录失败

																							LogHelper.e("------->",
																									"鉴权失败");
																							certServiceImplInterface
																									.callback(result);
																							processFinish(context);	
																						}

																					});

																}

																@Override
																public void getFailResult(
																		NetResultVo Result) {
																	// 没有注册的用户
																	SystemInfoUtil h_sif = new SystemInfoUtil(
																			context);
																	String deviceID = h_sif
																			.getIMEI();

																	LogHelper
																			.e("---注册入参-->>",
																					"."
																							+ Variables.CipherEquipmentID);
																	externalITFService
																			.register(
																					businessUserID,
																					deviceID,
																					Variables.CipherEquipmentID,
																					ConstantPartOfURL.sysflag_code,
																					new ExternalITFServiceNormalImpl.NetResult() {

																						@Override
																						public void getSuccessResult(
																								NetResultVo result) {
																							LogHelper
																									.e("----->>",
																											"userLogin");
																							queryBusiness(
																									certServiceImplInterface,pin);
																						}

																						@Override
																						public void getFailResult(
																								NetResultVo result) {
																							certServiceImplInterface
																									.callback(result);
																							processFinish(context);	
																							LogHelper
																									.e("----->>",
																											"userLogin");

																						}
																					});
																}

															});

										}

										@Override
										public void getFailResult(
												NetResultVo result) {
											certServiceImplInterface
													.callback(result);
											processFinish(context);	
										}
									});

						}
					});
		}

	}

}
