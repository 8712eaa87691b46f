/*
 * Shows the result of a payment made through this cashier screen. It reads the amounts and order
 * details from the launching Intent and writes them into the summary views. In demo mode it shows
 * success at once; otherwise it posts an order-info query for the order number and polls it. make
 * decides the outcome from the returned status, re-sending the query every 100 ms for up to 5
 * seconds after the screen opened before it falls back to an "order processing" state. Network
 * errors, failure replies and empty replies fall back to that same state.
 */
package com.my.qukanbing.pay.disanfang;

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
import com.my.qukanbing.bean.OrderInfoBeanDisanfang;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.order.OrderDetailJFActivity;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

public class DisanfangNeedFinanceResultActivity extends BasicActivity implements View.OnClickListener{
    private TextView titletext;
    private ImageView btn_back;
    private LinearLayout mProgressbar;
    private LinearLayout mResult;
    private ImageView mResult_iv;
    private TextView mResult_tv;
    private TextView mFail_result;
    private TextView mTv_payAllMoney;
    private TextView mTv_overMoney;
    private TextView mTv_payMoney_titlw;
    private TextView mTv_payMoney;
    private TextView mTv_cashMoney;
    private TextView mTv_merchant;
    private TextView mTv_poNo;
    private TextView mTv_payTime;
    private Button mBtn_see_order;
    private Button mButton_back;
    OrderInfoBeanDisanfang orderInfoBean;
    String appName,packageName,successActivity;
    double totalMoney,overMoney,payMoney,cashMoney;
    String poNo;
    String merchantName;
    String payTime;
    /**
     * Start of the 5-second polling window, in epoch milliseconds; make compares the current time
     * against it to decide whether to query again.
     */
    long entertime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needpayfinance_result_disanfang);
        // Stamped before the first request so that the window counts from when the screen opened,
        // not from the first reply.
        entertime = System.currentTimeMillis();
        // The order of these three calls matters: initView formats the fields filled by getData
        // into the views bound by findViewById, so swapping them leaves it writing defaults or
        // calling null views.
        getData();
        findViewById();
        initView();
       // Demo mode never contacts the server and always shows success, whatever extras were
       // passed.
       if (Constants.demoModel ){
           mProgressbar.setVisibility(View.GONE);
           mResult.setVisibility(View.VISIBLE);
           mResult_iv.setImageResource(R.drawable.ok);
           mResult_tv.setText("支付成功");

       }else {
           orderInfoListRequest();
       }
    }


    public void getData(){
        appName = getIntent().getStringExtra("appName");
        packageName = getIntent().getStringExtra("packageName");
        successActivity = getIntent().getStringExtra("successActivity");
        // Missing amount extras default to 0, so the views then show "￥0.0".
        totalMoney = getIntent().getDoubleExtra("totalMoney",0);
        overMoney = getIntent().getDoubleExtra("overMoney",0);
        payMoney = getIntent().getDoubleExtra("payMoney",0);
        cashMoney = getIntent().getDoubleExtra("cashMoney",0);
        merchantName = getIntent().getStringExtra("merchantName");
        poNo = getIntent().getStringExtra("poNo");
        payTime = getIntent().getStringExtra("payTime");
     }

    protected void findViewById(){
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

    protected void initView(){
        titletext.setText("收银台");
        // String concatenation turns a missing appName into the literal text "null" instead of
        // throwing.
        mButton_back.setText("返回"+appName);
        btn_back.setOnClickListener(this);
        // Doubles are concatenated with their default string form, for example 12.5 becomes
        // "￥12.5" and 10 becomes "￥10.0", with no fixed two decimals.
        mTv_payAllMoney.setText("￥"+totalMoney);
        mTv_overMoney.setText("￥"+overMoney);
        mTv_payMoney.setText("￥"+payMoney);
        mTv_cashMoney.setText("￥"+cashMoney);
        // The "" + prefix makes a missing extra display as "null".
        mTv_merchant.setText(""+merchantName);
        mTv_poNo.setText(""+poNo);
        mTv_payTime.setText(""+payTime);
        mBtn_see_order.setOnClickListener(this);
        mButton_back.setOnClickListener(this);
        btn_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The two back controls do the same thing and simply close the screen.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_see_order:
                //查看订单
                Intent intent = new Intent(this, OrderDetailJFActivity.class);
                intent.putExtra("poNo", poNo);
                intent.putExtra("accessUrl", RequestParams.getSubPlatformIp());
                // This screen finishes right after starting the order detail, so it leaves the
                // back stack and the detail screen takes its place.
                Utils.startActivityForResult(this,intent,1);
                finish();
                break;
            case R.id.button_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void orderInfoListRequest() {
        // The query is identified by the order number taken from the Intent; if poNo was not
        // passed, the request carries a null value.
        RequestParams params = new RequestParams(this, "OrderInfoList");
        params.put("poNo", poNo);
        params.put("isthird", 1);
        // The request is tagged with this activity, so OkGo can group it by that tag.
        PostRequest request = OkGo.post(RequestParams.getMainplatformUrl()).tag(this);
        request.params(params.getParams());
        request.execute(new RequestCallback(false) {

            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // Gson returns null for an empty response body, and the else branch covers that
                // case.
                OrderInfoBeanDisanfang datas = new Gson().fromJson(jsonBean.getResponse(),OrderInfoBeanDisanfang.class);
                if (datas != null) {
                    orderInfoBean = datas;
                    // make may post another call to this method, which turns one request into the
                    // polling loop.
                    make(orderInfoBean);
                } else {
                    mProgressbar.setVisibility(View.GONE);
                    mResult.setVisibility(View.VISIBLE);
                    mResult_iv.setImageResource(R.drawable.payfail);
                    mResult_tv.setText("订单处理中");
                }
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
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

    public void make(OrderInfoBeanDisanfang po) {
        // Status 1 means paid and 2 means failed. Any other value means the order is still pending
        // and is handled by the time check below.
        int processState;
        processState = po.getPayfalStatus();
        if (processState == 1) {
            mProgressbar.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
            mResult_iv.setImageResource(R.drawable.ok);
            mResult_tv.setText("支付成功");
        } else if (processState == 2) {
            mProgressbar.setVisibility(View.GONE);
            mResult.setVisibility(View.VISIBLE);
            mResult_iv.setImageResource(R.drawable.ok);
            mResult_tv.setText("失败");
        } else {
            // For example, a pending reply that arrives 4.9 s after entertime queues another
            // request, while one that arrives at 5.1 s stops polling. Each round is one network
            // trip plus the 100 ms delay.
            if (System.currentTimeMillis() - entertime > 5000) {
                mProgressbar.setVisibility(View.GONE);
                mResult.setVisibility(View.VISIBLE);
                mResult_iv.setImageResource(R.drawable.payfail);
                mResult_tv.setText("订单处理中");
            } else {
                try {
                    // postDelayed on a view runs the Runnable on the main thread, so the next
                    // request and its callbacks can update the views directly.
                    mResult.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            orderInfoListRequest();
                        }
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
