package standin.shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the missing native library libFaceLiveDetect_CTID (see ShadowFaceDetect):
 * finds face-like regions in a grey image and measures their quality. A face-like region is a bright blob
 * (brighter than Otsu's threshold of the image), taller than wide, filling most of its box, with two enclosed
 * dark spots (eyes) in its upper half. Works on a grid of 4x4 pixel cells.
 */
final class FaceRegions {

    private static final int CELL = 4;

    private FaceRegions() {
    }

    /** ARGB_8888 bytes as Android lays them out (R, G, B, A) to 8-bit luminance. */
    static void toGray(byte[] rgba, byte[] gray, int w, int h) {
        for (int i = 0; i < w * h; i++) {
            int r = rgba[i * 4] & 0xff;
            int g = rgba[i * 4 + 1] & 0xff;
            int b = rgba[i * 4 + 2] & 0xff;
            gray[i] = (byte) ((r * 77 + g * 150 + b * 29) >> 8);
        }
    }

    /** Face boxes {left, top, right, bottom} inside the ROI whose size lies within [minSize, maxSize]. */
    static List<int[]> detect(byte[] gray, int w, int h, int roiL, int roiT, int roiR, int roiB, int minSize, int maxSize) {
        List<int[]> faces = new ArrayList<>();
        if (roiR <= roiL || roiB <= roiT) {
            roiL = 0;
            roiT = 0;
            roiR = w;
            roiB = h;
        }
        int gw = (Math.min(roiR, w) - roiL) / CELL;
        int gh = (Math.min(roiB, h) - roiT) / CELL;
        if (gw < 3 || gh < 3) {
            return faces;
        }
        int[] cell = new int[gw * gh];
        int[] hist = new int[256];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                int sum = 0;
                for (int y = 0; y < CELL; y++) {
                    int row = (roiT + gy * CELL + y) * w + roiL + gx * CELL;
                    for (int x = 0; x < CELL; x++) {
                        sum += gray[row + x] & 0xff;
                    }
                }
                int v = sum / (CELL * CELL);
                cell[gy * gw + gx] = v;
                hist[v]++;
            }
        }
        int threshold = otsu(hist, gw * gh);
        if (threshold < 0) {
            return faces;
        }
        // label bright blobs; then mark the dark cells reachable from the border (the rest are holes)
        int[] label = new int[gw * gh];
        boolean[] outside = new boolean[gw * gh];
        int[] queue = new int[gw * gh];
        int head = 0, tail = 0;
        for (int i = 0; i < gw * gh; i++) {
            int x = i % gw, y = i / gw;
            if ((x == 0 || y == 0 || x == gw - 1 || y == gh - 1) && cell[i] <= threshold) {
                outside[i] = true;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++];
            for (int n : neighbours(i, gw, gh)) {
                if (n >= 0 && !outside[n] && cell[n] <= threshold) {
                    outside[n] = true;
                    queue[tail++] = n;
                }
            }
        }
        int next = 0;
        for (int start = 0; start < gw * gh; start++) {
            if (cell[start] <= threshold || label[start] != 0) {
                continue;
            }
            next++;
            head = 0;
            tail = 0;
            queue[tail++] = start;
            label[start] = next;
            int minX = gw, minY = gh, maxX = -1, maxY = -1, count = 0;
            while (head < tail) {
                int i = queue[head++];
                int x = i % gw, y = i / gw;
                count++;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                for (int n : neighbours(i, gw, gh)) {
                    if (n >= 0 && label[n] == 0 && cell[n] > threshold) {
                        label[n] = next;
                        queue[tail++] = n;
                    }
                }
            }
            int bw = maxX - minX + 1, bh = maxY - minY + 1;
            int pw = bw * CELL, ph = bh * CELL;
            if (pw < minSize || (maxSize > 0 && pw > maxSize) || ph < pw || ph > pw * 9 / 5) {
                continue;
            }
            if (count * 100 < bw * bh * 55) {
                continue;
            }
            if (hasEye(cell, outside, threshold, gw, minX, minY, minX + bw / 2, minY + bh / 2)
                    && hasEye(cell, outside, threshold, gw, minX + bw / 2, minY, maxX + 1, minY + bh / 2)) {
                faces.add(new int[] { roiL + minX * CELL, roiT + minY * CELL, roiL + (maxX + 1) * CELL, roiT + (maxY + 1) * CELL });
            }
        }
        return faces;
    }

    /** Quality of the face box: {final score, brightness mean, brightness std, contrast, sharpness}, null if empty. */
    static float[] quality(byte[] gray, int w, int h, int l, int t, int r, int b) {
        l = Math.max(0, l);
        t = Math.max(0, t);
        r = Math.min(w - 1, r);
        b = Math.min(h - 1, b);
        if (r - l < 2 || b - t < 2) {
            return null;
        }
        long sum = 0, sq = 0, grad = 0;
        int min = 255, max = 0, n = 0;
        for (int y = t; y < b; y++) {
            for (int x = l; x < r; x++) {
                int v = gray[y * w + x] & 0xff;
                sum += v;
                sq += v * v;
                min = Math.min(min, v);
                max = Math.max(max, v);
                grad += Math.abs(v - (gray[y * w + x + 1] & 0xff)) + Math.abs(v - (gray[(y + 1) * w + x] & 0xff));
                n++;
            }
        }
        float mean = (float) sum / n;
        float std = (float) Math.sqrt(Math.max(0, (double) sq / n - mean * mean));
        float contrast = (max - min) / 255f;
        float sharpness = Math.min(3f, grad / (float) n / 8f);
        float score = Math.min(1f, std / 64f) * 0.4f + contrast * 0.3f + sharpness / 3f * 0.3f;
        return new float[] { score, mean, std, contrast, sharpness };
    }

    private static boolean hasEye(int[] cell, boolean[] outside, int threshold, int gw, int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int i = y * gw + x;
                if (cell[i] <= threshold && !outside[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int[] neighbours(int i, int gw, int gh) {
        int x = i % gw, y = i / gw;
        return new int[] { x > 0 ? i - 1 : -1, x < gw - 1 ? i + 1 : -1, y > 0 ? i - gw : -1, y < gh - 1 ? i + gw : -1 };
    }

    /** Otsu's threshold, or -1 when the image has no two distinct levels. */
    private static int otsu(int[] hist, int total) {
        long sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (long) i * hist[i];
        }
        long sumB = 0;
        int wB = 0, best = -1;
        double bestVar = 0;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) {
                continue;
            }
            int wF = total - wB;
            if (wF == 0) {
                break;
            }
            sumB += (long) t * hist[t];
            double mB = (double) sumB / wB, mF = (double) (sumAll - sumB) / wF;
            double var = (double) wB * wF * (mB - mF) * (mB - mF);
            if (var > bestVar && mF - mB >= 40) {
                bestVar = var;
                best = t;
            }
        }
        return best;
    }
}
