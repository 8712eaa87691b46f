/*
 * Shows the outcome of a third-party payment by polling the sub-platform for the order's
 * processing state. onCreate reads the intent extras, binds the views and fills the amount and
 * order labels. In demo mode it then shows success at once; otherwise it calls
 * productOrderSingleRequest. Each successful response goes to make, which either shows a final
 * result or schedules another request, until about five seconds have passed since the screen
 * opened. Network failures and errors skip polling and show the "processing" state directly.
 */
package com.my.qukanbing.pay.disanfangnopre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.ChufangOrderDetailBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.order.OrderDetailJFActivity;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 第三方预支付支付结果界面
 * 1.poNo：商户端的订单编号
 * 2.merchantName：商家名称
 * 3.payMoney：付出的钱
 * 4.cashMoney：优惠的钱
 * 5.successActivity:转回调活动的字符串名称
 * 6.packageName：调用支付的商户活动所有的包名
 * 7.appName：商户名称
 */
public class DisanfangNoPreNeedFinanceResultActivity extends BasicActivity implements View.OnClickListener {
    String appName;
    String packageName;
    String successActivity;
    /**
     * Each amount falls back to 0 when its extra is absent, because of the getDoubleExtra default.
     */
    double totalMoney;
    double cashMoney;
    double payMoney;
    double overMoney;
    String merchantName, poNo, payTime;

