package com.my.qukanbing.pay.chufangnopre;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.bean.PreSettlementBean;
import com.my.qukanbing.bean.SaveProductOrderBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.pay.PayNeedFinanceActivity;
import com.my.qukanbing.pay.PayNeedFinanceFailActivity;
import com.my.qukanbing.pay.PaySuccessNoPreActivity;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

/**
 * 处方缴费（医院不做预结算）：医保支付时结算，结算后有自费部分再用支付宝支付
 */
public class PayChufangNoPreUtil extends PayUtil {
    private static PayChufangNoPreUtil instance;

    public static PayChufangNoPreUtil getInstance() {
        instance = new PayChufangNoPreUtil();
        return instance;
    }

    Hospital hospital;
    HospitalFee hospitalFee;
    SaveProductOrderBean saveProductOrderBean;//用于支付后获取poNo

    public PayChufangNoPreUtil init(FragmentManager manager, Activity activity, Hospital hospital, HospitalFee hospitalFee, View rootView) {
        this.hospital = hospital;
        this.hospitalFee = hospitalFee;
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
            if (hospitalFee != null) {
                //未结算 只显示应付金额
                setOverviewMoney(hospitalFee.getSettleAmount(), 0, hospitalFee.getSettleAmount());
                setMedicalinsuranceMoney(hospitalFee.getSettleAmount());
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
            if (hospital != null && hospitalFee != null) {
                if (code == 1) {
                    //保存订单
                    User user = UserUtils.getUser(getActivitys());
                    RequestParams params = new RequestParams(getActivitys(), "SaveProductOrder");
                    params.put("poType", 5);
                    params.put("objectId", hospitalFee.getHiFeeNo());
                    params.put("cardId", user.getFamilyMember().getCardId());
                    params.put("patientName", user.getFamilyMember().getPatientName());
                    params.put("hospitalId", hospital.getHospitalId());
                    params.put("isOverall", 1);
                    params.put("poAllPrice", "" + hospitalFee.getSettleAmount());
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
            if (hospital == null || hospitalFee == null || saveProductOrderBean == null) {
                hideLoading();
                return;
            }
            String payTime = DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            if (code == 1 && msg instanceof ResponseBean) {
                //结算结果
                PreSettlementBean settlement = new Gson().fromJson(((ResponseBean) msg).getResponse(), PreSettlementBean.class);
                Intent intent = new Intent(getActivitys(), settlement.getCashMoney() > 0 ? PayNeedFinanceActivity.class : PaySuccessNoPreActivity.class);
                intent.putExtra("totalMoney", settlement.getTotalMoney());
                intent.putExtra("overMoney", settlement.getOverMoney());
                intent.putExtra("payMoney", settlement.getPayMoney());
                intent.putExtra("cashMoney", settlement.getCashMoney());
                intent.putExtra("merchantName", hospital.getName());
                intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                intent.putExtra("payTime", payTime);
                Utils.start_Activity(getActivitys(), intent);
            } else {
                Intent intent = new Intent(getActivitys(), PayNeedFinanceFailActivity.class);
                intent.putExtra("totalMoney", hospitalFee.getSettleAmount());
                intent.putExtra("merchantName", hospital.getName());
                intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                intent.putExtra("reason", msg + "(" + code + ")");
                intent.putExtra("payTime", payTime);
                Utils.start_Activity(getActivitys(), intent);
            }
            AppManager.getInstance().killAllActivity();
            hideLoading();
        }
    };

}
