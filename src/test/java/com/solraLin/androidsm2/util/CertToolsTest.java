package com.solraLin.androidsm2.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.my.qukanbing.R;
import com.renlelio.www.mobileshieldsdk.ShieldSdkTestBase;
import com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity;
import com.renlelio.www.mobileshieldsdk.activity.InputPinActivity;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.function.BooleanSupplier;

import examples.CertHostActivity;
import standin.sm2.Sm2Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SM2 module's jobs as a merchant app calls them (the example host, CertHostActivity) against the server
 * stand-in and the shield SDK's CA server stand-in. The face capture (CTID) is answered as a person passing it: its own screen has its own test.
 */
@RunWith(RobolectricTestRunner.class)
public class CertToolsTest extends ShieldSdkTestBase {

    private Sm2Server sm2Server;
    private CertHostActivity host;

    @Before
    public void setUp() throws Exception {
        sm2Server = Sm2Server.start();
        // 每个测试一部新手机：有 IMEI，App 已获准读取
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(String.format("86%013d", System.nanoTime() % 10000000000000L));
        host = Robolectric.buildActivity(CertHostActivity.class).setup().get();
    }

    @Test
    public void userDataInitialisedForTheDownloadedCertificate() throws Exception {
        holdCertificate();
        click(R.id.init_user_data);
        runStarted();
        assertTrue(result(), result().contains("初始化用户数据：0\n"));
        assertEquals(33, android.util.Base64.decode(SPUtils.getValue(host, "privateData", ""), 0).length);
        assertEquals("zhangsan@mail.example", SPUtils.getValue(host, "email", ""));
    }

    @Test
    public void certificateAppliedWithVerifyCode() throws Exception {
        click(R.id.get_verify_code);
        runStarted();
        ((EditText) host.findViewById(R.id.verify_code)).setText(sm2Server.sentCode(CertHostActivity.ID_CARD));
        click(R.id.apply_by_code);
        Activity apply = startedScreen();
        confirmApplication(apply);
        assertTrue(result(), result().contains("申请证书：1 证书受理流水号:AN"));
    }

    @Test
    public void certificateAppliedAfterFaceAuthentication() throws Exception {
        click(R.id.apply_cert);
        Activity apply = startedScreen();
        passFaceCapture(apply, true);
        confirmApplication(apply);
        assertTrue(result(), result().contains("申请证书：1 证书受理流水号:AN"));
    }

    @Test
    public void fileEncryptedForRecipientsAndDecryptedBack() throws Exception {
        holdCertificate();
        click(R.id.init_user_data);
        runStarted();
        click(R.id.file_encrypt);
        runStarted();
        String encrypted = host.getFilesDir() + "/encrypted/contract.dsf";
        assertTrue(result(), result().contains("加密文件：0 " + encrypted));

        click(R.id.file_decrypt);
        runStarted();
        String decrypted = host.getFilesDir() + "/decrypted/contract.txt";
        assertTrue(result(), result().contains("解密文件：0 " + decrypted));
        assertEquals(CertHostActivity.SIGN_CONTENT, new String(Files.readAllBytes(Paths.get(decrypted)), "utf-8"));
    }

