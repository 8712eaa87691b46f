package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.InitSdkLocal;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private int mod;
	private int signflag;//0 证书，1指令
	private String signCert;
	private String operateFlag;//操作标识码。
	private static SecuritySDKService sdkImpl;
	private static SecurePreOperate securePreOperate;
	private static String soVersion;
	public static interface NetResult {

		public void getSuccessResult(NetResultVo result);

		public void getFailResult(NetResultVo result);
	}
	private BusQueryResultVo busQueryResultVo;
	private String busiUserCode;
	private int flag = 0;
	private String EncrptCert = "";
	private String EncrptKey = "";
	private String equipmentID;
	private String url;
	private String CertId;
	private String containerId;//密钥对应容器ID
	private String UserId;//用户Id
	private String PfxCertPin = "";
	private String EncKeyType = "";
	private String SignCert = "";
	private String certID = "";
	private int alg= 0;
	private String Alg = "";
	private String AlgPattern;
	private int Base64Type= 2;//0代表编码和解码都使用utf-8，1代表编码使用utf-8,解码不处理  2代表编码和解码都不处理
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int temp = msg.what;
			ResultVo resultVo = new ResultVo();
			switch (temp) {
				case -44:
					result.setResultCode("-28");
					result.setResultDesc("软密码设备ID注销");
					handlerNetResult.getFailResult(result);
					break;
				case -38:
					result.setResultCode("-27");
					result.setResultDesc("软密码设备ID不存在");
					handlerNetResult.getFailResult(result);
					break;
				case -22:
					result.setResultCode("-26");
					result.setResultDesc("软密码设备ID擦除");
					handlerNetResult.getFailResult(result);
					break;
				case -30:
					result.setResultCode("-25");
					result.setResultDesc("终端设备注销");
					handlerNetResult.getFailResult(result);
					break;
				case -2:
					result.setResultCode("-4");
					result.setResultDesc("系统异常(初始化异常Exception)");
					handlerNetResult.getFailResult(result);
					break;
				case -1:
					result.setResultCode("-4");
					result.setResultDesc("系统异常(初始化失败)");
					handlerNetResult.getFailResult(result);
					break;
				case 0:
					result.setResultCode("0");
					result.setResultDesc("初始化成功");
					soVersion = resultVo.getSoVersion();
					handlerNetResult.getSuccessResult(result);
					break;


				default:
					break;
			}
		}
	};
	Handler nHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int temp = msg.what;
			ResultVo resultVo = InitSdkLocal.resultVo;
			switch (temp) {
				case -44:
					result.setResultCode("-28");
					result.setResultDesc("软密码设备ID注销");
					handlerNetResult.getFailResult(result);
					break;
				case -38:
					result.setResultCode("-27");
					result.setResultDesc("软密码设备ID不存在");
					handlerNetResult.getFailResult(result);
					break;
				case -22:
					result.setResultCode("-26");
					result.setResultDesc("软密码设备ID擦除");
					handlerNetResult.getFailResult(result);
					break;
				case -30:
					result.setResultCode("-25");
					result.setResultDesc("终端设备注销");
					handlerNetResult.getFailResult(result);
					break;
				case -2:
					result.setResultCode("-4");
					result.setResultDesc("初始化系统异常");
					handlerNetResult.getFailResult(result);
					break;
				case -1:

					result.setResultCode("-4");
					result.setResultDesc("初始化系统异常");
					handlerNetResult.getFailResult(result);
					break;
				case 0:

					result.setResultCode("0");
					result.setResultDesc("初始化成功");
					soVersion = resultVo.getSoVersion();
					LogHelper.e("soVersion",soVersion+"soVersion1111");
					handlerNetResult.getSuccessResult(result);
					break;
				default:
					break;
			}
		}
	};
	private static Context context;
	private static NetResultVo result;
	private static NetResult handlerNetResult;
	private static ExternalITFServiceNormalImpl externalITFServiceNormalImpl;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int temp = msg.what;
			switch (temp) {
			case 1000:
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setResultDesc("申请证书成功");
				result.setResultCode("0");
				LogHelper.e("-----申请证书最后一部---->>", "完成1");
				handlerNetResult.getSuccessResult(result);
				LogHelper.e("-----两次同步日志---->>", "---------间隔---------");
				recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", InParamForRecordLog,
						OutParamForRecordLog, "申请证书成功");
				break;
			case 1001:
				result.setResultDesc("系统异常（申请证书）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				LogHelper.e("-----申请证书最后一部---->>", "完成2");
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"系统异常");
				break;
			case 2000:// 密码重置 成功
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "", 
						InParamForRecordLog, OutParamForRecordLog,"忘记密码流程成功");
				break;
			case 2001:// 密码重置 失败
				Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"忘记密码流程失败");
				break;
			case 3000:
				result.setResultDesc("证书更新成功");
				result.setResultCode("0");
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				// 同步日志
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "", 
						InParamForRecordLog, OutParamForRecordLog,"证书更新成功");
				break;
			case 3001:
				result.setResultDesc("系统异常（证书更新）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"证书更新失败");
				break;
			case 4000:
				result.setResultDesc("证书延期成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "", 
						InParamForRecordLog, OutParamForRecordLog,"证书延期成功");
				break;
			case 4001:
				result.setResultDesc("系统异常（证书延期）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"证书延期失败");
				break;
			case 5000:
				result.setResultDesc("用户信息变更成功");
				result.setResultCode("0");

				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				
				handlerNetResult.getSuccessResult(result);
				// 同步日志
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "", 
						InParamForRecordLog, OutParamForRecordLog,"");
				break;
			case 5001:
				result.setResultDesc("系统异常（用户信息更新失败）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				//  同步日志
				recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", 
						InParamForRecordLog, OutParamForRecordLog,"用户信息变更--系统异常");
				break;
			case 6000:
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setEquipmentID(equipmentID);
				result.setEntTag(UserId);
				result.setContainerId(containerId);
				result.setResultDesc("申请证书成功");
				result.setResultCode("0");
				LogHelper.e("-----equipmentID---->>",equipmentID+"-----");
				LogHelper.e("-----containerId11---->>",containerId+"-----");
				LogHelper.e("-----申请证书最后一部---->>", "完成1");
				handlerNetResult.getSuccessResult(result);
				//同步日志
				recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", InParamForRecordLog,
						OutParamForRecordLog, "企业申请证书成功");
				break;
			case 6001:
				result.setResultDesc("系统异常（企业申请证书）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				//同步日志
				recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", InParamForRecordLog,
						OutParamForRecordLog, "系统异常（企业申请证书）");
				break;
			default:
				break;
			}
		}
	};
	private String CipherEquipmentID;
	String AuthorizationCode;
	
		
}
