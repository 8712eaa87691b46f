/*
 * Reply holding ssn and a signature; ApplyCertPresenter stores ssn after checking the data.
 */
package com.solraLin.androidsm2.bean;

public class SSN {

    /**
     * "signature":"123456",
     * "ssn":"ssn123456"
     */
    public String signature;
    public String ssn;

}
