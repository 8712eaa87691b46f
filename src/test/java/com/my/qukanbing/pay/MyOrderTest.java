package com.my.qukanbing.pay;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.ui.godoctor.ChufangPayActivity;
import com.my.qukanbing.ui.order.MyOrderActivity;
import com.my.qukanbing.ui.order.MyOrderListActivity;
import com.my.qukanbing.ui.order.OrderDetailJFActivity;
import com.my.qukanbing.ui.si.PayRecordActivity;
import com.my.qukanbing.util.Dao;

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
import static com.my.qukanbing.pay.PayTestSupport.settle;
import static com.my.qukanbing.pay.PayTestSupport.signedIn;
import static com.my.qukanbing.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders from the 我的 tab: a fee order the user left unpaid shows in "我的缴费" as unpaid and opens its detail,
 * and in the 社保 tab's 交易记录.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Test
    public void unpaidFeeOrderIsListedAndOpens() {
        QukanbingServer server = signedIn();
        // the user tries Alipay for fee F1001 and the wallet does not pay
        JsonObject seed = paySeed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChufangPayActivity.class);
        intent.putExtra("hospital", new Gson().fromJson(seed.getAsJsonArray("hospitals").get(0), Hospital.class));
        HospitalFee fee = new Gson().fromJson(seed.getAsJsonArray("hospitalFees").get(0), HospitalFee.class);
        fee.setSettleAmount(71.0);
        intent.putExtra("hospitalFee", fee);
        ChufangPayActivity pay = Robolectric.buildActivity(ChufangPayActivity.class, intent).setup().get();
        ShadowToast.reset();
        pay.findViewById(R.id.relativelayout_alipay).performClick();
        pay.findViewById(R.id.pay).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        String poNo = server.data().getAsJsonArray("orders").get(0).getAsJsonObject().get("poNo").getAsString();

        // 我的 → 我的订单 (the user has seen the tab's guide before)
        Dao.getInstance(Dao.guideKey).save(RuntimeEnvironment.getApplication(), "msg", "1");
        MainActivity main = PayTestSupport.home();
        main.findViewById(R.id.btn_mine).performClick();
        settle();
        main.findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = PayTestSupport.next(main);
        orders.findViewById(R.id.tv_my_zhuyuanyajin).performClick();
        Intent listIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), listIntent.getComponent().getClassName());
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class, listIntent).setup().get();
        settle();
        ListView listView = (ListView) list.findViewById(R.id.lv_order);
        assertEquals(1, listView.getAdapter().getCount());
        android.view.View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("未支付", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());

        listView.performItemClick(row, 0, 0);
        OrderDetailJFActivity detail = PayTestSupport.next(list);
        assertEquals(poNo, ((TextView) detail.findViewById(R.id.poNo)).getText().toString());
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.poState)).getText().toString());
        assertEquals("心血管内科", ((TextView) detail.findViewById(R.id.room_name)).getText().toString());
        assertEquals("李明华", ((TextView) detail.findViewById(R.id.doctor_name)).getText().toString());

        // 社保 → 更多 → 交易记录 lists the same order, unpaid
        main.findViewById(R.id.btn_si).performClick();
        settle();
        main.findViewById(R.id.text_yibaomore).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(main).clearNextStartedActivities();
        items.performItemClick(null, 0, 0);
        PayRecordActivity records = PayTestSupport.next(main);
        settle();
        ListView recordList = (ListView) records.findViewById(R.id.listview);
        assertEquals(1, recordList.getAdapter().getCount());
        android.view.View record = recordList.getAdapter().getView(0, null, recordList);
        assertEquals("未支付", ((TextView) record.findViewById(R.id.payStatus)).getText().toString());
        assertEquals("71.0元", ((TextView) record.findViewById(R.id.poPayMoney)).getText().toString());
    }
}
