/*
 * Displays one policy article as an HTML page in a WebView. onCreate finds the views, reads the
 * YibaoPolicy passed under the extra "data", then builds the page from the article's title,
 * author, update time and content and loads it. getData must run before initView, because initView
 * dereferences the policy.
 */
package com.my.qukanbing.ui.si;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.YibaoPolicy;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.LOG;

public class YibaoPolicyDetailActivity extends BasicActivity implements View.OnClickListener {

    private TextView titletext;
    private ImageView btn_back;

    private WebView webview;

    private YibaoPolicy yibaoPolicy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yibaopolicy_detail);
        findViewById();
        // Must precede initView; otherwise yibaoPolicy is still null when the HTML is built.
        getData();
        initView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    protected void findViewById() {
        titletext = (TextView) this.findViewById(R.id.titletext);
        btn_back = (ImageView) this.findViewById(R.id.btn_back);
        webview = (WebView) this.findViewById(R.id.webView);
    }

    protected void getData() {
        yibaoPolicy = (YibaoPolicy) getIntent().getSerializableExtra("data");
    }

    protected void initView() {
        titletext.setText("资讯详情");

        // 返回按钮
        btn_back.setOnClickListener(this);

        String html = "<h4 align=\"center\">" + yibaoPolicy.getNewsDetailTitle() + "</h4> ";
        // Puts the author and update time on one row, with the author left-aligned in 33% width
        // and the time right-aligned in 67% width. The time is formatted as yyyy-MM-dd HH:mm:ss.
        html += "<ul style='width:100%;padding:0px;list-style-type:none;' >\n" +
                " <li style='float:left;width:33%;text-align:left;padding-top:10px;' >" + yibaoPolicy.getNewsDetailAuthor() + "</li>" +
                " <li style='float:left;width:67%;text-align:right;padding-top:10px;' ><strong>" + DateUtil.parseToString(yibaoPolicy.getNewsDetailUpdatetime(), "yyyy-MM-dd HH:mm:ss") + "</strong></li>" +
                "</ul>";
        html += "<HR style='FILTER: alpha(opacity=100,finishopacity=0,style=3);margin-top:5px;' width='98%' color='#eeeeee' SIZE=2>";
        // The content string is inserted unescaped, so any markup it contains renders as HTML.
        html += "<font size=1>" + yibaoPolicy.getNewsDetailContent() + "</font>";

        LOG.LogShitou("alili=" + html);
        // Loads the page with a null base URL as text/html in UTF-8.
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8",
                null);
    }

}
