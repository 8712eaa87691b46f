package com.my.qukanbing.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.BankcardBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.util.ComUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.Loading;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付工具基类
 * 收银台（总额/医保/银行卡/支付宝）、支付密码，以及绑定检查、预结算、下单、医保支付、支付宝支付等请求；
 * 子类按支付流程设置 PayInterface，各步骤结果回调到 PayInterface。
 */
public class PayUtil {

    /**
     * 支付流程回调
     */
    public static class PayInterface {
        /** 请求出错 */
        public void onError(int code, Object msg) {
        }

        /** 收银台返回 */
        public void onBack(int code, Object msg) {
        }

        /** 已设置支付密码 */
        public void onCheckPassword(int code, Object msg) {
        }

        /** 收银台已显示 */
        public void onLoaded(int code, Object msg) {
        }

        /** 点击支付 */
        public void onPayStart(int code, Object msg) {
        }

        /** 支付密码验证结果，1 通过 */
        public void onVerificationPassWordComplete(int code, Object msg) {
        }

        /** 下单结果，1 成功（ResponseBean），-1 失败 */
        public void onSaveProductOrderComplete(int code, Object msg) {
        }

        /** 医保支付结果，1 成功 */
        public void onPayComplete(int code, Object msg) {
        }

        /** 支付宝返回，1 时为支付宝结果串 */
        public void onAlipayPayComplete(int code, Object msg) {
        }
    }

    /**
     * 单个请求的回调
     */
    public static class PayCommonInterface {
        public void callback(int code, Object msg) {
        }

        public void onError(int code, Object msg) {
        }
    }

    protected PayInterface payInterface = new PayInterface();

    private FragmentManager myFragmentManager;
    private Activity parentActivity;
    private Loading loading;
    private PaySheet paySheet;

    public void setMyFragmentManager(FragmentManager myFragmentManager) {
        this.myFragmentManager = myFragmentManager;
    }

    public void setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    public Activity getActivitys() {
        return parentActivity;
    }

    public void setPayInterface(PayInterface payInterface) {
        this.payInterface = payInterface;
    }

