/*
 * Shows the outcome of a third-party payment: order details from the launching intent are
 * displayed first, then the main platform is asked for the order's pay status by its poNo. A
 * pending status leads to another request half a second after each reply, until success or failure
 * comes back or five seconds have passed since onCreate; after that a "processing" result is
 * shown. After each outcome the spinner layout is hidden and the result layout shown. In demo mode
 * no request is sent and success is shown at once.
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
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

public class DisanfangPayResultActivity extends BasicActivity implements View.OnClickListener{
    String appName;
    String successActivity;
    String packageName;
    double totalMoney;
    double cashMoney;
    double payMoney;
    double overMoney;
    /**
     * Wall-clock milliseconds captured in onCreate; make measures the polling window from this
     * value, so it must be set before the first request goes out.
     */
    long entertime=0;
    Button button_back;
    TextView total_price,merchant,order_id,paytime;
    String merchantName,poNo,payTime;
    TextView text_payresult;
    /**
     * Holds the most recent non-null order parsed from the server reply; each poll replaces it.
     */
    OrderInfoBeanDisanfang orderInfoBean;
    ImageView iv_logonstatus;
    LinearLayout progressbar,result;
    Button btn_see_order;
	private TextView titletext;
	private ImageView btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess_disanfang);
        // Intent extras must be read before initView, which writes appName, totalMoney and the
        // order fields into the views.
        getData();
        entertime=System.currentTimeMillis();
        // Views are looked up before initView and before any request, because the request
        // callbacks and make write to these fields.
        findViewById();
        initView();
        // Demo mode reports success without contacting the server and never calls make.
        if(Constants.demoModel)
        {
            progressbar.setVisibility(View.GONE);
            result.setVisibility(View.VISIBLE);
            iv_logonstatus.setBackgroundResource(R.drawable.ok);
            text_payresult.setText("成功");
        }
        else
        {
            orderInfoListRequest();
        }
    }
    public void getData()
    {
         appName= getIntent().getStringExtra("appName");
         packageName= getIntent().getStringExtra("packageName");
         successActivity= getIntent().getStringExtra("successActivity");
         // Missing amount extras default to 0, so an absent totalMoney is shown as "￥0.0".
         totalMoney= getIntent().getDoubleExtra("totalMoney",0);
         cashMoney= getIntent().getDoubleExtra("cashMoney",0);
         payMoney= getIntent().getDoubleExtra("payMoney",0);
         overMoney= getIntent().getDoubleExtra("overMoney",0);
         merchantName= getIntent().getStringExtra("merchantName");
         poNo= getIntent().getStringExtra("poNo");
         payTime= getIntent().getStringExtra("payTime");
    }
    public void findViewById(){
    	titletext= (TextView) findViewById(R.id.titletext);
    	btn_back= (ImageView) findViewById(R.id.btn_back);
        total_price= (TextView) findViewById(R.id.total_price);
        merchant= (TextView) findViewById(R.id.merchant);
        order_id= (TextView) findViewById(R.id.order_id);
        paytime= (TextView) findViewById(R.id.paytime);
        btn_see_order=(Button)findViewById(R.id.btn_see_order);
        button_back= (Button) findViewById(R.id.button_back);
        text_payresult=(TextView)findViewById(R.id.text_payresult);
        progressbar=(LinearLayout)findViewById(R.id.progressbar);
        iv_logonstatus=(ImageView)findViewById(R.id.iv_logonstatus);
        result=(LinearLayout)findViewById(R.id.result);
    }

    public void initView() {

        titletext.setText("收银台");
        button_back.setText("返回"+appName);
        btn_back.setOnClickListener(this);
        button_back.setOnClickListener(this);
        btn_see_order.setOnClickListener(this);
        // Concatenation uses the double's default text form, so 10 is shown as "￥10.0" and 12.5 as
        // "￥12.5".
        total_price.setText("￥"+totalMoney);
        merchant.setText(""+merchantName);
        order_id.setText(""+poNo);
        paytime.setText(""+payTime);
    }
    public void orderInfoListRequest()
    {
        // Asks the main platform for the order identified by poNo; isthird=1 is sent with every
        // poll, and make calls this method again while the status is pending.
        RequestParams requestParams = new RequestParams(this, "OrderInfoList");
        requestParams.put("poNo",poNo);
        requestParams.put("isthird",1);
        // The activity is set as the request's tag, which associates the request with this screen
        // in OkGo.
        PostRequest request = OkGo.post(RequestParams.getMainplatformUrl()).tag(this);
        request.params(requestParams.getParams()).execute(new RequestCallback(false) {
            @Override
            public void onBefore(BaseRequest request) {
                // Each poll shows the spinner again and hides any result that was already
                // displayed.
                progressbar.setVisibility(View.VISIBLE);
                result.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                // The reply's response payload is parsed into the order bean; a null result is
                // handled like a failed request.
                OrderInfoBeanDisanfang datas= gson.fromJson(jsonBean.getResponse(), OrderInfoBeanDisanfang.class);
                if (datas!=null){
                    orderInfoBean=datas;
                    order_id.setText(""+orderInfoBean.getPoNo());
                    // The server's order number and creation time replace the values that initView
                    // took from the intent.
                    paytime.setText(DateUtil.parseToString(orderInfoBean.getPoCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                    make(orderInfoBean);
                } else {
                    // Without a parsed order the screen stops polling and shows the "processing"
                    // state with the fail icon.
                    text_payresult.setText("订单处理中");
                    iv_logonstatus.setImageResource(R.drawable.payfail);
                    progressbar.setVisibility(View.GONE);
                    result.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {

            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                // A failed reply ends polling with the same "processing" state as a null result
                // rather than a payment failure.
                text_payresult.setText("订单处理中");
                iv_logonstatus.setImageResource(R.drawable.payfail);
                progressbar.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network or HTTP errors also stop polling and show "processing"; no retry is
                // scheduled from here.
                text_payresult.setText("订单处理中");
                iv_logonstatus.setImageResource(R.drawable.payfail);
                progressbar.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty:
                orderInfoListRequest();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_see_order:
                // Opens the order detail for this poNo with the sub-platform address, then closes
                // this screen straight away.
                Intent isend = new Intent(this,OrderDetailJFActivity.class);
                isend.putExtra("poNo",poNo);
                isend.putExtra("accessUrl",RequestParams.getSubPlatformIp());
                Utils.startActivityForResult(this,isend,1);
                finish();
                break;
            case R.id.button_back:
                finish();
                break;
        }
    }
    /**
     * Picks the final view from payfalStatus: 1 shows success, 2 shows failure, and any other
     * value counts as pending and either schedules another poll or gives up once five seconds have
     * passed.
     */
    public void make(OrderInfoBeanDisanfang po)
    {
        if (po!=null){
            if(po.getPayfalStatus()==1){
                progressbar.setVisibility(View.GONE);
                text_payresult.setText("支付成功");
                iv_logonstatus.setImageResource(R.drawable.ok);
                result.setVisibility(View.VISIBLE);
                // On success the reservation code image is hidden; it is looked up here because
                // findViewById does not keep it as a field.
                ImageView yuyue_code_image = (ImageView) findViewById(R.id.yuyue_code_image);
                yuyue_code_image.setVisibility(View.GONE);
            } else if(po.getPayfalStatus()==2){
                text_payresult.setText("失败");
                iv_logonstatus.setImageResource(R.drawable.payfail);
                progressbar.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
            }else{
                // keep polling the order status until 5 seconds have passed since entering
                if ((System.currentTimeMillis()-entertime)>5000){
                    text_payresult.setText("订单处理中");
                    iv_logonstatus.setImageResource(R.drawable.payfail);
                    progressbar.setVisibility(View.GONE);
                    result.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // Example: with entertime at 0 and a pending reply at 4800 ms, another
                        // request runs at about 5300 ms; if that reply is still pending, the
                        // elapsed time is over 5000 and "processing" is shown. With very fast
                        // replies, roughly ten extra requests fit in the window.
                        result.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                orderInfoListRequest();
                            }
                        }, 500);
                    }catch (Exception ex){
                        // An exception from scheduling is only logged, so the spinner stays
                        // visible and no further poll happens.
                        ex.printStackTrace();
                    }

                }
            }
        }


    }

}
