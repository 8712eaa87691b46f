/*
 * Exposes certificate and key operations as one facade over CertService and SecurityService:
 * applying for, downloading, renewing and re-applying certificates, CSR generation, import, PIN
 * reset, content and hash signing, asymmetric and enveloped decryption, and electronic seals. Each
 * public method first writes a process code, and usually the user and business identifiers, into
 * the static Variables fields. It then starts a service call whose ResultForShieldInterface
 * callback copies chosen fields from the NetResultVo into a result object and passes it to a
 * listener. Most operations come in pairs: one casts the Context given to getInstance to the
 * listener interface, the other takes the listener as its last argument. WithCache variants read a
 * PIN from SecurePreOperate under businessUserID + "password" and, on success, store the result
 * description there.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;
import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.base.BaseShieldSDK;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertCompanyResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ElectronicSignResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ForgetPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCompanyCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ImportCertInfoVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * No method returns a value; every outcome reaches the caller only through a listener callback.
 * The Context doubles as the default listener. A Context passed to getInstance must therefore
 * implement every listener interface that the context-cast overloads it uses will cast to;
 * otherwise the cast throws ClassCastException before any service call starts.
 */
public class ShieldSDK extends BaseShieldSDK {

    /**
     * Holds the instance made by the latest getInstance call; apart from being returned there,
     * nothing in this class reads it.
     */
    private static ShieldSDK shieldSdk = null;
    /**
     * Context given at construction, used both to reach the service singletons and as the default
     * listener that the overloads without a listener parameter cast to.
     */
    private Context context = null;
    /**
     * Written from the context by the applyCert and applyCertAsyn overloads that take no listener,
     * and read by their callbacks when the result arrives. The overloads that take a listener
     * parameter shadow this field and neither read nor write it.
     */
    private ApplyCertSynResultVo applyCertSynResultVo;
    /**
     * Created lazily by the first cached operation on this instance and then reused, so every
     * cached PIN lookup and write-back on one ShieldSDK goes through the same SecurePreOperate
     * object.
     */
    private SecurePreOperate securePreOperate = null;


    /**
     * Private, so instances come only from getInstance; the Context goes both to BaseShieldSDK and
     * to the local field.
     */
    private ShieldSDK(Context ctx) {
        super(ctx);
        this.context = ctx;
    }

    /**
     * Builds a new ShieldSDK on every call and stores it in shieldSdk. Two calls with different
     * contexts therefore give two independent objects, each with its own default listener and its
     * own lazily created PIN cache helper.
     */
    public static ShieldSDK getInstance(Context ctx) {
        shieldSdk = new ShieldSDK(ctx);
        return shieldSdk;
    }

