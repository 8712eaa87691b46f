package com.my.qukanbing.bean;

import java.io.Serializable;
import java.util.List;

public class PersonDoc implements Serializable {

    private String name;
    private String sex;
    private String birthday;
    private String IDNumber;
    private String insCategory;
    private String cardStatus;
    private List<Insurances> insurances;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getInsCategory() {
        return insCategory;
    }

    public void setInsCategory(String insCategory) {
        this.insCategory = insCategory;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public List<Insurances> getInsurances() {
        return insurances;
    }

    public void setInsurances(List<Insurances> insurances) {
        this.insurances = insurances;
    }

    public static class Insurances implements Serializable {

        private String insuranceName;
        private String startTime;
        private String insuredStatus;

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getInsuredStatus() {
            return insuredStatus;
        }

        public void setInsuredStatus(String insuredStatus) {
            this.insuredStatus = insuredStatus;
        }
    }
}
