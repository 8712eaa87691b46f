/*
 * Reads every key/value pair of the "config" resource bundle into a static Hashtable, through a
 * lazily created singleton. The string constants name the keys that ConstantPartOfURL looks up.
 */
package com.renlelio.www.mobileshieldsdk.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class ConfigManager {
	private static ConfigManager singleton;

	// 配置文件中的键值对
	private static Hashtable<String, String> confAttris;

	public static final String SDK_VERSION = "sdk_version";
	public static final String SDK_CODE = "sdk_code";
	public static final String INTERFACE_URL = "interface_url";
	public static final String SYSFLAG_CODE = "sysflag";
	public static final String VIEWSWITCH = "viewswitch";
	public static final String NETSWITCH = "netswitch";
	public static final String SDKSWITCH = "sdkswitch";

	private ConfigManager() {
		initConfig();
	}

	/**
	 * getInstance is synchronized, so concurrent first calls build only one instance. Constructing
	 * it loads the table.
	 */
	public synchronized static ConfigManager getInstance() {
		if (singleton == null) {
			singleton = new ConfigManager();
		}
		return singleton;
	}

	public Hashtable<String, String> getConfAttris() {
		if (confAttris == null) {
			initConfig();
		}
		return confAttris;
	}

	/**
	 * 根据key获得value
	 */
	public String getValueFormFile(String key) {
		// The table is reloaded if it is still null. A key that is absent from the bundle returns
		// null.
		if (confAttris == null) {
			initConfig();
		}
		return confAttris.get(key);
	}

	/**
	 * 从资源包 config 读取全部配置项
	 */
	private void initConfig() {
		// A missing bundle throws MissingResourceException here, outside the try, so the exception
		// reaches the caller.
		ResourceBundle resourceBundle=ResourceBundle.getBundle("config",Locale.ENGLISH);
		
		// The table is replaced before keys are copied, so an exception mid-loop leaves a partly
		// filled table.
		confAttris = new Hashtable<String, String>();	
		
		try {
			Enumeration<String> enumeration = resourceBundle.getKeys();
			while (enumeration.hasMoreElements()) {
				String key = enumeration.nextElement();
				String value = resourceBundle.getString(key);
				confAttris.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
