/*
 * Static helpers that read facts about Android packages and processes through PackageManager and
 * ActivityManager. No state is shared apart from the log tag. Lookup failures are caught, and the
 * caller gets null or an empty string instead of an exception.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

/**
 * apk包的信息
 */

public class ApkInfos {
	
	private static String TAG = "ApkInfos";

	/**
	 * 获取当前进程ID
	 */
	public static int getApkPid() {
		int pid = 0;

		// Process.myPid returns the id of the process running this code, so the initial 0 is never
		// returned.
		pid = android.os.Process.myPid();

		return pid;
	}

	/**
	 * 获取指定apk的路径
	 * 
	 * @param context
	 * @param pname
	 *            包名
	 * @return 路径
	 */
	public static String getApkPath(Context context, String pname) {
		ApplicationInfo apinfo;
		String sourceDir = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			// An uninstalled package throws NameNotFoundException, so sourceDir stays null and
			// null is returned.
			apinfo = packageManager.getApplicationInfo(pname, 0);
			sourceDir = apinfo.sourceDir;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sourceDir;
	}

	/**
	 * 获取指定包的版本名
	 */
	public static String getVersionName(Context paramContext,String panme)
	{ 
		String versionName = null;
		try {
			// Every exception is swallowed, so a missing package gives null.
			versionName = paramContext.getPackageManager().getPackageInfo(panme, 0).versionName;
			LogHelper.d(TAG,"versionName:" + versionName);  		
		} catch (Exception e) {  
		}  
		return versionName;  
	}
	
	/**
	 * Walks the running app processes and returns the process name whose pid matches, or "" if
	 * none matches.
	 */
	public static String getAppName(Context context, int pID) {  
		String processName = "";    
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);    
		List l = am.getRunningAppProcesses();   
		Iterator i = l.iterator();
		PackageManager pm = context.getPackageManager();    
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)(i.next());
			try {
				if (info.pid == pID){    
					// The process name is used as a package name. If that lookup throws, the entry
					// is skipped, processName is left unchanged and only a log line is written.
					CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					processName = info.processName;                
				}         
			}         
			catch (Exception e) {        
				LogHelper.i(TAG, "获取包名错误");
			}     
		} 
		return processName;
	}
}
