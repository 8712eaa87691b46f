package com.my.qukanbing.ui.set;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.QRCodeUtil;

/**
 * 全屏显示下载二维码，点击关闭
 */
public class ImageShower extends BasicActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setId(R.id.iv_qrcore);
        image.setBackgroundColor(Color.WHITE);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = Constants.DEFAULT_CITY[2] + "index.jsp";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        image.setImageBitmap(QRCodeUtil.createQRImageOutbitmap(url, 600, 600, bmp));
        image.setOnClickListener(this);
        setContentView(image);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
