/*
 * Runs a medical-insurance payment for a pharmacy order inside a web page and reports the result
 * back to that page through JavaScript. `init` must run before `pay`, because it stores the order,
 * the web view and the fragment manager that the callbacks use. `pay(1)` installs one
 * `PayInterface` and shows the payment view. That interface then drives the rest in order: fill
 * the amounts when the view loads, ask for a password, verify it, send the `YibaoDopay` request,
 * and call `payresult` in the page. The order bean is shared state that every callback reads.
 */
package com.my.qukanbing.pay.gouyao;

import android.app.Activity;
import android.app.FragmentManager;

import com.my.qukanbing.bean.OrderInfoGouyaoBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.x5webview.X5WebView;

public class PayGouyaoUtil extends PayUtil {
    private static PayGouyaoUtil instance;
    Activity activity;
    X5WebView webview;

    /**
     * Each call builds a new object and overwrites the static field, so earlier callers keep their
     * own separate instances.
     */
    public static PayGouyaoUtil getInstance() {
        instance = new PayGouyaoUtil();
        return instance;
    }

    /**
     * Returns `this` so that `pay` can be chained straight after setup. It passes the activity
     * both to its own field and to the base class.
     */
    public PayGouyaoUtil init(FragmentManager ffm, Activity activity, OrderInfoGouyaoBean orderInfoGouyaoBean,X5WebView webView) {
        this.activity=activity;
        this.webview=webView;
        this.orderInfoGouyaoBean = orderInfoGouyaoBean;
        setMyFragmentManager(ffm);
        setParentActivity(activity);
        return this;
    }

    /**
     * Only mode 1 is handled. Any other value does nothing: no interface is set and no view is
     * shown.
     */
    public void pay(int payMode) {
        if (payMode == 1) {
            setPayInterface(payPureinsurancePayInterface);
            showView("payPureinsurance");
        }
    }

    OrderInfoGouyaoBean orderInfoGouyaoBean;
    /**
     * Callback chain for the payment: the base class calls these methods as the view loads, the
     * password is entered, it is verified and payment finishes.
     */
    PayUtil.PayInterface
            payPureinsurancePayInterface = new PayUtil.PayInterface() {
        @Override
        public void onError(int code, Object obj) {
            super.onError(code, obj);
            // The error text is shown with its code in brackets, for example "timeout(500)".
            Utils.showTipError(obj + "(" + code + ")");
        }

        @Override
        public void onLoaded(int code, Object obj) {
            super.onLoaded(code, obj);
            if (orderInfoGouyaoBean != null) {
                // The third amount is the full order amount minus the pooled amount. For example,
                // `PoPayMoney` 100 and `OverallMoney` 60 give 40.
                setOverviewMoney(orderInfoGouyaoBean.getPoPayMoney(), orderInfoGouyaoBean.getOverallMoney(), orderInfoGouyaoBean.getPoPayMoney()-orderInfoGouyaoBean.getOverallMoney());
                setMedicalinsuranceMoney( orderInfoGouyaoBean.getIndiMoney());
                setAlipayMoney( orderInfoGouyaoBean.getRealityMoney());
                // Only the medical-insurance section stays visible. The bank and Alipay sections
                // and the insurance progress bar are hidden.
                showMedicalinsuranceView();
                hideBankView();
                hideAlipayView();
                hideMedicalinsuranceProgressBarView();
            }
        }

        @Override
        public void onPayStart(int code, Object obj) {
            super.onPayStart(code, obj);

            // The entered password comes back as `obj`. It is turned into a string and sent for
            // verification while a loading dialog is shown.
            showPasswordView(new PayCommonInterface() {
                @Override
                public void callback(int code, Object obj) {
                    super.callback(code, obj);
                    showLoading("");
                    verificationPassWord(obj + "");
                }
            });
        }

        @Override
        public void onVerificationPassWordComplete(int code, Object obj) {
            super.onVerificationPassWordComplete(code, obj);
            // Any code other than 1 counts as a failed verification: loading stops and the message
            // is shown without sending payment.
            if (code != 1) {
                hideLoading();
                Utils.showTipError(obj + "");
            } else {
                    if (orderInfoGouyaoBean != null) {
                        // The social security number and medicare type come from the stored user's
                        // real-name info, so the user must already have that info loaded.
                        User user = UserUtils.getUser(getActivitys());
                        RequestParams params = new RequestParams(getActivitys(), "YibaoDopay");
                        params.put("poNo", orderInfoGouyaoBean.getPoNo());
                        params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                        params.put("medicareType", user.getRealUserInfo().getMedicareType());
                        // The hospital id is fixed at 1 rather than taken from the order.
                        params.put("hospitalId", 1);
                        params.put("overMoney", orderInfoGouyaoBean.getOverallMoney()+"");
                        params.put("payMoney", orderInfoGouyaoBean.getRealityMoney()+"");
                        params.put("cashMoney", orderInfoGouyaoBean.getIndiMoney()+"");
                        showLoading("");
                        // The outcome arrives later in `onPayComplete`, which hides the loading
                        // shown just above.
                        doPaymenRequest(params);
                    }
            }
        }

        @Override
        public void onPayComplete(int code, Object obj) {
            super.onPayComplete(code, obj);

            // Code 1 reports success to the page with status 1. Any other code reports status 0
            // and appends the failure detail to the message.
            if (code == 1) {
                if(orderInfoGouyaoBean==null){
                    return;
                }
                // The order number is escaped with `jsText` because it is placed inside a
                // single-quoted JavaScript string literal.
                webview.loadUrl("javascript:payresult(1,'"+ jsText(orderInfoGouyaoBean.getPoNo()) +"','"+ orderInfoGouyaoBean.getPoPayMoney() +"','支付成功');");
            } else {
                webview.loadUrl("javascript:payresult(0,'"+ jsText(orderInfoGouyaoBean.getPoNo()) +"','"+  orderInfoGouyaoBean.getPoPayMoney() +"','支付失败"+jsText(obj)+"');");
            }
            // In both branches loading is hidden and the payment view is dismissed after the page
            // is notified.
            hideLoading();
            dismiss();


        }
    };

    private static String jsText(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '.' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
