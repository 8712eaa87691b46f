/*
 * Shows the about screen with a 600×600 QR code that encodes the site's index.jsp address, built
 * by QRCodeUtil with the launcher icon passed in as an extra image. The generated bitmap is kept
 * in a field. onClick opens ImageShower only when that bitmap exists, and the back button finishes
 * the screen.
 */
package com.my.qukanbing.ui.set;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.QRCodeUtil;

/**
 * 关于
 */
public class AboutActivity extends BasicActivity implements View.OnClickListener {

    private ImageView btn_back;
    private TextView titletext;
    private ImageView iv_qrcore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById();
        initView();
    }

    private void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView)findViewById(R.id.titletext);
        iv_qrcore = (ImageView)findViewById(R.id.iv_qrcore);
    }

    private void initView() {
        titletext.setText("设置");
        btn_back.setOnClickListener(this);
        iv_qrcore.setOnClickListener(this);

        // DEFAULT_CITY[2] is the URL prefix here, so the QR code encodes that prefix followed
        // directly by index.jsp.
        String url=Constants.DEFAULT_CITY[2]+"index.jsp";
        Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        bm = QRCodeUtil.createQRImageOutbitmap(url, 600, 600, bmp);
        if(bm!=null){
            iv_qrcore.setImageBitmap(bm);
        }
    }
    /**
     * Holds the QR bitmap so onClick can tell whether generation succeeded; when it stays null the
     * image view keeps its layout image and taps on it do nothing.
     */
    Bitmap bm;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qrcore:
                if (bm != null) {
                    // No extras are added to this intent, so ImageShower receives no bitmap from
                    // this screen.
                    Intent intent = new Intent(this, ImageShower.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
