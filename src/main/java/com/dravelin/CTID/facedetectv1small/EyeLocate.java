package com.dravelin.CTID.facedetectv1small;

public class EyeLocate  {
	private static boolean isSoLoaded = false; 
	/**
	 * Field order mirrors the five-float array used by the native call. All fields start at zero.
	 */
	public static class THIDEyePointF{
		 public float xleft;
		 public float yleft;
		 public float xright; 
		 public float yright; 
		 public float confidence;
		 public THIDEyePointF(){
			 xleft = 0.0f;
			 yleft = 0.0f;
			 xright = 0.0f;
			 yright = 0.0f;
			 confidence = 0.0f;
		 }
	};
	static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
           
            isSoLoaded = true;
    	} catch (Throwable e) {

    	}
    }
	/**
	 * functionName	: THIDEyeLocateEx
	 * function		: 人脸双眼定位
	 * parameters	: pbyGrayImage	输入图像灰度数据,nImgWidth输入图像宽度
	 * 					   nImgHeight 输入图像高度, faceRec	人脸的位置信息
	 * 					   eye	    双眼的位置信息
	 * returns	: int	0： 成功                  –8：  函数未初始化 
	 * 				         –99: 输入参数为空
	 */
	/**
	 * 人双眼定位
	 * @param pbyGrayImage   	输入的灰度图像数据
	 * @param nImgWidth         灰度图像的宽度
	 * @param nImgHeight        灰度图像的高度
	 * @param faceRec           由人脸检测方法输出的人脸位置数据
	 * @param eye               双眼位置
	 * @return
	 */
	public int THIDEyeLocateEx(byte[] pbyGrayImage, int nImgWidth, int nImgHeight, 
			FaceDetect.THIDFaceRect faceRec, THIDEyePointF[] eye){
		int nRet = -8;
		// Argument checks run before the library check, so invalid input gives -99 even when the
		// library did not load.
		if(pbyGrayImage == null || nImgWidth <= 0 || nImgHeight <= 0 || faceRec == null || eye == null){
			nRet = -99;
			return nRet;
		}
		float[] FaceRect = null;
        float[] EyePoint = null;
		if(isSoLoaded){
			// Packed as left, top, right, bottom, confidence, the order the native method's
			// comment gives for faceinfo.
			FaceRect = new float[5];
			EyePoint = new float[5];
			FaceRect[0] = faceRec.left;
			FaceRect[1] = faceRec.top;
			FaceRect[2] = faceRec.right;
			FaceRect[3] = faceRec.bottom;
			FaceRect[4] = faceRec.confidence;
			
			try{
				nRet = jniTHIDEyeLocateEx(pbyGrayImage, nImgWidth, nImgHeight, FaceRect, EyePoint);
			}catch(Throwable e){
				e.printStackTrace();
				// On a native throw, -8 is returned and eye is left untouched.
				return nRet;
			}
			
			// Only eye[0] is filled, whatever nRet is. eye must have at least one element and
			// eye[0] must be non-null, or this line throws.
			eye[0].xleft = EyePoint[0];
			eye[0].yleft = EyePoint[1];
			eye[0].xright = EyePoint[2];
			eye[0].yright = EyePoint[3];
			eye[0].confidence = EyePoint[4];
		}
		return nRet;
	}
	//Parameters
    //grayImage[input]:  Buffer of input gray image data
    //imgWidth[input]:   Width of input image
    //imgHeight[input]:  Height of input image
    //faceinfo[input]:   information of face rectangle (left, top, right, bottom, conf), type is float[5].
    //eyePoint[output]:  information of two eyes location (xleft, yleft, xright, yright, conf)
    private native  int jniTHIDEyeLocateEx(byte[] grayImage, int imgWidth, int imgHeight, float[] faceinfo, float[] eyePoint);
}
