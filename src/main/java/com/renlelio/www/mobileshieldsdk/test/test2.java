/*
 * Exercises the SDK's certificate and security services on a device, using the mContext supplied
 * by AndroidTestCase. Most tests get the ServiceFactory singleton from
 * ServiceFactoryImpl.getInstance, pick its CertService or SecurityService, and call one operation
 * with fixed inputs. They then assert inside a ResultForShieldInterface callback that the result
 * code is "0"; testasy expects "1" instead. getCert, analysisCert, the two-argument getHash,
 * symEncrypt and symDecrypt return their results directly, so those tests assert on the returned
 * object.
 */
package com.renlelio.www.mobileshieldsdk.test;

import android.content.Context;
import android.test.AndroidTestCase;
import android.util.Base64;
import android.util.Log;

import com.renlelio.www.mobileshieldsdk.ShieldSDK;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;

import org.junit.Before;
import org.junit.Test;

/**
 * AndroidTestCase is a JUnit 3 style base class; its runner selects public methods whose names
 * start with test, and it supplies mContext.
 */
public class test2 extends AndroidTestCase {

    /**
     * Holds mContext after testGetIntence runs; the tests themselves read mContext directly.
     */
    Context appContext;
    ApplyCertSynResultVo applyCertSynResultVo;
    ShieldSDK sdk;
    /**
     * Copies the supplied test context into appContext.
     */
    @Before
    public void testGetIntence() throws Exception {
        appContext = mContext;
    }


