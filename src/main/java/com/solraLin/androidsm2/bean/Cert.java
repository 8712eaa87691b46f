/*
 * Plain holder for agCert, its PFX form and the certificate password.
 */
package com.solraLin.androidsm2.bean;

public class Cert {

    public String agCert;
    public String agCertPfx;
    public String certPassword;

}
