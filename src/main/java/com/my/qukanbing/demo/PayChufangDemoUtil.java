package com.my.qukanbing.demo;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.pay.PayNeedFinanceActivity;
import com.my.qukanbing.pay.PayResultActivity;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.Utils;

/**
 * 演示模式（Constants.demoModel）处方缴费：1 纯医保，2 混合支付（一半自费）
 */
public class PayChufangDemoUtil extends PayUtil {
    private static PayChufangDemoUtil instance;
    HospitalFee hospitalFee;
    boolean mixed;

    public static PayChufangDemoUtil getInstance() {
        instance = new PayChufangDemoUtil();
        return instance;
    }

    public PayChufangDemoUtil init(FragmentManager myFragmentManager, Activity activity, Hospital hospital, HospitalFee hospitalFee) {
        this.hospitalFee = hospitalFee;
        setMyFragmentManager(myFragmentManager);
        setParentActivity(activity);
        return this;
    }

    /**
     * @param needInsurance 支付方式
     */
    public void pay(int needInsurance) {
        mixed = needInsurance == 2;
        showLoading("");
        bindingcheckRequest(new PayCommonInterface() {
            @Override
            public void callback(int type, Object result) {
                super.callback(type, result);
                setPayInterface(payDemoPayInterface);
                hasPayPassWordRequest();
            }
        });
    }

    PayInterface payDemoPayInterface = new PayInterface() {
        @Override
        public void onError(int type, Object result) {
            super.onError(type, result);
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
            double total = hospitalFee.getSettleAmount();
            double cash = mixed ? total / 2 : 0;
            setOverviewMoney(total, 0, total);
            setMedicalinsuranceMoney(total - cash);
            setAlipayMoney(cash);
            showMedicalinsuranceView();
            hideBankView();
            if (mixed) {
                showAlipayView();
            } else {
                hideAlipayView();
            }
            socialsecuritycardRequest();
            hideLoading();
        }

        @Override
        public void onPayStart(int type, Object result) {
            super.onPayStart(type, result);
            showPasswordView(new PayCommonInterface() {
                @Override
                public void callback(int type, Object result) {
                    super.callback(type, result);
                    showLoading("");
                    verificationPassWord(result + "");
                }
            });
        }

        @Override
        public void onVerificationPassWordComplete(int type, Object result) {
            super.onVerificationPassWordComplete(type, result);
            if (type != 1) {
                Utils.showTipError(result + "");
                return;
            }
            double total = hospitalFee.getSettleAmount();
            double cash = mixed ? total / 2 : 0;
            Intent intent = new Intent(getActivitys(), mixed ? PayNeedFinanceActivity.class : PayResultActivity.class);
            intent.putExtra("poNo", "a0000000001");
            intent.putExtra("merchantName", "测试医院");
            intent.putExtra("totalMoney", total);
            intent.putExtra("cashMoney", cash);
            intent.putExtra("payMoney", total - cash);
            intent.putExtra("overMoney", 0.0);
            intent.putExtra("payTime", DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            intent.putExtra("isthird", 0);
            Utils.start_Activity(getActivitys(), intent);
            AppManager.getInstance().killAllActivity();
        }
    };
}
