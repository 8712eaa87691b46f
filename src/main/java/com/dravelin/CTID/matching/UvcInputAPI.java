package com.dravelin.CTID.matching;

/**
 * 预览帧（NV21）处理：旋转镜像、上下翻转、转RGBA
 */
public class UvcInputAPI {

	/** Java实现，始终可用 */
	public static boolean isSoLoaded = true;

	/**
	 * 将w*h的NV21帧顺时针旋转deg度，mirror为1时再水平镜像，结果（旋转90/270度时为h*w）写回原数组
	 */
	public static void UVCYuvSPMirror(int w, int h, byte[] yuv, int deg, int mirror) {
		boolean swap = deg == 90 || deg == 270;
		int ow = swap ? h : w;
		int oh = swap ? w : h;
		byte[] src = new byte[w * h * 3 / 2];
		System.arraycopy(yuv, 0, src, 0, src.length);
		int[] xy = new int[2];
		for (int oy = 0; oy < oh; oy++) {
			for (int ox = 0; ox < ow; ox++) {
				srcPoint(ox, oy, ow, w, h, deg, mirror, xy);
				yuv[oy * ow + ox] = src[xy[1] * w + xy[0]];
			}
		}
		int frame = w * h;
		for (int oy = 0; oy < oh / 2; oy++) {
			for (int ox = 0; ox < ow / 2; ox++) {
				srcPoint(ox, oy, ow / 2, w / 2, h / 2, deg, mirror, xy);
				int s = frame + xy[1] * w + xy[0] * 2;
				int d = frame + oy * ow + ox * 2;
				yuv[d] = src[s];
				yuv[d + 1] = src[s + 1];
			}
		}
	}

	// 目标点(ox,oy)对应的原图坐标
	private static void srcPoint(int ox, int oy, int ow, int w, int h, int deg, int mirror, int[] xy) {
		int x = mirror == 1 ? ow - 1 - ox : ox;
		int y = oy;
		switch (deg) {
		case 90:
			xy[0] = y;
			xy[1] = h - 1 - x;
			break;
		case 180:
			xy[0] = w - 1 - x;
			xy[1] = h - 1 - y;
			break;
		case 270:
			xy[0] = w - 1 - y;
			xy[1] = x;
			break;
		default:
			xy[0] = x;
			xy[1] = y;
			break;
		}
	}

	/**
	 * NV21帧上下翻转
	 */
	public static void UVCYuvFlip(int w, int h, byte[] yuv) {
		byte[] row = new byte[w];
		flipRows(yuv, 0, w, h, row);
		flipRows(yuv, w * h, w, h / 2, row);
	}

	private static void flipRows(byte[] data, int start, int rowLen, int rows, byte[] tmp) {
		for (int top = 0, bottom = rows - 1; top < bottom; top++, bottom--) {
			System.arraycopy(data, start + top * rowLen, tmp, 0, rowLen);
			System.arraycopy(data, start + bottom * rowLen, data, start + top * rowLen, rowLen);
			System.arraycopy(tmp, 0, data, start + bottom * rowLen, rowLen);
		}
	}

	/**
	 * NV21转RGBA8888（供Bitmap.copyPixelsFromBuffer使用）
	 */
	public static void UVCYuvtoRgb(int w, int h, byte[] yuv, byte[] rgba) {
		int frame = w * h;
		for (int y = 0; y < h; y++) {
			int uvRow = frame + (y >> 1) * w;
			for (int x = 0; x < w; x++) {
				int Y = (yuv[y * w + x] & 0xff) - 16;
				if (Y < 0) {
					Y = 0;
				}
				int uv = uvRow + (x & ~1);
				int V = (yuv[uv] & 0xff) - 128;
				int U = (yuv[uv + 1] & 0xff) - 128;
				int r = (1192 * Y + 1634 * V) >> 10;
				int g = (1192 * Y - 833 * V - 400 * U) >> 10;
				int b = (1192 * Y + 2066 * U) >> 10;
				int p = (y * w + x) * 4;
				rgba[p] = (byte) clamp(r);
				rgba[p + 1] = (byte) clamp(g);
				rgba[p + 2] = (byte) clamp(b);
				rgba[p + 3] = (byte) 0xff;
			}
		}
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