    @Test
    public void test() {

        User user = new User();
        user.setUserName("哈哈");
        user.setCardNum("1111111111");
        user.setCardType("02");
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        serviceFactory.getCertService().applyCert(user, "111111", "111111", "1001", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                // This assertion runs only when and where the service invokes the callback, so the
                // outcome depends on the service calling back.
                assertEquals("0", result.getResultCode());
            }
        });

    }

    @Test
    public void testasy() {

        User user = new User();
        user.setUserName("哈哈");
        user.setCardNum("1111111111");
        user.setCardType("02");
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // The request matches test except the fourth argument is 1002 instead of 1001, and the
        // expected result code is 1, which covers the non-zero path.
        serviceFactory.getCertService().applyCert(user, "111111", "111111", "1002", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                assertEquals("1", result.getResultCode());
            }
        });

    }

    @Test
    public void testdownCert() {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Downloads a certificate and logs the result description after the code check.
        serviceFactory.getCertService().DownLoadCert("111111", "111111", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                assertEquals("0", result.getResultCode());
                Log.e("-------->>","------>>"+result.getResultDesc());
            }
        });
    }

    @Test
    public void testsignnature() {

        // Gets the SecurityService straight from SecurityServiceImpl rather than through the
        // factory.
        SecurityService securityService = SecurityServiceImpl.getInstance(mContext);
        securityService.signature("111111".getBytes(), "111111","111111","01","123456","","", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                assertEquals("0", result.getResultCode());
                Log.e("-------->>","------>>"+result.getResultDesc());
            }
        });

    }

    @Test
    public void testsignnatureByHash() {
        SecurityService securityService = SecurityServiceImpl.getInstance(mContext);

        // The hash is computed synchronously with SignFlag, and its bytes, not the raw data, are
        // what gets signed.
        byte[] signatureHashContent = securityService.getHash(MainActivity.SignFlag,"111111".getBytes());
        securityService.signatureByHash(signatureHashContent, 301, "111111", "111111","01","123456","",  new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {

                assertEquals("0", result.getResultCode());
                Log.e("-------->>","------>>"+result.getResultDesc());

            }
        });
    }


    @Test
    public void testgetCert() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Which implementation answers depends on ConstantPartOfURL.sdk_switch, so the expected
        // value below holds only for the implementation that switch selects.
        String encryptCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert("201608101054500159546",1,"111111");

        // Compares against a fixed string, so it passes only if getCert returns exactly that text.
        assertEquals("zxcvbnm", encryptCert);

    }

    @Test
    public void testanalysisCert() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // analysisCert parses the given bytes into an object, and only its getPubkey value is
        // checked against a literal.
        assertEquals("pubkey", serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).analysisCert("asdfghjkl".getBytes()).getPubkey());

    }

    @Test
    public void testreApplyCert() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        CertService certService = serviceFactory.getCertService();
        // Logs the description and code before asserting, so both appear in the log even when the
        // assertion fails.
        certService.reApplyCert("111111", "111111","1002", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                assertEquals("0", result.getResultCode());
            }
        });

    }

    @Test
    public void testupdateCertStatus() {
        // The status is passed as an int; 20 is the value under test.
        int certType = 20;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        serviceFactory.getCertService().updateCertStatus("111111", "111111", certType, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {

                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                assertEquals("0", result.getResultCode());
            }
        });
    }

    @Test
    public void testupdateCert() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Logs signCert and encCert from the result before the assertion, so the returned
        // certificates are visible whatever the code.
        serviceFactory.getCertService().updateCert("111111", "111111",12 , "20170223", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                Log.e("-------->>","------>>"+result.getSignCert());
                Log.e("-------->>","------>>"+result.getEncCert());
                assertEquals("0", result.getResultCode());
            }
        });
    }

    @Test
    public void testupdateCertUserInfo() {
        User user = new User();
        user.setUserName("哈哈");
        user.setCardNum("1111111111");
        user.setCardType("02");
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Sends two 14-digit time strings, the second later than the first, along with the user's
        // details.
        serviceFactory.getCertService().updateCertUserInfo(user, "111111", "111111","20170223000000", "20180223000000","", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                Log.e("-------->>","------>>"+result.getSignCert());
                Log.e("-------->>","------>>"+result.getEncCert());
                assertEquals("0", result.getResultCode());
            }
        });
    }

    @Test
    public void testverifySignature() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        SecurityService securityService = serviceFactory.getSecurityService();
        // Seven-argument overload of verifySignature; testverifySignature_newly calls the overload
        // with one more string argument.
        securityService.verifySignature("111111", "111111", 103, "111111".getBytes(), "asdfghjkl", "111111".getBytes(), "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                assertEquals("0", result.getResultCode());
            }
        });

    }

    @Test
    public void testgetHash() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Async overload of getHash that takes the flag as the string "301"; the hash bytes come
        // back in getEncData and are logged as text.
        serviceFactory.getSecurityService().getHash("111111", "111111", "301", "111111".getBytes(), new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                Log.e("-------->>","------>>"+ new String(result.getEncData()));
                assertEquals("0", result.getResultCode());
            }
        });
    }

    @Test
    public void testsymEncrypt() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Unlike the callback-based calls, symEncrypt returns a SymResultVo directly, so the
        // assertion runs on the test thread.
        SymResultVo symResultVo = serviceFactory.getSecurityService().symEncrypt("111111", "111111",
                202, 111, new byte[16], "dfhkklahdfdfhadfhadkhfakldfj".getBytes(), "1123".getBytes());
        Log.e("-------->>","------>>"+symResultVo.getResultDesc());
        Log.e("-------->>","------>>"+symResultVo.getResultCode());
        Log.e("-------->>","------>>"+symResultVo.getDecData());
        Log.e("-------->>","------>>"+symResultVo.getEncData());
        assertEquals("0", symResultVo.getResultCode());


    }

    @Test
    public void testsymDecrypt() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Uses the same first six arguments as testsymEncrypt; the ciphertext literal has no
        // trailing padding, so it is decoded with NO_PADDING and NO_WRAP.
        SymResultVo symResultVo = serviceFactory.getSecurityService().symDecrypt("111111","111111",
                202, 111, new byte[16], "dfhkklahdfdfhadfhadkhfakldfj".getBytes(), Base64.decode("TDpgkYhcM1i3OGIrjVcxYA",Base64.NO_PADDING | Base64.NO_WRAP));
        Log.e("-------->>","------>>"+symResultVo.getResultDesc());
        Log.e("-------->>","------>>"+symResultVo.getResultCode());
        Log.e("-------->>","------>>"+symResultVo.getDecData());
        Log.e("-------->>","------>>"+symResultVo.getEncData());
        assertEquals("0", symResultVo.getResultCode());
    }

    @Test
    public void testasyEncrypt() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Asynchronous asymmetric encryption; only the callback's result code is checked.
        serviceFactory.getSecurityService().asyEncrypt("111111", "111111", 103, 1, "asdfghjkl".getBytes(),
                "111111".getBytes(), new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        Log.e("-------->>","------>>"+result.getResultDesc());
                        Log.e("-------->>","------>>"+result.getResultCode());
                        assertEquals("0", result.getResultCode());
                    }
                });
    }

    @Test
    public void testasyDecrypt() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Decrypts a fixed byte string with flag 103 and expects code 0 in the callback.
        serviceFactory.getSecurityService().asyDecrypt("111111", "111111", 103, "111111".getBytes(), "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                assertEquals("0", result.getResultCode());
            }
        });
    }

    @Test
    public void testextendCertDate() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Passes two 14-digit time strings, the second later than the first.
        serviceFactory.getCertService().extendCertDate("111111", "111111","20170224000000","20180224000000", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                assertEquals("0", result.getResultCode());
            }
        });
    }

    @Test
    public void testqueryCert() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Queries certificate state; only the result code is asserted.
        serviceFactory.getCertService().queryCert("111111", "111111", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                assertEquals("0", result.getResultCode());
            }
        });
    }

    @Test
    public void testverifySignature_newly() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        SecurityService securityService = serviceFactory.getSecurityService();
        // Same inputs as testverifySignature plus an extra "111111" argument before the empty
        // string, exercising the longer overload.
        securityService.verifySignature("111111", "111111", 103, "111111".getBytes(), "asdfghjkl", "111111".getBytes(), "111111", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                Log.e("-------->>","------>>"+result.getResultDesc());
                Log.e("-------->>","------>>"+result.getResultCode());
                assertEquals("0", result.getResultCode());
            }
        });
    }

    @Test
    public void testapply() {

        // Builds an Enterprise instead of a User and calls the eight-argument applyCert overload.
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("呵呵大");
        enterprise.setUserName("哈哈");
        enterprise.setUserCardNum("1111111111");
        enterprise.setUserCardType("02");
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        serviceFactory.getCertService().applyCert(enterprise, "111111", "111111", "103", "2", "", "1001", "",  new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                assertEquals("0", result.getResultCode());
            }
        });

    }

    @Test
    public void testmodifyPin() {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Calls modifyPin with five strings and an empty one; only the callback's result code is
        // checked.
        serviceFactory.getSecurityService().modifyPin("111111","111111","111111","222222","111111","", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {

                assertEquals("0", result.getResultCode());
            }
        });

    }

    @Test
    public void testgenerateCSR() {

        User user = new User();
        user.setUserName("哈哈");
        user.setCardNum("1111111111");
        user.setCardType("02");
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Generates a CSR through CertService with a callback, rather than through
        // ShieldSDKWithPin as MainActivity does.
        serviceFactory.getCertService().generateCSR(user, "111111", "", "", "103", "111111", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                assertEquals("0", result.getResultCode());
            }
        });

    }
    @Test
    public void testimportCertInfo() {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Calls importCertInfo with thirteen arguments and the callback; success means result code
        // 0.
        serviceFactory.getCertService().importCertInfo("111111", "111111",
                "111111", "asdfghjkl", "", "", 103,
                "1", "", "1", "1", "111111", "", new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo result) {
                        assertEquals("0", result.getResultCode());

                    }
                });

    }



    @Test
    public void testsignature() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // Nine-argument signature overload; testsignnature covers the seven-argument form.
        serviceFactory.getSecurityService().signature("111111".getBytes(),"111111", "111111", "10", "11111111", "", "111111","1","", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                assertEquals("0", result.getResultCode());
            }
        });

    }
    @Test
    public void testsignnatureByHashNew() {
        SecurityService securityService = SecurityServiceImpl.getInstance(mContext);
        // Passes the raw bytes of "111111" as the hash input, unlike testsignnatureByHash, which
        // passes the output of getHash.
        securityService.signatureByHash("111111".getBytes(), 301, "111111", "111111","01","123456","","111111", "1", "", new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {

                assertEquals("0", result.getResultCode());
                Log.e("-------->>","------>>"+result.getResultDesc());

            }
        });
    }
    @Test
    public void testresetPin() {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        // resetPin takes only the callback.
        serviceFactory.getSecurityService().resetPin(new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                assertEquals("0", result.getResultCode());
            }
        });

    }

    public void testgenerateCompanyCSR() {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(mContext);
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("呵呵大");
        enterprise.setUserName("哈哈");
        enterprise.setUserCardNum("1111111111");
        enterprise.setUserCardType("02");
        // Requests an enterprise CSR from the same Enterprise fields used in testapply.
        serviceFactory.getCertService().generateCompanyCSR(enterprise, "111111","111111", "1", "",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo result) {
                assertEquals("0", result.getResultCode());
            }
        });

    }

}
