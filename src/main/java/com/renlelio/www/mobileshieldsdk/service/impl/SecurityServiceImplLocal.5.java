package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Local implementation of SecurityService: symmetric and asymmetric
 * encryption and decryption, hashing, signature verification and PIN
 * checking.
 */
public class SecurityServiceImplLocal implements SecurityService{
	private static Context context = null;

	private static ServiceFactory serviceFactory;

	private NetResultVo netResult;

	private static SecurePreOperate securePreOperate;

	private byte[] symkey;
	private byte[] asyKey;
	private static byte[] enpassWord = null;

	private int algorithm;

	private String signStructType;
	private String businessCode;
	private String businessUserID;

	private static byte[] depassWord = null;

	private byte[] input;
	private String cert;
	private byte[] sign;


	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";

	private int encryptFlag;

	private byte[] pkcs7Envelope;
	
	private void ParseP7EnvelopedData(byte[] pkcs7Envelope, String inputPin,
			ResultForShieldInterface cInterface){
		LogHelper.e(TAG, "pkcs7Envelope：" + Base64.encodeToString(pkcs7Envelope, Base64.NO_WRAP));
		LogHelper.e(TAG, "businessUserID：" + Variables.businessUserID);
		byte[] result = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID, inputPin, pkcs7Envelope);
		if (result != null) {
			netResult.setResultCode("0");
			String s = securePreOperate.encrypt(inputPin);
			netResult.setResultDesc(s);
			netResult.setDecData(result);
			cInterface.callback(netResult);
			processFinish(context);
		}else{
			netResult.setResultCode("-19");
			netResult.setResultDesc("拆解数字信封失败!");
			cInterface.callback(netResult);
			processFinish(context);
		}
	}

	private void encrypt(Context parentContext, int flag, ResultForShieldInterface cInterface){
		LogHelper.e(TAG, "加密方法------->>");
		LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);
		try {
			byte[] enpassWord = null;
			if(encryptFlag == 1){
				enpassWord = securitySDKService.asyEncrypt(algorithm, asyKey, input);
			}else if(encryptFlag == 2){
				enpassWord = securitySDKService.asyEncrypt(algorithm, new String(asyKey), input);
			}
			LogHelper.e(TAG, "加密结果------->>" + enpassWord);
			if("".equals(enpassWord)||enpassWord==null){
				NetResultVo netResultVo = returnResultasy(flag, "加密失败", "-1", null);
				cInterface.callback(netResultVo);
				processFinish(parentContext);
			}else{
				LogHelper.e(TAG, "非对称解密,加密密文---->>" + new String(enpassWord)+"-----base64.encode---->>" + Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
				NetResultVo netResultVo = returnResultasy(flag, "加密成功", "0", enpassWord);
				cInterface.callback(netResultVo);
				processFinish(parentContext);
			}
		} catch (Exception e) {
			LogHelper.e(TAG, "error------->>" + e);
			NetResultVo netResultVo = returnResultasy(flag, "系统异常", "-"+"4", null);
			cInterface.callback(netResultVo);
			processFinish(parentContext);
		}

	}
	public void decrypt(Context parentContext, String inputPin, int flag, ResultForShieldInterface cInterface){
		LogHelper.e(TAG, "进入非对称解密");
		LogHelper.e(TAG, "非对称解密,待解密原文---->>" + new String(input)+"-----base64.encode---->>" + Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP));
		try {
			byte[] depassWord = securitySDKService.asyDecrypt(algorithm, input, inputPin,businessUserID);
			LogHelper.e("解密", "" + depassWord);
			if("".equals(depassWord)||depassWord==null){
				NetResultVo netResultVo = returnResultasy(flag, "解密失败", "-1", null);
				cInterface.callback(netResultVo);
				processFinish(parentContext);
			}else{
				LogHelper.e(TAG, "非对称解密,解密后原文---->>" + new String(depassWord)+"-----base64.encode---->>" + Base64.encodeToString(depassWord, Base64.NO_PADDING | Base64.NO_WRAP));
				NetResultVo netResultVo = returnResultasy(flag, securePreOperate.encrypt(inputPin), "0", depassWord);
				cInterface.callback(netResultVo);
				processFinish(parentContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
			NetResultVo netResultVo = returnResultasy(flag, "系统异常", "-"+"4",null);
			cInterface.callback(netResultVo);
			processFinish(parentContext);
		}
	}


	/**
	 * (对称加密)
	 * 对称加密
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务标识
	 * @param algorithm
	 *            算法标识
	 * @param mod
	 *            加密模式
	 * @param IV
	 *            IV向量
	 * @param symkey
	 *            对称会话密钥
	 * @param input
	 *            待加密原文
	 * @return ResultVo
	 */
	@Override
	public SymResultVo symEncrypt(String businessUserID,
			String businessCode, int algorithm, int mod, byte[] IV,
			byte[] symkey, byte[] input) {

		// 结果集
		SymResultVo resultVo = new SymResultVo();


		// 参数校验
		if (input == null || input.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symkey == null
				|| symkey.length == 0) {

			LogHelper.e("", "1");

			resultVo.setResultCode("-3");
			resultVo.setResultDesc("参数错误");

		} else {
			try {
				enpassWord = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.symEncrypt(202, 111, new byte[16], symkey, input);
				LogHelper.e("加密", Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
				if ("".equals(enpassWord) || enpassWord == null) {
					resultVo.setResultCode("-1");
					resultVo.setResultDesc("加密失败");
					resultVo.setEncData(enpassWord);
					// 记录日志----开始
					handlerResult = "1";
					handlerDesc = "对称加密失败";
					handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
					Message msg = new Message();
					msg.what = 1009;
					myHandler.sendMessage(msg);
					// 记录日志----结束
				} else {
					LogHelper.e("", "jinqu");
					resultVo.setResultCode("0");
					resultVo.setResultDesc("成功");
					resultVo.setEncData(enpassWord);
					// 记录日志----开始
					handlerResult = "0";
					handlerDesc = "对称加密成功";
					handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
					handlerOutput = Base64.encodeToString(enpassWord, Base64.NO_WRAP);
					Message msg = new Message();
					msg.what = 1009;
					myHandler.sendMessage(msg);
					// 记录日志----结束
				}
			} catch (Exception e) {
				LogHelper.e("", "2");
				resultVo.setResultCode("-1");
				resultVo.setResultDesc("加密失败");
			}
		}
		return resultVo;
	}

	/**
	 * (对称解密)
	 * 对称解密
	 *
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务标识
	 * @param algorithm
	 *            算法标识
	 * @param mod
	 *            加密模式
	 * @param IV
	 *            IV向量
	 * @param symkey
	 *            对称会话密钥
	 * @param encrypt
	 *            待解密数据
	 */
	@Override
	public SymResultVo symDecrypt(String businessUserID,
			String businessCode, int algorithm, int mod, byte[] IV,
			byte[] symkey, byte[] encrypt) {

		// 结果集
		SymResultVo resultVo = new SymResultVo();


		// 参数校验
		if (encrypt == null || encrypt.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symkey == null
				|| symkey.length == 0) {

			resultVo.setResultCode("-3");
			resultVo.setResultDesc("参数错误");

		} else {
			try {
				depassWord = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.symDecrypt(202, 111, new byte[16], symkey, encrypt);
				LogHelper.e("解密", "" + depassWord);
				if ("".equals(depassWord) || depassWord == null) {
					resultVo.setResultCode("-1");
					resultVo.setResultDesc("解密失败");
					resultVo.setDecData(depassWord);
					// 记录日志----开始
					handlerResult = "1";
					handlerDesc = "对称解密失败";
					handlerInput = Base64.encodeToString(encrypt, Base64.NO_WRAP);
					Message msg = new Message();
					msg.what = 1009;
					myHandler.sendMessage(msg);
					// 记录日志----结束
				} else {
					resultVo.setResultCode("0");
					resultVo.setResultDesc("成功");
					resultVo.setDecData(depassWord);
					// 记录日志----开始
					handlerResult = "0";
					handlerDesc = "对称解密成功";
					handlerInput = Base64.encodeToString(encrypt, Base64.NO_WRAP);
					handlerOutput = Base64.encodeToString(depassWord, Base64.NO_WRAP);
					Message msg = new Message();
					msg.what = 1009;
					myHandler.sendMessage(msg);
					// 记录日志----结束
				}
			} catch (Exception e) {
				resultVo.setResultCode("-1");
				resultVo.setResultDesc("解密失败");
			}
		}
		return resultVo;
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	@Override
	public String getVersion() {
		return ConstantPartOfURL.sdk_version;
	}
	/**
	 * (摘要)
	 * 摘要接口
	 *
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务编号
	 * @param algorithm
	 *            摘要算法标识
	 * @param input
	 *            待摘要原文
	 * @param rInterface	回调接口对象，此处为局部内部类完成成功后的回调
	 */
	@Override
	public void getHash(final String businessUserID, final String businessCode,
			final String algorithm, final byte[] input,
			final ResultForShieldInterface rInterface) {

		final NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");

		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResultVo);
		} else if (!"301".equals(algorithm) && !"302".equals(algorithm)
				&& !"303".equals(algorithm) && !"304".equals(algorithm)) {
			netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
			rInterface.callback(netResultVo);
		} else if ("".equals(input)) {
			netResultVo.setResultDesc("参数错误: 摘要原文为空");
			rInterface.callback(netResultVo);
		} else {
			// 保存入参
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.algorithm = Integer.parseInt(algorithm);
			this.input = input;

			// 初始化环境变量
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {
					// 设备ID为空时使用业务用户标识
					if(Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")){
						Variables.CipherEquipmentID = businessUserID;
					}
					SecurityServiceImplLocal.this.getHash(algorithm, input, rInterface);
					SecurityServiceImplLocal.this.processFinish(context);
				}

				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					SecurityServiceImplLocal.this.processFinish(context);
				}
			});

		}
	}


	private void getHash(String algorithm, byte[] input,
			ResultForShieldInterface rInterface) {
		byte[] output = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
				.getHash(Integer.parseInt(algorithm), input);
		if ("".equals(output)) {
			rInterface.callback(returnResult("摘要错误", "1", null));
			// 记录日志----开始
			handlerResult = "1";
			handlerDesc = "摘要失败";
			handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
			// 记录日志----结束
		} else {
			rInterface.callback(returnResult("成功", "0", Base64.encode(output, Base64.NO_WRAP)));
			// 记录日志----开始
			handlerResult = "0";
			handlerDesc = "摘要成功";
			handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
			handlerOutput = Base64.encodeToString(output, Base64.NO_WRAP);
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
			// 记录日志----结束
		}
	}

	/**
	 * 摘要接口
	 * 
	 * @param algorithm
	 *            摘要算法
	 * @param src
	 *            待摘要原文
	 * @return 摘要后的数据
	 */
	@Override
	public byte[] getHash(int algorithm, byte[] src) {
		return serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(algorithm, src);
	}

	/**
	 * (签名验签)
	 * 验签接口
	 *
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务编码
	 * @param algorithm
	 *            签名算法
	 * @param input
	 *            签名原文
	 * @param cert
	 *            X509证书
	 * @param sign
	 *            签名值
	 * @param signStructType
	 *            签名结构类型，为空串时使用默认验签
	 * @param resultForShield	回调接口对象，此处为局部内部类完成成功后的回调
	 */
	@Override
	public void verifySignature(final String businessUserID,
			final String businessCode, final int algorithm, final byte[] input,
			final String cert, final byte[] sign,
			final String signStructType,final ResultForShieldInterface resultForShield) {

		final NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");

		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
		} else if (!(103 == algorithm) && !(101 == algorithm)) {
			netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShield.callback(netResultVo);
		} else if (input == null || input.length <= 0) {
			netResultVo.setResultDesc("参数错误：签名原文字段不正确");
			resultForShield.callback(netResultVo);
		} else if (cert == null || cert.equals("")) {
			netResultVo.setResultDesc("参数错误：X509证书字段不正确");
			resultForShield.callback(netResultVo);
		} else if (sign == null || sign.length <= 0) {
			netResultVo.setResultDesc("参数错误：签名值字段不正确");
			resultForShield.callback(netResultVo);
		} else {

			// 保存入参
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.algorithm = algorithm;
			this.input = input;
			this.cert = cert;
			this.sign = sign;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.signStructType = signStructType;
			AlgFlag = Variables.AlgFlag;
			CAFlag = Variables.CAFlag;
			PubKeyType = Variables.PubKeyType;
			LogHelper.e("--------->>", "流程提示1");
			LogHelper.e("-----验签入参--算法标识--->>", algorithm+"");
			LogHelper.e("-----验签入参--证书--->>", cert);
			LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
			LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));

			// 初始化环境变量
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {

					// 设备ID为空时使用业务用户标识
					if(Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")){
						Variables.CipherEquipmentID = businessUserID;
					}
					int resultVerifhSign;
					if ("".equals(signStructType)) {
						resultVerifhSign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
								.verifySignature(algorithm, cert, input, sign);
					} else {
						LogHelper.e("---------->", "广西so验签");
						resultVerifhSign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
								.verifySignature(algorithm, cert, input, sign, signStructType,"扩展字段");
					}
					if (resultVerifhSign == 0) {
						netResultVo.setResultDesc("验签成功");
						netResultVo.setResultCode("0");
						resultForShield.callback(netResultVo);
						SecurityServiceImplLocal.this.processFinish(context);
					} else {
						netResultVo.setResultDesc("验签失败");
						netResultVo.setResultCode("1");
						resultForShield.callback(netResultVo);
						SecurityServiceImplLocal.this.processFinish(context);
					}
				}
				@Override
				public void getFailResult(NetResultVo result) {
					resultForShield.callback(result);
					SecurityServiceImplLocal.this.processFinish(context);
				}
			});
		}
	}

	private SecuritySDKService securitySDKService;
	private ResultVo checkresult;

	private ExternalITFService externalITFService;// 经由此工具对象调用业务逻辑类的方法

	private String TAG = "SecurityServiceImpl";
	// 随消息发送给主线程的日志内容
	private String handlerResult = "0";
	private String handlerDesc = "";
	private String handlerInput = "input is null";
	private String handlerOutput = "output is null";

	private String checkPin(String pin, String businessUserID) {
		String string = "";
		// 1、从缓存中获取输入次数
		int errorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
		// 2、验证pin码
		try {
			checkresult = securitySDKService.checkPin(pin, businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode() + "-----" + checkresult.getResidueTime());
			return "验pin失败";
		}

		if (checkresult.getResultCode() == -50) {
			errorNum++;
			securePreOperate.setInputPinNum(businessUserID + "pin", errorNum);
			string = "pin已锁";
		} else if (checkresult.getResultCode() == 0) {
			securePreOperate.setInputPinNum(businessUserID + "pin", 0);
			string = "0";
		} else if (checkresult.getResultCode() == -13) {
			errorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
			errorNum += 1;
			securePreOperate.setInputPinNum(businessUserID + "pin", errorNum);
			string = "pin码错误";
		} else {
			string = "";
		}

		return string;
	}

}
