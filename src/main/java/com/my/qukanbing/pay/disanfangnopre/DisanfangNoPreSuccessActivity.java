/*
 * Shows the outcome of a payment for one order: the amounts, merchant, order number and time come
 * from the launching Intent and are displayed at once, while the final state is fetched from the
 * server. onCreate must run getData, findViewById and initView in that order, because initView
 * writes intent values into the views. Outside demo mode, productOrderSingleRequest and make call
 * each other through a delayed post, querying the order every 100 ms until it reports success (1)
 * or failure (2) or five seconds have passed since entertime. Every path that ends the polling
 * hides the progress panel and shows the result panel.
 */
package com.my.qukanbing.pay.disanfangnopre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class DisanfangNoPreSuccessActivity extends BasicActivity implements
        View.OnClickListener {
    private RelativeLayout rl_bankcard;

    /**
     * Amount and detail labels, filled once in initView and not changed afterwards.
     */
    private TextView pay_time, orderNo, merchants, bank_pay, yibao_tongchou, yibao_gezhang, payAllMoney;

    private ImageView btn_back;
    private Button button_back;
    private Button btn_see_order;
    private TextView titletext;

    /**
     * mProgressbar is visible while the order is being queried; every final branch hides it and
     * shows mResult with an icon and a message.
     */
    private LinearLayout mProgressbar;
    private LinearLayout mResult;
    private ImageView mResult_iv;
    private TextView mResult_tv;

    /**
     * Set only in getData; missing string extras stay null and missing double extras become 0.
     */
    String appName;
    String packageName;
    String successActivity;
    double totalMoney;
    double cashMoney;
    double payMoney;
    double overMoney;
    String merchantName;
    String poNo;
    String payTime;

    /**
     * Stays 0 in demo mode, where make is never reached.
     */
    long entertime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wz_pay_success_disanfang_nopre);
        // getData and findViewById must both run before initView, which reads the fields and views
        // they set.
        getData();
        findViewById();
        initView();
        // Demo mode shows success at once and sends no request.
        if (Constants.demoModel) {
            mProgressbar.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
            mResult_iv.setImageResource(R.drawable.ok);
            mResult_tv.setText("支付成功");
        } else {
            // start of the polling window used in make()
            entertime = System.currentTimeMillis();
            productOrderSingleRequest();
        }

    }

    public void getData() {
        Intent intent = getIntent();
        appName = intent.getStringExtra("appName");
        packageName = intent.getStringExtra("packageName");
        successActivity = intent.getStringExtra("successActivity");
        // With the 0 default, a missing amount is displayed as "￥0.0".
        totalMoney = intent.getDoubleExtra("totalMoney", 0);
        cashMoney = intent.getDoubleExtra("cashMoney", 0);
        payMoney = intent.getDoubleExtra("payMoney", 0);
        overMoney = intent.getDoubleExtra("overMoney", 0);
        merchantName = intent.getStringExtra("merchantName");
        poNo = intent.getStringExtra("poNo");
        payTime = intent.getStringExtra("payTime");
    }

    protected void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        payAllMoney = (TextView) findViewById(R.id.payAllMoney);
        yibao_tongchou = (TextView) findViewById(R.id.yibao_tongchou);
        yibao_gezhang = (TextView) findViewById(R.id.yibao_gezhang);
        rl_bankcard = (RelativeLayout) findViewById(R.id.rl_bankcard);
        bank_pay = (TextView) findViewById(R.id.bank_pay);
        merchants = (TextView) findViewById(R.id.merchants);
        orderNo = (TextView) findViewById(R.id.orderNo);
        pay_time = (TextView) findViewById(R.id.pay_time);

        btn_see_order = (Button) findViewById(R.id.btn_see_order);
        button_back = (Button) findViewById(R.id.button_back);

        mProgressbar = (LinearLayout) findViewById(R.id.progressbar);
        mResult = (LinearLayout) findViewById(R.id.result);
        mResult_iv = (ImageView) findViewById(R.id.result_iv);
        mResult_tv = (TextView) findViewById(R.id.result_tv);
    }

    protected void initView() {
        titletext.setText("收银台");
        btn_back.setOnClickListener(this);

        button_back.setText("返回" + appName);

        // Concatenating a double uses Java's default formatting, so 12 shows as "￥12.0" and 12.5
        // as "￥12.5".
        payAllMoney.setText("￥" + totalMoney);
        yibao_tongchou.setText("￥" + overMoney);
        yibao_gezhang.setText("￥" + payMoney);

        // The bank card row is hidden, but bank_pay is still given the cash amount.
        rl_bankcard.setVisibility(View.GONE);
        bank_pay.setText("￥" + cashMoney);

        // Concatenating with "" turns a null extra into the text "null" instead of throwing.
        merchants.setText("" + merchantName);
        orderNo.setText("" + poNo);
        pay_time.setText("" + payTime);

        btn_see_order.setOnClickListener(this);
        button_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_see_order:
                // Opens the order detail for the same poNo and sub-platform address, then
                // finishes, so this screen leaves the back stack.
                Intent intent = new Intent(DisanfangNoPreSuccessActivity.this, OrderDetailJFActivity.class);
                intent.putExtra("poNo", poNo);
                intent.putExtra("accessUrl", RequestParams.getSubPlatformIp());
                Utils.startActivityForResult(DisanfangNoPreSuccessActivity.this, intent, 1);
                finish();
                break;
            case R.id.button_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void productOrderSingleRequest() {
        // Looks up one order by poNo only; poId is sent empty.
        RequestParams params = new RequestParams(DisanfangNoPreSuccessActivity.this, "ProductOrderSingle");
        params.put("poNo", poNo);
        params.put("poId", "");
        // The request is tagged with this activity instance.
        OkGo.post(RequestParams.getSubPlatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback(false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        // The response body is parsed into the order detail bean, and make decides
                        // whether to stop or to query again.
                        ChufangOrderDetailBean po = (new Gson()).fromJson(jsonBean
                                .getResponse(), ChufangOrderDetailBean.class);
                        make(po);
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        super.onFail(jsonBean);
                        // A failed query shows the fail icon with the "订单处理中" (processing) text
                        // rather than a final failure; onError below does the same.
                        mProgressbar.setVisibility(View.GONE);
                        mResult.setVisibility(View.VISIBLE);
                        mResult_iv.setImageResource(R.drawable.payfail);
                        mResult_tv.setText("订单处理中");
                    }

                    @Override
                    public void onError(Call call, Response response,
                                        Exception e) {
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

    /**
     * Maps the order's processState to the screen: 1 shows success, 2 shows failure, and any other
     * value either schedules another query or, after five seconds, stops with the processing text.
     * Because entertime is set once, the window covers the total time including network delays.
     * For example, if entertime is 0 and a response with state 0 arrives at 3200 ms, a new query
     * is posted for 3300 ms; a response arriving at 5100 ms ends the polling.
     */
    public void make(ChufangOrderDetailBean po) {
        // With no productorder in the response, the screen stops at the processing text.
        ChufangOrderDetailBean.ProductOrder order = po.getProductorder();
        if (order != null) {
            int processState = order.getProcessState();
            if (processState == 1) {
                mProgressbar.setVisibility(View.GONE);
                mResult.setVisibility(View.VISIBLE);
                mResult_iv.setImageResource(R.drawable.ok);
                mResult_tv.setText("支付成功");
            } else if (processState == 2) {
                mProgressbar.setVisibility(View.GONE);
                mResult.setVisibility(View.VISIBLE);
                mResult_iv.setImageResource(R.drawable.payfail);
                mResult_tv.setText("失败");
            } else if (System.currentTimeMillis() - entertime > 5 * 1000) {
                mProgressbar.setVisibility(View.GONE);
                mResult.setVisibility(View.VISIBLE);
                mResult_iv.setImageResource(R.drawable.payfail);
                mResult_tv.setText("订单处理中");
            } else {
                try {
                    // Posting through a view runs the next query on the UI thread 100 ms later.
                    // Each query's callback calls make again, so the polling is a chain of single
                    // requests and never overlaps itself.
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
        } else {
            mProgressbar.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
            mResult_iv.setImageResource(R.drawable.payfail);
            mResult_tv.setText("订单处理中");
        }
    }
}
