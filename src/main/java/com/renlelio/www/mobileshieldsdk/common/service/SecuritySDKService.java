/*
 * Declares the local cryptographic and key-container operations: initialisation, asymmetric and
 * symmetric encryption and decryption, envelope creation and parsing, hashing, signing and
 * verification, PIN management, key-pair and CSR generation, certificate import and retrieval, and
 * device-key helpers. Results come back as ResultVo from com.renlelio.SecureCredential.bean, as
 * int codes, or as byte[] or String data. That ResultVo is a different class from the sdkresultvo
 * ResultVo used by BaseShieldSDKLocal. Keys are addressed by a containerID string, and many
 * operations also take a PIN.
 */
package com.renlelio.www.mobileshieldsdk.common.service;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;

public interface SecuritySDKService {
	public ResultVo initSDK(String containerid, boolean phoneFlag, String dsn, int algym );	//初始化安全控件
	public ResultVo initSDKLocal(String containerid, boolean phoneFlag, String keytype, int  algym );	//初始化安全控件
	/**
	 * Overloaded by the certificate's type: a String here, a byte[] named ExchangeCertB64 in the
	 * next declaration, with the same algorithm flag and plaintext.
	 */
	public byte[]            asyEncrypt	(int algFlag, String ExchangeCertInfo, byte[] plainByte);
	public byte[]            asyEncrypt	(int algFlag, byte[] ExchangeCertB64, byte[] plainByte);
	/**
	 * This and the first MakeP7EnvelopedData take identical parameters, so only the name selects
	 * between them; the second MakeP7EnvelopedData takes a certificate, an int priType and another
	 * certificate instead.
	 */
	public byte[] MakeQ7EnvelopedData   (int algFlag, byte[] sourceData, int hashAlg, byte[] signCertInfo, byte[] encCertInfo);
	public byte[] MakeP7EnvelopedData   (int algFlag, byte[] sourceData, int hashAlg, byte[] signCertInfo, byte[] encCertInfo);
	public byte[] MakeP7EnvelopedData(byte[] sourceData, byte[] enCert, int priType, byte[] stCert);
	public byte[]             getHash	(int algFlag, byte[] sourceData);
	public int               saveEnckeyInfo(String containerID, int algFlag, String CertB64, String symmkey, String exPin, String modPin,String transhybas64pin);
	public byte[] symDecrypt(int algFlag, int padding, byte[] encSymmKey, byte[] iv, byte[] cipherbyte);
	/**
	 * One parse overload names the key by container ID and PIN; the other takes only the envelope
	 * bytes.
	 */
	public byte[] ParseP7EnvelopedData(String containerid, String pin,byte[] envelopedData);
	public byte[] ParseP7EnvelopedData(byte[] envelopedData);
	/**
	 * Returns an int status rather than a boolean; the second overload takes a String named
	 * sm2UPrikey plus str and timeStamp in place of a certificate.
	 */
	public int verifySignature(int algFlag, String cert, byte[] sourceData, byte[] signature);
	public int verifySignature(int algFlag,String sm2UPrikey,byte[] sourceData, byte[] signature,String str,String timeStamp);
	public byte[] asyDecrypt(int flag, byte[] cipherByte, String containerID , String pin);
	public byte[] symEncrypt(int padding, int algFlag, byte[] key, byte[] iv, byte[] blocks);
	/**
	 * isToBase64 is an int flag; the later signature overload replaces it with certLevel and
	 * COUNTRY strings.
	 */
	public byte[] signature(int flag, int hashFlag, byte[] sourceData, String Pin, String containerID, int isToBase64);
	public ResultVo checkPin(String containerid, String pin);
	public ResultVo modPin(String containerid, String oldPin, String newPin, int pinType);
	public int UnLockPin(String containerid);
	public ResultVo generateKeyPair(String containerid, int keyFlag, String pin, String templ, String buz_id);
	public ResultVo generateKeyPair_non(String containerid, int keyFlag, String pin, String templ, String buz_id,String trensHYbasePin);
	public ResultVo generateCSR(String containerid, int keyFlag, String pin, String subject, String buz_id,int cSRLevel);
	/**
	 * All importCertInfo variants return an int; they differ in how the certificate and key
	 * envelopes arrive, either as Base64 strings with IV strings or as a byte[] certificate with
	 * separate algorithm and key strings.
	 */
	public  int importCertInfo(String containerId, int nSYAlgFlag, String pZszCertBase64,   String  pZszSignEnvelopBase64,
                               String  pZszEncEnvelopBase64, String nZnIvLen,String signIv, String encIv,  int nszIVbase64flag, String encryptionAlgorithm,String paddingMode);
	public int importCertInfo(String containerId,int nSYWithoutPri_algFlag, String pZszCertBase64, String pin, String nZnIvLen, String  IVData,String hostname, String algorithm, int mode);
	public int importCertInfo(String containerId,int flag,int certFlag,byte[] cert,String encalg,String encprikey,String signalg,String signprikey,String encdata,String signdata,int ivlen,String signiv,String enciv);
	public int importCertInfo_SD(String containerId,int nSYAlgFlag, String pZszCertBase64,   String  pZszSignEnvelopBase64,
                                 String  pZszEncEnvelopBase64, String nZnIvLen,String signIv, String encIv,  int nszIVbase64flag);
	public int importCertInfo_JX(String containerId,int nSYType,String pZszCertBase64, String  pZszEncEnvelopBase64, String nZnIvLen,
                                 String signIv, String encIv, String algorithm, int nszIVbase64flag);
	public int importCertInfoWithoutKey	(String containerId,String pZszCertBase64, String  pZszEncEnvelopBase64, String nZnIvLen, String base64Pin);
	public int importCertInfo_JX	(String containerId,String pZszCertBase64, String  pZszEncEnvelopBase64, String nZnIvLen, String base64Pin);
	public int importCertInfo_HB(String containerId,int nSYType, String pZszCertBase64, String  pZszEncEnvelopBase64, String nZnIvLen,
                                      String signIv, String encIv, String algorithm, int nszIVbase64flag);
	public int importCertInfo_DA_GuiZhou(String containerId,int nSYType, String pZszCertBase64, String  pZszEncEnvelopBase64, String nZnIvLen,
                                      String signIv, String encIv, String algorithm, int nszIVbase64flag);
	public int importCertInfo_SHAANX	(String containerId,int flag, String pZszCertBase64, String  pZszEncEnvelopBase64, String nZnIvLen,
                                         String signIv, String encIv, String algorithm, int nszIVbase64flag);
	public int importCertInfo_Sh (String containerId,int nSYAlgFlag, String pZszCertBase64,   String  pZszSignEnvelopBase64,
                                        String  pZszEncEnvelopBase64, String nZnIvLen,String signIv, String encIv,  int nszIVbase64flag);
	public int importCertInfo_GD(String containerId,int nSYAlgFlag, String pZszCertBase64,   String  pZszSignEnvelopBase64,
                                        String  pZszEncEnvelopBase64, String nZnIvLen,String signIv, String encIv,  int nszIVbase64flag);
	/**
	 * A separate query, so byte[] and String results carry no code of their own.
	 */
	public int                 getLastErrorCode();
	public int clearDevice(String containerId, String pin);
	public String getCert(String containerID, int flag,String pin);
	public int delCertByCId(String containerId, String cid);