    private TextView titletext, mFail_result, mTv_payAllMoney, mTv_overMoney, mTv_payMoney_titlw, mTv_payMoney, mTv_cashMoney, mTv_merchant, mTv_poNo, mTv_payTime;
    private Button mBtn_see_order, mButton_back;
    private ImageView btn_back, mResult_iv;
    private LinearLayout mProgressbar, mResult;
    private TextView mResult_tv;
    /**
     * Wall-clock time in milliseconds when onCreate ran; make measures elapsed time against it to
     * stop polling after 5000 ms.
     */
    long entertime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needpayfinance_result_nopre);
        // This is recorded before the first request, so the five-second window counts from the
        // moment the screen is entered.
        entertime=System.currentTimeMillis();
        // The order matters: initView reads the fields set by getData and uses the views bound by
        // findViewById, so it must run after both.
        getData();
        findViewById();
        initView();
        // Demo mode sends no network request and shows the success result directly.
        if(Constants.demoModel){
            mProgressbar.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
            mResult_iv.setImageResource(R.drawable.ok);
            mResult_tv.setText("支付成功");
        }else{
            productOrderSingleRequest();
        }
    }

    /**
     * 得到支付结果界面相关参数
     */
    public void getData() {
        appName = getIntent().getStringExtra("appName");
        packageName = getIntent().getStringExtra("packageName");
        successActivity = getIntent().getStringExtra("successActivity");
        totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
        cashMoney = getIntent().getDoubleExtra("cashMoney", 0);
        payMoney = getIntent().getDoubleExtra("payMoney", 0);
        overMoney = getIntent().getDoubleExtra("overMoney", 0);
        merchantName = getIntent().getStringExtra("merchantName");
        poNo = getIntent().getStringExtra("poNo");
        payTime = getIntent().getStringExtra("payTime");
    }


    /**
     * 添加控件
     */
    protected void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        mProgressbar = (LinearLayout) findViewById(R.id.progressbar);
        mResult = (LinearLayout) findViewById(R.id.result);
        mResult_iv = (ImageView) findViewById(R.id.result_iv);
        mResult_tv = (TextView) findViewById(R.id.result_tv);

        mFail_result = (TextView) findViewById(R.id.fail_result);
        mTv_payAllMoney = (TextView) findViewById(R.id.tv_payAllMoney);
        mTv_overMoney = (TextView) findViewById(R.id.tv_overMoney);
        mTv_payMoney_titlw = (TextView) findViewById(R.id.tv_payMoney_titlw);
        mTv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
        mTv_cashMoney = (TextView) findViewById(R.id.tv_cashMoney);
        mTv_merchant = (TextView) findViewById(R.id.tv_merchant);
        mTv_poNo = (TextView) findViewById(R.id.tv_poNo);
        mTv_payTime = (TextView) findViewById(R.id.tv_payTime);
        mBtn_see_order = (Button) findViewById(R.id.btn_see_order);
        mButton_back = (Button) findViewById(R.id.button_back);
    }

    /**
     * view事件添加
     */
    protected void initView() {
        titletext.setText("收银台");
        btn_back.setOnClickListener(this);
        // If the appName extra is missing, string concatenation renders it as the text "null".
        mButton_back.setText("返回" + appName);
        // The doubles are printed with Java's default formatting, so 12.5 shows as "￥12.5" and 12
        // shows as "￥12.0".
        mTv_payAllMoney.setText("￥" + totalMoney);
        mTv_overMoney.setText("￥" + overMoney);
        mTv_payMoney.setText("￥" + payMoney);
        mTv_cashMoney.setText("￥" + cashMoney);
        // Appending "" turns a null extra into the literal text "null" instead of passing null to
        // setText.
        mTv_merchant.setText(merchantName + "");
        mTv_poNo.setText(poNo + "");
        mTv_payTime.setText(payTime + "");
        mBtn_see_order.setOnClickListener(this);
        mButton_back.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_see_order:
                // The detail screen gets the order number and the sub-platform address. This
                // activity then finishes, so it does not stay beneath the detail screen.
                Intent intent = new Intent(DisanfangNoPreNeedFinanceResultActivity.this, OrderDetailJFActivity.class);
                intent.putExtra("poNo", poNo);
                intent.putExtra("accessUrl", RequestParams.getSubPlatformIp());
                Utils.startActivityForResult(DisanfangNoPreNeedFinanceResultActivity.this, intent, 1);
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.button_back:
                finish();
                break;

        }

    }

    /**
     * 查询订单是否在途库是否完成
     */

    public void productOrderSingleRequest() {
        // Asks the sub-platform for a single product order, looked up by poNo; poId is sent as an
        // empty string.
        RequestParams requestParams = new RequestParams(DisanfangNoPreNeedFinanceResultActivity.this, "ProductOrderSingle");
        requestParams.put("poNo", poNo);
        requestParams.put("poId", "");
        // The request is tagged with this activity, which OkGo can use to cancel requests by tag.
        OkGo.post(RequestParams.getSubPlatformUrl()).tag(DisanfangNoPreNeedFinanceResultActivity.this)
                .params(requestParams.getParams())
                .execute(new RequestCallback(false) {
                    @Override
                    public void onBefore(BaseRequest request) {

                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        // A null parsed bean is passed on unchanged; make treats it as still
                        // pending.
                        ChufangOrderDetailBean datas = new Gson().fromJson(jsonBean.getResponse(), ChufangOrderDetailBean.class);
                        make(datas);
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        // A business-level failure is shown as "order processing" with the fail
                        // icon, not as a definite payment failure.
                        super.onFail(jsonBean);
                        mProgressbar.setVisibility(View.GONE);
                        mResult.setVisibility(View.VISIBLE);
                        mResult_iv.setImageResource(R.drawable.payfail);
                        mResult_tv.setText("订单处理中");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mProgressbar.setVisibility(View.GONE);
                        mResult.setVisibility(View.VISIBLE);
                        mResult_iv.setImageResource(R.drawable.payfail);
                        mResult_tv.setText("订单处理中");

                    }

                    @Override
                    public void onAfter(String s, Exception e) {

                    }
                });
    }

    public void make(ChufangOrderDetailBean po) {
        // A null bean, or a bean without a product order, yields processState 0 and falls into the
        // waiting branch.
        ChufangOrderDetailBean.ProductOrder productOrder = po == null ? null : po.getProductorder();
        int processState = productOrder == null ? 0 : productOrder.getProcessState();
        // Only states 1 and 2 end polling with a definite result; every other value counts as
        // still in the in-transit store.
        if (processState == 1) {//支付成功
            mProgressbar.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
            mResult_iv.setImageResource(R.drawable.ok);
            mResult_tv.setText("支付成功");
        } else if (processState == 2) {//支付失败
            mProgressbar.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
            mResult_iv.setImageResource(R.drawable.payfail);
            mResult_tv.setText("失败");
        } else {//在途库等待中
            // This branch gives up after the time window. For example, a response arriving 5200 ms
            // after entertime stops polling and shows "processing". One arriving at 3000 ms
            // schedules another request. Each round therefore lasts the network round-trip plus
            // 100 ms.
            if(System.currentTimeMillis()-entertime>5000){
                mProgressbar.setVisibility(View.GONE);
                mResult.setVisibility(View.VISIBLE);
                mResult_iv.setImageResource(R.drawable.payfail);
                mResult_tv.setText("订单处理中");
            }else{
                try {
                    // The Runnable is posted through the result view's handler, so the next
                    // request starts on the main thread 100 ms later. That request's onSuccess
                    // calls make again, which continues the loop.
                    mResult.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productOrderSingleRequest();
                        }
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
