/*
 * Runs an insurance-only payment on top of PayUtil's payment views and requests. init stores the
 * host activity, the order bean and the safety-check bean. pay(1) runs a binding check, installs
 * payPureinsurancePayInterface and asks whether a pay password exists. The interface's handlers
 * then chain the steps: onLoaded fills the amount views, onPayStart collects the password, and a
 * verified password leads to a tesumDoPay saveOrder request. A saved order leads to a
 * ThirdYibaoDopay request. onPayComplete opens the matching result screen and clears the other
 * activities through AppManager.
 */
package com.my.qukanbing.pay.disanfangnopre;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.pay.disanfang.bean.DisanfangBean;
import com.my.qukanbing.pay.disanfang.bean.SafecheckBean;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

public class DisanfangNoPreUtil extends PayUtil {
    private static DisanfangNoPreUtil instance;

    /**
     * Creates a new object on every call and overwrites instance, so saveProductOrderBean starts
     * null for each payment.
     */
    public static DisanfangNoPreUtil getInstance() {
        instance = new DisanfangNoPreUtil();
        return instance;
    }

    /**
     * The activity that onBack finishes and that this helper is registered with as parent.
     */
    Activity activity;
    View rootView;
    DisanfangBean disanfangBean; //用于支付成功后获取appName packageName successActivity
    SafecheckBean safecheckBean;//用于支付成功后获取各个金额
    SafecheckBean saveProductOrderBean;//用于支付成功后获取poNo

    /**
     * Must be called before pay. saveProductOrderBean is not set here; it is filled only after the
     * order is saved. Returns this so the call can be chained.
     */
    public DisanfangNoPreUtil init(FragmentManager manager, Activity activity, DisanfangBean disanfangBean, SafecheckBean safecheckBean, View rootView) {
        this.activity = activity;
        this.disanfangBean = disanfangBean;
        this.safecheckBean = safecheckBean;
        setMyFragmentManager(manager);
        setParentActivity(activity);
        this.rootView = rootView;
        return this;
    }

    /**
     * Only needInsurance == 1 starts a payment; any other value does nothing. The binding-check
     * callback ignores its code and always moves on.
     */
    public void pay(int needInsurance) {

        if (needInsurance == 1) {
            showLoading("");
            bindingcheckRequest(new PayCommonInterface() {
                @Override
                public void callback(int code, Object msg) {
                    super.callback(code, msg);
                    // The interface is installed before the password-existence request, so the
                    // later steps of this payment are handled by the insurance-only handlers.
                    setPayInterface(payPureinsurancePayInterface);
                    hasPayPassWordRequest();
                }
            });
        }

    }

