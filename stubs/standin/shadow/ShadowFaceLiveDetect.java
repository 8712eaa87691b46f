package standin.shadow;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Stand-in for the missing native library libFaceLiveDetect_CTID, liveness part
 * (com.dravelin.CTID.FaceSDK.FaceLiveDetect). Faces are found in the Y plane of each NV21 frame (FaceRegions);
 * a requested action counts as passed after ACTION_FRAMES frames in a row with exactly one face, the 3D check
 * after one such frame. It does not judge real head movement. Two threads call jniLiveDetectProcess at once
 * (face boxes and liveness), so the shared state sits under a lock.
 */
@Implements(value = FaceLiveDetect.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowFaceLiveDetect {

    private static final int ACTION_FRAMES = 3;
    private static final int MOVEMENT_3D = 5;
    private static final int STATUS_PASSED = 2;
    private static final int STATE_NO_ERROR = 0;
    private static final int STATE_IS_LIVE = 1;

    private static final Object LOCK = new Object();
    private static int width = 480;
    private static int height = 640;
    private static int minFace = 80;
    private static int movement = -1;
    private static int faceFrames;
    private static int lastFrame = -1;

    /** param: [0] order, [1] min face size, [2] width, [3] height, ... */
    @Implementation
    protected static int jniInitLiveDetect(int[] param) {
        synchronized (LOCK) {
            minFace = param[1];
            width = param[2];
            height = param[3];
            movement = -1;
            faceFrames = 0;
            lastFrame = -1;
        }
        return 0;
    }

    /** back to the state before jniInitLiveDetect (the next screen initialises again) */
    @Implementation
    protected static int jniUninitLiveDetect() {
        synchronized (LOCK) {
            movement = -1;
            faceFrames = 0;
            lastFrame = -1;
        }
        return 0;
    }

    @Implementation
    protected static int THIDInitLiveDetectChannel(int chanID, int[] param) {
        return 0;
    }

    @Implementation
    protected static int THIDSetMethod(int chanID, int[] method, int nElementNum) {
        return 0;
    }

    /**
     * io in: [0] 1 faces / 2 liveness, [1] 3 save / 1 stop / 6 3D check, [2] movement.
     * out, faces: [2] count, face i at 3+6i as x1 top x2 bottom, x mirrored (x = width - right .. width - left).
     * out, liveness: [0] status (2 passed), [1] skin state, [2] movement state, [3] 3D state.
     */
    @Implementation
    protected static int jniLiveDetectProcess(byte[] grayImg, int[] param) {
        int w, h, min;
        synchronized (LOCK) {
            w = width;
            h = height;
            min = minFace;
        }
        if (grayImg == null || grayImg.length < w * h) {
            return -1;
        }
        List<int[]> faces = FaceRegions.detect(grayImg, w, h, 0, 0, w, h, min, w);
        if (param[0] == 1) {
            int n = Math.min(faces.size(), (param.length - 3) / 6);
            param[2] = n;
            for (int i = 0; i < n; i++) {
                int[] f = faces.get(i);
                param[3 + 6 * i] = w - f[2];
                param[4 + 6 * i] = f[1];
                param[5 + 6 * i] = w - f[0];
                param[6 + 6 * i] = f[3];
            }
            return 0;
        }
        int requested = param[2];
        int frame = grayImg.length > w * h * 3 / 2 ? grayImg[w * h * 3 / 2] : -1;
        int status = 0;
        int state3D = STATE_NO_ERROR;
        synchronized (LOCK) {
            if (requested != movement) {
                movement = requested;
                faceFrames = 0;
            }
            if (frame != lastFrame || frame < 0) {
                lastFrame = frame;
                faceFrames = faces.size() == 1 ? faceFrames + 1 : 0;
            }
            if (movement == MOVEMENT_3D) {
                state3D = faceFrames >= 1 ? STATE_IS_LIVE : STATE_NO_ERROR;
            } else if (movement >= 1 && movement <= 4 && faceFrames >= ACTION_FRAMES) {
                status = STATUS_PASSED;
                faceFrames = 0;
            }
        }
        param[0] = status;
        param[1] = STATE_NO_ERROR;
        param[2] = STATE_NO_ERROR;
        param[3] = state3D;
        return 0;
    }
}
