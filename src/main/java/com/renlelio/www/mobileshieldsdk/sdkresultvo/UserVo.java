/*
 * Holds thirteen private strings of user profile data, each with its own getter and setter, and no
 * other logic. Fields start null, setters store whatever they get, including null, and getters
 * return it unchanged. NetResultVo keeps one as userInfoVo beside its own flat copies of the same
 * fields, and nothing here copies values between the two.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class UserVo {
	private String CertificateNum;
	private String CertificateType;
	private String City;
	private String Province;
	private String UserEmail;
	private String UserMobile;
	private String UserName;
	private String Unit;
	private String Org;
	private String Sex;
	private String Zip;
	private String Adress;
	private String CountryName;
	public String getCertificateNum() {
		return CertificateNum;
	}
	/**
	 * Setters here assign without "this." because the parameter name differs from the field only
	 * by the case of its first letter; a parameter renamed to match exactly would shadow the field
	 * and the assignment would do nothing.
	 */
	public void setCertificateNum(String certificateNum) {
		CertificateNum = certificateNum;
	}
	public String getCertificateType() {
		return CertificateType;
	}
	public void setCertificateType(String certificateType) {
		CertificateType = certificateType;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getUserEmail() {
		return UserEmail;
	}
	public void setUserEmail(String userEmail) {
		UserEmail = userEmail;
	}
	public String getUserMobile() {
		return UserMobile;
	}
	public void setUserMobile(String userMobile) {
		UserMobile = userMobile;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public String getOrg() {
		return Org;
	}
	public void setOrg(String org) {
		Org = org;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getZip() {
		return Zip;
	}
	public void setZip(String zip) {
		Zip = zip;
	}
	public String getAdress() {
		return Adress;
	}
	public void setAdress(String adress) {
		Adress = adress;
	}
	public String getCountryName() {
		return CountryName;
	}
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	
}
