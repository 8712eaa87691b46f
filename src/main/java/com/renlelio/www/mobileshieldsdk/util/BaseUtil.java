/*
 * Caches one SecuritySDKServiceNormalImpl in a static field on the first call. Later calls return
 * it and ignore the context they pass.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;

public class BaseUtil {
	static SecuritySDKServiceNormalImpl sdk;
	public static SecuritySDKServiceNormalImpl getInService(Context cx){
		if(sdk!=null){
			return sdk;
		}
		 sdk= SecuritySDKServiceNormalImpl.getIntence(cx);
		return sdk;
		
	}

}
