/*
 * Implements SecuritySDKService as a singleton that routes key, signing, envelope and certificate
 * work to the native CryptographicLib in the static mCore, to algorithm objects from
 * AlgorithmFactory, to AgentSettingsUtil for stored certificates, and to an ExternalITFService for
 * network calls. initSDK or initSDKLocal must run first: they load mCore, start the native
 * component through initService and decide the static hasInit flag that many methods check before
 * working. Status codes go into the static mResult, which getLastErrorCode reads back. PINs are
 * hashed with getHash(301, ...) and Base64-encoded before the library sees them, and certificates
 * are stored under tags built from app id, cipher device id and container id.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import android.util.Base64;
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
import com.renlelio.SecureCredential.util.ResultUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.Util;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;
import com.renlelio.SecureCredential.algorithm.SymmAlgorithm;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;
import com.renlelio.SecureCredential.base.SIDUnique;
import com.renlelio.SecureCredential.util.SecuritySm2;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {

	/**
	 * Raw application id from the last initService call. It is kept even when testFlag replaces
	 * checkAppId. signatureP7 and signatureShanD rebuild the signature-certificate tag from it, so
	 * it must equal the appID the import methods stored that certificate under.
	 */
	public static String AppId;
	/**
	 * Application id handed to the native library (component init, device-key signing and
	 * decryption, asymmetric sign and decrypt) and written into risk-event records. initSDK,
	 * initSDKLocal, generateCSR and initService set it from appID and then replace it with "1111"
	 * when testFlag is true.
	 */
	private static String checkAppId;
	/**
	 * Last status code, static and so shared by all callers and threads. Failing paths overwrite
	 * it and getLastErrorCode returns it. The policySyn network callback writes it from a
	 * background thread, and sendUpdateCertStatusReq resets it to 0.
	 */
	private static int mResult;
	/**
	 * Gate for many key, signing and certificate operations, which return -23 or null while it is
	 * false. policySyn sets it from whether its final code is 0, and initSDKLocal sets it to true
	 * after local initialisation alone.
	 */
	private static boolean hasInit = false;
	/**
	 * Count of PIN failures seen by the asymmetric-decrypt path. checkPinErrorCount writes risk
	 * event "2" once it exceeds 4. Nothing in this class resets it, so after the fifth counted
	 * failure each later counted failure logs the event again.
	 */
	private static int decPinErrorCount = 0;
	/**
	 * Count of PIN failures seen by the signing helpers. checkPinErrorCount writes risk event "1"
	 * once it exceeds 4, that is from the fifth counted failure on. Nothing in this class resets
	 * it.
	 */
	private static int pinErrorCount = 0;
	/**
	 * Platform address, overwritten by initService with the caller's serviceURL.
	 */
	public static String mPlatformIp = "";
	/**
	 * Platform timeout in milliseconds. initService replaces the default of 10000 (10 s) with the
	 * caller's timeOut, and policySyn waits at most this long for its network callback before
	 * giving up with -22.
	 */
	public static int mPlatformTimeout = 10000;

	/**
	 * Singleton created by getIntence. Instance methods call sdk.getHash to hash PINs, which
	 * reaches the same object.
	 */
	private static SecuritySDKServiceNormalImpl sdk;
	/**
	 * Native crypto library, static so all callers share one reference. Many methods fetch it from
	 * CryptographicFactory when it is still null, because callers may reach them before either
	 * init method has run.
	 */
	private static CryptographicLib mCore; //密码算法库
	/**
	 * Cipher equipment id delivered by the platform in policySyn's success callback, then
	 * encrypted and persisted there.
	 */
	String CipherEquipmentID;
	/**
	 * Unwrapped key text returned by the anaSM1DigEnv callback. Each SM1-style import sets it to
	 * null before starting the request and reads it after the latch is released, so a null value
	 * afterwards means the platform reported failure.
	 */
	private String cip;
	ExecutorService executorService;
	private String viewSwitch, sdkSwitch;
	private String TAG = "SecuritySDKServiceNormalImpl";
	/**
	 * Device information source for IMEI, IMSI and the serial-number digest. getDeviceId recreates
	 * it when null.
	 */
	private SystemInfoUtil mSysInfo = null;
	/**
	 * When true, the initialisation paths force checkAppId to "1111" instead of the caller's
	 * appID, while AppId keeps the real value.
	 */
	private boolean testFlag = true;
	/**
	 * Flag for android.util.Base64 calls. 2 is Base64.NO_WRAP, so encoded text has no line breaks,
	 * and decoding here uses the same flag.
	 */
	private int Base64Type = 2;
	/**
	 * Context captured from the first getIntence call; used for settings storage, package lookup,
	 * the risk log and algorithm objects.
	 */
	private Context mContext;
	/**
	 * Switch value read from ConstantPartOfURL; it tells the service factory which
	 * ExternalITFService implementation to return.
	 */
	private String netSwitch;
	private static ServiceFactory serviceFactory; //服务工厂
	/**
	 * Network service used for policy sync, erase notification and the anaSM1DigEnv unwrap
	 * request; results come back through NetResult callbacks.
	 */
	private ExternalITFService externalITFService;//外部接口服务
	/**
	 * Risk-event log store. Every insertRecord call in this class is followed by closeDB.
	 */
	private SpiteLogHelper logSql;

	/**
	 * Private so instances come only through getIntence. Builds the device-info helper, asks the
	 * factory for the external service matching the configured switch, and opens the risk-event
	 * log helper. serviceFactory is static and is reassigned here.
	 */
	private SecuritySDKServiceNormalImpl(Context cx) {
		mContext = cx;
		mSysInfo = new SystemInfoUtil(mContext);
		netSwitch = ConstantPartOfURL.net_switch;
		serviceFactory = ServiceFactoryImpl.getInstance(cx);
		externalITFService = serviceFactory.getExternalITFService(netSwitch);
		logSql = new SpiteLogHelper(mContext);
	}
	/**
	 * Lazy singleton accessor. The first call's Context is captured, and later calls get the same
	 * instance whatever Context they pass.
	 */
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
		// mCore is loaded first because both the version log line and initService call into it.
		if (mCore == null)
			mCore = CryptographicFactory.getCryLib();
		GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "D");
		ResultVo vo = new ResultVo();
		String[] params = {appID, serviceURL};
		// A rejected appID or serviceURL returns -3 before the platform or library is touched.
		// Otherwise checkAppId takes appID, then "1111" when testFlag is set.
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
		// On a native init failure mResult becomes -24 while the returned ResultVo carries
		// initService's own code, so getLastErrorCode and the returned code can differ. hasInit
		// keeps its previous value.
		if (type != 0) {
			mResult = -24;
			vo.setResultCode(type);
			return vo;
		}
		// isAgent is fixed to false here; policySyn only writes it to the log.
		boolean isAgent = false;
		// policySyn blocks for up to mPlatformTimeout and sets hasInit from its outcome. If it
		// throws (the latch wait can be interrupted), a fresh ResultVo with -22 replaces its
		// result and hasInit keeps its earlier value.
		try {
			//联网进行策略同步
			vo = policySyn(appID, isAgent, mCore.getLibVersion(), isBindSimCard);
		} catch (Exception e) {
			vo = new ResultVo();
			vo.setResultCode(-22);
		}
		// initComponent runs whatever the sync outcome was. A non-zero code from it overrides the
		// ResultVo code; otherwise the sync code stands.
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
		// Same argument checks and native start as initSDK, but the platform policy sync is
		// skipped.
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
		// As in initSDK, a native init failure sets mResult to -24 while the ResultVo carries the
		// native code, and hasInit stays as it was.
		if (type != 0) {
			mResult = -24;
			vo.setResultCode(type);
			return vo;
		}
		// A new ResultVo replaces the empty one so the response carries only the library version
		// and any initComponent code.
		vo = new ResultVo();
		String soVersion = mCore.getLibVersion();
		GetLog.ShowLog(TAG, "So-Version:" + soVersion, "E");
		vo.setSoVersion(soVersion);//获取组件版本号
		mResult = initComponent(isBindSimCard);
		if (mResult != 0)
			vo.setResultCode(mResult);
		// hasInit is set here without any platform sync and even when initComponent returned a
		// non-zero code, so operations gated on it open after local initialisation alone.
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
		// The key is checked as text: symkey bytes are decoded with the platform charset and the
		// character count is compared with 16. Example: an 8-byte ASCII key gives length 8 and
		// returns null with mResult -31; a 16-byte key reaches Encrypt. No hasInit check is made.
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
			// Encrypt takes a SymmAlgorithm for the algorithm id from AlgorithmFactory and
			// encrypts with the given mode and IV. A null result sets mResult to -1.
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
		// Unlike symEncrypt there is no minimum key length and no text conversion of the key; null
		// encryptData returns null with -3.
		byte[] rs = null;
		if (symkey == null || symkey.equals("") || encryptData == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "symencrypt params error ", "D");
			return rs;
		} else {
			// Decrypt uses the same factory path as Encrypt, so algorithm, mode, IV and key must
			// match the call that produced the ciphertext.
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
		// Rejects null or empty cert and null input with -3, and returns null with -23 before
		// init.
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
		// The cert string is Base64 text. analysisCert decodes it, the public key comes back
		// Base64-encoded, and those Base64 bytes are what Encrypt receives.
		CertInfo certInfo = analysisCert(cert.getBytes());
		// A failed parse or a missing public key returns null without changing mResult.
		if (certInfo == null)
			return rs;
		String pubKey = certInfo.getPubkey();
		if (pubKey == null)
			return rs;
		// Algorithm 104 is encrypted as 103 for public-key encryption; other ids pass through
		// unchanged.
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
		// Takes public-key bytes directly and calls mCore.ExtPubKeyEncrypt, without the 104-to-103
		// mapping of the certificate overload.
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
		// Null arguments give -3; before init the method returns null with -23.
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
			// The PIN is hashed with digest 301 and Base64-encoded (NO_WRAP) because Decrypt
			// checks it with checkPinSecurity, and generateKeyPairSecurity hands GenKeyPair a PIN
			// in this same hashed form.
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
		// Hashes the PIN the same way as asyDecrypt, then returns -3 for null input or containerId
		// and null with -23 before init.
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

	/**
	 * Variant that also chooses the output structure. A null signStructType is treated as an empty
	 * string, which matches no branch and returns null.
	 */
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
			// With inputFlag 1: "bare_signbare_sign" gives a plain hash-and-sign value,
			// "P7_attached" or "P7_detach" a PKCS7 built by signatureP7, "P1" goes to
			// SignDataFormatP1, and "custom_made" or an unknown type leaves the result null
			// without setting mResult.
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
				// Any other inputFlag uses the same types, but the bare form signs without
				// hashing. signatureP7 receives inputFlag and signs only for 1 or 2, so for
				// example inputFlag 0 with "P7_attached" yields null.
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
		// Same checks as signature. inputFlag 1 builds the Shandong PKCS7 form through the private
		// signatureShanD; other values sign input as a digest without hashing.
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
		// Returns a status code, not a boolean: -3 for null or empty arguments, -23 before init,
		// otherwise the mapped code from the private verifier.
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
				// The certificate is parsed to get its Base64 public key. A missing key gives -3;
				// otherwise the key's Base64 bytes go to the private verifySignature, which
				// decodes them.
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
		// Structured-signature check. The certificate's public key is handed over, but for the P7
		// types the private verifier takes the key from the certificate embedded in sign instead.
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
		// Digest through getHashSecurity for the given id. There is no hasInit check, so PIN
		// hashing works before init as well.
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
		// Reads a stored certificate: in getCertSecurity certType 0 selects the signature tag and
		// 1 the encryption tag; other types set -3 and yield null.
		String s = null;
		String[] params = {appId};
		if (!StringUtil.checkNull(params)){
			mResult = -3;
			GetLog.ShowLog(TAG, "getCert params error ", "D");
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "getCert no init ", "D");
		} else {
			// A null lookup (no cipher device id, empty stored value or unknown type) leaves s
			// null; the returned string is built from a second identical lookup.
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
		// Parses only after init because analysisCertSecurity needs mCore. x509cert must be the
		// Base64 text of the certificate, not its raw DER bytes.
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
		// Both PINs are hashed before validation, so the library compares hashed values. Algorithm
		// 104 is refused with -1 without calling the library.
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
		// Returns the static mResult, so it reflects the most recent failing call from any caller
		// or thread, not necessarily the caller's own.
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
		// Destroys all keys and stored certificates first. Only if that succeeds are agent
		// settings and the bound certificate cleared and the platform notified. The notification
		// is asynchronous and its outcome only logged, so the return value is destoryPin's code.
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
		// Before init returns -23. Otherwise the platform status step runs before the native
		// container is deleted.
		int result;
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "delCertByCId no init ", "D");
			result = mResult;
		} else {
			//通知服务端更新证书状态
			UpdateCertStatusThread ucThread = new UpdateCertStatusThread(appId, containerId);
			// start() sends the status request and logs its result before returning, so the local
			// signature-certificate record is already cleared when delCertByCIdSecurity runs.
			ucThread.start();
			// delCertByCIdSecurity deletes the native container and, on success, both certificate
			// tags for this app, device and container; its code is the method's result.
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

		/**
		 * start() is overridden: after super.start() it calls sendUpdateCertStatusReq and logs the
		 * code within start itself.
		 */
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
		// Takes the raw PIN and hashes it before the check, so a caller holding an already hashed
		// PIN would get it hashed twice. Before init it returns -23 in the ResultVo.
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

    /**
     * Makes an asynchronous call synchronous: a background thread calls securityPolicySyn, each
     * callback records the outcome and counts down a one-shot latch, and this thread waits up to
     * mPlatformTimeout. It returns a ResultVo with the final code and sets hasInit to whether that
     * code is 0.
     */
    private ResultVo policySyn(String appID, boolean isAgent, String Version, boolean isBindSimCard) throws Exception {

        final CountDownLatch latch = new CountDownLatch(1);

        final ResultVo vo = new ResultVo();
        GetLog.ShowLog(TAG,"信息同步入参"+ appID,"E");
        GetLog.ShowLog(TAG,"信息同步入参"+ isAgent,"E");
        GetLog.ShowLog(TAG,"信息同步入参"+ Version,"E");
        //获取设备号
        final String ciperDeviceId = getCiperDeviceId(mContext);
        // A missing stored cipher device id is sent as an empty string.
        final String ciperDeviceIdFinal = ciperDeviceId == null ? "" : ciperDeviceId;
        // mResult is reset because the success callback never writes it; a success therefore
        // leaves 0.
        mResult = 0;

        new Thread(new Runnable() {
            @Override
            public void run() {
                externalITFService.securityPolicySyn(ciperDeviceIdFinal, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo resultVo) {
                        // On success the platform's cipher equipment id is encrypted with a key
                        // derived from the IMEI by getSysmKey, using algorithm 201, mode 111 and a
                        // 16-byte IV, then Base64-encoded and stored. getCiperDeviceId reverses
                        // exactly these steps. Without an IMEI or key nothing is stored, yet the
                        // id is still returned in vo.
                        CipherEquipmentID = resultVo.getCipherEquipmentID();
                        if (CipherEquipmentID != null) {
                            byte[] CipherEquipmentIDByte = CipherEquipmentID.getBytes();
                            String phoneDeviceId = mSysInfo.getIMEI();
                            if (phoneDeviceId != null) {
                                String key = getSysmKey(phoneDeviceId);
                                if (key != null) {
                                    byte[] ciperId_byte = mCore.SymEncrypt(
                                            201,
                                            111, new byte[16], key.getBytes(),
                                            CipherEquipmentIDByte);
                                    if (ciperId_byte != null) {
                                        String ciperId = Base64.encodeToString(ciperId_byte, Base64Type);
                                        if (ciperId != null) {
                                            AgentSettingsUtil.setCiperDeviceIdSM4(mContext, ciperId);
                                        }
                                    }
                                }
                            }
                            vo.setCipherDeviceId(CipherEquipmentID);
                        }
                        // The latch is released in both callbacks, so the waiting thread resumes
                        // as soon as either one arrives.
                        latch.countDown();
                    }

                    @Override
                    public void getFailResult(NetResultVo resultVo) {
                        // Maps the platform's string codes: "4" to -40, "3" to -44, "5" to -38,
                        // "2" to -30, anything else to -22.
                        if (resultVo.getResultCode().equals("4")) {
                            mResult = -40;
                        } else if (resultVo.getResultCode().equals("3")) {
                            mResult = -44;
                        } else if (resultVo.getResultCode().equals("5")) {
                            mResult = -38;
                        } else if (resultVo.getResultCode().equals("2")) {
                            mResult = -30;
                        } else {
                            mResult = -22;
                        }
                        latch.countDown();
                    }
                });
            }
        }).start();
        // A timeout sets -22. A callback that arrives later can still overwrite mResult after this
        // method has returned.
        if (!latch.await(mPlatformTimeout, TimeUnit.MILLISECONDS)) {
            mResult = -22;
        }

        // Code -40 wipes the device through clearDevice with the same cipher device id and then
        // reports -22.
        if (mResult == -40) {
            clearDevice(appID, ciperDeviceIdFinal);
            mResult = -22;
        }
        vo.setResultCode(mResult);
        // hasInit follows the final code, so a failed or timed-out sync leaves gated operations
        // closed.
        hasInit = mResult == 0;
        return vo;
    }


    /**
     * 验证服务器签名
     *
     * @param src 签名原文
     * @param sig 签名值
     */
    public int verifyServerSig(byte[] src, byte[] sig) {
        // Null data or signature gives -3 without touching mResult; otherwise the server
        // certificate held by the native library checks the signature.
        if (src == null || sig == null) {
            return -3;
        }
        return verifyServerSigSecurity(src, sig);
    }

    @Override
    public String decryptByDeviceKey(byte[] input) {
        // Decrypts with the device key under checkAppId. Null input returns null with -3; a null
        // library result also returns null.
        if (input == null) {
            mResult =  -3;
            return null;
        }
        String s = decryptAgentParam(input);
        return s;
    }

    @Override
    public int checkCertTime(String appId, String serviceTime, String CipherEquipmentID, String ContainerId) {

        // Compares a stored signature certificate's expiry with the server date. Returns -3 for
        // missing arguments, -1 when no certificate is stored, -2 when it cannot be parsed, 101
        // when it expires within 30 days, 102 when its expiry day is on or before the server day,
        // and 0 otherwise.
        String[] params = new String[]{appId, serviceTime, CipherEquipmentID, ContainerId};

        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "参数错误 ", "D");
            return -3;
        }
        // This local mResult shadows the static field, so the codes computed here are not what
        // getLastErrorCode reports.
        int mResult;
        // Same layout as getSigCertTag: appId + CipherEquipmentID + ContainerId + "sig".
        String mSigCata = appId + CipherEquipmentID + ContainerId + "sig";
        String mCert = AgentSettingsUtil.getmCert(mContext, mSigCata);
        if (mCert == null || mCert.equals("")) {
            GetLog.ShowLog(TAG, "未查询到证书 ", "D");
            mResult = -1;
        } else {
            CertInfo mCertInfo = analysisCert(mCert.getBytes());
            if (mCertInfo == null) {
                GetLog.ShowLog(TAG, "证书解析失败 ", "D");
                mResult = -2;
            } else {
                GetLog.ShowLog(TAG, "证书到期时间：" + mCertInfo.getNotAfter(), "D");
                Date datevalue = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date dserviceTime;
                Date dNotBefore;
                try {
                    dserviceTime = sdf.parse(serviceTime);
                    String NotAfter = mCertInfo.getNotAfter();
                    // NotAfter starts with a yyyyMMdd block. The first eight characters are
                    // reshaped to yyyy-MM-dd for the same parser and the rest is dropped; a
                    // NotAfter shorter than eight characters throws
                    // StringIndexOutOfBoundsException here.
                    NotAfter = NotAfter.substring(0, 4) + "-" + NotAfter.substring(4, 6) + "-" + NotAfter.substring(6, 8);
                    dNotBefore = sdf.parse(NotAfter);
                } catch (ParseException e) {
                    GetLog.ShowLog(TAG, "证书解析失败 ", "D");
                    return -2;
                }
                // Both values are parsed from day-only strings, so the comparison is per day and
                // equal days count as not before.
                boolean flagNotBefore = dserviceTime.before(dNotBefore);
                GetLog.ShowLog(TAG, "服务器时间是否小于证书时间：" + flagNotBefore, "D");
                if (flagNotBefore) {
                    // 86,400,000 ms per day with integer division. Example: expiry 30 days after
                    // the server day gives 30 and returns 101; 31 days gives 31 and returns 0.
                    long offsetTime = (dNotBefore.getTime() - dserviceTime.getTime()) / (60 * 60 * 1000 * 24);
                    GetLog.ShowLog(TAG, "证书距离到期时间还有---->" + offsetTime + "<----天", "D");
                    if (offsetTime <= 30) {

                        mResult = 101;//签发新证书入口
                    } else {
                        mResult = 0;
                    }
                } else {
                    mResult = 102;//签发新证书入口
                }
            }
        }
        return mResult;
    }

    @Override
    public int verifySigBySM2Pubkey(int algorithm, byte[] signature, byte[] pubkey, byte[] src) {


        // Accepts the public key as 64 raw bytes or as a 91-byte encoded key; any other length
        // returns -3.
        if (pubkey == null || src == null || signature == null) {
            mResult = -3;
            GetLog.ShowLog(TAG, "verifySigBySM2Pubkey params error ", "D");
            return -3;
        }

        byte[] sm2PubKey = new byte[64];


        // For 91 bytes the first 27 are skipped, the same length as the prefix sm2PubKeyDerEncode
        // adds, leaving the trailing 64 key bytes.
        if (pubkey.length == 91) {
            System.arraycopy(pubkey, 27, sm2PubKey, 0, 64);
        } else if (pubkey.length == 64) {
            System.arraycopy(pubkey, 0, sm2PubKey, 0, 64);
        } else {
            mResult = -3;
            GetLog.ShowLog(TAG, "public key length is error ", "D");
            return -3;
        }

        // No hasInit check; the native VerifySigData code is mapped through
        // CoreComponentResultCheck.
        return verifySigBySM2PubkeySecurity(algorithm, signature, sm2PubKey, src);
    }


    @Override
    public ResultVo generateKeyPair(String appID, int algorithm, String pin, String CipherEquipmentID, String containerId) {

        // Only appID and pin are checked; an empty containerId lets generateKeyPairSecurity create
        // one. That helper returns null when key generation fails, so callers can get null instead
        // of a ResultVo.
        ResultVo resultVo = new ResultVo();
        String[] params = new String[]{appID, pin};
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            resultVo.setResultCode(-3);
            return resultVo;
        }

        if (!hasInit) {
            resultVo.setResultCode(-23);
            return resultVo;
        } else {
            resultVo = generateKeyPairSecurity(appID, algorithm, pin, CipherEquipmentID, containerId);
        }
        return resultVo;
    }

    @Override
    public int importCertInfo_Sh(String appID, int algorithm, String CipherEquipmentID, String containerId, String pin,
                                 String signatureCert, String encryptCert, String p7, int p7Algorithm) {
        // Imports an encryption key pair and stores certificates; p7Algorithm selects how the key
        // material in p7 is handled.
        LogHelper.d(TAG,"------------->>写入证书开始");
        // Numbers become strings here and are never empty, so only the string arguments can
        // trigger -3.
        String[] params = new String[]{appID, algorithm+"", containerId, pin, signatureCert, p7Algorithm+""};

        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        int mResult = -9999;
        if (!hasInit) {
            mResult = -23;
            return mResult;
        } else {
            // checkPin hashes pin itself; on failure it is called a second time to obtain the code
            // returned.
            if (checkPin(pin, containerId).getResultCode() != 0) {
                return checkPin(pin, containerId).getResultCode();
            } else {
                if (mCore == null) {
                    mCore = CryptographicFactory.getCryLib();
                }
            }
        }

        // With an empty or null encryptCert only the signature certificate is stored and 0
        // returned.
        if (!"".equals(encryptCert) && encryptCert != null) {
            // 206 unwraps a symmetric key through the envelope and the platform, while 202 and 201
            // import p7 directly. Any other value returns -301 before anything is stored. An empty
            // p7 in a supported case imports nothing but still stores both certificates.
            switch (p7Algorithm) {
                case 206:
                    LogHelper.d(TAG,"------------->>SM1");
                    if (!"".equals(p7) && p7 != null) {
                        // GetSymKeyFromEnvelope returns either a short error buffer or key bytes
                        // followed by ciphertext and a trailing length byte.
                        byte[] p7Mix = GetSymKeyFromEnvelope(pin, algorithm, Base64.decode(p7.getBytes(), Base64Type),containerId);
                        if (p7Mix != null){
                            int length = p7Mix.length;
                            LogHelper.d(TAG,"长度："+length);
                            // A buffer of three bytes or fewer carries a native error code in its
                            // first byte, which CoreComponentResultCheck maps to an SDK code.
                            if (length<=3){
                                LogHelper.d(TAG,"错误了："+p7Mix[0]);
                                return ResultUtil.CoreComponentResultCheck(p7Mix[0]);
                            }else {

                                // 末字节为对称密钥长度，其前为密钥，再后为密文
                                byte[] symKey = new byte[p7Mix[length-1]];
                                // The last byte n is the key length; bytes 0..n-1 are the key and
                                // bytes n..length-2 the ciphertext. Example: a 50-byte buffer
                                // ending in 16 gives a 16-byte key and 50-1-16 = 33 ciphertext
                                // bytes. The length byte is a signed Java byte, so a value above
                                // 127 turns negative and the allocation throws.
                                int i, j;
                                for (i = 0; i < p7Mix[length-1]; i++) {
                                    symKey[i] = p7Mix[i];
                                }
                                byte[] cipBytes = new byte[length-1-p7Mix[length-1]];
                                for (i = p7Mix[length-1], j = 0; i < length-1; i++, j++) {
                                    cipBytes[j] = p7Mix[i];
                                }
                                String SymKey = Base64.encodeToString(symKey, Base64Type);
                                String Cip = Base64.encodeToString(cipBytes, Base64Type);
                                LogHelper.d(TAG,"对称秘钥长度："+symKey.length);
                                LogHelper.d(TAG,"密文："+Cip);

                                final String symKey1 = SymKey;
                                final String cip1 = Cip;
                                // The public key sent with the unwrap request comes from the
                                // signature certificate: Base64-decoded, prefixed by
                                // sm2PubKeyDerEncode and Base64-encoded again.
                                final CertInfo certInfo = analysisCert(signatureCert.getBytes());
                                LogHelper.d(TAG,"签名公钥："+certInfo.getPubkey());
                                // One-shot latch: the request thread counts it down in either
                                // callback and this thread waits on it.
                                final CountDownLatch latch = new CountDownLatch(1);
                                // -9998 is what an interrupted wait returns. cip is cleared so a
                                // value left by an earlier import cannot pass for success.
                                mResult = -9998;
                                cip = null;
                                try {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            externalITFService.anaSM1DigEnv(symKey1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(),Base64Type)),Base64Type), cip1, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo resultVo) {
                                                    cip = resultVo.getCipherText();
                                                    latch.countDown();
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo resultVo) {
                                                    latch.countDown();
                                                }
                                            });
                                        }
                                    }).start();
                                    // The wait has no timeout, so this call blocks until the
                                    // external service invokes one of the callbacks.
                                    latch.await();
                                } catch (InterruptedException e) {
                                    return mResult;
                                }
                                if (cip != null){
                                    mResult = 0;
                                    LogHelper.d(TAG,"成功解信封");
                                    // The unwrapped key, Base64-decoded, is imported with the
                                    // decoded encryption certificate, mode 111 and a final
                                    // symmetric id of 202, whatever p7Algorithm was.
                                    mResult = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16],
                                            Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type),containerId,202);
                                    if (mResult != 0) {
                                        return mResult;
                                    }
                                } else {
                                    LogHelper.d(TAG,"解信封失败：");
                                    return -9998;
                                }

                            }
                        }else {
                            // A null buffer returns mResult, which still holds -9999 at this
                            // point.
                            LogHelper.d(TAG,"没有秘钥");
                            return mResult;
                        }
                    }
                    break;
                case 202:
                    LogHelper.d(TAG,"------------->>SM4");
                    if (!"".equals(p7) && p7 != null) {
                        // 202 imports p7 directly, with the requested p7Algorithm as the final
                        // symmetric id.
                        mResult = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16],
                                Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(p7.getBytes(), Base64Type),containerId,p7Algorithm);
                        if (mResult != 0) {
                            return mResult;
                        }
                    }
                    break;
                case 201:
                    LogHelper.d(TAG,"------------->>AES");
                    if (!"".equals(p7) && p7 != null) {
                        // For 201 the value p7Algorithm fills both the algorithm position and the
                        // symmetric-id position.
                        mResult = mCore.ImportP7StructureEncKeyPair(pin, p7Algorithm, 111, new byte[16],
                                Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(p7.getBytes(), Base64Type),containerId,p7Algorithm);
                        if (mResult != 0) {
                            return mResult;
                        }
                    }
                    break;
                default:
                    return -301;
            }


            // Certificates are stored only after the key step succeeded; the tags follow
            // getEncryptCertTag and getSigCertTag.
            String mEncCataBefore = getEncryptCertTag(appID, CipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, encryptCert, mEncCataBefore);
        }

        String mSigCataBefore = getSigCertTag(appID, CipherEquipmentID, containerId);
        AgentSettingsUtil.setmCert(mContext, signatureCert, mSigCataBefore);
        return 0;
    }

    @Override
    public int importCertInfo(String appID,int algorithm,String CipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String p7, int p7algorithm) {
        // Nine-argument import. A non-empty encryptCert also imports the encryption key; an empty
        // one leads only to the argument check and storing the signature certificate.
        LogHelper.d(TAG,"------------->>写入证书开始");
        int ir;
        if (!"".equals(encryptCert)) {
            // The encryption certificate is parsed first; its public key, prefixed by
            // sm2PubKeyDerEncode, becomes enPubkey, which the 206 path later imports in place of
            // the certificate bytes.
            CertInfo encryptCertInfo = analysisCert(encryptCert.getBytes());
            LogHelper.d(TAG,"加密证书公钥："+encryptCertInfo.getPubkey());
            byte[] enPubkey = sm2PubKeyDerEncode(Base64.decode(encryptCertInfo.getPubkey(),Base64Type));
            String PeerPublicKey = Base64.encodeToString(enPubkey, Base64Type);
            LogHelper.d(TAG,"加头公钥："+PeerPublicKey);

        // The same emptiness check as the other imports; the numeric fields always pass once
        // turned into strings.
        if (!StringUtil.checkNull(new String[]{appID, algorithm + "", containerId, pin, signatureCert, p7algorithm + ""})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        if (!hasInit) {
            ir = -23;
            return ir;
        }
            // checkPin hashes the raw pin; the hash is computed again below as PinHASH for the
            // library calls.
            if (checkPin(pin, containerId).getResultCode() != 0) {
                ir = checkPin(pin, containerId).getResultCode();
                return ir;
            }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        // PinHASH is the Base64 (NO_WRAP) of digest 301 over the PIN, the form the library
        // receives in this method.
        byte[] pinHASH = getHash(301, pin.getBytes());
        String PinHASH = Base64.encodeToString(pinHASH, 2);

            if (!"".equals(encryptCert)&&encryptCert!= null) {
                // 206 unwraps the envelope locally and through the platform, 202 and 201 import p7
                // as it is, and other values return -301.
                if (p7algorithm == 206){
                    LogHelper.d(TAG,"------------->>SM1");
                    if(!"".equals(p7)&&p7!= null){
                        byte[] sm1Key =GetSymKeyFromEnvelope(PinHASH ,algorithm,Base64.decode(p7.getBytes(), Base64Type),containerId);


                        String symKey ;
                        String key1;

                            // A null result from GetSymKeyFromEnvelope returns -9999; a short one
                            // carries a native error code in its first byte.
                            if (sm1Key != null) {
                                int len = sm1Key.length;
                                LogHelper.d(TAG,"长度："+len);
                                if (len <= 3) {
                                    ir = sm1Key[0];
                                    LogHelper.d(TAG,"错误了："+ir);
                                    return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                                }

                                    // the last byte holds the length of the symmetric key that precedes the ciphertext
                                    byte[] nTmpBuf = new byte[sm1Key[len - 1]];
                                    // Same split as in importCertInfo_Sh: nTmpBuf takes bytes
                                    // 0..n-1 as the key and dTmpBuf1 bytes n..len-2 as the
                                    // ciphertext, n being the last byte.
                                    for (int i = 0; i < sm1Key[len - 1]; i++) {
                                        nTmpBuf[i] = sm1Key[i];
                                    }
                                    byte[] dTmpBuf1 = new byte[len - 1 - sm1Key[len - 1]];
                                    for (int i = sm1Key[len - 1], j = 0; i < len - 1; i++, j++) {
                                        dTmpBuf1[j] = sm1Key[i];
                                    }

                                    symKey = Base64.encodeToString(nTmpBuf, Base64Type);
                                    key1 = Base64.encodeToString(dTmpBuf1, Base64Type);
                                    LogHelper.d(TAG, "对称秘钥：");
                                    LogHelper.d(TAG, "密文：" + key1);
                                    final String symKey1 = symKey;
                                    final String key11 = key1;

                                    //解信封
                                    final CertInfo encryptCertInfo1 = analysisCert(signatureCert.getBytes());

                                    // encryptCertInfo1 is parsed from signatureCert, and its
                                    // public key is what goes with the unwrap request.
                                    LogHelper.d(TAG, "加密证书公钥：" + encryptCertInfo1.getPubkey());

                                    // cip is cleared and ir set to -9998, so an interrupted wait
                                    // reports -9998 and a failed request leaves cip null.
                                    cip = null;
                                    final CountDownLatch latch = new CountDownLatch(1);//计数器
                                    ir=-9998;//初始结果
                                    try {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                externalITFService.anaSM1DigEnv(symKey1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(encryptCertInfo1.getPubkey(), Base64Type)), Base64Type), key11, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo vo) {
                                                        cip = vo.getCipherText();
                                                        latch.countDown();//计数器减一
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo vo) {
                                                        latch.countDown();//计数器减一
                                                    }
                                                });
                                            }
                                        }).start();

                                        latch.await();//等待

                                    } catch (InterruptedException e) {
                                        return ir;
                                    }
                                    if(cip!=null) {
                                        LogHelper.d(TAG, "成功解信封:" + cip);

                                        // Imports enPubkey, taken from the encryption certificate,
                                        // with the unwrapped key and a final symmetric id of 202.
                                        ir = mCore.ImportP7StructureEncKeyPair(PinHASH, algorithm, 111, new byte[16], enPubkey, Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                        if (ir != 0) {
                                            return ir;
                                        }
                                    }else{
                                        LogHelper.d(TAG,"解信封失败：");
                                        return -9998;
                                    }

                    }else {
                                        LogHelper.d(TAG,"没有秘钥");
                                        return -9999;
                            }
                    }

                }else if(p7algorithm == 202){
                        LogHelper.d(TAG,"------------->>SM4");
                        if(!"".equals(p7)&&p7!= null) {
                            // For 202 the decoded encryptCert and p7 go straight to the import
                            // with p7algorithm; an empty p7 skips the import and still stores
                            // certificates.
                            ir = mCore.ImportP7StructureEncKeyPair(PinHASH, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type), Base64.decode(p7.getBytes(), Base64Type), containerId, p7algorithm);
                            if (ir != 0) {
                                return ir;
                            }
                        }
                } else if(p7algorithm == 201) {
                        LogHelper.d(TAG,"------------->>AES");
                        if(!"".equals(p7)&&p7!= null) {
                            ir = mCore.ImportP7StructureEncKeyPair(PinHASH, p7algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type), Base64.decode(p7.getBytes(), Base64Type), containerId, p7algorithm);
                            if (ir != 0) {
                                return ir;
                            }
                        }
                }else{
                    return -301;
                }
                // Encryption and then signature certificates are stored only after the key path
                // succeeded.
                String encCertContainerID = getEncryptCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, encryptCert, encCertContainerID);
            }

            String signatureCertContainerID = getSigCertTag(appID, CipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, signatureCert, signatureCertContainerID);

            ir = 0;
        }else {
            // Empty-encryptCert path: only the argument check runs, with no init or PIN check,
            // before the signature certificate is stored.
            if(!StringUtil.checkNull(new String[]{appID,algorithm+"",containerId,pin,signatureCert,p7algorithm+""}))
            {
                GetLog.ShowLog(TAG,"params error","D");
                return -3;
            }

            String signatureCertContainerID = getSigCertTag(appID,CipherEquipmentID,containerId);

            AgentSettingsUtil.setmCert(mContext, signatureCert,signatureCertContainerID);

            ir = 0;
        }
        return ir;

    }

    @Override
    public int importCertInfo_DA_ShanDong(String appID, int algorithm, String CipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        // DeAn import variant. A non-empty encryptCert takes argument, init and PIN checks plus a
        // key import; an empty one only stores the signature certificate after the argument check.
        LogHelper.d(TAG,"------德安------->>写入证书开始");
        int ir;
        // An empty string goes to the else branch; the inner test also rejects null before the key
        // import.
        if (!"".equals(encryptCert)) {

            if (!StringUtil.checkNull(new String[]{appID, algorithm + "", containerId, pin, signatureCert, synAlgorithm + ""})) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            if (!hasInit) {
                ir = -23;
                return ir;
            }
            if (checkPin(pin, containerId).getResultCode() != 0) {
                ir = checkPin(pin, containerId).getResultCode();
                return ir;
            }
            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }
            byte[] pinHASH = getHash(301, pin.getBytes());


            if (!"".equals(encryptCert)&&encryptCert!= null) {
                // 202 hands the decoded certificate and encryptedPrivateKey to the DeAn import;
                // 206 unwraps a symmetric key from the DeAn structure and the platform; other
                // values return -301.
                if (synAlgorithm == 202){
                    String PinHASH = Base64.encodeToString(pinHASH, 2);
                    LogHelper.d(TAG,"------------->>SM4");
                    if(!"".equals(encryptedPrivateKey)&&encryptedPrivateKey!= null) {
                        LogHelper.d(TAG,"-----调用德安导入-------->>SM4");
                        LogHelper.d(TAG,"-----调用德安导入1-------->>SM4");
                        LogHelper.d(TAG,"-----调用德安导入2-------->>SM4"+algorithm);
                        LogHelper.d(TAG,"-----调用德安导入3-------->>SM4"+Base64.decode(encryptCert, Base64Type));
                        LogHelper.d(TAG,"-----调用德安导入4-------->>SM4"+Base64.decode(encryptedPrivateKey.getBytes(), Base64Type));
                        LogHelper.d(TAG,"-----调用德安导入6-------->>SM4"+containerId);
                        LogHelper.d(TAG,"-----调用德安导入7-------->>SM4"+synAlgorithm);
                        ir = mCore.ImportDeAnStructureEncKeyPair(PinHASH, algorithm, Base64.decode(encryptCert, Base64Type), Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId, synAlgorithm);
                        if (ir != 0) {
                            return ir;
                        }
                    }
                }else if(synAlgorithm == 206) {
                    LogHelper.d(TAG,"------------->>SM1");
                    if(!"".equals(encryptedPrivateKey)&&encryptedPrivateKey!= null){
                        LogHelper.d(TAG,"--------进入----->>SM1");
                        if(!"".equals(encryptedPrivateKey)&&encryptedPrivateKey!= null){
                            LogHelper.d(TAG,"--------进入----->>拆解");
                            LogHelper.d(TAG,"--------进入1----->>");
                            LogHelper.d(TAG,"--------进入2----->>"+algorithm);
                            LogHelper.d(TAG,"--------进入3--String--->>"+encryptedPrivateKey);
                            LogHelper.d(TAG,"--------进入4----->>"+containerId);
                            // The PIN hash is recomputed through sdk.getHash and equals pinHASH
                            // above in Base64 form.
                            String PinHASH = Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
                            LogHelper.d(TAG,"--------哈希pin----->>");
                            LogHelper.d(TAG,"--------GetSM1KeyFromDeAnStructure---->>");
                            // GetSM1KeyFromDeAnStructure passes straight to the library and
                            // returns the same error-or-key-plus-ciphertext buffer with a trailing
                            // length byte.
                            byte[] sm1Key =GetSM1KeyFromDeAnStructure(
                                    PinHASH ,
                                    algorithm,
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    containerId);
                            LogHelper.d(TAG,"--------拆解的结果----->>"+sm1Key);

                            String symKey ;
                            String key1;

                            if (sm1Key != null) {
                                int len = sm1Key.length;
                                LogHelper.d(TAG,"长度："+len);
                                if (len <= 3) {
                                    ir = sm1Key[0];
                                    LogHelper.d(TAG,"错误了："+ir);
                                    return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                                }
                                // the last byte holds the length of the symmetric key that precedes the ciphertext
                                final byte[] nTmpBuf = new byte[sm1Key[len - 1]];
                                // Key bytes come before the trailing length byte's offset,
                                // ciphertext after it up to the last byte, as in the other
                                // imports.
                                for (int i = 0; i < sm1Key[len - 1]; i++) {
                                    nTmpBuf[i] = sm1Key[i];
                                }
                                byte[] dTmpBuf1 = new byte[len - 1 - sm1Key[len - 1]];
                                for (int i = sm1Key[len - 1], j = 0; i < len - 1; i++, j++) {
                                    dTmpBuf1[j] = sm1Key[i];
                                }

                                symKey = Base64.encodeToString(nTmpBuf, Base64Type);
                                key1 = Base64.encodeToString(dTmpBuf1, Base64Type);
                                LogHelper.d(TAG, "对称秘钥：");
                                LogHelper.d(TAG, "密文：" + key1);
                                final String symKey1 = symKey;
                                final String key11 = key1;
                                //解信封
                                final CertInfo encryptCertInfo = analysisCert(signatureCert.getBytes());

                                // encryptCertInfo is parsed from signatureCert; its public key,
                                // prefixed and Base64-encoded, is sent to the platform.
                                LogHelper.d(TAG, "签名证书公钥：" + encryptCertInfo.getPubkey());

                                cip = null;
                                final CountDownLatch latch = new CountDownLatch(1);//计数器
                                ir=-9998;//初始结果
                                try {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            externalITFService.anaSM1DigEnv(symKey1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(encryptCertInfo.getPubkey(), Base64Type)), Base64Type), key11, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo vo) {
                                                    cip = vo.getCipherText();
                                                    latch.countDown();//计数器减一
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo vo) {
                                                    latch.countDown();//计数器减一
                                                }
                                            });
                                        }
                                    }).start();

                                    latch.await();//等待

                                } catch (InterruptedException e) {
                                    return ir;
                                }
                                LogHelper.d(TAG,"--------cip----->>"+cip);
                                if(cip!=null) {
                                    LogHelper.d(TAG, "成功解信封:" + cip);
                                    LogHelper.d(TAG, "------shandong--pin----->>");
                                    LogHelper.d(TAG, "------shandong--algorithm----->>"+algorithm);
                                    LogHelper.d(TAG, "------shandong--encrypt----->>"+encryptCert);
                                    LogHelper.d(TAG, "------shandong--containerId----->>"+containerId);
                                    LogHelper.d(TAG, "------shandong--AlgorithmConstant.SYM_SM4----->>202");

                                    // Imports with the decoded encryptCert, the Base64-decoded
                                    // platform result and a final symmetric id of 202.
                                    ir = mCore.ImportP7StructureEncKeyPair(PinHASH, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                    LogHelper.d(TAG,"---shandong---ir------->>"+ir);
                                    if (ir != 0) {
                                        return ir;
                                    }
                                }else{
                                    LogHelper.d(TAG,"解信封失败：");
                                    return -9998;
                                }

                            }else {
                                // -9999 when no buffer came back from the DeAn reader.
                                LogHelper.d(TAG,"没有秘钥");
                                return -9999;
                            }
                        }
                    }
                }else{
                    return -301;
                }
                // Stored only after the chosen key path returned 0; an empty key in either case
                // still reaches here.
                String encCertContainerID = getEncryptCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, encryptCert, encCertContainerID);
            }

            String signatureCertContainerID = getSigCertTag(appID, CipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, signatureCert, signatureCertContainerID);

            ir = 0;
        }else {
            if(!StringUtil.checkNull(new String[]{appID,algorithm+"",containerId,pin,signatureCert,synAlgorithm+""})) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }

            String signatureCertContainerID = getSigCertTag(appID,CipherEquipmentID,containerId);

            AgentSettingsUtil.setmCert(mContext, signatureCert,signatureCertContainerID);

            ir = 0;
        }
        return ir;

    }

    @Override
    public int importCertInfo_GD(String appID, int algorithm, String CipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        // GuangDong import variant; errors outside the key cases are gathered in ir and returned
        // at the end.
        LogHelper.d(TAG, "------广东------->>写入证书开始");
         int ir;
        // Used in both branches; the numeric fields always pass the check.
        String[] params = {appID, algorithm + "", containerId, pin, signatureCert,synAlgorithm+""};
        // A non-empty encryptCert runs argument, init and PIN checks in order, and the first
        // failure sets ir without further work.
        if (!"".equals(encryptCert) && encryptCert != null) {
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                ir = -3;
            } else if (!hasInit) {
                ir = -23;//未登录判断
            } else if (checkPin(pin, containerId).getResultCode() != 0) {
                ir = checkPin(pin, containerId).getResultCode();
            } else {
                if (mCore == null)
                    mCore = CryptographicFactory.getCryLib(); /* 获取算法库实例 */
                byte[] pinHash = getHash(301, pin.getBytes());
                LogHelper.d(TAG, "------广东synAlgorithm------->>" + synAlgorithm);
                // 201 uses the GuangDong import directly; 206 unwraps a symmetric key and asks the
                // platform; any other value returns -301 before storing anything.
                switch (synAlgorithm) {
                    case 201:
                        LogHelper.d(TAG, "------------->>AES");
                        String encryptedPinHash2 = Base64.encodeToString(pinHash, 2);
                        if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                            LogHelper.d(TAG, "-----调用广东导入-------->>AES");
                            LogHelper.d(TAG, "-----调用广东导入1-------->>AES");
                            LogHelper.d(TAG, "-----调用广东导入2-------->>AES" + algorithm);
                            LogHelper.d(TAG, "-----调用广东导入3-------->>AES" + Base64.decode(encryptCert, Base64Type));
                            LogHelper.d(TAG, "-----调用广东导入4-------->>AES" + Base64.decode(encryptedPrivateKey.getBytes(), Base64Type));
                            LogHelper.d(TAG, "-----调用广东导入6-------->>AES" + containerId);
                            LogHelper.d(TAG, "-----调用广东导入7-------->>AES" + synAlgorithm);
                            // The GuangDong import receives the hashed PIN, the decoded
                            // certificate and the decoded encrypted private key; a non-zero code
                            // is returned at once.
                            ir = mCore.ImportGuangDongStructureEncKeyPair(encryptedPinHash2, algorithm, Base64.decode(encryptCert, Base64Type), Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                            if (ir != 0) {
                                return ir;
                            }
                        }
                        // An empty encryptedPrivateKey skips the import but still falls through to
                        // storing both certificates.
                        break;
                    case 206:
                        LogHelper.d(TAG, "------------->>SM1");
                        if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                            LogHelper.d(TAG, "--------进入广东----->>SM1");
                            //进行拆解
                            if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                                LogHelper.d(TAG, "--------进入----->>拆解");
                                LogHelper.d(TAG, "--------进入1----->>");
                                LogHelper.d(TAG, "--------进入2----->>" + algorithm);
                                LogHelper.d(TAG, "--------进入3--String--->>" + encryptedPrivateKey);
                                LogHelper.d(TAG, "--------进入4----->>" + containerId);
                                String encryptedPinHash = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
                                LogHelper.d(TAG, "--------哈希pin----->>");
                                // GetSM1KeyFromGuangDongStructure delegates to the library's DeAn
                                // reader, so the buffer format matches importCertInfo_DA_ShanDong.
                                byte[] SM1Key = GetSM1KeyFromGuangDongStructure(encryptedPinHash, algorithm, Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                                LogHelper.d(TAG, "--------拆解的结果----->>" + SM1Key);
                                if (SM1Key != null) {
                                    //若大于3的话，成功可能性比较大，
                                    int length = SM1Key.length;
                                    LogHelper.d(TAG, "长度：" + length);
                                    if (length <= 3) {
                                        LogHelper.d(TAG, "错误了：" + SM1Key[0]);
                                        return ResultUtil.CoreComponentResultCheck(SM1Key[0]);
                                    } else {
                                        //开始拆解-> 对称秘钥
                                        byte[] symkey = new byte[SM1Key[length - 1]];
                                        // pos walks each output array from 0. Example: a 40-byte
                                        // buffer ending in 16 copies bytes 0..15 into symkey and
                                        // bytes 16..38, 23 of them, into byteCipher.
                                        int pos = 0;//计数
                                        for (int i = 0; i < SM1Key[length - 1]; i++) {
                                            symkey[pos] = SM1Key[i];
                                            pos++;
                                        }
                                        pos = 0;
                                        //密文数组
                                        byte[] byteCipher = new byte[length - 1 - SM1Key[length - 1]];
                                        for (int i = SM1Key[length - 1]; i < length - 1; i++) {
                                            byteCipher[pos] = SM1Key[i];
                                            pos++;
                                        }
                                        String encryptedSymkey = Base64.encodeToString(symkey, Base64Type);
                                        String cipher = Base64.encodeToString(byteCipher, Base64Type);
                                        LogHelper.d(TAG, "对称秘钥：");
                                        LogHelper.d(TAG, "密文：" + cipher);
                                        final String symKey = encryptedSymkey;
                                        final String cipherKey = cipher;
                                        // 解析cert，得到公钥
                                        final CertInfo certInfo = analysisCert(signatureCert.getBytes());
                                        LogHelper.d(TAG, "签名证书公钥：" + certInfo.getPubkey());
                                        //开启线程执行网路请求，拿到解信封的结果，此处用于同步线程
                                        cip = null;
                                        final CountDownLatch latch2 = new CountDownLatch(1);
                                        // result (-9998) is returned for an interrupted wait or a
                                        // null platform answer.
                                        int result = -9998;
                                        try {
                                            //子线程执行网络请求
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    externalITFService.anaSM1DigEnv(symKey, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), cipherKey, new ExternalITFServiceNormalImpl.NetResult() {

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            //获取请求得到的结果存入字段，在获取结果后取消阻塞
                                                            cip = netResultVo.getCipherText();
                                                            latch2.countDown();
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            latch2.countDown();
                                                        }
                                                    });
                                                }
                                            }).start();
                                            latch2.await();//设置为阻塞，知道countDownLatch计数为0
                                        } catch (InterruptedException e) {
                                            return result;
                                        }
                                        LogHelper.d(TAG, "--------cip----->>" + (cip != null));
                                        if (cip != null) {
                                            LogHelper.d(TAG, "成功解信封:");
                                            LogHelper.d(TAG, "------shandong--pin----->>");
                                            LogHelper.d(TAG, "------shandong--algorithm----->>" + algorithm);
                                            LogHelper.d(TAG, "------shandong--encrypt----->>" + encryptCert);
                                            LogHelper.d(TAG, "------shandong--containerId----->>" + containerId);
                                            LogHelper.d(TAG, "------shandong--AlgorithmConstant.SYM_SM4----->>202");
                                            ir = mCore.ImportP7StructureEncKeyPair(encryptedPinHash, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                            LogHelper.d(TAG, "---shandong---ir------->>" + ir);
                                            if (ir != 0) {
                                                return ir;
                                            }
                                        } else {
                                            LogHelper.d(TAG, "解信封失败：");
                                            return result;
                                        }
                                    }
                                } else {
                                    LogHelper.d(TAG, "没有秘钥");
                                    return -9999;
                                }
                            }
                        }
                        break;
                    default:
                        ir = -301;
                        return ir;
                }

                //向外部进行保存数据
                String mEncTag = getEncryptCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, encryptCert, mEncTag);
                String mSigTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, mSigTag);
                ir = 0;
            }
        } else {
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                ir = -3;
            } else {
                //向外部进行保存数据
                String mSigTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, mSigTag);
                ir = 0;
            }

        }
        return ir;
    }


    @Override
    public int importCertInfo_SHAANX(String appID, int algorithm, String CipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        // ShaanXi import variant; errors outside the key case are gathered in ir.
        LogHelper.d(TAG, "------陕西------->>写入证书开始");
        int ir;
        String[] params = {appID, algorithm + "", containerId, pin, signatureCert,synAlgorithm+""};
        if (!"".equals(encryptCert) && encryptCert != null) {
            analysisCert(encryptCert.getBytes());
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                ir = -3;
            } else if (!hasInit) {
                ir = -23;//未登录判断
            } else if (checkPin(pin, containerId).getResultCode() != 0) {
                ir = checkPin(pin, containerId).getResultCode();
            } else {
                if (mCore == null)
                    mCore = CryptographicFactory.getCryLib(); /* 获取算法库实例 */
                byte[] pinHash = getHash(301, pin.getBytes());
                LogHelper.d(TAG, "------陕西synAlgorithm------->>" + synAlgorithm);
                // Only 202 is accepted: it calls the ShaanXi import and stores both certificates
                // inside the case. Other values return -301.
                switch (synAlgorithm) {
                    case 202:
                        LogHelper.d(TAG, "------------->>AES");
                        String encryptedPinHash2 = Base64.encodeToString(pinHash, 2);
                        if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                            LogHelper.d(TAG, "-----调用陕西导入-------->>AES");
                            LogHelper.d(TAG, "-----调用陕西导入1-------->>AES");
                            LogHelper.d(TAG, "-----调用陕西导入2-------->>AES" + algorithm);
                            LogHelper.d(TAG, "-----调用陕西导入3-------->>AES" + Base64.decode(encryptCert, Base64Type));
                            LogHelper.d(TAG, "-----调用陕西导入4-------->>AES" + Base64.decode(encryptedPrivateKey.getBytes(), Base64Type));
                            LogHelper.d(TAG, "-----调用陕西导入6-------->>AES" + containerId);
                            LogHelper.d(TAG, "-----调用陕西导入7-------->>AES" + synAlgorithm);
                            ir = mCore.ImportShaanXiStructureEncKeyPair(encryptedPinHash2, algorithm, Base64.decode(encryptCert, Base64Type), Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                            LogHelper.d(TAG, "-----调用陕西导入结果-------->>" + "ir~~~~~~~~" + ir);
                            if (ir != 0) {
                                return ir;
                            }
                        }
                        //向外部进行保存数据
                        String mEncTag = getEncryptCertTag(appID, CipherEquipmentID, containerId);
                        AgentSettingsUtil.setmCert(mContext, encryptCert, mEncTag);
                        String mSigTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                        AgentSettingsUtil.setmCert(mContext, signatureCert, mSigTag);
                        ir = 0;
                        break;
                    default:
                        ir = -301;
                        return ir;
                }
            }
        } else {
            // Without an encryption certificate only the argument check runs before the signature
            // certificate is stored.
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                ir = -3;
            } else {
                //向外部进行保存数据
                String mSigTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, mSigTag);
                ir = 0;
            }

        }
        return ir;
    }

    /**
     * Prepends a fixed 27-byte header to a raw public key in a 91-byte buffer: 27 + 64 = 91, so a
     * 64-byte key fills it exactly. A shorter key leaves trailing zero bytes, and a longer one
     * throws ArrayIndexOutOfBoundsException. Null input returns null. verifySigBySM2Pubkey strips
     * the same 27 bytes from 91-byte keys.
     */
    private static byte[] sm2PubKeyDerEncode(byte[] sm2pubkey_XY) {
        if (sm2pubkey_XY != null) {
            byte[] SM2PublicKeyMark3059 = {
                    0x30, 0x59,
                    0x30, 0x13,
                    0x06, 0x07, 0x2A, (byte) 0x86, 0x48, (byte) 0xCE, 0x3D, 0x02, 0x01,
                    0x06, 0x08, 0x2A, (byte) 0x81, 0x1C, (byte) 0xCF, 0x55, 0x01, (byte) 0x82, 0x2D,
                    0x03, 0x42, 0x00, 0x04
            };
            byte[] SM2PublicKey_XY = sm2pubkey_XY;
            // The size is fixed at 91, not derived from the input length.
            byte[] SM2PublicKeyInfo = new byte[91];
            for (int i = 0; i < SM2PublicKeyMark3059.length; i++) {
                SM2PublicKeyInfo[i] = SM2PublicKeyMark3059[i];
            }
            for (int i = 0; i < SM2PublicKey_XY.length; i++) {
                SM2PublicKeyInfo[SM2PublicKeyMark3059.length + i] = SM2PublicKey_XY[i];
            }
            return SM2PublicKeyInfo;
        } else {
            return null;
        }
    }

    //生成csr
    @Override
    public ResultVo generateCSR(String appID, int algorithm, String pin, String containerId, String subject, int keyFlag) {
        // Besides the checks, it sets checkAppId from appID (or "1111" under testFlag), changing
        // the id that later native calls use.
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib(); /* 获取算法实例 */
        }
        GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "D");
        ResultVo resultVo = new ResultVo();
        // subject must be non-empty; containerId may be empty, in which case genCSR creates one.
        String[] params = {appID, pin, subject};
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "initService params error ", "D");
            mResult = -3;
            resultVo.setResultCode(mResult);
        } else {
            checkAppId = appID;
            if (testFlag)
                checkAppId = "1111";
            if (!hasInit) {
                resultVo.setResultCode(-23);
            } else {
                // genCSR returns null on failure, so callers can receive null instead of a
                // ResultVo.
                return resultVo = genCSR(appID, algorithm, pin, subject, containerId, keyFlag);
            }
        }
        return resultVo;
    }

    //无任何安全校验生成密钥对
    @Override
    public ResultVo generateKeyPair_non(String appID, int algorithm, String pin, String pubType, String CipherEquipmentID, String containerId) {
        // Same checks as generateKeyPair; pubType picks how an algorithm-103 public key is encoded
        // in generateKeyPair_nonSecurity.
        ResultVo resultVo = new ResultVo();
        String[] params = {appID, pin};
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            resultVo.setResultCode(-3);
        } else if (!hasInit) { //未登录判断
            resultVo.setResultCode(-23);
        } else {
            return resultVo = generateKeyPair_nonSecurity(appID, algorithm, pin, pubType, CipherEquipmentID, containerId);
        }
        return resultVo;
    }

    /**
     * @param :[appID, algorithm, CipherEquipmentID, containerId, pinHash, signatureCert, encryptCert, encryptSharedKey,
     *                   skaType, encKeyType, encCertPin]
     * @return : [错误码]
     * @Describe : 并在容器中写入相关证书
     */
    @Override
    public int importCertInfo(String appID, int algorithm, String CipherEquipmentID, String containerId, String pinHash, String signatureCert, String encryptCert,
                              String encryptSharedKey, int skaType, String encKeyType, String encCertPin) {
        // pinHash is handled as a raw PIN: checkPin hashes it, and it is hashed again into pin for
        // the library calls.
        LogHelper.d(TAG, "------------->>" + "写入证书开始");
        int ret;
        // variables holds the non-empty requirements; skaType and algorithm as strings always
        // pass.
        String[] variables = new String[]{appID, algorithm + "", containerId, pinHash, signatureCert, skaType + ""};
        // An empty encryptCert leads only to the argument check and storing the signature
        // certificate.
        if (!"".equals(encryptCert)) {
            LogHelper.d(TAG, "加密证书：" + encryptCert);
            if (!StringUtil.checkNull(variables)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            } else {
                if (!hasInit) {
                    return -23;
                } else if (checkPin(pinHash, containerId).getResultCode() != 0) {
                    return checkPin(pinHash, containerId).getResultCode();
                } else {
                    //初始化密码服务接口
                    if (null == mCore) {
                        mCore = CryptographicFactory.getCryLib();
                    }
                    byte[] resultByte = getHash(301, pinHash.getBytes());
                    String pin = Base64.encodeToString(resultByte, 2);
                    if (!"".equals(encryptCert) && null != encryptCert) {
                        // skaType 206 (SM1 per the log) unwraps a symmetric key; 202, and 201 or
                        // 203, import directly in p7, gb or pfx form; any other skaType returns
                        // -301.
                        if (skaType == 206) {//SM1
                            LogHelper.d(TAG, "------------->>" + "SM1");
                            LogHelper.d(TAG, "------------->>EncryptedPrivateKey" + encryptSharedKey);
                            // The unwrap path runs when a shared key is present and encKeyType is
                            // not exactly "encKey_pfx"; otherwise the pfx branch below is tried.
                            if (!"".equals(encryptSharedKey) && null != encryptSharedKey && !"encKey_pfx".equals(encKeyType)) {
                                LogHelper.d(TAG, "------------->>SM1in");
                                LogHelper.d(TAG, "------------->>SM1in" + encKeyType);
                                byte[] keretStr = null;
                                //如果是P7格式的数字信封
                                if (encKeyType.endsWith("encKey_p7")) {//p7格式
                                    // The envelope reader follows encKeyType's suffix: "encKey_p7"
                                    // uses the P7 structure reader, "encKey_gb" the GM reader; any
                                    // other suffix leaves keretStr null, which returns -9999.
                                    keretStr = GetSM1KeyFromP7Structure(pin, algorithm, Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId);
                                    LogHelper.d(TAG, "encKey_p7" + keretStr);
                                } else if (encKeyType.endsWith("encKey_gb")) {//国密数字信封
                                    keretStr = GetSymKeyFromEnvelope(pin, algorithm, Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId);
                                    LogHelper.d(TAG, "encKey_gb" + keretStr);
                                }
                                if (null != keretStr) {//末字节为对称密钥长度，其前依次为对称密钥和密文
                                    // n indexes the trailing length byte. Example: a 35-byte
                                    // buffer ending in 16 gives a 16-byte key and 34 - 16 = 18
                                    // ciphertext bytes.
                                    int n = keretStr.length - 1;
                                    LogHelper.d(TAG, "长度：" + keretStr.length);
                                    if (keretStr.length <= 3) {//长度过短时首字节为密码服务接口返回的错误码
                                        LogHelper.d(TAG, "错误了：" + (int) keretStr[0]);
                                        return ResultUtil.CoreComponentResultCheck(keretStr[0]);
                                    } else {
                                        //对称密钥
                                        byte[] pasKey = new byte[keretStr[n]];
                                        for (int i = 0; i < keretStr[n]; i++) {
                                            pasKey[i] = keretStr[i];
                                        }
                                        //密文
                                        byte[] enCode = new byte[n - keretStr[n]];
                                        for (int i = 0, j = keretStr[n]; j < n; i++, j++) {
                                            enCode[i] = keretStr[j];
                                        }

                                        String symKey = Base64.encodeToString(pasKey, Base64Type);//对称密钥
                                        String cipher = Base64.encodeToString(enCode, Base64Type);//密文
                                        LogHelper.d(TAG, "对称秘钥：");
                                        LogHelper.d(TAG, "密文：" + cipher);
                                        // The unwrap request carries the signature certificate's
                                        // public key, prefixed and Base64-encoded.
                                        final CertInfo certInfo = analysisCert(signatureCert.getBytes());
                                        LogHelper.d(TAG, "加密证书公钥：" + certInfo.getPubkey());

                                        cip = null;
                                        final CountDownLatch latch = new CountDownLatch(1);
                                        ret = -9998;
                                        try {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    externalITFService.anaSM1DigEnv(symKey, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), cipher, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            cip = netResultVo.getCipherText();
                                                            latch.countDown();
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            latch.countDown();
                                                        }
                                                    });
                                                }
                                            }).start();
                                            latch.await();
                                        } catch (InterruptedException e) {
                                            return ret;
                                        }
                                        if (cip != null) {
                                            LogHelper.d(TAG, "成功解信封:" + cip);
                                            ret = -9998;
                                            // For "encKey_p7" the prefixed public key is imported
                                            // in the certificate position; for "encKey_gb" the
                                            // decoded encryptCert is used. Both pass a final
                                            // symmetric id of 202.
                                            byte[] key = sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type));
                                            if (encKeyType.endsWith("encKey_p7")) {//p7格式
                                                ret = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16], key, Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                                LogHelper.d(TAG, "mCore.ImportP7导入" + ret);
                                            } else if (encKeyType.endsWith("encKey_gb")) {//国密数字信封导入
                                                LogHelper.d(TAG, "mCore.ImportGM导入sm1");
                                                ret = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type)
                                                        , Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                                LogHelper.d(TAG, "mCore.ImportGM导入" + ret);
                                            }
                                            if (0 != ret) {
                                                return ret;
                                            }
                                        } else {
                                            LogHelper.d(TAG, "解信封失败：");
                                            return -9998;
                                        }
                                    }
                                } else {
                                    LogHelper.d(TAG, "没有秘钥");
                                    return -9999;
                                }
                            } else if (encKeyType.endsWith("encKey_pfx")) {
                                // Reached when the shared key is empty or encKeyType is exactly
                                // "encKey_pfx"; a type not ending in "encKey_pfx" returns -3.
                                LogHelper.d(TAG, "------------->>" + "pfx/p12文件");
                                //加密证书+私钥密文
                                byte[] encCert_p12 = new byte[8192];
                                Integer encCertLen_p12 = new Integer(8192);
                                LogHelper.d(TAG, "---------->>" + "algorithm: " + algorithm);
                                LogHelper.d(TAG, "---------->>" + "encrypt: " + encryptCert);
                                LogHelper.d(TAG, "---------->>" + "encCertPin: ");
                                LogHelper.d(TAG, "---------->>" + "containerId: " + containerId);
                                LogHelper.d(TAG, "---------->>" + "encCert_p12: " + encCert_p12);
                                LogHelper.d(TAG, "---------->>" + "encCertLen_p12: " + encCertLen_p12);
                                ret = mCore.ImportP12StructureEncKeyPair(pin, algorithm
                                        , Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encCertPin.getBytes(), Base64Type), containerId, encCert_p12, encCertLen_p12);
                                LogHelper.d(TAG, "------开始调用p12导入结果------->>" + ret);
                                if (0 != ret) {
                                    return ret;
                                } else {
                                    byte[] resultByte1 = new byte[encCertLen_p12.intValue()];
                                    System.arraycopy(encCert_p12, 0, resultByte1, 0, encCertLen_p12);
                                    LogHelper.d(TAG, "------开始调用p12导入结果------->>" + new String(resultByte1));
                                    // The certificate taken from the p12 replaces encryptCert, so
                                    // it is what gets stored under the encryption tag.
                                    encryptCert = new String(Base64.encode(resultByte1, Base64Type));
                                }
                            } else {
                                GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey" + encryptSharedKey, "D");
                                LogHelper.d(TAG, "params error---EncryptedPrivateKey");
                                return -3;
                            }
                        } else if (skaType == 202) {//SM4
                            // 202: p7 and gb imports pass skaType as the symmetric id, and the pfx
                            // import here leaves encryptCert as given. An empty shared key skips
                            // importing and still stores certificates.
                            LogHelper.d(TAG, "------------->>" + "SM4");
                            LogHelper.d(TAG, "------EncryptedPrivateKey------->>" + encryptSharedKey);
                            LogHelper.d(TAG, "------encryptKeyType------->>" + encKeyType);

                            if (!"".equals(encryptSharedKey) && null != encryptSharedKey) {
                                LogHelper.d(TAG, "------encryptKeyType1111------->>" + encKeyType);
                                if (encKeyType.endsWith("encKey_p7")) {//p7格式
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "pin：");
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "algorithm：" + algorithm);
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "Base64.decode(encrypt, Base64Type)：" + encryptCert);
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "EncryptedPrivateKey.getBytes()：" + encryptSharedKey);
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "containerId：" + containerId);
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "synAlgorithm：" + skaType);
                                    ret = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type)
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId, skaType);
                                    LogHelper.d(TAG, "------开始调用p7导入结果------->>" + ret);
                                    if (0 != ret) {
                                        return ret;
                                    }
                                } else if (encKeyType.endsWith("encKey_gb")) {//国密数字信封导入
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "pin：");
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "algorithm：" + algorithm);
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "Base64.decode(encrypt, Base64Type)：" + encryptCert);
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "EncryptedPrivateKey.getBytes()：" + encryptSharedKey);
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "containerId：" + containerId);
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "synAlgorithm：" + skaType);
                                    ret = mCore.ImportGMStructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type)
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId, skaType);
                                    if (0 != ret) {
                                        return ret;
                                    }
                                } else if (encKeyType.endsWith("encKey_pfx")) {
                                    byte[] encCert = new byte[8192];
                                    Integer encCertLen = new Integer(8192);
                                    int ir = mCore.ImportP12StructureEncKeyPair(pin, algorithm
                                            , Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encCertPin.getBytes(), Base64Type), containerId, encCert, encCertLen);
                                    LogHelper.d(TAG, "------开始调用p12导入结果------->>" + ir);
                                    if (0 != ir) {
                                        return ir;
                                    }
                                } else {
                                    // An unknown encKeyType suffix returns -301.
                                    return -301;
                                }
                            }
                        } else if (skaType == 201 || skaType == 203) {//AES
                            // 201 and 203 share a branch. Its pfx import reads the p12 data from
                            // encryptSharedKey, whereas the 206 pfx path reads it from
                            // encryptCert.
                            LogHelper.d(TAG, "------------->>" + "AES");
                            if (!"".equals(encryptSharedKey) && null != encryptSharedKey) {
                                if (encKeyType.endsWith("encKey_p7")) {//p7格式
                                    //将二进制证书写入私钥容器中
                                    ret = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type)
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId, skaType);
                                    if (0 != ret) {
                                        return ret;
                                    }
                                } else if (encKeyType.endsWith("encKey_gb")) {//国密数字信封导入
                                    ret = mCore.ImportGMStructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type)
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId, skaType);
                                    if (0 != ret) {
                                        return ret;
                                    }
                                } else if (encKeyType.endsWith("encKey_pfx")) {
                                    LogHelper.d(TAG, "------------->>" + "pfx/p12文件");
                                    //加密证书+私钥密文
                                    byte[] encCert_p12 = new byte[8192];
                                    Integer encCertLen_p12 = new Integer(8192);
                                    LogHelper.d(TAG, "---------->>" + "algorithm: " + algorithm);
                                    LogHelper.d(TAG, "---------->>" + "encrypt: " + encryptCert);
                                    LogHelper.d(TAG, "---------->>" + "encCertPin: ");
                                    LogHelper.d(TAG, "---------->>" + "containerId: " + containerId);
                                    LogHelper.d(TAG, "---------->>" + "encCert_p12: " + encCert_p12);
                                    LogHelper.d(TAG, "---------->>" + "encCertLen_p12: " + encCertLen_p12);
                                    ret = mCore.ImportP12StructureEncKeyPair(pin, algorithm
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), Base64.decode(encCertPin.getBytes(), Base64Type), containerId, encCert_p12, encCertLen_p12);
                                    LogHelper.d(TAG, "------开始调用p12导入结果------->>" + ret);
                                    if (0 != ret) {
                                        return ret;
                                    } else {
                                        byte[] resultByte1 = new byte[encCertLen_p12.intValue()];
                                        System.arraycopy(encCert_p12, 0, resultByte1, 0, encCertLen_p12);
                                        LogHelper.d(TAG, "------开始调用p12导入结果------->>" + new String(resultByte1));
                                        encryptCert = new String(Base64.encode(resultByte1, Base64Type));
                                    }
                                } else {
                                    GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey" + encryptSharedKey, "D");
                                    LogHelper.d(TAG, "params error---EncryptedPrivateKey");
                                    // An unknown encKeyType suffix returns -3 in this branch.
                                    return -3;
                                }
                            }
                        } else {
                            return -301;
                        }
                        // The encryption certificate is stored first; the getCert lookups with
                        // Variables.appId below only feed log lines.
                        String encryptCertTag = getEncryptCertTag(appID, CipherEquipmentID, containerId); //获取加密证书保存标签
                        LogHelper.d(TAG, "------加密证书保存标签------->>" + encryptCertTag);
                        LogHelper.d(TAG, "------加密证书保存参数1------->>" + encryptCert);
                        LogHelper.d(TAG, "------加密证书保存参数2------->>" + mContext);
                        AgentSettingsUtil.setmCert(mContext, encryptCert, encryptCertTag);

                        LogHelper.d(TAG, "------加密证书保存参数5------->>");
                        String signCertTag = getCert(Variables.appId, 1, containerId);
                        LogHelper.d(TAG, "------加密证书保存参数6------->>");
                        String agreeCertTag = getCert(Variables.appId, 0, containerId);
                        LogHelper.d(TAG, "------加密证书保存参数3------->>" + signCertTag);
                        LogHelper.d(TAG, "------加密证书保存参数4------->>" + agreeCertTag);
                    }
                    String signCertTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                    //保存签名证书
                    AgentSettingsUtil.setmCert(mContext, signatureCert, signCertTag);
                    ret = 0;
                }
            }
        } else {
            // Empty-encryptCert path: argument check only, then the signature certificate is
            // stored under the sig tag and read back through getCert for logging.
            if (!StringUtil.checkNull(variables)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            } else {
                String encryptCertTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                LogHelper.d(TAG, "------加密证书保存标签------->>" + appID);
                LogHelper.d(TAG, "------加密证书保存参数1------->>" + CipherEquipmentID);
                LogHelper.d(TAG, "------加密证书保存参数2------->>" + containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, encryptCertTag);
                String signCertTag = getCert(Variables.appId, 0, containerId);
                LogHelper.d(TAG, "------加密证书保存参数3------->>" + signCertTag);
                ret = 0;
            }
        }
        return ret;
    }

    @Override
    public int importCertInfo(String AppID, int algorithm, int enc_mod, byte[] IVCertData, String EquipmentID, String containerID, String PIN, String signatureCertCertData, String encCertData, String EncryptedPrivateKey, int symmetricAlgorithm,String encryptKeyType, String encCertPin) {
        // Import variant that forwards enc_mod and IVCertData to the SM4 p7 and gb imports and the
        // AES gb import; the other imports use mode 111 with a new 16-byte IV. It returns 0 after
        // storing certificates, or the first failing code.
        LogHelper.d(TAG,"------------->>写入证书开始");
        int lRet;
        String errorInfo;
        String encryptCert = encCertData;

        //参数非空判断
        String[] params = new String[] {AppID, algorithm + "", containerID, PIN, signatureCertCertData,
                symmetricAlgorithm + ""};
        // Empty encCertData leads only to the argument check and storing the signature
        // certificate.
        if (!("".equals(encCertData))) {
            LogHelper.d(TAG,"加密证书："+encryptCert);
            if (!( StringUtil.checkNull(params))) {
                errorInfo = "params error";
                GetLog.ShowLog(TAG, errorInfo, "D");
                return -3;
            }

            if (!hasInit) {
                return -23;
            }

            if (checkPin(PIN,containerID).getResultCode()!=0) {
                return checkPin(PIN, containerID).getResultCode();
            } else {
                if (null == mCore) {
                    mCore = CryptographicFactory.getCryLib();
                }
                // PINHASHString is the hashed PIN sent to the library; PIN itself goes to
                // checkPin, which hashes it.
                byte[] PINHASH=getHash(301, PIN.getBytes());
                String PINHASHString= Base64.encodeToString(PINHASH,2);

                if (!("".equals(encCertData)) && null != encCertData) {

                    // The labelled block lets successful key paths jump straight to certificate
                    // storage with break importKey; failing paths return inside it.
                    importKey:
                    {
                    if (symmetricAlgorithm == 206) {
                        LogHelper.d(TAG,"------------->>SM1");
                        LogHelper.d(TAG,"------------->>EncryptedPrivateKey"+EncryptedPrivateKey);
                        // Missing key material, or a type exactly "encKey_pfx", diverts to the pfx
                        // import; any other missing-key case returns -3.
                        if (("".equals(EncryptedPrivateKey)) || (null == EncryptedPrivateKey)||"encKey_pfx".equals(encryptKeyType)) {
                            if(encryptKeyType.endsWith("encKey_pfx")){
                                LogHelper.d(TAG,"------------->>pfx/p12文件");
                                int pfxPrivateKeyLen = 8192;
                                byte[] pfxPrivateKey_P12 = new byte[pfxPrivateKeyLen];

                                Integer encCertLen_p12 = new Integer(pfxPrivateKeyLen);
                                LogHelper.d(TAG, "---------->>algorithm: "+algorithm);
                                LogHelper.d(TAG, "---------->>encrypt: "+encryptCert);
                                LogHelper.d(TAG, "---------->>encCertPin: ***");
                                LogHelper.d(TAG, "---------->>containerId: "+containerID);
                                LogHelper.d(TAG, "---------->>encCert_p12: "+pfxPrivateKey_P12);
                                LogHelper.d(TAG, "---------->>encCertLen_p12: "+encCertLen_p12);
                                lRet=mCore.ImportP12StructureEncKeyPair(PINHASHString,algorithm, Base64.decode(encryptCert.getBytes(),Base64Type),Base64.decode(encCertPin.getBytes(),Base64Type),containerID,pfxPrivateKey_P12,encCertLen_p12);
                                LogHelper.d(TAG,"------开始调用p12导入结果------->>"+lRet);
                                if(lRet!=0)
                                {
                                    return lRet;
                                }
                                // Copies encCertLen_p12 bytes of the certificate written by the
                                // library and stores that, Base64-encoded, as the encryption
                                // certificate.
                                byte []pfxb = new byte[encCertLen_p12];
                                System.arraycopy(pfxPrivateKey_P12,0,pfxb,0,encCertLen_p12);
                                LogHelper.d(TAG,"------开始调用p12导入结果------->>" + new String(pfxb));
                                encryptCert = new String(Base64.encode(pfxb,Base64Type));
                                break importKey;
                            }else {
                                GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey" + EncryptedPrivateKey, "D");
                                LogHelper.d(TAG, "params error---EncryptedPrivateKey");
                                return -3;
                            }

                        }
                        LogHelper.d(TAG,"------------->>SM1in");
                        LogHelper.d(TAG,"------------->>SM1in"+encryptKeyType);
                        byte[] SM1key=null;
                        // Suffix "encKey_p7" reads the P7 structure, "encKey_gb" the GM envelope;
                        // another suffix leaves SM1key null and returns -9999.
                        if(encryptKeyType.endsWith("encKey_p7")) {
                            SM1key=GetSM1KeyFromP7Structure(PINHASHString,algorithm,Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type),containerID);
                            LogHelper.d(TAG,"encKey_p7"+SM1key);
                        }else if (encryptKeyType.endsWith("encKey_gb")){
                            SM1key=GetSymKeyFromEnvelope(PINHASHString,algorithm,Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type),containerID);
                            LogHelper.d(TAG,"encKey_gb"+SM1key);
                        }
                        //算法解析SM1key密文，从平台获取明文
                        if(SM1key!=null){
                            int length=SM1key.length;

                            LogHelper.d(TAG,"长度："+length);
                            // Three bytes or fewer means the first byte is a native error code.
                            if(length<=3){
                                LogHelper.d(TAG,"错误了："+SM1key[0]);
                                return ResultUtil.CoreComponentResultCheck(SM1key[0]);
                            }
                            //密钥数组
                            byte[] key=new byte[SM1key[length-1]];
                            //密文数组
                            byte[] mw = new byte[length-1-SM1key[length-1]] ;
                            for(int i=0;i < SM1key[length-1];i++){
                                key[i]= SM1key[i];
                            }
                            // Key bytes, then ciphertext bytes, split by the trailing length byte
                            // as in the other imports.
                            int s=0;
                            for(int j= SM1key[length-1];j<length-1;j++){
                                mw[s]= SM1key[j];
                                s++;
                            }
                            final String outKey= Base64.encodeToString(key,Base64Type);
                            final String cipher= Base64.encodeToString(mw,Base64Type);
                            LogHelper.d(TAG,"对称秘钥：***");
                            LogHelper.d(TAG,"密文："+cipher);
                            // encCertInfo comes from the signature certificate; its public key is
                            // sent for the unwrap and reused, prefixed, for the p7 import.
                            CertInfo encCertInfo = analysisCert(signatureCertCertData.getBytes());
                            LogHelper.d(TAG,"加密证书公钥："+encCertInfo.getPubkey());
                            //开始解信封
                            cip = null;
                            final CountDownLatch latch = new CountDownLatch(1);
                            lRet=-9998;
                            final CertInfo finalEncCertInfo = encCertInfo;
                            try {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(outKey, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalEncCertInfo.getPubkey(),Base64Type)),Base64Type), cipher, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo sdkResultVo) {
                                                cip = sdkResultVo.getCipherText();
                                                latch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo sdkResultVo) {
                                                latch.countDown();
                                            }
                                        });

                                    }
                                }).start();
                                latch.await();
                            }catch (InterruptedException e){
                                return lRet;
                            }
                            if(cip!=null){
                                LogHelper.d(TAG,"成功解信封:"+cip);
                                lRet=-9998;
                                byte[] signEncPuk=sm2PubKeyDerEncode(Base64.decode(encCertInfo.getPubkey(),Base64Type));
                                if(encryptKeyType.endsWith("encKey_p7")) {
                                    lRet = mCore.ImportP7StructureEncKeyPair(PINHASHString, algorithm, 111, new byte[16],signEncPuk,Base64.decode(cip.getBytes(), Base64Type), containerID, 202);
                                    LogHelper.d(TAG,"mCore.ImportP7导入"+lRet);
                                }else if (encryptKeyType.endsWith("encKey_gb")){
                                    LogHelper.d(TAG,"mCore.ImportGM导入sm1");
                                    lRet = mCore.ImportP7StructureEncKeyPair(PINHASHString, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(),Base64Type),Base64.decode(cip.getBytes(), Base64Type), containerID, 202);
                                    LogHelper.d(TAG,"mCore.ImportGM导入"+lRet);
                                }
                                // Success breaks to certificate storage; a non-zero code is
                                // returned.
                                if (lRet == 0) break importKey;
                                return lRet;
                            }else{
                                LogHelper.d(TAG,"解信封失败：");
                                return -9998;
                            }
                        }else{
                            LogHelper.d(TAG,"没有秘钥");
                            return -9999;
                        }

                    }else if(symmetricAlgorithm == 202){
                        LogHelper.d(TAG,"------------->>SM4");

                        LogHelper.d(TAG,"------EncryptedPrivateKey------->>"+EncryptedPrivateKey);
                        LogHelper.d(TAG,"------encryptKeyType------->>"+encryptKeyType);
                        // SM4 with key material present: p7 and gb use the caller's mode and IV.
                        // An empty key skips importing and still stores certificates.
                        if (!("".equals(EncryptedPrivateKey)) && (null != EncryptedPrivateKey)) {
                            LogHelper.d(TAG,"------encryptKeyType1111------->>"+encryptKeyType);
                            if(encryptKeyType.endsWith("encKey_p7")){

                                LogHelper.d(TAG,"------开始调用p7导入------->>SM4");
                                LogHelper.d(TAG,"------开始调用p7导入------->>新版导入密钥对");

                                lRet=mCore.ImportP7StructureEncKeyPair(PINHASHString, algorithm, enc_mod, IVCertData, Base64.decode(encryptCert,Base64Type),Base64.decode(EncryptedPrivateKey.getBytes(),Base64Type), containerID, symmetricAlgorithm) ;
                                LogHelper.d(TAG,"------开始调用p7导入结果------->>"+lRet);
                                if(lRet!=0)
                                {
                                    return lRet;
                                }
                            }else if (encryptKeyType.endsWith("encKey_gb")){
                                lRet = mCore.ImportGMStructureEncKeyPair(PINHASHString, algorithm, enc_mod, IVCertData, Base64.decode(encryptCert,Base64Type),Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type), containerID, symmetricAlgorithm) ;
                                if (lRet == 0) break importKey;
                                return lRet;
                            }else if(encryptKeyType.endsWith("encKey_pfx")){
                                int pfxPrivateKeyLen = 8192;
                                byte[] pfxPrivateKey_P12 = new byte[pfxPrivateKeyLen];

                                Integer encCertLen_p12 = new Integer(pfxPrivateKeyLen);
                                lRet=mCore.ImportP12StructureEncKeyPair(PINHASHString,algorithm, Base64.decode(encryptCert.getBytes(),Base64Type),Base64.decode(encCertPin.getBytes(),Base64Type),containerID,pfxPrivateKey_P12,encCertLen_p12);
                                LogHelper.d(TAG,"------开始调用p12导入结果------->>"+lRet);
                            }else {
                                return -301;
                            }

                        }
                    }else if (symmetricAlgorithm == 201||symmetricAlgorithm == 203) {
                        LogHelper.d(TAG,"------------->>AES");
                        if (!("".equals(EncryptedPrivateKey)) && (null != EncryptedPrivateKey)) {
                            if(encryptKeyType.endsWith("encKey_p7")){
                                LogHelper.d(TAG,"------------->>AES--------encKey_p7");
                                lRet=mCore.ImportP7StructureEncKeyPair(PINHASHString, algorithm, 111, new byte[16], Base64.decode(encryptCert,Base64Type),Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type), containerID, symmetricAlgorithm) ;
                                if (lRet != 0) return lRet;
                            }else if (encryptKeyType.endsWith("encKey_gb")){
                                lRet=mCore.ImportGMStructureEncKeyPair(PINHASHString, algorithm, enc_mod, IVCertData, Base64.decode(encryptCert,Base64Type),Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type), containerID, symmetricAlgorithm) ;
                                if (lRet != 0) return lRet;
                            }else if(encryptKeyType.endsWith("encKey_pfx")){

                            }
                        }
                    } else {
                        return -301;
                    }
                    }
                    // Certificates are stored once the key block finished without returning.
                    String encryptCertTag = getEncryptCertTag(AppID, EquipmentID, containerID);
                    LogHelper.d(TAG,"------加密证书保存标签------->>"+encryptCertTag);
                    LogHelper.d(TAG,"------加密证书保存参数1------->>"+encryptCert);
                    LogHelper.d(TAG,"------加密证书保存参数2------->>"+mContext);
                    AgentSettingsUtil.setmCert(mContext, encryptCert,encryptCertTag);
                    LogHelper.d(TAG,"------加密证书保存参数5------->>");

                    String signCert = getCert(Variables.appId,1,containerID);
                    LogHelper.d(TAG,"------加密证书保存参数6------->>");
                    String Cert = getCert(Variables.appId,0,containerID);
                    LogHelper.d(TAG,"------加密证书保存参数3------->>"+signCert);
                    LogHelper.d(TAG,"------加密证书保存参数4------->>"+Cert);
                }

                String sig = getSigCertTag(AppID, EquipmentID, containerID);
                AgentSettingsUtil.setmCert(mContext, signatureCertCertData,sig);
                return 0;
            }
        }else{
            // Empty-encCertData path: argument check only, then the signature certificate is
            // stored.
            if (!( StringUtil.checkNull(params))) {
                errorInfo = "params error";
                GetLog.ShowLog(TAG, errorInfo, "D");
                return -3;
            }
            LogHelper.d(TAG,"------加密证书保存标签------->>"+AppID);
            LogHelper.d(TAG,"------加密证书保存参数1------->>"+EquipmentID);
            LogHelper.d(TAG,"------加密证书保存参数2------->>"+containerID);
            String sig = getSigCertTag(AppID, EquipmentID, containerID);
            AgentSettingsUtil.setmCert(mContext, signatureCertCertData,sig);

            String signCert = getCert(Variables.appId,0,containerID);
            LogHelper.d(TAG,"------加密证书保存参数3------->>"+signCert);
            return 0;
        }
    }

    @Override
    public int importCertInfo_DA_GuiZhou(String appID, int algorithm, final String CipherEquipmentID,
                                         String containerId, String pin, String signatureCert,
                                         String encryptCert, String encryptedPrivateKey,
                                         int synAlgorithm) {
        // GuiZhou import variant; argument, init and PIN checks run before any key work, then the
        // certificates are stored.
        LogHelper.d(TAG,"------------->>写入证书开始");
        int ir = 0;
        //1.用户输入信息有效性检查
        //检查是否有空的,如果有空的,则立即返回参数错误
        final String signcert=signatureCert;
        final String encrypt=encryptCert;
        // "" + encryptedPrivateKey turns null into "null", so a null key passes this emptiness
        // check; the branches below test for empty or null themselves.
        String listParams[] =
                new String[]{appID, String.valueOf(algorithm), containerId, pin, signcert, "" + encryptedPrivateKey};
        if (!StringUtil.checkNull(listParams)) {//检查传入参数是否为空
            ir = -3;
            GetLog.ShowLog(TAG, "params error", "D");
            return ir;
        }

        //是否已初始化
        if (!hasInit) {
            return -23;
        }
        //2.关键参数检查
        if(checkPin(pin, containerId).getResultCode()!=0){
            // On failure checkPin runs three times: to test, to log and to return the code.
            LogHelper.d(TAG,"--------pin结果吗----->>"+checkPin(pin, containerId).getResultCode());
            return checkPin(pin, containerId).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }


        //3.使用核心组件sdk进行远端操作和本地的证书P7结构封装
        //加密证书不为空
        LogHelper.d(TAG,"------------->>加密锁证书是否为空");
        // A non-empty encryptCert selects the key path: 206 unwraps through the GZ structure and
        // the platform, 202 and 201 import directly, others return -301. An empty key in any
        // branch skips the import but certificates are still stored.
        if (!("".equals(encryptCert) || encryptCert == null)){
            LogHelper.d(TAG,"------------->>加密不为空");
            //获取私钥
            if (synAlgorithm == 206) {       //SM1
                LogHelper.d(TAG,"--------进入----->>SM1");
                if("".equals(encryptedPrivateKey)||encryptedPrivateKey == null){
                    //密钥为空
                }else{
                    LogHelper.d(TAG,"--------进入----->>拆解");

                    LogHelper.d(TAG,"--------进入2----->>"+algorithm);

                    LogHelper.d(TAG,"--------进入3--String--->>"+encryptedPrivateKey);

                    LogHelper.d(TAG,"--------进入4----->>"+containerId);
                    //拆解
                    String mPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                    // GetSM1KeyFromGZStructure returns the same error-or-key-plus-ciphertext
                    // layout handled below.
                    byte[] sm1Key = GetSM1KeyFromGZStructure(mPin,
                            algorithm, Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                    LogHelper.d(TAG,"--------拆解的结果----->>"+sm1Key);

                    if(sm1Key!=null){
                        //末字节为SM1密钥长度，其前依次为SM1密钥和密文
                        int indexMw = 0;
                        int len = sm1Key.length;
                        LogHelper.d(TAG, "长度：" + len);
                        if(len<=3){

                            LogHelper.d(TAG, "错误了："+(int)sm1Key[0]);
                            return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                        }else{
                            byte[] sm = new byte[sm1Key[len - 1]];
                            for (int i = 0; i < sm1Key[len - 1]; i++) {
                                sm[i] = sm1Key[i];
                            }
                            byte[] mw = new byte[len - 1 - sm1Key[len - 1]];
                            for (int i = sm1Key[len - 1]; i < len - 1; i++) {
                                mw[indexMw++] = sm1Key[i];
                            }
                            final String sm1Key1 = Base64.encodeToString(sm,Base64Type);
                            final String mm = Base64.encodeToString(mw,Base64Type);
                            LogHelper.d(TAG, "密文："+mm);


                            CertInfo cert1 = analysisCert(signcert.getBytes());
                            LogHelper.d(TAG, "签名证书公钥："+cert1.getPubkey());

                            cip = null;
                            // The wait and the follow-up import share one try block, so an
                            // interrupted wait returns -9998.
                            final CountDownLatch latch = new CountDownLatch(1);//调用子线程进行网络运算
                            final CertInfo finalCert = cert1;
                            try {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(sm1Key1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalCert.getPubkey(),Base64Type)),Base64Type), mm, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                cip = result.getCipherText();
                                                latch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                latch.countDown();
                                            }
                                        });
                                    }
                                }).start();

                                latch.await();
                                LogHelper.d(TAG, "--------cip----->>"+cip);
                                if(cip!=null){
                                    LogHelper.d(TAG, "成功解信封:"+cip);

                                    //导入密钥对证书

                                    LogHelper.d(TAG,"------guizhou--algorithm----->>"+algorithm);
                                    LogHelper.d(TAG,"------guizhou--encrypt----->>"+encrypt);
                                    LogHelper.d(TAG,"------guizhou--containerId----->>"+containerId);
                                    LogHelper.d(TAG,"------guizhou--AlgorithmConstant.SYM_SM4----->>202");



                                    // Imports with the hashed PIN, the decoded encryption
                                    // certificate, the unwrapped key and a final symmetric id of
                                    // 202.
                                    ir = mCore.ImportP7StructureEncKeyPair(mPin ,algorithm, 111,
                                            new byte[16], Base64.decode(encrypt.getBytes(),Base64Type) , Base64.decode(cip.getBytes(),Base64Type), containerId, 202);
                                    LogHelper.d(TAG,"---guizhou---ir------->>"+ir);
                                    if (ir != 0) {
                                        return ir;
                                    }}else{
                                    ir = -9998;//外部错误
                                    LogHelper.d(TAG, "解信封失败：");
                                    return ir;
                                }
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                        }
                    }else{
                        ir = -9999;//外部错误
                        LogHelper.d(TAG, "没有秘钥");
                        return ir;
                    }
                }
            } else if (synAlgorithm == 202) {  //SM4
                LogHelper.d(TAG,"------------->>SM4");
                if("".equals(encryptedPrivateKey)||encryptedPrivateKey == null){
                    //密钥为空
                }else{
                    // 202 passes synAlgorithm as the symmetric id; the 201 branch below also
                    // passes it as the algorithm.
                    ir = mCore.ImportP7StructureEncKeyPair(Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2) , algorithm, 111,
                            new byte[16], Base64.decode(encrypt.getBytes(),Base64Type) , Base64.decode(encryptedPrivateKey.getBytes(),Base64Type), containerId, synAlgorithm);
                    if (ir != 0) {
                        return ir;
                    }}
            } else if (synAlgorithm == 201) {  //AES
                LogHelper.d(TAG,"------------->>AES");
                if("".equals(encryptedPrivateKey)||encryptedPrivateKey == null){
                    //密钥为空
                }else{
                    ir = mCore.ImportP7StructureEncKeyPair(Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2) , synAlgorithm, 111,
                            new byte[16], Base64.decode(encrypt.getBytes(),Base64Type) , Base64.decode(encryptedPrivateKey.getBytes(),Base64Type), containerId, synAlgorithm);
                    if (ir != 0) {
                        return ir;
                    }}
            } else {
                return -301;
            }

            //保存加密证书
            String mEncryptCertTag = getEncryptCertTag(appID, CipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, encryptCert, mEncryptCertTag);
        }
        //保存签名证书
        String mSigCertTag = getSigCertTag(appID, CipherEquipmentID, containerId);
        AgentSettingsUtil.setmCert(mContext, signatureCert, mSigCertTag);
        return 0;
    }

    @Override
    public int importCertInfo_JX(String appID, int algorithm, String cipherEquipmentID,
                                 String containerId, String pin, String signatureCert,
                                 String encryptCert, String encryptedPrivateKey,
                                 int synAlgorithm) {
        // JiangXi import variant where certificates arrive wrapped in PKCS7 and the extracted
        // certificates are stored.
        LogHelper.d(TAG,"------------->>写入证书开始");
        int ir = 0;
        //1.用户输入信息有效性检查
        //检查是否有空的,如果有空的,则立即返回参数错误
        final String signcert=signatureCert;
        final String encrypt=encryptCert;
        // As in the GuiZhou variant, a null key becomes "null" here and passes the check.
        String listParams[] =
                new String[]{appID, String.valueOf(algorithm), containerId, pin, signcert, "" + encryptedPrivateKey};
        if (!StringUtil.checkNull(listParams)) {//检查传入参数是否为空
            ir = -3;
            GetLog.ShowLog(TAG, "params error", "D");
            return ir;
        }

        //是否已初始化
        if (!hasInit) {
            return -23;
        }
        //2.关键参数检查

        //pin检查

        if(checkPin(pin, containerId).getResultCode()!=0){
            LogHelper.d(TAG,"--------pin结果吗----->>"+checkPin(pin, containerId).getResultCode());
            return checkPin(pin, containerId).getResultCode();
        }


        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }


        //3.使用核心组件sdk进行远端操作和本地的证书P7结构封装
        //加密证书不为空

        if (!("".equals(encryptCert) || encryptCert == null)){
            LogHelper.d(TAG,"------------->>加密证书不为空");
            //获取私钥
            if(synAlgorithm == 206){//SM1
                // Only 206 is handled. An empty key sets -3 and any other id sets -301; in both
                // cases nothing is stored and the code is returned at the end.
                if("".equals(encryptedPrivateKey)||encryptedPrivateKey == null){
                    //密钥为空
                    ir = -3;
                }else{
                    LogHelper.d(TAG,"--------进入----->>拆解");

                    LogHelper.d(TAG,"--------进入2----->>"+algorithm);

                    LogHelper.d(TAG,"--------进入3--String--->>"+encryptedPrivateKey);

                    LogHelper.d(TAG,"--------进入4----->>"+containerId);
                    //拆解
                    String mPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                    // GetSM1KeyFromJiangXiStructure yields the same length-suffixed buffer as the
                    // other SM1 paths.
                    byte[] sm1Key = GetSM1KeyFromJiangXiStructure(mPin,
                            algorithm, Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                    LogHelper.d(TAG,"--------拆解的结果----->>"+sm1Key);

                    if(sm1Key!=null){
                        //末字节为SM1密钥长度，其前依次为SM1密钥和密文
                        int indexMw = 0;
                        int len = sm1Key.length;
                        LogHelper.d(TAG, "长度：" + len);
                        if(len<=3){

                            LogHelper.d(TAG, "错误了："+(int)sm1Key[0]);
                            return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                        }else{
                            byte[] sm = new byte[sm1Key[len - 1]];
                            for (int i = 0; i < sm1Key[len - 1]; i++) {
                                sm[i] = sm1Key[i];
                            }
                            byte[] mw = new byte[len - 1 - sm1Key[len - 1]];
                            for (int i = sm1Key[len - 1]; i < len - 1; i++) {
                                mw[indexMw++] = sm1Key[i];
                            }
                            final String sm1Key1 = Base64.encodeToString(sm,Base64Type);
                            final String mm = Base64.encodeToString(mw,Base64Type);
                            LogHelper.d(TAG, "密文："+mm);


                            // GetCertFromPKCS7BStructure extracts the bare signature certificate,
                            // which is Base64-encoded again before parsing and storing.
                            byte[] sig_jx=GetCertFromPKCS7BStructure(Base64.decode(signcert,Base64Type));
                            LogHelper.d(TAG, "sig_jx:"+Base64.encodeToString(sig_jx,Base64Type));
                            CertInfo cert1 = analysisCert(Base64.encode(sig_jx,Base64Type));
                            LogHelper.d(TAG, "签名证书公钥："+cert1.getPubkey());

                            cip = null;
                            final CountDownLatch latch = new CountDownLatch(1);//调用子线程进行网络运算
                            final CertInfo finalCert = cert1;
                            try {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(sm1Key1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalCert.getPubkey(),Base64Type)),Base64Type), mm, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                cip = result.getCipherText();
                                                latch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                latch.countDown();
                                            }
                                        });
                                    }
                                }).start();

                                latch.await();
                                LogHelper.d(TAG, "--------cip----->>"+cip);
                                if(cip!=null){
                                    LogHelper.d(TAG, "成功解信封:"+cip);
                                    //导入密钥对证书

                                    LogHelper.d(TAG,"------江西--algorithm----->>"+algorithm);
                                    LogHelper.d(TAG,"------江西--encrypt----->>"+encrypt);
                                    LogHelper.d(TAG,"------江西--containerId----->>"+containerId);
                                    LogHelper.d(TAG,"------江西--AlgorithmConstant.SYM_SM4----->>202");

                                    // The encryption certificate is also extracted from its PKCS7
                                    // wrapper before the import.
                                    byte[] encrypt_jx = GetCertFromPKCS7BStructure(Base64.decode(encrypt,Base64Type));
                                    LogHelper.d(TAG,"---江西---encrypt_jx------->>"+new String(Base64.encode(encrypt_jx,Base64Type)));


                                    ir = mCore.ImportP7StructureEncKeyPair(mPin ,algorithm, 111,
                                            new byte[16], encrypt_jx, Base64.decode(cip.getBytes(),Base64Type), containerId, 202);
                                    LogHelper.d(TAG,"---江西---ir------->>"+ir);
                                    if (ir != 0) {
                                        return ir;
                                    }
                                    LogHelper.d(TAG,"保存密钥对成功:");

                                    //保存加密证书
                                    String mEncryptCertTag = getEncryptCertTag(appID, cipherEquipmentID, containerId);
                                    // Certificates are stored here, only after a successful
                                    // import, in their extracted form rather than the PKCS7 input.
                                    AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(encrypt_jx,Base64Type), mEncryptCertTag);
                                    String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                                    AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx,Base64Type), mSigCertTag);


                                }else{
                                    ir = -9998;//外部错误
                                    LogHelper.d(TAG, "解信封失败：");
                                    return ir;
                                }
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                        }
                    }else{
                        ir = -9999;//外部错误
                        LogHelper.d(TAG, "没有秘钥");
                        return ir;
                    }
                }
            } else {
                ir = -301;
            }
        }else{
            // Single-certificate path: the signature certificate is extracted and stored with no
            // key work.
            LogHelper.d(TAG,"单证书流程");
            //保存签名证书

            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(signcert,Base64Type));
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx, Base64Type), mSigCertTag);



        }

        return ir;

    }

    @Override
    public int importCertInfo_JX(String appID, String cipherEquipmentID, String containerId, String signatureCert, String encryptCert) {
        // Stores extracted certificates only: no argument or PIN check and no key import, but init
        // is required. Both inputs must be Base64 PKCS7 text.
        LogHelper.d(TAG,"------------->>写入证书开始");
        final String signcert=signatureCert;
        final String encrypt=encryptCert;

        //是否已初始化
        if (!hasInit) {
            return -23;
        }

        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        //加密证书不为空

        if (!("".equals(encryptCert) || encryptCert == null)){
            byte[] sig_jx=GetCertFromPKCS7BStructure(Base64.decode(signcert,Base64Type));
            LogHelper.d(TAG, "sig_jx:"+Base64.encodeToString(sig_jx, Base64Type));


            byte[] encrypt_jx = GetCertFromPKCS7BStructure(Base64.decode(encrypt,Base64Type));
            LogHelper.d(TAG,"---江西---encrypt_jx------->>"+new String(Base64.encode(encrypt_jx,Base64Type)));

            //保存加密证书
            LogHelper.d(TAG,"保存密钥对成功:");
            String mEncryptCertTag = getEncryptCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(encrypt_jx,Base64Type), mEncryptCertTag);
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx,Base64Type), mSigCertTag);

        }else{
            LogHelper.d(TAG,"单证书流程");
            //保存签名证书

            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(signcert,Base64Type));
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx, Base64Type), mSigCertTag);



        }

        return 0;

    }

    @Override
    public int importCertInfoWithoutKey(String appID, String cipherEquipmentID, String containerId,
                                        String signatureCert, String encryptCert) {
        // Stores the given certificate strings as they are under the usual tags. Only the init
        // check applies, and 0 is returned once it passes.
        int ir = 0;
        LogHelper.d(TAG,"------------->>写入证书开始");

        //是否已初始化
        if (!hasInit) {
            return -23;
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        //加密证书不为空
        if (!("".equals(encryptCert) || encryptCert == null)){
            //保存密钥对证书
            LogHelper.d(TAG,"保存密钥对成功:");
            String mEncryptCertTag = getEncryptCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, encryptCert, mEncryptCertTag);
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, signatureCert, mSigCertTag);
        }else{
            LogHelper.d(TAG,"单证书流程");
            //保存签名证书
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, signatureCert, mSigCertTag);
        }
        return ir;

    }

    @Override
    public int importCertInfo_HB(String appID, int algorithm, String cipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        // HeBei import variant; key material arrives as two "|"-separated parts.
        LogHelper.d(TAG,"------------->>河北写入证书开始");
        String[] params = new String[]{
                appID,
                algorithm + "",
                containerId,
                pin,
                signatureCert,
                encryptedPrivateKey + ""
        };
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        } else if (!hasInit) {
            return -23;
        } else {
            //判断pin是否解锁
            LogHelper.d(TAG,"-----pin-------->>");
            if (checkPin(pin, containerId).getResultCode() != 0) {
                LogHelper.d(TAG,"--------pin结果吗----->>" + checkPin(pin, containerId).getResultCode());
                return checkPin(pin, containerId).getResultCode();
            }

            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }
            if (!"".equals(encryptCert) && encryptCert != null){
                LogHelper.d(TAG,"------------->>加密证书不为空");
                LogHelper.d("-----synAlgorithm------", synAlgorithm + "....");
                String key ;
                // Only 202 is accepted; other ids return -301 without storing anything.
                if (synAlgorithm == 202){//如果是SM4
                    LogHelper.d(TAG,"------------->>SM4");
                    LogHelper.d(TAG,"-------containerId------>>" + containerId );
                    if ("".equals(encryptedPrivateKey) || encryptedPrivateKey == null){
                        LogHelper.d(TAG,"没有秘钥");
                        return -9999;
                    }
                    LogHelper.d(TAG,"------------->>截取密钥");
                    // encryptedPrivateKey holds two Base64 parts joined by "|": before it the
                    // private-key ciphertext, after it the symmetric-key ciphertext. Example:
                    // "AAA|BBB" gives "AAA" and "BBB". Without "|", indexOf is -1 and substring(0,
                    // -1) throws StringIndexOutOfBoundsException.
                    String encPriKeyCipher = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                    LogHelper.d(TAG,"------------->>私钥密文" + encPriKeyCipher );
                    String symKeyCipher = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|")+1);
                    LogHelper.d(TAG,"------------->>对称密钥密文" + symKeyCipher );
                    String hashpassw = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
                    key = hashpassw;
                    // The HeBei import takes both decoded parts; certificates are stored only when
                    // it returns 0.
                    int ir = mCore.ImportHeBeiStructureEncKeyPair(key, algorithm, Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encPriKeyCipher.getBytes(), Base64Type), Base64.decode(symKeyCipher.getBytes(), Base64Type), containerId);
                    if (ir == 0) {
                        LogHelper.d(TAG,"保存密钥对成功:");
                        //encryptCert
                        String encryptCertTag = getEncryptCertTag(appID, cipherEquipmentID, containerId);

                        AgentSettingsUtil.setmCert(mContext, encryptCert, encryptCertTag);
                        //signatureCert
                        String sigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                        AgentSettingsUtil.setmCert(mContext, signatureCert, sigCertTag);
                        return 0;
                    }
                    return ir;
                }
                return -301;
            }else {
                String sigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, sigCertTag);
                return 0;
            }
        }
    }

    @Override
    public int importCertInfo_AH(String appID, int algorithm, String cipherEquipmentID, final String containerId, String pin, final String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        // Import variant that reads the key format from the number of "|" separators instead of
        // from synAlgorithm.
        LogHelper.d(TAG,"------------->>河北写入证书开始");
        String[] params = new String[]{
                appID,
                algorithm + "",
                containerId,
                pin,
                signatureCert,
                encryptedPrivateKey + ""
        };
        // Declared before assignment so the Runnable passed to the background thread can capture
        // them after their single assignment below.
        final String symKey;
        final String cipher;
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        } else if (!hasInit) {
            return -23;
        } else {
            //判断pin是否解锁
            LogHelper.d(TAG,"-----pin-------->>");
            if (checkPin(pin, containerId).getResultCode() != 0) {
                LogHelper.d(TAG,"--------pin结果吗----->>" + checkPin(pin, containerId).getResultCode());
                return checkPin(pin, containerId).getResultCode();
            }

            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }
            if (!"".equals(encryptCert) && encryptCert != null){
                LogHelper.d(TAG,"------------->>加密证书不为空");
                LogHelper.d("-----synAlgorithm------", synAlgorithm + "....");
                // The separator count chooses the format; Util.counter is cleared right after
                // counting.
                int num = Util.countStr(encryptedPrivateKey,"|");
                Util.counter = 0;
                LogHelper.d("-----num------", num + "....");
                LogHelper.d("-----encryptedPrivateKey------", encryptedPrivateKey + "....");
                // Two separators: the middle part is the key ciphertext. Example: "A|B|C" gives s
                // = "B|C" and encPriKeyCipher = "B". Any other count uses the two-part HeBei
                // split. synAlgorithm is only logged.
                if(num == 2){
                    String s = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|")+1, encryptedPrivateKey.length());
                    String encPriKeyCipher = s.substring(0, s.indexOf("|"));
                    LogHelper.d(TAG,"------------->>SM1|个数" + num );
                    if(!"".equals(encPriKeyCipher) && encPriKeyCipher != null){
                        LogHelper.d(TAG,"--------进入----->>SM1" + num );
                        if(!"".equals(encPriKeyCipher) && encPriKeyCipher != null) {
                            LogHelper.d(TAG,"--------进入----->>拆解" );
                            LogHelper.d(TAG,"--------进入1----->>");
                            LogHelper.d(TAG,"--------进入2----->>" + algorithm);
                            LogHelper.d(TAG,"--------进入3--String--->>" + encPriKeyCipher);
                            LogHelper.d(TAG,"--------进入4----->>" + containerId);
                            String hashpassw = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
                            LogHelper.d(TAG,"--------哈希pin----->>");
                            // GetSM1KeyFromGMStructure returns the same length-suffixed buffer as
                            // the other SM1 paths.
                            byte[] sm1Key = mCore.GetSM1KeyFromGMStructure(hashpassw, algorithm, Base64.decode(encPriKeyCipher.getBytes(), Base64Type), containerId);
                            LogHelper.d(TAG,"--------拆解的结果----->>" + sm1Key);
                            if(sm1Key != null){
                                int len = sm1Key.length;
                                LogHelper.d(TAG,"长度：" + len);
                                if(len <= 3){
                                    LogHelper.d(TAG,"错误了：" + sm1Key[0]);
                                    return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                                }
                                // 最后一个字节是对称密钥的长度，其后为密文
                                byte[] SymKey = new byte[sm1Key[len - 1]];//对称密钥
                                for(int i = 0; i < sm1Key[len - 1]; i ++){
                                    SymKey[i] = sm1Key[i];
                                }
                                byte[] MWKey = new byte[len - 1 - sm1Key[len - 1]];//密文
                                int j = 0;
                                for(int i = sm1Key[len - 1]; i < len - 1; i ++){
                                    MWKey[j] = sm1Key[i];
                                    j ++;
                                }
                                symKey= Base64.encodeToString(SymKey, Base64Type);//对称塞秘钥
                                cipher= Base64.encodeToString(MWKey, Base64Type); //密文
                                LogHelper.d(TAG,"对称秘钥：");
                                LogHelper.d(TAG,"密文：" + cipher);
                                final CertInfo certInfo = this.analysisCert(signatureCert.getBytes());
                                LogHelper.d(TAG,"签名证书公钥：" + certInfo.getPubkey());
                                cip = null;
                                final CountDownLatch latch = new CountDownLatch(1);
                                try{
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            externalITFService.anaSM1DigEnv(symKey, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), cipher, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo resultVo) {
                                                    cip = resultVo.getCipherText();
                                                    latch.countDown();
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo resultVo) {
                                                    latch.countDown();
                                                }
                                            });
                                        }
                                    }).start();

                                    latch.await();
                                } catch (InterruptedException e) {
                                    return -9998;
                                }
                                LogHelper.d(TAG,"--------cip----->>" + cip);
                                if(cip != null){
                                    //成功解信封
                                    LogHelper.d(TAG,"成功解信封:" + cip);
                                    LogHelper.d(TAG,"------AH--pin----->>");
                                    LogHelper.d(TAG,"------AH--algorithm----->>" + algorithm);
                                    LogHelper.d(TAG,"------AH--encrypt----->>" + encryptCert);
                                    LogHelper.d(TAG,"------AH--containerId----->>" + containerId);
                                    LogHelper.d(TAG,"------AH--AlgorithmConstant.SYM_SM4----->>202");
                                    // Imports with a final symmetric id of 202; a non-zero code is
                                    // returned, zero falls through to storing both certificates.
                                    int ir = mCore.ImportP7StructureEncKeyPair(hashpassw, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                    LogHelper.d(TAG,"---shandong---ir------->>" + ir);
                                    if(ir != 0){
                                        return ir;
                                    }
                                } else {
                                    LogHelper.d(TAG,"解信封失败：");
                                    return -9998;
                                }
                            }else {
                                LogHelper.d(TAG,"解信封失败：");
                                return -9998;
                            }
                        }else {
                            LogHelper.d(TAG,"没有秘钥");
                            return -9999;
                        }
                    }
                }else {
                    LogHelper.d(TAG,"------------->>SM4");
                    LogHelper.d(TAG,"-------containerId------>>" + containerId );
                    if ("".equals(encryptedPrivateKey) || encryptedPrivateKey == null){
                        LogHelper.d(TAG,"没有秘钥");
                        return -9999;
                    }
                    LogHelper.d(TAG,"------------->>截取密钥");
                    // Two-part split as in importCertInfo_HB, with the same exception when "|" is
                    // missing.
                    String encPriKeyCipher = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                    LogHelper.d(TAG,"------------->>私钥密文" + encPriKeyCipher );
                    String symKeyCipher = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|")+1);
                    LogHelper.d(TAG,"------------->>对称密钥密文" + symKeyCipher );
                    String hashpassw = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
                    int ir = mCore.ImportHeBeiStructureEncKeyPair(hashpassw, algorithm, Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encPriKeyCipher.getBytes(), Base64Type), Base64.decode(symKeyCipher.getBytes(), Base64Type), containerId);
                    if (ir != 0){
                        return ir;
                    }
                }

                LogHelper.d(TAG,"encryptCert保存密钥对成功:" + encryptCert);
                //encryptCert
                String encryptCertTag = getEncryptCertTag(appID,
                        cipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, encryptCert, encryptCertTag);
                LogHelper.d(TAG,"signatureCert保存密钥对成功:" + signatureCert);
                //signatureCert
                String sigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, sigCertTag);
                return 0;
            }else {
                String sigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, sigCertTag);
                return 0;
            }
        }
    }

	@Override
	public int importCertInfo_SD(String appID, int algorithm, String cipherEquipmentID, String containerId, String pin, String signCert, String encryptCert, String cipherPrivateKey, int synAlgorithm) {
		    // ret holds -9998 for an interrupted wait; the final success code is iret.
		    int ret=-9999;
          LogHelper.d(TAG, "------------->>河北写入证书开始");
		  String signatureCert = signCert;
		   String encryptCertString=    encryptCert;
			if (!StringUtil.checkNull(new String[]{appID, algorithm + "", containerId, pin, signatureCert, cipherPrivateKey + ""})) {
				GetLog.ShowLog(TAG, "params error", "D");
				return -3;
			}
          if(!hasInit){
              return -23;
          }
			/*判断PIN码是否有效*/

		LogHelper.d(TAG, "-----pin-------->>");
		if (checkPin(pin, containerId).getResultCode() != 0) {
				LogHelper.d(TAG, "--------pin结果吗----->>" + checkPin(pin, containerId).getResultCode());
				return checkPin(pin, containerId).getResultCode();
			}

			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
				int  iret=-1;

				if (!"".equals(encryptCertString) && encryptCertString != null ) {
						LogHelper.d(TAG, "------------->>加密证书不为空");
						LogHelper.d("-----synAlgorithm------", synAlgorithm + "....");
					// No separator means the whole cipherPrivateKey is a GM envelope for the SM1
					// path; one or more separators mean the HeBei two-part form, split at the
					// first "|".
					int num = Util.countStr(cipherPrivateKey, "|");
					LogHelper.d("-----num------", num + "....");
                if(num==0){
	                LogHelper.d(TAG, "------------->>SM1|个数" + num);
	                if (!"".equals(cipherPrivateKey) && cipherPrivateKey != null) {
                        LogHelper.d(TAG, "--------进入----->>SM1" + num);
		                if (!"".equals(cipherPrivateKey) && cipherPrivateKey != null) {
			                LogHelper.d(TAG, "--------进入----->>拆解");
			                int priKey_xyz = algorithm;
			                String encrypt3P = cipherPrivateKey;
			                String keyXZY=containerId;
			                LogHelper.d(TAG, "--------进入1----->>");
			                LogHelper.d(TAG, "--------进入2----->>" + priKey_xyz);
			                LogHelper.d(TAG, "--------进入3--String--->>" + encrypt3P);
			                LogHelper.d(TAG, "--------进入4----->>" + keyXZY);
			                String   pinStr= Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
				                LogHelper.d(TAG, "--------哈希pin----->>");
			                byte[] sm=mCore.GetSM1KeyFromGMStructure(pinStr,priKey_xyz,Base64.decode(encrypt3P.getBytes(),Base64Type),keyXZY);
			                LogHelper.d(TAG, "--------拆解的结果----->>" + sm);
			               if(sm!=null){
				                  int smlength=sm.length;
				                  LogHelper.d(TAG, "长度："+smlength);

				                  if(smlength<=3){

					              LogHelper.d(TAG, "错误了："+(int)sm[0]);
					               return  ResultUtil.CoreComponentResultCheck(sm[0]);
				                  }
				                  // 末字节为对称密钥长度，其前为对称密钥，之后到末字节前为密文
				                  byte[] dkey=new byte[sm[smlength-1]];
				                   for (int i = 0; i <sm[smlength-1]; i++) {
					                       dkey[i]=sm[i];
				                             }
					                byte[] ekey=new byte[smlength-1-sm[smlength-1]];
					                int   j=0;
					               for (int i = sm[smlength-1]; i <smlength-1; i++) {
						                   ekey[j]=sm[i];
						                  j++;
						                }
					                 final String dkey2Str= Base64.encodeToString(dkey,Base64Type);
					                 final String ekey2Str= Base64.encodeToString(ekey,Base64Type);
					                LogHelper.d(TAG, "对称秘钥：");
				                     LogHelper.d(TAG, "密文："+ekey2Str);
				                    CertInfo   certInfo=analysisCert(signatureCert.getBytes());
			                        LogHelper.d(TAG, "签名证书公钥："+certInfo.getPubkey());
				                   // The latch and certInfo are captured by the Runnable; they are
				                   // never reassigned, so Java treats them as effectively final.
				                   CountDownLatch latch = new CountDownLatch(1);
				                    ret=-9998;
				                    cip = null;
				                    /* 调用外部服务解数字信封，等待回调结果 */
				                     try{
					               new Thread(new Runnable() {
									     @Override
									     public void run() {

										      externalITFService.anaSM1DigEnv(dkey2Str,1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(),Base64Type)),Base64Type),ekey2Str, new ExternalITFServiceNormalImpl.NetResult() {
											      @Override
											      public void getSuccessResult(NetResultVo result) {
											      	 	cip=result.getCipherText();
												       latch.countDown();
											     }

											      @Override
											      public void getFailResult(NetResultVo result) {
												      latch.countDown();
											      }
										    });

									          }
								             }).start();

		                 latch.await();
				                      }catch (InterruptedException e){
					                       return ret;
				                   }

				                   LogHelper.d(TAG, "--------cip----->>" + cip);
				                   if (cip!=null) {
					                LogHelper.d(TAG, "成功解信封:" + cip);
					                LogHelper.d(TAG, "------AH--pin----->>");
					                LogHelper.d(TAG, "------AH--algorithm----->>" + algorithm);
					                LogHelper.d(TAG, "------AH--encrypt----->>" + encryptCertString);
					                LogHelper.d(TAG, "------AH--containerId----->>" + keyXZY);
					                LogHelper.d(TAG, "------AH--AlgorithmConstant.SYM_SM4----->>202");

					                int ir= mCore.ImportP7StructureEncKeyPair(pinStr,algorithm, 111, new byte[16], Base64.decode(encryptCertString.getBytes(),Base64Type), Base64.decode(cip.getBytes(),Base64Type), keyXZY,     202);
					                LogHelper.d(TAG, "---shandong---ir------->>" + ir);
					                if(ir!=0){
						              return  ir;
					                      }
				                  } else {
					                LogHelper.d(TAG, "解信封失败：");
					                return -9998;
				                  }
			                 }else{
			                    LogHelper.d(TAG, "解信封失败：");
			                	return -9998;
			                }
	                 	   }else{
		                  LogHelper.d(TAG, "没有秘钥");
		                    return -9999;
		                   }
	                    }
                }else {
	                LogHelper.d(TAG, "------------->>SM4");

	                LogHelper.d(TAG, "-------containerId------>>" +containerId);
	                if (!"".equals(cipherPrivateKey) && cipherPrivateKey != null) {
		                LogHelper.d(TAG, "------------->>截取密钥");
		                String priKey=cipherPrivateKey.substring(0,cipherPrivateKey.indexOf("|"));
		                LogHelper.d(TAG, "------------->>私钥密文"+priKey);
		                String sysmm=cipherPrivateKey.substring(cipherPrivateKey.indexOf("|")+1);
		                 LogHelper.d(TAG, "------------->>对称密钥密文"+sysmm);
		                 String   pin1= Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
		                int  rs=mCore.ImportHeBeiStructureEncKeyPair(pin1,algorithm,Base64.decode(encryptCertString.getBytes(),Base64Type),Base64.decode(priKey.getBytes(),Base64Type),Base64.decode(sysmm.getBytes(),Base64Type),containerId);
	                  if(rs!=0){
			                    return rs;
	                 }
	                }else{
		                LogHelper.d(TAG, "没有秘钥");
		                return -9999;
	                }
                }
		               // Both certificates are stored once either key path succeeded.
		               LogHelper.d(TAG, "保存密钥对成功:");
		               String encCert= getEncryptCertTag(appID, cipherEquipmentID, containerId);
		                AgentSettingsUtil.setmCert(mContext, encryptCert, encCert);
		                 String signCertID =getSigCertTag(appID, cipherEquipmentID, containerId);
		                AgentSettingsUtil.setmCert(mContext, signCert, signCertID);
		                iret=0;
				}else {
		              // No encryption certificate: only the signature certificate is stored.
		              String sigCertId =getSigCertTag(appID, cipherEquipmentID, containerId);
		              AgentSettingsUtil.setmCert(mContext, signCert, sigCertId);
			              iret=0;
						}

			return iret;
	}

	@Override
	public String signatureByDev(String input) {
		// Signs the input's platform-charset bytes with the device key under checkAppId and
		// returns Base64 with flag 0 (Base64.DEFAULT, which inserts line breaks); null when
		// signing fails. No hasInit check.
		if(mCore==null){
			mCore=CryptographicFactory.getCryLib();
		}
		String result=null;
		byte[] bei = input.getBytes();
		byte[] rs = mCore.SignatureByDevKey(bei, bei.length, checkAppId);
		if (rs != null) {
			result = Base64.encodeToString(rs, 0);
		}

		GetLog.ShowLog(TAG, "sigRs：" + rs, "E");
		return result;
	}

	@Override
	public String encrypt(String input) {
		// Encrypts with the server certificate held by the library. mCore is not loaded here, so
		// an earlier call that loaded it is required. Output uses Base64.DEFAULT.
		byte[] rs = mCore.EncryptByServerCert(input.getBytes());
		if(rs==null) {
			GetLog.ShowLog(TAG, "encode EncryptByServerCert error", "E");
			return null;
		}
		String result = Base64.encodeToString(rs, 0);
		return result;
	}

	@Override
	public int saveEnckeyInfo(String appID, int algorithm, String cipherEquipmentID, String containerId, String pin, String encryptKeyCertificateString, String CipherPrivateKeyString) {
		// HuNan key import without certificate storage: all seven string arguments must be
		// non-empty, then init and PIN checks run, and the hashed PIN goes to
		// ImportHuNanStructureEncKeyPair, whose code is returned.
		int r=-9999;
		LogHelper.d(TAG, "------------->>导入湖南不返回证书的加密密钥对开始");
		if (!StringUtil.checkNull(new String[]{appID, algorithm + "", containerId,cipherEquipmentID, pin,encryptKeyCertificateString,CipherPrivateKeyString})) {
			GetLog.ShowLog(TAG, "params error", "D");
			return -3;
		}
		if(!hasInit){
			return -23;
		}
		/*判断PIN码是否有效*/

		if (checkPin(pin, containerId).getResultCode() != 0) {
			return checkPin(pin, containerId).getResultCode();
		}

		if (mCore == null) {
			mCore = CryptographicFactory.getCryLib();
		}
		byte[] pinStr= sdk.getHash(301, pin.getBytes());
		String   pin1= Base64.encodeToString(pinStr,2);
		r = mCore.ImportHuNanStructureEncKeyPair(pin1,algorithm,Base64.decode(encryptKeyCertificateString.getBytes(),Base64Type),Base64.decode(CipherPrivateKeyString.getBytes(),Base64Type),containerId);
		return r;
	}
	@Override
	public byte[] MakeP7EnvelopedData(byte[] recipientEncCert, byte[] symmKey, int symmAlgorithm, byte[] plainText) {
		// A null certificate, key or plaintext returns null without calling the library.
		byte[] bei=null;
		if((recipientEncCert!=null)&&(symmKey!=null)&&(plainText!=null)){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			 bei = mCore.MakeP7EnvelopedData(recipientEncCert, symmKey, symmAlgorithm, plainText);
		}
		return bei;
	}

	@Override
	public byte[] ParseP7EnvelopedData(byte[] src) {
		// Null input returns null; otherwise the library parses the envelope without a container
		// or PIN.
		byte[] sm=null;
			if(src==null){
				return sm;
			}else{
				if (mCore == null) {
					mCore = CryptographicFactory.getCryLib();
				}
			 sm=mCore.ParseP7EnvelopedData(src);
			}
		return sm;
	}

	@Override
	public byte[] MakeP7EnvelopedData(int seq,byte[] recipientEncCert, int symmAlgorithm, byte[] symmkey,byte[] plainText){
		// Same null guards as the four-argument form; seq is handed through to the library.
		byte[] bei=null;
		if((recipientEncCert!=null)&&(symmkey!=null)&&(plainText!=null)){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			bei = mCore.MakeP7EnvelopedData(seq,recipientEncCert, symmAlgorithm, symmkey, plainText);
		}
		return bei;
	}
	@Override
	public byte[] ParseP7EnvelopedData(String containerId, String pin, byte[] src){
		// The PIN is hashed as elsewhere before the container-based parse; null arguments return
		// null.
		byte[] sm=null;
		if((containerId==null)||(pin==null)||(src==null)){
			return sm;
		}else{
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			String   pin1= Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
			sm=mCore.ParseP7EnvelopedData(containerId,pin1,src);
		}
		return sm;
	}


	/**
	 * 生成Q7格式信封，非对称算法固定为103，对称算法固定为202
	 */
	@Override
	public byte[] MakeQ7EnvelopedData(int priseq,byte[] recipientEncCert, int symseq, byte[] symmkey,byte[] testPlainText) {
		// priseq and symseq are accepted, but the library call uses 103 and 202 as documented
		// above.
		byte[] bei=null;
		if((recipientEncCert!=null)&&(symmkey!=null)&&(testPlainText!=null)){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			bei= mCore.MakeQ7EnvelopedData(103,recipientEncCert, 202,symmkey, testPlainText);
		}
		return bei;
	}

	/**
	 *   初始化组件
	 * @param appID	应用ID
	 * @param mURL	平台地址
	 * @param mTime	超时时间
	 * @param sDebug	测试标记
	 * @return	初始化结果码
	 */
	private int initService(String appID, String mURL, int mTime, boolean sDebug) {

		// Stores platform address and timeout for the later sync, sets checkAppId and AppId,
		// starts the native component, and records risk event "4" on failure.
		int init_resultCode;
		mPlatformIp	= mURL;
		mPlatformTimeout = mTime;

		checkAppId = appID;

		if (sDebug){

			checkAppId = "1111";

		}
		// AppId keeps the real appID even when checkAppId became "1111".
		AppId = appID;
		init_resultCode = initSoComponent(checkAppId);

		//初始化失败时记录风控事件
		if( init_resultCode != 0 && init_resultCode != -24 )
		{
			// Codes 0 and -24 are not logged. Any other failure records event "4" if a cipher
			// device id can be recovered, together with the IMEI from getDeviceId.
			GetLog.ShowLog(TAG, "init error init_resultCode is :" + init_resultCode, "E");

			String ciperDeviceId = getCiperDeviceId(mContext);

			String	curTime = getCurTime();

			if( ciperDeviceId != null ){

				logSql.insertRecord("4",curTime, appID, ciperDeviceId, getDeviceId());
				logSql.closeDB();
				GetLog.ShowLog(TAG, "initService,风控事件4", "V");
			}
		}

		return init_resultCode;
	}

	/**
	 *
	 * 	描  述:	对称加密
	 * 	参  数:	algorithm 算法标识
	 * 			mod 模式
	 * 			IV 向量
	 * 			symkey 对称秘钥
	 * 			input 待加密数据
	 * 	返回值:		加密结果
	 */
	private byte[] Encrypt(int algorithm,int mod, byte[] IV, byte[] symkey, byte[] input) {

		/*得到对称算法*/
		SymmAlgorithm sym = AlgorithmFactory.getSymmAlgorithm(algorithm, mContext);
		/*进行对称加密*/
		byte[] symResult = sym.encrypt(mod, IV, symkey, input);
		// No argument checks here; symEncrypt validates first. Whatever the SymmAlgorithm returns
		// is passed back.
		return symResult;
	}


	/**
	 * 描	述: 对称解密
	 * 参	数: algorithm 算法标识
	 * 		mod 模式
	 * 		IV 向量
	 * 		symkey 对称秘钥
	 * 		encryptData 解密数据
	 * 返回值: 解密结果数据
	 */
	private byte[] Decrypt(int algorithm,int mod, byte[] IV, byte[] symkey, byte[] encryptData) {

		/*得到对称算法*/
	 SymmAlgorithm	sym = AlgorithmFactory.getSymmAlgorithm(algorithm, mContext);
		/*进行对称解密*/
		byte[] symResult = sym.decrypt(mod, IV, symkey, encryptData);
		// No argument checks here; symDecrypt validates first.
		return symResult;
	}


	/**
	 * 描述：非对称加密
	 * 参数：algorithm 算法标识
	 * 参数：cert 证书
	 * 参数：input 待加密数据
	 * 返回值 加密结果数据
	 */
	private byte[] Encrypt(int algorithm, byte[] cert, byte[] input) {
		// cert holds the Base64 text of a public key, as asyEncrypt passes it.
		AsymmAlgorithm asym = null;
		byte[] asy_rs = null;
			/*得到非对称算法*/
			asym = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
			/*对非对称加密*/
			asy_rs = asym.encrypt(cert, input);

		return asy_rs;
	}

	/**
	 * 描	述: 非对称解密
	 * 参	数: algorithm 算法标识 ：
	 * 		encryptData 加密数据
	 * 		pin 容器PIN码
	 * 		containerID 容器ID
	 * 返回值: 解密结果数据
	 */
	private byte[] Decrypt(int algorithm, byte[] encryptData, String pin, String containerId) {
		// Verifies the hashed PIN first; a failure sets mResult to -13 and returns null. After
		// that, algorithm 104 returns null, and other ids decrypt in the container under
		// checkAppId.
		byte[] asy_rs = null;
		int checkPin_result = checkPinSecurity(pin, containerId).getResultCode();
		if (checkPin_result != 0) {
			mResult = -13;
			GetLog.ShowLog(TAG,  "PIN码错误", "D");
			return asy_rs;
		}else
		{
			String deviceId = getDeviceId();

			if( deviceId == null ){

				GetLog.ShowLog(TAG, "deviceId无", "D");
				return asy_rs;
			}

			if( checkPin_result == -13 )
			{
				String  ciperDeviceId =	getCiperDeviceId(mContext);
				//记录解密pin失败次数
				decPinErrorCount += 1;

				checkPinErrorCount(checkAppId,ciperDeviceId,deviceId);

				String curTime = getCurTime();

				logSql.insertRecord("7",curTime, checkAppId, ciperDeviceId, deviceId);
				logSql.closeDB();
				GetLog.ShowLog(TAG, "asyDecrypt,风控事件7", "V");

				return asy_rs;
			}

			/*算法104不在此处解密*/
			 if( 104  == algorithm ){

				 // Algorithm 104 is not decrypted by this method.
				 return null;

			} else
			{
				/*得到非对称算法*/
				AsymmAlgorithm		asym = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
				/*非对称解密*/
				asy_rs = asym.decrypt(containerId, encryptData, pin, checkAppId);
			}
		}

		return asy_rs;
	}

	/**
	 * 获取密文设备ID
	 * @param	context 上下文
	 * @return	设备ID
	 */
	private String getCiperDeviceId(Context context){

		// Recovers the cipher device id stored by policySyn: Base64-decode, then SymDecrypt with
		// algorithm 201, mode 111, a 16-byte IV and the IMEI-derived key. Returns null when
		// nothing is stored, the IMEI is unavailable or decryption yields nothing.
		String	ciperDeviceId 	= null;

		String  ciperDeviceIdSM4 = AgentSettingsUtil.getCiperDeviceIdSM4(context);
		GetLog.ShowLog(TAG, "CiperDeviceId,ciperDeviceIdSM4=" + ciperDeviceIdSM4, "D");
		if (("".equals(ciperDeviceIdSM4)) || (ciperDeviceIdSM4 == null)) {

			return ciperDeviceId;
		}

		// The key must match the one policySyn used; a different IMEI yields a different key.
		String phoneId  = getSysmKey(mSysInfo.getIMEI());
		GetLog.ShowLog(TAG,"CiperDeviceId.java,phoneId="+phoneId, "V");
		if( phoneId != null )
		{
			byte[] ciperId =  Base64.decode(ciperDeviceIdSM4,Base64Type);
			if( ciperId != null ){

				byte[] deRs = mCore.SymDecrypt(201,111, new byte[16], phoneId.getBytes(), ciperId);
				if( deRs != null ){
					ciperDeviceId = new String(deRs);
					GetLog.ShowLog(TAG, "CiperDeviceId=" + ciperDeviceId, "D");
				}
			}

		}

		return ciperDeviceId;
	}
	/**
	 * 获取设备ID
	 * @return	设备ID
	 */
	private String getDeviceId(){

		// Returns the IMEI, or "" when it is unavailable, so the result is never null.
		if( mSysInfo == null )
			mSysInfo = new SystemInfoUtil(mContext);

		String imei = mSysInfo.getIMEI();
		GetLog.ShowLog(TAG,"DeviceId.java,imei="+imei, "D");
		if(imei == null){

			imei = "";
		}

		return imei;
	}

	/**
	 * 由设备标识生成对称密钥，不足16位时补0
	 * @param	sourceData	原始数据
	 * @return	密钥字符串
	 */
	private String getSysmKey(String sourceData){

		// Pads the source on the right with '0' to 16 characters. Example: a 15-character IMEI
		// gets one "0" appended; a 16-character value is returned unchanged; null returns null.
		int	padCount 	= 16;
		int	sourceLen	= 0;

		String	pad 		= "0";
		String	padString 	= null;
		String	desData		= null;

		if( sourceData == null )
		{
			return desData;
		}

		sourceLen = sourceData.length();
		if( sourceLen > padCount ){

			desData = sourceData.substring(0,padCount+1);
			return desData;

		}else if( sourceLen == padCount ){

			desData = sourceData;
			return desData;

		} else {

			padCount -= sourceLen;
			StringBuilder sb = new StringBuilder();
			for( int i=0; i < padCount; i ++ ){

				sb.append(pad);
			}

			padString = sb.toString();
			desData = sourceData + padString;
		}


		return desData;
	}

	/**
	 * pin码错误次数过多
	 * @param ciperDeviceId 加密设备ID
	 * @param deviceId 设备ID
	 * @param appid 应用ID
	 */
	private void checkPinErrorCount(String appid,String ciperDeviceId,String deviceId){

		// Null ids skip logging. The counters are not reset after an event, so each later call
		// past a threshold records another event.
		String	curTime = getCurTime();

		if( appid == null || ciperDeviceId == null || deviceId == null ){

			return;
		}

		if( pinErrorCount > 4 )
		{

			logSql.insertRecord("1",curTime, appid, ciperDeviceId, deviceId);
			logSql.closeDB();
			GetLog.ShowLog(TAG, "checkPinErrorCount,风控事件1", "V");
		}


		if( decPinErrorCount > 4 )
		{

			logSql.insertRecord("2",curTime, appid, ciperDeviceId, deviceId);
			logSql.closeDB();
			GetLog.ShowLog(TAG, "checkPinErrorCount,风控事件2", "V");
		}

	}

	/**
	 * 获取当前时间
	 * @return	返回当前系统时间
	 */
	private String getCurTime(){

		// 17-digit timestamp: year, month, day, hour, minute, second and milliseconds,
		// zero-padded, in the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());
		String	curTime =  formatter.format(curDate);

		return curTime;
	}