	public int checkCertTime(String userCert,String pinCode,String EnexpireddateString,String currentDateString);
	public byte[] signature(int flag, int hashFlag, byte[] sourceData,String pin,String containerID,String certLevel, String COUNTRY);
	public int importCertInfo_DA_ShanDong (String containerId,int nSYAlgFlag, String pZszCertBase64,   String  pZszSignEnvelopBase64,
                                      String  pZszEncEnvelopBase64, String nZnIvLen,String signIv, String encIv,  int nszIVbase64flag);
	public   byte[]              signatureShanD  (int flag, int signtureCertFlag, byte[] sourceData, String pin, String containerId, int isToBase64);
	public CertInfo analysisCert(byte[] cert);

	/**
	 * Verifies with a raw public key given as bytes instead of a certificate string, returning an
	 * int like verifySignature.
	 */
	public  int verifySigBySM2Pubkey(int flag, byte[] PubKey ,byte[] sourceData, byte[] signature);

	/**
	 * 解密手机本地通信密钥
	 */
	public String decryptByDeviceKey(byte[] encryptRandomNum);

	/**
	 * 签名手机本地通信密钥
	 */
	public String signatureByDev(String signatureDataBAse64);

	/**
	 * 加密参数
	 *@return String 加密结果
	 */
	public String encrypt(String clearText);

	/**
	 * Declared without public, still implicitly public; same parameter list as importCertInfo_SD,
	 * importCertInfo_Sh, importCertInfo_GD and importCertInfo_DA_ShanDong.
	 */
	int importCertInfo_AH (String containerId,int nSYAlgFlag, String pZszCertBase64,   String  pZszSignEnvelopBase64,
                           String  pZszEncEnvelopBase64, String nZnIvLen,String signIv, String encIv,  int nszIVbase64flag);
}
