/*
 * Wraps a native skin-color detection library behind three Java calls: initialize with a path,
 * detect on one image and face rectangle, and uninitialize. A static block tries to load two
 * native libraries and records whether either load succeeded. Every public method checks that flag
 * before calling native code, and returns -8 when input is rejected, no library loaded, or the
 * native call throws.
 */
package com.dravelin.CTID.facedetectv1small;

import android.annotation.SuppressLint;

public class SkinColorDetect {
	
	public SkinColorDetect()
	{
		
	}
	private static final String TAG = "SkinColorDetect";
	
	public final static int IMAGE_FORMAT_BGR					= 0;
	public final static int IMAGE_FORMAT_RGB					= 1;
	public final static int IMAGE_FORMAT_YUV420SP				= 2;
	public final static int IMAGE_FORMAT_BGR_VERTICAL_FLIP		= 3;
	public final static int IMAGE_FORMAT_RGB_VERTICAL_FLIP		= 4;
	
	/**
	 * Set true if at least one of the two loads below succeeds; load errors are swallowed, so a
	 * missing library shows up only as -8 results.
	 */
	private static boolean isSoLoaded = false;
	static {

		try
		{
		System.loadLibrary("FaceDetect");
		isSoLoaded = true;
		}
		catch (Throwable e) {

		}
		
		try
		{
		System.loadLibrary("FaceLiveDetect");
		isSoLoaded = true;
		}
		catch (Throwable e) {

		}


	}

	
	/*
	 * 初始化肤色检测对象
	 */
	@SuppressLint("NewApi")
	public int THIDInitSkinColorDectSDK(String szPathName){
		// -8 doubles as the failure code and stays unchanged if the native call throws. szPathName
		// must be non-null, since isEmpty is called on it outside any try.
		int nRet = -8;
		
		if(szPathName.isEmpty())
		{
			return -8;
		}
		
		if(isSoLoaded == true){
			try
			{
				nRet = jniInitSkinColorDetect(szPathName);
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		else {
			nRet = -8;
		}
		
		return nRet;
	}

	
	/*
	 * 肤色检测接口
	 */
	public int THIDSkinColorDetect(byte[] pbyColorImage,	
			FaceDetect.THIDFaceRect FaceRect,					
			int nImageWidth,						
			int nImageHeight,						
			int nImageFormat,						
			float[] pfSkinColorProbHist){
		
		int nRet = -8;
		
		if( null == pbyColorImage 
				|| null == FaceRect
				|| nImageWidth <= 0
				|| nImageHeight <= 0
				|| null == pfSkinColorProbHist
				|| pfSkinColorProbHist.length < 100)
		{
			return -8;
		}
		
		// Packs the rectangle into five floats in the order left, top, right, bottom, confidence,
		// the layout the native call receives; the histogram must already hold at least 100
		// entries.
		float[] pFaceRect = new float[5];
		
		pFaceRect[0] = FaceRect.left;
		pFaceRect[1] = FaceRect.top;
		pFaceRect[2] = FaceRect.right;
		pFaceRect[3] = FaceRect.bottom;
		pFaceRect[4] = FaceRect.confidence;
		
		if(isSoLoaded == true){
			try
			{
				nRet = jniSkinColorDetect(pbyColorImage,	
						pFaceRect,					
						nImageWidth,						
						nImageHeight,						
						nImageFormat,						
						pfSkinColorProbHist);
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		else {
			nRet = -8;
		}
		
		return nRet;
	}
	
	/*
	 * 肤色检测反初始化
	 */
	public int THIDUnInitSkinColorDectSDK(){
		int nRet = -8;
		
		if(isSoLoaded == true){
			try
			{
				nRet = jniUninitSkinColorDetect();
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		else {
			nRet = -8;
		}
		
		return nRet;
	}
	
	private native int jniInitSkinColorDetect(String szPathName);
	
	private native int jniSkinColorDetect(byte[] pbyColorImage,	
			float[] pFaceRect,					
			int nImageWidth,						
			int nImageHeight,						
			int nImageFormat,						
			float[] pfSkinColorProbHist);

	private native int jniUninitSkinColorDetect();
	
}
