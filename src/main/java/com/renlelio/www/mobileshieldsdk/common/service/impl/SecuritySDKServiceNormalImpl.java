package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.SpiteLogHelper;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.SecureCredential.util.SystemInfoUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import java.util.concurrent.ExecutorService;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {

	public static String AppId;
	private static String checkAppId;
	private static int mResult;
	private static boolean hasInit = false;
	private static int decPinErrorCount = 0;
	private static int pinErrorCount = 0;
	public static String mPlatformIp = "";
	public static int mPlatformTimeout = 10000;

	private static SecuritySDKServiceNormalImpl sdk;
	private static CryptographicLib mCore; //密码算法库
	String CipherEquipmentID;
	private String cip;
	ExecutorService executorService;
	private String viewSwitch, sdkSwitch;
	private String TAG = "SecuritySDKServiceNormalImpl";
	private SystemInfoUtil mSysInfo = null;
	private boolean testFlag = true;
	private int Base64Type = 2;
	private Context mContext;
	private String netSwitch;
	private static ServiceFactory serviceFactory; //服务工厂
	private ExternalITFService externalITFService;//外部接口服务
	private SpiteLogHelper logSql;

	private SecuritySDKServiceNormalImpl(Context cx) {
		mContext = cx;
		mSysInfo = new SystemInfoUtil(mContext);
		netSwitch = ConstantPartOfURL.net_switch;
		serviceFactory = ServiceFactoryImpl.getInstance(cx);
		externalITFService = serviceFactory.getExternalITFService(netSwitch);
		logSql = new SpiteLogHelper(mContext);
	}
	public static SecuritySDKServiceNormalImpl getIntence(Context context) {
		if (sdk == null) {
			sdk = new SecuritySDKServiceNormalImpl(context);
			return sdk;
		}
		return sdk;
	}

	/**
	 * 初始化SDK
	 * 连接密码服务系统并进行策略同步
	 */
	@Override
	public ResultVo initSDK(final String appID, final boolean isBindSimCard, final String serviceURL, final int timeOut) {
		if (mCore == null)
			mCore = CryptographicFactory.getCryLib();
		GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "D");
		ResultVo vo = new ResultVo();
		String[] params = {appID, serviceURL};
		if (!StringUtil.checkNull(params)) {
			GetLog.ShowLog(TAG, "initService params error ", "D");
			mResult = -3;
			vo.setResultCode(mResult);
			return vo;
		} else
			checkAppId = appID;
		//本地（测试） 写死appID
		if (this.testFlag)
			checkAppId = "1111";
		//必须步骤，链接密码服务系统
		int type = initService(appID, serviceURL, timeOut, this.testFlag);
		if (type != 0) {
			mResult = -24;
			vo.setResultCode(type);
			return vo;
		}
		boolean isAgent = false;
		try {
			//联网进行策略同步
			vo = policySyn(appID, isAgent, mCore.getLibVersion(), isBindSimCard);
		} catch (Exception e) {
			vo = new ResultVo();
			vo.setResultCode(-22);
		}
		mResult = initComponent(isBindSimCard);
		if (mResult != 0)
			vo.setResultCode(mResult);
		return vo;
	}
	/**
	 * 不进行策略同步的SDK初始化。
	 */
	@Override
	public ResultVo initSDKLocal(String appID, boolean isBindSimCard, String serviceURL, int timeOut) {
		if (mCore == null)
			mCore = CryptographicFactory.getCryLib();
		GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "E");
		ResultVo vo = new ResultVo();
		String[] params = {appID, serviceURL};
		if (!StringUtil.checkNull(params)) {
			GetLog.ShowLog(TAG, "initService params error ", "D");
			mResult = -3;
			vo.setResultCode(mResult);
			return vo;
		} else
			checkAppId = appID;
		//本地（测试） 写死appID
		if (this.testFlag)
			checkAppId = "1111";
		//必须步骤，链接密码服务系统
		int type = initService(appID, serviceURL, timeOut, this.testFlag);
		if (type != 0) {
			mResult = -24;
			vo.setResultCode(type);
			return vo;
		}
		vo = new ResultVo();
		String soVersion = mCore.getLibVersion();
		GetLog.ShowLog(TAG, "So-Version:" + soVersion, "E");
		vo.setSoVersion(soVersion);//获取组件版本号
		mResult = initComponent(isBindSimCard);
		if (mResult != 0)
			vo.setResultCode(mResult);
		hasInit = true;
		return vo;
	}

	/**
	 * 对称加密
	 * @param algorithm 算法
	 * @param IV IV向量
	 * @param symkey 密码
	 * @param input 明文
	 *
	 * @return null 加密失败
	 */
	@Override
	public byte[] symEncrypt(int algorithm, int mod, byte[] IV, byte[] symkey, byte[] input) {
		byte[] rs = null;
		String key = new String(symkey);
		if (key == null || key.equals("") || input == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "symencrypt params error ", "D");
			return rs;
		} else if (key.length() < 16) {
			mResult = -31;
			return rs;
		} else {
			rs = Encrypt(algorithm, mod, IV, symkey, input);
			if (rs == null)
				mResult = -1;
			return rs;
		}
	}

	/**
	 * 对称解密
	 * @param algorithm 算法
	 * @param IV IV向量
	 * @param symkey 密码
	 * @param encryptData 密文
	 *
	 * @return null 解密失败
	 */
	@Override
	public byte[] symDecrypt(int algorithm, int mod, byte[] IV, byte[] symkey, byte[] encryptData) {
		byte[] rs = null;
		if (symkey == null || symkey.equals("") || encryptData == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "symencrypt params error ", "D");
			return rs;
		} else {
			rs = Decrypt(algorithm, mod, IV, symkey, encryptData);
			if (rs == null)
				mResult = -1;
			return rs;
		}
	}

	/**
	 * 非对称加密
	 * @param algorithm 算法
	 * @param cert 加密证书
	 * @param input 明文
	 *
	 * @return null 加密失败
	 */
	@Override
	public byte[] asyEncrypt(int algorithm, String cert, byte[] input) {
		byte[] rs = null;
		if (cert == null || input == null || "".equals(cert)) {
			mResult = -3;
			GetLog.ShowLog(TAG, "asyEncrypt params error ", "D");
			return rs;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "asyEncrypt no init ", "D");
			return rs;
		}
		CertInfo certInfo = analysisCert(cert.getBytes());
		if (certInfo == null)
			return rs;
		String pubKey = certInfo.getPubkey();
		if (pubKey == null)
			return rs;
		if (104 == algorithm)
			algorithm = 103;//公钥加密时以103代替104
		LogHelper.d(TAG, "pubKey: " + pubKey);
		rs = Encrypt(algorithm, pubKey.getBytes(), input);
		if (rs == null)
			mResult = -1;
		return rs;
	}
	
	/**
	 * 非对称加密
	 * @param algorithm 算法
	 * @param pubKey 公钥
	 * @param input 明文
	 *
	 * @return null 加密失败
	 */
	@Override
	public byte[] asyEncrypt(int algorithm, byte[] pubKey, byte[] input) {
		byte[] rs = null;
		if (pubKey == null || input == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "asyEncrypt params error ", "D");
			return rs;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "asyEncrypt no init ", "D");
			return rs;
		}
		LogHelper.d(TAG, "pubKey: " + pubKey);
		rs = mCore.ExtPubKeyEncrypt(algorithm, pubKey, input);
		if (rs == null)
			mResult = -1;
		return rs;
	}

	/**
	 * 非对称解密
	 * @param algorithm 算法
	 * @param encryptData 密文
	 * @param pin 密码
	 * @param containerId 容器
	 *
	 * @return null 解密失败
	 */
	@Override
	public byte[] asyDecrypt(int algorithm, byte[] encryptData, String pin, String containerId) {
		byte[] bs = null;
		if (encryptData == null || pin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "asyDecrypt params error ", "D");
			return bs;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "asyDecrypt no init ", "D");
		} else {
			pin = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
			bs = Decrypt(algorithm, encryptData, pin, containerId);
		}
		return bs;
	}

	/**
	 * 签名
	 * @param algorithm
	 * @param inputFlag 输入的是摘要还是源数据
	 * @param input
	 * @param pin
	 * @param containerId 容器
	 * @param signFlag
	 *
	 * @return null 签名失败
	 */
	@Override
	public byte[] signature(int algorithm, int inputFlag, byte[] input, String pin, String containerId, int signFlag) {
		byte[] bs = null;
		GetLog.ShowLog(TAG, "开始签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" +
				containerId, "D");
		pin = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
		if (input == null || pin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "signature params error ", "D");
			return bs;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "signature no init ", "D");
			return bs;
		} else if (inputFlag == 1) {
			bs = signature(algorithm, input, pin, containerId);
		} else {
			bs = SignDataWithNoHash(algorithm, input, pin, containerId);
		}
		return bs;
	}

	@Override
	public byte[] signature(int algorithm, int inputFlag, byte[] input, String pin, String containerId,
	                        String signStructType, String extend1) {
		byte[] bs = null;
		GetLog.ShowLog(TAG, "开始签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" +
				containerId, "D");
		pin = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
		if (input == null || pin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "signature params error ", "D");
			return bs;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "signature no init ", "D");
			return bs;
		} else {
			if (signStructType == null)
				signStructType = "";
			if (inputFlag == 1) {
				if (signStructType.equals("bare_signbare_sign")) {
					LogHelper.e("---sdk--bare_signbare_sign----->>", "签名");
					bs = signature(algorithm, input, pin, containerId);
				} else if (signStructType.equals("P7_attached") || signStructType.equals("P7_detach")) {
					LogHelper.e("---sdk--P7_attached----->>", "签名");
					bs = signatureP7(algorithm, input, pin, containerId, signStructType, inputFlag);
				} else if (signStructType.equals("custom_made")) {

				} else if (signStructType.equals("P1")) {
					LogHelper.e("---sdk--P1----->>", "签名");
					bs = SignDataFormatP1(algorithm, input, pin, containerId);
				}
			} else {
				if (signStructType.equals("bare_signbare_sign"))
					bs = SignDataWithNoHash(algorithm, input, pin, containerId);
				else if (signStructType.equals("P7_attached") || signStructType.equals("P7_detach"))  //摘要p7签名
					bs = signatureP7(algorithm, input, pin, containerId, signStructType, inputFlag);
				else if (signStructType.equals("custom_made")) {

				} else if (signStructType.equals("P1"))
					bs = SignDataFormatP1(algorithm, input, pin, containerId);
			}
		}

		return bs;
	}

	/**
	 * 签名(山东)
	 * @param algorithm
	 * @param inputFlag 输入的是摘要还是源数据
	 * @param input
	 * @param pin
	 * @param containerId 容器
	 * @param signFlag
	 *
	 * @return null 签名失败
	 */
	@Override
	public byte[] signatureShanD(int algorithm, int inputFlag, byte[] input, String pin, String containerId, int signFlag) {
		byte[] bs = null;
		GetLog.ShowLog(TAG, "开始山东签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" +
				containerId, "D");
		pin = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
		if (input == null || pin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "signature params error ", "D");
			return bs;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "signature no init ", "D");
			return bs;
		} else if (inputFlag == 1) {
			GetLog.ShowLog(TAG, "山东签名标准", "E");
			bs = signatureShanD(algorithm, input, pin, containerId);
		} else {
			bs = SignDataWithNoHash(algorithm, input, pin, containerId);
		}
		return bs;
	}

	/**
	 * 验证签名
	 * @param algorithm
	 * @param cert 证书
	 * @param src
	 * @param sign
	 */
	@Override
	public int verifySignature(int algorithm, String cert, byte[] src, byte[] sign) {
		int result;
		if (cert == null || "".equals(cert) || src == null || sign == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "verifySignature params error ", "D");
			result = mResult;
		} else {
			if (!hasInit) {
				mResult = -23;
				GetLog.ShowLog(TAG, "verifySignature no init ", "D");
				result = mResult;
			} else {
				CertInfo analysisCert = analysisCert(cert.getBytes());
				String pubkey = analysisCert.getPubkey();
				if (pubkey == null) {
					mResult = -3;
					result = mResult;
				} else
					result = verifySignature(algorithm, pubkey.getBytes(), src, sign);
			}
		}
		return result;
	}

	/**
	 * 验证签名
	 * @param algorithm
	 * @param cert 证书
	 * @param src
	 * @param sign
	 * @param signStructType 签名结构类型
	 * @param extend1 扩展字段
	 */
	@Override
	public int verifySignature(int algorithm, String cert, byte[] src, byte[] sign, String signStructType, String extend1) {
		if (cert == null || "".equals(cert) || src == null || sign == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "verifySignature params error ", "D");
			return mResult;
		} else {
			if (!hasInit) {
				mResult = -23;
				GetLog.ShowLog(TAG, "verifySignature no init ", "D");
				return mResult;
			}
			CertInfo analysisCert = analysisCert(cert.getBytes());
			String pubkey = analysisCert.getPubkey();
			return verifySignature(algorithm, pubkey.getBytes(), src, sign, signStructType, extend1);
		}
	}

	/**
	 * 获取摘要
	 * @param algorithm
	 * @param src 数据
	 *
	 * @return null 摘要失败
	 */
	@Override
	public byte[] getHash(int algorithm, byte[] src) {
		byte[] bs = null;
		if (src == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "getHash params error ", "D");
			return bs;
		} else {
			bs = getHashSecurity(algorithm, src);
			return bs;
		}
	}

	/**
	 * 通过appId获取证书
	 * @param appId
	 * @param certType 证书类型
	 * @param containerId 容器
	 *
	 * @return null 获取失败
	 */
	@Override
	public String getCert(String appId, int certType, String containerId) {
		String s = null;
		String[] params = {appId};
		if (!StringUtil.checkNull(params)){
			mResult = -3;
			GetLog.ShowLog(TAG, "getCert params error ", "D");
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "getCert no init ", "D");
		} else {
			byte[] cer = getCertSecurity(appId, certType, containerId);
			if (cer != null)
				s = new String(getCertSecurity(appId, certType, containerId));
		}
		return s;
	}

	/**
	 * 解析证书
	 * @param x509cert
	 *
	 * @return null 解析失败
	 */
	@Override
	public CertInfo analysisCert(byte[] x509cert) {
		CertInfo info = null;
		if (x509cert == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "analysisCert params error ", "D");
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "analysisCert no init ", "D");
		} else
			info = analysisCertSecurity(x509cert);
		return info;
	}

	/**
	 * 修改PIN
	 * @param oldPin 旧密码
	 * @param newPin 新密码
	 * @param containerId 容器
	 * @param algorithm 密码算法，104时不支持修改
	 */
	@Override
	public ResultVo modPin(String oldPin, String newPin, String containerId, int algorithm) {
		ResultVo resultVo = new ResultVo();
		oldPin = Base64.encodeToString(sdk.getHash(301, oldPin.getBytes()), 2);
		newPin = Base64.encodeToString(sdk.getHash(301, newPin.getBytes()), 2);
		String[] params = {newPin, oldPin, containerId};
		if (!StringUtil.checkNull(params)) {
			mResult = -3;
			GetLog.ShowLog(TAG, "modPin params error ", "D");
			resultVo.setResultCode(mResult);
		} else {
			if (!hasInit) {
				mResult = -23;
				GetLog.ShowLog(TAG, "modPin no init ", "D");
				resultVo.setResultCode(mResult);
			} else {
				if (algorithm == 104) {
					resultVo = new ResultVo();
					resultVo.setResultCode(-1);
				} else
					resultVo = modPin(oldPin, newPin, containerId);
			}
		}

		return resultVo;
	}

	/**
	 * 获取最后的错误码
	 *
	 * @return
	 */
	@Override
	public int getLastErrorCode() {
		int errorcode = mResult;
		return errorcode;
	}

	/**
	 * 客户端擦除，并通知服务端
	 * @param appID
	 * @param cipherEquipmentID 机型标识
	 * @return
	 */
	@Override
	public int clearDevice(final String appID, String cipherEquipmentID) {
		int rs = destoryPin();
		if (rs == 0) {
			AgentSettingsUtil.clearAllData(mContext);
			AgentSettingsUtil.unSetUsermCertificate(mContext);//erase清除本地绑定证书
			externalITFService.eraseResultAsy(cipherEquipmentID, new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {
					GetLog.ShowLog(TAG, "调用擦除同步接口成功，结果码：" + result.getResultCode(), "D");
				}

				@Override
				public void getFailResult(NetResultVo result) {
					GetLog.ShowLog(TAG, "调用擦除同步接口失败，结果码：" + result.getResultCode(), "D");
				}
			});
		}
		return rs;
	}

	/**
	 * 解锁PIN
	 * @param containerID 证书id
	 */
	@Override
	public int UnLockPin(String containerID) {
		int result;
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "UnLockPin no init ", "D");
			result = mResult;
		} else
			result = UnLockpin(containerID);
		return result;
	}

	/**
	 * 删除证书 by containerID
	 * @param containerId 容器
	 */
	@Override
	public int delCertByCId(String appId, String containerId) {
		int result;
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "delCertByCId no init ", "D");
			result = mResult;
		} else {
			//通知服务端更新证书状态
			UpdateCertStatusThread ucThread = new UpdateCertStatusThread(appId, containerId);
			ucThread.start();
			result = delCertByCIdSecurity(appId, containerId);
		}
		return result;
	}

	/**
	 * 修改证书状态
	 */
	class UpdateCertStatusThread extends Thread {
		private String appId;
		private String containerId;

		public UpdateCertStatusThread(String appId, String contaierId) {
			this.appId = appId;
			this.containerId = contaierId;
		}

		@Override
		public void start() {
			super.start();
			ResultVo resultVo = sendUpdateCertStatusReq(appId, containerId);
			int rs = resultVo.getResultCode();
			if (rs != 0)
				GetLog.ShowLog(TAG, "delCertByCId by containerId, error rs:" + rs, "E");
			else
				GetLog.ShowLog(TAG, "delCertByCId by containerId, Sucess rs:" + rs, "E");
		}
	}

	/**
	 * 校验密码
	 * @param pin 密码
	 * @param containerId 容器
	 */
	@Override
	public ResultVo checkPin(String pin, String containerId) {
		ResultVo resultVo = new ResultVo();
		pin = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
		if (!hasInit) {
			mResult = -23;
			resultVo.setResultCode(mResult);
			GetLog.ShowLog(TAG, "checkPin no init ", "D");
		} else
			resultVo = checkPinSecurity(pin, containerId);
		return resultVo;
	}
}
