/*
 * Exposes PIN-protected certificate and crypto operations as callback-driven calls: applying,
 * downloading, renewing, reissuing and importing certificates, generating CSRs, signing,
 * asymmetric decryption, opening enveloped data and changing the PIN. Each public method first
 * writes an operation code, a user identifier and a business code into static fields of Variables.
 * It then gets a cert or security service through a factory keyed by the stored context and passes
 * that service an anonymous ResultForShieldInterface. The callback copies selected NetResultVo
 * fields into a caller-facing result object and hands it to a listener. Each operation has an
 * overload that takes the listener as an argument and one that casts the context to the listener
 * type instead.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.base.BaseShieldSDK;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCompanyCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ImportCertInfoVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ModifyPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 *<pre>
 *带PIN码的证书与安全操作接口，结果通过回调返回。
 *未传入回调的方法要求context实现对应的回调接口。
 *</pre>
 */
public class ShieldSDKWithPin extends BaseShieldSDK{
	/**
	 * Holds the most recently built instance. getInstance overwrites it on every call, so it
	 * always refers to the object made for the last context passed in.
	 */
	private static ShieldSDKWithPin shieldSDKWithPin;
	/**
	 * Set once in the constructor. Every method uses it to look up services. The overloads without
	 * a listener argument also cast it to the listener interface.
	 */
	private Context context;
	/**
	 * Transforms PINs through encrypt before signing, decryption and envelope parsing. The signing
	 * and envelope methods create it lazily and then reuse it. asyDecrypt replaces it with a new
	 * one on every call.
	 */
	private SecurePreOperate securePreOperate;
	/**
	 * Private, so instances come only from getInstance. The context goes to BaseShieldSDK and is
	 * also kept locally for the factory lookups and listener casts.
	 */
	private ShieldSDKWithPin(Context context){
		super(context);
		this.context=context;
	};
	/**
	 * 唯一实例化方法，对context赋值
	 * @param cx   上下文
	 * @return
	 */
	public static ShieldSDKWithPin getInstance(Context cx){
		// Builds a new instance on each call rather than returning the existing one. Two calls
		// therefore yield distinct objects, each with its own securePreOperate, and the static
		// field keeps only the second.
		shieldSDKWithPin=new ShieldSDKWithPin(cx);
		return shieldSDKWithPin;
	}

