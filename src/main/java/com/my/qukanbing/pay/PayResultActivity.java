/*
 * Shows the result of a payment. It reads the order number, amount, merchant and pay time from the
 * launching Intent and fills the summary views. Outside demo mode it then asks the main platform
 * for the order's info. If that info carries an access URL, it polls that platform for the order's
 * process state. make() turns state 1 into success (with an optional code image and a dialog to
 * enlarge it) and state 2 into failure. Any other state is polled again every 500 ms until 5
 * seconds have passed since onCreate, after which the pending text is shown.
 */
package com.my.qukanbing.pay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.my.qukanbing.bean.OrderInfoBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.order.OrderDetailJFActivity;
import com.my.qukanbing.util.PhoneUtil;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives clicks from its own buttons; the view fields are bound in findViewById, which must run
 * before initView or any request callback touches them.
 */
public class PayResultActivity extends BasicActivity implements View.OnClickListener {

    Button btn_see_order;
    Button button_back;
    TextView text_payresult;
    LinearLayout progressbar;
    ImageView iv_logonstatus;
    LinearLayout result;
    private TextView titletext;
    private ImageView btn_back;

    TextView total_price;
    TextView merchant;
    TextView order_id;
    TextView paytime;
    double totalMoney;
    String merchantName;
    /**
     * Overwritten in onCreate by getStringExtra, so it becomes null when the extra is missing;
     * String.valueOf then shows the text "null" rather than throwing.
     */
    String poNo = "";
    String payTime = "";
    /**
     * Set once in onCreate; make() measures the polling window from this moment.
     */
    long entertime=0;


