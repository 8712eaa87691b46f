/*
 * Carries the result of a net-certificate product call as a mutable bean layered on ResultVo. A
 * producer fills only the fields its operation returns, through the setters, and a reader takes
 * them back with the matching getters. The fields fall into groups: card-binding and signature
 * ids, user profile, certificate and signing data, transaction serials, five reserved slots,
 * digital-envelope data, parsed certificate details, tags with nested user and enterprise VOs, and
 * PDF signing data. None of its methods validates, converts or links fields. A field that was
 * never set reads back as null, and setting one group never updates another.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * (网证)产品扩展自结果集
 *
 */
public class NetResultVo extends ResultVo {
	/**
	 * Starts null and changes only through setSignFlagCode; no method here checks it against a set
	 * of codes.
	 */
	private String SignFlagCode;
	private String UserStatus;
	private String PlatStatus;
	/**
	 * Kept apart from UserCode, SignCertSn and the other identifiers; setting one never changes
	 * another.
	 */
	private String CertID;
	/**
	 * Separate from pin further down; setting either leaves the other as it was, and neither is
	 * checked for length or format.
	 */
	private String PfxCertPin;
	private String CardNum;         //银行卡号
	private String CardType;        //银行卡类型
	//绑卡生成的签名id
	private String SerialNumberForRequest;
	/**
	 * Paired by name with SerialNumberForRequest, yet stored on its own; nothing here checks that
	 * the two come from the same operation.
	 */
	private String SerialNumberForSignature;

	//数字签名信息
	private String signData;

	private String operateFlag;
	/**
	 * setEnvelopedData keeps the caller's array itself, not a copy, so later writes to that array
	 * show up through getEnvelopedData; encData, decData and elecSign behave the same way.
	 */
	private byte[] envelopedData;
	private String pin;
	/**
	 * CipherEquipmentID further down is a separate field; setting EquipmentID leaves it unchanged.
	 */
	private String EquipmentID;
	private String issuer;
	private String containerId;

	//用户信息
	private String CertificateNum;
	private String CertificateType;
	private String City;
	private String PlatFormId;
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
	/**
	 * Kept as text in whatever form the producer supplied; no method parses or checks it as a
	 * time.
	 */
	private String SystemTime;

	//签名信息
	private String UserCode;            //证书编码
	private String AlgFlag;             //算法标志
	private String CAFlag;              //CA 标志
	private String PubKeyType;          //公钥类型
	private String EncCert;             //加密证书
	private String SignCert;            //签名证书

	//交易信息
	private String SignCertSn;          //签名证书序列号
	/**
	 * SignCertSn and EncCertSn are their own fields; setting SignCert or EncCert does not fill
	 * them, and they do not share storage with signCertSerial or encCertSerial further down.
	 */
	private String EncCertSn;           //加密证书序列号
	private String BusinessCode;

	//扩展预留字段
	private String Extend1;
	/**
	 * Extend1 to Extend5 are reserved string slots with no meaning assigned in this class; whoever
	 * fills one must agree its content with whoever reads it.
	 */
	private String Extend2;
	private String Extend3;
	private String Extend4;
	private String Extend5;

	//解数字信封
	String signCertSerial;             //签名证书序列号
	/**
	 * signCertSerial, encCertSerial and the certificate-detail fields below have no access
	 * modifier, so classes in this package can assign them without the setters.
	 */
	String encCertSerial;              //加密证书序列号
	/**
	 * encData and decData are public, unlike the fields around them, so code can read or replace
	 * them directly as well as through getEncData and getDecData; both routes reach the same
	 * array.
	 */
	public byte[] encData;             //加密数据
	public byte[] decData;			  //远程解密之后的对称密钥