    @Test
    public void fileForSomeoneElseIsNotDecrypted() throws Exception {
        holdCertificate();
        click(R.id.init_user_data);
        runStarted();
        click(R.id.file_encrypt);
        runStarted();

        // 王五在这台手机上登录：App 清除上一个用户的数据，王五取得 SSN、申请并下载自己的证书后初始化
        host.getSharedPreferences("androidsm2", 0).edit().clear().commit();
        ((TextView) host.findViewById(R.id.result)).setText("");
        User wangwu = user("王五", "450102198803033456");
        CertTools tools = new CertTools(host, CertHostActivity.BUSINESS_CODE);
        tools.phoneOrEmailGetCode(wangwu, "1", "wangwu", CertHostActivity.APP_ID, CertHostActivity.APP_KEY);
        runStarted();
        tools.phoneOrEmailApply(wangwu, CertHostActivity.APP_ID, CertHostActivity.APP_KEY,
                sm2Server.sentCode("450102198803033456"), host);
        confirmApplication(startedScreen());
        downloadAfterReview();
        tools.initUserData(host, CertHostActivity.APP_ID, CertHostActivity.APP_KEY, "王五", "450102198803033456", host);
        runStarted();

        tools.fileDecrypt("wangwu", host.getFilesDir() + "/encrypted/contract.dsf", CertHostActivity.APP_ID,
                CertHostActivity.APP_KEY, host, host.getFilesDir() + "/decrypted/");
        startedScreen();
        await(() -> !SPUtils.getValue(host, "signcert", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result(), result().contains("解密文件：0"));
        assertTrue(result(), result().contains("解密文件：-1 decrypt failed"));
        assertFalse(new File(host.getFilesDir(), "decrypted/contract.txt").exists());
    }

    @Test
    public void signAndVerify() throws Exception {
        holdCertificate();
        click(R.id.sign);
        await(() -> result().contains("签名："));
        assertTrue(result(), result().contains("签名：0"));
        click(R.id.verify);
        assertTrue(result(), result().contains("验签：0 签名有效"));
    }

    @Test
    public void dataEncryptedToTheEncryptionCertificateAndDecryptedWithThePin() throws Exception {
        holdCertificate();
        click(R.id.data_encrypt);
        await(() -> result().contains("数据加解密："));
        assertTrue(result(), result().contains("数据加解密：0 加密成功"));

        click(R.id.data_decrypt);
        InputPinActivity keypad = nextScreen(host, InputPinActivity.class);
        for (char c : "123456".toCharArray()) {
            click(keypad, String.valueOf(c));
        }
        await(() -> result().split("数据加解密：").length > 2);
        assertTrue(result(), result().contains("数据加解密：0 " + CertHostActivity.SIGN_CONTENT));
    }

    @Test
    public void revokedCertificateNoLongerSigns() throws Exception {
        holdCertificate();
        click(R.id.update_cert_status);
        await(() -> result().contains("更新证书状态："));
        assertTrue(result(), result().contains("更新证书状态：0"));
        click(R.id.sign);
        await(() -> result().contains("签名："));
        assertFalse(result(), result().contains("签名：0"));
        assertFalse(result(), result().contains("null"));
    }

    @Test
    public void verifyCodeAgainWithTheSsnKept() {
        click(R.id.get_verify_code);
        runStarted();
        String ssn = SPUtils.getValue(host, "ssn", "");
        String firstToken = SPUtils.getValue(host, "token", "");

        click(R.id.get_verify_code);
        runStarted();    // 发送验证码后关闭，不去人脸检测
        assertEquals(ssn, SPUtils.getValue(host, "ssn", ""));
        assertFalse(firstToken.equals(SPUtils.getValue(host, "token", "")));
    }

    @Test
    public void signPublicKeyVerifiesTheUsersSignatureThenComesFromCache() throws Exception {
        holdCertificate();
        click(R.id.sign);
        await(() -> result().contains("签名："));
        String signature = result().split("签名：0 ")[1].split("\n")[0];

        click(R.id.sign_pubkey);
        await(() -> result().contains("签名公钥："));
        String[] keyAndCert = result().split("签名公钥：0 ")[1].trim().split(",");
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(android.util.Base64.decode(keyAndCert[1], 0)));
        assertTrue(cert.getSubjectX500Principal().getName(), cert.getSubjectX500Principal().getName().contains("CN=张三"));
        // 第三方（没有张三的手机）用取得的签名公钥验证张三的签名
        assertEquals(0, new CertTools().verify(CertHostActivity.SIGN_CONTENT, android.util.Base64.decode(signature, 0),
                android.util.Base64.decode(keyAndCert[0], 0)));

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
    public void aCancelledFaceCaptureIsReported() {
        click(R.id.identity_auth);
        Activity authe = startedScreen();
        ShadowActivity.IntentForResult[] capture = new ShadowActivity.IntentForResult[1];
        await(() -> (capture[0] = shadowOf(authe).getNextStartedActivityForResult()) != null);
        shadowOf(authe).receiveResult(capture[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(authe.isFinishing());
        assertTrue(result(), result().contains("身份认证：-1 人脸检测未完成"));
    }

    @Test
    public void wrongVerifyCodeIsRefused() {
        click(R.id.get_verify_code);
        runStarted();
        int sent = Integer.parseInt(sm2Server.sentCode(CertHostActivity.ID_CARD));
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

    @Test
    public void withoutAnSsnNothingIsSignedOrRevoked() {
        click(R.id.sign);
        assertEquals("初始化数据失败，请先申请证书！", ShadowToast.getTextOfLatestToast());
        click(R.id.update_cert_status);
        assertEquals("初始化数据失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        click(R.id.verify);
        assertEquals("验签：-1 请先签名\n", result());
    }

    /** The user confirms the application on the shield SDK's screen and acknowledges that it is under review. */
    private void confirmApplication(Activity apply) throws Exception {
        IdentityAuditActivity audit = nextScreen(apply, IdentityAuditActivity.class);
        click(audit, "确认并申请");
        click(nextScreen(audit, ReviewDialogActivity.class), "确认");
        await(() -> result().contains("申请证书："));
    }

    /**
     * The user holds a certificate as the host gets one: applied for through CertTools with a verify code (PIN 123456;
     * in the dual-certificate business the encryption key pair comes with the application), then
     * {@link #downloadAfterReview}.
     */
    private void holdCertificate() throws Exception {
        certificateAppliedWithVerifyCode();
        downloadAfterReview();
    }

    /**
     * The CA reviews the application, then the user downloads with the host's button (the shield SDK under the SSN;
     * the signing and encryption certificates come now).
     */
    private void downloadAfterReview() {
        server.approveAll();
        click(R.id.download_cert);
        await(() -> result().contains("下载证书："));
        assertTrue(result(), result().contains("下载证书：0"));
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
        // 申请证书时先取 SSN，人脸检测稍后才启动；此前记下的启动（宿主打开本界面）不是它
        Intent[] capture = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            capture[0] = started == null ? null : started.intent;
            return capture[0] != null && CTIDLiveDetectActivity.class.getName().equals(capture[0].getComponent().getClassName());
        });
        shadowOf(screen).getNextStartedActivity();
        Bundle result = new Bundle();
        result.putBoolean("check_pass", pass);
        result.putString("mBadReason", pass ? "000" : "002");
        if (pass) {
            result.putByteArray("pic_thumbnail", "JPEG thumbnail of the face".getBytes());
            result.putByteArray("encryption", "JPEG of the face".getBytes());
        }
        shadowOf(screen).receiveResult(capture[0], Activity.RESULT_OK, new Intent().putExtra("result", result));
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
