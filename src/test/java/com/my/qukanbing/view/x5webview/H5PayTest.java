package com.my.qukanbing.view.x5webview;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.DingdianStoreBean;
import com.my.qukanbing.pay.PayTestSupport;
import com.my.qukanbing.ui.shoppingmed.GouyaoDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 purchase payment: the pharmacy's page asks the app to pay its order from the insurance account; the app's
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

    /** The pharmacy's H5 shop, reached from the app's start; the pharmacy's order already placed. */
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

        // 购药 tab → the pharmacy's marker → its card → 进入药店
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        main.findViewById(R.id.btn_shoppingmed).performClick();
        Launch.settle();
        for (Marker marker : new ArrayList<>(((MapView) main.findViewById(R.id.bmapView)).getMap().getMarkers())) {
            if ("501".equals(((DingdianStoreBean) marker.getExtraInfo().get("data")).getId())) {
                marker.performClick();
                break;
            }
        }
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.bj_yaodiandetail).performClick();
        GouyaoDetailActivity shop = Robolectric.buildActivity(GouyaoDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shop.findViewById(R.id.text_open).performClick();
        Intent page = shadowOf(shop).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("yaodian/login?"));
        return Robolectric.buildActivity(WebTbsActivity.class, page).setup().get();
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
