/*
 * Runs the SDK's certificate operations (personal and enterprise applications, download, query,
 * extension, update, reissue, status and user-info changes, CSR generation and import) from one
 * shared instance. Most public operations check their arguments and answer bad input with code
 * "-3". They then show a loading dialog and chain asynchronous externalITFService calls, each
 * started from the previous success callback. Later links open viewService screens for PIN,
 * identity, activation code or review, and use securitySDKService to read, parse, create or import
 * certificates. Inputs live in instance fields and the static Variables holder for the nested
 * callbacks, and getInstance(Context) must run first because only it sets context and
 * activtyManager.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ExtendCertDateResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.QueryCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertStatusResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.net.URLDecoder;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Singleton: the constructor is private and both getInstance methods hand out the one object kept
 * in certServiceImpl. Fields such as businessCode, businessUserID, FLAG, subject and netResultVo
 * are written by one operation and read by that operation's later callbacks, so an operation
 * started in between replaces the values those callbacks will see.
 */
public class CertServiceImpl implements CertService {


	//密文密钥，密钥pin，密文密钥算法
	private String encryptedPrivateKey;
	/**
	 * Set only by the two importCertInfo overloads, together with encryptedPrivateKey,
	 * encryptKeyType and synAlgorithm. The SDK import calls inside those methods pass their own
	 * parameters, so these fields only mirror the last import request.
	 */
	private String encCertPin;
	private String encryptKeyType;   //密文密钥算法
	/**
	 * Symmetric algorithm code from the last import request, stored exactly as the caller passed
	 * it.
	 */
	private int synAlgorithm;

	/**
	 * Activation serial number given to applyCertByAuth, which also copies it to
	 * Variables.serialNo; the activation-code screen receives the same value as an argument.
	 */
	private String serialNo ; //序列号
	/**
	 * Set by queryCert to the full issuer DN string of the signing certificate; the multi-line
	 * issuer text that queryCert returns is built separately in issuerDN.
	 */
	private String issuer; //颁发机构
	/**
	 * Raw validity start and end strings of the signing certificate, set by queryCert; only their
	 * first 14 characters are converted into the dates of the query result.
	 */
	private String notBefore; //起始时间
	private String notAfter;//结束时间
	
	/**
	 * A single NetResultVo created in the constructor and reused by applyCertByPhone's argument
	 * checks, createCSR and createCSRNEW. Those methods overwrite its code, description and pubkey
	 * in place, so the results they report are this same object each time.
	 */
	private NetResultVo netResult;
	
	/**
	 * Subject name components (userc through userou) of the signing certificate, copied from
	 * CertInfo by queryCert.
	 */
	private String userc;
	private String usercn;
	private String users;
	private String userl;
	private String usero;
	private String userou;
	/**
	 * Factory and the three services it returns; the constructor resolves them once by the switch
	 * keys below and the singleton keeps them for its whole life.
	 */
	private ServiceFactory serviceFactory;
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;
	//配置文件的key值名称，目的是为了分配工厂
	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;
	/**
	 * Preference store for customer info, apply numbers, certificate flags, PIN error counts and
	 * platform codes. getInstance(Context) creates it once, but applyCert, the second generateCSR
	 * and both enterprise flows replace it with a new instance on the current context.
	 */
	public static SecurePreOperate securePreOperate;
	/**
	 * The single instance, created on the first call to either getInstance method.
	 */
	public static CertServiceImpl certServiceImpl;
	/**
	 * Shared result object reused by returnResultForQuery; each call overwrites its code and
	 * description before handing it to the query callback.
	 */
	private static CertResultVo certResultVo = new CertResultVo();
	
	/**
	 * Used by processFinish to call finishAllActivity; only getInstance(Context) assigns it, so
	 * processFinish depends on that method having run.
	 */
	private static ActivtyManager activtyManager;
	/**
	 * Static PIN read by createCSR, createCSRNEW and the second importCertInfo. It is written by
	 * the CSR and import flows, either via this.pin, directly, or from a PIN dialog, and it keeps
	 * its value from one operation to the next.
	 */
	private static String pin;
	/**
	 * The most recent Context passed to getInstance(Context). Dialogs, screens, preferences and
	 * IMEI lookups default to it, and the init* helpers cast it to their result interfaces.
	 */
	private static Context context;
	/**
	 * One dialog helper shared by all flows; the show methods, dismissRoundProcessDialog and
	 * processFinish all act on it.
	 */
	private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

	
	/**
	 * Result object reused by reApplyCert, the argument checks of the CSR and import methods, and
	 * the import handler. reApplyCert later changes its code to "2" in place when a certificate
	 * already exists.
	 */
	private NetResultVo netResultVo;
	/**
	 * Caller's callback for the import path that runs on a worker thread; the first importCertInfo
	 * overload sets it before validating so the handler can answer once that thread finishes.
	 */
	ResultForShieldInterface rInterface;
	/**
	 * Certificate-making option from applyCert, applyCertByPhone, reApplyCert and the enterprise
	 * applyCert. It is sent to getCertByID and applyCertForActivity, and checkCertReissue saves
	 * the PFX only when it equals "1001".
	 */
	private String FLAG;
	/**
	 * SignCertCn is filled by extendCertDate and SignCertSn by updateCertStatus, both from
	 * CertInfo.getCertSN() of the local signing certificate.
	 */
	private String SignCertCn;
	private String SignCertSn;
	/**
	 * Semicolon-separated subject text of the signing certificate from CertInfo.getUser();
	 * queryCert replaces each ';' with a line break to produce subjectDN.
	 */
	private String user_mult;

