package com.dravelin.CTID.utilty;

import java.io.FileOutputStream;
import java.io.IOException;

public class ComUtilityTMP {

	/**
	 * 8位灰度数据保存为BMP（256色调色板，行自下而上，4字节对齐）
	 */
	public static void saveRawToBmp(byte[] gray, String path, int w, int h) {
		int rowSize = (w + 3) / 4 * 4;
		int offset = 14 + 40 + 256 * 4;
		int fileSize = offset + rowSize * h;
		byte[] bmp = new byte[fileSize];
		bmp[0] = 'B';
		bmp[1] = 'M';
		putInt(bmp, 2, fileSize);
		putInt(bmp, 10, offset);
		putInt(bmp, 14, 40);
		putInt(bmp, 18, w);
		putInt(bmp, 22, h);
		bmp[26] = 1;
		bmp[28] = 8;
		putInt(bmp, 34, rowSize * h);
		putInt(bmp, 46, 256);
		for (int i = 0; i < 256; i++) {
			bmp[54 + i * 4] = (byte) i;
			bmp[54 + i * 4 + 1] = (byte) i;
			bmp[54 + i * 4 + 2] = (byte) i;
		}
		for (int y = 0; y < h; y++) {
			System.arraycopy(gray, y * w, bmp, offset + (h - 1 - y) * rowSize, w);
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			fos.write(bmp);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static void putInt(byte[] buf, int pos, int value) {
		buf[pos] = (byte) value;
		buf[pos + 1] = (byte) (value >> 8);
		buf[pos + 2] = (byte) (value >> 16);
		buf[pos + 3] = (byte) (value >> 24);
	}
}
