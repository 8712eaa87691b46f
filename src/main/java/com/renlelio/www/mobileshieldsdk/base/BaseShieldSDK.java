/*
 * Exposes certificate and cryptographic operations to an Android app as asynchronous calls that
 * return nothing directly. Each operation first writes a process code into the static fields of
 * Variables, and usually the business user ID and business code too. It then gets the
 * ServiceFactory for the stored Context, asks it for a security, cert or view service, and hands
 * that service an anonymous ResultForShieldInterface. When the service reports a NetResultVo, the
 * callback copies the relevant fields into an operation-specific result object and gives it to a
 * listener. Some overloads take that listener as a parameter; others cast the Context itself to
 * the listener interface.
 */
package com.renlelio.www.mobileshieldsdk.base;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.EnvelopedDataResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ExtendCertDateResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.QueryCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertStatusResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;

/**
 * Thin facade over the factory's services, with the BaseSDK setup inherited through the
 * constructor. Every public method follows the same order: record global Variables state, resolve
 * the service, dispatch with a callback that converts NetResultVo into the caller-facing result
 * type.
 */
public class BaseShieldSDK extends BaseSDK {

    /**
     * The Context is used in two ways: it keys ServiceFactoryImpl.getInstance on every call, and
     * the overloads without a listener parameter cast it to the listener interface. It must stay
     * valid for as long as calls can still be made.
     */
    private Context context;

