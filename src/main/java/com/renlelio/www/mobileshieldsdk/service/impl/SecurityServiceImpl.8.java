package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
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
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 方法实现类
 */
public class SecurityServiceImpl implements SecurityService {

	private ExternalITFService externalITFService;

	private SecuritySDKService securitySDKService;

	private ViewService viewService;

	private static SecurePreOperate securePreOperate;
	/**
	 * 服务工厂
	 */
	private static ServiceFactory serviceFactory;

	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";

	private String applyNum, containerId, oldPin, newPin, businessUserID, operateFlag, businessCode;

	private long oneMinBefore = 0, lockPinTime = 0;
	
	private int errorNum;

	private static Context context;

	private NetResultVo netResult;

	private Context resetPinContext;

	@Override
	public void modifyPin(final String businessUserID, final String businessCode, final String equipmentId, final String oldPin, final String newPin, String extend1, final ResultForShieldInterface rInterface) {
		netResult.setResultCode("-3");

		if (equipmentId == null || equipmentId.length() == 0 || equipmentId.length() > 32) {
			netResult.setResultDesc("手机盾设备ID字段不正确");
			rInterface.callback(netResult);
			return;
		}
		if (oldPin == null || oldPin.length() == 0 || oldPin.length() != 6) {
			netResult.setResultDesc("旧证书密码字段不正确");
			rInterface.callback(netResult);
			return;
		}
		if (newPin == null || newPin.length() == 0 || newPin.length() != 6) {
			netResult.setResultDesc("新证书密码字段不正确 ");
			rInterface.callback(netResult);
			return;
		}
		showNonTextRoundProcessDialog(context);
		
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.oldPin = oldPin;
		this.newPin = newPin;
		// 日志
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;

		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(result);
				processFinish(context);
				return;
			}

			@Override
			public void getSuccessResult(NetResultVo result) {

				externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
						processFinish(context);
						return;
					}

