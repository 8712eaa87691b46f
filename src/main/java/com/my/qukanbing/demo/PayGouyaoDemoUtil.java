/*
 * Runs a drug-order payment inside a web page. pay(1) installs the handler and opens the payment
 * view directly, with no binding check or password-existence request. The handler fills the
 * amounts from OrderInfoGouyaoBean, and when the password view returns it reports success through
 * onPayComplete. That method calls the page's JavaScript payresult function on the stored
 * X5WebView with a status flag, order number, amount and message. init() must supply the web view
 * and bean before pay() is called.
 */
package com.my.qukanbing.demo;

import android.app.Activity;
import android.app.FragmentManager;

import com.my.qukanbing.bean.OrderInfoGouyaoBean;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.x5webview.X5WebView;

public class PayGouyaoDemoUtil extends PayUtil {
    private static PayGouyaoDemoUtil instance;
    X5WebView webview;
    Activity activity;
    OrderInfoGouyaoBean orderInfoGouyaoBean;
    String name;
    /**
     * Returns a new object on every call and overwrites the static field, so no earlier order data
     * is reused.
     */
    public static PayGouyaoDemoUtil getInstance() {
        instance = new PayGouyaoDemoUtil();
        return instance;
    }

    public PayGouyaoDemoUtil() {
    }

    public PayGouyaoDemoUtil init(FragmentManager myFragmentManager,Activity activity,OrderInfoGouyaoBean orderInfoGouyaoBean,X5WebView webView,String name) {
        this.activity = activity;
        this.webview = webView;
        this.name=name;
        this.orderInfoGouyaoBean = orderInfoGouyaoBean;
        setMyFragmentManager(myFragmentManager);
        setParentActivity(activity);
        return this;
    }

    /**
     * @param needInsurance 支付方式
     */
    public void pay(int needInsurance) {
        // Only 1 opens the payment view; any other value leaves it closed.
        if (needInsurance == 1) {
            setPayInterface(payPureinsurancePayInterface);
            showView("payPureinsurance");
        }
    }
    PayInterface payPureinsurancePayInterface = new PayInterface() {

        @Override
        public void onError(int type, Object result) {
            super.onError(type, result);
            Utils.showTipError(result + "(" + type + ")");
        }

        @Override
        public void onLoaded(int type, Object result) {
            super.onLoaded(type, result);
            if (orderInfoGouyaoBean != null) {
                // The third amount is the order total minus the overall money, so 200 - 150 gives
                // 50; the personal amount goes to the insurance view and the reality amount to the
                // hidden Alipay view.
                setOverviewMoney(orderInfoGouyaoBean.getPoPayMoney(), orderInfoGouyaoBean.getOverallMoney(), orderInfoGouyaoBean.getPoPayMoney() - orderInfoGouyaoBean.getOverallMoney());
                setMedicalinsuranceMoney(orderInfoGouyaoBean.getIndiMoney());
                setAlipayMoney(orderInfoGouyaoBean.getRealityMoney()  );
                showMedicalinsuranceView();
                hideBankView();
                hideAlipayView();
                hideMedicalinsuranceProgressBarView();
            }
        }

        @Override
        public void onPayStart(int type, Object result) {
            super.onPayStart(type, result);
            showPasswordView(new PayCommonInterface() {
                @Override
                public void callback(int type, Object result) {
                    super.callback(type, result);
                    //支付成功
                    if (orderInfoGouyaoBean != null && payInterface != null) {
                        payInterface.onPayComplete(1, "成功");
                    }
                }
            });
        }

        @Override
        public void onPayComplete(int type, Object result) {
            super.onPayComplete(type, result);
            // On success with a null bean the method returns before hideLoading() and dismiss();
            // both of these run on every other path.
            if (type == 1) {
                if (orderInfoGouyaoBean == null) {
                    return;
                }
                webview.loadUrl("javascript:payresult(1,'" + orderInfoGouyaoBean.getPoNo() + "','" + orderInfoGouyaoBean.getPoPayMoney() + "','支付成功');");
            } else if (orderInfoGouyaoBean != null) {
                // escape the message so it cannot break out of the JS string literal
                String safeResult = String.valueOf(result).replace("\\", "\\\\").replace("'", "\\'");
                // On failure, payresult is called with flag 0 and the escaped message after the
                // failure prefix; with a null bean no script runs, but the view is still closed.
                webview.loadUrl("javascript:payresult(0,'" + orderInfoGouyaoBean.getPoNo() + "','" + orderInfoGouyaoBean.getPoPayMoney() + "','支付失败" + safeResult + "');");
            }
            hideLoading();
            dismiss();
        }

        @Override
        public void onBack(int type, Object result) {
            super.onBack(type, result);
            if (orderInfoGouyaoBean != null) {
                // Cancelling tells the page with flag 0 and a cancel message; this path does not
                // call hideLoading() or dismiss().
                webview.loadUrl("javascript:payresult(0,'" + orderInfoGouyaoBean.getPoNo() + "','" + orderInfoGouyaoBean.getPoPayMoney() + "','取消支付');");
            }
        }
    };
}
