/*
 * Holds the path suffix of each server service, for appending to base_url. It also holds
 * deployment values read from configuration when the class is first used. That first use calls
 * ConfigManager.getInstance, so a missing config bundle fails class initialization.
 */
package com.renlelio.www.mobileshieldsdk.util;

public class ConstantPartOfURL {

    /**
     * CHECK_SDK is the path for the SDK version check.
     */
    public static final String CHECK_SDK = "/services/checkVersion.action";

    /**
     * 检测激活码
     */
    public static final String ACTION_CODE = "/services/checkActiveCode.action";

    /**
     * Phone and auth-code verification paths.
     */
    public static final String PHONE_VERIFICATION = "/services/checkPhone.action";

    public static final String AUTH_VERIFICATION = "/services/checkAuthCode.action";

    /**
     * The second forgotten-password path ends in forgetPwdSyn.
     */
    public static final String FORGRT_PASS = "/services/forgetPwd.action";
    public static final String FORGRT_PASS_ASYN = "/services/forgetPwdSyn.action";

    public static final String APPLY_CERT = "/services/certApply.action";

    /**
     * The NonRealTime and Syn paths sit beside their immediate counterparts.
     */
    public static final String APPLY_CERT_ASYN = "/services/certApplyNonRealTime.action";

    /**
     * The P10 paths pair with the plain certificate apply and update actions.
     */
    public static final String APPLY_CERT_P10 = "/services/certP10Apply.action";

    public static final String APPLY_CERT_ASYN_P10 = "/services/certP10ApplyNonRealTime.action";

    /**
     * Certificate apply paths keyed by user authentication, with and without P10.
     */
    public static final String APPLY_CERT_BY_AUTH = "/services/userCertApply.action";
    public static final String APPLY_CERT_BY_AUTH_P10 = "/services/userCertP10Apply.action";

    public static final String APPLY_CERT_BY_PHONE = "/services/phoneApplyCert.action";

    /**
     * USBKEY初始化
     */
    public static final String INITINAL_CHECK = "/services/initialCheck.action";

    /**
     * userID验证
     */
    public static final String VERIFY_USER = "/services/userAuthenId.action";

    /**
     * Certificate update paths in real-time, Syn and P10 forms.
     */
    public static final String UPDATE_CERT = "/services/certUpd.action";

    public static final String UPDATE_CERT_ASYN = "/services/certUpdSyn.action";

    public static final String UPDATE_CERT_P10 = "/services/certP10Upd.action";

    public static final String UPDATE_CERT_ASYN_P10 = "/services/cert10UpdSyn.action";

    /**
     * Certificate date-extension paths, including a gz-prefixed one and a Syn one.
     */
    public static final String EXTEND_CERT_DATE = "/services/certDateExtend.action";

    public static final String EXTEND_CERT_DATE_GZ = "/services/gzcertDateExtend.action";
    public static final String EXTEND_CERT_DATE_ASYN = "/services/certDateExtendSyn.action";

    /**
     * 撤销结果同步
     */
    public static final String ERASE_RESULT_SYN = "/services/eraseResultSyn.action";

    /**
     * 下载证书
     */
    public static final String DOWNLOD_CERT = "/services/loadCert.action";

    /**
     * 安全策略同步
     */
    public static final String SECURITY_POLICY_SYN = "/services/securityPolicySyn.action";

    /**
     * 修改用户状态
     */
    public static final String UPDATE_CERT_STATUS = "/services/changeStatus.action";

    /**
     * Login, user creation, enterprise creation and enterprise certificate apply paths.
     */
    public static final String LOGIN_OPER = "/services/userAuthen.action";

    public static final String USER_CREATE = "/services/userCreate.action";

    public static final String ENTERPRISE_CREATE = "/services/enterpriseCreate.action";

    public static final String COMPANY_APPLY_CERT = "/services/certEntApply.action";

    public static final String USER_REGISTER = "/services/register.action";

    public static final String SAVE_CERT_P12 = "/services/savePfxCert.action";

    /**
     * The next three constants hold the identical path, so requests through any of them reach one
     * endpoint.
     */
    public static final String UPDATE_CERT_USER_INFO = "/services/certUserInfoUpdate.action";

    public static final String UPDATE_CERT_USER_INFO_GZ = "/services/certUserInfoUpdate.action";

    public static final String UPDATE_CERT_USER_INFO_ASYN = "/services/certUserInfoUpdate.action";

    /**
     * Reissue paths: a user-info check first, then a reissue in immediate or Syn form.
     */
    public static final String CHECK_CERT_REISSUE = "/services/certReissueUserInfo.action";

    public static final String CERT_REISSUE = "/services/certReissue.action";

    public static final String CERT_REISSUE_ASYN = "/services/certReissueSyn.action";

    /**
     * Paths for syncing sign records and encrypt/decrypt records.
     */
    public static final String SYNCHRO_RECORD = "/services/synchroSignRecord.action";

    public static final String SYNENCANDDEC_RECORD = "/services/encAndDecRecord.action";

    public static final String BUS_QUERY = "/services/busQuery.action";

    /**
     * Client signing paths, over data or over a digest.
     */
    public static final String GEN_CLIENT_SIGN = "/services/genClientSign.action";

    public static final String GEN_CLIENT_SIGN_DIGEST = "/services/genClientSignDigest.action";

    public static final String VERIFY_SIGN = "/services/verifyAppSignature.action";

    /**
     * Paths for logging user events, checking PDFs and parsing SM1 digital envelopes.
     */
    public static final String RECORD_USER_LOG = "/services/recordUserLog.action";

    public static final String PDF_VERIFY = "/services/pdfVerify.action";

    public static final String ANA_SM1_DIG_ENV = "/services/anaSM1DigEnv.action";


    /**
     * A JVM system property named interface_url overrides the config file value. The config value
     * is read in either case, because the argument is evaluated first.
     */
    public static String base_url = System.getProperty(ConfigManager.INTERFACE_URL, ConfigManager.getInstance().getValueFormFile(ConfigManager.INTERFACE_URL));

    /**
     * These values are read once at class initialization. They are not final, so a later
     * assignment changes what every caller sees afterwards.
     */
    public static String sdk_version = ConfigManager.getInstance().getValueFormFile(ConfigManager.SDK_VERSION);
    public static String sdk_code = ConfigManager.getInstance().getValueFormFile(ConfigManager.SDK_CODE);
    public static String sysflag_code = ConfigManager.getInstance().getValueFormFile(ConfigManager.SYSFLAG_CODE);
    /**
     * CertTimeCheck runs its certificate check only when this value is "0".
     */
    public static String view_switch = ConfigManager.getInstance().getValueFormFile(ConfigManager.VIEWSWITCH);
    public static String net_switch = ConfigManager.getInstance().getValueFormFile(ConfigManager.NETSWITCH);
    /**
     * Passed to ServiceFactory to choose the SecuritySDKService implementation.
     */
    public static String sdk_switch = ConfigManager.getInstance().getValueFormFile(ConfigManager.SDKSWITCH);


}