	/**
	 * 申请证书：申请并下载证书
	 *
	 * @param businessUserID
	 *            业务方用户ID
	 * @param businessCode
	 *            业务方标识号
	 */
    public void applyCert(User user, String businessUserID,
                          String businessCode) {

        // The static Variables values set here stay in place until the next operation on any
        // ShieldSDK replaces them, because they are class-level fields shared by every instance.
        Variables.processName = "00";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // This overload passes "1001" as the algorithm argument, while applyCertAsyn passes
        // "1002". Apart from that value, the request paths of the two methods are identical.
        String algorithm = "1001";
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        // The cast runs before the request. A context that does not implement ApplyCertSynResultVo
        // fails here with ClassCastException, and no request is sent.
        applyCertSynResultVo = (ApplyCertSynResultVo) context;

        // The User object and both identifiers are forwarded unchanged, followed by the algorithm
        // and an empty string.
        serviceFactory.getCertService().applyCert(user,businessUserID,businessCode,algorithm,"",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Only the result code and description are forwarded to the listener; no other
                // field of the NetResultVo reaches the caller for this operation.
                ResultVo rVo = new ResultVo();

                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());

                applyCertSynResultVo.applyCertSynCallBack(rVo);
            }
        });
    }

    /**
     * Sends the same request as the overload without a listener, but the result goes to the
     * supplied listener. That parameter shadows the field of the same name, so the field stays
     * untouched.
     */
    public void applyCert(User user, String businessUserID,
                          String businessCode, ApplyCertSynResultVo applyCertSynResultVo) {
        Variables.processName = "00";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        String algorithm = "1001";
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);

        serviceFactory.getCertService().applyCert(user,businessUserID,businessCode,algorithm,"",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo rVo = new ResultVo();

                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());

                // The listener is the captured parameter. Passing null is not caught at call time
                // and only surfaces as a NullPointerException inside the callback, once the result
                // arrives.
                applyCertSynResultVo.applyCertSynCallBack(rVo);
            }
        });
    }

	/**
	 * 申请并异步下载证书
	 *
	 * @param businessUserID
	 *            业务方用户ID
	 * @param businessCode
	 *            业务方标识号
	 */
    public void applyCertAsyn(User user, String businessUserID,
                              String businessCode) {

        // Every certificate application path in this class uses process code "00".
        // Variables.processName therefore does not tell synchronous and asynchronous applications
        // apart; only the algorithm argument does.
        Variables.processName = "00";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        // Overwrites the same field that applyCert writes; both cast the same context, so the
        // listener object is identical either way.
        applyCertSynResultVo = (ApplyCertSynResultVo) context;
        String algorithm = "1002";
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);

        // Apart from the algorithm value, this call and its callback mapping match applyCert's
        // exactly.
        serviceFactory.getCertService().applyCert(user,businessUserID,businessCode,algorithm,"",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo rVo = new ResultVo();

                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());

                applyCertSynResultVo.applyCertSynCallBack(rVo);
            }
        });
    }

    /**
     * Listener-parameter form of applyCertAsyn. The result is delivered through
     * applyCertSynCallBack, the same callback method the synchronous application uses.
     */
    public void applyCertAsyn(User user, String businessUserID,
                              String businessCode, ApplyCertSynResultVo applyCertSynResultVo) {
        Variables.processName = "00";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        String algorithm = "1002";

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);

        serviceFactory.getCertService().applyCert(user,businessUserID,businessCode,algorithm,"",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo rVo = new ResultVo();

                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());

                applyCertSynResultVo.applyCertSynCallBack(rVo);
            }
        });
    }

	/**
	 * 下载证书。 调用2成功（异步下载），再异步下载证书。
	 */
    public void downLoadCer(String businessUserID, String businessCode) {

        // Process code "16". No state from an earlier application call is consulted; the download
        // request is driven entirely by the identifiers passed here.
        Variables.processName = "16";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        // Cast before the request, so the context must implement DownLoadCerResultVo or the call
        // stops with ClassCastException.
        DownLoadCerResultVo downLoadCerResultVo = (DownLoadCerResultVo) context;
        serviceFactory.getCertService().DownLoadCert(businessUserID, businessCode, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Only the code and description reach downLoadCerCallBack; no certificate field is
                // copied into the ResultVo.
                ResultVo rVo = new ResultVo();
                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());

                downLoadCerResultVo.downLoadCerCallBack(rVo);
            }
        });
    }

	/**
	 * 下载证书对应的接口
	 * @param businessUserID
	 * @param businessCode
	 * @param downLoadCerResultVo
     */
    public void downLoadCer(String businessUserID,
                            String businessCode, DownLoadCerResultVo downLoadCerResultVo) {

        // Same request as the overload above, with the caller-supplied listener captured by the
        // callback instead of the cast context.
        Variables.processName = "16";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().DownLoadCert(businessUserID, businessCode, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo rVo = new ResultVo();
                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());

                downLoadCerResultVo.downLoadCerCallBack(rVo);
            }
        });
    }
	/**
	 * 申请证书通过认证平台
	 * @param serialNo
	 * @param businessCode
     */
    public void applyCertByAuth(String serialNo, String businessCode) {

        // The serial number is stored as Variables.businessUserID, so for this operation the
        // global user-id slot holds the serial number. The business user id the service assigns
        // comes back in the result.
        Variables.processName = "00";
        Variables.businessUserID = serialNo;
        Variables.BusinessCode = businessCode;
        // Requires the context to implement ApplyCertByAuthVo; the cast fails before the request
        // otherwise.
        ApplyCertByAuthVo applyCertByAuthVo = (ApplyCertByAuthVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().applyCertByAuth(serialNo, businessCode, "", new ResultForShieldInterface() {

            @Override
            public void callback(NetResultVo result) {
                // Unlike the plain application paths, this callback also copies the returned
                // business user id and both certificates. setEnCert receives getEncCert; the two
                // names differ only in spelling.
                ResultByAuthVo rVo = new ResultByAuthVo();
                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());
                rVo.setBusinessUserID(result.getBusinessUserID());
                rVo.setEnCert(result.getEncCert());
                rVo.setSignCert(result.getSignCert());

                applyCertByAuthVo.applyCertSynCallBack(rVo);
            }
        });
    }

	/**
	 * 申请证书通过认证平台
	 * @param serialNo
	 * @param businessCode
	 * @param applyCertByAuthVo
     */
    public void applyCertByAuth(String serialNo, String businessCode,
                                ApplyCertByAuthVo applyCertByAuthVo) {

        // Listener-parameter form; the callback builds the same ResultByAuthVo with the user id
        // and both certificates.
        Variables.processName = "00";
        Variables.businessUserID = serialNo;
        Variables.BusinessCode = businessCode;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().applyCertByAuth(serialNo, businessCode, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultByAuthVo rVo = new ResultByAuthVo();
                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());
                rVo.setBusinessUserID(result.getBusinessUserID());
                rVo.setEnCert(result.getEncCert());
                rVo.setSignCert(result.getSignCert());

                applyCertByAuthVo.applyCertSynCallBack(rVo);
            }
        });
    }

	/**
	 * 申请证书通过手机号码
	 * @param businessUserID
	 * @param businessCode
     */
    public void applyCertByPhone(String businessUserID, String businessCode) {

        // Shares the ApplyCertByAuthVo listener and ResultByAuthVo type with applyCertByAuth, but
        // passes "1001" as the algorithm and keeps the business user id in Variables.
        Variables.processName = "00";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        String algorithm = "1001";
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        // Cast before the request; a context without ApplyCertByAuthVo aborts here.
        ApplyCertByAuthVo applyCertByAuthVo = (ApplyCertByAuthVo) context;
        serviceFactory.getCertService().applyCertByPhone(businessUserID, businessCode, algorithm, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Only code and description are filled, so the business user id and certificate
                // fields of this ResultByAuthVo stay unset, unlike the result built by
                // applyCertByAuth.
                ResultByAuthVo rVo = new ResultByAuthVo();
                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());

                applyCertByAuthVo.applyCertSynCallBack(rVo);
            }
        });
    }

	/**
	 * 申请证书通过手机号码
	 * @param businessUserID
	 * @param businessCode
	 * @param applyCertByAuthVo
     */
    public void applyCertByPhone(String businessUserID, String businessCode,
                                 ApplyCertByAuthVo applyCertByAuthVo) {

        // Listener-parameter form of applyCertByPhone, with the same partial result mapping.
        Variables.processName = "00";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        String algorithm = "1001";
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().applyCertByPhone(businessUserID, businessCode, algorithm, "",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultByAuthVo rVo = new ResultByAuthVo();
                rVo.setResultCode(result.getResultCode());
                rVo.setResultDesc(result.getResultDesc());

                applyCertByAuthVo.applyCertSynCallBack(rVo);
            }
        });
    }

	/**
	 * 原文签名
	 * @param signContent
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
     */
    public void signature(byte[] signContent, String businessUserID,
                          String businessCode, String businessType, String businessNo) {
        // Process code "07" is shared by every content-signing path in this class, including the
        // cached and forget-PIN variants.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);
        // The context must implement SignatureResultVo; the cast happens before the signing
        // request is sent.
        SignatureResultVo signatureResultVo = (SignatureResultVo) context;

        // The first empty string fills the slot where signatureWithCache passes the cached PIN.
        // The second fills the slot where the signStructType overload passes its structure type.
        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo, "", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Code "0" means success, and the service description is replaced with a fixed
                // success text before copying. Any other code keeps the service's own description.
                // The signature fields are copied whatever the code, so on failure they hold
                // whatever the service left in them.
                if ("0".equals(result.getResultCode())) {
                    result.setResultDesc("原文签名成功");
                }
                // The request and signature serial numbers map to businessNo and signNo. For
                // example, serialNumberForRequest "R1" and serialNumberForSignature "S1" give
                // businessNo "R1" and signNo "S1".
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());
                signatureResultVo.signatureCallBack(signResultVo);
            }
        });

    }

	/**
	 * 原文签名
	 * @param signContent
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param signatureResultVo
     */
    public void signature(byte[] signContent, String businessUserID,
                          String businessCode, String businessType, String businessNo,
                          SignatureResultVo signatureResultVo) {
        // Listener-parameter form; passes the same empty PIN and structure-type slots as the
        // overload above.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);

        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo, "", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                if ("0".equals(result.getResultCode())) {
                    result.setResultDesc("原文签名成功");
                }
                // Same success-text substitution and field mapping as the context-driven overload;
                // only the listener receiving the result differs.
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());

                signatureResultVo.signatureCallBack(signResultVo);
            }
        });

    }

	/**
	 * 原文签名
	 * @param signContent
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param signStructType
     */
    public void signature(byte[] signContent, String businessUserID,
                          String businessCode, String businessType, String businessNo,
                          String signStructType) {
        // Adds a signature structure type but still signs without a cached PIN and reports to the
        // context cast as SignatureResultVo.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);
        SignatureResultVo signatureResultVo = (SignatureResultVo) context;

        // signStructType takes the slot where the shorter overloads pass an empty string, while
        // the PIN slot still receives an empty string.
        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo, "", signStructType, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                if ("0".equals(result.getResultCode())) {
                    result.setResultDesc("原文签名成功");
                }
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());

                signatureResultVo.signatureCallBack(signResultVo);
            }
        });

    }

	/**
	 * 原文缓存签名
	 * @param signContent
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
     */
    public void signatureWithCache(byte[] signContent, String businessUserID,
                                   String businessCode, String businessType, String businessNo) {
        // Cached counterpart of signature: the request is the same except that a stored PIN is
        // read and passed instead of an empty string.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        // Only the first cached call on this instance creates the helper; later calls, cached
        // signing or decryption alike, reuse it.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }

        // The cache key is the user id followed by "password", so for businessUserID "u1" the key
        // is "u1password". Whatever getCache returns, including its result for a key never stored,
        // is passed straight to the service as the PIN.
        String pin = securePreOperate.getCache(businessUserID + "password");
        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);
        SignatureResultVo signatureResultVo = (SignatureResultVo) context;

        // The cached value goes in the slot that signature fills with an empty string; the
        // structure-type slot stays empty.
        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo, pin, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // On success the service's description is stored under the same key, then
                // overwritten with the fixed message. The next cached call for this user reads
                // that stored description as its PIN, and the listener receives only the fixed
                // text. A failed call leaves the cache as it was.
                if("0".equals(result.getResultCode())){
                    securePreOperate.setCache(businessUserID + "password",
                            result.getResultDesc());
                    result.setResultDesc("签名成功");
                }
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());

                signatureResultVo.signatureCallBack(signResultVo);
            }
        });

    }

	/**
	 * 原文缓存签名
	 * @param signContent
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param signatureResultVo
     */
    public void signatureWithCache(
            byte[] signContent,
            String businessUserID,
            String businessCode,
            String businessType,
            String businessNo,
            SignatureResultVo signatureResultVo) {
        // Listener-parameter form of signatureWithCache; it creates or reuses the same
        // per-instance cache helper.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }

        // Same per-user key as every other cached operation, so a value stored after a successful
        // cached decryption for this user is also read here.
        String pin = securePreOperate.getCache(businessUserID + "password");
        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);

        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo, pin, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Same write-back as above: the success description is cached under the per-user
                // key before the fixed text replaces it for the listener.
                if ("0".equals(result.getResultCode())) {
                    securePreOperate.setCache(businessUserID + "password",
                            result.getResultDesc());
                    result.setResultDesc("签名成功");
                }
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());

                signatureResultVo.signatureCallBack(signResultVo);
            }
        });

    }

	/**
	 * 摘要签名
	 * @param signContentHash
	 * @param algorithm
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
     */
    public void signatureByHash(byte[] signContentHash, int algorithm,
                                String businessUserID, String businessCode, String businessType,
                                String businessNo) {
        // Process code "08" separates hash signing from content signing. The int algorithm is
        // forwarded unchanged, with no range check here.
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);
        // The context must implement SignatureByHashResultVo; otherwise the method fails before
        // the request.
        SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;

        // The empty string sits in the slot that signatureByHashWithCache fills with the cached
        // PIN.
        securityService.signatureByHash(signContentHash, algorithm, businessUserID, businessCode, businessType, businessNo, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // A "0" code gets the hash-signing success text; other codes keep the service
                // description, as in content signing.
                if ("0".equals(result.getResultCode())) {
                    result.setResultDesc("摘要签名成功");
                }
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());

                // Hash-signing results use the same SignResultVo shape as content signing but
                // arrive through signatureByHashCallBack.
                signatureByHashResultVo.signatureByHashCallBack(signResultVo);
            }
        });

    }

	/**
	 * 摘要签名
	 * @param signContentHash
	 * @param algorithm
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param signatureByHashResultVo
     */
    public void signatureByHash(byte[] signContentHash, int algorithm,
                                String businessUserID, String businessCode, String businessType,
                                String businessNo,
                                SignatureByHashResultVo signatureByHashResultVo) {
        // Listener-parameter form; request arguments and result mapping match the overload above.
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);

        securityService.signatureByHash(signContentHash, algorithm, businessUserID, businessCode, businessType, businessNo, "", new ResultForShieldInterface() {

            @Override
            public void callback(NetResultVo result) {
                if ("0".equals(result.getResultCode())) {
                    result.setResultDesc("摘要签名成功");
                }
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());

                signatureByHashResultVo.signatureByHashCallBack(signResultVo);
            }
        });

    }

	/**
	 * 摘要缓存签名
	 * @param signContentHash
	 * @param algorithm
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
     */
    public void signatureByHashWithCache(byte[] signContentHash,
                                         int algorithm, String businessUserID, String businessCode,
                                         String businessType, String businessNo) {
        // Cached hash signing: reads the stored PIN for this user and, on success, refreshes it
        // from the result description.
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }

        // Key is businessUserID + "password", the same key the cached content-signing and
        // decryption methods use.
        String pin = securePreOperate.getCache(businessUserID + "password");
        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);
        SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;

        securityService.signatureByHash(signContentHash, algorithm, businessUserID, businessCode, businessType, businessNo, pin, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // The cached value becomes the service's success description, and the listener
                // sees only the fixed "签名成功" text; any non-"0" code skips the cache write.
                if ("0".equals(result.getResultCode())) {
                    securePreOperate.setCache(businessUserID + "password",
                            result.getResultDesc());
                    result.setResultDesc("签名成功");
                }
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());

                signatureByHashResultVo.signatureByHashCallBack(signResultVo);
            }
        });

    }

	/**
	 * 摘要缓存签名
	 * @param signContentHash
	 * @param algorithm
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param signatureByHashResultVo
     */
    public void signatureByHashWithCache(
            byte[] signContentHash,
            int algorithm,
            String businessUserID,
            String businessCode,
            String businessType,
            String businessNo,
            SignatureByHashResultVo signatureByHashResultVo) {
        // Listener-parameter form of the cached hash signing, sharing the lazily created cache
        // helper with every other cached call on this instance.
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }

        String pin = securePreOperate.getCache(businessUserID + "password");
        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);

        securityService.signatureByHash(signContentHash, algorithm, businessUserID, businessCode, businessType, businessNo, pin, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                if ("0".equals(result.getResultCode())) {
                    // Stored before the description is replaced, since the replacement would
                    // otherwise overwrite the value being cached.
                    securePreOperate.setCache(businessUserID + "password", result.getResultDesc());
                    result.setResultDesc("签名成功");
                }
                SignResultVo signResultVo = new SignResultVo();
                signResultVo.setResultDesc(result.getResultDesc());
                signResultVo.setResultCode(result.getResultCode());
                signResultVo.setSignData(result.getSignData());
                signResultVo.setSignCert(result.getSignCert());
                signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                signResultVo.setSignNo(result.getSerialNumberForSignature());

                signatureByHashResultVo.signatureByHashCallBack(signResultVo);
            }
        });
    }

	/**
	 * 非对称解密
	 * @param businessUserID
	 * @param businessCode
	 * @param algorithm
	 * @param encryptData
     */
    public void asyDecrypt(String businessUserID, String businessCode,
                           int algorithm, byte[] encryptData) {
        // Only the process code is written to Variables. businessUserID and BusinessCode keep the
        // values the previous operation stored, while the identifiers passed here go directly to
        // the service.
        Variables.processName = "15";

        // The context must implement AsyEncAndDecResultVo; the cast runs before the request.
        AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
        // Reaches the security service through the factory, whereas the signing methods call
        // SecurityServiceImpl.getInstance directly.
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getSecurityService().asyDecrypt(businessUserID, businessCode, algorithm, encryptData, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Besides the code and description, only decData is copied. On a non-"0" code it
                // is copied as the service left it, and the service description is kept.
                if ("0".equals(result.getResultCode())) {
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
	 * 非对称解密
	 * @param businessUserID
	 * @param businessCode
	 * @param algorithm
	 * @param encryptData
	 * @param asyEncAndDecResultVo
     */
    public void asyDecrypt(String businessUserID, String businessCode,
                           int algorithm, byte[] encryptData,
                           AsyEncAndDecResultVo asyEncAndDecResultVo) {
        // Listener-parameter form; like the overload above it leaves the identifier fields of
        // Variables unchanged.
        Variables.processName = "15";
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getSecurityService().asyDecrypt(businessUserID, businessCode, algorithm, encryptData, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                if ("0".equals(result.getResultCode())) {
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
	 * 非对称缓存解密
	 * @param businessUserID
	 * @param businessCode
	 * @param algorithm
	 * @param encryptData
     */
    public void asyDecryptWithCache(String businessUserID,
                                    String businessCode, int algorithm, byte[] encryptData) {
        // Cached decryption also sets only the process code in Variables. The per-user key still
        // comes from the businessUserID argument.
        Variables.processName = "15";
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        // For businessUserID "u1" the lookup key is "u1password"; the value read is passed where
        // asyDecrypt passes an empty string.
        String pin = securePreOperate.getCache(businessUserID + "password");
        AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getSecurityService().asyDecrypt(businessUserID, businessCode, algorithm, encryptData, pin, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // On success the returned description replaces the cached PIN for this user before
                // the decryption success text is put in its place.
                if ("0".equals(result.getResultCode())) {
                    securePreOperate.setCache(businessUserID + "password",
                            result.getResultDesc());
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
	 * 非对称缓存解密
	 * @param businessUserID
	 * @param businessCode
	 * @param algorithm
	 * @param encryptData
	 * @param asyEncAndDecResultVo
     */
    public void asyDecryptWithCache(String businessUserID,
                                    String businessCode, int algorithm, byte[] encryptData,
                                    AsyEncAndDecResultVo asyEncAndDecResultVo) {
        // Listener-parameter form of cached decryption; the cache helper is the instance field,
        // shared with every other cached call.
        Variables.processName = "15";
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        String pin = securePreOperate.getCache(businessUserID + "password");

        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getSecurityService().asyDecrypt(businessUserID, businessCode, algorithm, encryptData, pin, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                if ("0".equals(result.getResultCode())) {
                    securePreOperate.setCache(businessUserID + "password",
                            result.getResultDesc());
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
	 * 证书更新
	 * @param businessUserID
	 * @param businessCode
	 * @param month
	 * @param startDate
     */
    public void updateCert(String businessUserID, String businessCode,
                           int month, String startDate) {
        // Process code "01". month and startDate are forwarded unchanged; no range or format check
        // happens here.
        Variables.processName = "01";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The context must implement UpdateCertResultVo; a missing interface stops the call before
        // the request.
        UpdateCertResultVo updateCertResultVo = (UpdateCertResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        // An empty string is passed after startDate, the same extra argument most non-cached calls
        // here pass.
        serviceFactory.getCertService().updateCert(businessUserID, businessCode, month, startDate, "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// Code and description are read into locals and copied as they are; unlike
				// signing, no success text replaces the description for a "0" code.
				ResultVo rVo = new ResultVo();

				String resultCode = result.getResultCode();
				String resultDesc = result.getResultDesc();

				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);

				updateCertResultVo.updateCertCallBack(rVo);
			}
        });
    }

	/**
	 * 证书更新
	 * @param businessUserID
	 * @param businessCode
	 * @param month
	 * @param startDate
	 * @param updateCertResultVo
     */
    public void updateCert(String businessUserID, String businessCode,
                           int month, String startDate,
                           UpdateCertResultVo updateCertResultVo) {
        // Listener-parameter form of updateCert with the same request and plain
        // code-and-description result.
        Variables.processName = "01";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getCertService().updateCert(businessUserID, businessCode, month, startDate, "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo rVo = new ResultVo();

				String resultCode = result.getResultCode();
				String resultDesc = result.getResultDesc();

				rVo.setResultCode(resultCode);
				rVo.setResultDesc(resultDesc);

				updateCertResultVo.updateCertCallBack(rVo);
			}
        });
    }

	/**
	 * 证书用户信息更新
	 * @param user
	 * @param businessUserID
	 * @param businessCode
	 * @param startDate
	 * @param endDate
     */
    public void updateCertUserInfo(User user, String businessUserID,
                                   String businessCode, String startDate, String endDate) {
        // Process code "03". The User object and both date strings are forwarded without
        // validation.
        Variables.processName = "03";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The context must implement UpdateCertUserInfoResultVo, cast before the request.
        UpdateCertUserInfoResultVo resultVo = (UpdateCertUserInfoResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getCertService().updateCertUserInfo(user, businessUserID, businessCode, startDate, endDate, "", new ResultForShieldInterface() {

            @Override
            public void callback(NetResultVo result) {
                // Only code and description are returned, without success-text substitution,
                // through UpdateCertUserInfoCallBack.
                ResultVo rVo = new ResultVo();

                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();

                rVo.setResultCode(resultCode);
                rVo.setResultDesc(resultDesc);

                resultVo.UpdateCertUserInfoCallBack(rVo);
            }
        });
    }

	/**
	 * 证书用户信息更新
	 * @param user
	 * @param businessUserID
	 * @param businessCode
	 * @param startDate
	 * @param endDate
	 * @param resultVo
     */
    public void updateCertUserInfo(User user, String businessUserID,
                                   String businessCode, String startDate, String endDate,
                                   UpdateCertUserInfoResultVo resultVo) {
        // Listener-parameter form; the request and result mapping match the overload above.
        Variables.processName = "03";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().updateCertUserInfo(user, businessUserID, businessCode, startDate, endDate, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo rVo = new ResultVo();

                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();

                rVo.setResultCode(resultCode);
                rVo.setResultDesc(resultDesc);

                resultVo.UpdateCertUserInfoCallBack(rVo);
            }
        });
    }

	/**
	 * 重新申请
	 * @param businessUserID
	 * @param businessCode
     */
    public void reApplyCert(String businessUserID, String businessCode) {

        // Process code "02" with algorithm "1001"; reApplyCertAsyn differs only by passing "1002".
        String algorithm = "1001";
        Variables.processName = "02";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        CertService certService = serviceFactory.getCertService();
        // The context must implement ReApplyCertResultVo; the cast runs before the request.
        ReApplyCertResultVo reApplyCertResultVo = (ReApplyCertResultVo) context;
        // Unlike applyCert, no User object is passed; only the identifiers, algorithm and an empty
        // string go to the service.
        certService.reApplyCert(businessUserID, businessCode, algorithm, "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				// Forwards the code and description unchanged to reApplyCertCallBack.
				ResultVo resultVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc = result.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(resultVo);
			}
        });

    }

	/**
	 * 重新申请
	 * @param businessUserID
	 * @param businessCode
	 * @param reApplyCertResultVo
     */
    public void reApplyCert(String businessUserID, String businessCode,
                            ReApplyCertResultVo reApplyCertResultVo) {

        // Listener-parameter form of reApplyCert with the same "1001" algorithm.
        String algorithm = "1001";
        Variables.processName = "02";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        CertService certService = serviceFactory.getCertService();
        certService.reApplyCert(businessUserID, businessCode, algorithm, "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo resultVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc = result.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(resultVo);
			}
        });

    }

	/**
	 * 重新异步申请
	 * @param businessUserID
	 * @param businessCode
     */
    public void reApplyCertAsyn(String businessUserID,
                                String businessCode) {

        // Same process code "02" as reApplyCert; only the "1002" algorithm value tells the two
        // apart in the request.
        String algorithm = "1002";
        Variables.processName = "02";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        CertService certService = serviceFactory.getCertService();
        // Uses the same ReApplyCertResultVo interface as reApplyCert, so one listener receives
        // both kinds of re-application result.
        ReApplyCertResultVo reApplyCertResultVo = (ReApplyCertResultVo) context;
        certService.reApplyCert(businessUserID, businessCode, algorithm, "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo result) {
				ResultVo resultVo = new ResultVo();
				String resultCode = result.getResultCode();
				String resultDesc = result.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(resultVo);
			}
        });

    }

	/**
	 * 重新异步申请
	 * @param businessUserID
	 * @param businessCode
	 * @param reApplyCertResultVo
     */
    public void reApplyCertAsyn(String businessUserID,
                                String businessCode,
                                ReApplyCertResultVo reApplyCertResultVo) {

        // Listener-parameter form of reApplyCertAsyn.
        String algorithm = "1002";
        Variables.processName = "02";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        CertService certService = serviceFactory.getCertService();
        certService.reApplyCert(businessUserID, businessCode, algorithm, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo resultVo = new ResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                resultVo.setResultCode(resultCode);
                resultVo.setResultDesc(resultDesc);
                reApplyCertResultVo.reApplyCertCallBack(resultVo);
            }
        });
    }

	/**
	 * 数字信封解密
	 * @param businessUserID
	 * @param businessCode
	 * @param envelopedData
     */
    public void disEnvelopedDataWithCach(String businessUserID,
                                         String businessCode, String envelopedData) {
        // Process code "20" is shared with disEnvelopedData. The envelope arrives as a String,
        // unlike the byte-array input of asyDecrypt.
        Variables.processName = "20";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Creates the per-instance cache helper if no cached call has done so yet.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        // Same per-user key as cached signing and decryption, so a value stored by any successful
        // cached operation for this user is used here too.
        String pin = securePreOperate.getCache(businessUserID +"password");
        // The context must implement ParseEnvelopedData; the cast fails before the request
        // otherwise.
        ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        // The cached value goes in the slot where disEnvelopedData passes an empty string.
        serviceFactory.getSecurityService().ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, pin, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // A successful result refreshes the cached value with the service description, and
                // the listener then sees the generic "成功" text.
                if ("0".equals(result.getResultCode())) {
                    securePreOperate.setCache(businessUserID + "password",result.getResultDesc());
                    result.setResultDesc("成功");
                }
                // Copies the decrypted data, code and description; on failure decData is whatever
                // the service returned.
                EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                envelopedDataVo.setDecData(result.getDecData());
                envelopedDataVo.setResultCode(result.getResultCode());
                envelopedDataVo.setResultDesc(result.getResultDesc());
                parseEnvelopedData
                        .parseEnvelopedDataCallBack(envelopedDataVo);
            }
        });
    }

	/**
	 * 数字信封解密
	 * @param businessUserID
	 * @param businessCode
	 * @param envelopedData
	 * @param parseEnvelopedData
     */
    public void disEnvelopedDataWithCach(String businessUserID,
                                         String businessCode, String envelopedData,
                                         ParseEnvelopedData parseEnvelopedData) {
        // Listener-parameter form of the cached envelope decryption.
        Variables.processName = "20";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        String pin = securePreOperate.getCache(businessUserID +"password");
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getSecurityService().ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, pin, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                if ("0".equals(result.getResultCode())) {
                    securePreOperate.setCache(businessUserID + "password",result.getResultDesc());
                    result.setResultDesc("成功");
                }
                EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                envelopedDataVo.setDecData(result.getDecData());
                envelopedDataVo.setResultCode(result.getResultCode());
                envelopedDataVo.setResultDesc(result.getResultDesc());
                parseEnvelopedData
                        .parseEnvelopedDataCallBack(envelopedDataVo);
            }
        });
    }

	/**
	 * 数字信封解密
	 * @param businessUserID
	 * @param businessCode
	 * @param envelopedData
     */
    public void disEnvelopedData(String businessUserID, String businessCode,
                                 String envelopedData) {
        // Non-cached envelope decryption: an empty string takes the PIN slot, and securePreOperate
        // is never created, read or updated.
        Variables.processName = "20";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        // The context must implement ParseEnvelopedData; the cast comes after the factory lookup
        // but before the request.
        ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
        serviceFactory.getSecurityService().ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Success replaces the description with "成功", but nothing is written to the cache,
                // unlike the cached variant.
                if ("0".equals(result.getResultCode())) {
                    result.setResultDesc("成功");
                }
                EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                envelopedDataVo.setDecData(result.getDecData());
                envelopedDataVo.setResultCode(result.getResultCode());
                envelopedDataVo.setResultDesc(result.getResultDesc());
                parseEnvelopedData
                        .parseEnvelopedDataCallBack(envelopedDataVo);
            }
        });
    }

	/**
	 * 数字信封解密
	 * @param businessUserID
	 * @param businessCode
	 * @param envelopedData
	 * @param parseEnvelopedData
     */
    public void disEnvelopedData(String businessUserID, String businessCode,
                                 String envelopedData, ParseEnvelopedData parseEnvelopedData) {
        // Listener-parameter form; the stored cache stays untouched here as well.
        Variables.processName = "20";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getSecurityService().ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                if ("0".equals(result.getResultCode())) {
                    result.setResultDesc("成功");
                }
                EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                envelopedDataVo.setDecData(result.getDecData());
                envelopedDataVo.setResultCode(result.getResultCode());
                envelopedDataVo.setResultDesc(result.getResultDesc());
                parseEnvelopedData
                        .parseEnvelopedDataCallBack(envelopedDataVo);
            }
        });
    }

	/**
	 * 生成CSR
	 * @param user
	 * @param businessCode
	 * @param algorithm
	 * @param businessUserID
     */
    public void generateCSR(User user, String businessCode, int algorithm, String businessUserID) {
        // Process code "05" is shared by both CSR generators and by resetPin.
        Variables.processName = "05";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        // The context must implement GenerateCSRResultVo; the cast happens before the request.
        GenerateCSRResultVo generateCSRResultVo = (GenerateCSRResultVo) context;

        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);

        // The third argument is null and the fourth is the literal "tanpin" in every generateCSR
        // overload. Here the algorithm is an int and Variables.algorithm is left unchanged.
        serviceFactory.getCertService().generateCSR(user,businessCode,null,"tanpin",algorithm,businessUserID,new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // The NetResultVo's pubkey is delivered as the CSR, and equipmentID as
                // equipmentId. For example, pubkey "P" and equipmentID "E" give csr "P" and
                // equipmentId "E". No success text is substituted.
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                generateCSRResultVo.generateCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 生成CSR
	 * @param user
	 * @param businessCode
	 * @param algorithm
	 * @param businessUserID
	 * @param generateCSRResultVo
     */
    public void generateCSR(User user, String businessCode, int algorithm,
                            String businessUserID,
                            GenerateCSRResultVo generateCSRResultVo) {
        // Listener-parameter form of the int-algorithm CSR request.
        Variables.processName = "05";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);

        serviceFactory.getCertService().generateCSR(user,businessCode,null,"tanpin",algorithm,businessUserID,new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                generateCSRResultVo.generateCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 企业生成CSR
	 * @param cust
	 * @param businessCode
	 * @param algorithm
	 * @param businessUserID
     */
    public void generateCompanyCSR(Enterprise cust, String businessCode, int algorithm, String businessUserID) {
        // Enterprise details take the place of the User object. The process code and result
        // mapping match generateCSR, and the result goes to generateCompanyCSRCallback.
        Variables.processName = "05";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        // The context must implement GenerateCompanyCSRResultVo; the cast runs before the request.
        GenerateCompanyCSRResultVo generateCompanyCSRResultVo = (GenerateCompanyCSRResultVo) context;

        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);

        // Passes null as the third argument and businessUserID last before the callback. The
        // String-algorithm overload instead passes enterpriseID third and extend1 last.
        serviceFactory.getCertService().generateCompanyCSR(cust,businessCode,null,algorithm,businessUserID,new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Same pubkey-to-csr and equipmentID mapping as personal CSR generation.
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 企业生成CSR
	 * @param cust
	 * @param businessCode
	 * @param algorithm
	 * @param businessUserID
	 * @param generateCompanyCSRResultVo
     */
    public void generateCompanyCSR(Enterprise cust, String businessCode,
                                   int algorithm, String businessUserID,
                                   GenerateCompanyCSRResultVo generateCompanyCSRResultVo) {
        // Listener-parameter form of the int-algorithm enterprise CSR request.
        Variables.processName = "05";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);

        serviceFactory.getCertService().generateCompanyCSR(cust,businessCode,null,algorithm,businessUserID,new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 原文签名，结果码9999时回调忘记密码
	 * @param signContent
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param equipmentId
	 * @param signStructType
	 * @param extend1
     */
    public void signature(byte[] signContent, String businessUserID,
                          String businessCode, String businessType,
                          String businessNo, String equipmentId, String signStructType, String extend1) {
        // Extended content signing that also forwards equipmentId, signStructType and extend1. The
        // PIN slot still receives an empty string.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);
        // Both casts run before the request, so the context must implement SignatureResultVo and
        // ForgetPinResultVo; a missing interface aborts with ClassCastException before anything is
        // sent.
        SignatureResultVo signatureResultVo = (SignatureResultVo) context;
        ForgetPinResultVo authenticationResultVo = (ForgetPinResultVo) context;
        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo, "", equipmentId, signStructType, extend1, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Code "9999" goes only to forgetPinCallBack: no SignResultVo is built and
                // signatureCallBack is not called. Any other code takes the usual path, so "0"
                // gets the success text and, for example, "1" keeps its own description.
                if ("9999".equals(result.getResultCode())) {
                    LogHelper.e("-----密码重置  业务方审核用户信息回调------", "密码重置  业务方审核用户信息回调");
                    authenticationResultVo.forgetPinCallBack();

                } else {
                    if ("0".equals(result.getResultCode())) {
                        result.setResultDesc("原文签名成功");
                    }
                    // Same field mapping as the shorter signature overloads, reached only when the
                    // code is not "9999".
                    SignResultVo signResultVo = new SignResultVo();
                    signResultVo.setResultDesc(result.getResultDesc());
                    signResultVo.setResultCode(result.getResultCode());
                    signResultVo.setSignData(result.getSignData());
                    signResultVo.setSignCert(result.getSignCert());
                    signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                    signResultVo.setSignNo(result.getSerialNumberForSignature());

                    signatureResultVo.signatureCallBack(signResultVo);
                }
            }
        });
    }

	/**
	 * 原文签名，结果码9999时回调忘记密码
	 * @param signContent
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param equipmentId
	 * @param signStructType
	 * @param extend1
	 * @param authenticationResultVo
	 * @param signatureResultVo
     */
    public void signature(byte[] signContent, String businessUserID,
                          String businessCode, String businessType,
                          String businessNo, String equipmentId,
                          String signStructType, String extend1,
                          ForgetPinResultVo authenticationResultVo,
                          SignatureResultVo signatureResultVo) {
        // Both listeners are parameters. authenticationResultVo receives only the "9999" outcome
        // and signatureResultVo every other outcome, so exactly one of them is called for each
        // result.
        Variables.processName = "07";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);

        securityService.signature(signContent, businessUserID, businessCode, businessType, businessNo, "", equipmentId, signStructType, extend1, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                if ("9999".equals(result.getResultCode())) {
                    LogHelper.e("-----密码重置  业务方审核用户信息回调------", "密码重置  业务方审核用户信息回调");
                    authenticationResultVo.forgetPinCallBack();

                } else {
                    if ("0".equals(result.getResultCode())) {
                        result.setResultDesc("原文签名成功");
                    }
                    SignResultVo signResultVo = new SignResultVo();
                    signResultVo.setResultDesc(result.getResultDesc());
                    signResultVo.setResultCode(result.getResultCode());
                    signResultVo.setSignData(result.getSignData());
                    signResultVo.setSignCert(result.getSignCert());
                    signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                    signResultVo.setSignNo(result.getSerialNumberForSignature());

                    signatureResultVo.signatureCallBack(signResultVo);
                }
            }
        });
    }

	/**
	 * 摘要签名，结果码9999时回调忘记密码
	 * @param signContentHash
	 * @param algorithm
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param equipmentId
	 * @param signStructType
	 * @param extend1
     */
    public void signatureByHash(byte[] signContentHash, String algorithm,
                                String businessUserID, String businessCode,
                                String businessType, String businessNo, String equipmentId,
                                String signStructType, String extend1) {
        // Extended hash signing whose algorithm arrives as text, with the "9999" branch sending
        // the result to the forget-PIN listener.
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        // Parsed after the Variables fields are set. "3" becomes 3, while null or non-numeric text
        // such as "abc" throws NumberFormatException before any service call.
        int algInt = Integer.parseInt(algorithm);
        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);
        SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
        // The context must implement both SignatureByHashResultVo and ForgetPinResultVo; both
        // casts precede the request.
        ForgetPinResultVo authenticationResultVo = (ForgetPinResultVo) context;
        securityService.signatureByHash(signContentHash, algInt, businessUserID, businessCode, businessType, businessNo, "", equipmentId, signStructType, extend1, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // "9999" reaches only forgetPinCallBack; every other code builds a SignResultVo
                // for signatureByHashCallBack.
                if ("9999".equals(result.getResultCode())) {
                    authenticationResultVo.forgetPinCallBack();
                } else {
                    if ("0".equals(result.getResultCode())) {
                        result.setResultDesc("摘要签名成功");
                    }
                    SignResultVo signResultVo = new SignResultVo();
                    signResultVo.setResultDesc(result.getResultDesc());
                    signResultVo.setResultCode(result.getResultCode());
                    signResultVo.setSignData(result.getSignData());
                    signResultVo.setSignCert(result.getSignCert());
                    signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                    signResultVo.setSignNo(result.getSerialNumberForSignature());

                    signatureByHashResultVo.signatureByHashCallBack(signResultVo);
                }
            }
        });
    }

	/**
	 * 摘要签名，结果码9999时回调忘记密码
	 * @param signContentHash
	 * @param algorithm
	 * @param businessUserID
	 * @param businessCode
	 * @param businessType
	 * @param businessNo
	 * @param equipmentId
	 * @param signStructType
	 * @param extend1
	 * @param authenticationResultVo
	 * @param signatureByHashResultVo
     */
    public void signatureByHash(byte[] signContentHash, int algorithm,
                                String businessUserID, String businessCode,
                                String businessType, String businessNo,
                                String equipmentId,
                                String signStructType, String extend1,
                                ForgetPinResultVo authenticationResultVo,
                                SignatureByHashResultVo signatureByHashResultVo) {
        // Takes the algorithm as an int, unlike the context-driven overload above, which parses a
        // String; both listeners are supplied by the caller.
        Variables.processName = "08";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        SecurityService securityService = SecurityServiceImpl
                .getInstance(context);

        securityService.signatureByHash(signContentHash, algorithm, businessUserID, businessCode, businessType, businessNo, "", equipmentId, signStructType, extend1, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Exactly one listener is called per result: the forget-PIN listener for "9999",
                // the hash-signing listener otherwise.
                if ("9999".equals(result.getResultCode())) {
                    authenticationResultVo.forgetPinCallBack();

                } else {
                    if ("0".equals(result.getResultCode())) {
                        result.setResultDesc("摘要签名成功");
                    }
                    SignResultVo signResultVo = new SignResultVo();
                    signResultVo.setResultDesc(result.getResultDesc());
                    signResultVo.setResultCode(result.getResultCode());
                    signResultVo.setSignData(result.getSignData());
                    signResultVo.setSignCert(result.getSignCert());
                    signResultVo.setBusinessNo(result.getSerialNumberForRequest());
                    signResultVo.setSignNo(result.getSerialNumberForSignature());

                    signatureByHashResultVo.signatureByHashCallBack(signResultVo);
                }
            }
        });

    }

	/**
	 * 生成CSR
	 * @param user
	 * @param businessCode
	 * @param businessUserID
	 * @param algorithm
	 * @param extend1
     */
    public void generateCSR(User user, String businessCode,
                            String businessUserID, String algorithm, String extend1) {
        // The String algorithm is stored in Variables.algorithm as well as forwarded; the
        // int-algorithm overloads of generateCSR leave that global unchanged.
        Variables.processName = "05";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.algorithm = algorithm;

        // The context must implement GenerateCSRResultVo; the cast precedes the request.
        GenerateCSRResultVo generateCSRResultVo = (GenerateCSRResultVo) context;

        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);

        // Same leading arguments as the int overload, with the String algorithm and extend1 added
        // before the callback.
        serviceFactory.getCertService().generateCSR(user,businessCode,null,"tanpin",algorithm,businessUserID,extend1,new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                generateCSRResultVo.generateCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 生成CSR
	 * @param user
	 * @param businessCode
	 * @param businessUserID
	 * @param algorithm
	 * @param extend1
	 * @param generateCSRResultVo
     */
    public void generateCSR(User user, String businessCode,
                            String businessUserID, String algorithm, String extend1,
                            GenerateCSRResultVo generateCSRResultVo) {
        // Listener-parameter form; it also records the algorithm in Variables.algorithm.
        Variables.processName = "05";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        Variables.algorithm = algorithm;

        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);

        serviceFactory.getCertService().generateCSR(user,businessCode,null,"tanpin",algorithm,businessUserID,extend1,new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                generateCSRResultVo.generateCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 申请证书 企业
	 * @param cust
	 * @param enterpriseID
	 * @param businessCode
	 * @param algorithm
	 * @param certType
	 * @param extend1
     */
    public void applyCert(Enterprise cust, String enterpriseID,
                          String businessCode, String algorithm, String certType, String extend1) {
        // The enterprise id is stored as Variables.businessUserID, so enterprise and personal
        // applications share the same global slot and process code "00".
        Variables.processName = "00";
        Variables.businessUserID = enterpriseID;
        Variables.BusinessCode = businessCode;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);

        // The context must implement ApplyCertCompanyResultVo; the cast fails before the request
        // otherwise.
        ApplyCertCompanyResultVo applyCertCompanyResultVo = (ApplyCertCompanyResultVo) context;

        // The caller's algorithm, certType and extend1 are forwarded, followed by the fixed "1001"
        // and an empty string.
        serviceFactory.getCertService().applyCert(cust,enterpriseID,businessCode,algorithm,certType,extend1,"1001","",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Besides code and description, the equipment id and both certificates are copied
                // into the enterprise result.
                ResultCompanyVo resultCompanyVo = new ResultCompanyVo();
                resultCompanyVo.setResultCode(result.getResultCode());
                resultCompanyVo.setResultDesc(result.getResultDesc());
                resultCompanyVo.setEquipmentId(result.getEquipmentID());
                resultCompanyVo.setSignCert(result.getSignCert());
                resultCompanyVo.setEncCert(result.getEncCert());
                applyCertCompanyResultVo.applyCertCompanyCallBack(resultCompanyVo);
            }
        });
    }

	/**
	 * 申请证书 企业
	 * @param cust
	 * @param enterpriseID
	 * @param businessCode
	 * @param algorithm
	 * @param certType
	 * @param extend1
	 * @param applyCertCompanyResultVo
     */
    public void applyCert(Enterprise cust, String enterpriseID,
                          String businessCode, String algorithm,
                          String certType, String extend1,
                          ApplyCertCompanyResultVo applyCertCompanyResultVo) {
        // Listener-parameter form of the enterprise application; the request and result mapping
        // are identical.
        Variables.processName = "00";
        Variables.businessUserID = enterpriseID;
        Variables.BusinessCode = businessCode;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);

        serviceFactory.getCertService().applyCert(cust,enterpriseID,businessCode,algorithm,certType,extend1,"1001","",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultCompanyVo resultCompanyVo = new ResultCompanyVo();
                resultCompanyVo.setResultCode(result.getResultCode());
                resultCompanyVo.setResultDesc(result.getResultDesc());
                resultCompanyVo.setEquipmentId(result.getEquipmentID());
                resultCompanyVo.setSignCert(result.getSignCert());
                resultCompanyVo.setEncCert(result.getEncCert());
                applyCertCompanyResultVo.applyCertCompanyCallBack(resultCompanyVo);
            }
        });
    }

	/**
	 * 企业生成CSR
	 * @param cust
	 * @param businessCode
	 * @param enterpriseID
	 * @param algorithm
	 * @param extend1
     */
    public void generateCompanyCSR(Enterprise cust, String businessCode,
                                   String enterpriseID, String algorithm, String extend1) {
        // Stores enterpriseID in the global user-id slot, as the enterprise applyCert does.
        Variables.processName = "05";
        Variables.businessUserID = enterpriseID;
        Variables.BusinessCode = businessCode;

        // The context must implement GenerateCompanyCSRResultVo, cast before the request.
        GenerateCompanyCSRResultVo generateCompanyCSRResultVo = (GenerateCompanyCSRResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        // Unlike the int overload there is no null argument: enterpriseID takes the third slot and
        // extend1 comes last.
        serviceFactory.getCertService().generateCompanyCSR(cust,businessCode,enterpriseID,algorithm,extend1,new ResultForShieldInterface() {

            @Override
            public void callback(NetResultVo result) {
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 企业生成CSR
	 * @param cust
	 * @param businessCode
	 * @param enterpriseID
	 * @param algorithm
	 * @param extend1
	 * @param generateCompanyCSRResultVo
     */
    public void generateCompanyCSR(Enterprise cust, String businessCode,
                                   String enterpriseID, String algorithm, String extend1,
                                   GenerateCompanyCSRResultVo generateCompanyCSRResultVo) {
        // Listener-parameter form of the String-algorithm enterprise CSR request.
        Variables.processName = "05";
        Variables.businessUserID = enterpriseID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        serviceFactory.getCertService().generateCompanyCSR(cust,businessCode,enterpriseID,algorithm,extend1,new ResultForShieldInterface() {

            @Override
            public void callback(NetResultVo result) {
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 重置pin码，结果以CSR结果回调
	 * @param resultVo
     */
    public void resetPin(GenerateCSRResultVo resultVo) {
        // Takes no identifiers and sets only processName, to the CSR code "05". businessUserID and
        // BusinessCode keep the values the previous operation left in Variables.
        LogHelper.e("----------忘记密码回调ShieldSDK_resetPin------------", "忘记密码回调ShieldSDK_resetPin");

        Variables.processName = "05";
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        // The outcome comes back through generateCSRCallback with the same pubkey-to-csr mapping
        // as CSR generation, so a single GenerateCSRResultVo implementation can serve both.
        serviceFactory.getSecurityService().resetPin(new ResultForShieldInterface() {

            @Override
            public void callback(NetResultVo result) {
                CSRResultVo csrResultVo = new CSRResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                String csr = result.getPubkey();
                String equipmentId = result.getEquipmentID();
                csrResultVo.setResultCode(resultCode);
                csrResultVo.setResultDesc(resultDesc);
                csrResultVo.setCsr(csr);
                csrResultVo.setEquipmentId(equipmentId);
                resultVo.generateCSRCallback(csrResultVo);
            }
        });
    }

	/**
	 * 证书导入
	 * @param businessCode
	 * @param businessUserID
	 * @param signatureCert
	 * @param encryptCert
	 * @param encryptedPrivateKey
	 * @param synAlgorithm
	 * @param encryptKeyType
	 * @param encCertPin
	 * @param certType
	 * @param OperateMode
	 * @param equipmentId
	 * @param extend1
     */
    public void importCertInfo(String businessCode, String businessUserID,
                               String signatureCert, String encryptCert,
                               String encryptedPrivateKey, int synAlgorithm, String encryptKeyType,
                               String encCertPin, String certType, String OperateMode,
                               String equipmentId, String extend1) {
        // Process code "06". All certificate and key material is passed through as given, with an
        // empty string inserted as the third service argument.
        Variables.processName = "06";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        // The context must implement ImportCertInfoVo; the cast precedes the request.
        ImportCertInfoVo importCertInfoVo = (ImportCertInfoVo) context;

        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);

        // synAlgorithm is the only int argument. The certificates, encrypted key, key type, PIN,
        // cert type, mode, equipment id and extend1 are forwarded unchanged, in the order the
        // caller gave them.
        serviceFactory.getCertService().importCertInfo(businessCode,businessUserID,"",signatureCert,encryptCert,encryptedPrivateKey,synAlgorithm,encryptKeyType,encCertPin,certType,OperateMode,equipmentId,extend1,new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Only code and description are returned; nothing about the imported certificates
                // is copied back.
                ResultVo rVo = new ResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                rVo.setResultCode(resultCode);
                rVo.setResultDesc(resultDesc);
                importCertInfoVo.importCertInfoCallback(rVo);
            }
        });
    }

	/**
	 * 证书导入
	 * @param businessCode
	 * @param businessUserID
	 * @param signatureCert
	 * @param encryptCert
	 * @param encryptedPrivateKey
	 * @param synAlgorithm
	 * @param encryptKeyType
	 * @param encCertPin
	 * @param certType
	 * @param OperateMode
	 * @param equipmentId
	 * @param extend1
     * @param importCertInfoVo
     */
    public void importCertInfo(String businessCode, String businessUserID,
                               String signatureCert, String encryptCert,
                               String encryptedPrivateKey, int synAlgorithm, String encryptKeyType,
                               String encCertPin, String certType, String OperateMode,
                               String equipmentId, String extend1,
                               ImportCertInfoVo importCertInfoVo) {
        // Listener-parameter form of the import, with the same argument order and result mapping.
        Variables.processName = "06";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;


        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);

        serviceFactory.getCertService().importCertInfo(businessCode,businessUserID,"",signatureCert,encryptCert,encryptedPrivateKey,synAlgorithm,encryptKeyType,encCertPin,certType,OperateMode,equipmentId,extend1,new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo rVo = new ResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                rVo.setResultCode(resultCode);
                rVo.setResultDesc(resultDesc);
                importCertInfoVo.importCertInfoCallback(rVo);
            }
        });
    }

    //生成电子签章
    public void generateElectronicSign(String businessUserID,
                                       String businessCode, String keyword, Integer moveSize,Integer heightMoveSize,String moveType,String searchOrder,
                                       String sealType, byte[] pdfBty, String fileType,
                                       int digestAlgorithm, int signatureAlgorithm) {

        // Process code "23". The caller's argument order differs from the service's, which takes
        // moveType and searchOrder right after keyword, then pdfBty, fileType and both algorithms,
        // and finally sealType, moveSize and heightMoveSize.
        Variables.processName = "23";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        // The context must implement ElectronicSignResultVo; there is no overload taking the
        // listener as a parameter.
        ElectronicSignResultVo eleSignResultVo = (ElectronicSignResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        // moveSize and heightMoveSize are boxed Integer values and are passed as they are, null
        // included.
        serviceFactory.getSecurityService().generateElectronicSign(businessUserID, businessCode, keyword,moveType,searchOrder, pdfBty, fileType, digestAlgorithm, signatureAlgorithm, sealType, moveSize, heightMoveSize, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ElectronicSignResult elecSignResult = new ElectronicSignResult();
                elecSignResult.setResultCode(result.getResultCode());
                elecSignResult.setResultDesc(result.getResultDesc());
                // Only on code "0" is the returned pdfBty text Base64-decoded with NO_WRAP into
                // the elecSign bytes; any other code leaves elecSign unset. Malformed Base64 makes
                // decode throw IllegalArgumentException inside the callback, and the listener is
                // then not called.
                if (elecSignResult.getResultCode().equals("0")) {
                    byte[] elecSign = Base64.decode(result.getPdfBty(), Base64.NO_WRAP);
                    elecSignResult.setElecSign(elecSign);
                }
                eleSignResultVo.electronicSignCallback(elecSignResult);
            }
        });
    }

    //验证电子签章
    public void verifyElectronicSign(String businessUserID,
                                     String businessCode, byte[] pdfBty,
                                     int digestAlgorithm, int signatureAlgorithm) {
        // Process code "24". The document bytes go to the service with both algorithms, and the
        // outcome reuses electronicSignCallback.
        Variables.processName = "24";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        // Same listener interface as generateElectronicSign, so one context implementation
        // receives both seal generation and verification results.
        ElectronicSignResultVo eleSignResultVo = (ElectronicSignResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl
                .getInstance(context);
        // Here the algorithms come before pdfBty, the reverse of the order in this method's own
        // parameter list.
        serviceFactory.getSecurityService().verifyElectronicSign(businessUserID, businessCode, digestAlgorithm, signatureAlgorithm, pdfBty, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Only code and description are set. elecSign stays unset, so a listener shared
                // with generateElectronicSign gets no seal bytes from a verification.
                ElectronicSignResult elecSignResult = new ElectronicSignResult();
                elecSignResult.setResultCode(result.getResultCode());
                elecSignResult.setResultDesc(result.getResultDesc());
                eleSignResultVo.electronicSignCallback(elecSignResult);

            }
        });
    }

}
