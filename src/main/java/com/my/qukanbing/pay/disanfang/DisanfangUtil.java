/*
 * Runs a third-party order through one of two payment paths: medical insurance only, or insurance
 * plus a cash part. A caller gets an object from getInstance, fills it with init, then calls pay,
 * which first checks the binding and then chooses a path from the amounts in safecheckBean. Each
 * path installs its own PayInterface and starts the password check. Its callbacks then fill the
 * summary, verify the password, save the order ("tesumDoPay"), submit the payment
 * ("ThirdYibaoDopay") and open a result screen. The two handlers share the activity, order and
 * check-result fields, plus the saved-order bean that is written between the save and pay steps.
 */
package com.my.qukanbing.pay.disanfang;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class DisanfangUtil extends PayUtil {
    /**
     * Only written by getInstance and never read in this class, so it does not make the object
     * shared.
     */
    private static DisanfangUtil instance = null;

    /**
     * Builds a new object on every call and overwrites the static field, so state set by an
     * earlier init is not carried into the returned object.
     */
    public static DisanfangUtil getInstance() {
        instance = new DisanfangUtil();
        return instance;
    }

    /**
     * Stores the page and both beans and hands the fragment manager and activity to PayUtil. It
     * returns this so calls can be chained, e.g. getInstance().init(fm, act, order, check).pay(2).
     * It must run before pay, because every later step reads these fields.
     */
    public DisanfangUtil init(FragmentManager fm, Activity activity, DisanfangBean disanfangBean, SafecheckBean safecheckBean) {
        this.activity = activity;
        this.disanfangBean = disanfangBean;
        this.safecheckBean = safecheckBean;
        setMyFragmentManager(fm);
        setParentActivity(activity);
        return this;
    }

    Activity activity;//页面
    DisanfangBean disanfangBean;//订单内容
    SafecheckBean safecheckBean;//检查返回的数据
    /**
     * Null until onSaveProductOrderComplete parses the save response. onPayComplete then reads
     * poNo and merchantName from it.
     */
    SafecheckBean saveProductOrderBean;//提交订单返回的数据


    /**
     * 支付逻辑入口
     */
    public void pay(int needInsurance) {
        // Only 2 and 3 are handled; any other value returns without showing loading or doing
        // anything else.
        if (needInsurance == 2) {
            showLoading("");
            bindingcheckRequest(new PayCommonInterface() {
                @Override
                public void callback(int code, Object o) {
                    super.callback(code, o);
                    // The path is picked from the check result after the binding check succeeds.
                    // For example, payMoney 30 with cashMoney 20 goes to mixed, payMoney 50 with
                    // cashMoney 0 goes to pure insurance, and payMoney 0 with cashMoney 40 also
                    // goes to mixed.
                    if (safecheckBean.getPayMoney() > 0 && safecheckBean.getCashMoney() > 0) {
                        payMixedpayment();
                    } else if (safecheckBean.getPayMoney() > 0) {
                        payPureinsurance();
                    } else if (safecheckBean.getCashMoney() > 0) {
                        payMixedpayment();
                    } else {
                        // Reached when neither amount is positive, such as both 0. The spinner
                        // shown above is hidden here because no payment flow starts.
                        Utils.showTipError("金额异常");
                        hideLoading();
                    }
                }

                @Override
                public void onError(int code, Object o) {
                    super.onError(code, o);
                    // Shows the binding-check failure with its code in brackets, e.g. "msg(code)",
                    // and clears the spinner.
                    Utils.showTipError(o + "(" + code + ")");
                    hideLoading();
                }
            });
        } else if (needInsurance == 3) {
            showLoading("");
            // The self-pay branch only shows an empty tip and clears the spinner that was shown
            // just before it.
            payPurefinance();
        }
    }


    /**
     * 纯自费
     */
    public void payPurefinance() {
        Utils.showTipInfoEmpty();
        hideLoading();

    }

    /**
     * 混合支付
     */
    public void payMixedpayment() {
        // Returns silently when init was not given both beans. In that case the loading spinner
        // started in pay stays visible.
        if (disanfangBean == null || safecheckBean == null) {
            return;
        }
        // The handler is installed before the password check starts, so the callbacks of this flow
        // run in the mixed handler's overrides and not in the other object's.
        setPayInterface(payMixedpaymentPayInterface);
        hasPayPassWordRequest();
    }

    /**
     * 纯医保支付
     */
    public void payPureinsurance() {
        // Unlike the mixed path, it has no null check on the beans here. The handler checks them
        // later.
        setPayInterface(payPureinsurancePayInterface);
        hasPayPassWordRequest();
    }

    /**
     * 纯医保
     */
    PayInterface payPureinsurancePayInterface = new PayInterface() {
        @Override
        public void onBack(int code, Object msg) {
            super.onBack(code, msg);
            // Back closes the page passed to init. It is skipped if init got a null activity.
            if (activity != null) {
                activity.finish();
            }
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
            // Fills the summary only when the check result exists; otherwise the spinner is left
            // as it was.
            if (safecheckBean != null) {
                // The third amount is total minus over. For example, totalMoney 100 with overMoney
                // 20 gives 80.
                setOverviewMoney(safecheckBean.getTotalMoney(), safecheckBean.getOverMoney(), safecheckBean.getTotalMoney() - safecheckBean.getOverMoney());
                setMedicalinsuranceMoney(safecheckBean.getPayMoney());
                setAlipayMoney(safecheckBean.getCashMoney());
                showMedicalinsuranceView();
                // The insurance-only layout shows just the insurance row and hides both the bank
                // and cash views.
                hideBankView();
                hideAlipayView();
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
                    // The value typed into the password view is turned into a String and sent for
                    // verification. The spinner is shown again first, because the server round
                    // trip follows.
                    verificationPassWord(msg + "");
                }
            });
        }

        @Override
        public void onVerificationPassWordComplete(int code, Object msg) {
            super.onVerificationPassWordComplete(code, msg);
            // Returns before checking the code, so with a missing bean a failed verification shows
            // no tip either.
            if (disanfangBean == null || safecheckBean == null) {
                return;
            }

            if (code == 1) {
                User user = UserUtils.getUser(getActivitys());
                RequestParams requestParams = new RequestParams(getActivitys(), "tesumDoPay");
                requestParams.put("biz_content", disanfangBean.toJSONString());
                requestParams.put("action", "saveOrder");
                requestParams.put("cashMoney", safecheckBean.getCashMoney() + "");
                requestParams.put("payMoney", safecheckBean.getPayMoney() + "");
                requestParams.put("overMoney", safecheckBean.getOverMoney() + "");
                requestParams.put("poType", 5);//门诊统筹订单
                requestParams.put("objectId", disanfangBean.getHiFeeNo());
                requestParams.put("cardId", user.getFamilyMember().getCardId());//	就诊人
                requestParams.put("patientName", user.getFamilyMember().getPatientName());
                // insCode must be a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException and the save request is never sent.
                requestParams.put("hospitalId", Integer.parseInt(disanfangBean.getInsCode()));
                requestParams.put("isOverall", 1);//是否一步到位1是0否
                requestParams.put("poAllPrice", disanfangBean.getTotalAmount() + "");//待付款总金额

                requestParams.put("medicareType", user.getRealUserInfo().getMedicareType());//医保类型(必填)
                requestParams.put("cardinfo", user.getRealUserInfo().getCardinfo());
                requestParams.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());//社保卡号

                // Saves the order with the check-result amounts. Its outcome comes back through
                // onSaveProductOrderComplete below.
                saveProductOrderRequest(requestParams, RequestParams.getMainplatformUrl());
            } else {
                Utils.showTipError(msg + "");
            }
        }

        @Override
        public void onSaveProductOrderComplete(int code, Object obj_) {
            super.onSaveProductOrderComplete(code, obj_);
            // Only a ResponseBean with code 1 moves on. Its response JSON is read into a
            // SafecheckBean that holds the saved order.
            if (code == 1 && obj_ != null && obj_ instanceof ResponseBean) {
                ResponseBean responseBean = (ResponseBean) obj_;
                SafecheckBean obj = new Gson().fromJson(responseBean.getResponse(), SafecheckBean.class);

                saveProductOrderBean = obj;
                if (disanfangBean == null || safecheckBean == null || saveProductOrderBean == null) {
                    return;
                }
                // Called on the parsed bean before its poNo and merchantName are read here and in
                // onPayComplete.
                saveProductOrderBean.TargetData();

                User user = UserUtils.getUser(getActivitys());
                // The payment request refers to the saved order by poNo and sends again the same
                // three amounts that were used for saving.
                RequestParams orderRequestParams = new RequestParams(getActivitys(), "ThirdYibaoDopay");
                orderRequestParams.put("poNo", saveProductOrderBean.getPoNo());
                orderRequestParams.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                orderRequestParams.put("medicareType", user.getRealUserInfo().getMedicareType());//医保类型(必填)
                orderRequestParams.put("hospitalId", Integer.parseInt(disanfangBean.getInsCode()));
                orderRequestParams.put("cashMoney", safecheckBean.getCashMoney() + "");
                orderRequestParams.put("payMoney", safecheckBean.getPayMoney() + "");
                orderRequestParams.put("overMoney", safecheckBean.getOverMoney() + "");

                doPaymenRequest(orderRequestParams, RequestParams.getMainplatformUrl());
            } else if (code == -1) {
                Utils.showTipError(obj_ + "");
                hideLoading();
            }
        }


        @Override
        public void onPayComplete(int code, Object msg) {
            super.onPayComplete(code, msg);
            if (code == 1) {
                if (disanfangBean == null || safecheckBean == null || saveProductOrderBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivitys(), DisanfangPayResultActivity.class);
                intent.putExtra("appName", disanfangBean.getAppName());
                intent.putExtra("packageName", disanfangBean.getPackageName());
                intent.putExtra("successActivity", disanfangBean.getSuccessActivity());
                intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                // totalAmount must parse as a double; otherwise Double.parseDouble throws before
                // the result screen opens.
                intent.putExtra("totalMoney", Double.parseDouble(disanfangBean.getTotalAmount()));
                intent.putExtra("merchantName", saveProductOrderBean.getMerchantName() + "");
                intent.putExtra("cashMoney", safecheckBean.getCashMoney());
                intent.putExtra("payMoney", safecheckBean.getPayMoney());
                intent.putExtra("overMoney", safecheckBean.getOverMoney());
                // The time shown is the device clock at the moment of this callback, not a time
                // returned by the server.
                String payTime = DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                intent.putExtra("payTime", payTime);
                // This flag is set only by the insurance-only path; the mixed path's intent has no
                // isthird extra.
                intent.putExtra("isthird", 1);
                Utils.start_Activity(getActivitys(), intent);
                // Called right after the result activity is started.
                AppManager.getInstance().killAllActivity();
            } else {
                // With a missing bean the failure returns early, so neither the tip nor the final
                // hideLoading runs.
                if (disanfangBean == null || safecheckBean == null || saveProductOrderBean == null) {
                    return;
                }
                Utils.showTipError(msg + "(" + code + ")");

            }
            // Clears the spinner after both the success and the failure branch, unless an early
            // return skipped it.
            hideLoading();

        }
    };


    /**
     * 混合支付
     */
    PayInterface payMixedpaymentPayInterface = new PayInterface() {
        @Override
        public void onBack(int code, Object msg) {
            super.onBack(code, msg);
            if (activity != null) {
                activity.finish();
            }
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
            // Passes the same view tag as the insurance-only handler.
            showView("payPureinsurance");
        }

        @Override
        public void onLoaded(int code, Object msg) {
            super.onLoaded(code, msg);
            if (safecheckBean != null) {
                setOverviewMoney(safecheckBean.getTotalMoney(), safecheckBean.getOverMoney(), safecheckBean.getTotalMoney() - safecheckBean.getOverMoney());
                setMedicalinsuranceMoney(safecheckBean.getPayMoney());
                setAlipayMoney(safecheckBean.getCashMoney());
                showMedicalinsuranceView();
                hideBankView();
                // Unlike the insurance-only path, the cash amount row stays visible, because this
                // path charges cashMoney on top of the insurance part.
                showAlipayView();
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
            if (code == 1) {
                // The null check runs only on success here, so a failed verification still shows
                // its tip even when a bean is missing.
                if (disanfangBean == null || safecheckBean == null) {
                    return;
                }
                User user = UserUtils.getUser(getActivitys());
                RequestParams requestParams = new RequestParams(getActivitys(), "tesumDoPay");
                requestParams.put("biz_content", disanfangBean.toJSONString());
                requestParams.put("action", "saveOrder");
                requestParams.put("cashMoney", safecheckBean.getCashMoney() + "");
                requestParams.put("payMoney", safecheckBean.getPayMoney() + "");
                requestParams.put("overMoney", safecheckBean.getOverMoney() + "");
                requestParams.put("poType", 5);//门诊统筹订单
                requestParams.put("objectId", disanfangBean.getHiFeeNo());
                requestParams.put("cardId", user.getFamilyMember().getCardId());//	就诊人
                requestParams.put("patientName", user.getFamilyMember().getPatientName());
                requestParams.put("hospitalId", Integer.parseInt(disanfangBean.getInsCode()));
                requestParams.put("isOverall", 1);//是否一步到位1是0否
                requestParams.put("poAllPrice", disanfangBean.getTotalAmount() + "");//待付款总金额

                requestParams.put("medicareType", user.getRealUserInfo().getMedicareType());//医保类型(必填)
                requestParams.put("cardinfo", user.getRealUserInfo().getCardinfo());
                requestParams.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());//社保卡号

                saveProductOrderRequest(requestParams, RequestParams.getMainplatformUrl());
            } else {
                Utils.showTipError(msg + "");
            }
        }

        @Override
        public void onSaveProductOrderComplete(int code, Object obj_) {
            super.onSaveProductOrderComplete(code, obj_);
            if (code == 1 && obj_ != null && obj_ instanceof ResponseBean) {
                ResponseBean responseBean = (ResponseBean) obj_;
                // The TypeToken gives the same target type as SafecheckBean.class, so parsing
                // matches the other handler.
                SafecheckBean obj = new Gson().fromJson(responseBean.getResponse(), new TypeToken<SafecheckBean>() {
                }.getType());

                saveProductOrderBean = obj;
                if (disanfangBean == null || safecheckBean == null || saveProductOrderBean == null) {
                    return;
                }
                saveProductOrderBean.TargetData();

                User user = UserUtils.getUser(getActivitys());
                RequestParams orderRequestParams = new RequestParams(getActivitys(), "ThirdYibaoDopay");
                orderRequestParams.put("poNo", saveProductOrderBean.getPoNo());
                orderRequestParams.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
                orderRequestParams.put("medicareType", user.getRealUserInfo().getMedicareType());//医保类型(必填)
                orderRequestParams.put("hospitalId", Integer.parseInt(disanfangBean.getInsCode()));
                orderRequestParams.put("cashMoney", safecheckBean.getCashMoney() + "");
                orderRequestParams.put("payMoney", safecheckBean.getPayMoney() + "");
                orderRequestParams.put("overMoney", safecheckBean.getOverMoney() + "");

                doPaymenRequest(orderRequestParams, RequestParams.getMainplatformUrl());
            } else if (code == -1) {
                Utils.showTipError(obj_ + "");
                hideLoading();
            }
        }

        @Override
        public void onPayComplete(int code, Object msg) {
            super.onPayComplete(code, msg);
            if (code == 1) {
                if (disanfangBean == null || safecheckBean == null || saveProductOrderBean == null) {
                    return;
                }
                // After the insurance part is paid, this path opens a screen for the remaining
                // cash amount. It passes poNo so that screen refers to the same saved order.
                Intent intent = new Intent(getActivitys(), DisanfangPayNeedFinanceActivity.class);
                intent.putExtra("poNo", saveProductOrderBean.getPoNo());
                intent.putExtra("appName", disanfangBean.getAppName());
                intent.putExtra("packageName", disanfangBean.getPackageName());
                intent.putExtra("successActivity", disanfangBean.getSuccessActivity());
                intent.putExtra("merchantName", saveProductOrderBean.getMerchantName() + "");
                intent.putExtra("totalMoney", Double.parseDouble(disanfangBean.getTotalAmount()));
                intent.putExtra("cashMoney", safecheckBean.getCashMoney());
                intent.putExtra("payMoney", safecheckBean.getPayMoney());
                intent.putExtra("overMoney", safecheckBean.getOverMoney());
                String payTime = DateUtil.parseToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                intent.putExtra("payTime", payTime);
                Utils.start_Activity(getActivitys(), intent);
                AppManager.getInstance().killAllActivity();
            } else {
                // A missing bean here also skips both the error tip and hideLoading.
                if (disanfangBean == null || safecheckBean == null || saveProductOrderBean == null) {
                    return;
                }
                Utils.showTipError(msg + "(" + code + ")");

            }
            // Runs after both outcomes when no early return occurred, which ends the spinner shown
            // during password verification.
            hideLoading();

        }
    };
}
