/*
 * Static helpers that keep the SDK's persisted settings in two Android SharedPreferences files.
 * "SOFTSIMPrefsFile" holds the key-pair flag, MAC address, serial number digest, tagged
 * certificates, per-database values and the out-of-date container string, while "SOFTCipherFile"
 * holds only the two SM4 strings. Every method opens its file from the passed Context on each
 * call, and every setter writes with commit(), so its value has reached disk when it returns. The
 * class keeps no state besides key-name constants, so getters and setters pair only through
 * matching keys. clearAllData empties both files and then deletes the files themselves.
 */
package com.renlelio.SecureCredential.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.base.se.LogHelper;

import java.io.File;

public class AgentSettingsUtil {
	/**
	 * Name of the second preferences file; besides clearAllData, only the two SM4 setters and
	 * getters use it, so deleteAllCerts leaves its entries in place.
	 */
	private static final String mCipherName = "SOFTCipherFile";
	static String mPrefsName = "SOFTSIMPrefsFile";
	static String mGenerateState = "mGenerateState";
	static String mSerialNumberMD5 = "mSerialNumberMD5";
	static String mCert = "cert";

	static String mCiperDeviceIdSM4 = "mCiperDeviceIdSM4";

	static String mDeviceIdSM4 = "mDeviceIdSM4";

	static String mContainerIdSM4 = "mContainerIdSM4";

	static String mOutOfDateContainers = "mOutOfDateContainers";



	static String mAcaddKey = "MacAdd";

	/**
	 * Default that getMacAdd returns when nothing was stored; it is the four-letter text "null",
	 * not a Java null, so callers compare against this field.
	 */
	public static String mDefaultMacadd = "null";
	/**
	 * A missing flag reads as 0, so hasGenerateUserKeyPair reports false until setUsermCertificate
	 * stores 1.
	 */
	static int generatestate_null = 0;
	static int generatestate_exist = 1;

	/**
	 * 清理SHAREDPREFERENCE
	 * @param context
	 */
	public static void cleanSharedPreference(Context context) {
		deleteFilesByDirectory(new File("/data/data/"+ context.getPackageName() + "/shared_prefs"));
	}
	/**
	 * 清理文件夹
	 * @param currentDirectory
	 */
	private static void deleteFilesByDirectory(File currentDirectory) {
		if (currentDirectory != null && currentDirectory.exists() && currentDirectory.isDirectory()) {
			// Only entries directly inside the directory are deleted; File.delete returns false
			// for a non-empty subdirectory, so nested contents stay.
			for (File file : currentDirectory.listFiles()) {
				file.delete(); // 未做删除判断
			}
		}
	}
	//清理所有数据（SharedPreference）
	public static final void clearAllData(Context cx) {
		Editor settings;
		// Both files are cleared through their editors before the directory sweep; each commit
		// result is logged after the file name, e.g. "SOFTSIMPrefsFiletrue".
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		settings = tmpPrefs.edit();
		settings.clear();
		boolean bool = settings.commit();
		LogHelper.d("SDK", mPrefsName + bool);

		settings = cx.getSharedPreferences(mCipherName, 0).edit();
		settings.clear();
		bool = settings.commit();
		LogHelper.d("SDK", mCipherName + bool);
		//清除sharedPreference文件夹下的内容
		cleanSharedPreference(cx);
	}


	public static final void setLastClientVersionInfo(Context cx,String version,String url){

	}
	public static final String getLastClientVersion(Context cx){
		return  null;
	}
	public static final  String getLastClientUpdateUrl(Context cx){
		return  null;
	}
	public static boolean hasGenerateUserKeyPair(Context cx){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		int hasGenerateUserKeyPair = tmpPrefs.getInt(mGenerateState, generatestate_null);
		boolean result = false;
		// Only the exact value 1 counts; a stored 0 or any other int gives false.
		if(hasGenerateUserKeyPair == generatestate_exist){
			result = true;
		}
		return result;
	}
	public static void setUsermCertificate(Context cx){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.putInt(mGenerateState, generatestate_exist);
		settings.commit();
	};
	
