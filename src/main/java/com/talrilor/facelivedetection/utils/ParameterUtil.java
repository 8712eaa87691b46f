package com.talrilor.facelivedetection.utils;

/**
 * 请求参数签名，与 androidsm2 的 ParameterUtil 相同
 */
public class ParameterUtil extends com.solraLin.androidsm2.util.ParameterUtil {
}
