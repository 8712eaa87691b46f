package com.solraLin.androidsm2.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.my.qukanbing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.function.BooleanSupplier;

import examples.CertHostActivity;
import standin.sm2.Sm2Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SM2 module's jobs as a merchant app calls them (the example host, CertHostActivity) against the server
 * stand-in. The face capture (CTID) is answered as a person passing it: its own screen has its own test.
 */
@RunWith(RobolectricTestRunner.class)
public class CertToolsTest {

    private Sm2Server server;
    private CertHostActivity host;

    @Before
    public void setUp() throws Exception {
        server = Sm2Server.start();
        host = Robolectric.buildActivity(CertHostActivity.class).setup().get();
    }

    @Test
    public void verifyCodeIsSentAndUserDataInitialised() {
        click(R.id.get_verify_code);
        Activity apply = runStarted();
        assertNotNull(server.sentCode(CertHostActivity.ID_CARD));
        assertFalse(SPUtils.getValue(apply, "ssn", "").isEmpty());

        click(R.id.init_user_data);
        runStarted();
        assertTrue(result(), result().contains("初始化用户数据：0"));
        assertEquals(33, android.util.Base64.decode(SPUtils.getValue(host, "privateData", ""), 0).length);
        assertEquals("zhangsan@mail.example", SPUtils.getValue(host, "email", ""));
    }

    @Test
    public void signPublicKeyComesWithTheUsersCertificateThenFromCache() throws Exception {
        click(R.id.get_verify_code);
        runStarted();

        click(R.id.sign_pubkey);
        await(() -> result().contains("签名公钥："));
        String[] keyAndCert = result().split("签名公钥：0 ")[1].trim().split(",");
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(android.util.Base64.decode(keyAndCert[1], 0)));
        assertEquals("CN=张三", cert.getSubjectX500Principal().getName());

        click(R.id.sign_pubkey);
        assertTrue(result().endsWith("签名公钥：0 " + keyAndCert[0] + "," + keyAndCert[1] + "\n"));
    }

    @Test
    public void faceIdentityAuthentication() {
        click(R.id.identity_auth);
        Activity authe = startedScreen();
        passFaceCapture(authe, true);
        await(authe::isFinishing);
        assertTrue(result(), result().contains("身份认证：200 成功"));
    }

    @Test
    public void failedFaceCaptureIsReportedWithItsReason() {
        click(R.id.identity_auth);
        Activity authe = startedScreen();
        passFaceCapture(authe, false);
        assertTrue(authe.isFinishing());
        assertTrue(result(), result().contains("身份认证：-1 002"));
    }

    @Test
    public void wrongVerifyCodeIsRefused() {
        click(R.id.get_verify_code);
        runStarted();
        int sent = Integer.parseInt(server.sentCode(CertHostActivity.ID_CARD));
        ((EditText) host.findViewById(R.id.verify_code)).setText(String.valueOf(100000 + (sent + 1) % 900000));
        click(R.id.apply_by_code);
        runStarted();
        assertTrue(result(), result().contains("申请证书：-4 身份验证失败"));
    }

    @Test
    public void requestSignedWithAnotherKeyIsRefused() {
        click(R.id.get_verify_code);
        runStarted();
        new CertTools(host, CertHostActivity.BUSINESS_CODE).initUserData(host, CertHostActivity.APP_ID,
                "0000000000000000", CertHostActivity.NAME, CertHostActivity.ID_CARD, host);
        runStarted();
        assertTrue(result(), result().contains("初始化用户数据：-1 签名验证失败"));
    }

    private void click(int id) {
        host.findViewById(id).performClick();
    }

    private String result() {
        return ((TextView) host.findViewById(R.id.result)).getText().toString();
    }

    /** The library screen the host just started, created and shown. */
    private Activity startedScreen() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The started library screen, run until it finishes. */
    private Activity runStarted() {
        Activity screen = startedScreen();
        await(screen::isFinishing);
        return screen;
    }

    /** The person in front of the camera passes the face capture (or shows two faces). */
    private static void passFaceCapture(Activity screen, boolean pass) {
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Bundle result = new Bundle();
        result.putBoolean("check_pass", pass);
        result.putString("mBadReason", pass ? "000" : "002");
        if (pass) {
            result.putByteArray("pic_thumbnail", "JPEG thumbnail of the face".getBytes());
            result.putByteArray("encryption", "JPEG of the face".getBytes());
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", result));
    }

    /** Lets the server answer and the main thread deliver, until done (at most 20 s). */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