    //只有医保的接口
    PayInterface payPureinsurancePayInterface = new PayInterface() {

        @Override
        public void onBack(int code, Object msg) {
            super.onBack(code, msg);
            if (activity != null)
                activity.finish();
        }

        // Shows the message with its code in brackets, such as "msg(-1)", and hides the loading
        // indicator.
        @Override
        public void onError(int code, Object msg) {
            super.onError(code, msg);
            Utils.showTipError(msg + "(" + code + ")");
            hideLoading();
        }

        @Override
        public void onCheckPassword(int code, Object msg) {
            super.onCheckPassword(code, msg);
            showView("payPureinsurance");
        }

        // Acts only when safecheckBean is set; otherwise the loading indicator stays up. The
        // overview splits the total into the over part and the remainder: total 100 and over 70
        // give 30.
        @Override
        public void onLoaded(int code, Object msg) {
            super.onLoaded(code, msg);
            if (safecheckBean != null) {
                setOverviewMoney(safecheckBean.getTotalMoney(), safecheckBean.getOverMoney(), safecheckBean.getTotalMoney() - safecheckBean.getOverMoney());
                setMedicalinsuranceMoney(safecheckBean.getPayMoney());
                hideOverView();
                // The Alipay amount is set but its view is hidden, so only the medical-insurance
                // section stays visible.
                setAlipayMoney(safecheckBean.getCashMoney());
                showMedicalinsuranceView();
                hideBankView();
                hideAlipayView();

                //获取就诊卡信息
                socialsecuritycardRequest();
                hideLoading();
            }
        }

        @Override
        public void onPayStart(int code, Object msg) {
            super.onPayStart(code, msg);
            // The entered password arrives as msg. It is turned into a string and verified while
            // the loading indicator shows.
            showPasswordView(new PayCommonInterface() {

                @Override
                public void callback(int code, Object msg) {
                    super.callback(code, msg);
                    showLoading("");
                    verificationPassWord(msg + "");
                }
            });
        }

        @Override
        public void onVerificationPassWordComplete(int code, Object msg) {
            super.onVerificationPassWordComplete(code, msg);
            if (disanfangBean != null && safecheckBean != null) {
                // Code 1 means the password was accepted; any other code only shows msg as an
                // error tip.
                if (code == 1) {
                    //保存订单
                    User user = UserUtils.getUser(getActivitys());
                    // The saveOrder request carries the order JSON, the three amounts as strings,
                    // a fixed poType 5 and isOverall 1, and the patient's card details. hospitalId
                    // is parsed from insCode, so a non-numeric insCode throws
                    // NumberFormatException.
                    RequestParams params = new RequestParams(getActivitys(), "tesumDoPay");
                    params.put("biz_content", disanfangBean.toJSONString());
                    params.put("action", "saveOrder");
                    params.put("cashMoney", "" + safecheckBean.getCashMoney());
                    params.put("payMoney", "" + safecheckBean.getPayMoney());
                    params.put("overMoney", "" + safecheckBean.getOverMoney());
                    params.put("poType", 5);
                    params.put("objectId", disanfangBean.getHiFeeNo());
                    params.put("cardId", user.getFamilyMember().getCardId());
                    params.put("patientName", user.getFamilyMember().getPatientName());
                    params.put("hospitalId", Integer.parseInt(disanfangBean.getInsCode()));
                    params.put("isOverall", 1);
                    params.put("poAllPrice", "" + disanfangBean.getTotalAmount());
                    params.put("medicareType", user.getRealUserInfo().getMedicareType());
                    params.put("cardinfo", user.getRealUserInfo().getCardinfo());
                    params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                    saveProductOrderRequest(params, RequestParams.getMainplatformUrl());
                } else {
                    Utils.showTipError("" + msg);
                }
            }
        }

        @Override
        public void onSaveProductOrderComplete(int code, Object msg) {
            super.onSaveProductOrderComplete(code, msg);
            // Continues only for code 1 with a ResponseBean. Code -1 shows the error and hides
            // loading; other codes do nothing here.
            if (code == 1 && msg != null && msg instanceof ResponseBean) {
                ResponseBean jsonBean = (ResponseBean) msg;
                SafecheckBean saveProductOrder = (new Gson()).fromJson(jsonBean.getResponse(), SafecheckBean.class);
                // The saved order is kept in a field because onPayComplete later reads its poNo
                // for the result screens.
                saveProductOrderBean = saveProductOrder;

                if (disanfangBean != null && safecheckBean != null && saveProductOrderBean != null) {
                    // TargetData is called on the saved bean before its poNo is read for the
                    // payment request.
                    saveProductOrderBean.TargetData();
                    //支付
                    User user = UserUtils.getUser(getActivitys());
                    // Sends the same three amounts as the save step, together with the
                    // server-assigned poNo.
                    RequestParams params = new RequestParams(DisanfangNoPreUtil.this.getActivitys(), "ThirdYibaoDopay");
                    params.put("poNo", saveProductOrderBean.getPoNo());
                    params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                    params.put("medicareType", user.getRealUserInfo().getMedicareType());
                    params.put("hospitalId", Integer.parseInt(disanfangBean.getInsCode()));
                    params.put("cashMoney", "" + safecheckBean.getCashMoney());
                    params.put("payMoney", "" + safecheckBean.getPayMoney());
                    params.put("overMoney", "" + safecheckBean.getOverMoney());
                    doPaymenRequest(params, RequestParams.getMainplatformUrl());
                }
            } else if (code == -1) {
                Utils.showTipError("" + msg);
                hideLoading();
            }
        }

        // On code 1, a positive cashMoney opens DisanfangNoPreNeedFinanceActivity, otherwise
        // DisanfangNoPreSuccessActivity. Both receive the same extras. Any other code opens the
        // fail screen with reason "msg(code)" and the fixed merchant name "来自第三方" (from a third
        // party). If a bean is missing, only a tip is shown.
        @Override
        public void onPayComplete(int code, Object msg) {
            super.onPayComplete(code, msg);
            if (code == 1) {
                if (disanfangBean != null && safecheckBean != null && saveProductOrderBean != null) {
                    // For example, cashMoney 0.0 goes to the success screen, which then checks the
                    // order state, while 12.5 goes to the finance screen.
                    if (safecheckBean.getCashMoney() > 0) {
                        Intent intent = new Intent(getActivitys(), DisanfangNoPreNeedFinanceActivity.class);

                        intent.putExtra("appName", disanfangBean.getAppName());
                        intent.putExtra("packageName", disanfangBean.getPackageName());
                        intent.putExtra("successActivity", disanfangBean.getSuccessActivity());
                        intent.putExtra("totalMoney", safecheckBean.getTotalMoney());
                        intent.putExtra("overMoney", safecheckBean.getOverMoney());
                        intent.putExtra("payMoney", safecheckBean.getPayMoney());
                        intent.putExtra("cashMoney", safecheckBean.getCashMoney());
                        intent.putExtra("merchantName", safecheckBean.getMerchantName());
                        intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                        // payTime is the device clock when this callback runs, formatted as
                        // yyyy-MM-dd HH:mm:ss, not a time supplied by the server.
                        intent.putExtra("payTime", DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        Utils.start_Activity(getActivitys(), intent);

                        // AppManager's activities are cleared only after the result screen has
                        // been started.
                        AppManager.getInstance().killAllActivity();
                    } else {
                        Intent intent = new Intent(getActivitys(), DisanfangNoPreSuccessActivity.class);
                        intent.putExtra("appName", disanfangBean.getAppName());
                        intent.putExtra("packageName", disanfangBean.getPackageName());
                        intent.putExtra("successActivity", disanfangBean.getSuccessActivity());
                        intent.putExtra("totalMoney", safecheckBean.getTotalMoney());
                        intent.putExtra("overMoney", safecheckBean.getOverMoney());
                        intent.putExtra("payMoney", safecheckBean.getPayMoney());
                        intent.putExtra("cashMoney", safecheckBean.getCashMoney());
                        intent.putExtra("merchantName", safecheckBean.getMerchantName());
                        intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                        intent.putExtra("payTime", DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        Utils.start_Activity(getActivitys(), intent);

                        AppManager.getInstance().killAllActivity();
                    }
                }
            } else {
                if (disanfangBean != null && safecheckBean != null && saveProductOrderBean != null) {
                    Intent intent = new Intent(
                            getActivitys(), DisanfangNoPreFailActivity.class);
                    intent.putExtra("totalMoney", safecheckBean.getTotalMoney());
                    intent.putExtra("overMoney", safecheckBean.getOverMoney());
                    intent.putExtra("payMoney", safecheckBean.getPayMoney());
                    intent.putExtra("cashMoney", safecheckBean.getCashMoney());
                    intent.putExtra("merchantName", "来自第三方");
                    intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                    intent.putExtra("reason", msg + "(" + code + ")");

                    intent.putExtra("appName", disanfangBean.getAppName());
                    intent.putExtra("packageName", disanfangBean.getPackageName());
                    intent.putExtra("successActivity", disanfangBean.getSuccessActivity());

                    intent.putExtra("payTime", DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    Utils.start_Activity(getActivitys(), intent);

                    AppManager.getInstance().killAllActivity();
                } else {
                    Utils.showTipError(msg + "(" + code + ")");
                }
            }

            // Runs on every branch, so the loading indicator is hidden whichever result screen or
            // tip was shown.
            hideLoading();
        }
    };

}
