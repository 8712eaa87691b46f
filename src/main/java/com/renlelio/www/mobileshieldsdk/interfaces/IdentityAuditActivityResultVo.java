/*
 * Callback fired after identity review, passing only the Context and no result object.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

/**
 * 身份审核调用方返回结果
 */
public interface IdentityAuditActivityResultVo
{
    void indentutyAuditActivityCallBack(Context mContext);
}
