/*
 * Bundles four related records as one Serializable container: a ProductOrderDetailBean, a
 * ProductOrder, a list of HospitalFeeItem and a RegisterRecordBean, each reached only through a
 * plain getter and setter. The three nested types are inner (non-static) classes, so each instance
 * holds a hidden reference to an enclosing ChufangOrderDetailBean, and Java source can only create
 * one through an outer instance, as in outer.new ProductOrder(). No method here computes, checks
 * or links values. Fields such as poNo recur in several nested types, and nothing here keeps those
 * copies equal.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a field makes earlier serialized copies unreadable. Serializing a
 * nested instance also serializes its enclosing object through the hidden outer reference, which
 * works only because this class is Serializable too.
 */
public class ChufangOrderDetailBean implements Serializable{
	/**
	 * These four fields have no access modifier and no initializer, so each is null until its
	 * setter runs, and any class in com.my.qukanbing.bean can read or replace it directly without
	 * the accessors.
	 */
	ProductOrderDetailBean productOrderDetail;
	ProductOrder productorder;
	/**
	 * The getter hands back the same list object it holds rather than a copy, so a caller who adds
	 * or removes fee items changes this bean. It returns null if the setter was never called.
	 */
	List<HospitalFeeItem> hospitalFees;
	RegisterRecordBean registerRecord;
	public RegisterRecordBean getRegisterRecord() {
		return registerRecord;
	}
	public void setRegisterRecord(RegisterRecordBean registerRecord) {
		this.registerRecord = registerRecord;
	}
	public List<HospitalFeeItem> getHospitalFees() {
		return hospitalFees;
	}
	public void setHospitalFees(List<HospitalFeeItem> hospitalFees) {
		this.hospitalFees = hospitalFees;
	}
	public ProductOrder getProductorder() {
		return productorder;
	}
	public void setProductorder(ProductOrder productorder) {
		this.productorder = productorder;
	}
	public ProductOrderDetailBean getProductOrderDetail() {
		return productOrderDetail;
	}
	public void setProductOrderDetail(ProductOrderDetailBean productOrderDetail) {
		this.productOrderDetail = productOrderDetail;
	}
	/**
	 * Money values here (favorablePrice, patientAmount, settleAmount) are Strings, so callers must
	 * parse them before doing arithmetic. Time is split across a long createTime and a String
	 * visitDate in whatever format the source supplied.
	 */
	public class HospitalFeeItem implements Serializable {
		String cardId;
		long createTime;//订单创建时间
		String diagInfo;//诊断说明
		String doctorId;//处方单医生查询医保使用
		String doctorName;
		String favorablePrice;//可优惠金额
		String feeId;
		String hiFeeNo;
		/**
		 * An int that was never set reads 0, so an unset hospitalId cannot be told apart from a
		 * real id of 0.
		 */
		int hospitalId;//多发医院id
		String medicareInfo;//特病门诊 :参合农民
		String medicareType;//医保类型
		String organName;
		String patientAmount;//会员需支付诊费、病历费
		String patientName;
		String poNo;
		String reservation;//预约号
		String serialNumber;
		String settleAmount;//平台自付
		String settleType;//普通门诊
		/**
		 * Like every primitive field here, status defaults to 0 when absent, and that default is
		 * indistinguishable from an explicitly stored 0.
		 */
		int status;//状态
		String visitDate;//就诊日期
		public String getFeeId() {
			return feeId;
		}
		public void setFeeId(String feeId) {
			this.feeId = feeId;
		}
		public String getCardId() {
			return cardId;
		}
		public void setCardId(String cardId) {
			this.cardId = cardId;
		}
		public int getHospitalId() {
			return hospitalId;
		}
		public void setHospitalId(int hospitalId) {
			this.hospitalId = hospitalId;
		}
		public String getDoctorId() {
			return doctorId;
		}
		public void setDoctorId(String doctorId) {
			this.doctorId = doctorId;
		}
		public String getDoctorName() {
			return doctorName;
		}
		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}
		public String getOrganName() {
			return organName;
		}
		public void setOrganName(String organName) {
			this.organName = organName;
		}
		public String getPatientName() {
			return patientName;
		}
		public void setPatientName(String patientName) {
			this.patientName = patientName;
		}
		public String getSerialNumber() {
			return serialNumber;
		}
		public void setSerialNumber(String serialNumber) {
			this.serialNumber = serialNumber;
		}
		public String getVisitDate() {
			return visitDate;
		}
		public void setVisitDate(String visitDate) {
			this.visitDate = visitDate;
		}
		public String getSettleType() {
			return settleType;
		}
		public void setSettleType(String settleType) {
			this.settleType = settleType;
		}
		public String getSettleAmount() {
			return settleAmount;
		}
		public void setSettleAmount(String settleAmount) {
			this.settleAmount = settleAmount;
		}
		public String getPatientAmount() {
			return patientAmount;
		}
		public void setPatientAmount(String patientAmount) {
			this.patientAmount = patientAmount;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public long getCreateTime() {
			return createTime;
		}
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}
		public String getReservation() {
			return reservation;
		}
		public void setReservation(String reservation) {
			this.reservation = reservation;
		}
		public String getMedicareInfo() {
			return medicareInfo;
		}
		public void setMedicareInfo(String medicareInfo) {
			this.medicareInfo = medicareInfo;
		}
		public String getHiFeeNo() {
			return hiFeeNo;
		}
		public void setHiFeeNo(String hiFeeNo) {
			this.hiFeeNo = hiFeeNo;
		}
		public String getDiagInfo() {
			return diagInfo;
		}
		public void setDiagInfo(String diagInfo) {
			this.diagInfo = diagInfo;
		}
		public String getMedicareType() {
			return medicareType;
		}
		public void setMedicareType(String medicareType) {
			this.medicareType = medicareType;
		}
		public String getFavorablePrice() {
			return favorablePrice;
		}
		public void setFavorablePrice(String favorablePrice) {
			this.favorablePrice = favorablePrice;
		}
		public String getPoNo() {
			return poNo;
		}
		public void setPoNo(String poNo) {
			this.poNo = poNo;
		}
	}
	/**
	 * Declaration order is spread out (transactionTime and dispensaryWin sit between methods),
	 * which has no effect in Java. Amounts mix types: poPayMoney, medicareMoney and overallMoney
	 * are doubles, while depositMoney is a String that must be parsed.
	 */
	public class ProductOrderDetailBean implements Serializable {
		double poPayMoney;
		String poNo;
		String medicalCode;
		String clearingNo;
		public String getPoNo() {
			return poNo;
		}
		public void setPoNo(String poNo) {
			this.poNo = poNo;
		}
		public String getMedicalCode() {
			return medicalCode;
		}
		public void setMedicalCode(String medicalCode) {
			this.medicalCode = medicalCode;
		}
		public String getClearingNo() {
			return clearingNo;
		}
		public void setClearingNo(String clearingNo) {
			this.clearingNo = clearingNo;
		}
		public String getTransactionTime() {
			return transactionTime;
		}
		public void setTransactionTime(String transactionTime) {
			this.transactionTime = transactionTime;
		}
		/**
		 * transactionTime and refundTime are kept as Strings with no parsing or format check, so
		 * comparing them only works as text.
		 */
		String transactionTime;
		double medicareMoney;
		double overallMoney;
		String poPayRecord;
		String buyerAccount;
		String medicalReturn;
		String reminder;
		String bankReturn;
		String accType;
		String cardName;
		String tradeCode;
		String depositMoney;
		String failReason;
		String medicareRecord;
		String departmentName;
		String refundTime;
		String guidelinesInfo;
		String medicalCodePath;
		public String getDispensaryWin() {
			return dispensaryWin;
		}
		public void setDispensaryWin(String dispensaryWin) {
			this.dispensaryWin = dispensaryWin;
		}
		public String getGuidelinesInfo() {
			return guidelinesInfo;
		}
		public void setGuidelinesInfo(String guidelinesInfo) {
			this.guidelinesInfo = guidelinesInfo;
		}
		/**
		 * ProductOrder also has dispensaryWin and guidelinesInfo. Setting the field on one object
		 * leaves the other unchanged, so callers must choose which copy to read.
		 */
		String dispensaryWin;
		public String getMedicalCodePath() {
			return medicalCodePath;
		}
		public void setMedicalCodePath(String medicalCodePath) {
			this.medicalCodePath = medicalCodePath;
		}
		public String getDepartmentName() {
			return departmentName;
		}
		public void setDepartmentName(String departmentName) {
			this.departmentName = departmentName;
		}
		public String getAccType() {
			return accType;
		}
		public void setAccType(String accType) {
			this.accType = accType;
		}
		public String getCardName() {
			return cardName;
		}
		public void setCardName(String cardName) {
			this.cardName = cardName;
		}
		public String getTradeCode() {
			return tradeCode;
		}
		public void setTradeCode(String tradeCode) {
			this.tradeCode = tradeCode;
		}
		public String getDepositMoney() {
			return depositMoney;
		}
		public void setDepositMoney(String depositMoney) {
			this.depositMoney = depositMoney;
		}
		public String getBankReturn() {
			return bankReturn;
		}
		public void setBankReturn(String bankReturn) {
			this.bankReturn = bankReturn;
		}
		public String getFailReason() {
			return failReason;
		}
		public void setFailReason(String failReason) {
			this.failReason = failReason;
		}
		public String getPoPayRecord() {
			return poPayRecord;
		}
		public void setPoPayRecord(String poPayRecord) {
			this.poPayRecord = poPayRecord;
		}
		/**
		 * As a binary double, sums can pick up rounding error: 0.1 + 0.2 yields
		 * 0.30000000000000004. Amounts should therefore be rounded before display or before
		 * comparing with equals.
		 */
		public double getPoPayMoney() {
			return poPayMoney;
		}
		public void setPoPayMoney(double poPayMoney) {
			this.poPayMoney = poPayMoney;
		}
		public double getMedicareMoney() {
			return medicareMoney;
		}
		public void setMedicareMoney(double medicareMoney) {
			this.medicareMoney = medicareMoney;
		}
		public double getOverallMoney() {
			return overallMoney;
		}
		public void setOverallMoney(double overallMoney) {
			this.overallMoney = overallMoney;
		}
		public String getMedicareRecord() {
			return medicareRecord;
		}
		public void setMedicareRecord(String medicareRecord) {
			this.medicareRecord = medicareRecord;
		}
		public String getReminder() {
			return reminder;
		}
		public void setReminder(String reminder) {
			this.reminder = reminder;
		}
		public String getBuyerAccount() {
			return buyerAccount;
		}
		public void setBuyerAccount(String buyerAccount) {
			this.buyerAccount = buyerAccount;
		}
		public String getMedicalReturn() {
			return medicalReturn;
		}
		public void setMedicalReturn(String medicalReturn) {
			this.medicalReturn = medicalReturn;
		}
		public String getRefundTime() {
			return refundTime;
		}
		public void setRefundTime(String refundTime) {
			this.refundTime = refundTime;
		}
	}
	/**
	 * Most state here is held in int codes whose meanings come only from the field comments. No
	 * setter checks its range, so any int is stored as given, and an unset code reads 0.
	 */
	public class ProductOrder implements Serializable {
		String dispensaryWin;
		String guidelinesInfo;
		int poPayType;
		double poAllPrice;
		public String getDispensaryWin() {
			return dispensaryWin;
		}
		public void setDispensaryWin(String dispensaryWin) {
			this.dispensaryWin = dispensaryWin;
		}
		public String getGuidelinesInfo() {
			return guidelinesInfo;
		}
		public void setGuidelinesInfo(String guidelinesInfo) {
			this.guidelinesInfo = guidelinesInfo;
		}
		public String getPoNo() {
			return poNo;
		}
		public void setPoNo(String poNo) {
			this.poNo = poNo;
		}
		String poNo;
		/**
		 * An unset poState reads 0, the same value the comment gives to the first state, so an
		 * object missing this field looks like a freshly created order.
		 */
		int poState;//0创建，1--5b/后台处理中，2--后台返回失败，3--后台返回成功（b,5已提交），
		int poType;
		String objectId;
		String mobileNo;
		/**
		 * The one-of-two rule in the comment is not enforced: both setters accept values freely,
		 * so mobileNo and orderPicUrl may both be set or both be null.
		 */
		String orderPicUrl;//mobile和orderPicUrl二选一
		/**
		 * This is a three-valued code rather than a flag because -1 is listed. A test such as
		 * isOverall != 0 would count -1 as true.
		 */
		int isOverall;//是否调用整体交易1-是0-否  -1写错发起整体调用时
		int processState;//0可预览1已提交
		int callbackState;//1-取消2-待确认处方3-处方单后台审批失败4-处方单后台审批成功5后台处理完毕6请求退款（整体调用）
		String socialsecurityNo;//社保卡
		String patientNo;//患者id
		int hospitalId;
		int hpCount;//多发医院数
		/**
		 * poCreateTime, poPayTime and mpoPayTime are independent longs. Nothing orders them or
		 * copies one into another, and an unset time reads 0.
		 */
		long poCreateTime;//订单生成时间
		String patientName;
		int age;
		long poPayTime;//支付时间
		String sex;
		String medicareType;//医保类型
		String cardinfo;//证件号
		String medicareMess;//证件信息
		/**
		 * originalPrice is a String while poAllPrice is a double, so comparing the two requires
		 * parsing originalPrice first.
		 */
		String originalPrice;//原价
		String userNo;
		String hospitalName;
		/**
		 * The setter stores any string, so keeping the value within the listed words is up to
		 * callers. Matching it is plain String comparison, which is case-sensitive.
		 */
		String orderStatus;//订单状态 CREATED--创建、PROCESSING--处理中、FAILED--失败、PAIDED--已支付、SUCCESS--成功、CANCELED--取消
		int terminalType;//终端类型
		String terminalCode;//终端编号
		int mpoPayState;//支付状态
		long mpoPayTime;//支付时间
		int mcallbackState;//0b/5未调用1b/5调用未返回2b/5返回
		/**
		 * poState, poStatus, orderStatus and mpoPayState are separate fields with separate codes,
		 * and nothing in this class keeps them consistent with one another.
		 */
		int poStatus;//0--默认（未开方或者失败后）1--开方成功 2--开方失败 3--支付成功
		int payPattern;//0--自付，1--医保账户支付，2--医保开方支付
		public int getPayPattern() {
			return payPattern;
		}

		public void setPayPattern(int payPattern) {
			this.payPattern = payPattern;
		}

		public int getPoStatus() {
			return poStatus;
		}

		public void setPoStatus(int poStatus) {
			this.poStatus = poStatus;
		}

		public String getObjectId() {
			return objectId;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}

		public String getMobileNo() {
			return mobileNo;
		}

		public void setMobileNo(String mobileNo) {
			this.mobileNo = mobileNo;
		}

		public int getHospitalId() {
			return hospitalId;
		}

		public void setHospitalId(int hospitalId) {
			this.hospitalId = hospitalId;
		}

		public int getHpCount() {
			return hpCount;
		}

		public void setHpCount(int hpCount) {
			this.hpCount = hpCount;
		}

		public long getPoCreateTime() {
			return poCreateTime;
		}

		public void setPoCreateTime(long poCreateTime) {
			this.poCreateTime = poCreateTime;
		}

		public double getPoAllPrice() {
			return poAllPrice;
		}

		public void setPoAllPrice(double poAllPrice) {
			this.poAllPrice = poAllPrice;
		}

		public int getPoState() {
			return poState;
		}

		public void setPoState(int poState) {
			this.poState = poState;
		}

		public int getPoPayType() {
			return poPayType;
		}

		public void setPoPayType(int poPayType) {
			this.poPayType = poPayType;
		}

		public int getPoType() {
			return poType;
		}

		public void setPoType(int poType) {
			this.poType = poType;
		}

		public String getOrderPicUrl() {
			return orderPicUrl;
		}

		public void setOrderPicUrl(String orderPicUrl) {
			this.orderPicUrl = orderPicUrl;
		}

		public int getIsOverall() {
			return isOverall;
		}

		public void setIsOverall(int isOverall) {
			this.isOverall = isOverall;
		}

		public int getProcessState() {
			return processState;
		}

		public void setProcessState(int processState) {
			this.processState = processState;
		}

		public int getCallbackState() {
			return callbackState;
		}

		public void setCallbackState(int callbackState) {
			this.callbackState = callbackState;
		}

		public String getSocialsecurityNo() {
			return socialsecurityNo;
		}

		public void setSocialsecurityNo(String socialsecurityNo) {
			this.socialsecurityNo = socialsecurityNo;
		}

		public String getPatientNo() {
			return patientNo;
		}

		public void setPatientNo(String patientNo) {
			this.patientNo = patientNo;
		}

		public String getPatientName() {
			return patientName;
		}

		public void setPatientName(String patientName) {
			this.patientName = patientName;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getMedicareType() {
			return medicareType;
		}

		public void setMedicareType(String medicareType) {
			this.medicareType = medicareType;
		}

		public String getCardinfo() {
			return cardinfo;
		}

		public void setCardinfo(String cardinfo) {
			this.cardinfo = cardinfo;
		}

		public String getMedicareMess() {
			return medicareMess;
		}

		public void setMedicareMess(String medicareMess) {
			this.medicareMess = medicareMess;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public long getPoPayTime() {
			return poPayTime;
		}

		public void setPoPayTime(long poPayTime) {
			this.poPayTime = poPayTime;
		}

		public String getUserNo() {
			return userNo;
		}

		public void setUserNo(String userNo) {
			this.userNo = userNo;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}

		public int getTerminalType() {
			return terminalType;
		}

		public void setTerminalType(int terminalType) {
			this.terminalType = terminalType;
		}

		public String getTerminalCode() {
			return terminalCode;
		}

		public void setTerminalCode(String terminalCode) {
			this.terminalCode = terminalCode;
		}
		public int getMpoPayState() {
			return mpoPayState;
		}
		public void setMpoPayState(int mpoPayState) {
			this.mpoPayState = mpoPayState;
		}
		public long getMpoPayTime() {
			return mpoPayTime;
		}
		public void setMpoPayTime(long mpoPayTime) {
			this.mpoPayTime = mpoPayTime;
		}
		public int getMcallbackState() {
			return mcallbackState;
		}
		public void setMcallbackState(int mcallbackState) {
			this.mcallbackState = mcallbackState;
		}
	}
}
