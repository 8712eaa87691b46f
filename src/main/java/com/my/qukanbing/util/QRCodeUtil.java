package com.my.qukanbing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;

/**
 * 带 logo 的二维码
 */
public class QRCodeUtil {

    public static Bitmap createQRImageOutbitmap(String content, int width, int height, Bitmap logo) {
        Bitmap qr = CodeUtils.encode(content, BarcodeFormat.QR_CODE, width, height);
        if (qr == null || logo == null) {
            return qr;
        }
        Bitmap result = qr.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int size = Math.min(width, height) / 5;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
        canvas.drawBitmap(scaled, (result.getWidth() - size) / 2f, (result.getHeight() - size) / 2f, null);
        return result;
    }
}
