/*
 * Carries the outcome of an SDK operation and moves it across process boundaries as an Android
 * Parcelable. It holds a result code, device, container, certificate, key, CSR and time fields,
 * plus a string map and a list of string maps. writeToParcel flattens the fields in a fixed order.
 * CREATOR rebuilds an instance through the private constructor, which reads the fields back with
 * readFromParcel in that same order.
 */
package com.renlelio.SecureCredential.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class ResultVo implements Parcelable {
    private int residueTime;
    private int resultCode;
    private String cipherDeviceId;
    private String containerId;
    private String signatureCert;
    private String encryptCert;
    private String soVersion;
    private String publicKey;
    private String csr;

    private String serviceTime;
    /**
     * The setters and getters for the map and list pass the same collection objects through
     * without copying, so callers share them.
     */
    private Map<String, String>isLate;
    private List<Map<String,String>>containerIdList;

    public int getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(int residueTime) {
        this.residueTime = residueTime;
    }

    public Map<String, String> getIsLate() {
        return isLate;
    }

    public String getCsr() {
        return csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }

    public void setIsLate(Map<String, String> isLate) {
        this.isLate = isLate;
    }

    public List<Map<String, String>> getContainerIdList() {
        return containerIdList;
    }

    public void setContainerIdList(List<Map<String, String>> containerIdList) {
        this.containerIdList = containerIdList;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public ResultVo() {
    }

    private ResultVo(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads must follow writeToParcel exactly: int, four strings, int, four strings, map, list;
     * moving one field on either side shifts every later read, e.g. residueTime would receive a
     * string's data.
     */
    public void readFromParcel(Parcel source) {
        resultCode = source.readInt();
        cipherDeviceId = source.readString();
        containerId = source.readString();
        signatureCert = source.readString();
        encryptCert = source.readString();
        residueTime = source.readInt();
        soVersion = source.readString();
        publicKey = source.readString();
        csr = source.readString();
        serviceTime = source.readString();
        // The class loader resolves map entries; readHashMap and readArrayList return raw types,
        // so the String element types are not checked here.
        isLate = source.readHashMap(ResultVo.class.getClassLoader());
        containerIdList = source.readArrayList(ResultVo.class.getClassLoader());
    }

    /**
     * Zero marks that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field is written unconditionally, the map and list through writeMap
     * and writeList.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(cipherDeviceId);
        dest.writeString(containerId);
        dest.writeString(signatureCert);
        dest.writeString(encryptCert);
        dest.writeInt(residueTime);
        dest.writeString(soVersion);
        dest.writeString(publicKey);
        dest.writeString(csr);
        dest.writeString(serviceTime);
        dest.writeMap(isLate);
        dest.writeList(containerIdList);
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances on the receiving
     * side.
     */
    public static final Parcelable.Creator<ResultVo> CREATOR = new Parcelable.Creator<ResultVo>() {
        public ResultVo createFromParcel(Parcel source) {
            return new ResultVo(source);
        }

        // Returns an array of nulls of the given size for the framework to fill.
        public ResultVo[] newArray(int size) {
            return new ResultVo[size];
        }
    };

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getCipherDeviceId() {
        return cipherDeviceId;
    }

    public void setCipherDeviceId(String cipherDeviceId) {
        this.cipherDeviceId = cipherDeviceId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getSignatureCert() {
        return signatureCert;
    }

    public void setSignatureCert(String signatureCert) {
        this.signatureCert = signatureCert;
    }

    public String getEncryptCert() {
        return encryptCert;
    }

    public void setEncryptCert(String encryptCert) {
        this.encryptCert = encryptCert;
    }

    public String getSoVersion() {
        return soVersion;
    }

    public void setSoVersion(String soVersion) {
        this.soVersion = soVersion;
    }
}
