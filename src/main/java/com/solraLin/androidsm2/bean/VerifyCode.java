package com.solraLin.androidsm2.bean;

/**
 * 获取验证码
 */
public class VerifyCode {
    /**
     * signature : kfldfjalkdjflsdjflasdjflasdjflasdjfl
     * token : TokenTestcsResourceszsssdjfldsfsjdflsldjflsdfjds
     */

    public String signature;
    /**
     * Stored under the "token" preference key after a successful verify-code request.
     */
    public String token;

}
