package com.my.qukanbing.demo;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;

import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.DoctorTimes;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.pay.appoint.AppointSuccessNoPreActivity;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.Utils;

/**
 * 演示模式（Constants.demoModel）挂号医保支付，不做预结算
 */
public class AppointNoPreDemoUtil extends PayUtil {
    private static AppointNoPreDemoUtil instance;
    NumSource numSource;
    int numSourceTime;

    public static AppointNoPreDemoUtil getInstance() {
        instance = new AppointNoPreDemoUtil();
        return instance;
    }

    public AppointNoPreDemoUtil init(FragmentManager myFragmentManager, Activity activity, Hospital hospital, DoctorTimes.RegDoctorTimesEntity timebean,
                                     NumSource numSource, String timestypeNo, int numSourceTime, int regType, View view) {
        this.numSource = numSource;
        this.numSourceTime = numSourceTime;
        setMyFragmentManager(myFragmentManager);
        setParentActivity(activity);
        return this;
    }

    private double getMoney() {
        if (numSourceTime == 1) {
            return numSource.getConsultationFee();
        } else if (numSourceTime == 2) {
            return numSource.getAfternoonFee();
        }
        return numSource.getEveningFee();
    }

    /**
     * @param needInsurance 支付方式
     */
    public void pay(int needInsurance) {
        if (needInsurance == 1) {
            showLoading("");
            bindingcheckRequest(new PayCommonInterface() {
                @Override
                public void callback(int type, Object result) {
                    super.callback(type, result);
                    setPayInterface(payPureinsurancePayInterface);
                    hasPayPassWordRequest();
                }
            });
        }
    }

    PayInterface payPureinsurancePayInterface = new PayInterface() {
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
            setOverviewMoney(getMoney(), 0, getMoney());
            setMedicalinsuranceMoney(getMoney());
            hideOverView();
            showMedicalinsuranceView();
            hideBankView();
            hideAlipayView();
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
            Intent intent = new Intent(getActivitys(), AppointSuccessNoPreActivity.class);
            intent.putExtra("poNo", "a0000000001");
            intent.putExtra("registerRecordId", "");
            intent.putExtra("merchantName", "测试医院");
            intent.putExtra("totalMoney", getMoney());
            intent.putExtra("cashMoney", 0.0);
            intent.putExtra("payMoney", getMoney());
            intent.putExtra("overMoney", 0.0);
            intent.putExtra("payTime", DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            Utils.start_Activity(getActivitys(), intent);
            AppManager.getInstance().killAllActivity();
        }
    };
}
