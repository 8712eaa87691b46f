package com.dravelin.CTID.facelivedetection.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	private static final int YYYYMMDD = 3;

	/**
	 * 按类型格式化当前时间，3为yyyyMMdd（日志、水印目录名）
	 */
	public static String getDateFormat(int type) {
		String pattern = type == YYYYMMDD ? "yyyyMMdd" : "yyyyMMddHHmmss";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