	/**
	 * 手机申请证书同步返回
	 * @param user  用户信息
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 * @param pin 密码
	 */
	public void applyCert(User user, String businessUserID, String businessCode, String pin){
		// Variables fields are static, so these three writes are visible to every instance. The
		// values in place are always those of the latest operation started on any instance. The
		// operation code set here is shared by all the application methods.
		Variables.processName = "00";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		// The factory is fetched with the stored context on every call rather than cached in a
		// field.
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// The cast runs before any request is made. If the context does not implement
		// ApplyCertSynResultVo, a ClassCastException is thrown and nothing is sent.
		ApplyCertSynResultVo applyCertSynResultVo=(ApplyCertSynResultVo)context;
		// The literal "1001" is the only argument that distinguishes this request from
		// applyCertAsyn, which passes "1002" with the same user, identifiers and PIN. The PIN is
		// passed as given, not through securePreOperate.
		serviceFactory.getCertService().applyCert(user,businessUserID,businessCode, "1001", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// Only the code and description survive. Example: a NetResultVo carrying code "0"
				// plus certificate fields reaches applyCertSynCallBack as a ResultVo holding just
				// "0" and the service's description. No fixed success text is substituted here,
				// unlike in the signing callbacks.
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				applyCertSynResultVo.applyCertSynCallBack(rVo);

			}
		});
	}
	/**
	 * 手机申请证书同步返回
	 * @param user  用户信息
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 * @param pin 密码
	 */
	public void applyCert(User user, String businessUserID, String businessCode, String pin, ApplyCertSynResultVo applyCertSynResultVo){
		// Same steps as the overload above, but the listener comes from the argument, so the
		// context need not implement ApplyCertSynResultVo. A null listener is not checked and
		// would throw only when the callback runs.
		Variables.processName = "00";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// The anonymous callback captures the listener parameter, so it must not be reassigned
		// inside this method for the capture to compile.
		serviceFactory.getCertService().applyCert(user,businessUserID,businessCode, "1001", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				applyCertSynResultVo.applyCertSynCallBack(rVo);

			}
		});
	}
	/**
	 * 手机申请证书异步返回
	 * @param user  用户信息
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 * @param pin 密码
	 */
	public void applyCertAsyn(User user,String businessUserID,String businessCode,String pin){
		//asynchronism
		Variables.processName = "00";
		// With the same processName and Variables values as applyCert, this call differs from it
		// only by the "1002" literal given to the service.
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// Uses the same listener type and callback method as applyCert, so both kinds of
		// application result arrive through applyCertSynCallBack with identical ResultVo contents.
		final ApplyCertSynResultVo applyCertSynResultVo =(ApplyCertSynResultVo)context;
		serviceFactory.getCertService().applyCert(user,businessUserID,businessCode,"1002",pin,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				applyCertSynResultVo.applyCertSynCallBack(rVo);

			}
		});
	}
	/**
	 * 手机申请证书异步返回
	 * @param user  用户信息
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 * @param pin 密码
	 */
	public void applyCertAsyn(User user,String businessUserID,String businessCode,String pin, ApplyCertSynResultVo applyCertSynResultVo){
		//asynchronism
		Variables.processName = "00";
		// Explicit-listener form of applyCertAsyn. Apart from where the listener comes from, it
		// matches the overload above step for step.
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().applyCert(user,businessUserID,businessCode,"1002",pin,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				applyCertSynResultVo.applyCertSynCallBack(rVo);

			}
		});
	}
	/**
	 * 下载证书
	 * @param businessUserID  业务用户标识
	 * @param businessCode  业务编码
	 * @param pin 密码
	 */
	public void downLoadCer(String businessUserID, String businessCode, String pin){
		// Download has its own operation code. The PIN is forwarded unchanged to DownLoadCert.
		Variables.processName = "16";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		// This cast happens before the factory lookup, so a context lacking DownLoadCerResultVo
		// fails before any service is obtained.
		final DownLoadCerResultVo downLoadCerResultVo=(DownLoadCerResultVo)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().DownLoadCert(businessUserID,businessCode,pin,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// A new ResultVo is built for every callback, so the listener never holds the
				// service's NetResultVo itself.
				ResultVo resultVo = new ResultVo();
				resultVo.setResultCode(result.getResultCode());
				resultVo.setResultDesc(result.getResultDesc());
				downLoadCerResultVo.downLoadCerCallBack(resultVo);
			}
		});
	}
	/**
	 * 下载证书
	 * @param businessUserID  业务用户标识
	 * @param businessCode  业务编码
	 * @param pin 密码
	 */
	public void downLoadCer(String businessUserID, String businessCode, String pin, DownLoadCerResultVo downLoadCerResultVo){
		// Explicit-listener variant. The Variables writes and the request are identical to the
		// context-cast version.
		Variables.processName = "16";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().DownLoadCert(businessUserID,businessCode,pin,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo resultVo = new ResultVo();
				resultVo.setResultCode(result.getResultCode());
				resultVo.setResultDesc(result.getResultDesc());
				downLoadCerResultVo.downLoadCerCallBack(resultVo);
			}
		});
	}
	/**
	 * 授权方式申请证书
	 * @param serialNo 序列号
	 * @param businessCode 业务编码
	 * @param pin 证书密码
	 */
	public void applyCertByAuth(String serialNo,String businessCode,String pin){
		// In authorization mode, the serial number, not a business user ID, is written into
		// Variables.businessUserID. The business user ID is read back from the result in the
		// callback.
		Variables.processName = "00";
		Variables.businessUserID=serialNo;
		Variables.BusinessCode= businessCode;
		// The listener interface is ApplyCertByAuthVo, but its method is named
		// applyCertSynCallBack like the plain application listener.
		final ApplyCertByAuthVo applyCertByAuthVo= (ApplyCertByAuthVo)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().applyCertByAuth(serialNo, businessCode, pin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				// Unlike the plain application callbacks, this one also forwards the business user
				// ID and both certificates. getEncCert feeds setEnCert, and getSignCert feeds
				// setSignCert.
				ResultByAuthVo resultByAuthVo = new ResultByAuthVo();
				resultByAuthVo.setResultCode(result.getResultCode());
				resultByAuthVo.setResultDesc(result.getResultDesc());
				resultByAuthVo.setBusinessUserID(result.getBusinessUserID());
				resultByAuthVo.setEnCert(result.getEncCert());
				resultByAuthVo.setSignCert(result.getSignCert());
				applyCertByAuthVo.applyCertSynCallBack(resultByAuthVo);

			}
		});
	}
	/**
	 * 授权方式申请证书
	 * @param serialNo 序列号
	 * @param businessCode 业务编码
	 * @param pin 证书密码
	 */
	public void applyCertByAuth(String serialNo,String businessCode,String pin, ApplyCertByAuthVo applyCertByAuthVo){
		// Explicit-listener form of applyCertByAuth. Serial number, business code and PIN go to
		// the service as received.
		Variables.processName = "00";
		Variables.businessUserID=serialNo;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// The CertService call takes no mode literal, unlike applyCert and applyCertByPhone.
		serviceFactory.getCertService().applyCertByAuth(serialNo, businessCode, pin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				ResultByAuthVo resultByAuthVo = new ResultByAuthVo();
				resultByAuthVo.setResultCode(result.getResultCode());
				resultByAuthVo.setResultDesc(result.getResultDesc());
				resultByAuthVo.setBusinessUserID(result.getBusinessUserID());
				resultByAuthVo.setEnCert(result.getEncCert());
				resultByAuthVo.setSignCert(result.getSignCert());
				applyCertByAuthVo.applyCertSynCallBack(resultByAuthVo);

			}
		});

	}
	/**
	 * 手机申请证书
	 */
	public void applyCertByPhone(String businessUserID, String businessCode, String pin){
		// Phone application reports through the same ApplyCertByAuthVo listener as
		// applyCertByAuth.
		Variables.processName = "00";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		final ApplyCertByAuthVo applyCertByAuthVo = (ApplyCertByAuthVo)context;
		// Passes "1001", the same literal as applyCert. No method here passes "1002" for phone
		// application.
		serviceFactory.getCertService().applyCertByPhone(businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// Only code and description are set. The ResultByAuthVo's businessUserID, enCert
				// and signCert stay as its constructor left them, even though the listener type is
				// the one that carries certificates for applyCertByAuth.
				ResultByAuthVo resultByAuthVo = new ResultByAuthVo();
				resultByAuthVo.setResultCode(result.getResultCode());
				resultByAuthVo.setResultDesc(result.getResultDesc());
				applyCertByAuthVo.applyCertSynCallBack(resultByAuthVo);

			}
		});

	}
	/**
	 * 手机申请证书
	 */
	public void applyCertByPhone(String businessUserID, String businessCode, String pin, ApplyCertByAuthVo applyCertByAuthVo){
		// Explicit-listener variant of applyCertByPhone, with the same arguments and the same
		// partial result.
		Variables.processName = "00";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().applyCertByPhone(businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultByAuthVo resultByAuthVo = new ResultByAuthVo();
				resultByAuthVo.setResultCode(result.getResultCode());
				resultByAuthVo.setResultDesc(result.getResultDesc());
				applyCertByAuthVo.applyCertSynCallBack(resultByAuthVo);

			}
		});

	}
	/**
	 * 对原文进行签名
	 * @param signContent  待签名的原文内容
	 * @param pin   证书密码
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 */
	public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, String pin){
		// Signing over original content has its own operation code. businessType and businessNo
		// are passed straight to the service and are not stored in Variables.
		Variables.processName = "07";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		// Lazy creation: the first signing or envelope call on this instance builds the
		// SecurePreOperate, and later ones reuse it unless asyDecrypt has replaced it.
		if(securePreOperate == null)
			securePreOperate = new SecurePreOperate(context);
		// SecurityServiceImpl.getInstance is used directly here, whereas asyDecrypt,
		// disEnvelopedData and modifyPin reach the security service through ServiceFactory.
		SecurityService securityService= SecurityServiceImpl.getInstance(context);
		final SignatureResultVo signatureResultVo=(SignatureResultVo)context;
		// The service receives securePreOperate.encrypt(pin), not the raw PIN. encrypt runs
		// synchronously on the calling thread before the request starts.
		securityService.signature(signContent,businessUserID,businessCode,businessType, businessNo, securePreOperate.encrypt(pin), "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// Code "0" counts as success, and the description is replaced with a fixed
				// message. Any other code keeps the service's text. A null code also keeps it,
				// because "0".equals(null) is false rather than throwing.
				if("0".equals(result.getResultCode())){
					result.setResultDesc("签名成功");
				}
				SignResultVo resultVo = new SignResultVo();
				resultVo.setResultDesc(result.getResultDesc());
				resultVo.setResultCode(result.getResultCode());
				resultVo.setSignData(result.getSignData());
				resultVo.setSignCert(result.getSignCert());
				// The request serial number becomes businessNo and the signature serial number
				// becomes signNo. Keep the two pairings straight when editing either class.
				resultVo.setBusinessNo(result.getSerialNumberForRequest());
				resultVo.setSignNo(result.getSerialNumberForSignature());
				signatureResultVo.signatureCallBack(resultVo);
			}
		});
	}
	/**
	 * 对原文进行签名
	 * @param signContent  待签名的原文内容
	 * @param pin   证书密码
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 */
	public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, String pin, SignatureResultVo signatureResultVo){
		// Explicit-listener form of signature. The lazy securePreOperate and the PIN encryption
		// behave the same as in the overload above.
		Variables.processName = "07";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		if(securePreOperate == null)
			securePreOperate = new SecurePreOperate(context);
		SecurityService securityService= SecurityServiceImpl.getInstance(context);
		securityService.signature(signContent,businessUserID,businessCode,businessType, businessNo, securePreOperate.encrypt(pin), "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				if("0".equals(result.getResultCode())){
					result.setResultDesc("签名成功");
				}
				SignResultVo resultVo = new SignResultVo();
				resultVo.setResultDesc(result.getResultDesc());
				resultVo.setResultCode(result.getResultCode());
				resultVo.setSignData(result.getSignData());
				resultVo.setSignCert(result.getSignCert());
				resultVo.setBusinessNo(result.getSerialNumberForRequest());
				resultVo.setSignNo(result.getSerialNumberForSignature());
				// The listener receives the SignResultVo for both success and failure, so signData
				// and signCert may be empty when the code is not "0".
				signatureResultVo.signatureCallBack(resultVo);
			}
		});
	}

	/**
	 * 对原文hash值进行签名
	 * @param signContentHash 签名的原文hash
	 * @param algorithm hash算法
	 * @param pin 证书密码
	 * @param businessUserID  业务用户标识
	 * @param businessCode  业务编码
	 */
	public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, String pin){
		// Hash signing uses a distinct operation code. It sends the hash and an int algorithm
		// instead of content, and has no trailing string argument, but otherwise mirrors
		// signature.
		Variables.processName = "08";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		if(securePreOperate == null)
			securePreOperate = new SecurePreOperate(context);
		SecurityService securityService= SecurityServiceImpl.getInstance(context);
		final SignatureByHashResultVo signatureByHashResultVo=(SignatureByHashResultVo)context;
		// The algorithm value is passed through unchecked, so the service alone decides which
		// values it accepts.
		securityService.signatureByHash(signContentHash,algorithm,businessUserID,businessCode,businessType, businessNo, securePreOperate.encrypt(pin), new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// Same success rule as signature: only code "0" swaps in the fixed description.
				if("0".equals(result.getResultCode())){
					result.setResultDesc("签名成功");
				}
				SignResultVo resultVo = new SignResultVo();
				resultVo.setResultDesc(result.getResultDesc());
				resultVo.setResultCode(result.getResultCode());
				resultVo.setSignData(result.getSignData());
				resultVo.setSignCert(result.getSignCert());
				resultVo.setBusinessNo(result.getSerialNumberForRequest());
				resultVo.setSignNo(result.getSerialNumberForSignature());
				// Results go to signatureByHashCallBack on a separate listener interface, though
				// both signing paths build the same SignResultVo fields.
				signatureByHashResultVo.signatureByHashCallBack(resultVo);
			}
		});
	}
	/**
	 * 对原文hash值进行签名
	 * @param signContentHash 签名的原文hash
	 * @param algorithm hash算法
	 * @param pin 证书密码
	 * @param businessUserID  业务用户标识
	 * @param businessCode  业务编码
	 */
	public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, String pin, SignatureByHashResultVo signatureByHashResultVo){
		// Explicit-listener form of signatureByHash, otherwise the same as above.
		Variables.processName = "08";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		if(securePreOperate == null)
			securePreOperate = new SecurePreOperate(context);
		SecurityService securityService= SecurityServiceImpl.getInstance(context);
		securityService.signatureByHash(signContentHash,algorithm,businessUserID,businessCode,businessType, businessNo, securePreOperate.encrypt(pin), new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				if("0".equals(result.getResultCode())){
					result.setResultDesc("签名成功");
				}
				SignResultVo resultVo = new SignResultVo();
				resultVo.setResultDesc(result.getResultDesc());
				resultVo.setResultCode(result.getResultCode());
				resultVo.setSignData(result.getSignData());
				resultVo.setSignCert(result.getSignCert());
				resultVo.setBusinessNo(result.getSerialNumberForRequest());
				resultVo.setSignNo(result.getSerialNumberForSignature());
				signatureByHashResultVo.signatureByHashCallBack(resultVo);
			}
		});
	}
	/**
	 * 非对称解密
	 * @param businessUserID
	 * @param businessCode
	 * @param algorithm
	 * @param encryptData
	 * @param pin 证书密码
	 */
	public void asyDecrypt(String businessUserID, String businessCode, int algorithm, byte[] encryptData, String pin){

		// Only processName is written. Variables.businessUserID and BusinessCode keep the values
		// of whatever operation ran before, and the identifiers travel only as call arguments.
		Variables.processName = "15";
		final AsyEncAndDecResultVo asyEncAndDecResultVo=(AsyEncAndDecResultVo)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// Unlike the lazy creation elsewhere, every decryption builds a new SecurePreOperate and
		// stores it in the field. Later signing or envelope calls then reuse this one.
		securePreOperate = new SecurePreOperate(context);
		String s = securePreOperate.encrypt(pin);
		// The encrypted PIN from the previous line is what the service receives, together with the
		// algorithm and the raw ciphertext bytes.
		serviceFactory.getSecurityService().asyDecrypt(businessUserID, businessCode, algorithm, encryptData, s, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// Code "0" swaps in a fixed success description. Failures keep the service's
				// wording.
				if ("0".equals(result.getResultCode())){
					result.setResultDesc("非对称解密成功");
				}
				AsyResultVo asyResultVo = new AsyResultVo();
				asyResultVo.setResultCode(result.getResultCode());
				asyResultVo.setResultDesc(result.getResultDesc());
				// decData is copied whatever the code, so on failure it holds whatever the
				// NetResultVo carried.
				asyResultVo.setDecData(result.getDecData());
				asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);

			}
		});
	}
	/**
	 * 非对称解密
	 * @param businessUserID
	 * @param businessCode
	 * @param algorithm
	 * @param encryptData
	 * @param pin 证书密码
	 */
	public void asyDecrypt(String businessUserID, String businessCode, int algorithm, byte[] encryptData, String pin, AsyEncAndDecResultVo asyEncAndDecResultVo){

		// Explicit-listener version of asyDecrypt. It likewise updates only processName and
		// recreates securePreOperate.
		Variables.processName = "15";
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		securePreOperate = new SecurePreOperate(context);
		String s = securePreOperate.encrypt(pin);
		serviceFactory.getSecurityService().asyDecrypt(businessUserID, businessCode, algorithm, encryptData, s, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				if ("0".equals(result.getResultCode())){
					result.setResultDesc("非对称解密成功");
				}
				AsyResultVo asyResultVo = new AsyResultVo();
				asyResultVo.setResultCode(result.getResultCode());
				asyResultVo.setResultDesc(result.getResultDesc());
				asyResultVo.setDecData(result.getDecData());
				asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);

			}
		});
	}
	/**
	 * 请求更新用户证书
	 * @param businessUserID 业务用户标识
	 * @param businessCode 业务编码
	 * @param month 月数
	 * @param pin 当前证书的保护密码
	 */
	public void updateCert(String businessUserID, String businessCode, int month, String startDate, String pin, UpdateCertResultVo updateCertResultVo){
		// Renewal forwards month, startDate and the PIN unchanged. Nothing here validates month,
		// so zero or negative values reach the service as given.
		Variables.processName = "01";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// The PIN goes to updateCert in plain form, as in the other CertService calls, not through
		// securePreOperate.
		serviceFactory.getCertService().updateCert(businessUserID, businessCode, month, startDate, pin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				// The listener receives only code and description. No success text is substituted.
				updateCertResultVo.updateCertCallBack(rVo);

			}
		});
	}
	/**
	 * 请求更新用户证书
	 * @param businessUserID 业务用户标识
	 * @param businessCode 业务编码
	 * @param month 月数
	 * @param pin 当前证书的保护密码
	 */
	public void updateCert(String businessUserID, String businessCode, int month, String startDate, String pin){
		// Context-cast overload of updateCert. Unlike most pairs here, it follows its
		// explicit-listener sibling.
		Variables.processName = "01";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		// Throws ClassCastException before any request if the context is not an
		// UpdateCertResultVo.
		final UpdateCertResultVo updateCertResultVo = (UpdateCertResultVo)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().updateCert(businessUserID, businessCode, month, startDate, pin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				updateCertResultVo.updateCertCallBack(rVo);

			}
		});
	}
	/**
	 * 更新证书用户信息
	 * @param user 用户信息
	 * @param businessUserID 业务用户标识
	 * @param businessCode 业务编码
	 * @param startDate 开始日期
	 * @param endDate 结束日期
	 * @param pin 当前证书保护密码
	 */
	public void updateCertUserInfo(User user,String businessUserID,String businessCode,String startDate,String endDate,String pin){
		// Updating user info has its own operation code, distinct from renewal. The user object,
		// date range and PIN go to the service as received.
		Variables.processName = "03";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		// Despite its name, resultVo here is the listener, not a result. Its method
		// UpdateCertUserInfoCallBack starts with a capital letter.
		final UpdateCertUserInfoResultVo resultVo=(UpdateCertUserInfoResultVo)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().updateCertUserInfo(user, businessUserID, businessCode, startDate, endDate, pin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				resultVo.UpdateCertUserInfoCallBack(rVo);

			}
		});
	}

	/**
	 * 更新证书用户信息
	 * @param user
	 * @param businessUserID
	 * @param businessCode
	 * @param startDate
	 * @param endDate
	 * @param pin
	 */
	public void updateCertUserInfo(User user,String businessUserID,String businessCode,String startDate,String endDate,String pin,UpdateCertUserInfoResultVo resultVo){
		// Explicit-listener form. The parameter named resultVo is again the listener.
		Variables.processName = "03";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().updateCertUserInfo(user, businessUserID, businessCode, startDate, endDate, pin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				resultVo.UpdateCertUserInfoCallBack(rVo);

			}
		});
	}
	/**
	 * 手机重新申请证书
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 * @param pin  证书密码
	 */
	public void reApplyCert(String businessUserID, String businessCode, String pin){
		// Reissue uses its own operation code and passes "1001", matching the literal of the
		// synchronous applyCert.
		Variables.processName = "02";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// The CertService is held in a local before the call. Behaviour matches the inline
		// getCertService() calls elsewhere.
		CertService certService=serviceFactory.getCertService();
		// Cast to ReApplyCertResultVo happens before the request, so an unsuitable context stops
		// the reissue before it starts.
		final ReApplyCertResultVo reApplyCertResultVo=(ReApplyCertResultVo)context;
		certService.reApplyCert(businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo resultVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(resultVo);
			}
		});
	}
	/**
	 * 手机重新申请证书
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 * @param pin  证书密码
	 */
	public void reApplyCert(String businessUserID, String businessCode, String pin, ReApplyCertResultVo reApplyCertResultVo){
		// Explicit-listener form of reApplyCert, with the same "1001" literal.
		Variables.processName = "02";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		CertService certService=serviceFactory.getCertService();
		certService.reApplyCert(businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo resultVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(resultVo);
			}
		});
	}
	/**
	 * 手机重新申请证书（异步）
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 * @param pin  证书密码
	 */
	public void reApplyCertAsyn(String businessUserID,String businessCode, String pin){
		// Differs from reApplyCert only by passing "1002". The listener and result shape are the
		// same.
		Variables.processName = "02";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		CertService certService=serviceFactory.getCertService();
		final ReApplyCertResultVo reApplyCertResultVo=(ReApplyCertResultVo)context;
		certService.reApplyCert(businessUserID, businessCode,"1002", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo resultVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(resultVo);
			}
		});
	}
	/**
	 * 手机重新申请证书（异步）
	 * @param businessUserID 业务用户标识
	 * @param businessCode  业务编码
	 * @param pin  证书密码
	 */
	public void reApplyCertAsyn(String businessUserID,String businessCode, String pin, ReApplyCertResultVo reApplyCertResultVo){
		// Explicit-listener form of reApplyCertAsyn.
		Variables.processName = "02";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		CertService certService=serviceFactory.getCertService();
		certService.reApplyCert(businessUserID, businessCode,"1002", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo resultVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(resultVo);
			}
		});
	}
	/**
	 * 生成证书签名请求(CSR)
	 * @param user    用户信息
	 * @param businessCode   业务编码
	 * @param pin    证书保护密码
	 * @param algorithm   算法
	 * @param businessUserID   业务用户标识
	 */
	public void generateCSR(User user,String businessCode,String pin, int algorithm, String businessUserID){
		// Personal and company CSR generation share this operation code, so Variables alone cannot
		// tell them apart.
		Variables.processName = "05";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		final GenerateCSRResultVo generateCSRResultVo =(GenerateCSRResultVo)context;
		ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance(context);
		// The fixed "chuanPin" string is an extra argument that only generateCSR sends.
		// generateCompanyCSR's service call has no counterpart.
		serviceFactory.getCertService().generateCSR(user, businessCode, pin,"chuanPin", algorithm, businessUserID, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				CSRResultVo csrResultVo= new CSRResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				// The CSR text is taken from getPubkey. CSRResultVo.csr therefore holds whatever
				// the service placed in the pubkey field, alongside the equipment ID.
				String CSR = result.getPubkey();
				String equipmentId=result.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(CSR);
				csrResultVo.setEquipmentId(equipmentId);
				generateCSRResultVo.generateCSRCallback(csrResultVo);
			}
		});
	}

	/**
	 * 生成证书签名请求(CSR)
	 * @param user    用户信息
	 * @param businessCode   业务编码
	 * @param pin    证书保护密码
	 * @param algorithm   算法
	 * @param businessUserID   业务用户标识
	 */
	public void generateCSR(User user,String businessCode,String pin, int algorithm, String businessUserID, GenerateCSRResultVo generateCSRResultVo ){
		// Explicit-listener form of generateCSR, passing the same "chuanPin" literal.
		Variables.processName = "05";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().generateCSR(user, businessCode, pin,"chuanPin", algorithm, businessUserID, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				CSRResultVo csrResultVo= new CSRResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				String CSR = result.getPubkey();
				String equipmentId=result.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(CSR);
				csrResultVo.setEquipmentId(equipmentId);
				generateCSRResultVo.generateCSRCallback(csrResultVo);
			}
		});
	}
	/**
	 * 生成机构证书签名请求(CSR)
	 * @param cust   企业信息
	 * @param businessCode   业务编码
	 * @param pin    证书保护密码
	 * @param algorithm   算法
	 * @param businessUserID    业务用户标识
	 */
	public void generateCompanyCSR(Enterprise cust, String businessCode, String pin, int algorithm, String businessUserID, GenerateCompanyCSRResultVo generateCompanyCSRResultVo){
		// Company CSR takes an Enterprise instead of a User and reports to
		// GenerateCompanyCSRResultVo, yet builds the same CSRResultVo as generateCSR.
		Variables.processName = "05";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().generateCompanyCSR(cust, businessCode, pin, algorithm , businessUserID, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				CSRResultVo csrResultVo= new CSRResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				// As for personal CSRs, the CSR is read from the pubkey field of the result.
				String CSR = result.getPubkey();
				String equipmentId=result.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(CSR);
				csrResultVo.setEquipmentId(equipmentId);
				generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
			}
		});
	}
	/**
	 * 生成机构证书签名请求(CSR)
	 * @param cust   企业信息
	 * @param businessCode   业务编码
	 * @param pin    证书保护密码
	 * @param algorithm   算法
	 * @param businessUserID    业务用户标识
	 */
	public void generateCompanyCSR(Enterprise cust, String businessCode, String pin, int algorithm, String businessUserID ){
		// Context-cast version. The context must implement GenerateCompanyCSRResultVo, not
		// GenerateCSRResultVo.
		Variables.processName = "05";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;

		final GenerateCompanyCSRResultVo generateCompanyCSRResultVo =(GenerateCompanyCSRResultVo)context;
		ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().generateCompanyCSR(cust, businessCode, pin, algorithm , businessUserID, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo result) {
				CSRResultVo csrResultVo= new CSRResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				String CSR = result.getPubkey();
				String equipmentId=result.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(CSR);
				csrResultVo.setEquipmentId(equipmentId);
				generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
			}
		});
	}
	/**
	 * 导入证书
	 * @param businessCode 业务编码
	 * @param algorithm  证书的算法类型
	 * @param businessUserID 业务用户标识
	 */
	public void importCertInfo(String businessCode,int algorithm,String businessUserID,String pin, String signatureCert,String encryptCert, String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin,ImportCertInfoVo importCertInfoVo){
		// Import variant that includes the certificate algorithm. Certificates, encrypted private
		// key, symmetric algorithm, key type and encryption-certificate PIN are forwarded in
		// parameter order without checks.
		Variables.processName = "06";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// The PIN and encCertPin are passed unchanged. Only the four security-service operations
		// run a PIN through securePreOperate.
		serviceFactory.getCertService().importCertInfo(businessCode, algorithm, businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				importCertInfoVo.importCertInfoCallback(rVo);
			}
		});
	}

	/**
	 * 导入证书
	 * @param businessCode 业务编码
	 * @param algorithm  证书的算法类型
	 * @param businessUserID 业务用户标识
	 */
	public void importCertInfo(String businessCode,int algorithm,String businessUserID,String pin, String signatureCert,String encryptCert, String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin){
		// Context-cast variant of the algorithm-bearing import.
		Variables.processName = "06";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		final ImportCertInfoVo importCertInfoVo =(ImportCertInfoVo)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().importCertInfo(businessCode, algorithm, businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				importCertInfoVo.importCertInfoCallback(rVo);
			}
		});
	}

	/**
	 * 导入证书
	 * @param businessCode 业务编码
	 * @param businessUserID 业务用户标识
	 */
	public void importCertInfo(String businessCode,String businessUserID, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin, String certType, String OperateMode, String equipmentId, String extend1, ImportCertInfoVo importCertInfoVo){
		// Longer import variant with no algorithm argument, adding certType, OperateMode,
		// equipmentId and extend1. It calls a different importCertInfo overload on CertService.
		Variables.processName = "06";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// Argument order matches this method's parameters exactly. Reordering either list would
		// silently swap same-typed strings such as the certificates.
		serviceFactory.getCertService().importCertInfo(businessCode, businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin, certType, OperateMode, equipmentId, extend1, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				importCertInfoVo.importCertInfoCallback(rVo);
			}
		});
	}
	/**
	 * 导入证书
	 * @param businessCode 业务编码
	 * @param businessUserID 业务用户标识
	 */
	public void importCertInfo(String businessCode,String businessUserID, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin, String certType, String OperateMode, String equipmentId, String extend1){
		// Context-cast form of the longer import. It reports to the same importCertInfoCallback as
		// every other import overload.
		Variables.processName = "06";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		final ImportCertInfoVo importCertInfoVo =(ImportCertInfoVo)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getCertService().importCertInfo(businessCode, businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin, certType, OperateMode, equipmentId, extend1, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc= result.getResultDesc();
				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);
				importCertInfoVo.importCertInfoCallback(rVo);
			}
		});
	}

	/**
	 * 解数字信封
	 * @param businessUserID 用户标识
	 * @param businessCode 业务编码
	 * @param envelopedData 数字信封数据
	 * @param pin 证书密码
	 */
	public void disEnvelopedData(final String businessUserID, String businessCode, String envelopedData, String pin){
		// Envelope parsing has its own operation code. The final modifier on businessUserID has no
		// effect on the callback, which never reads it.
		Variables.processName = "20";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		// The context must implement ParseEnvelopedData. The cast happens before the PIN is
		// encrypted.
		final ParseEnvelopedData parseEnvelopedData =(ParseEnvelopedData)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		// Shares the lazily created securePreOperate with the signing methods.
		if(securePreOperate == null)
			securePreOperate = new SecurePreOperate(context);
		String s = securePreOperate.encrypt(pin);
		// The envelope goes to ParseP7EnvelopedData as a String, together with the encrypted PIN.
		serviceFactory.getSecurityService().ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, s, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// Code "0" replaces the description with a short fixed success message. Other
				// codes keep the service's text.
				if("0".equals(result.getResultCode())){
					result.setResultDesc("成功");
				}
				EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
				// decData is copied before the code and description, and regardless of them.
				envelopedDataVo.setDecData(result.getDecData());
				envelopedDataVo.setResultCode(result.getResultCode());
				envelopedDataVo.setResultDesc(result.getResultDesc());
				parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
			}
		});

	}
	/**
	 * 解数字信封
	 * @param businessUserID 用户标识
	 * @param businessCode 业务编码
	 * @param envelopedData 数字信封数据
	 * @param pin 证书密码
	 */
	public void disEnvelopedData(String businessUserID, String businessCode, String envelopedData, String pin, ParseEnvelopedData parseEnvelopedData){
		// Explicit-listener form of disEnvelopedData, with the same lazy SecurePreOperate use.
		Variables.processName = "20";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		if(securePreOperate == null)
			securePreOperate = new SecurePreOperate(context);
		String s = securePreOperate.encrypt(pin);
		serviceFactory.getSecurityService().ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, s, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				if("0".equals(result.getResultCode())){
					result.setResultDesc("成功");
				}
				EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
				envelopedDataVo.setDecData(result.getDecData());
				envelopedDataVo.setResultCode(result.getResultCode());
				envelopedDataVo.setResultDesc(result.getResultDesc());
				parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
			}
		});
	}
	/**
	 * 修改证书密码
	 * @param businessUserID  业务用户标识
	 * @param businessCode  业务编码
	 * @param equipmentId 设备标识
	 * @param oldPin  旧证书密码
	 * @param newPin  新证书密码
	 * @param extend1  扩展字段
     */
	public void modifyPin(String businessUserID, String businessCode, String equipmentId, String oldPin, String newPin, String extend1){
		// Changing the PIN uses its own operation code. Old and new PINs go to the security
		// service unchanged, together with equipmentId and extend1.
		Variables.processName = "22";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		final ModifyPinResultVo modifyPinResultVo=(ModifyPinResultVo)context;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getSecurityService().modifyPin(businessUserID, businessCode, equipmentId, oldPin, newPin, extend1, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// On code "0", the description becomes a fixed confirmation. Otherwise the
				// service's reason is kept.
				if("0".equals(result.getResultCode())){
					result.setResultDesc("证书密码修改成功");
				}
				ResultVo resultVo = new ResultVo();
				resultVo.setResultCode(result.getResultCode());
				resultVo.setResultDesc(result.getResultDesc());
				modifyPinResultVo.modifyPinCallBack(resultVo);
			}
		});
	}
	/**
	 * 修改证书密码
	 * @param businessUserID  业务用户标识
	 * @param businessCode  业务编码
	 * @param equipmentId 设备标识
	 * @param oldPin  旧证书密码
	 * @param newPin  新证书密码
	 * @param extend1  扩展字段
     */
	public void modifyPin(String businessUserID, String businessCode, String equipmentId, String oldPin, String newPin, String extend1, ModifyPinResultVo modifyPinResultVo){
		// Explicit-listener form of modifyPin. Like the other overload, it does not run either PIN
		// through securePreOperate.
		Variables.processName = "22";
		Variables.businessUserID=businessUserID;
		Variables.BusinessCode= businessCode;
		ServiceFactory serviceFactory= ServiceFactoryImpl.getInstance(context);
		serviceFactory.getSecurityService().modifyPin(businessUserID, businessCode, equipmentId, oldPin, newPin, extend1, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				if("0".equals(result.getResultCode())){
					result.setResultDesc("证书密码修改成功");
				}
				ResultVo resultVo = new ResultVo();
				resultVo.setResultCode(result.getResultCode());
				resultVo.setResultDesc(result.getResultDesc());
				modifyPinResultVo.modifyPinCallBack(resultVo);
			}
		});
	}
}
