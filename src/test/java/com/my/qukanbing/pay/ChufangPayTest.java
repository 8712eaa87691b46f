package com.my.qukanbing.pay;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.ui.godoctor.ChufangActivity;
import com.my.qukanbing.ui.godoctor.ChufangPayActivity;
import com.my.qukanbing.view.dialog.Loading;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.qukanbing.QukanbingServer;

import static com.my.qukanbing.pay.PayTestSupport.PAY_PASSWORD;
import static com.my.qukanbing.pay.PayTestSupport.home;
import static com.my.qukanbing.pay.PayTestSupport.next;
import static com.my.qukanbing.pay.PayTestSupport.openFromHome;
import static com.my.qukanbing.pay.PayTestSupport.payWithPassword;
import static com.my.qukanbing.pay.PayTestSupport.settle;
import static com.my.qukanbing.pay.PayTestSupport.signedIn;
import static com.my.qukanbing.pay.PayTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Outpatient prescription payment: from the home screen's 门诊缴费 a fee paid by insurance; the pay screen of a
 * fee paid mixed with Alipay, at a hospital without pre-settlement, and by Alipay alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ChufangPayTest {

    QukanbingServer server;

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    /** ChufangPayActivity as ChufangActivity starts it for a hospital and one of its fees. */
    private ChufangPayActivity payScreen(String payConfig, int hospitalId, String hiFeeNo) {
        Hospital hospital = null;
        for (JsonElement h : PayTestSupport.seed("hospital-seed.json").getAsJsonArray("hospitals")) {
            if (h.getAsJsonObject().get("hospitalId").getAsInt() == hospitalId) {
                hospital = new Gson().fromJson(h, Hospital.class);
            }
        }
        if (payConfig != null) {
            hospital.setPayConfig(payConfig);
        }
        HospitalFee fee = null;
        for (JsonElement f : PayTestSupport.paySeed().getAsJsonArray("hospitalFees")) {
            if (f.getAsJsonObject().get("hiFeeNo").getAsString().equals(hiFeeNo)) {
                fee = new Gson().fromJson(f, HospitalFee.class);
                double total = 0;
                for (JsonElement item : f.getAsJsonObject().getAsJsonArray("hospitalFeeItem")) {
                    total += item.getAsJsonObject().get("feeItemAllAmount").getAsDouble();
                }
                fee.setSettleAmount(total);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChufangPayActivity.class);
        intent.putExtra("hospital", hospital);
        intent.putExtra("hospitalFee", fee);
        return Robolectric.buildActivity(ChufangPayActivity.class, intent).setup().get();
    }

    private void choose(ChufangPayActivity activity, int payType) {
        activity.findViewById(payType).performClick();
        activity.findViewById(R.id.pay).performClick();
        settle();
    }

    private JsonObject order(String poNo) {
        for (JsonElement o : server.data().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("poNo").getAsString().equals(poNo)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void insurancePaysTheFeeAfterTheRightPassword() {
        server = signedIn();
        // 门诊缴费: the first hospital taking payments, its unpaid fees; the first one (F1001, 71.00), 结算
        ChufangActivity fees = start(openFromHome(home(), "门诊缴费"));
        ExpandableListView list = (ExpandableListView) fees.findViewById(R.id.expandableListView);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.checkbox).performClick();
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        for (int i = rows.getCount() - rows.getFootersCount(); i < rows.getCount(); i++) {
            View jiesuan = rows.getView(i, null, list).findViewById(R.id.jiesuan);
            if (jiesuan != null) {
                jiesuan.performClick();
            }
        }
        ChufangPayActivity activity = next(fees);
        choose(activity, R.id.relativelayout_yibao);
        // the sheet: 71.00, of which the pooled fund pays 41.70 and the personal account 29.30 of its 60.00
        View sheet = PayTestSupport.paySheet();
        assertEquals("￥71.00", ((TextView) sheet.findViewById(R.id.pay_total_money)).getText().toString());
        assertEquals("￥29.30", ((TextView) sheet.findViewById(R.id.pay_rest_money)).getText().toString());
        assertEquals("￥29.30", ((TextView) sheet.findViewById(R.id.pay_insurance_money)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.pay_insurance_card)).getText().toString().endsWith("余额￥60.00"));

        payWithPassword("000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        payWithPassword(PAY_PASSWORD);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F1001", order(next.getStringExtra("poNo")).get("objectId").getAsString());
        assertEquals(1, order(next.getStringExtra("poNo")).get("processState").getAsInt());
        // 71.00: pooled fund 41.70, personal account 29.30 of its 60.00
        assertEquals(30.7, server.data().getAsJsonArray("insuranceAccounts").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void cashPartStaysUnpaidUntilAlipayConfirmsIt() {
        server = signedIn();
        ChufangPayActivity activity = payScreen(null, 101, "F1002");
        choose(activity, R.id.relativelayout_yibao);
        payWithPassword(PAY_PASSWORD);
        Intent needFinance = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayNeedFinanceActivity.class.getName(), needFinance.getComponent().getClassName());
        assertEquals(50.0, needFinance.getDoubleExtra("cashMoney", 0), 0.001);
        String poNo = needFinance.getStringExtra("poNo");
        assertEquals(0, order(poNo).get("processState").getAsInt());

        final PayNeedFinanceActivity cashScreen = Robolectric.buildActivity(PayNeedFinanceActivity.class, needFinance).setup().get();
        ShadowToast.reset();
        cashScreen.findViewById(R.id.tv_pay).performClick();
        PayTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cashScreen).getNextStartedActivity());
        assertEquals(0, order(poNo).get("processState").getAsInt());

        PayTask.payNext();
        cashScreen.findViewById(R.id.tv_pay).performClick();
        PayTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(cashScreen).peekNextStartedActivity() != null;
            }
        });
        assertEquals(PayNeedFinanceResultActivity.class.getName(), shadowOf(cashScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, order(poNo).get("processState").getAsInt());
    }

    @Test
    public void mixedPaymentNeedsAHospitalThatTakesIt() {
        server = signedIn();
        ChufangPayActivity activity = payScreen("b2,b10", 101, "F1002");
        choose(activity, R.id.relativelayout_yibao);
        assertEquals(UnAvailableActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPreSettlementTheInsurancePaymentSettlesTheFee() {
        server = signedIn();
        ChufangPayActivity activity = payScreen(null, 102, "F2001");
        choose(activity, R.id.relativelayout_yibao);
        payWithPassword(PAY_PASSWORD);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessNoPreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(16.8, next.getDoubleExtra("overMoney", 0), 0.001);
        assertEquals(7.2, next.getDoubleExtra("payMoney", 0), 0.001);
        assertEquals(1, order(next.getStringExtra("poNo")).get("processState").getAsInt());
    }

    @Test
    public void alipayAloneAnswersUnpaid() {
        server = signedIn();
        final ChufangPayActivity activity = payScreen(null, 101, "F1001");
        ShadowToast.reset();
        choose(activity, R.id.relativelayout_alipay);
        PayTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof Loading);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.data().getAsJsonArray("orders").get(0).getAsJsonObject().get("processState").getAsInt());
    }
}
