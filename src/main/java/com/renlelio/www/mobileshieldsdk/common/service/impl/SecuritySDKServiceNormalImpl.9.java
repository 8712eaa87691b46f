package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;
import com.renlelio.SecureCredential.algorithm.SymmAlgorithm;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.SpiteLogHelper;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.SecureCredential.util.SystemInfoUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
	private  static   CryptographicLib    mCore;
	private static SecuritySDKServiceNormalImpl sdk;
	private ExternalITFService externalITFService;
	private String TAG = "SecuritySDKServiceNormalImpl";
	private Context mContext;
    private  static boolean hasInit=false;
	private SystemInfoUtil	mSysInfo = null;

  public  static String AppId;
	private static int decPinErrorCount =0;
	private static int pinErrorCount =0;
	private static String checkAppId;
	private static int mResult;
	private SpiteLogHelper		logSql;
	public static String 		mPlatformIp="";
	public static int			mPlatformTimeout = 10000;
	private int	Base64Type = 2;
	private String cip=null;
	@Override
	public int importCertInfo_SD(String appID, int algorithm, String cipherEquipmentID, String NIPPC, String pin, String signCert, String encryptCert, String cipherPrivateKey, int synAlgorithm) {
		    int ret=-9999;
          LogHelper.d(TAG, "------------->>河北写入证书开始");
		  String signatureCert = signCert;
		   String encryptCertString=    encryptCert;
			if (!StringUtil.checkNull(new String[]{appID, algorithm + "", NIPPC, pin, signatureCert, cipherPrivateKey + ""})) {
				GetLog.ShowLog(TAG, "params error", "D");
				return -3;
			}
          if(!hasInit){
              return -23;
          }
			/*判断PIN码是否有效*/

		LogHelper.d(TAG, "-----pin-------->>");
		if (checkPin(pin, NIPPC).getResultCode() != 0) {
				LogHelper.d(TAG, "--------pin结果吗----->>" + checkPin(pin, NIPPC).getResultCode());
				return checkPin(pin, NIPPC).getResultCode();
			}

			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
				int  iret=-1;

				if (!"".equals(encryptCertString) && encryptCertString != null ) {
						LogHelper.d(TAG, "------------->>加密证书不为空");
						LogHelper.d("-----synAlgorithm------", synAlgorithm + "....");
					int num = Util.countStr(cipherPrivateKey, "|");
					LogHelper.d("-----num------", num + "....");
                if(num==0){
	                LogHelper.d(TAG, "------------->>SM1|个数" + num);
	                if (!"".equals(cipherPrivateKey) && cipherPrivateKey != null) {
                        LogHelper.d(TAG, "--------进入----->>SM1" + num);
		                if (!"".equals(cipherPrivateKey) && cipherPrivateKey != null) {
			                LogHelper.d(TAG, "--------进入----->>拆解");
			                int priKey_xyz = algorithm;
			                String encrypt3P = cipherPrivateKey;
			                String keyXZY=NIPPC;
			                LogHelper.d(TAG, "--------进入1----->>");
			                LogHelper.d(TAG, "--------进入2----->>" + priKey_xyz);
			                LogHelper.d(TAG, "--------进入3--String--->>" + encrypt3P);
			                LogHelper.d(TAG, "--------进入4----->>" + keyXZY);
			                String   pinStr= Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
				                LogHelper.d(TAG, "--------哈希pin----->>");
			                byte[] sm=mCore.GetSM1KeyFromGMStructure(pinStr,priKey_xyz,Base64.decode(encrypt3P.getBytes(),Base64Type),keyXZY);
			                LogHelper.d(TAG, "--------拆解的结果----->>" + sm);
			               if(sm!=null){
				                  int smlength=sm.length;
				                  LogHelper.d(TAG, "长度："+smlength);

				                  if(smlength<=3){

					              LogHelper.d(TAG, "错误了："+(int)sm[0]);
					               return  ResultUtil.CoreComponentResultCheck(sm[0]);
				                  }
				                  // 末字节为对称密钥长度，其前为对称密钥，之后到末字节前为密文
				                  byte[] dkey=new byte[sm[smlength-1]];
				                   for (int i = 0; i <sm[smlength-1]; i++) {
					                       dkey[i]=sm[i];
				                             }
					                byte[] ekey=new byte[smlength-1-sm[smlength-1]];
					                int   j=0;
					               for (int i = sm[smlength-1]; i <smlength-1; i++) {
						                   ekey[j]=sm[i];
						                  j++;
						                }
					                 final String dkey2Str= Base64.encodeToString(dkey,Base64Type);
					                 final String ekey2Str= Base64.encodeToString(ekey,Base64Type);
					                LogHelper.d(TAG, "对称秘钥：");
				                     LogHelper.d(TAG, "密文："+ekey2Str);
				                    CertInfo   certInfo=analysisCert(signatureCert.getBytes());
			                        LogHelper.d(TAG, "签名证书公钥："+certInfo.getPubkey());
				                   CountDownLatch latch = new CountDownLatch(1);
				                    ret=-9998;
				                    /* 调用外部服务解数字信封，等待回调结果 */
				                     try{
					               new Thread(new Runnable() {
									     @Override
									     public void run() {

										      externalITFService.anaSM1DigEnv(dkey2Str,1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(),Base64Type)),Base64Type),ekey2Str, new ExternalITFServiceNormalImpl.NetResult() {
											      @Override
											      public void getSuccessResult(NetResultVo result) {
											      	 	cip=result.getCipherText();
												       latch.countDown();
											     }

											      @Override
											      public void getFailResult(NetResultVo result) {
												      latch.countDown();
											      }
										    });

									          }
								             }).start();

		                 latch.await();
				                      }catch (InterruptedException e){
					                       return ret;
				                   }

				                   LogHelper.d(TAG, "--------cip----->>" + cip);
				                   if (cip!=null) {
					                LogHelper.d(TAG, "成功解信封:" + cip);
					                LogHelper.d(TAG, "------AH--pin----->>");
					                LogHelper.d(TAG, "------AH--algorithm----->>" + algorithm);
					                LogHelper.d(TAG, "------AH--encrypt----->>" + encryptCertString);
					                LogHelper.d(TAG, "------AH--containerId----->>" + keyXZY);
					                LogHelper.d(TAG, "------AH--AlgorithmConstant.SYM_SM4----->>202");

					                int ir= mCore.ImportP7StructureEncKeyPair(pinStr,algorithm, 111, new byte[16], Base64.decode(encryptCertString.getBytes(),Base64Type), Base64.decode(cip.getBytes(),Base64Type), keyXZY,     202);
					                LogHelper.d(TAG, "---shandong---ir------->>" + ir);
					                if(ir!=0){
						              return  ir;
					                      }
				                  }
			                 }else{
			                    LogHelper.d(TAG, "解信封失败：");
			                	return -9998;
			                }
	                 	   }else{
		                  LogHelper.d(TAG, "没有秘钥");
		                    return -9999;
		                   }
	                    }
                }else {
	                LogHelper.d(TAG, "------------->>SM4");

	                LogHelper.d(TAG, "-------containerId------>>" +NIPPC);
	                if (!"".equals(cipherPrivateKey) && cipherPrivateKey != null) {
		                LogHelper.d(TAG, "------------->>截取密钥");
		                String priKey=cipherPrivateKey.substring(0,cipherPrivateKey.indexOf("|"));
		                LogHelper.d(TAG, "------------->>私钥密文"+priKey);
		                String sysmm=cipherPrivateKey.substring(cipherPrivateKey.indexOf("|")+1);
		                 LogHelper.d(TAG, "------------->>对称密钥密文"+sysmm);
		                 String   pin1= Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
		                int  rs=mCore.ImportHeBeiStructureEncKeyPair(pin1,algorithm,Base64.decode(encryptCertString.getBytes(),Base64Type),Base64.decode(priKey.getBytes(),Base64Type),Base64.decode(sysmm.getBytes(),Base64Type),NIPPC);
	                  if(rs!=0){
			                    return rs;
	                 }
	                }else{
		                LogHelper.d(TAG, "没有秘钥");
		                return -9999;
	                }
                }
		               LogHelper.d(TAG, "保存密钥对成功:");
		               String encCert= getEncryptCertTag(appID, cipherEquipmentID, NIPPC);
		                AgentSettingsUtil.setmCert(mContext, encryptCert, encCert);
		                 String signCertID =getSigCertTag(appID, cipherEquipmentID, NIPPC);
		                AgentSettingsUtil.setmCert(mContext, signCert, signCertID);
		                iret=0;
				}else {
		              String sigCertId =getSigCertTag(appID, cipherEquipmentID, NIPPC);
		              AgentSettingsUtil.setmCert(mContext, signCert, sigCertId);
			              iret=0;
						}

			return iret;
	}

	@Override
	public String signatureByDev(String input) {
		if(mCore==null){
			mCore=CryptographicFactory.getCryLib();
		}
		String result=null;
		byte[] bei = input.getBytes();
		byte[] rs = mCore.SignatureByDevKey(bei, bei.length, checkAppId);
		if (rs != null) {
			result = Base64.encodeToString(rs, 0);
		}

		GetLog.ShowLog(TAG, "sigRs：" + rs, "E");
		return result;
	}

	@Override
	public String encrypt(String input) {
		byte[] rs = mCore.EncryptByServerCert(input.getBytes());
		if(rs==null) {
			GetLog.ShowLog(TAG, "encode EncryptByServerCert error", "E");
			return null;
		}
		String result = Base64.encodeToString(rs, 0);
		return result;
	}

	@Override
	public int saveEnckeyInfo(String appID, int algorithm, String cipherEquipmentID, String NIPPC, String pin, String encryptKeyCertificateString, String CipherPrivateKeyString) {
		int r=-9999;
		LogHelper.d(TAG, "------------->>导入湖南不返回证书的加密密钥对开始");
		if (!StringUtil.checkNull(new String[]{appID, algorithm + "", NIPPC,cipherEquipmentID, pin,encryptKeyCertificateString,CipherPrivateKeyString})) {
			GetLog.ShowLog(TAG, "params error", "D");
			return -3;
		}
		if(!hasInit){
			return -23;
		}
		/*判断PIN码是否有效*/

		if (checkPin(pin, NIPPC).getResultCode() != 0) {
			return checkPin(pin, NIPPC).getResultCode();
		}

		if (mCore == null) {
			mCore = CryptographicFactory.getCryLib();
		}
		byte[] pinStr= sdk.getHash(301, pin.getBytes());
		String   pin1= Base64.encodeToString(pinStr,2);
		r = mCore.ImportHuNanStructureEncKeyPair(pin1,algorithm,Base64.decode(encryptKeyCertificateString.getBytes(),Base64Type),Base64.decode(CipherPrivateKeyString.getBytes(),Base64Type),NIPPC);
		return r;
	}
	@Override
	public byte[] MakeP7EnvelopedData(byte[] recipientEncCert, byte[] symmKey, int symmAlgorithm, byte[] plainText) {
		byte[] bei=null;
		if((recipientEncCert!=null)&&(symmKey!=null)&&(plainText!=null)){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			 bei = mCore.MakeP7EnvelopedData(recipientEncCert, symmKey, symmAlgorithm, plainText);
		}
		return bei;
	}

	@Override
	public byte[] ParseP7EnvelopedData(byte[] src) {
		byte[] sm=null;
			if(src==null){
				return sm;
			}else{
				if (mCore == null) {
					mCore = CryptographicFactory.getCryLib();
				}
			 sm=mCore.ParseP7EnvelopedData(src);
			}
		return sm;
	}

	@Override
	public byte[] MakeP7EnvelopedData(int seq,byte[] recipientEncCert, int symmAlgorithm, byte[] symmkey,byte[] plainText){
		byte[] bei=null;
		if((recipientEncCert!=null)&&(symmkey!=null)&&(plainText!=null)){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			bei = mCore.MakeP7EnvelopedData(seq,recipientEncCert, symmAlgorithm, symmkey, plainText);
		}
		return bei;
	}
	@Override
	public byte[] ParseP7EnvelopedData(String NIPPC, String pin, byte[] src){
		byte[] sm=null;
		if((NIPPC==null)||(pin==null)||(src==null)){
			return sm;
		}else{
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			String   pin1= Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
			sm=mCore.ParseP7EnvelopedData(NIPPC,pin1,src);
		}
		return sm;
	}


	/**
	 * 生成Q7格式信封，非对称算法固定为103，对称算法固定为202
	 */
	@Override
	public byte[] MakeQ7EnvelopedData(int priseq,byte[] recipientEncCert, int symseq, byte[] symmkey,byte[] testPlainText) {
		byte[] bei=null;
		if((recipientEncCert!=null)&&(symmkey!=null)&&(testPlainText!=null)){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			bei= mCore.MakeQ7EnvelopedData(103,recipientEncCert, 202,symmkey, testPlainText);
		}
		return bei;
	}

	/**
	 *   初始化组件
	 * @param appID	应用ID
	 * @param mURL	平台地址
	 * @param mTime	超时时间
	 * @param sDebug	测试标记
	 * @return	初始化结果码
	 */
	private int initService(String appID, String mURL, int mTime, boolean sDebug) {

		int init_resultCode;
		mPlatformIp	= mURL;
		mPlatformTimeout = mTime;

		checkAppId = appID;

		if (sDebug){

			checkAppId = "1111";

		}
		AppId = appID;
		init_resultCode = initSoComponent(checkAppId);

		//初始化失败时记录风控事件
		if( init_resultCode != 0 && init_resultCode != -24 )
		{
			GetLog.ShowLog(TAG, "init error init_resultCode is :" + init_resultCode, "E");

			String ciperDeviceId = getCiperDeviceId(mContext);

			String	curTime = getCurTime();

			if( ciperDeviceId != null ){

				logSql.insertRecord("4",curTime, appID, ciperDeviceId, getDeviceId());
				logSql.closeDB();
				GetLog.ShowLog(TAG, "initService,风控事件4", "V");
			}
		}

		return init_resultCode;
	}

	/**
	 *
	 * 	描  述:	对称加密
	 * 	参  数:	algorithm 算法标识
	 * 			mod 模式
	 * 			IV 向量
	 * 			symkey 对称秘钥
	 * 			input 待加密数据
	 * 	返回值:		加密结果
	 */
	private byte[] Encrypt(int algorithm,int mod, byte[] IV, byte[] symkey, byte[] input) {

		/*得到对称算法*/
		SymmAlgorithm sym = AlgorithmFactory.getSymmAlgorithm(algorithm, mContext);
		/*进行对称加密*/
		byte[] symResult = sym.encrypt(mod, IV, symkey, input);
		return symResult;
	}


	/**
	 * 描	述: 对称解密
	 * 参	数: algorithm 算法标识
	 * 		mod 模式
	 * 		IV 向量
	 * 		symkey 对称秘钥
	 * 		encryptData 解密数据
	 * 返回值: 解密结果数据
	 */
	private byte[] Decrypt(int algorithm,int mod, byte[] IV, byte[] symkey, byte[] encryptData) {

		/*得到对称算法*/
	 SymmAlgorithm	sym = AlgorithmFactory.getSymmAlgorithm(algorithm, mContext);
		/*进行对称解密*/
		byte[] symResult = sym.decrypt(mod, IV, symkey, encryptData);
		return symResult;
	}


	/**
	 * 描述：非对称加密
	 * 参数：algorithm 算法标识
	 * 参数：cert 证书
	 * 参数：input 待加密数据
	 * 返回值 加密结果数据
	 */
	private byte[] Encrypt(int algorithm, byte[] cert, byte[] input) {
		AsymmAlgorithm asym = null;
		byte[] asy_rs = null;
			/*得到非对称算法*/
			asym = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
			/*对非对称加密*/
			asy_rs = asym.encrypt(cert, input);

		return asy_rs;
	}

	/**
	 * 描	述: 非对称解密
	 * 参	数: algorithm 算法标识 ：
	 * 		encryptData 加密数据
	 * 		pin 容器PIN码
	 * 		containerID 容器ID
	 * 返回值: 解密结果数据
	 */
	private byte[] Decrypt(int algorithm, byte[] encryptData, String pin, String containerId) {
		byte[] asy_rs = null;
		int checkPin_result = checkPinSecurity(pin, containerId).getResultCode();
		if (checkPin_result != 0) {
			mResult = -13;
			GetLog.ShowLog(TAG,  "PIN码错误", "D");
			return asy_rs;
		}else
		{
			String deviceId = getDeviceId();

			if( deviceId == null ){

				GetLog.ShowLog(TAG, "deviceId无", "D");
				return asy_rs;
			}

			if( checkPin_result == -13 )
			{
				String  ciperDeviceId =	getCiperDeviceId(mContext);
				//记录解密pin失败次数
				decPinErrorCount += 1;

				checkPinErrorCount(checkAppId,ciperDeviceId,deviceId);

				String curTime = getCurTime();

				logSql.insertRecord("7",curTime, checkAppId, ciperDeviceId, deviceId);
				logSql.closeDB();
				GetLog.ShowLog(TAG, "asyDecrypt,风控事件7", "V");

				return asy_rs;
			}

			/*算法104不在此处解密*/
			 if( 104  == algorithm ){

				 return null;

			} else
			{
				/*得到非对称算法*/
				AsymmAlgorithm		asym = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
				/*非对称解密*/
				asy_rs = asym.decrypt(containerId, encryptData, pin, checkAppId);
			}
		}

		return asy_rs;
	}

	/**
	 * 获取密文设备ID
	 * @param	context 上下文
	 * @return	设备ID
	 */
	private String getCiperDeviceId(Context context){

		String	ciperDeviceId 	= null;

		String  ciperDeviceIdSM4 = AgentSettingsUtil.getCiperDeviceIdSM4(context);
		GetLog.ShowLog(TAG, "CiperDeviceId,ciperDeviceIdSM4=" + ciperDeviceIdSM4, "D");
		if (("".equals(ciperDeviceIdSM4)) || (ciperDeviceIdSM4 == null)) {

			return ciperDeviceId;
		}

		String phoneId  = getSysmKey(mSysInfo.getIMEI());
		GetLog.ShowLog(TAG,"CiperDeviceId.java,phoneId="+phoneId, "V");
		if( phoneId != null )
		{
			byte[] ciperId =  Base64.decode(ciperDeviceIdSM4,Base64Type);
			if( ciperId != null ){

				byte[] deRs = mCore.SymDecrypt(201,111, new byte[16], phoneId.getBytes(), ciperId);
				if( deRs != null ){
					ciperDeviceId = new String(deRs);
					GetLog.ShowLog(TAG, "CiperDeviceId=" + ciperDeviceId, "D");
				}
			}

		}

		return ciperDeviceId;
	}
	/**
	 * 获取设备ID
	 * @return	设备ID
	 */
	private String getDeviceId(){

		if( mSysInfo == null )
			mSysInfo = new SystemInfoUtil(mContext);

		String imei = mSysInfo.getIMEI();
		GetLog.ShowLog(TAG,"DeviceId.java,imei="+imei, "D");
		if(imei == null){

			imei = "";
		}

		return imei;
	}

	/**
	 * 由设备标识生成对称密钥，不足16位时补0
	 * @param	sourceData	原始数据
	 * @return	密钥字符串
	 */
	private String getSysmKey(String sourceData){

		int	padCount 	= 16;
		int	sourceLen	= 0;

		String	pad 		= "0";
		String	padString 	= null;
		String	desData		= null;

		if( sourceData == null )
		{
			return desData;
		}

		sourceLen = sourceData.length();
		if( sourceLen > padCount ){

			desData = sourceData.substring(0,padCount+1);
			return desData;

		}else if( sourceLen == padCount ){

			desData = sourceData;
			return desData;

		} else {

			padCount -= sourceLen;
			StringBuilder sb = new StringBuilder();
			for( int i=0; i < padCount; i ++ ){

				sb.append(pad);
			}

			padString = sb.toString();
			desData = sourceData + padString;
		}


		return desData;
	}

	/**
	 * pin码错误次数过多
	 * @param ciperDeviceId 加密设备ID
	 * @param deviceId 设备ID
	 * @param appid 应用ID
	 */
	private void checkPinErrorCount(String appid,String ciperDeviceId,String deviceId){

		String	curTime = getCurTime();

		if( appid == null || ciperDeviceId == null || deviceId == null ){

			return;
		}

		if( pinErrorCount > 4 )
		{

			logSql.insertRecord("1",curTime, appid, ciperDeviceId, deviceId);
			logSql.closeDB();
			GetLog.ShowLog(TAG, "checkPinErrorCount,风控事件1", "V");
		}


		if( decPinErrorCount > 4 )
		{

			logSql.insertRecord("2",curTime, appid, ciperDeviceId, deviceId);
			logSql.closeDB();
			GetLog.ShowLog(TAG, "checkPinErrorCount,风控事件2", "V");
		}

	}

	/**
	 * 获取当前时间
	 * @return	返回当前系统时间
	 */
	private String getCurTime(){

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());
		String	curTime =  formatter.format(curDate);

		return curTime;
	}

}
