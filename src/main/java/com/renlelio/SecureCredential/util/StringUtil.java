/*
 * Static checks for required string parameters, supported algorithm codes and whether the current
 * date has passed a fixed cutoff.
 */
package com.renlelio.SecureCredential.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	/**
	 * 检查参数相关信息是否有空
	 * @param params
	 * @return 全部非空返回true，否则返回false
	 */
	public static boolean checkNull(String[] params) {
		boolean result = true;
		// Stops at the first null or "" entry; an empty array returns true.
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null || params[i].equals("")) {
				result = false;
				break;

			}
		}
		return result;
	}
	
	public static boolean checkAlgorithm(int algorithm) {
		boolean result = false;
		// 支持的算法标识
		int[] algorithms = {101 ,103, 201,202,301,302};
		// Linear match against the six accepted codes, e.g. 202 gives true and 102 gives false.
		for (int i = 0; i < algorithms.length; i++) {
			if (algorithm == algorithms[i]) {
				result = true;
				break;

			}
		}
		return result;
	}

	/**
	 * 格式：yyyyMMdd
	 * 判断日期是否过期
	 */
	public static boolean checkTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		
		String time = "20140517";
		boolean result = false;
		try {
			Date date = new Date(System.currentTimeMillis());
			Date date2 = sdf.parse(time);
			
			System.out.println(sdf.format(date));
			System.out.println(sdf.format(date2));

			// The cutoff parses to midnight local time, so the result is true from the first
			// moment of that day onward; a parse failure leaves it false.
			if (date2.before(date)) {
				result = true;
			} 

		} catch (ParseException e) {

			e.printStackTrace();

		}

		return result;
	}
}
