/*
 * Declares the certificate side of the shield SDK: reading a Base64 certificate, building CSRs for
 * a User or an Enterprise, and applying for, importing, querying, updating, renewing and
 * downloading certificates. Most of these methods return void and take a ResultForShieldInterface,
 * so callers receive their outcome through that callback rather than a return value. The SOF_
 * methods are different: they return their result directly and declare Exception, so callers must
 * handle failures themselves.
 */
package com.renlelio.www.mobileshieldsdk.service;

import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

public interface CertService {
    /**
     * One of the few non-SOF_ methods that returns its answer directly instead of through a
     * callback.
     */
    String analysisCert(String certBase64);

    /**
     * Two overloads share this name: this one takes usbKeyType as an int before certSubject. The
     * other takes it as a String at the end, after extension, so argument positions must match the
     * chosen overload.
     */
    void generateCSR(User user, String phone, String paramName, String usbKeyId,int usbKeyType, String certSubject,ResultForShieldInterface resultForShieldInterface);

    void generateCSR(User user, String phone, String paramName, String usbKeyId, String certSubject, String extension, String usbKeyType, ResultForShieldInterface resultForShieldInterface);

    /**
     * The company variant follows the same split: int usbKeyType before certSubject here, and a
     * String usbKeyType after certSubject in the next overload.
     */
    void generateCompanyCSR(Enterprise enterprise, String paramName, String usbKeyId,int usbKeyType, String certSubject,ResultForShieldInterface resultForShieldInterface);

    void generateCompanyCSR(Enterprise enterprise, String paramName, String usbKeyId, String certSubject, String usbKeyType, ResultForShieldInterface resultForShieldInterface);

    void applyCertByPhone(String phone, String csrBase64, String provinceCode, String cityCode, ResultForShieldInterface resultForShieldInterface);

    void applyCert(User user, String phone, String csrBase64, String provinceCode, String cityCode,ResultForShieldInterface resultForShieldInterface);

    void applyCert(Enterprise enterprise, String phone, String csrBase64, String contactName, String contactCert, String contactPhone, String enterpriseCertType, String extension, ResultForShieldInterface resultForShieldInterface);

    /**
     * The two importCertInfo overloads order their arguments differently. Here authType is an int
     * and certChain comes after remainedTime. In the other overload authType is a String,
     * certChain comes before certId, and it adds account, password and extension.
     */
    void importCertInfo(String phone, int authType, String keyValue, String cipherCert, String certId, String certSn, String remainedTime, int certChain, String certState, String userInfo,ResultForShieldInterface resultForShieldInterface);

    void importCertInfo(String account, String password, String phone, String authType, String keyValue, String cipherCert, int certChain, String certId, String certSn, String remainedTime, String certState, String userInfo, String extension, ResultForShieldInterface resultForShieldInterface);

    void queryCert(String phone,String certId,ResultForShieldInterface resultForShieldInterface);

    void updateCertUserInfo(User user,String phone,String certId,String province,String city,String extension,ResultForShieldInterface resultForShieldInterface);

    void updateCertStatus(String phone,String certId,int updateCertStatus,ResultForShieldInterface resultForShieldInterface);

    void applyCertByAuth(String token, String type, String publicKey,ResultForShieldInterface resultForShieldInterface);

    void reApplyCert(String phone, String username, String PKCS10,String csrSource,ResultForShieldInterface resultForShieldInterface);

    void updateCert(String account,String password,int type,String csrBase64,String uuid,ResultForShieldInterface resultForShieldInterface);//更新证书

    /**
     * This method and the next take a code and a message but no callback, so they receive a result
     * rather than produce one.
     */
    void returnResultForDownLoadCer(String returnCertCodeForDown,String returnCertMessageForDown);

    void returnResultForUpdate(String returnCertCodeForUpdate,String returnCertMessageForUpdate);

    String getCert(String sn);

    void DownLoadCert(String sn,String downLoadType,String language,ResultForShieldInterface resultForShieldInterface);

    void extendCertDate(String phone, String revokePin, String cert, String certId, String certType, ResultForShieldInterface resultForShieldInterface);//更新证书有效期

    /**
     * Returns an int status and reports failures by throwing.
     */
    int SOF_Initialize(String uniqueId, String password, User user, String identifyCode, String pinCode) throws Exception; //初始化

    void SOF_Finalize();

    String SOF_GetCertBase64(String sn) throws Exception;

    /**
     * Selects the certificate by an int flag, unlike getCert and SOF_GetCertBase64, which look it
     * up by serial number.
     */
    String SOF_GetCertSerialNo(int certFlag) throws Exception;

    int SOF_DestoryData() throws Exception;//清空数据
}
