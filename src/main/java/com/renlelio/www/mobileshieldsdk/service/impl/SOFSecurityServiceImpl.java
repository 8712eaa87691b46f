/*
 * Implements the SOF_* operations of SecurityService on top of a SecuritySDKService, which the
 * factory picks from the SDK switch. Most SOF_* methods follow one path. They return null, false
 * or 0 when Variables.CipherEquipmentID is empty. Otherwise they resolve the business user ID,
 * derive the equipment ID, container ID and PIN through SecurePreOperate lookups, call the SDK,
 * and return the result either Base64-encoded or as raw bytes. Session keys are kept in
 * SecurePreOperate storage. SOF_GenSymmKey wraps a fresh AES key, SOF_GetSymmKeyID unwraps it
 * under a time-based index, SOF_EncryptData and SOF_DecryptData use that index, and
 * SOF_DestroySymmKey blanks the entries.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import com.renlelio.www.mobileshieldsdk.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * SOF实现
 */
public class SOFSecurityServiceImpl implements SecurityService {

	/**
	 * Process-wide singleton shared by both getInstance overloads. Once it exists, later Context
	 * arguments never rebuild the factory or the SDK service.
	 */
	private static SecurityService securityServiceImpl;
	/**
	 * Overwritten by every getInstance(Context) call and read by the constructor.
	 */
	private static Context context;
	private static ServiceFactory serviceFactory;
	/**
	 * Key-value store behind every equipment, container, PIN and session-key lookup. It is created
	 * only inside getInstance(Context) when that call constructs the singleton, so it stays null
	 * if getInstance() ran first.
	 */
	private static SecurePreOperate securePreOperate;
	private static ActivtyManager activtyManager;

	public static String appId = "";
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";

	private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	// 获取SDK模式
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;

	/**
	 * Backend for all signing, encryption and envelope calls, selected once in the constructor
	 * from sdkSwitch.
	 */
	private SecuritySDKService securitySDKService;

	private NetResultVo netResult;

	/**
	 * Private, so instances come only from getInstance. It reads the static context, which must
	 * already be assigned.
	 */
	private SOFSecurityServiceImpl() {
		// 建立工厂
		serviceFactory = ServiceFactoryImpl.getInstance(context);

		securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);

