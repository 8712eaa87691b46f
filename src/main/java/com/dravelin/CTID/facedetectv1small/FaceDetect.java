/*
 * Wraps a native face-detection library behind Java methods that return integer status codes,
 * where 0 is treated as success and -8 comes back when the library failed to load or a native call
 * threw. Detection writes the version, ROI and face-size limits into a reused int buffer, calls
 * the native detector, then reads the face count and per-face rectangles back out into
 * caller-supplied THIDFaceRect objects. Quality scoring hands a float array to the native call and
 * unpacks it into a THIDFaceQualityScore, including byte values packed inside two of the floats.
 * Gray-image conversions and version queries are thin pass-throughs.
 */
package com.dravelin.CTID.facedetectv1small;

import android.graphics.Rect;

public class FaceDetect {
    private static final String TAG = "FaceDetect";
    /**
     * Set only when System.loadLibrary succeeds; every wrapper except the three detection methods
     * checks it and returns -8 when false.
     */
    private static boolean isSoLoaded = false;

    static {
        // Catching Throwable means a missing library (UnsatisfiedLinkError) leaves isSoLoaded
        // false instead of failing class initialization.
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            isSoLoaded = true;
        } catch (Throwable e) {
        }
    }

    /**
     * Static, so detection calls from all instances are serialized, even though each instance has
     * its own faceJNIRet.
     */
    private static Object THIDFaceDetectVer_lock;
    /**
     * In/out buffer: slots 0-7 carry the request in, and on return slot 0 holds the face count
     * with rectangles after it; 164 ints fit 20 version-1 faces, since the highest index read is
     * 8*19+2+6 = 160.
     */
    private int faceJNIRet[] = new int[164];

    static {
        THIDFaceDetectVer_lock = new Object();
    }

    private native int jniSetFaceDetectLibPath(String sLibPath);

    private native int jniInitFaceDetect();

    private native int jniUninitFaceDetect();

    private native int jniFaceDetect(byte[] byGrayImage, int[] faceJNIRet, int nImgWidth, int nImgHeight);

    private static native int jniGetFaceDetectSDKVersion(long[] version);

    private native int jniGetFaceQuality(byte[] byGrayImage, byte[] byExtraImage,
                                         int nImgWidth, int nImgHeight,
                                         int[] FaceRet, float[] Scores, byte[] byExtra);

    private native int jniRGB565toGray(byte[] byRGBImage, byte[] byGrayImage,
                                       int nImgWidth, int nImgHeight);

    private native int jniARGBtoGray(byte[] byRGBImage, byte[] byGrayImage,
                                     int nImgWidth, int nImgHeight);

    public int THIDSetFaceDetectLibPath(String sLibPath) {
        if (false == isSoLoaded) return -8;
        // -8 is also the starting value, so a native call that throws returns -8.
        int ret = -8;
        try {
            ret = jniSetFaceDetectLibPath(sLibPath);
        } catch (Throwable e) {
        }
        return ret;
    }

    public int THIDInitFaceDetect() {
        if (false == isSoLoaded) return -8;
        int ret = -8;
        try {
            ret = jniInitFaceDetect();
        } catch (Throwable e) {
        }
        return ret;
    }

    public int THIDUninitFaceDetect() {
        if (false == isSoLoaded) return -8;
        int ret = -8;
        try {
            ret = jniUninitFaceDetect();
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 人脸检测
     */
    public int THIDFaceDetectEx(byte[] byGrayImage,
                                int nImgWidth, int nImgHeight,
                                Rect DetectROI,
                                int nMinFaceSize,
                                int nMaxFaceSize,
                                THIDFaceRect[] FaceRect,
                                int[] FaceNum) {
        // Pins the algorithm to version 1, whose records are eight ints and carry a confidence.
        return THIDFaceDetectVer(1, byGrayImage, nImgWidth, nImgHeight, DetectROI, nMinFaceSize, nMaxFaceSize, FaceRect, FaceNum);
    }

    public int THIDFaceDetectVer(int AlgVer,
                                 byte[] byGrayImage,
                                 int nImgWidth, int nImgHeight,
                                 Rect DetectROI,
                                 int nMinFaceSize,
                                 int nMaxFaceSize,
                                 THIDFaceRect[] FaceRect,
                                 int[] FaceNum) {
        // The whole call holds the lock because faceJNIRet is written before and read after the
        // native call, and a second thread would overwrite it in between.
        synchronized (THIDFaceDetectVer_lock) {
            int ret = 0;
            faceJNIRet[0] = AlgVer;
            faceJNIRet[1] = 1; //only Gray format.
            // A null ROI is sent as four zeros.
            if (DetectROI != null) {
                faceJNIRet[2] = DetectROI.left;
                faceJNIRet[3] = DetectROI.top;
                faceJNIRet[4] = DetectROI.right;
                faceJNIRet[5] = DetectROI.bottom;
            } else {
                faceJNIRet[2] = 0;
                faceJNIRet[3] = 0;
                faceJNIRet[4] = 0;
                faceJNIRet[5] = 0;
            }
            faceJNIRet[6] = nMinFaceSize;
            faceJNIRet[7] = nMaxFaceSize;

            // FaceNum[0] is the capacity of FaceRect on entry and the filled count on exit;
            // resetting it first means an exception or a failed call leaves it at 0.
            final int maxFaceNum = FaceNum[0];
            FaceNum[0] = 0;

            try {
                ret = jniFaceDetect(byGrayImage, faceJNIRet, nImgWidth, nImgHeight);
            } catch (Throwable e) {
                return -8;
            }

            if (0 == ret) {
                // A count below 0 or above the caller's capacity is discarded and FaceNum[0] stays
                // 0, so the loop never writes past FaceRect.
                if ((0 <= faceJNIRet[0]) && (faceJNIRet[0] <= maxFaceNum)) {
                    FaceNum[0] = faceJNIRet[0];
                }

                // Version 1 and others: face i starts at 8*i+2, so face 1 has left at index 10 and
                // confidence at 16; version 3: face i starts at 5*i+1, so face 0 has left at 1 and
                // confidence at 5.
                int nRectSize = 8;
                int nRectOffset = 2;
                if (3 == AlgVer) {
                    nRectSize = 5;
                    nRectOffset = 1;
                }

                for (int i = 0; i < FaceNum[0]; i++) {
                    FaceRect[i].left = faceJNIRet[nRectSize * i + 0 + nRectOffset];
                    FaceRect[i].top = faceJNIRet[nRectSize * i + 1 + nRectOffset];
                    FaceRect[i].right = faceJNIRet[nRectSize * i + 2 + nRectOffset];
                    FaceRect[i].bottom = faceJNIRet[nRectSize * i + 3 + nRectOffset];

                    if (3 == AlgVer) {
                        // Confidence comes back in thousandths, e.g. 875 becomes 0.875.
                        FaceRect[i].confidence = faceJNIRet[nRectSize * i + 4 + nRectOffset] / 1000.0f;
                    }

                    // Versions other than 1 and 3 leave confidence at whatever the object already
                    // held.
                    if (1 == AlgVer) {
                        FaceRect[i].confidence = faceJNIRet[nRectSize * i + 6 + nRectOffset] / 1000.0f;
                    }
                } //int i = 0; i < FaceNum[0] ; i++
            } //if (0 == ret)
            return ret;
        }
    }

    public int THIDFaceDetect(byte[] byGrayImage,
                              int nImgWidth, int nImgHeight,
                              Rect DetectROI,
                              int nMinFaceSize,
                              int nMaxFaceSize,
                              THIDFaceRect[] FaceRect,
                              int[] FaceNum) {
        // Overwrites any caller value with 20, so FaceRect needs non-null entries for as many
        // faces as the native reports, up to 20.
        final int maxFaceNum = 20;
        FaceNum[0] = maxFaceNum;
        return THIDFaceDetectEx(byGrayImage, nImgWidth, nImgHeight, DetectROI, nMinFaceSize, nMaxFaceSize, FaceRect, FaceNum);
    }

    /**
     * Static, so it can be called without an instance; unlike most wrappers it prints the stack
     * trace of a thrown error.
     */
    public static int THIDGetFaceDetectSDKVersion(long[] version) {
        if (false == isSoLoaded) return -8;
        int ret = -8;

        try {
            ret = jniGetFaceDetectSDKVersion(version);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int THIDGetFaceQuality(byte[] byGrayImage,
                                  int[] FaceRet,
                                  float[] Scores,
                                  int nImgWidth,
                                  int nImgHeight) {
        if (false == isSoLoaded) return -8;
        int ret = -8;
        try {
            // No extra image or extra output is passed; Scores is read by the native side as well
            // as written.
            ret = jniGetFaceQuality(byGrayImage, null, nImgWidth, nImgHeight, FaceRet, Scores, null);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Reads 17 of the slots: 0-9 are floats, 10 packs four bytes, 11-15 are floats and 16 packs
     * two values; it always returns 0.
     */
    private int float2QualityScore(float[] tmpScores, THIDFaceQualityScore szQualityScore) {
        int idx = 0;
        szQualityScore.finalQualityScore = tmpScores[idx++];
        szQualityScore.symmetryScore = tmpScores[idx++];
        szQualityScore.brightMean = tmpScores[idx++];
        szQualityScore.brightStd = tmpScores[idx++];
        szQualityScore.overExposure = tmpScores[idx++];
        szQualityScore.underExposure = tmpScores[idx++];
        szQualityScore.contrast = tmpScores[idx++];
        szQualityScore.sharpness = tmpScores[idx++];
        szQualityScore.homogeneity = tmpScores[idx++];
        szQualityScore.blur = tmpScores[idx++];

        // four byte-sized values packed into the bits of one float
        int fbit = Float.floatToIntBits(tmpScores[idx++]);
        // Bytes are taken low to high, so facePosition gets bits 0-7, eyeClosed 8-15, grayDynRange
        // 16-23 and wearGlasses 24-31; the byte cast makes values above 127 negative.
        szQualityScore.facePosition = (byte) (fbit >> 0);
        szQualityScore.eyeClosed = (byte) (fbit >> 8);
        szQualityScore.grayDynRange = (byte) (fbit >> 16);
        szQualityScore.wearGlasses = (byte) (fbit >> 24);

        szQualityScore.eyeDistance = tmpScores[idx++];
        szQualityScore.yawAngle = tmpScores[idx++];
        szQualityScore.pitchAngle = tmpScores[idx++];
        szQualityScore.frontality = tmpScores[idx++];
        szQualityScore.height = tmpScores[idx++];

        // Slot 16 gives faceType its low byte, while mouthClosed keeps everything from bit 8 up,
        // with the sign carried by the arithmetic shift.
        fbit = Float.floatToIntBits(tmpScores[idx++]);
        szQualityScore.faceType = (byte) (fbit >> 0);
        szQualityScore.mouthClosed = (fbit >> 8);
        return 0;
    }

    /**
     * 人脸质量评估
     */
    public int THIDGetFaceQuality(byte[] byGrayImage,
                                  int[] FaceRet,
                                  THIDFaceQualityScore szQualityScore,
                                  int nImgWidth,
                                  int nImgHeight) {
        if (false == isSoLoaded) return -8;
        int ret = -8;

        final int nSize = 20;
        // Twenty slots leave room beyond the 17 that float2QualityScore reads.
        float[] tmpScores = new float[nSize];

        ret = THIDGetFaceQuality(byGrayImage, FaceRet, tmpScores, nImgWidth, nImgHeight);

        // On a nonzero status the score object is left untouched.
        if (0 == ret) {
            float2QualityScore(tmpScores, szQualityScore);
        }

        return ret;
    }


    /**
     * 人脸质量评估（快速）
     */
    public int THIDGetFaceQualityFast(byte[] byGrayImage,
                                      int[] FaceRet,
                                      THIDFaceQualityScore szQualityScore,
                                      int nImgWidth,
                                      int nImgHeight) {
        if (false == isSoLoaded) return -8;
        int ret = -8;

        final int nSize = 20;
        float[] tmpScores = new float[nSize];
        tmpScores[9] = 2.0f; // preset input value read by the native quality call

        // Slot 9 is also the one float2QualityScore reads back as blur.
        ret = THIDGetFaceQuality(byGrayImage, FaceRet, tmpScores, nImgWidth, nImgHeight);
        if (0 == ret) {
            float2QualityScore(tmpScores, szQualityScore);
        }

        // Remaps sharpness s to 1/(1+3^(3-2s)), which rises with s and stays between 0 and 1:
        // s=1.5 gives 0.5, and s=2.5 gives 1/(1+1/9) = 0.9.
        double dSharpness = szQualityScore.sharpness;
        dSharpness = Math.pow(3.0, (3.0 - dSharpness * 2.0));
        dSharpness = 1.0 / (1.0 + dSharpness);
        szQualityScore.sharpness = (float) dSharpness;

        return ret;
    }

    /**
     * RGB565转为Gray格式图片
     */
    public int RGB565toGray(byte[] byRGBImage, byte[] byGrayImage, int nImgWidth, int nImgHeight) {
        if (false == isSoLoaded) return -8;
        int ret = -8;
        try {
            // Only forwards to the native converter; the caller allocates both arrays.
            ret = jniRGB565toGray(byRGBImage, byGrayImage, nImgWidth, nImgHeight);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * ARGB转为Gray格式图片
     */
    public int ARGBtoGray(byte[] byRGBImage, byte[] byGrayImage, int nImgWidth, int nImgHeight) {
        if (false == isSoLoaded) return -8;
        int ret = -8;
        try {
            ret = jniARGBtoGray(byRGBImage, byGrayImage, nImgWidth, nImgHeight);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Filled by detection; left, top, right and bottom come from the native buffer, and confidence
     * only for versions 1 and 3.
     */
    public static class THIDFaceRect {
        public THIDFaceRect() {
            this.left = 0;
            this.top = 0;
            this.right = 0;
            this.bottom = 0;
            this.confidence = 0.0f;
        }

        public int left;

        public int top;

        public int right;

        public int bottom;

        public float confidence;
    }

    public static class THIDFaceQualityScore {
        /**
         * Fields are filled by float2QualityScore in slot order, from finalQualityScore at slot 0
         * to mouthClosed in slot 16.
         */
        public float finalQualityScore;

        public float symmetryScore;

        public float brightMean;

        //亮度均方差
        public float brightStd;

        //过曝比例
        public float overExposure;

        //欠曝比例
        public float underExposure;

        //对比度
        public float contrast;

        //清晰程度
        public float sharpness;

        //内部均匀程度
        public float homogeneity;

        public float blur;

        public byte facePosition;

        public byte eyeClosed;

        public short grayDynRange;

        public byte wearGlasses;

        public float eyeDistance;

        public float yawAngle;

        public float pitchAngle;

        public float frontality;

        public float height;

        public byte faceType;

        public int mouthClosed;
    }
}
