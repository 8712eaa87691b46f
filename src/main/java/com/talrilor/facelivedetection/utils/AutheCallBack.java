/*
 * Single-method listener that receives an AutheResultVo result object.
 */
package com.talrilor.facelivedetection.utils;

public interface AutheCallBack {
    void authResult(AutheResultVo autheResultVo);
}