		netResult = new NetResultVo();
	}

	/**
	 * 获得SecurityService对象
	 */
	public static SecurityService getInstance(Context cx) {
		// Assigned before the null check so that the constructor, which reads this static field,
		// receives the caller's Context.
		context = cx;
		if (securityServiceImpl == null) {
			securityServiceImpl = new SOFSecurityServiceImpl();
			securePreOperate = new SecurePreOperate(cx);
		}
		if (activtyManager == null) {
			activtyManager = ActivtyManager.getInstance();
		}
		return securityServiceImpl;
	}

	public static SecurityService getInstance() {// 一定要有构造参数为context的getInstance(context)方法调完之后才能使用这个getInstance()
		if (securityServiceImpl == null) {
			securityServiceImpl = new SOFSecurityServiceImpl();
		}
		return securityServiceImpl;
	}


	public void showRoundProcessDialog(Context cx) {
		roundProcessDialogloding.showRoundProcessDialog(cx);
	}

	/**
	 * 无文字 旋转加载圈
	 */
	public void showNonTextRoundProcessDialog(Context cx) {
		roundProcessDialogloding.showRoundProcessDialogloading(cx);
	}

	/**
	 * 关闭等待框
	 */
	public void dismissRoundProcessDialog(Context cx) {
		roundProcessDialogloding.dissmissProcessDialog(cx);
	}

	/**
	 * 公共操作
	 */
	private void processFinish(Context parentContext) {
		dismissRoundProcessDialog(parentContext);
		activtyManager.finishAllActivity();
	}

	/*
	 * 签名函数
	 */
	@Override
	public String SOF_SignData(String certID, byte[] srcData) throws Exception {
		String signData = null;
		// The algorithm code is read once and used both in the equipment-ID lookup key and in the
		// SDK call, so the two always agree within one call.
		int asyAlg = StringUtil.getAlgorithm();
				
		try {
			// With no cipher equipment ID, nothing is signed and null is returned instead of an
			// exception.
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return signData;
			}
			
			String businessUserID = Variables.businessUserID;
			// Falls back to the stored business user ID when the shared Variables value is unset.
			if(businessUserID == null || "".equals(businessUserID)){
				businessUserID = securePreOperate.getBusinessUserId("businessUserID");
			}
			
			// Lookup keys chain together. For example, business user "u1" with algorithm 3 reads
			// key "u13EquipmentID". An equipment ID "e9" then gives "e9u1ContainerId" and
			// "e9u1PIN". The other container-based methods repeat this chain, so a key format
			// change must be made in each of them.
			String equipmentID = securePreOperate.getPlatCode(String.valueOf(businessUserID)+asyAlg+"EquipmentID");
			String containerId = securePreOperate.getPlatCode(String.valueOf(equipmentID)+businessUserID+"ContainerId");
			String pin = securePreOperate.getInfoOfCustomer(String.valueOf(equipmentID)+businessUserID+"PIN");								
			
			// Requests an attached PKCS#7 signature, which embeds the original data, from the
			// derived container using the stored PIN.
			byte[] signByte = securitySDKService.signature(asyAlg, 1, srcData, pin ,containerId, "P7_attached", "");
						
			LogHelper.e("---p7_attched签名数据--->>>", "---"+Arrays.toString(signByte));
			
			// A null or empty SDK result leaves the return value null rather than an empty Base64
			// string.
			if (signByte != null && signByte.length > 0) {
				signData = Base64.encodeToString(signByte, Base64.NO_WRAP);
			}
		} catch (Exception e) {
			// Rethrows the exception unchanged. The same pattern in the other methods passes every
			// failure straight to the caller.
			throw e;
		}
		return signData;
	}

	/*
	 * 验签函数
	 */
	@Override
	public boolean SOF_VerifySignedDataByP7(String signedDataBase64) throws Exception {
		boolean verifyResult = false;
		int asyAlg = StringUtil.getAlgorithm();
		
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return verifyResult;
			}
			
			String businessUserID = Variables.businessUserID;
			if(businessUserID == null || "".equals(businessUserID)){
				businessUserID = securePreOperate.getBusinessUserId("businessUserID");
			}
			
			String equipmentID = securePreOperate.getPlatCode(String.valueOf(businessUserID)+asyAlg+"EquipmentID");
			String containerId = securePreOperate.getPlatCode(String.valueOf(equipmentID)+businessUserID+"ContainerId");
			
			// Uses the certificate stored in the derived container (type 0, for Variables.appId)
			// rather than one supplied by the caller.
			String signCert = securitySDKService.getCert(Variables.appId, 0, containerId);
			byte[] signDecode = Base64.decode(signedDataBase64.getBytes(), Base64.NO_WRAP);
			// 带原文的P7：验签的原文即P7中携带的原文
			ArrayList<byte[]> p7Items = CryptographicFactory.getCryLib().ParsePKCS7(signDecode);
			// A parse result of exactly three items is taken to carry the original data in its
			// third item, which is passed as the content. Any other shape passes the bytes of
			// "src" instead. The SDK returns 0 for a valid signature, and any other value leaves
			// the result false.
			int verifyResultInt = securitySDKService.verifySignature(asyAlg, signCert, p7Items != null && p7Items.size() == 3 ? p7Items.get(2) : "src".getBytes(), signDecode, "P7_attached", "");
			if(verifyResultInt == 0){
				verifyResult = true;	
			}				
			
		} catch (Exception e) {
			throw e;
		}
		return verifyResult;
	}

	@Override
	public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, String pin, ResultForShieldInterface resultForShield) {

	}

	@Override
	public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String equipmentId, String signStructType, String extend1, ResultForShieldInterface resultForShield) {

	}

	/*
	 * 证书加密接口
	 */
	@Override
	public String SOF_CertEncryptData(String certBase64, byte[] srcData) throws Exception {
		String encData = null;
				
		int asyAlg = StringUtil.getAlgorithm();
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return encData;
			}
							
			// The certificate text reaches asyEncrypt unchanged, because ASCII Base64 converts to
			// bytes and back intact. The envelope methods decode it first instead.
			byte[] certDecode = certBase64.getBytes();
			String cert = new String(certDecode);
			
			byte[] encByte = securitySDKService.asyEncrypt(asyAlg, cert, srcData);
			
			if (encByte != null && encByte.length > 0) {
				encData = Base64.encodeToString(encByte, Base64.NO_WRAP);
			}
		} catch (Exception e) {
			throw e;
		}
		return encData;
	}

	@Override
	public void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryptFlag, byte[] asyKey, byte[] input, ResultForShieldInterface cInterface) {

	}

	/*
	 * 证书解密函数
	 */
	@Override
	public byte[] SOF_CertDecryptData(int type, String encryptDataBase64) throws Exception {
		byte[] decData = null;
		int asyAlg = StringUtil.getAlgorithm();
				
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return decData;
			}
			
			
			
			String businessUserID = Variables.businessUserID;
			if(businessUserID == null || "".equals(businessUserID)){
				businessUserID = securePreOperate.getBusinessUserId("businessUserID");
			}
			
			String equipmentID = securePreOperate.getPlatCode(String.valueOf(businessUserID)+asyAlg+"EquipmentID");
			String containerId = securePreOperate.getPlatCode(String.valueOf(equipmentID)+businessUserID+"ContainerId");
			String pin = securePreOperate.getInfoOfCustomer(String.valueOf(equipmentID)+businessUserID+"PIN");
			
			// The input is Base64 text. The decoded ciphertext is opened with the derived
			// container and PIN, and the plaintext is returned as raw bytes.
			byte[] encryptData =Base64.decode(encryptDataBase64.getBytes(), Base64.NO_WRAP);
			
			decData = securitySDKService.asyDecrypt(asyAlg, encryptData, pin, containerId);
		} catch (Exception e) {
			throw e;
		}
		return decData;
	}

	@Override
	public void asyDecrypt(String businessUserID, String businessCode, int algorithm, byte[] encryptData, String pin, ResultForShieldInterface cInterface) {

	}

	/*
	 * 数字信封加密接口
	 */
	@Override
	public byte[] SOF_EnvelopeEncrypt(String certBase64, byte[] srcData) throws Exception {
		byte[] envelopData = null;
		int asyAlg = StringUtil.getAlgorithm();
				
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return envelopData;
			}
			
			// A fresh AES key from EncryptionUtil becomes the envelope's content key. If none is
			// produced, null is returned.
			String key = EncryptionUtil.getAutoCreateAESKey();
			if(key == null || "".equals(key)){
				return envelopData;
			}
										
			// Unlike SOF_CertEncryptData, the certificate here is Base64-decoded to binary before
			// use.
			byte[] cert =Base64.decode(certBase64.getBytes(), Base64.NO_WRAP);
			
			// The key's string bytes go in with algorithm code 202. The envelope is returned
			// without Base64 encoding.
			envelopData = securitySDKService.MakeP7EnvelopedData(asyAlg, cert, 202, key.getBytes(), srcData);
		} catch (Exception e) {
			throw e;
		}
		return envelopData;
	}
	
	@Override
	public SymResultVo symEncrypt(String businessUserID, String businessCode, int algorithm, int mod, byte[] IV, byte[] symkey, byte[] input) {
		return null;
	}

	/*
	 * 拆封数字信封函数
	 */
	@Override
	public byte[] SOF_EnvelopeDecrypt(byte[] encryptData) throws Exception {
		byte[] parseData = null;
		int asyAlg = StringUtil.getAlgorithm();
		
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return parseData;
			}
											
			// The AES key is only checked for presence. Opening the envelope relies on the
			// container and PIN, not on this key.
			String key = EncryptionUtil.getAutoCreateAESKey();
			if(key == null || "".equals(key)){
				return parseData;
			}
			
			String businessUserID = Variables.businessUserID;
			if(businessUserID == null || "".equals(businessUserID)){
				businessUserID = securePreOperate.getBusinessUserId("businessUserID");
			}
			
			String equipmentID = securePreOperate.getPlatCode(String.valueOf(businessUserID)+asyAlg+"EquipmentID");
			String containerId = securePreOperate.getPlatCode(String.valueOf(equipmentID)+businessUserID+"ContainerId");
			String pin = securePreOperate.getInfoOfCustomer(String.valueOf(equipmentID)+businessUserID+"PIN");	
			LogHelper.e("-----拆封数字信封--->>", "---"+containerId+"---"+new String(encryptData));
			
			parseData = securitySDKService.ParseP7EnvelopedData(containerId, pin, encryptData);
		} catch (Exception e) {
			throw e;
		}
		return parseData;
	}

	@Override
	public void envelopedData(String businessUserID, String businessCode, String contentEncryAlgorithm, String encryKeyAlgorithm, byte[] input, String cert, ResultForShieldInterface rInterface) {
	}

	@Override
	public void ParseP7EnvelopedData(String businessUserID, String businessCode, String envelopedData, String pin, ResultForShieldInterface rInterface) {

	}

	@Override
	public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String equipmentId, String signStructType, String extend1, ResultForShieldInterface resultForShield) {

	}

	@Override
	public void modifyPin(String businessUserID, String businessCode, String equipmentId, String oldPin, String newPin, String extend1, ResultForShieldInterface rInterface) {
	}

	@Override
	public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, String extend1, ResultForShieldInterface resultForShield) {
	}

	@Override
	public void resetPin(ResultForShieldInterface rInterface) {
	}

	@Override
	public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String signStructType, ResultForShieldInterface resultForShield) {
	}

	@Override
	public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, ResultForShieldInterface resultForShield) {

	}

	/*
	 * 基于p7接口加密文件
	 */
	@Override
	public boolean SOF_EnvelopeEncryptFromFile(String certBase64, String strInFile, String strOutFile) throws Exception {
		boolean result = false;
		
		int asyAlg = StringUtil.getAlgorithm();
				
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return result;
			}
			
			String key = EncryptionUtil.getAutoCreateAESKey();
			if(key == null || "".equals(key)){
				return result;
			}
						
			// Decoded from Base64 inline at the MakeP7EnvelopedData call, as in
			// SOF_EnvelopeEncrypt.
			byte[] cert = certBase64.getBytes();
			int byte_size = 1024;
			byte[] bs = new byte[byte_size];
			File file = new File(strInFile);
			if (file != null) {
				// Loads the whole input file into memory before enveloping, so file size is
				// bounded by heap.
				byte[] signContent1 = Util.File2Bytes(file);
				LogHelper.e("-----file-----", String.valueOf(signContent1.length));
				/* 获得数字信封的结果值 */
				byte[] envelopData = securitySDKService.MakeP7EnvelopedData(asyAlg, Base64.decode(cert, Base64.NO_WRAP), 202, key.getBytes(), signContent1);
				if (envelopData != null && envelopData.length > 0) {
					File outFile = new File(strOutFile);
					// The parent path is the text before the last separator. strOutFile must
					// contain a separator, because otherwise lastIndexOf returns -1 and
					// substring(0, -1) throws. mkdir creates only the final directory level.
					String path = strOutFile.substring(0, strOutFile.lastIndexOf(System.getProperty("file.separator")));
					File f = new File(path);
					if (!f.exists()) {
						f.mkdir();
					}
					if (!outFile.exists()) {
						outFile.createNewFile();
					}
					// FileOutputStream truncates an existing output file, so earlier contents are
					// replaced.
					FileOutputStream outputStream = new FileOutputStream(outFile);
					outputStream.write(envelopData);
					outputStream.close();
					// Set to true only after a non-empty envelope has been written.
					result = true;
				}
			}		
		} catch (Exception e) {
			throw e;
		}
		
		return result;
	}

	/*
	 * 基于p7接口解密文件
	 */
	@Override
	public boolean SOF_EnvelopeDecryptFromFile(String strInFile, String strOutFile) throws Exception {
		boolean result = false;
		int asyAlg = StringUtil.getAlgorithm();
				
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return result;
			}
							
			String key = EncryptionUtil.getAutoCreateAESKey();
			if(key == null || "".equals(key)){
				return result;
			}
			
			
			String businessUserID = Variables.businessUserID;
			if(businessUserID == null || "".equals(businessUserID)){
				businessUserID = securePreOperate.getBusinessUserId("businessUserID");
			}
			
			String equipmentID = securePreOperate.getPlatCode(String.valueOf(businessUserID)+asyAlg+"EquipmentID");
			String containerId = securePreOperate.getPlatCode(String.valueOf(equipmentID)+businessUserID+"ContainerId");
			String pin = securePreOperate.getInfoOfCustomer(String.valueOf(equipmentID)+businessUserID+"PIN");
									
			int byte_size = 1024;
			byte[] bs = new byte[byte_size];
			File file = new File(strInFile);
			if (file != null) {
				byte[] signContent1 = Util.File2Bytes(file);
				// Logs the whole input file as text.
				LogHelper.e("-----file-----", new String(signContent1));
				/* 获得解密file文件的结果值 */
				byte[] parseData = securitySDKService.ParseP7EnvelopedData(containerId,pin,signContent1);
				File outFile = new File(strOutFile);
				// The directory is created before the decryption result is checked, so it can
				// exist even when false is returned.
				String path = strOutFile.substring(0, strOutFile.lastIndexOf(System.getProperty("file.separator")));
				File f = new File(path);
				if (!f.exists()) {
					f.mkdir();
				}
				if (parseData != null && parseData.length > 0) {
					if (!outFile.exists()) {
						outFile.createNewFile();
					}
					FileOutputStream outputStream = new FileOutputStream(outFile);
					outputStream.write(parseData);
					outputStream.close();
					result = true;
				}
			}		
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	/*
	 * 生成会话秘钥
	 */
	@Override
	public String SOF_GenSymmKey(String certBase64) throws Exception {
		String symmKey = null;
		int asyAlg = StringUtil.getAlgorithm();
		
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return symmKey;
			}
						
			// First step of the session-key flow. A fresh AES key is encrypted with the given
			// certificate and returned as Base64 for SOF_GetSymmKeyID to unwrap.
			String key = EncryptionUtil.getAutoCreateAESKey();
			LogHelper.e("------生成会话秘钥--->>", "----");
			if(key == null || "".equals(key)){
				return symmKey;
			}
									
			byte[] certDecode = certBase64.getBytes();
			String cert = new String(certDecode);
			
			byte[] keyEnc = securitySDKService.asyEncrypt(asyAlg, cert, key.getBytes());
			
			if (keyEnc != null && keyEnc.length > 0) {
				symmKey = Base64.encodeToString(keyEnc, Base64.NO_WRAP);
			}
		} catch (Exception e) {
			throw e;
		}
		return symmKey;
	}

	/*
	 * 获取会话秘钥
	 */
	@Override
	public long SOF_GetSymmKeyID(int type, String strSymmKeyBase64) throws Exception {
		long keyID = 0;
		
		int asyAlg = StringUtil.getAlgorithm();
		
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return keyID;
			}
			
			String businessUserID = Variables.businessUserID;
			if(businessUserID == null || "".equals(businessUserID)){
				businessUserID = securePreOperate.getBusinessUserId("businessUserID");
			}
			
			String equipmentID = securePreOperate.getPlatCode(String.valueOf(businessUserID)+asyAlg+"EquipmentID");
			String containerId = securePreOperate.getPlatCode(String.valueOf(equipmentID)+businessUserID+"ContainerId");
			String pin = securePreOperate.getInfoOfCustomer(String.valueOf(equipmentID)+businessUserID+"PIN");
						
			byte[] symmKeyDecode = Base64.decode(strSymmKeyBase64.getBytes(), Base64.NO_WRAP);
			// Recovers the AES key text produced by SOF_GenSymmKey, using the derived container
			// and PIN.
			byte[] keyDec = securitySDKService.asyDecrypt(asyAlg, symmKeyDecode, pin, containerId);
			if (keyDec != null && keyDec.length > 0) {
				Date nowDate = new Date();
				// The current time in milliseconds becomes the index, so two keys registered in
				// the same millisecond share an index. Two entries are written. For index 1234 and
				// key "k", "kuiSymmKeyIndex" maps to "1234" and "1234uiSymmKey" maps to "k". A
				// failed decryption leaves the result 0.
				long uiSymmKeyIndex = nowDate.getTime();
				securePreOperate.setBusinessUserId(String.valueOf(new String(keyDec))+"uiSymmKeyIndex", String.valueOf(uiSymmKeyIndex));
				securePreOperate.setBusinessUserId(String.valueOf(uiSymmKeyIndex)+"uiSymmKey", new String(keyDec));
				keyID = uiSymmKeyIndex;
			}
		} catch (Exception e) {
			throw e;
		}
		return keyID;
	}

	/*
	 * 销毁会话秘钥
	 */
	@Override
	public boolean SOF_DestroySymmKey(long uiSymmKeyIndex) throws Exception {
		boolean result = false;
		try {
			// Indexes of 0 or below are rejected, which covers the 0 returned when
			// SOF_GetSymmKeyID fails.
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID) || uiSymmKeyIndex <= 0) {
				return result;
			}
						
			// Reads the key first so that its reverse entry can also be blanked. Both entries are
			// set to empty strings rather than removed, and true is returned whether or not the
			// index was registered.
			String key = securePreOperate.getBusinessUserId(String.valueOf(uiSymmKeyIndex)+"uiSymmKey");		
			securePreOperate.setBusinessUserId(String.valueOf(key)+"uiSymmKeyIndex","");
			securePreOperate.setBusinessUserId(String.valueOf(uiSymmKeyIndex)+"uiSymmKey","");		
			result = true;
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	/*
	 * 对称加密数据
	 */
	@Override
	public byte[] SOF_EncryptData(long uiSymmKeyIndex, byte[] srcData) throws Exception {
		byte[] encData = null;
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return encData;
			}
						
			// The key text comes from the entry written by SOF_GetSymmKeyID, and its string bytes
			// serve as the symmetric key.
			String symKey = securePreOperate.getBusinessUserId(String.valueOf(uiSymmKeyIndex)+"uiSymmKey");
			
			// Uses fixed algorithm code 202 and mode code 111 with a new 16-byte IV array, which
			// Java fills with zeros. SOF_DecryptData passes the same values, and the two must stay
			// in step.
			encData=securitySDKService.symEncrypt(202, 111, new byte[16], symKey.getBytes(), srcData);
		} catch (Exception e) {
			throw e;
		}
		return encData;
	}
	
	@Override
	public String getVersion() {
		return null;
	}

	/*
	 * 对称解密数据
	 */
	@Override
	public byte[] SOF_DecryptData(long uiSymmKeyIndex, byte[] encryptData) throws Exception {
		
		byte[] decData = null;
		
		try {
			if (Variables.CipherEquipmentID == null || "".equals(Variables.CipherEquipmentID)) {
				return decData;
			}
									
			String symKey = securePreOperate.getBusinessUserId(String.valueOf(uiSymmKeyIndex)+"uiSymmKey");
			
			// Mirrors the codes and IV of SOF_EncryptData, so data encrypted there with an index
			// decrypts here with the same index.
			decData=securitySDKService.symDecrypt(202, 111, new byte[16], symKey.getBytes(), encryptData);
		} catch (Exception e) {
			throw e;
		}
		return decData;
	}

	@Override
	public SymResultVo symDecrypt(String businessUserID, String businessCode, int algorithm, int mod, byte[] IV, byte[] symkey, byte[] encrypt) {
		return null;
	}

	/*
	 * 生成随机数
	 */
	@Override
	public String SOF_GenRandom(int uiRandLen) throws Exception {
		String random = null;
		try {
			// 产生随机数
			SecureRandom rm = new SecureRandom();
			double rmNext = rm.nextDouble();
			// Digits come from the decimal text of nextDouble with "0." removed. For example,
			// 0.4172 gives "4172".
			random = String.valueOf(rmNext).replace("0.", "");
			
			int c;
			int length = random.length();
			// c is the number of chunks needed, rounded up from the first chunk's length. With 16
			// digits and uiRandLen 20, 20 % 16 is 4, so c is 2.
			if ((uiRandLen % length) == 0) {
				c = uiRandLen / length;
			} else {
				c = uiRandLen / length + 1;
			}

			// Runs c - 1 times because the first chunk is already in random. Later chunks can
			// differ in length from the first.
			for (int i = 0; i < c - 1; i++) {
				SecureRandom rm1 = new SecureRandom();
				double rm1Next = rm1.nextDouble();
				String rm1NextStr = String.valueOf(rm1Next).replace("0.", "");
				random = String.valueOf(random) + rm1NextStr;
			}
			// Cuts the result to exactly uiRandLen characters. A uiRandLen of 0 yields an empty
			// string.
			random = random.substring(0, uiRandLen);

		} catch (Exception e) {
			throw e;
		}
		return random;
	}

	@Override
	public void getHash(String businessUserID, String businessCode, String algorithm, byte[] input, ResultForShieldInterface rInterface) {
	}

	@Override
	public byte[] getHash(int algorithm, byte[] src) {
		return null;
	}

	/*
	 * Base64编码
	 */
	@Override
	public String SOF_Base64Encode(byte[] srcData) throws Exception {

		try {
			// NO_PADDING drops trailing '=' characters, so one input byte encodes to 2 characters
			// instead of 4. This differs from the padded NO_WRAP output of the signing and
			// encryption methods.
			return Base64.encodeToString(srcData, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			throw e;
		}
	}

	/*
	 * Base64解码
	 */
	@Override
	public byte[] SOF_Base64Decode(String base64Data) throws Exception {

		try {
			// Decodes with the same flags, matching the unpadded output of SOF_Base64Encode.
			return  Base64.decode(base64Data, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			throw e;
		}
	}


	@Override
	public void generateElectronicSign(String businessUserID, String businessCode, String keyword, String moveType, String searchOrder, byte[] pdfBty, String fileType, int digestAlgorithm, int signatureAlgorithm, String sealType, Integer moveSize, Integer heightMoveSize, ResultForShieldInterface resultForShield) {

	}

	@Override
	public void verifyElectronicSign(String businessUserID, String businessCode, int digestAlgorithm, int signatureAlgorithm, byte[] pdfBty, ResultForShieldInterface resultForShield) {

	}

	@Override
	public void getCert(String businessUserID, String businessCode, int certType, ResultForShieldInterface rInterface) {

	}

	@Override
	public void getCert(String businessUserID, String businessCode, int certType, String equipmentId, ResultForShieldInterface rInterface) {

	}

}
