package com.renlelio.www.mobileshieldsdk.common.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Base64;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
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

    @Test
    public void signatureOfTheAppsDigestVerifiesAsTheSignatureOfItsText() throws Exception {
        SecuritySDKServiceNormalImpl sdk = initLocal();
        ResultVo key = sdk.generateCSR("1111", 103, "123456", "", SUBJECT, 1);
        String cert = OutsideCa.issue(key.getCsr());
        byte[] text = "挂号单 3 号".getBytes();

        // the app's digest: e = SM3(Z || text), Z over the default user id and the certificate's key (GM/T 0009)
        byte[] xy = Base64.decode(sdk.analysisCert(cert.getBytes()).getPubkey(), Base64.NO_WRAP);
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        SM3Digest z = new SM3Digest();
        byte[] id = "1234567812345678".getBytes();
        z.update(new byte[]{0, (byte) (id.length * 8)}, 0, 2);
        z.update(id, 0, id.length);
        for (byte[] part : new byte[][]{sm2.getCurve().getA().getEncoded(), sm2.getCurve().getB().getEncoded(),
                sm2.getG().getAffineXCoord().getEncoded(), sm2.getG().getAffineYCoord().getEncoded(), xy}) {
            z.update(part, 0, part.length);
        }
        byte[] e = new byte[32];
        z.doFinal(e, 0);
        SM3Digest digest = new SM3Digest();
        digest.update(e, 0, 32);
        digest.update(text, 0, text.length);
        digest.doFinal(e, 0);

        byte[] sig = sdk.signature(103, 2, e, "123456", key.getContainerId(), 1);
        assertEquals(0, sdk.verifySignature(103, cert, text, sig));
        assertNull(sdk.signature(103, 2, e, "654321", key.getContainerId(), 1));
    }
}
