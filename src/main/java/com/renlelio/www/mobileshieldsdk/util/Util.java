package com.renlelio.www.mobileshieldsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字节数组、字符串、时间、文件工具
 */
public class Util {

	/** countStr 的计数（递归累加，调用方用完后清零） */
	public static int counter = 0;

	/**
	 * 合并两个字节数组
	 */
	public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
		byte[] byte_3 = new byte[byte_1.length + byte_2.length];
		System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
		System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
		return byte_3;
	}

	/**
	 * 从 begin 起截取 count 个字节
	 */
	public static byte[] subBytes(byte[] src, int begin, int count) {
		byte[] bs = new byte[count];
		System.arraycopy(src, begin, bs, 0, count);
		return bs;
	}

	/**
	 * 统计 str2 在 str1 中出现的次数
	 */
	public static int countStr(String str1, String str2) {
		if (str1.indexOf(str2) == -1) {
			return 0;
		}
		counter++;
		countStr(str1.substring(str1.indexOf(str2) + str2.length()), str2);
		return counter;
	}

	/**
	 * 证书时间 yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss
	 */
	public static String changeTime(String time) throws Exception {
		Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(time);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 读取文件全部内容
	 */
	public static byte[] File2Bytes(File file) {
		FileInputStream fis = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			fis = new FileInputStream(file);
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bos.toByteArray();
	}
}