	//取证书信息
	String startDate;                  //证书起始时间
	/**
	 * Both validity dates are plain strings, so comparing them or testing a certificate's expiry
	 * is left to the caller.
	 */
	String endDate;                    //证书终止时间
	String certStatus;                 //证书状态
	String algorithm;                  //签名算法
	String subjectDN;                  //主题项
	String extensions;                 //扩展项
	String issuerDN;                   //颁发者
	String version;
	String phone;
	String usercn;
	/**
	 * Independent of algorithm above; both are free text and nothing here keeps them equal.
	 */
	String sign_alg;
	/**
	 * The issuer parts and the user parts after them are stored one by one; nothing here derives
	 * them from issuerDN or subjectDN, or rebuilds a DN from them.
	 */
	String issuerou;                   //颁发者单位
	String issuero;                    //颁发者组织
	String issuerl;                    //颁发者城市
	String issuers;                    //颁发者省
	String issuerc;                    //颁发者国别
	String userou;                     //使用者单位
	String usero;                      //使用者组织
	String userl;                      //使用者城市
	String users;                      //使用者省份
	String userc;                      //使用者国别
	String user;
	String pubkey;                     //公钥

	/**
	 * Shares its name with the field in ResultByAuthVo, but the two classes hold separate values.
	 */
	private String businessUserID;
	private String UserAudit;
	private String CipherEquipmentID;
	private String UserTag;
	private String EntTag;
	private String IdentityCode;
	/**
	 * The nested UserVo holds the flat user-information block's fields except PlatFormId and
	 * SystemTime; the two are set through separate setters and nothing copies one into the other,
	 * so a reader must know which one the producer filled.
	 */
	private UserVo userInfoVo;      //用户信息vo
	/**
	 * setEntInfoVo and setUserInfoVo store the given object itself, so changes made through the
	 * getter's result alter what this result holds.
	 */
	private EntVo entInfoVo;        //单位信息Vo

	//获取原文互斥量(获取原文摘要信息)
	private String signDigestData;
	/**
	 * signUniqueId sits beside signDigestData, but no method here ties the two together or checks
	 * either one.
	 */
	private String signUniqueId;



	private String fileUniqueId;	//pdf文件标识符id(发起签名接口返回)
	/**
	 * pdfBty is typed String, whereas elecSign below is a byte array; the two are set separately
	 * and nothing converts between them.
	 */
	private String pdfBty;		//pdf文件电子合同签名数组
	private byte[] elecSign;    // PDF文件电子签名数组
	private String Ciphertext;  // PDF转换图像文件到本地得到图像读取得base64字符串

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
	
	public String getEquipmentID() {
		return EquipmentID;
	}

	/**
	 * Assigns without "this." because the parameter name differs from the field EquipmentID in
	 * case; many setters below follow the same pattern, and renaming such a parameter to match its
	 * field exactly would turn the line into a self-assignment that leaves the field unchanged.
	 */
	public void setEquipmentID(String equipmentID) {
		EquipmentID = equipmentID;
	}

	
	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public byte[] getEnvelopedData() {
		return envelopedData;
	}

	public void setEnvelopedData(byte[] envelopedData) {
		this.envelopedData = envelopedData;
	}

	public String getCardNum() {
		return CardNum;
	}

