/*
 * Callback that hands one ElectronicSignResult object back to the code awaiting the signature.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;

/**
 * 电子签名调用方返回的结果
 */
public interface ElectronicSignResultVo
{
    void electronicSignCallback(ElectronicSignResult result);
}
