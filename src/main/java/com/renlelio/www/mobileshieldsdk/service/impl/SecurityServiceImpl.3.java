package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {

	private String TAG = "SecurityServiceImpl";

	private static Context context;

	private NetResultVo netResult;
	private static SecurePreOperate securePreOperate;
	private ExternalITFService externalITFService;
	private byte[] signContentByte;
	private byte[] sign;
	private String businessNo;
	private String businessCode;
	private String businessUserID;
	private String mServiceTime;
	private String operateFlag;
	private String signCertDownload = "";//从业务接口下载的证书--申请或者更新证书使用的
	public static String AlgFlag = "";//算法标志
	public static String CAFlag = "";//CA机构标志
	public static String PubKeyType = "";//公钥类型
	private String signStructType = "";//原文输出结构类型

	private int algorithm;// 算法标识
	private int encryptFlag;// 加密标识
	private byte[] asyKey;// 公钥/证书
	private byte[] input;// 加密内容
	private String userCode; // 用户编码，用于返回
	private String userName; // 用户名称，用于返回

	/**
	 * 签名处理流程
	 * 
	 * @param pin
	 *            获取到的用户密码
	 * @param resultForShield
	 *            结果返回接口
	 */
	private void signatureData(String pin, byte[] input, String flag,
			ResultForShieldInterface resultForShield, Context parentContext) {
		int algorithm = 0;
		// 根据后台返回的算法标记设置签名算法标记
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		int signflag = 0;
		// 通过工厂方法获取实例对象
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		if ("1".equals(flag)) {
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去", "山东");

				if (algorithm == 101) {

					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
							.signature(algorithm,
									1,
									input, pin, businessUserID, signflag);

				} else if (algorithm == 103) {

					if (signStructType != null && !"".equals(signStructType)) {// 非空判断
						//// 国密下的扩展字段签名
						LogHelper.e("-----1---->>", "attach   p7");

						sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
								.signature(algorithm,
										1,
										input, pin, businessUserID,
										signStructType, "扩展字段");

					} else {//// 空则表示不做扩展执签名
						sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
								.signatureShanD(algorithm,
										1,
										input, pin, businessUserID, signflag);

					}

				}
			} else {

				if (signStructType != null && !"".equals(signStructType)) {// 非空判断
					//// SDK 下的扩展字段签名
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
							.signature(algorithm,
									1,
									input, pin, businessUserID, signStructType,
									"扩展字段");

				} else {//// 空则表示不做扩展执签名
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
							.signature(algorithm,
									1,
									input, pin, businessUserID, signflag);

				}


			}
		} else if ("2".equals(flag)) {
			LogHelper.e("--------->>", "非标准签名的核心流程");

			// 非标准签名核心流程（公共的）
			LogHelper.e("----1----->>", "" + "---" + algorithm);
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----4----->>", "---" +  businessUserID);
			LogHelper.e("----5----->>", "---" + signflag);

			
			if (signStructType != null && !"".equals(signStructType)) {
				//// 扩展字段签名
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.signature(algorithm, 2,
								signContentByte, pin, businessUserID,
								signStructType, "扩展字段");
			} else {
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.signature(algorithm, 2,
								signContentByte, pin, businessUserID, signflag);
			}

		}
		LogHelper.e("sign", "" + sign);
		// 判断签名值
		if (sign == null) {
			// 签名失败
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(parentContext);
			if ("1".equals(flag)) {
				// 记录实时日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "1",
						"", algorithm + "1" + signContentByte
								+ businessUserID + signflag, "" + sign, "标准签名失败");
			} else if ("2".equals(flag)) {
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "1",
						"", algorithm + "2" + signContentByte
								+ businessUserID + signflag, "" + sign, "非标准签名失败");
			}

		} else {
			// 签名成功
			LogHelper.e("---------------->>", "签名后取证书" + businessUserID);
			String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
					.getCert(Variables.appId, 0, businessUserID);
			if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
				if (signCertDownload != null && !"".equals(signCertDownload)) {
					signCert = signCertDownload;
				}
			}
			String signNo = securePreOperate.getPlatCode(businessUserID
					+ "platFormId")
					+ System.currentTimeMillis();
			// 设置结果
			netResult.setResultCode("0");
			String encrypt = securePreOperate.encrypt(pin);
			netResult.setResultDesc(encrypt);
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));// 输出的签名值进行BASE64编码
			netResult.setSignCert(signCert);

			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(signNo);
			// 回调结果
			resultForShield.callback(netResult);
			// 流程结束
			processFinish(parentContext);
			if ("1".equals(flag)) {
				// 记录实时日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "0",
						"", algorithm + "1" + signContentByte
								+ businessUserID + signflag, "" + sign, "标准签名成功");
			} else if ("2".equals(flag)) {
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "0",
						"", algorithm + "2" + signContentByte
								+ businessUserID + signflag, "" + sign, "非标准签名成功");
			}
		}
	}

	/**
	 * 带hash签名接口
	 * 
	 * 需算法、自定义口令、外部客户号（用户名）、业务标识（服务ID）、外部流水（交易序列号）
	 * 
	 * @param signContentHash
	 *            签名源HASH(Hash原文值)
	 * @param algorithm
	 *            杂凑算法
	 * @param businessUserID
	 *            外部客户号（用户名），客户的唯一标识
	 * @param businessCode
	 *            业务标识
	 * @param businessType
	 *            业务类型
	 * @param businessNo
	 *            业务流水号 / 交易序列号
	 * @param pin
	 *            自定义口令
	 * @param resultForShield
	 *            结果返回接口
	 * 
	 */
	@Override
	public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID,
			String businessCode, String businessType, String businessNo,
			final String pin, final ResultForShieldInterface resultForShield) {
		netResult.setResultCode("-3");

		if (signContentHash.length == 0) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShield.callback(netResult);
		} else if (algorithm == 0) {
			netResult.setResultDesc("杂凑算法字段不正确");
			resultForShield.callback(netResult);
		} else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(netResult);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResult.setResultDesc("业务编号字段不正确");
			resultForShield.callback(netResult);
		} else if (businessType.length() > 2 || businessType.isEmpty()) {
			netResult.setResultDesc("业务类型字段不正确");
			resultForShield.callback(netResult);
		} else if (businessNo.length() > 32 || businessNo.length() == 0) {
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShield.callback(netResult);
		} else {

			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			signCertDownload = "";

			signContentByte = signContentHash;

			this.businessNo = businessNo;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			// 检测sdk版本号
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {

					LogHelper.e("-----检测sdk版本号---->>", "成功");
					// 初始化sdk
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo result) {

							LogHelper.e("-----初始化sdk---->>", "成功");
							// 检测平台账号
							externalITFService.checkPlatCode(businessUserID,
									new ExternalITFServiceNormalImpl.NetResult() {

										@Override
										public void getSuccessResult(
												NetResultVo result) {

											LogHelper.e("----检测平台账号---->>",
													"成功");
											// 鉴权
											externalITFService
													.userLoginForSignature(
															businessUserID,
															businessCode,
															new ExternalITFServiceNormalImpl.NetResult() {

																@Override
																public void getSuccessResult(
																		NetResultVo result) {

																	LogHelper.e(
																			"----鉴权---->>",
																			"成功");
																	mServiceTime = result
																			.getSystemTime();
																	LogHelper.e(
																			"----获取证书---->>",
																			"成功");
																	operateFlag = result
																			.getOperateFlag();
																	// 非标准签名核心流程
																	signaturepart(
																			signContentHash,
																			"2",
																			pin,
																			resultForShield);

																}

																@Override
																public void getFailResult(
																		NetResultVo result) {
																	resultForShield
																			.callback(result);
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
	}

	/**
	 * 非对称加密
	 *
	 * 需算法、加密标识、非对称公钥/证书、加密内容、外部客户号（用户名）、业务标识（服务ID）
	 *
	 * @param algorithm
	 *            算法标识
	 * @param encryptFlag
	 *            加密标识
	 * 			  asyKey
	 *             		公钥/证书
	 * 			  input
	 *             		加密内容
	 * @param cInterface
	 *            结果返回接口
	 * @param businessUserID
	 *            外部客户号（用户名），客户的唯一标识
	 * @param businessCode
	 *            业务标识
	 */
	@Override
	public void asyEncrypt(String businessUserID, String businessCode,
			int algorithm, int encryptFlag, byte[] asyKey, byte[] input,ResultForShieldInterface cInterface) {
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.algorithm = algorithm;
		this.encryptFlag = encryptFlag;
		this.asyKey = asyKey;
		this.input = input;
		LogHelper.e("logs", "进入非对称加密流程>>");
		int flag = 1;
		asyCheckParams(flag, input, cInterface, "");
	}

	/**
	 * 非对称解密
	 *
	 * 需算法、外部客户号（用户名）、业务标识（服务ID）
	 *
	 * @param algorithm
	 *            算法标识
	 * @param encryptData
	 *            加密内容
	 * @param pin
	 *            自定义口令
	 * @param cInterface
	 *            结果返回接口
	 * @param businessUserID
	 *            外部客户号（用户名），客户的唯一标识
	 * @param businessCode
	 *            业务标识
	 */
	@Override
	public void asyDecrypt(String businessUserID, String businessCode,
			int algorithm, byte[] encryptData, String pin, ResultForShieldInterface cInterface) {
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.algorithm = algorithm;
		this.input = encryptData;
		LogHelper.e("logs", "进入非对称解密流程>>");
		int flag  = 2;
		asyCheckParams(flag,encryptData,cInterface, pin);
	}

	/**
	 * 加解密参数检查
	 * */
	private void asyCheckParams(final int flag, final byte[] input, final ResultForShieldInterface cInterface,final String pin){


		// 判断传入参数的正确性
		if (businessUserID == null || businessUserID.equals("")) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：业务用户标识字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		}else if (businessCode == null || businessCode.equals("")) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：业务编号字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);

		} else if (algorithm != 101 && algorithm != 103) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：算法标识字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		}else if(flag ==1 && encryptFlag != 1 && encryptFlag != 2){
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：加密标识字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		} else if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：公钥/证书字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		} else if (flag == 1 &&(input == null || input.length == 0)) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：加密内容字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		}else {
			// 参数检验通过，开始初始化>>>>
			LogHelper.e(TAG,"参数检验通过，开始初始化>>");
			this.input = input;
			showNonTextRoundProcessDialog(context);

			// 检测sdk版本号
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {

					LogHelper.e("-----检测sdk版本号---->>", "成功");
					// 初始化sdk
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo result) {

							LogHelper.e("-----sdk初始化---->>", "成功");
							// 检测平台账号
							externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

								@Override
								public void getSuccessResult(NetResultVo result) {

									LogHelper.e("-----检测平台账号---->>", "成功");
									// 鉴权
									externalITFService.userLoginForSignature(businessUserID, businessCode,
											new ExternalITFServiceNormalImpl.NetResult() {

												@Override
												public void getFailResult(NetResultVo result) {
													cInterface.callback(result);
													processFinish(context);

												}

												@Override
												public void getSuccessResult(NetResultVo result) {
													userCode = result.getUserCode();
													userName = result.getUserName();
													mServiceTime = result.getSystemTime();
													// 业务资料查询
													externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

														@Override
														public void getSuccessResult(NetResultVo result) {
															LogHelper.e("----业务资料查询接口---->>", "成功");
															//算法标志
															AlgFlag = result.getAlgFlag();
															//CA机构标志
															CAFlag = result.getCAFlag();
															//公钥类型
															PubKeyType = result.getPubKeyType();

															asypart(flag, cInterface, pin);
														}

														@Override
														public void getFailResult(NetResultVo result) {
															cInterface.callback(result);
															processFinish(context);
														}
													});
												}
											});
								}

								@Override
								public void getFailResult(NetResultVo result) {
									cInterface.callback(result);
									processFinish(context);
								}
							});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							cInterface.callback(result);
							processFinish(context);
						}
					});
				}

				@Override
				public void getFailResult(NetResultVo result) {
					cInterface.callback(result);
					processFinish(context);
				}
			});

		}

	}
}
