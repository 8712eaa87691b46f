package com.my.qukanbing.bean;

import java.io.Serializable;

/**
 * 用户：登录信息、准实名（本人）信息、实名信息
 */
public class User implements Serializable {

    private LoginUser user = new LoginUser();
    private FamilyMember familyMember = new FamilyMember();
    private RealUserInfo realUserInfo = new RealUserInfo();

    public LoginUser getUser() {
        return user;
    }

    public void setUser(LoginUser user) {
        this.user = user;
    }

    public FamilyMember getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(FamilyMember familyMember) {
        this.familyMember = familyMember;
    }

    public RealUserInfo getRealUserInfo() {
        return realUserInfo;
    }

    public void setRealUserInfo(RealUserInfo realUserInfo) {
        this.realUserInfo = realUserInfo;
    }

    public static class LoginUser implements Serializable {

        private String userId;
        private String photo;
        private String easemobuuid;
        private String mobileNo;
        private String password;
        private long registerTime;
        private int status;
        private String username;
        private String openid;
        private int bindFlag;
        private int isReal;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getEasemobuuid() {
            return easemobuuid;
        }

        public void setEasemobuuid(String easemobuuid) {
            this.easemobuuid = easemobuuid;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public int getBindFlag() {
            return bindFlag;
        }

        public void setBindFlag(int bindFlag) {
            this.bindFlag = bindFlag;
        }

        public int getIsReal() {
            return isReal;
        }

        public void setIsReal(int isReal) {
            this.isReal = isReal;
        }
    }

    public static class RealUserInfo implements Serializable {

        private String visitcardNum;
        private int visitcardIsBing;
        private String financialAccount;
        private int financialIsBing;
        private long realTime;
        private String payPassword;
        private String userNo;
        private int medicareType;
        private String cardinfo;
        private String overallArea;
        private String pattern;
        private String yibaoUrl;

        public String getVisitcardNum() {
            return visitcardNum;
        }

        public void setVisitcardNum(String visitcardNum) {
            this.visitcardNum = visitcardNum;
        }

        public int getVisitcardIsBing() {
            return visitcardIsBing;
        }

        public void setVisitcardIsBing(int visitcardIsBing) {
            this.visitcardIsBing = visitcardIsBing;
        }

        public String getFinancialAccount() {
            return financialAccount;
        }

        public void setFinancialAccount(String financialAccount) {
            this.financialAccount = financialAccount;
        }

        public int getFinancialIsBing() {
            return financialIsBing;
        }

        public void setFinancialIsBing(int financialIsBing) {
            this.financialIsBing = financialIsBing;
        }

        public long getRealTime() {
            return realTime;
        }

        public void setRealTime(long realTime) {
            this.realTime = realTime;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public int getMedicareType() {
            return medicareType;
        }

        public void setMedicareType(int medicareType) {
            this.medicareType = medicareType;
        }

        public String getCardinfo() {
            return cardinfo;
        }

        public void setCardinfo(String cardinfo) {
            this.cardinfo = cardinfo;
        }

        public String getOverallArea() {
            return overallArea;
        }

        public void setOverallArea(String overallArea) {
            this.overallArea = overallArea;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public String getYibaoUrl() {
            return yibaoUrl;
        }

        public void setYibaoUrl(String yibaoUrl) {
            this.yibaoUrl = yibaoUrl;
        }
    }
}
