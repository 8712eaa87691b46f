/*
 * Pays the consultation fee for taking a hospital queue number with Alipay. `init` stores the
 * hospital, the number info and the activity. `pay(1)` then saves a product order on the server;
 * the returned order number starts the Alipay payment, and `alipayResult` acts on Alipay's status
 * code. The steps are chained through one `PayInterface`, so each server reply triggers the next
 * call.
 */
package com.my.qukanbing.pay.takeno;

import android.app.Activity;
import android.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.qukanbing.alipay.PayResult;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.SaveProductOrderBean;
import com.my.qukanbing.bean.TaketheNoBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.pay.PayUtil;
import com.my.qukanbing.ui.godoctor.TakenoResultActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

public class PayTakenoUtil extends PayUtil {
    private static PayTakenoUtil instance;
    Activity activity;

    /**
     * Each call replaces the static instance with a new object.
     */
    public static PayTakenoUtil getInstance() {
        instance = new PayTakenoUtil();
        return instance;
    }

    /**
     * Must run before `pay`, which reads `hospital`, `taketheNoBean` and `activity` without null
     * checks.
     */
    public PayTakenoUtil init(FragmentManager ffm, Activity activity, Hospital hospital, TaketheNoBean taketheNoBean) {
        this.hospital = hospital;
        this.taketheNoBean = taketheNoBean;
        this.activity = activity;
        setMyFragmentManager(ffm);
        setParentActivity(activity);
        return this;
    }

    public void pay(int payMode) {
        if (payMode == 1) {
            // The loading shown here stays up across the order request and the Alipay call. It is
            // hidden on error or in `alipayResult`.
            showLoading("");
            setPayInterface(payAlipayPayInterface);

            User user = UserUtils.getUser(getActivitys());
            RequestParams params = new RequestParams(getActivitys(), "SaveProductOrder");
            // Order type 7 and `isOverall` 0 are sent with the consultation fee as the full price.
            params.put("poType", 7);
            params.put("objectId", taketheNoBean.getSourceMark());

            params.put("cardId", user.getFamilyMember().getCardId());
            params.put("patientName", user.getFamilyMember().getPatientName());
            params.put("hospitalId", hospital.getHospitalId());
            params.put("isOverall", 0);
            params.put("poAllPrice", taketheNoBean.getConsultationFee());

            params.put("medicareType", user.getRealUserInfo().getMedicareType());
            params.put("cardinfo", user.getRealUserInfo().getCardinfo());
            params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());

            // The reply arrives in `onSaveProductOrderComplete` on the interface set above.
            saveProductOrderRequest(params);

        }
    }

    Hospital hospital;
    TaketheNoBean taketheNoBean;
    SaveProductOrderBean saveProductOrderBean;
    PayUtil.PayInterface
            payAlipayPayInterface = new PayUtil.PayInterface() {
        @Override
        public void onError(int code, Object obj) {
            super.onError(code, obj);
            Utils.showTipError(obj + "(" + code + ")");
            // Errors hide the loading dialog, because no later step will run.
            hideLoading();
        }

        @Override
        public void onSaveProductOrderComplete(int code, Object obj) {
            super.onSaveProductOrderComplete(code, obj);
            // Continues only on code 1 with a `ResponseBean`. Anything else shows `obj` as an
            // error and ends the flow.
            if (code == 1 && obj != null && obj instanceof ResponseBean) {
                ResponseBean jsonBean = (ResponseBean) obj;
                Gson gson = new Gson();
                // The server response is parsed as JSON into the order bean. Its order number is
                // the only field used next.
                saveProductOrderBean = gson.fromJson(jsonBean.getResponse(), new TypeToken<SaveProductOrderBean>() {
                }.getType());
                alipayDoPayRequest(saveProductOrderBean.getPoNo());
            } else {
                Utils.showTipError(obj + "");
                hideLoading();
            }
        }

        @Override
        public void onAlipayPayComplete(int code, Object obj) {
            super.onAlipayPayComplete(code, obj);
            // Handling is delegated to the public `alipayResult` so the same status logic can be
            // called directly.
            alipayResult(code, obj);

        }

    };

    /**
     * Only code 1 carries a result string to parse; any other code just hides loading.
     */
    public void alipayResult(int code, Object obj) {
        hideLoading();

        switch (code) {
            case 1: {
                PayResult payResult = new PayResult((String) obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Utils.showTipSuccess("支付成功");
                    Utils.start_Activity(activity, TakenoResultActivity.class);
                    AppManager.getInstance().killAllActivity();
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 8000 表示支付结果确认中
                    Utils.showTipError("支付结果确认中");

                } else {
                    // 其他值判断为支付失败
                    Utils.showTipError("支付失败");
                }
                break;
            }
            default:
                break;
        }
    }
}
