/*
 * Static file, bitmap and camera helpers for a face liveness flow, all sharing static state. init
 * must run first: it stores the Context, resolves the cache and sdk data paths that most other
 * methods build on, and empties the cache directory. Raw camera frames go through
 * savePicByPriority or savePicByBlur. These convert each frame with the native UvcInputAPI into an
 * RGBA bitmap held in mBitmap and record slot data in five-element arrays. getBestBlurPicPath and
 * copyBestPic pick a cached "<index>.jpg" by blur. setWaterAndEncryptForByte turns one picture
 * into a compressed, watermarked JPEG plus a PGP-encrypted, Base64-encoded file, whose paths and
 * bytes are then read through the getters.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.ecrypt.pgpUtil;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class FileUtils {

    /**
     * Log tag used by getFaceCutImage and addWatermark.
     */
    private static final String TAG28 = FileUtils.class.getSimpleName();
	

    /**
     * Log tag used by getSuitableWidthnew.
     */
    private static final String TAG112 = "FaceLiveDetectSDK112";

    private final String TAG43 = "FaceLiveDetectSDK43";
    private final String TAG41 = "FaceLiveDetectSDK41";
    private final String TAG38 = "FaceLiveDetectSDK38";
    private final String TAG22 = "FaceLiveDetectSDK22";
    private final String TAG33 = "FaceLiveDetectSDK33";
    private final String TAG35 = "FaceLiveDetectSDK35";
    private final String TAG34 = "FaceLiveDetectSDK34";
    private final String TAG23 = "FaceLiveDetectSDK23";
    private final String TAG2 = "FaceLiveDetectSDK2";
    private final String TAG4 = "FaceLiveDetectSDK4";
    private final String TAG65 = "FaceLiveDetectSDK65";
    private final String TAG64 = "FaceLiveDetectSDK64";
    private final String TAG66 = "FaceLiveDetectSDK66";
    private final String TAG68 = "FaceLiveDetectSDK68";
    private final String TAG69 = "FaceLiveDetectSDK69";
    private final String TAG70 = "FaceLiveDetectSDK70";
    private final String TAG71 = "FaceLiveDetectSDK71";
    private final String TAG72 = "FaceLiveDetectSDK72";
    private final String TAG200 = "FaceLiveDetectSDK200";
    private final String TAG300 = "FaceLiveDetectSDK300";
    private final String TAG400 = "FaceLiveDetectSDK400";
    
    /**
     * Set by init; getBitmapByIndex, getBitmapByPath, addWatermark and copySdkFiles dereference
     * it, so init must come before them.
     */
    private static Context mContext ;
    
    private static String sdPath;

    private static String cachePath;
    private static String copressPicPath;
    private static String encryptPicPath;
    private static String picPath;
    private static String picPath2;
    private static String sdkPath;
    /**
     * Latest converted frame; every savePicByRawAndIndex call replaces it and setPicPath clears
     * it.
     */
    private static Bitmap           mBitmap = null;
    /**
     * Number of filled slots in the five-element arrays below; once it reaches 5,
     * savePicByPriority switches from filling slots to replacing them.
     */
    private static int              mSaveBitmapIndex  = 0;    // 保存图片序号
    public static int indexx = 0;
    /**
     * Filled by setWaterAndEncryptForByte only when no picPath is set.
     */
    private static byte[]            bestPicData = null;
    private static byte[]            encryptBestPicData = null;
    /**
     * Parallel arrays indexed by slot 0 to 4, each slot describing one stored frame.
     */
    private static float[] priorityArray = new float[5];
    private static int[] mouthAngleArray = new int[5];
    private static float[] blurArray = new float[5];
    private static float[] faceNumArray = new float[5];
    
    /**
     * Call once before the path helpers. For example, sdkPath becomes "<filesDir>/sdkdata".
     * Emptying the cache means "<index>.jpg" and bestPic files from an earlier run are gone
     * afterwards.
     */
    public static void init(Context context){
        mContext = context;
        sdPath = Environment.getExternalStorageDirectory().getPath();//得到sd卡的跟路径
        cachePath = context.getCacheDir().getPath();
        sdkPath = context.getFilesDir().getAbsolutePath() + File.separator + "sdkdata";
        //每次初始化清空缓存目录
        ToolsUtilty.deleteFilesByDirectory(context.getCacheDir());
    } 
	
	/**
	 * 新建文件
	 */
	public static File createFile(String path, String fileName) {
        // createNewFile returns false without throwing when the file already exists, so an
        // existing file is returned untouched; an IOException, such as a missing parent directory,
        // is printed and the File is still returned.
        File f = new File(path + File.separator + fileName);
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

	/**
	 * 新建文件目录
	 */
	public static File createDir(String path) {
        File dirFile = new File(path);
        // mkdirs also creates missing parent directories; its result is not checked.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }
	
	/**
	 * Returns true only when the path is an existing directory, or when isNeedCreate is set and
	 * mkdirs succeeds; an existing plain file gives false, and any exception also gives false.
	 */
	public static boolean dirIsExists(String dirName, boolean isNeedCreate) {
        boolean isIt = false;
        try {
            File f = new File(dirName);
            if (f.exists()) {
                isIt = f.isDirectory();
            } else if (isNeedCreate) {
                isIt = f.mkdirs();
            }
        } catch (Exception e) {
        }
        return isIt;
    }
	
	/**
	 * 删除文件目录,或者单个文件
	 */
	public static void deleteFile(String path, String fileName) {
		// When path fails StringUtils.isNotNull the method does nothing.
		if (!StringUtils.isNotNull(path)) {
			return;
		}
        File f = null;
        // Without a file name, the path itself is the target, either a file or a directory.
        if (StringUtils.isNotNull(fileName)) {
            f = new File(path + File.separator + fileName);
        } else {
        	f = new File(path);
        }
		if (!f.exists()) {
			return;
		}
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			// Only direct children are removed; File.delete fails on a non-empty directory, so
			// with nested content the directory itself stays.
			File[] childFiles = f.listFiles();
			int length = childFiles.length;
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					childFiles[i].delete();
				}
			}
			f.delete();
		}
	}
	
	/**
	 * 文件重命名
	 */
	public static void renameTo(String path, String fileName, String newPath, String newFileName) {
		File f = new File(path + File.separator + fileName);
		File newF = new File(newPath + File.separator + newFileName);
		// Nothing happens when the source is missing; the renameTo result is not checked.
		if (f.exists()) {
			f.renameTo(newF);
		}
	}

	/**
	 * 文件拷贝
	 */
	public static void copyFile(String oldPath,String newPath){
		try {
			// An IOException is printed and swallowed, so callers cannot tell whether the copy
			// happened.
			ToolsUtilty.copyFile(oldPath, newPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileExist(String filePath) {
		boolean isIt = false;
		// A null path counts as not existing.
		if (filePath != null) {
	        File file = new File(filePath);
	        isIt = file.exists();
		}
        return isIt;
	}

	/**
	 * inputStream转换成文件
	 */
	public static File inputStream2File(String path, String fileName, InputStream inputStream){
		// Creates the directory and file, then copies the stream in 4 KB chunks until read returns
		// -1; the caller keeps ownership of inputStream, which is not closed here.
		InputStream inputStream2File = inputStream;
		File file = null;
		OutputStream os = null;
        try {
            createDir(path);
            file = createFile(path, fileName);
            os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[4096];
            while (  (bytesRead = inputStream2File.read(buffer)) != -1) {
            	os.write(buffer, 0, bytesRead);
            }

            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // If opening the file failed, os is still null; the NullPointerException from close is
            // absorbed by this catch.
            try {
                os.close();
            } catch (Exception e){
            	e.printStackTrace();
            }
        }
        return file;
	}
	
	/**
	 * Wraps the bytes and copies them straight into a new ARGB_8888 bitmap, so mDataByte must hold
	 * at least width*height*4 bytes; for 480x640 that is 1,228,800 bytes.
	 */
	public static void savePicByRawAndIndex(byte[] mDataByte, int mWidth,
			int mHeight, int mSaveBitmapIndex) {
		indexx++;
		ByteBuffer bb1 = ByteBuffer.wrap(mDataByte);
		mBitmap = Bitmap
				.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mBitmap.copyPixelsFromBuffer(bb1);
	}
	
	// 通过 byte[] 数组保存图片
    public static void saveImage(byte[] srcByte, String imagePath) {
        // Null arguments make this a no-op; the bytes are copied in 8019-byte chunks and the loop
        // ends when read returns -1.
        if (srcByte != null && imagePath != null) {
            InputStream is = null;
            FileOutputStream fos = null;
            byte[] buf = new byte[8019];
            try {
                is = new ByteArrayInputStream(srcByte);
                fos = new FileOutputStream(imagePath);
                int len = 0;
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    
    /**
	 * 获取缓存图片
	 */
	public static Bitmap getBitmapByIndex(int index) {
		// Index 3 reads "<cachePath>/3.jpg"; a missing file gives null.
		Bitmap bp = null;
		File file = new File(cachePath + File.separator + index + ".jpg");
		if (file.exists()) {
			bp = ToolsUtilty.GetBitMapFromURI(mContext, Uri.fromFile(file));
		}
		return bp;
	}
	
	public static Bitmap getBitmapByPath(String path) {
		Bitmap bp = null;
		File file = new File(path);
		if (file.exists()) {
			bp = ToolsUtilty.GetBitMapFromURI(mContext, Uri.fromFile(file));
		}
		return bp;
	}
    
    /**
	 * 获取缓存图片路径
	 */
	public static String getCachePathByIndex(int index) {
		// Same "<index>.jpg" naming as getBitmapByIndex and getBestBlurPicPath.
		return cachePath + File.separator + index + ".jpg";
	}
	
	/**
	 * 设置水印并且加密最佳图片
	 * @param picData
	 */
	public static void setWaterAndEncryptForByte(byte[] picData) {
		// With picPath set, results go to "bestpic.jpg" and "encryptbestpic" inside it after old
		// copies are removed; otherwise temporary names in the cache directory are used.
		if (StringUtils.isNotNull(picPath)) {
			createDir(picPath);
			deleteFile(picPath, "bestpic.jpg");
			deleteFile(picPath, "encryptbestpic");
			copressPicPath = picPath + "/bestpic.jpg";
			encryptPicPath = picPath + "/encryptbestpic";
		} else {//未传入文件路径，则将最佳照片文件存放到应用内部cache目录下
			copressPicPath = cachePath + "/bestpictemp.jpg";//压缩图片
			encryptPicPath = cachePath + "/encryptbestpictemp";//加密图片
		}
		// The full-size decode is saved as cache "bestPic.jpg"; both the compressed copy and the
		// encrypted file are produced from this file.
		deleteFile(cachePath, "bestPic.jpg");
        String picMaxName = cachePath + "/bestPic.jpg";//该路径为压缩前的原始最优图
        Bitmap bp = BitmapFactory.decodeByteArray(picData, 0, picData.length);
        ToolsUtilty.saveBitMapToJPGEFile(bp, picMaxName);
        Bitmap bp1 = ToolsUtilty.copressImageByScale(picMaxName, 4);
        Bitmap bp2;
        // The watermark is applied only when the native library is loaded; otherwise bp2 stays
        // null and that null is passed to the JPEG writer.
        if (UvcInputAPI.isSoLoaded) {
        	bp2 = ToolsUtilty.watermarkBitmap(bp1, null, "内部");
        	
        } else {
        	bp2 = null;
        }
		ToolsUtilty.saveBitMapToJPGEFile(bp2, copressPicPath);
		String encryptPicPathBase64 = cachePath + "/encryptbestpicbase64";
		// Encryption reads the uncompressed bestPic.jpg, not the watermarked copy, and writes an
		// intermediate file that is then Base64-encoded into encryptPicPath.
		pgpUtil.buildPGPFile(picMaxName, encryptPicPathBase64, "1100");
		  
		// An IOException here is ignored, so encryptPicPath may not exist afterwards.
		try {
			FileUtils.encodeBase64File(encryptPicPathBase64, encryptPicPath);
		} catch (IOException e) {
		}
		// In-memory copies are refreshed only in the cache case; with picPath set, getBestPicData
		// and getEncryptBestPicData keep their previous values.
		if (!StringUtils.isNotNull(picPath)) {
			bestPicData = imageToByte(copressPicPath);
			encryptBestPicData = FileUtils.imageToByte(encryptPicPath);
		}
        
    	// Bitmaps are recycled only after every file is written; bp2 may be null.
    	bp1.recycle();
    	if (bp2 != null) {
    		bp2.recycle();
    	}
    	bp.recycle();
	}
	/**
	 * 加密后文件做base64编码
	 */
	public static String encodeBase64File(String inpath, String outpath) throws IOException {
		 // Returns null when the input file is missing. The whole file is read into one buffer
		 // sized from file.length(), and Base64.DEFAULT inserts line breaks every 76 output
		 // characters; 3 input bytes become 4 characters.
		 String base64str = null;
		 File file = new File(inpath);
		 if(!file.exists())
		  return base64str;
		 FileInputStream inputFile = new FileInputStream(file);
		 byte[] buffer = new byte[(int)file.length()];
		 inputFile.read(buffer);
		 inputFile.close();
		 base64str = Base64.encodeToString(buffer, Base64.DEFAULT);

		 File f = new File(outpath);
		 f.createNewFile();
		 try {
		        FileOutputStream fOut = new FileOutputStream(f);
		        fOut.write(base64str.getBytes());
		        fOut.flush();
		        fOut.close();
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } 
		 return base64str;
	 }
	
	/**
	 * Reads the whole file in 1 KB chunks; a missing file or read error is printed and null is
	 * returned.
	 */
	public static byte[] imageToByte(String path) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        FileInputStream input;
        byte[] buf = new byte[1024];
        byte[] data = null;
        try {
            input = new FileInputStream(new File(path));

            while (true) {
                int numBytesRead = input.read(buf);
                if (numBytesRead == -1) {
                    break;
                }
                output.write(buf, 0, numBytesRead);
            }
            data = output.toByteArray();
            output.close();
            input.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
	
	/** 按优先级算法保存最多5张图片
	 * @param mDataByte 接收到的原始图片数据
	 */
	public static void savePicByPriority(byte[] mDataByte, float blur) {
		// Frames are treated as 480x640; nothing happens unless the native library is loaded.
		int mWidth = 480;
		int mHeight = 640;
		if (UvcInputAPI.isSoLoaded) {
			byte[] dataRgba = getByteForUVCYuvtoRgb();
			UvcInputAPI.UVCYuvtoRgb(mWidth, mHeight, mDataByte, dataRgba);
			// The first five calls fill slots 0 to 4 in order. After that, the lowest-priority
			// slot is found, with ties keeping the earliest slot, and it is replaced only if the
			// new priority is strictly higher. Since getSavePicPriority returns 180 for every
			// frame, all slots hold 180 and 180 > 180 fails.
			if (mSaveBitmapIndex >= 5) {
				float tmpPriority = priorityArray[0];
				int index = 0;
				int tmpMouthAngle = 0;
				float currPriority = getSavePicPriority();
				
				for (int index2 = 1; index2 < 5; index2++) {
					if (tmpPriority > priorityArray[index2]) {
						tmpPriority = priorityArray[index2];
						index = index2;
						tmpMouthAngle = mouthAngleArray[index2];
					}
				}
				if (currPriority > tmpPriority) {
					savePicByRawAndIndex(dataRgba, mWidth, mHeight, index);
					priorityArray[index] = currPriority;
					mouthAngleArray[index] = tmpMouthAngle;
				}

			} else {
				savePicByRawAndIndex(dataRgba, mWidth, mHeight, mSaveBitmapIndex);
				priorityArray[mSaveBitmapIndex] = getSavePicPriority();
				// Blur is recorded only while slots are being filled.
				blurArray[mSaveBitmapIndex] = blur;
				mSaveBitmapIndex++;
			}
		}
	}
	
	/** 转换图片数据并回调结果
	 * @param mDataByte 接收到的原始图片数据
	 */
	public static void savePicByBlur(byte[] mDataByte, FileCallback mFileCallback) {
		// Each frame replaces mBitmap and is handed to the callback synchronously on the calling
		// thread; the counter grows by one per frame, with no cap here, unlike savePicByPriority.
		int mWidth = 480;
		int mHeight = 640;
		if (UvcInputAPI.isSoLoaded) {
			byte[] dataRgba = getByteForUVCYuvtoRgb();
			UvcInputAPI.UVCYuvtoRgb(mWidth, mHeight, mDataByte, dataRgba);
			savePicByRawAndIndex(dataRgba, mWidth, mHeight, mSaveBitmapIndex);
			mSaveBitmapIndex++;
			mFileCallback.onResult(mBitmap);
		}
	}
	
	public static void savePicByBlur2(byte[] mDataByte, FileCallback mFileCallback) {
		int mWidth = 480;
		int mHeight = 640;
		if (UvcInputAPI.isSoLoaded) {
			byte[] dataRgba = getByteForUVCYuvtoRgb();
			UvcInputAPI.UVCYuvtoRgb(mWidth, mHeight, mDataByte, dataRgba);
		}
	}
	
	/**
	 * Receives the shared static mBitmap, which the next converted frame replaces.
	 */
	public interface FileCallback {
		void onResult(Bitmap mBitmap);
	}
	
	/**
	 * add2 is 0, so add1 stays false and the width stays 1920. That gives 1920*640 = 1,228,800
	 * bytes, the same as 480*640*4 for a 480x640 ARGB_8888 frame.
	 */
	public static byte[] getByteForUVCYuvtoRgb() {
		int mWidth = 1920;
		int mHeight = 640;
		boolean add1 = false;
		int add2 = 0;
		if (add2 != 0) {
			add1 = true;
		}
		mWidth = mWidth + (add1?4:0);
		byte[] dataRgba = new byte[mWidth * mHeight];
		return dataRgba;
	}
    
    /**
    * 获取保存图片的优先级（固定值）
    */
    private static float getSavePicPriority() {
    	// Every frame gets the same priority, 180.
    	float priority = 180;
    	return priority;
    }

	public static String getCopressPicPath() {
		return copressPicPath;
	}

	public static String getEncryptPicPath() {
		return encryptPicPath;
	}
	
	public static byte[] getBestPicData() {
		return bestPicData;
	}

	public static byte[] getEncryptBestPicData() {
		return encryptBestPicData;
	}

	public static String getPicPath() {
		return picPath;
	}

	public static String getPicPath2() {
		return picPath2;
	}
	
	/**
	 * Starting a new path also resets both counters and drops mBitmap; the slot arrays are not
	 * cleared but are overwritten as slots refill from 0.
	 */
	public static void setPicPath(String picPaths) {
		picPath = picPaths;
		indexx = 0;
		mSaveBitmapIndex = 0;
		mBitmap = null;
	}
	
	public static void setPicPath2(String picPaths) {
		picPath2 = picPaths;
	}
	

	/**
	 * Picks the slot with the highest blur value among the first mSaveBitmapIndex slots, with ties
	 * keeping the lower index; with none saved it returns slot 0. Example: blur values {0.2, 0.7,
	 * 0.5} with a count of 3 give index 1 and "<cachePath>/1.jpg".
	 */
	public static String getBestBlurPicPath() {
		float tmpBlur = blurArray[0];
		int index = 0;
		for (int index2 = 0; index2 < mSaveBitmapIndex; index2++) {
			if (tmpBlur < blurArray[index2]) {
				index = index2;
				tmpBlur = blurArray[index2];
			}
		}
		
		
		return cachePath + File.separator + index + ".jpg";
	}

	public static int getmSaveBitmapIndex() {
		return mSaveBitmapIndex;
	}

	public static void setmSaveBitmapIndex(int mSaveBitmapIndex) {
		FileUtils.mSaveBitmapIndex = mSaveBitmapIndex;
	}

	public static String getSdkPath() {
		return sdkPath;
	}

	public static void setIndex(int i) {
		indexx = i;
	}
	
	/**
	 * Removes any earlier Best_pic.jpg first. blurArray is never reassigned, so its length is 5
	 * and the copy from the chosen slot file is attempted on each call.
	 */
	public static void copyBestPic() {
		File mfile = new File(cachePath + File.separator + "Best_pic.jpg");
		if (mfile.exists()) {
			mfile.delete();
		}
		if (blurArray.length != 0) {
			copyFile(FileUtils.getBestBlurPicPath(), cachePath + File.separator + "Best_pic.jpg");
		}
	}
	
	
	@SuppressLint("NewApi")
	public static Camera OpenCameraFrontOrBacknew(int id_c) {
		Camera m_Camera = null;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == id_c) {
				try {
					m_Camera = Camera.open(i);
				} catch (Exception ex) {

				}
				break;
			}
		}
		return m_Camera;
	}
	
	/**
	 * Parses a "WxH,WxH" list and tracks the width closest to needWidth. The starting difference
	 * of 1000 means widths 1000 or more away never win. Example: "640x480,1280x720" with 1200
	 * gives differences 560 and 80, so 1280x720 wins. A malformed token throws.
	 */
	public static void getSuitableWidthnew(String strSizesVals, int needWidth) {
		
		int modeDiff = 1000;
		Log.d(TAG112, "strSizesVals=" + strSizesVals);
		String[] tokens = strSizesVals.split(",");
		for (int i = 0; i < tokens.length; i++) {
			 String[] tokens2 = tokens[i].split("x");
			 
			int tmpdiff = Math.abs(Integer.parseInt(tokens2[0]) - needWidth);
			if (modeDiff > tmpdiff) {
				modeDiff = tmpdiff;
				Integer.parseInt(tokens2[0]);
				Integer.parseInt(tokens2[1]);
			}
		}

	}
	

	/**
	 * 加载sdk文件(从assets复制到应用files目录中)
	 */
	public static void copySdkFiles(){
		// Lists the asset folder, makes sure sdkPath exists and copies only files not already
		// present, so existing copies are never overwritten; init must have run.
		String[] filePaths = null;
        try {
        	filePaths = mContext.getAssets().list("sdkdataV72m");
        } catch (IOException e) {
        }
        if (filePaths.length != 0) {
        	if (FileUtils.dirIsExists(sdkPath, true)) {
        		for (String filePath : filePaths) {
        			String dstFilePath = sdkPath + File.separator + filePath;
        			File file = new File(dstFilePath);
        			if (!file.exists()) {
        				FileUtils.copyFile("sdkdataV72m" + File.separator + filePath, dstFilePath);
        			}
				} 
			}
		}
	}
	
	
	/**
	 * Grows the face box: left by 30% of its width, up by one face height, width times 1.6 and
	 * height times 2.2. The crop is clamped to the image, then scaled so the longer side is at
	 * most 150 with the aspect kept. Example: face 100..200 by 100..200 in 480x640 gives crop
	 * (70,0,160,220), scaled to 109x150. Null is returned if the clamped size is not positive.
	 */
	public static Bitmap getFaceCutImage(String filePath, FaceDetect.THIDFaceRect faceRect) {
		Bitmap bp = BitmapFactory.decodeFile(filePath);
		int widthTmp = bp.getWidth();
        int heightTmp = bp.getHeight();
        int left = faceRect.left;
        int top = faceRect.top;
        int right = faceRect.right;
        int bottom = faceRect.bottom;
        
        Log.e(TAG28, "632 widthTmp = " + widthTmp + " heightTmp = " + heightTmp + " left = " + left + " top = " + top + " right = " + right + " bottom = " + bottom);
        
        int cutLeft = left - (int)((right - left) * 0.3);
        int cutTop = top - (bottom - top) * 1;
        int cutWidth = (int)((right - left) * 1.6);
        int cutHeight = (int)((bottom - top) * 2.2);
        if (cutLeft < 0) {
            cutLeft = 0;
        }
        if (cutTop < 0) {
            cutTop = 0;
        }
        if (cutWidth + cutLeft > widthTmp) {
            cutWidth = widthTmp - cutLeft;
        }
        if (cutHeight + cutTop > heightTmp) {
            cutHeight = heightTmp - cutTop;
        }
        Log.e(TAG28, "645  cutLeft = " + cutLeft + " cutTop = " + cutTop + " cutWidth = " + cutWidth + " cutHeight = " + cutHeight);
        // 获取图片后裁剪出头像部分
        Bitmap bitmap = null;
        if (cutWidth > 0 && cutHeight > 0) {
            Bitmap bitmapCutted = Bitmap.createBitmap(bp, cutLeft, cutTop, cutWidth, cutHeight);
            int max = cutWidth > cutHeight ? cutWidth : cutHeight;
            int cuttedWidth = cutWidth, cuttedHeight = cutHeight;
            int threshold = 150;
            if (max == cutWidth) {
                if (max > threshold) {
                    cuttedWidth = threshold;
                    cuttedHeight = cutHeight * threshold / cutWidth;
                }
            } else {
                if (max > threshold) {
                    cuttedHeight = threshold;
                    cuttedWidth = cutWidth * threshold / cutHeight;
                }
            }
            Log.i(TAG28, "670 cuttedWidth = " + cuttedWidth + " cuttedHeight = " + cuttedHeight + " bpCut = " + (bitmapCutted == null));
            if (cuttedWidth > 0 && cuttedHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmapCutted, cuttedWidth, cuttedHeight, true);
            }
        }
        return bitmap;
	}
	
	/**
	 * The buffer assumes 4 bytes per pixel, as in ARGB_8888; the native call writes one gray byte
	 * per pixel, so the result holds width*height bytes.
	 */
	public static byte[] fileToGrayArray(String filePath, FaceDetect mFaceLiveDetectSDK) {
		Bitmap bp = BitmapFactory.decodeFile(filePath);
		int mWidth = bp.getWidth();
		int mHeight = bp.getHeight();
		ByteBuffer mByteBuffer = ByteBuffer.allocate(mWidth * mHeight * 4);
		bp.copyPixelsToBuffer(mByteBuffer);
		byte[] rgbData = mByteBuffer.array();
		byte[] grayData = new byte[mWidth * mHeight];
		mFaceLiveDetectSDK.ARGBtoGray(rgbData, grayData, mWidth, mHeight);
		return grayData;
	}
	
	
	
	public static String getSdPath() {
		return sdPath;
	}

	public static void setSdPath(String sdPaths) {
		sdPath = sdPaths;
	}

	public static String getCachePath() {
		return cachePath;
	}

	public static void setCachePath(String cachePaths) {
		cachePath = cachePaths;
	}

	/**
	 * Kept separate from cachePath; only setSpPath and getSpPath touch it.
	 */
	private static String cachesPath;
	public static String getSpPath() {
		return cachesPath;
	}

	public static void setSpPath(String cachePaths) {
		cachesPath = cachePaths;
	}

	/**
	 * Null arguments are a no-op. Any existing file is deleted and the bitmap is written as JPEG
	 * at quality 80; a recycled bitmap leaves an empty file. Closing a FileOutputStream a second
	 * time is allowed.
	 */
	public static void bitmapToJpeg(Bitmap bitmap ,String path){
	    if(bitmap == null || path == null){
	        return;
	    }
	    File file = new File(path);
	    if(file.exists()){
	        file.delete();
	    }
	    FileOutputStream out = null;
	    try{
	        out = new FileOutputStream(file);
	        if(!bitmap.isRecycled() && bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)){
	            out.flush();
	            out.close();
	        }
	    }
	    catch(FileNotFoundException e){
	        e.printStackTrace();    
	    }catch(IOException e){
	        e.printStackTrace();    
	    }
	    
	    if(out != null){
	        try {
	            out.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	}
	
	/**
	 * 添加水印
	 * @param srcPath
	 * @param waterPicPath
	 * @param title
	 */
	public static void addWatermark(String srcPath, String waterPicPath, String title, int[] deviceInfos) {
		// Draws the source onto a new ARGB canvas, then overlays the optional watermark image at
		// alpha 50, offset 5 px past the bottom-right corner, and then the title in red 26 px text
		// at all four corners.
		Bitmap src = null;
		Bitmap water = null;
		if (StringUtils.isNotNull(srcPath)) {
			src = getBitmapByPath(srcPath);
		}
		if (StringUtils.isNotNull(waterPicPath)) {
			water = getBitmapByPath(waterPicPath);
		}
		
		LogUtil.i(TAG28, " +++++ 922 +++++ ");
		if (src != null) {
			int w = src.getWidth();
			int h = src.getHeight();
			int titleLeng = title != null ? title.length() : 0;

			Bitmap bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			// 创建一个bitmap
			Canvas canvas = new Canvas(bp);
			canvas.drawBitmap(src, 0, 0, null);
			
			Paint paint = new Paint();
			if (water != null) {
				paint.setAlpha(50);
				canvas.drawBitmap(water, (w - water.getWidth() + 5),(h - water.getHeight() + 5), paint);
			}
			if (title != null) {
				LogUtil.i(TAG28, " +++++ 943 +++++ ");
				paint.setColor(Color.RED);
				paint.setTextSize(26);
				canvas.drawText(title, 10, 32, paint);
				canvas.drawText(title, 10, h - 10, paint);
				// Right-side text width is estimated at 14 px per character: a 4-character title
				// on a 480-wide image starts at 480-56-10 = 414.
				canvas.drawText(title, w - titleLeng * 14 - 10, 32, paint);
				canvas.drawText(title, w - titleLeng * 14 - 10, h - 10, paint);
			}

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			src.recycle();

			LogUtil.i(TAG28, " +++++ 965 +++++ ");
			// The result overwrites the source file at srcPath.
			bitmapToJpeg(bp, srcPath);
		}
		
		
	}
	
}
