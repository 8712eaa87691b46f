/*
 * Wraps native illumination checks from the same library used for face detection. One check takes
 * a grayscale normalized face and fills caller-supplied float arrays with brightness mean, spread
 * and over- and under-exposure. The other takes an original RGB picture plus eye and mouth
 * positions, which are flattened from small holder classes into float arrays before the call. Each
 * wrapper returns -8 when the library did not load or the native call threw, otherwise the native
 * status.
 */
package com.dravelin.CTID.facedetectv1small;

public class IllumineDetect {

    private static final String TAG = "IllumineDetect";
    private static boolean isSoLoaded = false;

    static {
        // Keeps its own flag rather than reading FaceDetect's, so this class reports load failure
        // independently.
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            isSoLoaded = true;
        } catch (Throwable e) {
        }
    }

    private native int jniInitIllumineDetect();

    private native int jniIllumineDetect(byte[] pGrayNormFace,
                                         int nWidth, int nHeight, float brightMean[],
                                         float brightStd[], float overExposure[], float underExposure[]);

    private native int jniRGBPicIllumineDetect(byte[] pRGBOriIm, int nWidth, int nHeight, int nChannel,
                                               float[] fEyePoint, float[] mouthPoint, float pScore[], float[] partialBias);

    private native int jniUnInitIllumineDetect();

    public int THIDInitIllumineDetect() {
        int nRet = -8;

        if (true == isSoLoaded) {
            try {
                nRet = jniInitIllumineDetect();
            } catch (Throwable e) {
                // A thrown error is printed and nRet stays -8.
                e.printStackTrace();
            }
        }

        return nRet;
    }

    public int THIDIllumineDetect(byte[] pGrayNormFace,
                                  int nWidth, int nHeight, float brightMean[],
                                  float brightStd[], float overExposure[], float underExposure[]) {
        int nRet = -8;

        if (true == isSoLoaded) {
            try {
                nRet = jniIllumineDetect(pGrayNormFace, nWidth, nHeight,
                        brightMean, brightStd, overExposure, underExposure);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return nRet;
    }

    public int THIDRGBPicIllumineDetect(byte[] pRGBOriIm,
                                        int nWidth, int nHeight,
                                        int nChannel,
                                        THIDEyePoint EyePoint,
                                        THIDMouthPoint MouthPoint,
                                        float pScore[],
                                        float[] partialBias) {
        int nRet = -8;

        // Flattened as xleft, yleft, xright, yright, confidence, with int coordinates widened to
        // float; the points are read before the library check and outside the try, so a null point
        // throws NullPointerException to the caller.
        final float[] fEyePoint = {EyePoint.xleft, EyePoint.yleft, EyePoint.xright, EyePoint.yright, EyePoint.confidence};

        // Mouth position is sent as a two-element x, y array.
        final float[] mouthPoint = {MouthPoint.x, MouthPoint.y};

        if (true == isSoLoaded) {
            try {
                nRet = jniRGBPicIllumineDetect(pRGBOriIm, nWidth, nHeight, nChannel, fEyePoint, mouthPoint, pScore, partialBias);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return nRet;
    }

    public int THIDUnInitIllumineDetect() {
        int nRet = -8;

        if (true == isSoLoaded) {
            try {
                nRet = jniUnInitIllumineDetect();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return nRet;
    }


    /**
     * Integer mouth coordinates, flattened by THIDRGBPicIllumineDetect.
     */
    public static class THIDMouthPoint {
        public int x;
        public int y;

        public THIDMouthPoint() {
            x = 0;
            y = 0;
        }
    }

    /**
     * Eye coordinates plus a confidence, flattened in field order by THIDRGBPicIllumineDetect.
     */
    public static class THIDEyePoint {
        public int xleft;
        public int yleft;
        public int xright;
        public int yright;
        public float confidence;

        public THIDEyePoint() {
            xleft = 0;
            yleft = 0;
            xright = 0;
            yright = 0;
            // The default confidence of 50 is what gets sent unless the caller sets another.
            confidence = 50.f;
        }
    }
}
