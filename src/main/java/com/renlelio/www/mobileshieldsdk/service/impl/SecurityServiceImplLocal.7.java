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

public class SecurityServiceImplLocal implements SecurityService {
	private String signStructType;

	public static String AlgFlag = "";
	public static String CAFlag = "";

	private static ServiceFactory serviceFactory;

	private ViewService viewService;
	private SecuritySDKService securitySDKService;
	private ExternalITFService externalITFService;

	private NetResultVo netResult;

	private static SecurePreOperate securePreOperate;

	private static Context context;

	private String businessCode;
	private String businessNo;
	private String businessUserID;
	private String containerId;
	private int errorNum;
	private String newPin;
	private String oldPin;
	private String operateFlag;
	private byte[] signContentByte;
	private String signCertDownload = "";
	private long oneMinBefore = 0L;

	private long lockPinTime=0;

	@Override
	public void signatureByHash(byte[] signContentHash, int algorithm,
			String businessUserID, String businessCode, String businessType,
			String businessNo, String pin, String equipmentId,
			String signStructType, String extend1,
			final ResultForShieldInterface resultForShield) {
		netResult.setResultCode("-3");
		if (signContentHash == null || signContentHash.length == 0) {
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
		} else if (equipmentId == null || equipmentId.length() > 32
				|| equipmentId.equals("")) {
			netResult.setResultDesc("手机盾设备ID字段不正确");
			resultForShield.callback(netResult);
		} else if (signStructType == null || signStructType.equals("")) {
			netResult.setResultDesc("签名值结构字段不正确");
			resultForShield.callback(netResult);
		} else {

			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			signCertDownload = "";
			this.businessNo = businessNo;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.signStructType = signStructType;
			signContentByte = signContentHash;
			
			AlgFlag=securePreOperate.getCertFlag((Variables.businessUserID)+ "LocalAlgFlag");
			CAFlag=securePreOperate.getCertFlag((Variables.businessUserID)+ "LocalCAFlag");
			LogHelper.e("--------->>","流程提示1");
			externalITFService
					.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

						public void getFailResult(NetResultVo result) {

							resultForShield.callback(result);
							processFinish(context);
						}

						public void getSuccessResult(NetResultVo result) {
							if (Variables.CipherEquipmentID == null
									|| Variables.CipherEquipmentID.equals("")) {
								Variables.CipherEquipmentID = businessUserID;
							}
							// No PIN supplied: ask the user for it on the input screen
							if ("".equals(pin)) {
								String ContainerId = securePreOperate
										.getPlatCode(equipmentId
											+ businessUserID
											+ "ContainerId");
								securePreOperate.setInfoOfCustomer("businessUserIDIntent", ContainerId);
								viewService
										.showInputPinActivity(
												context,
												new InputPinActivityInterface() {

													public void callBackSucess(
															Context contextFromInputPin,
															InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
														if ("-4"
																.equals(inputPinActivityCallBackResultVo
																		.getResultCode())) {
															SecurityServiceImplLocal.this.netResult
																	.setResultCode("-4");
															SecurityServiceImplLocal.this.netResult
																	.setResultDesc(inputPinActivityCallBackResultVo
																			.getResultDesc());
															resultForShield
																	.callback(SecurityServiceImplLocal.this.netResult);
														} else if ("0"
																.equals(inputPinActivityCallBackResultVo
																		.getResultCode())) {
															if (inputPinActivityCallBackResultVo
																	.getTime() >= 60000L) {
																SecurityServiceImplLocal.this.netResult
																		.setResultCode("-22");
																SecurityServiceImplLocal.this.netResult
																		.setResultDesc("签名超时");
																resultForShield
																		.callback(SecurityServiceImplLocal.this.netResult);
															} else {
																LogHelper.e("---签名方法------->>","走签名流程");
																showNonTextRoundProcessDialog(contextFromInputPin);

																signatureDatas(
																		inputPinActivityCallBackResultVo
																				.getPin(),
																		signContentHash,
																		"2",
																		resultForShield,
																		contextFromInputPin);
															}
														}

													}

													public void callBackFail(
															Context contextFromInputPin,
															InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

													}

												});
							} else {
								String decryptPin = securePreOperate
										.decrypt(pin);
								String checkResult = checkPin(decryptPin);
								if ("0".equals(checkResult)) {
									showNonTextRoundProcessDialog(context);
									signatureData(decryptPin, signContentHash,
											"2", resultForShield, context);
								}else if("pin已锁".equals(checkResult)){
									netResult.setResultCode("-23");
									netResult.setResultDesc("pin码已锁");
									resultForShield.callback(netResult);
									processFinish(context);
								}else {
									netResult.setResultCode("-20");
									netResult.setResultDesc("pin码错误");
									resultForShield.callback(netResult);
									processFinish(context);
								}

							}

						}
					});
		}

	}


	@Override
	public void modifyPin(final String businessUserID, String businessCode,
			final String equipmentId, final String oldPin, final String newPin,
			String extend1, final ResultForShieldInterface rInterface) {
		netResult.setResultCode("-3");
		if (equipmentId == null || equipmentId.length() != 32
				|| equipmentId.length() == 0) {

			netResult.setResultDesc("手机盾设备ID字段不正确");
			rInterface.callback(netResult);
		} else if (oldPin == null || oldPin.length() == 0) {
			netResult.setResultDesc("请输入旧证书密码");
			rInterface.callback(netResult);

		} else if (oldPin == null || oldPin.length() != 6) {
			netResult.setResultDesc("请输入6位字符旧密码");
			rInterface.callback(netResult);

		} else if (newPin == null || newPin.length() == 0) {
			netResult.setResultDesc("请输入新证书密码");
			rInterface.callback(netResult);

		} else if (newPin == null || newPin.length() != 6) {
			netResult.setResultDesc("请输入6位字符新密码");
			rInterface.callback(netResult);

		} else {
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.oldPin = oldPin;
			this.newPin = newPin;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;

			externalITFService
					.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
						public void getFailResult(NetResultVo result) {

							rInterface.callback(result);
							processFinish(context);
						}

						public void getSuccessResult(NetResultVo result) {
							externalITFService
									.getContainerIDByEquipmentID(
											equipmentId,
											businessUserID,
											new ExternalITFServiceNormalImpl.NetResult() {

												public void getFailResult(
														NetResultVo result) {
													rInterface.callback(result);
													processFinish(context);

												}

												public void getSuccessResult(
														NetResultVo result) {
													containerId = result
															.getContainerId();
													LogHelper
													.e("----最新取出的容器ID--->>",
															businessUserID);														
													LogHelper.e("initinalCheck", "成功");
													operateFlag=result.getOperateFlag();
													oneMinBefore=System.currentTimeMillis();													
													LogHelper.e("----容器id--->>",
															"--"+containerId);
													errorNum= securePreOperate.getInputPinNum(containerId+"pin");
													LogHelper.e("-----开始次数-1--->>",errorNum+"...");				
													lockPinTime = securePreOperate.getLockTime(containerId+"locktime");
													LogHelper.e("-----开始次数-0--->>",lockPinTime+"...");				
													
													// After 5 failures the PIN is unlocked once 24 hours have passed since the lock
													if(errorNum>=5){
														   LogHelper.e("-----开始次数--2-->>",errorNum+"");
														   LogHelper.e("-----时间差值--2-->>",oneMinBefore-lockPinTime+"....");
														
														 if(oneMinBefore-lockPinTime>= 86400000L){
															 LogHelper.e("-----开始时间---->>",(oneMinBefore-lockPinTime>= 86400000L)+"");

															    ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
																SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
																int unlockResult=securitySDKService.UnLockPin(containerId);
																if(unlockResult==0){
																	LogHelper.e("-----解锁成功--2-->>",unlockResult+"....");
																	securePreOperate.setInputPinNum(containerId+"pin",0);																	
																}
																LogHelper.e("-----解锁成功--3-->>",unlockResult+"....");
														}
													}
													String code = checkPin(oldPin,containerId);
													if ("0".equals(code)) {
														ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
														SecuritySDKService sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
														ResultVo resultVo=sdkImpl.modPin(oldPin, newPin, containerId, 3333);
														if(resultVo.getResultCode()==0){
															LogHelper.e("resultVo.getResultCode()---->>", "成功");
															securePreOperate.setCache(containerId+"password", "");
															securePreOperate.setInputPinNum(containerId+"pin",0);	
															netResult.setResultCode("0");
															netResult.setResultDesc("pin码修改成功");
															rInterface
																	.callback(netResult);
															processFinish(context);
														}
													
													}else if("pin已锁".equals(code)){
														netResult.setResultCode("-23");
														netResult.setResultDesc("证书密码已锁");
														rInterface
																.callback(netResult);
														processFinish(context);														
													} else {
														netResult.setResultCode("-20");
														netResult.setResultDesc("证书密码错误");
														rInterface.callback(netResult);
														processFinish(context);

													}

												}
											});
						}
					});
		}
	}

}
