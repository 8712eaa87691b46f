package com.my.qukanbing.view.x5webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.qukanbing.R;

/**
 * 网页页面。extras：url 网址；titlename 标题（空时用网页自己的标题）；showtitle 是否显示标题栏（默认显示）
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
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webview.loadUrl(url);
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
