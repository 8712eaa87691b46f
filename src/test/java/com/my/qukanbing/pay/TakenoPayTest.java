package com.my.qukanbing.pay;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.TaketheNoBean;
import com.my.qukanbing.ui.godoctor.TakenoPayActivity;
import com.my.qukanbing.ui.godoctor.TakenoResultActivity;
import com.my.qukanbing.ui.order.MyOrderGHListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.qukanbing.QukanbingServer;

import static com.my.qukanbing.pay.PayTestSupport.paySeed;
import static com.my.qukanbing.pay.PayTestSupport.signedIn;
import static com.my.qukanbing.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taking a queue number (J11): the number is paid by Alipay; unpaid while the wallet does not pay.
 */
@RunWith(RobolectricTestRunner.class)
public class TakenoPayTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Test
    public void queueNumberIsTakenOnceAlipayPaysIt() {
        QukanbingServer server = signedIn();
        JsonObject seed = paySeed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakenoPayActivity.class);
        intent.putExtra("hospital", new Gson().fromJson(seed.getAsJsonArray("hospitals").get(0), Hospital.class));
        intent.putExtra("data", new Gson().fromJson(seed.getAsJsonArray("takeNos").get(0), TaketheNoBean.class));
        final TakenoPayActivity activity = Robolectric.buildActivity(TakenoPayActivity.class, intent).setup().get();
        activity.findViewById(R.id.relativelayout_alipay).performClick();

        ShadowToast.reset();
        activity.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, server.data().getAsJsonArray("orders").get(0).getAsJsonObject().get("processState").getAsInt());

        PayTask.payNext();
        activity.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakenoResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, server.data().getAsJsonArray("orders").get(1).getAsJsonObject().get("processState").getAsInt());

        TakenoResultActivity resultScreen = Robolectric.buildActivity(TakenoResultActivity.class, result).setup().get();
        resultScreen.findViewById(R.id.btn_see_order).performClick();
        assertEquals(MyOrderGHListActivity.class.getName(), shadowOf(resultScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
