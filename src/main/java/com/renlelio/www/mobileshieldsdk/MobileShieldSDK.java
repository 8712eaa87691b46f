/*
 * Exposes a facade whose state lives entirely in static fields: getInstance stores the context and
 * configuration and fetches a certificate service and a security service. Every other method
 * forwards to one of those two. Certificate lifecycle calls go to certService: initialize, destroy
 * data, finalize, serial number and certificate Base64. Signing, verification, certificate and
 * envelope encryption, symmetric key handling, random generation and Base64 coding go to
 * securityService. Because the fields are shared by every instance, getInstance has to run before
 * any other call. Each wrapper except SOF_Finalize prints the stack trace of a failure and
 * rethrows the same exception.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.interfaces.MobileShieldConfig;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SOFCertServiceImpl;
import com.renlelio.www.mobileshieldsdk.service.impl.SOFSecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class MobileShieldSDK {

    /**
     * Static, so every instance reads the services set by the most recent getInstance call; both
     * stay null until then, and calls made earlier fail with a NullPointerException.
     */
    private static CertService certService;
    private static MobileShieldSDK mobileShieldSDK;
    private static SecurityService securityService;
    /**
     * Starts empty and is replaced from a configuration by both getInstance and SOF_Initialize.
     */
    private static String certServerUrl = "";
    /**
     * Taken from a configuration and passed as the first argument to the certificate service's
     * initialization.
     */
    private static String businessCode;
    private static Context context;
    private static SecurePreOperate securePreOperate;

    /**
     * Assigns the static context through this, so the value is shared by all instances;
     * getInstance has already set the same value just before.
     */
    private MobileShieldSDK(Context context) {
        this.context = context;
    }

    /**
     * Builds a new instance on each call rather than reusing the stored one, and overwrites the
     * shared context, services, server URL and business code, so the latest call's context and
     * config apply to every instance callers already hold.
     */
    public static MobileShieldSDK getInstance(Context context, MobileShieldConfig config) {
        MobileShieldSDK.context = context;
        mobileShieldSDK = new MobileShieldSDK(context);
        securityService = SOFSecurityServiceImpl.getInstance(context);
        certService = SOFCertServiceImpl.getInstance(context);
        certServerUrl = config.getSignedServer();
        businessCode = config.getBusinessCode();
        return mobileShieldSDK;
    }


    /**
     * Refreshes the server URL and business code from the passed configuration, overriding those
     * set by getInstance. It then builds a User from the account and identity number with fixed
     * card type, country and province values. The User goes with the password and storage argument
     * to the certificate service, whose int result is returned unchanged.
     */
    public int SOF_Initialize(String account, String pwd, String identity, String cerStorage, MobileShieldConfig configuration) throws Exception {
        try {
            certServerUrl = configuration.getSignedServer();
            businessCode = configuration.getBusinessCode();
            User user = new User();
            user.setUserName(account);
            user.setCardType("01");
            user.setCardNum(identity);
            user.setCountryName("CN");
            // The province is a fixed escaped string, not taken from any argument.
            user.setProvince("\u65b0\u7586\u7ef4\u543e\u5c14\u81ea\u6cbb\u533a");
            return certService.SOF_Initialize(businessCode, account, user, pwd, cerStorage);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public int SOF_DestoryData() throws Exception {
        try {
            return certService.SOF_DestoryData();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Unlike the other wrappers this has no try block, so an exception from the service reaches
     * the caller without being printed.
     */
    public void SOF_Finalize() {
        certService.SOF_Finalize();
    }

    public String SOF_GetCertSerialNo(int type) throws Exception {
        try {
            return certService.SOF_GetCertSerialNo(type);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public String SOF_GetCertBase64(String cer) throws Exception {
        try {
            return certService.SOF_GetCertBase64(cer);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public String SOF_SignData(String certID, byte[] pSrcData) throws Exception {
        try {
            return securityService.SOF_SignData(certID, pSrcData);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public boolean SOF_VerifySignedDataByP7(String pSignedDataBase64) throws Exception {
        try {
            return securityService.SOF_VerifySignedDataByP7(pSignedDataBase64);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public String SOF_CertEncryptData(String pEncertBase64, byte[] pSrcData) throws Exception {
        try {
            return securityService.SOF_CertEncryptData(pEncertBase64, pSrcData);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public byte[] SOF_CertDecryptData(int nCertSecret, String pEncertBase64) throws Exception {
        try {
            return securityService.SOF_CertDecryptData(nCertSecret, pEncertBase64);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Decrypts with the default certificate type 2.
     */
    public byte[] SOF_CertDecryptData(String pEncertBase64) throws Exception {
        // Behaves exactly like calling the two-argument overload with 2 as nCertSecret.
        try {
            return securityService.SOF_CertDecryptData(2, pEncertBase64);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public byte[] SOF_EnvelopeEncrypt(String pEncertBase64, byte[] pSrcData) throws Exception {
        try {
            return securityService.SOF_EnvelopeEncrypt(pEncertBase64, pSrcData);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public byte[] SOF_EnvelopeDecrypt(byte[] pEncryptData) throws Exception {
        try {
            return securityService.SOF_EnvelopeDecrypt(pEncryptData);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Both paths are forwarded as given, and the boolean result comes straight from the service.
     */
    public boolean SOF_EnvelopeEncryptFromFile(String pEncertBase64, String strInFile, String strOutFile) throws Exception {
        try {
            return securityService.SOF_EnvelopeEncryptFromFile(pEncertBase64, strInFile, strOutFile);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public boolean SOF_EnvelopeDecryptFromFile(String strInFile, String strOutFile) throws Exception {
        try {
            return securityService.SOF_EnvelopeDecryptFromFile(strInFile, strOutFile);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * The key comes back as a String, the form SOF_GetSymmKeyID accepts as strSymmKeyBase64.
     */
    public String SOF_GenSymmKey(String pEncertBase64) throws Exception {
        try {
            return securityService.SOF_GenSymmKey(pEncertBase64);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns a long, the same type that SOF_DestroySymmKey, SOF_EncryptData and SOF_DecryptData
     * take as uiSymmKeyIndex.
     */
    public long SOF_GetSymmKeyID(int nCertSecret, String strSymmKeyBase64) throws Exception {
        try {
            return securityService.SOF_GetSymmKeyID(nCertSecret, strSymmKeyBase64);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Gets the key id with the default certificate type 2.
     */
    public long SOF_GetSymmKeyID(String strSymmKeyBase64) throws Exception {
        // Equivalent to the overload above with 2 passed as nCertSecret.
        try {
            return securityService.SOF_GetSymmKeyID(2, strSymmKeyBase64);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public boolean SOF_DestroySymmKey(long uiSymmKeyIndex) throws Exception {
        try {
            return securityService.SOF_DestroySymmKey(uiSymmKeyIndex);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public byte[] SOF_EncryptData(long uiSymmKeyIndex, byte[] pSrcData) throws Exception {
        try {
            return securityService.SOF_EncryptData(uiSymmKeyIndex, pSrcData);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public byte[] SOF_DecryptData(long uiSymmKeyIndex, byte[] pEncryptData) throws Exception {
        try {
            return securityService.SOF_DecryptData(uiSymmKeyIndex, pEncryptData);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * uiRandLen is forwarded without any check here, so zero or negative lengths reach the service
     * as they are.
     */
    public String SOF_GenRandom(int uiRandLen) throws Exception {
        try {
            return securityService.SOF_GenRandom(uiRandLen);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Pairs with SOF_Base64Decode below; neither checks its argument, so a null value is passed
     * straight to the security service.
     */
    public String SOF_Base64Encode(byte[] srcData) throws Exception {
        try {
            return securityService.SOF_Base64Encode(srcData);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public byte[] SOF_Base64Decode(String base64Data) throws Exception {
        try {
            return securityService.SOF_Base64Decode(base64Data);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
