package com.renlelio.www.mobileshieldsdk.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import java.util.function.Supplier;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.OutsideCa;
import com.renlelio.www.mobileshieldsdk.ShieldSDKLocal;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;

/** The SDK's local digest and verify jobs (BaseShieldSDKLocal through ShieldSDKLocal), no server. */
@RunWith(RobolectricTestRunner.class)
public class BaseShieldSDKLocalTest {

    /** An app's screen that receives the SDK's results. */
    public static class Host extends Activity implements DigestResultVo, VerifySignatureResultVo {
        HashResultVo hash;
        com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo verified;

        @Override
        public void digestCallBack(HashResultVo hashResultVo) {
            hash = hashResultVo;
        }

        @Override
        public void verifySignatureCallBack(com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo resultVo) {
            verified = resultVo;
        }
    }

    /** the SDK initialises on a worker thread and answers on the main looper */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void getHashAnswersTheSm3OfTheSource() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        ShieldSDKLocal.getInstance(host).getHash("user1", "biz1", "301", "abc".getBytes());
        HashResultVo hash = await(() -> host.hash);

        assertEquals("0", hash.getResultCode());
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                Hex.toHexString(Base64.decode(hash.getEncData(), Base64.NO_WRAP)));
    }

    @Test
    public void verifySignatureAcceptsTheSignedTextAndRejectsATamperedOne() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SecuritySDKServiceNormalImpl service = SecuritySDKServiceNormalImpl.getIntence(host.getApplication());
        assertEquals(0, service.initSDKLocal("1111", false, "http://127.0.0.1", 10000).getResultCode());
        ResultVo key = service.generateCSR("1111", 103, "123456", "", "countryName,CN;commonName,张三", 1);
        String cert = OutsideCa.issue(key.getCsr());
        byte[] text = "转账 100 元".getBytes();
        byte[] sig = service.signature(103, 1, text, "123456", key.getContainerId(), "P1", "");

        ShieldSDKLocal.getInstance(host).verifySignature("user1", "biz1", 103, text, cert, sig, "P1");
        assertEquals("0", await(() -> host.verified).getResultCode());

        host.verified = null;
        ShieldSDKLocal.getInstance(host).verifySignature("user1", "biz1", 103, "转账 900 元".getBytes(), cert, sig, "P1");
        assertEquals("1", await(() -> host.verified).getResultCode());
    }
}
