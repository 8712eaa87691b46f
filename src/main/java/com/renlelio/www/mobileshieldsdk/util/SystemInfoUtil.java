/*
 * Reads device facts: Build fields for the OS release, maker, model and API level, a JVM system
 * property, and phone identifiers. The identifiers come from a TelephonyManager fetched once in
 * the constructor. The identifier getters return null when that manager is unavailable.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SystemInfoUtil {
	private static final String OSVERSIONTAG = "os.version";
	private static final String TAG = "SystemInfoUtil";
	private Context mContext;
	private  TelephonyManager telephonyManager = null;
	private String SystemInfoUtil_Tag = "SystemInfoUtil.java";
	
	public SystemInfoUtil(Context cx){
		telephonyManager = (TelephonyManager) cx
				.getSystemService(Context.TELEPHONY_SERVICE);
		mContext = cx;
	}

	/**
	 * 获取Android手机的版本号
	 * 
	 * @return String
	 */
	public String AndroidVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取Android手机的OS版本
	 * 
	 * @return String
	 */
	public String OSVersion() {
		// Reads the JVM "os.version" property, which is separate from the release string that
		// AndroidVersion returns.
		return getSysProperty(OSVERSIONTAG);
	}

	/**
	 * 获取手机厂商
	 * 
	 * @return String
	 */
	public String Manufactures() {
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return String
	 */
	public String PhonModels() {
		return android.os.Build.MODEL;
	}

	/**
	 * 
	 * 取SDK版本
	 * 
	 * @return String
	 */
	public String SdkIn() {
		// The API level as a string, while SDK_INT gives the same level as an int.
		return android.os.Build.VERSION.SDK;
	}

	/**
	 * 取得SDK的INT版本
	 * 
	 * @return int
	 */
	public int SDK_INT() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 获取手机的IMEI号
	 * 
	 * @return String
	 */
	public String getIMEI() {
		LogHelper.d(SystemInfoUtil_Tag,((telephonyManager == null) ? "true":"false"));
		String result = null;
		if (telephonyManager != null) {
			LogHelper.d(SystemInfoUtil_Tag,
				"getIMEI tm:" + telephonyManager.toString());
			// This needs the phone-state permission, and any exception it throws reaches the
			// caller, since nothing here catches it.
			result = telephonyManager.getDeviceId();
			LogHelper.d(SystemInfoUtil_Tag,
				"tm getDeviceId result:" + result);
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * 获取国际移动用户识别码,此代码为国际通用的GSM/CDMA手机卡的IMSI码
	 * 
	 * @return String
	 */
	public String getIMSI() {
		String result = null;
		if (null != telephonyManager) {
			result = telephonyManager.getSubscriberId();
			// 无SIM卡时可能返回null
			if (result != null) {
				result = result.trim();
			}
			// After trimming, the literal "UNKNOW" is handled like a missing SIM and mapped to
			// null.
			if ("UNKNOW".equals(result)) {
				result = null;
			}
		}
		return result;
	}
	
	private String getSysProperty(String propertyStr) {
		return System.getProperty(propertyStr);
		
	}
}
