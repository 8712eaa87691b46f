package com.my.qukanbing.pay.appoint;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.DoctorTimes;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.bean.PreSettlementBean;
import com.my.qukanbing.bean.SaveProductOrderBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

/**
 * 挂号医保支付（医院不做预结算）：下挂号单，医保支付时结算，有自费部分再用支付宝支付
 */
public class AppointNoPreUtil extends PayUtil {
    private static AppointNoPreUtil instance;

    public static AppointNoPreUtil getInstance() {
        instance = new AppointNoPreUtil();
        return instance;
    }

    Hospital hospital;
    DoctorTimes.RegDoctorTimesEntity timebean;
    NumSource numSource;
    String timestypeNo;
    int numSourceTime;
    int regType;
    SaveProductOrderBean saveProductOrderBean;//用于支付后获取poNo 挂号记录

    public AppointNoPreUtil init(FragmentManager manager, Activity activity, Hospital hospital, DoctorTimes.RegDoctorTimesEntity timebean,
                                 NumSource numSource, String timestypeNo, int numSourceTime, int regType, View rootView) {
        this.hospital = hospital;
        this.timebean = timebean;
        this.numSource = numSource;
        this.timestypeNo = timestypeNo;
        this.numSourceTime = numSourceTime;
        this.regType = regType;
        setMyFragmentManager(manager);
        setParentActivity(activity);
        return this;
    }

    public void pay(int needInsurance) {
        if (needInsurance == 1) {
            showLoading("");
            bindingcheckRequest(new PayCommonInterface() {
                @Override
                public void callback(int code, Object msg) {
                    super.callback(code, msg);
                    setPayInterface(payPureinsurancePayInterface);
                    hasPayPassWordRequest();
                }

                @Override
                public void onError(int code, Object msg) {
                    super.onError(code, msg);
                    Utils.showTipError(msg + "(" + code + ")");
                }
            });
        }
    }

    /**
     * 挂号费
     */
    private double getMoney() {
        if (numSourceTime == 1) {
            return numSource.getConsultationFee();
        } else if (numSourceTime == 2) {
            return numSource.getAfternoonFee();
        }
        return numSource.getEveningFee();
    }

    //医保结算支付
    PayInterface payPureinsurancePayInterface = new PayInterface() {

        @Override
        public void onBack(int code, Object msg) {
            super.onBack(code, msg);
            hideLoading();
        }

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

        @Override
        public void onLoaded(int code, Object msg) {
            super.onLoaded(code, msg);
            if (numSource != null) {
                setOverviewMoney(getMoney(), 0, getMoney());
                setMedicalinsuranceMoney(getMoney());
                hideOverView();
                showMedicalinsuranceView();
                hideBankView();
                hideAlipayView();

                //获取社保卡信息
                socialsecuritycardRequest();
                hideLoading();
            }
        }

        @Override
        public void onPayStart(int code, Object msg) {
            super.onPayStart(code, msg);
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
            if (hospital != null && numSource != null && timebean != null) {
                if (code == 1) {
                    //保存挂号订单
                    User user = UserUtils.getUser(getActivitys());
                    RequestParams params = new RequestParams(getActivitys(), "SaveProductOrder");
                    params.put("poType", 3);
                    params.put("ProCode", timebean.getProCode());
                    params.put("objectId", numSource.getSourceId());
                    params.put("timestypeNo", timestypeNo);
                    params.put("timestypeNoName", timebean.getTimestypeNoName());
                    params.put("numSourceTime", numSourceTime);
                    params.put("hospitalId", hospital.getHospitalId());
                    params.put("regType", regType);
                    params.put("cardId", user.getFamilyMember().getCardId());
                    params.put("patientName", user.getFamilyMember().getPatientName());
                    params.put("mobile", user.getUser().getMobileNo());
                    params.put("isOverall", 1);
                    params.put("poAllPrice", "" + getMoney());
                    params.put("medicareType", user.getRealUserInfo().getMedicareType());
                    params.put("cardinfo", user.getRealUserInfo().getCardinfo());
                    params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                    saveProductOrderRequest(params);
                } else {
                    Utils.showTipError("" + msg);
                }
            }
        }

        @Override
        public void onSaveProductOrderComplete(int code, Object msg) {
            super.onSaveProductOrderComplete(code, msg);
            if (code == 1 && msg != null && msg instanceof ResponseBean) {
                ResponseBean jsonBean = (ResponseBean) msg;
                saveProductOrderBean = new Gson().fromJson(jsonBean.getResponse(), SaveProductOrderBean.class);
                if (hospital != null && saveProductOrderBean != null) {
                    //医保结算并支付
                    User user = UserUtils.getUser(getActivitys());
                    RequestParams params = new RequestParams(getActivitys(), "YibaoDopay");
                    params.put("poNo", saveProductOrderBean.getPoNo());
                    params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                    params.put("medicareType", user.getRealUserInfo().getMedicareType());
                    params.put("hospitalId", hospital.getHospitalId());
                    doPaymenRequest(params);
                }
            } else if (code == -1) {
                Utils.showTipError("" + msg);
                hideLoading();
            }
        }

        @Override
        public void onPayComplete(int code, Object msg) {
            super.onPayComplete(code, msg);
            if (code == 1 && msg instanceof ResponseBean && saveProductOrderBean != null) {
                //结算结果
                PreSettlementBean settlement = new Gson().fromJson(((ResponseBean) msg).getResponse(), PreSettlementBean.class);
                Intent intent = new Intent(getActivitys(), settlement.getCashMoney() > 0 ? AppointNeedFinanceNoPreActivity.class : AppointSuccessNoPreActivity.class);
                intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                intent.putExtra("registerRecordId", saveProductOrderBean.getObjectId());
                intent.putExtra("merchantName", hospital.getName());
                intent.putExtra("totalMoney", settlement.getTotalMoney());
                intent.putExtra("cashMoney", settlement.getCashMoney());
                intent.putExtra("payMoney", settlement.getPayMoney());
                intent.putExtra("overMoney", settlement.getOverMoney());
                intent.putExtra("payTime", DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                Utils.start_Activity(getActivitys(), intent);
                AppManager.getInstance().killAllActivity();
            } else {
                Utils.showTipError(msg + "(" + code + ")");
            }
            hideLoading();
        }
    };

}
