package com.my.qukanbing.pay;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.my.qukanbing.R;
import com.my.qukanbing.net.Md5Encrypt;
import com.my.qukanbing.pay.disanfang.DisanfangPayResultActivity;
import com.my.qukanbing.pay.disanfang.SafecheckActivity;
import com.my.qukanbing.pay.disanfangnopre.DisanfangNoPreSuccessActivity;
import com.my.qukanbing.ui.order.OrderDetailJFActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.qukanbing.QukanbingServer;

import static com.my.qukanbing.pay.PayTestSupport.PAY_PASSWORD;
import static com.my.qukanbing.pay.PayTestSupport.payWithPassword;
import static com.my.qukanbing.pay.PayTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Third-party insurance payment: another app hands its signed order to the exported SafecheckActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DisanfangPayTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    /** The Intent another app sends: its order for fee F1001 at hospital 101, signed with the given key. */
    private Intent order(String sigkey) {
        return order(sigkey, "F1001", "101", "71.0");
    }

    /** The Intent another app sends: its order for a fee at a hospital, signed with the given key. */
    private Intent order(String sigkey, String hiFeeNo, String insCode, String totalAmount) {
        Intent intent = new Intent("com.my.qukanbing.action.YIBAO_PAY");
        String[][] fields = {{"appId", "hlw001"}, {"body", "门诊处方"}, {"cardId", "450400198506120029"}, {"hiFeeNo", hiFeeNo},
                {"insCode", insCode}, {"mch_id", "M1001"}, {"notice_url", "http://hlw.example/notify"}, {"out_trade_no", "HLW0001"},
                {"sigkey", sigkey}, {"totalAmount", totalAmount}};
        StringBuilder signed = new StringBuilder();
        for (String[] f : fields) {
            intent.putExtra(f[0], f[1]);
            signed.append(signed.length() > 0 ? "&" : "").append(f[0]).append('=').append(f[1]);
        }
        intent.putExtra("sign", Md5Encrypt.md5(signed.toString()));
        intent.putExtra("appName", "梧州互联网医院");
        intent.putExtra("packageName", "com.example.hlw");
        intent.putExtra("successActivity", "com.example.hlw.PaidActivity");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SafecheckActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);
        return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    /** The order handed to SafecheckActivity, past the safety checks, paid with the pay password: the next screen. */
    private static Intent paid(Intent order) {
        final SafecheckActivity activity = Robolectric.buildActivity(SafecheckActivity.class, order).setup().get();
        PayTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PayTestSupport.paySheet() != null;
            }
        });
        payWithPassword(PAY_PASSWORD);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signedOrderIsPaidByInsuranceAfterTheSafetyChecks() {
        QukanbingServer server = signedIn();
        Intent next = paid(order("k3y-hlw-001"));
        assertEquals(DisanfangPayResultActivity.class.getName(), next.getComponent().getClassName());
        JsonElement order = server.data().getAsJsonArray("orders").get(0);
        assertEquals(next.getStringExtra("poNo"), order.getAsJsonObject().get("poNo").getAsString());
        assertEquals(1, order.getAsJsonObject().get("processState").getAsInt());
        assertEquals(1, order.getAsJsonObject().get("isthird").getAsInt());

        // the result screen says paid; its order shows the state and the insurance account as the way it was paid
        DisanfangPayResultActivity result = PayTestSupport.start(next);
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.text_payresult)).getText().toString());
        result.findViewById(R.id.btn_see_order).performClick();
        OrderDetailJFActivity detail = PayTestSupport.next(result);
        assertEquals("已支付", ((TextView) detail.findViewById(R.id.poState)).getText().toString());
        assertEquals("医保账户支付", ((TextView) detail.findViewById(R.id.payWay)).getText().toString());
        // the patient: the user (450400198506120029, a woman born 1985-06-12)
        assertEquals("女", ((TextView) detail.findViewById(R.id.sex)).getText().toString());
        assertEquals("" + Period.between(LocalDate.of(1985, 6, 12), LocalDate.now()).getYears(), ((TextView) detail.findViewById(R.id.age)).getText().toString());
        assertFalse(((TextView) detail.findViewById(R.id.patientNo)).getText().toString().isEmpty());
    }

    @Test
    public void atAHospitalWithoutPreSettlementTheInsurancePaymentSettlesTheFee() {
        QukanbingServer server = signedIn();
        // F2001 at 梧州市红十字会医院: 24.00, class A: pooled fund 16.80, personal account 7.20, nothing in cash
        Intent next = paid(order("k3y-hlw-001", "F2001", "102", "24.0"));
        assertEquals(DisanfangNoPreSuccessActivity.class.getName(), next.getComponent().getClassName());
        JsonElement order = server.data().getAsJsonArray("orders").get(0);
        assertEquals(1, order.getAsJsonObject().get("processState").getAsInt());
        assertEquals(7.2, order.getAsJsonObject().get("payMoney").getAsDouble(), 0.001);
    }

    @Test
    public void anOrderStillInProcessIsAskedForAgainWithoutHoldingTheScreen() {
        QukanbingServer server = signedIn();
        Intent next = paid(order("k3y-hlw-001"));
        server.data().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("processState", 0);
        long start = System.currentTimeMillis();
        DisanfangPayResultActivity result = PayTestSupport.start(next);
        // the first answer leaves the main thread free while the screen waits to ask again
        assertTrue(System.currentTimeMillis() - start < 4000);
        TextView shown = (TextView) result.findViewById(R.id.text_payresult);
        while (!"订单处理中".equals(shown.getText().toString()) && System.currentTimeMillis() - start < 15000) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            PayTestSupport.settle();
        }
        assertEquals("订单处理中", shown.getText().toString());
    }

    @Test
    public void orderNotSignedByTheMerchantIsRefused() {
        QukanbingServer server = signedIn();
        // changed after it was signed: the app refuses it
        Intent changed = order("k3y-hlw-001").putExtra("totalAmount", "1.0");
        SafecheckActivity activity = Robolectric.buildActivity(SafecheckActivity.class, changed).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        // signed with a key that is not the merchant's: the server refuses it
        Robolectric.buildActivity(SafecheckActivity.class, order("guessed-key")).setup();
        PayTestSupport.settle();
        assertEquals("签名错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(PayTestSupport.paySheet());
        assertEquals(0, server.data().getAsJsonArray("orders").size());
    }
}
