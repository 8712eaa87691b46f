package com.belriza.android.nanningauth.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belriza.android.nanningauth.sdk.R;
import com.belriza.android.nanningauth.sdk.ui.AuthResultActivity;
import com.belriza.android.nanningauth.sdk.ui.CardVerifyResultActivity;
import com.belriza.android.nanningauth.sdk.ui.VerifyInputActivity;
import com.dravelin.CTID.facelivedetection.CTIDCamera;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import standin.nanningauth.AuthSoapServer;

/** The SDK's flow as SiFragment opens it: ID card check on the SOAP service, liveness, result screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthRequestTest {

    private AuthSoapServer server;

    @Before
    public void setUp() throws Exception {
        server = new AuthSoapServer();
        server.start();
        CTIDCamera.setUpDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void knownCardPassesLivenessAndEndsOnSuccess() throws Exception {
        Activity input = submit("450102198001011234");

        Intent next = waitForNext(input);
        assertEquals(CardVerifyResultActivity.class.getName(), next.getComponent().getClassName());
        Activity card = Robolectric.buildActivity(CardVerifyResultActivity.class, next).setup().get();
        assertEquals("张三", text(card, R.id.name_tv));
        assertEquals("城镇职工基本养老保险 正常参保", text(card, R.id.msg_tv));

        card.findViewById(R.id.verify_right_btn).performClick();
        Intent live = shadowOf(card).getNextStartedActivity();
        CTIDLiveDetectActivity liveActivity = Robolectric.buildActivity(CTIDLiveDetectActivity.class, live).setup().get();
        CTIDCamera.surfaceUp(liveActivity);
        CTIDCamera.feed(liveActivity, true, 600);
        shadowOf(card).receiveResult(live, shadowOf(liveActivity).getResultCode(), shadowOf(liveActivity).getResultIntent());

        Activity result = Robolectric.buildActivity(AuthResultActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals("认证成功", text(result, R.id.msg_tv));
    }

    @Test
    public void unknownCardEndsOnFailureWithTheServiceMessage() throws Exception {
        Activity input = submit("450102199901019999");

        Intent next = waitForNext(input);
        assertEquals(AuthResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(AuthResultActivity.class, next).setup().get();
        assertEquals("未查询到该身份证号的参保信息", text(result, R.id.msg_tv));
    }

    @Test
    public void serviceUnreachableEndsOnFailureWithNetworkMessage() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty(AuthSoapServer.ENDPOINT_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/services/MainWebService?wsdl");
        Activity input = submit("450102198001011234");

        Activity result = Robolectric.buildActivity(AuthResultActivity.class, waitForNext(input)).setup().get();
        assertEquals("网络连接失败，请检查网络设置", text(result, R.id.msg_tv));
    }

    @Test
    public void emptyCardIsRefused() throws Exception {
        Activity input = submit("");

        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** openAuth from a host screen, then the input screen's submit with the prefilled card. */
    private static Activity submit(String idCard) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthRequest.openAuth(host, idCard);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity input = Robolectric.buildActivity(VerifyInputActivity.class, intent).setup().get();
        assertEquals(idCard, text(input, R.id.id_card_edittext));
        input.findViewById(R.id.btn_start).performClick();
        return input;
    }

    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        fail("no screen followed " + activity.getClass().getSimpleName());
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
