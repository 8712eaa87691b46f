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

public class CertServiceImpl implements CertService {


	//密文密钥，密钥pin，密文密钥算法
	private String encryptedPrivateKey;
	private String encCertPin;
	private String encryptKeyType;   //密文密钥算法
	private int synAlgorithm;

	private String serialNo ; //序列号
	private String issuer; //颁发机构
	private String notBefore; //起始时间
	private String notAfter;//结束时间
	
	private NetResultVo netResult;
	
	private String userc;
	private String usercn;
	private String users;
	private String userl;
	private String usero;
	private String userou;
	private ServiceFactory serviceFactory;
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;
	//配置文件的key值名称，目的是为了分配工厂
	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;
	public static SecurePreOperate securePreOperate;
	public static CertServiceImpl certServiceImpl;
	private static CertResultVo certResultVo = new CertResultVo();
	
	private static ActivtyManager activtyManager;
	private static String pin;
	private static Context context;
	private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

	
	private NetResultVo netResultVo;
	ResultForShieldInterface rInterface;
	private String FLAG;
	private String SignCertCn;
	private String SignCertSn;
	private String user_mult;

	//处理导入证书的结果：1000为成功，1001为失败
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int resultCode = msg.what;
			if (1000 == resultCode) {
				CertServiceImpl.this.netResultVo = CertServiceImpl.this.returnResult("操作成功", "0");
				CertServiceImpl.this.rInterface.callback(CertServiceImpl.this.netResultVo);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", CertServiceImpl.this.signatureCert, "0", "导入证书成功");
			} else if (1001 == resultCode) {
				CertServiceImpl.this.netResultVo = CertServiceImpl.this.returnResult("失败", "-1");
				CertServiceImpl.this.rInterface.callback(CertServiceImpl.this.netResultVo);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", "signatureCert", "", "导入证书失败");
			}
		}
	};
	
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
	
	public static CertServiceImpl getInstance(Context cx) {
		context=cx;
		if (certServiceImpl==null) {
			certServiceImpl = new CertServiceImpl();
		}
		if (securePreOperate==null) {
			securePreOperate = new SecurePreOperate(context);
		}
		if(CertServiceImpl.activtyManager==null){
			CertServiceImpl.activtyManager=ActivtyManager.getInstance();
		}
		return certServiceImpl;
	}
	
	public static CertService getInstance() {
		if (CertServiceImpl.certServiceImpl==null) {
			CertServiceImpl.certServiceImpl = new CertServiceImpl();
		}
		return certServiceImpl;
	}

	private String issuerDN="";
	private String subjectDN;
	private String subject="";
	private String csr;
	private String pubkey;
	private String encryptCert;
	private String signatureCert;
	private String containerId;
	private String signatureAlg;
	private String phone;
	private String platformId;
	private String systemTime;
	private String csralgorithm;
	private String businessCode;
	private String businessUserID;
	private String equipmentID;
	private String issuers;
	private String issuerc;
	private String issuerl;
	private String issuero;
	private String issuerou;
	private String startDate;
	
	private String AlgFlag;
	private String sign_alg;
	private String endDate;
	private String issueroucn;
	private int algorithm; //算法类型
	private Enterprise enterprise;
	private User user;
	
	private int month;
	private ResultVo resultVo;
	private ApplyCertByAuthVo applyCertByAuthVo;
	private ReApplyCertResultVo certReissueResult;
	private UpdateCertUserInfoResultVo updateCertUserInfoResultVo;
	private DownLoadCerResultVo downLoadCerResultVo;
	
	private ApplyCertSynResultVo applyCertSynResultVo;
	
	private ExtendCertDateResultVo extendCertDateResultVo;
	
	private QueryCertResultVo queryCertResultVo;
	
	private int certType;
	private UpdateCertResultVo updateCertResultVo;
	private UpdateCertStatusResultVo updateCertStatusResultVo;

	public void showRoundProcessDialog(Context mContext) {
		roundProcessDialogloding.showRoundProcessDialog(mContext);
	}
	public void showNonTextRoundProcessDialog(Context mContext) {

		roundProcessDialogloding.showRoundProcessDialogloading(mContext);
	}
	public static void dismissRoundProcessDialog(Context mContext) {
		roundProcessDialogloding.dissmissProcessDialog(mContext);
	}

	private void processFinish(Context context) {
		roundProcessDialogloding.dissmissProcessDialog(context);
		activtyManager.finishAllActivity();
	}
	
	private void initApplyCertByAuthVo() {
		applyCertByAuthVo = (ApplyCertByAuthVo) context;
	}
	
	public void applyCertResultByAuth(NetResultVo netResultVo){
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResult(resultDesc,ResultCode,"");		
	}
	private NetResultVo returnResult(String resultDesc, String ResultCode, String businessUserID) {
		NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultDesc(resultDesc);
		netResultVo.setResultCode(ResultCode);
		netResultVo.setBusinessUserID(businessUserID);
		return netResultVo;
	}

	private void initApplyCertByDownLoad() {
		downLoadCerResultVo = (DownLoadCerResultVo) context;
	}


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

	private void initApplyCertByPhone() {
		applyCertByAuthVo = (ApplyCertByAuthVo) context;
	}

	private void initExtendCert() {
		extendCertDateResultVo = (ExtendCertDateResultVo) context;
	}

	public void extendResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		String SignCert = netResultVo.getSignCert();
		String EncrptCert = netResultVo.getEncCert();
		returnResultForExtend(resultDesc, ResultCode, SignCert, EncrptCert);
	}


	public void returnResultForExtend(String resultDescribe, String ResultCode, String SignCert, String EncrptCert) {
		CommonResultVo resultVoForExtend = new CommonResultVo();
		resultVoForExtend.setResultDesc(resultDescribe);
		resultVoForExtend.setResultCode(ResultCode);
		resultVoForExtend.setEnCert(EncrptCert);
		resultVoForExtend.setSignCert(SignCert);
		
		extendCertDateResultVo.extendCertDateCallback(resultVo);
	}
	
	private void initQueryCert() {
		queryCertResultVo = (QueryCertResultVo) context;
	}
	public void queryCertResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResultForQuery(resultDesc,ResultCode);
	}

	public void returnResultForQuery(String resultDescribe, String ResultCode ) {
		certResultVo.setResultDesc(resultDescribe);
		certResultVo.setResultCode(ResultCode);
		queryCertResultVo.queryCertCallBack(certResultVo);
	}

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

	private void initupdateCertStatus() {
		updateCertStatusResultVo = (UpdateCertStatusResultVo) context;
	}

	public void updateCertStatusResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResultForUpdateCertStatus(resultDesc,ResultCode);
	}

	public void returnResultForUpdateCertStatus(String resultDesc, String ResultCode) {
		resultVo.setResultCode(ResultCode);
		resultVo.setResultDesc(resultDesc);
		updateCertStatusResultVo.updateCertStatusCallBack(resultVo);
	}

	private void initUpdateCertUserInfo() {
		updateCertUserInfoResultVo = (UpdateCertUserInfoResultVo) context;
	}
	
	public void updateCertUserInfoResult(NetResultVo netResultVo) {
		String resultDesc = netResultVo.getResultDesc();
		String ResultCode = netResultVo.getResultCode();
		returnResultForUpdateCertUserInfo(resultDesc, ResultCode);
	}
	
	public void returnResultForUpdateCertUserInfo(String resultDescribe, String ResultCode) {
		resultVo.setResultCode(ResultCode);
		resultVo.setResultDesc(resultDescribe);
		updateCertUserInfoResultVo.UpdateCertUserInfoCallBack(resultVo);
	}
	

}
