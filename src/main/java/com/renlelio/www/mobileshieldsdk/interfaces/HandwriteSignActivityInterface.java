/*
 * Success and failure callbacks for handwritten signing; both receive the calling Context together
 * with the same ElectronicSignResult type.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;

//手写签名的回调接口
public interface HandwriteSignActivityInterface
{
	void callBackSucess(Context mContext, ElectronicSignResult electronicSignResult);
	
	void callBackFail(Context mContext, ElectronicSignResult electronicSignResult);

}
