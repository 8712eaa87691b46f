/*
 * Extends ResultVo with ids for a signature and a file, a digest value, a pdfBty string, and a
 * seal image and electronic signature held as raw bytes.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class ElectronicSignResult extends ResultVo{
    private String signUniqueId;
    private String signDigestData;
    private String fileUniqueId;
    private String pdfBty;
    private byte[] sealImg;
    private byte[] elecSign;

    public String getSignDigestData() {
        return signDigestData;
    }

    public void setSignDigestData(String signDigestData) {
        this.signDigestData = signDigestData;
    }

    public String getSignUniqueId() {
        return signUniqueId;
    }

    public void setSignUniqueId(String signUniqueId) {
        this.signUniqueId = signUniqueId;
    }

    public String getFileUniqueId() {
        return fileUniqueId;
    }

    public void setFileUniqueId(String fileUniqueId) {
        this.fileUniqueId = fileUniqueId;
    }

    public String getPdfBty() {
        return pdfBty;
    }

    public void setPdfBty(String pdfBty) {
        this.pdfBty = pdfBty;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it show up in this
     * object. setSealImg and the elecSign accessors share this behaviour, since the setters keep
     * the caller's array reference.
     */
    public byte[] getSealImg() {
        return sealImg;
    }

    public void setSealImg(byte[] sealImg) {
        this.sealImg = sealImg;
    }

    public byte[] getElecSign() {
        return elecSign;
    }

    public void setElecSign(byte[] elecSign) {
        this.elecSign = elecSign;
    }
}
