// Stand-in for the Alipay SDK's PayTask: no Alipay wallet can be had, so a payment is never made: the result is the
// wallet's "user cancelled" answer (6001), never 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
