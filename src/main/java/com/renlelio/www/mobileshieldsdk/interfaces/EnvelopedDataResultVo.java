/*
 * Single-method callback that receives an EnvelopedDataVo once the envelope has been built.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;

//制作信封，返回制作信封的结果
public interface EnvelopedDataResultVo
{
    void envelopedDataCallBack(EnvelopedDataVo enVelopedDataVo);
}
