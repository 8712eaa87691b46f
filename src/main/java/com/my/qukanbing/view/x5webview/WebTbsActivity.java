package com.my.qukanbing.view.x5webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.H5GouYaoBean;
import com.my.qukanbing.bean.OrderInfoGouyaoBean;
import com.my.qukanbing.demo.PayGouyaoDemoUtil;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.pay.gouyao.PayGouyaoUtil;
import com.my.qukanbing.util.H5PayUtil;
import com.my.qukanbing.util.Utils;

/**
 * 网页页面。extras：url 网址；titlename 标题（空时用网页自己的标题）；showtitle 是否显示标题栏（默认显示）。
 * 药店H5页面（中心服务器 yaodian/ 下进入）通过 window.android.pay(out_trade_no, totalMoney, overMoney, payMoney, cashMoney) 发起医保支付，
 * 结果由 javascript:payresult(...) 回传给页面
 */
public class WebTbsActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_title;
    private ImageView btn_back;
    private TextView titletext;
    private ProgressBar progressBar;
    private X5WebView webview;
    private String titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webtbs);
        findView();
        initView();
    }

    private void findView() {
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webview = (X5WebView) findViewById(R.id.webview);
    }

    private void initView() {
        titlename = getIntent().getStringExtra("titlename");
        boolean showtitle = getIntent().getBooleanExtra("showtitle", true);
        ll_title.setVisibility(showtitle ? View.VISIBLE : View.GONE);
        titletext.setText(titlename == null ? "" : titlename);
        btn_back.setOnClickListener(this);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 没有指定标题时显示网页标题
                if (titlename == null || titlename.length() == 0) {
                    titletext.setText(title);
                }
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        // 支付接口只给从中心服务器进入的药店页面，广告、消息、协议等其他网页不能发起支付
        if (url != null && url.startsWith(RequestParams.getMainplatformIp() + "yaodian/")) {
            webview.addJavascriptInterface(new H5PayInterface(), "android");
        }
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    /**
     * 药店H5购药支付
     */
    class H5PayInterface {
        @JavascriptInterface
        public void pay(final String out_trade_no, final String totalMoney, final String overMoney,
                        final String payMoney, final String cashMoney) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5GouYaoBean.H5PayBean h5PayBean = null;
                    if (H5PayUtil.checkH5Paydata(out_trade_no, totalMoney, overMoney, payMoney, cashMoney)) {
                        h5PayBean = H5PayUtil.createH5PayBean(out_trade_no, totalMoney, overMoney, payMoney, cashMoney);
                    }
                    if (h5PayBean == null) {
                        Utils.showTipError("支付信息有误");
                        return;
                    }
                    OrderInfoGouyaoBean orderInfoGouyaoBean = new OrderInfoGouyaoBean();
                    orderInfoGouyaoBean.setPoNo(h5PayBean.getOut_trade_no());
                    orderInfoGouyaoBean.setPoPayMoney(h5PayBean.getTotalMoney());
                    orderInfoGouyaoBean.setOverallMoney(h5PayBean.getOverMoney());
                    orderInfoGouyaoBean.setRealityMoney(h5PayBean.getPayMoney());
                    orderInfoGouyaoBean.setIndiMoney(h5PayBean.getCashMoney());
                    if (Constants.demoModel) {
                        PayGouyaoDemoUtil.getInstance().init(getFragmentManager(), WebTbsActivity.this, orderInfoGouyaoBean,
                                webview, titletext.getText().toString()).pay(1);
                    } else {
                        PayGouyaoUtil.getInstance().init(getFragmentManager(), WebTbsActivity.this, orderInfoGouyaoBean,
                                webview).pay(1);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
