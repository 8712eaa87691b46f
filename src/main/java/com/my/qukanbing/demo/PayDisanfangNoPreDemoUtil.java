/*
 * Runs an insurance-only payment for a third-party app order. pay(1) shows loading and runs the
 * binding check, and in its callback installs the single handler and asks whether a pay password
 * exists. The handler fills the amount views from the SafecheckBean, hides the overview, collects
 * and verifies the password, and on success chooses the next activity by the cash amount. init()
 * must be called first to store the activity and beans that the handler reads.
 */
package com.my.qukanbing.demo;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;

import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.pay.disanfang.bean.DisanfangBean;
import com.my.qukanbing.pay.disanfang.bean.SafecheckBean;
import com.my.qukanbing.pay.disanfangnopre.DisanfangNoPreNeedFinanceActivity;
import com.my.qukanbing.pay.disanfangnopre.DisanfangNoPreSuccessActivity;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.Utils;

public class PayDisanfangNoPreDemoUtil extends PayUtil {
    private static PayDisanfangNoPreDemoUtil instance;
    Activity activity;
    DisanfangBean disanfangBean;
    SafecheckBean safecheckBean;

    /**
     * Each call creates and returns a new object and overwrites the static field, so no payment
     * state carries over between calls.
     */
    public static PayDisanfangNoPreDemoUtil getInstance() {
        instance = new PayDisanfangNoPreDemoUtil();
        return instance;
    }

    public PayDisanfangNoPreDemoUtil() {
    }

    View rootView;

    /**
     * 初始化
     */
    public PayDisanfangNoPreDemoUtil init(FragmentManager myFragmentManager
            , Activity activity
            , DisanfangBean disanfangBean
            , SafecheckBean safecheckBean
            , View view
    ) {
        // Besides storing the activity and beans used by the handler, init keeps the passed view
        // in rootView and returns this for chaining.
        this.activity = activity;
        this.disanfangBean = disanfangBean;
        this.safecheckBean = safecheckBean;
        setMyFragmentManager(myFragmentManager);
        setParentActivity(activity);
        rootView = view;
        return this;
    }

    /**
     * @param needInsurance 支付方式
     */
    public void pay(int needInsurance) {
        // Only 1 is handled; any other value, including 2, does nothing.
        if (needInsurance == 1) {
            showLoading("");
            bindingcheckRequest(new PayCommonInterface() {
                @Override
                public void callback(int type, Object result) {
                    super.callback(type, result);
                    // The handler is installed before hasPayPassWordRequest() so that the
                    // request's events reach it; the binding-check callback does not inspect its
                    // type or result.
                    setPayInterface(payPureinsurancePayInterface);
                    hasPayPassWordRequest();
                }
            });
        }
    }

    PayInterface payPureinsurancePayInterface = new PayInterface() {
        @Override
        public void onBack(int type, Object result) {
            super.onBack(type, result);
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onError(int type, Object result) {
            super.onError(type, result);
            // Shows the result followed by the type in parentheses, so "busy" with type 2 gives
            // "busy(2)", and hides loading so the screen is not left blocked.
            Utils.showTipError(result + "(" + type + ")");
            hideLoading();
        }

        @Override
        public void onCheckPassword(int type, Object result) {
            super.onCheckPassword(type, result);
            showView("payPureinsurance");
        }

        @Override
        public void onLoaded(int type, Object result) {
            super.onLoaded(type, result);
            if (safecheckBean != null) {
                // The overview amounts are still computed (total minus over, e.g. 100 - 30 = 70)
                // before the overview is hidden; the Alipay amount is set even though its view is
                // hidden below.
                setOverviewMoney(safecheckBean.getTotalMoney(), safecheckBean.getOverMoney(), safecheckBean.getTotalMoney() - safecheckBean.getOverMoney());
                setMedicalinsuranceMoney(safecheckBean.getPayMoney());
                hideOverView();//报销后 无总金额 不显示
                setAlipayMoney(safecheckBean.getCashMoney());
                showMedicalinsuranceView();
                hideBankView();
                hideAlipayView();
                socialsecuritycardRequest();
                // hideLoading() only runs when safecheckBean is non-null, so with a null bean the
                // loading state set in pay() stays visible.
                hideLoading();
            }
        }

        @Override
        public void onPayStart(int type, Object result) {
            super.onPayStart(type, result);
            showPasswordView(new PayCommonInterface() {
                @Override
                public void callback(int type, Object result) {
                    super.callback(type, result);
                    showLoading("");
                    // The password reaches the verification call as a String built by
                    // concatenation; loading is shown first to cover that request.
                    verificationPassWord(result + "");
                }
            });
        }

        @Override
        public void onVerificationPassWordComplete(int type, Object result) {
            super.onVerificationPassWordComplete(type, result);
            if (disanfangBean != null && safecheckBean != null) {
                // Type 1 means the password was verified; any other type shows the result as an
                // error tip.
                if (type == 1) {
                    // Example: a cashMoney of 12.5 opens DisanfangNoPreNeedFinanceActivity, while
                    // 0 or less opens DisanfangNoPreSuccessActivity; both branches pass the same
                    // extras except the order number.
                    if(safecheckBean.getCashMoney()>0){
                        //需要支付宝支付
                        Intent intent = new Intent(getActivitys(), DisanfangNoPreNeedFinanceActivity.class);
                        intent.putExtra("appName", disanfangBean.getAppName());
                        intent.putExtra("packageName", disanfangBean.getPackageName());
                        intent.putExtra("successActivity", disanfangBean.getSuccessActivity());
                        intent.putExtra("totalMoney", safecheckBean.getTotalMoney());
                        intent.putExtra("overMoney", safecheckBean.getOverMoney());
                        intent.putExtra("payMoney", safecheckBean.getPayMoney());
                        intent.putExtra("cashMoney", safecheckBean.getCashMoney());
                        intent.putExtra("merchantName", "测试医院");
                        intent.putExtra("poNo", "a00000001");
                        intent.putExtra("payTime", DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        Utils.start_Activity(getActivitys(), intent);
                        // In both branches the result activity is started before
                        // AppManager.killAllActivity() runs.
                        AppManager.getInstance().killAllActivity();
                    }else{
                        //全额医保
                        Intent intent = new Intent(getActivitys(), DisanfangNoPreSuccessActivity.class);
                        intent.putExtra("appName", disanfangBean.getAppName());
                        intent.putExtra("packageName", disanfangBean.getPackageName());
                        intent.putExtra("successActivity", disanfangBean.getSuccessActivity());
                        intent.putExtra("totalMoney", safecheckBean.getTotalMoney());
                        intent.putExtra("overMoney", safecheckBean.getOverMoney());
                        intent.putExtra("payMoney", safecheckBean.getPayMoney());
                        intent.putExtra("cashMoney", safecheckBean.getCashMoney());
                        intent.putExtra("merchantName", "测试医院");
                        intent.putExtra("poNo", "A000001");
                        intent.putExtra("payTime", DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        Utils.start_Activity(getActivitys(), intent);
                        AppManager.getInstance().killAllActivity();
                    }
                } else {
                    Utils.showTipError(result + "");
                }
            }
        }
    };

}