//---------软加密特有的方法-------------//
    /**
     * So组件初始化
     * @param appID 应用标识
     * @return 组件初始化结果码；获取apk路径失败返回-1，apk路径为空返回-22
     */
    private int initSoComponent(String appID) {
        // Gathers the app files directory, the APK path and a device string and passes them to
        // InitSoComponent. A missing package returns -1, an empty APK path -22.
        checkAppId = appID;
        String app_path = mContext.getFilesDir().getPath();
        String apk_path = "";

        try {
            PackageManager pack = mContext.getPackageManager();  
            String pname = mContext.getPackageName();  
            ApplicationInfo apinfo = pack.getApplicationInfo(pname, 0);  
            apk_path = apinfo.sourceDir;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();
            GetLog.ShowLog( TAG, "get apk path error:" + e.getMessage(), "E");
            return -1;  
        }

        if(apk_path == null || apk_path.equals("")) {
            GetLog.ShowLog( TAG, "the apk_path is null", "E");
            return -22;
        }

        String imei = mSysInfo.getIMEI();
        String imsi = mSysInfo.getIMSI();

        // rn is the IMEI followed by the IMSI when one exists. With a null IMEI and an IMSI
        // present, string concatenation yields the text "null" followed by the IMSI.
        String rn = imei;
        if(imsi != null) {
            rn = rn + imsi;
        }

        //调用So组件初始化接口
        int init_rs = mCore.InitSoComponent(appID, app_path, rn, apk_path);
        GetLog.ShowLog( TAG, "jni;So初始化返回结果：" + init_rs, "D");
        // The raw native code is mapped to an SDK code before initService sees it.
        return ResultUtil.CoreComponentResultCheck(init_rs);
    }
    /**
     * 核心组件层的初始化函数 初始化时, 会去判断设备信息的MD5值是否有更改,若有更改则清除证书记录.
     */

    private int initComponent(boolean isBindSimCard) {
        // Compares the stored serial-number digest with the current one, computed with or without
        // SIM binding. When one is stored and differs, all keys and certificates are destroyed and
        // the new digest saved; when none is stored, nothing is saved here. It returns
        // CoreComponentResultCheck(0) in every case.
        String oldSerialNumberMD5 = AgentSettingsUtil.getmSerialNumberMD5(mContext);
        if(oldSerialNumberMD5 != null && !oldSerialNumberMD5.equals("")) {
            if(!mSysInfo.SerialNumberMD5(isBindSimCard).equals(oldSerialNumberMD5)) {
                GetLog.ShowLog(this.TAG, "init:设备信息发生改变，清除证书", "I");
                destoryPin();
                AgentSettingsUtil.setmSerialNumberMD5(mContext, mSysInfo.SerialNumberMD5(isBindSimCard));
            }
        }
        return ResultUtil.CoreComponentResultCheck(0);
    }

    /**
     * 销毁设备上所有密钥
     * @return 销毁结果码
     */

    private int destoryPin() {
        //调用销毁设备上所有密钥组件接口
        int rs = this.mCore.DestroyAllKeys();
        // Stored certificates are deleted even when the native destroy reports an error; the
        // native code is mapped and returned.
        GetLog.ShowLog(this.TAG, "jni;销毁设备上所有密钥返回结果：" + rs, "D");
        AgentSettingsUtil.deleteAllCerts(mContext);
        return ResultUtil.CoreComponentResultCheck(rs);
    }

    /**
     * Native container deletion comes first; only a mapped 0 clears both certificate tags, built
     * with the recovered cipher device id, which must equal the id used when storing.
     */
    private int  delCertByCIdSecurity(String appID, String containerId){
        int rs = this.mCore.DeleteContainer(containerId);
        GetLog.ShowLog(this.TAG, "jni;删除业务签名和加密公私钥信息返回结果：" + rs, "D");

        rs = ResultUtil.CoreComponentResultCheck(rs);
        if(rs == 0){
            String ciperDeviceId = getCiperDeviceId(mContext);
            String encryptCertTag = getEncryptCertTag(appID,ciperDeviceId,containerId);
            String sigCertTag = getSigCertTag(appID,ciperDeviceId,containerId);
            AgentSettingsUtil.clearId(mContext,encryptCertTag);
            AgentSettingsUtil.clearId(mContext, sigCertTag);
        }
        return rs;
    }

    private static String getEncryptCertTag(String mAppID, String mCiperDeviceId, String mContainerId)
    {
        // Plain concatenation with no separator. Example: appID "A1", device "D9", container "C7"
        // gives "A1D9C7encrypt".
        return mAppID + mCiperDeviceId + mContainerId + "encrypt";
    }
    private static String getSigCertTag(String mAppID,String mCiperDeviceId,String mContainerId)
    {
        // Same concatenation with the suffix "sig"; the example above gives "A1D9C7sig".
        return mAppID + mCiperDeviceId + mContainerId + "sig";
    }

    /**
     * 数字信封解密（获取SM1对称密钥）--广州电子方式-- Soft加密
     */
    private byte[] GetSM1KeyFromGZStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        // Passes straight to the library; the returned buffer uses the
        // error-or-key-plus-ciphertext layout with a trailing length byte that the import methods
        // parse.
        return this.mCore.GetSM1KeyFromGZStructure(pin, userCertFlag, p7Envelope, containerId);
    }
    /**
     * 数字信封解密（获取SM1对称密钥）--德安方式-- Soft加密
     */
    private byte[] GetSM1KeyFromDeAnStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        // Passes straight to the library's DeAn reader.
        return this.mCore.GetSM1KeyFromDeAnStructure(pin, userCertFlag, p7Envelope, containerId);
    }
    /**
     * 数字信封解密（获取SM1对称密钥）--青岛方式-- Soft加密
     */
    private byte[] GetSM1KeyFromQingDaoStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        // Passes straight to the library's QingDao reader.
        return this.mCore.GetSM1KeyFromQingDaoStructure(pin, userCertFlag, p7Envelope, containerId);
    }
    /**
     * 数字信封解密（获取SM1对称密钥）--广东方式-- Soft加密
     */
    private byte[] GetSM1KeyFromGuangDongStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        // Calls the library's DeAn reader, so GuangDong buffers are parsed exactly like DeAn ones.
        return this.mCore.GetSM1KeyFromDeAnStructure(pin, userCertFlag, p7Envelope, containerId);
    }
    /**
     * 数字信封解密（获取SM1对称密钥）--P7方式-- Soft加密
     */

    private byte[] GetSM1KeyFromP7Structure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        // Passes straight to the library's P7 reader.
        return this.mCore.GetSM1KeyFromP7Structure(pin, userCertFlag, p7Envelope, containerId);
    }

    /**
     * 数字信封解密（获取SM1对称密钥）--江西方式-- Soft加密
     */
    private byte[] GetSM1KeyFromJiangXiStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        // Passes straight to the library's JiangXi reader.
        return this.mCore.GetSM1KeyFromJiangXiStructure(pin, userCertFlag, p7Envelope, containerId);
    }

    /**
     * 从PKCS7b结构中取出证书二进制数据
     * @param pkcs7b
     * @return
     */

    private byte[] GetCertFromPKCS7BStructure(byte[] pkcs7b) {
        // Returns the certificate bytes the library extracts from a PKCS7 structure.
        return this.mCore.GetCertFromPKCS7BStructure(pkcs7b);
    }

    /**
     * 验证数字签名
     */
    private  int verifySigBySM2PubkeySecurity(int signType, byte[] signData, byte[] pubkey, byte[] inData) {
        // The native verification code is mapped to an SDK code.
        int rs = this.mCore.VerifySigData(signType, signData, pubkey, inData);
        return ResultUtil.CoreComponentResultCheck(rs);
    }

    /**
     * 获取数字信封加密过的对称密钥
     * @return
     */
    private byte[] GetSymKeyFromEnvelope(String pin, int KeyAlgId, byte[] env, String containerId) {
        // Reads the GM-structure envelope through GetSM1KeyFromGMStructure; KeyAlgId goes in the
        // certificate-flag position.
        return this.mCore.GetSM1KeyFromGMStructure(pin, KeyAlgId, env, containerId);
    }

    /**
     * 验证PIN码后对数据签名
     * @param algorithm	算法
     * @param input	待签名数据
     * @param pin	用户口令
     * @param containerId	容器ID
     * @return	签名值，失败返回null
     */

    private byte[] signature(int algorithm, byte[] input, String pin, String containerId) {
        //验证PIN码
        int checkPinRs = this.checkPinSecurity(pin, containerId).getResultCode();

        // Hash-and-sign after a PIN check; a failed check sets -13 and returns null. The signature
        // is Base64-encoded for logging and decoded back, so the returned bytes equal the
        // algorithm's output.
        byte[] data = null;
        if(checkPinRs != 0) {
            mResult = -13;	//PIN码错误
            GetLog.ShowLog(this.TAG, "验pin错误", "D");
        } else {    //PIN码验证通过
            //获取识别设备sim卡号
            String deviceId = getDeviceId();
            if(deviceId == null) {		//若获取sim卡号为空，则直接返回
                GetLog.ShowLog(this.TAG, "获取sim卡信息失败", "D");
                return null;
            } else {	//若获取sim卡号成功
                if(checkPinRs == -13) {
                    pinErrorCount++;
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    //检查PIN错误次数
                    checkPinErrorCount(this.checkAppId,ciperDeviceId, deviceId);

                    String curTime = getCurTime();
                    logSql.insertRecord("8", curTime, this.checkAppId,ciperDeviceId,deviceId);
                    logSql.closeDB();
                    return null;
                } else {    //签名
                    LogHelper.e("------------签名入参算法----->>",algorithm+"");
                    AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);

                    LogHelper.e("------------签名入参----->>",containerId + ";" + new String(input) + ";" + checkAppId);
                    String sigValues = "";
                    try{
                        // Any exception during signing, including a null signature reaching
                        // encodeToString, returns null.
                        byte[] sigV = asy.signature(containerId, input, pin, this.checkAppId);
                        sigValues = Base64.encodeToString(sigV, 2);
                    }catch (Exception e){
                        return null;
                    }

                    GetLog.ShowLog(this.TAG, "----->>签名值" + sigValues, "D");

                    return Base64.decode(sigValues, 2);
                }
            }
        }
        return data;
    }

    /**
     * No PIN check here: the hashed PIN goes straight to the algorithm's P1 signer, and a null
     * signature stays null.
     */
    private byte[] SignDataFormatP1(int algorithm, byte[] msg, String pin,String containerID) {
        AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);

        LogHelper.e("------------签名入参----->>",containerID + ";" + msg + ";" + checkAppId);
        byte[] cert= asy.SignDataFormatP1(msg, pin, containerID);
        if(cert == null) {
            return null;
        } else {
            String sigValues = Base64.encodeToString(cert, 2);
            GetLog.ShowLog(this.TAG, "签名值" + sigValues, "D");

            return Base64.decode(sigValues, 2);
        }
    }

    /**
     * A null certificate or signature returns null without calling the library.
     */
    private  byte[] MakeDetachPKCS7(byte[] certBin, byte[] derSigBin) {
        if(certBin != null && derSigBin != null) {
            return this.mCore.MakeDetachPKCS7(certBin, derSigBin);
        } else {
            return null;
        }
    }



    /**
     * Checks the PIN, signs (hashing when inputType is 1, signing the digest as given when 2),
     * then wraps the signature with the stored signature certificate; the attached form includes
     * input, the detached form does not.
     */
    private byte[] signatureP7(int algorithm, byte[] input, String pin,String containerId, String signStructType, int inputType) {
        //验证PIN码
        int checkPinRs = this.checkPinSecurity(pin, containerId).getResultCode();

        byte[] data = null;
        if(checkPinRs != 0) {
            mResult = -13;	//PIN码错误
            GetLog.ShowLog(this.TAG, "验pin错误", "D");
        } else {    //PIN码验证通过
            //获取识别设备sim卡号
            String deviceId = getDeviceId();
            if(deviceId == null) {		//若获取sim卡号为空，则直接返回
                GetLog.ShowLog(this.TAG, "获取sim卡信息失败", "D");
                return null;
            } else {	//若获取sim卡号成功
                if(checkPinRs == -13) {
                    pinErrorCount++;
                    //检查PIN错误次数
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    checkPinErrorCount(this.checkAppId, ciperDeviceId, deviceId);

                    String curTime = getCurTime();
                    logSql.insertRecord("8", curTime, this.checkAppId, ciperDeviceId,deviceId);
                    logSql.closeDB();
                    return null;
                } else {    //读取签名证书，签名后封装为PKCS7
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    
                    // The tag uses AppId (the real appID) and the recovered cipher device id; the
                    // certificate must have been stored under the same values.
                    String sigCertTag = getSigCertTag(this.AppId,ciperDeviceId,containerId);
                    String cert = AgentSettingsUtil.getmCert(mContext,sigCertTag);
                    LogHelper.e(this.TAG, "签名证书："+ cert);

                    byte[] sigV = null;
                    AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
                    if(inputType==1){
                       sigV = asy.signature(containerId,input, pin, this.checkAppId);
                    }else if(inputType==2) {
                        sigV = asy.SignDataWithNoHash(input, pin, containerId);
                    }

                    if(sigV == null) {
                        return null;
                    } else {
                        byte[] p7Sigv;
                        // Any signStructType other than "P7_attached" produces the detached form.
                        if(signStructType.equals("P7_attached")) {

                            LogHelper.e(this.TAG, "签名值："+ Base64.encodeToString(sigV, 2));
                            LogHelper.e(this.TAG, "证书："+ cert);
                            LogHelper.e(this.TAG, "原文："+ Base64.encodeToString(input, 2));

                            p7Sigv = this.mCore.MakeAttachPKCS7(Base64.decode(cert, 2), sigV, input);
                        } else {
                            LogHelper.e(this.TAG, "签名值："+ Base64.encodeToString(sigV, 2));
                            p7Sigv = this.mCore.MakeDetachPKCS7(Base64.decode(cert, 2), sigV);
                            
                        }

                        if(p7Sigv == null) {
                            return null;
                        } else {
                            return p7Sigv;
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * 签名并封装为山东PKCS7格式
     *
     * @param input 数据原文
     * @param pin   用户口令
     *
     * @return 得到的签名数据
     */

    private byte[] signatureShanD(int algorithm, byte[] input, String pin,String containerId) {
        //验证PIN码
        int checkPinRs = this.checkPinSecurity(pin, containerId).getResultCode();

        // Builds the content part with MakePKCS7forShanDongPart, signs that part rather than
        // input, then assembles the full PKCS7 from input, the stored signature certificate, the
        // part and the signature. Any null step returns null.
        byte[] data = null;
        if(checkPinRs != 0){
            mResult = -13;	//PIN码错误
            GetLog.ShowLog(this.TAG, "验pin错误", "D");
        } else {    //PIN码验证通过
            //获取识别设备sim卡号
            String deviceId = getDeviceId();
            if(deviceId == null) {		//若获取sim卡号为空，则直接返回
                GetLog.ShowLog(this.TAG, "获取sim卡信息失败", "D");
                return null;
            } else {	//若获取sim卡号成功
                if(checkPinRs == -13) {
                    pinErrorCount++;
                    //检查PIN错误次数
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    checkPinErrorCount(this.checkAppId, ciperDeviceId, deviceId);

                    String curTime = getCurTime();
                    logSql.insertRecord("8", curTime, this.checkAppId, ciperDeviceId,deviceId);
                    logSql.closeDB();
                    return null;
                } else {    //生成P7原文并签名，再封装完整P7
                    AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);

                    byte[] p7data = this.mCore.MakePKCS7forShanDongPart(input);
                    if(p7data == null) {
                        LogHelper.e(this.TAG, "p7原文：null");
                        return  null;
                    }

                    LogHelper.e(this.TAG, "p7原文："+ Base64.encodeToString(p7data, 2));
                    byte[] sigdata = asy.signature(containerId, p7data, pin, this.checkAppId);
                    if(sigdata == null) {
                        LogHelper.e(this.TAG, "签名值：null");
                        return null;
                    } else {
                        LogHelper.e(this.TAG, "签名值："+ Base64.encodeToString(sigdata, 2));
                       
                        String ciperDeviceId = getCiperDeviceId(mContext);
                        String sigCertTag = getSigCertTag(this.AppId,ciperDeviceId,containerId);
                        String cert = AgentSettingsUtil.getmCert(mContext,sigCertTag);
                        LogHelper.e(this.TAG, "签名证书："+ cert);

                        byte[] p7Sigv = this.mCore.MakePKCS7forShanDongFull(input, Base64.decode(cert, 2), p7data, sigdata);
                        if(p7Sigv == null) {
                            LogHelper.e(this.TAG, "p7签名：null");
                            return null;
                        } else {
                            LogHelper.e(this.TAG, "p7签名："+ Base64.encodeToString(p7Sigv, 2));
                            return p7Sigv;
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * Copies count bytes starting at begin. Example: begin 2 and count 3 on [a,b,c,d,e,f] give
     * [c,d,e]; a range past the end throws ArrayIndexOutOfBoundsException.
     */
    private static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        for(int i = begin; i < begin + count; ++i) {
            bs[i - begin] = src[i];
        }
        return bs;
    }

    /**
     * 验证签名数据
     * @param cert			证书（base64编码）
     * @param src			原文数据
     * @param sign			签名数据
     * @return
     */

    private int verifySignature(int algorithm,byte[] cert, byte[] src, byte[] sign) {

        // cert is the Base64 text of a public key from CertInfo.getPubkey and is decoded with
        // NO_WRAP before verification; the native code is mapped.
        GetLog.ShowLog( TAG, "algorithm="+algorithm, "E");
        GetLog.ShowLog( TAG, "cert="+new String(cert), "E");
        GetLog.ShowLog( TAG, "src="+new String(src),   "E");
        GetLog.ShowLog( TAG, "sign="+new String(Base64.encode(sign, 2)), "E");
        AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
        int rs = asy.verifySignature(Base64.decode(cert, 2), src, sign);

        GetLog.ShowLog( TAG, "错误码="+rs,   "E");
        return ResultUtil.CoreComponentResultCheck(rs);
    }


    /**
     * 验证签名数据 签名结构 验证的签名的数据结构为： bare_signbare_sign P7_attached P7_detach
     * custom_made P1
     *
     *
     * @param cert
     *            证书（base64编码）
     * @param src
     *            原文数据
     * @param sign
     *            签名数据
     * @param signStructType
     *            签名结构体类型（bare_signbare_sign、P7_attached、P7_detach、custom_made、P1）
     * @return 验签结果码；未知签名结构返回-301
     *
     *         签名结构具体描述说明：
     *
     *         bare_signbare_sign，裸签名值
     *
     *         P1 裸签名值
     *
     *         P7_attached：attached pkcs7，签名值与证书从签名数据中解析
     *
     *         P7_detach: detach pkcs7，签名值与证书从签名数据中解析
     *
     *         custom_made: 不做验证，直接返回0
     */

    private int verifySignature(int algorithm, byte[] cert, byte[] src, byte[] sign,
                                String signStructType, String extend) {
        // Bare and P1 verify sign with the given key. Both P7 forms parse sign, take the signature
        // value and embedded certificate, and verify src with that certificate's key. custom_made
        // returns 0 without verifying, and anything else returns -301.
        int rs = 0;
        GetLog.ShowLog( TAG, "algorithm="+algorithm, "E");
        GetLog.ShowLog( TAG, "cert="+new String(cert), "E");
        GetLog.ShowLog( TAG, "src="+new String(src), "E");
        GetLog.ShowLog( TAG, "signStructType="+signStructType, "E");
        GetLog.ShowLog( TAG, "sign="+new String(Base64.encode(sign, 2)), "E");

        if(signStructType.equals("bare_signbare_sign")) {
            AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
            rs = asy.verifySignature(Base64.decode(cert, 2), src, sign);

            GetLog.ShowLog( TAG, "错误码="+rs,   "E");
            return ResultUtil.CoreComponentResultCheck(rs);
        } else if(signStructType.equals("P7_attached")) {

            // ParsePKCS7's list holds the signature value at index 0, the certificate at index 1
            // and, for attached data, the content at index 2, which is only logged; verification
            // uses the caller's src.
            ArrayList<byte[]> testList = this.mCore.ParsePKCS7(sign);

            if(testList.get(0)!=null) {
                GetLog.ShowLog( TAG, "sig:"+Base64.encodeToString(testList.get(0), 2),   "D");
            }

            if(testList.get(1)!=null) {
                GetLog.ShowLog( TAG, "cert:"+ new String(Base64.encode(testList.get(1), 2)),   "D");
                GetLog.ShowLog( TAG, "key:"+ new String(analysisCert(Base64.encode(testList.get(1), 2)).getPubkey().getBytes()),   "D");
            }

            if(testList.size() == 3) {
                GetLog.ShowLog( TAG, "src:"+ new String(Base64.encode(testList.get(2), 2)),   "D");
            }
            AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
            // The embedded certificate is Base64-encoded for analysisCert, whose Base64 public key
            // is decoded again for the verifier.
            rs = asy.verifySignature(Base64.decode(analysisCert(Base64.encode(testList.get(1), 2)).getPubkey().getBytes(), 2), src, testList.get(0));
            GetLog.ShowLog( TAG, "**********************错误码=**********************",   "E");
            GetLog.ShowLog( TAG, "错误码="+rs,   "E");
            return ResultUtil.CoreComponentResultCheck(rs);
        } else if(signStructType.equals("P7_detach")) {

            ArrayList<byte[]> testList = this.mCore.ParsePKCS7(sign);
            if(testList.get(0)!=null) {
                GetLog.ShowLog( TAG, "sig:"+Base64.encodeToString(testList.get(0), 2),   "D");
            }

            if(testList.get(1)!=null) {
                GetLog.ShowLog( TAG, "cert:"+ new String( testList.get(1)),   "D");
            }

            AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
            rs = asy.verifySignature(Base64.decode(analysisCert(Base64.encode(testList.get(1), 2)).getPubkey().getBytes(), 2), src, testList.get(0));
            GetLog.ShowLog( TAG, "错误码="+rs,   "E");
            return ResultUtil.CoreComponentResultCheck(rs);
        } else if(signStructType.equals("custom_made")) {
            // custom_made is accepted without any check.
            return 0;
        } else if(signStructType.equals("P1")) {
            AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
            rs = asy.verifySignature(Base64.decode(cert, 2), src, sign);

            GetLog.ShowLog( TAG, "错误码="+rs,   "E");
            return ResultUtil.CoreComponentResultCheck(rs);
        }

        return -301;
    }
    
    /**
     * 签名私钥保护区无Hash签名--SoftSDK
     *
     * @param algorithm   算法
     * @param input       待签名原始数据
     * @param pin         签名私钥保护区口令
     * @param containerId 签名私钥保护区容器ID
     * @return 得到的无Hash签名数据
     */

    private byte[] SignDataWithNoHash(int algorithm, byte[] input, String pin,
                                      String containerId) {
        //验证PIN码
        int checkPinRs = this.checkPinSecurity(pin, containerId).getResultCode();

        // PIN check as in signature; a null algorithm object returns null. Otherwise input is
        // signed as given, without hashing, and returned after the same Base64 round trip.
        byte[] data = null;

        if (checkPinRs != 0) {
            mResult = -13;
            GetLog.ShowLog(this.TAG, "验pin错误", "D");
        } else {
            //获取识别设备sim卡号
            String deviceId = getDeviceId();
            if (deviceId == null) {
                GetLog.ShowLog(this.TAG, "获取sim卡信息失败", "D");
                return null;
            } else {
                if (checkPinRs == -13) {
                    pinErrorCount++;

                    //检查PIN错误次数
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    checkPinErrorCount(this.checkAppId, ciperDeviceId, deviceId);

                    String curTime = getCurTime();
                    logSql.insertRecord("8", curTime, this.checkAppId,ciperDeviceId, deviceId);
                    logSql.closeDB();
                    return null;
                } else {    //无Hash签名
                    AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);

                    if (asy == null) {
                        return null;
                    }

                    byte[] sigV = asy.SignDataWithNoHash(input, pin,containerId);
                    if (sigV == null) {
                        return null;
                    } else {
                        String sigValues = Base64.encodeToString(sigV, 2);
                        GetLog.ShowLog(this.TAG, "签名值" + sigValues, "D");

                        return Base64.decode(sigValues, 2);
                    }
                }
            }
        }
        return data;
    }

    /**
     * Verifies a signature over unhashed data with the algorithm object and maps the result.
     */
    private int VerifySigDataWithNoHash(int algorithm, byte[] signature, byte[] pubkey, byte[] src){
        GetLog.ShowLog(TAG, "algorithm=" + algorithm, "E");
        GetLog.ShowLog(TAG, "src=" + new String(signature), "E");
        GetLog.ShowLog(TAG, "src=" + new String(pubkey), "E");
        GetLog.ShowLog(TAG, "src=" + new String(src), "E");
        AsymmAlgorithm asyAlg = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
        int iResult = asyAlg.VerifySigDataWithNoHash(signature, pubkey, src);
        GetLog.ShowLog(TAG, "错误码=" + iResult, "E");
        return ResultUtil.CoreComponentResultCheck(iResult);
    }

    private byte[] getCertSecurity(String mAppID, int mCertType,String containerId){
        // Needs a recoverable cipher device id; without one it returns null and leaves mResult
        // untouched. Type 0 reads the signature tag and 1 the encryption tag; an empty stored
        // value sets -18, other types set -3.
        byte[] cert = null;
        String mCipherDeviceId = getCiperDeviceId(mContext);
        if(mCipherDeviceId != null){
            String encryptCertTag = getEncryptCertTag(mAppID,mCipherDeviceId,containerId);
            String sigCertTag = getSigCertTag(mAppID,mCipherDeviceId,containerId);

            GetLog.ShowLog(TAG,"encryptCertTag:"+encryptCertTag,"D");
            GetLog.ShowLog(TAG,"sigCertTag:"+sigCertTag,"D");
            /**获取证书*/
            if (mCertType == 0) {
                String cert_sig = AgentSettingsUtil.getmCert(mContext, sigCertTag);
                GetLog.ShowLog(TAG, "sig cert:" + cert_sig, "D");
                /**如果为空*/
                if (!cert_sig.equals("")) {
                    cert = cert_sig.getBytes();
                } else {
                    mResult = -18;
                }

            } else if (mCertType == 1) {
                String cert_enc = AgentSettingsUtil.getmCert(mContext, encryptCertTag);
                GetLog.ShowLog(TAG, "encrypt cert:" + cert_enc, "D");
                /**如果为空*/
                if (!cert_enc.equals("")) {
                    cert = cert_enc.getBytes();
                } else {
                    mResult = -18;
                }
            } else {
                mResult = -3;
            }
        }
        return cert;
    }

    private CertInfo analysisCertSecurity(byte[] x509cert){
        // Base64-decodes the text first, so x509cert must be Base64 of the certificate. Each
        // GetCertItem index from 1 to 21 feeds the CertInfo setter beside it; a null item leaves
        // that field unset, and a CertInfo is returned either way.
        CertInfo mCertInfo = new CertInfo();
        byte[] x509certBytes = Base64.decode(x509cert, Base64Type);
        byte[] version = mCore.GetCertItem(x509certBytes, 1);
        if (version != null) {
            mCertInfo.setVersion(new String(version));
            GetLog.ShowLog(TAG, "analysisCert--version:" + new String(version), "D");
        }
        byte[] serial = mCore.GetCertItem(x509certBytes, 2);
        if (serial != null) {
            mCertInfo.setCertSN(new String(serial));
            GetLog.ShowLog(TAG, "analysisCert--serial:" + new String(serial), "D");
        }
        byte[] subject = mCore.GetCertItem(x509certBytes, 3);
        if (subject != null) {
            mCertInfo.setSubjectDN(new String(subject));
            GetLog.ShowLog(TAG, "analysisCert--subject:" + new String(subject), "D");
        }
        byte[] issuer = mCore.GetCertItem(x509certBytes, 4);
        if (issuer != null) {
            mCertInfo.setIssuerDN(new String(issuer));
            GetLog.ShowLog(TAG, "analysisCert--issuer:" + new String(issuer), "D");
        }
        byte[] after_time = mCore.GetCertItem(x509certBytes, 5);
        if (after_time != null) {
            mCertInfo.setNotAfter(new String(after_time));
            GetLog.ShowLog(TAG, "analysisCert--after_time:" +  mCertInfo.getNotAfter(), "D");
        }
        byte[] before_time = mCore.GetCertItem(x509certBytes, 6);
        if (before_time != null) {
            GetLog.ShowLog(TAG, "analysisCert--before_time:" + new String(before_time), "D");
            mCertInfo.setNotBefore(new String(before_time));
        }
        // The public key is stored Base64-encoded, and callers decode it again before use.
        byte[] pubkey = mCore.GetCertItem(x509certBytes, 7);
        if (pubkey != null) {
            GetLog.ShowLog(TAG,"analysisCert--pubkey:"+Base64.encodeToString(pubkey, Base64Type),"D");
            mCertInfo.setPubkey(Base64.encodeToString(pubkey,Base64Type));
        }
        byte[] custom_phone = mCore.GetCertItem(x509certBytes, 8);
        if (custom_phone != null) {
            GetLog.ShowLog(TAG, "analysisCert--custom_phone:" + new String(custom_phone), "D");
            mCertInfo.setPhone(new String(custom_phone));
        }
        byte[] cert_usercn = mCore.GetCertItem(x509certBytes, 9);
        if (cert_usercn != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_usercn:" + new String(cert_usercn), "D");
            mCertInfo.setUsercn(new String(cert_usercn));
        }
        byte[] cert_sign_alg = mCore.GetCertItem(x509certBytes, 10);
        if (cert_sign_alg != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_sign_alg:" + new String(cert_sign_alg), "D");
            mCertInfo.setSign_alg(new String(cert_sign_alg));
        }
        byte[] cert_issuerou = mCore.GetCertItem(x509certBytes, 11);
        if (cert_issuerou != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerou:" + new String(cert_issuerou), "D");
            mCertInfo.setIssuerou(new String(cert_issuerou));
        }
        byte[] cert_issuero = mCore.GetCertItem(x509certBytes, 12);
        if (cert_issuero != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuero:" + new String(cert_issuero), "D");
            mCertInfo.setIssuero(new String(cert_issuero));
        }
        byte[] cert_issuerl = mCore.GetCertItem(x509certBytes, 13);
        if (cert_issuerl != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerl:" + new String(cert_issuerl), "D");
            mCertInfo.setIssuerl(new String(cert_issuerl));
        }
        byte[] cert_issuers = mCore.GetCertItem(x509certBytes, 14);
        if (cert_issuers != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuers:" + new String(cert_issuers), "D");
            mCertInfo.setIssuers(new String(cert_issuers));
        }
        byte[] cert_issuerc = mCore.GetCertItem(x509certBytes, 15);
        if (cert_issuerc != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerc:" + new String(cert_issuerc), "D");
            mCertInfo.setIssuerc(new String(cert_issuerc));
        }
        GetLog.ShowLog(TAG, "********使用者OU**Constant.SSIM_GET_CERT_USEROU***16*****", "D");
        byte[] cert_userou = mCore.GetCertItem(x509certBytes, 16);
        if (cert_userou != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userou:" + new String(cert_userou), "D");
            mCertInfo.setUserou(new String(cert_userou));
        }
        byte[] cert_usero = mCore.GetCertItem(x509certBytes, 17);
        if (cert_usero != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_usero:" + new String(cert_usero), "D");
            mCertInfo.setUsero(new String(cert_usero));
        }
        byte[] cert_userl = mCore.GetCertItem(x509certBytes, 18);
        if (cert_userl != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userl:" + new String(cert_userl), "D");
            mCertInfo.setUserl(new String(cert_userl));
        }
        byte[] cert_users = mCore.GetCertItem(x509certBytes, 19);
        if (cert_users != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_users:" + new String(cert_users), "D");
            mCertInfo.setUsers(new String(cert_users));
        }
        byte[] cert_userc = mCore.GetCertItem(x509certBytes, 20);
        if (cert_userc != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userc:" + new String(cert_userc), "D");
            mCertInfo.setUserc(new String(cert_userc));
        }
        GetLog.ShowLog(TAG, "********使用者**Constant.SSIM_GET_CERT_USER**21**********", "D");
        byte[] cert_user = mCore.GetCertItem(x509certBytes, 21);
        if (cert_user != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_user:" + new String(cert_user), "D");
            mCertInfo.setUser(new String(cert_user));
        }
        return mCertInfo;
    }
    /**
     * Changes the PIN in the native container, then reads PIN info; when its first entry is 0, the
     * third entry becomes the remaining tries.
     */
    private ResultVo modPin(String oldPIN, String newPIN, String containerId) {
        ResultVo mSDKResult = new ResultVo();
        int result = mCore.ModifyUserPin(oldPIN,newPIN,containerId);
        mSDKResult.setResultCode(ResultUtil.CoreComponentResultCheck(result));
        int[] mResult = mCore.GetPINInfo(containerId);
        if (mResult != null) {
            if (mResult[0] == 0) {
                mSDKResult.setResidueTime(mResult[2]);
            }
        }
        return mSDKResult;
    }

    /**
     * Copies the third PIN-info entry as remaining tries whenever the array exists, then maps the
     * check code.
     */
    private ResultVo checkPinSecurity(String pin, String containerID){
        ResultVo resultVo = new ResultVo();
        int result = mCore.CheckPin(pin,containerID);
        int[] mResult = mCore.GetPINInfo(containerID);
        if (mResult != null) {
            resultVo.setResidueTime(mResult[2]);
        }
        resultVo.setResultCode(ResultUtil.CoreComponentResultCheck(result));
        return resultVo;
    }

    /**
     * Any non-zero native response collapses to -37.
     */
    private int UnLockpin(String containerID) {
        int iResult;
        int response = mCore.UnLockPin(containerID);
        GetLog.ShowLog(TAG, "jni;解锁pin返回结果：" + response, "D");
        if (response == 0) {
            iResult = 0;
        } else {
            iResult = -37;
        }
        return iResult;
    }

    /**
     * Resets mResult to 0 and needs a cipher device id (-38 otherwise). With a containerId it
     * reads and then clears the signature-certificate tag, returning -18 if it was empty; an empty
     * containerId deletes all certificates. Success writes risk event "10" and returns the cipher
     * device id with code 0.
     */
    private ResultVo sendUpdateCertStatusReq(String mAppID, String mContainerId) {
        mResult = 0;
        ResultVo mSDKResult = new ResultVo();
        String CipherDeviceId = getCiperDeviceId(mContext);
        if (CipherDeviceId == null) {
            mSDKResult.setResultCode(-38);
            return mSDKResult;
        } else {
            if (!"".equals(mContainerId)) {
                String sigCertTag = getSigCertTag(mAppID, CipherDeviceId, mContainerId);
                String sigCert = AgentSettingsUtil.getmCert(mContext, sigCertTag);
                AgentSettingsUtil.clearId(mContext, sigCertTag);
                GetLog.ShowLog(TAG, "sigCertTag:" + sigCertTag, "I");
                AgentSettingsUtil.clearId(mContext, sigCertTag);
                if ("".equals(sigCert)) {
                    mSDKResult.setResultCode(-18);
                    return mSDKResult;
                } else {
                    GetLog.ShowLog(TAG, "sigCert:" + sigCert, "I");
                    // The certificate serial number is parsed here only for the log.
                    CertInfo certInfo = analysisCert(sigCert.getBytes());
                    String certSN = certInfo.getCertSN();
                    GetLog.ShowLog(TAG, "certSN:" + certSN, "I");
                }
            }else {
                GetLog.ShowLog(TAG, "删除证书开始:", "D");
                AgentSettingsUtil.deleteAllCerts(mContext);
                GetLog.ShowLog(TAG, "删除证书结束:", "D");
            }
            mSDKResult.setCipherDeviceId(CipherDeviceId);
            /**向数据库记录数据**/
            String time = getCurTime();
            String deviceId = getDeviceId();
            logSql.insertRecord("10", time, checkAppId, CipherDeviceId, deviceId);
            logSql.closeDB();
            mSDKResult.setResultCode(mResult);
            GetLog.ShowLog(TAG, "sendUpdateCertStatusReq iResult = " + mResult, "V");
        }
        return mSDKResult;
    }

    /**
     * The server-certificate verification code is mapped to an SDK code.
     */
    private int verifyServerSigSecurity(byte[] data,byte[] sig){
        int iResult;
        iResult = mCore.VerifyByServerCert(data, sig);
        GetLog.ShowLog(TAG, "jni;服务器签名验证返回结果：" + iResult, "D");
        return ResultUtil.CoreComponentResultCheck(iResult);
    }

    /**
     * Decrypts with the device key under checkAppId and decodes the bytes with the platform
     * charset; null when the library returns nothing.
     */
    private String decryptAgentParam(byte[] encData){
        String decData = null;
        byte[] result = mCore.DecryptByDevKey(encData, encData.length, checkAppId);
        GetLog.ShowLog(TAG, "jni;软密码设备解密返回结果：" + (result != null ? new String(result) : null), "D");
        if (result != null) {
            decData = new String(result);
        }
        return decData;
    }

    /**
     * Generates a key pair in the container with the hashed PIN. An empty containerId is replaced
     * by SIDUnique.getSIDUnique(mAppID.length()) and reported back in the ResultVo. For algorithm
     * 103 the public key gets the 27-byte prefix from sm2PubKeyDerEncode; the key is returned
     * Base64 NO_WRAP, or null with mResult -2.
     */
    public ResultVo generateKeyPairSecurity(String mAppID, int mAlg, String mPIN,String mCipherDeviceId, String containerId) {
        ResultVo mSDKResult = new ResultVo();
        if (mCore == null) {
            //此处强制刷新丢失的mCore
            mCore = CryptographicFactory.getCryLib();
        }
        // 创建容器，如果在容器id不为空时就使用原来的containerId
        if (containerId.isEmpty() || "".endsWith(containerId)) {
            containerId = SIDUnique.getSIDUnique(mAppID.length());
        }
        mSDKResult.setContainerId(containerId);

        //获取pin的hash
        byte[] pinHashByte = getHash(301, mPIN.getBytes());
        String pinHash = Base64.encodeToString(pinHashByte, 2);

        // 调用C++接口生产业务密钥对
        byte[] publickey = mCore.GenKeyPair(mAlg, pinHash, containerId);
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + (publickey != null ? new String(publickey) : null), "E");

        byte[] publicKeyAfterSM2PubKeyDerEncode=publickey;
        if(mAlg == 103){
            publicKeyAfterSM2PubKeyDerEncode = sm2PubKeyDerEncode(publickey);
            String publicKeyStrBase64=new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode,2));
            GetLog.ShowLog(TAG, "once,base64,pubKey="+publicKeyStrBase64, "E");
        }

        // 生成密钥对出错
        if (publicKeyAfterSM2PubKeyDerEncode == null) {
            mSDKResult = null;
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :"+ mResult, "E");
            return null;
        } else {
            GetLog.ShowLog(TAG, "jni非门限执行结束", "E");
            String publicKeyBase64 = new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode,Base64Type));
            mSDKResult.setPublicKey(publicKeyBase64);
            GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64="
                    + publicKeyBase64 + "; length="
                    + publicKeyBase64.length(), "D");
            return mSDKResult;
        }
    }

    /**
     * keyFlag 1 generates a new key pair and CSR, 2 builds a CSR from the existing pair with an
     * empty fourth argument; any other value leaves the result null, which returns null with -2.
     * The CSR goes out Base64-encoded through setCsr.
     */
    public ResultVo genCSR(String mAppID, int mAlg, String mPIN,String subject, String containerId,int keyFlag) {
        ResultVo mSDKResult = new ResultVo();
        if (mCore == null) {
            //此处强制刷新丢失的mCore
            mCore = CryptographicFactory.getCryLib();
        }
        // 创建容器，如果在容器id不为空时就使用原来的containerId
        if (containerId.isEmpty() || "".endsWith(containerId)) {
            containerId = SIDUnique.getSIDUnique(mAppID.length());
        }
        mSDKResult.setContainerId(containerId);

        //将pin做hash
        byte[] pinHashByte = getHash(301, mPIN.getBytes());
        String pinHash = Base64.encodeToString(pinHashByte, 2);

        // 调用C++接口生产业务密钥对 genCsrByExistKeyPair
        byte[] publickey = null;
        if(1==keyFlag) {
        	GetLog.ShowLog(TAG, "入参:"+mAlg+"-"+"***"+"-"+subject+"-"+containerId, "E");
            publickey = mCore.GenCSR(mAlg, pinHash, subject, containerId);
            GetLog.ShowLog(TAG, "回参:"+publickey, "E");
            GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果1：" + Base64.encodeToString(publickey,2), "E");
        }else if(2==keyFlag) {
        	publickey = mCore.GenCSRByExistKeyPair(mAlg, pinHash, subject, "", containerId);
            GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果2：" + Base64.encodeToString(publickey,2), "E");
        }
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + (publickey != null ? new String(publickey) : null), "E");

        byte[] publicKeyAfterSM2PubKeyDerEncode=publickey;

        // 生成密钥对出错
        if (publicKeyAfterSM2PubKeyDerEncode == null) {
            mSDKResult = null;
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :"+ mResult, "E");
            return null;
        } else {
            GetLog.ShowLog(TAG, "jni非门限执行结束", "E");
            String publicKeyBase64 = new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode,Base64Type));
            mSDKResult.setCsr(publicKeyBase64);
            GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64="
                    + publicKeyBase64 + "; length="
                    + publicKeyBase64.length(), "D");
            return mSDKResult;
        }
    }

    /**
     * Generates a key pair like generateKeyPairSecurity but lets pubKeyType choose the encoding of
     * an algorithm-103 public key; other algorithms return the library's key as is.
     */
    public ResultVo generateKeyPair_nonSecurity(String mAppID, int mAlg, String mPIN, String pubKeyType, String mCipherDeviceId, String containerId) {
        ResultVo mSDKResult = new ResultVo();
        if (mCore == null) {
            //此处强制刷新丢失的mCore
            mCore = CryptographicFactory.getCryLib();
        }
        // 创建容器，如果在容器id不为空时就使用原来的containerId
        if (containerId.isEmpty() || "".endsWith(containerId)) {
            containerId = SIDUnique.getSIDUnique(mAppID.length());
        }
        mSDKResult.setContainerId(containerId);

        //将pin做hash
        byte[] pinHashByte = getHash(301, mPIN.getBytes());
        String pinHash = Base64.encodeToString(pinHashByte, 2);

        // 调用C++接口生产业务密钥对
        byte[] publickey = mCore.GenKeyPair(mAlg, pinHash, containerId);
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + (publickey != null ? new String(publickey) : null), "E");
        GetLog.ShowLog(TAG, "算法标识" + mAlg, "E");

        byte[] publicKeyAfterSM2PubKeyDerEncode = null;
        // "cert_pub_xy".endsWith(pubKeyType) tests whether pubKeyType is a suffix of the literal,
        // so "xy", "_xy" and "" also select the raw form; "04xy" selects the second branch and
        // "bits" the third. An unmatched type leaves the key null.
        if (mAlg == 103) {
            // 按公钥格式类型对SM2公钥编码
            if ("cert_pub_xy".endsWith(pubKeyType)) {
                publicKeyAfterSM2PubKeyDerEncode = publickey;
            } else if ("cert_pub_04xy".endsWith(pubKeyType)) {
                publicKeyAfterSM2PubKeyDerEncode = SecuritySm2.sm2PubKeyDerEncodefor_04xy(publickey);
            } else if ("cert_pub_bits".endsWith(pubKeyType)) {
                publicKeyAfterSM2PubKeyDerEncode = SecuritySm2.sm2PubKeyDerEncodefor_BitString(publickey);
            }

            GetLog.ShowLog(TAG, "before,base64,pubKey=" + publicKeyAfterSM2PubKeyDerEncode, "E");
            String publicKeyStrBase64 = new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode, 2));
            GetLog.ShowLog(TAG, "once,base64,pubKey=" + publicKeyStrBase64, "E");
        } else {
            publicKeyAfterSM2PubKeyDerEncode = publickey;
        }

        // 生成密钥对出错
        if (publicKeyAfterSM2PubKeyDerEncode == null) {
            mSDKResult = null;
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :" + mResult, "E");
            return null;
        } else {
            GetLog.ShowLog(TAG, "jni非门限执行结束", "E");
            String publicKeyBase64 = new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode, Base64Type));
            mSDKResult.setPublicKey(publicKeyBase64);
            GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64="
                    + publicKeyBase64 + "; length="
                    + publicKeyBase64.length(), "D");
            return mSDKResult;
        }
    }

    /**
     * Digest through the AlgorithmFactory object for digestID, created with mContext.
     */
    public byte[] getHashSecurity(int digestID, byte[] src){
        /**计算哈希值*/
        DigestAlgorithm da = AlgorithmFactory.getDigestAlgorithm(digestID, mContext);
        byte[] result = da.getHash(src);
        return result;
    }
}
