package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

//设置PIN码的回调接口
public interface SetPinByAuthVo
{
	/**
	 * 设置PIN码 接口，设置PIN码参数
	 * context：输入PIN Activity 对象
	 * pin：用户输入PIN码明文
	 */
	void setPinByAuthCallBack(Context context, String pin);
}
