/*
 * Real-name authentication prompt screen. Both the link text and the auth button open a page
 * chosen from the saved city's id. Two city ids get a per-city web page, one id opens a native
 * info screen, and all others get a generic page. The last four characters of the link text are
 * coloured blue to mark them as tappable.
 */
package com.my.qukanbing.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.realname.ShiMingInfoActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.view.x5webview.WebTbsActivity;

public class UauthActivity extends BasicActivity implements
        View.OnClickListener {

    private ImageView btn_back;
    private ImageView image_logo;
    private TextView textview_content2;
    private TextView titletext;
    private Button auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unauth);
        // Registers with `AppManager` so code that clears its tracked activities can close this
        // screen too.
        AppManager.getInstance().addActivity(this);
        findViewById();
        initView();

    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back. A saved city is required, because the branches
        // below call `getCityId` on it without a check.
        City city = UserUtils.getCity(this);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.textview_content2:
                intent = new Intent(this, WebTbsActivity.class);
                intent.putExtra("showtitle", true);
                intent.putExtra("titlename", "实名认证");
                // The page name comes from the city id; for example, "450200" loads
                // index_450200.htm.
                intent.putExtra("url", "http://appsite.example/more/shiming/index_" + city.getCityId() + ".htm");
                // Started with request code 1. This class defines no result handler.
                startActivityForResult(intent, 1);
                break;
            case R.id.auth:
                // Only these two ids get a per-city page; the id below opens the native
                // `ShiMingInfoActivity` instead.
                if ("450200".equals(city.getCityId()) || "450400".equals(city.getCityId())) {
                    intent = new Intent(this, WebTbsActivity.class);
                    intent.putExtra("showtitle", true);
                    intent.putExtra("titlename", "实名认证");
                    intent.putExtra("url", "http://appsite.example/more/shiming/index_" + city.getCityId() + ".htm");
                } else if ("450100".equals(city.getCityId())) {
                    intent = new Intent(this, ShiMingInfoActivity.class);
                } else {
                    // Every other city gets the shared not-available page.
                    intent = new Intent(this, WebTbsActivity.class);
                    intent.putExtra("showtitle", true);
                    intent.putExtra("titlename", "实名认证");
                    intent.putExtra("url", "http://appsite.example/more/shiming/index_not.htm");
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取XML中所在的控件
     */
    protected void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        textview_content2 = (TextView) findViewById(R.id.textview_content2);
        auth = (Button) findViewById(R.id.auth);
    }

    /**
     * 初始化控件的事件和数据
     */
    protected void initView() {
        titletext.setText("实名认证");
        btn_back.setOnClickListener(this);
        auth.setOnClickListener(this);
        image_logo.setImageResource(R.drawable.uauth);
        // The text comes from the layout, so it must be at least four chars long or `setSpan` gets
        // a negative start. For example, a length of 20 colours chars 16 to 20.
        String content2str = textview_content2.getText().toString();
        SpannableStringBuilder sb = new SpannableStringBuilder(content2str);
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.color_blue));
        sb.setSpan(fcs, content2str.length() - 4, content2str.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textview_content2.setText(sb);
        textview_content2.setOnClickListener(this);
    }

}
