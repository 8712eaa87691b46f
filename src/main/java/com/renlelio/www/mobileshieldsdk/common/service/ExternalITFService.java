/*
 * Declares the SDK's external requests: verification codes, version and initialization checks,
 * registration and authentication, certificate application, download, update, reissue and status
 * changes, electronic seals, device and platform identifiers, and user login. Every method but
 * SetContext returns void, and all except verifyActionCodeByPhone, asyEncAndDecDataSyn and
 * signatureDataSyn report through a NetResult callback. NetResult is the nested type of
 * ExternalITFServiceNormalImpl. ServiceFactoryImpl calls SetContext on each lookup before
 * returning the instance.
 */
package com.renlelio.www.mobileshieldsdk.common.service;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

public interface ExternalITFService {
    /**
     * Returns an ExternalITFService, allowing chained calls; ServiceFactoryImpl ignores the
     * returned value and keeps the reference it already holds.
     */
    public ExternalITFService SetContext(Context cx);   //初始化上下文对象
    /**
     * sendCount is a String, not an int, and with no callback the caller gets no outcome through
     * this interface.
     */
    public void verifyActionCodeByPhone(String phoneNumber, String sendCount);//使用手机获取验证码
    public void verifyActionCode(String actionCode,NetResult callback);//验证码填写接口
    public void checkSdkVersion(NetResult callback);//SDK版本校验
    public void initinalCheck(String businessCode, String initialCheckData, String platCode, String appName,NetResult callback);//和服务器初始化接口
    public void asyEncAndDecDataSyn(String businessCode,String RA_Guid,String platCode,String appName,String userID,byte[] plainText,String containerID,String pin,String algm,String childalgm,String symmkey);//非对称加解密
    public void checkInitSDK(NetResult callback);//安全服务初始化校验
    public void register(String businessCode, String platCode, String appName,String timestamp,NetResult callback);//应用名称注册
    public void bussQueryForAuth(String businessCode, NetResult callback);
    /**
     * Takes its own Context argument in addition to the one supplied through SetContext.
     */
    public void accessAuth(String businessCode, String appName, String appPassword,Context context, NetResult callback);
    public void verifyElectronicSign(String businessCode,String appName,int level,int requestNo,byte[] eSign,NetResult callback);//验证电子签章
    public void busQuery(String businessCode, NetResult callback);//业务查询
    public void busQueryForSignature(String businessCode, String systemTime, String operateFlag, String Flag, String businessUserID, NetResult callback);//签名前业务查询及证书有效期检查
    public void securityPolicySyn(String businessCode,NetResult callback);
    public void genElectronicSign(String businessCode,String guid,String appName,String containerID, int level,int requestNo,byte[] txt,NetResult callback);//生成电子签章
    public void updateCertStatus(String businessCode,String certSerial,int status,int updatetype,String remark,NetResult callback);//证书状态变更接口
    /**
     * 下载证书
     */
    public void downLoadCert(String businessCode,String userCommonName,String serialNumber,String sealCode,String convert,String imageType,String countryCode,NetResult callback);
    public void eraseResultAsy(String businessCode,NetResult callback);
    /**
     *  解析数字信封
     */
    public void anaSM1DigEnv(String businessCode,int algFlag,String envelopedData,String containerID,NetResult callback);
    /**
     * 生成证书请求文件（CSR）
     */
    public void csrUserCreate(User user,String businessCode,String userCommonName,String cSRLevel,String commonName,NetResult callback);
    public void applyCertForForgetActivity(String businessCode,String userCommonName,String applyType,String certValidity,String protectedEmailAddr,String certificateType,String operationFlag,String containerID,String pinCode,String serialNumber,String certificationRequest,String protectedPhoneNumber,String identityNumber,String phoneNumber,String email,String phonePinCode,String emailPinCode,String industry,String country,String province,String city,String keyLength,NetResult callback);
    /**
     * The first argument's type picks the overload: this one takes an Enterprise, while the much
     * longer overload further down takes a User plus identity, container, key and CSR parameters.
     */
    public void applyCertForActivity(Enterprise enterprise,String businessCode,String userCommonName,String buz_id,String blacklistType,String validateType,String applyType,String csrCommonName,String csrLevel,String csr,NetResult callback);//获取企业证书的接口使用
    public void createEnterprise(Enterprise enterprise,String businessCode,String userCommonName,String buz_id,String protectedPhoneNumber,NetResult callback);//获取企业证书的接口使用
    /**
     * 保存证书
     */
    public void savePfxCert(String businessCode,String userCommonName,String serialNumber,String convert,String importValue,NetResult callback);
    /**
     * 更新证书接口
     */
    public void updateCert(String businessCode,String userCommonName,String certValidity,String protectedEmailAddr,String certificateType, String containerID, String serialNumber, String pinCode, String certificationRequest, String identityNumber, String phoneNumber, String email, String country, String province, String city,NetResult callback);
    /**
     * No callback: the verification flag, token, serial, key data and signature value are handed
     * over and nothing is returned.
     */
    public void signatureDataSyn (String verifyFlag,String businessCode,String token,String Serial,String keyData,String signatureValue);
    /**
     * 更新证书用户信息
     */
    public void updateCertUserInfo(User user,String verifyFlag,String businessCode,String userCommonName,String certificationRequest,String certSerialNumber,String clientRandom,String certFlag,String curSignPfxCertId,String vSignPfxCertId,String oldCsr,NetResult callback);
    /**
     *通过证书标识查询证书
     */
    public void getCertByID(String verifyFlag,String userCommonName,String serialNumber,NetResult callback);
    public void certReissue(String verifyFlag,String businessCode,String userCommonName,String certSerialNumber,String certificationRequest,String remark,String iAlgmId,NetResult callback);
    public void checkCertReissue(String userCommonName,String userIdentity,String certificationRequest,NetResult callback);
    public void getContainerIDByEquipmentID(String businessCode,String itemid,NetResult callback); //通过设备ID 换取 容器ID
    public void getEquipmentID(String businessCode,int signature,NetResult callback);  //获取设备ID
    /**
     * Pairs with getEquipmentID: both take the same int signature argument, one to obtain an ID
     * and the other to check one.
     */
    public void checkEquipmentID(String equipmentID,int signature,NetResult callback);  //校验设备ID
    /**
     * The three platform checks take the same buz_id and callback parameters and differ only by
     * name.
     */
    public void checkPlatCode(String buz_id,NetResult callback);  //查询平台ID
    public void checkPlatCodeForAuth(String buz_id,NetResult callback);  //查询平台ID 认证
    public void checkPlatCodeForApplyCert(String buz_id,NetResult callback);  //查询平台ID 证书申请
    /**
     * Declared without public, which in an interface is still public. pwd and requestNo are byte
     * arrays, and serialNumber and txt are boxed Integer, so those two may be null, unlike the int
     * level.
     */
    void genElectronicSignDigest(String verifyFlag, String businessCode, String curSignPfxCertId, String appName, String containerID, byte[] pwd, String protectedEmailAddr, String protectedPhoneNumber, int level, String validtimeStamp, byte[] requestNo, Integer serialNumber, Integer txt, NetResult callback);
    public void initSDKLocal(NetResult callerback);
    /**
     * Same parameter list as initSDKLocal, so only the method name chooses between the two.
     */
    public void initSDKLocalForDT(NetResult callerback);
    /**
     * Takes exactly the same parameters as initinalCheck.
     */
    public void initinalCheckForDT(String businessCode, String initialCheckData, String platCode, String appName,NetResult callback);
    public void applyCertByAuthForActivity(String businessCode,String userCommonName,String applyType,String certValidity,String certificateType,String pinCode,String keyLength,NetResult callback);
    public void applyCertByPhoneForActivity(String businessCode,String userCommonName,String userIdentity,String identityNumber,String phoneNumber,String applyType,String certValidity,NetResult callback);
    public void applyCertForActivity(User user,String businessCode,String userCommonName,String userIdentity,String userIdentityNumber,String uuid,String protectedPhoneNumber,String countryCode,String provinceCode,String cityCode ,String industryCode,String containerID,String sn,String applyPassWord,String applyType,String certValidity,String keyLength,String certificateType,String algmID,String algmKeyID,String csr,NetResult callback);
    /**
     * Shorter User-based application: identity fields plus certificate type, apply type and
     * validity, without the container, key length, algorithm and CSR arguments of the full
     * applyCertForActivity overload.
     */
    public void applyCertForDT(User user,String businessCode,String userCommonName,String userIdentity,String userIdentityNumber,String uuid,String certificateType,String applyType,String certValidity,NetResult callback);
    public void userLogin(String businessCode,String uAuth,NetResult callback);
    public void verifyUser(String businessCode,String userID,String userIdentity,String userIdentityNumber,String uuid,NetResult callback);
    /**
     * Start and end dates are passed as Strings, as are realTimeFlag and caFlag, while algFlag is
     * an int.
     */
    public void extendCertMethod(String businessCode,String businessUserID,String pin,String startDate,String endDate,String realTimeFlag,int algFlag,String caFlag,NetResult callback);

    /**
     * Finds a certificate by curSignPfxCertId instead of the userCommonName and serialNumber pair
     * taken by getCertByID; userLoginForSignature takes the same parameters as userLogin.
     */
    public void getCertByIDSignature(String verifyFlag,String curSignPfxCertId,NetResult callback);
    void userLoginForSignature(String businessCode, String uauth , NetResult callback);
}