	public static void unSetUsermCertificate(Context cx){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.putInt(mGenerateState, generatestate_null);
		settings.commit();
	}

	public static void setMacAdd(Context cx,String macAdd){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.putString(mAcaddKey, macAdd);
		settings.commit();
	}

	public static String getMacAdd(Context cx){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		String macadd = tmpPrefs.getString(mAcaddKey, mDefaultMacadd);
		return macadd;
	}
	//存储终端的设备序列号
	public static String getmSerialNumberMD5(Context cx){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		return tmpPrefs.getString(mSerialNumberMD5, "");
	}
	public static void setmSerialNumberMD5(Context cx,String serialNumberMD5){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.putString(mSerialNumberMD5, serialNumberMD5);
		settings.commit();
	}
	//按标签存储证书
	public static String getmCert(Context cx,String tagID){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		// Each certificate gets its own key, the prefix "cert" joined with tagID, so tag "A1" is
		// stored under "certA1"; clearId removes that same key, and a null tag becomes "certnull".
		String cert = tmpPrefs.getString(mCert+tagID, "");
		GetLog.ShowLog("AgentSettingsUtil", "获取证书标签："+mCert+tagID, "D");
		return cert;
	}
	public static void setmCert(Context cx,String cert,String tagID){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.putString(mCert+ tagID, cert);
		settings.commit();
		GetLog.ShowLog("AgentSettingsUtil", "设置证书标签："+mCert+tagID, "D");
	}
	public static void clearId(Context cx,String tagID){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.remove(mCert+tagID);
		settings.commit();
		return ;
	}
	public static void setSQLiteRND(Context cx,String databaseName,String RND){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		Editor localEditor = tmpPrefs.edit();
		// The database name itself is the key, sharing the file with the fixed keys above, so a
		// database named "MacAdd" would overwrite the stored MAC address.
		localEditor.putString(databaseName, RND);
		localEditor.commit();
	}
	public static String getSQLiteRND(Context cx,String databaseName){

		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);

		return tmpPrefs.getString(databaseName, "");
	}
	public static void deleteAllCerts(Context cx){
		SharedPreferences tmpPrefs = cx.getSharedPreferences(mPrefsName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.remove(mPrefsName);
		// clear() wipes every key in the prefs file, including the key-pair flag, MAC address and
		// serial digest, not only certificates.
		settings.clear();
		settings.commit();
	}
	public static void setCiperDeviceIdSM4(Context context ,String ciperDeviceIdSM4){
		SharedPreferences tmpPrefs = context.getSharedPreferences(mCipherName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.putString(mCiperDeviceIdSM4, ciperDeviceIdSM4);
		settings.commit();
		return ;
	}

	public static String getCiperDeviceIdSM4(Context context){
		SharedPreferences tmpPrefs = context.getSharedPreferences(mCipherName, 0);
		return tmpPrefs.getString(mCiperDeviceIdSM4, "");
	}

	public static void setSigSM4( Context context ,String ciperDeviceIdSM4){
		SharedPreferences tmpPrefs = context.getSharedPreferences(mCipherName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		// Stored under a literal key in the cipher file beside mCiperDeviceIdSM4; getSigSM4 reads
		// it back, or "" when absent.
		settings.putString("mSigSM4", ciperDeviceIdSM4);
		settings.commit();
		return ;
	}

	public static String getSigSM4(Context context){
		SharedPreferences tmpPrefs = context.getSharedPreferences(mCipherName, 0);
		return tmpPrefs.getString("mSigSM4", "");
	}

	public static void setOutOfDateContainers(Context context ,String outOfDateContainers){
		SharedPreferences tmpPrefs = context.getSharedPreferences(mPrefsName, 0);
		Editor settings;
		settings = tmpPrefs.edit();
		settings.putString(mOutOfDateContainers, outOfDateContainers);
		settings.commit();
		return ;
	}

	public static String getOutOfDateContainers(Context context){
		SharedPreferences tmpPrefs = context.getSharedPreferences(mPrefsName, 0);
		return tmpPrefs.getString(mOutOfDateContainers, "");
	}

}
