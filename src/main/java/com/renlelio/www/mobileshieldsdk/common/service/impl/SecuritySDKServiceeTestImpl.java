/*
 * Implements SecuritySDKService with canned results instead of real cryptography. Signing,
 * hashing, encryption and decryption return the bytes of "111111", key and CSR calls return fixed
 * strings, and most import, check and envelope methods return 0 or null. One instance is obtained
 * through getIntence. Its Context is used by getCert and the eleven-argument importCertInfo to
 * store and read certificates through AgentSettingsUtil, under tags built by getSigCertTag and
 * getEncryptCertTag. Validating methods check parameters first and the static hasInit flag second,
 * then return a -3 or -23 failure and record it in the static mResult.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Log;

import android.util.Base64;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;

public class SecuritySDKServiceeTestImpl implements SecuritySDKService{

	 /**
	  * Starts true, and the shown code only ever sets it to true (in initSDK and initSDKLocal), so
	  * every -23 "no init" branch below depends on it being false.
	  */
	 private static boolean hasInit = true;
	 /**
	  * Singleton held by getIntence; signature, signatureShanD, modPin and saveEnckeyInfo also
	  * reach getHash through it.
	  */
	 private static SecuritySDKServiceeTestImpl sdk;
	 /**
	  * Reused by checkPin on every call, so all of its callers receive and mutate the same
	  * ResultVo object.
	  */
	 ResultVo resultVo = new ResultVo();
	 /**
	  * Passed to AgentSettingsUtil when getCert reads certificates and importCertInfo stores them.
	  */
	 private Context mContext;
	 private String SignCert = "asdfghj";
	 private String EncrptCert = "zxcvb";
	
	 private SecuritySDKServiceeTestImpl(Context cx) {
	    mContext = cx;
	}
	/**
	 * @param cx 上下文    必填
	 * @return 返回SDK对象实例
	 */
	 
	public static SecuritySDKServiceeTestImpl getIntence(Context cx ){
		// The first Context passed wins; later calls return the existing instance and ignore their
		// argument.
		if(sdk==null){
			sdk = new SecuritySDKServiceeTestImpl(cx);
			return sdk;
		}else{
			return sdk;
		}
	}	

	/**
	 * Ignores every argument, reports code 0 with cipher device id "111111" (the same id getCert
	 * puts into its tags), and sets hasInit.
	 */
	@Override
	public ResultVo initSDK(String appID, boolean isBindSimCard, String serviceURL, int timeout) {
	    ResultVo rvo = new ResultVo();
		rvo.setResultCode(0);
		rvo.setCipherDeviceId("111111");
		hasInit=true;
		return rvo;
	}
	/**
	 * Same as initSDK except that no cipher device id is set on the result.
	 */
	@Override
	public ResultVo initSDKLocal(String appID, boolean isBindSimCard, String serviceURL, int timeout){
		ResultVo rvo = new ResultVo();
		rvo.setResultCode(0);
		hasInit=true;
		return rvo;
	}
	/**
	 * @param appID  应用标识										                       	必填
	 * @param certType  证书类型，0:签名证书   其他:加密证书													       	必填
	 * @param containerid 容器号								                                        	必填
	 * @return 如果产生错误返回null
	 */
	@Override
	public String getCert(String appID, int certType, String containerid) {
		String cert=null;
		LogHelper.e("----->>", appID+"");
		LogHelper.e("----->>", containerid+"");
		LogHelper.e("----->>", hasInit+"");
		String[] params = { appID };
		// Returns null unless StringUtil.checkNull accepts appID and hasInit is set.
		if (StringUtil.checkNull(params) && hasInit) {
			// Tags use the fixed device id "111111", so getCert finds what importCertInfo stored
			// only when that call passed cipherEquipmentID "111111". For example, appID "app" with
			// container "c1" gives the signing tag "app111111c1sig".
			String encryptCertTag=getEncryptCertTag(appID,"111111",containerid);

			LogHelper.e("----->>", encryptCertTag+"");

			String signCertTag=getSigCertTag(appID,"111111",containerid);

			LogHelper.e("----->>", signCertTag+"");

			// Both certificates are read on every call, whichever type is requested.
			cert = AgentSettingsUtil.getmCert(mContext,signCertTag);

			LogHelper.e("----->>", cert+"");

			String encrptCert = AgentSettingsUtil.getmCert(mContext,encryptCertTag);

			LogHelper.e("----->>", encrptCert+"");
			// certType 0 keeps the signing certificate; any other value returns the encryption
			// certificate instead.
			if (certType != 0) {
				cert = encrptCert;
			}
		}
		return cert;
	}
    /**
     * Plain concatenation with no separators, ending in "encrypt". importCertInfo and getCert must
     * build the same string: "a", "d", "c" gives "adcencrypt".
     */
    public static String getEncryptCertTag(String mAppID,String mCiperDeviceId,String mContainerId){
		return new StringBuilder().append(mAppID).append(mCiperDeviceId).append(mContainerId).append("encrypt").toString();

	}
	/**
	 * Same layout as getEncryptCertTag with the suffix "sig", so "a", "d", "c" gives "adcsig".
	 */
	public static String getSigCertTag(String mAppID,String mCiperDeviceId,String mContainerId){
		return new StringBuilder().append(mAppID).append(mCiperDeviceId).append(mContainerId).append("sig").toString();
	}
	/**
	 * @param cert   证书										                     		必填
	 * @return CertInfo
	 */

	@Override
	public CertInfo analysisCert(byte[] cert) {
		// The bytes are never parsed. A null array sets -3 and returns null; otherwise, once
		// initialized, it returns a CertInfo with public key "pubkey" and two fixed validity
		// strings.
		CertInfo info = null;
		if (null == cert ) {
			mResult = -3;
			GetLog.ShowLog("analysisCert", "analysisCert params error ", "D");
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog("analysisCert", "analysisCert no init ", "D");
		} else {

			info = new CertInfo();
			info.setPubkey("pubkey");
			info.setNotAfter("201704290928");
			info.setNotBefore("201704271012");
		}

		return info;
	}
	
	/**
	 * Error code written by failing branches: -3 for bad parameters, -23 when not initialized, -1
	 * when encryption yields null. Being static, it is shared by every caller.
	 */
	private static int mResult;

	/**
	 * 删除业务证书
	 * @param appId 应用标识
	 * @param containerId 容器号
	 * @return 0 成功，-23 接口未初始化
	 */
	@Override
	public int delCertByCId(String appId, String containerId) {
		// Nothing is deleted; once initialized, it returns 0 for any appId and containerId.
		if(!hasInit){   //判断SDK是否初始化
			mResult = -23;
			GetLog.ShowLog("delCertByCId", "delCertByCId no init ", "D");
			return mResult;
		}else {
			return 0;
		}

	}

	/**
	 * 证书加密接口
	 *
	 * @param hashAlg
	 *            Hash算法标识
	 * @param cert
	 *            加密证书
	 * @param data
	 *            待加密数据字节数组
	 * @return 加密后数据字节数组
	 */
	@Override
	public byte[] asyEncrypt(int hashAlg, String cert, byte[] data) {
		byte[] encrypt = null;

		// An empty certificate string is rejected here, as well as null arguments.
		if (cert == null || data == null || "".equals(cert)) {
			mResult = -3;
			GetLog.ShowLog("asyEncrypt", "asyEncrypt params error ", "D");
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog("asyEncrypt", "asyEncrypt no init ", "D");
		} else {
			// The certificate string becomes platform-default-charset bytes for analysisCert.
			// Since that returns public key "pubkey" for any non-null input here, valid arguments
			// always yield the bytes of "111111".
			CertInfo certinfo = analysisCert(cert.getBytes());
			if (certinfo != null) {
				String pubKey = certinfo.getPubkey();
				if (pubKey != null) {
					LogHelper.d("asyEncrypt","pubKey: "+pubKey);
					encrypt = "111111".getBytes();
					if (encrypt == null) {
						mResult = -1;
					}
				}
			}
		}

		return encrypt;
	}

	/**
	 * 公钥加密接口
	 *
	 * @param hashAlg
	 *            Hash算法标识
	 * @param cert
	 *            公钥
	 * @param data
	 *            待加密数据字节数组
	 * @return 加密后数据字节数组
	 */
	@Override
	public byte[] asyEncrypt(int hashAlg, byte[] cert, byte[] data) {
		byte[] encrypt = null;

		// Takes the raw public-key bytes directly, skips analysisCert, and returns the bytes of
		// "111111" once both arrays are non-null and hasInit is set.
		if (cert == null || data == null) {
			mResult = -3;
			GetLog.ShowLog("asyEncrypt", "asyEncrypt params error ", "D");
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog("asyEncrypt", "asyEncrypt no init ", "D");
		} else {
				if (cert != null) {
					LogHelper.d("asyEncrypt","pubKey: "+cert);
					encrypt = "111111".getBytes();
					if (encrypt == null) {
						mResult = -1;
					}
			}
		}

		return encrypt;
	}
	
	/**
	 * Reports 0 for any time, device or container.
	 */
	@Override
	public int checkCertTime(String appId, String serviceTime, String cipherEquipmentID, String containerId){
		return 0;
	}
	
	
	/**
	 * 证书解密接口
	 *
	 * @param keyAlgorithm
	 *            算法标识
	 * @param encryptedData
	 *            待解密数据字节数组
	 * @param pin
	 *            交易密码|路由密钥
	 * @param containerId
	 *            容器ID
	 * @return 解密后数据字节数组
	 */
	@Override
	public byte[] asyDecrypt(int keyAlgorithm, byte[] encryptedData, String pin, String containerId) {
		byte[] decrypt = null;

		// All three of encryptedData, pin and containerId must be non-null; keyAlgorithm is never
		// examined.
		if (encryptedData == null || pin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog("asyDecrypt", "asyDecrypt params error ", "D");
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog("asyDecrypt", "asyDecrypt no init ", "D");
		} else {
			// Returns the bytes of "111111" whatever the data, pin or container.
			decrypt = "111111".getBytes();

		}
		return decrypt;
	}

	/**
	 * Reports 0 for any key and signed data.
	 */
	@Override
	public int verifySigBySM2Pubkey(int mAlg, byte[] mEncPubkey, byte[] mExPubkey, byte[] mSignData) {
		return 0;
	}



    /**
     * 签名接口
     *
     * @param hashAlg
     *            Hash算法标识
     * @param type
     *            数据格式
     * @param signData
     *            待签名数据字节数组
     * @param pin
     *            交易密码|路由密钥
     * @param containerId
     *            容器ID
     * @param hashPin
     *            是否PIN Hash
     * @return 签名结果字节数组，null为失败
     */
    @Override
    public byte[] signature(int hashAlg, int type, byte[] signData, String pin, String containerId, int hashPin) {
        Log.e("signature","开始签名："+"algorithm="+hashAlg+";input="+signData+";containerId="+containerId);
        // The PIN goes through the singleton's getHash and is Base64-encoded with flag 2
        // (NO_WRAP). getHash returns "111111" bytes for any non-null input, so pin2 is never null
        // and the null check below turns on signData and containerId.
        String pin2 = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
        byte[] res = null;
        if (signData == null || pin2 == null || containerId == null) {
            mResult = -3;
            GetLog.ShowLog("signature", "signature params error ", "D");
        } else if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("signature", "signature no init ", "D");
        } else {
            // Both branches produce the same bytes, so type, hashAlg and hashPin do not change the
            // result.
            if (type == 1) {
                res = "111111".getBytes();
            } else {
                res = "111111".getBytes();
            }
        }
        return res;
    }

	@Override
	public byte[] signatureShanD(int hashAlg, int type, byte[] signData, String pin, String containerId, int hashPin) {




		GetLog.ShowLog("signatureShanD", "开始山东签名："+"algorithm="+hashAlg+";input="+signData+";containerId="+containerId, "D");
		// Hashes and encodes the PIN exactly as signature does.
		String pin2 = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
		byte[] res = null;
		if (signData == null || pin2 == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog("signatureShanD", "signature params error ", "D");
		} else
        {
            if (!hasInit) {
                mResult = -23;
                GetLog.ShowLog("signatureShanD", "signature no init ", "D");
            } else {
                // Here type 1 only adds an extra log entry; the returned bytes are identical.
                if (type == 1) {
                    GetLog.ShowLog("signatureShanD", "山东签名标准", "E");

                    res = "111111".getBytes();
                } else {
                    res = "111111".getBytes();


                }
            }
        }
		return res;

	}

	@Override
	public int verifySignature(int hashAlg, String cert, byte[] sourceData, byte[] singData) {
		int result;

		// Only presence is checked. Any non-empty certificate with non-null data returns 0 once
		// initialized, and the signature is never compared.
		if (cert == null || "".equals(cert) || sourceData == null || singData == null) {
			mResult = -3;
			GetLog.ShowLog("verifySignature", "verifySignature params error ", "D");
			result = mResult;
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog("verifySignature", "verifySignature no init ", "D");
			result = mResult;
		} else {
			result = 0;

		}

		return result;
	}

	/**
	 * Ignores hashFlag and the input content: any non-null buffer yields the bytes of "111111".
	 * Unlike the other methods, this one has no hasInit check.
	 */
	@Override
	public byte[] getHash (int hashFlag, byte[] inputBuffer) {
		byte[] outputBuf = null;
		if (inputBuffer==null) {
			mResult = -3;
			GetLog.ShowLog("getHash", "getHash params error ", "D");
		}else {
			outputBuf = "111111".getBytes();
		}
		return outputBuf;
	}

	@Override
	public ResultVo modPin(String oldPin, String newPin, String containerId, int mAuthType) {
		ResultVo rvo = new ResultVo();
		// Both PINs are hashed and encoded before validation, so the params check sees the encoded
		// strings rather than the raw PINs.
		String oldpin2 = Base64.encodeToString(sdk.getHash(301,oldPin.getBytes()),2);
		String newpin2 = Base64.encodeToString(sdk.getHash(301,newPin.getBytes()),2);
		String[] params = {newpin2,oldpin2,containerId};
		if (!StringUtil.checkNull(params)) {
			mResult = -3;
			GetLog.ShowLog("ResultVo", "modPin params error ", "D");
			rvo.setResultCode(mResult);
		}else if(!hasInit){
			mResult = -23;
			GetLog.ShowLog("ResultVo", "modPin no init ", "D");
			rvo.setResultCode(mResult);
		}else {
			// Auth type 104 and every other value both give code 0.
			if (mAuthType != 104) {
				rvo.setResultCode(0);
			}else {
				rvo.setResultCode(0);
			}
		}
		return rvo;
	}

	/**
	 * Accepts any PIN and sets code 0 on the shared resultVo field, returning that same object
	 * each time.
	 */
	@Override
	public ResultVo checkPin(String pin, String containerID) {
		resultVo.setResultCode(0);
		return resultVo;
	}

	/**
	 * Reports 0 for any container.
	 */
	@Override
	public int UnLockPin(String containerID) {
		return 0;
	}

	/**
	 * Always null, whatever the input.
	 */
	@Override
	public String decryptByDeviceKey(byte[] encryptedData) {
		return null;
	}

	/**
	 * Always returns 0.
	 */
	@Override
	public int getLastErrorCode() {
		return 0;
	}

    /* (non-Javadoc)
     * @see com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService#generateKeyPair(java.lang.String, int, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public ResultVo generateKeyPair(String businessUserID, int keyAlg, String initPin, String cipherEquipmentID, String containerId) {
        //申请证书测试
        ResultVo rvo= new ResultVo();
        // No validation or hasInit check; returns public key "123456" without setting a result
        // code.
        rvo.setPublicKey("123456");
        return rvo;
    }

	@Override
	public int importCertInfo_Sh(String businessUserID, int keyAlg, String initPin, String cipherEquipmentID,
			String containerId, String p7IssuerCert, String exChangeP7Out, String initPin2, int keyAlg2) {
		
		return 0;
	}

	@Override
	public int importCertInfo(String businessUserID, int keyAlg, String initPin, String cipherEquipmentID,
			String containerId, String p7IssuerCert, String exChangeP7Out, String initPin2, int keyAlg2) {
		return 0;
	}

	/**
	 * businessUserID, initPin and subject are checked; keyAlg, containerId and keyLength are
	 * ignored. Success sets csr to "csr" but no result code.
	 */
	@Override
	public ResultVo generateCSR(String businessUserID, int keyAlg, String initPin, String containerId, String subject, int keyLength) {
		ResultVo rvo= new ResultVo();
		String[] params = {businessUserID, initPin, subject};
		if(!StringUtil.checkNull(params)){
			rvo.setResultCode(-3);
		}else if(!hasInit){
			rvo.setResultCode(-23);
		}else {
			rvo.setCsr("csr");
		}
		
		return rvo;
	}

	/**
	 * Only businessUserID and initPin are validated; success sets public key "PublicKey" and no
	 * result code.
	 */
	@Override
	public ResultVo generateKeyPair_non(String businessUserID, int userType, String initPin, String cipherEquipmentID, String cipherEquipmentID2,
										String containerId) {
		ResultVo rvo = new ResultVo();
		String[] params = {businessUserID, initPin};
		if(!StringUtil.checkNull(params)){
			rvo.setResultCode(-3);
		} else if(!hasInit){
			rvo.setResultCode(-23);
		} else {
			rvo.setPublicKey("PublicKey");
		}
		return rvo;
	}

	/**
	 * Only businessUserID, cipherEquipmentID, containerId, encryptCert and signatureCert are used.
	 * Keys, PINs and algorithms are ignored, and 0 is returned with no parameter or hasInit check.
	 */
	@Override
	public int importCertInfo(String businessUserID, int keyAlg, String cipherEquipmentID, String containerId,
			String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm,
			String encryptKeyType, String encCertPin) {


		// The tag includes cipherEquipmentID, so getCert can read this back only when that id was
		// "111111".
		String encryptCertTag=getEncryptCertTag(businessUserID,cipherEquipmentID,containerId);
		LogHelper.d("importCertInfo","------加密证书保存标签------->>"+encryptCertTag);
		LogHelper.d("importCertInfo","------加密证书保存参数1------->>"+encryptCert);
		LogHelper.d("importCertInfo","------加密证书保存参数2------->>"+mContext);

		AgentSettingsUtil.setmCert(mContext,encryptCert,encryptCertTag);

		LogHelper.d("importCertInfo","------加密证书保存参数3------->>"+signatureCert);
		LogHelper.d("importCertInfo","------加密证书保存参数4------->>"+encryptCert);

		// 签名证书保存
		String sigCertTag=getSigCertTag(businessUserID,cipherEquipmentID,containerId);


		AgentSettingsUtil.setmCert(mContext,signatureCert,sigCertTag);
		return 0;
	}
	/**
	 * The import variants from here on return 0 without storing anything, unless a comment says
	 * otherwise.
	 */
	@Override
	public int importCertInfo_JX(String businessUserID, int keyAlg, String initPin, String cipherEquipmentID,
			String containerId, String p7IssuerCert, String exChangeP7Out, String initPin2, int keyAlg2) {
		return 0;
	}
	@Override
	public int importCertInfo_HB(String businessUserID, int keyAlg, String initPin, String cipherEquipmentID, String containerId,
			String p7IssuerCert, String exChangeP7Out, String initPin2, int keyAlg2) {
		return 0;
	}
	
	@Override
	public int importCertInfo_GD(String businessUserID, int enAlg, String pin, String cipherEquipmentID, String containerId, String encryKey, String customCert, String customPin, int csuAlg) {
		return 0;
	}
	@Override
	public int saveEnckeyInfo(String businessUserID, int enAlg, String cipherEquipmentID, String containerId, String pin, String encryKey, String customCert) {
		LogHelper.d("saveEnckeyInfo","------------->>导入湖南不返回证书的加密密钥对开始");
		String[] params = {businessUserID, enAlg+"", containerId, cipherEquipmentID, pin, encryKey, customCert};
		// enAlg+"" is never null or empty, so only the six string arguments decide this check.
		if(!StringUtil.checkNull(params)){
			GetLog.ShowLog("saveEnckeyInfo", "params error", "D");
			return -3;
		}else if(!hasInit){
			return -23;
		}else {
			// The PIN is hashed and encoded, but nothing is stored, so success returns 0 with no
			// other effect.
			byte [] pgp = sdk.getHash(301,pin.getBytes());
			Base64.encodeToString(pgp, 2);
		}
		return 0;
		
	}
	@Override
    public int importCertInfo_AH(String businessUserID, int enAlg, String pin, String cipherDeviceId, String containerId, String encryptKey, String encryptCert, String encryptPin, int algorithm) {
        return 0;
    }
	@Override
	public int importCertInfo_SD(String businessUserID, int enAlg, String pin, String cipherDeviceId, String containerId, String encryptKey, String encryptCert, String encryptPin, int algorithm) {
		return 0;
	}
	/**
	 * Returns the same fixed string for any input.
	 */
	@Override
	public String signatureByDev(String dataForSign){
		return "dfasdfasdfasfhhfhghyh";
	};

    /**
     * Always null, whatever the input.
     */
    @Override
    public String encrypt(String s) {
        return null;
    }

    /**
     * Both regional import variants return 0 for any arguments.
     */
    @Override
    public int importCertInfo_DA_ShanDong(String businessUserID, int enAlg, String containerID, String policyUserID, String pin, String authInfo, String signatureCert, String exChangeCert, int exChangeAlgorithm) {
        return 0;
    }

    @Override
    public int importCertInfo_DA_GuiZhou(String businessUserID, int enAlg, String containerID, String policyUserID, String pin, String authInfo, String signatureCert, String exChangeCert, int exChangeAlgorithm) {
        return 0;
    }
    /**
     * The envelope builders and parsers down to ParseP7EnvelopedData all return null for any
     * input.
     */
    @Override
    public byte[] MakeQ7EnvelopedData(int encryKeyAlgorithm, byte[] certX509, int contentEncryAlgorithm,byte[] symkey, byte[] input) {
    	
    	return null;
    }

	@Override
	public int importCertInfo_JX(String businessUserID, String cipherEquipmentID, String containerId, String exChangeP7Out, String p7IssuerCert) {
		return 0;
	}

	@Override
	public int importCertInfoWithoutKey(String businessUserID, String cipherEquipmentID, String containerId, String p7IssuerCert, String exChangeP7Out) {
		return 0;
	}

    @Override
    public byte[] MakeP7EnvelopedData(byte[] cert, byte[] symKeyCipher, int symAlg, byte[] srcCipher) {
        return null;
    }

    @Override
    public byte[] MakeP7EnvelopedData(int asymAlg, byte[] cert, int symAlg, byte[] symKey, byte[] src) {
        return null;
    }

    @Override
    public byte[] ParseP7EnvelopedData(byte[] pkcs7Envelope) {
        return null;
    }

    @Override
    public byte[] ParseP7EnvelopedData(String containerID, String pin, byte[] p7Envelope) {
        return null;
    }

    /**
     * This seven-argument signature returns null, unlike the six-argument one, which returns
     * "111111" bytes.
     */
    @Override
    public byte[] signature(int algorithm, int inputFlag, byte[] input, String pin,
                            String containerId, String signStructType, String extend1) {
        return null;
    }

    /**
     * Returns 0 for any input, without the checks of the four-argument verifySignature.
     */
    @Override
    public int verifySignature(int algorithm, String cert, byte[] src, byte[] sign,
                               String signStructType, String extend1) {
        return 0;
    }

    /**
     * Both symmetric operations return null for any key, IV or data.
     */
    @Override
    public byte[] symEncrypt(int algorithm,int mod, byte[] iv, byte[] symkey, byte[] input) {
        return null;
    }


    @Override
    public byte[] symDecrypt(int algorithm,int mod, byte[] iv, byte[] symkey, byte[] encryptData) {
        return null;
    }



	/**
	 * The thirteen-argument import stores nothing, unlike the eleven-argument one, and returns 0.
	 */
	@Override
	public int importCertInfo(String businessUserID, int keyAlg, int mod, byte[] iv, String cipherEquipmentID,
                              String containerId, String pin, String signatureCert, String encryptCert,
                              String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin) {
		return 0;
	}

	/**
	 * Clears nothing; returns 0.
	 */
	@Override
	public int clearDevice(String appID, String cipherEquipmentID) {

		return 0;
	}

	/**
	 * Returns 0 for any arguments.
	 */
	@Override
	public int importCertInfo_SHAANX(String businessUserID, int enAlg,
									 String pin, String cipherEquipmentID, String containerId,
									 String encryKey, String customCert, String customPin, int csuAlg) {
		return 0;
	}
}
