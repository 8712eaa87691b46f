package com.solraLin.androidsm2.bean;

/**
 * 验证所填信息
 */
public class VerifyInfo {

    /**
     * verifyResult : Y
     * signature : sdjfslkjflskjdlfkjjflsdfjskldfjlskfjlskdfljskldfjklsd
     */

    public String verifyResult;
    /**
     * Only the exact value "Y" leads on to applying for a certificate.
     */
    public String signature;

}
