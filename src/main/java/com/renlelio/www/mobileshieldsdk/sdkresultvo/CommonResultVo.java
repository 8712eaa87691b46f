/*
 * Extends ResultVo with a signing certificate and an encryption certificate, both Strings that
 * stay null until they are set; everything else comes from the parent class.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class CommonResultVo extends ResultVo {
    private String signCert;
    private String enCert;

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getEnCert() {
        return enCert;
    }

    public void setEnCert(String enCert) {
        this.enCert = enCert;
    }
}
