/*
 * Callback signalling a finished forgot-PIN flow; it carries no result data.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

//忘记PIN码的结果
public interface ForgetPinResultVo
{
    void forgetPinCallBack();
}
