package com.my.qukanbing.view.x5webview;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.my.qukanbing.R;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.pay.PayTestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19 H5 purchase payment: the pharmacy's page asks the app to pay its order from the insurance account; the app's
 * pay sheet takes the pay password and hands the result back to the page (javascript:payresult).
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @After
    public void resetServer() {
        QukanbingServer.start().reset();
    }

    /** The pharmacy's H5 shop, opened as GouyaoDetailActivity opens it; the pharmacy's order already placed. */
    private static WebTbsActivity pharmacyPage(QukanbingServer server) {
        JsonObject order = new JsonObject();
        order.addProperty("poNo", "YD202612110001");
        order.addProperty("poType", 8);
        order.addProperty("hospitalId", 0);
        order.addProperty("hospitalName", "梧州大参林药店（新兴店）");
        order.addProperty("poAllPrice", 20.0);
        order.addProperty("poCreateTime", System.currentTimeMillis());
        order.addProperty("poState", 0);
        order.addProperty("processState", 0);
        order.addProperty("userId", "10001");
        order.addProperty("cardId", "450400198506120029");
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("feeItemName", "阿莫西林胶囊");
        item.addProperty("feeItemAllAmount", 20.0);
        item.addProperty("insuranceClass", "A");
        items.add(item);
        order.add("items", items);
        if (!server.data().has("orders")) {
            server.data().add("orders", new JsonArray());
        }
        server.data().getAsJsonArray("orders").add(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebTbsActivity.class);
        intent.putExtra("url", RequestParams.getMainplatformIp() + "yaodian/login?s=501&uri=shop501");
        intent.putExtra("titlename", "梧州大参林药店（新兴店）");
        return Robolectric.buildActivity(WebTbsActivity.class, intent).setup().get();
    }

    private static WebTbsActivity.H5PayInterface bridge(WebTbsActivity page) {
        WebView webview = (WebView) page.findViewById(R.id.webview);
        return (WebTbsActivity.H5PayInterface) shadowOf(webview).getJavascriptInterface("android");
    }

    @Test
    public void thePagesOrderIsPaidFromTheInsuranceAccountAndThePageTold() {
        QukanbingServer server = PayTestSupport.signedIn();
        WebTbsActivity page = pharmacyPage(server);

        // class A: 70 % from the pooled fund, the rest from the personal account, no cash
        bridge(page).pay("YD202612110001", "20.00", "14.00", "6.00", "0.00");
        shadowOf(Looper.getMainLooper()).idle();
        PayTestSupport.payWithPassword(PayTestSupport.PAY_PASSWORD);

        WebView webview = (WebView) page.findViewById(R.id.webview);
        assertEquals("javascript:payresult(1,'YD202612110001','20.0','支付成功');",
                shadowOf(webview).getLastLoadedUrl());
        JsonObject account = server.data().getAsJsonArray("insuranceAccounts").get(0).getAsJsonObject();
        assertEquals(54.0, account.get("balance").getAsDouble(), 0.001);
        assertEquals(1, server.data().getAsJsonArray("orders").get(0).getAsJsonObject().get("processState").getAsInt());
    }

    @Test
    public void payDataWithoutAnAmountIsRefused() {
        WebTbsActivity page = pharmacyPage(PayTestSupport.signedIn());

        bridge(page).pay("YD202612110001", "20.00", "14.00", "", "0.00");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("支付信息有误", ShadowToast.getTextOfLatestToast());
        assertNull(PayTestSupport.paySheet());
    }
}
