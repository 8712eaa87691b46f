/*
 * Starts an Alipay payment for an appointment order and acts on its outcome. Callers chain
 * getInstance(), init(...) and pay(1). init stores the order number, activity and follow-up intent
 * and hands the fragment manager and activity to the inherited setters. pay then registers the
 * callback object and sends the order number to the inherited Alipay request. The callback either
 * shows an error tip or forwards to alipayResult, which on success opens the stored intent and
 * finishes the activity.
 */
package com.my.qukanbing.pay.appoint;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.text.TextUtils;

import com.my.qukanbing.alipay.PayResult;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.util.Utils;

public class AppointUtil extends PayUtil {
    private static AppointUtil instance;
    String poNo = "";
    String registerRecordId = "";
    Activity activity;
    Intent intent;

    /**
     * Each call builds a fresh object and overwrites the static field, so nothing set by an
     * earlier init carries over.
     */
    public static AppointUtil getInstance() {
        instance = new AppointUtil();
        return instance;
    }

    public AppointUtil init(FragmentManager fragmentManager, Activity activity, String poNo, String registerRecordId, Intent intent) {
        this.poNo = poNo;
        this.registerRecordId = registerRecordId;
        this.activity = activity;
        this.intent = intent;
        setMyFragmentManager(fragmentManager);
        setParentActivity(activity);
        return this;
    }

    /**
     * Only paymode 1 does anything; any other value returns without showing loading or sending a
     * request. init must run first so poNo holds the order number.
     */
    public void pay(int paymode) {
        if (paymode == 1) {
            showLoading("");
            setPayInterface(payAlipayPayInterface);
            alipayDoPayRequest(poNo);
        }
    }

    /**
     * Registered in pay before the request is sent, so both callbacks act on this instance's
     * fields.
     */
    PayInterface payAlipayPayInterface = new PayInterface() {
        @Override
        public void onError(int statusCode, Object responseString) {
            super.onError(statusCode, responseString);
            // The tip joins the response and the status code, e.g. response "timeout" with code
            // 500 shows "timeout(500)".
            Utils.showTipError(responseString +"("+statusCode+")");
            hideLoading();
        }
        @Override
        public void onAlipayPayComplete(int what, Object object) {
            super.onAlipayPayComplete(what, object);
            alipayResult(what, object);
        }
    };

    /**
     * Only what == 1 is examined; any other value just hides the loading indicator. obj is cast to
     * String, so a non-string payload throws ClassCastException.
     */
    public void alipayResult(int what, Object obj) {
        hideLoading();
        switch (what) {
            case 1:
                PayResult payResult = new PayResult((String) obj);
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Utils.showTipSuccess("支付成功");

                    // The stored intent is used without a null check, so init must have supplied
                    // one for this branch.
                    Utils.start_Activity(activity, intent);
                    activity.finish();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Utils.showTipError("支付结果确认中");

                    } else {
                        // 其他值就可以判断为支付失败
                        Utils.showTipError("支付失败");

                    }
                }
                break;
            default:
                break;
        }
    }


}
