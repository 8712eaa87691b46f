/*
 * Callback receiving envelope parsing output as the same EnvelopedDataVo type used for envelope
 * creation.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;

//解析信封的结果
public interface ParseEnvelopedData
{
    void parseEnvelopedDataCallBack(EnvelopedDataVo envelopedDataVo);
}
