package com.dravelin.CTID.utilty;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * CTID的配置保存
 */
public class SharedPreferencesCTID {

	private static final String PREFS_NAME = "CTID";

	public static void setHeaderPath(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}
}