	//处理导入证书的结果：1000为成功，1001为失败
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any what value other than 1000 or 1001 falls through both branches and produces no
			// callback.
			int resultCode = msg.what;
			if (1000 == resultCode) {
				// Success stores a new "0" result in the netResultVo field, reports it to the
				// rInterface saved by importCertInfo, and logs the signatureCert field.
				CertServiceImpl.this.netResultVo = CertServiceImpl.this.returnResult("操作成功", "0");
				CertServiceImpl.this.rInterface.callback(CertServiceImpl.this.netResultVo);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", CertServiceImpl.this.signatureCert, "0", "导入证书成功");
			} else if (1001 == resultCode) {
				// Failure reports a new "-1" result to the same saved callback.
				CertServiceImpl.this.netResultVo = CertServiceImpl.this.returnResult("失败", "-1");
				CertServiceImpl.this.rInterface.callback(CertServiceImpl.this.netResultVo);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", "signatureCert", "", "导入证书失败");
			}
		}
	};
	
	/**
	 * Private, so instances come only from getInstance. It resolves the network, SDK and view
	 * services from the factory by their switch keys; changing a switch value selects a different
	 * implementation for the whole singleton.
	 */
	private CertServiceImpl() {
		LogHelper.e("----三个开关--->>",netSwitch+":"+viewSwitch+":"+sdkSwitch);
		this.serviceFactory = ServiceFactoryImpl.getInstance();
		LogHelper.e("----工厂--->>",":"+serviceFactory+":");
		
		//从工厂得到相应的服务(服务对应着显示或者业务逻辑)
		this.externalITFService = serviceFactory.getExternalITFService(netSwitch);
		this.securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
		this.viewService = serviceFactory.getViewService(viewSwitch);
		LogHelper.e("----externalITFService--->>",":"+externalITFService+":");
		LogHelper.e("----securitySDKService--->>",":"+securitySDKService+":");
		LogHelper.e("----viewService--->>",":"+viewService+":");
		this.netResult = new NetResultVo();
		
	}
	
	/**
	 * Stores cx as the static context on every call, so the latest caller's Context is used by all
	 * later dialogs, screens and casts. It then creates the singleton, the preference store and
	 * the activity manager if any of them does not exist yet.
	 */
	public static CertServiceImpl getInstance(Context cx) {
		context=cx;
		if (certServiceImpl==null) {
			certServiceImpl = new CertServiceImpl();
		}
		// The preference store is bound to the context of the first call that finds it null; later
		// calls keep it unless a flow replaces it.
		if (securePreOperate==null) {
			securePreOperate = new SecurePreOperate(context);
		}
		if(CertServiceImpl.activtyManager==null){
			CertServiceImpl.activtyManager=ActivtyManager.getInstance();
		}
		return certServiceImpl;
	}
	
	/**
	 * Returns the singleton without touching context, securePreOperate or activtyManager. If
	 * getInstance(Context) has never run, those are still null, and any flow that shows a dialog
	 * or calls processFinish needs them.
	 */
	public static CertService getInstance() {
		if (CertServiceImpl.certServiceImpl==null) {
			CertServiceImpl.certServiceImpl = new CertServiceImpl();
		}
		return certServiceImpl;
	}

	/**
	 * Accumulator for queryCert's multi-line issuer text. It starts empty, gets one "KEY=value\n"
	 * line per non-empty issuer part, and is reset to empty after each query so the next one does
	 * not append to old text.
	 */
	private String issuerDN="";
	/**
	 * Line-broken subject text for queryCert's result. It is assigned only when user_mult is
	 * non-empty; otherwise it keeps the value left by an earlier query, or null before any.
	 */
	private String subjectDN;
	/**
	 * Accumulator for the CSR subject "name,value;..." built by the CSR flows. Each flow sets it
	 * back to empty after creating the CSR so the next build starts from empty text.
	 */
	private String subject="";
	/**
	 * CSR text held by the second generateCSR between createCSRNEW and the csrUserCreate callback,
	 * which puts it back into the result as pubkey.
	 */
	private String csr;
	private String pubkey;
	private String encryptCert;
	/**
	 * Signing certificate of the last import; the import handler's success log reads it.
	 */
	private String signatureCert;
	/**
	 * Container ID returned by the SDK in createCSRNEW and then passed to csrUserCreate or
	 * createEnterprise; the enterprise applyCert replaces it with the container ID from the
	 * application result.
	 */
	private String containerId;
	private String signatureAlg;
	private String phone;
	/**
	 * Platform ID from initinalCheck, stored in preferences under equipmentID + businessUserID +
	 * "PlatformId" once the account or certificate is created.
	 */
	private String platformId;
	/**
	 * Server time from the login response in updateCertStatus.
	 */
	private String systemTime;
	/**
	 * Algorithm text for the CSR flows: the algorithm flag from initinalCheck in the CSR methods,
	 * or the algorithm argument in the enterprise applyCert, which passes it to
	 * applyCertForActivity.
	 */
	private String csralgorithm;
	/**
	 * Business code of the operation in progress; the shared helpers (queryBusiness,
	 * queryBusinessByPhone, checkCertReissue and the CSR builders) read it from here instead of
	 * taking it as a parameter.
	 */
	private String businessCode;
	/**
	 * Business user ID of the operation in progress; besides the helpers, checkPin builds its PIN
	 * error counter key from it, so every caller sets it before checking a PIN.
	 */
	private String businessUserID;
	/**
	 * Device ID from the account-creation or application response; it prefixes most preference
	 * keys written by the CSR and enterprise flows.
	 */
	private String equipmentID;
	/**
	 * Issuer name components from CertInfo, set by queryCert and turned into the S=, C=, L=, O=
	 * and OU= lines of issuerDN.
	 */
	private String issuers;
	private String issuerc;
	private String issuerl;
	private String issuero;
	private String issuerou;
	/**
	 * Dates given to extendCertDate, updateCert and updateCertUserInfo; they are stored here and
	 * also passed on directly.
	 */
	private String startDate;
	
	private String AlgFlag;
	private String sign_alg;
	private String endDate;
	/**
	 * Set by queryCert to CertInfo.getSubjectDN() and only written to the log.
	 */
	private String issueroucn;
	/**
	 * Numeric algorithm passed to securitySDKService.generateCSR and importCertInfo. The CSR and
	 * import flows set it from their algorithm argument; the string-based flows accept only 101,
	 * 102 or 103 and the first import only 101 or 103.
	 */
	private int algorithm; //算法类型
	/**
	 * Last enterprise or personal data given to an apply or CSR flow; queryBusiness reads the
	 * user's fields to fill applyCertForActivity, and the enterprise applyCert stores enterprise.
	 */
	private Enterprise enterprise;
	private User user;
	
	/**
	 * Number of months from updateCert, sent to externalITFService.updateCert as a string.
	 */
	private int month;
	/**
	 * Shared result object reused by the returnResultFor* helpers for download, update, status and
	 * user info; each call overwrites its code and description.
	 */
	private ResultVo resultVo = new ResultVo();
	/**
	 * Result targets for the returnResultFor* helpers; the init* methods fill them by casting the
	 * static context to the matching interface.
	 */
	private ApplyCertByAuthVo applyCertByAuthVo;
	private ReApplyCertResultVo certReissueResult;
	private UpdateCertUserInfoResultVo updateCertUserInfoResultVo;
	private DownLoadCerResultVo downLoadCerResultVo;
	
	private ApplyCertSynResultVo applyCertSynResultVo;
	
	private ExtendCertDateResultVo extendCertDateResultVo;
	
	private QueryCertResultVo queryCertResultVo;
	
	/**
	 * Operation type from updateCertStatus, one of 10, 20 or 30 after validation.
	 */
	private int certType;
	private UpdateCertResultVo updateCertResultVo;
	private UpdateCertStatusResultVo updateCertStatusResultVo;

	/**
	 * Dialog with text, used by DownLoadCert; the other flows use the plain variant below, and
	 * both act on the shared dialog helper.
	 */
	public void showRoundProcessDialog(Context mContext) {
		roundProcessDialogloding.showRoundProcessDialog(mContext);
	}
	public void showNonTextRoundProcessDialog(Context mContext) {

		roundProcessDialogloding.showRoundProcessDialogloading(mContext);
	}
	/**
	 * Static so any callback can call it; hides the dialog without finishing activities and is
	 * mostly used just before a flow hands control to a screen the user must fill in.
	 */
	public static void dismissRoundProcessDialog(Context mContext) {
		roundProcessDialogloding.dissmissProcessDialog(mContext);
	}

	/**
	 * Ends a flow: hides the loading dialog for the given context, then calls
	 * activtyManager.finishAllActivity(). Callbacks pass the open screen's own context when there
	 * is one, so the dialog shown on that screen is the one dismissed.
	 */
	private void processFinish(Context context) {
		roundProcessDialogloding.dissmissProcessDialog(context);
		activtyManager.finishAllActivity();
	}
	
	/**
	 * Casts the static context to ApplyCertByAuthVo; the cast throws ClassCastException when the
	 * current context does not implement that interface.
	 */
	private void initApplyCertByAuthVo() {
		applyCertByAuthVo = (ApplyCertByAuthVo) context;
	}
	
	/**
	 * Unpacks description and code from a network result and passes them to the three-argument
	 * returnResult with an empty business user ID.
	 */
	public void applyCertResultByAuth(NetResultVo netResultVo){
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResult(resultDesc,ResultCode,"");		
	}
	/**
	 * Builds a new NetResultVo with description, code and business user ID.
	 */
	private NetResultVo returnResult(String resultDesc, String ResultCode, String businessUserID) {
		NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultDesc(resultDesc);
		netResultVo.setResultCode(ResultCode);
		netResultVo.setBusinessUserID(businessUserID);
		return netResultVo;
	}

	/**
	 * Casts the static context to DownLoadCerResultVo so returnResultForDownLoadCer has a target;
	 * that method needs this cast to have run first, or its callback field is null.
	 */
	private void initApplyCertByDownLoad() {
		downLoadCerResultVo = (DownLoadCerResultVo) context;
	}


	/**
	 * Forwards the code and description of a network result to returnResultForDownLoadCer.
	 */
	public void ResultForDownLoad(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResultForDownLoadCer(resultDesc,ResultCode);
	}

	@Override
	public void returnResultForDownLoadCer(String resultDesc, String ResultCode) {
		resultVo.setResultDesc(resultDesc);
		resultVo.setResultCode(ResultCode);
		downLoadCerResultVo.downLoadCerCallBack(resultVo);
	}

	/**
	 * Same cast as initApplyCertByAuthVo, filling the same applyCertByAuthVo field.
	 */
	private void initApplyCertByPhone() {
		applyCertByAuthVo = (ApplyCertByAuthVo) context;
	}

	/**
	 * Casts the static context to ExtendCertDateResultVo, the target of returnResultForExtend.
	 */
	private void initExtendCert() {
		extendCertDateResultVo = (ExtendCertDateResultVo) context;
	}

	/**
	 * Copies code, description and both certificates out of the network result and forwards them
	 * to returnResultForExtend.
	 */
	public void extendResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		String SignCert = netResultVo.getSignCert();
		String EncrptCert = netResultVo.getEncCert();
		returnResultForExtend(resultDesc, ResultCode, SignCert, EncrptCert);
	}


	/**
	 * Unlike the other returnResultFor* helpers it creates a new CommonResultVo each time,
	 * carrying the signing and encryption certificates along with code and description.
	 */
	public void returnResultForExtend(String resultDescribe, String ResultCode, String SignCert, String EncrptCert) {
		CommonResultVo resultVoForExtend = new CommonResultVo();
		resultVoForExtend.setResultDesc(resultDescribe);
		resultVoForExtend.setResultCode(ResultCode);
		resultVoForExtend.setEnCert(EncrptCert);
		resultVoForExtend.setSignCert(SignCert);
		
		extendCertDateResultVo.extendCertDateCallback(resultVoForExtend);
	}
	
	/**
	 * Casts the static context to QueryCertResultVo for returnResultForQuery.
	 */
	private void initQueryCert() {
		queryCertResultVo = (QueryCertResultVo) context;
	}
	public void queryCertResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResultForQuery(resultDesc,ResultCode);
	}

	/**
	 * Writes into the static certResultVo and passes it to the query callback.
	 */
	public void returnResultForQuery(String resultDescribe, String ResultCode ) {
		certResultVo.setResultDesc(resultDescribe);
		certResultVo.setResultCode(ResultCode);
		queryCertResultVo.queryCertCallBack(certResultVo);
	}

	/**
	 * Forwards code and description of a network result to returnResultForUpdate.
	 */
	public void updateCertResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResultForUpdate(resultDesc,ResultCode);
	}

	@Override
	public void returnResultForUpdate(String resultDesc, String ResultCode ) {
		resultVo.setResultCode(ResultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertResultVo.updateCertCallBack(resultVo);
	}

	/**
	 * Casts the static context to UpdateCertStatusResultVo for returnResultForUpdateCertStatus.
	 */
	private void initupdateCertStatus() {
		updateCertStatusResultVo = (UpdateCertStatusResultVo) context;
	}

	/**
	 * Forwards code and description of a network result to returnResultForUpdateCertStatus.
	 */
	public void updateCertStatusResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResultForUpdateCertStatus(resultDesc,ResultCode);
	}

	/**
	 * Writes into the shared resultVo and passes it to the status callback.
	 */
	public void returnResultForUpdateCertStatus(String resultDesc, String ResultCode) {
		resultVo.setResultCode(ResultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertStatusResultVo.updateCertStatusCallBack(resultVo);
	}

	/**
	 * Casts the static context to UpdateCertUserInfoResultVo for
	 * returnResultForUpdateCertUserInfo.
	 */
	private void initUpdateCertUserInfo() {
		updateCertUserInfoResultVo = (UpdateCertUserInfoResultVo) context;
	}
	
	/**
	 * Forwards code and description of a network result to returnResultForUpdateCertUserInfo.
	 */
	public void updateCertUserInfoResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResultForUpdateCertUserInfo(resultDesc, ResultCode);
	}
	
	/**
	 * Writes into the shared resultVo and passes it to the user-info callback.
	 */
	public void returnResultForUpdateCertUserInfo(String resultDescribe, String ResultCode) {
		resultVo.setResultCode(ResultCode);
		resultVo.setResultDesc(resultDescribe);
		updateCertUserInfoResultVo.UpdateCertUserInfoCallBack(resultVo);
	}
	


	/**
	 * 申请证书接口
	 * 
	 * @param user
	 *            用户信息
	 * @param businessUserID
	 *            用户标识
	 * @param businessCode
	 *            业务编号
	 * @param flag
	 *            证书制作选项
	 * @param pin
	 *            PIN码
	 * @param certServiceImplInterface
	 *            结果回调
	 */
	@Override
	public void applyCert(final User user, final String businessUserID,
			final String businessCode, final String flag,final String pin,
			final ResultForShieldInterface certServiceImplInterface) {

		// ****************************申请证书时调用的方法********************************************
		String cardNumberOld = "";
		// 证件号码长度既不是15位也不是18位时为true
		boolean cardNumberLengthInvalid = true;

		// The card number defaults to "" so the length checks below work when user or its number
		// is null. The flag above is cleared only for 15- or 18-character numbers: an 18-character
		// number clears it, a 16-character one leaves it set.
		if (user != null && user.getCardNum() != null) {
			cardNumberOld = user.getCardNum();

		}
		if (!("".equals(cardNumberOld))
				&& ((cardNumberOld.length() == 15) || (cardNumberOld.length() == 18))) {
			cardNumberLengthInvalid = false;
		}

		// ------------------1.参数验证----------------
		NetResultVo netResultVo = new NetResultVo();
		// Every argument error below reports this "-3" code with its own description; the checks
		// run in order and stop at the first failure.
		netResultVo.setResultCode("-3");

		// 1）验证参数合法性
		if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			// Business user ID must be 1 to 32 characters, then business code 1 to 10; a
			// 33-character ID fails here before anything else is looked at.
			netResultVo.setResultDesc("业务用户标识字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResultVo.setResultDesc("业务编号字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (user == null || user.equals("")) {
			netResultVo.setResultDesc("用户信息字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (user.getUserName().length() > 32
				|| user.getUserName().length() == 0) {
			// User name must be 1 to 32 characters and card type 1 to 2 characters.
			netResultVo.setResultDesc("用户名字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if ((user.getCardType().length() > 2)
				|| (user.getCardType().length() == 0)) {
			netResultVo.setResultDesc("证件类型字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if ((cardNumberOld.length() > 20) || (cardNumberOld.length() == 0))
		{
			// An empty card number or one longer than 20 characters is rejected before the
			// per-type limits below.
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("01".equals(user.getCardType())) && cardNumberLengthInvalid == true) {
			// Type "01" accepts only 15- or 18-character numbers; the others cap the length: "02"
			// and "06" at 12, "03" at 9, "04" at 11, "05" and "99" at 20. A 10-character number
			// with type "03" fails here, while an unlisted type passes with any length from 1 to
			// 20.
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);

		} else if (("02".equals(user.getCardType())) && cardNumberOld.length() > 12) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("03".equals(user.getCardType())) && cardNumberOld.length() > 9) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("04".equals(user.getCardType())) && cardNumberOld.length() > 11) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("05".equals(user.getCardType())) && cardNumberOld.length() > 20) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);

		}

		else if (("06".equals(user.getCardType())) && cardNumberOld.length() > 12) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else if (("99".equals(user.getCardType())) && cardNumberOld.length() > 20) {
			netResultVo.setResultDesc("证件号码字段不正确");
			certServiceImplInterface.callback(netResultVo);
		}

		else {
			// All checks passed; from here on the method answers only through the callback,
			// asynchronously.
			LogHelper.e("----->>", "验证参数完成");
			// Loading dialog on the static context; each failure branch of the chain below closes
			// it again with processFinish.
			showNonTextRoundProcessDialog(context); // 显示Loading
			// Stored for queryBusiness, which reads businessCode, businessUserID, user and FLAG
			// from fields once the chain reaches it.
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.user = user;
			this.FLAG = flag;

			// 保存用户信息
			LogHelper.e("----save-->>", user.getUserName());
			LogHelper.e("----save-->>", user.getCardType());
			LogHelper.e("----save-->>", user.getCardNum());
			// A new preference store on the current context replaces the static one, then the
			// user's name, card type and card number are saved under the *ForIntent keys for the
			// screens opened later.
			securePreOperate = new SecurePreOperate(context);
			securePreOperate.setInfoOfCustomer("userNameForIntent",
					user.getUserName());
			securePreOperate.setInfoOfCustomer("cardTypeForIntent",
					user.getCardType());
			securePreOperate.setInfoOfCustomer("cardNumForIntent",
					user.getCardNum());
			// Read back only to write it to the log.
			String userName = securePreOperate
					.getInfoOfCustomer("userNameForIntent");
			// The chain from here runs SDK version check, SDK init check and a platform code check
			// for this user. A known user logs in and calls getCertByID; an unknown one is
			// registered. Both paths end in queryBusiness, and each failure callback reports the
			// service's own result object and closes the flow.
			LogHelper.e("----save1-->>", userName + "");
			// ---------2.查询SDK版本更新--------------------
			externalITFService
					.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getFailResult(NetResultVo result) {
							certServiceImplInterface.callback(result);
							processFinish(context);
						}

						@Override
						public void getSuccessResult(NetResultVo result) {
							LogHelper.e("----->>", "checkSdkVersion");
							// ---------3.SDK初始化--------------------
							externalITFService
									.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(
												NetResultVo netResultVo) {
											LogHelper.e("----->>", "cheakInitSDK");
											// --------4.验证设备是否注册--------------------
											externalITFService
													.checkPlatCodeForApplyCert(
															businessUserID,
															new ExternalITFServiceNormalImpl.NetResult() {

																// Platform code found for this user, so the flow
																// logs in before asking for the certificate.
																@Override
																public void getSuccessResult(
																		NetResultVo netResultVo) {
																	LogHelper.e("----->>", "checkPlatCodeForApplyCert");

																	// ---------5.用户登录验证--------------------
																	externalITFService
																			.userLogin(
																					businessUserID,
																					businessCode,
																					new ExternalITFServiceNormalImpl.NetResult() {

																						@Override
																						public void getSuccessResult(
																								NetResultVo netResultVo) {
																							LogHelper.e("----->>", "userLogin");

																							// 提交证书申请
																							externalITFService
																									.getCertByID(
																											Variables.appId,
																											businessUserID,
																											FLAG,
																											new ExternalITFServiceNormalImpl.NetResult() {
																												// Success continues to queryBusiness with the
																												// caller's pin; the getCertByID result object itself
																												// is not passed on.
																												@Override
																												public void getSuccessResult(
																														NetResultVo resultVo) {
																													// 不需要审核 直接返回证书

																													queryBusiness(
																															certServiceImplInterface,pin);

																												}

																												// Only result code "1" opens the review screen, and
																												// the caller hears of it only after that screen
																												// reports back; any other failure code is returned
																												// at once.
																												@Override
																												public void getFailResult(
																														final NetResultVo result) {
																													// 需要审核 跳转信息采集界面
																													if (result.getResultCode()
																															.equals("1")) {

																														// The review screen runs on the static context; its
																														// callback carries no data, so the caller receives
																														// the original getCertByID result with code "1".
																														viewService
																																.showReviewActivity(
																																		context,
																																		new ReviewActivityInterface() {
																																			@Override
																																			public void reviewActivityCallBack() {
																																				// 审核界面返回后回调结果
																																				certServiceImplInterface
																																						.callback(result);
																																			processFinish(context);	

																																			}
																																		});
																													} else {
																														certServiceImplInterface
																																.callback(result);
																														processFinish(context);	
																													}
																												}
																											});

																						}

																						@Override
																						public void getFailResult(
																								NetResultVo result) {
																							// 网络错误或者登录失败

																							LogHelper.e("------->",
																									"鉴权失败");
																							certServiceImplInterface
																									.callback(result);
																							processFinish(context);	
																						}

																					});

																}

																// A failed platform check leads to registration with
																// the device IMEI and Variables.CipherEquipmentID; a
																// successful registration skips login and goes
																// straight to queryBusiness.
																@Override
																public void getFailResult(
																		NetResultVo Result) {
																	// 没有注册的用户
																	SystemInfoUtil h_sif = new SystemInfoUtil(
																			context);
																	String deviceID = h_sif
																			.getIMEI();

																	LogHelper
																			.e("---注册入参-->>",
																					"."
																							+ Variables.CipherEquipmentID);
																	externalITFService
																			.register(
																					businessUserID,
																					deviceID,
																					Variables.CipherEquipmentID,
																					ConstantPartOfURL.sysflag_code,
																					new ExternalITFServiceNormalImpl.NetResult() {

																						@Override
																						public void getSuccessResult(
																								NetResultVo result) {
																							LogHelper
																									.e("----->>",
																											"userLogin");
																							queryBusiness(
																									certServiceImplInterface,pin);
																						}

																						@Override
																						public void getFailResult(
																								NetResultVo result) {
																							certServiceImplInterface
																									.callback(result);
																							processFinish(context);	
																							LogHelper
																									.e("----->>",
																											"userLogin");

																						}
																					});
																}

															});

										}

										@Override
										public void getFailResult(
												NetResultVo result) {
											certServiceImplInterface
													.callback(result);
											processFinish(context);	
										}
									});

						}
					});
		}

	}

    /**
     * Returns the public key of a PEM certificate, or "" when the SDK returns no CertInfo. The
     * string is turned into bytes with the platform default charset before parsing.
     */
    @Override
    public String analysisCert(String certPem) {
        byte [] cert = certPem.getBytes();
        CertInfo certInfo = securitySDKService.analysisCert(cert);
        if(certInfo == null){
            return "";
        }else{
            return certInfo.getPubkey();
        }
    }

    /**
     * Second half of applyCert. It runs the business query for the stored businessCode, hides the
     * dialog and shows the identity audit screen, then applies for the certificate with the
     * caller's pin or one entered in the set-PIN dialog. The algorithm flag, CA flag and key type
     * sent with the application come from the business query's response.
     */
    private void queryBusiness( final ResultForShieldInterface certServiceImplInterface,final String pin) {
        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo netResultVo) {
                certServiceImplInterface.callback(netResultVo);
                processFinish( context );
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("---queryBusiness-->",businessCode+"666");
                // The dialog is hidden before the identity screen so the user can use it; it comes
                // back on a screen's own context once a PIN is known.
                dismissRoundProcessDialog(context);
                viewService.showIdentityAuditActivity(context, new IdentityAuditActivityResultVo() {
                    @Override
                    public void indentutyAuditActivityCallBack(Context contextFroIdenAudit) {

                        // Only the empty string asks for a PIN; a null pin takes the direct branch
                        // and is sent on as null.
                        if("".equals(pin)){
                            viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                @Override
                                public void SetPinDialogActivityCallBack(final Context contextFromSetPin, String pinResult) {

                                    // A null PIN from the dialog ends the flow here without
                                    // calling the caller back.
                                    if(pinResult != null){
                                        final String pin = pinResult;
                                        LogHelper.e("-----businessCode-->>","-->"+businessCode);
                                        LogHelper.e("-----businessUserID-->>","-->"+businessUserID);
                                        LogHelper.e("-----pinResult-->>","-->***");
                                        LogHelper.e("-----getUserName-->>","-->"+user.getUserName());
                                        LogHelper.e("-----getCardType-->>","-->"+user.getCardType());
                                        LogHelper.e("-----getCardNum-->>","-->"+user.getCardNum());
                                        LogHelper.e("-----getCity-->>","-->"+user.getCity());
                                        LogHelper.e("-----getProvince-->>","-->"+user.getProvince());
                                        LogHelper.e("-----getEmail-->>","-->"+businessCode);
                                        LogHelper.e("-----getMobilePhone-->>","-->"+user.getMobilePhone());
                                        LogHelper.e("-----getUnitName-->>","-->"+user.getUnitName());
                                        LogHelper.e("-----getUserOrg-->>","-->"+user.getUserOrg());
                                        LogHelper.e("-----getGender-->>","-->"+user.getGender());
                                        LogHelper.e("-----getPostalCode-->>","-->"+user.getPostalCode());
                                        LogHelper.e("-----getAddress-->>","-->"+user.getAddress());
                                        LogHelper.e("-----getCountryName-->>","-->"+user.getCountryName());
                                        LogHelper.e("-----getAlgFlag-->>","-->"+netResultVo.getAlgFlag());
                                        LogHelper.e("-----getCAFlag-->>","-->"+netResultVo.getCAFlag());
                                        LogHelper.e("-----getPubKeyType-->>","-->"+netResultVo.getPubKeyType());
                                        LogHelper.e("-----FLAG-->>","-->"+FLAG);

                                        // Dialog on the set-PIN screen's context, which is also
                                        // the context processFinish receives below.
                                        showNonTextRoundProcessDialog(contextFromSetPin);


                                        // Sends the user's fields, the PIN and FLAG; the result
                                        // code then selects the outcome: "0" issues the
                                        // certificate, "1" needs review, and any other code is
                                        // passed straight back.
                                        externalITFService.applyCertForActivity(user, businessCode, businessUserID, pin,
                                                user.getUserName(), user.getCardType(), user.getCardNum(), user.getCity(), user.getProvince(),
                                                user.getEmail(), user.getMobilePhone(), user.getUnitName(), user.getUserOrg(),
                                                user.getGender(), user.getPostalCode(), user.getAddress(), user.getCountryName(),
                                                netResultVo.getAlgFlag(), netResultVo.getCAFlag(), netResultVo.getPubKeyType(), FLAG, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                        if("0".equals(netResultVo.getResultCode())){
                                                            LogHelper.e("-----主流程开始1-->>","savePfxCert");
                                                            LogHelper.e("-----主流程开始2-->>",netResultVo.getResultDesc());
                                                            LogHelper.e("-----主流程开始3-->>",netResultVo.getCertID());
                                                            LogHelper.e("-----主流程开始4-->>",netResultVo.getSignCert());
                                                            LogHelper.e("-----主流程开始5-->>",netResultVo.getEncCert());
                                                            LogHelper.e("-----主流程开始6-->>","***");
                                                            LogHelper.e("-----主流程开始7-->>",businessUserID);
                                                            // On "0" the flow is closed and the caller gets the
                                                            // certificate result before savePfxCert starts; both
                                                            // of the save's callbacks are empty.
                                                            processFinish( contextFromSetPin );
                                                            certServiceImplInterface.callback(netResultVo);
                                                            externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                                    netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                        }
                                                                    });
                                                        }else if("1".equals(netResultVo.getResultCode())){
                                                            // Code "1": the caller gets the result only after
                                                            // the review screen reports back.
                                                            viewService.showReviewActivity(contextFromSetPin, new ReviewActivityInterface() {
                                                                @Override
                                                                public void reviewActivityCallBack() {
                                                                    certServiceImplInterface.callback(netResultVo);
                                                                    processFinish( contextFromSetPin );
                                                                }
                                                            });
                                                        }else{
                                                            certServiceImplInterface.callback(netResultVo);
                                                            processFinish( contextFromSetPin );
                                                        }
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo netResultVo) {
                                                        certServiceImplInterface.callback(netResultVo);
                                                        processFinish( contextFromSetPin );
                                                    }
                                                });
                                    }
                                }
                            });
                        }else{

                            // Caller-supplied PIN: dialog on the identity screen's context and the
                            // same application call as above, with no set-PIN dialog.
                            showNonTextRoundProcessDialog(contextFroIdenAudit);
                            LogHelper.e("---传pin模式-->",""+context);
                            externalITFService.applyCertForActivity(user, businessCode, businessUserID, pin,
                                    user.getUserName(), user.getCardType(), user.getCardNum(), user.getCity(), user.getProvince(),
                                    user.getEmail(), user.getMobilePhone(), user.getUnitName(), user.getUserOrg(),
                                    user.getGender(), user.getPostalCode(), user.getAddress(), user.getCountryName(),
                                    netResultVo.getAlgFlag(), netResultVo.getCAFlag(), netResultVo.getPubKeyType(), FLAG, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {

                                            if("0".equals(netResultVo.getResultCode())){
                                                LogHelper.e("-----主流程开始1-->>","savePfxCert");
                                                LogHelper.e("-----主流程开始2-->>",netResultVo.getResultDesc());
                                                LogHelper.e("-----主流程开始3-->>",netResultVo.getCertID());
                                                LogHelper.e("-----主流程开始4-->>",netResultVo.getSignCert());
                                                LogHelper.e("-----主流程开始5-->>",netResultVo.getEncCert());
                                                LogHelper.e("-----主流程开始6-->>","***");
                                                LogHelper.e("-----主流程开始7-->>",businessUserID);
                                                // Here the callback comes before processFinish, the
                                                // reverse of the dialog branch; both happen before
                                                // the PFX save starts.
                                                certServiceImplInterface.callback(netResultVo);
                                                processFinish( contextFroIdenAudit );
                                                externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                        netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo netResultVo) {
                                                            }
                                                        });
                                            }else if("1".equals(netResultVo.getResultCode())){
                                                viewService.showReviewActivity(contextFroIdenAudit, new ReviewActivityInterface() {
                                                    @Override
                                                    public void reviewActivityCallBack() {
                                                        certServiceImplInterface.callback(netResultVo);
                                                        processFinish( contextFroIdenAudit );
                                                    }
                                                });
                                            }else{
                                                certServiceImplInterface.callback(netResultVo);
                                                processFinish( contextFroIdenAudit );
                                            }
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            certServiceImplInterface.callback(netResultVo);
                                            processFinish( contextFroIdenAudit );
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }



    /**
     * Applies for a certificate with an activation code. After argument checks it runs SDK version
     * and init checks, a platform check for the business code, device registration and the
     * business query, then shows the activation-code screen. The entered key is verified and the
     * application is sent with the caller's pin or one from a set-PIN dialog.
     */
    @Override
    public void applyCertByAuth(String serialNo, String businessCode, final String pin, final ResultForShieldInterface resultForShield) {

        // Code "-3" is shared by both argument errors; serialNo must be 1 to 32 characters and
        // businessCode 1 to 10.
        final NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");

        if(serialNo.length() > 32 || serialNo.length()== 0 ){
            netResultVo.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
        }else if(businessCode.length() > 10 || businessCode.length()== 0 ){
            netResultVo.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResultVo);
        }else{
            // Stored in both the fields and the static Variables holder so the external service
            // calls and screens can read them.
            this.businessCode = businessCode;
            this.serialNo = serialNo;
            Variables.BusinessCode = businessCode;
            Variables.serialNo = serialNo;

            showNonTextRoundProcessDialog(context);
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                // Each failure before the activation screen answers with the service's own result
                // and closes the flow on the static context.
                @Override
                public void getFailResult(NetResultVo netResultVo) {
                    resultForShield.callback(netResultVo);
                    processFinish( context );
                }

                @Override
                public void getSuccessResult(NetResultVo netResultVo) {

                    LogHelper.e("------>>","checkSdkVersion");


                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            LogHelper.e("------>>","checkInitSDK");
                            // The platform check here is keyed by businessCode rather than by a
                            // user ID as in the other flows.
                            externalITFService.checkPlatCodeForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getFailResult(NetResultVo netResultVo) {
                                    resultForShield.callback(netResultVo);
                                    processFinish( context );
                                }

                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    LogHelper.e("------>>","checkPlatCodeForAuth");
                                    SystemInfoUtil system = new SystemInfoUtil(context);
                                    String IMEI = system.getIMEI();
                                    // Registration uses Variables.businessUserID as it stands at
                                    // this point; this method changes that field only later, from
                                    // the activation-code verification.
                                    externalITFService.register(Variables.businessUserID, IMEI, Variables.CipherEquipmentID,ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {
                                            LogHelper.e("------>>","register");
                                            LogHelper.e("----平台账号-->>",netResultVo.getPlatFormId());

                                            externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                    LogHelper.e("------>>","bussQueryForAuth");
                                                    // Hidden before the activation-code screen, which
                                                    // receives serialNo and businessCode.
                                                    dismissRoundProcessDialog(context);
                                                    viewService.showInputActivationCodeActivity(context, serialNo, businessCode, new InputActivationCodeVo() {
                                                        @Override
                                                        public void inputActivationCodeCallBack(String key) {

                                                            LogHelper.e("------>>","showInputActivationCodeActivity" +businessCode);
                                                            // Verifies the entered key. Its response supplies
                                                            // the business user ID, which is stored in
                                                            // Variables, and the algorithm flag and key type
                                                            // sent with the application below.
                                                            externalITFService.verifyActionCode(key, new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                                    LogHelper.e("----激活码--》》","验证成功");
                                                                    LogHelper.e("----businessUserId激活码-->>",netResultVo.getBusinessUserID());
                                                                    Variables.businessUserID = netResultVo.getBusinessUserID();


                                                                    // An empty pin opens the set-PIN-by-auth dialog,
                                                                    // whose PIN is passed on without a null check.
                                                                    if("".equals(pin)){
                                                                        viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo() {
                                                                            @Override
                                                                            public void setPinByAuthCallBack(final  Context contextFromSetPinByAuth, String pinSet) {

                                                                                showNonTextRoundProcessDialog(contextFromSetPinByAuth);

                                                                                LogHelper.e("----ByAuth-1-businessCode->>",businessCode);
                                                                                LogHelper.e("----ByAuth-2-businessUserID->>",Variables.businessUserID);
                                                                                LogHelper.e("----ByAuth-3-key->>",key);
                                                                                LogHelper.e("----ByAuth-4-pin->>","***");
                                                                                LogHelper.e("----ByAuth-5-alg->>",netResultVo.getAlgFlag());
                                                                                LogHelper.e("----ByAuth-6-keytype->>",netResultVo.getPubKeyType());
                                                                                // The application carries the literal "1001" as its
                                                                                // last string argument. On success the caller is
                                                                                // answered and the flow closed before savePfxCert
                                                                                // runs, and that save takes certificate ID,
                                                                                // certificates and PFX PIN from the static Variables
                                                                                // fields rather than from the response.
                                                                                externalITFService.applyCertByAuthForActivity(businessCode, Variables.businessUserID, key, pinSet, netResultVo.getAlgFlag(), netResultVo.getPubKeyType(), "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                        resultForShield.callback(netResultVo);
                                                                                        processFinish( contextFromSetPinByAuth );

                                                                                        externalITFService.savePfxCert(Variables.CertId, Variables.SignCert, Variables.EncrptCert, Variables.PfxCertPin, Variables.businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo netResultVo) {

                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo netResultVo) {

                                                                                            }
                                                                                        });
                                                                                        }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo netResultVo) {
                                                                                        resultForShield.callback(netResultVo);
                                                                                        processFinish( contextFromSetPinByAuth );
                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                                    }else{
                                                                        // Caller-supplied PIN: the same call runs without a
                                                                        // dialog; no loading dialog is shown for it, since
                                                                        // the first one was hidden before the
                                                                        // activation-code screen.
                                                                        externalITFService.applyCertByAuthForActivity(businessCode, Variables.businessUserID, key, pin, netResultVo.getAlgFlag(), netResultVo.getPubKeyType(), "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                                                resultForShield.callback(netResultVo);
                                                                                processFinish( context );
                                                                                externalITFService.savePfxCert(Variables.CertId, Variables.SignCert, Variables.EncrptCert, Variables.PfxCertPin, Variables.businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo netResultVo) {

                                                                                    }
                                                                                });
                                                                                }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                                resultForShield.callback(netResultVo);
                                                                                processFinish( context );
                                                                            }
                                                                        });
                                                                    }

                                                                }

                                                                @Override
                                                                public void getFailResult(NetResultVo netResultVo) {
                                                                    LogHelper.e("----激活码--》》","验证失败");
                                                                    resultForShield.callback(netResultVo);
                                                                    processFinish( context );
                                                                }
                                                            });


                                                        }
                                                    });
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    resultForShield.callback(netResultVo);
                                                    processFinish( context );
                                                }
                                            });
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            resultForShield.callback(netResultVo);
                                            processFinish( context );
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultForShield.callback(netResultVo);
                            processFinish( context );
                        }
                    });

                }
            });
        }
    }

	/**
	 * Returns the type-1 certificate stored for businessUserId under Variables.appId; queryCert
	 * treats type 1 as the encryption certificate and type 0 as the signing one.
	 */
	@Override
	public String getCert(String businessUserId) {
		return securitySDKService.getCert(Variables.appId, 1, businessUserId);
	}

	/**
	 * Phone-based application. It checks only that both IDs are non-null and non-empty, with no
	 * length limits, then runs the SDK checks, a platform check or registration, and login, and
	 * hands over to queryBusinessByPhone with the caller's pin.
	 */
	@Override
	public void applyCertByPhone(final String businessUserID,
			final String businessCode, String flag, String pin,
			final ResultForShieldInterface certServiceImplInterface) {
		// Errors are written into the shared netResult object from the constructor, not into a new
		// one.
		netResult.setResultCode("-3");
		if (businessUserID == null ||businessUserID.equals("")) {
			netResult.setResultDesc("业务用户标识字段不正确");
			certServiceImplInterface.callback(netResult);
		}else if (businessCode == null||businessCode.equals("") ) {
			netResult.setResultDesc("业务编号字段不正确");
			certServiceImplInterface.callback(netResult);
		}else{
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			// Both values also go into Variables for the external services and screens.
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.FLAG = flag;

			externalITFService.checkSdkVersion(new NetResult() {

				// A failed version check ends the phone flow: the service's own result goes to the
				// caller and processFinish closes the dialog, and the later failure callbacks of
				// this chain do the same.
				@Override
				public void getFailResult(NetResultVo result) {
					certServiceImplInterface.callback(result);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo result) {
					LogHelper.e("----->>","checkSdkVersion");
					externalITFService.checkInitSDK(new NetResult() {

						@Override
						public void getSuccessResult(NetResultVo result) {
							LogHelper.e("----->>","checkInitSDK");
							externalITFService.checkPlatCodeForApplyCert(businessUserID, new NetResult() {

								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("----->>","checkPlatCodeForApplyCert");
									externalITFService.userLogin(businessUserID, businessCode,
													new NetResult() {

														@Override
														public void getSuccessResult(NetResultVo result) {
															LogHelper.e("----->>","userLogin");
															queryBusinessByPhone(certServiceImplInterface,pin);

														}

														@Override
														public void getFailResult(NetResultVo result) {
															certServiceImplInterface
																	.callback(result);
															processFinish(context);
														}
													});

								}

								// Platform check failed: the device is registered by IMEI and the
								// flow continues to queryBusinessByPhone without logging in.
								@Override
								public void getFailResult(NetResultVo result) {
									SystemInfoUtil system = new SystemInfoUtil(context);
									String IMEI = system.getIMEI();
									externalITFService.register(businessUserID,IMEI,Variables.CipherEquipmentID
											,ConstantPartOfURL.sysflag_code ,new NetResult() {

										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("----->>","register");
											queryBusinessByPhone(certServiceImplInterface,pin);
											processFinish(context);
										}

										@Override
										public void getFailResult(NetResultVo result) {
											certServiceImplInterface
													.callback(result);
											processFinish(context);
										}
									});
								}
							});

						}

						@Override
						public void getFailResult(NetResultVo result) {
							certServiceImplInterface.callback(result);
							processFinish(context);
						}
					});
				}
			});

		}
	}

	private void queryBusinessByPhone(final ResultForShieldInterface certServiceImplInterface, final String pin) {
		// Runs the auth business query, then shows the phone activation screen; the query's
		// algorithm flag and key type are used for the application, while the activation code is
		// read from Variables.activationCode rather than handed back by the screen.
		externalITFService.bussQueryForAuth(businessCode, new NetResult() {

			@Override
			public void getSuccessResult(NetResultVo result) {
				dismissRoundProcessDialog(context);
				viewService.showInputActivationCodeByPhoneActivity(context,businessUserID,businessCode,new IdentityAuditActivityResultVo() {

					@Override
					public void indentutyAuditActivityCallBack(Context contextInputActivationCode) {
						// An empty pin asks for one in the set-PIN-by-auth dialog, whose PIN
						// parameter shadows the outer pin.
						if("".equals(pin)){
							viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo() {

								@Override
								public void setPinByAuthCallBack(final Context contextFromSetPinByAuth,String pin) {
									showNonTextRoundProcessDialog(contextFromSetPinByAuth);
									// Sent with the literal "1001" as its last string argument.
									// The caller is answered and the flow closed first;
									// savePfxCert then runs only when the code is "0".
									externalITFService.applyCertByPhoneForActivity(businessCode, businessUserID, Variables.activationCode, pin,result.getAlgFlag(), result.getPubKeyType(),
											"1001", new NetResult() {

										@Override
										public void getSuccessResult(NetResultVo result) {
											certServiceImplInterface
													.callback(result);
											processFinish(contextFromSetPinByAuth);
											if ("0".equals(result.getResultCode())) {
												externalITFService.savePfxCert(result.getCertID(),result.getSignCert(),result.getEncCert(),result.getPfxCertPin(),businessUserID,new NetResult() {

													@Override
													public void getSuccessResult(NetResultVo result) {}

													@Override
													public void getFailResult(NetResultVo result) {
														certServiceImplInterface.callback(result);
														processFinish(contextFromSetPinByAuth);
													}
												});
											}
										}

										@Override
										public void getFailResult(NetResultVo result) {
											certServiceImplInterface
													.callback(result);
											processFinish(contextFromSetPinByAuth);
										}
									});

								}
							});
						}else {
							// Caller-supplied PIN: the dialog appears on the activation screen's
							// context and the same application runs without a PIN dialog; in this
							// branch both save callbacks are empty.
							showNonTextRoundProcessDialog(contextInputActivationCode);
							externalITFService.applyCertByPhoneForActivity(businessCode, businessUserID, Variables.activationCode, pin,result.getAlgFlag(), result.getPubKeyType(),
									"1001", new NetResult() {

								@Override
								public void getSuccessResult(NetResultVo result) {
									certServiceImplInterface
											.callback(result);
									processFinish(contextInputActivationCode);
									if ("0".equals(result.getResultCode())) {
										externalITFService.savePfxCert(result.getCertID(),result.getSignCert(),result.getEncCert(),result.getPfxCertPin(),businessUserID,new NetResult() {

											@Override
											public void getSuccessResult(NetResultVo result) {

											}

											@Override
											public void getFailResult(NetResultVo result) {

											}
										});
									}
								}

								@Override
								public void getFailResult(NetResultVo result) {
									certServiceImplInterface
											.callback(result);
									processFinish(contextInputActivationCode);
								}
							});

						}
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				certServiceImplInterface
				.callback(result);
		processFinish(context);
			}
		});

	}

	/**
	 * Downloads a certificate that was applied for earlier. It validates lengths, runs SDK checks,
	 * platform check, login and business query, then decides from local state: a stored apply
	 * number is required, and a signing certificate present without one is reported as already
	 * existing.
	 */
	@Override
	public void DownLoadCert(final String businessUserID,final String businessCode,final String pin,final ResultForShieldInterface rInterface) {
		// 首先检查业务用户ID合法性
		NetResultVo netResultVo;
		if (businessUserID.length() <= 32 && businessUserID.length() != 0) {// 检验业务用户标识是否合法
																			// 长度小于等于32且不等于0

			if (businessCode.length() <= 10 && businessCode.length() != 0) {
				// This flow uses the dialog with text; the other flows use the plain variant.
				showRoundProcessDialog(context);
				this.businessUserID = businessUserID;
				this.businessCode = businessCode;
				externalITFService.checkSdkVersion(new NetResult() {

					// Each failure before the local decision answers with the service's own result
					// and calls processFinish on the static context.
					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(final NetResultVo result) {
						// 检查SDK的初始化
						externalITFService
								.checkInitSDK(new NetResult() {

									@Override
									public void getFailResult(NetResultVo result) {
										rInterface.callback(result);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(
											NetResultVo result) {
										// Plain platform check: an unregistered user fails here,
										// and this flow does not register anyone.
										externalITFService.checkPlatCode(businessUserID,new NetResult() {

											@Override
											public void getFailResult(NetResultVo resultt) {
												rInterface.callback(resultt
														);
												processFinish(context);
											}

											@Override
											public void getSuccessResult(
													NetResultVo result) {
												externalITFService
														.userLogin(businessUserID, businessCode,
																new NetResult() {

																	@Override
																	public void getSuccessResult(
																			NetResultVo result) {
																		externalITFService
																				.bussQueryForAuth(
																						businessCode,
																						new NetResult() {

																							@Override
																							public void getSuccessResult(
																									NetResultVo result) {
																								// 此处需要进行本地证书是否已经存在的判断
																								String signCert = securitySDKService
																										.getCert(
																												Variables.appId,
																												0,
																												businessUserID);
																								LogHelper
																										.e("---取出的证书-->>",
																												signCert
																														+ "....");
																								// Apply numbers are saved under businessUserID +
																								// "ApplyNum" and + "ApplyNumUpdate"; the first
																								// non-empty one is used for the download, the plain
																								// one winning. Example: "" and "N2" give
																								// applyNumForDl "N2"; both empty clears
																								// hasApplyForCert.
																								String applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");

																								String applyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
																								LogHelper.e("---非实时更新applyNum",applyNumUpdate+"----用户id--->>"+businessUserID);

																								String applyNumForDl = "";

																							boolean hasApplyForCert = true;
																							if(!applyNum.isEmpty()){

																								applyNumForDl = applyNum;
																							}else if(!applyNumUpdate.isEmpty()){

																								applyNumForDl = applyNumUpdate;
																							}else {
																								hasApplyForCert = false;
																							}

																								// Reported as existing (code "2") only when a type-0
																								// certificate is stored, the businessUserID +
																								// "OUTTIMECERT" entry is not "outtime", and no apply
																								// number is stored. Example: certificate present, no
																								// entry and no numbers gives "2"; the same with
																								// "outtime" falls through and, lacking a number,
																								// gets "-4".
																								if (signCert != null
																										&& !signCert
																												.equals("")
																										&& !"outtime".equals(securePreOperate.getInfoOfCustomer(businessUserID+"OUTTIMECERT") ) &&!hasApplyForCert) {
																									LogHelper
																											.e("---取出的证书1-->>",
																													"1");
																									rInterface
																											.callback(returnResult(
																													"证书已存在",
																													"2"));
																									processFinish(context);
																								} else {
																									LogHelper
																											.e("---取出的证书1-->>",
																													"2");

																									LogHelper
																											.e("---取出的证书1-->>",
																													"4");
																									// No apply number at all is reported as "-4",
																									// whatever the local certificate state.
																									if (!hasApplyForCert) {
																										LogHelper
																												.e("---取出的证书1-->>",
																														"5");
																										rInterface
																												.callback(returnResult(
																														"系统异常(未申请证书)",
																														"-4"));
																										processFinish(context);
																									} else {
																										LogHelper
																												.e("---取出的证书1-->>",
																														"6");
																										// The user ID is stored under businessUserIDIntent
																										// before either PIN path, as the other PIN-screen
																										// flows in this class also do.
																										securePreOperate
																												.setInfoOfCustomer(
																														"businessUserIDIntent",
																														businessUserID);

																										// Empty pin: the PIN screen collects one and the
																										// download runs from its success callback; the apply
																										// number is copied into a final local for that
																										// callback.
																										if("".equals(pin)){
																											dismissRoundProcessDialog(context);
																											final String s = applyNumForDl;
																											viewService.showInputPinActivity(context, new InputPinActivityInterface() {

																												@Override
																												public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
																													// Dialog on the PIN screen's context; the download
																													// sends the apply number plus the algorithm flag, CA
																													// flag and key type from the business query.
																													showRoundProcessDialog(contextFromInputPin);
																													externalITFService
																															.downLoadCert(
																																	businessCode,
																																	businessUserID,
																																	s,
																																	result.getAlgFlag(),
																																	result.getCAFlag(),
																																	result.getPubKeyType(),
																																	inputPinActivityCallBackResultVo.getPin(),
																																	new NetResult() {

																																		@Override
																																		public void getSuccessResult(
																																				NetResultVo result) {
																																			processFinish(contextFromInputPin);
																																			// "0": the caller gets the downloaded certificate,
																																			// then savePfxCert stores it and only logs its
																																			// outcome. "1": the review screen comes first. Other
																																			// codes are returned as they are, since
																																			// processFinish already ran above.
																																			if ("0".equals(result
																																					.getResultCode())) {
																																				rInterface
																																						.callback(result);
																																				externalITFService
																																						.savePfxCert(
																																								result.getCertID(),
																																								result.getSignCert(),
																																								result.getEncCert(),
																																								result.getPfxCertPin(),
																																								businessUserID,
																																								new NetResult() {

																																									@Override
																																									public void getSuccessResult(
																																											NetResultVo result) {
																																										LogHelper
																																												.e("-------证书下载-->>",
																																														result
																																																.getResultCode());
																																										LogHelper
																																												.e("-------证书下载-->>",
																																														result
																																																.getResultDesc());
																																									}

																																									@Override
																																									public void getFailResult(
																																											NetResultVo result) {
																																										LogHelper
																																												.e("-------证书下载-->>",
																																														result
																																																.getResultCode());
																																										LogHelper
																																												.e("-------证书下载-->>",
																																														result
																																																.getResultDesc());
																																									}
																																								});
																																			} else if ("1"
																																					.equals(result
																																							.getResultCode())) {
																																				viewService
																																						.showReviewActivity(
																																								context,
																																								new ReviewActivityInterface() {

																																									@Override
																																									public void reviewActivityCallBack() {
																																										rInterface
																																												.callback(result);
																																										processFinish(contextFromInputPin);
																																									}
																																								});
																																			} else {
																																				rInterface
																																						.callback(result);
																																			}
																																		}

																																		@Override
																																		public void getFailResult(
																																				NetResultVo result) {
																																			rInterface
																																					.callback(result);
																																			processFinish(contextFromInputPin);
																																		}
																																	});

																												}

																												// PIN screen failed or was cancelled: its own code
																												// and description are copied into a new result for
																												// the caller.
																												@Override
																												public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
																													NetResultVo failResult = new NetResultVo();
																													failResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
																													failResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
																													rInterface
																															.callback(failResult);
																													processFinish(contextFromInputPin);
																												}
																											});

																										}else{
																											// A caller-supplied pin is verified locally by
																											// checkPin, which also updates the PIN error
																											// counter; only "0" lets the download run, otherwise
																											// checkPin's result goes to the caller.
																											NetResultVo netResultVoCheckPin = checkPin(pin);
																											if("0".equals(netResultVoCheckPin.getResultCode())){
																												externalITFService
																														.downLoadCert(
																																businessCode,
																																businessUserID,
																																applyNumForDl,
																																result.getAlgFlag(),
																																result.getCAFlag(),
																																result.getPubKeyType(),
																																pin,
																																new NetResult() {

																																	@Override
																																	public void getSuccessResult(
																																			NetResultVo result) {
																																		processFinish(context);
																																		if ("0".equals(result
																																				.getResultCode())) {
																																			rInterface
																																					.callback(result);
																																			externalITFService
																																					.savePfxCert(
																																							result.getCertID(),
																																							result.getSignCert(),
																																							result.getEncCert(),
																																							result.getPfxCertPin(),
																																							businessUserID,
																																							new NetResult() {

																																								@Override
																																								public void getSuccessResult(
																																										NetResultVo result) {
																																									LogHelper
																																											.e("-------证书下载-->>",
																																													result
																																															.getResultCode());
																																									LogHelper
																																											.e("-------证书下载-->>",
																																													result
																																															.getResultDesc());
																																								}

																																								@Override
																																								public void getFailResult(
																																										NetResultVo result) {
																																									LogHelper
																																											.e("-------证书下载-->>",
																																													result
																																															.getResultCode());
																																									LogHelper
																																											.e("-------证书下载-->>",
																																													result
																																															.getResultDesc());
																																								}
																																							});
																																		} else if ("1"
																																				.equals(result
																																						.getResultCode())) {
																																			viewService
																																					.showReviewActivity(
																																							context,
																																							new ReviewActivityInterface() {

																																								@Override
																																								public void reviewActivityCallBack() {
																																									rInterface
																																											.callback(result);
																																									processFinish(context);
																																								}
																																							});
																																		} else {
																																			rInterface
																																					.callback(result);
																																		}
																																	}

																																	@Override
																																	public void getFailResult(
																																			NetResultVo result) {
																																		rInterface
																																				.callback(result);
																																		processFinish(context);
																																	}
																																});
																									}else {
																												rInterface
																														.callback(netResultVoCheckPin);
																												processFinish(context);
																											}

																									}



																									}
																								}
																							}

																							@Override
																							public void getFailResult(
																									NetResultVo result) {
																								rInterface
																										.callback(result);
																								processFinish(context);
																							}
																						});
																	}

																	@Override
																	public void getFailResult(
																			NetResultVo result) {
																		rInterface
																				.callback(result);
																		processFinish(context);
																	}
																});
											}
										});

									}
								});
					}
				});

			} else {// 业务不在这个范围内
				// Reached when businessCode is empty or longer than 10 characters; reported with
				// "-3" before any dialog is shown.
				netResultVo = returnResult("业务编号不正确", "-3");
				rInterface.callback(netResultVo);
			}
		} else {
			// Reached when businessUserID is empty or longer than 32 characters.
			netResultVo = returnResult("业务用户标识不正确", "-3");
			rInterface.callback(netResultVo);
		}
	}

    /**
     * Extends the validity of the local certificate. After null/empty checks and the SDK,
     * platform, login and business-query chain it needs a parsable signing certificate, then calls
     * extendCertMethod with the dates and the stored certificate flag. That flag decides whether
     * the new certificate is saved at once or the review screen is shown.
     */
    @Override
    public void extendCertDate(final String businessUserID,final String businessCode, String startDate, String endDate, final String pin, final ResultForShieldInterface rInterface) {

        if(businessUserID == null || businessUserID.equals("")){
            NetResultVo netResultVo = returnResult("参数错误：业务用户标识字段不正确","-3");
            rInterface.callback(netResultVo);
            return;
        }

        if(businessCode == null || businessCode.equals("")){
            NetResultVo netResultVo = returnResult("参数错误：业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(CertServiceImpl.context);

        // Kept in fields as well; the nested calls use the parameters themselves.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.startDate = startDate;
        this.endDate = endDate;

        //1检测SDK版本
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            // Each failure in this chain answers with the service's own result and closes the flow
            // on the static context.
            @Override
            public void getFailResult(NetResultVo result) {
                LogHelper.e("---checkSdkVersion---->>","1");
                rInterface.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                LogHelper.e("---checkSdkVersion---->>","2");
                //2检测SDK初始化情况
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        LogHelper.e("---checkInitSDK---->>","1");

                        rInterface.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("---checkInitSDK---->>","2");
                        //3检查平台授权码
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo result) { // 如果查询失败
                                LogHelper.e("-----checkPlatCodeForApplyCert-->>","1");
                                rInterface.callback(result);
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) { // 如果查询成功
                                LogHelper.e("----checkPlatCodeForApplyCert--->>","2");
                                //4用户登录
                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        rInterface.callback(result);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo result) { // 登录成功
                                        //5业务查询
                                        externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getFailResult(NetResultVo result) { // 业务查询失败
                                                rInterface.callback(result);
                                                processFinish(context);
                                            }

                                            @Override
                                            public void getSuccessResult(NetResultVo result) { // 业务查询成功
                                                LogHelper.e("---取出的证书-入参1->>",Variables.appId+"....");
                                                LogHelper.e("---取出的证书-入参2->>",businessUserID+"....");
                                                //检查证书是否存在
                                                String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                LogHelper.e("---取出的证书-->>",cert+"....");
                                                // Local state read before the decision: both apply
                                                // numbers and the certificate flag stored under
                                                // businessUserID + "CertFlag".
                                                String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                                String realTimeFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                if (cert == null || "".equals(cert)) {
                                                    NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                    return;
                                                }
                                                // Flag "1002" with either apply number still stored
                                                // counts as no certificate, with the same "-6".
                                                // Example: flag "1002", ApplyNum "" and
                                                // ApplyNumUpdate "N1" give "-6"; flag "1001" with
                                                // the same numbers carries on.
                                                if ("1002".equals(realTimeFlag) && (applyNum != null && !"".equals(applyNum) || applyNumUpdate != null && !"".equals(applyNumUpdate))) {
                                                    NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                    return;
                                                }
                                                // A certificate the SDK cannot parse stops the flow
                                                // with "-4".
                                                CertInfo certInfo = securitySDKService.analysisCert(cert.getBytes());
                                                if (certInfo == null) {
                                                    NetResultVo netResultVo = returnResult("系统异常", "-4");
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                    return;
                                                }
                                                SignCertCn = certInfo.getCertSN();

                                                //6更新证书
                                                if ("".equals(pin)) {

                                                    // Empty pin: no PIN screen is opened; the user ID is
                                                    // saved and extendCertMethod receives "" as the PIN.
                                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                                    // 算法标识：01 对应 101，02 对应 103
                                                    int algFalg = 0;
                                                    if ("01".equals(result.getAlgFlag())) {
                                                        algFalg = 101;
                                                    } else if ("02".equals(result.getAlgFlag())) {
                                                        algFalg = 103;
                                                    }
                                                    // Any algorithm flag other than "01" or "02" is sent
                                                    // as 0. On success, flag "1001" saves the PFX and
                                                    // strips certificate ID and both certificates from
                                                    // the result before the caller sees it; other flags
                                                    // show the review screen first.
                                                    externalITFService.extendCertMethod(businessCode, businessUserID, "", startDate, endDate, realTimeFlag, algFalg, result.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo result) {
                                                            if ("1001".equals(realTimeFlag)) { // 实时证书发放的情况
                                                                dismissRoundProcessDialog(context);
                                                                externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo result) {

                                                                        //暂无需操作
                                                                    }

                                                                    @Override
                                                                    public void getFailResult(NetResultVo result) {

                                                                        //暂无需操作

                                                                    }
                                                                });
                                                                //不回调任何证书信息
                                                                result.setCertID(null);
                                                                result.setSignCert(null);
                                                                result.setEncCert(null);
                                                                rInterface.callback(result);
                                                            } else {
                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                    @Override
                                                                    public void reviewActivityCallBack() {
                                                                        rInterface.callback(result);
                                                                        dismissRoundProcessDialog(context);
                                                                    }
                                                                });

                                                            }

                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo result) {

                                                            rInterface.callback(result);
                                                            dismissRoundProcessDialog(context);
                                                        }
                                                    });

                                                } else {
                                                    // A caller-supplied PIN is checked by checkPin
                                                    // first; any code other than "0" is returned as it
                                                    // is.
                                                    NetResultVo netResultVo1 = checkPin(pin);
                                                    if ("0".equals(netResultVo1.getResultCode())) {
                                                        int algFalg = 0;
                                                        if ("01".equals(result.getAlgFlag())) {
                                                            algFalg = 101;
                                                        } else if ("02".equals(result.getAlgFlag())) {
                                                            algFalg = 103;
                                                        }
                                                        // Same extension call with the verified PIN and the
                                                        // same handling of the flag.
                                                        externalITFService.extendCertMethod(businessCode, businessUserID, pin, startDate, endDate, realTimeFlag, algFalg, result.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo result) {
                                                                if ("1001".equals(realTimeFlag)) { // 实时证书发放的情况

                                                                    externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo result) {

                                                                            //暂无需操作
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo result) {
                                                                            //暂无需操作
                                                                        }
                                                                    });

                                                                    //不回调任何证书信息
                                                                    result.setCertID(null);
                                                                    result.setSignCert(null);
                                                                    result.setEncCert(null);
                                                                    rInterface.callback(result);
                                                                } else {
                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                        @Override
                                                                        public void reviewActivityCallBack() {
                                                                            rInterface.callback(result);
                                                                            processFinish(context);
                                                                        }
                                                                    });

                                                                }

                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo result) {
                                                                rInterface.callback(result);
                                                                processFinish(context);
                                                            }
                                                        });
                                                    } else {
                                                        rInterface.callback(netResultVo1);
                                                        processFinish(context);
                                                    }

                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });

                    }
                });
            }
        });
    }

    //数字证书查询
    @Override
    public void queryCert(final String businessUserID, final String businessCode,
                          final ResultForShieldInterface rInterface) {
        //入参检查
        if (businessUserID == null
                || businessUserID.equals("")) {
            // Only null or empty IDs are rejected here; there is no length limit.
            NetResultVo netResultVo = returnResult("参数错误：业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (businessCode == null
                || businessCode.equals("")) {
            NetResultVo netResultVo = returnResult("参数错误：业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        // The certificate is read below through Variables.businessUserID, so it is set from the
        // argument here.
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;

//1、sdk版本检测
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            // Each failure in this chain answers with the service's own result and calls
            // processFinish.
            @Override
            public void getFailResult(NetResultVo result) {
                rInterface.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                //2、初始化sdk
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {

                        rInterface.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        //3、平台用户校验
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo result) {
                                rInterface.callback(result);
                                processFinish(context);

                            }

                            // No login or business query: a passed platform check goes straight to
                            // the local certificate.
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                //获取数字证书（若证书不存在返回相应的提示）
                                String resultValue = securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
                                NetResultVo netResultVo;
                                LogHelper.e("----取签名证书---_--->>", resultValue);
                                // A non-empty signing certificate is parsed by a service fetched
                                // again from the factory by the SDK switch key; a null parse gives
                                // "-4", and an empty certificate gives "-6" further down.
                                if (resultValue != null && !"".equals(resultValue)) {
                                    CertInfo signCertInfo = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(resultValue.getBytes());
                                    LogHelper.e("证书查询结果", signCertInfo + "");
                                    if (signCertInfo == null) {
                                        netResultVo = returnResult("系统异常", "-4");
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                    } else {
                                        LogHelper.e("---实时取出的签名证书-->>", resultValue + "....");
                                        // Type 1 is fetched as the encryption certificate and
                                        // parsed only when present; otherwise its serial stays "".
                                        String cipherCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 1, businessUserID);
                                        LogHelper.e("---实时取出的加密证书-->>", cipherCert + "....");
                                        //获取证书信息
                                        CertInfo certSignInfo = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(resultValue.getBytes());
                                        CertInfo certEncrptInfo = null;

                                        if (cipherCert != null && !cipherCert.equals("")) {
                                            certEncrptInfo = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert(cipherCert.getBytes());
                                        }
                                        String siginCertSn = certSignInfo.getCertSN();
                                        String ecryCertsn = "";
                                        if (certEncrptInfo != null && !certEncrptInfo.equals("")) {
                                            ecryCertsn = certEncrptInfo.getCertSN();
                                        }
                                        String algrithm = certSignInfo.getSign_alg();

                                        // Values copied into fields; the issuer parts feed the
                                        // text built below.
                                        notAfter = signCertInfo.getNotAfter();
                                        notBefore = signCertInfo.getNotBefore();
                                        issuer = signCertInfo.getIssuerDN();
                                        issueroucn = signCertInfo.getSubjectDN();
                                        phone = signCertInfo.getPhone();
                                        sign_alg = signCertInfo.getSign_alg();
                                        issuerou = signCertInfo.getIssuerou();
                                        issuero = signCertInfo.getIssuero();
                                        issuerl = signCertInfo.getIssuerl();
                                        issuers = signCertInfo.getIssuers();
                                        issuerc = signCertInfo.getIssuerc();
                                        String issuerDN = signCertInfo.getIssuerDN();
                                        LogHelper.e("---颁发者-->>", issuerDN + "....");
                                        LogHelper.e("---issueroucn-->>", issueroucn + "....");
                                        LogHelper.e("---issuerou-->>", issuerou + "....");
                                        LogHelper.e("---issuero-->>", issuero + "....");
                                        LogHelper.e("---issuerl-->>", issuerl + "....");
                                        LogHelper.e("---issuers-->>", issuers + "....");
                                        LogHelper.e("---issuerc-->>", issuerc + "....");

                                        usercn = signCertInfo.getUsercn();
                                        userou = signCertInfo.getUserou();
                                        usero = signCertInfo.getUsero();
                                        userl = signCertInfo.getUserl();
                                        users = signCertInfo.getUsers();
                                        userc = signCertInfo.getUserc();
                                        user_mult = signCertInfo.getUser();
                                        pubkey = signCertInfo.getPubkey();


                                        // Builds the issuer text in the issuerDN field, one line
                                        // per non-empty part in the order CN, OU, O, L, S, C,
                                        // where the CN line holds the whole issuer DN string.
                                        // Example: issuer DN "X", OU "D", country "C1" and the
                                        // rest empty give "CN=X\nOU=D\nC=C1\n".
                                        if (issuerDN != null && !issuerDN.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "CN=" + issuerDN + "\n";
                                        }

                                        if (CertServiceImpl.this.issuerou != null && !CertServiceImpl.this.issuerou.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "OU=" + CertServiceImpl.this.issuerou + "\n";

                                        }

                                        if (CertServiceImpl.this.issuero != null && !CertServiceImpl.this.issuero.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "O=" + CertServiceImpl.this.issuero + "\n";
                                        }

                                        if (CertServiceImpl.this.issuerl != null && !CertServiceImpl.this.issuerl.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "L=" + CertServiceImpl.this.issuerl + "\n";
                                        }

                                        if (CertServiceImpl.this.issuers != null && !CertServiceImpl.this.issuers.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "S=" + CertServiceImpl.this.issuers + "\n";
                                        }

                                        if (CertServiceImpl.this.issuerc != null && !CertServiceImpl.this.issuerc.equals("")) {
                                            CertServiceImpl.this.issuerDN = CertServiceImpl.this.issuerDN + "C=" + CertServiceImpl.this.issuerc + "\n";
                                        }
                                        // Semicolons become line breaks, so "a;b" becomes "a\nb";
                                        // when user_mult is empty, subjectDN keeps its previous
                                        // value.
                                        if (CertServiceImpl.this.user_mult != null && !CertServiceImpl.this.user_mult.equals("")) {
                                            String myString = CertServiceImpl.this.user_mult.replace(";", "\n");
                                            CertServiceImpl.this.subjectDN = myString;
                                        }

                                        NetResultVo netResultVo1 = new NetResultVo();
                                        netResultVo1.setPhone(phone);
                                        netResultVo1.setSign_alg(sign_alg);
                                        netResultVo1.setPubkey(pubkey);

                                        // Start and end times use only their first 14 characters,
                                        // converted by Util.changeTime; a shorter value or an
                                        // exception during conversion leaves "".
                                        String tmS = "";
                                        if (notBefore.length() >= 14) {
                                            String subStart = notBefore.substring(0, 14);
                                            try {
                                                tmS = Util.changeTime(subStart);
                                                LogHelper.e("---开始时间-->>", tmS + "....");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        String tmE = "";
                                        if (notAfter.length() >= 14) {
                                            String subEnd = notAfter.substring(0, 14);
                                            try {
                                                tmE = Util.changeTime(subEnd);
                                                LogHelper.e("---结束时间-->>", tmE + "....");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        netResultVo1.setStartDate(tmS);
                                        netResultVo1.setEndDate(tmE);
                                        netResultVo1.setSubjectDN(subjectDN);

                                        // Algorithm is set only when the signing certificate
                                        // reports one.
                                        if (algrithm != null && !"".equals(algrithm)) {
                                            netResultVo1.setAlgorithm(algrithm);
                                        }
                                        // IssuerDN gets the multi-line text and Issuer the raw DN
                                        // string; certificate status is sent empty.
                                        netResultVo1.setIssuerDN(CertServiceImpl.this.issuerDN);
                                        netResultVo1.setIssuer(issuerDN);
                                        CertServiceImpl.this.issuerDN = "";
                                        netResultVo1.setCertStatus("");
                                        netResultVo1.setSignCertSerial(siginCertSn);
                                        netResultVo1.setEncCertSerial(ecryCertsn);
                                        netResultVo1.setVersion(signCertInfo.getVersion());
                                        netResultVo1.setResultCode("0");
                                        netResultVo1.setResultDesc("成功");
                                        // The log receives the text appId + "1" + user ID (appId
                                        // "A" and user "u" give "A1u") together with the
                                        // encryption certificate text.
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", String.valueOf(Variables.appId) + 1 + businessUserID, cipherCert, "证书查询成功");
                                        rInterface.callback(netResultVo1);
                                        processFinish(context);
                                    }
                                } else {
                                    // No signing certificate for this user: "-6".
                                    netResultVo = returnResult("证书不存在", "-6");
                                    rInterface.callback(netResultVo);
                                    processFinish(context);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    //补办数字证书
    @Override
    public void reApplyCert(final String businessUserID, final String businessCode, final String Flag, final String pin, final ResultForShieldInterface resultForShield) {
        // Uses the shared netResultVo field; its "-3" code serves the argument errors, and the
        // same object is later reused for the "already exists" answer.
        netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        //入参检查
        if (businessUserID == null
                || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (businessCode == null
                || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(context);
        // Stored in fields and Variables; checkCertReissue and its nested calls read businessCode,
        // businessUserID and FLAG from the fields.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.FLAG = Flag;

        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        Variables.FLAG = Flag;

        LogHelper.e("开始检测版本", "--->>");
        //1、sdk版本检测
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            // Each failure in this chain answers with the service's own result and calls
            // processFinish.
            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);

            }

            @Override
            public void getSuccessResult(NetResultVo result) {

                LogHelper.e("---checkSdkVersion--success->>", "补办");
                //2、初始化sdk
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);

                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        // Failed platform check: after registration the flow goes straight to
                        // checkCertReissue, with no login and no local certificate check.
                        externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo result) {
                                //用户未注册时先注册，再补办
                                LogHelper.e("----->>", "证书补办，，，注册流程");
                                SystemInfoUtil system = new SystemInfoUtil(context);
                                String IMEI = system.getIMEI();
                                externalITFService.register(businessUserID, IMEI, Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        resultForShield.callback(result);
                                        processFinish(context);

                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        checkCertReissue(pin, resultForShield);
                                    }
                                });
                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                LogHelper.e("---checkPlatCodeForApplyCert--success->>", "补办");
                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        //登录成功后，证书不存在时执行补办流程
                                        LogHelper.e("---userLogin--success->>", "补办");
                                        LogHelper.e("---1--success->>", "补办" + Variables.appId);
                                        LogHelper.e("---2--success->>", "补办" + Variables.businessUserID);
                                        LogHelper.e("---3--success->>", "补办" + Flag);
                                        // Reissue goes ahead only when no type-0 certificate is
                                        // stored for Variables.businessUserID, which equals
                                        // businessUserID here; otherwise "2" is returned and
                                        // logged.
                                        String cert = securitySDKService.getCert(Variables.appId, 0, Variables.businessUserID);
                                        LogHelper.e("---4--success->>", "补办" + cert);
                                        if (cert == null || "".equals(cert)) {
                                            checkCertReissue(pin, resultForShield);
                                        } else {
                                            LogHelper.e("---4--success->>", "补办返回证书已经存在");
                                            netResultVo.setResultCode("2");
                                            netResultVo.setResultDesc("证书已存在");
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", String.valueOf(Variables.appId) + 0 + Variables.businessUserID, cert, "证书补办验证--证书存在");
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        resultForShield.callback(result);
                                        processFinish(context);

                                    }
                                });

                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Asks the server whether a reissue is possible for this device, copies the user data it
     * returns into Variables, then runs the business query and sends the reissue with the caller's
     * PIN or one from the set-PIN dialog. It reads businessCode, businessUserID and FLAG from
     * fields, so its caller must set them first.
     */
    public void checkCertReissue(final String pin, final ResultForShieldInterface resultForShield) {
        LogHelper.e("--进入-checkCertReissue--success->>","补办");
        SystemInfoUtil system = new SystemInfoUtil(context);
        String IMEI = system.getIMEI();
        externalITFService.checkCertReissue(businessCode, businessUserID, IMEI, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                // A success callback with any code other than "0" is still a refusal and is passed
                // to the caller unchanged.
                if ("0".equals(netResultVo.getResultCode())){
                    LogHelper.e("---checkCertReissue--success->>","补办");
                    //保存返回的用户信息
                    Variables.city = netResultVo.getCity();
                    // Province, user name, unit, organization and address arrive URL-encoded and
                    // are decoded with the one-argument URLDecoder.decode, which uses the platform
                    // default charset; the other fields are copied as received.
                    Variables.Province = URLDecoder.decode(netResultVo.getProvince());
                    Variables.UserEmail = netResultVo.getUserEmail();
                    Variables.UserMobile = netResultVo.getUserMobile();
                    Variables.UserName = URLDecoder.decode(netResultVo.getUserName());
                    Variables.unitname = URLDecoder.decode(netResultVo.getUnit());
                    Variables.userorg = URLDecoder.decode(netResultVo.getOrg());
                    Variables.Sex = netResultVo.getSex();
                    Variables.CountryName = netResultVo.getCountryName();
                    Variables.Zip = netResultVo.getZip();
                    Variables.Adress = URLDecoder.decode(netResultVo.getAdress());
                    Variables.SignCertSn = netResultVo.getSignCertSn();
                    Variables.EncCertSn = netResultVo.getEncCertSn();
                    Variables.Extend1 = netResultVo.getExtend1();
                    Variables.Extend2 = netResultVo.getExtend2();
                    Variables.Extend3 = netResultVo.getExtend3();
                    Variables.Extend4 = netResultVo.getExtend4();
                    Variables.Extend5 = netResultVo.getExtend5();
                    externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            LogHelper.e("---bussQueryForAuth--success->>","补办");
                            // Empty pin: the loading dialog is hidden, the set-PIN dialog supplies
                            // the PIN, and the dialog then reappears on that screen's context.
                            if ("".equals(pin)) {
                                dismissRoundProcessDialog(context);
                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                    @Override
                                    public void SetPinDialogActivityCallBack(final Context contextFromSetPin, final String pinFromSetPin) {
                                        showNonTextRoundProcessDialog(contextFromSetPin);
                                        // The reissue sends Variables.AlgFlag, plus the key type,
                                        // certificate number and certificate type from the
                                        // business query's response.
                                        externalITFService.certReissue(pinFromSetPin, Variables.AlgFlag, netResultVo.getPubKeyType(), netResultVo.getCertificateNum(), netResultVo.getCertificateType(), businessUserID,businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo netResultVo1) {
                                                processFinish(contextFromSetPin);
                                                // FLAG "1001": the PFX is saved, then the signing
                                                // and encryption certificates, PFX PIN and
                                                // certificate ID are cleared before the caller sees
                                                // the result; any other FLAG shows the review screen
                                                // first.
                                                if ("1001".equals(FLAG)) {
                                                    externalITFService.savePfxCert(netResultVo1.getCertID(),netResultVo1.getSignCert(),netResultVo1.getEncCert(),netResultVo1.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                        }
                                                    });
                                                    netResultVo1.setSignCert(null);
                                                    netResultVo1.setEncCert(null);
                                                    netResultVo1.setPfxCertPin(null);
                                                    netResultVo1.setCertID(null);
                                                    resultForShield.callback(netResultVo1);
                                                }else {
                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                        @Override
                                                        public void reviewActivityCallBack() {
                                                            resultForShield.callback(netResultVo1);
                                                            processFinish(contextFromSetPin);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo1) {
                                                resultForShield.callback(netResultVo1);
                                                processFinish(contextFromSetPin);
                                            }
                                        });
                                    }
                                });
                            }else {
                                // Caller-supplied PIN: the reissue is sent without a dialog and
                                // without a checkPin call.
                                externalITFService.certReissue(pin, Variables.AlgFlag, netResultVo.getPubKeyType(), netResultVo.getCertificateNum(), netResultVo.getCertificateType(), businessUserID,businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo1) {
                                        processFinish(context);
                                        if ("1001".equals(FLAG)) {
                                            externalITFService.savePfxCert(netResultVo1.getCertID(),netResultVo1.getSignCert(),netResultVo1.getEncCert(),netResultVo1.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {

                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {

                                                }
                                            });
                                            netResultVo1.setSignCert(null);
                                            netResultVo1.setEncCert(null);
                                            netResultVo1.setPfxCertPin(null);
                                            netResultVo1.setCertID(null);
                                            resultForShield.callback(netResultVo1);
                                        }else {
                                            viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                @Override
                                                public void reviewActivityCallBack() {
                                                    resultForShield.callback(netResultVo1);
                                                    processFinish(context);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo1) {
                                        resultForShield.callback(netResultVo1);
                                        processFinish(context);
                                    }
                                });
                            }


                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultForShield.callback(netResultVo);
                            processFinish(context);
                        }
                    });
                }else {
                    resultForShield.callback(netResultVo);
                    processFinish(context);
                }

            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                resultForShield.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    /**
     * Updates the local certificate for a number of months from startDate. Nested argument checks
     * come first, then the SDK, platform, login and business-query steps; local state must show a
     * usable signing certificate, and the PIN comes from the PIN screen or is verified by checkPin
     * before externalITFService.updateCert runs.
     */
    @Override
    public void updateCert(final String businessUserID, final String businessCode, final int month, final String startDate, final String pin, final ResultForShieldInterface rInterface) {
        if (businessUserID != null && !businessUserID.equals("")) {
            if (businessCode != null && !businessCode.equals("")) {
                showNonTextRoundProcessDialog(context);
                this.businessUserID = businessUserID;
                this.businessCode = businessCode;
                this.month = month;
                this.startDate = startDate;
                externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                    // Each failure in this chain answers with the service's own result and calls
                    // processFinish.
                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(final NetResultVo netResultVo) {
                        externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                rInterface.callback(netResultVo);
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        // A platform-check success callback still counts as
                                        // failure unless its code is "0".
                                        if ("0".equals(netResultVo.getResultCode())){
                                            externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    rInterface.callback(netResultVo);
                                                    processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                    externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            rInterface.callback(netResultVo);
                                                            processFinish(context);
                                                        }

                                                        @Override
                                                        public void getSuccessResult(final NetResultVo result) {
                                                            // Only the synchronous reading and deciding are
                                                            // inside the try; an exception there gives "-4".
                                                            NetResultVo netResultVo;
                                                            try {
                                                                String s = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                                LogHelper.e("----取签名证书---_--->>", s);
                                                                String CertFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                                String ApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                                String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                                                //有签名证书但标记为1002且仍存有申请编号时，按证书不存在处理
                                                                if (s != null && !"".equals(s)) {
                                                                    if ("1002".equals(CertFlag) && ((ApplyNum != null && !"".equals(ApplyNum)) || (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate)))) {
                                                                        netResultVo = returnResult("证书不存在", "-6");
                                                                        processFinish(context);
                                                                        rInterface.callback(netResultVo);
                                                                    } else if ("".equals(pin)) {
                                                                        // Empty pin: the dialog is hidden, the user ID saved
                                                                        // and the PIN screen opened; the update runs from
                                                                        // its success callback.
                                                                        dismissRoundProcessDialog(context);
                                                                        // 将 businessUserID 存入配置文件
                                                                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                                                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                            @Override
                                                                            public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                                showNonTextRoundProcessDialog(contextFromInputPin);
                                                                                // Country, province, city, organization, unit, user
                                                                                // name, algorithm flag, CA flag and key type come
                                                                                // from the business query, and the stored
                                                                                // certificate flag goes along. Flag "1001" answers
                                                                                // the caller and then saves the PFX without clearing
                                                                                // any fields; other flags show the review screen
                                                                                // first.
                                                                                externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, inputPinActivityCallBackResultVo.getPin(), result.getCountryName(),
                                                                                        result.getProvince(), result.getCity(), result.getOrg(), result.getUnit(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), CertFlag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                                                                processFinish(contextFromInputPin);
                                                                                                if ("1001".equals(CertFlag)) {
                                                                                                    rInterface.callback(netResultVo);
                                                                                                    externalITFService.savePfxCert(netResultVo.getCertID(),netResultVo.getSignCert(),netResultVo.getEncCert(),netResultVo.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                        @Override
                                                                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                                                                        }

                                                                                                        @Override
                                                                                                        public void getFailResult(NetResultVo netResultVo) {

                                                                                                        }
                                                                                                    });
                                                                                                } else {
                                                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                                        @Override
                                                                                                        public void reviewActivityCallBack() {
                                                                                                            rInterface.callback(netResultVo);
                                                                                                            processFinish(contextFromInputPin);
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                                                rInterface.callback(netResultVo);
                                                                                                processFinish(contextFromInputPin);
                                                                                            }
                                                                                        });
                                                                            }

                                                                            @Override
                                                                            public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                                NetResultVo failResult = new NetResultVo();
                                                                                failResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                                                                                failResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                                                                rInterface.callback(failResult);
                                                                                processFinish(contextFromInputPin);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        // A caller-supplied PIN goes through checkPin, which
                                                                        // counts failures; any code other than "0" is
                                                                        // returned.
                                                                        NetResultVo resultVo = checkPin(pin);
                                                                        if ("0".equals(resultVo.getResultCode())) {
                                                                            externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, pin, result.getCountryName(),
                                                                                    result.getProvince(), result.getCity(), result.getOrg(), result.getUnit(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), CertFlag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                                            processFinish(context);
                                                                                            if ("1001".equals(CertFlag)){
                                                                                                rInterface.callback(netResultVo);
                                                                                                externalITFService.savePfxCert(netResultVo.getCertID(),netResultVo.getSignCert(),netResultVo.getEncCert(),netResultVo.getPfxCertPin(),businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                    @Override
                                                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                                                    }

                                                                                                    @Override
                                                                                                    public void getFailResult(NetResultVo netResultVo) {

                                                                                                    }
                                                                                                });
                                                                                            }else {
                                                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                                    @Override
                                                                                                    public void reviewActivityCallBack() {
                                                                                                        rInterface.callback(netResultVo);
                                                                                                        processFinish(context);
                                                                                                    }
                                                                                                });
                                                                                            }

                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                                            rInterface.callback(netResultVo);
                                                                                            processFinish(context);
                                                                                        }
                                                                                    });
                                                                        } else {
                                                                            rInterface.callback(resultVo);
                                                                            processFinish(context);
                                                                        }
                                                                    }
                                                                } else {
                                                                    LogHelper.e("-------_--->>", "111111");
                                                                    // No signing certificate at all: "-6".
                                                                    netResultVo = returnResult("证书不存在", "-6");
                                                                    processFinish(context);
                                                                    rInterface.callback(netResultVo);
                                                                }
                                                            } catch (Exception e) {
                                                                LogHelper.e("-----证书解析失败--->>", e.toString());
                                                                netResultVo = returnResult("系统异常", "-4");
                                                                rInterface.callback(netResultVo);
                                                                processFinish(context);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            rInterface.callback(netResultVo);
                                            processFinish(context);
                                        }
                                    }
                                });

                            }
                        });
                    }
                });

            } else {
               // Reached when businessCode is null or empty.
               NetResultVo netResultVo= returnResult("参数错误：业务编号字段不正确","-3");
                rInterface.callback(netResultVo);
            }
        } else {
            NetResultVo netResultVo= returnResult("参数错误：业务用户标识字段不正确","-3");
            rInterface.callback(netResultVo);
        }
    }

	/**
	 * 用户业务证书状态修改
	 * 
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务编号
	 * @param certType
	 *            证书操作类型【10：注销，另可为 20、30】
	 * @param rInterface
	 *            结果回调接口
	 */
	@Override
	public void updateCertStatus(final String businessUserID, final String businessCode, final int certType,
			final ResultForShieldInterface rInterface) {
		// Validation requires non-empty IDs and a certType of 10, 20 or 30; every error uses "-3".
		if (businessUserID == null || businessUserID.equals("")) {
			NetResultVo netResultVo = returnResult("参数错误：业务用户标识字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			NetResultVo netResultVo = returnResult("参数错误：业务编号字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}
		if (certType != 10 && certType != 20
				&& certType != 30) {
			NetResultVo netResultVo = returnResult("参数错误：证书操作类型字段不正确", "-3");
			rInterface.callback(netResultVo);
			return;
		}
		showNonTextRoundProcessDialog(context);	// 启动等待提示框
		this.businessUserID = businessUserID;
		// Variables.businessUserID is updated for the external services, and certType is kept in
		// its field as well.
		Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.certType = certType;

		// 检查版本号
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

			// Each failure in this chain answers with the service's own result and calls
			// processFinish.
			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(result);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo result) {

				// 检查初始化状态
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo result) {

						// 检查平台code
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

							@Override
							public void getFailResult(NetResultVo result) {
								rInterface.callback(result);
								processFinish(context);
							}

							@Override
							public void getSuccessResult(NetResultVo result) {
								// 如果平台检查结果不为0，则不进行后续操作
								if (!"0".equals(result.getResultCode())) {
									rInterface.callback(result);
									processFinish(context);
									return;
								}

								// 开始登录用户
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getFailResult(NetResultVo result) {
										rInterface.callback(result);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(NetResultVo result) {
										// Server time from the login response is kept in
										// systemTime.
										systemTime = result.getSystemTime();

										// 业务查询
										externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getFailResult(NetResultVo result) {
												rInterface.callback(result);
												processFinish(context);
											}

											@Override
											public void getSuccessResult(NetResultVo result) {
												NetResultVo netResultVo;
												// Only the synchronous reading and parsing are
												// inside the try; an exception there gives "-4".
												try {
													// 取出签名证书
													String signCert = securitySDKService.getCert(Variables.appId,
															0, businessUserID);
													LogHelper.e("----取签名证书---_--->>", signCert);

													String ApplyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
													String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
													String certFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
													// 证书不存在，或标志为1002且仍有申请号时，按证书不存在处理
													if ((signCert == null || "".equals(signCert))
															|| ("1002".equals(certFlag) && ((ApplyNum != null && !"".equals(ApplyNum)) || (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate))))) {
														netResultVo = returnResult("证书不存在", "-6");
														rInterface.callback(netResultVo);
														processFinish(context);
														return;
													}
													// Parsed to read the serial into SignCertSn; a parse
													// failure gives "-4".
													CertInfo signCertInfo = securitySDKService.analysisCert(signCert.getBytes());
													if (signCertInfo == null) {
														netResultVo = returnResult("系统异常", "-4");
														rInterface.callback(netResultVo);
														processFinish(context);
														return;
													}
													SignCertSn = signCertInfo.getCertSN(); // 解析出来签名证书序列号

													// 获取证书结束时间
													signCertInfo.getNotAfter();

													// 密钥类型
													int algorithm = 0;
													// Flag "01" maps to 101 and "02" to 103; any other
													// flag sends 0.
													if ("01".equals(result.getAlgFlag())) {
														algorithm = 101;
													} else if ("02".equals(result.getAlgFlag())) {
														algorithm = 103;
													}
													
													// 发送证书状态修改请求
													externalITFService.updateCertStatus(businessCode, businessUserID, algorithm, certType, "",
															new ExternalITFServiceNormalImpl.NetResult() {

																@Override
																public void getSuccessResult(NetResultVo result) {
																	// 如果是注销证书，则需要删除本地证书数据信息
																	if (certType == 10) {
																		// For type 10 the local certificate is deleted for
																		// this user and the businessUserID + "platFormId"
																		// entry emptied before the caller hears of success;
																		// types 20 and 30 leave local data in place.
																		securitySDKService.delCertByCId(Variables.appId,
																				businessUserID);
																		securePreOperate.setInfoOfCustomer(businessUserID + "platFormId",
																				"");
																	}
																	rInterface.callback(result);
																	processFinish(context);
																}

																@Override
																public void getFailResult(NetResultVo result) {
																	rInterface.callback(result);
																	processFinish(context);
																}
															});
												} catch (Exception e) {
													LogHelper.e("-----证书解析失败--->>", e.toString());
													netResultVo = returnResult("系统异常", "-4");
													rInterface.callback(netResultVo);
													processFinish(context);
												}
											}
										});
									}
								});
							}
						});
					}
				});
			}
		});
	}

    /**
     * Business information -> update the user info.
     * @param businessUserID business user id
     * @param businessCode business code
     * @param pin PIN
     */
    @Override
    public void updateCertUserInfo(final User user, final String businessUserID, final String businessCode,
                                   final String startDate, final String endDate, final String pin, final ResultForShieldInterface rInterface) {
        // Checks run in order: user, then its name, card type and card number (non-null and
        // non-empty only), then the two IDs; each failure gets "-3".
        NetResultVo netResultVo;
        if (user == null)
        {
            netResultVo = returnResult("参数错误：用户信息字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (user.getUserName()==null || user.getUserName().equals("")){
            netResultVo = returnResult("参数错误：用户信息-通用名字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (user.getCardType()==null || user.getCardType().equals("")){
            netResultVo = returnResult("参数错误：用户信息-证件类型字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (user.getCardNum()==null || user.getCardNum().equals("")){
            netResultVo = returnResult("参数错误：用户信息-证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (businessUserID==null || businessUserID.equals("")){
            netResultVo = returnResult("参数错误：业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else if (businessCode==null || businessCode.equals("")){
            netResultVo = returnResult("参数错误：业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
        }else {

            //方案执行进度mask
            showNonTextRoundProcessDialog(context);

            // Stores the new user and the dates; the nested call passes user, dates and IDs from
            // the parameters.
            this.user = user;
            this.businessUserID = businessUserID;
            this.businessCode = businessCode;
            this.startDate = startDate;
            this.endDate = endDate;
            this.businessUserID = businessUserID;
            Variables.businessUserID = businessUserID;
            this.businessCode = businessCode;
            this.certType = certType;

            /**
             * Mobile Shield SDK 版本参数校验
             */
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                // Each failure in this chain answers with the service's own result and calls
                // processFinish.
                @Override
                public void getFailResult(NetResultVo result) {
                    rInterface.callback(result);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo result) {
                    /**
                     * Mobile Shield SDK 初始化
                     */
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo result) {
                            rInterface.callback(result);
                            processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            /**
                             * (入参)平台号验证；
                             */
                            externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult()
                            {
                                @Override
                                public void getFailResult(NetResultVo result) {
                                    rInterface.callback(result);
                                    processFinish(context);
                                }

                                @Override
                                public void getSuccessResult(NetResultVo result)
                                {
                                    /**
                                     * 用户登录
                                     */
                                    externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getFailResult(NetResultVo result) {
                                            rInterface.callback(result);
                                            processFinish(context);
                                        }

                                        @Override
                                        public void getSuccessResult(final NetResultVo result)
                                        {
                                            /**
                                             * 业务查询授权接口
                                             */
                                            externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo result) {
                                                    rInterface.callback(result);
                                                    processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo result) {
                                                    NetResultVo netResultVo;
                                                    // Same local checks as updateCert: no signing
                                                    // certificate, or flag "1002" with a stored apply
                                                    // number, gives "-6"; an exception in this
                                                    // synchronous part gives "-4".
                                                    try {
                                                        String signCert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("----取签名证书---_--->>", signCert);
                                                        String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                        String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                                        String realTimeFlag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                        if (signCert != null && !"".equals(signCert))
                                                        {
                                                            if ("1002".equals(realTimeFlag) && ((applyNum != null && !"".equals(applyNum)) || (applyNumUpdate != null && !"".equals(applyNumUpdate)))) {
                                                                netResultVo = returnResult("证书不存在", "-6");
                                                                rInterface.callback(netResultVo);
                                                                processFinish(context);
                                                            } else {
                                                                if ("".equals(pin)) {
                                                                    LogHelper.e("用户信息变更弹pin", "-----进入用信息变更--->>>1");

                                                                    /** 开始输入密码  **/

                                                                    dismissRoundProcessDialog(context);
                                                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
                                                                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                        @Override
                                                                        public void callBackSucess(final Context contextFromInputPin , InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                                                            //方案执行进度mask
                                                                            showNonTextRoundProcessDialog(contextFromInputPin);

                                                                            // Sends the new user data with dates and PIN, plus
                                                                            // algorithm flag, CA flag, key type and user name
                                                                            // from the business query. Flag "1001" saves the
                                                                            // PFX, clears certificate ID, PFX PIN and both
                                                                            // certificates, then answers; other flags show the
                                                                            // review screen first.
                                                                            externalITFService.updateCertUserInfo(user, businessCode, businessUserID, startDate, endDate, inputPinActivityCallBackResultVo.getPin(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), realTimeFlag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                                @Override
                                                                                public void getSuccessResult(NetResultVo result) {

                                                                                    processFinish(contextFromInputPin);

                                                                                    if ("1001".equals(realTimeFlag)) {
                                                                                        externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo result) {

                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo result) {

                                                                                            }
                                                                                        });
                                                                                        result.setCertID(null);
                                                                                        result.setPfxCertPin(null);
                                                                                        result.setSignCert(null);
                                                                                        result.setEncCert(null);
                                                                                        rInterface.callback(result);
                                                                                    } else {
                                                                                        viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                            @Override
                                                                                            public void reviewActivityCallBack() {
                                                                                                rInterface.callback(result);
                                                                                                processFinish(contextFromInputPin);
                                                                                            }
                                                                                        });
                                                                                    }

                                                                                }

                                                                                @Override
                                                                                public void getFailResult(NetResultVo result) {
                                                                                    rInterface.callback(result);
                                                                                    processFinish(contextFromInputPin);
                                                                                }
                                                                            });
                                                                        }

                                                                        @Override
                                                                        public void callBackFail(Context contextFromInputPin ,InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                            NetResultVo failResult = new NetResultVo();
                                                                            failResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                                                                            failResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                                                            rInterface.callback(failResult);
                                                                            processFinish(contextFromInputPin);
                                                                        }
                                                                    });

                                                                    /** 结束输入密码  **/

                                                                } else {
                                                                    // A caller-supplied PIN is checked first; only "0"
                                                                    // lets the update go ahead.
                                                                    NetResultVo netResultVoCheckPin = checkPin(pin);
                                                                    if ("0".equals(netResultVoCheckPin.getResultCode())) {
                                                                        LogHelper.e("用户信息变更传pin", "-----进入用信息变更--->>>2");
                                                                        externalITFService.updateCertUserInfo(user, businessCode, businessUserID, startDate, endDate, pin, result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), realTimeFlag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(NetResultVo result) {
                                                                                processFinish(context);
                                                                                if ("1001".equals(realTimeFlag)) {

                                                                                    externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo result) {

                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo result) {

                                                                                        }
                                                                                    });
                                                                                    result.setCertID(null);
                                                                                    result.setPfxCertPin(null);
                                                                                    result.setSignCert(null);
                                                                                    result.setEncCert(null);
                                                                                    rInterface.callback(result);
                                                                                } else {
                                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                        @Override
                                                                                        public void reviewActivityCallBack() {
                                                                                            rInterface.callback(result);
                                                                                            processFinish(context);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo result) {
                                                                                rInterface.callback(result);
                                                                                processFinish(context);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        rInterface.callback(netResultVoCheckPin);
                                                                        processFinish(context);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            netResultVo = returnResult("证书不存在", "-6");
                                                            rInterface.callback(netResultVo);
                                                            processFinish(context);
                                                        }
                                                    } catch (Exception e) {
                                                        LogHelper.e("-----证书解析失败--->>", e.toString());
                                                        e.printStackTrace();
                                                        netResultVo = returnResult("系统异常", "-4");
                                                        rInterface.callback(netResultVo);
                                                        processFinish(context);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Public two-argument builder used by most flows: a new NetResultVo carrying only code and
     * description.
     */
    public NetResultVo returnResult(String resultDesc, String ResultCode) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(ResultCode);
        netResultVo.setResultDesc(resultDesc);
        return netResultVo;
    }

	/**
	 * Creates a personal CSR. After the same argument rules as applyCert it stores the inputs,
	 * copies the user's name, unit, organization, address and contact fields into Variables, and
	 * runs SDK checks, platform check or registration, and login. queryBusinessForCreateCSR then
	 * builds the subject and creates the CSR, with pinype selecting how the PIN is obtained.
	 */
	@Override
	public void generateCSR(User user,String businessCode,
			String pin,String pinype,
			int algorithm, String businessUserID,
			ResultForShieldInterface rInterface) {

		String cardNum = "";
		boolean idNum = true;// 判定证件号码是否验证身份证
		if (user != null) {
			if (user.getCardNum() != null) {
				cardNum = user.getCardNum();
			}
		}
		if (!"".equals(cardNum)) {
			if (cardNum.length() == 15
					|| cardNum.length() == 18) {// 该逻辑顺序不要修改
				idNum = false;
			}
		}

		// Rules match applyCert: ID 1 to 32, code 1 to 10, name 1 to 32, card type 1 to 2, card
		// number 1 to 20, then the per-type limits; each failure writes "-3" into the shared
		// netResultVo.
		if (businessUserID.length() > 32
				|| businessUserID.length() == 0) {// 业务用户标识
			netResultVo = returnResult("业务用户标识字段不正确","-3");
			
					rInterface.callback(netResultVo);
		} else if (businessCode.length() > 10
				|| businessCode.length() == 0) {
			netResultVo = returnResult("业务编号字段不正确","-3");

					rInterface.callback(netResultVo);
		}
		else if (user == null || user.equals("")) {
			netResultVo = returnResult("用户信息字段不正确","-3");

					rInterface.callback(netResultVo);
		} else if (user.getUserName().length() > 32
				|| user.getUserName().length() == 0) {// 用户名称
			netResultVo = returnResult("用户名字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if (user.getCardType().length() > 2
				|| user.getCardType().length() == 0) {// 证件类型
			netResultVo = returnResult("证件类型字段不正确","-3");
					rInterface.callback(netResultVo);
		}
		else if (cardNum.length() > 20
				|| cardNum.length() == 0) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		}
		else if ("01".equals(user.getCardType()) && idNum == true) {
		netResultVo = returnResult("证件号码字段不正确","-3");
				rInterface.callback(netResultVo);
		} else if ("02".equals(user.getCardType()) && 12 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("03".equals(user.getCardType()) && 9 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("04".equals(user.getCardType()) && 11 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("05".equals(user.getCardType())
				&& 20 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("06".equals(user.getCardType()) && 12 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else if ("99".equals(user.getCardType())
				&& 20 < cardNum.length()) {
			netResultVo = returnResult("证件号码字段不正确","-3");
					rInterface.callback(netResultVo);
		} else {// 该逻辑顺序不要修改

			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.user = user;
			// this.pin writes the static pin that createCSR reads.
			this.pin = pin;
			this.algorithm = algorithm;

			// The subject builder reads these Variables, so they carry this user's data into
			// queryBusinessForCreateCSR.
			Variables.UserName = user.getUserName();
			Variables.unitname = user.getUnitName();
			Variables.userorg=user.getUserOrg();

			Variables.city = user.getCity();
			Variables.Province = user.getProvince();
			Variables.Adress = user.getAddress();
			Variables.Zip = user.getPostalCode();
			Variables.Sex = user.getGender();
			Variables.CountryName = user.getCountryName();
			Variables.UserEmail = user.getEmail();
			Variables.UserMobile = user.getMobilePhone();

			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
						@Override
						public void getSuccessResult(NetResultVo result) {
							externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("----->>", "checkPlatCodeForApplyCert");
									externalITFService.userLogin(businessUserID,businessCode,new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("----->>", "userLogin");
											// Both this login path and the registration path below
											// end in queryBusinessForCreateCSR with the same pin
											// and pinype.
											queryBusinessForCreateCSR(rInterface,pin,pinype);
										}
										
										@Override
										public void getFailResult(NetResultVo result) {
											LogHelper.e("------->", "鉴权失败");
											rInterface.callback(result);
											processFinish(context);
											
										}
									});
								}
								
								// Platform check failed: the device is registered by IMEI and the
								// flow continues without logging in.
								@Override
								public void getFailResult(NetResultVo result) {
									SystemInfoUtil system=new SystemInfoUtil(context);
									String IMEI=system.getIMEI();
									LogHelper.e("---注册入参-->>","."+Variables.CipherEquipmentID);
									//注册----进行注册
									externalITFService.register(businessUserID,IMEI,Variables.CipherEquipmentID,ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("----->>", "userLogin");
											queryBusinessForCreateCSR(rInterface,pin,pinype);
										}
										
										@Override
										public void getFailResult(NetResultVo result) {
											rInterface.callback(result);
											processFinish(context);
											LogHelper.e("----->>", "userLogin");
										}
									});
								}
							});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							rInterface.callback(result);
							processFinish(context);

						}

					});
				}

				// Each failure in this chain answers with the service's own result and calls
				// processFinish.
				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					processFinish(context);
				}
			});
		}

	}

	/**
	 * 查询业务大类+回调创建Csr
	 */
	private void queryBusinessForCreateCSR(final ResultForShieldInterface rInterface, String pin, final String pinype) {
		// Builds the subject from Variables as "commonName,<name>;" followed by
		// organizationalUnitName, organizationName, localityName and stateOrProvinceName for each
		// non-empty value, always ending with countryName, "CN" when none is set. Example: name A
		// and city B only give "commonName,A;localityName,B;countryName,CN".
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo result) {
				// Appends to the subject field, so any text already there stays at the front.
				subject += "commonName,"
						+ Variables.UserName + ";";
				if(!("".equals(Variables.unitname))&&Variables.unitname!=null){
					subject += "organizationalUnitName,"
							+ Variables.unitname + ";";
				}
				if(!("".equals(Variables.userorg))&&Variables.userorg!=null){
					subject += "organizationName,"
							+ Variables.userorg + ";";
				}
				if(!("".equals(Variables.city))&&Variables.city!=null){
					subject += "localityName,"
							+ Variables.city + ";";
				}
				if(!("".equals(Variables.Province))&&Variables.Province!=null){
					subject += "stateOrProvinceName,"
							+ Variables.Province + ";";
				}
				if(!("".equals(Variables.CountryName))&&Variables.CountryName!=null){
					subject += "countryName,"
							+ Variables.CountryName;
				}else{
					subject += "countryName,"
							+ "CN";
				}

				LogHelper.e("subject", subject);
				// "tanpin" asks for the PIN in a dialog and "chuanPin" uses the one already
				// stored; any other value ends the flow here with subject not cleared and no
				// callback.
				if (pinype.equals("tanpin")) {
					// 如果没有传pin码
					viewService.showSetPinDialogActivity(context,new SetPinDialogActivityResultVo() {
						@Override
						public void SetPinDialogActivityCallBack(Context contex, String pins) {
							// processFinish runs on the dialog's context before the CSR is
							// created; the PIN goes into the static field createCSR reads, and
							// subject is cleared after use.
							processFinish(contex);
							CertServiceImpl.pin = pins;
							createCSR(subject,rInterface);
							subject = "";
						}
					});
				} else if (pinype.equals("chuanPin")) {// 传pin码了
					// The PIN was stored in the static field by generateCSR; an empty or null one
					// shows a short toast and returns "-3".
					if (!"".equals(pin) && pin!=null) {
						createCSR(subject,rInterface);
						subject = "";
					} else {
						Toast.makeText(context,"请输入pin码" , 0).show();
						subject = "";
						rInterface.callback(returnResult("请输入pin码", "-3"));
					}
				}

			}

			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(result);
				processFinish(context);
			}
		});

	}

	/* 生成当前时间(精确到小时)加4位随机数的编号 */
	public String getFourRandom() {
		// The result is 14 characters: the 10-character hour stamp followed by the random part
		// padded to 4 digits.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		Random random = new Random();
		// nextInt(10000) gives 0 to 9999; a value of 42 has length 2, so the loop adds two zeros
		// to make "0042".
		String randoms = random.nextInt(10000) + "";
		int randLength = randoms.length();
		if (randLength < 4) {
			for (int i = 1; i <= 4 - randLength; i++) {
				randoms = "0" + randoms;
			}
		}
		str = str + randoms;
		return str;
	}
	
	/**
	 * Calls the SDK's generateCSR with appId, the algorithm field, the static pin, businessUserID
	 * and the subject, then reports through the shared netResult. Code 0 gives "0" with the CSR
	 * text in pubkey and an equipment ID from getFourRandom; a non-zero code or an exception gives
	 * "-13". Each outcome is also written to the user log.
	 */
	private void createCSR(String subject,ResultForShieldInterface rInterface) {
		try {
			LogHelper.e("------csrinput--1-------》",Variables.appId);
			LogHelper.e("------csrinput--2-------》",algorithm+"...");
			LogHelper.e("------csrinput--3-------》","******");
			LogHelper.e("------csrinput--4-------》",businessUserID);
			LogHelper.e("------csrinput--5-------》",subject);
			com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId, algorithm, pin, businessUserID, subject,1);
			String publicKey = null;
			LogHelper.e("resultVo",resultVo.getResultCode()+"");
			LogHelper.e("resultVo",resultVo.getPublicKey()+"");
			if (resultVo.getResultCode() == 0) {
				// publicKey holds the CSR text returned by the SDK, not a bare key.
				publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》",publicKey);
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setPubkey(publicKey);
				// The equipment ID here is the local time-plus-random number, not one from the
				// server.
				netResult.setEquipmentID(getFourRandom());
				rInterface.callback(netResult);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", subject, publicKey, "生成CSR成功");
			} else {
				LogHelper.e("生成CSR失败",publicKey);
				netResult.setResultCode("-13");
				netResult.setResultDesc("生成CSR失败!");
				rInterface.callback(netResult);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, resultVo.getResultCode()+"", "生成CSR失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			netResult.setResultCode("-13");
			netResult.setResultDesc("生成CSR失败");
			rInterface.callback(netResult);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, "生成CSR失败(catch异常)", "生成CSR失败");
		}
	}	

	/**
	 * 
	 * @param cust
	 * 企业用户实体类
	 * 
	 * @param businessCode
	 * 业务编号
	 * 
	 * @param pin
	 * 公私钥密码
	 * 
	 * @param algorithm
	 * 算法类型：103 SM2证书，101 RSA
	 * 
	 * @param businessUserID
	 * 用户ID
	 * 
	 * @param rInterface
	 * 结果回调
	 */
	
	@Override
	public void generateCompanyCSR(Enterprise cust, String businessCode, String pin, int algorithm, String businessUserID, ResultForShieldInterface rInterface) {
		// Enterprise CSR with an int algorithm. Rules: ID 1 to 32, code 1 to 10, enterprise
		// present, name 1 to 32, and non-empty social credit code, contact name, card type and
		// card number; errors go through the shared netResultVo with "-3".
		if(businessUserID==null||businessUserID.length()>32||businessUserID.length()==0){
			netResultVo = returnResult("业务用户标识字段不正确","-3");
			rInterface.callback(netResultVo);
		}else if(businessCode==null || businessCode.length()>10||businessCode.length()==0){
			netResultVo = returnResult("业务编号字段不正确","-3");
			rInterface.callback(netResultVo);
		}else if(cust==null || cust.equals("")){
			netResultVo = returnResult("企业客户信息字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getEntName()==null ||cust.getEntName().length()>32||cust.getEntName().length()==0){
			netResultVo = returnResult("企业名称字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getSocialCreditCode()==null ||cust.getSocialCreditCode().length()==0){
			netResultVo = returnResult("社会信用代码字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getUserName()==null ||cust.getUserName().length()==0){
			netResultVo = returnResult("联系人字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getUserCardType()==null ||cust.getUserCardType().length()==0){
			netResultVo = returnResult("联系人证件类型字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(cust.getUserCardNum()==null ||cust.getUserCardNum().length()==0){
			netResultVo = returnResult("联系人证件号码字段不正确","-3");
			rInterface.callback(netResultVo);
			}
		else{
			// Stores the IDs, algorithm and static pin; the enterprise name, city, province,
			// address, country and e-mail go into Variables for the subject builder, while
			// Variables.unitname and userorg keep whatever they already hold.
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.user=user;
			this.pin = pin;
			this.algorithm=algorithm;
			
			Variables.UserName    = cust.getEntName();
			Variables.city		= cust.getCity();
			Variables.Province 	= cust.getProvince();
			Variables.Adress 		= cust.getAddress();
			Variables.CountryName = cust.getCountryName();
			Variables.UserEmail   = cust.getEmail();
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				
				// Each failure in this chain answers with the service's own result and calls
				// processFinish.
				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					processFinish(context);
				}
				
				@Override
				public void getSuccessResult(NetResultVo result) {

					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
						
						@Override
						public void getSuccessResult(NetResultVo result) {
							
							
							externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
								
								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("----->>", "checkPlatCodeForApplyCert");
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
									
									@Override
									public void getSuccessResult(NetResultVo result) {
										LogHelper.e("----->>", "userLogin");
										queryBusinessForCompanyCreateCSR(rInterface,pin);
										
									}
									
									@Override
									public void getFailResult(NetResultVo result) {
										LogHelper.e("------->", "鉴权失败");
										rInterface.callback(result);
										processFinish(context);
									}
								});
									
								}
								
								@Override
								public void getFailResult(NetResultVo result) {
									// 平台校验未通过时先注册，再继续申请
									SystemInfoUtil system = new SystemInfoUtil(context);
									String IMEI = system.getIMEI();
									LogHelper.e("---注册入参-->>",".******");
									
									externalITFService.register(businessUserID, IMEI,Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("----->>", "userLogin");
											queryBusinessForCompanyCreateCSR(rInterface,pin);
											
										}
										
										@Override
										public void getFailResult(NetResultVo result) {
											rInterface.callback(result);
											processFinish(context);
											LogHelper.e("----->>", "userLogin");
										}
									});
								}
							});
							
							
							
						}
						
						@Override
						public void getFailResult(NetResultVo result) {
							rInterface.callback(result);
							processFinish(context);
						}
					});
				}
			});
		}
	}

	/**
	 * 查询业务，查询成功后，生成csr申请
	 * @param rInterface
	 * @param pin
	 */
	private void queryBusinessForCompanyCreateCSR(ResultForShieldInterface rInterface,String pin) {
		// Same subject layout as queryBusinessForCreateCSR, built from the Variables set by
		// generateCompanyCSR. A non-empty pin creates the CSR at once with the static pin;
		// otherwise the set-PIN dialog supplies it, processFinish runs on its context, and then
		// the CSR is created. subject is cleared after each creation.
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			
			@Override
			public void getSuccessResult(NetResultVo result) {
				subject += "commonName,"+Variables.UserName+";";
				if(!"".equals(Variables.unitname)&&Variables.unitname!=null){
					subject += "organizationalUnitName,"+Variables.unitname+";";
				}
				if(!"".equals(Variables.userorg)&&Variables.userorg!=null){
					subject += "organizationName,"+Variables.userorg+";";
				}
				if(!"".equals(Variables.city)&&Variables.city!=null){
					subject += "localityName,"+Variables.city+";";}
				if(!"".equals(Variables.Province) && Variables.Province!=null){

				subject += "stateOrProvinceName,"+Variables.Province+";";
				}
				
				if(!"".equals(Variables.CountryName) && Variables.CountryName!=null){	
				subject += "countryName,"+Variables.CountryName;
				}else {
					subject += "countryName,"+"CN";
				}
				LogHelper.e("subject", subject);
				if(!"".equals(pin)&&pin!=null){	
				createCSR(subject,rInterface);
				
				subject="";
				}else {
					
				viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
					
					@Override
					public void SetPinDialogActivityCallBack(Context contex,String pins) {
					processFinish(contex);
					CertServiceImpl.pin=pins;
					createCSR(subject,rInterface);
					subject="";
					}
						
				});}

			}
			
			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(result);
				processFinish(context);
			}
		});
	
	}
	@Override
	public void importCertInfo(String businessCode,int algorithm, String businessUserID,
			String pin, String signatureCert, String encryptCert, String encryptedPrivateKey,
			int synAlgorithm, String encryptKeyType, String encCertPin,
			ResultForShieldInterface rInterface) {
		// Stored before validation so the worker-thread path can answer through the handler.
		this.rInterface = rInterface;
		// Rules: ID 1 to 32, code 1 to 10, pin 1 to 32 characters, algorithm 101 or 103, and a
		// non-empty signing certificate; each error reuses the shared netResultVo with "-3".
		if(businessUserID.length()>32||businessUserID.length()==0){
			netResultVo = returnResult("业务用户标识字段不正确","-3");
			rInterface.callback(netResultVo);
		}else if(businessCode.length()>10||businessCode.length()==0){
			netResultVo = returnResult("业务编号字段不正确","-3");
			rInterface.callback(netResultVo);
		}else if(pin.length()>32||pin.length()==0){
			netResultVo = returnResult("密码位数不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(algorithm !=101&&algorithm !=103){
			netResultVo = returnResult("证书算法不正确","-3");
			rInterface.callback(netResultVo);
			}
		else if(signatureCert ==null || signatureCert.equals("")){
			netResultVo = returnResult("签名证书错误","-3");
			rInterface.callback(netResultVo);
		}else {
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.pin = pin;
			this.algorithm=algorithm;
			this.signatureCert = signatureCert;
			this.encryptCert = encryptCert;
			this.encryptedPrivateKey = encryptedPrivateKey;
			this.synAlgorithm = synAlgorithm;
			this.encryptKeyType = encryptKeyType;
			this.encCertPin = encCertPin;

			Variables.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;
			
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				
				// Each failure in this chain answers with the service's own result and calls
				// processFinish.
				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					processFinish(context);
				}
				
				@Override
				public void getSuccessResult(NetResultVo result) {
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
						
						@Override
						public void getSuccessResult(NetResultVo result) {

							// No platform check or login: after the SDK checks, the business query
							// alone gates the import.
							externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
								
								@Override
								public void getSuccessResult(NetResultVo result) {
									
									
									// Variables.CAFlag selects the import routine: one value
									// imports synchronously here, the other runs importCertInfo_SD
									// on a new thread; any other value makes no import call and
									// sends no answer.
									if(Variables.CAFlag.equals("CYCA00")){
									// Passes Variables.businessUserID where the second overload
									// passes a container ID, and Variables.CipherEquipmentID as
									// device ID; a return of 0 is success, any other value is
									// reported as "-1" and logged.
									int b = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, Variables.businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
									if (b == 0) {
										netResultVo = returnResult("操作成功", "0");
										rInterface.callback(netResultVo);
										ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,"0", "", signatureCert,"0", "导入证书成功");
									} else {
										netResultVo = returnResult("失败","-1");
										rInterface.callback(netResultVo);
										ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,"1", "", "signatureCert",""+b, "导入证书失败");
									}
									}else if(Variables.CAFlag.equals("SDCA00")){			
									
										LogHelper.e("******进入山东导入证书********Variables.appId", Variables.appId+"--------------");
										LogHelper.e("******进入山东导入证书********algorithm", algorithm+"--------------");
										LogHelper.e("******进入山东导入证书********Variables.CipherEquipmentID", "******--------------");
										LogHelper.e("******进入山东导入证书********containerId", Variables.businessUserID+"--------------");
										LogHelper.e("******进入山东导入证书********pin", "******--------------");
										LogHelper.e("******进入山东导入证书********signatureCert", signatureCert+"--------------");
										LogHelper.e("******进入山东导入证书********encryptCert", encryptCert+"--------------");
										LogHelper.e("******进入山东导入证书********encryptedPrivateKey", "******--------------");
										LogHelper.e("******进入山东导入证书********synAlgorithm", synAlgorithm+"--------------");
										
										// Worker thread: the SDK result reaches the caller only
										// through the message posted to handler.
										new Thread(new Runnable() {
											
											@Override
											public void run() {
												int a = securitySDKService.importCertInfo_SD(Variables.appId, algorithm, Variables.CipherEquipmentID, 
														Variables.businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm);
												LogHelper.e("b",a+"");
												// 导入结果交由 handler 处理：1000 成功，1001 失败
												Message msg = Message.obtain();
												if (a == 0) {
													msg.what = 1000;
												} else {
													msg.what = 1001;
												}
												handler.sendMessage(msg);
											}
										}).start();
									}
								
								}
								
								@Override
								public void getFailResult(NetResultVo result) {
									rInterface.callback(result);
									processFinish(context);
								}
							});
						}
						
						@Override
						public void getFailResult(NetResultVo result) {
							rInterface.callback(result);
							processFinish(context);
						}
					});
				}
			});
			
		}
	}
	/**
	 * Verifies a PIN for businessUserID through the SDK and keeps a failure counter in preferences
	 * under businessUserID + "pin". SDK code 0 resets the counter and gives "0"; -50 raises it and
	 * gives "-23"; -13 raises it and gives "-20"; anything else, a null result or an exception
	 * gives "-4". Example: counter 2 and SDK -13 store 3 and return "-20".
	 */
	private NetResultVo checkPin(String pin){
		NetResultVo netResultVo = new NetResultVo();
		int errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");
		com.renlelio.SecureCredential.bean.ResultVo checkresult = null;
		try {
			checkresult = securitySDKService.checkPin(pin,businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			netResultVo.setResultCode("-4");
			netResultVo.setResultDesc("系统异常");
		}
		if (checkresult!=null) {
			if (checkresult.getResultCode() == -50) {
				errorNum++;
				securePreOperate.setInputPinNum(businessUserID+"pin", errorNum);
				netResultVo.setResultCode("-23");
				netResultVo.setResultDesc("证书密码已锁");
			} else if (checkresult.getResultCode() == 0) {
				securePreOperate.setInputPinNum(businessUserID+"pin", 0);
				netResultVo.setResultCode("0");
				netResultVo.setResultDesc("验pin成功");
			} else if(checkresult.getResultCode() == -13){
				// Reads the counter again instead of reusing errorNum; the stored value ends up
				// one higher either way.
				errorNum =  securePreOperate.getInputPinNum(businessUserID+"pin")+1;
				securePreOperate.setInputPinNum(businessUserID+"pin", errorNum);
				netResultVo.setResultCode("-20");
				netResultVo.setResultDesc("证书密码错误");
			}else{
				netResultVo.setResultCode("-4");
				netResultVo.setResultDesc("系统异常");
			}
		}else {
			netResultVo.setResultCode("-4");
			netResultVo.setResultDesc("系统异常");
		}
		return netResultVo;
	}

    /**
     * Creates a personal CSR on the device and registers the user with the platform. Arguments are
     * checked with early returns, and the algorithm must be "101", "102" or "103". Local SDK init,
     * a device-ID check, initinalCheck, a subject built from the user, a set-PIN dialog,
     * createCSRNEW and csrUserCreate then run in order, and the IDs from the last step are saved
     * in preferences.
     */
    @Override
    public void generateCSR(User user, String businessCode, String pin, String containerID, String algorithm, String businessUserID, String GuangXiCode, final ResultForShieldInterface rInterface) {
        String cardNum = "";

        boolean personCardNumIS15 = true;//true 表示证件号码长度既不是15位也不是18位

        if (user != null && user.getCardNum() != null) {
            cardNum = user.getCardNum();
        }

        if (!"".equals(cardNum)) {
            if (cardNum.length() == 15 || cardNum.length() == 18) {
                personCardNumIS15 = false;
            }
        }

        // Rules: ID 1 to 32, code 1 to 10, user present, name 1 to 32, card type 1 to 2, card
        // number 1 to 20 with the per-type limits; each error uses the shared netResultVo and
        // "-3".
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        if (businessCode.length() > 10 || businessCode.length() == 0) {//判断业务编码字段是否符合条件
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (user == null || user.equals("")) {
            netResultVo = returnResult("用户信息字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }


        if (user.getUserName().length() > 32 || user.getUserName().length() == 0) {
            netResultVo = returnResult("用户姓名字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (user.getCardType().length() > 2 || user.getCardType().length() == 0) {
            netResultVo = returnResult("证件类型字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (cardNum.length() > 20 || cardNum.length() == 0) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("01".equals(user.getCardType()) && personCardNumIS15) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("02".equals(user.getCardType()) && cardNum.length() > 12) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("03".equals(user.getCardType()) && cardNum.length() > 9) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("04".equals(user.getCardType()) && cardNum.length() > 11) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("05".equals(user.getCardType()) && cardNum.length() > 20) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("06".equals(user.getCardType()) && cardNum.length() > 12) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if ("99".equals(user.getCardType()) && cardNum.length() > 20) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }


        // Validated before Integer.parseInt below, so only "101", "102" or "103" ever reaches the
        // parse.
        if (!("101".equals(algorithm) || "102".equals(algorithm) || "103".equals(algorithm))) {
            netResultVo = returnResult("证书算法字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.user = user;
        this.pin = pin;
        this.algorithm = Integer.parseInt(algorithm);

        //显示一个处理框
        showNonTextRoundProcessDialog(context);
        // New preference store on the current context; the user's name, card type and number are
        // saved under the *ForIntent keys.
        securePreOperate = new SecurePreOperate(context);
        securePreOperate.setInfoOfCustomer("userNameForIntent", user.getUserName());
        securePreOperate.setInfoOfCustomer("cardTypeForIntent", user.getCardType());
        securePreOperate.setInfoOfCustomer("cardNumForIntent", user.getCardNum());

        // This flow skips the remote version and init checks and starts with local SDK
        // initialization; each failure on the way to the PIN dialog answers with the service's
        // result and closes the flow.
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo result) {
                //返回错误信息
                rInterface.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.checkEquipmentID(businessUserID, Integer.parseInt(algorithm), new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        //返回错误信息
                        rInterface.callback(result);

                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("---手机盾设备id成功-->>", ".");
                        // initinalCheck gets an empty third argument (where the import passes an
                        // equipment ID) and "1001"; its response supplies the algorithm flag kept
                        // in csralgorithm and the platform ID.
                        externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getFailResult(NetResultVo result) {
                                //返回错误信息
                                rInterface.callback(result);
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) {

                                csralgorithm = result.getAlgFlag();
                                platformId = result.getPlatFormId();
                                LogHelper.e("platformId", platformId + "");
                                dismissRoundProcessDialog(context);

                                // The subject is built from the user object rather than Variables,
                                // in the same layout: "commonName,<name>;", then unit,
                                // organization, city and province when present, then the country
                                // or "CN".
                                subject += "commonName,";
                                subject += user.getUserName() + ";";
                                if (!"".equals(user.getUnitName()) && user.getUnitName() != null) {
                                    subject += "organizationalUnitName,";
                                    subject += user.getUnitName() + ";";
                                }
                                if (!"".equals(user.getUserOrg()) && user.getUserOrg() != null) {
                                    subject += "organizationName,";
                                    subject += user.getUserOrg() + ";";
                                }
                                if (!"".equals(user.getCity()) && user.getCity() != null) {
                                    subject += "localityName,";
                                    subject += user.getCity() + ";";
                                }
                                if (!"".equals(user.getProvince()) && user.getProvince() != null) {
                                    subject += "stateOrProvinceName,";
                                    subject += user.getProvince() + ";";
                                }

                                if (!"".equals(user.getCountryName()) && user.getCountryName() != null) {
                                    subject += "countryName,";
                                    subject += user.getCountryName();
                                } else {
                                    subject += "countryName,";
                                    subject += "CN";
                                }
                                LogHelper.e("subject", subject);
                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                    @Override
                                    public void SetPinDialogActivityCallBack(final Context contex, String pinCode) {
                                        // The dialog's PIN goes into the static field createCSRNEW
                                        // reads.
                                        CertServiceImpl.pin = pinCode;

                                        showNonTextRoundProcessDialog(contex);

                                        // createCSRNEW runs synchronously and also sets the
                                        // containerId field that csrUserCreate receives; subject
                                        // is cleared once it returns.
                                        createCSRNEW(subject, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(final NetResultVo result) {
                                                csr = result.getPubkey();

                                                // csr is kept in a field so the account-creation
                                                // callback can put it back into the result as
                                                // pubkey.
                                                externalITFService.csrUserCreate(user, platformId, businessUserID, businessCode, containerId, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo result2) {
                                                        result2.setPubkey(csr);
                                                        //设备id
                                                        equipmentID = result2.getEquipmentID();
                                                        // Keys are built by plain concatenation. Example:
                                                        // equipment ID "E", user "u1" and algorithm "103"
                                                        // give "Eu1CSRalgorithm" = "103" and
                                                        // "u1103EquipmentID" = "E", and the platform,
                                                        // container and user tag keys become
                                                        // "Eu1PlatformId", "Eu1ContainerId" and "Eu1UserID".
                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm + "");
                                                        //保存设备ID的key
                                                        LogHelper.e("=====保存设备ID的key=====>>", businessUserID + algorithm + "EquipmentID");

                                                        securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                        //平台id
                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", result2.getUserTag());

                                                        rInterface.callback(result2);

                                                        processFinish(contex);

                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo result) {
                                                        //返回错误信息
                                                        rInterface.callback(result);

                                                        processFinish(contex);
                                                    }
                                                });

                                            }

                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                //返回错误信息
                                                rInterface.callback(result);

                                                processFinish(contex);
                                            }
                                        });
                                        subject = "";
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     *
     * @param enterprise 联系人信息
     * @param businessUserID  业务企业标识，不能为空
     * @param businessCode 业务编号
     * @param algorithm 证书算法
     * @param certType   证书类型
     * @param extend1 扩展字段
     * @param flag  申请标志
     * @param pin
     */
    @Override
    public void applyCert(Enterprise enterprise, String businessUserID, String businessCode, String algorithm,
                          String certType, String extend1, String flag, String pin, ResultForShieldInterface  certServiceImplInterface) {

        // Enterprise form of applyCert. It validates enterprise, contact, identifiers, algorithm
        // and certificate type, runs local SDK init, a device-ID check and initinalCheck, saves
        // the enterprise identifiers, shows the enterprise identity and set-PIN screens and sends
        // applyCertForActivity. On code "0" it saves the device, platform and container IDs and
        // the PFX.
        boolean idNum = true;
        String cardNum = "";

        if(enterprise != null && enterprise.getUserCardNum() != null){
            cardNum = enterprise.getUserCardNum();
        }

        if (!"".equals(cardNum)) {
            if (cardNum != null && (cardNum.length() == 15 || cardNum.length() == 18)) {
                idNum = false;
            }

        }

        // Checks stop at the first failure; the enterprise name is limited to 30 characters here
        // and the contact name to 32.
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        if (businessUserID == null || businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo.setResultDesc("业务企业标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (businessCode == null || businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo.setResultDesc("业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (enterprise == null || enterprise.equals("")) {
            netResultVo.setResultDesc("联系人信息字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (enterprise.getEntName() == null || enterprise.getEntName().length() > 30 || enterprise.getEntName().length() == 0) {
            netResultVo.setResultDesc("企业名称字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (enterprise.getUserName() == null || enterprise.getUserName().length() > 32 || enterprise.getUserName().length() == 0) {
            netResultVo.setResultDesc("联系人姓名字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (enterprise.getUserCardType() == null || enterprise.getUserCardType().length() > 2 || enterprise.getUserCardType().length() == 0) {
            netResultVo.setResultDesc("联系人证件类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (!((enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("") && enterprise.getSocialCreditCode().length() <= 20)
                || (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("") && enterprise.getBusiRegNo().length() <= 20 && enterprise.getEntOrgCode() != null
                && !enterprise.getEntOrgCode().equals("") && enterprise.getEntOrgCode().length() <= 20 && enterprise.getEntTaxRegNo() != null
                && !enterprise.getEntTaxRegNo().equals("") && enterprise.getEntTaxRegNo().length() <= 20))) {
            // Identifiers pass with a social credit code of 1 to 20 characters, or with a
            // registration number, organization code and tax registration number each of 1 to 20.
            // Example: social code empty, registration number "R" and organization code empty give
            // the organization-code message.
            if (!(enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals(""))) {
                //社会信用代码为空时，依次验证工商注册号、组织机构代码、税务登记号
                if (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("") || enterprise.getBusiRegNo().length() > 20) {
                    netResultVo.setResultDesc("工商注册号字段不正确");
                } else {
                    if (enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("") || enterprise.getEntOrgCode().length() > 20) {
                        netResultVo.setResultDesc("企业组织机构代码字段不正确");
                    } else {
                        if (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("") || enterprise.getEntTaxRegNo().length() > 20) {
                            netResultVo.setResultDesc("企业税务登记号字段不正确");
                        }
                    }
                }
            } else {
                //社会信用代码不为空但长度不正确
                netResultVo.setResultDesc("社会信用代码字段不正确");
            }
            certServiceImplInterface.callback(netResultVo);
        } else if (cardNum == null || cardNum.length() > 20 || cardNum.length() == 0) {
            netResultVo.setResultDesc("联系人证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("01".equals(enterprise.getUserCardType()) && idNum) {
            // Contact card rules as in applyCert, followed by an algorithm of "101", "102" or
            // "103" and a certType of "01" or "00".
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("02".equals(enterprise.getUserCardType()) && cardNum.length() > 12) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("03".equals(enterprise.getUserCardType()) && cardNum.length() > 9) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("04".equals(enterprise.getUserCardType()) && cardNum.length() > 11) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("05".equals(enterprise.getUserCardType()) && cardNum.length() > 20) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("06".equals(enterprise.getUserCardType()) && cardNum.length() > 12) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if ("99".equals(enterprise.getUserCardType()) && cardNum.length() > 20) {
            netResultVo.setResultDesc("证件号码字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (!"101".equals(algorithm) && !"102".equals(algorithm) && !"103".equals(algorithm)) {
            netResultVo.setResultDesc("证书算法字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else if (!"01".equals(certType) && !"00".equals(certType)) {
            netResultVo.setResultDesc("证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
        } else {


            LogHelper.e("----->>", "验证参数完成");
            // 保存重要参数
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.enterprise = enterprise;
            this.FLAG = flag;
            // Parsed after validation; kept as an int in the field and as text in
            // Variables.algorithm and csralgorithm, which applyCertForActivity receives.
            this.algorithm = Integer.parseInt(algorithm);

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            Variables.algorithm = algorithm;

            int slgorithmInt = this.algorithm;
            csralgorithm = algorithm;

            LogHelper.e("----save-->>", enterprise.getUserName());
            LogHelper.e("----save-->>", enterprise.getUserCardType());
            LogHelper.e("----save-->>", enterprise.getUserCardNum());

            CertServiceImpl.this.showNonTextRoundProcessDialog(context);

            // This flow starts with local SDK initialization rather than the remote version and
            // init checks; each failure before the identity screen answers with the service's
            // result and closes the flow.
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo result) {
                    certServiceImplInterface.callback(result);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo result) {


                    // The device-ID check uses the int algorithm copied into a local so the
                    // anonymous class can read it.
                    externalITFService.checkEquipmentID(businessUserID,slgorithmInt, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo result) {
                            certServiceImplInterface.callback(result);
                            processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("---手机盾设备id成功-->>", ".");

                            //四合一接口
                            externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getFailResult(NetResultVo result) {
                                    certServiceImplInterface.callback(result);
                                    processFinish(context);
                                }

                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    LogHelper.e("-----四合一接口成功-->>", "111111");

                                    // The platform ID is taken here; the key type and CA flag sent
                                    // with the application are read later from this same
                                    // initinalCheck result.
                                    platformId = result.getPlatFormId();

                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    //保存企业信息
                                    securePreOperate = new SecurePreOperate(context);
                                    securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
                                    if (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("")) {
                                        securePreOperate.setInfoOfCustomer("busiRegNoForIntent", enterprise.getBusiRegNo());
                                    } else {
                                        securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
                                    }
                                    if (enterprise.getEntOrgCode() != null && !enterprise.getEntOrgCode().equals("")) {
                                        securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", enterprise.getEntOrgCode());
                                    } else {
                                        securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
                                    }
                                    if (enterprise.getEntTaxRegNo() != null && !enterprise.getEntTaxRegNo().equals("")) {
                                        securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", enterprise.getEntTaxRegNo());
                                    } else {
                                        securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
                                    }
                                    if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
                                        securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", enterprise.getSocialCreditCode());
                                    } else {
                                        securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", "");
                                    }

                                    //跳转工商认证画面
                                    viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {
                                        @Override
                                        public void indentutyAuditActivityCallBack(Context contex) {

                                            //设置验证PIN码
                                            viewService.showSetPinDialogActivity(contex, new SetPinDialogActivityResultVo() {
                                                @Override
                                                public void SetPinDialogActivityCallBack(Context contex, String pin) {

                                                    LogHelper.e("-----pin设置成功-->>","111111");

                                                    // The dialog's PIN goes into the static field and is
                                                    // sent with the application.
                                                    CertServiceImpl.pin = pin;

                                                    CertServiceImpl.this.showNonTextRoundProcessDialog(contex);

                                                    LogHelper.e("-----申请证书前业务用户标识------>>", businessUserID);
                                                    // Sends enterprise, IDs, platform ID, key type and
                                                    // CA flag from initinalCheck, certType, algorithm
                                                    // text, PIN and FLAG; code "0" issues, "1" needs
                                                    // review, and any other code is an error passed
                                                    // back.
                                                    externalITFService.applyCertForActivity(enterprise, businessCode, businessUserID, platformId, result.getPubKeyType(), certType, csralgorithm, pin,
                                                            FLAG, result.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getSuccessResult(NetResultVo result) {
                                                                    if ("0".equals(result.getResultCode())) {
                                                                        LogHelper.e("-----主流程开始1-->>", "savePfxCert");
                                                                        LogHelper.e("-----主流程开始2-->>", result.getResultDesc());
                                                                        LogHelper.e("-----主流程开始3-->>", result.getCertID());
                                                                        LogHelper.e("-----主流程开始4-->>", result.getSignCert());
                                                                        LogHelper.e("-----主流程开始5-->>", result.getEncCert());
                                                                        LogHelper.e("-----主流程开始6-->>", "******");
                                                                        LogHelper.e("-----主流程开始7-->>", businessUserID);

                                                                        //主流程结束
                                                                        certServiceImplInterface.callback(result);
                                                                        processFinish(contex);

                                                                        //将CSRalgorithm、EquipmentID、PlatformId、containerId和UserID保存到本地
                                                                        equipmentID = result.getEquipmentID();
                                                                        containerId = result.getContainerId();
                                                                        LogHelper.e("containerId保存", containerId + "保存");
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm);
                                                                        securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                                        //保存containerId
                                                                        LogHelper.e("------->>保存容器ID-key——业务用户标识", "------>>" + businessUserID);
                                                                        LogHelper.e("------->>保存容器ID-key", "------>>" + equipmentID + businessUserID + "ContainerId");
                                                                        LogHelper.e("------->>保存容器ID-containerId", "------>>" + containerId);
                                                                        LogHelper.e("------->>保存容器ID-csralgorithm", "------>>" + csralgorithm);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", result.getEntTag());

                                                                        //保存PFX证书
                                                                        externalITFService.savePfxCert(result.getCertID(), result.getSignCert()
                                                                                , result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo result) {

                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo result) {

                                                                                    }
                                                                                });

                                                                    } else if ("1".equals(result.getResultCode())) {
                                                                        viewService.showReviewActivity(contex, new ReviewActivityInterface() {
                                                                            @Override
                                                                            public void reviewActivityCallBack() {
                                                                                certServiceImplInterface.callback(result);
                                                                                processFinish(contex);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        certServiceImplInterface.callback(result);
                                                                        processFinish(contex);
                                                                    }
                                                                }

                                                                @Override
                                                                public void getFailResult(NetResultVo result) {
                                                                    certServiceImplInterface.callback(result);
                                                                    processFinish(contex);
                                                                }
                                                            });
                                                    subject = "";
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });

                }
            });
        }
    }

	/**
	 * Creates an enterprise CSR and registers the enterprise. It checks enterprise fields first,
	 * then IDs and algorithm, then the contact card rules. Local SDK init, device-ID check and
	 * initinalCheck follow, the identifiers are saved, and after the enterprise identity screen a
	 * subject is built, a PIN set, the CSR created and the enterprise account created.
	 */
	@Override
	public void generateCompanyCSR(Enterprise enterprise, String businessCode, String businessUserID, String alg,
			String extend1, ResultForShieldInterface rInterface) {
		// 联系人信息
		String cardNum = "";
		// 联系人证件号码
		if (enterprise != null && enterprise.getUserCardNum() != null) {
			cardNum = enterprise.getUserCardNum();
		}

		boolean idNum = true;
		if (!"".equals(cardNum)) {
			if (cardNum.length() == 15 || cardNum.length() == 18) {
				idNum = false;
			}
		}

		NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");
		// Enterprise name must be 1 to 30 characters.
		if (enterprise.getEntName() == null || enterprise.getEntName().equals("")
				|| enterprise.getEntName().length() > 30) {
			netResultVo.setResultDesc("企业名称字段不正确");
			rInterface.callback(netResultVo);
		} else if ((enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0
				|| enterprise.getSocialCreditCode().length() > 20)
				&& (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("")
						|| enterprise.getBusiRegNo().length() > 20
						|| enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("")
						|| enterprise.getEntOrgCode().length() > 20
						|| enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
						|| enterprise.getEntTaxRegNo().length() > 20)) {
			// Reached when the social credit code is missing, empty or longer than 20 and at least
			// one of the other three identifiers is missing, empty or longer than 20. A non-empty
			// social code here must be too long, so its message wins; otherwise the first failing
			// identifier is named.
			if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
				netResultVo.setResultDesc("社会信用代码字段不正确");
			} else if (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("")
					|| enterprise.getBusiRegNo().length() > 20) {
				netResultVo.setResultDesc("工商注册号字段不正确");
			} else if (enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("")
					|| enterprise.getEntOrgCode().length() > 20) {
				netResultVo.setResultDesc("企业组织机构代码字段不正确");
			} else if (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
					|| enterprise.getEntTaxRegNo().length() > 20) {
				netResultVo.setResultDesc("企业税务登记号字段不正确");
			}
			rInterface.callback(netResultVo);
		} else if (enterprise.getUserName().length() > 32 || enterprise.getUserName().length() == 0) {
			// Contact name 1 to 32, card type 1 to 2, card number 1 to 20, then business user ID 1
			// to 32, business code 1 to 10 and algorithm "101", "102" or "103".
			netResultVo.setResultDesc("联系人姓名字段不正确");
			rInterface.callback(netResultVo);
		} else if (enterprise.getUserCardType().length() > 2 || enterprise.getUserCardType().length() == 0) {
			netResultVo.setResultDesc("联系人证件类型字段不正确");
			rInterface.callback(netResultVo);
		} else if (cardNum.length() > 20 || cardNum.length() == 0) {
			netResultVo.setResultDesc("联系人证件号码字段不正确");
			rInterface.callback(netResultVo);
		} else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResultVo.setResultDesc("业务用户标识字段不正确");
			rInterface.callback(netResultVo);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResultVo.setResultDesc("业务编号字段不正确");
			rInterface.callback(netResultVo);
		} else if (!"101".equals(alg) && !"102".equals(alg) && !"103".equals(alg)) {
			netResultVo.setResultDesc("证书算法字段不正确 ");
			rInterface.callback(netResultVo);
		} else {// 基本校验通过
			if (enterprise != null && !enterprise.equals("")) {
				// Per-type card number limits as in applyCert, all reported with the contact card
				// message.
				if ("01".equals(enterprise.getUserCardType()) && idNum) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("02".equals(enterprise.getUserCardType()) && cardNum.length() > 12) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("03".equals(enterprise.getUserCardType()) && cardNum.length() > 9) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("04".equals(enterprise.getUserCardType()) && cardNum.length() > 11) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("05".equals(enterprise.getUserCardType()) && cardNum.length() > 20) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("06".equals(enterprise.getUserCardType()) && cardNum.length() > 12) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else if ("99".equals(enterprise.getUserCardType()) && cardNum.length() > 20) {
					netResultVo.setResultDesc("联系人证件号码字段不正确");
					rInterface.callback(netResultVo);
				} else {
					this.businessCode = businessCode;
					this.businessUserID = businessUserID;
					// Assigns the field directly; the final local copy is what the device-ID check
					// reads.
					algorithm = Integer.parseInt(alg);
					final int algorithmInt = algorithm;
					showNonTextRoundProcessDialog(context);
					externalITFService.initSDKLocal(new NetResult() {
						// Same local start as the second generateCSR: SDK init, a device-ID check
						// with the int algorithm, then initinalCheck with an empty third argument
						// and "1001"; each failure answers with the service's result and closes
						// the flow.
						@Override
						public void getSuccessResult(NetResultVo result) {
							externalITFService.checkEquipmentID(businessUserID, algorithmInt, new NetResult() {
								@Override
								public void getSuccessResult(NetResultVo result) {
									LogHelper.e("---手机盾设备id成功-->>", ".");
									// initinalCheck sets csralgorithm and platformId; the
									// enterprise identifiers are then saved under the *ForIntent
									// keys before the identity screen opens.
									externalITFService.initinalCheck(businessUserID, businessCode, "", "1001",
											new NetResult() {
												@Override
												public void getSuccessResult(NetResultVo result) {
													csralgorithm = result.getAlgFlag();
													platformId = result.getPlatFormId();
													dismissRoundProcessDialog(context);
													securePreOperate = new SecurePreOperate(context);
													securePreOperate.setInfoOfCustomer("entNameForIntent",
															enterprise.getEntName());
													if (enterprise.getBusiRegNo() != null
															&& !enterprise.getBusiRegNo().equals("")) {
														securePreOperate.setInfoOfCustomer("busiRegNoForIntent",
																enterprise.getBusiRegNo());
													} else {
														securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
													}

													if (enterprise.getEntOrgCode() != null
															&& !enterprise.getEntOrgCode().equals("")) {
														securePreOperate.setInfoOfCustomer("entOrgCodeForIntent",
																enterprise.getEntOrgCode());
													} else {
														securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
													}

													if (enterprise.getEntTaxRegNo() != null
															&& !enterprise.getEntTaxRegNo().equals("")) {
														securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent",
																enterprise.getEntTaxRegNo());
													} else {
														securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
													}

													if (enterprise.getSocialCreditCode() != null
															&& !enterprise.getSocialCreditCode().equals("")) {
														securePreOperate.setInfoOfCustomer(
																"socialCreditCodeForIntent",
																enterprise.getSocialCreditCode());
													} else {
														securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent",
																"");
													}

													viewService.showIdentityEnterpriseActivity(context,
															new IdentityAuditActivityResultVo() {
																@Override
																public void indentutyAuditActivityCallBack(Context cx) {
																	// subject is reset, then commonName is the social
																	// credit code (a null code becomes the text "null"),
																	// the city and each comma-separated part of the
																	// address become organizationalUnitName entries, the
																	// province becomes organizationName, and countryName
																	// is the country or "CN". Example: address "A,B"
																	// adds
																	// "organizationalUnitName,A;organizationalUnitName,B;".
																	subject = "";
																	subject = subject + "commonName" + ","
																			+ enterprise.getSocialCreditCode()
																			+ ";";
																	if (!"".equals(enterprise.getCity())
																			&& enterprise.getCity() != null) {
																		subject = subject + "organizationalUnitName"
																				+ "," + enterprise.getCity() + ";";
																	}
																	String Unit = enterprise.getAddress();
																	LogHelper.e("Unit", Unit);
																	if (Unit != null && !Unit.isEmpty()) {
																		String[] strarray = Unit.split("[,]");
																		for (int i = 0; i < strarray.length; i++) {
																			subject = subject + "organizationalUnitName"
																					+ "," + strarray[i] + ";";
																		}
																	}

																	if (!"".equals(enterprise.getProvince())
																			&& enterprise.getProvince() != null) {
																		subject = subject + "organizationName" + ","
																				+ enterprise.getProvince() + ";";
																	}
																	if (!"".equals(enterprise.getCountryName())
																			&& enterprise.getCountryName() != null) {
																		subject = subject + "countryName" + ","
																				+ enterprise.getCountryName();
																	} else {
																		subject = subject + "countryName" + "," + "CN";
																	}

																	LogHelper.e("subject", subject);
																	viewService.showSetPinDialogActivity(cx,
																			new SetPinDialogActivityResultVo() {
																				@Override
																				public void SetPinDialogActivityCallBack(
																						final Context contexFromSetPin,
																						String pin) {
																					// The dialog's PIN goes into the static field
																					// createCSRNEW reads; createCSRNEW also sets
																					// containerId, which createEnterprise receives.
																					CertServiceImpl.pin = pin;
																					showNonTextRoundProcessDialog(
																							contexFromSetPin);
																					createCSRNEW(subject,
																							new NetResult() {
																								@Override
																								public void getSuccessResult(
																										NetResultVo result) {
																									// CSR text kept in a final local so it can be put
																									// back into the account-creation result.
																									final String publicKey = result
																											.getPubkey();
																									externalITFService
																											.createEnterprise(
																													enterprise,
																													businessCode,
																													businessUserID,
																													platformId,
																													containerId,
																													new NetResult() {

																														@Override
																														public void getSuccessResult(
																																NetResultVo result) {
																															equipmentID = result
																																	.getEquipmentID();
																															// Keys use the algorithm text alg; for example user
																															// "u1" and alg "103" give "u1103EquipmentID".
																															securePreOperate
																																	.setPlatCode(
																																			equipmentID
																																					+ businessUserID
																																					+ "CSRalgorithm",
																																			alg);
																															securePreOperate
																																	.setPlatCode(
																																			businessUserID
																																					+ alg
																																					+ "EquipmentID",
																																			equipmentID);
																															securePreOperate
																																	.setPlatCode(
																																			equipmentID
																																					+ businessUserID
																																					+ "PlatformId",
																																			platformId);
																															securePreOperate
																																	.setPlatCode(
																																			equipmentID
																																					+ businessUserID
																																					+ "ContainerId",
																																			containerId);
																															securePreOperate
																																	.setPlatCode(
																																			equipmentID
																																					+ businessUserID
																																					+ "UserID",
																																			result.getEntTag());
																															LogHelper
																																	.e("equipmentID",
																																			equipmentID
																																					+ "");
																															result.setPubkey(
																																	publicKey);

																															processFinish(
																																	contexFromSetPin);
																															rInterface
																																	.callback(
																																			result);

																														}

																														@Override
																														public void getFailResult(
																																NetResultVo result) {

																															processFinish(
																																	contexFromSetPin);
																															rInterface
																																	.callback(
																																			result);
																														}
																													});

																								}

																								@Override
																								public void getFailResult(
																										NetResultVo result) {
																									processFinish(
																											contexFromSetPin);
																									rInterface
																											.callback(
																													result);
																								}
																							});
																				}
																			});

																}
															});

												}

												@Override
												public void getFailResult(NetResultVo result) {
													rInterface.callback(result);
													processFinish(context);
												}
											});
								}

								@Override
								public void getFailResult(NetResultVo result) {
									rInterface.callback(result);
									processFinish(context);
								}
							});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							rInterface.callback(result);
							processFinish(context);
						}
					});
				}
			} else {
				netResultVo.setResultDesc("企业信息字段不正确");
				rInterface.callback(netResultVo);
			}
		}
	}

	/**
	 * 将key保存到新盾,生成csr
	 */
	private void createCSRNEW(String totle, NetResult iNetResult) {
		// Calls the SDK's generateCSR with appId, the algorithm field, the static pin, an empty
		// fourth argument and the given subject, then answers iNetResult synchronously through the
		// shared netResult. Code 0 puts the CSR text in pubkey and calls getSuccessResult; any
		// other code or an exception sets "-13", calls getFailResult and writes a failure log
		// entry.
		try {
			LogHelper.e("------csrinput--1-------》", Variables.appId);
			LogHelper.e("------csrinput--2-------》", algorithm + "...");
			LogHelper.e("------csrinput--4-------》", businessUserID);
			LogHelper.e("------csrinput--5-------》", totle);

			com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId,
					algorithm, pin, "", totle, 1);
			String publicKey = null;
			// containerId is taken from the SDK result before its code is checked, so it is
			// overwritten even when generation fails.
			containerId = resultVo.getContainerId();
			LogHelper.e("resultVo", resultVo.getResultCode() + "");
			if (resultVo.getResultCode() == 0) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》", publicKey);
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setPubkey(publicKey);
				iNetResult.getSuccessResult(netResult);
			} else {
				LogHelper.e("生成CSR失败", publicKey);
				netResult.setResultCode("-13");
				netResult.setResultDesc("生成CSR失败!");
				iNetResult.getFailResult(netResult);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", totle, resultVo.getResultCode() + "", "生成CSR失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			netResult.setResultCode("-13");
			netResult.setResultDesc("生成CSR失败");
			iNetResult.getFailResult(netResult);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
					Variables.processName, "1", "", totle, "生成CSR失败(catch异常)", "生成CSR失败");

		}
	}

    @Override
    public int SOF_Initialize(String businessCode, String businessUserID, User user, String pin, String cerID) throws Exception {
        return 0;
    }

    @Override
    public int SOF_DestoryData() throws Exception {
        return 0;
    }

    @Override
    public void SOF_Finalize() {

    }

    @Override
    public String SOF_GetCertSerialNo(int type) throws Exception {
        return null;
    }

    @Override
    public String SOF_GetCertBase64(String certId) throws Exception {
        return null;
    }

    /**
     * @param parms businessCode 业务编号，商户编号，第三方编号
     *              businessUserID    业务用户标记，即用户ID
     *              signatureCert    签名证书
     *              encryptedPrivateKey 签名证书加密密钥对
     *              encryptCert    加密证书
     *              encCertPin    加密证书加密密钥对
     *              OperateMode 运算模式
     *              certType 证书类型
     *              synAlgorithm    对称密钥算法
     *              rInterface    返回函数
     */
    @Override
    public void importCertInfo(String businessCode, String businessUserID, final String pin, final String signatureCert, final String encryptCert, String encryptedPrivateKey, final int synAlgorithm, final String encryptKeyType, final String encCertPin, final String certType, final String OperateMode, final String equipmentId, String extend1, final ResultForShieldInterface rInterface) {
        //第三方参数
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            // Validation for the container-based import: ID 1 to 32 and code 1 to 10 characters,
            // an equipment ID of exactly 32 characters and a non-empty signing certificate; errors
            // use the shared netResultVo with "-3".
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else if (equipmentId.length() != 32) {
            netResultVo = returnResult("手机盾设备ID字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else if (signatureCert == null || signatureCert.equals("")) {
            netResultVo = returnResult("签名证书字段不正确 ", "-3");
            rInterface.callback(netResultVo);
        } else if ("1".endsWith(certType) && "2".endsWith(certType)) {
            netResultVo = returnResult("证书类型字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else if ("1".endsWith(OperateMode) && "2".endsWith(OperateMode) && "3".endsWith(OperateMode) && "4".endsWith(OperateMode) && "5".endsWith(OperateMode) && "6".endsWith(OperateMode) && "7".endsWith(OperateMode) && "8".endsWith(OperateMode)) {
            netResultVo = returnResult("运算模式字段不正确", "-3");
            rInterface.callback(netResultVo);
        } else {
            // After validation the import runs in order: container lookup for the equipment ID,
            // local SDK init, initinalCheck with that equipment ID, then PIN entry if needed and
            // the SDK import into that container.
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            // An empty or null pin leaves the static pin as it was, so the PIN screen below opens
            // only if no non-empty PIN is stored from an earlier flow.
            if (pin != null && !"".equals(pin)) {
                CertServiceImpl.pin = pin;
            }
            this.signatureCert = signatureCert;
            this.encryptCert = encryptCert;
            this.encryptedPrivateKey = encryptedPrivateKey;
            this.synAlgorithm = synAlgorithm;
            this.encryptKeyType = encryptKeyType;
            this.encCertPin = encCertPin;


            Variables.businessUserID = businessUserID;
            Variables.BusinessCode = businessCode;

            Variables.algorithm = securePreOperate.getPlatCode(equipmentID + businessUserID + "CSRalgorithm");

            //1， 通过 手机盾ID 获得container
            externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo result) {
                    // The container found for the device is the import target and, when a PIN is
                    // needed, the value saved under businessUserIDIntent.
                    final String containerID = result.getContainerId();
                    //2， 初始化手机盾 手机盾SO
                    externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            //3.手机盾业务初始化
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    if ("".equals(CertServiceImpl.pin) || CertServiceImpl.pin == null) {
                                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerID);
                                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                            @Override
                                            public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                // The SDK import uses the algorithm field and
                                                // Variables.CipherEquipmentID; a return of 0 is
                                                // success, any other value is reported as "-1" with
                                                // the value logged.
                                                int b = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, containerID, inputPinActivityCallBackResultVo.getPin(), signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                                LogHelper.e("b", "" + b);
                                                if (b == 0) {
                                                    netResultVo = returnResult("操作成功", "0");
                                                    rInterface.callback(netResultVo);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");
                                                } else {
                                                    netResultVo = returnResult("失败", "-1");
                                                    rInterface.callback(netResultVo);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", b + "", "导入证书失败");
                                                }
                                                processFinish(contextFromInputPin);
                                            }

                                            // PIN screen failed or was cancelled: its code and
                                            // description go to the caller and into the log.
                                            @Override
                                            public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                NetResultVo result = new NetResultVo();
                                                result.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                                                result.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                                rInterface.callback(result);
                                                processFinish(contextFromInputPin);
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", result.getResultCode(), inputPinActivityCallBackResultVo.getResultDesc());
                                            }
                                        });
                                    } else {

                                        //4.导入用户证书
                                        int b = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, containerID, CertServiceImpl.pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                        LogHelper.e("b", "" + b);
                                        if (b == 0) {
                                            netResultVo = returnResult("操作成功", "0");
                                            rInterface.callback(netResultVo);
                                            processFinish(context);

                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");
                                        } else {
                                            netResultVo = returnResult("失败", "-1");
                                            rInterface.callback(netResultVo);
                                            processFinish(context);

                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", b + "", "导入证书失败");
                                        }
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    //手机盾SDK初始化失败
                                    rInterface.callback(result);

                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", result.getResultCode(), "手机盾SDK初始化失败");
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            //手机盾SO初始化失败
                            rInterface.callback(result);
                            processFinish(context);
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", result.getResultCode(), "手机盾SO初始化失败");
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo result) {
                    // No container for this equipment ID: reported as "-25" with the service's
                    // code logged, and processFinish is not called on this path.
                    netResultVo = returnResult("手机盾设备ID不存在", "-25");
                    rInterface.callback(netResultVo);
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", result.getResultCode(), "手机盾设备ID不存在");
                }
            });

        }
    }
}
