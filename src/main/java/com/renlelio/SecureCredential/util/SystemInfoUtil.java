/*
 * Collects device identity and platform details from TelephonyManager, WifiManager, Build and
 * system properties, using the Context given at construction. The terminal serial joins IMEI,
 * optionally IMSI, and the Wi‑Fi MAC, skipping each null part, and is exposed only through an
 * MD5-then-Base64 form. The MAC is cached through AgentSettingsUtil and is read from Wi‑Fi only
 * while the stored value still equals its default. The IMEI, IMSI and ICCID getters return null
 * when the telephony service is absent or gives no value.
 */
package com.renlelio.SecureCredential.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import android.util.Base64;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;

/**
 * 获取终端的相关基本信息的方法和属性
 * 
 */
public class SystemInfoUtil {
	private static final String OSVERSIONTAG = "os.version";

	/**
	 * May be null if the telephony service is unavailable; each identifier getter checks it before
	 * use.
	 */
	private TelephonyManager tm = null;
	private String SystemInfoUtil_Tag="SystemInfoUtil.java";
	private Context mContext ;
	private String TAG  = "SystemInfoUtil";
	public SystemInfoUtil(Context cx) {

		// 告诉用户实例化对象
		GetLog.ShowLog(TAG, "TAG init", "D");

		// 获取电话管理器
		tm = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
		
		this.mContext = cx;
	}

	/**
	 * @param isBandSIM
	 *            是否把IMSI号拼入终端编号
	 * @return 返回由IMEI、IMSI和MAC地址拼成的终端编号
	 */
	private String SerialNumber(boolean isBandSIM) {

		String IMEI = getIMEI();
		String IMSI = getIMSI();
		String MACADD = getMac();
		StringBuilder serailNumBuilder = new StringBuilder();

		// Parts are appended in fixed order, e.g. IMEI "A", no SIM binding and MAC "B" give "AB";
		// if all are null the result is "".
		if (IMEI != null)
			serailNumBuilder.append(IMEI);

		if ((isBandSIM) && (IMSI != null))
			serailNumBuilder.append(IMSI);

		if (MACADD != null)
			serailNumBuilder.append(MACADD);

		String serialNum = serailNumBuilder.toString();

		return serialNum;
	}

	/*	  
	 *  MD5加密方式
	 * */  
	public String SerialNumberMD5(boolean isBandSIM){
		String serialNum = SerialNumber(isBandSIM);
		// The MD5 result is treated as text and its bytes are Base64-encoded with flag 0
		// (DEFAULT), which ends the output with a line break; the substring strips that final
		// character.
		byte[] SerialNum = MD5.MDString(serialNum).getBytes();
		String result = Base64.encodeToString(SerialNum, 0);
		return result.substring(0, result.length()-1);
	}

	/**
	 * @return 获取终端系统版本号
	 */
	public String AndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * @return 获取终端OS信息
	 */
	public String OSVersion() {
		return getSysProperty(OSVERSIONTAG);
	}

	/**
	 * @return 获取厂商
	 */
	public String Manufactures() {
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * @return 获取终端型号
	 */
	public String PhonModels() {
		return android.os.Build.MODEL;
	}

	/**
	 * @return 获取系统的SDK版本
	 */
	public String SdkIn() {
		return android.os.Build.VERSION.SDK;
	}

	/**
	 * @return int 型的SDK版本
	 */
	public int SDK_INT() {
		return android.os.Build.VERSION.SDK_INT;
	}
	
	/**
	 * 返回厂商提供的IMEI号
	 * @return 返回IMEI号
	 */
	public String getIMEI() {
		// Logs whether the telephony service is missing, before any lookup.
		GetLog.ShowLog(this.SystemInfoUtil_Tag, tm == null?"true":"false", "D");
		String result = null;
		if (tm != null) {
			result = tm.getDeviceId();
			GetLog.ShowLog(this.SystemInfoUtil_Tag, "getIMEI tm:" + tm.toString(), "D");
		}
		return result;
	}

	/**
	 * 获取移动供应商的IMSI码
	 * 
	 * @return 返回IMSI号
	 */
	public String getIMSI() {
		String result = null;
		if (tm != null) {
			try {
				// A null subscriber id makes trim throw, and the catch below reports that as null;
				// the exact text "UNKNOW" is also mapped to null.
				result = tm.getSubscriberId().trim();
				if (result.equals("UNKNOW"))
					return null;
			} catch (Exception e) {
				GetLog.ShowLog(this.SystemInfoUtil_Tag, "getIMSI error:"+e.getMessage(), "D");
				return null;
			}
		}
		return result;

	}

	/**
	 * 获取Wi-Fi连接后的MAC地址
	 * 
	 * @return 返回Wi-Fi连接后的MAC地址
	 * 				需要从文件中拿值如果是默认的值则需要读取新值
	 */
	public String getMac() {
		// A stored value equal to the default means no MAC has been captured yet, so it is read
		// from Wi‑Fi and saved for later calls.
		String macAdd = AgentSettingsUtil.getMacAdd(mContext);
		if(AgentSettingsUtil.mDefaultMacadd.equals(macAdd)){
			
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			// When Wi‑Fi is off it is switched on just to read the MAC and switched off again
			// afterwards, leaving the radio in its previous state.
			if(!wifiManager.isWifiEnabled()){
				wifiManager.setWifiEnabled(true);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				macAdd = wifiInfo.getMacAddress();
				AgentSettingsUtil.setMacAdd(mContext, macAdd);
				wifiManager.setWifiEnabled(false);
			}else{
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				macAdd = wifiInfo.getMacAddress();
				AgentSettingsUtil.setMacAdd(mContext, macAdd);			
			}
		}
		return macAdd;
	}
	/**
	 * Returns the text "true" or "false", reporting whether the device declares the NFC feature
	 * rather than whether NFC is turned on.
	 */
	public String isNFC() {
		String mIsNfc = null;
		if (this.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
			mIsNfc = "true";
		} else
			mIsNfc = "false";
		return mIsNfc;
	}
	


	/**
	 * 取得某个属性值
	 * 
	 * @param propertyStr 属性名
	 * @return 属性值
	 */
	private String getSysProperty(String propertyStr) {
		return System.getProperty(propertyStr);
	}
	
	public String getSimIccid() {
		
		String simICCID = null;
		if (tm != null) {
			simICCID = tm.getSimSerialNumber();
			// A missing ICCID is logged at error level and returned as null.
			if(simICCID == null)
			{
				GetLog.ShowLog(TAG, "获取ICCID失败", "E");
				simICCID = null;
				return simICCID;
			}
		}
		return simICCID;
	}
}
