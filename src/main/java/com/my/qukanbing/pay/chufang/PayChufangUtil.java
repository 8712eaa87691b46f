/*
 * Pays a hospital fee (prescription charge) by one of two routes chosen in pay(): medical
 * insurance, which may be mixed with a cash share, or Alipay. A caller gets a fresh object from
 * getInstance() and must call init() before pay(), because every request reads the hospital, fee
 * and activities stored there. Each route installs one of three PayInterface objects with
 * setPayInterface, and the base-class requests then report each stage to that interface. On the
 * insurance route the stages run: binding check, pre-settlement, password check, screen load,
 * password entry and verification, order save, insurance payment, completion. The pre-settlement
 * result and the saved order are kept in fields so that later stages can reuse their amounts and
 * order number.
 */
package com.my.qukanbing.pay.chufang;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.qukanbing.alipay.PayResult;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.FamilyMember;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.bean.PreSettlementBean;
import com.my.qukanbing.bean.SaveProductOrderBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.pay.PayNeedFinanceActivity;
import com.my.qukanbing.pay.PayResultActivity;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.pay.UnAvailableActivity;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

/**
 * 支付问诊处方支付
 */
public class PayChufangUtil extends PayUtil {

    /**
     * Holds the object most recently built by getInstance(); nothing else in this class reads it.
     */
    private static PayChufangUtil instance;

    /**
     * Builds a new object on every call and overwrites instance, so fields from an earlier payment
     * (preSettlementBean, saveProductOrderBean, familyMember) do not carry over.
     */
    public static PayChufangUtil getInstance() {
        instance = new PayChufangUtil();
        return instance;
    }

    /**
     * Kept apart from the base-class parent activity because alipayResult starts the result screen
     * from it and then finishes it.
     */
    Activity activity;

    /**
     * Set only by init(); most steps check that both are non-null and skip their request
     * otherwise.
     */
    Hospital hospital;
    HospitalFee hospitalFee;

    /**
     * Filled from the PreSettlement response and read later when the screen loads and when the
     * insurance payment request is built.
     */
    PreSettlementBean preSettlementBean;
    /**
     * Filled when an order is saved; its order number and creation time feed the payment request
     * and the result screens.
     */
    SaveProductOrderBean saveProductOrderBean;

    /**
     * Stores the fee context and passes the fragment manager and activity to the base class;
     * returning this allows chaining such as getInstance().init(...).pay(2).
     */
    public PayChufangUtil init(FragmentManager myFragmentManager, Activity parentActivity, Hospital hospital, HospitalFee hospitalFee) {
        this.activity = parentActivity;
        this.hospital = hospital;
        this.hospitalFee = hospitalFee;

        setMyFragmentManager(myFragmentManager);
        setParentActivity(parentActivity);
        return this;
    }


    /**
     * Optional patient chosen by the caller; only payAlipay reads it, and it stays null unless
     * initFamilyMember is called.
     */
    private FamilyMember familyMember;
    public void initFamilyMember(FamilyMember familyMember) {
        this.familyMember = familyMember;
    }

    /**
     * needInsurance 2 takes the insurance route and 3 takes the Alipay route; any other value does
     * nothing and shows no loading indicator.
     */
    public void pay(int needInsurance) {
        if (needInsurance == 2) {
            showLoading("");

            // Pre-settlement runs only after the binding check succeeds; the loading indicator
            // stays up until a later stage hides it.
            bindingcheckRequest(new PayCommonInterface() {
                @Override
                public void callback(int what, Object data) {
                    super.callback(what, data);
                    preSettlement();
                }

                @Override
                public void onError(int what, Object data) {
                    super.onError(what, data);
                    Utils.showTipError(data + "("+what);
                    hideLoading();
                }
            });

        } else if (needInsurance == 3) {
            showLoading("");
            payAlipay();
        }
    }

