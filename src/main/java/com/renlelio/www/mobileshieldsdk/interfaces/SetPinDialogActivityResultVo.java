package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

/**
 *重置pin码，返回重置PIN码输入的结果
 */
public interface SetPinDialogActivityResultVo
{
    //其中，
    //mContext对应返回的Activity,
    //pin对应返回的String pin
    void SetPinDialogActivityCallBack(Context mContext,String pin);
}