    /**
     * Set only by a non-null OrderInfoList response; productOrderSingleRequest reads its access
     * URL, so that method must run only after this is assigned.
     */
    OrderInfoBean orderInfoBean;   //订单信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        // Extras are read before initView because initView copies them straight into the text
        // views.
        poNo = getIntent().getStringExtra("poNo");
        totalMoney = getIntent().getDoubleExtra("totalMoney", 0D);
        merchantName = getIntent().getStringExtra("merchantName");
        payTime = getIntent().getStringExtra("payTime");
        entertime = System.currentTimeMillis();
        findViewById();
        initView();
        // Demo mode skips both network requests and shows the success state directly.
        if(Constants.demoModel) {
            progressbar.setVisibility(View.GONE);
            result.setVisibility(View.VISIBLE);
            iv_logonstatus.setBackgroundResource(R.drawable.ok);
            text_payresult.setText("成功");
        }else{
            orderInfoListRequest();

        }
    }


    public void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        total_price = (TextView) findViewById(R.id.total_price);
        merchant = (TextView) findViewById(R.id.merchant);
        order_id = (TextView) findViewById(R.id.order_id);
        paytime = (TextView) findViewById(R.id.paytime);
        btn_see_order = (Button) findViewById(R.id.btn_see_order);
        button_back = (Button) findViewById(R.id.button_back);
        text_payresult = (TextView) findViewById(R.id.text_payresult);
        progressbar = (LinearLayout) findViewById(R.id.progressbar);
        iv_logonstatus = (ImageView) findViewById(R.id.iv_logonstatus);
        result = (LinearLayout) findViewById(R.id.result);
    }

    public void initView() {
        titletext.setText("收银台");
        btn_back.setOnClickListener(this);
        button_back.setOnClickListener(this);
        btn_see_order.setOnClickListener(this);

        // The double is appended with default formatting: 12.5 shows as ￥12.5, and a missing extra
        // (default 0) shows as ￥0.0.
        total_price.setText("￥" + totalMoney);
        merchant.setText(String.valueOf((merchantName)));
        order_id.setText(String.valueOf((poNo)));
        paytime.setText(String.valueOf((payTime)));
    }

    /**
     * 请求订单信息
     */
    public void orderInfoListRequest() {
        // First step of the chain; isthird is sent as 0 together with the order number.
        RequestParams params = new RequestParams(this, "OrderInfoList");
        params.put("poNo", poNo);
        params.put("isthird", 0);
        // The request is tagged with this activity; the callback's onBefore swaps the result
        // layout for the progress layout.
        OkGo.<ResponseBean>post(RequestParams.getMainplatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback(false) {
            @Override
            public void onBefore(BaseRequest request) {
                progressbar.setVisibility(View.VISIBLE);
                result.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // Gson returns null for a null or empty response string, which leads to the else
                // branch below.
                OrderInfoBean datas = new Gson().fromJson(jsonBean.getResponse(),OrderInfoBean.class);
                if(datas!=null){
                    orderInfoBean = datas;
                    // Server values replace the order number and time taken from the Intent.
                    order_id.setText(String.valueOf((orderInfoBean.getPoNo())));
                    paytime.setText(String.valueOf((orderInfoBean.getPoCreateTime())));
                    // Second step: only now is orderInfoBean set, so the follow-up request can
                    // read its access URL.
                    productOrderSingleRequest();
                }else{
                    // Without order info, the screen shows the pending text with the failure icon
                    // rather than a definite failure.
                    text_payresult.setText("订单处理中");
                    iv_logonstatus.setImageResource(R.drawable.payfail);
                    progressbar.setVisibility(View.GONE);
                    result.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                text_payresult.setText("订单处理中");
                iv_logonstatus.setImageResource(R.drawable.payfail);
                progressbar.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                text_payresult.setText("订单处理中");
                iv_logonstatus.setImageResource(R.drawable.payfail);
                progressbar.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAfter(String s, Exception e) {
            }
        });
    }

    /**
     * 二级平台请求:获取处方缴费单信息:1、请求getAccessUrl()不为null的
     */
    public void productOrderSingleRequest() {
        // The follow-up request is sent only when Utils.isNull reports an access URL present;
        // otherwise the pending state is shown at once.
        if(!Utils.isNull(orderInfoBean.getAccessUrl())) {
            RequestParams params = new RequestParams(this, "ProductOrderSingle");
            params.put("poNo", poNo);
            params.put("poId", "");
            // The target address is derived from the order's own access URL, not from a fixed
            // platform address.
            OkGo.<ResponseBean>post(RequestParams.getCustomPlatformUrl(orderInfoBean.getAccessUrl())).tag(this).params(params.getParams()).execute(new RequestCallback(false) {
                @Override
                public void onBefore(BaseRequest request) {
                    progressbar.setVisibility(View.VISIBLE);
                    result.setVisibility(View.GONE);
                }
                @Override
                public void onSuccess(ResponseBean jsonBean) {
                    super.onSuccess(jsonBean);

                    ChufangOrderDetailBean datas = new Gson().fromJson(jsonBean.getResponse(), ChufangOrderDetailBean.class);

                    // make() decides between success, failure, pending or another poll.
                    make(datas);
                }

                @Override
                public void onFail(ResponseBean jsonBean) {
                    super.onFail(jsonBean);
                    text_payresult.setText("订单处理中");
                    iv_logonstatus.setImageResource(R.drawable.payfail);
                    progressbar.setVisibility(View.GONE);
                    result.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    text_payresult.setText("订单处理中");
                    iv_logonstatus.setImageResource(R.drawable.payfail);
                    progressbar.setVisibility(View.GONE);
                    result.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAfter(String s, Exception e) {

                }


            });
        } else {
            // No access URL means the process state cannot be queried, so the pending text is
            // shown.
            text_payresult.setText("订单处理中");
            iv_logonstatus.setImageResource(R.drawable.payfail);
            progressbar.setVisibility(View.GONE);
            result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Restarts the whole chain from the order-info request, not just the state poll.
            case R.id.empty:
                orderInfoListRequest();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_see_order:
                // The detail screen gets the order number and the sub-platform address.
                Intent intent = new Intent(this, OrderDetailJFActivity.class);
                intent.putExtra("poNo", poNo);
                intent.putExtra("accessUrl", RequestParams.getSubPlatformIp());
                Utils.startActivityForResult(this, intent, 1);
                // Finishing right after launching keeps this result screen out of the back stack.
                finish();
                break;
            case R.id.button_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the order's process state to the screen. With a null product order nothing changes and
     * the progress layout stays as it was.
     */
    public void make(ChufangOrderDetailBean po) {
        ChufangOrderDetailBean.ProductOrder productOrder = po.getProductorder();
        if(productOrder!=null) {
            if (productOrder.getProcessState() == 1) {
                progressbar.setVisibility(View.GONE);
                text_payresult.setText("支付成功");
                iv_logonstatus.setImageResource(R.drawable.ok);
                result.setVisibility(View.VISIBLE);

                ImageView yuyue_code_image;
                final Dialog yuyue_dialog;
                DisplayImageOptions yuyue_options;


                // The code image lives in the result layout; it is hidden below when there is no
                // code path.
                yuyue_code_image = (ImageView) findViewById(R.id.yuyue_code_image);

                ChufangOrderDetailBean.ProductOrderDetailBean productOrderDetailBean = po.getProductOrderDetail();
                if (productOrderDetailBean != null && !Utils.isNull(productOrderDetailBean.getMedicalCodePath())) {

                    // No memory or disk caching, RGB_565 bitmaps and no scaling, for both the
                    // inline image and the dialog copy.
                    yuyue_options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).build();

                    // The image URL is the sub-platform address joined with the relative path from
                    // the detail.
                    ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + productOrderDetailBean.getMedicalCodePath(), yuyue_code_image, yuyue_options);


                    // A separate dialog view holds a larger copy of the same image; it is shown
                    // only when the inline image is tapped.
                    View yuyue_dialog_image = View.inflate(this, R.layout.bar_code_dialog, null);
                    yuyue_dialog = new Dialog(this, R.style.mydialog);
                    ImageView yuyue_imageView = (ImageView) yuyue_dialog_image.findViewById(R.id.image);

                    ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + productOrderDetailBean.getMedicalCodePath(), yuyue_imageView, yuyue_options);
                    int yuyue_width = PhoneUtil.widthPixels(this);
                    // Height keeps a 60:150 ratio with integer maths: a 1080 px wide screen gives
                    // 1080 * 60 / 150 = 432 px.
                    int yuyue_height = yuyue_width * 60 / 150;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(yuyue_width, yuyue_height);
                    yuyue_imageView.setLayoutParams(params);
                    yuyue_dialog.setContentView(yuyue_dialog_image);

                    yuyue_code_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yuyue_dialog.show();
                        }
                    });
                    yuyue_dialog.setCanceledOnTouchOutside(true);
                    yuyue_code_image.setVisibility(View.VISIBLE);
                } else {

                    yuyue_code_image.setVisibility(View.GONE);
                }
            } else if (productOrder.getProcessState() == 2) {
                text_payresult.setText("失败");
                iv_logonstatus.setImageResource(R.drawable.payfail);
                progressbar.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
            } else{
                // Polls stop once more than 5000 ms have passed since onCreate. The number of
                // rounds depends on network time plus the 500 ms delay between them.
                if ((System.currentTimeMillis()-entertime) > 5000) {
                    text_payresult.setText("订单处理中");
                    iv_logonstatus.setImageResource(R.drawable.payfail);
                    progressbar.setVisibility(View.GONE);
                    result.setVisibility(View.VISIBLE);
                }else{
                    try{
                        // Posting on the result view runs the retry on the main thread. Only the
                        // state request is repeated, since orderInfoBean is already set.
                        result.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                productOrderSingleRequest();
                            }
                        }, 500);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