    public void showLoading(String label) {
        if (loading == null) {
            loading = new Loading(parentActivity);
        }
        loading.setDialogLabel(Utils.isNull(label) ? "加载中" : label);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.hide();
        }
    }

    /******************** 请求 ********************/

    /**
     * 检查用户是否已绑定社保卡
     */
    public void bindingcheckRequest(final PayCommonInterface payCommonInterface) {
        User user = UserUtils.getUser(parentActivity);
        RequestParams params = new RequestParams(parentActivity, "bindingcheck");
        params.put("cardId", user.getFamilyMember().getCardId());
        params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
        post(RequestParams.getMainplatformUrl(), params, new RequestCallback() {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                payCommonInterface.callback(1, jsonBean);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                hideLoading();
                payCommonInterface.onError(failCode(jsonBean), jsonBean.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoading();
                payCommonInterface.onError(-1, "网络异常");
            }
        });
    }

    /**
     * 预结算：医保/自费的拆分
     */
    public void prepayRequest(RequestParams params, final PayCommonInterface payCommonInterface) {
        post(RequestParams.getSubPlatformUrl(), params, new RequestCallback() {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                payCommonInterface.callback(1, jsonBean);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                hideLoading();
                payCommonInterface.onError(failCode(jsonBean), jsonBean.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoading();
                payCommonInterface.onError(-1, "网络异常");
            }
        });
    }

    /**
     * 是否已设置支付密码
     */
    public void hasPayPassWordRequest() {
        RequestParams params = new RequestParams(parentActivity, "hasPayPassWord");
        post(RequestParams.getMainplatformUrl(), params, new PayRequestCallback() {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                payInterface.onCheckPassword(1, jsonBean);
            }
        });
    }

    /**
     * 验证支付密码
     */
    public void verificationPassWord(String password) {
        RequestParams params = new RequestParams(parentActivity, "verificationPassWord");
        params.put("payPassword", ComUtil.getPaw(password));
        post(RequestParams.getMainplatformUrl(), params, new RequestCallback() {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                payInterface.onVerificationPassWordComplete(1, jsonBean.getMsg());
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                hideLoading();
                payInterface.onVerificationPassWordComplete(failCode(jsonBean), jsonBean.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoading();
                payInterface.onVerificationPassWordComplete(-1, "网络异常");
            }
        });
    }

    /**
     * 社保卡信息，显示在医保支付栏
     */
    public void socialsecuritycardRequest() {
        User user = UserUtils.getUser(parentActivity);
        RequestParams params = new RequestParams(parentActivity, "socialsecuritycard");
        params.put("socialsecurityNO", user.getRealUserInfo().getVisitcardNum());
        post(RequestParams.getMainplatformUrl(), params, new PayRequestCallback() {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                if (paySheet != null && paySheet.view != null) {
                    String cardNo = jsonBean.getResponseItem("cardNo");
                    if (Utils.checkLength(cardNo, 4)) {
                        cardNo = cardNo.substring(cardNo.length() - 4);
                    }
                    ((TextView) paySheet.view.findViewById(R.id.pay_insurance_card)).setText(
                            "社保卡(*" + cardNo + ") 个人账户余额￥" + String.format("%.2f", Double.valueOf(jsonBean.getResponseItem("balance"))));
                }
                hideMedicalinsuranceProgressBarView();
            }
        });
    }

    public void saveProductOrderRequest(RequestParams params) {
        saveProductOrderRequest(params, RequestParams.getSubPlatformUrl());
    }

    /**
     * 下单
     */
    public void saveProductOrderRequest(RequestParams params, String url) {
        post(url, params, new PayRequestCallback() {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                payInterface.onSaveProductOrderComplete(1, jsonBean);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                payInterface.onSaveProductOrderComplete(-1, jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }
        });
    }

    public void doPaymenRequest(RequestParams params) {
        doPaymenRequest(params, RequestParams.getSubPlatformUrl());
    }

    /**
     * 医保支付，成功 onPayComplete(1, ResponseBean)（不做预结算时带结算结果）
     */
    public void doPaymenRequest(RequestParams params, String url) {
        post(url, params, new RequestCallback() {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                payInterface.onPayComplete(1, jsonBean);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                payInterface.onPayComplete(failCode(jsonBean), jsonBean.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                payInterface.onPayComplete(-1, "网络异常");
            }
        });
    }

    /**
     * 支付宝支付：取订单的支付宝订单串，调起支付宝，结果回调 onAlipayPayComplete(1, 结果串)
     */
    public void alipayDoPayRequest(String poNo) {
        RequestParams params = new RequestParams(parentActivity, "alipayDoPay");
        params.put("poNo", poNo);
        post(RequestParams.getSubPlatformUrl(), params, new PayRequestCallback() {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                final String orderInfo = jsonBean.getResponseItem("orderInfo");
                final Handler handler = new Handler(Looper.getMainLooper());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String result = new PayTask(parentActivity).pay(orderInfo, true);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                payInterface.onAlipayPayComplete(1, result);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 收银台不启动其他页面取结果
    }

    private void post(String url, RequestParams params, RequestCallback callback) {
        OkGo.post(url).tag(this).params(params.getParams()).execute(callback);
    }

    /**
     * 失败返回码（不会是表示成功的 1）
     */
    private static int failCode(ResponseBean jsonBean) {
        try {
            int code = Integer.parseInt(jsonBean.getErrorcode());
            return code == 1 ? -1 : code;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 失败和网络异常交给 payInterface.onError
     */
    private class PayRequestCallback extends RequestCallback {
        @Override
        public void onFail(ResponseBean jsonBean) {
            hideLoading();
            payInterface.onError(failCode(jsonBean), jsonBean.getMsg());
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            hideLoading();
            payInterface.onError(-1, "网络异常");
        }
    }

    /******************** 收银台 ********************/

    /**
     * 显示收银台，显示后回调 onLoaded；返回回调 onBack，点击支付回调 onPayStart
     */
    public void showView(String type) {
        if (paySheet == null) {
            paySheet = new PaySheet();
            paySheet.payUtil = this;
            paySheet.show(myFragmentManager, "PayUtil");
            myFragmentManager.executePendingTransactions();
        }
        payInterface.onLoaded(1, type);
    }

    /**
     * 支付密码输入，确定后 callback(1, 密码)
     */
    public void showPasswordView(final PayCommonInterface payCommonInterface) {
        if (paySheet == null || paySheet.view == null) {
            return;
        }
        final View view = paySheet.view;
        view.findViewById(R.id.pay_content).setVisibility(View.GONE);
        view.findViewById(R.id.pay_password).setVisibility(View.VISIBLE);
        final EditText editText = (EditText) view.findViewById(R.id.pay_password_edit);
        editText.setText("");
        view.findViewById(R.id.pay_password_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = editText.getText().toString();
                if (Utils.isNull(password)) {
                    Utils.showTipError("请输入支付密码");
                    return;
                }
                view.findViewById(R.id.pay_password).setVisibility(View.GONE);
                view.findViewById(R.id.pay_content).setVisibility(View.VISIBLE);
                payCommonInterface.callback(1, password);
            }
        });
    }

    public void setOverviewMoney(double total, double over, double rest) {
        setText(R.id.pay_total_money, "￥" + String.format("%.2f", total));
        setText(R.id.pay_over_money, "￥" + String.format("%.2f", over));
        setText(R.id.pay_rest_money, "￥" + String.format("%.2f", rest));
    }

    public void setMedicalinsuranceMoney(double money) {
        setText(R.id.pay_insurance_money, "￥" + String.format("%.2f", money));
    }

    public void setAlipayMoney(double money) {
        setText(R.id.pay_alipay_money, "￥" + String.format("%.2f", money));
    }

    public void showMedicalinsuranceView() {
        setVisibility(R.id.pay_insurance, View.VISIBLE);
    }

    public void hideMedicalinsuranceProgressBarView() {
        setVisibility(R.id.pay_insurance_progress, View.GONE);
    }

    public void hideOverView() {
        setVisibility(R.id.pay_overview, View.GONE);
    }

    public void hideBankView() {
        setVisibility(R.id.pay_bank, View.GONE);
    }

    public void showAlipayView() {
        setVisibility(R.id.pay_alipay, View.VISIBLE);
    }

    public void hideAlipayView() {
        setVisibility(R.id.pay_alipay, View.GONE);
    }

    public void dismiss() {
        if (paySheet != null) {
            paySheet.dismissAllowingStateLoss();
            paySheet = null;
        }
    }

    private void setText(int id, String text) {
        if (paySheet != null && paySheet.view != null) {
            ((TextView) paySheet.view.findViewById(id)).setText(text);
        }
    }

    private void setVisibility(int id, int visibility) {
        if (paySheet != null && paySheet.view != null) {
            paySheet.view.findViewById(id).setVisibility(visibility);
        }
    }

    /**
     * 选择银行卡（用户绑定的银行卡列表）
     */
    private void showBankList() {
        SelectBlankDialogFragment bankDialog = new SelectBlankDialogFragment();
        bankDialog.setListener(new SelectBlankDialogFragment.BankcardCallback() {
            @Override
            public void changeBankcard(BankcardBean bankcardBean) {
                setText(R.id.pay_bank_name, bankcardBean.getBankName());
            }

            @Override
            public void firstLoad(BankcardBean bankcardBean) {
                setText(R.id.pay_bank_name, bankcardBean.getBankName());
            }

            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Utils.showTipError("网络异常");
            }

            @Override
            public void onAfter(String s, Exception e) {
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
            }
        });
        bankDialog.show(myFragmentManager, "SelectBlankDialogFragment");
        myFragmentManager.executePendingTransactions();
        bankDialog.userBankCardRequest();
    }

    /**
     * 收银台
     */
    public static class PaySheet extends DialogFragment {
        PayUtil payUtil;
        View view;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
            dialog.setContentView(R.layout.pay_sheet);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
            view = window.getDecorView();
            if (payUtil == null) {
                return dialog;
            }
            view.findViewById(R.id.pay_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payUtil.dismiss();
                    payUtil.payInterface.onBack(1, null);
                }
            });
            view.findViewById(R.id.pay_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payUtil.payInterface.onPayStart(1, null);
                }
            });
            view.findViewById(R.id.pay_bank).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payUtil.showBankList();
                }
            });
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (payUtil != null) {
                payUtil.paySheet = null;
                payUtil.payInterface.onBack(0, null);
            }
        }
    }
}
