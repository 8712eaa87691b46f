package com.my.qukanbing.pay;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.bean.TaketheNoBean;
import com.my.qukanbing.ui.godoctor.TakenoActivity;
import com.my.qukanbing.ui.godoctor.TakenoPayActivity;
import com.my.qukanbing.ui.godoctor.TakenoResultActivity;
import com.my.qukanbing.ui.order.AppointListDetailsActivity;
import com.my.qukanbing.ui.order.MyOrderGHListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.qukanbing.QukanbingServer;

import static com.my.qukanbing.pay.PayTestSupport.home;
import static com.my.qukanbing.pay.PayTestSupport.next;
import static com.my.qukanbing.pay.PayTestSupport.openFromHome;
import static com.my.qukanbing.pay.PayTestSupport.signedIn;
import static com.my.qukanbing.pay.PayTestSupport.start;
import static com.my.qukanbing.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taking a queue number from the home screen: the number is paid by Alipay; unpaid while the wallet does not pay.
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
        // 门诊取号: today's booked number at the hospital (after the list's header), 下一步
        TakenoActivity numbers = start(openFromHome(home(), "门诊取号"));
        ListView list = (ListView) numbers.findViewById(R.id.listview_hospital);
        list.performItemClick(null, 1, 1);
        numbers.findViewById(R.id.next).performClick();
        final TakenoPayActivity activity = next(numbers);
        assertEquals("T3001", ((TaketheNoBean) activity.getIntent().getSerializableExtra("data")).getSourceMark());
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
        // 查看订单: the number taken is the user's registration, paid by Alipay
        MyOrderGHListActivity orders = next(resultScreen);
        ListView rows = (ListView) orders.findViewById(R.id.lv_order);
        String shown = Screens.rows(rows);
        assertTrue(shown, shown.contains("梧州市人民医院") && shown.contains("李明华") && shown.contains("预约成功"));
        Screens.row(rows, "李明华");
        AppointListDetailsActivity detail = next(orders);
        assertEquals("支付宝", ((TextView) detail.findViewById(R.id.zffs)).getText().toString());
        assertEquals("支付成功", ((TextView) detail.findViewById(R.id.poState)).getText().toString());
    }
}