    /**
     * Protected, so it is reached only through a subclass. The same Context also goes to BaseSDK
     * before it is stored here.
     */
    protected BaseShieldSDK(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Listener-less asymmetric operation: the result is delivered to the Context, which must
     * implement AsyEncAndDecResultVo. The algorithm, encryptFlag, asyKey and input are passed
     * through to the security service unchanged.
     */
    public void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryptFlag, byte[] asyKey, byte[] input) {
        // Variables is written through the class, so these values are shared by the whole process.
        // A later call of any operation here replaces them, whether or not this call's callback
        // has fired yet.
        Variables.processName = "14";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The cast runs after Variables has been updated but before the service is called. If the
        // Context does not implement AsyEncAndDecResultVo, a ClassCastException is thrown with the
        // globals already changed and no request dispatched.
        final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
        // The factory is looked up again on every call rather than cached in a field, so each call
        // uses whatever getInstance returns for this Context at that moment.
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getSecurityService().asyEncrypt(businessUserID, businessCode, algorithm, encryptFlag, asyKey, input,
                new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Only the result code, description and encData are carried over. Any other field
                // the service fills in NetResultVo is dropped for this operation.
                AsyResultVo asyResultVo = new AsyResultVo();
                asyResultVo.setResultCode(result.getResultCode());
                asyResultVo.setResultDesc(result.getResultDesc());
                asyResultVo.setEncData(result.getEncData());
                asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
            }
        });
    }

    /**
     * Same flow as the listener-less form, but the caller's listener is captured by the callback.
     * No cast of the Context is made, so the Context need not implement AsyEncAndDecResultVo.
     */
    public void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryptFlag, byte[] asyKey, byte[] input, final AsyEncAndDecResultVo asyEncAndDecResultVo) {
        Variables.processName = "14";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getSecurityService().asyEncrypt(businessUserID, businessCode, algorithm, encryptFlag, asyKey, input,
                new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                AsyResultVo asyResultVo = new AsyResultVo();
                asyResultVo.setResultCode(result.getResultCode());
                asyResultVo.setResultDesc(result.getResultDesc());
                asyResultVo.setEncData(result.getEncData());
                asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
            }
        });
    }

    /**
     * Digest request with the algorithm given as a String, unlike the int algorithm used for
     * asymmetric encryption and signature checks. The result goes to the Context, which must
     * implement DigestResultVo.
     */
    public void getHash(String businessUserID, String businessCode, String algorithm, byte[] input) {
        Variables.processName = "11";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Cast happens before the service call, so a Context that does not implement
        // DigestResultVo fails here with Variables already updated.
        final DigestResultVo abstractResultVo = (DigestResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getSecurityService().getHash(businessUserID, businessCode, algorithm, input, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                HashResultVo hashResultVo = new HashResultVo();
                hashResultVo.setResultCode(result.getResultCode());
                hashResultVo.setResultDesc(result.getResultDesc());
                // The digest value travels in the encData field of NetResultVo, and HashResultVo
                // exposes it under the same encData name.
                hashResultVo.setEncData(result.getEncData());
                abstractResultVo.digestCallBack(hashResultVo);
            }
        });
    }

    /**
     * Explicit-listener variant of the digest request. The callback mapping is identical to the
     * listener-less form; only the destination differs.
     */
    public void getHash(String businessUserID, String businessCode, String algorithm, byte[] input,
                        final DigestResultVo abstractResultVo) {
        Variables.processName = "11";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getSecurityService().getHash(businessUserID, businessCode, algorithm, input, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                HashResultVo hashResultVo = new HashResultVo();
                hashResultVo.setResultCode(result.getResultCode());
                hashResultVo.setResultDesc(result.getResultDesc());
                hashResultVo.setEncData(result.getEncData());
                abstractResultVo.digestCallBack(hashResultVo);
            }
        });
    }

    /**
     * Certificate query that writes only processName. Variables.businessUserID and
     * Variables.BusinessCode keep the values left by the previous operation, while the IDs go
     * straight to the cert service as arguments.
     */
    public void queryCert(String businessUserID, String businessCode) {
        Variables.processName = "18";
        // The Context must implement QueryCertResultVo, or a ClassCastException is thrown before
        // the query is sent.
        final QueryCertResultVo queryCertResultVo = (QueryCertResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().queryCert(businessUserID, businessCode, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Copies the certificate details field by field into CertResultVo: public key,
                // validity dates, subject and issuer DNs, status, the two serial numbers, version,
                // and the result code and description.
                CertResultVo certResultVo = new CertResultVo();
                certResultVo.setPubkey(result.getPubkey());
                certResultVo.setStartDate(result.getStartDate());
                certResultVo.setEndDate(result.getEndDate());
                certResultVo.setSubjectDN(result.getSubjectDN());
                // The signature algorithm is read from getSign_alg and stored under setAlgorithm,
                // so callers see it as the certificate's algorithm.
                certResultVo.setAlgorithm(result.getSign_alg());
                certResultVo.setIssuerDN(result.getIssuerDN());
                certResultVo.setCertStatus(result.getCertStatus());
                certResultVo.setSignCertSerial(result.getSignCertSerial());
                certResultVo.setEncCertSerial(result.getEncCertSerial());
                certResultVo.setVersion(result.getVersion());
                certResultVo.setResultCode(result.getResultCode());
                certResultVo.setResultDesc(result.getResultDesc());
                queryCertResultVo.queryCertCallBack(certResultVo);
            }
        });
    }

    /**
     * Explicit-listener certificate query. Like the other queryCert, it leaves
     * Variables.businessUserID and Variables.BusinessCode untouched.
     */
    public void queryCert(String businessUserID, String businessCode, final QueryCertResultVo queryCertResultVo) {
        Variables.processName = "18";
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().queryCert(businessUserID, businessCode, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                CertResultVo certResultVo = new CertResultVo();
                certResultVo.setPubkey(result.getPubkey());
                certResultVo.setStartDate(result.getStartDate());
                certResultVo.setEndDate(result.getEndDate());
                certResultVo.setSubjectDN(result.getSubjectDN());
                certResultVo.setAlgorithm(result.getSign_alg());
                certResultVo.setIssuerDN(result.getIssuerDN());
                certResultVo.setCertStatus(result.getCertStatus());
                certResultVo.setSignCertSerial(result.getSignCertSerial());
                certResultVo.setEncCertSerial(result.getEncCertSerial());
                certResultVo.setVersion(result.getVersion());
                certResultVo.setResultCode(result.getResultCode());
                certResultVo.setResultDesc(result.getResultDesc());
                queryCertResultVo.queryCertCallBack(certResultVo);
            }
        });
    }

    /**
     * Shortest signature check: verifies sign over input against cert, and reports to the Context
     * as a VerifySignatureResultVo.
     */
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input,
                                String cert, byte[] sign) {
        Variables.processName = "10";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        SecurityService securityService = serviceFactory.getSecurityService();
        // Here the cast comes after the SecurityService has been resolved, but still before
        // dispatch. A Context that does not implement VerifySignatureResultVo stops the call
        // before any verification is requested.
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        // An empty string is passed as the signature structure type when the caller gives none.
        // This goes to the same seven-argument service method that the signStructType overloads
        // use.
        securityService.verifySignature(businessUserID, businessCode, algorithm, input, cert, sign
                , "", new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        // Only the result code and description are returned. The caller learns the
                        // verification outcome from resultCode alone, with no verified data
                        // attached.
                        ResultVo rVo = new ResultVo();
                        String resultCode = result.getResultCode();
                        String resultDesc = result.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(rVo);
                    }
                });
    }

    /**
     * Explicit-listener counterpart of the shortest form, also passing an empty signStructType.
     */
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, final VerifySignatureResultVo verifySignatureResultVo) {
        Variables.processName = "10";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        SecurityService securityService = serviceFactory.getSecurityService();
        securityService.verifySignature(businessUserID, businessCode, algorithm, input, cert, sign
                , "",new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        ResultVo rVo = new ResultVo();
                        String resultCode = result.getResultCode();
                        String resultDesc = result.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(rVo);
                    }
                });
    }


    /**
     * Lets the caller choose signStructType; otherwise it matches the shortest form, including the
     * cast of the Context to VerifySignatureResultVo.
     */
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert,
                                byte[] sign,  String signStructType) {
        Variables.processName = "10";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        SecurityService securityService = serviceFactory.getSecurityService();
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        securityService.verifySignature(businessUserID, businessCode, algorithm, input, cert, sign
                , signStructType, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        ResultVo rVo = new ResultVo();
                        String resultCode = result.getResultCode();
                        String resultDesc = result.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(rVo);
                    }
                });
    }

    /**
     * Adds extend1 and calls the eight-argument service overload rather than the seven-argument
     * one. The callback mapping is unchanged, and the result goes to the supplied listener.
     */
    public void verifySignature(String businessUserID, String businessCode, int algorithm,
                                byte[] input, String cert, byte[] sign, String signStructType,
                                String extend1, final VerifySignatureResultVo verifySignatureResultVo) {
        Variables.processName = "10";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        SecurityService securityService = serviceFactory.getSecurityService();
        securityService.verifySignature(businessUserID, businessCode, algorithm, input, cert, sign
                , signStructType, extend1, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        ResultVo rVo = new ResultVo();
                        String resultCode = result.getResultCode();
                        String resultDesc = result.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(rVo);
                    }
                });
    }

    /**
     * Listener-less form of the extend1 variant. The cast runs before the factory is fetched, so a
     * wrong Context type fails before any service lookup.
     */
    public void verifySignature(String businessUserID, String businessCode, int algorithm,
                                byte[] input, String cert, byte[] sign, String signStructType,
                                String extend1) {
        Variables.processName = "10";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        SecurityService securityService = serviceFactory.getSecurityService();
        securityService.verifySignature(businessUserID, businessCode, algorithm, input, cert, sign
                , signStructType, extend1, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        ResultVo rVo = new ResultVo();
                        String resultCode = result.getResultCode();
                        String resultDesc = result.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(rVo);
                    }
                });
    }

    /**
     * Sends the certType value to the cert service to change the certificate status. The Context
     * must implement UpdateCertStatusResultVo to receive the code-and-description result.
     */
    public void updateCertStatus(String businessUserID, String businessCode, int certType) {
        Variables.processName = "04";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Cast before the service call; on failure Variables already holds this call's process
        // code and IDs.
        final UpdateCertStatusResultVo updateCertStatusResultVo = (UpdateCertStatusResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().updateCertStatus(businessUserID, businessCode, certType,
                new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        ResultVo rVo = new ResultVo();
                        String resultCode = result.getResultCode();
                        String resultDesc = result.getResultDesc();
                        rVo.setResultCode(resultCode);
                        rVo.setResultDesc(resultDesc);
                        updateCertStatusResultVo.updateCertStatusCallBack(rVo);
                    }
                });
    }

    /**
     * Explicit-listener form of the status update; the listener receives only the result code and
     * description.
     */
    public void updateCertStatus(String businessUserID, String businessCode, int certType, final UpdateCertStatusResultVo updateCertStatusResultVo) {
        Variables.processName = "04";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().updateCertStatus(businessUserID, businessCode, certType, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo rVo = new ResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                rVo.setResultCode(resultCode);
                rVo.setResultDesc(resultDesc);
                updateCertStatusResultVo.updateCertStatusCallBack(rVo);
            }
        });
    }

    /**
     * Passes startDate and endDate as given; this layer neither parses nor validates them. The
     * reply goes to the Context as an ExtendCertDateResultVo.
     */
    public void extendCertDate(String businessUserID, String businessCode, String startDate, String endDate) {
        Variables.processName = "17";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final ExtendCertDateResultVo resultVo = (ExtendCertDateResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        // An empty string fills the cert service's fifth parameter, which neither extendCertDate
        // overload exposes.
        serviceFactory.getCertService().extendCertDate(businessUserID, businessCode, startDate, endDate, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // Like the other status-style operations, only the code and description are
                // forwarded to extendCertDateCallback.
                ResultVo rVo = new ResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                rVo.setResultCode(resultCode);
                rVo.setResultDesc(resultDesc);
                resultVo.extendCertDateCallback(rVo);
            }
        });
    }

    /**
     * Explicit-listener form; it passes the same empty fifth argument as the listener-less
     * overload.
     */
    public void extendCertDate(String businessUserID, String businessCode, String startDate, String endDate,
                               final ExtendCertDateResultVo resultVo) {
        Variables.processName = "17";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getCertService().extendCertDate(businessUserID, businessCode, startDate, endDate, "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                ResultVo rVo = new ResultVo();
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                rVo.setResultCode(resultCode);
                rVo.setResultDesc(resultDesc);
                resultVo.extendCertDateCallback(rVo);
            }
        });
    }

    /**
     * Builds enveloped data for input against cert, using the content and key algorithms named by
     * the two String parameters. The Context must implement EnvelopedDataResultVo.
     */
    public void envelopedData(String businessUserID, String businessCode, String contentEncryAlgorithm,
                              String encryKeyAlgorithm, byte[] input, String cert) {
        Variables.processName = "19";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final EnvelopedDataResultVo resultVo = (EnvelopedDataResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getSecurityService().envelopedData(businessUserID, businessCode,
                contentEncryAlgorithm, encryKeyAlgorithm, input, cert, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        // The produced envelope is taken from getEnvelopedData and returned
                        // together with the result code and description.
                        EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                        envelopedDataVo.setEnvelopedData(result.getEnvelopedData());
                        envelopedDataVo.setResultCode(result.getResultCode());
                        envelopedDataVo.setResultDesc(result.getResultDesc());
                        resultVo.envelopedDataCallBack(envelopedDataVo);
                    }
                });
    }

    /**
     * Explicit-listener form of the envelope request, with the same three-field mapping.
     */
    public void envelopedData(String businessUserID, String businessCode, String contentEncryAlgorithm,
                              String encryKeyAlgorithm, byte[] input, String cert, final EnvelopedDataResultVo resultVo) {
        Variables.processName = "19";
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        serviceFactory.getSecurityService().envelopedData(businessUserID, businessCode,
                contentEncryAlgorithm, encryKeyAlgorithm, input, cert, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                        envelopedDataVo.setEnvelopedData(result.getEnvelopedData());
                        envelopedDataVo.setResultCode(result.getResultCode());
                        envelopedDataVo.setResultDesc(result.getResultDesc());
                        resultVo.envelopedDataCallBack(envelopedDataVo);
                    }
                });
    }

    /**
     * Unlike the other operations, this one writes nothing to Variables and takes no callback. It
     * asks the factory for the view service keyed by "0" and closes its PIN input view
     * synchronously.
     */
    public void closeInputPinView() {
        ServiceFactoryImpl.getInstance(context).getViewService("0").closeInputPinView();
    }
}
