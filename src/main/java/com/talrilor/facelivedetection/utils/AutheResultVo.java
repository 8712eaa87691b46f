package com.talrilor.facelivedetection.utils;

/**
 * 身份认证结果，与 androidsm2 的 AutheResultVo 相同
 */
public class AutheResultVo extends com.solraLin.androidsm2.callback.AutheResultVo {
}
