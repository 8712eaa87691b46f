package standin.shadow;

import com.dravelin.CTID.facedetectv1small.FaceDetect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Stand-in for the missing native library libFaceLiveDetect_CTID, face-detection part
 * (com.dravelin.CTID.facedetectv1small.FaceDetect): grey conversion, face boxes and face quality computed
 * from the pixels given (FaceRegions).
 */
@Implements(value = FaceDetect.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowFaceDetect {

    private static final int MAX_FACES = 20;

    @Implementation
    protected int jniInitFaceDetect() {
        return 0;
    }

    @Implementation
    protected int jniARGBtoGray(byte[] byRGBImage, byte[] byGrayImage, int nImgWidth, int nImgHeight) {
        if (byRGBImage == null || byGrayImage == null || byRGBImage.length < nImgWidth * nImgHeight * 4) {
            return -1;
        }
        FaceRegions.toGray(byRGBImage, byGrayImage, nImgWidth, nImgHeight);
        return 0;
    }

    /** io in: [0] algorithm, [1] format, [2..5] ROI, [6] min face, [7] max face; out: [0] count, face i at 2+8i. */
    @Implementation
    protected int jniFaceDetect(byte[] byGrayImage, int[] faceJNIRet, int nImgWidth, int nImgHeight) {
        if (byGrayImage == null || byGrayImage.length < nImgWidth * nImgHeight) {
            return -1;
        }
        List<int[]> faces = FaceRegions.detect(byGrayImage, nImgWidth, nImgHeight,
                faceJNIRet[2], faceJNIRet[3], faceJNIRet[4], faceJNIRet[5], faceJNIRet[6], faceJNIRet[7]);
        int n = Math.min(faces.size(), MAX_FACES);
        faceJNIRet[0] = n;
        for (int i = 0; i < n; i++) {
            int[] f = faces.get(i);
            int o = 2 + 8 * i;
            faceJNIRet[o] = f[0];
            faceJNIRet[o + 1] = f[1];
            faceJNIRet[o + 2] = f[2];
            faceJNIRet[o + 3] = f[3];
            faceJNIRet[o + 4] = 0;
            faceJNIRet[o + 5] = 0;
            faceJNIRet[o + 6] = 900;
        }
        return 0;
    }

    /** Scores out: [0] final, [2] brightness mean, [3] brightness std, [6] contrast, [7] sharpness. */
    @Implementation
    protected int jniGetFaceQuality(byte[] byGrayImage, byte[] byExtraImage, int nImgWidth, int nImgHeight,
                                    int[] FaceRet, float[] Scores, byte[] byExtra) {
        float[] q = FaceRegions.quality(byGrayImage, nImgWidth, nImgHeight, FaceRet[0], FaceRet[1], FaceRet[2], FaceRet[3]);
        if (q == null) {
            return -1;
        }
        Scores[0] = q[0];
        Scores[2] = q[1];
        Scores[3] = q[2];
        Scores[6] = q[3];
        Scores[7] = q[4];
        return 0;
    }
}
