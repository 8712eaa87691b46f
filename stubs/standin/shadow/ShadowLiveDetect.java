package standin.shadow;

import com.dravelin.CTID.facedetectv1small.LiveDetect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the missing native library libFaceLiveDetect_CTID, 3D worker part
 * (com.dravelin.CTID.facedetectv1small.LiveDetect): the 3D judgement is made in ShadowFaceLiveDetect, so the
 * worker thread's step returns at once (the thread then waits for the next frame).
 */
@Implements(value = LiveDetect.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowLiveDetect {

    @Implementation
    protected static int jniLive3DDetectWorking(int nmovementType) {
        return 0;
    }
}
