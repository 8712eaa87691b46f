/*
 * Face-authentication reply; the presenters treat authResult equal to "Y" as a pass.
 */
package com.solraLin.androidsm2.bean;

/**
 * 人脸认证
 */
public class IdentityAuth {

    /**
     * authCode : 9999
     * signature : skfkslddshgsdgjd
     */

    public String authCode;
    public String authResult;
    public String signature;


}
