/*
 * Application subclass that, on creation, caches the application context, itself, its Resources
 * and the AudioManager in static fields, then initializes FileUtils with that context.
 */
package com.dravelin.CTID.facelivedetection.applicaiton;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;

import com.dravelin.CTID.facelivedetection.utils.FileUtils;

/**
  * 应用入口，在其它Activity之前被调用
  * 保存全局的Context、Resources与AudioManager，并通过FileUtils.init(mContext)初始化文件工具
  *
  */
public class CTIDMainApplication extends Application {
	
	private static Context mContext;
	private static CTIDMainApplication mMainApplication;
	private static AudioManager mAudioManager;
	private static Resources mResources;
    @Override
    public void onCreate() {
        super.onCreate();
        // mContext must be set first because the Resources and AudioManager lookups below read it;
        // the static getters return null until onCreate has run.
        mContext = this.getApplicationContext();
        mMainApplication = this;
        mResources = this.mContext.getResources();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        FileUtils.init(mContext);
    }
    
    public static CTIDMainApplication getMainApplication()
    {
    	return mMainApplication;
    }
    public static AudioManager getAudioManager()
	{
		return mAudioManager;
	}
    public static Resources getResourcesNew()
	{
		return mResources;
	}
}
