/*
 * Success and failure callbacks for PIN entry; both get the Context and an
 * InputPinActivityCallBackResultVo, so the outcome is told by which method runs.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;

//输入PIN的回调接口
public interface InputPinActivityInterface
{
	void callBackSucess(Context mContext, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo);
	
	void callBackFail(Context mContext, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo);

}
