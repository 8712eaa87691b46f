package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 证书状态修改、证书申请、证书下载
 */
public class CertServiceImpl implements CertService {

	private static Context context;
	public static SecurePreOperate securePreOperate;
	private String SignCertSn;              // 现有证书的证书序列号
	private String businessCode;						// 业务编号
	private String businessUserID;						// 业务用户标识
	private int certType;								// 证书操作类型【10：注销，另可为 20、30】
	private int algorithm;								// 密钥类型
	
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;

	private String systemTime;

	private NetResultVo netResultVo;



	/**
	 * 用户业务证书状态修改
	 * 
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务编号
	 * @param certType
	 *            证书操作类型【10：注销，另可为 20、30】
	 * @param rInterface
	 *            结果回调接口
	 */
	@Override
	public void updateCertStatus(final String businessUserID, final String businessCode, final int certType,
			final ResultForShieldInterface rInterface) {
		if (businessUserID == null || businessUserID.equals("")) {
			NetResultVo netResultVo = returnResult("参数错误：业务用户标识字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			NetResultVo netResultVo = returnResult("参数错误：业务编号字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}
		if (certType != 10 && certType != 20
				&& certType != 30) {
			NetResultVo netResultVo = returnResult("参数错误：证书操作类型字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}
		showNonTextRoundProcessDialog(context);	// 启动等待提示框
		this.businessUserID = businessUserID;
		Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.certType = certType;

		// 检查版本号
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(result);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo result) {

				// 检查初始化状态
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo result) {

						// 检查平台code
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

							@Override
							public void getFailResult(NetResultVo result) {
								rInterface.callback(result);
								processFinish(context);
							}

							@Override
							public void getSuccessResult(NetResultVo result) {
								// 如果平台检查结果不为0，则不进行后续操作
								if (!"0".equals(result.getResultCode())) {
									rInterface.callback(result);
									processFinish(context);
									return;
								}

								// 开始登录用户
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getFailResult(NetResultVo result) {
										rInterface.callback(result);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(NetResultVo result) {
										systemTime = result.getSystemTime();

										// 业务查询
										externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getFailResult(NetResultVo result) {
												rInterface.callback(result);
												processFinish(context);
											}

											@Override
											public void getSuccessResult(NetResultVo result) {
												NetResultVo netResultVo;
												try {
													// 取出签名证书
													String signCert = securitySDKService.getCert(Variables.appId,
															0, businessUserID);
													LogHelper.e("----取签名证书---_--->>", signCert);

													String ApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
													String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
													String certFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
													// 证书不存在，或标志为1002且仍有申请号时，按证书不存在处理
													if ((signCert == null || "".equals(signCert))
															|| ("1002".equals(certFlag) && ((ApplyNum != null && !"".equals(ApplyNum)) || (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate))))) {
														netResultVo = returnResult("证书不存在", "-6");
														rInterface.callback(netResultVo);
														processFinish(context);
														return;
													}
													CertInfo signCertInfo = securitySDKService.analysisCert(signCert.getBytes());
													if (signCertInfo == null) {
														netResultVo = returnResult("系统异常", "-4");
														rInterface.callback(netResultVo);
														processFinish(context);
														return;
													}
													SignCertSn = signCertInfo.getCertSN(); // 解析出来签名证书序列号

													// 获取证书结束时间
													signCertInfo.getNotAfter();

													// 密钥类型
													int algorithm = 0;
													if ("01".equals(result.getAlgFlag())) {
														algorithm = 101;
													} else if ("02".equals(result.getAlgFlag())) {
														algorithm = 103;
													}
													
													// 发送证书状态修改请求
													externalITFService.updateCertStatus(businessCode, businessUserID, algorithm, certType, "",
															new ExternalITFServiceNormalImpl.NetResult() {

																@Override
																public void getSuccessResult(NetResultVo result) {
																	// 如果是注销证书，则需要删除本地证书数据信息
																	if (certType == 10) {
																		securitySDKService.delCertByCId(Variables.appId,
																				businessUserID);
																		securePreOperate.setInfoOfCustomer(businessUserID + "platFormId",
																				"");
																	}
																	rInterface.callback(result);
																	processFinish(context);
																}

																@Override
																public void getFailResult(NetResultVo result) {
																	rInterface.callback(result);
																	processFinish(context);
																}
															});
												} catch (Exception e) {
													LogHelper.e("-----证书解析失败--->>", e.toString());
													netResultVo = returnResult("系统异常", "-4");
													rInterface.callback(netResultVo);
													processFinish(context);
												}
											}
										});
									}
								});
							}
						});
					}
				});
			}
		});
	}
}
