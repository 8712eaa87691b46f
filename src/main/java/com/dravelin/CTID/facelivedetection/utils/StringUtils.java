package com.dravelin.CTID.facelivedetection.utils;

public class StringUtils {

	/**
	 * 字符串不为null且不为空
	 */
	public static boolean isNotNull(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * 数组中是否包含该值
	 */
	public static boolean isArrayContainInteger(Integer[] array, int value) {
		if (array == null) {
			return false;
		}
		for (Integer item : array) {
			if (item != null && item == value) {
				return true;
			}
		}
		return false;
	}
}
