/*
 * Holds one doctor's profile as a mutable, serializable record. It covers login and identity
 * fields, descriptive text, hospital and department references, three per-channel consultation
 * prices with matching int counters, and a list of DocNumSourceType entries. Every method is a
 * plain getter or setter, so nothing is validated, derived or kept in step between fields, and a
 * caller gets back exactly what was stored. Because the class implements Serializable, Department
 * and DocNumSourceType objects held in it must also be serializable when set. No serialVersionUID
 * is declared, so the runtime derives one from the class structure, and adding, removing or
 * retyping a field makes earlier serialized copies unreadable.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorBean implements Serializable {
		
	private String doctorId;	//'医生编号(PK)',
	private String account;	//'医生账号',
	private String password;	//'密码',
	private String name;	//'真实姓名',
	private String ddesc;
	private String specialty;	//'专长',
	private String job;	//'医生职位',
	private String photoUrl;
	/**
	 * Boxed Short, so it stays null until set, and unboxing it into a short throws
	 * NullPointerException.
	 */
	private Short rate;
	/**
	 * Boxed, so null means never set, which a caller cannot tell apart from a real value unless it
	 * checks for null first.
	 */
	private Integer isadmin;
	private String openid;
	private String createtime;
	private String specialtyName;	//'专长',
	private String treatdiseases;	//'擅长治疗疾病',
	private String achievement;	//'学术成就',
	private String socialResponsibility;	//'社会兼职',
	private String papersPublished;	//'论文发表',
	private String peopleHomepage;	//'人物主页',
	private Integer status;	//'状态 0内部用户（测试用户） 1 真实用户',
	private Integer type;	//'用户类型 0 独立医生 1 公司负责人 2 员工',
	private Integer praisetotal;	//'点赞数',
	private String organdoctorId;	//'特殊机构的员工注册成功后的ID',
	/**
	 * Primitive counter that defaults to 0, so an unset count and a real count of zero look the
	 * same.
	 */
	private int attentionNum;	//关注人数
	private String departmentId;
	/**
	 * Kept as an int while departmentId is a String, so the two ids need different handling, and
	 * an unset hospitalId reads as 0.
	 */
	private int hospitalId;
	/**
	 * The three prices are boxed Floats and may be null, while their int counterparts
	 * chartArtConsult, videoConsult and telConsult default to 0; nothing ties a price to its
	 * counter.
	 */
	private Float chartArPrice;
	private Float videoPrice;
	private Float telPrice;
	private int chartArtConsult;
	private int videoConsult;
	private int telConsult;
	private String visitsTime;
	private String treatmentExp;
	private String size;
	private String hospitalName;
	private String departmentName;
	private int leaveNum;
	private int praise;
	/**
	 * Starts as an empty list, so getObj returns a usable list until setObj(null) is called.
	 */
	private ArrayList<DocNumSourceType> obj=new ArrayList<DocNumSourceType>();
	
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	
	
	public int getHospitalId() {
		return hospitalId;
	}


	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}


	public String getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
	public Float getChartArPrice() {
		return chartArPrice;
	}
	public void setChartArPrice(Float chartArPrice) {
		this.chartArPrice = chartArPrice;
	}
	public Float getVideoPrice() {
		return videoPrice;
	}
	public void setVideoPrice(Float videoPrice) {
		this.videoPrice = videoPrice;
	}
	public Float getTelPrice() {
		return telPrice;
	}
	public void setTelPrice(Float telPrice) {
		this.telPrice = telPrice;
	}
	public String getIsuserAttention() {
		return isuserAttention;
	}


	public void setIsuserAttention(String isuserAttention) {
		this.isuserAttention = isuserAttention;
	}


	/**
	 * The value is a String, so compare it with "1".equals(value) rather than ==, which compares
	 * references.
	 */
	private String isuserAttention;//用户端用户是否关注医生:返回1，表示已经关注，不能点击取消关注
									//返回2，表示未关注，可以点击关注
	public String getPhotoUrl() {
		return photoUrl;
	}


	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}


	public String getDoctorId() {
		return doctorId;
	}


	public String getAccount() {
		return account;
	}
	/**
	 * Returns the live list, not a copy, so adding to the result changes this bean's contents.
	 */
	public ArrayList<DocNumSourceType> getObj() {
		return obj;
	}
	/**
	 * Stores the given reference as is; the caller's list becomes shared with this bean, and
	 * passing null makes getObj return null.
	 */
	public void setObj(ArrayList<DocNumSourceType> obj) {
		this.obj = obj;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDdesc() {
		return ddesc;
	}
	public void setDdesc(String ddesc) {
		this.ddesc = ddesc;
	}
	public String getSpecialty() {
		return specialty;
	}
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public Short getRate() {
		return rate;
	}
	public void setRate(Short rate) {
		this.rate = rate;
	}
	public Integer getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(Integer isadmin) {
		this.isadmin = isadmin;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getSpecialtyName() {
		return specialtyName;
	}
	public void setSpecialtyName(String specialtyName) {
		this.specialtyName = specialtyName;
	}
	public String getTreatdiseases() {
		return treatdiseases;
	}
	public void setTreatdiseases(String treatdiseases) {
		this.treatdiseases = treatdiseases;
	}
	public String getAchievement() {
		return achievement;
	}
	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}
	public String getSocialResponsibility() {
		return socialResponsibility;
	}
	public void setSocialResponsibility(String socialResponsibility) {
		this.socialResponsibility = socialResponsibility;
	}
	public String getPapersPublished() {
		return papersPublished;
	}
	public void setPapersPublished(String papersPublished) {
		this.papersPublished = papersPublished;
	}
	public String getPeopleHomepage() {
		return peopleHomepage;
	}
	public void setPeopleHomepage(String peopleHomepage) {
		this.peopleHomepage = peopleHomepage;
	}
	/**
	 * May return null; assigning the result straight to an int throws NullPointerException.
	 */
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	/**
	 * Boxed and nullable, and independent of the primitive praise field further down; setting one
	 * leaves the other unchanged.
	 */
	public Integer getPraisetotal() {
		return praisetotal;
	}
	public void setPraisetotal(Integer praisetotal) {
		this.praisetotal = praisetotal;
	}
	public String getOrgandoctorId() {
		return organdoctorId;
	}
	public void setOrgandoctorId(String organdoctorId) {
		this.organdoctorId = organdoctorId;
	}


	/**
	 * Full Department object held alongside departmentId and departmentName; setting any one of
	 * them does not update the others.
	 */
	private Department department;


	public Department getDepartment() {
		return department;
	}


	public void setDepartment(Department department) {
		this.department = department;
	}


	public int getAttentionNum() {
		return attentionNum;
	}


	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}


	public int getChartArtConsult() {
		return chartArtConsult;
	}


	public void setChartArtConsult(int chartArtConsult) {
		this.chartArtConsult = chartArtConsult;
	}


	public int getVideoConsult() {
		return videoConsult;
	}


	public void setVideoConsult(int videoConsult) {
		this.videoConsult = videoConsult;
	}


	public int getTelConsult() {
		return telConsult;
	}


	public void setTelConsult(int telConsult) {
		this.telConsult = telConsult;
	}


	public String getVisitsTime() {
		return visitsTime;
	}


	public void setVisitsTime(String visitsTime) {
		this.visitsTime = visitsTime;
	}


	public String getTreatmentExp() {
		return treatmentExp;
	}


	public void setTreatmentExp(String treatmentExp) {
		this.treatmentExp = treatmentExp;
	}


	public String getSize() {
		return size;
	}


	public void setSize(String size) {
		this.size = size;
	}


	public String getHospitalName() {
		return hospitalName;
	}


	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}


	public String getDepartmentName() {
		return departmentName;
	}


	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}


	/**
	 * Primitive, so it reads 0 until set.
	 */
	public int getLeaveNum() {
		return leaveNum;
	}


	public void setLeaveNum(int leaveNum) {
		this.leaveNum = leaveNum;
	}


	/**
	 * Primitive int that defaults to 0, separate from praisetotal.
	 */
	public int getPraise() {
		return praise;
	}


	public void setPraise(int praise) {
		this.praise = praise;
	}
	
}
