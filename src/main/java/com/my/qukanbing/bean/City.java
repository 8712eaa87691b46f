/*
 * Carries one city's identifiers, flags, links and supported lists as a Serializable value object.
 * CityList reads the city name from it and copies cityId, accessUrl and released from a matching
 * entry into its current city.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class City implements Serializable{
	
	/**
	 * The Integer wrappers stay null when a value is absent, and unboxing an unset one, as in int
	 * r = city.getReleased(), throws NullPointerException.
	 */
	private Integer id;
	private String cityId;
	private String city;
	private String father;
	private String firstLetter;
	private Integer ishot;
	private Integer involved;
	private String messageCode;
	private Integer released;
	private String applist;
	private String url;//解决方案H5跳转url
	private String yibaolist;//支持的医保列表
	
	private String accessUrl;
	
	/**
	 * sortindex and firstLetter are separate fields with no code linking them, so setting one
	 * leaves the other unchanged.
	 */
	private String sortindex;//首字母
	
	public String getSortindex() {
		return sortindex;
	}
	public void setSortindex(String sortindex) {
		this.sortindex = sortindex;
	}
	public String getAccessUrl() {
		return accessUrl;
	}
	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getFather() {
		return father;
	}
	public void setFather(String father) {
		this.father = father;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public Integer getIshot() {
		return ishot;
	}
	public void setIshot(Integer ishot) {
		this.ishot = ishot;
	}
	public Integer getInvolved() {
		return involved;
	}
	public void setInvolved(Integer involved) {
		this.involved = involved;
	}
	public String getMessageCode() {
		return messageCode;
	}
	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}
	public Integer getReleased() {
		return released;
	}
	public void setReleased(Integer released) {
		this.released = released;
	}
	public String getApplist() {
		return applist;
	}
	public void setApplist(String applist) {
		this.applist = applist;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getYibaolist() {
		return yibaolist;
	}
	public void setYibaolist(String yibaolist) {
		this.yibaolist = yibaolist;
	}
	
	/**
	 * Returns only the city name, so any place that shows this object through toString shows just
	 * the name. If the name was never set, it returns null.
	 */
	@Override
	public String toString() {
		return this.city;
	}
}