    /**
     * 预结算
     */
    private void preSettlement() {
        // When either the hospital or the fee is missing, no request is sent.
        if (hospital != null && hospitalFee != null) {
            User user = UserUtils.getUser(BaseApplication.getBaseApplication());
            RequestParams params = new RequestParams(getActivitys(), "PreSettlement");
            params.put("hospitalId", hospital.getHospitalId());
            params.put("hiFeeNo", hospitalFee.getHiFeeNo());
            params.put("medicareType", user.getRealUserInfo().getMedicareType());
            params.put("cardinfo", user.getRealUserInfo().getCardinfo());
            params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
            // bindFlags is 1 for a user who passes the real-name check and 0 otherwise.
            params.put("bindFlags", UserUtils.isRealname(BaseApplication.getBaseApplication()) ? 1 :0);
            prepayRequest(params, new PayCommonInterface() {
                @Override
                public void callback(int what, Object data) {
                    super.callback(what, data);
                    // Only a result with what equal to 1 and a ResponseBean payload is parsed; any
                    // other success callback is ignored.
                    if (what == 1 && data != null && data instanceof ResponseBean) {
                        ResponseBean jsonBean = (ResponseBean) data;
                        preSettlementBean = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<PreSettlementBean>(){}.getType());

                        // Chooses the route from the insurance share (payMoney) and the cash share
                        // (cashMoney). For example, payMoney 30 and cashMoney 20 gives mixed
                        // payment; payMoney 50 and cashMoney 0 gives insurance only; payMoney 0
                        // and cashMoney 50 also gives mixed payment; both 0 shows an amount error
                        // and ends the flow.
                        if (preSettlementBean.getPayMoney() > 0.00 && preSettlementBean.getCashMoney() > 0.00) {
                            payMixedpayment();//混合支付
                        } else if (preSettlementBean.getPayMoney() > 0.00){
                            payPureinsurance();//纯保险
                        } else if (preSettlementBean.getCashMoney() > 0.00) {
                            payMixedpayment();//混合支付
                        } else {
                            Utils.showTipError("金额异常");
                            hideLoading();
                        }

                    }
                }

                @Override
                public void onError(int what, Object data) {
                    super.onError(what, data);
                    Utils.showTipError(data + "("+what);
                    hideLoading();
                }
            });
        }

    }

    //1.1纯保险
    public void payPureinsurance() {
        // The interface must be installed before hasPayPassWordRequest, because the base class
        // reports the password check and every later stage to whichever interface is current.
        setPayInterface(payPureinsurancePayInterface);
        hasPayPassWordRequest();
    }

    //1.2混合支付 纯资金
    public void payMixedpayment() {
        if (hospital != null && hospitalFee!= null) {
            // A hospital whose payConfig does not contain "b5" cannot take this route, so the
            // unavailable screen opens instead and the flow stops.
            if (!hospital.getPayConfig().contains("b5")) {
                Utils.start_Activity(getActivitys(), UnAvailableActivity.class);
                hideLoading();
                return;
            }
            // The same password request as the insurance-only route is used; only the installed
            // interface differs.
            setPayInterface(payMixedpaymentPayInterface);
            hasPayPassWordRequest();
        }
    }

    //2.纯资金
    public void payPurefinance() {
        // No request is made here; it only shows the empty-info tip and clears the loading
        // indicator.
        Utils.showTipInfoEmpty();
        hideLoading();
    }

    //3.支付宝
    public void payAlipay() {
        // The interface is installed before the order request so that the save result reaches
        // payAlipayPayInterface. isOverall is 0 here, while both insurance routes send 1.
        if (hospital != null && hospitalFee != null) {
            User user = UserUtils.getUser(getParentActivity());
            setPayInterface(payAlipayPayInterface);
            RequestParams params = new RequestParams(getActivitys(), "SaveProductOrder");
            params.put("poType", 5);
            params.put("objectId", hospitalFee.getHiFeeNo());
            params.put("hospitalId", hospital.getHospitalId());
            params.put("isOverall", 0);
            // The amount is sent as text, so a settle amount of 12.5 is sent as "12.5".
            params.put("poAllPrice", "" + hospitalFee.getSettleAmount());
            // Without a chosen family member, the order uses the logged-in user's own patient and
            // medical-card data. With one, it uses that member's card and name, sends medicareType
            // 0 and leaves both card fields empty.
            if (familyMember == null) {
                params.put("cardId", user.getFamilyMember().getCardId());
                params.put("patientName", user.getFamilyMember().getPatientName());
                params.put("medicareType", user.getRealUserInfo().getMedicareType());
                params.put("cardinfo", user.getRealUserInfo().getCardinfo());
                params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
            } else {
                params.put("cardId", familyMember.getCardId());
                params.put("patientName", familyMember.getPatientName());
                params.put("medicareType", 0);
                params.put("cardinfo", "");
                params.put("socialsecurityNO", "");
            }
            saveProductOrderRequest(params);
        } else {
            // The Alipay route needs both the hospital and the fee; without them no order is
            // created.
            Utils.showTipError("系统异常");
        }
    }

    /**
     * Handles the insurance-only route stage by stage. Each successful callback starts the next
     * request: show the view, load the amounts, ask for the password, verify it, save the order,
     * send the insurance payment, show the result.
     */
    PayInterface payPureinsurancePayInterface = new PayInterface() {
        @Override
        public void onError(int what, Object data) {
            super.onError(what, data);
            Utils.showTipError(data + "("+what+")");
            hideLoading();
        }

        @Override
        public void onCheckPassword(int what, Object data) {
            super.onCheckPassword(what, data);
            // Both insurance routes open the same view key; they differ only in which sections
            // onLoaded shows.
            showView("payPureinsurance");
        }

        @Override
        public void onLoaded(int what, Object data) {
            super.onLoaded(what, data);
            if (preSettlementBean != null) {
                // The third amount is total minus over-limit; for example, total 100 and
                // over-limit 10 give 90.
                setOverviewMoney(preSettlementBean.getTotalMoney(), preSettlementBean.getOverMoney(), preSettlementBean.getTotalMoney() - preSettlementBean.getOverMoney());
                setMedicalinsuranceMoney(preSettlementBean.getPayMoney());
                setAlipayMoney(preSettlementBean.getCashMoney());
                showMedicalinsuranceView();
                hideBankView();
                // On this route the Alipay section is hidden because no cash share is expected.
                hideAlipayView();
                socialsecuritycardRequest();
                hideLoading();
            }
        }

        @Override
        public void onPayStart(int what, Object data) {
            super.onPayStart(what, data);
            // The entered password arrives as data and is converted to text before verification;
            // loading is shown again because verification is a network request.
            showPasswordView(new PayCommonInterface() {
                @Override
                public void callback(int what, Object data) {
                    super.callback(what, data);
                    showLoading("");
                    verificationPassWord(data + "");
                }
            });
        }

        @Override
        public void onVerificationPassWordComplete(int what, Object data) {
            super.onVerificationPassWordComplete(what, data);
            // The order is saved only when what is 1 and both the hospital and the fee are
            // present; a failed check shows the returned data as the error text.
            if (hospital != null && hospitalFee != null) {
                if (what == 1) {
                    User user = UserUtils.getUser(getActivitys());
                    RequestParams params = new RequestParams(getActivitys(), "SaveProductOrder");
                    params.put("poType", 5);
                    params.put("objectId", hospitalFee.getHiFeeNo());
                    // Patient fields always come from the logged-in user's own family member, not
                    // from the familyMember field.
                    params.put("cardId", user.getFamilyMember().getCardId());
                    params.put("patientName", user.getFamilyMember().getPatientName());
                    params.put("hospitalId", hospital.getHospitalId());
                    params.put("isOverall",1);
                    params.put("poAllPrice", "" + hospitalFee.getSettleAmount());
                    params.put("medicareType", user.getRealUserInfo().getMedicareType());
                    params.put("cardinfo", user.getRealUserInfo().getCardinfo());
                    params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                    saveProductOrderRequest(params);
                } else {
                    Utils.showTipError(data + "");
                }
            }
        }

        @Override
        public void onSaveProductOrderComplete(int what, Object data) {
            super.onSaveProductOrderComplete(what, data);
            // A parsed order triggers the YibaoDopay request. what equal to -1 shows an error; any
            // other value leaves the flow waiting.
            if (what == 1 && data != null && data instanceof ResponseBean) {
                ResponseBean jsonBean = (ResponseBean) data;
                SaveProductOrderBean obj = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<SaveProductOrderBean>(){}.getType());
                saveProductOrderBean = obj;
                if (hospital != null && hospitalFee != null && preSettlementBean != null && saveProductOrderBean != null) {
                    User user = UserUtils.getUser(getActivitys());
                    RequestParams params = new RequestParams(getActivitys(), "YibaoDopay");
                    params.put("poNo", saveProductOrderBean.getPoNo());
                    params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                    params.put("medicareType",user.getRealUserInfo().getMedicareType());
                    params.put("hospitalId", hospital.getHospitalId());
                    // The three amounts are sent unchanged from pre-settlement, converted to text.
                    params.put("cashMoney", "" + preSettlementBean.getCashMoney()); //(自费) 自费支付金额
                    params.put("payMoney", "" + preSettlementBean.getPayMoney());//(医保) 医保支付金额
                    params.put("overMoney", "" + preSettlementBean.getOverMoney());//超限额金额
                    // The result of this request arrives in onPayComplete.
                    doPaymenRequest(params);
                }
            } else if (what == -1){
                Utils.showTipError(data + "");
                hideLoading();
            }
        }

        @Override
        public void onPayComplete(int what, Object data) {
            super.onPayComplete(what, data);
            if (what == 1) {
                // Without the stored order and pre-settlement data nothing is shown, and the early
                // return also skips hideLoading.
                if (hospital == null || hospitalFee == null || saveProductOrderBean == null || preSettlementBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivitys(), PayResultActivity.class);
                intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                intent.putExtra("totalMoney", hospitalFee.getSettleAmount());
                intent.putExtra("merchantName", "" + hospital.getName());
                // The order's creation time, formatted as year-month-day hours:minutes:seconds, is
                // shown as the payment time.
                intent.putExtra("payTime", DateUtil.parseToString(saveProductOrderBean.getPoCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                intent.putExtra("isthird", 0);
                Utils.start_Activity(getActivitys(), intent);
                // The result screen is started before all tracked activities are closed, so that
                // it replaces the payment screens.
                AppManager.getInstance().killAllActivity();
            } else {
                // A failure is reported only when all stored state is present; otherwise the
                // method returns before clearing the loading indicator.
                if (hospital == null || hospitalFee == null || saveProductOrderBean == null || preSettlementBean == null) {
                    return;
                }
                Utils.showTipError(data + "("+what+")");
            }
            hideLoading();
        }
    };

    /**
     * Handles the mixed route. Its stages match the insurance-only handler, except that the Alipay
     * section is shown and success leads to a screen that receives the amount breakdown.
     */
    PayInterface payMixedpaymentPayInterface = new PayInterface() {
        @Override
        public void onError(int what, Object data) {
            super.onError(what, data);
            Utils.showTipError(data + "("+what+")");
            hideLoading();
        }

        @Override
        public void onCheckPassword(int what, Object data) {
            super.onCheckPassword(what, data);
            showView("payPureinsurance");
        }

        @Override
        public void onLoaded(int what, Object data) {
            super.onLoaded(what, data);
            if (preSettlementBean != null) {
                setOverviewMoney(preSettlementBean.getTotalMoney(), preSettlementBean.getOverMoney(), preSettlementBean.getTotalMoney() - preSettlementBean.getOverMoney());
                setMedicalinsuranceMoney(preSettlementBean.getPayMoney());
                setAlipayMoney(preSettlementBean.getCashMoney());
                showMedicalinsuranceView();
                hideBankView();
                // Unlike the insurance-only route, the Alipay section is visible so that the cash
                // share is shown.
                showAlipayView();
                socialsecuritycardRequest();
                hideLoading();
            }
        }

        @Override
        public void onPayStart(int what, Object data) {
            super.onPayStart(what, data);
            showPasswordView(new PayCommonInterface() {
                @Override
                public void callback(int what, Object data) {
                    super.callback(what, data);
                    showLoading("");
                    verificationPassWord(data + "");
                }
            });
        }

        @Override
        public void onVerificationPassWordComplete(int what, Object data) {
            super.onVerificationPassWordComplete(what, data);
            // The order of checks differs from the insurance-only handler: a failed verification
            // shows its error even when the hospital or the fee is missing.
            if (what == 1) {
                if (hospital != null && hospitalFee != null) {
                    User user = UserUtils.getUser(getActivitys());
                    RequestParams params = new RequestParams(getActivitys(), "SaveProductOrder");
                    params.put("poType", 5);
                    params.put("objectId", hospitalFee.getHiFeeNo());
                    params.put("cardId", user.getFamilyMember().getCardId());
                    params.put("patientName", user.getFamilyMember().getPatientName());
                    params.put("hospitalId", hospital.getHospitalId());
                    params.put("isOverall",1);
                    params.put("poAllPrice", "" + hospitalFee.getSettleAmount());
                    params.put("medicareType", user.getRealUserInfo().getMedicareType());
                    params.put("cardinfo", user.getRealUserInfo().getCardinfo());
                    params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                    saveProductOrderRequest(params);
                }
            } else {
                Utils.showTipError(data + "");
            }
        }

        @Override
        public void onSaveProductOrderComplete(int what, Object data) {
            super.onSaveProductOrderComplete(what, data);
            if (what == 1 && data != null && data instanceof ResponseBean) {
                ResponseBean jsonBean = (ResponseBean) data;
                SaveProductOrderBean obj = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<SaveProductOrderBean>(){}.getType());
                saveProductOrderBean = obj;
                if (hospital != null && hospitalFee != null && preSettlementBean != null && saveProductOrderBean != null) {
                    User user = UserUtils.getUser(getActivitys());
                    RequestParams params = new RequestParams(getActivitys(), "YibaoDopay");
                    params.put("poNo", saveProductOrderBean.getPoNo());
                    params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                    params.put("medicareType",user.getRealUserInfo().getMedicareType());
                    params.put("hospitalId", hospital.getHospitalId());
                    params.put("cashMoney", "" + preSettlementBean.getCashMoney()); //(自费) 自费支付金额
                    params.put("payMoney", "" + preSettlementBean.getPayMoney());//(医保) 医保支付金额
                    params.put("overMoney", "" + preSettlementBean.getOverMoney());//超限额金额
                    // The result of this request arrives in onPayComplete below.
                    doPaymenRequest(params);
                }
            } else if (what == -1){
                Utils.showTipError(data + "");
                hideLoading();
            }
        }

        @Override
        public void onPayComplete(int what, Object data) {
            super.onPayComplete(what, data);
            if (what == 1) {
                if (hospital == null || hospitalFee == null || saveProductOrderBean == null || preSettlementBean == null) {
                    return;
                }
                // The next screen receives the total, cash, insurance and over-limit amounts from
                // pre-settlement instead of the hospital fee's settle amount.
                Intent intent = new Intent(getActivitys(), PayNeedFinanceActivity.class);
                intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                intent.putExtra("merchantName", hospital.getName());
                intent.putExtra("totalMoney", preSettlementBean.getTotalMoney());
                intent.putExtra("cashMoney", preSettlementBean.getCashMoney());
                intent.putExtra("payMoney", preSettlementBean.getPayMoney());
                intent.putExtra("overMoney", preSettlementBean.getOverMoney());
                intent.putExtra("payTime", DateUtil.parseToString(saveProductOrderBean.getPoCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                Utils.start_Activity(getActivitys(), intent);
                AppManager.getInstance().killAllActivity();
            } else {
                // Unlike the insurance-only handler, a failure is always reported and the loading
                // indicator is always cleared.
                Utils.showTipError(data + "("+what+")");
            }
            hideLoading();
        }
    };

    /**
     * Handles the Alipay route, which has only two stages: the saved order's number starts the
     * Alipay payment, and the Alipay result goes to alipayResult.
     */
    PayInterface payAlipayPayInterface = new PayInterface() {
        @Override
        public void onError(int what, Object data) {
            super.onError(what, data);
            Utils.showTipError(data + "("+what+")");
            hideLoading();
        }

        @Override
        public void onSaveProductOrderComplete(int what, Object data) {
            super.onSaveProductOrderComplete(what, data);
            if (what == 1 && data != null && data instanceof ResponseBean) {
                ResponseBean jsonBean = (ResponseBean) data;
                // The parsed order is stored in the field because alipayResult later reads its
                // number and creation time.
                saveProductOrderBean = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<SaveProductOrderBean>(){}.getType());
                alipayDoPayRequest(saveProductOrderBean.getPoNo());
            } else {
                Utils.showTipError(data + "");
                hideLoading();
            }
        }

        @Override
        public void onAlipayPayComplete(int what, Object data) {
            super.onAlipayPayComplete(what, data);
            // The raw Alipay result is converted to text before it is parsed.
            alipayResult(what, data + "");
        }
    };

    /**
     * 支付宝支付结果
     * @param what
     * @param data
     */
    public void alipayResult(int what, Object data) {
        // The loading indicator is cleared first, so every outcome, including an ignored what
        // value, leaves it hidden.
        hideLoading();
        switch (what) {
            case 1:
                // The raw text is parsed into a status. The value returned by getResult() is not
                // used; only the status decides the branch.
                PayResult payResult = new PayResult((String) data);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Utils.showTipSuccess("支付成功");
                    Intent intent = new Intent(activity, PayResultActivity.class);
                    // Reads the order and fee stored in earlier stages, so this method may run
                    // only after the order has been saved through this object.
                    intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                    // Only the Alipay success screen receives the sub-platform address.
                    intent.putExtra("accessUrl",RequestParams.getSubPlatformIp());
                    intent.putExtra("totalMoney", hospitalFee.getSettleAmount());
                    intent.putExtra("merchantName", "" + hospital.getName());
                    intent.putExtra("payTime", DateUtil.parseToString(saveProductOrderBean.getPoCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                    intent.putExtra("isthird", 0);
                    Utils.start_Activity(activity, intent);
                    // All tracked activities are closed after the result screen starts, and the
                    // stored activity is then finished directly as well.
                    AppManager.getInstance().killAllActivity();
                    activity.finish();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending status only shows a tip; no screen opens and the order stays
                        // in the stored state.
                        Utils.showTipError("支付结果确认中");

                    } else {
                        // 其他值判断为支付失败
                        Utils.showTipError("支付失败");

                    }
                }
                break;
            default:
                break;
        }
    }

}
