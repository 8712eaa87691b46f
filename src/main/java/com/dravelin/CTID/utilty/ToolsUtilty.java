package com.dravelin.CTID.utilty;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;

import com.dravelin.CTID.facelivedetection.utils.FileUtils;
import com.dravelin.CTID.facelivedetection.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ToolsUtilty {

	/**
	 * 按类型和名称取应用包内的资源id
	 */
	public static int getResIdByTypeAndName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/*
	 * 获取应用版本号
	 */
	public static String getApplicationVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 删除目录下的文件
	 */
	public static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File file : directory.listFiles()) {
				file.delete();
			}
		}
	}

	/**
	 * 是否有可用的相机
	 */
	public static boolean checkCameraHardwarenew(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		}
		return Camera.getNumberOfCameras() > 0;
	}

	/**
	 * 人脸原图转JPEG
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		return compress(bm, 100);
	}

	/**
	 * 人脸缩放图转JPEG
	 */
	public static byte[] Bitmap3Bytes(Bitmap bm) {
		return compress(bm, 60);
	}

	private static byte[] compress(Bitmap bm, int quality) {
		if (bm == null || bm.isRecycled()) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		return baos.toByteArray();
	}

	public static void saveBitMapToJPGEFile80(Bitmap bitmap, String path) {
		saveBitMapToJPGEFile(bitmap, path, 80);
	}

	public static void saveBitMapToJPGEFile60(Bitmap bitmap, String path) {
		saveBitMapToJPGEFile(bitmap, path, 60);
	}

	public static void saveBitMapToJPGEFile(Bitmap bitmap, String path) {
		saveBitMapToJPGEFile(bitmap, path, 100);
	}

	private static void saveBitMapToJPGEFile(Bitmap bitmap, String path, int quality) {
		if (bitmap == null || path == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 按宽度等比缩放
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int width) {
		if (bitmap == null) {
			return null;
		}
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 保存到SD卡livedetect/savepic/日期目录
	 */
	public static void saveBitmapToSD(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/livedetect/savepic/" + TimeUtils.getDateFormat(3) + "/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		saveBitMapToJPGEFile(bitmap, dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
	}

	public static byte[] getByteForUVCYuvtoRgb() {
		return FileUtils.getByteForUVCYuvtoRgb();
	}

	public static void copyFile(String oldPath, String newPath) throws IOException {
		InputStream in = new FileInputStream(oldPath);
		OutputStream out = new FileOutputStream(newPath);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			in.close();
			out.close();
		}
	}

	public static Bitmap GetBitMapFromURI(Context context, Uri uri) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 按采样率压缩读取图片
	 */
	public static Bitmap copressImageByScale(String path, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 加水印：右下角叠加水印图，左上角写标题
	 */
	public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark, String title) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bp);
		canvas.drawBitmap(src, 0, 0, null);
		Paint paint = new Paint();
		if (watermark != null) {
			canvas.drawBitmap(watermark, w - watermark.getWidth() + 5, h - watermark.getHeight() + 5, paint);
		}
		if (title != null) {
			paint.setColor(Color.RED);
			paint.setTextSize(26);
			canvas.drawText(title, 10, 32, paint);
		}
		return bp;
	}
}
