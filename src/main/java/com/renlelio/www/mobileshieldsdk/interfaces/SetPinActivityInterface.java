/*
 * Success and failure callbacks for setting a PIN; both take the Context and the same
 * InputPinActivityCallBackResultVo that the PIN entry callbacks receive.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;

//设置PIN码的回调接口
public interface SetPinActivityInterface
{
	void callBackSucess(Context mContext, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo);
	
	void callBackFail(Context mContext, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVos);

}