					@Override
					public void getSuccessResult(NetResultVo result) {
						containerId = result.getContainerId();
						LogHelper.e("----最新取出的容器ID--->>", businessUserID);
						externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {

							@Override
							public void getFailResult(NetResultVo result) {
								rInterface.callback(result);
								processFinish(context);
								return;
							}

							@Override
							public void getSuccessResult(NetResultVo result) {
								LogHelper.e("initinalCheck", "成功");
								operateFlag = result.getOperateFlag();
								oneMinBefore = System.currentTimeMillis();
								LogHelper.e("----容器id--->>",  "--" + containerId);
								errorNum = securePreOperate.getInputPinNum(containerId + "pin");
								LogHelper.e("-----开始次数-1--->>", errorNum + "...");

								lockPinTime = securePreOperate.getLockTime(containerId + "locktime");
								LogHelper.e("-----开始次数-0--->>", lockPinTime + "...");


								// 输错次数已满且锁定超过一天时尝试解锁
								if (errorNum >= 5) {
									LogHelper.e("-----开始次数--2-->>", errorNum + "");
									LogHelper.e("-----时间差值--2-->>", (oneMinBefore - lockPinTime) + "....");
									if (oneMinBefore - lockPinTime >= 60 * 60 * 1000 * 24) {
										LogHelper.e("-----开始时间----->>", (oneMinBefore - lockPinTime >= 60 * 60 * 1000 * 24) + "");


										ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
										SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
										int c = securitySDKService.UnLockPin(containerId);
										// 如果pin码解锁成功，就要给她重置掉
										if (c == 0) {
											LogHelper.e("-----解锁成功--2-->>", c + "....");
											securePreOperate.setInputPinNum(containerId + "pin", 0);
										}

										LogHelper.e("-----解锁成功--3-->>", c + "....");
									}
								}

								String code = checkPin(oldPin, containerId);
								if ("0".equals(code)) {

									ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
									SecuritySDKService sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
									ResultVo resultVo = sdkImpl.modPin(oldPin, newPin, containerId, 3333);
									if (resultVo.getResultCode() == 0) {
										LogHelper.e("resultVo.getResultCode()---->>", "成功");

										securePreOperate.setCache(containerId + "password", "");
										securePreOperate.setInputPinNum(containerId + "pin", 0);

										netResult.setResultCode("0");
										netResult.setResultDesc("pin码修改成功");
										rInterface.callback(netResult);
										processFinish(context);

										ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", containerId + 3333, "", "修改pin成功");
									}

								} else if ("pin已锁".equals(code)) {
									netResult.setResultCode("-23");
									netResult.setResultDesc("证书密码已锁");
									rInterface.callback(netResult);
									processFinish(context);

									ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", code, "证书密码锁定");
								} else {
									netResult.setResultCode("-20");
									netResult.setResultDesc("证书密码错误");
									rInterface.callback(netResult);
									processFinish(context);

									//失败记录
									ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", code, "证书密码错误");
								}
							}
						});
					}
				});

			}
		});
	}

	/**
	 * 根据业务资料查询结果选择签名流程
	 */
	private void signaturepart(final byte[] signContent, final String flag, final String pin, NetResultVo result, final ResultForShieldInterface resultForShield) {
		LogHelper.e("----业务资料查询接口---->>", "成功");
		CAFlag = result.getCAFlag();
		PubKeyType = result.getPubKeyType();

		// 日志
		Variables.AlgFlag = AlgFlag;
		Variables.CAFlag = CAFlag;
		Variables.PubKeyType = PubKeyType;

		// 本地是否存证书
		securePreOperate.getCertFlag(businessUserID + "CertFlag");
		if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
			if ("".equals(pin)) {
				dismissRoundProcessDialog(context);
				
				viewService.showInputPinActivity(context, new InputPinActivityInterface() {

					@Override
					public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
						if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())){	
							netResult.setResultCode("-4");
							netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
							resultForShield.callback(netResult);
							processFinish(contextFromInputPin);
							//失败记录
							ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名失败");
						}else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
							// 处理输入完成Pin的逻辑
							if (inputPinActivityCallBackResultVo.getTime() >= 60 * 1000) {
								netResult.setResultCode("-22");
								netResult.setResultDesc("签名超时");
								resultForShield.callback(netResult);
								processFinish(contextFromInputPin);
								

								//失败记录
								ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名超时");
							} else {
								LogHelper.e("---签名方法------->>", "走签名流程");
								showNonTextRoundProcessDialog(contextFromInputPin);
								signatureDatas(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
							}

						}
					}

					@Override
					public void callBackFail( Context contextFromInputPin,InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

						LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());
						if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
							// 特殊响应码
							resetPinContext = contextFromInputPin;
							netResult.setResultCode("9999");
							netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
							resultForShield.callback(netResult);
						}
					}
				});

			} else {
				// 已有pin码，直接校验
				processFinish(context);
				// 0---成功
				String pin1 = securePreOperate.decrypt(pin);
				String code = checkPin(pin1);
				if ("0".equals(code)) {
					// 在这里直接签名就可以了
					signatureDatas(pin1, signContent, flag, resultForShield, context);
				} else if ("pin已锁".equals(code)) {
					netResult.setResultCode("-23");
					netResult.setResultDesc("pin码已锁");
					resultForShield.callback(netResult);
					processFinish(context);
				} else {
					netResult.setResultCode("-20");
					netResult.setResultDesc("pin码错误");
					resultForShield.callback(netResult);
					processFinish(context);
				}
			}
		} else {
			if ("".equals(pin)) {
				securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
				//填写Pin码
				dismissRoundProcessDialog(context);
				viewService.showInputPinActivity(context, new InputPinActivityInterface() {
					
					@Override
					public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
						//拿到pin码后
						if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
							netResult.setResultCode("-4");
							netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
							resultForShield.callback(netResult);
							processFinish(contextFromInputPin);
						}else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {

							applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
							String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
							if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
								applyNum = applyNumUpdate;
							}
							if (!applyNum.isEmpty()) {
								externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getSuccessResult(NetResultVo result) {
										LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
										LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());

										if ("0".equals(result.getResultCode())) {
											externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

												@Override
												public void getFailResult(NetResultVo result) {
												}

												@Override
												public void getSuccessResult(NetResultVo result) {
												}
											});
										}
									}

									@Override
									public void getFailResult(NetResultVo result) {
										LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
										LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
									}
								});


							}

							showNonTextRoundProcessDialog(contextFromInputPin);
							signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
						}
					}
					
					@Override
					public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
						resetPinContext = contextFromInputPin;
						if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
							netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
							netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
							resultForShield.callback(netResult);
						}
						
					}
				});
				
			} else {
				
				//本地已经有pin码
				String pin1 = securePreOperate.decrypt(pin);
				String code = checkPin(pin1);
				if ("0".equals(code)) {
					//异步更新下证书
					externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pin1, new ExternalITFServiceNormalImpl.NetResult(){
						
						@Override
						public void getSuccessResult(NetResultVo result) {
							LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
							LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
						}
						
						@Override
						public void getFailResult(NetResultVo result) {
							LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
							LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
						}
					});
					
					signatureData(pin1, signContent, flag, resultForShield, context);
				} else if ("pin已锁".equals(code)) {
					netResult.setResultCode("-23");
					netResult.setResultDesc("证书密码已锁");
					resultForShield.callback(netResult);
					processFinish(context);
				} else {
					netResult.setResultCode("-20");
					netResult.setResultDesc("证书密码错误");
					resultForShield.callback(netResult);
					processFinish(context);
				}
			}
		}
	}

}
