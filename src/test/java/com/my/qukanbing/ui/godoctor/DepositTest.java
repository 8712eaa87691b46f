package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.ui.order.MyOrderYJListActivity;
import com.my.qukanbing.ui.order.OrderDetailJFActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.qukanbing.QukanbingServer;

import static com.my.qukanbing.pay.PayTestSupport.home;
import static com.my.qukanbing.pay.PayTestSupport.next;
import static com.my.qukanbing.pay.PayTestSupport.openFromHome;
import static com.my.qukanbing.pay.PayTestSupport.signedIn;
import static com.my.qukanbing.pay.PayTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inpatient deposit: from the home screen's 住院押金 the patient's stay at the hospital, the deposit screen, its
 * result and the deposit orders, where the deposit the hospital asks for stays unpaid (the screen takes no payment).
 */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theStayIsShownAndItsDepositOrderListedUnpaid() {
        QukanbingServer server = signedIn();
        DepositActivity stay = start(openFromHome(home(), "住院押金"));
        assertEquals("梧州市人民医院", text(stay, R.id.hospital_name));
        assertEquals("ZY20261201", text(stay, R.id.zhuyuanid));
        assertEquals("骨科", text(stay, R.id.ruyuankeshi));
        assertEquals("12床", text(stay, R.id.bedid));
        // the hospital chooser lists the hospitals taking deposits by name
        stay.findViewById(R.id.hospital_name).performClick();
        assertEquals("梧州市人民医院", Screens.rows((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_hospital)).trim());

        stay.findViewById(R.id.payyajin).performClick();
        DepositPayActivity pay = next(stay);
        assertEquals("2000.0元", text(pay, R.id.bujiao));
        pay.findViewById(R.id.payyajin).performClick();
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        pay.findViewById(R.id.relativelayout_alipay).performClick();
        pay.findViewById(R.id.payyajin).performClick();
        DepositResultActivity result = next(pay);
        assertEquals("ZY20261201", text(result, R.id.zhuyuanid));

        result.findViewById(R.id.payyajin).performClick();
        MyOrderYJListActivity orders = next(result);
        ListView list = (ListView) orders.findViewById(R.id.lv_order);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("未支付", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        JsonObject order = server.data().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(6, order.get("poType").getAsInt());
        assertEquals(0, order.get("processState").getAsInt());

        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailJFActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("poNo").getAsString(), detail.getStringExtra("poNo"));
        assertEquals("2000.00元", text(start(detail), R.id.poAllPrice));
    }
}
