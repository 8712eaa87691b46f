package com.dravelin.CTID.facedetectv1small;

/**
 * Thin wrapper over native blur detection. If the library failed to load, every method returns -8.
 */
public class BlurDetect {
    private static final String TAG = "BlurDetect";

    private static boolean isSoLoaded = false;

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");

            isSoLoaded = true;
        } catch (Throwable e) {

        }
    }

    /**
     * functionName	: THIDInitBlurDectSDK
     * function		: 初始化模糊检测SDK
     * parameters	: 无
     * returns	: int	0：成功； 	
     * 					    -8: 初始化失败；	
     */
    public int THIDInitBlurDectSDK() {
        int nRet = -8;
        if (isSoLoaded) {
            try {
                nRet = jniInitBlurSDK();
            } catch (Throwable e) {

            }
        }
        return nRet;
    }
    /**
     * functionName	: THIDBlurDect
     * function		: 执行模糊检测
     * parameters	: grayImage       输入的灰度图像数据
     * 					   nWidth            灰度图像的宽度
     * 					   nHeight           灰度图像的高度
     * 					   eyePoint          人眼位置定位数据
     * 					   fBlurSVM[out]     模糊检测SVM分类器检测结果
     * 					   fBlurLogi[out]    模糊检测Logistic分类器检测结果
     * returns	: int	0：成功； 
     * 					    -8: 没有初始化SDK；
     *        -99：参数错误；
     */
    /**
     * 模糊检测方法
     * @param grayImage       输入的灰度图像数据
     * @param nWidth          输入的灰度图像的宽度                    
     * @param nHeight         输入的灰度图像的高度
     * @param eyePoint 
     * @param fBlurSVM 
     * @param fBlurLogi
     * @return
     */
    public  int THIDBlurDect(byte[] grayImage, int nWidth, int nHeight, EyeLocate.THIDEyePointF eyePoint, float[] fBlurSVM, float[] fBlurLogi){
        int nRet = -8;
        
        // Order matches the native layout: left x, left y, right x, right y, confidence.
        float[] fEyePoint = new float[5];  //输入的双眼位置信息
        
        // This check comes before the library check, so bad sizes give -99 even when the library
        // is missing.
        if(nWidth<=0 || nHeight<=0)   //输入参数不合法判断
            return -99;

        if(eyePoint != null)//若提供双眼位置数据，则直接传递给模糊检测模块；
        {
            fEyePoint[0] = eyePoint.xleft;
            fEyePoint[1] = eyePoint.yleft;
            
            fEyePoint[2] = eyePoint.xright;
            fEyePoint[3] = eyePoint.yright;
            
            fEyePoint[4] = eyePoint.confidence;
        }
        else//若没有提供双眼位置数据，则传空给模糊检测模块；
        {
            // Without eye points, only images up to 256 on both sides are accepted, and null is
            // passed to native code. For example, 256x300 returns -99.
            if( nWidth<=256 && nHeight<=256){
                fEyePoint = null;
            }
            else{//图像宽度或高度大于256且没有双眼位置数据，则返回-99；
                return -99;
            }
        }
        
        if(isSoLoaded)
        {
            try{
                // If the native call throws, nRet stays -8.
                nRet = jniBlurDect(grayImage, nWidth, nHeight, fEyePoint, fBlurSVM, fBlurLogi);
            } catch(Throwable e)
            {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    /**
     * functionName	: THIDUnInitBlurDectSDK
     * function		: 反初始化模糊检测SDK
     * parameters	: 无
     * returns	: int	0：成功； 
     * 					    -8: SDK没有初始化；
     */
    public int THIDUnInitBlurDectSDK() {
        int nRet = -8;
        if (isSoLoaded) {
            try {
                nRet = jniUnInitBlurSDK();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    private native int jniBlurDect(byte[] grayImage, int nWidth, int nHeight, float[] eyePoint, float[] fBlurSVM, float[] fBlurLogi);
    private native int jniInitBlurSDK();
    private native int jniUnInitBlurSDK();
}
