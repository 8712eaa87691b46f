package com.renlelio.www.mobileshieldsdk.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理
 */
public class ImageDispose {

	/**
	 * 按宽度等比缩放图片
	 * @param bitmap 原图
	 * @param width 目标宽度
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width) {
		if (bitmap == null) {
			return null;
		}
		float scale = (float) width / bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
