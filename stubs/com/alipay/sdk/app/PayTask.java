// Stand-in for the Alipay SDK's PayTask: no Alipay wallet can be had, so by default no payment is made: the result is
// the wallet's "user cancelled" answer (6001), never 9000. A test that plays a user paying in the wallet calls
// payNext(): the next pay() then does what Alipay does for a paid trade, first telling the merchant's server (the
// order's notify_url, trade_status=TRADE_SUCCESS) and answering 9000 only if that server accepted it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {

    private static boolean payNext;

    public PayTask(Activity activity) {
    }

    /** The next pay() is paid by the user (tests only). */
    public static synchronized void payNext() {
        payNext = true;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (!payNext) {
                return "resultStatus={6001};memo={操作已经取消。};result={}";
            }
            payNext = false;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        FormBody notify = new FormBody.Builder()
                .add("out_trade_no", "" + fields.get("out_trade_no"))
                .add("total_fee", "" + fields.get("total_fee"))
                .add("trade_status", "TRADE_SUCCESS")
                .build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(fields.get("notify_url")).post(notify).build()).execute()) {
            if (response.isSuccessful() && response.body().string().contains("\"errorcode\":\"0\"")) {
                return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
            }
        } catch (Exception e) {
            // 商户服务器未确认
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
