package com.my.qukanbing.ui.saoyisao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.zxing.result.ResultHandler;
import com.my.qukanbing.zxing.result.ResultHandlerFactory;

import java.io.InputStream;

/**
 * 扫一扫：没有摄像头时从相册选取二维码图片，用 zxing 识别后显示结果
 */
public class SaoyisaoActivity extends BasicActivity implements View.OnClickListener {

    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saoyisao);
        ((TextView) findViewById(R.id.titletext)).setText("扫一扫");
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(this);
        findViewById(R.id.select_picture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.select_picture:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICTURE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Result rawResult = decode(data);
        if (rawResult == null) {
            ((LinearLayout) findViewById(R.id.result_buttons)).removeAllViews();
            Utils.showTipError("未识别到二维码");
            return;
        }
        handleDecode(rawResult);
    }

    /**
     * 识别成功：交给结果处理，显示扫码结果，本界面留下结果处理的按钮（如超链接的打开）
     */
    public void handleDecode(Result rawResult) {
        final ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(this, rawResult);
        Intent intent = new Intent(this, SaoYiSaoResultActivity.class);
        intent.putExtra("text", resultHandler.getResult().getDisplayResult());
        startActivity(intent);
        LinearLayout buttons = (LinearLayout) findViewById(R.id.result_buttons);
        buttons.removeAllViews();
        for (int i = 0; i < resultHandler.getButtonCount(); i++) {
            final int index = i;
            Button button = new Button(this);
            button.setText(resultHandler.getButtonText(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultHandler.handleButtonPress(index);
                }
            });
            buttons.addView(button);
        }
    }

    private Result decode(Intent data) {
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
