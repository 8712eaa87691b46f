package com.renlelio.www.mobileshieldsdk.common.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.OutsideCa;

/** Keys, CSR and PIN of the SDK's crypto service on the CoreCpt stand-in (no server). */
@RunWith(RobolectricTestRunner.class)
public class SecuritySDKServiceNormalImplTest {

    private static final String SUBJECT = "countryName,CN;stateOrProvinceName,广西;commonName,张三";

    private SecuritySDKServiceNormalImpl initLocal() {
        SecuritySDKServiceNormalImpl sdk = SecuritySDKServiceNormalImpl.getIntence(RuntimeEnvironment.getApplication());
        assertEquals(0, sdk.initSDKLocal("1111", false, "http://127.0.0.1", 10000).getResultCode());
        return sdk;
    }

    @Test
    public void generateCSRMakesAKeyPairUnderThePinAndASignedRequest() throws Exception {
        SecuritySDKServiceNormalImpl sdk = initLocal();

        ResultVo vo = sdk.generateCSR("1111", 103, "123456", "", SUBJECT, 1);
        assertNotNull(vo.getContainerId());
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.decode(vo.getCsr(), Base64.NO_WRAP));
        assertEquals("C=CN,ST=广西,CN=张三", csr.getSubject().toString());
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(new BouncyCastleProvider())
                .build(csr.getSubjectPublicKeyInfo())));

        assertEquals(0, sdk.checkPin("123456", vo.getContainerId()).getResultCode());
    }

    @Test
    public void fiveWrongPinsLockTheContainerUntilUnlocked() {
        SecuritySDKServiceNormalImpl sdk = initLocal();
        String container = sdk.generateCSR("1111", 103, "123456", "", SUBJECT, 1).getContainerId();

        for (int left = 4; left >= 0; left--) {
            ResultVo wrong = sdk.checkPin("654321", container);
            assertEquals(-13, wrong.getResultCode());
            assertEquals(left, wrong.getResidueTime());
        }
        assertEquals(-50, sdk.checkPin("123456", container).getResultCode());

        assertEquals(0, sdk.UnLockPin(container));
        assertEquals(0, sdk.checkPin("123456", container).getResultCode());
    }

    @Test
    public void initSDKLocalAnswersIllegalClientWhenTheApkIsNoInstallPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = app.getFilesDir().getPath();

        ResultVo vo = SecuritySDKServiceNormalImpl.getIntence(app).initSDKLocal("1111", false, "http://127.0.0.1", 10000);
        assertEquals(-24, vo.getResultCode());
    }

    @Test
    public void asyEncryptToTheCertificateIsOpenedByAsyDecryptUnderThePin() throws Exception {
        SecuritySDKServiceNormalImpl sdk = initLocal();
        ResultVo key = sdk.generateCSR("1111", 103, "123456", "", SUBJECT, 1);
        String cert = OutsideCa.issue(key.getCsr());

        byte[] cipher = sdk.asyEncrypt(103, cert, "病历 0042".getBytes());
        assertEquals("病历 0042", new String(sdk.asyDecrypt(103, cipher, "123456", key.getContainerId())));
        assertNull(sdk.asyDecrypt(103, cipher, "654321", key.getContainerId()));
    }

    @Test
    public void p7AndQ7EnvelopesOpenWithTheContainerAndSm1IsRefused() throws Exception {
        SecuritySDKServiceNormalImpl sdk = initLocal();
        ResultVo key = sdk.generateCSR("1111", 103, "123456", "", SUBJECT, 1);
        byte[] cert = Base64.decode(OutsideCa.issue(key.getCsr()), Base64.NO_WRAP);
        byte[] symKey = "0123456789abcdef".getBytes();
        byte[] data = "处方 1 张".getBytes();

        byte[] p7 = sdk.MakeP7EnvelopedData(103, cert, 202, symKey, data);
        assertArrayEquals(data, sdk.ParseP7EnvelopedData(key.getContainerId(), "123456", p7));
        byte[] q7 = sdk.MakeQ7EnvelopedData(103, cert, 202, symKey, data);
        assertArrayEquals(data, sdk.ParseP7EnvelopedData(key.getContainerId(), "123456", q7));

        assertNull(sdk.MakeP7EnvelopedData(103, cert, 206, symKey, data));
    }
}