	public void setCardNum(String cardNum) {
		CardNum = cardNum;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getSerialNumberForRequest() {
		return SerialNumberForRequest;
	}

	public void setSerialNumberForRequest(String serialNumberForRequest) {
		SerialNumberForRequest = serialNumberForRequest;
	}
	
	public String getSerialNumberForSignature() {
		return SerialNumberForSignature;
	}

	public void setSerialNumberForSignature(String serialNumberForSignature) {
		SerialNumberForSignature = serialNumberForSignature;
	}

	public String getSignData() {
		return signData;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}

	public String getOperateFlag() {
		return operateFlag;
	}

	public void setOperateFlag(String operateFlag) {
		this.operateFlag = operateFlag;
	}

	public String getPfxCertPin() {
		return PfxCertPin;
	}

	public void setPfxCertPin(String pfxCertPin) {
		PfxCertPin = pfxCertPin;
	}

	public String getCertID() {
		return CertID;
	}

	public void setCertID(String certID) {
		CertID = certID;
	}

	public String getSignFlagCode() {
		return SignFlagCode;
	}

	public void setSignFlagCode(String signFlagCode) {
		SignFlagCode = signFlagCode;
	}

	public String getUserStatus() {
		return UserStatus;
	}

	public void setUserStatus(String userStatus) {
		UserStatus = userStatus;
	}

	public String getPlatStatus() {
		return PlatStatus;
	}

	public void setPlatStatus(String platStatus) {
		PlatStatus = platStatus;
	}

	public String getCertificateNum() {
		return CertificateNum;
	}

	public void setCertificateNum(String certificateNum) {
		this.CertificateNum = certificateNum;
	}

	public String getCertificateType() {
		return CertificateType;
	}

	public void setCertificateType(String certificateType) {
		this.CertificateType = certificateType;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		this.City = city;
	}

	public String getPlatFormId() {
		return PlatFormId;
	}

	public void setPlatFormId(String platFormId) {
		PlatFormId = platFormId;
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

	public String getSystemTime() {
		return SystemTime;
	}

	public void setSystemTime(String systemTime) {
		SystemTime = systemTime;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	public String getAlgFlag() {
		return AlgFlag;
	}

	public void setAlgFlag(String algFlag) {
		AlgFlag = algFlag;
	}

	public String getCAFlag() {
		return CAFlag;
	}

	public void setCAFlag(String cAFlag) {
		CAFlag = cAFlag;
	}

	public String getPubKeyType() {
		return PubKeyType;
	}

	public void setPubKeyType(String pubKeyType) {
		PubKeyType = pubKeyType;
	}

	public String getSignCertSn() {
		return SignCertSn;
	}

	public void setSignCertSn(String signCertSn) {
		SignCertSn = signCertSn;
	}

	public String getEncCertSn() {
		return EncCertSn;
	}

	public void setEncCertSn(String encCertSn) {
		EncCertSn = encCertSn;
	}
	
	public String getBusinessCode() {
		return BusinessCode;
	}

	public void setBusinessCode(String businessCode) {
		BusinessCode = businessCode;
	}

	
	public String getExtend1() {
		return Extend1;
	}

	public void setExtend1(String extend1) {
		Extend1 = extend1;
	}

	public String getExtend2() {
		return Extend2;
	}

	public void setExtend2(String extend2) {
		Extend2 = extend2;
	}

	public String getExtend3() {
		return Extend3;
	}

	public void setExtend3(String extend3) {
		Extend3 = extend3;
	}

	public String getExtend4() {
		return Extend4;
	}

	public void setExtend4(String extend4) {
		Extend4 = extend4;
	}

	public String getExtend5() {
		return Extend5;
	}

	public void setExtend5(String extend5) {
		Extend5 = extend5;
	}

	public String getSignCert() {
		return SignCert;
	}

	public void setSignCert(String signCert) {
		this.SignCert = signCert;
	}

	public String getEncCert(){
		return EncCert;
	}

	public void setEncCert(String encCert){
		this.EncCert = encCert;
	}

	public byte[] getEncData(){
		return encData;
	}

	/**
	 * Passing null clears the field; there is no length or content check on the array.
	 */
	public void setEncData(byte[] encData){
		this.encData = encData;
	}
	public byte[] getDecData(){
		return decData;
	}

	/**
	 * As with setEncData, the array is kept by reference, so clearing or overwriting its bytes
	 * elsewhere also changes what getDecData returns.
	 */
	public void setDecData(byte[] decData){
		this.decData = decData;
	}

	public String getSignCertSerial() {
		return signCertSerial;
	}

	public void setSignCertSerial(String signCertSerial) {
		this.signCertSerial = signCertSerial;
	}

	public String getEncCertSerial() {
		return encCertSerial;
	}

	public void setEncCertSerial(String encCertSerial) {
		this.encCertSerial = encCertSerial;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCertStatus() {
		return certStatus;
	}

	public void setCertStatus(String certStatus) {
		this.certStatus = certStatus;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}

	public String getExtensions() {
		return extensions;
	}

	public void setExtensions(String extensions) {
		this.extensions = extensions;
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN;
	}
	public String getVersion(){
		return version;
	}
	public void setVersion(String version){
		this.version =version;
	}
	public String getPhone(){
		return phone;
	}
	public void setPhone(String phone){
		this.phone = phone;
	}
	public String getUsercn(){
		return usercn;
	}
	public void setUsercn(String usercn){
		this.usercn = usercn;
	}
	public String getSign_alg(){
		return sign_alg;
	}
	public void setSign_alg(String sign_alg){
		this.sign_alg = sign_alg;
	}
	public String getIssuerou(){
		return issuerou;
	}
	public void setIssuerou(String issuerou){
		this.issuerou = issuerou;
	}
	public String getIssuero(){
		return issuero;
	}
	public void  setIssuero(String issuero){
		this.issuero = issuero;
	}
	public String getIssuerl() {
		return issuerl;
	}

	public void setIssuerl(String issuerl) {
		this.issuerl = issuerl;
	}

	public String getIssuers() {
		return issuers;
	}

	public void setIssuers(String issuers) {
		this.issuers = issuers;
	}

	public String getIssuerc() {
		return issuerc;
	}

	public void setIssuerc(String issuerc) {
		this.issuerc = issuerc;
	}

	public String getUserou() {
		return userou;
	}

	public void setUserou(String userou) {
		this.userou = userou;
	}

	public String getUsero() {
		return usero;
	}

	public void setUsero(String usero) {
		this.usero = usero;
	}

	public String getUserl() {
		return userl;
	}

	public void setUserl(String userl) {
		this.userl = userl;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getUserc() {
		return userc;
	}

	public void setUserc(String userc) {
		this.userc = userc;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPubkey() {
		return pubkey;
	}

	public void setPubkey(String pubkey) {
		this.pubkey = pubkey;
	}

	public String getBusinessUserID() {
		return businessUserID;
	}

	public void setBusinessUserID(String businessUserID) {
		this.businessUserID = businessUserID;
	}

	public String getUserAudit() {
		return UserAudit;
	}

	public void setUserAudit(String userAudit) {
		UserAudit = userAudit;
	}

	public String getCipherEquipmentID() {
		return CipherEquipmentID;
	}

	public void setCipherEquipmentID(String cipherEquipmentID) {
		CipherEquipmentID = cipherEquipmentID;
	}

	public String getUserTag() {
		return UserTag;
	}

	public void setUserTag(String userTag) {
		UserTag = userTag;
	}

	public String getEntTag() {
		return EntTag;
	}

	public void setEntTag(String entTag) {
		EntTag = entTag;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String identityCode) {
		IdentityCode = identityCode;
	}

	public UserVo getUserInfoVo() {
		return userInfoVo;
	}

	/**
	 * Replacing the nested UserVo leaves the flat user fields such as UserName untouched, and
	 * setting those does not reach into this object.
	 */
	public void setUserInfoVo(UserVo userInfoVo) {
		this.userInfoVo = userInfoVo;
	}

	public EntVo getEntInfoVo() {
		return entInfoVo;
	}

	public void setEntInfoVo(EntVo entInfoVo) {
		this.entInfoVo = entInfoVo;
	}

	//获取原文互斥量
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

	public byte[] getElecSign() {
		return elecSign;
	}

	/**
	 * Stores the given array as is; null clears it and an empty array is kept as empty.
	 */
	public void setElecSign(byte[] elecSign) {
		this.elecSign = elecSign;
	}

	/**
	 * The accessor pair is named getCipherText and setCipherText, with a capital T that the field
	 * Ciphertext lacks.
	 */
	public String getCipherText() {
		return Ciphertext;
	}

	public void setCipherText(String cipherText) {
		Ciphertext = cipherText;
	}
}
