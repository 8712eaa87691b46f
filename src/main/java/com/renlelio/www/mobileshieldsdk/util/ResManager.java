/*
 * A single shared instance loads image files from a per-app folder on external storage and turns
 * dotted tags into resource ids. Call init first, because both lookups read the context, app id
 * and project folder name that it sets. getResource keeps each loaded drawable in a map, keyed by
 * app id and file name, so later calls reuse it.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class ResManager {

	private String appId = "";
	private String projectName_ = "ExMobi";

	private HashMap<String, Drawable> resources = new HashMap<String, Drawable>();

	private static ResManager instance = null;

	private Context mContext = null;

	public synchronized static ResManager getInstance() {
		if (instance == null) {
			instance = new ResManager();
		}
		return instance;
	}

	public void init(Context context, String appId, String projectName) {
		mContext = context;
		this.appId = appId;
		this.projectName_ = projectName;
		Log.i("ResManager", "Init resourcemanager , by testactivity  appid="+appId+"projectName = "+projectName);
	}

	/**
	 * Loads a drawable from the app's resource folder on external storage, caching it per app id.
	 */
	public Drawable getResource(String filename) {
		Log.d("ResManager", "Get resource , filename= " + filename + " projectName = " + projectName_);
		// The key is built before any "res:" prefix is removed, so "res:a.png" and "a.png" are
		// cached under separate keys even though both load the same file.
		String key = appId + "@" + filename;
		Drawable result = resources.get(key);
		if (result == null) {
			if (filename.startsWith("res:")) {
				filename = filename.substring(4);
			}
			// For example, project "ExMobi", app id "demo" and "res:icon.png" resolve to <external
			// storage>/ExMobi/apps/demo/icon.png.
			String filepath = String.format("%s/%s/apps/%s/%s", Environment.getExternalStorageDirectory(), projectName_, appId, filename);
			File file = new File(filepath);
			if (!file.exists())
				result = null;
			else {
				try {
					result = Drawable.createFromPath(filepath);
					// A missing file is never put in the map, so the disk is checked again on the
					// next call for that name.
					resources.put(key, result);
				} catch (Throwable e) {
					Log.e("ResManager", "Can not load resource image " + filepath);
					e.printStackTrace();
					result = null;
				}
			}
		}

		return result;
	}

	public int getResourcesIdentifier(String tag) {
		if (tag == null || tag.trim().length() <= 0)
			return 0;

		String[] sp = tag.split("\\.");

		// Only a tag with exactly three dot-separated parts is looked up. For example,
		// "R.drawable.icon" searches for name "icon" of type "drawable" in the app's own package,
		// and any other form gives 0.
		if (sp != null && sp.length == 3)
			return mContext.getResources().getIdentifier(sp[2], sp[1], mContext.getApplicationInfo().packageName);

		return 0;
	}
}
