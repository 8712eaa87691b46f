/*
 * Wraps native liveness detection: setup, face tracking on gray frames, and movement, skin-color
 * and 3D liveness checks on tracked faces. Face boxes travel between Java and native code in int
 * arrays holding six ints per face, starting at index 3. Enums are sent as ordinals and mapped
 * back with values(), so their declaration order is what the native side receives. Init starts one
 * static background thread that keeps running the native 3D working step and parks on a semaphore
 * when a step finishes quickly; each 3D process call releases it, and UnInit stops and joins the
 * thread before uninitializing the native side.
 */
package com.dravelin.CTID.facedetectv1small;

import android.util.Log;

import java.util.concurrent.Semaphore;

public class LiveDetect {
    private static final String TAG = "LiveDetect";
    private static boolean isSoLoaded = false;
    private static final int IMAGE_FORMAT_BGR = 0;
    private static final int IMAGE_FORMAT_RGB = 1;
    /**
     * Static, so one worker is shared by all instances; null whenever no worker is running.
     */
    private static Face3DDetectThread face3DWorkingThread;

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            isSoLoaded = true;
        } catch (Throwable e) {
        }
    }

    private native int jniInitLiveDetectSDK(int picWidth, int picHeight, int nMinFaceSize, int nMaxDetectFrames);

    private native int jniSelectFaceTracking(byte[] grayRawImage, int[] faceTrackingResult, int[] faceNum);

    private native int jniLiveDetectProcess(byte[] grayRawImage, int[] faceTrackingResult, int nFaceNum, int nmovementType, float[] fConfidence, int[] nliveState);

    private native int jniSkinColorDetectProcess(byte[] RawRGBImage, int imageFormat, int[] faceTrackingResult, int nFaceNum, float[] fConfidence, int[] nliveState);

    private native int jniUnInitLiveDetectSDK();


    private native int jniLive3DDetectProcess(byte[] RawRGBImage, int imageFormat, int[] faceTrackingResult, int nFaceNum, int nmovementType, float[] fConfidence, int[] nliveState);

    /**
     * Static so the worker thread can call it without a LiveDetect instance.
     */
    private static native int jniLive3DDetectWorking(int nmovementType);

    /**
     * Starts with one permit, so the worker's first quick pass does not block; each release adds a
     * permit and each quick pass uses one, so the worker blocks only once all releases are used
     * up.
     */
    private static final Semaphore semp = new Semaphore(1);

    /**
     * Mirrors the six ints per face in the native tracking array, in the order left, top, right,
     * bottom, trackID, confidence.
     */
    public static class THIDFaceTrackData
    {
        public THIDFaceTrackData() {
            left = 0;
            top = 0;
            right = 0;
            bottom = 0;
            trackID = 0;
            confidence = 0;
        }

        public int left;
        public int top;
        public int right;
        public int bottom;
        public int trackID;
        public int confidence;
    }

    /**
     * Sent by ordinal: KeepStill is 0 and Idle is 6, the value the worker thread sends.
     */
    public enum THIDMovementType {
        KeepStill,
        ShakeHead,
        NodHead,
        LeftShakeHead,
        RightShakeHead,
        Movement3D,
        Idle
    }

    /**
     * The native live state is used as an index into values(), so NoError is 0, IsLive 1, NotLive
     * 2 and so on.
     */
    public enum THIDMovementLiveState {
        NoError,
        IsLive,
        NotLive,
        NoFace,
        NotSingleFace,
        MoveCloser,
        MoveFarther,
        FaceDetectError,
        LiveDetectError,
        BadMovementType,
        BadColor,
        Bad3DStructure,
        BadContinuity
    }

    public static class Face3DDetectThread extends Thread {
        /**
         * Cleared by THIDEnd3dWorking; checked only at the top of the loop, so a running step
         * finishes first.
         */
        private boolean m_isProcess = true;

        public void setProcType(boolean isProcess) {
            m_isProcess = isProcess;
        }

        @Override
        public void run() {
            while (m_isProcess) {
                THIDMovementType MoveType = THIDMovementType.Idle;
                long startTime = System.currentTimeMillis();
                THIDLive3DDetectProcess_Working(MoveType);
                long costTime = System.currentTimeMillis() - startTime;
                // A step under 10 ms is taken as idle and the worker waits for a permit; longer
                // steps loop again at once, and an interrupt just returns to the flag check.
                if (costTime < 10) {
                    Log.d(TAG, "THIDLive3DDetectProcess_Working Sleep costTime = " + costTime + "ms");
                    try {
                        semp.acquire();
                    } catch (InterruptedException e) {

                    }
                } else {
                    Log.d(TAG, "THIDLive3DDetectProcess_Working costTime = " + costTime + "ms");
                }
            }
        }
    }

    /**
     * 初始化
     */
    public int THIDInitLiveDetectSDK(int picWidth, int picHeight) {
        int nRet = -8;

        // Fixed tracking limits: minimum face size 80 and 60 detect frames.
        int nMinFaceSize = 80;
        int nMaxDetectFrames = 60;

        if (true == isSoLoaded) {
            try {
                nRet = jniInitLiveDetectSDK(picWidth, picHeight, nMinFaceSize, nMaxDetectFrames);
                // The worker starts whatever status native init returned; it is skipped only if
                // native init throws.
                THIDStart3DWorking();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return nRet;
    }

    public static int THIDStart3DWorking() {
        //启动3D活体线程
        if (face3DWorkingThread == null) {
            face3DWorkingThread = new Face3DDetectThread();
            face3DWorkingThread.setProcType(true);
            face3DWorkingThread.start();
        }

        return 0;
    }

    public static int THIDEnd3dWorking() {
        //停止3D活体线程
        if (face3DWorkingThread != null) {
            // Clearing the flag first, then releasing, makes a worker blocked in acquire wake and
            // exit; join waits for its current step, and nulling the field lets a later start
            // create a new worker.
            face3DWorkingThread.setProcType(false);
            semp.release();
            try {
                face3DWorkingThread.join();
            } catch (InterruptedException e) {

            }
            face3DWorkingThread = null;
        }
        return 0;
    }

    public static int THIDWeakUp3DWorking() {
        // Adds a permit so a waiting worker runs another pass.
        semp.release();
        return 0;
    }

    /**
     * SDK自带人脸模块检测
     */
    public int THIDSelectFaceTracking(byte[] grayRawImage, THIDFaceTrackData[] szFaceTrackData, int[] faceNum) {
        int nRet = -8;
        try {
            // 640 ints hold up to 20 records; face i occupies indices 6*i+3 to 6*i+8, so face 2
            // has left at 15 and confidence at 20, and szFaceTrackData needs as many non-null
            // entries as the native writes into faceNum[0].
            int[] faceTrackingResult = new int[32 * 20]; //support 20 faces at most;
            nRet = jniSelectFaceTracking(grayRawImage, faceTrackingResult, faceNum);

            // Copies faceNum[0] faces whatever nRet is; without the library the native call throws
            // and -8 is returned.
            for (int i = 0; i < faceNum[0]; i++) {
                szFaceTrackData[i].left = faceTrackingResult[i * 6 + 3];
                szFaceTrackData[i].top = faceTrackingResult[i * 6 + 4];
                szFaceTrackData[i].right = faceTrackingResult[i * 6 + 5];
                szFaceTrackData[i].bottom = faceTrackingResult[i * 6 + 6];
                szFaceTrackData[i].trackID = faceTrackingResult[i * 6 + 7];
                szFaceTrackData[i].confidence = faceTrackingResult[i * 6 + 8];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return nRet;
    }

    /**
     * 活体检测处理
     */
    public int THIDLiveDetectProcess(byte[] grayRawImage, THIDFaceTrackData[] szFaceTrackData, int nFaceNum, THIDMovementType movementType, float fConfidence[], THIDMovementLiveState[] liveState) {
        int nRet = -8;
        int[] nliveState = new int[1];
        // Sent as an ordinal, e.g. NodHead is 2.
        int nmovementType = movementType.ordinal();
        // Packs records with the same six-int stride from index 3 that THIDSelectFaceTracking
        // reads; with nFaceNum 0 the array is empty and nothing is copied.
        int[] faceTrackingResult = new int[nFaceNum * 32];
        for (int i = 0; i < nFaceNum; i++) {
            faceTrackingResult[i * 6 + 3] = szFaceTrackData[i].left;
            faceTrackingResult[i * 6 + 4] = szFaceTrackData[i].top;
            faceTrackingResult[i * 6 + 5] = szFaceTrackData[i].right;
            faceTrackingResult[i * 6 + 6] = szFaceTrackData[i].bottom;
            faceTrackingResult[i * 6 + 7] = szFaceTrackData[i].trackID;
            faceTrackingResult[i * 6 + 8] = szFaceTrackData[i].confidence;
        }

        try {
            nRet = jniLiveDetectProcess(grayRawImage, faceTrackingResult, nFaceNum, nmovementType, fConfidence, nliveState);
        } catch (Throwable e) {
            e.printStackTrace();
            // On a thrown error liveState is left unchanged and -8 returned.
            return nRet;
        }
        // Converts the native int back to the enum by ordinal.
        liveState[0] = THIDMovementLiveState.values()[nliveState[0]];
        return nRet;
    }

    /**
     * 肤色活体检测处理
     */
    public int THIDSkinColorDetectProcess(byte[] RawBGRImage, THIDFaceTrackData[] szFaceTrackData, int nFaceNum, float fConfidence[], THIDMovementLiveState[] liveState) {
        int nRet = -8;
        int[] nliveState = new int[1];

        int[] faceTrackingResult = new int[nFaceNum * 32];
        for (int i = 0; i < nFaceNum; i++) {
            faceTrackingResult[i * 6 + 3] = szFaceTrackData[i].left;
            faceTrackingResult[i * 6 + 4] = szFaceTrackData[i].top;
            faceTrackingResult[i * 6 + 5] = szFaceTrackData[i].right;
            faceTrackingResult[i * 6 + 6] = szFaceTrackData[i].bottom;
            faceTrackingResult[i * 6 + 7] = szFaceTrackData[i].trackID;
            faceTrackingResult[i * 6 + 8] = szFaceTrackData[i].confidence;
        }

        try {
            // This path always declares the image as BGR.
            nRet = jniSkinColorDetectProcess(RawBGRImage, IMAGE_FORMAT_BGR, faceTrackingResult, nFaceNum, fConfidence, nliveState);
        } catch (Throwable e) {
            e.printStackTrace();
            return nRet;
        }
        liveState[0] = THIDMovementLiveState.values()[nliveState[0]];
        return nRet;
    }

    /**
     * 3D活体检测处理
     */
    public int THIDLive3DDetectProcess(byte[] RawBGRImage, THIDFaceTrackData[] szFaceTrackData, int nFaceNum, THIDMovementType movementType, float fConfidence[], THIDMovementLiveState[] liveState) {
        int nRet = -8;
        int[] nliveState = new int[1];
        int nmovementType = movementType.ordinal();
        int[] faceTrackingResult = new int[nFaceNum * 32];
        for (int i = 0; i < nFaceNum; i++) {
            faceTrackingResult[i * 6 + 3] = szFaceTrackData[i].left;
            faceTrackingResult[i * 6 + 4] = szFaceTrackData[i].top;
            faceTrackingResult[i * 6 + 5] = szFaceTrackData[i].right;
            faceTrackingResult[i * 6 + 6] = szFaceTrackData[i].bottom;
            faceTrackingResult[i * 6 + 7] = szFaceTrackData[i].trackID;
            faceTrackingResult[i * 6 + 8] = szFaceTrackData[i].confidence;
        }
        try {
            nRet = jniLive3DDetectProcess(RawBGRImage, IMAGE_FORMAT_BGR, faceTrackingResult, nFaceNum, nmovementType, fConfidence, nliveState);
        } catch (Throwable e) {
            e.printStackTrace();
            return nRet;
        }
        liveState[0] = THIDMovementLiveState.values()[nliveState[0]];
        // Each 3D call that returns normally wakes the worker for another pass.
        THIDWeakUp3DWorking();
        return nRet;
    }

    /**
     * 3D活体检测处理
     */
    public static int THIDLive3DDetectProcess_Working(THIDMovementType movementType) {
        // Static so the worker thread calls it without an instance; it always sends the movement
        // type it is given.
        int nRet = -8;
        int nmovementType = movementType.ordinal();
        try {
            nRet = jniLive3DDetectWorking(nmovementType);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return nRet;
    }

    /**
     * 反初始化
     */
    public int THIDUnInitLiveDetectSDK() {
        int nRet = -8;
        try {
            // Stops and joins the worker first, so it is no longer running native 3D steps when
            // the native side is uninitialized.
            THIDEnd3dWorking();
            nRet = jniUnInitLiveDetectSDK();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return nRet;
    }

}
