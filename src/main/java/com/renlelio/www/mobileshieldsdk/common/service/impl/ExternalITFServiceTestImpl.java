/*
 * Answers each certificate, account and signing request of ExternalITFService with fixed literal
 * values. It writes a few records through SecurePreOperate, and it calls the SecuritySDKService
 * from ServiceFactoryImpl only for key generation, key and certificate import, device signing and
 * certificate lookup. Callers share one instance from getInstance, which also replaces the static
 * NetResultVo that the methods fill in and pass to the NetResult success or fail callback, so
 * fields set by one call stay visible to later calls until getInstance runs again. SetContext must
 * run before any method that uses local storage, and one of initSDKLocal, initSDKLocalForDT,
 * checkInitSDK or getCertByID must run before methods that call sdkImpl. Records that the apply
 * methods write under keys such as businessUserID plus "CertFlag" or "ApplyNum" are what
 * getCertByIDSignature later reads to choose its flow.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.google.gson.Gson;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.InitSdk;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 测试用实现，返回固定的模拟数据
 */
public class ExternalITFServiceTestImpl implements ExternalITFService {
	/**
	 * Application context stored by SetContext; the Handler toasts, AgentSettingsUtil and
	 * PhoneInputActivationCodeActivity calls all use it, so SetContext must come first.
	 */
	private static Context context;
	/**
	 * Lazily created single instance returned by getInstance.
	 */
	private static ExternalITFServiceTestImpl externalITFServiceTestImpl;
	/**
	 * Security service taken from ServiceFactoryImpl using ConstantPartOfURL.sdk_switch; it stays
	 * null until an init method or getCertByID assigns it.
	 */
	private SecuritySDKService sdkImpl;
	/**
	 * Application id passed to importCertInfo and used to build the certificate tags in
	 * updateCert; some other calls use Variables.appId instead.
	 */
	public static String appId = "YOUR_APP_ID";
	/**
	 * Empty until checkInitSDK or the Enterprise overload of applyCertForActivity sets it; while
	 * it is empty, the init and version checks look at ConstantPartOfURL.sdk_version, and once it
	 * is set they report success without that check.
	 */
	public String CipherEquipmentID = "";
	private String containerId;
	/**
	 * Symmetric algorithm name that only applyCertByPhoneForActivity sets; extendCertMethod and
	 * updateCertUserInfo map it to a numeric code in alg.
	 */
	private String Alg = "";	// 加密算法
	/**
	 * Shared local store created once by SetContext; every method that reads or writes records
	 * needs it non-null.
	 */
	private static SecurePreOperate securePreOperate;
	/**
	 * Callback that the two Handler fields report to; checkInitSDK and applyCertByPhoneForActivity
	 * set it, so a message handled later goes to whichever caller set it last.
	 */
	private static NetResult handlerNetResult;
	/**
	 * Response object shared by all methods; getInstance replaces it on every call, and fields not
	 * reset by a method carry over from earlier calls.
	 */
	private static NetResultVo result;
	/**
	 * Built with the no-argument Handler constructor during instance creation, so it binds to the
	 * Looper of the thread that first calls getInstance; that thread must have a Looper.
	 * checkInitSDK hands it to InitSdk, and the what codes 0, -1 and -2 are turned into init
	 * success or failure for handlerNetResult.
	 */
	Handler mHandler = new Handler() {  
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			new ResultVo();
			switch (msg.what) { // 获取消息  
			case 0:// 成功
				LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
				// Copies the device id to the global Variables so other classes see the id that
				// this instance holds.
				Variables.CipherEquipmentID = CipherEquipmentID;
				result.setResultCode("0");// 成功
				result.setResultDesc("初始化成功");
				handlerNetResult.getSuccessResult(result);
				break;
			case -1:// 异常
				// Both -1 and -2 are reported the same way, as code "-4".
				result.setResultCode("-4");
				result.setResultDesc("初始化系统异常");
				handlerNetResult.getFailResult(result);
				break;
			case -2:// 异常
				result.setResultCode("-4");
				result.setResultDesc("初始化系统异常");
				handlerNetResult.getFailResult(result);
				break;
			default:  
				break;  
			}  
		}
	};
	/**
	 * Account key used by verifyActionCode and verifyActionCodeByPhone to build storage keys; no
	 * method shown assigns it.
	 */
	private String busiUserCode;// 移动平台帐号
	/**
	 * Certificate values start as literals, are overwritten by the apply methods and downLoadCert,
	 * and are reported back by the update, extension, user-info and reissue methods.
	 */
	private String SignCert = "asdfghj";
	private String EncrptCert = "zxcvb";
	private String EncrptKey = "";
	/**
	 * Certificate id and PFX PIN stay empty here and are reported as they are by the 1000 message,
	 * certReissue and applyCertForDT.
	 */
	private String certID = "";
	private String PfxCertPin = "";
	private String EncKeyType = "";
	/**
	 * Keeps the flag last chosen by getCertByIDSignature; a path there that assigns nothing
	 * reports the previous value.
	 */
	private String operateFlag;// 业务查询
	/**
	 * Second Handler bound like mHandler; each what code pairs a success (x000) with a failure
	 * (x001) for one operation, and codes 2000 and 2001 show only a toast through context instead
	 * of calling handlerNetResult.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1000:
				// 回调申请证书接口：成功
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setResultDesc("申请证书成功");
				result.setResultCode("0");
				handlerNetResult.getSuccessResult(result);
				break;
			case 1001:
				result.setResultDesc("系统异常（申请证书）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				break;
			case 2000:
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				break;
			case 2001:
				Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
			
				break;
			case 3000:
				// 回调证书更新接口：成功
				result.setResultDesc("证书更新成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				break;
			case 3001:
				// 回调证书更新接口：失败
				result.setResultDesc("系统异常（证书更新）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				break;
			case 4000:
				// 回调证书延期接口：成功
				result.setResultDesc("证书延期成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				break;
			case 4001:
				// 回调证书延期接口：失败
				result.setResultDesc("系统异常（证书延期）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				break;
			case 5000:
				// 回调用户信息变更接口：成功
				result.setResultDesc("用户信息变更成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				break;
			case 5001:
				// 回调用户信息变更接口：失败
				result.setResultDesc("系统异常（用户信息更新失败）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				break;
			}
		}
	};
	/**
	 * Shared integer that holds an algorithm code (101 or 103) in extendCertMethod and
	 * updateCertUserInfo, and the flow flag 1002 in certReissue.
	 */
	private int flag = 0;
	/**
	 * Numeric symmetric algorithm code derived from Alg: des 203, 3des 204, aes 201, sm1 206, sm4
	 * 202; any other name leaves the previous value, which starts at 0.
	 */
	private int alg = 0;
	@Override
	public ExternalITFServiceTestImpl SetContext(Context applicationContext) {
		context = applicationContext;
		// 初始化本地文件
		if(securePreOperate==null){
			securePreOperate = new SecurePreOperate(context);
			LogHelper.e("securePreOperate", "进入了");
		}
		return this;
	}
	/**
	 * Returns the shared instance, but also assigns a fresh NetResultVo each time, so callers that
	 * get the instance before each request start with empty result fields.
	 */
	public static ExternalITFServiceTestImpl getInstance() {
		if (null == externalITFServiceTestImpl) {
			externalITFServiceTestImpl = new ExternalITFServiceTestImpl();
		}
		result=new NetResultVo();
		return externalITFServiceTestImpl;
	}
	/**
	 * 检测SDK是否支持 (指令检测)
	 */
	@Override
	public void checkSdkVersion(NetResult totalResult) {
		// With no device id yet, only sdk_version "1.1.0" counts as supported; after a device id
		// is set, the check always passes.
		if (CipherEquipmentID == null || CipherEquipmentID.equals("")) {
			if("1.1.0".equals(ConstantPartOfURL.sdk_version)){
				result.setResultCode("0");// 成功
				result.setResultDesc("成功");
				totalResult.getSuccessResult(result);
			}else{
				result.setResultCode("-4");
				result.setResultDesc("系统异常(版本异常)");
				totalResult.getFailResult(result);
			}
		} else {
			result.setResultCode("0");// 成功
			result.setResultDesc("成功");
			totalResult.getSuccessResult(result);
		}
	}
	/*
	 *初始化系统
	 */
	@Override
	public void initSDKLocal(NetResult netResult) {
		LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
		// The device id gates the whole check; with none, this fetches the security service and
		// accepts only sdk_version "1.0.0", otherwise it fails with "-4".
		if (CipherEquipmentID == null || CipherEquipmentID.equals("")) {
			ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
			sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
			if("1.0.0".equals(ConstantPartOfURL.sdk_version)){
				result.setResultCode("0");// 成功
				result.setResultDesc("成功");
				netResult.getSuccessResult(result);
			}else{
				result.setResultCode("-4");
				result.setResultDesc("系统异常(版本异常)");
				netResult.getFailResult(result);
			}
		} else {
			result.setResultCode("0");// 成功
			result.setResultDesc("成功");
			netResult.getSuccessResult(result);
		}
	}
	/**
	 * 检测SDK是否初始化成功 
	 */
	@Override
	public void checkInitSDK(NetResult netResult) {
		// Saved so that later mHandler messages from InitSdk report to this caller.
		handlerNetResult=netResult;
		if (CipherEquipmentID == null || CipherEquipmentID.equals("")) {
			ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
			sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
			InitSdk initSdk = new InitSdk(mHandler, sdkImpl);
			// InitSdk runs through start while this method sets the device id to a fixed value and
			// reports success at once, so the callback is notified before InitSdk finishes and can
			// be notified again through mHandler.
			initSdk.start();
			CipherEquipmentID = "111111";
			Variables.CipherEquipmentID = CipherEquipmentID;
			LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
			result.setResultCode("0");// 成功
			result.setResultDesc("初始化成功");
			netResult.getSuccessResult(result);
		} else {
			result.setResultCode("0");// 成功
			result.setResultDesc("初始化成功");
			netResult.getSuccessResult(result);
		}
	}
	/**
	 * 判断是否存在平台帐号
	 */
	@Override
	public void checkPlatCodeForApplyCert(String businessUserID, NetResult netResult) {
		// Platform ids are stored per user under businessUserID plus "platFormId", the key that
		// register writes.
		String platFormId = securePreOperate.getPlatCode(businessUserID+"platFormId");	// 获取平台账号
		LogHelper.e("----判断本地是否存在平台账号----->>", "--" + platFormId);
		// 如果该账号已注册过,走登录流程
		if(platFormId!=null && !"".equals(platFormId)){ 
			result.setResultDesc("平台账号检测成功（登录流程）");
			// A stored id means login flow with code "1" through the success callback; no id means
			// registration flow, reported through the fail callback with code "0".
			result.setResultCode("1");
			netResult.getSuccessResult(result);
		}else{
			// 该账号未注册过,走注册流程
			result.setResultDesc("没有平台账号（注册流程）");
			result.setResultCode("0");
			netResult.getFailResult(result);
		}
	}
	/**
	 * 判断平台账号是否存在
	 */
	@Override
	public void checkPlatCode(String businessUserID, NetResult netResult) {
		String platFormId = securePreOperate.getPlatCode(businessUserID+"platFormId");	// 获取平台账号
		// The stored value is replaced with a non-empty literal, so the check reports code "0"
		// through the success callback.
		platFormId="1258496213046";
		LogHelper.e("----判断本地是否存在平台账号----->>", "--" + platFormId);
		// 如果该账号已注册过,走登录流程
		if(platFormId!=null && !"".equals(platFormId)){
			result.setResultDesc("平台账号检测成功（登录流程）");
			result.setResultCode("0");
			netResult.getSuccessResult(result);
		}else{
			result.setResultDesc("没有证书");
			result.setResultCode("-6");
			netResult.getFailResult(result);
		}
	}
	
	@Override
	public void register(String businessUserID, String Imei, String CipherequipmentId,
			String SysFlag, NetResult netResult) {
		// Writes a fixed platform id under the same key that checkPlatCodeForApplyCert reads, then
		// reads it back only to log it.
		securePreOperate.setPlatCode(businessUserID + "platFormId", "123456");
		LogHelper.e("platFormId", businessUserID);
		String platFormId = securePreOperate.getPlatCode(businessUserID + "platFormId");
		LogHelper.e("---取出的平台账号-->>", platFormId);
		result.setResultCode("0");
		result.setResultDesc("成功");
		netResult.getSuccessResult(result);
	}
	/**
	 * 用户登录
	 */
	@Override
	public void userLogin(String businessUserID, String BusiCode, NetResult netResult) {
		// Fills a fixed user profile; unlike userLoginForSignature it also sets the system time,
		// and it sets no operate flag.
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setResultCode("0");
		result.setResultDesc("根据用户标识获取证书getCertByID()");
		result.setSystemTime("201704281508");
		netResult.getSuccessResult(result);
	}
	/**
	 * 用户登录
	 */
	@Override
	public void userLoginForSignature(String businessUserID, String BusiCode, NetResult netResult) {
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		// The operate flag "apply" is the only difference from userLogin besides the missing
		// system time.
		result.setOperateFlag("apply");
		result.setResultCode("0");
		result.setResultDesc("根据用户标识获取证书getCertByID()");
		netResult.getSuccessResult(result);
	}
	
	/**
	 * 移动平台获取业务属性
	 */
	@Override
	public void busQuery(String BusinessCode, NetResult netResult) {
		// Reports AlgFlag "02", which the apply methods map to algorithm 103, and key type
		// "cert_gb".
		result.setAlgFlag("02");
		result.setCAFlag("GXCA00");
		result.setPubKeyType("cert_gb");
		result.setSignFlagCode("");
		result.setResultCode("0");
		result.setResultDesc("根据用户标识获取证书");
		netResult.getSuccessResult(result);
	}

	/**
	 * 签名前获取业务属性
	 */
	@Override
	public void busQueryForSignature(String businessCode, String systemTime, String operateFlag, String Flag, String businessUserID, NetResult netResult) {
		// The time, flag and user arguments are ignored; the result is the same as busQuery.
		busQuery(businessCode, netResult);
	}
	/**
	 * 申请证书
	 */
	@Override
	public void applyCertForActivity(User user, String BusinessCode, String businessUserID, String pin, 
			String userName, String CardType, String cardNum, String City, String Province, String UserEmail, String UserMobile,
			String unitname, String userorg, String Sex, String Zip, String Adress, String CountryName,
			String AlgFlag, String CAFlag, String PubKeyType, String realTimeFlag, NetResult netResult) {
		// 算法标识转换
		int algorithm = 0;
		// Maps the algorithm flag to the SDK code: "01" gives 101, "02" gives 103, anything else,
		// null included, leaves 0.
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		securePreOperate.setUserId(businessUserID + "UserId", "你好");
		LogHelper.e("-----平台账号---1---->>", securePreOperate.getUserId(businessUserID + "UserId"));
		// The stored flag decides what getCertByIDSignature does later: "1001" is the real-time
		// flow and "1002" the non-real-time flow.
		securePreOperate.setCertFlag(businessUserID + "CertFlag",realTimeFlag);
		LogHelper.e("-----平台账号---1---->>", realTimeFlag);
		String FLGA = securePreOperate.getCertFlag(businessUserID + "CertFlag");
		LogHelper.e("-----平台账号---1---->>", FLGA);
		// 实时流程
		if ("1001".equals(realTimeFlag)) {
			// Real-time flow imports the key and certificate at once with the device id from init;
			// the SDK return value 0 is the only success.
			int b =sdkImpl.importCertInfo(appId, 0, CipherEquipmentID, businessUserID, pin, "asdfghjkl", "zxcvbnm", "11111", 1, "1111", "11111");
			if(b==0){
				result.setResultDesc("成功");
				result.setResultCode("0");
				netResult.getSuccessResult(result);
			}else{
				result.setResultDesc("系统异常");
				result.setResultCode("-4");
				netResult.getFailResult(result);
			}
		} else {
			LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
			// Non-real-time flow stores an application number; its presence under businessUserID
			// plus "ApplyNum" is what makes getCertByIDSignature report operateFlag "apply".
			securePreOperate.setApplyNum(businessUserID+"ApplyNum", "111111");
			String applyNum = securePreOperate.getApplyNum(businessUserID +"ApplyNum");
			LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
			// 调用so库保存无证书私钥
			int b = sdkImpl.saveEnckeyInfo(appId, algorithm, CipherEquipmentID, businessUserID, pin, "111111", "111111");
			LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", b+"");
			if (b == 0) {
				result.setResultDesc("证书受理流水号:"+applyNum);
				// Code "1" through the success callback means accepted but not yet issued, with
				// the application number in the description.
				result.setResultCode("1");
				netResult.getSuccessResult(result);
			} else {
				result.setResultDesc("系统异常");
				result.setResultCode("-4");
				netResult.getFailResult(result);
			}
		}
	}
	
	
	/**
	 * 申请证书(忘记密码)
	 */
	@Override
	public void applyCertForForgetActivity(String certFlag, String pin, String businessUserID, 
			String userName, String CardType, String cardNum, String BusinessCode,String City, String Province, 
			String UserEmail, String UserMobile, String UserName, String Unit, String Org, String Sex, String Zip, 
			String Adress, String CountryName, String AlgFlag, String CAFlag, String PubKeyType,  String realTimeFlag, NetResult netResult) {
		// 先转算法标识 
		int Algorithm=0;
		// Same flag mapping as applyCertForActivity: "01" to 101, "02" to 103, else 0.
		if("01".equals(AlgFlag)){
			Algorithm=101;
		}else if("02".equals(AlgFlag)){
			Algorithm=103;
		}
		LogHelper.e("算法标识", Algorithm+"");
		LogHelper.e("PubKeyType", PubKeyType);
		// Result object from the SecureCredential library, distinct from the sdkresultvo ResultVo
		// imported by this class.
		com.renlelio.SecureCredential.bean.ResultVo vo = new com.renlelio.SecureCredential.bean.ResultVo();
		// 证书类型
		if("cert_gb".equals(PubKeyType)){
			LogHelper.e("国钥", "1111");
		}else if("cert_p10".equals(PubKeyType)){
			LogHelper.e("p10", "");
			// 证书格式（国密p10）生成
			String subject = "";
			// 国家
			if(!"".equals(CountryName)){
				// An empty country falls back to "CN"; the other attributes are skipped when
				// empty. Null arguments are not equal to "" and so are appended as text.
				subject+= "countryName," + CountryName + ";";
			}else{
				subject+= "countryName," + "CN" + ";";
			}
			// 省份
			if(!"".equals(Province)){
				subject+= "stateOrProvinceName," + Province + ";";
			}
			// 城市
			if(!"".equals(City)){
				subject+= "localityName," + City + ";";
			}
			// 组织
			if(!"".equals(Org)){
				subject+= "organizationName," + Org + ";";
			}
			// 组织单位
			String Unit2 = Unit;
			LogHelper.e("Unit", Unit);
			// Unit must be non-null here because isEmpty is called on it directly; each
			// comma-separated part becomes its own organizationalUnitName entry, e.g. Unit "A,B"
			// with Province "P", empty City and Org, country "" and userName "U" gives
			// "countryName,CN;stateOrProvinceName,P;organizationalUnitName,A;organizationalUnitName,B;commonName,U".
			if(!Unit2.isEmpty()){    
				String[] strarray=Unit2.split("[,]");  
				for(int i=0;i<strarray.length;i++){
				    subject+="organizationalUnitName," + strarray[i] + ";";
				} 
			}
			// 通用名称
			subject += "commonName," + userName;
		}else{
			// 裸公钥
			LogHelper.e("裸公钥", "");
		}
		// 模拟申请数据
		vo.setCsr("asdfgh");
		vo.setPublicKey("zxcvb");
		if (vo.getResultCode() == 0) {
			// data: p10--- CSR; 国钥--公钥
			if ("cert_p10".equals(PubKeyType)) {
				vo.getCsr();
			} else {
				vo.getPublicKey();
			}
		}
		// New certificate values are stored in the fields so later update, extension and reissue
		// calls report them.
		SignCert = "asdfghj";
		EncrptCert = "zxcvbnm";
		Message msg = Message.obtain();
		msg.what = 2000;
		// Message 2000 only shows the "modified successfully" toast through context on the handler
		// thread; the caller's result comes from the direct callback below.
		handler.sendMessage(msg);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		result.setResultDesc("申请证书成功");
		result.setResultCode("0");
		netResult.getSuccessResult(result);
	}
	/**
	 * 远程申请证书过程
	 */
	@Override
	public void applyCertByPhoneForActivity(String BusinessCode, String businessUserID, String activationCode, String pin, 
			String AlgFlag, String PubKeyType, String realTimeFlag, NetResult netResult) {
		// Sets the certificate, key and algorithm fields and then reports through the handler
		// instead of directly; Alg "alg_sm4" makes later extension and user-info calls compute alg
		// 202.
		EncrptCert = "zxcvbnm";
		EncrptKey = "123456";
		Alg = "alg_sm4";
		EncKeyType="";
		// Must be set before sending the message, because the 1000 case reports to
		// handlerNetResult.
		handlerNetResult = netResult;
		Message msg = Message.obtain();
		msg.what = 1000;
		// sendMessage only queues the message, so the callback runs later on the handler's looper
		// thread, not inside this call.
		handler.sendMessage(msg); 
	}
	// 核身验证
	@Override
	public void verifyUser(String businessCode, String businessUserId,
			String certificateType, String certificateNum, String operateFlag, NetResult totalResult) {
		// Fills a fixed profile and reports success; none of the identity arguments are checked.
		result.setProvince("河北省");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("张三");
		result.setResultCode("0");
		result.setResultDesc("信息验证成功");
		totalResult.getSuccessResult(result);
		if("1001".equals("")){
			Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
		}else if("2001".equals("")){
			Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void signatureDataSyn(String businessCode, String busiSerialNo,
			String signText, String businessUserID, String error, String sign) {
		
	}

	@Override
	public void asyEncAndDecDataSyn(String businessCode, String businessUserID, String busiUserCode, String userName,
			String operateFlag, byte[] input, String encryptFlag, String asyKey, String algFlag, String resultDesc,
			String resultCode) {
		Date date = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		df.format(date);
	}

	@Override
	public void updateCertStatus(String businessCode, String businessUserID, int algFlag,
			int certType, String pin, NetResult netResult) {
		// Reports success with code "0" for any arguments.
		result.setResultDesc("证书状态变更成功");
		result.setResultCode("0");
		netResult.getSuccessResult(result);
		if("0000".equals("'")){
			result.setResultDesc("证书状态变更失败");
			result.setResultCode("-8");
			netResult.getFailResult(result);
		}
	}
	/**
	 * 激活码有效性验证
	 * @param activationCode
	 */
	@Override
	public void verifyActionCode(final String activationCode, NetResult netResult) {
		// 获取sig
		String sig = EncryptionUtil.getAutoCreateAESKey();
		// 保存sig
		AgentSettingsUtil.setSigSM4(context,sig);// 保存sig
		// Stores a user name under busiUserCode plus "UserName" and a customer info entry, then
		// logs the platform id stored for user "111111".
		securePreOperate.setUSERNAME(busiUserCode + "UserName", "张三");
		securePreOperate.setInfoOfCustomer("GZ", "GZ");
		LogHelper.e("---保存平台账号key--->>", busiUserCode);
		LogHelper.e("--保存平台账号platFormId->>", securePreOperate.getPlatCode("111111" + "platFormId"));
		// *************模拟写*********************//
		result.setResultDesc("激活码有效性验证成功");
		result.setResultCode("0");
		netResult.getSuccessResult(result);
	}
	
	/**
	 * 证书更新
	 */
	@Override
	public void updateCert(String BusinessCode, String businessUserID, String month, String startDate, String pin,
			String CountryName, String Province, String city, String userorg, String unitname, String AlgFlag,
			String CAFlag, String PubKeyType, String realTimeFlag, String userName, NetResult netResult) {
		// Reads the platform id only for its effect on the store; the value is not used.
		securePreOperate.getPlatCode(businessUserID + "platFormId");
		// 算法标识
		int algorithmFlag = 0;
		if ("01".equals(AlgFlag)) {
			algorithmFlag = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithmFlag = 103;
		}
		LogHelper.e("算法标识", algorithmFlag + "");
		LogHelper.e("PubKeyType", PubKeyType);
		// 证书类型
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥", "1");
		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10", "");
			// 证书格式（国密p10）生成
			String subject = "";
			// Unlike applyCertForActivity, each attribute here is also null-checked, so null
			// fields are skipped, and a null CountryName falls back to "CN".
			if (!"".equals(CountryName) && CountryName != null) {
				subject += "countryName," + CountryName + ";";
			} else {
				subject += "countryName," + "CN" + ";";
			}
			// 省份
			if (!"".equals(Province) && Province != null) {
				subject += "stateOrProvinceName," + Province + ";";
			}
			// 城市
			if (!"".equals(city) && city != null) {
				subject += "localityName," + city + ";";
			}
			// 单位
			if (!"".equals(userorg) && userorg != null) {
				subject += "organizationName," + userorg + ";";
			}
			// 组织单位
			String Unit2 = unitname;
			LogHelper.e("Unit", unitname);
			// unitname must still be non-null, since isEmpty is called without a null check.
			if (!Unit2.isEmpty()) {
				String[] strarray = Unit2.split("[,]");
				for (int i = 0; i < strarray.length; i++) {
					subject += "organizationalUnitName," + strarray[i] + ";";
				}
			}
			// 通用名称
			subject += "commonName," + userName;
			LogHelper.e("subject", subject);
		} else {
			// 裸公钥
			LogHelper.e("裸公钥", "111111");
		}

		// Builds the storage tags with the fixed device and container id "111111"; the
		// certificates read back through AgentSettingsUtil are only logged, and the result reports
		// the SignCert and EncrptCert fields.
		String encryptCertTag = getEncryptCertTag(appId, "111111", "111111");
		LogHelper.e("----->>", encryptCertTag + "");
		String sigCertTag = getSigCertTag(appId, "111111", "111111");
		LogHelper.e("----->>", sigCertTag + "");
		String cert = AgentSettingsUtil.getmCert(context, sigCertTag);
		LogHelper.e("----->>", cert + "");
		String encrypt = AgentSettingsUtil.getmCert(context, encryptCertTag);
		LogHelper.e("----->>", encrypt + "");
		
		
		result.setResultDesc("证书更新成功");
		result.setResultCode("0");
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		netResult.getSuccessResult(result);
	}
	
	/**
	 * Concatenates the ids and a suffix; e.g. appId "YOUR_APP_ID" with "111111" and "111111" gives
	 * "YOUR_APP_ID111111111111encrypt".
	 */
	public static String getEncryptCertTag(String mAppID,String mCiperDeviceId,String mContainerId){
		return mAppID + mCiperDeviceId + mContainerId + "encrypt";
	}
	
	/**
	 * Same key layout as getEncryptCertTag but ending in "sig", so the sign and encryption
	 * certificates of one container get separate tags.
	 */
	public static String getSigCertTag(String mAppID,String mCiperDeviceId,String mContainerId){
		return mAppID + mCiperDeviceId + mContainerId + "sig";
	}
	/**
	 * 证书延期
	 */
	@Override
	public void extendCertMethod(String BusinessCode, String businessUserID, String pin,
			String startDate, String endDate, String realTimeFlag, int AlgFlag,
			String cAFlag, final NetResult netResult) {
		if ("01".equals(AlgFlag)) {
			flag = 101;
		} else if ("02".equals(AlgFlag)) {
			flag = 103;
		}
		
		// 加密算法转换
		if ("alg_des".equals(Alg)) {
			alg = 203;
		} else if ("alg_3des".equals(Alg)) {
			alg = 204;
		} else if ("alg_aes".equals(Alg)) {
			alg = 201;
		} else if ("alg_sm1".equals(Alg)) {
			alg = 206;
		} else if ("alg_sm4".equals(Alg)) {
			alg = 202;
		}
		LogHelper.e("---alg-->>", alg + "....");
		// The import result is not checked; the method reports success with the current SignCert
		// and EncrptCert fields whatever the SDK returns.
		sdkImpl.importCertInfo(appId, 0, "111111", "111111", pin, SignCert, EncrptCert, "11111", 1, "1111", "11111");
		
		// 模拟返回数据
		result.setResultDesc("证书延期成功");
		result.setResultCode("0");
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		netResult.getSuccessResult(result);
		
		
	}
	@Override
	public void updateCertUserInfo(User userInfo, String BusinessCode, String businessUserID, String startDate,
			String endDate, String pin, String AlgFlag, String CAFlag, String PubKeyType, String realTimeFlag,
			String userName, final NetResult netResult) {
		// userInfo must be non-null; only its country is used, for logging, and the other getters
		// are called without using their values.
		String platFormId = securePreOperate.getPlatCode(businessUserID + "platFormId");
		LogHelper.e("-----变更用户信息平台账号--->>", platFormId);
		final String countryName = userInfo.getCountryName();
		LogHelper.e("-----变更用户信息国家--->>", countryName + "");
		userInfo.getProvince(); 
		userInfo.getCity();
		userInfo.getUserOrg();
		userInfo.getUnitName();
		userInfo.getGender();
		userInfo.getMobilePhone();
		userInfo.getEmail();
		userInfo.getPostalCode();
		userInfo.getAddress();
		if ("01".equals(AlgFlag)) {
			flag = 101;
		} else if ("02".equals(AlgFlag)) {
			flag = 103;
		}
		
		// 加密算法转换
		if ("alg_des".equals(Alg)) {
			alg = 203;
		} else if ("alg_3des".equals(Alg)) {
			alg = 204;
		} else if ("alg_aes".equals(Alg)) {
			alg = 201;
		} else if ("alg_sm1".equals(Alg)) {
			alg = 206;
		} else if ("alg_sm4".equals(Alg)) {
			alg = 202;
		}
		// 模拟返回数据
		sdkImpl.importCertInfo(appId, 0, "111111", "111111", pin, SignCert, EncrptCert, "11111", 1, "1111", "11111");
		
		Message.obtain();
		result.setResultDesc("用户信息变更成功");
		result.setResultCode("0");
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		netResult.getSuccessResult(result);
	}
	
	/**
	 * 通过证书业务用户标识
	 */
	@Override
	public void getCertByID(String appId, String containerId, String Flag, final NetResult netResult) {
		// Fetching the service here makes getCertByID one of the calls that makes sdkImpl usable
		// for later methods.
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);// 获得签名服务对象
		// The appId used here is the parameter, which hides the static field of the same name.
		String cert = sdkImpl.getCert(appId, 0, containerId);
	    LogHelper.e("---取出的证书1-->>", "1"+cert);
		// 证书存在且未过期
		if(cert != null && !cert.equals("") && !"outtime".equals(securePreOperate.getInfoOfCustomer(Variables.businessUserID + "OUTTIMECERT"))){
			
			LogHelper.e("---取出的证书1-->>", "1");
			result.setResultCode("2");
			result.setResultDesc("证书已存在");
			netResult.getFailResult(result);
		}else{
			result.setResultDesc("成功");
			result.setResultCode("0");
			netResult.getSuccessResult(result);
		}
	}
	
	
	
	
	/**
	 * 签名时根据用户标识查询本地证书是否存在
	 */
	@Override
	public void getCertByIDSignature(String appId, String userId, NetResult netResult) {
		// Requires sdkImpl from an earlier init call; the certificate and the flag from
		// applyCertForActivity together choose the reply.
		String cert = sdkImpl.getCert(appId, 0, userId);
		String FLAG = securePreOperate.getCertFlag(userId + "CertFlag");
		if(cert == null || "".equals(cert)){
			// No certificate with real-time flag "1001" means the certificate is missing, code
			// "-6".
			if("1001".equals(FLAG)){
				result.setResultCode("-6");// 实时流程
				result.setResultDesc("证书不存在");
				netResult.getFailResult(result);
			}else if("1002".equals(FLAG)){
				String applyNum = securePreOperate.getApplyNum(userId + "ApplyNum");
				String applyNumUpdate = securePreOperate.getApplyNum(userId + "ApplyNumUpdate");
				// An application number takes precedence over an update number; e.g. after a
				// non-real-time applyCertForActivity stored "111111", this reports code "1" with
				// operateFlag "apply".
				if(applyNum!=null&&!applyNum.trim().equals("")){
					operateFlag = "apply";
					result.setResultCode("1");// 非实时流程
					result.setResultDesc("调用业务查询");
					result.setOperateFlag(operateFlag);
					netResult.getSuccessResult(result);
				}else if(applyNumUpdate!=null&&!applyNumUpdate.trim().equals("")){
					operateFlag = "update";
					result.setResultCode("1");// 非实时流程
					result.setResultDesc(operateFlag);
					
					result.setOperateFlag("update");
					netResult.getSuccessResult(result);
				}else{
					result.setResultCode("-6");
					result.setResultDesc("证书不存在");
					netResult.getFailResult(result);
				}
			}else{
				result.setResultCode("-6");
				result.setResultDesc("证书不存在");
				netResult.getFailResult(result);
			}
		}else{
			// 获取证书存在
			if("1001".equals(FLAG)){
				operateFlag = "";
			}else if("1002".equals(FLAG)){
				String applyNumUpdate = securePreOperate.getApplyNum(userId + "ApplyNumUpdate");
				if(applyNumUpdate!=null&&!applyNumUpdate.trim().equals("")){
					operateFlag = "update";
				}else{
					operateFlag = "";
				}
			}
			// Every certificate-present path reports code "1" through the success callback.
			result.setResultCode("1");// 非实时流程
			result.setResultDesc("调用业务查询");
			result.setOperateFlag(operateFlag);
			netResult.getSuccessResult(result);
		}
		
	}

	
	@Override
	public void savePfxCert(String certID, String SignCert,
			String EncCert, String PfxCertPin, String ContainerId,
			NetResult netResult) {
		
	}
	/**
	 * 证书下载
	 */
	@Override
	public void downLoadCert(String businessCode, String businessUserId, String applyNum, String AlgFlag,
			String CAFlag, String PubKeyType, String pin, NetResult netResult) {
		// 获取sig
		String sign = EncryptionUtil.getAutoCreateAESKey();
		securePreOperate.getPlatCode(businessUserId + "platFormId");
		String platFormId = "111111";
		// 拼接签名原文
		StringBuffer transferContent = new StringBuffer();
		transferContent.append(applyNum);
		transferContent.append(platFormId);
		transferContent.append(CAFlag);
		transferContent.append(sign);
		LogHelper.e("-----原文----------->>", transferContent.toString());
		sdkImpl.signatureByDev(transferContent.toString());
		
		// 模拟返回数据
		SignCert = "asdfgh";

		// An empty SignCert is reported as "under review" with code "1" through the fail callback;
		// otherwise the certificate fields are imported and success code "0" is reported.
		if (SignCert.isEmpty()) {
			LogHelper.e("-----异步调用证书下载接口---->>", "证书审核中");
			result.setResultCode("1");
			result.setResultDesc("证书审核中");
			// 返回失败
			netResult.getFailResult(result);
		} else {
			LogHelper.e("---alg-->>", alg + "....");
			sdkImpl.importCertInfo(appId, 0, "111111", "111111", pin, SignCert, EncrptCert, "11111", 1, "1111", "11111");
			result.setResultCode("0");
			result.setResultDesc("证书下载成功");
			// 返回成功
			netResult.getSuccessResult(result);
		}
	}

	/**
	 * 根据业务用户标识判断是否进入授权流程
	 */
	@Override
	public void checkPlatCodeForAuth(String businessUserID, NetResult netResult) {
		// The user id is read under the fixed key "businessUserID", not the argument, and must be
		// non-null because length is called on it.
		String businessUserId = securePreOperate.getBusinessUserId("businessUserID");
		if (businessUserId.length() != 0) {
			String cert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
			LogHelper.e("-----证书已存在1--->>", cert + "");
			// No certificate, or the "outtime" marker for this user, means registration flow with
			// code "0" through success; an existing valid certificate is code "2" through the fail
			// callback.
			if(cert == null || cert.equals("") || "outtime".equals(securePreOperate.getInfoOfCustomer(businessUserId + "OUTTIMECERT"))){
				// 不存在证书或已过期,走注册流程
				LogHelper.e("-----证书过期--->>", "");
				result.setResultCode("0");// 注册流程
				result.setResultDesc("走注册流程");
				netResult.getSuccessResult(result);
			}else{
				result.setResultCode("2");
				result.setResultDesc("证书已经存在");
				netResult.getFailResult(result);
			}
		}else {
			// 该账号未注册过,走注册流程
			LogHelper.e("-----证书已存在2--->>", "开始注册");
			result.setResultCode("0");// 注册流程
			result.setResultDesc("走注册流程");
			netResult.getSuccessResult(result);
		}
	}

	/**
	 * 根据业务用户标识判断业务属性
	 */
	@Override
	public void bussQueryForAuth(String businessCode, NetResult netResult) {
		// 对返回结果进行判读
		if("2".equals("2")){
			// The first condition compares equal literals, so this reports AlgFlag "01", which
			// maps to algorithm 101, with key type "cert_gb".
			result.setAlgFlag("01");
			result.setCAFlag("GXCA00");
			result.setPubKeyType("cert_gb");
			result.setResultCode("0");
			result.setResultDesc("成功");
			netResult.getSuccessResult(result);
		}else if("1".equals("'")){
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务待发布)");
			netResult.getFailResult(result);
		}else if("3".equals("")){
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务停用)");
			netResult.getFailResult(result);
		}else if("4".equals("")){
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务注销)");
			netResult.getFailResult(result);
		}
	}
	/**
	 * 用户登录，授权访问
	 */
	@Override
	public void accessAuth(String BusiUserCode, String Phone, String BusinessCode, Context context, NetResult netResult) {
		// The context parameter hides the static field and is not used.
		String sign = EncryptionUtil.getAutoCreateAESKey();
		// 从该账号获取平台账号
		String platFormId = securePreOperate.getPlatCode(BusiUserCode + "platFormId");
		// The platform id read for BusiUserCode is published through Variables.platFormId and is
		// the first part of the signed text, followed by account, phone, business code and a fresh
		// random key.
		Variables.platFormId = platFormId;
		String sigContent = Variables.platFormId+BusiUserCode+Phone+BusinessCode+sign;
		LogHelper.e("-----原文----------->>", sigContent);
		String sigValue = sdkImpl.signatureByDev(sigContent);
		LogHelper.e("-----签名值----------->>", sigValue);
		// The result code is fixed at "0000", so the first branch runs: it saves user name and
		// customer info, then writes the platform id back under the key it was read from.
		String resultCode="0000";
		if("0000".equals(resultCode)){
			securePreOperate.setUSERNAME(Variables.businessUserID + "UserName", "张三");
			securePreOperate.setInfoOfCustomer("JX", "JX");
			LogHelper.e("---保存平台账号key--->>", busiUserCode);
			LogHelper.e("--保存平台账号platFormId->>", Variables.platFormId);
			// 用户登录,授权访问接口,保存平台账号
			securePreOperate.setPlatCode(BusiUserCode + "platFormId", Variables.platFormId);
			result.setResultCode("0");
			result.setResultDesc("成功");
			netResult.getSuccessResult(result);
		}else if("1001".equals(resultCode)){
			result.setResultCode("-3");
			result.setResultDesc("请求参数异常");
			netResult.getFailResult(result);
		}else if("2001".equals(resultCode)){
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常");
			netResult.getFailResult(result);
		}else if("1015".equals(resultCode)){
			result.setResultCode("-4");
			result.setResultDesc("系统异常（安全服务不可用）");
			netResult.getFailResult(result);
		}else if("2019".equals(resultCode)){
			result.setResultCode("-8");
			result.setResultDesc("激活码错误");
			netResult.getFailResult(result);
		}else if("3001".equals(resultCode)){
			result.setResultCode("-4");
			result.setResultDesc("系统异常（ 调用用户中心失败）");
			netResult.getFailResult(result);
		}else{
			result.setResultCode("-4");
			result.setResultDesc("系统异常");
			netResult.getFailResult(result);
		}
	}

	/**
	 * 证书补办验证
	 */
	@Override
	public void checkCertReissue(String businessCode, String businessUserID, String IMEI, NetResult netResult) {
		String sign = EncryptionUtil.getAutoCreateAESKey();
		// 从该账号获取平台账号
		String platFormId = securePreOperate.getPlatCode(businessUserID + "platFormId");
		// The signed text here puts the business code first and the platform id fourth, unlike
		// accessAuth; the signature value is only logged.
		String sigContent = businessCode+businessUserID+IMEI+platFormId+sign;
		LogHelper.e("-----原文----------->>", sigContent);
		String sigValue = sdkImpl.signatureByDev(sigContent);
		LogHelper.e("-----签名值----------->>", sigValue);
		String resultCode="0000";
		// With the fixed "0000" code, the reply carries a fixed profile, certificate serial
		// numbers "1" and "2" and an identity document of type "0".
		if("0000".equals(resultCode)){
			result.setSignCertSn("1");
			result.setEncCertSn("2");
			result.setCity("石家庄");
			result.setProvince("河北省");
			result.setUserEmail("111111");
			result.setUserMobile("15600000000");
			result.setUserName("张三");
			result.setUnit("");
			result.setOrg("");
			result.setSex("男");
			result.setZip("fdfsdg");
			result.setAdress("据哈市的公交卡");
			result.setCountryName("CN");
			result.setExtend1("");
			result.setExtend2("");
			result.setExtend3("");
			result.setExtend4("");
			result.setExtend5("");
			result.setCertificateNum("110000000000000000");	// 如：身份证，组织结构
			result.setCertificateType("0");					// 0.身份证
			result.setResultCode("0");
			result.setResultDesc("证书补办验证接口成功");
			netResult.getSuccessResult(result);
		}else{
			LogHelper.e("-----证书补办验证接口载接口---->>", "验签失败");
			result.setResultCode("-4");
			result.setResultDesc("系统异常");
			netResult.getFailResult(result);
		}
	}

	@Override
	public void certReissue(String pin, String AlgFlag,
			String PubKeyType, String cardNum,
			String CardType, String businessUserID,
			String businessCode, NetResult netResult) {
		LogHelper.e("-----进入证书补办验证接口---->>", "OK");
		// 保存用户标识
		securePreOperate.setUserId(Variables.businessUserID + "UserId", businessUserID);
		// 流程判断标识
		flag=1002;
		
		Message msg = Message.obtain();
		if(flag==1001){
			securePreOperate.setCertFlag(Variables.businessUserID + "CertFlag", "1001");
			handler.sendMessage(msg);
		}else if(flag==1002){
			// With flag 1002, the stored certificate flag "1002" makes getCertByIDSignature take
			// the non-real-time branches for Variables.businessUserID.
			securePreOperate.setCertFlag(Variables.businessUserID + "CertFlag", "1002");
		}
		// 模拟返回数据
		
		int b = sdkImpl.importCertInfo(appId, 0, "111111", "111111", pin, SignCert, EncrptCert, "11111", 1, "1111", "11111");
		LogHelper.e("保存密钥对结果b", b+"");
		result.setCertID(certID);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		result.setPfxCertPin(PfxCertPin);
		result.setResultDesc("申请证书成功");
		result.setResultCode("0");
		netResult.getSuccessResult(result);
	}
	
	@Override
	public void verifyActionCodeByPhone(String activationCode, String Phone) {
		// 获取sig
		String sig = EncryptionUtil.getAutoCreateAESKey();
		// 保存sig
		AgentSettingsUtil.setSigSM4(context,sig);// 保存sig
		// 从本地文件获取平台账号
		String platFormId = securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
		// Publishes the platform id stored for Variables.businessUserID, then saves it again under
		// busiUserCode plus "platFormId".
		Variables.platFormId = platFormId;
		String resultCode="0";
		if("0".equals(resultCode)){
			new Gson();
			if("0".equals(resultCode)){
				securePreOperate.setUSERNAME(Variables.businessUserID + "UserName", "张三");
				securePreOperate.setInfoOfCustomer("JX", "JX");
				LogHelper.e("---保存平台账号key--->>", busiUserCode);
				LogHelper.e("--保存平台账号platFormId->>", Variables.platFormId);
				// 保存平台账号
				securePreOperate.setPlatCode(busiUserCode + "platFormId", Variables.platFormId);
				// This method has no callback; the result goes to PhoneInputActivationCodeActivity
				// through its static success or wrong methods.
				PhoneInputActivationCodeActivity.success(context);
			}else if("1001".equals(resultCode)){ // 请求参数异常
				PhoneInputActivationCodeActivity.wrong(context);
			}else if("2001".equals(resultCode)){  //无效用户
				PhoneInputActivationCodeActivity.wrong(context);
			}else if("1015".equals(resultCode)){ // 系统异常（安全服务不可用）
				PhoneInputActivationCodeActivity.wrong(context);
			}else if("2019".equals(resultCode)){ // 激活码错误
				PhoneInputActivationCodeActivity.wrong(context);
			}else if("3001".equals(resultCode)){ // 系统异常（ 调用用户中心失败）
				PhoneInputActivationCodeActivity.wrong(context);
			}else {
				PhoneInputActivationCodeActivity.wrong(context);
			}
		}
	}

	@Override
	public void applyCertByAuthForActivity(String BusinessCode, String businessUserID, String activationCode, String pin, String AlgFlag, String PubKeyType, String realTimeFlag, NetResult netResult) {
		
		
	}

	@Override
	public void initinalCheck(String businessUserID, String businessCode, String EquipmentID,
			String realTimeFlag, NetResult netResult) {
		// Reports key type "cert_p10" and AlgFlag "01" with a fixed profile, so a caller that
		// follows it takes the P10 subject branch of an apply method.
		result.setPubKeyType("cert_p10");
		result.setAlgFlag("01");
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setResultCode("0");
		result.setResultDesc("根据用户标识获取证书getCertByID()");
		netResult.getSuccessResult(result);
	}

	@Override
	public void checkEquipmentID(String BusiUserCode, int algorithm,
			NetResult totalResult) {
		String equipmentId=null;
		// The key concatenates the account, the algorithm number as decimal text and a suffix;
		// e.g. BusiUserCode "u" with algorithm 101 reads "u101EquipmentID".
		equipmentId=securePreOperate.getPlatCode(BusiUserCode + algorithm+"EquipmentID");
		LogHelper.e("equipmentID",equipmentId+"");
		// No stored device id reports success code "0"; a stored one means a certificate already
		// exists, code "2" through the fail callback.
		if(equipmentId==null||"".equals(equipmentId)){
			result.setResultDesc("检测手机盾设备id成功");
			result.setResultCode("0");
			totalResult.getSuccessResult(result);
		}else{
			result.setResultDesc("证书已存在");
			result.setResultCode("2");
			totalResult.getFailResult(result);
		}
	}

	@Override
	public void createEnterprise(Enterprise enterprise, String businessCode, String businessUserID, String platformId,
			String containerId, NetResult totalResult) {
		// Reports success code "0" for any input.
		result.setResultDesc("创建成功");
		result.setResultCode("0");
		totalResult.getSuccessResult(result);
	}
	
	@Override
	public void csrUserCreate(User user, String patformId, String businessUserID,
			String businessCode, String containerId, NetResult totalResult) {
		// Reports success code "0" for any input.
		result.setResultDesc("创建成功");
		result.setResultCode("0");
		totalResult.getSuccessResult(result);
	}
	
	@Override
	public void getContainerIDByEquipmentID(String EquipmentID, String businessUserID,
			NetResult totalResult) {
		// The container id is a non-empty literal, so the method reports success code "0" with
		// containerId "111111".
		String containerId="111111";
		if(containerId==null||"".equals(containerId)){
			result.setResultDesc("证书不存在");
			result.setResultCode("-6");
			totalResult.getFailResult(result);
		}else{
			result.setResultDesc("成功");
			result.setResultCode("0");
			result.setContainerId(containerId);
			totalResult.getSuccessResult(result);
		}
	}
	@Override
	public void applyCertForActivity(Enterprise enterprise, String BusinessCode,
			String businessUserID, String platformId, String PubKeyType,
			String certType, String AlgFlag, String pin, String realTimeFlag,
			String CAFlag, NetResult totalResult) {
		// 算法标识转换
		int algorithm = 0;
		// Same flag mapping as the other apply methods: "01" to 101, "02" to 103, else 0.
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥", "");
			LogHelper.e("------sdkImpl---", "00" + sdkImpl);
			LogHelper.e("------sdkImpl---", "00" + algorithm);
			LogHelper.e("------sdkImpl---", "00" + Variables.CipherEquipmentID);
			LogHelper.e("------sdkImpl---", "00" + businessUserID);
			// The key pair is generated with the global Variables.appId and
			// Variables.CipherEquipmentID, not the fields of this instance.
			sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID, "");
		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10", "");
			// 证书格式（国密p10）生成
			String subject = "";
			// This subject starts with commonName and ends with countryName without a trailing
			// semicolon; e.g. UserName "U", city "C", empty Province and null CountryName give
			// "commonName,U;localityName,C;countryName,CN".
			subject += "commonName," + Variables.UserName + ";";
			if (!"".equals(Variables.city) && Variables.city != null) {
				subject += "localityName," + Variables.city + ";";
			}
			if (!"".equals(Variables.Province) && Variables.Province != null) {
				subject += "stateOrProvinceName," + Variables.Province + ";";
			}
			if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
				subject += "countryName," + Variables.CountryName;
			} else {
				subject += "countryName," + "CN";
			}
			LogHelper.e("subject", subject);
		} else {
			// 裸公钥
			LogHelper.e("裸公钥", "111111");
			LogHelper.e("裸公钥入参1", "----" + Variables.appId);
			LogHelper.e("裸公钥入参2", "----" + algorithm);
			LogHelper.e("裸公钥入参4", "----" + PubKeyType);
			LogHelper.e("裸公钥入参5", "----" + Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6", "----" + businessUserID);
			sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, PubKeyType, Variables.CipherEquipmentID, "");
		}
		// Fixing the container and device ids here also makes later init checks skip their version
		// test.
		containerId = "111111";
		CipherEquipmentID = "111111";
		LogHelper.e("containerId", containerId);
		LogHelper.e("CipherEquipmentID", CipherEquipmentID);
		// 实时流程
		if ("1001".equals(realTimeFlag)) {
			// The import uses the static appId field, not Variables.appId as the key generation
			// above does.
			int b = sdkImpl.importCertInfo(appId, 0, CipherEquipmentID, containerId, pin, "asdfghjkl", "zxcvbnm", "11111", 1, "1111", "11111");
			if (b == 0) {
				String equipmentID = "111111";
				String csralgorithm = AlgFlag;
				// On a successful import, five records are written under the device id "111111"
				// plus the user, with AlgFlag as text; e.g. user "u" with AlgFlag "01" writes
				// "u01EquipmentID".
				securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", csralgorithm);
				securePreOperate.setPlatCode(businessUserID + csralgorithm + "EquipmentID", equipmentID);
				securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
				securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
				securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", "111111");
				result.setResultDesc("成功");
				result.setResultCode("0");
				totalResult.getSuccessResult(result);
			} else {
				result.setResultDesc("系统异常");
				result.setResultCode("-4");
				totalResult.getFailResult(result);
			}
		} else {
			// Any flag other than "1001" reports code "1", pending review, through the success
			// callback without importing anything.
			result.setResultDesc("证书审核中");
			result.setResultCode("1");
			totalResult.getSuccessResult(result);
		}
	}
	@Override
	public void eraseResultAsy(String CipherEquipmentID, NetResult totalResult) {
		
	}
	@Override
	public void anaSM1DigEnv(String symKey, int algPattern,
			String publicKey, String cipherText, NetResult totalResult) {
		// Reports success code "0" without using the inputs.
		result.setResultDesc("成功");
		result.setResultCode("0");
		totalResult.getSuccessResult(result);
	}
	@Override
	public void securityPolicySyn(String cipherEquipmentID, NetResult totalResult) {
		
	}
	@Override
	public void getEquipmentID(String businessUserID, int algorithm,
			NetResult totalResult) {
		String equipmentId=null;
		// The id is a non-empty literal, so the reply is success code "0" with EquipmentID
		// "111111".
		equipmentId="111111";
		if(equipmentId==null||"".equals(equipmentId)){
			result.setResultDesc("证书不存在");
			result.setResultCode("-6");
			totalResult.getFailResult(result);
		}else{
			result.setResultDesc("成功");
			result.setResultCode("0");
			result.setEquipmentID(equipmentId);
			totalResult.getSuccessResult(result);
		}
	}
	@Override
	public void initSDKLocalForDT(NetResult netResult) {
		LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
		// Same flow as initSDKLocal: with no device id, it fetches the service and accepts only
		// sdk_version "1.0.0".
		if (CipherEquipmentID == null || CipherEquipmentID.equals("")) {
			ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
			sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
			if("1.0.0".equals(ConstantPartOfURL.sdk_version)){
				result.setResultCode("0");// 成功
				result.setResultDesc("成功");
				netResult.getSuccessResult(result);
			}else{
				result.setResultCode("-4");
				result.setResultDesc("系统异常(版本异常)");
				netResult.getFailResult(result);
			}
		} else {
			result.setResultCode("0");// 成功
			result.setResultDesc("成功");
			netResult.getSuccessResult(result);
		}
	}
	@Override
	public void initinalCheckForDT(String businessUserID, String businessCode, String equipmentID,
			String realTimeFlag, NetResult netResult) {
		// Returns the same fixed profile, key type and AlgFlag as initinalCheck.
		result.setPubKeyType("cert_p10");
		result.setAlgFlag("01");
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setResultCode("0");
		result.setResultDesc("根据用户标识获取证书getCertByID()");
		netResult.getSuccessResult(result);
	}

	@Override
	public void applyCertForDT(User user, String businessCode, String businessUserID, String platformId,
			String PubKeyType, String AlgFlag, String pin, String realTimeFlag, String CAFlag,
			NetResult netResult) {
		// 模拟返回数据
		SignCert = "signCert";
		EncrptCert = "encryptCert";
		EncrptKey = "encryptKey";
		result.setCertID(certID);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		result.setPfxCertPin(PfxCertPin);
		result.setResultDesc("申请证书成功");
		result.setUserTag("111");
		result.setResultCode("0");
		result.setEquipmentID("111222333");
		result.setContainerId(containerId);
		netResult.getSuccessResult(result);
	}

	@Override
	public void genElectronicSignDigest(String businessCode, String userCode, String keyword, String moveType,
			String searchOrder, byte[] pdfBty, String fileType, String signCert, int digestAlgorithm,
			String sealType, byte[] sealImg, Integer moveSize, Integer heightMoveSize, NetResult netResult) {
		result.setResultCode("0");
		result.setResultDesc("pdf签名摘要成功");
		// Fixed digest and id values are returned whatever the PDF bytes, seal or position
		// arguments are.
		result.setSignDigestData("VOWtfjzGBJw2Xn2vQCGkqAbNB5g=");
		result.setSignUniqueId("6225f1ade9394503af8821f552e07e7f_2130706433");
		result.setFileUniqueId("1493347701884");
		netResult.getSuccessResult(result);
	}

	@Override
	public void genElectronicSign(String businessCode, String userCode, String signUniqueId, String fileUniqueId,
			int digestAlgorithm, int signatureAlgorithm, byte[] clientSignData, NetResult netResult) {
		result.setResultCode("0");
		result.setResultDesc("pdf签名摘要成功");
		// The PDF field carries Base64 text of the bytes of "success", without line breaks because
		// of NO_WRAP.
		String pdfByt = Base64.encodeToString("success".getBytes(), Base64.NO_WRAP);
		result.setPdfBty(pdfByt);
		netResult.getSuccessResult(result);
	}

	@Override
	public void verifyElectronicSign(String businessCode, String userCode, int digestAlgorithm,
			int signatureAlgorithm, byte[] pdfBty, NetResult netResult) {
		// Reports verification success code "0" without inspecting the PDF bytes.
		result.setResultCode("0");
		result.setResultDesc("pdf验签成功");
		netResult.getSuccessResult(result);
	}
}
