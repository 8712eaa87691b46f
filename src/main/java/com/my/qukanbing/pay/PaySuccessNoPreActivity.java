/*
 * Shows the result of a payment that skips the order-info step and polls the sub-platform's state
 * request directly with the order number from the Intent. initView reads the Intent's amounts,
 * merchant, order number and pay time into a breakdown of total, pooled insurance, personal
 * account and cash. make() shows success for state 1 and failure for state 2. For any other state
 * it polls again every 100 ms until 5 seconds after onCreate, and then shows the pending text. The
 * progress and result layouts change only in make, onFail, onError and demo mode.
 */
package com.my.qukanbing.pay;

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
 * Fields are bound in findViewById. initView also sets poNo, so the call order in onCreate must
 * stay findViewById, initView, then the request.
 */
public class PaySuccessNoPreActivity extends BasicActivity implements View.OnClickListener {
    private ImageView btn_back;
    private TextView titletext;


    private LinearLayout mResult;
    private LinearLayout mProgressbar;
    private ImageView mResult_iv;
    private TextView mResult_tv;


    private TextView payAllMoney;     //收银台应付金额
    private TextView yibao_tongchou;  //收银台医保通筹
    private TextView yibao_gezhang;   //收银台个账支付
    private TextView bank_pay;        //其他付款方式
    /**
     * The bank card row is always hidden in initView, although bank_pay text is still filled.
     */
    private RelativeLayout rl_bankcard;  //银行卡类型

    private TextView merchants;
    private TextView orderNo;
    private TextView pay_time;
    private Button btn_see_order;
    private Button button_back;

    String poNo;
    /**
     * Start of the 5000 ms polling window checked in make().
     */
    long entertime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wz_pay_success);
        entertime = System.currentTimeMillis();

        findViewById();
        initView();
        // Demo mode shows success without contacting the server.
        if(Constants.demoModel) {
            mProgressbar.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
            mResult_iv.setImageResource(R.drawable.ok);
            mResult_tv.setText("支付成功");
        }else{
            productOrderSingleRequest();
        }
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

        // Missing amount extras default to 0 and display as ￥0.0.
        double totalMoney = getIntent().getDoubleExtra("totalMoney", 0D);
        double overMoney = getIntent().getDoubleExtra("overMoney", 0D);
        double payMoney = getIntent().getDoubleExtra("payMoney", 0D);
        double cashMoney = getIntent().getDoubleExtra("cashMoney", 0D);
        String merchantName = getIntent().getStringExtra("merchantName");
        // Stored in a field because both the request and the order-detail button need it.
        poNo = getIntent().getStringExtra("poNo");
        String payTime = getIntent().getStringExtra("payTime");

        payAllMoney.setText("￥" + totalMoney);
        yibao_tongchou.setText("￥" + overMoney);
        yibao_gezhang.setText("￥" + payMoney);
        rl_bankcard.setVisibility(View.GONE);
        bank_pay.setText("￥" + cashMoney);
        // Concatenating with "" shows a missing extra as "null" instead of throwing.
        merchants.setText("" + merchantName);
        orderNo.setText("" + poNo);
        pay_time.setText("" + payTime);

        btn_see_order.setOnClickListener(this);
        button_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_see_order:
                // Same hand-off as the other result screen: order number plus sub-platform
                // address, then finish so this screen leaves the back stack.
                Intent intent = new Intent(this, OrderDetailJFActivity.class);
                intent.putExtra("poNo",poNo);
                intent.putExtra("accessUrl",RequestParams.getSubPlatformIp());
                Utils.startActivityForResult(this, intent, 1);
                finish();
                break;
            case R.id.button_back:
                finish();
                break;
        }
    }


    /**
     * 二级平台请求:获取处方缴费单信息
     */
    public void productOrderSingleRequest() {
        // Always posts to the fixed sub-platform URL; there is no access-URL check as in the
        // order-info path.
        RequestParams params = new RequestParams(this, "ProductOrderSingle");
        params.put("poNo", poNo);
        params.put("poId", "");
        OkGo.<ResponseBean>post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback(false) {
            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);

                // Gson yields null for a null or empty response string, and the result is passed
                // to make() unchecked.
                ChufangOrderDetailBean datas = new Gson().fromJson(jsonBean.getResponse(),ChufangOrderDetailBean.class);

                make(datas);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                // Request failure shows the pending text with the failure icon, not a definite
                // failure.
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

    /**
     * Same state mapping as the other result screen. A null product order leaves the screen
     * unchanged and stops polling.
     */
    public void make(ChufangOrderDetailBean po) {
        ChufangOrderDetailBean.ProductOrder productOrder = po.getProductorder();
        if(productOrder!=null) {
            int processState = productOrder.getProcessState();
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
            } else{
                // After 5000 ms the pending text ends polling. For example, with the 100 ms delay
                // plus request time, an order stuck in state 0 is asked about repeatedly until
                // then.
                if ((System.currentTimeMillis()-entertime) > 5000) {
                    mProgressbar.setVisibility(View.GONE);
                    mResult.setVisibility(View.VISIBLE);
                    mResult_iv.setImageResource(R.drawable.payfail);
                    mResult_tv.setText("订单处理中");
                }else{
                    try{
                        // The shorter 100 ms delay means more requests fit in the same 5 second
                        // window than on the other result screen.
                        mResult.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                productOrderSingleRequest();
                            }
                        }, 100);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
