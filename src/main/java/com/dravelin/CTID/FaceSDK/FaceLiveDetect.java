/*
 * Wraps a native liveness-detection library. A static block loads the library once and records the
 * result in isSoLoaded, and isInited records whether the native detector is currently initialized.
 * InitLiveDetect or THIDInitLiveDetect builds a twelve-int parameter array and passes it to
 * jniInitLiveDetect, then calls LiveDetect.THIDStart3DWorking. THIDLiveDetectProcess forwards gray
 * frames to native code only while both flags are set, and THIDUninitLiveDetect clears isInited.
 * Other static helpers return hardware and SDK version strings, and EncData is the native routine
 * that pgpUtil uses for encryption.
 */
package com.dravelin.CTID.FaceSDK;

import com.dravelin.CTID.facedetectv1small.LiveDetect;

public class FaceLiveDetect {
    /**
     * Both prompt arrays hold eleven strings.
     */
    public static final String[] noteInfos_CN = { "请靠近", "请远离", "检测通过", "检测未通过", "检测失败", "没有找到人脸", "没有找到眼睛" ,"请点头","请保证仅一人使用","请摇头","请看屏幕"};
    public static final String[] noteInfos_EN = { "move closer", "move farther", "live", "not live", "failure",
            "no face" , "no eye" ,"wait...","not single face","Shake Head","Open/Close Mouth"};
    /**
     * THID_METHOD_NUM is 5, the count of the method codes 0 to 4 declared above it.
     */
    public static final int THID_METHOD_GAZE_EXTEND =0;
    public static final int THID_METHOD_SHAKE       =1;
    public static final int THID_METHOD_NOD      	=2;
    public static final int THID_METHOD_LeftHead	=3;
    public static final int THID_METHOD_RightHead	=4;
    public static final int THID_METHOD_NUM         =5;

    private static boolean isSoLoaded = false;
    private static boolean isInited = false;
    static {
        try {
            // Any Throwable from loading is caught so the class still loads; isSoLoaded then stays
            // false and the wrappers that test it return early.
            System.loadLibrary("FaceLiveDetect_CTID");
            isSoLoaded = true;
            System.out.println("FaceLiveDetect isSoLoaded = " + isSoLoaded);
        } catch (Throwable e) {
            isSoLoaded = false;
            e.printStackTrace();
        }
    }

    private native static synchronized int jniInitLiveDetect(int[] param);

    public static native int jniLiveDetectProcess(byte[] grayImg, int[] param);

    public native static synchronized int jniUninitLiveDetect();

    public native synchronized int THIDGetLiveParam(int nType,int[] paramValue);
    public native synchronized int THIDSetLiveParam(int nType,int[] paramValue);
    
    public native static synchronized int jniGetHardwardInfo(byte[] info);
    public native static synchronized String jniGetSDKVersionInfo(long[] nVersion);
    public native static synchronized int EncData(byte[] inBuf, int inLen,
                                                   byte[] pubKey, byte[] outBuf);
    /**param[0]: algorithm type, param[1]: min face size,
     * param[2], param[3]: resolution width and height
     * */
    public static int InitLiveDetect(int nResWidth,int nResHeight) {
        // Default parameters; per the javadoc, indices 2 and 3 hold width and height.
        int[] nParam = {1,120,640,480,80,60,70,6,2,5,60,100};
        // The 640x480 defaults are kept if either dimension is below 320x240. For example,
        // 1280x720 replaces them, but 320x200 does not.
        if ( nResWidth < 320 || nResHeight < 240 ){
        } else {
            nParam[2] = nResWidth;
            nParam[3] = nResHeight;
        }

        int nRet = 0;
        // A repeat call while already initialized returns 0 and does nothing.
        if( isInited ){
        }else{
            nRet = jniInitLiveDetect(nParam);
            if( nRet == 0 )
                isInited = true;

            // Runs after every native init attempt, whatever nRet is.
            LiveDetect.THIDStart3DWorking();
        }

        return nRet;
    }

    public static int THIDLiveDetectProcess(byte[] grayImg, int[] param) {
        // The value 18 is returned unchanged when the library is not loaded or the detector is not
        // initialized.
        int nRet = 18;
        if( isSoLoaded && isInited){
            nRet = jniLiveDetectProcess(grayImg, param);
            LiveDetect.THIDWeakUp3DWorking();
        }

        return nRet;
    }

    public static synchronized native int THIDInitLiveDetectChannel(int chanID,int[] param);
    public static synchronized native int THIDUninitLiveDetectChannel(int chanID);
    public static synchronized native int THIDSetMethod(int chanID,int[] method, int nElementNum);
    public static synchronized native int THIDSetNextObjPositionEx(int chanID,int width,int height);

    /**
     * Unlike InitLiveDetect, this returns 8 when the library did not load, and it overrides
     * param[0] and param[1] with nOrder and nMinFaceSize.
     */
    public static int THIDInitLiveDetect(int nOrder, int nMinFaceSize, int[] nParam) {
        int[] param = {1,120,640,480,80,60,70,6,2,5,60,100};
        int nRet = 0;
        if( !isSoLoaded )
            nRet = 8;
        else if ( isInited ){

        } else{
            param[0] = nOrder;
            param[1] = nMinFaceSize;

            if (nParam != null) {
                // Caller values are copied in from index 2 onward, so nParam may hold at most ten
                // elements. For example, {1280,720} replaces only the width and height and leaves
                // indices 4 to 11 at their defaults.
                System.arraycopy(nParam, 0, param, 2, nParam.length);
            }

            nRet = jniInitLiveDetect(param);
            if( nRet == 0 )
                isInited = true;

            LiveDetect.THIDStart3DWorking();
        }

        return nRet;
    }

    public static int THIDUninitLiveDetect() {
        int nRet = 0;
        if( !isSoLoaded )
            nRet = 8;
        else{
            // THIDStart3DWorking is called before the native uninit. isInited is cleared only when
            // the native uninit returns 0, so a failed uninit leaves the state marked initialized.
            LiveDetect.THIDStart3DWorking();

            nRet = jniUninitLiveDetect();
            if (nRet == 0) {
                isInited = false;
            }

        }
        return nRet;
    }

    public static String THIDGetHardwardInfo() {
        byte[] hwInfoData = null;
        String sHwInfo = null;
        if( !isSoLoaded )
            return sHwInfo;
        try {
            // Uses a fixed 100-byte buffer. ISO-8859-1 maps each byte to one char, and trim then
            // strips leading and trailing characters up to space, which includes NUL padding.
            hwInfoData = new byte[100];
            String tmp;
            int ret = jniGetHardwardInfo(hwInfoData);
            if (ret == 0) {
                tmp = new String(hwInfoData, "ISO-8859-1");
            }else {
                tmp = null;
            }

            if( tmp != null )
                sHwInfo = tmp.trim();
        } catch (Throwable e) {

        }

        return sHwInfo;
    }

    /**
     * nVersion is handed to native code. The method returns null if the library did not load or
     * the native call throws.
     */
    public static String GetSDKVersionInfo(long[] nVersion) {
        String sSDKVInfo = null;
        if( !isSoLoaded )
            return sSDKVInfo;
        String tmp = null;
        try {
            tmp = jniGetSDKVersionInfo(nVersion);
        } catch (Throwable e) {
            return sSDKVInfo;
        }
        sSDKVInfo = tmp.trim();

        return sSDKVInfo;
    }
}
