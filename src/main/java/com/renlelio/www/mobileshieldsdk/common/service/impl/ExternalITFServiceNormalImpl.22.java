package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService{
	private String equipmentID;
	private static Context context;
	private static SecuritySDKService sdkImpl;
	private static SecurePreOperate securePreOperate;

	/**
	 * Builds a signed, encrypted user-operation log record and posts it to the remote service.
	 */
	public static void recordUserLog(String businessCode,String businessUserID,String UserOperation, String OperationResult, String Remark, String InParamter, String OutParamter, String FailReason) {
		try {
			LogHelper.e("====0===>>","上传日志算法"+ Variables.algorithm);
			String platFormId;//平台编号
			if(!"".equals(Variables.algorithm)){
				LogHelper.e("====1===>>","上传日志算法"+businessUserID+ Variables.algorithm+"EquipmentID");
				String equipmentID = securePreOperate.getPlatCode(businessUserID + Variables.algorithm+"EquipmentID");
				LogHelper.e("====2===>>","上传日志算法"+(equipmentID));
				platFormId = securePreOperate.getPlatCode(equipmentID + businessUserID+"PlatformId");
				LogHelper.e("====3===>>","上传日志算法"+(platFormId));
			}else {
				platFormId = securePreOperate.getPlatCode(businessUserID+"platFormId");
			}
			/** 加密依赖AgentSettingsUtil 类的setSigSM4 方法，设值 */
			String sig = EncryptionUtil.getAutoCreateAESKey();//生成接口请求参数加密的随机秘钥key
			AgentSettingsUtil.setSigSM4(context, sig);
			JsonObject json = new JsonObject();
			String input = "";//被签验参数
			if(!FailReason.isEmpty()) {
				input += Base64.encodeToString(FailReason.getBytes(), Base64.NO_WRAP);//失败原因
				json.addProperty("FailReason",Base64.encodeToString(FailReason.getBytes(), Base64.NO_WRAP));//失败原因
			}
			input += Base64.encodeToString(InParamter.getBytes(), Base64.NO_WRAP)+OperationResult+Base64.encodeToString(OutParamter.getBytes(), Base64.NO_WRAP);//被签验参数
			json.addProperty("InParamter",Base64.encodeToString(InParamter.getBytes(), Base64.NO_WRAP));//输入参数
			json.addProperty("OperationResult",OperationResult);//操作结果
			json.addProperty("OutParamter",Base64.encodeToString(OutParamter.getBytes(), Base64.NO_WRAP));//输出参数
			if(!platFormId.isEmpty()) {
				input += platFormId;//平台编号
				json.addProperty("PlatformId",platFormId);//平台编号
			}
			if(!Remark.isEmpty()) {
				input += Base64.encodeToString(Remark.getBytes(), Base64.NO_WRAP);//备注信息
				json.addProperty("Remark",Base64.encodeToString(Remark.getBytes(), Base64.NO_WRAP));//备注信息
			}
			input += UserOperation ;//用户操作
			json.addProperty("UserOperation",UserOperation);//用户操作
			sdkImpl = ServiceFactoryImpl.getInstance(context).getSecuritySDKService(ConstantPartOfURL.sdk_switch);
			LogHelper.e("-----同步日志对象----------->>",  "---" + sdkImpl);
			LogHelper.e("-----同步日志原文----------->>",  input);
			String sigValues = sdkImpl.signatureByDev(input);//签名值
			LogHelper.e("-----同步日志签名值----------->>",  sigValues);
			json.addProperty("Signature",sigValues);//签名值
			LogHelper.e("-----json-->>",  ""+json);
			//JSON串加密
			String secTxt = sdkImpl.encrypt(json.toString());
			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url + "/services/recordUserLog.action")
					.addParams("inputJson", secTxt)
					.build()
					.execute(new StringCallback() {
								 @Override
								 public void onError(Call call, Exception e, int id) {
									 LogHelper.e("------用户日志记录接口调用异常--->>", e.toString());
								 }

								 @Override
								 public void onResponse(String str, int id) {
									 LogHelper.e("------用户日志记录接口调用结果--->>", str );
								 }
							 }
					);
		} catch (Exception e) {
			LogHelper.e("---用户日志记录接口调用异常--->>", e.toString());
		}
	}
}
