package com.renlelio.www.mobileshieldsdk.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名绘制视图
 */
public class LinePathView extends View {

	private Paint mGesturePaint = new Paint();
	private Path mPath = new Path();
	private float mX;
	private float mY;
	// 笔迹画在这张图上，保存时即为签名图片
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	// 是否已经签名
	private boolean isTouched = false;
	private int mPaintWidth = 10;
	private int mPenColor = Color.BLACK;
	private int mBackColor = Color.TRANSPARENT;

	public LinePathView(Context context) {
		super(context);
		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setStrokeWidth(mPaintWidth);
		mGesturePaint.setColor(mPenColor);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
			cacheCanvas.drawColor(mBackColor);
			isTouched = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mX = event.getX();
			mY = event.getY();
			mPath.moveTo(mX, mY);
			break;
		case MotionEvent.ACTION_MOVE:
			isTouched = true;
			float x = event.getX();
			float y = event.getY();
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (cacheCanvas != null) {
				cacheCanvas.drawPath(mPath, mGesturePaint);
			}
			mPath.reset();
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cacheBitmap != null) {
			canvas.drawBitmap(cacheBitmap, 0, 0, mGesturePaint);
		}
		canvas.drawPath(mPath, mGesturePaint);
	}

	/**
	 * 清除画板
	 */
	public void clear() {
		if (cacheCanvas != null) {
			isTouched = false;
			cacheCanvas.drawColor(mBackColor, PorterDuff.Mode.CLEAR);
			invalidate();
		}
	}

	/**
	 * 保存签名图片
	 * @param path 保存路径
	 * @param clearBlank 是否裁掉四周空白
	 * @param blank 裁剪后保留的边缘宽度
	 */
	public void save(String path, boolean clearBlank, int blank) throws IOException {
		Bitmap bitmap = cacheBitmap;
		if (bitmap == null) {
			return;
		}
		if (clearBlank) {
			bitmap = clearBlank(bitmap, blank);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] buffer = bos.toByteArray();
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream outputStream = new FileOutputStream(file);
		outputStream.write(buffer);
		outputStream.close();
	}

	/**
	 * 获取签名图片
	 */
	public Bitmap getBitMap() {
		setDrawingCacheEnabled(true);
		buildDrawingCache();
		Bitmap bitmap = getDrawingCache();
		if (bitmap == null) {
			bitmap = cacheBitmap;
		} else {
			bitmap = Bitmap.createBitmap(bitmap);
		}
		setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * 裁掉图片四周与背景色相同的空白，保留 blank 像素边缘
	 */
	private Bitmap clearBlank(Bitmap bp, int blank) {
		int width = bp.getWidth();
		int height = bp.getHeight();
		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (bp.getPixel(x, y) != mBackColor) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		if (right < 0) {
			return bp;
		}
		left = Math.max(left - blank, 0);
		top = Math.max(top - blank, 0);
		right = Math.min(right + blank, width - 1);
		bottom = Math.min(bottom + blank, height - 1);
		return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);
	}

	/**
	 * 设置画笔宽度
	 */
	public void setPaintWidth(int mWidth) {
		mPaintWidth = mWidth > 0 ? mWidth : 10;
		mGesturePaint.setStrokeWidth(mPaintWidth);
	}

	/**
	 * 设置画笔颜色
	 */
	public void setPenColor(int mColor) {
		mPenColor = mColor;
		mGesturePaint.setColor(mColor);
	}

	/**
	 * 是否已经签名
	 */
	public boolean getTouched() {
		return isTouched;
	}
}
